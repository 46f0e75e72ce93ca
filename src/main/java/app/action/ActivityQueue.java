/*
 * Buffers the entities and messages it receives as a listener and hands them one at a time to the
 * BackgroundExecutor. Each delivery appends to its own queue under that queue's lock and then
 * calls processQueues, which polls at most one item from the queue that matches the flag it is
 * given. The eventMode field is overwritten on every delivery and so records only the kind of the
 * most recent one. Items stay queued when the executor instance is null.
 */
package app.action;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import java.util.LinkedList;
import java.util.Queue;

import app.executor.BackgroundExecutor;
import app.log.AppLogger;
import app.notification.NotificationEntity2;
import app.notification.NotificationListener;
import app.notification.SnsMessage;
import org.apache.log4j.Logger;

public class ActivityQueue implements NotificationListener {

    public Queue<NotificationEntity2> activityQueue = null;

    /**
     * True means the last delivery was a message and false means an entity. It is set by each
     * delivery method and also by ActivitySaver before it forwards a message.
     */
    public boolean eventMode = false;

    public Queue<SnsMessage> eventQueue = null;

    public AppLogger logger;

    public static ActivityQueue instance;

    public ActivityQueue(final boolean eventInit) {
        logger = new AppLogger();
        // Registers the application's log4j logger
        Logger.getLogger(TalbevelStudentApplication.class);
        eventMode = eventInit;
        activityQueue = new LinkedList<NotificationEntity2>();
        eventQueue = new LinkedList<SnsMessage>();
    }

    /**
     * The flag only takes effect on the first call. Later calls return the existing instance
     * whatever value is passed.
     */
    public static synchronized ActivityQueue getInstance(final boolean eventInit) {
        if (instance == null) {
            instance = new ActivityQueue(eventInit);
        }
        return instance;
    }

    @Override
    public void onEntityDeleted(final NotificationEntity2 dataObject) {
    }

    @Override
    public void onEntityUpdated(final NotificationEntity2 dataObject) {
        eventMode = false;
        synchronized (activityQueue) {
            activityQueue.add(dataObject);
        }
        processQueues(eventMode);
    }

    @Override
    public void dispatchMessage(final SnsMessage message) {
        eventMode = true;
        synchronized (eventQueue) {
            eventQueue.add(message);
        }
        processQueues(eventMode);

    }

    /**
     * Each call drains a single item, so every add is matched by one poll. For example, three
     * entity deliveries give three calls and three executions, one per call. With isEvent false,
     * only the activity queue is polled and the method returns right after executing. With true,
     * only the event queue is polled.
     */
    public final void processQueues(final boolean isEvent) {
        try {
            BackgroundExecutor executor = BackgroundExecutor.getInstance();
            NotificationEntity2 entityObj = null;
            SnsMessage snsMsg = null;

            if (executor != null && activityQueue != null
                    && !activityQueue.isEmpty()) {
                if (!isEvent) {
                    // Take the next item under the queue's lock
                    synchronized (activityQueue) {
                        // poll returns null if another thread emptied the queue between the
                        // isEmpty check and this point; the null check below then returns without
                        // executing anything.
                        entityObj = activityQueue.poll();
                    }
                    if (entityObj == null) {
                        return;
                    }

                    executor.execute(entityObj);
                    logger.logValue(
                            "exectue Thread Element == Entity Id-> ",
                            entityObj.getEntityId() + "Action ->"
                                    + entityObj.getType());
                    return;
                }
            }
            if (executor != null && eventQueue != null
                    && !eventQueue.isEmpty()) {
                if (isEvent) {
                    // Take the next item under the queue's lock
                    synchronized (eventQueue) {
                        snsMsg = eventQueue.poll();
                    }
                    if (snsMsg == null) {
                        return;
                    }
                    executor.execute(snsMsg);
                    logger.logValue(
                            "exectue Thread Element == Entity Id-> ",
                            snsMsg.getClass().getName() + "Action ->"
                                    + snsMsg.getClass().getName());
                }
            }
        } catch (Exception e) {

            // Any exception, including one thrown by executor.execute, is logged and swallowed, so
            // callers never see a failure.
            ApplicationUtil.loggerInfo(e);
        }
    }
}
