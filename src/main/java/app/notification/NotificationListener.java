/*
 * Callback contract for dispatched SnsMessage objects and for update or deletion events on
 * notification entities.
 */
package app.notification;

public interface NotificationListener {
    void dispatchMessage(SnsMessage message);

    void onEntityUpdated(NotificationEntity2 nodeEntity);

    void onEntityDeleted(NotificationEntity2 nodeEntity);
}
