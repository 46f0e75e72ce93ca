/*
 * A mutable bag of settings that HorizontalCalendar's adapter reads on every bind. The three
 * formats are android.text.format.DateFormat patterns, the sizes are applied in sp, and the
 * colours are ARGB ints. A selected cell uses the selected* colours and every other cell uses the
 * plain ones.
 */
package com.talbevel.app.calendar;

import com.talbevel.app.customcalendar.HorizontalCalendar;

/**
 * The look of the horizontal calendar: date formats, text sizes (sp) and colours of the month, the
 * day number and the day of week, for the selected day and the others. done() returns the builder
 * it belongs to.
 */
public class CalendarStyle {

    /**
     * Builder.build creates a default style with itself here, so done() lets a chain of style
     * settings return to that same builder.
     */
    public final HorizontalCalendar.Builder builder;

    public String monthFormat = "MMM";
    public String dayNumberFormat = "dd";
    public String dayOfWeekFormat = "EEE";
    public float monthTextSize = 12f;
    public float datesNumberTextSize = 22f;
    public float dayOfWeekTextSize = 12f;
    public int monthTextColor = 0xFF9E9E9E;
    public int dayNumberTextColor = 0xFF9E9E9E;
    public int dayOfWeekTextColor = 0xFF9E9E9E;
    public int selectedMonthTextColor = 0xFF000000;
    public int selectedDayNumberTextColor = 0xFF000000;
    public int selectedDayOfWeekTextColor = 0xFF000000;
    /**
     * Shows the month above each day number.
     */
    public boolean showTopText = true;
    /**
     * Part of the style the screens set; the strip has no arrow buttons, days are reached by a
     * swipe or a tap.
     */
    public boolean showNavigationButtons = false;

    public CalendarStyle(HorizontalCalendar.Builder builder) {
        this.builder = builder;
    }

    public HorizontalCalendar.Builder done() {
        return builder;
    }
}
