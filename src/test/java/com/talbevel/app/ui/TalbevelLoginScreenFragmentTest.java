package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import stubs.server.Central;
import stubs.server.Server;

/** The login screen as the start shows it (no saved login). */
@RunWith(RobolectricTestRunner.class)
public class TalbevelLoginScreenFragmentTest {

    private static TalbevelLoginScreenFragment start() throws Exception {
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLoginScreenFragment);
        // the screen's database thread answers through its handler: let it run before typing
        AppHost.settle(Duration.ofMillis(500));
        Fragment login = AppHost.shown(landing.activity, R.id.fragment_container);
        assertTrue(String.join(" > ", landing.screens), login instanceof TalbevelLoginScreenFragment);
        return (TalbevelLoginScreenFragment) login;
    }

    private static void logIn(View screen, String user, String password) {
        ((TextView) screen.findViewById(R.id.loginUser)).setText(user);
        ((TextView) screen.findViewById(R.id.loginPasssword)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginWithEmptyPasswordShowsThePasswordMessage() throws Exception {
        TalbevelLoginScreenFragment login = start();
        View screen = login.requireView();

        logIn(screen, "student", "   ");
        AppHost.settle(Duration.ofMillis(100));

        TextView warning = screen.findViewById(R.id.warningMessage);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(login.getString(R.string.toastTwo_mainActivity), warning.getText().toString());
    }

    /**
     * Against the server replacement, reached under the central server's own host name through the
     * run's proxy setting: the screen lists the university, a wrong password gets the server's message
     * in the screen's alert and no session, the right one saves the user and leaves the login screen.
     */
    @Test
    public void loginAgainstTheServerShowsItsErrorOrGoesOn() throws Exception {
        Server server = Server.start(0, Paths.get("stubs/server/data.json"));
        Central central = Central.start(server);
        central.useInThisRun();
        // a session of an earlier test in this JVM outlives its application
        ApplicationUtil.accessToken = "";
        try {
            View screen = start().requireView();
            TextView university = screen.findViewById(R.id.universityAutoCompleteTextView);
            AppHost.follow(Duration.ofSeconds(20), a -> university.getText().length() > 0);
            assertEquals("Stub University", university.getText().toString());

            logIn(screen, "student", "not-the-password");
            // the progress dialog shows first; the screen's alert follows with the server's message
            AppHost.follow(Duration.ofSeconds(20), a -> AppHost.dialogMessage().contains("Invalid login"));
            assertEquals("Invalid login, please try again", AppHost.dialogMessage());
            assertEquals("", ApplicationUtil.accessToken);
            ShadowDialog.getLatestDialog().dismiss();

            logIn(screen, "student", "Student#2026");
            Activity front = AppHost.follow(Duration.ofSeconds(30),
                    a -> !(AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLoginScreenFragment));
            assertFalse(String.join(" > ", AppHost.screens(front)),
                    AppHost.shown(front, R.id.fragment_container) instanceof TalbevelLoginScreenFragment);
            ArrayList<ArrayList<String>> users = ApplicationUtil.getInstance().selectListFromQuery(
                    "SELECT user_name FROM user", front);
            assertEquals("student", users.get(0).get(0));
        } finally {
            // the syncs the login started run out before the next test
            AppSession.drain();
            central.stop();
            server.stop();
        }
    }
}
