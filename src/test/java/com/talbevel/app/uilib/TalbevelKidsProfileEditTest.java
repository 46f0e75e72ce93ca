/*
 * Checks the kids profile, which is reached by opening the kids dashboard directly and tapping its
 * profile picture. The first test waits for the screen to fill its fields from the saved user,
 * types over the first name and mobile number, and saves. It then polls the server's user info,
 * through TalbevelProfileEditTest.userInfo, until the new name arrives. The second test blanks
 * e-mail and city and expects the city field to show the empty-city error. Both tests idle the
 * main looper before clicking, so the save button's click guard lets the click through.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * After a typed login, the kids dashboard's profile picture opens the kids profile; the name
 * and mobile number saved there reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelKidsProfileEditTest {

    @Test
    public void theSavedKidsProfileReachesTheServer() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Activity front = openTheKidsProfileFromTheKidsDashboard(login);
            // shows(...) is a predicate on an activity; calling test(front) here turns the same
            // check used for waiting into an assertion.
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelKidsProfileEdit.class).test(front));
            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            // as a user sees it: the screen fills its fields from the saved user before they are typed over
            AppHost.follow(Duration.ofSeconds(30), a -> ((TextView) screen.findViewById(R.id.profilefirstname)).getText().length() > 0);
            ((TextView) screen.findViewById(R.id.profilefirstname)).setText("Samira");
            ((TextView) screen.findViewById(R.id.mobilenotext)).setText("5550199");
            // the button drops clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.saveprofile).performClick();

            String token = ApplicationUtil.accessToken;
            // Polls the server, not the screen, because the save reaches the server only after the
            // click returns. The token is read once after the login, so every poll asks about the
            // same user.
            AppHost.follow(Duration.ofSeconds(20), a -> "Samira".equals(TalbevelProfileEditTest.userInfo(login.server, token).get("firstname").getAsString()));
            JsonObject saved = TalbevelProfileEditTest.userInfo(login.server, token);
            assertEquals("Samira", saved.get("firstname").getAsString());
            // The mobile number is stored in the server's phone1 field.
            assertEquals("5550199", saved.get("phone1").getAsString());
        }
    }

    @Test
    public void savingWithEmailAndCityEmptyAsksForTheCity() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Activity front = openTheKidsProfileFromTheKidsDashboard(login);
            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            // Blanking happens only after the screen's own fill, which would otherwise write the
            // saved values back over the empty fields.
            AppHost.follow(Duration.ofSeconds(30), a -> ((TextView) screen.findViewById(R.id.profilefirstname)).getText().length() > 0);
            ((TextView) screen.findViewById(R.id.mobilenotext)).setText("5550199");
            ((TextView) screen.findViewById(R.id.profileemail)).setText("");
            ((TextView) screen.findViewById(R.id.profilecity)).setText("");
            // Idling also lets the screen take the blanked fields before the save click reads
            // them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.saveprofile).performClick();

            TextView city = screen.findViewById(R.id.profilecity);
            // getError is null when no error is set. String.valueOf turns that null into "null",
            // so a missing error fails the comparison instead of throwing.
            assertEquals(front.getString(R.string.Validator_EMPTY_CITYNAME), String.valueOf(city.getError()));
        }
    }

    /**
     * Opens the kids dashboard, as the topic screen's dashboard button opens it in this build, and
     * taps its profile picture; returns the activity once it shows the kids profile.
     */
    private static Activity openTheKidsProfileFromTheKidsDashboard(TypedLogin login) throws Exception {
        // Opens the dashboard through the same openClass call the app uses, with login.home as the
        // host, rather than through the topic screen's button.
        ApplicationUtil.openClass(TalbevelKidsDashboardScreen.newInstance(TalbevelKidsDashboardScreen.class.getName(), null), login.home);
        Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelKidsDashboardScreen.class));
        TalbevelKidsDashboardScreen dashboard = (TalbevelKidsDashboardScreen) AppHost.shown(front, R.id.fragment_container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The tap goes to the profile picture through the dashboard's binding field, so the
        // dashboard must be the fragment shown at this point.
        dashboard.melimukidsbinding.profileimagekids.performClick();
        return AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelKidsProfileEdit.class));
    }
}
