package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseDetailStateDTO;
import app.api.model.SyncRecord;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Two-pass worker: the first run fetches the response from the server, and the next run processes
 * the stored response.
 */
public class InviteStudentCommissionSyncService extends SyncBaseActivity
		implements Runnable {
	public SyncRecord detailResponse = null;

	public InviteStudentCommissionSyncService() {
		super();
		this.entityClassName = InviteStudentCommissionSyncService.class.getSimpleName();

		this.serviceName = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL;
		setISUIThread(true);

		initializeLogger();

	}

	@Override
	public Object getServiceResponse() {

		return null;

	}

	/**
	 * it is the interface method which is called when main network service will
	 * be hit.
	 */
	@Override
	public void run() {

		try {

			if (detailResponse != null) {
				processResponse();
			} else {
				// Stays null on failure, so a later run() fetches again instead of processing.
				detailResponse = getResponseFromServer();
				if (detailResponse == null) {
					networkFailedMessage = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL
							+ serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(
							InviteStudentCommissionSyncService.this);
				} else {
					networkSuccessMessage = ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL
							+ serviceURL;
					// The raw response body is kept in title; processResponse parses it as JSON.
					serviceResponse = detailResponse.title;
					SyncEventManager.getInstance().fireNetworkSucceed(
							InviteStudentCommissionSyncService.this);

				}
			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(
					InviteStudentCommissionSyncService.this);
		}
	}

	public final void processResponse() {
		JSONObject response = null;
		try {
			if (detailResponse != null) {
				String resultMessage = detailResponse.title;
				response = new JSONObject(resultMessage);
				SyncEventManager syncEventManager = SyncEventManager
						.getInstance();
				String resultStatus = response.getString("status");
				

				// Only status "1" counts as success. getString throws when the key is missing,
				// which lands in the catch as a worker failure.
				if (resultStatus != null && resultStatus.equals("1")) {
					syncEventManager.fireWorkerSucceed(this);
				} else {
					syncEventManager.fireWorkerFailed(this);
				}

			}

		} catch (Exception exception) {
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(
					InviteStudentCommissionSyncService.this);
		}

	}

	@Override
	public void setException(Exception lastException) {

		this.exceptionMessage = lastException;

	}

	@Override
	public void createRequestParams() {

		CourseDetailStateDTO courseDetailStateDTO = (CourseDetailStateDTO) getEntityDTO();
		// need to create a local object and set input
		HashMap<String, String> inputParams = new HashMap<String, String>();

		inputParams.put("wsfunction",
				ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL);
		// for adding the course module right now that is null
		courseDetailStateDTO.getCourse();
		inputParams.put("course", null);
		inputParams.put("web_access", null);
		// Appending a null String through StringBuilder writes the text "null", so course and
		// web_access are sent as the literal "null".
		// Logged only (the request goes to the target URL with the access token), so the token
		// is masked here and never reaches the log file or sync_log.
		serviceURL = new StringBuilder(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?").append("wsfunction=")
				.append(ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL)
				.append("&").append("wstoken=").append("***")
				.append("&course=").append((String) null).append("&web_access=")
				.append((String) null).append("&moodlewsrestformat=json").toString();

		// the access token is masked in the log
		Log.e("URLdetailINVITE STUDENT", new StringBuilder(
				ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?").append("wsfunction=")
				.append(ApplicationConstantBase.INVITE_STUDENT_COMMISSION_DETAIL)
				.append("&").append("wstoken=").append("***")
				.append("&course=").append((String) null).append("&web_access=")
				.append((String) null).append("&moodlewsrestformat=json").toString());

		// The parameter map carries real nulls, unlike the URL string.
		setInputParameters(inputParams);

	}

}
