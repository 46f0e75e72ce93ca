/*
 * Keeps a sync-status notification in the tray and reacts to account events raised elsewhere
 * through static flags. run() posts checkRunnable to a Handler, and checkRunnable re-posts itself
 * every 5000 ms, so one call starts a polling loop on the looper of the thread that built this
 * object. Each pass shows or cancels notification 1212 depending on the sync flags. When a
 * password-change, deletion, suspension or license-failure flag is set, the pass rewrites the
 * stored user row, clears the flag and messages one of three handlers that wipe the session and
 * open a login screen.
 */
package app.sync;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public class SyncNotifier implements Runnable {

    public Context context;
    public AppLogger logger;// field to process logging calls
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one; every polling pass runs there.
     */
    public Handler handler = new Handler();
    public Logger log = Logger.getLogger(SyncNotifier.class);
    public NotificationManager notificationManager;

    public Handler loginHandler;
    public Handler deleteHandler;
    public Handler suspendHandler;

    public SyncNotifier(Context context) {

        this.context = context;
        logger = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        logger.logValue("", "NotificationThread called");
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Message contents are ignored. Clears the in-memory token and password and the login
        // preferences, then opens a login fragment only if the app is in the foreground.
        // checkApplicationDifferenceKey values 1 and 2 map to two fixed screens, and any other
        // value falls to one of two more chosen by the university short code. Returning false lets
        // the plain Handler's own handleMessage run, which does nothing.
        loginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                logger.logValue("central server ", " handler called login");
                ApplicationUtil.accessToken = "";
                ApplicationUtil.password = "";
                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit().clear().commit();
                if (ApplicationUtil.isAppOnForeground()) {
                    log.warn("user credientials changed app is in foreground check");
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                    } else {
                        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bbt")) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                        }
                    }
                } else {
                    log.warn("user credientials changed app is not in foreground");
                }
                return false;
            }
        });

        // Unlike loginHandler, this leaves ApplicationUtil.password untouched and clears the
        // preferences only in the foreground; key 1 picks one login screen and every other key the
        // second.
        deleteHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.accessToken = "";
                if (ApplicationUtil.isAppOnForeground()) {
                    context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit().clear().commit();

                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                    }

                } else {
                    log.warn("user credientials delete handler changed app is not in foreground");
                }
                return false;
            }
        });

        // Performs the same steps as deleteHandler.
        suspendHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.accessToken = "";
                if (ApplicationUtil.isAppOnForeground()) {
                    context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit().clear().commit();

                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                    }

                } else {
                    log.warn("user credientials delete handler changed app is not in foreground");
                }
                return false;
            }
        });
    }

    /**
     * Builds and posts notification 1212, replacing any earlier one with that id. On API 26+ it
     * makes a silent low-importance channel and registers it just before notify; registering an
     * existing channel id again does not create a second channel. Below 26 the builder gets a null
     * channel id.
     */
    public void showNotification() {
        log.warn("Check if notification iscoming ");

        String text = context.getResources().getString(R.string.foreground_service_started);
        NotificationChannel notificationChannel = null;
        NotificationCompat.Builder notificationCompatBuilder = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);

            notificationChannel.setSound(null, null);  // silent notification
            notificationCompatBuilder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        } else {
            notificationCompatBuilder = new NotificationCompat.Builder(context, (String) null);
        }

        // When checkApplicationPackage is true, the notification gets a teacher title (a separate
        // one for key 5) and can be dismissed. Otherwise it gets a student title, the brand icon,
        // an explicit action on the intent, and is ongoing, so it cannot be swiped away.
        if (ApplicationUtil.checkApplicationPackage(context)) {

            Intent notificationIntent = new Intent(context, Home.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra("fragmentname", "talbevel_syncsummary");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                notificationCompatBuilder.setContentTitle(context.getString(R.string.notification_teacher_fes));
            } else {
                notificationCompatBuilder.setContentTitle(context.getString(R.string.notification_teacher));
            }
            notificationCompatBuilder.setContentText(text);

            Bitmap bm = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                    R.drawable.noti_maple);
            notificationCompatBuilder.setSmallIcon(R.drawable.noti_maple);
            notificationCompatBuilder.setLargeIcon(bm);

            notificationCompatBuilder.setContentIntent(pendingIntent);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(notificationChannel);
            // The fixed id 1212 is the one that isNotificationVisible and cancelNotification look
            // for.
            notificationManager.notify(1212, notificationCompatBuilder.build());

        } else {

            Intent notificationIntent = new Intent(context, Home.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.setAction("com.display.summary");
            notificationIntent.putExtra("fragmentname", "talbevel_syncsummary");
            PendingIntent pendingIntent = null;
            // Below API 23 pendingIntent stays null, so tapping the notification opens nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE);
            }

            notificationCompatBuilder.setContentTitle(context.getString(R.string.notification_student));
            notificationCompatBuilder.setContentText(text);
            notificationCompatBuilder.setOngoing(true);
            Bitmap bm = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                    R.drawable.brand_logo);
            notificationCompatBuilder.setSmallIcon(R.drawable.brand_logo);
            notificationCompatBuilder.setLargeIcon(bm);

            notificationCompatBuilder.setContentIntent(pendingIntent);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(1212, notificationCompatBuilder.build());
        }
    }

    /**
     * The re-post at the end sits outside the try, so an exception in one pass does not stop the
     * loop.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                String accessToken = ApplicationUtil.accessToken;
                // With a null or blank token the notification is cancelled and no account flag is
                // examined, so those flags stay set until a token exists.
                if (accessToken != null && !accessToken.trim().equals("")) {

                    // Any one of the four sync flags keeps the notification up; it is cancelled
                    // only when all four are false.
                    if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG
                            || ApplicationConstantBase.SYNC_FLAG) {
                        log.warn("Check if notification comes in runnable ");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23+ the notification is posted only when
                            // isNotificationVisible finds no active 1212, so it is not re-posted
                            // every 5 seconds. Older versions lack getActiveNotifications and post
                            // on every pass.
                            if (isNotificationVisible()) {  //show notification only if it is not visible
                                showNotification();
                            }
                        } else
                            showNotification();
                    } else {  //all sync is complete then remove only notification from tray
                        cancelNotification();
                    }

                    if (ApplicationConstantBase.IS_PASSWORD_CHANGED) {
                        // The flag is cleared before the update and message, so if updateQuery
                        // throws, that event is not retried on later passes.
                        ApplicationConstantBase.IS_PASSWORD_CHANGED = false;
                        String sql = "update user set password='' where user_server_id=" + ApplicationUtil.userId;
                        ApplicationUtil.getInstance().updateQuery(sql, context);

                        loginHandler.sendEmptyMessage(00);
                    }

                    // Here the flag is cleared only after the message is sent. If updateQuery
                    // throws, the flag stays set and the pass 5000 ms later tries again; the same
                    // holds for suspension below.
                    if (ApplicationConstantBase.IS_USER_DELETED) {

                        String sql = "update user set password='',user_name='' where user_server_id="
                                + ApplicationUtil.userId;
                        ApplicationUtil.getInstance().updateQuery(sql, context);

                        deleteHandler.sendEmptyMessage(00);
                        ApplicationConstantBase.IS_USER_DELETED = false;
                    }

                    if (ApplicationConstantBase.IS_USER_SUSPENDED) {
                        String sql = "update user set password='' where user_server_id=" + ApplicationUtil.userId;
                        ApplicationUtil.getInstance().updateQuery(sql, context);
                        suspendHandler.sendEmptyMessage(00);
                        ApplicationConstantBase.IS_USER_SUSPENDED = false;
                    }

                    // Key 2 skips this block and leaves LICENSE_FAIL set. Otherwise a fixed marker
                    // replaces the stored password and the same loginHandler path as a password
                    // change runs.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2 && ApplicationConstantBase.LICENSE_FAIL) {
                        String sql = "update user set password='#Example@LicenseFail!6t3u' where user_server_id="
                                + ApplicationUtil.userId;
                        ApplicationUtil.getInstance().updateQuery(sql, context);

                        loginHandler.sendEmptyMessage(00);
                        ApplicationConstantBase.LICENSE_FAIL = false;
                    }
                } else {
                    cancelNotification();
                }
            } catch (Exception e) {
                logger.logException(e);
            }
            handler.postDelayed(checkRunnable, 5000);
        }
    };

    /**
     * Returns false when a notification with id 1212 is among the app's active ones and true
     * otherwise, so true means it still needs posting. Below API 23 it always returns true.
     */
    public boolean isNotificationVisible() {

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            for (StatusBarNotification notification : notifications) {
                if (notification.getId() == 1212) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Cancelling an id that is not posted does nothing. Exceptions are logged and swallowed so the
     * polling pass continues.
     */
    public void cancelNotification() {
        try {
            if (notificationManager != null)
                notificationManager.cancel(1212);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Posting rather than calling checkRunnable directly moves the first pass onto the handler's
     * looper thread. Each call to run starts another self-re-posting chain, so two calls give two
     * interleaved loops.
     */
    @Override
    public void run() {
        handler.post(checkRunnable);
    }
}
