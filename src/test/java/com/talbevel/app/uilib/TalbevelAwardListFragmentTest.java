/*
 * Checks that, once the sync after a typed login has finished, the profile screen's award link
 * opens a list showing only the user's active badges. The test works only through the UI. It opens
 * the profile from the drawer and waits for the profile edit screen. It idles the main looper so
 * the click is accepted, clicks the award link, then polls until rows appear. The awards helper
 * reads the row names from whatever fragment fills the container and returns an empty list until
 * the award list has a view, so it doubles as the wait condition.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sync that starts after a typed login saves the badges the server issued to the user; the
 * award list, opened from the profile screen's award link, lists the issued (active) ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelAwardListFragmentTest {

    @Test
    public void theProfilesAwardLinkListsTheUsersIssuedBadges() throws Exception {
        // Set before the login starts, so the sync that saves the badges can run during this test.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            // The badges must be saved before the list reads them, so the drawer is opened only
            // after the sync ends.
            login.syncEnded();
            // the drawer's profile item, then its award link
            login.openDrawerItem(200);
            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelProfileEdit.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.award).performClick();
            // Waits on rows rather than on the fragment alone, because the list can show before it
            // is filled.
            front = AppHost.follow(Duration.ofSeconds(10), a -> !awards(a).isEmpty());

            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelAwardListFragment);
            // of the student's two badges, 42 is archived (status 4): saved, not listed
            assertEquals(Arrays.asList("Cell explorer"), awards(front));
        }
    }

    /** The name of each row of the award list. */
    private static List<String> awards(Activity activity) {
        List<String> rows = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // An empty result while another screen shows, or before the fragment has a view, keeps a
        // caller polling on !isEmpty waiting instead of failing.
        if (!(shown instanceof TalbevelAwardListFragment) || shown.getView() == null) {
            return rows;
        }
        RecyclerView list = shown.getView().findViewById(R.id.awardlist);
        // Only the children the recycler view has laid out are read, so rows scrolled out of view
        // are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.awardName)).getText().toString());
        }
        return rows;
    }
}
