/*
 * Saves a teacher's present/absent toggle for one student row. When the user presses the switch,
 * it writes the status and the session details held by TeacherAttendanceAdapter into that
 * student's entry and stores the entry through CommonAttendanceEntity. After a successful update
 * it reloads the attendance counts and passes them to CommonAttendanceSystem to refresh the
 * summary.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.util.ApplicationUtil;

public class AttendanceCheckListener2 implements CompoundButton.OnCheckedChangeListener{
    public final TeacherAttendanceAdapter.AttendanceViewHolder viewHolder;
    public final int position;
    public final CommonAttendanceEntity entity;
    public final CommonAttendanceSystem attendanceSystem;
    public final TeacherAttendanceAdapter parent;
    public AttendanceCheckListener2(TeacherAttendanceAdapter parent,TeacherAttendanceAdapter.AttendanceViewHolder viewHolder, int position, CommonAttendanceEntity entity, CommonAttendanceSystem attendanceSystem) {
        this.viewHolder = viewHolder;
        this.position = position;
        this.entity = entity;
        this.attendanceSystem = attendanceSystem;
        this.parent=parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false for changes made by calling setChecked from code, so only user taps
        // are saved.
        if(buttonView.isPressed()) {
            // The row is marked validated whichever way the toggle went.
            viewHolder.binding.checkbox1.setChecked(true);
            parent. students.get(position).isValidated=1;
            if(isChecked) {
                viewHolder.binding. absentStatus.setVisibility(View.GONE);
                viewHolder.binding. presentStatus.setVisibility(View.VISIBLE);
                // Status 1 means present and 0 means absent.
                parent. students.get(position). attendanceStatus=1;
            }
            else{
                viewHolder.binding. absentStatus.setVisibility(View.VISIBLE);
                viewHolder.binding. presentStatus.setVisibility(View.GONE);
                parent. students.get(position). attendanceStatus=0;
            }
            parent.students.get(position). modifiedTime=""+ ApplicationUtil.getCurrentUnixTime();
            parent.students.get(position). attendanceCode=parent.termId;
            // The group id takes the adapter's date, or "0" when the date is null or empty.
            if(parent.date!=null && parent.date.length()>0) parent.students.get(position). groupServerId=parent.date;
            else parent.students.get(position). groupServerId="0";
            parent.students.get(position). courseServerId=parent.courseId;
            parent.students.get(position). securityCode=parent.subjectId;
            parent. students.get(position). attendanceTime= parent.timestamp+"";
            parent. students.get(position). createdDate=parent.timestamp+"";
            // Zero marks the entry as not yet synced.
            parent.students.get(position).isSync=0;
            int isupdate = entity.updateStudentAttendanceInDB(parent.students.get(position), parent.location);
            // A positive count means rows were updated; only then are the totals for this course,
            // date, term and subject read back and shown against the student count.
            if (isupdate > 0) {
                int[] result = entity.getAttendanceStatus(parent.courseId,parent.date,parent.termId,parent.subjectId);
                attendanceSystem.setUpStatus(result, parent.layoutBinding, parent.students.size());

            } else Log.d("Not Updated", "Not Updated");

        }else{
            Log.d("not pressed","not pressed");
        }
    }
};
