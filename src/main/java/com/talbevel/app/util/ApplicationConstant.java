/*
 * Holds the app's shared constants and process-wide settings as static fields of one class, with
 * no methods and no instances needed. The int fields are identifiers that other code compares by
 * value, and the String fields are keys, event names, table and column names and service function
 * names. Fields marked final are fixed at compile or class-initialization time. The non-final
 * fields are global mutable state: any code can change them, and the last value written stays
 * until something else changes it or the process ends.
 */
package com.talbevel.app.util;

import com.talbevel.app.database.DBAdapter;

import java.io.File;

/**
 * Extends ApplicationConstantBase, so code can also read that class's static members through this
 * class name. A static field declared here with the same name as one there hides the inherited one
 * when read through ApplicationConstant.
 */
public class ApplicationConstant extends ApplicationConstantBase {

    /**
     * The int identifiers below are spread across several blocks that are not sorted by value.
     * Before adding one, search the whole class for the number you plan to use, because code
     * comparing ints cannot tell apart two names that hold the same value.
     */
    public static final int TALBEVEL_TOPIC_LIST_ACTIVITY = 4;
    public static final int TALBEVEL_FORUM_LIST_ACTIVITY = 5;
    public static final int TALBEVEL_QUIZ_ASSIGNMENT_GRADE_ACTIVITY = 6;
    public static final int TALBEVEL_SUBMIT_ASSIGNMENT_DETAIL_ACTIVITY = 7;
    public static final int BOOK_MARK_LIST_ACTIVITY = 8;
    public static final int TALBEVEL_REQUEST_FOR_ENROLLMENT = 9;
    public static final int TALBEVEL_LAUNCHER_FORUM_DISCUSSION_LIST_ACTIVITY = 11;
    public static final int TALBEVEL_CHAT_ROOM_LIST_ACTIVITY = 12;
    public static final int TALBEVEL_PARTICIPANT_LIST_ACTIVITY = 14;
    public static final int TALBEVEL_EVENT_CALENDER = 15;
    public static final int TALBEVEL_SURVEY_ACTIVITY = 16;
    public static final int TALBEVEL_COURSE_TOPIC_PROGRESS_ACTIVITY = 17;
    public static final int TALBEVEL_SURVEY_ATTEMPT_ACTIVITY = 20;
    public static final int TALBEVEL_DISCUSSIONS_WINDOW_ACTIVITY = 23;
    public static final int TALBEVEL_FORUM_DISCUSSION_LIST_ACTIVITY = 22;
    public static final int TALBEVEL_MAIN_ACTIVITY = 21;
    public static final int TALBEVEL_QUIZ_START_ACTIVITY = 32;
    public static final int TALBEVEL_EVENT_TOTAL_LIST_ACTIVITY = 36;
    public static final int TALBEVEL_ACTIVITIES_LIST_ACTIVITY = 34;
    public static final int TALBEVEL_ASSIGNMENT_LIST_ACTIVITY = 35;

    public static final int TALBEVEL_NOTES_FRAGMENT = 24;
    public static final int TALBEVEL_ASSIGNMENT_DETAIL_GRADE_LIST = 25;
    public static final int TALBEVEL_SITE_SURVEY_ACTIVITY = 30;
    public static final int TALBEVEL_PROFILE_EDIT = 28;
    public static final int TALBEVEL_CHAT_MODULE_FRAGMENT = 26;
    public static final int TALBEVEL_SETTING_ACTIVITY = 27;
    public static final int TALBEVEL_ADD_EVENT_ACTIVITY = 31;
    public static final int TALBEVEL_APP_REGISTRATION_ACTIVITY = 33;


    public static final int TALBEVEL_FORUM_TOPIC_CONTENT = 50;
    public static final int TALBEVEL_HELP_WEB_ACTIVITY = 42;
    public static final int TALBEVEL_SURVEY_REVIEW_ACTIVITY = 43;
    public static final int ACTIVITY_WALL_MAIN_ACTIVITY = 29;
    public static final int TALBEVEL_FORGOT_PASSWORD = 47;
    public static final int HELP_DESCRIPTION = 46;
    public static final int TALBEVEL_PAGE_LIST_ACTIVITY = 45;
    public static final int TALBEVEL_QUIZ_ACTIVITY = 44;
    public static final int TALBEVEL_WELCOME_FRAGMENT = 41;
    public static final int TALBEVEL_TERMS_AND_CONDITION_FRAGMENT = 40;
    public static final int TALBEVEL_UPDATE_APK = 39;
    public static final int TALBEVEL_SYNC_SUMMARY = 38;
    public static final int TALBEVEL_COMMENT_FRAGMENT = 37;

