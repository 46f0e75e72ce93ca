package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;

import app.api.model.ActivityDetails;
import app.text.ContentCipher;
import stubs.server.Server;

/**
 * The profile screen, opened from the settings' edit-profile row after a saved login whose token the
 * server replacement issued: the edited name and mobile number are saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelProfileEditTest {

    private Server server;
    private Context context;
    private AppSession session;
    private String token;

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
    public void theEditedProfileIsSavedOnTheServer() throws Exception {
        session.chooseUniversity();
        ActivityDetails login = saveLogin(SavedLogin.USER_NAME, SavedLogin.PASSWORD);
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        ApplicationUtil.openTeacherStudentNavigationFragment(landing.activity, "TalbevelSettingActivity", new Bundle());
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> settingsRows(a) != null);
        ListView rows = settingsRows(front);
        // row 2: edit profile
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        front = AppHost.follow(Duration.ofSeconds(10), a -> login.author.equals(field(a, R.id.profilefirstname_switch)));
        assertEquals(String.join(" > ", AppHost.screens(front)), login.author, field(front, R.id.profilefirstname_switch));

        View screen = AppHost.shown(front, R.id.fragment_container).requireView();
        ((TextView) screen.findViewById(R.id.profilefirstname_switch)).setText("Samira");
        ((TextView) screen.findViewById(R.id.profilemob_switch)).setText("5550199");
        // the button drops clicks within CLICK_TIME of the last one; let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.savebtnlinear).performClick();

        AppHost.follow(Duration.ofSeconds(20), a -> "Samira".equals(userInfo(server, token).get("firstname").getAsString()));
        JsonObject saved = userInfo(server, token);
        assertEquals("Samira", saved.get("firstname").getAsString());
        assertEquals("5550199", saved.get("phone1").getAsString());
        assertEquals(SavedLogin.USER_NAME, saved.get("username").getAsString());
    }

    /**
     * The server's answer to a login saved as the login screen saves it (performUserDbOperations:
     * LOGIN_CREDENTIAL preferences, user and user_setting rows), with the e-mail confirmed and the
     * terms accepted as the profile and terms screens record them.
     */
    private ActivityDetails saveLogin(String userName, String password) throws Exception {
        ActivityDetails login = session.logIn(userName, password);
        token = login.code;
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
        ContentValues done = new ContentValues();
        done.put("value", 1);
        users.updateConfigurationDataInDB(done, "is_email_id_confirmed");
        users.updateConfigurationDataInDB(done, "is_terms_and_condition_accepted");
        return login;
    }

    private static ListView settingsRows(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelSettingActivity) || shown.getView() == null) {
            return null;
        }
        ListView list = shown.getView().findViewById(R.id.settingList);
        return list.getAdapter() != null && list.getAdapter().getCount() > 2 ? list : null;
    }

    private static String field(Activity activity, int id) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelProfileEdit) || shown.getView() == null) {
            return null;
        }
        return ((TextView) shown.getView().findViewById(id)).getText().toString();
    }

    /** The user of the token as the server replacement's user-info function lists it. */
    static JsonObject userInfo(Server server, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                    + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("wsfunction=local_talbevel_app_get_user_info".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                return answer.getAsJsonObject("data");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
