/*
 * Drives the student's attendance flow under Robolectric, from a push to a confirmed mark and then
 * to the "My attendance" list. A fake push is handed to the listener service and the prompt it
 * shows is tapped. After that, each step polls the front activity through AppHost.follow until the
 * mark-attendance fragment's views reach the expected state. The device's Wi-Fi is one shadowed
 * WifiInfo, and the test rewrites its BSSID mid-flow, so the app sees the hall point first and the
 * classroom point later. The static helpers return null or an empty value while another screen
 * shows, so follow can use them as predicates.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * From the start: the learner is logged in (typed) on the hall's Wi-Fi; the teacher opens
 * attendance for course 11 and the server's push (handed to TalbevelGcmListenerService as Firebase
 * does) shows the attendance prompt; its OK opens the mark-attendance screen, which finds the open
 * session on the server; the present button tells the learner to join the classroom's Wi-Fi, and on
 * it marks the student, which the screen confirms and the attendance table keeps. The screen's "My attendance" lists the records the server keeps, from a
 * date the learner picks.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelMarkAttendanceTest {

    /** One of the Wi-Fi points the open session of course 11 lists in the server's data set. */
    private static final String CLASSROOM = "02:00:00:0a:0b:0c";
    /** A Wi-Fi point the session does not list. */
    private static final String HALL = "02:00:00:0f:0e:0d";

    @Test
    public void onTheClassroomWifiTheAttendancePromptLeadsToAMark() throws Exception {
        // The returned WifiInfo is the same object the WifiManager shadow hands out, so changing
        // its BSSID later moves the device to another point without registering it again.
        WifiInfo wifi = onTheWifiPoint(HALL);
        // Set before the login is built, so the flag is already on for the login and every step
        // after it.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // Waits for the sync the login starts to end before the push is handed in, so the
            // attendance screen does not run while that sync is still going.
            login.syncEnded();
            // the open session found: the status line says so and the present button shows
            Activity front = openTheOpenSessionFromTheAttendancePush();
            // The message joins the chain of screens AppHost sees, so a failure shows where
            // navigation ended up.
            assertEquals(String.join(" > ", AppHost.screens(front)), front.getString(R.string.available_text), status(front));
            assertEquals(View.VISIBLE, present(front).getVisibility());
            // on the hall's Wi-Fi the alert says what is wrong; the learner joins the classroom's and marks
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            present(front).performClick();
            // dialogMessage is empty while no alert shows, so this waits up to five seconds for
            // the alert the tap raises.
            AppHost.follow(Duration.ofSeconds(5), a -> !AppHost.dialogMessage().isEmpty());
            assertEquals("Connect to the classroom's Wi-Fi to mark your attendance", AppHost.dialogMessage());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Only the BSSID changes; the WifiManager still returns this same WifiInfo, so the
            // app's next read of the connection sees the classroom point.
            shadowOf(wifi).setBSSID(CLASSROOM);
            // Again lets the clock pass the click guard before the second tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            present(front).performClick();
            // follow returns the front activity as soon as the confirmation text appears; the
            // fifteen seconds cover the round trip to the stub server.
            front = AppHost.follow(Duration.ofSeconds(15), a -> confirmed() != null);
            assertEquals(front.getString(R.string.successfully_marked), confirmed());
            // GONE rather than INVISIBLE: once the mark is confirmed, the button no longer takes
            // up space on the screen.
            assertEquals(View.GONE, present(front).getVisibility());
            // The row is keyed by session id 7001 and must hold course 11, status 1 and the
            // classroom BSSID. That means the mark records the point the device was on at the
            // second tap, not the hall point of the first.
            assertEquals("[[11, 1, " + CLASSROOM + "]]", AppSession.rows(
                    "SELECT courseid, attendanceStatus, wifi_id FROM attendance_detail_student WHERE attendance_uninque_id = '7001'").toString());

            // the toolbar's "My attendance", from the 1st of December: the records the server keeps, a date over each
            front.findViewById(R.id.topHeadercreatecourse).performClick();
            // shown() reads the fragment in fragment_container, so this waits until My attendance
            // has replaced the mark screen there.
            front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelMyAttendance);
            shown(front).requireView().findViewById(R.id.from_date).performClick();
            // A short settle lets the date picker appear before it is fetched as the latest
            // dialog.
            AppHost.settle(Duration.ofMillis(300));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Sets the picker's day, month and year directly instead of scrolling its wheels; the
            // positive button then applies them.
            picker.updateDate(2026, Calendar.DECEMBER, 1);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the three records (one today's mark) under their dates; the learner scrolls through them
            front = AppHost.follow(Duration.ofSeconds(15), a -> list(a) != null && list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 6);
            RecyclerView list = list(front);
            List<String> seen = AppHost.rowTexts(list);
            // The first two records, in date order; each detail text starts with a space, as the
            // list draws it.
            assertEquals(Arrays.asList("Sunday, 06 December 2026", " Tara Tutor", " Introduction to Biology", " Present",
                    "Tuesday, 08 December 2026", " Tara Tutor", " Algebra Basics", " Absent"), seen.subList(0, 8));
            // Indexes 10 and 11 are the third record's course and status, after its date and
            // teacher at 8 and 9; this is the mark made above.
            assertEquals(Arrays.asList(" Introduction to Biology", " Present"), seen.subList(10, 12));
        }
    }

    @Test
    public void aMarkAnsweredWhileTheLearnerIsAwayIsShownOnReturn() throws Exception {
        // Starts directly on the classroom point, so the first tap is already able to mark.
        onTheWifiPoint(CLASSROOM);
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            Activity front = openTheOpenSessionFromTheAttendancePush();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // the learner marks and presses Home while the mark is on its way, then comes back
            present(front).performClick();
            // away leaves the app for five seconds and returns whichever activity is in front
            // after coming back; the reply to the mark arrives during that time.
            front = AppHost.away(Duration.ofSeconds(5));
            // The confirmation is looked up again after the return, so it must still be showing on
            // the activity in front.
            front = AppHost.follow(Duration.ofSeconds(10), a -> confirmed() != null);
            assertEquals(front.getString(R.string.successfully_marked), confirmed());
        }
    }

    /** Puts the device on the given Wi-Fi point. */
    private static WifiInfo onTheWifiPoint(String wifiPoint) {
        Context context = RuntimeEnvironment.getApplication();
        // WifiInfo has no public BSSID setter, so a shadow-made instance is used and its BSSID is
        // set through the shadow.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID(wifiPoint);
        // Registers this object with the WifiManager shadow, so the app's connection lookups
        // return it.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        return wifi;
    }

    /**
     * Hands the attendance push (marker, course id, course name, user id) and taps the prompt's OK;
     * returns the mark-attendance screen once it shows the open session.
     */
    private static Activity openTheOpenSessionFromTheAttendancePush() throws Exception {
        // The service is built and created through Robolectric, and the message is delivered by
        // calling onMessageReceived directly, as Firebase delivery would.
        Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("default", "$|||$#11#Introduction to Biology#2").build());
        // Waits until the prompt's OK button is on a dialog that is showing.
        AppHost.follow(Duration.ofSeconds(10), a -> prompt() != null);
        // Lets the clock pass the click guard before the OK tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        prompt().performClick();
        // Returns once the status line reads available_text, the point at which the screen has
        // found the open session.
        return AppHost.follow(Duration.ofSeconds(15), a -> a.getString(R.string.available_text).equals(status(a)));
    }

    /**
     * The fragment AppHost finds in Home's fragment_container, or whatever it returns when none is
     * there.
     */
    private static Fragment shown(Activity activity) {
        return AppHost.shown(activity, R.id.fragment_container);
    }

    /** My attendance's list, or null while another screen shows. */
    private static RecyclerView list(Activity activity) {
        Fragment shown = shown(activity);
        // Null both when another fragment fills the container and when My attendance has no view
        // yet, so callers need no further checks while polling.
        return shown instanceof TalbevelMyAttendance && shown.getView() != null ? shown.getView().findViewById(R.id.myattendance) : null;
    }

    /** The OK button of the attendance prompt the push shows, or null. */
    private static View prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so an earlier dismissed dialog returned as
        // the latest does not end the wait.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.notificationbtn) : null;
    }

    private static View present(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // Null unless the mark-attendance fragment is shown and its view exists.
        return shown instanceof TalbevelMarkAttendance && shown.getView() != null ? shown.getView().findViewById(R.id.present_mark_button) : null;
    }

    private static String status(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // Null rather than empty on other screens, so the equals check in
        // openTheOpenSessionFromTheAttendancePush stays false until the mark screen shows.
        return shown instanceof TalbevelMarkAttendance && shown.getView() != null
                ? ((TextView) shown.getView().findViewById(R.id.attend)).getText().toString() : null;
    }

    /** The text of the confirmation dialog the screen shows after marking, or null. */
    private static String confirmed() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is showing but has no dialog_text view also gives null, so the prompt or
        // alert dialogs are not taken for the confirmation.
        TextView text = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.dialog_text) : null;
        return text == null ? null : text.getText().toString();
    }
}
