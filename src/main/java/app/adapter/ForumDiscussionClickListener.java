/*
 * Turns a tap on a forum discussion row into navigation. It reads the tapped row from the owning
 * ForumDiscussionAdapter2. It then either asks the activity to show its not-synced dialog, or
 * builds a Bundle of discussion, course and forum details and opens the window fragment through
 * ApplicationUtil.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;


/**
 * Fired when a discussion row is tapped. Shows the not-synced dialog when the row has no
 * discussion id; otherwise resolves the forum discussion id (directly from the row or via
 * the local id) and opens the discussion window fragment.
 */
public class ForumDiscussionClickListener implements View.OnClickListener {
    public final ForumDiscussionAdapter2 adapter;
    public final int position;
    public final String discussionName;

    public ForumDiscussionClickListener(ForumDiscussionAdapter2 adapter, int position, String discussionName) {
        this.adapter = adapter;
        this.position = position;
        this.discussionName = discussionName;
    }

    @Override
    public void onClick(View v) {
        // Index 0 counts as missing when it is null, empty or the literal text "null".
        if (adapter.discussions.get(position).get(0) == null || adapter.discussions.get(position).get(0).equals("null") ||
                adapter.discussions.get(position).get(0).equals("")) {
            adapter.activity.displayDiscussionNotSyncedDialog();
        } else {
            Bundle args = new Bundle();
            System.out.println("forum discussion id is----> " + adapter.discussions.get(position).get(0) + " localID is--> " + adapter.discussions.get(position).get(5));
            if (adapter.discussions.get(position).get(0) != null &&
                    !adapter.discussions.get(position).get(0).equals("null") &&
                    !adapter.discussions.get(position).get(0).equals("")) {
                // The row's index 0 value becomes the discussion id passed to the fragment.
                args.putString("discussionforum_id", adapter.discussions.get(position).get(0));
            } else {
                ForumEntity forumEntity = new ForumEntity(adapter.courseId, adapter.forumId, adapter.context);
                String id = forumEntity.getForumDiscussionID(adapter.discussions.get(position).get(5));
                if (id == null || id.equals("")) {
                    args.putString("discussionforum_id", adapter.discussions.get(position).get(5));
                } else {
                    args.putString("discussionforum_id", id);
                }
            }
            // The course id and name come from the adapter, not from the row.
            args.putString("courserIdString", adapter.courseId);
            args.putString("courseName", adapter.courseName);
            // If useRowForumId is set, index 6 of the row gives the forum id; otherwise every row
            // uses the adapter's forumId.
            if (adapter.useRowForumId) {
                args.putString("forumid", adapter.discussions.get(position).get(6));
            } else {
                args.putString("forumid", adapter.forumId);
            }
            args.putString("forumname", adapter.forumName);
            // "screenUIFor" is always "forumPost" for taps from this list.
            args.putString("screenUIFor", "forumPost");
            args.putString("discussionName", discussionName);
            // The fragment is opened by name with these arguments.
            ApplicationUtil.openTeacherStudentNavigationFragment(adapter.context, "TalbevelForumDiscussionWindowFragment", args);
        }
    }
}