    public static final int TALBEVEL_QUIZ_REVIEW_ACTIVITY = 49;
    public static final int TALBEVEL_WHITEBOARD_ENDRECORDING_ACTIVITY = 51;
    public static final int TALBEVEL_PINCH_ZOOM_ACTIVITY = 52;
    public static final int TALBEVEL_WHITEBOARD_DRAWING_ACTIVITY = 53;

    public static final int TALBEVEL_WHITEBOARD_PREVIEW = 67;
    public static final int TALBEVEL_WHITEBOARD_COUNTDOWN_ACTIVITY = 68;

    public static final int TALBEVEL_ADD_CONTENT_ACTIVITY = 54;
    public static final int TALBEVEL_GRADE_SUBMITTED_MAINACTIONBAR = 55;
    public static final int TALBEVEL_SIGNUP_FRAGMENT = 56;
    public static final int TALBEVEL_COURSE_SEARCH_PAYMENT_THANKYOU = 57;
    public static final int TALBEVEL_ADD_VIDEO_ACTIVITY = 58;
    public static final int TALBEVEL_ADD_AUDIO_ACTIVITY = 59;
    public static final int TALBEVEL_SEARCH_FRAGMENT = 60;
    public static final int TALBEVEL_CREATE_COURSE = 61;
    public static final int TALBEVEL_SIGN_UP_TEACHER = 62;
    public static final int TALBEVEL_ENROLL_STUDENT = 63;
    public static final int TALBEVEL_COURSE_SERACH = 64;
    public static final int TALBEVEL_EXTERNAL_PAGE = 65;
    public static final int TALBEVEL_ADD_TEACHER_NOTES_ACTIVITY = 70;
    public static final int TALBEVEL_ATTACH_FILE_ACTIVITY = 71;
    public static final int TALBEVEL_ADD_VIDEO_DESCRIPTION_ACTIVITY = 72;
    public static final int TALBEVEL_ADD_AUDIO_DESCRIPTION_ACTIVITY = 73;
    public static final int TALBEVEL_WHITE_BOARD_YOUTUBE_ACTIVITY = 74;


    public static final int TALBEVEL_LOGIN_SIGNUP_TEACHER = 75;
    public static final int TALBEVEL_INVITE_STUDENT_FRAGMENT = 76;
    public static final int TALBEVEL_SEARCH_AND_ENROLL_FRAGMENT = 77;
    public static final int TALBEVEL_WHITE_BOARD_CREATE_VIDEO_ACTIVITY = 78;
    public static final int TALBEVEL_WHITE_BOARD_MAIN_ACTIVITY = 79;


    public static final int TALBEVEL_VIDEO_PLAYER = 80;
    /**
     * This id and TALBEVEL_LIVE_CLASSES_FRAGMENT both hold 81, so code comparing screen ids cannot
     * tell the two apart.
     */
    public static final int VIDEO_PLAYER_ACTIVITY = 81;
    public static final int TALBEVEL_LIVE_CLASSES_FRAGMENT = 81;
    public static final int TALBEVEL_LIVE_CLASSES_FRAGMENT_DETAIL = 82;

    /**
     * Its value sits outside the ranges used by the neighbouring blocks, so it does not collide
     * with any other id in this class.
     */
    public static final int OPEN_BROWSER_FROM_QUESTION = 123;

    /**
     * These four positions share the values 1 to 4 with TALBEVEL_TOPIC_CONTENT_ACTIVITY,
     * TALBEVEL_DIRECTION_HELP, TALBEVEL_COURSE_LIST_ACTIVITY and TALBEVEL_TOPIC_LIST_ACTIVITY. A
     * position only has meaning where code expects a position, and must never be taken for a
     * screen id.
     */
    public static final int VIEW_POSITION_START = 1;
    public static final int VIEW_POSITION_TOP = 2;
    public static final int VIEW_POSITION_END = 3;
    public static final int VIEW_POSITION_BOTTOM = 4;

    /**
     * The key text differs from the field name, so the code that writes a value and the code that
     * reads it must both use this constant. A retyped literal that differs by even one character
     * finds nothing.
     */
    public static final String ARG_PARAM1 = "fragmentname";
    public static final String ARG_PARAM2 = "parameters";

