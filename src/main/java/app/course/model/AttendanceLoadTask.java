/*
 * Background job that reloads a CourseDataModel's attendance records for one entity and date range
 * and derives a parallel list of display times. It replaces the owner's attendanceList and
 * attendanceDates, then signals the owner's attendanceHandler so AttendanceLoadedCallback can
 * notify observers on the handler's thread.
 */
package app.course.model;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class AttendanceLoadTask implements Runnable {
    public final CourseDataModel owner;
    public final long entityId;
    public final String startDate;
    public final String endDate;

    public AttendanceLoadTask(CourseDataModel owner, long entityId, String startDate, String endDate) {
        this.owner = owner;
        this.entityId = entityId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void run() {
        try {
            CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(owner.context);

            // Old lists are cleared before being dropped, so anyone still holding them sees them
            // empty.
            if (owner.attendanceList != null) {
                owner.attendanceList.clear();
                owner.attendanceList = null;
            }

            if (owner.attendanceDates != null) {
                owner.attendanceDates.clear();
                owner.attendanceDates = null;
            }

            owner.attendanceDates = new ArrayList<>();
            owner.attendanceList = new ArrayList<>();

            // attendance list
            owner.attendanceList = commonAttendanceEntity.getAttendanceList(entityId, startDate, endDate);

            if (owner.attendanceList != null && owner.attendanceList.size() > 0) {
                for (int i = 0; i < owner.attendanceList.size(); i++) {
                    // attendanceTime is parsed as a long and formatted; a non-numeric value throws
                    // and leaves attendanceDates partly filled.
                    owner.attendanceDates.add(
                            ApplicationUtil.getStringTimeOnlyOUT(Long.parseLong(owner.attendanceList.get(i).attendanceTime)));
                }
            } else {
                // With no records the dates list gets a single placeholder text, so it is not
                // empty on this path.
                owner.attendanceDates.add(0, owner.context.getString(R.string.no_attendance_found));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        // Sent after the catch, so the callback runs even when loading failed.
        owner.attendanceHandler.sendEmptyMessage(0);   //Handler , for the purpose of broadcasting the updates
    }
}
