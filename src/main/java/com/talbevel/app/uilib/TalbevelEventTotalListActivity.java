/*
 * Lists events for one course, or for one calendar day, as header strings and event rows loaded
 * from the local database on a worker thread. onAttach and onCreate keep the context, toolbar,
 * drawer and the bundle packed by newInstance. onCreateView wires the toolbar and the two
 * handlers, and onResume, drawer taps or the calendar path start a load through
 * loadFirstSpinnerEventTotalList, loadEventList and fetchEventTotalList. A generation counter lets
 * only the newest load reach listDBElemnt and renderEventListView. LazyAdapter draws that shared
 * list and, on a tap, opens the matching assignment, quiz, timetable or event screen, or deletes a
 * local event.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.CourseListAdapter7;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Used through the fragment-style calls getArguments, onCreateView and getActivity. All list state
 * lives in public fields that the inner adapter and the handlers read and write on the main
 * thread. The loader thread also reads startDate, endDate, savedEventFrom, listSelectedPostion and
 * context.
 */
public class TalbevelEventTotalListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Query window handed to the EventsEntity loaders. loadEventList resets both to 0, then sets
     * startDate to the start of today, or, from the calendar, sets both to second values bounding
     * one day. On the non-calendar path endDate stays 0.
     */
    public long startDate, endDate;
    /**
     * Adapter data: String items are section headers and ArrayList<String> items are event rows
     * read by column index (0 name, 1 description, 2 type, 3 course name, 4 end time, 5 start
     * time, and more). Each accepted load replaces the whole list rather than appending to it.
     */
    public ArrayList<Object> listDBElemnt = new ArrayList<Object>();
    public ListView eventListView;
    /**
     * Compared with column 4 of the first quiz alert row to choose the quiz start screen. Any
     * other value opens the quiz URL in a web view.
     */
    public String practiceString = "practice";
    public String liveString = "live";
    /**
     * Read from the "screenName" parameter. The value "fromCalender" switches loading to the
     * one-day calendar query and the course id to the one the calendar passed.
     */
    public String savedEventFrom;
    public ProgressDialog progressDialog;
    /**
     * Both are created in onCreateView. The loader thread posts its result or its failure to them,
     * tagged with its generation number.
     */
    public Handler progressHandler, errorhandler;
    public ImageView toolbarEventList, toolbarContentAddButton;
    /**
     * Host callback, cast from the context in onAttach and told which screen is showing in
     * onCreateView.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Bundle bundle;
    public View view;
    public Context context;
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Course id handed over by the calendar under "calenderCourseName". It is loaded at once in
     * onCreateView when the screen is opened from the calendar.
     */
    public String coursidfromEventcalelder;
    /**
     * Passed as the name argument of newInstance for the quiz, web view and add-event screens this
     * class opens.
     */
    public final int REQUEST_CODE = 1001;
    /**
     * Lock state of the last assignment row opened on the path where checkApplicationPackage is
     * false. Rows opened on the other path pass it unchanged, so it starts as true.
     */
    public boolean lockFlag = true;
    public ListView listView;
    /**
     * Selected course id. It is set to "-1" when the drawer has no remembered selection, and the
     * ids "-1" and "-20" keep the add button visible.
     */
    public String courseID;
    public DrawerLayout contentDrawerLayout;
    public CourseListDTO freepaidcount;
    /**
     * Milliseconds from the "currentMonth" parameter, kept so onBackPressedFragment can hand the
     * date back. It stays null unless the screen was opened from the calendar.
     */
    public Long currentMonthCalender;
    /**
     * Drawer course list taken from CourseListAdapter7.items in onResume. Index 1 of each entry is
     * the course id matched against rightNavigationDrawerSelectedItem.
     */
    public ArrayList<ArrayList<String>> newArrayListArrayList;
    /**
     * Drawer row of the chosen course. Position 0 also makes the loader fetch the free/paid course
     * count, and positions 0 and 1 get their own empty-list messages.
     */
    public int listSelectedPostion = 0;
    /**
     * Submitting user id and time text from the last assignment row opened on the non-package
     * path. Because they are fields, a later row without columns 26 or 27 reuses the values left
     * by an earlier tap.
     */
    public String submit_user_id = "";
    public String submitTime = "";
    /**
     * Course id to restore in the drawer. It comes from "courserIdString" or the last drawer tap
     * and is handed on to the calendar screen.
     */
    public String rightNavigationDrawerSelectedItem = null;
    /**
     * Set to true when the parameters contain the "fromOC" key, whatever its value.
     */
    public boolean fromOC = false;


    public TalbevelEventTotalListActivity() {
        // Required empty public constructor
    }

    /**
     * Instances must be made this way, because onCreate reads "fragmentname" and "parameters" from
     * getArguments() without a null check.
     */
    public static TalbevelEventTotalListActivity newInstance(String fragmnetName, Bundle extras) {
        TalbevelEventTotalListActivity fragment = new TalbevelEventTotalListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmnetName);
        args.putBundle("parameters", extras);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a Calendar for the given year, zero-based month and day and formats it with pattern
     * MMMM, which gives the full month name in the default locale. For example, num 2 yields March
     * in an English locale. The time of day comes from the current instant and does not affect the
     * month.
     */
    public String getMonthForInt(int num, int day, int year) {
        String month;
        DateFormat dateFormat = new SimpleDateFormat("MMMM");
        Calendar cal = Calendar.getInstance();
        cal.set(year, num, day);
        Date date = new Date(cal.getTimeInMillis());
        month = dateFormat.format(date);
        return month;
    }

    // Loads the events from the start of today, or for the selected day when opened from the calendar
    public void loadEventList (String courserNameIdString) throws Exception {
        // Both bounds are reset first, so a calendar window from an earlier call does not carry
        // into a plain load.
        startDate = 0;
        endDate = 0;

        // Replaces the field with an empty list. progressHandler later assigns the loaded list.
        listDBElemnt = new ArrayList<Object>();

        String year = "";
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        int monthnumber = calendar.get(Calendar.MONTH);
        year = String.valueOf(calendar.get(Calendar.YEAR));
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Builds text such as "5-March-<year> 00:00:00" from today's fields, using the month name
        // from getMonthForInt.
        String dateString = day + "-" + getMonthForInt(monthnumber, day, Integer.parseInt(year)) + "-" + year + " 00:00:00";

        // ApplicationUtil.getUtcTime turns that text into the start bound used when the screen was
        // not opened from the calendar.
        startDate = ApplicationUtil.getUtcTime(dateString);


        // From the calendar, "currentMonth" is in milliseconds. Dividing by 1000 gives seconds,
        // and adding 24*60*60 = 86400 makes a one-day window; for example, 86,400,000 ms gives
        // startDate 86400 and endDate 172800.
        if (savedEventFrom !=null && savedEventFrom.equals("fromCalender"))
        {
            startDate = bundle.getLong("currentMonth") / 1000 ;
            endDate = (bundle.getLong("currentMonth") / 1000 ) + (24 * 60 * 60);
            // The raw millisecond value is kept so the back handler can return it.
            currentMonthCalender = bundle.getLong("currentMonth");


        }
        // Passes the courseID field, which loadFirstSpinnerEventTotalList has just set to the same
        // id as the parameter.
        fetchEventTotalList(courseID);

    }

    private void fetchEventTotalList (final String courserNameIdString) {
        // Shown on the main thread before the worker starts. progressHandler or errorhandler
        // dismisses it, and onPause and onResume dismiss it as well.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        noOfforums = 0;
        // Each call takes the next generation number and tags its result message with it, so that
        // when loads overlap only the newest is shown. If generation 3 finishes after generation 4
        // has started, msg.what 3 no longer equals loadGeneration 4 and the handler drops it.
        final int generation = ++loadGeneration;

        new Thread(new Runnable() {

            public void run() {
                try {
                    ArrayList<Object> loaded;
                    int count = 0;
                    EventsEntity eventsEntity = new EventsEntity(context);
                    // Calendar mode uses a separate query for the one-day window. Both queries
                    // receive the same bounds and course id.
                    if (savedEventFrom != null && savedEventFrom.equals("fromCalender"))
                    {
                        loaded = eventsEntity.loadCustomEventListCalender(startDate, endDate, courserNameIdString);

                    }
                    else {
                        loaded = eventsEntity.loadCustomEventList(startDate, endDate, courserNameIdString);

                    }
                    // The free/paid count is fetched only for drawer position 0 with build config
                    // 1, which are the conditions under which renderEventListView reads
                    // freepaidcount.
                    if (listSelectedPostion == 0) {
                        CoursesEntity courseEntity = new CoursesEntity(context);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            freepaidcount = courseEntity.getFreeAndPadidCourseCount(ApplicationUtil.userId);
                        }
                    }

                    // Column 8 of every event row is passed to getEventImagePathAndDecrypt before
                    // the list is shown. count ends as the number of event rows, with header
                    // strings excluded.
                    if (loaded != null && !loaded.isEmpty()) {
                        for (int jLooper = 0; jLooper < loaded.size(); jLooper++) {
                            if ((loaded.get(jLooper) instanceof ArrayList) && (((ArrayList<String>) loaded.get(jLooper)) != null)) {
                                String imagePath = ((ArrayList<String>) loaded.get(jLooper)).get(8);
                                System.out.println("event image to decrypt os==> "+imagePath);
                                eventsEntity.getEventImagePathAndDecrypt(imagePath, context);

                                count++;
                            }
                        }
                    }
                    // arg1 carries the row count and obj the loaded list. A null or empty list is
                    // still delivered, so the empty state gets drawn.
                    progressHandler.sendMessage(progressHandler.obtainMessage(generation, count, 0, loaded));
                } catch (Exception e) {
                    printLog.logException(e);
                    errorhandler.sendEmptyMessage(generation);
                }
            }
        }).start();


    }

    /**
     * Number of event rows in the last accepted load. It is reset to 0 when a load starts.
     */
    public int noOfforums;
    /**
     * Incremented in fetchEventTotalList and compared in both handlers. The shown callers start
     * loads from lifecycle and click callbacks, so the counter is used on the main thread.
     */
    private int loadGeneration;


    /**
     * Hands the calendar date back through ApplicationUtil's shared bundle under
     * "currentCalenderDate", but only when currentMonthCalender was set. It always returns false.
     */
    @Override
    public boolean onBackPressedFragment() {
        Bundle settings = new Bundle();
        if (currentMonthCalender != null) {
            settings.putLong("currentCalenderDate", currentMonthCalender);
            ApplicationUtil.getInstance().setBundleInfo(settings);
        }
        return false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the two values newInstance stored.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.melimutotal_event_list, container, false);
        // Tells the host which screen is showing.
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_EVENT_TOTAL_LIST_ACTIVITY, false);
        }

        toolbar = ApplicationUtil.getInstance().getToolBar();
        if (null != toolbar) {
            topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            topHeaderText.setVisibility(View.VISIBLE);
            toolbarContentAddButton = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
            toolbarContentAddButton.setVisibility(View.VISIBLE);
            toolbarEventList = (ImageView) toolbar.findViewById(R.id.topHeaderEventList);
            toolbarEventList.setVisibility(View.VISIBLE);
            ((CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain)).setVisibility(View.VISIBLE);

            // Header text is the module label stored under "communityevent", followed by a space
            // and the list_text string.
            topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communityevent") + " " + context.getString(R.string.list_text));

        }

        eventListView = (ListView) view.findViewById(R.id.listevents);

        // Parameters are copied into fields here, before the handlers are built and before the
        // calendar load below, which depends on savedEventFrom.
        if (bundle != null) {

            savedEventFrom = bundle.getString("screenName");
            coursidfromEventcalelder = bundle.getString("calenderCourseName");
            // Keeps the drawer selection passed in, or null, in which case onResume falls back to
            // course "-1".
            rightNavigationDrawerSelectedItem = bundle.containsKey("courserIdString") ? bundle.getString("courserIdString") : null;
            if (bundle.containsKey("fromOC")) {
                fromOC = true;
            }
        }

        // Built with no explicit Looper, so it handles messages on the thread running
        // onCreateView. A message from an older generation is ignored.
        progressHandler = new Handler(new Handler.Callback() {

            public boolean handleMessage(Message msg) {
                System.out.println("progress handler called");
                if (msg.what != loadGeneration) {
                    return false;
                }
                // The loaded list replaces the field before rendering, so the adapter created in
                // renderEventListView reads it.
                listDBElemnt = (ArrayList<Object>) msg.obj;
                noOfforums = msg.arg1;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                renderEventListView();

                return false;
            }
        });

        errorhandler = new Handler(new Handler.Callback() {

            public boolean handleMessage(Message msg) {
                System.out.println("error handler called");
                if (msg.what != loadGeneration) {
                    return false;
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Shows the generic application error. listDBElemnt keeps whatever it held before.
                displayErrorMsg(getString(R.string.APPLICATION_ERROR));


                return false;
            }
        });

        // Both branches clear the list and open the add-event screen with the current window. The
        // first branch also closes an open drawer beforehand.
        toolbarContentAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();
                    listDBElemnt.clear();
                    Bundle b = new Bundle();


                    b.putString("addEventFrom", "eventListAdd");

                    // Passed as decimal strings; for example, endDate 0 on the non-calendar path
                    // becomes "0".
                    b.putString("eventStartTime", String.valueOf(startDate));
                    b.putString("eventEndTime", String.valueOf(endDate));

                    ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), b), (AppCompatActivity) getActivity());
                } else {
                    listDBElemnt.clear();
                    Bundle b = new Bundle();


                    b.putString("addEventFrom", "eventListAdd");

                    b.putString("eventStartTime", String.valueOf(startDate));
                    b.putString("eventEndTime", String.valueOf(endDate));
                    ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), b), (AppCompatActivity) getActivity());
                }
            }
        });


        toolbarEventList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the calendar and passes the current drawer selection under a key read from
                // a string resource.
                bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item),rightNavigationDrawerSelectedItem);
                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();
                    ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundle), (AppCompatActivity) getActivity());
                } else {
                    ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundle), (AppCompatActivity) getActivity());
                }

            }
        });


        // The calendar path loads at once with the calendar's course id. onResume may then start
        // another load, and whichever starts last wins through the generation check.
        if (savedEventFrom != null && savedEventFrom.equals("fromCalender")) {

            loadFirstSpinnerEventTotalList(coursidfromEventcalelder);
        }


        return view;
    }

    private void loadFirstSpinnerEventTotalList(String courserNameIdString) {
        // Stores the id for loadEventList, for the timetable branch in openDetailsAllEvent and for
        // the empty-state check.
        courseID = courserNameIdString;

        try {
            // The add button is shown only for course ids "-1" and "-20" and hidden for any other
            // id. An exception here, including one from a null id, is only logged and no load
            // starts.
            if (courseID.equalsIgnoreCase("-1") || courseID.equalsIgnoreCase("-20")) {
                toolbarContentAddButton.setVisibility(View.VISIBLE);
            } else {
                toolbarContentAddButton.setVisibility(View.GONE);
            }

            loadEventList(courseID);
        } catch (Exception e) {
            printLog.logException(e);
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance, with fields such as listDBElemnt and courseID, when the host
        // activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The context, toolbar and drawer are taken here, before onCreateView and onResume use
        // them. The cast requires the host to implement GetSelected; otherwise a
        // ClassCastException is thrown.
        context = activity;
        initContext(context);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed so the dialog does not outlive the screen. A load still running will still
        // post its result to progressHandler.
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        sendAnalyticEventDataFireBase("Event List", "", "View Module", "events", "view_screen");
        // Dismisses any dialog left from an earlier load before a new load may start below.
        if (progressDialog != null) {
            progressDialog.dismiss();

        }


        try {
            // The drawer's course list must already carry a CourseListAdapter7. Any failure in
            // this block, such as a missing view or adapter, is logged and leaves the list
            // unloaded.
            NavigationView nav_view = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) nav_view.findViewById(R.id.course_list_view);

            newArrayListArrayList = ((CourseListAdapter7) listView.getAdapter()).items;

            // A remembered course id is looked up at index 1 of each drawer entry, and only a
            // match triggers a load. With no match, listSelectedPostion keeps its old value; with
            // nothing remembered, position 0 and course "-1" are loaded.
            if (rightNavigationDrawerSelectedItem != null) {
                for (int i = 0; i < newArrayListArrayList.size(); i++) {
                    if (newArrayListArrayList.get(i).get(1).equals(rightNavigationDrawerSelectedItem)) {
                        listSelectedPostion = i;
                        courseID = newArrayListArrayList.get(i).get(1);
                        loadFirstSpinnerEventTotalList(courseID);
                        break;
                    }
                }
            }
            else {
                listSelectedPostion = 0;
                courseID = "-1";
                loadFirstSpinnerEventTotalList(courseID);
            }

            // Marks the chosen drawer row as checked.
            listView.setItemChecked(listSelectedPostion, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    CheckedTextView ctv = (CheckedTextView) view;

                    sendAnalyticEventDataFireBase("Event List", "", "View Module", "events", "action_performed");

                    // ListView children exist only for visible rows, so getChildAt returns null
                    // beyond them and those entries are skipped. Every visible row turns black,
                    // and the tapped one then turns green.
                    for (int i = 0; i < listView.getCount(); i++) {
                        CheckedTextView childView = (CheckedTextView) listView.getChildAt(i);
                        if (childView != null) {
                            childView.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.black));
                        }

                    }
                    listView.invalidate();
                    if (ctv != null) {
                        ctv.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
                        // Index 1 of the tapped drawer entry is the course id. It becomes both the
                        // remembered selection and the id to load.
                        ArrayList<String> item = (ArrayList<String>) adapterView.getItemAtPosition(position);
                        courseID = item.get(1);
                    }
                    rightNavigationDrawerSelectedItem = courseID;
                    listSelectedPostion = position;
                    listView.setItemChecked(listSelectedPostion, true);
                    // Drawers close before the reload so the list is visible while the progress
                    // dialog shows.
                    contentDrawerLayout.closeDrawers();
                    loadFirstSpinnerEventTotalList(courseID);
                }
            });

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        toolbarEventList.setVisibility(View.VISIBLE);
        // Records this class as current, using a field inherited from the superclass.
        currentClassName = TalbevelEventTotalListActivity.class.getName();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Inherited helpers run when the screen stops, before the keyboard is hidden.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called on the main thread from progressHandler after each accepted load. Extra text lines
     * are hidden first, then either the adapter is attached or an empty state is chosen.
     */
    public void renderEventListView() {
        TextView noDataText = (CustomAnimatedTextView) view.findViewById(R.id.nodata);
        LinearLayout noDataLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.nodatalayout);
        Button navigateButton = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        TextView failedUpdateMsg = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        TextView secondLineText = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        TextView thirdLineText = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        TextView clickHereText = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        clickHereText.setVisibility(View.GONE);
        thirdLineText.setVisibility(View.GONE);
        secondLineText.setVisibility(View.GONE);
        LinearLayout alertMessageLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        LinearLayout mainParent = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);

        // Any non-empty list, even one holding only a header string, shows the list. A new
        // LazyAdapter is created each time.
        if (listDBElemnt != null && !listDBElemnt.isEmpty()) {
            eventListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            eventListView.setAdapter(new LazyAdapter(this));
        } else {
            eventListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            // Explain to the student why there are no events, depending on the selected course
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                if (newArrayListArrayList != null && !newArrayListArrayList.isEmpty()) {
                    if (listSelectedPostion == 0) {
                        // freepaidcount was set by the loader for this same case. With free count
                        // 2 and paid 0, the all-courses text and a link to the course list appear;
                        // any paid course leaves the layout unchanged.
                        if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() == 0) {
                            noDataText.setVisibility(View.GONE);
                            alertMessageLayout.setVisibility(View.VISIBLE);
                            mainParent.setVisibility(View.VISIBLE);
                            navigateButton.setVisibility(View.GONE);
                            clickHereText.setVisibility(View.VISIBLE);
                            failedUpdateMsg.setVisibility(View.VISIBLE);
                            failedUpdateMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.course_event_esp_student_all));
                            clickHereText.setText(getString(R.string.go_to_course));
                            clickHereText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelCourseListActivity", null);
                                }
                            });
                        }
                    } else if (listSelectedPostion == 1) {
                        noDataText.setVisibility(View.GONE);
                        alertMessageLayout.setVisibility(View.VISIBLE);
                        mainParent.setVisibility(View.VISIBLE);
                        navigateButton.setVisibility(View.GONE);
                        clickHereText.setVisibility(View.GONE);
                        failedUpdateMsg.setVisibility(View.VISIBLE);
                        failedUpdateMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.coursepersonal_event_esp_student));
                    } else if (DBAdapter.getInstance(context).isFreeCourse(String.valueOf(courseID))) {
                        noDataText.setVisibility(View.GONE);
                        alertMessageLayout.setVisibility(View.VISIBLE);
                        mainParent.setVisibility(View.VISIBLE);
                        navigateButton.setVisibility(View.GONE);
                        clickHereText.setVisibility(View.VISIBLE);
                        failedUpdateMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.coursefree_event_esp_student));
                        clickHereText.setText(getString(R.string.clickhere_assign_warning));
                        clickHereText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelCourseListActivity", null);
                            }
                        });
                    } else {
                        noDataText.setVisibility(View.GONE);
                        alertMessageLayout.setVisibility(View.VISIBLE);
                        mainParent.setVisibility(View.VISIBLE);
                        navigateButton.setVisibility(View.GONE);
                        clickHereText.setVisibility(View.GONE);
                        failedUpdateMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.coursepaid_event_esp_student));
                    }
                } else {
                    noDataText.setVisibility(View.GONE);
                    alertMessageLayout.setVisibility(View.VISIBLE);
                    mainParent.setVisibility(View.VISIBLE);
                    navigateButton.setVisibility(View.VISIBLE);
                    clickHereText.setVisibility(View.GONE);
                    failedUpdateMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_event_esp_student_all));
                    navigateButton.setText(getString(R.string.enrollment_button));
                    // The enrollment button opens the course search payment screen through
                    // ApplicationUtil.
                    navigateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                        }
                    });
                }
            } else {
                // Other builds, or cases where the package check passes, just hide the alert
                // layout and the list, leaving the no-data layout visible.
                alertMessageLayout.setVisibility(View.GONE);
                eventListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the outer listDBElemnt field on every call, so replacing or changing that field
     * changes what the list shows the next time the ListView asks. Each getView call inflates a
     * new row and ViewHolder, and convertView is not reused.
     */
    public class LazyAdapter extends BaseAdapter {

        /**
         * Counts getView calls for the log line only.
         */
        public int listCounter = 0;
        public final static int TYPE_HEADER = 0;
        public final static int TYPE_LISTCONTENT = 1;

        public Activity activity;

        public LazyAdapter(TalbevelEventTotalListActivity talbevelEventTotalListActivity) {
            System.out.println("event list adapter called");
        }


        @Override
        public int getCount() {

            // Header strings count as items, so a list with one header and two events has a count
            // of 3.
            return listDBElemnt.size();

        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the element. Data is read from listDBElemnt by
            // position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // String elements are drawn as headers and anything else as an event row.
            if (listDBElemnt.get(position) instanceof String) {
                return TYPE_HEADER;
            } else {
                return TYPE_LISTCONTENT;
            }
        }

        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        @SuppressLint("NewApi")
        public View getView(final int position, View convertView, ViewGroup parent) {
            listCounter++;
            System.out.println("Value of List counter is----->" + listCounter);
            View rowView = null;
            final ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new holder is made on each call. It is tagged onto event rows and captured by
            // their click listeners.
            holder = new ViewHolder();

            int type = getItemViewType(position);
            switch (type) {


                case TYPE_HEADER:
                    rowView = inflater.inflate(R.layout.eventlist_header_row, parent, false);
                    holder.headerTitle = (TextView) rowView.findViewById(R.id.headerTitle);
                    // The header row shows the String element as its title.
                    holder.headerTitle.setText(listDBElemnt.get(position).toString());
                    break;
                case TYPE_LISTCONTENT:

                    // Inflated without a parent, unlike the header row.
                    rowView = inflater.inflate(R.layout.talbevel_totalevent_listrow, null);
                    holder.eventDueDateTxt = (CustomAnimatedTextView) rowView.findViewById(R.id.eventduedate);
                    holder.arrow = (CustomAnimatedImageViewLayout) rowView.findViewById(R.id.arrow_next);
                    holder.switcher = (ViewSwitcher) rowView.findViewById(R.id.profileSwitcher);
                    holder.lockbtn = (ImageView) rowView.findViewById(R.id.lockbtn);

                    holder.locktextValue = (CommonWebView) rowView.findViewById(R.id.locktext);
                    // Colour 0 is fully transparent, so the row background shows through the
                    // lock-message web view.
                    holder.locktextValue.setBackgroundColor(0);
                    holder.locklayout = (LinearLayout) rowView.findViewById(R.id.locklayout);
                    // Only ArrayList elements are filled in. Any other non-String object produces
                    // an empty event row.
                    if (listDBElemnt.get(position) instanceof ArrayList) {
                        final ArrayList<String> eventRowElement = (ArrayList<String>) listDBElemnt.get(position);


                        // Local events always get the next arrow. Other events show the lock icon
                        // only when the row has more than 13 columns, column 13 is "false" and
                        // column 12 is "assignment"; a 14-column row with those values is locked,
                        // while a 13-column row never is.
                        if (eventRowElement.get(2) != null && eventRowElement.get(2).equalsIgnoreCase("local")) {
                            holder.arrow.setBackground(getResources().getDrawable(R.drawable.next_arrow));
                        } else {


                            if (eventRowElement.size() > 13 && eventRowElement.get(13) != null && eventRowElement.get(13).equalsIgnoreCase("false") && eventRowElement.get(12) != null && !eventRowElement.get(12).equals("") && eventRowElement.get(12).equalsIgnoreCase("assignment")) {

                                holder.arrow.setBackground(getResources().getDrawable(R.drawable.lock_btn));
                            } else {
                                holder.arrow.setBackground(getResources().getDrawable(R.drawable.next_arrow));
                            }
                        }


                        // Column 4 holds the end time as a long, and null or "0" shows the
                        // no-end-date text. A non-numeric value throws NumberFormatException from
                        // parseLong.
                        if (eventRowElement.get(4) == null || eventRowElement.get(4).equals("0")) {
                            holder.eventDueDateTxt.setText(getString(R.string.EVENT_ENDDATE_NO_MSG));
                        } else {

                            long event = Long.parseLong(eventRowElement.get(4));
                            String checkstring = "";
                            try {
                                // Formatting failures are logged and leave the text empty. In that
                                // case only a log line is written, and the date view keeps the
                                // text from the layout.
                                checkstring = ApplicationUtil.selectedDeviceTimeZone(context, event);
                            } catch (Exception e) {
                                printLog.logException(e);
                            }
                            if (checkstring != null && !checkstring.equals("")) {
                                // Timetable events use their own format string for the date.
                                if (eventRowElement.get(2).equalsIgnoreCase("timetable_event")) {
                                    holder.eventDueDateTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventDueDateTxt_eventtotallist_time_table, checkstring));

                                } else {
                                    holder.eventDueDateTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventDueDateTxt_eventtotallist, checkstring));

                                }
                            } else {
                                System.out.println("total event list function value is blank--->" + checkstring);

                            }

                        }

                        holder.maineventList = (LinearLayout) rowView.findViewById(R.id.mainListRow);
                        // Each row starts white, and openDetailsAllEvent turns the tapped row
                        // grey.
                        holder.maineventList.setBackgroundColor(getResources().getColor(R.color.white));
                        holder.eventType = (ImageView) rowView.findViewById(R.id.eventimage);

                        holder.eventCourseNameTxt = (CustomAnimatedTextView) rowView.findViewById(R.id.eventcoursename);

                        // The course name from column 3 is shown for every type except local and
                        // user. For those two types the view keeps its space but is invisible.
                        if (!eventRowElement.get(2).equals("local") && !eventRowElement.get(2).equals("user")) {
                            holder.eventCourseNameTxt = (CustomAnimatedTextView) rowView.findViewById(R.id.eventcoursename);
                            holder.eventCourseNameTxt.setVisibility(View.VISIBLE);
                            holder.eventCourseNameTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventCourseNameTxt_eventtotallist, eventRowElement.get(3)));
                        } else {
                            holder.eventCourseNameTxt.setVisibility(View.INVISIBLE);

                        }

                        holder.eventName = (CustomAnimatedTextView) rowView.findViewById(R.id.eventname);
                        // The event name comes from column 0 through a format string.
                        holder.eventName.setText(ApplicationUtil.getStringFormat(context, R.string.eventName_eventtotallist, eventRowElement.get(0)));

                        // Column 2 chooses the icon. Only local events get a clickable icon, which
                        // acts as a delete button.
                        if (eventRowElement.get(2).equals("assignment") || eventRowElement.get(2).equals("assign")) {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.assignment));
                        } else if (eventRowElement.get(2).equals("quiz")) {

                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.quiz));

                        } else if (eventRowElement.get(2).equals("course")) {

                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_event_big_blue));

                        } else if (eventRowElement.get(2).equals("user")) {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_event_big_blue));

                        } else if (eventRowElement.get(2).equals("local")) {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_btn_forum));
                            holder.eventType.setClickable(true);
                            holder.eventType.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder alertDialogBuilder;

                                    alertDialogBuilder = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage(getString(R.string.DELETE_EVENT_ALERT_MESSAGE));
                                    // The dialog cannot be cancelled by tapping outside it or
                                    // pressing Back, so the user has to pick a button.
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setNegativeButton(getResources().getString(R.string.negativebtn_surveyActi), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.positivebtn_surveyActi), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            try {
                                                sendAnalyticEventDataFireBase("Event List", "", "delete", "events", "action_performed");
                                                EventsEntity eventTable = new EventsEntity();
                                                // Deletes the personal event by column 6 and its
                                                // type, then deletes the content at the URI stored
                                                // in column 7. A failure of the URI delete is
                                                // logged, and the row is still removed.
                                                eventTable.deletePersonalEvent(eventRowElement.get(6), eventRowElement.get(2));
                                                try {
                                                    String lastPath = eventRowElement.get(7);
                                                    Uri uri = Uri.parse(lastPath);
                                                    ApplicationUtil.getApplicatioContext().getContentResolver().delete(uri, null, null);
                                                } catch (Exception e) {
                                                    ApplicationUtil.loggerInfo(e);
                                                }
                                                // Removes the row at the position captured when the
                                                // row was drawn. For example, [header, event] with
                                                // the event at 1 leaves [header], which has size 1,
                                                // so the header is removed too and the list becomes
                                                // empty.
                                                listDBElemnt.remove(position);

                                                // Drop the header when no event is left under it
                                                if (listDBElemnt.size() == 1) {
                                                    listDBElemnt.remove(0);
                                                }
                                                // Redraws the rows from the changed list.
                                                LazyAdapter.this.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                printLog.logException(e);
                                            }


                                        }
                                    });

                                    final AlertDialog alertDialog = alertDialogBuilder.create();

                                    // Button colours are set in onShow because getButton returns
                                    // the dialog's buttons only once the dialog has been shown.
                                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                                                      @Override
                                                                      public void onShow(DialogInterface dialog) {
                                                                          Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                                          buttonPositive.setTextColor(context.getResources().getColor(R.color.color_green));

                                                                          Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                                                                          negativeButton.setTextColor(context.getResources().getColor(R.color.color_green));

                                                                      }
                                                                  }
                                    );

                                    alertDialog.show();
                                }
                            });

                        } else if (eventRowElement.get(2).equalsIgnoreCase("timetable_event")) {

                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.timetable));

                        } else {

                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.due_event));

                        }
                        // Tapping the row body or the arrow opens the detail for this position,
                        // using this row's holder.
                        holder.maineventList.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {

                                openDetailsAllEvent(position, holder);

                            }
                        });

                        holder.arrow.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {

                                openDetailsAllEvent(position, holder);

                            }
                        });

                        // Tapping the lock layout slides the switcher back to its previous child,
                        // undoing the showNext that openDetailsAllEvent performs for a locked
                        // quiz.
                        holder.locklayout.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {


                                final AnimationUtils animation1 = new AnimationUtils();
                                // The argument true makes the view enter from the left, the
                                // opposite of the lock view's entry.
                                Animation leftAnimation = animation1.makeInAnimation(context, true);
                                leftAnimation.setDuration(700);
                                holder.switcher.setAnimation(leftAnimation);
                                holder.switcher.showPrevious();
                            }
                        });


                    }
                    // Only event rows are tagged with their holder; header rows are not.
                    rowView.setTag(holder);

                    break;
            }
            return rowView;


        }

        /**
         * Holds one row's views so the click listeners can reach the switcher, web view and row
         * background.
         */
        public class ViewHolder {
            public CustomAnimatedTextView eventCourseNameTxt,  eventDueDateTxt, eventName;
            public LinearLayout maineventList;
            public TextView headerTitle;
            public ImageView eventType;
            public ImageView lockbtn;
            public CommonWebView locktextValue;
            public CustomAnimatedImageViewLayout arrow;
            public ViewSwitcher switcher;
            public LinearLayout locklayout;

        }


        /**
         * Chooses the assignment screen. With a submission status, an unlocked user whose grade type is
         * not 1 goes to the grade list; otherwise the submission detail opens. With no
         * submission status the grade list opens, and the teacher app sends a smaller bundle.
         */
        public void OpenDetailActivity(String moduleName, boolean onlineTextValue, boolean uploadfileValue, String topicId, String assignmentId, String courseId, String courseName, String submitStatus, String gradeStatus, boolean lockStatus, int position, String lockMessage, String submitId, String teacherName, int flaglockvalue, int paperValue, int pdfValue, boolean userFlagLock, String submissionStatus, String startDate, String endDate, int gradeType, String userid, String submittedTime) {

            // Only assignment or assign module names open anything. Any other moduleName falls
            // through both branches and does nothing.
            if (submissionStatus != null && moduleName != null && (moduleName.equalsIgnoreCase("assignment") || moduleName.equalsIgnoreCase("assign"))) {
                // For example, userFlagLock false with gradeType 0 opens the grade list, while
                // userFlagLock true or gradeType 1 opens the submission detail.
                if (!userFlagLock && gradeType != 1) {

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flagOnlineText", onlineTextValue);
                    bundle.putBoolean("flagUploadFile", uploadfileValue);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", assignmentId);
                    bundle.putString("assignmentId", assignmentId);
                    bundle.putString("moduleType", moduleName);
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    bundle.putString("submitStatus", submitStatus);
                    bundle.putString("gradeStatus", gradeStatus);
                    bundle.putBoolean("lockStatus", lockStatus);
                    bundle.putString("lockMessage", lockMessage);
                    bundle.putString("submitId", submitId);
                    bundle.putString("teacherName", teacherName);
                    bundle.putBoolean("userFlagLock", userFlagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", userid);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(TalbevelEventTotalListActivity.this.context, "TalbevelAssignmentDetailGradeList",
                            "TalbevelEventTotalListActivity", bundle);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("sendername", teacherName);
                    bundle.putString("submitId", submitId);
                    bundle.putString("assignId", assignmentId);
                    // ProgressValue is derived from the three assignment flags by
                    // ApplicationUtil.getGradeMarksValue and passed as a string.
                    bundle.putString("ProgressValue", String.valueOf(ApplicationUtil.getGradeMarksValue(flaglockvalue, paperValue, pdfValue)));
                    bundle.putString("courseName", courseName);
                    bundle.putString("moduleType",ApplicationUtil.getAssignmentType(uploadfileValue, onlineTextValue, TalbevelEventTotalListActivity.this.context));
                    bundle.putString("assignmentSubmitted", submitStatus);
                    bundle.putString("topicId", topicId);
                    bundle.putBoolean("flagOnlineText", onlineTextValue);
                    bundle.putBoolean("flagUploadFile", uploadfileValue);
                    bundle.putString("courseId", courseId);
                    bundle.putString("submitStatus", submitStatus);
                    bundle.putString("gradeStatus", gradeStatus);
                    bundle.putBoolean("lockStatus", lockStatus);
                    bundle.putString("lockMessage", lockMessage);
                    bundle.putBoolean("userFlagLock", userFlagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    // moduleType is put twice, and Bundle keeps the last value for a key. The
                    // screen therefore receives moduleName, not the assignment type computed
                    // above.
                    bundle.putString("moduleType", moduleName);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", userid);
                    bundle.putString("submitted_time", submittedTime);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(TalbevelEventTotalListActivity.this.context, "TalbevelSubmitAssignmentDetailActivity",
                            "TalbevelEventTotalListActivity", bundle);

                }

            } else if (moduleName != null && (moduleName.equalsIgnoreCase("assignment") || moduleName.equalsIgnoreCase("assign")) && submissionStatus == null) {

                Bundle bundle = new Bundle();

                // The teacher app sends only ids, the module type and the submitting user; the
                // other app sends the full assignment state.
                if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {

                    bundle.putString("topicId", topicId);
                    bundle.putString("assignmentId", assignmentId);
                    bundle.putString("courseId", courseId);
                    bundle.putString("moduleType", moduleName);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", userid);

                } else {
                    bundle.putBoolean("flagOnlineText", onlineTextValue);
                    bundle.putBoolean("flagUploadFile", uploadfileValue);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", assignmentId);
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    bundle.putString("submitStatus", submitStatus);
                    bundle.putString("gradeStatus", gradeStatus);
                    bundle.putBoolean("lockStatus", lockStatus);
                    bundle.putString("lockMessage", lockMessage);
                    bundle.putString("submitId", submitId);
                    bundle.putString("teacherName", teacherName);
                    bundle.putBoolean("userFlagLock", userFlagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("moduleType", moduleName);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");

                }
                // Both apps open the grade list screen for a row with no submission status.
                ApplicationUtil.openTeacherStudentFragmentNotAdded(TalbevelEventTotalListActivity.this.context, "TalbevelAssignmentDetailGradeList", "TalbevelEventTotalListActivity", bundle);
            }
        }


        /**
         * Greys the tapped row and clears the lock web view, so an earlier lock message does not
         * remain. Column 2 then decides the route: assignment, quiz, timetable, live_classes
         * (nothing opens) or any other type (the event display screen).
         */
        public void openDetailsAllEvent(final int position, final ViewHolder mainHolder) {
            mainHolder.maineventList.setBackgroundColor(getResources().getColor(R.color.grey_background_color));
            mainHolder.locktextValue.loadDataWithBaseURL(null, "", "", "", null);

            if (listDBElemnt.get(position) instanceof ArrayList) {
                final ArrayList<String> eventRowElement = (ArrayList<String>) listDBElemnt.get(position);
                if (eventRowElement.get(2).equals("assignment") || eventRowElement.get(2).equals("assign")) {


                    int pdfValue = 0;
                    int flaglockvalue = 0;
                    boolean onlineTextValue = false;
                    boolean uploadfileValue = false;
                    int paperValue = 0;
                    boolean userFlagLock = false;

                    // When checkApplicationPackage is true, only ids and dates are passed, with
                    // the course id taken from column 17 in calendar mode and from column 11
                    // otherwise. The submission status is null, so the grade list opens, and
                    // lockFlag, submit_user_id and submitTime go in as earlier taps left them.
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        if (savedEventFrom != null && savedEventFrom.equals("fromCalender")) {
                            OpenDetailActivity(eventRowElement.get(2), false, false, eventRowElement.get(9), eventRowElement.get(8), eventRowElement.get(17), eventRowElement.get(3), null, null, lockFlag, position, null, null, null, 0, 0, 0, false, null, eventRowElement.get(5), eventRowElement.get(4), 0, submit_user_id, submitTime);
                        } else {
                            OpenDetailActivity(eventRowElement.get(2), false, false, eventRowElement.get(9), eventRowElement.get(8), eventRowElement.get(11), eventRowElement.get(3), null, null, lockFlag, position, null, null, null, 0, 0, 0, false, null, eventRowElement.get(5), eventRowElement.get(4), 0, submit_user_id, submitTime);
                        }
                    } else {


                        // Columns 15 and 16 are "true" for online text and file upload. Any other
                        // value, null included, means false.
                        if (eventRowElement.get(15) != null && eventRowElement.get(15).equalsIgnoreCase("true")) {
                            onlineTextValue = true;
                        }

                        if (eventRowElement.get(16) != null && eventRowElement.get(16).equalsIgnoreCase("true")) {
                            uploadfileValue = true;
                        }

                        // Column 13 equal to "true", ignoring case, marks the assignment as
                        // locked.
                        lockFlag = eventRowElement.get(13) != null && eventRowElement.get(13).equalsIgnoreCase("true") ? true : false;
                        //Info: Assignment flag setting
                        if (eventRowElement.get(22) != null && !eventRowElement.get(22).equalsIgnoreCase("") && eventRowElement.get(23) != null && !eventRowElement.get(23).equalsIgnoreCase("") && eventRowElement.get(24) != null && !eventRowElement.get(24).equalsIgnoreCase("")) {
                            // The three flags are parsed only when columns 22, 23 and 24 are all
                            // non-empty; otherwise all three are 0. Each value that is present
                            // must be an integer.
                            flaglockvalue = Integer.parseInt(eventRowElement.get(22));
                            paperValue = Integer.parseInt(eventRowElement.get(23));
                            pdfValue = Integer.parseInt(eventRowElement.get(24));
                        } else {
                            flaglockvalue = 0;
                            paperValue = 0;
                            pdfValue = 0;
                        }

                        // Column 10 equal to "1" means the user is not locked, and any other
                        // non-empty value locks the user. For example, "1" gives false and "0"
                        // gives true, while null or empty gives false.
                        if (eventRowElement.get(10) != null && !eventRowElement.get(10).equalsIgnoreCase("")) {
                            userFlagLock = eventRowElement.get(10) != null && eventRowElement.get(10).equalsIgnoreCase("1") ? false : true;
                        } else {
                            userFlagLock = false;

                        }

                        // Columns 26 and 27 exist only in longer rows. Column 27 is turned into
                        // time text by getLastAccessTextForAgo, and the second element of that
                        // result is kept.
                        if (eventRowElement.size() > 26 && eventRowElement.get(26) != null) {

                            submit_user_id = eventRowElement.get(26);

                        }

                        ArrayList<String> date_time = new ArrayList<>();
                        if (eventRowElement.size() > 27 && eventRowElement.get(27) != null) {
                            date_time = ApplicationUtil.getLastAccessTextForAgo(eventRowElement.get(27), context);

                        }

                        if (date_time.size() > 1) {
                            submitTime = date_time.get(1);
                        }
                        // Column 11 is parsed as the grade type here; a null or empty value
                        // counts as 0, any other must be numeric in this branch.
                        OpenDetailActivity(eventRowElement.get(2), onlineTextValue, uploadfileValue, eventRowElement.get(9), eventRowElement.get(8), eventRowElement.get(21), eventRowElement.get(3), eventRowElement.get(25), eventRowElement.get(18), lockFlag, position, eventRowElement.get(14), eventRowElement.get(20), eventRowElement.get(19), flaglockvalue, paperValue, pdfValue, userFlagLock, eventRowElement.get(25), eventRowElement.get(5), eventRowElement.get(4), (eventRowElement.get(11) == null || eventRowElement.get(11).isEmpty()) ? 0 : Integer.parseInt(eventRowElement.get(11)), submit_user_id, submitTime);
                    }


                } else if (eventRowElement.get(2).equals("quiz")) {
                    // Column 14 holds the lock message shown for a locked quiz.
                    String locktext = eventRowElement.get(14);


                    // Outside the package check, a row with more than 13 columns, column 13
                    // "false" and column 12 "quiz" is treated as locked. The lock message is
                    // loaded as HTML with a stylesheet from the app assets, and the switcher
                    // slides to the lock view.
                    if (!ApplicationUtil.checkApplicationPackage(context) && eventRowElement.size() > 13 && eventRowElement.get(13) != null && eventRowElement.get(13).equalsIgnoreCase("false") && eventRowElement.get(12) != null && !eventRowElement.get(12).equals("") && eventRowElement.get(12).equalsIgnoreCase("quiz")) {

                        final String mimeType = "text/html";
                        final String encoding = "utf-8";
                        String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, " " + locktext) + "</body></html>";
                        mainHolder.locktextValue.loadDataWithBaseURL(null, text, mimeType, encoding, null);
                        mainHolder.locktextValue.setScrollbarFadingEnabled(true);
                        final AnimationUtils animation1 = new AnimationUtils();
                        Animation leftAnimation = animation1.makeInAnimation(context, false);
                        leftAnimation.setDuration(700);
                        mainHolder.switcher.setAnimation(leftAnimation);
                        mainHolder.switcher.showNext();
                    } else {
                        // This local list shadows the field, so the adapter's data is untouched.
                        // It must hold at least one row, because get(0) is read without a check.
                        ArrayList<ArrayList<String>> listDBElemnt = new ArrayList<ArrayList<String>>();
                        String topicId = eventRowElement.get(8);
                        listDBElemnt = new AlertListEntity().getQuizAlertList(topicId, context);
                        // Start and end are read as longs from columns 1 and 2, and an empty value
                        // becomes 0. A value that cannot be formatted becomes "", and null, empty
                        // or "0" in the raw column then shows "-"; for example, column 1 "0" gives
                        // "-" for the start.
                        String startDate = listDBElemnt.get(0).get(1);
                        long startDateLong = (startDate == null || startDate.equals("")) ? 0 : Long.parseLong(startDate);

                        startDate = "";

                        try {
                            startDate = ApplicationUtil.selectedDeviceTimeZone(context, startDateLong);
                        } catch (Exception e) {
                            printLog.logException(e);
                        }
                        if (startDate == null || startDate.equals("")) {
                            startDate = "";
                        }

                        String endDate = listDBElemnt.get(0).get(2);
                        long endDateLong = (endDate == null || endDate.equals("")) ? 0 : Long.parseLong(endDate);
                        endDate = "";

                        try {
                            endDate = ApplicationUtil.selectedDeviceTimeZone(context, endDateLong);
                        } catch (Exception e) {
                            printLog.logException(e);
                        }
                        if (endDate == null || endDate.equals("")) {
                            endDate = "";
                        }
                        if (listDBElemnt.get(0).get(1) == null || listDBElemnt.get(0).get(1).equals("") || listDBElemnt.get(0).get(1).equals("0")) {
                            startDate = "-";
                        }

                        if (listDBElemnt.get(0).get(2) == null || listDBElemnt.get(0).get(2).equals("") || listDBElemnt.get(0).get(2).equals("0")) {
                            endDate = "-";
                        }

                        // A practice or live quiz opens the start screen.
                        if (listDBElemnt.get(0).get(4) != null && listDBElemnt.get(0).get(4).equals(practiceString)) {
                            // Practice and live quizzes send the same keys. Only the
                            // quizpracticetype value differs, carrying column 4 as stored.
                            Bundle bundle = new Bundle();
                            bundle.putString("quizpracticetype", listDBElemnt.get(0).get(4));
                            bundle.putString("quizid", listDBElemnt.get(0).get(10));
                            bundle.putString("quizname", listDBElemnt.get(0).get(0));
                            bundle.putString("quizdesc", listDBElemnt.get(0).get(6));
                            bundle.putString("quizstarttime", startDate);
                            bundle.putString("quizendtime", endDate);
                            bundle.putString("quizattemptallowed", listDBElemnt.get(0).get(7));
                            bundle.putString("quizmyattempt", listDBElemnt.get(0).get(8));
                            bundle.putString("quizduration", listDBElemnt.get(0).get(9));
                            bundle.putString("starttimestring", listDBElemnt.get(0).get(1));
                            bundle.putString("endtimestring", listDBElemnt.get(0).get(2));
                            bundle.putString("displayfeedback", listDBElemnt.get(0).get(11));
                            bundle.putString("quiztopicname", listDBElemnt.get(0).get(12));
                            bundle.putString("topicId", listDBElemnt.get(0).get(16));
                            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(String.valueOf(REQUEST_CODE), bundle), ((AppCompatActivity) TalbevelEventTotalListActivity.this.getActivity()));

                        } else if (listDBElemnt.get(0).get(4) != null && listDBElemnt.get(0).get(4).equals(liveString)) {

                            Bundle bundle = new Bundle();
                            bundle.putString("quizpracticetype", listDBElemnt.get(0).get(4));
                            bundle.putString("quizid", listDBElemnt.get(0).get(10));
                            bundle.putString("quizname", listDBElemnt.get(0).get(0));
                            bundle.putString("quizdesc", listDBElemnt.get(0).get(6));
                            bundle.putString("quizstarttime", startDate);
                            bundle.putString("quizendtime", endDate);
                            bundle.putString("quizattemptallowed", listDBElemnt.get(0).get(7));
                            bundle.putString("quizmyattempt", listDBElemnt.get(0).get(8));
                            bundle.putString("quizduration", listDBElemnt.get(0).get(9));
                            bundle.putString("starttimestring", listDBElemnt.get(0).get(1));
                            bundle.putString("endtimestring", listDBElemnt.get(0).get(2));
                            bundle.putString("displayfeedback", listDBElemnt.get(0).get(11));
                            bundle.putString("quiztopicname", listDBElemnt.get(0).get(12));
                            bundle.putString("topicId", listDBElemnt.get(0).get(16));
                            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(String.valueOf(REQUEST_CODE), bundle), ((AppCompatActivity) TalbevelEventTotalListActivity.this.getActivity()));
                        } else {
                            // Any other quiz type opens the quiz URL from column 5 in the web view
                            // screen.
                            System.out.println("quiz is online");
                            Bundle bundle = new Bundle();
                            System.out.println("listDBElemnt.get(0).get(5)----> " + listDBElemnt.get(0).get(5));
                            bundle.putString("quizURL", listDBElemnt.get(0).get(5));
                            ApplicationUtil.openClass(TalbevelWebView.newInstance(String.valueOf(REQUEST_CODE), bundle), ((AppCompatActivity) TalbevelEventTotalListActivity.this.getActivity()));
                        }
                    }

                } else if (eventRowElement.get(2).equalsIgnoreCase("timetable_event")){
                    Bundle bundle = new Bundle();
                    // For course ids "-1" or "-30", the course comes from column 10 of the row;
                    // otherwise the selected courseID is used. Column 8 is the timetable event id
                    // in both cases.
                    if(courseID.equalsIgnoreCase("-1")||courseID.equalsIgnoreCase("-30")) {
                        bundle.putString("course_server_id", eventRowElement.get(10));
                        bundle.putString("time_table_event_server_id", eventRowElement.get(8));
                    }
                    else {
                        bundle.putString("course_server_id", courseID);
                        bundle.putString("time_table_event_server_id", eventRowElement.get(8));
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(TalbevelEventTotalListActivity.this.context, "TalbevelTimeTableEventDetailFragment", bundle);

                } else if (!eventRowElement.get(2).equals("live_classes")) {
                    //Poping up another screen
                    Bundle b = new Bundle();
                    // Column 5 is sent as both eventStartTime and event, and column 4 as
                    // eventEndTime. Column 7, the URI the delete path removes, is sent as
                    // deletePersonalEvent.
                    b.putString("addEventFrom", "displayPersonalEvent");
                    b.putString("eventTitle", eventRowElement.get(0));
                    b.putString("eventDescription", eventRowElement.get(1));
                    b.putString("eventType", eventRowElement.get(2));
                    b.putString("eventStartTime", eventRowElement.get(5));
                    b.putString("eventEndTime", eventRowElement.get(4));
                    b.putString("event", eventRowElement.get(5));
                    b.putString("eventTypeSome", eventRowElement.get(6));
                    b.putString("deletePersonalEvent", eventRowElement.get(7));
                    b.putString("eventlocation", eventRowElement.get(9));

                    ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(String.valueOf(REQUEST_CODE), b), ((AppCompatActivity) TalbevelEventTotalListActivity.this.getActivity()));

                }
            }

        }
    }

}
