/*
 * Serializable record of one activity notification, kept in a cached list. Its fields are public
 * and also have setters, and only activityValue has a getter.
 */
package com.talbevel.app.entities;

import java.io.Serializable;

/**
 * One entry of the notification cache (the serialized list read by NotificationDialog). It
 * holds what an activity entity produced: its type, output data and the sync it came from.
 */
public class NotificationEntities implements Serializable {

    /**
     * Kept fixed so a cached list written earlier still deserializes after compatible field
     * changes; changing this number makes reading old caches fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All fields are public, so the setters below are optional; either way sets the same field.
     */
    public String entityId;
    public String activityType;
    public String activityValue;
    public String userId;
    public String modifiedTime;
    public String hideActivity;
    public String activityClassName;
    public long syncId;
    public int showAsNotification;
    public String eventName;

    public String getActivityValue() {
        return activityValue;
    }

    public void setActivityValue(String activityValue) {
        this.activityValue = activityValue;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setHideActivity(String hideActivity) {
        this.hideActivity = hideActivity;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public void setShowAsNotification(int showAsNotification) {
        this.showAsNotification = showAsNotification;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
