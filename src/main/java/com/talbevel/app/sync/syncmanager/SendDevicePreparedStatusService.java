/*
 * Posts the device's prepared status for a user to the server and keeps the parsed status text
 * from the reply. createRequestParams takes the user id, status and token fields from the
 * ActivityDetails entity DTO and the modified time from getEntityTime. run() sends them and
 * reports the outcome as an internal network event, and getServiceResponse returns the parsed
 * status afterwards.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.api.model.ActivityDetails;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class SendDevicePreparedStatusService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	/**
	 * @property : Holds the parsed response status
	 */

	public String preparedStatusResponse;

	public SendDevicePreparedStatusService() {
		entityClassName = SendDevicePreparedStatusService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS;
	}

	public void notifyCompletion() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	/**
	 * Builds the request parameters and the rest url used to post the device
	 * prepared status to the server.
	 **/
	@Override
	public void createRequestParams() {
		ActivityDetails entityDTO = (ActivityDetails) getEntityDTO();
		HashMap<String, String> inputData = new HashMap<String, String>();
		inputData.put("wsfunction", ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS);
		// userid is taken from the DTO's group field, and the final status from its phone field.
		inputData.put("userid", entityDTO.group);
		inputData.put("modifiedtime", getEntityTime());
		inputData.put("device_prepared_final_status", entityDTO.phone);
		inputData.put("localdevicetoken", entityDTO.notes);
		inputData.put("timestamp", entityDTO.elapsed + "");

		StringBuilder builder = new StringBuilder();
		builder.append(ApplicationConstantBase.SERVICE_URL);
		builder.append("/webservice/rest/server.php?");

		// serviceURL repeats the request values in query form, prefixed with a space, and is used
		// in the success and failure messages.
		builder.append("wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&moodlewsrestformat=json")
				.append("&wsfunction=")
				.append(ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS)
				.append("&userid=").append(entityDTO.group)
				.append("&device_prepared_final_status=").append(entityDTO.phone)
				.append("&timemodified=").append(getEntityTime())
				.append("&localdevicetoken=")
				.append(entityDTO.notes)
				.append("&timestamp=").append(entityDTO.elapsed);
		serviceURL = " " + builder.toString();
		setInputParameters(inputData);
	}

	@Override
	public void run() {

		SyncRecord networkResponse = null;

		try {

			networkResponse = getResponseFromServer();

			if (networkResponse != null) {
				networkSuccessMessage = (ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS)
						+ serviceURL;

				// The status is parsed before notifyCompletion, so it is already set when the
				// success event fires.
				preparedStatusResponse = ResponseParser.getInstance()
						.parseChangePasswordStatus(networkResponse);
				notifyCompletion();

			} else {

				networkFailedMessage = (ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS)
						+ serviceURL;
				// A null reply leaves preparedStatusResponse unchanged and reports an internal
				// network failure.
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);

			}
		} catch (Exception e) {
			// A parse error also ends here, as an internal network failure.
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = (ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS)
					+ serviceURL;
		}

	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public Object getServiceResponse() {
		return preparedStatusResponse;
	}

}
