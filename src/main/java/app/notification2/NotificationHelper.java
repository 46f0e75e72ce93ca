/*
 * Builds Android notifications from one NotificationCompat builder per helper, made with the
 * application context and a channel ID. Each build call sets the icon, title, content intent,
 * style, progress, ongoing flag and time display on that same builder, then returns a new
 * Notification. Settings made directly through the public builder field therefore carry over into
 * later builds.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

  public final NotificationCompat.Builder builder;
  
  public NotificationHelper(Context context, String channelID) {
    // Passing the application context means the builder does not hold on to the caller's context,
    // which may be shorter-lived.
    builder = new NotificationCompat.Builder(context.getApplicationContext(), channelID);
  }
  
  /**
   * Passes 0, 0, false to setProgress, which hides the progress bar. It also passes false for the
   * ongoing flag and true for showing the time.
   */
  public Notification buildNotification(Context context, int smlIcon, PendingIntent contentIntent, String contentText, int ongoing) {
      // The contentIntent argument is passed on as the notification's content intent.
      return buildNotificationWithOptions(context, smlIcon, contentIntent, contentText, ongoing, 0, 0, false, false, true);
  }
  
  public Notification buildNotificationWithOptions(Context context, int smlIcon, PendingIntent contentIntent, String contentText, int ongoing, int priority, int visibility,
      boolean foregroundService, boolean onlyAlertOnce, boolean autoCancel) {
    NotificationCompat.BigTextStyle bigTextStyle = null;
    NotificationCompat.Builder builder = this.builder;
    
    builder.setSmallIcon(smlIcon);
    // A zero resource ID leaves the title null. Any other value is looked up as a string resource,
    // and Resources throws if that ID does not exist.
    builder.setContentTitle(ongoing == 0?null:context.getResources().getString(ongoing));
    builder.setContentIntent(contentIntent);
    if (contentText != null) {
      bigTextStyle = new NotificationCompat.BigTextStyle();
      bigTextStyle.bigText(contentText);
    }
  
    // When contentText is null, the style is set to null, which clears a big-text style left on
    // the shared builder by an earlier build.
    builder.setStyle(bigTextStyle);
    // priority, visibility and foregroundService carry the progress maximum, the current progress
    // and the indeterminate flag; autoCancel carries whether the time is shown.
    builder.setProgress(priority, visibility, foregroundService);
    // onlyAlertOnce decides whether the notification is ongoing, so false (as passed by
    // buildNotification) lets the user dismiss it.
    builder.setOngoing(onlyAlertOnce);
    builder.setShowWhen(autoCancel);
    
    return builder.build();
  }
}
