/*
 * Shows assignment progress as one chart page per course, with the course list in the right-hand
 * content drawer used to switch pages. onAttach takes the host activity as context and picks up
 * the shared drawers and toggle from ApplicationUtil. onCreateView finds the views, creates two
 * main-thread handlers and starts loadCourseList, which fetches courses on a worker thread and
 * signals back through one of them. progressHandler calls renderLineGraphsList to build the pager
 * adapter or an empty-state message, while errorHandler only closes the progress dialog. onResume
 * restores the drawer selection and pager page from listSelectedPostion and wires drawer clicks to
 * the pager.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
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
import app.progress.ProgressChartFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TalbevelUserProgressGraph extends TalbevelModuleSearchImplActivity {

    public View view, topicProgressview;
    public ListView listView;
    public DrawerLayout drawer;
    public CustomAnimatedTextView liststatustxt, noCourseESP, addingActivitesESP, thirdLineESP, click_here;
    public RelativeLayout maingraphRelative;
    public Dialog dialog;
    public LinearLayout linearUserProgess;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Static, so the course id from the last drawer click is shared by all instances of this
     * class. It is set from column 1 of the clicked drawer item.
     */
    public static int courseID;
    /**
     * Written by the worker thread in loadCourseList and read on the main thread after
     * progressHandler fires.
     */
    public List<CourseListDTO> courseList;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public DrawerLayout contentDrawerLayout;
    public ContentToggleListener myCustomToggleListener;
    /**
     * Starts empty, and selectedCourseId starts at 0; renderLineGraphsList replaces both with the
     * first course when both differ.
     */
    public String selectedCourseName = "";
    public int selectedCourseId = 0;
    public CustomAnimatedButton EnrollmentCourseBtn;
    public LinearLayout noCourseESPLayout;
    public CustomAnimatedLinearLayout noCourseMainLayout;
    public Handler progressHandler;
    public Handler errorHandler;
    public TalbevelCustomViewPager pager = null;
    public String fragmnetName;
    public Bundle bundle;
    /**
     * Index shared by the drawer list and the pager; it is kept by the retained instance.
     */
    public int listSelectedPostion = 0;
    public Logger MLog;
    public SimpleAlphaAnimatedTextView topHeaderText;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        this.context = context;
        // The host activity must implement GetSelected; otherwise this cast throws a
        // ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // The drawer views come from the ApplicationUtil singleton, not from this fragment's
        // layout.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        drawer = ApplicationUtil.getInstance().getDrawer();

    }

    public static TalbevelUserProgressGraph newInstance(String fragmentname, Bundle bundle) {
        TalbevelUserProgressGraph mfrag = new TalbevelUserProgressGraph();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        mfrag.setArguments(args);

        return mfrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.melimuuserprogresspage, container,
                false);
        initContext(context);

        linearUserProgess = (LinearLayout) view.findViewById(R.id.linearUserPro);
        maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
        liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);

        EnrollmentCourseBtn = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        click_here = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        // Only the first text line of the empty-state alert is used here, so the other lines start
        // hidden.
        click_here.setVisibility(View.GONE);
        thirdLineESP.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);
        noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        pager = (TalbevelCustomViewPager) view.findViewById(R.id.pager);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        // Created on the main thread inside onCreateView, so handleMessage runs there and can
        // touch the views.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("progress handler called");
                renderLineGraphsList();
            }
        };
        // Used when loading fails; it closes the dialog but leaves the layout as inflated.
        errorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("error handler called");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };
        // Hides the shared toolbar's search button. The checks skip this when the toolbar or the
        // button is missing.
        if (ApplicationUtil.getInstance().getToolBar() != null) {
            ImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            if (searchButton != null) {
                searchButton.setVisibility(View.INVISIBLE);
            }
        }

        maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
        liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);

        // Must come after the handlers are created, since the worker thread posts to them.
        loadCourseList();
        setHelpURL();
        return view;
    }

    private void loadCourseList() {
        // The dialog is closed either at the end of renderLineGraphsList or by errorHandler.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity courseEntity = new CoursesEntity(context);
                    // Runs off the main thread. Only the list is stored here; the views are
                    // touched after the message reaches progressHandler.
                    courseList = courseEntity.getAllCoursesListProgressGraph(context, false);
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    // Any exception during loading ends in errorHandler, so the dialog does not
                    // stay open.
                    errorHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }


    /**
     * Renders the view into a fixed 400 by 400 ARGB_8888 bitmap. It draws the background drawable
     * at its current bounds, or plain white when there is none, then draws the view on top.
     * Content outside the 400-pixel square is cut off, and the view is not measured or laid out
     * first.
     */
    public static Bitmap getBitmapFromView(View view) {
        int width = 400, height = 400;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retains the instance across configuration changes, keeping courseList and
        // listSelectedPostion.
        setRetainInstance(true);
    }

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
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onresume called Notes Activity");
        // The cast leaves a null context null, so this is a plain null check before the host is
        // notified.
        if ((TalbevelDirectionHelpImplActivity.GetSelected) context != null) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
            // The host is told twice through two overloads: once with a flag and once with this
            // fragment.
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_USER_PROGRESS_GRAPH, false);
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_USER_PROGRESS_GRAPH, this);
        }
        try {
            if (toolbar != null) {
                topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
                topHeaderText.setText(ApplicationUtil.getLabelString(R.string.assignmentprogresstxt, new String[]{"assignment"}, 1));

            }

            // A missing drawer, list or pager view ends in the catch below and is only logged.
            NavigationView nvDrawer = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) nvDrawer.findViewById(R.id.course_list_view);
            currentClassName = TalbevelUserProgressGraph.class.getName();

            // Restores the previous selection in both the drawer list and the pager; it is 0 the
            // first time the screen is shown.
            listView.setItemChecked(listSelectedPostion, true);
            pager.setCurrentItem(listSelectedPostion, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {

                    CheckedTextView ctv = (CheckedTextView) itemView;
                    // getChildAt only covers rows currently on screen, so off-screen indexes
                    // return null and are skipped.
                    for (int i = 0; i < listView.getCount(); i++) {
                        CheckedTextView ctv1 = (CheckedTextView) listView.getChildAt(i);
                        if (ctv1 != null) {
                            ctv1.setTextColor(ContextCompat.getColor(context, R.color.black));
                        }
                    }

                    listView.invalidate();
                    if (ctv != null) {
                        ctv.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                        ctv.getText().toString();
                    }
                    listSelectedPostion = position;
                    listView.setItemChecked(listSelectedPostion, true);
                    contentDrawerLayout.closeDrawers();
                    // Each drawer item is a list of strings whose column 1 is the numeric course
                    // id; parseInt throws on any other text.
                    ArrayList<String> courseObject = (ArrayList<String>) parentView.getItemAtPosition(position);
                    courseID = Integer.parseInt(courseObject.get(1));
                    // The drawer position is used directly as the pager index, so the drawer list
                    // and courseList are expected in the same order.
                    pager.setCurrentItem(listSelectedPostion, true);

                }
            });
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void dismissDialogHelp(View view, String elementId, View helpView) {
        // A null helpView or elementId does nothing. For the "ShowArrowCourseTopic" element the
        // anchor view is clicked instead of the help being closed.
        if (helpView != null) {
            if (elementId != null) {
                if (elementId.equalsIgnoreCase("ShowArrowCourseTopic")) {
                    view.performClick();
                } else {
                    super.dismissDialogHelp(view, elementId, helpView);
                }
            }
        }
    }


    public void renderLineGraphsList() {
            System.out.println("render my graph callled===");
        if (courseList != null && courseList.size() > 0) {
            // Both the name and the id must differ for the first course to become the selection.
            // Example: starting from "" and 0, a first course "Algebra" with id "12" sets them to
            // "Algebra" and 12. A non-numeric id makes parseInt throw here.
            if (selectedCourseName != null && !selectedCourseName.trim().equalsIgnoreCase(courseList.get(0).getCourseFullName()) && selectedCourseId != Integer.parseInt(courseList.get(0).getCourseId())) {
                selectedCourseName = courseList.get(0).getCourseFullName();
                selectedCourseId = Integer.parseInt(courseList.get(0).getCourseId());
            }
            if (courseList != null && !courseList.isEmpty()) {
                maingraphRelative.setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.GONE);
                try {
                    // The child fragment manager ties the chart pages to this fragment's
                    // lifecycle. Pages are built on demand by getItem from the same courseList.
                    MyFragmentLinePagerAdapter myFragment = new MyFragmentLinePagerAdapter(getChildFragmentManager(), courseList);
                    pager.setAdapter(myFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        } else {
            maingraphRelative.setVisibility(View.GONE);
            // Build config 1 shows an enrollment prompt with a button; any other value shows only
            // a no-records line.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                linearUserProgess.setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.GONE);
                noCourseESPLayout.setVisibility(View.VISIBLE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                EnrollmentCourseBtn.setVisibility(View.VISIBLE);
                click_here.setVisibility(View.GONE);

                noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_Assign_progress_esp_student_all));
                EnrollmentCourseBtn.setText(getString(R.string.enrollment_button));

                EnrollmentCourseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens the screen named TalbevelThankyouCourseSearchPayment with no
                        // parameters.
                        ApplicationUtil.openTeacherStudentNavigationFragment(
                                getActivity(), "TalbevelThankyouCourseSearchPayment",
                                null);
                    }
                });
            } else {
                maingraphRelative.setVisibility(View.GONE);
                linearUserProgess.setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.VISIBLE);
                liststatustxt.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));

            }
        }
        // Reached on every path through this method, so the loading dialog closes whether charts
        // or the empty state were shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setHelpURL() {
        // helpWebURL is an inherited field; this sets it from a string resource.
        helpWebURL = context.getString(R.string.assignmentProgressHelpUrl);
    }

    /**
     * FragmentStatePagerAdapter keeps only the saved state of pages away from the current one and
     * recreates them through getItem when they return.
     */
    public class MyFragmentLinePagerAdapter extends FragmentStatePagerAdapter {
        public List<CourseListDTO> listCourse;

        public MyFragmentLinePagerAdapter(FragmentManager fm, List<CourseListDTO> courseList) {
            super(fm);
            this.listCourse = courseList;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception.
            if (listCourse == null) return 0;
            return listCourse.size();
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page gets a new chart fragment whose arguments carry the page index, the type
            // "Assignment", the course id and the course full name.
            Fragment listProgressFragment = new ProgressChartFragment();
            Bundle args = new Bundle();
            args.putInt("current_page", pos);
            args.putString("Type", "Assignment");
            String courseId = listCourse.get(pos).getCourseId();
            listCourse.get(pos).getCourseFullName();
            args.putString("course_Id", String.valueOf(courseId));
            args.putString("course", listCourse.get(pos).getCourseFullName());
            listProgressFragment.setArguments(args);

            return listProgressFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is the course's full name, the same value passed as the page's
            // "course" argument.
            return listCourse.get(position).getCourseFullName();
        }
    }

}
