/*
 * Coordinates the sync of all visible topic resources by starting one detail request per resource
 * and waiting for every request to answer. run reads the resource ids and records a
 * CategoryQuizStatus entry for each request it starts. startInternalNetworkHit queues detail
 * requests, and the success and failure callbacks mark the matching entry. Once every entry is
 * marked, the object unsubscribes and fires the worker success event. It subscribes itself to the
 * event manager in its constructor, and the entry list is shared between run and the synchronized
 * callbacks.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;

import app.api.model.CategoryQuizStatus;
import app.api.model.CourseModulesResponse;

import java.util.ArrayList;

public class TopicResourceListSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {
	/**
	 * Replaced on each run with the ids returned by TopicEntity.visibleResourceList.
	 */
	public ArrayList<String> resourceIds = new ArrayList<String>();
	/**
	 * One entry per started detail request, matched by entity id and module type; an entry's
	 * status becomes "true" once its request has answered.
	 */
	public ArrayList<CategoryQuizStatus> requestDetails = null;

	public TopicResourceListSyncService() {
		super();
		entityClassName = TopicResourceListSyncService.class.getSimpleName();

		serviceName = "local_melimucourse_get_topic_resources_List";

		SyncEventManager eventManager = SyncEventManager.getInstance();
		// The contains check stops double registration, which would deliver each event twice.
		if (!eventManager.internalNetworkSubscribers.contains(this)) {
			eventManager.internalNetworkSubscribers.add(this);

		}

		initializeLogger();
	}

	/**
	 * Returns true only when every requested detail has been marked as received.
	 */
	public final boolean allDetailsSucceeded() {
		// A null or empty list gives false, so completion is never detected here when nothing was
		// requested; for example, statuses "true", "true", null give false at the third entry.
		boolean done = true;
		if (requestDetails != null && !requestDetails.isEmpty()) {
			for (int i = 0; i < requestDetails.size(); i++) {
				CategoryQuizStatus item = requestDetails.get(i);
				if (item.status != null && item.status.equals("true")) {
					done = true;
				} else {
					done = false;
					break;
				}

			}
		} else {
			done = false;
		}
		return done;
	}

	/**
	 * Ends the worker: it stops receiving events and reports success to the event manager.
	 */
	public final void unregisterFromEvents() {
		SyncEventManager eventManager = SyncEventManager.getInstance();

		if (eventManager.internalNetworkSubscribers.contains(this)) {
			eventManager.internalNetworkSubscribers.remove(this);
		}
		SyncEventManager.getInstance().fireWorkerSucceed(this);

	}

	/**
	 * Marks the detail matching the request as received and returns its index, or -1.
	 */
	public final int markDetailReceived(INetworkService detailRequest) {
		// Only the first entry whose entity id and module type both match is marked, so duplicate
		// ids always resolve to the same index.
		int index = -1;
		if (requestDetails != null) {
			for (int i = 0; i < requestDetails.size(); i++) {
				CategoryQuizStatus item = requestDetails.get(i);
				if (detailRequest.getEntityId().equals(item.entityId) && detailRequest.getModuleType().equals(item.moduleType)) {
					index = i;
					requestDetails.get(i).status = "true";

					break;
				}
			}

		}

		return index;
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService request) {

		try {

			// A failed detail is still marked, so it counts toward completion and a single failure
			// cannot keep the worker waiting forever.
			if (request.getServiceName() != null
					&& request.getServiceName().equals("local_talbevel_app_get_course_topic_resource_detail")) {

				networkFailedMessage = request.getServiceName() + request.getServiceURL();
				markDetailReceived(request);
				if (allDetailsSucceeded()) {
					SyncEventManager eventManager = SyncEventManager.getInstance();

					if (eventManager.internalNetworkSubscribers.contains(this)) {
						eventManager.internalNetworkSubscribers.remove(this);
					}

					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}

			}

			// Locking-condition failures for resource or url modules only record the message and
			// do not affect completion.
			if (request.getServiceName() != null && request.getServiceName().equals("local_melimucourse_get_module_locking_conditions")) {
				if (request.getModuleType().equals("resource") || request.getModuleType().equals("url")) {
					networkFailedMessage = request.getServiceName() + request.getServiceURL();
				}
			}
		} catch (Exception e) {
			// An exception while handling the failure ends the worker with a failure event.
			networkFailedMessage = request.getServiceName() + request.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}

	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService request) {

		try {
			if (request.getServiceName() != null
					&& request.getServiceName().equals("local_talbevel_app_get_course_topic_resource_detail")) {
				CourseModulesResponse response = null;
				response = (CourseModulesResponse) request.getServiceResponse();
				// Only a response whose note is "success" marks the detail; any other reply is
				// handled here as a failed detail.
				if (requestDetails != null && requestDetails.size() > 0 && response != null
						&& response.note.trim().equals("success")) {
					// An index of -1 means the request is not one that this run started, so its
					// reply is not saved to the database.
					int index = markDetailReceived(request);
					if (index > -1) {
						DBAdapter.getInstance2(context).saveResourceList(response, context);
					}
					if (allDetailsSucceeded()) {
						unregisterFromEvents();
					} else {
						printLog.logValue("course sync detail sync ", "else network succeed");
					}
				} else {
					// Calling the synchronized failure handler from inside this synchronized
					// method works because Java monitors are reentrant; that path still marks the
					// entry.
					internalNetworkFailed(request);
				}

			}

		} catch (Exception e) {
			networkFailedMessage = request.getServiceName() + request.getServiceURL();
			exceptionMessage = e;
			// The detail request itself is reported as failed, not this worker.
			SyncEventManager.getInstance().fireInternalNetworkFailed(request);

		}
	}

	@Override
	public void run() {
		try {
			TopicEntity topicEntity = new TopicEntity(context);
			resourceIds = topicEntity.visibleResourceList();
			// Rebuilt on each run so that entries from an earlier run cannot count toward
			// completion.
			requestDetails = new ArrayList<CategoryQuizStatus>();
			if (resourceIds != null && !resourceIds.isEmpty()) {
				// Callbacks lock the same object, so a request that finishes early waits until
				// every entry is added; otherwise a partial list could report completion too soon.
				synchronized (this) {
				for (int i = 0; i < resourceIds.size(); i++) {
					CategoryQuizStatus detail = new CategoryQuizStatus();
					detail.entityId = resourceIds.get(i);
					INetworkService serviceRequest = SyncManager.getInstance().createService(
							TopicResourceDetailSyncService.class);
					// An entry is added only when a service was created, so no entry can exist
					// that would never be marked.
					if (serviceRequest != null) {
						serviceRequest.setModuleType("resource");
						serviceRequest.setEntityID(resourceIds.get(i));
						serviceRequest.setContext(context);
						serviceRequest.setInput();
						// Must equal the module type set on the request, or markDetailReceived
						// will not find the entry.
						detail.moduleType = "resource";
						requestDetails.add(detail);
						SyncEventManager.getInstance().fireStartInternalNetworkService(serviceRequest);
					}
				}
				}
			} else {
				// With nothing to fetch the worker finishes at once, since allDetailsSucceeded
				// returns false on an empty list.
				unregisterFromEvents();
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			// A setup error is reported as a network failure of this worker.
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public Object getServiceResponse() {
		// There is no direct response; each detail reply is saved to the database as it arrives.
		return null;
	}

	@Override
	public void startInternalNetworkHit(INetworkService request) {
		if (request.getServiceName() != null
				&& request.getServiceName().equals("local_talbevel_app_get_course_topic_resource_detail")) {

			// Only detail requests are queued here; start events for other services are ignored.
			SyncQueueManager.getInstance().submitToPool(request);
		}

	}

	@Override
	public void createRequestParams() {

	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isStart) {

	}

}
