/*
 * Keeps currentMonth pinned to midnight of day 1 of the shown month, and keeps selectedDay as a
 * full instant. CompactCalendarView reads both, together with the events list, when it draws and
 * when it maps a tap back to a day.
 */
package com.talbevel.app.compactcalendarview;

import com.talbevel.app.calendar.model.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The state of a CompactCalendarView: the month shown, the selected day, the first day of the
 * week and the events (screens clear events before adding the events of another course).
 */
public class CompactCalendarController {

    public final List<Event> events = new ArrayList<>();
    public final Calendar currentMonth = Calendar.getInstance();
    public final Calendar selectedDay = Calendar.getInstance();
    public boolean shouldShowMondayAsFirstDay = true;
    public boolean shouldSelectFirstDayOfMonthOnScroll = true;

    public CompactCalendarController() {
        setCurrentDate(new Date());
    }

    public void setCurrentDate(Date date) {
        selectedDay.setTime(date);
        currentMonth.setTime(date);
        // Pinning the shown month to day 1 means adding months never clamps to a shorter month's
        // last day, and the year and month fields alone identify the shown month.
        toFirstDayOfMonth(currentMonth);
    }

    public Date getFirstDayOfCurrentMonth() {
        return currentMonth.getTime();
    }

    /**
     * Shows the month offset months away; the selected day moves to its first day when
     * shouldSelectFirstDayOfMonthOnScroll is set.
     */
    public void scrollMonth(int offset) {
        currentMonth.add(Calendar.MONTH, offset);
        if (shouldSelectFirstDayOfMonthOnScroll) {
            // The selected day becomes midnight of the new month's first day, because currentMonth
            // is already pinned there.
            selectedDay.setTime(currentMonth.getTime());
        }
    }

    /**
     * The column (0..6) of the first day of the shown month.
     */
    public int getFirstDayColumn() {
        int dayOfWeek = currentMonth.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 through Saturday 7. With Monday first, Sunday gives (1+5)%7 =
        // 6 and Monday gives 0. With Sunday first, Sunday gives 0.
        return shouldShowMondayAsFirstDay ? (dayOfWeek + 5) % 7 : dayOfWeek - 1;
    }

    /**
     * The events on the day of day of the shown month.
     */
    public List<Event> getEventsOn(int dayOfMonth) {
        List<Event> dayEvents = new ArrayList<>();
        // Every call scans all events and returns a new list, which is empty when nothing matches.
        // Days are compared in the default time zone.
        Calendar eventDay = Calendar.getInstance();
        for (Event event : events) {
            eventDay.setTimeInMillis(event.getTimeInMillis());
            if (eventDay.get(Calendar.YEAR) == currentMonth.get(Calendar.YEAR)
                    && eventDay.get(Calendar.MONTH) == currentMonth.get(Calendar.MONTH)
                    && eventDay.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
                dayEvents.add(event);
            }
        }
        return dayEvents;
    }

    /**
     * Only the day and the time of day change, so the year and month of calendar stay as they
     * were.
     */
    static void toFirstDayOfMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
