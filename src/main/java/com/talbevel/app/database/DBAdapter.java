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

public class DBAdapter extends Exception{
     public SQLiteDatabase database;//for app updates
    public DatabaseHelper helper;
    public Logger logger=null;//for logging
    public static int syncCounter;
    public DatabaseHelper dbHelper;
    public static String basePath;//for getting system default location for internal storage
    public static String dbFolderPath;
    public static SQLiteDatabase readDatabase;
    public static SQLiteDatabase database2;
    public static OkHttpClient httpClient;
    public static volatile DBAdapter instance;
    public static AppLogger log;
    public static Object lock=new Object();
    public DBAdapter(Context mcontext) {
        log = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        this.logger= Logger.getLogger(ApplicationUtil.class);
        basePath= ApplicationUtil.getInternalStoragePath();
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
                        stNew.bindString(3, "" + compliance.get(i).assignMinRequired);
                        stNew.bindString(4, "" + compliance.get(i).assignCreated);
                        stNew.bindString(5, "" + compliance.get(i).assignSubmitted);
                        stNew.bindString(6, "" + compliance.get(i).assignGraded);
                        stNew.bindString(7, "" + compliance.get(i).quizMinRequired);
                        stNew.bindString(8, "" + compliance.get(i).quizCreated);
                        stNew.bindString(9, "" + compliance.get(i).quizSubmitted);
                        stNew.bindString(10, "" + compliance.get(i).quizGraded);
                        stNew.execute();
                        // Clearing the bindings lets the compiled statement be reused safely for
                        // the next row.
                        stNew.clearBindings();
                    } else {
                        stUpdate.bindString(1, "" + compliance.get(i).courseName);
                        stUpdate.bindString(2, "" + compliance.get(i).assignMinRequired);
                        stUpdate.bindString(3, "" + compliance.get(i).assignCreated);
                        stUpdate.bindString(4, "" + compliance.get(i).assignSubmitted);
                        stUpdate.bindString(5, "" + compliance.get(i).assignGraded);
                        stUpdate.bindString(6, "" + compliance.get(i).quizMinRequired);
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

            String getTopic="select  activities.name,assignment_submit,activities.topic_name  from assignment_submit left join activities on activities.server_id=assignment_submit.server_id where is_submit=1 and status=0";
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
               for (UserListResponse.Participant participantData : userListResponse.data.get(0).participants) {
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
                    attemptNo = lastAttempt.attempt;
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
}
