/*
 * Adapts a list of courses to a RecyclerView, choosing for each item between a detailed row layout
 * and a simpler one, then filling it from a build setting and the course's type, enrollment and
 * live-class data. getItemViewType picks the layout and, as a side effect, sets three adapter-wide
 * flags that the ViewHolder constructor copies; this relies on RecyclerView asking for an item's
 * type just before it creates that item's holder. onBindViewHolder sets texts and visibility and
 * wires click listeners that pack course fields into a Bundle and open other screens through
 * ApplicationUtil. It also starts a worker thread whose course-type result comes back through a
 * Handler, and starts a countdown for the nearest live class. The handler, live-class age text and
 * completion value are fields overwritten by each bind, so they hold the latest bound row's
 * values.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.ObservableArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.LiveClassBean;
import app.log.AppLogger;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.ui.TalbevelInviteStudentRepresentative;
import com.talbevel.app.ui.TalbevelMyRecordingListFragment;
import com.talbevel.app.ui.TalbevelThankyouCourseSearchPayment;
import com.talbevel.app.ui.TalbevelTopicListActivity;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.List;

/**
 * Row state that differs per item lives in ViewHolder, while the fields below are shared by every
 * row: the three type flags only pass a decision from getItemViewType to the next holder
 * constructor, and the handler, age text and completion fields keep whatever the most recent bind
 * wrote.
 */
