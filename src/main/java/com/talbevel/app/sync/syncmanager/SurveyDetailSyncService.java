/*
 * Fetches the detail of one survey, identified by entityId, and reports the result through the
 * internal network events of SyncEventManager rather than the worker events. createRequestParams
 * builds the input map and serviceURL from entityId and the device token and timestamp in lgnDTO.
 * run then makes the request, parses the body into surveyDetail with
 * ResponseParser.parseSurveyList and fires internal succeeded or failed. Listeners read the parsed
 * object through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SurveyInfo;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class SurveyDetailSyncService extends SyncNetworkBaseActivity implements
		Runnable, INetworkService {

	public SurveyInfo surveyDetail;

	public SurveyDetailSyncService() {
		this.serviceName = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL;
	}

	public void notifyDetailReady() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	@Override
	public void createRequestParams() {

		HashMap<String, String> inputMap = new HashMap<>();

		// serviceURL wraps every value in single quotes, while the input map holds the bare
		// values.
		inputMap.put("wsfunction", ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL);
		inputMap.put("surveyID", entityId);

		inputMap.put("localdevicetoken", lgnDTO.notes);

		inputMap.put("timestamp", "" + lgnDTO.elapsed);

		StringBuilder builder = new StringBuilder();
		builder.append(ApplicationConstantBase.SERVICE_URL);
		builder.append("/webservice/rest/server.php?wstoken=");
		builder.append(ApplicationUtil.accessToken);
		builder.append("&moodlewsrestformat=json&wsfunction=");
		builder.append("'");
		builder.append(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL);
		builder.append("'");
		
		builder.append("&surveyID=");
		builder.append("'");
		builder.append(entityId);
		builder.append("'");
		
		builder.append("&localdevicetoken=");
		builder.append("'");
		builder.append(lgnDTO.notes);
		builder.append("'");
		
		builder.append("&timestamp=");
		builder.append("'");
		builder.append(lgnDTO.elapsed);
		builder.append("'");
		
		this.serviceURL = " " + builder.toString();
		setInputParameters(inputMap);

	}

	@Override
	public void run() {

		SyncRecord responseRecord = null;
		try {
			responseRecord = getResponseFromServer();
			if (responseRecord != null) {
				this.networkSuccessMessage = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL
						+ this.serviceURL;
				// Parsing happens before the success event, so surveyDetail is already set when
				// listeners are notified. A parser exception goes to the catch and reports an
				// internal failure instead.
				this.surveyDetail = ResponseParser.getInstance().parseSurveyList(
						responseRecord, this.getContext());
				notifyDetailReady();
			} else {
			
				this.networkFailedMessage = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL
						+ this.serviceURL;
				SyncEventManager.getInstance()
						.fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			this.networkFailedMessage = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL
					+ this.serviceURL;
		}
	}

	/**
	 * Returns the parsed SurveyInfo rather than the raw body. It is null until assigned, which run
	 * does only after a response arrives.
	 */
	@Override
	public Object getServiceResponse() {
		return this.surveyDetail;
	}

	@Override
	public String getServiceURL() {
		return this.serviceURL;
	}

	/**
	 * Exposes lgnDTO, the same object whose notes and elapsed values are sent as localdevicetoken
	 * and timestamp.
	 */
	@Override
	public ActivityDetails getServiceAuthParams() {
		return this.lgnDTO;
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
