/*
 * Runs a community membership check. It registers the subscriber with the sync event manager, then
 * builds a GetCommunityListService from the subscriber's request DTO and context with module type
 * "centralusercheck", and fires the network hit. Any exception is printed and logged, not
 * rethrown.
 */
package app.course.model;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.GetCommunityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

/**
 * The CommunityCheckRunnable class is used for Checking whether user in community or not.
 */
public class CommunityCheckRunnable implements Runnable {
    public final CommunitySyncSubscriber request;
    public CommunityCheckRunnable(CommunitySyncSubscriber request){
        this.request = request;
    }
    public void run() {

        try {
            // Registration comes first so the subscriber is in place before the hit starts.
            SyncEventManager.getInstance().addWorkerSubscriber(request);
            INetworkService syncService = SyncManager
                    .getInstance().createService(GetCommunityListService.class);

            if (syncService != null) {
                syncService.setEntityDTO(request.requestDto);
                syncService.setContext(request.context);
                syncService.setModuleType("centralusercheck");
                syncService.setInput();
            }

            SyncEventManager.getInstance().fireStartNetworkHit(syncService);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }


    }
}
