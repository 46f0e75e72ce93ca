package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import e.j.e.n_2;
import e.j.e.o_2;

/**
 * Wraps one shared builder, so every call overwrites the fields set by the previous call before
 * building.
 */
public class NotificationHelper {

  public final o_2 builder;
  
  public NotificationHelper(Context context, String channelID) {
    builder = new o_2(context.getApplicationContext(), channelID);
  }
  
  public Notification buildNotification(Context context, int smlIcon, PendingIntent contentIntent, String contentText, int ongoing) {
      // The contentIntent argument is not passed on; notifications built here always have a null
      // content intent.
      return buildNotificationWithOptions(context, smlIcon, null, contentText, ongoing, 0, 0, false, false, true);
  }
  
  public Notification buildNotificationWithOptions(Context context, int smlIcon, PendingIntent contentIntent, String contentText, int ongoing, int priority, int visibility,
      boolean foregroundService, boolean onlyAlertOnce, boolean autoCancel) {
    n_2 bigTextStyle = null;
    o_2 builder = this.builder;
    
    builder.z.icon = smlIcon;
    // Zero means no title; any other value is read as a string resource id.
    builder.e(ongoing == 0?null:context.getResources().getString(ongoing));
    builder.g = contentIntent;
    if (contentText != null) {
      bigTextStyle = new n_2();
      bigTextStyle.f(contentText);
    }
  
    // Passing null clears a style left by an earlier call when contentText is null.
    builder.i(bigTextStyle);
    builder.m = priority;
    builder.n = visibility;
    builder.o = foregroundService;
    builder.f(2, onlyAlertOnce);
    builder.k = autoCancel;
    
    return builder.b();
  }
}
