/*
 * Reaches the kids dashboard through the topic screen's dashboard button, reusing the
 * topic-opening helpers of TalbevelTopicContentActivityTest once the sync has ended. It checks
 * that the dashboard lists both synced courses and greets the learner by name, and that the
 * dashboard's course tile opens the kids course list. shownCourses reads the dashboard's course
 * text through its binding and returns an empty string while that text is unavailable, which keeps
 * the wait going.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/**
 * In this build (application type 4) a typed login on the login screen lands on the dashboard,
 * and the kids dashboard is the one the topic screen's dashboard button opens: after the sync, the
 * drawer's courses item, a course row, a topic, then that button; it greets the learner with their
 * courses, and its course tile opens the kids course list.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelKidsDashboardScreenTest {

    @Test
    public void theTopicsDashboardButtonOpensTheKidsDashboardWithTheLearnersCourses() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // Opens the topic list, then the topic at index 0.
            TalbevelTopicContentActivityTest.openTopic(TalbevelTopicContentActivityTest.openTopicList(login), 0);
            // Three seconds of main-looper time let the topic screen finish its posted work before
            // the toolbar button is used.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The dashboard button sits on the shared toolbar that ApplicationUtil holds, not in
            // the topic fragment's own view.
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.dashboard).performClick();
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> shownCourses(a).length() > 0);
            Fragment dashboard = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), dashboard instanceof TalbevelKidsDashboardScreen);
            // the courses in the order the sync stored them
            assertEquals(new HashSet<>(Arrays.asList("Introduction to Biology", "Algebra Basics")),
                    new HashSet<>(Arrays.asList(shownCourses(front).split(", "))));
            // The name is trimmed because only the visible words are compared.
            assertEquals("Sam Learner", ((TalbevelKidsDashboardScreen) dashboard).melimukidsbinding.kidsName.getText().toString().trim());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ((TalbevelKidsDashboardScreen) dashboard).melimukidsbinding.courseNav.performClick();
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelKidsCourseListFragment.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelKidsCourseListFragment.class).test(front));
        }
    }

    /** The course names the kids dashboard shows. */
    private static String shownCourses(Activity activity) {
        // Returns "" when another fragment is shown or the dashboard's binding is still null,
        // which happens before its view is created.
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelKidsDashboardScreen) || ((TalbevelKidsDashboardScreen) shown).melimukidsbinding == null) {
            return "";
        }
        return ((TalbevelKidsDashboardScreen) shown).melimukidsbinding.kidsCourse.getText().toString();
    }
}