public class CourseListAdapter3 extends
        RecyclerView.Adapter<CourseListAdapter3.ViewHolder> {

    /**
     * Written during a detailed-row bind from slot 1 of that course's data array, so it holds the
     * latest bound row's value. The topic click does not read it and calls topicCompletionAt for
     * the clicked row instead.
     */
    private int topicCompletion ;
    /**
     * Kept from the constructor.
     */
    RecyclerView recyclerView;
    /**
     * Set by getItemViewType and copied by the ViewHolder constructor into isProfessionalCourse;
     * true only when the course's main type equals "professional", ignoring case.
     */
    boolean isProfessional=false;
    /**
     * True only for a professional course whose course type is "0"; reset to false on every other
     * path of getItemViewType.
     */
    boolean isSelfPaced=false;
    /**
     * True for every non-professional course, including a paid one that still gets the detailed
     * layout; the detailed-layout constructor uses it to pick which detail sections to show.
     */
    boolean isFreeCourse=false;
    /**
     * The same list object given to the constructor, not a copy, so changes made by the caller
     * show up on the next bind; positions passed to the adapter index straight into it.
     */
    private List<CourseListDTO> courses;
    /**
     * Compared, ignoring case, in the topic click: "courseLink" disables the click, while
     * "topicLink", "notesLink" and "blockLink" open the topic list through the navigation helper.
     */
    public String linkType;
    /**
     * Used to inflate rows, load drawables, colors and strings, send the local broadcast and build
     * the nested list's layout manager, and cast to AppCompatActivity by the pay and live-class
     * clicks.
     */
    Context context;
    private float maxProgress = 100f;
    private int selectedPosition = -1;
    /**
     * Counts getItemCount calls over the adapter's life; it only feeds the log line in that
     * method.
     */
    int itemCountCalls=0;
    /**
     * Replaced on every bind, so it refers to the handler of the most recently bound row. The
     * worker thread uses its own captured copy rather than this field.
     */
    Handler uiHandler;
    /**
     * Set while binding a row that has a closest live class, and read later by the live-class
     * button's click when formatting the finished message, so the text comes from the latest such
     * bind.
     */
    String accessAgoTime;

    /**
     * Checked for null before every use, so log calls are skipped when it is not set.
     */
    private AppLogger logger;
    /**
     * Makes the showcase broadcast go out on the first bind only, once per adapter instance.
     */
    boolean showcaseShown=false;

    /**
     * Keeps references to the view and list and does nothing else; nothing here listens to the
     * observable list, so the adapter shows changes only after it is notified.
     */
    public CourseListAdapter3 (RecyclerView rv , ObservableArrayList<CourseListDTO> courses) {
        super();
        this.recyclerView=rv;
        this.courses = courses;

    }

    /**
     * Inner, not static, so listeners can reach the adapter's list, link type and context through
     * outerAdapter(). It holds views from either row layout, and many fields stay unused for the
     * layout that lacks them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Text views shared by both layouts; courseName, startDateText and endDateText are first
         * looked up with the simple row's ids and then replaced with the detailed row's ids when
         * viewType is the detailed layout.
         */
        CustomAnimatedTextView teacherName, courseTypeName,courseFeeText,programNameText,institutionNameText,durationText,availableDurText,sessionDateText,categoryNameText,
                sessionDurationText, courseName, startDateText, endDateText,teacherHeading,eventNameText,timeoutText,accessText,progressText,programNameLabel;
        CustomAnimatedImageViewLayout teacherImage,eventIcon;
        ImageView courseTypeImage;
        /**
         * Stored so onBindViewHolder can branch on the layout without calling getItemViewType
         * again, and sent in the showcase broadcast.
         */
        int viewType;

        /**
         * Snapshot of the adapter flags taken when the holder is created; the detailed-layout
         * constructor and the bind read these copies, so later changes to the adapter flags do not
         * affect this row.
         */
        boolean isProfessionalCourse = false;
        boolean isSelfPacedCourse = false;
        boolean isFreeCourseView = false;

        /**
         * Looks up views, then for the detailed layout sets up the nested assignment list and the
         * scrollable description, wires the invite and topic clicks, and sets section visibility
         * from the copied flags. The simple layout only gets the invite-student click here.
         */
        public ViewHolder(View v, int viewType) {
            super(v);

            // Copied before anything else so the visibility rules further down see the values
            // getItemViewType set for this item.
            isFreeCourseView = isFreeCourse;
            isProfessionalCourse = isProfessional;
            isSelfPacedCourse = isSelfPaced;
            this.viewType=viewType;

            teacherName = (CustomAnimatedTextView) v.findViewById(R.id.courseteacher);
            teacherImage= (CustomAnimatedImageViewLayout) v.findViewById(R.id.courseteacher_image);
            teacherHeading= (CustomAnimatedTextView) v.findViewById(R.id.courseteacher_hadding);
            courseTypeName = (CustomAnimatedTextView) v.findViewById(R.id.courseTypeName);
            courseTypeImage = (ImageView) v.findViewById(R.id.coursetypeimage);
            courseFeeLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.course_fee_layout);
            courseFeeText=(CustomAnimatedTextView)v.findViewById(R.id.courseFeeNameTxt);

            programNameLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.programeNameLayout);
            // Both this label field and programNameText use the same id, so they refer to the same
            // view.
            programNameLabel=(CustomAnimatedTextView)v.findViewById(R.id.programNameTxt);
            programNameText=(CustomAnimatedTextView)v.findViewById(R.id.programNameTxt);
            institutionNameText=(CustomAnimatedTextView)v.findViewById(R.id.institutionNameTxt);
            institutionLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.course_institution_name);

            durationLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.recomendedduration_lay);
            durationText=(CustomAnimatedTextView)v.findViewById(R.id.recomendedduration_txt);
            availableDurLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.available_during_lay);
            availableDurText=(CustomAnimatedTextView)v.findViewById(R.id.available_dur_txt);

            sessionDateLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.available_sessiondate_lay);
            sessionDateText=(CustomAnimatedTextView)v.findViewById(R.id.available_sessiondate_txt);
            sessionDurationLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.available_sessionduration_lay);
            sessionDurationText=(CustomAnimatedTextView)v.findViewById(R.id.available_sessionduration_txt);

            teachersLayout=(CustomAnimatedLinearLayout) v.findViewById(R.id.teachers);

            categoryLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.course_cat_layout);
            categoryNameText=(CustomAnimatedTextView)v.findViewById(R.id.courseCategoryNameTxt);

            programLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.course_program_name);
            institutionLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.course_institution_name);

            courseTypeName = (CustomAnimatedTextView) v.findViewById(R.id.courseTypeName);
            courseTypeImage = (ImageView) v.findViewById(R.id.coursetypeimage);
            courseFeeLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.course_fee_layout);
            courseFeeText=(CustomAnimatedTextView)v.findViewById(R.id.courseFeeNameTxt);
            teachersLayout=(CustomAnimatedLinearLayout) v.findViewById(R.id.teachers);
            institutionLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.course_institution_name);


            // Ids from the simple row layout; in the detailed layout the name and date fields are
            // reassigned further down.
            courseName = (CustomAnimatedTextView) v.findViewById(R.id.free_course_name);
            startDateText = (CustomAnimatedTextView) v.findViewById(R.id.free_course_start_date);
            endDateText = (CustomAnimatedTextView) v.findViewById(R.id.free_course_end_date);
            payNowButton = (CustomAnimatedButton) v.findViewById(R.id.free_course_pay_now_btn);
            inviteStudentButton = (CustomAnimatedButton) v.findViewById(R.id.free_course_invite_student_btn);
            programNameText=(CustomAnimatedTextView)v.findViewById(R.id.programNameTxt);

            institutionNameText=(CustomAnimatedTextView)v.findViewById(R.id.institutionNameTxt);
            startDateLayout =(LinearLayout) v.findViewById(R.id.startdatelayout);
            // Uses the same id as payNowButton, so both fields name one button: payButton is used
            // by the detailed bind and payNowButton by the simple bind.
            payButton = (CustomAnimatedButton) v.findViewById(R.id.free_course_pay_now_btn);

            timeoutText = (CustomAnimatedTextView) v.findViewById(R.id.timeoutTimer);
            mliveButton=(CustomAnimatedImageButton) v.findViewById(R.id.btn_mlive);

            // Detailed layout only: looks up the extra controls, sets up the nested list and
            // description, wires both clicks and applies the section rules.
            if(viewType==PROFESSIONAL_LAYOUT) {
                courseName = (CustomAnimatedTextView) v.findViewById(R.id.courseheading);
                accessText = (CustomAnimatedTextView) v.findViewById(R.id.courseaccess);
                progressText = (CustomAnimatedTextView) v.findViewById(R.id.progressCount);
                courseListLayout = (LinearLayout) v.findViewById(R.id.maincourseList);
                messageListButton = (CustomAnimatedImageButton) v.findViewById(R.id.btnmessagelist);
                eventButton = (CustomAnimatedImageButton) v.findViewById(R.id.btnevent);
                forumButton = (CustomAnimatedImageButton) v.findViewById(R.id.btnforum);
                topicButton = (CustomAnimatedImageButton) v.findViewById(R.id.btntopic);
                chatButton = (CustomAnimatedImageButton) v.findViewById(R.id.btnchat);
                arrowNextButton = (CustomAnimatedImageButton) v.findViewById(R.id.arrow_next);
                radioButton = (RadioButton) v.findViewById(R.id.radiobutton);
                pieChart = ((PieChart) v.findViewById(R.id.Pie));
                // The chart is made not clickable, so taps on it are not taken as its own clicks.
                pieChart.setClickable(false);
                mainPagerLayout = (CustomAnimatedRelativeLayout) v.findViewById(R.id.mainrelativepager);
                eventNameText = (CustomAnimatedTextView) v.findViewById(R.id.eventNameValue);
                eventIcon = (CustomAnimatedImageViewLayout) v.findViewById(R.id.eventIcon);
                assignmentRecycler = (RecyclerView) v.findViewById(R.id.recycler_for_assignmentlist);

                startDateText = (CustomAnimatedTextView) v.findViewById(R.id.paid_course_start_date);
                endDateText = (CustomAnimatedTextView) v.findViewById(R.id.paid_course_end_date);
                endDateLayout =(LinearLayout) v.findViewById(R.id.enddatelayout);

                certIcon=(CustomAlphaAnimatedImageViewLayout)v.findViewById(R.id.proc_certIcon);
                eventsLayout=(CustomAnimatedLinearLayout)v.findViewById(R.id.eventslayout);
                divider= (View) v.findViewById(R.id.viewline);
                // The nested list's size does not depend on its contents, so adapter changes do
                // not force a new layout pass of the list itself.
                assignmentRecycler.setHasFixedSize(true);

                // A horizontal manager built per holder from the adapter's context, which must
                // already be set when holders are created.
                layoutManager = new LinearLayoutManager(context);

                // Lets the nested list prefetch up to five items while the outer list scrolls
                // toward it.
                layoutManager.setInitialPrefetchItemCount(5);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                assignmentRecycler.setLayoutManager(layoutManager);
                // Every nested assignment list shares the one pool, so item views made for one row
                // can be reused by another row's list. The pool field's initializer runs during
                // adapter construction, so it is set before any holder exists.
                assignmentRecycler.setRecycledViewPool(viewPool);

                inviteButton = (CustomAnimatedImageButton) v.findViewById(R.id.btnInvite_student);
                descLayout= (CustomAnimatedLinearLayout) v.findViewById(R.id.courseDecLayout);
                descTitle = (TextView) v.findViewById(R.id.descTitle);
                descDetails = (TextView) v.findViewById(R.id.descDetails);

                // The scroll bar and ScrollingMovementMethod let long summaries scroll inside the
                // fixed-height text view; the touch listener set on bind keeps the outer list from
                // taking those drags.
                descDetails.setVerticalScrollBarEnabled(true);
                descDetails.setMovementMethod(new ScrollingMovementMethod());

                // Reads the row's current adapter position at click time and sends the course's
                // id, full name and short name to the invite-student screen, which replaces the
                // current screen.
                inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("courseServerId",outerAdapter().courses.get(getAdapterPosition()).getCourseId());
                        bundle.putString("courseName",outerAdapter().courses.get(getAdapterPosition()).getCourseFullName());
                        bundle.putString("courseShortName",outerAdapter().courses.get(getAdapterPosition()).getCourseShortName());
                        ApplicationUtil.openClassReplace(TalbevelInviteStudentRepresentative.newInstance(
                                TalbevelInviteStudentRepresentative.class.getName(), bundle));
                    }

                });

                // The detailed layout may not contain a topic button, so the listener is only
                // attached when the lookup found one.
                if(topicButton!=null){
                    topicButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            Bundle bundle;
                            // Taken at click time so the bundle describes the item now at this
                            // row, even after items moved.
                            int position = getAdapterPosition();
                            // A null link type counts as a normal course list; only "courseLink",
                            // ignoring case, makes the click do nothing.
                            if (outerAdapter().linkType == null || !outerAdapter().linkType.equalsIgnoreCase("courseLink")) {

                                    bundle = new Bundle();
                                    bundle.putString("courserIdString",  outerAdapter().courses.get(position).getCourseId());
                                    bundle.putString("courseName",outerAdapter().courses.get(position).getCourseFullName());
                                    // Sends the completion percentage parsed from the clicked
                                    // course's own data.
                                    bundle.putString("topicCompletion", "" + outerAdapter().topicCompletionAt(position));
                                    // Enrollment dates are passed through as the raw strings
                                    // stored on the course, not formatted.
                                    bundle.putString("startdate", outerAdapter().courses.get(position).getUserCourseEnrolStartDate());
                                    bundle.putString("enddate", outerAdapter().courses.get(position).getUserCourseEnrolEndDate());
                                    bundle.putString("fromActivty", "course");
                                    bundle.putString("refrenceLinkActivty", outerAdapter().linkType);
                                    // A null or empty teacher is sent as an empty string, so the
                                    // receiving screen always finds the key.
                                    if (outerAdapter().courses.get(position).getTeacher() != null && !outerAdapter().courses.get(position).getTeacher().equalsIgnoreCase(""))
                                        bundle.putString("teacherName", outerAdapter().courses.get(position).getTeacher());
                                    else {
                                        bundle.putString("teacherName", "");
                                    }
                                    // The key is added only when the course has data; the receiver
                                    // must handle its absence.
                                    if(outerAdapter().courses.get(position).getCourseData()!=null) {
                                        bundle.putStringArray("accessDate", outerAdapter().courses.get(position).getCourseData());
                                    }
                                    // Tags this list as the previous screen so the topic screen
                                    // can navigate back to it.
                                    bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                                    // Arrival through a topic, notes or block link opens the topic
                                    // list through a helper that also finishes the current screen
                                    // and marks the bundle with "topicLink"; otherwise the topic
                                    // list is opened as a new screen with this list's name and the
                                    // same bundle.
                                    if (outerAdapter().linkType != null && (outerAdapter().linkType.equalsIgnoreCase("topicLink")
                                            || outerAdapter().linkType.equalsIgnoreCase("notesLink")
                                            || outerAdapter().linkType.equalsIgnoreCase("blockLink"))) {
                                        bundle.putString("fromLinkActivity", "topicLink");
                                        ApplicationUtil.openTeacherStudentNavigationFragmentFinish(outerAdapter().context, "TalbevelTopicListActivity", bundle);
                                    } else {
                                        ApplicationUtil.openClassNotAdded(TalbevelTopicListActivity.newInstance(
                                                TalbevelTopicListActivity.class.getName(), bundle), "TalbevelCourseList", bundle);
                                    }
                            }
                        }
                    });
                }

                // Professional courses hide the dates, institution and program and show the
                // category. Self-paced ones show only the recommended duration, while
                // instructor-led ones show session date, availability and session duration
                // instead.
                if(isProfessionalCourse==true){
                    startDateLayout.setVisibility(View.GONE);
                    endDateLayout.setVisibility(View.GONE);
                    institutionLayout.setVisibility(View.GONE);
                    programLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.VISIBLE);
                    if(isSelfPacedCourse==true){
                        //recomended duration
                        durationLayout.setVisibility(View.VISIBLE);

                        startDateLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.GONE);
                        //session date
                        sessionDateLayout.setVisibility(View.GONE);
                        //available for
                        availableDurLayout.setVisibility(View.GONE);
                        //session duration
                        sessionDurationLayout.setVisibility(View.GONE);
                    }else {
                        //recomended duration
                        durationLayout.setVisibility(View.GONE);
                        //session date
                        sessionDateLayout.setVisibility(View.VISIBLE);
                        //available for
                        availableDurLayout.setVisibility(View.VISIBLE);
                        //session duration
                        sessionDurationLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    // In the detailed layout this flag is true only for a paid non-professional
                    // course, because getItemViewType sets it for every non-professional course
                    // but sends only paid ones here. Such rows show institution and program and
                    // hide category, session and duration sections, leaving the date rows as the
                    // layout has them.
                    if(isFreeCourseView==true){
                        institutionLayout.setVisibility(View.VISIBLE);
                        programLayout.setVisibility(View.VISIBLE);
                        categoryLayout.setVisibility(View.GONE);
                        //session date
                        sessionDateLayout.setVisibility(View.GONE);
                        //available for
                        availableDurLayout.setVisibility(View.GONE);
                        //session duration
                        sessionDurationLayout.setVisibility(View.GONE);
                        durationLayout.setVisibility(View.GONE);
                    }else{
                        // Reached for a detailed row whose flags are all false, which happens when
                        // the build setting is 0 and getItemViewType returned before touching the
                        // flags; dates, institution and program are shown.
                        startDateLayout.setVisibility(View.VISIBLE);
                        endDateLayout.setVisibility(View.VISIBLE);
                        institutionLayout.setVisibility(View.VISIBLE);
                        programLayout.setVisibility(View.VISIBLE);
                        categoryLayout.setVisibility(View.GONE);
                        //session date
                        sessionDateLayout.setVisibility(View.GONE);
                        //available for
                        availableDurLayout.setVisibility(View.GONE);
                        //session duration
                        sessionDurationLayout.setVisibility(View.GONE);
                        durationLayout.setVisibility(View.GONE);
                    }
                }
            }
            else {
                // The simple layout's invite button sends the same three keys as the detailed one
                // and likewise reads the position at click time.
                inviteStudentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("courseServerId",outerAdapter().courses.get(getAdapterPosition()).getCourseId());
                        bundle.putString("courseName",outerAdapter().courses.get(getAdapterPosition()).getCourseFullName());
                        bundle.putString("courseShortName",outerAdapter().courses.get(getAdapterPosition()).getCourseShortName());
                        ApplicationUtil.openClassReplace(TalbevelInviteStudentRepresentative.newInstance(
                                TalbevelInviteStudentRepresentative.class.getName(), bundle));
                    }

                });
            }

        }
        /**
         * Nested horizontal list of the course's events; it gets a new CourseAssignmentAdapter on
         * each bind that has events.
         */
        private RecyclerView assignmentRecycler;
        LinearLayoutManager layoutManager;

        private View divider;
        private CustomAnimatedButton payButton;
        private CustomAlphaAnimatedImageViewLayout certIcon;
        private LinearLayout startDateLayout, endDateLayout;
        private CustomAnimatedImageButton inviteButton;
        private TextView descTitle, descDetails;
        private CustomAnimatedLinearLayout descLayout, courseFeeLayout,programNameLayout,
                durationLayout,availableDurLayout,sessionDateLayout,sessionDurationLayout,
                categoryLayout,programLayout,institutionLayout;
        private LinearLayout courseListLayout,teachersLayout;
        private CustomAnimatedImageButton messageListButton, eventButton, forumButton,mliveButton;
        private CustomAnimatedImageButton topicButton, chatButton, arrowNextButton;
        private RadioButton radioButton;
        private CustomAnimatedRelativeLayout mainPagerLayout;
        /**
         * Gives the anonymous listeners an explicit path to the enclosing adapter's list, link
         * type and context.
         */
        final CourseListAdapter3 outerAdapter() {
            return CourseListAdapter3.this;
        }
        private PieChart pieChart;
        private CustomAnimatedButton payNowButton, inviteStudentButton;
        CustomAnimatedLinearLayout eventsLayout;

    }

    /**
     * Each call is counted and logged at error level before returning the list size; RecyclerView
     * calls this often, so the count grows quickly.
     */
    @Override
    public int getItemCount() {
        itemCountCalls++;
        Log.e("count",String.valueOf(itemCountCalls));
        return courses.size();

    }

    /**
     * The two view types; onCreateViewHolder treats any value other than PROFESSIONAL_LAYOUT as
     * the simple layout.
     */
    private static final int PROFESSIONAL_LAYOUT = 1;
    private static final int FREE_COURSE_LAYOUT = 2;
    @Override
    public int getItemViewType(int position) {

        if(ApplicationConstantBase.BUILD_CONFIG==0){
            return PROFESSIONAL_LAYOUT;
        }else{
            // The main type must be non-null here, or the call fails.
            if(courses.get(position).getCourseMainType().equalsIgnoreCase("professional")){
                isProfessional=true;
                isFreeCourse=false;
                // A null course type skips this check and falls through to instructor-led, the
                // same result as a non-"0" value.
                if(courses.get(position).getCourseType()!=null){
                    if(courses.get(position).getCourseType().equalsIgnoreCase("0")) {
                        isSelfPaced = true;
                        return PROFESSIONAL_LAYOUT;
                    }else{
                        isSelfPaced = false;
                        return PROFESSIONAL_LAYOUT;
                    }
                }
                isSelfPaced = false;
                return PROFESSIONAL_LAYOUT;
            }else{
                isSelfPaced = false;
                isFreeCourse=true;
                isProfessional=false;
                // Null or empty enrollment types both lead to the simple layout.
                if(courses.get(position).getEnrollmentType()!=null&&!courses.get(position).getEnrollmentType().isEmpty()) {
                    if (courses.get(position).getEnrollmentType().equals("paid")) {
                        return PROFESSIONAL_LAYOUT;
                    } else {
                        return FREE_COURSE_LAYOUT;
                    }
                }else{
                    return FREE_COURSE_LAYOUT;
                }
            }
        }
    }

    // Invoked by layout manager to replace the contents of the views
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Marks the holder as non-recyclable so it is never rebound to another item; that keeps
        // the flags copied in its constructor matched to the item it was created for.
        viewHolder.setIsRecyclable(false);
        // Runs on the first bind only; courses.get(0) is safe because a bind implies a non-empty
        // list.
        if(!showcaseShown) {
            showcaseShown = true;
            // Local broadcast with action "com.course.screen", carrying a showcase flag, the first
            // course's format type and the view type of the first holder bound.
            Intent intent = new Intent("com.course.screen");
            intent.setAction("com.course.screen");
            Bundle bundle=new Bundle();
            bundle.putBoolean("showcase", true);
            bundle.putString("course_formate_type",courses.get(0).getCourseFormatType());
            bundle.putInt("viewtype",viewHolder.viewType);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        // A new handler is made on every bind. It is created on the main thread, so its callback
        // runs there and may touch views. The worker thread below posts through a copy of this
        // handler taken at this bind, so its message reaches this row's handler.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Bundle bundle = message.getData();
                String courseType = bundle.getString("courseType");
                // Fills the type label with the name the worker thread looked up.
                viewHolder.courseTypeName.setText(courseType);
                return false;
            }

        });

        // Build setting 1 sets the fee text and type-specific fields before the layout-specific
        // code below. Example: currency "USD" and fee 50 give " USD 50".
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            viewHolder.courseFeeText.setText(" " + courses.get(position).getCourseCurrency() + " " + courses.get(position).getCourseFee());

            if (viewHolder.isProfessionalCourse == true) {
                // The icon is only ever made visible here, for a value of exactly 1.
                if (courses.get(position).getCertificate_provided() == 1) {
                    viewHolder.certIcon.setVisibility(View.VISIBLE);
                }

                //pay button
                if (courses.get(position).getIsPaid() == "no") {
                    viewHolder.payButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.payButton.setVisibility(View.GONE);
                }
                //coursetypeimage and coursetypename
                if (viewHolder.isSelfPacedCourse == true) {
                    viewHolder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selfpaced_small_icon));
                    viewHolder.courseTypeName.setText("Self Paced");
                    if(courses.get(position).getCourseCategoryName()!=null) {
                        viewHolder.categoryNameText.setText(": " + courses.get(position).getCourseCategoryName());
                    }else{
                        viewHolder.categoryNameText.setVisibility(View.GONE);
                    }
                    if (courses.get(position).getCourseDuration() > 0 && courses.get(position).getCourseDurationType() != null && !courses.get(position).getCourseDurationType().isEmpty()) {
                        viewHolder.durationText.setText(courses.get(position).getCourseDuration() + " " + courses.get(position).getCourseDurationType());
                    }
                } else {
                    viewHolder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.instructor_led_small_icon));
                    viewHolder.courseTypeName.setText("Instructor Led");
                }
                // The listener captures the bind-time position. With a connection it opens the
                // payment screen with the course id and name; without one it shows the settings
                // alert.
                viewHolder.payButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("From_login", "COURSE_LIST_PAYMENT");
                            String course_id = courses.get(position).getCourseId();
                            bundle.putString("COURSE_ID", course_id);
                            String course_name = courses.get(position).getCourseFullName();
                            bundle.putString("COURSE_NAME", course_name);
                            ApplicationUtil.openClass((TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle)), (AppCompatActivity) context);
                        } else {
                            String myString = context.getString(R.string.settings_dialog_msg);
                            ApplicationUtil.showAlertDialog(context, myString).show();
                        }
                    }

                });
            } else {
                // Non-professional rows hide the fee and show dates with the date-time format. A
                // present date that is not numeric makes parseLong throw out of onBindViewHolder,
                // since nothing here catches it.
                viewHolder.courseFeeText.setVisibility(View.GONE);
                if (courses.get(position).getUserCourseEnrolStartDate() != null) {
                    viewHolder.startDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                }
                if (courses.get(position).getUserCourseEnrolEndDate() != null) {
                    viewHolder.endDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                }
                viewHolder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.highlight_course_type));
                // Captured so a later bind that replaces uiHandler does not redirect this row's
                // result.
                final Handler rowHandler = uiHandler;
                // Looks up the type name off the main thread, because the entity is built and
                // queried there, and hands the result to the row's handler; a new thread starts on
                // every bind of such a row.
                Thread typeLookupThread = new Thread("Thread2")
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (logger != null) {
                                logger.logValue("Get course type","course type");
                            }
                            CoursesEntity coursesEntity = new CoursesEntity(context);
                            // The course's type code is mapped to a display name through the
                            // entity built from the adapter's context.
                            String courseType = coursesEntity.getCourseType(courses.get(position).getCourseType());
                            Bundle bundle = new Bundle();
                            bundle.putString("courseType",courseType);
                            Message msg = new Message();
                            msg.setData(bundle);
                            rowHandler.sendMessage(msg);
                        }  catch (Exception e) {

                            if (logger != null) {
                                logger.logException(e);
                            }

                        }
                    }
                };
                typeLookupThread.start();

            }
        }

        // Detailed rows: build setting 0 only hides the fee, type, program, institution and
        // category and shows the teacher heading; every other detailed-row field is set only in
        // the other branch.
        if (viewHolder.viewType == PROFESSIONAL_LAYOUT) {
            if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                viewHolder.courseFeeLayout.setVisibility(View.GONE);
                viewHolder.courseTypeImage.setVisibility(View.GONE);
                viewHolder.courseTypeName.setVisibility(View.GONE);
                viewHolder.programNameLayout.setVisibility(View.GONE);
                viewHolder.institutionLayout.setVisibility(View.GONE);
                viewHolder.teacherHeading.setVisibility(View.VISIBLE);
                viewHolder.categoryNameText.setVisibility(View.GONE);
            }else {
                // The description starts collapsed; the title's click toggles it.
                viewHolder.descDetails.setVisibility(View.GONE);

                //Timeout Timer for mlive event
                viewHolder.timeoutText.setVisibility(View.GONE);
                viewHolder.mliveButton.setVisibility(View.GONE);

                /* For viewing the my recording list*/
                viewHolder.mliveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (viewHolder.timeoutText.getText().equals(context.getResources().getString(R.string.viewRecordingTile))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                            bundle.putString("liveClassTopicServerId", null);
                            ApplicationUtil.openClass(TalbevelMyRecordingListFragment.newInstance("FROM_COURSE", bundle), ((AppCompatActivity) context));
                        } else if (!viewHolder.timeoutText.getText().equals(context.getResources().getString(R.string.live_class_expired))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                            bundle.putString("liveClassTopicServerId", null);
                            ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bundle), ((AppCompatActivity) context));
                        } else {
                            if (courses.get(position).getLiveClassesData().size() > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                                bundle.putString("liveClassTopicServerId", null);
                                ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bundle), ((AppCompatActivity) context));
                            } else {
                                String finishedMessage = context.getResources().getString(R.string.mLiveClassFinished);
                                // Formats with accessAgoTime, the field last written by a bind,
                                // into the string's placeholder.
                                finishedMessage=String.format(finishedMessage,accessAgoTime);
                                ApplicationUtil.showAlertDialog(context,finishedMessage).show();
                            }
                        }
                    }
                });

                /*Live Class Timer*/

                if (courses.get(position).getClosestBean() != null && ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                    // Start time and duration are strings parsed as numbers; a non-numeric value
                    // throws from the bind.
                    LiveClassBean liveClassBean = courses.get(position).getClosestBean();
                    // Seconds until the class starts, negative once it has begun. Example: start
                    // 10000 with now 9000 gives 1000.
                    long mtimeout = Long.parseLong(liveClassBean.getStartTime()) - ApplicationUtil.getCurrentUnixTime();

                    long mStrtTime = Long.parseLong(liveClassBean.getStartTime());
                    // duration is in minutes, times are in seconds
                    long mEndTIme = (Long.parseLong(liveClassBean.getDuration()) * 60) + mStrtTime;

                    // Both age texts are worked out before choosing a state; the start-based one
                    // is also stored in the field for the click handler.
                    accessAgoTime = ApplicationUtil.getAccessAgoTime(liveClassBean.getStartTime(),null);
                    // Age text for the end time, passed to every timer state.
                    String finishedTime = ApplicationUtil.getAccessAgoTime(String.valueOf(mEndTIme),null);

                    // Four states by time. Example with start 10000 and duration 30, so end 11800:
                    // now 9000 is upcoming (mode 0), now 11000 is running (mode 1), now 12000 is
                    // within 1800 s of the end (mode 2), now 14000 is over (mode 3). An exact zero
                    // timeout fails both the positive and negative tests and lands in mode 3.
                    if (mtimeout > 0) {
                        long totalSecond = ApplicationUtil.getCurrentUnixTime();
                        long secondsToStart = Long.parseLong(liveClassBean.getStartTime()) - totalSecond;
                        // Whole days until start. Example: 90000 seconds gives 1 and 50000 gives
                        // 0; both outcomes show the red timer in mode 0.
                        long mtimetime = secondsToStart / 86400;
                        /* Show timer when event will start */
                        if (mtimetime <= 0) {
                            viewHolder.timeoutText.setVisibility(View.VISIBLE);
                            viewHolder.mliveButton.setVisibility(View.VISIBLE);
                            viewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red));
                            // The timer object is not stored; it is given the seconds left, an
                            // interval of 100, the row's views, the bean, the state number and
                            // both age texts.
                            new MyCountDownTimer(mtimeout, 100, viewHolder.timeoutText, liveClassBean, viewHolder.mliveButton,0, finishedTime,accessAgoTime);
                        } else {

                            viewHolder.timeoutText.setVisibility(View.VISIBLE);
                            viewHolder.mliveButton.setVisibility(View.VISIBLE);
                            viewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red));
                            new MyCountDownTimer(mtimeout, 100, viewHolder.timeoutText, liveClassBean, viewHolder.mliveButton,0, finishedTime,accessAgoTime);

                        }
                    }
                    /* live class has started and is still running */
                    else if (mtimeout < 0 && (ApplicationUtil.getCurrentUnixTime() > Long.parseLong(liveClassBean.getStartTime())) && ((ApplicationUtil.getCurrentUnixTime()) < mEndTIme)) {
                        viewHolder.timeoutText.setVisibility(View.VISIBLE);
                        viewHolder.mliveButton.setVisibility(View.VISIBLE);
                        // Running class: no color is set here, so the text keeps its current
                        // color.
                        new MyCountDownTimer(mtimeout, 100, viewHolder.timeoutText,liveClassBean, viewHolder.mliveButton,1, finishedTime,accessAgoTime);
                    } else if (mtimeout < 0 && ApplicationUtil.getCurrentUnixTime() < mEndTIme + 1800) {
                        /* Show finish time for recording of live event */
                        viewHolder.timeoutText.setVisibility(View.VISIBLE);
                        viewHolder.mliveButton.setVisibility(View.VISIBLE);
                        new MyCountDownTimer(mtimeout, 100, viewHolder.timeoutText, liveClassBean, viewHolder.mliveButton,2, finishedTime,accessAgoTime);
                    } else {
                        viewHolder.timeoutText.setVisibility(View.VISIBLE);
                        viewHolder.mliveButton.setVisibility(View.VISIBLE);   //mlive event finished
                        // Finished state changes the button background and turns the text black,
                        // unlike the other states.
                        viewHolder.mliveButton.setBackgroundResource(R.drawable.live_run);
                        viewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        new MyCountDownTimer(mtimeout, 100, viewHolder.timeoutText, liveClassBean, viewHolder.mliveButton,3, finishedTime,accessAgoTime);
                    }
                }

                // A null event list is skipped here. The event title is read but not used.
                if (courses.get(position).getEventList() != null && !courses.get(position).getEventList().isEmpty() && courses.get(position).getEventList().size() > 0) {
                    String eventTitle = (String) courses.get(position).getEventList().get(0).get(2);
                }

                // Events go to a new nested adapter that also receives this row's position; the
                // event button and list are shown or hidden together.
                if (courses.get(position).getEventList() != null && courses.get(position).getEventList().size() > 0) {

                    viewHolder.assignmentRecycler.setAdapter(new CourseAssignmentAdapter(context, courses.get(position).getEventList(),position));
                    viewHolder.eventButton.setVisibility(View.VISIBLE);
                    viewHolder.assignmentRecycler.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.assignmentRecycler.setVisibility(View.GONE);
                    viewHolder.eventButton.setVisibility(View.GONE);
                }

                // INVISIBLE rather than GONE keeps the invite button's space in the row.
                if (courses.get(position).getRepresentativeStatus() > 0) {
                    viewHolder.inviteButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.inviteButton.setVisibility(View.INVISIBLE);
                }

                // The HTML summary is rendered in legacy mode into both the title and the
                // collapsed details; an empty or null summary hides the whole description block.
                if (courses.get(position).getCourseSummary() != null && !courses.get(position).getCourseSummary().equals("")) {
                    viewHolder.descDetails.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    viewHolder.descTitle.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    viewHolder.descLayout.setVisibility(View.GONE);
                }
                // Only an array of exactly two entries is read: slot 0 is taken as a banner name
                // and not used, slot 1 becomes the completion value, null giving 0. A non-numeric
                // slot is caught and printed, and the field keeps its old value.
                try {
                    String accessDate[];
                    accessDate = courses.get(position).getCourseData();
                    if (accessDate != null) {
                        if (accessDate.length == 2) {
                            //for banner image
                            String bannerImage = accessDate[0];
                            //for course completion progress
                            if (accessDate[1] != null) {
                                topicCompletion = Integer.parseInt(accessDate[1]);
                            } else {
                                topicCompletion = 0;
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The detailed layout's name view, looked up with the detailed id in the
                // constructor.
                viewHolder.courseName.setText(courses.get(position).getCourseFullName());
                // A present start date must be numeric. A missing one leaves the text unset.
                if (courses.get(position).getUserCourseEnrolStartDate() != null) {
                    viewHolder.startDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 3));
                }

                // The end date has no null check here, so it must be present and numeric;
                // parseLong throws on null or text.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    viewHolder.endDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 3));
                } else {
                    viewHolder.endDateText.setVisibility(View.GONE);
                    viewHolder.endDateLayout.setVisibility(View.GONE);
                }

                    // Passes the summary so collapsing can restore it as the title text.
                    viewHolder.descTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSlideAction(viewHolder.descDetails, viewHolder.descTitle, courses.get(position).getCourseSummary());
                        }
                    });

                    // Decides per touch whether the text overflows: 8 lines of 40 px need 320 px,
                    // which exceeds a 200 px view, so during a move the parent is told not to
                    // intercept and the drag scrolls the text. Returning false lets the movement
                    // method still handle the event.
                    viewHolder.descDetails.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            final TextView textView = (TextView)v;
                            final int lineCount = textView.getLineCount();
                            final int viewHeight = lineCount * textView.getLineHeight();
                            final int clientHeight = v.getHeight();
                            final boolean shouldScroll = viewHeight > clientHeight;
                            if (event.getAction() == MotionEvent.ACTION_MOVE && shouldScroll)
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            else
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    });

            }}else
        {
            // Simple rows: name, teacher with a "Not Assigned ." fallback, program and
            // institution, dates and the pay button.
            viewHolder.courseName.setText(courses.get(position).getCourseFullName());
            if (courses.get(position).getTeacher() != null && !courses.get(position).getTeacher().equals("")) {
                // A non-empty teacher value is passed through ApplicationUtil.getCourseTeacher
                // before display; both build settings then show the same heading and text.
                String teacherType = ApplicationUtil.getCourseTeacher(courses.get(position).getTeacher());

                if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                    viewHolder.teacherHeading.setVisibility(View.VISIBLE);
                    viewHolder.teacherHeading.setText("Teacher");
                    viewHolder.teacherName.setText( teacherType);

                } else {
                    viewHolder.teacherHeading.setVisibility(View.VISIBLE);
                    viewHolder.teacherHeading.setText("Teacher");
                    viewHolder.teacherName.setText( teacherType);
                }

            }else{

                if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                    viewHolder.teacherHeading.setVisibility(View.VISIBLE);
                    viewHolder.teacherHeading.setText("Teacher");
                    viewHolder.teacherName.setText( "Not Assigned .");

                } else {
                    viewHolder.teacherHeading.setVisibility(View.VISIBLE);
                    viewHolder.teacherHeading.setText("Teacher");
                    viewHolder.teacherName.setText( "Not Assigned .");
                }

            }

            // Program and institution lines are shown only when their values are non-empty and get
            // a leading space.
            try {
                if (courses.get(position).getProgram_name() != null && !courses.get(position).getProgram_name().equalsIgnoreCase("")) {
                    viewHolder.programLayout.setVisibility(View.VISIBLE);
                    viewHolder.programNameText.setText( " " + courses.get(position).getProgram_name());
                } else {
                    viewHolder.programLayout.setVisibility(View.GONE);
                }

                if(courses.get(position).getCourse_institution()!=null && !courses.get(position).getCourse_institution().equalsIgnoreCase("")){
                    viewHolder.institutionLayout.setVisibility(View.VISIBLE);
                    viewHolder.institutionNameText.setText( " " + courses.get(position).getCourse_institution());
                } else {
                    viewHolder.institutionLayout.setVisibility(View.GONE);
                }

                // Date parsing and the pay button setup share one try block. A missing date is
                // skipped; a present one that is not numeric makes the rest of this block,
                // including the pay listener, be skipped, and the error is only logged.
                if (courses.get(position).getUserCourseEnrolStartDate() != null) {
                viewHolder.startDateText.setText( " " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                }
                if (courses.get(position).getUserCourseEnrolEndDate() != null) {
                viewHolder.endDateText.setText( " " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                }
                // Same flow as the detailed pay button: position captured at bind, payment screen
                // with a connection, settings alert without one.
                viewHolder.payNowButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("From_login", "COURSE_LIST_PAYMENT");
                            String course_id = courses.get(position).getCourseId();
                            bundle.putString("COURSE_ID", course_id);
                            String course_name = courses.get(position).getCourseFullName();
                            bundle.putString("COURSE_NAME", course_name);
                            ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle), (AppCompatActivity) context);
                        } else {
                            String myString = context.getString(R.string.settings_dialog_msg);
                            ApplicationUtil.showAlertDialog(context, myString).show();
                        }
                    }

                });

            }catch(Exception e){
                // The error is printed and passed to the app's info logger; the row keeps whatever
                // was set before the failure.
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    // Completion percentage from a course's data, or 0 when it is missing or not a number
    private int topicCompletionAt(int position) {
        // Completion from the course's data array. Example: {"img", "75"} gives 75, {"img", "abc"}
        // gives 0, and a null array, a length other than two or a null second slot also give 0.
        String[] accessDate = courses.get(position).getCourseData();
        if (accessDate != null && accessDate.length == 2 && accessDate[1] != null) {
            try {
                return Integer.parseInt(accessDate[1]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    // Expands or collapses the course description
    private void toggleSlideAction(TextView details, TextView title, String summary) {
        // isShown also checks the parents' visibility. Collapsing starts the slide-up, points the
        // arrow down, puts the summary back as the title and hides the details; expanding shows
        // the details first so the slide-down has something to animate, then changes the title to
        // the description label with an up arrow.
        if (details.isShown()) {
            ApplicationUtil.slideUpDescription(context, details);
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            title.setText(HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY));
            details.setVisibility(View.GONE);
        } else {
            details.setVisibility(View.VISIBLE);
            ApplicationUtil.slideDownDescription(context, details);
            title.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        }
    }


    // Invoked by layout manager to create new views
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates the detailed row and any other value the simple row; attachToRoot
        // is false because RecyclerView attaches the view itself.
        if (viewType == PROFESSIONAL_LAYOUT) {
            View v = LayoutInflater.from (context).inflate(R.layout.main_course_list_row, parent, false);
            return new ViewHolder(v,viewType);
        }else {
            View v = LayoutInflater.from (context).inflate(R.layout.talbevel_free_course_list_row_layout,parent, false);
            return new ViewHolder(v,viewType);
        }

    }

    /**
     * Shared by all holders' nested lists; as a field initializer it is created during
     * construction, before any holder.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }


}
