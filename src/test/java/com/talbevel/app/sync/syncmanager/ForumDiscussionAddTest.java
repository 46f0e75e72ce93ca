/*
 * Covers forum discussions end to end. Both tests wait for the login's sync, open the forum list
 * through openForumListAfterTheSync, and then act on the fields the fragments expose. The first
 * test adds a discussion through the add dialog, checks the list and the forum_discusstion table
 * for a server id, opens the discussion and replies; the reply must appear in forum_post as sent
 * with a server id and must show in the window. The second test opens the first discussion, starts
 * the attachment picker, cancels it, and checks that the window stays open. listed and window
 * return empty lists for other screens, so they can drive AppHost.follow.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.TalbevelForumDiscussionWindowFragment;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.adapter.ForumDiscussionAdapter;

/**
 * From the start: after a typed login (the sync runs by itself and brings the forums) the learner opens the drawer's
 * Discussion item, adds a discussion to the forum shown (Done with empty fields gets the dialog's
 * own message), sees it listed with the server's id, opens it, sees its opening post and replies;
 * the reply reaches the server's forumFile.php and is shown as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumDiscussionAddTest {

    /**
     * The subject, body and reply are distinct from one another, so each contains check matches
     * only its own text.
     */
    private static final String SUBJECT = "Where do ribosomes sit?";
    /**
     * Typed into the dialog's Name field; the discussion window must later show it as the opening
     * post.
     */
    private static final String MESSAGE = "Free in the cytoplasm or on the ER?";
    private static final String REPLY = "Mostly on the rough ER.";

    @Test
    public void anAddedDiscussionAndItsReplyAreStoredByTheServerAndShown() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            TalbevelLauncherForumDiscussionListActivity forums = openForumListAfterTheSync(login);
            // requireActivity throws once the fragment is detached, so this call is made while the
            // list is still shown.
            Activity front = forums.requireActivity();

            // The toolbar's add button opens a dialog; settling lets it appear before
            // getLatestDialog reads it.
            forums.toolbarAddDiscussionButton.performClick();
            AppHost.settle(Duration.ofMillis(200));
            Dialog add = ShadowDialog.getLatestDialog();
            // the screens' buttons drop clicks within CLICK_TIME of the last one (first: the clock's zero); let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Done is pressed with both fields still empty.
            add.findViewById(R.id.doneBtn).performClick();
            assertEquals(front.getString(R.string.toastThird_ChatModule), ShadowToast.getTextOfLatestToast());
            // After the refusal the dialog must stay open, so the same dialog's fields can be
            // filled in next.
            assertTrue(add.isShowing());
            ((TextView) add.findViewById(R.id.Name)).setText(MESSAGE);
            ((TextView) add.findViewById(R.id.Subject)).setText(SUBJECT);
            // A fresh CLICK_TIME wait before the second Done, because the first one restarted the
            // window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            add.findViewById(R.id.doneBtn).performClick();
            // sqlEscapeString quotes the subject, so even a subject containing an apostrophe still
            // gives a valid query.
            String subject = "name = " + DatabaseUtils.sqlEscapeString(SUBJECT);
            // Needs both the row on screen and a stored row whose server_discussion_id is above
            // zero, which is the server's id rather than only a local row.
            front = AppHost.follow(Duration.ofSeconds(20), a -> listed(a).contains(SUBJECT)
                    && !AppSession.rows("SELECT server_discussion_id FROM forum_discusstion WHERE server_discussion_id > 0 AND " + subject).isEmpty());
            assertTrue(listed(front).toString(), listed(front).contains(SUBJECT));
            // Exactly one stored row with a server id is expected, so a discussion added twice
            // fails here.
            assertEquals(1, AppSession.rows("SELECT server_discussion_id FROM forum_discusstion WHERE server_discussion_id > 0 AND " + subject).size());

            // the discussion opens on its opening post; the user replies
            for (int i = 0; i < forums.forumDiscussionListView.getChildCount(); i++) {
                // Only laid-out children are searched; if the new row is not among them, nothing
                // is clicked and the wait below times out.
                ForumDiscussionAdapter.DiscussionViewHolder row = (ForumDiscussionAdapter.DiscussionViewHolder)
                        forums.forumDiscussionListView.getChildViewHolder(forums.forumDiscussionListView.getChildAt(i));
                // contentEquals compares directly with the CharSequence the TextView holds.
                if (SUBJECT.contentEquals(row.discussionNameText.getText())) {
                    row.mainRow.performClick();
                }
            }
            // window stays empty until the discussion window fragment is shown, so this one wait
            // covers both the screen change and the opening post.
            front = AppHost.follow(Duration.ofSeconds(10), a -> window(a).contains(MESSAGE));
            assertTrue(window(front).toString(), window(front).contains(MESSAGE));
            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            ((TextView) screen.findViewById(R.id.message_txt)).setText(REPLY);
            // CLICK_TIME wait before the send button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.findViewById(R.id.sendbtnid).performClick();
            String reply = "message = " + DatabaseUtils.sqlEscapeString(REPLY);
            // Requires both sent_status 1 and a positive server_post_id on the same row.
            front = AppHost.follow(Duration.ofSeconds(20), a -> !AppSession.rows("SELECT id FROM forum_post WHERE sent_status = 1 AND server_post_id > 0 AND " + reply).isEmpty());
            assertEquals(1, AppSession.rows("SELECT id FROM forum_post WHERE sent_status = 1 AND server_post_id > 0 AND " + reply).size());
            // front comes from a wait on the table alone, so the window's text is asserted here
            // without a wait of its own.
            assertTrue(window(front).toString(), window(front).contains(REPLY));
        }
    }

    @Test
    public void aPickerLeftWithoutAnImageLeavesTheDiscussionOpen() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            TalbevelLauncherForumDiscussionListActivity forums = openForumListAfterTheSync(login);
            // Clears the CLICK_TIME window before the first click on the list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ((ForumDiscussionAdapter.DiscussionViewHolder) forums.forumDiscussionListView.getChildViewHolder(
                    forums.forumDiscussionListView.getChildAt(0))).mainRow.performClick();
            // Any post in the window is enough to show that the discussion opened.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> window(a).size() > 0);
            View screen = AppHost.shown(front, R.id.fragment_container).requireView();

            // the user lets the app use the camera, picks Image from the attachment grid and leaves the picker
            shadowOf(front.getApplication()).grantPermissions("android.permission.CAMERA");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Opens the attachment grid; its first child is then clicked at position 0.
            screen.findViewById(R.id.attachment).performClick();
            GridView grid = screen.findViewById(R.id.attachment_file_grid_view);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            // Robolectric returns null here when no activity was started for a result, and reading
            // picker.intent on the next line would then fail.
            ShadowActivity.IntentForResult picker = shadowOf(front).getNextStartedActivityForResult();
            // Answers with RESULT_CANCELED and an empty Intent, just as when the user backs out of
            // the picker.
            shadowOf(front).receiveResult(picker.intent, Activity.RESULT_CANCELED, new Intent());
            // settle idles for one second and returns the activity in front.
            front = AppHost.settle(Duration.ofSeconds(1));

            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof TalbevelForumDiscussionWindowFragment);
            // Together with the screen check above, the cancel must leave AppHost.dialogMessage
            // empty.
            assertEquals("", AppHost.dialogMessage());
        }
    }

    /**
     * Waits for the sync the login starts (it brings the course's forums, their discussions and posts),
     * opens the drawer's Discussion item and returns the forum list once it shows discussions.
     */
    private static TalbevelLauncherForumDiscussionListActivity openForumListAfterTheSync(TypedLogin login) throws Exception {
        // syncEnded comes first because the forum list is filled from the tables the sync writes.
        login.syncEnded();
        login.openDrawerItem(4);
        // Waits up to 20 seconds for the list fragment to show at least one row.
        Activity front = AppHost.follow(Duration.ofSeconds(20), a -> listed(a).size() > 0);
        // The cast holds because listed is non-empty only while this fragment is shown.
        return (TalbevelLauncherForumDiscussionListActivity) AppHost.shown(front, R.id.fragment_container);
    }

    /** The texts of the discussion rows the forum list shows (name, time, author for each). */
    private static java.util.List<String> listed(Activity activity) {
        if (!(AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelLauncherForumDiscussionListActivity)) {
            return new ArrayList<>();
        }
        // Reads the fragment's public list field directly instead of searching the view tree.
        return AppHost.texts(((TalbevelLauncherForumDiscussionListActivity) AppHost.shown(activity, R.id.fragment_container)).forumDiscussionListView);
    }

    /** The texts of the posts the discussion window shows. */
    private static java.util.List<String> window(Activity activity) {
        if (!(AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelForumDiscussionWindowFragment)) {
            return new ArrayList<>();
        }
        // Reads the window fragment's teacherForumRecyclerView field directly.
        return AppHost.texts(((TalbevelForumDiscussionWindowFragment) AppHost.shown(activity, R.id.fragment_container)).teacherForumRecyclerView);
    }
}
