/*
 * Draws a 7-column grid: its first row holds weekday initials and the six rows below hold the
 * days. All month, selection and event state lives in the CompactCalendarController, which the
 * view reads on each draw. Touches go through a GestureDetector. Taps map back to a date through
 * getDayAt, and horizontal flings move the month on the controller and redraw. The listener is
 * called only after the controller has been updated and a redraw has been requested.
 */
package com.talbevel.app.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talbevel.app.calendar.model.Event;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month calendar: a row of week day initials and the days of the month in up to six rows, with
 * a dot for each event of a day (up to three) under its number. A tap on a day selects it and is
 * told to the listener (onDayClick); a horizontal swipe shows the next or the previous month
 * (onMonthScroll with its first day).
 */
public class CompactCalendarView extends View {

    /**
     * Told of a tap on a day and of a change of month.
     */
    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    /**
     * Six rows fit any month: 31 days starting in the last column need 6 + 31 = 37 cells.
     */
    private static final int ROWS = 6;
    /**
     * Events beyond the first three of a day get no dot.
     */
    private static final int MAX_DOTS = 3;

    public final CompactCalendarController compactCalendarController = new CompactCalendarController();
    public CompactCalendarViewListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompactCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The density turns dp into pixels for the dot size.
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A size of 14sp, scaled by the user's font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what makes the detector go on to report the tap or
                // the fling that follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Date day = getDayAt(e.getX(), e.getY());
                // A tap on the header row or on an empty cell is consumed but changes nothing.
                if (day != null) {
                    compactCalendarController.selectedDay.setTime(day);
                    invalidate();
                    if (listener != null) {
                        listener.onDayClick(day);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null. A fling that is more vertical than horizontal returns false, so
                // onTouchEvent passes the event on to View's own handling.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A negative velocity means the finger moved left, which shows the next month.
                compactCalendarController.scrollMonth(velocityX < 0 ? 1 : -1);
                invalidate();
                if (listener != null) {
                    listener.onMonthScroll(getFirstDayOfCurrentMonth());
                }
                return true;
            }
        });
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void addEvent(Event event, boolean shouldInvalidate) {
        // Events are only appended, and duplicates each draw their own dot. Passing false lets a
        // caller add a batch and redraw once at the end.
        compactCalendarController.events.add(event);
        if (shouldInvalidate) {
            invalidate();
        }
    }

    public Date getFirstDayOfCurrentMonth() {
        return compactCalendarController.getFirstDayOfCurrentMonth();
    }

    /**
     * Shows the month of date with date selected.
     */
    public void setCurrentDate(Date date) {
        compactCalendarController.setCurrentDate(date);
        invalidate();
    }

    public void setShouldShowMondayAsFirstDay(boolean shouldShowMondayAsFirstDay) {
        compactCalendarController.shouldShowMondayAsFirstDay = shouldShowMondayAsFirstDay;
        invalidate();
    }

    /**
     * Whether a change of month selects the first day of the new month.
     */
    public void setShouldShowFirstDayOfMonthSelected(boolean shouldShowFirstDayOfMonthSelected) {
        // No redraw is needed: the flag only takes effect on the next month change.
        compactCalendarController.shouldSelectFirstDayOfMonthOnScroll = shouldShowFirstDayOfMonthSelected;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is tried first, and View's own handling runs only when the detector does
        // not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        // The height is split into seven equal rows: one for the weekday initials and ROWS for the
        // days.
        return getHeight() / (float) (ROWS + 1);
    }

    /**
     * The day of the shown month under x, y, or null for the header row and empty cells.
     */
    private Date getDayAt(float x, float y) {
        // Row -1 is the header row. For example, with cellHeight 50, y = 70 gives row 0.
        int row = (int) (y / cellHeight()) - 1;
        int column = (int) (x / cellWidth());
        if (row < 0 || row >= ROWS || column < 0 || column > 6) {
            return null;
        }
        // With the first day in column 3, row 0 column 3 gives 0 + 3 - 3 + 1 = 1, and row 1 column
        // 0 gives 7 - 3 + 1 = 5. Results below 1 or past the month's length fall on empty cells.
        int dayOfMonth = row * 7 + column - compactCalendarController.getFirstDayColumn() + 1;
        // A clone, so setting the day here leaves the shown month unchanged.
        Calendar day = (Calendar) compactCalendarController.currentMonth.clone();
        if (dayOfMonth < 1 || dayOfMonth > day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day.getTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CompactCalendarController controller = compactCalendarController;
        float cellWidth = cellWidth();
        float cellHeight = cellHeight();
        // The ascent is negative, so subtracting the average of ascent and descent from y centres
        // the text vertically on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;

        // Week day initials, Sunday or Monday first.
        String[] weekDays = new DateFormatSymbols().getShortWeekdays();
        textPaint.setColor(Color.GRAY);
        for (int column = 0; column < 7; column++) {
            // With Monday first, column 0 maps to index 2 (Monday) and column 6 to (7 % 7) + 1 = 1
            // (Sunday).
            int dayOfWeek = controller.shouldShowMondayAsFirstDay ? (column + 1) % 7 + 1 : column + 1;
            String name = weekDays[dayOfWeek];
            // substring(0, 1) would throw on an empty name, so the guard draws nothing for it
            // instead.
            canvas.drawText(name.isEmpty() ? "" : name.substring(0, 1), (column + 0.5f) * cellWidth, cellHeight / 2 - textOffset, textPaint);
        }

        Calendar today = Calendar.getInstance();
        Calendar month = controller.currentMonth;
        // Today and the selected day are only compared by day number once their year and month
        // match the shown month.
        boolean monthOfToday = today.get(Calendar.YEAR) == month.get(Calendar.YEAR) && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        boolean monthOfSelected = controller.selectedDay.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && controller.selectedDay.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        int firstColumn = controller.getFirstDayColumn();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The highlight circle takes 40% of the smaller cell side, so it always fits inside its
        // cell.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        float dotRadius = 2.5f * density;
        for (int dayOfMonth = 1; dayOfMonth <= days; dayOfMonth++) {
            // Cells are counted from the first day row. With the first day in column 6, day 2 is
            // cell 7, which is column 0 of the second day row, so centerY is 2.5 cells.
            int cell = firstColumn + dayOfMonth - 1;
            float centerX = (cell % 7 + 0.5f) * cellWidth;
            float centerY = (cell / 7 + 1.5f) * cellHeight;
            boolean selected = monthOfSelected && controller.selectedDay.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
            boolean isToday = monthOfToday && today.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
            if (selected || isToday) {
                // When a day is both selected and today, the selected colour wins.
                circlePaint.setColor(selected ? Color.rgb(27, 149, 217) : Color.LTGRAY);
                canvas.drawCircle(centerX, centerY, radius, circlePaint);
            }
            // White text stands on the filled selected circle, and black text is used everywhere
            // else.
            textPaint.setColor(selected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(dayOfMonth), centerX, centerY - textOffset, textPaint);

            List<Event> dayEvents = controller.getEventsOn(dayOfMonth);
            int dots = Math.min(dayEvents.size(), MAX_DOTS);
            for (int i = 0; i < dots; i++) {
                circlePaint.setColor(dayEvents.get(i).getColor());
                // Dots are spread symmetrically, three dot radii apart. For three dots the offsets
                // are -1, 0 and 1 times 7.5dp, and for two dots they are -0.5 and 0.5.
                float dotX = centerX + (i - (dots - 1) / 2f) * dotRadius * 3;
                // The dots sit below the number, at three quarters of the highlight radius.
                canvas.drawCircle(dotX, centerY + radius * 0.75f, dotRadius, circlePaint);
            }
        }
    }
}
