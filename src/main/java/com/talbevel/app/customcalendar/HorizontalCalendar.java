/*
 * Wires a HorizontalCalendarView, which is a RecyclerView, to a CalendarManager. The adapter sizes
 * each cell to a visibleDays share of the strip width, and the cell at selectedPosition gets the
 * selected colours. A LinearSnapHelper settles each scroll on a cell; the idle scroll state then
 * reads the centred position, and select records it, rebinds the old and new cells and calls the
 * listener. Taps and selectDate both go through scrollToCenter, which either smooth-scrolls and
 * leaves the selecting to the idle callback, or selects at once.
 */
package com.talbevel.app.customcalendar;

import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.calendar.CalendarStyle;
import com.talbevel.app.calendar.listener.DateSelectedListener;

import java.util.Calendar;

/**
 * A horizontal strip of days (HorizontalCalendarView) showing visibleDays days at a time. The day
 * in the middle is the selected one: a swipe snaps the nearest day to the middle, a tap moves the
 * tapped day there, and each new selection is told to the DateSelectedListener.
 */
public class HorizontalCalendar {

    public final HorizontalCalendarView recyclerView;
    public final CalendarManager calendarManager;
    public final CalendarStyle style;
    public final int visibleDays;
    public DateSelectedListener calendarListener;
    public int selectedPosition;
    public LinearLayoutManager layoutManager;

    /**
     * Collects the settings; build() makes the calendar in the view of id calendarViewId under
     * rootView.
     */
    public static class Builder {
        public final View rootView;
        public final int calendarViewId;
        public Calendar startDate;
        public Calendar endDate;
        public Calendar selectedDate;
        /**
         * build raises values below 1 to 1, since getItemWidth divides by this number.
         */
        public int visibleDays = 5;
        public CalendarStyle calendarStyle;

        public Builder(View rootView, int calendarViewId) {
            this.rootView = rootView;
            this.calendarViewId = calendarViewId;
        }

        public HorizontalCalendar build() {
            // By default the range runs from one month before now to one month after now.
            if (startDate == null) {
                startDate = Calendar.getInstance();
                startDate.add(Calendar.MONTH, -1);
            }
            if (endDate == null) {
                endDate = Calendar.getInstance();
                endDate.add(Calendar.MONTH, 1);
            }
            if (calendarStyle == null) {
                calendarStyle = new CalendarStyle(this);
            }
            if (visibleDays < 1) {
                visibleDays = 1;
            }
            return new HorizontalCalendar(this);
        }
    }

