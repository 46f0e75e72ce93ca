/*
 * Downloads one file on a sync worker thread and reports the outcome as an internal-network event
 * through SyncEventManager. The module name passed to setRequestType is kept in lastUrl and
 * chooses the download call in run. createRequestParams copies storagePath into serviceURL, which
 * then tags the success or failure message. On success, markSucceeded adjusts the inherited batch
 * counters, fires the success event and clears the global FILE_SYNC_FLAG.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.util.ApplicationConstantBase;

public class ResourceFileDetailSyncService extends SyncFileNetworkBaseActivity{


	public ResourceFileDetailSyncService() {
		this.serviceName = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL;
	}



	@Override
	public String getRequestType() {
		return lastUrl;
	}

	@Override
	public void setRequestType(String currentUrl) {
		lastUrl = currentUrl;

	}
	@Override
	public void run() {
		try {
			boolean downloadStatus=false;
			MLog.debug("file download called from resource detail class");
			// Forum, chat and message attachments use the secure download
			if(lastUrl!=null && (lastUrl.equals("forumpost") || lastUrl.equals("chatpost") || lastUrl.equals("messagepost"))){
				// The read field of the download result is taken as the status. An exception from
				// either call skips both branches below and goes to the catch, which fires the
				// same failure event.
				downloadStatus=downloadFileSecure(0).read;
			}else{
				downloadStatus=downloadFile(0).read;
			}			
			if(downloadStatus){
				networkSuccessMessage = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL+serviceURL;
				markSucceeded();
			}else{
				networkFailedMessage =ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL+serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception e) 		
		{
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage =ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL+serviceURL;
		}

	}

	/**
	 * Adds one to pendingFileCount and fileTotalCount and takes one from syncWaitCount and
	 * syncAttemptCount. It then fires the success event, and clears FILE_SYNC_FLAG only after that
	 * event has been fired.
	 */
	public void markSucceeded()
	{
		SyncEventManager syncEventManager = SyncEventManager.getInstance();
		pendingFileCount = pendingFileCount + 1;
		syncWaitCount =syncWaitCount-1;
		syncAttemptCount = syncAttemptCount -1;
		fileTotalCount = fileTotalCount + 1;
		syncEventManager.fireInternalNetworkSucceed(this);
		ApplicationConstantBase.FILE_SYNC_FLAG=false;
	}

	


	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	@Override
	public void createRequestParams() {
		serviceURL = storagePath;

	}
	@Override
	public String toString() {
		return ResourceFileDetailSyncService.class.getName();
	}
	@Override
	public boolean equals (Object o) {
		// Each worker is equal only to itself; a null argument returns false.
		return this == o;
	}
	@Override
	public int hashCode() {

		return super.hashCode();
	}
	@Override
	public Context getContext()
	{
		return context;
	}

}
