/*
 * Downloads message inbox data for each teacher participant, stores it in message_inbox, and
 * reports one worker result when all teachers are handled. run queries participants whose role
 * contains editingteacher, records a "false" status per teacher id and starts one
 * MessageUserSyncServices child per teacher through the sync event manager. The constructor
 * subscribes this instance to internal network events, so startInternalNetworkHit queues the
 * children and the success and failure callbacks mark each teacher done. Once no status is
 * "false", it unsubscribes and fires worker success.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class MessageInboxListSyncService extends PageModuleBaseActivity implements Runnable, ISyncInternalNetworkSubscriber{

	public ApplicationUtil appUtil;
	/**
	 * Per-teacher progress: the key is the participant server id and the value stays "false" until
	 * that teacher's child finishes, then becomes "true". run creates this list, so the callbacks
	 * depend on run having executed first.
	 */
	public List<KeyValue> userSyncStatuses;

	public MessageInboxListSyncService() {
		this.entityClassName = MessageInboxListSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.GET_USER_MESSAGES;
		appUtil = ApplicationUtil.getInstance();
		// Registers here so internal network events reach this object; each completion path
		// removes it again before firing the worker result.
		if (!SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
			SyncEventManager.getInstance().internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
	
	@Override
	public void run() {
		try {
			// The LIKE pattern matches any role string that contains editingteacher, so a combined
			// role also counts.
			ArrayList<ArrayList<String>> userIdList = appUtil.executeQuery(
		    "Select participant_server_id from participant where role like '%editingteacher%'",this.context
			);

			this.userSyncStatuses = new ArrayList<KeyValue>();
			if(userIdList!=null && !userIdList.isEmpty()){
				for (int i = 0; i < userIdList.size(); i++) {
					ArrayList<String> userList = userIdList.get(i);
					// Teachers are skipped while the device is offline and are never added to the
					// status list. If every one is skipped, the list stays empty and success is
					// fired right after the loop.
					if (ApplicationUtil.checkInternetStatus(this.context, 0)) {
						KeyValue userStatus = new KeyValue();
						userStatus.key = userList.get(0);
						userStatus.value = "false";
						this.userSyncStatuses.add(userStatus);
						String participantId = userList.get(0);
						INetworkService messageListService = SyncManager.getInstance().createService(
								MessageUserSyncServices.class);
						if (messageListService != null) {
							messageListService.setContext(this.context);
							messageListService.setEntityID(participantId);
							messageListService.setInput();
						}
						//Fire event to start internal network request
						SyncEventManager.getInstance().fireStartInternalNetworkService(messageListService);
					}
				}
			}
			// Covers two cases, no teachers found and every teacher skipped while offline; with
			// nothing to wait for, success fires at once.
			if (this.userSyncStatuses.isEmpty()) {
				if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
					SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
				}
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			// An exception here is only recorded; no worker event fires from run.
			exceptionMessage = e;
		}
	}
	
	@Override
	public void setEntityID(String entityId){
		this.entityId = entityId;
	}
	
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void startInternalNetworkHit(final INetworkService networkService) {
        // Only children named GET_USER_ALL_MESSAGES go to the download pool; other names are
        // ignored.
        if (networkService.getServiceName() == null) {
            return;
        } else if (networkService.getServiceName().equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {
            // submit downloaded task to downloading pool
            SyncQueueManager.getInstance().submitToPool(networkService);
		}
	}

	@Override
	public void internalNetworkSucceed(INetworkService networkService) {
		if (networkService.getServiceName() == null) {
			return;
		} else if (networkService.getServiceName().equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {
			try {
				MessageListArrayDTOSerialize messageListArrayDTOSerialize =
					(MessageListArrayDTOSerialize) networkService.getServiceResponse();
				// Any exception while saving still marks that user done, so completion is still
				// reported once all users are accounted for.
				saveMessages(messageListArrayDTOSerialize, networkService.getEntityId());
			} catch (Exception e) {
				markUserDone(networkService.getEntityId());
				if (allUsersDone()) {
					if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
						SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		}
	}

	@Override
	public void internalNetworkFailed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() == null) {
				return;
			} else if (networkService.getServiceName().equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {
				// A failed download still counts the teacher as done, so one failure does not hold
				// back the batch, and worker success still fires once all teachers are marked.
				networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
				markUserDone(networkService.getEntityId());
				if (allUsersDone()) {
					if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
						SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			// Only an exception raised while handling the failure becomes a worker failure.
			this.networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * Writes each message for the given teacher, marks that teacher done and fires success if it
	 * was the last one. Synchronized so concurrent children do not interleave saving with the
	 * status check. If the list has messages, userId must parse as an int; otherwise the exception
	 * propagates before marking, and the caller's catch marks the teacher instead. The return
	 * value is false on every path, because completion is signalled by events.
	 */
	public synchronized boolean saveMessages(
			MessageListArrayDTOSerialize messageListArrayDTOSerialize, String userId) throws Exception {
		
		List<MessageListDTOSerialize> serverMessageList = messageListArrayDTOSerialize.getData();
		if(serverMessageList != null && !serverMessageList.isEmpty()) {
			for (int i = 0; i < serverMessageList.size(); i++) {
				saveMessage(serverMessageList.get(i),Integer.parseInt(userId));
			}
		}
		markUserDone(userId);
		if (allUsersDone()) {
			if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
				SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
			}
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		}
		return false;
	}
	
	public final void saveMessage(MessageListDTOSerialize serverMessage,int userId) throws Exception {
		ContentValues contentValues = new ContentValues();
		contentValues.put("server_id",serverMessage.getId());
		// Sets the message direction. When the sender is the teacher being synced, the row is
		// addressed to the current user (lgnDTO.group, or userIdParent in the parent app);
		// otherwise the teacher becomes the recipient. For teacher 7: sender "7" gives useridto =
		// current user, and sender "15" gives useridto = 7.
		int userIdCompare = Integer.parseInt(serverMessage.getUseridfrom());
		String currentUserIs = lgnDTO.group;
		if(ApplicationUtil.isParentApp()){
			currentUserIs = ApplicationUtil.userIdParent;
		}
		if (userIdCompare == userId) {
			contentValues.put("useridfrom", serverMessage.getUseridfrom());
			contentValues.put("useridto", currentUserIs);
		} else {
			contentValues.put("useridfrom", serverMessage.getUseridfrom());
			contentValues.put("useridto", userId);
		}
		// Concatenating "" turns a null text into the string "null".
		contentValues.put("fullmessage", serverMessage.getTextMessage()+"");
		contentValues.put("type", serverMessage.getType());
		contentValues.put("sendername", serverMessage.getSendername());
		contentValues.put("timecreated", serverMessage.getTimecreated());
		// Upsert keyed on server_id: an existing row with the escaped id is updated, otherwise a
		// new row is inserted, so re-syncing does not duplicate messages.
		String serverIdClause = "server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(serverMessage.getId()));
		if (appUtil.checkDataExistIntoTable("message_inbox", new String[] { "server_id" },
				serverIdClause, context)) {
			appUtil.updateDataInDB("message_inbox", contentValues, context,
					serverIdClause, null);
		} else {
			appUtil.saveDataInDB("message_inbox", null, contentValues, context);
		}
	}

	public final void markUserDone(String userId) {
		// Sets every entry with a matching key, so duplicate teacher ids are all marked; an
		// unknown id changes nothing.
		for (int j = 0; j < this.userSyncStatuses.size(); j++) {
			KeyValue userStatus = this.userSyncStatuses.get(j);
			if (userStatus.key.equals(userId)) {
				userStatus.value = "true";
			}
		}
	}

	/**
	 * Returns true for an empty list as well.
	 */
	public final boolean allUsersDone() {
		for (KeyValue status : this.userSyncStatuses) {
			if (status.value.equals("false")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean completed) {}
}
