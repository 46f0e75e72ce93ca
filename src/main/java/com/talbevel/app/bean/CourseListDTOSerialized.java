/*
 * Holds a course record whose JSON sends id, start date, visibility and credit as integers and
 * nests enrolment, role and completion settings as objects. Every annotated field is also marked
 * @Expose, so Gson maps it even when built to honour only exposed fields. Under that setting the
 * four plain fields at the end (modifiedTime, serverChecksum, status, serverDataLocalChecksum) are
 * skipped and can only be set by callers. Lombok supplies accessors that are not written out by
 * hand.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.api.model.CourseSettings;
import app.api.model.EnrolmentSettings;
import app.api.model.ToggleProgress;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseListDTOSerialized{

    /**
     * A boxed Integer, so the field stays null when the key is missing. A JSON value outside int
     * range makes Gson fail the whole parse.
     */
    @SerializedName("id")
    @Expose
    public Integer id;

    /**
     * Held as a number here, while CourseListDTO keeps the same "startdate" key as a String.
     */
    @SerializedName("startdate")
    @Expose
    public Integer startdate;

    @SerializedName("credit")
    @Expose
    public Integer credit;

    @SerializedName("topic_level_1")
    @Expose
    public String topicLevel1;

    @SerializedName("shortname")
    @Expose
    public String shortname;

    @SerializedName("topic_level_2")
    @Expose
    public String topicLevel2;

    @SerializedName("topic_level_3")
    @Expose
    public String topicLevel3;

    @SerializedName("topic_level_4")
    @Expose
    public String topicLevel4;

    @SerializedName("visible")
    @Expose
    public Integer visible;

    @SerializedName("fullname")
    @Expose
    public String fullname;

    @SerializedName("enrol")
    @Expose
    public EnrolmentSettings enrol;

    @SerializedName("roles")
    @Expose
    public CourseSettings roles;

    @SerializedName("completion")
    @Expose
    public ToggleProgress completion;

    @SerializedName("description")
    @Expose
    public String description;

    /**
     * List of Object, so Gson fills it with its default types: JSON objects become maps and
     * numbers become Double. The explicit null matches the field default.
     */
    @SerializedName("tags")
    @Expose
    public List<Object> tags = null;

    @SerializedName("category")
    @Expose
    public List<Object> category = null;

    @SerializedName("fileimage")
    @Expose
    public String fileimage;

    public String modifiedTime;

    public String serverChecksum;

    public String status;

    public String serverDataLocalChecksum;

    /**
     * Hand-written getters sit beside Lombok's, which skips any name already defined here.
     */
    public ToggleProgress getCompletion() {
        return completion;
    }

    public String getDescription() {
        return description;
    }

    public EnrolmentSettings getEnrol() {
        return enrol;
    }

    public String getFileimage() {
        return fileimage;
    }

    public String getFullname() {
        return fullname;
    }

    public Integer getId() {
        return id;
    }

    public CourseSettings getRoles() {
        return roles;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public String getShortname() {
        return shortname;
    }

    public Integer getStartdate() {
        return startdate;
    }

    public String getStatus() {
        return status;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
