/*
 * Binds course topics to cards showing name, activity count, activity type icons, availability,
 * progress and a bookmark toggle. Each bind reads one TopicItem2 and sets every view whose state
 * depends on it, because holders are reused. Bookmark taps flip the topic's flag, write it to the
 * maple_topic table and redraw the list. openTopic builds the arguments for the topic's tabbed
 * fragment and opens it in the adapter's activity.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.TopicItem2;

import com.talbevel.app.adapter.TalbevelTopicActivityTypeAdapter;
import com.talbevel.app.ui.MapleTopicTabbedFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<TopicItem2> topics;
    public String userRole;
    public String courseName;
    /**
     * Only colors[0] is read; it tints the overflow count and the checked bookmark icon, so the
     * array must not be empty.
     */
    public int[] colors;

    public TopicListAdapter(Context context, List<TopicItem2> topics, String userRole,
                            String courseName, int[] colors) {
        this.context = context;
        this.topics = topics;
        this.userRole = userRole;
        this.courseName = courseName;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        TopicViewHolder holder = (TopicViewHolder) viewHolder;
        // Any exception while binding is logged and the rest of that row's binding is skipped.
        try{
            TopicItem2 topic = topics.get(position);
            if (topic.name != null)
                holder.topicName.setText(topic.name);
            if (topic.extraInfo != null) {
                holder.activityCount.setText("Activities: " + topic.extraInfo);
            }

            // A null extraData is treated as an empty list.
            if (topic.extraData != null && !topic.extraData.isEmpty()) {
                holder.activityTypeList.setVisibility(View.VISIBLE);
                // The nested list is treated as showing three types, and the rest are counted: 5
                // types show "+2", and 3 types hide the label.
                if (topic.extraData.size() >= 4) {
                    holder.remainingActivityCount.setVisibility(View.VISIBLE);
                    holder.remainingActivityCount.setTextColor(colors[0]);
                    holder.remainingActivityCount.setText("+" + (topic.extraData.size() - 3));
                } else {
                    holder.remainingActivityCount.setVisibility(View.GONE);
                }
                holder.remainingActivityCount.setOnClickListener(new ActionClickListener(this, topic));

                TalbevelTopicActivityTypeAdapter topicActivityTypeAdapter = new TalbevelTopicActivityTypeAdapter(context, topic.extraData);
                topicActivityTypeAdapter.setItemClickListener(new StringCallback(this, topic));
                holder.activityTypeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.activityTypeList.setAdapter(topicActivityTypeAdapter);

            } else {
                holder.activityTypeList.setVisibility(View.GONE);
                holder.remainingActivityCount.setVisibility(View.GONE);
            }

            // An unavailable topic gets a yellow card that cannot be clicked; the else branch
            // restores white and enabled for recycled holders.
            if (!topic.isTopicAvailability()) {
                holder.restrictStatus.setVisibility(View.VISIBLE);
                holder.cardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_yellow_color));
                holder.cardLayout.setEnabled(false);
            } else {
                holder.restrictStatus.setVisibility(View.GONE);
                holder.cardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.cardLayout.setEnabled(true);
            }

            // progress is expected to look like "45%". Text with no '%' is not parsed, and the
            // bar is reset to 0.
            if (topic.progress != null && topic.progress.lastIndexOf('%') >= 0) {
                // "45%" gives index 2 and "45", so the bar is set to 45 and the tint is orange.
                int index = topic.progress.lastIndexOf('%');
                String cvrnt = topic.progress.substring(0, index);
                holder.progressBar.setProgress(Integer.parseInt(cvrnt));
                holder.percentText.setText(topic.progress);

                // 0 is red, 1 to 98 are orange, and 99 or more counts as complete, with a tick and
                // green tint and the percent text hidden.
                if (Integer.parseInt(cvrnt) == 0) {
                    holder.progressBar
                            .setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.candy_apple_red)));
                    holder.completeTick.setVisibility(View.GONE);
                    holder.percentText.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(cvrnt) > 0 && Integer.parseInt(cvrnt) < 99) {
                    holder.completeTick.setVisibility(View.GONE);
                    holder.percentText.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.safety_orange)));
                } else {
                    holder.completeTick.setVisibility(View.VISIBLE);
                    holder.percentText.setVisibility(View.INVISIBLE);
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_color)));
                }
            } else {
                holder.progressBar.setProgress(0);
                holder.percentText.setText(topic.progress);
                holder.percentText.setVisibility(View.VISIBLE);
                holder.completeTick.setVisibility(View.GONE);
            }

            holder.cardLayout.setOnClickListener(new ActionClickListener2(this, topic));
            // The position field doubles as the bookmark flag: 1 means bookmarked.
            if (topic.position == 1) {
                holder.bookmarkIcon.setImageDrawable(ApplicationUtil.getThemeColorIcon(context, R.drawable.ic_bookmark_check, colors[0]));
            } else {
                holder.bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            }

            holder.bookmarkIcon.setOnClickListener(v -> {
                toggleBookmark(topic, v);
            });

            // Placed last so that for any role other than student it hides the progress views and
            // the overflow count, whatever the branches above set.
            if (userRole != null && !userRole.equals(ApplicationConstantBase.STUDENT_ROLE)) {
                holder.remainingActivityCount.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.percentText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }


    }

    /**
     * Flips the flag between 1 and 0 in memory and in the maple_topic row for this topic id. The
     * full list is then redrawn so the icon matches. Errors are only printed, leaving the
     * in-memory flag already flipped.
     */
    public void toggleBookmark(TopicItem2 topic, View v) {
        try {
            int pos = (topic.position == 1) ? 0 : 1;
            topic.setPosition(pos);
            ContentValues values = new ContentValues();
            values.put("is_book_marked", pos);
            // The topic id is placed directly inside the quoted where clause and no selection
            // arguments are passed.
            String where = "topicid='" + topic.topicId + "'";
            ApplicationUtil.getInstance().updateDataInDB("maple_topic", values, context, where, null);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
        return new TopicViewHolder(view);
    }

    /**
     * Static, so listeners holding the adapter can call it. A null activityType adds no activity
     * keys; an empty one sets only activity_item_click; any other value also passes
     * activity_type_code.
     */
    public static void openTopic(TopicListAdapter adapter, String activityType, TopicItem2 topic) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", topic.name);
        bundle.putInt("topic_id", topic.topicId);
        bundle.putString("topic_desc", topic.summary);
        bundle.putString("course_id", topic.courseId);
        bundle.putString("course_name", adapter.courseName);
        if (activityType != null) {
            if (!activityType.isEmpty())
                bundle.putString("activity_type_code", activityType);
            bundle.putBoolean("activity_item_click", true);
        }

        MapleTopicTabbedFragment mtabFragment = MapleTopicTabbedFragment.newInstance
                (MapleTopicTabbedFragment.class.getName(), bundle);
        // The adapter's context must be an AppCompatActivity, or this cast throws.
        ApplicationUtil.openClass(mtabFragment, (AppCompatActivity) adapter.context);
    }

    /**
     * Looks up every view of a topic card once, so that binding only sets values.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public final TextView topicName;
        public final TextView activityCount;
        public final ProgressBar progressBar;
        public final TextView percentText;
        public final ConstraintLayout cardLayout;
        public final RecyclerView activityTypeList;
        public final TextView remainingActivityCount;
        public final TextView restrictStatus;
        public final ImageView completeTick;
        public ImageView bookmarkIcon;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.topic_name);
            activityCount = itemView.findViewById(R.id.activity_count);
            progressBar = itemView.findViewById(R.id.topic_progress);
            percentText = itemView.findViewById(R.id.number_percent);
            cardLayout = itemView.findViewById(R.id.cardViewCourse);
            activityTypeList = itemView.findViewById(R.id.rvActivityTypeList);
            remainingActivityCount = itemView.findViewById(R.id.remainActivityTypeCount);
            restrictStatus = itemView.findViewById(R.id.status_restrict);
            completeTick = itemView.findViewById(R.id.ivTick);
            bookmarkIcon = itemView.findViewById(R.id.ivBookMark);
        }
    }
}
