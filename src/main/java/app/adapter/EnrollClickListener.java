/*
 * Forwards a click on a course row's enroll control to the adapter's enroll listener, passing the
 * course that was captured when this listener was created.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.adapter.ProCourseAdapter;
import com.talbevel.app.bean.ProfessionalCourseDTO;

public class EnrollClickListener implements View.OnClickListener {
    public final ProCourseAdapter.CourseViewHolder holder;
    public final ProfessionalCourseDTO course;

    public EnrollClickListener(ProCourseAdapter.CourseViewHolder holder, ProfessionalCourseDTO course) {
        this.holder = holder;
        this.course = course;
    }

    public void onClick(View v) {
        // The listener is read from the holder's adapter at click time, not stored here.
        this.holder.adapter.enrollListener.onEnrollClick(this.course);
    }
}
