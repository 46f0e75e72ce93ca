/*
 * A sync worker that reports this device and user to a central server whose URL is read from the
 * configuration table. createRequestParams fills the identity fields and sets input parameters
 * only when that URL is non-empty. run either treats missing parameters as success, posts and
 * stores the response, or processes a response already stored. processCentralResponse updates the
 * static ApplicationConstantBase.LICENSE_FAIL flag and, on a full success, saves the current time
 * under central_server_timestamp.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.CategoryQuizStatus;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the user's id and name, the device IMEI, the server URL and the
 * installed app version to the central server and records the license state
 * it reports.
 */
public class CentralServerInfoSync extends SyncBaseActivity implements Runnable {
	public Object response = null;

	public String centralServerUrl;
	public String imei;
	public String userId;
	public String firstName;
	public String lastName;
	public int installVersion;

	/**
	 * constructor initialize the super class variables and establish the
	 * logger.
	 */
	public CentralServerInfoSync() {
		// The fields start as empty strings so the request map never carries nulls when no user
		// row exists.
		userId = "";
		firstName = "";
		lastName = "";
		entityClassName = CentralServerInfoSync.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO;
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * create the parameter for web-service request call. and parameter key and
	 * value create in hashmap.
	 */
	@Override
	public void createRequestParams() {
		try {
			CategoryQuizStatus entityDTO = (CategoryQuizStatus) getEntityDTO();

			centralServerUrl = new UserEntity()
					.getConfigurationInfo("central_server_url");
			imei = ApplicationUtil.fetchDeviceIMEI(context);
			installVersion = ApplicationUtil.getCurrentIntsallVersion(context);
			ArrayList<ArrayList<String>> userData = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"user",
							new String[] {
									"user_server_id",
									"first_name",
									"last_name" }, null,
							context);
			if (userData != null && userData.size() > 0) {
				// With several user rows, the last row's values are the ones sent.
				for (int i = 0; i < userData.size(); i++) {
					ArrayList<String> rows = userData.get(i);
					userId = rows.get(0);
					firstName = rows.get(1);
					lastName = rows.get(2);
				}
			}
			if (centralServerUrl != null && !centralServerUrl.equals("")) {
				String centralServertimestamp = new UserEntity()
						.getConfigurationInfo("central_server_timestamp");

				// A missing or non-numeric timestamp throws NumberFormatException here. The catch
				// below only logs it, and the request is still built after the try block.
				// nextWeekTime is only printed.
				long savedCentralServerTimestamp = Long
						.parseLong(centralServertimestamp);
				// The next week timestamp is equal to savedCentralServerTimestamp + 604800 (seconds in one week)
				long nextWeekTime = 604800 + savedCentralServerTimestamp;
				System.out.println("central server centralServerTime is--> "
						+ centralServertimestamp
						+ "savedCentralServerTimestamp is-->"
						+ savedCentralServerTimestamp + "nextWeekTime is--->"
						+ nextWeekTime);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// build the request for the central server
		if (centralServerUrl != null && !centralServerUrl.equals("")) {
			HashMap<String, String> centralServerInfo = new HashMap<String, String>();
			centralServerInfo.put("userid", userId);
			centralServerInfo.put("imei", imei);
			centralServerInfo.put("server_url",
					ApplicationConstantBase.SERVICE_URL);
			centralServerInfo.put("firstname", firstName);
			centralServerInfo.put("lastname", lastName);
			centralServerInfo.put("versionid", installVersion + "");
			serviceURL = centralServerUrl;
			MLog.warn("central server info is ===   " + "?userid=" + userId
					+ "&imei=" + imei + "&server_url="
					+ ApplicationConstantBase.SERVICE_URL + "&firstname="
					+ firstName + "&lastname=" + lastName + "&versionid="
					+ installVersion);
			setInputParameters(centralServerInfo);
		}
	}

	/**
	 * This process is for extracting the information from json
	 */
	public void processCentralResponse() {
		try {
			if (response != null) {
				ActivityDetails result = ResponseParser
						.getInstance().parseCentralServerStatus(
								(SyncRecord) response);

				// Success needs a title of "1" and a website value of "1". A title of "1" with
				// website "0" marks the license as failed; any other combination only logs.
				if (result.title.equals("1")
						&& result.website != null
						&& result.website.equals("1")) {

					ApplicationConstantBase.LICENSE_FAIL = false;
					MLog.warn("central server send  time is saved in database current time is-->"
							+ ApplicationUtil.getCurrentUnixTime());

					ContentValues timestamp = new ContentValues();
					timestamp.put("value",
							Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
					ApplicationUtil.getInstance().updateDataInDB(
							"configuration",
							timestamp, context,
							"key = 'central_server_timestamp'", null);

				} else if (result.title.equals("1")
						&& result.website != null
						&& result.website.equals("0")) {
					MLog.warn("central server license fail");
					ApplicationConstantBase.LICENSE_FAIL = true;

				} else {
					MLog.warn("central server failed to sync");

				}

				// Worker success is fired for every non-null response, including the branch that
				// only logs a failed sync.
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception exception) {
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * call the upload method to send the entity data on server
	 */
	@Override
	public void run() {
		try {

			if (response != null) {
				processCentralResponse();
			} else {
				// When no central URL was configured, createRequestParams set no parameters, so
				// the worker reports success without any network call.
				if (getInputParameters() == null
						|| getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else if ((response = getResponseFromServer()) != null) {
					SyncEventManager.getInstance().fireNetworkSucceed(this);

				} else {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}
			}

		} catch (Exception exception) {
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * setter method of setting the entity local id
	 * 
	 * @param entityID
	 */
	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	/**
	 * setter method of exception handling object
	 * 
	 * @param exception
	 */
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
