/*
 * Checks that a live class brought by the post-login sync is listed on its day in the live classes
 * screen that drawer item 34 opens. The test pages the screen's CustomCalendarView to the class's
 * month with the header arrows and taps the day's cell. It then waits for the class title and the
 * tutor's name among the fragment's texts.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.util.CustomCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * From the start: after a typed login the sync it starts brings the live classes of the user's
 * courses (TalbevelLiveClassSyncService); the drawer's "Live classes" item (34) lists the class on
 * the day the learner taps in its calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelLiveClassesFragmentTest {

    @Test
    public void theSyncedLiveClassIsListedOnItsDay() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            login.openDrawerItem(34);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLiveClassesFragment);
            Fragment shown = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelLiveClassesFragment);
            // One second of settling lets the screen finish loading before the calendar is paged.
            AppHost.settle(Duration.ofSeconds(1));

            // the class of data.json starts 2026-12-16 10:00 UTC: page the calendar to its month, tap its day
            Calendar day = Calendar.getInstance();
            // The day's year, month and date are then read from this Calendar in the JVM's default
            // time zone.
            day.setTimeInMillis(1797415200000L);
            pickDay((CustomCalendarView) shown.requireView().findViewById(R.id.calendarView), day);
            AppHost.follow(Duration.ofSeconds(5), a -> AppHost.texts(shown.requireView()).contains("Live lab: looking at cells"));

            List<String> texts = AppHost.texts(shown.requireView());
            assertTrue(texts.toString(), texts.contains("Live lab: looking at cells"));
            assertTrue(texts.toString(), texts.contains("Tara Tutor"));
        }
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
