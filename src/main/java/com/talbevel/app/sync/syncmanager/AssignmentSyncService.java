/*
 * Works as both a worker and a listener. It registers itself in SyncEventManager's internal
 * network subscribers, turns each visible "assign" row from TopicEntity into a TopicRecord in
 * detailItems, and fires one AssignModuleDetailSyncService per row. startInternalNetworkHit puts
 * those detail workers into the SyncQueueManager pool. Their results come back through
 * internalNetworkSucceed and internalNetworkFailed: on success the detail is saved through
 * DBAdapter, and in both cases the matching TopicRecord is marked as done. When every record is
 * marked, the service unsubscribes and fires worker success; the callbacks are synchronized
 * because they share detailItems.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.TopicRecord;
import app.api.model.Assignment;
import app.api.model.AssignmentListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the visible assignment activities from the database and starts a
 * detail sync for each of them.
 */
public class AssignmentSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {
	/**
	 * One record per visible assignment row, in the same order as visibleAssignments; a record
	 * whose extra is "true" has finished its detail sync.
	 */
	public TopicRecord[] detailItems = null;
	/**
	 * Set on each successful detail; true saves through saveAssignment, false through
	 * syncCourseData.
	 */
	public boolean isValidPackage;
	/**
	 * Rows as read from the database: column 0 is the activity id, 1 the course id, 2 the topic
	 * id, 3 the topic name, 4 the sequence and 5 the time modified.
	 */
	public ArrayList<ArrayList<String>> visibleAssignments = null;

