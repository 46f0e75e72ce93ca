package com.talbevel.app.interfaces;

import com.talbevel.app.sync.interfaces.INetworkService;

/**
 * A sync service started from a screen rather than by the sync schedule.
 */
public interface IUIInterface extends INetworkService {

}
