/*
 * Responds to connectivity broadcasts by starting online sync work on the first connected event
 * after a disconnect, or by polling for unsynced offline content while the app is offline.
 * onReceive stores the context and logger, then asks ApplicationUtil for the internal storage
 * path; the reply on copyToSdCardHandler sets up file logging and calls ConsecutiveExe, which does
 * the rest on a worker thread. When online with a token, the background service is restarted and a
 * download resume is broadcast. Otherwise a one-minute timer signals the sync strip about pending
 * offline records, and any running sync is reported as interrupted. A failed update, recorded in
 * shared preferences, leads either to opening the update screen or to a notification.
 */
package com.talbevel.app.uilib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.AppLogger;
import app.log.LogConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class InternetConnectivityReceiver extends BroadcastReceiver {
    /**
     * Set on every onReceive; the handlers, isUpdateFailed and the worker thread read this field,
     * so they rely on onReceive having run first.
     */
    public Context context;
    /**
     * Static, so it is shared by all instances. It is set back to true only when there is no
     * active network, and cleared once the connected work starts, so repeated CONNECTED broadcasts
     * without a disconnect between them do nothing.
     */
    public static boolean firstConnect = true;
    /**
     * Holds the offline polling timer of this instance; an offline pass replaces it and an online
     * pass cancels and clears it.
     */
    public Timer mTimerForSyncStrip;
    public LocalBroadcastManager localBroadcastManager;
    public AppLogger printLog = new AppLogger();
    /**
     * Assigned in onReceive, not in the constructor; internetHandler and the helper methods log
     * through it, so none of them may run before onReceive.
     */
    public Logger MLog;
    public Handler syncStripHandler2;
    public Handler internetHandler;

    public InternetConnectivityReceiver() {
        Logger.getLogger(TalbevelStudentApplication.class);
        // Reacts to the internet status once the offline handling is done: resumes or reports a failed update
        internetHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null && msg.getData() != null) {
                    if (msg.getData().getBoolean("internetstatus") && ApplicationUtil.isAppOnForeground()) {
                        MLog.warn("apk internet is ON so lets check the update");
                        if (isUpdateFailed()) {
                            MLog.warn("apk action required on internet change as there is apk update pending");
                            Bundle b = new Bundle();
                            b.putString("fromActivity", "btnUpdate");
                            b.putBoolean("fromFailUpdate", true);
                            b.putBoolean("frombackground", true);
                            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(),
                                    "TalbevelUpdateApk", b);
                        } else {
                            MLog.warn("apk no action required on internet change as there is no apk update pending");
                        }
                    } else if (isUpdateFailed()) {
                        MLog.warn("internet is not there and user have failed update so generate notification");
                        generateNotification(context);
                    } else {
                        MLog.warn("internet is not there do nothing");
                    }
                } else {
                    MLog.warn("message data is null");
                }
                // Returning false lets Handler fall through to its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }


    /**
     * Runs the connectivity-dependent work on a new thread. The online branch restarts services,
     * and the offline branch starts polling and cancels running syncs. Both branches end with a
     * com.net.check.broadcast. It is reached only through copyToSdCardHandler, after onReceive has
     * set context and MLog.
     */
    private void ConsecutiveExe(final Context context) {
        // checkInternetStatusAndDoAction and DisplayLoggingInfo send through this manager, so they
        // can only work once this line has run.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        MLog.warn("network check Internet Conenction State Changed");
        // Built on the calling thread's looper, so the timer thread's sendEmptyMessage calls are
        // handled back on that thread. There each one becomes a message with what 6 for the home
        // screen's sync strip handler.
        syncStripHandler2 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Handler handler2;
                // Looked up afresh for each message, using whatever home instance ApplicationUtil
                // holds at that moment.
                handler2 = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                Message message2 = new Message();
                message2.what = 6;
                printLog.logValue("OFFLINE_ACTIVITY_TIMER", "Stync Strip Handler ");
                handler2.sendMessage(message2);
                return false;
            }
        });


        Handler handler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
        // Wrapped in a Messenger so the background service can reach this same sync strip handler
        // through the service intent extra.
        final Messenger messengerIncoming = new Messenger(handler);


        Thread workThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String token = ApplicationUtil.accessToken;
                    Log.e("Assign_sync", ApplicationUtil.checkInternetStatus(InternetConnectivityReceiver.this.context, 0) + "");
                    Log.e("Assign_sync", token.isEmpty() ? "token empty" : "token present");

                    // Online work needs both a connection and a non-empty access token; without a
                    // token the offline branch runs even when the network is up.
                    if (ApplicationUtil.checkInternetStatus(InternetConnectivityReceiver.this.context, 0) && !token.equals("")) {
                        checkInternetStatusAndDoAction(messengerIncoming, InternetConnectivityReceiver.this.context);
                        Intent registrationComplete = new Intent("Intent.sendInternet");
                        registrationComplete.setAction("Intent.sendInternet");
                        localBroadcastManager.sendBroadcast(registrationComplete);
                        // Stops any offline polling left over from an earlier pass of this
                        // instance.
                        if (mTimerForSyncStrip != null) {
                            mTimerForSyncStrip.cancel();
                            mTimerForSyncStrip.purge();
                            mTimerForSyncStrip = null;
                        }

                    } else {
                        // An older timer is cancelled before a new one is made, so this instance
                        // has at most one poller running.
                        if (mTimerForSyncStrip != null) {
                            mTimerForSyncStrip.cancel();
                            mTimerForSyncStrip.purge();
                            mTimerForSyncStrip = null;
                            mTimerForSyncStrip = new Timer();
                        } else
                            mTimerForSyncStrip = new Timer();
                        // Kept in a final local so the task can cancel its own timer even after
                        // the field has been cleared or replaced.
                        final Timer syncStripTimer = mTimerForSyncStrip;

                        // The first check runs one minute after scheduling, not right away.
                        try {
                            // Every minute while offline, look for offline-created activities that still need syncing
                            mTimerForSyncStrip.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    // Catching here keeps one failed query from ending the Timer
                                    // thread, which would stop every later tick.
                                    try {
                                        printLog.logValue("OFFLINE_ACTIVITY_TIMER", "Thread Running ");
                                        // Once the connection returns, the check is skipped and
                                        // the timer stops itself.
                                        if (!ApplicationUtil.checkInternetStatus(InternetConnectivityReceiver.this.context, 0)) {
                                            // The offline tables are queried only when
                                            // checkApplicationPackage passes; otherwise the tick
                                            // does nothing.
                                            if (ApplicationUtil.checkApplicationPackage(InternetConnectivityReceiver.this.context)) {
                                                ArrayList<ArrayList<String>> quizOfflineActivity = null;
                                                ArrayList<ArrayList<String>> assignmentOfflineActivity = null;
                                                ArrayList<ArrayList<String>> questionForspecificQuizResult =null;
                                                // Quizzes and assignments with isSync 0 and a
                                                // non-zero block id count as created offline. The
                                                // third query finds unsynced questions whose quiz is
                                                // already synced. Any non-empty result is enough to
                                                // signal the strip once per tick.
                                                quizOfflineActivity = ApplicationUtil.getInstance().selectListFromQuery("SELECT q.course_id, q.topic_id , q.block_id ,q.name, q.description, q.type, q.available_from, q.available_till, q.duration, q.total_attempt, q.overduehandling , q.graceperiod ,q.id from quiz  q  where  q.isSync =0 and q.block_id!=0", InternetConnectivityReceiver.this.context);
                                                assignmentOfflineActivity = ApplicationUtil.getInstance().selectListFromQuery("SELECT a.topic_server_id, a.course , a.block_id ,a.name, a.description, a.available_from, a.available_till, a.cutoffdate, a.maxattempts, ac.word_limit, ac.max_file_submissions, ac.is_online_type, ac.is_file_type, a.grade_max_point , a.feedback_type , a.id from activities  a left join activities_config ac on (a.id = ac.id) where  a.isSync =0 and a.block_id!=0", InternetConnectivityReceiver.this.context);
                                                questionForspecificQuizResult = ApplicationUtil.getInstance().selectListFromQuery("Select ques.id,ques.quiz_id,ques.name,ques.q_server_id,ques.description,ques.type,ques.default_value,ques.number_of_choice,q.cmid,q.course_id from question ques join quiz q on (q.quiz_server_id=ques.quiz_id) where ques.is_sync=0 and q.isSync=1", InternetConnectivityReceiver.this.context);
                                                if ((quizOfflineActivity != null && quizOfflineActivity.size() > 0) || (assignmentOfflineActivity != null && assignmentOfflineActivity.size() > 0) || (questionForspecificQuizResult != null && questionForspecificQuizResult.size() > 0)) {
                                                    syncStripHandler2.sendEmptyMessage(0);
                                                    printLog.logValue("OFFLINE_ACTIVITY_TIMER", "Message Sent");

                                                }
                                            }
                                        } else {
                                            syncStripTimer.cancel();
                                        }
                                    } catch (Exception e) {
                                        ApplicationUtil.loggerInfo(e);
                                    }
                                }
                            }, 60000L, 60000L);

                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                        printLog.logValue("counter frequency " + "Internet check connection state changed" + " flase now else---> ", ApplicationUtil.checkInternetConn(InternetConnectivityReceiver.this.context) + "internetOnFlagDoAction" + "-> " + ApplicationUtil.internetOnFlagDoAction);
                        SyncEventManager syncEventManager = SyncEventManager.getInstance();
                        // A running course, file or image sync is treated as interrupted. The
                        // flags are cleared and listeners are told, with the second argument true
                        // only when no access token is present.
                        if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                            ApplicationUtil.internetOnFlagDoAction = false;
                            ApplicationConstantBase.COURSE_SYNC_FLAG = false;
                            ApplicationConstantBase.FILE_SYNC_FLAG = false;
                            ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
                            ApplicationUtil.internetConnectionON = false;
                            DisplayLoggingInfo();
                            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                                syncEventManager.fireSyncInterrupted(InternetConnectivityReceiver.this.context, false, SyncManager.getInstance().syncId);
                            } else
                                syncEventManager.fireSyncInterrupted(InternetConnectivityReceiver.this.context, true, SyncManager.getInstance().syncId);

                        } else {
                            // With no sync running, only the two connection flags are cleared.
                            ApplicationUtil.internetOnFlagDoAction = false;
                            ApplicationUtil.internetConnectionON = false;
                        }
                        // The status is read again here, because the network may have come back
                        // while this thread ran; internetHandler uses it to choose between opening
                        // the update screen and notifying.
                        boolean checkInternetConn = ApplicationUtil.checkInternetStatus(InternetConnectivityReceiver.this.context, 0);
                        Bundle b = new Bundle();
                        b.putBoolean("internetstatus", checkInternetConn);
                        // The message is handled on internetHandler's looper, which belongs to the
                        // thread that built this receiver, not to this worker.
                        Message m = new Message();
                        m.setData(b);
                        internetHandler.sendMessage(m);

                    }
                    // Sent after either branch, so listeners hear of every check that finishes
                    // without an exception.
                    Intent registrationComplete = new Intent("com.net.check.broadcast");
                    localBroadcastManager.sendBroadcast(registrationComplete);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };

        workThread.start();
    }


    /**
     * Called only from the worker thread's online branch. It checks the connection again, marks
     * the internet as on, and starts BGNotificationService with the sync strip Messenger and an
     * internetON extra, stopping the service first if it is already running.
     */
    private void checkInternetStatusAndDoAction(Messenger messengerIncoming, Context context) {
        try {
            if (ApplicationUtil.checkInternetStatus(context, 0)) {
                MLog.warn("counter frequency " + "start services");
                printLog.logValue("", "counter frequency " + "start services");
                ApplicationUtil.internetConnectionON = true;
                DisplayLoggingInfo();
                Intent serviceIntent = new Intent(context, BGNotificationService.class);
                serviceIntent.putExtra("SYNC_STRIP_MESSANGER", messengerIncoming);
                Bundle networkBundle = new Bundle();
                networkBundle.putBoolean("internetON", true);

                // isUpdateResume is added only for a failed update while the app is in the
                // foreground. In the background the failure becomes a notification, and the
                // service gets no resume flag.
                if (isUpdateFailed() && ApplicationUtil.isAppOnForeground()) {
                    MLog.warn("apk internet connection changed apk update was failed earlier" );
                    networkBundle.putBoolean("isUpdateResume", true);
                }
                else if(isUpdateFailed() && !ApplicationUtil.isAppOnForeground())
                {
                    MLog.warn("apk update was failed but app is not in foreground so generate notification" );
                    generateNotification(context);
                }
                else
                    MLog.warn("apk internet connection changed apk update was failed earlier" );

                serviceIntent.putExtras(networkBundle);
                // The pending-sync flag only decides START_SYNC_FLAG; both branches stop a running
                // service and start it the same way.
                boolean userSyncStatusFlag = new UserEntity().fetchSyncStatusFromDB();
                printLog.logValue("user sync pending status is====. ", "" + userSyncStatusFlag);
                if (userSyncStatusFlag) {
                    printLog.logValue("", "user sync internet normal status true sync pending");
                    ApplicationConstantBase.START_SYNC_FLAG = true;
                    if (ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.BGNotificationService")) {
                        context.stopService(serviceIntent);
                        context.startService(serviceIntent);
                    } else
                        context.startService(serviceIntent);
                } else {
                    printLog.logValue("", "user sync internet is not pending so do not start");
                    if (ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.BGNotificationService")) {
                        context.stopService(serviceIntent);
                        context.startService(serviceIntent);
                    }else {
                        context.startService(serviceIntent);
                    }
                }
                // Other screens are told to resume downloads. internetOnFlagDoAction is set only
                // after the service start calls have returned.
                Intent registrationComplete = new Intent("com.app.resumedownload");
                localBroadcastManager.sendBroadcast(registrationComplete);
                ApplicationUtil.internetOnFlagDoAction = true;
            } else {
                printLog.logValue("internet network ", "inside else");
            }
        } catch (Exception e) {
            // On an exception, the remaining steps, including setting internetOnFlagDoAction, are
            // skipped.
            printLog.logException(e);
        }
    }

    /**
     * This method used tp start the refresh view
     */
    private void DisplayLoggingInfo() {
        // Sends three local broadcasts: a summary refresh stamped with the current local time and
        // counter 2, a participant refresh, and a display event of type chat. It needs
        // localBroadcastManager from ConsecutiveExe.
        printLog.logValue("file internet sync summury failed refresh screen", " received entered into Broadcast");
        Intent intent = new Intent("com.display.summary");
        intent.putExtra("time", new Date().toLocaleString());
        intent.putExtra("counter", 2);
        localBroadcastManager.sendBroadcast(intent);

        Intent refreshParticipant = new Intent("com.broadcasttest.refreshparticipant");
        localBroadcastManager.sendBroadcast(refreshParticipant);


        Intent displayEvent = new Intent("com.websmithing.broadcasttest.displayevent");
        Bundle b = new Bundle();
        b.putString("type", "chat");
        displayEvent.putExtras(b);
        localBroadcastManager.sendBroadcast(displayEvent);
    }


    /**
     * True only when no update is running and the update preferences still hold an updateQuery
     * key; the key's value is not read. Any exception yields false.
     */
    private boolean isUpdateFailed() {
        boolean isUpdateFailed = false;
        try {

            if (!ApplicationConstantBase.IS_UPDATE_RUNNING) {
                MLog.warn("apk update is running flag is false == " + ApplicationConstantBase.IS_UPDATE_RUNNING);
                final SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE);
                if (prefs.contains("updateQuery")) {
                    isUpdateFailed = true;
                }
            }
        } catch (Exception ignored) {
        }

        return isUpdateFailed;
    }

    @Override
    public void onReceive(final Context context_, Intent intent) {

        // Stored before anything else, because every later step and handler reads the field rather
        // than the parameter.
        context = context_;
        MLog = Logger.getLogger(ApplicationUtil.class);
        // Rebuilt on each broadcast, so its callback uses that broadcast's context. Only what
        // values -4 and 1 lead to InitializeData; every other value is ignored.
        copyToSdCardHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what <= 1) {
                    if (msg.what == -4 || msg.what == 1) {
                        InitializeData(context_);
                    }
                }
                return false;
            }
        });

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // A network that exists but is not CONNECTED, such as one in the CONNECTING state, neither
        // starts work nor resets firstConnect.
        if (netInfo != null) {
            NetworkInfo.State netState = netInfo.getState();
            if (netState == NetworkInfo.State.CONNECTED) {
                // A null accessToken counts as not logged in. Setting firstConnect to false after
                // starting the work blocks repeat starts until the next disconnect.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.isEmpty() && firstConnect) {
                    // The outcome comes back through copyToSdCardHandler, which continues with
                    // InitializeData.
                    ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler, context);
                    MLog.warn("INternet connectivity reciver called ");
                    firstConnect = false;
                }
            }
        } else {
            // Only a missing active network rearms the first-connect path.
            firstConnect = true;
        }
    }

    private void InitializeData(Context context) {
        // Points file logging at the internal storage path followed by FOLDER_NAME and
        // LOG_FILE_NAME, and initializes it before ConsecutiveExe, so the work started there can
        // log to that file.
        final LogConfig logConfig = new LogConfig();
        StringBuilder fileStrLogBuilder = new StringBuilder().append(ApplicationUtil.getInternalStoragePath());
        fileStrLogBuilder.append(File.separator).append(ApplicationConstant.FOLDER_NAME).append(File.separator).append(ApplicationConstant.LOG_FILE_NAME);
        logConfig.logFilePath = fileStrLogBuilder.toString();
        logConfig.initialize();
        ConsecutiveExe(context);
    }
    /**
     * Recreated in every onReceive and passed to getFirstTimeInternalStoragePath as the reply
     * target.
     */
    public Handler copyToSdCardHandler;


    /**
     * Posts the failed-update notification. Tapping it opens Home with the update fragment name in
     * a new task, replacing the existing one.
     */
    public void generateNotification(Context context) {
        MLog.warn("apk generate notfication for fail update");
        Intent intent = new Intent(context, Home.class);
        Bundle networkBundle = new Bundle();
        networkBundle.putString("fragmentname", "talbevel_updatefragment");
        intent.putExtras(networkBundle);
        long when = System.currentTimeMillis();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same fixed number is both the PendingIntent request code and the notification id, so
        // each call replaces the previous failed-update notification instead of adding another.
        final int requestID = 121212134;
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, intent, PendingIntent.FLAG_ONE_SHOT);


        // Channels are required from API 26 on; creating a channel with an id that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(ApplicationConstantBase.CHANNEL_ID,
                    ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        String message = "";

        message = "Application is not able to complete the upgrade process fully, there could be a problem with the server. You can get inside application but it might not work properly. Logout and login to retry again.";


        notificationBuilder.setContentTitle(ApplicationConstant.APPLICATION_LABEL_NAME);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText(message);
        // Builds an android.resource URI from the package name and the raw sound's resource id.
        notificationBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                + File.separator + R.raw.msg));
        notificationBuilder.setContentIntent(contentIntent);

        // The result of checkApplicationPackage decides which drawable is used, as both the small
        // and the large icon.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            Bitmap bm = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),R.drawable.talbevel_teacher_notification);
            int talbevel_teacher_notification = R.drawable.talbevel_teacher_notification;
            notificationBuilder.setSmallIcon(talbevel_teacher_notification);

            notificationBuilder.setLargeIcon(bm);
        }
        else
        {
            Bitmap bm = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),R.drawable.notification_transparant);
            int notification_transparant = R.drawable.notification_transparant;
            notificationBuilder.setSmallIcon(notification_transparant);

            notificationBuilder.setLargeIcon(bm);
        }

        String notificationTitle = ApplicationConstant.APPLICATION_NAME;

        notificationManager.notify(requestID, notificationBuilder.build());
        // Hands the manager to ApplicationUtil after posting.
        ApplicationUtil.getInstance().setNotificationUpdateInstance(notificationManager);
        MLog.warn("apk generate notfication for fail update ends");


    }



}
