/*
 * Binds one discussion row from the list JSON to public fields, with a getter and a setter for
 * each. Keys come from @SerializedName where it is given, such as "discussionid" or
 * "timemodified". Unannotated fields (subject, postID, Status) are matched under their Java names
 * by Gson's default naming. Every value, including ids and timestamps, is kept as the raw String
 * sent, so comparing or sorting them numerically needs parsing by the caller.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class DiscussionListDTOSerialized {

    @SerializedName("discussionid")
    public String discussionid;
    @SerializedName("userid")
    public String userid;
    @SerializedName("username")
    public String username;
    /**
     * subject has no annotation, but its field name already matches a lowercase "subject" key.
     */
    public String subject;
    @SerializedName("courseid")
    public String courseid;
    @SerializedName("forumid")
    public String forumid;
    @SerializedName("timemodified")
    public String timemodified;
    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    /**
     * postID is filled only by a "postID" key; a lowercase "postid" in the JSON would not reach
     * it.
     */
    public String postID;

    public String getDiscussionid() {
        return discussionid;
    }

    public void setDiscussionid(String discussionid) {
        this.discussionid = discussionid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChattime() {
        return chattime;
    }

    public void setChattime(String chattime) {
        this.chattime = chattime;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getStudentlogs() {
        return studentlogs;
    }

    public void setStudentlogs(String studentlogs) {
        this.studentlogs = studentlogs;
    }

    public String getIntroformat() {
        return introformat;
    }

    public void setIntroformat(String introformat) {
        this.introformat = introformat;
    }

    public String getKeepdays() {
        return keepdays;
    }

    public void setKeepdays(String keepdays) {
        this.keepdays = keepdays;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * These annotated fields are declared after their accessors; where they are declared does not
     * change which key fills which field.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("chattime")
    public String chattime;
    @SerializedName("schedule")
    public String schedule;
    @SerializedName("studentlogs")
    public String studentlogs;
    @SerializedName("introformat")
    public String introformat;
    @SerializedName("keepdays")
    public String keepdays;
    @SerializedName("visible")
    public String visible;
    @SerializedName("description")
    public String description;
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Status starts with a capital, so Gson binds it to a "Status" key and ignores a lowercase
     * "status" key for this class.
     */
    public String Status;
}
