/*
 * Syncs the questions of every visible quiz by building a status list from the local database in
 * run and then starting one QuizQuestionDetailSyncService per quiz through SyncEventManager.
 * Quizzes whose server id is "-1" are marked processed without any request. Matching detail
 * services come back here through startInternalNetworkHit, which submits them to the
 * SyncQueueManager pool, and later through internalNetworkSucceed or internalNetworkFailed. Each
 * of those callbacks marks its quiz through markItemDone and re-checks allItemsMarked. When every
 * entry is marked, this object unregisters from internalNetworkSubscribers and fires worker
 * success, so failed detail calls still count toward completion. A successful "success" response
 * is saved with DBAdapter.syncQuiz, and the quiz row's quiz_question_checksum is set to "0".
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.api.model.CourseOutline;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Fetches the questions of every visible quiz through QuizQuestionDetailSyncService
 * and resets the stored question checksum once they are saved.
 *
 */
public class QuizQuestionSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Per-quiz status list shared by run, startDetailSync and the callbacks. Each entry's
	 * processed field holds the string "true" once that quiz is finished. The constructor replaces
	 * this initial list with null, and run assigns the real one.
	 */
	public ArrayList<CategoryQuizStatus> quizItems = new ArrayList<CategoryQuizStatus>();
	
	/**
	 * The registration runs only when this object is not already in internalNetworkSubscribers, so
	 * the same instance is never listed twice. The logger is set up after registration.
	 */
	public QuizQuestionSyncService() {
		// Until run assigns a list, allItemsMarked returns false and markItemDone returns -1, so
		// callbacks arriving early finish nothing.
		quizItems = null;
		entityClassName = QuizQuestionSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_quiz_questions_List";
		if (!SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
			SyncEventManager.getInstance().internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	/* checking all item marked true once detail service call start*/
	public final boolean allItemsMarked() {
		boolean allMarked = false;
		if (quizItems != null && !quizItems.isEmpty()) {
			for (int index = 0; index < quizItems.size(); index++) {
				String marked = quizItems.get(index).processed;
				if (marked != null && marked.equals("true")) {
					allMarked = true;
				} else {
					allMarked = false;
					break;
				}
			}
		}
		return allMarked;
	}


	/**
	 * Requires run to have filled quizItems first. Any exception while creating or starting a
	 * detail service stops the loop and is rethrown to run, which reports a network failure for
	 * this worker.
	 */
	public void startDetailSync() throws Exception {
		try {
			if (quizItems != null && !quizItems.isEmpty()) {
				// Shares the total quiz count through the static field in ApplicationUtil.
				ApplicationUtil.totalDataSize = quizItems.size();

				for (int i = 0; i < quizItems.size(); i++) {
					String entityId = quizItems.get(i).serverId;
					printLog.logValue("quiz list","data check quiz list value in response is--> "+entityId);
					// A server id of "-1" means the quiz does not exist on the server; it is
					// counted as done and success is reported only once every quiz is marked.
					if (entityId != null && entityId.equals("-1")) {
						printLog.logValue("quiz list","quiz list not exist on server for entityId===> "+entityId);

						// Locks the same monitor as the synchronized callbacks, so marking an
						// entry and checking for completion cannot interleave with a detail result
						// arriving on another thread.
						synchronized (this) {
							quizItems.get(i).processed = "true";
							if (allItemsMarked()) {
								if(SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)){
									SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
								}
								SyncEventManager.getInstance().fireWorkerSucceed(this);
							}
						}
					} else {
						try {
							INetworkService detailService = SyncManager.getInstance().createService(QuizQuestionDetailSyncService.class);
							if(detailService != null){
								// The module type "quizquestion" is what startInternalNetworkHit
								// and both callbacks compare against, together with the detail
								// service name, to recognise these requests.
								detailService.setModuleType("quizquestion");
								detailService.setEntityID(entityId);
								detailService.setContext(context);
								detailService.setInput();
							}
							SyncEventManager.getInstance().fireStartInternalNetworkService(detailService);
						} catch (Exception e) {
							networkFailedMessage = serviceName + serviceURL;
							exceptionMessage = e;
							throw e;
						}
					}
				}
			} else {
				printLog.logValue("Quiz list","data check course list is blank for Quiz");
				// With no quizzes no callback will ever arrive, so the worker unregisters and
				// reports success immediately.
				if(SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)){
					SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
				}
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}



	/**
	 * Marks the first entry whose serverId equals the service's entity id and returns its index,
	 * or returns -1 when the list is null or nothing matches. For example, with server ids ["5",
	 * "9"] and entity id "9" it returns 1. With duplicate server ids, only the first matching
	 * entry is marked.
	 */
	public final int markItemDone(INetworkService service) {
		int found = -1;
		if (quizItems != null) {
			for (int index = 0; index < quizItems.size(); index++) {
				CategoryQuizStatus tempItem = quizItems.get(index);
				if (service.getEntityId().equals(tempItem.serverId)) {
					quizItems.get(index).processed = "true";
					return index;
				}

			}
		}
		return found;
	}



	/**
	 * No request is built here; the network requests are made by the detail services this class
	 * starts.
	 */
	@Override
	public void createRequestParams() {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		try{
		if (service.getServiceName() != null && service.getServiceName().equals("local_talbevel_app_get_quiz_question_detail") && service.getModuleType().equals("quizquestion")) {
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			markItemDone(service);
			if (allItemsMarked()) {

				if(SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)){
					SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
				}
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		}
		} catch (Exception e) {
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	 

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		try {
			if (service.getServiceName() != null && service.getServiceName().equals("local_talbevel_app_get_quiz_question_detail") && service.getModuleType().equals("quizquestion")) {
				CourseOutline response = (CourseOutline) service.getServiceResponse();
				int index = 0;

				if (quizItems != null && quizItems.size() > 0) {
					index = markItemDone(service);
					String courseEntityTitle = "", sectionLabel = "", workerMessage = "", entityId = "";
					// With index -1 (no quiz in the list matches the response), nothing is saved,
					// but the completion check below still runs.
					if (index > -1) {
						workerMessage = quizItems.get(index).activityName;
						courseEntityTitle = quizItems.get(index).entityTitle;
						sectionLabel = quizItems.get(index).sectionLabel;
						entityId = quizItems.get(index).serverId;

						if (response != null && response.title.trim().equals("success"))
						{
							// only a response for this quiz is saved
							if (response.summary.equals(entityId)) {
								printLog.logValue("course content sync ", "quiz list values save course is called is---status is--->"+response.title);
								DBAdapter.getInstance2(context).syncQuiz(response, entityId, courseEntityTitle, sectionLabel,context);
								// The checksum value "0" is written only to rows found by the
								// lookup that follows.
								ContentValues c = new ContentValues();
								c.put("quiz_question_checksum", "0");

								ArrayList<ArrayList<String>> checkLocalCheckSum;

								// the student app matches the unquoted server id and keeps rows marked for deletion
								if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
									checkLocalCheckSum = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"quiz_question_checksum"}, "quiz_server_id =" + DatabaseUtils.sqlEscapeString(entityId) + " and edit_or_delete!=\'D\'", context);
								} else {
									checkLocalCheckSum = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"quiz_question_checksum"}, "quiz_server_id =" + Long.parseLong(entityId.trim()), context);
								}

								if (checkLocalCheckSum != null && !checkLocalCheckSum.isEmpty()) {

									// The update runs only when the lookup returned at least one
									// row, so a quiz missing from the local quiz table produces
									// just a log line.
									ApplicationUtil.getInstance().updateDataInDB("quiz", c, context, "quiz_server_id =" + DatabaseUtils.sqlEscapeString(entityId), null);
								} else {
									printLog.logValue("course content sync ", "quiz question updated survey value is 0");
								}
							}
							workerSuccessMessage = "local_talbevel_app_get_quiz_question_detail "+ workerMessage ;

						} else {
							printLog.logValue("course content sync ", "topic list values save course is not  called");
							workerSuccessMessage = "local_talbevel_app_get_quiz_question_detail "+ workerMessage + "Quiz Question checksum save topic is not  called log message";
						}
					}

					// Mark sync complete and fire worker success
					if (allItemsMarked()) {

						if(SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)){
							SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					}else{
						printLog.logValue("course sync detail sync ","else network succeed quiz question sync");
					}
				}
			}
		} catch (Exception e) {
			// Instead of failing the worker directly, any error here is reported as a failed
			// internal network service, carrying the same service object.
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(service);
		}
	}


	@Override
	public void run() {
		try {
			TopicEntity topic = new TopicEntity();
			List<ArrayList<String>> getlist = topic.fetchVisibleActivitiesFromDb("quiz");
			// A fresh list on each run drops the processed flags left over from any earlier pass.
			quizItems = new ArrayList<CategoryQuizStatus>();
			for (int index = 0; index < getlist.size(); index++) {
				CategoryQuizStatus quizstatus = new CategoryQuizStatus();
				quizstatus.serverId = getlist.get(index).get(0);
				quizstatus.entityTitle = getlist.get(index).get(1);
				quizstatus.sectionLabel = getlist.get(index).get(2);
				quizstatus.courseId = getlist.get(index).get(3);
				quizstatus.sectionId = getlist.get(index).get(4);
				quizstatus.activityName = getlist.get(index).get(5);
				quizstatus.moduleName = "quiz";
				quizstatus.status = "1";
				quizItems.add(quizstatus);
			}
			startDetailSync();
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	
	@Override
	public void startInternalNetworkHit(INetworkService service)
	{
		// Only detail requests with this service name and module type are queued to the pool; any
		// other service passed in is ignored here.
		if (service.getServiceName() != null && service.getServiceName().equals("local_talbevel_app_get_quiz_question_detail") && service.getModuleType().equals("quizquestion")) {
			SyncQueueManager.getInstance().submitToPool(service);
		}
	}
	
	@Override
	public void updateFileProgress(INetworkService service, boolean isSuccessful) {

	}
}
