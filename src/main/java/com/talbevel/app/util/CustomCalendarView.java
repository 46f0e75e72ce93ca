/*
 * Builds a month calendar in code: a header with previous and next buttons around the month name,
 * a row of week day names, and a fixed grid of six weeks by seven days. showMonth() fills the grid
 * for shownMonth, keeps the Date of every filled cell in dayDates, clears all marks and then
 * reports each date to the listener through onDayOfMonthAdded. The listener marks days with
 * markCirclesOnDate. Because showMonth wipes the marks, marking has to happen again after every
 * redraw. Clicks on cells and buttons reach the listener only for cells that hold a date.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A month calendar: the month name between previous and next buttons, the week day names and
 * the days of the month. Each day drawn is reported to the listener (onDayOfMonthAdded), which
 * can mark the days that have entries with markCirclesOnDate; taps on days and on the buttons
 * go to the listener too.
 */
public class CustomCalendarView extends LinearLayout {

    /**
     * What the screen showing the calendar is told.
     */
    public interface CustomCalendarListener {
        void onDayClick(Date date);

        void onDayLongClick(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();

        void onDayOfMonthAdded(Date date);
    }

    /**
     * The month shown; the buttons move it one month at a time, and showMonth reads only its year
     * and month.
     */
    private final Calendar shownMonth = Calendar.getInstance();
    private CustomCalendarListener listener;
    private TextView monthText;
    private LinearLayout daysLayout;
    /**
     * 42 cells are six weeks of seven days, enough for any month and any first week day.
     */
    private final TextView[] dayViews = new TextView[42];
    /**
     * Parallel to dayViews: the midnight date of each cell, or null for cells outside the month.
     */
    private final Date[] dayDates = new Date[42];

    public CustomCalendarView(Context context) {
        super(context);
        build();
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        build();
    }

    /**
     * Redraws straight away so the new listener receives onDayOfMonthAdded for the month already
     * on screen.
     */
    public void setRobotoCalendarListener(CustomCalendarListener calendarListener) {
        listener = calendarListener;
        showMonth();
    }

    /**
     * Marks the day with a circle; count entries fall on it (no circle for 0).
     */
    public void markCirclesOnDate(Date date, int count) {
        // A date outside the shown month finds no cell and is ignored.
        int index = indexOf(date);
        if (index < 0) {
            return;
        }
        TextView view = dayViews[index];
        if (count <= 0) {
            view.setBackground(null);
            return;
        }
        // A new outline circle is made for each call, so marking a day twice only replaces its
        // background.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke(dp(1), Color.GRAY);
        view.setBackground(circle);
    }

    private int indexOf(Date date) {
        if (date == null) {
            return -1;
        }
        // Matching on year and day of year ignores the time of day, so any moment of a day finds
        // that day's cell.
        Calendar wanted = Calendar.getInstance();
        wanted.setTime(date);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < dayDates.length; i++) {
            if (dayDates[i] == null) {
                continue;
            }
            day.setTime(dayDates[i]);
            if (day.get(Calendar.YEAR) == wanted.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == wanted.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return -1;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds all views once. Later months reuse the same 42 cells and only change their text and
     * dates.
     */
    private void build() {
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button left = new Button(getContext());
        left.setText("<");
        left.setOnClickListener(v -> {
            // The month moves before the listener is told, so the listener sees the new month's
            // onDayOfMonthAdded calls first and its button callback last.
            shownMonth.add(Calendar.MONTH, -1);
            showMonth();
            if (listener != null) {
                listener.onLeftButtonClick();
            }
        });
        Button right = new Button(getContext());
        right.setText(">");
        right.setOnClickListener(v -> {
            shownMonth.add(Calendar.MONTH, 1);
            showMonth();
            if (listener != null) {
                listener.onRightButtonClick();
            }
        });
        monthText = new TextView(getContext());
        monthText.setGravity(Gravity.CENTER);
        monthText.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(monthText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(getContext());
        Calendar names = Calendar.getInstance();
        // Starts the names at the locale's first week day, the same order showMonth uses for the
        // grid.
        names.set(Calendar.DAY_OF_WEEK, names.getFirstDayOfWeek());
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(dayName.format(names.getTime()));
            weekDays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            names.add(Calendar.DAY_OF_WEEK, 1);
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        daysLayout = new LinearLayout(getContext());
        daysLayout.setOrientation(VERTICAL);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int day = 0; day < 7; day++) {
                // The row-major index links each cell to its slot in dayViews and dayDates.
                final int index = week * 7 + day;
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setPadding(0, dp(8), 0, dp(8));
                view.setOnClickListener(v -> {
                    // The lambda reads dayDates at click time, so a cell always reports the date
                    // it shows now; empty cells report nothing.
                    if (listener != null && dayDates[index] != null) {
                        listener.onDayClick(dayDates[index]);
                    }
                });
                view.setOnLongClickListener(v -> {
                    if (listener != null && dayDates[index] != null) {
                        listener.onDayLongClick(dayDates[index]);
                    }
                    // Always consumes the long press, even on an empty cell, so no ordinary click
                    // follows it.
                    return true;
                });
                dayViews[index] = view;
                row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            daysLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(daysLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth();
    }

    private void showMonth() {
        // Returns early if the views are not built yet.
        if (monthText == null) {
            return;
        }
        monthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        // Works on a copy so that setting the day of month never changes shownMonth itself.
        Calendar day = (Calendar) shownMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The number of empty cells before day 1. Example: the 1st is a Wednesday (4) and weeks
        // start on Sunday (1), so (4 - 1 + 7) % 7 = 3 and day 1 lands in cell 3; with Monday first
        // it is 2.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView view = dayViews[i];
            // Clears every mark from the previous month before the listener marks the days again.
            view.setBackground(null);
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                view.setText("");
                dayDates[i] = null;
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // getTime returns a new Date each time, so each cell keeps its own midnight date.
            dayDates[i] = day.getTime();
            view.setText(String.valueOf(dayOfMonth));
        }
        // Runs only after the whole grid is filled, so markCirclesOnDate finds any day of the
        // month during these calls.
        if (listener != null) {
            for (Date date : dayDates) {
                if (date != null) {
                    listener.onDayOfMonthAdded(date);
                }
            }
        }
    }
}
