/*
 * Turns the system dialogs close broadcast into Home callbacks by reading its "reason" extra.
 * setOnHomePressedListener builds the receiver, startWatch registers it and stopWatch unregisters
 * it, so the listener must be set before startWatch, and startWatch and stopWatch should be called
 * in pairs.
 */
package com.talbevel.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.talbevel.app.interfaces.OnHomePressedListener;

/**
 * Tells the listener when the user presses Home (or holds it for recent apps), from the system
 * dialogs close broadcast.
 */
public class HomeWatcher {

    /**
     * Extra key and values carried by ACTION_CLOSE_SYSTEM_DIALOGS, compared exactly.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener listener;
    private BroadcastReceiver receiver;
    private boolean registered;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener homePressedListener) {
        listener = homePressedListener;
        // The receiver exists only after this call, so startWatch before it does nothing.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Broadcasts without a reason, or arriving with no listener, are ignored; other
                // reasons fall through both tests.
                if (reason == null || listener == null) {
                    return;
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    listener.onHomePressed();
                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    listener.onHomeLongPressed();
                }
            }
        };
    }

    public void startWatch() {
        if (receiver != null) {
            // RECEIVER_EXPORTED lets the system's broadcast reach the receiver on Android versions
            // that require the flag.
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
            registered = true;
        }
    }

    public void stopWatch() {
        // The flag prevents unregistering twice, which unregisterReceiver answers with an
        // IllegalArgumentException.
        if (receiver != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
