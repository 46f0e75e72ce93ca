package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Server;

/**
 * The change-password screen, opened in Home after a saved login whose token the server replacement
 * issued: the new password is changed on the server and works for the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelChangePasswordTest {

    private static final String NEW_PASSWORD = "Painter#2027";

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
    public void theNewPasswordWorksForTheNextLogin() throws Exception {
        session.chooseUniversity();
        String token = session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).code;
        SavedLogin.save();
        context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).edit()
                .putString(ApplicationConstantBase.LOGIN_TOKEN, token).commit();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof com.talbevel.app.ui.MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        ApplicationUtil.openTeacherStudentNavigationFragment(landing.activity, "TalbevelChangePassword", new Bundle());
        Activity front = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelChangePassword);
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelChangePassword);
        View screen = shown.requireView();
        ((TextView) screen.findViewById(R.id.oldtextvalue)).setText(SavedLogin.PASSWORD);
        ((TextView) screen.findViewById(R.id.newtextvalue)).setText(NEW_PASSWORD);
        ((TextView) screen.findViewById(R.id.confirmtextvalue)).setText(NEW_PASSWORD);
        // the button drops clicks within CLICK_TIME of the last one (first: the clock's zero); let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.DoneBtnLinear).performClick();

        String changed = context.getString(R.string.passwordchangedmessage);
        AppHost.follow(Duration.ofSeconds(20), a -> changed.equals(shownMessage()) || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), changed, shownMessage());

        assertEquals("success", session.logIn(SavedLogin.USER_NAME, NEW_PASSWORD).title);
    }

    /** The message of the alert the screen shows, or null while none shows. */
    private static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) {
            return null;
        }
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
