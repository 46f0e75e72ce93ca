/*
 * Checks that after a typed login and its sync the dashboard shows one card per stored course.
 * courseNames reads the card titles only while the dashboard fragment is shown, giving an empty
 * list otherwise, so follow can poll it until exactly two cards appear. The order of the titles is
 * then checked as well.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From the start: a typed login lands on the dashboard in Home; once the sync the login starts
 * has stored the learner's courses, the drawer's dashboard item (66) shows a card per course.
 */
@RunWith(RobolectricTestRunner.class)
public class MapleDashboardScreenTest {

    @Test
    public void theDashboardShowsACardPerSyncedCourse() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // Cards come from stored courses, so the drawer is opened only once the sync has
            // ended.
            login.syncEnded();
            login.openDrawerItem(66);
            // Exactly two is required so the check does not pass on a partly filled list.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> courseNames(a).size() == 2);
            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof MapleDashboardScreen);
            // The titles must come in this order, not just be present.
            assertEquals(Arrays.asList("Algebra Basics", "Introduction to Biology"), courseNames(front));
        }
    }

    /** The titles of the course cards in the dashboard's course list. */
    private static List<String> courseNames(Activity activity) {
        List<String> names = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // An empty list, never null, lets follow call size on any screen.
        if (!(shown instanceof MapleDashboardScreen) || shown.getView() == null) {
            return names;
        }
        RecyclerView list = shown.getView().findViewById(R.id.list_subject);
        // Only laid-out cards are read, so a card scrolled out of view would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.name_text_view);
            names.add(title.getText().toString());
        }
        return names;
    }
}