    /**
     * Each event string is unique within the class, so code that branches on equals over these
     * names picks exactly one case. Compare against the constant and not a copied literal, because
     * the stored text does not always read like the field name.
     */
    public static final String DISCUSSION_ADDED_IN_OFFLINEMODE="discussion_added_in_offlinemode";
    public static final String DISCUSSION_ADDED_IN_ONLINEMODE="discussion_added_in_onlinemode";

    public static final String SURVEY_SUBMITTED_IN_OFFLINE_MODE="survey_submitted_in_offlinemode";
    public static final String SURVEY_SUBMITTED_IN_ONLINE_MODE="survey_submitted_in_onlinemode";
    public static final String SURVEY_ADDED_FROM_SERVER="survey_added_from_server";
    public static final String SURVEY_REMOVED_FROM_SERVER="survey_removed_from_server";
    public static final String FORUM_DELETED_AT_SERVER="forum_deleted_at_server";
    public static final String FORUM_CREATED_AT_SERVER="forum_created_at_server";

    /**
     * The offline and online variants are distinct strings. Code that must react to both has to
     * test for each one.
     */
    public static final String QUIZ_SUBMITTED_OFFLINE="quiz_submited_offline";
    public static final String QUIZ_SUBMITTED_ONLINE="quiz_submitted_online";
    public static final String QUIZ_ADDED_SERVER="quiz_added_server";
    public static final String QUIZ_REMOVED_FROM_SERVER="quiz_removed_from_server";



    public static final String ASSIGNMENT_SUBMITTED_OFFLINE="assignment_submited_offline";
    public static final String ASSIGNMENT_SUBMITTED_ONLINE="assignment_submitted_online";
    public static final String ASSIGNMENT_ADDED_SERVER="assignment_added_server";
    public static final String ASSIGNMENT_REMOVED_FROM_SERVER="assignemnt_removed_from_server";

    public static final String CHAT_POST_ADDED_LOCALLY="chatpost_added_locally";
    public static final String CHAT_POST_ADDED_SERVER="chatpost_added_from_server";
    public static final String CHATROOM_ADDED_FROM_SERVER="chatroom_added_from_server";

    public static final String PERSONALL_EVENT_CREATED="event_created";
    public static final String PER_EVENT_COMING_REMINDER="personal_event_coming_reminder";

    public static final String MESSAGE_ARRIVED="message_arrived";
    public static final String MESSAGE_READ="message_read";

    public static final String TOPIC_ADDED="topic_added";
    public static final String TOPIC_SHOW="topic_show";
    public static final String TOPIC_HIDEN="topic_hidden";
    public static final String TOPIC_UPDATE="topic_update";
    public static final String TOPIC_DELETED="topic_deleted";
    public static final String TOPIC_ATTACHMENT_UPDATE="topic_attachment_update";
    public static final String TOPIC_ATTACHMENT_ADDED="topic_attachment_added";
    public static final String TOPIC_STICKY_NOTES_ADDED="topic_sticky_notes_added";
    public static final String TOPIC_STICKY_NOTES_DELETED="topic_sticky_notes_deleted";

    /**
     * COURSE_ENROLLED holds "courseenrolled" and ENROLLED_COURSE holds "enrolled". They are
     * different texts, so the two constants cannot stand in for each other in an equals check.
     */
    public static final String COURSE_COMPLETED = "completed";
    public static final String COURSE_ENROLLED = "courseenrolled";
    public static final String COURSE_IN_PROGRESS = "inprogress";
    public static final String COURSE_NOT_STARTED = "notstarted";
    public static final String COURSE_UN_ENROLLED = "course_unenrolled";
    public static final String ENROLLED_COURSE = "enrolled";
    public static final String ENROLL_CLICKED_C_PREF = "enrollclikedpref";

    /**
     * Unlike the finals around it, this field can be reassigned at runtime. Code that reads it
     * sees whatever value was written last, not always the initializer.
     */
    public static String CLIENT_NAME_STUDENT = "University Student";

    public static final String BUNDLE_FOR_NOTIFICATION = "BUNDLE_FOR_NOTIFICATION";



    public static final int ATTENDANCE_SCANNER_ACTIVITY = 180;
    public static final int ATTENDANCE_START_ACTIVITY = 181;

    public static final int TALBEVEL_QUIZ_ASSIGN_TAB = 185;
    public static final int TALBEVEL_QUIZ_ASSIGNMENT_GRADE_ACTIVITY_ASSIGN = 186;

    /**
     * This id and TALBEVEL_FEES_ACTIVITY both hold 187, so a comparison on either id matches both.
     */
    public static final int AWARD_LIST_ACTIVITY = 187;
    public static final int TALBEVEL_FEES_ACTIVITY = 187;

