/*
 * Opens the topic listing screen for a tapped course card, packing the course's name, id, role
 * and, when present, image URL into a Bundle that is given to the new MapleTopicListingFragment.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.MapleTopicListingFragment;
import com.talbevel.app.util.ApplicationUtil;

public class CourseClickListener implements View.OnClickListener {
    public final CourseCardAdapter owner;
    public final CourseListDTO course;

    public CourseClickListener(CourseCardAdapter owner, CourseListDTO course) {
        this.owner = owner;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("course_name", this.course.getCourseFullName());
        extras.putString("course_id", this.course.getCourseId());
        // The "course_image" key is added only when the URL is neither null nor empty.
        if (!(this.course.getImage_url() == null || this.course.getImage_url().isEmpty())) {
            extras.putString("course_image", this.course.getImage_url());
        }
        extras.putString("course_role", this.course.getUserRole());
        // The owner's context is cast to AppCompatActivity, so it must be an activity context.
        ApplicationUtil.openClass(MapleTopicListingFragment.newInstance(MapleTopicListingFragment.class.getName(), extras), (AppCompatActivity) this.owner.context);
    }
}
