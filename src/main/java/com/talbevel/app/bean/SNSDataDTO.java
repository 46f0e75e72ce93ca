/*
 * Carries a notification's data with every mapped field preset to false or "", so keys missing
 * from the JSON read as those values instead of null; an explicit JSON null still overwrites them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SNSDataDTO implements Serializable
{
	@SerializedName("sync_required")
	public boolean syncRequired = false;
	
	@SerializedName("show_notification")
	public boolean showNotification = false;

	@SerializedName("activity_type")
	public String activityType = "";
	
	@SerializedName("activity_id")
	public String activityId = "";
	
	@SerializedName("notification_type")
	public String notificationType = "";							

	@SerializedName("activity_name")
	public String activityName = "";		
	
	@SerializedName("course_id")
	public String courseId = "";
	
	@SerializedName("course_name")
	public String courseName = "";	

	@SerializedName("other_data")
	public String otherData = "";
	
	@SerializedName("activity_cmid")
	public String activityCmid = "";

	/**
	 * extraValue, extraInfo and extraLabel have no annotation or default, so they start null and
	 * are matched only by their Java names; extraValue and extraInfo also have setters.
	 */
	public String extraValue;
	public String extraInfo, extraLabel;


	/**
	 * Returns "" rather than null when activity_cmid was absent.
	 */
	public String getActivityCmid() {
		return activityCmid;
	}

	public void setExtraValue(String value) {
		this.extraValue = value;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getActivityType() {
		return activityType;
	}
}
