/*
 * Runs the login-token step of the sync in two passes. The first call to run builds nothing
 * itself: it fetches from the serviceURL that createRequestParams prepared from a Bundle. A later
 * call with the response already held parses it, stores the new token and starts follow-up
 * services through SyncEventManager. The constructor subscribes the instance to internal network
 * events, so it can queue and handle the user-info and profile-update results; it unsubscribes
 * once those have been handled, after writing user, user_setting and configuration rows. State is
 * shared through the fields userId, responseObject and fromUpdateProfile and through many static
 * ApplicationUtil and ApplicationConstantBase values.
 */
package com.talbevel.app.sync.syncmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.UserDto;
import app.api.model.SyncRecord;
import app.api.model.ActivityDetails;
import app.sync.upload.UserProfileSync;
import app.sync.upload.ProfilePictureUpload;
import app.executor.BackgroundExecutor;
import app.service.parse.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used for token of the user form server.
 */
public class LoginTokenSyncService extends SyncBaseActivity  implements Runnable,
        ISyncInternalNetworkSubscriber {
    /**
     * Instance of Application Utility
     */
    public ApplicationUtil appUtil;

    /**
     * Holds the raw result of getResponseFromURL and acts as run's switch: while it is null, run
     * fetches; once it is set, run parses it. processLoginResponse casts it to SyncRecord, so it
     * must hold that type by the time parsing happens.
     */
    public Object responseObject = null;

    /**
     * Decides whether a successful token response goes on to start LoginDetailSyncService.
     * createRequestParams overwrites it from the Bundle's isEditProfile entry, which also defaults
     * to true when the key is absent.
     */
    public boolean fromUpdateProfile = true;
    /**
     * Server id of the user logging in, copied from the Bundle's user_id in createRequestParams.
     * processLoginResponse and the device-prepared and profile-update handlers put it in the where
     * clauses of the rows they change, so it stays empty until the request has been built.
     */
    public String userId = "" ;

    /**
     * Sets the service name and registers with SyncEventManager's internal subscribers. The
     * contains check keeps one instance from being listed twice, so each internal event reaches it
     * once. It stays listed until handleUserInfoResponse or handleProfileUpdateResponse removes
     * it.
     */
    public LoginTokenSyncService() {

        new ArrayList<>();

        entityClassName = LoginTokenSyncService.class.getSimpleName();

        // The failure messages built in run, processLoginResponse and internalNetworkFailed use
        // serviceName as their prefix, followed by a URL.
        serviceName = ApplicationConstantBase.GET_USER_TOKEN; // initializing servicename

        appUtil = ApplicationUtil.getInstance();

        SyncEventManager eventManager = SyncEventManager.getInstance();
        if(!eventManager.internalNetworkSubscribers.contains(this)) {
            eventManager.internalNetworkSubscribers.add(this);
        }

        initializeLogger();

    }




    /**
     * Update the user profile data into the local database after successfully login from the server.
     */
    public final void saveUserDetails(UserDto modelKidsModel) throws Exception{

        // Writes one server-supplied user into two tables, both keyed by the DTO's userId. The
        // user table gets the profile fields; user_setting gets the id, token, enrolled courses
        // and first name. Any failure is rethrown, so when handleUserInfoResponse calls this, its
        // outer catch marks the worker as failed.
        try {


            UserEntity entity = new UserEntity();
            ContentValues cv = new ContentValues(); // object of content value
            // to insert Multi values
            // in database
            cv.put("user_server_id", modelKidsModel.userId); // user server id
            cv.put("role", modelKidsModel.role); // user role
            cv.put("first_name", modelKidsModel.firstName); // first name
            cv.put("last_name", modelKidsModel.lastName); // last name
            cv.put("user_name", modelKidsModel.username); // user name
            cv.put("city", modelKidsModel.city); // city name
            cv.put("country", modelKidsModel.country); // country name
            cv.put("phone1", modelKidsModel.phone1); // phone number 1
            cv.put("phone2", modelKidsModel.phone2); // phone number 2
            cv.put("email", modelKidsModel.email); // email id
            cv.put("photo_url", modelKidsModel.pictureUrl); // photo url

            Log.d("modelKidsModel", " (first_name2) -- " + modelKidsModel.fullName);
            // updating data of the user in local database

            entity.saveUserDataInDB(cv, modelKidsModel.userId);

            // put setting data on multi values object
            cv = new ContentValues();
            cv.put("user_id",  modelKidsModel.userId);
            cv.put("token", modelKidsModel.token);
            cv.put("enrolled_courses", modelKidsModel.enrolCourse);
            cv.put("first_name", modelKidsModel.firstName);

            // updating user setting data of user
            // in local table
            entity.saveUserSettingDataInDB(cv, modelKidsModel.userId);
            // The URL is trimmed first, so a URL made only of spaces counts as empty and starts no
            // download. Otherwise the token is appended as a query parameter: for example
            // "…/p.png" with token "abc" becomes "…/p.png?token=abc", stored under the user id as
            // text.
            if (!TextUtils.isEmpty(modelKidsModel.pictureUrl.trim())) {
                ApplicationUtil.decodeImg(modelKidsModel.pictureUrl.trim() + "?token=" + modelKidsModel.token, String.valueOf(modelKidsModel.userId));
            }
        }catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Delete row from the user table and user settings table using the user id.
     * @param userID User id base on delete data from the local tables.
     */
    public final void deleteUserRows(String userID) {

        // Removes a local user from both tables this class writes. The user table is matched on
        // user_server_id and user_setting on user_id, the two columns saveUserDetails fills with
        // the same id. The id sits inside quotes in the where text, so it is compared as a string.
        appUtil.deleteRowInTable("user", " where user_server_id='" + userID + "'", getContext());

        appUtil.deleteRowInTable("user_setting", " where user_id='" + userID + "'", getContext());

    }

    /**
     * if profile picture is updated then upload it again over the server side.
     */
    public final void syncProfilePictureIfUpdated() {
        try {
            // The stored image_updated_flag decides the outcome. Only "1" creates a
            // ProfilePictureUpload service, gives it the context and input, and fires it through
            // SyncEventManager; null, "0" or any other value just logs a warning. Exceptions are
            // logged and swallowed, so processLoginResponse carries on even when this step fails.
            UserEntity entity = new UserEntity();
            String flag = entity.getUserData("image_updated_flag");
            if(flag != null && flag.equals("1")) {
                SyncManager syncManager = SyncManager.getInstance();
                INetworkService networkService = syncManager.createService(ProfilePictureUpload.class);
                if (networkService != null) {
                    networkService.setContext(context);
                    networkService.setInput();
                }
                SyncEventManager.getInstance().fireStartInternalNetworkService(networkService);
            }else{
                MLog.warn("user profile picture is not udpate so do not execute");
            }

        }catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


    }

    /**
     * Save user login settings into the local database
     * @param response Server response define for the service.
     * @throws Exception
     */
    public final void saveUserSettings(ActivityDetails response) throws Exception {

        // Gathers the login settings from the response into one ContentValues and writes them with
        // updateUserSettingDataInDB, keyed by response.group. That is the same server user id the
        // user-info handler matches on. The note that the field is a course id does not match the
        // code: enrolled_courses receives response.startTime.
        ContentValues values = new ContentValues();
        values.put("get_analytic", response.analyticData);
        values.put("available_build", response.availableBuild);

        values.put("available_build_name", (String) null);

        // Store GCM token in the database
        values.put("gcm_token", response.gcmToken);
        values.put("device_safe_flag", response.deviceSafeFlag);
        // Store enrolled course Id
        values.put("enrolled_courses", response.startTime);

        values.put("enrollment_number", response.address);
        values.put("live_classes_config", 0);

        // The columns depend on the build. BUILD_CONFIG 0 adds attendance_time 0. BUILD_CONFIG 1
        // adds organization_role, and when checkApplicationPackage is true it also puts null for
        // organization_id and org_img_url. Any other BUILD_CONFIG value adds neither set.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {

            values.put("attendance_time", 0);
        }

        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            values.put("organization_role", response.organizationRole);
            if (ApplicationUtil.checkApplicationPackage(context)) {
                values.put("organization_id", (String) null);
                values.put("org_img_url", (String) null);

            }
        }


        UserEntity entity = new UserEntity();


        entity.updateUserSettingDataInDB(values, response.group);
        // After the current user's settings, the same GCM token is passed to
        // updateGCMTokenForOtherUser. Company details are then stored with timeZone under the same
        // group id.
        entity.updateGCMTokenForOtherUser(response.gcmToken);
        // saving company information
        entity.saveCompanyDetailIntoDb(response.timeZone, response.group);


    }

    /**
     * Update last login information in the local table.
     * @param response Server response define for the service.
     * @throws Exception
     */
    public final void saveLastLoginInfo(ActivityDetails response) throws Exception {

        // check for username login or email login
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) { // username login
            // The login mode picks the source of the static userName. With EMAIL_LOGIN 1 it comes
            // from identifier, otherwise from courseUrl.
            ApplicationUtil.userName = response.identifier;

            // saving central server login value
            saveCentralLoginValue(response, new UserEntity());


        } else { // email login
            ApplicationUtil.userName = response.courseUrl;

        }
        System.out.println("update last login in coursefinder high frequency---> " + response.identifier + " ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + response.identifier);

        // saving last login username in local db
        ContentValues cv = new ContentValues(); // object of content value to insert values in database
        // The last_logout_username configuration value is always set from identifier, whichever
        // login mode is active.
        cv.put("value", response.identifier);

        UserEntity entity = new UserEntity();

        entity.updateConfigurationDataInDB(cv, "last_logout_username");

        // saving central server login value
        saveCentralLoginValue(response, entity);

    }

    /**
     * Save central server login information in the configuration model.
     * @param response Server response define for the service.
     * @param entity User entity from which the central server login type is read.
     * @throws Exception
     */
    public final void saveCentralLoginValue(ActivityDetails response, UserEntity entity) throws Exception {

        // Reloads central_server_login_type from configuration into the static CENTRAL_LOGIN_TYPE
        // on every call, so callers see the stored value once this returns. The value is compared
        // with equalsIgnoreCase directly, so it must not be null.
        ApplicationUtil.CENTRAL_LOGIN_TYPE = entity.getConfigurationInfo("central_server_login_type");
        // The type selects a response field: 1 uses courseUrl, 2 uses address, and 3 or 0 use
        // identifier. Any other type matches no branch.
        if(ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
            ContentValues cv = new ContentValues(); // object of content value to insert values in database
            cv.put("value", response.courseUrl);


        }else if(ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
            ContentValues cv = new ContentValues(); // object of content value to insert values in database
            cv.put("value", response.address);


        } else if(ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
            ContentValues cv = new ContentValues(); // object of content value to insert values in database
            cv.put("value", response.identifier);


        }

    }

    /**
     * Process the login response from the server.
     */
    public void processLoginResponse() {

        try {

            // Second pass of run, entered once responseObject is set. The record is parsed, and
            // only a title of exactly "success" (case-sensitive) counts. Any other title fires
            // worker failed.
            ResponseParser parser =
                    ResponseParser.getInstance();
            SyncRecord record = (SyncRecord) responseObject;
            getContext();
            ActivityDetails response = parser.parseTokenResponse(record);
            MLog.warn("login token  status response========" + response.title);
            if (response.title.equals("success")) {
                MLog.warn("login token inside service succes");
                // The parsed code is the new access token. It is kept in the static accessToken
                // and written to the user_setting row whose user_id equals userId.
                ApplicationUtil.accessToken = response.code;  // update user token
                ContentValues cv = new ContentValues(); // object of content value
                // to insert values in database
                cv.put("token", response.code);


                // updating token of the user in
                // local setting table of the user base on user id
                appUtil.updateDataInDB("user_setting", cv, context, " user_id ='" + userId + "'", null);


                // Starts as "0", so UserProfileSync is started only when a matching user row
                // actually reports "1".
                String serverFlag = "0"; // server update flag of the user row

                // get current apk version code
                int currentCode = ApplicationUtil.getCurrentIntsallVersion(context);
                printLog.logValue("course finder high ", "current apk version----> 0 " + currentCode);

                String sql = "user_server_id='" + userId + "'";
                // Reads three columns for the user rows whose user_server_id equals userId; each
                // inner list follows the column order given, so index 0 is server_update_flag. A
                // null or empty result means this user has no local row, and the worker is failed.
                ArrayList<ArrayList<String>> outerList = appUtil.uploadListFromDB("user", new String[]{"server_update_flag","device_prepared_final_status","device_prepare_issync"}, sql, context);

                if (outerList!=null&& outerList.size() > 0) {
                    MLog.warn("login token inside if user details size is greater than 1");

                    // Every row is visited, but serverFlag is overwritten each time, so only the
                    // last row's flag survives the loop. With a single matching row, that is the
                    // row's own flag.
                    for (int i = 0; i < outerList.size(); i++) {
                        ArrayList<String> list = outerList.get(i);
                        serverFlag = list.get(0);
                        String deviceFinalStatus = list.get(1);
                        String devicePrepareIssync = list.get(2);

                    }
                    // Surrounding spaces are ignored, so " 1" also counts. A "1" starts
                    // UserProfileSync through SyncEventManager; handleProfileUpdateResponse resets
                    // the flag to 0 once the server accepts the update.
                    if(serverFlag!=null&&serverFlag.trim().equals("1")){
                        SyncManager syncManager = SyncManager.getInstance();
                        INetworkService networkService = syncManager.createService(UserProfileSync.class);

                        if (networkService != null) {
                            networkService.setContext(getContext());
                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().fireStartInternalNetworkService(networkService);
                    }  // inner if end

                    // check profile picture is updated or not
                    // 0 = no update
                    // 1 = profile picture updated, need to send on sever side
                    syncProfilePictureIfUpdated();
                    // When fromUpdateProfile is true, a LoginDetailSyncService is created, given
                    // an entity id, context and input, and fired. When it is false, only a warning
                    // is logged.
                    if(fromUpdateProfile) {
                        MLog.warn("login token inside isFromUpdate profile " + fromUpdateProfile);
                        SyncManager syncManager = SyncManager.getInstance();
                        INetworkService networkService = syncManager.createService(LoginDetailSyncService.class);// after success take user details
                        if (networkService != null) {
                            String userID;
                            // The parent case applies when the difference key is 3, userNameParent
                            // is non-empty and userIdParent is not "1". The service then runs with
                            // module type "parent" for userIdParent. The parent's token is loaded
                            // first from user settings into accessTokenParent; if that load fails,
                            // the error is only logged and the service still starts. In every
                            // other case the service runs for the static userId.
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                                try {
                                    ApplicationUtil.accessTokenParent = new UserEntity(context).getUserSettings
                                            ("token", ApplicationUtil.userIdParent);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ApplicationUtil.loggerInfo(ex);
                                }

                                userID = ApplicationUtil.userIdParent;

                                networkService.setModuleType("parent");
                            } else {

                                userID = ApplicationUtil.userId;

                            }


                            networkService.setEntityID(userID);
                            networkService.setContext(getContext());
                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().fireStartInternalNetworkService(networkService);
                    } else {
                        MLog.warn("login token inside isFromUpdate profile " + fromUpdateProfile);
                    }
                } else {
                    MLog.warn("login token inside user detail size is not 1");
                    SyncEventManager.getInstance().fireWorkerFailed(this);
                }

            } else {
                MLog.warn("login token inside else main") ;
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception ex) {
            MLog.warn("login sycn worker started inside exception") ;
            // On any exception the exception is stored and networkFailedMessage is set to
            // serviceName followed by serviceURL. Both are set before worker failed is fired.
            exceptionMessage = ex; // set exception

            networkFailedMessage = serviceName
                    + serviceURL; // set network failed message
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }

    }


    /**
     * This methode add all the input to be hit by INetworkService
     */
    @Override
    public void createRequestParams() {
        // Must run before run's fetch. It reads the Bundle from getEntityDTO using the keys
        // user_name, user_pass, user_id and isEditProfile, then sets fromUpdateProfile, userId,
        // serviceURL and the input parameters. The loginCheck preference OFFICE, defaulting to
        // true, picks one of two token endpoints.
        printLog.logValue("login token " , " inside get login detail inside courseLogin webserviceImpl");
        Bundle bundle = (Bundle) getEntityDTO();
        String user_name = bundle.getString("user_name");
        String user_pass = bundle.getString("user_pass");
        String user_id = bundle.getString("user_id");
        fromUpdateProfile = bundle.getBoolean("isEditProfile", true);
        SharedPreferences loginShared = context.getSharedPreferences("loginCheck", Context.MODE_PRIVATE);
        boolean isOfficeLogin = loginShared.getBoolean(ApplicationConstantBase.OFFICE, true);

        // The timestamp is the current Unix time, taken as a string. The second branch sends it as
        // a parameter and also appends it to the fixed code before getActualString turns that into
        // the password value.
        String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        HashMap inputParams = new HashMap<>();
        inputParams.put("uid", user_id);
        inputParams.put("appname", ApplicationConstant.APP_NAME); // appname ,servicename ,platform, deviceId, user name, user pass
        inputParams.put("service", "talbevel_app"); // service name
        inputParams.put("platform", "android"); // platform
        inputParams.put("deviceid", ApplicationUtil.firebaseDeviceId); // deviceid

        String serviceRequest;
        // Office branch: the user's own name and password go both into inputParams and into the
        // token.php query string, together with uid, appname, deviceid and platform=android.
        if(isOfficeLogin) {

            inputParams.put("username", user_name);
            inputParams.put("password", user_pass);
            serviceRequest = ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/token.php?username="
                    + user_name + "&password=" + user_pass + "&service=talbevel_app&uid=" + user_id + "&appname="
                    + ApplicationConstant.APP_NAME + "&deviceid=" + ApplicationUtil.firebaseDeviceId + "&platform=android";
        }else{
            // Other branch: the user name is the static microsoftUserName, and the password is the
            // derived value instead of the Bundle's user_pass. The request also carries timestamp
            // and securitycode, and it targets token_o365.php with uid taken from lgnDTO.group.
            String pass = "SECURITY_CODE_PLACEHOLDER" + timestamp;
            String encryptedPass = ApplicationUtil.getActualString(pass);
            inputParams.put("username", ApplicationUtil.microsoftUserName);
            inputParams.put("password", encryptedPass);
            String securitycode = "SECURITY_CODE_PLACEHOLDER";
            inputParams.put("timestamp", timestamp);
            inputParams.put("securitycode", securitycode);
            serviceRequest = new StringBuilder().append(ApplicationConstantBase.SERVICE_URL).append
                    ("/local/talbevel_app/token_o365.php?uid=")
                    .append(lgnDTO.group).append("&username=").append(ApplicationUtil.microsoftUserName).append("&password=")
                    .append(ApplicationUtil.getActualString("SECURITY_CODE_PLACEHOLDER" + ApplicationUtil.getCurrentUnixTime())).append("&service=talbevel_app")
                    .append("&timestamp=").append(ApplicationUtil.getCurrentUnixTime())
                    .append("&deviceid=")
                    .append(ApplicationUtil.firebaseDeviceId).append("&appname=").append(ApplicationConstant.APP_NAME).append("&securitycode=SECURITY_CODE_PLACEHOLDER").toString();
        }

        // userId and serviceURL are assigned after both branches, so either path leaves them set
        // before setInputParameters stores the map.
        userId = user_id;
        serviceURL = serviceRequest; // setting service url

        setInputParameters(inputParams);

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setEntityID(String id) {
    }

    /**
     * createRequestParams casts this value to Bundle, so whatever setEntityDTO stores must be a
     * Bundle before the request is built.
     */
    @Override
    public Object getEntityDTO() {
        return entityDTO;
    }

    @Override
    public void setEntityDTO(Object entityDTO) {
        this.entityDTO = entityDTO;
    }

    @Override
    public void setException(Exception ex) {
        this.exceptionMessage = ex;

    }

    @Override
    public void updateFileProgress(INetworkService networkService, boolean isUpload) {

    }

    @Override
    public void setModuleType(String moduleType) {
        super.setModuleType(moduleType);
    }

    /**
     * Receives every internal start event while this instance is subscribed. Only executors for
     * the get-user-info and update-user-profile service names are submitted to the
     * SyncQueueManager pool; any other name is not queued by this subscriber. The null checks keep
     * an executor without a name from throwing here.
     */
    @Override
    public void startInternalNetworkHit(INetworkService networkExecuter) {
        // if service hit is called for get user info or update user profile service
        if(networkExecuter.getServiceName()!=null&&networkExecuter.getServiceName().equals("local_talbevel_app_get_user_info")||networkExecuter.getServiceName()!=null&&networkExecuter.getServiceName().equals("local_talbevel_app_update_user_profile")) {
            SyncQueueManager.getInstance().submitToPool(networkExecuter);
        }
    }

    /**
     * Override method for internal network request has been failed.
     * @param networkExecuter
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService networkExecuter) {
        // Any failed internal request fails this whole worker, with the failing executor's URL
        // appended to serviceName. The method is synchronized, like internalNetworkSucceed, so a
        // failure callback and a success callback never run at the same time on one instance.
        networkFailedMessage = serviceName
                + networkExecuter.getServiceURL();
        SyncEventManager eventManager = SyncEventManager.getInstance();
        if(eventManager!=null) {
            eventManager.fireWorkerFailed(this);
        }
    }

    /**
     * Override method for internal network request has been passed.
     * @param networkExecuter
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService networkExecuter) {
        // Dispatches on the executor's service name. User info goes to handleUserInfoResponse and
        // profile update to handleProfileUpdateResponse; the device-prepared-status reply, a
        // String, is checked here; other names are ignored. Exceptions that reach the catch, such
        // as those thrown by handleProfileUpdateResponse, are reported as an internal network
        // failure for the same executor, with the message and exception stored first.
        try {
            if (networkExecuter.getServiceName()!=null&&networkExecuter.getServiceName().equals("local_talbevel_app_get_user_info")) {
                final ActivityDetails scormOpenClickListener = (ActivityDetails) networkExecuter.getServiceResponse();// getting the response of user login
                handleUserInfoResponse(scormOpenClickListener, networkExecuter);
            } else if (networkExecuter.getServiceName()!=null&&networkExecuter.getServiceName().equals("local_talbevel_app_update_user_profile")) {
                // getting the update user profile response
                ActivityDetails resp = (ActivityDetails) networkExecuter.getServiceResponse();
                handleProfileUpdateResponse(resp);

            }else if(networkExecuter.getServiceName()!=null&&networkExecuter.getServiceName().equals(ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS)){

                String scormOpenClickListener = (String)networkExecuter.getServiceResponse();
                if(scormOpenClickListener!=null) {
                    printLog.logValue("login token finder high ", "send device service response msg is----> " + scormOpenClickListener);
                    // if service response has success
                    if (scormOpenClickListener.equalsIgnoreCase("success")) {
                        ContentValues values = new ContentValues();
                        values.put("device_prepare_issync", "n");
                        appUtil.updateUserProfile("user", values, context, "user_server_id='" + userId + "'", null);

                    }
                }
            }


        } catch (Exception ex) {

            networkFailedMessage = networkExecuter.getServiceName()
                    + networkExecuter.getServiceURL();
            exceptionMessage = ex;
            SyncEventManager.getInstance().fireInternalNetworkFailed(networkExecuter);

        }
    }


    /**
     * call when run method is call from sync manager.
     */
    @Override
    public void run() {
        // Two-pass entry point. With no response yet, run fetches from serviceURL and fires
        // network succeeded or failed depending on whether anything came back. When responseObject
        // is already set, it parses the response instead. processLoginResponse catches its own
        // exceptions, so the catch below mainly covers the fetch path, reporting a network failure
        // with the exception and message stored.
        try {
            if (responseObject != null) {
                // if response object is filled then form response from it
                MLog.warn("login sycn worker started") ;
                processLoginResponse();
            } else {
                MLog.warn("login sycn worker started for network") ;
                // if there is no response then hit the URL and get the response
                responseObject = getResponseFromURL();
                MLog.warn("login sycn worker started response received") ;

                if (responseObject == null) {
                    MLog.warn("login sycn worker started response null") ;
                    // if user did not get response from network then network
                    // failed will be called
                    SyncEventManager.getInstance().fireNetworkFailed( this);

                } else {
                    MLog.warn("login sycn worker started response not null") ;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);

                }

            }


        } catch (Exception ex) {
            MLog.warn("login sycn worker started exception in catch") ;
            exceptionMessage = ex; // set exception

            networkFailedMessage = serviceName
                    + serviceURL; // set network failed message
            SyncEventManager.getInstance().fireNetworkFailed( this);
        }
    }


    /**
     * Handles the response of updated user profile locally.
     * @param response
     * @throws Exception
     */
    public final void handleProfileUpdateResponse(ActivityDetails response) throws Exception {
        // A non-empty title equal to "success" in any case, or exactly "1", counts as accepted.
        // The user row for userId then gets server_update_flag 0 and image "0", which stops
        // processLoginResponse from starting UserProfileSync again. A null response or any other
        // title skips all writes, but the method still unsubscribes at the end.
        if(response!=null) {
            String val = response.title;
            if (!TextUtils.isEmpty(val)&&(val.equalsIgnoreCase("success") || response.title.equals("1"))) {
                ContentValues values = new ContentValues();
                printLog.logValue("course finder high ", "user id to  " + ApplicationUtil.userId);

                values.put("server_update_flag", 0);
                values.put("image", "0");
                // The admin-approval notification is shown only when attemptsCount is 1 and no
                // app-type check matches: the difference key is not 3, checkApplicationBundle
                // returns neither 2 nor 3, and checkApplicationPackage is false.
                if(response.attemptsCount == 1 && ApplicationUtil.checkApplicationDifferenceKey(context) != 3
                        && ApplicationUtil.checkApplicationBundle(context)!=3 && ApplicationUtil.checkApplicationBundle(context)!=2 && !ApplicationUtil.checkApplicationPackage(context)) {

                    // notify the user that the profile update waits for admin approval
                    MLog.warn("apk generate notification update service");
                    Intent intent = new Intent(context, Home.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragmentname", "edit_profile");
                    intent.putExtras(bundle);
                    System.currentTimeMillis();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The same number serves as the PendingIntent request code and the
                    // notification id, so a later notify with that id replaces this notification.
                    // FLAG_ONE_SHOT lets the intent fire once; tapping it opens Home with
                    // fragmentname edit_profile in a cleared new task.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 121212134, intent, PendingIntent.FLAG_ONE_SHOT);
                    NotificationChannel channel = null;
                    NotificationCompat.Builder builder;
                    // Notification channels exist only from API 26 (O). On those versions the
                    // builder receives the channel id and the channel is registered just before
                    // notify; older versions build with a null channel id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID,
                                ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                        builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
                    } else {
                        builder = new NotificationCompat.Builder(context, (String) null);
                    }
                    builder.setContentTitle(ApplicationConstant.APPLICATION_LABEL_NAME);
                    builder.setAutoCancel(true);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.admin_approval));
                    builder.setStyle(style);
                    builder.setContentText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.admin_approval));
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.msg));
                    builder.setContentIntent(pendingIntent);
                    Bitmap bitmap = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.notification_transparant);
                    builder.setSmallIcon(R.drawable.notification_transparant);
                    builder.setLargeIcon(bitmap);
                    String applicationName = ApplicationConstant.APPLICATION_NAME;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(channel);
                    }
                    notificationManager.notify(121212134, builder.build());
                    // The NotificationManager is handed to appUtil after posting, so code holding
                    // that instance can reach the posted notification.
                    appUtil.setNotificationUpdateInstance(notificationManager);
                    MLog.warn("apk generate notification ends");
                }


                appUtil.updateUserProfile("user", values, context, "user_server_id='" + userId + "'", null);
                UserEntity entity = new UserEntity();

                // Reloads CENTRAL_LOGIN_TYPE in the same way saveCentralLoginValue does, with the
                // same branch choice by type.
                ApplicationUtil.CENTRAL_LOGIN_TYPE = entity.getConfigurationInfo("central_server_login_type");
                if(ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                    ContentValues cv = new ContentValues(); // object of content value to insert values in database
                    cv.put("value", response.courseUrl);

                }else if(ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                    ContentValues cv = new ContentValues(); // object of content value to insert values in database
                    cv.put("value", response.address);

                } else if(ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                    ContentValues cv = new ContentValues(); // object of content value to insert values in database
                    cv.put("value", response.identifier);

                }

            }
        }


        // remove subscriber after success
        SyncEventManager eventManager = SyncEventManager.getInstance();
        // Runs whatever the response said, so no later internal events reach this instance after a
        // profile-update reply.
        if (eventManager.internalNetworkSubscribers.contains(this)) {
            eventManager.internalNetworkSubscribers.remove(this);
        }
    }


    /**
     * Handles the server response base on successful hit.
     * @param scormOpenClickListener
     * @param networkExecuter
     */
    public final void handleUserInfoResponse(ActivityDetails scormOpenClickListener, INetworkService networkExecuter) {
        try {
            // A null response, or a title other than exactly "success", fails the worker at once
            // and writes nothing.
            if (scormOpenClickListener == null || !scormOpenClickListener.title.equals("success")) {
                printLog.logValue("course finder high ", "login response is null");
                SyncEventManager.getInstance().fireWorkerFailed(this);
                return;
            }
            printLog.logValue("course finder high ", "update user access token in coursefinder");
            // The token is replaced only when code is non-empty; otherwise the previous
            // accessToken stays, and the picture download below uses whichever token is current.
            if (scormOpenClickListener.code != null && !scormOpenClickListener.code.equals("")) {
                ApplicationUtil.accessToken = scormOpenClickListener.code;  // update user token
            }
            printLog.logValue("course finder high ", "user email 2 "  + scormOpenClickListener.courseUrl);
            printLog.logValue("course finder high ", "username form server  "  + scormOpenClickListener.identifier);
            // The response's saveUserLog flag decides whether last-login information is written
            // before the user row is handled.
            if(scormOpenClickListener.saveUserLog) {
                saveLastLoginInfo(scormOpenClickListener);
            }
            String imgNameStr;
            // save username as per user login type
            try {

                // Failures inside this inner try (user name, central-login type or picture
                // download) are only logged and leave imgNameStr empty, so the remaining settings
                // are still saved.
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) { // username login
                    ApplicationUtil.userName = scormOpenClickListener.identifier;
                } else { // email login
                    ApplicationUtil.userName = scormOpenClickListener.courseUrl;

                }


                // saving central server login value
                saveCentralLoginValue(scormOpenClickListener, new UserEntity());
                if(!TextUtils.isEmpty(scormOpenClickListener.visibility)){
                    // The picture URL comes from visibility, with the current token appended, and
                    // is stored under the group id. The returned name is what the image column
                    // takes in the query below.
                    imgNameStr =  ApplicationUtil.decodeImg(scormOpenClickListener.visibility + "?token=" + ApplicationUtil.accessToken, scormOpenClickListener.group);
                } else {
                    imgNameStr = "";
                }
            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
                imgNameStr = "";
            }
            String firstName = scormOpenClickListener.author;
            if (firstName != null && !firstName.equals("")) {
                // Each apostrophe is doubled for a SQL string literal, for example "O'Neil"
                // becomes "O''Neil". Null and empty names are left as they are.
                firstName = firstName.replace("'", "''"); // replace ' character with ''
            }
            String lastName = scormOpenClickListener.avatar;


            if (lastName != null && !lastName.equals("")) {
                lastName = lastName.replace("'", "''"); // replace ' character with ''
            }

            String updateUserQuery = "";

            // The query variant depends on two settings. BUILD_CONFIG 1 sets user_name from
            // identifier when EMAIL_LOGIN is 1, or from courseUrl otherwise, plus walletBalance
            // '0' and currency. Otherwise, EMAIL_LOGIN other than 1 selects the email variant, and
            // the remaining case runs the child-user reconciliation. Every variant targets
            // user_server_id equal to group.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {


                // username login
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    updateUserQuery = "update user set first_name='"
                            + firstName + "' " + ", last_name='"
                            + lastName + "', user_name='"
                            + scormOpenClickListener.identifier + "', photo_url='"
                            + scormOpenClickListener.visibility + "', email='"
                            + scormOpenClickListener.courseUrl + "', phone1='"
                            + scormOpenClickListener.timeLabel + "', phone2='"
                            + scormOpenClickListener.status + "', city='"
                            + scormOpenClickListener.grade + "', country='"
                            + scormOpenClickListener.feedback + "', image='"
                            + imgNameStr + "', role='"
                            + scormOpenClickListener.location + "', walletBalance='"
                            + "0" + "', currency='"
                            + scormOpenClickListener.currency + "' where user_server_id='"
                            + scormOpenClickListener.group + "'";
                } else { // email login
                    updateUserQuery = "update user set first_name='"
                            + firstName + "' " + ", last_name='"
                            + lastName + "', user_name='"
                            + scormOpenClickListener.courseUrl + "', photo_url='"
                            + scormOpenClickListener.visibility + "', email='"
                            + scormOpenClickListener.courseUrl + "', phone1='"
                            + scormOpenClickListener.timeLabel + "', phone2='"
                            + scormOpenClickListener.status + "', city='"
                            + scormOpenClickListener.grade + "', country='"
                            + scormOpenClickListener.feedback + "', image='"
                            + imgNameStr + "', role='"
                            + scormOpenClickListener.location + "', walletBalance='"
                            + "0" + "', currency='"
                            + scormOpenClickListener.currency + "' where user_server_id='"
                            + scormOpenClickListener.group + "'";
                }



            } else if (ApplicationConstantBase.EMAIL_LOGIN != 1) { // email login

                // Concatenating the literal null yields the four letters null, so this variant
                // sets groups to the text 'null'.
                updateUserQuery = "update user set first_name='"
                        + firstName + "' " + ", last_name='"
                        + lastName + "', user_name='"
                        + scormOpenClickListener.courseUrl + "', photo_url='"
                        + scormOpenClickListener.visibility + "', email='"
                        + scormOpenClickListener.courseUrl + "', phone1='"
                        + scormOpenClickListener.timeLabel + "', phone2='"
                        + scormOpenClickListener.status + "', city='"
                        + scormOpenClickListener.grade + "', country='"
                        + scormOpenClickListener.feedback + "', image='"
                        + imgNameStr + "', role='"
                        + scormOpenClickListener.location + "' , groups='"
                        + null + "' where user_server_id='"
                        + scormOpenClickListener.group + "'";

            } else {
                ArrayList<String> arrayList = new ArrayList<String>();
                // Local non-parent users are reconciled with the server's attachments list only
                // when the difference key is 3. For any other key, updateUserQuery stays the empty
                // string.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    // local users which are not parents
                    ArrayList<ArrayList<String>> list = appUtil.selectListFromQuery("select user_server_id, first_name from user where role!='parent'", context);
                    if(list!=null&&!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {

                            arrayList.add(list.get(i).get(0));

                        }
                    }

                    // When the server sends no attachments, every local non-parent user is removed
                    // from both tables after the query text is built.
                    if (scormOpenClickListener.attachments == null || !(scormOpenClickListener.attachments.size() > 0)) {
                        updateUserQuery = "update user set first_name='"
                                + firstName + "' " + ", last_name='"
                                + lastName + "', user_name='"
                                + scormOpenClickListener.identifier + "', photo_url='"
                                + scormOpenClickListener.visibility + "', email='"
                                + scormOpenClickListener.courseUrl + "', phone1='"
                                + scormOpenClickListener.timeLabel + "', phone2='"
                                + scormOpenClickListener.status + "', city='"
                                + scormOpenClickListener.grade + "', country='"
                                + scormOpenClickListener.feedback + "', image='"
                                + imgNameStr + "', role='"
                                + scormOpenClickListener.location + "' , groups='"
                                + null + "' where user_server_id='"
                                + scormOpenClickListener.group + "'";
                        // no users from server, so remove the local ones
                        for (int i = 0; i < arrayList.size(); i++) {
                            deleteUserRows(arrayList.get(i));
                        }
                    } else {
                        int extraSize = scormOpenClickListener.attachments.size();

                        int localuserCount = arrayList.size();

                        // With no local non-parent users, every server entry is saved through
                        // saveUserDetails.
                        if (localuserCount == 0) {
                            for (int i = 0; i < extraSize; i++) {
                                UserDto modelKidsModel = scormOpenClickListener.attachments.get(i);
                                saveUserDetails(modelKidsModel);


                            }
                        } else {
                            // Only local ids drive the outer loop, and ids are compared as text
                            // ignoring case. Example: local [5, 7] and server [5, 9] gives 5
                            // saved, 7 deleted and 9 not saved. If saveUserDetails throws, the
                            // loop stops and the outer catch fails the worker, but rows already
                            // written or deleted stay changed.
                            for (int i = 0; i < localuserCount; i++) {
                                boolean isRecordPresent = false;

                                for (int j = 0; j < extraSize; j++) {
                                    UserDto modelKidsModel = scormOpenClickListener.attachments.get(j);
                                    if(String.valueOf(modelKidsModel.userId).equalsIgnoreCase(arrayList.get(i)))
                                    {
                                        isRecordPresent = true;
                                        saveUserDetails(modelKidsModel);

                                    }
                                }
                                if(!isRecordPresent) {
                                    deleteUserRows(arrayList.get(i));
                                }
                            }
                            updateUserQuery = "update user set first_name='"
                                    + firstName + "' " + ", last_name='"
                                    + lastName + "', user_name='"
                                    + scormOpenClickListener.identifier + "', photo_url='"
                                    + scormOpenClickListener.visibility + "', email='"
                                    + scormOpenClickListener.courseUrl + "', phone1='"
                                    + scormOpenClickListener.timeLabel + "', phone2='"
                                    + scormOpenClickListener.status + "', city='"
                                    + scormOpenClickListener.grade + "', country='"
                                    + scormOpenClickListener.feedback + "', image='"
                                    + imgNameStr + "', role='"
                                    + scormOpenClickListener.location + "' where user_server_id='"
                                    + scormOpenClickListener.group + "'";
                        }
                    }
                }
            }



            printLog.logValue("course finder high ", " user infor string " + updateUserQuery);

            String deviceImeiNo = scormOpenClickListener.submittedAt;

            printLog.logValue("course finder high ", "device imei number---------> " + deviceImeiNo);


            // The device IMEI is fetched only when BUILD_CONFIG is not 1 and EMAIL_LOGIN is not 0.
            if(ApplicationConstantBase.BUILD_CONFIG!=1 && ApplicationConstantBase.EMAIL_LOGIN != 0){

                printLog.logValue("course finder high ", " site info IMEI check required ");
                ApplicationUtil.fetchDeviceIMEI(context);
            }else{

                printLog.logValue("course finder high ", " site info IMEI check not required ");
            }


            saveUserSettings(scormOpenClickListener);
            String updatedAppBuildfromserver = scormOpenClickListener.availableBuild;
            printLog.logValue("course finder high ", "updated apk a build available on server is coursefinder----> " + updatedAppBuildfromserver);

            SharedPreferences.Editor editor = null;
            editor = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();


            // A non-null available_build must be a decimal integer string. Anything else throws
            // NumberFormatException, which the outer catch turns into worker failed after
            // saveUserSettings has already written. commit writes synchronously before the code
            // continues.
            if(updatedAppBuildfromserver!=null) {
                editor.putInt("available_build", Integer.parseInt(updatedAppBuildfromserver));
            }
            editor.commit();
            ApplicationUtil.ANALYTIC_DATA = scormOpenClickListener.analyticData;




            // saving security mobile number value
            String updateConfigString = "update configuration set value='"
                    + String.valueOf(scormOpenClickListener.securityMobileNo).replace("'", "''") + "' where key='security_mobile_no'";

            appUtil.updateQuery(updateConfigString, context);



            // saving security password value
            updateConfigString = "update configuration set value='"
                    + String.valueOf(scormOpenClickListener.securityPassword).replace("'", "''") + "' where key='security_password'";

            appUtil.updateQuery(updateConfigString, context);



            // The instance unsubscribes before the success event, so no later internal event
            // reaches this instance.
            SyncEventManager eventManager = SyncEventManager.getInstance();
            if (eventManager.internalNetworkSubscribers.contains(this)) {
                eventManager.internalNetworkSubscribers.remove(this);
            }



            // Success is fired before the safe-flag check. If logout below throws, the catch also
            // fires worker failed, so both events can be fired for one response.
            SyncEventManager.getInstance().fireWorkerSucceed(this);

            // After trimming, a deviceSafeFlag equal to "1" in any case triggers logout. Null,
            // blank or other values do nothing.
            String safeFlag = scormOpenClickListener.deviceSafeFlag;
            if(safeFlag!=null&&!safeFlag.trim().equals("")) {
                if(safeFlag.trim().equalsIgnoreCase("1")){

                    // calling logout procedure
                    logout();

                }
            }

            return;

        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
            // This catch stores workerFailedMessage as serviceName plus the executor's URL, not
            // the networkFailedMessage the other catches use.
            workerFailedMessage = serviceName
                    + networkExecuter.getServiceURL(); // set error message value for worker failed
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    /**
     * Logout the user from the application if logout service has been triggered.
     */
    public void logout() {

        // if internet connection is off from the device
        if (!ApplicationUtil.checkInternetConn(context)) {
            // COURSE_FINDER_DONE is set to true up front when the device is offline or course sync
            // is off, so in those cases the wait loop below ends at once.
            ApplicationConstantBase.COURSE_FINDER_DONE = true;

        }
        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;

        }
        // Shutting down the sync.
        ApplicationUtil.shutDownSync(context);

        // Login preferences are cleared and a login fragment is opened only when an access token
        // is present. Difference key 2 opens the conference login fragment; any other key opens
        // the standard login fragment.
        if (ApplicationUtil.accessToken == null

                || ApplicationUtil.accessToken.equals("")) {

        } else {

            SharedPreferences pref = null;
            SharedPreferences.Editor editor = null;
            pref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
            editor = pref.edit();
            editor.clear();
            editor.apply();
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
            }

        }



        // Loop to check, that CourseFinder Calculation has been finished or
        // not.
        while (true) {
            try {
                // The loop keeps the calling thread here until COURSE_FINDER_DONE is true. Only
                // after that is BackgroundExecutor shut down, so the executor stops after course
                // finding has finished.
                if (ApplicationConstantBase.COURSE_FINDER_DONE) {
                    printLog.logValue("module activity ", "user sync course finder done logout user--> " + ApplicationConstantBase.COURSE_FINDER_DONE);
                    break;
                }
            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
                ex.printStackTrace();
            }
        }

        // shutdown thread executer
        BackgroundExecutor.getInstance().shutdown();


    }
}
