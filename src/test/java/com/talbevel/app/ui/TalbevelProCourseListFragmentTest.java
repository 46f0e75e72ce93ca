package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.fakes.RoboMenuItem;

import java.net.URLDecoder;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Server;

/**
 * J17: the professional courses entry of Home's drawer (37) opens the course catalogue, which lists
 * the professional courses the server offers (ProfessionalCourseSyncService) as cards; enrolling in
 * one goes through its payment page.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelProCourseListFragmentTest {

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
    public void theDrawersProfessionalCoursesEntryListsTheCatalogue() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        ((Home) landing.activity).onNavigationItemSelected(new RoboMenuItem(37));
        app.awaitWorker("ProfessionalCourseSyncService");
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> courses(a).size() == 2);

        assertTrue(String.join(" > ", AppHost.screens(front)),
                AppHost.shown(front, R.id.fragment_container) instanceof TalbevelProCourseListFragment);
        // the professional categories' courses; not the closed category's
        assertEquals(Arrays.asList("UX Foundations", "Pitching to Investors"), courses(front));
    }

    @Test
    public void enrollingInAListedCourseOpensItsPaymentPage() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        ((Home) landing.activity).onNavigationItemSelected(new RoboMenuItem(37));
        Activity front = AppHost.follow(Duration.ofSeconds(20), a -> courses(a).size() == 2);

        // the first card's enroll button opens the course's detail page, filled from the detail sync
        RecyclerView cards = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.pro_course_list);
        // the app's buttons drop clicks within CLICK_TIME of the last one; let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        cards.getChildAt(0).findViewById(R.id.proc_enroll_button).performClick();
        front = AppHost.follow(Duration.ofSeconds(10), a -> "UX Foundations".equals(detailName(a)));
        assertEquals(String.join(" > ", AppHost.screens(front)), "UX Foundations", detailName(front));

        // enrolling goes through the site's payment page for that course; nothing is enrolled before it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.self_paced_course_enroll_btn).performClick();
        front = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelThankyouCourseSearchPayment);
        Fragment payment = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), payment instanceof TalbevelThankyouCourseSearchPayment);
        String page = shadowOf((WebView) payment.requireView().findViewById(R.id.terms_and_condition_webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "/loginthroughtoken.php?uid=" + ApplicationUtil.userId + "&"));
        assertTrue(page, URLDecoder.decode(page, "UTF-8").contains("redirecturl=/course/payment.php?id=31&"));
    }

    /** The course name the detail page shows, once it is shown. */
    private static String detailName(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelSelfPlacedCourseFragment) || shown.getView() == null) {
            return "";
        }
        return ((TextView) shown.getView().findViewById(R.id.self_paced_course_full_name)).getText().toString();
    }

    /** The names on the course cards the catalogue shows. */
    private static List<String> courses(Activity activity) {
        List<String> names = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelProCourseListFragment) || shown.getView() == null) {
            return names;
        }
        RecyclerView list = shown.getView().findViewById(R.id.pro_course_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.proc_coursename);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
