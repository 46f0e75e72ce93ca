/*
 * Checks that the profile screen opened from drawer item 200 saves an edited first name and mobile
 * number to the server. The test waits until the profile's first-name field has text, types over
 * both fields, idles past the click guard and clicks save. It then polls userInfo until the server
 * reports the new name, and also checks that the user name is unchanged. userInfo posts the
 * user-info web service call with the login's token and returns the data object of the JSON
 * answer. The kids profile test uses it too.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.server.Server;

/**
 * The profile screen, opened from the drawer after a typed login: the first name and mobile number
 * typed there and saved reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelProfileEditTest {

    @Test
    public void theEditedProfileIsSavedOnTheServer() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            // the drawer's profile item
            login.openDrawerItem(200);
            // A non-empty first-name field shows both that the profile edit screen is showing and
            // that it has filled its fields, so typing over them afterwards is not undone.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> !field(a, R.id.profilefirstname_switch).isEmpty());
            assertTrue(String.join(" > ", AppHost.screens(front)), !field(front, R.id.profilefirstname_switch).isEmpty());

            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            ((TextView) screen.findViewById(R.id.profilefirstname_switch)).setText("Samira");
            ((TextView) screen.findViewById(R.id.profilemob_switch)).setText("5550199");
            // the button drops clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.savebtnlinear).performClick();

            String token = ApplicationUtil.accessToken;
            // Polls the server until the first name arrives, because the save completes after the
            // click returns.
            AppHost.follow(Duration.ofSeconds(20), a -> "Samira".equals(userInfo(login.server, token).get("firstname").getAsString()));
            JsonObject saved = userInfo(login.server, token);
            assertEquals("Samira", saved.get("firstname").getAsString());
            assertEquals("5550199", saved.get("phone1").getAsString());
            // Confirms the save changed only the edited fields and left the account's user name as
            // it was.
            assertEquals(SavedLogin.USER_NAME, saved.get("username").getAsString());
        }
    }

    /**
     * Returns "" while another fragment fills the container or before the fragment has a view, so
     * a caller polling on !isEmpty keeps waiting.
     */
    private static String field(Activity activity, int id) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelProfileEdit) || shown.getView() == null) {
            return "";
        }
        // Assumes the id belongs to a TextView on the profile screen; a missing id would throw
        // here.
        return ((TextView) shown.getView().findViewById(id)).getText().toString();
    }

    /** The user of the token as the server replacement's user-info function lists it. */
    static JsonObject userInfo(Server server, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                    + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token).openConnection();
            // Turning on output makes HttpURLConnection send a POST; the function name goes in the
            // form body, and the format and token go in the query.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("wsfunction=local_talbevel_app_get_user_info".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Only the data member of the JSON answer is returned; the callers read firstname,
                // phone1 and username from it.
                return answer.getAsJsonObject("data");
            }
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so callers, including the
            // polling lambdas, need no throws clause and the failure reads as a test failure.
            throw new AssertionError(e);
        }
    }
}
