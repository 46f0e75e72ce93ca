package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.uilib.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Server;

/**
 * J42: the conferences entry of Home's drawer (10) opens the conference navigator; its "all" tab
 * fetches the conference list (GetConferenceListService, from the chosen university's server) and
 * lists each conference by name.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelConferenceListFragmentTest {

    private Server server;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        app = new AppSession(RuntimeEnvironment.getApplication(), server);
        SavedLogin.save();
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void theDrawersConferencesEntryListsTheServersConferences() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        ((Home) landing.activity).onNavigationItemSelected(new RoboMenuItem(10));
        Activity front = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelConferenceListNavigator);
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelConferenceListNavigator);

        TalbevelConferenceListNavigator navigator = (TalbevelConferenceListNavigator) shown;
        navigator.bottomBinding.navigation.setSelectedItemId(R.id.conference_all);
        app.awaitWorker("GetConferenceListService");
        AppHost.follow(Duration.ofSeconds(10), a -> listed(navigator).contains("Colour Summit"));

        List<String> texts = listed(navigator);
        assertTrue(texts.toString(), texts.contains("Spring Art Fair") && texts.contains("Colour Summit"));
    }

    /** The texts of the conference rows the navigator's list shows. */
    private static List<String> listed(TalbevelConferenceListNavigator navigator) {
        Fragment inner = navigator.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(inner instanceof TalbevelConferenceListFragment) || inner.getView() == null) {
            return new ArrayList<>();
        }
        return AppHost.texts(inner.getView().findViewById(R.id.listconference));
    }
}