    public static final int TALBEVEL_RESULT_ACTIVITY = 188;
    public static final int AWARD_DETAIL_SCREEN = 188;

    public static final String NOTIFICATION_COUNTER="notification_counter";
    public static final String STACK_STATUS_FRAGMENT="boolean_identifier";
    /**
     * Starts false and stays at whatever value was last written until something writes it again.
     * Code that sets it for one navigation has to clear it afterwards, or later reads will see the
     * old value.
     */
    public static boolean BACK_PRESS_FROM_EXTERNAL_PAGE=false;


    public static final int ATTENDANCE_QRCODE_ACTIVITY = 182;

    public static final int TALBEVEL_SIGNUP_PARENT_FRAGMENT=210;
    public static final int TALBEVEL_COMMON_ATTENDANCE =209;
    public static final int TALBEVEL_KIDS_DASHBOARD =211;
    public static final int TALBEVEL_STICKY_NOTES =212;
    public static final int TALBEVEL_LIVE_CLASS_CREATE_FRAGMEN =213;
    public static final int TALBEVEL_TAB_ACTIVITY_FRAGMENT=208;

    public static final int TALBEVEL_TAB_HOMEWORK_FRAGMENT=207;
    public static final int TALBEVEL_TEACHER_LIST_FRAGMENT=206;
    public static final int TALBEVEL_HOMEWORK_FRAGMENT=204;
    public static final int TALBEVEL_TIMETABLE_CALENDER=203;
    public static final int TALBEVEL_RESULT_FRAGMENT=202;
    public static final int TALBEVEL_FEE_FRAGMENT=201;
    public static final int TALBEVEL_DASHBOARD_FRAGMENT=200;
    public static final int TALBEVEL_DASHBOARD_NAVIGATOR_FRAGMENT=205;

    // Community List Fragment
    public static final int TALBEVEL_COMMUNITY_LIST_ACTIVITY = 175;
    public static final int TALBEVEL_ALLCOMMUNITY_LIST_ACTIVITY = 178;
    public static final int TALBEVEL_MYRECORDING_LIST_ACTIVITY = 179;

    public static final int TALBEVEL_CONFERENCE_SESSIONS = 174;
    public static final int TALBEVEL_CONFERENCE_LIST = 173;

    public static final int TALBEVEL_COMMUNITY_MEMBERS = 170;
    public static final int TALBEVEL_COMMUNITY_DETAILS = 171;
    public static final int TALBEVEL_CONFERENCE_LOGIN_ACTIVITY = 172;
    public static final int TALBEVEL_CONFERENCE_SOCIAL_NETWORK = 166;

    public static final int TALBEVEL_CONFERENCE_SOCIAL_NETWORK_FROM_LEFT = 169;

    public static final int TALBEVEL_CONFERENCE_CONTACT_US = 168;
    public static final int TALBEVEL_CONFERENCE_FOLLOW_GBSN = 167;
    public static final int TALBEVEL_CONFERENCE_POLL_LIST = 165;
    public static final int TALBEVEL_CONFERENCE_POLL_SUBMISSION = 164;
    public static final int TALBEVEL_CONFERENCE_SPONSOR_LIST = 163;
    public static final int TALBEVEL_CONFERENCE_EVENT_ACTIVITY_DETAIL = 162;
    public static final int TALBEVEL_CONFERENCE_PARTICIPANT_dETAIL = 161;
    public static final int TALBEVEL_CONFERENCE_SPEAKER_PROFILE = 160;
    public static final int TALBEVEL_CONFERENCE_DETAIL = 159;
    public static final int TALBEVEL_CONFERENCE_EVENT_DETAIL = 158;
    public static final int TALBEVEL_CENTRAL_SERVER_FRAGMENT = 157;
    public static final int TALBEVEL_MY_ATTENDANCE = 156;

    public static final int TALBEVEL_MARK_ATTENDANCE = 155;
    public static final int TALBEVEL_ATTENDANCE_RECORD = 154;

    /**
     * These four values, 150 to 153, each name one visibility state for the drawer icons. They are
     * all distinct, so a single int holds exactly one of the four states.
     */
    public static final int RIGHT_NAVIGATION_DRAWER_FORUM_ICON_VISIBLE=153;
    public static final int RIGHT_NAVIGATION_DRAWER_HELP_ICON_VISIBLE=152;
    public static final int RIGHT_NAVIGATION_DRAWER_BOTH_ICON_INVISIBLE=151;
    public static final int RIGHT_NAVIGATION_DRAWER_BOTH_ICON_VISIBLE=150;
    public static final int TALBEVEL_TEACHER_ATTENDANCE_SHEET_FRAGMENT=111;
    public static final int TALBEVEL_TEACHER_ATTENDANCE_FRAGMENT=110;
    public static final int TALBEVEL_MANAGE_ORGANIZATIONAL_TAB_FRAGRAMNT=109;