	public AssignmentSyncService() {
		super();
		entityClassName = AssignmentSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_assignment_List";
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// The contains check keeps this instance listed only once, even if it is constructed and
		// registered again.
		if (!eventManager.internalNetworkSubscribers.contains(this)) {
			eventManager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
	}

	@Override
	public void run() {
		ArrayList<ArrayList<String>> activityList = null;
		try {
			// construct topicRecord objects
			final TopicEntity topicEntity = new TopicEntity();
			activityList = topicEntity.fetchVisibleActivitiesFromDb("assign");
			visibleAssignments = activityList;
			// An empty list gives a zero-length array and no detail workers; startDetailSyncs then
			// fires success itself.
			detailItems = new TopicRecord[activityList.size()];
			for (int i = 0; i < activityList.size(); i++) {
				detailItems[i] = new TopicRecord();
				detailItems[i].entityId = activityList.get(i).get(0);
				detailItems[i].courseId = activityList.get(i).get(1);
				detailItems[i].topicId = activityList.get(i).get(2);
				detailItems[i].topicName = activityList.get(i).get(3);
				detailItems[i].sequence = activityList.get(i).get(4);
				detailItems[i].timeModified = activityList.get(i).get(5);
				// This module type must match what startDetailSyncs gives each worker, because
				// markDetailItemDone compares the two.
				detailItems[i].assignmentModuleType = "assign";
				detailItems[i].visible = "1";
			}

			startDetailSyncs();

		} catch (Exception e) {
			this.setException(e);
			networkFailedMessage = this.serviceName + this.serviceURL;
			// Errors while reading rows or starting workers are reported as a network failure of
			// this service.
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * Creates one detail worker per row, passing its activity id and course id, and fires it as an
	 * internal network service; an exception sets the failure message and is rethrown to run.
	 */
	public void startDetailSyncs() throws Exception {
		try {
			if(visibleAssignments != null && visibleAssignments.size() > 0){
				for (final ArrayList<String> detailItem : visibleAssignments) {
					final INetworkService worker = SyncManager.getInstance().createService(AssignModuleDetailSyncService.class);
					if (worker != null) {
						worker.setModuleType("assign");
						worker.setEntityID(detailItem.get(0));
						worker.setCourseID(detailItem.get(1));
						worker.setContext(this.getContext());
						worker.setInput();
					}
					SyncEventManager.getInstance().fireStartInternalNetworkService(worker);
				}
			}else{
				printLog.logValue("assignment list" , "data check course list is blank for survey");
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			networkFailedMessage = this.serviceName + this.serviceURL;
			throw e;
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
	public void updateFileProgress(final INetworkService worker,
			final boolean isTotalIncrement) {

	}

	@Override
	public synchronized void internalNetworkSucceed(final INetworkService worker) {
		try {
			MLog.info("iService === " + worker);

			if (worker.getServiceName() != null
					&& worker.getServiceName().equals(
							"local_talbevel_app_get_assign_detail")) {

				final AssignmentListResponse responseResult =
						(AssignmentListResponse) worker.getServiceResponse();
				final List<Assignment> entityRecords = responseResult.data;
				if (detailItems != null && detailItems.length > 0) {
					int recordIndex = markDetailItemDone(worker);
					if (recordIndex > -1) {

						final String timeModified = detailItems[recordIndex].timeModified;
						final String courseId = detailItems[recordIndex].courseId;
						final String activityId = detailItems[recordIndex].entityId;
						final String topicId = detailItems[recordIndex].topicId;
						final String topicName = detailItems[recordIndex].topicName;
						final String assignmentId = detailItems[recordIndex].entityId;
						final String visible = detailItems[recordIndex].visible;
						final String assignmentModuleType = detailItems[recordIndex].assignmentModuleType;
						isValidPackage = ApplicationUtil
								.checkApplicationPackage(context);
						// The detail is saved only when its first record's id is not "-1" and
						// equals the activity id. An empty list makes get(0) throw, and the catch
						// then reports the worker as an internal network failure.
						if (entityRecords != null &&  !entityRecords.get(0).id.equalsIgnoreCase("-1")
								&& entityRecords.get(0).id.equals(activityId)) {
							// save the assignment detail received from server
							// into database
							if(this.isValidPackage){
								final DBAdapter dbAdapter = DBAdapter.getInstance2(this.context);
								dbAdapter
										.saveAssignment(entityRecords.get(0),
												topicId, topicName, assignmentId,
												visible, this.context);
								
								}else{
								//save in the local Db
									final DBAdapter dbAdapter = DBAdapter.getInstance2(this.context);
									dbAdapter
											.syncCourseData(entityRecords.get(0),
													topicId, topicName,
													assignmentId, visible,
													this.context);
									 
								}

							workerSuccessMessage = ApplicationConstantBase.ASSIGN_LIST
										+ " " + timeModified;

						}
					} else if (recordIndex == -1) {
						MLog.warn("assignment list response detail received index is -1 so marking it failed");
						SyncEventManager internalNetwork = SyncEventManager
								.getInstance();
						if (internalNetwork.internalNetworkSubscribers
								.contains(this)) {
							internalNetwork.internalNetworkSubscribers
									.remove(this);
						}

						SyncEventManager.getInstance().fireWorkerFailed(this);
					}

					// Check everything done or not
					if (areAllDetailsDone()) {
						// Example: with three records of which two are already marked, the third
						// result marks the last one, so this service unsubscribes and fires worker
						// success.
						SyncEventManager internalNetwork = SyncEventManager
								.getInstance();
						if (internalNetwork.internalNetworkSubscribers
								.contains(this)) {
							internalNetwork.internalNetworkSubscribers
									.remove(this);
						}

						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else {
						
						printLog.logValue("course sync detail sync ","else network succeed assignment sync");
						
					}
				}

			}
		} catch (Exception e) {
			networkFailedMessage = worker.getServiceName() + worker.getServiceURL();
			this.setException(e);
			SyncEventManager.getInstance().fireInternalNetworkFailed(worker);
		}

	}

	/**
	 * Scans detailItems in order and marks the first record whose entity id and module type equal
	 * the worker's; returns its index, or -1 when detailItems is null or nothing matches.
	 */
	public final int markDetailItemDone(final INetworkService worker) {
		int recordIndex = -1;
		if (detailItems != null) {
			for (int i = 0; i < detailItems.length; i++) {
				TopicRecord detailItem = detailItems[i];
				if (worker.getEntityId().equals(detailItem.entityId)
						&& worker.getModuleType().equals(
								detailItem.assignmentModuleType)) {
					// Its a Match
					recordIndex = i;
					detailItems[i].extra = "true";
					break;
				}
			}
		}
		return recordIndex;
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService worker) {
		try {
			if (worker.getServiceName() != null
					&& worker
							.getServiceName()
							.equals("local_talbevel_app_get_assign_detail")
					&& (worker.getModuleType().equals("assignment") || worker
							.getModuleType().equals("assign"))) {
				networkFailedMessage = worker.getServiceName() + worker.getServiceURL();
				markDetailItemDone(worker);
				// Check everything done or not
				if (areAllDetailsDone()) {
					SyncEventManager internalNetwork = SyncEventManager
							.getInstance();
					if (internalNetwork.internalNetworkSubscribers
							.contains(this)) {
						internalNetwork.internalNetworkSubscribers
								.remove(this);
					}

					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			networkFailedMessage = worker.getServiceName() + worker.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * Returns false for a null or empty array, and returns false as soon as a record's extra is
	 * not "true"; for example, extras "true", null, "true" give false at index 1.
	 */
	public final boolean areAllDetailsDone() {
		if (detailItems != null && detailItems.length > 0) {
			boolean finished = true;
			for (int i = 0; i < detailItems.length; i++) {
				if (detailItems[i].extra != null
						&& detailItems[i].extra.equals("true")) {
					// finished
				} else {
					finished = false;
					return false;
				}
			}
			return finished;
		}
		return false;
	}

	@Override
	public void startInternalNetworkHit(final INetworkService worker) {
		SyncQueueManager queueManager = null;
		if (worker.getServiceName() != null
				&& worker.getServiceName().equals(
						"local_talbevel_app_get_assign_detail")
				&& (worker.getModuleType().equals("assignment") || worker
						.getModuleType().equals("assign"))
				|| worker
						.getServiceName()
						.equals(
								"local_melimucourse_get_module_locking_conditions")
				&& (worker.getModuleType().equals("assignment") || worker
						.getModuleType().equals("assign"))) {
			queueManager = SyncQueueManager.getInstance();
			queueManager.submitToPool(worker);
		}

	}

}
