package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Central;
import stubs.server.Server;

/**
 * The login screen's refusals, as the start shows it (no saved login) against the server
 * replacement: a blank password gets the screen's own warning, a wrong one the server's message in
 * the screen's alert and no session. The login that goes on is every TypedLogin start.
 * As a user sees the screen: the password shows as dots, the Forgot password link, the terms and
 * support links show their words, and the Microsoft sign-in, which this site does not list, stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelLoginScreenFragmentTest {

    /**
     * Fills both fields and taps the button, so one call is one login attempt.
     */
    private static void logIn(View screen, String user, String password) {
        ((TextView) screen.findViewById(R.id.loginUser)).setText(user);
        ((TextView) screen.findViewById(R.id.loginPasssword)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aBlankOrWrongPasswordIsRefused() throws Exception {
        // Port 0 lets the system pick a free port, and Central points the app at this server for
        // the run.
        Server server = Server.start(0, Paths.get("stubs/server/data.json"));
        Central central = Central.start(server);
        central.useInThisRun();
        // a session of an earlier test in this JVM outlives its application
        ApplicationUtil.accessToken = "";
        // finally stops both stubs even when an assertion fails, so they do not leak into later
        // tests.
        try {
            // Starts the app and waits until the login screen is in fragment_container; landing
            // also carries the screen trail used in failure messages.
            AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                    a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLoginScreenFragment);
            Fragment login = AppHost.shown(landing.activity, R.id.fragment_container);
            assertTrue(String.join(" > ", landing.screens), login instanceof TalbevelLoginScreenFragment);
            View screen = login.requireView();
            TextView university = screen.findViewById(R.id.universityAutoCompleteTextView);
            // A filled site field shows that the site's pre-login details have arrived, after
            // which the link checks below are stable.
            AppHost.follow(Duration.ofSeconds(20), a -> university.getText().length() > 0);
            assertTrue(((TextView) screen.findViewById(R.id.loginPasssword)).getTransformationMethod() instanceof PasswordTransformationMethod);
            assertTrue(screen.findViewById(R.id.forgotpassword).isShown());
            assertEquals(login.getString(R.string.terms_string), ((TextView) screen.findViewById(R.id.termsCondition)).getText().toString());
            assertEquals(login.getString(R.string.txtSupport), ((TextView) screen.findViewById(R.id.loginSupport)).getText().toString());
            // The sign-in button stays hidden because the stub site does not list that sign-in.
            assertEquals(View.GONE, screen.findViewById(R.id.callGraph).getVisibility());

            // the tap checks the fields at once; the site's pre-login details, when they arrive, hide the warning again
            logIn(screen, "student", "   ");
            TextView warning = screen.findViewById(R.id.warningMessage);
            assertEquals(View.VISIBLE, warning.getVisibility());
            assertEquals(login.getString(R.string.toastTwo_mainActivity), warning.getText().toString());

            logIn(screen, "student", "not-the-password");
            // the progress dialog shows first; the screen's alert follows with the server's message
            AppHost.follow(Duration.ofSeconds(20), a -> AppHost.dialogMessage().contains("Invalid login"));
            // The whole alert text must equal the server's message, not just contain it.
            assertEquals("Invalid login, please try again", AppHost.dialogMessage());
            // An empty token shows that the refused login started no session.
            assertEquals("", ApplicationUtil.accessToken);
        } finally {
            // The app's central lookup is stopped before the server it points at.
            central.stop();
            server.stop();
        }
    }
}
