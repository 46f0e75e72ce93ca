/*
 * Run-level callbacks carry a Context and, for success and interruption, a sync id; the two
 * scheduling methods take either a time value or a Context.
 */
package com.talbevel.app.sync.interfaces;

import android.content.Context;

/**
 * Told by SyncEventManager when a whole sync run starts, succeeds or is interrupted, and when
 * the sync timers are to be scheduled again.
 */
public interface ISyncSubscriber {

    void syncStarted(boolean syncType, Context context);

    void syncSucceed(boolean result, Context context, String syncId);

    void syncInteruppted(boolean syncType, Context context, String syncId);

    void setSyncScheduleTime(long time);

    void setSyncHighScheduleTime(Context context);

}
