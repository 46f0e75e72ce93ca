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
		this.verifyValues = (String[]) getEntityDTO();
		HashMap inputMap = new HashMap<>();
		inputMap.put("wsfunction", "local_melimucourse_verification");
		inputMap.put("verify1", this.verifyValues[0]);
		inputMap.put("verify2", this.verifyValues[1]);

		StringBuilder builder2 = new StringBuilder();
		builder2.append(ApplicationConstantBase.SERVICE_URL);
		builder2.append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=");
		builder2.append("local_melimucourse_verification");
		builder2.append("&verify1=");
		builder2.append(verifyValues[0]);
		builder2.append("&verify2=");
		builder2.append(verifyValues[1]);

		this.serviceURL = " " + builder2.toString();
		setInputParameters(inputMap);
	}

	@Override
	public void run() {
		try {
			SyncRecord responseRecord = getResponseFromServer();
			if (responseRecord != null) {
				JSONObject responseJson = new JSONObject(responseRecord.title);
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
