package com.talbevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This is a Application constants class. This class is used to store all the
 * constants used in application.
 */
public class ApplicationConstantBase {

    /**
     * TRUE if configuration is for debug else FALSE.
     */
    public static boolean DEBUG = true;
    /**
     * 27000 ms, which is 27 seconds.
     */
    public static final long SYNC_PENDING_FOR_TIME = 27000L;
    public static final long SEVEN_DAYS_TRAIL = 1000L * 60 * 60 * 24 * 3;
    /**
     * Computed in int arithmetic: 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes. That fits in
     * an int before it is widened to long.
     */
    public static final long CLOSED_WITHOUT_SYNC_SHOW_STRIP_TIME = 1000 * 60 * 30;
    /**
     * Name of a SharedPreferences file, separate from the default preferences used by getPrefs.
     */
    public static final String PREFS_NAME_PARENT = "SIGNUP";

    /**
     * This is the Application Type value.
     */
    public static int APPLICATION_TYPE;

    public static int SELECTED_TALBEVEL_APP = 1;

    public static boolean CLIENT_RELEASE_MODE = true;

    public static boolean RELEASE_WITH_LANGUAGE_SELECTION = false;

    /**
     * Login mode as an int, while the alternate modes below are strings.
     */
    public static int EMAIL_LOGIN = 1;
    public static String ALTERNATE_LOGIN = "alternate";
    public static String OFFICE = "office";
    public static String ALTERNATE_LOGIN_OFFICE = "officevalidation";

    /**
     * This flag is used to Check LIVE class feature is enabled from client side or not
     */
    public static boolean LIVE_CLASS_CONFIG = true;

    public static boolean THEFT_FEATURE_MODE = false;

    public static boolean SITE_URL_IS_HTTPS = true;

    /**
     * This is a security string used with web service calls.
     */
    public static final String SECURITY_STRING = "YOUR_SECURITY_STRING";

    public static final String PROFESSIONAL_COURSE_ID = "professional";

    public static final String FILLER_COURSE = "filler";

    /**
     * Course id kept as a string, so it is compared with string equality.
     */
    public static final String CLOSED_COURSE_ID = "62";

    /**
     * Base URL for files packaged in the APK's assets folder. Relative asset names are appended
     * after the trailing slash.
     */
    public static String assetsurl = "file:///android_asset/";

    /**
     * This is mutable and starts empty. Relative paths such as serverPicUploadURL need it filled
     * in before use, and the final URLs built from it at class load do not see later values.
     */
    public static String SERVICE_URL = "";

    public static String LIVE_CLASS_TYPE = "schedulergtt";

    public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";

    public static final int MESSAGE_ATTACHMENT_TYPE = 0;

    public static String KIDS_CODE = "kidcode";

    // resend verification mail webservice
    public static final String TALBEVEL_RESEND_VIRIFICATION_MAIL = "local_melimucourse_resendverify";

    public static String EDCOACH = "edcoach";
    public static String MAVERICKS = "mavericks";
    public static String VRUSHKA = "humanbuilder";
    public static String BBT = "biggbanyantree";
    public static String FES = "fes";
    public static String STUDENT_ROLE = "student";

    /**
     * This is the central server URL.
     */
    public static final String CENTRAL_SERVER_URL = "https://central.example";

    /***
     * This is the central server device URL.
     */
    public static final String CENTRAL_SERVER_DEVICE_URL = "https://central.example/device/";

    /**
     * This is the central server default URL.
     */
    public static final String CENTRAL_SERVER_DEFAULT_URL = "https://centralized.example/checkstudent.php";
    public static final String CENTRAL_SERVER_AUTHENTICATION_URL = "https://stagecentral.example/check_central_user.php";

    // user universe data webservice
    public static final String TALBEVEL_GET_UNIVERSITY_LIST = "/get_universities.php?pw=YOUR_PASSWORD";

    /**
     * This is a flag to check whether application license is expired or not .
     * If TRUE then application is expired else is have license.
     */
    public static boolean LICENSE_FAIL = false;

    /**
     * This is a flag to check application internet connectivity.. If TRUE then
     * application have internet else internet is not available in application
     * yet.
     */
    public static boolean internetFlag = false;

    /**
     * This is a constant URL used to check internet connectivity.
     */
    public static final String INTERNET_DEFAULT_URL = "https://google.com";

    public static final String INTERNET_SERVICE_URL = "http://service.example";

    /**
     * This is the EMAIL Subject string which is used to set Email from
     * application in different activity.
     */
    public static String EMAIL_SUBJECT = "";

    /**
     * This is the TO EMAIL_ID string which is used to set Email from
     * application in different activity.
     */
    public static String TO_EMAIL_ID = "";

    /**
     * This is the Email Body string which is used to set Email from application
     * in different activity.
     */
    public static String EMAIL_MESSAGE = "";

    /**
     * This is shared Pref Name.
     */
    public static final String APP_SHARED_PREFS = "event_notification";

    /**
     * This is shared Pref Name.
     */
    public static String APP_SHARED_PREFS_INFO = "data";

    /**
     * Used as an intent action string, so senders and receivers must use this exact value.
     */
    public static String fileThreadBroadcast = "com.talbevel.fileSize";

    public static String ASSIGN_LIST = "local_melimucourse_assign_list";

    public static String SIGNUP_SHARED_PREF_NAME = "sign_up";

    /***
     * Declaration of PERMISSION_REQUEST_CODE constant
     */

    public static final int PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP = 1;
    public static final int PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP = 2;
    public static final int PERMISSION_REQUEST_CODE_FOR_LOCATION_GROUP = 3;
    public static final int PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP = 4;
    public static final int PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP = 5;
    public static final int PERMISSION_REQUEST_CODE_FOR_AUDIO_GROUP = 6;
    public static final int PERMISSION_REQUEST_CODE_FOR_WiFIFINE = 7;
    public static final int PERMISSION_REQUEST_CODE_FOR_WiFICHNGESTTATE = 8;
    public static final int PERMISSION_REQUEST_CODE_FOR_LOCATION_FOR_WIFI = 9;

    public static final int PERMISSION_REQUEST_CODE_FOR_MANAGE_STORAGE_GROUP = 10;
    public static final int PERMISSION_REQUEST_CODE_FOR_READ_STORAGE_GROUP = 11;

    /**
     * This is universal flag. If TRUE then it means file is download running in
     * background else file is not downloading.
     */
    public static boolean FILE_DOWNLOAD_RUNNING = false;

