package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The change-password screen, opened from the drawer after a typed login: the new password typed
 * there is changed on the server and works for the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelChangePasswordTest {

    private static final String NEW_PASSWORD = "Painter#2027";

    @Test
    public void theNewPasswordWorksForTheNextLogin() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            // the login preferences keep the typed password encrypted, as the database does
            assertFalse(login.home.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).getAll().containsValue(SavedLogin.PASSWORD));
            Activity front = openChangePasswordFromTheDrawer(login);
            Fragment shown = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof TalbevelChangePassword);
            View screen = shown.requireView();
            // the three passwords show as dots; Done's word is white on the theme colour
            for (int field : new int[]{R.id.oldtextvalue, R.id.newtextvalue, R.id.confirmtextvalue}) {
                assertTrue(((TextView) screen.findViewById(field)).getTransformationMethod() instanceof PasswordTransformationMethod);
            }
            assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.donetext)).getCurrentTextColor());
            ((TextView) screen.findViewById(R.id.oldtextvalue)).setText(SavedLogin.PASSWORD);
            ((TextView) screen.findViewById(R.id.newtextvalue)).setText(NEW_PASSWORD);
            ((TextView) screen.findViewById(R.id.confirmtextvalue)).setText(NEW_PASSWORD);
            // the button drops clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.DoneBtnLinear).performClick();

            String changed = front.getString(R.string.passwordchangedmessage);
            AppHost.follow(Duration.ofSeconds(20), a -> changed.equals(shownMessage()) || ShadowToast.getTextOfLatestToast() != null);
            assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), changed, shownMessage());
            assertFalse(front.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).getAll().containsValue(NEW_PASSWORD));

            // the server's login takes the new password
            String answer = new String(new URL(login.server.baseUrl() + "/local/talbevel_app/token.php?service=talbevel_app&username="
                    + SavedLogin.USER_NAME + "&password=" + URLEncoder.encode(NEW_PASSWORD, "UTF-8")).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"token\""));
        }
    }

    @Test
    public void aWeakPasswordWithAnExclamationMarkIsRefused() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            Activity front = openChangePasswordFromTheDrawer(login);
            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            ((TextView) screen.findViewById(R.id.oldtextvalue)).setText(SavedLogin.PASSWORD);
            ((TextView) screen.findViewById(R.id.newtextvalue)).setText("sunflower!");
            ((TextView) screen.findViewById(R.id.confirmtextvalue)).setText("sunflower!");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.DoneBtnLinear).performClick();
            AppHost.settle(Duration.ofSeconds(2));

            // no digit, capital or listed symbol: the screen's own rule refuses it
            assertEquals(front.getString(R.string.std_password), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shownMessage());
        }
    }

    /** Opens the drawer's change-password item and returns the activity once the change-password screen shows. */
    private static Activity openChangePasswordFromTheDrawer(TypedLogin login) throws Exception {
        login.openDrawerItem(201);
        return AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelChangePassword);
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