    HorizontalCalendar(Builder builder) {
        // The view with calendarViewId must be a HorizontalCalendarView.
        recyclerView = builder.rootView.findViewById(builder.calendarViewId);
        calendarManager = new CalendarManager(builder.startDate, builder.endDate);
        style = builder.calendarStyle;
        visibleDays = builder.visibleDays;
        // The selected date defaults to today. A date outside the range falls back to the first
        // day.
        selectedPosition = calendarManager.getPositionOf(builder.selectedDate != null ? builder.selectedDate : Calendar.getInstance());
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
        // Kept equal to selectedPosition, both here and in select.
        recyclerView.centerPosition = selectedPosition;
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Cells must draw into the side padding that is set once the strip has its width.
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(new DaysAdapter());
        // LinearSnapHelper.attachToRecyclerView throws when a fling listener is already set, so
        // any existing one is cleared first.
        recyclerView.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Acting only when the strip is idle means the listener fires once per settled
                // scroll, not once per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int center = recyclerView.getPositionOfCenterItem();
                    if (center != RecyclerView.NO_POSITION && center != selectedPosition) {
                        select(center);
                    }
                }
            }
        });
        // Posted so that it runs after layout, when getWidth is real. For example, width 1000 with
        // five visible days gives cells of 200 and a side padding of 400, which puts the first
        // cell's centre at 500.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The side padding lets the first and the last day reach the middle.
                int side = (recyclerView.getWidth() - getItemWidth()) / 2;
                recyclerView.setPadding(side, recyclerView.getPaddingTop(), side, recyclerView.getPaddingBottom());
                // Offset 0 is measured from the padded start, so this places the selected cell in
                // the middle.
                layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            }
        });
    }

    public void setCalendarListener(DateSelectedListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Moves the day of date to the middle; the listener is told once the strip stops.
     */
    public void selectDate(Calendar date) {
        // A date outside the range is ignored.
        int position = calendarManager.getPositionOf(date);
        if (position >= 0) {
            scrollToCenter(position);
        }
    }

    private void select(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        recyclerView.centerPosition = position;
        // Both the old and the new cell are rebound, so the selected colours move across.
        recyclerView.getAdapter().notifyItemChanged(previous);
        recyclerView.getAdapter().notifyItemChanged(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected(calendarManager.getDateAt(position), position);
        }
    }

    private void scrollToCenter(int position) {
        // findViewByPosition returns null for a cell that is off screen. The strip then jumps
        // there, and selection happens at once because no smooth scroll will end in an idle state.
        View child = layoutManager.findViewByPosition(position);
        if (child == null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
            select(position);
            return;
        }
        // This is the distance from the cell's centre to the strip's centre. For example, a cell
        // from 600 to 800 in a strip 1000 wide gives 700 - 500 = 200, a scroll of 200 to the
        // right.
        int dx = (child.getLeft() + child.getRight()) / 2 - recyclerView.getWidth() / 2;
        // A cell that is already centred causes no scroll and so no idle callback, so it is
        // selected directly unless it is already the selection.
        if (dx == 0) {
            if (position != selectedPosition) {
                select(position);
            }
        } else {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    private int getItemWidth() {
        int width = recyclerView.getWidth();
        // Integer division drops the remainder: 1000 / 3 gives 333. Before layout the width is 0,
        // so WRAP_CONTENT is used.
        return width > 0 ? width / visibleDays : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private class DaysAdapter extends RecyclerView.Adapter<DayHolder> {

        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            // Cells created before layout get WRAP_CONTENT, so onBindViewHolder sets the width
            // again on every bind.
            item.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            return new DayHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int position) {
            Calendar day = calendarManager.getDateAt(position);
            boolean selected = position == selectedPosition;
            holder.itemView.getLayoutParams().width = getItemWidth();
            // GONE also removes the space the month line would take.
            holder.month.setVisibility(style.showTopText ? View.VISIBLE : View.GONE);
            holder.month.setText(DateFormat.format(style.monthFormat, day));
            holder.month.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.monthTextSize);
            holder.month.setTextColor(selected ? style.selectedMonthTextColor : style.monthTextColor);
            holder.dayNumber.setText(DateFormat.format(style.dayNumberFormat, day));
            holder.dayNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.datesNumberTextSize);
            holder.dayNumber.setTextColor(selected ? style.selectedDayNumberTextColor : style.dayNumberTextColor);
            holder.dayOfWeek.setText(DateFormat.format(style.dayOfWeekFormat, day));
            holder.dayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.dayOfWeekTextSize);
            holder.dayOfWeek.setTextColor(selected ? style.selectedDayOfWeekTextColor : style.dayOfWeekTextColor);
        }

        @Override
        public int getItemCount() {
            return calendarManager.getCount();
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder {
        final TextView month;
        final TextView dayNumber;
        final TextView dayOfWeek;

        DayHolder(LinearLayout item) {
            super(item);
            month = new TextView(item.getContext());
            dayNumber = new TextView(item.getContext());
            dayOfWeek = new TextView(item.getContext());
            month.setGravity(Gravity.CENTER);
            dayNumber.setGravity(Gravity.CENTER);
            dayOfWeek.setGravity(Gravity.CENTER);
            item.addView(month);
            item.addView(dayNumber);
            item.addView(dayOfWeek);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder's position is not
                    // known, for example during pending adapter updates. Such taps are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // A tap goes through scrolling, so for a visible cell the selection and
                        // the listener call happen when the strip stops.
                        scrollToCenter(position);
                    }
                }
            });
        }
    }
}
