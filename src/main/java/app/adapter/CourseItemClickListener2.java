/*
 * Handles a tap on a course header in CourseListAdapter6, keeping one header highlighted at a
 * time. The static selectedCourseHeader on the adapter class holds the current one. The adapter's
 * remembered topic count, course name and layout views record what must be reset on the next tap.
 * On a tap on an unselected header, the old views are reset to black text on white, the new ones
 * are remembered, and the fragment loads that course's topics. The new header is then colored by a
 * branch chosen from the service URL, the app bundle and the theme color.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.core.content.ContextCompat;

public class CourseItemClickListener2 implements View.OnClickListener{

    public final CourseListAdapter6 adapter;
    public final int position;
    public final CourseListAdapter6.CourseViewHolder holder;

    public CourseItemClickListener2(CourseListAdapter6 adapter, int position, CourseListAdapter6.CourseViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // only react if the view is not selected yet
        ApplicationUtil.currentCourseUserPosition = position;
        // An already selected header does nothing further.
        if(!view.isSelected()){

            // Null on the first selection, so there is nothing to reset.
            if (CourseListAdapter6.selectedCourseHeader != null) {
                CourseListAdapter6.selectedCourseHeader.setSelected(false);
                CourseListAdapter6.selectedCourseHeader.setBackground(ContextCompat.getDrawable(adapter.context,R.drawable.course_selected_kids_unselected));
                if (adapter.selectedNumberTopic != null && adapter.selectedCourseFullName != null) {
                    adapter.selectedNumberTopic.setTextColor(ContextCompat.getColor(adapter.context, R.color.black));
                    adapter.selectedCourseFullName.setTextColor(ContextCompat.getColor(adapter.context,R.color.black));
                }
                if (adapter.selectedCourseLayout != null) {
                    adapter.selectedCourseLayout.setBackgroundColor(ContextCompat.getColor(adapter.context,R.color.white));
                }
                if (adapter.courseFullName != null) {
                    adapter.courseFullName.setTextColor(ContextCompat.getColor(adapter.context,R.color.black));
                }
            }

            // The tapped view must be a LinearLayout whose first child is a
            // CustomAnimatedTextView, or these casts throw ClassCastException.
            view.setSelected(true);
            holder.binding.courseFullName.setTextColor(ContextCompat.getColor(adapter.context,R.color.white));
            CourseListAdapter6.selectedCourseHeader = (LinearLayout) view;

            adapter.selectedNumberTopic = (CustomAnimatedTextView) ((LinearLayout) view)
                    .getChildAt(0);

            adapter.selectedCourseFullName = holder.binding.courseFullName;

            // load the topics of the selected course
            adapter.fragment.loadTopicListOnCourseSelection(
                    adapter.courses.get(position).getCourseId(),ApplicationUtil.currentCourseUserPosition);

            // These views are the ones reset to black and white on the next tap of another header.
            adapter.selectedCourseLayout = holder.binding.courseLayout;
            adapter.courseFullName = holder.binding.courseFullName;

            // Branch priority: a service URL containing MAVERICKS wins. Otherwise bundle values 2,
            // 3, 4 or 5 use the dark coach colors. Anything else uses the theme color or green.
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                holder.binding.courseLayout.setBackgroundColor(ContextCompat.getColor(adapter.context,R.color.mav_color));
                holder.binding.numberTopic.setTextColor(ContextCompat.getColor(adapter.context,R.color.mav_color));
                holder.binding.courseHeader.setBackground(ContextCompat.getDrawable(adapter.context,R.drawable.course_selected_mav));
            } else if (ApplicationUtil.checkApplicationBundle(adapter.context) == 3
                    || ApplicationUtil.checkApplicationBundle(adapter.context) == 2
                    || ApplicationUtil.checkApplicationBundle(adapter.context) == 4
                    || ApplicationUtil.checkApplicationBundle(adapter.context) == 5) {
                holder.binding.courseLayout.setBackgroundColor(ContextCompat.getColor(adapter.context,R.color.edcoach_dark));
                holder.binding.numberTopic.setTextColor(ContextCompat.getColor(adapter.context,R.color.edcoach_dark));
                holder.binding.courseHeader.setBackground(ContextCompat.getDrawable(adapter.context,R.drawable.course_selection_edcoach));
            } else {
                // An empty theme string falls back to green; a non-empty one must parse with
                // Color.parseColor.
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    holder.binding.courseLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                    holder.binding.numberTopic.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    holder.binding.courseLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources()
                            .getColor(R.color.color_green));
                    holder.binding.numberTopic.setTextColor(ApplicationUtil.getApplicatioContext().getResources()
                            .getColor(R.color.color_green));
                }
                // Runs after the theme color is set, so a FES service URL always ends with light
                // orange in this branch.
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
                    holder.binding.courseLayout.setBackgroundColor(
                            ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                    holder.binding.numberTopic.setTextColor(
                            ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));

                }
                holder.binding.courseHeader.setBackground(ContextCompat.getDrawable(adapter.context,R.drawable.course_selected_kids));
                // The same selected drawable is set on the header binding and on the tapped view.
                view.setBackground(ContextCompat.getDrawable(adapter.context,R.drawable.course_selected_kids));
                // apply customized color to UI
                adapter.applyThemeDrawable();
            }

        }
    }
}
