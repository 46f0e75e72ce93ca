package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * First-login onboarding from the start: the typed login opens the profile screen; saving it
 * confirms the e-mail and opens the terms screen; ticking the box and accepting records the
 * acceptance and goes on to the dashboard (TypedLogin takes these steps as a user does).
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTermsAndConditionsFragmentTest {

    @Test
    public void aFirstLoginGoesThroughProfileAndTermsToTheDashboard() throws Exception {
        try (TypedLogin start = TypedLogin.toDashboard("student", "Student#2026")) {
            Context context = RuntimeEnvironment.getApplication();
            UserEntity users = new UserEntity(context);
            assertEquals("1", users.getConfigurationInfo("is_email_id_confirmed"));
            assertEquals("1", users.getConfigurationInfo("is_terms_and_condition_accepted"));
            assertTrue(context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                    .getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false));
        }
    }
}
