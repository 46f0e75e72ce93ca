/*
 * Reports a student load to observers, acting only on messages with what 0, which is what
 * loadStudents sends. A non-empty filteredStudents produces studentloaded and anything else
 * studentNotloaded. A group with no students and a student query that returned nothing therefore
 * look the same to observers.
 */
package app.course.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class StudentLoadedCallback implements Handler.Callback {
    public final CourseDataModel owner;

    public StudentLoadedCallback(CourseDataModel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            if (owner.filteredStudents != null && owner.filteredStudents.size() > 0) {
                // Notify change
                Bundle courseBundle = new Bundle();
                courseBundle.putString(
                        "studentloaded", "student");

                CourseDataModel.markStudentLoaded(owner);
                owner.notifyObservers(courseBundle);
            } else {
                // Notify change
                Bundle courseBundle = new Bundle();
                courseBundle.putString(
                        "studentNotloaded", "student");

                CourseDataModel.markStudentNotLoaded(owner);
                owner.notifyObservers(courseBundle);
            }
        }

        return false;
    }
}
