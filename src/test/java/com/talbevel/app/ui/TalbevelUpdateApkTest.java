package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * J58: an update whose database queries did not finish: when the network comes back the app
 * resumes it through its background service, which opens the update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelUpdateApkTest {

    @Test
    public void aPendingUpdateIsResumedOnTheUpdateScreenWhenTheNetworkComesBack() throws Exception {
        // the services the app starts run (the background service resumes the update)
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Application app = RuntimeEnvironment.getApplication();
            // the system's part: the installed update left its queries pending (as TalbevelReLaunch
            // records them); the network drops and comes back
            app.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, 0).edit().putString("updateQuery", "updateDone").commit();
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppHost.settle(Duration.ofMillis(300));
            shadowOf(connectivity).setActiveNetworkInfo(network);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelUpdateApk);
            Fragment update = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), update instanceof TalbevelUpdateApk);
            AppHost.settle(Duration.ofSeconds(1));
            assertEquals(front.getString(R.string.updateProcess), ((TextView) update.requireView().findViewById(R.id.txfailedupdatemsg)).getText().toString());
        }
    }
}
