/*
 * Handles a tap on one student's attendance checkbox. It stamps that student's row in the owning
 * adapter's list with the adapter's session values and sets the validated flag from the checkbox
 * state. It marks the row unsynced and writes it to the database through the entity, together with
 * the adapter's location. Only when that write reports more than zero rows are the attendance
 * counts reloaded and redrawn in the shared layout binding. The checkbox is made unclickable
 * afterwards whether or not the write succeeded.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.util.ApplicationUtil;

public class AttendanceCheckListener implements View.OnClickListener {
    public final TeacherAttendanceAdapter owner;
    public final int position;
    public final CommonAttendanceEntity entity;
    public final CommonAttendanceSystem system;

    
    public AttendanceCheckListener(TeacherAttendanceAdapter owner, int position, CommonAttendanceEntity entity, CommonAttendanceSystem system) {
        this.owner = owner;
        this.position = position;
        this.entity = entity;
        this.system = system;
    }

    @Override
    public void onClick(View v) {
        CheckBox cbox = (CheckBox) v;
        // position was fixed when the listener was created at bind time, so the record edited is
        // whichever one sits at that index in owner.students when the tap happens.
        owner.students.get(position).modifiedTime = ApplicationUtil.getCurrentUnixTime() + "";
        owner.students.get(position).attendanceCode = owner.termId;
        owner.students.get(position).attendanceTime = String.valueOf(owner.timestamp);
        owner.students.get(position).createdDate = String.valueOf(owner.timestamp);

        if (owner.date != null && owner.date.length() > 0) {
            owner.students.get(position).groupServerId = owner.date;
        } else {
            owner.students.get(position).groupServerId = "0";
        }

        owner.students.get(position).courseServerId = owner.courseId;
        owner.students.get(position).securityCode = owner.subjectId;

        if (cbox.isChecked()) {
            owner.students.get(position).isValidated = 1;
        } else {
            owner.students.get(position).isValidated = 0;
        }

        owner.students.get(position).isSync = 0;

        if (entity.updateStudentAttendanceInDB(owner.students.get(position), owner.location) > 0) {
            int[] status = entity.getAttendanceStatus(owner.courseId, owner.date, owner.termId, owner.subjectId);
            system.setUpStatus(status, owner.layoutBinding, owner.students.size());
        } else {
            Log.d("Not Updated", "Not Updated");
        }
        cbox.setClickable(false);
    }
}
