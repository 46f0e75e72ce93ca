/*
 * Fetches the recorded responses for one survey and reports the parsed result back through the
 * event manager. The id set through setEntityID picks the survey, and createRequestParams builds
 * the request from it with the current user and device token. run parses the reply with that same
 * id before firing an internal success, or fires an internal failure when no data or an exception
 * comes back.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SectionInfo;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class SurveyResponceDetailSyncService extends
		SyncNetworkBaseActivity implements Runnable, INetworkService {

	/**
	 * Parsed result of the last run; getServiceResponse returns it to whoever handles the internal
	 * success.
	 */
	public SectionInfo surveyResponse;

	// Constructor
	public SurveyResponceDetailSyncService(){
		this.serviceName = "local_melimucourse_qsurvey_view_response";
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	public void notifyResponseReceived() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("wsfunction", "local_melimucourse_qsurvey_view_response");
		// surveyID carries the entity id, so setEntityID must be called before the request is
		// built.
		params.put("surveyID", entityId);
		params.put("userID", ApplicationUtil.userId);

		params.put("localdevicetoken", lgnDTO.notes);
		params.put("timestamp", String.valueOf(lgnDTO.elapsed));
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?wstoken=");
		urlBuilder.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=")
				.append("local_melimucourse_qsurvey_view_response").append("&topicid=");
		// The finished URL gets a space in front; the request itself
		// uses the params map.
		serviceURL = " "
				+ urlBuilder.append(entityId).append("&localdevicetoken=")
						.append(lgnDTO.notes).append("&timestamp=").append(lgnDTO.elapsed).toString();

		setInputParameters(params);
	}

	/**
	 * Returns the same login details whose notes and elapsed fields fill the device token and
	 * timestamp parameters.
	 */
	@Override
	public ActivityDetails getServiceAuthParams() {
		return lgnDTO;
	}

	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return surveyResponse;
	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	public void run() {
		
		try {
			
			SyncRecord serverData = getResponseFromServer();
			// A null reply counts as failure, no parse is attempted, and surveyResponse keeps its
			// previous value.
			if (serverData != null) {
				networkSuccessMessage = "local_melimucourse_qsurvey_view_response"
						+ serviceURL;
				
				// surveyResponse is assigned before the success event fires, so a subscriber
				// reading getServiceResponse sees this run's result.
				surveyResponse = ResponseParser.getInstance().parseSurveyResponses(serverData, entityId);
				notifyResponseReceived();
			} else {
				networkFailedMessage = "local_melimucourse_qsurvey_view_response"
								+ serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = "local_melimucourse_qsurvey_view_response"
					+ serviceURL;
			
		}
	}
}
