/*
 * Binds the discussions of a forum to talbevel_forum_discussion_listrow rows and routes taps to
 * ForumDiscussionClickListener. Each discussion is a list of strings. This adapter reads index 1
 * as the title, 2 as the user name and 3 as the timestamp, while the listener reads indexes 0, 5
 * and 6. The course and forum values passed in are stored only so the listener can read them on a
 * tap. The two constructors differ only in setting useRowForumId, which otherwise stays false.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;

public class ForumDiscussionAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ArrayList<String>> discussions;
    public TalbevelForumDiscussionListActivity activity;
    /**
     * formattedDate is working state shared by all binds and overwritten for each row; the other
     * strings are passed through to the click listener.
     */
    public String formattedDate, courseId, courseName, forumId, forumName;
    /**
     * Incremented once per bind.
     */
    public int bindCount = 0;
    /**
     * When true, the listener takes the forum id from row index 6 instead of forumId.
     */
    public boolean useRowForumId = false;

    public ForumDiscussionAdapter2(TalbevelForumDiscussionListActivity activity, ArrayList<ArrayList<String>> discussions, String courseId, String courseName, String forumId,
                                   String forumName, Context context) {
        this.activity = activity;
        this.discussions = discussions;
        this.context = context;
        this.courseId = courseId;
        this.courseName = courseName;
        this.forumId = forumId;
        this.forumName = forumName;
    }

    public ForumDiscussionAdapter2(TalbevelForumDiscussionListActivity activity, ArrayList<ArrayList<String>> discussions, String courseId, String courseName, String forumId,
                                   String forumName, Context context, boolean useRowForumId) {
        this.activity = activity;
        this.discussions = discussions;
        this.context = context;
        this.courseId = courseId;
        this.courseName = courseName;
        this.forumId = forumId;
        this.forumName = forumName;
        this.useRowForumId = useRowForumId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_forum_discussion_listrow, parent, false);
        return new ForumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ForumViewHolder forumViewHolder = (ForumViewHolder) holder;
        ++bindCount;
        final String discussionName = discussions.get(position).get(1);
        forumViewHolder.title.setText((discussionName));
        // Each text view is recoloured on every bind, so a recycled row keeps no earlier colour.
        forumViewHolder.title.setTextColor((context.getResources().getColor(R.color.primary_textcolor)));

        forumViewHolder.userName.setText(discussions.get(position).get(2));
        forumViewHolder.userName.setTextColor((context.getResources().getColor(R.color.primary_textcolor)));

        // If index 3 is null or empty, the date stays blank; any other value is parsed as a long,
        // so non-numeric text throws NumberFormatException.
        if (discussions.get(position).get(3) != null && !discussions.get(position).get(3).equals("")) {
            long temp = Long.parseLong(discussions.get(position).get(3));
            formattedDate = ApplicationUtil.getDayDateTime(temp);

        } else {
            formattedDate = "";
        }
        // A leading space is always prepended, even when the date is empty.
        forumViewHolder.timestamp.setText(" " + formattedDate);
        forumViewHolder.timestamp.setTextColor((context.getResources().getColor(R.color.primary_textcolor)));

        // discussionName is fixed at bind time, so the listener passes on the title that was
        // shown.
        forumViewHolder.mainRow.setOnClickListener(new ForumDiscussionClickListener(this, position, discussionName));

    }


    @Override
    public int getItemCount() {
        // Requires discussions to be non-null.
        return discussions.size();
    }

    /**
     * Looks up the title, timestamp and user-name views and the clickable row once per inflated
     * row.
     */
    public class ForumViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedTextView title, timestamp, userName;
        public LinearLayout mainRow;

        public ForumViewHolder(View view) {
            super(view);
            title = (CustomAnimatedTextView) view.findViewById(R.id.discussioname);
            timestamp = (CustomAnimatedTextView) view.findViewById(R.id.usertimestamp);
            userName = (CustomAnimatedTextView) view.findViewById(R.id.discussionuser_name);
            mainRow = (LinearLayout) view.findViewById(R.id.mainListRow);
        }


    }

}
