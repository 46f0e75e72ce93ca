package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/**
 * J40 from the start: the learner is logged in (typed) on the classroom's Wi-Fi; the teacher opens
 * attendance for course 11 and the server's push (handed to TalbevelGcmListenerService as Firebase
 * does) shows the attendance prompt; its OK opens the mark-attendance screen, which finds the open
 * session on the server; the present button marks the student, which the screen confirms and the
 * attendance table keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelMarkAttendanceTest {

    /** One of the Wi-Fi points the open session of course 11 lists in the server's data set. */
    private static final String CLASSROOM = "02:00:00:0a:0b:0c";

    @Test
    public void onTheClassroomWifiTheAttendancePromptLeadsToAMark() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID(CLASSROOM);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // the attendance push: marker, course id, course name, user id
            Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("default", "$|||$#11#Introduction to Biology#2").build());
            AppHost.follow(Duration.ofSeconds(10), a -> prompt() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            prompt().performClick();

            // the open session found: the status line says so and the present button shows
            Activity front = AppHost.follow(Duration.ofSeconds(15), a -> a.getString(R.string.available_text).equals(status(a)));
            assertEquals(String.join(" > ", AppHost.screens(front)), front.getString(R.string.available_text), status(front));
            assertEquals(View.VISIBLE, present(front).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            present(front).performClick();
            front = AppHost.follow(Duration.ofSeconds(15), a -> confirmed() != null);
            assertEquals(front.getString(R.string.successfully_marked), confirmed());
            assertEquals(View.GONE, present(front).getVisibility());
            assertEquals("[[11, 1, " + CLASSROOM + "]]", AppSession.rows(
                    "SELECT courseid, attendanceStatus, wifi_id FROM attendance_detail_student WHERE attendance_uninque_id = '7001'").toString());
        }
    }

    /** The OK button of the attendance prompt the push shows, or null. */
    private static View prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.notificationbtn) : null;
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
