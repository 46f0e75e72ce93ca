/*
 * Fetches details for every visible quiz and stores them in the local quiz and quiz_user tables.
 * run reads the quiz rows into quizItems, and queueQuizDetailSync fires one module-lock request
 * plus one detail request per item through SyncEventManager. startInternalNetworkHit passes those
 * requests to the SyncQueueManager pool. Their replies come back through internalNetworkSucceed or
 * internalNetworkFailed, which mark the matching item completed and, for a successful detail,
 * upsert the quiz and quiz_user rows and dispatch a quiz activity. quizItems is the shared
 * progress record: once every item is completed, the service unsubscribes and reports the worker
 * succeeded.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.CategoryQuizStatus;
import app.api.model.QuizSettings2;
import app.api.model.RecordListResponse;
import app.notification.NotificationEntity2;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * The Class QuizSyncService.
 */
public class QuizSyncService extends SyncBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber {

	/** The quiz items. */
	public ArrayList<CategoryQuizStatus> quizItems = null;
	/** The rows. */
	public ArrayList<ArrayList<String>> topicRows = null;

	/**
	 * Instantiates a new quiz sync service.
	 */
	public QuizSyncService() {
		new ArrayList<>();
		entityClassName = QuizSyncService.class.getSimpleName();
		// serviceName is also used to build networkFailedMessage when run or queueQuizDetailSync
		// fails.
		serviceName = "local_melimucourse_get_quizzes_List";
		// The service subscribes itself so it receives the internal request callbacks; the
		// contains check keeps it from being added twice, and each path that finishes the batch
		// removes it again.
		SyncEventManager syncManager = SyncEventManager.getInstance();
		if (!syncManager.internalNetworkSubscribers.contains(this)) {
			syncManager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * All items succeeded.
	 * 
	 * @return true, if successful
	 */
	public final boolean allItemsSucceeded() {
		// The result is false for a null or empty list. Otherwise it is true only if every item's
		// completed is exactly "true"; the loop stops at the first item that is not. Example: the
		// values "true", "true", null give false.
		boolean ok = false;
		if (quizItems != null && !quizItems.isEmpty()) {
			for (int index = 0; index < quizItems.size(); index++) {
				String succeeded = quizItems.get(index).completed;
				if (succeeded != null && succeeded.equals("true")) {
					ok = true;
				} else {
					ok = false;
					break;
				}
			}
		}
		return ok;
	}

	/**
	 * Open quiz activity.
	 * 
	 * @param data
	 *            the quiz data
	 * @param action
	 *            the action
	 */
	public final void openQuizActivity(QuizSettings2 data, String action) {
		NotificationEntity2 dto = null;
		// When createActivity returns null, nothing is dispatched and the call returns quietly.
		dto = ActivitySaver.getInstance().createActivity(QuizActivity.class);
		if (dto != null) {
			dto.setShowAsNotification(0);
			dto.setShowAsSummary(1);
			// The type is the action string from saveQuizUser, either QuizAdditionActivity or
			// QuizUpdationActivity.
			dto.setType(action);
			dto.inputData(data, context);
			ActivityDispatcher.getInstance().dispatchActivity(dto);
		}
	}

	/**
	 * Queue quiz detail sync.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void queueQuizDetailSync() throws Exception {
		try {
			// run builds quizItems with one item per topic row, so checking topicRows also covers
			// the loop over quizItems.
			if (topicRows != null && topicRows.size() > 0) {
				String id = null;
				CategoryQuizStatus item = null;
				INetworkService networkService = null;
				// the quizzes' module locks, whose reply internalNetworkSucceed reads
				IModuleLockNetworkService lockService = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
				if (lockService != null) {
					lockService.setContext(getContext());
					lockService.setModuleType("quiz");
					lockService.setModuleName("quiz");
					lockService.setEntityList(quizItems);
					lockService.setReceivedCount(0L);
					lockService.setTotalRecords(1L);
					lockService.setInput();
				}
				// The lock request is fired before any detail request. Its reply finishes the
				// worker only when the first item's id is "-1"; otherwise the detail replies do.
				SyncEventManager.getInstance().fireStartInternalNetworkService(lockService);
				// One detail request is made per quiz item, keyed by item.id; markItemSucceeded
				// later matches each reply back to its item by this id.
				for (int index = 0; index < quizItems.size(); index++) {
					item = quizItems.get(index);
					networkService = SyncManager.getInstance().createService(
							QuizDetailSyncService.class);
					if (networkService != null) {
						id = item.id;
						networkService.setEntityID(id);
						networkService.setContext(getContext());
						networkService.setInput();
					}
					SyncEventManager.getInstance().fireStartInternalNetworkService(
							networkService);
				}
			} else {
				// With no quiz rows there is nothing to wait for, so the service unsubscribes and
				// reports the worker succeeded at once.
				printLog.logValue("assignment list",
						"data check course list is blank for survey");
				SyncEventManager syncManager = SyncEventManager.getInstance();
				if (syncManager.internalNetworkSubscribers.contains(this)) {
					syncManager.internalNetworkSubscribers.remove(this);
				}
				SyncEventManager.getInstance()
						.fireWorkerSucceed(QuizSyncService.this);
			}
		} catch (Exception e) {
			// The exception is recorded and rethrown; run catches it and fires a network failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	/**
	 * Save quiz to db.
	 * 
	 * @param data
	 *            the quiz data
	 * @param seauence
	 *            the sequence
	 * @param visible
	 *            the visible
	 * @throws Exception
	 *             the exception
	 */
	public final void saveQuizToDb(QuizSettings2 data, String seauence, String visible)
			throws Exception {
		// The quiz row is an upsert: the values below are written whether the row is new or
		// already exists.
		ContentValues values = new ContentValues();
		values.put("total_attempt", data.attempts);
		values.put("topic_id", data.topicId);
		values.put("course_id", data.courseId);
		values.put("duration", data.duration);
		// The intro is URL-decoded as UTF-8; a malformed escape throws, which aborts this save and
		// is caught in internalNetworkSucceed.
		values.put("description", URLDecoder.decode(data.intro, "UTF-8"));
		values.put("name", ApplicationUtil.updateHtmltxt(data.name));
		values.put("available_till", data.timeClose);
		values.put("available_from", data.timeOpen);
		values.put("type", data.type);
		values.put("display_feedback", data.displayFeedback);
		values.put("search_index", data.searchKeywords);
		values.put("cmid", (String) null);
		values.put("mod_url", data.modUrl);
		values.put("topic_name", data.topicName);
		values.put("mod_name", "quiz");
		values.put("sequence", seauence);
		values.put("visible", visible);
		values.put("modified_time", data.modifiedTime);
		// The row is tagged with lgnDTO.group as user_id, the same value the key-3 condition
		// matches on.
		values.put("user_id", lgnDTO.group);
		String appCondition = null;
		// When the difference key is 3, the match also includes user_id, so each user keeps their
		// own row. Otherwise there is one row per quiz_server_id and topic_id pair.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
			appCondition = "quiz_server_id='"
					+ escapeSqlLiteral(data.quizServerId) + "' and topic_id='"
					+ escapeSqlLiteral(data.topicId) + "'";
		} else {
			appCondition = "quiz_server_id='"
					+ escapeSqlLiteral(data.quizServerId) + "' AND user_id='"
					+ escapeSqlLiteral(lgnDTO.group)
					+ "' and topic_id='" + escapeSqlLiteral(data.topicId) + "'";
		}
		// If no row matches the condition, a new row is inserted; otherwise the matching rows are
		// updated.
		ArrayList<ArrayList<String>> quizRows = ApplicationUtil.getInstance()
				.uploadListFromDB("quiz", null, appCondition,
						context);
		if (quizRows == null || quizRows.isEmpty()) {
			// calender_uri "n" and quiz_server_id are set only on insert, so an update keeps an
			// existing row's calender_uri.
			values.put("calender_uri", "n");
			values.put("quiz_server_id", data.quizServerId);
			ApplicationUtil.getInstance().saveDataInDB(
					"quiz", null, values, context);
		} else {
			ApplicationUtil.getInstance().updateDataInDB(
					"quiz", values, context, appCondition,
					null);
		}
	}

	/**
	 * Save quiz user.
	 * 
	 * @param data
	 *            the data
	 * @throws Exception
	 *             the exception
	 */
	public final void saveQuizUser(QuizSettings2 data) throws Exception {
		// quiz_user follows the same upsert and keying as the quiz table. In addition, each branch
		// dispatches exactly one quiz activity, marked as an addition or an update.
		ContentValues values = new ContentValues();
		values.put("user_id", lgnDTO.group);
		values.put("topic_id", data.topicId);
		String appCondition = null;
		if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
			appCondition = "quiz_server_id='"
					+ escapeSqlLiteral(data.quizServerId) + "' and topic_id='"
					+ escapeSqlLiteral(data.topicId) + "'";
		} else {
			appCondition = "quiz_server_id='"
					+ escapeSqlLiteral(data.quizServerId) + "' AND user_id='"
					+ escapeSqlLiteral(lgnDTO.group)
					+ "' and topic_id='" + escapeSqlLiteral(data.topicId) + "'";
		}
		ArrayList<ArrayList<String>> usersRows = ApplicationUtil.getInstance()
				.uploadListFromDB("quiz_user", null,
						appCondition, context);
		if (usersRows == null || usersRows.isEmpty()) {
			values.put("quiz_server_id", data.quizServerId);
			ApplicationUtil.getInstance().saveDataInDB(
					"quiz_user", null, values, context);
			openQuizActivity(data, "QuizAdditionActivity");
		} else {
			ApplicationUtil.getInstance().updateDataInDB(
					"quiz_user", values, context,
					appCondition, null);
			openQuizActivity(data, "QuizUpdationActivity");
		}
	}

