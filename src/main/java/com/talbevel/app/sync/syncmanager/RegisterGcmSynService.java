/*
 * Registers the device for push notifications with one REST call, handled over two runs.
 * createRequestParams picks the user id and token, reloads the server URL and token from shared
 * preferences when SERVICE_URL is empty, and builds the parameter map and serviceURL. On the first
 * run, response is null, so the service fetches from the server and keeps the SyncRecord. A later
 * run parses it, sets the global GCM_DEVICE_REGISTERED_FLAG and reports the worker result.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * The Class RegisterGcmSynService.
 * Service to register the device for Push notifications
 */
public class RegisterGcmSynService extends SyncBaseActivity implements
		Runnable {

	/** The server response. */
	public Object response = null;

	/**
	 * Instantiates a new register gcm syn service.
	 */
	public RegisterGcmSynService() {
		entityClassName = RegisterGcmSynService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM;
		initializeLogger();
	}

	/**
	 * Handle registration response. Parses the server response and sets the
	 * device registered flag from its status.
	 */
	public void handleRegistrationResponse() {
		try {
			if (response != null) {
				String broadcastResponse = ResponseParser.getInstance()
						.parseGcmStatus((SyncRecord)response);
				SyncEventManager syncManager = SyncEventManager
						.getInstance();
				// Only a parsed status of exactly "1" sets the registered flag and reports
				// success; any other value, or null, clears the flag and reports failure.
				if (broadcastResponse != null&&broadcastResponse.equals("1")) {
                    ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = true;
					syncManager.fireWorkerSucceed(RegisterGcmSynService.this);
				} else {
					syncManager.fireWorkerFailed(RegisterGcmSynService.this);
                    ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
				}

			}else{
            // With no response held, registration counts as failed and the flag is cleared.
            SyncEventManager syncManager = SyncEventManager
                    .getInstance();
            syncManager.fireWorkerFailed(RegisterGcmSynService.this);
            ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
        }
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			// A parsing exception also clears the flag, so the flag is true only after a "1"
			// status.
			SyncEventManager.getInstance().fireWorkerFailed(
					RegisterGcmSynService.this);
            ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
		}
	}

	/**
	 * Creates the request params and sets up the service URL for registering
	 * the device.
	 */
	@Override
	public void createRequestParams() {
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		// The device id comes from getDataString, the data string set on this service.
		String deviceId =	getDataString();
		// When the difference key is 3, the parent's user id is used if the parent user name is
		// non-empty and the parent id is not "1"; otherwise the user's own id is used. The URL
		// below applies the same rule and pairs it with the matching token.
		if (ApplicationUtil.checkApplicationDifferenceKey(context)==3){
            if (!ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                inputParameters.put("userID", "" + ApplicationUtil.userIdParent);
            }else inputParameters.put("userID", "" + ApplicationUtil.userId);
		}else{
			inputParameters.put("userID", "" + ApplicationUtil.userId);
		}
        inputParameters.put("wsfunction", ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM);
        inputParameters.put("deviceID", deviceId);
        StringBuilder tokenBuilder = new StringBuilder();
        tokenBuilder.append(lgnDTO.notes);
        tokenBuilder.append("");
        inputParameters.put("localdevicetoken", tokenBuilder.toString());
        inputParameters.put("timestamp", String.valueOf(lgnDTO.elapsed));

		// When SERVICE_URL is empty, the URL is reloaded from shared preferences, and SERVICE_URL
		// is replaced only if a non-empty value was stored. The access token is always overwritten
		// from the login preferences, with "" when none is stored.
		if(ApplicationConstantBase.SERVICE_URL.isEmpty()){
			SharedPreferences shared = context.getSharedPreferences("central_activtaed",Context.MODE_PRIVATE);
			MLog.warn("We have the shared preference here on resume"+shared);
			String serverUrl = shared.getString("server_url","");
			SharedPreferences loginPrefs = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,Context.MODE_PRIVATE);
			ApplicationUtil.accessToken = loginPrefs.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
			MLog.warn("What we got server url resume" + serverUrl);
			MLog.warn("What we got server url is empty resume" + serverUrl.isEmpty());
			if (!serverUrl.isEmpty()){
                ApplicationConstantBase.SERVICE_URL  =serverUrl;

            }
		}

		// The three branches differ only in which user id and which token they put into the URL.
		if (ApplicationUtil.checkApplicationDifferenceKey(context)==3){
            if (!ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                StringBuilder builder = new StringBuilder();
                builder.append(ApplicationConstantBase.SERVICE_URL);
                builder.append("/webservice/rest/server.php?wsfunction=");
                builder.append(ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM).append("&deviceID=").append(deviceId).append("&userID=");
                builder.append( ApplicationUtil.userIdParent).append("&timestamp=").append( lgnDTO.elapsed);
                builder.append("&wstoken=").append(ApplicationUtil.accessTokenParent);
                builder.append("&moodlewsrestformat=json&localdevicetoken=");
                builder.append(lgnDTO.notes);
                serviceURL = builder.toString();
            }else {
                StringBuilder builder = new StringBuilder();
                builder.append(ApplicationConstantBase.SERVICE_URL);
                builder.append("/webservice/rest/server.php?wsfunction=");
                builder.append(ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM).append("&deviceID=").append(deviceId).append("&userID=");
                builder.append( ApplicationUtil.userId).append("&timestamp=").append(lgnDTO.elapsed);
                builder.append("&wstoken=").append(ApplicationUtil.accessToken);
                builder.append("&moodlewsrestformat=json&localdevicetoken=");
                builder.append( lgnDTO.notes);
                serviceURL = builder.toString();
            }

		}else {
            StringBuilder builder = new StringBuilder();
            builder.append(ApplicationConstantBase.SERVICE_URL);
            builder.append("/webservice/rest/server.php?wsfunction=");
            builder.append(ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM).append("&deviceID=").append(deviceId).append("&userID=");
            builder.append( ApplicationUtil.userId).append("&timestamp=").append(lgnDTO.elapsed);
            builder.append("&wstoken=").append(ApplicationUtil.accessToken);
            builder.append("&moodlewsrestformat=json&localdevicetoken=");
            builder.append( lgnDTO.notes);
            serviceURL = builder.toString();
        }
		// the access token is masked before the URL is logged
		MLog.warn("Url device save =" + serviceURL.replaceAll("wstoken=[^&]*", "wstoken=****"));
		setInputParameters(inputParameters);
	}

	/**
	 * Run.
	 */
	@Override
	public void run() {
		try {
			if (response != null) {
				handleRegistrationResponse();
			} else {
				// When there are no input parameters, no call is made and the worker is reported
				// succeeded directly.
				if (getInputParameters() == null||getInputParameters().equals("")) {
					networkSuccessMessage = serviceName+"=="+serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(
							RegisterGcmSynService.this);
				} else {
					SyncRecord networkResposne = getResponseFromServer();
					if (networkResposne != null) {
						// The record is kept so that the next run takes the
						// handleRegistrationResponse path.
						response = networkResposne;
						SyncEventManager.getInstance().fireNetworkSucceed(
								RegisterGcmSynService.this);
					} else {
						SyncEventManager.getInstance().fireNetworkFailed(
								RegisterGcmSynService.this);
					}
				}
			}
		} catch (Exception e) {
			// Exceptions on either pass are reported as a network failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(
					RegisterGcmSynService.this);
		}

	}

	/**
	 * Sets the exception.
	 *
	 * @param t the new exception
	 */
	@Override
	public void setException(Exception t) {
		exceptionMessage = t;
	}

	/**
	 * Gets the service response.
	 *
	 * @return the service response
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
        // The id is stored on the inherited entityId field.
        this.entityId = entityID;
	}

}
