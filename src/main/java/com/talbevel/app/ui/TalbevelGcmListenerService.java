/*
 * Receives Firebase push messages and sorts each one by its text body. Marker strings start a
 * message-inbox or assignment sync on a background thread, or pass the text to attendanceHandler.
 * Text starting with "{" is parsed with Gson into an SNSDataDTO and dispatched as an SnsMessage
 * event chosen by activity type. Any other text goes to the broadcast fetch, and the
 * GET_USER_BROADCAST_DETAIL result comes back through workerSucceed, which posts to
 * progressHandler to store a row and show a notification. onMessageReceived sets the shared
 * context and MLog fields before any handler reads them.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.AddChatPostActivity;
import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.AttachmentActivity;
import com.talbevel.app.activitywallactivity.CourseEnrollActivity;
import com.talbevel.app.activitywallactivity.DeleteActivityLocally;
import com.talbevel.app.activitywallactivity.ForumCreationActivity;
import com.talbevel.app.activitywallactivity.LiveClassActivity;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.activitywallactivity.ParticipantActivity;
import com.talbevel.app.activitywallactivity.PollActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignmentSyncService;
import com.talbevel.app.sync.syncmanager.MessageInboxListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.core.app.NotificationCompat;

import app.notification.SnsMessage;
import app.log.AppLogger;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.service.parse.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Acts as a sync-worker subscriber so it can receive the broadcast-detail result; startWorker and
 * workerFailed do nothing, and workerSucceed unsubscribes after its first matching result.
 */
