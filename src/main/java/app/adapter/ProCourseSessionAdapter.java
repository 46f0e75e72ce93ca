/*
 * Shows course sessions in a RecyclerView. Each row gets the session's name, its start–end
 * schedule and its recommended duration, and its enroll button is wired to an
 * EnrollClickListener2. After each bind, a task is posted to the row view so that, once the row is
 * laid out, its measured height and position are reported through SessionListener.HeightChange.
 * The adapter knows two view types, a session row (1) and a header row (2), but getItemViewType
 * returns 1 for every position.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ProCourseDetailDTO;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;
import java.util.List;

public class ProCourseSessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Receives enroll clicks and row-height reports; the posted runnable calls it without a null
     * check, so it must be non-null.
     */
    public SessionListener listener;
    /**
     * Backing list; its size is the item count, so it must not be null.
     */
    public ArrayList<ProCourseDetailDTO.ProCourseSession> sessions;

    public ProCourseSessionAdapter(Context context,ArrayList<ProCourseDetailDTO.ProCourseSession> sessions,SessionListener listener){
        this.context = context;
        this.sessions = sessions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
            return sessions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;
        // Type 2 inflates the header layout and type 1 the session layout; any other type leaves
        // vh null.
        switch (viewType) {

            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.eventlist_header_row, parent, false);
                vh = new HeaderViewHolder(v);
                break;

            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.pro_course_session_layout, parent, false);
                vh = new SessionViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SessionViewHolder){
            SessionViewHolder vh = (SessionViewHolder) holder;
            final ProCourseDetailDTO.ProCourseSession session = sessions.get(position);
            vh.nameText.setText("Test" + session.fullName);
            // The schedule is the formatted start date, a hyphen, then the formatted end date,
            // both produced by ApplicationUtil.getDateFromTime.
            vh.scheduleText.setText(ApplicationUtil.getDateFromTime(session.startDate)+"-"+ApplicationUtil.getDateFromTime(session.endDate));
            vh.durationText.setText("Test" + session.availableDuring);

            vh.enrollButton.setOnClickListener(new EnrollClickListener2(vh,session));
        }
        else{
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The header shows the raw startDate of the session at this position, turned into a
            // string by concatenation.
            String header_str = "" + sessions.get(position).startDate;
            headerViewHolder.headerTitle.setText(header_str);
        }

        // Posting defers the measurement until after layout; reading getHeight during the bind
        // would usually give 0 for a freshly bound row. The position reported is the one captured
        // at bind time.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                holder.itemView.getWidth();
                int itemHeight = holder.itemView.getHeight();
                listener.HeightChange(position,itemHeight);
                Log.d("SESSION_VIEW_HEIGHT",""+itemHeight);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedTextView nameText,scheduleText,durationText;
        public CustomAlphaAnimatedButton enrollButton;
        /**
         * Exposes the enclosing adapter on the holder, so code that only has the holder can still
         * reach the adapter.
         */
        public final ProCourseSessionAdapter adapter = ProCourseSessionAdapter.this;

        public SessionViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.pro_course_session_name);
            scheduleText = itemView.findViewById(R.id.pro_course_session_scheduletime);
            durationText = itemView.findViewById(R.id.session_recommended_duration_type);
            enrollButton = itemView.findViewById(R.id.session_enroll_button);
        }
    }

    /**
     * Callbacks from the adapter to its host: onEnrollClick carries a session, and HeightChange
     * carries an adapter position and a row height in pixels.
     */
    public interface SessionListener{
        public void onEnrollClick(ProCourseDetailDTO.ProCourseSession sessionDetail);
        public void HeightChange(int position,int height);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public CustomAlphaAnimatedTextView headerTitle;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            headerTitle = itemView.findViewById(R.id.headerTitle);
        }
    }

}
