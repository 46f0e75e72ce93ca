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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.adapter.SearchListAdapter;

/**
 * J55: the toolbar search of Home, with topics ticked in its module list, finds a topic of the
 * learner's course by its name; a tap on the result opens the topic's content.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    private static final String TOPIC = "Mixing greens";

    @Test
    public void aFoundTopicOpensItsContent() throws Exception {
        SavedLogin.save();
        saveTopic();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        Activity home = landing.activity;

        // the search button shows the search bar; its settings list ticks the modules to search
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.findViewById(R.id.searchbtnmain).performClick();
        home.findViewById(R.id.settingbtn).performClick();
        AppHost.settle(Duration.ofMillis(200));
        CheckBox courses = popup().findViewById(R.id.coursecheckbox);
        courses.setChecked(false);
        courses.setChecked(true);
        ((SearchView) home.findViewById(R.id.searchViewInCourseList)).setQuery("Mixing", true);

        Activity front = AppHost.follow(Duration.ofSeconds(15),
                a -> results(a) != null && results(a).getChildCount() > 0);
        RecyclerView results = results(front);
        assertEquals(1, results.getChildCount());
        assertTrue(AppHost.texts(results).toString(), AppHost.texts(results).contains(TOPIC));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the row's id is its position in the results
        ((SearchListAdapter.SearchViewHolder) results.findViewHolderForAdapterPosition(0)).rowLayout.performClick();
        front = AppHost.follow(Duration.ofSeconds(15),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelTopicContentActivity);
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelTopicContentActivity);
        Bundle opened = shown.getArguments().getBundle("parameters");
        assertEquals("21", opened.getString("topicIdString"));
        assertEquals(SavedLogin.COURSES[0][0], opened.getString("courserIdString"));
    }

    /** A topic of course 11 with its block and lock rows, and the enrolment dates, as the course and topic syncs store them. */
    private static void saveTopic() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues enrolment = new ContentValues();
        enrolment.put("user_course_enroll_startdate", "1767225600");
        enrolment.put("user_course_enroll_enddate", "0");
        ApplicationUtil.getInstance().updateDataInDB("course_user", enrolment, context, "course_server_id=?", new String[]{SavedLogin.COURSES[0][0]});
        ContentValues topic = new ContentValues();
        topic.put("topic_server_id", 21);
        topic.put("course_server_id", SavedLogin.COURSES[0][0]);
        topic.put("topic_name", TOPIC);
        topic.put("sequence", 1);
        topic.put("visible", "1");
        topic.put("search_index", "colour");
        ApplicationUtil.getInstance().saveCourseInDB("topic", null, topic, context);
        ContentValues block = new ContentValues();
        block.put("block_unique_id", "2101");
        block.put("block_name", "Yellow and blue");
        block.put("keyword", "");
        block.put("course_server_id", SavedLogin.COURSES[0][0]);
        block.put("topic_server_id", 21);
        ApplicationUtil.getInstance().saveCourseInDB("blocks", null, block, context);
        ContentValues lock = new ContentValues();
        lock.put("lock_server_id", 21);
        lock.put("module_name", "topic");
        lock.put("is_access", "true");
        lock.put("lock_message", "");
        ApplicationUtil.getInstance().saveCourseInDB("lock_module", null, lock, context);
    }

    /** The window the search settings popup shows in (the newest window). */
    private static View popup() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    private static RecyclerView results(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return !(shown instanceof TalbevelSearchFragment) || shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.listfile);
    }
}
