/*
 * Loads the detail of one course, chosen by setEntityID, and parses it into courseDetail, which
 * getServiceResponse exposes. Internal network succeed or failed events report the outcome.
 * createRequestParams chooses between two endpoints based on checkApplicationDifferenceKey, and
 * both read entityId. For that reason setEntityID has to be called before the request is built.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class CourseDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService{

    /**
     * Null until a response has been parsed; a fetch or parse failure leaves the earlier value in
     * place.
     */
    public CourseListDTOSerialized courseDetail;

    public CourseDetailSyncService() {
        serviceName="local_talbevel_app_get_course_detail";
    }

    @Override
    public void run() {
        try {
            SyncRecord response = getResponseFromServer();
            if (response != null) {
                networkSuccessMessage = "local_talbevel_app_get_course_detail"+serviceURL;
                // A parse exception jumps to the catch, so a failure event fires even though the
                // success message has already been set.
                courseDetail = ResponseParser.getInstance().parseCourseDetail(response);

                notifyDetailLoaded();
            } else {
                networkFailedMessage = "local_talbevel_app_get_course_detail"+serviceURL;
                SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            }
        } catch (Exception e) {

            this.exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            networkFailedMessage = "local_talbevel_app_get_course_detail"+serviceURL;
        }
    }

    public void notifyDetailLoaded() {
        SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }

    @Override
    public Object getServiceResponse() {
        return this.courseDetail;
    }

    @Override
    public void createRequestParams() {

        HashMap<String, String> params = new HashMap<String, String>();
        String timeStamp = String.valueOf(ApplicationUtil
                .getCurrentUnixTime());
        // The device token is the MD5 of the timestamp, the access token and a fixed suffix
        // string. The same timeStamp is sent alongside it, so the token and its timestamp always
        // match within one request.
        String deviceToken = ApplicationUtil.convertPassMd5(timeStamp
                + ApplicationUtil.accessToken + "YOUR_DEVICE_TOKEN_SALT");

        // When the key is 2, the enrolled-session detail function is used through the REST server,
        // with userid and no device token or timestamp.
        if (ApplicationUtil
                .checkApplicationDifferenceKey(context) == 2) {
            params.put("wsfunction",
                    ApplicationConstantBase.GET_SESSION_ENROLLED_DETAIL);
            params.put("courseid", entityId);
            params.put("userid",
                    ApplicationUtil.userId);

            StringBuilder url = new StringBuilder();
            url.append(ApplicationConstantBase.SERVICE_URL);
            url.append("/webservice/rest/server.php?wsfunction="
                    + ApplicationConstantBase.GET_SESSION_ENROLLED_DETAIL
                    + "&wstoken="
                    + ApplicationUtil.accessToken
                    + "&courseid=" + entityId
                    + "&userid="
                    + ApplicationUtil.userId
                    + "&moodlewsrestformat=json");
            // The stored URL starts with a space and is concatenated after the service name in the
            // status messages.
            serviceURL = " " + url.toString();
        } else {
            params.put("wstoken",
                    ApplicationUtil.accessToken);

            params.put("wsfunction",
                    "local_talbevel_app_get_course_detail");

            params.put("ws_device_token", deviceToken);
            params.put("ws_device_timestamp",
                    timeStamp);
            params.put("courseid", entityId);
            params.put("timestamp",
                    timeStamp);
            StringBuilder url = new StringBuilder();
            url.append(ApplicationConstantBase.SERVICE_URL);
            url.append("/local/talbevel_app/service.php?wstoken="
                    + ApplicationUtil.accessToken
                    + "&wsfunction="
                    + "local_talbevel_app_get_course_detail"
                    + "&ws_device_token=" + deviceToken
                    + "&ws_device_timestamp=" + timeStamp
                    + "&courseid=" + entityId
                    + "&timestamp=" + lgnDTO.elapsed);
            serviceURL = " " + url.toString();
        }
        setInputParameters(params);
    }

    @Override
    public void setEntityID(String entityID) {
        entityId = entityID;

    }
}