    /**
     * User have changed password or not. If TRUE then user change password.
     */
    public static boolean IS_PASSWORD_CHANGED = false;

    /**
     * User have changed IMEI number of Device. If TRUE then user change its
     * device IMEI number.
     */
    public static boolean IS_IMEI_CHANGED = false;

    /**
     * Flag for course sync data download. If it is TRUE then course data will
     * sync else data will not sync.
     */
    public static boolean COURSE_SYNC_FLAG = false;

    public static final String DEFAULT_ADMIN_MOBILENO = "+00-0000000000";

    /**
     * This is NO ATTEMPT message string, used when no quiz attempt is found.
     */
    public static String NO_ATTEMPT = "No attempt found.";

    public static final String IMEI_CHANGED_STRING_PASSWORD = "YOUR_IMEI_CHANGED_PASSWORD";

    public static final String LICENSE_FAIL_STRING_PASSWORD = "YOUR_LICENSE_FAIL_PASSWORD";

    /**
     * This screen password is used to unlock App from lock state.
     */
    public static final String DEVICE_LOCK_PASSWORD = "YOUR_DEVICE_LOCK_PASSWORD";

    /**
     * This value is used to check whether user has unattempted Quiz Questions
     * or not on home click. If user have it manage accordance otherwise do
     * nothing. IF TRUE then user have unattempted Questions on a Quiz.
     */
    public static boolean quizHomePressedEvent = false;

    /**
     * This value is used to check whether user has unattempted Survey Questions
     * or not on home click. If user have it manage accordance otherwise do
     * nothing. IF TRUE then user have unattempted Questions on a Survey.
     */
    public static boolean surveyHomePressedEvent = false;

    /**
     * This is a Notification Channel ID string.
     */
    public static String CHANNEL_ID = "talbevel_01";

    /**
     * This is a Notification Channel name string.
     */
    public static CharSequence CHANNEL_NAME = "app_generic";

    /**
     * Flag set while the device stolen service is running.
     */
    public static boolean DEVICE_STOLEN_SERVICE_RUNNING = false;

    /**
     * Low memory and battery alert thresholds.
     */
    public static int lowMemoryAlertVal3 = 30;
    /**
     * A float threshold of 10.0, compared against batteryLevel.
     */
    public static float batteryAlertVal = 10.0f;
    /**
     * Starts at 0.0 until a reading is stored. A check against batteryAlertVal made before that
     * first reading would see a level below the threshold.
     */
    public static float batteryLevel;

    /**
     * Flag set while online registration is running.
     */
    public static boolean isOnlineRegistrationRunning = false;

    public static boolean LOGIN_SUCCESS_FLAG = false;

    public static int GBSN = 1;

    public static boolean ESP_AT_LEAST_ONE_PUBLISH = false;

    public static boolean STOP_SERVICE_FLAG = false;

    /**
     * Server assignment file upload path.
     */
    public static final String serverAssignmentUplaodURL = "/assignFile.php";

    /**
     * Server image file upload path.
     */
    public static final String serverPicUploadURL = "/imageFile.php";

    /**
     * Server security image file upload URL.
     */
    public static final String securityPicUploadURL = SERVICE_URL + "/theft-prev/service/theftprevimg.php";

    /**
     * Server security sound file upload URL.
     */
    public static final String securitySoundUploadURL = SERVICE_URL + "/theft-prev/service/theftprevsnd.php";

    /**
     * Server sync logs upload path.
     */
    public static final String serverSYNCLogURL = "/device_sync_error_logs.php";

    /**
     * Http connection session cookie.
     */
    public static String SESSION_COOKIE = "";

    public static boolean QUIZ_SUBMIT_FLAG = false;

    /**
     * Null rather than empty until a new user name is recorded, so readers must check for null.
     */
    public static String updatedUserName = null;

    /**
     * IF TRUE then device is registered for GCM.
     */
    public static boolean GCM_DEVICE_REGISTERED_FLAG = false;

    /**
     * Roles are separated by "|||", so splitting this string by role needs that exact three-pipe
     * separator. A regex split has to escape the pipe characters.
     */
    public static final String CREATE_COURSE = "organization_admin|||coursecreator|||editingteacher";

    /**
     * IF TRUE then user is deleted.
     */
    public static boolean IS_USER_DELETED = false;

    /**
     * IF TRUE then user is a course creator.
     */
    public static boolean IS_COURSE_CREATOR = false;

    /**
     * Flag for sending read message status to server.
     */
    public static boolean SEND_READ_MESSAGE_STATUS_FLAG = false;

    /**
     * IF TRUE then user is suspended.
     */
    public static boolean IS_USER_SUSPENDED = false;

    public static boolean FILE_SYNC_FLAG = false;

    /**
     * IF TRUE then image sync is allowed.
     */
    public static boolean IMAGE_SYNC_FLAG = false;

    /**
     * This value is used to check gcm registration is failed or not. If TRUE is
     * gcm registration is failed
     */
    public static boolean GCM_REGISTRATION_ERROR = false;

    public static String serverShareFileURL = "/attachmentFile.php";

    /**
     * 28,800 is the same count as eight hours in seconds. Like COURSE_FINDER_SLEEPTIME, it only
     * means that if the caller treats it as seconds.
     */
    public static final int LocationFetchSleepTime = 28800;

    /**
     * Location fetch sleep time when device is stolen.
     */
    public static final int LocationFetchSleepTimeStolen = 180;

    public static boolean IS_UPDATE_RUNNING = false;

    public static String APPLICATION_COLOR_THEME = "";

    public static String APPLICATION_COLOR_HEADER = "";

    /**
     * Boolean value to show if application launched from notification
     */
    public static boolean FROM_NOTIFICATION = true;

    public static boolean IS_ACTIVITY_RESUMED = false;

    /**
     * 900, which is fifteen minutes if the caller reads it as seconds.
     */
    public static int commonAttendanceTime = 900;
    public static int commonUniversityId = 1;

    // Alternate Login Feature Visible
    public static int ALTERNATE_LOGIN_VISIBLE = 1;


    /* University short code*/
    public static String UNIVERSITY_SHORT_CODE = "maple";

    // for preLogin
    public static final String TALBEVEL_SERVICE_STRING = "nologin.php";

    public static boolean isHelpEnable = true;

    public static boolean CENTRAL_SERVER_DATA_SEND = true;

    public static String talbevelFileName = "";

