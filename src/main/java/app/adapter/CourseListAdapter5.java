/*
 * Binds a list of CourseListDTO entries into RecyclerView rows. getItemViewType picks a full
 * course row (type 1) or a reduced free-course row (type 2) for each position, and
 * onCreateViewHolder inflates the matching layout. As a side effect, getItemViewType sets the
 * adapter-wide professional, self-paced and free flags, which the next CourseViewHolder copies
 * when it is built, so a holder's layout setup follows the last type query. onBindViewHolder fills
 * each row with live class state, progress, last access and events, and wires buttons that open
 * course screens through ApplicationUtil with Bundles keyed by course id and name. Several adapter
 * fields (progressPercent, accessAgoText, handler, the selected course) are rewritten on each bind
 * or click and read later by listeners, and in "courseLink" mode the rows act as a single-choice
 * list that the shared reference link button turns into a link string.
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

import androidx.core.text.HtmlCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.talbevel.app.ui.TalbevelCourseListActivity;
import com.talbevel.app.ui.TalbevelInviteStudentRepresentative;
import com.talbevel.app.ui.TalbevelMyRecordingListFragment;
import com.talbevel.app.ui.TalbevelThankyouCourseSearchPayment;
import com.talbevel.app.ui.TalbevelTopicListActivity;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelNewEventCalendar;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.LiveClassBean;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one checked radio button is tracked across every instance of this adapter; the
     * radio click listener unchecks it when another row is chosen and nulls it when its own row is
     * unchecked.
     */
    public static RadioButton selectedRadioButton;
    /**
     * Incremented and logged on every getItemCount call; nothing else in this class reads it.
     */
    public int itemCountCalls = 0;
    /**
     * Read by position everywhere; the constructor stores this reference as given, so changes made
     * elsewhere to the same list show up on the next getItemCount and bind.
     */
    public List<CourseListDTO> courses;
    public AppLogger listener;
    /**
     * These three flags are written by getItemViewType as a side effect and copied into each
     * CourseViewHolder by its constructor; they describe the last position whose type was asked
     * for, not any fixed row.
     */
    public boolean isProfessional = false;
    public boolean isSelfPaced = false;
    public boolean isFreeType = false;
    /**
     * Index of the course chosen with a radio button in courseLink mode, or -1 when none is
     * chosen.
     */
    public int selectedPosition = -1;
    public Context context;
    /**
     * A single button outside the list; every bind of a type 1 row sets its click listener again,
     * and that listener turns selectedCourseId and selectedCourseName into a reference link
     * string.
     */
    public CustomAnimatedButton referenceLinkButton;
    public String referenceLinkString;
    public String referenceLinkType;
    /**
     * Written by the radio click listener and read by the reference link button listener; both
     * stay null until a row is chosen.
     */
    public String selectedCourseName,selectedCourseId;
    public TalbevelCourseListActivity activity;
    /**
     * Set on the first bind so the showcase broadcast is sent only once per adapter instance.
     */
    public boolean showcaseShown = false;
    /**
     * One pool shared by the horizontal event lists of all type 1 rows, so their item views can be
     * reused from one row's list to another's.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    public RecyclerView recyclerView;
    /**
     * Replaced by a new Handler on every bind; the background course-type lookup posts to a local
     * copy taken at bind time rather than to this field.
     */
    public Handler handler;
    /**
     * Supplies the previous-fragment name, looked up by the previous_fragment string resource,
     * when the reference link flow pops back and when openTopicList runs in topic, notes or block
     * link mode.
     */
    public Bundle previousFragmentArgs;
    /**
     * Written during bind from the closest live class start of the most recently bound row that
     * has one, and read by the live button click for the finished-class alert.
     */
    public String accessAgoText;
    /**
     * Progress of the row most recently bound, parsed from the second entry of its course data; it
     * keeps its old value when a row's course data lacks exactly two entries or fails to parse.
     */
    public int progressPercent = 0;
    /**
     * Pie chart total; the background slice is totalPercent minus progressPercent, so a progress
     * of 35 gives slices of 65 and 35.
     */
    public float totalPercent = 100;

/**
 * Stores the arguments and creates the shared RecycledViewPool; no views are touched here, and
 * rows are built later by onCreateViewHolder and onBindViewHolder.
 */
