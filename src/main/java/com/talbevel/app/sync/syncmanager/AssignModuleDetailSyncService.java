/*
 * Fetches the detail of one assignment, identified by entityId and getCourseID(), and keeps the
 * parsed AssignmentListResponse for the caller. createRequestParams() builds a request signed with
 * an MD5 token over the current Unix time, lgnDTO.code and a fixed suffix string. run() fetches
 * and parses the reply, and success or failure is reported through SyncEventManager's
 * internal-network events. getServiceResponse() then exposes the parsed result.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentListResponse;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class AssignModuleDetailSyncService extends SyncNetworkBaseActivity {
    /**
     * Null until run() parses a reply, and it stays set even when its detail is not "success".
     */
    public AssignmentListResponse assignDetail;

    public AssignModuleDetailSyncService() {
        super();
        this.serviceName = "local_talbevel_app_get_assign_detail";
    }

    @Override
    public void createRequestParams() {
        String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        // The MD5 token built here goes into both the parameter map and the URL.
        String encryptPass = timestamp + this.lgnDTO.code + "TOKEN_SALT_PLACEHOLDER";
        // The token hashes this call's Unix time. ws_device_timestamp, however, is sent from
        // lgnDTO.elapsed, and the timestamp parameter is fixed at "0".
        String token = ApplicationUtil.convertPassMd5(encryptPass);
        Map<String, String> params = new HashMap<>();
        params.put("wsfunction", "local_talbevel_app_get_assign_detail");
        params.put("id", this.entityId);
        params.put("course", getCourseID());
        params.put("timestamp", "0");
        params.put("ws_device_token", token);
        params.put("ws_device_timestamp", this.lgnDTO.elapsed + "");
        // moduletype is taken from the inherited moduleType field and sent unchanged in both the
        // map and the URL.
        params.put("moduletype", this.moduleType);

        StringBuilder stringbuilder = new StringBuilder(ApplicationConstantBase.SERVICE_URL);
        stringbuilder.append("/local/talbevel_app/service.php?wstoken=");
        stringbuilder.append(ApplicationUtil.accessToken
                + "&moodlewsrestformat=json&wsfunction="
                + "local_talbevel_app_get_assign_detail" + "&id=" + this.entityId
                + "&course=" + getCourseID() + "&ws_device_token="
                + token + "&timestamp=0&ws_device_timestamp=" + this.lgnDTO.elapsed + "&moduletype=" + this.moduleType);
        // The stored URL begins with a space before the base address.
        this.serviceURL = (" " + stringbuilder.toString());
        setInputParameters(params);
    }


    @Override
    public Object getServiceResponse() {
        // Returns the parsed detail. It is null before run() and after a run whose fetch returned
        // null.
        return this.assignDetail;
    }


    @Override
    public void run() {
        try {

            SyncRecord syncrecord = getResponseFromServer();
            if (syncrecord != null) {
                this.networkSuccessMessage = ("local_talbevel_app_get_assign_detail" + this.serviceURL);
                ResponseParser responseparser = ResponseParser
                        .getInstance();
                getContext();
                this.assignDetail = responseparser
                        .parseAssignDetailsResult(syncrecord);

                // Only an exact "success" in detail counts. A null detail field throws and ends in
                // the catch block.
                if (this.assignDetail.detail.equals("success")) {
                    onSuccess();
                } else {
                    onFailure();
                }
            } else {
                onFailure();
            }
        } catch (Exception ex) {
            // In this path the failure event is fired before networkFailedMessage is assigned,
            // whereas onFailure() assigns the message first.
            this.exceptionMessage = ex;
            SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            this.networkFailedMessage = ("local_talbevel_app_get_assign_detail" + this.serviceURL);
        }
    }

    /**
     * method to fire the event for network call succeed.
     */


    public void onSuccess() {
        // Reports success to SyncEventManager; assignDetail already holds the parsed reply when
        // this runs.
        SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
    }

    /**
     * Declared final, so subclasses cannot override it. It sets the message before firing the
     * internal-network-failed event.
     */
    public final void onFailure() {
        this.networkFailedMessage = ("local_talbevel_app_get_assign_detail" + this.serviceURL);
        SyncEventManager.getInstance().fireInternalNetworkFailed(this);
    }

    /*
     * method to set entity ID
     */

    @Override
    public void setEntityID(String id)
    {
        this.entityId = id;
    }

    @Override
    public void setException(Exception ex) {
        this.exceptionMessage = ex;
    }


}
