/*
 * Binds ActivityNotification entries from an observable list into RecyclerView rows through data
 * binding. Each row receives the notification and this adapter as binding variables. The wallclick
 * view is tagged with the notification's entity id, entity class and course id, so code that reads
 * the tag can find the target without the list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.ActivitynotificationadapterBinding;

import app.model.ActivityNotification;
import android.view.LayoutInflater;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {


    public Context context;
    public ObservableList<ActivityNotification> data;

    public NotificationAdapter(ObservableArrayList<ActivityNotification> data){
        this.data = data;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activitynotificationadapter,parent,false);
        // The constructor receives no context, so it is taken from the parent on view creation; it
        // stays null until the first row is created.
        this.context = parent.getContext();

        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        final ActivityNotification student = data.get(position);

        holder.binding.setWallObj(student);

        // The parts are joined with commas and not escaped; for example, entity 12 of class "quiz"
        // in course 7 gives "12,quiz,7".
        holder.binding.wallclick.setTag(student.entityId+","+student.entityClass+","+student.courseId);

        holder.binding.setWallListAdapter(NotificationAdapter.this);
        // Applies the new values right away, so a recycled row does not briefly show the previous
        // notification.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ActivitynotificationadapterBinding binding;

        public NotificationViewHolder(View itemView){
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
