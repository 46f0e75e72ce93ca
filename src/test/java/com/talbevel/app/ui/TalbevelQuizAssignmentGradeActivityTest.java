/*
 * Checks that the grade tab screen lists the synced assignment and quiz once the post-login sync
 * has filled their tables, and that the quiz row opens the quiz start activity. The screen is
 * opened the way Home answers a grade notification, through
 * ApplicationUtil.openTeacherStudentNavigationFragment. Its rows are read by asking each
 * ExpandableListView's adapter for group and child views directly, so rows that are off screen are
 * read too. count and lists are the probes follow polls: one counts rows in a database table, the
 * other walks the view tree.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start with a typed login: once the sync that starts after the login has run, the
 * assignment and quiz grade tabs (Home's answer to a grade notification) list the synced
 * assignment with the learner's, highest and average marks, and the synced quiz; the quiz's row
 * opens its start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelQuizAssignmentGradeActivityTest {

    @Test
    public void theGradeTabsListTheSyncedAssignmentAndQuizAndTheQuizOpensItsStartScreen() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            // the sync's chain has reached the quiz review, the step after the quizzes and the grades
            AppHost.follow(Duration.ofSeconds(240), a -> count("quiz_user") > 0 && count("assignment_grade_detail") > 0);

            // Home's answer to an assign_grade notification
            ApplicationUtil.openTeacherStudentNavigationFragment(app.home, "TalbevelQuizAssignmentTabViewLayout", null);
            // Two lists with rows means both tabs have been filled.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> lists(a.getWindow().getDecorView()).size() == 2);
            assertTrue(String.join(" > ", AppHost.screens(front)),
                    AppHost.shown(front, R.id.fragment_container) instanceof TalbevelQuizAssignmentTabViewLayout);

            // each tab's rows and, expanded, an assignment's grades, as the lists draw them
            List<String> shown = new ArrayList<>();
            View quizRow = null;
            for (ExpandableListView list : lists(front.getWindow().getDecorView())) {
                ExpandableListAdapter rows = list.getExpandableListAdapter();
                for (int i = 0; i < rows.getGroupCount(); i++) {
                    // A null convertView makes the adapter build a new, expanded row view that is
                    // not attached to the list.
                    View row = rows.getGroupView(i, true, null, list);
                    List<String> texts = AppHost.texts(row);
                    shown.addAll(texts);
                    // The quiz row is recognised by its title; it has no grade child to read.
                    if (texts.contains("Cell quiz")) {
                        // a quiz's row opens the quiz rather than expanding
                        quizRow = row;
                    } else {
                        // Only child 0 of each other group is read: the line holding that
                        // assignment's grades.
                        shown.addAll(AppHost.texts(rows.getChildView(i, 0, true, null, list)));
                    }
                }
            }
            // "86/86/86" is the learner's, highest and average marks as the child row joins them;
            // all three are equal in this data.
            assertTrue(shown.toString(), shown.contains("Family tree of traits") && shown.contains("86/86/86") && quizRow != null);

            // The tap goes to relativeUpperView inside the built row, the part that opens the
            // quiz.
            quizRow.findViewById(R.id.relativeUpperView).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelQuizStartActivity.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelQuizStartActivity.class).test(front));
        }
    }

    /** Rows in a table of the app's database. */
    private static int count(String table) {
        // count(*) comes back as text in the first cell of the first row.
        ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT count(*) FROM " + table, ApplicationUtil.getApplicatioContext());
        // A null or empty result counts as zero, so the poll keeps waiting instead of failing.
        return rows == null || rows.isEmpty() ? 0 : Integer.parseInt(rows.get(0).get(0));
    }

    /** The grade lists that hold rows. */
    private static List<ExpandableListView> lists(View view) {
        List<ExpandableListView> found = new ArrayList<>();
        // A list counts only once its adapter has at least one group, so tabs still empty are not
        // returned.
        if (view instanceof ExpandableListView && ((ExpandableListView) view).getExpandableListAdapter() != null
                && ((ExpandableListView) view).getExpandableListAdapter().getGroupCount() > 0) {
            found.add((ExpandableListView) view);
        }
        // Recurses into every ViewGroup child; for a plain view the loop condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
