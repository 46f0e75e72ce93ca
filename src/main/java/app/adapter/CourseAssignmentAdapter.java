/*
 * Shows course events in a RecyclerView, each row an icon chosen by event type plus a title.
 * Tapping the title is handled by CourseItemClickListener with the row's position. Each item is a
 * list of strings where index 0 is the title and index 2 is the type key. The view holder is an
 * inner class, so its icon binder reaches the adapter's context through the holder.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;


import java.util.ArrayList;
import android.view.LayoutInflater;

public class CourseAssignmentAdapter extends RecyclerView.Adapter<CourseAssignmentAdapter.AssignmentViewHolder> {

    public String practiceMode = "practice", liveMode = "live";

    public int spanCount, itemLimit, selectedPosition;

    public boolean isHighlighted, isSelectable;

    public ArrayList<ArrayList<String>> items;

    public String headerTitle;

    public Context context;

    public CourseAssignmentAdapter(Context context, ArrayList<ArrayList<String>> items, int spanCount) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AssignmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for layout parameters but not attached (false),
        // because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_list_assignment_in_course_adapter, parent, false);
        return new AssignmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssignmentViewHolder holder, final int position) {
        // The type at index 2 must not be null, because bindEventIcon calls equals on it.
        AssignmentViewHolder.bindEventIcon(holder, items.get(position).get(2));
        holder.title.setText(items.get(position).get(0));
        // A new listener is made on every bind, so a recycled row always reports its current
        // position.
        holder.title.setOnClickListener(new CourseItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AssignmentViewHolder extends RecyclerView.ViewHolder {

        public CustomAnimatedImageViewLayout icon;
        public CustomAnimatedTextView title;

        public AssignmentViewHolder(View itemView) {
            super(itemView);
            icon = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.eventIcon_changes);
            title = (CustomAnimatedTextView) itemView.findViewById(R.id.eventNameValue_changes);
        }

        /**
         * Maps a type key to a drawable: "assignment" and "assign" share one icon, while "local"
         * and any unknown key leave drawable null. A null drawable clears the image, so a recycled
         * row does not keep the previous item's icon.
         */
        public static void bindEventIcon(AssignmentViewHolder holder, String type) {
            // Icon binding
            Drawable drawable = null;

            if (type.equals("assignment") || type.equals("assign")) {
                drawable = ContextCompat.getDrawable(holder.getAdapter().context, R.drawable.assignment_course_event);

            } else if (type.equals("quiz")) {
                drawable = ContextCompat.getDrawable(holder.getAdapter().context, R.drawable.quiz_course_event);

            } else if (type.equals("course")) {
                drawable = ContextCompat.getDrawable(holder.getAdapter().context, R.drawable.course_event_event);

            } else if (type.equals("user")) {
                drawable = ContextCompat.getDrawable(holder.getAdapter().context, R.drawable.user_event_event);

            } else if (type.equals("local")) {
                // local events get no icon

            } else if (type.equals("timetable_event")) {
                drawable = ContextCompat.getDrawable(holder.getAdapter().context, R.drawable.timetable_grey);
            }

            holder.icon.setImageDrawable(drawable);
        }

        private CourseAssignmentAdapter getAdapter() {
            return CourseAssignmentAdapter.this;
        }
    }
}
