/*
 * Holds an entity id, a course id, a checksum and two timestamps read from JSON keys, plus a
 * transient local record id.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class EntityIdArrDTOSerialized {

    @SerializedName("id")
    public String entityId;
    @SerializedName("courseid")
    public String courseId;

    /**
     * transient keeps recordId out of Gson reading and writing, so it holds only what local code
     * assigns.
     */
    public transient String recordId;

    @SerializedName("checksum")
    public String checksum;
    @SerializedName("timemodified")
    public String timemodified;

    @SerializedName("lastenroldate")
    public String lastEnrolDate;
}
