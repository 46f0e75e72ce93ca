/*
 * Fetches the list of organisations, keeps the first parsed entry as the service response and
 * signals the result as a sync event. createRequestParams puts receivedCount into both the
 * parameter map and the URL. run fetches once, parses the title with Gson and fires success or
 * failure. When checkApplicationPackage passes and BUILD_CONFIG is 1, run then does a second phase
 * that either reuses cachedResponse or fetches again into it and fires a further network event, so
 * one run can emit two events.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.OrganisationListDto;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;

/**
 * Downloads the list of organisations.
 */

public class OrganisationListSyncService extends
        PageModuleBaseActivity implements Runnable {
    /**
     * Holds the raw reply fetched in the second phase of run; once set, later runs reuse it
     * instead of fetching again.
     */
    public Object cachedResponse = null;

    public OrganisationListSyncService() {
        super();
        entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
        serviceName = "talbevel_enrol_list_organization";
    }

    @Override
    public void createRequestParams() {

        HashMap<String, String> inputParameters = new HashMap<String, String>();
        inputParameters.put("wsfunction", "talbevel_enrol_list_organization");
        inputParameters.put("client_received", String.valueOf(receivedCount));

        // Only receivedCount varies in this URL; no token or entity id is added.
        StringBuilder urlBuilder = new StringBuilder()
                .append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?wsfunction=")
                .append("talbevel_enrol_list_organization")
                .append("&client_received=");
        serviceURL =  urlBuilder.append(receivedCount).append("&moodlewsrestformat=json")
                  .toString();
        mLog.warn(getServiceURL());
        setInputParameters(inputParameters);
    }

    /**
     * Downloads the organisations and keeps the parsed result as the service
     * response.
     */
    @Override
    public void run() {

        // Starts true, so an empty array ends in a success event.
        boolean status = true;

        try {
            SyncRecord encodedData = getResponseFromServer();
            if (encodedData == null) {
                status = false;
            } else {
                networkSuccessMessage = "talbevel_enrol_list_organization"
                        + serviceURL;

                Gson gson = new Gson();
                OrganisationListDto[] dto = gson.fromJson(encodedData.title, OrganisationListDto[].class);
                if (dto == null) {
                    status = false;
                } else if (dto.length > 0) {
                    if (dto[0].organizations != null) {
                        // receivedCount is set to the number of organisations actually parsed.
                        receivedCount = dto[0].organizations.size();

                        serviceResponse = dto[0];
                        logger.warn("Service Url response status"+( dto[0].organizations));
                    } else {
                        status = false;
                    }
                } else if (dto.length != 0) {
                    serviceResponse = encodedData.title;
                    logger.warn("faq return value is null so do not download");
                    status = false;
                } else {
                    // An empty array counts as success, with receivedCount set to -1.
                    receivedCount = -1;
                }
            }
        } catch (Exception e) {

            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            // On an exception, worker-failed is fired here, and network-failed is fired again
            // below because status becomes false.
            SyncEventManager.getInstance().fireWorkerFailed(this);
            networkFailedMessage = "talbevel_enrol_list_organization"
                    + serviceURL;
            status = false;
        }

        if (status) {
            logger.info("Organisation List to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("Organisation List to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }

        // This phase runs after the first event has already been fired, whatever its outcome.
        if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
            try {
                if (cachedResponse != null) {
                    // Parsing the cached title as OrganisationListDto[] throws if it is malformed,
                    // and the catch then reports a network failure.
                    serviceResponse = ((SyncRecord) cachedResponse).title;
                    OrganisationListDto[] organisationList = new Gson().fromJson(((SyncRecord) cachedResponse).title, OrganisationListDto[].class);
                } else {
                    // This second fetch fires network-succeeded or network-failed on its own,
                    // regardless of the result reported above.
                    cachedResponse = getResponseFromServer();
                    if (cachedResponse == null) {

                        SyncEventManager.getInstance().fireNetworkFailed(this);
                    } else {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getInstance().fireNetworkSucceed(this);
                    }
                }
            } catch (Exception e) {
                exceptionMessage = e;
                networkFailedMessage = serviceName + serviceURL;
                SyncEventManager.getInstance().fireNetworkFailed(this);
            }

        }

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Object getServiceResponse() {
        // Returns null even when run has set serviceResponse.
        return null;
    }
}
