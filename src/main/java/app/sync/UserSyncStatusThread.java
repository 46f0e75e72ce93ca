/*
 * Resets the user's download flags on a named thread, then always signals the service's handler.
 * For each file or image status that reports true, the matching sync status is set to "0". If
 * either one was true, the current user's last_sync_time is also cleared to 0 and
 * sync_pending_status is set to "0".
 */
package app.sync;

import android.content.ContentValues;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationUtil;

public class UserSyncStatusThread extends Thread {
	public final BGNotificationService service;
	public UserSyncStatusThread(BGNotificationService service, String threadName) 
	{
		super(threadName);
		this.service = service;
	}
	
	@Override
	public void run() 
	{
		try {
			UserEntity userEntity = new UserEntity();
			boolean isFileStatus = userEntity.fetchFileStatus();
			if(isFileStatus)
				userEntity.updateUserSyncStatus("file_download","0");
			
			boolean isImageStatus = userEntity.fetchImageStatus();
			if(isImageStatus)
				userEntity.updateUserSyncStatus("image_download","0");
			
			if(isFileStatus||isImageStatus){
				ContentValues values = new ContentValues();
				// A last_sync_time of 0 together with pending status "0" resets the stored sync
				// state for this user.
				values.put("last_sync_time", 0);
				values.put("sync_pending_status", "0");
				ApplicationUtil.getInstance().updateDataInDB("user_setting", values, service.context, "user_id='" + ApplicationUtil.userId + "'", null);
			}
			
		} catch (Exception e)
		{
			service.appLogger.logException(e);
		}
		// Outside the try, so the handler gets message 0 even when the status update throws.
		service.syncHandler.sendEmptyMessage(0);
	}
}
