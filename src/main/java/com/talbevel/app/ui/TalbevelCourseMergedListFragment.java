/*
 * Shows the user's courses as a horizontal card list and, for the selected course, its details,
 * progress pie, live-class status and topic list. AsyncCourseList loads courses from the database,
 * using the filtered query when BUILD_CONFIG is 1, and then createCourseListView builds the
 * adapter and picks the starting course. Selecting a course runs loadTopicCompletion on a worker
 * thread, which posts the position to topicLoadHandler so setCourseDetailDescriptionLayout and
 * setTopicList fill the views on the main thread. State is shared through public fields such as
 * courseList, currentPosition, topicList and lastCheckedPos. A local broadcast receiver,
 * registered in onResume and removed in onPause, reloads courses or highlights parts of the first
 * card.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.ui.databinding.MergedCourseListBinding;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.uilib.TalbevelWidgetProvider;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CirclePagerIndicatorDecoration;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.Triplet;

import androidx.databinding.DataBindingUtil;

import app.adapter.CourseListAdapter2;
import app.adapter.FilterListAdapter;
import app.adapter.TopicRowAdapter;
import app.adapter.ItemGroup;
import app.adapter.ContentToggleListener;
import app.course.model.ConferenceObservable;
import app.api.model.TextPair;
import app.api.model.TopicItem;
import app.api.model.LiveClassBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements Observer so that onCreateView can register this fragment on the ConferenceObservable
 * it creates. The update callback does nothing with notifications.
 */
