package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.GetAwardListDetailService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Server;

/**
 * J52: the badge sync, started as SyncManager starts it in the sync chain, saves the badges the
 * server issued to the logged-in user; the award list, opened from the profile screen's award link,
 * lists the issued (active) ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelAwardListFragmentTest {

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
    public void theBadgeSyncSavesTheUsersBadgesAndTheAwardListShowsTheIssuedOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        app.chooseUniversity();
        assertEquals("success", app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);

        INetworkService sync = SyncManager.getInstance().createService(GetAwardListDetailService.class);
        sync.setModuleType("get_award__record");
        sync.setContext(context);
        sync.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(sync);
        app.awaitWorker("GetAwardListDetailService");
        // the student's two badges, not the friend's
        ArrayList<ArrayList<String>> saved = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT uninque_id, user_id FROM award_and_achievement ORDER BY uninque_id", context);
        assertEquals("[[41, " + ApplicationUtil.userId + "], [42, " + ApplicationUtil.userId + "]]", saved.toString());

        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        // as the profile screen's award link opens it
        ApplicationUtil.openClass(TalbevelAwardListFragment.newInstance(TalbevelAwardListFragment.class.getName(), null), (AppCompatActivity) landing.activity);
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> !awards(a).isEmpty());

        assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelAwardListFragment);
        // badge 42 is archived (status 4): saved, not listed
        assertEquals(Arrays.asList("Cell explorer"), awards(front));
    }

    /** The name of each row of the award list. */
    private static List<String> awards(Activity activity) {
        List<String> rows = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelAwardListFragment) || shown.getView() == null) {
            return rows;
        }
        RecyclerView list = shown.getView().findViewById(R.id.awardlist);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.awardName)).getText().toString());
        }
        return rows;
    }
}
