/*
 * Listens for entities and messages and forwards them into the ActivityQueue singleton; it also
 * saves activities to local tables. Creating the singleton registers it with ActivityDispatcher,
 * so dispatched items pass through it to the queue. saveActivityWall writes one row to both
 * activity_wall and activity_notification. It then reads the wall row back by its new id, replaces
 * the "@activityId" placeholder in the stored value with that id, and notifies every dispatcher
 * listener through onEntityDeleted. createActivity and createEvent build instances by reflection
 * from a class that has an accessible no-argument constructor.
 */
package app.action;

import android.content.ContentValues;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import app.log.AppLogger;
import app.notification.NotificationEntity2;
import app.notification.NotificationListener;
import app.notification.SnsMessage;
import org.apache.log4j.Logger;

/**
 * The Class ActivitySaver.
 */
public class ActivitySaver implements NotificationListener {

    /** The instance. */
    public static ActivitySaver instance;

    /** The sync id. */
    public static String syncId;

    public Logger logger;

    public AppLogger appLogger;

    /**
     * Gets the single instance of ActivitySaver.
     */

    public static ActivitySaver getInstance() {
        // Registration with the dispatcher happens in the constructor, so it runs when the
        // instance is first created here. A direct new ActivitySaver() also attempts registration,
        // but addListener drops it because a listener with the same class name already exists.
        if (instance == null) {
            instance = new ActivitySaver();
        }
        return instance;
    }

    /**
     * Instantiates a new activity saver and registers it with the dispatcher.
     */

    public ActivitySaver() {
        ActivityDispatcher.getInstance().addListener(this);
        appLogger = new AppLogger();
        // Registers the application's log4j logger
        Logger.getLogger(TalbevelStudentApplication.class);
        // This log4j logger is passed to ApplicationUtil's error and success helpers, while
        // appLogger handles value logging.
        logger = Logger.getLogger(ApplicationUtil.class);
    }

    @Override
    public void onEntityDeleted(final NotificationEntity2 dataObject) {

    }


