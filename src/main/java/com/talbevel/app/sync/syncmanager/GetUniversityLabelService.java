/*
 * Fetches university label and menu details in two passes and saves them locally. The first run
 * finds response empty and sends the request when input parameters exist, firing network success
 * or failure and keeping the record in response. With no parameters, it fires worker success and
 * internal network success without a request. A later run with response set calls
 * saveUniversityDetails, which parses the record with ResponseParser and, on a "success" status,
 * saves the user details through UniversityEntity. Only a successful save fires worker success;
 * every other outcome, including exceptions, ends in worker failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class GetUniversityLabelService extends SyncBaseActivity implements Runnable {
    public GetUniversityLabelService() {
        this.entityClassName = GetStudentResultDetailSyncService.class.getSimpleName();
        this.serviceName = ApplicationConstantBase.CONFERENCE_ALL_DETAIL;
        this.setISUIThread(true);
        this.initializeLogger();
    }

    /**
     * response variable
     */
    public SyncRecord response = null;

    public final void saveUniversityDetails() {
        try {

            if(response!=null)
            {
                // A null parse result makes the next line throw, and the catch reports worker
                // failure.
                UniversityDetailMainDTO uniDetail= ResponseParser.getInstance().parseLabelMenu(response,this.getContext());
                String status= uniDetail.getStatus();
                // A status other than "success" is reported as a worker failure, and a null status throws
                // and is reported as a worker failure.
                if(status.trim().equals("success")) {
                    UniversityEntity universityEntity = new UniversityEntity(this.context);
                    // The result of saving the parsed user details alone decides between worker
                    // success and failure.
                    boolean isSave= universityEntity.saveUniDetails(uniDetail.getUserDTO());


                    if(isSave)
                    {

                        SyncEventManager.getInstance()
                                .fireWorkerSucceed(this);
                    }
                    else {

                        SyncEventManager.getInstance()
                                .fireWorkerFailed(this);
                    }
                }
                else {

                    SyncEventManager.getInstance()
                            .fireWorkerFailed(this);
                }

            }

            else
            {

                // Reaching this step without a stored record is reported as a worker failure.
                SyncEventManager.getInstance()
                        .fireWorkerFailed(this);

            }

        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    @Override
    public void createRequestParams() {
        printLog.logValue("forum list detail",
                "data check forum list is--> " + dataString);
        Map<String, String> map = new HashMap<String, String>();
        map.put("wsfunction", ApplicationConstantBase.CONFERENCE_ALL_DETAIL);
        // The function name is appended straight to SERVICE_URL, with no REST path or token in the
        // URL.
        this.serviceURL = ApplicationConstantBase.SERVICE_URL
                + ApplicationConstantBase.CONFERENCE_ALL_DETAIL;
        this.setInputParameters(map);
    }


    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setException(final Exception e) {

    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        try {
            if (response != null) {
                this.saveUniversityDetails();
            } else {
                // Without input parameters no request is made, and both worker success and
                // internal network success fire.
                if (this.getInputParameters() != null
                        && !this.getInputParameters().equals("")) {
                    this.response = this.getResponseFromServer();
                    if (this.response == null) // error
                    {
                        SyncEventManager.getInstance().fireNetworkFailed(this);

                    } else {
                        // The fetched record stays in response for the next run. A failed fetch
                        // leaves response null, so a later run fetches again.
                        networkSuccessMessage = serviceName + "==" + serviceURL;

                        SyncEventManager.getInstance().fireNetworkSucceed(this);
                    }

                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                    SyncEventManager.getInstance().fireInternalNetworkSucceed(this);

                }
            }

        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);

        }
    }
}
