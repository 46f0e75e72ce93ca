package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.UpcomingEventsItemBinding;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseModule;

import java.util.List;

/**
 * Upcoming events row of the dashboard: the type, name, icon and date of each activity. The list
 * is assigned from outside (it may start as null), so any change to it needs a notify call from
 * the caller.
 */
public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {

    public List<CourseModule> eventList;

    public EventListAdapter(List<CourseModule> eventList) {
        this.eventList = eventList;
    }

    @Override
    public int getItemCount() {
        return eventList != null ? eventList.size() : 0;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UpcomingEventsItemBinding binding = UpcomingEventsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EventViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        UpcomingEventsItemBinding binding = holder.binding;
        Context context = binding.getRoot().getContext();
        try {
            CourseModule event = eventList.get(position);
            binding.tvType.setText(event.typeLabel != null ? event.typeLabel : event.type);
            binding.tvEventName.setText(event.name);
            binding.ivIcon.setImageResource(getTypeIcon(event.type));
            // Meetings show when they start, the other activities when they close.
            boolean isMeeting = "zoom".equals(event.type) || "msteams".equals(event.type);
            binding.tvEventTimeLabel.setText(context.getString(isMeeting ? R.string.duedate_showcase : R.string.enddate_showcase));
            String time = isMeeting ? event.startDate : event.endDate;
            binding.tvEventTime.setText(ApplicationUtil.getDayDateTimeAnotherFormat(Long.parseLong(time)));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        binding.executePendingBindings();
    }

    private static int getTypeIcon(String type) {
        if (type == null) {
            return R.drawable.place_holder;
        }
        switch (type) {
            case "assign":
                return R.drawable.ic_assignment;
            case "quiz":
                return R.drawable.ic_quiz;
            case "zoom":
                return R.drawable.ic_zoom;
            case "msteams":
                return R.drawable.ic_msteams;
            case "questionnaire":
                return R.drawable.ic_questionaire;
            case "trainingevent":
                return R.drawable.ic_training_event;
            default:
                return R.drawable.place_holder;
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public final UpcomingEventsItemBinding binding;

        public EventViewHolder(UpcomingEventsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
