/*
 * Shows a list of CourseListDTO rows in two forms. A filler row gets a compact layout with name,
 * hall, start time, date and duration. Every other row gets a full session row with teachers,
 * category, hall, start date and time, duration, and either an enrol button or a subscribed label.
 * Tapping a full row opens the subscribed or the detail navigator fragment, depending on
 * isSubscribed. Tapping enrol hands the course to enrollListener, which the caller assigns after
 * construction. A single SessionViewHolder class serves both layouts, and each bound holder is
 * taken out of recycling.
 */
package app.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.TalbevelSessionDetailNavigator;
import com.talbevel.app.ui.TalbevelSubscribedSessionNavigator;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.SessionFormatCourse;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.log.AppLogger;

import java.text.ParseException;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types come from getItemViewType. onCreateViewHolder uses the same value to pick
     * the layout, and SessionViewHolder uses it to decide on its filler-only lookups.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_FILLER = 2;
    /**
     * Used both as the key into the module label map for the teacher heading and as the argument
     * for the no_speaker label.
     */
    private static final String CONFERENCE_TEACHERS = "conferenceteachers";

    public List<CourseListDTO> courses;
    public Context context;
    public CustomAnimatedButton enrollButton;
    public SessionFormatCourse sessionFormat;
    public Bundle extras;
    /**
     * Counts calls to getItemCount; the count is only written to the log there.
     */
    public int itemCountCalls = 0;
    public RecyclerView recyclerView;
    /**
     * Written during each full-row bind and read back at the end of that same bind; they hold no
     * per-row data.
     */
    public String startDate, startTime;
    /**
     * The constructor does not set this, so it stays null until the caller assigns it, and an
     * enrol tap while it is null throws a NullPointerException in the click handler.
     */
    public EnrollListener enrollListener;

    @Override
    public int getItemCount() {
        // courses must not be null here; nothing guards it. Each call increments the counter and
        // logs it at error level.
        int count = ++itemCountCalls;
        Log.e("count", String.valueOf(count));
        return courses.size();

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_ITEM;
        // A null course format type gives a normal row. The match ignores case, so "Filler" and
        // "FILLER" also give a filler row.
        if ("filler".equalsIgnoreCase(courses.get(position).getCourseFormatType())) {
            viewType = VIEW_FILLER;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View sessionTypeView = null;
        View footerView = null;

        // Both layouts use SessionViewHolder. The view type is passed along so the holder also
        // looks up the views that only the filler layout has.
        if (viewType == VIEW_FILLER) {
            footerView = LayoutInflater.from(context)

                    .inflate(R.layout.talbevel_filler_event_row_layout, parent, false);

            viewHolder = new SessionViewHolder(footerView, viewType);

        } else {
            sessionTypeView = LayoutInflater.from(context)
                    .inflate(R.layout.main_session_list_row, parent, false);
            viewHolder = new SessionViewHolder(sessionTypeView, viewType);
        }
        return viewHolder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SessionViewHolder sessionHolder = (SessionViewHolder) holder;
        // Keeps this holder out of the recycled pool. Changes a bind makes, such as hiding the
        // hall layout or turning the teacher text grey, are therefore not carried over to another
        // position.
        sessionHolder.setIsRecyclable(false);
        String dateString = "";
        String timeString = "";

        if (sessionHolder.getItemViewType() == VIEW_FILLER) {


            sessionHolder.fillerEventName.setText(courses.get(position).getCourseFullName());


            // The hall text is the room label, a space, then the hall name, so hall "B2" shows as
            // the label followed by " B2". A null or empty hall hides the whole hall layout.
            if (courses.get(position).getHallName() != null && !courses.get(position).getHallName().equals("")) {


                String hall = ApplicationUtil.getLabelString(R.string.room_text, new String[]{"conferencehall"}, 1);
                String room = hall + " " + courses.get(position).getHallName();
                sessionHolder.hallNameText.setText(room);
            } else {
                sessionHolder.hallLayout.setVisibility(View.GONE);

            }

            // The start value must parse as a long. No try surrounds these parses, so a
            // non-numeric value throws NumberFormatException out of onBindViewHolder. Without a
            // start value both strings stay empty, and the views are cleared below.
            if (courses.get(position).getUserCourseEnrolStartDate() != null &&
                    !courses.get(position).getUserCourseEnrolStartDate().equals("")) {
                timeString = ApplicationUtil.getInstance().
                        getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()),
                                ApplicationConstant.CONVERT_TO_ONLY_TIME, 31);
                dateString = ApplicationUtil.getInstance().
                        getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()),
                                ApplicationConstant.CONVERT_TO_ONLY_DATE, 25);

            }

            sessionHolder.fillerTimeText.setText(timeString);
            sessionHolder.eventDate.setText(dateString);


            // A duration is shown only when both ends are present and the end is strictly later.
            // For start 1000 and end 3601000, the difference 3600000 goes to changeToHour. Equal
            // or reversed values give empty text. The catch covers only ParseException; a
            // NumberFormatException from parseLong is not caught here.
            if (courses.get(position).getUserCourseEnrolStartDate() != null &&
                    !courses.get(position).getUserCourseEnrolStartDate().equals("") &&
                    courses.get(position).getUserCourseEnrolEndDate() != null &&
                    !courses.get(position).getUserCourseEnrolEndDate().equals("")) {
                long millisecsStartTime = 0, millisecsEndTime = 0;
                try {

                    millisecsStartTime = Long.parseLong(courses.get(position).getUserCourseEnrolStartDate());
                    millisecsEndTime = Long.parseLong(courses.get(position).getUserCourseEnrolEndDate());
                    if (millisecsEndTime > millisecsStartTime) {

                        String sessionDuration = ApplicationUtil.changeToHour(millisecsEndTime - millisecsStartTime);
                        sessionHolder.recommendedDurationText.setText(sessionDuration);

                    } else {
                        sessionHolder.recommendedDurationText.setText("");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                sessionHolder.recommendedDurationText.setText("");
            }


        } else {
            sessionHolder.courseHeading.setText(courses.get(position).getCourseFullName());
            // Each view's id is overwritten with the row position, and the click handler reads it
            // back as an index: the row at position 3 gets id 3, and a tap reads courses.get(3).
            // The lookup happens at click time, so it sees the list as it is then.
            sessionHolder.arrowNext.setId(position);
            sessionHolder.mainCourseList.setId(position);
            sessionHolder.mainCourseList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // Only the exact string "1" counts as subscribed here; null, "0" and any other
                    // value open the detail navigator. Both paths put the course id, the name and
                    // the previous-fragment marker under the same bundle keys.
                    if (courses.get(v.getId()).getIsSubscribed() != null &&
                            courses.get(v.getId()).getIsSubscribed().equals("1")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("courserIdString", courses.get(v.getId()).getCourseId());
                        bundle.putString("courseName", courses.get(v.getId()).getCourseFullName());
                        bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                        TalbevelSubscribedSessionNavigator fragment = TalbevelSubscribedSessionNavigator.newInstance
                                (TalbevelSubscribedSessionNavigator.class.getName(), bundle);

                        ApplicationUtil.openClassNotAdded(fragment, "TalbevelCourseList", bundle);



                    } else {
                        CourseListDTO course = courses.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("courserIdString", courses.get(v.getId()).getCourseId());
                        bundle.putString("courseName", courses.get(v.getId()).getCourseFullName());
                        bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                        TalbevelSessionDetailNavigator fragment = TalbevelSessionDetailNavigator.newInstance
                                (TalbevelSessionDetailNavigator.class.getName(), bundle);
                        ApplicationUtil.openClassNotAdded(fragment, "TalbevelCourseList", bundle);


                    }

                }
            });


            // When teachers are present, the heading comes from the module label map under
            // CONFERENCE_TEACHERS, and the list from getCourseTeacher follows ": ". When they are
            // absent, the text becomes the grey no_speaker label and the heading is left as it
            // was. The grey lookup needs sessionFormat to be non-null.
            if (courses.get(position).getTeacher() != null &&
                    !courses.get(position).getTeacher().equals("")) {
                String courseTeachers = ApplicationUtil.getCourseTeacher(courses.get(position).getTeacher());
                sessionHolder.speakerHeading.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get(CONFERENCE_TEACHERS));
                sessionHolder.availableSpeakerText.setText(": " + courseTeachers);
            } else {
                sessionHolder.availableSpeakerText.setText(ApplicationUtil.getLabelString(R.string.no_speaker,
                        new String[]{CONFERENCE_TEACHERS}, 1));
                sessionHolder.availableSpeakerText.setTextColor(androidx.core.content.ContextCompat.getColor(sessionFormat.getContext(), R.color.color_grey));

            }

            // If a conversion throws, the catch only logs it, and startDate and startTime keep the
            // values the previous full-row bind left in them.
            if (courses.get(position).getUserCourseEnrolStartDate() != null &&
                    !courses.get(position).getUserCourseEnrolStartDate().equals("")) {
                try {
                    startDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate())
                            , ApplicationConstant.CONVERT_TO_ONLY_DATE, 25);

                    startTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate())
                            , ApplicationConstant.CONVERT_TO_ONLY_TIME, 31);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            } else {
                startDate = "";
                startTime = "";
            }
        /*........................for recomended time duration from user_course_enrol_start_date to user_course_enrol_end_date.........*/
            if (courses.get(position).getUserCourseEnrolStartDate() != null &&
                    !courses.get(position).getUserCourseEnrolStartDate().equals("") &&
                    courses.get(position).getUserCourseEnrolEndDate() != null &&
                    !courses.get(position).getUserCourseEnrolEndDate().equals("")) {
                long millisecsStartTime = 0, millisecsEndTime = 0;
                try {

                    millisecsStartTime = Long.parseLong(courses.get(position).getUserCourseEnrolStartDate());
                    millisecsEndTime = Long.parseLong(courses.get(position).getUserCourseEnrolEndDate());
                    if (millisecsEndTime > millisecsStartTime) {

                        String sessionDuration = ApplicationUtil.changeToHour(millisecsEndTime - millisecsStartTime);
                        sessionHolder.recommendedDurationText.setText(sessionDuration);

                    } else {
                        sessionHolder.recommendedDurationText.setText("");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                sessionHolder.recommendedDurationText.setText("");
            }


            // This branch makes the hall layout visible before filling it. The name gets a leading
            // space and goes to hallText, which refers to the halltextid view after the holder's
            // second lookup.
            if (courses.get(position).getHallName() != null && !courses.get(position).getHallName().equals("")) {
                sessionHolder.hallLayout.setVisibility(View.VISIBLE);

                String roomName = " " + courses.get(position).getHallName();
                sessionHolder.hallText.setText(roomName);
            } else {
                sessionHolder.hallLayout.setVisibility(View.GONE);
            }

            sessionHolder.eventDate.setText(startDate);
            sessionHolder.timeText.setText(startTime);

            // A null or empty category clears the text; otherwise the value is shown with a
            // leading space.
            if (courses.get(position).getCategory_name() != null && !courses.get(position).getCategory_name().equals("")) {
                String category = " " + courses.get(position).getCategory_name();
                sessionHolder.categoryText.setText(category);
            } else {

                sessionHolder.categoryText.setText("");
            }

            // The enrol test looks for "0" ignoring case, while the navigation test looks for "1".
            // A value such as "2", or null, therefore shows the subscribed label, yet a tap opens
            // the detail navigator.
            if (courses.get(position).getIsSubscribed() != null &&
                    courses.get(position).getIsSubscribed().
                            equalsIgnoreCase("0")) {
                sessionHolder.enrollButton.setVisibility(View.VISIBLE);
                sessionHolder.subscribedText.setVisibility(View.GONE);


                sessionHolder.enrollButton.
                        setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Uses the position captured at bind time, not the view id that
                                // the row tap reads.
                                enrollListener.onEnrollClick(courses.get(position));
                            }
                        });

            } else {
                sessionHolder.enrollButton.setVisibility(View.GONE);
                sessionHolder.subscribedText.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Each id equals its position, so an item's id changes when items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private BroadcastReceiver eventBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.course.screenload.conf")) {

            }
        }
    };

    /**
     * Stores the context, the list, the format screen, the button, the recycler view and the
     * extras. enrollListener is left for the caller to set.
     */
    public CourseListAdapter(Context context,
                             List<CourseListDTO> courses, AppLogger appLogger,
                             String selectedCourseId, SessionFormatCourse sessionFormat,
                             CustomAnimatedButton enrollButton, RecyclerView recyclerView, Bundle extras) throws Exception {

        this.context = context;
        this.courses = courses;
        this.sessionFormat = sessionFormat;

        this.enrollButton = enrollButton;
        this.recyclerView = recyclerView;
        this.extras = extras;

    }

    /**
     * Receives the row's course when its enrol button is tapped.
     */
    public interface EnrollListener {
        void onEnrollClick(CourseListDTO sessionDto);
    }

    /**
     * Serves both layouts. findViewById returns null for an id that the inflated layout lacks, so
     * such fields stay null, and each bind branch may touch only the views its own layout has.
     */
    public class SessionViewHolder extends RecyclerView.ViewHolder {


        public CustomAnimatedTextView categoryText;
        public CustomAnimatedTextView hallText;
        public CustomAnimatedButton enrollButton;
        public CustomAnimatedTextView courseHeading;
        public LinearLayout mainCourseList;
        public TextView subscribedText;
        public CustomAnimatedImageButton arrowNext;
        public RadioButton radioButton;
        public CustomAnimatedRelativeLayout mainRelativeLayout;
        public CustomAnimatedTextView availableSpeakerText;
        public CustomAnimatedTextView speakerHeading;
        public CustomAnimatedTextView eventDate;
        public CustomAnimatedTextView timeText;
        public CustomAnimatedTextView durationText;
        public CustomAnimatedTextView recommendedDurationText;
        public CustomAnimatedLinearLayout categoryLayout;
        public CustomAnimatedLinearLayout hallLayout;

        public CustomAnimatedTextView hallNameText;
        public LinearLayoutManager layoutManager;
        public CustomAnimatedTextView fillerEventName;
        public CustomAnimatedTextView fillerTimeText;


        public SessionViewHolder(View itemView, int viewType) {
            super(itemView);

            categoryText = (CustomAnimatedTextView) itemView.findViewById(R.id.categorytext);
            hallText = (CustomAnimatedTextView) itemView.findViewById(R.id.halltext);
            enrollButton = (CustomAnimatedButton) itemView.findViewById(R.id.eventEnrollBtn);
            courseHeading = (CustomAnimatedTextView) itemView.findViewById(R.id.courseheading);
            /*null check for enroll button and course heading to avoid a NullPointerException*/
            if (enrollButton != null && courseHeading != null) {
                /*updating the colors of course heading to the global theme color*/
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    // APPLICATION_COLOR_THEME must be a string that Color.parseColor accepts, such
                    // as "#RRGGBB". Any other non-empty value throws IllegalArgumentException
                    // while the holder is being created. An empty value falls back to the green
                    // colour resource.
                    courseHeading.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    courseHeading.setTextColor(androidx.core.content.ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
                }

            }
            mainCourseList = (LinearLayout) itemView.findViewById(R.id.maincourseList);
            subscribedText = (TextView) itemView.findViewById(R.id.subscribed);
            arrowNext = (CustomAnimatedImageButton) itemView.findViewById(R.id.arrow_next);

            radioButton = (RadioButton) itemView.findViewById(R.id.radiobutton);
            mainRelativeLayout = (CustomAnimatedRelativeLayout) itemView.findViewById(R.id.mainrelativepager);
            availableSpeakerText = (CustomAnimatedTextView) itemView.findViewById(R.id.available_speaker_txt);
            speakerHeading = (CustomAnimatedTextView) itemView.findViewById(R.id.speakerhead);
            eventDate = (CustomAnimatedTextView) itemView.findViewById(R.id.event_date);
            timeText = (CustomAnimatedTextView) itemView.findViewById(R.id.timeText);
            durationText = (CustomAnimatedTextView) itemView.findViewById(R.id.durationtext);
            recommendedDurationText = (CustomAnimatedTextView) itemView.findViewById(R.id.recomendedduration_txt);
            categoryLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.categoryLayout);
            hallLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.hallLayout);
            // This second assignment replaces the halltext lookup above, so hallText refers to the
            // halltextid view from here on.
            hallText = (CustomAnimatedTextView) itemView.findViewById(R.id.halltextid);

            hallNameText = (CustomAnimatedTextView) itemView.findViewById(R.id.hallNameTxt);
            layoutManager = new LinearLayoutManager(null);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            // fillerEventName and fillerTimeText are set only here, so they stay null in full
            // rows. fillerTimeText uses the same id as timeText, so in a filler row both fields
            // refer to one view.
            if (viewType == VIEW_FILLER) {
                fillerEventName = (CustomAnimatedTextView) itemView.findViewById(R.id.filler_event_name);
                fillerTimeText = (CustomAnimatedTextView) itemView.findViewById(R.id.timeText);
                recommendedDurationText = (CustomAnimatedTextView) itemView.findViewById(R.id.recomendedduration_txt);
                hallNameText = (CustomAnimatedTextView) itemView.findViewById(R.id.hallNameTxt);
                hallLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.hallLayout);
                hallText = (CustomAnimatedTextView) itemView.findViewById(R.id.halltextid);
                eventDate = (CustomAnimatedTextView) itemView.findViewById(R.id.event_date);
            }
        }
    }
}
