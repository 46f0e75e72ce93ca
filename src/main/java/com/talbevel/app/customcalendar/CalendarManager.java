/*
 * Builds the whole day list up front by stepping a midnight copy of the start day forward one day
 * at a time until it passes the end day. Positions are list indices. Lookups normalise their input
 * to midnight the same way, so that equals can match.
 */
package com.talbevel.app.customcalendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The days of the horizontal calendar, one per position, from the start day to the end day
 * (both included), each at midnight.
 */
public class CalendarManager {

    private final ArrayList<Calendar> days = new ArrayList<>();

    public CalendarManager(Calendar startDate, Calendar endDate) {
        Calendar day = atMidnight(startDate);
        Calendar last = atMidnight(endDate);
        // When the end day is before the start day, the list stays empty and getCount returns 0.
        while (!day.after(last)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static Calendar atMidnight(Calendar date) {
        // Works on a clone, so the caller's calendar is never changed.
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * A copy of the day at position, so callers may change it.
     */
    public Calendar getDateAt(int position) {
        return (Calendar) days.get(position).clone();
    }

    /**
     * The position of the day of date, or -1 when it is outside the range.
     */
    public int getPositionOf(Calendar date) {
        Calendar day = atMidnight(date);
        for (int i = 0; i < days.size(); i++) {
            // Calendar.equals also compares settings such as the time zone, so a date from another
            // zone returns -1. The search is a linear scan.
            if (days.get(i).equals(day)) {
                return i;
            }
        }
        return -1;
    }

    public int getCount() {
        return days.size();
    }
}