public class TalbevelCourseMergedListFragment extends AbstractCourseView implements Observer {
    /**
     * Index into courseList of the course whose details are on screen.
     * setCourseDetailDescriptionLayout sets it, and createCourseListView resets it to 0 after each
     * build. The click handlers in setUpListners read it to choose which course to open. Because
     * it is static, every instance of this fragment shares one value.
     */
    public static int currentPosition;
    /**
     * Index of the course to show first. createCourseListView sets it from the bundle's course id
     * and hands it to the adapter. loadTopicListOnCourseSelection overwrites it. It is static, so
     * it survives a new instance being created.
     */
    public static int lastCheckedPos;
    /**
     * Key passed to enableShowCaseHelp, so the showcase built by the receiver is tracked under
     * this one id.
     */
    public static final String showcase_courselist_ID = "courseliststudent";
    public Bundle bundle;
    public String identityForFragment;
    public RecyclerView.LayoutManager mLayoutManager;
    public CourseListAdapter2 mListAdapter;
    public Context context;
    public MergedCourseListBinding courseBinding;
    public ConferenceObservable courseViewModel;
    public View view;
    public boolean isRecentActivity;
    public String fromLinkActivityValue = null;
    public String courseIdString, activityType, courseName, color, usedActivtyName;
    public String topicRefrenceLinkValue, previousFragment;
    /**
     * Counts how many times a non-empty course list has been built. The receiver builds the
     * showcase only while the count is exactly 1, so a later reload does not run it again.
     */
    public int loadcoursecountshowcase = 0;
    /**
     * Set from the FIRST_LOGIN bundle extra. createCourseListView reads it only when the list is
     * empty, to show espListStatus2, and clears it there so the status appears once.
     */
    public boolean afterFirstLogin = false;
    public ArrayList<ItemGroup> groupList = new ArrayList<>();
    public TalbevelProgressDialog progressDialog = null;
    public NavigationView rightNavigationDrawer;
    public ContentToggleListener myCustomToggleListener;
    public DrawerLayout courselistDrawerLayout;
    /**
     * Set by onApplyFilter. When a filtered load returns no courses, createCourseListView uses it
     * to show the plain no-course layout and hide the status views.
     */
    public boolean fromFilterScreen = false;
    public ExpandableListView coursetypeexpandview;
    /**
     * Full size of the progress pie. The pie gets a fill slice of totalAverage and a background
     * slice of value minus totalAverage.
     */
    public float value = 100.0F;
    /**
     * Completion percentage of the course on screen, parsed from the second entry of its course
     * data. It is not reset between courses when that data is missing.
     */
    public int totalAverage = 0;
    public ArrayList<CategoryListProCourseDto> menuItems, categoryInfos, teacherinfo;
    /**
     * Filter chosen in the right drawer. It stays null until onApplyFilter sets it, and it is
     * passed unchanged to getFilteredCourseList on every load.
     */
    public Set<Triplet<Long, Long, Long>> filterCheckedItem;
    public ArrayList<TextPair> teacherlist;
    public FilterListAdapter listAdapter;
    public Toolbar toolbar;
    /**
     * Topic position last opened through displayTopicContentList. Its value starts at -1 before
     * any topic is opened.
     */
    public int clickedViewPosition = -1;
    public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;
    public CustomAlphaAnimatedTextView createCoursetext;
    /**
     * Courses whose closest live class has already ended or that have no live classes.
     * sortListingBasedOnClosestTime rebuilds this list and sortListonClosestTime appends it after
     * the upcoming ones.
     */
    public List<CourseListDTO> negativeTimeList;
    public int totalCompletion;
    public String agoText;
    public Handler dataFetchingHandler, handler;
    public ArrayList<TopicItem> topicList;
    public CustomAnimatedButton enrollmentButton;
    public String currentSummary;
    public Handler topicLoadHandler;
    public Handler topicLoadErrorHandler;
    /**
     * Raw list of courses whose closest live class still ends in the future.
     * sortListingBasedOnClosestTime fills it, and its elements are always CourseListDTO.
     */
    public ArrayList positiveTimeList;
    /**
     * Cleared by setTopicList. displayTopicContentList adds previousFragment to the arguments only
     * while this is true.
     */
    public boolean navigationCourse;
    public String courseRefrenceServerId, courseRefrenceName;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Countdown to the next live class start for the course on screen. It is cancelled before
     * another course is shown and in onDestroy.
     */
    private CountDownTimer liveClassTimer;
    /**
     * Handles the two local actions registered in onResume. The first shows toasts or builds a
     * help showcase over the first card, and the second reloads the courses.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.course.screen")) {
                printLog.logValue("course topic list", "course topic list is now refresh fun called-");
                // A "list" extra turns each string into its own short toast, each one prefixed
                // with the same fixed text.
                if (intent.getExtras() != null && intent.getExtras().containsKey("list")) {
                    ArrayList<String> messages = intent.getExtras().getStringArrayList("list");
                    for (int i = 0; i < messages.size(); i++) {
                        Toast.makeText(getActivity(), "2131888551" + messages.get(i), Toast.LENGTH_SHORT).show();
                    }
                } else if (courseList != null && intent.getExtras() != null && intent.getExtras().containsKey("showcase") && intent.getExtras().containsKey("viewtype")) {
                    // Runs only after the first non-empty build, while loadcoursecountshowcase is
                    // still 1.
                    if (loadcoursecountshowcase == 1) {
                        // The start drawer is closed first so it does not cover the highlighted
                        // views. This is skipped when IS_ARABIC is 1.
                        if(ApplicationConstantBase.IS_ARABIC != 1){
                            ApplicationUtil.getInstance().getDrawer().closeDrawer(Gravity.START);
                        }
                        // Views are collected in the order the checks below add them and handed to
                        // enableShowCaseHelp as one list. A view is added only if it exists and is
                        // VISIBLE.
                        ArrayList<View> childViewsToHighlight = new ArrayList<>();
                        // A viewtype of 1 uses the full card layout under hiddenview/meliuTopicL.
                        // Any other value uses the topicHeader layout of the same child.
                        if (intent.getExtras().getInt("viewtype") == 1) {
                            // getChildAt(0) is the first child the RecyclerView currently has
                            // attached. Only the leaf views are null-checked, so the container ids
                            // looked up on the way must exist in the card layout.
                            View v = courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.meliuTopicL);
                            if (v.findViewById(R.id.topmain).findViewById(R.id.courseheading) != null && v.findViewById(R.id.topmain).findViewById(R.id.courseheading).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.topmain).findViewById(R.id.courseheading));
                            }
                            // The category name is highlighted only when BUILD_CONFIG is 1, and
                            // only if it is shown.
                            if (ApplicationConstantBase.BUILD_CONFIG == 1 && v.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName) != null && v.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName));
                            }
                            if (v.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image) != null && v.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));
                            }
                            // The date views sit under hiddenview/date rather than under v, so
                            // they are looked up again from the card root.
                            if (courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout) != null && courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).findViewById(R.id.startdate));
                            }
                            // As with the category, the end date is added only when BUILD_CONFIG
                            // is 1.
                            if (ApplicationConstantBase.BUILD_CONFIG == 1 && courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout) != null && courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout).findViewById(R.id.enddate));
                            }
                            if (v.findViewById(R.id.pielinear).findViewById(R.id.Pie) != null && v.findViewById(R.id.pielinear).findViewById(R.id.Pie).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.pielinear).findViewById(R.id.Pie));
                            }
                            if (v.findViewById(R.id.recomendedduration_lay) != null && v.findViewById(R.id.recomendedduration_lay).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.recomendedduration_lay).findViewById(R.id.recomeddtext));
                            }
                            // The event button counts only when its outer eventslayout is also
                            // VISIBLE.
                            if ((v.findViewById(R.id.eventslayout).getVisibility() == View.VISIBLE) && v.findViewById(R.id.eventlay).findViewById(R.id.btnevent) != null && v.findViewById(R.id.eventlay).findViewById(R.id.btnevent).getVisibility() == View.VISIBLE) {
                                if ((v.findViewById(R.id.eventlay).findViewById(R.id.btnevent) != null && v.findViewById(R.id.eventlay).findViewById(R.id.btnevent).getVisibility() == View.VISIBLE)) {
                                    childViewsToHighlight.add(v.findViewById(R.id.eventlay).findViewById(R.id.btnevent));
                                }
                            }
                            if (v.findViewById(R.id.bott) != null && v.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                                if (v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist) != null && v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist).getVisibility() == View.VISIBLE) {
                                    childViewsToHighlight.add(v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist));
                                }
                            }
                            // A course_formate_type of "collaborative" (any case) highlights the
                            // topic button. Every other format highlights the forum button
                            // instead.
                            if (intent.getExtras().getString("course_formate_type").equalsIgnoreCase("collaborative")) {
                                if (v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic) != null && v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic).getVisibility() == View.VISIBLE && v.findViewById(R.id.bott) != null && v.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                                    childViewsToHighlight.add(v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic));
                                }
                            } else {
                                if (v.findViewById(R.id.bott) != null && v.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                                    if (v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum) != null && v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum).getVisibility() == View.VISIBLE) {
                                        childViewsToHighlight.add(v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum));
                                    }
                                }
                            }
                            if (v.findViewById(R.id.bott) != null && v.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                                if (v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat) != null && v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat).getVisibility() == View.VISIBLE) {
                                    childViewsToHighlight.add(v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat));
                                }
                            }
                            if (v.findViewById(R.id.bott) != null && v.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                                if (v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student) != null && v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student).getVisibility() == View.VISIBLE) {
                                    childViewsToHighlight.add(v.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student));
                                }
                            }
                            // Pay-now and invite buttons sit straight under the card view, so a
                            // single findViewById reaches them.
                            if (v.findViewById(R.id.free_course_pay_now_btn) != null && v.findViewById(R.id.free_course_pay_now_btn).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_pay_now_btn));
                            }
                            if (v.findViewById(R.id.free_course_invite_student_btn) != null && v.findViewById(R.id.free_course_invite_student_btn).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_invite_student_btn));
                            }
                        } else {
                            // The header layout has its own name, date, program and institution
                            // views, so none of the card-specific lookups above apply here.
                            View v = courseBinding.listcourse.getChildAt(0).findViewById(R.id.topicHeader);
                            if (v.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name) != null && v.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name));
                            }
                            if (v.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image) != null && v.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));
                            }
                            if (v.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start) != null && v.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start));
                            }
                            if (v.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end) != null && v.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end));
                            }
                            if (v.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName) != null && v.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName));
                            }
                            if (v.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName) != null && v.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName));
                            }
                            if (v.findViewById(R.id.free_course_pay_now_btn) != null && v.findViewById(R.id.free_course_pay_now_btn).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_pay_now_btn));
                            }
                            if (v.findViewById(R.id.free_course_invite_student_btn) != null && v.findViewById(R.id.free_course_invite_student_btn).getVisibility() == View.VISIBLE) {
                                childViewsToHighlight.add(v.findViewById(R.id.free_course_invite_student_btn));
                            }
                        }
                        // Even an empty list is passed on when nothing qualified.
                        enableShowCaseHelp(childViewsToHighlight, showcase_courselist_ID);
                    }
                }
            }
            // Reloads the course list from the database through the same AsyncCourseList path used
            // at startup.
            if (intent.getAction().equals("com.course.screenload")) {
                getCourses();
            }
        }
    };


    /**
     * The framework recreates fragments through a public no-argument constructor, so it must stay.
     * Arguments come from newInstance.
     */
    public TalbevelCourseMergedListFragment() {

    }

