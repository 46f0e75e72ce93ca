package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TalbevelLiveClassSyncService;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.CustomCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import stubs.server.Server;

/**
 * J39: the live classes of the user's courses, synced from the server replacement as the sync
 * chain runs TalbevelLiveClassSyncService, are listed by Home's "Live classes" screen on the day
 * picked in its calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelLiveClassesFragmentTest {

    /** Drawer id of "Live classes" in Home.onNavigationItemSelected. */
    private static final int DRAWER_LIVE_CLASSES = 34;

    private Server server;
    private Context context;
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        session = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        session.finish();
        server.stop();
    }

    @Test
    public void theSyncedLiveClassIsListedOnItsDay() throws Exception {
        SavedLogin.save();
        session.chooseUniversity();
        session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD);
        SyncManager.getInstance().syncCourse(context);
        session.awaitWorker("CourseSyncService");
        session.finish();
        INetworkService liveClasses = SyncManager.getInstance().createService(TalbevelLiveClassSyncService.class);
        liveClasses.setModuleType("live_classes");
        liveClasses.setContext(context);
        liveClasses.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(liveClasses);
        session.awaitWorker("TalbevelLiveClassSyncService");
        session.finish();

        Home home = (Home) AppHost.start(Duration.ofSeconds(30), a -> a instanceof Home).activity;
        AppHost.settle(Duration.ofSeconds(1));
        home.onNavigationItemSelected(new RoboMenuItem(DRAWER_LIVE_CLASSES));
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLiveClassesFragment);
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelLiveClassesFragment);
        AppHost.settle(Duration.ofSeconds(1));

        // the class of data.json starts 2026-12-16 10:00 UTC: page the calendar to its month, tap its day
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(1797415200000L);
        pickDay((CustomCalendarView) shown.requireView().findViewById(R.id.calendarView), day);
        AppHost.settle(Duration.ofMillis(500));

        List<String> texts = AppHost.texts(shown.requireView());
        assertTrue(texts.toString(), texts.contains("Live lab: looking at cells"));
        assertTrue(texts.toString(), texts.contains("Tara Tutor"));
    }

    /** Taps the calendar's month arrows until the day's month shows, then the day's cell. */
    private static void pickDay(CustomCalendarView calendar, Calendar day) {
        Calendar shown = Calendar.getInstance();
        int months = (day.get(Calendar.YEAR) - shown.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - shown.get(Calendar.MONTH);
        ViewGroup header = (ViewGroup) calendar.getChildAt(0);
        for (int i = 0; i < Math.abs(months); i++) {
            header.getChildAt(months > 0 ? 2 : 0).performClick();
        }
        ViewGroup days = (ViewGroup) calendar.getChildAt(2);
        String label = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        for (int w = 0; w < days.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) days.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                View cell = week.getChildAt(d);
                if (label.equals(((TextView) cell).getText().toString())) {
                    cell.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no day " + label + " in the calendar");
    }
}
