/*
 * Runs the whole first-login path through TypedLogin and then checks what that path left behind.
 * Both the e-mail and the terms flags must be stored as "1" in the user configuration, and the
 * agreement flag must be set in the login preferences. The profile dialog's link must carry its
 * text, no shown dialog may carry the low-storage message, and the terms page must be present in
 * the app's assets.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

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
        try (TypedLogin start = TypedLogin.toDashboard("student", "Student#2026")) {
            Context context = RuntimeEnvironment.getApplication();
            UserEntity users = new UserEntity(context);
            // getConfigurationInfo returns the stored value as a string. "1" for both flags means
            // the profile save and the terms acceptance were each recorded.
            assertEquals("1", users.getConfigurationInfo("is_email_id_confirmed"));
            assertEquals("1", users.getConfigurationInfo("is_terms_and_condition_accepted"));
            // Read with false as the default, so a missing key fails the check as not accepted.
            assertTrue(context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                    .getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false));

            TextView link = null;
            String lowStorage = context.getString(R.string.low_storage);
            // Walks every dialog shown during the run. The one holding change_usrname_textView is
            // the profile dialog, and none of them may carry the low-storage text.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.change_usrname_textView) != null) {
                    link = dialog.findViewById(R.id.change_usrname_textView);
                }
                TextView message = dialog.findViewById(android.R.id.message);
                // A dialog without the standard message view gives null, which never equals the
                // low-storage text.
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
}
