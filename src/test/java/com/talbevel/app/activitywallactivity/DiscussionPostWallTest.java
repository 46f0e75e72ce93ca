package com.talbevel.app.activitywallactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.ForumListSyncService;
import com.talbevel.app.sync.syncmanager.SyncManager;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.SnsMessage;
import stubs.server.Server;

/**
 * One activity-wall entry, a new discussion post pushed to a learner who has synced her forums,
 * handed to the code the push listener hands it to: the post is fetched and saved and the
 * notification is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionPostWallTest {

    private Server server;
    private Context context;
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        session = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        session.finish();
        server.stop();
    }

    /** What another learner's app sends to reply to a discussion (forumFile.php, the reply form). */
    private String replyAsAnotherLearner(long discussionId, String message) throws Exception {
        String token = JsonParser.parseString(post("/local/talbevel_app/token.php",
                "username=friend&password=" + URLEncoder.encode("Friend#2026", "UTF-8") + "&service=talbevel_app")).getAsJsonObject().get("token").getAsString();
        String answer = post("/forumFile.php", "wstoken=" + token + "&discussionid=" + discussionId
                + "&message=" + URLEncoder.encode(message, "UTF-8"));
        JsonObject row = JsonParser.parseString(answer).getAsJsonArray().get(0).getAsJsonObject();
        return row.get("postid").getAsString();
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private ArrayList<ArrayList<String>> savedPost(String postId) {
        return ApplicationUtil.getInstance().uploadListFromDB("forum_post", new String[]{"message", "discussion"},
                "server_post_id=" + DatabaseUtils.sqlEscapeString(postId), context);
    }

    @Test
    public void aPushedDiscussionPostIsFetchedSavedAndNotified() throws Exception {
        session.chooseUniversity();
        assertEquals("success", session.logIn("student", "Student#2026").title);
        SyncManager.getInstance().syncCourse(context);
        session.awaitWorker("CourseSyncService");
        // the forum sync as SyncManager starts it; it goes on to the discussions and their posts
        INetworkService forums = SyncManager.getInstance().createService(ForumListSyncService.class);
        app.query.AppUtils.registerNetworkService(forums, forums.getTotalServiceNameList(), forums.getTotalServiceNameList(), "forum", context);
        SyncManager.getInstance().dispatchService(forums);
        session.awaitWorker("ForumDiscussionPostListSyncService");
        session.succeeded.clear();

        String postId = replyAsAnotherLearner(501, "Ribosomes build the proteins.");
        assertTrue(savedPost(postId).isEmpty());
        SNSDataDTO push = new Gson().fromJson("{\"activity_type\":\"discussionpost\",\"notification_type\":\"add\","
                + "\"sync_required\":true,\"show_notification\":true,\"activity_id\":\"" + postId + "\","
                + "\"activity_name\":\"Cell questions\",\"course_id\":\"11\",\"course_name\":\"Introduction to Biology\","
                + "\"other_data\":\"\"}", SNSDataDTO.class);

        // what TalbevelGcmListenerService.generationNotificatioOperation does with a discussionpost
        SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AddDiscussionPostActivity.class);
        mMessage.setForNotification(true);
        mMessage.setMesssageData(push, context);
        ActivityDispatcher.getInstance().dispatchEvent(mMessage);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300 && (savedPost(postId).isEmpty() || shadowOf(notifications).getNotification(1121223) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ArrayList<ArrayList<String>> saved = savedPost(postId);
        assertEquals(1, saved.size());
        assertEquals("Ribosomes build the proteins.", saved.get(0).get(0));
        assertEquals("501", saved.get(0).get(1));
        Notification shown = shadowOf(notifications).getNotification(1121223);
        assertNotNull("notification 1121223", shown);
        assertEquals("Cell questions posted in Introduction to Biology", shadowOf(shown).getContentText().toString());
    }
}
