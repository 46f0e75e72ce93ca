/*
 * Runs on attendanceHandler's thread after an attendance load and turns the owner's lists into
 * observer notifications keyed by bundle strings. A non-empty dates list yields one notification,
 * and the record list then yields a second, either loaded or not loaded. With no records but a
 * placeholder date, observers get attendanceloaded followed by attendanceNotloaded.
 */
package app.course.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class AttendanceLoadedCallback implements Handler.Callback {
    public final CourseDataModel owner;

    public AttendanceLoadedCallback(CourseDataModel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (owner.attendanceDates.size() > 0 && owner.attendanceDates != null) {
            // Notify change
            Bundle courseBundle = new Bundle();
            courseBundle.putString(
                    "attendanceloaded", "attendance");

            // Observable only notifies after setChanged, and notifyObservers resets that flag, so
            // each notification needs its own mark call.
            CourseDataModel.markAttendanceLoaded(owner);
            owner.notifyObservers(courseBundle);
        }

        if (owner.attendanceList != null && owner.attendanceList.size() > 0) {
            // Notify change
            Bundle courseBundle = new Bundle();
            courseBundle.putString(
                    "attendanceHaveloaded", "attendance");

            CourseDataModel.markAttendanceHaveLoaded(owner);
            owner.notifyObservers(courseBundle);
        } else {
            // Notify change
            Bundle courseBundle = new Bundle();
            courseBundle.putString(
                    "attendanceNotloaded", "attendance");

            CourseDataModel.markAttendanceNotLoaded(owner);
            owner.notifyObservers(courseBundle);
        }

        return false;
    }
}
