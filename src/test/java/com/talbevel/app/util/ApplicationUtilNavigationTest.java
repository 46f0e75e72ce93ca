package com.talbevel.app.util;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.ui.MapleUserInfoFragment;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Navigation by screen class name, as Home's drawer header opens the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilNavigationTest {

    @Test
    public void screenOpenedByClassNameIsShownInHomesContainer() throws Exception {
        SavedLogin.save();
        Activity home = AppHost.start(Duration.ofSeconds(30), a -> a instanceof Home).activity;
        AppHost.settle(Duration.ofSeconds(1));
        Bundle bundle = new Bundle();
        bundle.putString("user_token", SavedLogin.TOKEN);
        bundle.putString("user_Id", SavedLogin.USER_SERVER_ID);

        ApplicationUtil.openTeacherStudentNavigationFragment(home, "MapleUserInfoFragment", bundle);
        AppHost.settle(Duration.ofMillis(300));

        assertTrue(String.join(" > ", AppHost.screens(home)),
                AppHost.shown(home, R.id.fragment_container) instanceof MapleUserInfoFragment);
    }
}
