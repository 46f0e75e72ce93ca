package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.ui.TalbevelTopicContentActivityTest;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Bookmarks: a block bookmarked in the topic page is listed with its topic and block, and a tap on
 * the row opens that topic.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMarkListActivityTest {

    @Test
    public void aBookmarkedBlockIsListedAndOpensItsTopic() throws Exception {
        SavedLogin.save();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        TalbevelTopicContentActivityTest.saveTopic(landing.activity);
        // as the bookmark button of a block in the topic page saves it
        new BookmarksEntity(TalbevelTopicContentActivityTest.TOPIC, SavedLogin.COURSES[0][0],
                TalbevelTopicContentActivityTest.BLOCK).addBookmarkBlock();

        ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), null),
                (AppCompatActivity) landing.activity);
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> firstRow(a) != null);
        View row = firstRow(front);
        assertTrue(String.join(" > ", AppHost.screens(front)), row != null);
        assertEquals(TalbevelTopicContentActivityTest.TOPIC_NAME, ((TextView) row.findViewById(R.id.bookmarkname)).getText().toString());
        assertEquals("Orange", ((TextView) row.findViewById(R.id.txtBlockName)).getText().toString());

        tap(row);
        front = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelTopicContentActivity);
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelTopicContentActivity);
        assertEquals(TalbevelTopicContentActivityTest.TOPIC, ((TalbevelTopicContentActivity) shown).topicId);
    }

    /** The first row of the bookmark list, or null. */
    private static View firstRow(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof BookMarkListActivity) || shown.getView() == null) {
            return null;
        }
        RecyclerView list = shown.getView().findViewById(R.id.listbookmark);
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }

    /** A finger's tap on the view, as the list's touch listener reads it. */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }
}
