package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The login screen as the start shows it (no saved login): its own check of the entered fields. */
@RunWith(RobolectricTestRunner.class)
public class TalbevelLoginScreenFragmentTest {

    @Test
    public void loginWithEmptyPasswordShowsThePasswordMessage() throws Exception {
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLoginScreenFragment);
        // the screen's database thread answers through its handler: let it run before typing
        AppHost.settle(Duration.ofMillis(500));
        Fragment login = AppHost.shown(landing.activity, R.id.fragment_container);
        assertTrue(String.join(" > ", landing.screens), login instanceof TalbevelLoginScreenFragment);
        View screen = login.requireView();

        ((TextView) screen.findViewById(R.id.loginUser)).setText("student");
        ((TextView) screen.findViewById(R.id.loginPasssword)).setText("   ");
        screen.findViewById(R.id.btn_login).performClick();
        AppHost.settle(Duration.ofMillis(100));

        TextView warning = screen.findViewById(R.id.warningMessage);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(login.getString(R.string.toastTwo_mainActivity), warning.getText().toString());
    }
}
