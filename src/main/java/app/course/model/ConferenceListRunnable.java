/*
 * Starts one conference list request on the calling thread. It registers the subscriber for sync
 * events, creates a GetConferenceListService, gives it the subscriber's requestDto and context
 * with module type "centralusercheck", and fires the network hit.
 */
package app.course.model;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.GetConferenceListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

public class ConferenceListRunnable implements Runnable {
	public final ConferenceSyncSubscriber subscriber;
	
	public ConferenceListRunnable(ConferenceSyncSubscriber subscriber) {
		this.subscriber = subscriber;
	}
	
	@Override
	public void run() {
		try {
			// Registering first means the subscriber is already listening before the hit can
			// report back.
			SyncEventManager.getInstance().addWorkerSubscriber(subscriber);
			
			INetworkService service = SyncManager.getInstance().createService(GetConferenceListService.class);
			if (service != null) {
				service.setEntityDTO(subscriber.requestDto);
				service.setContext(subscriber.context);
				service.setModuleType("centralusercheck");
				service.setInput();
			}
			SyncEventManager.getInstance().fireStartNetworkHit(service);
			
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}
}
