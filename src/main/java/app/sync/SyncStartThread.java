/*
 * Starts a sync for the background service on a named thread. It stores the SyncManager instance
 * on the service, posts a sync-started event string, and adds the service as both a sync and a
 * worker subscriber. When a token exists and the network check passes, it reloads the user id and
 * fires a manual sync start; otherwise it copies the CSS file from assets.
 */
package app.sync;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class SyncStartThread extends Thread 
{
	public final BGNotificationService service;
	public SyncStartThread(BGNotificationService service,String threadName) 
	{
		super(threadName);
		this.service = service;
	}

	@Override
	public void run() {
		try 
		{
			service.syncManager = SyncManager.getInstance();		
			service.syncManager.pendingStringEvents.postValue("com.refresh.syncstarted");
			// Subscribing happens before fireSyncStarted, so the service is registered before the
			// sync starts.
			SyncEventManager.getInstance().addSyncSubscriber(service);
			SyncEventManager.getInstance().addWorkerSubscriber(service);
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetStatus(service.context, 0))
			{
				// The user id is read from the database again just before the sync starts.
				ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
				SyncEventManager.getInstance().fireSyncStarted(ApplicationConstantBase.MANUAL_SYNC_FLAG,service.context);
			}
			else{
				// Without a token or a connection, no sync is fired; only the asset CSS copy runs,
				// with false as its second argument.
				ApplicationUtil.downloadCSSFileFromAssets(service.context, false);
			}
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}	
	}	
}
