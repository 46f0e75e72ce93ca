package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.NotificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The activity wall, the notification bell and the announcements from the start: after a typed
 * login the sync runs by itself; the server's broadcast push (plain text, handed to the GCM service
 * as the system does) has the app fetch the broadcasts and notify them; the nav header's
 * activity-wall button shows the synced entries with the broadcasts, the bell the sync's summary,
 * and the drawer's announcements item the announcements for learners; one opened from that list
 * shows again when its screen is restored after the process was killed.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWallListTest {

    @Test
    public void theWallShowsTheSyncedEntriesAndBroadcasts() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            Robolectric.buildService(GCMIntentService.class).create().get().onMessage(login.home,
                    new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New broadcast"));
            NotificationManager notifications = (NotificationManager) login.home.getSystemService(Context.NOTIFICATION_SERVICE);
            // the wall lists the entries stored when it opens: the learner opens it once the sync's
            // and the broadcasts' entries are stored
            AppHost.follow(Duration.ofSeconds(60), a -> notified(notifications).contains("New broadcast")
                    && AppSession.rows("SELECT id FROM activity_notification WHERE hide_activity != '1'").size() >= 12);
            assertTrue(notified(notifications).toString(), notified(notifications).contains("New broadcast"));

            Home home = (Home) login.home;
            home.activityNav.performClick();
            Activity front = AppHost.follow(Duration.ofSeconds(30), a -> wall(a).size() == 12);
            AppHost.picture(front, new File("target/start/ActivityWallList.png"));
            // the order of the entries follows the order the syncs end in
            List<String> expected = Arrays.asList("Quiz Tara Tutor added", "Survey Tara Tutor added", "Site survey Campus services added",
                    "Forum Tara Tutor added", "Forum Tara Tutor added", "Assignment Tara Tutor added", "Page Reading: the cell added",
                    "Broadcast sent to The microscope lab m...", "Broadcast sent to The site is down for...",
                    "Event Lab safety briefing added", "Event Algebra workshop added", "Event Cell quiz closes added");
            List<String> shown = new ArrayList<>(wall(front));
            Collections.sort(expected);
            Collections.sort(shown);
            assertEquals(String.join(" > ", AppHost.screens(front)), expected, shown);
            // the site survey (the site's course 1) is of no course the learner has: its entry names none
            for (app.model.ActivityNotification n : ((ActivityWallList) AppHost.shown(front, R.id.fragment_container)).vm.activities) {
                assertTrue(n.bottomMessage, !"SiteSurveyActivity".equals(n.entityClass) || !n.bottomMessage.contains("Introduction to Biology"));
            }

            front.onBackPressed();
            home.fab.performClick();
            AppHost.follow(Duration.ofSeconds(30), a -> a.getFragmentManager().findFragmentByTag("dialog") != null);
            NotificationDialog bell = (NotificationDialog) home.getFragmentManager().findFragmentByTag("dialog");
            assertTrue(String.valueOf(bell), bell != null && bell.createJson().toString().contains("Sync summary with addition of 1 assignments"));

            login.openDrawerItem(41);
            front = AppHost.follow(Duration.ofSeconds(30), a -> TypedLogin.shows(AnnouncementListFragment.class).test(a)
                    && AppHost.texts(AppHost.shown(a, R.id.fragment_container).requireView()).contains("Lab coats required"));
            List<String> texts = AppHost.texts(AppHost.shown(front, R.id.fragment_container).requireView());
            assertTrue(texts.toString(), texts.contains("Lab coats required") && texts.contains("Library hours extended")
                    && !texts.contains("Grading deadline"));
        }
    }

    @Test
    public void anOpenAnnouncementShowsAgainAfterTheProcessWasKilled() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            login.openDrawerItem(41);
            Activity front = AppHost.follow(Duration.ofSeconds(30), a -> TypedLogin.shows(AnnouncementListFragment.class).test(a)
                    && AppHost.texts(AppHost.shown(a, R.id.fragment_container).requireView()).contains("Lab coats required"));
            AppHost.tap(AppHost.shown(front, R.id.fragment_container).requireView(), "Lab coats required");
            front = AppHost.follow(Duration.ofSeconds(10), a -> a instanceof ViewAttachmentActivity);
            assertTrue(String.join(" > ", AppHost.screens(front)), front instanceof ViewAttachmentActivity);

            // the system's part: the app in the background, its state saved and its process killed
            // (the statics of a new process are empty), then the screen restored from that state
            Bundle state = new Bundle();
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(front, state);
            ViewAttachmentActivity.Companion.setFeedData(null);
            Activity restored = Robolectric.buildActivity(ViewAttachmentActivity.class, front.getIntent()).setup(state).get();
            assertEquals("Lab coats required", ((TextView) restored.findViewById(R.id.tvHeader)).getText().toString());
        }
    }

    /** The texts of the notifications the app shows. */
    private static List<String> notified(NotificationManager notifications) {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            texts.add(String.valueOf(shadowOf(n).getContentText()));
        }
        return texts;
    }

    /** The messages of the entries the shown wall's model binds to its rows. */
    private static List<String> wall(Activity activity) {
        List<String> messages = new ArrayList<>();
        if (TypedLogin.shows(ActivityWallList.class).test(activity)) {
            for (app.model.ActivityNotification n : ((ActivityWallList) AppHost.shown(activity, R.id.fragment_container)).vm.activities) {
                messages.add(n.message);
            }
        }
        return messages;
    }
}
