/*
 * Gson maps one student's attendance as strings: course, student user id, reason, type, status,
 * open time, date, wifi id, last timestamp, record id, status and message.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class StudentAttendance {

	
	@SerializedName("courseid")
	public String courseId;
	@SerializedName("student_userid")
	public String studentUserId;
	@SerializedName("reason")
	public String reason;

	public String attendanceType;
	@SerializedName("attendance_status")
	public String attendanceStatus;
	@SerializedName("attendance_opentime")
	public String attendanceOpenTime;
	@SerializedName("attendance_date")
	public String attendanceDate;
	@SerializedName("student_wifi_id")
	public String studentWifiId;
	@SerializedName("last_timestamp")
	public String lastTimestamp;
	/**
	 * This key is camelCase, while the other keys are snake_case or lowercase.
	 */
	@SerializedName("attendanceId")
	public String attendanceId;
	@SerializedName("status")
	public String status;
	@SerializedName("message")
	public String message;
}
