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
		StringBuilder builder2 = new StringBuilder();

		builder2.append(ApplicationConstantBase.SERVICE_URL);
		builder2.append("/webservice/rest/server.php?wstoken=");
		builder2.append(ApplicationUtil.accessToken);
		builder2.append("&moodlewsrestformat=json&wsfunction='");
		builder2.append("local_melimucourse_get_survey_question_detail");
		builder2.append("'&surveyID='");
		builder2.append(entityId);
		builder2.append("'&localdevicetoken='");
		builder2.append(lgnDTO.notes);
		builder2.append("'");
		builder2.append("&timestamp='");
		builder2.append(lgnDTO.elapsed);
		builder2.append("'");

		this.serviceURL = " " + builder2.toString();
		setInputParameters(inputMap);

	}

	@Override
	public void run() {

		SyncRecord responseRecord = null;
		try {
			responseRecord = getResponseFromServer();
			if (responseRecord != null) {
				this.networkSuccessMessage = ("local_melimucourse_get_survey_question_detail" + this.serviceURL);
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

	@Override
	public void setEntityID(String id) {
		this.entityId = id;
	}

	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;

	}

}
