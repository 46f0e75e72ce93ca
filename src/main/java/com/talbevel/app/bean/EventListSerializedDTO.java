/*
 * Holds one event entry as Gson reads it from JSON. Each field is bound to the JSON key named in
 * its @SerializedName annotation. Every value, including ids, flags and times, is kept as a
 * String, so callers parse numbers themselves. The getters and setters only read and write the
 * public fields, which callers can also use directly.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The class declares no constructor, so Gson builds it with the implicit no-argument one and fills
 * only the keys it finds; a key absent from the JSON leaves its field null.
 */
public class EventListSerializedDTO {


    /**
     * Kept as the raw string the server sends, with no conversion to a boolean, so any check on it
     * must compare strings.
     */
    @SerializedName("visible")
    public String visible;
    @SerializedName("description")
    public String description;
    /**
     * timeduration, timestart and timemodified stay strings; any arithmetic on them needs a parse
     * that can fail on null or non-numeric text.
     */
    @SerializedName("timeduration")
    public String timeduration;
    /**
     * Each field maps only the exact key written in its annotation, so a key spelled differently
     * in the JSON leaves this field null.
     */
    @SerializedName("descriptionImageString")
    public String descriptionImageString;
    @SerializedName("timestart")
    public String timestart;
    @SerializedName("eventtype")
    public String eventtype;
    @SerializedName("groupid")
    public String groupid;
    @SerializedName("userid")
    public String userid;
    @SerializedName("modulename")
    public String modulename;
    @SerializedName("instance")
    public String instance;
    @SerializedName("timemodified")
    public String timemodified;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("courseid")
    public String courseid;
    @SerializedName("sizesstring")
    public String sizesstring;

    /**
     * Mapped like the other keys above; setFullname is the only method that writes it.
     */
    @SerializedName("fullname")
    public String fullname;


    /**
     * None of these accessors copies, trims or checks its value, so a null from a missing key
     * passes straight through.
     */
    public String getCourseid() {
        return courseid;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionImageString() {
        return descriptionImageString;
    }

    public String getEventtype() {
        return eventtype;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getId() {
        return id;
    }

    public String getInstance() {
        return instance;
    }

    public String getModulename() {
        return modulename;
    }

    public String getName() {
        return name;
    }

    public String getSizesstring() {
        return sizesstring;
    }

    public String getTimeduration() {
        return timeduration;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public String getTimestart() {
        return timestart;
    }

    public String getUserid() {
        return userid;
    }

    public String getVisible() {
        return visible;
    }

    /**
     * The setters change only this in-memory object; what Gson read stays as it was unless the
     * object is serialized again.
     */
    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionImageString(String descriptionImageString) {
        this.descriptionImageString = descriptionImageString;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSizesstring(String sizesstring) {
        this.sizesstring = sizesstring;
    }

    public void setTimeduration(String timeduration) {
        this.timeduration = timeduration;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public void setTimestart(String timestart) {
        this.timestart = timestart;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

}
