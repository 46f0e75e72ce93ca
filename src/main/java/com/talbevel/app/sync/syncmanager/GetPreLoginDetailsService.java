/*
 * Fetches the site's LMS configuration before login and keeps it in shared preferences for later
 * reads. createRequestParams takes the site name from a SiteConfigResponse entity and builds the
 * request. run fetches the reply, parses it with ResponseParser, saves its data through
 * saveLmsSettings and exposes the parsed response via getServiceResponse before firing worker
 * success. loadPreLoginData reads the same preference file and key back without any network call.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talbevel.app.util.ApplicationConstantBase;

import app.service.parse.ResponseParser;
import app.api.model.SiteConfig;
import app.api.model.SiteConfigResponse;
import app.api.model.SyncRecord;

import java.util.HashMap;

public class GetPreLoginDetailsService extends SyncBaseActivity implements Runnable {

    /**
     * Constructor
     */
    public GetPreLoginDetailsService() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "local_talbevel_app_get_lms_configuration";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    /**
     * Returns the stored configuration parsed from JSON. If reading or parsing throws, the
     * SiteConfig created first is returned instead.
     */
    public static SiteConfig loadPreLoginData(Context context){
        SiteConfig siteConfig = new SiteConfig();
        try {
            SharedPreferences tinCanPref = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
            String tinCanString = tinCanPref.getString("university_prelogin_data", "");
            siteConfig = new Gson().fromJson(tinCanString, SiteConfig.class);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return siteConfig;
    }

    @Override
    public void createRequestParams() {
        // The entity DTO must be a SiteConfigResponse whose data carries siteName, which is sent
        // as base_url. Any other type throws ClassCastException here.
        SiteConfigResponse siteConfigRequest = (SiteConfigResponse) getEntityDTO();
        printLog.logValue("prelogin","data check forum list is--> " + dataString);
        HashMap<String, String> inputParameters = new HashMap<>();
        inputParameters.put("wsfunction", "local_talbevel_app_get_lms_configuration");
        inputParameters.put("base_url", siteConfigRequest.data.siteName);

        setModuleType("prelogin");
        serviceURL = ApplicationConstantBase.SERVICE_URL + "local_talbevel_app_get_lms_configuration";

        setInputParameters(inputParameters);
    }

    @Override
    public void run() {

        try {
            // Fetching response from server
            SyncRecord response = getResponseFromServer();

            if (response != null) {
                networkSuccessMessage = "local_talbevel_app_get_lms_configuration" + serviceURL;
                SiteConfigResponse siteConfigResponse = ResponseParser.getInstance().parsePreLogin(response);
                // The data is saved before success is fired. Since apply updates the in-memory
                // preferences at once, listeners calling loadPreLoginData already see the new
                // values.
                saveLmsSettings(siteConfigResponse.data);
                this.serviceResponse = siteConfigResponse;
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else {
                networkFailedMessage = "local_talbevel_app_get_lms_configuration" + serviceURL;
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception exc) {
            this.exceptionMessage = exc;
            SyncEventManager.getInstance().fireWorkerFailed(this);
            networkFailedMessage = "local_talbevel_app_get_lms_configuration" + serviceURL;
        }
    }

    @Override
    public void setException(Exception e) {

        this.exceptionMessage = e;

    }

    /**
     * Writes with apply, which updates the in-memory preferences immediately and the file in the
     * background. The file and key match those read by loadPreLoginData.
     */
    private void saveLmsSettings(SiteConfig siteConfig){
        SharedPreferences.Editor activateSharedPreference = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE).edit();
        activateSharedPreference.putString("university_prelogin_data", new Gson().toJson(siteConfig));
        activateSharedPreference.apply();
    }
}
