/*
 * RecyclerView adapter for a list of TopicItem objects in the kids course list. Each bind does the
 * following: it draws a progress pie with a percent label and chooses a lock or next arrow. It
 * also fills in the schedule from the start and end times, the title and the last-read text, and
 * attaches TopicLinkClickListener to the row and LockClickListener to the lock layout. Colours
 * come from appContext, given to the constructor. Strings come from context, which is captured in
 * onCreateViewHolder, so binding relies on a holder having been created first. Schedule formatting
 * errors go to the AppLogger callback.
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
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.TopicRowMergedKidsBinding;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.TopicItem;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;

public class TopicAdapter extends RecyclerView.Adapter {

    public AppLogger callback;


    public int selectedPosition = -1;

    public List<TopicItem> topics;

    public Context context;

    public TalbevelKidsCourseListFragment fragment;

    /**
     * Only topicStatus has an initializer; topicName, topicDate, searchQuery and topicCode start
     * as null.
     */
    public String topicName, topicDate, searchQuery,

            topicCode, topicStatus="";

    public int progressPercent;
    public RadioButton radioButton = null;
    public boolean showLock = false;
    public boolean showHint = false;

    public Context appContext;
    public Bundle bundle;
    public RecyclerView recyclerView;
    public CustomAnimatedButton lock_btn;
    /**
     * Counts calls to getItemCount for the log below.
     */
    public int pos = 0;

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public final TopicRowMergedKidsBinding binding;

        public TopicViewHolder(TopicRowMergedKidsBinding topicRowMergedKidsBinding) {
            super(topicRowMergedKidsBinding.getRoot());

            binding = topicRowMergedKidsBinding;
        }
    }


    /**
     * The constructor leaves context unset; it is filled from the parent in onCreateViewHolder.
     */
    public TopicAdapter(Context activity, List<TopicItem> objects, AppLogger appLogger, TalbevelKidsCourseListFragment frag, CustomAnimatedButton button, RecyclerView view) throws Exception {
        appContext = activity;
        this.callback = appLogger;
        topics = objects;
        this.fragment = frag;
        lock_btn=button;
        this.recyclerView=view;
        this.bundle = bundle;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls getItemCount many times, so this log records the number of calls, not
        // the number of items.
        Log.e("count",String.valueOf(++pos));
        return topics.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses one view type.
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TopicRowMergedKidsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.topic_row_merged_kids, parent, false);
        // This is the context later used for strings and last-access text in onBindViewHolder.
        context = parent.getContext();
        return new TopicViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder viewHolder = (TopicViewHolder) holder;

        // The progress string must be numeric or parseInt throws. For example, "30" gives a grey
        // slice of 70, an orange slice of 30 and a "30%" label.
        int val=Integer.parseInt(topics.get(position).progress);
        viewHolder.binding.progressCount.setText(ApplicationUtil.getStringFormat(context,R.string.progressCountNo,new String[]{val + "%"}));
           viewHolder.binding.Pie.addItem("background",100-val,
            ContextCompat.getColor(appContext,R.color.color_greybutton));

        viewHolder.binding.Pie.addItem("fill",  val, ContextCompat.getColor(appContext,R.color.color_orange));


      if(position==0){
         Intent topicIntent = new Intent("com.topic.screen");

         Bundle b = new Bundle();
         b.putBoolean("showcase", true);
         topicIntent.putExtras(b);

         topicIntent.setAction("com.topic.screen");
      }


        String locked = topics.get(position).lockStatus;

        String temptitle = topics.get(position).itemType;

        String topiccode1 = topics.get(position).code;

        // The lock icon needs lockStatus "false" and itemType "topic", both compared without case;
        // every other combination gets the next arrow.
        if (locked != null && locked.equalsIgnoreCase("false") && temptitle!=null && !temptitle.equals("") && temptitle.equalsIgnoreCase("topic")) {
            viewHolder.binding.arrowNext.setBackgroundResource(R.drawable.lock_btn);
        }else {
            viewHolder.binding.arrowNext.setBackgroundResource(R.drawable.next_arrow);
        }

        // The title colour is reset on each bind so recycled rows look the same.
        viewHolder.binding.topicname.setTextColor(ContextCompat.getColor(appContext,R.color.primary_textcolor));

        // The start and end times must be numeric strings or parseLong throws.
        long starttimecheck = Long.parseLong(topics.get(position).startTime);
        long endtimecheck = Long.parseLong(topics.get(position).endTime);


        // Only when both times are nonzero is a formatted range shown. If formatting throws, the
        // error goes to the callback and the text is left as it was.
        if (starttimecheck != 0 && endtimecheck != 0) {


            try {

                String stringinput = ApplicationUtil.selectedDateOnTimeZoneGlobal(starttimecheck,endtimecheck);

                viewHolder.binding.scheduletimevalue.setText(" " + stringinput);

            } catch (Exception e) {
                callback.logException(e);
            }
        } else {
            // If either time is 0, the default topic-start text is shown instead.
            viewHolder.binding.scheduletimevalue.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.topicstatrt_Topiclist));
        }




        viewHolder.binding.topicname.setText(topics.get(position).title);

        // These values pass the title, start time and end time to the row's click listener.
        String topicLockStatus = topics.get(position).title;
        String getLockStatus = topics.get(position).startTime;
        String getLockStatusDate = topics.get(position).endTime;



        // Both branches set the text and colour of lastreadtimevalue, so recycled rows do not
        // keep old values.
        if (topics.get(position).lastAccess != null && !(topics.get(position).lastAccess).equals("0")) {


            // The entry at index 1 of the returned list is shown in parentheses.
            ArrayList<String> al = ApplicationUtil.getLastAccessTextForAgo(topics.get(position).lastAccess,context);

            viewHolder.binding.lastreadtimevalue.setText("(" + al.get(1) + ")");
            viewHolder.binding.lastreadtimevalue.setTextColor(ContextCompat.getColor(appContext,R.color.primary_textcolor));
        } else {
            viewHolder.binding.lastreadtimevalue.setText("(" + context.getResources().getString(R.string.topicLastRead_Topiclist) + ")");
            viewHolder.binding.lastreadtimevalue.setTextColor(ContextCompat.getColor(appContext,R.color.color_grey));
        }

        // A new listener is made on each bind so it holds this row's position and values.
        viewHolder.binding.mainrow.setOnClickListener(new TopicLinkClickListener(this,viewHolder,position,locked,topiccode1,topicLockStatus,getLockStatus,getLockStatusDate, temptitle));


        // Tapping the lock layout slides this row's switcher back to its previous view.
        viewHolder.binding.locklayout.setOnClickListener(new LockClickListener(this,viewHolder));
    }

}
