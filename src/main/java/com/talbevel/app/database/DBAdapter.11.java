package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.log.AppLogger;
import app.api.model.Assignment;
import app.api.model.NameValue;
import app.api.model.PluginValues;
import app.api.model.ValueGroup;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBAdapter extends Exception {
    public static String basePath = null;

    public SQLiteDatabase database;

    public static SQLiteDatabase database2 = null;

    public static AppLogger log;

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

    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
