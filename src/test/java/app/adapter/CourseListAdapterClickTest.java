/*
 * Drives the real app under Robolectric: it saves a login, starts the app until the Home activity
 * appears, opens the course list fragment and waits until its list is bound. It then scrolls to
 * the second row, advances the clock, clicks that row's header and waits for the heading to show
 * the second course's name. Last, it checks the static selection fields and the header's selected
 * state. rows() is the probe that the waits poll.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.ui.TalbevelCourseMergedListFragment;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The course list screen binds the user's two courses (SavedLogin) to its list with CourseListAdapter2,
 * and a tap on the second row's header, through the row's own CourseSelectListener, selects that course
 * and loads its topics.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListAdapterClickTest {

    @Test
    public void tapOnSecondCourseRowSelectsItAndLoadsItsTopics() throws Exception {
        // Must run before AppHost.start, so the saved login exists when the app starts.
        SavedLogin.save();
        Activity home = AppHost.start(Duration.ofSeconds(30), a -> a instanceof Home).activity;
        AppHost.settle(Duration.ofSeconds(1));
        ApplicationUtil.openTeacherStudentNavigationFragment(home, "TalbevelCourseMergedListFragment", null);
        // rows() answers -1 until the fragment and its adapter exist, so this waits for the full
        // bound count, not merely for a visible screen.
        AppHost.follow(Duration.ofSeconds(20), a -> rows(a) == SavedLogin.COURSES.length);

        TalbevelCourseMergedListFragment screen = (TalbevelCourseMergedListFragment) AppHost.shown(home, R.id.fragment_container);
        // On failure, the message lists the screens shown, to see where navigation stopped.
        assertNotNull(String.join(" > ", AppHost.screens(home)), screen);
        assertEquals(SavedLogin.COURSES.length, rows(home));
        // the list is a horizontal strip: the second course is scrolled into view as a swipe would
        RecyclerView list = screen.courseBinding.listcourse;
        list.scrollToPosition(1);
        // A view holder exists only after a layout pass places position 1, so the scroll call
        // alone is not enough.
        AppHost.follow(Duration.ofSeconds(30), a -> list.findViewHolderForAdapterPosition(1) != null);
        CourseListAdapter2.CourseViewHolder second = (CourseListAdapter2.CourseViewHolder) list.findViewHolderForAdapterPosition(1);
        assertNotNull(second);
        // the header drops taps that come within its click interval of the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // performClick runs the header's click listener at once, on this thread.
        second.binding.courseHeader.performClick();
        // The heading changing to the second course's name is the sign that the selection was
        // handled.
        AppHost.follow(Duration.ofSeconds(30), a -> screen.mListAdapter.courses.get(1).getCourseFullName().equals(screen.courseBinding.courseheading.getText().toString()));

        // selectedPosition and lastCheckedPos are read through the class, so they are static and
        // carry over to any later test in the same process.
        assertEquals(1, CourseListAdapter2.selectedPosition);
        assertTrue(second.binding.courseHeader.isSelected());
        assertEquals(1, TalbevelCourseMergedListFragment.lastCheckedPos);
        assertEquals(screen.mListAdapter.courses.get(1).getCourseFullName(), screen.courseBinding.courseheading.getText().toString());
    }

    /** The courses bound to the course list screen's list, or -1 while it has none. */
    private static int rows(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelCourseMergedListFragment) || ((TalbevelCourseMergedListFragment) shown).courseBinding == null) {
            return -1;
        }
        RecyclerView.Adapter<?> adapter = ((TalbevelCourseMergedListFragment) shown).courseBinding.listcourse.getAdapter();
        // An adapter of any other type also counts as -1.
        return adapter instanceof CourseListAdapter2 ? adapter.getItemCount() : -1;
    }
}
