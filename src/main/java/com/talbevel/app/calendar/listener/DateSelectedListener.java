/*
 * HorizontalCalendar calls onDateSelected with a copy of the day at midnight and its index in the
 * strip.
 */
package com.talbevel.app.calendar.listener;

import java.util.Calendar;

/**
 * Told when a day of the horizontal calendar becomes the selected (centred) day.
 */
public interface DateSelectedListener {

    void onDateSelected(Calendar date, int position);
}
