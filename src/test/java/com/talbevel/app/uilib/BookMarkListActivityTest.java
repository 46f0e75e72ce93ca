/*
 * Bookmarks the first topic through its right-drawer menu and waits until a row lands in the
 * book_mark table. It then opens the bookmark list from the main drawer and taps its first row.
 * firstRow looks only inside the bookmark fragment in the container and gives null otherwise, so
 * it serves both as the wait condition and as the accessor. tap builds a down and up touch pair
 * for the list's touch listener. Order matters: the sync ends before a topic is opened, and the
 * bookmark is stored before the list is opened.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.ui.TalbevelTopicContentActivityTest;
import com.talbevel.app.util.ModuleLabelSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Bookmarks: a topic bookmarked from its content's topic menu is listed by the drawer's bookmark
 * item with its course, and a tap on the row opens that topic.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMarkListActivityTest {

    @Test
    public void aBookmarkedTopicIsListedAndOpensItsTopic() throws Exception {
        // Set before toDashboard so it already holds while the login and its sync run.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            // Blocks until the sync has ended, so the topic list opened next is built from synced
            // data.
            login.syncEnded();
            // Opens the topic list and then its topic at index 0. That topic's name and id are
            // what the bookmark row and the reopened screen are later compared with.
            TalbevelTopicContentActivity topic = TalbevelTopicContentActivityTest.openTopic(TalbevelTopicContentActivityTest.openTopicList(login), 0);
            // the topic menu of the right drawer: Bookmark
            String bookmark = (String) ModuleLabelSingleton.getModuleLabelHashMap().get("bookmark");
            // The label is read from ModuleLabelSingleton, so the test matches whatever text the
            // app uses. The wait ends once menuItem returns a non-negative index.
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> TalbevelPageListActivityTest.menuItem(a, bookmark) >= 0);
            ListView menu = front.findViewById(R.id.nav_view_right).findViewById(R.id.course_list_view);
            int item = TalbevelPageListActivityTest.menuItem(front, bookmark);
            assertTrue(String.join(" > ", AppHost.screens(front)) + " " + AppHost.texts(menu), item >= 0);
            // performItemClick gets the child view, position and id; the item index is passed for
            // all three, which matches the row while the menu shows from position 0.
            menu.performItemClick(menu.getChildAt(item), item, item);
            // The bookmark write happens asynchronously, so the test polls the database rather
            // than the UI; the predicate ignores its activity argument.
            AppHost.follow(Duration.ofSeconds(10), a -> !AppSession.rows("SELECT id FROM book_mark").isEmpty());

            // Opens the drawer item whose screen firstRow then expects to find in the fragment
            // container.
            login.openDrawerItem(70);
            // Waits up to ten seconds until the bookmark fragment has laid out at least one row.
            front = AppHost.follow(Duration.ofSeconds(10), a -> firstRow(a) != null);
            View row = firstRow(front);
            assertTrue(String.join(" > ", AppHost.screens(front)), row != null);
            assertEquals(topic.topicName, ((TextView) row.findViewById(R.id.bookmarkname)).getText().toString());

            // Goes through dispatchTouchEvent rather than performClick, so the row's own touch
            // handling decides the outcome.
            tap(row);
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelTopicContentActivity.class));
            Fragment shown = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelTopicContentActivity);
            // Compares the shown fragment's topicId with the one captured earlier. This shows the
            // row opened the same topic, not just some topic screen.
            assertEquals(topic.topicId, ((TalbevelTopicContentActivity) shown).topicId);
        }
    }

    /** The first row of the bookmark list, or null. */
    private static View firstRow(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // Another fragment, or one whose view is not created yet, gives null, so the callers'
        // waits keep polling.
        if (!(shown instanceof BookMarkListActivity) || shown.getView() == null) {
            return null;
        }
        RecyclerView list = shown.getView().findViewById(R.id.listbookmark);
        // getChildAt(0) is the first laid-out child, which is the first row while the list is not
        // scrolled.
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }

    /** A finger's tap on the view, as the list's touch listener reads it. */
    private static void tap(View row) {
        // The cast relies on the row being a direct child of the RecyclerView, as firstRow returns
        // it.
        RecyclerView list = (RecyclerView) row.getParent();
        // The coordinates are the row's centre in the list's own space. For example, a row at left
        // 0 and width 1080, top 0 and height 200, is hit at (540, 100).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event shares the down time and follows it by 50 ms, well short of a long press.
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        // MotionEvent.obtain takes events from a pool, and recycle hands both back after dispatch.
        press.recycle();
        release.recycle();
    }
}
