/*
 * Receives broadcasts, but onReceive has an empty body, so a received intent triggers no action.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationManagerBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
