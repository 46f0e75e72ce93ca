/*
 * Syncs survey (questionnaire) data for the current user in two passes driven by the
 * serverResponse field. createRequestParams lists every enrolled course plus the site course "1",
 * each with the surveys stored locally and their modified times. Run fetches the server's answer
 * while serverResponse is null; a later run with it set calls processSurveyList, which starts one
 * module-lock service and one detail service per returned item. The detail results come back
 * through internalNetworkSucceed and internalNetworkFailed, which save surveys and images through
 * saveSurvey and mark items in surveyItems. Once every item is marked, the worker unsubscribes and
 * fires worker succeeded.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.SiteSurveyActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.CategoryQuizStatus;
import app.api.model.SyncRecord;
import app.api.model.RecordListResponse;
import app.api.model.SurveyInfo;
import app.action.ActivitySaver;
import app.action.ActivityDispatcher;
import app.notification.NotificationEntity2;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as the worker submitted for the survey list request and as the subscriber that
 * receives the results of the child services it starts.
 */
public class SurveySyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Parsed from serverResponse in processSurveyList; markSurveySucceeded sets an item's
	 * succeeded flag to "true", and allSurveysSucceeded reads those flags to decide when the
	 * worker is done.
	 */
	public ArrayList<CategoryQuizStatus> surveyItems = null;
	/**
	 * Handed to the module-lock service as its received count; nothing in this class assigns it,
	 * so it stays 0 unless set from outside.
	 */
	public long lockingModuleId = 0;
	/**
	 * Null means the list has not been fetched yet; run uses this to choose between calling the
	 * server and processing the response, which is cast to SyncRecord.
	 */
	public Object serverResponse = null;

	/**
	 * Subscribes itself for internal network callbacks; the contains check keeps a second
	 * registration from delivering every callback twice.
	 */
	public SurveySyncService() {
		super();
		entityClassName = SurveySyncService.class.getSimpleName();
		// Used as the prefix of networkFailedMessage in every failure path, and matches the
		// wsfunction sent in createRequestParams.
		serviceName = "local_melimucourse_get_survey_List";
		SyncEventManager eventManager = SyncEventManager.getInstance();
		if (!eventManager.internalNetworkSubscribers.contains(this)) {
			eventManager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * Turns the fetched response into surveyItems, then starts the child services whose
	 * completions drive internalNetworkSucceed; any exception gets a failure message and is
	 * rethrown so that run reports a network failure.
	 */
	public void processSurveyList() throws Exception {
		try {
			CategoryQuizStatus surveyObject = null;
			surveyItems = ResponseParser.getInstance().parseSurveyListChecksums(
					(SyncRecord) serverResponse);
			// An empty or unparsable list finishes the worker at once as succeeded, with no child
			// services started.
			if (surveyItems == null || surveyItems.isEmpty()) {
				printLog.logValue("survey list",
						"data check course list is blank for survey");
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else if (surveyItems == null || surveyItems.isEmpty()) {
				printLog.logValue("survey list",
						"data check survey list is blank this course does not have survey");
			} else {
				// The item count is published as the total for the whole sync run.
				ApplicationUtil.totalDataSize = surveyItems.size();
				try {
					String entityId = surveyItems.get(0).entityId;
					// The lock service gets module type "questionnaire", which is the type
					// startInternalNetworkHit accepts for locking-condition services, so this
					// service is submitted to the pool.
					IModuleLockNetworkService localPageNetworkService = (IModuleLockNetworkService) SyncManager
							.getInstance().createService(
									ModuleLockSyncService.class);
					if (localPageNetworkService != null) {
						localPageNetworkService.setContext(getContext());
						localPageNetworkService
								.setModuleType("questionnaire");
						localPageNetworkService
								.setModuleName("questionnaire");
						localPageNetworkService.setEntityList(surveyItems);
						localPageNetworkService.setReceivedCount(lockingModuleId);
						localPageNetworkService.setTotalRecords(1L);
						localPageNetworkService.setInput();
					}
					SyncEventManager.getInstance().fireStartInternalNetworkService(
									localPageNetworkService);
				} catch (Exception e) {
					exceptionMessage = e;
					networkFailedMessage = serviceName + serviceURL;
					throw e;
				}
				// One pass per returned item; entity id "-1" is the marker for no survey on the
				// server and ends the worker as succeeded, and any other id starts a detail fetch.
				for (int j = 0; j < surveyItems.size(); j++) {
					surveyObject = surveyItems.get(j);
					String entityIdName = surveyObject.entityId;
					printLog.logValue("survey list","data check survey list value in response is--> "+ entityIdName);
					if(entityIdName !=null && entityIdName.equals("-1")){
						SyncEventManager eventManager = SyncEventManager
								.getInstance();
						if (eventManager.internalNetworkSubscribers
								.contains(this)) {
							eventManager.internalNetworkSubscribers
									.remove(this);
						}
						printLog.logValue("survey list","survey list not exist on server for entityId===> "+entityIdName);
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else{
						// Each detail service carries the item's entity id, which
						// markSurveySucceeded later matches to find this item again when the
						// service reports back.
						try {
							INetworkService localPageNetworkService = SyncManager
									.getInstance().createService(
											SurveyDetailSyncService.class);
							if (localPageNetworkService != null) {
								localPageNetworkService.setEntityID(entityIdName);
								localPageNetworkService.setContext(getContext());
								localPageNetworkService.setInput();
							}
							SyncEventManager.getInstance()
									.fireStartInternalNetworkService(
											localPageNetworkService);
						} catch (Exception e) {
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
							throw e;
						}
					}
				}
			}
		} catch (Exception e) {
			// Only records the failure message; the exception still propagates to run, which fires
			// network failed.
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	/**
	 * Upserts the survey row keyed by questionnaire_survey_id, dispatches an added or updated
	 * activity, upserts the survey_user row for the current user, then registers the survey's
	 * images in sync_image for download. Synchronized because detail callbacks can arrive from
	 * pool threads.
	 */
	public synchronized void saveSurvey(SurveyInfo SurveyInfoValue,
			String modifiedTime, String courseServerId, String visibleValue)
			throws Exception {
		printLog.logValue("course content sync ",
				"survey saved called courseId is---> " + courseServerId);
		ContentValues values = new ContentValues();
		values.put("course_server_id", courseServerId);
		values.put("survey_name", SurveyInfoValue.getSurveyName());
		values.put("survey_intro", SurveyInfoValue.getSurveyIntro());
		values.put("start_time", SurveyInfoValue.getStartTime());
		values.put("closed_time", SurveyInfoValue.getClosedTime());
		values.put("response_type", SurveyInfoValue.getResponseType());
		values.put("course_module_id", SurveyInfoValue.getCourseModuleId());
		values.put("survey_update_time", SurveyInfoValue.getSurveyUpdateTime());
		values.put("survey_type", SurveyInfoValue.getSurveyType());
		values.put("search_index", SurveyInfoValue.getSearchIndex());
		values.put("modified_time", modifiedTime);
		values.put("visible", visibleValue);
		values.put("questionnaire_survey_id",
				SurveyInfoValue.getQuestionnaireSurveyId());
		values.put("user_id", ApplicationUtil.userId);
		// Existence lookup by survey id picks between update (row present) and insert (no row).
		ArrayList<ArrayList<String>> surveyItemsExist = applicationUtil
				.uploadListFromDB("survey", new String[] { "questionnaire_survey_id" },
						"questionnaire_survey_id="
								+ sqlLiteral(SurveyInfoValue.getQuestionnaireSurveyId()),
						context);

		if (surveyItemsExist != null && !surveyItemsExist.isEmpty()) {
			printLog.logValue("course content sync ",
					"survey list in database is called--->"
							+ surveyItemsExist.size());
			SurveyInfoValue.setCourseServerId(courseServerId);
			SurveyInfoValue.setModifiedTime(modifiedTime);
			NotificationEntity2 notificationEnMessage;
			ActivitySaver eventManager = ActivitySaver.getInstance();

			// A null course id or "1" is treated as a site-level survey; "1" is the site course id
			// appended to the request in createRequestParams.
			if (courseServerId == null || courseServerId.equalsIgnoreCase("1")) {
				notificationEnMessage = eventManager
						.createActivity(SiteSurveyActivity.class);
				notificationEnMessage.setShowAsSummary(1);
				notificationEnMessage.setShowAsNotification(0);
				notificationEnMessage.setType("SiteSurveyUpdationActivity");

			} else {
				notificationEnMessage = eventManager
						.createActivity(SurveyActivity.class);
				notificationEnMessage.setShowAsSummary(1);
				notificationEnMessage.setShowAsNotification(0);
				notificationEnMessage.setType("SurveyUpdationActivity");
			}
			// In this update branch the activity is dispatched before the row is updated, while
			// the insert branch saves the row before dispatching.
			notificationEnMessage.inputData(SurveyInfoValue, context);
			ActivityDispatcher.getInstance().dispatchActivity(
					notificationEnMessage);
			// The where clause already holds escaped literals, so no selection arguments are
			// passed.
			applicationUtil.updateDataInDB("survey", values,
					context,
					"questionnaire_survey_id="
							+ sqlLiteral(SurveyInfoValue.getQuestionnaireSurveyId()),
					null);

		} else {
			printLog.logValue("course content sync ",
					"survey finder befor saveing");
			applicationUtil.saveCourseInDB("survey", null, values, context);
			SurveyInfoValue.setCourseServerId(courseServerId);
			SurveyInfoValue.setModifiedTime(modifiedTime);
			NotificationEntity2 notificationEnMessage;
			ActivitySaver eventManager = ActivitySaver.getInstance();

			if (courseServerId == null || courseServerId.equalsIgnoreCase("1")) {
				notificationEnMessage = eventManager
						.createActivity(SiteSurveyActivity.class);
				notificationEnMessage.setType("SiteSurveyAddedActivity");
			} else {
				notificationEnMessage = eventManager
						.createActivity(SurveyActivity.class);
				notificationEnMessage.setType("SurveyAddedActivity");
			}
			notificationEnMessage.inputData(SurveyInfoValue, context);
			notificationEnMessage.setShowAsNotification(0);
			notificationEnMessage.setShowAsSummary(1);
			ActivityDispatcher.getInstance().dispatchActivity(
					notificationEnMessage);
		}
		// TO CHECK THAT WHETHER USER ALREADY EXISTS IN LOCAL DATABASE
		ContentValues surveyUserValues = new ContentValues();
		surveyUserValues.put("user_id", ApplicationUtil.userId);
		surveyUserValues.put("questionnaire_survey_id",
				SurveyInfoValue.getQuestionnaireSurveyId());
		ArrayList<ArrayList<String>> surveyUserItemsExist = applicationUtil
				.uploadListFromDB("survey_user", new String[] { "questionnaire_survey_id" },
						"questionnaire_survey_id="
								+ sqlLiteral(SurveyInfoValue.getQuestionnaireSurveyId())
								+ " AND user_id=" + sqlLiteral(ApplicationUtil.userId),
						context);
		if (surveyUserItemsExist != null && !surveyUserItemsExist.isEmpty()) {
			printLog.logValue("course content sync ",
					"survey list in database is called--->"
							+ surveyItemsExist.size());
			applicationUtil.updateDataInDB("survey_user", surveyUserValues,
					context,
					"questionnaire_survey_id="
							+ sqlLiteral(SurveyInfoValue.getQuestionnaireSurveyId())
							+ " AND user_id=" + sqlLiteral(ApplicationUtil.userId),
					null);

		} else {
			printLog.logValue("course content sync ",
					"survey finder befor saveing");
			applicationUtil.saveCourseInDB("survey_user", null, surveyUserValues,
					context);
		}
		// TO CHECK THAT WHETHER USER ALREADY EXISTS IN LOCAL DATABASE END

		String SurveyImages = SurveyInfoValue.getImageUrls();
		String SurveyNames = SurveyInfoValue.getImageNames();
		// register the survey images in the sync_image table for download
		if (SurveyImages != null && !SurveyImages.equals("")
				&& !SurveyNames.equals("") && !SurveyNames.equals("")) {

			// One-slot defaults cover the case of a single URL without separators.
			String s[] = new String[1];
			String n[] = new String[1];
			// For example "a/x.png|||a/y.png" yields two URLs, and the names string is split the
			// same way so that index i pairs a URL with its name.
			if (SurveyImages.contains("|||")) {
				s = new String[SurveyImages.split("\\|\\|\\|").length];
				printLog.logValue("course content sync ",
						"survey list image contain pipe is in if---->"
								+ SurveyImages);
				s = SurveyImages.split("\\|\\|\\|");
				if (!SurveyNames.equals("")) {
					n = new String[SurveyNames.split("\\|\\|\\|").length];
					n = SurveyNames.split("\\|\\|\\|");
				}
			} else {
				printLog.logValue("course content sync ",
						"survey list  image not contain pipe is in else---->"
								+ SurveyImages);
				// If the names string is empty, n[0] stays null and that null is later written as
				// total_size.
				s[0] = SurveyImages;
				if (!SurveyNames.equals("")) {
					n[0] = SurveyNames;

				}
			}
			printLog.logValue("course content sync ",
					"survey Image array size " + s.length);
			for (int i = 0; i < s.length; i++) {
				// Takes everything after the last '/', so "a/b/my%20pic.png" gives "my%20pic.png",
				// which is decoded to "my pic.png" for the local path and the file_name column.
				String fileName = s[i].substring(s[i].lastIndexOf('/') + 1,
						s[i].length());
				String file_type = "image";
				// Relative path /FOLDER_NAME/content/image/<decoded name>; it is stored as is, and
				// DBAdapter.basePath is prefixed only when the file is checked after insert.
				String local_url = java.io.File.separator
						+ ApplicationConstant.FOLDER_NAME + java.io.File.separator
						+ "content" + java.io.File.separator + "image"
						+ java.io.File.separator
						+ URLDecoder.decode(fileName, "UTF-8");
				printLog.logValue("course content sync ",
						"first image is----> " + s[i]);
				// Entries that are empty or a single character after trimming are skipped.
				if (s[i].trim().length() > 1) {
					// The URL with "?forcedownload=1" is the key for sync_image rows; the lookup
					// and the status update after insert both use this exact string.
					String methodUrl = s[i] + "?forcedownload=1";
					String imageSize = "";
					// The names list may be shorter than the URL list; a missing name leaves
					// total_size as an empty string.
					if(i < n.length){
						imageSize = n[i];
					}
					// Rows come back positionally: column 0 is read as the row id and column 2 as
					// the local path, so this depends on the sync_image column order.
					ArrayList<ArrayList<String>> imageList = applicationUtil
							.uploadListFromDB1("sync_image", null,
									"method = " + sqlLiteral(methodUrl), context);
					if (imageList != null && !imageList.isEmpty()) {
						for (int j = 0; j < imageList.size(); j++) {
							ArrayList<String> itemList = imageList.get(j);
							String localURL = itemList.get(2);
							String localImageId = itemList.get(0);
							printLog.logValue("course content sync ",
									"checksum local image url is--->  " + localURL);
							File file = new File(localURL);
							printLog.logValue("course content sync ",
									"checksum local image url exist--->"
											+ file.exists());
							// A file already on disk marks the row as downloaded (status 1) and
							// tags it as a survey image; otherwise the row is left for the
							// downloader.
							if (file.exists()) {
								printLog.logValue("course content sync ",
										"checksum topic images are not changed checksum matched---> id is--> "
												+ localImageId);
								ContentValues surveyImgValues = new ContentValues();
								surveyImgValues.put("status", 1);
								surveyImgValues.put("image_type", "survey");
								applicationUtil.updateDataInDB(
										"sync_image", surveyImgValues,
										context, "id=" + sqlLiteral(localImageId),
										null);
							} else {
								printLog.logValue("course content sync ",
										"checksum image is not downloaded yet");
							}
						}
						printLog.logValue("course content sync ",
								"record exist no action");
					} else {
						printLog.logValue(
								"course content sync ",
								"record not exist save in lcoal database");
						// New rows start as pending downloads: status "0", is_upload "D", topic 0,
						// stamped with the current Unix time.
						ContentValues syncImageValues = new ContentValues();
						syncImageValues.put("method", methodUrl);
						syncImageValues.put("local_url", local_url);
						syncImageValues.put("is_upload", "D");
						syncImageValues.put("status", "0");
						syncImageValues.put("file_type", file_type);
						syncImageValues.put("time_stamp",
								Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
						syncImageValues.put("file_name",
								URLDecoder.decode(fileName, "UTF-8"));
						syncImageValues.put("course_id", courseServerId);
						syncImageValues.put("topic_id", 0);
						syncImageValues.put("image_type", "survey");
						syncImageValues.put("survey_question_id",
								SurveyInfoValue.getQuestionnaireSurveyId());
						syncImageValues.put("total_size", imageSize);
						applicationUtil.saveCourseInDB("sync_image", null,
								syncImageValues, context);

						// If the file was already downloaded by an earlier sync, the new row is
						// immediately marked status 1, located by its method URL.
						File file = new File(DBAdapter.basePath + local_url);
						printLog.logValue("course content sync ",
								"checksum local image url exist--->"
										+ file.exists());
						if (file.exists()) {
							printLog.logValue("course content sync ",
									"checksum assignment images are not changed checksum matched---> method is--> "
											+ methodUrl);
							ContentValues surveyImgValues = new ContentValues();
							surveyImgValues.put("status", 1);
							surveyImgValues.put("image_type", "survey");
							applicationUtil.updateDataInDB(
									"sync_image", surveyImgValues,
									context, "method=" + sqlLiteral(methodUrl),
									null);
						} else {
							printLog.logValue("course content sync ",
									"checksum image is not downloaded yet");
						}
					}
				}	
			}
		} else {
			printLog.logValue("course content sync ",
					"survey list image is null----->");
		}
		
	}

	@Override
	public void createRequestParams() {
		String courseId = "";
		String surveyModifiedTime = "";
		String surveyId = "";
		ArrayList<String> surveyIds = new ArrayList<String>();
		String query = "";
		// With this package and BUILD_CONFIG 1, only courses whose is_sync is not '0' are
		// included.
		if (ApplicationUtil.checkApplicationPackage(context)
				&& ApplicationConstantBase.BUILD_CONFIG == 1) {
			query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"
					+ ApplicationUtil.userId + "' and c.is_sync != '0'";
		} else {
			query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"
					+ ApplicationUtil.userId + "'";
		}

		printLog.logValue("survey list",
					"get survey courses query for course id is---->" + query);
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		ArrayList<String> courseIds = new ArrayList<String>();
		if (courseList != null && !courseList.isEmpty()) {
			for (int i = 0; i < courseList.size(); i++) {
				courseIds.add(courseList.get(i).get(0));
			}
		}
		// for site survey
		courseIds.add("1");
		
		// The list always holds at least the site id "1", so data ends up non-empty and the
		// request parameters are always set.
		printLog.logValue("survey list","data check survey list values-----> "+ courseIds);
		
		String data;
		if (!courseIds.isEmpty()) {
			data = "";
			for (int j = 0; j < courseIds.size(); j++) {

				courseId = courseIds.get(j);
				printLog.logValue("survey list","data check survey list courseID is--->  "+ courseId);
				// Both columns are passed as one comma-joined string; get(0) is the survey id and
				// get(1) the modified time.
				ArrayList<ArrayList<String>> surveyList = ApplicationUtil.getInstance()
						.uploadListFromDB("survey", new String[] { "questionnaire_survey_id, modified_time" },
								"course_server_id =" + sqlLiteral(courseId), context);
				if (surveyList != null && !surveyList.isEmpty()) {
					printLog.logValue("survey list","data check survey list is not blank");
					for (int i = 0; i < surveyList.size(); i++) {
						ArrayList<String> item = surveyList.get(i);
						surveyId = item.get(0);
						surveyModifiedTime = item.get(1);
						surveyIds.add(surveyId);
						printLog.logValue("survey list","data check survey list for survey entityModuleId is--> "+ surveyId + " entityModuleTime---> "+ surveyModifiedTime);
						// For course 5 with survey 12 modified at 1000 and a site with no surveys,
						// data builds up as "5,12,1000|||1,0,0|||"; a course with no surveys is
						// sent as survey 0, time 0.
						data = data + courseId + "," + surveyId + "," + surveyModifiedTime + "|||";
					}
				}else{
					printLog.logValue("survey list","data check survey list for survey there are no survey in this course");
					data = data + courseId + ",0,0|||";
				}
			}
			// drop the trailing separator
			if (data != null && data.length() > 3) {
				// Drops the final three-character "|||", giving "5,12,1000|||1,0,0" in the example
				// above.
				data = data.substring(0, data.length() - 3);
			}
		} else {
			data = "";
		}

		if (data != null && !data.isEmpty()) {
			printLog.logValue("Survey list detail",
					"data check Survey list is--> " + data);
			// The same data goes into the input parameters and into serviceURL; serviceURL is also
			// the suffix of every failure message in this class.
			HashMap<String, String> inputParameters = new HashMap<String, String>();
			StringBuilder sbUpdateArtifact;
			inputParameters.put("wsfunction", "local_melimucourse_get_survey_List");
			inputParameters.put("data", data);
			inputParameters.put("localdevicetoken", lgnDTO.notes);
			inputParameters.put("timestamp", lgnDTO.elapsed + "");
			sbUpdateArtifact = new StringBuilder();
			sbUpdateArtifact.append(ApplicationConstantBase.SERVICE_URL);
			sbUpdateArtifact.append("/webservice/rest/server.php?wstoken=");
			sbUpdateArtifact.append(ApplicationUtil.accessToken);
			sbUpdateArtifact.append("&moodlewsrestformat=json&wsfunction=");
			sbUpdateArtifact.append("local_melimucourse_get_survey_List");
			sbUpdateArtifact.append("&data=");
			sbUpdateArtifact.append(data);
			sbUpdateArtifact.append("&localdevicetoken=");
			sbUpdateArtifact.append(lgnDTO.notes);
			sbUpdateArtifact.append("&timestamp=");
			sbUpdateArtifact.append(lgnDTO.elapsed);
			serviceURL = sbUpdateArtifact.toString();
			setInputParameters(inputParameters);
		}
	}

	/**
	 * Quotes a value for a where clause: String.valueOf turns null into the text null, and
	 * sqlEscapeString wraps it in single quotes and doubles inner quotes, so O'Brien becomes
	 * 'O''Brien'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Linear search by entity id that flags only the first matching item and returns its index, or
	 * -1 when nothing matches or surveyItems is null. Failed services are flagged too, so
	 * "succeeded" means the item has reported back.
	 */
	public final int markSurveySucceeded(INetworkService localNetworkService) {
		if (surveyItems != null) {
			for (int i = 0; i < surveyItems.size(); i++) {
				CategoryQuizStatus acquiredItem = surveyItems.get(i);
				if (localNetworkService.getEntityId().equals(
						acquiredItem.entityId)) {
					surveyItems.get(i).succeeded = "true";
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Handles results of the child services. A detail result is saved only when its status and
	 * checksums agree, and its item is marked either way. A locking result with module type
	 * "survey" only records messages. Any exception is reported as an internal failure of the
	 * child service.
	 */
	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService localNetworkService) {
		try {
			CategoryQuizStatus surveyObject;
			String courseId = "";
			String moduleTime = "";
			String visible = "";
			String extraValue = "";
			String entityId = "";
			int index = -1;
			// The detail branch runs only when this worker still holds items; otherwise the result
			// is ignored.
			if (localNetworkService.getServiceName() != null
					&& localNetworkService.getServiceName().equals(
							ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {
				SurveyInfo syncTopicDetailsInfo = (SurveyInfo) localNetworkService
						.getServiceResponse();
				if (surveyItems != null && surveyItems.size() > 0) {
					index = markSurveySucceeded(localNetworkService);
					if (index > -1) {
						surveyObject = surveyItems.get(index);
						courseId = surveyObject.courseId;
						moduleTime = surveyObject.timeModified;
						visible = surveyObject.visible;
						extraValue = surveyObject.extra;
						entityId = surveyObject.entityId;
						// Saving needs status "success", a local checksum equal to the server
						// checksum, and a questionnaire id equal to the item's entity id.
						if (syncTopicDetailsInfo != null
								&& syncTopicDetailsInfo.status.trim().equals(
										"success")
								&& syncTopicDetailsInfo.localChecksum != null
								&& syncTopicDetailsInfo.localChecksum.trim().equals(
										syncTopicDetailsInfo.serverChecksum)) {
							printLog.logValue("Entity Id ", "Entity Id " + "-----> "	+ entityId);
							if (syncTopicDetailsInfo != null
									&& syncTopicDetailsInfo.status.trim()
											.equals("success")
									&& syncTopicDetailsInfo.localChecksum != null
									&& syncTopicDetailsInfo.localChecksum.trim()
											.equals(
													syncTopicDetailsInfo.serverChecksum)
									&& syncTopicDetailsInfo.questionnaireId
											.equals(entityId) ) {

								boolean isRegularSyc =ApplicationConstantBase.isRegularSyc;
								saveSurvey(syncTopicDetailsInfo, moduleTime,
										courseId, visible);
								workerSuccessMessage = "local_melimucourse_get_survey_List "
										+ moduleTime;
							}

						} else {
							printLog.logValue("Survey checksum mismatch",
									"Survey checksum save topic is not  called log message");
							printLog.logValue("survey list",
									"survey list values save course is not  called ");
							workerSuccessMessage = "local_melimucourse_get_survey_List "
									+ moduleTime
									+ "Survey checksum save topic is not  called log message";
						}
						// After the last outstanding item reports back, the worker unsubscribes
						// before firing succeeded, so no further callbacks reach it.
						if (this.allSurveysSucceeded()) {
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
							printLog.logValue("course sync detail sync ", "else network succeed");
						}
					} else if (index == -1) {
						MLog.warn("survey response detail received index is -1 so marking it failed");
						SyncEventManager eventManager = SyncEventManager
								.getInstance();
						if (eventManager.internalNetworkSubscribers
								.contains(this)) {
							eventManager.internalNetworkSubscribers
									.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerFailed(this);
					}
				}
			}
			
			if (localNetworkService.getServiceName() != null
					&& localNetworkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions")
					&& localNetworkService.getModuleType().equals("survey")) {

				IPageNetworkService localPageNetworkService = (IPageNetworkService) localNetworkService;
				RecordListResponse localCustomResponse = (RecordListResponse) localPageNetworkService
						.getServiceResponse();
				if (localCustomResponse != null) {
					if (localCustomResponse.code.trim().equals("success")
							&& localCustomResponse.title != null
							&& localCustomResponse.title.trim().equals(
									localCustomResponse.extra)) {
						printLog.logValue("Entity Id ", "Entity Id " + "-----> "	+ this.entityId);
						workerSuccessMessage = "local_melimucourse_get_module_locking_conditions " + localCustomResponse;
					} else {
						printLog.logValue("survey list",
								"survey list values save course is not  called ");
						workerSuccessMessage = "local_melimucourse_get_survey_List ==== "
								+ localCustomResponse
								+ " Survey checksum called log message";
					}
				}
				// The first item's entity id decides this case: "-1" means the server has no
				// survey, and the worker finishes as succeeded.
				entityId = surveyItems.get(0).entityId;
				if(entityId !=null && entityId.equals("-1")){
					
					SyncEventManager eventManager = SyncEventManager.getInstance();					
							if (eventManager.internalNetworkSubscribers.contains(this)) {
								eventManager.internalNetworkSubscribers.remove(this);
							}
							SyncEventManager.getInstance().fireWorkerSucceed(this);					
				}
			}

		} catch (Exception e) {
			networkFailedMessage = localNetworkService.getServiceName()
					+ localNetworkService.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(
					localNetworkService);
		}
	}

	/**
	 * False for a null or empty list; true only when every item's flag equals "true". With three
	 * items and two flagged, it returns false at the third.
	 */
	public final boolean allSurveysSucceeded() {
		boolean isOk = false;
		CategoryQuizStatus acquiredItem = null;
		if (surveyItems == null || surveyItems.isEmpty()) {
			return isOk;
		}
		for (int i = 0; i < surveyItems.size(); i++) {
			acquiredItem = surveyItems.get(i);
			if (acquiredItem.succeeded == null
					|| !acquiredItem.succeeded.equals("true")) {
				return false;
			}
			isOk = true;
		}
		return isOk;
	}
	
	
	/**
	 * A failed detail fetch still marks its item, so the worker can finish as succeeded once every
	 * item has reported back. A failed locking service only records the message, and an exception
	 * here fails the whole worker.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService localNetworkService) {
		try {
			if (localNetworkService.getServiceName() != null && localNetworkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {
				networkFailedMessage = localNetworkService.getServiceName()	+ localNetworkService.getServiceURL();
				markSurveySucceeded(localNetworkService);
				if (this.allSurveysSucceeded()) {
					SyncEventManager eventManager = SyncEventManager.getInstance();
					if (eventManager.internalNetworkSubscribers.contains(this)) {
						eventManager.internalNetworkSubscribers.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
			
			if (localNetworkService.getServiceName() != null && localNetworkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions")
					&& localNetworkService.getModuleType().equals("survey")) {
				
				networkFailedMessage = localNetworkService.getServiceName()	+ localNetworkService.getServiceURL();
								
			}
		} catch (Exception e) {
			networkFailedMessage = localNetworkService.getServiceName()	+ localNetworkService.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);			
		}
	}

	/**
	 * Three states: a stored response is processed, missing input finishes with nothing to
	 * request, and otherwise the list is fetched and stored for a later processing run.
	 */
	@Override
	public void run() {
		try {
			if (serverResponse != null) {
				processSurveyList();
			} else if (getInputParameters() == null	|| getInputParameters().equals("")) {
				
					// Nothing to send, so the worker is finished as succeeded without a network
					// call.
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				
			} else {
				// The response is kept in serverResponse, so the next run takes the processing
				// branch; a null response is reported as a network failure.
				serverResponse = getResponseFromServer();
				if (serverResponse == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isSuccess) {
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void startInternalNetworkHit(
			INetworkService localPageNetworkService) {
		if (localPageNetworkService.getServiceName() != null
				&& (localPageNetworkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)
				|| (localPageNetworkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && localPageNetworkService
				.getModuleType().equals("questionnaire")))) {
			SyncQueueManager.getInstance().submitToPool(
					localPageNetworkService);
		}
	}
}
