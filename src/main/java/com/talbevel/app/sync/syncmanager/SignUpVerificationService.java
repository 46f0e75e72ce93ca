/*
 * Submits two verification values for a user in sign-up and reports whether the server confirmed
 * them. createRequestParams reads a String array from getEntityDTO and must run before run. run
 * makes one request, keeps the raw response text on success, and fires a single worker succeeded
 * or worker failed event on SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;

import org.json.JSONObject;

public class SignUpVerificationService extends SyncBaseActivity implements
		Runnable {

	public String[] verifyValues = null;

	public SignUpVerificationService() {
		this.entityClassName = SignUpVerificationService.class.getSimpleName();
		this.serviceName = "local_melimucourse_verification";
	}

	@Override
	public void createRequestParams() {
		// The entity must be a String array with at least two items. Items 0 and 1 are sent as
		// verify1 and verify2 in both the input map and serviceURL, where they are added without
		// any encoding.
		this.verifyValues = (String[]) getEntityDTO();
		HashMap inputMap = new HashMap<>();
		inputMap.put("wsfunction", "local_melimucourse_verification");
		inputMap.put("verify1", this.verifyValues[0]);
		inputMap.put("verify2", this.verifyValues[1]);

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=");
		urlBuilder.append("local_melimucourse_verification");
		urlBuilder.append("&verify1=");
		urlBuilder.append(verifyValues[0]);
		urlBuilder.append("&verify2=");
		urlBuilder.append(verifyValues[1]);

		this.serviceURL = " " + urlBuilder.toString();
		setInputParameters(inputMap);
	}

	@Override
	public void run() {
		try {
			SyncRecord responseRecord = getResponseFromServer();
			if (responseRecord != null) {
				JSONObject responseJson = new JSONObject(responseRecord.title);
				// Acceptance means the top-level JSON object has a user_id key. A null response, a
				// body without that key and a body that is not a JSON object all end in worker
				// failed.
				if (!responseJson.has("user_id")) {
					this.networkFailedMessage = ("local_melimucourse_verification" + this.serviceURL);
					SyncEventManager.getInstance().fireWorkerFailed(this);
				} else {
					this.networkSuccessMessage = ("local_melimucourse_verification" + this.serviceURL);
					this.serviceResponse = responseRecord.title;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			} else {
				this.networkFailedMessage = ("local_melimucourse_verification" + this.serviceURL);
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			this.exceptionMessage = e;
			this.networkFailedMessage = ("local_melimucourse_verification" + this.serviceURL);
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return this.serviceResponse;
	}

	@Override
	public void setEntityID(String id) {
		this.entityId = id;
	}

	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;
	}
}
