/*
 * Carries one attendance record as strings: course, reason, status, open time and date-time,
 * record id, wifi id, last timestamp, teacher user id and a status message. note, comment,
 * extraData and source have no @SerializedName, so Gson matches them by their Java names.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AttendanceRecord {

    @SerializedName("courseid")
    public String courseId;
    @SerializedName("reason")
    public String reason;
    @SerializedName("attendance_status")
    public String attendanceStatus;
    @SerializedName("attendance_opentime")
    public String attendanceOpenTime;
    @SerializedName("attendance_datetime")
    public String attendanceDateTime;
    /**
     * This key is camelCase, unlike the snake_case and lowercase keys around it.
     */
    @SerializedName("attendanceId")
    public String attendanceId;
    @SerializedName("wifi_id")
    public String wifiId;
    @SerializedName("lasttimestamp")
    public String lastTimestamp;
    @SerializedName("teacher_user_id")
    public String teacherUserId;
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    public String note;
    /**
     * The explicit null is the same as the default for an object field.
     */
    public String comment = null;
    public String extraData;
    public String source;
}
