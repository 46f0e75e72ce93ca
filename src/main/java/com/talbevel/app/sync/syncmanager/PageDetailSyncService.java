/*
 * Fetches the detail records of one page from the web service in chunks and saves each chunk
 * through DBAdapter, using the inherited receivedCount and totalRecords counters to track
 * progress. createRequestParams builds both a parameter map and a full GET URL from the entity id,
 * receivedCount and two lgnDTO fields. syncPageDetails loops over getResponseFromServer, parses
 * each response, checks its status and checksum, and stores the pages. run wraps syncPageDetails
 * and reports the result to SyncEventManager as an internal network success or failure. The entity
 * id and lgnDTO must be set before run, because every request is built from them.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class PageDetailSyncService extends PageModuleBaseActivity implements Runnable {

	public PageDetailSyncService() {
		// The same function name is written out again in the request parameters, the URL and every
		// log message below.
		serviceName = "local_melimucourse_get_page_detail";
	}

	/**
	 * Returns true after the last chunk is stored, after a chunk whose total is blank or not
	 * positive, or after a rejected chunk whose total is "0". Example: with counters 1 and 0, a
	 * response with total "25" and 10 items sets them to 25 and 10, so another pass runs; passes
	 * with 10 and then 5 items bring receivedCount to 25 and the method returns true. A rejected
	 * chunk, a null parse result or any exception returns false.
	 */
	public boolean syncPageDetails() {
		boolean isSynced = false;
		try
		{
			while(receivedCount < totalRecords)
			{
				// The request is made before the token and connection check below, so that check
				// decides only whether this response is used.
				SyncRecord response = getResponseFromServer();
				if (response == null) {
					networkFailedMessage = "local_melimucourse_get_page_detail" + serviceURL;
				} else {
					networkSuccessMessage = "local_melimucourse_get_page_detail" + serviceURL;
				}
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {
					// without a token or a connection the sync stops; an unfinished sync counts as failed
					if (totalRecords != receivedCount)
						return false;
					else {
						break;
					}
				}

				// The parser can return null, for example for an empty response, and that case
				// fails the sync further down.
				ResponseParser parser = ResponseParser.getInstance();
				TopicPageArrayDTOSerialized topicBlockArray = parser
						.parseTopicPages(response);
				if (topicBlockArray != null) {
					// The local checksum is trimmed but the server checksum is not. A null status
					// throws here, and the catch turns that into a failed sync.
					if (topicBlockArray.getStatus().trim().equals("success")
							&& topicBlockArray.getServerDataLocalChecksum() != null
							&& topicBlockArray.getServerDataLocalChecksum().trim().equals(topicBlockArray.getServerChecksum())) {
						String totalRecordTemp = topicBlockArray.getTotalrecords();
						if (totalRecordTemp != null && !totalRecordTemp.equals("")) {
							// The server's total replaces the running total on every chunk. A
							// blank or missing total keeps the old one, and a non-numeric total
							// throws NumberFormatException, which fails the sync.
							totalRecords = Integer
									.parseInt(totalRecordTemp);
						}
						// The counter grows by the number of items actually received, not by any
						// page size.
						receivedCount = (receivedCount + topicBlockArray
								.getData().size());

						if (totalRecords > 0) {
							// Pages are saved only when the total is positive; a chunk that
							// reports no records is logged and not stored.
							DBAdapter.getInstance2(context).savePages(topicBlockArray, context);
							// more pages left: request the next chunk
							if (totalRecords != receivedCount
									&& receivedCount <= totalRecords) {
								// The next chunk is fetched by the next loop pass with rebuilt
								// parameters; the loop condition is checked again against the
								// updated counters.
								setInput();
								isSynced = true;
								continue;
							}
						} else {
							progressLog.logValue(
									"participant content sync ",
									"page list  have Blank Value");
						}
					} else {

						if (topicBlockArray.getTotalrecords() != null
								&& topicBlockArray.getTotalrecords().equals(
										"0")) {
							// A total of -1 means nothing is left to fetch; the method then
							// reaches the final return true instead of failing.
							totalRecords = -1;
							
						} else {
							// A failed status or checksum mismatch with a non-zero total fails
							// the sync.
							return false;
						}
					}
				} else {

					progressLog
							.logValue(
									"course content sync ",
									"page detail response details list is empty--------");
					return false;
				}
				// Only the continue above leads to another pass; every other path through the loop
				// body ends the method here.
				return true;
			}
			return isSynced;
		}
		catch(Exception e)
		{
			// The exception is kept in exceptionMessage.
			exceptionMessage=e;
			networkFailedMessage = "local_melimucourse_get_page_detail" + serviceURL;
			return false;
		}


	}

	@Override
	public void createRequestParams() {
		// The map holds the same values that go into the URL query, under the same keys.
		HashMap params = new HashMap();
		params.put("wsfunction", "local_melimucourse_get_page_detail");
		params.put("pageid", getEntityId());
		params.put("client_recieved", ""+receivedCount);
		// Both lgnDTO fields are read directly, so lgnDTO must be set before this is called.
		params.put("timestamp", ""+lgnDTO.elapsed);
		params.put("localdevicetoken", lgnDTO.notes);

		String wsFunction = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + "local_melimucourse_get_page_detail";

		// spaces in the URL are percent-encoded
		serviceURL = (wsFunction
				+ "&wstoken="
				+ ApplicationUtil.accessToken
				+ "&pageid="+ getEntityId()
				+ "&client_recieved="+ receivedCount
				+ "&timestamp="+ lgnDTO.elapsed
				+ "&localdevicetoken=" + lgnDTO.notes
				+ "&moodlewsrestformat=json").replace(" ", "%20");

		setInputParameters(params);

	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getEntityTime() {
		return entityTime;
	}

	@Override
	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}

	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}

	@Override
	public ActivityDetails getServiceAuthParams() {
		return lgnDTO;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	public void run() {
		// A success fires fireInternalNetworkSucceed, and any false result, including one caused
		// by an exception, fires fireInternalNetworkFailed.
		if (syncPageDetails()) {
			logger.info("page detail list to download starts process command called");
			SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
		} else {
			logger.info("page detail list to download starts process command failed called");
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exp) {
		exceptionMessage = exp;
	}

	@Override
	public Exception getException() {
		return null;
	}


	@Override
	public Object getServiceResponse() {
		return null;
	}

}
