/*
 * Fetches the SCORM items for the user's enrolled courses, starts one detail request per item, and
 * reports the whole worker done once every item has answered. run() is called in two phases: first
 * it sends the request built by createRequestParams and keeps the reply in responseData, and a
 * later call with responseData set parses it in syncScormDetails and starts a
 * ScormModuleDetailSyncService for each item. The constructor subscribes the instance to internal
 * network events, so the detail services' results come back through internalNetworkSucceed and
 * internalNetworkFailed. Each reply marks its item in scormItems, and once allScormMarked holds,
 * the service unsubscribes and fires worker success.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.OptionItem;
import app.api.model.SyncRecord;
import app.api.model.TopicEntry;
import app.api.model.AssessmentInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScormSyncService extends SyncBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber {

	/**
	 * Raw server reply from the first run; a non-null value makes run() parse it in
	 * syncScormDetails instead of calling the server again.
	 */
	public Object responseData = null;
	/**
	 * Items parsed from responseData; an item's extra field is set to "true" once its detail
	 * request has answered, and this is the completion record that both network callbacks read and
	 * update.
	 */
	public TopicEntry[] scormItems = null;

	private final ArrayList<Object> serviceReceived = new ArrayList<Object>();

	public ScormSyncService() {
		entityClassName = ScormSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_scorm_List";
		SyncEventManager manager = SyncEventManager.getInstance();
		// Registers only once, so the same instance is not notified twice for one detail reply.
		if (!manager.internalNetworkSubscribers.contains(this)) {
			manager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * Returns true only when there is at least one item and every item's extra equals "true"; a
	 * null or empty list returns false. For example, three items with extra values true, true and
	 * null give false.
	 */
	public final boolean allScormMarked() {
		if (scormItems != null && scormItems.length > 0) {
			for (int i = 0; i < scormItems.length; i++) {
				if ((scormItems[i].extra != null) && (scormItems[i].extra.equals("true"))) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/** Parses the stored server response and starts a detail service for each SCORM item. */
	public void syncScormDetails() throws Exception {

		try {
			TopicEntry[] scormList = ResponseParser.getInstance()
					.parseTopicUserDetails((SyncRecord) responseData);
			// Stored before any detail service starts, because the callbacks match replies against
			// this array by index.
			scormItems = scormList;
			OptionItem infoDTO = new OptionItem();
			if (scormList != null && scormList.length > 0) {
				int totalSurvey = scormList.length;
				if (totalSurvey > 0) {

					int entityId;
					int courseId, topicId;
					for (int j = 0; j < totalSurvey; j++) {

						// Exposes 1-based progress through the list, so the third item sets it to
						// 3.
						ApplicationUtil.currentDownloadIndex = j + 1;

						entityId = scormList[j].entityId;
						courseId = scormList[j].courseId;
						topicId = scormList[j].topicId;
						infoDTO.name = String.valueOf(courseId);
						infoDTO.code = String.valueOf(topicId);
						printLog.logValue("scorm list",
								"data check survey list value in response is--> "
										+ entityId);

						// For an entityId of -1 no detail request is made; the service
						// unsubscribes, reports the worker as succeeded, and the loop moves on to
						// the next item.
						if (entityId == -1) {
							printLog.logValue("scorm list",
									"survey list not exist on server for entityId===> "
											+ entityId);
							SyncEventManager syncManager = SyncEventManager
									.getInstance();
							if (syncManager.internalNetworkSubscribers
									.contains(this))
								syncManager.internalNetworkSubscribers
										.remove(this);
							syncManager.fireWorkerSucceed(this);
						} else {

							try {
								INetworkService service = SyncManager
										.getInstance().createService(
												ScormModuleDetailSyncService.class);
								if (service != null) {
									service.setEntityID(String
											.valueOf(entityId));
									service.setCourseID(String
											.valueOf(courseId));
									service.setEntityDTO(infoDTO);
									service.setContext(getContext());
									service.setInput();
								}
								// The start event is fired whether or not createService returned a
								// service; startInternalNetworkHit receives it and submits detail
								// services to the pool.
								SyncEventManager.getInstance()
										.fireStartInternalNetworkService(
												(service));

							} catch (Exception e) {

								// Records the failure text and rethrows, so run() reports a
								// network failure.
								exceptionMessage = e;
								networkFailedMessage = (serviceName)
										+ serviceURL;
								throw e;

							}

						}
					}
				} else {
					printLog.logValue("assigment list",
							"data check survey list is blank this course does not have survey");
				}

			} else {

				printLog.logValue("assignment list",
						"data check course list is blank for survey");
				// A null or empty list leaves nothing to wait for, so the worker succeeds straight
				// away.
				SyncEventManager.getInstance().fireWorkerSucceed(this);

			}

		} catch (Exception e) {
			// Any failure here, including a parse error, is rethrown to run(), which fires the
			// network-failed event.
			networkFailedMessage = (serviceName) + serviceURL;
			throw e;

		}

	}

	/**
	 * Finds the first item whose entityId, as a string, equals the service's entity id, marks it
	 * received by setting extra to "true", and returns its index. Returns -1 when nothing matches
	 * or scormItems is null. With duplicate ids, only the first occurrence is ever marked.
	 */
	public final int markServiceReceived(INetworkService service) {

		int index = -1;
		if (scormItems != null) {
			for (int i = 0; i < scormItems.length; i++) {

				TopicEntry scormItem = scormItems[i];
				if (service.getEntityId().equals(scormItem.entityId.toString())) {

					scormItems[i].extra = "true";
					index = i;
					break;
				}
			}

		}

		return index;
	}

	@Override
	public void createRequestParams() {
		JSONObject requestData = null;
		// When checkApplicationDifferenceKey returns 3, requestData stays null and no input
		// parameters are set here.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
			requestData = new JSONObject();

			CoursesEntity coursesEntity = new CoursesEntity(context);
			ArrayList<ArrayList<String>> groupItems = coursesEntity
					.getCourseAsPerEnrollment();
			// Builds entries of the form courseId,scormId,timemodified joined by "|||"; a course
			// without SCORM rows sends courseId,0,0. For example, course 5 with rows (11, 1600)
			// and (12, 1700), plus course 7 with none, gives "5,11,1600|||5,12,1700|||7,0,0" once
			// the trailing separator is cut.
			String dataString = "";

			String query = "";
			if (groupItems != null && !groupItems.isEmpty()) {
				for (int i = 0; i < groupItems.size(); i++) {
					ArrayList<String> course = groupItems.get(i);
					String courseId = course.get(0);

					query = "Select id,timemodified,topicid from scorm where course="
							+ courseId;

					ArrayList<ArrayList<String>> activities = ApplicationUtil
							.getInstance().selectListFromQuery(query, context);

					if (activities == null || activities.size() <= 0) {
						dataString += courseId + "," + 0 + "," + 0
								+ "|||";
						printLog.logValue("course content sync ",
								"assignment list this course does not have topic so dataString===> "
										+ dataString);

					} else {
						for (int j = 0; j < activities.size(); j++) {
							ArrayList<String> activity = activities.get(j);
							String activityID = activity.get(0);
							String activityTimemodified = activity.get(1);
							dataString += (courseId + ",");

							dataString += activityID + ",";

							dataString += activityTimemodified;
							dataString += "|||";

							printLog.logValue(
									"course content sync ",
									"assignment list  inside activites dataString is===> "
											+ dataString);
						}

					}

				}

				String finalDataString = dataString;

				// Drops the final "|||"; the length check keeps substring from failing on a string
				// of three characters or fewer.
				if (dataString.length() > 3) {
					dataString = dataString.substring(0, dataString.length() - 3);
					finalDataString = dataString;
				}

				try {
					requestData.put("scorm", finalDataString);
				} catch (JSONException e) {
					ApplicationUtil.loggerInfo(e);
				}

			}

		}

		// requestData holds a key only when at least one enrolled course was found, so an empty
		// course list also leaves no input parameters set here.
		if (requestData != null && requestData.length() > 0) {

			StringBuilder builder = new StringBuilder();
			// inputData carries the request fields; serviceURL holds the same values in query form
			// and is used in the log line and in the success and failure messages.
			HashMap<String, String> inputData = new HashMap<String, String>();
			inputData.put("wsfunction", "local_melimucourse_get_scorm_List");
			inputData.put("data", requestData.toString());
			inputData
					.put("timestamp",
							lgnDTO.elapsed
									+ "");
			inputData.put("localdevicetoken",
					lgnDTO.notes);
			inputData.put("wsmelimuserviceversion",
					"v2");
			builder.append(ApplicationConstantBase.SERVICE_URL).append(
					"/webservice/rest/server.php?wstoken=");
			builder.append(ApplicationUtil.accessToken)
					.append("&moodlewsrestformat=json&wsfunction=")
					.append("local_melimucourse_get_scorm_List").append("&data=");
			builder.append(requestData.toString())
					.append("&localdevicetoken=")
					.append(lgnDTO.notes)
					.append("&timestamp=")
					.append(lgnDTO.elapsed)
					.append("&wsmelimuserviceversion=")
					.append("v2");

			serviceURL = builder.toString();
			printLog.logValue("topic list detail",
					" topic list detail data check list U--> " + serviceURL);
			setInputParameters(inputData);

		}

	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		// Only SCORM_LIST_DETAIL services are queued; other internal events that reach this
		// subscriber are ignored.
		if ((service.getServiceName() != null)
				&& (service.getServiceName()
						.equals(ApplicationConstantBase.SCORM_LIST_DETAIL))) {
			SyncQueueManager.getInstance().submitToPool(service);
		}
	}

	/**
	 * synchronized so that concurrent detail replies update scormItems and check for completion
	 * one at a time.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {

		try {
			MLog.info("iService === " + service);
			if ((service.getServiceName() != null)
					&& (service.getServiceName()
							.equals(ApplicationConstantBase.SCORM_LIST_DETAIL))) {

				// The detail response is an AssessmentInfo array, and only its first element is
				// used.
				AssessmentInfo[] scormEntity = (AssessmentInfo[]) service
						.getServiceResponse();
				if (scormItems != null && scormItems.length > 0) {
					/**
					 * mark that the notification has been received including
					 * the entity
					 */
					int index = markServiceReceived(service);
					if (index > -1) {

						int timemodified = scormItems[index].timeModified;
						int topicEntityId = scormItems[index].entityId;
						int topicId = scormItems[index].topicId;
						String topicName = scormItems[index].topicName;
						int scormEntityId  = scormItems[index].entityId;
						int scormVisible = scormItems[index].visible;

						ApplicationUtil.checkApplicationPackage(context);
						// The record is saved only when the first id is not -1 and equals the
						// item's entityId; any other reply still counts as received.
						if (scormEntity != null
								&& scormEntity[0].id.intValue() != -1
								&& scormEntity[0].id.intValue() == topicEntityId) {

							DBAdapter.getInstance2(context).saveScorm(
									scormEntity[0], topicId,
									scormEntityId,scormVisible,context);
							// The success message carries the item's timeModified value.
							workerSuccessMessage = ((ApplicationConstantBase.SCORM_LIST)+" "+timemodified);
							
						}

					} else if (index == -1) {
						MLog.warn("assignment list response detail received index is -1 so marking it failed");
						SyncEventManager syncManager = SyncEventManager
								.getInstance();
						if (syncManager.internalNetworkSubscribers
								.contains(this))
							syncManager.internalNetworkSubscribers
									.remove(this);
						syncManager.fireWorkerFailed(this);
					}

					boolean isDetailReceivedFully = allScormMarked();
					if (isDetailReceivedFully ) {
						SyncEventManager syncManager = SyncEventManager
								.getInstance();
						if (syncManager.internalNetworkSubscribers
								.contains(this))
							syncManager.internalNetworkSubscribers
									.remove(this);
						syncManager.fireWorkerSucceed(this);
					} else {

						printLog.logValue(
								"course sync detail sync ",
								"else network succeed assignment sync");

					}

				}
			}
		} catch (Exception e) {

			// An exception while handling a reply re-fires the service as an internal network
			// failure.
			networkFailedMessage = (service.getServiceName())
					+ service.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(service);

		}

	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		try {
			if ((service.getServiceName() != null)
					&& (service.getServiceName()
							.equals(ApplicationConstantBase.SCORM_LIST_DETAIL))) {
				networkFailedMessage = (service.getServiceName())
						+ service.getServiceURL();
				// A failed detail request still marks its item, so one failure does not block
				// completion; the worker reports success once every item is marked.
				markServiceReceived(service);
				if (allScormMarked()) {
					SyncEventManager syncManager = SyncEventManager
							.getInstance();
					if (syncManager.internalNetworkSubscribers
							.contains(this))
						syncManager.internalNetworkSubscribers
								.remove(this);
					syncManager.fireWorkerSucceed(this);

				}

			}

		}
	
		catch (Exception e) {

			networkFailedMessage = (service.getServiceName())
					+ service.getServiceURL();
			// An error inside the failure handling fails the worker itself.
			SyncEventManager.getInstance().fireWorkerFailed(this);

		}

	}

	@Override
	public void run() {
		try {
			/** in case we already have response from server */
			if (responseData != null) {
				syncScormDetails();
			} else if (getInputParameters() != null && !getInputParameters().equals("")) {
				/** request the list from the server */
				if ((responseData = getResponseFromServer()) == null) {
					// A null reply fails the network step; a non-null reply is kept in
					// responseData so that a later run() parses it.
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = (serviceName) + "==" + serviceURL;
					/**
					 * mark service success
					 */
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				/**
				 * no input to send, so mark that worker was successful
				 */
				networkSuccessMessage = (serviceName) + "==" + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}

		} catch (Exception e) {
			// Exceptions from either phase, including those rethrown by syncScormDetails, are
			// reported as network failures.
			exceptionMessage = e;
			networkFailedMessage = (serviceName) + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);

		}
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void updateFileProgress(INetworkService iNetworkService,
			boolean success) {
		
	}
	
	
	
}
