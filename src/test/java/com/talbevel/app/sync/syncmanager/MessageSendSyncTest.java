package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelMessageCommentFragment;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * After a typed login and the sync it starts, the drawer's Message &amp; Alert (23) lists the
 * participants; the teacher's row opens the conversation with the messages the sync brought; a
 * typed message is shown in it, sent, kept by the server and shown as sent; a picked picture goes
 * as a file message and its row shows the picture; once the list reloads, a tap on it opens the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendSyncTest {

    private static final String TEXT = "Can I hand in the lab report on Friday?";

    @Test
    public void aTypedMessageIsShownSentAndKeptByTheServer() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            app.syncEnded();
            app.openDrawerItem(23);
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> shown(a) instanceof TalbevelParticipantListActivity
                    && AppHost.texts(shown(a).requireView()).contains("Tara Tutor"));
            RecyclerView participants = shown(front).requireView().findViewById(R.id.listparticipant);
            assertTrue(AppHost.texts(participants).toString(), AppHost.texts(participants).contains("Tara Tutor"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            row(participants, "Tara Tutor").findViewById(R.id.mainparticipantList).performClick();

            // the conversation shows the messages the sync brought (data.json messages 701, 702)
            String earlier = "Thanks, I will take it tomorrow.";
            front = AppHost.follow(Duration.ofSeconds(20), a -> shown(a) instanceof TalbevelMessageCommentFragment
                    && AppHost.texts(shown(a).requireView()).contains(earlier));
            View screen = shown(front).requireView();
            assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains(earlier));
            assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("Hi Sam, remember the cell quiz closes next week."));

            ((TextView) screen.findViewById(R.id.message_txt)).setText(TEXT);
            screen.findViewById(R.id.sendbtnid).performClick();
            AppHost.follow(Duration.ofSeconds(30), a -> !AppSession.rows("SELECT server_id FROM message_inbox WHERE is_sync = 'Y' AND fullmessage = '" + TEXT + "'").isEmpty()
                    && AppHost.texts(shown(a).requireView()).contains(TEXT));
            assertTrue(AppHost.texts(shown(front).requireView()).toString(), AppHost.texts(shown(front).requireView()).contains(TEXT));
            String serverId = AppSession.rows("SELECT server_id FROM message_inbox WHERE is_sync = 'Y' AND fullmessage = '" + TEXT + "'").get(0).get(0);

            // the server lists it in the conversation with the teacher, under the id the app stored
            String token = front.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                    .getString(ApplicationConstantBase.LOGIN_TOKEN, "");
            try (InputStream in = new URL(app.server.baseUrl() + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token
                    + "&wsfunction=local_talbevel_app_get_conversation_between_users&useridto=3").openStream()) {
                String conversation = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(conversation, conversation.contains(TEXT) && conversation.contains(serverId));
            }

            // a long press selects the message; the toolbar's delete, confirmed, removes it here and on the server
            RecyclerView messages = shown(front).requireView().findViewById(R.id.message_recycler);
            row(messages, TEXT).findViewById(R.id.message_chat_text_view_main_layout).performLongClick();
            ApplicationUtil.getInstance().getToolBar().getMenu().performIdentifierAction(R.id.item_delete_chat, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.follow(Duration.ofSeconds(30), a -> !AppHost.texts(shown(a).requireView()).contains(TEXT)
                    && AppSession.rows("SELECT id FROM message_inbox WHERE fullmessage = '" + TEXT + "'").isEmpty());
            assertFalse(AppHost.texts(shown(front).requireView()).toString(), AppHost.texts(shown(front).requireView()).contains(TEXT));
            assertTrue(AppSession.rows("SELECT id FROM message_inbox WHERE fullmessage = '" + TEXT + "'").isEmpty());
            try (InputStream in = new URL(app.server.baseUrl() + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token
                    + "&wsfunction=local_talbevel_app_get_conversation_between_users&useridto=3").openStream()) {
                String conversation = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertFalse(conversation, conversation.contains(TEXT));
            }

            // a picture from the phone as a file message: the attachment button, the grid's Image, the picker's answer, Yes
            File picture = new File(front.getCacheDir(), "cells.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(front.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            screen = shown(front).requireView();
            screen.findViewById(R.id.attachment).performClick();
            // the user scrolls the grid down: each cell then shows its own item's name
            GridView grid = screen.findViewById(R.id.attachment_file_grid_view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            grid.scrollListBy(grid.getHeight());
            for (int i = 0; i < grid.getChildCount(); i++) {
                assertEquals(grid.getItemAtPosition(grid.getFirstVisiblePosition() + i), AppHost.texts(grid.getChildAt(i)).get(0));
            }
            grid.performItemClick(null, 0, 0);
            // the grid closes with its reveal animation
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(front).receiveResult(shadowOf(front).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.follow(Duration.ofSeconds(30), a -> !AppSession.rows("SELECT server_id FROM message_inbox WHERE is_sync = 'Y' AND message_type = 1").isEmpty()
                    && picture(shown(a).requireView().findViewById(R.id.message_recycler)).contains("_cells.png"));
            // the row's picture is made from the copy of the picked 40 x 40 picture (Robolectric's bitmaps name their source)
            String shownPicture = picture(shown(front).requireView().findViewById(R.id.message_recycler));
            assertTrue(shownPicture, shownPicture.contains("_cells.png") && shownPicture.contains("width 40 and height 40"));

            // the send's answer reloads the list from the database (the row then reads as sent); a tap on the picture opens it
            AppHost.follow(Duration.ofSeconds(30), a -> {
                RecyclerView list = shown(a).requireView().findViewById(R.id.message_recycler);
                MessageModuleAdapter.MessageViewHolder row = pictureRow(list);
                return row != null && "Y".equals(((MessageModuleAdapter) list.getAdapter()).messages.get(row.getBindingAdapterPosition()).getSyncStatus());
            });
            pictureRow(shown(front).requireView().findViewById(R.id.message_recycler)).imageLayout.performClick();
            Intent viewer = shadowOf(front).getNextStartedActivity();
            assertTrue(String.valueOf(viewer), viewer != null && Intent.ACTION_VIEW.equals(viewer.getAction())
                    && viewer.getData().getPath().endsWith("_cells.png"));
        }
    }

    /** How the picture a file message's row shows was made, or "". */
    private static String picture(RecyclerView messages) {
        MessageModuleAdapter.MessageViewHolder row = pictureRow(messages);
        return row == null ? "" : shadowOf(((BitmapDrawable) row.imageView.getDrawable()).getBitmap()).getDescription();
    }

    /** The row of a file message that shows its picture, or null. */
    private static MessageModuleAdapter.MessageViewHolder pictureRow(RecyclerView messages) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            MessageModuleAdapter.MessageViewHolder row = (MessageModuleAdapter.MessageViewHolder) messages.getChildViewHolder(messages.getChildAt(i));
            if (row.imageLayout != null && row.imageLayout.getVisibility() == View.VISIBLE && row.imageView.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) row.imageView.getDrawable()).getBitmap() != null) {
                return row;
            }
        }
        return null;
    }

    private static Fragment shown(Activity activity) {
        return AppHost.shown(activity, R.id.fragment_container);
    }

    /** The participant list's row showing the given name. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + AppHost.texts(list));
    }
}
