/*
 * Downloads a student's attendance for one course page by page, stores each page in the local
 * database, then reports a single worker result. createRequestParams builds both a parameter map
 * and a full URL from the entity id, the login DTO, a stored last timestamp and receivedCount.
 * syncAttendanceRecords fetches, parses and saves each page. While the received count stays below
 * the server's total, it rebuilds the request with setInput and calls itself for the next page.
 * run turns the boolean result into a worker success or a network failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class GetAttendanceRecordStudentService extends PageModuleBaseActivity  implements Runnable {

    /**
     * Holds the latest fetched page and is overwritten on every page request.
     */
    public SyncRecord attendanceResponse = null;

    /**
     * Refreshed from stored configuration in createRequestParams; falls back to "0" when nothing
     * is stored.
     */
    public  String lastTimestamp = "0";


    public GetAttendanceRecordStudentService() {
        entityClassName = GetAttendanceRecordStudentService.class.getSimpleName();
        serviceName = "local_melimucourse_student_course_attendance_service";
        initializeLogger();
        setISUIThread(true);
    }

    /**
     * Returns true when there is nothing to request or the pages were saved. Returns false on a
     * parse failure, a missing token or connection, or an exception. totalRecords and
     * receivedCount are shared with the recursive calls, so their values carry across pages.
     */
    public boolean syncAttendanceRecords(){

        Map<String, String > inputParam = this.getInputParameters();
        // A null parameter map counts as nothing to sync and returns success without any request.
        if(inputParam == null || this.getInputParameters().equals("")){
            return true;
        }
        boolean isSuccess = false;
        try {
            do {
                // Entering with receivedCount already at or past totalRecords breaks out before
                // any fetch, and the method then returns isSuccess, which is still false.
                if (this.receivedCount >= this.totalRecords)
                    break;

                attendanceResponse = getResponseFromServer();
                if (attendanceResponse == null) {
                    networkFailedMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
                }
                // The token and connection are checked after the fetch. When either is missing, an
                // unfinished count returns false and a finished one leaves the loop.
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil
                        .checkInternetConn(context)) {
                    if (this.totalRecords != this.receivedCount)
                        return false;
                    break;
                }

                final ResponseParser responseParser = ResponseParser.getInstance();
                responseParser.parseAttendanceList(attendanceResponse);

                AttendanceArrayListSerialized[] attendanceArrayListSerializeds = responseParser.parseAttendanceList(attendanceResponse);
                if(attendanceArrayListSerializeds != null)
                {
                    // Only the first element of the parsed array is read, and its trimmed status
                    // must be exactly "success".
                    if(attendanceArrayListSerializeds[0].getStatus().trim().equals("success"))
                    {
                        // When present, the server's total replaces totalRecords on each page; a
                        // null or empty count keeps the previous total. Example: a total of "25"
                        // with 10 records on this page gives totalRecords 25 and receivedCount 10,
                        // so another page follows.
                        String rcount= attendanceArrayListSerializeds[0].getTotalcount();
                            if(rcount!=null && !rcount.isEmpty())
                            {
                                this.totalRecords = Integer.parseInt(rcount) ;
                            }


                        this.receivedCount += attendanceArrayListSerializeds[0].getListDto().size();

                        if(this.totalRecords > 0){
                             DBAdapter dbAdapter = DBAdapter.getInstance(this.context);
                            isSuccess  = dbAdapter.saveStudentAttendance(attendanceArrayListSerializeds[0],this.context);
                            // Any received count at or past the total ends the sync with the save result.
                            if(this.totalRecords == this.receivedCount || this.totalRecords == this.receivedCount ||
                                    this.receivedCount > this.totalRecords) {
                                return isSuccess;
                            }
                            // The next page is requested by rebuilding parameters with the new
                            // clientreceived offset and recursing; the recursive result becomes
                            // this call's result, so a failed save of a later page is reported.
                            setInput();
                            isSuccess = syncAttendanceRecords();

                        }else {
                            //DEBUG
                            progressLog.logValue("topic blocks content sync ", "topic blocks list  have Blank Value");
                            // A total of zero or less means there is nothing to save, so the sync
                            // ends as a success.
                            return true;
                        }
                    }else{
                        // A non-success status with a total of "0" sets totalRecords to -1 and
                        // counts as success; any other non-success status is a failure.
                        if(attendanceArrayListSerializeds[0].getTotalcount() !=null && attendanceArrayListSerializeds[0].getTotalcount().equals("0")) {
                            this.totalRecords = -1L;
                            return true;
                        }
                        return false;
                    }
                }else{
                    // A null parse result ends the sync as a failure.
                    return false;
                }
            } while(this.totalRecords != this.receivedCount);

        } catch (Exception e) {
            // The exception is recorded and the method falls through to return false.
            exceptionMessage = e;
            networkFailedMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
            isSuccess = false;
        }


        return isSuccess;
    }


    @Override
    public void createRequestParams() {

        String tempUrl;
        Map<String, String> inputParams = new HashMap<String, String>();

        UserEntity userEntity = new UserEntity();
        try {
            // The last timestamp is read from stored configuration through UserEntity; a read
            // error is only logged and keeps the previous value.
            lastTimestamp= userEntity.getConfigurationInfo("lasttimestamp");
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        if(lastTimestamp==null){
            lastTimestamp="0";
        }
        inputParams.put("wsfunction", "local_melimucourse_student_course_attendance_service");
        inputParams.put("courseid",  getEntityId());
        inputParams.put("userid", lgnDTO.group);
        inputParams.put("lasttimestamp", lastTimestamp);
        // clientreceived sends the current receivedCount, so each request rebuilt after a page
        // carries the updated offset.
        inputParams.put("clientreceived",  this.receivedCount+"");
        inputParams.put("localdevicetoken", lgnDTO.notes);
        inputParams.put("timestamp", lgnDTO.elapsed + "");

        // The full URL repeats every map value and adds moodlewsrestformat=json. Both are handed
        // on, so a parameter change has to be made in both places.
        tempUrl = (ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction="
                + "local_melimucourse_student_course_attendance_service"
                + "&wstoken="
                + ApplicationUtil.accessToken
                + "&courseid="
                + getEntityId()
                + "&userid="
                + lgnDTO.group+"&lasttimestamp="
                +lastTimestamp+"&clientreceived="
                + this.receivedCount+"&localdevicetoken="+
                lgnDTO.notes+"&timestamp="+lgnDTO.elapsed
                +"&moodlewsrestformat=json");

        setServiceURL(tempUrl);
        setInputParameters(inputParams);

        // Tokens are masked so that they do not end up in the log
        final String TEMP_URL ="URL Open Attendance";
        String tempUrl1 = ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction="
                + "local_melimucourse_student_course_attendance_service"
                + "&wstoken="
                + "***"
                + "&courseid="
                + getEntityId()
                + "&userid="
                + lgnDTO.group+"&lasttimestamp="
                +lastTimestamp+"&clientreceived="
                + this.receivedCount+"&localdevicetoken="+
                "***"+"&timestamp="+lgnDTO.elapsed
                +"&moodlewsrestformat=json";
        android.util.Log.e(TEMP_URL,tempUrl1);
    }

    @Override
    public void setEntityID(String entityID) {
        entityId = entityID;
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
        // A true result fires a worker success, and false fires a network failure, even when the
        // cause was a parse or save failure.
        boolean isSuccess = syncAttendanceRecords();
        if(isSuccess){
            //On Success-Event
            logger.info("topic blocks to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        }else{
            //On Failed-Event
            logger.info("topic blocks to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception throwable) {
        exceptionMessage = throwable;
    }



}