    /**
     * Reads from the app's default SharedPreferences, so this flag is shared with every other key
     * stored there; it returns false until setHelpGuidePref has been called once.
     */
    public static boolean getHelpGuidePref(Context context) {
        return getPrefs(context).getBoolean(HELP_GUIDE_PREF, false);
    }

    /**
     * Uses apply(), so the value is written to disk in the background; reads made right afterwards
     * through getPrefs still see the new value from the in-memory copy.
     */
    public static void setHelpGuidePref(Context context, Boolean showHelpGuide) {
        getPrefs(context).edit().putBoolean(HELP_GUIDE_PREF, showHelpGuide).apply();
    }

    /**
     * Uses the static context held by ApplicationUtil rather than a passed-in Context. That
     * context must be set before this is called, or the preferences cannot be opened.
     */
    public static boolean getHomeButtonPressed() {
        return getPrefs(ApplicationUtil.context).getBoolean("HOME_PRESSED", false);
    }

    /**
     * Stored under the literal key "HOME_PRESSED" in the default preferences. It must match the
     * key in getHomeButtonPressed, since no shared constant ties the two together.
     */
    public static void setHomeButtonPressed(boolean output) {
        getPrefs(ApplicationUtil.context).edit()
                .putBoolean("HOME_PRESSED", output).apply();
    }

    /**
     * Gets the preferences container where app-wide settings are stored
     *
     * @param context Context of the App
     * @return SharedPreferences object
     */
    public static SharedPreferences getPrefs(Context context) {
        // Every pref helper in this class goes through this method, so they all read and write the
        // same default preferences file. That file is separate from the named files such as
        // APP_SHARED_PREFS or LOGIN_SHARED_PREF.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getInitializationVector() {
        return initializationVector;
    }

    public static String getKey() {
        return ecnryptionKey;
    }

    // Encryption constants
    public static final String ecnryptionKey = "YOUR_ENCRYPTION_KEY";
    /**
     * The name says 16 characters; a 16-character string gives 16 bytes only when each character
     * encodes to one byte. getInitializationVector returns this field.
     */
    public static final String initializationVector = "YOUR_IV_16_CHARS";
    /**
     * Preference keys. Renaming either one makes previously saved values unreadable under the new
     * key.
     */
    public static final String wipe_data = "WIPE_DATA_PREF";
    public static final String wipe_data_flag = "WIPE_DATA_FLAG";
    /**
     * Key read and written by getHelpGuidePref and setHelpGuidePref. Its mixed case is part of the
     * stored key.
     */
    public static final String HELP_GUIDE_PREF = "HElP_GUIDE";
    //Help Desc for notification
    public static final String HELP_DESCRIPTION = "HELP";
    /**
     * Shared mutable state; every screen that reads it sees the last value written.
     */
    public static int SELECTEDPOS = 0;
    public static String currentClassName = "";
    /**
     * Held as the string "0" rather than a boolean, so comparisons must be made as strings.
     */
    public static String IS_MICORSOFT_LOGIN_ENABLE = "0";
    public static boolean START_SYNC_FLAG = false;
    /**
     * Name of the preferences file whose keys are LOGIN_USERNAME, LOGIN_PASSWORD, LOGIN_TOKEN and
     * LOGIN_USERID below.
     */
    public static String LOGIN_SHARED_PREF = "LOGIN_CREDENTIAL";
    public static String LOGIN_USERNAME = "username";
    public static String LOGIN_PASSWORD = "password";
    public static String LOGIN_TOKEN = "token";
    public static String LOGIN_USERID = "userid";
    // microsoft signup data
    public static String LOGIN_FIRSTNAME = "fname";
    public static String LOGIN_LASTNAME = "lname";
    /**
     * Empty until a sign-in stores a user name here.
     */
    public static String LOGIN_MICROSOFT_USERNAME = "";

    public static String EDIT_PROFILE_PREF_VALUE = "edit_profile";
    public static String TERMS_CONDITION_PREF_VALUE = "terms_condition";
    public static String SPONSOR_PREF_VALUE = "sponsor_page";
    public static String WELCOME_PREF_VALUE = "welcome_page";
    public static String SOCIAL_PREF_VALUE = "social_page";
    public static String LOGIN_FLOW_DATA = "login_flow";

    //Settings
    public static String SUBMISSION_MODE = "";


    public static final String TALBEVEL_GET_SESSION_LIST = "/stubs/getSessionDetail.json";

    public static final String TALBEVEL_GET_LIVECLASS_RECORDING_LIST = "/stubs/talbevel_recording.json";

    public static final String TALBEVEL_GET_COMMUNITY_LIST = "/stubs/talbevel_get_community.json";

    public static final String TALBEVEL_GET_CONFERENCE_LIST = "/stubs/get_conference_list.json";

    public static String CONFERENCE_ALL_DETAIL = "/stubs/talbevel_get_label.json";

    public static String CONFERENCE_SUBCRIBE_EVENT = "local_melimucourse_enroll_user";
    public static String CONFERENCE_UN_SUBCRIBE_EVENT = "local_melimucourse_unenroll_user";

    public static String CONFERENCE_CONTACT_US_SERVICE = "local_melimucourse_contact_gbsn";

    public static String GET_TALBEVEL_LIVE_CLASS = "/stubs/get_training_data.json";

    /* Constants for live classes */
    public static final String TALBEVEL_COURSE_LIVE_CLASS = "local_talbevel_app_get_live_classes_list";

    public static String TALBEVEL_MAKE_ATTENDEE = "local_talbevel_app_live_classes_attend";

    /* Compliance service strings */
    public static final String TALBEVEL_GET_COURSE_COMPLIANCE_LIST = "/local/mobile_files/json/course_comp.json";

    public static final String TALBEVEL_GET_ACTIVITY_COMPLIANCE_LIST = "/local/mobile_files/json/activity_comp.json";

    public static final String TALBEVEL_COMMON_PARSER = "json_parser";

    // String attendance
    // service
    public static final String TALBEVEL_OPEN_ATTENDANCE_SERVICE = "local_melimucourse_open_attendance_service";

    public static final String TALBEVEL_CHECK_OPEN_ATTENDANCE_SERVICE = "local_melimucourse_check_open_attendance_service";

    public static final String TALBEVEL_CHANGE_ATTENDANCE_SERVICE = "local_melimucourse_mark_update_attendance_service";

    public static final String TALBEVEL_GET_ATTENDANCE_TEACHER = "local_melimucourse_teacher_open_attendance_service";

