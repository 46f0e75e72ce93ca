/*
 * Runs two end-to-end flows against the stub server through AppHost, which turns the main looper
 * and starts each activity and service the app starts. Each flow sets AppHost.runsServices before
 * the login so that the app's sync services run. It then uses the window, discussions and course
 * helpers as polling predicates for AppHost.follow. The helpers return an empty list or null while
 * their screen is not in front, so a check reads false until the app gets there.
 * replyAsAnotherLearner uses post to reach the server over plain HTTP, outside the app, so the app
 * learns of that reply only through the push.
 */
package com.talbevel.app.activitywallactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.TalbevelCourseListActivity;
import com.talbevel.app.ui.TalbevelDiscussionsWindowActivity;
import com.talbevel.app.ui.TalbevelForumDiscussionWindowFragment;
import com.talbevel.app.ui.TalbevelGcmListenerService;
import com.talbevel.app.ui.TalbevelMessageCommentFragment;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelUserForumSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adapter.CourseListAdapter5;

import stubs.server.Server;

/**
 * One activity-wall entry from the start: after a typed login (the sync runs by itself and brings
 * the course's forums) another learner replies in a discussion; the server's push for the new post,
 * handed to the push listener as Firebase does, has the app fetch and save the post and post its
 * notification, whose tap opens the discussion on the new post. And a forum post reached from the
 * topic's Ask a teacher (its forum search) opens the discussion the post is in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionPostWallTest {

    /**
     * The other learner sends this text, and the last check looks for it in the discussion window,
     * so that check passes only if the pushed post reached the screen.
     */
    private static final String REPLY = "Ribosomes build the proteins.";

    @Test
    public void aPushedDiscussionPostIsNotifiedAndItsTapShowsThePost() throws Exception {
        // Must be set before the login launches the app. launch sends the connectivity broadcast,
        // and each turn runs the started services, only while this is true.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // Goes straight to the server, so the new post's id is known only from the answer; it
            // goes into the push payload and the forum_post query below.
            String postId = replyAsAnotherLearner(login.server, 501, REPLY);
            // Creates the listener service through Robolectric and calls onMessageReceived
            // directly. The "default" data entry is a JSON string that carries the new post id,
            // with sync_required and show_notification both true.
            Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("default", "{\"activity_type\":\"discussionpost\",\"notification_type\":\"add\",\"sync_required\":true,\"show_notification\":true,"
                            + "\"activity_id\":\"" + postId + "\",\"activity_cmid\":\"51\",\"activity_name\":\"Cell questions\",\"course_id\":\"11\","
                            + "\"course_name\":\"Introduction to Biology\",\"other_data\":\"\"}").build());
            NotificationManager notifications = (NotificationManager) login.home.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fetch and save run on the app's threads, so this polls turn by turn for up to 30
            // seconds until a notification with that id is posted.
            AppHost.follow(Duration.ofSeconds(30), a -> shadowOf(notifications).getNotification(1121223) != null);
            Notification shown = shadowOf(notifications).getNotification(1121223);
            // Needed because follow returns at the time limit without failing.
            assertNotNull("notification 1121223", shown);
            // The expected text joins the payload's activity_name and course_name.
            assertEquals("Cell questions posted in Introduction to Biology", shadowOf(shown).getContentText().toString());
            // The count must be exactly 1, so a post saved twice fails here as well as a missing
            // one.
            assertEquals(1, AppSession.rows("SELECT id FROM forum_post WHERE discussion = '501' AND server_post_id = '" + postId + "'").size());

            // the user taps the notification
            shown.contentIntent.send();
            // send only records the activity start; follow's turns then start it. window stays
            // empty until the discussion window fragment shows, so the wait ends only once the
            // reply text is on screen.
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> window(a).contains(REPLY));
            // The failure message gives the screen path and shown texts, to show where the app
            // ended up.
            assertTrue(String.join(" > ", AppHost.screens(front)) + " " + window(front), window(front).contains(REPLY));
        }
    }

    @Test
    public void aForumSearchRowOpensTheDiscussionOfItsPost() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // the learner starts a discussion in the Discussion item's forum (Algebra help desk); it is
            // listed before the forum's "How do I move x to one side?"
            login.syncEnded();
            login.openDrawerItem(4);
            // Waits until the forum list shows at least one discussion row, because the toolbar
            // button is used next.
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> discussions(a).size() > 0);
            TalbevelLauncherForumDiscussionListActivity forums = (TalbevelLauncherForumDiscussionListActivity) AppHost.shown(front, R.id.fragment_container);
            // idleFor moves the looper's clock on by 3 seconds, so messages the screen posted with
            // a delay run before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            forums.toolbarAddDiscussionButton.performClick();
            AppHost.settle(Duration.ofMillis(200));
            // settle lets the add dialog appear, so the latest dialog is the one the button
            // opened.
            Dialog add = ShadowDialog.getLatestDialog();
            ((TextView) add.findViewById(R.id.Name)).setText("Does x stay on the left?");
            ((TextView) add.findViewById(R.id.Subject)).setText("Sides of an equation");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            add.findViewById(R.id.doneBtn).performClick();
            // Ends once the new subject is listed, which means the list was reloaded after the
            // post was sent.
            AppHost.follow(Duration.ofSeconds(20), a -> discussions(a).contains("Sides of an equation"));

            // the forum's course opens on its one topic, whose menu's first item is Ask a teacher; a
            // question like a forum post (data.json post 603) offers the forum search, which lists that post
            login.openDrawerItem(27);
            // course returns null until the course list fragment has a row containing that name.
            front = AppHost.follow(Duration.ofSeconds(10), a -> course(a, "Introduction to Biology") != null);
            // a swipe brings the next course onto the screen
            ((RecyclerView) AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.listcourse)).scrollToPosition(1);
            // The scroll needs a layout pass first; course only looks at rows attached to the
            // RecyclerView, so an off-screen course is not found.
            AppHost.settle(Duration.ofMillis(500));
            course(front, "Algebra Basics").mainCourseLayout.performClick();
            // Waits for both teacherList and listView as well as the fragment, because the menu's
            // listView is read right after.
            front = AppHost.follow(Duration.ofSeconds(15), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelTopicContentActivity
                    && ((TalbevelTopicContentActivity) AppHost.shown(a, R.id.fragment_container)).teacherList != null
                    && ((TalbevelTopicContentActivity) AppHost.shown(a, R.id.fragment_container)).listView != null);
            // Repeats the condition as an assertion because follow can return at its time limit.
            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelTopicContentActivity);
            ListView menu = ((TalbevelTopicContentActivity) AppHost.shown(front, R.id.fragment_container)).listView;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The adapter builds the row view for position 0, so the item click goes through even
            // if the list was never laid out.
            menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
            front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelMessageCommentFragment);
            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            ((TextView) screen.findViewById(R.id.message_txt)).setText("What do I do first?");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.sendbtnid).performClick();
            // Sending the question leads to an AlertDialog; pressing its positive button accepts
            // the forum search it offers.
            AppHost.follow(Duration.ofSeconds(10), a -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelUserForumSearch);
            ListView results = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.forumpostlist);
            AppHost.settle(Duration.ofMillis(500));
            // Exactly one matching post is expected, so the row tapped next is that post.
            assertEquals(1, results.getCount());
            results.getChildAt(0).findViewById(R.id.mainListRow).performClick();

            // the post's discussion opens under its own name
            front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelDiscussionsWindowActivity);
            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelDiscussionsWindowActivity);
            AppHost.settle(Duration.ofSeconds(1));
            // The header shows the discussion's name rather than the question typed before, which
            // shows that the discussion the post is in was opened.
            assertEquals("How do I move x to one side?", String.valueOf(((TextView) front.findViewById(R.id.topHeaderText)).getText()));
        }
    }

    /** What another learner's app sends to reply to a discussion (forumFile.php, the reply form); answers the post's id. */
    private static String replyAsAnotherLearner(Server server, long discussionId, String message) throws Exception {
        // Logs in by form POST to the token endpoint as a second account and reads "token" from
        // the JSON object in the answer. The password is URL-encoded because it contains "#".
        String token = JsonParser.parseString(post(server, "/local/talbevel_app/token.php",
                "username=friend&password=" + URLEncoder.encode("Friend#2026", "UTF-8") + "&service=talbevel_app")).getAsJsonObject().get("token").getAsString();
        // Only the message is encoded; the token and the numeric discussion id go into the form as
        // they are.
        String answer = post(server, "/forumFile.php", "wstoken=" + token + "&discussionid=" + discussionId
                + "&message=" + URLEncoder.encode(message, "UTF-8"));
        // The answer is a JSON array, and the post id is the "postid" of its first element.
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
        // HttpURLConnection's getInputStream throws on an error status (400 or above), so a
        // rejected request fails the flow here instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The texts of the discussion rows the Discussion item's forum list shows. */
    private static List<String> discussions(Activity activity) {
        // Answers an empty list while another screen is in front, so a predicate built on it reads
        // false instead of throwing on the cast.
        if (!TypedLogin.shows(TalbevelLauncherForumDiscussionListActivity.class).test(activity)) {
            return new ArrayList<>();
        }
        return AppHost.texts(((TalbevelLauncherForumDiscussionListActivity) AppHost.shown(activity, R.id.fragment_container)).forumDiscussionListView);
    }

    /** The course list's row of the named course, or null. */
    private static CourseListAdapter5.CourseViewHolder course(Activity activity, String name) {
        // Also null while the fragment's view is not created yet, since the RecyclerView is looked
        // up inside that view.
        if (!TypedLogin.shows(TalbevelCourseListActivity.class).test(activity)
                || AppHost.shown(activity, R.id.fragment_container).getView() == null) {
            return null;
        }
        RecyclerView courses = AppHost.shown(activity, R.id.fragment_container).getView().findViewById(R.id.listcourse);
        // Goes through attached child rows only, so rows scrolled off screen are not seen; the
        // first row whose joined texts contain the name wins.
        for (int i = 0; i < courses.getChildCount(); i++) {
            if (String.join(" ", AppHost.texts(courses.getChildAt(i))).contains(name)) {
                return (CourseListAdapter5.CourseViewHolder) courses.getChildViewHolder(courses.getChildAt(i));
            }
        }
        return null;
    }

    /** The texts of the posts the discussion window shows. */
    private static List<String> window(Activity activity) {
        // Empty while another screen shows, so the window check in the first flow stays false
        // until the discussion window is in front.
        if (!TypedLogin.shows(TalbevelForumDiscussionWindowFragment.class).test(activity)) {
            return new ArrayList<>();
        }
        return AppHost.texts(((TalbevelForumDiscussionWindowFragment) AppHost.shown(activity, R.id.fragment_container)).teacherForumRecyclerView);
    }
}
