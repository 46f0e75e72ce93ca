/*
 * Checks that the courses the post-login sync stores appear as rows in the course list that drawer
 * item 27 opens. The test first waits until the local database holds two enrolments with a start
 * date and the drawer menu has the item. It then selects the item through Home's navigation
 * listener. The rows are read from what the RecyclerView has laid out, so the second course counts
 * only after the list scrolls to it.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start with a typed login: once the sync that starts after the login has stored the
 * learner's courses, the drawer's courses item (27) shows them on the phone-sized screen, a row
 * each: the first on opening, the next after a swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelCourseListActivityTest {

    @Test
    public void theCoursesItemShowsTheSyncedCoursesRows() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            Home home = (Home) app.home;
            // the sync's topic step reloads an open course list; the learner looks once it has ended
            app.syncEnded();
            // the sync has stored the learner's two courses and their enrolments
            AppHost.follow(Duration.ofSeconds(90), a -> courses() == 2 && home.navigationView.getMenu().findItem(27) != null);

            // The listener is called directly with the menu item instead of tapping in an open
            // drawer.
            home.onNavigationItemSelected(home.navigationView.getMenu().findItem(27));
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> list(a) != null && list(a).getChildCount() > 0);
            assertTrue(String.join(" > ", AppHost.screens(front)), list(front) != null && list(front).getChildCount() > 0);
            assertTrue(shown(front).toString(), shown(front).contains("Introduction to Biology"));

            // a swipe brings the next course's row onto the screen
            list(front).scrollToPosition(1);
            front = AppHost.follow(Duration.ofSeconds(5), a -> list(a) != null && shown(a).contains("Algebra Basics"));
            assertTrue(shown(front).toString(), shown(front).contains("Algebra Basics"));
        }
    }

    /** The enrolments the sync has stored with their start. */
    private static int courses() {
        // Each result row is a list of string columns, so the count is parsed from the first cell;
        // a null or empty result counts as 0, which keeps the wait going.
        ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT count(*) FROM course_user WHERE user_course_enroll_startdate IS NOT NULL", ApplicationUtil.getApplicatioContext());
        return rows == null || rows.isEmpty() ? 0 : Integer.parseInt(rows.get(0).get(0));
    }

    /** The shown course list's list, or null. */
    private static RecyclerView list(Activity activity) {
        // Returns null unless a course list fragment with a created view is shown, so callers can
        // poll safely before the screen arrives.
        View shown = AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelCourseListActivity
                ? AppHost.shown(activity, R.id.fragment_container).getView() : null;
        return shown == null ? null : shown.findViewById(R.id.listcourse);
    }

    /** The texts of the rows the course list has laid out on the screen. */
    private static List<String> shown(Activity activity) {
        return AppHost.texts(list(activity));
    }
}
