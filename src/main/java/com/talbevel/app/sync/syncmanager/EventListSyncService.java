/*
 * Pages event data from the server, saves each accepted page through DBAdapter.syncEvents, and
 * records the page's max date as this service's row in checksum_users. createRequestParams chooses
 * the user id (the member user id in application mode 3) and sends lasttimemodified from
 * getEntityTime and the count already received. fetchAndSaveEvents accepts a page only when the
 * status is success and the local and server checksums agree. It then advances receivedCount
 * against the server's totalcount and calls setInput and itself while pages remain. run turns the
 * boolean result into a worker-succeed or network-failed event.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The <code>EventListSyncService</code> class is used to fetch the latest
 * event list from the server.
 * 
 */
public class EventListSyncService extends PageModuleBaseActivity implements Runnable {

    /**
     * Latest raw response. It is cleared before each request.
     */
    public SyncRecord serverResponse = null;

    /**
     * Default constructor.
     */
    public EventListSyncService() {
        entityClassName = EventListSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_EVENT_DETAIL;
        initializeLogger();
    }

    /**
     * Returns true when every page is saved, when the total is zero or less, or when the parse
     * result is null or empty. Returns false when the token or connection is missing, a save
     * fails, a page is rejected with a non-zero total, or an exception occurs.
     */
    public boolean fetchAndSaveEvents() {
        boolean status = false;
        try {
            while (receivedCount < totalRecords) {
                serverResponse = null;
                serverResponse = getResponseFromServer();
                if (serverResponse == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_EVENT_DETAIL + serviceURL;

                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_EVENT_DETAIL + serviceURL;
                }
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")
                        || !ApplicationUtil.checkInternetConn(context)) {
                    // Status starts false and is forced to false here only when the counts differ.
                    // The break then returns it.
                    if (totalRecords != receivedCount) {
                        status = false;
                    }
                    break;

                } else {
                    EventListArraySerializedDTO[] jsonResponses = ResponseParser.getInstance().parseEventList(serverResponse);
                    if (jsonResponses != null && jsonResponses.length > 0) {
                        // A page is accepted only when the status is "success" and the trimmed
                        // local checksum equals the server checksum. Otherwise the else branch
                        // below handles it.
                        if (jsonResponses[0].getStatus().trim().equals("success") && jsonResponses[0].getServerDataLocalChecksum() != null
                                && jsonResponses[0].getServerDataLocalChecksum().trim().equals(jsonResponses[0].getServerChecksum())) {

                            // The total is taken again from every page, while receivedCount
                            // accumulates. For example, a total of 30 with pages of 10 gives 10,
                            // 20, 30.
                            totalRecords = jsonResponses[0].getTotalcount();
                            receivedCount += jsonResponses[0].getData().size();
                            if (totalRecords > 0) {
                                DBAdapter dbAdapter = DBAdapter.getInstance2(this.context);
                                status = dbAdapter.syncEvents(jsonResponses[0], context);
                                // A failed save stops the sync with false before any checksum is
                                // written.
                                if (!status) {
                                    break;
                                }
                                // The page's max date is stored as checksum_value with status "1".
                                String maxdate = jsonResponses[0].getMaxdate();
                                // Storing checksum in DB
                                ContentValues values = new ContentValues();
                                values.put("service_name", ApplicationConstantBase.GET_EVENT_DETAIL);
                                values.put("user_id", ApplicationUtil.userId);
                                values.put("checksum_value", maxdate);
                                values.put("status", "1"); 

                                /*
                                 * checks whether a checksum row already exists for this service
                                 */
                                ArrayList<ArrayList<String>> uploadListFromDBResult= ApplicationUtil
                                        .getInstance().uploadListFromDB("checksum_users",
                                                new String[] { "checksum_value" }, "service_name = '"+ ApplicationConstantBase.GET_EVENT_DETAIL + "'",
                                                context);
                                // The lookup and the update filter only on service_name, so an
                                // existing row for this service is overwritten, including its
                                // user_id. Otherwise a new row is inserted.
                                if (uploadListFromDBResult != null && !uploadListFromDBResult.isEmpty()){
                                    // update data 
                                    ApplicationUtil.getInstance().updateDataInDB("checksum_users", values, context, "service_name = '" + ApplicationConstantBase.GET_EVENT_DETAIL
                                            + "'", null);
                                    progressLog.logValue("event list",
                                            "event response details  checksum is in update course---->" + maxdate);	
                                }else{
                                    // save course 
                                    ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, values, context);
                                    progressLog.logValue("event list",
                                            "event response details  checksum is in save course---->" + maxdate);	
                                }
                                // For example, with a total of 30 and 10 received, the next page
                                // is requested. At 30 received, control falls through to success.
                                if (totalRecords != receivedCount && receivedCount <= totalRecords) {
                                    // request the next page
                                    setInput();
                                    // After the recursive call, continue re-tests the loop
                                    // condition; the counters were advanced by the recursion, so
                                    // the loop usually ends and status keeps the result of the
                                    // recursion.
                                    status = fetchAndSaveEvents();
                                    // A failed recursive fetch ends this loop with false.
                                    if (!status) {
                                        break;
                                    }
                                    continue;
                                }
                                // Every record has arrived.
                                status = true;
                                break;
                            } else {
                                // A total of zero or less means there are no events to store, so
                                // the sync counts as successful.
                                status = true;
                                progressLog.logValue("event content sync ", "event list  have Blank Value");
                                break;
                            }
                        }

                        else {
                            // Any non-zero total ends the sync as failed without changing the
                            // counters, so the next run sends the same request again.
                            if (jsonResponses[0] == null || jsonResponses[0].getTotalcount() != 0) {
                                status = false;
                                break;
                            }
                            // A rejected page that reports a total of 0 means there are no events.
                            // The value -1 marks the sync as finished.
                            totalRecords = -1;
                            status = true;
                            break;
                        }
                    } else {
                        // A null or empty parse result is treated as "nothing to sync", not as a
                        // failure.
                        status = true;
                        progressLog.logValue("course content sync ", "event response details list is empty--------");
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception is kept for the listener and turns the result into false.
            exceptionMessage = e;
            status = false;
            networkFailedMessage = ApplicationConstantBase.GET_EVENT_DETAIL + serviceURL;

        }
        return status;
    }

    @Override
    public void run() {
        if (fetchAndSaveEvents()) {
            logger.info("event list to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        }
        else {
            logger.info("event list to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void createRequestParams() {
        HashMap<String, String> inputParameters = new HashMap<String, String>();
        inputParameters.put("wsfunction", ApplicationConstantBase.GET_EVENT_DETAIL);
        // In application mode 3, a member user id that is non-empty and not "1" is used in place
        // of the logged-in userId.
        if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
            if(!ApplicationUtil.memberUserId.isEmpty() && !"1".equals(ApplicationUtil.memberUserId)){
                inputParameters.put("userid", ApplicationUtil.memberUserId);
            }else{
                inputParameters.put("userid", ApplicationUtil.userId);
            }
        }else{
            inputParameters.put("userid", ApplicationUtil.userId);
        }
        // getEntityTime is called again for the URL below, so both should return the same value.
        inputParameters.put("lasttimemodified", getEntityTime());
        inputParameters.put("wsmelimuserviceversion", "v2");
        inputParameters.put("client_received", receivedCount + "");
        inputParameters.put("localdevicetoken", lgnDTO.notes+"");
        inputParameters.put("timestamp", lgnDTO.elapsed+"");
        // Repeats the user-id choice above so that the URL's userid matches the map's.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3
                && !ApplicationUtil.memberUserId.isEmpty() && !"1".equals(ApplicationUtil.memberUserId)) {
            // Every space in the assembled URL is replaced with %20.
            serviceURL = (ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                    + ApplicationConstantBase.GET_EVENT_DETAIL + "&wstoken=" + ApplicationUtil.accessToken
                    + "&userid=" + ApplicationUtil.memberUserId + "&lasttimemodified=" + getEntityTime() + "&timestamp=" +lgnDTO.elapsed + "&localdevicetoken=" + lgnDTO.notes+"&client_received=" + receivedCount
                    + "&moodlewsrestformat=json&wsmelimuserviceversion=v2").replaceAll(" ", "%20");
        } else {
            serviceURL = (ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                    + ApplicationConstantBase.GET_EVENT_DETAIL + "&wstoken=" + ApplicationUtil.accessToken
                    + "&userid=" + ApplicationUtil.userId + "&lasttimemodified=" + getEntityTime() + "&timestamp=" +lgnDTO.elapsed + "&localdevicetoken=" + lgnDTO.notes+"&client_received=" + receivedCount
                    + "&moodlewsrestformat=json&wsmelimuserviceversion=v2").replaceAll(" ", "%20");
        }
        this.setInputParameters(inputParameters);
    }

    @Override
    public Object getServiceResponse() {
        // Returns null because events are written to the database and are not returned.
        return null;
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

    @Override
    public void setEntityID(String entityID) {
        // The stored id is not used when building this service's request.
        this.entityId = entityID;

    }
}
