/*
 * Lists conference sessions and lets the user filter them and subscribe to one. getCourses picks
 * the source: with the "live" flag it asks the server through a network service whose outcome
 * returns through the ISyncWorkerSubscriber callbacks, and otherwise AsyncCourseList reads
 * CoursesEntity off the main thread; both paths end in createCourseListView, which attaches a
 * CourseListAdapter or shows an empty-state message. The right drawer's filter groups are built on
 * a worker thread by loadData and handed to the main thread through dataFetchingHandler, and
 * applying a filter sets fromFilterScreen and reloads. Enroll taps send a request through
 * SyncEventManager, and the worker callbacks pass numbered results to courseListHandler, which on
 * success marks the row subscribed and starts the background sync service. onResume subscribes to
 * sync events, registers the local broadcast receiver and loads; onPause unregisters the receiver
 * and, once an adapter exists, unsubscribes.
 */
package com.talbevel.app.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.EnrollEventService;
import com.talbevel.app.sync.syncmanager.GetSessionListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.app.util.Triplet;

import app.adapter.CourseListAdapter;
import app.adapter.SessionFilterAdapter;
import app.adapter.FilterItem;
import app.adapter.ItemGroup;
import app.adapter.ContentToggleListener;
import app.api.model.CategoryItem;
import app.api.model.EnrollRequestDTO;
import app.api.model.SessionCache;
import app.api.model.TextPair;
import app.api.model.CoursePage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * The fragment is its own filter-drawer callback target, its own sync-event subscriber and the
 * enroll listener of every CourseListAdapter it creates, so all these roles share the fields below
 * and run on the same instance.
 */
