package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * After a typed login, a tap on the failed-update notification opens the update screen, which
 * shows the version the server offers and what is new in it; its Update button downloads that build
 * and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelUpdateApkTest {

    @Test
    public void theFailedUpdateNotificationShowsTheOfferedVersion() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Activity front = openTheUpdateScreenFromTheNotification();
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelUpdateApk.class).test(front));
            // the newest build stubs/server lists for the student app
            assertEquals("1.2", text(front, R.id.currentversionno));
            assertEquals("Badges on the profile and a new FAQ page.", text(front, R.id.features));
        }
    }

    @Test
    public void aDownloadedUpdateIsHandedToTheInstaller() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Activity front = openTheUpdateScreenFromTheNotification();
            AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.MoreDoneButtonLinear).performClick();
            for (int i = 0; i < 2; i++) {   // the size notice on a mobile network, then "install the update?": Yes
                AppHost.settle(Duration.ofMillis(300));
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // the app downloads build 3 (24117248 bytes, as stubs/server lists it) and copies it for the installer
            File installed = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME, "test.apk");
            AppHost.follow(Duration.ofSeconds(60), a -> installed.length() == 24117248);
            assertEquals(24117248, installed.length());
        }
    }

    /** The update screen, once it shows the offered version. */
    private static Activity openTheUpdateScreenFromTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system's part: the tap delivers the intent InternetConnectivityReceiver.generateNotification gives the notification
        app.startActivity(new Intent(app, Home.class).putExtra("fragmentname", "talbevel_updatefragment")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return AppHost.follow(Duration.ofSeconds(20), a -> "1.2".equals(text(a, R.id.currentversionno)));
    }

    /** The text of the update screen's view, or null while it does not show. */
    private static String text(Activity activity, int id) {
        return TypedLogin.shows(TalbevelUpdateApk.class).test(activity)
                ? ((TextView) AppHost.shown(activity, R.id.fragment_container).requireView().findViewById(id)).getText().toString() : null;
    }
}
