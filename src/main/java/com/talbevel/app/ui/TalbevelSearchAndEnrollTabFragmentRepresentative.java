/*
 * Tab screen that shows the selected course, an enrollment-type spinner, and the students that can
 * be invited, with text built from configurable module labels. Course details come from the
 * "parameters" bundle, or from ApplicationUtil's shared bundle when none was passed. onCreateView
 * fills the views and calls showEnrolledStudentList. That method loads students from
 * InviteStudentEntity on a background thread, then hands the list to a main-thread Handler that
 * builds the adapter.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.entities.InviteStudentEntity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.InviteStudentAdapter;
import app.api.model.LabelHolder;

import java.util.ArrayList;

public class TalbevelSearchAndEnrollTabFragmentRepresentative extends TalbevelModuleSearchImplActivity {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public Context context;
    public CustomEditText searchAndEnrollEditText;
    public RecyclerView inviteStudentRecyclerView;
    public InviteStudentAdapter talbevelSearchAndEnrollStudentAdapter;
    /**
     * Written by the loader thread, then read by showEnrolledStudentListHandler after that thread
     * posts its message.
     */
    public ArrayList<LabelHolder> searchAndEnrollDTOArrayList;
    public Handler showEnrolledStudentListHandler;
    public Handler selectedStudentEnrollmentFinishedHandler;
    public CustomAnimatedTextView inviteStudentWarningMessageTextView;
    /**
     * Course parameters, taken from the arguments or from the shared fallback in onCreate.
     */
    public Bundle bundle;
    public String courseServerId;
    public String courseShortName;
    public String courseName;

    /**
     * Packs the fragment name and the caller's bundle under "fragmentname" and "parameters", which
     * onCreate reads back.
     */
    public static TalbevelSearchAndEnrollTabFragmentRepresentative newInstance(final String fragment, Bundle data) {
        TalbevelSearchAndEnrollTabFragmentRepresentative fragmentFirst = new TalbevelSearchAndEnrollTabFragmentRepresentative();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragment);
        args.putBundle("parameters", data);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public TalbevelSearchAndEnrollTabFragmentRepresentative() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.warn("oncreate called of search enroll fragment tabview");
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }

        // With no "parameters" bundle, the course comes from ApplicationUtil's shared bundle,
        // which can also be null.
        if(bundle == null)
            bundle = ApplicationUtil.getInstance().getBundleInfo();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talbevel_search_and_enroll_tab_fragment_representative, container, false);

        // If bundle is null, all three course fields stay null: the title shows "No Course
        // Selected" and the list is loaded with a null course id.
        if(bundle != null) {
            courseServerId = bundle.getString("courseServerId");
            courseName = bundle.getString("courseName");
            courseShortName = bundle.getString("courseShortName");
        }

        inviteStudentRecyclerView = view.findViewById(R.id.invite_student_recycler_view);
        CustomAnimatedTextView courseNameTextView = view.findViewById(R.id.course_name_textView);

        CustomAnimatedTextView searchPrevious = view.findViewById(R.id.searchprevious);
       // The three placeholders are filled, in order, with the module labels for "student",
       // "courses" and "course".
       searchPrevious.setText(String.format(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.search_and_enroll_from_previous_course),
               ModuleLabelSingleton.getModuleLabelHashMap().get("student")
               ,ModuleLabelSingleton.getModuleLabelHashMap().get("courses")
               ,ModuleLabelSingleton.getModuleLabelHashMap().get("course")));

        CustomAnimatedButton searchStudentButton = view.findViewById(R.id.invite_student_search_student_button);

        searchAndEnrollEditText = view.findViewById(R.id.search_and_enroll_editText);
        searchAndEnrollEditText.setText(String.format(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.search_student_button),ModuleLabelSingleton.getModuleLabelHashMap().get("student")));
        Spinner searchAndEnrollEnrollmentSpinner = view.findViewById(R.id.search_and_enroll_enrollmenttype_spinner);
        inviteStudentWarningMessageTextView = (CustomAnimatedTextView)view.findViewById(R.id.invite_student_warning_message_textView);
        inviteStudentWarningMessageTextView.setText(String.format(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.invite_student_free_message_text),ModuleLabelSingleton.getModuleLabelHashMap().get("students"),ModuleLabelSingleton.getModuleLabelHashMap().get("student"),ModuleLabelSingleton.getModuleLabelHashMap().get("students"),ModuleLabelSingleton.getModuleLabelHashMap().get("course")));

        // Removing the StateListAnimator drops the button's state-driven animation, such as the
        // elevation change on press.
        searchStudentButton.setStateListAnimator(null);

        // Both names are needed for the "short - full" title. If either is null, the fixed
        // fallback text is used.
        if(courseName != null && courseShortName != null)
            courseNameTextView.setText(courseShortName + " - " + courseName);
        else
        courseNameTextView.setText("No Course Selected");


        // Spinner items come from the enrollmenttypeSpinnerList string array and use the
        // platform's simple spinner layouts.
        ArrayAdapter enrollmentTypeSpinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ApplicationUtil.getApplicatioContext().getResources().getStringArray(R.array.enrollmenttypeSpinnerList));

        enrollmentTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        searchAndEnrollEnrollmentSpinner.setAdapter(enrollmentTypeSpinnerAdapter);

        // load the student list of the current course
        inviteStudentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inviteStudentRecyclerView.setLayoutManager(mLayoutManager);
        showEnrolledStudentList(context, courseServerId);

        sendAnalyticEventDataFireBase("Invite Student", "", "View Module", "Serach and Enroll", "view_screen");


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * The Handler is created on the calling thread before the loader starts, so message 0 is
     * handled there, where a new adapter is built and attached. Each call replaces the adapter and
     * the list.
     */
    private void showEnrolledStudentList(final Context context, final String courseServerId){
        showEnrolledStudentListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                talbevelSearchAndEnrollStudentAdapter = new InviteStudentAdapter(getActivity(),searchAndEnrollDTOArrayList,MLog);
                inviteStudentRecyclerView.setAdapter(talbevelSearchAndEnrollStudentAdapter);
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field briefly holds an empty list, then is replaced by the entity's result
                // for the given course id.
                searchAndEnrollDTOArrayList = new ArrayList<LabelHolder>();
                InviteStudentEntity inviteStudentEntity = new InviteStudentEntity(context);
                searchAndEnrollDTOArrayList = inviteStudentEntity.getSearchAndEnrollDTOArrayList(courseServerId);
                showEnrolledStudentListHandler.sendEmptyMessage(0);
            }
        }).start();
    }

}
