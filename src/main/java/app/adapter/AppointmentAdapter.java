/*
 * Shows one row per date, each row holding a group of appointments that the layout shows in an
 * inner list, with the day, month and year printed beside it. The groups list and the timestamp
 * list are read by the same position, so entry i of one belongs to entry i of the other. The
 * context used for the divider drawable is captured in onCreateViewHolder, so binding relies on a
 * holder having been created first, which RecyclerView does.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.AppointmentadapterBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.databinding.DataBindingUtil;

import app.course.model.ItemHolder;
import app.model.Appointment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import android.view.LayoutInflater;

public class AppointmentAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * One inner list per row; its index must match the same index in timestamps.
     */
    public ObservableArrayList<ObservableArrayList<Appointment>> appointments;
    /**
     * Seconds since the epoch, one per row; the empty list created here is replaced by the
     * constructor argument.
     */
    public ObservableArrayList<Long> timestamps = new ObservableArrayList<>();

    public AppointmentAdapter(ObservableArrayList<ObservableArrayList<Appointment>> appointments, ObservableArrayList<Long> timestamp) {
        this.appointments = appointments;
        this.timestamps = timestamp;
    }

    @Override
    public int getItemCount() {
        // A null group list yields zero rows. The timestamp list is not consulted here, so it must
        // hold at least as many entries as there are groups.
        return appointments == null ? 0 : appointments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppointmentAdapter.AppointmentViewHolder appHolder = (AppointmentAdapter.AppointmentViewHolder) holder;

        ObservableArrayList<Appointment> data = appointments.get(position);
        // The group is wrapped in an ItemHolder so the layout can bind it as appObj and feed the
        // inner list.
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.items = data;
        appHolder.binding.setAppObj(itemHolder);

        // timestamp in seconds
        long timeStamp = timestamps.get(position);


        // Day, month and year each get their own formatter and Calendar set to the same instant,
        // all in the device's default time zone. "dd" gives a two-digit day, "MMM" the short month
        // name and "yyyy" the four-digit year.
        SimpleDateFormat day = new SimpleDateFormat("dd");
        day.setTimeZone(TimeZone.getDefault());
        Calendar calendar_day = Calendar.getInstance();
        // Seconds are scaled to milliseconds in long arithmetic, e.g. 90 becomes 90000.
        calendar_day.setTimeInMillis(timeStamp * 1000L);
        appHolder.binding.appdatedisplay.setText(day.format(calendar_day.getTime()));

        SimpleDateFormat month = new SimpleDateFormat("MMM");
        month.setTimeZone(TimeZone.getDefault());
        Calendar calendar_month = Calendar.getInstance();
        calendar_month.setTimeInMillis(timeStamp * 1000L);
        appHolder.binding.appmonth.setText(month.format(calendar_month.getTime()));

        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        year.setTimeZone(TimeZone.getDefault());
        Calendar calendar_year = Calendar.getInstance();
        calendar_year.setTimeInMillis(timeStamp * 1000L);
        appHolder.binding.appyear.setText(year.format(calendar_year.getTime()));

        // An empty theme string falls back to the green resource color. A non-empty one must be a
        // string Color.parseColor accepts, or it throws IllegalArgumentException.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            appHolder.binding.appdatedisplay.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            appHolder.binding.appmonth.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            appHolder.binding.appyear.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            appHolder.binding.appdatedisplay.setTextColor(androidx.core.content.ContextCompat.getColor(ApplicationUtil.getApplicatioContext(),R.color.color_green));
            appHolder.binding.appmonth.setTextColor(androidx.core.content.ContextCompat.getColor(ApplicationUtil.getApplicatioContext(),R.color.color_green));
            appHolder.binding.appyear.setTextColor(androidx.core.content.ContextCompat.getColor(ApplicationUtil.getApplicatioContext(),R.color.color_green));
        }
        // The divider drawable is loaded through the context saved in onCreateViewHolder.
        appHolder.binding.recycleeappinner.addItemDecoration(new AppointmentAdapter.DividerItemDecoration2(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.divider)));
        appHolder.binding.setAppListAdapter(this);
        // Applies the bindings at once so the row shows its data before it is laid out.
        appHolder.binding.executePendingBindings();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointmentadapter, parent, false);
        // Saved for onBindViewHolder, which needs a context for the divider drawable.
        this.context = parent.getContext();
        return new AppointmentViewHolder(view);
    }

    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        public AppointmentadapterBinding binding;

        public AppointmentViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Draws a drawable as a full-width line under the inner list's rows.
     */
    public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
        public Drawable divider;

        public DividerItemDecoration2(Drawable divider) {
            this.divider = divider;

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line spans the list's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // With one child the loop bound is -1, so nothing is drawn; with zero children
            // likewise.
            int childCount = parent.getChildCount();
            // draw a divider below every child except the last one
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts below the child's bottom margin, e.g. bottom 200 and margin 8
                // with an intrinsic height of 2 gives bounds 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
