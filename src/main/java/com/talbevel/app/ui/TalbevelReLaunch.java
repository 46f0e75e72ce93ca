/*
 * Handles package broadcasts after this app is updated or a package is removed, and decides from
 * stored configuration how to migrate local data. onReceive drops a stored login entry, opens the
 * database and starts an internet check. It then hands the configuration reads to a worker thread.
 * The worker compares the stored server URL and version with the build's values and signals one
 * Handler: progressHandler after a clean-database or force update, successHandler after an
 * ordinary upgrade, contentHandler when the URL differs, or dbErrrorHandler on failure. The
 * Handlers and the dialog share the context field set in onReceive, and the static
 * IS_UPDATE_RUNNING flag guards starts of UpdateService.
 */
package com.talbevel.app.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelParseApkQueriesXML;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.core.app.NotificationCompat;

import app.log.LogConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * State for one broadcast lives in these public fields: the worker thread fills them before
 * sending a Handler message, and the Handler callbacks read them afterwards.
 */
public class TalbevelReLaunch extends BroadcastReceiver{
    /**
     * Version code of the installed build, read from ApplicationUtil on the worker thread and
     * logged by both the progress and the success Handlers.
     */
    public int currentApkVersionCodeInstall =0;
    /**
     * Parsed from the stored 'version' configuration; it keeps its previous value, 0 for a fresh
     * receiver, when that value is null or empty, and 0 skips the upgrade branch.
     */
    public int lastInstalledVersion=0;

    public Logger MLog;
    /**
     * Created empty for each handled broadcast; here only its size is logged.
     */
    public ArrayList<String> queryArrayList;
    public  ArrayList<String> moduleUpdatedList;
    /**
     * Stored 'apk_cleaned_flag'; the value "1" selects the clean-database branch.
     */
    public String apkCleanedFlag = "";
    public int value=0;
    /**
     * Force-update version from the 'latestapk_version' user setting; it is 0 when that setting is
     * absent, empty or "0". Matching the installed version code triggers the full file-deletion
     * branch.
     */
    public int latestForceUpadteApk;

    /**
     * Stored 'apk_queries_path' configuration value, set only on the upgrade branch.
     */
    public String queriesXMLPath = null;
    public boolean dbExceptionFlag = false;
    /**
     * Receiver context saved in onReceive; the Handlers and displayAlert use it, so it must be set
     * before any message is sent.
     */
    public Context context;

    public TalbevelReLaunch(){
        // The log file path must be set before init so that log4j writes under FOLDER_NAME in
        // internal storage; the logger is named after ApplicationUtil, so these entries share that
        // category.
        LogConfig lc = new LogConfig();
        lc.logFilePath = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.LOG_FILE_NAME;
        lc.init();
        MLog = Logger.getLogger(ApplicationUtil.class);
    }