public class SessionFormatCourse extends AbstractCourseView implements SessionFilterAdapter.FilterOwner,
        SessionFilterAdapter.FilterListener,ISyncWorkerSubscriber,CourseListAdapter.EnrollListener {
    /**
     * Key passed to enableShowCaseHelp when the first loaded row is walked for the showcase tour.
     */
    public static final String showcase_courselist_ID = "courseliststudent";
    public NavigationView rightNavigationDrawer;
    public ExpandableListView coursetypeexpandview;
    public DrawerLayout courselistDrawerLayout;
    public ContentToggleListener myCustomToggleListener;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    public View view;
    public LinearLayout noCourseESPLayout;
    public CustomAnimatedButton noCourseCreateCourseBtn;
    public RecyclerView listViewCourse;
    /**
     * Unfiltered session list. AsyncCourseList, setCourses and workerSucceed replace the reference
     * rather than copying into it, so an adapter built earlier keeps pointing at the list it was
     * given.
     */
    public List<CourseListDTO> courseList = new ArrayList<>();
    /**
     * Filled only by AsyncCourseList when fromFilterScreen is true, and shown instead of
     * courseList in that mode.
     */
    public List<CourseListDTO> courseListfilter = new ArrayList<>();

    public String fromLinkActivityValue = null;
    /**
     * Raised by createCourseListView each time a non-empty list is shown. The showcase broadcast
     * acts only while it equals 1, that is, right after the first non-empty display and not on
     * later reloads.
     */
    public int loadcoursecountshowcase = 0;
    public String identityForFragment;
    public Bundle bundle;
    public CustomAlphaAnimatedTextView createCoursetext;
    public CustomAnimatedTextView noCourseESP, addingActivitesESP, thirdLineESP;
    public CustomAnimatedButton enrollmentButton;
    public Toolbar toolbar;
    public Handler handler;
    public CustomAnimatedLinearLayout noCourseMainLayout, noCourseLayout, getEspListStatusSyncRunning, updatingSession;
    public boolean afterFirstLogin = false;
    public CustomAnimatedTextView liststatustxt;
    public RecyclerView.LayoutManager mLayoutManager;
    public CustomAnimatedButton insertLayout;
    /**
     * Filter groups in the fixed order all, subscribed, filter-by, day, category, so
     * adapterClickPosition indexes the same group here and in the drawer. It keeps the unfiltered
     * items that text searches work from, and onfilterclicked clears it before loadData rebuilds
     * it.
     */
    public ArrayList<ItemGroup> groupList = new ArrayList<>();
    /**
     * Taken from the "live" boolean in the parameters bundle. Bundle.getBoolean returns false when
     * the key is absent, so the default source is the local database.
     */
    public boolean online;
    public SessionFilterAdapter listAdapter;
    public String previousFragment;
    /**
     * progressDialog covers list loading and is dismissed by AsyncCourseList or
     * courseServerListHandler; talbevelProgressDialog covers an enroll request and is dismissed by
     * courseListHandler.
     */
    public TalbevelProgressDialog progressDialog = null;
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Set by onApplyFilter and never set back to false in this class. Once a filter is applied,
     * every later database load reads the filtered list.
     */
    public boolean fromFilterScreen = false;
    public Handler dataFetchingHandler;
    /**
     * The checked drawer entries as delivered by onApplyFilter, passed unchanged to
     * CoursesEntity.getFilteredSessionList.
     */
    public Set<Triplet<Long, Long, Long>> filterCheckedItem;
    public ArrayList<CategoryListProCourseDto> categoryInfos;
    public ArrayList<CategoryItem> menuItems;
    public ArrayList<TextPair> teacherlist;
    public ArrayList<CategoryItem> categoryList;
    public ArrayList<CategoryListProCourseDto> teacherinfo;
    /**
     * True when the parameters carry "FromSubscribed". It restricts both database queries to
     * subscribed sessions and switches the title, the analytics label and the empty-state text.
     */
    public boolean FROM_SUBSCRIBE_EVENT = false;
    public CourseListAdapter mListAdapter;
    public Handler courseListHandler;
    public Handler courseServerListHandler;
    public TalbevelProgressDialog talbevelProgressDialog = null;
    /**
     * This field, currentCoferenceName and currentCourseItem are set by onEnrollClick before the
     * request goes out. courseListHandler formats the course name into its alerts and flips
     * currentCourseItem's subscribed flag, so a second tap before the reply replaces both.
     */
    public String currentCourseNameSubscribed;
    public String currentCoferenceName;
    public CourseListDTO currentCourseItem;
    /**
     * Running total of the extra count from each session detail reply handled by workerSucceed.
     * For example, two replies with extra 3 and 2 leave it at 5.
     */
    public int client_recieved = 0;

    public CustomAnimatedTextView timeZoneMessage;

    /**
     * Handles two actions. "com.course.screen" either toasts a list of strings or, with both
     * "showcase" and "viewtype" extras, collects the visible parts of the first list row and
     * starts the showcase tour. "com.course.screenload" reloads the sessions through getCourses.
     * The two action checks are separate ifs, not an else chain.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.course.screen")) {
                printLog.logValue("course topic list","course topic list is now refresh fun called-");
                if (intent.getExtras() != null && intent.getExtras().containsKey("list")) {
                    ArrayList<String> list = intent.getExtras().getStringArrayList("list");
                    // Each string in the "list" extra gets its own short toast.
                    for (int i = 0; i < list.size(); i++)
                        Toast.makeText(getActivity(), "2131888551" + list.get(i), Toast.LENGTH_SHORT).show();
                } else if (courseList != null && intent.getExtras() != null && intent.getExtras().containsKey("showcase")
                        && intent.getExtras().containsKey("viewtype")) {
                    // Only the first non-empty display runs the tour; later reloads raise
                    // loadcoursecountshowcase past 1 and skip it.
                    if (loadcoursecountshowcase == 1) {
                        // Closes the left drawer before the tour starts, unless IS_ARABIC is 1.
                        if (ApplicationConstantBase.IS_ARABIC != 1) {
                            ApplicationUtil.getInstance().getDrawer().closeDrawer(Gravity.LEFT);
                        }
                        View view;
                        ArrayList<View> listofView = new ArrayList<>();

                        // viewtype 1 walks the hiddenview part of the first row on screen, and any
                        // other value walks its topicHeader part. In both layouts a view is added
                        // only when it exists and is VISIBLE, and enableShowCaseHelp receives the
                        // views in the order they were added.
                        if (intent.getExtras().getInt("viewtype") == 1) {
                            view = listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.meliuTopicL);

                            if (view.findViewById(R.id.topmain).findViewById(R.id.courseheading) != null && view.findViewById(R.id.topmain).findViewById(R.id.courseheading).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.topmain).findViewById(R.id.courseheading));
                            if (view.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image) != null && view.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));
                            // The start date is looked up in the row's own date layout rather than
                            // under meliuTopicL. Visibility is checked on startdatelayout, but it
                            // is the inner startdate view that gets highlighted.
                            if (listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout) != null && listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).getVisibility() == View.VISIBLE)
                                listofView.add(listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).findViewById(R.id.startdate));
                            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                if (listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout) != null && listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout).getVisibility() == View.VISIBLE && (view.findViewById(R.id.bott) == null || view.findViewById(R.id.bott).getVisibility() != View.VISIBLE))
                                    if (view.findViewById(R.id.bott) != null && view.findViewById(R.id.bott).getVisibility() == View.VISIBLE)
                                        if (view.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum) != null && view.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum).getVisibility() == View.VISIBLE)
                                            listofView.add(view.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum));
                            }
                            // The chat button is considered only when the bott container itself is
                            // visible.
                            if (view.findViewById(R.id.bott) != null && view.findViewById(R.id.bott).getVisibility() == View.VISIBLE)
                                if (view.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat) != null && view.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat).getVisibility() == View.VISIBLE)
                                    listofView.add(view.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat));
                            if (view.findViewById(R.id.bott) != null)
                                view.findViewById(R.id.bott).getVisibility();
                            if (view.findViewById(R.id.free_course_pay_now_btn) != null && view.findViewById(R.id.free_course_pay_now_btn).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_pay_now_btn));
                            if (view.findViewById(R.id.free_course_invite_student_btn) != null && view.findViewById(R.id.free_course_invite_student_btn).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_invite_student_btn));


                        } else {
                            view = listViewCourse.getChildAt(0).findViewById(R.id.topicHeader);
                            View courseContainer = view.findViewById(R.id.free_course_name_layout);
                            // The null test goes through courseContainer and the visibility test
                            // through a fresh lookup; both resolve the same
                            // free_course_name_layout.
                            if (courseContainer.findViewById(R.id.free_course_name) != null && view.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name));
                            if (view.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image) != null && view.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));

                            // The start, end, program and institution labels all sit inside
                            // free_course_name_layout, each under its own wrapper.
                            if (view.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start) != null && view.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start));
                            if (view.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end) != null && view.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end));

                            if (view.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName) != null && view.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName));

                            if (view.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName) != null && view.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName));

                            if (view.findViewById(R.id.free_course_pay_now_btn) != null && view.findViewById(R.id.free_course_pay_now_btn).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_pay_now_btn));
                            if (view.findViewById(R.id.free_course_invite_student_btn) != null && view.findViewById(R.id.free_course_invite_student_btn).getVisibility() == View.VISIBLE)
                                listofView.add(view.findViewById(R.id.free_course_invite_student_btn));
                        }

                        // Starts the tour over the collected views under showcase_courselist_ID.
                        // An empty list is passed through as well.
                        enableShowCaseHelp(listofView, showcase_courselist_ID);
                    }
                }
            }
            // A reload requested from elsewhere; getCourses picks the server or database path from
            // online.
            if (intent.getAction().equals("com.course.screenload")) {
                getCourses();
            }
        }
    };

    /**
     * Packs the fragment name and the caller's parameters under two keys, which onCreate reads
     * back into identityForFragment and bundle.
     */
    public static SessionFormatCourse newInstance(String fragmentname, Bundle parameters) {
        SessionFormatCourse fragment = new SessionFormatCourse();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", fragmentname);
        bundle.putBundle("parameters", parameters);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setCourses(List<CourseListDTO> courseList) {
        this.courseList = courseList;
    }

    @Override
    public void setHelpURL() {
        // Reads a string resource through context, so it has to run after onAttach; onCreateView
        // calls it.
        helpWebURL = context.getString(R.string.courseListHelpUrl);
    }

    @Override
    public void dismissDialogHelp(View view, String helpKey, View target) {
        // Does nothing when target or helpKey is null. For the MessageBtn and CourseListMain keys,
        // dismissing the help simulates a tap on the target; other keys go to the parent's
        // handling.
        if (target != null && helpKey != null) {
            if (helpKey.equalsIgnoreCase("MessageBtn") || helpKey.equalsIgnoreCase("CourseListMain")) {
                target.performClick();
            } else {
                super.dismissDialogHelp(view, helpKey, target);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The worker threads, handlers and dialogs below use this field instead of getActivity.
        this.context = context;

        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        // The cast requires the host activity to implement GetSelected; otherwise attaching throws
        // ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Unlocks the shared navigation drawer for this screen. Any failure is only logged.
        try {
            ApplicationUtil.getInstance().setDrawerEnableDisable(true);
            if (ApplicationUtil.getInstance().getDrawer() != null)
                ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments written by newInstance. When there is no nested parameters bundle,
        // the whole arguments bundle is used as bundle instead.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_session_list, container, false);
        // Without arguments, the shared bundle from ApplicationUtil is used. In either case a
        // FIRST_LOGIN entry sets afterFirstLogin and clears the shared bundle, so the flag is
        // consumed once.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
            if (bundle != null && bundle.containsKey("FIRST_LOGIN")) {
                afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
                ApplicationUtil.getInstance().setBundleInfo(null);
            }
        } else if (bundle != null && bundle.containsKey("FIRST_LOGIN")) {
            afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
            ApplicationUtil.getInstance().setBundleInfo(null);
        }
        if (bundle != null && bundle.containsKey("previousfragment")) {
            previousFragment = bundle.getString("previousfragment");
        }
        // Any exception from the toolbar and drawer lookups is only logged and view setup
        // continues. If the failure comes before them, rightNavigationDrawer or
        // coursetypeexpandview stay unset.
        try {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);

            toolbar = ApplicationUtil.getInstance().getToolBar();
            ((CustomAnimatedImageButton) ApplicationUtil.getInstance().
                    getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.GONE);

            // The filter list lives in the right navigation view of the content drawer obtained in
            // onAttach.
            rightNavigationDrawer = courselistDrawerLayout.findViewById(R.id.nav_view_right);
            coursetypeexpandview = rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

        }
        initContext(context);
        insertLayout = (CustomAnimatedButton) view.findViewById(R.id.insertlayout);
        insertLayout.setText(R.string.inserttext);

        noCourseLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.noCourseLayout);
        getEspListStatusSyncRunning = view.findViewById(R.id.esp_list_status2);
        updatingSession = view.findViewById(R.id.esp_list_status3);

        noCourseCreateCourseBtn = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        thirdLineESP.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);

        noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        listViewCourse = (RecyclerView) view.findViewById(R.id.listcourse);
        // Tells the RecyclerView that its own size does not depend on adapter content, so item
        // changes do not force it to remeasure itself.
        listViewCourse.setHasFixedSize(true);
        listViewCourse.addItemDecoration(new ListDivider(getActivity()));
        timeZoneMessage=view.findViewById(R.id.timeZoneMessage);


        // Vertical linear layout. The showcase code reads getChildAt(0) as the first row on
        // screen.
        mLayoutManager = new LinearLayoutManager(getActivity());
        listViewCourse.setLayoutManager(mLayoutManager);

        liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
        CustomAnimatedButton gotoSyncSummary = view.findViewById(R.id.gotoSyncSummary);


        // Opens the sync summary screen as a new fragment on the host activity.
        gotoSyncSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });

        // Hides the toolbar's create-course header on this screen.
        createCoursetext = (CustomAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeadercreatecourse);
        createCoursetext.setVisibility(View.GONE);
        // A shared bundle that carries "fromLinkActivity" takes over from the arguments bundle, so
        // its "live", "FromSubscribed" and link values win.
        Bundle openbundle = ApplicationUtil.getInstance().getBundleInfo();
        if (openbundle != null && openbundle.containsKey("fromLinkActivity")) {
            bundle = openbundle;
        }
        // fromLinkActivity later decides whether createCourseListView and showMessageIfEmpty show
        // the insert button.
        if (bundle != null) {
            fromLinkActivityValue = bundle.getString("fromLinkActivity");
            online = bundle.getBoolean("live");
        }
        // In courseLink mode the insert button is shown from the start.
        if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink"))
            insertLayout.setVisibility(View.VISIBLE);
        if (fromLinkActivityValue != null && !fromLinkActivityValue.equalsIgnoreCase("topicLink"))
            fromLinkActivityValue.equalsIgnoreCase("notesLink");
        if (fromLinkActivityValue != null)
            fromLinkActivityValue.equalsIgnoreCase("blockLink");
        if (bundle != null && bundle.containsKey("FromSubscribed")) {
            FROM_SUBSCRIBE_EVENT = true;
        }

        // setListiner must run before the category calls, because getCategoryFromDB and
        // getCategoryForFilter post to dataFetchingHandler. getCategoryForFilter's message has no
        // CATEGORY_DATA, so handling it sets menuItems to null. The database thread's own message
        // is the one that carries the category list.
        setHelpURL();
        setListiner();

        getCategoryFromDB();
        getCategoryForFilter();
        getCategoryTeacherlist();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onfilterclicked(boolean b, DrawerLayout dl) {
        courselistDrawerLayout = dl;
        coursetypeexpandview = rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
        // Child views get the first chance at focus, and the list takes focus only if none of them
        // wants it.
        coursetypeexpandview.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        if (groupList != null && !groupList.isEmpty())
            groupList.clear();
        sendAnalyticEventDataFireBase("Subscribed Session ", previousFragment, "Filter Applied", "", "action_performed");
        loadData(menuItems);    //call this method to call filter values
    }

    /**
     * A non-blank query filters the clicked group. A blank query restores that group's original
     * items from groupList, with a leading empty item like the filtered list has.
     */
    @Override
    public void onTextChange(CharSequence s, int start, int before, int count, int adapterClickPosition) {
        String text = s.toString().trim();
        if (!text.isEmpty())
            filterData(text, adapterClickPosition);
        else {
            ArrayList<FilterItem> nullitems = new ArrayList<>();
            nullitems.add(new FilterItem(""));
            // The unfiltered items of the clicked group are taken from groupList, as in filterData.
            nullitems.addAll(groupList.get(adapterClickPosition).items);
            listAdapter.groups.get(adapterClickPosition).items.clear();
            listAdapter.notifyDataSetChanged();
            listAdapter.groups.get(adapterClickPosition).items.addAll(nullitems);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches the query as a case-insensitive substring against the clicked group's unfiltered
     * items in groupList. For example, the query "Bio" keeps both "Biology" and "Microbiology".
     * The result replaces that group's items in listAdapter, led by the same blank item that
     * onTextChange uses.
     */
    public void filterData(String query, int adapterClickPosition) {
        query = query.toLowerCase();
        Log.v("MyListAdapter", String.valueOf(groupList.size()));
        ArrayList<FilterItem> an = new ArrayList<>();
        an.add(new FilterItem(""));
        for (FilterItem nl : groupList.get(adapterClickPosition).items) {
            if (nl.name.toLowerCase().contains(query)) {
                an.add(nl);
            }
        }
        // The list already holds the blank item, so a query with no matches leaves the group
        // showing just that item.
        if (!an.isEmpty()) {
            listAdapter.groups.get(adapterClickPosition).items.clear();
            listAdapter.notifyDataSetChanged();
            listAdapter.groups.get(adapterClickPosition).items.addAll(an);
            listAdapter.notifyDataSetChanged();
        }
        Log.v("MyListAdapter", String.valueOf(groupList.size()));
    }

    /**
     * Runs on a new thread, appends five groups to groupList, then posts what 1 so the main thread
     * builds the adapter. The first three groups have no items, the day group comes from
     * courseList and the category group from categoryItems.
     */
    private void loadData(final ArrayList<CategoryItem> categoryItems) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ItemGroup allGroup, subscribedGroup, filterByGroup, dayOrCategoryGroup;
                String dateString = "";
                ArrayList<FilterItem> allItems = new ArrayList<>();
                allGroup = new ItemGroup(ApplicationUtil.getLabelString(R.string.all_event, new String[]{"conferencesessions"}, 1), allItems);
                groupList.add(allGroup);
                ArrayList<FilterItem> subscribedItems = new ArrayList<>();
                subscribedGroup = new ItemGroup(ApplicationUtil.getLabelString(R.string.only_session, new String[]{"conferencesession"}, 1), subscribedItems);
                groupList.add(subscribedGroup);
                ArrayList<FilterItem> filterByItems = new ArrayList<>();
                filterByGroup = new ItemGroup(context.getString(R.string.filter_by), filterByItems);
                groupList.add(filterByGroup);

                ArrayList<FilterItem> dayItems = new ArrayList<>();

                // Builds one item per distinct formatted start date, compared ignoring case. When
                // two sessions format to the same string, the first session's raw start value is
                // kept. For example, three sessions on two distinct dates give the day group two
                // items.
                for (int i = 0; i < courseList.size(); i++) {
                    dateString = ApplicationUtil.getStringDateTime2(Long.parseLong(courseList.get(i).getUserCourseEnrolStartDate()));
                    // Day items carry the raw start value and the type "closed_course"; category
                    // items below carry the category id and "0".
                    FilterItem newItems = new FilterItem(dateString, courseList.get(i).getUserCourseEnrolStartDate(), "closed_course");
                    if (dayItems.size() > 0) {
                        boolean isPresent = false;
                        for (int j = 0; j < dayItems.size(); j++) {
                            if (dayItems.get(j).name.equalsIgnoreCase(newItems.name)) {
                                isPresent = true;
                                break;
                            } else {
                                isPresent = false;
                            }
                        }

                        if (!isPresent)
                            dayItems.add(newItems);
                    } else {
                        dayItems.add(newItems);
                    }
                }

                // dayOrCategoryGroup is reused for both groups, and each group is added to
                // groupList before the variable is reassigned.
                dayOrCategoryGroup = new ItemGroup(context.getString(R.string.day_filter), dayItems);
                groupList.add(dayOrCategoryGroup);

                ArrayList<FilterItem> categoryFilterItems = new ArrayList<>();

                for (int i = 0; i < categoryItems.size(); i++) {
                    String catname = categoryItems.get(i).categoryName;
                    String catID = categoryItems.get(i).categoryId;
                    categoryFilterItems.add(new FilterItem(catname, catID, "0"));

                }

                dayOrCategoryGroup = new ItemGroup(context.getString(R.string.category_filter), categoryFilterItems);
                groupList.add(dayOrCategoryGroup);

                // Hands the result to the main thread; this thread touches no views.
                Message message = new Message();
                message.what = 1;
                dataFetchingHandler.sendMessage(message);
            }
        });
        thread.start();

    }

    private void setListiner() {
        // Created in onCreateView on the main thread, so its callbacks run there. what 0 stores
        // the category list for the next loadData, and what 1 turns groupList into the drawer
        // adapter and opens the drawer. Returning false lets the Handler's own handleMessage run
        // after the callback.
        dataFetchingHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case 0:
                        // getSerializable returns null when the key is missing, as it is in the
                        // message from getCategoryForFilter.
                        menuItems = (ArrayList<CategoryItem>) data.getSerializable("CATEGORY_DATA");
                        break;
                    case 1:
                        // The drawer list gets its own item lists, so filtering it leaves the
                        // original items in groupList.
                        ArrayList<ItemGroup> shownGroups = new ArrayList<>();
                        for (ItemGroup group : groupList)
                            shownGroups.add(new ItemGroup(group.title, new ArrayList<>(group.items)));
                        listAdapter = new SessionFilterAdapter(context, shownGroups, SessionFormatCourse.this);
                        coursetypeexpandview.setGroupIndicator(null);
                        coursetypeexpandview.setAdapter(listAdapter);
                        courselistDrawerLayout.openDrawer(GravityCompat.END);
                        break;
                    default:
                        MLog.warn("Wrong message");
                        break;
                }

                return false;
            }
        });

        // Result codes for enroll requests: 0 and 1 report a subscription, 2 an unsubscription,
        // and 3 and 4 their failures. workerSucceed sends 1 or 2 and workerFailed sends 3 or 4.
        // Each case dismisses talbevelProgressDialog and shows an alert on the home activity.
        courseListHandler = new Handler(new Handler.Callback() {
            public String message = "";

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        message = ApplicationUtil.getHomeInstance().getString(R.string.confired_event_new);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), message).show();
                        // The tapped row is marked subscribed in place and the adapter redrawn
                        // without a reload; startSyncForEnrollment then starts the background
                        // sync.
                        if (currentCourseItem != null && mListAdapter != null) {
                            currentCourseItem.setIsSubscribed("1");
                            mListAdapter.notifyDataSetChanged();
                        }
                        startSyncForEnrollment();
                        break;
                    case 1:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        message = ApplicationUtil.getHomeInstance().getString(R.string.confired_event_new);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), message).show();
                        if (currentCourseItem != null && mListAdapter != null) {
                            currentCourseItem.setIsSubscribed("1");
                            mListAdapter.notifyDataSetChanged();
                        }
                        startSyncForEnrollment();
                        break;
                    case 2:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        // Formats the course name recorded by onEnrollClick into the unsubscribe
                        // message.
                        message = String.format(ApplicationUtil.getHomeInstance().getResources().getString(R.string.unsubscribed_event),
                                currentCourseNameSubscribed);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), message).show();
                        if (currentCourseItem != null && mListAdapter != null) {
                            // Sets the row back to unsubscribed with "0", the value the success
                            // cases replace with "1".
                            currentCourseItem.setIsSubscribed("0");
                            mListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        message = String.format(ApplicationUtil.getHomeInstance().getResources().getString(R.string.confired_event_failed),
                                currentCourseNameSubscribed);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), message).show();
                        break;
                    case 4:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        message = String.format(ApplicationUtil.getHomeInstance().getResources().getString(R.string.unsubscribed_event_failed),
                                currentCourseNameSubscribed);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), message).show();
                        break;
                    default:
                        if (talbevelProgressDialog != null && talbevelProgressDialog.isShowing()) {
                            talbevelProgressDialog.dismiss();
                        }
                        break;

                }
                return false;
            }
        });
        // Handles the outcome of the server session list. Code 0 comes after workerSucceed has
        // stored the reply in courseList, so the list view is rebuilt from it; code 1 comes from
        // workerFailed. Both dismiss the loading dialog first.
        courseServerListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        createCourseListView(view);
                        break;
                    case 1:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationUtil.showAlertDialog(context, "Unable to fetch the session list");
                        break;
                    default:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                }
                return false;
            }
        });

    }

    /**
     * Posts a what-0 message that carries only a "Category" entry, which the handler does not
     * read.
     */
    private void getCategoryForFilter() {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Value");
        message.what = 0;
        message.setData(bundle);
        dataFetchingHandler.sendMessage(message);
    }

    /**
     * On a new thread, reads distinct teacher id and name pairs from the course table into
     * teacherlist, the first column as first and the second as second. The field is replaced by an
     * empty list before the rows are added.
     */
    private void getCategoryTeacherlist() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = DBAdapter.readDatabase.rawQuery("select distinct course_teacher_id," +
                        "teacher from course", null);

                teacherlist = new ArrayList<>();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        TextPair item = new TextPair();
                        item.first = cursor.getString(0);
                        item.second = cursor.getString(1);
                        teacherlist.add(item);
                    } while (cursor.moveToNext());
                }
            }
        });
        thread.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * On a new thread, reads category rows, column 0 as id and column 1 as name, and posts them as
     * CATEGORY_DATA with what 0. With no readable database it only logs a warning, and menuItems
     * keeps whatever value it had.
     */
    private void getCategoryFromDB() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (DBAdapter.readDatabase != null) {

                        categoryList = new ArrayList<>();
                        Cursor cursor = DBAdapter.readDatabase.rawQuery("select * from category", null);
                        ArrayList<String> artistsList = new ArrayList<>();
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                CategoryItem catItem = new CategoryItem();
                                catItem.categoryId = cursor.getString(0);
                                catItem.categoryName = cursor.getString(1);
                                categoryList.add(catItem);
                            } while (cursor.moveToNext());
                        }

                        Message message = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("CATEGORY_DATA", categoryList);
                        message.what = 0;
                        message.setData(data);
                        dataFetchingHandler.sendMessage(message);


                    } else {
                        MLog.warn("course list data object is null");
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }
        });
        thread.start();

    }

    @Override
    public void onApplyFilter(Set<Triplet<Long, Long, Long>> checkedItem) {
        filterCheckedItem = checkedItem;
        fromFilterScreen = true;
        getCourses();
        courselistDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    private void getCourseOnline() {

    }

    @Override
    public void onResume() {
        super.onResume();
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_SESSIONS, false);

        myCustomToggleListener.setDrawerIndicatorEnabled(true);
        myCustomToggleListener.syncState();

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screen"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screenload"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screenload.conf"));

        try {
            ApplicationUtil.getInstance().setDrawerEnableDisable(true);
            ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // The analytics screen label follows the subscribed or all-sessions mode.
        if (!FROM_SUBSCRIBE_EVENT) {
            sendAnalyticEventDataFireBase("All Session ", previousFragment, "", "", "view_screen");
        } else {
            sendAnalyticEventDataFireBase("Subscribed Session ", previousFragment, "", "", "view_screen");
        }


        TextView titleTextview = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
        titleTextview.setVisibility(View.VISIBLE);
        // The title comes from the module label map, keyed by mode.
        if (FROM_SUBSCRIBE_EVENT) {
            titleTextview.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessionsubs"));
        } else {
            titleTextview.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessions"));
        }
        // Loads on every resume, so returning to the screen refreshes the list.
        getCourses();

        // The time zone notice is also refreshed on each resume.
        getPhoneTimeZone();

    }
    @Override
    public void onPause() {

        super.onPause();

        if (mListAdapter != null) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);

        }

        if (courselistDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            courselistDrawerLayout.closeDrawer(GravityCompat.END);
        }
        printLog.logValue("instant timer ", "on pause called course screen");

        try {
            // Any exception from unregistering is only logged.
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printLog.logValue("instant timer ", "on destroy called course screen new ");
    }

    @Override
    public void getCourses() {
        if (online) {
            getSessionOnline();
        } else {
            new AsyncCourseList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void setUIViews() {

    }

    @Override
    public void buttonEventClicked(final Button button) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the toolbar search view and hides the keyboard when the screen stops.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    /**
     * Always takes the database path, whatever online holds.
     */
    public void loadCourseList() {
        new AsyncCourseList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * With a non-empty courseList, it hides the empty-state views, raises the showcase counter and
     * builds an adapter from courseListfilter in filter mode or from courseList otherwise. An
     * empty courseList, or an empty filtered list, shows the empty-state message instead.
     */
    public void createCourseListView(View view) {

        if (courseList != null && !courseList.isEmpty()) {
            noCourseLayout.setVisibility(View.GONE);
            noCourseESPLayout.setVisibility(View.GONE);
            liststatustxt.setVisibility(View.GONE);
            getEspListStatusSyncRunning.setVisibility(View.GONE);
            updatingSession.setVisibility(View.GONE);
            loadcoursecountshowcase++;
            liststatustxt.setVisibility(View.GONE);
            listViewCourse.setVisibility(View.VISIBLE);
            Log.e("CourseList",courseList.size()+"&& CourseListfiltered"+courseListfilter.size());
            try {
                // When the filtered list is empty, mListAdapter keeps the adapter from an earlier
                // call and is attached again, but showMessageIfEmpty has made the list invisible.
                if (fromFilterScreen) {
                    if (courseListfilter != null && !courseListfilter.isEmpty()) {
                        mListAdapter = new CourseListAdapter(context, courseListfilter, printLog, fromLinkActivityValue, this,insertLayout,listViewCourse,bundle);
                    } else {
                        showMessageIfEmpty();
                    }
                } else {
                    mListAdapter = new CourseListAdapter(context, courseList, printLog, fromLinkActivityValue, this,insertLayout,listViewCourse,bundle);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            listViewCourse.setAdapter(mListAdapter);
            // Makes row enroll taps call onEnrollClick on this fragment.
            if (mListAdapter != null)
                mListAdapter.enrollListener = this;
            // for show insert button in case of link activity
            if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink"))
                insertLayout.setVisibility(View.VISIBLE);
            else if (fromLinkActivityValue != null && (fromLinkActivityValue.equalsIgnoreCase("topicLink") || fromLinkActivityValue.equalsIgnoreCase("notesLink"))) {

            } else if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("blockLink")) {


            }
        } else {
            showMessageIfEmpty();


        }

    }

    /**
     * Shows the empty state. In courseLink mode the insert button stays visible but is dimmed to
     * half opacity and made unclickable. Right after first login it shows the updating notice once
     * and clears afterFirstLogin, so the next empty result gets the normal text.
     */
    private void showMessageIfEmpty() {
        noCourseLayout.setVisibility(View.VISIBLE);
        listViewCourse.setVisibility(View.INVISIBLE);
        // for show insert button in case of link activity
        if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")){
            insertLayout.setVisibility(View.VISIBLE);
            insertLayout.setAlpha(0.5f);
            insertLayout.setClickable(false);
        }
        if(afterFirstLogin) {
            afterFirstLogin = false;
            updatingSession.setVisibility(View.VISIBLE);
        }else{
            updatingSession.setVisibility(View.GONE);
            noCourseMainLayout.setVisibility(View.VISIBLE);
            liststatustxt.setVisibility(View.GONE);
            noCourseESPLayout.setVisibility(View.VISIBLE);
            noCourseCreateCourseBtn.setVisibility(View.GONE);

            // Chooses the text: with a filter applied, both modes use no_session_filter. Without
            // one, the subscribed mode uses NO_subscribed_session and the all-sessions mode uses
            // NO_RECORDS_course.
            if (FROM_SUBSCRIBE_EVENT) {
                if (fromFilterScreen)
                    noCourseESP.setText(ApplicationUtil.getLabelString(R.string.no_session_filter, new String[]{"conferencesessions"}, 1, true));
                else
                    noCourseESP.setText(ApplicationUtil.getLabelString(R.string.NO_subscribed_session, new String[]{"conferencesessions", "conferencesession"}, 2, true));
            } else {
                if (fromFilterScreen)
                    noCourseESP.setText(ApplicationUtil.getLabelString(R.string.no_session_filter, new String[]{"conferencesessions"}, 1, true));
                else
                    noCourseESP.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));
            }
        }
    }

    /**
     * Loads sessions from the local database off the main thread and shows a cancelable progress
     * dialog while it runs.
     */
    public class AsyncCourseList extends AsyncTask<Void, Void, List<CourseListDTO>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new TalbevelProgressDialog(context).show(context,
                    ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessionsubs"),
                    context.getString(R.string.course_loading));
            progressDialog.setCancelable(true);
        }

        @Override
        public List<CourseListDTO> doInBackground(Void... params) {
            try {
                CoursesEntity coursesEntity = new CoursesEntity(context);
                if (fromFilterScreen) {
                    courseListfilter = coursesEntity.getFilteredSessionList(filterCheckedItem, FROM_SUBSCRIBE_EVENT);
                } else {
                    courseList = coursesEntity.getAllSessionList(context, false, FROM_SUBSCRIBE_EVENT);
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
        public void onPostExecute(List<CourseListDTO> result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!online)
                createCourseListView(view);
            setCourses(result);
            super.onPostExecute(result);
        }
    }

    @Override
    public boolean onBackPressedFragment() {
        printLog.logValue("course list ", "course list back pressed called");
        return super.onBackPressedFragment();

    }

    @Override
    public void onEnrollClick(CourseListDTO courseList) {
        try {
            if (ApplicationUtil.checkInternetConn(context)) {
                // Registers the receiver for the conf action here as well as in onResume;
                // onPause's unregister removes both registrations.
                LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("com.course.screenload.conf"));
                currentCourseItem = courseList;
                talbevelProgressDialog = new TalbevelProgressDialog(context);
                talbevelProgressDialog.show(context, "", ApplicationUtil.getLabelString(R.string.event_subscribe,
                        new String[]{"conferencesession"}, 1, true));
                EnrollRequestDTO registerEnrollDTO = new EnrollRequestDTO();
                registerEnrollDTO.userId = ApplicationUtil.userId;
                registerEnrollDTO.courseId = courseList.getCourseId();
                currentCourseNameSubscribed = courseList.getCourseFullName();
                currentCoferenceName = courseList.getConferenceName();
                // subscribed again before the request: the list's reply dropped the subscription
                SyncEventManager.getInstance().addWorkerSubscriber(this);
                registerEnrollOnServer(registerEnrollDTO);
                sendAnalyticEventDataFireBase("All Session ", "Subscibe on Session list",
                        courseList.getCourseFullName(), "", "action_performed");
            } else {
                ApplicationUtil.showAlertDialog(context, context.getString(R.string.no_network_connection)).show();
            }
        } catch (Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            ApplicationUtil.showAlertDialog(context, context.getString(R.string.confired_event_failed)).show();
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * On a new thread, creates the enroll network service and fills it with the request, the
     * context and the "register_enroll" module type. It then calls setInput and hands the service
     * to SyncEventManager to start.
     */
    private void registerEnrollOnServer(final EnrollRequestDTO registerEnrollDTO) {

        printLog.logValue("registerEnrollDTO enroll detail ---->", registerEnrollDTO + "");
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    INetworkService iNetworkService = SyncManager.getInstance().createService(EnrollEventService.class);
                    if (iNetworkService != null) {
                        iNetworkService.setEntityDTO(registerEnrollDTO);
                        iNetworkService.setContext(context);
                        iNetworkService.setModuleType("register_enroll");
                        iNetworkService.setInput();
                    }

                    SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);

                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.logValue("register enroll failed exception", e.toString());
                    ApplicationUtil.loggerInfo(e);

                }
            }
        });
        thread.start();
    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean isNetworkAvailable) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {

        if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
            courseListHandler.sendEmptyMessage(1);
        } else if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
            courseListHandler.sendEmptyMessage(2);
        } else if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase("/stubs/getSessionDetail.json")) {
            // Only the first page of the reply array is read, and an empty or null course list
            // keeps the current courseList.
            ArrayList<CourseListDTO> conferenceList = ((CoursePage[]) iSyncWorkerService.getWorkerReponse())[0].courses;
            client_recieved +=(((CoursePage[]) iSyncWorkerService.getWorkerReponse())[0]).extra;

            if (conferenceList!=null && conferenceList.size()>0){
                courseList = conferenceList;
            }

            // Unsubscribes once the list reply is handled, then lets the main thread rebuild the
            // list.
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            courseServerListHandler.sendEmptyMessage(0);
        }
    }


    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
            courseListHandler.sendEmptyMessage(3);
        } else if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
            courseListHandler.sendEmptyMessage(4);
        } else if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase("/stubs/getSessionDetail.json")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            courseServerListHandler.sendEmptyMessage(1);

        }

    }


    public static class TalbevelRegistrationIntentService {
    }
    /**
     * Redraws the current adapter without reloading data; does nothing before an adapter exists.
     */
    public void refreshCourseList(){
        if(mListAdapter != null)
            mListAdapter.notifyDataSetChanged();
    }
    /**
     * Sets the global sync flags and starts the background sync. If the service is already
     * running, it is stopped and restarted with the extra sync flags set; otherwise it is only
     * started, with a messenger from the home instance. The session cache is cleared in both
     * cases, right after the start thread is launched.
     */
    public void startSyncForEnrollment() {
        ApplicationConstantBase.COURSE_SYNC_FLAG = true;
        ApplicationConstantBase.COURSE_FINDER_DONE = false;
        ApplicationConstantBase.SYNC_FLAG = false;

        if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {

            ApplicationConstantBase.START_SYNC_FLAG = true;
            ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
            ApplicationConstantBase.isRegularSyc = true;
            ApplicationConstant.SYNC_TEMP_FLAG = true;
            ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
            // The messenger is built from this fragment's context cast to Home, so in this branch
            // the host must be a Home or a ClassCastException is thrown.
            SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler((Home) context);
            startSyncForEnrollmentNew(new Messenger(syncStripHandler), false);
        } else {

            ApplicationConstantBase.START_SYNC_FLAG = true;
            ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
            ApplicationConstantBase.isRegularSyc = true;
            SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
            startSyncForEnrollmentNew(new Messenger(syncStripHandler), true);

        }
        SessionCache.getInstance().cache.clear();
    }

    /**
     * With startOnly true, the service is only started. With startOnly false, it is stopped and then
     * started, so the running instance picks up the new messenger and flags. The service calls run
     * off the UI thread.
     */
    public void startSyncForEnrollmentNew(final Messenger syncStripMessenger, final boolean startOnly) {
        Thread syncBeginthread = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    Intent i;
                    if (startOnly) {
                        i = new Intent(context, BGNotificationService.class);
                        i.putExtra("SYNC_STRIP_MESSANGER", syncStripMessenger);
                        ApplicationConstant.SYNC_TEMP_FLAG = true;
                        ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
                        context.startService(i);
                    } else {
                        i = new Intent(context, BGNotificationService.class);
                        i.putExtra("SYNC_STRIP_MESSANGER", syncStripMessenger);
                        // Stop and start use the same intent, so the restarted service receives
                        // the messenger extra.
                        context.stopService(i);
                        context.startService(i);
                    }
                    // Runs after the start request on this thread and starts another thread for
                    // the database updates.
                    updateFileImageFailedCount();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        syncBeginthread.start();


    }
    /**
     * On a new thread, sets the stored sync status to "0" and updates the file and image failed
     * counts. Exceptions are only logged.
     */
    public void updateFileImageFailedCount(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    UserEntity userEntity = new UserEntity();
                    Log.w("update status parent5", ApplicationUtil.userId + "");
                    userEntity.updateSYNCStatusInDB("0");


                    userEntity.updateFileFailedCountDB();
                    userEntity.updateImageFailedCountDB();

                }catch (Exception e){
                   printLog.logException(e);
                }
            }


        });

        thread.start();
    }

    /**
     * Without a connection it only shows the no-internet alert. Otherwise it shows the loading
     * dialog, subscribes to sync events and starts the session list service with an empty
     * CoursePage and the "centralusercheck" module type. workerSucceed or workerFailed later
     * dismiss the dialog through courseServerListHandler when the finished worker's name matches
     * the session detail path.
     */
    private void getSessionOnline() {
        if (ApplicationUtil.checkInternetConn(context)) {
            progressDialog = new TalbevelProgressDialog(context).show(context,
                    ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessionsubs"),
                    context.getString(R.string.course_loading));
            progressDialog.setCancelable(true);
            CoursePage coursePage = new CoursePage();
            SyncEventManager.getInstance().addWorkerSubscriber(this);

            INetworkService iNetworkService;
            iNetworkService = SyncManager.getInstance().createService(GetSessionListService.class);
            if (iNetworkService != null) {

                iNetworkService.setEntityDTO(coursePage);
                iNetworkService.setContext(context);
                iNetworkService.setModuleType("centralusercheck");
                iNetworkService.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);
        } else {
            ApplicationUtil.showAlertInternet(context,getString(R.string.internet_not_available_msg));

        }
    }

    /**
     * Compares the full class name against each service returned by
     * ActivityManager.getRunningServices and returns true at the first match.
     */
    private boolean isMyServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Compares the standard offsets of the phone's zone and the EST5EDT zone. getRawOffset leaves
     * out daylight saving, so a phone in a zone with the same standard offset hides the notice
     * even on days when the clocks differ. For example, a phone at UTC+5:30 (19800000 ms) against
     * -18000000 ms shows the notice with the phone zone's display name.
     */
    private void getPhoneTimeZone(){
        TimeZone phoneTZ = Calendar.getInstance().getTimeZone();
        TimeZone estTZ = TimeZone.getTimeZone("EST5EDT");

        if(estTZ.getRawOffset() != phoneTZ.getRawOffset()){
            timeZoneMessage.setVisibility(View.VISIBLE);
            String label =String.format(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.timezone
            ),phoneTZ.getDisplayName());
            timeZoneMessage.setText(label);
        }else {

            timeZoneMessage.setText("");
            timeZoneMessage.setVisibility(View.GONE);
        }

        Log.d("Time zone", "=" + phoneTZ.getDisplayName());
        Log.d("Time zone conference", "=" + estTZ.getDisplayName());
    }

}
