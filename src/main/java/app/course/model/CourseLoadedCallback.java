/*
 * Reports the result of a course load to observers, posting courseloaded when display names exist
 * and courseNotloaded otherwise. On success it then takes the first row's column 1 as
 * selectedCourseId, after observers have already been notified, so they still see the previous
 * value during that notification.
 */
package app.course.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class CourseLoadedCallback implements Handler.Callback {
    public final CourseDataModel owner;

    public CourseLoadedCallback(CourseDataModel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (owner.courseNames != null && owner.courseNames.size() > 0) {
            Bundle courseBundle = new Bundle();
            courseBundle.putString("courseloaded", "course");
            CourseDataModel.markCourseLoaded(owner);
            owner.notifyObservers(courseBundle);
            owner.selectedCourseId = owner.courseRows.get(0).get(1);
        } else {
            Bundle courseBundle = new Bundle();
            courseBundle.putString("courseNotloaded", "course");
            CourseDataModel.markCourseNotLoaded(owner);
            owner.notifyObservers(courseBundle);
        }
        return false;
    }
}
