package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.database.DatabaseHelper;
import app.log.AppLogger;
import app.api.model.Assignment;
import app.api.model.Attempt;
import app.api.model.CourseStats;
import app.api.model.CourseStatsPage;
import app.api.model.Credit;
import app.api.model.CreditListResponse;
import app.api.model.LastAttemptDTO;
import app.api.model.QuestionResponse;
import app.api.model.QuizAttemptSummary;
import app.api.model.QuizDataResponse;
import app.api.model.QuizSettings2;
import app.api.model.UserListResponse;
import app.sync.CustomTrustManager;
import app.sync.TlsSocketFactory;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import org.apache.log4j.Logger;
import com.talbevel.app.activitywallactivity.EventActivity;
import app.api.model.ModuleItem;
import app.api.model.ParticipantList;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.EventListSerializedDTO;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import java.io.IOException;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import app.api.model.CourseModule;
import app.api.model.GraphData;
import app.api.model.ItemPage;
import app.api.model.KeyValue;
import app.api.model.ModuleListResponse;
import app.api.model.NameValue;
import app.api.model.PluginValues;
import app.api.model.ValueGroup;
import app.api.model.VideoInfo;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import java.util.HashMap;
import app.api.model.AdminParticipant;
import app.api.model.RecordListResponse;
import app.api.model.AccessInfo;
import app.api.model.DataGroup;
import app.api.model.AnnouncementResponse;
import app.api.model.AttendanceRecord2;
import app.api.model.AttendanceResponse2;
import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.TopicPageDTOSeriliazed;
import app.api.model.LabelPair;
import app.api.model.MemberList;
import app.api.model.TextBuffer;
import app.api.model.CourseOutline;
import app.api.model.QuizQuestion;
import app.api.model.RandomQuestionBank;
import app.api.model.UserDetails;
import app.api.model.ContentBundle;
import app.api.model.TopicItem;
import java.util.Map;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import app.api.model.AssignmentSubmission;
import app.api.model.UploadedFile;
import app.api.model.SubmissionInfo;
import java.util.Calendar;
import java.util.TimeZone;
import app.api.model.AssessmentInfo;
import app.api.model.CourseModule2;
import app.api.model.CourseModulesResponse;
import com.talbevel.app.entities.EventsEntity;
import app.api.model.ActivityDetail;
import app.api.model.CourseFile;
import app.api.model.GradeInfo;
import app.api.model.GroupedList;
import app.api.model.KeyValuePair;
import app.api.model.SectionInfo;
import app.api.model.TabItem;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import app.api.model.ApiListResponse;
import app.api.model.CourseListResponse;
import app.api.model.TopicItem2;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AssignmentMarksDTO;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.uilib.R;
import app.api.model.AssignmentGradeDTO;
import java.util.LinkedHashMap;
import app.api.model.FileAttachment;
import android.util.Log;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import app.api.model.AttendanceRecord;
import app.api.model.AttendanceResponse;
import app.api.model.AttendanceDetail;
import app.api.model.StudentAttendance;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import com.talbevel.app.bean.BlockActivity;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrDTOSeriliazed;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.CourseTypeDto;
import app.api.model.BadgeResponse;
import app.api.model.BadgeDetail;
import android.content.ContentUris;
import com.talbevel.app.activitywallactivity.SendBroadcastActivity;
import app.api.model.Certificate;
import app.api.model.CertificateListResponse;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import android.content.SharedPreferences;
import com.talbevel.app.entities.UserChatEntity;
import app.api.model.CommentsResponse;
import app.api.model.JsonResult;
import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.bean.AssignmentComment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Holds the static database2 handle used by syncDiscussionPosts, plus basePath for locating
 * downloaded media and the log used during sync.
 *
 * Database helper that saves or updates synced course, assignment, graph and live class data. Each
 * save first looks up the row by its natural key, then updates it if found or inserts it if not.
 *
 * this class provides methods to the other application classes to perform any
 * type of Database activity such as Insert,Update,Delete etc.
 *
 * This class is used to perform create,update,delete operations on the data of tables in local sqlite database.
 *
 * The purpose of this class is to deal with all the database related operations.
 *
 * <p>
 * this class to create read, write and delete App data in software Database.
 * </p>
 *
 * Manage all the database tasks
 */
public class DBAdapter extends Exception{
    /**
     * Instance connection; the transactional methods below use the static database2 instead.
     */
	/** The database instance */
     public SQLiteDatabase database;//for app updates
    public DatabaseHelper helper;
	/**
	 * Logger initialization
	 * Logger for logging the info of this class
	 */
    public Logger logger=null;//for logging
    public static int syncCounter;
    public DatabaseHelper dbHelper;
    public static String basePath;//for getting system default location for internal storage
    public static String dbFolderPath;
    // database used for the read queries
    public static SQLiteDatabase readDatabase;
    // database used for the write transactions
    public static SQLiteDatabase database2;
    public static OkHttpClient httpClient;
    /**
     * Held in a volatile static so the single shared instance is seen at once by every thread.
     */
    public static volatile DBAdapter instance;
    /**
     * Application logger
     */
    public static AppLogger log;
    public static Object lock=new Object();
    public static String sdPath;
    // storage paths kept for the login screens: SD_CARD/storagePath the storage root, DB_PATH/dbPath the database folder
    public static String SD_CARD;
    public static String DB_PATH;
    public static String dbPath;
    public static String storagePath;
    public DBAdapter(Context mcontext) {
        log = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        this.logger= Logger.getLogger(ApplicationUtil.class);
        basePath= ApplicationUtil.getInternalStoragePath();
        storagePath=basePath;
        logger.info("database adapter constructor is==== "+basePath);
        dbFolderPath=basePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator;

        logger.info("database adapter constructor is dbpath ==== "+dbFolderPath);
        helper = new DatabaseHelper(mcontext);
        dbHelper = new DatabaseHelper(mcontext);
    }

    /**
     * Opens the shared database file into readDatabase in read-only mode. An existing handle is
     * reused while isDbReady reports it open. If the open fails, the error is logged and the
     * previous value, possibly null, is returned.
     */
    public static SQLiteDatabase openWriteDb() throws SQLException {
        if(!isDbReady(readDatabase)){
            try{
                readDatabase=SQLiteDatabase.openDatabase(basePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.DB_NAME, null, SQLiteDatabase.OPEN_READONLY);

                // Write-ahead logging lets reads on this connection go ahead while database2 holds
                // a write transaction on the same file.
                readDatabase.enableWriteAheadLogging();

            }catch (Exception exception) {
                ApplicationUtil.loggerInfo(exception);
            }
        }
        return readDatabase;
    }
    /**
     * Opens the same file read-write into database2, the connection every transactional save in
     * this class writes through. A failed open is logged and null may be returned, so callers can
     * get null here.
     */
    public static SQLiteDatabase openReadDb() throws SQLException {
        if(!isDbReady(database2)){
            try{
                database2=SQLiteDatabase.openDatabase(basePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            }catch (Exception exception) {
                ApplicationUtil.loggerInfo(exception);
            }
        }
        return database2;
    }

    // A missing database file counts as ready, so no open is attempted for it.
    public static boolean isDbReady(SQLiteDatabase dbTemp) {
        boolean ready = true;
        try {
            File fileObj = new File(basePath + File.separator + ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.DB_NAME);
            if (fileObj.exists()) {
                ready = dbTemp != null && dbTemp.isOpen();
            }
        } catch (SQLiteException e) {
            ApplicationUtil.loggerInfo(e);
        }
        return ready;
    }

    /**
     * Double-checked creation of the volatile instance under lock. The constructor runs first
     * because it sets basePath, which both open methods build their path from. Every path out of
     * this method also retries opening any handle that is still null, so a later call can recover
     * from an earlier failed open.
     */
    public static DBAdapter getInstance2(Context mcontext) {
        if(instance==null) {
            synchronized (lock) {
                if (instance == null) {

                    try {
                        instance = new DBAdapter(mcontext);
                        if(readDatabase==null){
                            openWriteDb();
                        }
                        if(database2 == null) {
                            openReadDb();
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }
                    return instance;
                }
                try {
                    if (readDatabase == null) {
                        openWriteDb();
                    }
                    if (database2 == null) {
                        openReadDb();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                return instance;
            }
        }
        try{
            if(readDatabase==null){
                openWriteDb();
            }
            if(database2 == null) {
                openReadDb();
            }
        }catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        return instance;
    }

    /**
     * The shared adapter; same as getInstance2.
     */
    public static DBAdapter getInstance(Context mcontext) {
        return getInstance2(mcontext);
    }

    /**
     * Makes sure the shared adapter exists and its database handles are open.
     */
    public static void initialize(Context mcontext) {
        getInstance2(mcontext);
    }

    /**
     * The shared read handle opened by openWriteDb.
     */
    public static SQLiteDatabase getDatabase() {
        return openWriteDb();
    }

    /**
     * The shared client built by createHttpClient.
     */
    public static OkHttpClient getHttpClient() {
        return createHttpClient();
    }

    /**
     * Builds the shared client once, under the same lock as the adapter. If building throws, the
     * error is logged and null is returned, and the next call tries again.
     */
    public static OkHttpClient createHttpClient() {
        if(httpClient == null) {
            synchronized (lock) {
                if (httpClient == null) {
                    try {
                        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        keyStore.load(null, null);
                        TlsSocketFactory factory = new TlsSocketFactory();
                        CustomTrustManager manager = new CustomTrustManager(keyStore);
                        new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .tlsVersions(TlsVersion.TLS_1_2).cipherSuites(
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
                                ).build();


                        // Connect, read and write each time out after 120 seconds. Listing
                        // CLEARTEXT next to MODERN_TLS lets this client also reach plain http
                        // URLs.
                        httpClient = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .followRedirects(true)
                                .followSslRedirects(true)
                                .sslSocketFactory(factory, manager)
                                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                                .build();
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                    return httpClient;
                }
                return httpClient;
            }
        }
        return httpClient;
    }

    /**
     * Inserts or updates one course_compliance row per course, keyed by course_id, inside a single
     * transaction on database2. Any exception leaves the transaction unmarked, so every row of
     * this page rolls back and the exception is rethrown. The method returns false only when the
     * page is null.
     */
    public synchronized boolean saveCourseCompliance(CourseStatsPage courseStatsPage,Context context) throws Exception {
        if(courseStatsPage!=null) {
            try {
                ArrayList<CourseStats> attData = new ArrayList<>();
                attData = courseStatsPage.data;
                ArrayList<ArrayList<String>> getDataList = null;
                ArrayList<CourseStats> compliance = attData;
                database2.beginTransactionNonExclusive();

                SQLiteStatement stNew = database2.compileStatement("INSERT INTO course_compliance ( course_id, course_name, assign_min_required, assign_created, assign_submitted, assign_graded, quiz_min_required, quiz_created, quiz_submitted,quiz_graded) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                SQLiteStatement stUpdate = database2.compileStatement("UPDATE course_compliance SET course_name= ?, assign_min_required= ?,assign_created= ?, assign_submitted= ?,assign_graded= ?, quiz_min_required= ?,quiz_created= ?, quiz_submitted= ?, quiz_graded= ?  where course_id=?");

                // Checks whether a row already exists for this course, which decides between the
                // insert and the update statement.
                for (int i = 0; i < compliance.size(); i++) {
                    getDataList = ApplicationUtil.getInstance().uploadListFromDB("course_compliance", new String[]{"course_id"},
                            "course_id=" + DatabaseUtils.sqlEscapeString("" + compliance.get(i).courseId), context);
                    if (getDataList == null || getDataList.isEmpty()) {
                        // Every value is bound as a string built with "" +. A null field is
                        // therefore stored as the text "null", and numbers are stored as their
                        // decimal text, for example 5 becomes "5".
                        stNew.bindString(1, "" + compliance.get(i).courseId);
                        stNew.bindString(2, "" + compliance.get(i).courseName);
                        stNew.bindString(3, "" + compliance.get(i).assignMiniRequired);
                        stNew.bindString(4, "" + compliance.get(i).assignCreated);
                        stNew.bindString(5, "" + compliance.get(i).assignSubmitted);
                        stNew.bindString(6, "" + compliance.get(i).assignGraded);
                        stNew.bindString(7, "" + compliance.get(i).quizMiniRequired);
                        stNew.bindString(8, "" + compliance.get(i).quizCreated);
                        stNew.bindString(9, "" + compliance.get(i).quizSubmitted);
                        stNew.bindString(10, "" + compliance.get(i).quizGraded);
                        stNew.execute();
                        // Clearing the bindings lets the compiled statement be reused safely for
                        // the next row.
                        stNew.clearBindings();
                    } else {
                        stUpdate.bindString(1, "" + compliance.get(i).courseName);
                        stUpdate.bindString(2, "" + compliance.get(i).assignMiniRequired);
                        stUpdate.bindString(3, "" + compliance.get(i).assignCreated);
                        stUpdate.bindString(4, "" + compliance.get(i).assignSubmitted);
                        stUpdate.bindString(5, "" + compliance.get(i).assignGraded);
                        stUpdate.bindString(6, "" + compliance.get(i).quizMiniRequired);
                        stUpdate.bindString(7, "" + compliance.get(i).quizCreated);
                        stUpdate.bindString(8, "" + compliance.get(i).quizSubmitted);
                        stUpdate.bindString(9, "" + compliance.get(i).quizGraded);
                        // courseId is bound last because it fills the WHERE placeholder, which
                        // comes after the nine SET columns.
                        stUpdate.bindString(10, "" + compliance.get(i).courseId);

                        stUpdate.execute();
                        stUpdate.clearBindings();
                    }
                }
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs on every exit path. The transaction commits only if
                // setTransactionSuccessful was reached; otherwise it rolls back.
                database2.endTransaction();
            }
            return true;

        }
        return false;
    }


    public ArrayList<Assignment> getUnsubmittedAssignments() {
        ArrayList<Assignment> list = new ArrayList<Assignment>();
        try {

            String getTopic="select  activities.name,assignment_submit.*,activities.topic_name  from assignment_submit left join activities on activities.server_id=assignment_submit.server_id where is_submit=1 and assignment_submit.status=0";
            Cursor cursor = readDatabase.rawQuery(getTopic, null);
            if (cursor.moveToFirst()) {
                do {
                    Assignment assignment = new Assignment();
                    assignment.name = cursor.getString(0);
                    cursor.getString(2);
                    assignment.id = cursor.getString(3);
                    assignment.timeModified = ""+cursor.getString(6);
                    assignment.remark = cursor.getString(13);
                    list.add(assignment);
                } while (cursor.moveToNext());
            }
        } catch (Exception exe) {
                log.logException(exe);
        }
        return list;
    }
    /**
     * Only the participants of the first data element are saved. An empty data list throws on
     * get(0). Rows are written one at a time without a transaction, so participants saved before a
     * failure stay saved.
     */
    public synchronized boolean saveParticipants(UserListResponse userListResponse,Context context) throws Exception{
       try{
           if(userListResponse.data.get(0)!=null) {
               for (UserListResponse.User2 participantData : userListResponse.data.get(0).users) {
                   ContentValues values = new ContentValues();
                   values.put("id", "" + participantData.id);
                   values.put("course_server_id", "" + participantData.courseId);
                   values.put("first_name", "" + participantData.firstName);
                   values.put("last_name", "" + participantData.lastName);
                   values.put("photo_url", "" + participantData.pictureUrl);
                   values.put("email", "" + participantData.email);
                   values.put("phone1", "" + participantData.phone1);
                   values.put("phone2", "" + participantData.phone2);
                   values.put("city", "" + participantData.city);
                   values.put("country", "" + participantData.country);
                   values.put("role", "" + participantData.role);
                   values.put("groups", "" + participantData.groups);
                   values.put("participant_server_id", "" + participantData.id);
                   String whereClause = "id=" + DatabaseUtils.sqlEscapeString("" + participantData.id);
                   String decodePath = ApplicationUtil.getTalbevelFolderPath() + File.separator + "participants";
                   // A non-empty picture URL downloads the image to <participants
                   // folder>/<id>.PNG, with the access token added as a query parameter. A null
                   // pictureUrl throws here, which stops the remaining participants from being
                   // saved.
                   if (!participantData.pictureUrl.isEmpty()) {
                       ApplicationUtil.decodeImgToFile(participantData.pictureUrl + "?token=" + ApplicationUtil.accessToken, decodePath, participantData.id.toString() + ".PNG");
                   }
                   ArrayList<ArrayList<String>> getDataList = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"id"}, whereClause, context);
                   if (getDataList == null || getDataList.isEmpty()) {
                       ApplicationUtil.getInstance().saveDataInDB("participant", null, values, context);
                   } else {
                       ApplicationUtil.getInstance().updateDataInDB("participant", values, context, whereClause, null);
                   }

               }
           }
       }catch(Exception e){
           throw e;
       }
        return true;
    }
    /**
     * Uses the same upsert pattern as saveCourseCompliance, keyed by credit_id, in one
     * all-or-nothing transaction on database2. The user_id column is taken from
     * ApplicationUtil.userId, not from the credit record.
     */
    public synchronized boolean saveUserCredits(CreditListResponse creditListResponse,Context context) throws Exception{

        try{
            if(logger==null){
                logger=Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<Credit> attData = new ArrayList<>();
            attData=creditListResponse.data;

            ArrayList<ArrayList<String>> getDataList=null;

            ArrayList<Credit> userCredit=attData;
            database2.beginTransactionNonExclusive();

            SQLiteStatement stNew = database2.compileStatement("INSERT INTO user_credit ( credit_id, course_id, cmid, activity_id, course_full_name, course_short_name, activity_name, activity_type, activity_url, credit_modified_time,credit_score,user_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?)");
            // activity_id is not in the SET list, so it keeps the value written when the row was
            // first inserted.
            SQLiteStatement stUpdate = database2.compileStatement("UPDATE user_credit SET course_id=?, cmid=?, course_full_name=?, course_short_name=?, activity_name=?, activity_type=?,activity_url=?,credit_modified_time=?,credit_score=?,user_id=? where credit_id=? ");

            for (int i=0;i< userCredit.size();i++) {
                String whredData2="credit_id="+DatabaseUtils.sqlEscapeString(""+userCredit.get(i).creditId)  ;

                getDataList=ApplicationUtil.getInstance().uploadListFromDB("user_credit",new String[]{"credit_id"},whredData2,context);
                if(getDataList==null||getDataList.isEmpty()) {

                    stNew.bindString(1,""+userCredit.get(i).creditId);
                    stNew.bindString(2,""+userCredit.get(i).courseId);
                    stNew.bindString(3,""+userCredit.get(i).cmid);
                    stNew.bindString(4,""+userCredit.get(i).activityId);
                    stNew.bindString(5,""+userCredit.get(i).courseFullName);
                    stNew.bindString(6,""+userCredit.get(i).courseShortName);
                    stNew.bindString(7,""+userCredit.get(i).activityName);
                    stNew.bindString(8,""+userCredit.get(i).activityType);
                    stNew.bindString(9,""+userCredit.get(i).activityUrl);
                    stNew.bindString(10,""+userCredit.get(i).modifiedTime);
                    stNew.bindString(11,""+userCredit.get(i).score);
                    stNew.bindString(12,""+ApplicationUtil.userId);
                    stNew.execute();
                    stNew.clearBindings();
                }else{

                    stUpdate.bindString(1,""+userCredit.get(i).courseId);
                    stUpdate.bindString(2,""+userCredit.get(i).cmid);
                    stUpdate.bindString(3,""+userCredit.get(i).courseFullName);
                    stUpdate.bindString(4,""+userCredit.get(i).courseShortName);
                    stUpdate.bindString(5,""+userCredit.get(i).activityName);
                    stUpdate.bindString(6,""+userCredit.get(i).activityType);
                    stUpdate.bindString(7,""+userCredit.get(i).activityUrl);
                    stUpdate.bindString(8,""+userCredit.get(i).modifiedTime);
                    stUpdate.bindString(9,""+userCredit.get(i).score);
                    stUpdate.bindString(10,""+ApplicationUtil.userId);
                    stUpdate.bindString(11,""+userCredit.get(i).creditId);

                    stUpdate.execute();
                    stUpdate.clearBindings();
                }


            }

            database2.setTransactionSuccessful();
        }catch(Exception e){
            throw e;
        }finally{
            database2.endTransaction();
        }
        return true;

    }
    // The result reflects only the save of the last question.
    public final boolean saveQuizAnswers(QuizDataResponse quizAttemptReview, String quizId, String userId,Context context) throws Exception {
        ApplicationUtil updateMyDb=ApplicationUtil.getInstance();
        List<QuizAttemptSummary> reviewData = quizAttemptReview.data;
        boolean answerSaved=false;

        // Only the first attempt summary is used. Each answer row is keyed by quiz_id plus
        // q_server_id, so saving the same question again updates the existing row.
        if ((reviewData != null && reviewData.isEmpty() == false)){
                QuizAttemptSummary quizAttemptSummary = reviewData.get(0);
                for (QuestionResponse questionResponse : quizAttemptSummary.questions) {//for q_server_id
                    String qId = questionResponse.questionId;
                    //get question type;
                    String questionType = questionResponse.questionType;

                    ContentValues values = new ContentValues();
                    values.put("q_server_id", questionResponse.questionId);
                    values.put("timestamp", quizAttemptSummary.attemptSummary.timeModified);
                    values.put("my_attempt", quizAttemptSummary.attemptSummary.attemptNumber);
                    values.put("quiz_id", quizId);
                    values.put("user_id", userId);
                    // Rows saved from the server response are marked is_upload "1", which keeps
                    // them out of getPendingQuizAnswers, because that method selects only
                    // is_upload=0.
                    values.put("is_upload", "1");
                    // Essay and short-answer questions store the response text. All other question
                    // types store the response id.
                    if(questionType!=null&&(questionType.equalsIgnoreCase("essay")||questionType.equalsIgnoreCase("shortanswer"))){
                        values.put("answer", questionResponse.responseSummary);
                    }else {
                        values.put("answer", questionResponse.responseId);
                    }

                    long qIdNumber;
                    String whredData = "quiz_id=" + DatabaseUtils.sqlEscapeString("" + quizId) + " AND q_server_id = " + DatabaseUtils.sqlEscapeString("" + qId);
                    ArrayList<ArrayList<String>> getDataList = updateMyDb.uploadListFromDB("my_answer", new String[]{"q_server_id"}, whredData, context);
                    if(getDataList==null||getDataList.isEmpty()) {
                        qIdNumber=updateMyDb.saveDataInDB("my_answer", null, values, context);
                        answerSaved = qIdNumber != 0L;
                    }else{
                        qIdNumber=updateMyDb.updateDataInDB("my_answer", values, context,whredData, null);
                        answerSaved = qIdNumber != 0L;

                    }

                }
        }
        return answerSaved;
    }
    /**
     * Lists local answers with is_upload=0. Because of the left join, quiz columns such as name
     * are null when no matching quiz row exists.
     */
    public ArrayList<QuizSettings2> getPendingQuizAnswers() {
        ArrayList<QuizSettings2> list = new ArrayList<QuizSettings2>();
        try {
            String getTopic="select  quiz.name,quiz.topic_id,quiz.course_id,my_answer.timestamp,my_answer.quiz_id ,quiz.topic_name,my_answer.q_server_id from my_answer left join quiz on quiz.quiz_server_id=my_answer.quiz_id where my_answer.is_upload=0";
            Cursor cursor = readDatabase.rawQuery(getTopic, null);
            if (cursor.moveToFirst()) {
                do {
                    QuizSettings2 quessionnair = new QuizSettings2();
                    quessionnair.name = cursor.getString(0);
                    quessionnair.topic = cursor.getString(1);
                    quessionnair.courseId = cursor.getString(2);
                    // The hint field carries the answer timestamp. Prefixing "" turns a null
                    // timestamp into the text "null".
                    quessionnair.hint = "" + cursor.getString(3);
                    quessionnair.remarks = cursor.getString(5);
                    quessionnair.quizServerId = cursor.getString(4);
                    list.add(quessionnair);
                } while (cursor.moveToNext());
            }
        } catch (Exception exe) {
            log.logException(exe);
        }
        return list;
    }
    /**
     * With no data, the row is saved with attempt "0" and grade "Not yet graded". The row is keyed
     * by quiz_server_id plus user_id, and the method returns true when the insert or update
     * reports a non-zero result.
     */
    public final boolean saveQuizUserGrade(QuizDataResponse quizAttemptReview, String quizId, String userId,Context context) throws Exception{
        ApplicationUtil updateMyDb=ApplicationUtil.getInstance();
        List<QuizAttemptSummary> reviewData = quizAttemptReview.data;
        String attemptNo = "0";
        String timeModified=null;
        String grade="Not yet graded";
        boolean attemptSaved=false;
        if ((reviewData != null && reviewData.isEmpty() == false)) {

            LastAttemptDTO lastAttempt = quizAttemptReview.data.get(0).lastAttempt;
            QuizAttemptSummary reviewSummary = quizAttemptReview.data.get(0);
            if (reviewSummary != null) {
                Attempt attemptSummary=reviewSummary.attemptSummary;
                if(attemptSummary!=null) {
                    grade=attemptSummary.grade;
                    // lastAttempt must be non-null whenever attemptSummary is present, or this
                    // line throws.
                    attemptNo = lastAttempt.getAttempt();
                    timeModified=attemptSummary.timeTaken;
                }
            }
        }

        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("my_attempt", attemptNo);
        values.put("time_taken", timeModified);
        // A null or empty grade from the server is stored as "Not yet graded", so the column never
        // holds an empty value from this method.
        values.put("grade", grade==null||grade.isEmpty() ? "Not yet graded":grade);

        long userAttempId;

        String whredData="quiz_server_id="+DatabaseUtils.sqlEscapeString(""+quizId)+" AND user_id="+DatabaseUtils.sqlEscapeString(""+userId);
        ArrayList<ArrayList<String>> getDataList = updateMyDb.uploadListFromDB("quiz_user", null, whredData, context);
        if(getDataList==null||getDataList.isEmpty()) {
            userAttempId=updateMyDb.saveDataInDB("quiz_user", null, values, context);
            if (userAttempId != 0L) {
                attemptSaved=true;
            }
        }else{
            userAttempId=updateMyDb.updateDataInDB("quiz_user", values, context,whredData, null);
            if (userAttempId != 0L) {
                attemptSaved=true;
            }

        }

        return attemptSaved;

    }

    /**
     * Inserts through database2 and returns the row id that SQLiteDatabase.insert reports, which
     * is -1 on failure. The permission and read-only checks before it only write log entries and
     * do not stop the insert.
     */
    public synchronized long insertRow(String TABLE_NAME, String nullColumnHack, ContentValues values) throws Exception {
        File writecheck=new File(database2.getPath());
        if(writecheck.canWrite()){
            log.logValue("database write issue7","Write permission on folder==== ");
        }
        log.logValue("database write issue4","databaseWriteOnly==== "+database2.isReadOnly());
       return database2.insert(TABLE_NAME,nullColumnHack,values);
    }

    /**
     * Opens the database in UPDATE_FOLDER_NAME. As a side effect, it always sets
     * DatabaseHelper.updateFolderPath before opening. If the file does not exist, database keeps
     * whatever value it had before, possibly null.
     */
    public SQLiteDatabase openUpdateDb() throws SQLException {
        if(!isDbReady(database)){
            try {
                DatabaseHelper.updateFolderPath=basePath+File.separator+ApplicationConstant.UPDATE_FOLDER_NAME+File.separator;
                String dbPathUpdate=DatabaseHelper.updateFolderPath+ApplicationConstant.DB_NAME;
                File dbFileUpdate=new File(dbPathUpdate);
                if(dbFileUpdate.exists()){
                    database=SQLiteDatabase.openDatabase(dbPathUpdate, null, SQLiteDatabase.OPEN_READWRITE);


                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return database;
    }
 
	
	/**
	 * Removes from the participant table the participants that were deleted on the server.
	 * @param participantlist
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public synchronized boolean removeDeletedParticipants(ParticipantList participantlist,Context context)throws Exception {
	    	SQLiteStatement statement2 = null,statement3 = null;
			boolean isSuccessfull = false;
			
			try{
			 List<ModuleItem> itemsList = new ArrayList<ModuleItem>();
			 
		        itemsList = participantlist.items;
			if(logger == null)
		    	logger = Logger.getLogger(ApplicationUtil.class);
			 ArrayList<String> getParticipantIdArray = new ArrayList<String>();
			 ArrayList<String> courseIdArray = new ArrayList<String>();
			 ArrayList<String> roleArr = new ArrayList<String>();
			// Get the saved participants from the participant table
  
					ArrayList<ArrayList<String>>   participantToSave= ApplicationUtil.getInstance().uploadListFromDB("participant",
							new String[] { "participant_server_id", "course_server_id","role"}, null,  context);
				
					if(participantToSave!=null && !participantToSave.isEmpty())
					{
						for(int i=0;i<participantToSave.size();i++)
						{
							getParticipantIdArray.add(participantToSave.get(i).get(0));
							courseIdArray.add(participantToSave.get(i).get(1));
							roleArr.add(participantToSave.get(i).get(2));
							
						}
					}
			        database2.beginTransactionNonExclusive();
					// Prepare delete and update statements for the participant table
			        statement2 = database2
			                .compileStatement("DELETE FROM participant where participant_server_id=? AND course_server_id = ? ");
			        statement3 = database2
			                .compileStatement("UPDATE participant SET course_server_id = ?, role=? where participant_server_id= ?");

			        for (int i = 0; i < itemsList.size(); i++) {
			        	
			        	if ((ApplicationUtil.accessToken != null) && (!ApplicationUtil.accessToken.equals("")) && (ApplicationUtil.checkInternetConn(context)) ) {
			        		
			        		if(!getParticipantIdArray.isEmpty())
			        		{
			        			
			           			logger.info("delete participant going to insert inside for loop --> " +i+" time is===> "+ApplicationUtil.getDate());
			    				
				        		if(getParticipantIdArray.contains(itemsList.get(i).participantId)){
				        			
				        			int index = getParticipantIdArray.indexOf(itemsList.get(i).participantId);
				        			String course_sever_id = courseIdArray.get(index);
				        			String role = roleArr.get(index);
				        			
				        			if(course_sever_id.contains(",") && role.contains(",")) {
				        				
				        				String[] course_arr = course_sever_id.split(",");
				        				String[] role_arr = role.split(",");
				        				ArrayList<String> list = new ArrayList<String>(Arrays.asList(course_arr));
				        				ArrayList<String> list2 = new ArrayList<String>(Arrays.asList(role_arr));
				        				
				        				for(int j=0;j<list.size();j++) {
				        					if(itemsList.get(i).courseId.equalsIgnoreCase(list.get(j))) {
						
				        						if(list2.contains(itemsList.get(i).role)) {
				        							
				        							list.remove(list.get(j));
				        							list2.remove(list2.get(j));
				        						}
				        						else {
				        							logger.info("nothing to do with the role");
				        						}
						                    }
				        					
				        				}
				        				String courseList = list.toString();
				        				String roleList = list2.toString();
				        				courseList=courseList.replace("[", "");
				        				courseList=courseList.replace("]", "");
				        				roleList=roleList.replace("[", "");
				        				roleList=roleList.replace("]", "");
				        				statement3.bindString(1,  ApplicationUtil.replaceWhitePattern(courseList,""));
				        				statement3.bindString(2,  ApplicationUtil.replaceWhitePattern(roleList,""));
			        					statement3.bindString(3,  itemsList.get(i).participantId);
				        				
						                statement3.execute();
						                statement3.clearBindings();
		        					}
			        				
				        			else {
				        				if(role.equals(itemsList.get(i).role)) {
				        					logger.info("delete participant list delete participant as on server deleted role is ==  "+itemsList.get(i).role+" IN DB saved role is === "+role+" ===  deleted participant list === "+itemsList.get(i).participantId);
				        					statement2.bindString(1,  itemsList.get(i).participantId);
						                    statement2.bindString(2,  itemsList.get(i).courseId);
						                    statement2.execute();
						                    statement2.clearBindings();
				        				}
				        				else {
				        					logger.info("delete participant list do nothing on server deleted role is ==  "+itemsList.get(i).role+" IN DB saved role is === "+role+" ===  deleted participant list === "+itemsList.get(i).participantId);
				        				}
				        				
										
									}
				        		}
								
			        		}		      		     
						isSuccessfull=true;
					}
					else {
						isSuccessfull = false;
						break;
					 }

	        	}
	            database2.setTransactionSuccessful();
			}	
			catch (Exception e) {
				throw e;
			}
			
			finally{
			    database2.endTransaction();
				}
			return isSuccessfull;
	}

	
	/**
	 * This method is used to sync the event listing.
	 * 
	 * @param eventListArraySerializedDTO
	 * @param context
	 * 
	 * @throws Exception
	 */
	
	public synchronized boolean syncEvents(EventListArraySerializedDTO eventListArraySerializedDTO,
			Context context) throws Exception {
		SQLiteStatement statement = null,
		statement2 = null;
		StringBuilder localImageName = null;
		if(logger == null)
	    	logger = Logger.getLogger(ApplicationUtil.class);
		String timestart ="";
		String methodImg = "";
		String sizesstring = "";
		String descriptionImage = "";
		ArrayList<String> arrayList = new ArrayList<String>();
		List<EventListSerializedDTO> eventList = eventListArraySerializedDTO.getData();
		
		if (eventList == null) {
			return false;
		}
		
		int end = 0;
			
		ArrayList<String> getEventIdArray = new ArrayList<String>();
		// Get the saved event ids from the event table
		ArrayList<ArrayList<String>> EventToSave = ApplicationUtil
				.getInstance().uploadListFromDB("event", new String[] {
					"event_server_id" }, null, context);

		if(EventToSave!=null && !EventToSave.isEmpty())
		{				
			for(int i=0;i<EventToSave.size();i++)
			{
				getEventIdArray.add(EventToSave.get(i).get(0));				
			}
		}
		
		try {
			database2.beginTransactionNonExclusive();
			// Prepare statments for insert query in Event Table
			statement = database2
					.compileStatement(
							"INSERT INTO "
									+ "event"
									+ " ( "
									+ "name, description, courseid, groupid, "
									+ "modulename, instance, eventtype, timestart, "
									+ "timeduration, visible, timeend, event_server_id, calender_uri, user_id, userid"
									+ " ) VALUES ( ?, ?, ?, ?, " + "?, ?, ?, ?, "
									+ "?, ?, ?, ?,"
									+" ?, ?, ?)");
			
			// prepare statment for update query
			statement2 = database2
					.compileStatement("UPDATE "
							+ "event"
							+ " SET "
							+ "name=?, description=?, courseid=?, groupid=?, "
							+ "modulename=?, instance=?, eventtype=?,"
                           +"timestart =?, "				
							+ "timeduration=?, visible=?, timeend=?  "
							+ " where event_server_id=? AND user_id = ?");
		    
			for (int i = 0; i < eventList.size(); i++) {
				
				if((eventList.get(i).getTimeduration()!=null)&&!eventList.get(i).getTimeduration().equals("0"))
				{
					if((eventList.get(i).getTimestart()!=null)&&(eventList.get(i).getTimeduration()!=null))
					{
						end = Integer.parseInt(eventList.get(i).getTimestart()) +Integer.parseInt(eventList.get(i).getTimeduration());
					}					    
					log.logValue("course content sync ","time duration for event is 0 new time"+end);
				}
				else
				{
					log.logValue("course content sync ","time duration for event is 0 ");					
					if(eventList.get(i).getTimestart()!=null)
					{
						end=Integer.parseInt(eventList.get(i).getTimestart());
					}
					else
					{
						log.logValue("course content sync ","time duration for event else");
					}					
				}				
				if (getEventIdArray.contains(eventList.get(i).getId())) {
					// Update Query
					statement2.bindString(1, ApplicationUtil.updateHtmltxt(eventList.get(i).getName()));
					statement2.bindString(2, eventList.get(i).getDescription());
					statement2.bindString(3, eventList.get(i)
							.getCourseid());
					statement2.bindString(4, eventList.get(i)
							.getGroupid());
					statement2.bindString(5, eventList.get(i)
							.getModulename());
					statement2.bindString(6, eventList.get(i)
							.getInstance());
					statement2.bindString(7, eventList.get(i)
							.getEventtype());
					statement2.bindString(8, eventList.get(i)
							.getTimestart());
					statement2.bindString(9, eventList.get(i)
							.getTimeduration());
					statement2.bindString(10, eventList.get(i)
							.getVisible());
					statement2.bindString(11, end+"");
					statement2.bindString(12, eventList.get(i).getId());
					statement2.bindString(13, ApplicationUtil.userId);					
					statement2.execute();
					statement2.clearBindings();
					
				} else {
					// Insert statement
					statement.bindString(1, ApplicationUtil.updateHtmltxt(eventList.get(i).getName()));
					statement.bindString(2, eventList.get(i).getDescription());
					statement.bindString(3, eventList.get(i)
							.getCourseid());
					statement.bindString(4, eventList.get(i)
							.getGroupid());
					statement.bindString(5, eventList.get(i)
							.getModulename());
					statement.bindString(6, eventList.get(i).getInstance());
					statement.bindString(7, eventList.get(i)
							.getEventtype());
					statement.bindString(8, eventList.get(i)
							.getTimestart());
					statement.bindString(9, eventList.get(i)
							.getTimeduration());
					statement.bindString(10, eventList.get(i)
							.getVisible());
					statement.bindString(11, end+"");
					statement.bindString(12, eventList.get(i).getId());
					statement.bindString(13, "n");
					statement.bindString(14, ApplicationUtil.userId);
					statement.bindString(15, eventList.get(i).getUserid());					
					statement.execute();
					statement.clearBindings();					
				}				
					try
					{
						timestart = eventList.get(i).getTimestart();
							if(timestart!=null)
							{
								long seconds = Long.parseLong(timestart);
								long endTime = end;
								if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3){
								    if((endTime>seconds)&&(endTime-seconds)>120L){
								    	addCalendarEvent(eventList.get(i).getName(), eventList.get(i).getDescription(), "", seconds-120L, seconds, context);
									    addCalendarEvent(eventList.get(i).getName(), eventList.get(i).getDescription(), "",end-120 , endTime, context);
								     }
								   else{
								     addCalendarEvent(eventList.get(i).getName(), eventList.get(i).getDescription(), "", seconds, endTime, context);
									   }
									}
								}
							}
		            catch(Exception e)
		            	{
		            	ApplicationUtil.loggerInfo(e);
		            	}
		         }
			
			database2.setTransactionSuccessful();
		}
		finally {
			database2.endTransaction();
		}
		 for(int m=0;m<eventList.size();m++)
		 {
			descriptionImage = eventList.get(m).getDescriptionImageString(); 
			sizesstring=eventList.get(m).getSizesstring();
			
			
			log.logValue("course content sync ","event record image string is----->"+descriptionImage);
			if((descriptionImage!=null&&!descriptionImage.equals("")))
			{
					
					if((sizesstring!=null&&!sizesstring.equals("")))
					{
						String[] arrImage = new String[1];
						String[] arrSizes = new String[1];
						ArrayList<ArrayList<String>> downloadOfflineArray = null;
								boolean containPipe = descriptionImage.contains("|||");
					
								if(containPipe)
								{
									arrImage = new String[descriptionImage.split("\\|\\|\\|").length];
									log.logValue("course content sync ","event record image contain pipe is in if---->"+descriptionImage);
									arrImage =descriptionImage.split("\\|\\|\\|");
									if(!sizesstring.equals(""))
									{
										arrSizes = new String[sizesstring.split("\\|\\|\\|").length];
										arrSizes =sizesstring.split("\\|\\|\\|");
									}									
								}
								else
								{
									log.logValue("course content sync ","event record image not contain pipe is in else---->"+descriptionImage);
									arrImage[0]=descriptionImage;
									if(!sizesstring.equals(""))
									{
										arrSizes[0]=sizesstring;
									}		
								}
								
								for(int j=0;j<arrImage.length;j++)
								{
									String dbImageName = arrImage[j];
									String Image = dbImageName.substring(dbImageName.lastIndexOf('/') + 1, dbImageName.length());
									localImageName = new StringBuilder();
									localImageName.append(File.separator).append(ApplicationConstant.FOLDER_NAME).append(File.separator).append("content").append(File.separator).append("image").append(File.separator);
									localImageName.append(URLDecoder.decode(Image, "UTF-8"));
									String localUrl = localImageName.toString();
									log.logValue("course content sync ","event record first image is----> "+dbImageName);
									int len = dbImageName.trim().length();
									if( len > 1)
									{										
									methodImg = dbImageName+"?forcedownload=1";
									String fileSizes ="";
									if(j<arrSizes.length)
									{
										fileSizes = arrSizes[j];
									}
									String imageSelection = "method = "+DatabaseUtils.sqlEscapeString(methodImg)+" and "+"quiz_serverid="+DatabaseUtils.sqlEscapeString(String.valueOf(eventList.get(m).getId()));
									downloadOfflineArray =ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, imageSelection, context);
										log.logValue("course content sync ","event record image where condition---> "+imageSelection );
									if(downloadOfflineArray!=null && !downloadOfflineArray.isEmpty())
									{
										for(int n = 0;n<downloadOfflineArray.size();n++)
										{
											ArrayList<String> arrChecksum = downloadOfflineArray.get(n);
											String localUrlChecksum = arrChecksum.get(2);
											String checkForDownloadedRecords = arrChecksum.get(0);
											log.logValue("course content sync ","checksum local image url is--->  "+localUrlChecksum);
											File localUrlfile = new File(localUrlChecksum);
											log.logValue("course content sync ","checksum local image url exist--->"+localUrlfile.exists());
											if(localUrlfile.exists())
											{												
												log.logValue("course content sync ","checksum assignment images are not changed checksum matched---> id is--> "+checkForDownloadedRecords);
												ContentValues contentValues1 = new ContentValues();
												contentValues1.put("status", 1);
												contentValues1.put("image_type", "event");
												ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues1, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(checkForDownloadedRecords)) , null);
											}
											else
											{
												log.logValue("course content sync ","checksum image is not downloaded yet");																				
											}											
										}			
										
										log.logValue("course content sync ","record exist no action");
									}
									else
									{
										log.logValue("course content sync ","assignment record not exist save in lcoal database---> "+eventList.get(m).getId());
										ContentValues contentValues= new ContentValues();										
										contentValues.put("method", methodImg);
										contentValues.put("local_url", localUrl);
										contentValues.put("is_upload", "D");
										contentValues.put("status", "0");
										contentValues.put("file_type", "image");
										contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
										contentValues.put("file_name", URLDecoder.decode(Image, "UTF-8"));
										contentValues.put("course_id", eventList.get(m).getCourseid());
										contentValues.put("topic_id","0");
										contentValues.put("quiz_serverid", eventList.get(m).getId());
										contentValues.put("image_type", "event");
										contentValues.put("total_size" ,fileSizes);
										ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,contentValues,context);
										
										File localUrlfile = new File(DBAdapter.basePath+localUrl);
										log.logValue("course content sync ","checksum local image url exist--->"+localUrlfile.exists());
										if(localUrlfile.exists())
										{												
											log.logValue("course content sync ","checksum assignment images are not changed checksum matched---> method is--> "+methodImg);
											ContentValues contentValues2 = new ContentValues();
											contentValues2.put("status", 1);
											contentValues2.put("image_type", "event");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues2, context, "method=" + DatabaseUtils.sqlEscapeString(methodImg) , null);
										}
										else
										{
											log.logValue("course content sync ","checksum image is not downloaded yet");																				
										}	
									}	
									}
								}				
					}
				    else
					{						
				    	log.logValue("course content sync ","event record  image string is blank----");
					}	
			}
			else
			{			
				log.logValue("course content sync ","event record  image string is blank----");
		    }
				
			   if(!getEventIdArray.contains(eventList.get(m).getId()))
			   {
				   if(eventList.get(m).getEventtype()!=null && eventList.get(m).getEventtype().equalsIgnoreCase("course")){
					   NotificationEntity2 notificationBean2 = ActivitySaver.getInstance().createActivity(EventActivity.class);
				    	  if(notificationBean2!=null){
				    		  notificationBean2.setType("EventAddedActivity");
				    		  notificationBean2.inputData(eventList.get(m), context);
				    		  notificationBean2.setShowAsNotification(1);
				    	  }
				    	  ActivityDispatcher.getInstance().dispatchActivity(notificationBean2);
			    	  }
				   else if(eventList.get(m).getEventtype()!=null && eventList.get(m).getEventtype().equalsIgnoreCase("user")){
					   // user events raise no notification
				   }
			    }
		}
				
	    try {
	    	String  timeStamp = new SimpleDateFormat("MMM-dd-yyyy hh:mm:ss").format(new Date());
	    	ArrayList firstEvent = new ArrayList(); 
	    	String  timeStampFull = new SimpleDateFormat("MMM-dd-yyyy").format(new Date());
	    	long   timestampInMillis    = ApplicationUtil.getTimesFromDate(timeStamp);				 
		    long  timestampInMillis1    = ApplicationUtil.getTimesFromDate(timeStampFull+" 23:59:59");
	    	ArrayList<ArrayList<String>> getevent = ApplicationUtil.getInstance().uploadListFromDB1("event", new String[]{"timestart","description","timeend","name"}, "timestart"+" BETWEEN "+timestampInMillis+" and "+timestampInMillis1 +" AND"+" user_id ="+DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), context);
	    	ArrayList<ArrayList<String>> getActivities =  ApplicationUtil.getInstance().uploadListFromDB1("activities",new String[]{"available_from","description","available_till","name"}, "available_from"+" BETWEEN "+timestampInMillis+" and "+timestampInMillis1, context);
	    	if(getevent!=null)
	    	{
	  				for(int i=0;i<getevent.size();i++)
	  				{
	  					ArrayList<String> arrListRow = getevent.get(i);
	  					log.logValue("course content sync ","row sixe---> "+arrListRow.size()+"element---> "+arrListRow.get(0));	  					
	  					firstEvent.add(arrListRow);			
	  				}
	  		}
	    	if(getActivities!=null)
	    	{
	  				for(int j=0;j<getActivities.size();j++)
	  				{
	  					ArrayList<String> arrListRow = getActivities.get(j);
	  					log.logValue("course content sync ","row sixe---> "+arrListRow.size()+"element---> "+arrListRow.get(0));	  					
	  					firstEvent.add(arrListRow);			
	  				}
	  		} 
	    	log.logValue("course content sync ","totalEventArrList coursefinder list sizse is--->  "+firstEvent.size());
	    	ApplicationUtil.setStringArrayPref(context, "events", firstEvent);	   
	    	return true;
				
	    	} catch (Exception e) {
	    		log.logValue("course content sync ","exception in event saved in shared preferences");
	    		log.logException(e);
			    }	
		return false;		
	}
		
	/**
	 * Clears the cached instance and both shared database handles when the database file is
	 * missing.
	 */
	public synchronized void resetIfDbMissing() throws IOException {
		String filePath = basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
		File f = new File(filePath);
		if (!f.exists()) {
			instance = null;
			readDatabase = null;
			database2 = null;
		}
	}
	public synchronized boolean saveDiscussionList(DiscussionListArrayDTOSerialized discussionList,Context context,boolean isAddOrEdit)throws Exception {
		List<DiscussionListDTOSerialized> data = discussionList.getData();
		boolean retflag=false;
		if(logger == null) {
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		ArrayList<String> discussionidServrList=new ArrayList<String>();
		ArrayList<ArrayList<String>> discussionidList = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", new String[]{"server_discussion_id"}, null,context);
		if(discussionidList!=null && !(discussionidList.isEmpty())){
			for(int i=0;i<discussionidList.size();i++){
				// Server discussion ID
				discussionidServrList.add(discussionidList.get(i).get(0));
			}
		}
		try {
			// Non-exclusive, so other connections can keep reading while the batch is written; the
			// update to forum above and the rows below commit or roll back together.
			database2.beginTransactionNonExclusive();
			SQLiteStatement insertNewDiscussion= this.database2.compileStatement("INSERT INTO forum_discusstion ( server_discussion_id, course, forum, name, message, userid, user_name, modified_time) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");
			SQLiteStatement insertUpdateDiscussion= this.database2.compileStatement("UPDATE forum_discusstion SET forum=?, name=?, message=?, userid=?, user_name=?, modified_time=?  where server_discussion_id= ? and course=? ");
			/*
			 * inserting current unix time in forum discussion checksum field
			 */
			ContentValues newValue = new ContentValues();
			// A non-zero checksum is what the notification step below tests for, so this stamp is
			// what lets notifications be queued for this forum.
			newValue.put("forum_discussion_checksum", ApplicationUtil.getCurrentUnixTime());
			// Precondition: data must hold at least one item, since its first forumid picks the
			// forum whose checksum is stamped with the current time; an empty list throws here,
			// inside the transaction.
			ApplicationUtil.getInstance().updateDataInDB("forum", newValue, context, "server_forum_id=" + DatabaseUtils.sqlEscapeString(data.get(0).getForumid()), null);
			
			for (int i = 0; i < data.size(); i++) {
				// Stops at the first item processed without a token or network connection
				if( ApplicationUtil.accessToken != null &&
					!ApplicationUtil.accessToken.equals("") && 
					ApplicationUtil.checkInternetConn(context) == true) {
				
					// An id already present in forum_discusstion is updated in place, matched on
					// both server_discussion_id and course; otherwise it is inserted. The id list
					// is read once before the loop, so a duplicate id within this batch is
					// inserted twice.
					if (discussionidServrList.contains(data.get(i).getDiscussionid())) {
						// Bind order follows the UPDATE text: forum, name, message, userid,
						// user_name and modified_time come first, then the two WHERE keys.
						insertUpdateDiscussion.bindString(1, ApplicationUtil.updateHtmltxt(data.get(i).getForumid()));
						insertUpdateDiscussion.bindString(2, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
						insertUpdateDiscussion.bindString(3, data.get(i).getDescription());
						insertUpdateDiscussion.bindString(4, data.get(i).getUserid());
						insertUpdateDiscussion.bindString(5, ApplicationUtil.updateHtmltxt(data.get(i).getUsername()));
						insertUpdateDiscussion.bindString(6, data.get(i).getTimemodified());
						insertUpdateDiscussion.bindString(7, data.get(i).getDiscussionid());
						insertUpdateDiscussion.bindString(8, data.get(i).getCourseid());
						insertUpdateDiscussion.execute();
						insertUpdateDiscussion.clearBindings();
					} else {
						insertNewDiscussion.bindString(1, data.get(i).getDiscussionid());
						insertNewDiscussion.bindString(2, data.get(i).getCourseid());
						insertNewDiscussion.bindString(3, ApplicationUtil.updateHtmltxt(data.get(i).getForumid()));
						insertNewDiscussion.bindString(4, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
						insertNewDiscussion.bindString(5 , data.get(i).getDescription());
						insertNewDiscussion.bindString(6, data.get(i).getUserid());
						insertNewDiscussion.bindString(7, ApplicationUtil.updateHtmltxt(data.get(i).getUsername()));
						insertNewDiscussion.bindString(8, data.get(i).getTimemodified());
						insertNewDiscussion.execute();
						insertNewDiscussion.clearBindings();
					}
					retflag=true;
				} else {
					// Without a token or network connection the loop stops here and returns false,
					// but rows already written in earlier passes are still committed below,
					// because setTransactionSuccessful runs after the loop either way.
					retflag=false;
					break;
				}
			}
			database2.setTransactionSuccessful();
		}catch(Exception e){
			throw e;
		}finally {
			// Runs on both success and failure, so the transaction is never left open; if an
			// exception was thrown, nothing from this call is committed.
			database2.endTransaction();
		}
		if (isAddOrEdit) {
			for (int i = 0; i < data.size(); i++) {
				ArrayList<ArrayList<String>> selectForum = ApplicationUtil.getInstance().uploadListFromDB("forum",
						new String[] {"server_forum_id", "forum_discussion_checksum"},
						"server_forum_id=" + DatabaseUtils.sqlEscapeString(data.get(i).getForumid()), context);
				if (selectForum != null && selectForum.size() > 0) {
					String checksum_column = selectForum.get(0).get(1);
					// a wall notification is only queued once the forum checksum is set
					if (checksum_column != null && !checksum_column.equalsIgnoreCase("0")) {
						
						NotificationEntity2 notificationEntity = ActivitySaver.getInstance().createActivity(
										AddDiscussionWallActivity.class);
						if (notificationEntity != null) { 
							notificationEntity.setType("AddDiscussionWallActivity");
							notificationEntity.inputData(data.get(i), context);
							notificationEntity.setShowAsNotification(1);
							notificationEntity.setShowAsSummary(0);
							ActivityDispatcher.getInstance()
												.dispatchActivity(notificationEntity);
						}
					}
				}
			}
		} 
		return retflag;
	}
	/**
	 * The opposite condition to resetIfDbMissing: the cached handles are cleared only when the
	 * file exists.
	 */
	public void resetIfDbPresent() {
		String filePath = basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
		File f = new File(filePath);
		if (f.exists()) {
			instance = null;
			readDatabase = null;
			database2 = null;
		}
	}

    /**
     * Wraps a value as a quoted SQL literal so ids can be put into the string conditions passed to
     * uploadListFromDB. String.valueOf turns null into the text "null", so a null id matches a row
     * whose column holds that text, not SQL NULL.
     */
    private static String sqlQuote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * This method updates /inserts discussion post records in database
     */
    public synchronized boolean syncDiscussionPosts(
                DiscussionPostListArrayDTOSerialized serializedObj,
                Context context, String discussion_id, boolean isNotification)
                throws Exception {
        boolean result = false;
        try {
            if (logger == null)
                logger = Logger.getLogger(ApplicationUtil.class);
            List<DiscussionPostListDTOSerialized> postList;
            postList = serializedObj.getData();
            ArrayList<String> server_post_id_list = new ArrayList<String>();
            ArrayList<String> server_post_id_list1 = new ArrayList<String>();
            String condition = null;
            String[] fields = {"server_post_id"};
            ArrayList<ArrayList<String>> server_post_id;
            // fetching all server post ids to check insert or update
            condition = "discussion=" + sqlQuote(discussion_id);
            // Existing server post ids are loaded once before the loop. A post that appears twice
            // in postList is inserted twice, because the list is not updated after each insert.
            server_post_id = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_post", fields, condition, context);
            if (server_post_id != null && !server_post_id.isEmpty()) {
                for (int i = 0; i < server_post_id.size(); i++)
                    server_post_id_list.add(server_post_id.get(i).get(0));
            }
            // fetching all server post ids to check insert or update END

            ArrayList<ArrayList<String>> server_post_id1;
            // fetching all server post ids to check insert or update
            condition = "discussion=" + sqlQuote(discussion_id);
            // forum_post_Virtual is tracked separately from forum_post, so a post can be updated
            // in one table and inserted in the other.
            server_post_id1 = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_post_Virtual", fields, condition, context);
            if (server_post_id1 != null && !server_post_id1.isEmpty()) {
                for (int i = 0; i < server_post_id1.size(); i++)
                    server_post_id_list1.add(server_post_id1.get(i).get(0));
            }
            // fetching all server post ids to check insert or update END
            try {
                // One transaction covers all post writes. A failure anywhere in the loop rolls
                // back every row, because setTransactionSuccessful is never reached.
                database2.beginTransactionNonExclusive();
                SQLiteStatement statement;
                // Twelve placeholders. Position 10 (sent_status) is always bound to "1" for
                // downloaded posts, and 12 (message_type) is derived from the file extension.
                String rawQuery = "INSERT INTO forum_post "
                        + "( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id, sent_status, uploaded_file_name,message_type)"
                        + " VALUES " + "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?"
                        + " )";
                statement = database2.compileStatement(rawQuery);

                SQLiteStatement statement_update;
                // The WHERE clause uses placeholders 11 to 13. A row whose stored forum_id differs
                // from the incoming one is not updated, even though its server_post_id matched the
                // lookup.
                String rawQuery1 = "UPDATE forum_post SET "
                        + "discussion = ?, parent=?, from_user_id=?,user_name=?, "
                        + "subject=?, message=?, forum_id=?, modified_time=?, uploaded_file_name=?, message_type=? where server_post_id= ? and discussion=? and forum_id=?";
                statement_update = database2.compileStatement(rawQuery1);

                SQLiteStatement statement1;
                // The virtual table has no sent_status, file name or message_type columns, so it
                // takes only nine bindings.
                String rawQuery2 = "INSERT INTO forum_post_Virtual "
                        + "( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id )"
                        + " VALUES " + "( ?, ?, ?, ?, ?, ?, ?, ?, ?" + " )";
                statement1 = database2.compileStatement(rawQuery2);

                SQLiteStatement statement_update1;
                String rawQuery3 = "UPDATE forum_post_Virtual SET "
                        + "discussion = ?, parent=?, from_user_id=?,user_name=?, "
                        + "subject=?, message=?, forum_id=?, modified_time=? where server_post_id= ? and discussion=? and forum_id=?";
                statement_update1 = database2.compileStatement(rawQuery3);

                logger.info("forum discussion post going to insert--> "+postList.size()+" time is===> "+ApplicationUtil.getDate());
                for (int i = 0; i < postList.size(); i++) {
                    logger.info("forum discussion post going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
                    // The token and connectivity are checked once per post. If either fails
                    // partway through, the loop stops, result stays false and the rows already
                    // written are still committed.
                    if (ApplicationUtil.accessToken != null
                            && !ApplicationUtil.accessToken.equals("")) {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            // Membership is tested against the ids read from the discussion
                            // column. Binding "" + value turns a null field into the text "null"
                            // rather than failing.
                            if (server_post_id_list.contains(postList.get(i)
                                            .getPostid())) {
                            // update part here
                                statement_update.bindString(1, ""+postList.get(i).getDiscussionid());
                                statement_update.bindString(2, ""+postList.get(i).getParent());
                                statement_update.bindString(3, ""+postList.get(i).getUserid());
                                statement_update.bindString(4, ""+ApplicationUtil.updateHtmltxt(postList.get(i).getUsername()));
                                statement_update.bindString(5, ""+postList.get(i).getSubject());
                                statement_update.bindString(6, ""+postList.get(i).getMessage());
                                statement_update.bindString(7, ""+postList.get(i).getForumid());
                                statement_update.bindString(8, ""+postList.get(i).getTimemodified());
                                if (postList.get(i).getFileName() != null && !postList.get(i).getFileName().equals("")) {
                                    String file_ext;
                                    statement_update.bindString(9, ""+postList.get(i).getFileName());
                                    file_ext = ApplicationUtil.getFileExt(postList.get(i).getFileName());
                                    // message_type codes: images give 1, mp3 gives 2, the listed
                                    // video and wav extensions give 3, anything else gives 0. Only
                                    // the image test ignores case, so "MP4" falls through to 0.
                                    // Example: "clip.mp4" gives 3.
                                    if (file_ext.trim().equalsIgnoreCase("jpg") || file_ext.trim().equalsIgnoreCase("JPG") || file_ext.trim().equalsIgnoreCase("png") || file_ext.trim().equalsIgnoreCase("PNG") || file_ext.trim().equalsIgnoreCase("gif") || file_ext.trim().equalsIgnoreCase("jpeg") || file_ext.trim().equalsIgnoreCase("bmp"))
                                        statement_update.bindString(10, "1");
                                    else if (file_ext.trim().equals("mp4") || file_ext.trim().equals("wmv") || file_ext.trim().equals("m4v") || file_ext.trim().equals("mpg") || file_ext.trim().equals("wav"))
                                        statement_update.bindString(10, "3");
                                    else if (file_ext.trim().equals("mp3"))
                                        statement_update.bindString(10, "2");
                                    else
                                        statement_update.bindString(10, "0");
                                } else {
                                    // Without an attachment, the file name is stored as an empty
                                    // string and the type as 0.
                                    statement_update.bindString(9, "");
                                    statement_update.bindString(10, "0");
                                }
                                statement_update.bindString(11, ""+postList.get(i).getPostid());
                                statement_update.bindString(12, ""+postList.get(i).getDiscussionid());
                                statement_update.bindString(13, ""+postList.get(i).getForumid());
                                statement_update.execute();
                                // clearBindings lets the same compiled statement be reused on the
                                // next iteration without carrying over old values.
                                statement_update.clearBindings();
                            } else {
                                statement.bindString(1, ""+postList.get(i).getDiscussionid());
                                statement.bindString(2, ""+postList.get(i).getParent());
                                statement.bindString(3, ""+postList.get(i).getUserid());
                                // The prefix is applied before updateHtmltxt here, while the
                                // update path applies it after. Both bind text.
                                statement.bindString(4, ApplicationUtil.updateHtmltxt(""+postList.get(i).getUsername()));
                                statement.bindString(5, ""+postList.get(i).getSubject());
                                statement.bindString(6,""+ postList.get(i).getMessage());
                                statement.bindString(7,  ""+postList.get(i).getForumid());
                                statement.bindString(8,""+ postList.get(i).getTimemodified());
                                statement.bindString(9, ""+postList.get(i).getPostid());
                                statement.bindString(10, "1");
                                if (postList.get(i).getFileName() != null && !postList.get(i).getFileName().equals("")) {
                                    String file_ext;
                                    statement.bindString(11, postList.get(i).getFileName());
                                    file_ext = ApplicationUtil.getFileExt(postList.get(i).getFileName());
                                    if (file_ext.trim().equalsIgnoreCase("jpg") || file_ext.trim().equalsIgnoreCase("JPG") || file_ext.trim().equalsIgnoreCase("png") || file_ext.trim().equalsIgnoreCase("PNG") || file_ext.trim().equalsIgnoreCase("gif") || file_ext.trim().equalsIgnoreCase("jpeg") || file_ext.trim().equalsIgnoreCase("bmp"))
                                        statement.bindString(12, "1");
                                    else if (file_ext.trim().equals("mp4") || file_ext.trim().equals("wmv") || file_ext.trim().equals("m4v") || file_ext.trim().equals("mpg") || file_ext.trim().equals("wav"))
                                        statement.bindString(12, "3");
                                    else if (file_ext.trim().equals("mp3"))
                                        statement.bindString(12, "2");
                                    else
                                        statement.bindString(12, "0");
                                } else {
                                    statement.bindString(11, "");
                                    statement.bindString(12, "0");
                                }
                                statement.execute();
                                statement.clearBindings();
                            }
                            // Here the post id is turned into a string before the contains check,
                            // unlike the forum_post check above.
                            if (server_post_id_list1.contains(postList.get(i).getPostid()+"")) {
                                // update part here
                                statement_update1.bindString(1, "" + postList.get(i).getDiscussionid());
                                statement_update1.bindString(2, "" + postList.get(i).getParent());
                                statement_update1.bindString(3, "" + postList.get(i).getUserid());
                                statement_update1.bindString(4, ApplicationUtil.updateHtmltxt("" + postList.get(i).getUsername()));
                                statement_update1.bindString(5, "" + postList.get(i).getSubject());
                                statement_update1.bindString(6, "" + postList.get(i).getMessage());
                                statement_update1.bindString(7, "" + postList.get(i).getForumid());
                                statement_update1.bindString(8, "" + postList.get(i).getTimemodified());
                                statement_update1.bindString(9, "" + postList.get(i).getPostid());
                                statement_update1.bindString(10, "" + postList.get(i).getDiscussionid());
                                statement_update1.bindString(11, "" + postList.get(i).getForumid());
                                statement_update1.execute();
                                statement_update1.clearBindings();
                            } else {
                                statement1.bindString(1, "" + postList.get(i).getDiscussionid());
                                statement1.bindString(2, "" + postList.get(i).getParent());
                                statement1.bindString(3, "" + postList.get(i).getUserid());
                                statement1.bindString(4, ApplicationUtil.updateHtmltxt(""+postList.get(i).getUsername()));
                                statement1.bindString(5, "" + postList.get(i).getSubject());
                                statement1.bindString(6, "" +  postList.get(i).getMessage());
                                statement1.bindString(7, "" +  postList.get(i).getForumid());
                                statement1.bindString(8, "" + postList.get(i).getTimemodified());
                                statement1.bindString(9, "" + postList.get(i).getPostid());
                                statement1.execute();
                                statement1.clearBindings();
                            }
                        } else {
                            result = false;
                            break;
                        }
                    } else {
                        result = false;
                        break;
                    }
                    // This is reached only after a post is written, so result reflects the last
                    // completed iteration.
                    result = true;
                }
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                // endTransaction always runs. It commits only when setTransactionSuccessful was
                // called, and rolls back otherwise, including when the exception is rethrown.
                database2.endTransaction();
            }
            // This step runs after the transaction and outside it. Failures here leave the post
            // rows committed.
            for (int i = 0; i < postList.size(); i++) { // sync_table data adding
                if (postList.get(i).getFilepath()!=null && !postList.get(i).getFilepath().isEmpty()) {
                    ContentValues ContentValues = new ContentValues();
                    boolean checkFileStatus;
                    checkFileStatus = false;
                    File thisfile;
                    // Files from the current user are looked up under media/sent, and all others
                    // under media.
                    if (postList.get(i).getUserid().equals(ApplicationUtil.userId)) {
                        thisfile = new File(
                                basePath
                                        + File.separator
                                        + ApplicationConstant.FOLDER_NAME
                                        + File.separator
                                        + "media"
                                        + File.separator
                                        + "sent"
                                        + File.separator,
                                postList.get(i).getFileName());

                    } else {
                        thisfile = new File(basePath + File.separator
                                + ApplicationConstant.FOLDER_NAME
                                + File.separator + "media" + File.separator,
                                postList.get(i).getFileName());// Getting a file within the dir.
                    }
                    if (thisfile.exists()) {
                        checkFileStatus = true;

                    } else {
                        checkFileStatus = false;
                    }
                    // status records whether the file is already on disk: 1 if it exists, 0 if it
                    // still has to be downloaded.
                    if (checkFileStatus) {
                        log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
                        ContentValues.put("status", "1");
                    } else {
                        log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
                        ContentValues.put("status", "0");
                    }

                    // The forcedownload=1 query is appended to every stored URL. Example: a file
                    // path "X" is stored as "X?forcedownload=1".
                    ContentValues.put("method", postList.get(i).getFilepath()+"?forcedownload=1");
                    ContentValues.put("name", postList.get(i).getFileName());
                    ContentValues.put("is_upload", "D");
                    ContentValues.put("time_stamp", ApplicationUtil
                            .getCurrentUnixTime());
                    ContentValues.put("total_file_size", postList.get(i)
                            .getFilesize());
                    ContentValues.put("module_name", "forumpost");
                    condition = null;
                    ArrayList<ArrayList<String>> file_id = null;
                    // The sync_table row is keyed by server_id and module_name, so each post has
                    // at most one download row, and a later sync overwrites it.
                    condition = "server_id="
                            + sqlQuote(postList.get(i).getPostid())
                            + " and module_name='forumpost'";
                    file_id = ApplicationUtil.getInstance()
                            .uploadListFromDB("sync_table",
                                    null, condition, context);
                    log.logValue("course forum post sync ", "sync_table data server_id='" + postList.get(i).getPostid() + "' and method ='" +postList.get(i).getFilepath()+"'");
                    if (file_id == null || file_id.isEmpty()) {
                        // server_id is put only on insert. The update keeps the matched row's
                        // existing server_id.
                        ContentValues.put("server_id", postList.get(i)
                                .getPostid());
                        ApplicationUtil.getInstance().saveCourseInDB(
                                "sync_table", null, ContentValues, context);

                    } else {
                        log.logValue("course forum post sync ", "sync_table data update");
                        ApplicationUtil.getInstance().updateDataInDB(
                                "sync_table", ContentValues, context,
                                condition, null);
                    }
                    // This runs only when the first post has a file path. If only later posts have
                    // files, the user's file_download status is not reset here.
                    if (i == 0) {
                        logger.warn("file download url is there in webservice so marking file download status 0");
                        UserEntity userEntity = new UserEntity(context);
                        userEntity.updateUserSyncStatus("file_download", "0");
                    }
                }
                else {
                    logger.debug("this forum post doesn't have the URL");
                }
            } // sync_table data adding END
            // Notifications are sent only when the discussion already has a stored checksum other
            // than "0". This keeps the first full sync of a discussion from producing one
            // notification per post.
            if (isNotification) {
                for (int i = 0; i < postList.size(); i++) {
                    String fields1[] = {"server_discussion_id",
                            "forum_discussion_post_checksum"};
                    String condition1 = "server_discussion_id="
                            + sqlQuote(postList.get(i).getDiscussionid());
                    ArrayList<ArrayList<String>> exist = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", fields1,
                                condition1, context);
                    if(exist!=null&& exist.size()>0){
                        String existGroupCheckSum = exist.get(0).get(1);
                        // The checksum check reads the stored value before this method overwrites
                        // it below.
                        if(existGroupCheckSum!=null && !existGroupCheckSum.equalsIgnoreCase("0"))
                        {
                                // The current user's own posts are rebuilt with the name "You" and
                                // the current time before they are dispatched.
                                if (postList.get(i).getUserid()
                                        .equalsIgnoreCase(ApplicationUtil.userId)) {
                                    DiscussionPostListDTOSerialized forumPostObj = new DiscussionPostListDTOSerialized();
                                    forumPostObj.setForumid(postList.get(i).getForumid());
                                    forumPostObj.setDiscussionid(""
                                            + postList.get(i).getDiscussionid());
                                    forumPostObj.setTimemodified(String
                                            .valueOf(ApplicationUtil
                                                    .getCurrentUnixTime()));
                                    forumPostObj.setUsername("You");
                                    forumPostObj.setMessage(postList.get(i)
                                            .getMessage());
                                    NotificationEntity2 notify;

                                    notify = ActivitySaver
                                            .getInstance().createActivity(
                                                            AddDiscussionPostActivity.class);
                                    // parsing reference links in the message
                                    try {
                                        TalbevelParseLinkMessageActivity linkParser = new TalbevelParseLinkMessageActivity(
                                                context);
                                        forumPostObj
                                                .setMessage(linkParser
                                                        .ParseReferenceLinkMessage(
                                                                postList.get(i)
                                                                        .getMessageString(),
                                                                true, true));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ApplicationUtil.loggerInfo(e);
                                    }
                                    if (notify != null) {
                                        notify.setType("AddDiscussionPostActivity");
                                        notify.inputData(forumPostObj, context);
                                        notify.setShowAsNotification(1);
                                        notify.setShowAsSummary(1);
                                        notify.isSeen(false);
                                        notify.setEventType("discussion_added_post");
                                    }
                                    // This is dispatched even when createActivity returned null,
                                    // unlike the branch below, which dispatches only a non-null
                                    // entity.
                                    ActivityDispatcher.getInstance()
                                            .dispatchActivity(notify);

                                } else {
                                    NotificationEntity2 notify;
                                    notify = ActivitySaver.getInstance().createActivity(AddDiscussionPostActivity.class);
                                    if (notify != null) {
                                        notify.setType("AddDiscussionPostActivity");
                                        notify.inputData(postList.get(i), context);
                                        notify.setShowAsNotification(1);
                                        notify.setShowAsSummary(1);
                                        notify.isSeen(false);
                                        notify.setEventType("discussion_added_post");
                                        ActivityDispatcher.getInstance().dispatchActivity(
                                                notify);
                                    }
                                }
                            }
                        }
                    }
                }
            // The discussion checksum advances to the server's maxdate even when the loop broke
            // early on a missing token or connection.
            String cheksum_entity = serializedObj.getMaxdate();
            String fields4[] = {"forum_discussion_post_checksum"};
            String condition4;
            ContentValues updateValuess = new ContentValues();
            updateValuess.put("forum_discussion_post_checksum",
                    cheksum_entity);
            ArrayList<ArrayList<String>> checkvalue;
            log.logValue("course content sync ", "forum discussion post details local checksum updated value is---->" + cheksum_entity);
            condition4 = "server_discussion_id="
                    + sqlQuote(discussion_id);

            // The checksum row is updated if it exists and inserted otherwise. The insert sets
            // only the checksum column, not server_discussion_id.
            checkvalue = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_discusstion", fields4, condition4, context);
            if (checkvalue != null && !checkvalue.isEmpty()) {
                ApplicationUtil.getInstance().updateDataInDB(
                        "forum_discusstion", updateValuess, context,
                        condition4, null);
                log.logValue("course content sync ", "forum discussion post details  checksum is in update course");
            } else {
                ApplicationUtil.getInstance()
                        .saveCourseInDB("forum_discusstion",
                                null, updateValuess, context);
                log.logValue("course content sync ", "forum discussion post details  checksum is in save course");
            }
            logger.info("forum discussion post going to end--> "+postList.size()+" time is===> "+ApplicationUtil.getDate());
        } catch (Exception e) {
            throw e;
        }
        return result;
    }

    /**
     * Converts any value with String.valueOf and then wraps it in single quotes with embedded
     * quotes doubled, for building WHERE clauses by string concatenation. A null value becomes the
     * literal text 'null', not SQL NULL, so it matches only rows holding that text.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * This method saves or updates the activity details of an assignment.
     */

    public final void saveActivity(Assignment assignment, String topicId,
                              String topicName, String sequence, String visible, Context context) throws Exception {
        try {
            ApplicationUtil appUtil = ApplicationUtil.getInstance();
            ContentValues values = new ContentValues();
            values.put("server_id", assignment.id);
            values.put("topic_server_id", topicId);
            values.put("topic_name", topicName);
            values.put("cmid", assignment.cmid);
            values.put("name", assignment.name);
            values.put("mod_name", assignment.modName);
            values.put("available_from", assignment.allowSubmissionsFromDate);
            values.put("available_till", assignment.dueDate);
            // Concatenating with "" stores the text "null" when intro is null, instead of SQL
            // NULL.
            values.put("description", "" + assignment.intro);
            values.put("calender_uri", "n");
            values.put("modified_time", assignment.timeModified);
            values.put("sequence", sequence);
            values.put("visible", visible);
            values.put("course", assignment.course);

            // Related Assignment configs
            values.put("nosubmissions", assignment.noSubmissions);
            values.put("submissiondrafts", assignment.submissionDrafts);
            values.put("sendnotifications", assignment.sendNotifications);
            values.put("sendlatenotifications", assignment.sendLateNotifications);
            values.put("sendstudentnotifications", assignment.sendStudentNotifications);
            values.put("grade", assignment.grade);
            values.put("completionsubmit", assignment.completionSubmit);
            values.put("cutoffdate", assignment.cutoffDate);
            values.put("teamsubmission", assignment.teamSubmission);
            values.put("requireallteammemberssubmit", assignment.requireAllTeamMembersSubmit);
            values.put("teamsubmissiongroupingid", assignment.teamSubmissionGroupingId);
            values.put("blindmarking", assignment.blindMarking);
            values.put("revealidentities", assignment.revealIdentities);
            values.put("attemptreopenmethod", assignment.attemptReopenMethod);
            values.put("maxattempts", assignment.maxAttempts);
            values.put("markingworkflow", assignment.markingWorkflow);
            values.put("markingallocation", assignment.markingAllocation);
            values.put("requiresubmissionstatement", assignment.requireSubmissionStatement);
            values.put("resubmitflag", assignment.resubmit);
            values.put("display_description", assignment.summary);
            values.put("type", assignment.gradeType);
            // Put the file details
            if (assignment.uploadDocument != null) {
                String fileName = assignment.uploadDocument.fileName;
                String fileUrl = assignment.uploadDocument.fileUrl;
                // The local path is derived from the file's URL and name.
                String localPath = getAssignmentFile(fileUrl, fileName, "");
                values.put("fileurl", fileUrl);
                values.put("filename", fileName);
                values.put("file_local_path", localPath);
                values.put("file_id", assignment.uploadDocument.fileId);
                values.put("contentsize", assignment.uploadDocument.contentSize);
            } else {
                // Without a document, the file columns hold the text "null" and a size of 0;
                // file_local_path is not set, so an update keeps its old value.
                values.put("fileurl", "null");
                values.put("filename", "null");
                values.put("file_id", "null");
                values.put("contentsize", 0);
            }

            // topicName is set on the model so the notification shown below can use it.
            assignment.topicName = topicName;

            // The match key is the pair of server id and module name, so two activity types
            // sharing a server id are kept as separate rows.
            String whereCondition = "server_id=" + quote(assignment.id) + " and mod_name=" + quote(assignment.modName);

            // When the difference key is 3, rows are also scoped per user, so the same activity
            // can be stored once for each signed-in user.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                whereCondition = "server_id=" + quote(assignment.id) + " and mod_name=" + quote(assignment.modName) + " and user_id=" + quote(ApplicationUtil.userId);
            }

            ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("activities",
                    new String[]{"server_id"}, whereCondition, context);
            // Rows that already exist are updated in place, and an "updated" notification is
            // raised instead of an "added" one.
            if (totalRecords != null && !totalRecords.isEmpty()) {
                appUtil.updateDataInDB("activities", values, context, whereCondition, null);

                // Show the notification about assignment updation.
                showAssignmentNotification(assignment, "AssignmentUpdationActivity");
            } else { // Create a new record
                // user_id is set only on insert and is taken from the assignment's description
                // field; an update never changes the owning user of an existing row.
                values.put("user_id", assignment.description);
                appUtil.saveDataInDB("activities", null, values, context);

                // Show the notification about assignment addition.
                showAssignmentNotification(assignment, "AssignmentAdditionActivity");
            }

        } catch (final Exception e) {
            throw e;
        }
    }

    /**
     * This method saves the assignment userId and submission status
     */

    public final void saveAssignmentUserStatus(Assignment assignment, Context context) throws Exception {
        ApplicationUtil appUtil = ApplicationUtil.getInstance();
        ContentValues values = new ContentValues();
        log.logValue("course content sync ", "assignment list value submit save data called for====> serverId--> " + assignment.id);
        values.put("user_id", assignment.description);
        values.put("server_id", assignment.id);
        // Submission status is reset to "0" on every save, for both an insert and an update.
        values.put("submitstatus", "0");
        values.put("mod_name", assignment.modName);
        values.put("cmid", assignment.cmid);
        // One status row per user, server id and module name.
        String selection = "user_id = " + quote(assignment.description) + " AND server_id = " + quote(assignment.id) + " and mod_name=" + quote(assignment.modName);
        ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("activities_users", new String[]{"server_id"}, selection, context);
        logger.warn("update or save data into activities_user");
        if (totalRecords != null && !totalRecords.isEmpty()) {
            appUtil.updateDataInDB("activities_users", values, context, selection, null);
        } else {
            appUtil.saveDataInDB("activities_users", null, values, context);
        }
    }

    /**
     * This method adds or updates the compliance graph heading details into database
     *
     * @param graphData               : All graph details.
     * @param context                 : Application context.
     * @param heading                 : Heading of graph table values.
     * @param tabName                 : Tab id of the graph.
     */
    public synchronized boolean saveComplianceGraphHeading(GraphData graphData,
                                                           Context context, KeyValue heading, String tabName) throws Exception {
        boolean saveSuccessFull = true;
        // A null graphData skips all database work and returns false; failures are rethrown, never
        // returned as false.
        if (graphData != null) {
            try {
                SQLiteStatement insertStatement, updateStatement;
                // Non-exclusive transaction: other connections may still read while this write
                // runs. endTransaction in finally rolls back whenever setTransactionSuccessful was
                // not reached.
                database2.beginTransactionNonExclusive();
                insertStatement = database2.compileStatement("INSERT INTO compliance_graph_heading_data ( tab_id, graph_id, graph_table_heading_key, graph_table_heading_value, tab_name) "
                        + "VALUES ( ?, ?, ?, ?, ?)");
                updateStatement = database2.compileStatement("UPDATE compliance_graph_heading_data SET graph_table_heading_key= ?, graph_table_heading_value= ? "
                        + "where tab_id=? and graph_id=? and graph_table_heading_key=?");

                String selection = "graph_id=" +
                        quote(graphData.graphId)
                        + " and tab_id=" +
                        quote(tabName) + " and graph_table_heading_key=" + quote(heading.key);

                logger.warn("While adding the label " + "graph_id='" +
                        graphData.graphId
                        + "--" + tabName);

                ApplicationUtil appUtil = ApplicationUtil.getInstance();

                // The existence check reads through ApplicationUtil rather than database2, so it
                // runs outside the transaction opened above. Whether a row exists decides between
                // the UPDATE and the INSERT statement.
                ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("compliance_graph_heading_data",
                        new String[]{"graph_table_heading_key"}, selection, context);
                if (totalRecords != null && !totalRecords.isEmpty()) {
                    // The key is written back unchanged, because it is also part of the WHERE
                    // clause; in effect only the value changes.
                    updateStatement.bindString(1, "" + heading.key);
                    updateStatement.bindString(2, "" + heading.value);
                    updateStatement.bindString(3, "" + tabName);
                    updateStatement.bindString(4, "" + graphData.graphId);
                    updateStatement.bindString(5, "" + heading.key);
                    updateStatement.execute();
                    updateStatement.clearBindings();
                } else {
                    insertStatement.bindString(1, "" + tabName);
                    insertStatement.bindString(2, "" + graphData.graphId);
                    insertStatement.bindString(3, "" + heading.key);
                    insertStatement.bindString(4, "" + heading.value);
                    // tab_name receives the same value as tab_id; both columns are filled from
                    // tabName.
                    insertStatement.bindString(5,""+tabName);
                    insertStatement.execute();
                    insertStatement.clearBindings();
                }
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }
        } else {
            saveSuccessFull = false;
        }
        return saveSuccessFull;
    }


    /**
     * This method adds or updates the graph details into database
     *
     * @param graphData    : All graph details.
     */
    public synchronized boolean saveGraphData(GraphData graphData, Context context, String tabName) throws Exception {

        boolean saveSuccessFull = true;
        if (graphData != null) {
            try {
                SQLiteStatement insertStatement, updateStatement;
                database2.beginTransactionNonExclusive();
                insertStatement = database2.compileStatement("INSERT INTO graph_data ( graphId, tabName, graphLabel, complete, incomplete) "
                        + "VALUES ( ?, ?, ?, ?, ?)");
                // graphId and tabName together identify a row; label and counts are overwritten on
                // each sync.
                updateStatement = database2.compileStatement("UPDATE graph_data SET graphLabel= ?, complete= ?,incomplete= ? " +
                        "where graphId=? and tabName=?");

                String selection = "graphId=" +
                        quote(graphData.graphId)
                        + " and tabName=" +
                        quote(tabName) + " ";

                logger.warn("if tab value come" + graphData.graphId + tabName);

                ApplicationUtil appUtil = ApplicationUtil.getInstance();

                ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("graph_data",
                        new String[]{"graphId"}, selection, context);
                if (totalRecords != null && !totalRecords.isEmpty()) {
                    // Every value is bound as text; numeric counts are stored in their string
                    // form, and null becomes the text "null".
                    updateStatement.bindString(1, "" + graphData.graphLabel);
                    updateStatement.bindString(2, "" + graphData.complete);
                    updateStatement.bindString(3, "" + graphData.incomplete);
                    updateStatement.bindString(4, "" + graphData.graphId);
                    updateStatement.bindString(5, "" + tabName);
                    updateStatement.execute();
                    updateStatement.clearBindings();
                } else {
                    insertStatement.bindString(1, "" + graphData.graphId);
                    insertStatement.bindString(2, "" + tabName);
                    insertStatement.bindString(3, "" + graphData.graphLabel);
                    insertStatement.bindString(4, "" + graphData.complete);
                    insertStatement.bindString(5, "" + graphData.incomplete);
                    insertStatement.execute();
                    insertStatement.clearBindings();
                }
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }
        } else {
            saveSuccessFull = false;
        }
        return saveSuccessFull;
    }

    /**
     * This method saves the live class recordings
     */

    public synchronized boolean saveLiveClassRecordings(ItemPage data, Context context) throws Exception {
        boolean saveSuccessfull = true;
        // Save the data
        if (data != null) {
            try {
                List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
                // The empty list is replaced at once by data.data; a null data.data throws inside
                // the try, and the transaction is rolled back.
                videoInfoList = data.data;
                SQLiteStatement insertStatement, updateStatement;
                database2.beginTransactionNonExclusive();
                insertStatement = database2.compileStatement("INSERT INTO liveclass_recording ( video_server_id, video_name, training_server_id, training_name, streaming_url, download_url, video_duration, timestamp, video_size, video_creation_time,visible) "
                        + "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
                updateStatement = database2.compileStatement("UPDATE liveclass_recording SET video_name= ?, training_name= ?,streaming_url= ?, download_url= ?,video_duration= ?, video_size= ?,video_creation_time= ?, visible= ? " +
                        "where video_server_id=? and training_server_id= ?");

                // All recordings are written in one transaction, so a failure on any recording
                // undoes the rows written before it.
                for (int j = 0; j < videoInfoList.size(); j++) {

                    String selection = "video_server_id=" +
                            quote(videoInfoList.get(j).videoServerId)
                            + " and training_server_id=" +
                            quote(videoInfoList.get(j).trainingServerId);

                    ApplicationUtil appUtil = ApplicationUtil.getInstance();

                    ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("liveclass_recording",
                            new String[]{"video_server_id"}, selection, context);
                    // On update, timestamp is not bound, so the stored value from the first insert
                    // is kept.
                    if (totalRecords != null && !totalRecords.isEmpty()) {
                        updateStatement.bindString(1, "" + videoInfoList.get(j).videoName);
                        updateStatement.bindString(2, "" + videoInfoList.get(j).trainingName);
                        updateStatement.bindString(3, "" + videoInfoList.get(j).streamingUrl);
                        updateStatement.bindString(4, "" + videoInfoList.get(j).downloadUrl);
                        updateStatement.bindString(5, "" + videoInfoList.get(j).videoDuration);
                        updateStatement.bindString(6, "" + videoInfoList.get(j).videoSize);
                        updateStatement.bindString(7, "" + videoInfoList.get(j).videoCreationTime);
                        updateStatement.bindString(8, "" + videoInfoList.get(j).visible);
                        // The WHERE arguments come last, after the eight SET values, to match the
                        // order of the placeholders.
                        updateStatement.bindString(9, "" + videoInfoList.get(j).videoServerId);
                        updateStatement.bindString(10, "" + videoInfoList.get(j).trainingServerId);
                        updateStatement.execute();
                        updateStatement.clearBindings();
                    } else {
                        insertStatement.bindString(1, "" + videoInfoList.get(j).videoServerId);
                        insertStatement.bindString(2, "" + videoInfoList.get(j).videoName);
                        insertStatement.bindString(3, "" + videoInfoList.get(j).trainingServerId);
                        insertStatement.bindString(4, "" + videoInfoList.get(j).trainingName);
                        insertStatement.bindString(5, "" + videoInfoList.get(j).streamingUrl);
                        insertStatement.bindString(6, "" + videoInfoList.get(j).downloadUrl);
                        insertStatement.bindString(7, "" + videoInfoList.get(j).videoDuration);
                        insertStatement.bindString(8, "" + videoInfoList.get(j).timestamp);
                        insertStatement.bindString(9, "" + videoInfoList.get(j).videoSize);
                        insertStatement.bindString(10, "" + videoInfoList.get(j).videoCreationTime);
                        insertStatement.bindString(11, "" + videoInfoList.get(j).visible);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                }
                database2.setTransactionSuccessful();
            } catch (Exception ec) {
                throw ec;
            } finally {
                database2.endTransaction();
            }

        } else {
            saveSuccessfull = false;
        }
        return saveSuccessfull;
    }

    /**
     * This method saves the Live Class Training/Meeting data
     */

    public synchronized boolean saveTrainingData(TalbevelCourseLiveClassDto data, Context context) throws Exception {

        ApplicationUtil appUtil = ApplicationUtil.getInstance();
        boolean saveSuccessfull = true;
        // Save the data
        if (data.liveClasses != null && !data.liveClasses.isEmpty()) {
            List<TalbevelLiveClassTrainingData> tempList = data.liveClasses;
            saveSuccessfull = false;
            for (int j = 0; j < tempList.size(); j++) {
                ContentValues values = new ContentValues();
                values.put("training_server_id", tempList.get(j).liveClassId);
                values.put("training_name", tempList.get(j).trainingName);
                values.put("training_description", tempList.get(j).trainingDesc);
                values.put("training_start_time", tempList.get(j).trainingStartTime);
                values.put("duration", tempList.get(j).duration);
                values.put("teacher_id", tempList.get(j).teacherId);
                values.put("teacher_name", tempList.get(j).teacherName);
                values.put("meeting_id", tempList.get(j).meetingId);
                values.put("organizer_key", tempList.get(j).organizerKey);
                values.put("join_url", tempList.get(j).joinUrl);
                values.put("topic_id", tempList.get(j).topicId);
                values.put("calendar_uri", "n");
                // The course id, the response's serverChecksum field, goes to both columns the
                // queries read; the block is the one the block-activity sync stored as holding it.
                values.put("course_server_id", data.serverChecksum);
                values.put("training_course_id", data.serverChecksum);
                ArrayList<ArrayList<String>> block = rawQueryList("SELECT b.block_server_id FROM block_module bm JOIN blocks b ON (b.block_unique_id = bm.block_id) WHERE bm.activity_id = ? AND bm.activity_type = ?",
                        new String[]{tempList.get(j).liveClassId, "schedulergtt"});
                if (!block.isEmpty())
                    values.put("block_id", block.get(0).get(0));
                values.put("training_cmid", tempList.get(j).cmid);
                values.put("is_recurring_meeting", tempList.get(j).recurring);
                values.put("recurrence_type", tempList.get(j).recurrenceType);
                values.put("repeat_interval", tempList.get(j).repeatInterval);
                values.put("timemodified", tempList.get(j).timeModified);
                values.put("available_week_days", tempList.get(j).weekDaysAvailableForClass);
                values.put("monthly_week_days", tempList.get(j).monthlyWeekDay);
                values.put("monthly_repeat_option", tempList.get(j).monthlyRepeatOption);
                values.put("monthly_day", tempList.get(j).monthlyDay);
                values.put("montly_week", tempList.get(j).monthlyWeek);
                // A missing till-date is stored as "0" rather than null, so readers can treat the
                // column as always set.
                values.put("timeout_time",
                        tempList.get(j).meetingTillDate != null ? tempList.get(j).meetingTillDate : "0");

                String selection = "training_server_id =" + quote(tempList.get(j).liveClassId);

                ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("training_data",
                        new String[]{"meeting_id," + "calendar_uri "}, selection, context);

                if (totalRecords != null && !totalRecords.isEmpty()) {
                    // A return value of 0 from update or save is read as failure for this row.
                    if (appUtil.updateDataInDB("training_data", values, context, selection, null) == 0)
                        saveSuccessfull = false;
                    else
                        saveSuccessfull = true;
                } else {
                    if (appUtil.saveDataInDB("training_data", null, values, context) == 0)
                        saveSuccessfull = false;
                    else
                        saveSuccessfull = true;
                }
                // The user's own attendee row, with the meeting and join URL the class's screen reads.
                if (tempList.get(j).isAttendee == 1) {
                    ContentValues attendee = new ContentValues();
                    attendee.put("training_server_id", tempList.get(j).liveClassId);
                    attendee.put("meeting_id", tempList.get(j).meetingId);
                    attendee.put("student_id", ApplicationUtil.userId);
                    attendee.put("join_url", tempList.get(j).joinUrl);
                    if (appUtil.updateDataInDB("training_attendees", attendee, context, "training_server_id = ? AND student_id = ?",
                            new String[]{tempList.get(j).liveClassId, ApplicationUtil.userId}) == 0)
                        appUtil.saveDataInDB("training_attendees", null, attendee, context);
                }

            }
        }
        return saveSuccessfull;
    }

    /**
     * This method is used to save all the course modules
     *
     * @param response : {@link ModuleListResponse}, the list of course modules
     * @param ctx      : The context
     * @param userId   : user Id
     */

    public synchronized boolean saveCourseModules(ModuleListResponse response, Context ctx, String userId) throws Exception {
        ApplicationUtil appUtil = ApplicationUtil.getInstance();
        if (response != null) {
            try {
                // response.modules is iterated without a null check, so a null module list throws
                // and is rethrown to the caller.
                for (CourseModule module : response.modules) {

                    ContentValues values = new ContentValues();
                    values.put("activity_id", "" + module.activityId);
                    values.put("section", "" + module.section);
                    values.put("sequence", "" + module.sequence);
                    values.put("name", "" + module.name);
                    values.put("type", "" + module.type);
                    values.put("type_label", "" + module.typeLabel);
                    values.put("type_icon", "" + module.typeIcon);
                    values.put("actions", "" + module.action);
                    values.put("web_view_url", "" + module.webViewUrl);
                    values.put("idnumber", "" + module.idNumber);
                    values.put("visible", "" + module.visible);
                    values.put("completion", "" + module.completion);
                    values.put("score", "" + module.score);
                    values.put("availability", "" + module.availability);
                    values.put("completion_status", "" + module.completionStatus);
                    values.put("start_date", "" + module.startDate);
                    values.put("end_date", "" + module.endDate);
                    values.put("course_id", "" + module.courseId);
                    // cm_course_visibility is unboxed, so a null Boolean throws a
                    // NullPointerException and stops the whole loop; modules saved before that
                    // point remain stored.
                    values.put("cm_course_visibility", "" + module.cmCourseVisibility.booleanValue());
                    values.put("cm_availablity", "" + module.getCmAvailablity());
                    values.put("cm_availablity_msg", "" + module.cmAvailablityMsg);
                    // time_modified records the local save time, not a server timestamp.
                    values.put("time_modified", "" + ApplicationUtil.getCurrentUnixTime());
                    values.put("video_id", module.videoId);
                    values.put("user_id", userId);

                    // Rows are keyed by cmid, course and user, so each user keeps a separate copy
                    // of every module.
                    String selection = "cmid=" + quote(module.cmId) + " AND course_id =" + quote(module.courseId) + " AND user_id =" + quote(userId);

                    ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("activities_module",
                            new String[]{"cmid"}, selection, ctx);
                    if (totalRecords != null && !totalRecords.isEmpty()) {
                        appUtil.updateDataInDB("activities_module", values, ctx, selection, null);
                    } else {
                        // cmid is put only on insert, since on update it already matches the
                        // selection.
                        values.put("cmid", "" + module.cmId);
                        appUtil.saveDataInDB("activities_module", null, values, ctx);
                    }

                }

            } catch (final Exception e) {
                throw e;
            }
        }
        // Returns true even when response is null; failures surface only as exceptions.
        return true;
    }



    /**
     * Save activities configs.
     *
     * @param assignmentObj : Assignment details
     * @param ctx           : Application context
     */

    public final void saveActivitiesConfig(Assignment assignmentObj, Context ctx) throws Exception {
        // One config row per assignment and module name pair; values collects columns from every
        // plugin before that single save.
        ApplicationUtil appUtil = ApplicationUtil.getInstance();
        ContentValues values = new ContentValues();
        values.put("assignment_server_id", assignmentObj.id);
        values.put("mod_name", assignmentObj.modName);
        try {
            ArrayList<PluginValues> assignValues = assignmentObj.configs;
            for (int i = 0; i < assignValues.size(); i++) {
                PluginValues value = assignValues.get(i);
                // Configs from plugins other than onlinetext and file are read but contribute no
                // columns.
                if (value != null && value.plugin != null) {
                    ArrayList<ValueGroup> pluginValues = assignValues.get(i).values;

                    if (pluginValues != null && !pluginValues.isEmpty()) {

                        for (int j = 0; j < pluginValues.size(); j++) {
                            ValueGroup groupVal = pluginValues.get(j);
                            // Only value groups with the subtype "assignsubmission" are read. A
                            // null subtype throws, which the outer catch swallows, so no config
                            // row is written at all.
                            if (groupVal != null && groupVal.subtype.equalsIgnoreCase("assignsubmission")) {

                                ArrayList<NameValue> nameValues = pluginValues.get(j).values;
                                if (nameValues != null && !nameValues.isEmpty()) {
                                    HashMap<String, String> assignConfValues = new HashMap<String, String>();

                                    for (int k = 0; k < nameValues.size(); k++) {

                                        NameValue nmVal = nameValues.get(k);
                                        // A repeated name overwrites the earlier value; the last
                                        // one in the list wins.
                                        assignConfValues.put(nmVal.name, nmVal.value);
                                    }

                                    if (!assignConfValues.isEmpty()) {

                                        String isActive = assignConfValues.get("enabled");

                                        if (value.plugin.equalsIgnoreCase("onlinetext")) {
                                            if (isActive != null && isActive.equalsIgnoreCase("1")) {
                                                String wordLimit = assignConfValues.get("wordlimit");
                                                String wordLimitEnabled = assignConfValues.get("wordlimitenabled");
                                                // Online text is marked active only when "enabled"
                                                // is exactly "1", compared without regard to case.
                                                values.put("is_online_type", "1");

                                                if (wordLimitEnabled != null && wordLimitEnabled.equalsIgnoreCase("1")) {
                                                    values.put("word_limit", wordLimit);
                                                    values.put("is_word_limit_enabled", "1");
                                                } else {
                                                    // With the word limit switched off, the default
                                                    // limit is still stored, so readers always find a
                                                    // number.
                                                    values.put("word_limit", ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                    values.put("is_word_limit_enabled", "0");
                                                }

                                            } else {
                                                values.put("word_limit", "0");
                                                values.put("is_word_limit_enabled", "0");
                                                values.put("is_online_type", "0");
                                            }
                                        } else if (value.plugin.equalsIgnoreCase("file")) {
                                            if (isActive != null && isActive.equalsIgnoreCase("1")) {
                                                String maxFiles = assignConfValues.get("maxfilesubmissions");
                                                String maxSize = assignConfValues.get("maxsubmissionsizebytes");
                                                values.put("is_file_type", "1");

                                                // A server value of "0" is replaced with the app's
                                                // default, so 0 is not stored as the maximum number
                                                // of files. A missing value (null) is stored as
                                                // null.
                                                if (maxFiles != null && maxFiles.equalsIgnoreCase("0")) {
                                                    values.put("max_file_submissions", ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                } else {
                                                    values.put("max_file_submissions", maxFiles);
                                                }
                                                // The same rule holds for the size: "0" becomes the
                                                // default byte limit, and null stays null.
                                                if (maxSize != null && maxSize.equalsIgnoreCase("0")) {
                                                    values.put("max_submission_size_bytes", ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                } else {
                                                    values.put("max_submission_size_bytes", maxSize);
                                                }
                                            } else {
                                                // An inactive file plugin stores zeros, so readers
                                                // can tell it apart from a missing config.
                                                values.put("is_file_type", "0");
                                                values.put("max_file_submissions", "0");
                                                values.put("max_submission_size_bytes", "0");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // The row is saved even when no plugin matched, holding only the assignment id and
            // module name.
            String selection = "assignment_server_id=" + quote(assignmentObj.id)
                    + " and mod_name="
                    + quote(assignmentObj.modName);
            ArrayList<ArrayList<String>> totalRecords = appUtil.uploadListFromDB("activities_config",
                    new String[]{"assignment_server_id"}, selection, ctx);
            if (totalRecords != null && !totalRecords.isEmpty()) {
                appUtil.updateDataInDB("activities_config", values, ctx, selection, null);
            } else {
                appUtil.saveDataInDB("activities_config", null, values, ctx);
            }
        } catch (Exception e) {
            // Failures while saving the configs are ignored.
        }
    }
   
    //------------------------------------------------
    /*
     * Save the module lock records in the 'lock_module' entity and unhide the
     * matching activity wall entries of records that are not stored there.
     * 
     * @param module_records  holds the collection of lock records of a module
     * @return true , if saved successfully
     */
    
    public synchronized boolean saveLockingModuleRecords(RecordListResponse module_records,String moduleName,Context ctx)throws Exception {
    	try{
    	log.logValue("module locking feature ","module locking feature for  list for saveLockingModuleRecord----"+moduleName);
    	if(logger==null){
    		logger=Logger.getLogger(ApplicationUtil.class);
    	}
    	List<String> lockIdList=new ArrayList<String>();
    	List<AccessInfo> records=module_records.data;
    	try {
            // Both statements are compiled once and reused for every record; clearBindings after
            // each execute keeps one record's values from leaking into the next.
            database2.beginTransactionNonExclusive();
            SQLiteStatement statement = database2
                    .compileStatement("INSERT INTO lock_module ( lock_server_id, module_name, is_access, lock_message) " +
                            "VALUES ( ?, ?, ?, ?)");
            SQLiteStatement statement1 = database2
                    .compileStatement("UPDATE lock_module SET  is_access= ?,  lock_message= ?  where module_name= ? AND lock_server_id= ?");

            for (int i = 0; i < records.size(); i++) {		
               
            	// Looks up the existing lock row per record, so an incoming server id either
            	// updates its row or inserts a new one. Two records with the same server id in one
            	// response both take the insert path, because this read goes through
            	// ApplicationUtil rather than the open transaction's pending state is not
            	// guaranteed to be visible.
            	ArrayList<ArrayList<String>> lockIdList1 =ApplicationUtil.getInstance().uploadListFromDB("lock_module",new String[]{"lock_server_id"},
            			"module_name="+sqlLiteral(moduleName)+" and lock_server_id="+sqlLiteral(records.get(i).serverId),ctx);
            	if(lockIdList1!=null && !lockIdList1.isEmpty()){
            		log.logValue("module locking feature ","module locking feature for update db  list for saveLockingModuleRecord lockIdList------>"+records.get(i).serverId);
            		   // bindString rejects null, so a record with a null access, message or
            		   // server id throws here and the whole transaction is rolled back in the
            		   // finally block.
            		   statement1.bindString(1, records.get(i).access);
                       statement1.bindString(2, records.get(i).message);
                       statement1.bindString(3, moduleName);
                       statement1.bindString(4, records.get(i).serverId);
                       statement1.execute();
                       statement1.clearBindings();

            	}else{
            		
                	log.logValue("module locking feature ","module locking feature for insert  db  list for saveLockingModuleRecord lockIdList----->"+records.get(i).serverId);
                	   statement.bindString(1, records.get(i).serverId);

                       statement.bindString(2, moduleName);

                       statement.bindString(3, records.get(i).access);
                       
                       statement.bindString(4, records.get(i).message);
                         statement.execute();
                         statement.clearBindings();
            	}
            }
            
            database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
            database2.endTransaction();

        }
    	
    	// This second pass runs after the transaction has ended, so it sees the rows just written.
    	// A record whose lock row is still missing after the upsert (for example, the insert
    	// failed silently elsewhere) gets its wall entry unhidden.
    	for(int i=0;i<records.size();i++){
    		ArrayList<ArrayList<String>> lockIdList1 =ApplicationUtil.getInstance().uploadListFromDB("lock_module",new String[]{"lock_server_id"},
        			"module_name="+sqlLiteral(moduleName)+" and lock_server_id="+sqlLiteral(records.get(i).serverId),ctx);
        	if(lockIdList1==null || lockIdList1.isEmpty()){
            		String qry=null;
            	if(moduleName!=null && (moduleName.equalsIgnoreCase("quiz"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='QuizAdditionActivity'";
             	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("assignment"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='AssignmentAdditionActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("assign"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='AssignmentAdditionActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("questionnaire"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='SurveyAddedActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("forum"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='ForumCreationActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("page"))){
            		// Page and resource wall entries are keyed by the course module id, not the
            		// server id, so it is looked up first. If no row matches, the null or empty
            		// result is quoted as a literal and the update matches nothing.
            		String cmId=ApplicationUtil.getInstance().getColumnFormTable(ctx,"page_list", new String[]{"cmid"}
					,"page_id="+sqlLiteral(records.get(i).serverId));
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(cmId)+" and activity_type='PageAddedActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("resource"))){
            		String cmId=ApplicationUtil.getInstance().getColumnFormTable(ctx,"content", new String[]{"cmid"}
					,"server_id="+sqlLiteral(records.get(i).serverId));
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(cmId)+" and activity_type='AttachmentAddedActivity'";
            	}else if(moduleName!=null && (moduleName.equalsIgnoreCase("topic"))){
            		qry="update activity_wall set hide_activity=0 where entity_id="+sqlLiteral(records.get(i).serverId)+" and activity_type='TopicUpdatedActivity'";
            	}
            	// Module names with no mapping leave qry null, so nothing is updated for them.
            	if(qry!=null && !qry.trim().equals("")){
    			ApplicationUtil.getInstance().updateQuery1(qry, ctx);
            	}
    		
        }
	}
        return true;
        
    	}catch(Exception e){
    		throw e;
    	}
    }

    /**
     * Quotes and escapes a value for inline SQL. A null value becomes the literal 'null', not SQL
     * NULL, so it only matches a stored string "null".
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * For saving participant admin records
     * @param adminParticipants
     * @return true if successful, false otherwise
     */
    public synchronized boolean saveParticipantAdmins(DataGroup adminParticipants,Context ctx) throws Exception {
    	try{
    		List<AdminParticipant> records=adminParticipants.items;
     	if(logger==null){
    		logger=Logger.getLogger(ApplicationUtil.class);
    	}
     		List<String> pIdList=new ArrayList<String>();
            ArrayList<ArrayList<String>> uploadList =null;
            
       	 	uploadList =ApplicationUtil.getInstance().uploadListFromDB("participant_admin",new String[]{"participant_server_id"},null,ctx);
   		 	if(uploadList!=null &&!uploadList.isEmpty()){
   			for(int i=0;i<uploadList.size();i++){
   				pIdList.add(uploadList.get(i).get(0));
   				
   			}
   		
   		 	}
     boolean status = false;
        try {
            database2.beginTransactionNonExclusive();
            SQLiteStatement statement = database2
                    .compileStatement("INSERT INTO participant_admin ( participant_server_id, username, "
                            + "first_name, last_name, email, phone1, phone2, institution, city, country, role ) "
                            + "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
            SQLiteStatement updateStatement = database2.compileStatement("UPDATE participant_admin SET username = ?, first_name=?, last_name=?, email=?, phone1=?, phone2=?, institution=?, city=?,"
            		+ "country = ?, role=? where participant_server_id= ?");

            for (int i = 0; i < records.size(); i++) {
                logger.info("participant going to insert inside for loop --> " +i + " time is===> "+ApplicationUtil.getDate());
                // With no access token or no network the loop stops at once. Rows already written
                // in earlier iterations are still committed, because the transaction is marked
                // successful below, but the method returns false.
                if (ApplicationUtil.accessToken == null|| ApplicationUtil.accessToken.equals("")|| 
                		!ApplicationUtil.checkInternetConn(ctx)) {
					status=false;
					break;
				}
		
    // Existing ids are read once before the transaction, so duplicate server ids within one batch
    // are both inserted rather than the second updating the first.
    if(pIdList!=null && pIdList.contains(records.get(i).serverId)){
    	
      // Concatenating with "" turns a null field into the string "null" instead of making
      // bindString throw.
      updateStatement.bindString(1, "" + records.get(i).username);
      updateStatement.bindString(2, "" + records.get(i).firstName);
      updateStatement.bindString(3, "" + records.get(i).lastName);
      updateStatement.bindString(4, "" + records.get(i).email);
      updateStatement.bindString(5, "" + records.get(i).phone1);
      updateStatement.bindString(6, "" + records.get(i).phone2);
      updateStatement.bindString(7, "" + records.get(i).institution);
      updateStatement.bindString(8, "" +records.get(i).city);
      updateStatement.bindString(9, "" +records.get(i).country);
      updateStatement.bindString(10, "" +records.get(i).role);
      updateStatement.bindString(11, "" + records.get(i).serverId);
      
      updateStatement.execute();
      updateStatement.clearBindings();
    }
    else{
        statement.bindString(1, "" + records.get(i).serverId);
        statement.bindString(2, "" + records.get(i).username);
        statement.bindString(3, "" + records.get(i).firstName);
        statement.bindString(4, "" + records.get(i).lastName);
        statement.bindString(5, "" + records.get(i).email);
        statement.bindString(6, "" + records.get(i).phone1);
        statement.bindString(7, "" + records.get(i).phone2);
        statement.bindString(8, "" + records.get(i).institution);
        statement.bindString(9, "" + records.get(i).city);
        statement.bindString(10, "" + records.get(i).country);
        statement.bindString(11, "" + records.get(i).role);
       
        statement.execute();
        statement.clearBindings();
       
    }
                // Status ends true only if the last loop pass completed; an empty record list
                // leaves it false even though the commit succeeds.
                status = true;
                

            }
          
            // Commits whatever was executed, including the partial batch left by an early break.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
        	throw e;
        } finally {
            database2.endTransaction();
        }
        return status;
    	
    	}catch(Exception e){
    		throw e;
    	}
    }

    /**
     * Returns the value as a quoted SQL literal with embedded quotes doubled, e.g. O'Brien becomes
     * 'O''Brien'. A null value becomes the quoted text 'null' through String.valueOf, not SQL
     * NULL.
     * Quotes the value for inlining into a WHERE clause, doubling any embedded single quotes. A
     * null value becomes the text 'null', not SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Runs three passes in order: optional activity dispatch, the notes table sync in one
     * transaction, then image registration in sync_image. Returns false only when the payload list
     * is null; any other failure is rethrown to the caller.
     */
    public synchronized boolean saveNotes(NoteListArraySerializedDTO mNoteListArray,Context context, boolean isNotify) throws Exception{
        try {
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            List<NotesListSerializedDTO> notesArrayList = new ArrayList<NotesListSerializedDTO>();
            notesArrayList =  mNoteListArray.getData();
            if(notesArrayList==null)
                return false;
            ArrayList<String> local_server_ids_list = new ArrayList<String>();
            // The set of local server ids is read once, before any write. Every later branch
            // decision uses this snapshot, so two notes with the same new id in one payload both
            // take the insert path.
            ArrayList<ArrayList<String>> server_idList = ApplicationUtil.getInstance().uploadListFromDB("notes",new String[] {"server_id"}, null, context);
            if(server_idList!=null && !server_idList.isEmpty()) {
                for (int i = 0; i < server_idList.size(); i++) {
                    local_server_ids_list.add(server_idList.get(i).get(0));
                }
            }

            if(isNotify){
                for (int messageGroup = 0; messageGroup < notesArrayList.size(); messageGroup++)
                {

                    // Token and connectivity are re-checked for each note. If the connection drops
                    // mid-loop, the remaining notes get no activity, and nothing signals this to
                    // the caller.
                    if (ApplicationUtil.accessToken != null
                            && !ApplicationUtil.accessToken.equals("")
                            && ApplicationUtil
                            .checkInternetConn(context)) {
                        // A sticky id of "-1" is a sentinel. Such notes are never notified here
                        // and never written in the sync pass below.
                        if(notesArrayList.get(messageGroup).getStickyid().equals("-1")){
                            log.logValue("notes list", "dont insert note with serverid -1");
                        }
                        else{
                            // check whether a locally stored note was deleted on the server
                            if(!local_server_ids_list.isEmpty() && local_server_ids_list.contains(notesArrayList.get(messageGroup).getStickyid()) && notesArrayList.get(messageGroup).getIsdeleted().equals("1")){
                                NotesListSerializedDTO mNotesListSerializedDTO = new NotesListSerializedDTO();
                                //get note to be deleted
                                ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"course_id","topic_id","modified_time","server_id","fullname","is_teacher"}, "server_id="+sqlLiteral(notesArrayList.get(messageGroup).getStickyid())+" AND user_id= "+sqlLiteral(ApplicationUtil.userId), context);
                                if(notesList!=null && !notesList.isEmpty()) {
                                    ArrayList<String> msgList = notesList.get(0);
                                    // Index 5 is is_teacher, following the projection order above.
                                    // Only teacher notes raise a deleted activity, and they show
                                    // neither as a notification nor in the summary.
                                    if(msgList!=null && msgList.get(5)!=null && msgList.get(5).equalsIgnoreCase("1")){
                                        mNotesListSerializedDTO.setCourseid(msgList.get(0));
                                        mNotesListSerializedDTO.setTopicid(msgList.get(1));
                                        mNotesListSerializedDTO.setTimemodified(msgList.get(2));
                                        mNotesListSerializedDTO.setStickyid(msgList.get(3));
                                        mNotesListSerializedDTO.setFullname(msgList.get(4));

                                        //dispatch deleted activity
                                        NotificationEntity2 deleteActivity = ActivitySaver.getInstance().createActivity(TeacherNoteActivity.class);
                                        if(deleteActivity != null) {
                                            // set the type
                                            deleteActivity.setType("TeacherNoteDeletedActivity");

                                            // set whether the activity should show as notification or not.
                                            deleteActivity.setShowAsNotification(0);

                                            // set whether the activity should show in summary or not.
                                            deleteActivity.setShowAsSummary(0);

                                            // input data
                                            deleteActivity.inputData(mNotesListSerializedDTO, context);

                                        }
                                        ActivityDispatcher.getInstance().dispatchActivity(deleteActivity);
                                    }
                                }
                            }
                            // if it is a new note dispatch the added activity
                            else if(!notesArrayList.get(messageGroup).getStickyid().equals("-1")) {

                                // Only teacher notes raise an added activity. It is shown as an
                                // unseen notification but kept out of the summary.
                                if(notesArrayList.get(messageGroup) != null && notesArrayList.get(messageGroup).getIsteacher() != null && notesArrayList.get(messageGroup).getIsteacher().equalsIgnoreCase("1")){
                                    //dispatch added activity

                                    NotificationEntity2 addedActivity = ActivitySaver.getInstance().createActivity(TeacherNoteActivity.class);
                                    if(addedActivity != null) {
                                        // set the type
                                        addedActivity.setType("TeacherNoteAddedActivity");

                                        // input data
                                        addedActivity.inputData(notesArrayList.get(messageGroup), context);

                                        // set whether the activity should show as notification or not.
                                        addedActivity.setShowAsNotification(1);

                                        // mark the activity as not seen yet
                                        addedActivity.isSeen(false);

                                        // set whether the activity should show in summary or not.
                                        addedActivity.setShowAsSummary(0);

                                        // set the event type
                                        addedActivity.setEventType("topic_sticky_notes_added");

                                    }
                                    ActivityDispatcher.getInstance().dispatchActivity(addedActivity);

                                }
                            }
                            else{
                                log.logValue("notes list", "dont insert note with serverid -1");
                            }
                        }
                    }
                }
            }

            // All note writes share one transaction. endTransaction in finally rolls everything
            // back unless setTransactionSuccessful was reached.
            try {
                database2.beginTransactionNonExclusive();
                SQLiteStatement insertStmt =
                        database2.compileStatement("INSERT INTO notes " +
                                "( description, created_by_id, course_id, topic_id, flag, modified_time, is_teacher,fullname, server_id, user_id, block_unique_id, note_type, note_video_time, vedio_id,reply_notes_server_id,subject)" +
                                " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
                // Despite its name, this statement deletes rows. The key is server_id, user_id and
                // block_unique_id together.
                SQLiteStatement updateStmt =
                        database2.compileStatement("DELETE FROM notes where server_id=? AND user_id = ? AND block_unique_id= ?");

                SQLiteStatement insertStmt2 =
                        database2.compileStatement("UPDATE notes SET description=?, created_by_id=?, course_id=?, topic_id=?, flag=?, modified_time=?, is_teacher=?,fullname =?, note_type=?, note_video_time=?, vedio_id=?, reply_notes_server_id=?, subject=?" +
                                " where server_id=? AND user_id = ? AND block_unique_id=?" );
                // The connectivity check is part of the loop condition. Losing the connection ends
                // the loop early, yet the rows already written are still committed.
                for (int messageGroup = 0; messageGroup < notesArrayList.size() && ApplicationUtil.accessToken != null
                        && !ApplicationUtil.accessToken.equals("")
                        && ApplicationUtil
                        .checkInternetConn(context); messageGroup++) {

                    // The branch order matches the notification pass: local and deleted means
                    // remove, local means update, otherwise insert unless the id is "-1".
                    if(!local_server_ids_list.isEmpty() && local_server_ids_list.contains(notesArrayList.get(messageGroup).getStickyid()) && notesArrayList.get(messageGroup).getIsdeleted().equals("1")){
                        // note was deleted on the server, remove it locally
                        updateStmt.bindString(1,  notesArrayList.get(messageGroup).getStickyid());
                        updateStmt.bindString(2,  ApplicationUtil.userId);
                        updateStmt.bindString(3,  "" + notesArrayList.get(messageGroup).getBlockid());
                        updateStmt.execute();
                        updateStmt.clearBindings();
                    }

                    else if(!local_server_ids_list.isEmpty() && local_server_ids_list.contains(notesArrayList.get(messageGroup).getStickyid())) {

                        // The "" + prefix turns a null field into the text "null" instead of
                        // passing null to bindString.
                        insertStmt2.bindString(1, "" + notesArrayList.get(messageGroup).getDescription());
                        insertStmt2.bindString(2, notesArrayList.get(messageGroup).getUserid());
                        insertStmt2.bindString(3, notesArrayList.get(messageGroup).getCourseid());
                        insertStmt2.bindString(4, notesArrayList.get(messageGroup).getTopicid());
                        insertStmt2.bindString(5, "done");
                        insertStmt2.bindString(6, notesArrayList.get(messageGroup).getTimemodified());
                        insertStmt2.bindString(7, notesArrayList.get(messageGroup).getIsteacher());
                        insertStmt2.bindString(8, notesArrayList.get(messageGroup).getFullname());
                        insertStmt2.bindString(9, "" + notesArrayList.get(messageGroup).getNote_type());
                        insertStmt2.bindString(10, "" + notesArrayList.get(messageGroup).getNote_video_time());
                        insertStmt2.bindString(11, "" + notesArrayList.get(messageGroup).getVideo_id());
                        insertStmt2.bindString(13, "" + notesArrayList.get(messageGroup).getSubject());
                        insertStmt2.bindString(14, notesArrayList.get(messageGroup).getStickyid());
                        insertStmt2.bindString(15, ApplicationUtil.userId);
                        // The block id is trimmed here because it is part of the WHERE key of the
                        // update.
                        if(notesArrayList.get(messageGroup).getBlockid() != null) {
                            insertStmt2.bindString(16, notesArrayList.get(messageGroup).getBlockid().trim());
                        }else{
                            insertStmt2.bindString(16, "" + notesArrayList.get(messageGroup).getBlockid());
                        }

                        insertStmt2.execute();

                        insertStmt2.clearBindings();
                    }
                    else if(!notesArrayList.get(messageGroup).getStickyid().equals("-1")) {

                        insertStmt.bindString(1, "" + notesArrayList.get(messageGroup).getDescription());
                        insertStmt.bindString(2, notesArrayList.get(messageGroup).getUserid());
                        insertStmt.bindString(3, notesArrayList.get(messageGroup).getCourseid());
                        insertStmt.bindString(4, notesArrayList.get(messageGroup).getTopicid());
                        insertStmt.bindString(5, "done");
                        insertStmt.bindString(6, notesArrayList.get(messageGroup).getTimemodified());
                        insertStmt.bindString(7, notesArrayList.get(messageGroup).getIsteacher());
                        insertStmt.bindString(8, notesArrayList.get(messageGroup).getFullname());
                        insertStmt.bindString(9, notesArrayList.get(messageGroup).getStickyid());
                        insertStmt.bindString(10, ApplicationUtil.userId);
                        insertStmt.bindString(11, "" + notesArrayList.get(messageGroup).getBlockid());
                        insertStmt.bindString(12, "" + notesArrayList.get(messageGroup).getNote_type());
                        insertStmt.bindString(13, "" + notesArrayList.get(messageGroup).getNote_video_time());
                        insertStmt.bindString(14, "" + notesArrayList.get(messageGroup).getVideo_id());
                        insertStmt.bindString(16, "" + notesArrayList.get(messageGroup).getSubject());

                        insertStmt.execute();

                        insertStmt.clearBindings();
                    }
                    else{
                        log.logValue("notes list", "dont insert note with serverid -1");
                    }
                }

                // Reached only when no statement threw, so a partial failure leaves the notes
                // table unchanged.
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }

            // Runs after the commit and outside the transaction. It covers every note in the
            // payload, including deleted and "-1" notes, with no connectivity check.
            for (int messageGroup = 0; messageGroup < notesArrayList.size(); messageGroup++)
            {
                String tempImgString = "";
                String sizesString = "";
                tempImgString = notesArrayList.get(messageGroup).getImagestring();
                sizesString = notesArrayList.get(messageGroup).getSizesstring();
                // Checking that if notes content is having image link or not

                if (tempImgString!= null && !tempImgString.equals("") && sizesString!= null && !sizesString.equals(""))
                {
                    String[] image_array = new String[1];
                    String[] sizes_array = new String[1];
                    // split takes a regex, so the pipes are escaped. For "a/x.png|||b/y.png" the
                    // result is two entries; sizes are paired with images by position.
                    if(tempImgString.contains("|||")){
                        image_array = new String[tempImgString.split("\\|\\|\\|").length];
                        // spilt images array separated by delimiter and too the variables
                        log.logValue("notes list", "notes list image contain pipe is in if---->" + tempImgString);
                        image_array =  tempImgString.split("\\|\\|\\|");

                        if(!sizesString.equals("")) {
                            sizes_array = new String[sizesString.split("\\|\\|\\|").length];
                            sizes_array = sizesString.split("\\|\\|\\|");
                        }
                    }
                    else{
                        log.logValue("notes list", "notes image not contain pipe is in else---->" + tempImgString);
                        image_array[0] = tempImgString;
                        if(!sizesString.equals(""))
                        {
                            sizes_array[0] = sizesString;
                        }
                    }
                    for(int i=0;i<image_array.length;i++)
                    {
                        // splitting image name from image url
                        String img_name = image_array[i].substring(image_array[i].lastIndexOf('/') + 1, image_array[i].length());
                        // The path is relative. sdPath is prefixed only when the file's existence
                        // is checked further down.
                        String imageFilePath = File.separator + ApplicationConstant.FOLDER_NAME
                                + File.separator + "content" + File.separator
                                + "image" + File.separator + URLDecoder.decode(img_name, "UTF-8");
                        log.logValue("notes list", "notes first image is----> "+image_array[i]);
                        // register the image for the background image sync
                        if(image_array[i].trim().length()>1){
                            String total_size = "";
                            // The URL with ?forcedownload=1 is the key stored in
                            // sync_image.method. Lookups and updates must use this same form.
                            String image_url = image_array[i]+"?forcedownload=1";

                            // When fewer sizes than images are sent, the extra images get an empty
                            // total_size.
                            if (i < sizes_array.length) {
                                total_size = sizes_array[i];
                            }

                            // check first if there no record in local database then only insert the new record to down the file in background through the image service
                            ArrayList<ArrayList<String>> values = ApplicationUtil.getInstance().uploadListFromDB1(
                                    "sync_image", new String[]{"id", "method"},
                                    "method = " + sqlLiteral(image_url), context);

                            // An existing record is not inserted again. Its status is set to 1
                            // only when a file exists at the path stored in its method column.
                            if (values != null && !values.isEmpty()) {
                                //if image already exist the update its status
                                for (int z = 0; z < values.size(); z++) {

                                    ArrayList<String> returnValues = values.get(z);
                                    String imagePath = returnValues.get(1);
                                    String id = returnValues.get(0);
                                    log.logValue("course content sync ","notes checksum local image url is--->  "+imagePath);
                                    File f = new File(imagePath);
                                    log.logValue("notes list", "notes checksum local image url exist--->" + f.exists());
                                    if (f.exists()){
                                        log.logValue("notes list", "notes checksum notes images are not changed checksum matched---> id is--> "+ id);
                                        ContentValues cv = new ContentValues();
                                        cv.put("status", 1);
                                        cv.put("image_type", "notes");
                                        ApplicationUtil
                                                .getInstance()
                                                .updateDataInDB("sync_image", cv,
                                                        context, "id=" + sqlLiteral(id), null);
                                    }else{
                                        log.logValue("course content sync ", "checksum image is not downloaded yet");
                                    }
                                }
                                log.logValue("notes list", "record exist no action");
                            }
                            else
                            {
                                log.logValue("notes list", "record not exist save in lcoal database");
                                ContentValues values2 = new ContentValues();
                                values2.put("method", image_url);
                                values2.put("local_url", imageFilePath);
                                // "D" with status "0" marks the row as a pending download for the
                                // background image sync.
                                values2.put("is_upload", "D");
                                values2.put("status", "0");
                                values2.put("file_type", "image");
                                values2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                                values2.put("file_name", URLDecoder.decode(img_name, "UTF-8"));
                                values2.put("course_id", notesArrayList.get(messageGroup).getCourseid());
                                values2.put("topic_id", notesArrayList.get(messageGroup).getTopicid());
                                values2.put("image_type", "notes");
                                values2.put("total_size", total_size);
                                values2.put("quiz_serverid", notesArrayList.get(messageGroup).getStickyid());

                                ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, values2, context);

                                // If the file is already on storage, the new row is marked done at
                                // once so it is not downloaded again.
                                File f = new File(sdPath+imageFilePath);
                                log.logValue("notes list", "checksum local image url exist--->" + f.exists());
                                if (f.exists()){
                                    log.logValue("notes list", "checksum notes images are not changed checksum matched---> method is--> "+ image_url);
                                    ContentValues cv = new ContentValues();
                                    cv.put("status", 1);
                                    cv.put("image_type", "notes");
                                    ApplicationUtil
                                            .getInstance()
                                            .updateDataInDB("sync_image", cv,
                                                    context, "method=" + sqlLiteral(image_url), null);
                                }else{
                                    log.logValue("notes list", "checksum image is not downloaded yet");
                                }

                            }
                        }
                    }
                }
                else{
                    log.logValue("notes list", "notes  Image array size is blank---->");
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return true;
    }


    /**
     * Clears participant_online before the try block, so this delete still happens when the
     * payload list turns out to be null.
     */
    public synchronized boolean saveParticipantsOnline(ParticipantListArrayDTO mParticipantListArray,Context context, String courseid, String schoolid) throws Exception{
        ApplicationUtil.getInstance().deleteAllInTable("participant_online",
                context);
        try {
            ArrayList<ParticipantListDTO> participantArrayList = new ArrayList<ParticipantListDTO>();
            participantArrayList =  mParticipantListArray.getData();
            if(participantArrayList==null)
                return false;

            if(logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<String> local_server_ids_list = new ArrayList<String>();
            ArrayList<ArrayList<String>> server_idList = ApplicationUtil.getInstance().uploadListFromDB("participant_online", new String[] { "participant_id" }, null, context);
            if(server_idList!=null && !server_idList.isEmpty()){
                for(int i=0;i< server_idList.size();i++) {
                    local_server_ids_list.add(server_idList.get(i).get(0));
                }
            }

            for (int messageGroup = 0; messageGroup < participantArrayList.size(); messageGroup++)
            {
                ContentValues values = new ContentValues();
                values.put("type","online");
                values.put("chatroom_id",  schoolid);
                values.put("participant_id", participantArrayList.get(messageGroup).getParticipantId());

                // check the local database to see if the record is not already existed in local database
                if(courseid.contains(",")){
                    String[] arrayofcourseid = courseid.split(",");
                    for(int i=0;i<arrayofcourseid.length;i++){
                        values.put("courseid",  arrayofcourseid[i]);
                        ArrayList<ArrayList<String>> tempLDetails = ApplicationUtil
                                .getInstance().uploadListFromDB(
                                        "participant_online", new String[]{"participant_id"},
                                        "participant_id= "
                                                + sqlLiteral(participantArrayList.get(messageGroup).getParticipantId())
                                                + " and courseid="+ sqlLiteral(arrayofcourseid[i]), context);

                        if (tempLDetails != null && !tempLDetails.isEmpty()) {
                            ApplicationUtil
                                    .getInstance()
                                    .updateDataInDB("participant_online", values, context,
                                            "participant_id= " + sqlLiteral(participantArrayList.get(messageGroup).getParticipantId()) + " and courseid="+ sqlLiteral(arrayofcourseid[i]),
                                            null);
                        } else {
                            ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, values, context);
                        }
                    }
                }else {
                    values.put("courseid", courseid);

                    // With a single course, the match is on participant_id alone, so the update
                    // rewrites every row of that participant whatever its course.
                    if (local_server_ids_list.contains(participantArrayList.get(messageGroup).getParticipantId())) {
                        ApplicationUtil
                                .getInstance()
                                .updateDataInDB("participant_online", values, context,
                                        "participant_id= " + sqlLiteral(participantArrayList.get(messageGroup).getParticipantId()),
                                        null);
                    } else {
                        ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, values, context);
                    }
                }
            }

            // Sent only after all rows are written, so listeners refresh against the complete
            // list.
            sendChatBroadcast("com.broadcasttest.refreshparticipant",context);

        } catch (Exception e) {
            throw e;
        }
        return true;
    }


    /**
     * Errors are swallowed: the method returns false and keeps whatever rows were already written.
     */
    public synchronized boolean saveAnnouncements(AnnouncementResponse mAnnouncementResponse, Context mContext){
        try {
            if (mAnnouncementResponse.data != null) {
                // If fewer announcements arrive than syncCounter, the table is emptied first so
                // that removed ones disappear. For example, with a counter of 10 and 8 received,
                // the table is cleared before saving.
                if (mAnnouncementResponse.data.size() < syncCounter) {
                    ApplicationUtil.getInstance().deleteAllInTable( "announcements", mContext);
                }
                for (int i = 0; i < mAnnouncementResponse.data.size(); i++) {
                    ContentValues values = new ContentValues();
                    // The "" + prefix stores a null field as the text "null".
                    values.put("announcement_id", "" + mAnnouncementResponse.data.get(i).announcementId);
                    values.put("subject", "" + mAnnouncementResponse.data.get(i).subject);
                    values.put("discription", "" + mAnnouncementResponse.data.get(i).description);
                    values.put("role", "" + mAnnouncementResponse.data.get(i).role);
                    values.put("url", "" + mAnnouncementResponse.data.get(i).url);
                    values.put("is_read", "" + mAnnouncementResponse.data.get(i).isRead);
                    values.put("create_time", "" + mAnnouncementResponse.data.get(i).createTime);
                    values.put("markread_user_id", "" + mAnnouncementResponse.data.get(i).markReadUserId);

                    ArrayList<ArrayList<String>> tempAnnouncementDetails = ApplicationUtil.getInstance().uploadListFromDB("announcements", new String[]{"announcement_id"}, "announcement_id="+sqlLiteral(mAnnouncementResponse.data.get(i).announcementId), mContext);

                    if (tempAnnouncementDetails != null && !tempAnnouncementDetails.isEmpty()) {
                        ApplicationUtil.getInstance().updateDataInDB("announcements", values, mContext, "announcement_id="+sqlLiteral(mAnnouncementResponse.data.get(i).announcementId), null);
                    } else {
                        ApplicationUtil.getInstance().saveDataInDB("announcements", null, values, mContext);
                    }

                    //download the image if not available
                    String downloadPath = ApplicationUtil.getTalbevelFolderPath() + File.separator + "feeds";
                    // A null url throws here. The exception is caught below and the method returns
                    // false, leaving earlier rows saved.
                    if(!mAnnouncementResponse.data.get(i).url.isEmpty()){
                        // The file name is the announcement id plus the extension returned for the
                        // url, e.g. 42 and ".jpg" give "42.jpg". An existing file is never
                        // downloaded again.
                        String fileName = mAnnouncementResponse.data.get(i).announcementId + getFileExtension(mAnnouncementResponse.data.get(i).url);
                        File fileToBeDownloaded = new File(downloadPath,fileName);
                        if(!fileToBeDownloaded.exists()){
                            ApplicationUtil.decodeImgToFile(mAnnouncementResponse.data.get(i).url, downloadPath, fileName);
                        }
                    }

                }
            }
            return true;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false for a null response. Other failures are rethrown after the transaction is
     * rolled back.
     */
    public synchronized boolean saveAttendanceRecords(AttendanceResponse2 mAttendanceResponse, Context context) throws Exception {
        if(mAttendanceResponse == null){
            return false;
        }
        try {
            ArrayList<AttendanceRecord2> records = new ArrayList<AttendanceRecord2>();
            records = mAttendanceResponse.data;

            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }

            try {
                database2.beginTransactionNonExclusive();
                SQLiteStatement sqLiteStatement =
                        database2.compileStatement("INSERT INTO attendance_record_teacher " +
                                "( attendance_uninque_id, userid, courseid, sync_status, attendanceOpenTime, attendanceDate, wifi_id)" +
                                " VALUES ( ?, ?, ?, ?, ?, ?, ?)");

                SQLiteStatement sqLiteStatement2 =
                        database2.compileStatement("UPDATE attendance_record_teacher SET attendanceOpenTime= ?" +
                                " where attendance_uninque_id=? and courseid= ?" );

                for (int i = 0; i < records.size(); i++) {

                    // Existence is checked by attendance id and user id, but the update below
                    // matches attendance id and course id.
                    ArrayList<ArrayList<String>> tempAttendanceTeacher = ApplicationUtil
                            .getInstance().uploadListFromDB(
                                    "attendance_record_teacher",
                                    new String[] { "attendance_uninque_id" },
                                    "attendance_uninque_id="
                                            + sqlLiteral(records.get(i).attUid) + " and userid="+ sqlLiteral(records.get(i).userId),
                                    context);
                    if (tempAttendanceTeacher != null
                            && !tempAttendanceTeacher.isEmpty()) {

                        // existing record: only the attendance open time is updated
                        sqLiteStatement2.bindString(1,  ""
                                + records.get(i).attendanceOpenTime);
                        sqLiteStatement2.bindString(2,  ""
                                + records.get(i).attUid);
                        sqLiteStatement2.bindString(3,  ""
                                + records.get(i).courseId);


                        sqLiteStatement2.execute();

                        sqLiteStatement2.clearBindings();
                    } else {
                        sqLiteStatement.bindString(1,  ""
                                + records.get(i).attUid);

                        sqLiteStatement.bindString(2,  ""
                                + records.get(i).userId);

                        sqLiteStatement.bindString(3,  ""
                                + records.get(i).courseId);

                        // sync_status is stored as the text "null", not as SQL NULL.
                        sqLiteStatement.bindString(4,  "null");

                        sqLiteStatement.bindString(5,  ""
                                + records.get(i).attendanceOpenTime);

                        sqLiteStatement.bindString(6,  ""
                                + records.get(i).attendanceDate);

                        sqLiteStatement.bindString(7,  ""
                                + records.get(i).wifiId);

                        sqLiteStatement.execute();

                        sqLiteStatement.clearBindings();
                    }

                }

                // Without this call, endTransaction in finally discards every insert and update
                // from this loop.
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }
        } catch (Exception e) {
            throw e;
        }
        return true;
    }


    public synchronized boolean savePages(TopicPageArrayDTOSerialized pageDataArr, Context context) throws Exception
    {

        try
        {

            ArrayList<String> existingPages = new ArrayList<String>();

            ArrayList<ArrayList<String>> existingPagesFromDb = ApplicationUtil.getInstance().uploadListFromDB("page_list", new String[] {"page_id"}, null, context);

            if (existingPagesFromDb != null && !existingPagesFromDb.isEmpty())
            {
                for (int i = 0; i < existingPagesFromDb.size(); i++)
                {
                    existingPages.add(existingPagesFromDb.get(i).get(0));
                }
            }

            if (logger == null) {logger = Logger.getLogger(ApplicationUtil.class);}

            ArrayList<String> updatePages = new ArrayList<String>();

            List<TopicPageDTOSeriliazed> courseList = pageDataArr.getData();

            try
            {
                database2.beginTransactionNonExclusive();

                String insertFinalSql = "INSERT INTO page_list ( modified_time, course_id, Visible_status, sequence, topic_id, topic_name, cmid, page_name, modname, description, content, page_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement insertStatement = database2.compileStatement(insertFinalSql);

                String updateFinalSql = "UPDATE page_list SET modified_time= ?, course_id= ?, Visible_status= ?, sequence= ?, topic_id= ?, topic_name= ?, cmid= ?, page_name = ?, modname= ?, description = ?, content=?  where page_id=?";
                SQLiteStatement updateStatement = database2.compileStatement(updateFinalSql);

                for (int i = 0; i < courseList.size(); i++)
                {
                    if (existingPages.contains(courseList.get(i).getServerid()))
                    {
                        updateStatement.bindString(1, courseList.get(i).getTimemodified());
                        updateStatement.bindString(2, courseList.get(i).getCourseid());
                        updateStatement.bindString(3, courseList.get(i).getVisible());
                        updateStatement.bindString(4, courseList.get(i).getSequence());
                        updateStatement.bindString(5, courseList.get(i).getTopicid());
                        updateStatement.bindString(6, courseList.get(i).getTopicname());
                        updateStatement.bindString(7, courseList.get(i).getCmid());
                        updateStatement.bindString(8, courseList.get(i).getName());
                        updateStatement.bindString(9, courseList.get(i).getModname());
                        updateStatement.bindString(10, courseList.get(i).getDescription());
                        updateStatement.bindString(11, courseList.get(i).getContent());
                        updateStatement.bindString(12, courseList.get(i).getServerid());

                        updateStatement.execute();
                        updateStatement.clearBindings();
                    } else
                    {
                        insertStatement.bindString(1, courseList.get(i).getTimemodified());
                        insertStatement.bindString(2, courseList.get(i).getCourseid());
                        insertStatement.bindString(3, courseList.get(i).getVisible());
                        insertStatement.bindString(4, courseList.get(i).getSequence());
                        insertStatement.bindString(5, courseList.get(i).getTopicid());
                        insertStatement.bindString(6, courseList.get(i).getTopicname());
                        insertStatement.bindString(7, courseList.get(i).getCmid());
                        insertStatement.bindString(8, courseList.get(i).getName());
                        insertStatement.bindString(9, courseList.get(i).getModname());
                        insertStatement.bindString(10, courseList.get(i).getDescription());
                        insertStatement.bindString(11, courseList.get(i).getContent());
                        insertStatement.bindString(12, courseList.get(i).getServerid());

                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                }

                database2.setTransactionSuccessful();

            } catch (Exception e)
            {
                throw e;
            } finally
            {
                database2.endTransaction();
            }



            // register every content image of each page in sync_image for download
            for (int i = 0; i < courseList.size(); i++)
            {

                String ipageContentImageString = "";
                String ipageContentsImagesSize = "";
                ipageContentImageString = courseList.get(i).getContentImageString();
                ipageContentsImagesSize = courseList.get(i).getPagecontentImageSize();
                log.logValue("page module list", "page module list content image string is----->" + ipageContentImageString);

                


                if (ipageContentImageString != null && !ipageContentImageString.equals(""))
                {

                    String pageContentImagestArr[] = new String[1];
                    String pageContentsImagesSizeArr[] = new String[1];
                    if (ipageContentImageString.contains("|||"))
                    {

                        String pageContentImage[] = new String[ipageContentImageString.split("\\|\\|\\|").length];
                        log.logValue("page module list", "page module list content  contain pipe is in if---->" + ipageContentImageString);
                        pageContentImagestArr = ipageContentImageString.split("\\|\\|\\|");
                        if (ipageContentsImagesSize != null && !ipageContentsImagesSize.equals(""))
                        {
                            String pagesize[] = new String[ipageContentsImagesSize.split("\\|\\|\\|").length];
                            pageContentsImagesSizeArr = ipageContentsImagesSize.split("\\|\\|\\|");
                        }
                        

                    } else
                    {
                        log.logValue("page module list", "spage module list content not contain pipe is in else---->" + ipageContentImageString);
                        pageContentImagestArr[0] = ipageContentImageString;
                        if (ipageContentsImagesSize != null && !ipageContentsImagesSize.equals(""))
                        {
                            pageContentsImagesSizeArr[0] = ipageContentsImagesSize;

                        }
                        

                    }

                    for (int p = 0; p < pageContentImagestArr.length; p++)
                    {

                        String pageimageName = pageContentImagestArr[p].substring(pageContentImagestArr[p].lastIndexOf('/') + 1, pageContentImagestArr[p].length());

                        if (basePath != null && !basePath.equals(""))
                        {
                            log.logValue("file download thread", "");

                        } else
                        {
                            basePath = ApplicationUtil.getInternalStoragePath();
                        }

                        String localFileUrl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(pageimageName, "UTF-8");

                        log.logValue("page module list", "page module list content  first image is----> " + pageContentImagestArr[p] + "localFileUrl is-->" + localFileUrl);
                        if (pageContentImagestArr[p].trim().length() > 1)
                        {

                            String method = pageContentImagestArr[p] + "?forcedownload=1";
                            String file_page_size = "";
                            if (p<pageContentsImagesSizeArr.length)
                            {
                                file_page_size = pageContentsImagesSizeArr[p];

                            }


                           
                            String syncImageWhere = "method = " + DatabaseUtils.sqlEscapeString(method) + " and page_id=" + DatabaseUtils.sqlEscapeString("" + courseList.get(i).getServerid());
                            ArrayList<ArrayList<String>> returnList = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, syncImageWhere , context);
                            log.logValue("page module list", "page module list content image where condition---> " + syncImageWhere );
                            if (returnList != null && !returnList.isEmpty())
                            {
                                for (int k=0; k < returnList.size(); k++){

                                    ArrayList<String> subArrList = returnList.get(k);
                                    String localImageUrl = subArrList.get(2);
                                    String id = subArrList.get(0);
                                    log.logValue("page module list", "page module list content checksum local image url is--->  " + localImageUrl);



                                    File localUrlFile = new File(localImageUrl);
                                    log.logValue("page module list", " page module list content checksum local image url exist--->" + localUrlFile.exists());
                                    if (localUrlFile.exists())
                                    {
                                        log.logValue("course content sync ", "checksum page module list are not changed checksum matched---> id is--> " + id);

                                        ContentValues statusCompleteUpadte = new ContentValues();
                                        statusCompleteUpadte.put("status", 1);
                                        statusCompleteUpadte.put("image_type", "page");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", statusCompleteUpadte, context, "id=" + DatabaseUtils.sqlEscapeString("" + id), null);
                                    } else
                                    {
                                        log.logValue("page module list", "page module list image is not downloaded yet" );
                                    }

                                }

                                log.logValue("page module list", " page module list content record exist no action");
                            } else
                            {

                                log.logValue("page module list", "page module list content not exist save in lcoal database page id---> " + courseList.get(i).getServerid() + "returnList is-->"+returnList);
                               
                                
                                ContentValues values = new ContentValues();
                                values.put("method", "" + method);
                                values.put("local_url", localFileUrl);
                                values.put("is_upload", "D");
                                values.put("status", "0");

                                values.put("file_type", "image");

                                values.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                                values.put("file_name", URLDecoder.decode(pageimageName, "UTF-8"));
                                values.put("course_id", courseList.get(i).getCourseid());
                                values.put("topic_id", courseList.get(i).getTopicid());
                                values.put("page_id", courseList.get(i).getServerid());

                                values.put("image_type", "page");
                                values.put("total_size", file_page_size);

                                ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, values, context);



                                File localUrlFile = new File(basePath + localFileUrl);
                                log.logValue("page module list", "page module list  content local image url exist--->" + localUrlFile.exists());
                                if (localUrlFile.exists())
                                {
                                    log.logValue("page module list", "page module list content  checksum page images are not changed checksum matched---> method is--> " + method);

                                    ContentValues statusCompleteUpadte = new ContentValues();
                                    statusCompleteUpadte.put("status", 1);
                                    statusCompleteUpadte.put("image_type", "page");
                                    ApplicationUtil.getInstance().updateDataInDB("sync_image", statusCompleteUpadte, context, "method=" + DatabaseUtils.sqlEscapeString(method), null);
                                } else
                                {
                                    log.logValue("page module list", "page module list  content checksum image is not downloaded yet" );
                                }

                            }

                        } else
                        {
                            log.logValue("page module list", "page module list ipageContentImageStringArr is blank");
                        }

                    } //end for

                } else
                {

                    log.logValue("page module list", "page module list image string is blank");
                }

            }

            // report each page as updated or added to the page activity
            for (int j = 0; j < courseList.size(); j++)
            {
                if (existingPages.contains(courseList.get(j).getServerid()))
                {
                    TextBuffer pageModel = new TextBuffer();
                    pageModel.setCourseId(courseList.get(j).getCourseid());
                    pageModel.setTimeModified(courseList.get(j).getTimemodified());
                    pageModel.setTopicId(courseList.get(j).getTopicid());
                    pageModel.setName(courseList.get(j).getName());
                    pageModel.setCmid(courseList.get(j).getCmid());

                    NotificationEntity2 notificationEntity2 = ActivitySaver.getInstance().createActivity(PageActivity.class);
                    if (notificationEntity2 != null)
                    {
                        notificationEntity2.setType("PageUpdatedActivity");
                        notificationEntity2.inputData(pageModel, context);
                    }

                    ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);

                } else
                {
                    TextBuffer pageModel = new TextBuffer();
                    pageModel.setCourseId(courseList.get(j).getCourseid());
                    pageModel.setTimeModified(courseList.get(j).getTimemodified());
                    pageModel.setTopicId(courseList.get(j).getTopicid());
                    pageModel.setName(courseList.get(j).getName());
                    pageModel.setCmid(courseList.get(j).getCmid());


                    NotificationEntity2 notificationEntity2 = ActivitySaver.getInstance().createActivity(PageActivity.class);

                    if (notificationEntity2 != null)
                    {
                        notificationEntity2.setType("PageAddedActivity");
                        notificationEntity2.inputData(pageModel, context);
                    }

                    ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);

                }
            }



        } catch (Exception e)
        {
            throw e;
        } finally
        {
        }

        return true;
    }


    public synchronized boolean saveParticipants(ParticipantListArrayDTO participants, Context context, boolean participateInMultipleCourse) throws Exception
    {

        try
        {

            ArrayList<String> courseList = new ArrayList<String>();

            List<ParticipantListDTO> participantList = participants.getData();

            if (participantList == null) {return false;}
            if (logger == null) {logger = Logger.getLogger(ApplicationUtil.class);}

            String ids = participantList.toString().replace("[", "").replace("]", "");



            ArrayList<ArrayList<String>> returnList = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[] {"participant_server_id", "course_server_id", "role"}, "participant_server_id IN (" + ids + ")", context);


            ArrayList<String> arrayList = new ArrayList<String>();
            ArrayList<String> course_server_id_test = new ArrayList<String>();
            ArrayList<String> role = new ArrayList<String>();

            for (int p = 0; p < returnList.size(); p++){
                arrayList.add(returnList.get(p).get(0));
                course_server_id_test.add(returnList.get(p).get(1));
                role.add(returnList.get(p).get(2));
            }





            database2.beginTransactionNonExclusive();



            String insertSql = "INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id, groups ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            SQLiteStatement insertStatement = database2.compileStatement(insertSql);



            String updateSql = "UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?, groups=? where participant_server_id= ?";
            SQLiteStatement updateStatement = database2.compileStatement(updateSql);

            String groupInsertSql = "INSERT INTO course_group ( group_server_id, group_name, course_server_id ) VALUES ( ?, ?, ? )";
            SQLiteStatement groupInsertStatement = database2.compileStatement(groupInsertSql);

            String groupUpdateSql = "UPDATE course_group SET group_name = ? where group_server_id= ? and course_server_id= ?";
            SQLiteStatement groupUpdateStatement = database2.compileStatement(groupUpdateSql);

            for (int i = 0; i < participantList.size();i++){
                // insert or update the participant's groups (course|group|name)

                if (participantList.get(i).getGroups() != null && participantList.get(i).getGroups().trim().length() > 0){

                    String records[] = participantList.get(i).getGroups().split(",");
                    String fields[];
                    if (records != null && !records[0].isEmpty()) {
                        for (int j = 0; j < records.length; j++){
                            fields = records[j].split("\\|");
                            ArrayList<ArrayList<String>> returnGroup = ApplicationUtil.getInstance().uploadListFromDB("course_group", new String[] {"group_server_id"}, "group_server_id=" + DatabaseUtils.sqlEscapeString(fields[1]) + " and course_server_id=" + DatabaseUtils.sqlEscapeString(fields[0]), context);
                            if (returnGroup != null && returnGroup.size() > 0){
                                groupUpdateStatement.bindString(1, fields[2]);
                                groupUpdateStatement.bindString(2, fields[1]);
                                groupUpdateStatement.bindString(3, fields[0]);

                                groupUpdateStatement.execute();
                                groupUpdateStatement.clearBindings();

                            }else{




                                groupInsertStatement.bindString(1, fields[1]);
                                groupInsertStatement.bindString(2, fields[2]);
                                groupInsertStatement.bindString(3, fields[0]);

                                groupInsertStatement.execute();
                                groupInsertStatement.clearBindings();

                            }

                        }
                    }

                }


                if (arrayList.contains(participantList.get(i).getParticipantId())){

                    int index = arrayList.indexOf(participantList.get(i).getParticipantId());
                    String rolebyId = role.get(index);
                    String course_server_id_testbyId = course_server_id_test.get(index);
                    String course_server_Id = null;
                    String roleNew = null;

                    if (participateInMultipleCourse){

                        roleNew = rolebyId +","+participantList.get(i).getRole();

                        String getlist[] = participantList.get(i).getCourseId().split(",");
                        String value2= null;
                        for (int k= 0 ; k < getlist.length ;k++){

                            String value =  getlist[k];

                            if (!("," + course_server_id_testbyId + ",").contains("," + value + ",")){

                                if (value2 !=null && !value2.equals("")){

                                    value2 = value2 +","+value;

                                }else{
                                    value2 = course_server_id_testbyId +","+ value;
                                }

                            }

                            else{
                                if (value2 !=null && !value2.equals("")){
                                    System.out.println("new courseID--- "+ value2);

                                }else{
                                    value2 = course_server_id_testbyId ;
                                }
                            }

                        }

                        course_server_Id = value2;

                    }else{
                        course_server_Id = participantList.get(i).getCourseId();
                        roleNew = participantList.get(i).getRole();
                    }

                        updateStatement.bindString(1,  ""+participantList.get(i).getFirstName().trim());
                        updateStatement.bindString(2, ""+participantList.get(i).getLastName().trim());

                        updateStatement.bindString(3,  ""+ participantList.get(i).getEmail().trim());
                        updateStatement.bindString(4,  ""+ participantList.get(i).getPhone1().trim());
                        updateStatement.bindString(5,  ""+ participantList.get(i).getPhone2().trim());
                        updateStatement.bindString(6,  ""+ participantList.get(i).getCity().trim());
                        updateStatement.bindString(7,  ""+participantList.get(i).getCountry().trim());

                        updateStatement.bindString(8,  ""+ course_server_Id);
                        updateStatement.bindString(9,  ""+ roleNew);
                        if (participantList.get(i).getGroups() != null)
                        {
                            updateStatement.bindString(10,  participantList.get(i).getGroups());

                        }else{
                            updateStatement.bindString(10,  "");

                        }

                        updateStatement.bindString(11, "" +participantList.get(i).getParticipantId());


                        updateStatement.execute();
                        updateStatement.clearBindings();




                }else{



                        insertStatement.bindString(1,  ""+ participantList.get(i).getFirstName().trim());
                        insertStatement.bindString(2,  ""+ participantList.get(i).getLastName().trim());

                        insertStatement.bindString(3,  ""+participantList.get(i).getEmail().trim());
                        insertStatement.bindString(4,  ""+ participantList.get(i).getPhone1().trim());

                        insertStatement.bindString(5,  ""+ participantList.get(i).getPhone2().trim());
                        insertStatement.bindString(6,  ""+ participantList.get(i).getCity().trim());
                        if (participantList.get(i).getCountry() != null)
                        {
                            insertStatement.bindString(7,  ""+ participantList.get(i).getCountry().trim());

                        }

                        insertStatement.bindString(8,  ""+ participantList.get(i).getCourseId());
                        insertStatement.bindString(9,  ""+ participantList.get(i).getRole());
                        insertStatement.bindString(10, "" + participantList.get(i).getParticipantId());

                        if (participantList.get(i).getGroups() != null)
                        {
                            insertStatement.bindString(11,  "" +participantList.get(i).getGroups());

                        }else{
                            insertStatement.bindString(11,  "");

                        }


                        insertStatement.execute();
                        insertStatement.clearBindings();



                }
            }

            database2.setTransactionSuccessful();

            logger.info("participant going to end--> " + participantList.size() + " time is===> " + ApplicationUtil.getDate());

        } catch (Exception e)
        {
            throw e;
        } finally
        {
            database2.endTransaction();
        }

        return true;
    }


    public synchronized boolean saveQuizAttempts(MemberList memberList, Context context) throws Exception
    {

        try
        {

            List<LabelPair> attemptsList = memberList.members;

            if (logger == null) {logger = Logger.getLogger(ApplicationUtil.class);}

            logger.info("quiz attempt trying to save the user quiz attempts- > " + attemptsList);

            ArrayList<String> existingQuiz = new ArrayList<String>();

            ArrayList<ArrayList<String>> existingQuizFromDb = ApplicationUtil.getInstance().uploadListFromDB("quiz_user", new String[] {"quiz_server_id"}, null, context);

            if (existingQuizFromDb != null && !existingQuizFromDb.isEmpty())
            {
                for (int i = 0; i < existingQuizFromDb.size(); i++)
                {
                    existingQuiz.add(existingQuizFromDb.get(i).get(0));
                }
            }

            logger.info("quiz attempt trying to save the user quiz attempts- > " + attemptsList + " ");

            String sql = "";

            boolean serverResponseSuccess = false;

            // with application key 3 the update is limited to the current user
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
            {

                sql = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ? and user_id= ?";

            } else
            {
                sql = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ?";
            }
            database2.beginTransactionNonExclusive();
            SQLiteStatement updateStatement = database2.compileStatement(sql);
            for (int i = 0; i < attemptsList.size(); i++)
            {
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context))
                {

                    serverResponseSuccess = false;
                    break;

                } else
                {

                    if (existingQuiz.contains(attemptsList.get(i).label))
                    {

                        updateStatement.bindString(1, attemptsList.get(i).value);
                        updateStatement.bindString(2, attemptsList.get(i).label);
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
                        {
                            updateStatement.bindString(3, ApplicationUtil.userId);
                        }

                        updateStatement.execute();
                        updateStatement.clearBindings();
                    }


                    serverResponseSuccess = true;

                }
            } // for end

            database2.setTransactionSuccessful();

            return serverResponseSuccess;

        } catch (Exception e)
        {
            throw e;
        } finally
        {
            database2.endTransaction();
        }

    }
    public synchronized boolean syncCourseData(Assignment assignmentList,String forcedDownloadStatus, String imageSyncYN,String fileSyncYN,String videoSyncYN, Context context) throws Exception
    {
        boolean synced = false;
        try
        {
                assignmentList.description = ApplicationUtil.userId;
                this.saveActivity(assignmentList, forcedDownloadStatus, imageSyncYN, fileSyncYN, videoSyncYN, context);
                this.saveAssignmentUserStatus(assignmentList, context);
                this.saveActivitiesConfig(assignmentList, context);
                synced = true;

        } catch (Exception e)
        {

        }
        return synced;
    }

	public synchronized boolean syncQuiz(CourseOutline courseOutline, String serverId, String courseId, String topicId,
			Context context) throws Exception {
		try {
			try {
				List<QuizQuestion> questions = new ArrayList<QuizQuestion>();
				List<UserDetails> answer = new ArrayList<UserDetails>();
				questions = courseOutline.getUnits();
				List<RandomQuestionBank> questionBank = courseOutline.getSections();
				if (logger == null)
					logger = Logger.getLogger(ApplicationUtil.class);

				List<String> questionBankCatIds = new ArrayList<String>();
				ArrayList<ArrayList<String>> questionBankCatIdsData = ApplicationUtil.getInstance().uploadListFromDB(
						"question_bank_data", new String[] { "category_id" },
						"quiz_id =" + DatabaseUtils.sqlEscapeString(serverId), context);
				if (questionBankCatIdsData != null && !questionBankCatIdsData.isEmpty()) {
					for (int index = 0; index < questionBankCatIdsData.size(); index++) {
						questionBankCatIds.add(questionBankCatIdsData.get(index).get(0));
					}
				}
				
				//sync question bank
				try {
					database2.beginTransactionNonExclusive();
					SQLiteStatement insertStmt2 = database2
							.compileStatement("INSERT INTO question_bank_data ( random_ques_count, "
									+ "is_sub_category, quiz_id, category_id) VALUES ( ?, ?, ?, ?)");

					SQLiteStatement statement = database2
							.compileStatement("UPDATE question_bank_data SET random_ques_count=?, is_sub_category=? "
									+ " where quiz_id= ? and category_id=?");

					for (int index = 0; index < questionBank.size()
							&& ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context); index++) {

						if (questionBankCatIds.contains(questionBank.get(index).getCategoryId())) {

							statement.bindString(1, questionBank.get(index).getRandomQuesCount());
							statement.bindString(2, questionBank.get(index).getIsSubCategory());
							statement.bindString(3, serverId);
							statement.bindString(4, questionBank.get(index).getCategoryId());
							statement.execute();
							statement.clearBindings();

						} else {
							insertStmt2.bindString(1, questionBank.get(index).getRandomQuesCount());
							insertStmt2.bindString(2, questionBank.get(index).getIsSubCategory());
							insertStmt2.bindString(3, serverId);
							insertStmt2.bindString(4, questionBank.get(index).getCategoryId());
							insertStmt2.execute();
							insertStmt2.clearBindings();

						}
					}
					database2.setTransactionSuccessful();
				} catch (Exception e) {
					throw e;
				} finally {
					database2.endTransaction();
				}
				
				//sync questions
				List<String> questionSID = new ArrayList<String>();
				ArrayList<ArrayList<String>> questionSIDData = ApplicationUtil.getInstance().uploadListFromDB(
						"question", new String[] { "q_server_id" }, "quiz_id =" + DatabaseUtils.sqlEscapeString(serverId), context);
				if (questionSIDData != null && !questionSIDData.isEmpty()) {
					for (int index = 0; index < questionSIDData.size(); index++) {
						questionSID.add(questionSIDData.get(index).get(0));
					}
				}

				try {
					if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {

						database2.beginTransactionNonExclusive();
						/*
						 * COMPILING THE INSERT STATEMENT
						 */
						SQLiteStatement insertQuestion = database2
								.compileStatement("INSERT INTO question ( name, description, type, category_id, "
										+ "q_server_id, "
										+ "quiz_id,is_sync,default_value,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?,?,?,?)");

						/*
						 * COMPILING THE UPDATE STATEMENT
						 */
						SQLiteStatement statements = database2
								.compileStatement("UPDATE question SET name=?, description=?, type=?,category_id=?,is_sync=?,default_value=?,question_correct_answer=?"
										+ "  where q_server_id=? AND quiz_id = ? ");

						for (int index = 0; index < questions.size() && ApplicationUtil.accessToken != null
								&& !ApplicationUtil.accessToken.equals("")
								&& ApplicationUtil.checkInternetConn(context); index++) {

							/*
							 * check if question is already available in store.
							 * 
							 * if available then update the question
							 */
							if (questionSID.contains(questions.get(index).getServerId())) {

								statements.bindString(1, questions.get(index).getName());
								statements.bindString(2, questions.get(index).getDescription());
								statements.bindString(3, questions.get(index).getType());
								statements.bindString(4, questions.get(index).getCategoryId());
								statements.bindString(5, "1");
								statements.bindString(6, questions.get(index).getDefaultValue());
								statements.bindString(7, questions.get(index).getCorrectAnswer() + "");
								statements.bindString(8, questions.get(index).getServerId());
								statements.bindString(9, serverId);
								statements.execute();
								statements.clearBindings();

							} else {

								/*
								 * check if question is not available in store
								 * 
								 * if not available then insert the question
								 */

								insertQuestion.bindString(1, questions.get(index).getName());
								insertQuestion.bindString(2, questions.get(index).getDescription());
								insertQuestion.bindString(3, questions.get(index).getType());
								insertQuestion.bindString(4, questions.get(index).getCategoryId());
								insertQuestion.bindString(5, questions.get(index).getServerId());
								insertQuestion.bindString(6, serverId);
								insertQuestion.bindString(7, "1");
								insertQuestion.bindString(8, questions.get(index).getDefaultValue());
								insertQuestion.bindString(9, questions.get(index).getCorrectAnswer() + "");
								insertQuestion.execute();
								insertQuestion.clearBindings();

							}

						}
						database2.setTransactionSuccessful();

					} else {
						database2.beginTransactionNonExclusive();
						/*
						 * COMPILING THE INSERT STATEMENT
						 */
						SQLiteStatement insertQuestion = database2
								.compileStatement("INSERT INTO question ( name, description, type, category_id, "
										+ "q_server_id, "
										+ "quiz_id, question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

						/*
						 * COMPILING THE UPDATE STATEMENT
						 */
						SQLiteStatement statements = database2
								.compileStatement("UPDATE question SET name=?, description=?, type=?,category_id=?"
										+ " ,question_correct_answer=?"
										+ "where q_server_id=? AND quiz_id = ? ");

						for (int index = 0; index < questions.size() && ApplicationUtil.accessToken != null
								&& !ApplicationUtil.accessToken.equals("")
								&& ApplicationUtil.checkInternetConn(context); index++) {

							/*
							 * check if question is already available in store.
							 * 
							 * if available then update the question
							 */
							if (questionSID.contains(questions.get(index).getServerId())) {
								statements.bindString(1, questions.get(index).getName());
								statements.bindString(2, questions.get(index).getDescription());
								statements.bindString(3, questions.get(index).getType());
								statements.bindString(4, questions.get(index).getCategoryId());
								statements.bindString(5, questions.get(index).getCorrectAnswer() + "");
								statements.bindString(6, questions.get(index).getServerId());
								statements.bindString(7, serverId);
								statements.execute();
								statements.clearBindings();
							} else {
								/*
								 * check if question is not available in store
								 * 
								 * if not available then insert the question
								 */
								insertQuestion.bindString(1, questions.get(index).getName());
								insertQuestion.bindString(2, questions.get(index).getDescription());
								insertQuestion.bindString(3, questions.get(index).getType());
								insertQuestion.bindString(4, questions.get(index).getCategoryId());
								insertQuestion.bindString(5, questions.get(index).getServerId());
								insertQuestion.bindString(6, serverId);
								insertQuestion.bindString(7, questions.get(index).getCorrectAnswer() + "");
								insertQuestion.execute();
								insertQuestion.clearBindings();
							}
						}
						database2.setTransactionSuccessful();
					}

				} catch (Exception e) {
					throw e;
				} finally {
					database2.endTransaction();
				}

				for (int index = 0; index < questions.size(); index++) {

					String quizQuestionImageUrl = questions.get(index).getImageUrl();
					String quizQuestionImageSize = questions.get(index).getImageSize();

					if (quizQuestionImageUrl != null && !quizQuestionImageUrl.equals("")) {

						String[] imageArrayQuizQuestionImage = new String[1];
						String[] imageArrayQuizQuestionImageSize = new String[1];

						if (quizQuestionImageUrl.contains("|||")) {
							imageArrayQuizQuestionImage = new String[quizQuestionImageUrl.split("\\|\\|\\|").length];
							imageArrayQuizQuestionImage = quizQuestionImageUrl.split("\\|\\|\\|");
							if (quizQuestionImageSize != null && !quizQuestionImageSize.equals("")) {
								imageArrayQuizQuestionImageSize = new String[quizQuestionImageSize.split("\\|\\|\\|").length];
								imageArrayQuizQuestionImageSize = quizQuestionImageSize.split("\\|\\|\\|");
							}
						} else {
							imageArrayQuizQuestionImage[0] = quizQuestionImageUrl;
							if (quizQuestionImageSize != null && !quizQuestionImageSize.equals("")) {
								imageArrayQuizQuestionImageSize[0] = quizQuestionImageSize;
							}
						}

						for (int j = 0; j < imageArrayQuizQuestionImage.length; j++) {

							// For getting the image name
							int pos2 = imageArrayQuizQuestionImage[j].lastIndexOf('/');
							int len = imageArrayQuizQuestionImage[j].length();
							String name = imageArrayQuizQuestionImage[j].substring(pos2 + 1, len);
							String savePath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator
									+ "content" + File.separator + "image" + File.separator
									+ URLDecoder.decode(name, "UTF-8");
							if (imageArrayQuizQuestionImage[j].trim().length() > 1) {
									String quizQuestionImage = imageArrayQuizQuestionImage[j] + "?forcedownload=1";
									String imageSize = "";
									if(j < imageArrayQuizQuestionImageSize.length){
										imageSize = imageArrayQuizQuestionImageSize[j];
									}
	
									ArrayList<ArrayList<String>> imageUrls = ApplicationUtil.getInstance()
											.uploadListFromDB1("sync_image", new String[]{"local_url","id"},
													"method = " + DatabaseUtils.sqlEscapeString(quizQuestionImage) + " and quiz_serverid=" + DatabaseUtils.sqlEscapeString(serverId + ","+questions.get(index).getServerId()), context);
	
									if (imageUrls != null && !imageUrls.isEmpty()) {
										for (int j2 = 0; j2 < imageUrls.size(); j2++) {
											ArrayList<String> imageCheckSums = imageUrls.get(j2);
											String localPath = imageCheckSums.get(0);
											String id = imageCheckSums.get(1);
											File img = new File(localPath);
	
											if (img.exists()) {
												ContentValues cValues2 = new ContentValues();
												cValues2.put("status", 1);// 0- image not downloaded yet, 1-image downloaded
												cValues2.put("image_type", "quiz");
												ApplicationUtil.getInstance().updateDataInDB("sync_image",
														cValues2, context, "id=" + DatabaseUtils.sqlEscapeString(id), null);
	
											} else {
												log.logValue("course content sync ",
														"checksum image is not downloaded yet");
											}
										}
	
									} else {
										ContentValues cValues2 = new ContentValues();
										cValues2.put("method", quizQuestionImage);
										cValues2.put("local_url", savePath);
										cValues2.put("is_upload", "D");
										cValues2.put("status", "0");
										cValues2.put("file_type", "image");
										cValues2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
										cValues2.put("file_name", URLDecoder.decode(name, "UTF-8"));
										cValues2.put("course_id", courseId);
										cValues2.put("topic_id", topicId);
										cValues2.put("quiz_serverid", serverId + "," + questions.get(index).getServerId());
										cValues2.put("image_type", "quiz");
										cValues2.put("image_type", "quiz");
										cValues2.put("total_size", imageSize);
	
										ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, cValues2,
												context);
	
										File basePhoto = new File(DBAdapter.basePath + savePath);
										if (basePhoto.exists()) {
											ContentValues cValues3 = new ContentValues();
											cValues3.put("status", 1);
											cValues3.put("image_type", "quiz");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", cValues3,
													context, "method=" + DatabaseUtils.sqlEscapeString(quizQuestionImage), null);
	
										} else {
											log.logValue("course content sync ",
													"checksum image is not downloaded yet");
										}
									}
	
								}
							}
					} else {
						log.logValue("course content sync ", "quiz question Image is blank--- ");
					}

					 // QUIZ OPTION DATA INSERTION
					
					answer = new ArrayList<UserDetails>();
					answer = questions.get(index).getAnswers();

					for (int j = 0; j < answer.size(); j++) {

						ContentValues cValues = new ContentValues();
						cValues.put("q_server_id", questions.get(index).getServerId());
						cValues.put("choiceanswer", answer.get(j).getUsername());
						cValues.put("is_correct", answer.get(j).getPhone());
						cValues.put("choice_answer_feedback", answer.get(j).getCity());
						cValues.put("choicequestion", answer.get(j).getLang());

						if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
							cValues.put("is_sync", "1");
						} else {
							cValues.put("choice_group", answer.get(j).getAge());
						}
						ArrayList<ArrayList<String>> ansSIDData = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"answer",
										new String[] { "ans_server_id" },
										"ans_server_id="
												+ DatabaseUtils.sqlEscapeString(answer.get(j).getCountry())
												+ " and q_server_id="
												+ DatabaseUtils.sqlEscapeString(questions.get(index).getServerId()),
										context);
						if (ansSIDData != null && !ansSIDData.isEmpty()) {
							/**
							 * UPDATE THE ANSWER
							 */
							ApplicationUtil
									.getInstance()
									.updateDataInDB(
											"answer",
											cValues,
											context,
											"ans_server_id="
													+ DatabaseUtils.sqlEscapeString(answer.get(j).getCountry())
													+ " and q_server_id="
													+ DatabaseUtils.sqlEscapeString(questions.get(index).getServerId()),
											null);
						} else {
							/*
							 * INSERT THE ANSWER
							 */

							cValues.put("ans_server_id",
									answer.get(j).getCountry());
							log.logValue("course content sync ",
									"insert quiz answer data--->");
							ApplicationUtil.getInstance().saveCourseInDB(
									"answer", null, cValues, context);

						}

						String quizOptionImageUrl = answer.get(j).getEmail();
						String quizOptionImageSize = answer.get(j).getRole();

						if (quizOptionImageUrl != null && !quizOptionImageUrl.equals("")
								&& quizOptionImageSize != null && !quizOptionImageSize.equals("")) {

							String[] imageArrayQuizOption = new String[1];
							String[] imageArrayQuizOptionSize = new String[1];
							
							if (quizOptionImageUrl.contains("|||")) {
								imageArrayQuizOption = new String[quizOptionImageUrl.split("\\|\\|\\|").length];
								imageArrayQuizOption = quizOptionImageUrl.split("\\|\\|\\|");
								if (!quizOptionImageSize.equals("")) {
									imageArrayQuizOptionSize = new String[quizOptionImageSize.split("\\|\\|\\|").length];
									imageArrayQuizOptionSize = quizOptionImageSize.split("\\|\\|\\|");
								}
							} else {
								imageArrayQuizOption[0] = quizOptionImageUrl;
								if (!quizOptionImageSize.equals("")) {
									imageArrayQuizOptionSize[0] = quizOptionImageSize;
								}
							}
							
								for (int k = 0; k < imageArrayQuizOption.length; k++) {

									// For getting the image name
									int pos = imageArrayQuizOption[k].lastIndexOf('/');
									int len2 = imageArrayQuizOption[k].length();
									String name2 = imageArrayQuizOption[k].substring(pos + 1, len2);
									String quizOptionsavePath = File.separator
											+ ApplicationConstant.FOLDER_NAME + File.separator + "content"
											+ File.separator + "image" + File.separator
											+ URLDecoder.decode(name2, "UTF-8");
									if (imageArrayQuizOption[k].trim().length() > 1) {
											String quizOptionImage = imageArrayQuizOption[k] + "?forcedownload=1";
											String imageSize = "";
											if(k < imageArrayQuizOptionSize.length){
												imageSize = imageArrayQuizOptionSize[k];
											}
	
											ArrayList<ArrayList<String>> imageCheckSums = ApplicationUtil
													.getInstance().uploadListFromDB1("sync_image", null,
															"method = " + DatabaseUtils.sqlEscapeString(quizOptionImage) + " and quiz_serverid="
																	+ DatabaseUtils.sqlEscapeString(serverId), context);
	
											if (imageCheckSums != null && !imageCheckSums.isEmpty()) {
												for (int n = 0; n < imageCheckSums.size(); n++) {
													ArrayList<String> checkSum = imageCheckSums.get(n);
													String localImagePath = checkSum.get(2);
													String id2 = checkSum.get(0);
													File img1 = new File(localImagePath);
													if (img1.exists()) {
														ContentValues cValues2 = new ContentValues();
														cValues2.put("status", 1);
														cValues2.put("image_type", "quiz");
														ApplicationUtil.getInstance().updateDataInDB("sync_image",
																cValues2, context, "id=" + DatabaseUtils.sqlEscapeString(id2), null);
													} else {
														log.logValue("course content sync ",
																"Quiz Option checksum image is not downloaded yet");
													}
												}
	
											} else {
												ContentValues cValues2 = new ContentValues();
												cValues2.put("method", quizOptionImage);
												cValues2.put("local_url", quizOptionsavePath);
												cValues2.put("is_upload", "D");
												cValues2.put("status", "0");
												cValues2.put("file_type", "image");
												cValues2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
												cValues2.put("file_name", URLDecoder.decode(name2, "UTF-8"));
												cValues2.put("course_id", courseId);
												cValues2.put("topic_id", topicId);
												cValues2.put("quiz_serverid", serverId);
												cValues2.put("image_type", "quiz");
												cValues2.put("total_size", imageSize);
	
												ApplicationUtil.getInstance()
														.saveCourseInDB("sync_image", null, cValues2, context);
	
												File basePhoto2 = new File(
														DBAdapter.basePath + quizOptionsavePath);
												if (basePhoto2.exists()) {
													ContentValues cValues3 = new ContentValues();
													cValues3.put("status", 1);
													cValues3.put("image_type", "quiz");
													ApplicationUtil.getInstance().updateDataInDB("sync_image",
															cValues3, context, "method=" + DatabaseUtils.sqlEscapeString(quizOptionImage),
															null);
	
												} else {
													log.logValue("course content sync ",
															"Quiz Option checksum image is not downloaded yet");
												}
											}
										}
									}
						} else {
							log.logValue("course content sync ", "Quiz option all field are blank---->");
						}

						// Sync Quiz record feedback image
						/*********
						 * This image field is used for storing answer feedback image
						 */

						String quizRecordImage = answer.get(j).getFirstName();
						String quizRecordImageSize = answer.get(j).getInstitution();
											
						if (quizRecordImage != null && !quizRecordImage.equals("")) {

							String[] imageArrayQuizRecordFeedBackImage = new String[1];
							String[] imageArrayQuizRecordFeedBackImageSize = new String[1];

							if (quizRecordImage.contains("|||")) {
								imageArrayQuizRecordFeedBackImage = new String[quizRecordImage.split("\\|\\|\\|").length];
								log.logValue("course content sync ", "quiz record image contain pipe is in if---->"+ quizRecordImage);
								imageArrayQuizRecordFeedBackImage = quizRecordImage.split("\\|\\|\\|");
								if (quizRecordImageSize != null && !quizRecordImageSize.equals("")) {
									imageArrayQuizRecordFeedBackImageSize = new String[quizRecordImageSize.split("\\|\\|\\|").length];
									imageArrayQuizRecordFeedBackImageSize = quizRecordImageSize.split("\\|\\|\\|");
								}
							} else {
								imageArrayQuizRecordFeedBackImage[0] = quizRecordImage;
								if (quizRecordImageSize != null && !quizRecordImageSize.equals("")) {
									imageArrayQuizRecordFeedBackImageSize[0] = quizRecordImageSize;
								}
							}

								for (int k = 0; k < imageArrayQuizRecordFeedBackImage.length; k++) {

									// For getting the image name
									int pos3 = imageArrayQuizRecordFeedBackImage[k].lastIndexOf('/');
									int len3 = imageArrayQuizRecordFeedBackImage[k].length();
									String name3 = imageArrayQuizRecordFeedBackImage[k].substring(pos3 + 1, len3);
									String quizRecordsavePath = File.separator + ApplicationConstant.FOLDER_NAME
											+ File.separator + "content" + File.separator + "image"
											+ File.separator + URLDecoder.decode(name3, "UTF-8");
									String imageSize = "";
									if(k < imageArrayQuizRecordFeedBackImageSize.length){
										imageSize = imageArrayQuizRecordFeedBackImageSize[k];
									}
									if (imageArrayQuizRecordFeedBackImage[k].trim().length() > 1) {

										String quizRecordImageUrl = imageArrayQuizRecordFeedBackImage[k] + "?forcedownload=1";

										ArrayList<ArrayList<String>> imageCheckSums = ApplicationUtil.getInstance()
												.uploadListFromDB1("sync_image", null,
														"method = " + DatabaseUtils.sqlEscapeString(quizRecordImageUrl) + " and quiz_serverid="
																+ DatabaseUtils.sqlEscapeString(serverId), context);

										if (imageCheckSums != null && !imageCheckSums.isEmpty()) {
											for (int q = 0; q < imageCheckSums.size(); q++) {
												ArrayList<String> checksumData = imageCheckSums.get(q);
												String localImagePath = checksumData.get(2);
												String id2 = checksumData.get(0);

												File img1 = new File(localImagePath);
												log.logValue("course content sync ",
														"topic checksum local image url exist--->"
																+ img1.exists());

												if (img1.exists()) {
													ContentValues cValues2 = new ContentValues();
													cValues2.put("status", 1);// 0- image not downloaded yet, 1-image downloaded
													cValues2.put("image_type", "quiz");
													ApplicationUtil.getInstance().updateDataInDB("sync_image",
															cValues2, context, "id=" + DatabaseUtils.sqlEscapeString(id2), null);

												} else {
													log.logValue("course content sync ",
															"checksum image is not downloaded yet");
												}
											}

										} else {
											ContentValues cValues2 = new ContentValues();
											cValues2.put("method", quizRecordImageUrl);
											cValues2.put("local_url", quizRecordsavePath);
											cValues2.put("is_upload", "D");
											cValues2.put("status", "0");
											cValues2.put("file_type", "image");
											cValues2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
											cValues2.put("file_name", URLDecoder.decode(name3, "UTF-8"));
											cValues2.put("course_id", courseId);
											cValues2.put("topic_id", topicId);
											cValues2.put("quiz_serverid", serverId);
											cValues2.put("image_type", "quiz");
											cValues2.put("total_size", imageSize);

											ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,
													cValues2, context);

											File basePhoto3 = new File(DBAdapter.basePath + quizRecordsavePath);
											if (basePhoto3.exists()) {
												ContentValues cValues3 = new ContentValues();
												cValues3.put("status", 1);
												cValues3.put("image_type", "quiz");
												ApplicationUtil.getInstance().updateDataInDB("sync_image", cValues3,
														context, "method=" + DatabaseUtils.sqlEscapeString(quizRecordImageUrl), null);

											} else {
												log.logValue("course content sync ",
														"checksum image is not downloaded yet");
											}
										}
										
									}
								}

						} else {
							log.logValue("course content sync ",
									"quiz record image feedback does not contain---->");
						}

					}

				}

			} catch (Exception e) {
				throw e;
			}
			return true;

		} finally {
			
		}
	}

    
   
    // Inserts or updates the user's topic completion rows; stops when there is no access token or no connection.
    public synchronized boolean saveTopicCompletions(ContentBundle contentBundle,Context activity) throws Exception{

        boolean topic_update = false;

        try{
    	   if (logger == null) {
    		   logger = Logger.getLogger(ApplicationUtil.class);
    	   }
    	   
            // Non-exclusive mode lets other connections keep reading while this transaction is
            // open.
            database2.beginTransactionNonExclusive();
            SQLiteStatement insertTopic = database2.compileStatement("INSERT INTO topic_user ( topic_completion, read_count, pre_use_time, spenttime_topic_read, topic_server_id, user_id  ) VALUES ( ?, ?, ?, ?, ?, ?)");
            SQLiteStatement updateBytopic_serverid = database2.compileStatement("UPDATE topic_user SET topic_completion = ?, read_count=?, pre_use_time=?, spenttime_topic_read=?  where topic_server_id=? and user_id=?");
            
            for (int i = 0; i < contentBundle.items.size(); i++) {
                TopicItem topicItem = contentBundle.items.get(i);  
                logger.info("topic completion going to insert inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

               // The token and the connection are checked again for every item, so a connection
               // lost partway through stops the loop at that item.
               if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(activity)){
                   logger.info("topic completion before select inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                   // Single quotes are doubled so the ids stay inside the quoted literals of this
                   // built-up WHERE clause.
                   ArrayList<ArrayList<String>> topic_user_list = ApplicationUtil.getInstance().uploadListFromDB("topic_user", new String[]{"topic_server_id","is_sync"}, "user_id = '" + String.valueOf(ApplicationUtil.userId).replace("'", "''") +"' AND topic_server_id = '" + String.valueOf(topicItem.topicServerId).replace("'", "''") + "'", activity);
                   logger.info("topic completion after select inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                   if(topic_user_list!=null && topic_user_list.size()>0){
                       // Only rows already marked synced ("Y") are overwritten; an existing row
                       // still waiting to sync keeps its local values and is not inserted again.
                       if(topic_user_list.get(0).get(1)!=null && topic_user_list.get(0).get(1).equalsIgnoreCase("Y")){
                           updateBytopic_serverid.bindString(1, "" + topicItem.topicCompletion);
                           updateBytopic_serverid.bindString(2, ""+topicItem.readCount);
                           updateBytopic_serverid.bindString(3, ""+topicItem.preUseTime);
                           updateBytopic_serverid.bindString(4, ""+topicItem.spentTimeTopicRead);
                           updateBytopic_serverid.bindString(5, ""+topicItem.topicServerId);
                           updateBytopic_serverid.bindString(6, ApplicationUtil.userId);

                           updateBytopic_serverid.execute();
                           // Both statements are compiled once and reused for every item, so their
                           // bindings are cleared after each execute.
                           updateBytopic_serverid.clearBindings();
                       }else{
                           logger.info("my topic completion else Executed  ----> ");
                       }
                   }else{
                       insertTopic.bindString(1, "" + topicItem.topicCompletion);
                       insertTopic.bindString(2, ""+topicItem.readCount);
                       insertTopic.bindString(3, ""+topicItem.preUseTime);
                       insertTopic.bindString(4, ""+topicItem.spentTimeTopicRead);
                       insertTopic.bindString(5, ""+topicItem.topicServerId);
                       insertTopic.bindString(6, ApplicationUtil.userId);

                       insertTopic.execute();
                       insertTopic.clearBindings();
                   }
                   // This stays false when contentBundle.items is empty, because the loop body
                   // never runs.
                   topic_update = true;
                }else{
                   topic_update = false;
                   // Leaving the loop still reaches setTransactionSuccessful, so rows written for
                   // earlier items are committed, but the method reports false.
                   break;
               }
            }
            database2.setTransactionSuccessful();
        }catch (Exception e){
            throw e;
        }finally {
        	// This always ends the transaction; when an exception skipped
        	// setTransactionSuccessful, every row written in this call is rolled back.
        	database2.endTransaction();
        }   
        

        return topic_update;
    }

    public synchronized boolean saveAssignment(Assignment assignment, String serverId, String topicName, String topicSequence, String visible, Context paramContext) throws Exception {
        SQLiteStatement insertStatement = null;
        SQLiteStatement updateStatement = null;

        boolean returnValue = false;
        try {
            database2.beginTransactionNonExclusive();
            insertStatement = database2.compileStatement("INSERT INTO activities ( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions,submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission,requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement,resubmitflag,grade_type,grade_scale,grade_max_point,grading_method_max_point) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?,?,?,?,?)");
            updateStatement = database2.compileStatement("UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?,description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?,sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?,attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=?,grade_type=?,grade_scale=?,grade_max_point=?,grading_method_max_point=? where server_id=? and mod_name=?");

            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(paramContext) && !ApplicationUtil.checkServiceRunningStatus()) {
                returnValue = true;

                ArrayList<ArrayList<String>> storedData = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"}, "server_id=" + sqlLiteral(assignment.getId()) + " and mod_name=" + sqlLiteral(assignment.getModName()), paramContext);

                if (storedData == null || storedData.isEmpty()) {

                    insertStatement.bindString(1, assignment.getId());
                    insertStatement.bindString(2, serverId);
                    insertStatement.bindString(3, assignment.getCmid());
                    insertStatement.bindString(4, assignment.getName());
                    insertStatement.bindString(5, assignment.getModName());
                    insertStatement.bindString(6, assignment.getAllowSubmissionsFromDate());
                    insertStatement.bindString(7, assignment.getDueDate());
                    insertStatement.bindString(8, ("" + assignment.getIntro()));
                    insertStatement.bindString(9, "n");
                    insertStatement.bindString(10, assignment.getTimeModified());
                    insertStatement.bindString(11, topicName);
                    insertStatement.bindString(12, topicSequence);
                    insertStatement.bindString(13, visible);
                    insertStatement.bindString(14, assignment.getCourse());
                    insertStatement.bindString(15, assignment.getNoSubmissions());
                    insertStatement.bindString(16, assignment.getSubmissionDrafts());
                    insertStatement.bindString(17, assignment.getSendNotifications());
                    insertStatement.bindString(18, assignment.getSendLateNotifications());
                    insertStatement.bindString(19, assignment.getSendStudentNotifications());
                    insertStatement.bindString(20, assignment.getGrade());
                    insertStatement.bindString(21, assignment.getCompletionSubmit());
                    insertStatement.bindString(22, assignment.getCutoffDate());
                    insertStatement.bindString(23, assignment.getTeamSubmission());
                    insertStatement.bindString(24, assignment.getRequireAllTeamMembersSubmit());
                    insertStatement.bindString(25, assignment.getTeamSubmissionGroupingId());
                    insertStatement.bindString(26, assignment.getBlindMarking());
                    insertStatement.bindString(27, assignment.getRevealIdentities());
                    insertStatement.bindString(28, assignment.getAttemptReopenMethod());
                    insertStatement.bindString(29, assignment.getMaxAttempts());
                    insertStatement.bindString(30, assignment.getMarkingWorkflow());
                    insertStatement.bindString(31, assignment.getMarkingAllocation());
                    insertStatement.bindString(32, assignment.getRequireSubmissionStatement());
                    insertStatement.bindString(33, ("" + assignment.getResubmit()));
                    insertStatement.bindString(34, ("" + assignment.getGradeType()));
                    insertStatement.bindString(35, ("" + assignment.getGradeScale()));
                    insertStatement.bindString(36, ("" + assignment.getGradeMaxPoint()));
                    insertStatement.bindString(37, ("" + assignment.getGradingMethod()));
                    insertStatement.execute();
                    insertStatement.clearBindings();
                } else {
                    updateStatement.bindString(1, assignment.getId());
                    updateStatement.bindString(2, serverId);
                    updateStatement.bindString(3, assignment.getCmid());
                    updateStatement.bindString(4, assignment.getName());
                    updateStatement.bindString(5, assignment.getModName());
                    updateStatement.bindString(6, assignment.getAllowSubmissionsFromDate());
                    updateStatement.bindString(7, assignment.getDueDate());
                    updateStatement.bindString(8, ("" + assignment.getIntro()));
                    updateStatement.bindString(9, "n");
                    updateStatement.bindString(10, assignment.getTimeModified());
                    updateStatement.bindString(11, topicName);
                    updateStatement.bindString(12, topicSequence);
                    updateStatement.bindString(13, visible);
                    updateStatement.bindString(14, assignment.getCourse());
                    updateStatement.bindString(15, assignment.getNoSubmissions());
                    updateStatement.bindString(16, assignment.getSubmissionDrafts());
                    updateStatement.bindString(17, assignment.getSendNotifications());
                    updateStatement.bindString(18, assignment.getSendLateNotifications());
                    updateStatement.bindString(19, assignment.getSendStudentNotifications());
                    updateStatement.bindString(20, assignment.getGrade());
                    updateStatement.bindString(21, assignment.getCompletionSubmit());
                    updateStatement.bindString(22, assignment.getCutoffDate());
                    updateStatement.bindString(23, assignment.getTeamSubmission());
                    updateStatement.bindString(24, assignment.getRequireAllTeamMembersSubmit());
                    updateStatement.bindString(25, assignment.getTeamSubmissionGroupingId());
                    updateStatement.bindString(26, assignment.getBlindMarking());
                    updateStatement.bindString(27, assignment.getRevealIdentities());
                    updateStatement.bindString(28, assignment.getAttemptReopenMethod());
                    updateStatement.bindString(29, assignment.getMaxAttempts());
                    updateStatement.bindString(30, assignment.getMarkingWorkflow());
                    updateStatement.bindString(31, assignment.getMarkingAllocation());
                    updateStatement.bindString(32, assignment.getRequireSubmissionStatement());
                    updateStatement.bindString(33, ("" + assignment.getResubmit()));
                    updateStatement.bindString(34, ("" + assignment.getGradeType()));
                    updateStatement.bindString(35, ("" + assignment.getGradeScale()));
                    updateStatement.bindString(36, ("" + assignment.getGradeMaxPoint()));
                    updateStatement.bindString(37, ("" + assignment.getGradingMethod()));
                    updateStatement.bindString(38, assignment.getId());
                    updateStatement.bindString(39, assignment.getModName());
                    updateStatement.execute();
                    updateStatement.clearBindings();
                }
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                database2.endTransaction();
            } catch (Exception e) {
                throw e;
            }
        }
        ContentValues contentValues = new ContentValues();
        log.logValue("course content sync ", "assignment list value submit save data called for====> serverId--> "+assignment.getId());
        contentValues.put("user_id", ApplicationUtil.userId);
        contentValues.put("server_id", assignment.getId());
        contentValues.put("submitstatus", "0");
        contentValues.put("mod_name", assignment.getModName());
        contentValues.put("cmid", assignment.getCmid());
        ArrayList<ArrayList<String>> mModDetailsList = new ArrayList<ArrayList<String>>();
        mModDetailsList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(assignment.getId()) + " and mod_name=" + sqlLiteral(assignment.getModName()), paramContext);
        if (mModDetailsList == null || mModDetailsList.isEmpty())
            ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, contentValues, paramContext);
        else {
            ApplicationUtil.getInstance().updateDataInDB("activities_users", contentValues, paramContext, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(assignment.getId()) + " and mod_name=" + sqlLiteral(assignment.getModName()), null);
        }
        try {
            // enabled feedback plugins, joined by "|||"
            String feedbacktype = "";
            SQLiteStatement statement3 = null;
            statement3 = database2.compileStatement("UPDATE activities SET feedback_type=? where server_id=? and mod_name=?");
            database2.beginTransactionNonExclusive();
            SQLiteStatement statement = database2.compileStatement("INSERT INTO activities_config (assignment_server_id, word_limit  ,is_word_limit_enabled  ,is_online_type, is_file_type,max_file_submissions, max_submission_size_bytes,mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)");
            SQLiteStatement statement1 = database2.compileStatement("UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?,is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ");
            ArrayList<PluginValues> assignmentConfigList = assignment.getConfigs();
            ArrayList<ArrayList<String>> storedData = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"assignment_server_id"}, "assignment_server_id=" + sqlLiteral(assignment.getId()) + " and mod_name=" + sqlLiteral(assignment.getModName()), paramContext);
            if (storedData == null || storedData.isEmpty()) {
                for (int j = 0; j < assignmentConfigList.size(); j++) {
                    statement.bindString(1, assignment.getId());
                    if (assignmentConfigList.get(j) != null && assignmentConfigList.get(j).getPlugin() != null && assignmentConfigList.get(j).getPlugin().equalsIgnoreCase("onlinetext")) {
                        if (assignmentConfigList.get(j).getValues() != null && !assignmentConfigList.get(j).getValues().isEmpty()) {
                            for (int i = 0; i < assignmentConfigList.get(j).getValues().size(); i++) {
                                ArrayList<ValueGroup> valueGroups = assignmentConfigList.get(j).getValues();
                                if (valueGroups != null && !valueGroups.isEmpty()) {
                                    for (int k = 0; k < valueGroups.size(); k++) {
                                        if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                            if (nameValues != null && !nameValues.isEmpty()) {
                                                Map<String, String> nameValueMap = new HashMap<>();
                                                for (int l = 0; l < nameValues.size(); l++) {
                                                    NameValue nameValue = nameValues.get(l);
                                                    nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                                }
                                                String enabled = nameValueMap.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String wordLimit = nameValueMap.get("wordlimit");
                                                    String wordLimitEnabled = nameValueMap.get("wordlimitenabled");
                                                    if (wordLimitEnabled != null && wordLimitEnabled.equalsIgnoreCase("1")) {
                                                        statement.bindString(2, wordLimit);
                                                        statement.bindString(3, "true");
                                                        statement.bindString(4, "true");
                                                    } else {
                                                        statement.bindString(2, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        statement.bindString(3, "true");
                                                        statement.bindString(4, "true");
                                                    }
                                                } else {
                                                    statement.bindString(2, "0");
                                                    statement.bindString(3, "false");
                                                    statement.bindString(4, "false");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (assignmentConfigList.get(j) != null && assignmentConfigList.get(j).getPlugin() != null && assignmentConfigList.get(j).getPlugin().equalsIgnoreCase("file")) {
                        if (assignmentConfigList.get(j).getValues() != null && !assignmentConfigList.get(j).getValues().isEmpty()) {
                            for (int i = 0; i < assignmentConfigList.get(j).getValues().size(); i++) {
                                ArrayList<ValueGroup> valueGroups = assignmentConfigList.get(j).getValues();
                                if (valueGroups != null && !valueGroups.isEmpty()) {
                                    for (int k = 0; k < valueGroups.size(); k++) {
                                        if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                            if (nameValues != null && !nameValues.isEmpty()) {
                                                Map<String, String> nameValueMap = new HashMap<>();
                                                for (int l = 0; l < nameValues.size(); l++) {
                                                    NameValue nameValue = nameValues.get(l);
                                                    nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                                }
                                                String enabled = nameValueMap.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String maxFileSubmission = nameValueMap.get("maxfilesubmissions");
                                                    String maxSubmissionSizeBytes = nameValueMap.get("maxsubmissionsizebytes");
                                                    statement.bindString(5, "true");
                                                    if (maxFileSubmission != null && maxFileSubmission.equalsIgnoreCase("0")) {
                                                        statement.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    } else {
                                                        statement.bindString(6, maxFileSubmission);
                                                    }
                                                    if (maxSubmissionSizeBytes != null && !maxSubmissionSizeBytes.equals("null") && !maxSubmissionSizeBytes.equalsIgnoreCase("0")) {
                                                        statement.bindString(7, maxSubmissionSizeBytes);
                                                    } else {
                                                        statement.bindString(7, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    }
                                                } else {
                                                    statement.bindString(5, "false");
                                                    statement.bindString(6, "0");
                                                    statement.bindString(7, "0");
                                                }
                                            }
                                        }
                                        if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignfeedback")) {
                                            ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                            if (nameValues != null && !nameValues.isEmpty()) {
                                                Map<String, String> nameValueMap = new HashMap<>();
                                                for (int l = 0; l < nameValues.size(); l++) {
                                                    NameValue nameValue = nameValues.get(l);
                                                    nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                                }
                                                String enabled = nameValueMap.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    if (feedbacktype.equals("")) {
                                                        feedbacktype = feedbacktype + "feedback_files";
                                                    } else {
                                                        feedbacktype = feedbacktype + "|||" + "feedback_files";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (assignmentConfigList.get(j) != null && assignmentConfigList.get(j).getPlugin() != null && assignmentConfigList.get(j).getPlugin().equalsIgnoreCase("comments") && assignmentConfigList.get(j).getValues() != null && !assignmentConfigList.get(j).getValues().isEmpty()) {
                        for (int i = 0; i < assignmentConfigList.get(j).getValues().size(); i++) {
                            ArrayList<ValueGroup> valueGroups = assignmentConfigList.get(j).getValues();
                            if (valueGroups != null && !valueGroups.isEmpty()) {
                                for (int k = 0; k < valueGroups.size(); k++) {
                                    if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignfeedback")) {
                                        ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                        if (nameValues != null && !nameValues.isEmpty()) {
                                            Map<String, String> nameValueMap = new HashMap<>();
                                            for (int l = 0; l < nameValues.size(); l++) {
                                                NameValue nameValue = nameValues.get(l);
                                                nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                            }
                                            String enabled = nameValueMap.get("enabled");
                                            if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                feedbacktype = feedbacktype.equals("") ? feedbacktype + "feedback_comments" : (feedbacktype + "|||" + "feedback_comments");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                statement.bindString(8, assignment.getModName());
                statement.execute();
                statement.clearBindings();
                returnValue = true;
            } else {
                for (int j = 0; j < assignmentConfigList.size(); j++) {
                    if (assignmentConfigList.get(j) != null && assignmentConfigList.get(j).getPlugin() != null && assignmentConfigList.get(j).getPlugin().equalsIgnoreCase("onlinetext")) {
                        if (assignmentConfigList.get(j).getValues() != null && !assignmentConfigList.get(j).getValues().isEmpty()) {
                            for (int i = 0; i < assignmentConfigList.get(j).getValues().size(); i++) {
                                ArrayList<ValueGroup> valueGroups = assignmentConfigList.get(j).getValues();
                                if (valueGroups != null && !valueGroups.isEmpty()) {
                                    for (int k = 0; k < valueGroups.size(); k++) {
                                        if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                            if (nameValues != null && !nameValues.isEmpty()) {
                                                Map<String, String> nameValueMap = new HashMap<>();
                                                for (int l = 0; l < nameValues.size(); l++) {
                                                    NameValue nameValue = nameValues.get(l);
                                                    nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                                }
                                                String enabled = nameValueMap.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String wordLimit = nameValueMap.get("wordlimit");
                                                    String wordLimitEnabled = nameValueMap.get("wordlimitenabled");
                                                    if (wordLimitEnabled != null && wordLimitEnabled.equalsIgnoreCase("1")) {
                                                        statement1.bindString(1, wordLimit);
                                                        statement1.bindString(2, "true");
                                                        statement1.bindString(3, "true");
                                                    } else {
                                                        statement1.bindString(1, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        statement1.bindString(2, "true");
                                                        statement1.bindString(3, "true");
                                                    }
                                                } else {
                                                    statement1.bindString(1, "0");
                                                    statement1.bindString(2, "false");
                                                    statement1.bindString(3, "false");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (assignmentConfigList.get(j) != null && assignmentConfigList.get(j).getPlugin() != null && assignmentConfigList.get(j).getPlugin().equalsIgnoreCase("comments") && assignmentConfigList.get(j).getValues() != null && !assignmentConfigList.get(j).getValues().isEmpty()) {
                        for (int i = 0; i < assignmentConfigList.get(j).getValues().size(); i++) {
                            ArrayList<ValueGroup> valueGroups = assignmentConfigList.get(j).getValues();
                            if (valueGroups != null && !valueGroups.isEmpty()) {
                                for (int k = 0; k < valueGroups.size(); k++) {
                                    if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignfeedback")) {
                                        ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                        if (nameValues != null && !nameValues.isEmpty()) {
                                            Map<String, String> nameValueMap = new HashMap<>();
                                            for (int l = 0; l < nameValues.size(); l++) {
                                                NameValue nameValue = nameValues.get(l);
                                                nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                            }
                                            String enabled = nameValueMap.get("enabled");
                                            if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                feedbacktype = feedbacktype.equals("") ? feedbacktype + "feedback_comments" : (feedbacktype + "|||" + "feedback_comments");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (assignmentConfigList.get(j) != null && assignmentConfigList.get(j).getPlugin() != null && assignmentConfigList.get(j).getPlugin().equalsIgnoreCase("file")) {
                        if (assignmentConfigList.get(j).getValues() != null && !assignmentConfigList.get(j).getValues().isEmpty()) {
                            for (int i = 0; i < assignmentConfigList.get(j).getValues().size(); i++) {
                                ArrayList<ValueGroup> valueGroups = assignmentConfigList.get(j).getValues();
                                if (valueGroups != null && !valueGroups.isEmpty()) {
                                    for (int k = 0; k < valueGroups.size(); k++) {
                                        if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                            if (nameValues != null && !nameValues.isEmpty()) {
                                                Map<String, String> nameValueMap = new HashMap<>();
                                                for (int l = 0; l < nameValues.size(); l++) {
                                                    NameValue nameValue = nameValues.get(l);
                                                    nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                                }
                                                String enabled = nameValueMap.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String maxFileSubmission = nameValueMap.get("maxfilesubmissions");
                                                    String maxSubmissionSizeBytes = nameValueMap.get("maxsubmissionsizebytes");
                                                    statement1.bindString(4, "true");
                                                    if (maxFileSubmission != null && !maxFileSubmission.equalsIgnoreCase("0") && !maxFileSubmission.equals(""))
                                                        statement1.bindString(5, maxFileSubmission);
                                                    else {
                                                        statement1.bindString(5, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    }
                                                    if (maxSubmissionSizeBytes != null && !maxSubmissionSizeBytes.equalsIgnoreCase("0")) {
                                                        statement1.bindString(6, maxSubmissionSizeBytes);
                                                    } else {
                                                        statement1.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    }
                                                } else {
                                                    statement1.bindString(4, "false");
                                                    statement1.bindString(5, "0");
                                                    statement1.bindString(6, "0");
                                                }
                                            }
                                        }
                                        if (valueGroups.get(k) != null && valueGroups.get(k).getSubtype().equalsIgnoreCase("assignfeedback")) {
                                            ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                            if (nameValues != null && !nameValues.isEmpty()) {
                                                Map<String, String> nameValueMap = new HashMap<>();
                                                for (int l = 0; l < nameValues.size(); l++) {
                                                    NameValue nameValue = nameValues.get(l);
                                                    nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                                }
                                                String enabled = nameValueMap.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    feedbacktype = feedbacktype.equals("") ? feedbacktype + "feedback_files" : (feedbacktype + "|||" + "feedback_files");
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } else if (assignmentConfigList.get(j) != null && assignmentConfigList.get(j).getPlugin() != null && assignmentConfigList.get(j).getPlugin().equalsIgnoreCase("offline")) {
                        if (assignmentConfigList.get(j).getValues() != null && !assignmentConfigList.get(j).getValues().isEmpty()) {
                            for (int i = 0; i < assignmentConfigList.get(j).getValues().size(); i++) {
                                ArrayList<ValueGroup> valueGroups = assignmentConfigList.get(j).getValues();
                                if (valueGroups != null && !valueGroups.isEmpty()) {
                                    for (int k = 0; k < valueGroups.size(); k++) {
                                        ArrayList<NameValue> nameValues = valueGroups.get(k).getValues();
                                        if (nameValues != null && !nameValues.isEmpty()) {
                                            Map<String, String> nameValueMap = new HashMap<>();
                                            for (int l = 0; l < nameValues.size(); l++) {
                                                NameValue nameValue = nameValues.get(l);
                                                nameValueMap.put(nameValue.getName(), nameValue.getValue());
                                            }
                                            String enabled = nameValueMap.get("enabled");
                                            if (enabled == null || !enabled.equalsIgnoreCase("1")) {
                                                statement1.bindString(4, "false");
                                                statement1.bindString(5, "0");
                                                statement1.bindString(6, "0");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                statement1.bindString(7, assignment.getModName());
                statement1.bindString(8, assignment.getId());
                statement1.execute();
                statement1.clearBindings();
            }
            statement3.bindString(1, feedbacktype.equals("") ? "temp" : feedbacktype);
            statement3.bindString(2, assignment.getId());
            statement3.bindString(3, assignment.getModName());
            statement3.execute();
            statement3.clearBindings();
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                database2.endTransaction();
            } catch (Exception e) {
                throw e;
            }
        }
        String introImage = assignment.getIntroImage();
        String imageSize = assignment.getSizes();
        if (introImage != null && !introImage.equals("") && !imageSize.equals("") && !imageSize.equals("")) {
            String[] imagearr = new String[1];
            String[] imagearr2 = new String[1];
            if (introImage.contains("|||")) {
                imagearr = new String[introImage.split("\\|\\|\\|").length];
                log.logValue("course content sync ", "assign list image contain pipe is in if---->" + introImage);
                imagearr = introImage.split("\\|\\|\\|");

                if (!imageSize.equals(""))
                    imagearr2 = new String[imageSize.split("\\|\\|\\|").length];
                imagearr2 = imageSize.split("\\|\\|\\|");
            } else {
                log.logValue("course content sync ", "assign list  image not contain pipe is in else---->" + introImage);
                imagearr[0] = introImage;
                if (!imageSize.equals(""))
                    imagearr2[0] = imageSize;
            }
            log.logValue("course content sync ", "survey Image array size " + imagearr.length);
            for (int i = 0; i < imagearr.length; i++) {
                String path3 = imagearr[i];
                String name = imagearr[i].substring(path3.lastIndexOf("/") + 1, path3.length());
                String localUrl = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(name, "UTF-8");
                log.logValue("course content sync ", "first image is---->" + " " + imagearr[i]);
                ArrayList<ArrayList<String>> checksumData = null;
                String method = "";
                if (imagearr[i].trim().length() > 1) {
                    method = imagearr[i] + "?forcedownload=1";
                    String size = "";
                    if (i < imagearr2.length) {
                        size = imagearr2[i];
                    }
                    checksumData = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(method), paramContext);
                    if (checksumData != null && !checksumData.isEmpty()) {
                        for (int j = 0; j < checksumData.size(); j++) {
                            ArrayList<String> arrayList = checksumData.get(j);
                            String localurl = arrayList.get(2);
                            String imageid = arrayList.get(0);
                            log.logValue("course content sync ", "checksum local image url is--->  " + localurl);
                            File file = new File(localurl);
                            log.logValue("course content sync ", "checksum local image url exist--->" + file.exists());
                            if (file.exists()) {
                                log.logValue("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + imageid);
                                ContentValues imageValues = new ContentValues();
                                imageValues.put("status", 1);
                                imageValues.put("image_type", "assign");
                                ApplicationUtil.getInstance().updateDataInDB("sync_image", imageValues, paramContext, "id=" + sqlLiteral(imageid), null);
                            } else {
                                log.logValue("course content sync ", "checksum image is not downloaded yet");
                            }
                        }
                        log.logValue("course content sync ", "record exist no action");
                    } else {
                        log.logValue("course content sync ", "record not exist save in lcoal database");
                        ContentValues imageValues = new ContentValues();
                        imageValues.put("method", method);
                        imageValues.put("local_url", localUrl);
                        imageValues.put("is_upload", "D");
                        imageValues.put("status", "0");
                        imageValues.put("file_type", "image");
                        imageValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        imageValues.put("file_name", URLDecoder.decode(name, "UTF-8"));
                        imageValues.put("course_id", assignment.getCourse());
                        imageValues.put("topic_id", serverId);
                        imageValues.put("image_type", "assign");
                        imageValues.put("quiz_serverid", assignment.getId());
                        imageValues.put("total_size", size);
                        ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, imageValues, paramContext);
                        File file = new File(basePath + localUrl);
                        log.logValue("course content sync ", "checksum local image url exist--->" + file.exists());
                        if (file.exists()) {
                            log.logValue("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + method);
                            imageValues = new ContentValues();
                            imageValues.put("status", 1);
                            imageValues.put("image_type", "assign");
                            ApplicationUtil.getInstance().updateDataInDB("sync_image", imageValues, paramContext, "method=" + sqlLiteral(method), null);
                        } else {
                            log.logValue("course content sync ", "checksum image is not downloaded yet");
                        }
                    }
                }
            }
        } else
            log.logValue("course content sync ", "assign list image is null----->");
        return returnValue;
    }

	public synchronized boolean syncQuizQuestions(CourseOutline outline,
												  String quizId, Context context) throws Exception {
		boolean returnVal = false;
		if (logger == null) {
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		List<QuizQuestion> serverQuizArrayList = new ArrayList<QuizQuestion>();
		serverQuizArrayList = outline.getUnits();

		ArrayList<String> localQuizList = new ArrayList<String>();
		ArrayList<ArrayList<String>> uploadQuizDB = ApplicationUtil
				.getInstance().uploadListFromDB("question",
						new String[] { "q_server_id" }, "quiz_id ="
								+ sqlLiteral(quizId), context);
		if (uploadQuizDB != null && !uploadQuizDB.isEmpty()) {
			for (int i = 0; i < uploadQuizDB.size(); i++) {
				localQuizList.add(uploadQuizDB.get(i).get(0));
			}
		}
		SQLiteStatement insertStmt = null;
		SQLiteStatement updateStmt = null;

		try {
			database2.beginTransactionNonExclusive();
			String queryInsert = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
			String queryUpdate = "UPDATE question SET name=?, description=?, type=?,category_id=?, question_correct_answer=? where q_server_id=? AND quiz_id = ? ";
			insertStmt = database2
					.compileStatement(queryInsert);

			updateStmt = database2.compileStatement(queryUpdate);
			for (int i = 0; i < serverQuizArrayList.size(); i++) {
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {

					if (localQuizList.contains(serverQuizArrayList.get(i)
							.getServerId())) {
						updateStmt.bindString(1, serverQuizArrayList.get(i)
								.getName());
						updateStmt.bindString(2, serverQuizArrayList.get(i)
								.getDescription());
						updateStmt.bindString(3, serverQuizArrayList.get(i)
								.getType());
						updateStmt.bindString(4, serverQuizArrayList.get(i)
								.getCategoryId());
						updateStmt.bindString(5, serverQuizArrayList.get(i)
								.getCorrectAnswer());
						updateStmt.bindString(6, serverQuizArrayList.get(i)
								.getServerId());
						updateStmt.bindString(7, quizId);
						updateStmt.execute();
						updateStmt.clearBindings();

					} else {

						insertStmt.bindString(1, serverQuizArrayList.get(i)
								.getName());
						insertStmt.bindString(2, serverQuizArrayList.get(i)
								.getDescription());
						insertStmt.bindString(3, serverQuizArrayList.get(i)
								.getType());
						insertStmt.bindString(4, serverQuizArrayList.get(i)
								.getCategoryId());

						insertStmt.bindString(5, serverQuizArrayList.get(i)
								.getServerId());

						insertStmt.bindString(6, quizId);

						insertStmt.bindString(7, serverQuizArrayList.get(i)
										.getCorrectAnswer());
						insertStmt.execute();
						insertStmt.clearBindings();

					}
					returnVal = true;

				} else {
					returnVal = false;
					break;
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;

		} finally {
			database2.endTransaction();
		}

		for (int j = 0; j < serverQuizArrayList.size(); j++) {
			String[] urlImage = new String[1];
			String multipleImgUrl = serverQuizArrayList.get(j).getImageUrls();
			String[] urlImageSize = new String[1];
			String multipleImgSize = serverQuizArrayList.get(j).getImageSizes();
			if (multipleImgUrl != null && !multipleImgUrl.equals("")) {
				// Multiple images for single question have separted by ||| symbol
				if (multipleImgUrl.contains("|||")) {
					String[] imgURl = new String[multipleImgUrl.split("\\|\\|\\|").length];
					urlImage = multipleImgUrl.split("\\|\\|\\|");
					if (multipleImgSize != null && !multipleImgSize.equals("")) {
						String[] imgSize = new String[multipleImgSize
								.split("\\|\\|\\|").length];
						urlImageSize = multipleImgSize.split("\\|\\|\\|");
					}

				} else {
					urlImage[0] = multipleImgUrl;
					if (multipleImgSize != null && !multipleImgSize.equals("")) {
						urlImageSize[0] = multipleImgSize;
					}
				}
				for (int k = 0; k < urlImage.length; k++) {
					ContentValues value = new ContentValues();
					String imageFileName = urlImage[k].substring(
							urlImage[k].lastIndexOf('/') + 1,
							urlImage[k].length());

					String encodeImagePath = File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image"
							+ File.separator
							+ URLDecoder.decode(imageFileName, "UTF-8");

					if (urlImage[k].trim().length() > 1) {
						String mainImageUrl = urlImage[k]
								+ "?forcedownload=1";
						String fileSize = "";
						if (k < urlImageSize.length) {
							fileSize = urlImageSize[k];

						}

						ArrayList<ArrayList<String>> imgCheck = ApplicationUtil
								.getInstance().uploadListFromDB1(
										"sync_image",
										null,
										"method = "
												+ sqlLiteral(mainImageUrl)
												+ " and quiz_serverid="
												+ sqlLiteral(quizId
														+ ","
														+ serverQuizArrayList
																.get(j).getServerId()), context);
						if (imgCheck == null || imgCheck.isEmpty()) {
							value.put("method", mainImageUrl);
							value.put("local_url", encodeImagePath);
							value.put("is_upload", "D");
							value.put("status", "0");
							value.put("file_type", "image");
							value.put("time_stamp",
									ApplicationUtil.getCurrentUnixTime());
							value.put("file_name",
									URLDecoder.decode(imageFileName, "UTF-8"));
							value.put("course_id", "0");
							value.put("topic_id", "0");
							value.put("quiz_serverid", quizId + ","
									+ serverQuizArrayList.get(j).getServerId());
							value.put("image_type", "quiz");
							value.put("image_type", "quiz");
							value.put("total_size", fileSize);
							ApplicationUtil.getInstance().saveCourseInDB(
									"sync_image", null, value, context);
							File imageOption = new File(DBAdapter.basePath
									+ encodeImagePath);
							if (imageOption.exists()) {
								ContentValues values = new ContentValues();
								values.put("status", 1);
								values.put("image_type", "quiz");
								ApplicationUtil.getInstance().updateDataInDB(
										"sync_image", values, context,
										"method=" + sqlLiteral(mainImageUrl), null);

							} else {
								log.logValue(
										"course content sync ",
										"Quiz questions randomization checksum image is not downloaded yet");
							}
						} else {

							for (int imgListSize = 0; imgListSize < imgCheck
									.size(); imgListSize++) {
								ArrayList<String> imgList = imgCheck
										.get(imgListSize);
								String localimageUrl = imgList.get(2);
								String imgId = imgList.get(0);
								File localimageUrlPath = new File(localimageUrl);
								if (localimageUrlPath.exists()) {
									ContentValues values = new ContentValues();
									values.put("status", 1);
									values.put("image_type", "quiz");
									ApplicationUtil.getInstance()
											.updateDataInDB("sync_image",
													values, context,
													"id=" + sqlLiteral(imgId), null);

								} else {
									log.logValue(
											"course content sync ",
											"Quiz questions randomization checksum image is not downloaded yet");
								}
							}

						}

					}

				}
			} else
				log.logValue("course content sync ",
						"Quiz questions randomization Image is blank--- ");

			// ------------------- Section to save option question of question

			ArrayList<UserDetails> serverOptionList = new ArrayList<UserDetails>();

			serverOptionList = serverQuizArrayList.get(j).getChoices();

			for (int optionSize = 0; optionSize < serverOptionList.size(); optionSize++) {

				ContentValues valueChecksum = new ContentValues();
				valueChecksum.put("q_server_id",
						serverQuizArrayList.get(j).getServerId());

				valueChecksum.put("choiceanswer",
						serverOptionList.get(optionSize).getUsername());

				valueChecksum.put("is_correct",
						serverOptionList.get(optionSize).getPhone());
				valueChecksum.put("choice_answer_feedback",
						serverOptionList.get(optionSize).getCity());

				ArrayList<ArrayList<String>> uploadQuizAnswerDB = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"answer",
								null,

								"ans_server_id="
										+ sqlLiteral(serverOptionList.get(optionSize)
												.getCountry())
										+ " and q_server_id="
										+ sqlLiteral(serverQuizArrayList.get(j)
												.getServerId()), context);
				if (uploadQuizAnswerDB == null || uploadQuizAnswerDB.isEmpty()) {
					valueChecksum.put("ans_server_id",
							serverOptionList.get(optionSize).getCountry());
					log.logValue(
							"course content sync ",
							"Quiz questions randomization insert quiz answer data--->");
					ApplicationUtil.getInstance().saveCourseInDB("answer",
							null, valueChecksum, context);

				} else {
					ApplicationUtil.getInstance().updateDataInDB("answer",
							valueChecksum,
							context,
							"ans_server_id="
									+ sqlLiteral(serverOptionList.get(optionSize)
											.getCountry())
									+ " and q_server_id="
									+ sqlLiteral(serverQuizArrayList.get(j).getServerId()),
							null);

				}
				// Code get randomizaiton option question all image
				String[] randomOptionImage = new String[1];
				String multipleRandomImgUrl = serverOptionList
						.get(optionSize).getEmail();
				String[] randomQuestionImageSize = new String[1];
				String multipleRandomImgSize = serverOptionList.get(optionSize)
						.getRole();
				if (multipleRandomImgUrl != null
						&& !multipleRandomImgUrl.equals("")
						&& multipleRandomImgSize != null
						&& !multipleRandomImgSize.equals("")) {
					// Multiple images for single question have separted by |||
					// symbol
					if (multipleRandomImgUrl.contains("|||")) {
						String[] optionImage = new String[multipleRandomImgUrl
								.split("\\|\\|\\|").length];
						randomOptionImage = multipleRandomImgUrl
								.split("\\|\\|\\|");
						if (!randomQuestionImageSize.equals("")) {
							String[] optionSizes = new String[multipleRandomImgSize
									.split("\\|\\|\\|").length];
							randomQuestionImageSize = multipleRandomImgSize
									.split("\\|\\|\\|");
						}

					} else {
						randomOptionImage[0] = multipleRandomImgUrl;
						if (!randomQuestionImageSize.equals("")) {
							randomQuestionImageSize[0] = multipleRandomImgSize;
						}
					}
					for (int randomImageUrl = 0; randomImageUrl < randomOptionImage.length; randomImageUrl++) {
						ContentValues randomImageOption = new ContentValues();
						String imageFileName = randomOptionImage[randomImageUrl]
								.substring(randomOptionImage[randomImageUrl]
										.lastIndexOf('/') + 1,
										randomOptionImage[randomImageUrl]
												.length());

						String encodeImagePath = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator
								+ URLDecoder
										.decode(imageFileName, "UTF-8");

						if (randomOptionImage[randomImageUrl].trim().length() > 1) {
							String mainImageUrl = randomOptionImage[randomImageUrl]
									+ "?forcedownload=1";
							String fileSize = "";
							if (randomImageUrl < randomQuestionImageSize.length) {
								fileSize = randomQuestionImageSize[randomImageUrl];

							}

							ArrayList<ArrayList<String>> randomImgCheck = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											null,
											"method = "
													+ sqlLiteral(mainImageUrl)
													+ " and quiz_serverid="
													+ sqlLiteral(quizId
															+ ","
															+ serverQuizArrayList
																	.get(j)
																	.getServerId()), context);
							if (randomImgCheck == null
									|| randomImgCheck.isEmpty()) {
								randomImageOption.put("method", mainImageUrl);
								randomImageOption
										.put("local_url", encodeImagePath);
								randomImageOption.put(
										"is_upload", "D");
								randomImageOption.put("status", "0");
								randomImageOption.put("file_type", "image");
								randomImageOption.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								randomImageOption.put("file_name", URLDecoder
										.decode(imageFileName, "UTF-8"));
								randomImageOption.put("course_id", "0");
								randomImageOption.put("topic_id", "0");
								randomImageOption
										.put("quiz_serverid",
												quizId
														+ ","
														+ serverQuizArrayList
																.get(j)
																.getServerId());
								randomImageOption.put("image_type", "quiz");
								randomImageOption.put("total_size", fileSize);
								ApplicationUtil.getInstance()
										.saveCourseInDB("sync_image", null,
												randomImageOption, context);
								File imageOption = new File(DBAdapter.basePath
										+ encodeImagePath);
								if (imageOption.exists()) {
									ContentValues values = new ContentValues();
									values.put("status", 1);
									values.put("image_type", "quiz");
									ApplicationUtil.getInstance()
											.updateDataInDB("sync_image",
													values, context,
													"method=" + sqlLiteral(mainImageUrl),
													null);

								} else {
									log.logValue(
											"course content sync ",
											"Quiz questions randomization Option checksum image is not downloaded yet");
								}
							} else {

								for (int imgListSize = 0; imgListSize < randomImgCheck
										.size(); imgListSize++) {
									ArrayList<String> imgList = randomImgCheck
											.get(imgListSize);
									String localimageUrl = imgList.get(2);
									String imgId = imgList.get(0);
									File localimageUrlPath = new File(
											localimageUrl);
									if (localimageUrlPath.exists()) {
										ContentValues values = new ContentValues();
										values.put("status", 1);
										values.put("image_type", "quiz");
										ApplicationUtil.getInstance()
												.updateDataInDB("sync_image",
														values, context,
														"id=" + sqlLiteral(imgId),
														null);

									} else {
										log.logValue(
												"course content sync ",
												"Quiz questions randomization Option checksum image is not downloaded yet");
									}

								}

							}

						}

					}
				} else
					log.logValue(
							"course content sync ",
							"Quiz questions randomization randomization option all field are blank---->");

				// Code to get record feedback image

				String[] recordImage = new String[1];
				String recordImgUrl = serverOptionList.get(optionSize)
						.getFirstName();

				String[] recordImageSize = new String[1];

				String recordImgSize = serverOptionList.get(optionSize)
						.getInstitution();
				if (recordImgUrl != null && !recordImgUrl.equals("")) {
					// Multiple images for single question have separted_quiz by
					// |||
					// symbol
					if (recordImgUrl.contains("|||")) {
						String[] recordsImage = new String[recordImgUrl
								.split("\\|\\|\\|").length];
						recordImage = recordImgUrl.split("\\|\\|\\|");
						if (recordImgSize != null && !recordImgSize.equals("")) {
							String[] recordSizes = new String[recordImgSize
									.split("\\|\\|\\|").length];
							recordImageSize = recordImgSize.split("\\|\\|\\|");
						}

					} else {
						recordImage[0] = recordImgUrl;
						if (recordImgSize != null && !recordImgSize.equals("")) {
							recordImageSize[0] = recordImgSize;
						}

					}
					for (int recordImg = 0; recordImg < recordImage.length; recordImg++) {
						String imageFileName = recordImage[recordImg]
								.substring(
										recordImage[recordImg].lastIndexOf('/') + 1,
										recordImage[recordImg].length());
						String encodeImagePath = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ "image"
								+ File.separator
								+ URLDecoder
										.decode(imageFileName, "UTF-8");

						if (recordImage[recordImg].trim().length() > 1) {
							String fileName = recordImage[recordImg]
									+ "?forcedownload=1";
							String fileSize = "";
							if (recordImg <  recordImageSize.length) {
								fileSize = recordImageSize[recordImg];
							}

							ArrayList<ArrayList<String>> imgCheck = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											null,
											"method = "
													+ sqlLiteral(fileName)
													+ " and quiz_serverid="
													+ sqlLiteral(quizId
															+ ","
															+ serverQuizArrayList
																	.get(j)
																	.getServerId()), context);
							if (imgCheck == null || imgCheck.isEmpty()) {
								ContentValues value = new ContentValues();
								value.put("method", fileName);
								value.put("local_url", encodeImagePath);
								value.put("is_upload", "D");
								value.put("status", "0");
								value.put("file_type", "image");
								value.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								value.put("file_name",
										URLDecoder.decode(imageFileName, "UTF-8"));
								value.put("course_id", "0");
								value.put("topic_id", "0");
								value.put("quiz_serverid", quizId + ","
										+ serverQuizArrayList.get(j).getServerId());
								value.put("image_type", "quiz");
								value.put("total_size", fileSize);
								ApplicationUtil.getInstance().saveCourseInDB(
										"sync_image", null, value, context);

								File imageOption = new File(DBAdapter.basePath
										+ encodeImagePath);
								if (imageOption.exists()) {
									ContentValues values = new ContentValues();
									values.put("status", 1);
									values.put("image_type", "quiz");
									ApplicationUtil.getInstance().updateDataInDB(
											"sync_image", values, context,
											"method=" + sqlLiteral(fileName), null);

								} else {
									log.logValue(
											"course content sync ",
											"Quiz questions randomization checksum image is not downloaded yet");
								}
							} else {

								for (int imgListSize = 0; imgListSize < imgCheck
										.size(); imgListSize++) {
									ArrayList<String> imgList = imgCheck
											.get(imgListSize);
									String localimageUrl = imgList.get(2);
									String imgId = imgList.get(0);
									File localimageUrlPath = new File(localimageUrl);
									if (localimageUrlPath.exists()) {
										ContentValues values = new ContentValues();
										values.put("status", 1);
										values.put("image_type", "quiz");
										ApplicationUtil.getInstance()
												.updateDataInDB("sync_image",
														values, context,
														"id=" + sqlLiteral(imgId), null);

									} else {
										log.logValue(
												"course content sync ",
												"Quiz questions randomization checksum image is not downloaded yet");
									}

								}

							}

						}

					}
				} else
					log.logValue("course content sync ",
							"Quiz questions randomization record image feedback does not contain---->");

			}
			returnVal = true;

		}

		return returnVal;
	}
	
	
	public final String addCalendarEvent(String title, String desc,
			String actname, long strttime, long endtime, Context context) {
		String stringUri = "";
		Calendar cal = Calendar.getInstance();
		int differUniv = ApplicationUtil.checkApplicationDifferenceKey(context);
		if (differUniv == 2) {
			// Prefix the title and move the start back by 480 seconds for this application key
			title = "Community Event -" + title;
			long milis = 480;
			strttime = strttime - milis;
		}
		ContentValues event = new ContentValues();
		event.put(CalendarContract.Events.CALENDAR_ID, "1");
		event.put(CalendarContract.Events.TITLE, title);
		event.put(CalendarContract.Events.DESCRIPTION,
				Html.fromHtml(desc).toString());
		long startLongTime = strttime * 1000;
		event.put(CalendarContract.Events.DTSTART, startLongTime);
		long endLongTime = endtime * 1000;
		event.put(CalendarContract.Events.DTEND, endLongTime);
		event.put(CalendarContract.Events.EVENT_LOCATION, actname);
		event.put(CalendarContract.Events.STATUS, 1);
		TimeZone tz = TimeZone.getDefault();
		event.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
		event.put(CalendarContract.Events.HAS_ALARM, 1);
		Uri eventsUri = Uri.parse("content://com.android.calendar/events");
		Uri uri = context.getContentResolver().insert(eventsUri, event);
		if (uri != null) {
			long eventId = Long.parseLong(uri.getLastPathSegment());

			// ADDING REMINDERS
			ContentResolver cr = context.getContentResolver();
			ContentValues values = new ContentValues();
			long attendanceTime = strttime * 1000;
			values.put(CalendarContract.Events.DTSTART, attendanceTime);
			long endTime = endtime * 1000;
			values.put(CalendarContract.Events.DTEND, endTime);
			values.put(CalendarContract.Events.CALENDAR_ID, 1);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
			values.put(CalendarContract.Events.STATUS, 1);
			values.put(CalendarContract.Events.HAS_ALARM, 1);
			values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
			values.put(CalendarContract.Events.SYNC_EVENTS, true);
			// creating a reminder
			ContentValues reminders = new ContentValues();
			reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
			reminders.put(CalendarContract.Reminders.METHOD,
					CalendarContract.Reminders.METHOD_ALERT);
			reminders.put(CalendarContract.Reminders.MINUTES, 5);

			try {
				cr.insert(Uri.parse("content://com.android.calendar/reminders"),
						reminders);
				stringUri = uri.toString();
			} catch (Exception e) {
				context.getContentResolver().delete(uri, null, null);
				ApplicationUtil.loggerInfo(e);
				stringUri = "n";

			}
		}

		return stringUri;

	}

	// ---------------Assignment Declaration Code------------------//
	public final boolean submitAssignment(SubmissionInfo submissionInfo,
			Context context) throws Exception {
		boolean returnVal = false;
		ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
		AssignmentSubmission submissDetails = submissionInfo.submissions.get(0);
		String type = "";
		ArrayList<ArrayList<String>> uploadConfigDB = applicationUtil
				.uploadListFromDB("activities_config", new String[] {
						"is_online_type", "is_file_type" }, "assignment_server_id="
						+ sqlLiteral(submissionInfo.assignmentId) + " and mod_name="
						+ sqlLiteral(submissionInfo.modName), context);
		if (uploadConfigDB != null && !uploadConfigDB.isEmpty()) {
			for (int i = 0; i < uploadConfigDB.size(); i++) {
				String isOnline = uploadConfigDB.get(i).get(0);
				String isFile = uploadConfigDB.get(i).get(1);
				if (isOnline != null && isOnline.equals("1"))
					type = "online_text|||";
				if (isFile != null && isFile.equals("1"))
					type += "file" ;
				
			}
			ContentValues value = new ContentValues();
			ArrayList<UploadedFile> submissFile = submissDetails.files;
			StringBuilder fileName = new StringBuilder();
			for (int i = 0; i < submissFile.size(); i++) {
				fileName.append(submissFile.get(i).fileName);
				fileName.append("|||");
			}
			if (!fileName.toString().equals("") && fileName.length() > 3) {
				value.put("file_name", URLDecoder.decode(
								fileName.substring(0, fileName.length() - 3), "UTF-8"));
			}
			value.put("user_id", ApplicationUtil.userId);
			value.put("submit_id", submissDetails.submissionId);
			value.put("text",""+submissDetails.onlineText.text);
			value.put("mod_name", submissionInfo.modName);
			value.put("type", type);
			value.put("available_time", submissDetails.timeModified);
			value.put("is_submit", "1");
			value.put("status", "1");
			
			StringBuilder submissionSelection = new StringBuilder();
			submissionSelection.append("user_id = "
					+ sqlLiteral(ApplicationUtil.userId));
			submissionSelection.append(" AND server_id = "
					+ sqlLiteral(submissionInfo.assignmentId));
			submissionSelection.append(" and mod_name="+sqlLiteral(submissionInfo.modName));
			ArrayList<ArrayList<String>> checkSubmit = applicationUtil
					.uploadListFromDB("assignment_submit", new String[] {
							"server_id", "status" }, submissionSelection
							.toString(), context);
			if (checkSubmit != null && !checkSubmit.isEmpty()) {
				for (int j = 0; j < checkSubmit.size(); j++) {
					String serverId = checkSubmit.get(j).get(1);

					if (serverId != null) {
						if (serverId.equals("") || serverId.equals("1")) {
							applicationUtil.updateDataInDB("assignment_submit",
									value, context,
									submissionSelection.toString(), null);
						}

					} else {
						applicationUtil.updateDataInDB("assignment_submit",

						value, context, submissionSelection.toString(), null);
					}

				}
			} else {
				logger.warn("assignment module else for assignment inside main else when no record are there");
				value.put("status", "1");
				value.put("server_id", submissionInfo.assignmentId);
				applicationUtil.saveDataInDB("assignment_submit", null, value, context);
			}
			returnVal = true;
		}

		return returnVal;

	}

    /**
     * Upserts each module into maple_resource by cmid inside one transaction on the static
     * database2, which must be open before this is called. A null response returns false without
     * touching the database, and an empty list commits nothing and returns true.
     */
    public synchronized boolean saveResourceList(CourseModulesResponse responseData, Context context) throws Exception {
        if (responseData != null) {
            try {
                if(logger==null) {
                    logger = Logger.getLogger(ApplicationUtil.class);
                }

                List<CourseModule2> coursesList = new ArrayList<>();
                coursesList = responseData.getData();

                String insertSQL = "INSERT INTO maple_resource ( cmid, name, modname, url, availablefrom, availableuntil, type, serverid, description, is_access,lock_message,zoom_class_id, type_mod,filename,filepath,filesize,fileurl,timecreated,timemodified,sortorder,userid,author,license,mapping) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                String updateSQL = "UPDATE maple_resource SET name=?, modname=?, url=?, availablefrom=?, availableuntil=?, type=?, serverid=?, description=?, is_access=?,lock_message=?,zoom_class_id=?, type_mod=?, filename=?, filepath=?, filesize=?,fileurl=?,timecreated=?, timemodified=?, sortorder=?, userid=?,author=?,license=?,mapping=? where cmid=? ";

                database2.beginTransactionNonExclusive();
                SQLiteStatement insertStatement = database2.compileStatement(insertSQL);
                SQLiteStatement updateStatement = database2.compileStatement(updateSQL);

                // update resources already stored, insert the others
                for (int i =0;i<coursesList.size();i++){

                    // The cmid is string-escaped, so a row is found only when it is stored in the
                    // same text form that the insert binds.
                    String whereClause= "cmid="+DatabaseUtils.sqlEscapeString(""+coursesList.get(i).getCmId());


                    // An existence check that runs once per module. A null or empty result means
                    // no row with this cmid exists, so the module is inserted.
                    ArrayList<ArrayList<String>> listItems = ApplicationUtil.getInstance().uploadListFromDB("maple_resource", new String[]{ "cmid" }, whereClause,context);


                    if ((listItems == null || listItems.isEmpty()) ) {
                        // Every value is bound as text through string concatenation, so a null
                        // field is stored as the four-character text "null" rather than SQL NULL.
                        insertStatement.bindString(1, "" + coursesList.get(i).getCmId());
                        insertStatement.bindString(2, "" + coursesList.get(i).getName());
                        insertStatement.bindString(3,  ""+coursesList.get(i).getModName());
                        insertStatement.bindString(4,  ""+coursesList.get(i).getUrl());
                        insertStatement.bindString(5, "" + coursesList.get(i).getAvailableFrom());
                        insertStatement.bindString(6, "" + coursesList.get(i).getAvailableUntil());
                        insertStatement.bindString(7, "" + coursesList.get(i).getType());
                        insertStatement.bindString(8, "" + coursesList.get(i).getServerId());
                        insertStatement.bindString(9, "" + coursesList.get(i).getDescription());
                        insertStatement.bindString(10, "" + coursesList.get(i).getIsAccess());
                        insertStatement.bindString(11, "" + coursesList.get(i).getLockMessage());
                        insertStatement.bindString(12, "" + coursesList.get(i).getZoomClassId());
                        // Only the first content entry of a module is stored. A module with an
                        // empty contents list throws here, the transaction ends without being
                        // marked successful, and every row from this call is rolled back.
                        insertStatement.bindString(13, "" + coursesList.get(i).getContents().get(0).getType());
                        insertStatement.bindString(14, "" + coursesList.get(i).getContents().get(0).getFileName());
                        insertStatement.bindString(15, "" + coursesList.get(i).getContents().get(0).getFilePath());
                        insertStatement.bindString(16, "" + coursesList.get(i).getContents().get(0).getFileSize());
                        insertStatement.bindString(17, "" + coursesList.get(i).getContents().get(0).getFileUrl());
                        insertStatement.bindString(18, "" + coursesList.get(i).getContents().get(0).getTimeCreated());
                        insertStatement.bindString(19, "" + coursesList.get(i).getContents().get(0).getTimeModified());
                        insertStatement.bindString(20, "" + coursesList.get(i).getContents().get(0).getSortOrder());
                        insertStatement.bindString(21, "" + coursesList.get(i).getContents().get(0).getUserId());
                        insertStatement.bindString(22, "" + coursesList.get(i).getContents().get(0).getAuthor());
                        insertStatement.bindString(23, "" + coursesList.get(i).getContents().get(0).getLicense());
                        insertStatement.bindString(24, "" + coursesList.get(i).getContents().get(0).getMapping());
                        insertStatement.execute();
                        // Clearing the bindings lets the one compiled statement be reused for the
                        // next module without stale values.
                        insertStatement.clearBindings();

                    } else {

                        updateStatement.bindString(1, "" + coursesList.get(i).getName());
                        updateStatement.bindString(2, "" + coursesList.get(i).getModName());
                        updateStatement.bindString(3, "" + coursesList.get(i).getUrl());
                        updateStatement.bindString(4, "" + coursesList.get(i).getAvailableFrom());
                        updateStatement.bindString(5,  ""+coursesList.get(i).getAvailableUntil());
                        updateStatement.bindString(6, "" + coursesList.get(i).getType());
                        updateStatement.bindString(7, "" + coursesList.get(i).getServerId());
                        updateStatement.bindString(8,  ""+coursesList.get(i).getDescription());
                        updateStatement.bindString(9, "" + coursesList.get(i).getIsAccess());
                        updateStatement.bindString(10, "" + coursesList.get(i).getLockMessage());
                        updateStatement.bindString(11, "" + coursesList.get(i).getZoomClassId());
                        updateStatement.bindString(12, "" + coursesList.get(i).getContents().get(0).getType());
                        updateStatement.bindString(13, "" + coursesList.get(i).getContents().get(0).getFileName());
                        updateStatement.bindString(14, "" + coursesList.get(i).getContents().get(0).getFilePath());
                        updateStatement.bindString(15,"" + coursesList.get(i).getContents().get(0).getFileSize());
                        updateStatement.bindString(16, "" + coursesList.get(i).getContents().get(0).getFileUrl());
                        updateStatement.bindString(17, "" + coursesList.get(i).getContents().get(0).getTimeCreated());
                        updateStatement.bindString(18, "" + coursesList.get(i).getContents().get(0).getTimeModified());
                        updateStatement.bindString(19, "" + coursesList.get(i).getContents().get(0).getSortOrder());
                        updateStatement.bindString(20, "" + coursesList.get(i).getContents().get(0).getUserId());
                        updateStatement.bindString(21, "" + coursesList.get(i).getContents().get(0).getAuthor());
                        updateStatement.bindString(22, "" + coursesList.get(i).getContents().get(0).getLicense());
                        updateStatement.bindString(23, "" + coursesList.get(i).getContents().get(0).getMapping());
                        // The cmid is bound last because it fills the WHERE placeholder that
                        // follows the 23 SET columns.
                        updateStatement.bindString(24, "" + coursesList.get(i).getCmId());
                        updateStatement.execute();
                        updateStatement.clearBindings();
                    }

                }
                // This is reached only after every module has been written. Any exception before
                // it skips the commit, and endTransaction in the finally block then rolls back.
                database2.setTransactionSuccessful();

                return true;
            } catch (Exception e) {
                // The exception is rethrown unchanged so the caller sees the failure, and the
                // finally block still ends the transaction.
                throw e;
            } finally {
                database2.endTransaction();
            }
        }
        return false;
    }


    /**
     * Adds the first subscribed session for the course to the device calendar and records the
     * returned calendar URI in course_user. Any failure is only logged, so the caller never sees
     * an exception.
     */
    public final void addSessionToCalendar(String courseServerId) {
        try{
            EventsEntity eventsEntity=new EventsEntity(ApplicationUtil.context);
            ArrayList<ArrayList<String>> eventList = eventsEntity.detailSessionSubscribed(ApplicationUtil.context, courseServerId);

            // Only the first row is used. The columns are read as start seconds, end seconds, a
            // text at index 2, the title at index 3, the location and the course server id, and an
            // empty list throws and ends up in the catch.
            String eventStartSeconds=eventList.get(0).get(0);
            String eventEndSeconds=eventList.get(0).get(1);
            String sessionTitle="Session -"+eventList.get(0).get(3);
            String sessionDesc=eventList.get(0).get(3)+" - "+eventList.get(0).get(2);
            String sessionLocation=eventList.get(0).get(4);
            // The course server id is replaced by the value stored with the event, so the
            // course_user update below matches that id and not the argument.
            courseServerId=eventList.get(0).get(5);

            String uri = "";

            if(!(eventStartSeconds==null || eventEndSeconds==null)) {
                // A start or end value that is not a number throws NumberFormatException, which
                // the catch turns into a log entry with no calendar event and no URI saved.
                Long eventStartSecondsLong = Long.parseLong(eventStartSeconds);
                Long eventEndSecondsLong = Long.parseLong(eventEndSeconds);
                Long durationInSeconds = eventEndSecondsLong - eventStartSecondsLong;
                // This day count is computed from the duration but never passed to the calendar
                // call.
                int day = (int) TimeUnit.SECONDS.toDays(durationInSeconds);
                // reminder starts ten minutes before the session
                uri = ApplicationUtil.addEventToCalender(sessionTitle, sessionDesc, sessionLocation, eventStartSecondsLong - 600, eventStartSecondsLong, ApplicationUtil.context, courseServerId, "session", 0, 0L);
            }else{
                // With no start or end time, the event is still added with both times set to 0.
                uri = ApplicationUtil.addEventToCalender(sessionTitle, sessionDesc, sessionLocation, 0, 0, ApplicationUtil.context, courseServerId, "session", 0, 0L);
            }

            // An empty URI is stored as "n", so a row that was processed without getting a
            // calendar event can still be told apart from one left untouched.
            if(uri.equalsIgnoreCase(""))
                uri="n";

            ContentValues course_user = new ContentValues();
            course_user.put("calender_uri",uri);

            ApplicationUtil.getInstance().updateDataInDB("course_user", course_user, ApplicationUtil.context, "course_server_id = " + DatabaseUtils.sqlEscapeString("" + courseServerId) + " AND " + "user_id =" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId), null);

        }catch (Exception ex){
            ApplicationUtil.loggerInfo(ex);
        }

    }

    /**
     * Inserts or updates one scorm row keyed by id. It returns false, and writes nothing, when
     * there is no access token or no internet connection.
     */
    public synchronized boolean saveScorm(AssessmentInfo matrixInfo,int topic_id,int sequence,int visible,Context context) throws Exception {

        boolean saved = true;
        try {
            // The transaction is opened before the login and connection check, so the offline path
            // still commits an empty transaction and then returns false.
            database2.beginTransactionNonExclusive();
            String insertSQL = "INSERT INTO scorm ( id, topicid, cmid, name, path,available_from,available_till,description,topic_name,sequence,visible,course,grade,timemodified,attempts) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?)";

            String updateSQL = "UPDATE scorm SET id=?, topicid=?, cmid=?, name=?, path=?,available_from=?,available_till=?,description=?,topic_name=?,sequence=?,visible=?,course=?,grade=?,timemodified=?,attempts=? where id=?";

            SQLiteStatement insertStatement = database2.compileStatement(insertSQL);
            SQLiteStatement updateStatement = database2.compileStatement(updateSQL);

            // only stored while logged in and online
            if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

                String whereClause="id="+DatabaseUtils.sqlEscapeString(""+matrixInfo.id);

                ArrayList<ArrayList<String>> listItems = ApplicationUtil.getInstance().uploadListFromDB("scorm", new String[]{"id"}, whereClause,context);

                if ((listItems == null || listItems.isEmpty())) {
                    insertStatement.bindString(1, "" + matrixInfo.id);
                    insertStatement.bindString(2, "" + topic_id);
                    insertStatement.bindString(3, "" + matrixInfo.cmid);
                    // The name, path and description are bound directly here rather than
                    // concatenated. A null value therefore makes bindString throw
                    // IllegalArgumentException, and the transaction rolls back.
                    insertStatement.bindString(4, matrixInfo.name);
                    insertStatement.bindString(5, matrixInfo.path);
                    insertStatement.bindString(6, "" + matrixInfo.availablefrom);
                    insertStatement.bindString(7, "" + matrixInfo.availableuntil);
                    insertStatement.bindString(8, matrixInfo.description);
                    // The topic_name column is always written as "n" here and is never taken from
                    // the input.
                    insertStatement.bindString(9, "n");
                    insertStatement.bindString(10, String.valueOf(sequence));
                    insertStatement.bindString(11, String.valueOf(visible));
                    insertStatement.bindString(12, "" + matrixInfo.course);
                    insertStatement.bindString(13, "" + matrixInfo.grade);
                    insertStatement.bindString(14, "" + matrixInfo.timemodified);
                    insertStatement.bindString(15, "" + matrixInfo.attempts);
                    insertStatement.execute();

                    insertStatement.clearBindings();
                } else {
                    updateStatement.bindString(1, "" + matrixInfo.id);
                    updateStatement.bindString(2, String.valueOf(topic_id));
                    updateStatement.bindString(3, "" + matrixInfo.cmid);
                    // The update binds name and path directly, so these also throw on null.
                    // Description is concatenated in the update, so a null description is stored
                    // as the text "null".
                    updateStatement.bindString(4, matrixInfo.name);
                    updateStatement.bindString(5, matrixInfo.path);
                    updateStatement.bindString(6, "" + matrixInfo.availablefrom);
                    updateStatement.bindString(7, "" + matrixInfo.availableuntil);
                    updateStatement.bindString(8, "" + matrixInfo.description);
                    updateStatement.bindString(9, "n");
                    updateStatement.bindString(10, String.valueOf(sequence));
                    updateStatement.bindString(11, String.valueOf(visible));
                    updateStatement.bindString(12, "" + matrixInfo.course);
                    updateStatement.bindString(13, "" + matrixInfo.grade);
                    updateStatement.bindString(14, "" + matrixInfo.timemodified);
                    updateStatement.bindString(15, "" + matrixInfo.attempts);
                    // The id is bound a second time for the WHERE clause, and it is also rewritten
                    // with the same value in the SET list.
                    updateStatement.bindString(16, "" + matrixInfo.id);
                    updateStatement.execute();
                    updateStatement.clearBindings();
                }
            }else{
                saved = false;
            }
            database2.setTransactionSuccessful();
            return saved;
        }catch (Exception e){
            throw e;
        }finally {
            database2.endTransaction();
        }


    }



    /**
     * Inserts or updates the current user's activities_users row for one assignment and module
     * name. Only the submit flags and the user id are written.
     */
    public final boolean saveSubmission(SubmissionInfo submissionInfo, Context context) throws Exception {

        ApplicationUtil appUtil=ApplicationUtil.getInstance();
        // Only the first submission is read. A null or empty submissions list throws, and because
        // there is no catch the exception reaches the caller.
        AssignmentSubmission assignmentSubmission=submissionInfo.submissions.get(0);

        ContentValues new_course = new ContentValues();
        // Only the exact, case-sensitive status "submitted" counts as submitted. Any other value,
        // including null, stores 0.
        if (assignmentSubmission.submissionStatus!=null && assignmentSubmission.submissionStatus.equals("submitted")){
            new_course.put("submitstatus", "1");
            new_course.put("is_submit", "1");
        }else {
            new_course.put("submitstatus", "0");
            new_course.put("is_submit", "0");
        }

        new_course.put("user_id",ApplicationUtil.userId);
        // The same where clause is used for both the lookup and the update, so a row is matched by
        // user, server id and module name together.
        String whereClause="user_id = "+DatabaseUtils.sqlEscapeString(""+ApplicationUtil.userId) + " AND " +
                "server_id = "+DatabaseUtils.sqlEscapeString(""+submissionInfo.assignmentId) + " and "+
                "mod_name="+DatabaseUtils.sqlEscapeString(""+submissionInfo.modName);

        ArrayList<ArrayList<String>> listItems = appUtil.uploadListFromDB("activities_users",
                new String[]{"server_id"}, whereClause,context);
        long result=0;
        if (listItems==null || listItems.isEmpty()){
            // A newly inserted row carries only the flags and the user id. server_id and mod_name
            // are not set, so a later call with the same arguments will not find this row and will
            // insert again.
            result = appUtil.saveDataInDB("activities_users", null, new_course,context);
        }else{
            result = appUtil.updateDataInDB("activities_users", new_course, context, whereClause, null);
        }
         // The result is -1 when an insert fails or 0 when an update matched no rows, and both are
         // reported as false.
         if (result==-1 || result==0){
            return false;
        }else{
             return true;
         }
    }

	public synchronized boolean saveSurveyQuestions(GroupedList questionList,String surveyId,String surveyCourseId,Context context)throws Exception
	{
		log.logValue("course content sync ", "survey question detail in in save question function---> "+questionList);
		List<ActivityDetail> courseQuestionsList=new ArrayList<ActivityDetail>();
		courseQuestionsList= questionList.getSections();
		
		log.logValue("course content sync ", "survey teacher question list size is--->"+courseQuestionsList.size()+"surveyCourseId is--> "+surveyCourseId); 
		if(!courseQuestionsList.isEmpty())
		{
		for(int i=0;i<courseQuestionsList.size();i++)
		{
			log.logValue("course content sync ", "survey to save courseID is---> "+surveyCourseId+" surveyid is--> "+surveyId+" question id is--> "+ courseQuestionsList.get(i).getCourseId());
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
			ContentValues surveyQuestionValues=new ContentValues();
			surveyQuestionValues.put("questionnaire_survey_id", surveyId);
			surveyQuestionValues.put("question_name", courseQuestionsList.get(i).getSectionName());
			surveyQuestionValues.put("question_type", courseQuestionsList.get(i).getSectionId());
			surveyQuestionValues.put("question_content", courseQuestionsList.get(i).getModuleName());
			surveyQuestionValues.put("question_required", courseQuestionsList.get(i).getModuleId());
			surveyQuestionValues.put("question_deleted", courseQuestionsList.get(i).getModuleType());
			surveyQuestionValues.put("question_type_id", courseQuestionsList.get(i).getModuleIcon());
			surveyQuestionValues.put("question_position", courseQuestionsList.get(i).getModuleUrl());
			surveyQuestionValues.put("question_length", courseQuestionsList.get(i).getModuleStatus());
			surveyQuestionValues.put("question_precise", courseQuestionsList.get(i).getModuleVisible());
			surveyQuestionValues.put("precise_zero_header", courseQuestionsList.get(i).getModuleDate());
			
			ArrayList<ArrayList<String>> surveyQuestionId=ApplicationUtil.getInstance().uploadListFromDB("survey_question",null,"questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), context);
				if(surveyQuestionId!=null && !surveyQuestionId.isEmpty())
				{
					log.logValue("course content sync ", "survey question surveydatalist id is--->"+courseQuestionsList.get(i).getCourseId());
					ApplicationUtil.getInstance().updateDataInDB("survey_question", surveyQuestionValues, context, "questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), null);
				}
				else
				{
					log.logValue("course content sync ", "survey question surveydatalist size in else is----"+"survey question id is--->"+courseQuestionsList.get(i).getCourseId());
					surveyQuestionValues.put("questionnaire_id", courseQuestionsList.get(i).getCourseId());
					surveyQuestionValues.put("questionnaire_survey_id", surveyId);
					ApplicationUtil.getInstance().saveCourseInDB("survey_question", null, surveyQuestionValues, context);
				}
				
				// Image saving code starts HERE
				String questionImage=courseQuestionsList.get(i).getModuleCompletion();
				String imageTotalSize=courseQuestionsList.get(i).getModuleNote();
				if(questionImage!=null && !questionImage.equals(""))
				{
					String[] imageArray=new String[1];
					String[] imageTotalSizeArray=new String[1];
					if(questionImage.contains("|||"))
					{
						String[] questionImageArray=new String[questionImage.split("\\|\\|\\|").length];
						log.logValue("course content sync ", "survey question image contain pipe is in if---->"+questionImage);
						questionImageArray=questionImage.split("\\|\\|\\|");
						imageArray=questionImageArray;
						if(imageTotalSize!=null && !imageTotalSize.equals(""))
						{
							String[] imageTotalSizeIfArray=new String[imageTotalSize.split("\\|\\|\\|").length];
							imageTotalSizeIfArray=imageTotalSize.split("\\|\\|\\|");
							imageTotalSizeArray=imageTotalSizeIfArray;
						}
					}
					else
					{
						log.logValue("course content sync ", "survey question image not contain pipe is in else---->"+questionImage);
						imageArray=new String[1];
						imageArray[0]=questionImage;
						if(imageTotalSize!=null && !imageTotalSize.equals(""))
						{
							imageTotalSizeArray=new String[1];
							imageTotalSizeArray[0]=imageTotalSize;
						}
					}
					log.logValue("course content sync ", "survey question Image array size "+imageArray.length);
						for(int j=0;j<imageArray.length;j++)
						{
							// File name is the last path segment of the image URL
							String fileName=imageArray[j].substring(imageArray[j].lastIndexOf('/') + 1, imageArray[j].length());
							String folderName = ApplicationConstant.FOLDER_NAME;
							String imageLocation="";
							// Generate Image location string
							imageLocation=File.separator+folderName+File.separator+"content"+File.separator+"image"+File.separator+URLDecoder.decode(fileName, "UTF-8");
							log.logValue("course content sync ", "survey question Image first image is----> "+imageArray[j]);
							if(imageArray[j].trim().length()>1)
							{
								String imageURL=imageArray[j]+"?forcedownload=1";
								
								String syncImageTotalSizeMap="";
								if(j < imageTotalSizeArray.length)
									syncImageTotalSizeMap=imageTotalSizeArray[j];
								ArrayList<ArrayList<String>> sync_image=ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null,"method = "+quote(imageURL), context);
								if(sync_image!=null && !sync_image.isEmpty())
								{
									for(int imagePath=0;imagePath<sync_image.size();imagePath++)
									{
										ArrayList<String>sync_imageDataArray=sync_image.get(imagePath);
										String local_url=sync_imageDataArray.get(2);
										String record_id=sync_imageDataArray.get(0);
										log.logValue("course content sync ", "checksum local image url is--->  "+local_url);
										File citysImage=new File(local_url);
										log.logValue("course content sync ", "checksum local image url exist--->"+citysImage.exists());
										if(citysImage.exists())
										{
											log.logValue("course content sync ", "checksum topic images are not changed checksum matched"+"---> id is--> "+record_id);
											 // Image already on disk: mark the record with status 1
											 ContentValues updateAssignmentStatus=new ContentValues();  
											 updateAssignmentStatus.put("status", 1);
											 updateAssignmentStatus.put("image_type", "survey");
											ApplicationUtil.getInstance().updateDataInDB("sync_image", updateAssignmentStatus, context, "id="+quote(record_id), null);
										}
										else
											log.logValue("course content sync ", "checksum image is not downloaded yet");
									}
									log.logValue("course content sync ", "record exist no action");	
								}
								else
								{
									log.logValue("course content sync ", "record not exist save in lcoal database");	
									ContentValues contentValues = new ContentValues();
									contentValues.put("method",imageURL);
									contentValues.put("local_url", imageLocation);
									contentValues.put("is_upload", "D");
									contentValues.put("status", "0");
									contentValues.put("file_type", "image");
									contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									contentValues.put("file_name", URLDecoder.decode(fileName, "UTF-8"));
									contentValues.put("course_id", surveyCourseId);
									contentValues.put("topic_id", 0);
									contentValues.put("image_type", "survey");
									contentValues.put("survey_question_id", courseQuestionsList.get(i).getCourseId()+","+surveyId);
									contentValues.put("total_size", syncImageTotalSizeMap);
									ApplicationUtil
											.getInstance().saveCourseInDB(
													"sync_image", null,
													contentValues, context);
									
									File dataImage=new File(basePath+imageLocation);
									log.logValue("course content sync ", "checksum local image url exist--->"+dataImage.exists());
									if(dataImage.exists())
									{
										// Image already on disk: mark the record with status 1
										log.logValue("course content sync ", "checksum assignment images are not changed checksum matched"+"---> method is--> "+imageURL);
										 ContentValues updateAssignmentStatus=new ContentValues();  
										 updateAssignmentStatus.put("status", 1);
										 updateAssignmentStatus.put("image_type", "survey");
										ApplicationUtil.getInstance().updateDataInDB("sync_image", updateAssignmentStatus, context, "method="+quote(imageURL), null);
									}
									else
										log.logValue("course content sync ", "checksum image is not downloaded yet");
									}	
							
							}	
						}
					
					}
				else
				{
					log.logValue("course content sync ", "survey question image is blankkkk---->");
					
				}
				// Image saving code ends HERE
				
				List<KeyValuePair> questionChoicesList=new ArrayList<KeyValuePair>();
				questionChoicesList=courseQuestionsList.get(i).getAttributes();
				for(int k=0;k<questionChoicesList.size();k++)
				{
					if(questionChoicesList.get(k).getSecond() != null && !questionChoicesList.get(k).getSecond().equals("") && !questionChoicesList.get(k).getSecond().equals("null"))
					{
					ContentValues choiceValues=new ContentValues();
					choiceValues.put("choice_content", questionChoicesList.get(k).getFirst());
					choiceValues.put("choice_id", questionChoicesList.get(k).getSecond());
					log.logValue("course content sync ", " survey question inside insert values---> questionId "+courseQuestionsList.get(i).getCourseId()+" choice_id-----> "+questionChoicesList.get(k).getSecond());
					
					// Update the choice if it is already stored, else insert it
					ArrayList<ArrayList<String>> choicesList=ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice",null,"choice_id="+quote(questionChoicesList.get(k).getSecond())+" and questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), context);
					if(choicesList!=null && !choicesList.isEmpty())
					{
						log.logValue("course content sync ", "survey question inside if update survey answers---> choice_id--"+questionChoicesList.get(k).getSecond()+" questionId-----> "+courseQuestionsList.get(i).getCourseId());
					ApplicationUtil.getInstance().updateDataInDB("survey_question_choice", choiceValues, context,"choice_id="+quote(questionChoicesList.get(k).getSecond())+" and questionnaire_id="+quote(courseQuestionsList.get(i).getCourseId())+" and questionnaire_survey_id="+quote(surveyId), null);
					}
					else
					{
						choiceValues.put("questionnaire_survey_id", surveyId);

						log.logValue("course content sync ", " survey question inside else insert survey answers for survey choice_id--"+questionChoicesList.get(k).getSecond()+" questionID-----> "+courseQuestionsList.get(i).getCourseId());
						choiceValues.put("questionnaire_id", courseQuestionsList.get(i).getCourseId());
						ApplicationUtil.getInstance().saveCourseInDB("survey_question_choice", null, choiceValues, context);
					}
					}
					else
						log.logValue("course content sync ", "survey question inside choice is blank-----> question is is----> "+courseQuestionsList.get(i).getCourseId());

				}
			}
			else
			{
				return false;
			}
			}
		}
		else
		{
			return true;
		}
		return true;
	}
	
	// Assignment submission notification
	public final void showAssignmentNotification(Assignment assignment,String aId)
	{
		NotificationEntity2 assignmentObj = ActivitySaver.getInstance().createActivity(AssignmentActivity.class);
		if (assignmentObj != null)
		{
			assignmentObj.setShowAsNotification(0);
			assignmentObj.setShowAsSummary(1);
			assignmentObj.setType(aId);
			assignmentObj.inputData(assignment,ApplicationUtil.context);
		}
		ActivityDispatcher
		.getInstance().dispatchActivity(assignmentObj);
	}
	public synchronized boolean saveSurveyResponses(String surveyServerId,SectionInfo surveyResponse,Context context) throws Exception 
	{
		logger.warn("course content sync  Survey response details save SurveyResponse called--->"+surveyResponse.items.size() );
		boolean result =false;
		for(int i=0;i<surveyResponse.items.size();i++)
		{
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
			{
			String	surveyResponseId=surveyResponse.items.get(i).key;
			String mCheckboxAnswerString = surveyResponse.items.get(i).value;
			String final_mCheckboxAnswerString = "";
			log.logValue("course content sync ", "Survey response id--->"+surveyResponseId);
			log.logValue("course content sync ", "Survey response Choice response--->"+mCheckboxAnswerString);
			if(mCheckboxAnswerString.contains("|||") && mCheckboxAnswerString.contains("|#|"))
			{
     			String []surveyResponseArr=mCheckboxAnswerString.split("\\|\\|\\|");
     			int mRatingAnswer_text_value=0;
     			for(int j=0;j<surveyResponseArr.length;j++)
     			{
     				log.logValue("course content sync ", "survey response surveyResponseArr[j] is----> "+surveyResponseArr[j]);
     				if(surveyResponseArr[j].contains("|#|"))
          			{
     					String []surveyRatingResponseArr=surveyResponseArr[j].split("\\|#\\|");
          				String mRatingAnswer_text1 =surveyRatingResponseArr[0];
          				String mRatingAnswer_text = surveyRatingResponseArr[1];
          				
          				// Stored rating is the received value plus one
          				if(mRatingAnswer_text!=null)
          				{
          				mRatingAnswer_text_value= Integer.parseInt(mRatingAnswer_text);
          				mRatingAnswer_text_value++;
          				}
          				final_mCheckboxAnswerString = final_mCheckboxAnswerString+mRatingAnswer_text1+"|#|"+mRatingAnswer_text_value+"!";
          				log.logValue("course content sync ", "survey final response valuse in loop is-----> "+final_mCheckboxAnswerString);
          			}
     			}
     			
     			
     			if(final_mCheckboxAnswerString.length()>1)
     				final_mCheckboxAnswerString=final_mCheckboxAnswerString.substring(0, final_mCheckboxAnswerString.length()-1);
			}
			else
				final_mCheckboxAnswerString = mCheckboxAnswerString;
			log.logValue("course content sync ", "survey final response for rating is----> "+final_mCheckboxAnswerString);
			ContentValues values = new ContentValues();
			values.put("questionnaire_id", surveyResponseId);
			values.put("choice_id", final_mCheckboxAnswerString);
			values.put("survey_response_timestamp", surveyResponse.items.get(i).category);
			values.put("server_is_response", "Y");
			values.put("survey_id", surveyServerId);
			values.put("user_id",ApplicationUtil.userId);
		
			ArrayList<ArrayList<String>> ifExist =ApplicationUtil.getInstance().uploadListFromDB("survey_answer",new String []{"questionnaire_id"}, " questionnaire_id =" + quote(surveyResponseId) + " AND user_id="+quote(ApplicationUtil.userId), context);
	        if (ifExist!=null && ifExist.size()>0)
			{
	        	int returnVal=ApplicationUtil.getInstance().updateDataInDB(
						"survey_answer", values, context,
						"questionnaire_id =" + quote(surveyResponseId) + " AND " +
						"server_is_response != 'N' AND server_is_response != 'n' AND user_id="+quote(ApplicationUtil.userId), null);
				log.logValue("course content sync ", "Survey response returnVal---->" + returnVal);
			}
			else
			{
				ApplicationUtil.getInstance().saveCourseInDB("survey_answer",null,values,context);
			}
			result =true;
			}
			else
				return false;
		}
		return result;
	}
	
	public final boolean saveAssignmentGrade(SubmissionInfo submissionInfo, Context context) throws Exception
	{
		ApplicationUtil instance = ApplicationUtil.getInstance();
		boolean returnResult = false;

		List<AssignmentSubmission> submissionList = submissionInfo.submissions;
		AssignmentSubmission assignmentSubmission = submissionList.get(0);

		long result=0;
		ContentValues values = new ContentValues();
		values.put("userid",ApplicationUtil.userId);
		values.put("assignment_server_id", submissionInfo.assignmentId);
		values.put("attemptnumber", assignmentSubmission.attemptNumber);
		values.put("timecreated", assignmentSubmission.timeCreated);
		values.put("timemodified", assignmentSubmission.timeModified);
		values.put("submissionstatus", assignmentSubmission.submissionStatus);
		values.put("gradingstatus", assignmentSubmission.gradingStatus);
		values.put("onlinetext", assignmentSubmission.onlineText.text);
		values.put("mod_name", submissionInfo.modName);
		GradeInfo gradeInfo=assignmentSubmission.feedback;
		if(gradeInfo!=null)
		{
			values.put("grade", gradeInfo.grade);
			values.put("grade_scale",gradeInfo.gradeScale);
			values.put("gradedon", gradeInfo.gradedOn);
			values.put("gradedby", gradeInfo.gradedBy);
			values.put("feedbackcomment",gradeInfo.feedbackComment);
			values.put("str_grade",gradeInfo.strGrade);
		}
		
		String whereClause = "";
		if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.context)==3)
			whereClause = "mod_name="+quote(submissionInfo.modName)+" and assignment_server_id="+quote(submissionInfo.assignmentId)+" and userid="+quote(ApplicationUtil.userId);
		else 
			whereClause = "mod_name="+quote(submissionInfo.modName)+" and assignment_server_id="+quote(submissionInfo.assignmentId);

		ArrayList<ArrayList<String>> ifExist =instance.uploadListFromDB("assignment_grade_detail",new String []{"assignment_server_id"}, whereClause, ApplicationUtil.context);
		if (ifExist!=null && !ifExist.isEmpty())
		{
			result=instance.updateDataInDB(
					"assignment_grade_detail", values, context,
					whereClause, null);

		}
		else
		{
			result=instance.saveDataInDB("assignment_grade_detail", null,values,context);
		}
		if(result!=-1 && result!=0 )
			returnResult= true;

		return returnResult;
	}
	
	public synchronized boolean saveComplianceTab(TabItem tabItem,Context context) throws Exception
	{
		boolean returnValue = true;
		if(tabItem!=null)
		{
			try
			{
			database2.beginTransactionNonExclusive();
			SQLiteStatement statement= null;
			SQLiteStatement updatestatement= null;

			 statement = database2.compileStatement("INSERT INTO compliance_tab ( tabId, tabName, tabLabel, tabIcon, visibility, timecreated, timemodified) VALUES ( ?, ?, ?, ?, ?, ?, ?)");
			 updatestatement=database2.compileStatement("UPDATE compliance_tab SET tabName= ?, tabLabel= ?,tabIcon= ?, visibility= ?,timecreated= ?, timemodified= ? where tabId=?");
			  
			  ArrayList<ArrayList<String>> tabId =ApplicationUtil.getInstance().uploadListFromDB("compliance_tab",new String []{"tabId"}, "tabId="+quote(tabItem.tabId)+" ", context);
				if (tabId!=null && !tabId.isEmpty())
				{
						updatestatement.bindString(1, tabItem.tabName+"");
						updatestatement.bindString(2, tabItem.tabLabel+"");
						updatestatement.bindString(3, tabItem.tabIcon+"");
						updatestatement.bindString(4, tabItem.visible+"");
						updatestatement.bindString(5, tabItem.timeCreated+"");
						updatestatement.bindString(6, tabItem.timeModified+"");
						updatestatement.bindString(7, tabItem.tabId+"");
						
						updatestatement.execute();
						updatestatement.clearBindings();
				}
			else
			{
					statement.bindString(1, tabItem.tabId+"");
					statement.bindString(2, tabItem.tabName+"");
					statement.bindString(3, tabItem.tabLabel+"");
					statement.bindString(4, tabItem.tabIcon+"");
					statement.bindString(5, tabItem.visible+"");
					statement.bindString(6, tabItem.timeCreated+"");
					statement.bindString(7, tabItem.timeModified+"");
					
					statement.execute();
					statement.clearBindings();
			}
			  
			database2.setTransactionSuccessful();  
			}
			catch (Exception e) 
			{
					throw e;
			}
			finally
			{
					database2.endTransaction();
			}
		}
		else
		{
			returnValue = false;
		}
		return returnValue;
	}

	
	public final boolean saveAssignmentFiles(SubmissionInfo  submissionInfo, Context context) throws Exception
	{
		boolean returnResult = false;

		ApplicationUtil instance = ApplicationUtil.getInstance();
		AssignmentSubmission assignmentSubmission = submissionInfo.submissions.get(0);
		List<UploadedFile> submissionUploadedFiles = assignmentSubmission.files;
		String whereClause = "where assignment_server_id="+quote(submissionInfo.assignmentId)+" and module_file_type='submission' and mod_name="+quote(submissionInfo.modName);
		if(submissionUploadedFiles!=null && !submissionUploadedFiles.isEmpty())
		{
			instance.deleteRowInTable("assignment_grade_files",whereClause,context);
		}
		if(submissionUploadedFiles!=null)
		{
			for(int i=0; i<submissionUploadedFiles.size(); i++)
			{
				UploadedFile submissionFile = submissionUploadedFiles.get(i);
				String docURL = getAssignmentFile(submissionFile.fileUrl,submissionFile.fileName,"submission");
				ContentValues values = new ContentValues();
				values.put("assignment_server_id", submissionInfo.assignmentId);
				values.put("module_file_type", "submission");
				values.put("file_url", docURL);
				values.put("file_size", submissionFile.contentSize);
				values.put("file_id", submissionFile.fileId);
				values.put("file_name", submissionFile.fileName);
				values.put("user_id", ApplicationUtil.userId);
				values.put("status", "1");
				values.put("submit_user_id", assignmentSubmission.submissionId);
				values.put("mod_name", submissionInfo.modName);
				instance.saveDataInDB("assignment_grade_files",null,values,context);
			}
			returnResult = true;
		}

		
		GradeInfo gradeInfo = assignmentSubmission.feedback;
		if(gradeInfo!=null)
		{
			whereClause = "where assignment_server_id="+quote(submissionInfo.assignmentId)+" and module_file_type='feedback'";
			instance.deleteRowInTable("assignment_grade_files",whereClause,context);

			ArrayList<CourseFile> feedbackUploadedFiles = gradeInfo.feedbackFiles;
			for(int i=0; i<feedbackUploadedFiles.size(); i++)
			{
				CourseFile feedbackFile = feedbackUploadedFiles.get(i);
				ContentValues values = new ContentValues();
				String docURL = getAssignmentFile(feedbackFile.fileUrl,feedbackFile.fileName,"feedback");
				values.put("assignment_server_id", submissionInfo.assignmentId);
				values.put("module_file_type", "feedback");
				values.put("file_url", docURL);
				values.put("file_size", feedbackFile.contentSize);
				values.put("file_id", feedbackFile.fileId);
				values.put("file_name",feedbackFile.fileName);
				values.put("user_id", ApplicationUtil.userId);
				values.put("status", "1");
				values.put("submit_user_id",assignmentSubmission.submissionId);
				values.put("mod_name", submissionInfo.modName);
				instance.saveDataInDB("assignment_grade_files",null,values,context);
			}
			returnResult = true;
		}


		return returnResult;
	}

    /**
     * Upserts every topic in the response into maple_topic in one transaction. Returns false only
     * for a null response, and true once all rows are written; any failure is rethrown after the
     * rollback in finally. Synchronized so two saves on the same adapter do not interleave
     * statements inside the shared transaction.
     */
    public synchronized boolean saveTopics(ApiListResponse topics, Context context) throws Exception {
        if (topics == null) {
            return false;
        }
        try {
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<TopicItem2> topic = topics.getData();

            // Non-exclusive (IMMEDIATE) transaction: other connections can keep reading while
            // every insert and update below commits together or not at all.
            database2.beginTransactionNonExclusive();
            SQLiteStatement pstmt = database2
                    .compileStatement("INSERT INTO maple_topic ( topicid, courseid, sequence, name, summary, visible, availablity, timemodified,actions, progress, orders, topic_availablity, topic_course_visibility,topic_availablity_msg ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?)");
            SQLiteStatement update = database2
                    .compileStatement("UPDATE maple_topic SET sequence= ?, name= ?, summary= ?, visible= ?, availablity= ?, timemodified= ?, actions= ?, progress= ?, orders=?, topic_availablity=?, topic_course_visibility=?,topic_availablity_msg=?  where topicid=? and courseid= ?");
            for (int i = 0; i < topic.size(); i++) {
                // Existence is looked up by topicid alone, while the UPDATE below matches both
                // topicid and courseid; a topic stored under a different course takes the update
                // path and changes no row.
                ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
                        .uploadListFromDB("maple_topic", new String[]{"topicid"},
                                "topicid=" + DatabaseUtils.sqlEscapeString("" + topic.get(i).getTopicId()), context);
                if (list != null && !list.isEmpty()) {
                    // Each value is concatenated onto an empty string before binding, so a null
                    // field is stored as the text "null" rather than SQL NULL, and bindString
                    // never receives null.
                    update.bindString(1, "" + topic.get(i).getSequence());
                    update.bindString(2, "" + topic.get(i).getName());
                    update.bindString(3, "" + topic.get(i).getSummary());
                    update.bindString(4, "" + topic.get(i).getVisible());
                    update.bindString(5, "" + topic.get(i).getAvailability());
                    update.bindString(6, "" + topic.get(i).getTimeModified());
                    update.bindString(7, "" + topic.get(i).getAction());
                    update.bindString(8, "" + topic.get(i).getProgress());
                    update.bindString(9, "" + topic.get(i).getOrder());
                    update.bindString(10, "" + topic.get(i).isTopicAvailability());
                    update.bindString(11, "" + topic.get(i).isTopicCourseVisibility());
                    update.bindString(12, "" + topic.get(i).getTopicAvailabilityMessage());
                    update.bindString(13, "" + topic.get(i).getTopicId());
                    update.bindString(14, "" + topic.get(i).getCourseId());
                    update.execute();
                    // Bindings are cleared after each row so the compiled statement can be reused
                    // for the next topic without leftover values.
                    update.clearBindings();
                } else {
                    pstmt.bindString(1, "" + topic.get(i).getTopicId());
                    pstmt.bindString(2, "" + topic.get(i).getCourseId());
                    pstmt.bindString(3, "" + topic.get(i).getSequence());
                    pstmt.bindString(4, "" + topic.get(i).getName());
                    pstmt.bindString(5, "" + topic.get(i).getSummary());
                    pstmt.bindString(6, "" + topic.get(i).getVisible());
                    pstmt.bindString(7, "" + topic.get(i).getAvailability());
                    pstmt.bindString(8, "" + topic.get(i).getTimeModified());
                    pstmt.bindString(9, "" + topic.get(i).getAction());
                    pstmt.bindString(10, "" + topic.get(i).getProgress());
                    pstmt.bindString(11, "" + topic.get(i).getOrder());
                    pstmt.bindString(12, "" + topic.get(i).isTopicAvailability());
                    pstmt.bindString(13, "" + topic.get(i).isTopicCourseVisibility());
                    pstmt.bindString(14, "" + topic.get(i).getTopicAvailabilityMessage());
                    pstmt.execute();
                    pstmt.clearBindings();
                }
            }
            // Marks the batch for commit; it is reached only when every row in the loop succeeded,
            // so one failing topic discards all of them.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            // Always runs, so the transaction is closed even when a bind or execute throws;
            // without setTransactionSuccessful having been reached, endTransaction rolls the whole
            // batch back.
            database2.endTransaction();
        }
        return true;
    }

    /**
     * Course is free or not?
     */
    /**
     * Same as isCourseFree.
     */
    public boolean isFreeCourse(String course_server_id) {
        return isCourseFree(course_server_id);
    }

    public boolean isCourseFree(String course_server_id) {

        String courseType = null;
        if (course_server_id != null && !course_server_id.equalsIgnoreCase("null")) {
            String sql = "select course_enrollment_type from course where course_server_id = "
                    + DatabaseUtils.sqlEscapeString(course_server_id);

            ArrayList<ArrayList<String>> backgroundType = ApplicationUtil.getInstance()
                    .selectListFromQuery(sql, ApplicationUtil.context);
            if (backgroundType != null && backgroundType.size() > 0) {
                courseType = backgroundType.get(0).get(0);
            } else {
                courseType = "free";
            }
        }
        // The check is ignore-case, so "Free" and "FREE" stored in the row also count as free.
        return courseType != null && courseType.equalsIgnoreCase("free");
    }

    /**
     * Save course details.
     */
    synchronized public boolean saveCourses(CourseListResponse course, Context context) throws Exception {

        SQLiteStatement courseInsert;
        SQLiteStatement courseUpdate;
        SQLiteStatement courseUserInsert;
        SQLiteStatement courseUserUpdate;
        SQLiteStatement feeUpdate;
        try {
            if (logger == null)
                logger = Logger.getLogger(ApplicationUtil.class);

            ArrayList<String> courseListInWs = new ArrayList<String>();
            ArrayList<String> courseUserListInWs = new ArrayList<String>();

            // Snapshot of course ids already stored; it decides insert versus update for each
            // incoming course.
            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB
                    ("course", new String[]{"course_server_id"}, null, context);
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    courseListInWs.add(list.get(i).get(0));
                }
            }
            ArrayList<ArrayList<String>> list2 = ApplicationUtil.getInstance().uploadListFromDB
                    ("course_user", new String[]{"course_server_id"}, null, context);
            if (list2 != null && !list2.isEmpty()) {
                for (int i = 0; i < list2.size(); i++) {
                    courseUserListInWs.add(list2.get(i).get(0));
                }
            }
            String courseInsertQuery;

            // The insert column list changes with the build and package check; the bind positions
            // in the insert branch of the loop must follow the same order.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                if (ApplicationUtil.checkApplicationPackage(context)) {
                    courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type, organization_logo_url) VALUES ( ?, ?, ?, ? , ? )";
                } else {
                    courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type) VALUES ( ?, ?, ?, ?)";
                }
            } else
                courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id) VALUES ( ?, ?, ? )";


            // Opened only after the two id snapshots above are read, so those reads are not part
            // of this transaction.
            database2.beginTransactionNonExclusive();
            //insert for course table
            courseInsert = database2.compileStatement(courseInsertQuery);
            String courseupdateQuery;
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    courseupdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=?, organization_logo_url=? where course_server_id= ?";
                } else {
                    courseupdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=? where course_server_id= ?";
                }
            } else
                courseupdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=? where course_server_id= ?";
            courseUpdate = database2.compileStatement(courseupdateQuery);

            String courseUserInsertQuery;
            // Only this combination adds the is_reprentative column, so the insert takes six
            // placeholders here and five otherwise.
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context))
                courseUserInsertQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate, is_reprentative ) VALUES ( ?, ?, ?, ?, ?, ? )";

            else
                courseUserInsertQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

            //insert for course_user table
            courseUserInsert = database2.compileStatement(courseUserInsertQuery);

            String courseUserupdateQuery;
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context))
                courseUserupdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?, is_reprentative=?   where course_server_id= ?";
            else
                courseUserupdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";

            courseUserUpdate = database2.compileStatement(courseUserupdateQuery);
            // A null course list or null getCourses result throws here, before any row is written,
            // and the finally block rolls back the empty transaction.
            logger.info("course completion going to insert--> " + course.getCourses().size() + " time is===> " + ApplicationUtil.getDate());

            for (int i = 0; i < course.getCourses().size(); i++) {

                CourseListDTO courseListDTO = (CourseListDTO) course.getCourses().get(i);
                logger.info("course completion going to insert inside for loop --> " + i + " time is===> " + ApplicationUtil.getDate());

                // Membership is tested against the course ids read before the loop, so a course
                // inserted earlier in this same batch is not in the snapshot; a duplicate id later
                // in the list takes the insert path again rather than the update path.
                if (courseListInWs.contains(courseListDTO.getCourseId())) {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            // trim is called directly on the teacher value, so a null teacher
                            // throws a NullPointerException and rolls back the whole batch.
                            courseUpdate.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                            courseUpdate.bindString(2, "" + courseListDTO.getCourseTeacherId());
                            courseUpdate.bindString(3, "" + courseListDTO.getEnrollmentType());
                            courseUpdate.bindString(4, "" + courseListDTO.getOrganization_logo_url());
                            courseUpdate.bindString(5, "" + courseListDTO.getCourseId());
                            courseUpdate.execute();
                            courseUpdate.clearBindings();
                        } else {
                            courseUpdate.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                            courseUpdate.bindString(2, "" + courseListDTO.getCourseTeacherId());
                            courseUpdate.bindString(3, "" + courseListDTO.getEnrollmentType());
                            courseUpdate.bindString(4, "" + courseListDTO.getCourseId());
                            courseUpdate.execute();
                            courseUpdate.clearBindings();
                        }
                    } else {
                        courseUpdate.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                        courseUpdate.bindString(2, "" + courseListDTO.getCourseTeacherId());
                        courseUpdate.bindString(3, "" + courseListDTO.getCourseId());
                        courseUpdate.execute();
                        courseUpdate.clearBindings();
                    }
                } else {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        if (!ApplicationUtil.checkApplicationPackage(context)) {
                            courseInsert.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                            courseInsert.bindString(2, "" + courseListDTO.getCourseTeacherId());
                            courseInsert.bindString(3, "" + courseListDTO.getCourseId());
                            courseInsert.bindString(4, "" + courseListDTO.getEnrollmentType());
                            courseInsert.execute();
                            courseInsert.clearBindings();
                        } else {
                            courseInsert.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                            courseInsert.bindString(2, "" + courseListDTO.getCourseTeacherId());
                            courseInsert.bindString(3, "" + courseListDTO.getCourseId());
                            courseInsert.bindString(4, "" + courseListDTO.getEnrollmentType());
                            courseInsert.bindString(5, "" + courseListDTO.getOrganization_logo_url());
                            courseInsert.execute();
                            courseInsert.clearBindings();
                        }
                    } else {
                        courseInsert.bindString(1, "" + (courseListDTO.getTeacher()).trim());
                        courseInsert.bindString(2, "" + courseListDTO.getCourseTeacherId());
                        courseInsert.bindString(3, "" + courseListDTO.getCourseId());
                        courseInsert.execute();
                        courseInsert.clearBindings();
                    }
                }

                // Decided independently of the course row: a course can be updated in course while
                // its course_user row is inserted, or the reverse, depending on which table
                // already held the id.
                if (courseUserListInWs.contains(courseListDTO.getCourseId())) {

                    if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {

                        // The user id is bound without the empty-string concatenation, so a null
                        // user id reaches bindString directly.
                        courseUserUpdate.bindString(1, courseListDTO.getUserid());
                        courseUserUpdate.bindString(2, "" + courseListDTO.getCompletion());
                        courseUserUpdate.bindString(3, "" + courseListDTO.getUserCourseEnrolStartDate());
                        courseUserUpdate.bindString(4, "" + courseListDTO.getUserCourseEnrolEndDate());
                        // String.valueOf keeps the representative status as text; placeholder 6
                        // stays the where clause's course id.
                        courseUserUpdate.bindString(5, String.valueOf(courseListDTO.getRepresentativeStatus()));
                        courseUserUpdate.bindString(6, "" + courseListDTO.getCourseId());
                        courseUserUpdate.execute();
                        courseUserUpdate.clearBindings();
                    } else {

                        courseUserUpdate.bindString(1, courseListDTO.getUserid());
                        courseUserUpdate.bindString(2, "" + courseListDTO.getCompletion());
                        courseUserUpdate.bindString(3, "" + courseListDTO.getUserCourseEnrolStartDate());
                        courseUserUpdate.bindString(4, "" + courseListDTO.getUserCourseEnrolEndDate());
                        courseUserUpdate.bindString(5, "" + courseListDTO.getCourseId());
                        courseUserUpdate.execute();
                        courseUserUpdate.clearBindings();
                    }

                    // Run only for existing course_user rows and only when the difference key is
                    // 2.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        addSessionToCalendar2(courseListDTO.getCourseId());
                    }
                } else {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        if (!ApplicationUtil.checkApplicationPackage(context)) {
                            courseUserInsert.bindString(1, "" + courseListDTO.getCourseId());
                            courseUserInsert.bindString(2, courseListDTO.getUserid());
                            courseUserInsert.bindString(3, "" + courseListDTO.getCompletion());
                            courseUserInsert.bindString(4, "" + courseListDTO.getUserCourseEnrolStartDate());
                            courseUserInsert.bindString(5, "" + courseListDTO.getUserCourseEnrolEndDate());
                            courseUserInsert.bindString(6, String.valueOf(courseListDTO.getRepresentativeStatus()));
                            courseUserInsert.execute();
                            courseUserInsert.clearBindings();

                        } else {
                            courseUserInsert.bindString(1, "" + courseListDTO.getCourseId());
                            courseUserInsert.bindString(2, courseListDTO.getUserid());
                            courseUserInsert.bindString(3, "" + courseListDTO.getCompletion());
                            courseUserInsert.bindString(4, "" + courseListDTO.getUserCourseEnrolStartDate());
                            courseUserInsert.bindString(5, "" + courseListDTO.getUserCourseEnrolEndDate());
                            courseUserInsert.execute();
                            courseUserInsert.clearBindings();
                        }
                    } else {
                        courseUserInsert.bindString(1, "" + courseListDTO.getCourseId());
                        courseUserInsert.bindString(2, courseListDTO.getUserid());
                        courseUserInsert.bindString(3, "" + courseListDTO.getCompletion());
                        courseUserInsert.bindString(4, "" + courseListDTO.getUserCourseEnrolStartDate());
                        courseUserInsert.bindString(5, "" + courseListDTO.getUserCourseEnrolEndDate());
                        courseUserInsert.execute();
                        courseUserInsert.clearBindings();
                    }

                    // Run only for newly inserted course_user rows; existing rows use
                    // addSessionToCalendar2 instead.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        addSessionToCalendar(courseListDTO.getCourseId());
                    }
                }
            }
           /**
            * Updating fee and organization details
            */
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                // Second pass over the same course list; it touches only rows that already exist
                // in professional_course_detail, and ids with no matching row change nothing.
                feeUpdate = database2.compileStatement("UPDATE professional_course_detail SET feetype=?, is_enrolled=?, is_paid=?, organization_id=? , organization_name=?, category_name=?  where course_server_id= ?");
                for (int i = 0; i < course.getCourses().size(); i++) {
                    CourseListDTO courseListDTO = (CourseListDTO) course.getCourses().get(i);
                    feeUpdate.bindString(1, "" + courseListDTO.getFeetype());
                    feeUpdate.bindString(2, "" + courseListDTO.getIs_enrolled());
                    feeUpdate.bindString(3, "" + courseListDTO.getIsPaid());
                    feeUpdate.bindString(4, "" + courseListDTO.getOrganization_id());
                    feeUpdate.bindString(5, "" + courseListDTO.getOrganization_name());
                    feeUpdate.bindString(6, "" + courseListDTO.getCategory_name());
                    feeUpdate.bindString(7, "" + courseListDTO.getCourseId());
                    feeUpdate.execute();
                    feeUpdate.clearBindings();
                }
            } else if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
                // For this package only organization and web access columns are refreshed,
                // directly on the course table.
                feeUpdate = database2.compileStatement("UPDATE course SET organization_id=? , organization_name=?, web_access=? where course_server_id= ?");
                for (int i = 0; i < course.getCourses().size(); i++) {
                    CourseListDTO courseListDTO = (CourseListDTO) course.getCourses().get(i);
                    feeUpdate.bindString(1, "" + courseListDTO.getOrganization_id());
                    feeUpdate.bindString(2, "" + courseListDTO.getOrganization_name());
                    feeUpdate.bindString(3, "" + courseListDTO.getWebAccess());
                    feeUpdate.bindString(4, "" + courseListDTO.getCourseId());
                    feeUpdate.execute();
                    feeUpdate.clearBindings();
                }
            }

            // Reached only if both the course loop and the follow-up fee or organization pass
            // finished, so a failure in the second pass also undoes the first.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on success and on failure alike; when setTransactionSuccessful was skipped
            // because of an exception, every statement in this call is rolled back.
            database2.endTransaction();
        }
        return true;
    }

    /**
     * used to close the reading database and the database helper
     */
    public void closeDatabases() {
        if (readDatabase != null) {
            readDatabase.close();
            readDatabase = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
	
	/**
	 * @method: saveAssignmentMarks()
	 */
	public synchronized boolean saveAssignmentMarks(AssignmentMarkListDTO dto, String checkSum, Context context, boolean isForSubscription) throws Exception {

		boolean result = false;
		try {
			List<AssignmentMarksDTO> assignmentMarksList = dto.getData();
			int assignmentMarksListSize = 0;
			assignmentMarksListSize = assignmentMarksList.size();
			ArrayList<ArrayList<String>> localAssignmentList=null;

			if(logger==null){
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			try {
				// All rows of this call are written in one transaction. If anything throws,
				// endTransaction in the finally block runs without setTransactionSuccessful and
				// nothing is committed.
				database2.beginTransactionNonExclusive();
				final String ASSIGNMENT_INSERT_QUERY = "INSERT INTO assignment_marks (course_id, "
						+ "course_name, topic_id, topic_name, activity_server_id, activity_name, "
						+ "available_from, available_till, user_marks,"
						+ " hightest_marks, avg_marks, modifiedtime, cmid, user_id, grading_time,type ) VALUES ( ?, ?, ?, ?, "
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )";

				final String ASSIGNMENT_UPDATE_QUERY = "UPDATE assignment_marks SET course_id = ?, "
						+ "course_name=?, topic_id=?, topic_name=?, activity_server_id=?, "
						+ "activity_name=?, available_from=?,"
						+ " available_till=?,"
						+ "user_marks = ?, hightest_marks=?, avg_marks=?, "
						+ "modifiedtime=?, grading_time=? "
						+ "where user_id= ? "
						+ "and cmid= ? "
						+ "and type= ?";
				
				SQLiteStatement assignmentInsertStmt, assignmentUpdateStmt;
				assignmentInsertStmt = database2.compileStatement(ASSIGNMENT_INSERT_QUERY);
				assignmentUpdateStmt = database2.compileStatement(ASSIGNMENT_UPDATE_QUERY);
				for(int i=0; i<assignmentMarksListSize; i++){
					logger.info("participant going to insert inside for loop --> " + i +
							" time is===> " + ApplicationUtil.getDate());
					String courseId = assignmentMarksList.get(i).getCourseID(),
							courseName = assignmentMarksList.get(i).getCourseName(),
							topicId = assignmentMarksList.get(i).getSectionID(),
							topicName ="" + assignmentMarksList.get(i).getSectionName(),
							activityServerId = assignmentMarksList.get(i).getServerid(),
							activityName = assignmentMarksList.get(i).getName(),
							availableFrom = assignmentMarksList.get(i).getAvailablefrom(),
							availableTill = assignmentMarksList.get(i).getAvailableuntil(),
							userMarks = assignmentMarksList.get(i).getCurrentUserMarks(),
							highestMarks = assignmentMarksList.get(i).getHighestMarks(),
							avgMarks = assignmentMarksList.get(i).getAverageMarks(),
							modificationTime = assignmentMarksList.get(i).getModifiedtime(),
							cmid = assignmentMarksList.get(i).getId(),
							gradingTime = assignmentMarksList.get(i).getGradingtime();
					String type = assignmentMarksList.get(i).getType();
											
					// A null or blank mark is stored as "0". For example, "  " becomes "0", while
					// "7.5" is kept unchanged.
					if(userMarks!=null){
						if(userMarks.trim().length()<1)
							userMarks = "0";
					}else{
						userMarks="0";
					}
					if(highestMarks!=null){
						if(highestMarks.trim().length()<1)
							highestMarks = "0";
					}else{
						highestMarks="0";
					}
					if(avgMarks!=null){
						if(avgMarks.trim().length()<1)
							avgMarks = "0";
					}else{
						avgMarks="0";
					}
					
					// Both checks run for every row. The first row that finds no access token or
					// no connection stops the loop with result false. Rows already written before
					// that still commit, because setTransactionSuccessful runs after the loop
					// either way.
					if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")){
						if(ApplicationUtil.checkInternetConn(context)){
							// Looks for an existing row with the same user_id, type and cmid.
							// Single quotes in type and cmid are doubled so they stay inside the
							// SQL literals. A non-empty result means update, otherwise insert.
							localAssignmentList = ApplicationUtil.getInstance().uploadListFromDB("assignment_marks", new String[]{"cmid"}, "user_id ='" + ApplicationUtil.userId + "' and type='" + String.valueOf(type).replace("'", "''") + "' and cmid='" + String.valueOf(cmid).replace("'", "''") + "'", context);
							if(localAssignmentList != null && !localAssignmentList.isEmpty()){
								// Update indexes follow ASSIGNMENT_UPDATE_QUERY, not the insert.
								// Indexes 14 to 16 are the WHERE keys user_id, cmid and type. The
								// insert puts cmid at 13 and user_id at 14.
								assignmentUpdateStmt.bindString(1, courseId);
								assignmentUpdateStmt.bindString(2, courseName);
								assignmentUpdateStmt.bindString(3, topicId);
								assignmentUpdateStmt.bindString(4, topicName);
								assignmentUpdateStmt.bindString(5, activityServerId);
								assignmentUpdateStmt.bindString(6, activityName);
								assignmentUpdateStmt.bindString(7, availableFrom);
								assignmentUpdateStmt.bindString(8, availableTill);
								assignmentUpdateStmt.bindString(9, userMarks);
								assignmentUpdateStmt.bindString(10, highestMarks);
								assignmentUpdateStmt.bindString(11, avgMarks);
								assignmentUpdateStmt.bindString(12, modificationTime);
								assignmentUpdateStmt.bindString(13, gradingTime);
								assignmentUpdateStmt.bindString(14, ApplicationUtil.userId);
								assignmentUpdateStmt.bindString(15, cmid);
								assignmentUpdateStmt.bindString(16, type);
								
								assignmentUpdateStmt.execute();
								// Clearing keeps the next row from inheriting a value from this
								// one.
								assignmentUpdateStmt.clearBindings();
							}else{
								assignmentInsertStmt.bindString(1, courseId);
								assignmentInsertStmt.bindString(2, courseName);
								assignmentInsertStmt.bindString(3, topicId);
								assignmentInsertStmt.bindString(4, topicName);
								assignmentInsertStmt.bindString(5, activityServerId);
								assignmentInsertStmt.bindString(6, activityName);
								assignmentInsertStmt.bindString(7, availableFrom);
								assignmentInsertStmt.bindString(8, availableTill);
								assignmentInsertStmt.bindString(9, userMarks);
								assignmentInsertStmt.bindString(10, highestMarks);
								assignmentInsertStmt.bindString(11, avgMarks);
								assignmentInsertStmt.bindString(12, modificationTime);
								assignmentInsertStmt.bindString(13, cmid);
								assignmentInsertStmt.bindString(14, ApplicationUtil.userId);
								assignmentInsertStmt.bindString(15, gradingTime);
								assignmentInsertStmt.bindString(16, type);
								
								assignmentInsertStmt.execute();
								assignmentInsertStmt.clearBindings();
							}
							result = true;
						}else{
							result = false;
							break;
						}
					}else{
						result = false;
						break;
					}
				}
				database2.setTransactionSuccessful();
			} catch(Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}			
			// Runs only after the transaction has ended, even when the loop stopped early, and it
			// walks the whole list, not just the rows that were saved. The type is compared
			// without regard to case. Types other than quiz or assignment produce no activity.
			if(isForSubscription){
				for (int i = 0; i < assignmentMarksListSize; i++) {
					String courseId = assignmentMarksList.get(i).getCourseID(),
							topicId = assignmentMarksList.get(i).getSectionID(),
							topicName ="" + assignmentMarksList.get(i).getSectionName(),
							activityServerId = assignmentMarksList.get(i).getServerid(),
							activityName = assignmentMarksList.get(i).getName(),
							modificationTime = assignmentMarksList.get(i).getModifiedtime();
					// The return value is not used.
					assignmentMarksList.get(i).getId();
					String type = assignmentMarksList.get(i).getType();
					if (type != null && type.equalsIgnoreCase("quiz")) {
						QuizSettings2 item = new QuizSettings2();
						item.topic = topicId;
						item.hint = modificationTime;
						item.remarks = topicName;
						item.quizServerId = activityServerId;
						item.courseId = courseId;
						item.name = activityName;
						NotificationEntity2 activityObj = ActivitySaver.getInstance().createActivity(QuizGradeActivity.class);
						if (activityObj != null) {
							activityObj.setType("QuizGradeActivity");
							activityObj.inputData(item, context);
							ActivityDispatcher.getInstance().dispatchActivity(activityObj);
						}
					} else if (type != null && type.equalsIgnoreCase("assignment")) {
						AssignmentGradeDTO item = new AssignmentGradeDTO();
						item.topicId = topicId;
						item.modifiedTime = modificationTime;
						item.topicName = topicName;
						item.serverId = activityServerId;
						item.courseId = courseId;
						item.name = activityName;
						NotificationEntity2 activityObj = ActivitySaver.getInstance().createActivity(AssignmentGradeActivity.class);
						if (activityObj != null) {
							activityObj.setType("AssignmentGradeActivity");
							activityObj.inputData(item, context);
							ActivityDispatcher.getInstance().dispatchActivity(activityObj);
						}
					}
				}
			}

			// These values are built, but this method never writes them to a table.
			ContentValues initialValues = new ContentValues();
			initialValues.put("service_name", context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL));
			initialValues.put("user_id", ApplicationUtil.userId);
			initialValues.put("checksum_value", checkSum);
			initialValues.put("status", "1");
			return result;
		} catch (Exception e) {
			throw e;
		} 
	}

	public synchronized boolean saveCourseUsers(CourseListResponse response, Context context)
			throws Exception {
		boolean result = false;
		try {
			// A value of 2 selects the completion statements, which also carry enrolment dates,
			// is_subscribed and hall_name.
			int xApplication=ApplicationUtil.checkApplicationDifferenceKey(context);
			if(logger==null){
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			int courseListSize = response.courses.size();
			ArrayList<String> serverIds = new ArrayList<>();
			final String COURSE_USERS_INSERT_QUERY_COMPLETION = "INSERT INTO course_user (" +
					" course_server_id,user_role,visible_status,user_id,user_course_enroll_startdate," +
					"user_course_enroll_enddate,is_subscribed, hall_name) VALUES ( " +
					"?, ?,?,?,?,?,?,?" +
					")";

			final String COURSE_USERS_UPDATE_QUERY_COMPLETION = "UPDATE course_user SET " +
					"user_role=?, visible_status=?,user_id=?," +
					"user_course_enroll_startdate=?,user_course_enroll_enddate=?," +
					"is_subscribed=?" +
					" , hall_name=? " +
					"where course_server_id= ?";
			
			final String COURSE_USERS_INSERT_QUERY = "INSERT INTO course_user (" +
					" course_server_id,user_role,visible_status,user_id) " +
					"VALUES ( " +
					"?, ?,?, ?" +
					")";

			final String COURSE_USERS_UPDATE_QUERY = "UPDATE course_user SET " +
					"user_role=?, visible_status=?, user_id=? " +
					"where course_server_id= ?";
			
			SQLiteStatement courseUsersInsertStmt, courseUsersUpdateStmt;
			ArrayList<ArrayList<String>> localCourseUserList;
			// Existing course ids are read once, before the transaction. serverIds is not updated
			// inside the loop, so it only reflects rows that existed before this call.
			localCourseUserList = ApplicationUtil.getInstance()
					.uploadListFromDB("course_user", new String[]{"course_server_id"}, null, context);
			
			if(localCourseUserList != null && !localCourseUserList.isEmpty())
				for(int j=0; j< localCourseUserList.size(); j++)
					serverIds.add(localCourseUserList.get(j).get(0));
										
			try {
				database2.beginTransactionNonExclusive();
				if(xApplication==2) {
					courseUsersInsertStmt = database2.compileStatement(COURSE_USERS_INSERT_QUERY_COMPLETION);
					courseUsersUpdateStmt = database2.compileStatement(COURSE_USERS_UPDATE_QUERY_COMPLETION);
				} else {
					courseUsersInsertStmt = database2.compileStatement(COURSE_USERS_INSERT_QUERY);
					courseUsersUpdateStmt = database2.compileStatement(COURSE_USERS_UPDATE_QUERY);
				}
				logger.info("course completion going to insert--> " + courseListSize +
						" time is===> " + ApplicationUtil.getDate());
				for(int i=0; i<courseListSize; i++){
					CourseListDTO course = response.courses.get(i);
					logger.info("course completion going to insert inside for loop --> " + i +
							" time is===> " + ApplicationUtil.getDate());
					// This has the same rule as the assignment loop. The first row with no token
					// or no connection stops the loop with result false, and the rows saved before
					// it are still committed.
					if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")){
						if(ApplicationUtil.checkInternetConn(context)){
							logger.warn( "course role and visible detail saved inside if");
							if (serverIds.contains(course.getCourseId())) {
								// A field that is null is skipped rather than bound. After
								// clearBindings, an unbound parameter is bound as SQL NULL.
								if(course.getUserRole()!=null)
									courseUsersUpdateStmt.bindString(1, "" + course.getUserRole());
								if(course.getCoursevisible() != null)
									courseUsersUpdateStmt.bindString(2, "" + course.getCoursevisible());
								if(course.getUserid()!=null)
									courseUsersUpdateStmt.bindString(3, "" + course.getUserid());
								// The index of course_server_id in the WHERE clause depends on the
								// statement. It is 4 in the short update and 8 in the completion
								// update.
								if (xApplication!=2) {
									if(course.getCourseId() != null)
										courseUsersUpdateStmt.bindString(4, "" + course.getCourseId());
								}else{
									if(course.getUserCourseEnrolStartDate() != null)
										courseUsersUpdateStmt.bindString(4, "" + course.getUserCourseEnrolStartDate());
									if(course.getUserCourseEnrolEndDate() != null)
										courseUsersUpdateStmt.bindString(5, "" + course.getUserCourseEnrolEndDate());
									if(course.getIsSubscribed()!=null)
										courseUsersUpdateStmt.bindString(6, "" + course.getIsSubscribed());

									if(course.getHallName()!=null)
										courseUsersUpdateStmt.bindString(7, "" + course.getHallName());
									if(course.getCourseId() != null)
										courseUsersUpdateStmt.bindString(8, "" + course.getCourseId());
								}
								courseUsersUpdateStmt.execute();
								courseUsersUpdateStmt.clearBindings();
							} else {
								if(course.getCourseId() != null)
									courseUsersInsertStmt.bindString(1, "" + course.getCourseId());
								if(course.getUserRole()!=null)
									courseUsersInsertStmt.bindString(2, "" + course.getUserRole());
								if(course.getCoursevisible() != null)
									courseUsersInsertStmt.bindString(3, "" + course.getCoursevisible());
								if(course.getUserid()!=null)
									courseUsersInsertStmt.bindString(4, "" + course.getUserid());

								// Indexes 5 to 8 exist only in the completion insert, so they are
								// bound only when xApplication is 2.
								if(xApplication==2){
									if (course.getUserCourseEnrolStartDate() != null)
										courseUsersInsertStmt.bindString(5, "" + course.getUserCourseEnrolStartDate());
									if (course.getUserCourseEnrolEndDate() != null)
										courseUsersInsertStmt.bindString(6, "" + course.getUserCourseEnrolEndDate());
									if (course.getIsSubscribed() != null)
										courseUsersInsertStmt.bindString(7, "" + course.getIsSubscribed());
									if (course.getHallName() != null)
										courseUsersInsertStmt.bindString(8, "" + course.getHallName());
								}
								courseUsersInsertStmt.execute();
								courseUsersInsertStmt.clearBindings();
							}
							result = true;
						}else{
							result = false;
							logger.warn("course role and visible detail not saved inside else");
							break;
						}
					}else{
						result = false;
						logger.warn("course role and visible detail not saved inside else");
						break;
					}
				}
				database2.setTransactionSuccessful();
			} catch(Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
			return result;
		} catch (Exception e) {
			throw e;
		} 
	}

	/**
	 * database2 is static, so closing and nulling it affects every DBAdapter instance. Calling
	 * this again is harmless because both handles are checked for null first.
	 */
	public void closeDatabase() {
		if (database2 != null) {
			database2.close();
			database2 = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper=null;
		}
	}

	public LinkedHashMap<String,ScrollDto> getBlockScrollMap(final String TABLE_NAME, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String topicId)
	{
		LinkedHashMap<String,ScrollDto> map=new LinkedHashMap<>();
		Cursor cursor = null;
		try
		{
			// Only TABLE_NAME, columns, selection and orderBy reach the query. selectionArgs,
			// groupBy and having are ignored, so selection must not contain "?" placeholders.
			cursor = readDatabase.query(TABLE_NAME,columns,selection,null,null,null,orderBy);
			if(cursor != null)
			{
				if(cursor.moveToFirst())
				{
					do
					{
						ScrollDto scrollDto=new ScrollDto();
						String blockId=cursor.getString(cursor.getColumnIndex("block_unique_id"));
						scrollDto.id=blockId;
						scrollDto.spendTime=0;
						scrollDto.scrollPosition=0;
						scrollDto.height=0;
						scrollDto.topPosition=0;
						scrollDto.bottomPosition=0;
						// A null or empty weightage gives 0. Non-numeric text throws, which ends
						// the loop and leads to the catch below.
						scrollDto.weightage = (cursor.getString(cursor.getColumnIndex("weightage")) != null && !cursor.getString(cursor.getColumnIndex("weightage")).isEmpty()) ? Double.parseDouble(cursor.getString(cursor.getColumnIndex("weightage"))): 0;
						// idle_time_spend and pause_in_second follow the same rule: null or empty
						// gives 0, and anything else is parsed as a long.
						scrollDto.idleTime = (cursor.getString(cursor.getColumnIndex("idle_time_spend")) != null && !cursor.getString(cursor.getColumnIndex("idle_time_spend")).isEmpty()) ? Long.parseLong(cursor.getString(cursor.getColumnIndex("idle_time_spend"))): 0;
						scrollDto.summery = (cursor.getString(cursor.getColumnIndex("summery")));
						scrollDto.pauseTime = (cursor.getString(cursor.getColumnIndex("pause_in_second")) != null && !cursor.getString(cursor.getColumnIndex("pause_in_second")).isEmpty()) ? Long.parseLong(cursor.getString(cursor.getColumnIndex("pause_in_second"))): 0;

						// The count result is read and discarded. videoCursor is never closed
						// here.
						if (!ApplicationUtil.checkApplicationPackage(ApplicationUtil.context)) {
							String videoQuery = "select count(file_name) from " +
									"content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id "
									+ " and blockmod.activity_type = content.mod_name) where content.topic_id= ? "
									+ "and blockmod.block_id=? "
									+ "and file_ext='video'";
							Cursor videoCursor = null;
							videoCursor = readDatabase.rawQuery(videoQuery, new String[]{String.valueOf(topicId), String.valueOf(blockId)});
							if (videoCursor != null && videoCursor.moveToFirst()) {
								videoCursor.getString(0);
							}
						}
						// LinkedHashMap keeps the cursor order. A repeated block_unique_id
						// replaces the earlier value but keeps its first position.
						map.put(blockId,scrollDto);

					}while (cursor.moveToNext());
				}

			}
			else
				System.out.println("cursor null");
		}
        catch (Exception e)
        {
        	// Errors are only logged. The caller gets whatever map entries were built before the
        	// failure, which may be an empty map.
        	ApplicationUtil.loggerInfo(e);
        }
		finally 
		{
			// The cursor is closed on both the normal path and the error path.
			if (cursor != null && !cursor.isClosed()) 
				cursor.close();
		}	
		return map;
	}

	public final String getAssignmentFile(String url, String fileName, String folderName) {
		String filePath = null;
		filePath = ApplicationUtil.getTalbevelAssignmentFolderPath() + File.separator + folderName;
		// The access token is sent as a query parameter on the download URL.
		String urlWithPrefix = url + "?forcedownload=1&token=" + ApplicationUtil.accessToken;
		File getMediaFile = new File(filePath, fileName);
		// A file that already exists locally is returned as it is and is never downloaded again.
		if (getMediaFile.exists()) {
			return getMediaFile.getAbsolutePath();
		} else {
			String path = ApplicationUtil.decodeImgToFile(urlWithPrefix, filePath, fileName);
			return path;
		}
	}

	/**
	 * Quotes a value as an SQL string literal for the where clauses built by hand below. Null
	 * becomes the literal 'null' through String.valueOf, not SQL NULL.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Syncs grades, submission state, attached files and download-queue rows for each entry in the
	 * array. The method is synchronized on this adapter, but the work runs on the static
	 * database2, which this lock does not cover across instances.
	 */
	public synchronized boolean saveAssignmentGrades(SubmissionInfo[] availableCourses,Context context) throws Exception {

        String assignment_grade_detail = "INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement;
        String assignment_grade_detail2 = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?";
        SQLiteStatement statement2 = null;

        ArrayList<String> assignmentIds = new ArrayList<String>();

        try {

            // Each block of prepared statements runs inside its own non-exclusive transaction. A
            // failure rolls back only that block, since endTransaction runs without
            // setTransactionSuccessful. Rows written earlier by other blocks stay committed.
            database2.beginTransactionNonExclusive();

            statement = database2.compileStatement(assignment_grade_detail);
            statement2 = database2.compileStatement(assignment_grade_detail2);

            // Grade rows are written only with a non-empty access token and a working connection.
            // The later steps run after this transaction whatever the outcome here, so
            // activities_users, assignment_submit, file and sync rows are still written offline.
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {

                    for (int i = 0; i < availableCourses.length; i++) {
                        ArrayList<AssignmentSubmission> assignmentSubmissionArrayList=availableCourses[i].getSubmissions();
                        if(assignmentSubmissionArrayList.size()>0) {

                            // Only the first submission in each list is used, here and in every
                            // later step. Other entries in the list are ignored.
                            assignmentIds.add(assignmentSubmissionArrayList.get(0).getTimeModified());

                            // The existence check decides between UPDATE and INSERT for this
                            // assignment and mod_name pair. The lookup does not filter by user,
                            // and neither does the UPDATE's where clause.
                            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id"},"mod_name=" + sqlValue(availableCourses[i].getModName()) + " and assignment_server_id=" + sqlValue(availableCourses[i].getAssignmentId()), context);
                            if (list!=null && !list.isEmpty()) {
                                statement2.bindString(1, "" + assignmentSubmissionArrayList.get(0).getAttemptNumber());
                                statement2.bindString(2, "" + assignmentSubmissionArrayList.get(0).getTimeCreated());
                                statement2.bindString(3, "" + assignmentSubmissionArrayList.get(0).getTimeModified());
                                statement2.bindString(4, "" + assignmentSubmissionArrayList.get(0).getSubmissionStatus());
                                statement2.bindString(5, "" + assignmentSubmissionArrayList.get(0).getGradingStatus());
                                statement2.bindString(6, "" + assignmentSubmissionArrayList.get(0).getOnlineText().getText());
                                // With no feedback, the four grade columns are bound to empty
                                // strings instead of null, so a later sync overwrites any earlier
                                // grade with blanks.
                                if (assignmentSubmissionArrayList.get(0).getFeedback()!=null ) {
                                    statement2.bindString(7, "" + assignmentSubmissionArrayList.get(0).getFeedback().getGrade());
                                    statement2.bindString(8, "" + assignmentSubmissionArrayList.get(0).getFeedback().getGradedOn());
                                    statement2.bindString(9, "" + assignmentSubmissionArrayList.get(0).getFeedback().getGradedBy());
                                    statement2.bindString(10, "" + assignmentSubmissionArrayList.get(0).getFeedback().getFeedbackComment());
                                }else{
                                    statement2.bindString(7, "");
                                    statement2.bindString(8, "");
                                    statement2.bindString(9, "");
                                    statement2.bindString(10, "");
                                }
                                statement2.bindString(11, "" + availableCourses[i].getAssignmentId());
                                statement2.bindString(12,""+availableCourses[i].getModName());

                                statement2.execute();
                                // Bindings are cleared after each execute, so values from one
                                // course can't leak into the next row of the reused statement.
                                statement2.clearBindings();
                            } else {
                                statement.bindString(1, "" + ApplicationUtil.userId);
                                statement.bindString(2, "" + availableCourses[i].getAssignmentId());
                                statement.bindString(3, "" + assignmentSubmissionArrayList.get(0).getAttemptNumber());
                                statement.bindString(4, "" + assignmentSubmissionArrayList.get(0).getTimeCreated());
                                statement.bindString(5, "" + assignmentSubmissionArrayList.get(0).getTimeModified());
                                statement.bindString(6, "" + assignmentSubmissionArrayList.get(0).getSubmissionStatus());
                                statement.bindString(7, "" + assignmentSubmissionArrayList.get(0).getGradingStatus());
                                statement.bindString(8, "" + assignmentSubmissionArrayList.get(0).getOnlineText().getText());
                                if (assignmentSubmissionArrayList.get(0).getFeedback()!=null) {
                                    statement.bindString(9, "" + assignmentSubmissionArrayList.get(0).getFeedback().getGrade());
                                    statement.bindString(10, "" + assignmentSubmissionArrayList.get(0).getFeedback().getGradedOn());
                                    statement.bindString(11, "" + assignmentSubmissionArrayList.get(0).getFeedback().getGradedBy());
                                    statement.bindString(12, "" + assignmentSubmissionArrayList.get(0).getFeedback().getFeedbackComment());
                                }else{
                                    statement.bindString(9, "");
                                    statement.bindString(10, "");
                                    statement.bindString(11, "");
                                    statement.bindString(12, "");
                                }
                                statement.bindString(13, "" + availableCourses[i].getModName());
                                statement.execute();
                                statement.clearBindings();

                            }
                        }
                    }
                }
            }

            database2.setTransactionSuccessful();

        } catch (Exception ex2) {
            // The exception is rethrown unchanged. The finally block ends the transaction first,
            // so the database is never left inside an open transaction.
            throw ex2;
        } finally {
            database2.endTransaction();
        }


        // Every entry with at least one submission gets a row in activities_users. submitstatus is
        // "1" only when the first submission's status is exactly "submitted", and "0" otherwise,
        // including null.
        for(int i=0;i< availableCourses.length;i++) {

            ArrayList<AssignmentSubmission> assignmentSubmissionArrayList = availableCourses[i].getSubmissions();

            if (assignmentSubmissionArrayList.size() > 0) {
                ContentValues contentValues = new ContentValues();
                log.logValue("course content sync ", "assignment grade value submit save data called for====> serverId--> " + availableCourses[i].getAssignmentId());
                contentValues.put("user_id", ApplicationUtil.userId);

                if (assignmentSubmissionArrayList.get(0).getSubmissionStatus()!=null && assignmentSubmissionArrayList.get(0).getSubmissionStatus().equals("submitted"))
                    contentValues.put("submitstatus", "1");
                else
                    contentValues.put("submitstatus", "0");

                ArrayList<ArrayList<String>> user_submit_assignment = new ArrayList<>();

                user_submit_assignment = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"},
                        "user_id = " + sqlValue(ApplicationUtil.userId) + " AND " + "server_id = " + sqlValue(availableCourses[i].getAssignmentId()) + " and mod_name=" + sqlValue(availableCourses[i].getModName()), context);

                if (user_submit_assignment!=null && !user_submit_assignment.isEmpty()) {
                    ApplicationUtil.getInstance().updateDataInDB("activities_users", contentValues, context,
                            "user_id = " + sqlValue(ApplicationUtil.userId) + " AND " + "server_id = " + sqlValue(availableCourses[i].getAssignmentId()) + " and mod_name=" + sqlValue(availableCourses[i].getModName()), null);
                } else {
                    // server_id is added only on insert. The update path matches on it in the
                    // where clause instead, so it never rewrites the key.
                    contentValues.put("server_id", availableCourses[i].getAssignmentId());
                    ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, contentValues, context);
                }
            }
        }

        // Builds one assignment_submit row per assignment from the first submission. is_submit and
        // status are always set to "1" here.
        for(int i=0;i< availableCourses.length;i++) {
            ArrayList<AssignmentSubmission> assignmentSubmissionArrayList = availableCourses[i].getSubmissions();
            if(assignmentSubmissionArrayList.size() > 0) {
                String submission_type = "";
                ArrayList<ArrayList<String>> topic_module_assignment1 = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"is_online_type", "is_file_type"}, "assignment_server_id=" + sqlValue(availableCourses[i].getAssignmentId()) + " and mod_name=" + sqlValue(availableCourses[i].getModName()), context);
                if (topic_module_assignment1 != null && !topic_module_assignment1.isEmpty()) {
                    // Each matching config row overwrites submission_type rather than adding to
                    // it, so only the last row that sets a type decides the stored value. With no
                    // matching rows, the type stays an empty string.
                    for (int j = 0; j < topic_module_assignment1.size(); j++) {
                        String type = topic_module_assignment1.get(j).get(0);
                        String file_type = topic_module_assignment1.get(j).get(1);
                        if (type != null && type.equals("true")) {
                            submission_type = "online_text" + "|||";
                        }
                        if (file_type != null && file_type.equals("true")) {
                            submission_type = "file";
                        }

                    }
                    // Only the online-text branch adds the "|||" suffix, so it is stripped here
                    // and "online_text|||" is stored as "online_text". A row that also has
                    // is_file_type "true" sets "file" after the online check, so "file" wins for
                    // that row.
                    if(submission_type.contains("|||"))
                        submission_type = submission_type.substring(0,submission_type.length()-3);
                }
                ContentValues contentValues = new ContentValues();
                String course_file_name="";

                ArrayList<UploadedFile> uploadedFileArrayList= assignmentSubmissionArrayList.get(0).getFiles();

                for(int j=0;j< uploadedFileArrayList.size();j++){
                    course_file_name=course_file_name+uploadedFileArrayList.get(j).getFileName()+"|||";
                }

                if (course_file_name!=null&&!course_file_name.equals("")) {
                    if(course_file_name.length()>3) {
                        // The joined names are trimmed of the final "|||" before decoding, so
                        // "a.pdf|||b.pdf|||" is stored as "a.pdf|||b.pdf", and a single file
                        // "a.pdf|||" becomes "a.pdf". If there are no files, no file_name column
                        // is written, and an existing row keeps its old value.
                        String file_name = URLDecoder.decode(course_file_name.substring(0, course_file_name.length() - 3), "UTF-8");
                        contentValues.put("file_name", file_name);
                    }
                }

                contentValues.put("user_id",ApplicationUtil.userId);
                contentValues.put("submit_id", assignmentSubmissionArrayList.get(0).getSubmissionId());
                contentValues.put("text",""+assignmentSubmissionArrayList.get(0).getOnlineText().getText());
                contentValues.put("mod_name",availableCourses[i].getModName());
                contentValues.put("type", submission_type);
                contentValues.put("available_time", assignmentSubmissionArrayList.get(0).getTimeModified());
                contentValues.put("is_submit", "1");
                contentValues.put("status", "1");

                ArrayList<ArrayList<String>> user_all_assignment = new ArrayList<>();

                user_all_assignment = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id","status"},
                        "user_id = " + sqlValue(ApplicationUtil.userId) + " AND " + "server_id = " + sqlValue(availableCourses[i].getAssignmentId()) + " and mod_name=" + sqlValue(availableCourses[i].getModName()), context);

                // Existing rows are updated when their status is null, blank, or anything other
                // than "0". A row whose status is exactly "0" is left untouched and only logged.
                // The update's where clause matches all rows for this user, server id and
                // mod_name, so one qualifying row updates every matching row.
                if (user_all_assignment!=null && !user_all_assignment.isEmpty()) {
                    for (int j = 0; j < user_all_assignment.size(); j++) {
                        String status = user_all_assignment.get(j).get(1);
                        if (status!=null && !status.equals("0"))
                            ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context,
                                    "user_id = " + sqlValue(ApplicationUtil.userId) + " AND " + "server_id = " + sqlValue(availableCourses[i].getAssignmentId()) + " and mod_name=" + sqlValue(availableCourses[i].getModName()), null);
                        else if(status==null) {
                            logger.warn("assignment module else for assignment status IS NULL === "+status);
                            ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context,
                                    "user_id = " + sqlValue(ApplicationUtil.userId) + " AND " + "server_id = " + sqlValue(availableCourses[i].getAssignmentId()) + " and mod_name=" + sqlValue(availableCourses[i].getModName()), null);
                        }
                        else{
                            logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+status);
                            if(status.trim().equals("")){
                                ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context,
                                        "user_id = " + sqlValue(ApplicationUtil.userId) + " AND " + "server_id = " + sqlValue(availableCourses[i].getAssignmentId()) + " and mod_name=" + sqlValue(availableCourses[i].getModName()), null);
                            }
                            else{
                                logger.warn("assignment module else for assignment status === "+status);
                            }

                        }
                    }

                } else {
                    logger.warn("assignment module else for assignment inside main else when no record are there");
                    // This repeats the status "1" already put above. The server_id is added only
                    // for a new row.
                    contentValues.put("status", "1");
                    contentValues.put("server_id", availableCourses[i].getAssignmentId());
                    ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, contentValues, context);

                }
            }

        }

        // save attachments in DB
        String assignment_grade_files1 = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";

        SQLiteStatement statement1;


        // A file row is identified by assignment, kind ("submission" or "feedback"), file id and
        // user. Only the url, size and name change on update.
        String assignment_grade_files3 = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
        SQLiteStatement statement3 = null;

        try{

            database2.beginTransactionNonExclusive();

            statement1 = database2.compileStatement(assignment_grade_files1);
            statement3 = database2.compileStatement(assignment_grade_files3);

            for(int i=0;i< availableCourses.length;i++) {

                ArrayList<AssignmentSubmission> assignmentSubmissionArrayList = availableCourses[i].getSubmissions();

                if (assignmentSubmissionArrayList.size() > 0) {

                    ArrayList<UploadedFile> uploadedFileArrayList = assignmentSubmissionArrayList.get(0).getFiles();

                    for (int j = 0; j < uploadedFileArrayList.size(); j++) {
                        // The existence lookup matches on assignment, kind and file id but not
                        // user, while the UPDATE also requires the user. So a row that exists for
                        // another user leads to an UPDATE that changes nothing for this user.
                        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files", new String[]{"assignment_server_id"},"assignment_server_id=" + sqlValue(availableCourses[i].getAssignmentId()) + " and module_file_type='submission' and file_id=" + sqlValue(uploadedFileArrayList.get(j).getFileId()), context);
                        if (list!=null && !list.isEmpty()) {

                            // "?forcedownload=1" is appended to every stored file url. The same
                            // suffixed form is used as the sync key for images, so the suffix must
                            // stay consistent across tables.
                            statement3.bindString(1, uploadedFileArrayList.get(j).getFileUrl()+"?forcedownload=1");
                            statement3.bindString(2, uploadedFileArrayList.get(j).getContentSize());
                            statement3.bindString(3, uploadedFileArrayList.get(j).getFileName());
                            statement3.bindString(4, availableCourses[i].getAssignmentId());
                            statement3.bindString(5, "submission");
                            statement3.bindString(6, uploadedFileArrayList.get(j).getFileId());
                            statement3.bindString(7, ApplicationUtil.userId);

                            statement3.execute();
                            statement3.clearBindings();

                        } else {

                            statement1.bindString(1, availableCourses[i].getAssignmentId());
                            statement1.bindString(2, "submission");
                            statement1.bindString(3, uploadedFileArrayList.get(j).getFileUrl()+"?forcedownload=1");
                            statement1.bindString(4, uploadedFileArrayList.get(j).getContentSize());
                            statement1.bindString(5, uploadedFileArrayList.get(j).getFileId());
                            statement1.bindString(6, uploadedFileArrayList.get(j).getFileName());
                            statement1.bindString(7, ApplicationUtil.userId);

                            statement1.execute();
                            statement1.clearBindings();

                        }

                    }

                }
            }
            database2.setTransactionSuccessful();

        } catch (
                Exception ex2) {
            throw ex2;
        } finally {
            database2.endTransaction();
        }

        // save submission file urls in sync_table for downloading
        for(int i=0;i< availableCourses.length;i++) {

            ArrayList<AssignmentSubmission> assignmentSubmissionArrayList = availableCourses[i].getSubmissions();

            if (assignmentSubmissionArrayList.size() > 0) {

                ArrayList<UploadedFile> uploadedFileArrayList = assignmentSubmissionArrayList.get(0).getFiles();

                for (int j = 0; j < uploadedFileArrayList.size(); j++) {
                    ContentValues contentValues = new ContentValues();

                    // Only the file name is used as the local name, so two attachments with the
                    // same name from different assignments map to the same local file and share
                    // one status.
                    File f = new File(basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, uploadedFileArrayList.get(j).getFileName());
                    if (f.exists()) {
                        log.logValue("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
                        contentValues.put("status", "1");
                    } else {
                        log.logValue("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
                        contentValues.put("status", "0");
                    }

                    contentValues.put("method", uploadedFileArrayList.get(j).getFileUrl() + "?forcedownload=1");
                    contentValues.put("name", uploadedFileArrayList.get(j).getFileName());
                    // "D" marks the row as a download rather than an upload in sync_table.
                    contentValues.put("is_upload", "D");
                    contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                    contentValues.put("total_file_size", uploadedFileArrayList.get(j).getContentSize());
                    contentValues.put("module_name", "submission");
                    // sync_table rows are keyed by file id together with module_name, so the same
                    // id may appear once as "submission" and once as "feedback".
                    ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "server_id=" + sqlValue(uploadedFileArrayList.get(j).getFileId()) + " and module_name='submission'", context);
                    log.logValue("course content sync ", "sync_table data server_id='" + uploadedFileArrayList.get(j).getFileId() + "' and method ='" + uploadedFileArrayList.get(j).getFileUrl() + "'");
                    if (list!=null && !list.isEmpty()) {
                        log.logValue("course content sync ", "sync_table data update");
                        ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValues, context, "server_id=" + sqlValue(uploadedFileArrayList.get(j).getFileId()) + " and module_name='submission'", null);
                    } else {
                        contentValues.put("server_id", uploadedFileArrayList.get(j).getFileId());
                        ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValues, context);
                    }
                }
            }
        }

        // save grader feedback files
        // save attachments in DB
        try{

            database2.beginTransactionNonExclusive();

            // The INSERT and UPDATE text is compiled again on the same database for the
            // feedback-file transaction. The earlier statement objects are only replaced here, not
            // closed.
            statement1 = database2.compileStatement(assignment_grade_files1);
            statement3 = database2.compileStatement(assignment_grade_files3);

            for(int i=0;i< availableCourses.length;i++) {
                ArrayList<AssignmentSubmission> assignmentSubmissionArrayList = availableCourses[i].getSubmissions();

                // Feedback files exist only when the first submission has feedback, so entries
                // without feedback are skipped entirely.
                if (assignmentSubmissionArrayList.size() > 0 && assignmentSubmissionArrayList.get(0)!=null && assignmentSubmissionArrayList.get(0).getFeedback()!=null) {
                    ArrayList<CourseFile> feedbackCourseFileArrayList = assignmentSubmissionArrayList.get(0).getFeedback().getFeedbackFiles();
                    for (int j = 0; j < feedbackCourseFileArrayList.size(); j++) {
                        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files", new String[]{"assignment_server_id"},"assignment_server_id=" + sqlValue(availableCourses[i].getAssignmentId()) + " and module_file_type='feedback' and file_id=" + sqlValue(feedbackCourseFileArrayList.get(j).getFileId()), context);
                        if (list!=null && !list.isEmpty()) {

                            statement3.bindString(1, feedbackCourseFileArrayList.get(j).getFileUrl()+"?forcedownload=1");
                            statement3.bindString(2, feedbackCourseFileArrayList.get(j).getContentSize());
                            statement3.bindString(3, feedbackCourseFileArrayList.get(j).getFileName());
                            statement3.bindString(4, availableCourses[i].getAssignmentId());
                            statement3.bindString(5, "feedback");
                            statement3.bindString(6, feedbackCourseFileArrayList.get(j).getFileId());
                            statement3.bindString(7, ApplicationUtil.userId);

                            statement3.execute();
                            statement3.clearBindings();
                        } else {

                            statement1.bindString(1, availableCourses[i].getAssignmentId());
                            statement1.bindString(2, "feedback");
                            statement1.bindString(3, feedbackCourseFileArrayList.get(j).getFileUrl()+"?forcedownload=1");
                            statement1.bindString(4, feedbackCourseFileArrayList.get(j).getContentSize());
                            statement1.bindString(5, feedbackCourseFileArrayList.get(j).getFileId());
                            statement1.bindString(6, feedbackCourseFileArrayList.get(j).getFileName());
                            statement1.bindString(7, ApplicationUtil.userId);

                            statement1.execute();
                            statement1.clearBindings();

                        }

                    }

                }
            }
            database2.setTransactionSuccessful();

        } catch (
                Exception ex2) {
            throw ex2;
        } finally {
            database2.endTransaction();
        }

        // save feedback file url in sync_table for downloading
        for(int i=0;i< availableCourses.length;i++) {

            ArrayList<AssignmentSubmission> assignmentSubmissionArrayList = availableCourses[i].getSubmissions();

            if (assignmentSubmissionArrayList.size() > 0 && assignmentSubmissionArrayList.get(0)!=null && assignmentSubmissionArrayList.get(0).getFeedback()!=null) {

                ArrayList<CourseFile> feedbackCourseFileArrayList = assignmentSubmissionArrayList.get(0).getFeedback().getFeedbackFiles();

                for (int j = 0; j < feedbackCourseFileArrayList.size(); j++) {
                    ContentValues contentValues = new ContentValues();

                    File f = new File(basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, feedbackCourseFileArrayList.get(j).getFileName());
                    if (f.exists()) {
                        log.logValue("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
                        contentValues.put("status", "1");
                    } else {
                        log.logValue("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
                        contentValues.put("status", "0");
                    }

                    contentValues.put("method", feedbackCourseFileArrayList.get(j).getFileUrl() + "?forcedownload=1");
                    contentValues.put("name", feedbackCourseFileArrayList.get(j).getFileName());
                    contentValues.put("is_upload", "D");
                    contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                    contentValues.put("total_file_size", feedbackCourseFileArrayList.get(j).getContentSize());
                    contentValues.put("module_name", "feedback");
                    ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "server_id=" + sqlValue(feedbackCourseFileArrayList.get(j).getFileId()) + " and module_name='feedback'", context);
                    log.logValue("course content sync ", "sync_table data server_id='" + feedbackCourseFileArrayList.get(j).getFileId() + "' and method ='" + feedbackCourseFileArrayList.get(j).getFileUrl() + "'");
                    if (list!=null && !list.isEmpty()) {
                        log.logValue("course content sync ", "sync_table data update");
                        ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValues, context, "server_id=" + sqlValue(feedbackCourseFileArrayList.get(j).getFileId()) + " and module_name='feedback'", null);
                    } else {
                        contentValues.put("server_id", feedbackCourseFileArrayList.get(j).getFileId());
                        ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValues, context);
                    }
                }
            }
        }

        // save online text image in sync table for downloading
        for(int i=0;i< availableCourses.length;i++) {

            ArrayList<AssignmentSubmission> assignmentSubmissionArrayList = availableCourses[i].getSubmissions();

            if (assignmentSubmissionArrayList.size() > 0 && assignmentSubmissionArrayList.get(0)!=null && assignmentSubmissionArrayList.get(0).getOnlineText()!=null) {

                ArrayList<FileAttachment> fileAttachmentArrayList = assignmentSubmissionArrayList.get(0).getOnlineText().getContentFiles();

                for (int j = 0; j < fileAttachmentArrayList.size(); j++) {

                    // The name taken from the url is still URL-encoded. It is decoded for the
                    // stored local_url and file_name, but the existence check below uses the raw
                    // name.
                    String name = ApplicationUtil.getImageFileName(fileAttachmentArrayList.get(j).getFileUrl());

                    String local_url = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(name, "UTF-8");
                    ContentValues contentValues = new ContentValues();
                    File f = new File(basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + name);
                    if (f.exists()) {
                        log.logValue("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
                        contentValues.put("status", "1");
                    } else {
                        log.logValue("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
                        contentValues.put("status", "0");
                    }

                    ContentValues contentValues1 = new ContentValues();
                    contentValues1.put("method", fileAttachmentArrayList.get(j).getFileUrl() + "?forcedownload=1");
                    contentValues1.put("local_url", local_url);
                    contentValues1.put("is_upload", "D");
                    // sync_image status is always written as "0", so every sync re-marks these
                    // images as pending, whether or not the file is present locally.
                    contentValues1.put("status", "0");
                    contentValues1.put("file_type", "image");
                    contentValues1.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                    contentValues1.put("file_name", URLDecoder.decode(name, "UTF-8"));
                    // Fixed course "1", topic 0 and question "0" are written for every
                    // online-assignment image, whatever assignment it came from.
                    contentValues1.put("course_id", "1");
                    contentValues1.put("topic_id", 0);
                    contentValues1.put("image_type", "online_assignment");
                    contentValues1.put("survey_question_id", "0");
                    contentValues1.put("total_size", fileAttachmentArrayList.get(j).getContentSize());

                    ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("sync_image", null, "method=" + sqlValue(fileAttachmentArrayList.get(j).getFileUrl() + "?forcedownload=1") + " and image_type = 'online_assignment'", context);
                    log.logValue("course content sync ", "sync_image data method='" + fileAttachmentArrayList.get(j).getFileUrl() + "?forcedownload=1' and image_type ='online_assignment'");
                    if (list!=null && !list.isEmpty()) {
                        log.logValue("course content sync ", "sync_image data update");
                        ApplicationUtil.getInstance().updateDataInDB("sync_image", contentValues1, context, "method=" + sqlValue(fileAttachmentArrayList.get(j).getFileUrl() + "?forcedownload=1") + " and image_type='online_assignment'", null);
                    } else {
                        ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, contentValues1, context);
                    }
                }
            }
        }
        // Returns true whenever no exception is thrown, including when the token or connection
        // check skipped the grade rows.
        return true;
    }

	/**
	 * This quotes a value as an SQL string literal, doubling any embedded quotes. A null argument
	 * becomes the quoted text 'null'.
	 */
	private static String sqlQuote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Each row is returned as a list of column strings in cursor order. Errors are logged and
	 * produce whatever rows were gathered so far, so an empty list can mean either no rows or a
	 * failure.
	 */
	public ArrayList<ArrayList<String>> queryList(String table, String[] coloumns, String where, String[] param, String groupBy, String having, String orderBy)
	{
		ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try
        {
			ArrayList<String> dataList2 = new ArrayList<String>();
			// Only table, columns and where are passed to the query. The remaining arguments of
			// this method do not affect the result.
			cursor = readDatabase.query(table, coloumns, where, null, null, null, null);
			if(cursor != null && cursor.moveToFirst())
			{
				do
				{
					dataList2 = new ArrayList<String>();
					for(int i = 0; i < cursor.getColumnCount(); i++)
					{
						dataList2.add(cursor.getString(i));
					}
					dataList.add(dataList2);
				}
				while(cursor.moveToNext());
			}
        }
		catch (Exception e)
        {
			ApplicationUtil.loggerInfo(e);
        }
		finally
		{
           if (cursor != null && !cursor.isClosed())
           {
               cursor.close();
           }
        }
		return dataList;
	}

	/**
	 * Create Country Table
	 */
	public synchronized void createCountryTable()
	{
		try
		{
			String craeteCountryTable = "CREATE TABLE IF NOT EXISTS  'country_data' ('server_id' VARCHAR  , 'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER PRIMARY KEY)";

			database2.execSQL(craeteCountryTable);
		} catch (SQLiteException e)
		{
			log.logException(e);
		} catch (Exception e)
		{
			log.logException(e);
		}
	}

	/**
	 * Same as rawQueryList.
	 */
	public ArrayList<ArrayList<String>> selectRecords(String query)
	{
		return rawQueryList(query);
	}

	/**
	 * Like rawQueryList, with the values of the query bound as selection arguments.
	 */
	public ArrayList<ArrayList<String>> rawQueryList(String query, String[] selectionArgs)
	{
		ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try
		{
			cursor = readDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToFirst())
			{
				do
				{
					ArrayList<String> row = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
					{
						row.add(cursor.getString(i));
					}
					dataList.add(row);
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			log.logException(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return dataList;
	}

	/**
	 * This runs a raw query on the shared read database and returns rows as string lists. A
	 * failure is logged, and an empty or partial list is returned.
	 */
	public ArrayList<ArrayList<String>> rawQueryList(String query)
	{
		ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
		Cursor cursor = null;
		try
		{
			ArrayList<String> dataList2 = new ArrayList<String>();

			cursor = readDatabase.rawQuery(query, null);
			if (cursor.moveToFirst())
			{
				do
				{
					dataList2 = new ArrayList<String>();

					for (int i = 0; i < cursor.getColumnCount(); i++)
					{
						dataList2.add(cursor.getString(i));
					}
					dataList.add(dataList2);
				}
				while (cursor.moveToNext());
			}

		}
		catch (Exception e)
		{
			log.logException(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return dataList;
	}
	
	/**
	 * Database helpers are created only when at least one of them is missing, and prepareDatabase
	 * runs on every call.
	 */
	public synchronized void createDatabase(Context context) throws IOException
	{
		String dbPath = basePath + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.DB_NAME;
		
		File dbFile = new File(dbPath);
		log.logValue("create database called === Db Adapter"," File Path ==== "+dbPath);
		
		
			log.logValue("create database called === Db Adapter"," createDataBaseAdapter File Exist");
			if(dbHelper != null && helper != null)
			{
				log.logValue("create database "," createDataBaseAdapter dbHelperReader/writer is not null");
			}
			else
			{
				dbHelper = new DatabaseHelper(context);
				helper = new DatabaseHelper(context);
				log.logValue("create database "," createDataBaseAdapter dbHelperReader/writer is null");
			}
			dbHelper.prepareDatabase(context);
			// Both shared static handles are cleared here. Every query or exec method dereferences
			// them, so they must be reassigned before the next database call.
			readDatabase = null;
			database2 = null;
			log.logValue("create database called === Db Adapter"," createDataBaseAdapter Outside if File Exist");
		
	}
	
	
	/**
	 * Like rawQueryList, except each row is keyed by column name. A duplicate column name keeps
	 * only the last value.
	 */
	public List<HashMap<String, String>> rawQueryMaps(String query)
	{
		List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		try
		{
			HashMap<String, String> dataList2 = null;
			cursor = readDatabase.rawQuery(query, null);
			if (cursor.moveToFirst())
			{
				do
				{
					dataList2 = new HashMap<String, String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
					{
						dataList2.put(cursor.getColumnName(i), cursor.getString(i));
					}
					dataList.add(dataList2);
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			log.logException(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return dataList;
	}

	/**
	 * Execute the SQl command
	 */
	public synchronized void execSql(String query)
	{

		try
		{
			database2.execSQL(query);

		}
		catch (Exception e)
		{
			log.logException(e);
		}

	}
	
	
	/**
	 * This syncs grades for a batch of assignment submissions. It runs five ordered steps: grade
	 * rows, per-user activity status, the submission record, submission files, feedback files, and
	 * finally graded and submitted counters. Exceptions propagate to the caller, and true is
	 * returned only if every step completed.
	 */
	/**
	 * Saves the grades of a course's submissions; same as saveAssignmentGrades with the module name
	 * and course id.
	 */
	public synchronized boolean saveAssignmentGradesWithCourse(SubmissionInfo[] submissionInfos, Context appContext, String mod_name, String assignCon_Id) throws Exception
	{
		return saveAssignmentGrades(submissionInfos, appContext, mod_name, assignCon_Id);
	}

	public synchronized boolean saveAssignmentGrades(SubmissionInfo[] submissionInfos, Context appContext, String mod_name, String assignCon_Id) throws Exception
	{
		// rows are matched and stored by mod_name; assignCon_Id is not used
		try
		{
			ArrayList<String> unixTimestampArray = new ArrayList<String>();
			try
			{
				// A non-exclusive transaction lets readers continue during the batch. All of its
				// inserts and updates commit together.
				database2.beginTransactionNonExclusive();
				String insertAssignmentGradingSQL = "INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statement = database2.compileStatement(insertAssignmentGradingSQL);

				String updateAssignmentGradingSQL = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and submit_user_id=?";
				SQLiteStatement statementUpdate = database2.compileStatement(updateAssignmentGradingSQL);
				// Without an access token, a connection, or with the sync service already running,
				// no grade rows are written. The transaction still commits empty, and the loops
				// after it run regardless.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(appContext) && !ApplicationUtil.checkServiceRunningStatus())
				{
					for (int g = 0; g < submissionInfos.length; g++)
					{
						ArrayList<AssignmentSubmission> subDetailDataList = submissionInfos[g].getSubmissions();
						if (subDetailDataList.size() > 0)
						{
							unixTimestampArray.add(subDetailDataList.get(0).getTimeModified());
							// The grade row is keyed by assignment, submitting user and mod_name. A
							// match updates the row; no match inserts a new one. Only the first
							// submission in each list is ever read.
							ArrayList<ArrayList<String>> uploadedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[] { "assignment_server_id" }, "mod_name=" + sqlQuote(mod_name) + " and assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and submit_user_id=" + sqlQuote(subDetailDataList.get(0).getUserId()), appContext);

							if (uploadedList != null && !uploadedList.isEmpty())
							{
								// The values are concatenated with "" so that null fields are
								// bound as the text "null" instead of failing bindString.
								statementUpdate.bindString(1, "" + subDetailDataList.get(0).getAttemptNumber());
								statementUpdate.bindString(2, "" + subDetailDataList.get(0).getTimeCreated());
								statementUpdate.bindString(3, "" + subDetailDataList.get(0).getTimeModified());
								statementUpdate.bindString(4, "" + subDetailDataList.get(0).getSubmissionStatus());
								statementUpdate.bindString(5, "" + subDetailDataList.get(0).getGradingStatus());
								statementUpdate.bindString(6, "" + subDetailDataList.get(0).getOnlineText().getText());
								if (subDetailDataList.get(0).getFeedback() != null)
								{
									statementUpdate.bindString(7, "" + subDetailDataList.get(0).getFeedback().getGrade());
									statementUpdate.bindString(8, "" + subDetailDataList.get(0).getFeedback().getGradedOn());
									statementUpdate.bindString(9, "" + subDetailDataList.get(0).getFeedback().getGradedBy());
									statementUpdate.bindString(10, "" + subDetailDataList.get(0).getFeedback().getFeedbackComment());
								}
								else
								{
									// Without feedback, the grade columns are cleared to empty
									// strings rather than keeping their previous values.
									statementUpdate.bindString(7, "");
									statementUpdate.bindString(8, "");
									statementUpdate.bindString(9, "");
									statementUpdate.bindString(10, "");
								}
								statementUpdate.bindString(11, "" + submissionInfos[g].getAssignmentId());
								// Java string concatenation turns a null mod_name into the text
								// "null", which is what sqlQuote matches in the mod_name filters
								// below, not SQL NULL.
								statementUpdate.bindString(12, "" + mod_name);
								statementUpdate.bindString(13, "" + subDetailDataList.get(0).getUserId());
								statementUpdate.execute();
								statementUpdate.clearBindings();
							}
							else
							{
								statement.bindString(1, "" + ApplicationUtil.userId);
								statement.bindString(2, "" + submissionInfos[g].getAssignmentId());
								statement.bindString(3, "" + subDetailDataList.get(0).getAttemptNumber());
								statement.bindString(4, "" + subDetailDataList.get(0).getTimeCreated());
								statement.bindString(5, "" + subDetailDataList.get(0).getTimeModified());
								statement.bindString(6, "" + subDetailDataList.get(0).getSubmissionStatus());
								statement.bindString(7, "" + subDetailDataList.get(0).getGradingStatus());
								statement.bindString(8, "" + subDetailDataList.get(0).getOnlineText().getText());
								if (subDetailDataList.get(0).getFeedback() != null)
								{
									statement.bindString(9, "" + subDetailDataList.get(0).getFeedback().getGrade());
									statement.bindString(10, "" + subDetailDataList.get(0).getFeedback().getGradedOn());
									statement.bindString(11, "" + subDetailDataList.get(0).getFeedback().getGradedBy());
									statement.bindString(12, "" + subDetailDataList.get(0).getFeedback().getFeedbackComment());
								}
								else
								{
									statement.bindString(9, "");
									statement.bindString(10, "");
									statement.bindString(11, "");
									statement.bindString(12, "");
								}
								statement.bindString(13, "" + mod_name);
								statement.bindString(14, "" + subDetailDataList.get(0).getUserId());
								statement.execute();
								statement.clearBindings();
							}

						}
					}

				}

				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				// endTransaction rolls back unless setTransactionSuccessful was reached. Any
				// exception thrown while binding or executing therefore discards every grade row
				// from this batch, and the rethrow skips all later steps.
				database2.endTransaction();
			}
			
			
			for (int i = 0; i < submissionInfos.length; i++)
			{
				ArrayList<AssignmentSubmission> subDetailDataList = submissionInfos[i].getSubmissions();
				if (subDetailDataList.size() > 0)
				{
					ContentValues cv = new ContentValues();
					log.logValue("course content sync ", "assignment grade value submit save data called for====> serverId--> " + submissionInfos[i].getAssignmentId());
						
					cv.put("user_id", ApplicationUtil.userId);
						// Only the exact status "submitted" counts as submitted. A null or any
						// other value is stored as 0.
						if (subDetailDataList.get(0).getSubmissionStatus() != null && subDetailDataList.get(0).getSubmissionStatus().equals("submitted"))
						{
							cv.put("submitstatus", "1");
						}
						else
						{
							cv.put("submitstatus", "0");
						}

						ArrayList<ArrayList<String>> uploadedList = new ArrayList<ArrayList<String>>();

						uploadedList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[] { "server_id" }, 
								"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name=" + sqlQuote(mod_name), appContext);

						// server_id is added only on insert. An update keeps the row's key and
						// changes only user_id and submitstatus.
						if (uploadedList == null || uploadedList.isEmpty())
						{
							cv.put("server_id", submissionInfos[i].getAssignmentId());
							
							ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cv, appContext);
						}
						else
						{
							ApplicationUtil.getInstance().updateDataInDB("activities_users", cv, appContext,
									"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name=" + sqlQuote(mod_name), null);
						}

	
					}
				}

				for (int g = 0; g < submissionInfos.length; g++)
				{
					ArrayList<AssignmentSubmission> submissionDetailData = submissionInfos[g].getSubmissions();
					if (submissionDetailData.size() > 0)
					{
					String subType = "";

					ArrayList<ArrayList<String>> subType1 = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[] { "is_online_type", "is_file_type" },
							"assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name=" + sqlQuote(mod_name), appContext);
					if (subType1 != null && !subType1.isEmpty())
					{
						String isOnlinetext="";
						String isFileType="";
						// When several config rows match, the last one wins, and within a row a
						// true is_file_type overrides online text. For example,
						// is_online_type=true with is_file_type=true gives "file".
						for (int cfg = 0; cfg < subType1.size(); cfg++)
						{
							 isOnlinetext = subType1.get(cfg).get(0);
							 isFileType = subType1.get(cfg).get(1);

							if (isOnlinetext != null && isOnlinetext.equals("true"))
							{
								subType = "online_text|||";
							}
							if (isFileType != null && isFileType.equals("true"))
							{
								subType = "file";
							}
						}
						// This strips the trailing separator, so "online_text|||" becomes
						// "online_text". The result is the submission type stored below.
						if (subType.contains("|||"))
						{
							subType = subType.substring(0, subType.length() - 3);
						}

					}

						ContentValues cv = new ContentValues();

						// file names of all attachments, joined by |||
						String fileName = "";
						ArrayList<UploadedFile> attachment = submissionDetailData.get(0).getFiles();
						for (int k = 0; k < attachment.size(); k++)
						{
							fileName = fileName + attachment.get(k).getFileName() + "|||";
						}
						// For example, files a.pdf and b.pdf build "a.pdf|||b.pdf|||", which is
						// trimmed to "a.pdf|||b.pdf" and URL-decoded as UTF-8. With no attachments
						// the string stays empty and file_name is not set at all.
						if (fileName != null && !fileName.equals("") && fileName.length() > 3)
						{
							fileName = fileName.substring(0, fileName.length() - 3);
							cv.put("file_name", URLDecoder.decode(fileName, "UTF-8"));
						}

						cv.put("user_id", ApplicationUtil.userId);
						cv.put("submit_id", submissionDetailData.get(0).getSubmissionId());
						cv.put("text", "" + submissionDetailData.get(0).getOnlineText().getText());
						cv.put("mod_name", "" + mod_name);
						cv.put("topic_id", (String) null);
						cv.put("type", subType);
						cv.put("available_time", submissionDetailData.get(0).getTimeModified());
						cv.put("is_submit", "1");
						cv.put("status", "1");
						cv.put("submit_user_id", submissionDetailData.get(0).getUserId());
						
						ArrayList<ArrayList<String>> uploadedListSubmitting = new ArrayList<ArrayList<String>>();
						uploadedListSubmitting = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[] { "server_id", "status" }, 
								"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name=" + sqlQuote(mod_name) + " and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), appContext);

						// When no row exists, a new submission row is inserted with status 1. This
						// is the only path that sets server_id.
						if (uploadedListSubmitting == null || uploadedListSubmitting.isEmpty())
						{
							logger.warn("assignment module else for assignment inside main else when no record are there");

							cv.put("status", "1");
							cv.put("server_id", submissionInfos[g].getAssignmentId());
							ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, cv, appContext);
						}
						else
						{
							for (int listCount = 0; listCount < uploadedListSubmitting.size(); listCount++)
							{
								String assignmentStatus =uploadedListSubmitting.get(listCount).get(1);
								
								// Existing rows are overwritten when status is null, blank, or
								// anything other than "0". A row with status "0" is left as it is
								// and only logged.
								if (assignmentStatus != null && !assignmentStatus.equals("0"))
								{
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, appContext,
											"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name=" + sqlQuote(mod_name) + " and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), null);
								}
								else if (assignmentStatus == null)
								{
									logger.warn("assignment module else for assignment status IS NULL === " + assignmentStatus);
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, appContext,
											"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name=" + sqlQuote(mod_name) + " and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), null);
								}
								else
								{
									logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + assignmentStatus);
									if (assignmentStatus.trim().equals(""))
									{
										ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, appContext,
												"user_id = " + sqlQuote(ApplicationUtil.userId) + " AND server_id = " + sqlQuote(submissionInfos[g].getAssignmentId()) + " and mod_name=" + sqlQuote(mod_name) + " and submit_user_id=" + sqlQuote(submissionDetailData.get(0).getUserId()), null);
									}
									else
									{
										logger.warn("assignment module else for assignment status === " + assignmentStatus);
									}
								}
							}
						}

					}

				}
			
		 	try
			{
				database2.beginTransactionNonExclusive();
				String insertAssignmentFilesSQL = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statement = database2.compileStatement(insertAssignmentFilesSQL);

				String updateAssignmentFilesSQL = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and user_id = ? and submit_user_id = ?";
				SQLiteStatement statementUpdate = database2.compileStatement(updateAssignmentFilesSQL);
				for (int g = 0; g < submissionInfos.length; g++)
				{
					ArrayList<AssignmentSubmission> subData = submissionInfos[g].getSubmissions();
					if (subData.size() > 0)
					{
						// The submission files for this assignment and submitter are deleted first
						// and then reinserted, so the stored set always mirrors the list just
						// received. Files the server no longer reports disappear.
						ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", "where assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and submit_user_id=" + sqlQuote(subData.get(0).getUserId()), appContext);
						ArrayList<UploadedFile> multipleFiles = subData.get(0).getFiles();
							for (int ht = 0; ht < multipleFiles.size(); ht++)
							{
								statement.bindString(1, submissionInfos[g].getAssignmentId());
								statement.bindString(2, "submission");
								// "?forcedownload=1" is appended to every stored file URL, so
								// readers get a download link rather than an inline view.
								statement.bindString(3, multipleFiles.get(ht).getFileUrl() + "?forcedownload=1");
								statement.bindString(4, multipleFiles.get(ht).getContentSize());
								// A null file id or name is stored as an empty string, because
								// bindString does not accept null.
								if (multipleFiles.get(ht).getFileId() != null)
								{
									statement.bindString(5, multipleFiles.get(ht).getFileId());
								}
								else
								{
									statement.bindString(5, "");
								}
								if (multipleFiles.get(ht).getFileName() != null)
								{
									statement.bindString(6, multipleFiles.get(ht).getFileName());
								}
								else
								{
									statement.bindString(6, "");
								}
								statement.bindString(7, ApplicationUtil.userId);
								statement.bindString(8, "" + subData.get(0).getUserId());
								statement.execute();
								statement.clearBindings();
							}

					}
				}

				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				database2.endTransaction();
			}

			try
			{
				database2.beginTransactionNonExclusive();
				String insertAssignmentFilesSQL = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statement = database2.compileStatement(insertAssignmentFilesSQL);

				String updateAssignmentFilesSQL = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and  user_id = ? and submit_user_id=?";
				SQLiteStatement statementUpdate = database2.compileStatement(updateAssignmentFilesSQL);
				for (int g = 0; g < submissionInfos.length; g++)
				{

					ArrayList<AssignmentSubmission> subData = submissionInfos[g].getSubmissions();
					if (subData.size() > 0)
					{
						// Feedback files are read only when the first submission and its feedback
						// are both present. Otherwise nothing is written for that assignment.
						if (subData.get(0) != null)
						{
							if (subData.get(0).getFeedback() != null)
							{
								ArrayList<CourseFile> multipleFilesfee = subData.get(0).getFeedback().getFeedbackFiles();
									for (int ht = 0; ht < multipleFilesfee.size(); ht++)
									{

										// Feedback files are upserted by assignment and file_id.
										// The existence check ignores submit_user_id, but the
										// update also filters on it, so a file_id already stored
										// for another submitter leads to an update that may touch
										// no row.
										ArrayList<ArrayList<String>> uploadedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files", new String[] { "assignment_server_id" }, "assignment_server_id=" + sqlQuote(submissionInfos[g].getAssignmentId()) + " and module_file_type='feedback' and file_id=" + sqlQuote(multipleFilesfee.get(ht).getFileId()), appContext);

										if (uploadedList != null && !uploadedList.isEmpty())
										{
											statementUpdate.bindString(1, multipleFilesfee.get(ht).getFileUrl() + "?forcedownload=1");
											statementUpdate.bindString(2, multipleFilesfee.get(ht).getContentSize());
											statementUpdate.bindString(3, multipleFilesfee.get(ht).getFileName());
											statementUpdate.bindString(4, multipleFilesfee.get(ht).getFileId());
											statementUpdate.bindString(5, submissionInfos[g].getAssignmentId());
											statementUpdate.bindString(6, "feedback");
											statementUpdate.bindString(7, ApplicationUtil.userId);
											statementUpdate.bindString(8, subData.get(0).getUserId());
											statementUpdate.execute();
											statementUpdate.clearBindings();
										}
										else
										{
											statement.bindString(1, submissionInfos[g].getAssignmentId());
											statement.bindString(2, "feedback");
											statement.bindString(3, multipleFilesfee.get(ht).getFileUrl() + "?forcedownload=1");
											statement.bindString(4, multipleFilesfee.get(ht).getContentSize());
											statement.bindString(5, multipleFilesfee.get(ht).getFileId());
											statement.bindString(6, multipleFilesfee.get(ht).getFileName());
											statement.bindString(7, ApplicationUtil.userId);
											statement.bindString(8, subData.get(0).getUserId());
											statement.execute();
											statement.clearBindings();
										}

									}

							}
						}
					}
				}

				database2.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				database2.endTransaction();
			}
		
			for (int i = 0; i < submissionInfos.length; i++)
			{

				// These two counts are per assignment across all submitters. The "Not graded"
				// count is written into the submitted column and the "Graded" count into the
				// graded column.
				String sqlNotGraded = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = " + sqlQuote(mod_name) + " and gradingstatus = 'Not graded'";

				int NumberOfActivitiesNotGraded = ApplicationUtil.getInstance().getCountDataFromQuery(sqlNotGraded, appContext);

				String sqlGraded = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = " + sqlQuote(mod_name) + " and gradingstatus = 'Graded'";

				int NumberOfActivitiesGraded = ApplicationUtil.getInstance().getCountDataFromQuery(sqlGraded, appContext);
				
				ContentValues cv = new ContentValues();

			
				
				cv.put("graded", "" + NumberOfActivitiesGraded);
					
				
				cv.put("submitted", "" + NumberOfActivitiesNotGraded);
				// When no activities_users row exists yet, the counts are inserted without
				// server_id or user_id.
				ArrayList<ArrayList<String>> activitiesList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", null, "server_id=" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = " + sqlQuote(mod_name), appContext);
				if (activitiesList != null && !activitiesList.isEmpty())
				{
					// update
					
					ApplicationUtil.getInstance().updateDataInDB("activities_users", cv, appContext, "server_id=" + sqlQuote(submissionInfos[i].getAssignmentId()) + " and mod_name = " + sqlQuote(mod_name), null);
						
					
				}
				else
				{
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cv, appContext);

				}

			}
		}
		catch (Exception e)
		{
			throw e;
		}
		return true;
	}

    /**
     * <p><b>This method to Query and return multiple Rows from Database</b></p>
     * @param DataBaseTableName String to hold SQL Database tables Name
     * @param columns String[] to Set Columns Name
     * @param whereClause String to Set Where Clause
     * @param whereArgs not used
     * @param groupBy not used
     * @param having not used
     * @param orderBy not used
     * @return All Data taken From Mobile Database as Array list
     */
    public ArrayList<ArrayList<String>> queryRows(String DataBaseTableName, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        Cursor c = null;
        ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
        ArrayList<String> itemValues;

        try {
            itemValues = new ArrayList<String>();
            // A null read database returns an empty list instead of throwing.
            if (readDatabase != null) {
                // whereArgs, groupBy, having and orderBy are ignored, so the where clause must
                // hold literal values and rows come back in database order.
                c = readDatabase.query(DataBaseTableName, columns, whereClause, null, null, null, null);

                if (c.moveToFirst()) {
                    do {
                        itemValues = new ArrayList<String>();
                        // Every column is read with getString, so numbers come back as text and
                        // SQL NULL as a null element.
                        for (int i = 0; i < c.getColumnCount(); i++) {
                            itemValues.add(c.getString(i));
                        }
                        values.add(itemValues);
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return values;
    }

    /**
     * <p><b>This method to Query and return First Row From Data, Mostly it will be String</b></p>
     * @param table String to set SQL database Table Name ex "question_image
     * @param columns String[] to set  Columns Name
     * @param selection String to set Where Clause
     * @return String after querying database
     */
    public String queryFirstString(String table, String[] columns, String selection) {
        Cursor c = null;
        String value = null;
        try {
            // There is no null check on readDatabase here; a null database throws inside the try
            // and null is returned.
            c = readDatabase.query(table, columns, selection, null, null, null, null);

            // Only column 0 of the first row is used; no row or an error gives null.
            if (c.moveToFirst()) {
                value = c.getString(0);
            }
        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return value;
    }

    /**
     * <p><b>This method to insert or update common attendance details from the given response</b></p>
     * @param attendanceResponse AttendanceResponse that holds the attendance details
     * @param context Context
     * @return true once the details are saved
     */
    public synchronized boolean syncAttendanceDetails(AttendanceResponse attendanceResponse, Context context) {
        try {
            if (null == logger) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<AttendanceDetail> attendanceDetails = new ArrayList<AttendanceDetail>();
            // The new list is replaced at once by the response's records; an empty list writes
            // nothing but still commits an empty transaction.
            attendanceDetails = attendanceResponse.getRecords();
            ArrayList<ArrayList<String>> listData = null;
            SQLiteStatement insertStatement;
            String insertQuery = "INSERT INTO common_attendance_detail ( group_server_id, " +
                    "course_server_id, security_code, attendance_time, attendance_status, lat_lng, " +
                    "student_id, is_remote, modified_time, is_validated, attendance_code, " +
                    "attendance_modified_time, teacher_id, is_deleted,is_sync) " +
                    "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement updateStatement;
            String updateQuery;

            // checkApplicationPackage picks the key used to match stored rows, with or without
            // teacher_id. It is called again for each record, so it must keep giving the same
            // answer during the loop.
            if (ApplicationUtil.checkApplicationPackage(context)) {
                // attendance_code and security_code are compared with COLLATE NOCASE, so codes
                // that differ only in letter case match the same stored row.
                updateQuery = "UPDATE common_attendance_detail SET attendance_status= ?, " +
                        "is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? " +
                        "where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and " +
                        "course_server_id= ? and student_id= ? and teacher_id= ?";
            } else {
                updateQuery = "UPDATE common_attendance_detail SET attendance_status= ?, " +
                        "is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? " +
                        "where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and " +
                        "course_server_id= ? and student_id= ?";
            }
            // Every insert and update below shares this one transaction, so any exception in the
            // loop leaves it unmarked and the endTransaction in finally rolls back the whole
            // batch, not just the failing record.
            database2.beginTransactionNonExclusive();
            insertStatement = database2.compileStatement(insertQuery);
            updateStatement = database2.compileStatement(updateQuery);

            for (int i = 0; i < attendanceDetails.size(); i++) {
                // The lookup key must match the WHERE clause of updateQuery: teacher_id is part of
                // both only in this package mode, so changing one without the other makes the
                // existence check and the update target different rows.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "common_attendance_detail", new String[]{"attendance_code",
                                    "attendance_modified_time"},
                            "attendance_code COLLATE NOCASE =" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getAttendanceCode()) + " and security_code COLLATE NOCASE =" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getSecurityCode()) +
                                    " and course_server_id=" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getCourseId()) + " and student_id=" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getStudentId()) +
                                    " and teacher_id=" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getTeacherId()),
                            context);
                } else {
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "common_attendance_detail", new String[]{"attendance_code",
                                    "attendance_modified_time"},
                            "attendance_code COLLATE NOCASE =" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getAttendanceCode()) + " and security_code COLLATE NOCASE =" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getSecurityCode()) +
                                    " and course_server_id=" + DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i)
                                    .getCourseId()) + " and student_id=" +
                                    DatabaseUtils.sqlEscapeString("" + attendanceDetails.get(i).getStudentId()), context);
                }

                // record already stored: update it
                if (listData != null && !listData.isEmpty()) {
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        // In this package mode a stored row is overwritten only when the teacher
                        // has validated the incoming record and it is strictly newer than the
                        // stored one; an equal timestamp counts as not newer.
                        if (attendanceDetails.get(i).getIsValidatedByTeacher() == 1 &&
                                attendanceDetails.get(i).getAttendanceModifiedDate() >
                                        Integer.parseInt(listData.get(0).get(1))) {
                            updateStatement.bindString(1, "" + attendanceDetails.get(i).getAttendanceStatus());
                            updateStatement.bindString(2, "" + attendanceDetails.get(i).getIsValidatedByTeacher());
                            updateStatement.bindString(3, "" + attendanceDetails.get(i).getAttendanceType());
                            updateStatement.bindString(4, "" + attendanceDetails.get(i).getIsDeleted());
                            updateStatement.bindString(5, "1");
                            updateStatement.bindString(6, "" + attendanceDetails.get(i).getAttendanceCode());
                            updateStatement.bindString(7, "" + attendanceDetails.get(i).getSecurityCode());
                            updateStatement.bindString(8, "" + attendanceDetails.get(i).getCourseId());
                            updateStatement.bindString(9, "" + attendanceDetails.get(i).getStudentId());
                            updateStatement.bindString(10, "" + attendanceDetails.get(i).getTeacherId());
                        }
                    } else {
                        // Outside that package mode there is no timestamp check; a validated or
                        // deleted incoming record always sets the values bound here.
                        if (attendanceDetails.get(i).getIsValidatedByTeacher() == 1 ||
                                attendanceDetails.get(i).getIsDeleted().equals("1")) {
                            updateStatement.bindString(1, "" + attendanceDetails.get(i).getAttendanceStatus());
                            updateStatement.bindString(2, "" + attendanceDetails.get(i).getIsValidatedByTeacher());
                            updateStatement.bindString(3, "" + attendanceDetails.get(i).getAttendanceType());
                            updateStatement.bindString(4, "" + attendanceDetails.get(i).getIsDeleted());
                            updateStatement.bindString(5, "1");
                            updateStatement.bindString(6, "" + attendanceDetails.get(i).getAttendanceCode());
                            updateStatement.bindString(7, "" + attendanceDetails.get(i).getSecurityCode());
                            updateStatement.bindString(8, "" + attendanceDetails.get(i).getCourseId());
                            updateStatement.bindString(9, "" + attendanceDetails.get(i).getStudentId());
                        }
                    }
                    updateStatement.execute();
                    updateStatement.clearBindings();
                } else { // new record: insert it
                    insertStatement.bindString(1, "" + attendanceDetails.get(i).getGroupId());
                    insertStatement.bindString(2, "" + attendanceDetails.get(i).getCourseId());
                    insertStatement.bindString(3, "" + attendanceDetails.get(i).getSecurityCode());
                    insertStatement.bindString(4, "" + attendanceDetails.get(i).getAttendanceDate());
                    insertStatement.bindString(5, "" + attendanceDetails.get(i).getAttendanceStatus());
                    insertStatement.bindString(6, "" + attendanceDetails.get(i).getLatLong());
                    insertStatement.bindString(7, "" + attendanceDetails.get(i).getStudentId());
                    insertStatement.bindString(8, "" + attendanceDetails.get(i).getAttendanceType());
                    // The same modified date is written to both modified_time and
                    // attendance_modified_time; the later freshness check reads
                    // attendance_modified_time.
                    insertStatement.bindString(9, "" + attendanceDetails.get(i).getAttendanceModifiedDate());
                    insertStatement.bindString(10, "" + attendanceDetails.get(i).getIsValidatedByTeacher());
                    insertStatement.bindString(11, "" + attendanceDetails.get(i).getAttendanceCode());
                    insertStatement.bindString(12, "" + attendanceDetails.get(i).getAttendanceModifiedDate());
                    insertStatement.bindString(13, "" + attendanceDetails.get(i).getTeacherId());
                    insertStatement.bindString(14, "" + attendanceDetails.get(i).getIsDeleted());
                    // Rows written from a server response are stored with is_sync set to "1".
                    insertStatement.bindString(15, "1");
                    insertStatement.execute();
                    insertStatement.clearBindings();
                }
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBadapter Exception", "" + e);
            // The exception is logged and rethrown, so callers see the failure after the rollback;
            // true is only returned when every record was written.
            throw e;
        } finally {
            // Always runs, so the transaction is ended even when the loop throws.
            database2.endTransaction();
        }
        return true;
    }

    /**
     * <p><b>This method to Query and return multiple Rows from Database</b></p>
     * @param TABLE_NAME String to hold SQL Database tables Name "ex statement"
     * @param FEEDS_COLUMNS String[] to Set Columns Name like {QUESTION_RECORD_UNIQUE_ID,QUESTION_RECORD_SUBJECT_ID}
     * @param WHERE_CLAUSE String to Set Where Clause ex QUESTION_STATEMENT_ID= ?
     * @param WHERE_ARGS not used
     */
    public ArrayList<ArrayList<String>> queryRowsStrict(String TABLE_NAME,
                                                        String[] FEEDS_COLUMNS, String WHERE_CLAUSE, String[] WHERE_ARGS,
                                                        String GROUP_BY, String HAVING, String ORDER_BY) {
        Cursor c = null;
        ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
        ArrayList<String> itemValues;

        try {
            itemValues = new ArrayList<String>();
            // Same as queryRows but without the null check on readDatabase; a null database is
            // logged and an empty list returned.
            c = readDatabase.query(TABLE_NAME, FEEDS_COLUMNS, WHERE_CLAUSE, null, null, null, null);

            if (c.moveToFirst()) {
                do {
                    itemValues = new ArrayList<String>();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        itemValues.add(c.getString(i));
                    }
                    values.add(itemValues);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return values;
    }

    /**
     * <p><b>This method to insert or update Student Attendance Data</b></p>
     * @param attendanceRecord AttendanceArrayListSerialized that holds the attendance records
     * @param _context Context of the application
     * @return boolean as success of failure of the operation
     * @throws Exception if any occur
     */
    public synchronized boolean saveStudentAttendance(AttendanceArrayListSerialized attendanceRecord,
                                                      Context _context) throws Exception {
        boolean isDataSaved = true;
        // A null list returns false without opening a transaction; a non-null list with no records
        // still returns true.
        if (null != attendanceRecord) {
            ArrayList<ArrayList<String>> listData = null;
            if (null == logger) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<AttendanceRecord> modelIntroductionStatements = new ArrayList<AttendanceRecord>();
            modelIntroductionStatements = attendanceRecord.getListDto();
            SQLiteStatement insertStatement;
            SQLiteStatement updateStatement;
            String insertQuery = "INSERT INTO attendance_detail_student ( attendance_uninque_id, teacher_userid, " +
                    "courseid, " +
                    "attendance_datetime, sync_status, attendanceStatus, attendanceOpenTime, wifi_id, " +
                    "teacher_open_wifiid, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            String updateQuery = "UPDATE attendance_detail_student SET attendanceStatus= ?, reason= ? " +
                    "where attendance_uninque_id=? and courseid= ?";

            try {
                // Non-exclusive, so other connections can still read while this batch of writes
                // runs.
                database2.beginTransactionNonExclusive();
                insertStatement = database2.compileStatement(insertQuery);
                updateStatement = database2.compileStatement(updateQuery);

                for (int i = 0; i < modelIntroductionStatements.size(); i++) {
                    // A stored row is found by attendance_uninque_id alone, while the update also
                    // needs courseid to match; a row with the same id under another course is
                    // found but not updated, and no insert is made.
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "attendance_detail_student", new String[]{"attendance_uninque_id"},
                            "attendance_uninque_id=" + DatabaseUtils.sqlEscapeString("" + modelIntroductionStatements.get(i).attendanceId),
                            _context);

                    // record already stored: update it
                    if (listData != null && !listData.isEmpty()) {
                        updateStatement.bindString(1, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        updateStatement.bindString(2, "" + modelIntroductionStatements.get(i).message);
                        updateStatement.bindString(3, "" + modelIntroductionStatements.get(i).attendanceId);
                        updateStatement.bindString(4, "" + modelIntroductionStatements.get(i).courseId);

                        updateStatement.execute();
                        updateStatement.clearBindings();
                    } else { // new record: insert it
                        insertStatement.bindString(1, "" + modelIntroductionStatements.get(i).attendanceId);
                        insertStatement.bindString(2, "" + modelIntroductionStatements.get(i).teacherUserId);
                        insertStatement.bindString(3, "" + modelIntroductionStatements.get(i).courseId);
                        insertStatement.bindString(4, "" + modelIntroductionStatements.get(i).attendanceDateTime);
                        insertStatement.bindString(5, "" + modelIntroductionStatements.get(i) != null ? "null" : "null");
                        insertStatement.bindString(6, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        insertStatement.bindString(7, "" + modelIntroductionStatements.get(i).attendanceOpenTime);
                        insertStatement.bindString(8, "" + modelIntroductionStatements.get(i).wifiId);
                        insertStatement.bindString(9, "" + modelIntroductionStatements.get(i).extraData);
                        insertStatement.bindString(10, "" + modelIntroductionStatements.get(i).message);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                }
                ContentValues contValues = new ContentValues();
                long timeStamp = ApplicationUtil.getCurrentUnixTime();
                // 3*24*60*60 = 259200 seconds, so the stored lasttimestamp is derived from the
                // time three days before now, e.g. 1000000 becomes 740800 before
                // getMidMoringTimeStamp adjusts it.
                timeStamp = Long.parseLong(ApplicationUtil.getMidMoringTimeStamp(timeStamp- (3*24*60*60)));
                contValues.put("value", timeStamp);
                // This configuration write is made before setTransactionSuccessful, so it is kept
                // only if every attendance record above was saved too.
                ApplicationUtil.getInstance().updateDataInDB("configuration", contValues, _context, "key = 'lasttimestamp'", null);
                database2.setTransactionSuccessful();
            } finally {
                database2.endTransaction();
            }
        } else {
            isDataSaved = false;
        }
        return isDataSaved;
    }

    /**
     * <p><b>This Method to query and store student block data to Hash Map</b></p>
     * @param DataBaseTableName String to hold SQL Database tables Name
     * @param columns String[] to Set Columns Name
     * @param whereClause String to Set Where Clause
     * @param whereArgs not used
     * @param groupBy not used
     * @param having not used
     * @param orderBy String to set order by Clause
     * @return MultiMap that contain block data mixed with save String
     */
    public MultiMap queryBlockMap(String DataBaseTableName, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        Cursor c = null;
        MultiMap multiValues = new MultiValueMap();

        try {
            // Unlike the other query helpers, orderBy is passed through here, so entries under
            // each key keep that order.
            c = readDatabase.query(DataBaseTableName, columns, whereClause, null, null, null, orderBy);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String uniqueIdVlaue = c.getString(c.getColumnIndex("block_unique_id"));
                        String block_nameVlaue = c.getString(c.getColumnIndex("block_name"));
                        String block_sequence = c.getString(c.getColumnIndex("sequence"));
                        // A missing or literal "null" sequence is stored as "0" so every joined
                        // value has four parts.
                        if (block_sequence == null || block_sequence.equals("null")) {
                            block_sequence = "0";
                        }
                        String block_serverId = c.getString(c.getColumnIndex("block_server_id"));
                        // The parent id is taken by position, so the second requested column must
                        // be the parent server id; the other values are looked up by name.
                        String parentServerId = c.getString(1);
                        // Values are joined with "#,#" and grouped under the parent id; a parent
                        // with several blocks gets several entries under one key.
                        multiValues.put(parentServerId, uniqueIdVlaue + "#,#" +
                                block_nameVlaue + "#,#" + block_sequence + "#,#" +
                                block_serverId);
                    } while (c.moveToNext());
                }
            } else {
                System.out.println("cursor null");
            }

        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return multiValues;
    }

    /**
     * <p><b>This method to query database and return data as int</b></p>
     * @param Query String to hold SQL Database Query
     * @return int from the first column of the first row, 0 if there is none or on error
     */
    public int queryInt(String Query) {
        Cursor c = null;
        int count = 0;
        try {
            // The query string is run as given with no arguments, so any values must already be in
            // it.
            c = readDatabase.rawQuery(Query, null);
            if (c.moveToFirst()) {
                // Only the first column of the first row is read; an empty result or any error
                // gives 0.
                count = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            // On an error the cursor is closed here, since the close in the try is skipped.
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * <p><b>This method to insert or update teacher side Attendance Data</b></p>
     * @param teacherAttendanceList AttendanceTeacherArrayListSerialized that holds the attendance records
     * @param _context Context of the application
     * @return boolean as success of failure of the operation
     * @throws Exception if any occur
     */
    public synchronized boolean saveTeacherAttendance(
            AttendanceTeacherArrayListSerialized teacherAttendanceList, Context _context) throws Exception {
        boolean isDataSaved = true;
        if (null != teacherAttendanceList) {
            ArrayList<ArrayList<String>> listData = null;
            if (null == logger) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<String[]> finalValues = new ArrayList<String[]>();
            ArrayList<StudentAttendance> modelIntroductionStatements = new ArrayList<StudentAttendance>();
            // The list is taken directly from the serialized object; a null teacherAttendance
            // field throws when the loop reads its size.
            modelIntroductionStatements = teacherAttendanceList.records;
            SQLiteStatement insertStmnt;
            SQLiteStatement updateStmnt;
            String InsertQuery = "INSERT INTO attendance_detail ( " +
                    "attendance_uninque_id, student_userid, " +
                    "courseid, update_status, sync_status, attendanceStatus, attendanceOpenTime, " +
                    "attendanceDate, student_wifi_id, reason" + ") VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            String updateQuery = "UPDATE attendance_detail SET attendanceStatus= ?, reason= ? " +
                    "where attendance_uninque_id=? and courseid= ? and student_userid= ?";

            try {
                database2.beginTransactionNonExclusive();
                insertStmnt = database2.compileStatement(InsertQuery);
                updateStmnt = database2.compileStatement(updateQuery);

                for (int i = 0; i < modelIntroductionStatements.size(); i++) {
                    // The existence check matches on attendance id and student, the same pair the
                    // update uses together with courseid.
                    listData = ApplicationUtil.getInstance().uploadListFromDB(
                            "attendance_detail", new String[]{"attendance_uninque_id"},
                            "attendance_uninque_id=" + DatabaseUtils.sqlEscapeString("" + modelIntroductionStatements.get(i).attendanceId)
                                    + " and student_userid=" + DatabaseUtils.sqlEscapeString("" + modelIntroductionStatements.get(i).studentUserId),
                            _context);

                    // An existing row keeps its other columns; only attendanceStatus and reason
                    // are changed.
                    if (listData != null && !listData.isEmpty()) {
                        updateStmnt.bindString(1, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        updateStmnt.bindString(2, "" + modelIntroductionStatements.get(i).reason);
                        updateStmnt.bindString(3, "" + modelIntroductionStatements.get(i).attendanceId);
                        updateStmnt.bindString(4, "" + modelIntroductionStatements.get(i).courseId);
                        updateStmnt.bindString(5, "" + modelIntroductionStatements.get(i).studentUserId);

                        updateStmnt.execute();
                        updateStmnt.clearBindings();
                    } else {
                        insertStmnt.bindString(1, "" + modelIntroductionStatements.get(i).attendanceId);
                        insertStmnt.bindString(2, "" + modelIntroductionStatements.get(i).studentUserId);
                        insertStmnt.bindString(3, "" + modelIntroductionStatements.get(i).courseId);
                        insertStmnt.bindString(4, "" + modelIntroductionStatements.get(i) != null ? "null" : "null");
                        insertStmnt.bindString(5, "" + modelIntroductionStatements.get(i) != null ? "null" : "null");
                        insertStmnt.bindString(6, "" + modelIntroductionStatements.get(i).attendanceStatus);
                        insertStmnt.bindString(7, "" + modelIntroductionStatements.get(i).attendanceOpenTime);
                        insertStmnt.bindString(8, "" + modelIntroductionStatements.get(i).attendanceDate);
                        insertStmnt.bindString(9, "" + modelIntroductionStatements.get(i).studentWifiId);
                        insertStmnt.bindString(10, "" + modelIntroductionStatements.get(i).reason);
                        insertStmnt.execute();
                        insertStmnt.clearBindings();
                    }
                }
                database2.setTransactionSuccessful();
            } finally {
                database2.endTransaction();
            }
        } else {
            isDataSaved = false;
        }
        return isDataSaved;
    }

    /**
     * <p><b>This method to Query and return multiple Rows from Database, column 18 of each row is
     * also kept as image bytes in ApplicationUtil.ImageArray</b></p>
     * @param TABLE_NAME String to hold SQL Database tables Name "ex statement"
     * @param FEEDS_COLUMNS String[] to Set Columns Name like {QUESTION_RECORD_UNIQUE_ID,QUESTION_RECORD_SUBJECT_ID}
     * @param WHERE_CLAUSE String to Set Where Clause ex QUESTION_STATEMENT_ID= ?
     * @param WHERE_ARGS not used
     */
    public ArrayList<ArrayList<String>> queryRowsCachingImage(String TABLE_NAME,
                                                              String[] FEEDS_COLUMNS, String WHERE_CLAUSE, String[] WHERE_ARGS,
                                                              String GROUP_BY, String HAVING, String ORDER_BY) {
        Cursor c = null;
        ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
        ArrayList<String> itemValues;

        try {
            itemValues = new ArrayList<String>();
            c = readDatabase.query(TABLE_NAME, FEEDS_COLUMNS, WHERE_CLAUSE, null, null, null, null);

            if (c.moveToFirst()) {
                do {
                    itemValues = new ArrayList<String>();
                    // Every column is still added as a string, including column 18, so each row
                    // list keeps the full column count.
                    for (int i = 0; i < c.getColumnCount(); i++) {

                        itemValues.add(c.getString(i));

                        // Column 18 is also read as a blob into the shared
                        // ApplicationUtil.ImageArray; with several rows only the last row's bytes
                        // remain there.
                        if (i == 18) {
                            ApplicationUtil.ImageArray = c.getBlob(i);
                        }
                    }
                    values.add(itemValues);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            log.logException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();

            }
        }
        return values;
    }

	public synchronized boolean saveAwards(BadgeResponse data,
										   Context context) throws Exception {

		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<BadgeDetail> list = new ArrayList<BadgeDetail>();

			list = data.getData();
			database2.beginTransactionNonExclusive();

			SQLiteStatement insert = database2.compileStatement(
					"INSERT INTO award_and_achievement ( uninque_id, uniquehash, dateissued, dateexpire, visible, " +
							"name, description, timecreated, usercreated, usercreatername,issuername,issuerurl," +
							"badgeexpiry,courseid,badgesubject,badgestatus,badgeImageUrl,criteria,badgeLogoName, user_id, evidance)" +
							" VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
			SQLiteStatement statement = database2.compileStatement(
					"UPDATE award_and_achievement SET uniquehash=?, dateissued=?, dateexpire=?, visible=?, " +
							"name=?, description=?, timecreated=?, usercreated=?, " +
							"usercreatername=?,issuername=?,issuerurl=?,badgeexpiry=?,courseid=?,badgesubject=?," +
							"badgestatus=?,badgeImageUrl=?,criteria=?,badgeLogoName=?, user_id=?, evidance=? " +
							"where uninque_id=? ");

			for (int i = 0; i < list.size(); i++) {

				String criteria = "";
				// The criteria entries are joined with no separator, so the list ["a", "b"] is
				// stored as "ab".
				for (int j = 0; j < data.getData().get(i).getCriteria().size(); j++) {
					criteria = criteria + data.getData().get(i).getCriteria().get(j);
				}

				ArrayList<ArrayList<String>> getAward = ((ApplicationUtil)
						ApplicationUtil.getInstance()).uploadListFromDB("award_and_achievement",
						new String[]{"uninque_id"},
						"uninque_id"
								+ "=" + DatabaseUtils.sqlEscapeString("" + data.getData().get(i).getId()), context);

				// A row is inserted only when no award with this id exists yet. Otherwise the
				// existing row is overwritten in place, so calling this twice with the same
				// response leaves one row per id.
				if (getAward == null || getAward.isEmpty()) {

					// Every value is prefixed with "" + so that bindString never receives null. A
					// null field is stored as the text "null" instead.
					insert.bindString(1, ""+data.getData().get(i).getId());
					insert.bindString(2, ""+data.getData().get(i).getUniqueHash());
					insert.bindString(3, ""+data.getData().get(i).getDateIssued());
					insert.bindString(4, ""+data.getData().get(i).getDateExpire());
					insert.bindString(5, ""+data.getData().get(i).getVisible());
					insert.bindString(6, ""+data.getData().get(i).getName());
					insert.bindString(7, ""+data.getData().get(i).getDescription());
					insert.bindString(8, ""+data.getData().get(i).getTimeCreated());
					insert.bindString(9, ""+data.getData().get(i).getUserCreated());
					insert.bindString(10, ""+data.getData().get(i).getUserCreatorName());
					insert.bindString(11, ""+data.getData().get(i).getIssuerName());
					insert.bindString(12, ""+data.getData().get(i).getIssuerUrl());
					insert.bindString(13, ""+data.getData().get(i).getBadgeExpiry());
					insert.bindString(14, ""+data.getData().get(i).getCourseId());
					insert.bindString(15, ""+data.getData().get(i).getBadgeSubject());
					insert.bindString(16, ""+data.getData().get(i).getBadgeStatus());
					insert.bindString(17, ""+data.getData().get(i).getFilePath());
					insert.bindString(18, criteria);
					// The logo name is "<id>_<fileName>", for example id 7 and "star.png" give
					// "7_star.png". The same name is built for the image file and the sync_image
					// row below, and these must stay identical so that the download lands where
					// the award row points.
					insert.bindString(19, ""+data.getData().get(i).getId() + "_" + data.getData().get(i)
							.getFileName());
					insert.bindString(20, ""+ApplicationUtil.userId);
					insert.bindString(21, ""+data.getData().get(i).getEvidence());


					insert.execute();
					// Clearing the bindings lets the same compiled statement be reused for the
					// next award without carrying over old values.
					insert.clearBindings();

				} else {
					statement.bindString(1, ""+data.getData().get(i).getUniqueHash());
					statement.bindString(2, ""+data.getData().get(i).getDateIssued());
					statement.bindString(3, ""+data.getData().get(i).getDateExpire());
					statement.bindString(4, ""+data.getData().get(i).getVisible());
					statement.bindString(5, ""+data.getData().get(i).getName());
					statement.bindString(6, ""+data.getData().get(i).getDescription());
					statement.bindString(7, ""+data.getData().get(i).getTimeCreated());
					statement.bindString(8, ""+data.getData().get(i).getUserCreated());
					statement.bindString(9, ""+data.getData().get(i).getUserCreatorName());
					statement.bindString(10, ""+data.getData().get(i).getIssuerName());
					statement.bindString(11, ""+data.getData().get(i).getIssuerUrl());
					statement.bindString(12, ""+data.getData().get(i).getBadgeExpiry());
					statement.bindString(13, ""+data.getData().get(i).getCourseId());
					statement.bindString(14, ""+data.getData().get(i).getBadgeSubject());
					statement.bindString(15, ""+data.getData().get(i).getBadgeStatus());
					statement.bindString(16, ""+data.getData().get(i).getFilePath());
					statement.bindString(17, criteria);
					// Unlike the insert path, this value has no leading "" +, so a null id becomes
					// the text "null" by string concatenation and bindString still receives a
					// non-null string.
					statement.bindString(18, data.getData().get(i).getId() + "_" + data.getData().get(i)
							.getFileName());
					statement.bindString(19, ""+ApplicationUtil.userId);
					statement.bindString(20, ""+data.getData().get(i).getEvidence());
					statement.bindString(21, ""+data.getData().get(i).getId());
					statement.execute();
					statement.clearBindings();
				}

			}

			// The transaction is marked successful before the image loop below runs, but it is
			// only ended in the finally block. An exception while writing sync_image rows
			// therefore still commits the award rows, and those image writes run inside the
			// still-open transaction.
			database2.setTransactionSuccessful();

			for (int i = 0; i < list.size(); i++) {

				// Awards without a file name are kept in award_and_achievement but get no
				// sync_image row, so no image download is queued for them.
				if(data.getData().get(i).getFileName() != null) {
					String localPath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + data.getData().get(i).getId() + "_" + data.getData().get(i).getFileName();

					ContentValues values = new ContentValues();
					File newFile = new File(basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + data.getData().get(i).getId() + "_" + data.getData().get(i).getFileName());
					// The status is set to "1" if the image already exists under basePath and to
					// "0" otherwise. This ContentValues object is never written anywhere in the
					// shown code.
					if (newFile.exists()) {
						log.logValue("award image sync ", "Fileeee-->checkFileStatus-----> update to 1");
						values.put("status", "1");
					} else {
						log.logValue("award image sync ", "Fileeee-->checkFileStatus-----> update to 0");
						values.put("status", "0");
					}

					ContentValues onlineContentValues = new ContentValues();
					onlineContentValues.put("method", data.getData().get(i).getFilePath() + "?forcedownload=1");
					onlineContentValues.put("local_url", localPath);
					onlineContentValues.put("is_upload", "D");
					// The download row always starts with status "0" and is_upload "D", even when
					// the file already exists locally, because the update below overwrites any
					// earlier status.
					onlineContentValues.put("status", "0");
					onlineContentValues.put("file_type", "image");
					onlineContentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					// The file name is URL-decoded here, while localPath and the award row keep
					// the raw name. A name such as "a%20b.png" is therefore recorded as "a b.png"
					// only in this column.
					onlineContentValues.put("file_name", URLDecoder.decode(data.getData().get(i).getId() + "_" + data.getData().get(i).getFileName(), "UTF-8"));
					onlineContentValues.put("course_id", "1");
					onlineContentValues.put("topic_id", 0);
					onlineContentValues.put("image_type", "award");
					onlineContentValues.put("total_size", data.getData().get(i).getImageSizes());
					//SAVE DATA IN SYNC IMAGE TABLE
					ArrayList<ArrayList<String>> getData = ((ApplicationUtil)
							ApplicationUtil.getInstance()).uploadListFromDB("sync_image",
							null,
							"method"
									+ "=" + DatabaseUtils.sqlEscapeString(data.getData().get(i).getFilePath() + "?forcedownload=1") + " and " + "image_type" + " = 'award'", context);

					log.logValue("award image ", "sync_image data method='" + data.getData().get(i).getFilePath() + "?forcedownload=1' and " + "image_type" + " ='online_assignment'");

					// sync_image rows are matched on the download URL and the image_type 'award',
					// so a repeated sync updates the queued download instead of adding a duplicate
					// row.
					if (getData != null && !getData.isEmpty()) {
						log.logValue("award image ", "sync_image data update");
						((ApplicationUtil) ApplicationUtil.getInstance()).updateDataInDB("sync_image", onlineContentValues, context, "method"
								+ "=" + DatabaseUtils.sqlEscapeString(data.getData().get(i).getFilePath() + "?forcedownload=1") + " and " + "image_type" + "='award'", null);
					} else {
						((ApplicationUtil) ApplicationUtil
								.getInstance()).saveCourseInDB("sync_image",
								null, onlineContentValues, context);
					}
				} else {
					logger.debug("award doesn't have the URL");
				}
			}

		} catch (Exception e) {
			throw e;
		} finally {
			// endTransaction runs on every path. It commits only if setTransactionSuccessful was
			// reached, so a failure in the first loop rolls back every award written in this call.
			database2.endTransaction();
		}

		return true;
	}



	/**
	 * Sends a local broadcast for the given action with message type chat.
	 */
	public final void sendChatBroadcast(String action, Context context) {
		Bundle bundle = new Bundle();
		Intent broadcast = new Intent(action);
		broadcast.setAction(action);
		String mMessageType = "chat";
		bundle.putString("type", mMessageType);
		broadcast.putExtras(bundle);
		// The bundle carries type "chat", and the same action string is used both for the Intent
		// constructor and for setAction.
		LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
	}

	/**
	 * If the URL has no recognisable extension, or the lookup throws, the result is "." followed
	 * by an empty string, that is just ".".
	 */
	public final String getFileExtension(String url) {
		String extension;
		try {
			extension = MimeTypeMap.getFileExtensionFromUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
			extension = "";
		}
		return "." + extension;
	}

	/**
	 * This method returns false only when the array is null. Any database failure is rethrown
	 * after the transaction has been rolled back.
	 */
	public synchronized boolean saveBlockActivities(BlockActivityArrayDtoSerialized blockActivityArray, Context context) throws Exception {
		boolean isUpdated = false;

		if (blockActivityArray != null) {
			try {
				if (logger == null) {
					logger = Logger.getLogger(ApplicationUtil.class);
				}

				ArrayList<BlockActivity> list = new ArrayList<BlockActivity>();

				list = blockActivityArray.getListDto();
				database2.beginTransactionNonExclusive();

				SQLiteStatement insert = database2.compileStatement(
						"INSERT INTO block_module ( "
								+ "block_id, "
								+ "topic_id, "
								+ "activity_id, "
								+ "activity_type, "
								+ "timestamp"
								+ ") VALUES ( ?, ?, ?, ?, ?)");
				SQLiteStatement statement = database2.compileStatement(
						"UPDATE block_module SET "
								+ "topic_id= ?, "
								+ "timestamp= ? where "
								+ "block_id=? and "
								+ "activity_type= ? and "
								+ "activity_id= ?");

				for (int i = 0; i < list.size(); i++) {
					// The existence check matches only on activity_id and activity_type, while the
					// UPDATE also filters on block_id. If the block_id changes for an existing
					// activity, neither statement writes a row.
					ArrayList<ArrayList<String>> getActivity = ApplicationUtil.getInstance().uploadListFromDB("block_module",
							new String[]{"activity_id"},
							"activity_id"
									+ "=" + DatabaseUtils.sqlEscapeString("" + list.get(i).getActivityId()) + " and "
									+ "activity_type"
									+ "=" + DatabaseUtils.sqlEscapeString("" + list.get(i).getActivityType()), context);

					if (getActivity == null || getActivity.isEmpty()) {

						insert.bindString(1, "" + list.get(i).getBlockId());
						insert.bindString(2, "" + list.get(i).getTopicId());
						insert.bindString(3, "" + list.get(i).getActivityId());
						insert.bindString(4, "" + list.get(i).getActivityType());
						insert.bindString(5, "" + list.get(i).getTimecreated());
						insert.execute();
						insert.clearBindings();

					} else {

						statement.bindString(1, "" + list.get(i).getTopicId());
						statement.bindString(2, "" + list.get(i).getTimecreated());
						statement.bindString(3, "" + list.get(i).getBlockId());
						statement.bindString(4, "" + list.get(i).getActivityType());
						statement.bindString(5, "" + list.get(i).getActivityId());
						statement.execute();
						statement.clearBindings();
					}
				}

				database2.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
			isUpdated = true;
		}
		return isUpdated;
	}

	/**
	 * The logger field is used here without the lazy initialisation done in the other methods. Any
	 * exception, including one thrown by the logger, makes this method return false.
	 */
	public synchronized boolean setAttendeeJoinUrl(String trainingServerId, String join_url) throws Exception {

		ApplicationUtil applicationUtil = (ApplicationUtil)
				ApplicationUtil.getInstance();

		try {
			ContentValues cv = new ContentValues();

			cv.put("isAttendee", "1");
			cv.put("join_url", join_url);
			logger.warn("live data name----- 9");
			applicationUtil.updateDataInDB("training_data", cv, ApplicationUtil.context, "training_server_id" + " = " + DatabaseUtils.sqlEscapeString("" + trainingServerId) + " ", null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * Existing blocks are identified only by block_unique_id within topic_server_id. The UPDATE
	 * additionally requires a matching user_id, so a row stored for another user gets neither an
	 * update nor an insert.
	 */
	public synchronized boolean saveBlocks(BlockListArrayDTOSerialized blockList, String course_server_id, Context context, String topic_server_id) throws Exception {

		try {
			ArrayList<String> blockUpdateList = new ArrayList<String>();
			ArrayList<ArrayList<String>> blockfromDb = ((ApplicationUtil)
					ApplicationUtil.getInstance()).uploadListFromDB("blocks",
					new String[]{"block_unique_id"},
					"topic_server_id"
							+ "=" + DatabaseUtils.sqlEscapeString("" + topic_server_id), context);
			if (blockfromDb != null && !blockfromDb.isEmpty()) {
				for (int j = 0; j < blockfromDb.size(); j++) {
					// Only the first selected column, block_unique_id, is collected for the
					// contains() check below.
					blockUpdateList.add(blockfromDb.get(j).get(0));
				}
			}

			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			List<BlockListArrDTOSeriliazed> listdata = new ArrayList<BlockListArrDTOSeriliazed>();

			listdata = blockList.getData();
			database2.beginTransactionNonExclusive();

			SQLiteStatement insert = database2.compileStatement("INSERT INTO blocks ( block_name, section_name, summery, keyword, weightage, pause_in_second, idle_time_spend, sequence, modifiedtime, percentage, topic_server_id, block_unique_id, user_id,course_server_id,block_server_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?,?)");
			SQLiteStatement statement = database2.compileStatement(
					"UPDATE blocks SET "
							+ "block_name= ?, "
							+ "section_name= ?, "
							+ "summery= ?, "
							+ "keyword= ?, "
							+ "weightage= ?, "
							+ "pause_in_second= ?, "
							+ "idle_time_spend= ?, "
							+ "sequence = ?, "
							+ "modifiedtime= ?, "
							+ "percentage = ?  where "
							+ "topic_server_id=? AND "
							+ "block_unique_id = ? AND "
							+ "user_id=?");

			for (int i = 0; i < listdata.size(); i++) {

				// contains() compares with equals, so this works only if getBlockid() returns a
				// String that is equal to the values read from the database.
				if (blockUpdateList.contains(listdata.get(i).getBlockid())) {
					statement.bindString(1, "" + listdata.get(i).getBlock_name());
					statement.bindString(2, "" + listdata.get(i).getSection_name());
					statement.bindString(3, "" + listdata.get(i).getContent());
					statement.bindString(4, "" + listdata.get(i).getKeywords());
					statement.bindString(5, "" + listdata.get(i).getWeightagevalue());
					statement.bindString(6, "" + listdata.get(i).getPause());
					statement.bindString(7, "" + listdata.get(i).getIdealtimespent());
					statement.bindString(8, "" + listdata.get(i).getSequence());
					statement.bindString(9, "" + listdata.get(i).getTimemodified());
					// percentage is reset to "0" on both insert and update, so a re-sync clears
					// any stored progress for the block.
					statement.bindString(10, '0' + "");
					statement.bindString(11, "" + listdata.get(i).getTopicid());
					statement.bindString(12, "" + listdata.get(i).getBlockid());
					statement.bindString(13, ApplicationUtil.userId);
					statement.execute();
					statement.clearBindings();

				} else {

					insert.bindString(1, "" + listdata.get(i).getBlock_name());
					insert.bindString(2, "" + listdata.get(i).getSection_name());
					insert.bindString(3, "" + listdata.get(i).getContent());
					insert.bindString(4, "" + listdata.get(i).getKeywords());
					insert.bindString(5, "" + listdata.get(i).getWeightagevalue());
					insert.bindString(6, "" + listdata.get(i).getPause());
					insert.bindString(7, "" + listdata.get(i).getIdealtimespent());
					insert.bindString(8, "" + listdata.get(i).getSequence());
					insert.bindString(9, "" + listdata.get(i).getTimemodified());
					insert.bindString(10, '0' + "");
					insert.bindString(11, "" + listdata.get(i).getTopicid());
					insert.bindString(12, "" + listdata.get(i).getBlockid());
					insert.bindString(13, ApplicationUtil.userId);
					// course_server_id and block_server_id are set only on insert, so an update
					// leaves their first stored values unchanged.
					insert.bindString(14, course_server_id);
					insert.bindString(15, ""+listdata.get(i).getBlockserverid());

					insert.execute();
					insert.clearBindings();
				}
			}

			database2.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			database2.endTransaction();
		}
		return true;

	}
	/**
	 * This function updates record in data base
	 * 
	 * @param tableName
	 * @param contentValues
	 * @param whereClause
	 * @param whereArgs
	 * @return the number of rows updated, or 0 on failure
	 */
	public int updateRecord(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs) {

		int count = 0;
		try {
			try {

				count = database2.update(tableName, contentValues, whereClause, whereArgs);

			} catch (SQLiteException ex) {
				log.logException(ex);
			} catch (Exception ex) {
				log.logException(ex);
			}
		} catch (Throwable ignored) {
		}

		return count;
	}

	// fetch existing course type available in talbevel_course_type

	public ArrayList<CourseTypeDto> getCourseTypes() throws Exception {
		ArrayList<CourseTypeDto> courseTypeDtos = new ArrayList<CourseTypeDto>();
		String sqlCourseType = "select * from talbevel_course_type where "
				+ "currency"
				+ "=(select currency from user)";

		CourseTypeDto courseTypeDto;
		// The columns are read by position, which relies on the column order of
		// talbevel_course_type. If the subquery finds no user row, the comparison with NULL matches
		// nothing and an empty list is returned.
		Cursor cursor = readDatabase.rawQuery(sqlCourseType, null);
		if (cursor.moveToFirst()) {
			do {
				courseTypeDto = new CourseTypeDto();
				courseTypeDto.courseTypeId = cursor.getString(0);
				courseTypeDto.fullName = cursor.getString(1);
				courseTypeDto.shortName = cursor.getString(2);
				courseTypeDto.country = cursor.getString(3);
				courseTypeDto.currency = cursor.getString(4);
				courseTypeDto.minStudentAmount = cursor.getString(5);
				courseTypeDto.maxStudentAmount = cursor.getString(6);
				courseTypeDto.minTeacherAmount = cursor.getString(7);
				courseTypeDto.maxTeacherAmount = cursor.getString(8);
				courseTypeDto.minPlatformAmount = cursor.getString(9);
				courseTypeDto.maxPlatformAmount = cursor.getString(10);
				courseTypeDto.minStudentAmountUsd = cursor.getString(11);
				courseTypeDto.maxStudentAmountUsd = cursor.getString(12);
				courseTypeDto.minTeacherAmountUsd = cursor.getString(13);
				courseTypeDto.maxTeacherAmountUsd = cursor.getString(14);
				courseTypeDto.minPlatformAmountUsd = cursor.getString(15);
				courseTypeDto.maxPlatformAmountUsd = cursor.getString(16);
				courseTypeDto.minDuration = cursor.getString(17);
				courseTypeDto.maxDuration = cursor.getString(18);
				courseTypeDto.creationDate = cursor.getString(19);
				courseTypeDto.updationDate = cursor.getString(20);

				courseTypeDtos.add(courseTypeDto);
			} while (cursor.moveToNext());
		}
		// The cursor is closed only on this normal path. An exception thrown while reading a row
		// skips the close.
		if (!cursor.isClosed()) {
			cursor.close();
		}

		return courseTypeDtos;
	}


    /**
     * Saves the received broadcasts into the inbox table of their sender and
     * dispatches a notification for every new one. Returns false when the
     * session or the connection is lost while saving.
     */
    public boolean saveBroadcasts(BroadcastListArraySerializedDTO broadcastResponse, Context context) throws Exception {
        new ArrayList<>();
        List<BroadcastListSerializedDTO> broadcastListSerializedDTOList = broadcastResponse.getData();
        String tembleName = null;
        boolean response = false;
        // A response with no data list saves nothing and returns false.
        if (broadcastListSerializedDTOList == null) {
            return false;
        }
        ArrayList<String> broadcast_ids = new ArrayList<>();
        // Only server ids of broadcasts are loaded, for the insert-or-update decision below.
        ArrayList<ArrayList<String>> arrayBraod = ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[]{"server_id"}, "mod_name='broadcast'", context);
        if (arrayBraod != null && !arrayBraod.isEmpty()) {
            for (int n = 0; n < arrayBraod.size(); n++) {
                broadcast_ids.add(arrayBraod.get(n).get(0));
            }
        }


        //Check if broadcast is from adminn

        ArrayList<String> teacher_ids = null;
        // Ids of admin participants are used to route a broadcast to the admin inbox.
        ArrayList<ArrayList<String>> arrayAdmin = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[]{"participant_server_id"}, null, context);
        if (arrayAdmin != null && !arrayAdmin.isEmpty()) {
            teacher_ids = new ArrayList<>();
            for (int m = 0; m < arrayAdmin.size(); m++) {
                teacher_ids.add(arrayAdmin.get(m).get(0));
            }
        }

        //Check if broadcast if from teacherto student

        ArrayList<String> teacher_ids_student = null;
        // Ids of ordinary participants route a broadcast to message_inbox.
        ArrayList<ArrayList<String>> arrayTeacherStudent = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id"}, null, context);
        if (arrayTeacherStudent != null && !arrayTeacherStudent.isEmpty()) {
            teacher_ids_student = new ArrayList<>();
            for (int m = 0; m < arrayTeacherStudent.size(); m++) {
                teacher_ids_student.add(arrayTeacherStudent.get(m).get(0));
            }
        }

        for (int k = 0; k < broadcastListSerializedDTOList.size(); k++) {

            // Checked on every broadcast, so a logout or lost connection stops the loop part way.
            // Rows already written stay written, and the method returns false.
            if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")) {
                return false;
            } else if (!ApplicationUtil.checkInternetConn(context)) {
                return false;
            }

            ContentValues mContentValues = new ContentValues();
            mContentValues.put("server_id", broadcastListSerializedDTOList.get(k).getMessageServerID());
            mContentValues.put("useridfrom", broadcastListSerializedDTOList.get(k).getFromUserID());
            mContentValues.put("useridto", ApplicationUtil.userId);
            mContentValues.put("fullmessage", broadcastListSerializedDTOList.get(k).getMessage());
            mContentValues.put("type", "read");
            mContentValues.put("sendername", "");
            mContentValues.put("timecreated", broadcastListSerializedDTOList.get(k).getTimesent());
            mContentValues.put("role", "student");
            mContentValues.put("is_sync", "Y");
            mContentValues.put("ask_teacher", "0");
            mContentValues.put("read_timestamp", "0");
            mContentValues.put("is_deleted", "N");
            mContentValues.put("mod_name", "broadcast");

            // Admin senders are checked first, so a sender listed as both admin and participant
            // goes to admin_message_inbox.
            if (teacher_ids != null && !teacher_ids.isEmpty() && teacher_ids.contains(broadcastListSerializedDTOList.get(k).getFromUserID())) {
                tembleName = "admin_message_inbox";
            } else if (teacher_ids_student != null && !teacher_ids_student.isEmpty() && teacher_ids_student.contains(broadcastListSerializedDTOList.get(k).getFromUserID())) {
                tembleName = "message_inbox";
            }

            // Existing ids come only from admin_message_inbox and were loaded once before the
            // loop, so duplicates within this response are not seen.
            if (!broadcast_ids.isEmpty() && broadcast_ids.contains(broadcastListSerializedDTOList.get(k).getMessageServerID())) {
                log.logValue("course content sync ", "user broadcast saved is in update");
                if (tembleName != null) {
                    ApplicationUtil.getInstance().updateDataInDB(tembleName, mContentValues, context, "mod_name='broadcast' and server_id=" + DatabaseUtils.sqlEscapeString("" + broadcastListSerializedDTOList.get(k).getMessageServerID()), null);
                }

            } else {
                log.logValue("course content sync ", "user broadcast saved is insert");
                // With no table resolved nothing is stored, but the notification below is still
                // dispatched.
                if (tembleName != null) {
                    ApplicationUtil.getInstance().saveCourseInDB(tembleName, null, mContentValues, context);
                }

                NotificationEntity2 notificationEntity2 = ActivitySaver.getInstance().createActivity(SendBroadcastActivity.class);
                if (notificationEntity2 != null) {
                    notificationEntity2.setType("SendBroadcastActivity");
                    notificationEntity2.inputData(broadcastListSerializedDTOList.get(k), context);
                }
                // Dispatch happens only on the insert path, so a broadcast already stored never
                // notifies twice.
                ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);

            }

            // True only when at least one broadcast was handled. An empty list returns false.
            response = true;
        }
        return response;
    }


    /**
     * Updates the calendar event of a subscribed session; a session that does
     * not recur is handed to addSessionToCalendar instead.
     *
     * @param session_id server id of the session
     */
    public final void addSessionToCalendar2(String session_id) {
        try {

            String start_date = "";
            String end_date = "";
            String description = "";
            String title = "";
            String location = "";
            String recur = "";


            ArrayList<ArrayList<String>> session_list = new EventsEntity(ApplicationUtil.context).detailSessionSubscribed(ApplicationUtil.context, session_id);
            // Columns are read by position from the first row: 0 start, 1 end, 2 and 3 description
            // parts, 4 location, 6 recur. An empty result throws and is only logged.
            start_date = session_list.get(0).get(0);
            end_date = session_list.get(0).get(1);
            title = "Session -" + session_list.get(0).get(3);
            description = session_list.get(0).get(3) + " - " + session_list.get(0).get(2);
            location = session_list.get(0).get(4);
            recur = session_list.get(0).get(6);

            // "n" in any case marks a session with no calendar recurrence yet, so it is added
            // rather than updated.
            if (recur.equalsIgnoreCase("n")) {

                addSessionToCalendar(session_id);

            } else {

                // For a recurring session the recur column holds a calendar event URI, and its
                // last path segment is the event id to update. A value that does not parse as a
                // long throws and ends up in the catch below.
                long cal_start_long = Long.parseLong(Uri.parse(recur).getLastPathSegment());

                long start_d = Long.parseLong(start_date);
                long end_d = Long.parseLong(end_date);
                // Whole days between the stored start and end, which are in seconds. For example,
                // start 1000 and end 173800 differ by 172800 seconds, giving 2. That number
                // indexes repeatArrayValues.
                int diff = (int) TimeUnit.SECONDS.toDays(end_d - start_d);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(0);
                cal.add(Calendar.DATE, 1);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyymmdd");
                String date = sdf.format(cal.getTime());

                String recur_event = "";

                // A zero-day span leaves the RRULE empty, so the event gets no repeat rule.
                if (diff != 0) recur_event = ApplicationUtil.repeatArrayValues[diff] + date;

                ApplicationUtil.context.getContentResolver();

                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, "1");
                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(description).toString());

                // Session times are stored in seconds but the calendar provider expects
                // milliseconds. For example, 1700000000 becomes 1700000000000.
                values.put(CalendarContract.Events.DTSTART, start_d * 1000);
                values.put(CalendarContract.Events.DTEND, end_d * 1000);

                values.put(CalendarContract.Events.EVENT_LOCATION, location);

                values.put(CalendarContract.Events.RRULE, recur_event);


                Uri updateUri = null;

                updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cal_start_long);
                ApplicationUtil.context.getContentResolver().update(updateUri, values, null, null);

                ContentValues mContentValues = new ContentValues();
                mContentValues.put("calender_uri", updateUri.toString());

                // Records the updated event URI against this session and the current user, so
                // later updates can find the same event.
                ApplicationUtil.getInstance().updateDataInDB("course_user", mContentValues, ApplicationUtil.context, "course_server_id = " + DatabaseUtils.sqlEscapeString("" + session_id) + " AND user_id =" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId), null);

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Inserts or updates the user's certificates in one transaction.
     */
    public boolean saveCertificates(CertificateListResponse certificateResponse, Context context) throws Exception {

        try {

            if (logger == null) {

                logger = Logger.getLogger(ApplicationUtil.class);
            }
            new ArrayList<>();
            ArrayList<Certificate> beanCertificateList = certificateResponse.data;

            // A non-exclusive transaction keeps other readers working. All inserts and updates
            // commit together or not at all.
            database2.beginTransactionNonExclusive();

            // Both statements are compiled once and rebound for each certificate instead of being
            // rebuilt per row.
            SQLiteStatement fastInsert_certificate_user = database2.compileStatement("INSERT INTO user_certificate ( certificate_id, course_id, cmid, course_full_name, course_short_name, activity_name, activity_type, certificate_code, certificate_issued_date, score,certificate_url,user_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
            SQLiteStatement fastUpdate_certificate_user = database2.compileStatement("UPDATE user_certificate SET course_id=?, course_full_name=?, course_short_name=?, activity_name=?, activity_type=?, certificate_code=?, certificate_issued_date=?, score=?, certificate_url=?,user_id=? where certificate_id=? ");


            for (int i = 0; i < beanCertificateList.size(); i++) {

                // A separate query per certificate decides between update and insert, keyed on
                // certificate_id.
                ArrayList<ArrayList<String>> arrayList1 = ApplicationUtil.getInstance().uploadListFromDB("user_certificate", new String[]{"certificate_id"}, "certificate_id=" + DatabaseUtils.sqlEscapeString("" + beanCertificateList.get(i).id), context);
                if (arrayList1 != null && !arrayList1.isEmpty()) {

                    // Values are bound as strings through concatenation, so a null field is stored
                    // as the text "null".
                    fastUpdate_certificate_user.bindString(1, "" + beanCertificateList.get(i).courseId);
                    fastUpdate_certificate_user.bindString(2, "" + beanCertificateList.get(i).courseFullName);
                    fastUpdate_certificate_user.bindString(3, "" + beanCertificateList.get(i).courseShortName);
                    fastUpdate_certificate_user.bindString(4, "" + beanCertificateList.get(i).activityName);
                    fastUpdate_certificate_user.bindString(5, "" + beanCertificateList.get(i).activityType);
                    fastUpdate_certificate_user.bindString(6, "" + beanCertificateList.get(i).certificateCode);
                    fastUpdate_certificate_user.bindString(7, "" + beanCertificateList.get(i).issuedDate);
                    fastUpdate_certificate_user.bindString(8, "" + beanCertificateList.get(i).score);
                    fastUpdate_certificate_user.bindString(9, "" + beanCertificateList.get(i).certificateUrl);
                    fastUpdate_certificate_user.bindString(10, "" + ApplicationUtil.userId);

                    // Placeholder 11 is the WHERE certificate_id, bound after the ten SET values.
                    fastUpdate_certificate_user.bindString(11, "" + beanCertificateList.get(i).id);
                    fastUpdate_certificate_user.execute();
                    // Clearing bindings stops the next row from inheriting this row's values.
                    fastUpdate_certificate_user.clearBindings();


                } else {

                    fastInsert_certificate_user.bindString(1, "" + beanCertificateList.get(i).id);
                    fastInsert_certificate_user.bindString(1, "" + beanCertificateList.get(i).id);
                    fastInsert_certificate_user.bindString(2, "" + beanCertificateList.get(i).courseId);
                    fastInsert_certificate_user.bindString(3, "" + beanCertificateList.get(i).cmid);
                    fastInsert_certificate_user.bindString(4, "" + beanCertificateList.get(i).courseFullName);
                    fastInsert_certificate_user.bindString(5, "" + beanCertificateList.get(i).courseShortName);
                    fastInsert_certificate_user.bindString(6, "" + beanCertificateList.get(i).activityName);
                    fastInsert_certificate_user.bindString(7, "" + beanCertificateList.get(i).activityType);
                    fastInsert_certificate_user.bindString(8, "" + beanCertificateList.get(i).certificateCode);
                    fastInsert_certificate_user.bindString(9, "" + beanCertificateList.get(i).issuedDate);
                    fastInsert_certificate_user.bindString(10, "" + beanCertificateList.get(i).score);
                    fastInsert_certificate_user.bindString(11, "" + beanCertificateList.get(i).certificateUrl);
                    fastInsert_certificate_user.bindString(12, "" + ApplicationUtil.userId);
                    fastInsert_certificate_user.execute();
                    fastInsert_certificate_user.clearBindings();

                }

            }
            // Reached only when every certificate succeeded. Any exception skips it, so
            // endTransaction rolls back.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is passed on unchanged after the finally block closes the transaction.
            throw e;
        } finally {
            // Runs on success and failure alike, so the transaction is never left open on
            // database2.
            database2.endTransaction();
        }
        return true;

    }
	
	
	/**
	 * Upserts each post into chatroom_messages, then writes the room checksum and queues file
	 * downloads in sync_table. It returns true only if the loop finished while a session and a
	 * connection existed. An empty list returns false, but the checksum is still written.
	 */
	public synchronized boolean saveChatRoomPosts(DiscussionPostListArrayDTOSerialized dis,Context con, String course_room_id, boolean newDiscussion, String course) throws Exception {

		try {
			
			if(logger==null)
				logger = Logger.getLogger(ApplicationUtil.class);

			List<DiscussionPostListDTOSerialized> array = dis.getData();

			SQLiteStatement statement;
			SQLiteStatement statement1;

			boolean result=false;
			boolean newPostAdded = false;

			try{
				// Rows already written stay committed when the loop breaks early, because
				// setTransactionSuccessful is still reached after the break.
				database2.beginTransactionNonExclusive();
				

				// Column order here differs from the UPDATE below: file name and message type are
				// bound at 8 and 9 here, but at 5 and 6 there.
				statement = database2.compileStatement("INSERT INTO chatroom_messages ( from_user_id, user_name, message, created_time, server_chat_id, chatroom_id, course_id, uploaded_file_name,message_type) VALUES ( ?, ?, ?, ?, ?, ?, ?,?,?)");

				// Matches on three columns, while the existence check below looks only at
				// server_chat_id. A post id that exists under another room or course is therefore
				// treated as present and updated, not inserted.
				statement1 = database2.compileStatement("UPDATE chatroom_messages SET from_user_id=?,user_name=?, message=?, created_time=?,uploaded_file_name=?, message_type=?  where server_chat_id=? and chatroom_id=? and course_id=?");

				logger.info("chatroom message post going to insert--> "+array.size()+" time is===> "+ApplicationUtil.getDate());
				for(int i=0;i<array.size();i++){
					logger.info("chatroom message post going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());

					// Stop saving once there is no valid session or no connection
					if (!(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(con))) {
						result=false;
						break;
					}

					else{
						ArrayList<ArrayList<String>> postMsgs = ApplicationUtil.getInstance().uploadListFromDB("chatroom_messages",
								new String[] {"id"}, "server_chat_id="+sqlLiteral(array.get(i).getPostid()), con);


						if(postMsgs!=null && !postMsgs.isEmpty()){
							statement1.bindString(1, array.get(i).getUserid());
							statement1.bindString(2, ApplicationUtil.updateHtmltxt(array.get(i).getUsername()));
							// bindString rejects null, so the empty-string concatenation turns a
							// null message into the text "null" instead of failing.
							statement1.bindString(3, ""+array.get(i).getMessage());
							statement1.bindString(4, array.get(i).getTimemodified());
							if(array.get(i).getFileName()!=null && !array.get(i).getFileName().equals("") ){
								statement1.bindString(5, ""+array.get(i).getFileName());
								String fileExt = ApplicationUtil.getFileExt(array.get(i).getFileName());

								// message_type: 1 image, 3 video, 2 audio, 0 other
								if(fileExt.trim().equalsIgnoreCase("jpg") || fileExt.trim().equalsIgnoreCase("JPG") || 
										fileExt.trim().equalsIgnoreCase("png") || fileExt.trim().equalsIgnoreCase("PNG") || 
										fileExt.trim().equalsIgnoreCase("gif") || fileExt.trim().equalsIgnoreCase("jpeg") || 
										fileExt.trim().equalsIgnoreCase("bmp")){
									statement1.bindString(6, "1");
								}
								else if(fileExt.trim().equals("mp4") || fileExt.trim().equals("wmv") || fileExt.trim().equals("m4v")||
										fileExt.trim().equals("mpg")){
									statement1.bindString(6, "3");
								}
								else if(fileExt.trim().equals("mp3") || fileExt.trim().equals("wav")){
									statement1.bindString(6, "2");
								}
								else{
									statement1.bindString(6, "0");
								}
							}  
							else{
								statement1.bindString(5, "");
								statement1.bindString(6,"0");
							}
							statement1.bindString(7, array.get(i).getPostid());
							statement1.bindString(8, array.get(i).getDiscussionid());
							statement1.bindString(9, course);


							statement1.execute();
							statement1.clearBindings();
						}
						else{
							// Only posts from other users count as new, so the unread flag and
							// count are not raised by the user's own messages.
							if(!array.get(i).getUserid().equals(ApplicationUtil.userId)){
								newPostAdded = true;
							}
							statement.bindString(1, array.get(i).getUserid());
							statement.bindString(2, ApplicationUtil.updateHtmltxt(array.get(i).getUsername()));
							statement.bindString(3, ""+array.get(i).getMessage());
							statement.bindString(4, array.get(i).getTimemodified());
							statement.bindString(5, array.get(i).getPostid());
							statement.bindString(6, array.get(i).getDiscussionid());
							statement.bindString(7, course);
							if(array.get(i).getFileName()!=null && !array.get(i).getFileName().equals("") ){
								statement.bindString(8, array.get(i).getFileName());
								String fileExt = ApplicationUtil.getFileExt(array.get(i).getFileName());

								if(fileExt.trim().equalsIgnoreCase("jpg") || fileExt.trim().equalsIgnoreCase("JPG") || 
										fileExt.trim().equalsIgnoreCase("png") || fileExt.trim().equalsIgnoreCase("PNG") || 
										fileExt.trim().equalsIgnoreCase("gif") || fileExt.trim().equalsIgnoreCase("jpeg") || 
										fileExt.trim().equalsIgnoreCase("bmp")){
									statement.bindString(9, "1");
								}
								else if(fileExt.trim().equals("mp4") || fileExt.trim().equals("wmv") || fileExt.trim().equals("m4v")||
										fileExt.trim().equals("mpg")){
									statement.bindString(9, "3");
								}
								else if(fileExt.trim().equals("mp3") || fileExt.trim().equals("wav")){
									statement.bindString(9, "2");
								}
								else{
									statement.bindString(9, "0");
								}
							}  
							else{
								statement.bindString(8, "");
								statement.bindString(9, "0");
							}

							statement.execute();
							statement.clearBindings();

						}
						// A later break resets this to false even if earlier posts were saved.
						result = true;
					}
				}
					database2.setTransactionSuccessful();
			}
			catch(Exception e){
					throw e;
			}
			finally{

				database2.endTransaction();
			} 
			// The checksum is written after the transaction ends, even if the loop stopped early.
			// The next sync then starts from this max date.
			String maxdate = dis.getMaxdate();
			
			ContentValues values = new ContentValues();
			values.put("chat_room_message_checksum", maxdate);
			// The read status is only ever set to unread here, never cleared.
			if(newPostAdded==true && newDiscussion==true){
				values.put("read_status", "unread");
			}

			log.logValue("course content sync ", "chatroom message post details local checksum updated value is---->"+maxdate);

			//If the chat room entry exists

			ArrayList<ArrayList<String>> postsFile = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
					new String[] {"chat_room_message_checksum"}, "chatroom_id="+sqlLiteral(course_room_id)+" and course="+ sqlLiteral(course), con);


			// Existence is checked by room and course, but the update filters by chatroom_id
			// alone. Every chat_room row with that id gets the new checksum.
			if (postsFile != null && !postsFile.isEmpty()) {
				ApplicationUtil.getInstance().updateDataInDB("chat_room", values, con, "chatroom_id="+sqlLiteral(course_room_id),null);
				log.logValue("course content sync ", "chatroom message post details  checksum is in update course");
			}

			else{

				ApplicationUtil.getInstance().saveCourseInDB("chat_room", null, values, con);
				log.logValue("course content sync ", "chatroom message post details  checksum is in save course");
			}

			logger.info("chatroom discussion post going to end--> "+array.size()+" time is===> "+ApplicationUtil.getDate());
			
			try{
				// The unread count is recomputed from the database after commit, so it includes
				// the rows just inserted.
				if(newPostAdded==true && newDiscussion==true){
					
						//Refresh the chatroom unread count
						int chatroomCount;

						chatroomCount = (new UserChatEntity(con)).getUnreadCharCount(con);
	
						SharedPreferences sharedPreferences = con.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("chatroom_unread_count", chatroomCount);
						editor.commit();
				}
				// The broadcast is sent whether or not anything changed. Failures here are only
				// logged, so a lost refresh never fails the sync.
				sendChatBroadcast("com.websmithing.broadcasttest.displayevent", con);
			}
			catch(Exception e){
				ApplicationUtil.loggerInfo(e);
			}
			
			// Runs over every post in the list, including those after an early break, so
			// attachments are queued even for posts that were not saved.
			for(int i=0;i<array.size();i++){
				
				
				if(! (array.get(i).getFilepath()==null || array.get(i).getFilepath().isEmpty())){

					ContentValues contentValues = new ContentValues();
					
					File file;
					// The user's own attachments are looked for in media/sent; everyone else's are
					// looked for directly in media.
					if(array.get(i).getUserid().equals(ApplicationUtil.userId)){
						file = new File(basePath + File.separator
								+ ApplicationConstant.FOLDER_NAME + File.separator
								+ "media"
								+ File.separator + "sent" + File.separator,
								array.get(i).getFileName());
					}
					else{
						file = new File(basePath + File.separator
								+ ApplicationConstant.FOLDER_NAME + File.separator
								+ "media"
								+ File.separator,
								array.get(i).getFileName());
					}
					
						
						// Status 1 marks a file already on disk, and 0 marks one still to
						// download.
						if (file.exists()){
							log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
							contentValues.put("status", "1");
						}
						else{
							log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
							contentValues.put("status", "0");

						}
						// forcedownload=1 is appended to the stored download URL.
						contentValues.put("method",array.get(i).getFilepath()+"?forcedownload=1");
						contentValues.put("name",array.get(i).getFileName());
						// "D" marks the sync_table row as a download rather than an upload.
						contentValues.put("is_upload", "D");
						contentValues.put("time_stamp",ApplicationUtil.getCurrentUnixTime());
						contentValues.put("total_file_size",array.get(i).getFilesize());
						contentValues.put("module_name", "chatpost");
						
						// Keyed by post id and module "chatpost", so repeated syncs update one row
						// per post instead of adding duplicates.
						ArrayList<ArrayList<String>> sync = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null,"server_id="+sqlLiteral(array.get(i).getPostid())+" and module_name='chatpost'", con);
						
						log.logValue("course forum post sync ", "sync_table data server_id='"+array.get(i).getPostid()+"' and method ='"+array.get(i).getFilepath()+"'");

						if(sync!=null&&!sync.isEmpty()){
							log.logValue("course forum post sync ", "sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValues,con, "server_id="+sqlLiteral(array.get(i).getPostid())+" and module_name='chatpost'",null);
						}else{
							// server_id is only set on insert, because the update's WHERE clause
							// already fixes it.
							contentValues.put("server_id",array.get(i).getPostid());
							ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValues, con);
						}
						// Only the first post in the list can flag file_download as 0. If that
						// post has no file path, the flag stays as it was, even when later posts
						// have attachments.
						if(i==0){
							logger.warn("file download url is there in webservice so marking file download status 0");
							new UserEntity(con).updateUserSyncStatus("file_download", "0");
						}
				}
				else{
					logger.debug("this forum post doesn't have the URL");
				}
			}
			
			return result;
		}
		catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * Builds the end-of-sync message from query, whose rows are expected to carry an activity name
	 * in column 0 and a count in column 1.
	 */
	public String buildSyncSummary(String query, boolean isSuccess) {
		String msg;

		if (isSuccess == true) {
			msg = ApplicationUtil.getInstance().getActivityContext()
					.getResources().getString(R.string.sync_summary_text);
		} else {
			msg = "Sync is interrupted. Please try again.";
			return msg;
		}
		
		Cursor cursor = null;
		try {
			cursor = readDatabase.rawQuery(query, null);

				while (cursor.moveToNext()) {
					// " with " is added once, before the first row, so an empty result leaves only
					// the base text.
					if (cursor.isFirst()) {
						msg = msg + " with ";
					}
					// Names are compared ignoring case. Rows with unlisted names add nothing to
					// the message.
					if (cursor.getString(0).equalsIgnoreCase(
							"CourseEnrollActivity")) {
						msg = msg + "enrollment in " + cursor.getInt(1)
								+ " courses,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizAdditionActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " Quiz,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"SiteSurveyAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " site surveys,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"SurveyAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " surveys,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentAdditionActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignments,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"AddChatRoomWallActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " messages in chat rooms,\n";
					}

					else if (cursor.getString(0).equalsIgnoreCase(
							"AttachmentAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " attachments in Topics,\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"EventAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " events\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AddDiscussionPostActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " discussion\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AddDiscussionWallActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " discussion walls\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ReceiveMessageActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " message recieved\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentNotSubmittedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment not submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentSubmitActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentGradeActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment graded\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"CourseUpdatedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " course updated\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"CourseUnEnrollActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " course unenrolled\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ForumDeletionActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " forum deleted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"PageUpdatedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " page updated\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"PageAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " page added\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizSubmitActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " quiz submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizNotSubmittedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " quiz not submitted\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"QuizGradeActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " quiz graded\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"AssignmentGradeActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " assignment graded\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"SendBroadcastActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " broadcasted\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"TeacherNoteAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " notes added\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"TeacherNoteDeletedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " notes deleted\n";
					}
					
					else if (cursor.getString(0).equalsIgnoreCase(
							"TopicAddedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics added\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"HideTopicActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics removed\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"TopicUpdatedActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics  updated\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ShowTopicActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " topics shown\n";
					}
					else if (cursor.getString(0).equalsIgnoreCase(
							"ForumCreationActivity")) {
						msg = msg + "addition of " + cursor.getInt(1)
								+ " forum created\n";
					}
					
					

				}

		} catch (Exception e) {
			// A query or cursor error is logged and the partly built message is still returned.
			log.logException(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return msg;
	}

    /**
     * Synchronized on this adapter, but the writes go through the shared static database2, so
     * other instances are not held off.
     */
    public synchronized boolean saveChatRooms(DiscussionListArrayDTOSerialized discussionListDTOSerialized,
                                              Context context, boolean showNotification) throws Exception {
        try {
            List<DiscussionListDTOSerialized> discussionListDTOSerializedsNew = discussionListDTOSerialized.getData();
            if (logger == null)
                logger = Logger.getLogger(ApplicationUtil.class);
            List<String> discussionids = new ArrayList<>();
            // Existing ids are loaded once up front and are not refreshed, so rows inserted in
            // this call are not seen as existing later in the same loop.
            ArrayList<ArrayList<String>> mainData = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
                    new String[]{"chatroom_id"}, null, context);
            if (mainData != null && !mainData.isEmpty()) {
                for (int i = 0; i < mainData.size(); i++) {
                    discussionids.add(mainData.get(i).get(0));
                }
            }


            boolean updated;
            try {
                database2.beginTransactionNonExclusive();
                // Eleven placeholders; chatroom_id is 9th, course 10th and visible_status 11th,
                // matching the binds in the else branch.
                SQLiteStatement insert = database2.compileStatement("INSERT INTO chat_room ( name, message, modified_time, introformat, keepdays, studentlogs, chattime, schedule, chatroom_id, course, visible_status) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
                // The parameter order differs from the insert: visible_status is 9th here, while
                // chatroom_id and course move to the WHERE clause as 10 and 11.
                SQLiteStatement update = database2.compileStatement("UPDATE chat_room SET name=?, message=?, modified_time=?, introformat=?, keepdays=?, studentlogs=?, chattime=?, schedule=?, visible_status =?  where chatroom_id= ? and course=?  ");

                updated = false;
                for (int i = 0; i < discussionListDTOSerializedsNew.size(); i++) {
                    // The session and connection check runs before every entry, so losing the
                    // connection mid-list keeps the rows already written; the transaction is still
                    // marked successful below.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        // Rows are matched only by chatroom_id against the ids read before the
                        // transaction, so two entries in one response with the same id both take
                        // the insert branch.
                        if (discussionids.contains(discussionListDTOSerializedsNew.get(i).getDiscussionid())) {
                            update.bindString(1, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getName()));
                            update.bindString(2, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getDescription()));
                            update.bindString(3, discussionListDTOSerializedsNew.get(i).getTimemodified());
                            update.bindString(4, discussionListDTOSerializedsNew.get(i).getIntroformat());
                            update.bindString(5, discussionListDTOSerializedsNew.get(i).getKeepdays());
                            update.bindString(6, discussionListDTOSerializedsNew.get(i).getStudentlogs());
                            update.bindString(7, discussionListDTOSerializedsNew.get(i).getChattime());
                            update.bindString(8, discussionListDTOSerializedsNew.get(i).getSchedule());
                            update.bindString(9, discussionListDTOSerializedsNew.get(i).getVisible());
                            update.bindString(10, discussionListDTOSerializedsNew.get(i).getDiscussionid());
                            update.bindString(11, discussionListDTOSerializedsNew.get(i).getCourseid());
                            update.execute();
                            update.clearBindings();
                            updated = true;
                        } else {
                            insert.bindString(1, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getName()));
                            insert.bindString(2, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getDescription()));
                            insert.bindString(3, discussionListDTOSerializedsNew.get(i).getTimemodified());
                            insert.bindString(4, discussionListDTOSerializedsNew.get(i).getIntroformat());
                            insert.bindString(5, discussionListDTOSerializedsNew.get(i).getKeepdays());
                            insert.bindString(6, discussionListDTOSerializedsNew.get(i).getStudentlogs());
                            insert.bindString(7, discussionListDTOSerializedsNew.get(i).getChattime());
                            insert.bindString(8, discussionListDTOSerializedsNew.get(i).getSchedule());
                            insert.bindString(9, discussionListDTOSerializedsNew.get(i).getDiscussionid());
                            insert.bindString(10, discussionListDTOSerializedsNew.get(i).getCourseid());
                            insert.bindString(11, discussionListDTOSerializedsNew.get(i).getVisible());
                            insert.execute();
                            insert.clearBindings();
                            updated = true;
                        }
                    } else {
                        // Without a session or connection, stop and report that nothing was saved
                        updated = false;
                        break;
                    }
                }
                // Reached after a break as well, so any rows written before the check failed are
                // committed, not rolled back.
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                // Every begin is paired with this end; if setTransactionSuccessful was not
                // reached, the writes made inside the transaction are rolled back.
                database2.endTransaction();
            }
            // Notifications are raised for every entry in the response, whether it was inserted,
            // updated or skipped by the break, and only after the transaction has ended.
            if (showNotification)
                for (int i = 0; i < discussionListDTOSerializedsNew.size(); i++) {
                    NotificationEntity2 activity = ActivitySaver.getInstance().createActivity
                            (AddChatRoomWallActivity.class);
                    if (activity != null) {
                        activity.setType("AddChatRoomWallActivity");
                        activity.inputData(discussionListDTOSerializedsNew.get(i), context);
                        activity.setShowAsNotification(1);
                        activity.isSeen(false);
                        activity.setEventType("chat_room_added");
                        ActivityDispatcher.getInstance().dispatchActivity(activity);
                    }
                }
            // True only if the loop ran at least once and the check held on the last entry it
            // reached; an empty list gives false.
            return updated;
        } catch (Exception e) {
            throw e;
        }
    }


    public boolean saveComments(CommentsResponse response, Context context) {
        boolean isUpdated = false;

        SQLiteStatement insert;
        SQLiteStatement update;
        SQLiteStatement delete;

        if (response != null) {
            try {
                List<String> ids = new ArrayList<String>();
                // Only comment rows are compared, so a server_id used by another mod_name is
                // treated as new and inserted.
                ArrayList<ArrayList<String>> mainData = ApplicationUtil.getInstance().uploadListFromDB("message_inbox", new String[]{"server_id"}, "mod_name='comment'", context);
                if (mainData != null && !mainData.isEmpty()) {
                    for (int i = 0; i < mainData.size(); i++)
                        ids.add(mainData.get(i).get(0));
                }


                if (logger == null)
                    logger = Logger.getLogger(ApplicationUtil.class);

                List<CourseFile> fileinfo = new ArrayList<CourseFile>();
                List<AssignmentComment> assignmentComments = response.comments;

                database2.beginTransactionNonExclusive();
                insert = database2.compileStatement("INSERT INTO message_inbox ( server_id, assign_id, submit_id, fullmessage, timecreated, useridfrom, useridto ,mod_name) VALUES ( ?, ?, ?, ?, ?, ?, ?,?)");
                // The update leaves useridfrom, useridto and mod_name unchanged, and it matches on
                // server_id alone, not on mod_name.
                update = database2.compileStatement("UPDATE message_inbox SET server_id= ?, assign_id= ?, submit_id= ?, fullmessage= ?, timecreated= ? where server_id=?");
                delete = database2.compileStatement("DELETE FROM message_inbox  where server_id=? AND useridfrom=?");
                for (int i = 0; i < assignmentComments.size(); i++) {

                    // Only comments whose deleted flag is exactly "0", ignoring case, are stored.
                    // A null comment or flag falls to the delete branch.
                    if (assignmentComments.get(i) != null && (assignmentComments.get(i).deleted != null) && assignmentComments.get(i).deleted.equalsIgnoreCase("0")) {
                        if (ids.contains(assignmentComments.get(i).id)) {
                            update.bindString(1, "" + assignmentComments.get(i).id);
                            update.bindString(2, "" + assignmentComments.get(i).assignId);
                            update.bindString(3, "" + assignmentComments.get(i).itemId);
                            if (assignmentComments.get(i).content != null && !assignmentComments.get(i).content.trim().equals("")) {
                                // Html.fromHtml removes markup before storage. Empty or blank
                                // content skips it, and null is stored as the text "null" because
                                // of the string concatenation.
                                update.bindString(4, "" + Html.fromHtml(assignmentComments.get(i).content));
                            } else {
                                update.bindString(4, "" + assignmentComments.get(i).content);

                            }
                            update.bindString(5, "" + assignmentComments.get(i).timeCreated);
                            update.bindString(6, "" + assignmentComments.get(i).id);
                            update.execute();
                            update.clearBindings();
                        } else {
                            insert.bindString(1, "" + assignmentComments.get(i).id);
                            insert.bindString(2, "" + assignmentComments.get(i).assignId);
                            insert.bindString(3, "" + assignmentComments.get(i).itemId);
                            if (assignmentComments.get(i).content != null && !assignmentComments.get(i).content.trim().equals("")) {
                                insert.bindString(4, "" + Html.fromHtml(assignmentComments.get(i).content));
                            } else {
                                insert.bindString(4, "" + assignmentComments.get(i).content);

                            }
                            insert.bindString(5, "" + assignmentComments.get(i).timeCreated);
                            insert.bindString(6, "" + assignmentComments.get(i).userId);
                            insert.bindString(7, ApplicationUtil.userId);
                            insert.bindString(8, "comment");
                            insert.execute();
                            insert.clearBindings();
                        }
                    } else {
                        // For a null entry this line throws before any delete runs, and the
                        // finally ends the transaction without committing.
                        delete.bindString(1, "" + assignmentComments.get(i).id);
                        // The delete also matches on useridfrom, but inserts store the comment
                        // author in useridfrom and the current user in useridto. Only rows whose
                        // useridfrom equals the current user are removed.
                        delete.bindString(2, "" + ApplicationUtil.userId);
                        delete.execute();
                        delete.clearBindings();
                    }
                }
                database2.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }
            // Reached only when nothing was thrown, so a null response is the only case that
            // returns false.
            isUpdated = true;
        }
        return isUpdated;
    }

    public synchronized boolean saveCompTableData(JsonResult result, Context context, String tabId,int page_no) throws Exception {

        try {

            SQLiteStatement insert;
            SQLiteStatement update;
            database2.beginTransactionNonExclusive();

            insert = database2.compileStatement("INSERT INTO comp_table_data ( tabId, graphId, graphTableValue, page_no) VALUES ( ?, ?, ?, ?)");
            // The match ignores page_no, so one tabId and graphId pair keeps a single row whose
            // page_no is overwritten. This means a lookup for another page inserts a second row.
            update = database2.compileStatement("UPDATE comp_table_data SET graphTableValue= ?, page_no= ? where tabId=? and graphId=?");

            // The key and tabId are escaped as SQL literals, while page_no is quoted directly; it
            // is an int, so it cannot break the quoting. For example, key 7, tab "a" and page 2
            // give graphId='7' and tabId='a' and page_no='2'.
            ArrayList<ArrayList<String>> mainData = ApplicationUtil.getInstance().uploadListFromDB("comp_table_data", new String[]{"graphId"}, "graphId="+DatabaseUtils.sqlEscapeString(""+result.key)+" and tabId="+DatabaseUtils.sqlEscapeString(""+tabId)+" and page_no='"+page_no+"'", context);

            // The lookup runs outside the statements but inside the open transaction, so it sees
            // this connection's pending writes.
            if (mainData != null && !mainData.isEmpty()) {
                update.bindString(1, ""+result.data.toString());
                update.bindString(2, ""+page_no);
                update.bindString(3, ""+tabId);
                update.bindString(4, ""+result.key);
                update.execute();
                update.clearBindings();
            }
            else {
                insert.bindString(1, ""+tabId);
                insert.bindString(2, ""+result.key);
                insert.bindString(3, ""+result.data.toString());
                insert.bindString(4, ""+page_no);

                insert.execute();
                insert.clearBindings();
            }
            database2.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw (e);
        }
        finally {
            database2.endTransaction();
        }
        // Returns true whenever no exception escapes; failures surface only as thrown exceptions.
        return true;
    }


    public int compareKeys(String lhs, String rhs){


        // Always returns 0, so every pair of keys compares as equal.
        return 0;
    }
}
