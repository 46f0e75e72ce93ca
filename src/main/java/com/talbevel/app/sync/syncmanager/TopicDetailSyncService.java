/*
 * Fetches the detail of a single topic and parses it into a TopicListDTOSerialized that
 * getServiceResponse() returns. Results are signalled with internal network events rather than
 * worker events, so that whichever subscriber started the service can read the parsed list and
 * carry on.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * @class TopicDetailSyncService to sync detail of given topic
 */
public class TopicDetailSyncService extends SyncNetworkBaseActivity {
    /**
     * Null until a run() succeeds. It is set before the success event fires.
     */
    public TopicListDTOSerialized topicList;

    /**
     * @MethodName - set service name
     */
    public TopicDetailSyncService() {
        serviceName = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST;
    }

    /**
     * @MethodName - notify sync manager that topic detail is received
     */
    public void notifySyncManager() {
        SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
    }

    /**
     * @MethodName - create input parameter to hit
     */
    @Override
    public void createRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("wsfunction", ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST);
        params.put("topicid", entityId);
        params.put("localdevicetoken", lgnDTO.notes);
        params.put("timestamp", lgnDTO.elapsed + "");
        // In this URL each value is wrapped in single quotes, unlike in params, and spaces are
        // replaced with %20.
        serviceURL = (ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
                + "&moodlewsrestformat=json&wsfunction='" + ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST
                + "'&topicid='" + entityId + "'&localdevicetoken='" + lgnDTO.notes
                + "'&timestamp='" + lgnDTO.elapsed + "'")
                .replaceAll(" ", "%20");
        setInputParameters(params);
    }

    /**
     * @return- parsed topic list
     * @MethodName - get response
     */
    @Override
    public Object getServiceResponse() {
        return topicList;
    }

    /**
     * @MethodName - parse response and notify to sync manager
     */
    @Override
    public void run() {
        try {
            SyncRecord serverResponse = getResponseFromServer();
            // A null response fires an internal failure. Any exception thrown during the fetch or
            // the parse is caught below and also fires an internal failure.
            if (serverResponse != null) {
                Log.d("My Response check", "" + serverResponse.toString());
                networkSuccessMessage = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST + serviceURL;
                topicList = ResponseParser.getInstance().parseTopicList(serverResponse, getContext(), entityId);
                // Fired after topicList is assigned, so a subscriber that calls
                // getServiceResponse() gets the parsed list.
                notifySyncManager();
            } else {
                networkFailedMessage = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST + serviceURL;
                SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            setException(e);
            SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            networkFailedMessage = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST + serviceURL;
        }

    }

    /**
     * @MethodName - save exception message
     */
    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * @MethodName - set entity id to sync
     */
    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

}
