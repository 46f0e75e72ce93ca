/*
 * Works as a two-pass sync worker for the student result detail service. createRequestParams
 * builds the REST URL and the parameter map from the shared user id and access token. The first
 * run has no stored record, so it fetches one SyncRecord, keeps it in response and fires network
 * success or failure through SyncEventManager. A later run on the same object finds response set
 * and hands it to processResponse, which parses the record title as JSON and fires worker success.
 * Errors in either pass store the exception and a failure message before the failure event fires.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetStudentResultDetailSyncService extends SyncBaseActivity
		implements Runnable {

	/**
	 * Constructor
	 */
	public GetStudentResultDetailSyncService() {
		this.entityClassName = GetStudentResultDetailSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.STUDENT_RESULT_DETAIL;
		this.setISUIThread(true);
		this.initializeLogger();
	}

	/**
	 * response variable
	 */
	public SyncRecord response = null;

	/**
	 * Reads the status of the stored response and reports the worker result.
	 */
	public final void processResponse() {
		try {

			// With no stored record, neither a success nor a failure event fires.
			if(response!=null)
			{
				String json = response.title;

				JSONObject jObj = new JSONObject(json);

				// A missing status key throws a JSONException and ends in worker failure; the
				// value read is never compared, so any object carrying the key leads to worker
				// success.
				String status = jObj.getString("status");
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		Map<String, String> mapParameters = new HashMap<String, String>();
		mapParameters.put("wsfunction", ApplicationConstantBase.STUDENT_RESULT_DETAIL);
		mapParameters.put("user_id", ApplicationUtil.userId);
		this.serviceURL = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.STUDENT_RESULT_DETAIL
				+ "&wstoken=" + ApplicationUtil.accessToken
				+ "&userid=" + ApplicationUtil.userId
				+ "&moodlewsrestformat=json";
		// Logs the same URL with the token replaced by asterisks, so the access token stays out of
		// the log.
		Log.e("URL Student result",ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.STUDENT_RESULT_DETAIL
				+ "&wstoken=***"
				+ "&userid=" + ApplicationUtil.userId
				+ "&moodlewsrestformat=json");
		this.setInputParameters(mapParameters);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		try {
			if (response != null) {

				this.processResponse();
			}

			else {

				response = this.getResponseFromServer();
				if (response == null) // error
				{
					networkFailedMessage = ApplicationConstantBase.STUDENT_RESULT_DETAIL
							+ serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(this);

				}

				else {
					networkSuccessMessage = ApplicationConstantBase.STUDENT_RESULT_DETAIL
							+ serviceURL;
					// Keeps the raw response text in serviceResponse; getServiceResponse still
					// returns null, so the text is reachable only through the field.
					this.serviceResponse = response.title;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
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
