/*
 * Provides an abstract login activity base: subclasses supply the view setup, login and first-sync
 * steps, and this class supplies shared helpers for the database, settings, sync starts, support
 * mail and storage checks. Most helpers do their work on a new background thread. They report back
 * by sending an empty message to a Handler the caller passes in, or by filling public fields such
 * as is_first, latestVer, availableVersion and is_force, which the caller reads after that
 * message. createDatabaseAgain fills is_first and latestVer, which checkIsFirst and checkIsDefault
 * read, so those two belong after its handler message. Static fields in ApplicationUtil and
 * ApplicationConstantBase carry the user identity, login state and sync switches between this
 * class and the rest of the app.
 */
package com.talbevel.app.ui.abtract;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.syncmanager.CourseTypeSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParseApkQueriesXML;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.views.FontStyle;

import app.expandable.FontStyleManager;
import app.api.model.ActivityDetails;
import app.log.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public abstract class TalbevelBaseLogin extends TalbevelModuleSearchImplActivity {

    /**
     * Application context taken when the instance is built; the database, preference, service and
     * dialog helpers below all use it instead of the activity itself.
     */
    public Context context = ApplicationUtil.getApplicatioContext();
    /**
     * Static, so it is shared by every login screen instance; checkIsDefault sets it to true only
     * when an access token is present.
     */
    public static boolean FromLoginFlag = false;
    /**
     * Read by checkIsFirst, which resets it to false whenever it marks the first-login state as
     * "yes".
     */
    public static Boolean registerUserFlag = false;
    /**
     * Set by getExternalStoragePath from the storage listing; if no entry matches, it keeps
     * whatever value it had before.
     */
    public String EXTERNAL_SDCARD_PATH;

    /**
     * Filled on a first run of createDatabaseAgain from anyUserFirstLogin; checkIsFirst turns it
     * into ApplicationUtil.IS_FIRST.
     */
    public boolean is_first;

    public abstract void addAllUIHandler();

    public abstract void addBroadCasts();

    public abstract void initializeLoginView();

    public abstract void loginToUser();

    public abstract void CheckUserLoginValidation(String loginecheck);

    public abstract void syncDataForFirstLogin();

    public abstract void createMoodleViews();

    public abstract void checklastLoginUsername();

    /**
     * Set to true at the start of createDatabaseAgain's thread, before any step that can throw.
     */
    public boolean isCreateDBCalled = false;
    public String currentLoginVal = "";
    /**
     * Holds the "login_type" configuration value read on a first run of createDatabaseAgain; it
     * stays null until then.
     */
    public String isMultiLoginAllow = null;
    /**
     * Parsed from the "latestapk_version" user setting; it stays 0 when that setting is missing,
     * so checkIsDefault's version test passes for any installed build.
     */
    public int latestVer;
    public int currentApkVersionCodeInstall = 0;
    /**
     * Filled by updateHomeData from preferences or from the user setting, and reset to 0 there
     * when no stored user id is found.
     */
    public int availableVersion = 0;
    /**
     * Becomes true in updateHomeData only when a newer build is available and the installed one is
     * older than the latest required version.
     */
    public boolean is_force = false;

    /**
     * printLog is used by nearly every helper below, so it has to be assigned here before any of
     * them runs.
     */
    public TalbevelBaseLogin() {
        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
    }

    /**
     * Returns true, so setFullscreen and exitFullscreen take their immersive flag sets.
     */
    public static boolean isImmersiveAvailable() {
        return true;
    }

    public void reinitializeData(Context context) {
        ApplicationUtil.setTeacherStudentData(context);
    }

    /**
     * Rebuilds and opens the database on a new thread. Exceptions are only printed, so when
     * isFirst is true the handler still gets message 0 even if creation failed.
     */
    private void createDatabaseAfterDelete(final boolean isFirst,
                                           final Handler progressDBHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                try {
                    printLog.logValue("create database called", " database need to be created again");
                    dbAdapter.createDatabase(context);
                    DBAdapter.openWriteDb();
                    DBAdapter.openReadDb();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (isFirst)
                    progressDBHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Create database
     *
     * @param isFirstRun check is first run or not
     */
    public void createDatabaseAgain(final boolean isFirstRun, final Handler progressDBHandler, final Handler progressMainDBHandler) {
        // The database work runs off the calling thread. The method returns right after starting
        // it, and checkApplicationDifferenceKey runs at the same time as that thread, not after
        // it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                try {
                    isCreateDBCalled = true;
                    reinitializeData(ApplicationUtil.getApplicatioContext());
                    printLog.logValue("create database called", " database check");
                    // On a first run the existing database is only opened; otherwise it is created
                    // first and then opened.
                    if (!isFirstRun) {
                        dbAdapter.createDatabase(context);
                        printLog.logValue("create database called", " create database called isFirst " + isFirstRun);
                    }
                    DBAdapter.openWriteDb();
                    DBAdapter.openReadDb();

                    // A first run reads login state and the latest version, then signals
                    // progressMainDBHandler; otherwise progressDBHandler is signalled. The font
                    // step runs after the message, so the receiver may act before the font is
                    // saved.
                    if (isFirstRun) {
                        UserEntity userEntity = new UserEntity();
                        is_first = userEntity.anyUserFirstLogin();
                        isMultiLoginAllow = userEntity.getConfigurationInfo("login_type");
                        String latest_ver = userEntity.getUserSettings("latestapk_version", ApplicationUtil.userId);
                        // An empty or missing value leaves latestVer unchanged. A non-numeric
                        // value throws, and the last catch takes it, so neither the handler
                        // message nor the font step happens.
                        if (latest_ver != null && !latest_ver.equals("")) {
                            latestVer = Integer.parseInt(latest_ver);
                        }
                        progressMainDBHandler.sendEmptyMessage(0);
                    } else {
                        UserEntity userEntity = new UserEntity();
                        progressDBHandler.sendEmptyMessage(0);
                    }
                    UserEntity userEntity = new UserEntity();
                    // The stored size is used as an index into FontStyle.values(): "2" selects the
                    // third style, while a missing value or "5" falls back to index 1.
                    String getFontSize = userEntity.getUserSettings("font_size", userEntity.getUserIdFromDB());
                    int getFont = 1;
                    if (getFontSize != null && !getFontSize.equals("")) {
                        getFont = Integer.parseInt(getFontSize);
                    }
                    // font sizes above 3 fall back to the default size
                    if (getFont > 3)
                        getFont = 1;
                    FontStyleManager fontStyleManager = new FontStyleManager(context);
                    fontStyleManager.saveFontStyle(FontStyle.values()[getFont]);

                } catch (SQLException e) {
                    ApplicationUtil.loggerInfo(e);
                } catch (IOException e) {
                    ApplicationUtil.loggerInfo(e);
                } catch (final Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
        // Runs on the caller's thread right after the database thread is started.
        ApplicationUtil.checkApplicationDifferenceKey(context);
    }

    public void setFullscreen(Activity activity) {
        // Hides the shared toolbar and sets sticky immersive flags, so the system bars stay hidden
        // and come back only briefly when the user swipes from an edge.
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        if (isImmersiveAvailable())
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View
                    .SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        else
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void exitFullscreen(Activity activity) {
        // Shows the toolbar again and leaves only LAYOUT_STABLE set, which clears the flags that
        // hid the bars and status line.
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        if (isImmersiveAvailable())
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        else
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Depends on is_first from createDatabaseAgain. For example, first login, online,
     * registerUserFlag false and checkDefault true leaves IS_FIRST untouched; any other
     * first-login combination sets it to "yes"; a later login sets it to "no".
     */
    public void checkIsFirst(boolean checkDefault) {
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
            if (is_first) {
                if (ApplicationUtil.checkInternetConn(context) && registerUserFlag.equals(false) && checkDefault) {
                    // nothing to do here
                } else {
                    ApplicationUtil.IS_FIRST = "yes";
                    registerUserFlag = false;
                }

            } else {
                ApplicationUtil.IS_FIRST = "no";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    public void openMailClientApplication(boolean isSyncProblem) {
        // The short code decides which message and subject resources are copied into the static
        // mail fields that the intent reads below.
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("lxl"))
            ApplicationConstantBase.EMAIL_MESSAGE = context.getString(R.string.lxl_msg);
        else
            ApplicationConstantBase.EMAIL_MESSAGE = context.getString(R.string.email_msg);
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("lxl"))
            ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.email_subject_lxl);
        else
            ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.email_subject);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ApplicationConstantBase.EMAIL_SUBJECT);

        if (!isSyncProblem) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ApplicationConstantBase.EMAIL_MESSAGE);
        } else {
            // When the message text is null or empty, the intent gets no body at all.
            if (ApplicationConstantBase.EMAIL_MESSAGE != null && !ApplicationConstantBase.EMAIL_MESSAGE.isEmpty()) {
                String enrollNO = "";
                ArrayList<ArrayList<String>> result_array = ApplicationUtil.getInstance().uploadListFromDB(
                        "user_setting", new String[]{"enrollment_number"},
                        "user_id='" + ApplicationUtil.userId + "'", context);
                if (result_array != null && result_array.size() > 0) {
                    // Each row overwrites enrollNO, so the first column of the last row returned
                    // is the value used.
                    for (int i = 0; i < result_array.size(); i++) {
                        ArrayList<String> user_data = result_array.get(i);
                        enrollNO = user_data.get(0);
                    }
                }
                if (enrollNO != null && !enrollNO.equalsIgnoreCase("")) {
                    // The placeholders are replaced inside the static EMAIL_MESSAGE itself, so any
                    // later call starts from text that is already filled in.
                    ApplicationConstantBase.EMAIL_MESSAGE = ApplicationConstantBase.EMAIL_MESSAGE
                            .replace(context.getString(R.string.provide_no), ApplicationUtil.userName)
                            .replace(context.getString(R.string.provide_name), ApplicationUtil.fname + " " + ApplicationUtil
                                    .lname)
                            .replace(context.getString(R.string.provide_enroll_no), enrollNO);
                }
                // Without an enrollment number only the user name and full name are filled in
                // here, and the enrollment placeholder stays in the text.
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ApplicationConstantBase.EMAIL_MESSAGE
                        .replace(context.getString(R.string.provide_no), ApplicationUtil.userName).replace(context.getString(R.string.provide_name)
                                , ApplicationUtil.fname + " " + ApplicationUtil.lname));
            }
        }
        // The chooser is given an empty title and lets the user pick which app sends the mail.
        startActivity(Intent.createChooser(emailIntent, ""));

    }

    /**
     * Compares the given fully qualified class name with the class name of each running service
     * entry the system returns; it stops at the first match.
     */
    public boolean isMyServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public void startSyncForEnrollment() {

        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    // Quits without changing any flag when there is no access token or no
                    // connection.
                    if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                        MLog.warn("sync not started due to login or wifi");
                        return;
                    }
                    // The three static sync flags are set before the service is started, so they
                    // are already in place when it begins.
                    ApplicationConstantBase.START_SYNC_FLAG = true;
                    ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                    ApplicationConstantBase.isRegularSyc = true;
                    Intent intent = new Intent(context,
                            BGNotificationService.class);
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }.start();
    }

    public void setCountryListInDB() {
    }

    public void openSettingScreen() {
        // Opens the device's main system settings screen.
        Intent callSettingIntent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(callSettingIntent);
    }

    public void showLicenseFaildialog() {
        // Not cancellable, so only the OK button closes it; its listener does nothing beyond the
        // button's default dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.licensemodulefail));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    public void updateDashboardData(final Context context) {
        new Thread("Thread1") {
            @Override
            public void run() {

                try {
                    // The created service is cast to both IUIInterface and ISyncWorkerService, so
                    // it must implement both; a failed cast is caught and logged.
                    IUIInterface preferencesService = (IUIInterface) SyncManager.getInstance().createService(UpdatePreferencesDataService.class);
                    if (preferencesService != null) {
                        preferencesService.setContext(context);
                    }
                    // The worker is started right after its context is set, and this happens even
                    // when createService returned null.
                    SyncEventManager.getInstance().fireStartWorker((ISyncWorkerService) preferencesService);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void startCourseTypeSync(final Context context) {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    INetworkService service = SyncManager.getInstance().createService(CourseTypeSyncService.class);
                    if (service != null) {
                        // The service appends its own name to the shared total-service list.
                        // Because the list is a CopyOnWriteArrayList, adding to it while another
                        // thread iterates does not throw.
                        CopyOnWriteArrayList<String> serviceNames = service.getTotalServiceNameList();
                        serviceNames.add(service.getServiceName());
                        service.setTotalServiceNameList(serviceNames);
                        service.setModuleType("coursetype");
                        service.setContext(context);
                        // setInput is called last, after the module type and context are already
                        // set.
                        service.setInput();
                    }
                    // fireStartNetworkHit is called even when createService returned null.
                    SyncEventManager.getInstance().fireStartNetworkHit(service);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }.start();
    }

    public void updateHomeData(final Handler uiHandler, final boolean sendMessage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every result below is written to fields of this instance, and the caller
                    // reads them after the handler message.
                    currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);
                    UserEntity userEntity = new UserEntity(context);
                    ApplicationUtil.ANALYTIC_DATA = userEntity.getUserSettings("get_analytic", ApplicationUtil.userId);
                    SharedPreferences sharedPreferences = context.getSharedPreferences(
                            ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    String userId = "";
                    try {
                        // Reads the preference value, defaulting to 0 when the key is missing, so
                        // without it is_force can only be false.
                        int latestApkVersion = sharedPreferences.contains("latestapk_version")
                                ? sharedPreferences.getInt("latestapk_version", 0) : 0;
                        userId = userEntity.getUserIdFromDB();
                        // A value saved in preferences takes priority; the user setting is read
                        // only when the key is missing.
                        if (sharedPreferences.contains("available_build")) {
                            availableVersion = sharedPreferences.getInt("available_build", 0);
                        } else {
                            String availableBuild = userEntity.getUserSettings("available_build", userId);
                            if (availableBuild != null && !availableBuild.equals("")) {
                                availableVersion = Integer.parseInt(availableBuild);
                            }
                        }
                        // an update is forced only when the installed build is older than the latest required one
                        if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                            // For example, installed 40, available 42 and latest 41 gives is_force
                            // true; installed 40, available 42 and latest 40 gives false.
                            is_force = currentApkVersionCodeInstall < latestApkVersion;
                        }
                    } catch (Exception e) {
                        printLog.logException(e);
                    }
                    // With no stored user id, availableVersion drops to 0, so no update is
                    // offered.
                    if (userId != null && !userId.equals("")) {
                        MLog.warn("login screen user does not exists");
                    } else {
                        availableVersion = 0;
                    }
                } catch (Exception e) {
                    printLog.logException(e);
                }
                // The message is sent outside the try blocks, so the UI hears back even when
                // reading the settings failed.
                if (sendMessage) {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    public void updateTalbevelFunction() {
        try {
            // The static query lists are replaced with empty ones before the update screen opens.
            TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
            TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
            try {
                // make sure the update screen of this app variant is present
                if (ApplicationUtil.checkApplicationPackage(getActivity())) {
                    // Class.forName only checks that the variant's update class can be loaded; if
                    // it is missing, the inner catch logs the error and no screen opens.
                    Class.forName("com.talbevel.teacher.ui.TalbevelUpdateApk");
                } else {
                    Class.forName("com.talbevel.app.ui.TalbevelUpdateApk");
                }
                Bundle bundle = new Bundle();
                bundle.putString("fromActivity", "btnUpdate");
                ApplicationUtil.IsApplicationUpdate = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelUpdateApk", bundle);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        } catch (Exception e) {
            printLog.logException(e);
            ApplicationUtil.showAlertDialog(getContext(), "Update error!").show();
        }
    }

    /**
     * Returns true only when username is among the stored server user ids. In that case it records
     * the identifier as the last logout name, renames that user row, and sets
     * ApplicationUtil.userName to the identifier when EMAIL_LOGIN is 1, or to courseUrl otherwise.
     * An empty list or any exception returns false.
     */
    public boolean isUserUpdated(String username, ActivityDetails details) {
        UserEntity userEntity = new UserEntity();
        try {
            ArrayList<String> result = userEntity.getUserIdsFromDB();
            if (result != null && !result.isEmpty()) {
                if (result.contains(username)) {
                    printLog.logValue("login screen ", "update last login in coursefinder high frequency---> " + details.identifier + " ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + details.identifier);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value", details
                            .identifier);
                    userEntity.updateConfigurationDataInDB(contentValues,
                            "last_logout_username");

                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE
                            .equalsIgnoreCase("1")) {
                        new ContentValues().put("value", details
                                .courseUrl);
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
                            .equalsIgnoreCase("2")) {
                        // nothing to store for this login type
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
                            .equalsIgnoreCase("3")
                            || ApplicationUtil.CENTRAL_LOGIN_TYPE
                            .equalsIgnoreCase("0")) {
                        new ContentValues().put("value", details
                                .identifier);
                    }

                    // Only the row of the given server user id (what getUserIdsFromDB lists) gets
                    // the new name.
                    ContentValues userValue = new ContentValues();
                    userValue.put("user_name", details.identifier);
                    ApplicationUtil.getInstance().updateDataInDB("user", userValue, context, "user_server_id=?", new String[]{username});

                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        ApplicationUtil.userName = details.identifier;
                    } else {
                        ApplicationUtil.userName = details.courseUrl;
                    }
                    ApplicationConstantBase.updatedUserName = details.identifier;
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sets the configuration entry named by status to 1 on a background thread; the caller is not
     * told when it finishes.
     */
    public void updateUserStatus(final String status) {
        new Thread("Thread1") {
            @Override
            public void run() {

                try {
                    UserEntity userEntity = new UserEntity();
                    ContentValues configurationAttendanceData = new ContentValues();
                    configurationAttendanceData.put("value", 1);
                    userEntity.updateConfigurationDataInDB(configurationAttendanceData,
                            status);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on a background thread and records the current user name as the last logout name.
     */
    public void updateVersionCode(final ActivityDetails details) {
        new Thread("Thread1") {
            @Override
            public void run() {

                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value", ApplicationUtil.userName);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(contentValues,
                            "last_logout_username");
                    // previous login of the user
                    currentLoginVal = userEntity.getUserSettings("current_login",
                            ApplicationUtil.userId);
                    ContentValues userContentValues = new ContentValues();
                    printLog.logValue("login screen", "talbevel main current login----->" + currentLoginVal);
                    userContentValues.put("previous_login", currentLoginVal);
                    userContentValues.put("current_login", ApplicationUtil
                            .getCurrentUnixTime());

                    userEntity.updateUserSettingDataInDB(userContentValues, ApplicationUtil.userId);
                    SharedPreferences sharedPreferences = context.getSharedPreferences(
                            ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // previous_login is also copied into preferences, so it can be read there
                    // without a database query.
                    editor.putString("previous_login", currentLoginVal);
                    editor.apply();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    } catch (Exception e1) {
                        ApplicationUtil.loggerInfo(e1);
                        e1.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void getDeviceAllLogInLoginScreen() {
        new Thread("Thread1") {
            @Override
            public void run() {

                try {
                    // Stores a login event in the device log table, with the current user id
                    // passed for all three user fields.
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(),
                            ApplicationUtil.userId, ApplicationUtil.userId, "\\core\\event\\user_loggedin",
                            "view", ApplicationUtil.userId);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void stopForegroundCompat(int id, NotificationManager notificationManager) {
        printLog.logValue("login screen ", "stop foreground");
        // With a null manager nothing is cancelled and no error occurs.
        if (notificationManager != null)
            notificationManager.cancel(id);
    }

    public void openSupportAlert(Context context) {
        String message = "";
        // BUILD_CONFIG 1 picks the teacher or student support number, depending on the package
        // check; any other value shows the general message with the support address.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            if (ApplicationUtil.checkApplicationPackage(context))
                message = ApplicationUtil.getStringFormat(context, R.string.support_esp, new
                        String[]{getString(R.string.support_esp_teacher_number), getString(R.string.support_esp_email)});
            else
                message = ApplicationUtil.getStringFormat(context, R.string.support_esp, new
                        String[]{getString(R.string.support_esp_student_number), getString(R.string.support_esp_email)});
        } else {
            message = ApplicationUtil.getStringFormat(context, R.string.support_selection_message, new String[]
                    {ApplicationConstantBase.TO_EMAIL_ID});
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.oktext,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK opens the mail client in its general form, without the enrollment
                        // lookup.
                        openMailClientApplication(false);
                    }
                });
        final AlertDialog alertDialog = builder.create();
        // The button's colour is set in onShow because the dialog's buttons exist only once it is
        // shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_green));
            }
        });
        alertDialog.show();
    }

    public void checkIsDefault(TalbevelProgressDialog progressDialog, NotificationManager mNotificationManager) {
        printLog.logValue("login screen ", "TalbevelMain Activity Talbevel laucher set go to home screen");
        // Views are built and the progress dialog is dismissed before the version check, so both
        // happen even if the check fails.
        createMoodleViews();
        if (progressDialog != null)
            progressDialog.dismiss();
        try {
            int versionCodeName;
            try {
                // Any failure to read the installed version code sets it to 0, which passes the
                // check below only when latestVer is also 0.
                versionCodeName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                versionCodeName = 0;
            }
            // For example, installed 40 with latestVer 0 or 40 goes on to the token check, while
            // installed 39 with latestVer 40 only logs.
            if (versionCodeName >= latestVer) {
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                    FromLoginFlag = true;
                } else {
                    printLog.logValue("login screen ", "inside else token is blank stop all services");
                    // Without a token all three sync flags are cleared and notification 1212 is
                    // cancelled.
                    ApplicationConstantBase.COURSE_SYNC_FLAG = false;
                    ApplicationConstantBase.FILE_SYNC_FLAG = false;
                    ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
                    stopForegroundCompat(1212, mNotificationManager);
                }
            } else {
                printLog.logValue("login screen ", "apk login resume else");
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            printLog.logValue("login screen ", "catch exception in dashboard onresume");
        }
    }

    public boolean getExternalStoragePath() {
        printLog.logValue("login screen ", "getExternalStoragePath called");
        String file_path = Environment.getExternalStorageDirectory().toString();
        // Keeps file_path up to and including the slash at the position that nthOccurrence returns
        // for 1, and uses that folder as the place to look for storage entries.
        final int index = ApplicationUtil.nthOccurrence(file_path, '/', 1);
        String apath = file_path.substring(0, index + 1);
        File ext = new File(apath);
        boolean mExternalStorageAvailable = Environment.isExternalStorageRemovable();
        if (ext.isDirectory()) {
            String[] files = ext.list();
            if (files != null && files.length > 0)
                for (int i = 0; i < files.length; i++) {
                    // Non-removable primary storage picks entries whose name contains "ex";
                    // otherwise entries containing "sdcard0" are picked. The last match in the
                    // listing wins.
                    if (!mExternalStorageAvailable) {
                        if (files[i].contains("ex"))
                            EXTERNAL_SDCARD_PATH = apath + files[i];
                    } else if (files[i].contains("sdcard0"))
                        EXTERNAL_SDCARD_PATH = apath + files[i];
                }
        }
        boolean externalCardMounted = ApplicationUtil.checkSdCardMounted(EXTERNAL_SDCARD_PATH);
        File externalFolder = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME);
        boolean externalExist = externalFolder.exists();
        printLog.logValue("login screen ", "update Utility" + "----" + "externalExist-" + externalExist + "-" +
                "externalCardMounted-" + externalCardMounted);
        File externalDBFile = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.
                FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME);
        File appCSV = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "Users.csv");

        boolean externalDBExist = externalDBFile.exists();
        boolean externalCSVExist = appCSV.exists();
        printLog.logValue("login screen ", "update Utility" + "----" + "externalDBExist-" + externalDBExist + "-" +
                "externalCSVExist-" + externalCSVExist);
        // True only when the app folder exists, the card is mounted, and either the database file
        // or Users.csv is present. For example, a mounted card whose folder holds only Users.csv
        // gives true.
        return !(!externalExist || !externalCardMounted || (!externalDBExist && !externalCSVExist));
    }

}
