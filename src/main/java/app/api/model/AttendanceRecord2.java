/*
 * Maps one attendance row from JSON: date, open time, attendance and wifi ids, message, status,
 * last timestamp, user id and course id.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AttendanceRecord2 {
    @SerializedName("attendance_date")
    public String attendanceDate;

    @SerializedName("attendance_opentime")
    public String attendanceOpenTime;

    @SerializedName("att_uid")
    public String attUid;

    @SerializedName("wifi_id")
    public String wifiId;

    @SerializedName("message")
    public String message;

    /**
     * Every field here is a String, status and the ids included, so numeric values arrive as text
     * and need parsing before arithmetic.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("last_timestamp")
    public String lastTimestamp;

    @SerializedName("userid")
    public String userId;

    @SerializedName("courseid")
    public String courseId;
}
