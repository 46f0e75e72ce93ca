/*
 * Shows live-class meetings in a RecyclerView and decides, on each bind, whether a meeting's
 * button reads not started, join or expired. The decision compares the current Unix time with the
 * meeting's end time (timeoutTime) and start time. When a meetingDate is present, the start's time
 * of day is moved onto that date first. The result is written back to the bean's joinStatus and
 * applied through the holder's updateStatus. A tap on the button goes to attendeeListener, a
 * public field that must be assigned before any tap because onAttendeeClick calls it directly.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.LiveClassBean;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.TalbevelLiveClassesFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TalbevelLiveClassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public List<LiveClassBean> meetings;

    public interface OnAttendeeClickListener {
        void onMakeAttendeeClick(LiveClassBean meetingBean);

    }

    public class LiveClassViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedTextView meetingName;
        public CustomAnimatedTextView courseName;
        public CustomAnimatedTextView startDateTime;
        public CustomAnimatedTextView duration;
        public CustomAnimatedTextView teacher;
        public ImageView infoIcon;
        public Button attendeeButton;

        LiveClassViewHolder(View view) {

            super(view);
            meetingName = (CustomAnimatedTextView) view.findViewById(R.id.live_class_meeting_name);
            courseName = (CustomAnimatedTextView) view.findViewById(R.id.live_class_course_name);
            startDateTime = (CustomAnimatedTextView) view.findViewById(R.id.live_class_start_date_time);
            duration = (CustomAnimatedTextView) view.findViewById(R.id.live_class_duration);
            teacher = (CustomAnimatedTextView) view.findViewById(R.id.live_class_teacher);
            attendeeButton = (Button) view.findViewById(R.id.makeAttendee);
            infoIcon=(ImageView)view.findViewById(R.id.ivInfo);

        }

        /**
         * Only IN_PROGRESS enables the button. The default case is reached by no current enum
         * value and matches FINISHED.
         */
        public final void updateStatus(MEETINGSTATUS meetingStatus) {
            switch (meetingStatus) {
                case MEETINGSTATUS_NOT_STARTED:
                    attendeeButton.setText(context.getString(R.string.not_started_text));
                    attendeeButton.setEnabled(false);

                    break;
                case MEETINGSTATUS_IN_PROGRESS:
                    attendeeButton.setText(context.getString(R.string.live_class_join_meeting));
                    attendeeButton.setEnabled(true);
                    break;
                case MEETINGSTATUS_FINISHED:
                    attendeeButton.setText(context.getString(R.string.live_class_expired));
                    attendeeButton.setEnabled(false);
                    break;
                default:
                    attendeeButton.setText(context.getString(R.string.live_class_expired));
                    attendeeButton.setEnabled(false);
                    break;
            }
        }

        public void onAttendeeClick(LiveClassBean meeting, View v) {
            attendeeListener.onMakeAttendeeClick(meeting);
        }
    }

    ;

    public enum MEETINGSTATUS {
        MEETINGSTATUS_NOT_STARTED,
        MEETINGSTATUS_IN_PROGRESS,
        MEETINGSTATUS_FINISHED,

    }

    ;

    public TalbevelLiveClassesAdapter(Context context,
                                    List<LiveClassBean> meetings, TalbevelLiveClassesFragment listener) {
        this.context = context;
        this.meetings = meetings;
    }

    public OnAttendeeClickListener attendeeListener;

    @Override
    public int getItemCount() {
        return meetings != null ? meetings.size() : 0;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {


        LiveClassViewHolder holder = (LiveClassViewHolder) viewHolder;
        final LiveClassBean meeting = meetings.get(position);
        holder.meetingName.setText(meeting.name);
        String courseName = meeting.courseName;
        String courseNamePrefix = context.getString(R.string.course_award_text);
        holder.courseName.setText(String.format(courseNamePrefix, courseName));
        // startTime and duration are numeric strings, and non-numeric text throws
        // NumberFormatException. Both are in seconds, as the multiplications by 1000 below show.
        long startTime = Long.parseLong(meeting.startTime);
        String startTimeText = ApplicationUtil.getStringTimeOnly(startTime);
        holder.startDateTime.setText(startTimeText);
        long duration = Long.parseLong(meeting.duration);
        String converteTime = ApplicationUtil.convertTimeStampToTimeDuration(duration);
        holder.duration.setText(converteTime);
        holder.teacher.setText(meeting.teacherName);
       // now is compared with timeoutTime and startTime directly, so all three must use the same
       // seconds scale.
       long now = ApplicationUtil.getCurrentUnixTime();
        long meetingStartTime = Long.parseLong(meeting.startTime);
        long meetingEndTime = meeting.timeoutTime;

        // Past the end time the meeting is always finished. Otherwise, with an empty meetingDate,
        // the start time is used as given.
        if (now >= meetingEndTime) {
            // In this branch joinStatus is not written, so the bean keeps its earlier value.
            holder.updateStatus(MEETINGSTATUS.MEETINGSTATUS_FINISHED);

        } else {
            if (!meeting.meetingDate.isEmpty()) {// the start time is moved onto the meeting date

                // Each calendar is built from a seconds value times 1000, because
                // GregorianCalendar works in milliseconds.
                Calendar calendar = new GregorianCalendar();
                calendar.setTimeInMillis(now * 1000);

                GregorianCalendar startCalendar = new GregorianCalendar();
                startCalendar.setTimeInMillis(meetingStartTime * 1000);
                GregorianCalendar endTime = new GregorianCalendar();
                endTime.setTimeInMillis(meetingEndTime * 1000);

                // Copies the day, month and year of meetingDate onto the start while keeping its
                // time of day. A start at 10:00 with a meetingDate on a later day becomes 10:00 on
                // that day.
                long meetingDate = Long.parseLong(meeting.meetingDate);
                Calendar meetingDay = new GregorianCalendar();
                meetingDay.setTimeInMillis(meetingDate * 1000);
                startCalendar.set(Calendar.DATE, meetingDay.get(Calendar.DATE));
                startCalendar.set(Calendar.MONTH, meetingDay.get(Calendar.MONTH));
                startCalendar.set(Calendar.YEAR, meetingDay.get(Calendar.YEAR));


                // Once the moved start has passed, its end is start plus duration seconds. With a
                // 10:00 start and duration 3600, 10:30 is in progress and 11:05 is finished.
                // Integer.parseInt throws for a duration beyond int range.
                if (calendar.after(startCalendar)) {//start time is less then current time

                    startCalendar.add(Calendar.SECOND, Integer.parseInt(meeting.duration));

                    if (calendar.before(startCalendar)) {//current time is before the end time
                        meeting.joinStatus = 1;
                        holder.updateStatus(MEETINGSTATUS.MEETINGSTATUS_IN_PROGRESS);

                    } else {
                        holder.updateStatus(MEETINGSTATUS.MEETINGSTATUS_FINISHED);
                    }
                } else {

                    // The gap is in milliseconds. A start 10 minutes ahead gives 600000, which is
                    // at most 900000, so the button reads join. At 20 minutes ahead the button
                    // reads not started.
                    long timeDiff = startCalendar.getTimeInMillis() - calendar.getTimeInMillis();
                    if (timeDiff <= (15 * 60 * 1000)) {// joinable from 15 minutes before the start
                        meeting.joinStatus = 1;
                        holder.updateStatus(MEETINGSTATUS.MEETINGSTATUS_IN_PROGRESS);

                    } else {
                        meeting.joinStatus = 0;
                        holder.updateStatus(MEETINGSTATUS.MEETINGSTATUS_NOT_STARTED);

                    }

                }


            } else if (now >= meetingStartTime - 15 * 60) {// joinable from 15 minutes before the start
                // The test is in seconds. With start 36000, the meeting is joinable once now
                // reaches 35100, so at now = 35200 it reads join.
                meeting.joinStatus = 1;
                holder.updateStatus(MEETINGSTATUS.MEETINGSTATUS_IN_PROGRESS);
            } else {
                meeting.joinStatus = 0;
                holder.updateStatus(MEETINGSTATUS.MEETINGSTATUS_NOT_STARTED);
            }
        }


        holder.infoIcon.setOnClickListener(v -> { });
        // Each bind replaces the listener, so a recycled holder sends its tap with the meeting
        // bound most recently.
        holder.attendeeButton.setOnClickListener(v -> holder.onAttendeeClick(meeting, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored and every row uses the same layout.
        View view = LayoutInflater.from(context).inflate(
                R.layout.live_classes_recycler_item, parent,
                false);
        return new LiveClassViewHolder(view);
    }
}
