/*
 * Drives the app under Robolectric from a typed login to the community navigator and checks what
 * its two tabs list. The test waits on screen conditions through AppHost.follow and reads row
 * names through listed. It checks the join in the local course table through AppSession before
 * switching tabs, so the "my" tab is read only once the join is stored.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From the start: after a typed login the drawer's communities item (49) opens the community
 * navigator; its "all" tab lists the server's communities (GetCommunityListService); the one the
 * learner joins is listed, alone, on the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityListFragmentTest {

    @Test
    public void aJoinedCommunityIsListedUnderMyCommunities() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.openDrawerItem(49);
            // The activity returned here is the one every later lookup runs on; clicking before
            // the all-tab view exists would throw a null pointer.
            Activity front = AppHost.follow(Duration.ofSeconds(30), a -> a.findViewById(R.id.community_all) != null);
            front.findViewById(R.id.community_all).performClick();
            // Waiting for exactly two rows, not just any, keeps the assertion from seeing a list
            // the server reply has only partly filled.
            front = AppHost.follow(Duration.ofSeconds(30), a -> listed(a).size() == 2);
            assertEquals(Arrays.asList("Young Painters", "Colour Club"), listed(front));

            // scrolling the list to its end (its load-more) adds no second copy of the communities
            RecyclerView rows = front.findViewById(R.id.listcommunity);
            // Ten list heights overshoot any end, so the list is surely driven to its last row and
            // any load-more it triggers.
            rows.scrollBy(0, 10 * rows.getHeight());
            AppHost.settle(Duration.ofSeconds(5));
            List<String> seen = AppHost.rowTexts(rows);
            // retainAll drops every other row text but keeps duplicates, so a second copy of a
            // community would leave four entries instead of two.
            seen.retainAll(Arrays.asList("Young Painters", "Colour Club"));
            assertEquals(Arrays.asList("Young Painters", "Colour Club"), seen);

            // Child 1 is the second row on screen; the check below expects the join to have landed
            // on Colour Club.
            rows.getChildAt(1).findViewById(R.id.btnComm).performClick();
            // the app keeps the joined community once the server has taken the join
            AppHost.follow(Duration.ofSeconds(30), a -> !AppSession.rows("SELECT course_server_id FROM course WHERE full_name = 'Colour Club'").isEmpty());
            // The tab is opened only after the course row exists, so the list it loads already
            // holds the joined community.
            front.findViewById(R.id.community_my).performClick();
            front = AppHost.follow(Duration.ofSeconds(30), a -> listed(a).size() == 1);
            assertEquals(Arrays.asList("Colour Club"), listed(front));
        }
    }

    /** The names of the community rows the navigator's list shows. */
    private static List<String> listed(Activity activity) {
        List<String> names = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // While another fragment or no view is shown the list is null and the result is empty, so
        // follow's size checks fail quietly instead of throwing.
        RecyclerView list = shown instanceof TalbevelCommunityListNavigator && shown.getView() != null
                ? shown.getView().findViewById(R.id.listcommunity) : null;
        // Only laid-out children are read, so rows scrolled out of view are not counted.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.communityName)).getText().toString());
        }
        return names;
    }
}
