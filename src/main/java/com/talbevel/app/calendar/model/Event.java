/*
 * Immutable pair of a dot colour and an instant. CompactCalendarController matches it to a day by
 * year, month and day of month in the default time zone.
 */
package com.talbevel.app.calendar.model;

/**
 * An event mark of the month calendar: a dot of the given colour under the day of timeInMillis.
 */
public class Event {

    private final int color;
    private final long timeInMillis;

    public Event(int color, long timeInMillis) {
        this.color = color;
        this.timeInMillis = timeInMillis;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
