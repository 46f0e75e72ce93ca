/*
 * Represents one broadcast message as received: recipient, sender, course, text, send time and
 * server id, each bound to its JSON key and exposed through plain getters and setters.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class BroadcastListSerializedDTO {
    @SerializedName("userID")
    public String userID;
    /**
     * The capitalised key FromuserID is matched exactly, so a response that used fromUserID would
     * leave this field null.
     */
    @SerializedName("FromuserID")
    public String fromUserID;
    @SerializedName("courseID")
    public String courseID;
    @SerializedName("message")
    public String message;
    /**
     * Kept as the server's text; no time format is parsed here.
     */
    @SerializedName("timesent")
    public String timesent;
    @SerializedName("messageServerID")
    public String messageServerID;

    public String getCourseID() {
        return courseID;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageServerID() {
        return messageServerID;
    }

    public String getTimesent() {
        return timesent;
    }

    public String getUserID() {
        return userID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setFromUserID(String fromUserID) {
        this.fromUserID = fromUserID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageServerID(String messageServerID) {
        this.messageServerID = messageServerID;
    }

    public void setTimesent(String timesent) {
        this.timesent = timesent;
    }

    /**
     * The setters store what they are given, with no checks.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }
}
