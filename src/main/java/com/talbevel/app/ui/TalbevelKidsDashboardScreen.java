/*
 * A dashboard screen built on a fragment-style lifecycle that shows a user's name, profile
 * picture, last-read course, timetable and a progress ring, and opens other screens from a grid of
 * tiles. onAttach stores the host context and callback, onCreateView inflates the binding, creates
 * a DashboardDataLoader, registers this object as its Observer, then styles the tiles and wires
 * their click handlers. The loader later calls update with a Bundle whose key says which part of
 * the dashboard to refresh, and update routes it to the matching setUp method, which reads the
 * loader's fields. onResume tells the host which screen is showing and resets the shared toolbar.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.databinding.TalbevelKidsDashboardBinding;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelCourseTopicProgressActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelKidsProfileEdit;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelNewEventCalendar;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.TalbevelUserProgressGraph;
import com.talbevel.app.uilib.TalbevelUserQuizProgressGraph;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.TimetableAdapter;
import app.adapter.ContentToggleListener;
import app.course.model.DashboardDataLoader;
import app.api.model.EventInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class TalbevelKidsDashboardScreen extends TalbevelModuleSearchImplActivity implements Observer {

    //ViewModel
    public DashboardDataLoader dashboardViewModel;

    //Listener Interface Implementation
    public ContentToggleListener myCustomToggleListener;
    /**
     * Set in onAttach and used to build the loader, drawables and layout managers, so onAttach has
     * to run before onCreateView.
     */
    public Context context;
    /**
     * Read from the "fragmentname" argument in onCreate.
     */
    public String identityForFragment;
    /**
     * The nested "parameters" bundle from the arguments, or the whole arguments bundle when no
     * nested one was stored.
     */
    public Bundle bundle;
    public LocalBroadcastManager localBroadcastManager;
    public View view;
    /**
     * The host context cast to this callback in onAttach; onResume uses it to report the dashboard
     * as the selected screen.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Slice colours for the progress ring, parsed from hex strings once when the class loads;
     * setData passes all four, and a two-slice chart takes them in order, so completed is green
     * and remaining is orange.
     */
    public static final int[] COLORS_GRAPH = {
            rgb("#22B14C"), rgb("#ff5722"), rgb("#e74c3c"), rgb("#3498db")
    };
    public DrawerLayout courselistDrawerLayout;
    //Binding Class
    public TalbevelKidsDashboardBinding melimukidsbinding;
    public TalbevelProgressDialog progressDialog = null;
    public Handler handler;
    public Toolbar toolbar;
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * Wraps the centre label so the whole string is drawn at 70% of the chart's centre text size;
     * the span covers index 0 to the full length.
     */
    private SpannableString generateCenterSpannableText(String setString) {

        SpannableString s = new SpannableString(setString);
        s.setSpan(new RelativeSizeSpan(.7f), 0, s.length(), 0);
        return s;
    }

    /**
     * Fills the pie chart with exactly two slices, count first and range second; with
     * usePercentValues on, each slice's size is its share of count plus range, so 40 and 60 give a
     * 40/60 split.
     */
    private void setData(int count, int range, PieChart mChart) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(count));
        entries.add(new PieEntry(range));

        PieDataSet dataSet = new PieDataSet(entries, "");

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : COLORS_GRAPH) colors.add(c);

        dataSet.setColors(colors);


        PieData data = new PieData(dataSet);
        // Percent formatting and white text are applied to every data set, but a value text size
        // of 0 keeps slice values from being drawn, so the percentage shows only as centre text.
        PercentFormatter formatter = new PercentFormatter();
        for (IPieDataSet set : data.getDataSets())
            set.setValueFormatter(formatter);
        for (IPieDataSet set : data.getDataSets()) {
            set.setValueTextSize(0);
        }
        for (IPieDataSet set : data.getDataSets()) {
            set.setValueTextColor(Color.WHITE);
        }

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
        mChart.setData(data);

    }

    /**
     * Parses a hex colour after removing any '#', through a long so that eight-digit strings do
     * not overflow parseLong, then keeps only the low 24 bits. "#22B14C" gives 0x22B14C, so r =
     * 0x22 = 34, g = 0xB1 = 177, b = 0x4C = 76. Alpha digits in an eight-digit string are dropped,
     * and non-hex text throws NumberFormatException while the class loads.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * Packs the screen name under "fragmentname" and the caller's bundle, which may be null, under
     * "parameters"; onCreate reads both back.
     */
    public static TalbevelKidsDashboardScreen newInstance(String fragmentName, Bundle bundle) {

        TalbevelKidsDashboardScreen fragment = new TalbevelKidsDashboardScreen();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The toggle listener and drawer come from the ApplicationUtil singleton, not from the
        // host, so they must be set there before this screen attaches.
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        this.courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        // This makes sure that the container activity has implemented the callback interface
        this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both identityForFragment and bundle stay null.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

            if (bundle == null) {
                // Falls back to the full arguments when no nested "parameters" bundle was stored,
                // for example when newInstance was given null, so bundle is non-null whenever
                // arguments exist.
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false because the caller attaches the returned root view to the
        // container.
        melimukidsbinding = DataBindingUtil.inflate(inflater,
                R.layout.talbevel_kids_dashboard, container, false);

        // Built with the context from onAttach; setUpListners later reads this loader's context to
        // load the default avatar, so the loader has to exist before that call.
        dashboardViewModel = new DashboardDataLoader(context);

        // Registering before the UI setup means any notification the loader sends from here on
        // reaches update.
        setupObserver(dashboardViewModel);
        // Both setup calls share one try block, so an exception in setUpUi, such as a badly formed
        // theme colour, skips setUpListners and leaves the tiles without click handlers. The root
        // view is still returned.
        try {
            setUpUi();
            setUpListners();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


        return melimukidsbinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the dashboard to the host on every resume, with false as the second flag.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_KIDS_DASHBOARD, false);

        // The toolbar is shared through ApplicationUtil, so its header, title and search button
        // are reset on every resume; any failure, such as a missing toolbar or view, is only
        // logged.
        try {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            SimpleAlphaAnimatedTextView toolbarTitle = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            toolbarTitle.setText(context.getResources().getString(R.string.dashboard_text));
            toolbarTitle.setVisibility(View.VISIBLE);
            CustomAnimatedImageButton searchbtnmain = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            searchbtnmain.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void setUpListners() {

        // Picks the top banner background in priority order: a service URL containing MAVERICKS,
        // then an application bundle value of 2, 3, 4 or 5, and otherwise the theme colour or
        // green. In that last branch an FES service URL replaces the colour with a drawable.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS))
            melimukidsbinding.layoutTop.setBackground(ContextCompat.getDrawable(context, R.drawable.mav_background));
        else if (ApplicationUtil.checkApplicationBundle(context) == 3 ||
                ApplicationUtil.checkApplicationBundle(context) == 2 ||
                ApplicationUtil.checkApplicationBundle(context) == 4 ||
                ApplicationUtil.checkApplicationBundle(context) == 5)
            melimukidsbinding.layoutTop.setBackground(ContextCompat.getDrawable(context, R.drawable.edcoach_main_background));
        else {
            // An empty theme string falls back to the green colour resource; a non-empty one must
            // be a format Color.parseColor accepts or it throws.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
                melimukidsbinding.layoutTop.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            else
                melimukidsbinding.layoutTop.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));


            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES))
                melimukidsbinding.layoutTop.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_profile_dashboard));
        }

        // Shows the image stored at storagePath/FOLDER_NAME/userId/user.PNG, or the bundled
        // default avatar when that file is absent. decodeFile returns null for a file it cannot
        // decode, which leaves the image view without a bitmap.
        CircleImageView imageView = melimukidsbinding.profileimagekids;
        // Locally stored profile picture of the user, or the default avatar when none exists
        String userImagePath = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
        File userImageFile = new File(userImagePath);
        Bitmap userImage;
        if (userImageFile.exists()) {
            userImage = BitmapFactory.decodeFile(userImageFile.getAbsolutePath());
        } else {
            userImage = BitmapFactory.decodeResource(dashboardViewModel.context.getApplicationContext().getResources(),
                    R.drawable.user_default);
        }
        imageView.setImageBitmap(userImage);
        melimukidsbinding.courseNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the course list which screen opened it through "previousfragment".
                Bundle bundle = new Bundle();
                bundle.putString("previousfragment", "TalbevelKidsDashboardScreen");

                ApplicationUtil.openClass(TalbevelKidsCourseListFragment.newInstance(TalbevelKidsCourseListFragment.class.getName(), bundle), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.assignNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the quiz/assignment tab screen with no bundle; the quiz tile opens the
                // same screen with whichTab set to 1.
                ApplicationUtil.openClass(TalbevelQuizAssignmentTabViewLayout.newInstance(TalbevelQuizAssignmentTabViewLayout.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.profileimagekids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelKidsProfileEdit.newInstance(TalbevelKidsProfileEdit.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.surveyNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.messageNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.chatNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });
        melimukidsbinding.forumNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.eventNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.elibNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        // Opens the event calendar with "calenderCourseName" set to "All".
        melimukidsbinding.eventNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("calenderCourseName", "All");
                ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundle), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.topicpNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelCourseTopicProgressActivity.newInstance(TalbevelCourseTopicProgressActivity.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.assignpNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.quizpNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openClass(TalbevelUserQuizProgressGraph.newInstance(TalbevelUserQuizProgressGraph.class.getName(), null), ApplicationUtil.getHomeInstance());
            }
        });

        melimukidsbinding.lastSeenNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the topic only when the loader has a last-read record with a non-zero
                // lastRead time, the same test update uses to show or hide the last-seen card;
                // otherwise the tap does nothing.
                if (dashboardViewModel != null && dashboardViewModel.lastReadCourseDetail != null && dashboardViewModel.lastReadCourseDetail.lastRead != 0) {
                    Bundle bundle = new Bundle();
                    // topicServerId is turned into a String by concatenating it with "", because
                    // the topic screen reads every id and name here as a String.
                    bundle.putString("topicIdString", dashboardViewModel.lastReadCourseDetail.topicServerId + "");
                    bundle.putString("courserIdString", dashboardViewModel.lastReadCourseDetail.courseServerId);
                    bundle.putString("brdStrCourseName", dashboardViewModel.lastReadCourseDetail.courseFullName);
                    bundle.putString("brdStrTopicName", dashboardViewModel.lastReadCourseDetail.topicName);
                    bundle.putString("fromLinkActivity", "topicLink");
                    ApplicationUtil.openClass(TalbevelTopicContentActivity.newInstance(TalbevelTopicContentActivity.class.getName(), bundle), ApplicationUtil.getHomeInstance());
                }

            }
        });

        melimukidsbinding.quizNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("whichTab", 1);
                ApplicationUtil.openClass(TalbevelQuizAssignmentTabViewLayout.newInstance(TalbevelQuizAssignmentTabViewLayout.class.getName(), bundle), ApplicationUtil.getHomeInstance());
            }
        });


    }

    private void setUpUi() {
        // The "bew" university code hides the chat and forum tiles; their click handlers are still
        // set in setUpListners.
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew")) {
            melimukidsbinding.chatNav.setVisibility(View.GONE);
            melimukidsbinding.forumNav.setVisibility(View.GONE);
        }
        // Every tile icon is tinted with the same colour: the parsed theme colour when one is set,
        // otherwise the green colour resource.
        if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {

            melimukidsbinding.courseDash.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.assignDash.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.quizImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

            melimukidsbinding.messageImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.chatImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.forumImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.eventImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.bookImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.surveyImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

            melimukidsbinding.topicProgressDashImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.assignProgressDashImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            melimukidsbinding.quizProgressImage.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        } else {
            melimukidsbinding.courseDash.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.assignDash.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.quizImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));

            melimukidsbinding.messageImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.chatImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.forumImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.eventImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.bookImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.surveyImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));

            melimukidsbinding.topicProgressDashImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.assignProgressDashImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            melimukidsbinding.quizProgressImage.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        }

        // Tile captions come from the module label map by fixed keys; assignmentPro reuses the
        // "assignment" label, and any exception while setting them is only logged.
        try {
            melimukidsbinding.courseText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("courses"));
            melimukidsbinding.topicText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("topic"));
            melimukidsbinding.assignmentText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("assignment"));
            melimukidsbinding.quizText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("quiz"));
            melimukidsbinding.participantText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipant"));
            melimukidsbinding.forumText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("forum"));
            melimukidsbinding.eventsText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("communityevents"));
            melimukidsbinding.bookmarkText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("bookmark"));
            melimukidsbinding.surveyText.setText(ModuleLabelSingleton.moduleLabelHashMap.get("survey"));
            melimukidsbinding.assignmentPro.setText(ModuleLabelSingleton.moduleLabelHashMap.get("assignment"));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void setupObserver(DashboardDataLoader observable) {
        observable.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {

        if (o != null && observable instanceof DashboardDataLoader) {
            DashboardDataLoader newObservable = (DashboardDataLoader) observable;
            Bundle buScope = (Bundle) o;
            if (buScope.containsKey("lastread")) {
                // A lastRead of 0 means no last-read record: the card is hidden, but its text
                // fields below are still filled.
                if (dashboardViewModel.lastReadCourseDetail.lastRead == 0)
                    melimukidsbinding.lastSeenLayout.setVisibility(View.GONE);
                else
                    melimukidsbinding.lastSeenLayout.setVisibility(View.VISIBLE);

                melimukidsbinding.lastCourseName.setText(dashboardViewModel.lastReadCourseDetail.courseFullName);
                // The spent time is split into hours, minutes and seconds at indexes 0, 1 and 2
                // and shown as, for example, " 1 hr:5 min:30 sec".
                int timeSeperate[] = ApplicationUtil.splitToComponentTimes(dashboardViewModel.lastReadCourseDetail.spentTime);

                melimukidsbinding.tvTimeSpent.setText(" " + timeSeperate[0] + " hr:" + timeSeperate[1] + " min:" + timeSeperate[2] + " sec");
                melimukidsbinding.tvTopicName.setText(dashboardViewModel.lastReadCourseDetail.topicName);
                melimukidsbinding.tvLastReadTime.setText(ApplicationUtil.getDayDateTimeAnotherFormat(dashboardViewModel.lastReadCourseDetail.lastRead));
            } else if (buScope.containsKey("timetable")) {
                // The timetable row is shown only when the loader holds at least one event; a null
                // or empty list hides it.
                if (dashboardViewModel.timetable != null && dashboardViewModel.timetable.size() != 0) {
                    melimukidsbinding.timetableLayout.setVisibility(View.VISIBLE);
                    setUpTimeTableData(dashboardViewModel.timetable);
                } else melimukidsbinding.timetableLayout.setVisibility(View.GONE);

            } else if (buScope.containsKey("progressData")) {
                setUpGraphdata(newObservable.progressList);
            } else if (buScope.containsKey("courselist")) {
                setUpNameCourse(newObservable.courseNames);
            } else if (buScope.containsKey("userFullName")) {
                setUpFullName();
            }
        }
    }

    /**
     * Reads the percentage only from index 1 of a list with exactly three entries; any other size,
     * a null entry or non-numeric text leaves it at 0. ["a", "40", "b"] gives a centre label of
     * "40%" and slices of 40 and 60.
     */
    private void setUpGraphdata(ArrayList<String> progresssList) {
        int progressPercentage = 0;
        try {
            if (progresssList != null && progresssList.size() == 3 && progresssList.get(1) != null)
                progressPercentage = Integer.parseInt(progresssList.get(1));

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        melimukidsbinding.pieProgress.setUsePercentValues(true);
        melimukidsbinding.pieProgress.getDescription().setEnabled(false);
        melimukidsbinding.pieProgress.setExtraOffsets(0, 0, 0, 0);

        // A friction coefficient near 1 makes a fling on the chart slow down quickly.
        melimukidsbinding.pieProgress.setDragDecelerationFrictionCoef(0.95f);

        melimukidsbinding.pieProgress.setCenterText(generateCenterSpannableText(progressPercentage + "%"));
        melimukidsbinding.pieProgress.setDrawHoleEnabled(true);
        melimukidsbinding.pieProgress.setHoleColor(Color.WHITE);

        melimukidsbinding.pieProgress.setTransparentCircleColor(Color.WHITE);
        melimukidsbinding.pieProgress.setTransparentCircleAlpha(110);

        // Hole and transparent circle both use 85% of the radius, so the chart is drawn as a thin
        // ring around the centre percentage.
        melimukidsbinding.pieProgress.setHoleRadius(85f);
        melimukidsbinding.pieProgress.setTransparentCircleRadius(85f);

        melimukidsbinding.pieProgress.setDrawCenterText(true);

        melimukidsbinding.pieProgress.setRotationAngle(0);
        // disable rotation of the chart by touch
        melimukidsbinding.pieProgress.setRotationEnabled(false);
        melimukidsbinding.pieProgress.setHighlightPerTapEnabled(false);
        melimukidsbinding.pieProgress.setCenterTextSize(16);
        melimukidsbinding.pieProgress.setDrawCenterText(true);
        melimukidsbinding.pieProgress.setDrawSliceText(false);
        // The remaining slice is 100 minus the progress, so the two slices add up to 100.
        setData(progressPercentage, 100 - progressPercentage, melimukidsbinding.pieProgress);

        // The ring fills in vertically over 1400 ms with ease-in-out timing each time progress
        // data arrives.
        melimukidsbinding.pieProgress.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = melimukidsbinding.pieProgress.getLegend();
        l.setEnabled(false);
        melimukidsbinding.pieProgress.setEntryLabelColor(Color.WHITE);
        melimukidsbinding.pieProgress.setEntryLabelTextSize(10f);
    }

    /**
     * Course names come from the notifying loader, and the user's name is refreshed at the same
     * time from the same loader.
     */
    private void setUpNameCourse(String courseNames) {
        if (dashboardViewModel != null) {
            melimukidsbinding.kidsCourse.setText(courseNames);
            melimukidsbinding.kidsName.setText(dashboardViewModel.userFullName);
        }
    }

    private void setUpFullName() {
        if (dashboardViewModel != null) {

            melimukidsbinding.kidsName.setText(dashboardViewModel.userFullName);
        }
    }

    /**
     * Builds a new horizontal adapter on each timetable notification; the adapter's timetables
     * field is set to the loader's own list object.
     */
    private void setUpTimeTableData(ArrayList<EventInfo> timetableEvents) {
        TimetableAdapter timetableAdapter = new TimetableAdapter();
        timetableAdapter.timetables = timetableEvents;
        melimukidsbinding.timetableKids.setAdapter(timetableAdapter);
        melimukidsbinding.timetableKids.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));

    }

}
