/*
 * Callback contract with one date method and two time overloads; every call carries the picked
 * value as text plus a tag string.
 */
package com.talbevel.app.interfaces;

import java.util.Calendar;

/**
 * Told when a date or a time is picked.
 */
public interface OnDateSelectListener {

    void onDateSet(String date, String tag, Calendar calendar);

    void onTimeSet(String time, String tag);

    void onTimeSet(String time, String tag, long timeInMillis);

}