    // String attendance
    // service
    public static final String TALBEVEL_GET_ATTENDANCE_RECORD_STUDENT = "local_melimucourse_student_course_attendance_service";

    // String attendance
    // service
    public static final String TALBEVEL_GET_ATTENDANCE_RECORD_TEACHER = "local_melimucourse_teacher_course_attendance_service";

    // String attendance service
    public static final String TALBEVEL_MARK_ATTENDANCE_SERVICE = "local_melimucourse_mark_attendance_service";

    // String attendance service
    public static final String TALBEVEL_MARK_ATTENDANCE_SERVICE_QR = "local_melimucourse_mark_attendance_forqr";

    /**
     * Same service name as TALBEVEL_GET_ATTENDANCE_RECORD_STUDENT.
     */
    public static final String TALBEVEL_COMPLIANCE_ACTIVITY = "local_melimucourse_student_course_attendance_service";

    // get session detail
    public static String GET_SESSION_ENROLLED_DETAIL = "local_melimucourse_get_confrence_event_detail";
    public static String GET_DELETED_PARTICIPANT_DETAIL = "local_melimucourse_get_deleted_course_participants";
    public static String SEND_SYNC_LOG = "local_melimucourse_device_sync_error_log_insert";
    public static String GET_ALL_ASSIGNMENT_MARKS_DETAIL = "local_talbevel_app_all_assignments_marks";
    public static String GET_EVENT_DETAIL = "local_melimucourse_get_user_event";
    public static String GET_NOTES_DETAIL = "local_melimucourse_listing_sticky";
    public static boolean SYNC_FLAG_FILE_DOWNLOAD = false;
    public static String GET_USER_MESSAGES = "local_talbevel_app_message_between_users";
    public static String GET_USER_ALL_MESSAGES = "local_talbevel_app_get_conversation_between_users";

    public static String GET_USER_ALL_SEND_MESSAGES = "local_melimumessage_user_all_send_message";
    public static String GET_USER_SEND_ALL_MESSAGES = "local_talbevel_app_user_message_add";
    //this is service for displaying broadcast annoucement.
    public static String GET_USER_BROADCAST_DETAIL = "local_melimucourse_get_broadcast";
    public static String GET_DELETED_ITEM_CHECKSUM = "local_melimucourse_get_deleted_items_checksum";
    public static String GET_DELETED_ITEM_DETAIL = "local_melimucourse_get_deleted_items";
    public static String GET_MOVED_TOPIC_ITEMLIST = "local_melimucourse_get_moved_items";

    public static boolean MANUAL_SYNC_FLAG = false;
    public static String GET_DELETED_PARTICIPANT_CHECKSUM = "local_melimucourse_get_deleted_course_participants_checksum";
    //For all users list for new conference....
    public static String GET_PARTICIPANT_LIST_DETAIL = "local_melimucourse_get_course_users";
    public static String GET_ADMIN_PARTICIPANT_LIST = "local_melimucourse_get_admin_list";
    /**
     * Has the same service name as GET_ADMIN_PARTICIPANT_LIST, so both constants call the same
     * server function.
     */
    public static String GET_MENULABEL_LIST = "local_melimucourse_get_admin_list";
    public static String SEND_QUIZ_ANSWERS_SERVER = "local_melimucourse_quiz_submit";
    public static String SEND_SURVEY_ANSWERS = "local_melimucourse_qsurvey_submit";
    public static String ASSIGN_POST_COMMENT = "local_melimucourse_assign_post_comment";
    public static String ASSIGN_DELETE_COMMENT = "local_melimucourse_assign_delete_comment";
    public static final String GET_SCORM_MODIFIED_TIME_LIST = "local_melimucourse_get_scorm_List";
    // get assignment comment liost
    public static String ASSIGN_GET_COMMENT = "local_melimucourse_assign_get_comments";
    public static String ADD_FORUM_DISCUSSION = "local_melimucourse_add_forum_discussion";
    public static String SUBSCRIBE_DEVICE_GCM = "local_melimucourse_device_save";
    public static String PASSWORD_CHANGE = "local_talbevel_app_change_password";
    // send sticky notes On server
    public static String ADD_STICKY_NOTES_SERVER = "local_melimucourse_add_sticky";
    // send updated sticky notes On server
    public static String UPDATE_STICKY_NOTES = "local_melimucourse_update_sticky";
    // delete sticky notes On server
    public static String DELETE_STICKY_NOTES_SERVER = "local_melimucourse_delete_sticky";
    // send analytics data On server
    public static String SEND_ANAYLTICS_TO_SERVER = "local_melimucourse_analytics_data";
    // get attachment count from server for particular course content also required attachemtn id for that content
    public static String SEND_ATTACHMENT_READ_COUNT = "local_melimucourse_topic_attachment_count";
    // get user location On server
    public static String SEND_USER_LOCATION_SERVER = "local_melimucourse_user_device_map";
    // forget password service
    public static String FORGET_PASSWORD_SERVER = "local_talbevel_app_forgot_password";
    // service for check build update
    public static String GET_APK_AVAILABLE_VERSION = "local_melimucourse_available_version";
    // get device stolen status
    public static String GET_DEVICE_STOLEN_STATUS = "local_melimucourse_device_stolen_status";
    // get user add msg
    public static String USER_MESSAGE_ADD = "local_melimumessage_user_message_add";
    // user messaging service
    public static String READ_MESSAGE_STATUS = "local_melimumessage_user_message_mark_read";
    // send device prepared status
    public static String SEND_DEVICE_PREPARED_STATUS = "local_melimucourse_device_prepared_final_status_update";
    // send device time zone
    public static String SEND_DEVICE_TIMEZONE = "local_melimucourse_user_device_data_update";
    // header logo
    public static String FETCH_DEVICE_HEADER_LOGO = "local_melimucourse_get_user_device_headerlogo";
    // get selected delete list of messages
    public static String GET_SELECTED_DELETE_LIST = "local_melimumessage_user_message_delete";
    // send Device data to server
    public static String SEND_DEVICE_INFO_SERVER = "local_melimucourse_user_hardware_info__update";
    // send imageftp active
    public static String SEND_IMAGE_ALERT = "local_melimucourse_theftprev_imgalert";
    // send sound alert
    public static String SEND_SOUND_ALERT = "local_melimucourse_theftprev_sndalert";
    // send call log
    public static String SEND_USER_LOG = "local_melimucourse_theftprev_calllog";
    // send ers lock status
    public static String SEND_LOCK_UNLOCK_ACKNOWLEDGE = "local_melimucourse_theftprev_erslock";
    // sim change Info
    public static String SIM_CHANGE_INFO = "local_melimucourse_theftprev_simchange";
    public static String UPDATE_SERVER_INFO = "local_melimucourse_theftprev_message";
    //For Report generation...
    public static String COURSE_REPORT_LOG_STATUS = "local_melimucourse_add_log_single_request";
    //For getting course specific configurations...
    public static String GET_CONFIGURATION_DETAILS = "local_melimucourse_get_config_params";
    //For Device Utility Functions..
    public static String DEVICE_UTILITY_ACTIVATION_DETAILS = "local_melimucourse_validate_online_registration_utility";
    // ER: Add forum post
    public static String ADD_FORUM_POST = "local_melimucourse_add_forum_post";
    public static final String ASSIGN_LIST_DETAIL = "local_talbevel_app_get_assign_detail";
    // get user Info
    public static final String USER_PROFILE = "local_talbevel_app_get_user_info";
    public static String SCORM_LIST = "local_melimucourse_scorm_list";
    // get scorm display detail
    public static String SCORM_LIST_DETAIL = "local_melimucourse_scorm_detail";

