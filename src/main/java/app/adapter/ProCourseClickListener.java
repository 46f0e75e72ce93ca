/*
 * Routes a tap on a professional-course row. A course that is both paid and enrolled opens its
 * topic list; any other course goes to the enroll listener held by the row's ProCourseAdapter.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.adapter.ProCourseAdapter;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.ui.TalbevelTopicListActivity;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Opens TalbevelTopicListActivity for a paid and enrolled course, or otherwise hands the
 * course to the adapter's enroll click listener.
 */
public class ProCourseClickListener implements View.OnClickListener {

    public final ProCourseAdapter.CourseViewHolder holder;
    public final ProfessionalCourseDTO course;

    public ProCourseClickListener(ProCourseAdapter.CourseViewHolder holder, ProfessionalCourseDTO course) {
        this.holder = holder;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        // Both checks ignore case. A null paid or enrolled value throws NullPointerException, and
        // paid "Yes" with enrolled "false" goes to enrollment.
        if (course.paid.equalsIgnoreCase("yes") &&
                course.enrolled.equalsIgnoreCase("true")) {
            Bundle bundle = new Bundle();
            bundle.putString("courserIdString", course.courseId);
            bundle.putString("fromActivty", "course");
            TalbevelTopicListActivity talbevelTopicList =
                    TalbevelTopicListActivity.newInstance(
                            TalbevelTopicListActivity.class.getName(), bundle);
            // The adapter's context is cast to AppCompatActivity, so the adapter must hold an
            // activity context.
            ApplicationUtil.openClass(talbevelTopicList,
                    (AppCompatActivity) holder.adapter.context);

        } else {
            // The enroll listener receives the whole course object.
            holder.adapter.enrollListener.onEnrollClick(course);
        }
    }
}
