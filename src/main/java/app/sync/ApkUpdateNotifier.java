/*
 * Checks about once an hour whether a newer app build is known and, if so, posts a system
 * notification that opens Home on the settings screen. The constructor fills the static context,
 * manager and logger, so it must run before run() or showUpdateNotification. run() posts
 * updateCheckRunnable to the handler, and that runnable reads the installed and advertised version
 * codes, shows the notification, stores the time it was shown, and re-posts itself. Both
 * notification branches use the same id, so each new notice replaces the last one.
 */
package app.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import org.apache.log4j.Logger;

import app.log.AppLogger;

public class ApkUpdateNotifier implements Runnable{

	/**
	 * Static and set by each constructor call, so the last notifier built decides which manager
	 * and context every instance uses.
	 */
	public static NotificationManager notificationManager;
	public static Context context;
	public static AppLogger logger = null;
	/**
	 * Made with no Looper argument, so it binds to the Looper of the thread that builds this
	 * object and throws if that thread has none; posted work runs on that thread.
	 */
	public Handler handler = new Handler();
	public ApkUpdateNotifier(Context c) {
		Logger.getLogger(ApkUpdateNotifier.class);
		context = c;
		logger = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		notificationManager = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void run() {
		logger.logValue("", "notification thread run when to check update");
		try {

			// Only queues the first check; later checks are scheduled by the runnable itself.
			handler.post(updateCheckRunnable);
		} catch (Exception e) {
			logger.logException(e);
		}
	}
	/**
	 * Each pass compares versions, maybe notifies, then re-posts itself, so one post from run()
	 * starts an endless hourly cycle on the handler's thread.
	 */
	public Runnable updateCheckRunnable = new Runnable() {

		@Override
		public void run() {
			try {

				int versionCode = ApplicationUtil.getCurrentIntsallVersion(context);

				SharedPreferences appSharedPrefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
				
				// Zero stands for "no advertised build", both when the key is absent and as the
				// getInt default, so a stored 0 never triggers a notice.
				int availableVersionCode = 0;
				if(appSharedPrefs.contains("available_build")){
					availableVersionCode = appSharedPrefs.getInt("available_build", 0);
				}

				// Example: installed code 12 and advertised code 14 gives 14 > 12, so a notice is
				// shown; an advertised 12 or lower shows nothing.
				if(availableVersionCode != 0 && availableVersionCode>versionCode){
					/* updated version is available so show notification */
					try {
						String syncTime = "0";
						ArrayList<ArrayList<String>> valuesList = null;
						valuesList = ApplicationUtil.getInstance().fetchServiceTimestamp("configuration", context, "key='apk_update_notification_lasttime'");
						// The third column of the last matching row wins; with no rows syncTime
						// stays "0".
						if (valuesList != null && valuesList.size() > 0) {
							for (int i = 0; i < valuesList.size(); i++) {
								syncTime = valuesList.get(i).get(2);
								logger.logValue("apk last notification shown timestamp----> ", syncTime);
							}
						}
						long currentTime = ApplicationUtil.getCurrentUnixTime();
						// A non-numeric stored value makes parseLong throw, and the inner catch
						// then skips both the notice and the timestamp update.
						long timeDiff = currentTime - Long.parseLong(syncTime);
						logger.logValue("update apk notification not shown yet---> ", ""+timeDiff);


						ApplicationConstantBase.APK_NOTIFICATION_FLAG = true;
						// The flag is set before the notice is built, so it is already true if
						// building the notice fails.
						showUpdateNotification(availableVersionCode);

						// Records the current Unix time under the same configuration key read
						// above, so the next pass logs the gap since this notice.
						ContentValues values = new ContentValues();
						values.put("value", ApplicationUtil.getCurrentUnixTime());
						ApplicationUtil.getInstance().updateDataInDB("configuration", values, context, "key='apk_update_notification_lasttime'", null);
					} catch (Exception e) {
						logger.logException(e);
					}
				}


			} catch (Exception e) {
				logger.logException(e);
			}
			// Outside both try blocks, so the hourly re-check (3600000 ms) is scheduled even when
			// a pass throws.
			handler.postDelayed(updateCheckRunnable, 3600000);
		}
	};

	public static void showUpdateNotification(int availableVersionCode) {
		logger.logValue("", "updated version is available show notification apk");

		String message = context.getResources().getString(R.string.apk_update_message);

		// The two branches differ only in icons and colour: this one sets a single small icon, the
		// other adds a large bitmap icon and a white accent colour.
		if(ApplicationUtil.checkApplicationPackage(context)){

			Bundle extras = new Bundle();
			Intent notificationIntent = new Intent(context, Home.class);
			notificationIntent.putExtra("apkNotificationFlag", true);
			notificationIntent.putExtra("fragmentname", "setting_fragment");
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 and FLAG_ONE_SHOT, so the pending intent can open Home only once;
			// auto-cancel also removes the notice when it is tapped.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_ONE_SHOT);

			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, (String) null);
			builder.setSmallIcon(R.drawable.talbevel_teacher_notification_white);
			builder.setContentTitle("talbeVel update available");
			builder.setContentText(message);
			builder.setContentIntent(contentIntent);
			builder.setAutoCancel(true);
			Notification notification = builder.build();
			notificationManager.notify(1515, notification);
		}else{
			Bundle extras = new Bundle();
			Intent notificationIntent = new Intent(context, Home.class);
			notificationIntent.putExtra("apkNotificationFlag", true);
			notificationIntent.putExtra("fragmentname", "setting_fragment");
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_ONE_SHOT);

			androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, (String) null);
			builder.setContentTitle("talbeVel update available");
			builder.setContentText(message);
			Bitmap bm = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
					R.drawable.notification_transparant);
			builder.setSmallIcon(R.drawable.notification_transparant);
			builder.setLargeIcon(bm);
			builder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
			builder.setContentIntent(contentIntent);
			builder.setAutoCancel(true);
			Notification notification = builder.build();
			notificationManager.notify(1515, notification);
		}
	}
}
