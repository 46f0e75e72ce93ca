/*
 * Keeps the app's local SQLite schema in a database file under internal storage. prepareDatabase
 * opens or creates that file, compares its stored user version with 4, and in one transaction
 * either builds the full schema through onCreate or brings an older file forward through
 * onUpgrade. onCreate calls the create*Tables group methods one after another. Many tables come in
 * variants picked by the APP_NAME constant (compared ignoring case) and by BUILD_CONFIG. The
 * constructor fills the static paths and the logger that later calls rely on, so an instance must
 * exist before prepareDatabase or any hook runs.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Extends SQLiteOpenHelper, so the framework can also call onCreate and onUpgrade for the database
 * named DB_NAME at version 4 in the app's default database folder. prepareDatabase calls the same
 * two hooks by hand for a file it opens itself. The group methods are public final and most of
 * their tables use plain CREATE TABLE, so calling one on a database that already holds those
 * tables throws on the first existing table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set once, as the last step of the constructor, to the log4j logger for ApplicationUtil.
     * prepareDatabase and onUpgrade write their version-trace lines through it at warn level.
     */
    public final org.apache.log4j.Logger logger;
    /**
     * onUpgrade reads this field and nothing else does. It gates the ALTER steps, which run only
     * when the newVersion argument equals it. The super call and prepareDatabase both pass the
     * literal 4. If this field became 5 while they still passed 4, newVersion == version would be
     * false and every ALTER step would be skipped.
     */
    public int version = 4;


    /**
     * Static, so every construction replaces the instance shared by all helpers. onCreate's two
     * catch blocks pass their exceptions to it.
     */
    public static AppLogger logHandler;
    /**
     * Set by the constructor and set again by prepareDatabase. createProfessionalTables passes it
     * to ApplicationUtil.checkApplicationPackage to choose a table variant, so onCreate sees
     * whichever context was stored last.
     */
    public Context context = null;
    /**
     * Static base folder, taken from ApplicationUtil.getInternalStoragePath each time a helper is
     * built. prepareDatabase puts the database folder under it, and updateFolderPath is built from
     * it.
     */
    public static String storagePath;
    /**
     * Static. It ends with a separator: storagePath, separator, UPDATE_FOLDER_NAME, separator.
     * onUpgrade deletes this whole folder after a schema upgrade, and it checks for null because
     * the field is static.
     */
    public static String updateFolderPath;

    /**
     * Passes DB_NAME, a null cursor factory (so the default cursors are used) and version 4 to
     * SQLiteOpenHelper. Nothing is opened here, since the framework helper opens its database only
     * on first use. The statics are overwritten on every construction.
     */
    public DatabaseHelper(Context context) {
        super(context, ApplicationConstant.DB_NAME, null, 4);
        logHandler =new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        // Must run before the next assignment to updateFolderPath, which concatenates storagePath.
        // In the other order the folder path would be built from the previous value, or from null
        // on first use.
        storagePath = ApplicationUtil.getInternalStoragePath();
        this.context = context;
        // With storagePath S, the result is S + separator + UPDATE_FOLDER_NAME + separator.
        // onUpgrade turns this string into a File and removes the folder recursively.
        updateFolderPath = storagePath + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;
        logger = Logger.getLogger(ApplicationUtil.class);
    }


    /**
     * Opens the database file under storagePath directly, not through getWritableDatabase, and
     * repeats the version handshake by hand. A stored version of 0 leads to onCreate, a lower
     * version to onUpgrade, and an equal version to nothing. Every exception is caught and logged
     * inside, so the method returns normally whether or not the schema work succeeded, and callers
     * cannot tell the two apart from the return.
     */
    public void prepareDatabase(Context context) {
        // Replaces the stored context before any hook runs, so createProfessionalTables, reached
        // through onCreate below, uses the context passed to this call rather than the one from
        // the constructor.
        this.context = context;
        SQLiteDatabase db = null;
        // The outer try exists only for its finally block, which closes the database on every
        // path. That includes the equal-version path and the read-only throw, where the inner
        // finally is never entered.
        try {
            try {
                // The two-argument File constructor resolves FOLDER_NAME under storagePath. The
                // folder and any missing parents must exist before openOrCreateDatabase, which
                // creates only the database file itself.
                File moodlelDir = new File(storagePath,
                        File.separator
                                + ApplicationConstant.FOLDER_NAME
                                + File.separator);
                if (!moodlelDir.exists())
                    moodlelDir.mkdirs();

                // Builds the same folder by string concatenation and appends DB_NAME. The result
                // is the full path of the file this method manages, separate from the one
                // SQLiteOpenHelper manages under the same name.
                File file = new File(
                        storagePath
                                + File.separator + ApplicationConstant.FOLDER_NAME
                                + File.separator + ApplicationConstant.DB_NAME);
                // Logs the resolved file path and the storage root on two lines. This helps when
                // the storage root differs between devices.
                logger.warn("database file location path" + file.getPath() + "\n" + storagePath);
                // Creates an empty database when the file is missing. A new file reports user
                // version 0, which sends control to the onCreate branch below.
                db = SQLiteDatabase.openOrCreateDatabase(file, null);

                // getVersion reads SQLite's user_version header value. This is the same number
                // that setVersion writes at the end of a successful create or upgrade.
                int oldVersion = db.getVersion();
                int newVersion = 4;
                // Only a differing version needs work. A file already at 4 skips straight to the
                // else branch and is closed by the outer finally.
                if (oldVersion != newVersion) {
                    // Checked before beginTransaction, so the throw never reaches the inner
                    // finally. The catch below logs it, and the outer finally closes the handle.
                    if (db.isReadOnly()) {
                        throw new SQLiteException(
                                "Can't upgrade read-only database from version "
                                        + db.getVersion() + " to " + newVersion);
                    } else {
                        logger.warn("apk database else database not readonly "
                                + oldVersion + " newVersion= " + newVersion);
                    }

                    // The create or upgrade work and setVersion share one transaction. If
                    // onUpgrade throws, endTransaction runs without setTransactionSuccessful, the
                    // changes and the version bump are rolled back, and the next call sees the old
                    // version and tries again.
                    db.beginTransaction();
                    try {
                        if (oldVersion == 0) {
                            onCreate(db);
                            logger.warn("apk database created " + oldVersion
                                    + " newVersion= " + newVersion);
                        } else if (oldVersion <= newVersion) {
                            if (oldVersion < newVersion) {
                                logger.warn("apk database upgraded "
                                        + oldVersion + " newVersion= "
                                        + newVersion);
                                onUpgrade(db, oldVersion, newVersion);
                            } else {
                                logger.warn("apk database else "
                                        + oldVersion + " newVersion= "
                                        + newVersion);
                            }

                        }
                        // Written inside the transaction so that the schema change and the stored
                        // version are committed together. This runs for the create, upgrade and
                        // higher-version cases alike.
                        db.setVersion(newVersion);
                        // Marks the transaction for commit. Without this call, endTransaction in
                        // the finally block would roll back everything done since
                        // beginTransaction.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                        if (db != null)
                            db.close();
                    }
                } else {
                    logger.warn("apk database else new version is equal "
                            + oldVersion + " newVersion= " + newVersion);

                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);

            }
        } finally {
            // Runs after the catch, so the handle is released even when logging fails. db stays
            // null if openOrCreateDatabase itself threw.
            if (db != null)
                db.close();
        }

    }

    // Runs the given statements one after another in order.
    private static void execStatements(SQLiteDatabase db, String... sqls) {
        // Each string goes to its own execSQL call, in argument order. The first one that throws
        // propagates out and leaves the remaining strings unrun. An empty argument list does
        // nothing.
        for (String query : sqls) {
            db.execSQL(query);
        }
    }

    /**
     * Creates the module, activity, assignment, announcement, answer, award, inbox and wall
     * tables. Which variant of several tables is built depends on APP_NAME. The indexes at the end
     * come after both branches because each branch creates the three tables they reference.
     */
    public final void createActivityTables(SQLiteDatabase db) {
        // activities_module already has the video_id column here. onUpgrade's step for stored
        // versions up to 2 adds the same column to older files, so a change to this column list
        // needs the matching ALTER kept in step.
        execStatements(db,
                "CREATE TABLE 'activities_module' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL,'cmid' INTEGER, "
                        + "'activity_id' INTEGER, 'section' VARCHAR, "
                        + "'sequence' VARCHAR, 'name' VARCHAR,"
                        + "'type' VARCHAR,'type_label' VARCHAR,'type_icon' VARCHAR,'actions' VARCHAR,'web_view_url' VARCHAR,"
                        + "'idnumber' VARCHAR,'visible' INTEGER,'completion' INTEGER, 'score' INTEGER,"
                        + "'availability' VARCHAR,'completion_status' INTEGER, 'start_date' VARCHAR, 'end_date' VARCHAR,"
                        + " 'course_id' VARCHAR, 'position' INTEGER,'cm_course_visibility' BOOL DEFAULT true,"
                        + " 'cm_availablity' BOOL DEFAULT true, 'cm_availablity_msg' VARCHAR, "
                        + "'time_modified' TIMESTAMP,'user_id' VARCHAR,'video_id' VARCHAR)");
        // The app name "student", in any letter case, gets activities_users without the graded and
        // submitted counters. Every other app name gets the two extra integer columns, both
        // defaulting to 0. Both variants index server_id.
        if (ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
            execStatements(db, "CREATE TABLE 'activities_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR,"
                            + " 'server_id' INTEGER, "
                            + "'is_read' INTEGER NOT NULL  DEFAULT 0, "
                            + "'is_submit' VARCHAR  DEFAULT 0,"
                            + "'submitstatus' VARCHAR DEFAULT 0, "
                            + "'cmid' INTEGER, 'mod_name' VARCHAR "
                            + "DEFAULT assignment)",
                    "CREATE INDEX IF NOT EXISTS activitiesusers_server_id ON activities_users(server_id)");
        } else {
            execStatements(db, "CREATE TABLE 'activities_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR,"
                            + " 'server_id' INTEGER, "
                            + "'is_read' INTEGER NOT NULL  DEFAULT 0, "
                            + "'is_submit' VARCHAR  DEFAULT 0,"
                            + "'submitstatus' VARCHAR DEFAULT 0, "
                            + "'cmid' INTEGER, 'mod_name' VARCHAR"
                            + " DEFAULT assignment,'graded' INTEGER DEFAULT 0,'submitted' INTEGER DEFAULT 0)",
                    "CREATE INDEX IF NOT EXISTS activitiesusers_server_id ON activities_users(server_id)");
        }

        // activities_config and activities_checksum have the same shape for every app name. The
        // checksum table holds one checksum per course, topic, activity type and user combination
        // as plain columns, with no uniqueness constraint on them.
        execStatements(db, "CREATE TABLE 'activities_config' ('id' INTEGER PRIMARY KEY "
                        + " NOT NULL , 'assignment_server_id' INTEGER NOT NULL  DEFAULT 0,"
                        + " 'word_limit' DOUBLE DEFAULT 0 ,'is_word_limit_enabled' BOOL DEFAULT false , "
                        + "'is_online_type' BOOL DEFAULT false , 'is_file_type' BOOL DEFAULT false,"
                        + "'max_file_submissions' INTEGER DEFAULT 0,max_submission_size_bytes VARCHAR DEFAULT 0,"
                        + "'mod_name' VARCHAR DEFAULT assignment )",

                "CREATE TABLE 'activities_checksum' ('id' INTEGER PRIMARY KEY  NOT NULL ,'course_id' VARCHAR, 'topic_id' INTEGER,'activity_type' VARCHAR ,'activity_user_checksum' VARCHAR, 'user_id' INTEGER)");

        // Announcement rows use an AUTOINCREMENT key and keep the server's announcement_id in its
        // own column, so the same server announcement could be stored twice unless callers check
        // first.
        db.execSQL("CREATE TABLE 'announcements' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                + " NOT NULL ,"
                + " 'announcement_id' INTEGER, 'subject' VARCHAR, 'discription' VARCHAR, 'role' VARCHAR,"
                + " 'url' VARCHAR, 'is_read' VARCHAR,"
                + " 'create_time' TIMESTAMP,'markread_user_id' VARCHAR)");

        // Per-activity marks for a user, with the course and topic names copied in beside their
        // ids. Readers can show a mark without joining the course or topic tables.
        db.execSQL("CREATE TABLE 'assignment_marks' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                + " NOT NULL , 'course_id' INTEGER, 'course_name' VARCHAR,"
                + " 'topic_id' INTEGER, 'topic_name' VARCHAR, 'activity_server_id' VARCHAR,"
                + " 'activity_name' VARCHAR, 'available_from' TIMESTAMP, "
                + "'available_till' TIMESTAMP, 'user_marks' INTEGER, "
                + "'hightest_marks' INTEGER, 'avg_marks' INTEGER,"
                + " 'resubmit' VARCHAR, 'type' VARCHAR,'modifiedtime' TIMESTAMP,"
                + " 'cmid' VARCHAR, 'user_id' VARCHAR, 'grading_time' VARCHAR)");

        // Student and parent builds get answer with a choice_group column. Other builds instead
        // get is_sync defaulting to 1 and edit_or_delete defaulting to N, which hold local edit
        // state for answers.
        if (ApplicationConstant.APP_NAME.equalsIgnoreCase("student") || ApplicationConstant.APP_NAME.equalsIgnoreCase("parent")) {
            db.execSQL("CREATE TABLE 'answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT"
                    + " NULL, 'q_server_id' INTEGER, 'ans_server_id' INTEGER, "
                    + "'is_correct' INTEGER DEFAULT 0, 'choiceanswer' VARCHAR, "
                    + "'choice_answer_feedback' VARCHAR, grade VARCHAR(255),"
                    + "choice_group integer default 0,choicequestion VARCHAR)");
        } else {
            db.execSQL("CREATE TABLE 'answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                    + " NOT NULL, 'q_server_id' INTEGER, 'ans_server_id' INTEGER, "
                    + "'is_correct' INTEGER DEFAULT 0, 'choiceanswer' VARCHAR, "
                    + "'choice_answer_feedback' VARCHAR, grade VARCHAR(255), "
                    + "is_sync integer default 1, edit_or_delete VARCHAR default N, choicequestion VARCHAR )");
        }

        // Creates the badge table, the admin message inbox and the analytic log in one batch. A
        // failure in any string stops the ones after it, and the exception leaves this method.
        execStatements(db,
                "CREATE INDEX IF NOT EXISTS answer_q_server_id ON answer(q_server_id);"
                        + "CREATE INDEX IF NOT EXISTS course_server_id ON course(course_server_id)",
                "CREATE TABLE 'award_and_achievement' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL,'uninque_id' VARCHAR, 'uniquehash' VARCHAR, 'dateissued' VARCHAR , 'dateexpire' VARCHAR, 'visible' VARCHAR , 'name' VARCHAR,'description' VARCHAR,'timecreated' VARCHAR,'usercreated' VARCHAR,'usercreatername' VARCHAR ,'issuername' VARCHAR,'issuerurl' VARCHAR,'badgeexpiry' VARCHAR,'courseid' VARCHAR,'badgesubject' VARCHAR,'badgestatus' VARCHAR,'badgeImageUrl' VARCHAR,'criteria' VARCHAR,'type' VARCHAR,'typeId' VARCHAR,'evidance' VARCHAR, 'badgeLogoName' VARCHAR, 'user_id' VARCHAR)",
                "CREATE TABLE 'admin_message_inbox' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL , "
                        + "'server_id' INTEGER, "
                        + "'useridfrom' INTEGER, 'useridto' INTEGER, "
                        + "'subject' VARCHAR, 'fullmessage' TEXT, 'type' VARCHAR,"
                        + " 'sendername' VARCHAR, 'timecreated' TIMESTAMP, "
                        + "'is_sync' VARCHAR DEFAULT 'Y', 'role' VARCHAR, "
                        + "'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP"
                        + " DEFAULT 0, 'is_deleted' VARCHAR DEFAULT N,"
                        + "'mod_name' VARCHAR DEFAULT message,"
                        + "'message_type' INTEGER DEFAULT 0,"
                        + "'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp)",

                "CREATE TABLE analytic_log ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'topic_log' VARCHAR,'is_sync' VARCHAR,'user_id' VARCHAR)");
        // activity_notification and activity_wall below have identical column lists. Code that
        // copies rows between them depends on this, so a column added to one should be added to
        // the other.
        db.execSQL("CREATE TABLE 'activity_notification' ('id' INTEGER PRIMARY KEY  NOT NULL ,"
                + "'entity_id' VARCHAR, 'activity_type' VARCHAR,"
                + "'activity_value' VARCHAR,'user_id' INTEGER,'modified_time' VARCHAR,"
                + "'hide_activity' INTEGER ,'activity_class_name' VARCHAR,'sync_id' TIMESTAMP default 0,'show_as_notification' INTEGER ,'is_seen' INTEGER,'event_name' VARCHAR,'show_as_summary' VARCHAR DEFAULT 0)");
        db.execSQL("CREATE TABLE 'activity_wall' ('id' INTEGER PRIMARY KEY  NOT NULL ,"
                + "'entity_id' VARCHAR, 'activity_type' VARCHAR,"
                + "'activity_value' VARCHAR,'user_id' INTEGER,'modified_time' VARCHAR,"
                + "'hide_activity' INTEGER ,'activity_class_name' VARCHAR,'sync_id' TIMESTAMP default 0,"
                + "'show_as_notification' INTEGER ,'is_seen' INTEGER,'event_name' VARCHAR,'show_as_summary' VARCHAR DEFAULT 0)");

        // Every app name other than student or parent takes this branch. It builds the fuller
        // activities table, whiteboard_files (created nowhere else in this class), and assignment
        // tables that carry submitter, feedback, grade and whiteboard columns.
        if (!(ApplicationConstant.APP_NAME.equalsIgnoreCase("student") || ApplicationConstant.APP_NAME.equalsIgnoreCase("parent"))) {
            // This variant adds grading-scale, sync, block and edit columns (grade_type,
            // grade_scale, isSync, block_id, edit_or_delete, update_string and more) to the shared
            // assignment settings. The shorter else variant omits them.
            execStatements(db, "CREATE TABLE 'activities' ('id' INTEGER PRIMARY KEY  NOT NULL , "
                            + "'server_id' INTEGER, "
                            + "'topic_server_id' INTEGER, 'cmid' INTEGER,"
                            + " 'mod_url' VARCHAR, 'name' VARCHAR,"
                            + " 'mod_name' VARCHAR, 'type' VARCHAR,"
                            + " 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,"
                            + " description VARCHAR,'resubmitflag' VARCHAR, 'calender_uri' VARCHAR,"
                            + "'search_index' VARCHAR, 'modified_time' TIMESTAMP ,"
                            + " 'topic_name' VARCHAR, 'sequence' INTEGER default 0 ,"
                            + " 'visible' INTEGER default 1,'preventlate' INTEGER default 1,"
                            + "course INTEGER,nosubmissions INTEGER,submissiondrafts INTEGER,"
                            + "sendnotifications INTEGER,sendlatenotifications INTEGER,sendstudentnotifications INTEGER,grade INTEGER,"
                            + "'timemodified' TIMESTAMP,completionsubmit INTEGER,cutoffdate INTEGER,teamsubmission INTEGER,"
                            + "requireallteammemberssubmit INTEGER,teamsubmissiongroupingid INTEGER,blindmarking INTEGER,revealidentities INTEGER,"
                            + "attemptreopenmethod VARCHAR,maxattempts INTEGER,markingworkflow INTEGER,markingallocation INTEGER,"
                            + "requiresubmissionstatement INTEGER,"
                            + "'grade_type' VARCHAR,'grade_scale' VARCHAR,'grade_max_point' VARCHAR,'grading_method_max_point' VARCHAR , "
                            + "'isSync' INTEGER default 1 , 'block_id' INTEGER DEFAULT 0 ,"
                            + "'feedback_type' VARCHAR DEFAULT temp,'edit_or_delete' VARCHAR DEFAULT N , "
                            + "'update_string' VARCHAR DEFAULT 0 , 'display_description' VARCHAR DEFAULT 1 ,"
                            + "'user_id' VARCHAR ,fileurl VARCHAR DEFAULT 'null' ,filename VARCHAR DEFAULT 'null' ,"
                            + "file_id VARCHAR DEFAULT 'null' ,contentsize INTEGER default 0,file_local_path VARCHAR DEFAULT 'null',"
                            + "status INTEGER DEFAULT 0)",
                    "CREATE TABLE 'whiteboard_files' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                            + "'video_id'  INTEGER ,  "
                            + "'course_id' VARCHAR, 'topic_id' VARCHAR, 'touch_file_path' VARCHAR,'audio_file_path' VARCHAR,"
                            + "'file_title' VARCHAR ,'file_desc' VARCHAR , 'current_timestamp' INTEGER, 'status' INTEGER DEFAULT 0, "
                            + "'user_id' VARCHAR,'record_file_path' VARCHAR,'record_file_width' VARCHAR,'record_file_height' VARCHAR,'record_file_position' VARCHAR,"
                            + "'record_video_rotate' INTEGER DEFAULT 0,'record_enable' INTEGER DEFAULT 1,"
                            + "'video_width_resol' INTEGER DEFAULT 0,'video_height_resol' INTEGER DEFAULT 0,"
                            + "'whiteboard_video_type' VARCHAR DEFAULT 'whiteboard',submit_id INTEGER DEFAULT 0)",

                    "CREATE TABLE 'assignment_submit' ('id' INTEGER PRIMARY KEY "
                            + " AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'server_id' INTEGER,"
                            + " 'mod_name' VARCHAR, 'type' VARCHAR, 'available_time' VARCHAR,"
                            + " 'text' TEXT, 'status' VARCHAR , 'user_id' VARCHAR,"
                            + " 'is_submit' VARCHAR, 'submit_id'VARCHAR,"
                            + " 'file_name' VARCHAR,"
                            + "'submit_user_id' VARCHAR,'feeback_files' VARCHAR,'grade_comment' VARCHAR,'grade' VARCHAR)",

                    "CREATE TABLE 'assignment_grade_detail' ('id' INTEGER PRIMARY KEY "
                            + " AUTOINCREMENT  NOT NULL , 'userid' INTEGER, "
                            + "'assignment_server_id' INTEGER NOT NULL, 'attemptnumber' INTEGER, "
                            + "'timecreated' DATETIME, 'timemodified' DATETIME,"
                            + " 'submissionstatus' VARCHAR, 'gradingstatus' VARCHAR,"
                            + " 'onlinetext' TEXT, 'grade' VARCHAR, "
                            + "'gradedon' DATETIME, 'gradedby' VARCHAR, 'feedbackcomment' TEXT, "
                            + "'mod_name' VARCHAR,'submit_user_id' VARCHAR)");
            // Grade files here carry submit_user_id as text and a local file path. The else branch
            // stores submit_user_id as an integer defaulting to 0 and adds mod_name.
            db.execSQL("CREATE TABLE 'assignment_grade_files' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , "
                    + "'assignment_server_id' INTEGER, "
                    + "'file_id' INTEGER, 'module_file_type' VARCHAR, "
                    + "'file_url' VARCHAR, 'file_size' INTEGER, "
                    + "'user_id' INTEGER, 'file_name' VARCHAR,"
                    + "'submit_user_id' VARCHAR,'file_local_path' VARCHAR,'status' INTEGER DEFAULT 0)");

            // The only assignment_comment variant with whiteboard_params, defaulting to the text
            // '0'. The else branch is otherwise the same.
            db.execSQL("CREATE TABLE 'assignment_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                    + " 'server_id' VARCHAR, 'assign_id' VARCHAR, "
                    + "'submit_id' VARCHAR,'content' VARCHAR ,"
                    + "'time_created' INTEGER,  'user_id' VARCHAR,"
                    + "'sync_status' INTEGER DEFAULT 1, 'flag' VARCHAR, "
                    + "'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, "
                    + "'uploaded_file_name' VARCHAR DEFAULT temp , "
                    + "'whiteboard_params' VARCHAR DEFAULT '0')");
        } else {
            // Student and parent builds get assignment_comment without whiteboard_params. Queries
            // shared by all builds cannot select that column.
            db.execSQL("CREATE TABLE 'assignment_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                    + " 'server_id' VARCHAR, 'assign_id' VARCHAR, "
                    + "'submit_id' VARCHAR,'content' VARCHAR ,"
                    + "'time_created' INTEGER,  'user_id' VARCHAR,"
                    + "'sync_status' INTEGER DEFAULT 1, 'flag' VARCHAR, "
                    + "'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, "
                    + "'uploaded_file_name' VARCHAR DEFAULT temp)");

            // The student and parent activities table keeps the assignment settings and file
            // columns but has no grade_type, grade_scale, isSync, block_id or edit_or_delete
            // columns.
            db.execSQL("CREATE TABLE 'activities' ('id' INTEGER PRIMARY KEY  NOT NULL , "
                    + "'server_id' INTEGER, "
                    + "'topic_server_id' INTEGER, 'cmid' INTEGER,"
                    + " 'mod_url' VARCHAR, 'name' VARCHAR,"
                    + " 'mod_name' VARCHAR, 'type' VARCHAR,"
                    + " 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,"
                    + " description VARCHAR,'resubmitflag' VARCHAR, 'calender_uri' VARCHAR,"
                    + "'search_index' VARCHAR, 'modified_time' TIMESTAMP ,"
                    + " 'topic_name' VARCHAR, 'sequence' INTEGER default 0 ,"
                    + " 'visible' INTEGER default 1,'preventlate' INTEGER default 1,"
                    + "course INTEGER,nosubmissions INTEGER,submissiondrafts INTEGER,"
                    + "sendnotifications INTEGER,sendlatenotifications INTEGER,sendstudentnotifications INTEGER,grade INTEGER,"
                    + "'timemodified' TIMESTAMP,completionsubmit INTEGER,cutoffdate INTEGER,teamsubmission INTEGER,"
                    + "requireallteammemberssubmit INTEGER,teamsubmissiongroupingid INTEGER,blindmarking INTEGER,revealidentities INTEGER,"
                    + "attemptreopenmethod VARCHAR,maxattempts INTEGER,markingworkflow INTEGER,markingallocation INTEGER,"
                    + "requiresubmissionstatement INTEGER, "
                    + "display_description VARCHAR DEFAULT 1,'user_id' VARCHAR ,fileurl VARCHAR DEFAULT 'null' ,"
                    + "filename VARCHAR DEFAULT 'null' ,file_id VARCHAR DEFAULT 'null' ,contentsize INTEGER default 0,"
                    + "file_local_path VARCHAR DEFAULT 'null',"
                    + "status INTEGER DEFAULT 0)");


            // The shortest assignment_submit. It has no submitter, feedback or grade columns, and
            // is_submit defaults to 0.
            db.execSQL("CREATE TABLE 'assignment_submit' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , 'topic_id' INTEGER, 'server_id' INTEGER,"
                    + " 'mod_name' VARCHAR, 'type' VARCHAR, 'available_time' VARCHAR,"
                    + " 'text' TEXT, 'status' VARCHAR , 'user_id' VARCHAR,"
                    + " 'is_submit' VARCHAR DEFAULT 0, 'submit_id'VARCHAR,"
                    + " 'file_name' VARCHAR)");


            // Unlike the other branch, this variant has grade_scale and a str_grade column
            // defaulting to the text 'null', and it has no submit_user_id.
            db.execSQL("CREATE TABLE 'assignment_grade_detail' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , 'userid' INTEGER, "
                    + "'assignment_server_id' INTEGER NOT NULL, 'attemptnumber' INTEGER, "
                    + "'timecreated' DATETIME, 'timemodified' DATETIME,"
                    + " 'submissionstatus' VARCHAR, 'gradingstatus' VARCHAR,"
                    + " 'onlinetext' TEXT, 'grade' VARCHAR, 'grade_scale' VARCHAR,"
                    + " 'gradedon' DATETIME, 'gradedby' VARCHAR, 'feedbackcomment' TEXT, "
                    + "'mod_name' VARCHAR, 'str_grade' VARCHAR DEFAULT 'null')");
            // Adds mod_name and gives submit_user_id an integer default of 0. The other branch
            // stores submit_user_id as text with no default.
            db.execSQL("CREATE TABLE 'assignment_grade_files' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , "
                    + "'assignment_server_id' INTEGER, "
                    + "'file_id' INTEGER, 'module_file_type' VARCHAR, "
                    + "'file_url' VARCHAR, 'file_size' INTEGER, "
                    + "'user_id' INTEGER, 'file_name' VARCHAR,"
                    + " 'status' INTEGER DEFAULT 0, 'submit_user_id' INTEGER DEFAULT 0, 'mod_name' VARCHAR)");
        }


        // Both branches above create assignment_submit, assignment_comment and activities. Moving
        // these index statements before the if/else would fail with a missing-table error.
        db.execSQL("CREATE INDEX IF NOT EXISTS assignment_submit_serverid ON assignment_submit(server_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS assignment_comment_serverid ON assignment_comment(assign_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS activities_visible ON activities(visible)");
        db.execSQL("CREATE INDEX IF NOT EXISTS activities_server_id ON activities(server_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS activities_course ON activities(course)");
    }

    /**
     * Creates the bookmark, broadcast and block-module tables with their lookup indexes. book_mark
     * defaults is_read and list_status to 0, and block_module defaults is_sync to Y.
     */
    public final void createBookmarkTables(SQLiteDatabase db) {
        execStatements(db, "CREATE TABLE 'book_mark' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL , "
                        + "'topic_id' INTEGER, "
                        + "'course_id' INTEGER, "
                        + "'file_id' INTEGER, 'user_id' VARCHAR , 'is_read' VARCHAR DEFAULT 0,"
                        + " 'block_unique_id' VARCHAR, 'list_status' VARCHAR DEFAULT 0,"
                        + "'timecreated' TIMESTAMP)",
                "CREATE TABLE 'broadcast' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL , "
                        + "'message_server_id' INTEGER, "
                        + "'user_id' INTEGER, "
                        + "'time_sent' TIMESTAMP, 'message' VARCHAR, "
                        + "'courseID' INTEGER,"
                        + "'mod_name' VARCHAR)",
                "CREATE TABLE 'block_module' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL, 'block_id' VARCHAR, 'topic_id' VARCHAR, "
                        + "'activity_id' VARCHAR, 'activity_type' VARCHAR,"
                        + "'timestamp' TIMESTAMP, 'is_sync' VARCHAR default Y )",
                "CREATE INDEX IF NOT EXISTS book_mark_user_id ON book_mark(user_id)");
        // Indexes the topic and block columns that these tables are filtered by. They run after
        // the batch above, which creates book_mark and block_module.
        db.execSQL("CREATE INDEX IF NOT EXISTS book_mark_topicid ON book_mark(topic_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS block_module_topicid ON block_module(topic_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS block_module_blockid ON block_module(block_id)");
    }

    /**
     * Builds the whole schema on an empty database by calling each group method, with a few tables
     * inline. Each group creates its own indexes after its own tables. Both catch blocks log and
     * do not rethrow, so a caller such as prepareDatabase carries on as if creation had finished.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createActivityTables(db);
            createBookmarkTables(db);
            createCourseTables(db);

            // Device event log. sync_status defaults to 'N' and the user id is stored as text.
            db.execSQL("CREATE TABLE 'device_report_log' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'object_id' VARCHAR, 'module_type' VARCHAR, 'event_name' VARCHAR, 'server_id' VARCHAR, 'sync_status' VARCHAR DEFAULT 'N', 'userId' VARCHAR, 'log_time' TIMESTAMP)");
            // Per-app data usage rows, with Wi-Fi and mobile byte counts stored in separate
            // integer columns and a timestamp per row.
            db.execSQL("CREATE TABLE 'data_usage' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'app_id' INTEGER ,  'wifi_data_usage' INTEGER, 'mobile_data_usage' INTEGER, 'timestamp' TIMESTAMP, 'app_name' VARCHAR, 'package_name' VARCHAR)");

            createEventTables(db);
            createForumTables(db);

            // Graph rows keyed by graphId and tabName, with complete and incomplete counts and a
            // heading for each table.
            db.execSQL("CREATE TABLE 'graph_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'graphId' VARCHAR,'tabName' VARCHAR,'graphLabel' VARCHAR,'complete' INTEGER,'incomplete' INTEGER,'tableHeading' VARCHAR)");
            // communities the user joined (CommunityEntity), with their course row
            db.execSQL("CREATE TABLE 'community_activity_count' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'community_id' INTEGER, 'chat' INTEGER, 'forum' INTEGER, 'quiz' INTEGER, 'file' INTEGER, 'url' INTEGER, 'article' INTEGER, 'discussion' INTEGER, 'participant' INTEGER, 'event' INTEGER, 'org_name' VARCHAR, 'course_currency' VARCHAR, 'course_fee' VARCHAR, 'recomended_duration' VARCHAR, 'community_type' VARCHAR, 'is_certified' VARCHAR, 'fee_type' VARCHAR, 'is_paid' VARCHAR, 'start_date' INTEGER, 'end_date' INTEGER, 'interest' VARCHAR)");

            createLockTables(db);
            createMessageTables(db);
            createNotesTables(db);

            // organization uses a text server_id as its primary key, so inserting a second row
            // with the same server_id raises a constraint error unless a conflict clause is used.
            db.execSQL("CREATE TABLE 'organization' ('server_id' VARCHAR PRIMARY KEY  , 'name' VARCHAR, 'description' VARCHAR, 'logo' VARCHAR, 'email' VARCHAR,'phone' VARCHAR,'facebook' VARCHAR,'twitter' VARCHAR,'linkedin' VARCHAR , 'conferenceId' VARCHAR)");

            createProfessionalTables(db);
            createQuizTables(db);
            createSurveyTables(db);
            createTopicTables(db);
            createUserTables(db);
            // Run last in onCreate. Its IF NOT EXISTS clauses let onUpgrade call the same method
            // on an older file without error.
            createSyncTables(db);

            // Non-student builds get blocks with edit_or_delete and forum_check, plus teacher-side
            // attendance tables. Student builds get a student attendance table, a plainer blocks
            // table and sports_interest instead.
            if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
                db.execSQL("CREATE TABLE 'blocks' ('block_unique_id' "
                        + "VARCHAR,'block_name' VARCHAR,'section_name' "
                        + "VARCHAR, 'keyword' VARCHAR, 'weightage' VARCHAR,"
                        + " 'pause_in_second' INTEGER, 'idle_time_spend' VARCHAR,"
                        + " 'sequence' INTEGER,'summery' VARCHAR,'modifiedtime' TIMESTAMP,"
                        + "'course_server_id' INTEGER,'topic_server_id' INTEGER, 'user_Id'"
                        + " VARCHAR,'percentage' INTEGER, "
                        + "'block_server_id' VARCHAR,'is_sync' VARCHAR DEFAULT 1 "
                        + ",'edit_or_delete' VARCHAR default N , 'forum_check' "
                        + "VARCHAR DEFAULT 1 )");

                // Teacher-side attendance detail: one row per student user id with its reason,
                // status and Wi-Fi id. sync_status defaults to 1.
                db.execSQL("CREATE TABLE 'attendance_detail' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,"
                        + "'student_userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 ,"
                        + " 'update_status' VARCHAR, 'reason' VARCHAR,'attendanceStatus' VARCHAR, "
                        + "'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP,'student_wifi_id' VARCHAR , 'user_qr_code' VARCHAR)");

                db.execSQL("CREATE TABLE 'attendance_record_teacher' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR,'courseid' VARCHAR,"
                        + "'userid' VARCHAR, 'sync_status' VARCHAR DEFAULT 1 ,"
                        + "'attendanceOpenTime' TIMESTAMP, 'attendanceDate' TIMESTAMP, wifi_id VARCHAR )");
            } else {
                // Student-side attendance. The teacher and course ids are integers here, whereas
                // the teacher-side tables store courseid as text.
                db.execSQL("CREATE TABLE 'attendance_detail_student' ('id' INTEGER PRIMARY KEY  "
                        + "AUTOINCREMENT  NOT NULL,'attendance_uninque_id' VARCHAR, "
                        + "'teacher_userid' INTEGER , 'courseid' INTEGER , "
                        + "'attendance_datetime' TIMESTAMP, 'sync_status' VARCHAR DEFAULT 1,"
                        + " 'attendanceStatus' INTEGER"
                        + " ,'attendanceOpenTime' TIMESTAMP,"
                        + "'wifi_id' VARCHAR,'teacher_open_wifiid' VARCHAR,'reason' VARCHAR )");

                db.execSQL("CREATE TABLE 'blocks' ('block_unique_id' VARCHAR,'block_name' VARCHAR,'section_name' "
                        + "VARCHAR, 'keyword' VARCHAR, 'weightage' VARCHAR, 'pause_in_second' INTEGER,"
                        + " 'idle_time_spend' VARCHAR, 'sequence' INTEGER,"
                        + "'summery' VARCHAR,'modifiedtime' TIMESTAMP,'course_server_id' INTEGER,"
                        + "'topic_server_id' INTEGER, 'user_Id' VARCHAR,'percentage' INTEGER, "
                        + "'block_server_id' VARCHAR,'is_sync' VARCHAR DEFAULT 1)");

                // Only student builds have sports_interest. Its is_sync defaults to 'Y', and
                // server and user ids are stored as text.
                db.execSQL("CREATE TABLE 'sports_interest' ( 'id' INTEGER PRIMARY "
                        + "KEY AUTOINCREMENT, 'server_id' TEXT, 'user_id' TEXT,"
                        + " 'interest' VARCHAR , 'availability' VARCHAR, "
                        + "'time_interval' VARCHAR,'is_sync'  VARCHAR DEFAULT 'Y')");
            }
            // Runs the same check on APP_NAME again. student_teacher_msg therefore exists in every
            // build except student.
            if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
                db.execSQL("CREATE TABLE 'student_teacher_msg' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT "
                        + " NOT NULL , 'user_id_from' VARCHAR, 'user_id_to' VARCHAR, 'user_ip_address' VARCHAR,"
                        + "'message' VARCHAR, 'current_timestamp' INTEGER)");
            }

            // video_analytic stores the last played position and the duration per video. Only
            // student builds create it.
            if (ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
                db.execSQL("CREATE TABLE 'video_analytic' (   'id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'topic_id' VARCHAR, 'block_unique_id' VARCHAR,"
                        + "'block_server_id' VARCHAR, 'video_id' VARCHAR,'last_played_time' integer,'video_duration' integer)");
            }


        } catch (SQLiteException e) {
            // On an SQLite error, builds a File from the app folder path and calls delete on it if
            // it exists, then hands the exception to logHandler.
            File f = new File(ApplicationUtil.getTalbevelFolderPath() + File.separator);
            if (f.exists())
                f.delete();

            logHandler.logException(e);

        } catch (Exception exception) {
            // The same handling for any other exception. The path is rebuilt separately in this
            // block, and the delete is again attempted only when the path exists.
            File f = new File(ApplicationUtil.getTalbevelFolderPath() + File.separator);
            if (f.exists()) {
                f.delete();
            }
            logHandler.logException(exception);

        }


    }

    /**
     * Runs from prepareDatabase, and from SQLiteOpenHelper when the framework opens its own file
     * at an older version. The steps use cumulative <= checks, so each step applies to every
     * version at or below its own.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Sets a static flag in ApplicationUtil to true. Nothing in this method clears it again.
        ApplicationUtil.COURSE_DATA_UPDATING = true;
        logger.warn("database version else if top " + oldVersion + " newVersion ==  " + newVersion
                + "Latest --" + version);
        // Each step adds the columns or tables that version was missing, and runs only when
        // the target equals the field version (4). Steps apply in order from the stored version
        // onward; createSyncTables below runs for every version.
        if (oldVersion <= 1 && newVersion == version) {
            // Example: stored version 1 with newVersion 4 runs all three steps. Stored 2 skips
            // this one, and stored 3 runs only the company step. ALTER ... ADD COLUMN throws if
            // the column already exists.
            db.execSQL("ALTER TABLE 'training_data' ADD COLUMN 'montly_week' VARCHAR");
        }
        if (oldVersion <= 2 && newVersion == version) {
            // Adds the same video_id column that createActivityTables now writes into
            // activities_module. A file first built at version 3 or higher already has it, and
            // this step does not run for such a file.
            db.execSQL("ALTER TABLE 'activities_module' ADD COLUMN 'video_id' VARCHAR");
            // Same definition as in createSurveyTables, with IF NOT EXISTS, so new and upgraded
            // files end up with an identical secure_video table.
            db.execSQL("CREATE TABLE IF NOT EXISTS 'secure_video' ('video_id' VARCHAR PRIMARY KEY, "
                    + "'otp' VARCHAR, 'playbackInfo' VARCHAR, 'validupto' TIMESTAMP)");
        }
        if (oldVersion <= 3 && newVersion == version) {
            // Adds the four company columns that createCourseTables already includes. A throw here
            // propagates to prepareDatabase, whose transaction then rolls back every step of this
            // upgrade.
            execStatements(db, "ALTER TABLE 'company' ADD COLUMN 'primary_color' VARCHAR",
                    "ALTER TABLE 'company' ADD COLUMN 'secondary_color' VARCHAR",
                    "ALTER TABLE 'company' ADD COLUMN 'support_email' VARCHAR",
                    "ALTER TABLE 'company' ADD COLUMN 'user_id' VARCHAR");
        }
        // Runs on every upgrade, whatever the versions. All its statements use IF NOT EXISTS, so
        // repeating it is harmless.
        createSyncTables(db);
        // Runs after the schema steps. The folder removal is not part of the database transaction
        // and is not undone if that transaction is later rolled back.
        if (updateFolderPath != null) {
            File updateFolder = new File(updateFolderPath);
            if (updateFolder.exists()) {
                try {
                    // Recursive delete from Commons IO. A failure is only logged at warn level and
                    // does not affect the upgrade.
                    FileUtils.deleteDirectory(updateFolder);
                } catch (Exception e) {
                    logger.warn("Version Folder Not deleted" + e);
                }
            }
        }
    }

    /**
     * Creates the tables written by the sync services and chat, conference poll and session
     * screens: per-service checksums, chat rooms and their messages, conference polls with their
     * choices and submissions, the conferences' details and locations, the session categories,
     * sessions and offline registrations. IF NOT EXISTS lets onUpgrade
     * run it on an older database as well.
     */
    public final void createSyncTables(SQLiteDatabase db) {
        // Every statement here uses IF NOT EXISTS so that onCreate and onUpgrade can both run it.
        // A new table added here needs the same clause, or the upgrade path throws on files that
        // already have the table.
        execStatements(db,
                "CREATE TABLE IF NOT EXISTS 'checksum_users' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'service_name' VARCHAR, 'checksum_value' VARCHAR DEFAULT 0, 'user_id' VARCHAR, "
                        + "'course_id' VARCHAR, 'status' VARCHAR DEFAULT 0)",
                "CREATE TABLE IF NOT EXISTS 'chat_room' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'chatroom_id' VARCHAR, 'course' VARCHAR, 'name' VARCHAR, 'message' VARCHAR, "
                        + "'modified_time' VARCHAR, 'introformat' VARCHAR, 'keepdays' VARCHAR, 'studentlogs' VARCHAR, "
                        + "'chattime' VARCHAR, 'schedule' VARCHAR, 'visible_status' VARCHAR DEFAULT 1, "
                        + "'read_status' VARCHAR DEFAULT 0, 'chat_room_message_checksum' VARCHAR DEFAULT 0, "
                        + "'calender_uri' VARCHAR DEFAULT 'n')",
                "CREATE TABLE IF NOT EXISTS 'chatroom_messages' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'chatroom_id' VARCHAR, 'course_id' VARCHAR, 'server_chat_id' VARCHAR, 'from_user_id' VARCHAR, "
                        + "'user_name' VARCHAR, 'message' VARCHAR, 'created_time' TIMESTAMP, 'sent_status' VARCHAR DEFAULT 0, "
                        + "'message_type' INTEGER DEFAULT 0, 'content_server_id' INTEGER DEFAULT 0, "
                        + "'uploaded_file_name' VARCHAR DEFAULT temp, 'reply_chat_server_id' VARCHAR DEFAULT 0)",
                "CREATE TABLE IF NOT EXISTS 'conference_poll' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'poll_event_id' VARCHAR, 'poll_server_id' VARCHAR, 'poll_name' VARCHAR, "
                        + "'poll_description' VARCHAR, 'poll_opentime' VARCHAR, 'poll_closetime' VARCHAR)",
                "CREATE TABLE IF NOT EXISTS 'conference_poll_choices' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'poll_event_id' VARCHAR, 'poll_server_id' VARCHAR, 'choice_id' VARCHAR, 'choice_name' VARCHAR)",
                "CREATE TABLE IF NOT EXISTS 'conference_poll_submissions' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'poll_event_id' VARCHAR, 'poll_server_id' VARCHAR, 'choice_id' VARCHAR, 'choice_name' VARCHAR, "
                        + "'sync_status' VARCHAR)",
                "CREATE TABLE IF NOT EXISTS 'conference' ('server_id' VARCHAR PRIMARY KEY, 'conference_name' VARCHAR, "
                        + "'conference_description' VARCHAR, 'conference_image' VARCHAR, 'conference_start_date' VARCHAR, "
                        + "'conference_end_date' VARCHAR, 'banner' VARCHAR)",
                "CREATE TABLE IF NOT EXISTS 'conference_location' ('conference_server_id' VARCHAR PRIMARY KEY, "
                        + "'address' VARCHAR, 'lat' VARCHAR, 'long' VARCHAR, 'gcode' VARCHAR)",
                "CREATE TABLE IF NOT EXISTS 'category' ('category_id' VARCHAR PRIMARY KEY, 'category_name' VARCHAR)",
                "CREATE TABLE IF NOT EXISTS 'session_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'session_server_id' VARCHAR, 'session_name' VARCHAR, 'session_duration' VARCHAR, "
                        + "'session_duration_type' VARCHAR, 'session_available_during' VARCHAR, 'course_server_id' VARCHAR, "
                        + "'session_start_time' VARCHAR, 'session_end_time' VARCHAR, 'session_status' VARCHAR)",
                "CREATE TABLE IF NOT EXISTS 'offline_registration' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'username' VARCHAR, 'email' VARCHAR, 'phone' VARCHAR, 'password' VARCHAR)");
    }

    /**
     * The event table uses IF NOT EXISTS. The two enrolment tables appear only when BUILD_CONFIG
     * is 1 and use plain CREATE TABLE, so a second call on the same database throws there.
     */
    public final void createEventTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS 'event' ('id' INTEGER PRIMARY KEY "
                + " AUTOINCREMENT  NOT NULL , 'event_server_id' INTEGER, 'name' VARCHAR, "
                + "'description' TEXT, 'courseid' INTEGER, 'groupid' INTEGER, 'userid' INTEGER NOT NULL"
                + " , 'modulename' VARCHAR NOT NULL , 'instance' INTEGER, 'eventtype' VARCHAR NOT NULL ,"
                + " 'timestart' TIMESTAMP, 'timeduration' INTEGER, 'visible' INTEGER, 'timeend' TIMESTAMP, "
                + "'event_location' VARCHAR,'calender_uri' VARCHAR, 'user_id' VARCHAR)");


        // Student enrolment records and their course links, built only for BUILD_CONFIG 1. Both
        // store student ids as text.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            db.execSQL("CREATE TABLE 'enrolled_student' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'firstName'"
                    + " VARCHAR,'lastname' VARCHAR, 'email' VARCHAR, "
                    + "'mobile' VARCHAR,'timestamp' TIMESTAMP )");

            db.execSQL("CREATE TABLE 'enroll_student_course' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL, 'studentId' VARCHAR, 'enroll_courseId' "
                    + "VARCHAR, 'enrollmentDate' TIMESTAMP,"
                    + " 'enrollmentStatus' VARCHAR ,'representative' VARCHAR)");
        }


        // Indexes event(userid). It comes last so that the event table already exists.
        db.execSQL("CREATE INDEX IF NOT EXISTS event_userid ON event(userid)");
    }

    /**
     * Creates forum, post, discussion and file-share tables, plus a full-text search table that
     * mirrors the post columns. The four indexes at the end need forum, forum_discusstion and
     * forum_post, all created earlier in this method.
     */
    public final void createForumTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE 'forum' ('id' INTEGER PRIMARY KEY "
                + " AUTOINCREMENT  NOT NULL , "
                + "'server_forum_id' INTEGER, "
                + "'course' INTEGER, 'type' VARCHAR, 'name' VARCHAR, 'intro"
                + "' TEXT,'cmid' INTEGER, 'url' VARCHAR, 'modified_time' TIMESTAMP,"
                + " 'forum_discussion_checksum' VARCHAR DEFAULT 0, 'sequence' INTEGER default 0 ,"
                + " 'visible' INTEGER default 1,'user_id' VARCHAR)");

        // Non-student builds add whiteboard_params to forum_post. Otherwise the two variants
        // match, including the three reply_chat columns, each defaulting to 0.
        if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
            db.execSQL("CREATE TABLE 'forum_post' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , "
                    + "'server_post_id' INTEGER, "
                    + "'discussion' INTEGER, "
                    + "'parent' INTEGER, 'from_user_id' INTEGER, 'user_name'"
                    + " VARCHAR, 'created' TIMESTAMP, 'modified_time' TIMESTAMP, "
                    + "'subject' VARCHAR, 'message' TEXT, 'message_format' INTEGER,"
                    + " 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0, "
                    + "'message_type' INTEGER DEFAULT 0, "
                    + "'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, "
                    + "'whiteboard_params' VARCHAR DEFAULT '0', "
                    + "'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
        } else {
            db.execSQL("CREATE TABLE 'forum_post' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , "
                    + "'server_post_id' INTEGER, "
                    + "'discussion' INTEGER, "
                    + "'parent' INTEGER, 'from_user_id' INTEGER, 'user_name'"
                    + " VARCHAR, 'created' TIMESTAMP, 'modified_time' TIMESTAMP, "
                    + "'subject' VARCHAR, 'message' TEXT, 'message_format' INTEGER,"
                    + " 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0, "
                    + "'message_type' INTEGER DEFAULT 0, "
                    + "'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp, "
                    + "'reply_chat_server_id' varchar DEFAULT 0,'reply_chat_user_id' varchar DEFAULT 0,'reply_chat_user_name' varchar DEFAULT 0)");
        }
        // Discussion rows keep a post checksum defaulting to 0. It sits beside forum's own
        // forum_discussion_checksum, which tracks the discussion list.
        db.execSQL("CREATE TABLE 'forum_discusstion' ('id' INTEGER PRIMARY KEY "
                + " AUTOINCREMENT  NOT NULL , "
                + "'server_discussion_id' INTEGER, "
                + "'course' INTEGER, 'forum' INTEGER, 'name' VARCHAR, "
                + "'userid' INTEGER, 'user_name' VARCHAR,"
                + " 'message' TEXT, 'modified_time' TIMESTAMP, "
                + "'forum_discussion_post_checksum' VARCHAR DEFAULT 0)");

        // An FTS3 virtual table. FTS3 treats every column as text for full-text search and
        // disregards the types and constraints written in this definition.
        db.execSQL("CREATE VIRTUAL TABLE forum_post_Virtual USING FTS3 ('id' INTEGER PRIMARY KEY "
                + " AUTOINCREMENT  NOT NULL , "
                + "'server_post_id' INTEGER, "
                + "'discussion' INTEGER, "
                + "'parent' INTEGER, 'from_user_id' INTEGER, 'user_name'"
                + " VARCHAR, 'created' TIMESTAMP, 'modified_time' TIMESTAMP, "
                + "'subject' VARCHAR, 'message' TEXT, 'message_format' INTEGER,"
                + " 'sent_status' INTEGER, 'forum_id' INTEGER DEFAULT 0)");

        // file_share exists only outside student and parent builds. Its file_path column is
        // declared INTEGER even though it sits beside text name fields.
        if (!(ApplicationConstant.APP_NAME.equalsIgnoreCase("student") || ApplicationConstant.APP_NAME.equalsIgnoreCase("parent"))) {
            db.execSQL("CREATE TABLE 'file_share' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,  'course_id' VARCHAR,"
                    + " 'topic_id' VARCHAR, 'file_path' INTEGER,"
                    + "'file_name' VARCHAR , 'current_timestamp' INTEGER, 'status' INTEGER DEFAULT 0,"
                    + " 'user_id' VARCHAR, 'block_server_id' VARCHAR , 'submit_id' VARCHAR)");
        }
        // The course and forum indexes for the discussion and forum tables, plus the discussion
        // index for forum_post. They run in order after all those tables exist.
        db.execSQL("CREATE INDEX IF NOT EXISTS forum_discusstion_forum ON forum_discusstion(forum)");
        db.execSQL("CREATE INDEX IF NOT EXISTS forum_discusstion_cousre ON forum_discusstion(course)");
        db.execSQL("CREATE INDEX IF NOT EXISTS forum_cousre ON forum(course)");
        db.execSQL("CREATE INDEX IF NOT EXISTS forum_post_discussion ON forum_post(discussion)");
    }

    /**
     * Creates module lock rules and recorded live-class videos. is_Downloaded defaults to 'no' and
     * visible to 1, and the two lock_module indexes follow the table in the same batch.
     */
    public final void createLockTables(SQLiteDatabase db) {
        execStatements(db,
                "CREATE TABLE 'lock_module' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                        + " NOT NULL ,'lock_server_id' INTEGER,'module_name' VARCHAR,"
                        + "'is_access' VARCHAR,'lock_message' VARCHAR)",

                "CREATE TABLE 'liveclass_recording' " +
                        "( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'video_server_id' VARCHAR," +
                        " 'video_name' VARCHAR, 'training_server_id' VARCHAR, " +
                        "'training_name' VARCHAR, 'streaming_url' VARCHAR," +
                        " 'download_url' VARCHAR, 'video_duration' INTEGER," +
                        " 'timestamp' INTEGER, 'video_size' INTEGER, 'video_creation_time' INTEGER, " +
                        "'downloaded_size' INTEGER,'visible' INTEGER DEFAULT 1," +
                        "'courseId' VARCHAR,'is_Downloaded' VARCHAR DEFAULT 'no', 'file_name' VARCHAR)",

                "CREATE INDEX IF NOT EXISTS lock_module_serverid ON lock_module(lock_server_id)",
                "CREATE INDEX IF NOT EXISTS lock_module_modulename ON lock_module(module_name)");
    }

    /**
     * Creates topic and resource listings, the inbox with its indexes, sent messages, stored
     * answers, label translations and menus. Message indexes are built right after the inbox table
     * that they reference.
     */
    public final void createMessageTables(SQLiteDatabase db) {
        // topicid is the primary key without AUTOINCREMENT, so inserting a row that repeats an
        // existing topicid raises a constraint error.
        db.execSQL("CREATE TABLE 'maple_topic' ('topicid' INTEGER PRIMARY KEY "
                + " NOT NULL , " +
                "'courseid' INTEGER, 'sequence' VARCHAR, 'name' VARCHAR," +
                "'summary' VARCHAR,'visible' INTEGER,'availablity' VARCHAR," +
                "'timemodified' VARCHAR,'actions' VARCHAR,'progress' VARCHAR, " +
                "'orders' INTEGER,'topic_availablity' BOOL DEFAULT true," +
                "'topic_course_visibility' BOOL DEFAULT true, " +
                "'topic_availablity_msg' VARCHAR,'is_book_marked' INTEGER DEFAULT 0)");

        // Resource rows hold access flags, file metadata and local download state together in one
        // table. is_access defaults to true.
        db.execSQL("CREATE TABLE 'maple_resource' " +
                "('id' INTEGER PRIMARY KEY  AUTOINCREMENT," +
                "'cmid' VARCHAR , 'name' VARCHAR, 'modname' VARCHAR, 'url' VARCHAR," +
                "'availablefrom' VARCHAR,'availableuntil' VARCHAR,'type' VARCHAR," +
                "'serverid' VARCHAR,'description' VARCHAR,'is_access' BOOL DEFAULT true," +
                " 'lock_message' VARCHAR,'zoom_class_id' VARCHAR,'type_mod' VARCHAR, " +
                "'filename' VARCHAR,'filepath' VARCHAR,'filesize' INTEGER," +
                "'fileurl' VARCHAR, 'timecreated' VARCHAR, 'timemodified' VARCHAR," +
                "'sortorder' VARCHAR,'userid' INTEGER," +
                "'author' VARCHAR, 'license' VARCHAR,'mapping' VARCHAR, " +
                "'file_status' VARCHAR, 'file_local' VARCHAR, " +
                "'filedownload_size' INTEGER )");

        // Non-student builds add whiteboard_params to message_inbox. Otherwise the variants match,
        // including the assignment links and the reply columns.
        if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
            db.execSQL("CREATE TABLE 'message_inbox' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER,"
                    + " 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT,"
                    + " 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP,"
                    + " 'is_sync' VARCHAR DEFAULT 'Y', 'role' VARCHAR,"
                    + " 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP"
                    + " DEFAULT 0, 'is_deleted' VARCHAR DEFAULT N,"
                    + "'mod_name' VARCHAR DEFAULT message,'message_type' INTEGER DEFAULT 0,"
                    + "'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp,"
                    + " 'whiteboard_params' VARCHAR DEFAULT '0' ,"
                    + "'assign_id' VARCHAR, 'submit_id' VARCHAR, 'reply_message_server_id' varchar DEFAULT 0,'reply_message_user_id' varchar DEFAULT 0,"
                    + "'reply_message_user_name' varchar DEFAULT 0)");
        }
        else{
            db.execSQL("CREATE TABLE 'message_inbox' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER,"
                    + " 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT,"
                    + " 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP,"
                    + " 'is_sync' VARCHAR DEFAULT 'Y', 'role' VARCHAR,"
                    + " 'ask_teacher' VARCHAR DEFAULT 0, 'read_timestamp' TIMESTAMP"
                    + " DEFAULT 0, 'is_deleted' VARCHAR DEFAULT N,"
                    + "'mod_name' VARCHAR DEFAULT message,'message_type' INTEGER DEFAULT 0,"
                    + "'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp,"
                    + "'assign_id' VARCHAR, 'submit_id' VARCHAR, 'reply_message_server_id' varchar DEFAULT 0,'reply_message_user_id' varchar DEFAULT 0,"
                    + "'reply_message_user_name' varchar DEFAULT 0)");
        }
        // The course-type table stores every amount as text, in local currency and USD columns. It
        // is followed by the inbox indexes on sender and recipient.
        execStatements(db,
                "CREATE TABLE talbevel_course_type('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
                        + "'fullname' VARCHAR, 'shortname' VARCHAR,'country' VARCHAR ,'currency' VARCHAR, "
                        + "'min_student_amount' VARCHAR, 'max_student_amount' VARCHAR, 'min_teacher_amount' VARCHAR, 'max_teacher_amount' VARCHAR, "
                        + "'min_talbevel_amount' VARCHAR, 'max_talbevel_amount' VARCHAR, 'min_student_amount_usd' VARCHAR,'max_student_amount_usd' VARCHAR, "
                        + "'min_teacher_amount_usd' VARCHAR, 'max_teacher_amount_usd' VARCHAR, 'min_talbevel_amount_usd' VARCHAR, 'max_talbevel_amount_usd' "
                        + "VARCHAR, 'min_duration' VARCHAR, 'max_duration' VARCHAR, 'creationdate' VARCHAR, 'updationdate' VARCHAR)",

                "CREATE INDEX IF NOT EXISTS message_inbox_useridfrom ON message_inbox(useridfrom)",
                "CREATE INDEX IF NOT EXISTS message_inbox_useridto ON message_inbox(useridto)",
                "CREATE INDEX IF NOT EXISTS message_inbox_useridto ON message_inbox(useridto)");

        // message_sent uses IF NOT EXISTS while the tables after it do not. my_answer is indexed
        // on my_attempt, and module_label holds one text column per language code.
        execStatements(db,
                "CREATE TABLE IF NOT EXISTS 'message_sent' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL , 'server_id' INTEGER, 'useridfrom' INTEGER,"
                        + " 'useridto' INTEGER, 'subject' VARCHAR, 'fullmessage' TEXT,"
                        + " 'type' VARCHAR, 'sendername' VARCHAR, 'timecreated' TIMESTAMP)",

                "CREATE TABLE 'my_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'q_server_id' INTEGER,"
                        + " 'answer' VARCHAR, 'timestamp' TIMESTAMP, 'my_attempt' INTEGER DEFAULT 0, 'is_upload' INTEGER DEFAULT 0,"
                        + " 'quiz_id' INTEGER DEFAULT 0, 'user_id' VARCHAR)",
                "CREATE INDEX IF NOT EXISTS myanswer_my_attempt ON my_answer(my_attempt)",

                "CREATE TABLE 'module_label' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'label_key' VARCHAR,"
                        + "'en' VARCHAR,'sp' VARCHAR,'ar' VARCHAR,'zu' VARCHAR, 'fr' VARCHAR)");

        // Menu entries carry a section flag and a sequence that defaults to 0. The order in which
        // menus are shown comes from sequence, not from the row id.
        db.execSQL("CREATE TABLE 'menus' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'section_name' TEXT, 'section_status' VARCHAR DEFAULT 0, 'menu_name' VARCHAR, 'menu_icon' VARCHAR, 'menu_status' VARCHAR DEFAULT 0, 'menu_id' INTEGER ,'is_section' VARCHAR, 'menu_type' VARCHAR,'sequence' INTEGER DEFAULT 0)");
    }

    /**
     * Creates notification messages, notes, note checksums and the notification list. notes uses
     * IF NOT EXISTS, and the other three tables use plain CREATE TABLE.
     */
    public final void createNotesTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE 'notification_message' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "'message' VARCHAR, 'modified_time' VARCHAR ,'is_synced' INTEGER DEFAULT 0 ,"
                + "'read_status' VARCHAR DEFAULT 0, 'actvity_type' VARCHAR)");
        // Non-student builds add whiteboard_params to notes. Both variants default note_type to
        // 'topic' and keep reply_* columns defaulting to 0.
        if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
            db.execSQL("CREATE TABLE IF NOT EXISTS 'notes' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , 'description' VARCHAR, "
                    + "'created_by_id' INTEGER, 'course_id' INTEGER, 'topic_id' INTEGER , "
                    + "'flag' VARCHAR, 'server_id' INTEGER, 'user_id' VARCHAR , 'modified_time'"
                    + " TIMESTAMP, 'timestamp' TIMESTAMP, 'block_unique_id' VARCHAR, 'is_teacher'"
                    + " INTEGER DEFAULT 0 , 'fullname' VARCHAR, 'note_type' VARCHAR DEFAULT 'topic',"
                    + " 'note_video_time' TIMESTAMP DEFAULT 0,"
                    + " 'vedio_id' VARCHAR, 'message_type' INTEGER DEFAULT 0,"
                    + " 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp,"
                    + " 'whiteboard_params' VARCHAR DEFAULT '0', " + "'reply_notes_server_id' varchar DEFAULT 0,'reply_note_user_id' varchar DEFAULT 0,"
                    + "'reply_note_user_name' varchar DEFAULT 0,'subject' VARCHAR)");
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS 'notes' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL , 'description' VARCHAR, "
                    + "'created_by_id' INTEGER, 'course_id' INTEGER, 'topic_id' INTEGER , "
                    + "'flag' VARCHAR, 'server_id' INTEGER, 'user_id' VARCHAR , 'modified_time'"
                    + " TIMESTAMP, 'timestamp' TIMESTAMP, 'block_unique_id' VARCHAR, 'is_teacher'"
                    + " INTEGER DEFAULT 0 , 'fullname' VARCHAR, 'note_type' VARCHAR DEFAULT 'topic',"
                    + " 'note_video_time' TIMESTAMP DEFAULT 0,"
                    + " 'vedio_id' VARCHAR, 'message_type' INTEGER DEFAULT 0,"
                    + " 'content_server_id' INTEGER DEFAULT 0, 'uploaded_file_name' VARCHAR DEFAULT temp,"
                    + " 'reply_notes_server_id' varchar DEFAULT 0,'reply_note_user_id' varchar DEFAULT 0,"
                    + "'reply_note_user_name' varchar DEFAULT 0,'subject' VARCHAR)");
        }

        // One checksum per topic, course and user, plus last_updated_time defaulting to 0, used to
        // tell whether a user's notes have changed.
        db.execSQL("CREATE TABLE 'notes_checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,'topic_id' VARCHAR, 'course_id' VARCHAR, 'user_id' INTEGER, 'last_updated_time' INTEGER DEFAULT 0, 'checksum_value' VARCHAR)");
        // Scheduled notifications. The alert time and the duration are text, and notification_time
        // is a timestamp.
        db.execSQL("CREATE TABLE 'notification_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, 'notification_name' VARCHAR, 'notification_id' VARCHAR, 'course_name' VARCHAR, 'alert_time' VARCHAR, 'notification_time' TIMESTAMP, 'notification_time_duration' VARCHAR, 'user_id' VARCHAR, 'notification_type' VARCHAR)");
    }

    /**
     * Besides the survey tables, this also builds the sync queues, the sync log, scorm, the
     * security tables, sponsor and secure_video. Each index follows the table it covers.
     */
    public final void createSurveyTables(SQLiteDatabase db) {

        // sync_table declares method UNIQUE, so inserting a second row with the same method fails
        // unless the caller uses a conflict clause.
        execStatements(db,
                "CREATE TABLE 'sync_table' ('id' INTEGER "
                        + "PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'server_id' INTEGER,"
                        + " 'method' VARCHAR UNIQUE, 'name' VARCHAR, 'is_upload' VARCHAR, "
                        + "'status' INTEGER NOT NULL  DEFAULT '0', 'time_stamp' TIMESTAMP,"
                        + " 'downloaded_file_size' INTEGER default 0, 'total_file_size'"
                        + " INTEGER default 0, 'failed_count' INTEGER DEFAULT 0, "
                        + "'module_name' VARCHAR DEFAULT 'resource', 'content_id' VARCHAR DEFAULT 'null')",

                "CREATE TABLE 'sync_image' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL , 'method' INTEGER, 'local_url' VARCHAR, "
                        + "'is_upload' VARCHAR, 'status' INTEGER NOT NULL  DEFAULT '0', "
                        + "'file_type' VARCHAR ,'time_stamp' TIMESTAMP, 'file_name' VARCHAR,"
                        + " 'course_id' INTEGER DEFAULT '0', 'topic_id' VARCHAR, 'quiz_serverid' "
                        + "INTEGER default 0, 'survey_question_id' INTEGER default 0, 'failed_count' INTEGER "
                        + "default 0, 'image_type' VARCHAR,'total_size' INTEGER,'page_id' INTEGER DEFAULT '0')",

                "CREATE TABLE 'survey' ('id' INTEGER PRIMARY KEY  NOT NULL ,'questionnaire_survey_id'"
                        + " INTEGER, 'course_server_id' INTEGER,  'survey_name' VARCHAR, 'survey_intro' TEXT,"
                        + " 'start_time' TIMESTAMP, 'closed_time' TIMESTAMP , 'response_type' INTEGER, "
                        + "'course_module_id' INTEGER, 'survey_update_time' TIMESTAMP, "
                        + "'survey_id' INTEGER , 'survey_type' VARCHAR,"
                        + "'search_index' VARCHAR, 'modified_time' TIMESTAMP, "
                        + "'survey_question_checksum' VARCHAR DEFAULT 0 ,'visible' INTEGER default 1, "
                        + "'survey_respondant_type' VARCHAR DEFAULT 0,'user_id' VARCHAR)",

                "CREATE INDEX IF NOT EXISTS survey_questionnaire_survey_id ON survey(questionnaire_survey_id)");
        // survey_user tracks the attempt count per user and questionnaire, starting at 0. The
        // index on questionnaire_survey_id follows it directly.
        db.execSQL("CREATE TABLE 'survey_user' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR,"
                + " 'questionnaire_survey_id' INTEGER, 'my_attempt'INTEGER default 0 )");
        db.execSQL("CREATE INDEX IF NOT EXISTS surveyuser_questionnaire_survey_id ON survey_user(questionnaire_survey_id)");


        // Holds one checksum per survey and user, which is compared to decide whether survey
        // responses need downloading again.
        db.execSQL("CREATE TABLE 'surveyresponse_checksum_users' ('id' INTEGER PRIMARY KEY  NOT NULL ,"
                + "'survey_id' VARCHAR, 'checksum_value' VARCHAR, 'user_id' INTEGER)");

        // Questions and choices are linked through questionnaire_id and questionnaire_survey_id.
        // Answers keep their choice ids as text in choice_id.
        execStatements(db, "CREATE TABLE 'survey_question' ('id' INTEGER PRIMARY KEY  NOT NULL ,"
                        + "'questionnaire_id' INTEGER,"
                        + "'questionnaire_survey_id' INTEGER, 'question_name' VARCHAR, 'question_type' VARCHAR,"
                        + "'question_content' VARCHAR,'question_required' BOOLEAN,'question_deleted' BOOLEAN,"
                        + "'question_type_id' INTEGER, 'question_position' INTEGER,'question_length' "
                        + "INTEGER,'question_precise' INTEGER,'precise_zero_header' INTEGER)",

                "CREATE INDEX IF NOT EXISTS surveyquestion_questionnaire_survey_id ON survey_question(questionnaire_survey_id)",
                "CREATE TABLE 'survey_question_choice' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
                        + "'questionnaire_id' INTEGER, 'questionnaire_survey_id' INTEGER, 'choice_content' "
                        + "VARCHAR, 'choice_id' INTEGER)",
                "CREATE TABLE 'survey_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,'questionnaire_id' INTEGER,"
                        + " 'choice_id' VARCHAR, 'server_is_response' BOOLEAN, survey_id INTEGER,"
                        + "'my_attempt'INTEGER, 'survey_response_timestamp' TIMESTAMP, 'user_id' VARCHAR )",
                "CREATE INDEX IF NOT EXISTS surveyanswer_questionnaire_id ON survey_answer(questionnaire_id)");

        // The sync log defaults success_status to 1 and sync_failure_due_to_token to 0, and keeps
        // module and service names beside the exception detail.
        db.execSQL("CREATE TABLE 'sync_log' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
                + "'user_id' VARCHAR, 'module_name' VARCHAR,'module_id' INTEGER DEFAULT 0, 'service_name' "
                + "VARCHAR, 'exception_detail'  VARCHAR ,'sync_status' INTEGER DEFAULT 0, 'timestamp' TIMESTAMP, "
                + "'sync_failure_due_to_token' INTEGER DEFAULT 0,'success_status' INTEGER DEFAULT 1)");

        // scorm has no PRIMARY KEY, so rows are told apart only by SQLite's rowid and duplicate id
        // values are allowed.
        db.execSQL("CREATE TABLE 'scorm' ('id' INTEGER, 'topicid' INTEGER, 'cmid' INTEGER, "
                + "'path' VARCHAR, 'name' VARCHAR,'available_from' TIMESTAMP,"
                + " 'available_till' TIMESTAMP, 'description' VARCHAR,'topic_name' VARCHAR,"
                + " 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,"
                + "'grade' INTEGER,'timemodified' TIMESTAMP,'attempts' INTEGER,'course' INTEGER,"
                + "'file_url_local' VARCHAR,'status' INTEGER DEFAULT 0)");


        // One settings row per user, with text preferences for location, image and sound alerts
        // and SIM-change details. Most of them default to 0 or 1.
        db.execSQL("CREATE TABLE 'security_settings' ('id' INTEGER PRIMARY KEY "
                + "AUTOINCREMENT NOT NULL ,'user_id' VARCHAR , "
                + "'location_first_pref' VARCHAR , 'location_second_pref' VARCHAR, "
                + "'location_forcefull' VARCHAR, 'image_system_alert' VARCHAR, "
                + "'image_send_interval' VARCHAR, 'image_forcefull' VARCHAR,"
                + "'sound_system_alert' VARCHAR, 'sound_record_time' VARCHAR,'sound_send_interval' VARCHAR,'sound_forcefull' VARCHAR, "
                + "'sim_serial_no' VARCHAR DEFAULT 0, 'change_sim_sync' VARCHAR DEFAULT 1, "
                + "'update_server_date' VARCHAR DEFAULT 0, 'admin_name' VARCHAR DEFAULT admin, "
                + "'admin_mobile' VARCHAR DEFAULT 0, 'sim_change_time' VARCHAR DEFAULT 0)");


        // Location samples store latitude and longitude as DOUBLE. change_log is an integer set on
        // each row.
        db.execSQL("CREATE TABLE 'security_locations' ('id' INTEGER PRIMARY KEY AUTOINCREMENT "
                + "NOT NULL ,'user_id' VARCHAR , 'lattitude' DOUBLE , 'longitude' DOUBLE, "
                + "'user_mobile_no' VARCHAR, 'change_log' INTEGER, 'timestamp' TIMESTAMP)");

        // Security image, sound and call-log tables share the send_alert and coordinate defaults
        // of 0, followed by the sponsor table keyed by text server_id.
        execStatements(db,
                "CREATE TABLE 'security_images' ('id' INTEGER PRIMARY KEY AUTOINCREMENT "
                        + "NOT NULL , 'user_id' INTEGER , 'image_name' VARCHAR,'image_path' VARCHAR,  "
                        + "'send_alert' VARCHAR DEFAULT 0 , 'image_lattitude' VARCHAR DEFAULT 0, 'image_longitude' VARCHAR DEFAULT 0,"
                        + "'timestamp' TIMESTAMP, 'is_sync' VARCHAR DEFAULT 0)",

                "CREATE TABLE 'security_sounds' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER ,"
                        + " 'sound_name' VARCHAR,'sound_path' VARCHAR,  'send_alert' VARCHAR DEFAULT 0 , 'sound_lattitude'"
                        + " VARCHAR DEFAULT 0, 'sound_longitude' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP)",

                "CREATE TABLE 'security_call_log' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , 'user_id' INTEGER ,"
                        + " 'call_from' VARCHAR,'call_to' VARCHAR, "
                        + " 'call_type' VARCHAR DEFAULT 0 , 'call_duration' VARCHAR DEFAULT 0,'timestamp' TIMESTAMP,"
                        + "'is_sync' VARCHAR DEFAULT 'Y')",
                "CREATE TABLE 'sponsor' ('server_id' VARCHAR PRIMARY KEY  , 'name' VARCHAR, "
                        + "'description' VARCHAR, 'logo' VARCHAR, 'website' VARCHAR,'groups' VARCHAR )");
        // Same definition as the one onUpgrade creates for stored versions up to 2, with IF NOT
        // EXISTS, so both paths produce the same secure_video table.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'secure_video' ('video_id' VARCHAR PRIMARY KEY, "
                + "'otp' VARCHAR, 'playbackInfo' VARCHAR, 'validupto' TIMESTAMP)");
    }


    /**
     * Creates topic, topic-user, topic-comment and training tables. topic has is_sync and
     * edit_or_delete columns everywhere except student builds.
     */
    public final void createTopicTables(SQLiteDatabase db) {
        execStatements(db,
                !ApplicationConstant.APP_NAME.equalsIgnoreCase("student")
                        ? "CREATE TABLE 'topic' ('topic_id' INTEGER PRIMARY KEY  NOT NULL , 'topic_server_id' INTEGER, "
                        + "'course_server_id' INTEGER, 'topic_name' VARCHAR, 'update_time' TIMESTAMP, "
                        + "'topic_summury' BLOB , 'sequence' INTEGER,   'visible' VARCHAR, "
                        + "'starttime' TIMESTAMP, 'endtime' TIMESTAMP, 'search_index' VARCHAR, 'modified_time' TIMESTAMP," +
                        " 'is_sync' VARCHAR DEFAULT 1 ,'edit_or_delete' VARCHAR default N )"
                        : "CREATE TABLE 'topic' ('topic_id' INTEGER PRIMARY KEY  NOT NULL , 'topic_server_id' INTEGER, "
                        + "'course_server_id' INTEGER, 'topic_name' VARCHAR, 'update_time' TIMESTAMP, "
                        + "'topic_summury' BLOB , 'sequence' INTEGER,   'visible' VARCHAR, "
                        + "'starttime' TIMESTAMP, 'endtime' TIMESTAMP, 'search_index' VARCHAR, 'modified_time' TIMESTAMP )",
                "CREATE INDEX IF NOT EXISTS topic_course_server_id ON topic(course_server_id)",
                "CREATE INDEX IF NOT EXISTS topic_topic_server_id ON topic(topic_server_id)");

        // Per-user topic reading state. read_count and the time columns default to 0, and is_sync
        // defaults to 'Y'.
        db.execSQL("CREATE TABLE 'topic_user' ('id' INTEGER PRIMARY KEY  NOT NULL ,'user_id' VARCHAR,"
                + "'topic_server_id' INTEGER, 'is_read' INTEGER NOT NULL  DEFAULT 0 ,"
                + "'read_count' INTEGER DEFAULT 0,'topic_completion' INTEGER,'pre_use_time' TIMESTAMP DEFAULT 0, "
                + "'spenttime_topic_read' TIMESTAMP DEFAULT 0, 'is_sync'  VARCHAR DEFAULT 'Y')");

        // training_data already includes montly_week, which onUpgrade adds to files at stored
        // version 1 or below. This definition and that ALTER need to stay in step.
        execStatements(db,
                "CREATE INDEX IF NOT EXISTS topicuser_" + "topic_server_id ON topic_user(topic_server_id)",

                "CREATE TABLE 'topic_comment' ('id'  INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'course_server_id'"
                        + " INTEGER, 'topic_server_id' INTEGER, 'search_text' TEXT, 'comment' TEXT, 'search_text_id' VARCHAR, "
                        + "'status' INTEGER, 'user_id' VARCHAR)",

                "CREATE TABLE IF NOT EXISTS 'training_data' ('id' INTEGER PRIMARY KEY NOT NULL,"
                        + "'training_server_id' INTEGER ,'training_name' VARCHAR ,'training_course_id' INTEGER ,'training_description' VARCHAR, "
                        + "'training_start_time' TIMESTAMP, 'duration' VARCHAR, 'teacher_id' VARCHAR, 'teacher_name' VARCHAR, "
                        + "'meeting_id' VARCHAR ,'organizer_key' VARCHAR DEFAULT 1, 'join_url' VARCHAR, 'topic_id' VARCHAR,"
                        + "'block_id' VARCHAR,'calendar_uri' VARCHAR DEFAULT 'n', 'isAttendee' BOOLEAN ,'course_server_id' INTEGER,"
                        + " 'reminder_time' INTEGER, 'timeout_time' INTEGER,'training_cmid' INTEGER,'edit_or_delete' "
                        + "VARCHAR DEFAULT 'N','host_id' VARCHAR DEFAULT 'null','slot_id' VARCHAR,'is_recurring_meeting' VARCHAR, 'recurrence_type' VARCHAR, 'repeat_interval' VARCHAR, 'timemodified' " +
                        "TIMESTAMP, 'available_week_days' VARCHAR, 'monthly_week_days' VARCHAR, 'monthly_repeat_option' VARCHAR, 'monthly_day' VARCHAR, 'montly_week' VARCHAR)",

                "CREATE TABLE IF NOT EXISTS 'training_attendees' ('id' INTEGER PRIMARY KEY  NOT NULL,'training_server_id' "
                        + "INTEGER  ,'meeting_id' VARCHAR,'student_id' VARCHAR, 'join_url' VARCHAR,"
                        + "'confirmation_url' VARCHAR,'slot_id' VARCHAR,'is_recurring_meeting' VARCHAR)");
    }


    /**
     * Creates course-detail, participant, pinned-message, promotion, practice-answer, page,
     * category and admin participant tables. It reads the context field, so onCreate must run
     * after a constructor or prepareDatabase has set it.
     */
    public final void createProfessionalTables(SQLiteDatabase db) {
        // The first variant needs both BUILD_CONFIG 1 and checkApplicationPackage(context) to be
        // true. It adds is_temp_publish. The second instead carries fee, enrolment, organisation
        // and category columns.
        execStatements(db,
                ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)
                        ? "Create table 'professional_course_detail' ('id' "
                        + "INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , "
                        + "'course_teacher_earning' varchar not null, 'course_talbevel_earning' "
                        + "varchar not null , 'course_category_server_id' varchar , 'course_featured_teacher"
                        + "_server_id' varchar not null , 'certificate_provided' INTEGER not null,"
                        + " 'course_duration_type' varchar, 'course_duration' varchar,"
                        + "'whoshouldgoforcourse' varchar,is_temp_publish integer Default 0 )"
                        : "Create table 'professional_course_detail' ('id' "
                        + "INTEGER PRIMARY KEY  NOT NULL, 'course_server_id' varchar not null , "
                        + "'course_teacher_earning' varchar not null, 'course_talbevel_earning' "
                        + "varchar not null , 'course_category_server_id' , 'course_featured_teacher"
                        + "_server_id' varchar not null , 'certificate_provided' int not null,"
                        + " 'course_duration_type' varchar, 'course_duration' varchar, "
                        + "'whoshouldgoforcourse' varchar, 'feetype' varchar,"
                        + " 'is_enrolled' varchar, 'is_paid' varchar, 'organization_id'"
                        + " integer, 'organization_name' varchar, 'category_name' varchar)",
                "CREATE TABLE 'participant' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
                        + " 'participant_server_id' INTEGER, 'course_server_id' INTEGER, 'first_name'"
                        + " VARCHAR, 'last_name' VARCHAR, 'photo_url' VARCHAR, 'email' VARCHAR, 'phone1'"
                        + " INTEGER, 'phone2' INTEGER, 'address' VARCHAR, 'city' VARCHAR, 'country' VARCHAR,"
                        + " 'role' VARCHAR,'facebook_url' VARCHAR,'twitter_url' VARCHAR,'linkedin_url' VARCHAR,"
                        + "'user_detatil' VARCHAR ,interest VARCHAR,'organizer_name' VARCHAR , 'designation' VARCHAR, 'groups' VARCHAR)",
                "Create table pined_message ( 'id' INTEGER PRIMARY KEY "
                        + "AUTOINCREMENT NOT NULL, pined_message_server_id varchar, "
                        + "message_server_id varchar , mod_name varchar , pined_by_server_id varchar , "
                        + "pined_message_description varchar , timestamp varchar , parent_id varchar ,"
                        + " block_id varchar , type varchar ,is_sync Default Y )",
                "CREATE TABLE 'promotion' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'server_id' VARCHAR, "
                        + "'title' VARCHAR, 'description' VARCHAR, 'type' VARCHAR,'available_from' TIMESTAMP,"
                        + " 'available_till' TIMESTAMP, 'path' VARCHAR,'visible' INTEGER default 1,'link' VARCHAR)");

        // Practice answers mirror my_answer's columns but have no is_upload flag.
        db.execSQL("CREATE TABLE 'practice_answer' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                + " NOT NULL, 'q_server_id' INTEGER, 'answer' VARCHAR, 'timestamp' TIMESTAMP,"
                + " 'my_attempt' INTEGER DEFAULT 0, 'quiz_id' INTEGER DEFAULT 0, 'user_id' VARCHAR)");

        // Page rows store their content and description inline. Lookups by cmid use the
        // page_list_id index created in the batch below.
        db.execSQL("CREATE TABLE 'page_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
                + " 'page_id' INTEGER, 'course_id' INTEGER, 'topic_id' INTEGER, 'topic_name' VARCHAR,"
                + "'modified_time' TIMESTAMP, 'Visible_status' VARCHAR, 'sequence' VARCHAR, 'cmid'"
                + " VARCHAR,'page_name' VARCHAR,'modname' VARCHAR,'description' VARCHAR,'content' VARCHAR,'user_id' VARCHAR)");

            // cat_server_id is UNIQUE with a default of 0, so a second row inserted without a
            // cat_server_id also gets 0 and raises a constraint error.
            db.execSQL("CREATE TABLE 'pro_course_category_list' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                    + " NOT NULL, 'cat_server_id' INTEGER UNIQUE default 0 , 'cat_name' VARCHAR,"
                    + " 'cat_short_name' VARCHAR, 'cat_id_number' VARCHAR ,'cat_visible'"
                    + " VARCHAR,'cat_parent' VARCHAR,'cat_depth' VARCHAR,'cat_path' VARCHAR )");
        // Creates participant_admin and seeds it with a single row whose participant_server_id is
        // -1. It also creates participant_online and indexes page_list by cmid.
        execStatements(db,
                "CREATE TABLE 'participant_admin' ('id' INTEGER PRIMARY KEY"
                        + "  AUTOINCREMENT  NOT NULL , 'participant_server_id' INTEGER,"
                        + " 'username' VARCHAR, 'first_name' VARCHAR, 'last_name' VARCHAR, "
                        + " 'email' VARCHAR, 'phone1' INTEGER, 'phone2' INTEGER, 'institution' "
                        + "VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'role' VARCHAR)",

                "INSERT INTO 'participant_admin' ('participant_server_id','username'," +
                        "'first_name','last_name','email','phone1','phone2','institution'," +
                        "'city','country','role') VALUES ('-1','+00-5550100100','Admin','user'," +
                        "'admin@mail.example','+00-5550100100','+00-5550100100','','','IN','siteadmin')",

                "CREATE TABLE 'participant_online' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'participant_id' INTEGER, 'courseid' INTEGER, 'chatroom_id' INTEGER,  'type' VARCHAR)",

                "CREATE INDEX IF NOT EXISTS page_list_id ON page_list(cmid)");

        // The participant indexes on course and chat room. Both tables were created earlier in
        // this method.
        db.execSQL("CREATE INDEX IF NOT EXISTS participant_course ON participant(course_server_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS participant_online_courseid ON participant_online(courseid)");
        db.execSQL("CREATE INDEX IF NOT EXISTS participant_online_chatroom_id ON participant_online(chatroom_id)");
    }

    /**
     * Creates quiz, quiz_user, question, question bank and temporary question tables. Non-student
     * builds add sync, block and edit columns to quiz and question.
     */
    public final void createQuizTables(SQLiteDatabase db) {
        if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
            db.execSQL("CREATE TABLE 'quiz' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
                    + " 'quiz_server_id' INTEGER,'topic_id' VARCHAR,"
                    + " 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'type' VARCHAR,"
                    + " 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,  'description' VARCHAR,"
                    + " 'resubmitflag' VARCHAR, 'calender_uri' VARCHAR, "
                    + "'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'total_attempt' INTEGER,"
                    + " 'duration' INTEGER, 'course_id' VARCHAR, 'display_feedback' VARCHAR,"
                    + " 'search_index' VARCHAR, 'mod_name' VARCHAR, 'temp_counter' VARCHAR,"
                    + " 'temp_time' VARCHAR, 'quiz_question_checksum' VARCHAR DEFAULT 0,"
                    + " 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'quiz_answer_modifiedTime' TIMESTAMP default 0 ,"
                    + "'isSync' INTEGER default 1 , 'block_id' INTEGER DEFAULT 0 , 'overduehandling' VARCHAR ,"
                    + " 'graceperiod' TIMESTAMP default 0 ,'edit_or_delete' VARCHAR default N , 'update_string' VARCHAR "
                    + "default 0,'user_id' VARCHAR)");


        } else {
            db.execSQL("CREATE TABLE 'quiz' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
                    + " 'quiz_server_id' INTEGER,'topic_id' VARCHAR,"
                    + " 'cmid' INTEGER, 'mod_url' VARCHAR, 'name' VARCHAR, 'type' VARCHAR,"
                    + " 'available_from' TIMESTAMP, 'available_till' TIMESTAMP,  'description' VARCHAR,"
                    + " 'resubmitflag' VARCHAR, 'calender_uri' VARCHAR, "
                    + "'modified_time' TIMESTAMP , 'topic_name' VARCHAR, 'total_attempt' INTEGER,"
                    + " 'duration' INTEGER, 'course_id' VARCHAR, 'display_feedback' VARCHAR,"
                    + " 'search_index' VARCHAR, 'mod_name' VARCHAR, 'temp_counter' VARCHAR,"
                    + " 'temp_time' VARCHAR, 'quiz_question_checksum' VARCHAR DEFAULT 0,"
                    + " 'sequence' INTEGER default 0 , 'visible' INTEGER default 1,'quiz_answer_modifiedTime' TIMESTAMP default 0 ,"
                    + " 'user_id' VARCHAR)");
        }

        // quiz_user is shared by all builds. Attempts default to 0, and time_taken and grade are
        // stored as text.
        db.execSQL("CREATE TABLE 'quiz_user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                + "'quiz_server_id' INTEGER, 'my_attempt' INTEGER DEFAULT 0, 'user_id' VARCHAR, "
                + "'topic_id' VARCHAR, 'time_taken' VARCHAR, 'grade' VARCHAR)");

        db.execSQL("CREATE INDEX IF NOT EXISTS quizuser_user_id ON quiz_user(user_id)");

        // The ternary picks the question variant. Non-student builds add is_sync defaulting to 1
        // and edit_or_delete defaulting to N.
        execStatements(db,
                !ApplicationConstant.APP_NAME.equalsIgnoreCase("student")
                        ? "CREATE TABLE 'question' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id'"
                        + " INTEGER, 'q_server_id' INTEGER, 'name' VARCHAR, 'description' VARCHAR, 'type' VARCHAR,"
                        + " 'sequence' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP, category_id"
                        + " VARCHAR DEFAULT 0,default_value VARCHAR DEFAULT 0,number_of_choice VARCHAR DEFAULT NULL,"
                        + " is_sync integer default 1,edit_or_delete VARCHAR default N,question_correct_answer varchar)"
                        : "CREATE TABLE 'question' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'quiz_id'"
                        + " INTEGER, 'q_server_id' INTEGER, 'name' VARCHAR, 'description' VARCHAR, 'type' VARCHAR,"
                        + " 'sequence' INTEGER DEFAULT 0, 'modified_time' TIMESTAMP, category_id"
                        + " VARCHAR DEFAULT 0,default_value VARCHAR DEFAULT 0,number_of_choice VARCHAR DEFAULT NULL,"
                        + "question_correct_answer varchar)"
                ,
                "CREATE INDEX IF NOT EXISTS question_quiz_id ON question(quiz_id)",
                "CREATE TABLE 'question_bank_data' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                        + "'quiz_id' INTEGER, 'category_id' VARCHAR, 'random_ques_count' VARCHAR,"
                        + " 'is_sub_category' VARCHAR DEFAULT 0, 'ques_bank_checksum' VARCHAR DEFAULT 0)",

                "CREATE TABLE 'questions_temp' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                        + "'q_server_id' VARCHAR, 'description' VARCHAR, 'type' VARCHAR)");
    }

    /**
     * Creates user, credit, certificate, university-setting, user-setting, location and
     * university-detail tables. The user and user_setting variants depend on BUILD_CONFIG and
     * APP_NAME.
     */
    public final void createUserTables(SQLiteDatabase db) {
        // BUILD_CONFIG 1 gives user a walletBalance and currency. Other configs get interest and
        // social profile columns instead.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {

            db.execSQL("CREATE TABLE 'user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                    + " NOT NULL , 'user_server_id' INTEGER,"
                    + " 'first_name' VARCHAR, 'last_name' VARCHAR,"
                    + " 'user_name' VARCHAR, 'password' VARCHAR,"
                    + " 'photo_url' VARCHAR, 'email' VARCHAR, 'skype' VARCHAR, 'yahoo' VARCHAR  ,"
                    + " 'aim' VARCHAR, 'msn' VARCHAR, 'phone1' VARCHAR, 'phone2' VARCHAR, 'address'"
                    + " VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'lastaccess' TIMESTAMP, 'image'"
                    + " BLOB, 'server_update_flag' INTEGER, 'role' VARCHAR, 'user_modified_time' TIMESTAMP DEFAULT 0,"
                    + " 'image_updated_flag' NUMERIC DEFAULT 0,'device_prepared_final_status' VARCHAR DEFAULT 0,"
                    + "'device_prepare_issync' VARCHAR(2), home_lattitude VARCHAR DEFAULT 0, home_longitude VARCHAR DEFAULT 0,"
                    + " walletBalance LONG, currency VARCHAR)");
        } else {
            db.execSQL("CREATE TABLE 'user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                    + " NOT NULL , 'user_server_id' INTEGER,"
                    + " 'first_name' VARCHAR, 'last_name' VARCHAR,"
                    + " 'user_name' VARCHAR, 'password' VARCHAR,"
                    + " 'photo_url' VARCHAR, 'email' VARCHAR, 'skype' VARCHAR, 'yahoo' VARCHAR  ,"
                    + " 'aim' VARCHAR, 'msn' VARCHAR, 'phone1' VARCHAR, 'phone2' VARCHAR, 'address'"
                    + " VARCHAR, 'city' VARCHAR, 'country' VARCHAR, 'lastaccess' TIMESTAMP, 'image'"
                    + " BLOB, 'server_update_flag' INTEGER, 'role' VARCHAR, 'user_modified_time' TIMESTAMP DEFAULT 0,"
                    + " 'image_updated_flag' NUMERIC DEFAULT 0,'device_prepared_final_status' VARCHAR DEFAULT 0,"
                    + "'device_prepare_issync' VARCHAR(2), home_lattitude VARCHAR DEFAULT 0, home_longitude VARCHAR DEFAULT 0,"
                    + "interest VARCHAR,'facebook' VARCHAR,'twitter' VARCHAR,'linkedin' VARCHAR,'groups' VARCHAR)");
        }

        // Credits keep course and activity names next to their ids, with credit_score stored as
        // text.
        db.execSQL("CREATE TABLE 'user_credit' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                + " NOT NULL,'credit_id' VARCHAR, 'course_id' VARCHAR, 'cmid' VARCHAR , "
                + "'activity_id' VARCHAR, 'course_full_name' VARCHAR , 'course_short_name' VARCHAR,"
                + "'activity_name' VARCHAR,'activity_type' VARCHAR,'activity_url' VARCHAR,"
                + "'credit_modified_time' VARCHAR ,'credit_score'"
                + " VARCHAR,'user_id' VARCHAR)");

        db.execSQL("CREATE TABLE 'user_certificate' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,"
                + "'certificate_id' VARCHAR, 'course_id' VARCHAR, 'cmid' VARCHAR , 'course_full_name' VARCHAR,"
                + " 'course_short_name' VARCHAR , 'activity_name' VARCHAR,'activity_type' "
                + "VARCHAR,'certificate_code' VARCHAR,'certificate_issued_date' VARCHAR,"
                + "'score' VARCHAR ,'certificate_url' VARCHAR,'user_id' VARCHAR)");

        // university_id is the primary key without AUTOINCREMENT. A second insert with the same id
        // raises a constraint error.
        db.execSQL("CREATE TABLE 'university_setting' ('university_id'"
                + " INTEGER PRIMARY KEY  NOT NULL , 'sitename' VARCHAR,"
                + " 'is_app_ready' INTEGER, 'can_continue' INTEGER,"
                + " 'message' VARCHAR,\n 'min_app_supported_version' VARCHAR, 'is_signup_enable'"
                + " INTEGER, 'auth_modules' VARCHAR)");

        // Three user_setting variants. BUILD_CONFIG 1 outside student builds adds organization_id
        // and org_img_url, BUILD_CONFIG 1 student builds default organization_role, and any other
        // config adds attendance_time.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
                db.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
                        + "'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000,"
                        + " 'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0,"
                        + " 'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0,"
                        + " 'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,"
                        + "'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0,"
                        + " 'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0,"
                        + " 'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0,"
                        + " 'sync_pending_status' INTEGER DEFAULT 0, 'course_structure' INTEGER DEFAULT 0,"
                        + " 'image_download' INTEGER DEFAULT 0, 'file_download' INTEGER DEFAULT 0 ,"
                        + " 'latestapk_version' INTEGER DEFAULT 0, 'available_build' INTEGER DEFAULT 0,"
                        + " 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR"
                        + ",'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id'"
                        + " TIMESTAMP default 0, 'live_classes_config' INTEGER default 0, 'organization_role' VARCHAR,"
                        + " 'organization_id' VARCHAR default 0, 'org_img_url' VARCHAR default 'no'," +
                        "'social_media_enabled' VARCHAR default 0,'first_name' VARCHAR)");
            } else {
                db.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY "
                        + " AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
                        + "'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000,"
                        + " 'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0,"
                        + " 'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0,"
                        + " 'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,"
                        + "'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0,"
                        + " 'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0,"
                        + " 'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0,"
                        + " 'sync_pending_status' INTEGER DEFAULT 0, 'course_structure' INTEGER DEFAULT 0,"
                        + " 'image_download' INTEGER DEFAULT 0, 'file_download' INTEGER DEFAULT 0 ,"
                        + " 'latestapk_version' INTEGER DEFAULT 0, 'available_build' INTEGER DEFAULT 0,"
                        + " 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR"
                        + ",'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id'"
                        + " TIMESTAMP default 0, 'live_classes_config' INTEGER default 0, 'organization_role' VARCHAR default editingteacher," +
                        "'social_media_enabled' VARCHAR default 0,'first_name' VARCHAR)");
            }
        } else {
            db.execSQL("CREATE TABLE 'user_setting' ('id' INTEGER PRIMARY KEY "
                    + " AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, "
                    + "'is_first' VARCHAR DEFAULT yes, 'token' VARCHAR DEFAULT 000000,"
                    + " 'previous_login'  VARCHAR DEFAULT 0,'current_login'  VARCHAR DEFAULT 0,"
                    + " 'get_analytic' VARCHAR DEFAULT 1, 'device_safe_flag' VARCHAR  DEFAULT 0,"
                    + " 'enrolled_courses'  VARCHAR DEFAULT 0, 'font_size' VARCHAR DEFAULT 1,"
                    + "'line_height' VARCHAR DEFAULT 1.5, 'speechrate'  VARCHAR DEFAULT 1.0,"
                    + " 'pitchrate' VARCHAR DEFAULT 1.0, 'teacher_ip_id' VARCHAR DEFAULT 0,"
                    + " 'topic_pin_detail'  VARCHAR, 'last_sync_time' INTEGER DEFAULT 0,"
                    + " 'sync_pending_status' INTEGER DEFAULT 0, 'course_structure' INTEGER DEFAULT 0,"
                    + " 'image_download' INTEGER DEFAULT 0, 'file_download' INTEGER DEFAULT 0 ,"
                    + " 'latestapk_version' INTEGER DEFAULT 0, 'available_build' INTEGER DEFAULT 0,"
                    + " 'header_logo_url' VARCHAR, 'gcm_token' VARCHAR"
                    + ",'available_build_name' VARCHAR, 'enrollment_number' VARCHAR, 'sync_id'"
                    + " TIMESTAMP default 0, 'live_classes_config' INTEGER default 0, 'attendance_time' INTEGER default 0," +
                    "'social_media_enabled' VARCHAR default 0,'first_name' VARCHAR)");
        }
        // Location samples. usermobileno is declared INTEGER, and the timestamp is an integer
        // column.
        db.execSQL("CREATE TABLE 'user_location' ('id'  INTEGER PRIMARY KEY "
                + " AUTOINCREMENT  NOT NULL , 'latitude' DOUBLE, 'longitude' DOUBLE, "
                + "'usermobileno' INTEGER, 'timestamp' INTEGER, 'sync_status' INTEGER,"
                + " 'user_id' VARCHAR)");

        // University detail rows. The page flags default to 1, uni_submission_type defaults to
        // null, and is_microsoft_login_enable defaults to 0.
        db.execSQL("CREATE TABLE 'user_unversity_detail' ('id'  INTEGER PRIMARY KEY  "
                + "AUTOINCREMENT  NOT NULL , 'server_id' VARCHAR,'university_shortname' VARCHAR,"
                + "'university_fullname' VARCHAR,'university_baseurl' VARCHAR,'university_logo_url' VARCHAR,"
                + "'university_phone' VARCHAR,'username' VARCHAR,'email' VARCHAR,'enrollmentnumber'"
                + " VARCHAR , 'headercolor' VARCHAR default 0, 'maincolor' VARCHAR default 0 ,"
                + " 'modified_time' TIMESTAMP DEFAULT 0, 'widget_url' VARCHAR DEFAULT null, "
                + "'is_conference_available' BOOL DEFAULT false, 'profile_edit_page' VARCHAR DEFAULT 1,"
                + "'terms_condition_page' VARCHAR DEFAULT 1,'sponsor_page' VARCHAR DEFAULT 1,'welcome_page'"
                + " VARCHAR DEFAULT 1,'social_page' VARCHAR DEFAULT 1 ,'uni_submission_type' VARCHAR "
                + "DEFAULT null,'is_microsoft_login_enable' VARCHAR DEFAULT 0  )");
    }

    /**
     * Creates course tables, then the configuration key/value table and its seed rows, then
     * company, content and attendance tables. The course_server_id index near the end depends on
     * the course table created first.
     */
    public final void createCourseTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE 'course' ('course_id' INTEGER PRIMARY KEY  NOT NULL , "
                + "'course_server_id' INTEGER, 'full_name' VARCHAR, 'short_name' VARCHAR, "
                + "'update_time' TIMESTAMP, 'teacher' VARCHAR, 'course_teacher_id' VARCHAR, "
                + "'search_index' VARCHAR, 'modified_time' TIMESTAMP ,'course_format_type' VARCHAR, "
                + "'course_summary' VARCHAR,'event_category'" + " INTEGER,'event_category_name' VARCHAR,"
                + "'event_sponsor' VARCHAR,'image_url' VARCHAR, 'conference_id' INTEGER , "
                + "'user_id' INTEGER, 'progress' VARCHAR ,  'enrol_start' TIMESTAMP, 'course_image' VARCHAR )");

        // Both branches create the same course_user columns and the same user_id index. They
        // differ only in whether the index runs through execStatements or a separate execSQL call.
        if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
            execStatements(db, "CREATE TABLE 'course_user' ('id' INTEGER PRIMARY KEY  NOT NULL , "
                            + "'course_server_id' INTEGER,'user_id' VARCHAR, 'completion' VARCHAR, "
                            + "'user_course_enroll_startdate' TIMESTAMP, "
                            + "'user_course_enroll_enddate' TIMESTAMP, "
                            + "'visible_status' INTEGER,"
                            + "'user_role' VARCHAR, 'is_reprentative' VARCHAR DEFAULT 0,"
                            + " 'is_subscribed' VARCHAR DEFAULT 0, "
                            + "'hall_name' VARCHAR,'calender_uri' " + "VARCHAR DEFAULT 'n')",
                    "CREATE INDEX IF NOT EXISTS courseuser_user_id ON course_user(user_id)");
        } else {
            db.execSQL("CREATE TABLE 'course_user' ('id' INTEGER PRIMARY KEY  NOT NULL , "
                    + "'course_server_id' INTEGER,'user_id' VARCHAR, 'completion' VARCHAR, "
                    + "'user_course_enroll_startdate' TIMESTAMP, "
                    + "'user_course_enroll_enddate' TIMESTAMP, "
                    + "'visible_status' INTEGER,"
                    + "'user_role' VARCHAR, 'is_reprentative' VARCHAR DEFAULT 0,"
                    + " 'is_subscribed' VARCHAR DEFAULT 0, "
                    + "'hall_name' VARCHAR,'calender_uri' " + "VARCHAR DEFAULT 'n')");


            db.execSQL("CREATE INDEX IF NOT EXISTS courseuser_" + "user_id ON course_user(user_id)");
        }

        // A plain key/value store. The key index below is not UNIQUE, so seeding these rows a
        // second time would leave duplicate keys.
        db.execSQL("CREATE TABLE 'configuration' ('configuration_id' INTEGER PRIMARY KEY  NOT NULL"
                + " , 'key' VARCHAR, 'value' VARCHAR, 'description' VARCHAR)");

        db.execSQL("CREATE INDEX IF NOT EXISTS configuration_key ON configuration(key)");

        // Seed rows mostly start at '0' or an empty string. Other code reads and updates each row
        // by its key, so it expects every key seeded here to exist.
        execStatements(db, "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'version','0','current version of apk')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'security_mobile_no','0','admin security mobile no used when device is unsafe')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'security_password','0','admin security password, this password will be set when device is unsafe')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'available_build','0','updated build available on server')");
        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'apk_update_notification_lasttime','0','apk last update notification shown time')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_lock_messageflag','0','if device is lock using msg then 1 else 0')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'apk_cleaned_flag','0','flag to maintain that if user is updating"
                        + " the apk then whether the content need to be cleaned" + " or not. If 0 then the content need not to be cleaned else 1.')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'last_logout_username','0','user name of last logged user')");
        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'url_name','','url name which tells the user the name of url')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'app_installed_delayed_time','0','delayed ime which remind user to install the required app')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'apk_downloaded_bytes','0','download bytes of the apk download while updating the software')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'apk_total_size','0','total size of apk which need to be installed while updating the software')");
        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_model_no','0','current installed device model no')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_android_version','0','current installed device android version no')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_kernal_version','0','current installed device kernal version no')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_baseband_version','0','current installed device baseband version no')");

        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_build_no','0','current installed device build no')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_serial_no','0','current installed device serial no')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_internal_memory','0','current installed device internal memory')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_external_memory','0','current installed device external memory')");

        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_android_id','0','current installed device android id')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_sim_no','0','current installed device sim no')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_phone_no','0','current installed device phone no')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'device_battery_info','0','current installed device "
                        + "remaining battery')");

        db.execSQL("INSERT INTO 'configuration' ('key','value','description') "
                + "VALUES ('whats_new_feature','0',"
                + "'flag to maintain new feature added in updated apk')");

        db.execSQL("INSERT INTO 'configuration' ('key','value','description') "
                + "VALUES ('admin_list_timemodified','0',"
                + "'last time modified for admin participant list service')");

        db.execSQL("INSERT INTO 'configuration' ('key','value','description') "
                + "VALUES ('apk_queries_path','0',"
                + "'path to fetch apk queries from server')");
        // Read once so that last_notification_time and lastAccessTime below start from the same
        // clock value.
        long currentTimeStamp = ApplicationUtil.getCurrentUnixTime();

        // The value is the current time plus 93600, stored as text. For example, a reading of 1000
        // stores '94600'.
        db.execSQL(
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'last_notification_time','"
                        + (currentTimeStamp + 93600L)
                        + "','updated time to show notification strip')");

        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'is_user_active_device','no','shows weather user is active on device')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'is_user_active_web','no',"
                        + "'shows weather user is active on web server')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ('tts_language'," + "'blank','tts language selected by the user in topic content')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ('is_email_id_confirmed'," + "'0','zero(0) and one(1) states EmailID not confirmed and EmailID confirmed respectively')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'is_terms_and_condition_accepted',"
                        + "'0','zero(0) and one(1) states TermsAndCondition not accepted and TermsAndCondition Accepted respectively')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'is_short_cut_icon_create',"
                        + "'0','zero(0) and one(1) states ShortCutIcon not created and ShortCutIcon created respectively')"
                , "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'central_server_login_type',"
                        + "'0','1-email (in case of email login ), 2-studentcode (in case of student code) 3-username(in case of username).')"
                , "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'central_server_login_user',"
                        + "'0','last user login with central server')");

        execStatements(db, "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'login_user_value',"
                        + "'0','last user login value while login')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'login_type',"
                        + "'0','1 if multiple login allowed and 0 if single login')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'central_server_timestamp',"
                        + "'0','stored save time of central server url')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'central_server_url',"
                        + "'','central server URL')");

        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'is_teacher_sync"
                        + "','1','IsTeacherSync')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'is_block_sync"
                        + "','1','IsBlockSync')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'block_css_timestamp"
                        + "','0','BlockCssTimeStamp')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'default_launcher_alert"
                        + "','0','0 if alert is not shown and 1 if alert shown')");
        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'location_alert"
                        + "','0','0 if alert is not shown and 1 if alert shown')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'folder_delete_flag"
                        + "','0','0 if url is matched and 1 if url is not matched and user have selected NO to delete the app folder')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'central_apk_url"
                        + "','','url of the apk to download from that particular server')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'university_name"
                        + "','','name of the university for which the tablet is configured on central server.')");
        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'lasttimestamp',"
                        + "'0','initial time stamp  would be 0')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'twitter_login_token',"
                        + "'0','twitter login token')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'twitter_login_secret_key',"
                        + "'0','twitter scret key')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'facebook_login_token',"
                        + "'0','facebook login token')");
        execStatements(db,
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'facebook_login_secret_key',"
                        + "'0','facebook secret key')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'linkedIn_login_token',"
                        + "'0','linkedin token after succesfull login')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'linkedIn_login_secret_key',"
                        + "'0','linkedin secret token after succesfull login')",
                "INSERT INTO 'configuration' ('key','value','description') VALUES ("
                        + "'firstlogintime',"
                        + "'0','first login timestamp')");
        db.execSQL("INSERT INTO 'configuration' ('key','value','description') VALUES ('lasttimeAttendance'"
                + ",'0','attendance last modified time stamp')");

        // Stores the current reading unchanged as the initial last access time.
        db.execSQL("INSERT INTO 'configuration' ('key','value','description') "
                + "VALUES ('lastAccessTime','" + currentTimeStamp
                + "','application last access time stamp')");
        db.execSQL("INSERT INTO 'configuration' ('key','value','description') "
                + "VALUES ('device_id','000000','device id')");

        db.execSQL("INSERT INTO 'configuration' ('key','value','description') "
                + "VALUES ('last_notification_assignment','0','notification time " +
                "when the message is shown to user in notification that student have submitted in offline mode')");

        db.execSQL("INSERT INTO 'configuration' ('key','value','description') "
                + "VALUES ('last_notification_quiz','0','notification time " +
                "when the message is shown to user in notification that student have submitted in offline mode')");


        // company already includes primary_color, secondary_color, support_email and user_id, the
        // four columns that onUpgrade adds to files at stored version 3 or below.
        db.execSQL("CREATE TABLE 'company' ('company_id' INTEGER PRIMARY KEY  NOT NULL , 'company_name' VARCHAR, 'company_code' VARCHAR, 'company_url' VARCHAR, 'primary_color' VARCHAR, 'secondary_color' VARCHAR, 'support_email' VARCHAR, 'user_id' VARCHAR)");

        // Only student and parent builds give content a file_ext column, defaulting to none. The
        // other columns match between the two variants.
        if (!(ApplicationConstant.APP_NAME.equalsIgnoreCase("student") || ApplicationConstant.APP_NAME.equalsIgnoreCase("parent"))) {
            db.execSQL("CREATE TABLE 'content' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                    + " NOT NULL , " + "'topic_id' INTEGER, 'topic_name' VARCHAR, 'summary' TEXT, 'cmid' INTEGER, "
                    + "'mod_url' VARCHAR, 'mod_name' VARCHAR, 'name' VARCHAR,'server_id' INTEGER, "
                    + "'mod_type' VARCHAR, 'file_type' VARCHAR, 'file_name' VARCHAR, "
                    + "'file_path' VARCHAR, 'file_size' INTEGER, 'file_url' VARCHAR, "
                    + "'file_url_local' VARCHAR, 'time_created' TIMESTAMP, "
                    + "'user_id' INTEGER, 'author' VARCHAR, 'status' INTEGER DEFAULT 0, "
                    + "'modified_time' TIMESTAMP,'failed_count' INTEGER DEFAULT 0, "
                    + "'sequence' INTEGER default 0 , 'visible' INTEGER default 1,"
                    + "'link_moduleid' VARCHAR default null ,'link_moduletype' VARCHAR default null ,"
                    + "'content_id' VARCHAR DEFAULT 'null')");
        } else {
            db.execSQL("CREATE TABLE 'content' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                    + " NOT NULL , " + "'topic_id' INTEGER, 'topic_name' VARCHAR, 'summary' TEXT, 'cmid' INTEGER, "
                    + "'mod_url' VARCHAR, 'mod_name' VARCHAR, 'name' VARCHAR,'server_id' INTEGER, "
                    + "'mod_type' VARCHAR, 'file_type' VARCHAR, 'file_name' VARCHAR, "
                    + "'file_path' VARCHAR, 'file_size' INTEGER, 'file_url' VARCHAR, "
                    + "'file_url_local' VARCHAR, 'time_created' TIMESTAMP, "
                    + "'user_id' INTEGER, 'author' VARCHAR, 'status' INTEGER DEFAULT 0, "
                    + "'modified_time' TIMESTAMP,'failed_count' INTEGER DEFAULT 0, "
                    + "'sequence' INTEGER default 0 , 'visible' INTEGER default 1,"
                    + "'file_ext' VARCHAR default none, 'link_moduleid' VARCHAR default null ,"
                    + "'link_moduletype' VARCHAR default null ,"
                    + "'content_id' VARCHAR DEFAULT 'null' )");

        }
        // Tracks per-user read counts for content. is_sync defaults to 'Y'.
        db.execSQL("CREATE TABLE 'content_user' ('id' INTEGER PRIMARY KEY "
                + " AUTOINCREMENT  NOT NULL ,'user_id' VARCHAR, 'server_id' INTEGER, "
                + "'read_count' INTEGER DEFAULT 0, 'is_sync' VARCHAR DEFAULT 'Y', "
                + "'file_url' VARCHAR)");

        // Maps a content item's topic to alternative video files, with a language name column for
        // each mapping.
        db.execSQL("CREATE  TABLE content_video_mapping "
                + "('id' INTEGER PRIMARY KEY  AUTOINCREMENT "
                + " NOT NULL , 'server_id' INTEGER, "
                + "'topic_id' INTEGER,"
                + " 'file_name' VARCHAR, "
                + "'file_type' VARCHAR, "
                + "'file_url' VARCHAR, "
                + "'file_size' INTEGER, 'mapping' VARCHAR ,'name_of_language' VARCHAR)");

        // Must follow the course CREATE at the top of this method. Run earlier, it would fail with
        // a missing-table error.
        db.execSQL("CREATE INDEX IF NOT EXISTS course_server_id ON course(course_server_id)");


        // Creates course groups, common attendance records and compliance tabs and graph headings.
        // is_sync, is_deleted and the modified times default to 0 in the attendance table.
        execStatements(db, "CREATE TABLE 'course_group' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR, 'group_name' VARCHAR , 'course_server_id' VARCHAR)",
                "CREATE TABLE 'common_attendance_detail' ('attendance_local_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,'group_server_id' VARCHAR DEFAULT 0, 'course_server_id' VARCHAR , 'security_code' VARCHAR, 'attendance_time' TIMESTAMP, 'attendance_status' VARCHAR,'lat_lng' VARCHAR,'attendance_server_id' VARCHAR,'student_id' VARCHAR,'is_remote' VARCHAR ,'is_sync' VARCHAR DEFAULT 0,'modified_time' TIMESTAMP,'is_validated' VARCHAR,'attendance_code' VARCHAR,'attendance_modified_time' VARCHAR DEFAULT 0,'teacher_id' VARCHAR,'role' VARCHAR,'is_deleted' VARCHAR DEFAULT 0,'created_date' VARCHAR DEFAULT 0)",
                "CREATE TABLE 'compliance_tab' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'tabName' VARCHAR,'tabLabel' VARCHAR,'tabIcon' VARCHAR,'visibility' INTEGER,'timecreated' VARCHAR,'timemodified' VARCHAR)",
                "CREATE TABLE 'compliance_graph_heading_data' ('id'\tINTEGER PRIMARY KEY AUTOINCREMENT,'tab_id'\tVARCHAR,'graph_id' VARCHAR,'graph_table_heading_key' VARCHAR,'graph_table_heading_value' VARCHAR,'tab_name'\tVARCHAR)");

        // Paged compliance table values, keyed by tab and graph ids, with the page number stored
        // as text.
        db.execSQL("CREATE TABLE 'comp_table_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'tabId' INTEGER,'graphId' INTEGER,'graphTableValue' VARCHAR,'page_no' VARCHAR)");
    }

}
