/*
 * Synchronises course topics in two stages. createRequestParams describes every enrolled course's
 * stored topics, and run posts that request. Once a response is held, processTopicList turns the
 * returned entity list into moduleLocking and starts one module-locking request and one
 * topic-detail request per entry. Because this object subscribes to internal network events,
 * internalNetworkSucceed and internalNetworkFailed receive those requests' results, and saveTopic
 * stores each accepted topic. The worker reports success once every moduleLocking entry has been
 * marked received, and it drops its subscription before each final succeed or failed event.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.TopicActivity;
import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.service.parse.ResponseParser;
import app.api.model.RecordListResponse;
import app.api.model.SyncRecord;
import app.action.ActivitySaver;
import app.action.ActivityDispatcher;
import app.notification.NotificationEntity2;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class TopicSyncService extends SyncBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber {

	/**
	 * Null until run fetches from the server. run fills it with the server result, and a later run
	 * with it set hands it to processTopicList, which reads it as a SyncRecord.
	 */
	public Object response = null;
	/**
	 * Topic server ids already stored locally, filled by createRequestParams. saveTopic uses it to
	 * choose between updating an existing row and inserting a new one.
	 */
	public ArrayList<String> listTopicId = new ArrayList<String>();
	/**
	 * Entries parsed from the list response, or the single "-1" marker when the list is empty.
	 * Each entry carries the detail-received flag that markDetailReceived sets and
	 * allDetailsReceived reads. It is null until processTopicList runs.
	 */
	public EntityIdArrDTOTopic[] moduleLocking = null;

	/**
	 * Constructor Sets the class type and service type
	 */
	public TopicSyncService() {
		super();
		// entityClassName and serviceName identify this worker, and serviceName is joined with
		// serviceURL in the failure messages below.
		entityClassName = TopicSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_course_topics_List";
		SyncEventManager syncEventManager = SyncEventManager.getInstance();
		// The contains check keeps a single registration, so each internal network event reaches
		// this instance once.
		if (!syncEventManager.internalNetworkSubscribers.contains(this)) {
			syncEventManager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * True only when every entry has its flag set to the exact string "true". An entry whose flag
	 * is null or any other text keeps the worker pending.
	 */
	public final boolean allDetailsReceived() {
		for (int i = 0; i < moduleLocking.length; i++) {
			if (moduleLocking[i].getDetailResponseReceived() == null
					|| !moduleLocking[i].getDetailResponseReceived()
							.equals("true")) {
				return false;
			}
		}
		// An empty array returns false. processTopicList always stores at least one entry, so
		// false here means some entry still lacks its flag.
		return moduleLocking.length > 0;
	}

	/**
	 * Parses the topic id list from the server response and starts the module
	 * locking request and the topic detail request for every topic
	 * 
	 * @throws Exception
	 */
	public void processTopicList() throws Exception {

		EntityIdArrDTOTopic[] entityIdArrDTOTopic = null;
		ResponseParser responseParser = ResponseParser.getInstance();
		// The response must be a SyncRecord whose title holds the JSON array text of topic
		// entries.
		SyncRecord syncRecord = (SyncRecord) this.response;
		try {
			String responseString = syncRecord.title;
			responseParser.logger.info("topic user topic detail list  Modified Timestamp service response is ---------> "
					+ responseString);
			Gson gson = new Gson();
			// The JSONArray constructor throws if the title is not a JSON array. The rethrow below
			// sends that to run, which fires network failed.
			if (new JSONArray(responseString).length() >= 1) {
				entityIdArrDTOTopic = gson.fromJson(responseString,
						EntityIdArrDTOTopic[].class);
				responseParser.logger.info("topic user details inside if ");
			} else {
				// no topics on the server, mark the list with entity id -1
				entityIdArrDTOTopic = new EntityIdArrDTOTopic[1];
				EntityIdArrDTOTopic topic = new EntityIdArrDTOTopic();
				topic.setEntityid("-1");
				entityIdArrDTOTopic[0] = topic;
				responseParser.logger.info("topic user details inside else "
						+ entityIdArrDTOTopic[0].getEntityid());
			}

		} catch (Exception ex) {
			throw ex;
		}
		moduleLocking = entityIdArrDTOTopic;
		// Example: a list of 4 entries sets totalDataSize to 4, and the empty-list marker sets it
		// to 1.
		ApplicationUtil.totalDataSize = entityIdArrDTOTopic.length;
		for (int i = 0; i < moduleLocking.length; i++) {
			String entityid = null;
			entityid = moduleLocking[i].getEntityid();

			try {
				// fire the event
				SyncManager manager = SyncManager.getInstance();
				// One module-locking service is created for every entry. Each one receives the
				// whole moduleLocking array, a received count of 0 and a total of 1.
				IModuleLockNetworkService service = (IModuleLockNetworkService) manager
						.createService(ModuleLockSyncService.class);

				if (service != null) {
					service.setContext(getContext());
					service.setModuleName("topic");
					service.setModuleType("topic");
					service.setEntityList(moduleLocking);
					service.setReceivedCount(0L);
					service.setTotalRecords(1L);

					// setInput runs before the service is fired, so its request is built before
					// startInternalNetworkHit queues it.
					service.setInput();
				}

				SyncEventManager.getInstance().fireStartInternalNetworkService(
						(IModuleLockNetworkService) service);
			} catch (Exception ex) {
				// A failure here is only recorded, and the loop still goes on to this entry's
				// detail request.
				exceptionMessage = ex;
				networkFailedMessage = serviceName + serviceURL;
			}
			// The "-1" marker gets no detail request. The worker unsubscribes and succeeds at
			// once, because no detail responses will arrive.
			if (entityid != null && entityid.equals("-1")) {
				printLog.logValue("topic list detail",
						"topic list not exist on server");
				SyncEventManager syncEventManager = SyncEventManager
						.getInstance();
				if (syncEventManager.internalNetworkSubscribers
						.contains(TopicSyncService.this)) {
					syncEventManager.internalNetworkSubscribers
							.remove(TopicSyncService.this);
				}
				SyncEventManager.getInstance().fireWorkerSucceed(
						TopicSyncService.this);
			}

			else {
				printLog.logValue("topic list ", "fire event for detail entityID is---> " + entityid);

				try {
					// fire the event
					SyncManager manager = SyncManager.getInstance();
					// Each detail service is keyed by the entry's id, and markDetailReceived later
					// matches the response back to this entry by that same id.
					INetworkService service = manager
							.createService(TopicDetailSyncService.class);

					if (service != null) {
						service.setEntityID(entityid);
						service.setContext(getContext());

						service.setInput();
					}
					SyncEventManager.getInstance().fireStartInternalNetworkService(
							(INetworkService) service);
				} catch (Exception ex) {
					// set exception and network failed message
					exceptionMessage = ex;
					networkFailedMessage = serviceName + serviceURL;
					// Rethrowing stops the loop, so later entries get no detail request, and run
					// then fires network failed.
					throw ex;
				}
			}
		}
	}

	/**
	 * Saves a topic in the database, records the matching wall activity and
	 * registers the topic images for download
	 * 
	 * @param topicDTO
	 * @param modifiedTimestamp
	 * @param course_id
	 * @param listTopicId
	 * @param isRegularSync
	 * @throws Exception
	 */
	public synchronized void saveTopic(TopicListDTOSerialized topicDTO,
			String modifiedTimestamp, String course_id, ArrayList<String> listTopicId, boolean isRegularSync) throws Exception {
		// Kept so every sync_image row created below is tied to this topic.
		String topic_id = topicDTO.getId();
		String topicContent = null;
		// A summary of only spaces trims to "" and is treated as blank. The topic_summury column
		// therefore always holds the encrypted form of some string, never null.
		if (topicDTO.getSummary() != null
				&& !topicDTO.getSummary().trim().equals("")) {
			topicContent = ContentCipher.encrypt(topicDTO.getSummary());
			printLog.logValue("course content sync ", "topic summary is not blank--> "
					+ topicDTO.getSummary());
		} else {

			topicContent = ContentCipher.encrypt("");
			printLog.logValue("course content sync ", "topic summary is blank or null");
		}
		printLog.logValue("course content sync ", "topic content encrypted topic summary is--> "
				+ topicDTO.getSummary()
				+ " topicContentOld is--> "
				+ topicContent);

		ContentValues inputTopicToDB = new ContentValues();
		inputTopicToDB.put("course_server_id", course_id);
		inputTopicToDB.put("topic_name",
				ApplicationUtil.updateHtmltxt(topicDTO.getName()));
		inputTopicToDB.put("topic_summury", topicContent);
		inputTopicToDB.put("sequence", topicDTO.getSequence());
		inputTopicToDB.put("visible", topicDTO.getVisible());
		inputTopicToDB.put("starttime", topicDTO.getStarttime());
		inputTopicToDB.put("endtime", topicDTO.getEndtime());
		inputTopicToDB.put("search_index", topicDTO.getSearchkeywords());
		inputTopicToDB.put("modified_time", modifiedTimestamp);

		// A topic id already stored locally updates its row, and any other id is inserted. A null
		// or empty listTopicId always leads to an insert.
		if (listTopicId != null && !listTopicId.isEmpty()
				&& listTopicId.contains(topicDTO.getId())) {

			printLog.logValue("course content sync ", "topic finder befor saving topic id is in if ---->"
					+ topicDTO.getId() + "end date is---->"  + topicDTO.getEndtime());

			// The course id and modified time are copied into the DTO so that activity.inputData
			// sees them.
			topicDTO.setCourseId(course_id);
			topicDTO.setModifiedTime(modifiedTimestamp);

			NotificationEntity2 activity = ActivitySaver.getInstance()
					.createActivity(TopicActivity.class);
			String[] columns = new String[] { "visible" };
			String whereClause = "topic_server_id="
					+ DatabaseUtils.sqlEscapeString(topicDTO.getId());

			// The old visible value has to be read before updateDataInDB overwrites the row below,
			// otherwise the visibility change could not be detected.
			ArrayList<ArrayList<String>> topic_visible = ApplicationUtil
					.getInstance().uploadListFromDB("topic", columns,
							whereClause, context);

			if (topic_visible != null && topic_visible.size() > 0) {
				String old_visible = topic_visible.get(0).get(0);
				if (activity != null
						&& !old_visible.equalsIgnoreCase(topicDTO.getVisible())) {
					if (topicDTO.getVisible().equalsIgnoreCase("0")) {
						activity.setType("HideTopicActivity");
						activity.inputData(topicDTO, context);
						activity.setEventType("topic_hidden");
						activity.setShowAsNotification(0);
						activity.setShowAsSummary(1);
						activity.isSeen(false);
					} else if (topicDTO.getVisible().equalsIgnoreCase("1")) {
						activity.setType("ShowTopicActivity");
						activity.inputData(topicDTO, context);
						activity.setEventType("topic_show");
						activity.setShowAsNotification(0);
						activity.setShowAsSummary(1);
						activity.isSeen(false);
					}
				} else {

					if (activity != null) {
						activity.setType("TopicUpdatedActivity");
						activity.inputData(topicDTO, context);
						activity.setEventType("topic_update");
						activity.setShowAsNotification(0);
						activity.setShowAsSummary(1);
						activity.isSeen(false);
					}
				}

				// An activity is dispatched only when the topic row was found in the database.
				ActivityDispatcher.getInstance().dispatchActivity(activity);

			}
			String whereClauseCourse = "topic_server_id="
					+ DatabaseUtils.sqlEscapeString(topicDTO.getId());
			ApplicationUtil.getInstance()
					.updateDataInDB("topic", inputTopicToDB, context,
							whereClauseCourse, null);

		} else {

			printLog.logValue("course content sync ", "topic finder befor saving topic id is in else---->" + topicDTO.getId() + "end date is---->" + topicDTO.getEndtime());


			// topic_server_id is put only for inserts. Updates match on it in the where clause
			// instead.
			inputTopicToDB.put("topic_server_id", topicDTO.getId());
			long topicCourseValues = ApplicationUtil.getInstance()
					.saveCourseInDB("topic", null, inputTopicToDB, context);

			printLog.logValue("course content sync ", "topic finder retrun db result " + topicCourseValues);

			// create activity
			if (isRegularSync) {
				topicDTO.setCourseId(course_id);
				topicDTO.setModifiedTime(modifiedTimestamp);

				NotificationEntity2 activity = ActivitySaver.getInstance()
						.createActivity(TopicActivity.class);
				if (activity != null) {

					activity.setType("TopicAddedActivity");
					activity.inputData(topicDTO, context);
					activity.setEventType("topic_added");
					activity.setShowAsNotification(0);
					activity.setShowAsSummary(1);
					activity.isSeen(false);
				}
				ActivityDispatcher.getInstance().dispatchActivity(activity);
			}
		}

		String topic_image_array = topicDTO.getImageString();
		String topic_sizes_arraystring = topicDTO.getSizesstring();

		// Image rows are made only when both the image list and the size list are non-empty.
		// Otherwise nothing is added to sync_image.
		if (topic_image_array != null
				&& !topic_image_array.equals("")
				&& (topic_sizes_arraystring != null && !topic_sizes_arraystring
						.equals(""))) {

			String[] topic_image_arr = new String[1];
			String[] topic_image_size = new String[1];

			// Pieces are split on the literal "|||", and each pipe is escaped because it is regex
			// alternation. Example: "u/a.png|||u/b.png" with sizes "10|||20" gives two images, of
			// sizes 10 and 20.
			if (topic_image_array.contains("|||")) {
				String[] topic_image = new String[topic_image_array.split("\\|\\|\\|").length];

				printLog.logValue("course content sync ", "topic image contain pipe is in if---->" + topic_image_array);

				topic_image_arr = topic_image_array.split("\\|\\|\\|");

				if (!(topic_sizes_arraystring.equals(""))) {
					String[] topic_sizes_array1 = new String[topic_sizes_arraystring.split("\\|\\|\\|").length];

					topic_image_size = topic_sizes_arraystring.split("\\|\\|\\|");
				}
			} else {
				printLog.logValue("course content sync ", "topic image not contain pipe is in else---->" + topic_image_array);
				// With no separator, the whole string is one image and the whole size string is
				// its size.
				topic_image_arr[0] = topic_image_array;
				if (!(topic_sizes_arraystring.equals(""))) {
					topic_image_size[0] = topic_sizes_arraystring;
				}
			}

			// download remaining different images

			printLog.logValue("course content sync ", "topic Sam  Image array size " + topic_image_arr.length);

			for (int k = 0; k < topic_image_arr.length; k++) {
				String image_remianing1 = topic_image_arr[k];

				// The file name is the text after the last '/'. Example: "u/a%20b.png" gives
				// "a%20b.png", which the next decode turns into "a b.png".
				String fileName = image_remianing1.substring(
						image_remianing1.lastIndexOf('/') + 1,
						image_remianing1.length());

				Log.d("Alex File Check1", fileName);
				fileName = URLDecoder.decode(fileName, "UTF-8");
				Log.d("Alex File Check2", fileName);

				// basePath is filled from internal storage when empty, because the File checks
				// below prefix it to the relative local path.
				if (DBAdapter.basePath != null
						&& !DBAdapter.basePath.equals("")) {
					printLog.logValue("file download thread", "");
				} else {
					DBAdapter.basePath = ApplicationUtil
							.getInternalStoragePath();
				}
				// This is relative to basePath. It is stored as local_url, and basePath is
				// prefixed only when the file is checked.
				String fileNameLocal = File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "content" + File.separator + "image"
						+ File.separator + URLDecoder.decode(fileName, "UTF-8");

				printLog.logValue("course content sync ", "topic first image is----> " + topic_image_arr[k]);

				// Pieces of 0 or 1 characters after trimming are skipped. An example is an empty
				// piece left by "a.png||||||b.png".
				if (image_remianing1.trim().length() > 1) {
					// The URL with "?forcedownload=1" appended is the method key used to find
					// existing sync_image rows for this image.
					String methodStr_remaining = image_remianing1
							+ "?forcedownload=1";

					String topic_sizes_array11 = "";
					// If there are fewer sizes than images, the extra images get "". Example: 3
					// images with "10|||20" give the third image a total_size of "".
					if (k < topic_image_size.length) {
						topic_sizes_array11 = topic_image_size[k];
					}

					String[] column1 = null;
					String whereClause = "method = "
							+ DatabaseUtils.sqlEscapeString(methodStr_remaining);
					ArrayList<ArrayList<String>> image_local_url = ApplicationUtil
							.getInstance().uploadListFromDB1("sync_image",
									column1, whereClause, context);

					// An unknown image gets a new row with status "0" and is_upload "D", keyed by
					// the method string.
					if (image_local_url == null || image_local_url.isEmpty()) {
						printLog.logValue("course content sync ", "record not exist save in lcoal database");

						ContentValues inputNewImage = new ContentValues();
						inputNewImage.put("method", methodStr_remaining);
						inputNewImage.put("local_url", fileNameLocal);
						inputNewImage.put("is_upload", "D");
						inputNewImage.put("status", "0");
						inputNewImage.put("file_type", "image");
						inputNewImage.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						inputNewImage.put("file_name",
								URLDecoder.decode(fileName, "UTF-8"));
						inputNewImage.put("course_id", course_id);
						inputNewImage.put("topic_id", topic_id);
						inputNewImage.put("image_type", "topic");
						inputNewImage.put("total_size", topic_sizes_array11);

						ApplicationUtil.getInstance().saveCourseInDB(
								"sync_image", null, inputNewImage, context);

						File localFile = new File(DBAdapter.basePath
								+ fileNameLocal);
						printLog.logValue("course content sync ", "checksum local image url exist--->" + localFile.exists() + " localImageUrl is--> " + fileNameLocal);

						// When the file is already present on disk, the new row is set to status 1
						// straight away.
						if (localFile.exists()) {

							printLog.logValue("course content sync ", "checksum topic images are not changed checksum matched---> method is--> "
											+ methodStr_remaining);

							ContentValues inputcheckSum = new ContentValues();
							inputcheckSum.put("status", 1);
							inputcheckSum.put("image_type", "topic");
							String whereClausecheckSum = "method="
									+ DatabaseUtils.sqlEscapeString(methodStr_remaining);
							ApplicationUtil.getInstance()
									.updateDataInDB("sync_image",
											inputcheckSum, context,
											whereClausecheckSum, null);

						} else {
							printLog.logValue("course content sync ", "checksum image is not downloaded yet");
						}

					} else {

						// For existing rows, column 2 is used directly as the file path and column
						// 0 as the row id. Each row whose file exists is set to status 1, and no
						// new row is inserted.
						for (int m = 0; m < image_local_url.size(); m++) {
							ArrayList<String> data = image_local_url.get(m);

							String localImageUrl = data.get(2);
							String image_id = data.get(0);

							printLog.logValue("course content sync ", "topic checksum local image url is--->  " + localImageUrl);

							File localFile = new File(localImageUrl);
							printLog.logValue("course content sync ", "topic checksum local image url exist--->" + localFile.exists());

							if (localFile.exists()) {
								printLog.logValue("course content sync ", "topic checksum topic images are not changed checksum matched---> id is--> "
												+ image_id);

								ContentValues inputcheckSum = new ContentValues();
								inputcheckSum.put("status", 1);
								inputcheckSum.put("image_type", "topic");
								String whereClausecheckSum = "id=" + DatabaseUtils.sqlEscapeString(image_id);
								ApplicationUtil.getInstance().updateDataInDB("sync_image", inputcheckSum, context, whereClausecheckSum, null);

							} else {
								printLog.logValue("course content sync ", "checksum image is not downloaded yet");
							}
						}
						printLog.logValue("course content sync ", "record exist no action");
					}
				}
			}

		} else {

			printLog.logValue("course content sync ", "topic  Image array size is blank---->" );
		}
	}

	/**
	 * This forms the input String with respect to API
	 */
	@Override
	public void createRequestParams() {

		// Each row from getCourseAsPerEnrollment carries the course server id in column 0.
		CoursesEntity course = new CoursesEntity(context);

		ArrayList<ArrayList<String>> courselstID = course
				.getCourseAsPerEnrollment();

		// With no enrolled courses, no input parameters are set here.
		if (courselstID != null && !courselstID.isEmpty()) {
			String checksumData = "";
			String courseTimemodified = "";
			for (int i = 0; i < courselstID.size(); i++) {
				ArrayList<String> courseRow = courselstID.get(i);

				String courseServerId = courseRow.get(0);
				String courseModifiedTime = "0";

				String[] columnTopic = new String[] { "topic_server_id",
						"modified_time" };
				String whereClauseside = "course_server_id="
						+ DatabaseUtils.sqlEscapeString(courseServerId);

				ArrayList<ArrayList<String>> listTopicData = ApplicationUtil
						.getInstance().uploadListFromDB("topic", columnTopic,
								whereClauseside, context);

				if (listTopicData != null && listTopicData.size() > 0) {

					for (int m = 0; m < listTopicData.size(); m++) {

						ArrayList<String> topicData = listTopicData.get(m);
						String topicId = "0";
						String topicModifiedtime = "0";

						topicId = topicData.get(0);
						topicModifiedtime = topicData.get(1);
						courseTimemodified = courseTimemodified + topicModifiedtime;
						
						// list for topic id
						listTopicId.add(topicId);

						// Example: course 5 with topics 11 (time 100) and 12 (time 200) adds
						// "5,11,100|||5,12,200|||".
						checksumData = checksumData + courseServerId + "," + topicId + "," + topicModifiedtime + "|||";
					}

				}

				else {
					printLog.logValue("topic list detail","course topic list is blank so send 0");

					// A course with no stored topics is sent with a topic id and time of 0.
					// Example: course 7 adds "7,0,0|||".
					checksumData = checksumData + courseServerId + "," + courseModifiedTime + ",0|||";
				 
				}
				printLog.logValue("topic list detail","course topic list data String is===>  " + checksumData);
			}

			// drop the trailing "|||"
			if (checksumData != null && checksumData.length() > 3) {
				// Only the final separator is removed. Example: "5,11,100|||7,0,0|||" becomes
				// "5,11,100|||7,0,0".
				checksumData = checksumData.substring(0, checksumData.length() - 3);
			}
			printLog.logValue("topic list detail","data check course topic list is--> " + checksumData);
			
			
			// create Dynamic URL
			HashMap<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("wsfunction",
					"local_melimucourse_course_topics_List");
			inputParameters.put("data", checksumData);

			// The device token and timestamp come from lgnDTO and go both into the parameters and
			// into the URL below.
			inputParameters.put("localdevicetoken", lgnDTO.notes);
			inputParameters.put("timestamp", lgnDTO.elapsed + "");
			StringBuilder sb = new StringBuilder();
			sb.append(ApplicationConstantBase.SERVICE_URL);
			sb.append("/webservice/rest/server.php?wstoken=");
			sb.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction='")
					.append("local_melimucourse_course_topics_List").append("'&localdevicetoken='");
			sb.append(lgnDTO.notes).append("'&timestamp='").append(lgnDTO.elapsed).append("'");
			// serviceURL is also appended to serviceName in failure messages.
			serviceURL = sb.toString();

			setInputParameters(inputParameters);
		}

	}

	/**
	 * Searches linearly for the entry whose id equals the service's entity id, sets its flag and
	 * returns its index. If two entries share an id, only the first is ever marked. It returns -1
	 * when moduleLocking is null or nothing matches.
	 */
	public final int markDetailReceived(INetworkService networkService) {
		// search in this array and mark detail received true;
		if (moduleLocking != null) {
			for (int i = 0; i < moduleLocking.length; i++) {
				if (networkService.getEntityId().equals(
						moduleLocking[i].getEntityid())) {
					moduleLocking[i].setDetailResponseReceived("true");
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {

			// check if it is detail response
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST)) {
				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();
				markDetailReceived(networkService);
				if (allDetailsReceived()) { // no pending request remaining
					SyncEventManager syncEventManager = SyncEventManager
							.getInstance();
					if (syncEventManager.internalNetworkSubscribers
							.contains(TopicSyncService.this)) {
						syncEventManager.internalNetworkSubscribers
								.remove(TopicSyncService.this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(
							TopicSyncService.this);
				}
			}
		} catch (Exception ex) {
			// An exception while handling the failure ends the whole worker as failed.
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(TopicSyncService.this);
		}
	}

	@Override
	public Object getServiceResponse() {
		// Always null, because the results of this worker live in moduleLocking and the database.
		return null;
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		try {

			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST)) {

				// The detail response is read before marking, because marking and saving are
				// decided together for this entry.
				TopicListDTOSerialized topicDTO = (TopicListDTOSerialized) networkService
						.getServiceResponse();
				
				if (moduleLocking != null && moduleLocking.length > 0) {
					// search in this array and mark detail received true
					int receivedIndex = markDetailReceived(networkService);
					if (receivedIndex > -1) {
						// The modified time and course id come from the list entry, not from the
						// detail response.
						String modifiedTimestamp = moduleLocking[receivedIndex]
								.getTimemodified();

						String course_id = moduleLocking[receivedIndex]
								.getCourseid();

						String id = moduleLocking[receivedIndex].getEntityid();

						// The topic is saved only when the status is "success", the trimmed local
						// checksum equals the server checksum and the response id equals the
						// entry's id. Otherwise the entry still counts as received but nothing is
						// stored.
						if (topicDTO != null
								&& topicDTO.getStatus().trim()
										.equals("success")
								&& topicDTO.getServerDataLocalChecksum() != null
								&& topicDTO.getServerDataLocalChecksum().trim()
										.equals(topicDTO.getServerChecksum())
								&& topicDTO.getId() != null
								&& topicDTO.getId().equals(id)) {

							saveTopic(topicDTO, modifiedTimestamp, course_id,
									listTopicId, ApplicationConstantBase.isRegularSyc);

							workerSuccessMessage = "local_melimucourse_course_topics_List"
									+ " " + modifiedTimestamp;
						}

					} else if (receivedIndex == -1) {
						// A response that matches no entry ends the worker as failed.
						MLog.warn("topic sync response detail received index is -1 so marking it failed");
						SyncEventManager syncEventManager = SyncEventManager
								.getInstance();
						if (syncEventManager.internalNetworkSubscribers
								.contains(TopicSyncService.this)) {
							syncEventManager.internalNetworkSubscribers
									.remove(TopicSyncService.this);
						}
						SyncEventManager.getInstance().fireWorkerFailed(
								TopicSyncService.this);
					}

					// Success is fired only after the last outstanding entry has been marked,
					// whichever response arrives last.
					if (allDetailsReceived()) { // no pending request remaining

						SyncEventManager syncEventManager = SyncEventManager
								.getInstance();
						if (syncEventManager.internalNetworkSubscribers
								.contains(TopicSyncService.this)) {
							syncEventManager.internalNetworkSubscribers
									.remove(TopicSyncService.this);
						}
						SyncEventManager.getInstance().fireWorkerSucceed(
								TopicSyncService.this);
					} else {
						printLog.logValue("course sync detail sync ","\telse network succeed topic sync");
					}

				}
			}

			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							"local_melimucourse_get_module_locking_conditions")
					&& networkService.getModuleType().equals("topic")) {

				RecordListResponse listResponse = (RecordListResponse) ((IPageNetworkService) networkService)
						.getServiceResponse();

				if (listResponse != null) {

					// The module-locking reply only sets the success message. Nothing is stored
					// from it here.
					if (listResponse.code.trim().equals("success")
							&& listResponse.title != null
							&& listResponse.title.trim()
									.equals(listResponse.extra)) {

						printLog.logValue("Entity Id ","Entity Id -----> " + entityId);

						workerSuccessMessage = "local_melimucourse_get_module_locking_conditions"
								+ " " + listResponse;
					} else {
						printLog.logValue("topic list", "topic list values save course is not  called ");
						workerSuccessMessage = "local_melimucourse_course_topics_List"
								+ " ==== " + listResponse + " topic checksum called log message";
					}
				}
			// For the empty-list marker, the worker also succeeds from the module-locking reply,
			// because no detail responses will follow.
			String lokingEntityId = moduleLocking[0].getEntityid();
			if (lokingEntityId != null && lokingEntityId.equals("-1")) {
				SyncEventManager syncEventManager1 = SyncEventManager.getInstance();
				if (syncEventManager1.internalNetworkSubscribers.contains(TopicSyncService.this)) {
					syncEventManager1.internalNetworkSubscribers.remove(TopicSyncService.this);
				}
				SyncEventManager.getInstance().fireWorkerSucceed(TopicSyncService.this);
			}
			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			exceptionMessage = e;
			// Any exception while handling a result is reported as a failure of that internal
			// service through the event manager.
			SyncEventManager.getInstance().fireInternalNetworkFailed(
					networkService);
		}
	}

	@Override
	public void setException(Exception exception) {
		// Stored so the failure events raised by this worker carry the cause.
		this.exceptionMessage = exception;
	}

	@Override
	public void updateFileProgress(INetworkService iNetworkService,
			boolean isCompletedFlag) {
		
	}

	@Override
	public void run() {
		// if the response is null the data is fetched from the server,
		// else the entity id list from the response is processed
		try {
			// A held response means the list has already been fetched and only needs processing.
			if (response != null) {
				processTopicList();
			} else {
				// check if it has some input then proceed else
				// fire worker succeed
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {
					// getResponseFromServer issues a POST, and a null result is treated as a
					// network failure.
					response = getResponseFromServer("POST");
					if (response == null) {
						SyncEventManager.getInstance().fireNetworkFailed(
								TopicSyncService.this);
					} else {

						networkSuccessMessage = serviceName + "=="
								+ serviceURL;
						SyncEventManager.getInstance().fireNetworkSucceed(
								TopicSyncService.this);

					}
				} else {
					// no input string to send to server skip this
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(
							TopicSyncService.this);
				}
			}
		} catch (Exception ex) {
			// Any exception, including one rethrown from processTopicList, is reported as a
			// network failure of this worker.
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			// Fire the network failed event
			SyncEventManager.getInstance()
					.fireNetworkFailed(TopicSyncService.this);
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {

		// Only topic-detail services and topic module-locking services are queued, which are the
		// kinds processTopicList starts. Other subscribers' services are ignored here.
		if ((networkService.getServiceName() != null && networkService.getServiceName()
				.equals(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST))
				|| (networkService
						.getServiceName()
						.equals("local_melimucourse_get_module_locking_conditions")
						&& networkService.getModuleType().equals("topic"))) {
			SyncQueueManager.getInstance().submitToPool(networkService);
		}
	}

}
