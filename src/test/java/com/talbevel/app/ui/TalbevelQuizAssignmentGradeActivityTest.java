package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TopicSyncService;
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
import java.util.List;

import stubs.server.Server;

/**
 * J32: the assignment and quiz grade tabs, opened as Home opens them for a grade notification,
 * list the synced assignment with the learner's, highest and average marks. The topic the list joins
 * is saved as the topic sync saves it: nothing in this build starts TopicSyncService.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelQuizAssignmentGradeActivityTest {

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
    public void theAssignmentTabShowsTheSyncedGrade() throws Exception {
        SavedLogin.save();
        session.chooseUniversity();
        assertEquals("success", session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        SyncManager.getInstance().syncCourse(context);
        session.awaitWorker("CourseSyncService");
        session.finish();
        SyncManager.getInstance().syncAssignments(context);
        session.awaitWorker("AssignmentMarksSyncService");
        session.finish();
        // the assignment's topic, which the grade list joins, as the topic sync saves it
        TopicSyncService topics = new TopicSyncService();
        topics.setContext(context);
        topics.saveTopic(new Gson().fromJson("{\"id\":\"102\",\"name\":\"Genetics\",\"summary\":\"How traits are inherited.\","
                + "\"sequence\":\"2\",\"visible\":\"1\",\"starttime\":\"0\",\"endtime\":\"0\",\"searchkeywords\":\"\"}",
                TopicListDTOSerialized.class), "1796000000", "11", null, false);
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        AppHost.settle(Duration.ofSeconds(1));

        // Home's answer to an assign_grade notification
        ApplicationUtil.openTeacherStudentNavigationFragment(landing.activity, "TalbevelQuizAssignmentTabViewLayout", null);
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> listWithRows(a.getWindow().getDecorView()) != null);
        assertTrue(String.join(" > ", AppHost.screens(front)),
                AppHost.shown(front, R.id.fragment_container) instanceof TalbevelQuizAssignmentTabViewLayout);

        // the assignment tab's row and, expanded, its grade, as the list draws them
        ExpandableListView grades = listWithRows(front.getWindow().getDecorView());
        List<String> shown = AppHost.texts(grades.getExpandableListAdapter().getGroupView(0, true, null, grades));
        shown.addAll(AppHost.texts(grades.getExpandableListAdapter().getChildView(0, 0, true, null, grades)));
        assertTrue(shown.toString(), shown.contains("Family tree of traits") && shown.contains("86/86/86"));
    }

    /** The grade list of the tab that holds rows. */
    private static ExpandableListView listWithRows(View view) {
        if (view instanceof ExpandableListView && ((ExpandableListView) view).getExpandableListAdapter() != null
                && ((ExpandableListView) view).getExpandableListAdapter().getGroupCount() > 0) {
            return (ExpandableListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ExpandableListView found = listWithRows(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
