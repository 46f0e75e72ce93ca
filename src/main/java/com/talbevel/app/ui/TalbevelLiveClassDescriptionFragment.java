/*
 * Shows the details of one live class to a student and controls when the join button appears.
 * onCreateView reads the server ids from the argument bundle. When the course and topic ids are
 * present, a worker thread loads the class from LiveClassEntity into liveClassesBean and signals a
 * main-thread handler that fills the views. Filling the views also starts a Timer that every 30
 * seconds compares the current time with the class window and posts 0 or 1 to
 * joinButtonVisibility, which switches between the join button and a warning message.
 * liveClassesBean is shared by the worker thread, the timer thread and the UI handlers, and
 * onPause cancels the timer.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.api.model.LiveClassBean;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TalbevelLiveClassDescriptionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class TalbevelLiveClassDescriptionFragment extends TalbevelModuleSearchImplActivity {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public Context context;
    public String mParam1;
    public String mParam2;
    public String fragmentName;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Written on the worker thread and read by the UI handlers, the join button and the timer
     * task; it stays null until loading finishes, and a null result selects the not-invited
     * layout.
     */
    public LiveClassBean liveClassesBean;
    public Button joinButton;
    public Toolbar toolbar;
    public CustomAlphaAnimatedImageViewLayout attachmentIcon;
    public CustomAnimatedTextView liveClassName, liveClassDescriptionName, liveClassDescriptionDetail, liveClassDescriptionStartDateTime, liveClassDescriptionDuration;
    public CustomAnimatedTextView liveClassDescriptionMessageToStudent, studentInfo, liveClassDetailGoToTopicContent;
    /**
     * Runs displayDetailOnUi when the loader thread finishes; it is created on the thread that
     * calls fetchLiveClassDetailDFromDbStudent, which is the UI thread from onCreateView.
     */
    public Handler displayLiveClassDetailHandler;
    /**
     * Receives 0 or 1 from the timer task; 1 shows the join button, 0 hides it and explains why.
     */
    public Handler joinButtonVisibility;
    public String liveClassCourseServerId, liveClassTopicServerId, liveClassBlockServerId, liveClassServerId;
    public ScrollView scrollViewTrainingDetails;
    public LinearLayout notInvitedLinearLayout, warninglayout;
    /**
     * Created only by displayDetailOnUi and cancelled in onPause; a cancelled Timer cannot
     * schedule again.
     */
    public Timer timerTaskJoinVisibility;


    public TalbevelLiveClassDescriptionFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the same argument keys that onCreate reads: "fragmentname" and "parameters".
     */
    public static TalbevelLiveClassDescriptionFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelLiveClassDescriptionFragment fragment = new TalbevelLiveClassDescriptionFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Update title of Toolbar
        View view = inflater.inflate(R.layout.fragment_talbevel_live_class_description, container, false);
        SimpleAlphaAnimatedTextView toolbarText = toolbar.findViewById(R.id.topHeaderText);
        toolbarText.setVisibility(View.VISIBLE);
        // Title text comes from a label helper given the "liveclasses" key and a count of 1.
        toolbarText.setText(ApplicationUtil.getLabelString(R.string.live_class_detail, new String[]{"liveclasses"}, 1));
        CustomAnimatedImageButton icon = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
        icon.setVisibility(View.INVISIBLE);
        // Find views by Id
        liveClassDescriptionDetail = (CustomAnimatedTextView) view.findViewById(R.id.live_class_description_detail);
        liveClassDescriptionName = (CustomAnimatedTextView) view.findViewById(R.id.live_class_description_name);
        liveClassName = view.findViewById(R.id.liveclassname);
        liveClassDescriptionStartDateTime = (CustomAnimatedTextView) view.findViewById(R.id.live_class_description_start_date_time);
        liveClassDescriptionDuration = (CustomAnimatedTextView) view.findViewById(R.id.live_class_description_duration);
        liveClassDetailGoToTopicContent = (CustomAnimatedTextView) view.findViewById(R.id.live_class_detail_go_to_topic_content);
        attachmentIcon = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.attachment_icon);
        liveClassDescriptionMessageToStudent = (CustomAnimatedTextView) view.findViewById(R.id.live_class_description_message_to_student);
        warninglayout = view.findViewById(R.id.warning);
        joinButton = (Button) view.findViewById(R.id.live_class_description_join_meeting_button);
        studentInfo = view.findViewById(R.id.text_for_student);
        scrollViewTrainingDetails = view.findViewById(R.id.scrollliveClassDetails);
        notInvitedLinearLayout = view.findViewById(R.id.warning_not_invited_ll);

        // The four ids come from the argument bundle; any absent key leaves its field null.
        if (bundle != null) {
            liveClassServerId = bundle.getString("liveClassServerId");
            liveClassCourseServerId = bundle.getString("liveClassCourseServerId");
            liveClassTopicServerId = bundle.getString("liveClassTopicServerId");
            liveClassBlockServerId = bundle.getString("liveClassBlockServerId");
        }
        // Loading needs non-empty course and topic ids; the class and block ids are passed even if
        // null. When loading is skipped, liveClassesBean stays null, no timer starts and the
        // content views stay as inflated.
        if (liveClassCourseServerId != null && liveClassCourseServerId.length() > 0 && liveClassTopicServerId != null && liveClassTopicServerId.length() > 0) {
            fetchLiveClassDetailDFromDbStudent(liveClassServerId, liveClassCourseServerId, liveClassTopicServerId, liveClassBlockServerId);
        }

        joinButtonVisibility = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A what of 0 means the current time is outside the joinable window, either before
                // it opens or after the class has ended.
                if (msg.what == 0) {
                    joinButton.setVisibility(View.GONE);
                    warninglayout.setVisibility(View.VISIBLE);
                    // End time is startTime plus duration times 60; for startTime 10000 and
                    // duration 45 the end is 12700, so at 13000 the past-class message is shown
                    // with that end time formatted as weekday, date and time.
                    if (ApplicationUtil.getCurrentUnixTime() > Long.parseLong(liveClassesBean.startTime) + (Long.parseLong(liveClassesBean.duration) * 60L)) {
                        studentInfo.setVisibility(View.GONE);
                        String liveClassLabel = ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass").toLowerCase();
                        liveClassDescriptionMessageToStudent.setText(String.format(context.getResources().getString(R.string.live_class_detail_message_past), liveClassLabel,
                                ApplicationUtil.getInstance().getDateTimeFromTimeStamp(String.valueOf(Long.parseLong(liveClassesBean.startTime) + (Long.parseLong(liveClassesBean.duration) * 60L)), "EEEE,dd MMM yyyy, hh:mm a")));
                    } else {
                        // Not yet started: the message shows the start date text stored in the
                        // bean.
                        studentInfo.setVisibility(View.VISIBLE);
                        studentInfo.setText(ApplicationUtil.getLabelString(R.string.live_class_deatil_message_to_student, new String[]{"liveclass", "liveclass"}, 2, true));
                        liveClassDescriptionMessageToStudent.setText(String.format(context.getResources().getString(R.string.live_class_detail_message_to_student), liveClassesBean.startDateTime));
                    }
                } else {
                    // A what of 1 means the time is inside the window, so the join button replaces
                    // the warning.
                    studentInfo.setVisibility(View.VISIBLE);
                    warninglayout.setVisibility(View.GONE);
                    joinButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null link is opened with an ACTION_VIEW intent; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                if (liveClassesBean.meetingUrl != null) {
                    Uri webpage = Uri.parse(liveClassesBean.meetingUrl);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent1);
                } else {
                    Toast.makeText(context, "No Link found to join meeting", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops further ticks, so the timer does not post to the handler while the
        // fragment is paused; resuming does not restart it.
        if(timerTaskJoinVisibility != null){
            timerTaskJoinVisibility.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the detail screen to the host each time the fragment resumes.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_LIVE_CLASSES_FRAGMENT_DETAIL, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads off the UI thread and hands the result back through a handler, so the views are only
     * touched from the thread that created displayLiveClassDetailHandler.
     */
    private void fetchLiveClassDetailDFromDbStudent(final String liveClassServerId, final String liveClassCourseServerId, final String liveClassTopicServerId,
                                                    final String liveClassBlockServerId) {
        // The Handler uses the calling thread's looper; returning false lets the Handler's own
        // handleMessage also run, which does nothing by default.
        displayLiveClassDetailHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                displayDetailOnUi();
                return false;
            }
        });

        Thread displayLiveClassDetailTag = new Thread(new Runnable() {
            @Override
            public void run() {
                // Clears the selected topic and block held by ApplicationUtil before the lookup.
                ApplicationUtil.getInstance().setTopicSelected(null);
                ApplicationUtil.getInstance().setBlockUniqueID(null);
                liveClassesBean = new LiveClassEntity(context).getLiveClassDetailForStudent(liveClassServerId, liveClassCourseServerId, liveClassTopicServerId,
                        liveClassBlockServerId);
                // The message is sent only after liveClassesBean is assigned, so displayDetailOnUi
                // sees the loaded value, possibly null.
                displayLiveClassDetailHandler.sendEmptyMessage(0);
            }
        });
        displayLiveClassDetailTag.start();
    }

    private void displayDetailOnUi() {

        if (liveClassesBean == null) {            //case when student are not invited in particular live class
            scrollViewTrainingDetails.setVisibility(View.GONE);
            notInvitedLinearLayout.setVisibility(View.VISIBLE);
        } else {
            notInvitedLinearLayout.setVisibility(View.GONE);
            scrollViewTrainingDetails.setVisibility(View.VISIBLE);
            liveClassName.setText(ApplicationUtil.getLabelString(R.string.live_class_name, new String[]{"liveclass"}, 1));
            // Each text field is set only when its source value is non-null, so missing values
            // leave the layout's default text.
            if (liveClassesBean.headerTitle != null && liveClassesBean.contentTitle != null) {
                liveClassDescriptionDetail.setText(liveClassesBean.headerTitle + ", " + context.getResources().getString(R.string.live_class) + " " + liveClassesBean.contentTitle);
            }
            if (liveClassesBean.name != null) {
                liveClassDescriptionName.setText(liveClassesBean.name);
            }
            if (liveClassesBean.startDateTime != null) {
                liveClassDescriptionStartDateTime.setText(liveClassesBean.startDateTime);
            }
            if (liveClassesBean.duration != null) {
                liveClassDescriptionDuration.setText(ApplicationUtil.getInstance().convertMinuteToHour(liveClassesBean.duration));
            }
            if (liveClassesBean.contentTitle != null) {
                liveClassDetailGoToTopicContent.setText("Click to Go back to " + liveClassesBean.contentTitle);
            }
            attachmentIcon.setBackgroundResource(R.drawable.block_section);

            // Tapping the icon hands ApplicationUtil a new bundle of this class's course, topic
            // and block ids and names, together with the screen name TalbevelTopicContentActivity.
            attachmentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("fromLinkActivity", "topicLink");
                    bundle.putString("courserIdString", liveClassesBean.courseId);
                    bundle.putString("brdStrCourseName", liveClassesBean.courseName);
                    bundle.putString("topicIdString", liveClassesBean.topicId);
                    bundle.putString("blockId", liveClassesBean.blockId);
                    bundle.putString("brdStrTopicName", liveClassesBean.topicName);
                    ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelTopicContentActivity", bundle);
                }
            });
            // Kept final so the TimerTask can read it.
            final String StartdateTime = liveClassesBean.startTime;
            // Date takes milliseconds; Timer runs the first tick at this Date, or immediately when
            // it is already past, and then every 30 000 ms.
            Date liveClassStartTime = new Date(Long.parseLong(StartdateTime) - 300L);
            timerTaskJoinVisibility = new Timer();
            timerTaskJoinVisibility.schedule(new TimerTask() {
                @Override
                public void run() {

                    // The window opens 300 before startTime and closes at startTime plus duration
                    // times 60; with startTime 10000 and duration 45 it runs from 9700 to 12700,
                    // so a check at 9800 posts 1 and one at 9600 posts 0.
                    if (ApplicationUtil.getCurrentUnixTime() > Long.parseLong(StartdateTime) - 300L &&
                            ApplicationUtil.getCurrentUnixTime() < Long.parseLong(StartdateTime) + (Long.parseLong(liveClassesBean.duration) * 60L)) {
                        joinButtonVisibility.sendEmptyMessage(1);
                    } else {
                        joinButtonVisibility.sendEmptyMessage(0);
                    }
                }
            }, liveClassStartTime, 30 * 1000);
        }
    }

}
