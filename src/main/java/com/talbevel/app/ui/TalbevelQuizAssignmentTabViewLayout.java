/*
 * Hosts a two-tab pager of assignment and quiz lists and ties it to the course list in the
 * right-hand content drawer. onCreateView builds the tab titles and the pager adapter and opens
 * the tab given by the arguments' int "whichTab". onResume wires the drawer list so that tapping a
 * course filters both tab fragments by that course's id and stores it as the selected course.
 * filterData applies the same filtering to a course id passed in the arguments. Pager position 0
 * is always filtered with "assignmentLink" and position 1 with "quizLink".
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.QuizAssignTabScreenBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.CourseListAdapter7;
import app.adapter.QuizAssignmentPagerAdapter;
import app.course.model.ConferenceLabelLoader;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class TalbevelQuizAssignmentTabViewLayout extends
        TalbevelModuleSearchImplActivity implements Observer {
    public QuizAssignTabScreenBinding quizAssignBindingTab;
    public ConferenceLabelLoader assignQuizTabViewModel;

    public SimpleAlphaAnimatedTextView topHeaderText;
    public Toolbar toolbar;
    /**
     * Tab titles in pager order: assignment at index 0 and quiz at index 1, matching Numboftabs.
     */
    public String title[] = new String[2];
    public int Numboftabs = 2;
    public String fragmentName;
    public Context context;
    public ListView listView;
    public ArrayList<ArrayList<String>> newArrayListArrayList;
    /**
     * Drawer row that is checked again on each onResume and updated by every course tap.
     */
    public int listSelectedPostion = 0;
    public DrawerLayout contentDrawerLayout;
    public QuizAssignmentPagerAdapter adapter;
    /**
     * Fallback source of the two tab fragments when the pager adapter's own fragments list is
     * empty. Index 0 must be the assignment tab and index 1 the quiz tab.
     */
    public ArrayList<Fragment> fragmentsAddedHere = new ArrayList<>();
    public int tabValue = 0;
    public Bundle bundle;
    /**
     * Course id parsed from the tapped drawer row.
     */
    public int courseID;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static TalbevelQuizAssignmentTabViewLayout newInstance(final String fragName, final Bundle b)
    {
        final TalbevelQuizAssignmentTabViewLayout conferenceTabViewLayout = new TalbevelQuizAssignmentTabViewLayout();
        final Bundle bundle = new Bundle();
        bundle.putString("fragmentname", fragName);
        bundle.putBundle("parameters", b);
        conferenceTabViewLayout.setArguments(bundle);
        return conferenceTabViewLayout;
    }

    private void getAllTabData() {
        // Any exception while building the titles or the pager is logged and swallowed, so the
        // view is still returned even without a working pager.
        try {
            title[0] = ApplicationUtil.getLabelString(R.string.quiz, new String[]{"assignment"},1);
            title[1] =  ApplicationUtil.getLabelString(R.string.quiz, new String[]{"quiz"},1);
            quizAssignBindingTab.viewPager.setAdapter(adapter = new QuizAssignmentPagerAdapter(getChildFragmentManager(), context, title, Numboftabs,this));
            quizAssignBindingTab.viewPager.setCurrentItem(tabValue);
            quizAssignBindingTab.tabs.setupWithViewPager(quizAssignBindingTab.viewPager);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // Falls back to the whole arguments bundle when no "parameters" bundle was given, so
            // "whichTab" and "courseId" can be read either way.
            if(bundle==null){
             bundle=getArguments();
            }
        }
        // context is already set here because onAttach runs before onCreate.
        initContext(context);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        quizAssignBindingTab = DataBindingUtil.inflate(inflater, R.layout.quiz_assign_tab_screen, container, false);
        assignQuizTabViewModel = new ConferenceLabelLoader(context);

        if(bundle!=null){
            // An int "whichTab" selects the initial tab. Without it the pager opens on tab 0.
            if(bundle.containsKey("whichTab")){
               tabValue = bundle.getInt("whichTab");
            }
        }
        getAllTabData();
        setupObserver(assignQuizTabViewModel);
        // onAttach may not have found a content drawer, so it is looked up again before its list
        // view is taken.
        if (contentDrawerLayout == null)
            contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        NavigationView navigationView = contentDrawerLayout.findViewById(R.id.nav_view_right);
        listView = navigationView.findViewById(R.id.course_list_view);
        return quizAssignBindingTab.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is retained across configuration changes, so fields such as
        // listSelectedPostion and adapter keep their values.
        setRetainInstance(true);
    }



    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_QUIZ_ASSIGN_TAB, false);
        // This assumes the drawer list already has a CourseListAdapter7. Any other adapter
        // throws ClassCastException.
        newArrayListArrayList = ((CourseListAdapter7) listView.getAdapter()).items;
        listView.setItemChecked(listSelectedPostion,true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckedTextView selected = ((CheckedTextView) view);
                listSelectedPostion = position;
                contentDrawerLayout.closeDrawers();
                ArrayList<String> data=(ArrayList<String>)parent.getItemAtPosition(position);
                // The second element of the tapped row holds the course id as text; for example, a
                // row ["Maths", "42"] gives 42.
                courseID = Integer.parseInt(data.get(1));
                try {
                    // Uses the pager adapter's own fragments when it has any, otherwise the
                    // locally kept list. Casting or index errors are logged by the catch below.
                    if (adapter !=null && adapter.count > 0) {
                        if(adapter.fragments.size() > 0){
                            ((TalbevelQuizAssignmentGradeActivity) adapter.fragments.get(0)).filterActivityList(courseID, "assignmentLink");
                            ((TalbevelQuizAssignmentGradeActivity) adapter.fragments.get(1)).filterActivityList(courseID,"quizLink");
                        }else {
                            ((TalbevelQuizAssignmentGradeActivity) fragmentsAddedHere.get(0)).filterActivityList(courseID,"assignmentLink");
                            ((TalbevelQuizAssignmentGradeActivity) fragmentsAddedHere.get(1)).filterActivityList(courseID,"quizLink");
                        }
                    }

                    ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseID));
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });


            // Applies the course filter from the arguments again on every resume. A missing
            // "courseId" reads as 0.
            if (bundle != null) {
                String tabName = bundle.getString("whichTab");
                bundle.getString("serverId");
                int courseServerId = bundle.getInt("courseId");
                filterData(courseServerId, tabName);
            }


    }

    /**
     * filters on server id
     *
     * @param courseServerId
     */
    public void filterData(int courseServerId, String whichTab) {
        // Filtering happens only once the adapter reports tabs. The selected course is stored even
        // when no tab was filtered.
        try {
            if (adapter !=null && adapter.count > 0) {
                ((TalbevelQuizAssignmentGradeActivity) adapter.fragments.get(0)).filterActivityList(courseServerId, "assignmentLink");
                ((TalbevelQuizAssignmentGradeActivity) adapter.fragments.get(1)).filterActivityList(courseServerId, "quizLink");

            }
            // This stores the courseServerId parameter that the tabs were just filtered by.
            ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseServerId));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Registers this fragment as an Observer, so ConferenceLabelLoader notifications arrive in
     * update.
     */
    private void setupObserver(ConferenceLabelLoader assignQuizTabViewModel) {
        assignQuizTabViewModel.addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
