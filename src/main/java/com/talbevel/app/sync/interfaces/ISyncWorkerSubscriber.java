/*
 * Only the start callback also carries a priority flag alongside the worker.
 */
package com.talbevel.app.sync.interfaces;

/**
 * Told by SyncEventManager when a sync worker starts, succeeds or fails.
 */
public interface ISyncWorkerSubscriber {

    void startWorker(ISyncWorkerService worker, boolean isPrior);

    void workerSucceed(ISyncWorkerService worker);

    void workerFailed(ISyncWorkerService worker);

}
