/*
 * Downloads assignment submissions and grades for the user's enrolled courses and writes them to
 * the local database. createRequestParams gathers the server ids of 'assign' activities for each
 * course into a JSON data parameter. The first run sends the request and keeps the raw reply in
 * responseData, and a later run with that reply set calls saveGradeData. saveGradeData uses the
 * reply's extra marker to choose between reporting success on a blank reply, saving each
 * submission through DBAdapter, or failing. Every path ends in a worker success or failure event
 * on SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SubmissionInfo;
import app.api.model.SubmissionListResponse;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentGradeDataSyncService extends SyncBaseActivity implements Runnable {
    /**
     * Raw server reply. A non-null value switches run from fetching to saving.
     */
    public Object responseData = null;
    /**
     * Result of checkApplicationPackage at save time. When it is true, nothing is saved and the
     * worker fails.
     */
    public boolean isApplicationPackage;
    public AssignmentGradeDataSyncService() {
        entityClassName = AssignmentGradeDataSyncService.class.getSimpleName();
        serviceName = "local_talbevel_app_assign_get_submissions";
        setISUIThread(true);
    }

    /**
     * Reads extra exactly as "datablank" but trims it before comparing with "success"; any other
     * value fails the worker. A null extra or null data list throws, and the catch reports it as a
     * worker failure with the exception stored.
     */
    public void saveGradeData() {
        try {
            ResponseParser responseParser;
            responseParser = ResponseParser.getInstance();
            SubmissionListResponse submissionList = responseParser
                    .parseAssignGradeDetail((SyncRecord) responseData);
            
            // This local list shadows the responseData field for the rest of the method.
            List<SubmissionInfo> responseData = submissionList.data;
            SubmissionInfo[] submissionInfos = responseData.toArray(new SubmissionInfo[0]);
            if (submissionList.extra.equals("datablank")) {
                printLog.logValue("assignment grade detail ", "server data is blank");
                this.networkSuccessMessage = "local_talbevel_app_assign_get_submissions == " + this.serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(AssignmentGradeDataSyncService.this);

            } else if (submissionList.extra.trim().equals("success")) {
                boolean isSubmited = false;

                this.isApplicationPackage = ApplicationUtil.checkApplicationPackage(this.context);
                if (!this.isApplicationPackage) {
                    DBAdapter dbAdapter = DBAdapter.getInstance2(getContext());
                    Context gContext = getContext();
                    try {
                        int assignment;
                        // All writes hold the DBAdapter instance's lock, so other code
                        // synchronizing on that instance cannot interleave with them.
                        synchronized (dbAdapter) {
                            // isSubmited reflects only the last SubmissionInfo: its file save
                            // result if it had submissions, true otherwise. For example, [A with
                            // submissions whose file save returns false, B with none] gives true.
                            // An empty array leaves it false, and the worker fails.
                            for (assignment = 0; assignment < submissionInfos.length; assignment++) {
                                SubmissionInfo assignGradeInfo = submissionInfos[assignment]; 
                                if (assignGradeInfo.submissions.size() > 0) {
                                    dbAdapter.saveAssignmentGrade(assignGradeInfo, gContext);
                                    dbAdapter.saveSubmission(assignGradeInfo, gContext);
                                    dbAdapter.submitAssignment(assignGradeInfo, gContext);
                                    isSubmited = dbAdapter.saveAssignmentFiles(assignGradeInfo, gContext);
                                } else {
                                    isSubmited = true;
                                }

                            }
                        }
                        if (isSubmited) {
                            SyncEventManager.getInstance().fireWorkerSucceed(
                                    AssignmentGradeDataSyncService.this);
                        } else {
                            SyncEventManager.getInstance().fireWorkerFailed(
                                    AssignmentGradeDataSyncService.this);
                        }
                    } catch (Exception exception) {
                        // Rethrown so the outer catch records the exception and reports a worker
                        // failure.
                        throw exception;
                    }
                } else {
                    SyncEventManager.getInstance().fireWorkerFailed(
                            AssignmentGradeDataSyncService.this);
                }
            } else {
                SyncEventManager.getInstance().fireWorkerFailed(
                        AssignmentGradeDataSyncService.this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(
                    AssignmentGradeDataSyncService.this);
        }
    }

    private List assignmentGradeList = new ArrayList();
    /**
     * Sent as lastmaxtimestamp. It starts at "0", and nothing in this class changes it.
     */
    public String lastMaxTimestamp = "0";

    /**
     * For each enrolled course it runs two activity queries, one for mod_name 'assignment' and one
     * for 'assign', and appends each server_id plus "|||" to the matching string. Only the
     * 'assign' ids go into the JSON object, under "assign": ids 7 and 9 give {"assign":"7|||9"}.
     * With no enrolled courses the data parameter is "{}". Parameters are set on every call.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void createRequestParams() {
        String assignmentIdArray = "";
        String dataString = "";
        String assignIdArray = "";
        String assignDataString = "";

        JSONObject assignmentJsonObject = new JSONObject();
        ArrayList<ArrayList<String>> dataForCourseContent = new CoursesEntity(
                context).getCourseAsPerEnrollment();
        if (dataForCourseContent != null && !dataForCourseContent.isEmpty()) {
            ArrayList<ArrayList<String>> assignmentData = null;
            for (int j = 0; j < dataForCourseContent.size(); j++) {
                // The first column of each enrollment row is taken as the course id.
                String courseID = dataForCourseContent.get(j).get(0);
                String selectQry;

                // When checkApplicationPackage is true, rows whose edit_or_delete is 'D' are left
                // out; otherwise every matching row is taken.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    selectQry = "Select a.server_id,a.modified_time from activities a JOIN maple_topic t ON t.topicid = a.topic_server_id  where t.courseid= "
                            + sqlQuote(courseID)
                            + " and a.mod_name = 'assignment' and a.edit_or_delete!='D'";
                } else {
                    selectQry = "Select a.server_id,a.modified_time from activities a JOIN maple_topic t ON t.topicid = a.topic_server_id  where t.courseid= "
                            + sqlQuote(courseID)
                            + " and a.mod_name = 'assignment'";
                }

                assignmentData = ApplicationUtil.getInstance()
                        .selectListFromQuery(selectQry, context);
                if (assignmentData != null && assignmentData.size() > 0) {
                    for (int i = 0; i < assignmentData.size(); i++) {
                        ArrayList<String> activitiesCMIdArrayList = assignmentData
                                .get(i);
                        String modifiedTime = activitiesCMIdArrayList.get(1);
                        assignmentIdArray += activitiesCMIdArrayList.get(0)
                                + "|||";

                        printLog.logValue("course content sync ",
                                "assignment grade detail inside activites dataString is===> " + assignmentIdArray);
                    }

                } else {
                    printLog.logValue("course content sync ",
                            "assignment grade detail this course does not have topic so dataString===> " + assignmentIdArray);
                }

                //assign data
                assignmentData = null;
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    selectQry = "Select a.server_id,a.modified_time from activities a JOIN maple_topic t ON t.topicid = a.topic_server_id  where t.courseid= "
                            + sqlQuote(courseID)
                            + " and a.mod_name = 'assign' and a.edit_or_delete!='D'";
                } else {
                    selectQry = "Select a.server_id,a.modified_time from activities a JOIN maple_topic t ON t.topicid = a.topic_server_id  where t.courseid= "
                            + sqlQuote(courseID) + " and a.mod_name = 'assign'";
                }

                assignmentData = ApplicationUtil.getInstance()
                        .selectListFromQuery(selectQry, context);
                if (assignmentData != null && assignmentData.size() > 0) {
                    for (int i = 0; i < assignmentData.size(); i++) {
                        ArrayList<String> activitiesCMIdArrayList = assignmentData
                                .get(i);
                        String modifiedTime = activitiesCMIdArrayList.get(1);
                        assignIdArray += activitiesCMIdArrayList.get(0)
                                + "|||";

                        printLog.logValue("course content sync ",
                                "assign grade detail inside activites dataString is===> " + assignIdArray);
                    }

                } else {
                    printLog.logValue("course content sync ",
                            "assign grade detail this course does not have topic so dataString===> " + assignIdArray);
                }

            }
            if (assignmentIdArray != null && assignmentIdArray.length() > 3) {
                dataString = assignmentIdArray.substring(0,
                        assignmentIdArray.length() - 3);
            }

            // With no 'assign' ids, the empty string is kept, so "assign" is still sent with an
            // empty value.
            if (assignIdArray != null && assignIdArray.length() > 3) {
                assignDataString = assignIdArray.substring(0,
                        assignIdArray.length() - 3);
            } else {
                assignDataString = assignIdArray;
            }

            try {
                assignmentJsonObject.put("assign", assignDataString);
            } catch (JSONException e) {
                ApplicationUtil.loggerInfo(e);
            }

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("wsfunction",
                "local_talbevel_app_assign_get_submissions");
        params.put("wstoken", ApplicationUtil.accessToken);
        params.put("data", assignmentJsonObject.toString());
        params.put("lastmaxtimestamp", lastMaxTimestamp);
        params.put("ws_device_token", lgnDTO.notes);
        params.put("timestamp", lgnDTO.elapsed + "");
        // serviceURL repeats the same values as text and is appended to the success and failure
        // messages.
        this.serviceURL = ApplicationConstantBase.SERVICE_URL
                + "/local/talbevel_app/service.php?wstoken="
                + ApplicationUtil.accessToken
                + "&moodlewsrestformat=json&wsfunction="
                + "local_talbevel_app_assign_get_submissions" +
                "&ws_device_token="
                + lgnDTO.notes
                + "&timestamp="
                + lgnDTO.elapsed
                + "&data=" + assignmentJsonObject.toString()
                + "&lastmaxtimestamp=" + lastMaxTimestamp;
        setInputParameters(params);

    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    /**
     * When no reply is stored, it sends the request, keeps the reply and reports network success
     * or failure. When responseData is already set, it saves the reply instead. With no input
     * parameters, nothing is sent and the worker succeeds. Exceptions are reported as network
     * failures with the exception stored.
     */
    @Override
    public void run() {
        try {
            if (responseData != null) {
                saveGradeData();
                return;
            }
            if (getInputParameters() != null && !getInputParameters().equals("")) {

                responseData = getResponseFromServer();
                if (responseData == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }

            } else {
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(AssignmentGradeDataSyncService.this);
            }
        } catch (Exception e) {

            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(AssignmentGradeDataSyncService.this);
        }
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    @Override
    public void setEntityID(String entityID) {

    }

    /**
     * Always null, because saveGradeData writes the results straight to the database.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }

    /**
     * Quotes a value as an SQLite string literal with sqlEscapeString. Embedded quotes are
     * doubled, and a null becomes 'null'.
     */
    private static String sqlQuote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
