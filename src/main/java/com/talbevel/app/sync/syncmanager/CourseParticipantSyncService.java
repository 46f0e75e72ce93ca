/*
 * Downloads the participant list of a course and saves it to the local database. The course id
 * comes from CoursesEntity. In the parent app, the token, user id and course id instead belong to
 * a selected child, taken from the data string. run fetches the list, parses the JSON held in
 * response.title with Gson and saves it. It then fires a worker success, or a network failure when
 * no response came back.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.UserListResponse;

import java.util.HashMap;

public class CourseParticipantSyncService extends PageModuleBaseActivity implements Runnable{
    public SyncRecord response = null;
    /**
     * Both default to the application-wide values read at construction, and are replaced only in
     * the parent app.
     */
    public String token = ApplicationUtil.accessToken;
    public String userId = ApplicationUtil.userId;
    public CourseParticipantSyncService() {
        entityClassName =  CourseParticipantSyncService.class.getSimpleName();
        serviceName = "local_talbevel_app_get_course_users";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public void createRequestParams() {
        try{
            CoursesEntity coursesEntity = new CoursesEntity(context);
            String courseID = coursesEntity.getCoursesListId(context);
            if(ApplicationUtil.isParentApp()){
                // data string holds "token:userId" of the selected child
                String fullString = getDataString();
                // For "abc:42", token becomes "abc" and userId "42". A string with no colon, or a
                // null one, throws, and the catch only logs it, so no parameters are set.
                String[] splitMsg =  fullString.split(":");
                token =  splitMsg[0].trim();
                userId = splitMsg[1].trim();
                courseID = coursesEntity.getCoursesListIdOfUser(context,userId);
            }
            String timeStamp = String.valueOf(ApplicationUtil
                    .getCurrentUnixTime());
            String deviceToken = ApplicationUtil.convertPassMd5(timeStamp
                    + token + "YOUR_DEVICE_TOKEN_SALT");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("wstoken",
                    token);
            params.put("wsfunction",
                    "local_talbevel_app_get_course_users");
            params.put("courseid",
                    courseID);
            params.put("ws_device_token",
                    deviceToken);
            params.put("ws_device_timestamp", timeStamp);
            // Timestamp, clientreceived and lastenroldate are always "0", both in the params map
            // and in the URL.
            params.put("timestamp", "0");
            params.put("clientreceived", "0");
            params.put("lastenroldate", "0");


            StringBuilder url = new StringBuilder();
            url.append(ApplicationConstantBase.SERVICE_URL);
            url.append("/local/talbevel_app/service.php?wsfunction="
                    + "local_talbevel_app_get_course_users" + "&wstoken="
                    + token + "&courseid="
                    + courseID + "&ws_device_timestamp="
                    + timeStamp + "&ws_device_token="
                    + deviceToken + "&clientreceived="
                    + 0 + "&timestamp="
                    + 0 + "&lastenroldate="
                    + 0);

            serviceURL = " " + url.toString();
            setInputParameters(params);

        }
        catch(Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }


    @Override
    public String getServiceURL(){
        return serviceURL;
    }


    @Override
    public void run() {
    	// The flag carries the fetch outcome out of the try, so exactly one event fires after it.
    	boolean success=false; 
        try {
            response = getResponseFromServer();
            if (response == null) {
                networkFailedMessage = "local_talbevel_app_get_course_users"+serviceURL;

            } else {
                networkSuccessMessage = "local_talbevel_app_get_course_users"+serviceURL;
                success=true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.exceptionMessage = ex;
           
        }
        if(success){
        	 try {
                 Gson gson = new Gson();
                 // A parse or save failure is only printed, and the success event below still
                 // fires.
                 UserListResponse data = gson.fromJson(response.title, UserListResponse.class);
                 DBAdapter.getInstance2(context).saveParticipants(data, context);
             } catch (Exception e) {
                 e.printStackTrace();
             }
             SyncEventManager.getInstance().fireWorkerSucceed(this);
        }else{
        	// A null response and an exception thrown during the fetch both end here.
        	SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }
    

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;

    }


}
