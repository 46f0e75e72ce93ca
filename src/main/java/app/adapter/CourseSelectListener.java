/*
 * Handles a tap on a course header in CourseListAdapter2 by moving the highlight to the tapped
 * course and loading its topics. The highlighted header is kept in static fields on
 * CourseListAdapter2, so it is shared by every instance. Its number badge is kept per adapter in
 * selectedNumberTopic. Once both are updated, the adapter's fragment is asked to load topics for
 * that course.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import androidx.core.content.ContextCompat;

public class CourseSelectListener implements View.OnClickListener {

    public final CourseListAdapter2 adapter;
    public final int position;
    public final CourseListAdapter2.CourseViewHolder holder;

    public CourseSelectListener(CourseListAdapter2 adapter, int position, CourseListAdapter2.CourseViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        try {
            // Tapping the header that is already selected does nothing, so topics are not
            // reloaded.
            if (!v.isSelected()) {

                if (CourseListAdapter2.selectedHeader != null) {
                    CourseListAdapter2.selectedHeader.setSelected(false);
                    if (adapter.selectedNumberTopic != null) {
                        adapter.selectedNumberTopic.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));
                        adapter.selectedNumberTopic.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.course_selected_false));
                    }

                }

                CourseListAdapter2.selectedPosition = position;
                v.setSelected(true);

                holder.binding.numberTopic.setTextColor(ContextCompat.getColor(adapter.context, R.color.com_facebook_blue));
                holder.binding.numberTopic.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.course_selected_true));

                CourseListAdapter2.selectedHeader = (CustomAlphaAnimatedLinearLayout) v;
                // This assumes the header's first child is the number badge. It is remembered so
                // that the next selection can reset its colors.
                adapter.selectedNumberTopic = (CustomAnimatedTextView) ((CustomAlphaAnimatedLinearLayout) v).getChildAt(0);
                adapter.fragment.loadTopicListOnCourseSelection(adapter.courses.get(position).getCourseId(), (Integer) holder.binding.courseHeader.getTag());

            }
        } catch (Exception e) {
            // Any failure, such as a failed cast, is only logged, and whatever selection state was
            // already set stays in place.
            ApplicationUtil.loggerInfo(e);
        }

    }
}