	/**
	 * Mark item succeeded.
	 * 
	 * @param request
	 *            the request
	 * @return the index of the matching item, or -1 if none matches
	 */
	public final int markItemSucceeded(INetworkService request) {
		// This is a linear search on the request's entity id. It marks the first match completed
		// and returns its index, or -1 when quizItems is null or no id matches. Example: item ids
		// "12" and "15" with a request for "15" return 1.
		CategoryQuizStatus item = null;
		if (quizItems != null) {
			for (int index = 0; index < quizItems.size(); index++) {
				item = quizItems.get(index);
				if (request.getEntityId().equals(item.id)) {
					quizItems.get(index).completed = "true";
					return index;
				}
			}
		}
		return -1;
	}

	/**
	 * Internal network failed.
	 * 
	 * @param request
	 *            the request
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService request) {
		try {
			// A failed detail request is still marked completed, so one failing quiz does not stop
			// the batch from finishing. When it is the last outstanding item, the worker is
			// reported succeeded.
			if (request.getServiceName() != null
					&& request.getServiceName().equals(
							"local_talbevel_app_get_quiz_detail")) {
				networkFailedMessage = request.getServiceName()
						+ request.getServiceURL();
				markItemSucceeded(request);
				if (allItemsSucceeded()) {
					SyncEventManager syncManager = SyncEventManager.getInstance();
					if (syncManager.internalNetworkSubscribers.contains(this)) {
						syncManager.internalNetworkSubscribers.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(
							QuizSyncService.this);
				}
			}
			// A failed lock request only records its message; the worker is finished by the detail
			// replies.
			if (request.getServiceName() != null
					&& request
							.getServiceName()
							.equals("local_melimucourse_get_module_locking_conditions")
					&& request.getModuleType().equals("quiz")) {
				networkFailedMessage = request.getServiceName()
						+ request.getServiceURL();
			}
		} catch (Exception m) {
			// If handling the failure itself throws, the whole worker is reported failed.
			networkFailedMessage = request.getServiceName()
					+ request.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(QuizSyncService.this);
		}
	}

	/**
	 * Internal network succeed.
	 * 
	 * @param request
	 *            the request
	 */
	@Override
	public void internalNetworkSucceed(INetworkService request) {
		// Replies arrive from pool threads, so the lock on this lets only one reply at a time
		// update quizItems and the database.
		synchronized (this) {
			try {
				if (request.getServiceName() != null
						&& request.getServiceName().equals(
								"local_talbevel_app_get_quiz_detail")) {
					QuizSettings2 response = (QuizSettings2) request
							.getServiceResponse();
					if (quizItems != null && quizItems.size() > 0) {
						// The returned index picks the local item whose topic, visibility,
						// sequence and checksum go with this reply.
						int index = markItemSucceeded(request);
						if (index > -1) {
							String checksum = quizItems
									.get(index).checksum;
							String topicID = quizItems
									.get(index).topicId;
							String topicName = quizItems
									.get(index).topicName;
							String visible = quizItems
									.get(index).visible;
							String sequence = quizItems
									.get(index).sequence;
							// Rows are saved only when notes, trimmed, equals "success". Otherwise
							// the item is still counted as completed, but nothing is written.
							if (response != null
									&& response.notes.trim().equals(
											"success")) {
								printLog.logValue("course content sync ",
										"quiz list values save course is called is"
												+ "---status is--->"
												+ response.notes);
								// The reply's topic fields are overwritten with the local item's
								// values, and the item's checksum is stored as modifiedTime, which
								// becomes the modified_time column.
								response.topicId = topicID;
								response.topicName = topicName;
								response.modifiedTime = checksum;
								synchronized (this) {
									saveQuizToDb(response, sequence, visible);
									saveQuizUser(response);
								}
								workerSuccessMessage = "local_melimucourse_get_quizzes_List"
										+ " " + checksum;
							} else {
								printLog.logValue("course content sync ",
										"topic list values save course is not  called");
								workerSuccessMessage = "local_melimucourse_get_quizzes_List"
										+ " "
										+ checksum
										+ "Survey checksum save topic is not  called log message";
							}
							// The worker finishes only after the last outstanding item has been
							// marked.
							if (allItemsSucceeded()) {
								SyncEventManager syncManager = SyncEventManager
										.getInstance();
								if (syncManager.internalNetworkSubscribers
										.contains(this)) {
									syncManager.internalNetworkSubscribers
											.remove(this);
								}
								SyncEventManager.getInstance().fireWorkerSucceed(
										QuizSyncService.this);
							} else {
								printLog.logValue("course sync detail sync ",
										"else network succeed quiz sync");
							}
						} else if (index == -1) {
							MLog.warn("quiz detail response detail received index is -1 so marking it failed");
							SyncEventManager syncManager = SyncEventManager
									.getInstance();
							if (syncManager.internalNetworkSubscribers
									.contains(this)) {
								syncManager.internalNetworkSubscribers
										.remove(this);
							}
							SyncEventManager.getInstance().fireWorkerFailed(
									QuizSyncService.this);
						}
					}
				}
				if (request.getServiceName() != null
						&& request
								.getServiceName()
								.equals("local_melimucourse_get_module_locking_conditions")
						&& request.getModuleType().equals("quiz")) {
					IPageNetworkService netwrkService = (IPageNetworkService) request;
					RecordListResponse response = (RecordListResponse) netwrkService
							.getServiceResponse();
					if (response != null) {
						// The reply counts as success only when code is "success" and the trimmed
						// title equals extra. Either way, only the worker message changes.
						if (response.code.trim().equals("success")
								&& response.title != null
								&& response.title.trim().equals(response.extra)) {
							printLog.logValue("Entity Id ", "Entity Id -----> "
									+ entityId);
							workerSuccessMessage = "local_melimucourse_get_module_locking_conditions"
									+ " " + response;
						} else {
							printLog.logValue("survey list",
									"survey list values save course is not  called ");
							workerSuccessMessage = "local_melimucourse_get_quizzes_List"
									+ " ==== " + response
									+ " Survey checksum called log message";
						}
					}
					// The lock reply finishes the worker only when the first item's id is "-1"; in
					// every other case the detail replies do.
					String queID = quizItems.get(0).id;
					if (queID != null && queID.equals("-1")) {
						SyncEventManager syncManager = SyncEventManager
								.getInstance();
						if (syncManager.internalNetworkSubscribers
								.contains(this)) {
							syncManager.internalNetworkSubscribers
									.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerSucceed(
								QuizSyncService.this);
					}
				}
			} catch (Exception m) {
				// Any exception while handling a reply is recorded and raised again as an internal
				// network failure for the same request.
				networkFailedMessage = request.getServiceName()
						+ request.getServiceURL();
				exceptionMessage = m;
				SyncEventManager.getInstance().fireInternalNetworkFailed(request);
			}
		}
	}

	/**
	 * Run.
	 */
	@Override
	public void run() {
		TopicEntity services = null;
		CategoryQuizStatus item = null;
		try {
			services = new TopicEntity();
			// Each row is read by position: 0 id, 1 instance id, 2 topic id, 3 topic name, 4
			// sequence, 5 checksum. Example: the row ["7","3","21","Week 1","2","abc"] gives an
			// item with id 7 in topic 21.
			topicRows = services.fetchVisibleActivitiesFromDb("quiz");
			quizItems = new ArrayList<CategoryQuizStatus>();
			for (int i = 0; i < (topicRows).size(); i++) {
				item = new CategoryQuizStatus();
				item.id = (topicRows).get(i).get(0);
				// The entity id is the quiz id, the value that detail replies are later matched
				// on.
				item.entityId = item.id;
				item.instanceId = (topicRows).get(i).get(1);
				item.topicId = (topicRows).get(i).get(2);
				item.topicName = (topicRows).get(i).get(3);
				item.sequence = (topicRows).get(i).get(4);
				item.checksum = (topicRows).get(i).get(5);
				item.moduleName = "quiz";
				item.visible = "1";
				quizItems.add(item);
			}
			// Requests are queued only after the whole list has been built, so every reply finds
			// its item already present.
			queueQuizDetailSync();
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			// Any failure while reading rows or queuing requests is reported as a network failure
			// of this service.
			SyncEventManager.getInstance().fireNetworkFailed(QuizSyncService.this);
		}
	}

	/**
	 * Sets the exception.
	 * 
	 * @param t
	 *            the new exception
	 */
	@Override
	public void setException(Exception t) {
		exceptionMessage = t;
	}

	/**
	 * Start internal network hit.
	 * 
	 * @param request
	 *            the request
	 */
	@Override
	public void startInternalNetworkHit(INetworkService request) {
		// Because && binds tighter than ||, the module-type check applies only to lock requests;
		// detail requests pass for any module type.
		if (request.getServiceName() != null
				&& (request.getServiceName().equals(
						"local_talbevel_app_get_quiz_detail") || request
						.getServiceName()
						.equals("local_melimucourse_get_module_locking_conditions")
						&& request.getModuleType().equals("quiz"))) {
			SyncQueueManager manager = SyncQueueManager.getInstance();
			// Submitted requests run on pool threads, which is why the reply handlers synchronize.
			manager.submitToPool(request);
		}
	}

	/**
	 * Creates the request params.
	 */
	@Override
	public void createRequestParams() {

	}

	/**
	 * Gets the service response.
	 * 
	 * @return the service response
	 */
	@Override
	public Object getServiceResponse() {
		// It returns null because results are written to the database instead of being returned.
		return null;
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean status) {
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL
	 * string literal.
	 */
	private static String escapeSqlLiteral(Object value) {
		// Null stays null, and it is then concatenated into the condition as the text null.
		// Example: it's becomes it''s.
		return value == null ? null : value.toString().replace("'", "''");
	}
}
