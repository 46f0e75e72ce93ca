/*
 * Binds timetable events to dashboard rows through TimetableDashboardItemBinding. Each row shows
 * the event's date and time from its timestart, the resource name of its item when present, and an
 * optional theme background. A click on a row goes to a TimeTableEventClickListener holding this
 * adapter and the row position. timetables is never assigned in this class, so it has to be set
 * from outside before any rows appear; until then the count is 0.
 */
package app.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.TimetableDashboardItemBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.EventInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class TimetableAdapter extends RecyclerView.Adapter {

    /**
     * Holds whichever binding was inflated last; each row uses the binding kept in its own holder.
     */
    public TimetableDashboardItemBinding binding;
    public ArrayList<EventInfo> timetables;
    public int requestCode = 1001;

    @Override
    public int getItemCount() {
        return timetables != null ? timetables.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimetableViewHolder h = (TimetableViewHolder) holder;
        EventInfo timetable = timetables.get(position);
        h.binding.setDatamodel(timetable);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        // timestart is a string of seconds; it is parsed and multiplied by 1000 to get Date's
        // milliseconds, so "90" becomes 90000 ms. The parse sits outside the try, so a null or
        // non-numeric value throws from this method.
        String sdate = dateFormat.format(new Date(Long.parseLong(timetables.get(position).timestart) * 1000));
        h.binding.dateId.setText(sdate);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm aa");
        String stime = timeFormat.format(new Date(Long.parseLong(timetables.get(position).timestart) * 1000));
        h.binding.timeId.setText(stime);



        try {
            if (timetables.get(position).item != null) {
                h.binding.teacherId.setText(timetables.get(position).item.resoursename);
            }
            // The theme colour is applied only when it is set; a string that Color.parseColor
            // rejects throws IllegalArgumentException, which the catch logs.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
                h.binding.timetableLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));


        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        h.binding.mainItemLayout.setOnClickListener(new TimeTableEventClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.timetable_dashboard_item, viewGroup, false);

        return new TimetableViewHolder(binding);
    }

    public class TimetableViewHolder extends RecyclerView.ViewHolder {
        public TimetableDashboardItemBinding binding;

        public TimetableViewHolder(TimetableDashboardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