    //Add or join user
    public static String ADD_USER_COMMENTS_SERVER = "local_melimucourse_assign_post_comment";

    //Add or join user //MET service
    public static String RESGISTER_ENROLL_STUDENT_SERVICE = "local_melimucourse_register_and_enroll";

    //Get All enrolled students
    public static String GET_ALL_ENROLLED_STUDENT_SERVICE = "talbevel_enrol_get_student_list_teacher_courses";

    //Get coupon code for student to enroll
    public static String GET_COUPON_CODE = "local_melimucourse_generate_coupon_code";

    // Add New Course, Enrol Student
    public static String ADD_TOPIC_SERVICE = "talbevel_enrol_create_update_delete_topic";
    public static String ADD_CONCEPT_SERVICE = "talbevel_enrol_create_update_delete_concept";

    //INVITE ALL STUDENT COMMISSION DETAIL
    public static String INVITE_STUDENT_COMMISSION_DETAIL = "talbevel_enrol_course_invite_detail";

    public static final String FILE_UPLOAD_SERVICE = "talbevel_file_upload";

    /**
     * Static counters start at 0 and are shared across the whole process.
     */
    public static int msgPendingCount = 0;
    public static int totalMsgDeliverCount = 0;
    public static int lastSelectedIndex = 0;
    //Grade Card
    public static String STUDENT_RESULT_DETAIL = "local_melimucourse_get_student_result_semester";

    public static String SEND_PENDING_ASSIGNMENTS = "local_talbevel_app_assign_submit";

    //pre-login
    public static final String PRE_LOGIN = "local_talbevel_app_get_lms_configuration";

    /**
     * Identical in value to PRE_LOGIN. Either name reaches the same service.
     */
    public static final String TALBEVEL_PRE_LOGIN = "local_talbevel_app_get_lms_configuration";

    //LogOut URL
    public static final String sessionLogOutUrl = "/logout_from_appbrowser.php";
    public static final String TALBEVEL_SESSION_LIST = "talbevel_enrol_list_session";
    public static final String TALBEVEL_ORGANISATION_LIST_SYNC_SERVICE = "talbevel_enrol_list_organization";
    public static final String TALBEVEL_ORGANISATION_CATEGORY_LIST_SYNC_SERVICE = "talbevel_enrol_list_organization_category";

    //For Signup Attendance service
    public static final String TALBEVEL_SIGNUP_SYNC_SERVICE = "local_melimucourse_student_signup";
    public static final String TALBEVEL_SIGNUP_SYNC_SERVICE_TEACHER = "local_melimucourse_teacher_signup";

    public static final String TALBEVEL_SIGNUP_SERVICE = "/user/registration.php";

    //for search and enroll service
    public static final String TALBEVEL_SEARCH_AND_ENROLL_SYNC_SERVICE = "local_melimucourse_search_and_enroll";

    //Professional Course List
    public static final String TALBEVEL_PRO_COURSE_SYNC_SERVICE = "talbevel_enrol_get_professional_courses_list";

    //signup no-login
    public static final String MAPLE_SIGNUP_SERVICE = "local_talbevel_app_user_signup";
    public static final String MAPLE_NOLOGIN_SERVICE = "/local/talbevel_app/nologin.php";

    //signup nologin category list
    public static final String TALBEVEL_PRO_COURSE_GET_CAT_SYNC_SERVICE = "talbevel_enrol_get_category_list";

    //get course details
    public static final String TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE = "talbevel_enrol_get_for_student_course_detail";

    //user verification
    public static final String SIGN_UP_VERIFICATION_SERVICE = "local_melimucourse_verification";

    //set password
    public static final String SIGN_UP_SET_PASSWORD_SERVICE = "local_melimucourse_Update8verification";

    public static final String GET_ASSIGNMENT_MODIFIED_TIME_LIST = "local_melimucourse_get_assignment_List";

    //Forum
    public static final String GET_FORUM_MODIFIED_TIME_LIST = "local_melimucourse_get_forums_List";

    public static String GET_FORUM_DISCUSSION_DETAIL = "local_melimucourse_get_forum_discussions";

    public static final String GET_FORUM_DISCUSSION_CHECKSUM = "local_melimucourse_get_forum_discussions_checksum";

    public static String GET_FORUM_DISCUSSION_POST_DETAIL = "local_melimucourse_get_discussions_post";

    public static final String GET_FORUM_DISCUSSION_POST_CHECKSUM = "local_melimucourse_get_discussions_post_checksum";

    //view forum activity mode detail
    public static String GET_ACTIVITY_FORUM_DETAIL_LIST = "local_melimucourse_course_topic_activity_detail";

    //for forum upload media
    public static String UPLOAD_ATTACHMENT_SERVICE = "/attachmentFile.php";

    public static final String GET_COURSE_TOPIC_MODIFIED_TIME_LIST = "local_melimucourse_course_topics_List";

    public static final String GET_COURSE_SURVEY_MODIFIED_TIME_LIST = "local_melimucourse_get_survey_List";

    public static final String GET_QUIZZES_MODIFIED_TIME_LIST = "local_melimucourse_get_quizzes_List";

    //Update topic Detail
    public static String GET_COURSE_TOPIC_DETAIL_LIST = "local_melimucourse_course_topic_detail";

