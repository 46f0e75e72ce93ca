/*
 * Shows a list of CourseListDTO rows through data binding and styles each row's header, topic
 * number, name and layout from the service URL, the application bundle code and the theme colour
 * string. onCreateViewHolder inflates the row and captures the Context that every binding and
 * styling step uses, so a row must be created before any bind. onBindViewHolder highlights the row
 * whose position equals ApplicationUtil.currentCourseUserPosition, keeps that row's views in
 * fields, and attaches a CourseItemClickListener2 holding this adapter, the position and the
 * holder. Styling is chosen in a fixed order: MAVERICKS in the service URL first, then bundle
 * codes 2 to 5, then the theme colour with an FES override.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppLogger;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.CourseListItemKidsBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.List;

public class CourseListAdapter6 extends RecyclerView.Adapter {
    /**
     * Counts getItemCount calls; each call increments it before logging, so the first value logged
     * is 1.
     */
    public int itemCountCalls = 0;
    public List<CourseListDTO> courses;

    /**
     * Assigned only in onCreateViewHolder, not by the constructor, and read by applyThemeDrawable
     * and every binding step, so it stays null until the first row has been created.
     */
    public Context context;
    public CustomAnimatedButton button;

    public TalbevelKidsCourseListFragment fragment;

    /**
     * Static, so it is shared by every instance of this adapter and holds the header of the last
     * selected row bound by any of them.
     */
    public static LinearLayout selectedCourseHeader;
    /**
     * These view fields point at the most recent row bound at
     * ApplicationUtil.currentCourseUserPosition; rows are recycled, so those views may later show
     * another course.
     */
    public CustomAnimatedTextView selectedNumberTopic;
    public CustomAnimatedTextView selectedCourseFullName;
    public TextView courseFullName;

    public RecyclerView recyclerView;
    public LinearLayout selectedCourseLayout;

    /**
     * The list is kept by reference, so getItemCount reflects later changes made to the same list
     * object.
     */
    public CourseListAdapter6(Context context,
                              List<CourseListDTO> courses, AppLogger appLogger,
                              TalbevelKidsCourseListFragment fragment, CustomAnimatedButton button, RecyclerView recyclerView) throws Exception {
        this.courses = courses;
        this.fragment = fragment;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    // Tints the layers of the selected-course drawable with the theme colour
    public final void applyThemeDrawable() {
        // The casts require course_selected_kids to be a layer list whose item1 and item2 layers
        // are GradientDrawables, or a ClassCastException is thrown; the tinted drawable is not set
        // on any view here.
        LayerDrawable layerDrawable = (LayerDrawable)
                ContextCompat.getDrawable(context, R.drawable.course_selected_kids);
        GradientDrawable item1Drawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.item1);
        GradientDrawable item2Drawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.item2);
        // An empty theme string falls back to color_green; a non-empty one goes through
        // Color.parseColor, which throws IllegalArgumentException on a malformed value.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            item1Drawable.setColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            item2Drawable.setStroke(3, Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            item1Drawable.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            item2Drawable.setStroke(3, ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        }
        // Checked after the theme colour so it overrides it: with theme "#FF0000" and FES in the
        // service URL, both layers end as light_orange.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
            item1Drawable.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            item2Drawable.setStroke(3, ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
        }
    }

    @Override
    public int getItemCount() {
        Log.e("count", String.valueOf(++itemCountCalls));
        return courses.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns a CourseViewHolder.
        final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

        Log.d("Verrel_position", " " + ApplicationUtil.currentCourseUserPosition);
        courseViewHolder.binding.setCourse(courses.get(position));
        // Applies the course data immediately instead of on the next frame, so the styling below
        // runs on an up-to-date row.
        courseViewHolder.binding.executePendingBindings();
        // The row index is stored on the header view so code holding only that view can read which
        // row it belongs to.
        courseViewHolder.binding.courseHeader.setTag(position);

        // Same priority as the colour choices below. In the theme branch the header drawable is
        // set later according to selection, so here only the shared drawable is tinted.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
            courseViewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selection_mav));
        } else if (ApplicationUtil.checkApplicationBundle(context) == 3 ||
                ApplicationUtil.checkApplicationBundle(context) == 2 ||
                ApplicationUtil.checkApplicationBundle(context) == 4 ||
                ApplicationUtil.checkApplicationBundle(context) == 5) {
            courseViewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selection_edcoach));
        } else {
            applyThemeDrawable();
        }

        //added for selection of course
        if (position == ApplicationUtil.currentCourseUserPosition) {

            // Rows are recycled, so each property set in this branch is also set in the else
            // branch; leaving one out would let a previous row's highlight show on a reused view.
            courseViewHolder.binding.courseHeader.setSelected(true);


            // For MAVERICKS and bundle codes 2 to 5 only the text colour changes here; their
            // header look comes from the drawable set above together with the selected state.
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                courseViewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context, R.color.mav_color));
            } else if (ApplicationUtil.checkApplicationBundle(context) == 3 ||
                    ApplicationUtil.checkApplicationBundle(context) == 2 ||
                    ApplicationUtil.checkApplicationBundle(context) == 4 ||
                    ApplicationUtil.checkApplicationBundle(context) == 5) {
                courseViewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context, R.color.edcoach_dark));
            } else {
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    courseViewHolder.binding.numberTopic.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    courseViewHolder.binding.numberTopic.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
                    courseViewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context, R.color.light_orange));
                }
                courseViewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selected_kids));
            }

            // Keeps the selected row's views reachable outside this bind; if more than one bind
            // matches the position, the last one wins.
            selectedCourseHeader = courseViewHolder.binding.courseHeader;
            selectedNumberTopic = courseViewHolder.binding.numberTopic;
            selectedCourseFullName = courseViewHolder.binding.courseFullName;
            selectedCourseFullName.setSelected(true);
            selectedCourseLayout = courseViewHolder.binding.courseLayout;
            // Same three-way choice as the text colour, filling the layout behind the selected
            // row.
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                selectedCourseLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.mav_color));
            } else if (ApplicationUtil.checkApplicationBundle(context) == 3 ||
                    ApplicationUtil.checkApplicationBundle(context) == 2 ||
                    ApplicationUtil.checkApplicationBundle(context) == 4 ||
                    ApplicationUtil.checkApplicationBundle(context) == 5) {
                selectedCourseLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.edcoach_dark));
            } else {
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    selectedCourseLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    selectedCourseLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
                // Overrides the theme colour chosen just above, as in applyThemeDrawable.
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
                    selectedCourseLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                }
            }
            courseFullName = courseViewHolder.binding.courseFullName;
            courseFullName.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {

            // Clearing the selected state matters because a recycled holder may have been the
            // selected row before.
            courseViewHolder.binding.courseHeader.setSelected(false);

            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                courseViewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context, R.color.mav_color));
            } else if (ApplicationUtil.checkApplicationBundle(context) == 3 ||
                    ApplicationUtil.checkApplicationBundle(context) == 2 ||
                    ApplicationUtil.checkApplicationBundle(context) == 4 ||
                    ApplicationUtil.checkApplicationBundle(context) == 5) {
                courseViewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context, R.color.edcoach_dark));
            } else {
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    courseViewHolder.binding.numberTopic.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    courseViewHolder.binding.numberTopic.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
                    courseViewHolder.binding.numberTopic.setTextColor(ContextCompat.getColor(context, R.color.light_orange));
                }
                courseViewHolder.binding.courseHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.course_selected_kids_unselected));
            }
            // White layout and black name undo the coloured layout and white name given to a
            // selected row.
            courseViewHolder.binding.courseLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            courseFullName = courseViewHolder.binding.courseFullName;
            courseFullName.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        // A new listener is created on every bind, carrying this bind's position and holder.
        courseViewHolder.binding.courseHeader.setOnClickListener(new CourseItemClickListener2(this, position, courseViewHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CourseListItemKidsBinding binding = (CourseListItemKidsBinding)
                DataBindingUtil.inflate(layoutInflater, R.layout.course_list_item_kids, parent, false);
        // Kept here because the constructor does not store its Context; the parent's context is
        // used for every later resource and colour lookup.
        context = parent.getContext();
        return new CourseViewHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses the same layout and holder.
        return 1;
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; the binding gives typed access
     * to the row's views.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {

        public final CourseListItemKidsBinding binding;

        public CourseViewHolder(CourseListItemKidsBinding rowBinding) {

            super(rowBinding.getRoot());

            this.binding = rowBinding;
        }

    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids follow positions rather than courses when
        // the list order changes.
        return position;
    }
}
