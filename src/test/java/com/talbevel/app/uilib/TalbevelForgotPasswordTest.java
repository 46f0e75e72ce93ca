package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Forgot password, opened from the login screen: sending with nothing entered shows the screen's own message. */
@RunWith(RobolectricTestRunner.class)
public class TalbevelForgotPasswordTest {

    @Test
    public void sendingAnEmptyFieldShowsTheEmptyFieldMessage() throws Exception {
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLoginScreenFragment);
        AppHost.settle(Duration.ofMillis(500));
        Fragment login = AppHost.shown(landing.activity, R.id.fragment_container);
        assertTrue(String.join(" > ", landing.screens), login instanceof TalbevelLoginScreenFragment);
        // the screen's buttons drop clicks within CLICK_TIME of the last one (first: the clock's zero); let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        login.requireView().findViewById(R.id.forgotpassword).performClick();

        Activity front = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelForgotPassword);
        Fragment forgot = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), forgot instanceof TalbevelForgotPassword);
        View screen = forgot.requireView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.DoneBtnLinear).performClick();
        AppHost.settle(Duration.ofMillis(200));

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no alert shown: " + d, d instanceof AlertDialog && d.isShowing());
        String expected = forgot.getString(ApplicationConstantBase.EMAIL_LOGIN == 1
                ? R.string.FORGET_PWD_EMPTY_ERROR : R.string.FORGET_PWD_EMPTY_ERROR_email);
        assertEquals(expected, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }
}
