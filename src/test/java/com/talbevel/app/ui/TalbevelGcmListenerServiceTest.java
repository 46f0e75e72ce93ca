package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * After a typed login and its sync, the teacher writes to the learner; the push telling of it,
 * handed by Firebase to the listener service, syncs the inbox, and the learner's conversation with
 * the teacher (drawer 23, the teacher's row) shows the new message. A plain-text push is a
 * broadcast: the service fetches the broadcasts and notifies it as from their sender (the teacher).
 * The device: the first login's terms screen sent the device-prepared status, and a GCM
 * registration id the GCM client hands its service is saved on the server's user. A broadcast
 * push the GCM client hands its service is notified on the app's notification channel.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelGcmListenerServiceTest {

    private static final String TEXT = "Your lab report is marked, well done.";
    private static final String BROADCAST = "The microscope lab moves to room B12 this week.";
    private static final String DEVICE = "APA91bGcmRegistrationOfThisDevice";

    @Test
    public void aNewMessagePushBringsItIntoTheConversation() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            app.syncEnded();
            AppHost.follow(Duration.ofSeconds(30), a -> "2".equals(device(app, "device_prepared")));
            assertEquals("2", device(app, "device_prepared"));
            Robolectric.buildService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.REGISTRATION")
                    .putExtra("registration_id", DEVICE)).create().startCommand(0, 1);
            AppHost.follow(Duration.ofSeconds(30), a -> DEVICE.equals(device(app, "device_id")));
            assertEquals(DEVICE, device(app, "device_id"));

            // the teacher sends the message on the server (user 2 is the student)
            String token = JsonParser.parseString(get(app.server.baseUrl() + "/local/talbevel_app/token.php?username=teacher&password="
                    + URLEncoder.encode("Teacher#2026", "UTF-8"))).getAsJsonObject().get("token").getAsString();
            get(app.server.baseUrl() + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token
                    + "&wsfunction=local_talbevel_app_user_message_add&useridto=2&text=" + URLEncoder.encode(TEXT, "UTF-8"));

            Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(
                    new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", "Tara Tutor: " + TEXT + "$#|||#$").build());
            AppHost.follow(Duration.ofSeconds(30), a -> !AppSession.rows(
                    "SELECT id FROM message_inbox WHERE fullmessage = '" + TEXT + "'").isEmpty());

            app.openDrawerItem(23);
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> TypedLogin.shows(TalbevelParticipantListActivity.class).test(a)
                    && AppHost.texts(AppHost.shown(a, R.id.fragment_container).requireView()).contains("Tara Tutor"));
            RecyclerView participants = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.listparticipant);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            for (int i = 0; i < participants.getChildCount(); i++) {
                if (AppHost.texts(participants.getChildAt(i)).contains("Tara Tutor")) {
                    participants.getChildAt(i).findViewById(R.id.mainparticipantList).performClick();
                }
            }
            front = AppHost.follow(Duration.ofSeconds(20), a -> TypedLogin.shows(TalbevelMessageCommentFragment.class).test(a)
                    && AppHost.texts(AppHost.shown(a, R.id.fragment_container).requireView()).contains(TEXT));
            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains(TEXT));

            Robolectric.buildService(TalbevelGcmListenerService.class).create().get().onMessageReceived(
                    new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", BROADCAST).build());
            // the notification's id is the sender's user id, which only the fetched broadcast names
            ShadowNotificationManager notices = shadowOf((NotificationManager) front.getSystemService(Context.NOTIFICATION_SERVICE));
            AppHost.follow(Duration.ofSeconds(30), a -> notices.getNotification(3) != null);
            assertTrue(String.valueOf(notices.getAllNotifications()), notices.getNotification(3) != null);
            assertEquals(BROADCAST, notices.getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void aBroadcastPushFromTheGcmClientIsNotifiedOnAChannel() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            app.syncEnded();
            Robolectric.buildService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("message", BROADCAST)).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            AppHost.follow(Duration.ofSeconds(30), a -> notified(manager, BROADCAST) != null);
            Notification notice = notified(manager, BROADCAST);
            assertTrue(String.valueOf(shadowOf(manager).getAllNotifications()), notice != null);
            // from Android 8 the system shows a notification only on a channel the app has made
            assertTrue("channel " + notice.getChannelId(), notice.getChannelId() != null && manager.getNotificationChannel(notice.getChannelId()) != null);
        }
    }

    /** The notification posted with the text, or null. */
    private static Notification notified(NotificationManager manager, String text) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            CharSequence shown = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (shown != null && text.equals(shown.toString())) {
                return n;
            }
        }
        return null;
    }

    /** What the server holds on the student's record (user 2) under the key, or null. */
    private static String device(TypedLogin app, String key) {
        JsonObject user = app.server.user(2);
        return user.has(key) ? user.get(key).getAsString() : null;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
