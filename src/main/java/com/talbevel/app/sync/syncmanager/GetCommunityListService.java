/*
 * Fetches a fixed community JSON file, parses it with ResponseParser.parseCommunityDetails into
 * serviceResponse and fires a worker success or failure. createRequestParams sets a fixed URL and
 * a map holding only the file path as wsfunction. run fetches once, with no paging and no local
 * save.
 */
package com.talbevel.app.sync.syncmanager;

import app.service.parse.ResponseParser;
import app.api.model.CourseList;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class GetCommunityListService extends  SyncBaseActivity implements Runnable {


    public GetCommunityListService() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/stubs/talbevel_get_community.json";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public void createRequestParams() {


        String tempUrl = "";

        // The cast throws ClassCastException if the entity DTO is anything other than a CourseList
        // or null.
        CourseList entityDto = (CourseList) getEntityDTO();

        printLog.logValue("communi", "data check forum list is--> "+dataString);

        final Map<String, String> inputParams = new HashMap<>();

        inputParams.put("wsfunction", "/stubs/talbevel_get_community.json");

       tempUrl = "https://central.learning.example/stubs/talbevel_get_community.json";

        serviceURL = tempUrl;
        this.setInputParameters(inputParams);
    }


    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setException(Exception ex) {
        exceptionMessage = ex;
    }

    @Override
    public void run() {
        try {
            final SyncRecord syncRecord = getResponseFromServer();


            if (syncRecord != null) {
                networkSuccessMessage = "/stubs/talbevel_get_community.json" + serviceURL;
                final ResponseParser responseParser = ResponseParser
                        .getInstance();
                // The parsed result is stored before the success event fires, so
                // getServiceResponse already returns it when the event is handled.
                serviceResponse = responseParser
                        .parseCommunityDetails(syncRecord);

                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else {
                networkFailedMessage = "/stubs/talbevel_get_community.json" + serviceURL;
                // A null response is reported as a worker failure, not a network failure.
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception ex) {
            // An exception, including one thrown while parsing, also ends in a worker failure.
            exceptionMessage = ex;
            SyncEventManager.getInstance().fireWorkerFailed(this);
            networkFailedMessage = "/stubs/talbevel_get_community.json" + serviceURL;
        }
    }
}
