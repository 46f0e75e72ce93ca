/*
 * Pages enrolled-student records from the server and stores each page through InviteStudentEntity,
 * then reports the outcome to SyncEventManager. createRequestParams reads the last max timestamp
 * saved for the current user and this service in checksum_users and builds both the parameter map
 * and the GET URL, including how many records the client already holds.
 * fetchAndSaveEnrolledStudents loops while receivedCount is below totalRecords, takes the total
 * from the response note, adds each page's size to receivedCount, and calls setInput and then
 * itself for the next page. run calls it and fires the succeed or network-failed event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.entities.InviteStudentEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.EnrolledStudentsResponse;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The <code>EnrolledStudentDetailSyncService</code> class is used for synchronizing
 * the enrolled student list.
 * 
 */
public class EnrolledStudentDetailSyncService extends PageModuleBaseActivity implements Runnable,INetworkService {

    /**
     * Latest raw response. It is reset to null before each request so that a failed request cannot
     * leave an earlier page in place.
     */
    public SyncRecord serverResponse = null;
    /**
     * Starts as "0", so when no checksum row is found the request sends maxtimestamp=0.
     */
    public String lastMaxTimestamp = "0";
    public EnrolledStudentDetailSyncService() {
        entityClassName = EnrolledStudentDetailSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE;
        initializeLogger();
        setIsPrior(true);
    }
    /**
     * Returns true when there are no input parameters, when every record has arrived, when the
     * total is zero or less, or when the note is "0". Returns false when the token or connection
     * is missing, the status is not success, parsing yields null, or any exception is thrown.
     */
    public boolean fetchAndSaveEnrolledStudents() {
        boolean status = false;
        // without request parameters there is nothing to sync
        if (getInputParameters() == null || getInputParameters().equals("")) {
            // createRequestParams sets no parameters when the stored timestamp is null or empty.
            // That case counts as a successful sync with nothing fetched.
            return true;
        }
        try {
            // If the two counters start out equal, the body never runs and false is returned.
            while (receivedCount < totalRecords) {
                serverResponse = null;
                serverResponse = getResponseFromServer();
                if (serverResponse == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE + serviceURL;
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE + serviceURL;
                }
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")
                        || !ApplicationUtil.checkInternetConn(context)) {
                    // The token and connectivity check runs after the request. Status is kept only
                    // when every record has arrived; otherwise it is forced to false.
                    status = totalRecords == receivedCount ? status : false;
                    break;
                } else {

                    EnrolledStudentsResponse[] jsonResponses = ResponseParser.getInstance().parseEnrolledStudents(serverResponse);
                    //if data came then only process it further 
                    if(jsonResponses != null){
                        if (jsonResponses[0].status.trim().equals("success")) {
                            //the note carries the total record count
                            String note = jsonResponses[0].note;
                            if (note != null && !note.isEmpty()) {
                                // For example, a note of "120" sets totalRecords to 120. A
                                // non-numeric note throws NumberFormatException, which the catch
                                // below turns into false.
                                totalRecords = Integer.parseInt(note);
                            }
                            // For example, receivedCount 0 plus a page of 50 gives 50.
                            receivedCount += jsonResponses[0].data.size();
                            if (totalRecords > 0) {
                                status = new InviteStudentEntity().saveEnrolledStudentList(jsonResponses[0], context);
                                // With a total of 120 and pages of 50, 50 and 20, the count
                                // reaches 120 and the loop stops. Overshooting the total also
                                // stops it.
                                if (totalRecords == receivedCount || receivedCount > totalRecords) {
                                    status = true;
                                    break;
                                }
                                // request the next page
                                setInput();
                                // The recursion fetches further pages with the advanced counters.
                                // Afterwards this loop tests the counters again, and status keeps
                                // the value from the save above.
                                fetchAndSaveEnrolledStudents();
                            } else {
                                // A success reply with a total of zero or less means there is
                                // nothing to store, so it is treated as success.
                                progressLog.logValue("topic blocks content sync ", "topic blocks list  have Blank Value");
                                status = true;
                                break;
                            }
                        } else if (jsonResponses[0].note != null && jsonResponses[0].note.equals("0")) {
                            // The value -1 marks "no records". Any receivedCount of 0 or more is
                            // then at or above the total, so a later call skips the loop.
                            totalRecords = -1;
                            status = true;
                            break;
                        } else {
                            status = false;
                            break;
                        }
                    }else{
                        status = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Network, parse and number-format errors are kept for the listener and reported as a
            // failure.
            exceptionMessage = e;
            status = false;
            networkFailedMessage = ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE + serviceURL;
        }
        return status;
    }

    @Override
    public void createRequestParams() {
        ArrayList<ArrayList<String>> result = null;
        // Reads checksum_value from the checksum_users rows that match the current userId and this
        // service name.
        result = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[] { "checksum_value" }, "user_id='"
                + ApplicationUtil.userId + "' and service_name='" + ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE
                + "'", getContext());

        if (result != null && !result.isEmpty()) {
            // If several rows match, the last one's value wins.
            for (int i = 0; i < result.size(); i++) {
                lastMaxTimestamp = result.get(i).get(0);
                progressLog.logValue("enrolled student sync ", "enrolled student details lastmaxtimestamp is---->" + lastMaxTimestamp);
            }

        } else {
            progressLog.logValue("enrolled student sync", "enrolled student details lastmaxtimestamp is in else---->");
        }
        String lastMaxTestamp = lastMaxTimestamp;
        // The parameters and URL are set only when the stored value is non-empty. A row can hold
        // an empty string.
        if (lastMaxTestamp != null && !lastMaxTestamp.isEmpty()) {
           
            HashMap<String, String> inputParameters = new HashMap<String, String>();
            inputParameters.put("wsfunction", ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE);
            inputParameters.put("userid", lgnDTO.group);
            inputParameters.put("wstoken", ApplicationUtil.accessToken);
            
            inputParameters.put("timestamp", lgnDTO.elapsed + "");

            inputParameters.put("localdevicetoken", lgnDTO.notes);
            // Sends the running receivedCount, so a request built after a page carries the number
            // already received.
            inputParameters.put("client_received", receivedCount + "");
            inputParameters.put("maxtimestamp", lastMaxTestamp + "");

            // The GET URL repeats the map's values as query parameters and adds the JSON response
            // format.
            serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                    + ApplicationConstantBase.GET_ALL_ENROLLED_STUDENT_SERVICE + "&wstoken=" + ApplicationUtil.accessToken
                    +"&userid=" + ApplicationUtil.userId 
                    + "&timestamp=" + lgnDTO.elapsed+ "&maxtimestamp="+lastMaxTestamp+"&client_received=" + receivedCount + "&localdevicetoken=" + lgnDTO.notes  + "&moodlewsrestformat=json";
            this.setInputParameters(inputParameters);
        }
    }
    @Override
    public void run() {
        // Any false result, including a parse failure, is reported through fireNetworkFailed.
        if (fetchAndSaveEnrolledStudents()) {
            logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }

    }
    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Object getServiceResponse() {
        // Returns null because the fetched records go to the database and are not returned.
        return null;
    }
}
