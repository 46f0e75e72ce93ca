/*
 * Checks the download counters that SyncFileNetworkBaseActivity keeps in static fields, then logs
 * them. When an activity is set, has waited past the sync attempt count and shows no progress, it
 * fires SyncEventManager's start-network event. Each phase has its own try block, so an exception
 * in the first is logged and the counter logging still runs.
 */
package com.talbevel.app.sync.syncmanager;

import org.apache.log4j.Logger;

public class FileDownloadTask implements Runnable {
    public Logger MLog = Logger.getLogger(FileDownloadTask.class);

    @Override
    public void run() {
        SyncFileNetworkBaseActivity activity = null;
        int progress = 0;
        boolean fileSuccess = false, imageSuccess = false;
        try {
            SyncEventManager eventMgr = SyncEventManager.getInstance();
            // The && operands short-circuit left to right, so syncWaitCount is post-incremented
            // only when activity is non-null, and the comparison uses its value from before the
            // increment.
            if (activity != null && SyncFileNetworkBaseActivity.syncWaitCount++ > SyncFileNetworkBaseActivity.syncAttemptCount && progress == 0) {
                SyncEventManager.getInstance().fireStartNetworkHit(activity);
                fileSuccess = true;
            }

        } catch (Exception e) {
            MLog.error(e);
        }
        try {
            MLog.warn("APP Syncronization SyncManager#finally activity = " + activity + " sync_wait_count = " +
                    SyncFileNetworkBaseActivity.syncWaitCount +
                    " sync_attempt_count = " + SyncFileNetworkBaseActivity.syncAttemptCount);
            if (!imageSuccess)
            {
                MLog.warn("Image downloaded stopped since WifiSetting false for Image upload Sync--------> " +
                        " image_wait_count = " + SyncFileNetworkBaseActivity.imageWaitCount +
                        " image_attempt_count = " + SyncFileNetworkBaseActivity.imageAttemptCount);
            }

        }

        catch (Exception e)
        {
            MLog.error(e);
        }
    }
}
