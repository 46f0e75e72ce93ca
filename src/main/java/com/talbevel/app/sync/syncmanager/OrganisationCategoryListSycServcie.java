/*
 * Fetches the categories of one organisation, named by entityId, and keeps the first parsed entry
 * as the service response. createRequestParams builds the parameter map and the URL from
 * receivedCount and entityId. run fetches once, parses the reply's title as a JSON array with
 * Gson, and fires a success or a failure event. The constructor marks the task as prior through
 * setIsPrior(true).
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;

/**
 * Downloads the list of categories of an organisation.
 */

public class OrganisationCategoryListSycServcie extends
        PageModuleBaseActivity implements Runnable {

    public OrganisationCategoryListSycServcie() {
        super();
        entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
        serviceName  ="talbevel_enrol_list_organization_category";
        setIsPrior(true);
    }

    @Override
    public void createRequestParams() {

        HashMap<String, String> inputParameters = new HashMap<String, String>();
        inputParameters.put("wsfunction",  "talbevel_enrol_list_organization_category");
        inputParameters.put("client_received", String.valueOf(receivedCount));

        inputParameters.put("orgid", entityId);
        // The URL carries no access token parameter and no escaping; entityId is appended as
        // given.
        serviceURL = ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction="
                + "talbevel_enrol_list_organization_category"
                + "&client_received=" + receivedCount
                + "&moodlewsrestformat=json&orgid="
                + entityId;
        mLog.warn(getServiceURL());
        setInputParameters(inputParameters);
    }

    /**
     * Downloads the organisation categories and keeps the parsed result as the
     * service response.
     */
    @Override
    public void run() {

        // Starts true, so every path that does not set it to false, including an empty array, ends
        // in a success event.
        boolean status = true;

        try {
            SyncRecord encodedData = getResponseFromServer();
            if (encodedData == null) {
                status = false;
            } else {
                networkSuccessMessage = "talbevel_enrol_list_organization_category" + serviceURL;

                Gson gson = new Gson();
                // The reply text sits in the record's title field and must parse as a JSON array
                // of category entries.
                OrganisationCategoryDTO[] dto = gson.fromJson(encodedData.title, OrganisationCategoryDTO[].class);
                if (dto == null) {
                    status = false;
                } else if (dto.length > 0) {
                    if (dto[0].categories != null) {
                        // receivedCount takes the server's actualTotalCategories, not the number
                        // of parsed categories.
                        receivedCount = dto[0].actualTotalCategories;

                        serviceResponse = dto[0];
                        logger.warn("Service Url response status"+( dto[0].categories));
                    } else {
                        status = false;
                    }
                } else if (dto.length != 0) {
                    serviceResponse = encodedData.title;
                    logger.warn("faq return value is null so do not download");
                    status = false;
                } else {
                    // An empty array is a success with receivedCount set to -1 and no service
                    // response.
                    receivedCount = -1;
                }
            }
        } catch (Exception e) {

            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            // On an exception, worker-failed is fired here, and because status becomes false,
            // network-failed is fired too below.
            SyncEventManager.getInstance().fireWorkerFailed(this);
            networkFailedMessage = "talbevel_enrol_list_organization" + serviceURL;
            status = false;
        }

        if (status) {
            logger.info("Organisation List to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("Organisation List to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }
}
