/*
 * Fetches the user's credit list from the talbevel_app service endpoint and saves it through
 * DBAdapter.saveUserCredits. createRequestParams builds a device token by MD5-hashing the current
 * Unix time, the access token and a salt constant, and stores the parameters and URL. run sends
 * them, parses the reply with ResponseParser.parseAwardDetail, and decides the outcome from the
 * reply's status and data. The result is reported to SyncEventManager as worker success or network
 * failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.CreditListResponse;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class CreditListDetailService extends PageModuleBaseActivity implements Runnable{
	public CreditListDetailService() {
		super();
		entityClassName = CreditListDetailService.class.getSimpleName();
		serviceName = ApplicationConstantBase.MAPLE_CREDIT_LIST_DETAIL;
		initializeLogger();
		setISUIThread(true);

	}

	public SyncRecord serverResponse = null;
	/**
	 * Only reset to "0" when null; the request itself always sends timestamp 0.
	 */
	public String lastSyncTime = "0";

	@Override
	public void createRequestParams() {

		if(lastSyncTime == null)
			lastSyncTime = "0";


		// to create the request parameters; the device token is an md5 of timestamp, access token and salt
		String timeStamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
		// The same timeStamp value is also sent as ws_device_timestamp, so the hash and the
		// timestamp always belong together.
		String hashTime = timeStamp + ApplicationUtil.accessToken + "YOUR_REQUEST_SALT";

		hashTime = ApplicationUtil.convertPassMd5(hashTime);

		Map<String, String> m_params = new HashMap<String, String>();
		m_params.put("wstoken", ApplicationUtil.accessToken);
		m_params.put("wsfunction", ApplicationConstantBase.MAPLE_CREDIT_LIST_DETAIL);
		m_params.put("userid", lgnDTO.group);

		m_params.put("ws_device_token", hashTime);
		m_params.put("ws_device_timestamp", timeStamp);
		m_params.put("timestamp", "0");

		// The URL takes lgnDTO.code as wstoken, while the map uses ApplicationUtil.accessToken.
		serviceURL = ApplicationConstantBase.SERVICE_URL
				+ "/local/talbevel_app/service.php"
				+ "?wsfunction="
				+ ApplicationConstantBase.MAPLE_CREDIT_LIST_DETAIL+
				"&wstoken="
				+lgnDTO.code+"&userid="
				+ lgnDTO.group
				+ "&ws_device_token="
				+ hashTime
				+ "&ws_device_timestamp="
				+timeStamp+"&timestamp=0" ;

		serviceURL =" "+  serviceURL;
		this.setInputParameters(m_params);

	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public void run() {
		// flag picks the final event: true fires worker success, false fires network failure.
		boolean flag = false;
		Map<String, String> inputData = getInputParameters();

		// Missing or empty input parameters skip the request entirely and count as success.
		if (inputData != null && !getInputParameters().isEmpty()) {
			try {
				flag = false; 

				// Send request to the server by calling the super method
				serverResponse = getResponseFromServer();

				// A null response only sets the failure message; parsing still runs, and the
				// outcome depends on what parseAwardDetail returns for it.
				if (serverResponse == null)
					networkFailedMessage = ApplicationConstantBase.MAPLE_CREDIT_LIST_DETAIL + serviceURL;
				else {
					networkSuccessMessage = ApplicationConstantBase.MAPLE_CREDIT_LIST_DETAIL + serviceURL;
				}
				ResponseParser parser = ResponseParser.getInstance();
				getContext();
				CreditListResponse creditListResponse = parser.parseAwardDetail(serverResponse);
				
				if(creditListResponse != null){
					// Status 1 with totalRecords above zero saves the credits and uses the save
					// result as the outcome; status 1 with no records counts as success without
					// writing.
					if(creditListResponse.status == 1)
					{

						if (totalRecords > 0) {
							flag = DBAdapter.getInstance2(context).saveUserCredits(creditListResponse, context);

						}else{
							progressLog
							.logValue(" blocks content sync ", " list  have Blank Value");

							flag = true;		
						}
					}else if(creditListResponse.data != null){
						if(!creditListResponse.data.isEmpty()){
							flag = false;
						}else{
							flag = true;
						}
					}



				}
			} catch (Exception ex) {
				// An exception leaves flag false, so the run ends in a network-failure event.
				exceptionMessage = ex;
				networkFailedMessage = ApplicationConstantBase.MAPLE_CREDIT_LIST_DETAIL + serviceURL;


			}
		}else
			flag = true;

		if (flag) {
			logger.info("award to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(
					CreditListDetailService.this);

		} else {
			logger.info("award download starts process command failed called");
			SyncEventManager.getInstance()
			.fireNetworkFailed(CreditListDetailService.this);
		}

	}


	@Override
	public ActivityDetails getServiceAuthParams() {
		return lgnDTO;
	}


	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;

	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;

	}


}
