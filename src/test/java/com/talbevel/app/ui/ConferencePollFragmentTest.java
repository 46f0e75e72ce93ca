/*
 * Checks that a poll pushed through Firebase reaches the learner and that a submitted answer is
 * kept on the server. The push is fed straight into the listener service; the test then waits on
 * the local tables until the notification and the three choices exist. After that it drives the
 * activity wall and the poll screen through the UI. Finally it reads the server's result over HTTP
 * with a token of its own, through the get helper.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * From the start: after a typed login and its sync, the push of a new poll in the keynote
 * session (activity type "choice"), handed by Firebase to the listener service, syncs the session's
 * polls; the learner opens the activity wall from the drawer's header, taps the poll's row, picks an
 * option and submits it; the server keeps the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferencePollFragmentTest {

    /**
     * The poll's activity id 701 reappears in the notification and choice queries and in the
     * server result request below.
     */
    private static final String PUSH = "{\"activity_type\":\"choice\",\"activity_id\":\"701\",\"notification_type\":\"add\","
            + "\"activity_name\":\"Keynote poll\",\"course_id\":\"601\",\"course_name\":\"Keynote: drawing from life\",\"show_notification\":true}";

    @Test
    public void aPollOpenedFromTheActivityWallKeepsTheAnswer() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // The service is built and created by Robolectric and its handler is called directly
            // with a message whose "message" data entry holds the push JSON, standing in for
            // delivery by Firebase.
            Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(
                    new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", PUSH).build());
            // Both the notification row and all three choices are required, so the wall entry and
            // the poll's options are stored before the UI is touched.
            Activity front = AppHost.follow(Duration.ofSeconds(60), a -> !AppSession.rows("SELECT id FROM activity_notification WHERE entity_id = '701'").isEmpty()
                    && AppSession.rows("SELECT choice_id FROM conference_poll_choices WHERE poll_server_id = 701").size() == 3);

            ((Home) front).navigationView.getHeaderView(0).findViewById(R.id.activityWallNavigation).performClick();
            // At least one laid-out row is required, so the scroll below has something to move.
            front = AppHost.follow(Duration.ofSeconds(30), a -> TypedLogin.shows(ActivityWallList.class).test(a)
                    && ((RecyclerView) AppHost.shown(a, R.id.fragment_container).requireView().findViewById(R.id.recyclerUser)).getChildCount() > 0);
            // Lets posted main-thread work run before the wall is scrolled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // the newest entry is the last: the learner scrolls down to the poll's row and taps it
            RecyclerView wall = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.recyclerUser);
            // The last adapter position holds the newest entry, the poll's.
            wall.scrollToPosition(wall.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Every laid-out row whose texts contain "Poll " gets a click, so two matching rows
            // would both be clicked.
            for (int i = 0; i < wall.getChildCount(); i++) {
                if (AppHost.texts(wall.getChildAt(i)).toString().contains("Poll ")) {
                    wall.getChildAt(i).performClick();
                }
            }

            // Three radio buttons match the three choices stored for poll 701, so all options are
            // bound before one is picked.
            front = AppHost.follow(Duration.ofSeconds(60), a -> TypedLogin.shows(ConferencePollFragment.class).test(a)
                    && ((RadioGroup) AppHost.shown(a, R.id.fragment_container).requireView().findViewById(R.id.radioGroupChoices)).getChildCount() == 3);
            View poll = AppHost.shown(front, R.id.fragment_container).requireView();
            assertTrue(AppHost.texts(poll).toString(), AppHost.texts(poll).contains("Which medium do you draw with most?"));
            RadioGroup options = poll.findViewById(R.id.radioGroupChoices);
            for (int i = 0; i < options.getChildCount(); i++) {
                // contentEquals compares the CharSequence from getText without turning it into a
                // String first.
                if ("Graphite".contentEquals(((RadioButton) options.getChildAt(i)).getText())) {
                    options.getChildAt(i).performClick();
                }
            }
            // Submit comes after the option click, so a choice is checked when the vote is sent.
            poll.findViewById(R.id.voteSubmit).performClick();
            // the app tells the learner once the server has taken the answer
            AppHost.follow(Duration.ofSeconds(30), a -> a.getString(R.string.poll_submission_successfull).equals(AppHost.dialogMessage()));

            // The password is URL-encoded because its '#' would otherwise end the query string.
            String token = JsonParser.parseString(get(login.server.baseUrl() + "/local/talbevel_app/token.php?username=student&password="
                    + URLEncoder.encode("Student#2026", "UTF-8"))).getAsJsonObject().get("token").getAsString();
            // The result function returns a JSON array; its first element holds the poll's result.
            JsonObject result = JsonParser.parseString(get(login.server.baseUrl() + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken="
                    + token + "&wsfunction=local_melimucourse_confrence_pooling_result&choiceid=701")).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(1, result.get("showresult").getAsInt());
            // The single vote is expected on the option at index 1 of the server's list, and the
            // server sends the count as a string.
            assertEquals("1", result.getAsJsonObject("votingresult").getAsJsonArray("options").get(1).getAsJsonObject().get("votes").getAsString());
        }
    }

    /**
     * Reads the whole response as UTF-8; try-with-resources closes the stream even when reading
     * fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
