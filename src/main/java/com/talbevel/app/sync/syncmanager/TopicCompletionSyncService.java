/*
 * Fetches the topic completion states of one course and stores them together with the checksum
 * returned by the server. run() works in two passes. While serverResponse is null it fetches and
 * fires network succeeded or failed. Once serverResponse is set, a later run() parses the response
 * in processCompletionResponse(), saves it, and fires worker succeeded or failed.
 * createRequestParams() sends the checksum last stored in checksum_users for this user and course,
 * and a successful save then inserts or updates that row.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ContentBundle;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @class TopicCompletionSyncService to sync topic completion data
 */
public class TopicCompletionSyncService extends SyncBaseActivity implements Runnable {
    /**
     * A null value means the next run() fetches. A non-null value means the next run() parses and
     * saves.
     */
    public Object serverResponse = null;
    /**
     * A value of "0", empty or null means no checksum row exists yet, so a successful save inserts
     * a row instead of updating one.
     */
    public String checksum = "0";

    public TopicCompletionSyncService() {
        entityClassName = TopicCompletionSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_course_topic_completion";
        initializeLogger();
    }

    @Override
    public void run() {
        try {

            // The response is kept after a successful fetch, so calling run() again on the same
            // instance moves it to the processing step.
            if (serverResponse != null) {
                processCompletionResponse();
            } else {
                serverResponse = getResponseFromServer();
                if (serverResponse == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {

                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }

        } catch (Exception e) {
            setException(e);
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    /**
     * @MethodName - parse topic completion response and save it with its checksum
     */
    public void processCompletionResponse() {
        try {
            // parse completion detail
            ContentBundle responseObj = ResponseParser.getInstance().parseTopicCompletion((SyncRecord) serverResponse);
            // A "datablank" status counts as success, and nothing is written.
            if (responseObj.first.trim().equals("datablank")) {
                networkSuccessMessage = "local_melimucourse_course_topic_completion == " + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else if (!(!(responseObj.first.trim().equals("success")) || responseObj.second == null || !responseObj.second.trim().equals(responseObj.third))) {
                // save completion detail in database
                printLog.logValue("course content sync ", "my topic completion completion details called is---->" + responseObj.items + "topic list size is---> " + responseObj.items.size() + "status is--->" + responseObj.first);
                // An empty or null item list writes nothing but still ends in worker succeeded.
                if (responseObj.items != null && !responseObj.items.isEmpty()) {

                    boolean result = DBAdapter.getInstance2(context).saveTopicCompletions(responseObj, context);
                    // The checksum row is written only after the completions were saved, so a
                    // failed save leaves the stored checksum unchanged.
                    if (result) {

                        ContentValues values = new ContentValues();
                        values.put("service_name", "local_melimucourse_course_topic_completion");
                        values.put("user_id", ApplicationUtil.userId);
                        values.put("course_id", getEntityId());
                        // The stored checksum is third, the same value that the acceptance check
                        // compared against second.
                        values.put("checksum_value", responseObj.third);
                        values.put("status", "1");

                        // The choice between insert and update rests on the checksum read in
                        // createRequestParams(). Without a stored value a new row is inserted,
                        // otherwise the existing row for this user, service and course is updated.
                        if (checksum == null || checksum.trim().equals("") || checksum.trim().equals("0")) {
                            ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, values, context);
                            printLog.logValue("course content sync ", "my topic completion  checksum is in save course---->" + lgnDTO.group + "checksumvalue is--->" + checksum);
                        } else {
                            ApplicationUtil.getInstance().updateDataInDB("checksum_users", values, context, "user_id='" + ApplicationUtil.userId + "' and service_name='local_melimucourse_course_topic_completion' and course_id='" + getEntityId() + "'", null);
                            printLog.logValue("course content sync ", "my topic completion  checksum is in update course---->" + lgnDTO.group + "checksumvalue is--->" + checksum);
                        }
                    }
                }


                networkSuccessMessage = "local_melimucourse_course_topic_completion == " + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(this);

            } else {
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception e) {
            setException(e);
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    /**
     * @MethodName - create input parameter to hit
     */
    @Override
    public void createRequestParams() {
        // If several rows match, the loop leaves checksum holding the value of the last row.
        ArrayList<ArrayList<String>> checksumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"},
                "user_id='" + ApplicationUtil.userId + "' and service_name='local_melimucourse_course_topic_completion' and course_id='" + getEntityId() + "'", context);
        if (checksumList != null && !checksumList.isEmpty()) {

            for (int i = 0; i < checksumList.size(); i++) {
                checksum = checksumList.get(i).get(0);
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("wsfunction", "local_melimucourse_course_topic_completion");
        params.put("courseid", getEntityId());
        params.put("userid", lgnDTO.group);
        params.put("checksum", checksum);
        params.put("localdevicetoken", lgnDTO.notes);
        params.put("timestamp", lgnDTO.elapsed + "");
        // The URL carries the same values as params, plus the access token and the JSON response
        // format.
        serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction=local_melimucourse_course_topic_completion&userid=" + lgnDTO.group + "&courseid=" + getEntityId() + "&localdevicetoken=" + lgnDTO.notes + "&timestamp=" + lgnDTO.elapsed + "&checksum=" + checksum;
        setInputParameters(params);
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }
}
