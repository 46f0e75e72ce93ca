package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;

import stubs.server.Server;

/**
 * J33: a discussion started in a course forum, saved and sent as the add-discussion dialog does
 * (ForumEntity.addForumDiscussion), is stored by the server with its subject and opening message,
 * and the local discussion and post take the server's ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumDiscussionAddTest {

    private static final String SUBJECT = "Where do ribosomes sit?";
    private static final String MESSAGE = "Free in the cytoplasm or on the ER?";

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
    public void anAddedDiscussionIsStoredByTheServerAndTakesItsIds() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);
        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");

        // AddDiscussionActivity.addIntoDatabase for forum 51 of course 11
        new ForumEntity("11", "51", context).addForumDiscussion(SUBJECT, MESSAGE, "51");
        app.awaitWorker("SendForumDiscussion");

        JsonObject listed = null;
        for (JsonElement e : discussionsOnServer("51")) {
            if (SUBJECT.equals(e.getAsJsonObject().get("name").getAsString())) {
                listed = e.getAsJsonObject();
            }
        }
        assertNotNull("the server lists the new discussion", listed);
        String serverId = listed.get("discussionid").getAsString();
        ArrayList<ArrayList<String>> local = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT d.server_discussion_id, p.server_post_id, p.message FROM forum_discusstion d JOIN forum_post p ON p.discussion = d.server_discussion_id"
                        + " WHERE d.name = '" + SUBJECT.replace("'", "''") + "'", context);
        assertEquals(1, local.size());
        assertEquals(serverId, local.get(0).get(0));
        assertTrue(local.get(0).get(1) != null && !local.get(0).get(1).isEmpty());
        assertEquals(MESSAGE, local.get(0).get(2));
    }

    /** The forum's discussions as the discussion sync asks the server for them. */
    private JsonArray discussionsOnServer(String forumId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/local/talbevel_app/service.php?wstoken="
                + ApplicationUtil.accessToken + "&moodlewsrestformat=json").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("wsfunction=local_melimucourse_get_forum_discussions&forumid=" + forumId
                    + "&lasttimemodified=0&client_received=0").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("data");
        }
    }
}
