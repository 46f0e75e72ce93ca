package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * From the start: after a typed login and its sync, the drawer's conferences item
 * (10) lists the server's conferences on its "all" tab; a conference opens its sessions, a session
 * its details, whose participants tab lists the speakers; a speaker's profile opens the appointment
 * screen, where the learner picks a date and types the place, the subject and the hours; after
 * Save the drawer's appointments item (6) lists the appointment, with the speaker it is with. An
 * appointment keeps the start and due times picked on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest {

    private static final String PLACE = "Hall B, booth 4";
    private static final String ABOUT = "Portfolio review before the keynote";
    private static final String TIMED = "Sketchbook feedback after the keynote";

    @Test
    public void anAppointmentMadeOnASpeakersProfileIsListed() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            Activity front = openAppointmentForm(login);
            View form = shown(front).requireView();
            assertTrue(texts(front).toString(), texts(front).contains("Tara Tutor"));
            pickDayInThreeDays(form);
            ((TextView) form.findViewById(R.id.loctext)).setText(PLACE);
            ((TextView) form.findViewById(R.id.appointmentdesc)).setText(ABOUT);
            ((TextView) form.findViewById(R.id.appdurationhr)).setText("1");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            form.findViewById(R.id.saveapoButton).performClick();
            AppHost.follow(Duration.ofSeconds(30), a -> !AppSession.rows("SELECT id FROM event WHERE description = '" + ABOUT + "'").isEmpty());
            assertEquals("[[appointment, " + PLACE + "]]",
                    AppSession.rows("SELECT eventtype, event_location FROM event WHERE description = '" + ABOUT + "'").toString());

            login.openDrawerItem(6);
            front = AppHost.follow(Duration.ofSeconds(30), a -> shown(a) instanceof AppointmentList && texts(a).contains(ABOUT));
            assertTrue(String.join(" > ", AppHost.screens(front)), shown(front) instanceof AppointmentList);
            assertTrue(texts(front).toString(), texts(front).contains(ABOUT) && texts(front).contains(PLACE));
            // the appointment's row names the speaker whose profile it was made on
            View row = (View) AppHost.find(shown(front).requireView(), ABOUT).getParent();
            assertEquals("Tara Tutor", ((TextView) row.findViewById(R.id.appprofiletime)).getText().toString());
        }
    }

    @Test
    public void anAppointmentKeepsItsPickedStartAndDueTimes() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            View form = shown(openAppointmentForm(login)).requireView();

            // the date, then the start and the due time (a time must lie between the date's own
            // time of day and the other time, so the order follows the clock)
            Calendar day = pickDayInThreeDays(form);
            boolean afternoon = day.get(Calendar.HOUR_OF_DAY) >= 12;
            int[] start = afternoon ? new int[]{9, 0} : new int[]{19, 0};
            int[] due = afternoon ? new int[]{10, 30} : new int[]{20, 30};
            if (afternoon) {
                pickTime(form, R.id.apptime1, start);
                pickTime(form, R.id.apptime2, due);
            } else {
                pickTime(form, R.id.apptime2, due);
                pickTime(form, R.id.apptime1, start);
            }
            ((TextView) form.findViewById(R.id.loctext)).setText(PLACE);
            ((TextView) form.findViewById(R.id.appointmentdesc)).setText(TIMED);
            form.findViewById(R.id.saveapoButton).performClick();
            AppHost.follow(Duration.ofSeconds(30), a -> !AppSession.rows("SELECT id FROM event WHERE description = '" + TIMED + "'").isEmpty());
            assertEquals("[[" + at(day, start) + ", " + at(day, due) + "]]",
                    AppSession.rows("SELECT timestart, timeend FROM event WHERE description = '" + TIMED + "'").toString());
        }
    }

    /**
     * From the dashboard after the login's sync: the drawer's conferences item, the "all" tab, a
     * conference, a session, its participants tab and a speaker's profile, whose button opens the
     * appointment form.
     */
    private static Activity openAppointmentForm(TypedLogin login) throws Exception {
        login.syncEnded();
        login.openDrawerItem(10);
        Activity front = AppHost.follow(Duration.ofSeconds(30), a -> a.findViewById(R.id.conference_all) != null);
        front.findViewById(R.id.conference_all).performClick();
        front = AppHost.follow(Duration.ofSeconds(30), a -> texts(a).contains("Colour Summit"));
        assertTrue(texts(front).toString(), texts(front).contains("Spring Art Fair") && texts(front).contains("Colour Summit"));

        tap(front, "Spring Art Fair");
        front = AppHost.follow(Duration.ofSeconds(30), a -> texts(a).contains("Keynote: drawing from life"));
        tap(front, "Keynote: drawing from life");
        AppHost.follow(Duration.ofSeconds(30), a -> shown(a) instanceof TalbevelSessionDetailNavigator);
        // the session's details load first, then the learner taps the participants tab
        front = AppHost.settle(Duration.ofSeconds(1));
        front.findViewById(R.id.session_participant).performClick();
        front = AppHost.follow(Duration.ofSeconds(30), a -> texts(a).contains("Femi Fellow"));
        // the speakers' rows are tall: the learner scrolls to the last one
        RecyclerView speakers = front.findViewById(R.id.listparticipant);
        speakers.scrollToPosition(speakers.getAdapter().getItemCount() - 1);
        front = AppHost.follow(Duration.ofSeconds(30), a -> texts(a).contains("Tara Tutor"));
        tap(front, "Tara Tutor");
        front = AppHost.follow(Duration.ofSeconds(30), a -> shown(a) instanceof ConferenceSpeakerProfile && texts(a).contains("Tara Tutor"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shown(front).requireView().findViewById(R.id.chat_con).performClick();
        return AppHost.follow(Duration.ofSeconds(30), a -> shown(a) instanceof CreateConferenceAppointment);
    }

    /** Taps the date field of the appointment form and picks the day three days from now on its picker. */
    private static Calendar pickDayInThreeDays(View form) throws Exception {
        form.findViewById(R.id.appdate).performClick();
        AppHost.settle(Duration.ofMillis(300));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(Duration.ofMillis(300));
        return day;
    }

    /** Taps a time field of the appointment form and sets the time on its picker. */
    private static void pickTime(View form, int field, int[] time) throws Exception {
        form.findViewById(field).performClick();
        AppHost.settle(Duration.ofMillis(300));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(time[0], time[1]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(Duration.ofMillis(300));
    }

    /** The Unix seconds of the day at the time. */
    private static long at(Calendar day, int[] time) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, time[0]);
        c.set(Calendar.MINUTE, time[1]);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static Fragment shown(Activity activity) {
        return AppHost.shown(activity, R.id.fragment_container);
    }

    /** The texts of the screen shown in Home's container. */
    private static List<String> texts(Activity activity) {
        return AppHost.texts(activity, R.id.fragment_container);
    }

    /** Taps the text shown on the screen: the nearest view around it that takes a tap. */
    private static void tap(Activity activity, String text) {
        AppHost.tap(shown(activity).requireView(), text);
    }
}
