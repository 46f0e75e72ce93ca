/*
 * Exercises the dashboard search end to end. After the sync, openFirstResult returns to the
 * dashboard, clicks the requested module boxes in the search settings popup, submits a query and
 * taps the single result. The test then checks which screen that tap brought up and, where one
 * exists, the id or name the screen holds. Forum discussions exist only after a push message
 * reaches the listener service and its sync has filled the discussion table, so that search comes
 * last.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.MapleTopicListingFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelForumDiscussionWindowFragment;
import com.talbevel.app.ui.TalbevelGcmListenerService;
import com.talbevel.app.ui.TalbevelTopicContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.adapter.SearchListAdapter;

/**
 * From the start with a typed login: once the sync has stored the learner's courses, topics with
 * their blocks and quiz (and the forum's push its discussions), the toolbar search, with the modules
 * ticked in its settings list, finds each by the text typed; a tap on the result opens the course's
 * topics, the topic's content, the quiz's start screen, the discussion's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    @Test
    public void aFoundCourseQuizAndDiscussionOpenTheirScreens() throws Exception {
        // Set before the login so that both the login's sync and the push-triggered sync below can
        // run.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // Every searched record comes from the sync, so no search starts before it ends.
            login.syncEnded();
            // "Course" is ticked in the settings list from the start
            Activity front = openFirstResult(login, "Algebra");
            // Screen type and content are checked in one predicate, so the wait does not end on a
            // topic listing that has not yet bound its topics.
            front = AppHost.follow(Duration.ofSeconds(15), a -> TypedLogin.shows(MapleTopicListingFragment.class).test(a)
                    && AppHost.texts(AppHost.shown(a, R.id.fragment_container).requireView()).contains("Linear equations"));
            Fragment shown = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof MapleTopicListingFragment);
            // Repeats the content check on the fragment itself, with the collected texts as the
            // failure message.
            assertTrue(AppHost.texts(shown.requireView()).toString(), AppHost.texts(shown.requireView()).contains("Linear equations"));

            // a topic is found by its name (the search looks at topics that have blocks): it opens the topic's content
            front = openFirstResult(login, "Genetics");
            // No extra box is passed, so the topic is found with the settings as they already
            // stand.
            front = AppHost.follow(Duration.ofSeconds(15), TypedLogin.shows(TalbevelTopicContentActivity.class));
            shown = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelTopicContentActivity);
            // Checks the opened fragment's own topicId, so a content screen for a different topic
            // fails.
            assertEquals("102", ((TalbevelTopicContentActivity) shown).topicId);

            // the server's quiz is a live one: it opens the quiz's start screen
            front = openFirstResult(login, "Cell quiz", R.id.quizcheckbox);
            // The quiz result is expected to open the quiz start screen within 15 seconds.
            front = AppHost.follow(Duration.ofSeconds(15), TypedLogin.shows(TalbevelQuizStartActivity.class));
            // Repeats the wait's predicate as an assertion, with the screen chain as its message.
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelQuizStartActivity.class).test(front));

            // the push the server sends for the course's forum brings its discussions
            Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("default", "{\"activity_type\":\"forum\",\"notification_type\":\"add\",\"sync_required\":true,\"show_notification\":true,"
                            + "\"activity_id\":\"51\",\"activity_name\":\"Cell questions\",\"course_id\":\"11\",\"course_name\":\"Introduction to Biology\"}").build());
            // The push data sets sync_required to true. The search can find the discussion only
            // once that sync has stored rows, so this waits up to 240 seconds for the table to
            // fill.
            AppHost.follow(Duration.ofSeconds(240), a -> !AppSession.rows("SELECT id FROM forum_discusstion").isEmpty());
            // forumcheckbox is clicked before the query, which is matched against the discussion's
            // name.
            front = openFirstResult(login, "Welcome to the cell", R.id.forumcheckbox);
            front = AppHost.follow(Duration.ofSeconds(15), TypedLogin.shows(TalbevelForumDiscussionWindowFragment.class));
            shown = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelForumDiscussionWindowFragment);
            // The stored name is longer than the query. "Welcome to the cell" still finds "Welcome
            // to the cell forum".
            assertEquals("Welcome to the cell forum", ((TalbevelForumDiscussionWindowFragment) shown).discussionName);
        }
    }

    /**
     * From the dashboard: the search button, the settings list's boxes tapped in turn, the query
     * typed and submitted, and a tap on the one result.
     */
    private static Activity openFirstResult(TypedLogin login, String query, int... boxes) throws Exception {
        // Opens the drawer item the next line waits on as the dashboard, where the search button
        // lives.
        login.openDrawerItem(66);
        // The cast to Home relies on the dashboard fragment being hosted by Home.
        Home home = (Home) AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(MapleDashboardScreen.class));
        // Advances the main looper's clock three seconds and runs what falls due, so the
        // dashboard's pending work finishes before its buttons are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.findViewById(R.id.searchbtnmain).performClick();
        // The settings button shows a popup window outside Home's view tree, so it is fetched
        // through popup() after a short settle.
        home.findViewById(R.id.settingbtn).performClick();
        AppHost.settle(Duration.ofMillis(200));
        View settings = popup();
        // Clicks each requested box once; with no boxes the settings are left as they are.
        for (int box : boxes) {
            settings.findViewById(box).performClick();
        }
        ((SearchView) home.findViewById(R.id.searchViewInCourseList)).setQuery(query, true);

        // Waits until the search fragment's result list has laid out a row; results() is null on
        // any other screen.
        Activity front = AppHost.follow(Duration.ofSeconds(15), a -> results(a) != null && results(a).getChildCount() > 0);
        RecyclerView results = results(front);
        // Exactly one row must show, so the tap below cannot land on another result; all row texts
        // form the message.
        assertEquals(AppHost.texts(results).toString(), 1, results.getChildCount());
        // Lets queued main-looper work run before the result row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the row's id is its position in the results
        ((SearchListAdapter.SearchViewHolder) results.findViewHolderForAdapterPosition(0)).rowLayout.performClick();
        // Returns the activity that held the results; callers wait for the opened screen
        // themselves.
        return front;
    }

    /** The window the search settings popup shows in (the newest window). */
    private static View popup() {
        // The popup belongs to no activity's view tree, so it is reached through the framework's
        // list of window roots.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // An empty names array would throw here. The settle in openFirstResult gives the popup
        // time to be added before this runs.
        return windows.getRootView(names[names.length - 1]);
    }

    /**
     * Gives the result RecyclerView only while the search fragment is shown with its view created,
     * else null, so it works as both wait condition and accessor.
     */
    private static RecyclerView results(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return !(shown instanceof TalbevelSearchFragment) || shown.getView() == null ? null : shown.getView().findViewById(R.id.listfile);
    }
}
