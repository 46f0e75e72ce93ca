package com.talbevel.app.uilib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.MapleActivityListingFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.List;
import java.util.ArrayList;


/**
 * J27: after a typed login and its sync, a secure video of the activity list: its tap asks the
 * server for the video's one-time grant and opens the secure player with it; the player opens its
 * analytics session and loads what the screen gives it (the grant's OTP and playbackInfo, with the
 * offline flag the screen sets) and reports its own load error, as no offline copy of the video
 * exists here.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelRalroNiaPlayerFragmentTest {

    private static final String VIDEO = "Video: inside a cell";

    @Test
    public void aSecureVideoOpensThePlayerWithTheServersGrant() throws Exception {
        // the background sync brings the course's activities
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            login.syncEnded();
            // the secure videos of the courses, as the topic list's activity-type chip lists them
            Bundle type = new Bundle();
            type.putString("activity_type_code", "securevideo");
            type.putString("activity_type", "Secure video");
            ApplicationUtil.openTeacherStudentNavigationFragment(login.home, "MapleActivityListingFragment", type);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> row(a) != null);
            View row = row(front);
            assertTrue(String.join(" > ", AppHost.screens(front)), row != null);
            // the list's rows drop clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            row.findViewById(R.id.cardViewCourse).performClick();

            front = AppHost.follow(Duration.ofSeconds(20), TypedLogin.shows(TalbevelRalroNiaPlayerFragment.class));
            // the system's part: the window gives the player's video surface
            SurfaceView surface = surface(front.getWindow().getDecorView());
            assertTrue("no video surface", surface != null);
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            front = AppHost.follow(Duration.ofSeconds(20), a -> player(a) != null);
            TalbevelRalroNiaPlayerFragment player = player(front);
            assertTrue(String.join(" > ", AppHost.screens(front)), player != null);
            assertTrue(player.getChildFragmentManager().findFragmentById(R.id.vdo_player_fragment) instanceof VdoPlayerUIFragment);
            // the player's own report of the load it was given (its UI fragment logs it)
            AppHost.follow(Duration.ofSeconds(20), a -> !reported().isEmpty());
            assertFalse(reported().isEmpty());
        }
    }

    private static List<String> reported() {
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VdoPlayerUIFragment")) {
            if (item.type == Log.ERROR && item.msg.startsWith("onLoadError code:")) {
                errors.add(item.msg);
            }
        }
        return errors;
    }

    /** The row of the secure video in the shown activity list, or null. */
    private static View row(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof MapleActivityListingFragment) || shown.getView() == null) {
            return null;
        }
        RecyclerView list = shown.getView().findViewById(R.id.activity_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (VIDEO.equals(((TextView) list.getChildAt(i).findViewById(R.id.activity_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static SurfaceView surface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surface(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TalbevelRalroNiaPlayerFragment player(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return shown instanceof TalbevelRalroNiaPlayerFragment && ((TalbevelRalroNiaPlayerFragment) shown).getVdoPlayer() != null
                ? (TalbevelRalroNiaPlayerFragment) shown : null;
    }
}
