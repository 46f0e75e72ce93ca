/*
 * Shows the child user's course screen: a horizontal list of courses and, for the selected course,
 * its heading, teachers, enrol start date, a collapsible description, a live-class status line and
 * its topic list. onCreateView inflates the binding, styles the views, wires the listeners and
 * calls getCourses. getCourses runs AsyncCourseList, which reads the courses from the local entity
 * layer off the main thread; its onPostExecute calls createCourseListView to build the adapter.
 * That in turn calls loadTopicCompletion, whose worker thread posts the chosen position to
 * topicLoadHandler, and the handler fills the detail and topic views on the main thread. The steps
 * share mutable fields (courseList, currentPosition, topicList, totalCompletion, bundle), so
 * position-based handlers act on whatever course was bound last. A local broadcast receiver,
 * registered in onResume and removed in onPause, shows enrolment toasts, builds the showcase help,
 * or reloads the list.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.talbevel.app.ui.databinding.KidsMergedCourseListBinding;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.uilib.TalbevelWidgetProvider;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CirclePagerIndicatorDecoration;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.Triplet;

import app.adapter.FilterListAdapter;
import app.adapter.ItemGroup;
import app.adapter.CourseListAdapter6;
import app.adapter.ContentToggleListener;
import app.adapter.TopicAdapter;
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
 * This class is used to show the course list on child user actor side
 */
public class TalbevelKidsCourseListFragment extends AbstractCourseView implements Observer {

    /**
     * Host activity cast in onAttach; onResume reports this screen's name through it, so the host
     * must implement this interface.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public CourseListAdapter6 mListAdapter;
    /**
     * Filled by sortListingBasedOnClosestTime with courses that have no live classes or whose
     * closest class time is not positive; sortListonClosestTime appends them after the sorted
     * courses.
     */
    public List<CourseListDTO> negativeTimeList;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<TopicItem> topicList;
    /**
     * Read only by displayTopicContentList: when true, the course name and id sent come from the
     * clicked topic rather than from courseName and courseIdString.
     */
    public boolean isRecentActivity;
    public Toolbar toolbar;
    public ContentToggleListener myCustomToggleListener;
    public DrawerLayout courselistDrawerLayout;
    /**
     * Summary of the course last bound by setCourseDetailDescriptionLayout; the description toggle
     * puts it back into the title label when the description collapses.
     */
    public String currentSummary;


    /**
     * This field and the next are set when the radio button is clicked, taken from the course at
     * currentPosition.
     */
    public String courseRefrenceName;
    public String courseRefrenceServerId;
    /**
     * When this equals "topicLink" (ignoring case), setTopicList uses the insert-topic layout
     * instead of the bottom topic bar.
     */
    public String topicRefrenceLinkValue;
    /**
     * Read from the "fromLinkActivity" bundle key in setCourseListView; the value "courseLink"
     * shows the insert layout, and in createCourseListView also the radio button.
     */
    public String fromLinkActivityValue = null;
    public ArrayList<TextPair> teacherlist;
    public ArrayList<CategoryListProCourseDto> categoryInfos;
    public ArrayList<CategoryListProCourseDto> menuItems;
    public ArrayList<CategoryListProCourseDto> teacherinfo;
    public NavigationView rightNavigationDrawer;
    public FilterListAdapter listAdapter;
    public ExpandableListView coursetypeexpandview;
    /**
     * Incremented each time createCourseListView builds a non-empty list; the showcase broadcast
     * only acts when it equals 1, so the showcase walk runs only after the first non-empty load.
     */
    public int loadcoursecountshowcase = 0;
    public static final String showcase_courselist_ID = "courseliststudent";
    /**
     * Taken from the "FIRST_LOGIN" bundle flag; createCourseListView resets it to false the first
     * time it handles an empty list, so its message shows once.
     */
    public boolean afterFirstLogin = false;
    public CustomAnimatedButton enrollmentButton;
    public ArrayList<ItemGroup> groupList = new ArrayList<>();
    public CustomAlphaAnimatedTextView createCoursetext;
    public TalbevelProgressDialog progressDialog = null;
    /**
     * Filter choices from the filter drawer, stored by onApplyFilter and passed to
     * getFilteredCourseList when BUILD_CONFIG is 1; null until a filter is applied.
     */
    public Set<Triplet<Long, Long, Long>> filterCheckedItem;
    /**
     * Set after a filter is applied, so an empty result shows the no-course layout instead of the
     * plain empty state.
     */
    public boolean fromFilterScreen = false;

    public float value = 100;

    public int totalAverage = 0;
    /**
     * Index of the last topic opened through displayTopicContentList; stays -1 until a topic is
     * opened.
     */
    public int clickedViewPosition = -1;

    public String identityForFragment;

    public Context context;

    /**
     * Index in courseList of the course whose details are shown; set by
     * setCourseDetailDescriptionLayout and read by every course action button.
     */
    public int currentPosition;

    /**
     * Topic progress total from drawTopicProgressFromDb, written on the topic-loading worker
     * thread and sent as text when a topic is opened.
     */
    public int totalCompletion;
    /**
     * setTopicList resets this to false; when it is true, displayTopicContentList also passes
     * previousFragment on.
     */
    public boolean navigationCourse;

    /**
     * Relative start-time text from the last live-class binding, reused by the live button's
     * "class finished" alert.
     */
    public String agoText;

    public Handler handler;
    public Handler dataFetchingHandler;
    public ArrayList positiveTimeList;

    public String color;
    public String usedActivtyName;

    /**
     * Screen parameters: the nested "parameters" bundle from newInstance, the raw arguments when
     * that is absent, or the shared bundle from ApplicationUtil.
     */
    public Bundle bundle;
    public String previousFragment;

    /**
     * Created in setUpListners on the thread running onCreateView, so messages sent from the topic
     * worker thread are handled on the main thread, where the views can be changed.
     */
    public Handler topicLoadHandler;

    /**
     * Receives a message when topic loading fails; its callback does nothing, so the previous
     * topic views stay as they were.
     */
    public Handler topicLoadErrorHandler;

    public ImageView homeButton;

    public ConferenceObservable courseViewModel;

    /**
     * Binding for the kids_merged_course_list layout, created in onCreateView; almost every method
     * reaches its views through it.
     */
    public KidsMergedCourseListBinding courseBinding;

    /**
     * Course id from the "courserIdString" bundle key; used to find the start position in
     * createCourseListView and sent when a topic is opened.
     */
    public String courseIdString;

    public String courseName;

    public LocalBroadcastManager localBroadcastManager;

    /**
     * The only live-class countdown; setTextStartTimeLiveClass cancels the old one before binding
     * a course, so at most one timer writes to timeoutTimer.
     */
    private CountDownTimer liveClassCountDownTimer;

