/*
 * Holds a process-wide list of notification listeners and passes each activity entity or message
 * to every listener in registration order. ActivitySaver registers itself here when it is
 * constructed, and its notifySaved walks this same public list, so the list is state shared
 * between classes. Registration skips any handler whose class name matches an existing listener's
 * name, ignoring case.
 */
package app.action;

import com.talbevel.app.uilib.TalbevelStudentApplication;

import java.util.ArrayList;
import java.util.List;

import app.log.AppLogger;
import app.notification.NotificationEntity2;
import app.notification.NotificationListener;
import app.notification.SnsMessage;
import org.apache.log4j.Logger;

/**
 * The Class ActivityDispatcher.
 */
public class ActivityDispatcher {

    /** The instance. */
    public static ActivityDispatcher instance;

    /** The listeners. */
    public List<NotificationListener> listeners = null;

    public AppLogger logger;

    /**
     * Gets the single instance of ActivityDispatcher.
     */

    public static synchronized ActivityDispatcher getInstance() {

        // The instance is created lazily under the class lock, so concurrent first calls all
        // receive the same dispatcher.
        if (instance == null) {
            instance = new ActivityDispatcher();
        }
        return instance;
    }

    /**
     * Instantiates a new activity dispatcher.
     */

    public ActivityDispatcher() {

        listeners = new ArrayList<NotificationListener>();
        logger = new AppLogger();
        // Registers the application's log4j logger
        Logger.getLogger(TalbevelStudentApplication.class);
    }

    /**
     * Dispatch activity.
     */

    public void dispatchActivity(final NotificationEntity2 entity) {

        // The log line runs once per listener, so with two listeners registered the same entity is
        // logged twice.
        for (NotificationListener listener : listeners) {

            listener.onEntityUpdated(entity);
            logger.logValue("IActivity",
                    "EntityId" + entity.getEntityId() + "Date is"
                    + entity.getInDate());
        }
    }

    /**
     * Dispatch event.
     */

    public void dispatchEvent(final SnsMessage message) {

        for (NotificationListener listener : listeners) {

            listener.dispatchMessage(message);
        }
    }

    /**
     * Adds the listener unless one of the same class is already registered.
     */

    public void addListener(NotificationListener handler) {

        // -1 means no listener of the same class was found. For example, a second ActivitySaver
        // object is dropped because its class name equals the first one's, even though it is a
        // different object.
        int index = -1;

        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).getClass().getName()
                    .equalsIgnoreCase(handler.getClass().getName())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            listeners.add(handler);
        }
    }
}
