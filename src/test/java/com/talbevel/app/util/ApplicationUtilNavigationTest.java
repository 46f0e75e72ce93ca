/*
 * After the dashboard is reached, taps the picture in the navigation drawer's header and waits
 * until the profile fragment is in front and shows the user's name among its texts. The wait and
 * the assertions test the same two conditions, so a timeout reports either the screen path or the
 * texts that were shown.
 */
package com.talbevel.app.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.MapleUserInfoFragment;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** After a typed login, the picture in the drawer's header opens the user's profile in Home's container. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilNavigationTest {

    @Test
    public void theDrawerHeadersPictureOpensTheUsersProfile() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // Idles the main looper for three seconds, so pending work from the login runs before
            // the header is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ((Home) login.home).navigationView.getHeaderView(0).findViewById(R.id.user_pic_nav_header).performClick();

            // Both conditions are needed, because the fragment can be in front before its texts
            // are filled.
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> TypedLogin.shows(MapleUserInfoFragment.class).test(a)
                    && AppHost.texts(AppHost.shown(a, R.id.fragment_container).requireView()).contains("Sam Learner"));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(MapleUserInfoFragment.class).test(front));
            assertTrue(AppHost.texts(AppHost.shown(front, R.id.fragment_container).requireView()).toString(),
                    AppHost.texts(AppHost.shown(front, R.id.fragment_container).requireView()).contains("Sam Learner"));
        }
    }
}
