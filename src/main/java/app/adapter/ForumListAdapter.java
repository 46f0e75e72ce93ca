/*
 * Shows a course's forums in a RecyclerView, where each row is a list of strings read by fixed
 * index. A click on a row either opens the forum's discussion list, closing the navigation drawer
 * first, or flips the row's ViewSwitcher to show a lock message in a web view. The
 * application-package check decides whether the lock rule applies at all. Binding resets each
 * recycled row to its first child and picks the arrow or lock icon with the same rule the click
 * uses. The lock panel flips the row back through FlipToPreviousListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class ForumListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Each inner list is read by index: 0 forum id, 1 forum name, 3 modified time, 5 course name
     * shown in the row, 6 the optional type, 7 the lock flag and 8 the lock message.
     */
    public ArrayList<ArrayList<String>> rows;
    public DrawerLayout drawer;
    public int bindCount = 0;
    public String courseId,courseName;
    /**
     * Optional; when present and holding "courseformattype", that value is forwarded to the
     * discussion list.
     */
    public android.os.Bundle extras;


    public class ForumViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedLinearLayout rowLayout;
        public CustomAnimatedTextView forumName,courseNameView;
        public ImageView arrowButton;
        public LinearLayout lockLayout;
        public ViewSwitcher switcher;
        public ImageView lockButton;
        public CommonWebView lockText;

        public ForumViewHolder(View v) {
            super(v);

            // All views are looked up once per holder, so binding only sets their contents.
            rowLayout = v.findViewById(R.id.mainListRow);
            forumName = v.findViewById(R.id.forumname);
            lockLayout = v.findViewById(R.id.locklayout);
            switcher = v.findViewById(R.id.profileSwitcher);
            lockButton = v.findViewById(R.id.lockbtn);
            lockText = v.findViewById(R.id.locktext);
            courseNameView = v.findViewById(R.id.forumcoursename);
            arrowButton = (CustomAnimatedImageViewLayout) v.findViewById(R.id.arrow_next);
           rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // If the holder is no longer bound, the position is -1 and the first
                        // rows.get throws; the catch below logs it and nothing opens.
                        int position = getAdapterPosition();
                        String optional = rows.get(position).get(6);
                        String lock = rows.get(position).get(7);
                        String lockMessage = rows.get(position).get(8);
                        // Clears any message left in the web view from an earlier flip before
                        // deciding what this click does.
                        lockText.loadDataWithBaseURL(null, "", "", "", null);
                        // When this check passes, the lock rule is skipped and every row opens its
                        // discussion list.
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                                Bundle args = new Bundle();
                                System.out.println("listDBElemnt.get(position).get(0)----> "+rows.get(position).get(0));
                                args.putString("forum_id",  rows.get(position).get(0));
                                args.putString("forumname",  rows.get(position).get(1));
                                args.putString("modified_time", rows.get(position).get(3));
                                args.putString("courserIdString", courseId);
                                args.putString("courseName", courseName);
                                args.putString("previousFragment", "TalbevelForumListActivity");
                                if(extras!=null && extras.containsKey("courseformattype"))
                                    args.putString("courseformattype",extras.getString("courseformattype"));
                                // The drawer is closed before the new screen opens; the context
                                // must be an AppCompatActivity or the cast throws and is logged.
                                drawer.closeDrawers();
                                ApplicationUtil.openClass( TalbevelForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), args), (AppCompatActivity) context);

                        }
                        else {
                            // A row counts as locked only when its lock flag is "false" (any case)
                            // and its optional type is "forum" (any case); for example lock
                            // "FALSE" with optional "Forum" shows the message, while lock "true"
                            // opens the forum.
                            if (lock!=null&&lock.equalsIgnoreCase("false") && optional != null && !optional.equals("") && optional.equalsIgnoreCase("forum")) {
                                // The message is prefixed with a space and inserted into the
                                // lockmsg_Alertlist string, inside an HTML page styled by a local
                                // asset stylesheet.
                                String coverMessage = " " + lockMessage;
                                String html = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(context,R.string.lockmsg_Alertlist, new String[]{coverMessage}) + "</body></html>";
                                lockText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                lockText.setScrollbarFadingEnabled(true);
                                Animation inFromRightAnimation = AnimationUtils.makeInAnimation(context, false);
                                inFromRightAnimation.setDuration(700);
                                // The animation must be set before showNext so the switch to the
                                // message view slides in.
                                switcher.setAnimation(inFromRightAnimation);
                                switcher.showNext();
                            } else {
                                // Same arguments as the package branch above; the discussion list
                                // reads them under these keys.
                                Bundle args = new Bundle();
                                System.out.println("listDBElemnt.get(position).get(0)----> "+rows.get(position).get(0));
                                args.putString("forum_id",  rows.get(position).get(0));
                                args.putString("forumname",  rows.get(position).get(1));
                                args.putString("modified_time", rows.get(position).get(3));
                                args.putString("courserIdString", courseId);
                                args.putString("courseName", courseName);
                                args.putString("previousFragment", "TalbevelForumListActivity");
                                if(extras!=null && extras.containsKey("courseformattype"))
                                    args.putString("courseformattype",extras.getString("courseformattype"));
                                drawer.closeDrawers();
                                ApplicationUtil.openClass( TalbevelForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), args), (AppCompatActivity) context);

                            }
                        }

                    } catch (Exception e) {
                        // Any failure in the click, such as a short row list or a bad position, is
                        // only logged.
                        ApplicationUtil.loggerInfo(e);

                    }

                }
            });
        }
    }

    /**
     * This form leaves extras null, so "courseformattype" is never forwarded, and the last
     * argument is not stored.
     */
    public ForumListAdapter(Context context, ArrayList<ArrayList<String>> listDBElemnt, String courseId, String courseName, DrawerLayout drawer, String coursename) {
        this.context = context;
        this.rows = listDBElemnt;
        this.courseId = courseId;
        this.courseName = courseName;
        this.drawer = drawer;

    }
    public ForumListAdapter(Context context, ArrayList<ArrayList<String>> listDBElemnt, String courseId, String courseName, DrawerLayout drawer, android.os.Bundle extras) {
        this.context = context;
        this.rows = listDBElemnt;
        this.courseId = courseId;
        this.courseName = courseName;
        this.drawer = drawer;
        this.extras = extras;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForumViewHolder vh = (ForumViewHolder) holder;
        // Counts bind calls; nothing in this class reads it.
        bindCount++;
        vh.forumName.setText(rows.get(position).get(1));
        vh.courseNameView.setText(rows.get(position).get(5));
        vh.courseNameView.setTextColor(context.getResources().getColor(R.color.primary_textcolor));
        // Color 0 makes the web view's background transparent.
        vh.lockText.setBackgroundColor(0);
        // Recycled holders may still show the lock message from a previous row, so each bind
        // returns the switcher to the normal row.
        if (vh.switcher.getDisplayedChild() != 0)
            vh.switcher.setDisplayedChild(0);
        String optional = rows.get(position).get(6);
        String lock = rows.get(position).get(7);
        String lockMessage = rows.get(position).get(8);
        // Uses the same rule as the click handler, so the icon matches what a click will do: next
        // arrow when the row opens, lock icon when it shows the message.
        if(ApplicationUtil.checkApplicationPackage(context))
            vh.arrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        else
        {
            if (lock!=null&&lock.equalsIgnoreCase("false") && optional != null && !optional.equals("") && optional.equalsIgnoreCase("forum"))
                vh.arrowButton.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));

            else
                vh.arrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));

        }
        // A fresh listener is attached on every bind so it flips this holder's switcher back.
        vh.lockLayout.setOnClickListener(new FlipToPreviousListener(this,vh));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_forum_listrow, parent, false);

        return new ForumViewHolder(view);
    }


}
