/*
 * Walks Home's navigation drawer in a started session. One test taps every submenu item not listed
 * in NO_SCREEN and checks that each tap puts a new fragment in the container. The other selects
 * the courses item and checks that the course list binds the saved login's courses in order. Both
 * wait for a known item id before reading the menu. courseNames reads the list's adapter and
 * returns an empty list until the course list shows, so it also serves as a wait condition.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.TalbevelCourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home's drawer, as a user taps its items after the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    /** Items whose screens Home names by classes the tree lacks (Story, homework, teachers, fees), and logout's alert. */
    private static final List<Integer> NO_SCREEN = Arrays.asList(57, 67, 62, 63, 65, 202);

    @Test
    public void eachLearnerItemOpensItsScreen() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Home home = (Home) login.home;
            // Item 68 is also among the ids the test later expects to have opened; its presence
            // marks the menu as filled.
            AppHost.follow(Duration.ofSeconds(20), a -> home.navigationView.getMenu().findItem(68) != null);
            Menu drawer = home.navigationView.getMenu();
            List<Integer> opened = new ArrayList<>();
            // Only items inside submenus are tapped; the inner loop's condition skips top-level
            // items without a submenu, and top-level items themselves are never tapped.
            for (int i = 0; i < drawer.size(); i++) {
                for (int j = 0; drawer.getItem(i).hasSubMenu() && j < drawer.getItem(i).getSubMenu().size(); j++) {
                    int id = drawer.getItem(i).getSubMenu().getItem(j).getItemId();
                    if (NO_SCREEN.contains(id)) {
                        continue;
                    }
                    // The fragment shown before the tap is kept so the wait can require a
                    // different instance, not just a non-null one.
                    Fragment before = AppHost.shown(home, R.id.fragment_container);
                    // Selects the item by id through the menu's own dispatch, with no flags.
                    drawer.performIdentifierAction(id, 0);
                    // the screen's own loads run before the next tap, so a crash is the screen's
                    AppHost.settle(Duration.ofMillis(700));
                    // Compares by identity, so a tap that brings up a new instance of the same
                    // screen type still counts.
                    Activity front = AppHost.follow(Duration.ofSeconds(5), a -> AppHost.shown(a, R.id.fragment_container) != null
                            && AppHost.shown(a, R.id.fragment_container) != before);
                    Fragment shown = AppHost.shown(front, R.id.fragment_container);
                    assertTrue(id + ": " + String.join(" > ", AppHost.screens(front)), shown != null && shown != before);
                    // Records only ids whose screens opened; NO_SCREEN ids never reach this line.
                    opened.add(id);
                }
            }
            // The menu may hold more items, but these ids must all have opened; containsAll
            // ignores order and extras.
            assertTrue(opened.toString(), opened.containsAll(Arrays.asList(9, 18, 23, 33, 34, 35, 68, 70)));
        }
    }

    @Test
    public void coursesItemOpensTheCourseListWithTheUsersCourses() throws Exception {
        // The saved login is in place before the start, which waits up to 30 seconds for the
        // dashboard to show in the container.
        SavedLogin.save();
        Home home = (Home) AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen).activity;
        // the drawer's items are built from the menu the app keeps, once it has read it
        AppHost.follow(Duration.ofSeconds(20), a -> home.navigationView.getMenu().findItem(27) != null);
        MenuItem courses = home.navigationView.getMenu().findItem(27);
        assertNotNull(courses);

        // Calls Home's selection handler directly with the courses item rather than going through
        // the menu.
        home.onNavigationItemSelected(courses);
        // Waits until as many names are bound as SavedLogin lists courses; with two saved courses,
        // the wait ends at two names.
        Activity front = AppHost.follow(Duration.ofSeconds(20), a -> courseNames(a).size() == SavedLogin.COURSES.length);

        assertTrue(String.join(" > ", AppHost.screens(front)),
                AppHost.shown(front, R.id.fragment_container) instanceof TalbevelCourseListActivity);
        // Index 1 of each COURSES row is compared with the bound full name. Exactly the first two
        // entries are expected, in saved order.
        assertEquals(Arrays.asList(SavedLogin.COURSES[0][1], SavedLogin.COURSES[1][1]), courseNames(front));
    }

    /** The names of the courses the shown course list binds to its rows. */
    private static List<String> courseNames(Activity activity) {
        List<String> names = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // mListAdapter is null until the fragment builds it, so it is checked before its courses
        // are read.
        if (shown instanceof TalbevelCourseListActivity && ((TalbevelCourseListActivity) shown).mListAdapter != null) {
            for (int i = 0; i < ((TalbevelCourseListActivity) shown).mListAdapter.courses.size(); i++) {
                names.add(((TalbevelCourseListActivity) shown).mListAdapter.courses.get(i).getCourseFullName());
            }
        }
        return names;
    }
}
