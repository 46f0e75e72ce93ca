/*
 * Fetches all assignment marks from the server and stores them locally over two calls of run.
 * While response is null, run requests the data with the URL and parameters built by
 * createRequestParams, then fires network success or failure on SyncEventManager. Once response
 * holds a result, run hands it to saveAssignmentMarks, which parses it, writes it through
 * DBAdapter and fires worker success or failure. createRequestParams must therefore run before the
 * first run, and the response field carries the data from one call to the next.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.SyncRecord;

import java.util.HashMap;

public class AssignmentMarksSyncService extends SyncBaseActivity implements Runnable{

	
	/**
	 * Raw server result kept between calls of run; null means nothing has been fetched yet, and
	 * saveAssignmentMarks casts it to SyncRecord.
	 */
	public Object	response = null;

	public String lastChecksum="0";
	
	public AssignmentMarksSyncService() {
		super();
		entityClassName = AssignmentMarksSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL;
		initializeLogger();
	}

	
	
	/**
	 * The device token is the MD5 of the current Unix time, the login key and a fixed salt, e.g.
	 * "1700000000" + key + salt. It is put in both the parameters and the URL, together with
	 * the same timestamp.
	 */
	@Override
	public void createRequestParams() {
		// One timestamp is reused for the token, both timestamp parameters and the URL, so all of
		// them carry the same value.
		final String timestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
		final StringBuilder wstokenBuilder = new StringBuilder();
		wstokenBuilder.append(timestamp)
				.append(lgnDTO.notes);
		wstokenBuilder.append("DEVICE_TOKEN_SALT");
		final String wstoken = wstokenBuilder.toString();
		final String deviceToken = ApplicationUtil.convertPassMd5(wstoken);

		final HashMap<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction",
				ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL);
		inputParams.put("timestamp", timestamp);
		inputParams.put("ws_device_token", deviceToken);
		inputParams.put("ws_device_timestamp", timestamp);

		final StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL)
				.append("/local/talbevel_app/service.php?wsfunction=")
				.append(inputParams.get("wsfunction"))
				.append("&wstoken=").append(ApplicationUtil.accessToken)
				.append("&ws_device_token=").append(deviceToken)
				.append("&timestamp=").append(timestamp)
				.append("&ws_device_timestamp=").append(timestamp)
				.append("&moodlewsrestformat=json");
		serviceURL = urlBuilder.toString();
		setInputParameters(inputParams); 

	}

	
	@Override
	public void run() {
		try {
			// If no server response is held yet, fetch it from the server
			if (response == null) {
				response = getResponseFromServer();
				if (response != null) {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				} else {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}

			} else {
				// parse the retained server data and save in db.
				saveAssignmentMarks();
			}
		} catch (Exception e) {
			// Exceptions from the fetch end here; the failure message is the service name followed
			// by the URL.
			setException(e);
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	
	/**
	 * Parses the held response with ResponseParser; only a trimmed status of "success" leads to
	 * saving, and any other status fires worker failure.
	 */
	public void saveAssignmentMarks() {

		try {
			ResponseParser parser = ResponseParser.getInstance();

			SyncRecord httpResponse = (SyncRecord) this.response;

			getContext();
			AssignmentMarkListDTO assignmentmarksList = parser
					.parseAssignmentMarks(httpResponse);

			if (assignmentmarksList.getStatus().trim().equals("success")) {

				// An empty data list ends the sync as a success without touching the database; a
				// null list is not treated as empty and goes on to the save.
				if (assignmentmarksList.getData() != null  &&  assignmentmarksList.getData().isEmpty()) {
					printLog.logValue("course content sync ",
							"get assignment marks service result is blank no data available");
					
					SyncEventManager.getInstance().fireWorkerSucceed(this);
					return;
				} else {

					if(assignmentmarksList.getStatus().trim().equals("success")){
					DBAdapter dbadapter = DBAdapter
							.getInstance2(this.context);
					
					
					// The server checksum from the parsed list is saved together with the marks,
					// and isRegularSyc is passed through to DBAdapter unchanged.
					String seckey = assignmentmarksList.getServerChecksum();
					dbadapter
							.saveAssignmentMarks(
									assignmentmarksList, seckey,
									this.context,
									ApplicationConstantBase.isRegularSyc);

					

					SyncEventManager.getInstance().fireWorkerSucceed(this);

					}
					else{
						SyncEventManager.getInstance().fireWorkerFailed(
								this);
					}

				}

			}
			else{
				SyncEventManager.getInstance().fireWorkerFailed(
						this);
			}

		} catch (Exception e) {
			// Parse or database errors are reported as worker failure; this includes a
			// ClassCastException when response is not a SyncRecord.
			setException(e);
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	
	@Override
	public void setException(final Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override 
	public void setEntityID(String entityID) {
	}


	/**
	 * Returns null, so this service hands no parsed result to whoever asks for it.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

}
