/*
 * Downloads announcement details and saves them through DBAdapter in a single run().
 * createRequestParams() signs the request with an MD5 token over the current Unix time, the access
 * token and a fixed suffix string. run() fetches the reply, parses its title as JSON into an
 * AnnouncementResponse, stores it, and fires one SyncEventManager event. The constructor marks the
 * worker with setISUIThread(true).
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AnnouncementResponse;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class AnnouncementsSyncService extends PageModuleBaseActivity implements
        Runnable {
    public SyncRecord response = null;
    /**
     * Copied from ApplicationUtil.accessToken when the object is built. A token changed later is
     * not seen by this instance, either in the hash or in the wstoken value.
     */
    public String accessToken = ApplicationUtil.accessToken;

    public AnnouncementsSyncService() {
        super();
        String userId = ApplicationUtil.userId;
        this.entityClassName = AnnouncementsSyncService.class.getSimpleName();
        this.serviceName = "local_announcement_get_announcement_details";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public void createRequestParams() {

        try {
            // The same timestamp string is hashed into the token and sent as ws_device_timestamp.
            // Reading the clock twice could make the two values differ.
            String timestamp = String.valueOf(ApplicationUtil
                    .getCurrentUnixTime());
            String encryptPass = timestamp + this.accessToken + "TOKEN_SALT_PLACEHOLDER";
            String token = ApplicationUtil.convertPassMd5(encryptPass);

            Map<String, String> params = new HashMap<>();
            params.put("wsfunction",
                    "local_announcement_get_announcement_details");
            params.put("ws_device_token", token);
            params.put("ws_device_timestamp", timestamp);
            params.put("wstoken", this.accessToken);
            // timestamp is sent as 0 in both the parameter map and the URL, so every call asks
            // with the same value.
            params.put("timestamp", "0");


            StringBuilder builder = new StringBuilder(
                    ApplicationConstantBase.SERVICE_URL);
            builder.append("/local/talbevel_app/service.php?wsfunction=");
            builder.append("local_announcement_get_announcement_details");
            builder.append("&ws_device_token=" + token);
            builder.append("&ws_device_timestamp=" + timestamp);
            builder.append("&wstoken=" + this.accessToken);
            builder.append("&timestamp=" + 0);


            String url = builder.toString();
            // The stored serviceURL begins with a space before the base address. The same string
            // is returned by getServiceURL() and used in the log messages.
            this.serviceURL = (" " + url);
            setInputParameters(params);

        } catch (Exception e) {
            // An exception here is only logged. If it happens before setInputParameters(), the
            // input parameters are not set for this run.
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public String getServiceURL() {
        return this.serviceURL;
    }

    @Override
    public void run() {
        // Stays false on a null reply or an exception, both of which route to fireNetworkFailed
        // below.
        boolean networkSucceeded = false;
        try {
            this.response = getResponseFromServer();
            if (this.response == null) {
                networkSucceeded = false;
                this.networkFailedMessage = ("local_announcement_get_announcement_details" + this.serviceURL);
            } else {
                networkSucceeded = true;
                this.networkSuccessMessage = ("local_announcement_get_announcement_details" + this.serviceURL);
            }
        } catch (Exception e) {
            networkSucceeded = false;
            e.printStackTrace();
            this.exceptionMessage = e;
        }

        if (networkSucceeded) {

            // Parse and save errors are only printed and worker success is still fired. A reply
            // that cannot be parsed therefore reports success with nothing stored.
            try {
                Gson gson = new Gson();
                // The JSON body is read from the title field of the SyncRecord.
                AnnouncementResponse announcementResponse = gson.fromJson(response.title, AnnouncementResponse.class);
                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                dbAdapter.saveAnnouncements(announcementResponse, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }
}
