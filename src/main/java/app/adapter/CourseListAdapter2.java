/*
 * Shows CourseListDTO items as data-bound headers and keeps one of them highlighted as selected.
 * The selected index and its header view are static, so every instance of the adapter shares them.
 * The constructor sets the index, and onBindViewHolder records the header and number view of the
 * row at that index. An attach listener on the RecyclerView finds the selected header again after
 * reattachment and drops it on detach. Header taps go to a CourseSelectListener, which receives
 * the adapter, the position and the holder.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.TalbevelCourseMergedListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.CourseListItemBinding;

import app.log.AppLogger;

import java.util.List;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class CourseListAdapter2 extends RecyclerView.Adapter {

    public static CustomAlphaAnimatedLinearLayout selectedHeader;
    public CustomAnimatedTextView selectedNumberTopic;
    public List<CourseListDTO> courses;
    /**
     * Assigned only in onCreateViewHolder, so onBindViewHolder relies on a holder having been
     * created first, which RecyclerView does before any bind.
     */
    public Context context;
    public TalbevelCourseMergedListFragment fragment;
    public RecyclerView recyclerView;
    public CustomAnimatedButton button;
    /**
     * Counts calls to getItemCount. Each call increments it and logs the new value.
     */
    public int itemCountCalls = 0;
    public static int selectedPosition;

    public CourseListAdapter2(Context context, List<CourseListDTO> courses,
                              AppLogger appLogger, TalbevelCourseMergedListFragment fragment, CustomAnimatedButton button,RecyclerView recyclerView, int defaultindex) throws Exception {
        this.courses = courses;
        this.fragment = fragment;
        this.button = button;
        this.recyclerView = recyclerView;
        CourseListAdapter2.selectedPosition = defaultindex;
        if (recyclerView != null) {
            recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // findViewHolderForAdapterPosition returns null when that row is not laid out,
                    // and then selectedHeader keeps its old value.
                    RecyclerView.ViewHolder holder = CourseListAdapter2.this.recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (holder instanceof CourseViewHolder) {
                        selectedHeader = ((CourseViewHolder) holder).binding.courseHeader;
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The header is cleared only while it is still inside this RecyclerView, so a
                    // header from another list is kept.
                    if (selectedHeader != null && CourseListAdapter2.this.recyclerView.findContainingItemView(selectedHeader) != null) {
                        selectedHeader = null;
                    }
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        Log.e("count", String.valueOf(++itemCountCalls));
        return courses.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;

        viewHolder.binding.setCourse(courses.get(position));
        viewHolder.binding.executePendingBindings();
        viewHolder.binding.courseHeader.setTag(position);

        // Both branches set the selected flag, text colour and background, so a recycled holder
        // never keeps the highlight of its previous row.
        if (position == selectedPosition) {
            viewHolder.binding.courseHeader.setSelected(true);
            viewHolder.binding.numberTopic.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.com_facebook_blue));
            viewHolder.binding.numberTopic.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.course_selected_true));
            selectedHeader = viewHolder.binding.courseHeader;
            selectedNumberTopic = viewHolder.binding.numberTopic;
        } else {
            viewHolder.binding.courseHeader.setSelected(false);
            viewHolder.binding.numberTopic.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.binding.numberTopic.setBackground(context.getResources().getDrawable(R.drawable.course_selected_false));
        }


        viewHolder.binding.courseHeader.setOnClickListener(new CourseSelectListener(this,position, viewHolder));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CourseListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.course_list_item,parent,false);
        context = parent.getContext();
        return new CourseViewHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {return 1;}

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items move.
        return position;
    }


    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public final CourseListItemBinding binding;
        public CourseViewHolder(CourseListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
