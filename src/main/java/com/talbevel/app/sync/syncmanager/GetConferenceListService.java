/*
 * Fetches the conference list JSON from the configured service host, parses it with
 * ResponseParser.parseCommunityItems into serviceResponse and fires a worker success or failure.
 * createRequestParams builds the fixed URL and a map whose wsfunction is the file path. run
 * fetches once, with no paging.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

import app.service.parse.ResponseParser;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class GetConferenceListService extends  SyncBaseActivity implements Runnable {


    public GetConferenceListService() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/stubs/get_conference_list.json";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public void createRequestParams() {


        String tempUrl = "";

        printLog.logValue("communi", "data check forum list is--> "+dataString);

        final Map<String, String> inputParams = new HashMap<>();

        inputParams.put("wsfunction", "/stubs/get_conference_list.json");

        // The host here comes from ApplicationConstantBase.SERVICE_URL, so the request follows
        // whatever service host is configured.
        tempUrl = ApplicationConstantBase.SERVICE_URL+ "/stubs/get_conference_list.json";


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
                networkSuccessMessage = "/stubs/get_conference_list.json" + serviceURL;
                final ResponseParser responseParser = ResponseParser
                        .getInstance();
                // serviceResponse holds the parsed items by the time the success event fires.
                serviceResponse = responseParser
                        .parseCommunityItems(syncRecord);

                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else {
                networkFailedMessage = "/stubs/get_conference_list.json" + serviceURL;
                // A null response and an exception both fire a worker failure; only a parsed
                // response leads to success.
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception ex) {
            exceptionMessage = ex;
            SyncEventManager.getInstance().fireWorkerFailed(this);
            networkFailedMessage = "/stubs/get_conference_list.json" + serviceURL;
        }
    }
}
