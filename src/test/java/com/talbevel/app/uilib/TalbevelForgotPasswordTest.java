/*
 * Runs with no login at all. It starts its own server and central, lets the app land on its login
 * screen, and waits for the university field to fill. It then idles past the click guard, opens
 * Forgot password, checks the white label colours, picks the user-name option, types the user name
 * and clicks Done. It waits for the dialog saying the reset mail was sent. The finally block stops
 * both servers even when an assertion fails, so no server from this test stays listening for the
 * next one.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Central;
import stubs.server.Server;

/**
 * Before any login, the login screen's "Forgot password" opens the screen; the user name typed
 * there is sent to the chosen university's server, which mails the reset link, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelForgotPasswordTest {

    @Test
    public void theServerOfTheChosenUniversitySendsTheResetMail() throws Exception {
        Server server = Server.start(0, Paths.get("stubs/server/data.json"));
        // The central is started with the server, so the university it offers leads to this
        // server.
        Central central = Central.start(server);
        // Called before AppHost.start, so the app starts with this central already in place.
        central.useInThisRun();
        try {
            AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30), TypedLogin.shows(TalbevelLoginScreenFragment.class));
            Fragment login = AppHost.shown(landing.activity, R.id.fragment_container);
            TextView university = login.requireView().findViewById(R.id.universityAutoCompleteTextView);
            // A filled university field shows that a university has been chosen; the reset request
            // goes to that university's server.
            AppHost.follow(Duration.ofSeconds(20), a -> university.getText().length() > 0);
            // the screen's buttons drop clicks within CLICK_TIME of the last one (first: the clock's zero); let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View link = login.requireView().findViewById(R.id.forgotpassword);
            // Asserts visibility first, because performClick also fires on a view that is not
            // shown.
            assertTrue("the Forgot password link shows", link.isShown());
            link.performClick();

            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelForgotPassword.class));
            Fragment forgot = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), forgot instanceof TalbevelForgotPassword);
            View screen = forgot.requireView();
            // the Done button and the selected tab: white words on the theme colour
            assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.DoneBtnLinear)).getCurrentTextColor());
            assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.userNameIdButton)).getCurrentTextColor());
            // Picks the user-name option; the numberTxt field then takes the user name.
            screen.findViewById(R.id.username).performClick();
            ((TextView) screen.findViewById(R.id.numberTxt)).setText(SavedLogin.USER_NAME);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.DoneBtnLinear).performClick();

            String expected = forgot.getString(R.string.PASSWORD_CHANGE_MESSAGE);
            // Polls the shared dialog helper until the expected message shows; the assertion below
            // repeats the check to give a clear failure.
            AppHost.follow(Duration.ofSeconds(20), a -> expected.equals(AppHost.dialogMessage()));
            assertEquals(expected, AppHost.dialogMessage());
        } finally {
            // The central is stopped before the server it was started with.
            central.stop();
            server.stop();
        }
    }
}
