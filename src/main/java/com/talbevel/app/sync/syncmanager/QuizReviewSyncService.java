/*
 * Syncs quiz review data by building a status list of visible quizzes in run and starting one
 * QuizReviewDetailSyncService per quiz, using module type "quizreview". Quizzes whose server id is
 * "-1" are marked without a request. startInternalNetworkHit queues matching detail services to
 * the SyncQueueManager pool, and the success and failure callbacks mark each quiz through
 * markItemDone. A "success" response has its grades and answers saved under a lock on the
 * DBAdapter instance, and the last attempt's timeModified is stored in quiz_answer_modifiedTime.
 * Once every entry is marked, the worker unregisters and fires success. A response that matches no
 * listed quiz fires worker failure.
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
import app.api.model.QuizDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Fetches the quiz review data of every visible quiz through QuizReviewDetailSyncService
 * and stores the answers, grades and latest answer modification time.
 *
 */
public class QuizReviewSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Status list shared by run, startDetailSync and the callbacks, and set to null by the
	 * constructor until run assigns it. An entry counts as done when its processed value equals
	 * "true".
	 */
	public ArrayList<CategoryQuizStatus> quizItems = new ArrayList<CategoryQuizStatus>();
	
	public QuizReviewSyncService() {
		quizItems = null;
		entityClassName = QuizQuestionSyncService.class.getSimpleName();
		serviceName = ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST;
		
		// The contains check keeps this instance from being registered twice as an internal
		// network subscriber.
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
	 * Requires run to have filled quizItems first. An exception while creating or starting any
	 * detail service ends the loop and is rethrown, so run reports a network failure.
	 */
	public void startDetailSync() throws Exception {
		try {
			if (quizItems != null && !quizItems.isEmpty()) {
				ApplicationUtil.totalDataSize = quizItems.size();

				for (int i = 0; i < quizItems.size(); i++) {
					String entityId = quizItems.get(i).serverId;
					printLog.logValue("quiz list","data check quiz list value in response is--> "+entityId);
					// A server id of "-1" is marked as done; the worker finishes only when every
					// quiz has been marked.
					if (entityId != null && entityId.equals("-1")) {
						printLog.logValue("quiz list","quiz list not exist on server for entityId===> "+entityId);

						// Shares the monitor of the synchronized callbacks, so marking an entry
						// and checking for completion cannot interleave with a detail result.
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
							INetworkService detailService = SyncManager.getInstance().createService(QuizReviewDetailSyncService.class);
							if(detailService != null){
								// The module type "quizreview" is what the callbacks and
								// startInternalNetworkHit require, together with the review detail
								// service name.
								detailService.setModuleType("quizreview");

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
				// No quizzes means no callbacks will arrive, so the worker unregisters and
				// succeeds immediately.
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
	 * or -1 when the list is null or nothing matches. With duplicate server ids, only the first
	 * matching entry is marked.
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




	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		try{
		if (service.getServiceName() != null && service.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST) && service.getModuleType().equals("quizreview")) {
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
			if (service.getServiceName() != null && service.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST) && service.getModuleType().equals("quizreview")) {
				QuizDataResponse response = (QuizDataResponse) service.getServiceResponse();
				int index = 0;

				if (quizItems != null && quizItems.size() > 0) {
					index = markItemDone(service);
					String workerMessage = "", entityId = "";
					if (index > -1) {
						workerMessage = quizItems.get(index).activityName;
						entityId = quizItems.get(index).serverId;

						if (response != null && response.status.trim().equals("success")) {

							printLog.logValue("quiz reveiw content sync ", "quiz reveiw list values save course is called is---status is--->"+response.status);

							boolean gradeSave =  false;

							DBAdapter adapter = DBAdapter.getInstance2(context);
							// Locking the shared DBAdapter instance serialises the grade and
							// answer saves against any other code that synchronises on the same
							// instance.
							synchronized (adapter) {

								adapter.saveQuizUserGrade(response, entityId, lgnDTO.group, context);


								// gradeSave holds only the result of saveQuizAnswers, and that
								// result alone decides whether the modification time is stored.
								gradeSave = adapter.saveQuizAnswers(response, entityId,lgnDTO.group, context);
							}

							if (gradeSave) {

								if(response.data.size() > 0)
								{
									// store the modification time of the last received attempt
									ContentValues c = new ContentValues();
									// Takes the last attempt in the order received, e.g. with 3
									// attempts it reads data.get(2); the list is assumed to be
									// sorted oldest first.
									c.put("quiz_answer_modifiedTime", response.data.get(response.data.size()-1).attemptSummary.timeModified);

									// The lookup guards the update, so the time is written only
									// when a local quiz row with this server id exists.
									ArrayList<ArrayList<String>> checkLocalCheckSum = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"quiz_answer_modifiedTime"}, "quiz_server_id =" + DatabaseUtils.sqlEscapeString(entityId), context);

									if (checkLocalCheckSum != null && !checkLocalCheckSum.isEmpty())
									{
										ApplicationUtil.getInstance().updateDataInDB("quiz", c, context, "quiz_server_id =" + DatabaseUtils.sqlEscapeString(entityId), null);
									}
									else
										{
										printLog.logValue("quiz reveiw ", "quiz reveiw updated  value is 0");
									}
								}

							} else {

								// When the answers are not saved, only the failure message is set.
								// The success message and the completion check below still run.
								workerFailedMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST+" == serviceURL"+ workerMessage + "Quiz Question checksum save topic is not  called log message";
							}

							workerSuccessMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST+" "+ workerMessage ;
						} else {
							printLog.logValue("course content sync ", "topic list values save course is not  called");
							workerSuccessMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST+" "+ workerMessage + "Quiz Question checksum save topic is not  called log message";
						}

					}
					else if(index == -1)
					{
						// A response that matches no listed quiz unregisters the worker and fires
						// worker failure. The allItemsMarked check that follows still runs
						// afterwards.
						MLog.warn("quiz review response detail received index is -1 so marking it failed");

						if(SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)){
							SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
						}

						SyncEventManager.getInstance().fireWorkerFailed(this);
					}

					if (allItemsMarked())
					{

						if(SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)){
							SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					}
					else {
						printLog.logValue("course sync detail sync ","else network succeed");
					}
				}
			}
		} catch (Exception e) {
			// Errors are reported as a failed internal network service for the same service
			// object, not as a worker failure.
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
		// Only review detail requests with module type "quizreview" are queued to the pool; any
		// other service passed in is ignored here.
		if (service.getServiceName() != null && service.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST) && service.getModuleType().equals("quizreview")) {
			SyncQueueManager.getInstance().submitToPool(service);
		}
	}


	@Override
	public void createRequestParams() {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isSuccessful) {

	}

}
