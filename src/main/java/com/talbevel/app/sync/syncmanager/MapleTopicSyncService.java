/*
 * Downloads the topics of the course list from CoursesEntity and saves each page through
 * DBAdapter.saveTopics. fetchTopicPages loops while the inherited receivedCount stays below
 * totalRecords. After each success page it sets totalRecords from the server count and adds the
 * page size to receivedCount. It then increments page, calls setInput and recurses, so the
 * counters are shared across the nested calls. run turns the boolean result into a worker success
 * or a network failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.ApiListResponse;
import app.api.model.SyncRecord;
import app.sync.upload.TeacherAttendanceSync;

import java.util.HashMap;
import java.util.Map;

public class MapleTopicSyncService extends PageModuleBaseActivity implements Runnable {

    public SyncRecord response = null;
    public String lastTimestamp = "0";
    public ApiListResponse topicResult = null;
    public int page = 1;

    //Constructor
    public MapleTopicSyncService() {
        entityClassName = TeacherAttendanceSync.class.getSimpleName();
        serviceName = "local_talbevel_app_get_course_topics";
        setISUIThread(true);
        initializeLogger();
    }

    public boolean fetchTopicPages() {
        boolean isSuccess = false;
        if (getInputParameters() == null || getInputParameters().equals(""))
            return true;
        try {
            // If receivedCount already equals or exceeds totalRecords on entry, no request is made
            // and false is returned.
            while (receivedCount < totalRecords) {
                response = getResponseFromServer();

                if (response == null) {
                    networkFailedMessage = "local_talbevel_app_get_course_topics" + serviceURL;
                } else {
                    networkSuccessMessage = "local_talbevel_app_get_course_topics" + serviceURL;
                }
                // Checked after the request: a missing token or no connection returns true only
                // when the counts already match.
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                    if (totalRecords == receivedCount)
                        return true;
                    else
                        return false;

                }
                topicResult = null;
                getContext();
                topicResult = ResponseParser.getInstance().parseAttendanceDetail(response);
                // A null parse result, which may follow a null reply, returns false.
                if (topicResult == null) return false;
                if (topicResult.details.trim().equals("success")) {
                    // totalRecords is set to the total count reported by the server, so paging
                    // continues until every page has been received.
                    totalRecords = topicResult.count;
                    // With a count of 25 and 10 topics per page, receivedCount goes 10, 20, 25
                    // over three nested calls, and the innermost returns true at 25.
                    receivedCount += topicResult.data.size();
                    // A count of 0 returns true without saving.
                    if (totalRecords > 0L) {
                        isSuccess = DBAdapter.getInstance2(context).saveTopics(topicResult, context);
                    } else {
                        progressLog.logValue("attendance student sync ", "attendance list  have Blank Value");
                        return true;

                    }
                    if (totalRecords == receivedCount) {
                        return true;
                    }

                    // Also stops when more topics arrived than the count reports, e.g. 30 received
                    // against 25.
                    if (totalRecords == receivedCount || receivedCount > totalRecords) {
                        return true;
                    }

                    page++;
                    setInput();
                    // The nested result is ignored; afterwards this call re-checks the loop
                    // condition against the shared counters and, once they match, returns its own
                    // isSuccess from its save.
                    fetchTopicPages();

                } else {

                    // On a non-success response with a nonzero count, the method stops and
                    // reports failure.
                    if (topicResult.count == 0) {
                        // A failed reply with a count of 0 is treated as nothing to fetch:
                        // totalRecords becomes -1 and the method returns true.
                        totalRecords = -1;
                        return true;
                    }
                    return false;
                }

            } // on page while

        } catch (Exception exp) {

            exceptionMessage = exp;
            networkFailedMessage = "local_talbevel_app_get_course_topics" + serviceURL;
            return false;
        }

        return isSuccess;
    }

    @Override
    public void createRequestParams() {

        UserEntity userEntity = new UserEntity();
        // If the course lookup throws, courseid is sent as an empty string.
        String courseid = "";

        CoursesEntity coursesEntity = new CoursesEntity(context);
        try {
            lastTimestamp = userEntity.getConfigurationInfo("lasttimestamp");
            courseid = coursesEntity.getCoursesListId(context);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        if (lastTimestamp == null)
            lastTimestamp = "0";

        String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        String wstoken = ApplicationUtil.convertPassMd5(timestamp + ApplicationUtil.accessToken + "YOUR_TOKEN_SALT");
        Map<String, String> inPutParam = new HashMap<String, String>();
        inPutParam.put("wstoken", ApplicationUtil.accessToken);
        inPutParam.put("wsfunction", "local_talbevel_app_get_course_topics");
        inPutParam.put("courseid", courseid);
        inPutParam.put("ws_device_token", wstoken);
        inPutParam.put("ws_device_timestamp", timestamp);

        inPutParam.put("timestamp", "0");
        // The page starts at 1; fetchTopicPages advances it before setInput requests the next one.
        inPutParam.put("page", "" + page);

        serviceURL = new StringBuilder(ApplicationConstantBase.SERVICE_URL).
                append("/local/talbevel_app/service.php?wsfunction=")
                .append("local_talbevel_app_get_course_topics").
                append("&wstoken=").append(ApplicationUtil.accessToken).append("&courseid=")
                .append(courseid).append("&ws_device_timestamp=")
                .append(timestamp)
                .append("&ws_device_token=")
                .append(wstoken).append("&page=").append(page).append("&timestamp=").append("0")
                .toString();

        serviceURL = " " + serviceURL;

        // Only this masked copy, with the token and device token replaced by "***", goes to the
        // Android log.
        StringBuilder sbError = new StringBuilder(ApplicationConstantBase.SERVICE_URL).
                append("/local/talbevel_app/service.php?wsfunction=")
                .append("local_talbevel_app_get_course_topics").
                append("&wstoken=").append("***").append("&courseid=")
                .append(courseid).append("&ws_device_timestamp=")
                .append(timestamp)
                .append("&ws_device_token=")
                .append("***").append("&page=").append(page).append("&timestamp=").append("0");
        Log.w("URL Maple topic url", sbError.toString());


        setInputParameters(inPutParam);

    }

    @Override
    public String getServiceURL() {

        return serviceURL;
    }


    @Override
    public void run() {


        // The logged text is shared with other services; only the boolean from fetchTopicPages
        // decides the event.
        if (fetchTopicPages()) {
            logger.info("on page success called on get attendance teacher");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("on page failed called on get attendance teacher");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }
}
