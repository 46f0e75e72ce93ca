/*
 * Marks an attendee for a live class and stores the returned join URL. It works in two passes
 * through run. The first pass, with response still null, sends the request and fires a network
 * success with the raw body. A later pass, once response is set, calls handleResponse, which
 * parses that body and saves join_url for attendeeId through DBAdapter, then fires a worker
 * success or failure. Credentials come from lgnDTO and the class id and module name from the
 * LiveClassBean entity.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import app.api.model.LiveClassBean;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MakeAttendeeSyncService extends SyncBaseActivity implements Runnable{

	/**
	 * Also acts as the pass marker: null means the request has not been answered yet.
	 */
	public SyncRecord response = null;
	public String attendeeId;
	public MakeAttendeeSyncService(){
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();
		
		serviceName = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE;
		setISUIThread(true);
		initializeLogger();
	}

	@Override
	public void createRequestParams() {

		LiveClassBean vcDTO = (LiveClassBean) getEntityDTO();
		// Stored on the object because handleResponse reads it in a later run, not from the DTO.
		attendeeId = vcDTO.attendeeId;
		Map<String, String> inPutParam = new HashMap<String, String>();

		inPutParam.put("wsfunction", ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE);
		// Both credentials are taken straight from lgnDTO (notes as the device token, code as
		// wstoken) rather than computed here.
		inPutParam.put("ws_device_token", lgnDTO.notes);
		inPutParam.put("wstoken",lgnDTO.code);
		inPutParam.put("id", vcDTO.id);

		inPutParam.put("modname", vcDTO.modName);

		StringBuilder builder = new StringBuilder();
		builder.append(ApplicationConstantBase.SERVICE_URL);
		builder.append("/local/talbevel_app/service.php?wsfunction=");
		builder.append(ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE);
		builder.append("&wstoken=");
		builder.append(lgnDTO.code);
		builder.append("&id=");
		builder.append(vcDTO.id);
		builder.append("&ws_device_token=");
		builder.append(lgnDTO.notes);
		builder.append("&modname=");
		builder.append(vcDTO.modName);
		builder.append("&moodlewsrestformat=json");

		serviceURL = builder.toString();

		setInputParameters(inPutParam);

	}

	@Override
	public void run() {

		try {
			// On the second pass the server is not called again; the stored reply is handled
			// instead.
			if(response != null) {
				handleResponse();
				return;
				
			}
			response = getResponseFromServer();
			if(response == null){	
				networkFailedMessage = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE+serviceURL;
				
				SyncEventManager.getInstance().fireNetworkFailed(this);
				return;
			}
			else{
				networkSuccessMessage = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE+serviceURL;
				
				// The raw body is kept in serviceResponse; getServiceResponse in this class
				// returns null regardless.
				this.serviceResponse = response.title;
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			}


		} catch (Exception e) {
			exceptionMessage = e;
			
			networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	public final void handleResponse() {
		try {
			if(response != null) {

				String text = response.title;

				JSONObject jObj = new JSONObject(text);

				SyncEventManager eventManager = SyncEventManager.getInstance();
				String status = jObj.getString("status");
				// Any status other than "1" fires a worker failure without touching the database.
				if(status.equals("1")) {

					JSONObject data = jObj.getJSONObject("data");
					String url = data.getString("join_url");

					// A false result from the database write turns a successful server reply into
					// a worker failure.
					boolean result = DBAdapter.getInstance2(this.context).setAttendeeJoinUrl(attendeeId, url);
					if(result) {

						eventManager.fireWorkerSucceed(this);

					} else {

						eventManager.fireWorkerFailed(this);
					}

				} else {

					eventManager.fireWorkerFailed(this);
				}
			}
		}catch (Exception e) {
			// JSON errors, such as a missing data or join_url key, land here and fire a worker
			// failure.
			exceptionMessage = e;
			
			networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}
}