    /**
     * Sets up the topic area for the course at position, using the topicList loaded by
     * loadTopicCompletion. Any exception, such as a position outside courseList, is logged and the
     * remaining view changes are skipped.
     */
    private void setTopicList(int position) {
        try {
            navigationCourse = false;
            // Link mode: the insert-topic layout is hidden only for a non-null empty list; a null
            // list falls to the else branch and shows it.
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
            } else {
                // Normal mode: topics show the bottom bar with the "topic in" heading; a null or
                // empty list hides the bar with INVISIBLE, which keeps its space, and shows the
                // "no topic" text for the course name.
                if (topicList != null && topicList.size() > 0) {
                    courseBinding.bottomLayout.setVisibility(View.VISIBLE);
                    courseBinding.insertlayoutTopic.setVisibility(View.GONE);
                    courseBinding.viewDivider.setVisibility(View.VISIBLE);
                    courseBinding.topicDescription.setText(String.format(context.getString(R.string.topicIn), courseList.get(position).getCourseFullName()));
                } else {
                    courseBinding.bottomLayout.setVisibility(View.INVISIBLE);
                    courseBinding.insertlayoutTopic.setVisibility(View.INVISIBLE);
                    courseBinding.viewDivider.setVisibility(View.INVISIBLE);
                    courseBinding.topicDescription.setText(String.format(context.getString(R.string.no_topic_course), courseList.get(position).getCourseFullName()));
                }
            }

            printLog.logValue("topic list data ", "topic list createtopic list callled");
            // A new vertical layout manager is set on every call, so each bind starts at the top
            // of the list.
            courseBinding.recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            courseBinding.recyclerView.setLayoutManager(linearLayoutManager);

            TopicAdapter topicAdapter;
            if (topicList == null || topicList.isEmpty()) {
                courseBinding.recyclerView.setVisibility(View.GONE);
                courseBinding.liststatusTopic.setVisibility(View.VISIBLE);

                if (courseBinding.insertlayoutTopic.getVisibility() == View.VISIBLE) {
                    courseBinding.insertlayoutTopic.setClickable(false);
                    courseBinding.insertlayoutTopic.setAlpha(0.5f);

                }
                courseBinding.liststatusTopic.setText(getString(R.string.NO_RECORDS_topic));
            } else {
                courseBinding.liststatusTopic.setVisibility(View.GONE);
                courseBinding.recyclerView.setVisibility(View.VISIBLE);

                // The adapter gets this fragment, the insert layout and the recycler view, and is
                // rebuilt on each call with the current topicList.
                topicAdapter = new TopicAdapter(context, topicList, printLog, this, courseBinding.insertlayoutTopic, courseBinding.recyclerView);

                courseBinding.recyclerView.setAdapter(topicAdapter);
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * This method is used to add the listeners to all the views
     */
    private void setUpListners() {

        // Opens the sync summary
        courseBinding.gotoSyncSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the summary screen with no parameters, through the same
                // ApplicationUtil.openClass route that the other buttons use.
                ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });

        // The expandable filter list is looked up inside a try block in setCourseListView and may
        // be null here. Both listeners return false, so clicks are not consumed and the list keeps
        // its default expand and select behaviour.
        if (coursetypeexpandview != null) {
            coursetypeexpandview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int clickPosition, long id) {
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
                    // Passes currentSummary so that collapsing the description puts the selected
                    // course's summary back into the title.
                    toggleCourseDescription(courseBinding.descDetails, courseBinding.descTitle, currentSummary);
                } catch (Exception e1) {
                    ApplicationUtil.loggerInfo(e1);
                }
            }
        });

        courseBinding.descDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView view = (TextView) v;
                // The text overflows when line count times line height exceeds the view height;
                // for example, 10 lines of 40 px is 400 px, more than a 300 px view. Only then,
                // during a move, the parent scroll view is told not to intercept, so the
                // description scrolls itself. Returning false leaves the event to the TextView's
                // own scrolling movement method.
                boolean overflow = (view.getLineCount() * view.getLineHeight()) > v.getHeight();
                if (event.getAction() == MotionEvent.ACTION_MOVE && overflow)
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                else
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        topicLoadHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Binds the description first, which also sets currentPosition, then the topic
                // list, both for the position sent by loadTopicCompletion.
                int position = msg.getData().getInt("position");
                setCourseDetailDescriptionLayout(position);
                setTopicList(position);
                return false;
            }
        });

        topicLoadErrorHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });

        /**
         * Marks the selected course as active and remembers it
         */
        courseBinding.radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the button's activated state onto the selected course and remembers that
                // course's id and full name; failures are logged.
                if (currentPosition != -1) {
                    try {
                        CourseListDTO courseListDTO = courseList.get(currentPosition);
                        courseListDTO.setActive(courseBinding.radiobutton.isActivated());
                        courseRefrenceServerId = courseList.get(currentPosition).getCourseId();
                        courseRefrenceName = courseList.get(currentPosition).getCourseFullName();
                    } catch (Exception e1) {
                        ApplicationUtil.loggerInfo(e1);
                    }
                }
            }
        });

        /**
         * This class is used to open the course participants list activity
         */
        courseBinding.btnmessagelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Marks the course as selected in ApplicationUtil before opening the
                    // participant list; this screen gets the short name, while forum and chat get
                    // the full name.
                    ApplicationUtil.getInstance().setCourseSelected(courseList.get(currentPosition).getCourseId());

                    Bundle bdl = new Bundle();
                    bdl.putString("courseName", courseList.get(currentPosition).getCourseShortName());
                    bdl.putString("courseID", courseList.get(currentPosition).getCourseId());
                    ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), bdl), (AppCompatActivity) context);

                } catch (Exception e1) {
                    ApplicationUtil.loggerInfo(e1);
                }
            }
        });

        /**
         * Opens the forum list of the selected course
         */
        courseBinding.btnforum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The same "courserIdString" key is what createCourseListView reads from this
                    // screen's own bundle; any failure, such as an empty course list, is logged.
                    String id = courseList.get(currentPosition).getCourseId();
                    String name = courseList.get(currentPosition).getCourseFullName();
                    Bundle bdl = new Bundle();
                    bdl.putString("courserIdString", id);
                    bdl.putString("courseName", name);
                    ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bdl), (AppCompatActivity) context);
                } catch (Exception e1) {
                    ApplicationUtil.loggerInfo(e1);
                }
            }
        });

        /**
         * Opens the chat room list of the selected course
         */
        courseBinding.btnchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Like the participant button, it records the selected course in
                    // ApplicationUtil before opening the chat room list.
                    ApplicationUtil.getInstance().setCourseSelected(courseList.get(currentPosition).getCourseId());
                    String id = courseList.get(currentPosition).getCourseId();
                    String name = courseList.get(currentPosition).getCourseFullName();
                    Bundle bdl = new Bundle();
                    bdl.putString("courserIdString", id);
                    bdl.putString("courseName", name);
                    ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), bdl), (AppCompatActivity) context);
                } catch (Exception e1) {
                    ApplicationUtil.loggerInfo(e1);
                }
            }
        });

        /**
         * This class is used to open the attachment list view
         */
        courseBinding.btnattach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the selected course, then opens the attachment list with the same id and
                // name keys that forum and chat use.
                ApplicationUtil.getInstance().setCourseSelected(courseList.get(currentPosition).getCourseId());
                String id = courseList.get(currentPosition).getCourseId();
                String name = courseList.get(currentPosition).getCourseFullName();
                Bundle bdl = new Bundle();
                bdl.putString("courserIdString", id);
                bdl.putString("courseName", name);
                ApplicationUtil.openClass(TalbevelAttachmentListFragment.newInstance(TalbevelAttachmentListFragment.class.getName(), bdl), (AppCompatActivity) context);

            }
        });

        //MLive Btn
        courseBinding.btnMlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Chooses by the text that setTextStartTimeLiveClass last put in timeoutTimer.
                    // The recording title opens the recording list. The expired text opens the
                    // search screen when the course has more than one live class, and otherwise
                    // shows an alert using agoText. Any other text, such as a countdown, opens the
                    // search screen. The topic id is always null, so the screens are course-wide.
                    if (courseBinding.timeoutTimer.getText().equals(context.getResources().getString(R.string.viewRecordingTile))) {
                        Bundle bdl = new Bundle();
                        bdl.putString("liveClassCourseServerId", courseList.get(currentPosition).getCourseId());
                        bdl.putString("liveClassTopicServerId", null);
                        ApplicationUtil.openClass(TalbevelMyRecordingListFragment.newInstance("FROM_COURSE", bdl), (AppCompatActivity) context);
                    } else if (courseBinding.timeoutTimer.getText().equals(context.getResources().getString(R.string.live_class_expired))) {

                        if (courseList.get(currentPosition).getLiveClassesData().size() > 1) {
                            Bundle bdl = new Bundle();
                            bdl.putString("liveClassCourseServerId", courseList.get(currentPosition).getCourseId());
                            bdl.putString("liveClassTopicServerId", null);
                            ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bdl), (AppCompatActivity) context);
                        } else {
                            ApplicationUtil.showAlertDialog(context, String.format(context.getResources().getString(R.string.mLiveClassFinished), agoText)).show();
                        }

                    } else {
                        Bundle bdl = new Bundle();
                        bdl.putString("liveClassCourseServerId", courseList.get(currentPosition).getCourseId());
                        bdl.putString("liveClassTopicServerId", null);
                        ApplicationUtil.openClass(TalbevelModuleSearchImplActivity.newInstance("FROM_COURSE", bdl), (AppCompatActivity) context);
                    }
                } catch (Exception e1) {
                    ApplicationUtil.loggerInfo(e1);
                }
            }
        });

        // Runs last, after the binding and topicLoadHandler exist, because the course load it
        // starts ends by posting to that handler.
        setHelpURL();
        getCourses();
    }

    /**
     * Sets up styling, toolbar state, the course list layout and the link-mode state. onCreateView
     * calls it before setUpListners, which needs the toolbar, drawer and expandable list found
     * here.
     */
    private void setCourseListView() {
        //check build
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew")) {
            courseBinding.btnchat.setVisibility(View.GONE);
            courseBinding.btnforum.setVisibility(View.GONE);
        }

        // Picks a background drawable by service URL and bundle check; it can be replaced below by
        // a theme color or the FES background.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
            courseBinding.scrollMain.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.mav_background));
        } else if (!(ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context) == 5)) {
            courseBinding.scrollMain.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.edcoach_main_background));
        } else {
            courseBinding.scrollMain.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.edcoach_main_background));
        }

        // setBackgroundColor replaces the drawable set above with a flat theme color, or green
        // when no theme is set; the three action icons get the same tint.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            courseBinding.scrollMain.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            courseBinding.btnmessagelist.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            courseBinding.btnforum.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            courseBinding.btnchat.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            courseBinding.scrollMain.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            courseBinding.btnmessagelist.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            courseBinding.btnforum.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            courseBinding.btnchat.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        }
        // Runs after the theme block, so for FES service URLs the kids background and orange icon
        // tint win over the theme color.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
            courseBinding.scrollMain.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.kids_main_background));
            courseBinding.btnmessagelist.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            courseBinding.btnforum.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
            courseBinding.btnchat.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
        }

        // Without screen parameters the shared ApplicationUtil bundle is used instead. A
        // FIRST_LOGIN flag is read once and the shared bundle is cleared, so the next screen does
        // not see it again.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
            if (bundle != null) {
                if (bundle.containsKey("FIRST_LOGIN")) {
                    afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
                    ApplicationUtil.getInstance().setBundleInfo(null);
                }
            }
        } else {
            if (bundle != null) {
                if (bundle.containsKey("FIRST_LOGIN")) {
                    afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
                    ApplicationUtil.getInstance().setBundleInfo(null);
                }
            }
        }

        //set title and put toggle button
        try {
            // Switches the shared toolbar to the general header and picks up the toggle, drawer
            // and right drawer views. It is wrapped in try, so a missing view is only logged and
            // later fields, such as coursetypeexpandview, stay null.
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            toolbar = ApplicationUtil.getInstance().getToolBar();
            myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
            CustomAnimatedImageButton searchbutton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            searchbutton.setVisibility(View.VISIBLE);

            SimpleAlphaAnimatedTextView top_heading_title = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            top_heading_title.setVisibility(View.VISIBLE);
            rightNavigationDrawer = (NavigationView) courselistDrawerLayout
                    .findViewById(R.id.nav_view_right);
            coursetypeexpandview = rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
            top_heading_title.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("courses"));
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Gives the parent class the context before the list and description views are set up.
        initContext(context);

        courseBinding.insertlayout.setText(R.string.inserttext);
        courseBinding.listcourse.setHasFixedSize(true);

        // The constructor's reverse flag is overridden to false on the next line, so courses run
        // left to right.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        ((LinearLayoutManager) mLayoutManager).setReverseLayout(false);
        courseBinding.listcourse.setLayoutManager(mLayoutManager);

        courseBinding.descDetails.setVerticalScrollBarEnabled(true);
        // A scrolling movement method lets the description scroll inside its own bounds, which the
        // touch listener in setUpListners depends on.
        courseBinding.descDetails.setMovementMethod(new ScrollingMovementMethod());

        // The description starts collapsed; toggleCourseDescription shows it on the first tap.
        courseBinding.descDetails.setVisibility(View.GONE);
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                courseBinding.insertlayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                courseBinding.gotoSyncSummary.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                courseBinding.insertlayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_green));
                courseBinding.gotoSyncSummary.setBackgroundColor(ContextCompat.getColor(context, R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        createCoursetext = (CustomAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeadercreatecourse);
        createCoursetext.setVisibility(View.GONE);

        // This local variable hides the field. The field is replaced only when the shared bundle
        // has "fromLinkActivity", and that bundle may already have been cleared above after a
        // FIRST_LOGIN read.
        Bundle bundle = ApplicationUtil.getInstance().getBundleInfo();
        if (bundle != null) {
            if (bundle.containsKey("fromLinkActivity")) {
                this.bundle = bundle;
            }
        }

        if (this.bundle != null) {
            fromLinkActivityValue = this.bundle.getString("fromLinkActivity");
        }

        // Course-link mode shows the insert layout straight away; createCourseListView later dims
        // it if no courses load.
        if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
            courseBinding.insertlayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the live-class status line for one class; times are Unix seconds and duration is in
     * minutes. A number that fails to parse throws, and the caller's catch logs it.
     */
    private void setTextStartTimeLiveClass(final LiveClassBean liveClassesBean) {
        // Stops the previous countdown so it cannot keep writing the old course's time over this
        // one.
        if (liveClassCountDownTimer != null) {
            liveClassCountDownTimer.cancel();
        }
        long liveClassStartDateTime = Long.parseLong(liveClassesBean.startTime);
        long currentTimestamp = ApplicationUtil.getCurrentUnixTime();
        long starttimer = liveClassStartDateTime - currentTimestamp;

        long liveclassStartTime = Long.parseLong(liveClassesBean.startTime);
        // Duration is in minutes, so start 1000 with duration "45" ends at 1000 + 45 * 60 = 3700.
        long liveclassEndTime = liveclassStartTime + Long.parseLong(liveClassesBean.duration) * 60;
        agoText = ApplicationUtil.getAccessAgoTime(liveClassesBean.startTime, context);
        String endAgoText = ApplicationUtil.getAccessAgoTime(String.valueOf(liveclassEndTime), context);


        boolean isStartTimeText = false;

        // Future class: a gap of a day or more shows whole days, for example 200000 s / 86400 = 2;
        // under a day starts a live countdown below. A gap of exactly 0 matches none of the next
        // checks and falls to the recording case.
        if (starttimer > 0) {
            long currentTimestamp1 = ApplicationUtil.getCurrentUnixTime();
            long livetimer = Long.parseLong(liveClassesBean.startTime) - currentTimestamp1;
            long remainingtime = livetimer / 86400;
            if (remainingtime > 0) {
                courseBinding.mLiveAction.setVisibility(View.VISIBLE);
                courseBinding.timeoutTimer.setTextColor(ContextCompat.getColor(context, R.color.red));
                String formatedtimer = String.format(context.getResources().getString(R.string.mliveStartInDays),
                        String.valueOf(remainingtime));
                courseBinding.timeoutTimer.setText(formatedtimer);
                isStartTimeText = false;
            } else {
                courseBinding.mLiveAction.setVisibility(View.VISIBLE);
                courseBinding.timeoutTimer.setTextColor(ContextCompat.getColor(context, R.color.red));
                isStartTimeText = true;
            }

        } else if (starttimer < 0 && ApplicationUtil.getCurrentUnixTime() > Long.parseLong(liveClassesBean.startTime) && ApplicationUtil.getCurrentUnixTime() < liveclassEndTime) {
            courseBinding.mLiveAction.setVisibility(View.VISIBLE);
            courseBinding.timeoutTimer.setText(String.format(context.getResources().getString(R.string.mliveStarted), agoText));
            courseBinding.timeoutTimer.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else if (starttimer < 0 && ApplicationUtil.getCurrentUnixTime() < liveclassEndTime + 1800) {
            courseBinding.mLiveAction.setVisibility(View.VISIBLE);
            courseBinding.timeoutTimer.setText(String.format(context.getResources().getString(R.string.mLivefinished), endAgoText));
            courseBinding.timeoutTimer.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            // Otherwise the class is past: shows the recording title, which the live button's
            // click handler then uses to open the recording list.
            courseBinding.mLiveAction.setVisibility(View.VISIBLE);
            courseBinding.btnMlive.setBackgroundResource(R.drawable.live_run);
            courseBinding.timeoutTimer.setTextColor(ContextCompat.getColor(context, R.color.black));
            courseBinding.timeoutTimer.setText(context.getResources().getString(R.string.viewRecordingTile));
        }

        if (isStartTimeText) {
            // Builds the pattern "<resource text>%02d:%02d:%02d"; the resource text is also passed
            // through String.format, so a percent sign in it is read as a format sign.
            String formatetime = context.getResources().getString(R.string.mliveStartIn) + '%' + "02d:%02d:%02d";
            // Counts down to the start, ticking once a second. The timer is cancelled when another
            // course is bound or the fragment is destroyed.
            liveClassCountDownTimer = new CountDownTimer(starttimer * 1000, 1000) {
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into hours, minutes and seconds: 3,725,000 ms
                    // gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, shown as 01:02:05.
                    courseBinding.timeoutTimer.setText(String.format(formatetime,
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    Log.d("TAG", "Time Elapsed: " + (starttimer * 1000 - millisUntilFinished) / 1000);

                }

                public void onFinish() {
                    // At zero the countdown is replaced by the "ago" text for the start time.
                    String agoTime = ApplicationUtil.getAccessAgo(liveClassesBean.startTime, context);
                    courseBinding.timeoutTimer.setText(agoTime);
                }
            }.start();

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the activity context used across the screen and takes the shared toggle and drawer
        // before onCreateView runs.
        this.context = context;
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();

        // Throws ClassCastException if the host activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stores the screen name under "fragmentname" and the parameters under "parameters"; onCreate
     * reads both keys back.
     */
    public static TalbevelKidsCourseListFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelKidsCourseListFragment fragment = new TalbevelKidsCourseListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no nested parameters were given, the argument bundle itself serves as the parameter
        // bundle, so keys are then looked up at its top level.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the binding must exist before setCourseListView styles it, and
        // setUpListners goes last because it starts the course load.
        courseBinding = DataBindingUtil.inflate(inflater, R.layout.kids_merged_course_list, container, false);
        courseViewModel = new ConferenceObservable(context);
        setCourseListView();

        // Registers this fragment on the observable; update is empty, so notifications change
        // nothing on screen.
        setupObserver(courseViewModel);
        setUpListners();

        return courseBinding.getRoot();
    }

    public void setupObserver(Observable observable) {
        observable.addObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the toolbar search and keyboard and hides the dashboard button that onResume
        // showed.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
        if (homeButton != null)
            homeButton.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printLog.logValue("instant timer ", "on destroy called course screen new ");
        // Cancels the countdown so its ticks no longer write to the binding after the screen is
        // destroyed.
        if (liveClassCountDownTimer != null) {
            liveClassCountDownTimer.cancel();
        }

    }

    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    @Override
    public void setHelpURL() {
        // Sets the help page URL kept by the parent class for this screen.
        helpWebURL = context.getString(R.string.courseListHelpUrl);

    }

    /**
     * Registers the course broadcasts and refreshes the toolbar and drawer state.
     */
    @Override
    public void onResume() {
        super.onResume();


        //get the previous Fragment
        if (bundle != null) {
            if (bundle.containsKey("previousfragment")) {
                previousFragment = bundle.getString("previousfragment");
            }
        }

        // Tells the host which screen is active, through the interface taken in onAttach.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COURSE_LIST_ACTIVITY, false);

        myCustomToggleListener.setDrawerIndicatorEnabled(true);
        myCustomToggleListener.syncState();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Both actions go to one receiver. onPause's single unregisterReceiver call removes both
        // filters, so each resume registers them fresh.
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screen"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screenload"));
        try {
            // Looks up the drawer views again on each resume and unlocks the drawer; failures are
            // logged.
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
            rightNavigationDrawer = (NavigationView) courselistDrawerLayout
                    .findViewById(R.id.nav_view_right);
            coursetypeexpandview = rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
            ApplicationUtil.getInstance().setDrawerEnableDisable(true);
            ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        sendAnalyticsData("Course List");

        showHomeButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the right-hand filter drawer so it is not left open when the user comes back.
        if (courselistDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            courselistDrawerLayout.closeDrawer(GravityCompat.END);
        }

        printLog.logValue("instant timer ", "on pause called course screen");
        try {
            // Unregistering is wrapped because it may fail if onResume never registered the
            // receiver; the error is only logged.
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }


    @Override
    public void onApplyFilter(Set<Triplet<Long, Long, Long>> filterCheckedItem2) {

        // Stores the filter before loading. fromFilterScreen is set after the task starts, but
        // onPostExecute runs later on the main thread and so already sees true.
        filterCheckedItem = filterCheckedItem2;
        getCourses();
        fromFilterScreen = true;
        courselistDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * This class is used to show home button to navigate back to the Dashboard screen
     */
    private void showHomeButton() {
        // Finds the dashboard icon in the shared toolbar, tints it with the theme color or green,
        // and makes it open the kids dashboard; onStop hides it again.
        homeButton = (ImageView) toolbar.findViewById(R.id.dashboard);
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            homeButton.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            homeButton.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        }
        homeButton.setContentDescription(getString(R.string.dashboard_text));
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelKidsDashboardScreen.newInstance(TalbevelKidsDashboardScreen.class.getName(), null), (AppCompatActivity) context);
            }
        });

    }

    public void loadTopicListOnCourseSelection(String courseId, int id) {
        // Always asks for the progress total as well as the topic list.
        loadTopicCompletion(true, courseId, id);
    }

    @Override
    public void dismissDialogHelp(View view, String status, View target) {
        // For the two listed help steps the target view is clicked; other statuses go to the
        // parent. A null target or status does nothing.
        if (target != null && status != null) {
            if (status.equalsIgnoreCase("MessageBtn") || status.equalsIgnoreCase("CourseListMain")) {
                target.performClick();
            } else {
                super.dismissDialogHelp(view, status, target);
            }
        }
    }

    /**
     * Handles the two local course actions. getAction must not be null, or the equals call throws.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.course.screen")) {

                printLog.logValue("course topic list", "course topic list is now refresh fun called-");

                // An enrolment result sends "list": one toast per course name, prefixed by the
                // success text.
                if (intent.getExtras() != null && intent.getExtras().containsKey("list")) {
                    ArrayList<String> course_short_list = intent.getExtras().getStringArrayList("list");
                    for (int i = 0; i < course_short_list.size(); i++) {
                        String course_name = course_short_list.get(i);
                        Toast.makeText(getActivity(), getString(R.string.COURSE_ENROLL_SUCCESSFUL) + course_name, Toast.LENGTH_SHORT).show();
                    }
                } else if (courseList != null &&
                        intent.getExtras() != null && intent.getExtras().containsKey("showcase") &&
                        intent.getExtras().containsKey("viewtype")) {
                    // Showcase help runs only after the first non-empty load, when the counter is
                    // 1. The left drawer is closed first unless IS_ARABIC is 1.
                    if (loadcoursecountshowcase == 1) {
                        if (ApplicationConstantBase.IS_ARABIC != 1)
                            ApplicationUtil.getInstance().getDrawer().closeDrawer(GravityCompat.START);
                        ArrayList<View> list = new ArrayList<>();
                        // View type 1 walks the first child row of the course list through its
                        // hiddenview and meliuTopicL containers; only views that exist and are
                        // visible are added, in the order checked.
                        switch (intent.getExtras().getInt("viewtype")) {
                            case 1:
                                View childView1 = courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.meliuTopicL);
                                if (childView1.findViewById(R.id.topmain).findViewById(R.id.courseheading) != null
                                        && childView1.findViewById(R.id.topmain).findViewById(R.id.courseheading).getVisibility() == View.VISIBLE) {
                                    list.add(childView1.findViewById(R.id.topmain).findViewById(R.id.courseheading));
                                }
                                // With BUILD_CONFIG 1 the category name and, below, the end date
                                // are also included.
                                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                    if (childView1.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName) != null
                                            && childView1.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName).getVisibility() == View.VISIBLE) {
                                        list.add(childView1.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName));
                                    }
                                }
                                if (childView1.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image) != null
                                        && childView1.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE) {
                                    list.add(childView1.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));
                                }
                                if ((courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout) != null)
                                        && (courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).getVisibility()) == View.VISIBLE)
                                    list.add(courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).findViewById(R.id.startdate));

                                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                    if (courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout) != null && (courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout)).getVisibility() == View.VISIBLE)
                                        list.add(courseBinding.listcourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout).findViewById(R.id.enddate));
                                }
                                if (childView1.findViewById(R.id.pielinear).findViewById(R.id.Pie) != null
                                        && childView1.findViewById(R.id.pielinear).findViewById(R.id.Pie).getVisibility() == View.VISIBLE) {
                                    list.add(childView1.findViewById(R.id.pielinear).findViewById(R.id.Pie));
                                }

                                if ((childView1.findViewById(R.id.recomendedduration_lay) != null) && (childView1.findViewById(R.id.recomendedduration_lay).getVisibility()) == View.VISIBLE)
                                    list.add(childView1.findViewById(R.id.recomendedduration_lay).findViewById(R.id.recomeddtext));

                                if (childView1.findViewById(R.id.eventslayout).getVisibility() == View.VISIBLE && childView1.findViewById(R.id.eventlay).findViewById(R.id.btnevent) != null
                                        && childView1.findViewById(R.id.eventlay).findViewById(R.id.btnevent).getVisibility() == View.VISIBLE
                                        && childView1.findViewById(R.id.eventlay).findViewById(R.id.btnevent) != null
                                        && childView1.findViewById(R.id.eventlay).findViewById(R.id.btnevent).getVisibility() == View.VISIBLE) {
                                    list.add(childView1.findViewById(R.id.eventlay).findViewById(R.id.btnevent));
                                }

                                if ((childView1.findViewById(R.id.bott) != null) && (childView1.findViewById(R.id.bott).getVisibility()) == View.VISIBLE) {
                                    if (childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist) != null
                                        && childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist).getVisibility() == View.VISIBLE) {
                                    list.add(childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist));
                                    }
                                }

                                // Collaborative courses show the topic button in the help; other
                                // formats show the forum button in its place.
                                if (intent.getExtras().getString("course_formate_type").equalsIgnoreCase("collaborative")) {
                                    if (childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic) != null &&
                                            childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic).getVisibility() == View.VISIBLE && (childView1.findViewById(R.id.bott) != null) && (childView1.findViewById(R.id.bott).getVisibility()) == View.VISIBLE)
                                        list.add(childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic));

                                } else {

                                    if ((childView1.findViewById(R.id.bott) != null) && (childView1.findViewById(R.id.bott).getVisibility()) == View.VISIBLE) {
                                        if (childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum) != null && childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum).getVisibility() == View.VISIBLE) {
                                            list.add(childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum));
                                        }
                                    }
                                }

                                if ((childView1.findViewById(R.id.bott) != null) && (childView1.findViewById(R.id.bott).getVisibility()) == View.VISIBLE) {
                                    if (childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat) != null && childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat).getVisibility() == View.VISIBLE) {
                                        list.add(childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat));
                                    }
                                }

                                if ((childView1.findViewById(R.id.bott) != null) && (childView1.findViewById(R.id.bott).getVisibility()) == View.VISIBLE) {
                                    if (childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student) != null && childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student).getVisibility() == View.VISIBLE) {
                                        list.add(childView1.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student));
                                    }
                                }

                                if(childView1.findViewById(R.id.free_course_pay_now_btn)!=null&& childView1.findViewById(R.id.free_course_pay_now_btn).getVisibility()==View.VISIBLE)
                                    list.add(childView1.findViewById(R.id.free_course_pay_now_btn));

                                if(childView1.findViewById(R.id.free_course_invite_student_btn)!=null&& childView1.findViewById(R.id.free_course_invite_student_btn).getVisibility()==View.VISIBLE)
                                    list.add(childView1.findViewById(R.id.free_course_invite_student_btn));


                                break;
                            default:
                                // Any other view type walks the first row's topicHeader container,
                                // with name, teacher, dates, program and institution, plus the pay
                                // and invite buttons when visible.
                                View childView = courseBinding.listcourse.getChildAt(0).findViewById(R.id.topicHeader);

                                if ((childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name) != null)
                                        && childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name).getVisibility() == View.VISIBLE)
                                    list.add(childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name));

                                if ((childView.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image)) != null
                                        && childView.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE)
                                    list.add(childView.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));

                                if (childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start) != null
                                        && childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start).getVisibility() == View.VISIBLE)
                                    list.add(childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start));

                                if (childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end) != null
                                        && childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end).getVisibility() == View.VISIBLE)
                                    list.add(childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end));

                                if (childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName) != null &&
                                        childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName).getVisibility() == View.VISIBLE)
                                    list.add(childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName));

                                if (childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName) != null &&
                                        childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName).getVisibility() == View.VISIBLE)
                                    list.add(childView.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName));

                                if(childView.findViewById(R.id.free_course_pay_now_btn)!=null&& childView.findViewById(R.id.free_course_pay_now_btn).getVisibility()==View.VISIBLE)
                                    list.add(childView.findViewById(R.id.free_course_pay_now_btn));

                                if(childView.findViewById(R.id.free_course_invite_student_btn)!=null&& childView.findViewById(R.id.free_course_invite_student_btn).getVisibility()==View.VISIBLE)
                                    list.add(childView.findViewById(R.id.free_course_invite_student_btn));


                                break;

                        }
                        // Starts the showcase with the collected views under this screen's fixed
                        // ID.
                        enableShowCaseHelp(list, showcase_courselist_ID);
                    }


                }
            } else if (intent.getAction().equals("com.course.screenload")) {
                    // A reload request starts the background course load again.
                    getCourses();
            }

        }
    };

    /**
     * Loads the course list in the background.
     */
    @Override
    public void getCourses() {
        // Uses the thread pool executor, so a load does not wait behind other AsyncTasks. Each
        // call starts a new task and replaces progressDialog with its own dialog.
        new AsyncCourseList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This method sets the value of the course to the layout.
     * @param pos It is a value of the current course position .
     */
    public void setCourseDetailDescriptionLayout(int pos) {
        try {
            // currentPosition is set first so every course button acts on this course, even if a
            // later step fails.
            currentPosition = pos;
            currentSummary = courseList.get(pos).getCourseSummary();
            courseBinding.courseheading.setText(courseList.get(pos).getCourseFullName());

            // A null teacher shows as empty text; the enrol start date is parsed as a number, and
            // a parse failure jumps to the outer catch, skipping the rest of the binding.
            courseBinding.courseteachers.setText(HtmlCompat.fromHtml(courseList.get(pos).getTeacher() != null ? courseList.get(pos).getTeacher() : "", 0));
            courseBinding.paidCourseStartDate4.setText(HtmlCompat.fromHtml(ApplicationUtil.getDateTime(Long.parseLong(courseList.get(pos).getUserCourseEnrolStartDate())), 0));

            if (courseList.get(pos).getTeacher() != null && !courseList.get(pos).getTeacher().equals("")) {
                ApplicationUtil.getCourseTeacher(courseList.get(pos).getTeacher());
            }
            try {
                // Course data with exactly two entries gives the average from the second: {"a",
                // "75"} sets 75, a null second entry sets 0, and text that is not a number is
                // logged, leaving the old value.
                String data[] = courseList.get(pos).getCourseData();
                if (data != null && data.length == 2) {
                    String teacherName = data[0];
                    if (data[1] != null) {
                        totalAverage = Integer.parseInt(data[1]);
                    } else {
                        totalAverage = 0;
                    }
                }
            } catch (Exception e) {
                printLog.logException(e);
            }

            // A null summary leaves the title unchanged and shows the no-description text; an
            // empty summary sets an empty title and also shows that text.
            if (courseList.get(pos).getCourseSummary() != null) {
                courseBinding.descTitle.setText(HtmlCompat.fromHtml(courseList.get(pos).getCourseSummary(), 0));
                if (!courseList.get(pos).getCourseSummary().equals(""))
                    courseBinding.descDetails.setText(HtmlCompat.fromHtml((courseList.get(pos).getCourseSummary()), 0));
                else
                    courseBinding.descDetails.setText(getString(R.string.no_desc));
            } else {
                courseBinding.descDetails.setText(getString(R.string.no_desc));
            }

            // The live status row shows only when the course has a closest live class and live
            // classes are enabled in config; otherwise it is removed.
            if (courseList.get(pos).getClosestBean() != null && ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                setTextStartTimeLiveClass(courseList.get(pos).getClosestBean());
            } else {
                courseBinding.mLiveAction.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            ApplicationUtil.loggerInfo(e);
        }
    }

    public void createCourseListView(View view1) {

        if (bundle != null) {

            // With an "activityType" key, the course matching courserIdString becomes the start
            // position, stored in the static ApplicationUtil.currentCourseUserPosition; if several
            // match, the last one wins.
            courseIdString = bundle.getString("courserIdString");

            if (bundle.containsKey("activityType")) {
                usedActivtyName = bundle.getString("fromActivty");

                for(int i=0;courseList != null && i<courseList.size();i++)
                {
                    if(courseList.get(i).getCourseId().equals(courseIdString))

                    {
                        ApplicationUtil.currentCourseUserPosition =i;
                    }
                }

            }
        }

        // Empty or null list: the course list is hidden, keeping its space. With BUILD_CONFIG 1, a
        // first login or a successful update shows the second status once and clears both flags;
        // otherwise a filtered result shows the no-course layout.
        if (courseList == null || courseList.isEmpty()) {

            courseBinding.maincourseList.setVisibility(View.INVISIBLE);
            if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
                courseBinding.insertlayout.setVisibility(View.VISIBLE);
                courseBinding.insertlayout.setAlpha(.5f);
                courseBinding.insertlayout.setClickable(false);
            }

            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                if (afterFirstLogin || ApplicationUtil.IS_SUCCESS_FULL_UPDATED) {
                    afterFirstLogin = false;
                    ApplicationUtil.IS_SUCCESS_FULL_UPDATED = false;
                    courseBinding.espListStatus2.setVisibility(View.VISIBLE);
                } else {
                    if (fromFilterScreen) {
                        courseBinding.espListStatus2.setVisibility(View.GONE);
                        createCoursetext.setVisibility(View.GONE);
                        courseBinding.liststatus.setVisibility(View.GONE);
                        courseBinding.noCourseLayout.setVisibility(View.VISIBLE);
                    } else {
                        courseBinding.espListStatus2.setVisibility(View.GONE);
                        courseBinding.liststatus.setVisibility(View.GONE);
                    }
                }
            } else {
                if (afterFirstLogin) {
                    afterFirstLogin = false;
                    courseBinding.espListStatus2.setVisibility(View.VISIBLE);
                } else {
                    courseBinding.espListStatus2.setVisibility(View.GONE);
                    courseBinding.noCourseLayout.setVisibility(View.VISIBLE);
                    courseBinding.liststatus.setVisibility(View.GONE);
                }
            }
        } else {
            courseBinding.noCourseLayout.setVisibility(View.GONE);
            courseBinding.liststatus.setVisibility(View.GONE);
            courseBinding.espListStatus2.setVisibility(View.GONE);
            courseBinding.maincourseList.setVisibility(View.VISIBLE);
            // Counts non-empty loads; the showcase broadcast compares this with 1.
            loadcoursecountshowcase++;
            courseBinding.liststatus.setVisibility(View.GONE);

            courseBinding.maincourseList.setVisibility(View.VISIBLE);
            // Pager dots are added only when there are more than three courses.
            if (courseList.size() > 3) {
                courseBinding.listcourse.addItemDecoration(new CirclePagerIndicatorDecoration(context));
            }

            Log.e("CourseList", "" + courseList.size());
            try {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                    // Both branches build the same adapter, which gets this fragment, the insert
                    // layout and the list view.
                    mListAdapter = new CourseListAdapter6(context, courseList, printLog, this, courseBinding.insertlayout, courseBinding.listcourse);
                } else {
                    mListAdapter = new CourseListAdapter6(context, courseList, printLog, this, courseBinding.insertlayout, courseBinding.listcourse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            courseBinding.listcourse.setAdapter(mListAdapter);

            if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
                courseBinding.insertlayout.setVisibility(View.VISIBLE);
                courseBinding.radiobutton.setVisibility(View.VISIBLE);
            } else if (fromLinkActivityValue != null && (fromLinkActivityValue.equalsIgnoreCase("topicLink") || fromLinkActivityValue.equalsIgnoreCase("notesLink"))) {
            } else if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("blockLink")) {
            }

            try {

                // Loads topics for the stored start position; an index outside the list is caught
                // and logged.
                loadTopicListOnCourseSelection(courseList.get(ApplicationUtil.currentCourseUserPosition).getCourseId(), ApplicationUtil.currentCourseUserPosition);

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }


            // Set now, but the topic handler later sets currentPosition again to the loaded
            // position when it binds the description.
            currentPosition = 0;

        }
    }

    /**
     * Collapses a shown description: it slides up, gets a down arrow and is hidden, and the label
     * shows the HTML summary again. Otherwise it shows the view before sliding down, so the
     * animation has a visible view, and labels it "description" with an up arrow.
     */
    public void toggleCourseDescription(TextView description, TextView descLabel, String data) {

        if (description.isShown()) {
            ApplicationUtil.slideUpDescription(context, description);
            descLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            descLabel.setText(HtmlCompat.fromHtml(data, HtmlCompat.FROM_HTML_MODE_LEGACY));
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            ApplicationUtil.slideDownDescription(context, description);
            descLabel.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description));
            descLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        }
    }

    /**
     * Loads the courses off the main thread, showing a cancelable progress dialog with the loading
     * label while it runs.
     */
    public class AsyncCourseList extends AsyncTask<Void, Void, List<CourseListDTO>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Builds the loading text from the label resource with "course" filled in.
            String text = ApplicationUtil.getLabelString(R.string.course_loading, new String[]{"course"}, 1, true);
            progressDialog = new TalbevelProgressDialog(context).show(getActivity(), "", text);
            progressDialog.setCancelable(true);

        }

        @Override
        public List<CourseListDTO> doInBackground(Void... voids) {
            // Writes courseList from the worker thread. BUILD_CONFIG 1 applies filterCheckedItem,
            // which is null until a filter is applied; otherwise all courses are read. On failure
            // the error is logged, the dialog is closed, and the previous courseList is returned.
            try {
                CoursesEntity courseEntity = new CoursesEntity(context);
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseList = courseEntity.getFilteredCourseList(filterCheckedItem);
                } else {
                    courseList = courseEntity.getAllCoursesList(context, false);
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
        public void onPostExecute(List<CourseListDTO> list) {


            // Closes the dialog before building the views.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Builds the list and starts the topic load; courseList was already set in
            // doInBackground, so the later setCourses call stores the same list again.
            createCourseListView(view);

            // Asks the widget provider to refresh after each load, so the home screen widget shows
            // the current courses.
            updateWidget();
            setCourses(list);
            super.onPostExecute(list);
        }
    }

    @Override
    public void buttonEventClicked(Button messagereaad) {

    }

    @Override
    public void onTextChange(CharSequence cs, int start, int before, int count, int position) {

    }

    @Override
    public void onfilterclicked(boolean isClicked, DrawerLayout layout) {

    }

    @Override
    public void setCourses(List<CourseListDTO> courses) {
        this.courseList = courses;
    }

    @Override
    public void setUIViews() {

    }

    private void updateWidget() {
        TalbevelWidgetProvider.sendRefreshBroadcast(context);

    }

    /**
     * Splits courses by closest live-class time: closest time is duration plus start minus now,
     * for example a start 100 s ahead with duration "30" gives 130, which is positive. Courses
     * without live classes go to the negative list; courses whose closest class is null go to
     * neither list. It also stores the time and closest class on each course.
     */
    private List<CourseListDTO> sortListingBasedOnClosestTime(List<CourseListDTO> list) {
        negativeTimeList = new ArrayList<>();
        positiveTimeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ArrayList<LiveClassBean> liveClassesData = list.get(i).getLiveClassesData();
            if (liveClassesData != null && liveClassesData.size() > 0) {
                LiveClassBean closestBean = ApplicationUtil.sortListOnTime(liveClassesData);
                if (closestBean != null) {
                    CourseListDTO dto = list.get(i);
                    long startTime = Long.parseLong(closestBean.startTime);
                    dto.setClosestTime(Long.parseLong(closestBean.duration) + startTime - ApplicationUtil.getCurrentUnixTime());
                    list.get(i).setClosestBean(closestBean);
                    if (list.get(i).getClosestTime() > 0L) {
                        positiveTimeList.add(list.get(i));
                    } else {
                        negativeTimeList.add(list.get(i));
                    }
                }
            } else {
                negativeTimeList.add(list.get(i));
            }
        }
        return sortListonClosestTime(positiveTimeList);
    }

    private List<CourseListDTO> sortListonClosestTime(List<CourseListDTO> list) {
        // Sorts ascending by closest time; if either time is null the pair counts as equal.
        Collections.sort(list, new Comparator<CourseListDTO>() {
            @Override
            public int compare(CourseListDTO first, CourseListDTO second) {
                if (first.getClosestTime() != null && second.getClosestTime() != null) {
                    return first.getClosestTime().compareTo(second.getClosestTime());
                }
                return 0;
            }
        });
        // Appends the non-positive and no-class courses after the sorted ones, in their original
        // order, and returns the same list object that was sorted.
        if (negativeTimeList != null && negativeTimeList.size() > 0) {
            list.addAll(negativeTimeList);
        }
        return list;
    }

    /**
     * Opens a topic's content screen. topicposition indexes topicList, so it must refer to the
     * list bound last.
     */
    public void displayTopicContentList(int topicposition, String topicName, String starttime, String endtime) {
        clickedViewPosition = topicposition;
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("fromTopicList", true);
        mBundle.putString("topicIdString", topicList.get(topicposition).topicId);
        mBundle.putString("brdStrTopicName", topicName);
        mBundle.putString("topicCompletion", totalCompletion + "");
        mBundle.putString("color", color);
        mBundle.putString("currentTopicCompletion", topicList.get(topicposition).topicCompletion);
        mBundle.putString("topicStartTime", starttime);
        mBundle.putString("topicEndTime", endtime);
        mBundle.putBoolean("isRecentActivity", isRecentActivity);
        mBundle.putBoolean("navigateCourse", navigationCourse);
        // In navigation mode the previous screen is passed on under a key taken from a string
        // resource.
        if (navigationCourse) {
            mBundle.putString(context.getResources().getString(R.string.previous_fragment),previousFragment);
        }

        // Recent-activity mode takes course name and id from the topic; otherwise it uses this
        // screen's courseName and courseIdString.
        if (isRecentActivity) {

            mBundle.putString("brdStrCourseName", topicList.get(topicposition).courseName);
            mBundle.putString("courserIdString", topicList.get(topicposition).courseId);
        } else {
            mBundle.putString("brdStrCourseName", courseName);
            mBundle.putString("courserIdString", courseIdString);
        }

        ApplicationUtil.openClass(TalbevelTopicContentActivity.newInstance(TalbevelTopicContentActivity.class.getName(), mBundle), (AppCompatActivity) getActivity());
    }

    /**
     * This method is used to load the topic completion status from the local database.
     * @param isProgressCalled It is a boolean value of completion status .
     * @param courseId It is a value of course id .
     * @param position It is a value of the course position .
     */
    private void loadTopicCompletion(final boolean isProgressCalled, final String courseId, final int position) {

        try {
            // Starts a new thread per call, which writes totalCompletion and topicList and then
            // sends the position to topicLoadHandler. The handler runs on the main thread, where
            // setTopicList reads topicList.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CourseEntity courseEntity = new CourseEntity(context);
                        if (isProgressCalled) {
                            totalCompletion = courseEntity.drawTopicProgressFromDb(courseId);
                        }
                        topicList = courseEntity.getTopicFullListFromDb(courseId);
                        Message m = topicLoadHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putInt("position", position);
                        m.setData(b);

                        topicLoadHandler.sendMessage(m);
                    } catch (Exception e) {
                        printLog.logException(e);
                        // Any failure in loading notifies the error handler, which does nothing.
                        topicLoadErrorHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
        } catch (Exception e) {
            // Also covers a failure to start the thread.
            printLog.logException(e);
            topicLoadErrorHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Observer callback for courseViewModel; it is empty, so updates from it change nothing on
     * screen.
     */
    @Override
    public void update(Observable observable, Object data) {
    }

}
