/*
 * Checks that after a typed login and its sync the drawer's "Scorm" list holds the course's one
 * package, and that tapping it opens the package in the in-app browser. The loaded URL must be the
 * server's token login page carrying the app's access token and the package's view URL. The
 * expected URL is built from the same server base and token, so it tracks the test server.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * From the start with a typed login: the SCORM package of the learner's course, synced with the
 * course modules by the sync the login starts, is listed by the drawer's "Scorm" item (600); a tap
 * opens the package's page in the in-app browser, signed in through the server's token login page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScormListingTest {

    @Test
    public void aScormRowOpensThePackageInTheBrowser() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // The package is synced with the course modules, so the list is opened only after the
            // sync ends.
            login.syncEnded();
            login.openDrawerItem(600);
            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(MapleActivityListingFragment.class));
            Fragment list = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), list instanceof MapleActivityListingFragment);
            RecyclerView rows = list.requireView().findViewById(R.id.activity_list);
            // Exactly one item in the adapter; on failure the row texts are shown.
            assertEquals(AppHost.texts(rows).toString(), 1, rows.getAdapter().getItemCount());
            assertTrue(AppHost.texts(rows).toString(), AppHost.texts(rows).contains("Inheritance simulation"));
            // Lets the host clock pass before the click, as these rows drop clicks too close to
            // the last one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Child 0 is the only row, the package.
            rows.getChildAt(0).findViewById(R.id.cardViewCourse).performClick();

            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelExternalWebViewPage.class));
            Fragment page = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), page instanceof TalbevelExternalWebViewPage);
            WebView browser = page.requireView().findViewById(R.id.webViewRequest);
            // The package URL is URL-encoded as urltogo so its own query survives inside the login
            // page's query; the token is the one the app holds after the login.
            String expected = login.server.baseUrl() + "/local/talbevel_app/loginthroughtoken.php?referrer=melimutab&wstoken=" + ApplicationUtil.accessToken
                    + "&urltogo=" + URLEncoder.encode(login.server.baseUrl() + "/mod/scorm/view.php?id=1010", "UTF-8") + "&device_view=1";
            // The whole URL must match, order of parameters included.
            assertEquals(expected, shadowOf(browser).getLastLoadedUrl());
        }
    }
}
