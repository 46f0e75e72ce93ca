/*
 * The parent sets the entity id and createRequestParams builds the parameter map together with a
 * URL string that is kept for logging. run then fetches the server record through inherited
 * request code, parses it into messageResponse and fires the internal succeed event. A null record
 * or any exception fires the failed event instead; in the exception case the exception is stored
 * first.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * Fetches the conversation between the current user and one participant (the entity id) for
 * MessageInboxListSyncService and reports the parsed messages through internal network events.
 */
public class MessageUserSyncServices extends SyncNetworkBaseActivity implements
		Runnable, INetworkService {

	/**
	 * Null until run parses a response; a failed run leaves it as it was.
	 */
	public MessageListArrayDTOSerialize messageResponse;

	public MessageUserSyncServices() {
		// serviceName is set here once; nothing else in this class changes it.
		this.serviceName = ApplicationConstantBase.GET_USER_ALL_MESSAGES;
	}

	@Override
	public void run() {
		try {
			// Inherited from SyncNetworkBaseActivity; a null result is treated as a failure below.
			SyncRecord serverResponse = getResponseFromServer();
			if (serverResponse != null) {
				networkSuccessMessage = ApplicationConstantBase.GET_USER_ALL_MESSAGES
						+ serviceURL;
				// The parsed list must be stored before the success event, because the parent
				// reads it through getServiceResponse.
				messageResponse = ResponseParser.getInstance().parseInboxMessages(serverResponse);
				SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
			} else {
				networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_MESSAGES
						+ serviceURL;
				// No exception is stored on this path, unlike the catch below, so a null record
				// and a thrown error can be told apart.
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception error) {
			// Stored before the failed event so subscribers can read it; a parse error after a
			// non-null response also ends up here.
			exceptionMessage = error;
			networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_MESSAGES
					+ serviceURL;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
	}

	@Override
	public void setEntityID(String eid) {
		// Used as the useridto request value, so it must be set before createRequestParams runs.
		this.entityId = eid;
	}

	@Override
	public void setException(Exception e) {
		// The same field that run fills in its catch block.
		exceptionMessage = e;
	}

	@Override
	public Object getServiceResponse() {
		// Returns the parsed list as a plain Object; callers must cast it back.
		return messageResponse;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.GET_USER_ALL_MESSAGES);
		// A null entityId goes in as a null map value, since HashMap accepts nulls.
		params.put("useridto", entityId);
		// lgnDTO comes from the base class and must be loaded before this runs, because both notes
		// and elapsed are read from it.
		params.put("ws_device_token", lgnDTO.notes);
		// Concatenating with an empty string turns elapsed into text whatever its type.
		params.put("ws_device_timestamp", lgnDTO.elapsed + "");

		// Logged only; the request goes to the target URL with the access token.
		this.serviceURL = new StringBuilder(ApplicationConstantBase.SERVICE_URL)
				.append("/local/talbevel_app/service.php?wsfunction=")
				.append(ApplicationConstantBase.GET_USER_ALL_MESSAGES)
				.append("&wstoken=***")
				.append("&useridto=").append(entityId)
				.append("&ws_device_timestamp=").append(lgnDTO.elapsed)
				.append("&ws_device_token=").append(lgnDTO.notes)
				.toString();
		// Must happen before run, since the request is built from this map.
		setInputParameters(params);
	}

}
