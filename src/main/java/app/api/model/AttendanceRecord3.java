/*
 * Gson model of one attendance record, mixing string ids and times with int status and flag
 * fields. Primitive ints default to 0 and markByTeacher to false when their keys are missing, so
 * an absent is_sync, is_validated or is_deleted reads the same as a sent 0.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AttendanceRecord3 {
    @SerializedName("attendance_modified_time")
    public String attendanceModifiedTime;
    @SerializedName("attendance_time")
    public String attendanceTime;
    @SerializedName("username")
    public String username;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("group_server_id")
    public String groupServerId;

    /**
     * course_server_id and courseid bind to separate fields; nothing here ties them together.
     */
    @SerializedName("course_server_id")
    public String courseServerId;
    @SerializedName("id")
    public String id;
    @SerializedName("student_id")
    public String studentId;
    @SerializedName("courseid")
    public String courseId;
    @SerializedName("teacher_id")
    public String teacherId;
    @SerializedName("role")
    public String role;
    @SerializedName("attendance_status")
    public int attendanceStatus;
    @SerializedName("lat_lng")
    public String latLng;
    @SerializedName("is_sync")
    public int isSync;
    @SerializedName("attendance_code")
    public String attendanceCode;
    @SerializedName("modified_time")
    public String modifiedTime;
    @SerializedName("is_validated")
    public int isValidated;
    @SerializedName("mark_by_teacher")
    public boolean markByTeacher;
    @SerializedName("security_code")
    public String securityCode;
    @SerializedName("is_deleted")
    public int isDeleted;
    @SerializedName("is_remote")
    public int isRemote;
    @SerializedName("update_status")
    public int updateStatus;
    @SerializedName("created_date")
    public String createdDate;
}
