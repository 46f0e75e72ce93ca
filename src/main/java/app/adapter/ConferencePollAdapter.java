/*
 * Binds a list of ConferencePollDTO entries to conf_poll_list_item rows. Each row shows the poll
 * name, the opening time as day, date and time, and the closing time as date only. The list is the
 * one passed to the constructor, and the context argument is not kept. A tap on a row goes to
 * PositionClickListener3 with this adapter and the row position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.ui.ConferencePollListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;
import android.view.LayoutInflater;

public class ConferencePollAdapter extends RecyclerView.Adapter {
    public ConferencePollListFragment fragment;
    public ArrayList<ConferencePollDTO> polls;
    ArrayList<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();


    public ConferencePollAdapter(ConferencePollListFragment conferencePollListFragment, ArrayList<ConferencePollDTO> pollArrayList, Context context) {
        this.fragment = conferencePollListFragment;
        this.polls = pollArrayList;

    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if(polls == null){
            return 0;
        }
         else{
            return polls.size();
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PollViewHolder pollHolder = (PollViewHolder) holder;
        pollHolder.pollName.setText(polls.get(position).name);
        // timeOpen and timeClose are parsed with Long.parseLong, so a null or non-numeric value
        // throws while the row binds.
        long openTime = Long.parseLong(polls.get(position).timeOpen);
        pollHolder.startTime.setText(ApplicationUtil.getDayDateTime(openTime));


        long closeTime = Long.parseLong(polls.get(position).timeClose);
        // The closing time goes through the shared formatter instance in date-only mode, unlike
        // the opening time above.
        pollHolder.endTime.setText(ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                (closeTime, ApplicationConstant.CONVERT_TO_ONLY_DATE, 25));

        // Each bind attaches a new listener, which replaces the one left from the row's previous
        // use; the position is fixed at bind time.
        pollHolder.topLayout.setOnClickListener(new PositionClickListener3(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conf_poll_list_item, parent, false);
        return new PollViewHolder(rowView);


    }


    /**
     * Finds the three text views and the clickable top layout once per inflated row; the casts
     * require the layout to declare these custom view types.
     */
    public class PollViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedTextView pollName, startTime, endTime;
        public CustomAnimatedLinearLayout topLayout;


        public PollViewHolder(View itemView) {
            super(itemView);


            pollName = (CustomAnimatedTextView) itemView.findViewById(R.id.polllist_poll_name);
            startTime = (CustomAnimatedTextView) itemView.findViewById(R.id.pollstart_time);
            endTime = (CustomAnimatedTextView) itemView.findViewById(R.id.pollend_time);
            topLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.pollListItemTopLayout);

        }

    }

}
