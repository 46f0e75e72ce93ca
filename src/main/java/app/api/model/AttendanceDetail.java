/*
 * Gson maps one attendance row: the course, group, teacher and student it belongs to, its status,
 * codes, type, dates, teacher validation, a location string and a deletion flag. Every field
 * carries @Expose, so a Gson built to read only exposed fields still fills all of them. Numbers
 * are boxed Integers, so a missing key stays null, and unboxing a getter's result into an int then
 * throws NullPointerException.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceDetail {

	@SerializedName("course_id")
	@Expose
	public Integer courseId;
	@Expose
    @SerializedName("group_id")
	public Integer groupId;
	@SerializedName("teacher_id")
	@Expose
	public Integer teacherId;
	@SerializedName("student_id")
	@Expose
	public Integer studentId;
	/**
	 * Held as an Integer code; the shown code gives the values no meaning.
	 */
	@Expose
    @SerializedName("attendance_status")
	public Integer attendanceStatus;
    @SerializedName("attendance_code")
    @Expose
	public String attendanceCode;
	@SerializedName("security_code")
	@Expose
	public String securityCode;
	@SerializedName("attendance_type")
	@Expose
	public Integer attendanceType;
	/**
	 * Both dates are Integers, not strings or longs; no conversion happens in this class.
	 */
	@SerializedName("attendance_date")
	@Expose
	public Integer attendanceDate;
	@SerializedName("attendance_modified_date")
	@Expose
	public Integer attendanceModifiedDate;
	/**
	 * Kept as an Integer, not a Boolean, exactly as the server sends it.
	 */
	@SerializedName("is_validated_by_teacher")
	@Expose
	public Integer isValidatedByTeacher;
	/**
	 * No getter returns this field, so callers read it directly.
	 */
	@SerializedName("teacher_validation_date")
	@Expose
	public Integer teacherValidationDate;
	/**
	 * One string holds the whole location; splitting it is left to callers.
	 */
	@SerializedName("lat_long")
	@Expose
	public String latLong;
	/**
	 * Unlike the other flags here, this one is a String.
	 */
	@SerializedName("is_deleted")
	@Expose
	public String isDeleted;

	/**
	 * 
	 * @return The courseId
	 */
	public Integer getCourseId()
	{
		return courseId;
	}

	/**
	 * 
	 * @return The groupId
	 */
	public Integer getGroupId()
	{
		return groupId;
	}

	/**
	 * 
	 * @return The teacherId
	 */
	public Integer getTeacherId()
	{
		return teacherId;
	}

	/**
	 * 
	 * @return The studentId
	 */
	public Integer getStudentId()
	{
		return studentId;
	}

	/**
	 * 
	 * @return The attendanceStatus
	 */
	public Integer getAttendanceStatus()
	{
		return attendanceStatus;
	}

	/**
	 * 
	 * @return The attendanceCode
	 */
	public String getAttendanceCode()
	{
		return attendanceCode;
	}

	/**
	 * 
	 * @return The securityCode
	 */
	public String getSecurityCode()
	{
		return securityCode;
	}

	/**
	 * 
	 * @return The attendanceType
	 */
	public Integer getAttendanceType()
	{
		return attendanceType;
	}

	/**
	 * 
	 * @return The attendanceDate
	 */
	public Integer getAttendanceDate()
	{
		return attendanceDate;
	}

	/**
	 * 
	 * @return The attendanceModifiedDate
	 */
	public Integer getAttendanceModifiedDate()
	{
		return attendanceModifiedDate;
	}

	/**
	 * 
	 * @return The isValidatedByTeacher
	 */
	public Integer getIsValidatedByTeacher()
	{
		return isValidatedByTeacher;
	}

	/**
	 * 
	 * @return The isDeleted
	 */
	public String getIsDeleted()
	{
		return isDeleted;
	}

	/**
	 * 
	 * @return The latLong
	 */
	public String getLatLong()
	{
		return latLong;
	}
	
	
}