    @Override
    public void dispatchMessage(final SnsMessage message) {
        try {
            // getInstance(true) only sets the mode if the queue does not exist yet, which is why
            // eventMode is assigned explicitly here; dispatchMessage then sets it again itself.
            ActivityQueue queue = ActivityQueue.getInstance(true);
            queue.eventMode = true;
            queue.dispatchMessage(message);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onEntityUpdated(final NotificationEntity2 dataObject) {
        // If the queue is first created here, it starts with eventMode false; onEntityUpdated sets
        // false in any case.
        ActivityQueue queue = ActivityQueue.getInstance(false);
        queue.onEntityUpdated(dataObject);
    }

    /**
     * Notifies all registered listeners that the activity was saved.
     */

    public void notifySaved(final NotificationEntity2 activity) {

        // Listeners receive onEntityDeleted as the "saved" signal, though ActivityQueue and this
        // class leave that method empty. The log line runs once per listener.
        ActivityDispatcher dispatcher = ActivityDispatcher.getInstance();
        for (NotificationListener listener : dispatcher.listeners) {
            listener.onEntityDeleted(activity);
            dispatcher.logger.logValue("IActivity for success saving",
                    "EntityId" + activity.getEntityId() + "Date is"
                    + activity.getInDate());
        }

    }


    @SuppressWarnings("rawtypes")
    public NotificationEntity2 createActivity(Class className) {
        NotificationEntity2 activity = null;
        try {
            // newInstance throws InstantiationException for an abstract class, an interface or a
            // class without a no-arg constructor, and IllegalAccessException when the constructor
            // is inaccessible. Both are logged and null is returned. A class that is not a
            // NotificationEntity2 causes a ClassCastException, which is not caught here.
            activity = (NotificationEntity2) className.newInstance();
        } catch (java.lang.InstantiationException e) {

            ApplicationUtil.saveErrorMessage("Exception"
                    + e.getMessage(), logger);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            ApplicationUtil.saveErrorMessage("Exception"
                    + e.getMessage(), logger);
            e.printStackTrace();
        }
        return activity;
    }

    @SuppressWarnings("rawtypes")
    public SnsMessage createEvent(Class className) {
        SnsMessage event = null;
        try {
            // As in createActivity, a reflection failure returns null, and a class of another type
            // throws a ClassCastException that propagates to the caller.
            event = (SnsMessage) className.newInstance();
        } catch (java.lang.InstantiationException e) {
            ApplicationUtil.saveErrorMessage("Exception"
                    + e.getMessage(), logger);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            ApplicationUtil.saveErrorMessage("Exception"
                    + e.getMessage(), logger);
            e.printStackTrace();
        }
        return event;
    }

    public void saveActivityWall(final NotificationEntity2 activity) {
        try {
            ContentValues excoValue = new ContentValues();
            excoValue.put("entity_id", activity.getEntityId());
            excoValue.put("activity_type", activity.getType());
            excoValue.put("activity_value", activity.outputData());
            excoValue.put(
                    "user_id", ApplicationUtil.userId);
            excoValue.put("modified_time", activity.getInDate());
            // New rows start with hide_activity "0" and an empty activity_class_name.
            excoValue.put("hide_activity", "0");
            excoValue.put("activity_class_name", "");
            excoValue.put("sync_id", ActivitySaver.getInstance().syncId);
            excoValue.put("show_as_notification",
                    activity.getShowAsNotification());
            excoValue.put("is_seen", activity.getSeen());
            excoValue.put("event_name", activity.getEventType());
            excoValue.put("show_as_summary", activity.getShowAsSummary());
            // The returned id is reused below to read back and update the wall row. The same
            // values are also written to activity_notification, and that row's id is discarded.
            long id = ApplicationUtil.getInstance().saveCourseInDB(
                    "activity_wall",
                    null,
                    excoValue, activity.getActivityContext());

            ApplicationUtil.getInstance().saveCourseInDB(
                    "activity_notification",
                    null,
                    excoValue, activity.getActivityContext());
            // Reads the new row back with columns in the order id, activity_value, filtered by
            // that id and the current user.
            ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().uploadListFromDB(
                    "activity_wall",
                    new String[] { "id", "activity_value" },
                    "id='" + id + "' and user_id='"
                            + ApplicationUtil.userId + "'", activity.getActivityContext());
            if (rows != null && !rows.isEmpty()) {
                ArrayList<String> row = rows.get(0);
                String activityToUpdateId = row.get(0);
                String activityToUpdate = row.get(1);
                if (activityToUpdateId != null
                        && activityToUpdate != null
                        && !activityToUpdateId.isEmpty()
                        && !activityToUpdate.isEmpty()) {
                    // For example, id 42 and a stored value containing "@activityId" give the same
                    // value with "42" in its place. The entity's output data and the wall row are
                    // updated, but the activity_notification row keeps the placeholder.
                    activityToUpdate = activityToUpdate.replace(
                            "@activityId", activityToUpdateId);
                    activity.setOutPutData(activityToUpdate);
                    ContentValues updateValue = new ContentValues();
                    updateValue.put("activity_value", activityToUpdate);
                    ApplicationUtil.getInstance().updateDataInDB(
                            "activity_wall", updateValue, activity.getActivityContext(),
                            "id='" + id + "'"
                                    + " and user_id='"
                                    + ApplicationUtil.userId + "'", null);
                }

            }
            appLogger.logValue("saveActivityWall", excoValue.toString());

            // Notification and success logging happen only if no earlier step threw. On any
            // exception the error is logged and listeners are not notified.
            notifySaved(activity);
            ApplicationUtil.savedLogSucessMessage(excoValue.toString(), activity.getInDate(), logger);
        } catch (Exception e) {
            ApplicationUtil.saveErrorMessage("Exception"
                    + e.getMessage(), logger);
            e.printStackTrace();

        }
    }


}
