/*
 * Downloads a course's teacher attendance from the server page by page, saves each page through
 * DBAdapter, and then reports one worker success or network failure for the whole download.
 * syncAttendance drives the paging: receivedCount and totalRecords from the base class track
 * progress, each page adds its record count, and setInput rebuilds the request so that
 * clientreceived carries the new count. createRequestParams reads lasttimestamp from the user
 * configuration and builds both the parameter map and the URL. run calls syncAttendance once and
 * turns its boolean into the event.
 */
package app.sync.upload;

import android.util.Log;

import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.PageModuleBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class TeacherAttendanceSync extends PageModuleBaseActivity implements Runnable {

    public SyncRecord response = null;
    /**
     * Starts at "0" and is set back to "0" when the configuration returns null.
     */
    public String lastTimestamp = "0";
    /**
     * Result of parsing the latest page; only element 0 is read.
     */
    public AttendanceTeacherArrayListSerialized[] teacherAttendance = null;

    public TeacherAttendanceSync() {
        this.entityClassName = TeacherAttendanceSync.class.getSimpleName();
        this.serviceName = "local_melimucourse_teacher_course_attendance_service";
        this.setISUIThread(true);
        initializeLogger();
    }

    /**
     * Returns true when all pages are fetched and saved, when there are no input parameters, or
     * when a page ends the download through one of the two break paths. It returns false on a lost
     * connection, a parse or save error, or an unknown status. Each pass of the loop returns or
     * breaks, and further pages come only from the recursive call. If receivedCount is not below
     * totalRecords on entry, no request is made and false is returned.
     */
    public boolean syncAttendance() {
        Map<String, String> inputParameters = getInputParameters();
        if (inputParameters != null && !getInputParameters().equals("")) {
            boolean result = false;

            try {
                while(true) {
                    if ((long)this.receivedCount < this.totalRecords) {
                        // A null reply is not rejected here; it goes on to the parser after the
                        // connection check.
                        response = this.getResponseFromServer();
                        if (response == null) {
                            this.networkFailedMessage = "local_melimucourse_teacher_course_attendance_service" + this.serviceURL;
                        } else {
                            this.networkSuccessMessage = "local_melimucourse_teacher_course_attendance_service" + this.serviceURL;
                        }

                        // With no access token or no connection the download stops and false is
                        // returned.
                        if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(this.context)) {
                            if (this.totalRecords != this.receivedCount) {
                                return false;
                            }
                            return result;
                        }

                        this.teacherAttendance = null;
                        ResponseParser parser = ResponseParser.getInstance();
                        getContext();
                        this.teacherAttendance = parser.parseTeacherAttendance(response);
                        // A null result from the parser makes this call return false.
                        if (this.teacherAttendance != null) {
                            if (this.teacherAttendance[0].status.trim().equals("success")) {
                                // Each success page replaces the local total with the server's
                                // value; a null or empty total keeps the previous value, and a
                                // non-numeric one throws and returns false.
                                String attCount = this.teacherAttendance[0].totalRecords;
                                if (attCount != null && !attCount.isEmpty()) {
                                    this.totalRecords = Integer.parseInt(attCount);
                                }
                                // Example: with totalRecords 250 and pages of 100 records,
                                // receivedCount goes 100, 200, 300, and the third page ends the
                                // paging because 300 is above 250.
                                this.receivedCount += Long.valueOf(this.teacherAttendance[0].records.size());
                                if (this.totalRecords > 0L) {
                                    // Each page is saved as soon as it arrives, so a failure on a
                                    // later page leaves the earlier pages stored.
                                    result = DBAdapter.getInstance2(this.context).saveTeacherAttendance(this.teacherAttendance[0], this.context);
                                    // Paging ends once receivedCount reaches or passes
                                    // totalRecords.
                                    if (this.totalRecords == this.receivedCount || this.totalRecords == this.receivedCount || this.receivedCount > this.totalRecords) {
                                        return result;
                                    }
                                    this.receivedCount = this.receivedCount;
                                    this.totalRecords = this.totalRecords;
                                    // The request is rebuilt so that clientreceived carries the
                                    // new count, and the recursive call fetches the remaining
                                    // pages; its result is returned together with this page's.
                                    this.setInput();
                                    return this.syncAttendance() && result;
                                }

                                // A success with totalRecords 0 or below saves nothing, logs the
                                // blank list and ends with true.
                                progressLog.logValue("attendance student sync ", "attendance list  have Blank Value");
                                break;
                            }

                            // A status other than success with totalRecords "0" sets totalRecords
                            // to -1 and ends with true.
                            if (this.teacherAttendance[0].totalRecords != null && this.teacherAttendance[0].totalRecords.equals("0")) {
                                this.totalRecords = -1;
                                break;
                            }
                            // Any other status that is not a success is reported as a failure
                            // without changing the counters.
                            return false;
                        }

                        return false;
                    }
                    return result;
                }
            } catch (Exception e) {
                // Any exception, including a failed save or parse, is stored and the call returns
                // false.
                this.exceptionMessage = e;
                this.networkFailedMessage = "local_melimucourse_teacher_course_attendance_service" + this.serviceURL;
                return false;
            }

            // Reached only through the two break statements.
            return true;
        } else {
            // Without input parameters no request is made and the sync counts as a success.
            return true;
        }
    }


    @Override
    public void createRequestParams() {
        UserEntity userSetting = new UserEntity();
        try {
            // If reading the configuration fails, the error is logged and the field keeps its
            // current value, "0" on a new instance.
            lastTimestamp = userSetting.getConfigurationInfo("lasttimestamp");
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        if (lastTimestamp == null) {
            lastTimestamp = "0";
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("wsfunction", "local_melimucourse_teacher_course_attendance_service");
        parameters.put("courseid", getEntityId());
        parameters.put("userid", this.lgnDTO.group);
        parameters.put("lasttimestamp", lastTimestamp);
        parameters.put("localdevicetoken", this.lgnDTO.notes);
        parameters.put("timestamp", String.valueOf(lgnDTO.elapsed));
        // clientreceived carries the running receivedCount, which grows with each page before
        // setInput rebuilds the request.
        parameters.put("clientreceived", String.valueOf(receivedCount));
        StringBuilder urlBuilder = new StringBuilder();
        // The URL repeats the parameter map and adds wstoken and the json format flag.
        serviceURL = " " + urlBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append("local_melimucourse_teacher_course_attendance_service").append("&wstoken=").append(ApplicationUtil.accessToken).append("&courseid=").append(getEntityId()).append("&userid=").append(this.lgnDTO.group).append("&lasttimestamp=").append(lastTimestamp).append("&localdevicetoken=").append(this.lgnDTO.notes).append("&clientreceived=").append(receivedCount).append("&timestamp=").append(String.valueOf(lgnDTO.elapsed)).append("&moodlewsrestformat=json").toString();

        // the access token is masked in the logged URL
        StringBuilder logBuilder = new StringBuilder();
        String url = logBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append("local_melimucourse_teacher_course_attendance_service").append("&wstoken=").append("****").append("&courseid=").append(getEntityId()).append("&userid=").append(this.lgnDTO.group).append("&lasttimestamp=").append(lastTimestamp).append("&localdevicetoken=").append(this.lgnDTO.notes).append("&clientreceived=").append(receivedCount).append("&timestamp=").append(String.valueOf(lgnDTO.elapsed)).append("&moodlewsrestformat=json").toString();
        Log.e("URL getAttendance", url);
        this.setInputParameters(parameters);
    }


    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getServiceURL() {
        return serviceURL;
    }


    @Override
    public void run() {
        // The whole paged download runs on this thread before a single event is fired; any false
        // result, including a status or parse failure, is reported as a network failure.
        boolean status = syncAttendance();
        if (status) {
            logger.info("on page success called on get attendance teacher");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("on page failed called on get attendance teacher");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }


    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public void setException(Exception e) {
        exceptionMessage = e;
    }
}
