/*
 * Sends a make-representative request whose add_remove value is the label of the LabelHolder
 * entity, signed with the global access token and lgnDTO values. run treats a JSON reply with
 * status "1" as a worker success and stores the raw body in serviceResponse. A different status, a
 * null reply or any exception fires a worker failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.LabelHolder;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MakeRepresentativeSyncService extends SyncBaseActivity implements Runnable{

	public MakeRepresentativeSyncService(){
		entityClassName = SearchAndEnrollSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_make_representative";
	}

	@Override
	public void createRequestParams() {

		
		LabelHolder labelHolder = (LabelHolder) getEntityDTO();
		
		Map<String, String> inPutParam = new HashMap<String, String>();
  inPutParam.put("wsfunction", "talbevel_enrol_make_representative");

  // uid and courseid are mapped to null; HashMap permits null values, so the keys are present
  // without values.
  inPutParam.put("uid", null);

  inPutParam.put("courseid", null);

  StringBuilder timestampBuilder = new StringBuilder();
  // Appending to a builder turns elapsed into text whatever its type; the trailing empty string
  // adds nothing.
  timestampBuilder.append(lgnDTO.elapsed);
  timestampBuilder.append("");

  inPutParam.put("timestamp", timestampBuilder.toString());
  inPutParam.put("add_remove", labelHolder.label);

  inPutParam.put("wstoken", ApplicationUtil.accessToken);

  inPutParam.put("localdevicetoken", lgnDTO.notes);

  // urlBuilder is built but never assigned to serviceURL. The failure messages therefore use whatever
  // serviceURL already holds.
  StringBuilder urlBuilder = new StringBuilder();
  urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
  urlBuilder.append("/local/talbevel_app/service.php?wsfunction=");
  urlBuilder.append(serviceName);
  urlBuilder.append("&wstoken=");
  urlBuilder.append(ApplicationUtil.accessToken);
  urlBuilder.append("&uid=");
  urlBuilder.append("&courseid=");
  urlBuilder.append("&timestamp=");
  urlBuilder.append(lgnDTO.elapsed);
  urlBuilder.append("&add_remove=");
  urlBuilder.append(labelHolder.label);
  urlBuilder.append("&localdevicetoken=");
  urlBuilder.append(lgnDTO.notes);

		prepareExtraParams();
		setInputParameters(inPutParam);
	}

	/**
	 * Does nothing here; it is public and not final, so a subclass can override it to change the
	 * request before the map is handed to setInputParameters.
	 */
	public void prepareExtraParams() {

	}

	@Override
	public void run() {
		try {
			SyncRecord responseRec = getResponseFromServer();
			if(responseRec != null){
				// A body that is not a JSON object throws here and is handled by the catch as a
				// worker failure.
				JSONObject responseJson = new JSONObject(responseRec.title);

				// Success requires a "status" of 1; any other status fires a worker failure.
				if(responseJson.has("status") && responseJson.getString("status").equals("1")){
					networkSuccessMessage = "talbevel_enrol_make_representative"+serviceURL;

					serviceResponse = responseRec.title;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
					return;}
				else{
					networkFailedMessage = "talbevel_enrol_make_representative"+serviceURL;

					SyncEventManager.getInstance().fireWorkerFailed(this);
					return;



				}
			}
			else{
				networkFailedMessage = "talbevel_enrol_make_representative"+serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
				return;

			}
		} catch (Exception e) {

			// The exception is logged and stored before the failure event so listeners can read
			// it.
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			networkFailedMessage = "talbevel_enrol_make_representative" + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}

	}


	/**
	 * The argument is discarded; in this class exceptionMessage is only set by the catch in run.
	 */
	@Override
	public void setException(Exception e) {

	
		
	}
	@Override
	public Object getServiceResponse() {
		return null;
	}

}
