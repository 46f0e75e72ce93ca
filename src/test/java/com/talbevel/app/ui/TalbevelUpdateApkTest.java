package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import app.api.model.ActivityDetails;
import stubs.server.Server;

/**
 * J58: the update screen, opened as the settings screen opens it, first asks the central server
 * about this installation (which does not ask for a reinstall here), then the learning server for
 * the newest build; it shows that build's version name and what is new, and offers the update.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelUpdateApkTest {

    private Server server;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        // the session first: it resets the statics a test before left, then the saved login
        app = new AppSession(RuntimeEnvironment.getApplication(), server);
        SavedLogin.save();
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void theUpdateScreenShowsTheNewerBuildOfTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        app.chooseUniversity();
        ActivityDetails login = app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD);
        assertEquals("success", login.title);
        // the user and its token as the login screen saves them (performUserDbOperations)
        UserEntity users = new UserEntity(context);
        users.saveUserDetail(login);
        users.saveUserSettingDataIntoDb(login);

        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        Bundle fromSettings = new Bundle();
        fromSettings.putString("fromActivity", "btnUpdate");
        ApplicationUtil.openTeacherStudentNavigationFragmentFinish(landing.activity, "TalbevelUpdateApk", fromSettings);
        Activity front = AppHost.follow(Duration.ofSeconds(20), a -> "1.2".equals(text(a, R.id.currentversionno)));

        assertEquals(String.join(" > ", AppHost.screens(front)), "1.2", text(front, R.id.currentversionno));
        assertEquals("Badges on the profile and a new FAQ page.", text(front, R.id.features));
        assertEquals(front.getString(R.string.updatetxt), text(front, R.id.MoreDoneButtonLinear));
    }

    private static String text(Activity activity, int id) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelUpdateApk) || shown.getView() == null) {
            return null;
        }
        return ((TextView) shown.getView().findViewById(id)).getText().toString();
    }
}
