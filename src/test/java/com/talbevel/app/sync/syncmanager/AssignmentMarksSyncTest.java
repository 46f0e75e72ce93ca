package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.MapleTopicTabbedFragment;
import com.talbevel.app.ui.TalbevelAssignmentDetailGradeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * J32 from the start: the marks and grade syncs of the sync that starts after a typed login save
 * the teacher's grading of the learner's assignment; the drawer's Assignments &amp; Quizzes item, the
 * assignment's row opens its detail, which shows it graded (the learner's mark from the marks sync)
 * with the grade, and its Feedback &amp; Grade group, tapped open, who graded it.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentMarksSyncTest {

    @Test
    public void theTeachersGradeIsSyncedAndShownInTheDetail() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            login.openDrawerItem(26);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a) != null && rows(a).getChildCount() > 0);
            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.texts(rows(front)).contains("Family tree of traits"));
            // the list's rows drop clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            rows(front).getChildAt(0).findViewById(R.id.cardViewCourse).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelAssignmentDetailGradeList
                    && AppHost.texts(shown(a).requireView()).contains("Graded"));
            // the detail's first group: the status (graded once the marks sync has the learner's mark) and the grade
            List<String> detail = AppHost.texts(shown(front).requireView());
            assertTrue(detail.toString(), detail.contains("Graded") && detail.contains("86.00"));

            // its last group, Feedback & Grade, opened by a tap: who graded it
            ExpandableListView groups = ((TalbevelAssignmentDetailGradeList) shown(front)).mExpList;
            int feedback = groups.getExpandableListAdapter().getGroupCount() - 1;
            int position = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(feedback));
            groups.performItemClick(null, position, groups.getItemIdAtPosition(position));
            AppHost.settle(Duration.ofMillis(300));
            assertTrue(groups.isGroupExpanded(feedback));
            View child = groups.getExpandableListAdapter().getChildView(feedback, 0, true, null, groups);
            assertEquals("Tara Tutor", ((TextView) child.findViewById(R.id.tvGradeBy)).getText().toString());
        }
    }

    /** The rows of the Assignments tab the drawer's item shows, or null. */
    private static RecyclerView rows(Activity activity) {
        Fragment tabs = shown(activity);
        return tabs instanceof MapleTopicTabbedFragment && tabs.getView() != null
                ? ((MapleTopicTabbedFragment) tabs).viewPager.findViewById(R.id.activity_list) : null;
    }

    private static Fragment shown(Activity activity) {
        return AppHost.shown(activity, R.id.fragment_container);
    }
}
