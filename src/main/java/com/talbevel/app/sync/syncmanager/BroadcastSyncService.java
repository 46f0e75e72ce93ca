/*
 * Downloads the user's broadcast messages page by page, saves each page through DBAdapter, and
 * records the page's max date as this service's checksum value in the checksum_users table.
 * createRequestParams builds the request from the entity time, the login DTO and receivedCount.
 * downloadBroadcastList loops while receivedCount is below totalRecords and checks each page's
 * checksums. It then advances the counts and, when another page is due, rebuilds the request with
 * setInput and calls itself. run turns its result into worker success or network failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class BroadcastSyncService extends PageModuleBaseActivity implements
		Runnable {

 
	// Last response received from the server
	public SyncRecord response = null;

	

	public BroadcastSyncService() {
		super();
		entityClassName = BroadcastSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		
		// client_received sends the current receivedCount, which downloadBroadcastList raises
		// after each stored page, so each rebuilt request carries the number of records stored so
		// far.
		HashMap<String, String> inputParams = new HashMap<String, String>();
		
			
		inputParams.put("wsfunction", ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
		

			inputParams.put("userID", ApplicationUtil.userId);
		

		inputParams.put("lastmsgtimestamp", this.getEntityTime());
		

		inputParams.put("localdevicetoken", String.valueOf(lgnDTO.notes));
	
		inputParams.put("wsmelimuserviceversion", "v2");
		inputParams.put("client_received", String.valueOf(this.receivedCount));
		inputParams.put("timestamp", String.valueOf(lgnDTO.elapsed));

	
	

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(" ")
				.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
		
				.append(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL)


		.append("&wstoken=").append(ApplicationUtil.accessToken)


				.append("&userID=").append(ApplicationUtil.userId)


		.append("&lastmsgtimestamp=").append(this.getEntityTime())
		.append("&timestamp=").append(lgnDTO.elapsed)
		.append("&localdevicetoken=").append(lgnDTO.notes)
				.append("&client_received=").append(this.receivedCount)

		.append("&moodlewsrestformat=json")
		.append("&wsmelimuserviceversion=v2");



		serviceURL = urlBuilder.toString();
		setInputParameters(inputParams);
	}

	
	@Override
	public void run() {
		boolean stat = downloadBroadcastList();

		if (stat) {
			logger.info("broadcast list to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(this);

		} else {
			logger.info("broadcast list to download starts process command failed called");
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	/**
	 * Returns true when a page is parsed and handled. Returns false on a save failure, a "fail"
	 * status, an unexpected status with a nonzero total, an exception, or when no page is parsed.
	 */
	public boolean downloadBroadcastList() {

		boolean stat = false;
		BroadcastListArraySerializedDTO[] response_arr = null;
		try { 
			boolean isServiceSuccess = false;
			while (receivedCount < this.totalRecords) { 
				response = getResponseFromServer();
				ApplicationUtil.getInstance().setHttpResponseDTO(response);
				if (response == null) {
					networkFailedMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
							+ serviceURL;
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
							+ serviceURL;
				}
				// Without an access token or a connection the page is not parsed, and the method
				// returns false, because either the counts differ or isServiceSuccess is still
				// false.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(this.context) ) {

					// Parse the response and save it when its data checksum
					// matches the server checksum
					logger.warn("parsing broadcast service data");
					response_arr = ResponseParser
							.getInstance().parseBroadcastList(response);
					if (response_arr != null && response_arr.length > 0) {
						// A page is used only when its status is "success" and its trimmed local
						// checksum equals the server checksum; other statuses are handled below.
						if (response_arr[0].getStatus().trim()
								.equals("success")
								&& response_arr[0].getServerDataLocalChecksum() != null
								&& response_arr[0].getServerDataLocalChecksum()
										.trim()
										.equals(response_arr[0]
												.getServerChecksum())
								) {
							this.totalRecords = response_arr[0].getTotalcount();
							// Example: a total of 25 and a first page of 10 records set
							// totalRecords to 25 and receivedCount to 10.
							receivedCount = receivedCount + response_arr[0].getData().size();
							// A server total of zero stores nothing and only logs the blank
							// result.
							if((totalRecords>0)){
							DBAdapter dbAdapter = DBAdapter
									.getInstance2(this.context);
							isServiceSuccess = dbAdapter.saveBroadcasts(
									response_arr[0],this.context);
							// A failed save returns false at once, before the checksum row is
							// written.
							if (!isServiceSuccess) {
								return isServiceSuccess;
							}
								String getChecksumValue=response_arr[0].getMaxdate();

								java.util.ArrayList<ArrayList<String>> checksumDetail = null;

								final ContentValues values = new ContentValues();
								values.put("service_name",
										ApplicationConstantBase.GET_USER_BROADCAST_DETAIL);
								values.put("user_id",
										ApplicationUtil.userId);
								values.put("checksum_value",
										getChecksumValue);
								values.put("status",
										String.valueOf(1));

								final String fields[] = { "checksum_value"};

								// Looks up the checksum row for this service; it is updated when
								// found and inserted otherwise, so the table holds the latest
								// page's max date.
								checksumDetail = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"checksum_users",
												fields, "service_name"
														+ " = '"
														+ ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
														+ "'",
														this.context);

								if (checksumDetail != null
										&& !checksumDetail.isEmpty()) {
									// Update here
									ApplicationUtil.getInstance().updateDataInDB(
											"checksum_users",
											values,
											this.context,
											"service_name"
													+ " = '"
													+ ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
													+ "'", null);
									progressLog.logValue("broadcast list","broadcast response details  checksum is in update course---->"+getChecksumValue);
								} else {
									// Insert here
									ApplicationUtil.getInstance().saveCourseInDB(
											"checksum_users",
											null, values, this.context);
									progressLog.logValue("broadcast list","broadcast response details  checksum is in save course---->"+getChecksumValue);
								}
															

								// When the counts match, nothing more is fetched and the method
								// returns true. Otherwise, as with 10 of 25, setInput rebuilds the
								// request with the new receivedCount and the recursive call
								// fetches the next page. Its result is ignored, and continue
								// re-tests the counts.
								if (this.totalRecords == this.receivedCount) {
									// All records received
								} else if (this.totalRecords == this.receivedCount) {
								} else if (receivedCount <= this.totalRecords) {
									this.receivedCount = receivedCount;
									this.totalRecords = totalRecords;								
									this.setInput();
									downloadBroadcastList();
									continue;
								}
							} else {
								progressLog.logValue("broadcast content sync ","broadcast list  have Blank Value");
							}

						} else if (response_arr[0].getStatus().trim()
								.equals("fail")) {

							return stat;

						} else {
							// A status other than success or fail returns false unless the server
							// total is 0; that case means nothing for this device and returns
							// true.
							if (response_arr[0] == null
									|| response_arr[0].getTotalcount() != 0) {
								return stat;
							}
							// no push for this device. do nothing.
							this.totalRecords = -1;

						}
					} else {
						// A null or empty parse result is only logged and still returns true.
						progressLog.logValue("course content sync ","broadcast response details list is empty--------");
					}
					return true;
				}
				if (this.totalRecords != receivedCount) {
					return stat;
				}
				break;
				
			}
			return isServiceSuccess;

		} catch (Exception e) {
			
			// Any exception ends the download with false, and the failure message is the service
			// name plus the URL.
			progressLog.logValue("broadcast sync ",	" exception");
			stat = false;
			setException(e);
			networkFailedMessage = ApplicationConstantBase.GET_USER_BROADCAST_DETAIL
					+ serviceURL;
		}

		return stat;
	}

	@Override
	public void setException(final Exception exception) {

		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override 
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

}
