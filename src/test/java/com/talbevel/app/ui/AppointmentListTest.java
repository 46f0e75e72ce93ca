package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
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
 * J42, J44, J46 from the start: after a typed login and its sync, the drawer's conferences item
 * (10) lists the server's conferences on its "all" tab; a conference opens its sessions, a session
 * its details, whose participants tab lists the speakers; a speaker's profile opens the appointment
 * screen, where the learner picks a date and types the place, the subject and the hours; after
 * Save the drawer's appointments item (6) lists the appointment.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest {

    private static final String PLACE = "Hall B, booth 4";
    private static final String ABOUT = "Portfolio review before the keynote";

    @Test
    public void anAppointmentMadeOnASpeakersProfileIsListed() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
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

            front = AppHost.follow(Duration.ofSeconds(30), a -> shown(a) instanceof CreateConferenceAppointment);
            View form = shown(front).requireView();
            assertTrue(texts(front).toString(), texts(front).contains("Tara Tutor"));
            form.findViewById(R.id.appdate).performClick();
            AppHost.settle(Duration.ofMillis(300));
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 3);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        }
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
