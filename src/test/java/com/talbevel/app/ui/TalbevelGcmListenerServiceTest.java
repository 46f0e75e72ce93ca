package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.CourseParticipantSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;

import stubs.server.Server;

/**
 * J61: a push telling of a new message, handed by Firebase to the listener service, starts the
 * message inbox sync, which saves the user's conversations with the course teachers.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelGcmListenerServiceTest {

    private Server server;
    private Context context;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        app = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void aNewMessagePushSyncsTheUsersInbox() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);
        // the course sync and its participants, whose teachers the inbox sync asks for
        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");
        INetworkService participants = SyncManager.getInstance().createService(CourseParticipantSyncService.class);
        participants.setContext(context);
        participants.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(participants);
        app.awaitWorker("CourseParticipantSyncService");

        TalbevelGcmListenerService listener = Robolectric.buildService(TalbevelGcmListenerService.class).create().get();
        listener.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Tara Tutor: Hi Sam$#|||#$").build());
        app.awaitWorker("MessageInboxListSyncService");

        ArrayList<ArrayList<String>> inbox = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT server_id, useridfrom, useridto FROM message_inbox ORDER BY server_id", context);
        // the conversation with the course teacher
        assertEquals("[[701, 3, " + ApplicationUtil.userId + "], [702, " + ApplicationUtil.userId + ", 3]]", inbox.toString());
    }
}