    //Update Assignment Detail
    public static String GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST = "local_melimucourse_course_topic_activity_detail";

    //Update Assignment submitsus detail
    public static final String GET_ASSIGNMENT_SUBMIT_STATUS_DATA = "local_melimucourse_course_topic_activity_submitstatus";

    //Update Assignment submitsus checksum detail
    public static String GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM = "local_melimucourse_course_topic_activity_submitstatus_checksum";

    //publish course (coursedetail)
    public static final String PUBLISH_COURSE = "talbevel_mod_publish_course";
    // add session
    public static final String ADD_SESSION_SERVICE_URL = "talbevel_enrol_create_update_delete_session";
    // delete activity
    public static final String ASSIGNMENT_QUIZ_DELETE_SYNC_SERVICE = "talbevel_mod_delete_activity";
    // add assignment
    public static final String TALBEVEL_ADD_ASSIGNMENT_SYNC_SERVICE = "local_melimucourse_add_assign";
    // update assignment
    public static final String TALBEVEL_UPDATE_ASSIGNMENT_SYNC_SERVICE = "talbevel_mod_update_assign";

    // add quiz
    public static final String TALBEVEL_ADD_QUIZ_SYNC_SERVICE = "talbevel_mod_add_quiz";
    // update quiz
    public static final String TALBEVEL_UPDATE_QUIZ_SYNC_SERVICE = "talbevel_mod_update_quiz";
    // add quiz question
    public static final String ADD_QUIZ_QUESTION_SERVICE_URL = "/mod/quizQuesFile.php";
    /**
     * Add new user as a parent user using signup page
     */
    public static final String TALBEVEL_ADD_KIDS_SERVICE = "local_talbevel_app_addremove_role";
    /**
     * This constant is used to fetch attribute of old attempt of Quiz
     */

    public static final String GET_QUIZ_ATTEMPTS_DETAIL = "local_melimucourse_get_quiz_last_attempt";

    public static final String GET_TEACHER_ASSIGNEMENT_GRADE = "local_melimucourse_get_assignment_submissions";

