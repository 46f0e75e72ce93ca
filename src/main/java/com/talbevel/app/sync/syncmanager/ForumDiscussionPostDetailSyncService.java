/*
 * Downloads the posts of one forum discussion page by page and stores each page through
 * DBAdapter.syncDiscussionPosts with the discussion id. The entity id and entity time go into the
 * request as discussionid and lasttimemodified, alongside receivedCount. downloadForumPosts
 * repeats the request with setInput until receivedCount reaches the server's total. run reports
 * the outcome by firing an internal network success or failure for this service.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.SyncRecord;
import app.api.model.ActivityDetails;

import java.util.HashMap;

public class ForumDiscussionPostDetailSyncService extends
		PageModuleBaseActivity implements Runnable {

	public ForumDiscussionPostDetailSyncService() {
		serviceName = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("wsfunction",
				ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL);
		parameters.put("discussionid", getEntityId());
		parameters.put("lasttimemodified", getEntityTime());
		// receivedCount is sent as the number of posts already received and is rebuilt into the
		// request on each setInput.
		parameters.put(
				"client_received",
				String.valueOf(receivedCount));

		// timestamp, localdevicetoken and wsmelimuserviceversion also go into the
		// map; the URL built below is only kept as serviceURL for logging.
		parameters.put("localdevicetoken", lgnDTO.notes);
		parameters.put("timestamp", String.valueOf(lgnDTO.elapsed));
		parameters.put("wsmelimuserviceversion", "v2");
		serviceURL = " " + new StringBuilder()
				.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL)
				.append("&wstoken=").append(ApplicationUtil.accessToken)
				.append("&discussionid=").append(getEntityId())
				.append("&client_received=").append(receivedCount)
				.append("&timestamp=").append(lgnDTO.elapsed)
				.append("&localdevicetoken=").append(lgnDTO.notes)
				.append("&moodlewsrestformat=json&lasttimemodified=")
				.append(getEntityTime()).append("&wsmelimuserviceversion=v2")
				.toString();

		setInputParameters(parameters);
	}

	@Override
	public void run() {

		// The download runs outside the try, so only exceptions from firing the events are caught
		// and logged here.
		boolean flag = downloadForumPosts();
		try {
			if (flag) {

				logger.info("forum discussion post detail list to download starts process command called");

				SyncEventManager.getInstance().fireInternalNetworkSucceed(this);

			} else {

				logger.info("forum discussion post detail list to download starts process command failed called");

				SyncEventManager.getInstance().fireInternalNetworkFailed(this);

			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Returns true when the posts are complete or there is nothing to download. It returns false
	 * on a missing token, no connection, a rejected page with a non-zero total, a failed save, or
	 * an exception. Unlike the discussion download, it pages iteratively: a total of 30 with pages
	 * of 20 gives received 20, then setInput, then 30 and true.
	 */
	public boolean downloadForumPosts() {
		boolean flag = false;
		// Records whether anything was left to fetch on entry, which limits the final counter
		// check below.
		boolean started = receivedCount < totalRecords;
		try {
			while (receivedCount < totalRecords) {

				SyncRecord syncRecord = getResponseFromServer();
				if (syncRecord == null) {
					networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL
							+ serviceURL;
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL
							+ serviceURL;
				}

				// The token and internet connection are checked after each request; if either is
				// missing, the fetched page is dropped and the result is false.
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {

					flag = false;
					break;

				} else {
					DiscussionPostListArrayDTOSerialized[] postResponse = ResponseParser
							.getInstance().parseDiscussionPostList(syncRecord);

					if (postResponse != null) {
						// serviceResponse keeps the latest parsed page.
						serviceResponse = postResponse;

						if (postResponse[0].getStatus().trim()
								.equals("success")
								&& postResponse[0]
										.getServerDataLocalChecksum() != null
								&& postResponse[0]
										.getServerDataLocalChecksum().trim()
										.equals(postResponse[0]
												.getServerChecksum())) {
							totalRecords = postResponse[0].getTotalcount();
							// receivedCount grows before the save, so a page that fails to save
							// still counts toward the total.
							receivedCount = receivedCount
									+ postResponse[0].getData().size();

							// A positive total is saved; a total of 0 ends as success with nothing
							// stored.
							if (totalRecords > 0) {
								flag = DBAdapter.getInstance(context)
										.syncDiscussionPosts(
												postResponse[0], context,
												getEntityId(),
												ApplicationConstantBase.isRegularSyc);
								if (!flag) {
									break;
								}
								if (totalRecords == receivedCount) {
									flag = true;
									break;
								} else if (totalRecords != receivedCount) {
									// A received count above the total, as when the server returns
									// more posts than it counted, is treated as complete.
									if (receivedCount >= totalRecords) {
										progressLog
												.logValue("forum discussion post content sync ",
														"forum discussion list total value is now saved");
										flag = true;
										break;
									} else {
										// request the next page with the updated offset
										setInput();
										continue;
									}
								}
							} else {
								progressLog
										.logValue("forum discussion post content sync ",
												"forum discussion list  have Blank Value");
								flag = true;
								break;
							}
						} else {
							// A failed checksum with a total of 0 counts as an empty discussion;
							// any other failure ends the download as failed.
							if (postResponse[0] != null
									&& postResponse[0].getTotalcount() == 0) {
								totalRecords = -1;
								flag = true;
								break;
							}
							flag = false;
							break;
						}
					} else {
						// A null parse result ends the download as success with nothing stored.
						progressLog
								.logValue("course content sync ",
										"forum discussion post detail response details list is empty--------");
						flag = true;
						break;

					}

				}
			}
		} catch (Exception e) {
			// Any exception, including one from a page array with no first element, makes the
			// result false.
			flag = false;
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL
					+ serviceURL;
		}

		// Matching counters mean success when nothing had to be fetched.
		if (!started && totalRecords == receivedCount) {
			flag = true;
		}
		return flag;
	}

	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	/**
	 * Always returns null; the exception stays only in exceptionMessage.
	 */
	@Override
	public Exception getException() {
		return null;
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
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	/**
	 * lgnDTO supplies the localdevicetoken and timestamp values of each request.
	 */
	@Override
	public ActivityDetails getServiceAuthParams() {
		return lgnDTO;
	}

}
