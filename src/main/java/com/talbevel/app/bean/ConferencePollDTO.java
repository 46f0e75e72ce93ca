package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Poll entry; only id, name, description, open and close times and options come from JSON, while
 * the course, status, creator and type fields are set in code.
 */
public class ConferencePollDTO implements Serializable
{
    //server id
    @SerializedName("id")
    public String id;

    //poll name
    @SerializedName("name")
    public String name;

    //poll description
    @SerializedName("description") public String description;

    //poll time open
    @SerializedName("timeopen") public String timeOpen;

    //poll time close
    @SerializedName("timeclose") public String timeClose;

    //course id for given poll
    public String courseId;

    //poll status
    public String pollStatus;

    //poll creator id
    public String creatorId;

    //poll type
    public String pollType;

    //list of all options for voting
    @SerializedName("options")
    public
    ArrayList<ConferencePollChoicesDTO> options;

    public ArrayList<ConferencePollChoicesDTO> getOptions()
    {
        return options;
    }

    public String getDescription()
    {
        return description;
    }

    public String getTimeclose() {
        return timeClose;
    }

    public String getTimeopen() {
        return timeOpen;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    //the event a poll belongs to is its course
    public String getEventId() {
        return courseId;
    }

    public void setPollStatus(String pollStatus) {
        this.pollStatus = pollStatus;
    }

    public void setPollType(String pollType) {
        this.pollType = pollType;
    }
}
