package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import stubs.server.Server;

/**
 * J40: the mark-attendance screen, opened as Home opens it for an attendance notification, finds
 * the open session of the course on the server; on the classroom's Wi-Fi the present button marks
 * the student, which the screen confirms and the attendance table keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelMarkAttendanceTest {

    /** One of the Wi-Fi points the open session of course 11 lists in the server's data set. */
    private static final String CLASSROOM = "02:00:00:0a:0b:0c";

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
    public void onTheClassroomWifiThePresentButtonMarksTheStudent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        app.chooseUniversity();
        assertEquals("success", app.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID(CLASSROOM);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        Bundle notification = new Bundle();
        notification.putString("fragmentname", "TalbevelMarkAttendance");
        notification.putString("courseId", SavedLogin.COURSES[0][0]);
        ApplicationUtil.openTeacherStudentNavigationFragment(landing.activity, "TalbevelMarkAttendance", notification);
        // the open session found: the status line says so and the present button shows
        Activity front = AppHost.follow(Duration.ofSeconds(15), a -> a.getString(R.string.available_text).equals(status(a)));
        assertEquals(String.join(" > ", AppHost.screens(front)), front.getString(R.string.available_text), status(front));
        assertEquals(View.VISIBLE, present(front).getVisibility());

        // the screen's buttons drop clicks within CLICK_TIME of the last one; let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        present(front).performClick();
        front = AppHost.follow(Duration.ofSeconds(15), a -> confirmed() != null);
        assertEquals(front.getString(R.string.successfully_marked), confirmed());
        assertEquals(View.GONE, present(front).getVisibility());
        ArrayList<ArrayList<String>> saved = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT courseid, attendanceStatus, wifi_id FROM attendance_detail_student WHERE attendance_uninque_id = '7001'", context);
        assertEquals("[[" + SavedLogin.COURSES[0][0] + ", 1, " + CLASSROOM + "]]", saved.toString());
    }

    private static View present(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return shown instanceof TalbevelMarkAttendance && shown.getView() != null ? shown.getView().findViewById(R.id.present_mark_button) : null;
    }

    private static String status(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return shown instanceof TalbevelMarkAttendance && shown.getView() != null
                ? ((TextView) shown.getView().findViewById(R.id.attend)).getText().toString() : null;
    }

    /** The text of the confirmation dialog the screen shows after marking, or null. */
    private static String confirmed() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.dialog_text) : null;
        return text == null ? null : text.getText().toString();
    }
}
