package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.MapleTopicTabbedFragment;
import com.talbevel.app.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * After a typed login and its sync, the user taps the course's card on the dashboard, the topic
 * of the secure video, its activity list tab and the secure video: the tap asks the server for the
 * video's one-time grant and opens the secure player with it, which streams it: it asks the meta host
 * for the video's formats and reports its own error, as Robolectric has no Widevine (MediaDrm) for
 * the licence request the DASH stream needs.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelRalroNiaPlayerFragmentTest {

    private static final String VIDEO = "Video: inside a cell";

    @Test
    public void aSecureVideoTappedInItsTopicOpensThePlayerWithTheServersGrant() throws Exception {
        // the background sync brings the courses, topics and activities
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            TalbevelRalroNiaPlayerFragment player = openPlayer(login);
            assertTrue(player.getChildFragmentManager().findFragmentById(R.id.vdo_player_fragment) instanceof VdoPlayerUIFragment);
            // the player's own report of the load (its UI fragment logs it): the meta names a DASH
            // stream with a Widevine licence server, and no Widevine is there to ask it
            AppHost.follow(Duration.ofSeconds(20), a -> !reported().isEmpty());
            assertEquals(Arrays.asList("onLoadError code: 1220: no supported media delivery format available"), reported());
        }
    }

    /**
     * The player's meta comes from its fetcher's own thread (named MF), which has one request to
     * run: once the answer is in and the player has reported on it, that thread has ended, while
     * the player is still shown, instead of staying for as long as the fetcher is kept.
     */
    @Test
    public void theMetaFetchersThreadEndsOnceTheMetaIsIn() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            openPlayer(login);
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> !reported().isEmpty());
            // the player is still shown, with its load session kept
            assertTrue(String.join(" > ", AppHost.screens(front)), player(front) != null);
            int running = 0;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("MF".equals(thread.getName())) {
                    thread.join(5000);
                    if (thread.isAlive()) {
                        running++;
                    }
                }
            }
            assertEquals("meta fetch threads still running", 0, running);
        }
    }

    /**
     * After the sync, taps the course's card on the dashboard, the topic, its activity list tab and
     * the secure video, and gives the player its video surface.
     */
    private static TalbevelRalroNiaPlayerFragment openPlayer(TypedLogin login) throws Exception {
        login.syncEnded();
        tap(R.id.list_subject, "Introduction to Biology");
        tap(R.id.list_topic, "Cells");
        Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(MapleTopicTabbedFragment.class));
        TabLayout tabs = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).view.performClick();
        // the list's rows drop clicks within CLICK_TIME of the last one; let the host's clock pass it
        AppHost.follow(Duration.ofSeconds(10), a -> row(a, R.id.activity_list, VIDEO) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(R.id.activity_list, VIDEO);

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
        return player;
    }

    /** Taps the row of the shown list (by its id) that shows the text. */
    private static void tap(int list, String text) throws Exception {
        Activity front = AppHost.follow(Duration.ofSeconds(20), a -> row(a, list, text) != null);
        View row = row(front, list, text);
        assertTrue(text + " in " + AppHost.texts(front.getWindow().getDecorView()), row != null);
        row.findViewById(R.id.cardViewCourse).performClick();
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

    /** The row of the shown list (by its id) that shows the text, scrolled into view, or null. */
    private static View row(Activity activity, int list, String text) {
        RecyclerView shown = activity.getWindow().getDecorView().findViewById(list);
        for (int i = 0; shown != null && shown.isShown() && shown.getAdapter() != null && i < shown.getAdapter().getItemCount(); i++) {
            shown.scrollToPosition(i);
            shown.measure(View.MeasureSpec.makeMeasureSpec(shown.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(shown.getHeight(), View.MeasureSpec.EXACTLY));
            shown.layout(shown.getLeft(), shown.getTop(), shown.getRight(), shown.getBottom());
            RecyclerView.ViewHolder row = shown.findViewHolderForAdapterPosition(i);
            if (row != null && AppHost.texts(row.itemView).contains(text)) {
                return row.itemView;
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