    public static final String GET_USER_ASSIGNEMENT_GRADE = "local_talbevel_app_assign_get_submissions";
    //related to annoucements
    public static final String ANNOUNCEMENTS_LIST = "local_announcement_get_announcement_details";
    public static final String MAPLE_GET_ACTIVITY_MODULE_LIST = "local_talbevel_app_get_course_modules";
    //Read Announcement Status
    public static final String READ_ANNOUNCEMENT = "local_announcement_read_announcement";
    public static final String GET_MODULE_LOCKING_DETAIL = "local_melimucourse_get_module_locking_conditions";
    public static final String COURSE_LIST = "local_talbevel_app_get_users_courses_list";
    public static final String GET_PAGE_MODIFIEDTIME_LIST = "local_melimucourse_get_pages_List";
    public static final String GET_QUIZZES_DETAIL_LIST = "local_talbevel_app_get_quiz_detail";
    public static final String GET_QUIZ_QUESTION_MODIFIED_TIME_LIST = "local_melimucourse_get_quiz_questions_List";
    public static final String LIVE_CLASS_DETAIL_SERVICE = "mod_schedulergtt_class_details";
    public static final String MAPLE_GET_TOPIC_DETAIL = "local_talbevel_app_get_course_topics";
    public static final String GET_PAGE_DETAIL_LIST = "local_melimucourse_get_page_detail";
    // get events details
    public static final String GET_EVENT_CATEGORY_DETAIL = "local_melimucourse_category_listing";
    // get assignment comment liost
    public static final String GET_ASSIGN_COMMENT_LIST = "local_melimucourse_assign_get_comments";
    public static final String GET_BOOKED_SLOTS = "mod_schedulergtt_get_datewise_meetings";
    public static final String COURSE_DETAIL = "local_talbevel_app_get_course_detail";
    /**
     * Same service name as COURSE_DETAIL.
     */
    public static final String GET_COURSE_ENROLLED_DETAIL = "local_talbevel_app_get_course_detail";
    public static final String GET_QUIZ_QUESTION_DETAIL_LIST = "local_talbevel_app_get_quiz_question_detail";
    public static final String URL_CSS_FILE_NEW = "/local/mobile_files/css/style_block.css";
    public static final String TALBEVEL_CONFERENCE_MENU = "/local/mobile_files/json/community_menu.json";
    public static final String TALBEVEL_PARENT_MENU = "/local/mobile_files/json/parent_menu.json";
    public static final String TALBEVEL_TEACHER_MENU = "/local/mobile_files/json/teacher_menu.json";
    public static final String TALBEVEL_STUDENT_MENU = "/local/mobile_files/json/student_menu.json";
    public static final String TALBEVEL_CONFERENCE_LABEL = "/local/mobile_files/json/community_label.json";
    /**
     * Points to the student label file, the same path as TALBEVEL_STUDENT_LABEL.
     */
    public static final String TALBEVEL_PARENT_LABEL = "/local/mobile_files/json/student_label.json";
    public static final String TALBEVEL_TEACHER_LABEL = "/local/mobile_files/json/teacher_label.json";
    public static final String TALBEVEL_STUDENT_LABEL = "/local/mobile_files/json/student_label.json";
    public static final String GET_QUIZ_QUESTION_BANK_MODIFIED_TIME_LIST = "local_melimucourse_get_category_questions_List";
    public static final String TALBEVEL_GET_SECURE_VIDEO_OTP = "mod_securevideo_get_securevideo_otp";
    //Membmers Profile Detail
    public static final String GET_MEMBER_PROFILE_DETAIL = "talbevel_webservice_get_siteinfo";
    //Resource Modified time list
    public static final String GET_TOPIC_RESOURCES_MODIFIEDTIME_DETAIL = "local_melimucourse_get_topic_resources_List";
    //Resource Detail get
    public static final String GET_TOPIC_RESOURCES_DETAIL = "local_melimucourse_course_topic_resource_detail";
    //GEt compliance Period-wise
    public static final String TALBEVEL_MELIMUATTENDANCE_GET_SERVICE = "local_melimuattendance_get_attendance_List";
    //Get the saved attendance.
    public static final String TALBEVEL_MELIMUATTENDANCE_SAVE_SERVICE = "local_melimuattendance_save_attendance";
    public static final String GET_COMPLIANCE_TAB_LIST = "local_deandashboard_compliance_tabs";
    //Get Composite Graph data
    public static final String GET_GRAPH_TABLE_DATA = "local_deandashboard_compliance_table";
    //Get compliance graph details
    public static final String GET_COMP_GRAPH_DETAIL = "local_deandashboard_compliance_graph";
    public static final String TALBEVEL_RESOURCE_SERVICE = "local_talbevel_app_get_course_topic_resource_detail";
    //get Security Settings of the user
    public static final String GET_SECURITY_SETTINGS = "local_melimucourse_theftprev_global_settings";
    public static final String TALBEVEL_FAQ_SYNC_SERVICE = "local_melimucourse_faqs";
    public static final String TALBEVEL_MAKE_REPRESENTATIVE_SYNC_SERVICE = "talbevel_enrol_make_representative";
    public static final String TALBEVEL_RESULT_GET_RESULT_DEATIL_SERVICE = "local_melimucourse_get_student_result";
    //Get User Course Completion status
    public static final String GET_USER_COURSE_COMPLETION_DETAIL = "talbevel_enrol_get_users_courses_completion";
    //Get Available Host List for whereby
    public static final String GET_AVAILABLE_HOSTS = "mod_schedulergtt_available_hosts";
    public static final String ADD_CHAT_POST = "local_melimucourse_add_chat_room_post";
    public static final String GET_ONLINE_USERS = "local_melimucourse_get_online_users";
    public static final String GET_CHAT_LOGIN = "local_melimucourse_chat_login";
    //Chat
    public static final String GET_CHAT_LOGOUT = "local_melimucourse_chat_logout";
    public static final String GET_CHATROOM_CHECKSUM = "local_melimucourse_get_chat_rooms";
    public static final String GET_CHATROOM_POST_DETAIL = "local_melimucourse_get_chat_room_posts";
    public static final String GET_CHATROOM_POST_CHECKSUM = "local_melimucourse_get_chat_post_checksum";
    public static final String GET_COURSE_TYPE = "talbevel_enrol_course_type";
    public static final String SERVER_UPLOAD_FILES_URL = "/local/talbevel_app/upload_files.php";
    public static final String ADD_CHAT_POST_SERVICE_URL = "/chatFile.php";
    public static final String ADD_MESSAGE_POST_SERVICE_URL = "/local/melimumessage/messageFile.php";
    //for Conference poll APIs
    public static final String GET_CONFERENCE_POLL_SYNC_SERVICE = "local_melimucourse_confrence_pooling";
    public static final String GET_CONFERENCE_POLL_SUBMISSION_SYNC_SERVICE = "local_melimucourse_confrence_pooling_submission";
    //get poll result
    public static final String GET_CON_POLL_STATUS_RESULT_SYNC_SERVICE = "local_melimucourse_confrence_pooling_result";
    public static final String GET_ORGANIZER_DETAIL = "local_melimucourse_confrence_details_service";
    public static final String ADD_LIVECLASS_SERVICE = "mod_schedulergtt_add_class";
    public static String GET_COURSE_SURVEY_DETAIL = "local_melimucourse_get_survey_detail";
    public static final String GET_SURVEY_QUESTION_RESPONSE = "local_melimucourse_qsurvey_view_response";
    public static final String GET_SURVEY_RESPONSE_CHECKSUM = "local_melimucourse_qsurvey_view_response_checksum";
    public static final String GET_COURSE_SURVEY_QUESTION_CHECKSUM = "local_melimucourse_get_survey_questions_List";
    public static final String GET_COURSE_SURVEY_QUESTION_DETAIL = "local_melimucourse_get_survey_question_detail";
    public static final String UPDATE_LIVECLASS_SERVICE = "mod_schedulergtt_update_class";
    public static final String UPDATE_USER_PROFILE = "local_talbevel_app_update_user_profile";
    public static final String GET_COURSE_TOPIC_COMPLETION_DETAIL = "local_melimucourse_course_topic_completion";
    public static final String instructor_led = "Instructor Led";
    public static final String self_paced = "Self Paced";
    public static final String FORGET_PASSWORD = "local_webservice_forgot_password";
    public static String GET_CSS_DOWNLOAD = "talbevel_get_user_downloadcss_dummyname";
    /**
     * Compared against server status strings, so the exact lowercase text matters.
     */
    public static final String SERVICE_SUCCESS = "success";
    public static final String SERVICE_FAIL = "fail";
    /**
     * Format template for String.format. %1$s is the token and %2$s is the target URL, and the
     * positional arguments must be passed in that order. The target URL is expected to be already
     * encoded so it can sit inside the query string.
     */
    public static final String navigation_url = "/local/talbevel_app/loginthroughtoken.php?referrer=melimutab&wstoken=%1$s&urltogo=%2$s";
    /**
     * Positional format with four arguments: user id, token, edit-profile flag and redirect URL,
     * in that order.
     */
    public static final String editProfileURL = "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s";
    public static final String getCountryCodesURL = "/countryList.php";
    /**
     * Not a format template. The token is appended directly after the trailing "wstoken=", so the
     * redirect stays empty.
     */
    public static final String sessionURL = "/loginthroughtoken.php?redirecturl=&wstoken=";
    /**
     * %1$s is the redirect URL and %2$s is the token. The argument order differs from
     * navigation_url, where the token comes first.
     */
    public static final String sessionLibraryURL = "/loginthroughtoken.php?redirecturl=%1$s&referrer=melimutab&wstoken=%2$s";
    /**
     * Status marker for an empty data response, compared as a plain string.
     */
    public static final String SERVICE_DATA_BLANK = "datablank";
    public static final String LXL_SHORT_CODE = "lxl";
    /**
     * A count with no unit shown here; the unit comes from the caller's sleep call.
     */
    public static final int NOTIFICATION_THREAD_SLEEP = 5;
    public static final String courseEnrollRedirect = "/course/cr.php";
    /**
     * Takes three positional arguments: user id, token and redirect URL.
     */
    public static final String requestForEnroll = "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s";
    public static final String requestForEnrollRedirect = "/blocks/enrolrequest/index.php";
    /**
     * %1$s is the user id and %2$s is the course id.
     */
    public static final String editProfileURLRedirect = "/user/edit.php?id=%1$s&course=%2$s";
    /**
     * %1$s is the course id and %2$s is the payment token.
     */
    public static final String coursePaymentRedirect = "/course/payment.php?id=%1$s&payment_token=%2$s";
    public static final String coursePaymentFreeRedirect = "/enrol/index.php?id=%1$s";
    public static final String PAYMENT_TOKEN_CONSTANT_STRING = "YOUR_PAYMENT_TOKEN";
    /**
     * Used as an int flag, with 0 as the starting value.
     */
    public static int IS_ARABIC = 0;
    public static boolean APK_FORCE_FLAG = false;
    public static boolean APK_NOTIFICATION_FLAG = false;
    public static boolean FILE_OPEN_CASE = false;
    public static final String URL_CSS_FILE = "/theme/afterburner/talbevel_custom/css/device/style_block.css";
    /**
     * Fixed at 6 and read as a batch or page limit by callers.
     */
    public static final int DATA_LIMIT = 6;
    /**
     * Id of a foreground notification. It must be nonzero, since Android does not accept an id of
     * 0 for startForeground.
     */
    public static final int FOREGROUND_NOTIFICATION_ID_APK = 1515;
    /**
     * 3600, which is one hour if the caller treats it as seconds.
     */
    public static final int UpdateApkSleepTime = 3600;
    public static final int COURSE_FINDER_HIGH_SLEEPTIME = 90000;
    /**
     * 8 * 60 * 60 = 28,800 seconds. This is in seconds, not milliseconds, unlike the long
     * millisecond values near the top of the class.
     */
    public static final int COURSE_FINDER_SLEEPTIME = 8 * 60 * 60; // 8 hours in seconds
    public static boolean COURSE_FINDER_DONE = true;

