/*
 * Describes a notification entity that can also be run as a Runnable. Implementations expose
 * identifying strings and a seen flag, hold settable output data and two int display settings,
 * take input from an untyped message plus a Context, and respond to actions given a WebView and an
 * Activity.
 */
package app.notification;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public interface NotificationEntity2 extends Runnable {
    String getEntityClassName();

    String getType();

    void setType(String type);

    String getEntityId();

    String getEventType();

    void setEventType(String eventType);

    String outputData();

    String getInDate();

    boolean getSeen();

    void isSeen(boolean b);

    void setOutPutData(String data);

    int getShowAsNotification();

    void setShowAsNotification(int showAsNotification);

    int getShowAsSummary();

    void setShowAsSummary(int showAsSummary);

    void inputData(Object message, Context context);

    void actionListener(String entityType, String entityId, String nodeId, String action, WebView webView, Activity activity);

    Context getActivityContext();

}
