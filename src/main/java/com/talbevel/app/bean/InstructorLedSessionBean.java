/*
 * Holds one instructor-led session read by Gson from a JSON object, mapping each lower-case key to
 * a camel-case field through @SerializedName. Dates and durations stay strings. It is Serializable
 * so it can be passed whole, and it offers getters only.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstructorLedSessionBean implements Serializable {
    @SerializedName("startdate")
    public String startDate;
    @SerializedName("enddate")
    public String endDate;
    @SerializedName("duration")
    public String duration;
    @SerializedName("durationtype")
    public String durationType;
    @SerializedName("availableduring")
    public String availableDuring;
    @SerializedName("courseid")
    public String courseId;
    @SerializedName("sessionid")
    public String sessionId;
    @SerializedName("sessionname")
    public String sessionName;

    public String getAvailableDuring() {
        return availableDuring;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationType() {
        return durationType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSessionName() {
        return sessionName;
    }

    /**
     * Reads the same field as getSessionId, so both spellings return the value of the sessionid
     * key.
     */
    public String getSessionid() {
        return sessionId;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns null for every instance, because no field backs it.
     */
    public String getPlaceholder() {
        return null;
    }

    public String getSessionId() {
        return sessionId;
    }
}
