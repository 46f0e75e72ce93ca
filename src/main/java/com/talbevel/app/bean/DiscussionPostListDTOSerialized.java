/*
 * Binds one forum post from the post-list JSON and adds client-side fields: courseId, userName,
 * fromDevice and a SpannableStringBuilder form of the message. The message is kept twice: as the
 * raw String from "message", and as messageSpan, which getMessage rebuilds from that String
 * whenever it is non-null. The two setMessage overloads write different fields, so the overload a
 * caller uses decides what getMessage returns.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.SerializedName;

public class DiscussionPostListDTOSerialized {

    @SerializedName("postid")
    public String postid;
    @SerializedName("discussionid")
    public String discussionid;
    @SerializedName("parent")
    public String parent;
    @SerializedName("userid")
    public String userid;
    @SerializedName("username")
    public String username;
    @SerializedName("subject")
    public String subject;
    @SerializedName("message")
    public String message;
    @SerializedName("forumid")
    public String forumid;
    @SerializedName("timemodified")
    public String timemodified;

    /**
     * Returns the raw text, without the span conversion that getMessage does.
     */
    public String getMessageString() {
        return message;
    }

    public String courseId;
    /**
     * filesize is read from the "imagesizesstring" key, not from a key named after the field.
     */
    @SerializedName("imagesizesstring")
    public String filesize;

    public String getPostLocalID() {
        return postLocalID;
    }

    public void setPostLocalID(String postLocalID) {
        this.postLocalID = postLocalID;
    }

    /**
     * postLocalID comes from the "localchatpostid" key.
     */
    @SerializedName("localchatpostid")
    public String postLocalID;
    /**
     * userName is unannotated and separate from username. Gson fills it only from a "userName"
     * key, and getUsername and getUserName return different fields.
     */
    public String userName;

    public boolean isFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(boolean fromDevice) {

        this.fromDevice = fromDevice;
    }

    /**
     * fromDevice starts false. Gson builds this class through its no-arg constructor, so the
     * default holds when the JSON has no "fromDevice" key.
     */
    public boolean fromDevice=false;
    @SerializedName("filename")
    public String fileName;
    @SerializedName("filepath")
    public String filepath;

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getDiscussionid() {
        return discussionid;
    }

    public void setDiscussionid(String discussionid) {
        this.discussionid = discussionid;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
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
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    /**
     * While message is non-null, each call builds a fresh span from it and overwrites messageSpan,
     * discarding any span stored by setMessage(SpannableStringBuilder). Example: setMessage(span)
     * followed by setMessage("hi") makes getMessage return a new builder holding "hi". The stored
     * span is returned only while message is null, and if both are null the result is null.
     */
    public SpannableStringBuilder getMessage() {

        if(message!=null){

            messageSpan=new SpannableStringBuilder(message);
        }
        return messageSpan;
    }

    public void setMessage(SpannableStringBuilder messageSpan) {

        this.messageSpan = messageSpan;
    }

    public SpannableStringBuilder messageSpan;
    /**
     * Sets only the raw text; the span is rebuilt from it on the next getMessage call.
     */
    public void setMessage(String message) {
        this.message = message;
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
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }
}
