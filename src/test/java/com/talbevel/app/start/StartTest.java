package com.talbevel.app.start;

import static org.junit.Assert.assertTrue;

import com.talbevel.app.R;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start as the README runs it: launcher (splash) → Home → the login screen, with no saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutSavedLoginShowsLoginScreenInHome() throws Exception {
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) != null);

        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        assertTrue(String.join(" > ", landing.screens),
                AppHost.shown(landing.activity, R.id.fragment_container) instanceof TalbevelLoginScreenFragment);
    }
}