public class TalbevelGcmListenerService extends FirebaseMessagingService implements
        ISyncWorkerSubscriber {

    /**
     * Tag used for the Android Log.d calls in onMessageReceived.
     */
    public static final String TAG = "MGcmListenerService";
    /**
     * Starts as the service itself; onMessageReceived replaces it with the application context on
     * every push, and the handlers, sync threads and analytics calls read whichever value is
     * current.
     */
    public Context context = TalbevelGcmListenerService.this;
    public String batteryLevel;
    public String lattitude;
    public String longitude;
    /**
     * Shared by the handlers and background threads to log values and caught exceptions.
     */
    public AppLogger printLog = new AppLogger();
    /**
     * Holds only the latest parsed JSON payload; each push overwrites it, and it stays null until
     * the first JSON push arrives.
     */
    public SNSDataDTO messsageData;
    /**
     * Null until onMessageReceived first creates it; attendanceHandler writes to it, so the
     * handler depends on a push having been received first.
     */
    public Logger MLog;
    /**
     * Reassigned from FirebaseAnalytics.getInstance on every analytics call rather than created
     * once.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Both handlers are built in the constructor, so they run their callbacks on the Looper of the
     * thread that creates the service; this lets onMessageReceived hand work such as showing a
     * dialog over to that thread.
     */
    public Handler progressHandler, attendanceHandler;
    public final Handler messageHandler;

    /**
     * Builds the three handlers; none of them touches MLog or the context until a message is
     * posted, which happens only after onMessageReceived has set those fields.
     */
    public TalbevelGcmListenerService() {
        Logger.getLogger(TalbevelStudentApplication.class);

        // Receives "message" pushes from generationNotificatioOperation, with the SNSDataDTO in
        // msg.obj and what set to 0.
        messageHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // The dispatch is posted two seconds later instead of running at once. It uses
                // the data carried by this message, so a newer push that arrives within the
                // delay does not change what gets dispatched.
                final SNSDataDTO data = (SNSDataDTO) msg.obj;
                // The inner Handler is created on the thread running handleMessage, so the delayed
                // dispatch runs on that same Looper.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The event is created for its activity class and then given the payload
                        // and context; dispatchEvent is called last, so the event is complete
                        // before any listener sees it.
                        SnsMessage mMessage = ActivitySaver.getInstance().createEvent(ReceiveMessageActivity.class);
                        mMessage.setForNotification(true);
                        mMessage.setMesssageData(data, context);
                        ActivityDispatcher.getInstance().dispatchEvent(mMessage);
                    }
                }, 2000);
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });

        // what 0 stores a broadcast row and shows a notification from the bundle that
        // workerSucceed builds; what 1 only logs.
        progressHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Math.random returns a value in [0,1), so an id such as "0.25_broadcast"
                        // is made fresh for each broadcast and used as the row's notification_id.
                        String block = Math.random() + "_broadcast";
                        // workerSucceed puts the worker module type under this key, and it becomes
                        // both the stored name and the notification text.
                        String message = msg.getData().getString("message");
                        // The row always uses course "All", type "Broadcast" and zero times, so
                        // only the name and the random id differ between broadcasts.
                        ContentValues cv = new ContentValues();
                        cv.put("notification_name", message);
                        cv.put("notification_id", block);
                        cv.put("course_name", "All");
                        cv.put("alert_time", "0");
                        cv.put("user_id", ApplicationUtil.userId);
                        cv.put("notification_type", "Broadcast");
                        cv.put("notification_time_duration", "all");
                        cv.put("notification_time", "0");

                        // Looks up the new id first, and the row is inserted only when the lookup
                        // returns null or no rows.
                        String[] nid = new String[]{"notification_id"};
                        ArrayList<ArrayList<String>> notificationIDlist = ApplicationUtil
                                .getInstance().uploadListFromDB(
                                        "notification_list",
                                        nid,
                                        " notification_id = '" + block + "'",
                                        TalbevelGcmListenerService.this.context);
                        if (notificationIDlist == null
                                || notificationIDlist.size() <= 0) {
                            ApplicationUtil
                                    .getInstance()
                                    .saveCourseInDB(
                                            "notification_list",
                                            null,
                                            cv,
                                            TalbevelGcmListenerService.this.context);
                        } else
                            printLog
                                    .logValue("",
                                            "low memory Alert alreadgenerateNy in list");
                        // The notification is shown whether or not the row was inserted.
                        printLog
                                .logValue("",
                                        "notification Broadcast received show notification");
                        // Passes the whole Message so generateNotification can copy the bundle's
                        // sender and screen keys into the tap intent.
                        generateNotification(TalbevelGcmListenerService.this.context, message,
                                msg);

                        break;
                    case 1:
                        printLog.logValue("GCMIntent",
                                "Poll recieved");
                }
                return false;
            }
        });

        // Handles attendance pushes whose text holds '#'-separated fields: field 1 is the course
        // id, field 2 is formatted into the shown text and field 3 is compared with the signed-in
        // user id. For "x#42#Physics#7", the course is "42", the text uses "Physics" and the user
        // must be "7".
        attendanceHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                if (data != null) {
                    // onMessageReceived stores the full push text under "default", so this is the
                    // raw body, marker included.
                    String message = data.getString("default");
                    // Text without '#' is only logged and never split.
                    if (message.contains("#")) {
                        String[] msgList = message.split("#");
                        String userId = msgList[3];

                        // The comparison ignores case; an attendance push for any other user id is
                        // only logged.
                        if (ApplicationUtil.userId.equalsIgnoreCase(userId)) {
                            MLog.warn("attendance notification received for same  user -- " + userId + " current user id == " + userId);

                            // With the app in the foreground and a non-empty access token, an
                            // in-app dialog opens on the home screen; otherwise a system
                            // notification is posted.
                            if (ApplicationUtil.isAppOnForeground()) {
                                String filter = ApplicationUtil.accessToken;
                                if (filter != null && !filter.equals("")) {
                                    try {
                                        // An exception while building or showing the dialog is
                                        // only logged, and no system notification is posted
                                        // instead.
                                        notificationDialog(ApplicationUtil.getHomeInstance(), msgList);
                                    } catch (Exception e) {
                                        ApplicationUtil.loggerInfo(e);
                                    }
                                } else {
                                    generateAttendanceNotification(msg.getData());
                                }

                            } else {
                                generateAttendanceNotification(msg.getData());
                            }

                        } else {
                            MLog.warn("attendance notification received for some other user -- " + message);
                        }
                    } else {
                        MLog.warn("attendance notification received for does not contain #-- " + message);
                    }

                } else {
                    MLog.warn("attendance notification received databundle is null");
                }
                return false;
            }
        });
    }

    /**
     * Reads the messsageData field instead of a parameter, so it must run after onMessageReceived
     * has assigned the payload; it is reached only from the resource/url branch when the
     * notification type is "delete".
     */
    private void deleteActivityRemoved() {

        SnsMessage mMessage = ActivitySaver.getInstance().createEvent(DeleteActivityLocally.class);
        mMessage.setForNotification(true);
        mMessage.setMesssageData(messsageData, context);
        ActivityDispatcher.getInstance().dispatchEvent(mMessage);
    }

    /**
     * Posts the attendance notification whose tap opens Home on the mark-attendance screen, using
     * the same '#'-split fields that the dialog uses.
     */
    @SuppressLint("NewApi")
    private void generateAttendanceNotification(Bundle bundle) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String title = ApplicationUtil.getApplicatioContext().getString(R.string.markattendance_notification);
        String[] msgList = bundle.getString("default").split("#");
        Intent notificationIntent = new Intent(context, Home.class);

        // Home receives the screen name under both "screenUIFor" and "fragmentname", plus the full
        // raw text and the course id taken from field 1.
        notificationIntent.putExtra("screenUIFor", "TalbevelMarkAttendance");
        notificationIntent.putExtra("screenUIFor", "TalbevelMarkAttendance");
        notificationIntent.putExtra("fragmentname", "TalbevelMarkAttendance");
        notificationIntent.putExtra("default", bundle.getString("default"));
        notificationIntent.putExtra("COURSE_ID", msgList[1]);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context, and CLEAR_TASK replaces any existing task with this one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A fixed id and request code mean each new attendance notification replaces the last one,
        // and FLAG_UPDATE_CURRENT replaces the old PendingIntent's extras with the new course.
        int NOTIFICATION_ID = 112122771;
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Field 2 of the split text is inserted into the attendance string resource to form the
        // expanded body.
        String subMessage = ApplicationUtil.getStringFormat(context, R.string.attendance_notification, new String[]{msgList[2]});
        NotificationCompat.Builder builder;
        NotificationChannel notificationChannel = null;
        // From API 26 a high-importance channel object is made and the builder bound to its id;
        // older versions build with a null channel, which they ignore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context, (String) null);
        }
        String contentTitle = title;
        builder.setContentTitle(contentTitle);
        builder.setAutoCancel(true);
        final String NOTIFY_TONE_FOLDER_PATH = "android.resource://" + context.getPackageName() + File.separator + "2131820559";
        builder.setSound(Uri.parse(NOTIFY_TONE_FOLDER_PATH));
        // BigTextStyle shows the full formatted body when expanded, while the collapsed view shows
        // only the title.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(contentTitle);
        bigTextStyle.bigText(subMessage);
        builder.setStyle(bigTextStyle);

        // The large icon is decoded from the same drawable as the small icon, through the
        // application context's resources.
        Bitmap getBitmap = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                R.drawable.notification_transparant);

        builder.setSmallIcon(R.drawable.notification_transparant);
        builder.setLargeIcon(getBitmap);
        builder.setColor((ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white)));
        // The channel is registered right before notify, on every call; the system keeps one
        // channel per id, so later calls leave the existing one in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        builder.setContentIntent(contentIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        // The manager is handed to ApplicationUtil after the notification is posted.
        ApplicationUtil.getInstance()
                .setNotificationMessageInstanceBroadcast(notificationManager);

    }


    /**
     * Create and show a notification containing the received message.
     */
    public static void generateNotification(Context context, String message, Message messages) {

        System.currentTimeMillis();
        // Shown code calls this only from progressHandler; a null Message leaves an empty bundle,
        // so the intent is built without extras.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context, (String) null);
        }

        // Every notification from this method is titled with the app name; only the body text and
        // the tap extras change.
        String title = ApplicationConstant.APP_NAME;
        // Used when the bundle has no usable userIdFrom; otherwise the sender id becomes the id,
        // so "57" gives notification id and request code 57, and each sender keeps a separate
        // notification slot.
        int NOTIFICATION_ID = 1121221;
        Bundle data = new Bundle();
        if (messages != null)
            data = messages.getData();

        Intent notificationIntent = null;
        if (data != null) {
            notificationIntent = new Intent(context, Home.class);
            if(data.containsKey("userIdFrom")) {
                String userId = data.getString("userIdFrom");
                if(userId != null && !userId.equals("")) {
                    // userIdFrom must be a decimal integer string, because Integer.parseInt throws
                    // NumberFormatException on anything else.
                    NOTIFICATION_ID = Integer.parseInt(userId);
                }
            }
            // Each key is copied across as it is; a key missing from the bundle becomes a null
            // extra, and adminActiveFlag falls back to false through getBoolean.
            notificationIntent.putExtra("sendername", data.getString("sendername"));
            notificationIntent.putExtra("screenUIFor", data.getString("screenUIFor"));
            notificationIntent.putExtra("userIdFrom", data.getString("userIdFrom"));
            notificationIntent.putExtra("activityType", data.getString("activityType"));
            notificationIntent.putExtra("userIdTo", data.getString("userIdTo"));
            notificationIntent.putExtra("courseSelected", data.getString("courseSelected"));
            notificationIntent.putExtra("message", data.getString("message"));
            notificationIntent.putExtra("mod_name", data.getString("mod_name"));
            notificationIntent.putExtra("msgtime", data.getString("msgtime"));
            notificationIntent.putExtra("adminActiveFlag", data.getBoolean("adminActiveFlag"));
            notificationIntent.putExtra("unreadCount", data.getString("unreadCount"));
            notificationIntent.putExtra("fragmentname", data.getString("fragmentname"));
        }
        // Same task flags as the attendance notification, so a tap starts Home in a fresh task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Because the request code follows the sender id, taps for different senders keep their
        // own extras, while FLAG_UPDATE_CURRENT refreshes the extras for the same sender.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String contentTitle = title;
        builder.setContentTitle(contentTitle);
        builder.setAutoCancel(true);
        // The sound URI is built from the package name and the id of the raw tone resource.
        final String NOTIFY_TONE_FOLDER_PATH = "android.resource://" + context.getPackageName() + File.separator + R.raw.tone;
        builder.setSound(Uri.parse(NOTIFY_TONE_FOLDER_PATH));
        // The body is the message argument, not the "message" key of the bundle; in the broadcast
        // path the two hold the same text.
        builder.setContentText(message);

        Bitmap getBitmap = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                R.drawable.notification_transparant);

        builder.setSmallIcon(R.drawable.notification_transparant);
        builder.setLargeIcon(getBitmap);
        builder.setColor((ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white)));

        builder.setContentIntent(contentIntent);
        // The channel must exist before notify on API 26 and above, or the notification is not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        ApplicationUtil.getInstance()
                .setNotificationMessageInstanceBroadcast(notificationManager);

    }

    private void saveNotificationInDBThread(final String jsonStr, final int isSync, final SNSDataDTO originalMsg) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationEntity entity = new NotificationEntity(context);
                    entity.addNotification(jsonStr, isSync, originalMsg);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();

    }

    /**
     * Put the message into a notification and post it.
     */
    private void sendNotification(String message) {
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationChannel notificationChannel = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationChannel = new NotificationChannel("talbevel_01", "talbevel_generic", NotificationManager.IMPORTANCE_DEFAULT);
        }
        Intent contentIntent = new Intent(this, Home.class);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                contentIntent, PendingIntent.FLAG_ONE_SHOT);

        //Create a notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, (String) null);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_talbevel);
        notificationBuilder.setContentTitle("GCM Message");
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        // The channel id is set on the builder field directly because the builder is made with a
        // null channel. It must match the "talbevel_01" channel registered below.
        notificationBuilder.setChannelId("talbevel_01");
        notificationBuilder.setSound(defaultSoundUri);
        // Set the content pending intent
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationManager.createNotificationChannel(notificationChannel);
        }

        int notifyID = 0;
        notificationManager.notify(notifyID, notificationBuilder.build());

    }

    /**
     * Runs on a new thread because it queries the local database. When BUILD_CONFIG is 1, it syncs
     * only if the course table has a paid enrollment; in any other build it always syncs.
     */
    private void startMessageInboxSyncc(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // For paid courses
                    if (ApplicationConstantBase.BUILD_CONFIG ==1) {
                        ArrayList<ArrayList<String>> courseSubscriptionID = ApplicationUtil.getInstance().selectListFromQuery("select course_enrollment_type from course" +
                                " where course_enrollment_type='paid'", context);
                        // The decision reads the first entry of the query result; if the result is
                        // null or empty, the exception lands in the catch below and no sync
                        // starts.
                        if (courseSubscriptionID.get(0).size() > 0) { startMsgSync(); }
                        else { MLog.warn("We are stopping for Unpaid messages"); }
                    }else{startMsgSync();}
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * Starts a sync of the message inbox service only.
     */
    private void startMsgSync() {

        // Gets the stored checksum_value for this user and the all-messages service, which becomes
        // the time the inbox sync starts from.
        ArrayList<ArrayList<String>> queryRS = ApplicationUtil.getInstance()
                .uploadListFromDB("checksum_users",
                        new String[]{"checksum_value"},
                        "user_id"
                                + "='"
                                + ApplicationUtil.userId
                                + "' and "
                                + "service_name"
                                + "='"
                                + ApplicationConstantBase.GET_USER_ALL_MESSAGES
                                + "'", context);

        // "0" is kept when no checksum row exists.
        String messageTime = "0";

        ArrayList<String> mesgTime = null;
        if (queryRS != null && !queryRS.isEmpty()) {
            // The loop leaves the first column of the last row, so rows ["15"] and ["27"] give
            // "27".
            for (int i = 0; i < queryRS.size(); i++) {
                mesgTime = queryRS.get(i);
                messageTime = mesgTime.get(0);
            }
        }

        // The created service is cast to IPageNetworkService because the inbox sync needs paging
        // setters that INetworkService does not offer.
        IPageNetworkService networkService = (IPageNetworkService) SyncManager
                .getInstance().createService(MessageInboxListSyncService.class);
        if (networkService != null) {
            CopyOnWriteArrayList<String> list = networkService
                    .getTotalServiceNameList();
            // A null name list is replaced with a new one before this service's name is added.
            if (list == null) {
                list = new CopyOnWriteArrayList<String>();
            }
            list.add(networkService.getServiceName());
            networkService.setTotalServiceNameList(list);
            networkService.setEntityTime(messageTime);
            // The offset of 0 starts paging at the first page.
            networkService.setPageOffset(0L);
            networkService.setPageMode(1L);
            networkService.setContext(context);
            // setInput is called after the entity time, paging values and context are set, so it
            // sees all of them.
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);

    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        Log.d(TAG, "Receive MSG From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
        }

        Log.d(TAG, "From: " + message.getFrom());
        try {
            // Created once on the first push and reused; attendanceHandler relies on it being set
            // here.
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }
            // Replaced with the application context on every push, before any branch below reads
            // it.
            context = ApplicationUtil.getApplicatioContext();
            String messageText;
            // The body is read from "default" and falls back to "message". If both keys are
            // missing, messageText is null and contains throws, which the outer catch logs.
            if (message.getData().containsKey("default"))
                messageText = message.getData().get("default");
            else
                messageText = message.getData().get("message");
            printLog.logValue("GCM-----", messageText);
            MLog.warn("GCM-----message visible ------" + messageText);
            MLog.warn(messageText);

            // The marker strings are checked in order: inbox, resubmit, attendance. Only payloads
            // with none of these markers are parsed as JSON.
            if (messageText.contains("$#|||#$")) {
                printLog.logValue("", "notification Messgae received called service flag true");
                // The inbox check and sync run on their own thread, so this call returns at once.
                startMessageInboxSyncc(context);

            } else if (messageText
                    .contains("###$$$ASSIGNRESUBMIT$$$###")) {

                // The resubmit marker starts only the assignment sync; no notification is shown in
                // this branch.
                startAssignmentSync(context);
            } else if (messageText.contains("$|||$")) {
                // The full text goes to attendanceHandler under "default", so the dialog or
                // notification is built on that handler's Looper instead of this thread.
                Message attendance = new Message();
                Bundle data = new Bundle();
                data.putString("default", messageText);
                attendance.setData(data);
                attendanceHandler.sendMessage(attendance);
            } else {
                // Only text starting with "{" is parsed as an SNSDataDTO. Any other text is a
                // broadcast: the broadcast list is fetched and the broadcast notified.
                if (messageText.startsWith("{")) {
                    Gson gson = new Gson();
                    // The parsed message is kept in a field because deleteActivityRemoved reads
                    // it later.
                    messsageData = gson.fromJson(messageText, SNSDataDTO.class);
                    // Logged before the login check, so every parsed JSON push records
                    // "push_notification", and pushes with no stored token also record
                    // "logout_push_notification".
                    sendAnalyticDataFireBase(messsageData, "push_notification");

                    // The token from login preferences is copied into ApplicationUtil.accessToken,
                    // which attendanceHandler later checks to choose between dialog and
                    // notification.
                    SharedPreferences loginSharedPreferences = context.getSharedPreferences(
                            ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                    String filter = loginSharedPreferences.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                    ApplicationUtil.accessToken = filter;

                    // With an empty token nothing is dispatched, so pushes received while logged
                    // out only produce analytics.
                    if (filter != null && !filter.equalsIgnoreCase("")) {
                        generationNotificatioOperation(messageText, messsageData);
                    } else {
                        sendAnalyticDataFireBase(messsageData, "logout_push_notification");
                    }
                } else {
                    // Hands the text, this service and progressHandler to GCMIntentService for the
                    // broadcast fetch.
                    GCMIntentService.getUpdatedBroadcast(this, progressHandler, context, messageText);
                }
                // This log line runs after both the JSON and the broadcast branches.
                printLog.logValue("GCM",
                        " GCM Device getUpdatedBroadcast stolen notification received");
            }

        } catch (Exception e) {
            // Any exception while parsing or routing is logged and the push is dropped.
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Picks an event class from activityType, matched without case. Most branches skip pushes
     * whose notificationType is "delete"; resource/url instead sends them to local deletion.
     * "message" and "schedulergtt" dispatch after a delay, and an unknown type does nothing. A
     * null activityType, or a null notificationType in a branch that checks it, throws, and the
     * catch in onMessageReceived logs it.
     */
    private void generationNotificatioOperation(String jsonStr, final SNSDataDTO messageData) {

        // Screen UI updating
        /**
         * Poll call back
         */

        if (messageData.activityType
                .equalsIgnoreCase("choice")) {
            // "choice" pushes go to PollActivity whatever their notification type, delete
            // included.
            SnsMessage mMessage = ActivitySaver.getInstance().createEvent(PollActivity.class);
            mMessage.setForNotification(true);
            mMessage.setMesssageData(messageData, context);
            ActivityDispatcher.getInstance().dispatchEvent(mMessage);

        } else if (messageData.activityType
                .equalsIgnoreCase("survey") || messageData.activityType
                .equalsIgnoreCase("questionnaire")) {
            // Survey and questionnaire pushes share SurveyActivity and are dispatched even for
            // "delete".
            SnsMessage mMessage = ActivitySaver.getInstance().createEvent(SurveyActivity.class);
            mMessage.setForNotification(true);
            mMessage.setMesssageData(messageData, context);

            ActivityDispatcher.getInstance().dispatchEvent(mMessage);
        } else if (messageData.activityType
                .equalsIgnoreCase("resource") || messageData.activityType
                .equalsIgnoreCase("url")) {
            // Within resource/url, "delete" removes the activity locally and every other type
            // creates an attachment event.
            if (messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                deleteActivityRemoved();

            } else {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AttachmentActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }

        } else if (messageData.activityType
                .equalsIgnoreCase("participant")) {
            // Enrollment of the signed-in user (activityId) goes to CourseEnrollActivity, and
            // enrollment of anyone else goes to ParticipantActivity.
            if (messageData.activityId
                    .equalsIgnoreCase(ApplicationUtil.userId)) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(CourseEnrollActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            } else {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(ParticipantActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }

        } else if (messageData.activityType
                .equalsIgnoreCase("page")) {
            // From here on, each branch ignores a "delete" push and dispatches every other
            // notification type.
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(PageActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }
        } else if (messageData.activityType
                .equalsIgnoreCase("quiz")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(QuizActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }

        } else if (messageData.activityType
                .equalsIgnoreCase("forum")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(ForumCreationActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }
        } else if (messageData.activityType
                .equalsIgnoreCase("forumdiscussion")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AddDiscussionWallActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }
        } else if (messageData.activityType
                .equalsIgnoreCase("discussionpost")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AddDiscussionPostActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }
        } else if (messageData.activityType
                .equalsIgnoreCase("chat")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AddChatRoomWallActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }
        } else if (messageData.activityType
                .equalsIgnoreCase("chatpost")) {
            // A chat post is also skipped when activityCmid equals the signed-in user id.
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")
                    && !messageData.activityCmid
                    .equalsIgnoreCase(ApplicationUtil.userId)) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AddChatPostActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);

            }
        } else if (messageData.activityType
                .equalsIgnoreCase("assign")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AssignmentActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);

                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }

        } else if (messageData.activityType
                .equalsIgnoreCase("message")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                // The payload goes to messageHandler as msg.obj, which dispatches
                // ReceiveMessageActivity two seconds later.
                messageHandler.obtainMessage(0, messageData).sendToTarget();
            }
        } else if (messageData.activityType
                .equalsIgnoreCase("assign_grade")) {

            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(AssignmentGradeActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);

            }

        } else if (messageData.activityType
                .equalsIgnoreCase("quiz_grade")) {
            if (!messageData.notificationType
                    .equalsIgnoreCase("delete")) {
                SnsMessage mMessage = ActivitySaver.getInstance().createEvent(QuizGradeActivity.class);
                mMessage.setForNotification(true);
                mMessage.setMesssageData(messageData, context);
                ActivityDispatcher.getInstance().dispatchEvent(mMessage);
            }

        } else if (messageData.activityType
                .equalsIgnoreCase("schedulergtt")) {
            // Live-class pushes are ignored entirely unless LIVE_CLASS_CONFIG is on.
            if (ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                if (!messageData.notificationType
                        .equalsIgnoreCase("delete")) {
                    // The task runs on the Timer's own thread 4000 ms after scheduling, and it
                    // reads messageData and the context field at that moment.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            SnsMessage mMessage = ActivitySaver.getInstance().createEvent(LiveClassActivity.class);
                            mMessage.setForNotification(true);
                            mMessage.setMesssageData(messageData, context);
                            ActivityDispatcher.getInstance().dispatchEvent(mMessage);
                        }
                    };
                    // A new Timer is made for each live-class push.
                    Timer timer = new Timer();
                    timer.schedule(task, 4000);
                }
            }

        }
    }

    /**
     * Starts an assignment sync on a background thread.
     */
    private void startAssignmentSync(final Context context) {
        // Creates the assignment sync service on a new thread, sets its module type to
        // "assignment" and context, builds its input, then fires the network hit; exceptions are
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {


                try {

                    INetworkService networkService = SyncManager.getInstance().createService(AssignmentSyncService.class);
                    if (networkService != null) {
                        CopyOnWriteArrayList<String> list = networkService.getTotalServiceNameList();
                        // This service's own name is added to the shared list of service names
                        // before the list is set back.
                        list.add(networkService.getServiceName());
                        networkService.setTotalServiceNameList(list);
                        networkService.setModuleType("assignment");
                        networkService.setContext(context);
                        networkService.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

     public void sendAnalyticDataFireBase(SNSDataDTO data, String eventType){

         // Sends nothing unless CLIENT_RELEASE_MODE is on and the payload is non-null.
         if (ApplicationConstantBase.CLIENT_RELEASE_MODE && data != null) {
             try {
                 Bundle b = new Bundle();
                 // The sync_required parameter is filled from otherData here, while sendAnalyticNotiDataFireBase
                 // below uses syncRequired.
                 b.putString("sync_required", String.valueOf(data.otherData));
                 b.putString("show_notification", String.valueOf(data.showNotification));
                 b.putString("activity_type", data.activityType);
                 b.putString("activity_id", data.activityId);
                 // Concatenating with "" turns a null activityCmid into the text "null", as
                 // String.valueOf does for the two fields above.
                 b.putString("activity_cmid", data.activityCmid + "");
                 b.putString("notification_type", data.notificationType);
                 b.putString("activity_name", data.activityName);
                 b.putString("course_id", data.courseId);
                 b.putString("course_name", data.courseName);
                 b.putString("other_data", data.otherData);

                 // The analytics instance is fetched on each call, and the user id and app-info
                 // property are set before logging, so the event carries the current user.
                 mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                 // Metadata of FireBase
                 mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
                 mFirebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT);
                 // The home instance is given as the current screen, under a fixed screen name.
                 mFirebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");
                 mFirebaseAnalytics.logEvent(eventType, b);
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
     }

     public void sendAnalyticNotiDataFireBase(SNSDataDTO data, String eventType){

         if (ApplicationConstantBase.CLIENT_RELEASE_MODE && data != null) {
             try {
                 Bundle b = new Bundle();
                 b.putString("sync_required", String.valueOf(data.syncRequired));
                 b.putString("show_notification", String.valueOf(data.showNotification));
                 b.putString("activity_type", data.activityType);
                 b.putString("activity_id", data.activityId);
                 b.putString("activity_cmid", data.activityCmid);
                 b.putString("notification_type", data.notificationType);
                 b.putString("activity_name", data.activityName);
                 b.putString("course_id", data.courseId);
                 b.putString("course_name", data.courseName);
                 b.putString("other_data", data.otherData);
                 mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                 // Metadata of FireBase
                 mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
                 mFirebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT);
                 mFirebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");
                 mFirebaseAnalytics.logEvent(eventType, b);
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
     }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isInProgress) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void workerSucceed(final ISyncWorkerService service) {

        if (service.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL)) {
            String userName = null;
            String modname = null;
            String courseName = null;
            // Every value starts as null or false, and a field keeps its last assigned value, so
            // the bundle carries whatever the loop set last, or the defaults if nothing matched.
            Boolean adminflag = false;
            String userIdFrom = null;
            String userIdTo =null;

            try {
                BroadcastListArraySerializedDTO[] brodcastmessages = null;
                List<BroadcastListSerializedDTO> broadcastList;

                // Parsing is skipped when there is no stored response, which leaves
                // brodcastmessages null and the loop unrun.
                if (ApplicationUtil.getInstance().getHttpResponseDTO() != null) {
                    brodcastmessages = ResponseParser.getInstance()
                            .parseBroadcastList(ApplicationUtil.getInstance().getHttpResponseDTO());
                }
                if (brodcastmessages != null) {
                    broadcastList = new ArrayList<BroadcastListSerializedDTO>();
                    // Only the data list of the first parsed element is walked.
                    broadcastList = brodcastmessages[0].getData();
                    for (int i = 0; i < broadcastList.size(); i++) {
                        // Escape quotes so the server value stays inside the SQL string literal
                        String fromUserId = String.valueOf(broadcastList.get(i).getFromUserID()).replace("'", "''");
                        // Reads the sender's first name, last name and role from participant, plus
                        // a mod_name subquery from message_inbox, as columns 0 to 3.
                        String query = "SELECT first_name,last_name,role,(Select mod_name from message_inbox where useridfrom='"+fromUserId+"') mod_name from participant WHERE participant_server_id='"+fromUserId+"'";
                        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
                        if (list != null && !list.isEmpty()) {
                            ArrayList<String> details = list.get(i);
                            modname = details.get(3);
                            // The names are joined with no separator, so "Ana" and "Lee" give
                            // "AnaLee".
                            userName = details.get(0)+details.get(1);
                            courseName = broadcastList.get(i).getCourseID();
                            // A match in the participant table marks the message as not from an
                            // admin.
                            adminflag = false;
                            userIdFrom = broadcastList.get(i).getFromUserID();
                            userIdTo = broadcastList.get(i).getUserID();

                        }
                        // The admin tables are tried only while all three values are still null,
                        // that is until any entry has matched in either table.
                        if(modname ==null && userName ==null && courseName == null){
                            String query1 = "SELECT first_name,last_name,role,(Select mod_name from admin_message_inbox where useridfrom='"+fromUserId+"') mod_name from participant_admin WHERE participant_server_id='"+fromUserId+"'";
                            ArrayList<ArrayList<String>> adminRows = ApplicationUtil.getInstance().selectListFromQuery(query1, context);
                            if (adminRows != null && !adminRows.isEmpty()) {
                                ArrayList<String> details = adminRows.get(i);
                                modname = details.get(3);
                                userName = details.get(0)+details.get(1);
                                courseName = broadcastList.get(i).getCourseID();
                                // A match in the admin tables sets the flag to true, which reaches
                                // the tap intent as adminActiveFlag.
                                adminflag = true;
                                userIdFrom = broadcastList.get(i).getFromUserID();
                                userIdTo = broadcastList.get(i).getUserID();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse or lookup failure is logged, and the notification is still posted with
                // whatever values were set.
                printLog.logException(e);
            }

            // Uses the same keys that generateNotification copies into the tap intent; the keys
            // with null values come through as null extras.
            Bundle data = new Bundle();
            data.putString("sendername", userName);
            data.putString("screenUIFor", "messages");
            data.putString("activityType", null);
            data.putString("userIdFrom", userIdFrom);
            data.putString("userIdTo", userIdTo);
            data.putString("courseSelected", courseName);
            // The worker's module type becomes the notification text and the stored broadcast
            // name.
            data.putString("message", service.getWorkerModuleType());
            data.putString("mod_name", modname);
            data.putString("msgtime", null);
            data.putBoolean("adminActiveFlag", adminflag);
            data.putString("unreadCount", null);
            data.putString("fragmentname", "talbevel_messsage");

            Message message = new Message();
            message.setData(data);
            /**
             * For single time call back
             */
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            // what 0 selects the store-and-notify branch of progressHandler.
            message.what = 0;
            progressHandler.sendMessage(message);


        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {

    }
    /**
     * Shows a modal attendance prompt over the given context, which attendanceHandler passes as
     * the home instance. setCancelable(false) means back or outside taps do not close it; only the
     * button does. Field 2 of the split text fills the message and field 1 becomes the course id
     * passed on.
     */
    public void notificationDialog(Context aContext, String[] defaultNameArray) {
        final Dialog dialog = new Dialog(aContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.attendance_notifiaction_dialog);
        dialog.setCancelable(false);

        CustomAnimatedTextView launchCouresTxt = (CustomAnimatedTextView) dialog
                .findViewById(R.id.notificationtext);
        // The attendance message resource is formatted with field 2 through String.format.
        String launchCoursetxt = String.format(
                getResources().getString(R.string.attendance_notification_message), defaultNameArray[2]);

        // Final so the click listener can capture it; it carries the course id to the
        // mark-attendance fragment.
        final Bundle bundle = new Bundle();
        bundle.putString("courseId", defaultNameArray[1]);
        launchCouresTxt.setText(launchCoursetxt);

        CustomAlphaAnimatedButton okbtn = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.notificationbtn);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the fragment opens, so it does not stay over the
                // new screen.
                dialog.dismiss();
                ApplicationUtil.openClassNotAdded(TalbevelMarkAttendance.newInstance(TalbevelMyAttendance.class
                                .getName(), bundle),
                        "TalbevelMarkAttendance", null);
            }
        });

        dialog.show();
    }
}
