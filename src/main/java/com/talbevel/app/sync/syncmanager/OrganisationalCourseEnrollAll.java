/*
 * Requests enrolment in every course of a category, or in one course, and reports whether it
 * worked. createRequestParams picks the request shape from getModuleType and entityId. run works
 * across two calls. With no stored response it fetches one, stores it and fires a network event.
 * With a stored response it reads the status of the first JSON object and fires worker-succeeded
 * or worker-failed. getServiceResponse exposes the stored raw reply.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.sync.upload.QuizQuestionUpload;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Requests enrolment in all courses of an organisation category, or in a
 * single course when the module type is "course".
 */

public class OrganisationalCourseEnrollAll extends SyncBaseActivity implements Runnable {

    /**
     * Null until the first run fetches a reply; once set, run evaluates it instead of fetching
     * again, and nothing here resets it.
     */
    public Object enrollResponse = null;

    public OrganisationalCourseEnrollAll() {
        super();

        entityClassName = QuizQuestionUpload.class.getName();
        serviceName = "talbevel_enrol_enrol_all";
        setIsPrior(true);
        initializeLogger();
    }

    @Override
    public void createRequestParams() {

        HashMap<String, String> talbevelQuizQuestion = new HashMap<String, String>();
        talbevelQuizQuestion.put("wsfunction", "talbevel_enrol_enrol_all");

        // a single course (type 2) or a whole category (type 1)
        if(getModuleType()!=null && getModuleType().equalsIgnoreCase("course")){


            talbevelQuizQuestion.put("catid", "0");
            talbevelQuizQuestion.put("courseid", entityId);

            talbevelQuizQuestion.put("type", "2");

            // The URL repeats the map's values and adds the access token and the JSON format; no
            // escaping is applied.
            serviceURL = new StringBuilder()
                    .append(ApplicationConstantBase.SERVICE_URL)
                    .append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=")
                    .append("talbevel_enrol_enrol_all")
                    .append("&wstoken=")
                    .append(ApplicationUtil.accessToken)
                    .append("&catid=0&courseid=")
                    .append(entityId)
                    .append("&type=2")
                    .toString();

        }else{

            talbevelQuizQuestion.put("catid", entityId);
            talbevelQuizQuestion.put("courseid", "0");

            talbevelQuizQuestion.put("type", "1");

            serviceURL = new StringBuilder()
                    .append(ApplicationConstantBase.SERVICE_URL)
                    .append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=")
                    .append("talbevel_enrol_enrol_all")
                    .append("&wstoken=")
                    .append(ApplicationUtil.accessToken)
                    .append("&catid=")
                    .append(entityId)
                    .append("&courseid=0&type=1")
                    .toString();

        }

        setInputParameters(talbevelQuizQuestion);

    }

    @Override
    public Object getServiceResponse() {
        return enrollResponse;
    }

    @Override
    public void run() {
        try {
            if(enrollResponse!=null){
                SyncRecord enrollresponse=(SyncRecord)enrollResponse;
                // The stored reply's title must be a JSON array; an empty array fires no event at
                // all.
                JSONArray json = new JSONArray(enrollresponse.title);
                if (json.length() > 0) {

                    // Only a status of exactly 1 counts as success; getInt throws if the first
                    // object has no status, and that ends in network-failed.
                    int status = json.getJSONObject(0).getInt("status");
                    if (status == 1) {
                        SyncEventManager.getInstance().fireWorkerSucceed(this);
                    } else {
                        networkFailedMessage = serviceName + serviceURL;
                        SyncEventManager.getInstance().fireWorkerFailed(this);
                    }
                }
            }else{
                // The first call only fetches: a non-null reply fires network-succeeded without
                // its content being inspected.
                enrollResponse = getResponseFromServer();

                if (enrollResponse == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    SyncEventManager.getInstance().fireNetworkSucceed(this);

                }

            }


        } catch (Exception e) {
            // Any exception, including one from parsing the stored reply as JSON, is reported as a
            // network failure.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }

}