    public static final int TALBEVEL_ORGANIZATION_DETAIL_TAB_FRAGMENT=107;
    public static final int TALBEVEL_ORGANIZATION_LIST_FRAGMENT=106;
    public static final int TALBEVEL_CREATE_PROFESSIONAL_COURSE_FRAGMENT=105;

    public static final int TALBEVEL_PROFESSIONAL_START_COURSE_FRAGMENT=108;


    public static final int TALBEVEL_SELF_INST_COURSE_STUDENT=100;
    public static final int TALBEVEL_SELF_PACED_PUBLISH_FRAGMENT=99;
    public static final int TALBEVEL_INSTRUCTOR_LED_PUBLISH_FRAGMENT=98;
    public static final int TALBEVEL_CLOSED_COURSE_PUBLISH_FRAGMENT=97;
    public static final int TALBEVEL_PROFESSIONAL_COURSE_FRAGMENT=96;
    public static final int TALBEVEL_ADD_TOPIC=95;
    public static final int TALBEVEL_ADD_ACTIVITIES=94;
    public static final int TALBEVEL_SELECT_COURSE_TYPE_TAB_FRAGRAMNT=93;
    public static final int TALBEVEL_ADD_CONCEPT=104;
    public static final int TALBEVEL_ADD_URL_FRAGMENT=92;
    public static final int MELIMYU_QUIZ_QUESTION_TYPE_FRAGMENT=84;
    public static final int TALBEVEL_CREATE_SHORT_ANSWER_QUIZ_QUESTION_FRAGMENT=90;
    public static final int TALBEVEL_CREATE_TRUE_FALSE_TYPE_QUIZ_QUESTION_FRAGMENT=91;
    public static final int TALBEVEL_CREATE_EASSAY_TYPE_QUIZ_QUESTION_FRAGMENT=88;
    public static final int TALBEVEL_CREATE_MULTIPLE_CHOICE_QUIZ_QUESTION_FRAGMENT=89;
    public static final int TALBEVEL_REVIEW_ADD_QUIZ_QUESTION=87;
    /**
     * This id and TALBEVEL_CREATE_COURSE_QUIZ_FRAGMENT both hold 83.
     */
    public static final int TALBEVEL_ADD_QUIZ=83;
    public static final int TALBEVEL_CREATE_COURSE_QUIZ_FRAGMENT=83;
    public static final int TALBEVEL_SIGNUP_VERIFICATION=85;
    public static final int TALBEVEL_ADD_ASSIGNMENT=84;
    public static final int TALBEVEL_COMPLIANCE_TAB_ACTIVITY=183;
    public static final int TALBEVEL_COMPLIANCE_MAIN_ACTIVITY=184;
    public static final int CHANGE_PASSWORD=86;

    public static final int COMMOM_LIST_ACTIVITY = 176;
    public static final int TALBEVEL_COURSE_LIST_ACTIVITY = 3;
    public static final int TALBEVEL_FORUM_POST_FRAGMENT = 13;
    public static final int TALBEVEL_MESSAGE_FRAGMENT = 10;
    public static final int TALBEVEL_TOPIC_CONTENT_ACTIVITY = 1;
    public static final int TALBEVEL_DIRECTION_HELP = 2;
    public static final int TALBEVEL_USER_PROGRESS_GRAPH = 18;
    public static final int TALBEVEL_USER_QUIZ_PROGRESS_GRAPH = 19;



    public static final int MAPLE_USER_INFO=300;

    public static final int TALBEVEL_TOPIC_DESCRIPTION_ACTIVITY=500;



    public static final String ADD_DISCUSSION_WALL_ACTIVITY="discussion_added_wall";


    public static final String ADD_DISCUSSION_POST_ACTIVITY="discussion_added_post";

    public static final String ADD_CHAT_ROOM = "chat_room_added";


    public static final String DB_TABLE_ACTIVITIES_USER = "activities_users";
    public static final String DB_TABLE_MAPLE_TOPIC = "maple_topic";

