/*
 * Drives the app's connectivity receiver by changing the shadow ConnectivityManager's active
 * network and sending the connectivity broadcast. It then reads the shadow application's queue of
 * started services. The queue is drained after the drop so that only starts caused by the
 * reconnection are seen. A reconnect must start the background service with internetON set, and a
 * repeated broadcast while still connected must start nothing.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * After a typed login, the connectivity broadcast of a network coming back starts the
 * background sync service once; a further broadcast while still connected starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetConnectivityReceiverTest {

    /**
     * Compared as a string with the class name of the started intent's component.
     */
    private static final String SYNC_SERVICE = "com.talbevel.app.background.BGNotificationService";

    @Test
    public void aNetworkComingBackStartsTheBackgroundSyncOnce() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);

            // the network drops, then comes back
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // getNextStartedService removes each intent it returns, so the empty loop pops until
            // null and earlier starts do not count below.
            connectivityChanged(app);
            while (shadowOf(app).getNextStartedService() != null) {
                // what the start itself started
            }
            // Reports a connected, available Wi-Fi network as active.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            connectivityChanged(app);
            Intent started = null;
            // Polls up to 100 times with 100 ms settles, about ten seconds, taking the first
            // service started after the reconnection.
            for (int i = 0; i < 100 && started == null; i++) {
                AppHost.settle(Duration.ofMillis(100));
                started = shadowOf(app).getNextStartedService();
            }
            // Only the first started service is checked, so another service started before the
            // sync service fails this.
            assertTrue(String.valueOf(started), started != null && SYNC_SERVICE.equals(started.getComponent().getClassName()));
            assertTrue(started.getBooleanExtra("internetON", false));

            // A further broadcast with the network still connected; two seconds later no new start
            // may be queued.
            connectivityChanged(app);
            AppHost.settle(Duration.ofSeconds(2));
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    private static void connectivityChanged(Application app) throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the broadcast reach the receiver before the caller inspects the started services.
        AppHost.settle(Duration.ofMillis(300));
    }
}
