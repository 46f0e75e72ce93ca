/*
 * Requests the detail of one module by id within a course and parses the reply into an
 * AssessmentInfo array. It reports the result through SyncEventManager's internal-network events
 * rather than the worker events. setEntityID stores the id that createRequestParams puts into both
 * the parameter map and the query URL, together with the course id and lgnDTO's device token and
 * elapsed value. getServiceResponse returns the parsed array.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssessmentInfo;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class ScormModuleDetailSyncService extends SyncNetworkBaseActivity{

	/**
	 * Holds the last parsed reply. A null reply or a failed fetch leaves the previous value, which
	 * is null on a new instance.
	 */
	public AssessmentInfo[] scormModules;
	public ScormModuleDetailSyncService() {
		this.serviceName = ApplicationConstantBase.SCORM_LIST_DETAIL;
	}

	public void notifyResponseReady()	{
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}
	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.SCORM_LIST_DETAIL);
		params.put("id",entityId);
		params.put("course", getCourseID());
		params.put("localdevicetoken", lgnDTO.notes);
		params.put("timestamp", String.valueOf(lgnDTO.elapsed));
		StringBuilder urlBuilder1 = new StringBuilder();

		urlBuilder1.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder1
				.append("/webservice/rest/server.php?wstoken=");
		urlBuilder1.append(ApplicationUtil.accessToken);
		urlBuilder1.append("&moodlewsrestformat=json&wsfunction=");
		urlBuilder1.append(ApplicationConstantBase.SCORM_LIST_DETAIL);
		urlBuilder1.append("&id=");
		urlBuilder1.append(entityId);
		urlBuilder1.append("&course=");
		urlBuilder1.append(getCourseID());
		urlBuilder1.append("&localdevicetoken=");
		urlBuilder1.append(lgnDTO.notes);
		urlBuilder1.append("&timestamp=");
		urlBuilder1.append(lgnDTO.elapsed);
		// The final URL is stored with a single space in front.
		serviceURL = " " + urlBuilder1.toString();
		this.setInputParameters(params);
	}

	@Override
	public Object getServiceResponse() {
		return scormModules;
	}

	@Override
	public void run() {
		try {
			// A null reply is reported as an internal failure. A non-null reply is parsed with
			// parseAssignDetails, so the array is set before the success event is fired.
			SyncRecord jsonResponse = getResponseFromServer();
			if (jsonResponse != null) {
				networkSuccessMessage = (ApplicationConstantBase.SCORM_LIST_DETAIL + serviceURL);
				ResponseParser parser = ResponseParser.getInstance();
				getContext();
				scormModules = parser.parseAssignDetails(jsonResponse);
				notifyResponseReady();
			} else {
				networkFailedMessage = (ApplicationConstantBase.SCORM_LIST_DETAIL + serviceURL);
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = (ApplicationConstantBase.SCORM_LIST_DETAIL + serviceURL);
		}
	}

	@Override
	public void setEntityID(String entityID) {
		entityId = entityID;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}
}
