package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.api.model.FileAttachment;
import app.api.model.AssignmentSubmission;
import app.api.model.UploadedFile;
import app.api.model.SubmissionInfo;
import app.api.model.CourseFile;
import app.log.AppLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	public static String basePath;
	public static AppLogger log;
	public static SQLiteDatabase database2;
	public SQLiteDatabase database;
	public Logger logger = null;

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
                    ArrayList<CourseFile> feedbackCourseFileArrayList = assignmentSubmissionArrayList.get(0).getFeedback().getFiles();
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

                ArrayList<CourseFile> feedbackCourseFileArrayList = assignmentSubmissionArrayList.get(0).getFeedback().getFiles();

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

                ArrayList<FileAttachment> fileAttachmentArrayList = assignmentSubmissionArrayList.get(0).getOnlineText().getAttachments();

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
	
}