    /**
     * Has no initializer, so it reads as null until some code assigns it. Callers must handle null
     * before the first assignment.
     */
    public static String PROGRAMNAMEValue;
    /**
     * The path is built once, when the class is first initialized; later changes to
     * DBAdapter.basePath do not update it.
     */
    public static String MEDIA_SENT_FOLDER = DBAdapter.basePath
            + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent";
    /**
     * Built once at class initialization from the same parts as MEDIA_SENT_FOLDER, but it ends
     * with a trailing separator, so a file name can be appended directly. If DBAdapter.basePath is
     * null at that moment, Java string concatenation writes the text null at the start of the
     * path.
     */
    public static String ORG_LOGO_FOLDER = DBAdapter.basePath
            + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "orglogo" + File.separator;


    /**
     * The course tab and type ids run from 93 to 108 in this region. Check that range for a used
     * value before adding a new one here.
     */
    public static final int TALBEVEL_CLOSED_COURSE_TAB_FRAGMENT=101;
    /**
     * Holds 100, the same value as TALBEVEL_SELF_INST_COURSE_STUDENT.
     */
    public static final int TALBEVEL_PROFESSIONAL_COURSE_TAB_FRAGMENT=100;
    public static final int TALBEVEL_SELECT_CLOSED_COURSE_TYPE_FRAGMENT=103;
    public static final int TALBEVEL_SELECT_PROFESSIONAL_COURSE_TYPE_FRAGMNT=102;
    /**
     * Each of these boolean flags starts false and is shared process-wide. A flag set on one path
     * stays set for every later reader until some code resets it.
     */
    public static boolean QUIZ_BROWSER_OPEN=false;
    public static long ASSIGNMENT_REMINDER_OFLOAD_TIME=120000;
    public static boolean FROM_ASSIGNMENT_VIEW_ONLY=false;

    public static boolean THIRD_PART_INVOKE=false;
    public static boolean THIRD_PART_INVOKE_NOTIFICATION=false;
    public static boolean FROM_NOTIFICATION=false;
    public static boolean WEB_BROSER_OPENED=false;
    /**
     * Not final, so the value here is only the initial one. Any code can replace it at runtime,
     * and every reader then sees the new text.
     */
    public static String APPLICATION_NAME = "";
    public static String APP_NAME = "";
    /**
     * A constant, so the paths built from it above at class initialization read its value and
     * not null.
     */
    public static final String FOLDER_NAME = "talbevel";
    public static String UPDATE_FOLDER_NAME = "";
    public static String LOG_FILE_NAME = "";
    public static String DB_NAME = "";
    public static String APPLICATION_LABEL_NAME = "";
    /**
     * Holds the same text as APP_PARENT_MEMBER, "student", so the two compare equal with equals
     * while neither has been reassigned. Both are non-final, so that equality can break once
     * either one is changed.
     */
    public static String STUDENTROLE = "student";
    /**
     * Keys compare by exact, case-sensitive text. For example, BUNDLE_KEY_CM_ID is "cmId", so a
     * lookup with "cmid" or "cm_id" would miss it.
     */
    public static final String BUNDLE_KEY_COURSE_ID = "course_id";
    public static final String BUNDLE_KEY_COURSE_NAME = "course_name";
    public static final String BUNDLE_KEY_TOPIC_ID = "topic_id";
    public static final String BUNDLE_KEY_TOPIC_NAME = "topic_name";
    public static final String BUNDLE_KEY_CM_ID = "cmId";
    public static final String BUNDLE_KEY_ASSIGNMENT_ID = "assignment_id";
    public static final String BUNDLE_KEY_ASSIGNMENT_NAME = "assignment_name";
    public static final String BUNDLE_KEY_ASSIGNMENT_DETAILS = "assignment_details";
    public static final String BUNDLE_KEY_ASSIGNMEN_SUBMIT_STATUS = "assignment_submitted";
    public static final String CONFIGURATION_KEY_LOGIN_USER_VALUE = "login_user_value";
    public static String APPLICATION_PACKAGE_NAME="";
    public static String currentClassName = "";
    public static boolean PIN_USER = false;
    public static boolean studentClassRoomScreen = false;
    /**
     * Changing one of these values changes the name that every user of the constant reads or
     * writes. Wherever a name is used against stored data, it has to stay in step with the tables
     * already saved on a device.
     */
    public static final String DB_COLUMN_USER_ID = "user_id";
    public static final String DB_COLUMN_USER_SERVER_ID = "user_server_id";
    public static final String DB_COLUMN_ID = "id";
    public static final String  DB_COLUMN_FIRST_NAME = "first_name";
    public static final String  DB_COLUMN_LAST_NAME = "last_name";
    public static final String  DB_COLUMN_EMAIL  = "email";
    public static final String  DB_COLUMN_USER_NAME = "user_name";
    public static final String  DB_COLUMN_PASSWORD = "password";
    public static final String  DB_COLUMN_ROLE = "role";
    public static final String DB_COLUMN_COUNTRY ="country";
    public static final String DB_COLUMN_INTEREST ="interest";
    public static final String DB_COLUMN_CITY ="city";
    public static  final String DB_COLUMN_ADDRESS ="address";
    public static  final String DB_COLUMN_PHONE_1 ="phone1";
    public static  final String DB_COLUMN_PHONE_2 ="phone2";
    public static  final String DB_COLUMN_IMAGE ="image";
    public static final String DB_COLUMN_LASTACCESS ="lastaccess";
    public static final String DB_COLUMN_FACEBOOK ="facebook";
    public static final String DB_COLUMN_TWITTER ="twitter";
    public static final String DB_COLUMN_LINKEDIN ="linkedin";
    public static final String DB_COLUMN_CURRENCY ="currency";
    public static final String DB_COLUMN_GROUPS ="groups";
    public static final String DB_COLUMN_ENROLLED_COURSES ="enrolled_courses";
    public static final String DB_COLUMN_HOME_LATTITUDE="home_lattitude";
    public static final String DB_COLUMN_HOME_LONGITUDE="home_longitude";
    public static final String DB_COLUMN_TOKEN="token";
    public static final String DB_COLUMN_PHOTO_URL="photo_url";
    public static final String DB_COLUMN_WALLET_BALANCE="walletBalance";
    public static final String DB_COLUMN_SERVER_UPDATE_FLAG="server_update_flag";
    public static final String DB_COLUMN_IMAGE_UPDATED_FLAG = "image_updated_flag";
    public static final String DB_COLUMN_DEVICE_PREPARE_ISSYNC = "device_prepare_issync";
    public static final String DB_COLUMN_DEVICE_PREPARED_FINAL_STATUS = "device_prepared_final_status";
    public static final String DB_COLUMN_USER_MODIFIED_TIME = "user_modified_time";
    /**
     * These selectors are mutable Strings whose values equal their own names. Compare them with
     * equals rather than ==, because a reassigned field or a string built at runtime is not
     * guaranteed to be the same object as the literal.
     */
    public static String CONVERT_TO_ONLY_DATE = "CONVERT_TO_ONLY_DATE";
    public static String CONVERT_TO_ONLY_TIME = "CONVERT_TO_ONLY_TIME";

