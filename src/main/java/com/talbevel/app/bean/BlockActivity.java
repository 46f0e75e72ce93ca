/*
 * Models one activity attached to a content block, read by Gson from snake_case keys such as
 * activity_id and topic_id. messageJSONArray and submitId carry no JSON key annotation and have
 * setters of their own.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONArray;

public class BlockActivity implements Serializable {

    @SerializedName("activity_id")
    public String activityId;

    @SerializedName("activity_type")
    public String activityType;

    @SerializedName("block_id")
    public String blockId;

    /**
     * The JSON key created_timestamp maps onto the field timecreated, so renaming either side
     * breaks the mapping.
     */
    @SerializedName("created_timestamp")
    public String timecreated;

    @SerializedName("topic_id")
    public String topicId;

    /**
     * Typed as an org.json JSONArray rather than a Gson-mapped list, and set through
     * setMessageJSONArray.
     */
    public JSONArray messageJSONArray;

    public String submitId;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getBlockId() {
        return blockId;
    }

    public JSONArray getMessageJSONArray() {
        return messageJSONArray;
    }

    public String getSubmitId() {
        return submitId;
    }

    public String getTimecreated() {
        return timecreated;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setMessageJSONArray(JSONArray messageJSONArray) {
        this.messageJSONArray = messageJSONArray;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }

    public void setTimecreated(String timecreated) {
        this.timecreated = timecreated;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
