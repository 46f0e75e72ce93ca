/*
 * Pages open attendance records from the server into the local database. createRequestParams
 * builds the request map from lgnDTO fields, the entity id, a stored "lasttimestamp" setting and
 * the count received so far. syncAttendance fetches a page and parses it with ResponseParser. It
 * then takes the total from the page, adds the page size to the shared receivedCount and
 * totalRecords fields and saves the page through DBAdapter. While records remain, it calls
 * setInput and then calls itself again. run turns the boolean result into a worker success or
 * network failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttendanceResponse2;
import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class GetTeacherAttendanceRecordService extends PageModuleBaseActivity implements Runnable{


    /**
     * default constructor
     */
    public GetTeacherAttendanceRecordService() {
        this.entityClassName = GetTeacherAttendanceRecordService.class
                .getSimpleName();
        this.serviceName = "local_melimucourse_teacher_open_attendance_service";
        this.setISUIThread(true);
        this.initializeLogger();
    }

    /**
     * response variable
     */
    public SyncRecord response = null;

    /**
     * This Method Is responsible to sync attendance records.
     *
     * @return the boolean
     */
    public boolean syncAttendance()
    {
        boolean isSucced=false;
        // Without input parameters no request is sent, and the method falls through to the final
        // return true.
        if(getInputParameters()!=null && !getInputParameters().equals(""))
        {

            try
            {
                while (true)
                {
                    // Once receivedCount has reached totalRecords, the loop returns isSucced,
                    // which is false in any call that has not saved a page itself.
                    if (receivedCount<totalRecords) {
                        this.response = this.getResponseFromServer();
                        // A null record only sets networkFailedMessage here; the parse step below
                        // still runs with it.
                        if(response==null)
                        {
                            networkFailedMessage = "local_melimucourse_teacher_open_attendance_service"
                                    + this.serviceURL;

                        }

                        else
                        {
                            networkSuccessMessage = "local_melimucourse_teacher_open_attendance_service"
                                    + this.serviceURL;


                        }
                    }
                    else
                    {
                        return isSucced;
                    }

                    // Parsing and saving need a non-empty access token and a live connection.
                    // Otherwise the call returns the save result when the counts match and false
                    // when they do not.
                    if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(this.context))
                    {
                        attendanceRecords=null;
                        this.getContext();
                        attendanceRecords= ResponseParser.getInstance().parseOpenAttendance(response);
                        if(attendanceRecords!=null)
                        {
                            // Only the first element of the parsed array is read; a null status
                            // there throws, and the catch returns false.
                            if(attendanceRecords[0].status.trim().equals("success"))
                            {
                                String countAttendance=attendanceRecords[0].totalrecords;
                                if(countAttendance!=null && !countAttendance.isEmpty()){
                                    // A non-numeric total throws NumberFormatException, which the
                                    // catch turns into false; an empty or missing total keeps the
                                    // previous totalRecords.
                                    totalRecords=Integer.parseInt(countAttendance);
                                }
                                // Example: a total of "120" with pages of 50, 50 and 20 items
                                // moves receivedCount to 50, 100 and 120. The first two pages
                                // trigger another page request, and the third ends the loop.
                                receivedCount+=attendanceRecords[0].data.size();
                                if(totalRecords>0) {
                                    // isSucced holds only the result of the latest save made in
                                    // this call.
                                    isSucced = DBAdapter.getInstance2(this.context).saveAttendanceRecords(attendanceRecords[0], this.context);
                                    // The condition holds exactly when receivedCount is below
                                    // totalRecords.
                                    if (totalRecords != receivedCount && totalRecords != receivedCount && !(receivedCount > totalRecords)) {
                                        receivedCount = receivedCount;
                                        totalRecords = totalRecords;
                                        setInput();
                                        // The nested call's result is discarded. When it returns,
                                        // this loop repeats, and the check at its top returns this
                                        // call's isSucced once the counts meet, or fetches again
                                        // if they still differ.
                                        syncAttendance();
                                    } else {
                                        // Leaving the loop reaches the final return true, so a
                                        // finished page sequence reports true whatever the last
                                        // save returned.
                                        break;
                                    }
                                }
                                else
                                {
                                    progressLog.logValue("attendance student sync ","attendance list  have Blank Value");
                                    break;
                                }

                            }
                            else
                            {
                                // A non-success page with a total other than "0" ends the sync as
                                // failed; a total of "0" sets the total to -1 and
                                // stops.
                                if (!(attendanceRecords[0].totalrecords!= null && attendanceRecords[0].totalrecords.equals("0"))) {
                                    return false;
                                }
                                else
                                {
                                    totalRecords=-1;
                                    // The break leads to the final return true, so an empty
                                    // attendance list counts as success.
                                    break;
                                }
                            }


                        }
                        else {
                            // A null parse result ends the sync as failed.
                            return false;
                        }
                    }

                    else

                    {
                        if(totalRecords == receivedCount) {
                            return isSucced;
                        }
                        else
                        {
                            return false;
                        }
                    }

                }
            }
            catch(Exception e)
            {
                exceptionMessage = e;
                networkFailedMessage = "local_melimucourse_teacher_open_attendance_service"
                        + this.serviceURL;
                return false;
            }
        }
        return true;
    }

    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    /**
     * Holds the most recently parsed page. It is cleared before each parse, so a parse that throws
     * leaves it null rather than holding the previous page.
     */
    public AttendanceResponse2[] attendanceRecords=null;
    public String lastTimestamp="0";
    @Override
    public void createRequestParams()
    {
        UserEntity userEntity = new UserEntity();
        try {
            // A failure to read the stored timestamp is logged and leaves lastTimestamp at its
            // previous value; a null result falls back to "0" below.
            lastTimestamp = userEntity.getConfigurationInfo("lasttimestamp");
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

        }
        if (lastTimestamp == null) {
            lastTimestamp = "0";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("wsfunction", "local_melimucourse_teacher_open_attendance_service");
        map.put("courseid", this.getEntityId());
        map.put("userid", lgnDTO.group);
        map.put("lasttimestamp", lastTimestamp);
        map.put("localdevicetoken", lgnDTO.notes);
        map.put("timestamp", lgnDTO.elapsed + "");
        // receivedCount is read when the map is built, so the request carries the count received
        // up to that moment.
        map.put("clientreceived", receivedCount + "");
        this.prepareRequest();
        // Logs the request with the token masked; this string is only logged and is not stored in
        // serviceURL.
        Log.e("URL getAttendance", ApplicationConstantBase.SERVICE_URL+  "/webservice/rest/server.php?wsfunction="+
                "local_melimucourse_teacher_open_attendance_service"+ "&wstoken=***" + "&courseid=" + this.getEntityId()+"&userid="+lgnDTO.group+"&lasttimestamp="+lastTimestamp+
                "&localdevicetoken="+lgnDTO.notes+"&clientreceived="+receivedCount+"&timestamp="+lgnDTO.elapsed
                + "&moodlewsrestformat=" + "json");
        this.setInputParameters(map);

    }

    public void prepareRequest() {
    }



    /**
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // A true result fires worker success; false fires network failure, including for parse or
        // save failures.
        if(syncAttendance()){
            logger.info("on page success called on get attendance teacher");

            SyncEventManager.getInstance()
                    .fireWorkerSucceed(this);
        }
        else
        {
            logger.info("on page failed called on get attendance teacher");

            SyncEventManager.getInstance().fireNetworkFailed(this);
        }



    }

    @Override
    public void setEntityID(final String entityId) {
        this.entityId = entityId;
    }

    @Override
    public String getServiceURL() {
        return this.serviceURL;
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

}
