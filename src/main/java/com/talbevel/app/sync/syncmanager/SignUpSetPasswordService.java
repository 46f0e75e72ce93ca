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
		this.credentials = (String[]) getEntityDTO();
		HashMap inputMap = new HashMap<>();
		inputMap.put("wsfunction", "local_melimucourse_Update8verification");
		inputMap.put("user_id", this.credentials[0]);
		inputMap.put("password", this.credentials[1]);
		inputMap.put("confirm_password", this.credentials[2]);

		StringBuilder builder2 = new StringBuilder();
		builder2.append(ApplicationConstantBase.SERVICE_URL);
		builder2.append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=");
		builder2.append("local_melimucourse_Update8verification");
		builder2.append("&user_id=");
		builder2.append(credentials[0]);
		this.serviceURL = " " + builder2.toString();
		setInputParameters(inputMap);
	}

	@Override
	public void run() {
		try {
			SyncRecord responseRecord = getResponseFromServer();
			if (responseRecord != null) {
				MLog.debug("response of verify screen === " + responseRecord.title);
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
