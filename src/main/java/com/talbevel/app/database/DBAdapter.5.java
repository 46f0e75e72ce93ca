package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.log.AppLogger;
import app.api.model.Assignment;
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
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Database helper that saves or updates synced course, assignment, graph and live class data. Each
 * save first looks up the row by its natural key, then updates it if found or inserts it if not.
 */
public class DBAdapter extends Exception {
    public Logger logger = null;
    /**
     * Instance connection; the transactional methods below use the static database2 instead.
     */
    public SQLiteDatabase database;
    public static SQLiteDatabase database2;

    public static AppLogger log;
    public static int syncCounter;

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
        log.debug("course content sync ", "assignment list value submit save data called for====> serverId--> " + assignment.id);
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
                // The course server id column is filled from the response's serverChecksum field.
                values.put("course_server_id", data.serverChecksum);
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


}