    /**
     * Runs on the receiver's thread; the configuration reads happen on a worker thread, and their
     * outcomes come back through the Handlers.
     */
    @Override
    public void onReceive(Context contexts, Intent intent) {
        context = contexts;
        MLog.warn("apk intent package replaces---> "+intent.getDataString()+" intent.getAction()--> "+intent.getAction());
        // Cleared for every broadcast, including actions that are ignored below.
        ApplicationConstantBase.apkinstallStatusMonitor=false;
        // Only removals and this app's own update are handled. A package never gets its own
        // removal broadcast; on an update it gets MY_PACKAGE_REPLACED, without data. A null
        // action would throw here.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) || intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            // Runs for every removal broadcast as well as for the own-update broadcast, before the
            // package name is checked.
            ApplicationUtil.setTeacherStudentData(context);
            String packageName = intent.getDataString();
            // The action test comes first, so packageName.equals is not reached for
            // MY_PACKAGE_REPLACED, whose data string may be null.
            if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED) || packageName.equals("package:com.talbevel.app.ui")) {
                // Fresh lists for each broadcast; the parser's static lists are reset so that tags
                // and queries from an earlier run are not carried over.
                queryArrayList = new ArrayList<String>();
                moduleUpdatedList = new ArrayList<String>();
                TalbevelParseApkQueriesXML.finalTagArrayList =  new ArrayList<>();
                TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
                  // Only the LOGIN_CREDENTIAL key is dropped here; progressHandler later clears
                  // the whole login preference file.
                  SharedPreferences sharedPreferencesLogin = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                          0);
                  SharedPreferences.Editor editorLogin = sharedPreferencesLogin.edit();
                  editorLogin.remove("LOGIN_CREDENTIAL");
                  editorLogin.apply();
                // Failures to open the database are only logged and the flow continues; later
                // reads then fail into the catch blocks below.
                try {
                    DBAdapter.getInstance2(context).resetIfDbMissing();
                    DBAdapter.openWriteDb();
                    DBAdapter.openReadDb();
                }catch (Exception e) {
                    ApplicationUtil.loggerInfo((e));
                }

                // The internet check runs on its own thread and is not waited for.
                checkInternet(context);

                // A user on first login has the application cache cleared; any exception here is
                // treated as an unusable database.
                try {
                    UserEntity userEntity = new UserEntity();
                    boolean isFirstLogin = userEntity.anyUserFirstLogin();
                    if (isFirstLogin) {
                        MLog.info("apk intent going to delete cache");
                        ApplicationUtil.deleteAppliationCache(context);
                    } else {
                        MLog.warn("apk this is not fresh installation");
                    }

                } catch (Exception e) {
                    MLog.warn("apk  exception database does not exist");
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo((e));
                    try {
                        // When the database file is missing, the receiver returns before starting
                        // the worker; when it exists, processing carries on despite the earlier
                        // exception.
                        String dbPath = DBAdapter.basePath + File.separator+ApplicationConstant.FOLDER_NAME
                                + File.separator + ApplicationConstant.DB_NAME;
                        File sqliteFile = new File(dbPath);
                        boolean exists = sqliteFile.exists();
                        if (!exists) {
                            MLog.warn("apk database does not exist return");
                            return;
                        }
                        MLog.warn("apk database exists");
                    } catch (Exception e1) {
                        MLog.warn("apk again exception occurs");
                        ApplicationUtil.loggerInfo((e1));
                        e1.printStackTrace();
                    }
                }
                try {
                    MLog.warn("apk intent inside package match thread started");
                    // Configuration reads run off the receiver's thread, and outcomes are sent as
                    // empty messages so that the Handlers run on the looper they were created on.
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MLog.warn("apk intent inside package match thread started");
                            try {
                                UserEntity userEntity = new UserEntity();

                                // Stored server URL; a null value ends the worker with only a log
                                // line.
                                String urlName = userEntity.getConfigurationInfo("url_name");
                                String actualURL = ApplicationConstantBase.SERVICE_URL;

                                if (urlName != null){
                                    MLog.warn("apk url name is before check ==== "+urlName+"actualURL  ===== "+actualURL);
                                    // A trailing slash is stripped from both URLs, so that, for
                                    // example, a stored 'abc/' and a build value 'abc' compare
                                    // equal.
                                    if(!urlName.trim().equals("") && urlName.endsWith("/")) {
                                        urlName = urlName.substring(0,urlName.length()-1);
                                    }
                                    if(actualURL != null && !actualURL.equals("") && actualURL.endsWith("/")){
                                        actualURL = actualURL.substring(0,actualURL.length()-1);
                                    }
                                    MLog.warn("apk url name is after check ==== "+urlName+" actualURL ==== "+actualURL);

                                    // An empty value, "0", or a case-insensitive match with the
                                    // build URL all count as the same server and lead to the
                                    // version check.
                                    if (urlName.equals("") || urlName.equalsIgnoreCase(actualURL) || urlName.equals("0")){
                                        MLog.warn("apk url name is inside if ==== "+urlName);
                                        currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);

                                        String userId = userEntity.getUserIdFromDB();
                                        String lastInstalledVersion_r = userEntity.getConfigurationInfo("version");
                                        if (lastInstalledVersion_r!= null && !lastInstalledVersion_r.equals("")) {
                                            // A non-numeric stored version throws
                                            // NumberFormatException, which reaches the outer catch
                                            // and then dbErrrorHandler.
                                            lastInstalledVersion = Integer.parseInt(lastInstalledVersion_r);
                                        }

                                        // Upgrades only when a version was stored and it is lower
                                        // than the installed one: stored 12 with installed 13
                                        // enters; stored 13 with installed 13, or nothing stored,
                                        // only logs.
                                        if (lastInstalledVersion<currentApkVersionCodeInstall && lastInstalledVersion != 0) {
                                            try {
                                                MLog.warn("apk putting the query list to shared preference -- "+queryArrayList.size());
                                                SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE,
                                                        0);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                // commit writes the updateDone marker synchronously;
                                                // successHandler and the revert path clear this file
                                                // again.
                                                editor.putString("updateQuery", "updateDone");
                                                editor.commit();
                                            } catch (Exception e) {
                                                ApplicationUtil.loggerInfo((e));
                                                e.printStackTrace();
                                            }
                                            apkCleanedFlag =  userEntity.getConfigurationInfo("apk_cleaned_flag");

                                            queriesXMLPath = userEntity.getConfigurationInfo("apk_queries_path");
                                            // The force-update version is read as a per-user
                                            // setting keyed by the user id read above, unlike the
                                            // other values, which are configuration entries.
                                            String tempForceUpdate = userEntity.getUserSettings("latestapk_version", userId);
                                            if (tempForceUpdate != null && !tempForceUpdate.equals("") && !tempForceUpdate.equals("0")) {
                                                latestForceUpadteApk = Integer.parseInt(tempForceUpdate);
                                            } else {
                                                latestForceUpadteApk = 0;
                                            }
                                            MLog.warn("apk current install version is--> " + currentApkVersionCodeInstall + " lastInstalledVersion is---> " + lastInstalledVersion + " apkCleanedFlag " + apkCleanedFlag);
                                            // The branch order sets priority: the clean flag wins
                                            // over a force update, and the ordinary success path
                                            // runs only when neither applies.
                                            if (apkCleanedFlag != null && apkCleanedFlag.equals("1")) {
                                                MLog.warn("apk is force update with clean database so please delete the talbevel database===>  ");
                                                // An exception from the revert skips progressHandler
                                                // and goes to the outer catch, which signals
                                                // dbErrrorHandler.
                                                revertLocalDBtoOldVersion(context);
                                                progressHandler.sendEmptyMessage(0);
                                            } else if (latestForceUpadteApk != 0 && (latestForceUpadteApk == currentApkVersionCodeInstall)) {
                                                MLog.warn("apk is force update so please delete the talbevel folder fully ===>  ");
                                                try {
                                                    // Both deleteFiles variants run; a failure is logged
                                                    // and progressHandler still runs.
                                                    ApplicationUtil.deleteFiles(false);
                                                    ApplicationUtil.deleteFiles(true);
                                                } catch (Exception e) {
                                                    ApplicationUtil.loggerInfo((e));
                                                }
                                                progressHandler.sendEmptyMessage(0);
                                            } else {
                                                MLog.warn("apk replace intent called - handler next success");
                                                successHandler.sendEmptyMessage(0);
                                            }
                                        } else {
                                            MLog.warn("apk installation this is normal install without update");

                                        }
                                    } else {
                                        // Reached when the stored URL is not empty, not "0" and
                                        // differs from the build URL after trimming; the alert
                                        // lets the user choose whether to erase.
                                        if (urlName.equals("") || urlName.equals(ApplicationConstantBase.SERVICE_URL)){
                                            MLog.warn("apk update either urlname is null or blank === "+urlName);

                                        } else {
                                            MLog.warn("apk url differs so please show alert and delete the folder");
                                            contentHandler.sendEmptyMessage(0);
                                        }
                                    }
                                } else {
                                    MLog.warn("apk update either urlname is null or blank === "+urlName + " actualURL ===  "+actualURL);

                                }

                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo((e));
                                dbErrrorHandler.sendEmptyMessage(0);
                            }
                        }
                    });

                    th.start();

                }  catch (Exception e) {
                    ApplicationUtil.loggerInfo((e));
                    dbErrrorHandler.sendEmptyMessage(0);
                }

            }
        }else{
            MLog.warn("apk intent is not removed");
        }
    }

    /**
     * Runs ApplicationUtil.checkInternetStatus on a thread named "Thread1"; exceptions are
     * printed, not rethrown.
     */
    private void checkInternet(final Context context) {
        Thread thread = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    ApplicationUtil.checkInternetStatus(context, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        thread.start();
    }

    /**
     * Posts an implicit "com.net.updateStatus" broadcast with an isSuccess extra; unlike
     * sendBroadcastMsg, it leaves IS_UPDATE_RUNNING untouched.
     */
    private void sendBroadcast(boolean isSuccess,Context context){
        Bundle b = new Bundle();
        b.putBoolean("isSuccess",isSuccess);
        Intent intent = new Intent("com.net.updateStatus");
        intent.putExtras(b);
        context.sendBroadcast(intent);
    }

    /**
     * Rereads apk_cleaned_flag and chooses by it: "1" removes the current database file, otherwise
     * the copy under UPDATE_FOLDER_NAME replaces it. File I/O exceptions propagate to the caller.
     */
    public void revertLocalDBtoOldVersion(Context context) throws Exception {
        String oldBackupDbPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator;
        UserEntity u = new UserEntity();
        String apk_cleaned_flag = u.getConfigurationInfo("apk_cleaned_flag");
        File backupSqliteFile;

        if (apk_cleaned_flag != null && apk_cleaned_flag.equals("1")) {
            MLog.warn("apk cleaned flag value is 1 so delete database");
            String dbb =  DBAdapter.basePath  + File.separator+ApplicationConstant.FOLDER_NAME
                    + File.separator;
            File sqlDb = new File(dbb);
            File sqliteFile = new File(sqlDb, ApplicationConstant.DB_NAME);
            // oldBackupDbPath and dbb name the same folder, so backupSqliteFile and sqliteFile
            // point at one file, and it is deleted only when present.
            File sqliteFileBackup = new File(oldBackupDbPath);
            backupSqliteFile = new File(sqliteFileBackup, ApplicationConstant.DB_NAME);
            if (backupSqliteFile.exists()) {
                sqliteFile.delete();
            } else {
                Log.d("apk cleaned", "Home launcher apk delete talbevel.sqlite file status is---->  " + false);
            }
            // Runs whether or not a database file was found.
            ApplicationUtil.deleteFiles(true);
        } else {
            MLog.warn("apk cleaned flag value is 0 delete version folder");
            String basePath = DBAdapter.basePath;

            // An unset base path falls back to internal storage, so the paths below do not start
            // with a null prefix.
            if (basePath == null || basePath.equals("")) {
                DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
            }

            String oldVersionDirPath = DBAdapter.basePath + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME
                    + File.separator + ApplicationConstant.DB_NAME;
            File mainFileLocation = new File(oldVersionDirPath);

            // Without a copy under UPDATE_FOLDER_NAME nothing is reverted and the current database
            // stays.
            if (mainFileLocation.exists()) {

                File myFile1 = new File(oldBackupDbPath);
                backupSqliteFile = new File(myFile1, ApplicationConstant.DB_NAME);
                // Removes the current database under FOLDER_NAME before the copy; the existDbFile
                // check below tests the same path again.
                if (backupSqliteFile.exists()) {
                    backupSqliteFile.delete();
                } else {
                    Log.d("TTS", "apk deletebackup file status is---->  " + false);
                }

                InputStream is = new FileInputStream(mainFileLocation);

                String inFileName = DBAdapter.basePath + File.separator+ApplicationConstant.FOLDER_NAME
                        + File.separator;

                File dbFile = new File(inFileName);
                // mkdir creates only the last folder level, so the parents must already exist for
                // the output stream to open.
                if (!dbFile.exists()) {
                    dbFile.mkdir();
                } else {
                    Log.d("TTS", "apk db revert from file path not exists to--------> " + oldVersionDirPath);
                }

                File existDbFile = new File(dbFile, ApplicationConstant.DB_NAME);
                MLog.warn("apk installed success database exist---> "+existDbFile.exists());
                if (existDbFile.exists()) {
                    existDbFile.delete();
                }

                // Copies in 1024-byte chunks until read returns -1 at end of file; a 5000-byte
                // file takes four reads of 1024 bytes and one of 904.
                OutputStream fos = new FileOutputStream(new File(dbFile, ApplicationConstant.DB_NAME));
                byte[] buffer = new byte[1024];
                int length;

                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                fos.close();
                is.close();

                MLog.warn("update the shared preferences delete all the query files as apk update was successfully done.");
                // After a successful copy the update preferences, including the updateDone marker,
                // are cleared.
                try {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE,
                            0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.clear();
                    editor.commit();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo((e));
                    e.printStackTrace();
                }
                try {
                    ApplicationUtil.deleteFiles(true);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo((e));
                    e.printStackTrace();
                    MLog.warn("apk update exception in deleting the verison folder and files");
                }
            } else{
                Log.d("TTS", "apk db nothing is to revert--------> " + oldVersionDirPath);
            }
        }
    }

    /**
     * Starts UpdateService only when the static IS_UPDATE_RUNNING flag is clear, and sets the flag
     * first, so a second call before a reset does not start it again. sendBroadcastMsg,
     * progressHandler and dbErrrorHandler reset the flag.
     */
    public void updateDBExecuteQueries(Context context){
        if (!ApplicationConstantBase.IS_UPDATE_RUNNING) {
            ApplicationConstantBase.IS_UPDATE_RUNNING = true;
            MLog.warn("apk fetch and run the queries");
            Intent intent1 = new Intent(context, UpdateService.class);
            context.startService(intent1);
        }
        MLog.warn("apk update running true before service");
    }

    /**
     * Clears IS_UPDATE_RUNNING before announcing the result, so listeners of
     * "com.net.updateStatus" may start another update at once.
     */
    private void sendBroadcastMsg(boolean isSuccess,Context context){
        ApplicationConstantBase.IS_UPDATE_RUNNING = false;
        Bundle b = new Bundle();
        b.putBoolean("isSuccess",isSuccess);
        Intent intent = new Intent("com.net.updateStatus");
        intent.putExtras(b);
        context.sendBroadcast(intent);
    }

    /**
     * Builds a non-cancelable dialog from the saved context, so the user must pick one of the two
     * buttons.
     */
    public  void displayAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.FOLDER_DELETE_MESSAGE));
        builder.setTitle("Alert");
        builder.setCancelable(false);
        // Erasing deletes files in both modes and then runs progressHandler, which posts the
        // notification and clears the login data.
        builder.setPositiveButton("Yes, Erase", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ApplicationUtil.deleteFiles(false);
                    ApplicationUtil.deleteFiles(true);
                }catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                }
                TalbevelReLaunch.this.progressHandler.sendEmptyMessage(0);
            }
        });
        // Declining records "1" under folder_delete_flag on a background thread and leaves the
        // files as they are.
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TalbevelReLaunch.this.updateStatusINDB("1");

            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    /**
     * Writes the value into the 'value' column of the folder_delete_flag configuration entry off
     * the calling thread; failures are only logged.
     */
    public void updateStatusINDB(final String value){
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    ContentValues cv = new ContentValues();
                    cv.put("value",value);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(cv, "folder_delete_flag");
                }catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        th.start();
    }
    /**
     * Finishes a clean or forced update: it notifies the user, reopens the database, clears
     * IsApplicationUpdate, wipes all login preferences and clears IS_UPDATE_RUNNING. Returning
     * false lets Handler.handleMessage run too, and that method does nothing by default.
     */
    public Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {

                MLog.warn("apk relaunch progress handler called === currentApkVersionCodeInstall === "+currentApkVersionCodeInstall);
                generateNotification(context);
                try{

                    DBAdapter.getInstance2(context).resetIfDbMissing();
                    DBAdapter.openWriteDb();
                    DBAdapter.openReadDb();
                }catch (Exception e){
                    ApplicationUtil.loggerInfo((e));
                }
                ApplicationUtil.IsApplicationUpdate=false;
                MLog.warn("apk update is successfully done so update login preferences");
                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply();
                ApplicationConstantBase.IS_UPDATE_RUNNING = false;
            } catch (Exception e) {
                ApplicationUtil.loggerInfo((e));
            }
            return false;
        }
    });

    /**
     * Finishes an ordinary upgrade: createDatabase reopens the database, the update preferences
     * with the updateDone marker are cleared, deleteFiles(true) runs, and sendBroadcastMsg reports
     * success.
     */
    public final Handler successHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {

                MLog.warn("apk relaunch progress handler called === currentApkVersionCodeInstall === "+currentApkVersionCodeInstall);
                try{
                    DBAdapter.getInstance2(context).createDatabase(context);
                    DBAdapter.openWriteDb();
                    DBAdapter.openReadDb();
                }catch (Exception e){
                    ApplicationUtil.loggerInfo((e));
                }
                MLog.warn("update the shared preferences delete all the query files as apk update was successfully done.");
                try {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE,
                            0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.clear();
                    editor.commit();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo((e));
                    e.printStackTrace();
                }
                try {
                    ApplicationUtil.deleteFiles(true);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo((e));
                    e.printStackTrace();
                    MLog.warn("apk update exception in deleting the verison folder and files");
                }
                // Reached even when opening the database or deleting files failed, since those
                // failures are caught above.
                sendBroadcastMsg(true,context);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo((e));
            }
            return false;
        }
    });

    /**
     * Only resets the running flag and logs; no status broadcast is sent, so listeners receive no
     * failure result.
     */
    public Handler dbErrrorHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ApplicationConstantBase.IS_UPDATE_RUNNING = false;
            MLog.warn("apk there is error in executing the queries after user update so please contact administrator");
            return false;
        }
    });

    /**
     * Runs displayAlert on this Handler's looper rather than on the worker thread that signalled
     * the mismatch.
     */
    public Handler contentHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            MLog.warn("apk the build URL and database URl is mismatched so please show alert to user for delete. ");
            displayAlert();
            return false;
        }
    });


    /**
     * Posts the "update done" notification that opens Home on the "talbevel_update" fragment.
     */
    public void generateNotification(Context context) {

        // Opens Home with the fragmentname extra; NEW_TASK is needed to start an activity from a
        // non-activity context, and CLEAR_TASK replaces any existing task.
        Intent intent = new Intent(context, Home.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", "talbevel_update");
        intent.putExtras(bundle);
        long when = System.currentTimeMillis();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        // FLAG_ONE_SHOT lets the PendingIntent fire once; the same constant 121212134 serves as
        // the notification id, so a new notification replaces the previous one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 121212134,
                intent, PendingIntent.FLAG_ONE_SHOT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
        builder.setContentTitle(ApplicationConstant.APPLICATION_LABEL_NAME);
        builder.setContentText(ApplicationUtil.getApplicatioContext().getResources().getString(
                R.string.updateS));
        builder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                + File.separator + R.raw.acquired));

        // 16 is the auto-cancel flag
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        final Bitmap bigPicture = BitmapFactory.decodeResource(
                ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification_transparant);
        builder.setSmallIcon(R.drawable.notification_transparant);
        builder.setLargeIcon(bigPicture);
        Notification notification = builder.build();
        String appName = ApplicationConstant.APPLICATION_NAME;
        mNotificationManager.notify(121212134,
                notification);
        // Stores the manager on the ApplicationUtil singleton.
        ApplicationUtil.getInstance().setNotificationMessageInstance(mNotificationManager);
    }

}
