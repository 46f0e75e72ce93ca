/*
 * Holds the id and timestamps of one course or event entry from JSON, plus many unannotated String
 * fields for block, topic and service state kept alongside it. Only id, timemodified,
 * lastenroldate and eventname have explicit keys. The other fields are filled by Gson only if the
 * JSON uses their exact Java names; otherwise they start null and are set through the setters.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class EntityIdArrDTOCourseSerialized {

    /**
     * Gson reads id from a "default", "id" or "eventid" key; when more than one appears, the last
     * one in the JSON wins. On output, Gson writes the value under "default". Example:
     * {"eventid":"7"} gives id "7", which serializes back as {"default":"7"}.
     */
    @SerializedName(value = "default", alternate = {"id","eventid"})
    public String id;
    @SerializedName("timemodified")
    public String timemodified;

    @SerializedName("lastenroldate")
    public String lastenroldate;
    /**
     * This one declaration makes nine public String fields, each null until set. A JSON key with
     * the same name, such as "topicId", would also fill it.
     */
    public String blockId,sequence,topicId,topicName,visible,allowedList,serviceStatus,detailResponseReceived,setServiceDataStatus;
    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    /**
     * eventname is declared after its accessors, which does not change its binding to the
     * "eventname" key.
     */
    @SerializedName("eventname")
    public String eventname;
    /**
     * deletedValue and appDeletedFlag are two separate strings, and nothing in this class links
     * one to the other.
     */
    public String deletedValue;
    public String appDeletedFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getLastenroldate() {
        return lastenroldate;
    }

    public void setLastenroldate(String lastenroldate) {
        this.lastenroldate = lastenroldate;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getAllowedList() {
        return allowedList;
    }

    public void setAllowedList(String allowedList) {
        this.allowedList = allowedList;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getDetailResponseReceived() {
        return detailResponseReceived;
    }

    public void setDetailResponseReceived(String detailResponseReceived) {
        this.detailResponseReceived = detailResponseReceived;
    }

    public String getSetServiceDataStatus() {
        return setServiceDataStatus;
    }

    public void setSetServiceDataStatus(String setServiceDataStatus) {
        this.setServiceDataStatus = setServiceDataStatus;
    }

    public String getDeletedValue() {
        return deletedValue;
    }

    public void setDeletedValue(String deletedValue) {
        this.deletedValue = deletedValue;
    }

    public String getAppDeletedFlag() {
        return appDeletedFlag;
    }

    public void setAppDeletedFlag(String appDeletedFlag) {
        this.appDeletedFlag = appDeletedFlag;
    }
}
