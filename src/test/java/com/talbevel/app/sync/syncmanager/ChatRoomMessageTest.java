package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.TalbevelChatFragment;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J35 from the start: after a typed login the learner opens course 11's chat room as the topic
 * content's chat activity opens it, sends a typed message (an empty one gets the screen's own
 * message), and sees it in the room, marked sent with the id the server stored it under.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMessageTest {

    private static final String TEXT = "Anyone free for the microscope lab on Tuesday?";

    @Test
    public void aMessageSentInTheRoomIsStoredByTheServerAndShown() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // TalbevelTopicContentActivity's chat activity (case 9): the room of course 11
            Bundle chatBundle = new Bundle();
            chatBundle.putString("courserIdString", "11");
            chatBundle.putString("courseName", "81");
            chatBundle.putString("chatId", "81");
            chatBundle.putString("chatRoomname", "Lab partners");
            chatBundle.putString("screenUIFor", "userChat");
            chatBundle.putString("msgtime", "");
            chatBundle.putBoolean("adminActiveFlag", false);
            chatBundle.putString("chatRoomReadStatus", "read");
            ApplicationUtil.openClass(TalbevelChatFragment.newInstance(TalbevelChatFragment.class.getName(), chatBundle), (AppCompatActivity) login.home);
            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelChatFragment.class));
            View room = AppHost.shown(front, R.id.fragment_container).requireView();

            // the screen's buttons drop clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            room.findViewById(R.id.sendbtnid).performClick();
            assertEquals(front.getString(R.string.toastThird_ChatModule), ShadowToast.getTextOfLatestToast());

            ((TextView) room.findViewById(R.id.message_txt)).setText(TEXT);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            room.findViewById(R.id.sendbtnid).performClick();
            String sent = "SELECT server_chat_id FROM chatroom_messages WHERE sent_status = 1 AND chatroom_id = '81' AND message = "
                    + DatabaseUtils.sqlEscapeString(TEXT);
            front = AppHost.follow(Duration.ofSeconds(20), a -> shown(a).contains(TEXT) && !AppSession.rows(sent).isEmpty());
            assertTrue(shown(front).toString(), shown(front).contains(TEXT));
            assertEquals(1, AppSession.rows(sent).size());
            assertTrue(AppSession.rows(sent).toString(), Long.parseLong(AppSession.rows(sent).get(0).get(0)) > 0);
        }
    }

    /** The texts of the room's messages the chat screen shows. */
    private static List<String> shown(Activity activity) {
        if (!TypedLogin.shows(TalbevelChatFragment.class).test(activity)) {
            return new ArrayList<>();
        }
        return AppHost.texts(((TalbevelChatFragment) AppHost.shown(activity, R.id.fragment_container)).chatRecycler);
    }
}
