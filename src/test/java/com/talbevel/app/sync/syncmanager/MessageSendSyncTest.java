package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.entities.MessageWebEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;

import app.api.model.MessageDTO;
import app.sync.upload.MessageSendTask;
import stubs.server.Server;

/**
 * J36: a message to the teacher, stored and sent as the message screen does (MessageSendTask),
 * comes back in the conversation that the inbox sync saves, as one row with its server id.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendSyncTest {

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
    public void aSentMessageComesBackInTheSyncedConversation() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);
        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");
        // the course sync's chain ends with the announcements; the participants' own chain comes after it
        app.awaitWorker("AnnouncementsSyncService");
        INetworkService participants = SyncManager.getInstance().createService(CourseParticipantSyncService.class);
        participants.setContext(context);
        participants.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(participants);
        app.awaitWorker("CourseParticipantSyncService");
        // the syncs the course sync started on its own (an inbox sync among them) run out first
        AppSession.drain();
        app.succeeded.clear();

        // TalbevelMessageCommentFragment.sendMessage: the message is stored first ...
        String text = "Can I hand in the lab report on Friday?";
        MessageChatBean msgDTO = new MessageChatBean();
        msgDTO.subject = ApplicationUtil.userId;
        msgDTO.tag = "3";
        msgDTO.fileUrl = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        msgDTO.avatarUrl = text;
        msgDTO.description = "0";
        msgDTO.ownerName = "message";
        msgDTO = new MessageWebEntity(context).addMessageINDB(msgDTO);
        // ... then sendMessageToServer hands it to the send task
        MessageDTO messageDTOs = new MessageDTO();
        messageDTOs.date = msgDTO.date;
        messageDTOs.subject = "";
        messageDTOs.userIdTo = msgDTO.tag;
        messageDTOs.userIdFrom = msgDTO.subject;
        messageDTOs.description = msgDTO.description;
        messageDTOs.text = msgDTO.avatarUrl;
        messageDTOs.isRead = String.valueOf(msgDTO.isRead);
        INetworkService send = SyncManager.getInstance().createService(MessageSendTask.class);
        send.setEntityID(msgDTO.chatId + "");
        send.setModuleType("addmessages");
        send.setEntityDTO(messageDTOs);
        send.setContext(context);
        send.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(send);
        app.awaitWorker("MessageSendTask");

        SyncManager.getInstance().syncMessageInbox(context);
        app.awaitWorker("MessageInboxListSyncService");

        ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT server_id, useridfrom, useridto, is_sync FROM message_inbox WHERE fullmessage = "
                        + DatabaseUtils.sqlEscapeString(text), context);
        assertEquals(1, rows.size());
        assertNotNull(rows.get(0).get(0));
        assertEquals(ApplicationUtil.userId, rows.get(0).get(1));
        assertEquals("3", rows.get(0).get(2));
    }
}
