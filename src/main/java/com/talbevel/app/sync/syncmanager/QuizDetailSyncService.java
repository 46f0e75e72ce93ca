/*
 * Fetches the detail and settings of the single quiz named by entityId, parses them into a
 * QuizSettings2 and exposes the result through getServiceResponse. The outcome is reported through
 * the internal network events of SyncEventManager. createRequestParams reads entityId, so
 * setEntityID has to be called before it for the quiz id to reach the URL.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.QuizSettings2;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * This class is served to sync quiz details/settings from server for student 
 */
public class QuizDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {

	public QuizDetailSyncService()
	{
		serviceName = "local_talbevel_app_get_quiz_detail";
	}
	
	/**
	 * Assigned only after a successful fetch and parse, so a failed run leaves any earlier value
	 * in place.
	 */
	public QuizSettings2 quizDetail;
	
	@Override
	public void run()
	{
		try
		{			
			SyncRecord cachedResponse = getResponseFromServer();
			
			if (cachedResponse != null) {
				networkSuccessMessage = "local_talbevel_app_get_quiz_detail" + serviceURL;
				getContext();
				// The reply is passed to ResponseParser.parseStudentData.
				quizDetail = ResponseParser.getInstance().parseStudentData((SyncRecord) cachedResponse);
				// Success is fired only after quizDetail is assigned, so a listener that calls
				// getServiceResponse sees the parsed value.
				notifySuccess();
			} else {				
				
				networkFailedMessage = "local_talbevel_app_get_quiz_detail" + serviceURL;			
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		}
		catch (Exception e) 
		{	
			
			// An exception from either the fetch or the parse ends up here and is reported as an
			// internal network failure.
			setException(e);
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = "local_talbevel_app_get_quiz_detail" + serviceURL;
			
		}
		
	}
	
	
	public void notifySuccess(){
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	@Override
	public void createRequestParams() {

		// The map sends wstoken from lgnDTO.code under the key ws_device_token. The URL below uses
		// ApplicationUtil.accessToken and the key localdevicetoken, so the two need not carry the
		// same values.
		HashMap<String, String> inputParams = new HashMap<>();
		inputParams.put("wsfunction",
				"local_talbevel_app_get_quiz_detail");
		inputParams.put("wstoken", lgnDTO.code);
		inputParams.put("quizID", entityId);
				
		inputParams.put("timestamp", String.valueOf(lgnDTO.elapsed));
		inputParams.put("ws_device_token", lgnDTO.notes);
		
		
		StringBuilder serviceBuilder = new StringBuilder();
		serviceBuilder.append(ApplicationConstantBase.SERVICE_URL);
		serviceBuilder.append("/webservice/rest/server.php?wsfunction=");
		serviceBuilder.append("local_talbevel_app_get_quiz_detail");
		serviceBuilder.append("&wstoken=");
		serviceBuilder.append(ApplicationUtil.accessToken);
		serviceBuilder.append("&quizID=");
		serviceBuilder.append(entityId);
		serviceBuilder.append("&timestamp=");
		serviceBuilder.append(lgnDTO.elapsed);
		serviceBuilder.append("&localdevicetoken=");
		serviceBuilder.append(lgnDTO.notes);
		serviceBuilder.append("&moodlewsrestformat=json");
		
		serviceURL = " " + serviceBuilder.toString();
		setInputParameters(inputParams);
	}


	@Override
	public Object getServiceResponse() {
		return quizDetail;
	}


	@Override
	public void setEntityID(String eid) {
		this.entityId = eid;		
	}


	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;		
	}
}
