/*
 * Binds TopicItem entries to topic_row_merged rows through data binding. Each row shows the
 * topic's progress as a pie, a lock or next-arrow icon, its schedule and its last-read text. Row
 * taps go to TopicRowClickListener with values captured at bind time, and taps on the lock area go
 * to ProfileSwitchClickListener. The context field is assigned in onCreateViewHolder, and
 * onBindViewHolder depends on that because RecyclerView creates a holder before binding it.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.ui.TalbevelCourseMergedListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.TopicRowMergedBinding;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.TopicItem;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class TopicRowAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TopicItem> topics;
    public String topicName, courseId, forumId;
    public TalbevelCourseMergedListFragment fragment;
    public int topicCount, selectedPosition = -1;
    public CustomAnimatedButton actionButton;
    public AppLogger errorReporter;
    /**
     * Counts getItemCount calls for the log line there.
     */
    public int callCount = 0;
    public RecyclerView recyclerView;
    public RadioButton selectedRadio = null;
    public String courseNameValue;
    public String selectedValue = "";
    public Bundle arguments;
    public boolean showcaseEnabled = false;
    public boolean locked = false;

    public TopicRowAdapter(Context context, List<TopicItem> topics, AppLogger errorReporter, TalbevelCourseMergedListFragment fragment,
                           CustomAnimatedButton actionButton, RecyclerView recyclerView) throws Exception {
        this.errorReporter = errorReporter;
        this.topics = topics;
        this.fragment = fragment;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        Bundle args = arguments;
        this.arguments = args;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        // Each call logs the running call count at error level.
        Log.e("count", String.valueOf(++callCount));
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        // progress is parsed as a whole-number percent, and non-numeric text throws. Example: 35
        // gives a background slice of 65 and a fill slice of 35.
        int perValue = Integer.parseInt(topics.get(position).progress);
        topicViewHolder.binding.progressCount.setText(ApplicationUtil.getStringFormat(context, R.string.progressCountNo, new String[]{perValue + "%"}));
        topicViewHolder.binding.Pie.addItem("background", 100 - perValue, ContextCompat.getColor(context, R.color.color_greybutton));
        topicViewHolder.binding.Pie.addItem("fill", perValue, ContextCompat.getColor(context, R.color.color_orange));


        if (position == 0){
            Intent mCustomIntent = new Intent("com.topic.screen");
            Bundle b=new Bundle();
            b.putBoolean("showcase",true);
            mCustomIntent.putExtras(b);
            mCustomIntent.setAction("com.topic.screen");
        }
        final String lockValue = topics.get(position).locked;
        final String linkType = topics.get(position).linkType;
        final String moduleId = topics.get(position).moduleId;



        // The lock icon is shown only when locked is "false" and linkType is "topic", both
        // ignoring case. Example: "FALSE" with "Topic" gives lock_btn, while "true", or a null in
        // either field, gives next_arrow.
        if(lockValue!=null &&lockValue.equalsIgnoreCase("false") && linkType!=null &&
                !linkType.equals("") && linkType.equalsIgnoreCase("topic")) {
            topicViewHolder.binding.arrowNext.setBackgroundResource(R.drawable.lock_btn);

        }else {
            topicViewHolder.binding.arrowNext.setBackgroundResource(R.drawable.next_arrow);
        }

        topicViewHolder.binding.topicname.setTextColor((ContextCompat.getColor(context, R.color.primary_textcolor)));

        // Both timestamps are parsed as longs, so a null or non-numeric value throws.
        long startTimeMilli = Long.parseLong(topics.get(position).startTimestamp), endTimeMilli = Long.parseLong(topics.get(position).endTimestamp);
        // If either timestamp is 0, the generic start text replaces the range; for example, start
        // 0 with end 5000 still shows the generic text.
        if (startTimeMilli == 0 || endTimeMilli == 0) {
            topicViewHolder.binding.scheduletimevalue.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.topicstatrt_Topiclist));
        } else {

            try {


                // If formatting throws, the error goes to errorReporter and the view keeps any
                // text left from the row's previous use.
                String selectedDateTimeZone = ApplicationUtil.selectedDateOnTimeZoneGlobal(startTimeMilli, endTimeMilli);
                topicViewHolder.binding.scheduletimevalue.setText(selectedDateTimeZone);

            } catch (Exception e) {
                errorReporter.logException(e);
            }

        }

        topicViewHolder.binding.topicname.setText(topics.get(position).name);

        // These locals hold the values the click listener needs and shadow the topicName field.
        final String topicName = topics.get(position).name, startTimeStamp = topics.get(position).startTimestamp, endTimeStamp = topics.get(position).endTimestamp;

        // A null or "0" last access shows the never-read text and clears lastreadtimevalue.
        // Otherwise topiclastread is cleared and lastreadtimevalue is set.
        if (topics.get(position).lastAccess == null || topics.get(position).lastAccess.equals("0")) {
                topicViewHolder.binding.lastreadtimevalue.setText("");
                topicViewHolder.binding.topiclastread.setText("(" +
                        context.getResources().getString(R.string.topicLastRead_Topiclist) + ")");
                topicViewHolder.binding.topiclastread.setTextColor(ContextCompat.getColor(context, R.color.color_grey));
        } else {
            topicViewHolder.binding.topiclastread.setText("");
            // Index 1 of the returned list is the text shown in brackets.
            ArrayList<String> dateArray = ApplicationUtil.getLastAccessTextForAgo(topics.get(position).lastAccess, context);
            topicViewHolder.binding.lastreadtimevalue.setText("(" + dateArray.get(1) + ")");
        }

        // A new row listener replaces the previous one on each bind and gets the holder with the
        // values captured above.
        topicViewHolder.binding.mainrow.setOnClickListener(new TopicRowClickListener(this, topicViewHolder, position, lockValue, moduleId, topicName, startTimeStamp, endTimeStamp, linkType));

        // Taps on the lock area animate the row's profileSwitcher back to its previous view.
        topicViewHolder.binding.locklayout.setOnClickListener(new ProfileSwitchClickListener(this, topicViewHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TopicRowMergedBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.topic_row_merged, parent, false);
        // This is the only place context is set; onBindViewHolder reads colours and strings
        // through it.
        context = parent.getContext();
        return new TopicViewHolder(rowBinding);
    }


    /**
     * Wraps the row binding so binds reach the views through binding.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public final TopicRowMergedBinding binding;

        public TopicViewHolder(TopicRowMergedBinding rowBinding) {
            super(rowBinding.getRoot());
            binding = rowBinding;
        }

    }
}
