/*
 * Maps a notification payload's keys onto fields with @SerializedName; every field also carries
 * @Expose, so a Gson built to keep only exposed fields still reads and writes all of them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SNSDTO implements Serializable {
	
	@Expose
	@SerializedName("contexturlname")
	public String contextUrlName;
	@Expose
	@SerializedName("notification")
	public int notification ;
	/**
	 * userToId is an int while userFromId below is a String, so the two ids cannot be compared
	 * without converting one.
	 */
	@Expose
	@SerializedName("usertoid")
	public int userToId ;
	@Expose
	@SerializedName("processor")
	public String processor ;
	@Expose
	@SerializedName("component")
	public String component ;
	@Expose
	@SerializedName("courseid")
	public String courseId ;
	@Expose
	@SerializedName("name")
	public String notificationName ;
	@Expose
	@SerializedName("modulename")
	public String moduleName  ;
	@Expose
	@SerializedName("cmid")
	public int cmId ;
	@Expose
	@SerializedName("siteshortname")
	public String siteShortName ;
	@Expose
	@SerializedName("savedmessageid")
	public int savedMessageId ;
	@Expose
	@SerializedName("wwwroot")
	public String wwwRoot ;
	@Expose
	@SerializedName("userfromid")
	public String  userFromId;
	@Expose
	@SerializedName("sitefullname")
	public String siteFullName ;
	/**
	 * date is an int, so the value must fit in 32 bits; a larger number makes Gson fail to parse
	 * the payload.
	 */
	@Expose
	@SerializedName("date")
	public int date ;
	@Expose
	@SerializedName("subject")
	public String subject ;
	@Expose
	@SerializedName("userfromfullname")
	public String userFromFullName ;
	@Expose
	@SerializedName("notification_type")
	public String notificationType ;

	/**
	 * aps maps to a String, so a JSON object under this key would fail to parse.
	 */
	@Expose
	@SerializedName("aps")
	public String aps ;
	// activity name
	@Expose
	@SerializedName("activity_name")
	public String activityName ;	
	@Expose
	@SerializedName("modname")
	public String modName ;	
	@Expose
	@SerializedName("course_name")
	public String courseName ;	
}
