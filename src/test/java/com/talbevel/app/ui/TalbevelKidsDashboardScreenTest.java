package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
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

import stubs.server.Server;

/**
 * J48: the kids dashboard, opened as the topic screen's dashboard button opens it in this build,
 * greets the logged-in learner with their courses; its course tile opens the kids course list.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelKidsDashboardScreenTest {

    private Server server;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        app = new AppSession(RuntimeEnvironment.getApplication(), server);
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void theKidsDashboardShowsTheLearnersCoursesAndOpensTheCourseList() throws Exception {
        SavedLogin.save();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        ApplicationUtil.openClass(TalbevelKidsDashboardScreen.newInstance(TalbevelKidsDashboardScreen.class.getName(), null), landing.activity);
        String courses = SavedLogin.COURSES[0][1] + ", " + SavedLogin.COURSES[1][1];
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> courses.equals(shownCourses(a)));
        Fragment dashboard = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), dashboard instanceof TalbevelKidsDashboardScreen);
        assertEquals(courses, shownCourses(front));
        assertEquals("Sam Student", ((TalbevelKidsDashboardScreen) dashboard).melimukidsbinding.kidsName.getText().toString().trim());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((TalbevelKidsDashboardScreen) dashboard).melimukidsbinding.courseNav.performClick();
        front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelKidsCourseListFragment);
        assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelKidsCourseListFragment);
    }

    /** The course names the kids dashboard shows. */
    private static String shownCourses(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelKidsDashboardScreen) || ((TalbevelKidsDashboardScreen) shown).melimukidsbinding == null) {
            return "";
        }
        return ((TalbevelKidsDashboardScreen) shown).melimukidsbinding.kidsCourse.getText().toString();
    }
}
