/*
 * Fetches the signed-in user's certificate list from the server, stores it, and reports the
 * outcome through SyncEventManager. createRequestParams must run first. It builds a signed
 * parameter map and a full request URL, and it logs a copy of that URL with the token masked. run
 * then reads those parameters, calls the server, parses the reply with ResponseParser and passes a
 * usable list to DBAdapter. Success raises fireWorkerSucceed; every other outcome raises
 * fireNetworkFailed.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CertificateListResponse;
import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class CertificateListDetailService extends PageModuleBaseActivity implements Runnable {

    /**
     * Holds the reply fetched by run. It is null until run has made a request, and it stays null
     * when the request returned nothing.
     */
    public SyncRecord response = null;
    /**
     * createRequestParams resets this to "0" when it is null. It is not added to the request
     * parameters or to the URL.
     */
    public String cursor = "0";


    /**
     * Sets the class name and service name, sets up the logger and calls setISUIThread(true)
     * before any request is built.
     */
    public CertificateListDetailService() {
        entityClassName = CertificateListDetailService.class.getSimpleName();
        serviceName = ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL;
        initializeLogger();
        setISUIThread(true);
    }

    /**
     * create Request Params
     */
    @Override
    public void createRequestParams() {


        if (cursor == null) {
            cursor = "0";
        }

        final String wsDeviceTimeStamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        // The device token is an MD5 of the Unix timestamp, the access token and a fixed suffix,
        // joined in that order. The same timestamp string is sent as ws_device_timestamp, so both
        // values must come from this one reading.
        final String wsDeviceToken = ApplicationUtil.convertPassMd5(wsDeviceTimeStamp + ApplicationUtil.accessToken + "WS_DEVICE_SECRET");

        Map<String, String> params = new HashMap<>();
        params.put("wstoken", ApplicationUtil.accessToken);
        params.put("wsfunction", ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL);
        // The user id is taken from lgnDTO.group, the same object that getServiceAuthParams
        // returns.
        params.put("userid", lgnDTO.group);
        params.put("ws_device_token", wsDeviceToken);
        params.put("ws_device_timestamp", wsDeviceTimeStamp);
        // The timestamp is fixed at 0, both here and in both URLs below.
        params.put("timestamp", "0");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ApplicationConstantBase.SERVICE_URL);
        stringBuilder.append("/local/talbevel_app/service.php?wsfunction=");
        stringBuilder.append(ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL);
        stringBuilder.append("&wstoken=");
        stringBuilder.append(ApplicationUtil.accessToken);
        stringBuilder.append("&userid=");
        stringBuilder.append(lgnDTO.group);
        stringBuilder.append("&ws_device_token=");
        stringBuilder.append(wsDeviceToken);
        stringBuilder.append("&ws_device_timestamp=");
        stringBuilder.append(wsDeviceTimeStamp);
        stringBuilder.append("&timestamp=0");
        // serviceURL is later appended to the success and failure messages set in run.
        serviceURL = " " + stringBuilder.toString();
        // A second URL with the same fields, differing only in the token, is built for the log
        // line below.
        StringBuilder massStringBuilder = new StringBuilder();
        massStringBuilder.append(ApplicationConstantBase.SERVICE_URL);
        massStringBuilder.append("/local/talbevel_app/service.php?wsfunction=");
        massStringBuilder.append(ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL);
        massStringBuilder.append("&wstoken=");
        // the access token is masked in the logged URL
        massStringBuilder.append("***");
        massStringBuilder.append("&userid=");
        massStringBuilder.append(lgnDTO.group);
        massStringBuilder.append("&ws_device_token=");
        massStringBuilder.append(wsDeviceToken);
        massStringBuilder.append("&ws_device_timestamp=");
        massStringBuilder.append(wsDeviceTimeStamp);
        massStringBuilder.append("&timestamp=0");
        Log.e("URL Award URL", massStringBuilder.toString());

        // run treats a null parameter map as nothing to fetch and reports success, so this call
        // must come before run.
        setInputParameters(params);

    }

    /**
     * request authentication params
     */
    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    /**
     * Get Service Name
     */
    @Override
    public String getServiceName() {
        return serviceName;
    }


    /**
     * this function have code about performance all the awards type module info
     */
    @Override
    public void run() {
        boolean awardCertificateDetailResult = false;
        final Map<String, String> inputPara = getInputParameters();
        // With no parameters no request is made: the result becomes true and success fires without
        // contacting the server.
        if (inputPara == null || getInputParameters().equals("")) {
            awardCertificateDetailResult = true;
        } else {
            try {
                response = getResponseFromServer();
                if (response == null) {
                    // Only the message fields are set here. A null reply still falls through to
                    // the token and connection check below.
                    networkFailedMessage = ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL + serviceURL;

                } else {
                    networkSuccessMessage = ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL + serviceURL;

                }

                // With no access token or no connection the result stays false, so run ends with
                // fireNetworkFailed even if a reply arrived.
                if (ApplicationUtil.accessToken == null
                        || ApplicationUtil.accessToken.equals("")
                        || !ApplicationUtil.checkInternetConn(context)) {
                } else {
                    final ResponseParser responseParser = ResponseParser.getInstance();
                    getContext();
                    final CertificateListResponse courseAwardResponse = responseParser
                            .parseAwardRecord(response);


                    /*Update the SyncRecord in to databases*/
                    if (courseAwardResponse != null && courseAwardResponse.status == 1) {
                        if (!courseAwardResponse.data.isEmpty()) {
                            // totalRecords is not assigned in this class. The list is saved only
                            // when totalRecords is above zero; otherwise the step is logged as
                            // blank and still counts as success.
                            if (totalRecords > 0) {

                                // The save result decides which event fires, so a failed database
                                // write is reported through fireNetworkFailed.
                                awardCertificateDetailResult = DBAdapter.getInstance(context).saveCertificates(courseAwardResponse, context);
                            } else {
                                progressLog.logValue(" blocks content sync ", " list  have Blank Value");
                                awardCertificateDetailResult = true;
                            }
                        } else {
                            // An empty data list with status 1 counts as success, with nothing
                            // stored.
                            awardCertificateDetailResult = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from fetching, parsing or saving is kept in exceptionMessage and
                // leaves the result false.
                exceptionMessage = e;
                networkFailedMessage = ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL + serviceURL;
            }
        }
        /*Dispatch the sync result event*/
        if (awardCertificateDetailResult) {
            logger.info("award to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("award download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    /**
     * set Entity
     */
    @Override
    public void setEntityID(String eID) {
        entityId = eID;
    }

    /**
     * Set Exception
     *
     * @param exception the throwing exception details
     */
    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }

}
