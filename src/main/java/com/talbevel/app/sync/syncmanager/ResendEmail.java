/*
 * Asks the server to resend a verification email in a single pass. createRequestParams takes the
 * email from the entity DTO and builds a URL that carries the device IMEI. run fetches the reply,
 * stores its title as serviceResponse and fires worker success or failure directly; there is no
 * second parsing pass.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;

public class ResendEmail extends SyncBaseActivity implements Runnable {

	public ResendEmail() {
		entityClassName = ResendEmail.class.getSimpleName();
		serviceName = "local_melimucourse_resendverify";
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> inputParameters = new HashMap<>();
		inputParameters.put("wsfunction", "local_melimucourse_resendverify");
		// The entity DTO must be a String holding the email; any other type throws here.
		inputParameters.put("verification_email", (String) getEntityDTO());
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=")
				.append("local_melimucourse_resendverify").append("&imei=");
		urlBuilder.append(ApplicationUtil.fetchDeviceIMEI(context));
		// The URL starts with a space; that is what is stored as serviceURL.
		serviceURL = " " + urlBuilder.toString();
		setInputParameters(inputParameters);
	}

	@Override
	public void run() {
		try {
			// Both outcomes are reported as worker events, so no separate network-success step
			// follows.
			SyncRecord signUpResponse = (SyncRecord) getResponseFromServer();
			if (signUpResponse != null) {
				networkSuccessMessage = "local_melimucourse_resendverify"	+ serviceURL;
				serviceResponse = signUpResponse.title;
				SyncEventManager.getInstance().fireWorkerSucceed(ResendEmail.this);
			} else {
				networkFailedMessage = "local_melimucourse_resendverify"	+ serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(ResendEmail.this);
			}
		} catch (Exception t) {
			ApplicationUtil.loggerInfo(t);
			exceptionMessage = t;
			SyncEventManager.getInstance().fireWorkerFailed(ResendEmail.this);
			// The failure message is set only after the failure event has been fired.
			networkFailedMessage = "local_melimucourse_resendverify"	+ serviceURL;
		}
	}

	@Override
	public void setException(Exception t) {
		exceptionMessage = t;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

}
