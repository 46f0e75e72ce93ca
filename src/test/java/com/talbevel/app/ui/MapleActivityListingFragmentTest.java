/*
 * Checks the drawer's forum list after a typed login and its sync, and that a forum row opens the
 * forum in the in-app browser. The rows helper gives the list only while the activity listing
 * fragment is shown, so each follow just waits until it is. The test counts and names the rows,
 * clicks the first card, then checks the URL the web view loaded last.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * From the start with a typed login: once the sync that starts after the login has ended, the
 * drawer's forum item (22) lists the synced forums of the learner's courses, and a forum's row
 * opens the forum's page in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MapleActivityListingFragmentTest {

    @Test
    public void theDrawersForumListShowsTheSyncedForumsAndARowOpensItsPage() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            // The forum list shows synced data, so the drawer is opened only after the sync ends.
            app.syncEnded();
            app.openDrawerItem(22);
            // rows is called twice, so the null check guards the child count against a screen that
            // is not the list.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a) != null && rows(a).getChildCount() > 0);
            assertTrue(String.join(" > ", AppHost.screens(front)), rows(front) != null);
            // The adapter's count covers all forums, including rows not laid out on screen.
            assertEquals(2, rows(front).getAdapter().getItemCount());
            assertTrue(AppHost.texts(rows(front)).toString(), AppHost.texts(rows(front)).containsAll(Arrays.asList("Cell questions", "Algebra help desk")));
            // the list's rows drop clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // Row 0 is expected to be the forum with module id 1002, checked in the loaded URL
            // below.
            rows(front).getChildAt(0).findViewById(R.id.cardViewCourse).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelExternalWebViewPage.class));
            Fragment page = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), page instanceof TalbevelExternalWebViewPage);
            String loaded = shadowOf((WebView) page.requireView().findViewById(R.id.webViewRequest)).getLastLoadedUrl();
            // The forum URL appears percent-encoded, so it is passed inside another URL's query
            // rather than loaded directly.
            assertTrue(loaded, loaded.contains("mod%2Fforum%2Fview.php%3Fid%3D1002"));
        }
    }

    /** The rows of the shown activity list, or null. */
    private static RecyclerView rows(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // Null while another screen or no view is shown.
        return shown instanceof MapleActivityListingFragment && shown.getView() != null
                ? shown.getView().findViewById(R.id.activity_list) : null;
    }
}
