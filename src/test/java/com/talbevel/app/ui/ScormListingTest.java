package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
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
 * J28: the SCORM packages of the user's courses, synced with the course modules, are listed by
 * Home's drawer entry "Scorm"; a tap opens the package's page in the in-app browser, signed in
 * through the server's token login page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScormListingTest {

    /** Drawer id of "Scorm" in Home.onNavigationItemSelected. */
    private static final int DRAWER_SCORM = 600;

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
    public void aScormRowOpensThePackageInTheBrowser() throws Exception {
        SavedLogin.save();
        session.chooseUniversity();
        session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD);
        SyncManager.getInstance().syncCourse(context);
        session.awaitWorker("CourseSyncService");
        session.finish();
        Home home = (Home) AppHost.start(Duration.ofSeconds(30), a -> a instanceof Home).activity;
        AppHost.settle(Duration.ofSeconds(1));

        home.onNavigationItemSelected(new RoboMenuItem(DRAWER_SCORM));
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleActivityListingFragment);
        Fragment list = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), list instanceof MapleActivityListingFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView rows = list.requireView().findViewById(R.id.activity_list);
        assertEquals(AppHost.texts(rows).toString(), 1, rows.getAdapter().getItemCount());
        assertTrue(AppHost.texts(rows).toString(), AppHost.texts(rows).contains("Inheritance simulation"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewCourse).performClick();

        front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelExternalWebViewPage);
        Fragment page = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), page instanceof TalbevelExternalWebViewPage);
        WebView browser = page.requireView().findViewById(R.id.webViewRequest);
        String token = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).getString(ApplicationConstantBase.LOGIN_TOKEN, "");
        String expected = server.baseUrl() + "/local/talbevel_app/loginthroughtoken.php?referrer=melimutab&wstoken=" + token
                + "&urltogo=" + URLEncoder.encode(server.baseUrl() + "/mod/scorm/view.php?id=1010", "UTF-8") + "&device_view=1";
        assertEquals(expected, shadowOf(browser).getLastLoadedUrl());
    }
}
