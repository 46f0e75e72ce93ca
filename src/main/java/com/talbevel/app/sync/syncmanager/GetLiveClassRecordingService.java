/*
 * Pages through a list of class recordings from a stub endpoint and saves each page to the local
 * database. run() calls syncRecordings and fires worker success when it returns true, or network
 * failure when it returns false. syncRecordings depends on createRequestParams having set input
 * parameters, and on the receivedCount and totalRecords counters it shares across calls. After
 * each saved page that does not finish the list, it calls setInput and recurses for the next page.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.ItemPage;
import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class GetLiveClassRecordingService extends PageModuleBaseActivity implements Runnable {
    public SyncRecord cachedResponse = null;
    /**
     * Holds the latest parsed pages. Only element 0 is read, and an empty array throws, which the
     * catch turns into false.
     */
    public ItemPage[] recordingBatches;


    public GetLiveClassRecordingService() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        this.serviceName = "/stubs/talbevel_recording.json";
        this.setISUIThread(true);
        this.initializeLogger();
    }

    @Override
    public void createRequestParams() {
        progressLog.logValue("live class recording", "data check recording  list is--> " + dataString);
        Map<String, String> params = new HashMap<>();
        params.put("wsfunction", "/stubs/talbevel_recording.json");
        // The endpoint path is used both as the wsfunction value and as the suffix of the request
        // URL.
        serviceURL = ApplicationConstantBase.SERVICE_URL + "/stubs/talbevel_recording.json" ;
        this.setInputParameters(params);
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public String getServiceURL() {
        return this.serviceURL;
    }

    public boolean syncRecordings() {
        LiveClassEntity liveClassEntity = new LiveClassEntity(context);


        // Without input parameters nothing is fetched and true is returned, so run() reports
        // success.
        if (getInputParameters() != null && !getInputParameters().equals("")) {
            boolean recordingSynced = false;
            try {
                // If the counters start with receivedCount not below totalRecords, the loop body
                // never runs and the initial false of recordingSynced is returned.
                while (receivedCount < totalRecords) {
                    cachedResponse = getResponseFromServer();
                    // The fetch result only chooses which log message is set and does not end the
                    // loop.
                    if (cachedResponse == null) {
                        // network failed
                        networkFailedMessage = "/stubs/talbevel_recording.json" + serviceURL;
                    } else {
                        // network succeed
                        networkSuccessMessage = "/stubs/talbevel_recording.json" + serviceURL;
                    }
                    // With a token and connectivity the page is parsed and saved. Otherwise the
                    // method takes the offline branch further down.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

                        recordingBatches = null;
                        ResponseParser parser = ResponseParser.getInstance();
                        getContext();
                        recordingBatches = parser.parseVideoList();


                        if (recordingBatches != null) {
                            if (recordingBatches[0].note.trim().equals("success")) {

                                // A page reporting a total of 0 keeps the previously known total.
                                if (recordingBatches[0].totalCount != 0) {
                                    totalRecords = recordingBatches[0].totalCount;
                                }
                                // Example: total 25 with pages of 10, 10 and 5 gives received
                                // counts of 10, 20 and 25. The first two recurse for another page,
                                // and the third returns true.
                                receivedCount += recordingBatches[0].data.size();

                                if (totalRecords > 0) {
                                    recordingSynced = DBAdapter.getInstance2(context).saveLiveClassRecordings(recordingBatches[0], context);
                                    if(totalRecords == receivedCount) {

                                        return true;
                                    } else if(totalRecords == receivedCount) {
                                        return true;
                                    } else if (receivedCount > totalRecords) {
                                        return true;
                                    }else{
                                        totalRecords = totalRecords;
                                        receivedCount = receivedCount;
                                        setInput();
                                        // The nested call's result is discarded. The enclosing
                                        // loop then rechecks the counters the nested call updated.
                                        syncRecordings();
                                    }
                                } else {// no Item(s) Found
                                    progressLog.logValue("attendance student sync ", "attendance list  have Blank Value");
                                    return true;
                                }

                            } else {
                                // A non-success note with a nonzero total sets totalRecords to -1
                                // and returns true; a total of 0 is an empty list ("datablank"),
                                // nothing to sync, and also returns true.
                                if (recordingBatches[0].totalCount != 0) {
                                    totalRecords = -1;
                                    return true;
                                }
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        // When offline, the method returns false unless every record was already
                        // received, in which case it returns the last save result.
                        if (totalRecords != receivedCount) {//Offline Mode
                            return false;
                        }
                        return recordingSynced;
                    }
                }
                return recordingSynced;
            } catch (Exception ex) {
                exceptionMessage = ex;
                networkFailedMessage = "/stubs/talbevel_recording.json" + serviceURL;
                return false;
            }
        }

        return true;
    }

    @Override
    public Object getServiceResponse() {
        return this.serviceResponse;
    }

    @Override
    public ActivityDetails getServiceAuthParams() {
        return this.lgnDTO;
    }

    @Override
    public void setException(Exception ex) {
        this.exceptionMessage = ex;
    }


    @Override
    public void run() {
        boolean retrieved = false;
        retrieved = this.syncRecordings();
        // A false result from syncRecordings, whether from parse failure, offline state or an
        // exception, is reported as a network failure.
        if (retrieved == true) {
            logger.info("on page success called on get attendance teacher");
            SyncEventManager.getInstance().fireWorkerSucceed(GetLiveClassRecordingService.this);
        } else {
            logger.info("on page failed called on get attendance teacher");
            SyncEventManager.getInstance().fireNetworkFailed(GetLiveClassRecordingService.this);
        }
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

}
