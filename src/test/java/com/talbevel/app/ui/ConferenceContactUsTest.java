package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.uilib.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Server;

/**
 * J45: the contact-organisers entry of Home's drawer (1) shows the user's own name as the sender; a
 * message sent from it reaches the server (ConferenceContactUsSyncService) and the screen tells the
 * user it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceContactUsTest {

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
    public void aMessageToTheOrganisersIsSent() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        ((Home) landing.activity).onNavigationItemSelected(new RoboMenuItem(1));
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> sender(a).startsWith("Sam"));
        Fragment contact = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), contact instanceof ConferenceContactUs);
        assertTrue(sender(front), sender(front).startsWith("Sam"));

        EditText message = contact.requireView().findViewById(R.id.contact_message);
        message.setText("Is there step-free access to hall B?");
        // the button drops clicks within CLICK_TIME of the last one (first: the clock's zero); let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        contact.requireView().findViewById(R.id.contact_submitbtn).performClick();
        app.awaitWorker("ConferenceContactUsSyncService");
        AppHost.settle(Duration.ofMillis(500));

        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue("no alert", sent != null && sent.isShowing());
        assertEquals(front.getString(R.string.email_sent_successfully), ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", message.getText().toString());
    }

    /** The sender's name the contact screen shows. */
    private static String sender(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof ConferenceContactUs) || shown.getView() == null) {
            return "";
        }
        return ((TextView) shown.getView().findViewById(R.id.contact_name)).getText().toString();
    }
}
