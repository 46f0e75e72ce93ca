/*
 * Shows a topic progress report as a pager with one TopicProgressFragment page per course, and a
 * course list in the right-hand content drawer that picks the page. onAttach takes the context,
 * the GetSelected host and the shared drawers from the ApplicationUtil singleton. onCreateView
 * then inflates the layout and finds the drawer list inside that drawer, so attach must come
 * first. Each onResume reports the screen to the host, wires the list clicks and starts a
 * background thread that reads the course list from the database. That thread then messages a
 * main-thread handler, which fills the pager or shows the empty-state views. The course list and
 * the static course id are shared between these paths.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.graph.TalbevelCustomViewPager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.adapter.ContentToggleListener;
import app.progress.TopicProgressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description The topic progress report screen class
 * 
 */
@SuppressLint("ValidFragment")
public class TalbevelCourseTopicProgressActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Set in onAttach; setHelpURL, the row colour lookups and the loader thread all read it, so
     * none of them may run before attach.
     */
    public Context context = null;

    public View topicProgressview;

    @SuppressWarnings("unused")
    public DrawerLayout drawer;
    /**
     * Static, so the course id picked in the drawer is shared by every instance of this screen and
     * outlives any one of them; only the item-click handler writes it here.
     */
    public static int courseID;
    public DrawerLayout contentDrawerLayout;
    public ContentToggleListener myCustomToggleListener;
    public ListView listView;
    public String selectedCourseName = "";
    public int selectedCourseId = 0;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedButton EnrollmentCourseBtn;
    public CustomAnimatedTextView noCourseESP, addingActivitesESP, click_here, thirdLineESP;
    public LinearLayout noCourseESPLayout;
    public CustomAnimatedLinearLayout noCourseMainLayout;

    public RelativeLayout maingraphRelative;
    public TalbevelCustomViewPager pager = null;
    public LinearLayout nocourselinear;
    public CustomAnimatedTextView liststatustxt;
    public GetSelected getSelected;
    /**
     * Index of the chosen drawer row, also used as the pager page index; onResume restores it onto
     * both, and setRetainInstance keeps it across configuration changes.
     */
    public int listSelectedPostion =0;
    public Bundle bundle;
    public String identityForFragment;
    /**
     * Written by the loader thread and read by renderAssignmentsGraphsList; it stays null until a
     * load succeeds, and also when the load throws.
     */
    public List<CourseListDTO> courseList = null;
    /**
     * Assigned in onResume before the loader thread starts, so the thread finds it set when it
     * sends its message.
     */
    public Handler progressHandler = null;

    /**
     * Stores the loader identity and parameters under "fragmentname" and "parameters", the keys
     * onCreate reads back.
     */
    public static TalbevelCourseTopicProgressActivity newInstance(String IdentityForLoader,
            Bundle parameters) {
        TalbevelCourseTopicProgressActivity f = new TalbevelCourseTopicProgressActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", IdentityForLoader);
        args.putBundle("parameters", parameters);
        f.setArguments(args);
        return f;
    }

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // Without arguments, identityForFragment and bundle stay null.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            this.bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        topicProgressview = inflater.inflate(R.layout.melimucoursetopicprogress, container, false);

        try {
            // Any exception in this block is logged and the layout lookups below still run; if the
            // drawer lookup fails, listView stays unassigned.
            if (ApplicationUtil.getInstance().getToolBar() != null) {
                topHeaderText = (SimpleAlphaAnimatedTextView) toolbar
                        .findViewById(R.id.topHeaderText);
                topHeaderText.setText(R.string.topicprogresstxt);
                CustomAnimatedImageButton serchBtn = (CustomAnimatedImageButton) ApplicationUtil
                        .getInstance().getToolBar().findViewById(R.id.searchbtnmain);
                if (serchBtn != null) {
                    serchBtn.setVisibility(View.INVISIBLE);
                }
            }
            // contentDrawerLayout comes from ApplicationUtil in onAttach, which runs before this
            // method.
            NavigationView nav_view_right = (NavigationView) contentDrawerLayout
                    .findViewById(R.id.nav_view_right);
            listView = (ListView) nav_view_right.findViewById(R.id.course_list_view);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        nocourselinear = (LinearLayout) topicProgressview.findViewById(R.id.nocourselinear);
        maingraphRelative = (RelativeLayout) topicProgressview.findViewById(R.id.maingraphRelative);
        liststatustxt = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.liststatus);
        pager = (TalbevelCustomViewPager) topicProgressview.findViewById(R.id.pager);
        EnrollmentCourseBtn = (CustomAnimatedButton) topicProgressview.findViewById(R.id.navigateToScreen);
        noCourseESP = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.thirdLine);
        click_here = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.click_here);
        // These three extra message lines start hidden; the empty-state branch of
        // renderAssignmentsGraphsList sets text only on noCourseESP and the button.
        click_here.setVisibility(View.GONE);
        thirdLineESP.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);
        noCourseESPLayout = (LinearLayout) topicProgressview.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) topicProgressview.findViewById(R.id.mainParent);

        // setHelpURL reads its string through context, which onAttach has already set.
        setHelpURL();

        return topicProgressview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps this fragment instance across configuration changes, so fields such as
        // listSelectedPostion and courseList survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // track the application data for analytics
        sendAnalyticsData("Talbevel Topic Progress");
        // The host is notified twice: first with the screen constant and a false toolbar-home
        // flag, then with this fragment as the current reference.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COURSE_TOPIC_PROGRESS_ACTIVITY, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COURSE_TOPIC_PROGRESS_ACTIVITY, this);
        // Puts the last selection back on both the drawer list and the pager.
        listView.setItemChecked(listSelectedPostion, true);
        pager.setCurrentItem(listSelectedPostion, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                parent.getAdapter().getItem(position);
                CheckedTextView listviewCheckTxt = (CheckedTextView) v;
                // getChildAt returns only rows that are laid out, so higher indexes give null and
                // are skipped; every visible row goes back to the normal colour before the tapped
                // one turns green.
                for (int i = 0; i < listView.getCount(); i++) {
                    CheckedTextView listText = (CheckedTextView) listView.getChildAt(i);
                    if (listText != null) {
                        listText.setTextColor(ContextCompat.getColor(context,R.color.primary_textcolor));
                    }
                }
                listView.invalidate();

                if (listviewCheckTxt != null) {
                    listviewCheckTxt.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                    listviewCheckTxt.getText().toString();
                    // Each list item is an ArrayList whose element at index 1 is the course id as
                    // a string; a non-numeric value makes parseInt throw NumberFormatException.
                    ArrayList valuesFomList = (ArrayList) parent.getItemAtPosition(position);
                    String valuesToCompare = (String) valuesFomList.get(1);
                    courseID = Integer.parseInt(valuesToCompare);
                }
                // The row position is used directly as the page index, so the drawer selection and
                // the pager page move together.
                listSelectedPostion = position;
                listView.setItemChecked(listSelectedPostion, true);
                contentDrawerLayout.closeDrawers();
                pager.setCurrentItem(listSelectedPostion, true);
            }
        });

        // handler that renders the graphs once the course list is loaded
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The handler was built in onResume without a Looper, so it runs on that thread's
                // looper, the main thread; the render therefore happens there even though the
                // message comes from the loader thread.
                printLog.logValue("topic progress ", "progress handler called");
                renderAssignmentsGraphsList();
                return false;
            }
        });

        // to get course list from database
        loadCourseListAndRenderGraph();
    }

    /**
     * @description pager adapter showing one topic progress page per course
     */
    public class MyFragmentBarPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list object that the screen passes in; the pages are built from it.
         */
        public List<CourseListDTO> listCourse;

        public MyFragmentBarPagerAdapter(FragmentManager fm, List<CourseListDTO> listCourse) {
            super(fm);
            this.listCourse = listCourse;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            if (listCourse == null)
                return 0;
            return listCourse.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new TopicProgressFragment whose arguments hold the page index under
            // "current_page", the course id as a string under "course_Id" and the full name under
            // "course"; FragmentStatePagerAdapter requests pages only as needed.
            Bundle courseDetails = new Bundle();
            courseDetails.putInt("current_page", position);
            courseDetails.putString("course_Id", String.valueOf(listCourse.get(position)
                    .getCourseId()));
            courseDetails.putString("course", listCourse.get(position).getCourseFullName());
            listCourse.get(position).getCourseFullName();

            Fragment currentFragment = new TopicProgressFragment();
            currentFragment.setArguments(courseDetails);
            currentFragment.setArguments(courseDetails);
            return currentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listCourse.get(position).getCourseFullName();
        }
    }

    /**
     * @description renders the topic progress pager from the loaded course list,
     *              or the empty-state views when there are no courses
     */
    public void renderAssignmentsGraphsList() {
        // Null and empty lists both take the empty-state path; this includes a failed load,
        // because the loader thread notifies the handler either way.
        if (courseList == null || courseList.size() <= 0) {
            maingraphRelative.setVisibility(View.GONE);
            // BUILD_CONFIG 1 shows the enrollment prompt, whose button opens the
            // "TalbevelThankyouCourseSearchPayment" navigation screen; any other value shows the
            // generic no-records label with "course" as its argument.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                noCourseESPLayout.setVisibility(View.VISIBLE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                EnrollmentCourseBtn.setVisibility(View.VISIBLE);
                click_here.setVisibility(View.GONE);
                noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_topic_progress_esp_student_all));
                EnrollmentCourseBtn
                        .setText(getString(R.string.enrollment_button));
                EnrollmentCourseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(),
                                "TalbevelThankyouCourseSearchPayment",
                                null);
                    }
                });
            } else {
                maingraphRelative.setVisibility(View.GONE);
                nocourselinear.setVisibility(View.VISIBLE);
                liststatustxt.setText(ApplicationUtil.getLabelString(
                        R.string.NO_RECORDS_course, new String[] { "course" },1));
            }
        } else if (courseList != null && !courseList.isEmpty()) {
            // Example: with selectedCourseName "" and selectedCourseId 0, a first course named
            // "Algebra" with id "7" differs in both name and id, so the selection becomes
            // "Algebra" and 7; if only one of them differed, nothing would change.
            if (selectedCourseName != null) {
                if (!selectedCourseName.trim().equalsIgnoreCase(
                        courseList.get(0).getCourseFullName())
                            && selectedCourseId != Integer.parseInt(courseList.get(0).getCourseId())) {
                    selectedCourseName = courseList.get(0).getCourseFullName();
                    selectedCourseId = Integer.parseInt(courseList.get(0).getCourseId());
                }
            }
            if (courseList != null && !courseList.isEmpty()) {
                maingraphRelative.setVisibility(View.VISIBLE);
                nocourselinear.setVisibility(View.GONE);
                try {
                    // A new adapter is built from the current courseList on every render, and each
                    // resume triggers a render, so the pages are replaced each time; the child
                    // fragment manager scopes the page fragments to this fragment.
                    MyFragmentBarPagerAdapter mAdapter = new MyFragmentBarPagerAdapter(
                            getChildFragmentManager(), courseList);
                    pager.setAdapter(mAdapter);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }
    }

    // Loads the course list from the database on a background thread, then notifies the handler
    private void loadCourseListAndRenderGraph() {
        // The database read runs off the main thread. The message is sent after the try block, so
        // a load that throws still leads to a render with whatever courseList holds.
        Thread listLoaderThread = new Thread(new Runnable() {
            public void run() {
                try {
                    CoursesEntity csEntity = new CoursesEntity(context);
                    courseList = csEntity.getAllCoursesListProgressGraph(
                            context, false);
                } catch (Exception ex) {
                    printLog.logException(ex);
                }
                progressHandler.sendEmptyMessage(0);
            }
        });
        listLoaderThread.start();

    }

    @Override
    public void setHelpURL() {
        // helpWebURL belongs to the superclass; context must already be attached when onCreateView
        // calls this.
        helpWebURL = context.getString(R.string.topicProgressHelpUrl);
    }
    @Override
    public void dismissDialogHelp(View dialogView,
            String isNavigateToConnHealth, View animView) {
        // When either animView or the navigation tag is null, nothing happens.
        if (animView != null && isNavigateToConnHealth != null) {
            // The tag "ShowArrowCourseTopic", in any letter case, is handled by clicking the
            // dialog view; every other tag goes to the superclass.
            if (isNavigateToConnHealth.equalsIgnoreCase("ShowArrowCourseTopic")) {
                dialogView.performClick();
            } else {
                super.dismissDialogHelp(dialogView,
                        isNavigateToConnHealth, animView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Everything the later callbacks need is captured here: the host, which must implement
        // GetSelected or the cast throws ClassCastException, and the drawers and toggle from the
        // ApplicationUtil singleton.
        this.context = context;
        getSelected = (GetSelected) context;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener =  ApplicationUtil.getInstance().getContentToggle();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    /**
     * Counts the visible topics of a course that join to the current user's topic_user rows, using
     * getCountDataFromQuery; returns 0 when the id is null.
     */
    public int getTopicCountForCourseGraph(String courseServerId) {
        int topicCount = 0;
        if (courseServerId != null) {
            // quotes are doubled so the values stay inside their SQL string literals
            String safeUserId = String.valueOf(ApplicationUtil.userId).replace("'", "''");
            String safeCourseServerId = courseServerId.replace("'", "''");
            // The trims remove the edge spaces of each piece; for user 5 and course "12" the query
            // ends in "tu.user_id = '5' )WHERE course_server_id = '12' AND visible = '1'".
            String topicCountQuery = ("SELECT count(*) FROM").trim() + " topic t JOIN topic_user"+ " " + ("tu").trim() + " ON " + " " + ("(t.topic_server_id = tu.topic_server_id" + " " + "AND"
                    + " " + "tu.user_id = '").trim() + safeUserId + ("' )").trim()
                    + ("WHERE course_server_id = '").trim()
                    + safeCourseServerId+ ("' AND visible = '1'").trim();
            topicCount = ApplicationUtil.getInstance().getCountDataFromQuery(topicCountQuery,
                    context);
        }
        return topicCount;
    }
}
