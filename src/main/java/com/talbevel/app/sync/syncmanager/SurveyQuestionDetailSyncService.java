/*
 * Fetches the questions of one survey, identified by entityId, and reports the result through the
 * internal network events of SyncEventManager. createRequestParams must run first to fill the
 * input map and serviceURL from entityId and lgnDTO. run then makes one request and passes the
 * record and the entity id to ResponseParser.parseSurveyQuestions, storing the result in
 * questionDetail. It fires internal succeeded or failed, and getServiceResponse hands back the
 * parsed GroupedList.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.GroupedList;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class SurveyQuestionDetailSyncService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	public GroupedList questionDetail;

	public SurveyQuestionDetailSyncService() {
		this.serviceName = "local_melimucourse_get_survey_question_detail";
	}

	public void notifyDetailReady() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	@Override
	public void createRequestParams() {
		HashMap inputMap = new HashMap<>();
		inputMap.put("wsfunction", "local_melimucourse_get_survey_question_detail");
		inputMap.put("surveyID", entityId);
		inputMap.put("localdevicetoken", lgnDTO.notes);
		inputMap.put("timestamp", "" + lgnDTO.elapsed);
		StringBuilder urlBuilder = new StringBuilder();

		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?wstoken=");
		urlBuilder.append(ApplicationUtil.accessToken);
		// As in the survey detail request, the quoted values appear only in serviceURL. The map
		// keeps the bare values, and timestamp is sent as the text of lgnDTO.elapsed.
		urlBuilder.append("&moodlewsrestformat=json&wsfunction='");
		urlBuilder.append("local_melimucourse_get_survey_question_detail");
		urlBuilder.append("'&surveyID='");
		urlBuilder.append(entityId);
		urlBuilder.append("'&localdevicetoken='");
		urlBuilder.append(lgnDTO.notes);
		urlBuilder.append("'");
		urlBuilder.append("&timestamp='");
		urlBuilder.append(lgnDTO.elapsed);
		urlBuilder.append("'");

		this.serviceURL = " " + urlBuilder.toString();
		setInputParameters(inputMap);

	}

	@Override
	public void run() {

		SyncRecord responseRecord = null;
		try {
			responseRecord = getResponseFromServer();
			if (responseRecord != null) {
				this.networkSuccessMessage = ("local_melimucourse_get_survey_question_detail" + this.serviceURL);
				// questionDetail is assigned before notifyDetailReady, so listeners calling
				// getServiceResponse get the parsed list. A parser exception goes to the catch,
				// reports an internal failure and leaves questionDetail unchanged.
				this.questionDetail = ResponseParser.getInstance()
						.parseSurveyQuestions(responseRecord, this.getEntityId());
				notifyDetailReady();
			} else {
				this.networkFailedMessage = ("local_melimucourse_get_survey_question_detail" + this.serviceURL);
				SyncEventManager.getInstance()
						.fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			this.networkFailedMessage = ("local_melimucourse_get_survey_question_detail" + this.serviceURL);
		}
	}

	@Override
	public Object getServiceResponse() {
		return this.questionDetail;
	}

	@Override
	public String getServiceURL() {
		return this.serviceURL;
	}

	@Override
	public ActivityDetails getServiceAuthParams() {
		return this.lgnDTO;
	}

	/**
	 * Only stores the id. It takes effect the next time createRequestParams runs, because the map
	 * and URL built earlier keep the old value.
	 */
	@Override
	public void setEntityID(String id) {
		this.entityId = id;
	}

	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;

	}

}
