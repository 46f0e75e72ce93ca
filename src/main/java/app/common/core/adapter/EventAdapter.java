/*
 * RecyclerView adapter over a list of CourseModule objects: onCreateViewHolder inflates one row
 * binding per holder, and onBindViewHolder fills that row from the module at the given position.
 * The constructor keeps the caller's list itself, so later changes to it show only after the
 * caller notifies the adapter. Each bind runs inside one try block, so a bad row, such as a date
 * that is not a number, is logged and the views after the failing step keep whatever a recycled
 * row left there.
 */
package app.common.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.ActivitiesListItemBinding;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseModule;

import java.util.List;

/**
 * Activities of the selected calendar day: type, name, date and completion of each one. A
 * restricted activity shows its restriction message.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    public final List<CourseModule> events;

    public EventAdapter(List<CourseModule> events) {
        this.events = events;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of a NullPointerException.
        return events != null ? events.size() : 0;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ActivitiesListItemBinding binding = ActivitiesListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EventViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        ActivitiesListItemBinding binding = holder.binding;
        Context context = binding.getRoot().getContext();
        try {
            CourseModule event = events.get(position);
            binding.tvType.setText(event.typeLabel != null ? event.typeLabel : event.type);
            binding.tvName.setText(event.name);
            binding.ivType.setImageResource(getTypeIcon(event.type));
            // Meetings ("zoom", "msteam") show when they start, the other activities when they end.
            boolean isMeeting = "zoom".equals(event.type) || "msteam".equals(event.type);
            binding.tvDateStatus.setText(context.getString(isMeeting ? R.string.duedate_showcase : R.string.enddate_showcase));
            String date = isMeeting ? event.startDate : event.endDate;
            // Long.parseLong throws on a null or non-numeric date, and the catch below then skips
            // the remaining steps of this bind.
            binding.tvDate.setText(ApplicationUtil.formatDateString(Long.parseLong(date), "d MMM yyyy"));
            // The boxed status is compared with 1 only when non-null, so null or any other value
            // hides the check; INVISIBLE keeps its layout space.
            binding.icCheck.setVisibility(event.completionStatus != null && event.completionStatus == 1 ? View.VISIBLE : View.INVISIBLE);
            // Only an explicit FALSE shows the restriction; null counts as available.
            if (Boolean.FALSE.equals(event.cmAvailablity)) {
                binding.statusRestrict.setVisibility(View.VISIBLE);
                binding.statusRestrict.setText(event.cmAvailablityMsg);
            } else {
                binding.statusRestrict.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Sits outside the try, so the binding is flushed even when filling the row failed.
        binding.executePendingBindings();
    }

    /**
     * Null and unknown types fall back to the placeholder; "zoom" and "msteam" match the strings
     * that isMeeting tests.
     */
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
            case "msteam":
                return R.drawable.ic_msteams;
            case "questionnaire":
                return R.drawable.ic_questionaire;
            case "trainingevent":
                return R.drawable.ic_training_event;
            case "lesson":
                return R.drawable.ic_lesson;
            case "page":
                return R.drawable.ic_page;
            default:
                return R.drawable.place_holder;
        }
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row views without findViewById.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public final ActivitiesListItemBinding binding;

        public EventViewHolder(ActivitiesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
