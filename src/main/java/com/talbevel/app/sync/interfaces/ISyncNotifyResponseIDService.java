package com.talbevel.app.sync.interfaces;

/**
 * Marks a list adapter that follows the sync of the entities it shows.
 */
public interface ISyncNotifyResponseIDService {

}