    public static String CONVERT_TO_DATE_TIME = "CONVERT_TO_DATE_TIME";
    /**
     * A non-final int, so any code can change it at runtime. Every calculation that reads it
     * afterwards uses the new value.
     */
    public static int MAKE_LOCAL_SERVER_ID_DIFFRENCE = 100000;
    public static String CHECK_PACKAGE_NAME = "";

    /**
     * Numbers held as text, so numeric use has to parse them. For example, Integer.parseInt turns
     * "1024" into 1024 and "500" into 500, and it throws NumberFormatException if a field is
     * reassigned to text that is not digits.
     */
    public static String ONLINE_TEXT_DEFAULT_WORDLIMIT="500";
    public static String UPLOAD_FILE_MAXFILESUBMISSIONS="1";
    public static String UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES="1024";
    public static String NAVIGATED_URL = "";
    /**
     * Explicitly null, unlike the empty-text defaults nearby. Calling a method on it before
     * something assigns a stack name throws NullPointerException.
     */
    public static String STACK_NAME=null;
    public static boolean TEACHER_NOT_CONNECTED_FLAG = false;
    public static boolean FILE_CHOOSER = false;
    /**
     * A long, so it mixes with other long values without a cast. Like the other non-final fields,
     * any code can change it at runtime.
     */
    public static long CLICK_TIME = 1000L;

    /**
     * Process-wide boolean switches that start false. Code that tests them sees the last write
     * from anywhere in the app, so each code path that sets one needs a matching reset.
     */
    public static boolean START_SERVICE_FLAG = false;
    public static boolean START_SYNC_FLAG = false;
    public static boolean SYNC_TEMP_FLAG = false;
    public static boolean MEMBER_SITE_INFO_COMPLETE = false;

