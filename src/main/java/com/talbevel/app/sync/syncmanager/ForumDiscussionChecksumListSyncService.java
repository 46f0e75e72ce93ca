/*
 * Runs the forum checksum step of a sync: it posts the stored checksum of each forum in the user's
 * enrolled courses, parses the reply into checksumItems, and starts one
 * ForumDiscussionDetailSyncService per returned forum. run has two phases, chosen by whether
 * response is set: first the POST, then parsing and fan-out in syncForumList. As detail services
 * report success or failure through the internal network handlers, the matching item is marked
 * done. Once all items are marked, the worker unsubscribes and fires success.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.CategoryQuizStatus;
import app.api.model.OptionItem;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumDiscussionChecksumListSyncService extends SyncBaseActivity
		implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Null until the POST returns; a non-null value makes run parse instead of fetch.
	 */
	public Object response = null;
	/**
	 * Per-forum items from the reply. markChecksumDone sets each one's syncDone to "true", and
	 * allItemsMarked reads those flags to decide when the worker is finished.
	 */
	public ArrayList<CategoryQuizStatus> checksumItems = null;

	public ForumDiscussionChecksumListSyncService() {
		entityClassName = ForumDiscussionChecksumListSyncService.class
				.getSimpleName();
		serviceName = "local_melimucourse_get_forum_discussions_checksum";
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// Subscribes to internal network events, which the handlers below filter by service name;
		// the contains check avoids a duplicate entry.
		if (!eventManager.internalNetworkSubscribers.contains(this)) {
			eventManager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean finished) {
	}

	public void syncForumList() throws Exception {
		try {
			checksumItems = ResponseParser.getInstance()
					.parseForumDiscussionChecksums((SyncRecord) response);

			OptionItem courseCodeItem = new OptionItem();
			// No items means nothing to download, so the worker unsubscribes and succeeds at once
			// rather than waiting for detail results.
			if (checksumItems == null || checksumItems.isEmpty()) {
				printLog.logValue(
						"forum list",
						"data check course list is blank for forum");

				SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				if (checksumItems != null && !checksumItems.isEmpty()) {
					for (int i = 0; i < checksumItems.size(); i++) {
						String entityLid = checksumItems.get(i).entityId;

						printLog.logValue(
								"forum list",
								"data check forum list value in response is--> "
										+ entityLid);

						// For an entityId of "-1" no detail sync starts; the worker unsubscribes
						// and fires success instead.
						if (entityLid != null && entityLid.equals("-1")) {
							printLog.logValue(
									"forum list",
									"forum list not exist on server for entityId===> "
											+ entityLid);
							SyncEventManager eventManager = SyncEventManager
									.getInstance();
							if (eventManager.internalNetworkSubscribers
									.contains(this)) {
								eventManager.internalNetworkSubscribers
										.remove(this);
							}
							SyncEventManager.getInstance().fireWorkerSucceed(
									this);
						} else {
							try {
								String localTime = checksumItems.get(i).lastTimestamp;
								String title = checksumItems.get(i).title;
								String code = checksumItems.get(i).code;

								courseCodeItem.name = title;
								courseCodeItem.code = code;
								courseCodeItem.type = "forum";

								// The forum id and the item's lastTimestamp become the detail
								// service's entity id and time, which its request sends as forumid
								// and lasttimemodified. setInput comes after the setters so the
								// request is built from them.
								INetworkService dataSyncService = SyncManager
										.getInstance()
										.createService(
												ForumDiscussionDetailSyncService.class);
								if (dataSyncService != null) {
									dataSyncService.setEntityID(entityLid);
									dataSyncService.setEntityTime(localTime);
									dataSyncService
											.setEntityDTO(courseCodeItem);
									dataSyncService.setContext(getContext());
									dataSyncService.setInput();
								}
								SyncEventManager.getInstance()
										.fireStartInternalNetworkService(
												dataSyncService);
							} catch (Exception e) {
								// Any exception is recorded and rethrown, so run reports it as a
								// network failure.
								exceptionMessage = e;
								networkFailedMessage = serviceName
										+ serviceURL;
								throw e;
							}
						}
					}
				} else {
					printLog.logValue(
							"forum list",
							"data check survey list is blank this course does not have survey");
				}
			}

		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	/**
	 * Marks the first item whose entityId equals the finished service's entity id and returns its
	 * index, or -1 if none match. Both handlers call it, so a failed detail sync also counts as
	 * done.
	 */
	public final int markChecksumDone(INetworkService networkService) {
		for (int i = 0; i < checksumItems.size(); i++) {
			CategoryQuizStatus checksumItem = checksumItems.get(i);
			if (networkService.getEntityId().equals(checksumItem.entityId)) {
				checksumItems.get(i).syncDone = "true";
				return i;
			}
		}
		return -1;
	}

	/**
	 * Joins "serverForumId,checksum" for every forum row of every enrolled course, with "|||"
	 * between entries. For example, forums 12 with checksum a1 and 15 with b2 give
	 * "12,a1|||15,b2". With no forums, setInputParameters is never called.
	 */
	@Override
	public void createRequestParams() {
		String forumList = "";
		String forumListLocal = "";

		ArrayList<ArrayList<String>> userEnrolledCourses = new CoursesEntity(
				context).getCourseAsPerEnrollment();

		if (userEnrolledCourses != null && !userEnrolledCourses.isEmpty()) {
			String serverCouseIds = "";

			for (int i = 0; i < userEnrolledCourses.size(); i++) {
				ArrayList<String> courseInfo = userEnrolledCourses.get(i);
				serverCouseIds = courseInfo.get(0);

				ArrayList<ArrayList<String>> forumListInfo = ApplicationUtil
						.getInstance().uploadListFromDB(
								"forum",
								new String[] {
										"server_forum_id",
										"forum_discussion_checksum" },
								"course='" + serverCouseIds + "'",
								context);

				if (forumListInfo != null && forumListInfo.size() > 0) {
					for (int j = 0; j < forumListInfo.size(); j++) {
						ArrayList<String> forumId = forumListInfo.get(j);
						String name = forumId.get(0);
						String checksum = forumId.get(1);

						forumListLocal = forumListLocal + checksum;

						forumList = forumList + name + "," + checksum + "|||";

					}
				}
			}

			// Every entry ends with "|||", so dropping the last three characters leaves only
			// separators between entries.
			if (forumList != null && forumList.length() > 3) {
				forumList = forumList.substring(0, forumList.length() - 3);
			}
		}

		if (forumList == null || forumList.isEmpty()) {
		} else {
			printLog.logValue("forum list detail",
					"data check forum list is--> " + forumList);

			HashMap<String, String> parameters = new HashMap<String, String>();

			parameters.put("wsfunction",
					"local_melimucourse_get_forum_discussions_checksum");
			parameters.put("data", forumList);
			// The device token and timestamp come from lgnDTO's notes and elapsed fields. They
			// also appear in serviceURL, which feeds the recorded success and failure messages.
			parameters.put("localdevicetoken", lgnDTO.notes);
			parameters.put(
					"timestamp",
					String.valueOf(lgnDTO.elapsed));

			MLog.warn("What is the service url =" + ApplicationConstantBase.SERVICE_URL);

			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
			urlBuilder.append("/webservice/rest/server.php?wstoken=");
			urlBuilder.append(ApplicationUtil.accessToken)
					.append("&moodlewsrestformat=json&wsfunction=")
					.append("local_melimucourse_get_forum_discussions_checksum")
					.append("&localdevicetoken=");
			serviceURL = urlBuilder.append(lgnDTO.notes)
							.append("&timestamp=").append(lgnDTO.elapsed).toString();

			setInputParameters(parameters);
		}
	}

	/**
	 * Only detail-service failures count. The forum is marked done as on success so the worker can
	 * still finish, and an exception while handling fires worker failure.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null
					&& networkService
							.getServiceName()
							.equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL)) {
				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();

				markChecksumDone(networkService);

				if (allItemsMarked()) {
					SyncEventManager eventManager = SyncEventManager
							.getInstance();
					if (eventManager.internalNetworkSubscribers
							.contains(this)) {
						eventManager.internalNetworkSubscribers
								.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * True only when every item's syncDone is "true", returning false at the first unmarked one.
	 * An empty list gives false because the loop never runs.
	 */
	public final boolean allItemsMarked() {
		boolean allItemsMarked = false;
		for (int i = 0; i < checksumItems.size(); i++) {
			String markedDone = checksumItems.get(i).syncDone;
			if (markedDone != null && markedDone.equals("true")) {
				allItemsMarked = true;
			} else {
				allItemsMarked = false;
				return allItemsMarked;
			}
		}
		return allItemsMarked;
	}

	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	/**
	 * Marks the finished forum and, if it was the last, unsubscribes and fires worker success. An
	 * exception re-fires the event as an internal failure for the same service.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkservice) {
		try {
			if (networkservice.getServiceName() != null
					&& networkservice
							.getServiceName()
							.equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL)) {
				if (checksumItems != null && checksumItems.size() > 0) {
					markChecksumDone(networkservice);
					if (allItemsMarked()) {
						SyncEventManager eventManager = SyncEventManager
								.getInstance();
						if (eventManager.internalNetworkSubscribers
								.contains(this)) {
							eventManager.internalNetworkSubscribers
									.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else {
						printLog.logValue(
								"course sync detail sync ",
								"else network succeed forum dis checksum");
					}
				}
			}
		} catch (Exception exception) {
			networkFailedMessage = networkservice.getServiceName()
					+ networkservice.getServiceURL();
			exceptionMessage = exception;
			SyncEventManager.getInstance().fireInternalNetworkFailed(
					networkservice);
		}
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				syncForumList();
			} else {
				// With null or empty input parameters the worker succeeds without sending a
				// request.
				if (getInputParameters() == null
						|| getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
					SyncEventManager.getInstance().fireWorkerSucceed(this);
					return;
				}
				// A reply is kept in response and announced as network success; a null reply
				// unsubscribes and fires network failure.
				response = getResponseFromServer("POST");
				if (response == null) {
					SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception exception) {
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkservice) {
		if (networkservice.getServiceName() != null
				&& networkservice
						.getServiceName()
						.equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL)) {
			// Only detail-sync services are queued onto the pool; start events for other services
			// are ignored here.
			SyncQueueManager.getInstance().submitToPool(networkservice);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