    /**
     * Not initialized, so it is 0 until something assigns it.
     */
    public static int BUILD_CONFIG;
    public static boolean isRegularSyc = true;
    /**
     * 1 * 1000 * 60 = 60,000 ms, which is one minute.
     */
    public static final long OFF_LINE_ACTIVITY_SYNC_MSG_TIME = 1 * 1000 * 60;
    public static final String UI_COMPONENT_CIRCLE = "circle";
    public static final String UI_COMPONENT_RECTANGLE = "rectangle";
    public static boolean dialogapkFlag = true;

    public static final String ADD_POST_SERVICE_URL = "/forumFile.php";
    public static String AGREEMENT_DONE_SET = "agreement_configured";
    public static final String COURSE_PARTICIPANT_LIST = "local_talbevel_app_get_course_users";
    public static final String CREATE_COURSE_SERVICE_URL = "/createCourseFile.php";
    /**
     * Same upload path as CREATE_COURSE_SERVICE_URL.
     */
    public static final String UPDATE_COURSE_SERVICE_URL = "/createCourseFile.php";
    public static String EMAIL_SET = "email_configured";
    /**
     * Same service as COURSE_LIST.
     */
    public static final String GET_COURSE_MODIFIED_TIME_LIST = "local_talbevel_app_get_users_courses_list";
    public static final String GET_SESSION_MODIFIED_TIME_LIST = "local_melimucourse_get_confrence_event_List";
    public static final String GET_TOPIC_BLOCK_ACTIVITY_LIST = "local_melimucourse_course_topic_block_activity";
    public static final String GET_TOPIC_BLOCK_CHECKSUM = "local_melimucourse_blocks_list";
    /**
     * Same value as USER_PROFILE.
     */
    public static final String GET_USER_PROFILE_DETAIL = "local_talbevel_app_get_user_info";
    public static final String TALBEVEL_ORGANISATION_ENROLL_ALL_COURSE_SERVICE = "talbevel_enrol_enrol_all";
    public static final String SEND_ASSIGNMENT_GRADING = "/talbevel_service_urls/update_grade.php";
    /**
     * Starts as null. Callers must create the map before putting entries in it.
     */
    public static LinkedHashMap<String, ArrayList<Object>> mapHelpDirection;
    public static boolean IS_SECURITY_SETTINGS_CHANGED = false;
    /**
     * Both ratios start at 0.0F. Code that divides by them before they are set would divide by
     * zero.
     */
    public static float contentHeightRatio = 0.0F;
    public static float basicContentHeight = 0.0F;
    public static String GET_AWARD_LIST_DETAIL = "local_talbevel_app_get_user_badges";
    public static String MAPLE_CREDIT_LIST_DETAIL = "local_talbevel_app_get_user_credit";
    public static String MAPLE_CERTIFICATE_LIST_DETAIL = "local_talbevel_app_get_user_certificate";
    public static boolean apkinstallStatusMonitor = false;
    public static boolean isWipeData = false;
    public static boolean isWipeDataFlag = false;
    public static String INTERNET_CONNECTION_STRING = "Please check your internet connectivity.";
    public static String UPLOAD_USER_PROFILE_PICTURE = "talbevel_get_user_profilepicture_dummyname";
    public static String GET_USER_TOKEN = "talbevel_get_user_token_dummyname";
    public static boolean SYNC_FLAG = false;
    public static boolean HIGH_SYNC_FLAG = false;
    public static String UPLOAD_USER_SYNC_LOG_FILE = "talbevel_get_user_synclogfile_dummyname";
    public static String GET_USER_ACTIVATION_TOKEN = "talbevel_get_user_activation_token_dummyname";
    public static String SEND_CENTRAL_SERVER_INFO = "talbevel_get_user_centralserver_dummyname";
    public static String CENTRAL_SERVER_USER_CHECK = "talbevel_get_usercheck_centralserver_dummyname";
    public static String FILE_DOWNLOAD_DUMMY = "talbevel_get_resource_filedowload_dummyname";
    public static String FILE_DOWNLOAD_DUMMY_DETAIL = "talbevel_get_resource_filedowload_dummyname_detail";
    public static String IMAGE_DOWNLOAD_DUMMY = "talbevel_get_image_filedowload_dummyname";
    public static String IMAGE_DOWNLOAD_DUMMY_DETAIL = "talbevel_get_image_filedowload_dummyname_detail";
    /**
     * The read timeout, 9000, is kept slightly larger than the connect timeout of 8000 below.
     * These are mutable, so changes apply to connections opened afterwards.
     */
    public static int readTimeOutCounterValue = 9000;
    public static int connectTimeOutCounterValue = 8000;
    /**
     * A string id with "0" as the starting value, checked as text.
     */
    public static String currentAttendanceId = "0";
    public static int attendanceTime = 3;
    /**
     * Starts at 0L until an attendance end time is set.
     */
    public static long attendanceEndTime = 0L;
    public static String SEND_EMAIL_TERMSCONDITION_SERVER = "local_melimucourse_user_termscond_and_mail";
    public static String SHARED_PREFS_UPDATE = "talbevel_update";

}
