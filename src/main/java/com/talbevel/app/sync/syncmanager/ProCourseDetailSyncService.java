/*
 * Fetches the detail of one course for a student in a single request. Callers must put courseid
 * and categoryid into the input parameters before createRequestParams. That method copies them
 * into a new map with the function name and builds the URL from them. run decodes the JSON
 * response title into an array, stores the first element in serviceResponse and fires
 * fireWorkerSucceed. A null response, an empty array or any exception fires fireWorkerFailed.
 * getServiceResponse returns the serviceData field, so the parsed detail is read from
 * serviceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import app.api.model.SyncRecord;

import com.google.gson.Gson;
import com.talbevel.app.bean.ProCourseDetailDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class ProCourseDetailSyncService extends SyncBaseActivity implements Runnable {

    public Object serviceData = null;

    public  ProCourseDetailSyncService()
    {
        entityClassName = CourseTypeSyncService.class.getSimpleName();
        serviceName = "talbevel_enrol_get_for_student_course_detail";
        setIsPrior(false);
        initializeLogger();
    }

    @Override
    public void createRequestParams() {
        HashMap params = new HashMap();
        params.put("wsfunction", "talbevel_enrol_get_for_student_course_detail");
        // getInputParameters is read here and again below, before setInputParameters replaces the
        // inputs with the new map.
        params.putAll(getInputParameters());
        printLog.logValue("TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE", "TALBEVEL_PRO_COURSE_DETAIL_SYNC_SERVICE");
        String wsFunction = ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
                + "talbevel_enrol_get_for_student_course_detail"
                + "&courseid=";
        // courseid and categoryid are appended as they are, so a missing key appears in the URL as
        // "null".
        serviceURL = wsFunction +
                getInputParameters().get("courseid")
                + "&categoryid="
                + getInputParameters().get("categoryid");
        mLog.warn(serviceName + serviceURL);
        setInputParameters(params);

    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void run() {

        ProCourseDetailDTO[] proCourseDetailDTOs;
        try {

            SyncRecord response = getResponseFromServer();
            if (response != null) {

                // A null title makes Gson return null, and the length check then throws. That
                // exception, like a JSON syntax error, ends in the catch and fires
                // fireWorkerFailed.
                proCourseDetailDTOs = new Gson().fromJson(response.title, ProCourseDetailDTO[].class);

                if (proCourseDetailDTOs.length > 0) {

                    networkSuccessMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                    serviceResponse = proCourseDetailDTOs[0];
                    // Both log messages are set on success, so either can be read afterwards.
                    networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                } else {
                    networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                    SyncEventManager.getInstance().fireWorkerFailed(this);
                }
            } else {
                networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            networkFailedMessage = "talbevel_enrol_get_for_student_course_detail" + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() {

        return serviceData;
    }

    @Override
    public void setEntityID(String entityID) {

    }

    @Override
    public void setException(Exception exp) {
        exceptionMessage = exp;
    }

}
