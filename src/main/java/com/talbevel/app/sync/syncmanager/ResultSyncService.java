/*
 * Fetches a student's result for the roll number held as the entity id. A run with no cached
 * response calls the server, stores the result in cachedResponse and reports network success. A
 * run that finds cachedResponse set copies it into serviceResponse and reports worker success
 * without a request. createRequestParams builds the same values twice, as a parameter map and as a
 * full query URL.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;


import java.util.HashMap;

public class ResultSyncService extends SyncBaseActivity implements Runnable {

	public Object cachedResponse = null;

	public ResultSyncService() {
		this.entityClassName = CourseSyncService.class.getSimpleName();
		this.serviceName = "local_melimucourse_get_student_result";
		setISUIThread(true);
	}

	@Override
	public void createRequestParams() {

		// The map and the URL carry the same wstoken, wsfunction, uid, localdevicetoken and
		// roll_number; only the URL adds moodlewsrestformat=json.
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("uid", lgnDTO.group);
		params.put("localdevicetoken", lgnDTO.notes);
		params.put("roll_number", getEntityId());
		
		params.put("wstoken", ApplicationUtil.accessToken);
		params.put("wsfunction", "local_melimucourse_get_student_result");
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?wstoken=");
		urlBuilder.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=")
				.append("local_melimucourse_get_student_result").append("&uid=");
		urlBuilder.append(lgnDTO.group);
		urlBuilder.append("&localdevicetoken=");
		urlBuilder.append(lgnDTO.notes);
		urlBuilder.append("&roll_number=");
		urlBuilder.append(getEntityId());
		serviceURL = urlBuilder.toString();
		this.setInputParameters(params);
	}

	@Override
	public void run() {
		try {
			if (cachedResponse != null) {
				SyncEventManager eventCoordinator = SyncEventManager
						.getInstance();
				serviceResponse = cachedResponse;
				eventCoordinator.fireWorkerSucceed(this);
			} else {
				cachedResponse = getResponseFromServer();
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			}
		} catch (Exception e) {
			// A failed fetch leaves cachedResponse as it was, null on a new instance, so the next
			// run goes to the server again.
			exceptionMessage = e;
			networkFailedMessage = (this.serviceName + this.serviceURL);
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

}
