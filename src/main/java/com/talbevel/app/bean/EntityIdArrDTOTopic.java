/*
 * Holds one topic entry from JSON: entityid, timemodified, courseid and checksum come from
 * annotated keys, and the remaining String fields carry ids, flags and status set locally through
 * setters. The class has both an entityid and an id field with separate accessors, so a caller
 * must pick the one it means. Neither is copied into the other here.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class EntityIdArrDTOTopic {

    /**
     * entityid is bound to an "entityid" key, whereas EntityIdArrDTOSerialized reads its entity id
     * from "id".
     */
    @SerializedName("entityid")
    public String entityid;
    @SerializedName("timemodified")
    public String timemodified;

    @SerializedName("courseid")
    public String courseid;

    @SerializedName("checksum")
    public String checksum;

    /**
     * maxDate is unannotated, so Gson fills it only from a "maxDate" key.
     */
    public String maxDate;

    /**
     * Ten public String fields are declared on this line, each null until set. getId reads this
     * id, not entityid.
     */
    public String id,allowedList,sequence,topicId ,topicName,visible,serviceStatus,blockId,detailResponseReceived,setServiceDataStatus;

    public String getAppDeletedFlag() {
        return appDeletedFlag;
    }

    public void setAppDeletedFlag(String appDeletedFlag) {
        this.appDeletedFlag = appDeletedFlag;
    }

    /**
     * appDeletedFlag and deletedValue are independent strings with their own accessors; setting
     * one leaves the other untouched.
     */
    public String appDeletedFlag;

    public String getDeletedValue() {
        return deletedValue;
    }

    public void setDeletedValue(String deletedValue) {
        this.deletedValue = deletedValue;
    }

    public String deletedValue;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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



    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }


    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }
}
