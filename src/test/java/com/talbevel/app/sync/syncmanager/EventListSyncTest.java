package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;

import app.text.ContentCipher;
import stubs.server.Server;

/**
 * J38: the event list sync, as the event detail screen starts it for an event not stored yet,
 * saves the logged-in user's events (enrolled courses' and personal ones) in the event table.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListSyncTest {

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
    public void theEventListSyncSavesTheUsersEvents() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);

        ContentCipher.fetchEventDetails("805", context);
        app.awaitWorker("EventListSyncService");

        ArrayList<ArrayList<String>> events = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT event_server_id, name FROM event WHERE user_id = "
                        + DatabaseUtils.sqlEscapeString(ApplicationUtil.userId) + " ORDER BY event_server_id", context);
        ArrayList<String> ids = new ArrayList<>();
        for (ArrayList<String> row : events) {
            ids.add(row.get(0));
        }
        // courses 11 and 12 and the student's own reminder; not course 13's trip
        assertEquals("[801, 802, 803, 805]", ids.toString());
        assertEquals("Study group", events.get(3).get(1));
    }
}
