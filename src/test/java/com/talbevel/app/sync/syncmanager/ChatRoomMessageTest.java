/*
 * Drives the app end to end under Robolectric against the stub server: a typed login to the
 * dashboard, a wait until the automatic sync has stored chat rooms, then the topic list's chat
 * button, the room list and the first room, followed by an empty send and a real send. The result
 * is checked in three places that must agree: the chat screen's message list, the local
 * chatroom_messages table, and the server's own post list fetched over HTTP with the login's
 * token. The helpers rooms and shown return empty lists whenever another screen is in front, so
 * they can serve directly as polling conditions.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.TalbevelChatFragment;
import com.talbevel.app.ui.TalbevelTopicContentActivityTest;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start: the sync that starts by itself after a typed login saves course 11's chat
 * room; the course's row on the course list, the topic list's chat button and the room's row open
 * the room; the learner sends a typed message (an empty one gets the screen's own message), and
 * sees it in the room, marked sent with the id the server stored it under.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMessageTest {

    /**
     * The text is typed into the room, embedded as an SQL literal through sqlEscapeString and
     * searched for in the server's JSON, so any replacement must come through JSON encoding
     * unchanged for the contains check to find it.
     */
    private static final String TEXT = "Anyone free for the microscope lab on Tuesday?";

    @Test
    public void aMessageSentInTheRoomIsStoredByTheServerAndShown() throws Exception {
        // Turned on before TypedLogin starts, so that the services the login starts, among them
        // the sync, run under the test host.
        AppHost.runsServices = true;
        // The login is closed at the end of the block even when an assertion fails.
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // Polls the local table for up to 20 seconds until at least one chat room row exists,
            // so that the room list opened below has rows to show.
            AppHost.follow(Duration.ofSeconds(20), a -> !AppSession.rows("SELECT chatroom_id FROM chat_room").isEmpty());

            // the course's topic list, its chat button, the course's room
            Activity front = TalbevelTopicContentActivityTest.openTopicList(login);
            // The chat button swaps the fragment in fragment_container, so the next step polls for
            // the new screen rather than reading it at once.
            AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.btnchat).performClick();
            // rooms returns an empty list for any screen except the room list, so this single wait
            // covers both the fragment swap and the rows being laid out.
            front = AppHost.follow(Duration.ofSeconds(10), a -> !rooms(a).isEmpty());
            // The screen trail goes into the failure message, so a failing run shows where
            // navigation ended.
            assertTrue(String.join(" > ", AppHost.screens(front)), rooms(front).contains("Lab partners"));
            RecyclerView list = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.listparticipant);
            // the row's layout carries the row's position as its id (RecycleAdapter)
            ((TalbevelChatRoomListActivity.RecycleAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).mainChatList.performClick();
            // Waits for the chat fragment to replace the room list in the container.
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelChatFragment.class));
            View room = AppHost.shown(front, R.id.fragment_container).requireView();

            // the screen's buttons drop clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The empty box must not send; its only visible effect is the toast compared on the
            // next line.
            room.findViewById(R.id.sendbtnid).performClick();
            // Compared with the string resource, so the check follows the app's own wording rather
            // than a copied literal.
            assertEquals(front.getString(R.string.toastThird_ChatModule), ShadowToast.getTextOfLatestToast());

            ((TextView) room.findViewById(R.id.message_txt)).setText(TEXT);
            // A fresh CLICK_TIME wait is needed because the empty send's click started a new
            // window; without it the second click would be dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            room.findViewById(R.id.sendbtnid).performClick();
            // Room id 81 is the same value later sent to the server as discussionid, and
            // sent_status 1 selects only the rows marked sent.
            String sent = "SELECT server_chat_id FROM chatroom_messages WHERE sent_status = 1 AND chatroom_id = '81' AND message = "
                    + DatabaseUtils.sqlEscapeString(TEXT);
            // Both conditions must hold in the same poll: the text is on screen and a sent row
            // exists in the table.
            front = AppHost.follow(Duration.ofSeconds(20), a -> shown(a).contains(TEXT) && !AppSession.rows(sent).isEmpty());
            assertTrue(shown(front).toString(), shown(front).contains(TEXT));
            // Exactly one sent row is expected, so a message stored twice fails the test here.
            assertEquals(1, AppSession.rows(sent).size());
            // The first column of the first row holds the server's id for the message, which is
            // matched below against the postid in the server's answer.
            String serverId = AppSession.rows(sent).get(0).get(0);

            // the server lists it among the room's posts, under the id the app stored
            String token = front.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                    .getString(ApplicationConstantBase.LOGIN_TOKEN, "");
            // Calls the stub server's web service directly with the token the login saved, so this
            // check does not depend on how the app reads the reply.
            try (InputStream in = new URL(login.server.baseUrl() + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token
                    + "&wsfunction=local_melimucourse_get_chat_room_posts&discussionid=81").openStream()) {
                String posts = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // The id is matched as a quoted JSON string value, so the server must return
                // postid in quotes for this check to pass.
                assertTrue(posts, posts.contains(TEXT) && posts.contains("\"postid\":\"" + serverId + "\""));
            }
        }
    }

    /** The texts of the chat room list's rows, if the chat room list shows. */
    private static List<String> rooms(Activity activity) {
        // Any other screen yields an empty list, which keeps the polling condition false instead
        // of throwing an exception.
        if (!TypedLogin.shows(TalbevelChatRoomListActivity.class).test(activity)) {
            return new ArrayList<>();
        }
        return AppHost.texts(AppHost.shown(activity, R.id.fragment_container).requireView().findViewById(R.id.listparticipant));
    }

    /** The texts of the room's messages the chat screen shows. */
    private static List<String> shown(Activity activity) {
        if (!TypedLogin.shows(TalbevelChatFragment.class).test(activity)) {
            return new ArrayList<>();
        }
        // Reads the fragment's chatRecycler field directly rather than searching the view tree.
        return AppHost.texts(((TalbevelChatFragment) AppHost.shown(activity, R.id.fragment_container)).chatRecycler);
    }
}
