/*
 * Adds a module name, an untyped entity list, a last sync time and a hit number on top of the
 * paging setters.
 */
package com.talbevel.app.sync.interfaces;

/**
 * A paged network service that fetches the lock state of the entities of one module.
 */
public interface IModuleLockNetworkService extends IPageNetworkService {

    String getModuleName();

    void setModuleName(String moduleName);

    void setEntityList(Object entityList);

    void setLastSyncTime(long lastSyncTime);

    void setHitNumber(long hitNumber);

}