public CourseListAdapter5(Context context, List<CourseListDTO> courses, AppLogger listener, String referenceLinkType,
                               TalbevelCourseListActivity activity, CustomAnimatedButton referenceLinkButton, RecyclerView recyclerView,
                               Bundle previousFragmentArgs) throws Exception {
        this.context = context;
        this.listener = listener;
        this.courses = courses;
        this.referenceLinkType = referenceLinkType;
        this.activity = activity;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        this.referenceLinkButton = referenceLinkButton;
        this.recyclerView = recyclerView;
        this.previousFragmentArgs = previousFragmentArgs;
        }


    /**
     * Holds view references for both row layouts, found by id, and sets up listeners and layout
     * visibility once at creation, using the type flags copied from the adapter at that moment.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Copies of the adapter flags taken in the constructor; they stay fixed for the life of the
     * holder even when later getItemViewType calls change the adapter fields.
     */
    public boolean isProfessionalView = false;
    public boolean isSelfPacedView = false;
    public boolean isFreeView = false;
    /**
     * 1 for the full course row, any other value for the free course row; onBindViewHolder
     * branches on it.
     */
    public int viewType;
    public CustomAnimatedTextView teacherNameText;
    public CustomAnimatedImageViewLayout teacherImageLayout;
    public CustomAnimatedTextView teacherHeadingText;
    public CustomAnimatedTextView courseTypeNameText;
    public ImageView courseTypeImage;
    public CustomAnimatedLinearLayout courseFeeLayout;
    public CustomAnimatedTextView courseFeeText;
    public CustomAnimatedLinearLayout programNameLayout;
    public CustomAnimatedTextView programNameLabel;
    public CustomAnimatedTextView programNameText;
    public CustomAnimatedTextView institutionNameText;
    public CustomAnimatedLinearLayout courseInstitutionLayout;
    public CustomAnimatedLinearLayout recommendedDurationLayout;
    public CustomAnimatedTextView recommendedDurationText;
    public CustomAnimatedLinearLayout availableDurationLayout;
    public CustomAnimatedTextView availableDurationText;
    public CustomAnimatedLinearLayout sessionDateLayout;
    public CustomAnimatedTextView sessionDateText;
    public CustomAnimatedLinearLayout sessionDurationLayout;
    public CustomAnimatedTextView sessionDurationText;
    public LinearLayout teachersLayout;
    public CustomAnimatedLinearLayout courseCategoryLayout;
    public CustomAnimatedTextView courseCategoryNameText;
    public CustomAnimatedLinearLayout courseProgramLayout;
    public CustomAnimatedTextView freeCourseNameText;
    public CustomAnimatedTextView startDateText;
    public CustomAnimatedTextView endDateText;
    public CustomAnimatedButton payNowButton;
    public CustomAnimatedButton inviteButton;
    public LinearLayout startDateLayout;
    public CustomAnimatedButton freePayNowButton;
    public CustomAnimatedTextView timeoutText;
    public CustomAnimatedImageButton liveButton;
    public CustomAnimatedTextView accessText;
    public CustomAnimatedTextView progressText;
    public LinearLayout mainCourseLayout;
    public CustomAnimatedImageButton messageButton;
    public CustomAnimatedImageButton eventButton;
    public CustomAnimatedImageButton forumButton;
    public CustomAnimatedImageButton topicButton;
    public CustomAnimatedImageButton chatButton;
    public CustomAnimatedImageButton arrowNextButton;
    public RadioButton radioButton;
    public PieChart pieChart;
    public CustomAnimatedRelativeLayout mainRelativeLayout;
    public CustomAnimatedTextView eventNameText;
    public CustomAnimatedImageViewLayout eventIconLayout;
    public RecyclerView eventsRecycler;
    public LinearLayout endDateLayout;
    public CustomAlphaAnimatedImageViewLayout certificateIcon;
    public CustomAnimatedLinearLayout eventsLayout;
    public View viewLine;
    public LinearLayoutManager layoutManager;
    public CustomAnimatedImageButton inviteStudentButton;
    public CustomAnimatedLinearLayout courseDescLayout;
    public TextView descTitleText;
    public TextView descDetailsText;
    /**
     * Progress copied from the adapter when the row is bound, so the topic button passes this
     * row's value rather than that of whichever row bound last.
     */
    public int rowProgressPercent = 0;

        /**
         * Must run right after the adapter's getItemViewType for the same position, because the
         * three flags below are read from the adapter fields that call sets.
         */
        public CourseViewHolder(View view, int viewTypeInt){
        super(view);
        isFreeView=isFreeType;
        isProfessionalView=isProfessional;
        isSelfPacedView=isSelfPaced;
        viewType = viewTypeInt;

            // These ids are looked up in both layouts; findViewById returns null for an id the
            // inflated layout does not have, so later code may only touch views that exist for the
            // holder's view type.
            teacherNameText = view.findViewById(R.id.courseteacher);
            teacherImageLayout = view.findViewById(R.id.courseteacher_image);
            teacherHeadingText = view.findViewById(R.id.courseteacher_hadding);
            courseTypeNameText = view.findViewById(R.id.courseTypeName);
            courseTypeImage = view.findViewById(R.id.coursetypeimage);
            courseFeeLayout = view.findViewById(R.id.course_fee_layout);
            courseFeeText = view.findViewById(R.id.courseFeeNameTxt);
            programNameLayout = view.findViewById(R.id.programeNameLayout);
            programNameLabel = view.findViewById(R.id.programNameTxt);
            programNameText = view.findViewById(R.id.programNameTxt);
            institutionNameText = view.findViewById(R.id.institutionNameTxt);
            courseInstitutionLayout = view.findViewById(R.id.course_institution_name);
            recommendedDurationLayout = view.findViewById(R.id.recomendedduration_lay);
            recommendedDurationText = view.findViewById(R.id.recomendedduration_txt);
            availableDurationLayout = view.findViewById(R.id.available_during_lay);
            availableDurationText = view.findViewById(R.id.available_dur_txt);
            sessionDateLayout = view.findViewById(R.id.available_sessiondate_lay);
            sessionDateText = view.findViewById(R.id.available_sessiondate_txt);
            sessionDurationLayout = view.findViewById(R.id.available_sessionduration_lay);
            sessionDurationText = view.findViewById(R.id.available_sessionduration_txt);
            teachersLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.teachers);
            courseCategoryLayout = view.findViewById(R.id.course_cat_layout);
            courseCategoryNameText = view.findViewById(R.id.courseCategoryNameTxt);
            courseProgramLayout = view.findViewById(R.id.course_program_name);
            courseInstitutionLayout = view.findViewById(R.id.course_institution_name);
            courseTypeNameText = view.findViewById(R.id.courseTypeName);
            courseTypeImage = view.findViewById(R.id.coursetypeimage);
            courseFeeLayout = view.findViewById(R.id.course_fee_layout);
            courseFeeText = view.findViewById(R.id.courseFeeNameTxt);
            teachersLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.teachers);
            courseInstitutionLayout = view.findViewById(R.id.course_institution_name);
            freeCourseNameText = view.findViewById(R.id.free_course_name);
            startDateText = view.findViewById(R.id.free_course_start_date);
            endDateText = view.findViewById(R.id.free_course_end_date);
            payNowButton = view.findViewById(R.id.free_course_pay_now_btn);
            inviteButton = view.findViewById(R.id.free_course_invite_student_btn);
            programNameText = view.findViewById(R.id.programNameTxt);
            institutionNameText = view.findViewById(R.id.institutionNameTxt);

            // payNowButton and freePayNowButton are found by the same id, so they refer to the
            // same view.
            startDateLayout = view.findViewById(R.id.startdatelayout);
            freePayNowButton = view.findViewById(R.id.free_course_pay_now_btn);
            timeoutText = view.findViewById(R.id.timeoutTimer);
            liveButton = view.findViewById(R.id.btn_mlive);


            // Type 1 rows re-point the name and date fields at the paid layout's ids and set up
            // the extra buttons, chart and event list that only this layout has.
            if (viewTypeInt == 1) {
                freeCourseNameText = view.findViewById(R.id.courseheading);
                accessText = view.findViewById(R.id.courseaccess);
                progressText = view.findViewById(R.id.progressCount);
                mainCourseLayout = view.findViewById(R.id.maincourseList);
                messageButton = view.findViewById(R.id.btnmessagelist);
                eventButton = view.findViewById(R.id.btnevent);
                forumButton = view.findViewById(R.id.btnforum);
                topicButton = view.findViewById(R.id.btntopic);
                chatButton = view.findViewById(R.id.btnchat);
                arrowNextButton = view.findViewById(R.id.arrow_next);
                radioButton = view.findViewById(R.id.radiobutton);
                pieChart = view.findViewById(R.id.Pie);
                // The pie chart only displays progress, and making it unclickable lets taps reach
                // the row.
                pieChart.setClickable(false);
                mainRelativeLayout = view.findViewById(R.id.mainrelativepager);
                eventNameText = view.findViewById(R.id.eventNameValue);
                eventIconLayout = view.findViewById(R.id.eventIcon);
                eventsRecycler = view.findViewById(R.id.recycler_for_assignmentlist);
                startDateText = view.findViewById(R.id.paid_course_start_date);
                endDateText = view.findViewById(R.id.paid_course_end_date);
                endDateLayout = view.findViewById(R.id.enddatelayout);
                certificateIcon = view.findViewById(R.id.proc_certIcon);
                eventsLayout = view.findViewById(R.id.eventslayout);
                viewLine = view.findViewById(R.id.viewline);
                // A fixed-size horizontal list with an initial prefetch of five items; it uses the
                // adapter-wide pool, so event item views are shared across rows.
                eventsRecycler.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setInitialPrefetchItemCount(5);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                eventsRecycler.setLayoutManager(layoutManager);
                eventsRecycler.setRecycledViewPool(recycledViewPool);
                inviteStudentButton = view.findViewById(R.id.btnInvite_student);
                courseDescLayout = view.findViewById(R.id.courseDecLayout);
                descTitleText = view.findViewById(R.id.descTitle);
                descDetailsText = view.findViewById(R.id.descDetails);
                // The details text scrolls inside itself; the touch listener set in
                // onBindViewHolder keeps the outer list from taking the drag.
                descDetailsText.setVerticalScrollBarEnabled(true);
                descDetailsText.setMovementMethod(new ScrollingMovementMethod());

                // The invite student button opens the invite screen for this holder's current
                // adapter position.
                inviteStudentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initInviteFreeClickListener(view);}});


                // onBindViewHolder makes the topic button visible only for collaborative courses;
                // the listener is set once here and looks up the row's course when clicked.
                if (topicButton != null) {
             topicButton.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View view) {

                     // Read at click time rather than captured at creation, so the index follows
                     // the holder's current place in the adapter.
                     int adapterPosition = CourseViewHolder.this.getAdapterPosition();

                     String refserence = referenceLinkType;
                     // In courseLink mode rows are picked with the radio button, so a topic tap
                     // does nothing.
                     if (refserence != null && refserence.equalsIgnoreCase("courseLink")) {

                     } else {
                         Bundle bundle = new Bundle();
                         // The same keys openTopicList uses, so the topic list receives the same
                         // Bundle layout from either entry point.
                         bundle.putString("courserIdString", courses.get(adapterPosition).getCourseId());
                         bundle.putString("courseName", courses.get(adapterPosition).getCourseFullName());
                         // This reads the progress this row had when it was bound.
                         bundle.putString("topicCompletion", (rowProgressPercent + ""));
                         bundle.putString("startdate", courses.get(adapterPosition).getUserCourseEnrolStartDate());
                         bundle.putString("enddate", courses.get(adapterPosition).getUserCourseEnrolEndDate());
                         bundle.putString("fromActivty", "course");
                         bundle.putString("refrenceLinkActivty", referenceLinkType);
                         // A null or empty teacher is sent as an empty string, so the teacherName
                         // key is always present.
                         if (courses.get(adapterPosition).getTeacher() != null && !courses.get(adapterPosition).getTeacher().equalsIgnoreCase("")) {
                             bundle.putString("teacherName", courses.get(adapterPosition).getTeacher());
                         } else {
                             bundle.putString("teacherName", "");
                         }
                         // accessDate is added only when the course data array exists; otherwise
                         // the key is absent from the Bundle.
                         if (courses.get(adapterPosition).getCourseData() != null) {
                             bundle.putStringArray("accessDate", courses.get(adapterPosition).getCourseData());
                         }
                         bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                         // For the topicLink, notesLink and blockLink reference types, the topic
                         // list opens through the teacher/student navigation path, and
                         // "fromLinkActivity" is set. Any other type opens it as a fragment with
                         // TalbevelCourseList as the previous screen.
                         if(referenceLinkType != null && (referenceLinkType.equalsIgnoreCase("topicLink") ||referenceLinkType.equalsIgnoreCase("notesLink")
                                 ||referenceLinkType.equalsIgnoreCase("blockLink"))){

                             bundle.putString("fromLinkActivity", "topicLink");
                             ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,"TalbevelTopicListActivity",bundle);

                         }else{

                             // The topic list fragment is built from its class name and the
                             // Bundle, and opened with this list's screen name passed as the
                             // screen it came from.
                             ApplicationUtil.openClassNotAdded(TalbevelTopicListActivity.newInstance(TalbevelTopicListActivity.class.getName(), bundle),"TalbevelCourseList",bundle);
                         }

                     }


                 }
             });
         }

                // Show the layouts that fit the kind of course
                if (isProfessionalView){
                        // Professional rows hide the dates, institution and program and show the
                        // category; self-paced ones then show only the recommended duration, and
                        // the others show session date, available duration and session duration.
                        startDateLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.GONE);
                    courseInstitutionLayout.setVisibility(View.GONE);
                    courseProgramLayout.setVisibility(View.GONE);
                    courseCategoryLayout.setVisibility(View.VISIBLE);
                    if (isSelfPacedView) {
                        recommendedDurationLayout.setVisibility(View.VISIBLE);
                        startDateLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.GONE);
                        sessionDateLayout.setVisibility(View.GONE);
                        availableDurationLayout.setVisibility(View.GONE);
                        sessionDurationLayout.setVisibility(View.GONE);

                        } else{
                        recommendedDurationLayout.setVisibility(View.GONE);
                        sessionDateLayout.setVisibility(View.VISIBLE);
                        availableDurationLayout.setVisibility(View.VISIBLE);
                        sessionDurationLayout.setVisibility(View.VISIBLE);
                        }
                }else{
                    // getItemViewType sets isFreeType for every non-professional course, so the
                    // else branch below runs only when neither flag was set, such as when
                    // BUILD_CONFIG is 0 and the flags keep their false defaults; that branch also
                    // shows both date layouts.
                    if (isFreeView) {
                        courseInstitutionLayout.setVisibility(View.VISIBLE);
                        courseProgramLayout.setVisibility(View.VISIBLE);
                        courseCategoryLayout.setVisibility(View.GONE);
                        sessionDateLayout.setVisibility(View.GONE);
                        availableDurationLayout.setVisibility(View.GONE);
                        sessionDurationLayout.setVisibility(View.GONE);
                        recommendedDurationLayout.setVisibility(View.GONE);
                    } else{
                        startDateLayout.setVisibility(View.VISIBLE);
                        endDateLayout.setVisibility(View.VISIBLE);
                        courseInstitutionLayout.setVisibility(View.VISIBLE);
                        courseProgramLayout.setVisibility(View.VISIBLE);
                        courseCategoryLayout.setVisibility(View.GONE);
                        sessionDateLayout.setVisibility(View.GONE);
                        availableDurationLayout.setVisibility(View.GONE);
                        sessionDurationLayout.setVisibility(View.GONE);
                        recommendedDurationLayout.setVisibility(View.GONE);
                        }
                }
        } else{
            // Type 2 rows get only the invite listener here; their other listeners are set on
            // bind.
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initInviteFreeClickListener(view);
                }
            });

        }
    }

    /**
     * Opens the invite screen for the holder's current adapter position, passing course id, full
     * name and short name; both the type 1 invite student button and the type 2 invite button use
     * it.
     */
    void initInviteFreeClickListener(View view){
        int adapterPosition = getAdapterPosition();
        Bundle bundle = new Bundle();
        bundle.putString("courseServerId", courses.get(adapterPosition).getCourseId());
        bundle.putString("courseName", courses.get(adapterPosition).getCourseFullName());
        bundle.putString("courseShortName", courses.get(adapterPosition).getCourseShortName());
        ApplicationUtil.openClassReplace(TalbevelInviteStudentRepresentative.newInstance(TalbevelInviteStudentRepresentative.class.getName(), bundle));
    }

    }

    /**
     * Opens the topic list for the row whose index is stored as itemView's id; onBindViewHolder
     * sets mainCourseLayout's id to the bound position, so only views given that id should be
     * passed here.
     */
    public void openTopicList(int progress,View itemView){
    try {
        String refserence = referenceLinkType;
        // courseLink mode selects courses instead of opening them, so it returns before any
        // lookup.
        if (refserence != null && refserence.equalsIgnoreCase("courseLink")) {
            return;
        }

        // The view id holds the list index; for example, a tap on the main layout of row 3 reads
        // id 3 and looks up courses.get(3).
        int adapterPosition = itemView.getId();
        String courseIdString = courses.get(adapterPosition).getCourseId();
        String courseNameString = courses.get(adapterPosition).getCourseFullName();


        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", courseIdString);
        bundle.putString("courseName", courseNameString);
        bundle.putString("topicCompletion", (progress + ""));
        bundle.putString("startdate", courses.get(adapterPosition).getUserCourseEnrolStartDate());
        bundle.putString("enddate", courses.get(adapterPosition).getUserCourseEnrolEndDate());
        bundle.putString("fromActivty", "course");
        bundle.putString("refrenceLinkActivty", referenceLinkType);
        if (courses.get(adapterPosition).getTeacher() != null && !courses.get(adapterPosition).getTeacher().equalsIgnoreCase("")) {
            bundle.putString("teacherName", courses.get(adapterPosition).getTeacher());
        } else {
            bundle.putString("teacherName", "");
        }
        if (courses.get(adapterPosition).getCourseData() != null) {
            bundle.putStringArray("accessDate", courses.get(adapterPosition).getCourseData());
        }

        // Link modes copy the previous-fragment name from previousFragmentArgs so that the topic
        // list can return to the screen that started the link flow; normal mode names this list as
        // the previous screen.
        if (referenceLinkType != null &&(referenceLinkType.equalsIgnoreCase("topicLink") ||
                referenceLinkType.equalsIgnoreCase("notesLink") ||referenceLinkType.equalsIgnoreCase("blockLink"))) {

            bundle.putString("fromLinkActivity", "topicLink");

            bundle.putString(context.getResources().getString(R.string.previous_fragment), previousFragmentArgs.getString(context.getResources().getString(R.string.previous_fragment)));
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelTopicListActivity", bundle);

        } else {
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseList");
            ApplicationUtil.openClassNotAdded(TalbevelTopicListActivity.newInstance(TalbevelTopicListActivity.class.getName(), bundle),"TalbevelCourseList",bundle);
        }
    } catch (Exception e) {

       // Any failure, such as no course at that index or null previousFragmentArgs in link mode,
       // is only logged, and no screen opens.
       ApplicationUtil.loggerInfo(e);
    }
    }

   @Override
   public int getItemCount(){
    // Counts and logs each call, then returns the list size; an empty list shows no rows.
    itemCountCalls++;
    Log.e("count", String.valueOf(itemCountCalls));

    return courses.size();
    }

    /**
     * Returns 1 for the full row and 2 for the free row, and as a side effect sets isProfessional,
     * isSelfPaced and isFreeType for the CourseViewHolder constructor to copy.
     */
    @Override
    public int getItemViewType(int position) {
        // With BUILD_CONFIG 0 every row uses the full layout, and the flags are left as they were.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
        return 1;
        } else {
        // getCourseMainType must not be null here, because equalsIgnoreCase is called on it.
        String courseType = courses.get(position).getCourseMainType();


        // Professional courses always use type 1; a course type of "0" marks them self-paced, and
        // any other or null value marks them instructor led.
        if (courseType.equalsIgnoreCase("professional")) {

        isProfessional = true;
        isFreeType = false;
        if (courses.get(position).getCourseType()!=null && courses.get(position).getCourseType().equalsIgnoreCase("0")) {

        isSelfPaced = true;

        return 1;
        } else {
        isSelfPaced = false;
        return 1;
        }
        } else {
        isSelfPaced = false;
        isFreeType = true;
        isProfessional = false;
        // Non-professional courses use the full row only when the enrollment type is exactly
        // "paid"; null, empty or any other value, for example "free" or "Paid", gives the free row
        // of type 2.
        String isPaid = courses.get(position).getEnrollmentType();
        if (isPaid != null && !isPaid.isEmpty() && isPaid.equals("paid")) {
        return 1;
        } else {
        return 2;
        }
        }
        }
        }


    /**
     * Fills one row. The BUILD_CONFIG 1 fee and course-type block runs first for both types; type
     * 1 rows then get live class state, events, description, progress and navigation buttons, and
     * type 2 rows get name, teacher, program, institution, dates and the pay listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

        // Marks the holder as not recyclable, so RecyclerView does not hand it to another position
        // through the recycle pool.
        courseViewHolder.setIsRecyclable(false);


            //showcase

                if (!showcaseShown) {
                // Sent once, on the first bind, with course 0's format type and the view type of
                // the holder bound at that moment; course 0 exists because a bind only happens for
                // a position inside the list.
                showcaseShown = true;
                Intent intent = new Intent("com.course.screen");
                intent.setAction("com.course.screen");
                Bundle showCase = new Bundle();
                showCase.putBoolean("showcase", true);
                showCase.putString("course_formate_type", courses.get(0).getCourseFormatType());
                showCase.putInt("viewtype", courseViewHolder.viewType);

                intent.putExtras(showCase);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }


                    // A new handler replaces the field on every bind. The worker thread below
                    // posts to the handler made for its own row. The handler is
                    // built on the binding (main) thread, so its callback runs on that thread's
                    // looper, where changing views is allowed.
                    handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {

                            // Runs on the looper of the thread that created the handler and writes
                            // the looked-up course type name into this row's type label; returning
                            // false lets the Handler's own handleMessage run as well.
                            String courseTypeString = msg.getData().getString("courseType");
                            courseViewHolder.courseTypeNameText.setText(courseTypeString);
                            return false;
                        }
                    });


                    // BUILD_CONFIG 1 shows the fee. Professional rows then set the certificate
                    // icon, pay button and course type, while the others format the enrol dates
                    // and look up the course type name on a background thread.
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        // Builds the fee text with a leading space; for example, currency "USD"
                        // and fee 50 give " USD 50".
                        StringBuilder courseFeeString = new StringBuilder(" ");
                        courseFeeString.append(courses.get(position).getCourseCurrency()).append(" ").append(courses.get(position).getCourseFee());
                        courseViewHolder.courseFeeText.setText(courseFeeString.toString());
                        if (courseViewHolder.isProfessionalView){
                        // The certificate icon is made visible only for a certificate_provided
                        // value of 1; other values leave it as the layout set it.
                        if (courses.get(position).getCertificate_provided() == 1){
                            courseViewHolder.certificateIcon.setVisibility(View.VISIBLE);
                            } //for certificate icon
                        // An isPaid value of "no" shows the pay now button; null or any other
                        // value hides it.
                        if ("no".equals(courses.get(position).getIsPaid())) {
                            courseViewHolder.freePayNowButton.setVisibility(View.VISIBLE);
                        } else{
                            courseViewHolder.freePayNowButton.setVisibility(View.GONE);
                        }
                        if (courseViewHolder.isSelfPacedView){
                            courseViewHolder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selfpaced_small_icon));
                            courseViewHolder.courseTypeNameText.setText("Self Paced");
                            if (courses.get(position).getCourseCategoryName() != null)
                            courseViewHolder.courseCategoryNameText.setText(": " + courses.get(position).getCourseCategoryName());
                            else {
                                courseViewHolder.courseCategoryNameText.setVisibility(View.GONE);
                            }
                            // Shown only when both parts are usable; for example, duration 6 with
                            // type "weeks" gives "6 weeks". Otherwise the recommended duration
                            // text keeps its layout value.
                            if(courses.get(position).getCourseDuration()>0 && courses.get(position).getCourseDurationType() != null && !courses.get(position).getCourseDurationType().isEmpty())
                                courseViewHolder.recommendedDurationText.setText(courses.get(position).getCourseDuration()+" "+courses.get(position).getCourseDurationType());
                            } else {
                            courseViewHolder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.instructor_led_small_icon));
                            courseViewHolder.courseTypeNameText.setText("Instructor Led");
                            }

                        // The listener captures this bind's position; with no connection it shows
                        // the settings alert instead of opening payment.
                        courseViewHolder.freePayNowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ApplicationUtil.checkInternetConn(context)) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("From_login", "COURSE_LIST_PAYMENT");
                                    bundle.putString("COURSE_ID", courses.get(position).getCourseId());
                                    bundle.putString("COURSE_NAME", courses.get(position).getCourseFullName());
                                    ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle), (AppCompatActivity) context);
                                } else {
                                    ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();
                                }

                            }
                        });
                        } else{
                        // Enrol dates here are epoch strings formatted with CONVERT_TO_DATE_TIME;
                        // a null date leaves its field unchanged, and a non-numeric one makes
                        // parseLong throw.
                        courseViewHolder.courseFeeText.setVisibility(View.GONE);
                        if (courses.get(position).getUserCourseEnrolStartDate() != null) {
                            courseViewHolder.startDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()),ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                        }
                        if (courses.get(position).getUserCourseEnrolEndDate() != null) {
                            courseViewHolder.endDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                        }
                        courseViewHolder.courseTypeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.highlight_course_type));
                            // Captured now because the handler field is replaced on the next bind,
                            // so the thread posts to the handler made for this row.
                            final Handler rowHandler = handler;
                            // The course type name is looked up through CoursesEntity on a new
                            // thread, keeping that work off the binding thread; any failure goes
                            // to the logger, and the label keeps its earlier text.
                            new Thread("Thread2"){
                            @Override
                            public void run(){
                                try{
                                    listener.logValue("Get course type","course type");
                                    CoursesEntity coursesEntity = new CoursesEntity(context);
                                    String courseType = coursesEntity.getCourseType(courses.get(position).getCourseType());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("courseType",courseType);
                                    Message msg = new Message();
                                    msg.setData(bundle);
                                    rowHandler.sendMessage(msg);

                               } catch (Exception e) {
                                   listener.logException(e);
                               }
                            }
                            }.start();

        }

                    }

        // Type 1 rows are filled from here; the closing else branch fills type 2 rows.
        if (courseViewHolder.viewType == 1) {

            // BUILD_CONFIG 0 hides fee, course type, program, institution and category, and shows
            // the teacher heading.
            if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                courseViewHolder.courseFeeLayout.setVisibility(View.GONE);
                courseViewHolder.courseTypeImage.setVisibility(View.GONE);
                courseViewHolder.courseTypeNameText.setVisibility(View.GONE);
                courseViewHolder.programNameLayout.setVisibility(View.GONE);
                courseViewHolder.courseInstitutionLayout.setVisibility(View.GONE);
                courseViewHolder.teacherHeadingText.setVisibility(View.VISIBLE);
                courseViewHolder.courseCategoryNameText.setVisibility(View.GONE);
                courseViewHolder.teacherHeadingText.setText(context.getString(R.string.teacher_text));
            }
            // Description details, timer and live button start hidden; the live class block below
            // shows the timer and button again when the course has a closest live class.
            courseViewHolder.descDetailsText.setVisibility(View.GONE);
            courseViewHolder.timeoutText.setVisibility(View.GONE);
            courseViewHolder.liveButton.setVisibility(View.GONE);

            // Picks the target from the timer text written at bind. The recording title opens the
            // recordings list, and any text other than the expired string opens the module search.
            // The expired string opens the module search only when the course has more than one
            // live class, and otherwise shows an alert.
            courseViewHolder.liveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (courseViewHolder.timeoutText.getText().equals(context.getResources().getString(R.string.viewRecordingTile))) {
                        final Bundle bundleCourse = new Bundle();
                        bundleCourse.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                        bundleCourse.putString("liveClassTopicServerId", null);
                        ApplicationUtil.openClass(TalbevelMyRecordingListFragment.newInstance("FROM_COURSE", bundleCourse), ((AppCompatActivity) context));
                    } else if (!courseViewHolder.timeoutText.getText().equals(context.getResources().getString(R.string.live_class_expired))) {

                        final Bundle bundleCourse = new Bundle();
                        bundleCourse.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                        bundleCourse.putString("liveClassTopicServerId", null);
                        ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bundleCourse), ((AppCompatActivity) context));
                    } else {
                        if (courses.get(position).getLiveClassesData().size() > 1) {

                            final Bundle bundleCourse = new Bundle();
                            bundleCourse.putString("liveClassCourseServerId", courses.get(position).getCourseId());
                            bundleCourse.putString("liveClassTopicServerId", null);
                            ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bundleCourse), ((AppCompatActivity) context));

                        } else {
                            // The alert is formatted with accessAgoText, the adapter-wide value
                            // written by the most recent bind of a row that had a live class.
                            ApplicationUtil.showAlertDialog(context, String.format(context.getResources().getString(R.string.mLiveClassFinished), accessAgoText)).show();
                        }
                    }
                }
            });

            // Live class state needs both a closest live class and the LIVE_CLASS_CONFIG switch;
            // times are Unix seconds, and the duration is in minutes.
            if (courses.get(position).getClosestBean() != null && ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                LiveClassBean liveClassBean = courses.get(position).getClosestBean();
                // Seconds until the start; the value goes negative once the class has begun.
                long timeModified = Long.parseLong(liveClassBean.startTime) - ApplicationUtil.getCurrentUnixTime();
                // The end time is the start plus the duration in minutes times 60; for example,
                // start 10000 with duration 45 ends at 12700.
                long endTime = Long.parseLong(liveClassBean.startTime) + Long.parseLong(liveClassBean.duration) * 60;
                accessAgoText = ApplicationUtil.getAccessAgoTime(liveClassBean.startTime, context);
                String endAgoText = ApplicationUtil.getAccessAgoTime(String.valueOf(endTime), context);
                boolean timerNeeded = false;
                // There are five cases. Under a day to go gives a countdown, and a day or more
                // gives a days message. Between start and end gives the started message, and up to
                // 30 minutes after the end gives the finished message. Anything later, or exactly
                // the start second where timeModified is 0, shows the recording title.
                if (timeModified > 0) {
                    long currentDate = ApplicationUtil.getCurrentUnixTime();
                    // Whole days left, rounded down; for example, 200000 seconds ahead gives 2,
                    // and 50000 seconds gives 0, which starts the countdown.
                    long days = (Long.parseLong(liveClassBean.startTime) - currentDate) / (86400);
                    if (days <= 0) {
                        courseViewHolder.timeoutText.setVisibility(View.VISIBLE);
                        courseViewHolder.liveButton.setVisibility(View.VISIBLE);
                        courseViewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red));
                        timerNeeded = true;
                    } else {
                        courseViewHolder.timeoutText.setVisibility(View.VISIBLE);
                        courseViewHolder.liveButton.setVisibility(View.VISIBLE);
                        courseViewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.red));

                        courseViewHolder.timeoutText.setText(String.format(context.getResources().getString(R.string.mliveStartInDays), String.valueOf(days)));
                    }
                } else if (timeModified < 0 && ApplicationUtil.getCurrentUnixTime() > Long.parseLong(liveClassBean.startTime) && ApplicationUtil.getCurrentUnixTime() < endTime) {
                    courseViewHolder.timeoutText.setVisibility(View.VISIBLE);
                    courseViewHolder.liveButton.setVisibility(View.VISIBLE);
                    courseViewHolder.timeoutText.setText(String.format(context.getResources().getString(R.string.mliveStarted), accessAgoText));
                    courseViewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.black));

                } else if (timeModified < 0 && ApplicationUtil.getCurrentUnixTime() < (endTime+(30*60))) {//after liveclass has finished
                    courseViewHolder.timeoutText.setVisibility(View.VISIBLE);
                    courseViewHolder.liveButton.setVisibility(View.VISIBLE);
                    courseViewHolder.timeoutText.setText(String.format(context.getResources().getString(R.string.mLivefinished), endAgoText));
                    courseViewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.black));

                } else {
                    courseViewHolder.timeoutText.setVisibility(View.VISIBLE);
                    courseViewHolder.liveButton.setVisibility(View.VISIBLE);
                    // Only this case changes the live button background; the button click then
                    // matches the recording title text and opens the recordings list.
                    courseViewHolder.liveButton.setBackgroundResource(R.drawable.live_run);
                    courseViewHolder.timeoutText.setTextColor(ContextCompat.getColor(context, R.color.black));
                    courseViewHolder.timeoutText.setText(context.getResources().getString(R.string.viewRecordingTile));
                }

                if (timerNeeded) {
                    // The template appends three two-digit fields to the start-in text; the timer
                    // gets timeModified seconds converted to milliseconds and a 1000 ms interval.
                    String timer = context.getResources().getString(R.string.mliveStartIn) + "%02d:%02d:%02d";
                    new AccessCountdownTimer(this, timeModified * 1000L, 1000L, courseViewHolder, timer, timeModified, liveClassBean).start();


                }

            }

            String eventString = "";

            if (courses.get(position).getEventList() != null && !courses.get(position).getEventList().isEmpty() && courses.get(position).getEventList().size() > 0) {
                eventString = (String) ((ArrayList) courses.get(position).getEventList().get(0)).get(2);
            }

            // Each row gets its own event adapter, with the row position passed in; the event
            // button and list are shown only when there are events.
            if (courses.get(position).getEventList() != null && courses.get(position).getEventList().size() > 0) {
                courseViewHolder.eventsRecycler.setAdapter(new CourseAssignmentAdapter(context, courses.get(position).getEventList(), position));
                courseViewHolder.eventButton.setVisibility(View.VISIBLE);
                courseViewHolder.eventsRecycler.setVisibility(View.VISIBLE);
            } else {
                courseViewHolder.eventsRecycler.setVisibility(View.GONE);
                courseViewHolder.eventButton.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout when the status is
            // zero or negative.
            if (courses.get(position).getRepresentativeStatus() > 0) {
                courseViewHolder.inviteStudentButton.setVisibility(View.VISIBLE);
            } else {
                courseViewHolder.inviteStudentButton.setVisibility(View.INVISIBLE);
            }
            // A summary fills both the collapsed title and the details text as HTML; a null or
            // empty summary hides the whole description block.
            if (courses.get(position).getCourseSummary() == null || courses.get(position).getCourseSummary().equals("")) {
                courseViewHolder.courseDescLayout.setVisibility(View.GONE);

            } else {
                courseViewHolder.descDetailsText.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), 0));
                courseViewHolder.descTitleText.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), 0));

            }
            // userCourseAccessList stays empty unless the course data has exactly two entries: the
            // first is the access list, and the second is the progress. For example, a second
            // entry "35" gives a progressPercent of 35, and a null second entry gives 0.
            String userCourseAccessList = "";
            try {
                String[] arr = courses.get(position).getCourseData();
                if (arr!=null && arr.length == 2) {
                    userCourseAccessList = arr[0];
                    if (arr[1] != null) {
                        progressPercent = Integer.parseInt(arr[1]);
                    } else {
                        progressPercent = 0;
                    }
                }
            } catch (Exception e) {
               // A non-numeric progress entry is logged, and progressPercent keeps its earlier
               // value.
               listener.logException(e);
            }

            // Snapshot read by the topic button listener in the holder.
            courseViewHolder.rowProgressPercent = progressPercent;
            courseViewHolder.freeCourseNameText.setText(courses.get(position).getCourseFullName());
            // A start date that is present must be a numeric epoch string here.
            if (courses.get(position).getUserCourseEnrolStartDate() != null) {
            // Uses CONVERT_TO_ONLY_DATE here, unlike the date-and-time format used for type 2 and
            // instructor-led rows.
            courseViewHolder.startDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 3));
            }
            // In BUILD_CONFIG 1 the end date is read without a null check, so it must be a numeric
            // epoch string for every type 1 row; other configs hide the end date.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                courseViewHolder.endDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 3));
            } else {
            courseViewHolder.endDateText.setVisibility(View.GONE);
            courseViewHolder.endDateLayout.setVisibility(View.GONE);

            }


            String refserence = referenceLinkType;

            // courseLink mode swaps the next arrow for a radio button whose tag holds the
            // position.
            if (refserence != null && refserence.equalsIgnoreCase("courseLink")) {
                courseViewHolder.arrowNextButton.setVisibility(View.INVISIBLE);
                courseViewHolder.radioButton.setVisibility(View.VISIBLE);
                courseViewHolder.radioButton.setVisibility(View.VISIBLE);
                courseViewHolder.radioButton.setTag(position);
                courseViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // Keeps a single choice across rows. Checking this button unchecks the
                    // previously stored one, and unchecking it clears both the stored button and
                    // selectedPosition.
                    RadioButton radioBtn = (RadioButton) view;
                    selectedPosition = (Integer) view.getTag();
                    if (radioBtn.isChecked()) {
                    if (selectedRadioButton != null && selectedRadioButton != radioBtn) {
                        selectedRadioButton.setChecked(false);
                    }
                    selectedRadioButton = radioBtn;
                    radioBtn.setChecked(true);
                    selectedPosition = position;
                    } else {
                    if (selectedRadioButton != null && selectedRadioButton == radioBtn) {
                        selectedRadioButton.setChecked(false);
                    }
                    selectedPosition = -1;
                    selectedRadioButton = null;
                    }
                    // For a chosen row, sets the course active from the button's activated state
                    // and stores its id and name for the reference link button.
                    if (selectedPosition != -1) {
                    courses.get(selectedPosition).setActive(radioBtn.isActivated());
                    selectedCourseId = courses.get(selectedPosition).getCourseId();
                    selectedCourseName = courses.get(selectedPosition).getCourseFullName();

                    }

                }
            });

            }

            //for the description
            courseViewHolder.descTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView descDetails= courseViewHolder.descDetailsText;
                TextView descTitle= courseViewHolder.descTitleText;


                // Collapses when the details are on screen, putting the summary back in the title
                // with a down arrow; otherwise it expands the details and changes the title to the
                // description heading with an up arrow.
                if (descDetails.isShown()) {
                    ApplicationUtil.slideUpDescription(context, descDetails);
                    descTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    descTitle.setText(HtmlCompat.fromHtml(courses.get(position).getCourseSummary(), 0));
                    descDetails.setVisibility(View.GONE);
                } else {
                    descDetails.setVisibility(View.VISIBLE);
                    ApplicationUtil.slideDownDescription(context, descDetails);
                    descTitle.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description));
                    descTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);

                }


            }
        });

            courseViewHolder.descDetailsText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                TextView detailsView = (TextView) view;
                // Keep the parent from taking the drag while the description can scroll
                boolean isScrollable = detailsView.getLineHeight() * detailsView.getLineCount() > view.getHeight();
                if (event.getAction() == MotionEvent.ACTION_MOVE && isScrollable) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

            // Set again on every type 1 bind; each version reads the same adapter fields, so the
            // last one set behaves like the ones before it.
            referenceLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With no chosen course, an alert is shown and the screen stays.
                if (selectedCourseId != null && !selectedCourseId.equals("")) {
                    ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                    // For example, id "42" and name "Algebra" give
                    // "[entity:Course##entityid:42##name:Algebra##extraparams:]". The string is
                    // stored through setBundleInfo before the back stack is popped, inclusive, to
                    // the previous fragment named in previousFragmentArgs.
                    referenceLinkString = "[entity:Course##entityid:" + selectedCourseId + "##name:" + selectedCourseName + "##extraparams:]";
                    Bundle bundle =new Bundle();
                    bundle.putString("string_key", referenceLinkString);
                    ApplicationUtil.getInstance().setBundleInfo(bundle);
                    FragmentManager fm = ApplicationUtil.getFragmentManager();
                    fm.popBackStackImmediate(previousFragmentArgs.getString(context.getResources().getString(R.string.previous_fragment)), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    activity.displayBlankAlertMessage(activity.getActivity().getResources().getString(R.string.blank_refrence_link_alert));
                }

            }
        });


            // The label shows element 0 of the first event entry; with no events it shows the
            // no-data text in grey. The label is unclickable in both cases.
            if (courses.get(position).getEventList() != null && !courses.get(position).getEventList().isEmpty()) {
            courseViewHolder.eventNameText.setClickable(false);
            courseViewHolder.eventNameText.setText((CharSequence) ((ArrayList) courses.get(position).getEventList().get(0)).get(0));
        } else {
            courseViewHolder.eventNameText.setText(R.string.no_data);
            courseViewHolder.eventNameText.setClickable(false);
            courseViewHolder.eventNameText.setTextColor(ContextCompat.getColor(context, R.color.color_grey));
        }

        // Adds two slices that sum to totalPercent; for example, a progress of 35 gives a 65 grey
        // slice and a 35 orange slice.
        if(courseViewHolder.pieChart !=null){
            courseViewHolder.pieChart.addItem("Background", totalPercent - progressPercent, ContextCompat.getColor(context, R.color.color_greybutton));
            courseViewHolder.pieChart.addItem("fill", progressPercent, ContextCompat.getColor(context, R.color.color_orange));
        }
        // Entry 1 of the returned list is shown in parentheses, and the "Not read yet!" text is
        // also greyed; both entries must be non-null, or the access text keeps its layout value.
        ArrayList lastAccessHash = ApplicationUtil.getLastAccessTextForAgo(userCourseAccessList, context);
        if (lastAccessHash != null && lastAccessHash.get(0) != null && lastAccessHash.get(1) != null) {
            if ("Not read yet!".equals(lastAccessHash.get(1))) {
                courseViewHolder.accessText.setText( "(" + (String) lastAccessHash.get(1) + ")");
                courseViewHolder.accessText.setTextColor(ContextCompat.getColor(context, R.color.color_grey));

            } else {
                courseViewHolder.accessText.setText( "(" + (String) lastAccessHash.get(1) + ")");
            }
        }



        // Professional rows show the featured-teacher heading. Free rows fill program and
        // institution, hiding each layout when its value is null or empty, and show the invite
        // button for a positive representative status.
        if (courseViewHolder.isProfessionalView) {

            courseViewHolder.teacherHeadingText.setVisibility(View.VISIBLE);
            courseViewHolder.teacherHeadingText.setText(R.string.feature_teacher);
        } else {

            if (courseViewHolder.isFreeView) {
                if (courses.get(position).getProgram_name() != null && !courses.get(position).getProgram_name().equalsIgnoreCase("")) {
                    courseViewHolder.programNameText.setText(" " + courses.get(position).getProgram_name());
                } else {
                    courseViewHolder.courseProgramLayout.setVisibility(View.GONE);
                }
                if (courses.get(position).getCourse_institution() != null && !courses.get(position).getCourse_institution().equalsIgnoreCase("")) {
                    courseViewHolder.institutionNameText.setText(" " + courses.get(position).getCourse_institution());
                } else {
                    courseViewHolder.courseInstitutionLayout.setVisibility(View.GONE);
                }

                courseViewHolder.teacherHeadingText.setVisibility(View.VISIBLE);
                courseViewHolder.teacherHeadingText.setText(context.getString(R.string.teacher_text));

                if (courseViewHolder.inviteButton != null) {

                    // A negative status matches neither case, so the button keeps its current
                    // visibility.
                    if (courses.get(position).getRepresentativeStatus() > 0) {
                        courseViewHolder.inviteButton.setVisibility(View.VISIBLE);
                    } else if (courses.get(position).getRepresentativeStatus() == 0) {
                        if (courseViewHolder.inviteButton != null) {
                            courseViewHolder.inviteButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

            // A non-empty teacher value is formatted by getCourseTeacher; a null or empty one
            // shows the no-teacher text.
            if (courses.get(position).getTeacher() != null && !courses.get(position).getTeacher().equals("")) {
                String teacher = ApplicationUtil.getCourseTeacher(courses.get(position).getTeacher());
                courseViewHolder.teacherHeadingText.setVisibility(View.VISIBLE);
                courseViewHolder.teacherNameText.setText(teacher);
            } else {
                courseViewHolder.teacherNameText.setText(context.getString(R.string.no_teacher));
            }

        // When ANALYTIC_DATA is "0", none of this block runs, so the progress text, the row,
        // message, forum, chat and event listeners, and the forum and topic button visibility are
        // all left unset.
        if (!ApplicationUtil.ANALYTIC_DATA.equals("0")) {

            if (courses.get(position).getUserCourseEnrolEndDate() != null && !courses.get(position).getUserCourseEnrolEndDate().equals("")) {
                Long.parseLong(courses.get(position).getUserCourseEnrolEndDate());
            }
            if (courses.get(position).getUserCourseEnrolStartDate() != null && !courses.get(position).getUserCourseEnrolStartDate().equals("")) {
                Long.parseLong(courses.get(position).getUserCourseEnrolStartDate().trim());
            }

            // For example, a progress of 35 passes "35%" into the progressCountNo format.
            String[] progressArgs = {progressPercent + "%"};
            String progressText = ApplicationUtil.getStringFormat(context,R.string.progressCountNo, progressArgs);
            courseViewHolder.progressText.setText(progressText);


            // The message, chat and event buttons record the course through setCourseSelected
            // before opening their screen; the forum button does not.
            courseViewHolder.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ApplicationUtil.getInstance().setCourseSelected(courses.get(position).getCourseId());
                Bundle bundle = new Bundle();
                bundle.putString("courseName", courses.get(position).getCourseShortName());
                bundle.putString("courseID", courses.get(position).getCourseId());
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), bundle), (AppCompatActivity) context);
            }
        });

            // The ids store the position so openTopicList can read it back from the clicked view.
            courseViewHolder.arrowNextButton.setId(position);
            courseViewHolder.mainCourseLayout.setId(position);
            courseViewHolder.mainCourseLayout.setOnClickListener(new View.OnClickListener() {
            // progress as it was when this row was bound
            private final int progressPercent = CourseListAdapter5.this.progressPercent;

            @Override
            public void onClick(View view) {

                // Courses with isPaid "no" only log the tap. Other courses are routed by format.
                // topicblocks, topics, null and any other format open the topic list.
                // collaborative opens the forum list, or the topic list through the navigation
                // path in topic, notes and block link modes.
                if ("no".equals(courses.get(position).getIsPaid())) {
                    listener.logValue("its free type course and containing pay or enroll button", "Procourselist");
                } else {
                    if (courses.get(position).getCourseFormatType() != null && courses.get(position).getCourseFormatType().equalsIgnoreCase("topicblocks")) {
                        openTopicList(progressPercent, view);
                    } else if (courses.get(position).getCourseFormatType() != null && courses.get(position).getCourseFormatType().equalsIgnoreCase("collaborative")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("courserIdString", courses.get(position).getCourseId());
                        bundle.putString("courseName", courses.get(position).getCourseFullName());
                        bundle.putString("courseformattype", courses.get(position).getCourseFormatType());
                        bundle.putString("fromActivty", "course");
                        bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                        if (referenceLinkType != null && (referenceLinkType.equalsIgnoreCase("topicLink") ||
                                referenceLinkType.equalsIgnoreCase("notesLink") ||referenceLinkType.equalsIgnoreCase("blockLink"))) {
                            bundle.putString("refrenceLinkActivty", referenceLinkType);
                            bundle.putString("fromLinkActivity", "topicLink");
                            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,"TalbevelTopicListActivity",bundle);

                        } else{

                            ApplicationUtil.openClassNotAdded(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle),"TalbevelCourseList",bundle);
                        }
                    } else if (courses.get(position).getCourseFormatType() != null && courses.get(position).getCourseFormatType().equalsIgnoreCase("topics")) {
                        openTopicList(progressPercent, view);
                    } else {
                        openTopicList(progressPercent, view);
                    }

                }

            }
        });

            // A null format counts as any other format. "collaborative" shows the topic button in
            // place of the forum button, and every other format shows the forum button.
            if ("topicblocks".equalsIgnoreCase(courses.get(position).getCourseFormatType())) {
                courseViewHolder.forumButton.setVisibility(View.VISIBLE);
                if (courseViewHolder.topicButton != null) {
                    courseViewHolder.topicButton.setVisibility(View.GONE);
                }
            } else if ("collaborative".equalsIgnoreCase(courses.get(position).getCourseFormatType())) {

                courseViewHolder.forumButton.setVisibility(View.GONE);
                if (courseViewHolder.topicButton != null) {
                    courseViewHolder.topicButton.setVisibility(View.VISIBLE);
                }

            } else if ("topics".equalsIgnoreCase(courses.get(position).getCourseFormatType())) {
                courseViewHolder.forumButton.setVisibility(View.VISIBLE);
                if (courseViewHolder.topicButton != null) {
                    courseViewHolder.topicButton.setVisibility(View.GONE);
                }

            } else {
                courseViewHolder.forumButton.setVisibility(View.VISIBLE);
                if (courseViewHolder.topicButton != null) {
                    courseViewHolder.topicButton.setVisibility(View.GONE);
                }

            }
            // Opens the forum list for this bind's course; the button is visible for every format
            // except collaborative.
            courseViewHolder.forumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("courserIdString", courses.get(position).getCourseId());
                bundle.putString("courseName", courses.get(position).getCourseFullName());
                ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle), ((AppCompatActivity) context));
            }
        });

            // Like the other button listeners, this one captures the bind position and opens the
            // screen for the course at that index.
            courseViewHolder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ApplicationUtil.getInstance().setCourseSelected(courses.get(position).getCourseId());
                Bundle bundle = new Bundle();
                bundle.putString("courserIdString", courses.get(position).getCourseId());
                bundle.putString("courseName", courses.get(position).getCourseFullName());
                ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), bundle), ((AppCompatActivity) context));

            }
        });
            // The calendar receives the course name under calenderCourseName, together with the
            // course id.
            courseViewHolder.eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.getInstance().setCourseSelected(courses.get(position).getCourseId());
                String courserId = courses.get(position).getCourseId();
                Bundle bundleCourse = new Bundle();
                bundleCourse.putString("calenderCourseName", courses.get(position).getCourseFullName());
                bundleCourse.putString("courserIdString", courserId);
                ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundleCourse), ((AppCompatActivity) context));


            }
        });

        }


        } else {
                // Type 2 row: the name, teacher, program, institution, dates and pay listener are
                // filled here.
                courseViewHolder.freeCourseNameText.setText(courses.get(position).getCourseFullName());

                if (courses.get(position).getTeacher() != null && !courses.get(position).getTeacher().equals("")) {
                    String teacher = ApplicationUtil.getCourseTeacher(courses.get(position).getTeacher());
                    courseViewHolder.teacherHeadingText.setVisibility(View.VISIBLE);
                    // The heading here is the literal "Teacher", where type 1 rows use a string
                    // resource.
                    courseViewHolder.teacherHeadingText.setText("Teacher");
                    courseViewHolder.teacherNameText.setText(teacher);
                } else {
                    courseViewHolder.teacherNameText.setText(context.getString(R.string.no_teacher));
                    // With no teacher, the name text is also greyed.
                    courseViewHolder.teacherNameText.setTextColor(ContextCompat.getColor(context, R.color.color_grey));
                }

                try {


                // Each layout is shown or hidden explicitly from its value, so program and
                // institution appear only when non-empty.
                if (courses.get(position).getProgram_name() != null && !courses.get(position).getProgram_name().equalsIgnoreCase("")) {
                    courseViewHolder.courseProgramLayout.setVisibility(View.VISIBLE);
                    courseViewHolder.programNameText.setText(" " + courses.get(position).getProgram_name());
                } else {
                    courseViewHolder.courseProgramLayout.setVisibility(View.GONE);
                }
                if (courses.get(position).getCourse_institution() != null && !courses.get(position).getCourse_institution().equalsIgnoreCase("")) {
                    courseViewHolder.courseInstitutionLayout.setVisibility(View.VISIBLE);
                    courseViewHolder.institutionNameText.setText(" " + courses.get(position).getCourse_institution());
                } else {
                    courseViewHolder.courseInstitutionLayout.setVisibility(View.GONE);
                }

                // An enrol date that is present must be a numeric epoch string. Otherwise parseLong
                // throws and the pay-now listener below is never set.
                if (courses.get(position).getUserCourseEnrolStartDate() != null) {
                courseViewHolder.startDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                }
                if (courses.get(position).getUserCourseEnrolEndDate() != null) {
                courseViewHolder.endDateText.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courses.get(position).getUserCourseEnrolEndDate()), ApplicationConstant.CONVERT_TO_DATE_TIME, 3));
                }

                    // Opens payment when a connection is present and otherwise shows the settings
                    // alert; the listener captures this bind's position.
                    courseViewHolder.payNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ApplicationUtil.checkInternetConn(context)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("From_login", "COURSE_LIST_PAYMENT");
                                bundle.putString("COURSE_ID", courses.get(position).getCourseId());
                                bundle.putString("COURSE_NAME", courses.get(position).getCourseFullName());
                                ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle), (AppCompatActivity) context);

                            } else {
                                ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();
                            }

                        }
                    });
            }
            catch (Exception e)
            {
                // Any exception in the block is printed and logged, and the rest of the block is
                // skipped, including the pay listener if it had not yet been set.
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);

            }


        }

    }
    /**
     * Ids equal positions, so an id names a slot in the list, not a particular course.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View type 1 inflates the full course row, and any other value inflates the free course row;
     * the holder's constructor then reads the adapter flags set by the preceding getItemViewType
     * call.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i==1){
        View view = LayoutInflater.from(context).inflate(R.layout.main_course_list_row, viewGroup, false);
        return new CourseViewHolder(view, i);
        }else{
        View view = LayoutInflater.from(context).inflate(R.layout.talbevel_free_course_list_row_layout, viewGroup, false);
        return new CourseViewHolder(view, i);
        }
    }
}
