package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.UpdateFrom;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.StorageUtils;

import app.api.model.MenuOption;
import app.log.AppLogger;
import app.log.LogConfig;
import app.updater.AppUpdater;
import com.talbevel.app.updater.UpdateListener;
import com.talbevel.app.updater.UpdateTask;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface,
        View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    public Context context;
    public SharedPreferences loginShared;
    public Handler menuBadgeHandler, launchLoginHandler, checkEmailAgreementDoneHandler;
    public String is_Update_Done;

    public NavigationView navigationView;
    public Logger MLog;
    public AppLogger printLog;

    public int isEmailIdConfirmed, isTermsAndconditionAccepted;
    public ArrayList<ArrayList<String>> countMenuData;


    /**
     * Adds one menu item per option, using moduleId as the group id, the option's menuId as the
     * item id and its sequence as the order. The label and icon are chosen by menuId.
     */
    private void addMenuItemIntoSubMenu(Menu parentMenu, SubMenu subMenu, ArrayList<MenuOption> options,
                                        int moduleId) {

        String labelKey, name;

        for (int k = 0; k < options.size(); k++) {
            printLog.logValue("module id is-- ", new StringBuilder(" === ").append(options.get(k).menuId).toString());
            // Resolve the label and the drawable icon for the menu id
            switch (options.get(k).menuId) {
                case 66:
                    labelKey = getString(R.string.dashboard_text);
                    name = "@drawable/nav_dash_chip";
                    break;
                case 10:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                    name = "@drawable/nav_conference";
                    break;
                case 36:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                    name = "@drawable/nav_add_content";
                    break;
                case 50:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                    name = "@drawable/nav_myconference";
                    break;
                case 20:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                    name = "@drawable/nav_icon_calendar_chip";
                    break;
                case 23:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("messages");
                    name = "@drawable/nav_icon_message_chip";
                    break;
                case 12:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                    name = "@drawable/nav_icon_help_chip";
                    break;
                case 16:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                    name = "@drawable/nav_icon_topic_progress_chip";
                    break;
                case 14:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                    name = "@drawable/nav_icon_quiz_progress_chip";
                    break;
                case 15:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                    name = "@drawable/nav_icon_assignment_progress_chip";
                    break;

                case 22:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                    name = "@drawable/ic_forum";
                    break;
                case 21:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                    name = "@drawable/nav_elibrary_chip";
                    break;
                case 19:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("site_survey");
                    name = "@drawable/ic_survey";
                    break;
                case 70:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                    name = "@drawable/ic_bookmark";
                    break;
                case 18:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                    name = "@drawable/nav_attendance_chip";
                    break;

                // Ids 200, 201, 601, 600, 25, 57 and 71 use fixed English labels, not entries from
                // the module label map.
                case 200:
                    labelKey = "Edit Profile";
                    name = "@drawable/login_email";
                    break;
                case 201:
                    labelKey = "Change Password";
                    name = "@drawable/login_pass";
                    break;
                // Ids 65 and 202 both map to Logout with the same icon.
                case 65:
                case 202:
                    labelKey = "Logout";
                    name = "@drawable/nav_logout";
                    break;

                case 27:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("courses");
                    name = "@drawable/nav_course_new";
                    break;
                case 69:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                    name = "@drawable/nav_icon_calendar_chip";
                    break;

                case 52:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                    name = "@drawable/ic_zoom";
                    break;
                case 53:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                    name = "@drawable/live_record_chip";
                    break;
                case 601:
                    labelKey = "Support";
                    name = "@drawable/ic_support";
                    break;
                case 600:
                    labelKey = "Scorm";
                    name = "@drawable/ic_scorm";
                    break;

                case 25:
                    labelKey = "I-Learn";
                    name = "@drawable/ic_ilearn_rect";
                    break;
                case 39:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("questionaires");
                    name = "@drawable/ic_questionaire";
                    break;
                case 40:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("trainingevents");
                    name = "@drawable/ic_training_event";
                    break;
                case 41:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("announcements");
                    name = "@drawable/ic_announcement";

                    break;
                case 55:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                    name = "@drawable/nav_compliance";
                    break;
                case 26:
                    // Only the "vruksha" short code shows the activity-area label for id 26; every
                    // other code shows the assignments and quizzes label. Both use the same quiz
                    // icon.
                    if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("vruksha")) {
                        labelKey = ApplicationUtil.getLabelString(R.string.activityarea, new String[]{"assignments", "area"}, 2);
                    } else {
                        labelKey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignments", "quizs"}, 2);
                    }
                    name = "@drawable/ic_quiz";
                    break;
                case 1:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                    name = "@drawable/nav_con_org";
                    break;
                case 2:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                    name = "@drawable/nav_con_spon";
                    break;
                case 5:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                    name = "@drawable/conference_sur_nav";
                    break;
                case 4:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                    name = "@drawable/nav_con_forum";
                    break;
                case 6:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                    name = "@drawable/nav_con_poll";
                    break;
                case 8:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                    name = "@drawable/nav_con_participant";
                    break;
                case 9:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                    name = "@drawable/nav_con_subevent";
                    break;
                case 60:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("home");
                    name = "@drawable/nav_home";
                    break;
                case 48:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                    name = "@drawable/nav_communities";
                    break;
                case 49:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                    name = "@drawable/nav_mycommunities";
                    break;
                case 47:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                    name = "@drawable/nav_con_participant";
                    break;
                case 272:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                    name = "@drawable/nav_icon_chats_chip";
                    break;
                case 57:
                    labelKey = "Story";
                    name = "@drawable/nav_elibrary_kid";
                    break;
                case 58:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                    name = "@drawable/nav_icon_survey";
                    break;
                case 61:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                    name = "@drawable/nav_survey";
                    break;
                case 62:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                    name = "@drawable/nav_teacher";
                    break;
                case 63:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                    name = "@drawable/nav_fees";
                    break;
                case 64:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                    name = "@drawable/nav_results";
                    break;
                case 67:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("homework");
                    name = "@drawable/nav_homework";
                    break;
                case 68:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("settings");
                    name = "@drawable/setting_nav";
                    break;
                case 71:
                    labelKey = "Files";
                    name = "@drawable/ic_resource";
                    break;
                default:
                    // Unlisted menu ids still get a menu entry, with the shared participant icon
                    // and a label taken from the option's own labelKey.
                    MLog.warn("label id is ==== " + options.get(k).menuId + " label key == " + options.get(k).labelKey);
                    // A non-empty labelKey is looked up in the module label map; a missing entry
                    // falls back to the raw key, so the menu shows the key itself rather than a
                    // null title.
                    if (!options.get(k).labelKey.isEmpty())
                        labelKey = ModuleLabelSingleton.moduleLabelHashMap.get(options.get(k).labelKey);
                    else
                        labelKey = null;
                    // An empty labelKey also reaches this point as null and is replaced by the
                    // empty string, so the item is added with an empty title.
                    if (labelKey == null)
                        labelKey = options.get(k).labelKey;
                    name = "@drawable/nav_con_participant";
                    break;
            }
            // getIdentifier returns 0 when no drawable matches the name, and getDrawable(0)
            // throws, so every name in the switch must exist as a drawable in this package.
            int resID = getResources().getIdentifier(name, null, getPackageName());
            if (subMenu != null && options.get(k).status != null && options.get(k).status.equalsIgnoreCase("1")) {
                // An item goes into the submenu only when subMenu is non-null and status is "1",
                // compared ignoring case; a null status or any other value sends the item to the
                // top-level parentMenu instead.
                subMenu.add(moduleId, options.get(k).menuId, options.get(k).sequence, labelKey)
                        .setIcon(getResources().getDrawable(resID));
                // getItem(k) uses the loop index, so it picks the item just added only while every
                // earlier option in this list also went into the submenu; if an earlier option
                // went to parentMenu, k runs ahead of the submenu's item count.
                subMenu.getItem(k).setActionView(R.layout.action_view);
            } else {
                parentMenu.add(moduleId, options.get(k).menuId, options.get(k).sequence, labelKey)
                        .setIcon(getResources().getDrawable(resID));
            }
        }
    }

    /**
     * An empty labelKey gives an empty title. A key with no entry in the label map is used as the
     * title as written.
     */
    private SubMenu addSubMenuItem(Menu mMenu, MenuOption options) {
        String labelKey;
        if (!options.labelKey.isEmpty()) {
            labelKey = ModuleLabelSingleton.moduleLabelHashMap.get(options.labelKey);
        } else {
            labelKey = "";
        }
        if (labelKey == null) {
            labelKey = options.labelKey;
        }
        return mMenu.addSubMenu(labelKey);
    }

    private void basedOnPackageConditionNavigateLogin() {
        openLoginFragment();
    }

    /**
     * checkAddBadgeCountOnMenuItem()-- Use this method to retrieve the unread notification counts for the menu badges
     */
    private void checkAddBadgeCountOnMenuItem() {

        // The unread counts are read on a worker thread. countMenuData is assigned before the
        // handler message is sent, so the handler can read it once the message arrives.
        new Thread(new Runnable() {
            public void run() {
                NotificationEntity notificationEntity = new
                        NotificationEntity(context);
                countMenuData = notificationEntity.getNewNotificationUnread(context);
                menuBadgeHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void checkDeviceStorageCapacity() {
        try {
            boolean hasAvailableStorage = StorageUtils.getAvailableStorageApp();

            if (!hasAvailableStorage) {
                MLog.warn("application is in low storage please clean");
                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getString(R.string.low_storage)).show();
            } else {
                MLog.warn("application is not in low storage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void checkEmailAgreementDone() {
        // This runs on a worker thread and reports back only through the handlers. Any code
        // reading the fields it sets should wait for checkEmailAgreementDoneHandler.
        new Thread(() -> {
            String user_server_id;
            try {
                UserEntity userEntity = new UserEntity();
                user_server_id = userEntity.getUserData("user_server_id");

                // A failure to read build_update_status is caught separately, so it leaves
                // is_Update_Done unchanged and does not stop the email and terms check.
                try {
                    is_Update_Done = userEntity.getConfigurationInfo("build_update_status");
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }

                if (user_server_id != null && !user_server_id.equals("")) {
                    // A missing or non-numeric value makes parseInt throw. The outer catch then
                    // treats both email confirmation and terms acceptance as done.
                    int is_email_id_confirmed = Integer.parseInt(userEntity.getConfigurationInfo("is_email_id_confirmed"));
                    int is_terms_and_condition_accepted = Integer.parseInt(userEntity.getConfigurationInfo("is_terms_and_condition_accepted"));
                    // An unconfirmed email leaves isTermsAndconditionAccepted at its previous
                    // value, so read that field only when isEmailIdConfirmed is 1. Any email value
                    // other than 0 or 1 falls to the last branch and counts as fully accepted.
                    if (is_email_id_confirmed == 0) {
                        isEmailIdConfirmed = 0;
                    } else if (is_terms_and_condition_accepted == 0 && is_email_id_confirmed == 1) {
                        isEmailIdConfirmed = 1;
                        isTermsAndconditionAccepted = 0;
                    } else {
                        isEmailIdConfirmed = 1;
                        isTermsAndconditionAccepted = 1;
                    }
                    checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                } else {
                    // With no user server id, the login screen is requested only while the
                    // activity is resumed; otherwise neither handler receives a message.
                    if (ApplicationConstantBase.IS_ACTIVITY_RESUMED)
                        launchLoginHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                isEmailIdConfirmed = 1;
                isTermsAndconditionAccepted = 1;
                checkEmailAgreementDoneHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * @apiNote To check new application version present in play store
     */
    private void checkForPlayStoreUpdate() {

        AppUpdater appUpdater = new AppUpdater(context);
        appUpdater.updateFrom = UpdateFrom.GOOGLE_PLAY;
        appUpdater.display = Display.DIALOG;
        // The update check uses Google Play, shows a dialog and does not force the update.
        appUpdater.forceUpdate = Boolean.FALSE;
        (appUpdater.updateTask = new UpdateTask(appUpdater.context, Boolean.FALSE, appUpdater.updateFrom, null,
                new UpdateListener(appUpdater))).execute(new Void[0]);
    }

    /**
     * checkInternet()-- Use this method to check Internet availability
     * for Application i.e on or off
     */
    private void checkInternet(Context context) {
        MLog.warn("Check internetinternet connection");
        ApplicationUtil.checkInternetStatus(context, 0);
    }

    /**
     * checkNavigation()- Use this method to decide where the application navigates for a logged in user
     */
    private void checkNavigation() {
        // The first contains() checks for the literal text "ApplicationConstantBase.EMAIL_SET",
        // not the constant's value. The dashboard opens only when that key, the EMAIL_SET key and
        // a true AGREEMENT_DONE_SET are all present.
        if (loginShared.contains("ApplicationConstantBase.EMAIL_SET") &&
                loginShared.contains(ApplicationConstantBase.EMAIL_SET) && loginShared.getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false)) {
            MLog.error("On resume called on ApplicationConstantBase.EMAIL_SET else");

            openDashBoardFragment();
        } else {
            MLog.error("On resume called on ApplicationConstantBase.EMAIL_SET");

            checkEmailAgreementDone();
        }
    }


    /**
     * checkUserSession():- Use this method to check user session i.e is user login token present or not.  ( checked in shared prefrence )
     */
    private void checkUserSession() {
        try {
            // A missing token and an empty token are treated the same, and both open the login
            // screen.
            if (loginShared.getString(ApplicationConstantBase.LOGIN_TOKEN, "").equalsIgnoreCase("")) {
                MLog.error("User Not Logged IN");
                openLoginFragment();
            } else {
                MLog.error("User Logged IN");
                // The application variables are loaded from preferences before navigation, so the
                // later checks see the stored session.
                setApplicationVarFromPref(loginShared);
                checkNavigation();
            }
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    /**
     * configureLoggerWithStorageFile()- Use this method to configure Loggers with storage file
     */
    private void configureLoggerWithStorageFile() {
        LogConfig logConfig = new LogConfig();
        // Example: for an internal storage path "/data/x", the log file becomes "/data/x/" +
        // FOLDER_NAME + "/" + LOG_FILE_NAME.
        logConfig.filePath = new StringBuilder(ApplicationUtil.getInternalStoragePath()).append(File.separator)
                .append(ApplicationConstant.FOLDER_NAME)
                .append(File.separator).append(ApplicationConstant.LOG_FILE_NAME).toString();
        // MLog is assigned only after apply(), so the logger is fetched after the file path has
        // been configured.
        logConfig.apply();
        MLog = Logger.getLogger(ApplicationUtil.class);
    }

    /**
     * contentIDUpdate()- Use this method to update the Content Id
     */
    private void contentIDUpdate() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    ArrayList<ArrayList<String>> contentList;
                    contentList = ApplicationUtil.getInstance().selectListFromQuery("select server_id,content_id from content", context);
                    if (contentList != null && contentList.size() > 0) {
                        for (int i = 0; i < contentList.size(); i++) {
                            // Only rows whose content_id is the string "null" are updated; in
                            // those rows content_id is set equal to server_id, in both sync_table
                            // and content.
                            if (contentList.get(i).get(1).equals("null")) {
                                ContentValues values = new ContentValues();
                                values.put("content_id", contentList.get(i).get(0));
                                // server_id is joined into the where clause without quotes or bind
                                // arguments, so it only matches as written when server_id is
                                // numeric.
                                ApplicationUtil.getInstance().updateDataInDB("sync_table", values, context, "server_id=" + contentList.get(i).get(0), null);
                                ApplicationUtil.getInstance().updateDataInDB("content", values, context, "server_id=" + contentList.get(i).get(0), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * customOnBackPressed()-- use this method to go back to the previous screen, or close the app on the last one
     */
    private void customOnBackPressed() {
            FragmentManager fm = getSupportFragmentManager();
            // When more than one back stack entry remains, the top one is popped; otherwise the
            // whole task affinity is finished, closing the app.
            if (fm.H() > 1) {
                fm.Z();
            } else {
                finishAffinity();
            }
    }

    /**
     * displayQuizQuitAlert()-- Use this method to display alert while Quiz / Survey Submits
     */
    private void displayQuizQuitAlert(String message, final boolean isSurvey) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(Home.this.context.getString(R.string.ok_text), (dialog, which) -> {
            // The OK button clears only the flags for the kind of attempt shown: the quiz flags
            // when isSurvey is false, the survey flags when it is true.
            if (!isSurvey) {
                ApplicationConstantBase.quizHomePressedEvent = false;
                TalbevelQuizActivity.fromQuiz = false;
            }
            if (isSurvey) {
                ApplicationConstantBase.surveyHomePressedEvent = false;
                TalbevelSurveyAttemptActivity.survey_attempt_on = false;
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * espMenuRenderChanges()- Shows menu item 29 only to course creators
     */
    private void espMenuRenderChanges() {
        UserEntity userEntity = new UserEntity();
        try {
            // ApplicationUtil.userId is a shared static and is overwritten here before the
            // settings lookups.
            ApplicationUtil.userId = userEntity.getUserIdFromDB();
            if (ApplicationUtil.checkApplicationPackage(context)) {
                String organizationRole = userEntity.getUserSettings("organization_role",
                        ApplicationUtil.userId);
                String organizationID = userEntity.getUserSettings("organization_id",
                        ApplicationUtil.userId);
                ApplicationUtil.matchCourseCreator(organizationRole, organizationID);
            }
            // findItem(29) returns null when the menu has no item 29. The resulting
            // NullPointerException is caught below, so the item's visibility is simply left
            // unchanged.
            if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                navigationView.getMenu().findItem(29).setVisible(true);
            } else {
                navigationView.getMenu().findItem(29).setVisible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
