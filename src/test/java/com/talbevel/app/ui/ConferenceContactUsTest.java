/*
 * Walks from a typed login and its sync through the sponsors screen to the organisers' contact
 * form, then sends a message. Each screen is reached through the drawer and waited for with
 * AppHost.follow predicates. The sender helper reads the name field only while the contact
 * fragment is shown. The sponsor list is checked before the form is opened, then the sent dialog
 * and the cleared field are checked after sending.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * From the start: after a typed login and its sync the drawer's sponsors item (2) lists the
 * server's sponsors by their groups; the drawer's contact-organisers item (1) shows the user's
 * own name as the sender; a typed message sent from it reaches the server
 * (local_melimucourse_contact_gbsn) and the screen tells the user it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceContactUsTest {

    @Test
    public void aMessageToTheOrganisersIsSent() throws Exception {
        // Set before TypedLogin starts the app, so the flag holds for the whole run.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // The sponsor list shows what the sync stored, so the drawer is opened only after the
            // sync has ended.
            login.syncEnded();
            login.openDrawerItem(2);
            // Requiring a known sponsor name as well as the fragment type keeps an empty or
            // half-loaded list from passing.
            Activity sponsors = AppHost.follow(Duration.ofSeconds(20), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelConferenceSponsorList
                    && AppHost.texts(a.findViewById(R.id.sponser_recycler)).contains("Pigment & Co."));
            // the learner scrolls through the list: each sponsor's row, Gold ones first (group headers show no title)
            RecyclerView list = sponsors.findViewById(R.id.sponser_recycler);
            List<String> seen = AppHost.rowTexts(list);
            // Three texts per sponsor in group order, nine in all; any text a group header added
            // would break this exact list.
            assertEquals(Arrays.asList("Pigment & Co.", "Artists' pigments, ground in small batches.", "https://pigment.example",
                    "Sable Brush Works", "Brushes made by hand since 1921.", "https://sablebrush.example",
                    "Rag Paper Mill", "Cotton papers for drawing and print.", "https://ragpaper.example"), seen);

            login.openDrawerItem(1);
            // sender gives an empty string until the contact view exists, so startsWith just fails
            // while the screen changes.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> sender(a).startsWith("Sam"));
            Fragment contact = AppHost.shown(front, R.id.fragment_container);
            // The joined screen path becomes the failure message, showing where navigation went
            // instead.
            assertTrue(String.join(" > ", AppHost.screens(front)), contact instanceof ConferenceContactUs);
            assertEquals("Sam Learner", sender(front));

            EditText message = contact.requireView().findViewById(R.id.contact_message);
            message.setText("Is there step-free access to hall B?");
            // the button drops clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            contact.requireView().findViewById(R.id.contact_submitbtn).performClick();
            String sent = front.getString(R.string.email_sent_successfully);
            // The expected text comes from the app's own string resource, so a changed wording
            // does not break the check.
            AppHost.follow(Duration.ofSeconds(20), a -> sent.equals(AppHost.dialogMessage()));
            assertEquals(sent, AppHost.dialogMessage());
            // An empty field shows the form was cleared once the send succeeded.
            assertEquals("", message.getText().toString());
        }
    }

    /** The sender's name the contact screen shows. */
    private static String sender(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        // An empty string rather than null lets callers use startsWith and equals without a null
        // check.
        if (!(shown instanceof ConferenceContactUs) || shown.getView() == null) {
            return "";
        }
        return ((TextView) shown.getView().findViewById(R.id.contact_name)).getText().toString();
    }
}
