package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * From the start: after a typed login and its sync, the drawer's conferences item (10) lists
 * the conferences; a conference opens its sessions, where the learner subscribes to the keynote: the
 * row shows it subscribed and opens as a subscribed session, and the server holds the subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionFormatCourseTest {

    private static final String KEYNOTE = "Keynote: drawing from life";

    @Test
    public void aSubscribedSessionIsHeldByTheServer() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            login.openDrawerItem(10);
            Activity front = AppHost.follow(Duration.ofSeconds(30), a -> a.findViewById(R.id.conference_all) != null);
            front.findViewById(R.id.conference_all).performClick();
            front = AppHost.follow(Duration.ofSeconds(30), a -> texts(a).contains("Spring Art Fair"));
            tap(front, "Spring Art Fair");
            front = AppHost.follow(Duration.ofSeconds(30), a -> texts(a).contains(KEYNOTE));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            row(front, KEYNOTE).findViewById(R.id.eventEnrollBtn).performClick();
            // the app tells the learner once the server has taken the subscription, and the row turns
            // to subscribed (the sync that follows reloads the list from the server's session list)
            front = AppHost.watch(Duration.ofSeconds(30), a -> a.getString(R.string.confired_event_new).equals(AppHost.dialogMessage())
                    && row(a, KEYNOTE).findViewById(R.id.eventEnrollBtn).getVisibility() == View.GONE);
            View row = row(front, KEYNOTE);
            assertEquals(View.GONE, row.findViewById(R.id.eventEnrollBtn).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.subscribed).getVisibility());
            assertEquals("Subscribed", ((TextView) row.findViewById(R.id.subscribed)).getText().toString());
            // the subscribed session opens as one
            tap(front, KEYNOTE);
            AppHost.follow(Duration.ofSeconds(30), a -> shown(a) instanceof TalbevelSubscribedSessionNavigator);

            // the server holds the subscription: unsubscribing answers 1 once, then 0
            String token = JsonParser.parseString(get(login.server.baseUrl() + "/local/talbevel_app/token.php?username=student&password="
                    + URLEncoder.encode("Student#2026", "UTF-8"))).getAsJsonObject().get("token").getAsString();
            String unsubscribe = login.server.baseUrl() + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token
                    + "&wsfunction=local_melimucourse_unenroll_user&courseid=601&role=5&from=0";
            assertEquals("1", JsonParser.parseString(get(unsubscribe)).getAsJsonObject().get("status").getAsString());
            assertEquals("0", JsonParser.parseString(get(unsubscribe)).getAsJsonObject().get("status").getAsString());
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Fragment shown(Activity activity) {
        return AppHost.shown(activity, R.id.fragment_container);
    }

    private static List<String> texts(Activity activity) {
        return AppHost.texts(activity, R.id.fragment_container);
    }

    /** The session list's row that shows the text. */
    private static View row(Activity activity, String text) {
        View v = AppHost.find(shown(activity).requireView(), text);
        while (v.findViewById(R.id.eventEnrollBtn) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tap(Activity activity, String text) {
        AppHost.tap(shown(activity).requireView(), text);
    }
}
