/*
 * Checks that the e-library drawer entry opens the in-app browser fragment and that its web view
 * loads the server's token login page. The expected URL is built from the test server's base URL,
 * the access token the login stored, and the e-library address. It is compared as a whole string
 * with the last URL the web view's Robolectric shadow recorded.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * The drawer's e-library entry opens the LMS page in the in-app browser, signed in through the
 * server's token login page with the user's token and the page to go to.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelExternalWebViewPageTest {

    /** Drawer id of the e-library entry in Home.onNavigationItemSelected. */
    private static final int DRAWER_ELIBRARY = 21;

    @Test
    public void eLibraryOpensInTheBrowserThroughTheTokenLogin() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            login.openDrawerItem(DRAWER_ELIBRARY);
            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelExternalWebViewPage.class));
            Fragment shown = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelExternalWebViewPage);

            WebView page = shown.requireView().findViewById(R.id.webViewRequest);
            String base = login.server.baseUrl();
            String expected = base + "/local/talbevel_app/loginthroughtoken.php?referrer=melimutab&wstoken=" + ApplicationUtil.accessToken
                    + "&urltogo=" + URLEncoder.encode(base + "/local/elibrary/index.php", "UTF-8") + "&device_view=1";
            // The whole string is compared, so the parameter order and the trailing device_view=1
            // must match exactly.
            assertEquals(expected, shadowOf(page).getLastLoadedUrl());
        }
    }
}
