/*
 * Each test runs a first login of the "student" account through TypedLogin inside
 * try-with-resources, then checks what the run left behind: configuration values in UserEntity, a
 * flag in the login shared preferences, the dialogs Robolectric recorded and one of the app's
 * assets. The second test also hooks the app's lifecycle before logging in, so that when the terms
 * fragment resumes, its JavaScript bridge's alertMessage is called from a separate thread. The
 * hooks must be in place before toDashboard starts any activity, or the terms screen passes
 * unobserved.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.R;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * First-login onboarding from the start: the typed login opens the profile screen; saving it
 * confirms the e-mail and opens the terms screen; ticking the box and accepting records the
 * acceptance and goes on to the dashboard (TypedLogin takes these steps as a user does). On the
 * way the profile screen's dialog names its link, the terms page comes from the app's assets, and
 * no alert says the device is low on storage.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTermsAndConditionsFragmentTest {

    @Test
    public void aFirstLoginGoesThroughProfileAndTermsToTheDashboard() throws Exception {
        // The checks below only read state, so every onboarding step they rely on has already run
        // by the time toDashboard returns.
        try (TypedLogin start = TypedLogin.toDashboard("student", "Student#2026")) {
            Context context = RuntimeEnvironment.getApplication();
            UserEntity users = new UserEntity(context);
            // Both values are compared as the text "1", so a flag stored in any other form fails
            // here.
            assertEquals("1", users.getConfigurationInfo("is_email_id_confirmed"));
            assertEquals("1", users.getConfigurationInfo("is_terms_and_condition_accepted"));
            // The default of false means a missing key fails just as a stored false does.
            assertTrue(context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                    .getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false));

            TextView link = null;
            String lowStorage = context.getString(R.string.low_storage);
            // getShownDialogs keeps every dialog shown in this run, including those already
            // closed, so the profile screen's dialog is still found after the app has moved on to
            // the dashboard.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // If several dialogs hold the link view, the last one shown is the one checked.
                if (dialog.findViewById(R.id.change_usrname_textView) != null) {
                    link = dialog.findViewById(R.id.change_usrname_textView);
                }
                TextView message = dialog.findViewById(android.R.id.message);
                // Every dialog is checked for the low-storage text; one with no message view
                // compares null, which never equals the string.
                assertNotEquals(lowStorage, message == null ? null : message.getText().toString());
            }
            assertNotNull("the profile screen's dialog", link);
            assertEquals(context.getString(R.string.edit_profile_on_website), link.getText().toString());

            // the page the terms screen loads: assetsurl + terms_conditions.html
            String page = ApplicationConstantBase.assetsurl.replace("file:///android_asset/", "") + "terms_conditions.html";
            try (InputStream in = context.getAssets().open(page)) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>Terms and conditions</h2>"));
            }
        }
    }

    @Test
    public void thePagesAlertShowsOnTheTermsScreen() throws Exception {
        // The callbacks are registered on the test's own application, so they apply to every
        // activity started by the login below.
        Application app = RuntimeEnvironment.getApplication();
        // when the terms screen shows, its page's script calls the bridge's alertMessage(); the
        // WebView runs it on a thread of its own
        FragmentManager.FragmentLifecycleCallbacks page = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof TalbevelTermsAndConditionsFragment) {
                    WebView view = ((TalbevelTermsAndConditionsFragment) f).termsAndConditionWebView;
                    // shadowOf records the interfaces added to the WebView; if none was added
                    // under this name, the null makes the method reference below throw
                    // NullPointerException.
                    Object bridge = shadowOf(view).getJavascriptInterface("TalbevelTermsAndConditionsFragment");
                    Thread script = new Thread(((TalbevelTermsAndConditionsFragment.TermsAndConditionJavaScriptInterface) bridge)::alertMessage);
                    script.start();
                    // join blocks the resume callback until alertMessage returns, so whatever it
                    // shows is in place before the login goes on.
                    try {
                        script.join();
                    } catch (InterruptedException e) {
                        // An interruption turns into a test failure rather than being lost.
                        throw new AssertionError(e);
                    }
                }
            }
        };
        // Hooking each FragmentActivity as it is created catches the terms fragment before it
        // resumes, whichever activity hosts it; false leaves out child fragments.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(page, false);
                }
            }
            // The remaining callbacks are required by the interface and do nothing here.
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        try (TypedLogin start = TypedLogin.toDashboard("student", "Student#2026")) {
            String alert = app.getString(R.string.terms_and_condition_alert_dialog);
            boolean shown = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(android.R.id.message);
                // The |= keeps true once any dialog has matched; contentEquals compares the shown
                // CharSequence with the string character by character.
                shown |= message != null && alert.contentEquals(message.getText());
            }
            assertTrue("no alert: " + alert, shown);
        }
    }
}
