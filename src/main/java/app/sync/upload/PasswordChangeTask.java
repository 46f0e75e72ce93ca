/*
 * Runs one password-change request as a sync worker, then stores the new password on the device
 * once the server accepts it. createRequestParams must run first: it reads the entity DTO into
 * passwordDTO and builds both the POST map and serviceURL. The first call to run sends the
 * request, keeps the result in serverResponse and reports a network outcome through
 * SyncEventManager. A later call to run, once serverResponse is set, goes to updateLocalPassword,
 * which reports a worker outcome instead.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.HashMap;

public class PasswordChangeTask extends SyncBaseActivity implements Runnable {
    /**
     * Set by createRequestParams; its currentPassword and newPassword feed the request, and
     * newPassword is also what updateLocalPassword stores.
     */
    public CategoryQuizStatus passwordDTO;
    /**
     * Stays null until run gets a reply; whether it is null decides which branch run takes.
     */
    public Object serverResponse = null;

    public PasswordChangeTask() {
        entityClassName = PasswordChangeTask.class.getSimpleName();
        serviceName = ApplicationConstantBase.PASSWORD_CHANGE;
        initializeLogger();
        setISUIThread(true);
    }

    //==========================================================================================
    //=======================================methods go below===================================
    //==========================================================================================

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }


    /**
     * Only a parse result of exactly "1" counts as success. A reply that is not a SyncRecord
     * throws in the cast, and the catch block below turns that into a worker failure.
     */
    public void updateLocalPassword() {
        try {

            boolean isParentRequest = false;
            // A key of 3 switches both the row lookup and the row update to userIdParent; any
            // other value uses userId.
            int parent = ApplicationUtil.checkApplicationDifferenceKey(context);
            if (parent == 3) {
                isParentRequest = true;
            }

            if (serverResponse != null) {

                if (ResponseParser.getInstance().parseChangePasswordResult((SyncRecord) serverResponse).equals("1")) {

                    ArrayList<ArrayList<String>> lesonDraftSummary = null;
                    if (isParentRequest) {
                        lesonDraftSummary = ApplicationUtil.getInstance().uploadListFromDB("user", null, "user_server_id" + "=='" + ApplicationUtil.userIdParent + "'", context);
                    } else {
                        lesonDraftSummary = ApplicationUtil.getInstance().uploadListFromDB("user", null, "user_server_id" + "=='" + ApplicationUtil.userId + "'", context);
                    }
                    if (lesonDraftSummary != null && !lesonDraftSummary.isEmpty()) {
                        // ApplicationUtil.password keeps the plain value, while the shared
                        // preference gets the ContentCipher-encrypted form.
                        ApplicationUtil.password = passwordDTO.newPassword;
                        SharedPreferences pref2 = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = pref2.edit();
                        editor2.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).apply();
                        editor2.commit();

                        ContentValues values = new ContentValues();
                        // The user row gets the same encrypted value as the preference, so both
                        // stored copies match.
                        values.put("password", ContentCipher.encrypt(passwordDTO.newPassword));
                        if (isParentRequest) {
                            ApplicationUtil.getInstance().updateDataInDB("user", values, context,
                                    "user_server_id" + "=='" + ApplicationUtil.userIdParent + "'", null);
                        } else {
                            ApplicationUtil.getInstance().updateDataInDB("user", values, context,
                                    "user_server_id" + "=='" + ApplicationUtil.userId + "'", null);
                        }
                    } else {
                        MLog.info("change password is list is blankk------>");
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(PasswordChangeTask.this);
                } else {
                    SyncEventManager.getInstance().fireWorkerFailed(PasswordChangeTask.this);
                }
            } else {
                SyncEventManager.getInstance().fireWorkerFailed(PasswordChangeTask.this);
            }
        } catch (Exception ex) {
            // Records the exception and a failure message built from serviceName followed by
            // serviceURL, with no separator.
            this.setException(ex);
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(PasswordChangeTask.this);
        }
    }

    @Override
    public void createRequestParams() {
        passwordDTO = (CategoryQuizStatus) getEntityDTO();

        // Builds the device token by joining the current Unix time, the access token and a fixed
        // suffix, then hashing with convertPassMd5. It is sent as ws_device_token.
        String headerString = "" + ApplicationUtil.getCurrentUnixTime() + ApplicationUtil.accessToken + "DEVICE_TOKEN_SALT";
        String headerMd5String = ApplicationUtil.convertPassMd5(headerString);
        HashMap<String, String> kpiPostMap = null;
        kpiPostMap = new HashMap<String, String>();
        kpiPostMap.put("wsfunction", ApplicationConstantBase.PASSWORD_CHANGE);
        kpiPostMap.put("currentpassword", passwordDTO.currentPassword);
        kpiPostMap.put("wstoken", ApplicationUtil.accessToken);
        kpiPostMap.put("newpassword", passwordDTO.newPassword);
        // This is the default user id; the parent branch below replaces it in the map.
        kpiPostMap.put("userid", ApplicationUtil.userId);
        kpiPostMap.put("ws_device_timestamp", lgnDTO.elapsed + "");
        kpiPostMap.put("ws_device_token", headerMd5String);

        boolean isParentRequest = false;
        int parent = ApplicationUtil.checkApplicationDifferenceKey(context);
        if (parent == 3) {
            isParentRequest = true;
        }
        // The parent branch needs a key of 3, a non-empty userNameParent and a userIdParent other
        // than "1". Its URL carries the parent access token, lgnDTO.notes and a timestamp
        // parameter. The POST map still keeps the non-parent wstoken and ws_device_token.
        if (isParentRequest && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
            kpiPostMap.put("userid", ApplicationUtil.userIdParent);
            serviceURL =
                    ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/service.php?wsfunction=" + ApplicationConstantBase.PASSWORD_CHANGE +
                            "&wstoken=" + ApplicationUtil.accessTokenParent + "&userid=" + ApplicationUtil.userIdParent +
                            "&timestamp=" + lgnDTO.elapsed +
                            "&localdevicetoken=" + lgnDTO.notes + "&moodlewsrestformat=json";


        } else {
            // Outside the parent case, the URL repeats the token, user id, timestamp and hashed
            // device token that are already in the POST map.
            serviceURL = ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/service.php?wsfunction=" + ApplicationConstantBase.PASSWORD_CHANGE +
                    "&wstoken=" + ApplicationUtil.accessToken + "&userid=" + ApplicationUtil.userId +
                    "&ws_device_timestamp=" + lgnDTO.elapsed +
                    "&ws_device_token=" + headerMd5String;
        }
        setInputParameters(kpiPostMap);

    }

    @Override
    public Object getServiceResponse() {
        // Always returns null; the reply is held in serverResponse instead.
        return null;
    }


    @Override
    public void run() {
        try {
            // A response that is already present goes to local storage, so run does not send the
            // request again.
            if (serverResponse != null) {
                updateLocalPassword();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {

                serverResponse = getResponseFromServer();
                if (serverResponse == null) {
                    // A null reply leaves serverResponse null, so the next run tries the request
                    // again.
                    SyncEventManager.getInstance().fireNetworkFailed(PasswordChangeTask.this);
                } else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireNetworkSucceed(PasswordChangeTask.this);
                }


            } else {
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(PasswordChangeTask.this);
            }

        } catch (Exception ex) {
            // Exceptions here are reported as network failures, unlike those in
            // updateLocalPassword, which are reported as worker failures.
            this.setException(ex);
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(PasswordChangeTask.this);
        }

    }
}
