/*
 * Walks the professional course catalogue from Home's drawer, through a category filter, to the
 * course's payment page. Each check reads the state from the views rather than from stored data.
 * The cards come from the catalogue's RecyclerView, and the category boxes come from the
 * navigation view that ApplicationUtil hands out. Both helpers return empty lists while their
 * screen or menu is not drawn yet, so AppHost.follow can poll them until the counts match. Every
 * step waits on a predicate over the front activity, which allows for navigation the app does
 * later on the main thread.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From the start with a typed login: the professional courses entry of Home's drawer (37)
 * opens the course catalogue, which lists the professional courses the server offers as cards and
 * its categories in the menu; ticking a category and applying it
 * lists that category's courses; enrolling in one goes through its payment page.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelProCourseListFragmentTest {

    @Test
    public void theCatalogueListsItsCategoriesFiltersByOneAndEnrollsThroughThePaymentPage() throws Exception {
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            ((Home) app.home).onNavigationItemSelected(new RoboMenuItem(37));
            // the drawer, which now holds the catalogue's category menu
            ((DrawerLayout) app.home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
            // Both conditions must hold at once: the cards come from the course list and the boxes
            // from the drawer menu, and the two fill separately.
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> courses(a).size() == 2 && categories().size() == 2);
            // The message joins the chain of screens, so a failure shows which screen was reached
            // instead of the catalogue.
            assertTrue(String.join(" > ", AppHost.screens(front)),
                    AppHost.shown(front, R.id.fragment_container) instanceof TalbevelProCourseListFragment);
            // the professional categories' courses, not the closed category's; its sub-categories in the menu
            assertEquals(Arrays.asList("UX Foundations", "Pitching to Investors"), courses(front));
            // Empty if the menu is hidden, since categories() only reads a visible menu.
            assertEquals(Arrays.asList("Design", "Business"), categories());

            // the menu's Design box, then Apply
            RecyclerView menu = ApplicationUtil.getAppNavigationView().findViewById(R.id.pro_course_menu_list);
            // The first child is the Design box, as the order checked above shows; tapping the row
            // ticks it.
            menu.getChildAt(0).performClick();
            // Apply sits in the same navigation view as the boxes, not inside the catalogue
            // fragment.
            ApplicationUtil.getAppNavigationView().findViewById(R.id.applyFilter).performClick();
            // Equality on the whole list means a list still showing both courses does not end the
            // wait.
            front = AppHost.follow(Duration.ofSeconds(20), a -> courses(a).equals(Arrays.asList("UX Foundations")));
            assertEquals(Arrays.asList("UX Foundations"), courses(front));

            // the card's enroll button opens the course's detail page, filled from the detail sync
            RecyclerView cards = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.pro_course_list);
            // the app's buttons drop clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Taps enroll on the only card left after filtering.
            cards.getChildAt(0).findViewById(R.id.proc_enroll_button).performClick();
            // detailName gives an empty string until the detail page shows, so the wait ends only
            // once the synced name is bound.
            front = AppHost.follow(Duration.ofSeconds(10), a -> "UX Foundations".equals(detailName(a)));
            assertEquals(String.join(" > ", AppHost.screens(front)), "UX Foundations", detailName(front));

            // enrolling goes through the site's payment page for that course; nothing is enrolled before it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The detail page's own enroll button, which leads to the payment fragment.
            AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.self_paced_course_enroll_btn).performClick();
            front = AppHost.follow(Duration.ofSeconds(10),
                    a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelThankyouCourseSearchPayment);
            Fragment payment = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), payment instanceof TalbevelThankyouCourseSearchPayment);
            // The payment fragment loads its page in a WebView; the shadow records the last URL
            // that was loaded.
            String page = shadowOf((WebView) payment.requireView().findViewById(R.id.terms_and_condition_webView)).getLastLoadedUrl();
            // The page goes through the token login on the stub server for the logged-in user id;
            // the "&" requires more of the query to follow the uid.
            assertTrue(page, page.startsWith(app.server.baseUrl() + "/loginthroughtoken.php?uid=" + ApplicationUtil.userId + "&"));
            // Decoded first because the redirect is URL-encoded inside the query; it must point at
            // the payment page of course 31.
            assertTrue(page, URLDecoder.decode(page, "UTF-8").contains("redirecturl=/course/payment.php?id=31&"));
        }
    }

    /** The course name the detail page shows, once it is shown. */
    private static String detailName(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelSelfPlacedCourseFragment) || shown.getView() == null) {
            // Empty while another screen shows or the detail view does not exist yet.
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
        // Only laid-out children are read, so the result is what is on screen, not the whole
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.proc_coursename);
            // Children without a name view, such as other row types, are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The category boxes of the catalogue's menu. */
    private static List<String> categories() {
        List<String> names = new ArrayList<>();
        RecyclerView menu = ApplicationUtil.getAppNavigationView().findViewById(R.id.pro_course_menu_list);
        // The visibility check is part of the loop condition, so a hidden menu gives an empty
        // list. Each child is cast to CheckBox, so every row of the menu must be a box.
        for (int i = 0; menu.getVisibility() == View.VISIBLE && i < menu.getChildCount(); i++) {
            names.add(((CheckBox) menu.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
