/*
 * Runs the app's post-upgrade database maintenance on an IntentService worker thread.
 * onHandleIntent sets up file logging and loads the installed version code and the stored
 * 'version' value into fields. The public helpers do the rest: download and SAX-parse a query XML
 * over HTTP or HTTPS, run SQL through SettingsEntity on the database opened by
 * DBAdapter.getInstance2, zero per-module sync markers, and copy the database file to and from an
 * update folder. The fields context, MLog, currentApkVersionCodeInstall and dbExceptionFlag are
 * shared between these methods, so executeProcess must run first to set context and MLog.
 * backupLocalDatabase writes the copy that revertLocalDBtoOldVersion later reads back, so a backup
 * has to come before a revert for anything to be restored.
 */
package com.talbevel.app.ui;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.SettingsEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelParseApkQueriesXML;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.core.app.NotificationCompat;

import app.crypto.FileHelper2;
import app.log.LogConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Applies the update queries to the local database and restores the database backup.
 */

public class UpdateService extends IntentService {

    /**
     * Application context captured in executeProcess. setSyncStatusINDB reads string resources
     * through this.context, so the field must be set before that method runs.
     */
    public Context context;
    /**
     * Set to true when a query throws or executeQueriesinBackUpDB fails as a whole, and reset to
     * false after each successful query. After a full run it reflects only the last query that was
     * tried.
     */
    public boolean dbExceptionFlag;
    /**
     * Holds the URL that getInputStream last requested; every call overwrites it.
     */
    public String queriesXMLPath;
    /**
     * Version code from ApplicationUtil.getCurrentIntsallVersion, read in executeProcess. Within
     * this class it is only written to the log in revertLocalDBtoOldVersion.
     */
    public int  currentApkVersionCodeInstall;
    /** ary list for queries returned from parsing xml */
    public ArrayList<String> queryArrayList;
    /**
     * Module keys handed to setSyncStatusINDB; executeProcess replaces it with an empty list on
     * every run.
     */
    public ArrayList<String> moduleUpdatedList;
    /**
     * Value stored under the 'version' configuration key, parsed in executeProcess. It stays at
     * its previous value (0 on a new instance) when the key is null or empty.
     */
    public int lastInstalledVersion;

    /**
     * No-arg constructor that lets the system create the service; the class name becomes the
     * worker thread name.
     */
    public UpdateService() {
        super(UpdateService.class.getName());
    }

    /**
     * Lets a caller choose the worker thread name that IntentService uses.
     */
    public UpdateService(String name) {
        super(name);
    }

    /**
     * log4j logger created in executeProcess after LogConfig has pointed logging at the app's log
     * file. It is null until then, and every method here that logs dereferences it.
     */
    public org.apache.log4j.Logger MLog;

