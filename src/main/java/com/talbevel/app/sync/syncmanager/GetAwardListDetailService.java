/*
 * Fetches the user's award list from a separate service endpoint, saves it locally and reports one
 * success or failure event per run. createRequestParams signs each request with a device token
 * built from the current Unix time, the access token and a fixed string. It then sets both the
 * parameter map and the full URL. run fetches once and parses the result into a BadgeResponse. It
 * saves the data when the status is 1, then fires a worker success or a network failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.ActivityDetails;
import app.api.model.BadgeResponse;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class GetAwardListDetailService  extends  PageModuleBaseActivity  implements Runnable{

    /**
     * Holds the single fetched response and keeps it after run returns.
     */
    public SyncRecord awardResponse = null;

    /**
     * Normalized from null in createRequestParams, but the request itself always sends a fixed
     * timestamp of "0".
     */
    public  String lastTimestamp = "0";



    public GetAwardListDetailService() {
        entityClassName = GetAwardListDetailService.class.getSimpleName();
        serviceName= ApplicationConstantBase.GET_AWARD_LIST_DETAIL;
        initializeLogger();
        setISUIThread(true);
    }



    @Override
    public void createRequestParams() {
        String tempUrl;
        if(lastTimestamp==null){
            lastTimestamp="0";
        }
        // The same timestamp string goes into the hash input and into ws_device_timestamp, so the
        // token and the timestamp sent with it always match.
        String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        StringBuilder tokenInput = new StringBuilder();
        tokenInput.append(timestamp);
        tokenInput.append(ApplicationUtil.accessToken);
        tokenInput.append("SIGNING_SALT_PLACEHOLDER");
        // The token is the hash, via ApplicationUtil.convertPassMd5, of the timestamp, then the
        // access token, then the fixed string; changing the order or any part changes every token.
        String ws_device_token =  ApplicationUtil.convertPassMd5(tokenInput.toString());
        Map<String, String> inputParams = new HashMap<String, String>();
        inputParams.put("wstoken", ApplicationUtil.accessToken);
        inputParams.put("wsfunction", ApplicationConstantBase.GET_AWARD_LIST_DETAIL);
        inputParams.put("userid",   lgnDTO.group);
        inputParams.put("ws_device_token", ws_device_token);
        inputParams.put("ws_device_timestamp", timestamp);
        inputParams.put("timestamp", "0");

        // The URL repeats each map entry. Both are set, so a parameter change has to be made in
        // both places.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        urlBuilder.append("/local/talbevel_app/service.php?wsfunction=");
        urlBuilder.append(ApplicationConstantBase.GET_AWARD_LIST_DETAIL);
        urlBuilder.append("&wstoken=");
        urlBuilder.append(ApplicationUtil.accessToken);
        urlBuilder.append("&userid=");
        urlBuilder.append(lgnDTO.group);
        urlBuilder.append( "&ws_device_token=");
        urlBuilder.append( ws_device_token);
        urlBuilder.append("&ws_device_timestamp=");
        urlBuilder.append(timestamp);
        urlBuilder.append("&timestamp=0");
        tempUrl=urlBuilder.toString();
        // Setting complete url to service url
        setServiceURL(tempUrl);
        this.setInputParameters(inputParams);

        // Tokens are masked so that they do not end up in the log
        final String TEMP_URL ="URL Award URL";
        StringBuilder maskedUrlBuilder = new StringBuilder();
        maskedUrlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        maskedUrlBuilder.append("/local/talbevel_app/service.php?wsfunction=");
        maskedUrlBuilder.append(ApplicationConstantBase.GET_AWARD_LIST_DETAIL);
        maskedUrlBuilder.append("&wstoken=");
        maskedUrlBuilder.append("***");
        maskedUrlBuilder.append("&userid=");
        maskedUrlBuilder.append(lgnDTO.group);
        maskedUrlBuilder.append( "&ws_device_token=");
        maskedUrlBuilder.append( "***");
        maskedUrlBuilder.append("&ws_device_timestamp=");
        maskedUrlBuilder.append(timestamp);
        maskedUrlBuilder.append("&timestamp=0");
        tempUrl=maskedUrlBuilder.toString();
        android.util.Log.e(TEMP_URL,tempUrl);
    }

    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }


    @Override
    public void run() {
        boolean isSuccess = false;
        Map<String, String> inputParam = this.getInputParameters();
        // A null parameter map skips the fetch and counts as success.
        if(inputParam != null && !this.getInputParameters().equals("")) {
            try {
                awardResponse = getResponseFromServer();
                // A null response only sets networkFailedMessage; parsing still runs on it.
                if (awardResponse == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
                }

                final ResponseParser responseParser = ResponseParser.getInstance();
                BadgeResponse badgeResponse = responseParser.parseAwardSummary(awardResponse);
                // A null BadgeResponse or a status other than 1 leaves isSuccess false, which
                // fires a network failure.
                if (badgeResponse != null) {
                    if (badgeResponse.status == 1) {
                        if (!badgeResponse.data.isEmpty()) {
                            // totalRecords is inherited and not set in this class. Only a positive
                            // value leads to saving; otherwise a non-empty list is skipped and
                            // still counted as success.
                            if (this.totalRecords > 0) {
                                DBAdapter dbAdapter = DBAdapter.getInstance(this.context);
                                isSuccess = dbAdapter.saveAwards(badgeResponse, this.context);
                            } else {
                                //DEBUG
                                progressLog.logValue(" blocks content sync ", " list  have Blank Value");
                                isSuccess = true;
                            }
                        } else {
                            // An empty data list leaves nothing to save and counts as success.
                            isSuccess = true;

                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from parsing or saving, is recorded and reported as
                // a failure.
                exceptionMessage = e;
                isSuccess = false;
                networkFailedMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
            }
        } else{
            isSuccess = true;
        }



        // Every failure case, whether network, parse or save, is fired as a network failure;
        // everything else is a worker success.
        if(isSuccess){
            //On Success-Event
            logger.info("award to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        }else{
            //On Failed-Event
            logger.info("award download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception throwable) {
        exceptionMessage = throwable;
    }

    @Override
    public void setEntityID(String entityID) {
        entityId = entityID;
    }



}
