/*
 * Downloads an image as a file-sync worker. createRequestParams takes the inherited storagePath as
 * serviceURL. run calls downloadImage(0), then fires internal network success through
 * notifySyncComplete or internal network failure, recording a failure message and any exception.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

public class ImageDetailSyncService extends SyncFileNetworkBaseActivity {

	public ImageDetailSyncService() {
		this.serviceName = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL;
	}

	@Override
	public void createRequestParams() {

		this.serviceURL = storagePath;

	}


	
	@Override
	public void run() {
	
		try 
		{
			// The shared IMAGE_SYNC_FLAG is set before the download starts, and nothing in this
			// class clears it.
			ApplicationConstantBase.IMAGE_SYNC_FLAG=true;
			
			// Only the read flag of the result decides the outcome; a null result throws and is
			// reported as an internal network failure.
			boolean downloadImageFlag=	this.downloadImage(0).read;
			
			if(downloadImageFlag)
			{networkSuccessMessage =ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL+""+this.serviceURL;
			notifySyncComplete();}
			else
			{networkFailedMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL+""+this.serviceURL;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);}
		}
		catch(Exception ioe)
		{
		
			exceptionMessage=ioe;       
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL+""+this.serviceURL;
		}

	}
	
	/**
	 * This method will notify the sync complete
	 */
	public void notifySyncComplete() {

		SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
	}
	
	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage=exceptionMessage;
		
	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	public String getFileName2() {
		return null;
	}

	public void setFileName2(String fileName2) {
	}
}