    /**
     * Puts the screen name under "fragmentname" and the caller's bundle, nested under
     * "parameters", into the arguments. onCreate unpacks them into identityForFragment and bundle.
     */
    public static TalbevelCourseMergedListFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelCourseMergedListFragment fragment = new TalbevelCourseMergedListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUIViews() {

    }

    /**
     * Called from onCreateView once courseBinding exists. It resolves the launch bundle, sets up
     * the shared toolbar and drawer references, applies theme colours, and sets up the horizontal
     * course list and the description text.
     */
    private void setCourseListView() {

        // With no fragment bundle, falls back to the app-wide bundle. FIRST_LOGIN is read from
        // whichever bundle is used, and the shared bundle is then cleared so the flag applies
        // once.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
            if (bundle != null && bundle.containsKey("FIRST_LOGIN")) {
                afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
                ApplicationUtil.getInstance().setBundleInfo(null);
            }
        } else {
            if (bundle != null && bundle.containsKey("FIRST_LOGIN")) {
                afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
                ApplicationUtil.getInstance().setBundleInfo(null);
            }
        }
        // Any missing toolbar view or bad colour is logged here and ends the rest of this block.
        // The list setup after it still runs.
        try {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            toolbar = ApplicationUtil.getInstance().getToolBar();
            myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
            ((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.VISIBLE);
            final SimpleAlphaAnimatedTextView tv = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            tv.setVisibility(View.VISIBLE);
            rightNavigationDrawer = (NavigationView) courselistDrawerLayout.findViewById(R.id.nav_view_right);
            coursetypeexpandview = (ExpandableListView) rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
            tv.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("courses"));
            // A non-empty theme string is parsed with Color.parseColor, which accepts forms such
            // as "#RRGGBB". An empty one falls back to the color_green resource.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                courseBinding.tabParent.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                courseBinding.topicDescription.
                        setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                courseBinding.courseheading.
                        setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                courseBinding.tabParent.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_green));
                courseBinding.topicDescription.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_green));
                courseBinding.courseheading.
                        setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        initContext(context);
        courseBinding.insertlayout.setText(R.string.inserttext);
        courseBinding.listcourse.setHasFixedSize(true);
        // The constructor asks for a reversed layout, but the next call sets reverse to false, so
        // cards run start to end.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        ((LinearLayoutManager) mLayoutManager).setReverseLayout(false);
        courseBinding.listcourse.setLayoutManager(mLayoutManager);
        // The description gets its own scrolling so long summaries scroll inside the view. It
        // stays hidden until toggleCourseDescription opens it.
        courseBinding.descDetails.setVerticalScrollBarEnabled(true);
        courseBinding.descDetails.setMovementMethod(new ScrollingMovementMethod());
        courseBinding.descDetails.setVisibility(View.GONE);

        // The same theme rule as above is applied to the insert button and the sync-summary
        // button, in a separate try so a failure above does not skip it.
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                courseBinding.insertlayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                courseBinding.gotoSyncSummary.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                courseBinding.insertlayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_green));
                courseBinding.gotoSyncSummary.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        createCoursetext = (CustomAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeadercreatecourse);

        createCoursetext.setVisibility(View.GONE);


        // A shared bundle carrying fromLinkActivity replaces the fragment's own bundle, so
        // link-picking mode wins over the normal launch arguments.
        Bundle bundlefromHome = null;
        bundlefromHome = ApplicationUtil.getInstance().getBundleInfo();
        if (bundlefromHome != null && bundlefromHome.containsKey("fromLinkActivity")) {
            bundle = bundlefromHome;
        }
        if (bundle != null) {
            fromLinkActivityValue = bundle.getString("fromLinkActivity");
        }
        // In courseLink mode the insert button is shown right away. createCourseListView later
        // dims it when there are no courses.
        if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
            courseBinding.insertlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHelpURL() {
        // Needs context, which onAttach sets before setUpListners calls this.
        helpWebURL = context.getString(R.string.courseListHelpUrl);
    }

    @Override
    public void setCourses(List<CourseListDTO> courses) {
        courseList = courses;
    }


    /**
     * Reads the launch bundle and then shows either the empty state or the adapter, before loading
     * topics for the starting course. In the course list it reads, the course at the chosen index
     * is the one loaded.
     */
    public void createCourseListView(View view) {

        // With activityType, the bundle names a course to open. lastCheckedPos becomes the index
        // of the last course whose id matches, and stays as before if none match. Without it, only
        // names and link values are stored.
        if (bundle != null) {
            if (bundle.containsKey("activityType")) {
                courseIdString = bundle.getString("courserIdString");
                activityType = bundle.getString("activityType");
                usedActivtyName = bundle.getString("fromActivty");
                for (int i = 0; i < courseList.size(); i++) {
                    if (courseList.get(i).getCourseId().equals(courseIdString)) {
                        lastCheckedPos = i;
                    }
                }
            } else {
                courseIdString = bundle.getString("courserIdString");
                courseName = bundle.getString("courseName");
                topicRefrenceLinkValue = bundle.getString("refrenceLinkActivty");
                usedActivtyName = bundle.getString("fromActivty");
                if (bundle.containsKey("isRecentActivity"))
                    isRecentActivity = bundle.getBoolean("isRecentActivity");
            }
        }

        // Empty or missing list: the main layout becomes INVISIBLE and the no-course layout is
        // shown instead.
        if (courseList == null || courseList.isEmpty()) {
            courseBinding.noCourseLayout.setVisibility(View.VISIBLE);
            courseBinding.courseMainLayout.setVisibility(View.INVISIBLE);
            if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
                courseBinding.insertlayout.setVisibility(View.VISIBLE);
                courseBinding.insertlayout.setAlpha(0.5f);
                courseBinding.insertlayout.setClickable(false);
            }
            // When BUILD_CONFIG is 1, espListStatus2 is shown once after a first login or a
            // successful update, and both flags are cleared so it does not come back. A filtered
            // empty result shows only the no-course layout.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                if (afterFirstLogin || ApplicationUtil.IS_SUCCESS_FULL_UPDATED) {
                    afterFirstLogin = false;
                    ApplicationUtil.IS_SUCCESS_FULL_UPDATED = false;
                    courseBinding.espListStatus2.setVisibility(View.VISIBLE);
                } else if (fromFilterScreen) {
                    courseBinding.espListStatus2.setVisibility(View.GONE);
                    createCoursetext.setVisibility(View.GONE);
                    courseBinding.liststatus.setVisibility(View.GONE);
                    courseBinding.noCourseLayout.setVisibility(View.VISIBLE);
                } else {
                    courseBinding.espListStatus2.setVisibility(View.GONE);
                    courseBinding.liststatus.setVisibility(View.GONE);
                }
            } else {
                if (afterFirstLogin) {
                    afterFirstLogin = false;
                    courseBinding.espListStatus2.setVisibility(View.VISIBLE);
                } else {
                    courseBinding.espListStatus2.setVisibility(View.GONE);
                    courseBinding.liststatus.setVisibility(View.GONE);
                }
            }
        } else {
            courseBinding.noCourseLayout.setVisibility(View.GONE);
            courseBinding.liststatus.setVisibility(View.GONE);
            courseBinding.espListStatus2.setVisibility(View.GONE);
            courseBinding.courseMainLayout.setVisibility(View.VISIBLE);
            // Counted before the adapter is built. The receiver checks this value to run the
            // showcase once.
            loadcoursecountshowcase++;
            courseBinding.liststatus.setVisibility(View.GONE);
            courseBinding.listcourse.setVisibility(View.VISIBLE);
            // Adds a pager indicator below the cards. Each build of a non-empty list adds one more
            // decoration to the same RecyclerView.
            courseBinding.listcourse.addItemDecoration(new CirclePagerIndicatorDecoration(context));
            android.util.Log.e("CourseList", "" + courseList.size());
            try {
                // When the key check returns 1, the adapter gets the list from
                // sortListingBasedOnClosestTime, with upcoming live classes first. Otherwise it
                // gets courseList in its stored order.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                    mListAdapter = new CourseListAdapter2(context, sortListingBasedOnClosestTime(courseList), printLog, this, courseBinding.insertlayout, courseBinding.listcourse, lastCheckedPos);
                } else {
                    mListAdapter = new CourseListAdapter2(context, courseList, printLog, this, courseBinding.insertlayout, courseBinding.listcourse, lastCheckedPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            courseBinding.listcourse.setAdapter(mListAdapter);
            // Only courseLink changes the UI here, showing the insert button and the radio button.
            // The topic, notes and block link values leave the layout as built.
            if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
                courseBinding.insertlayout.setVisibility(View.VISIBLE);
                courseBinding.radiobutton.setVisibility(View.VISIBLE);
            } else if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("topicLink")) {
            } else if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("notesLink")) {
            } else if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("blockLink")) {
            }
            // A non-empty activityType means the bundle already named the course id. Otherwise the
            // id comes from courseList at lastCheckedPos, which is 0 on a normal first launch.
            try {
                if (activityType != null && !activityType.equalsIgnoreCase("")) {
                    loadTopicListOnCourseSelection(courseIdString, lastCheckedPos);
                } else {
                    loadTopicListOnCourseSelection(courseList.get(lastCheckedPos).getCourseId(), lastCheckedPos);
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            currentPosition = 0;
        }
    }

    /**
     * Records the selected index, then loads completion and topics off the main thread. Results
     * arrive through topicLoadHandler, which fills the details for that index.
     */
    public void loadTopicListOnCourseSelection(String courseIdString, int lastCheckedPos) {
        this.lastCheckedPos = lastCheckedPos;
        loadTopicCompletion(true, courseIdString, lastCheckedPos);
    }

    @Override
    public void getCourses() {
        // Runs on the shared thread-pool executor rather than the serial one, so it does not wait
        // behind other AsyncTasks. Repeated calls can overlap.
        new AsyncCourseList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void update(Observable observable, Object o) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setCourseListView and setUpListners touch its views.
        // setUpListners ends by calling getCourses, so the first load starts here.
        courseBinding = (MergedCourseListBinding) DataBindingUtil.inflate(inflater, R.layout.merged_course_list, container, false);
        setCourseListView();
        courseViewModel = new ConferenceObservable(context);
        setupObserver(courseViewModel);
        setUpListners();
        return courseBinding.getRoot();

    }

    /**
     * Shows a progress dialog, reads courses on a background thread into the shared courseList,
     * then rebuilds the list and refreshes the widget on the main thread.
     */
    public class AsyncCourseList extends AsyncTask<Void, Void, List<CourseListDTO>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled by the user. Cancelling does not stop the background
            // query.
            progressDialog = new TalbevelProgressDialog(context).show(getActivity(), "", ApplicationUtil.getLabelString(R.string.course_loading, new String[]{"course"}, 1, true));
            progressDialog.setCancelable(true);

        }

        @Override
        public List<CourseListDTO> doInBackground(Void... params) {
            try {
                CoursesEntity coursesEntity = new CoursesEntity(context);
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    // When BUILD_CONFIG is 1, the filtered query is used, and filterCheckedItem is
                    // null until a filter is applied. Other builds read every course.
                    courseList = coursesEntity.getFilteredCourseList(filterCheckedItem);
                } else {
                    courseList = coursesEntity.getAllCoursesList(context, false);
                }

            } catch (Exception e) {
                printLog.logException(e);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            return courseList;
        }

        @Override
        public void onPostExecute(List<CourseListDTO> courses) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // doInBackground already wrote the field courseList, so createCourseListView sees the
            // new data. setCourses then stores the same returned list.
            createCourseListView(view);
            updateWidget();
            setCourses(courses);
            super.onPostExecute(courses);
        }
    }

    /**
     * The title doubles as a preview. When the details are shown, they slide up and hide and the
     * title shows the summary HTML with a down arrow. Otherwise the details slide down and the
     * title shows the "description" label with an up arrow.
     */
    public void toggleCourseDescription(TextView courseDesDetails, TextView desctitle, String currentSummary) {
        if (courseDesDetails.isShown()) {
            ApplicationUtil.slideUpDescription(context, courseDesDetails);
            desctitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            // A null summary leaves the title text as it was, rather than passing null to
            // HtmlCompat.
            if (currentSummary != null) {
                desctitle.setText(HtmlCompat.fromHtml(currentSummary, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            courseDesDetails.setVisibility(View.GONE);
        } else {
            courseDesDetails.setVisibility(View.VISIBLE);
            ApplicationUtil.slideDownDescription(context, courseDesDetails);
            desctitle.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description));
            desctitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        }
    }

    /**
     * Fills the detail panel for courseList[topicIndex]. Any exception, such as a non-numeric
     * enrol date, is logged and leaves the remaining views showing the previous course.
     */
    public void setCourseDetailDescriptionLayout(int topicIndex) {
        try {
            // Cancelled first so a countdown started for the previous course stops writing to
            // timeoutTimer.
            if (liveClassTimer != null) liveClassTimer.cancel();
            currentPosition = topicIndex;
            currentSummary = courseList.get(topicIndex).getCourseSummary();
            courseBinding.courseheading.setText(courseList.get(topicIndex).getCourseFullName());
            // The enrol start date is a Unix timestamp string. It is parsed and formatted as a
            // date only, with a leading space.
            courseBinding.paidCourseStartDate.setText(" " + ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courseList.get(topicIndex).getUserCourseEnrolStartDate()), ApplicationConstant.CONVERT_TO_ONLY_DATE, 3));
            courseBinding.descTitle.setText(HtmlCompat.fromHtml(courseList.get(topicIndex).getCourseSummary(), 0));
            courseBinding.descDetails.setText(HtmlCompat.fromHtml(courseList.get(topicIndex).getCourseSummary(), 0));
            // A null or empty teacher shows the no_teacher text in grey. Otherwise the teacher
            // string is passed through getCourseTeacher and the heading is made visible.
            if (courseList.get(topicIndex).getTeacher() == null || courseList.get(topicIndex).getTeacher().equals("")) {
                courseBinding.courseteacher.setText(context.getString(R.string.no_teacher));
                courseBinding.courseteacher.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_grey));
            } else {
                String concatTeacher = ApplicationUtil.getCourseTeacher(courseList.get(topicIndex).getTeacher());
                courseBinding.courseteacherHadding.setVisibility(View.VISIBLE);
                courseBinding.courseteacherHadding.setText(context.getString(R.string.teacher_text));
                courseBinding.courseteacher.setText(concatTeacher);
            }
            try {
                String[] completionDetails;
                completionDetails = courseList.get(topicIndex).getCourseData();
                // Expects exactly two entries, with the percentage in the second. For example
                // {"3","60"} sets totalAverage to 60. A null second entry gives 0, and any other
                // length keeps the last value.
                if (completionDetails != null && completionDetails.length == 2) {
                    String completedActivityCount = completionDetails[0];
                    if (completionDetails[1] != null) {
                        totalAverage = Integer.parseInt(completionDetails[1]);
                    } else {
                        totalAverage = 0;
                    }
                }
            } catch (Exception e) {
                printLog.logException(e);
            }
            // The two slices always add up to value. With totalAverage 60 and value 100, the
            // background is 40 and the fill is 60.
            courseBinding.Pie.addItem("Background", value - totalAverage, context.getResources().getColor(R.color.color_greybutton));
            courseBinding.Pie.addItem("fill", totalAverage, context.getResources().getColor(R.color.color_orange));
            courseBinding.progressCount.setText(ApplicationUtil.getStringFormat(context, R.string.progressCountNo, new String[]{totalAverage + "%"}));
            // The closest bean is set only by sortListingBasedOnClosestTime. Without it, or with
            // LIVE_CLASS_CONFIG off, the live panel stays hidden.
            if ((courseList.get(topicIndex).getClosestBean() != null) && ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                setTextStartTimeLiveClass(courseList.get(topicIndex).getClosestBean());
            } else {
                courseBinding.mLiveAction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Shows topicList for the course at topicIndex. It switches between topicLink picking mode and
     * normal mode, and between the list and the empty text.
     */
    private void setTopicList(int topicIndex) {
        try {
            navigationCourse = false;
            // In topicLink mode a non-empty list shows the insert button and hides the bottom bar.
            // An empty list does the opposite.
            if (topicRefrenceLinkValue != null && topicRefrenceLinkValue.equalsIgnoreCase("topicLink")) {
                if (topicList != null && topicList.size() == 0) {
                    courseBinding.insertlayoutTopic.setVisibility(View.GONE);
                    courseBinding.bottomLayout.setVisibility(View.VISIBLE);
                    courseBinding.viewDivider.setVisibility(View.VISIBLE);
                } else {
                    courseBinding.insertlayoutTopic.setVisibility(View.VISIBLE);
                    courseBinding.bottomLayout.setVisibility(View.GONE);
                    courseBinding.viewDivider.setVisibility(View.GONE);
                }
            } else if (topicList != null && topicList.size() > 0) {
                courseBinding.bottomLayout.setVisibility(View.VISIBLE);
                courseBinding.insertlayoutTopic.setVisibility(View.GONE);
                courseBinding.viewDivider.setVisibility(View.VISIBLE);
                courseBinding.topicDescription.setText(String.format(context.getString(R.string.topicIn), courseList.get(topicIndex).getCourseFullName()));
            } else {
                // No topics in normal mode: the bars become INVISIBLE rather than GONE, so they
                // keep their space in the layout.
                courseBinding.bottomLayout.setVisibility(View.INVISIBLE);
                courseBinding.insertlayoutTopic.setVisibility(View.INVISIBLE);
                courseBinding.viewDivider.setVisibility(View.INVISIBLE);
                courseBinding.topicDescription.setText(String.format(context.getString(R.string.no_topic_course), courseList.get(topicIndex).getCourseFullName()));
            }
            printLog.logValue("topic list data ", "topic list createtopic list callled");
            courseBinding.recyclerView.setHasFixedSize(true);
            // A new layout manager and adapter are set on each call, so the list always reflects
            // the topicList just loaded.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            courseBinding.recyclerView.setLayoutManager(manager);
            if (topicList != null && !topicList.isEmpty()) {
                courseBinding.recyclerView.setVisibility(View.VISIBLE);
                courseBinding.liststatusTopic.setVisibility(View.GONE);
                RecyclerView.Adapter<TopicRowAdapter.TopicViewHolder> adapter = new TopicRowAdapter(context, topicList, printLog, this, courseBinding.insertlayoutTopic, courseBinding.recyclerView);
                // A divider decoration is added on every call with topics, on the same
                // RecyclerView.
                courseBinding.recyclerView.addItemDecoration(new ListDivider(context));
                courseBinding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                courseBinding.recyclerView.setVisibility(View.GONE);
                courseBinding.liststatusTopic.setVisibility(View.VISIBLE);
                // With no topics, a visible insert button is dimmed to half alpha and made
                // unclickable.
                if (courseBinding.insertlayoutTopic.getVisibility() == View.VISIBLE) {
                    courseBinding.insertlayoutTopic.setClickable(false);
                    courseBinding.insertlayoutTopic.setAlpha(0.5f);
                }
                courseBinding.liststatusTopic.setText(getString(R.string.NO_RECORDS_topic));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * All times are Unix seconds. For the label, duration is taken in minutes and multiplied by 60
     * to find the end. The branch is chosen from the time until start and from how long ago the
     * class ended.
     */
    private void setTextStartTimeLiveClass(LiveClassBean liveClassesBean) {
        long timestamp = Long.parseLong(liveClassesBean.startTime) - ApplicationUtil.getCurrentUnixTime();
        long startTime = Long.parseLong(liveClassesBean.startTime);
        long endTime = startTime + (Long.parseLong(liveClassesBean.duration) * 60);
        boolean needToManuallyUpdate = false;
        agoText = ApplicationUtil.getAccessAgoTime(liveClassesBean.startTime, context);
        String agoEndTime = ApplicationUtil.getAccessAgoTime(String.valueOf(endTime), context);
        // The start is in the future. For example, 90000 s ahead gives 1 in daysLeft and a
        // day-count label with no timer. 3600 s ahead gives 0 days and starts a 3600000 ms
        // countdown.
        if (timestamp > 0) {
            needToManuallyUpdate = true;
            long difference = (ApplicationUtil.getCurrentUnixTime());
            long result = Long.parseLong(liveClassesBean.startTime) - difference;
            long daysLeft = result / 86400;
            if (daysLeft > 0) {
                courseBinding.mLiveAction.setVisibility(View.VISIBLE);
                courseBinding.timeoutTimer.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.red));
                courseBinding.timeoutTimer.setText(String.format(context.getResources().getString(R.string.mliveStartInDays), String.valueOf(daysLeft)));
                // more than a day away: show the day count instead of a countdown
                needToManuallyUpdate = false;
            } else {
                courseBinding.mLiveAction.setVisibility(View.VISIBLE);
                courseBinding.timeoutTimer.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.red));
            }
        } else if (timestamp < 0 && (ApplicationUtil.getCurrentUnixTime() > Long.parseLong(liveClassesBean.startTime)) && (ApplicationUtil.getCurrentUnixTime() < endTime)) {
            courseBinding.mLiveAction.setVisibility(View.VISIBLE);
            courseBinding.timeoutTimer.setText(String.format(context.getResources().getString(R.string.mliveStarted), agoText));
            courseBinding.timeoutTimer.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
        } else if (timestamp < 0 && ApplicationUtil.getCurrentUnixTime() < endTime + 1800) {
            courseBinding.mLiveAction.setVisibility(View.VISIBLE);
            courseBinding.timeoutTimer.setText(String.format(context.getResources().getString(R.string.mLivefinished), agoEndTime));
            courseBinding.timeoutTimer.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
        } else {
            courseBinding.mLiveAction.setVisibility(View.VISIBLE);
            courseBinding.btnMlive.setBackgroundResource(R.drawable.live_run);
            courseBinding.timeoutTimer.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
            courseBinding.timeoutTimer.setText(context.getResources().getString(R.string.viewRecordingTile));
        }
        // A new timer is started on every call; the previous one is cancelled when a course is
        // shown, so only one timer writes to the label.
        if (needToManuallyUpdate) {
            // The label text is followed by an HH:MM:SS pattern that onTick fills in.
            final String FORMAT = context.getResources().getString(R.string.mliveStartIn) + "%02d:%02d:%02d";
            liveClassTimer = new CountDownTimer(timestamp * 1000, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long l) {
                    // Splits the remaining milliseconds into hours, minutes and seconds. For
                    // example, 3725000 gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5
                    // seconds, shown as "01:02:05".
                    courseBinding.timeoutTimer.setText(String.format(FORMAT, TimeUnit.MILLISECONDS.toHours(l), TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)), TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))));
                    Log.d("TAG", "Time Elapsed: " + ((timestamp * 1000) - l) / 1000);
                }

                @Override
                public void onFinish() {
                    // When the countdown reaches zero, the label switches to an "ago" text for the
                    // start time.
                    String agoTime = ApplicationUtil.getAccessAgo(liveClassesBean.startTime, context);
                    courseBinding.timeoutTimer.setText(agoTime);
                }
            }.start();
        }
    }

    /**
     * Wires every click and touch handler and creates the two Handlers, then sets the help URL and
     * starts the first course load.
     */
    private void setUpListners() {
        courseBinding.gotoSyncSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });
        if (coursetypeexpandview != null) {
            // Both drawer listeners return false, so the ExpandableListView still expands,
            // collapses and handles clicks with its default behaviour.
            coursetypeexpandview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                    return false;

                }
            });
            coursetypeexpandview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    return false;
                }

            });
        }
        courseBinding.descTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    toggleCourseDescription(courseBinding.descDetails, courseBinding.descTitle, currentSummary);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        // When the text is taller than the view, a drag inside it stops the parent from taking the
        // touch so the description scrolls itself. Returning false lets the TextView handle the
        // event as well.
        courseBinding.descDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView textView = (TextView) v;
                int numberOflines = textView.getLineCount();
                // For example, 10 lines at a line height of 40 px give 400, which exceeds a height
                // of 300, so scrolling is kept inside the description.
                boolean exceeded = (textView.getLineHeight() * numberOflines) > v.getHeight();
                if (event.getAction() == MotionEvent.ACTION_MOVE && exceeded) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Built on the thread that runs setUpListners, so messages from the loadTopicCompletion
        // worker are handled on that thread. The "position" extra selects which course to show.
        topicLoadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int topicIndex = msg.getData().getInt("position");
                setCourseDetailDescriptionLayout(topicIndex);
                setTopicList(topicIndex);
                return false;
            }
        });
        // Receives load failures and only consumes them, so the previous details and topics stay
        // on screen.
        topicLoadErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // Marks the current course active from the radio button state and keeps its id and name
        // for link picking. A currentPosition of -1 is skipped.
        courseBinding.radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPosition != -1) {
                    try {
                        courseList.get(currentPosition).setActive(courseBinding.radiobutton.isActivated());
                        courseRefrenceServerId = courseList.get(currentPosition).getCourseId();
                        courseRefrenceName = courseList.get(currentPosition).getCourseFullName();
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            }
        });
        // Saves the course as selected, then opens the participant list with its short name and
        // id.
        courseBinding.btnmessagelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ApplicationUtil.getInstance().setCourseSelected(courseList.get(currentPosition).getCourseId());
                    Bundle bundle = new Bundle();
                    bundle.putString("courseName", courseList.get(currentPosition).getCourseShortName());
                    bundle.putString("courseID", courseList.get(currentPosition).getCourseId());
                    ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), bundle), (AppCompatActivity)context);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        // Opens the forum list for the course at currentPosition, passing its id and full name.
        courseBinding.btnforum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String courserIdString = courseList.get(currentPosition).getCourseId();
                    String courseName = courseList.get(currentPosition).getCourseFullName();
                    Bundle bundle = new Bundle();
                    bundle.putString("courserIdString", courserIdString);
                    bundle.putString("courseName", courseName);
                    ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle),(AppCompatActivity)context);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        // Like the forum button, but also saves the course as selected before opening the chat
        // room list.
        courseBinding.btnchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ApplicationUtil.getInstance().setCourseSelected(courseList.get(currentPosition).getCourseId());
                    String courserIdString = courseList.get(currentPosition).getCourseId();
                    String courseName = courseList.get(currentPosition).getCourseFullName();
                    Bundle bundle = new Bundle();
                    bundle.putString("courserIdString", courserIdString);
                    bundle.putString("courseName", courseName);
                    ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), bundle), (AppCompatActivity)context);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        // Decides the action from the text on timeoutTimer. The recording label opens recordings.
        // The expired label opens module search if the course has more than one live class, and
        // shows an alert otherwise. Any other text opens module search.
        courseBinding.btnMlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (courseBinding.timeoutTimer.getText().equals(context.getResources().getString(R.string.viewRecordingTile))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("liveClassCourseServerId", courseList.get(currentPosition).getCourseId());
                        bundle.putString("liveClassTopicServerId", null);
                        ApplicationUtil.openClass(TalbevelMyRecordingListFragment.newInstance("FROM_COURSE", bundle), (AppCompatActivity)context);
                    } else if (courseBinding.timeoutTimer.getText().equals(context.getResources().getString(R.string.live_class_expired))) {
                        if (courseList.get(currentPosition).getLiveClassesData().size() > 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("liveClassCourseServerId", courseList.get(currentPosition).getCourseId());
                            bundle.putString("liveClassTopicServerId", null);
                            ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bundle), (AppCompatActivity)context);
                        } else {
                            ApplicationUtil.showAlertDialog(context, String.format(context.getResources().getString(R.string.mLiveClassFinished), agoText)).show();
                        }

                    } else if (!courseBinding.timeoutTimer.getText().equals(context.getResources().getString(R.string.live_class_expired))) {

                        Bundle bundle = new Bundle();
                        bundle.putString("liveClassCourseServerId", courseList.get(currentPosition).getCourseId());
                        bundle.putString("liveClassTopicServerId", null);
                        ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bundle), (AppCompatActivity)context);
                    }

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        setHelpURL();
        getCourses();

    }

    /**
     * Colours the shared toolbar with the theme string when one is set, otherwise with the
     * nav_header_apex_color resource. onResume calls it each time the screen comes back.
     */
    private void setThemeUni() {
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            ApplicationUtil.getInstance().getToolBar().setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            ApplicationUtil.getInstance().getToolBar().setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
        }
    }

    /**
     * Stores each course's closest bean and its seconds until the end of that class (start +
     * duration − now). Courses still to end go first, sorted ascending, and the rest are appended.
     * For example, A ending in 500 s, B in 200 s and C with no classes gives B, A, C.
     */
    private List<CourseListDTO> sortListingBasedOnClosestTime(List<CourseListDTO> courseListDTOList) {
        negativeTimeList = new ArrayList<>();
        positiveTimeList = new ArrayList<>();
        for (int i = 0; i < courseListDTOList.size(); i++) {
            ArrayList<LiveClassBean> mLiveClassesData = courseListDTOList.get(i).getLiveClassesData();
            if (mLiveClassesData != null && mLiveClassesData.size() > 0) {
                LiveClassBean closestBean = ApplicationUtil.sortListOnTime(mLiveClassesData);
                // A course whose live classes give no closest bean is added to neither list, so it
                // is left out of the returned list.
                if (closestBean != null) {
                    long startTime = Long.parseLong(closestBean.startTime);
                    // Here duration is added to the start as given, without multiplying by 60.
                    long endTime = startTime + (Long.parseLong(closestBean.duration));
                    courseListDTOList.get(i).setClosestTime(endTime - ApplicationUtil.getCurrentUnixTime());
                    courseListDTOList.get(i).setClosestBean(closestBean);
                    if (courseListDTOList.get(i).getClosestTime() > 0) {
                        positiveTimeList.add(courseListDTOList.get(i));
                    } else {
                        negativeTimeList.add(courseListDTOList.get(i));
                    }
                }
            } else {
                negativeTimeList.add(courseListDTOList.get(i));
            }
        }
        return sortListonClosestTime(positiveTimeList);
    }

    private List<CourseListDTO> sortListonClosestTime(List<CourseListDTO> courseListonClosestTime) {
        // Orders by closest time, ascending. A pair with a null time compares equal, and since
        // Collections.sort is stable those courses keep their relative order.
        Collections.sort(courseListonClosestTime, new Comparator<CourseListDTO>() {

            @Override
            public int compare(CourseListDTO p1, CourseListDTO p2) {
                if (p1.getClosestTime() != null && p2.getClosestTime() != null) {
                    return p1.getClosestTime().compareTo(p2.getClosestTime());
                } else {
                    return 0;
                }
            }
        });
        // Non-positive and no-class courses follow the upcoming ones in their original order, in
        // the same list object that was sorted.
        if (negativeTimeList != null && negativeTimeList.size() > 0) {
            courseListonClosestTime.addAll(negativeTimeList);
        }
        return courseListonClosestTime;
    }

    /**
     * Reads completion and topics for courseId on a new thread, writing totalCompletion and
     * topicList, then posts the position to topicLoadHandler. Failures go to topicLoadErrorHandler
     * from either thread.
     */
    private void loadTopicCompletion(final boolean updateTopCompletion, final String courseId, final int position) {
        try {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        CourseEntity courseEntity = new CourseEntity(context);
                        if (updateTopCompletion) {
                            totalCompletion = courseEntity.drawTopicProgressFromDb(courseId);
                        }
                        topicList = courseEntity.getTopicFullListFromDb(courseId);

                        // The message carries only the index, and the handler reads the shared
                        // topicList filled just above.
                        Message msg = topicLoadHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        msg.setData(bundle);
                        topicLoadHandler.sendMessage(msg);
                    } catch (Exception e) {
                        printLog.logException(e);
                        topicLoadErrorHandler.sendEmptyMessage(0);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            printLog.logException(e);
            topicLoadErrorHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Opens the topic content screen for topicList[position], passing ids, names, completion
     * values and the course dates as arguments.
     */
    public void displayTopicContentList(int position, final String topicName, final String courseTotalTime, String courseEnrolEndDate) {
        clickedViewPosition = position;
        Bundle args = new Bundle();
        args.putBoolean("fromTopicList", true);
        args.putString("topicIdString", topicList.get(position).topicId);
        args.putString("brdStrTopicName", topicName);
        args.putString("topicCompletion", "" + totalCompletion);
        args.putString("color", color);
        args.putString("currentTopicCompletion", topicList.get(position).completion);
        args.putString("topicStartTime", courseTotalTime);
        args.putString("topicEndTime", courseEnrolEndDate);
        args.putBoolean("isRecentActivity", isRecentActivity);
        args.putBoolean("navigateCourse", navigationCourse);
        // The previous fragment name is stored under a key taken from a string resource, and only
        // when navigationCourse is true.
        if (navigationCourse){
            args.putString(context.getResources().getString(R.string.previous_fragment),previousFragment);
        }
        // For a recent-activity view, the course name and id come from the topic itself. Otherwise
        // they come from the values this fragment read out of its launch bundle.
        if (isRecentActivity) {
            args.putString("brdStrCourseName", topicList.get(position).courseName);
            args.putString("courserIdString", topicList.get(position).courseId);
        } else {
            args.putString("brdStrCourseName", courseName);
            args.putString("courserIdString", courseIdString);
        }

        ApplicationUtil.openClass(TalbevelTopicContentActivity.newInstance(TalbevelTopicContentActivity.class.getName(), args), (AppCompatActivity)getActivity());
    }

    @Override
    public void buttonEventClicked(Button btn) {

    }

    /**
     * Sends the widget refresh broadcast so the home-screen widget reflects the newly loaded
     * course list.
     */
    private void updateWidget() {

        TalbevelWidgetProvider.sendRefreshBroadcast(context);
    }

    @Override
    public boolean onBackPressedFragment() {
        printLog.logValue("course list ", "course list back pressed called");
        return super.onBackPressedFragment();
    }

    /**
     * Cancelling the timer stops onTick from writing to timeoutTimer once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveClassTimer != null) liveClassTimer.cancel();
        printLog.logValue("instant timer ", "on destroy called course screen new ");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The right filter drawer is closed so it is not left open when the screen returns.
        if (courselistDrawerLayout.isDrawerOpen(Gravity.END)) {
            courselistDrawerLayout.closeDrawer(Gravity.END);
        }
        printLog.logValue("instant timer ", "on pause called course screen");
        try {
            // One unregister call removes both registrations made in onResume. An exception here
            // is only logged.
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the views, entities and dialogs used throughout. The host must
        // implement GetSelected, or the cast throws a ClassCastException.
        this.context = context;
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)context;

    }

    public void setupObserver(Observable observable) {
        // Registers this fragment as an observer of the given Observable.
        observable.addObserver(this);
    }

    @Override
    public void onApplyFilter(Set<Triplet<Long, Long, Long>> checkedItem) {
        // The filter is stored before the reload, because AsyncCourseList reads filterCheckedItem
        // in doInBackground. fromFilterScreen is then read when the result is built.
        filterCheckedItem = checkedItem;
        getCourses();
        fromFilterScreen = true;
        courselistDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void dismissDialogHelp(View view, String helpKey, View target) {

        // MessageBtn and CourseListMain dismissals click their target. Other keys go to the parent
        // handler, and a null target or key does nothing.
        if (target != null && helpKey != null) {
            if (helpKey.equalsIgnoreCase("MessageBtn")) {
                target.performClick();
            } else if (helpKey.equalsIgnoreCase("CourseListMain")) {
                target.performClick();
            } else {
                super.dismissDialogHelp(view, helpKey, target);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the host, then re-enables the drawer toggle. Registration here
        // pairs with the unregister in onPause.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COURSE_LIST_ACTIVITY,false);
        myCustomToggleListener.setDrawerIndicatorEnabled(true);
        myCustomToggleListener.syncState();
        localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screen"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screenload"));
        try {
            // Fetches the shared drawer and filter list again, because they belong to the host and
            // may have changed while paused.
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
            rightNavigationDrawer = (NavigationView) courselistDrawerLayout.findViewById(R.id.nav_view_right);
            coursetypeexpandview = (ExpandableListView) rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
            ApplicationUtil.getInstance().setDrawerEnableDisable(Boolean.TRUE);
            ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            setThemeUni();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Logs the screen view under the name "Course List".
        sendAnalyticsData("Course List");

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the nested "parameters" bundle from newInstance. If it is missing, the raw
        // arguments are used as the bundle so callers can pass extras directly.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the toolbar search view and hides the keyboard so neither stays open on the next
        // screen.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onTextChange(CharSequence s, int start, int before, int count, int position) {

    }

    @Override
    public void onfilterclicked(boolean dismiss, DrawerLayout courselistDrawerLayout) {

    }
}