    /**
     * IntentService calls this on its worker thread, one intent at a time; the intent and its
     * extras are not read.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        executeProcess();
    }

    /**
     * Sets up logging, then reads version information and resets the lists that later steps fill.
     * Any failure after logging is configured is caught here rather than ending the service.
     */
    private void executeProcess() {
        context = getApplicationContext();
        // Logging is configured before the first MLog call, so every message goes to LOG_FILE_NAME
        // inside the app folder on internal storage.
        LogConfig logConfig = new LogConfig();
        logConfig.fileName = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.LOG_FILE_NAME;
        logConfig.configure();
        // The logger is keyed by ApplicationUtil.class, so its output appears under that category
        // rather than this service.
        MLog = Logger.getLogger(ApplicationUtil.class);
        MLog.warn("apk execution is started please wait--- "+ApplicationConstantBase.IS_UPDATE_RUNNING);
        // finally parsed tag array list after executing user updated query
        TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
        // final query array list after executing user updated query
        TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
        // Any exception in this block is logged and passed to sendBroadcastMsg with false. This
        // includes a NumberFormatException from a non-numeric stored version.
        try {
                currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);
               UserEntity userEntity = new UserEntity();
               // Loads the user id into the entity before getConfigurationInfo is called on that
               // same instance.
               userEntity.getUserIdFromDB();
               String configvalue = userEntity.getConfigurationInfo("version");
               // Only a non-empty value is parsed; for example "42" becomes 42, while null or ""
               // leaves lastInstalledVersion untouched.
               if (configvalue != null && !configvalue.equals("")){
                   lastInstalledVersion = Integer.parseInt(configvalue);
               }
                // New lists on each run, so no entries from an earlier intent are carried into the
                // next query run.
                queryArrayList = new ArrayList<>();
               moduleUpdatedList = new ArrayList<>();
               // The static result lists of TalbevelParseApkQueriesXML are reset a second time
               // here, inside the try block.
               TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
               // final query array list after executing user updated query
               TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
        } catch (Exception e) {
            MLog.warn("apk there is error in executing the queries after user update so please contact administrator");
            ApplicationUtil.loggerInfo(e);
            sendBroadcastMsg(false, context);
         }
    }

    /*
       http sending request and parsing the response
   */
    public boolean getInputStream() {
        // Returns true only when the server answers HTTP 200 and the whole body parses without an
        // exception. Any other status leaves the flag false without throwing.
        boolean parserFlag = false;
        HttpsURLConnection conn = null;
        HttpURLConnection httpConn = null;
        try {
            // The query file location is fixed here and stored in the field before the connection
            // is opened.
            queriesXMLPath = "https://lms.example/learning/version/queries_25014016.xml";
            URL url = new URL(queriesXMLPath);
            
            // SITE_URL_IS_HTTPS chooses which connection type openConnection's result is cast to.
            // Only one of conn and httpConn is ever set, so the same flag is checked again for the
            // response code, the body and the disconnect.
            if (!ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                httpConn = (HttpURLConnection) url.openConnection();
                // The plain HTTP branch sets GET explicitly, with caching off and a request to
                // close the connection after the response.
                httpConn.setRequestMethod("GET");
                httpConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                httpConn.setUseCaches(false);

                httpConn.setDoInput(true);

                httpConn.setRequestProperty("Connection", "Close");
                httpConn.connect();

            } else {
                // The HTTPS branch sets no explicit request method; it also enables output and
                // asks the server to close the connection.
                conn = (HttpsURLConnection) url.openConnection();
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                conn.setRequestProperty("Connection", "Close");
                conn.connect();
            }
            // check the status code is equals to success
            int responseCode = 0;
            // getResponseCode is read from the same connection that was opened above; reading it
            // from the other one would hit a null reference.
            if (!ApplicationConstantBase.SITE_URL_IS_HTTPS)
                responseCode = httpConn.getResponseCode();
            else
                responseCode = conn.getResponseCode();

            // Only status 200 leads to parsing. Redirects and errors fall through with parserFlag
            // still false.
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = null;
                if (!ApplicationConstantBase.SITE_URL_IS_HTTPS)
                    inputStream = httpConn.getInputStream();
                else
                    inputStream = conn.getInputStream();

                // create sax parser
                SAXParserFactory spf = SAXParserFactory.newInstance();

                // A new SAX parser and reader are built on each call, so parser state is never
                // shared between downloads.
                SAXParser sp = spf.newSAXParser();
                // parsing xml parameters
                XMLReader xr = sp.getXMLReader();
                // the downloaded query file must not pull in external entities
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // The handler is not kept after parsing; whatever it collects stays inside
                // TalbevelParseApkQueriesXML.
                TalbevelParseApkQueriesXML queryHandler = new TalbevelParseApkQueriesXML();
                xr.setContentHandler(queryHandler);
                InputSource is = new InputSource(inputStream);
                // Parses straight from the network stream, so a body that is cut off throws and
                // ends in the catch block with false.
                xr.parse(is);

                parserFlag = true;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            parserFlag = false;

        } finally {
            // The disconnect branch mirrors the connect branch, so the connection that was opened
            // is released even when parsing throws.
            if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                if (conn != null) {
                    conn.disconnect();
                }
            } else {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        }
        return parserFlag;
    }

    /**
     * Zeroes module sync markers, then opens the update database and runs the queries in order,
     * stopping at the first failure. It then deletes banner files, drops user_banner and app_list
     * when present, and finally closes the database handle.
     */
    public void executeQueriesinBackUpDB(ArrayList<String> queryArrayList, ArrayList<String> moduleupdatedList) {
        SettingsEntity settingsEntity = new SettingsEntity();
        DBAdapter backUpDBAdapter;
        try {

            // Sync markers are zeroed before any query runs, and they stay zeroed even if a query
            // later fails.
            setSyncStatusINDB(moduleupdatedList);

            // execute the queries one by one.

            backUpDBAdapter = DBAdapter.getInstance2(context);
            try {
                MLog.warn("apk open database called database need to be open for executing the queries");
                // An SQLException while opening is only logged; the queries below still run
                // through SettingsEntity.
                backUpDBAdapter.openUpdateDb();
            } catch (SQLException e) {
                ApplicationUtil.loggerInfo(e);
            }

            // Queries run in list order and the first exception ends the loop with dbExceptionFlag
            // set to true. For example, with three queries where the second fails, only the first
            // takes effect and the third is never tried.
            for (int i = 0; i < queryArrayList.size(); i++) {
                try {
                    MLog.warn("apk query read line from file---->  "+queryArrayList.get(i));
                    settingsEntity.executeApkUpdateQueries(queryArrayList.get(i));
                    dbExceptionFlag = false;
                } catch (Exception e) {
                    dbExceptionFlag = true;
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    break;
                }
            }

            try {
                MLog.warn("apk update after query execution banner and build status need to be updated");
                // The application cache is cleared before the banner cleanup; an exception here
                // skips the banner step but not the app_list step.
                ApplicationUtil.deleteAppliationCache(context);

                try {
                    // Looks the table up in sqlite_master first, so a missing user_banner table
                    // gives an empty result instead of a failing SELECT.
                    String bannerCheckQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'user_banner'";
                    MLog.warn("apk update banner  table find query is == "+bannerCheckQuery);
                    ArrayList<ArrayList<String>> userBannerlist = settingsEntity.executeApkQueries(bannerCheckQuery);
                    if (userBannerlist != null && !userBannerlist.isEmpty()) {
                         String bannerPath = "select banner_local_path from user_banner";
                         MLog.warn("apk update banner remove query is == "+bannerPath);
                         ArrayList<ArrayList<String>> bannerPathList = settingsEntity.executeApkQueries(bannerPath);
                         if (bannerPathList != null && !bannerPathList.isEmpty()) {
                             // Each row's first column is appended directly to the internal
                             // storage path, so stored paths are expected to begin with a
                             // separator.
                             for (int i = 0; i < bannerPathList.size(); i++) {
                                 String path = bannerPathList.get(i).get(0);
                                 String folderName = ApplicationConstant.FOLDER_NAME;
                                 File file = new File(ApplicationUtil.getInternalStoragePath() + path);
                                 // A directory is emptied child by child before delete, because
                                 // File.delete only removes empty directories.
                                 if (file.isDirectory()) {
                                     File[] children = file.listFiles();
                                     for (File child : children) {
                                         FileHelper2.deleteRecursively(child);
                                     }
                                 }
                                 file.delete();
                             }
                              //execute drop table query
                              String dropTable = "DROP TABLE if exists 'user_banner'";
                              // The table is dropped only when at least one banner path row
                              // exists. A user_banner table with no rows is left in place.
                              MLog.warn("apk update banner table drop query is == "+dropTable);
                              settingsEntity.executeApkQueries(dropTable);
                         } else {
                             MLog.warn("apk update banner doesn not exist in DB");
                         }
                     } else {
                         MLog.warn("apk update banner does not exist in database");
                     }
                 } catch (Exception e) {
                     ApplicationUtil.loggerInfo(e);
                 }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

            try {
                MLog.warn("apk update after query execution remove app list and build status need to be updated");
                try {
                    // Runs the same sqlite_master check for app_list, which is dropped without
                    // deleting any files.
                    String bannerCheckQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'app_list'";
                    MLog.warn("apk update app list  table find query is == "+bannerCheckQuery);
                    ArrayList<ArrayList<String>> userBannerlist = settingsEntity.executeApkQueries(bannerCheckQuery);
                    if (userBannerlist != null && !userBannerlist.isEmpty()) {
                        //execute drop table query
                     String dropTable = "DROP TABLE if exists 'app_list'";
                     MLog.warn("apk update app list table drop query is == "+dropTable);
                     settingsEntity.executeApkQueries(dropTable);
                    } else {
                        MLog.warn("apk update app list does not exist in database");
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            
           try {
               MLog.warn("apk close database called database need to be close after executing the queries");
               // Only the handle held in backUpDBAdapter.database is closed. A null handle, for
               // example after opening failed, is skipped.
               SQLiteDatabase db = backUpDBAdapter.database;
               if (db != null)
                   db.close();
           } catch (SQLException e) {
               ApplicationUtil.loggerInfo(e);
           }
        } catch (Exception e) {
            // Marks the whole run as failed when something outside the per-query loop throws, such
            // as getInstance2 or setSyncStatusINDB's setup.
            dbExceptionFlag = true;
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void sendBroadcastMsg(boolean executionStatus, Context context) {
    }

    /**
     * Maps each module key to a column and table and has UserEntity set that column to "0". Some
     * keys also pass a where clause that picks one checksum row by service name. For example,
     * "events" sets checksum_value to 0 in checksum_users where service_name equals
     * GET_EVENT_DETAIL. Unknown keys are ignored, and duplicate keys just repeat the same reset.
     */
    private void setSyncStatusINDB(ArrayList<String> modifiedList) {
          UserEntity mlm = null;
            try {
                // A null or empty list returns without touching anything, including the three
                // user-level markers below.
                if (modifiedList != null && !modifiedList.isEmpty()) {
                  mlm = new UserEntity();
                  for (int i=0;i<modifiedList.size();i++){
                      System.out.println("apk the service module modified status is-->"+" "+modifiedList.get(i));
                      // The if statements are not chained with else, but the key literals all
                      // differ, so each entry matches at most one branch.
                      if (modifiedList.get(i).equals("assignments"))
                        mlm.setSyncStatusForModule("modified_time","0","activities",null);
                      // This service name comes from a string resource through this.context, so
                      // executeProcess must already have set context.
                      if (modifiedList.get(i).equals("assignmentsmarks"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users","service_name='"+this.context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL)+"'");
                      if(modifiedList.get(i).equals("assignmentsubmitstatus"))
                        mlm.setSyncStatusForModule("activity_user_checksum","0","activities_checksum",null);
                      if(modifiedList.get(i).equals("broadcast"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users", "service_name='"+ApplicationConstantBase.GET_USER_BROADCAST_DETAIL+"'");
                      if(modifiedList.get(i).equals("topicresources"))
                        mlm.setSyncStatusForModule("modified_time","0","content",null);
                      if(modifiedList.get(i).equals("courses"))
                        mlm.setSyncStatusForModule("modified_time","0","course",null);
                      if(modifiedList.get(i).equals("events"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users","service_name='"+ApplicationConstantBase.GET_EVENT_DETAIL+"'");
                      if(modifiedList.get(i).equals("forums"))
                        mlm.setSyncStatusForModule("modified_time","0","forum",null);
                        //pass null for checksum value update to 0
                      if(modifiedList.get(i).equals("forumdiscussion"))
                        mlm.setSyncStatusForModule("forum_discussion_checksum","0","forum",null);
                        //pass null for checksum value update to 0
                      if(modifiedList.get(i).equals("forumpost"))
                        mlm.setSyncStatusForModule("forum_discussion_post_checksum","0","forum_discusstion",null);
                      if(modifiedList.get(i).equals("sendmessage"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users","service_name='"+ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES+"'");
                      if (modifiedList.get(i).equals("inboxmessage"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users","service_name='"+ApplicationConstantBase.GET_USER_ALL_MESSAGES+"'");
                      if (modifiedList.get(i).equals("notes"))
                        mlm.setSyncStatusForModule("checksum_value","0","notes_checksum_users","service_name='"+ApplicationConstantBase.GET_NOTES_DETAIL+"'");
                      if (modifiedList.get(i).equals("participant"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users","service_name='"+context.getString(R.string.GET_PARTICIPANT_LIST_DETAIL)+"'");
                      if (modifiedList.get(i).equals("deletecontent"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users","service_name='"+ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM+"'");
                      if (modifiedList.get(i).equals("deleteparticipant"))
                        mlm.setSyncStatusForModule("checksum_value","0","checksum_users","service_name='"+ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM+"'");
                      if (modifiedList.get(i).equals("quiz"))
                        mlm.setSyncStatusForModule("modified_time","0","quiz",null);
                        //pass null for checksum value update to 0
                      if(modifiedList.get(i).equals("quizquestion"))
                        mlm.setSyncStatusForModule("quiz_question_checksum","0","quiz",null);
                      if (modifiedList.get(i).equals("survey"))
                        mlm.setSyncStatusForModule("modified_time","0","survey",null);
                        //pass null for checksum value update to 0
                      if (modifiedList.get(i).equals("surveyresponses"))
                        mlm.setSyncStatusForModule("checksum_value","0","surveyresponse_checksum_users",null);
                        //pass null for checksum value update to 0
                      if (modifiedList.get(i).equals("surveyquestion"))
                        mlm.setSyncStatusForModule("survey_question_checksum","0","survey",null);
                      if (modifiedList.get(i).equals("topic"))
                        mlm.setSyncStatusForModule("modified_time","0","topic",null);
                      if (modifiedList.get(i).equals("banner"))
                        mlm.setSyncStatusForModule("modified_time","0","user_banner",null);
                      
                  }
                  // After the per-module resets, course_structure, last_sync_time and
                  // sync_pending_status are all set to "0" for the user.
                  mlm.updateUserSyncStatus("course_structure", "0");
                  mlm.updateUserSyncStatus("last_sync_time", "0");
                  mlm.updateUserSyncStatus("sync_pending_status", "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }

    }

	/**
	 * Builds a one-shot, auto-cancelling notification that opens Home in a new task with
	 * fragmentname set to "talbevel_update". The NotificationManager is then stored in
	 * ApplicationUtil.
	 */
	public void generateNotification(Context context) {
        MLog.warn("apk generate notification update service");
        Intent resultIntent = new Intent(context, Home.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", "talbevel_update");
        resultIntent.putExtras(bundle);
        long currentTime = System.currentTimeMillis();
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // removes any existing task so Home starts fresh.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same number is both the PendingIntent request code and the notification id, so a
        // repeat call replaces the earlier notification. FLAG_ONE_SHOT lets the intent fire only
        // once.
        PendingIntent pIntent = PendingIntent.getActivity(context, 121212134, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        notificationBuilder.setContentTitle(ApplicationConstant.APPLICATION_LABEL_NAME);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.updateS));
        // The sound URI is built from the package name and the raw resource id of the notification
        // sound.
        notificationBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.notification));
        notificationBuilder.setContentIntent(pIntent);
        Bitmap notification_icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification_transparant);
        // sets an icon on the notification that is different than the icon in the
        // manifest
        notificationBuilder.setSmallIcon(R.drawable.notification_transparant);
        notificationBuilder.setLargeIcon(notification_icon);
        String s = ApplicationConstant.APPLICATION_NAME;
        // Posts the notification under the same id that the PendingIntent uses.
        notificationManager.notify(121212134, notificationBuilder.build());
        ApplicationUtil.getInstance().setNotificationUpdateInstance(notificationManager);
        MLog.warn("apk generate notification ends");
    }

    // copy backup DB to on original DB db
    public void revertLocalDBtoOldVersion(Context context) throws Exception {
        // Branches on the configuration key apk_cleaned_flag. A value of "1" deletes the
        // app-folder database if it exists and then calls ApplicationUtil.deleteFiles(true). Any
        // other value, including null, copies UPDATE_FOLDER_NAME/DB_NAME over FOLDER_NAME/DB_NAME,
        // clears the update and login preferences, posts the update notification, reopens
        // DBAdapter and records the installed version code.
        String restoreDBPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
        UserEntity entity = new UserEntity();
        String flag = entity.getConfigurationInfo("apk_cleaned_flag");
        if (flag != null && flag.equals("1")) {
            MLog.warn("apk cleaned flag value is 1 so delete database");
            String backUpDBPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
            File originDir = new File(backUpDBPath);
            File originDB = new File(originDir, ApplicationConstant.DB_NAME);
            File backupDir = new File(restoreDBPath);
            File backupDB = new File(backupDir, ApplicationConstant.DB_NAME);
            // Deletes DB_NAME in the app folder only when that file exists; otherwise it just
            // logs.
            if (backupDB.exists()) {
                originDB.delete();
            } else {
                Log.d("apk cleaned", "Home launcher apk delete app.sqlite file status is---->  false");
            }

            ApplicationUtil.deleteFiles(true);
        } else {
            MLog.warn("apk cleaned flag value is 0 delete version folder");
            // basePath falls back to the internal storage path before the update-folder source
            // path is built.
            if (DBAdapter.basePath == null || DBAdapter.basePath.equals("")) {
                DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
            }
            String restoredbPath = DBAdapter.basePath + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
            File toCopy = new File(restoredbPath);
            // When the update folder holds no database copy, nothing is changed and only a log
            // line is written.
            if (toCopy.exists()) {
                File file = new File(restoreDBPath);
                File backUpdbFile = new File(file, ApplicationConstant.DB_NAME);
                // The existing target is removed first so the copy below writes a new file.
                if (backUpdbFile.exists()) {
                    backUpdbFile.delete();
                } else {
                    Log.d("TTS", "apk deletebackup file status is---->  "+false);
                }
                InputStream myInput = new FileInputStream(toCopy);
                String outFileName = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
                File sdcard = new File(outFileName);
                // mkdir creates only the last directory level, so the parent directories must
                // already exist.
                if (!sdcard.exists()) {
                    sdcard.mkdir();
                } else {
                    Log.d("TTS", "apk db revert from file path not exists to--------> " + restoredbPath);
                }
                File backUpdbFile2 = new File(sdcard, ApplicationConstant.DB_NAME);
                MLog.warn("apk installed success database exist---> "+backUpdbFile2.exists());
                if (backUpdbFile2.exists()) {
                    backUpdbFile2.delete();
                }
                OutputStream myOutput = new FileOutputStream(new File(sdcard, ApplicationConstant.DB_NAME));
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1 at the end of the file.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
                // need to update the shared preferences delete all the query files
                MLog.warn("update the shared preferences delete all the query files as apk update was successfully done.");
                try {
                    // Update preferences are cleared with commit, which writes synchronously,
                    // before the update files are deleted.
                    SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, MODE_PRIVATE);
                    prefs.edit().clear().commit();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }

                try {
                    // A failure while deleting the version folder is logged and does not stop the
                    // steps that follow.
                    ApplicationUtil.deleteFiles(true);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                    MLog.warn("apk update exception in deleting the verison folder and files");
                }
                try {
                    MLog.warn("apk relaunch progress handler called === currentApkVersionCodeInstall === "+currentApkVersionCodeInstall);
                    generateNotification(context);
                    try {
                        // DBAdapter is reset and its write and read handles are reopened so later
                        // code uses the restored file. Failures here are logged and the remaining
                        // steps still run.
                        DBAdapter.getInstance2(context).resetIfDbMissing();
                        DBAdapter.openWriteDb();
                        DBAdapter.openReadDb();
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }

                   // Clears both the instance-level and the global update flags, and empties the
                   // login preferences.
                   ApplicationUtil.IsApplicationUpdate = false;
                   MLog.warn("apk update is successfully done so update login preferences");
                   SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, MODE_PRIVATE).edit();
                   editor.clear().apply();
                   ApplicationConstantBase.IS_UPDATE_RUNNING = false;
                   // The installed versionCode becomes the new 'version' configuration value,
                   // which executeProcess reads into lastInstalledVersion on its next run.
                   PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                   int version  = pInfo.versionCode;
                   ContentValues contentValues = new ContentValues();
                   contentValues.put("value",version);
                   ApplicationUtil.getInstance().updateDataInDB("configuration", contentValues, context, " key='version'",null);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            } else {
                Log.d("TTS", "apk db nothing is to revert--------> " + restoredbPath);
            }
        }
    }


    /**
     * Copies FOLDER_NAME/DB_NAME on internal storage to UPDATE_FOLDER_NAME/DB_NAME and replaces
     * any earlier backup. This is the file that the non-cleaned branch of
     * revertLocalDBtoOldVersion copies back.
     */
    public void backupLocalDatabase() {
        String localDBPath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
        File toCopy = new File(localDBPath);
        // A missing source file is only logged here, and the method carries on.
        if (!toCopy.exists()) {
        	Log.d("output", "apk db backup from file path not exists--------> " + localDBPath);
        }
        InputStream myInput = null;
        try {
            myInput = new BufferedInputStream(new FileInputStream(toCopy));
        } catch ( FileNotFoundException e2) {
            e2.printStackTrace();
            ApplicationUtil.loggerInfo(e2);
        }
        //clean file for backup to create new file
        String outFileName = null;
        // The backup folder sits under the internal storage path, while revertLocalDBtoOldVersion
        // reads from DBAdapter.basePath.
        outFileName = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME
                + File.separator;
        File sdcardBackup = new File(outFileName);
        if (!sdcardBackup.exists()) {
            sdcardBackup.mkdir();
        } else {
        	Log.d("output", "apk db to directory already created");
        }
        File dbBackupFile = new File(sdcardBackup, ApplicationConstant.DB_NAME);
        // Any older backup is deleted first so the copy starts from an empty file.
        if (dbBackupFile.exists()) {
            dbBackupFile.delete();
        }
        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(new File(sdcardBackup, ApplicationConstant.DB_NAME));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            ApplicationUtil.loggerInfo(e1);
        }
        // Copies in 1 KB chunks. A failed write is logged for that chunk and copying continues,
        // while a failed read ends the copy through the outer catch.
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = myInput.read(buffer)) > 0) {
                try {
                    myOutput.write(buffer, 0, length);
                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

}
