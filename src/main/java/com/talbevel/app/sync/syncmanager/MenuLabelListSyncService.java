/*
 * Builds and sends the menu-label list request and reports whether a reply came back.
 * createRequestParams reads the stored checksum for the current user and this service from the
 * checksum_users table. It puts that checksum into the request URL with the access token,
 * timestamp and device token, while the parameter map sends lastmodifiedtime as "0". run fetches
 * the response once and signals the sync event manager with success or failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;
import java.util.HashMap;

public class MenuLabelListSyncService extends SyncBaseActivity implements Runnable{

	/**
	 * Holds the raw server reply. run skips the network call once this is non-null, so a second
	 * run on the same instance fires no event.
	 */
	public Object serverResponse = null;

	public MenuLabelListSyncService() {
		this.entityClassName = MenuLabelListSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.GET_MENULABEL_LIST;

		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		String checksum = "0";

		// Fetching checksum value from database
		ArrayList<ArrayList<String>> dbValues = ApplicationUtil.getInstance().uploadListFromDB(
		        "checksum_users", new String[] {"checksum_value"},
                "user_id='" + ApplicationUtil.userId + "' and service_name='"
                    + ApplicationConstantBase.GET_MENULABEL_LIST + "'", this.context);


		if (dbValues != null && !dbValues.isEmpty()) {

			// With several matching rows the loop keeps the last row's value; rows "12" then "40"
			// give "40". With no rows, the checksum stays "0".
			for (int j = 0; j < dbValues.size(); j++) {
				checksum = dbValues.get(j).get(0);
			}
		}
		else {
			printLog.logValue("menu label online communities", "menu label online communities checksum value is in else---->");
			checksum = "0";

		}

		// Request params format
		HashMap<String, String> inputParameters = new HashMap<>();
		// The request names the menu label list function, matching the service name.
		inputParameters.put("wsfunction", ApplicationConstantBase.GET_MENULABEL_LIST);
		inputParameters.put("lastmodifiedtime", "0");
		inputParameters.put("localdevicetoken", lgnDTO.notes);
		inputParameters.put("timestamp", String.valueOf(lgnDTO.elapsed));
		StringBuilder stringBuilder = new StringBuilder();

        // The URL sends the stored checksum as lastmodifiedtime, while the map sends "0".
        stringBuilder.append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.GET_MENULABEL_LIST)
                .append("&wstoken=");
        stringBuilder.append(ApplicationUtil.accessToken)
                .append("&lastmodifiedtime=").append(checksum).append("&timestamp=");
		this.serviceURL = stringBuilder.append(lgnDTO.elapsed).append("&localdevicetoken=").append(lgnDTO.notes)
				.append("&moodlewsrestformat=json").toString();
		this.setInputParameters(inputParameters);

	}

	@Override
	public Object getServiceResponse() {
		// Always returns null; the fetched reply is kept only in serverResponse.
		return null;
	}

	@Override
	public void run() {
		try {
			if (this.serverResponse == null) {
				this.serverResponse = this.getResponseFromServer();
				if (this.serverResponse == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception exception) {
			// Any exception records the exception and a message of service name plus URL, then
			// reports failure, as a null reply does.
			this.exceptionMessage = exception;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setEntityID(String entityId) {

	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
}
