/*
 * Reports which day sits at the middle of a horizontal RecyclerView of days.
 * getPositionOfCenterItem scans the laid-out children for the one whose centre is nearest the
 * strip's centre. When no child has an adapter position, it falls back to the public
 * centerPosition field, which callers keep up to date.
 */
package com.talbevel.app.customcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The strip of days of a HorizontalCalendar; the layout declares it, HorizontalCalendar fills it.
 */
public class HorizontalCalendarView extends RecyclerView {

    /**
     * The position of the last selected day, answered while no day is laid out.
     */
    public int centerPosition = 0;

    public HorizontalCalendarView(Context context) {
        super(context);
    }

    public HorizontalCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalCalendarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter position of the day nearest to the middle of the strip.
     */
    public int getPositionOfCenterItem() {
        // Example: a width of 1080 gives a centre of 540, and a child spanning 500..620 has centre
        // 560, distance 20. Because the comparison is strict, a tie keeps the earlier child, and
        // children reporting NO_POSITION are skipped.
        int center = getWidth() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION && distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        return best == NO_POSITION ? centerPosition : best;
    }
}