    public static final String DB_TABLE_USER = "user";
    public static final String DB_TABLE_CONFIGUARATION = "configuration";
    public static final String DB_TABLE_SECURE_VIDEO = "secure_video";
    public static final String DB_TABLE_TRAINING_DATA = "training_data";
    /**
     * These function-name strings are not final, so the text used at a call can differ from the
     * initializer if something reassigns it. The prefixes differ between entries, so copy each
     * value exactly as written.
     */
    public static String GET_QUIZ_REVIEW_MODIFIED_TIME_LIST ="local_melimucourse_get_updated_quiz_attempt_List";
    public static String GET_QUIZ_REVIEW_DETAIL_LIST=  "local_talbevel_app_get_quiz_attempt_detail";
    public static String GET_QUIZ_QUESTION_DETAIL_LIST= "local_melimucourse_get_quiz_question_detail";
    public static String GET_SURVEY_RESPONSE_CHECKSUM = "local_melimucourse_qsurvey_view_response_checksum";
    public static String GET_ASSIGNMENT_MODIFIED_TIME_LIST = "local_melimucourse_get_assignment_List";
    public static String GET_ASSIGNMENT_SUBMIT_STATUS_DATA = "local_melimucourse_course_topic_activity_submitstatus";
    public static String GET_FORUM_MODIFIED_TIME_LIST = "local_melimucourse_get_forums_List";
    public static String GET_FORUM_DISCUSSION_CHECKSUM = "local_melimucourse_get_forum_discussions_checksum";
    public static String GET_FORUM_DISCUSSION_POST_CHECKSUM = "local_melimucourse_get_discussions_post_checksum";
    public static String ADD_CHAT_POST = "local_melimucourse_add_chat_room_post";
    /**
     * Default values that stay in place unless some code overwrites them at runtime. Overwriting
     * one affects every later reader in the process.
     */
    public static String UTM_SOURCE = "organic";
    public static String UTM_MEDIUM = "None";
    public static String UTM_CAMPAIGN = "None";
    public static String ORGANIZATION = "None";
    public static boolean FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH=false;
    public static final String DB_TABLE_USER_SETTING = "user_setting";
    public static final String DB_TABLE_USER_CREDIT = "user_credit";
    public static final String DB_TABLE_SYNC_TABLE = "sync_table";
    public static final String DB_TABLE_ASSIGNMENT_SUBMIT="assignment_submit";
    public static final String DB_TABLE_ASSIGNMENT_GRADE_DETAIL="assignment_grade_detail";
    public static final String DB_TABLE_ASSIGNMENT_GRADE_FILES="assignment_grade_files";
    public static final String DB_TABLE_SYNC_IMAGE = "sync_image";
    public static final String DB_TABLE_ACTIVITIES_CONFIG="activities_config";
    public static final String DB_TABLE_COMPANY="company";

    public static final String DB_TABLE_QUIZ_USER = "quiz_user";
    public static final String DB_TABLE_QUIZ = "quiz";
    public static final String DB_TABLE_ACTIVITIES = "activities";
    public static final String DB_TABLE_ACTIVITIES_MODULE = "activities_module";
    public static final String DB_TABLE_MODULE_LABEL = "module_label";
    public static final String DB_TABLE_MENUS = "menus";
    public static final String DB_TABLE_MY_ANSWER = "my_answer";
    /**
     * Starts with no text and is not final, so it only holds a token after some code assigns one.
     * Check it before use.
     */
    public static String GCM_REGISTER_TOKEN_STUDENT ="";
    public static String EXTERNAL_PAGE_HEADER_TEXT ="";
    public static String EXTERNAL_PAGE_URL ="";
    /**
     * Final keys, unlike the mutable service names above. Their text is fixed at compile time, so
     * anything already stored under these keys stays reachable across runs.
     */
    public static final String CONFIGURATION_KEY_LAST_LOGOUT_USERNAME = "last_logout_username";
    public static final String CONFIGURATION_KEY_CENTERAL_SERVER_LOGIN_TYPE = "central_server_login_type";
    public static final String CONFIGURATION_KEY_CENTRAL_SERVER_LOGIN_USER = "central_server_login_user";
    /**
     * APP_MEMBER and APP_PARENT_MEMBER are reassignable role texts. A role check that uses equals
     * against them follows their current values, not necessarily the initial "student" and
     * "member".
     */
    public static String APP_PARENT_MEMBER="student";
    public static String APP_MEMBER="member";
    /**
     * Held as the text "0", not the number 0. Comparing it with an int requires parsing first, and
     * comparing it with another String requires equals.
     */
    public static String REQUEST_TAG="0";

}
