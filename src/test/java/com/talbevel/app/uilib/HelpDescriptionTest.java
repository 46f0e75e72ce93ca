package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.FAQSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Server;

/**
 * J59: the FAQ sync, started as the course start screen starts it, downloads the server's FAQ
 * page; the drawer's FAQ item opens the help screen, which loads that page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDescriptionTest {

    private Server server;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        // the session first: it resets the statics a test before left, then the saved login
        app = new AppSession(RuntimeEnvironment.getApplication(), server);
        SavedLogin.save();
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void theDrawersFaqItemShowsTheFaqPageTheSyncDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        app.chooseUniversity();
        assertEquals("success", app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        INetworkService sync = SyncManager.getInstance().createService(FAQSyncService.class);
        sync.setContext(context);
        sync.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(sync);
        app.awaitWorker("FAQSyncService");

        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        ((Home) landing.activity).onNavigationItemSelected(new RoboMenuItem(35));
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof HelpDescription);
        Fragment help = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), help instanceof HelpDescription);

        String loaded = shadowOf((WebView) help.requireView().findViewById(R.id.webView_help)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file:///") && loaded.endsWith(File.separator + "content" + File.separator + "faq.php"));
        String page = new String(Files.readAllBytes(Paths.get(loaded.substring("file:///".length()))), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("How do I download a course?") && page.contains("Everyone enrolled in the course of the forum."));
    }
}
