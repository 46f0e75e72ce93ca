/*
 * Success is reported with the worker view of the service, while start and failure pass the plain
 * INetworkService.
 */
package com.talbevel.app.sync.interfaces;

/**
 * Told by SyncEventManager when a network service is started, and when its worker succeeds or
 * the service fails.
 */
public interface ISyncNetworkSubscriber {

    void startNetworkHit(INetworkService networkService);

    void networkSucceed(ISyncWorkerService worker);

    void networkFailed(INetworkService networkService);

}
