package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Predicate;

import stubs.server.Central;
import stubs.server.Server;

/**
 * From the start: on the login screen of a first start, the learner who signed up taps the
 * verification link of the site's e-mail (the system hands it to the launcher's VIEW filter); the
 * app verifies its codes, the learner types the new password twice and submits it; the server sets
 * it, and the app's login with it (token.php) and the server's token.php take it. When the server
 * can't be reached as the password is submitted, the screen says so instead of waiting on.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSignUpVerificationFragmentTest {

    private static final String PASSWORD = "Nia#2026new";

    @Test
    public void theVerificationLinkSetsThePassword() throws Exception {
        Server server = Server.start(0, Paths.get("stubs/server/data.json"));
        Central central = Central.start(server);
        try {
            central.useInThisRun();
            View passwords = passwordForm();
            // both fields show the password as dots
            assertTrue(((TextView) passwords.findViewById(R.id.signup_verif_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
            assertTrue(((TextView) passwords.findViewById(R.id.signup_verif_con_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
            ((TextView) passwords.findViewById(R.id.signup_verif_pwd)).setText(PASSWORD);
            ((TextView) passwords.findViewById(R.id.signup_verif_con_pwd)).setText(PASSWORD);
            // the button drops clicks within CLICK_TIME
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            passwords.findViewById(R.id.signup_verif_submitBtn).performClick();

            // the app logs in with the new password once the server has set it
            Activity front = AppHost.follow(Duration.ofSeconds(40), a -> !AppHost.dialogMessage().isEmpty() || !TypedLogin.shows(TalbevelSignUpVerificationFragment.class).test(a));
            String answer = new String(new URL(server.baseUrl() + "/local/talbevel_app/token.php?service=talbevel_app&username=nia&password="
                    + URLEncoder.encode(PASSWORD, "UTF-8")).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(String.join(" > ", AppHost.screens(front)) + " " + AppHost.dialogMessage() + " " + answer, answer.contains("\"token\""));
        } finally {
            central.stop();
            server.stop();
        }
    }

    @Test
    public void aPasswordTheServerCantBeReachedForIsReported() throws Exception {
        Server server = Server.start(0, Paths.get("stubs/server/data.json"));
        Central central = Central.start(server);
        try {
            central.useInThisRun();
            View passwords = passwordForm();
            ((TextView) passwords.findViewById(R.id.signup_verif_pwd)).setText(PASSWORD);
            ((TextView) passwords.findViewById(R.id.signup_verif_con_pwd)).setText(PASSWORD);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // the learning server goes away before the learner submits
            server.stop();
            passwords.findViewById(R.id.signup_verif_submitBtn).performClick();

            String error = RuntimeEnvironment.getApplication().getString(R.string.APPLICATION_ERROR);
            Activity front = AppHost.follow(Duration.ofSeconds(40), a -> error.equals(AppHost.dialogMessage()));
            assertEquals(String.join(" > ", AppHost.screens(front)), error, AppHost.dialogMessage());
        } finally {
            central.stop();
        }
    }

    /**
     * From the start: on the login screen of a first start, the link of the sign-up e-mail opens the
     * verification screen, which verifies its codes and shows its password form.
     */
    private static View passwordForm() throws Exception {
        ApplicationUtil.accessToken = "";
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30), TypedLogin.shows(TalbevelLoginScreenFragment.class));
        TextView university = AppHost.shown(landing.activity, R.id.fragment_container).requireView().findViewById(R.id.universityAutoCompleteTextView);
        AppHost.follow(Duration.ofSeconds(20), a -> university.getText().length() > 0);

        // the system's part: the link goes to the activity whose VIEW filter takes it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationConstantBase.SERVICE_URL + "/verification.php?verify1=7f3a9c&verify2=b41d2e"));
        ActivityInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        RuntimeEnvironment.getApplication().startActivity(link.setClassName(taker.packageName, taker.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        // a first start shows the device's registration page over the verification screen; the learner goes back to it
        Activity front = AppHost.follow(Duration.ofSeconds(30), TypedLogin.shows(TalbevelAppRegistrationActivity.class));
        front.onBackPressed();
        // the codes verified, the screen shows its password form
        Predicate<Activity> form = a -> TypedLogin.shows(TalbevelSignUpVerificationFragment.class).test(a)
                && AppHost.shown(a, R.id.fragment_container).requireView().findViewById(R.id.signUpVerifTopLayout).getVisibility() == View.VISIBLE;
        front = AppHost.follow(Duration.ofSeconds(30), form);
        assertTrue(String.join(" > ", AppHost.screens(front)) + " " + AppHost.dialogMessage(), form.test(front));
        return AppHost.shown(front, R.id.fragment_container).requireView();
    }
}
