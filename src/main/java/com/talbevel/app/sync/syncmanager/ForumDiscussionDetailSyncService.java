/*
 * Downloads the discussion list of one forum page by page and saves each page to the local
 * database. The checksum list service creates it with the forum id and last-modified time as
 * entity id and entity time. createRequestParams turns these and receivedCount into the request,
 * and downloadForumDiscussions loops over pages until receivedCount reaches the server's total.
 * run then fires an internal network success or failure for this service, which the checksum list
 * service uses to mark the forum done.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.SyncRecord;
import app.api.model.ActivityDetails;

import java.util.HashMap;

public class ForumDiscussionDetailSyncService extends PageModuleBaseActivity
		implements Runnable {

	public DiscussionListArrayDTOSerialized[] discussionResponse = null;

	public ForumDiscussionDetailSyncService() {
		// This name is what the checksum list service matches in its handlers, so results from
		// this class reach it.
		serviceName = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("wsfunction",
				ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL);
		parameters.put("forumid", getEntityId());

		parameters.put("lasttimemodified", getEntityTime());
		// receivedCount is sent as the count already received, and it grows with each saved page.
		parameters.put(
				"client_received",
				String.valueOf(receivedCount));

		// timestamp and wsmelimuserviceversion=v2 also go into the map, and the URL built
		// below is only logged. Its query string spells the offset key
		// "client_recieved", unlike the map key.
		parameters.put("localdevicetoken", lgnDTO.notes);
		parameters.put("timestamp", String.valueOf(lgnDTO.elapsed));
		parameters.put("wsmelimuserviceversion", "v2");
		serviceURL = " " + new StringBuilder()
				.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL)
				.append("&wstoken=").append(ApplicationUtil.accessToken)
				.append("&forumid=").append(getEntityId())
				.append("&client_recieved=").append(receivedCount)
				.append("&timestamp=").append(lgnDTO.elapsed)
				.append("&localdevicetoken=").append(lgnDTO.notes)
				.append("&moodlewsrestformat=json&lasttimemodified=")
				.append(getEntityTime()).append("&wsmelimuserviceversion=v2")
				.toString();

		setInputParameters(parameters);
	}

	@Override
	public void run() {
		// setServiceResponse ignores its argument and only fires internal network success.
		if (downloadForumDiscussions()) {
			logger.info("forum discussion detail list to download starts process command called");
			setServiceResponse(discussionResponse);
		} else {
			logger.info("forum discussion list to download starts process command failed called");
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
	}

	/**
	 * Returns true when the download ends complete or empty. It returns false on a missing token,
	 * no connection, a rejected page with a non-zero total, a failed save, or an exception. For a
	 * total of 45 in pages of 20, received goes to 20, then setInput and a recursive call fetch 40
	 * and 45, where the counts match and the result is true.
	 */
	public boolean downloadForumDiscussions() {
		boolean flag = false;

		try {

			while (receivedCount < totalRecords) {

				SyncRecord syncRecord = getResponseFromServer();
				if (syncRecord == null) {

					networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL
							+ serviceURL;

				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL
							+ serviceURL;
				}

				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {

					flag = false;
					break;

				} else {
					discussionResponse = ResponseParser.getInstance()
							.parseDiscussionList(syncRecord);

					// A null parse result is treated as nothing to download and ends as success.
					if (discussionResponse == null) {

						progressLog
								.logValue("course content sync ",
										"forum discussion detail response details list is empty--------");
						flag = true;
						break;
					}

					if (discussionResponse != null) {

						// A page is accepted only if its status is success and the local checksum
						// it carries equals the server checksum.
						if (discussionResponse[0].getStatus().trim()
								.equals("success")
								&& discussionResponse[0]
										.getServerDataLocalChecksum() != null
								&& discussionResponse[0]
										.getServerDataLocalChecksum().trim()
										.equals(discussionResponse[0]
												.getServerChecksum())) {
							
							// The server's total replaces totalRecords on every accepted page, so
							// the loop bound follows the latest count.
							totalRecords = discussionResponse[0].getTotalcount();

							if (totalRecords > 0) {

								DBAdapter dbAdapter = DBAdapter
										.getInstance(context);
								flag = dbAdapter.saveDiscussionList(
										discussionResponse[0], context,
										ApplicationConstantBase.isRegularSyc);
								if (!flag) {
									break;
								}
								receivedCount = receivedCount
										+ discussionResponse[0].getData().size();
								if (totalRecords == receivedCount) {
									flag = true;
									break;
								} else if (totalRecords == receivedCount) {
									flag = true;
									break;
								} else if (receivedCount < totalRecords) {
									// request the next page with the updated offset
									setInput();
									// The recursive call runs its own loop with the rebuilt
									// request, and its result becomes this call's result.
									flag = downloadForumDiscussions();
									break;
								} else {
									flag = true;
									break;
								}
							} else {
								progressLog
										.logValue("participant content sync ",
												"forum discussion list  have Blank Value");
								flag = true;
								break;
							}
						} else {
							// A rejected page with a total of 0 counts as an empty forum:
							// totalRecords becomes -1 and the result is true.
							if (discussionResponse[0] != null
									&& discussionResponse[0].getTotalcount() == 0) {
								totalRecords = -1;
								flag = true;
								break;
							}
							flag = false;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			flag = false;
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL
					+ serviceURL;
		}

		// Equal counters give true whatever happened above, including when the loop never ran.
		if (totalRecords == receivedCount) {
			flag = true;
		}
		return flag;
	}

	public void setServiceResponse(Object res) {
		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public String getEntityTime() {
		return entityTime;
	}

	/**
	 * Always returns null; the exception is kept only in exceptionMessage.
	 */
	@Override
	public Exception getException() {
		return null;
	}

	@Override
	public Context getContext() {
		return context;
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
	public Object getServiceResponse() {
		return null;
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
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	/**
	 * lgnDTO supplies the device token and timestamp sent with each request.
	 */
	@Override
	public ActivityDetails getServiceAuthParams() {
		return lgnDTO;
	}

}
