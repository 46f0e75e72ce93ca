package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import app.api.model.ActivityDetails;
import app.text.ContentCipher;
import stubs.server.Server;

/**
 * First-login onboarding: a saved first login starts on the profile screen in Home; saving it
 * confirms the e-mail and opens the terms screen; ticking the box and accepting records the
 * acceptance and goes on to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTermsAndConditionsFragmentTest {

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
    public void aFirstLoginGoesThroughProfileAndTermsToTheDashboard() throws Exception {
        session.chooseUniversity();
        UserEntity users = saveLogin(SavedLogin.USER_NAME, SavedLogin.PASSWORD);

        // neither the e-mail nor the terms are confirmed yet: Home opens the profile first
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) != null);
        Fragment profile = AppHost.shown(landing.activity, R.id.fragment_container);
        assertTrue(String.join(" > ", landing.screens), profile instanceof TalbevelProfileEdit);
        // the buttons drop clicks within CLICK_TIME of the last one; let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        profile.requireView().findViewById(R.id.savebtnlinear).performClick();

        Activity front = AppHost.follow(Duration.ofSeconds(20),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelTermsAndConditionsFragment);
        Fragment terms = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), terms instanceof TalbevelTermsAndConditionsFragment);
        assertEquals("1", users.getConfigurationInfo("is_email_id_confirmed"));

        View screen = terms.requireView();
        screen.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.accept_button).performClick();

        front = AppHost.follow(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", AppHost.screens(front)),
                AppHost.shown(front, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertEquals("1", users.getConfigurationInfo("is_terms_and_condition_accepted"));
        assertTrue(context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                .getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false));
    }

    /** The server's answer to a login saved as the login screen saves it (performUserDbOperations). */
    private UserEntity saveLogin(String userName, String password) throws Exception {
        ActivityDetails login = session.logIn(userName, password);
        context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).edit()
                .putString(ApplicationConstantBase.LOGIN_USERID, login.group)
                .putString(ApplicationConstantBase.LOGIN_FIRSTNAME, login.author)
                .putString(ApplicationConstantBase.LOGIN_LASTNAME, login.avatar)
                .putString(ApplicationConstantBase.LOGIN_PASSWORD, password)
                .putString(ApplicationConstantBase.LOGIN_USERNAME, login.identifier)
                .putString(ApplicationConstantBase.LOGIN_TOKEN, login.code).commit();
        login.shortName = ContentCipher.encrypt(password);
        UserEntity users = new UserEntity(context);
        users.saveUserDetail(login);
        users.saveUserSettingDataIntoDb(login);
        return users;
    }
}
