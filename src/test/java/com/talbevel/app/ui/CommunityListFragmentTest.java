package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;
import java.util.List;

import stubs.server.Server;

/**
 * J47: the communities entry of Home's drawer (49) opens the community navigator; its "all" tab
 * fetches the community list (GetCommunityListService) and lists each community by name; a joined
 * one is listed under "my" communities.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityListFragmentTest {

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
    public void theDrawersCommunitiesEntryListsTheServersCommunities() throws Exception {
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        ((Home) landing.activity).onNavigationItemSelected(new RoboMenuItem(49));
        Activity front = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelCommunityListNavigator);
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelCommunityListNavigator);

        TalbevelCommunityListNavigator navigator = (TalbevelCommunityListNavigator) shown;
        navigator.bottomBinding.navigation.setSelectedItemId(R.id.community_all);
        app.awaitWorker("GetCommunityListService");
        AppHost.follow(Duration.ofSeconds(10), a -> listed(navigator).size() == 2);

        assertEquals(Arrays.asList("Young Painters", "Colour Club"), listed(navigator));

        // joining one lists it, alone, under "my" communities
        Fragment all = navigator.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView rows = all.requireView().findViewById(R.id.listcommunity);
        rows.getChildAt(1).findViewById(R.id.btnComm).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        navigator.bottomBinding.navigation.setSelectedItemId(R.id.community_my);
        AppHost.follow(Duration.ofSeconds(10), a -> listed(navigator).size() == 1);
        assertEquals(Arrays.asList("Colour Club"), listed(navigator));
    }

    /** The names of the community rows the navigator's list shows. */
    private static List<String> listed(TalbevelCommunityListNavigator navigator) {
        List<String> names = new ArrayList<>();
        Fragment inner = navigator.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(inner instanceof CommunityListFragment) || inner.getView() == null) {
            return names;
        }
        RecyclerView list = inner.getView().findViewById(R.id.listcommunity);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.communityName)).getText().toString());
        }
        return names;
    }
}
