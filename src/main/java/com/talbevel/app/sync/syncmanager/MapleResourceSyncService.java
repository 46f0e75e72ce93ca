/*
 * Fetches resource details for the module given by the entity id and saves them through
 * DBAdapter.saveResourceList. createRequestParams signs the request with the global access token
 * and fixes courseid and topicid at "0". fetchResourcePages sends the request, parses it with
 * parseGradeList and saves a non-empty success page. It then increments page, calls setInput and
 * calls itself again. run turns its boolean result into a worker success or a network failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.CourseModulesResponse;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class MapleResourceSyncService extends PageModuleBaseActivity implements Runnable {

    public SyncRecord response = null;
    public String lastTimestamp = "0";
    public CourseModulesResponse resourceResult = null;
    public int page = 1;
    /**
     * Guards the loop in fetchResourcePages; every path through the loop body either returns or
     * sets it to false, so the body runs at most once per call.
     */
    public boolean hasMorePages = true;

    //Constructor
    public MapleResourceSyncService() {
        entityClassName = MapleResourceSyncService.class.getSimpleName();
        serviceName = "local_talbevel_app_get_course_topic_resource_detail";
        setISUIThread(true);
        initializeLogger();
    }

    public boolean fetchResourcePages() {
        boolean isSuccess = false;
        // With no input parameters the method returns true without any request, so run reports a
        // worker success.
        if (getInputParameters() == null || getInputParameters().equals(""))
            return true;
        try {
            while (hasMorePages) {
                response = getResponseFromServer();
                // A null reply only sets the failure message; it is still handed to the parser,
                // and only a null parse result returns false.
                if (response == null) {
                    networkFailedMessage = "local_talbevel_app_get_course_topic_resource_detail" + serviceURL;
                } else {
                    networkSuccessMessage = "local_talbevel_app_get_course_topic_resource_detail" + serviceURL;
                }

                resourceResult = null;
                getContext();
                resourceResult = ResponseParser.getInstance().parseGradeList(response);
                if (resourceResult == null) {
                    hasMorePages = false;
                    return false;
                }
                // Any note other than "success" sets totalRecords to -1 and returns true, which
                // run reports as a success.
                if (resourceResult.note.trim().equals("success")) {
                    // totalRecords holds the size of this page only, while receivedCount adds up
                    // across pages.
                    totalRecords = resourceResult.data.size();
                    receivedCount += resourceResult.data.size();
                    // An empty page ends the fetch with true and saves nothing.
                    if (totalRecords > 0L) {
                        // The method's result comes from this save on the current call; the nested
                        // call's return value is not used.
                        isSuccess = DBAdapter.getInstance2(context).saveResourceList(resourceResult, context);
                    } else {
                        progressLog.logValue("attendance student sync ", "attendance list  have Blank Value");
                        hasMorePages = false;
                        return true;

                    }
                    // The request map from createRequestParams has no page key, so the new page
                    // value is only visible to setInput.
                    page++;
                    // the recursive call fetches the following pages
                    hasMorePages = false;
                    setInput();
                    fetchResourcePages();

                } else {
                    totalRecords = -1;
                    hasMorePages = false;
                    return true;
                }

            }

        } catch (Exception exp) {

            // Any exception, including from parsing or saving, makes run fire a network failure.
            exceptionMessage = exp;
            networkFailedMessage = "local_talbevel_app_get_course_topic_resource_detail" + serviceURL;
            return false;
        }

        return isSuccess;
    }

    @Override
    public void createRequestParams() {

        UserEntity userEntity = new UserEntity();

        CoursesEntity coursesEntity = new CoursesEntity(context);
        try {
            lastTimestamp = userEntity.getConfigurationInfo("lasttimestamp");
            coursesEntity.getCoursesListId(context);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        if (lastTimestamp == null)
            lastTimestamp = "0";

        String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        String wstoken = ApplicationUtil.convertPassMd5(timestamp + ApplicationUtil.accessToken + "YOUR_TOKEN_SALT");
        Map<String, String> inPutParam = new HashMap<String, String>();
        inPutParam.put("wstoken", ApplicationUtil.accessToken);
        inPutParam.put("wsfunction", "local_talbevel_app_get_course_topic_resource_detail");
        inPutParam.put("ws_device_token", wstoken);
        inPutParam.put("ws_device_timestamp", timestamp);
        inPutParam.put("courseid", "0");
        inPutParam.put("topicid", "0");

        inPutParam.put("modname", "resource");
        // The entity id is the only request value that identifies what to fetch; courseid and
        // topicid stay "0".
        inPutParam.put("moduleid", getEntityId());

        inPutParam.put("timestamp", "0");


        serviceURL = new StringBuilder(ApplicationConstantBase.SERVICE_URL).
                append("/local/talbevel_app/service.php?wsfunction=")
                .append("local_talbevel_app_get_course_topic_resource_detail").
                append("&wstoken=").append(ApplicationUtil.accessToken).append("&courseid=")
                .append("0").append("&ws_device_timestamp=")
                .append(timestamp)
                .append("&ws_device_token=")
                .append(wstoken).append("&topicid=").append("0")
                .append("&modname=").append("resource").append("&moduleid=")
                .append(getEntityId()).append("&timestamp=")
                .append("0")
                .toString();
        // A copy of the URL with the token and device token replaced by "***" is what gets written
        // to the Android log; serviceURL itself keeps the real values.
        StringBuilder sbError = new StringBuilder(ApplicationConstantBase.SERVICE_URL).
                append("/local/talbevel_app/service.php?wsfunction=")
                .append("local_talbevel_app_get_course_topic_resource_detail").
                append("&wstoken=").append("***").append("&courseid=")
                .append("0").append("&ws_device_timestamp=")
                .append(timestamp)
                .append("&ws_device_token=")
                .append("***").append("&topicid=").append("0")
                .append("&modname=").append("resource").append("&moduleid=")
                .append(getEntityId()).append("&timestamp=")
                .append("0");
        Log.w("URL Maple topic url", sbError.toString());

        // The leading space only separates the function name from the URL in the status messages.
        serviceURL = " " + serviceURL;


            setInputParameters(inPutParam);


    }

    @Override
    public String getServiceURL() {

        return serviceURL;
    }


    @Override
    public void run() {


        // Only the boolean from fetchResourcePages decides which event fires; exceptionMessage and
        // the status messages are set inside it.
        if (fetchResourcePages()) {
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
