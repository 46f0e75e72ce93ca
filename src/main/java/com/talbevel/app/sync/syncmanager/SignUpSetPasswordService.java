/*
 * Sends a new password and its confirmation for a user in sign-up, and reports whether the server
 * accepted them. createRequestParams must run first: it reads a String array from getEntityDTO and
 * builds both the input map and serviceURL. run then makes one request, keeps the raw response
 * text on success, and fires a single worker succeeded or worker failed event on SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;

import org.json.JSONObject;

public class SignUpSetPasswordService extends SyncBaseActivity implements
		Runnable {

	public String[] credentials = null;

	public SignUpSetPasswordService() {
		this.entityClassName = SignUpSetPasswordService.class.getSimpleName();
		this.serviceName = "local_melimucourse_Update8verification";
	}

	@Override
	public void createRequestParams() {
		// The entity must be a String array of at least three items, in the order user id,
		// password, confirmation. A shorter array throws ArrayIndexOutOfBoundsException, and this
		// method has no catch for it.
		this.credentials = (String[]) getEntityDTO();
		HashMap inputMap = new HashMap<>();
		inputMap.put("wsfunction", "local_melimucourse_Update8verification");
		inputMap.put("user_id", this.credentials[0]);
		inputMap.put("password", this.credentials[1]);
		inputMap.put("confirm_password", this.credentials[2]);

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		// Only the user id is added to serviceURL; the password and confirmation are carried only
		// in the input map.
		urlBuilder.append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=");
		urlBuilder.append("local_melimucourse_Update8verification");
		urlBuilder.append("&user_id=");
		urlBuilder.append(credentials[0]);
		this.serviceURL = " " + urlBuilder.toString();
		setInputParameters(inputMap);
	}

	@Override
	public void run() {
		try {
			SyncRecord responseRecord = getResponseFromServer();
			if (responseRecord != null) {
				MLog.debug("response of verify screen === " + responseRecord.title);
				// Success depends only on a user_id key in the top-level JSON object. A body that
				// is not a JSON object throws JSONException, and the catch below reports it as a
				// failure.
				JSONObject responseJson = new JSONObject(responseRecord.title);
				if (!responseJson.has("user_id")) {
					this.networkFailedMessage = ("local_melimucourse_Update8verification" + this.serviceURL);
					SyncEventManager.getInstance().fireWorkerFailed(this);
				} else {
					this.networkSuccessMessage = ("local_melimucourse_Update8verification" + this.serviceURL);
					this.serviceResponse = responseRecord.title;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			} else {
				this.networkFailedMessage = ("local_melimucourse_Update8verification" + this.serviceURL);
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			this.exceptionMessage = e;
			this.networkFailedMessage = ("local_melimucourse_Update8verification" + this.serviceURL);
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
