package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelForumDiscussionWindowFragment;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.adapter.SearchListAdapter;

/**
 * The screens a tap on a global search result opens: a synced quiz opens its start screen (J29),
 * a forum discussion opens the discussion's posts (J55).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultScreensTest {

    private static final String COURSE = SavedLogin.COURSES[0][0];

    @Test
    public void aFoundQuizOpensItsStartScreen() throws Exception {
        SavedLogin.save();
        long now = System.currentTimeMillis() / 1000;
        save("topic", "topic_server_id", 23, "course_server_id", COURSE, "topic_name", "Complementary pairs", "sequence", 1, "visible", "1");
        save("quiz", "quiz_server_id", 71, "topic_id", "23", "course_id", COURSE, "name", "Primary colours quiz",
                "type", "live", "available_from", now - 86400, "available_till", now + 86400, "description", "Ten questions",
                "total_attempt", 3, "duration", 600, "display_feedback", "1", "search_index", "", "mod_name", "quiz",
                "sequence", 1, "visible", 1, "user_id", SavedLogin.USER_SERVER_ID, "calender_uri", "n");
        save("quiz_user", "quiz_server_id", 71, "user_id", SavedLogin.USER_SERVER_ID, "topic_id", "23");
        save("lock_module", "lock_server_id", 71, "module_name", "quiz", "is_access", "true", "lock_message", "");

        Activity front = openFirstResult("Primary", R.id.quizcheckbox);
        front = AppHost.follow(Duration.ofSeconds(15), a -> quizName(a) != null && quizName(a).length() > 0);
        assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelQuizStartActivity);
        assertEquals("Primary colours quiz", quizName(front));
        View screen = AppHost.shown(front, R.id.fragment_container).getView();
        // three attempts allowed, none made
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.quizattemptsallowed)).getText().toString());
    }

    @Test
    public void aFoundDiscussionOpensItsPosts() throws Exception {
        SavedLogin.save();
        save("forum", "server_forum_id", 31, "course", COURSE, "name", "Studio talk", "type", "general", "visible", 1);
        save("forum_discusstion", "server_discussion_id", 41, "course", COURSE, "forum", 31, "name", "Glazing oils",
                "user_name", "Sam", "modified_time", "1767225600", "message", "How thin should a glaze be?");

        Activity front = openFirstResult("Glazing", R.id.forumcheckbox);
        front = AppHost.follow(Duration.ofSeconds(15),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelForumDiscussionWindowFragment);
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelForumDiscussionWindowFragment);
        TalbevelForumDiscussionWindowFragment window = (TalbevelForumDiscussionWindowFragment) shown;
        assertEquals("41", window.discussionforumId);
        assertEquals("31", window.forumid);
        assertEquals("Glazing oils", window.discussionName);
    }

    /** Starts the app at the dashboard, searches the ticked module for {@code query} and taps the first result. */
    private static Activity openFirstResult(String query, int moduleCheckbox) throws Exception {
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        Home home = (Home) landing.activity;
        // the drawer is built once Home has read its menu; the screens opened below update its badges
        AppHost.follow(Duration.ofSeconds(20), a -> home.navigationView.getMenu().findItem(22) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.findViewById(R.id.searchbtnmain).performClick();
        home.findViewById(R.id.settingbtn).performClick();
        AppHost.settle(Duration.ofMillis(200));
        CheckBox module = popup().findViewById(moduleCheckbox);
        module.setChecked(false);
        module.setChecked(true);
        ((SearchView) home.findViewById(R.id.searchViewInCourseList)).setQuery(query, true);

        Activity front = AppHost.follow(Duration.ofSeconds(15),
                a -> results(a) != null && results(a).getChildCount() > 0);
        RecyclerView results = results(front);
        assertEquals(AppHost.texts(results).toString(), 1, results.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((SearchListAdapter.SearchViewHolder) results.findViewHolderForAdapterPosition(0)).rowLayout.performClick();
        return front;
    }

    /** Saves one row as the sync services store it. */
    private static void save(String table, Object... columns) {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        ApplicationUtil.getInstance().saveCourseInDB(table, null, values, context);
    }

    private static String quizName(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelQuizStartActivity) || shown.getView() == null) {
            return null;
        }
        return ((TextView) shown.getView().findViewById(R.id.quizname)).getText().toString();
    }

    /** The window the search settings popup shows in (the newest window). */
    private static View popup() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    private static RecyclerView results(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return !(shown instanceof TalbevelSearchFragment) || shown.getView() == null ? null : shown.getView().findViewById(R.id.listfile);
    }
}
