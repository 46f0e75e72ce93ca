package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.server.Server;

/**
 * J21: the activities of one type, synced from the server replacement, listed in Home the way its
 * drawer opens the list; an assignment row opens the assignment's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapleActivityListingFragmentTest {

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
    public void theDrawersForumListShowsTheSyncedForums() throws Exception {
        Activity home = startHomeAfterSync();
        Activity front = openListing(home, "forum", "Forum");
        assertEquals(Arrays.asList("Cell questions", "Algebra help desk"), names(front));
    }

    @Test
    public void anAssignmentRowOpensTheAssignmentDetail() throws Exception {
        Activity home = startHomeAfterSync();
        Activity front = openListing(home, "assign", "Assignment");
        assertEquals(Arrays.asList("Family tree of traits"), names(front));
        RecyclerView list = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.activity_list);
        list.getChildAt(0).findViewById(R.id.cardViewCourse).performClick();
        front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelAssignmentDetailGradeList
                && AppHost.texts(a.getWindow().getDecorView()).contains("Family tree of traits"));
        assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelAssignmentDetailGradeList);
        assertTrue(AppHost.texts(front.getWindow().getDecorView()).toString(), AppHost.texts(front.getWindow().getDecorView()).contains("Family tree of traits"));
    }

    /** The saved login, its courses, modules and assignments synced from the server, then the start into Home. */
    private Activity startHomeAfterSync() throws Exception {
        SavedLogin.save();
        session.chooseUniversity();
        assertEquals("success", session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        SyncManager.getInstance().syncCourse(context);
        session.awaitWorker("CourseSyncService");
        session.finish();
        SyncManager.getInstance().syncAssignments(context);
        session.awaitWorker("AssignmentSyncService");
        session.finish();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        AppHost.settle(Duration.ofSeconds(1));
        return landing.activity;
    }

    /** What Home's drawer does for an activity type (cases 22, 25, 39, 40, 71, 600). */
    private static Activity openListing(Activity home, String code, String label) throws Exception {
        Bundle type = new Bundle();
        type.putString("activity_type_code", code);
        type.putString("activity_type", label);
        ApplicationUtil.openTeacherStudentNavigationFragment(home, "MapleActivityListingFragment", type);
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> !names(a).isEmpty());
        assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof MapleActivityListingFragment);
        // the list's rows drop clicks within CLICK_TIME of the last one; let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return front;
    }

    /** The activity names the listing shows. */
    private static List<String> names(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof MapleActivityListingFragment) || shown.getView() == null) {
            return java.util.Collections.emptyList();
        }
        RecyclerView list = shown.getView().findViewById(R.id.activity_list);
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.activity_name);
            names.add(((android.widget.TextView) name).getText().toString());
        }
        return names;
    }
}
