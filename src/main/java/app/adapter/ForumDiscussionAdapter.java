/*
 * Lists forum discussions in a RecyclerView, where each discussion is a list of strings read by
 * index: 0 holds the discussion id, 1 its name, 2 the user name, 3 a number formatted as an "ago"
 * date, and 6 a forum id. Binding fills the same row layout for every position and stores that
 * position as the row's view id. Tapping a row reads the id back and checks the discussion id. If
 * the id is usable, the tap opens the discussion window fragment with a Bundle of course and forum
 * values; otherwise it asks the activity to show its not-synced dialog.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;

public class ForumDiscussionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ArrayList<String>> forumDiscussionList = new ArrayList<ArrayList<String>>();

    public Context context;
    /**
     * Static, so one value is shared by every adapter instance. The constructor and each accepted
     * row tap overwrite it, and the last write wins.
     */
    public static View clickedView;
    public Bundle savedArgs;
    public String courseId, forumId, screenUIFor, courseName, forumName;
    public int clickedPosition;
    /**
     * Holds only the label for the row currently being bound and is rewritten on every bind.
     */
    public String dateAgo;

    public TalbevelLauncherForumDiscussionListActivity activity;

    /**
     * The list is kept by reference, not copied. savedArgs must be non-null whenever screenUIFor
     * is "forumLink", because the tap handler then calls containsKey on it.
     */
    public ForumDiscussionAdapter(TalbevelLauncherForumDiscussionListActivity activity, Context context, ArrayList<ArrayList<String>> forumDiscussionDbList, View v, int itemposition, String courseId, String forumId,
                                  String screenUIFor, String courseNam, String forumNam, ArrayList<ArrayList<String>> userpermissionlist, Bundle savedArgs) {


        this.activity = activity;
        this.context = context;
        this.forumDiscussionList = forumDiscussionDbList;
        this.clickedView = v;
        this.courseId = courseId;
        this.forumId = forumId;
        this.screenUIFor = screenUIFor;
        this.courseName = courseNam;
        this.forumName = forumNam;
        this.savedArgs = savedArgs;
    }

    @Override
    public int getItemCount() {
        return forumDiscussionList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same row layout into the same holder. getItemViewType only
        // returns 1 or 2, so the final null is never returned.
        switch (viewType) {
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.talbevel_forum_discussion_listrow, parent, false);
                return new DiscussionViewHolder(itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.talbevel_forum_discussion_listrow, parent, false);
                return new DiscussionViewHolder(itemView);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tagged type 2 and all others type 1; for example, positions 0, 1 and 2
        // give 2, 1 and 1. onBindViewHolder handles both types identically.
        if (position == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 1:
            case 2:
                final DiscussionViewHolder viewHolder = (DiscussionViewHolder) holder;
                // When the utility returns 4 for this context, the clock icon is replaced with
                // schedule_kids; otherwise the layout's own image is left in place.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
                    viewHolder.clockIcon.setImageResource(R.drawable.schedule_kids);
                }
                // The position is stored as the row's view id so the click listener can recover it
                // with getId. It is reset on every bind, so a recycled row reports its current
                // position rather than an old one.
                viewHolder.mainRow.setId(position);
                viewHolder.discussionNameText.setText(forumDiscussionList.get(position).get(1));

                viewHolder.userNameText.setText(forumDiscussionList.get(position).get(2));

                System.out.println("forum time is here----->" + viewHolder.timestampText);

                System.out.println("forum discussion check forumDiscussionDbList size is-->" + forumDiscussionList.size() + "position is-->" + position + "forumDiscussionDbList is-->" + forumDiscussionList);

                // A null or empty index 3 leaves the timestamp blank. Any other value must parse
                // as a long, or Long.parseLong throws NumberFormatException during binding.
                if (forumDiscussionList.get(position).get(3) != null && !forumDiscussionList.get(position).get(3).equals("")) {
                    dateAgo = ApplicationUtil.getGlobalDateFormatForAgo(Long.parseLong(forumDiscussionList.get(position).get(3)));

                } else {
                    dateAgo = "";
                }

                viewHolder.timestampText.setText(dateAgo);


                // A new listener is attached on each bind, replacing the one a recycled row
                // carried.
                viewHolder.mainRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int forumpostPos = v.getId();
                        // A discussion opens only when the list has entries and the id at index 0
                        // is present and is neither empty nor the literal text "null". In every
                        // other case the activity's not-synced dialog is shown.
                        if (forumDiscussionList != null && !forumDiscussionList.isEmpty()) {
                            if (forumDiscussionList.get(forumpostPos).get(0) != null && !forumDiscussionList.get(forumpostPos).get(0).equals("null") && !forumDiscussionList.get(forumpostPos).get(0).equals("")) {

                                // The tapped row and its position are recorded in the shared
                                // fields before the arguments are built.
                                clickedView = viewHolder.mainRow;
                                clickedPosition = forumpostPos;
                                String discussionName = forumDiscussionList.get(forumpostPos).get(1);
                                Bundle argsValues = new Bundle();
                                if (forumDiscussionList.get(forumpostPos).get(0) != null && !forumDiscussionList.get(forumpostPos).get(0).equals("null") && !forumDiscussionList.get(forumpostPos).get(0).equals("")) {

                                    // forumLink screens also pass a reference screen. When
                                    // savedArgs holds the previous_fragment key, its value is
                                    // copied across as well.
                                    if (screenUIFor != null && screenUIFor.equalsIgnoreCase("forumLink")) {

                                        argsValues.putString("forumid", forumId);
                                        argsValues.putString("discussionforum_id", forumDiscussionList.get(forumpostPos).get(0));
                                        argsValues.putString("courserIdString", courseId);
                                        argsValues.putString("courseName", courseName);
                                        argsValues.putString("forumid", forumId);
                                        argsValues.putString("forumname", forumName);
                                        argsValues.putString("screenUIFor", "forumPost");
                                        argsValues.putString("discussionName", discussionName);
                                        // Bundle.putString replaces any earlier value under the
                                        // same key, so the forumid actually sent is the row's
                                        // index 6, not the forumId field put above.
                                        argsValues.putString("forumid", forumDiscussionList.get(forumpostPos).get(6));

                                        argsValues.putString("refrenceScreen", "forumDiscussion");
                                        if (savedArgs.containsKey(context.getResources().getString(R.string.previous_fragment)))
                                            argsValues.putString(context.getResources().getString(R.string.previous_fragment), savedArgs.getString(context.getResources().getString(R.string.previous_fragment)));

                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", argsValues);
                                    } else {
                                        argsValues.putString("discussionforum_id", forumDiscussionList.get(forumpostPos).get(0));
                                        argsValues.putString("courserIdString", courseId);
                                        argsValues.putString("courseName", courseName);
                                        argsValues.putString("forumid", forumId);
                                        argsValues.putString("forumname", forumName);
                                        argsValues.putString("screenUIFor", "forumPost");
                                        argsValues.putString("discussionName", discussionName);
                                        // As in the other branch, this last forumid put wins, so
                                        // index 6 is what the fragment receives.
                                        argsValues.putString("forumid", forumDiscussionList.get(forumpostPos).get(6));

                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", argsValues);
                                    }
                                } else {
                                    ForumEntity forumEntity = new ForumEntity(courseId, forumId, context);
                                    String originalDiscussionId_ = forumEntity.getForumDiscussionID(forumDiscussionList.get(forumpostPos).get(5));
                                    if (originalDiscussionId_ != null && !originalDiscussionId_.equals("")) {
                                        argsValues.putString("discussionforum_id", originalDiscussionId_);
                                    } else {
                                        argsValues.putString("discussionforum_id", forumDiscussionList.get(forumpostPos).get(5));
                                    }


                                }
                            } else {

                                activity.displayDiscussionNotSyncedDialog();
                            }
                        } else {

                            activity.displayDiscussionNotSyncedDialog();
                        }


                    }
                });


                break;


        }

    }

    /**
     * Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.
     */
    public class DiscussionViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per inflated row and reused on every later bind of this
         * holder.
         */
        public CustomAnimatedTextView timestampText, discussionNameText, userNameText;


        public LinearLayout mainRow;
        public ImageView clockIcon;

        public DiscussionViewHolder(View v) {
            super(v);

            timestampText = (CustomAnimatedTextView) v.findViewById(R.id.usertimestamp);

            discussionNameText = (CustomAnimatedTextView) v.findViewById(R.id.discussioname);

            userNameText = (CustomAnimatedTextView) v.findViewById(R.id.discussionuser_name);


            mainRow = (LinearLayout) v.findViewById(R.id.mainListRow);

            clockIcon = (ImageView) v.findViewById(R.id.clockicon);


        }
    }

}
