package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URLEncoder;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Server;

/**
 * The drawer's e-library entry opens the LMS page in the in-app browser, signed in through the
 * server's token login page with the user's token and the page to go to.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelExternalWebViewPageTest {

    /** Drawer id of the e-library entry in Home.onNavigationItemSelected. */
    private static final int DRAWER_ELIBRARY = 21;

    private Server server;
    private Context context;
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        session = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        session.finish();
        server.stop();
    }

    @Test
    public void eLibraryOpensInTheBrowserThroughTheTokenLogin() throws Exception {
        session.chooseUniversity();
        String token = session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).code;
        SavedLogin.save();
        context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).edit()
                .putString(ApplicationConstantBase.LOGIN_TOKEN, token).commit();
        Home home = (Home) AppHost.start(Duration.ofSeconds(30), a -> a instanceof Home).activity;
        AppHost.settle(Duration.ofSeconds(1));

        home.onNavigationItemSelected(new RoboMenuItem(DRAWER_ELIBRARY));
        AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelExternalWebViewPage);
        Fragment shown = AppHost.shown(home, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(home)), shown instanceof TalbevelExternalWebViewPage);

        WebView page = shown.requireView().findViewById(R.id.webViewRequest);
        String expected = server.baseUrl() + "/local/talbevel_app/loginthroughtoken.php?referrer=melimutab&wstoken=" + token
                + "&urltogo=" + URLEncoder.encode(server.baseUrl() + "/local/elibrary/index.php", "UTF-8") + "&device_view=1";
        assertEquals(expected, shadowOf(page).getLastLoadedUrl());
    }
}
