/*
 * Requests the session detail stub from the service URL and parses it with parseUserCourseList.
 * run fetches the reply, keeps the parsed result for getServiceResponse and fires worker success,
 * or fires worker failure on a null reply or an exception.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

import app.service.parse.ResponseParser;
import app.api.model.CoursePage;
import app.api.model.SyncRecord;

import java.util.HashMap;

/**
 * GetSessionListService fetches the session list.
 * Hit Service 'getSessionDetail'
 * Parser  'parseUserCourseList()'
 */
public class GetSessionListService extends SyncBaseActivity implements Runnable {

    /**
     * Constructor
     */
    public GetSessionListService() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/stubs/getSessionDetail.json";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void createRequestParams() {
        // The cast requires the entity DTO to be a CoursePage, though the value is not used
        // further.
        CoursePage communityEntityDTO = (CoursePage) getEntityDTO();
        printLog.logValue("communi","data check forum list is--> " + dataString);
        HashMap<String, String> inputParameters = new HashMap<>();
        inputParameters.put("wsfunction", "/stubs/getSessionDetail.json");
        // serviceURL is the base service URL followed by the stub path.
        serviceURL = ApplicationConstantBase.SERVICE_URL + "/stubs/getSessionDetail.json";
        setInputParameters(inputParameters);
    }

    @Override
    public void run() {

        try {

            // Fetching response from server
            SyncRecord response = getResponseFromServer();
            if (response != null) {
                networkSuccessMessage = "/stubs/getSessionDetail.json" + serviceURL;
                // The parsed result is stored before success is fired, so listeners can read it
                // through getServiceResponse.
                this.serviceResponse = ResponseParser.getInstance().parseUserCourseList(response);
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else {
                networkFailedMessage = "/stubs/getSessionDetail.json" + serviceURL;
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception exc) {
            this.exceptionMessage = exc;
            SyncEventManager.getInstance().fireWorkerFailed(this);
            networkFailedMessage = "/stubs/getSessionDetail.json" + serviceURL;
        }
    }

    @Override
    public void setException(Exception e) {

        this.exceptionMessage = e;

    }
}
