/*
 * Keeps a local log of push notifications. addNotification writes each one with is_synced and
 * read_status flags. getPendingNotification and updateNotfication drive the pending data syncs in
 * row order. getNewNotificationUnread and updateNotficationModule count and clear unread
 * notifications per activity type.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.database.DBAdapter;

import app.log.AppLogger;

import java.util.ArrayList;

/**
 * This class is to save and update the push notifications kept in notification_message.
 * A row is written for every notification received; is_synced tells whether its data sync has
 * run, read_status whether the user has seen the module it belongs to.
 */
public class NotificationEntity {

    public Context context;
    public AppLogger printLog;

    public NotificationEntity(Context context) {
        this.context = context;
        this.printLog = new AppLogger();
    }

    /**
     * Saves one notification.
     *
     * @param message the notification payload as received
     * @param isSync  1 when its data sync has already run, 0 when it is still pending
     * @param data    the parsed payload; its activity type is the module the row counts for
     */
    public void addNotification(String message, int isSync, SNSDataDTO data) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        // Stored in seconds.
        values.put("modified_time", String.valueOf(System.currentTimeMillis() / 1000));
        values.put("is_synced", isSync);
        values.put("read_status", "0");
        // Without parsed data the type is stored empty; such rows form their own group in
        // getNewNotificationUnread.
        values.put("actvity_type", data != null ? data.activityType : "");
        // A failed insert is only logged, so the notification is not kept and the caller is not
        // told.
        try {
            DBAdapter.getInstance2(context).insertRow("notification_message", null, values);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    /**
     * Notifications whose sync has not run yet, oldest first.
     *
     * @return rows of [id, message]
     */
    public ArrayList<ArrayList<String>> getPendingNotification(Context context) {
        // Uses the context passed in, not the field. Rows come in ascending id order, and each
        // stays pending until updateNotfication gets its id.
        return DBAdapter.getInstance2(context).rawQueryList(
                "SELECT id, message FROM notification_message WHERE is_synced = ? ORDER BY id",
                new String[]{"0"});
    }

    /**
     * Marks the notification with the given row id as synced.
     */
    public void updateNotfication(String notificationId) {
        // Null is ignored rather than passed as a bound argument.
        if (notificationId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        DBAdapter.getInstance2(context).updateRecord("notification_message", values, "id = ?", new String[]{notificationId});
    }

    /**
     * Unread notifications counted by module.
     *
     * @return rows of [activity type, count]
     */
    public ArrayList<ArrayList<String>> getNewNotificationUnread(Context context) {
        // Counts the rows still at read_status "0", one result row per activity type. A type with
        // nothing unread is absent rather than 0.
        return DBAdapter.getInstance2(context).rawQueryList(
                "SELECT actvity_type, count(*) FROM notification_message WHERE read_status = ? GROUP BY actvity_type",
                new String[]{"0"});
    }

    /**
     * Marks every notification of the given module as read.
     */
    public void updateNotficationModule(String moduleName) {
        ContentValues values = new ContentValues();
        values.put("read_status", "1");
        // Marks every row of the type as read, synced or not.
        DBAdapter.getInstance2(context).updateRecord("notification_message", values, "actvity_type = ?", new String[]{moduleName});
    }
}
