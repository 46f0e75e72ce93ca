/*
 * Logs in through TypedLogin with services running and waits for the first sync to end. It then
 * has a second user post a reply over HTTP to the test server, and delivers the matching push
 * payload straight to TalbevelGcmListenerService. After that it waits until the app has saved the
 * post and shown its notification, and tapping the notification must bring up the discussion
 * window listing the reply. AppHost.runsServices must be set before the login so that the started
 * services actually run, and AppHost.follow turns the main looper between checks. The login is
 * closed by try-with-resources when the test ends.
 */
package com.talbevel.app.activitywallactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.TalbevelForumDiscussionWindowFragment;
import com.talbevel.app.ui.TalbevelGcmListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Server;

/**
 * One activity-wall entry from the start: after a typed login (the sync runs by itself and brings
 * the course's forums) another learner replies in a discussion; the server's push for the new post,
 * handed to the push listener as Firebase does, has the app fetch and save the post and post its
 * notification, whose tap opens the discussion on the new post.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionPostWallTest {

    /**
     * Used both to post the reply and to find it again in the discussion window.
     */
    private static final String REPLY = "Ribosomes build the proteins.";

    @Test
    public void aPushedDiscussionPostIsNotifiedAndItsTapShowsThePost() throws Exception {
        // Read by AppHost when the login launches the app, so it must be set before TypedLogin
        // starts.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // Waiting for the first sync means the course's forums are saved locally before the
            // push refers to one of them.
            login.syncEnded();
            // Discussion 501 must be known to the test server; the saved post is looked up under
            // that id below.
            String postId = replyAsAnotherLearner(login.server, 501, REPLY);
            // The payload is a JSON string under the data key "default". activity_id carries the
            // new post's id and activity_cmid carries the forum module.
            Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("default", "{\"activity_type\":\"discussionpost\",\"notification_type\":\"add\",\"sync_required\":true,\"show_notification\":true,"
                            + "\"activity_id\":\"" + postId + "\",\"activity_cmid\":\"51\",\"activity_name\":\"Cell questions\",\"course_id\":\"11\","
                            + "\"course_name\":\"Introduction to Biology\",\"other_data\":\"\"}").build());
            NotificationManager notifications = (NotificationManager) login.home.getSystemService(Context.NOTIFICATION_SERVICE);
            // follow polls for up to 30 seconds until notification 1121223 is posted; the next
            // lines assert it, because follow itself does not fail.
            AppHost.follow(Duration.ofSeconds(30), a -> shadowOf(notifications).getNotification(1121223) != null);
            Notification shown = shadowOf(notifications).getNotification(1121223);
            assertNotNull("notification 1121223", shown);
            assertEquals("Cell questions posted in Introduction to Biology", shadowOf(shown).getContentText().toString());
            // Exactly one row, so the post was saved once, under discussion 501 and with its
            // server id.
            assertEquals(1, AppSession.rows("SELECT id FROM forum_post WHERE discussion = '501' AND server_post_id = '" + postId + "'").size());

            // the user taps the notification
            shown.contentIntent.send();
            // contentIntent.send starts an activity; follow starts it in turn and waits until the
            // window lists the reply.
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> window(a).contains(REPLY));
            // The failure message lists the screens shown and the window's texts, which helps to
            // see where the tap landed.
            assertTrue(String.join(" > ", AppHost.screens(front)) + " " + window(front), window(front).contains(REPLY));
        }
    }

    /** What another learner's app sends to reply to a discussion (forumFile.php, the reply form); answers the post's id. */
    private static String replyAsAnotherLearner(Server server, long discussionId, String message) throws Exception {
        // Logs in as a second user to get a web-service token. The reply is sent with that token,
        // so the post belongs to someone other than the logged-in student.
        String token = JsonParser.parseString(post(server, "/local/talbevel_app/token.php",
                "username=friend&password=" + URLEncoder.encode("Friend#2026", "UTF-8") + "&service=talbevel_app")).getAsJsonObject().get("token").getAsString();
        String answer = post(server, "/forumFile.php", "wstoken=" + token + "&discussionid=" + discussionId
                + "&message=" + URLEncoder.encode(message, "UTF-8"));
        // The answer is a JSON array, and the postid of its first object is the new post's id.
        return JsonParser.parseString(answer).getAsJsonArray().get(0).getAsJsonObject().get("postid").getAsString();
    }

    private static String post(Server server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed request fails the test at this
        // point.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The texts of the posts the discussion window shows. */
    private static List<String> window(Activity activity) {
        // Returns an empty list while another screen is in front, so follow keeps waiting instead
        // of failing on the cast below.
        if (!TypedLogin.shows(TalbevelForumDiscussionWindowFragment.class).test(activity)) {
            return new ArrayList<>();
        }
        // Reads the texts under the fragment's recycler view, so only rows that are already laid
        // out and visible are included.
        return AppHost.texts(((TalbevelForumDiscussionWindowFragment) AppHost.shown(activity, R.id.fragment_container)).teacherForumRecyclerView);
    }
}
