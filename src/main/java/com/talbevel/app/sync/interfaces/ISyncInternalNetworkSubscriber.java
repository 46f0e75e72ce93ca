/*
 * MessageUserSyncServices and TalbevelLiveClassListSyncService end their run by calling
 * SyncEventManager's fireInternalNetworkSucceed or fireInternalNetworkFailed, after storing the
 * parsed response or the caught exception.
 */
package com.talbevel.app.sync.interfaces;

/**
 * Told by SyncEventManager about the internal network services (file, image and page requests
 * made by another service): when one starts, succeeds, fails, or reports download progress.
 */
public interface ISyncInternalNetworkSubscriber {

    void startInternalNetworkHit(INetworkService networkService);

    void internalNetworkSucceed(INetworkService networkService);

    void internalNetworkFailed(INetworkService networkService);

    void updateFileProgress(INetworkService networkService, boolean type);

}
