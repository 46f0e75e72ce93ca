/*
 * Adds worker-prefixed getters that parallel INetworkService's own, plus the total service list as
 * a getter. Because it extends INetworkService, one object can be handed to both the network and
 * the worker subscriber callbacks.
 */
package com.talbevel.app.sync.interfaces;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sync service seen as a worker: the worker subscribers are told when it starts, succeeds or
 * fails, and read its module, service name, entity and response from it.
 */
public interface ISyncWorkerService extends INetworkService {

    String getWorkerModuleType();

    String getWorkerServiceURL();

    CopyOnWriteArrayList<String> getTotalServiceArrayList();

    String getworkerEntityID();

    Context getWorkerContext();

    String getWorkerServiceName();

    Object getWorkerReponse();

}
