/*
 * Shows the publish details of a closed course in CustomAnimatedTextViews and listens for sync
 * worker events while it is visible. Arguments from newInstance carry a nested "parameters"
 * bundle: onCreate unpacks it and onCreateView reads the course server id from it, so onCreate
 * must run first. A main-thread handler accepts message codes 0–7 and logs any other code. Worker
 * callbacks compare the worker name with the student course detail worker. The subscription to
 * SyncEventManager is added in onResume and removed in onPause.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;

import java.util.ArrayList;

public class TalbevelClosedCourseFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    public CourseTypeDto courseTypeDto;
    public String courseServerId;

    public Context context;
    public Handler dataFetchingHandler;

    public CustomAnimatedTextView closedCourseShortCodePublishTextView;
    public CustomAnimatedTextView closedCourseFullNamePublishTextView;
    public CustomAnimatedTextView closedCourseTypePublishTextView;
    public CustomAnimatedTextView closedCourseDescriptionPublishTextView;
    public CustomAnimatedTextView closedCourseFeePublishTextView;
    public CustomAnimatedTextView closedCourseTeacherPublishTextView;
    public CustomAnimatedTextView closedCourseTeacherEarningPublishTextView;
    public CustomAnimatedTextView closedCourseTalbevelEarningPublishTextView;
    public CustomAnimatedTextView closedCourseWebBrowserAccessPublishTextView;
    public CustomAnimatedTextView closedCourseStartDateTextView;
    public CustomAnimatedTextView closedCourseEndDateTextView;
    public CustomAnimatedTextView closedCourseDurationTextView;
    public CustomAnimatedTextView closedCourseProgramNameTextView;
    public CustomAnimatedTextView closedCourseInstitutationNameTextView;

    /**
     * The course passed by the caller under "enrollclikedpref", deserialized in onCreate when
     * present.
     */
    public ProfessionalCourseDTO courseForEnroll;

    /**
     * The nested "parameters" bundle; assigned only in onCreate and only when arguments exist.
     */
    public Bundle bundle;

    public Handler closedCourseDetailHandler;

    /**
     * The framework recreates fragments through this no-argument constructor, so data must travel
     * in arguments set by newInstance.
     */
    public TalbevelClosedCourseFragment() {
        // Required empty public constructor
    }

    public static TalbevelClosedCourseFragment newInstance(String callingModuleName, Bundle parameterBundle) {
        TalbevelClosedCourseFragment mFragment = new TalbevelClosedCourseFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("fragmentname", callingModuleName);
        localBundle.putBundle("parameters", parameterBundle);
        mFragment.setArguments(localBundle);
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView dereferences bundle, so the fragment must be created with arguments, as
        // newInstance does.
        if (getArguments() != null) {

            bundle = getArguments().getBundle("parameters");

            if (bundle.containsKey("enrollclikedpref")) {

                courseForEnroll =  (ProfessionalCourseDTO) bundle.getSerializable("enrollclikedpref");

            }



        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_talbevel_closed_course_publish, container, false);

        // Depends on bundle having been set in onCreate, which runs before onCreateView.
        courseServerId = bundle.getString("course_server_id");

        // Each id must exist in fragment_talbevel_closed_course_publish, or findViewById returns
        // null for that field.
        closedCourseShortCodePublishTextView = view.findViewById(R.id.closed_course_short_code_publish_textView);
        closedCourseFullNamePublishTextView = view.findViewById(R.id.closed_course_full_name_publish_textView);
        closedCourseTypePublishTextView = view.findViewById(R.id.closed_course_type_publish_textView);
        closedCourseDescriptionPublishTextView = view.findViewById(R.id.closed_course_description_publish_textView);
        closedCourseFeePublishTextView = view.findViewById(R.id.closed_course_fee_publish_textView);
        closedCourseTeacherPublishTextView = view.findViewById(R.id.closed_course_teacher_publish_textView);
        closedCourseTeacherEarningPublishTextView = view.findViewById(R.id.closed_course_teacher_earning_publish_textView);
        closedCourseTalbevelEarningPublishTextView = view.findViewById(R.id.closed_course_talbevel_earning_publish_textView);
        closedCourseWebBrowserAccessPublishTextView = view.findViewById(R.id.closed_course_web_browser_access_publish_textView);
        closedCourseStartDateTextView = view.findViewById(R.id.closed_course_start_date_textView);
        closedCourseEndDateTextView = view.findViewById(R.id.closed_course_end_date_textView);
        closedCourseDurationTextView = view.findViewById(R.id.closed_course_duration_textView);
        closedCourseProgramNameTextView = view.findViewById(R.id.closed_course_program_name_textView);
        closedCourseInstitutationNameTextView = view.findViewById(R.id.closed_course_institutation_name_textView);


        // Created on the main thread in onCreateView, so messages posted here run on the UI
        // thread; data travels in the message's Bundle.
        dataFetchingHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();

                switch (msg.what) {

                    case 0:

                        // The cast checks only for a raw ArrayList, so a value of another type
                        // throws ClassCastException here, while wrong element types surface only
                        // when elements are read.
                        ArrayList<ProfessionalCourseDTO> proCourseDTOList =
                                (ArrayList<ProfessionalCourseDTO>) bundle.getSerializable("PRO_COURSE");

                        break;


                    case 1:

                        break;

                    case 2:

                        break;


                    case 3:

                        break;


                    case 4:

                        break;


                    case 5:

                        break;


                    case 6:

                        break;

                    case 7:

                        break;



                    // Any code outside 0–7 is logged as a warning.
                    default:

                        MLog.warn("Wrong message received");
                        break;
                }
                return false;
            }
        });



        return view;
    }




    @Override
    public void startWorker(ISyncWorkerService workerService, boolean workerHasStarted) {

        // Case-insensitive match on the worker name; a null workerService or name would throw
        // NullPointerException here.
        if (workerService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_get_for_student_course_detail")) {

        }



    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {

        if (workerService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_get_for_student_course_detail")) {



        }

    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {

        if (workerService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_get_for_student_course_detail")) {


        }

    }

    //Denotes on detach of fragment..
    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        // Pairs with the subscription in onResume, so worker events reach this fragment only while
        // it is resumed and SyncEventManager stops calling it once it leaves the foreground.
        super.onPause();

        //remove worker
        SyncEventManager.getInstance().removeWorkerSubscriber(this);

    }



    @Override
    public void onResume() {
        // Re-subscribes on every resume, balancing the removal in onPause.
        super.onResume();

        //add worker
        SyncEventManager.getInstance().addWorkerSubscriber(this);


    }

}
