/*
 * Goes from a typed login and its sync to a course's topic list and into a topic's tabs. The card
 * helper finds a dashboard card by the course the adapter binds to it. topicNames scrolls through
 * every adapter position with row to read each topic. summary finds the description tab among the
 * tabbed fragment's child fragments and returns the HTML its web view was given. Each helper
 * returns null or empty on another screen, so follow can poll them.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.CourseCardAdapter;

/**
 * Course topics from the start with a typed login: the sync that starts by itself saves the
 * topics of the user's courses; a tap on a course card of the dashboard lists them, and a tap on a
 * topic opens its tabs with the topic's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class MapleTopicListingFragmentTest {

    /** Course 11 as the course sync saves it (stubs/server/data.json). */
    private static final String BIOLOGY = "Introduction to Biology";

    @Test
    public void theSyncedTopicsOfACourseAreListedWhenItsCardIsTapped() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // Waits for the Biology card to be bound, which needs the synced courses and the
            // dashboard shown.
            Activity dashboard = AppHost.follow(Duration.ofSeconds(20), a -> card(a, BIOLOGY) != null);
            card(dashboard, BIOLOGY).performClick();

            // At least two topics, so both expected names are bound before the exact list is
            // compared.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> topicNames(a).size() >= 2);
            assertEquals(String.join(" > ", AppHost.screens(front)), Arrays.asList("Cells", "Genetics"), topicNames(front));

            // a tap on a topic opens its tabs, the first of which shows the topic's summary
            RecyclerView topics = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.list_topic);
            // Topic 0 is Cells, whose summary is checked below.
            row(topics, 0).findViewById(R.id.cardViewCourse).performClick();
            // summary stays null until the description tab has loaded data, so this waits for both
            // the tabs and their content.
            front = AppHost.follow(Duration.ofSeconds(10), a -> summary(a) != null);
            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof MapleTopicTabbedFragment);
            assertTrue(String.valueOf(summary(front)), String.valueOf(summary(front)).contains("What living things are made of."));
        }
    }

    /** The summary the topic's summary tab shows in its web view, or null. */
    private static String summary(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // Null on any other screen, so follow keeps waiting.
        if (!(shown instanceof MapleTopicTabbedFragment)) {
            return null;
        }
        // Tabs are child fragments; only the description tab with a created view is read.
        for (Fragment tab : shown.getChildFragmentManager().getFragments()) {
            if (tab instanceof MapleTopicDescriptionFragment && tab.getView() != null) {
                WebView page = tab.getView().findViewById(R.id.topic_description);
                ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
                // Null until data has been loaded into the web view.
                return loaded == null ? null : loaded.data;
            }
        }
        return null;
    }

    /** The dashboard's card of the course with the given title, or null. */
    private static View card(Activity activity, String title) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof MapleDashboardScreen) || shown.getView() == null) {
            return null;
        }
        RecyclerView list = shown.getView().findViewById(R.id.list_subject);
        // The course title is taken from the adapter's data, not from the card's text view.
        List<CourseListDTO> courses = ((CourseCardAdapter) list.getAdapter()).courses;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The child's adapter position maps the on-screen view to its course; children are not
            // in adapter order once scrolled.
            CourseListDTO course = courses.get(list.getChildAdapterPosition(list.getChildAt(i)));
            // Only cards laid out on screen are searched; an off-screen course gives null.
            if (title.equals(course.getCourseFullName())) {
                return list.getChildAt(i).findViewById(R.id.cardViewCourse);
            }
        }
        return null;
    }

    /** The topic names the topic list shows, row by row. */
    private static List<String> topicNames(Activity activity) {
        List<String> names = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof MapleTopicListingFragment) || shown.getView() == null) {
            return names;
        }
        RecyclerView list = shown.getView().findViewById(R.id.list_topic);
        // Every adapter position is read, not just laid-out children, because row scrolls each
        // into view first.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.topic_name)).getText().toString());
        }
        return names;
    }

    /** The list's row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition alone only requests a layout; the measure and layout below carry it out
        // at once.
        list.scrollToPosition(position);
        // The list is measured at its current size, so scrolling changes which rows are bound but
        // not its bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // After the forced layout the position has a view holder; a position that still has none
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
