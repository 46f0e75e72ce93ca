/*
 * Holds one note as Gson reads it from JSON, binding each field to the key written in its
 * annotation. Every value, including flags such as isteacher and isdeleted, ids and times, is a
 * String, so callers parse and compare text themselves. The getters and setters keep the keys'
 * spelling, including the underscores in getNote_type, getNote_video_time and getVideo_id, and do
 * nothing beyond reading or writing their field.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class NotesListSerializedDTO {
    /**
     * A flag kept as text: a test on it must compare strings, and a missing key gives null rather
     * than false.
     */
    @SerializedName("isteacher")
    public String isteacher;
    @SerializedName("subject")
    public String subject;
    @SerializedName("courseid")
    public String courseid;
    /**
     * stickyid and blockid come from separate keys, and nothing here enforces any link between
     * them.
     */
    @SerializedName("stickyid")
    public String stickyid;
    @SerializedName("fullname")
    public String fullname;
    @SerializedName("video_id")
    public String video_id;
    @SerializedName("userid")
    public String userid;
    @SerializedName("description")
    public String description;
    @SerializedName("timemodified")
    public String timemodified;
    /**
     * imagestring and sizesstring arrive as independent strings, and nothing here checks that they
     * agree.
     */
    @SerializedName("imagestring")
    public String imagestring;
    /**
     * Also text, so a missing isdeleted key yields null, which a caller must not read as a deleted
     * or kept note without its own check.
     */
    @SerializedName("isdeleted")
    public String isdeleted;
    @SerializedName("blockid")
    public String blockid;
    @SerializedName("note_type")
    public String note_type;
    @SerializedName("topicid")
    public String topicid;
    /**
     * Kept as sent; converting it to a number or a time is left to callers, who must handle null
     * and non-numeric text.
     */
    @SerializedName("note_video_time")
    public String note_video_time;
    @SerializedName("sizesstring")
    public String sizesstring;


    /**
     * A null from a missing key passes straight through each of these accessors.
     */
    public String getBlockid() {
        return blockid;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getDescription() {
        return description;
    }

    public String getFullname() {
        return fullname;
    }

    public String getImagestring() {
        return imagestring;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    public String getIsteacher() {
        return isteacher;
    }

    public String getNote_type() {
        return note_type;
    }

    public String getNote_video_time() {
        return note_video_time;
    }

    public String getSizesstring() {
        return sizesstring;
    }

    public String getStickyid() {
        return stickyid;
    }

    public String getSubject() {
        return subject;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * Each setter replaces its field in memory only and does no validation.
     */
    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setImagestring(String imagestring) {
        this.imagestring = imagestring;
    }

    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }

    public void setIsteacher(String isteacher) {
        this.isteacher = isteacher;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public void setNote_video_time(String note_video_time) {
        this.note_video_time = note_video_time;
    }

    public void setSizesstring(String sizesstring) {
        this.sizesstring = sizesstring;
    }

    public void setStickyid(String stickyid) {
        this.stickyid = stickyid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
