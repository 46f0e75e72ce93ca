/*
 * Obtains the Firebase Cloud Messaging token in the background and registers it with the app's
 * server. The token request completes asynchronously, so the listener usually runs after
 * onHandleIntent has returned. On success, the token is stored in ApplicationUtil.firebaseDeviceId
 * and handed to a RegisterGcmSynService through the SyncManager and SyncEventManager, and the
 * sentTokenToServer preference is set to true. Every failure path sets that preference to false,
 * and each path ends with a local "registrationComplete" broadcast.
 */
package com.talbevel.app.ui;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.RegisterGcmSynService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Logger;

public class RegistrationIntentService extends IntentService {
    public static final String TAG = "RegIntentService";
    public static final String[] TOPICS = {"global"};
    /**
     * This is created lazily on the first call to sendRegistrationToServer.
     */
    public Logger MLog;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The variable is final because the completion listener writes to it after this method
        // returns.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    boolean successful = task.isSuccessful();
                    if (!successful) {
                        Log.w(RegistrationIntentService.TAG, "Fetching FCM registration token failed", task.getException());
                        sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
                    } else {
                        ApplicationUtil.firebaseDeviceId = task.getResult();
                        Log.i(RegistrationIntentService.TAG, "GCM Registration Token: " + ApplicationUtil.firebaseDeviceId);
                        sendRegistrationToServer(ApplicationUtil.firebaseDeviceId);
                        // The flag is set as soon as the request has been queued, not when the
                        // server confirms it.
                        sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
                    }
                    // The broadcast fires on success and failure alike, so receivers waiting on
                    // registration are always notified.
                    LocalBroadcastManager.getInstance(RegistrationIntentService.this).sendBroadcast(new Intent("registrationComplete"));
                }
            });
        } catch (Exception e) {
            // This catch handles only exceptions thrown while starting the token request. Failures
            // reported through the task go to the listener's failure branch instead.
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
        }
    }

    /**
     * This builds the registration service with the application context and the token as its data
     * string, then asks SyncEventManager to start the network call.
     */
    private void sendRegistrationToServer(String token) {
        if (this.MLog == null) {
            this.MLog = Logger.getLogger(ApplicationUtil.class);
        }
        this.MLog.warn("GCM-----message visible ------" + token);
        INetworkService registerGcmSynService = SyncManager.getInstance().createService(RegisterGcmSynService.class);
        if (registerGcmSynService != null) {
            registerGcmSynService.setContext(ApplicationUtil.getApplicatioContext());
            registerGcmSynService.setDataString(token);
            registerGcmSynService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(registerGcmSynService);
    }
}
