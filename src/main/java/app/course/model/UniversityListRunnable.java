/*
 * Starts one university list request on the calling thread. It registers the subscriber for sync
 * events, creates a GetUniversityListService, gives it the subscriber's universityListDto and
 * context with module type "central_login", and fires the network hit.
 */
package app.course.model;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

public class UniversityListRunnable implements Runnable {
	public final UniversityListSubscriber subscriber;
	
	public UniversityListRunnable(UniversityListSubscriber subscriber) {
		this.subscriber = subscriber;
	}
	
	@Override
	public void run() {
		try {
			// Registering first means the subscriber is already listening when the service reports
			// back.
			SyncEventManager.getInstance().addWorkerSubscriber(subscriber);
			
			INetworkService service = SyncManager.getInstance().createService(
					GetUniversityListService.class);
			
			if (service != null) {
				service.setEntityDTO(subscriber.universityListDto);
				service.setContext(subscriber.context);
				service.setModuleType("central_login");
				service.setInput();
			}
			
			SyncEventManager.getInstance().fireStartNetworkHit(service);
			
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}
}
