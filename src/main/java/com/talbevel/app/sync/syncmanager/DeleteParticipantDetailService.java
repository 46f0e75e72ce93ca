/*
 * Fetches the detail record for one deleted participant. Its creator sets the entity id and entity
 * time, createRequestParams builds the request from them, and run fetches and parses the result
 * into detailResponse. Success or failure is reported as an internal network event, and the
 * subscriber then reads detailResponse through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ParticipantList;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

public class DeleteParticipantDetailService extends SyncNetworkBaseActivity implements
		Runnable, INetworkService {

	public DeleteParticipantDetailService() {
		this.serviceName = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL;
	}

	/**
	 * Null until run parses a response; the subscriber reads it through getServiceResponse.
	 */
	public ParticipantList detailResponse;

	@Override
	public void run() {
		try {
			SyncRecord serverResponse = getResponseFromServer();
			if (serverResponse != null) {
				networkSuccessMessage = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL
						+ serviceURL;
				// The failure event is fired if parsing throws, so a success event always carries
				// a parsed response.
				detailResponse = ResponseParser
						.getInstance().parseDeletedParticipants(serverResponse);
				notifySucceeded();
			} else {
				networkFailedMessage = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL
						+ serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}

		}

		catch (Exception error) {
			exceptionMessage = error;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL
					+ serviceURL;
		}

	}


	@Override
	public void setEntityID(String eid) {
		this.entityId = eid;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public Object getServiceResponse() {

		return detailResponse;
	}

	/**
	 * notifies the EventListener of Success, all the processing is done hence
	 * notify succeeded
	 */
	public void notifySucceeded() {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}



	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction",
				ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL);
		params.put("courseid", entityId);
		// The entity time set by the creator is sent as the cut-off of the deleted-participant
		// request.
		params.put("lastdeletedtimestamp", getEntityTime());
		params.put("localdevicetoken", lgnDTO.notes);
		params.put("timestamp", lgnDTO.elapsed + "");

		StringBuilder url = new StringBuilder();


		url.append(ApplicationConstantBase.SERVICE_URL);
		url.append("/webservice/rest/server.php?wstoken=");
			url.append( ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=")
				.append( ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL).append("&courseid=");

		url.append(entityId);
		url.append("&localdevicetoken=").append( lgnDTO.notes).append("&timestamp=")
				.append(lgnDTO.elapsed).append("&lastdeletedtimestamp=").append(getEntityTime())
				.append("");

		// Only spaces are percent-encoded; other characters in the values stay as they are.
		this.serviceURL = url.toString().replace(" ", "%20");


		setInputParameters(params);

	}

}
