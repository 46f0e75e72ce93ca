/*
 * Reports block analytics to the server, then records in the local analytic_log table whether the
 * server accepted them. run() is called in two phases: the first sends the request built by
 * createRequestParams, keeps the reply in analyticResponse and fires network success. A later call
 * finds the stored reply and hands over to updateSyncStatus, which writes the is_sync flag and
 * fires worker success or failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.SyncRecord;

import java.util.HashMap;

public class SendBlockAnalyticToServerService extends SyncBaseActivity
		implements Runnable {

	/**
	 * Non-null after the first run; its presence switches run() to the update phase.
	 */
	public Object analyticResponse = null;

	public SendBlockAnalyticToServerService() {

		entityClassName = SendBlockAnalyticToServerService.class
				.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER;
		initializeLogger();
	}

	/**
	 * A status of "1" sets is_sync to Y on the analytic_log row whose id equals getDataString()
	 * and whose user_id is the current user, then succeeds. Any other status sets is_sync to N and
	 * fails the worker. A missing reply fails the worker without touching the table, and a null
	 * status throws and ends as a failure in the catch block.
	 */
	public void updateSyncStatus() {
		try {
			if (analyticResponse != null) {

				ResponseParser parser = ResponseParser.getInstance();
				String message = parser
						.parseAnalyticsStatus((SyncRecord) analyticResponse);
				if (message.equals("1")) {
					ContentValues cValues = new ContentValues();
					cValues.put("is_sync", "Y");
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"analytic_log",
									cValues,
									context,
									"id= '"
											+ getDataString()
											+ "' AND user_id='"
											+ ApplicationUtil.userId + "'",
									null);

					/** marking worker as succeeded */
					SyncEventManager.getInstance().fireWorkerSucceed(this);

				} else {

					ContentValues cValues = new ContentValues();
					cValues.put("is_sync", "N");
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"analytic_log",
									cValues,
									context,
									"id= '"
											+ getDataString()
											+ "' AND user_id='"
											+ ApplicationUtil.userId + "'",
									null);

					SyncEventManager.getInstance().fireWorkerFailed(this);

				}
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}

		} catch (Exception e) {

			exceptionMessage = e;
			networkFailedMessage = (serviceName) + serviceURL;

			SyncEventManager.getInstance().fireWorkerFailed(this);

		}

	}

	@Override
	public void createRequestParams() {

		StringBuilder builder = new StringBuilder();
		HashMap<String, String> inputData = new HashMap<String, String>();
		inputData.put("wsfunction",
				ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER);
		// The payload sent is the entity id, while the row updated afterwards is chosen by the
		// data string, so the two phases use different inputs.
		inputData.put("string", getEntityId());
		inputData.put("analytictype", "BLOCK");
		inputData
				.put("timestamp",
						lgnDTO.elapsed + "");
		inputData.put("localdevicetoken",
				lgnDTO.notes);
		builder.append(ApplicationConstantBase.SERVICE_URL).append(
				"/webservice/rest/server.php?wsfunction=");
		builder.append(ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER)
				.append("&wstoken=");
		builder.append(ApplicationUtil.accessToken).append("&string=")
				.append(getEntityId()).append("&analytictype=BLOCK")
				.append("&timestamp=").append(lgnDTO.elapsed)
				.append("&localdevicetoken=")
				.append(lgnDTO.notes)
				.append("&moodlewsrestformat=json");

		serviceURL = builder.toString();
		setInputParameters(inputData);
	}

	@Override
	public void run() {
		try {
			/**
			 * Second run: the response is already stored, so update the
			 * database with it
			 */
			if (analyticResponse != null) {
				updateSyncStatus();

			} else {

				// A null reply fires network failure and leaves analyticResponse null, so the next
				// run() sends the request again rather than updating the table.
				if ((analyticResponse = getResponseFromServer()) != null) {

					SyncEventManager.getInstance().fireNetworkSucceed(this);

				} else {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}

			}

		} catch (Exception e) {

			// Any exception in either phase is reported as a network failure.
			exceptionMessage = e;
			networkFailedMessage = (serviceName) + serviceURL;

			SyncEventManager.getInstance().fireNetworkFailed(this);

		}

	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void setDataString(String dataString) {
		this.enteredDataString = dataString;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;

	}

}
