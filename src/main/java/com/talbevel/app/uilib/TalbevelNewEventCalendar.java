/*
 * Shows one day's events for one course on a screen with two tabs, and routes an event row to its
 * detail screen. The host lifecycle sets the call order: onAttach stores the context and the
 * shared toolbar and drawers, onCreate reads the arguments, onCreateView builds the tabs and date
 * picker in addTabslayout and only then wires the listeners in setEventListingHandlers, and
 * onResume picks the course and starts the first load. A tab change updates timeTableEvent, a date
 * change updates startDates and endDates, and a drawer-course change updates courseIDToevent. Each
 * change then starts a background thread that queries EventsEntity and hands the list to a
 * main-thread Handler, which stores it in listDBElemnt, dismisses any progress dialog and attaches
 * a fresh LazyAdapter. LazyAdapter reads listDBElemnt rows by column index and routes assignments,
 * quizzes, timetable entries and other events to their screens.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.calendar.CalendarStyle;
import com.talbevel.app.calendar.listener.DateSelectedListener;
import com.talbevel.app.customcalendar.HorizontalCalendar;
import com.talbevel.app.customcalendar.HorizontalCalendarView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Suppresses deprecation warnings for the whole class, which covers the Resources.getColor(int)
 * calls that pass no theme.
 */
@SuppressWarnings("deprecation")
public class TalbevelNewEventCalendar extends TalbevelModuleSearchImplActivity {

    /**
     * Pattern for a full month name followed by a four-digit year.
     */
    public static final String dateTemplate = "MMMM yyyy";
    public static final String tag = "SimpleCalendarViewActivity";
    public final DateFormat dateFormatter = new DateFormat();
    public
    TabLayout tabLayout;
    public
    CustomAnimatedLinearLayout tabParent;
    public
    CustomAnimatedLinearLayout noDataLayout;

    public
    ImageView toolbarEventList;
    public
    ImageView toolbarContentAddButton;
    public
    Toolbar toolbar;
    public
    HorizontalCalendar horizontalCalendar;
    /**
     * Rows shown by LazyAdapter, each read as an ArrayList<String> addressed by fixed column
     * indices. addTabslayout sets it to an empty list, and each handler replaces it with a new
     * query result. getCount reads its size, so it must be assigned before an adapter is attached.
     */
    public
    ArrayList<Object> listDBElemnt;
    /**
     * Reset to false every time the screen pauses.
     */
    public
    boolean clickEventFlag = false;
    /**
     * Index of the checked row in the drawer's course list. onResume sets it from the matching
     * course id, and a drawer click sets it to the clicked position before setItemChecked is
     * called.
     */
    public
    int listSelectedPostion = 0;
    /**
     * Reassigned each time a tab is unselected or a drawer course is clicked. Any of the three
     * handlers dismisses whichever dialog it references when a query finishes or fails.
     */
    public
    TalbevelProgressDialog progressDialog;
    public
    Date currentDateCalender;
    public
    TextView calendarDate;
    public
    Long currentMonthCalender;
    public
    Calendar currentCalender;
    /**
     * Start of the query window. The date listeners store it in seconds (milliseconds divided by
     * 1000), and each fetch thread reads it at the moment it runs.
     */
    public
    long startDates;
    /**
     * End of the query window, always startDates plus 86400 (one day of seconds) where it is set,
     * or 0 when addTabslayout could not parse the start.
     */
    public
    long endDates;
    /**
     * Replaced by a new LazyAdapter on every load instead of being notified of changes.
     */
    public
    LazyAdapter adapterList;
    /**
     * Chooses the query: true runs the timetable queries (tab tagged "1"), false runs the custom
     * event list queries (tab tagged "2"). addTabslayout reads it to decide which tab starts
     * selected, so the default false starts on the activities tab.
     */
    public
    boolean timeTableEvent = false;
    /**
     * Compared with column 4 of the quiz alert row, together with liveString, to choose the quiz
     * start screen over the web view.
     */
    public
    String practiceString = "practice";
    public
    String liveString = "live";
    /**
     * Copied from column 26 of an assignment row only when that column exists and is non-null, so
     * a row without it passes on the value left by an earlier row.
     */
    public
    String submit_user_id;
    /**
     * Text at index 1 of the last-access list built from column 27. Like submit_user_id, it keeps
     * its previous value when a row lacks that column.
     */
    public
    String submitTime;
    public
    String savedEventFrom;
    /**
     * The three handlers are created in setEventListingHandlers on the thread that calls it
     * (onCreateView, the main thread). Because of that, their callbacks can touch views while the
     * fetch threads cannot.
     */
    public
    Handler handlerUpdateEvent;
    public
    Handler handlerEvent;
    public
    Handler errorhandler;

    public
    SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Course id used by onResume to find the drawer row to check. It comes from the
     * "courserIdString" argument or from courseIDToevent. During a drawer click it briefly holds
     * the row text before being set back to the id.
     */
    public
    String rightNavigationDrawerSelectedItem = null;
    /**
     * Course id passed to fetchEventListingUpdate by the tab, date and drawer listeners. onResume
     * sets it to "-1" when it falls back to the first drawer row.
     */
    public
    String courseIDToevent;
    public
    String courseNameFromCourseList;
    public
    String fragmnetName;
    /**
     * Set in onAttach. Every query, inflate and resource lookup in the class uses it, so none of
     * them may run before attach.
     */
    public
    Context context;
    /**
     * Course list inside the right navigation drawer. onResume casts its adapter to
     * CourseListAdapter7 and reads the course id from column 1 of each item.
     */
    public
    ListView listView;
    public
    ListView eventListView;
    /**
     * The attaching host cast to this callback type. onResume uses it to report this screen under
     * ApplicationConstant.TALBEVEL_EVENT_CALENDER.
     */
    public
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public
    DrawerLayout drawer;
    public
    DrawerLayout contentDrawerLayout;
    public
    int themeColor;
    /**
     * Set from column 13 of an assignment row ("true" case-insensitive) before that row is routed,
     * and otherwise keeps its last value.
     */
    public
    boolean lockFlag;
    public
    View view;
    public
    ContentToggleListener myCustomToggleListener;
    /**
     * Month view used by the layout inflated when the difference key is 3. setEventListingHandlers
     * attaches a listener to it only in that case.
     */
    public
    CalendarView calendar;
    public
    Calendar _calendar;
    public
    HorizontalCalendarView compactCalendarView;
    public
    String currentMonth;
    /**
     * Course id read by fetchEventListingThread and by the timetable routing in
     * openDetailsAllEvent, where "-1" and "-30" make the row's own column 10 the course instead.
     */
    public
    String courseID;
    /**
     * The "parameters" bundle from the arguments. A drawer click falls back to getArguments() when
     * it is null and then stores the selected row text in it.
     */
    public
    Bundle bundle;
    public
    final int REQUEST_CODE = 1001;
    /**
     * Last day picked in either the strip or the month view, holding the time the listener
     * received or parsed.
     */
    public
    Calendar selectedScrolledDate = null;

    /**
     * Builds the date picker and the two tabs and sets the initial one-day window, so it must run
     * before setEventListingHandlers, which attaches listeners to the objects made here. When the
     * strip already exists because the view was recreated, it is rebuilt around the day that was
     * centred, and that day sets the window. An IOException from the asset opens skips everything
     * after them: the tabs, the window reset and the list reset.
     */
    private void addTabslayout(View view) {
        TabLayout.Tab tabLayoutOne;
        try {
            Calendar calendar;
            calendar = Calendar.getInstance(Locale.getDefault());
            // A configured theme colour string wins; an empty one falls back to the green colour
            // resource. The chosen colour tints the selected tab icon and the tab bar background.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
                themeColor = Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME);
            else
                themeColor = ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green);
            // Shows today's date at first; the rebuilt-strip branch below replaces it with the
            // centred day.
            calendarDate.setText(DateFormat.format("EEE, MMM d, yyyy", calendar.getTime()));
            Calendar startDate = Calendar.getInstance(Locale.getDefault());
            // The strip covers two months before and two months after today, about five months in
            // all, counted from the time of this call.
            startDate.add(Calendar.MONTH, -2);
            Calendar endDate = Calendar.getInstance(Locale.getDefault());
            endDate.add(Calendar.MONTH, 2);
            // The layout used for difference key 3 carries a month view instead of the strip, so
            // in that case horizontalCalendar is not built and stays null.
            if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3){
                if(horizontalCalendar == null) {
                    HorizontalCalendar.Builder builder = new HorizontalCalendar.Builder(view, R.id.calendarView);
                    builder.startDate = startDate;
                    builder.endDate = endDate;
                    builder.visibleDays = 7;
                    // A new builder may come without a style object, so one is created before the
                    // style fields below are set. Both branches set the same formats, sizes and
                    // grey and header colours.
                    if (builder.calendarStyle == null) {
                        builder.calendarStyle = new CalendarStyle(builder);
                    }
                    CalendarStyle style = builder.calendarStyle;
                    style.monthFormat = "MMM";
                    style.dayNumberFormat = "dd";
                    style.dayOfWeekFormat = "EEE";
                    style.monthTextSize = 12f;
                    style.datesNumberTextSize = 22f;
                    style.dayOfWeekTextSize = 12f;
                    style.showTopText = false;
                    style.showNavigationButtons = true;
                    int textColor = getResources().getColor(R.color.color_greybutton);
                    int selectedTextColor = getResources().getColor(R.color.headder_background_color);
                    style.monthTextColor = textColor;
                    style.dayNumberTextColor = textColor;
                    style.dayOfWeekTextColor = textColor;
                    style.selectedMonthTextColor = selectedTextColor;
                    style.selectedDayNumberTextColor = selectedTextColor;
                    style.selectedDayOfWeekTextColor = selectedTextColor;
                    // done() hands back the builder, and build() creates the strip with the
                    // builder's default selected date.
                    horizontalCalendar = style.done().build();
                }else {
                    // Reads the date at the strip's centred position so a recreated view keeps the
                    // day the user had scrolled to. The local calendar is reassigned, so the
                    // window computed further down uses that day instead of today.
                    calendarDate.setText(DateFormat.format("EEE, MMM d, yyyy", horizontalCalendar.calendarManager.getDateAt(horizontalCalendar.recyclerView.getPositionOfCenterItem()).getTime()));
                    calendar = horizontalCalendar.calendarManager.getDateAt(horizontalCalendar.recyclerView.getPositionOfCenterItem());
                    HorizontalCalendar.Builder builder = new HorizontalCalendar.Builder(view, R.id.calendarView);
                    builder.startDate = startDate;
                    builder.endDate = endDate;
                    builder.visibleDays = 7;
                    if (builder.calendarStyle == null) {
                        builder.calendarStyle = new CalendarStyle(builder);
                    }
                    CalendarStyle style = builder.calendarStyle;
                    style.monthFormat = "MMM";
                    style.dayNumberFormat = "dd";
                    style.dayOfWeekFormat = "EEE";
                    style.monthTextSize = 12f;
                    style.datesNumberTextSize = 22f;
                    style.dayOfWeekTextSize = 12f;
                    style.showTopText = false;
                    style.showNavigationButtons = true;
                    int textColor = getResources().getColor(R.color.color_greybutton);
                    int selectedTextColor = getResources().getColor(R.color.headder_background_color);
                    style.monthTextColor = textColor;
                    style.dayNumberTextColor = textColor;
                    style.dayOfWeekTextColor = textColor;
                    style.selectedMonthTextColor = selectedTextColor;
                    style.selectedDayNumberTextColor = selectedTextColor;
                    style.selectedDayOfWeekTextColor = selectedTextColor;
                    HorizontalCalendar.Builder configuredBuilder = style.done();
                    // Passes the kept day into the new strip so it opens on that day.
                    configuredBuilder.selectedDate = calendar;
                    horizontalCalendar = configuredBuilder.build();
                }
            }
            // Key 4 uses drawable backgrounds chosen by the bundle value and the university short
            // code; every other key paints the tab bar in themeColor.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context) == 5) {
                    tabParent.setBackgroundResource(R.drawable.edcoach_main_background);
                } else {
                    if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("mavricks")) {
                        tabParent.setBackgroundResource(R.drawable.mav_background);
                    }else
                        tabParent.setBackgroundResource(R.drawable.kids_main_background);
                }
            }else {
                tabParent.setBackgroundColor(themeColor);
            }
            // Both icons come from the assets folder; open throws IOException, which the outer
            // catch handles.
            AssetManager assetManager = context.getAssets();
            InputStream timetableStream = assetManager.open("images/timetable.png");
            InputStream activitiesStream = assetManager.open("images/activities.png");
            Drawable timetableIcon = Drawable.createFromStream(timetableStream, null);
            Drawable activitiesIcon = Drawable.createFromStream(activitiesStream, null);
            // The tags "1" and "2" are what onTabSelected compares to set timeTableEvent: tab one
            // is the timetable, tab two is activities.
            tabLayoutOne = tabLayout.newTab();
            tabLayoutOne.setTag("1");
            TabLayout.Tab tabLayoutTwo = tabLayout.newTab();
            tabLayoutTwo.setTag("2");

            // Each tab gets its own inflated copy of custom_tab, so the icon and title lookups
            // below reach different views.
            View customViewOne = getLayoutInflater().inflate(R.layout.custom_tab, null);
            View customViewTwo = getLayoutInflater().inflate(R.layout.custom_tab, null);
            ImageView imageViewOne = (ImageView) customViewOne.findViewById(R.id.icon);

            ImageView imageViewTwo = (ImageView) customViewTwo.findViewById(R.id.icon);
            imageViewTwo.setImageDrawable(activitiesIcon);

            imageViewOne.setImageDrawable(timetableIcon);

            tabLayoutOne.setCustomView(customViewOne);
            tabLayoutTwo.setCustomView(customViewTwo);

            TextView textViewOne = (TextView) customViewOne.findViewById(R.id.tabTitle);
            TextView textViewTwo = (TextView) customViewTwo.findViewById(R.id.tabTitle);

            textViewTwo.setText(context.getString(R.string.activities));
            textViewOne.setText(context.getString(R.string.time_table_text));

            // TabLayout selects the first tab added to an empty layout. No tab listener exists
            // yet, so this selection starts no fetch.
            tabLayout.addTab(tabLayoutOne);
            tabLayout.addTab(tabLayoutTwo);
            // Resets the window to 0 and the list to empty before parsing, so a failed parse
            // leaves a zero window and the adapter still has a list to count.
            startDates = 0;
            endDates = 0;
            listDBElemnt = new ArrayList<Object>();
            String dateFinal = null;
            // Builds "day-MonthName-year 00:00:00" from the calendar's own fields. For example,
            // day 7 with month index 2 gives "7-March-" followed by the year, with the month named
            // in the default locale.
            int mon = calendar.get(Calendar.MONTH);
            int yr = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dateFinal = day + "-" + getMonthForInt(mon, day, yr) + "-" + yr + " " + "00:00:00";

            try {
                // endDates is the same parsed value plus 86400, the same one-day width the date
                // listeners use.
                startDates = ApplicationUtil.getUtcTime(dateFinal);
                endDates = ApplicationUtil.getUtcTime(dateFinal) + 86400;
            } catch (Exception e) {
                e.printStackTrace();
            }
            TabLayout.Tab tab;
            try {
                // timeTableEvent false picks index 1 (activities) and true picks index 0
                // (timetable), matching the tags set above.
                if (!timeTableEvent) {
                    tab = tabLayout.getTabAt(1);
                } else {
                    tab = tabLayout.getTabAt(0);
                }
                // Selecting here fires no listener, so the icon is tinted by hand with the same
                // theme colour onTabSelected would apply. A missing custom view or icon throws
                // into the inner catch, which only logs it.
                tab.select();
                View customView = tab.getCustomView();
                ImageView imageView1 = (ImageView) customView.findViewById(R.id.icon);
                imageView1.setColorFilter(themeColor);

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            // The tab chosen by timeTableEvent above is the one left selected. This
            // also happens before any listener exists.
            tabLayout.selectTab(tabLayout.getTabAt(timeTableEvent ? 0 : 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the name under "fragmentname" and the caller's bundle under "parameters", the two keys
     * onCreate reads back from getArguments().
     */
    public
    static TalbevelNewEventCalendar newInstance(String fragmentName, Bundle bundle) {
        TalbevelNewEventCalendar fragment = new TalbevelNewEventCalendar();
        Bundle bundle1 = new Bundle();
        bundle1.putString("fragmentname", fragmentName);
        bundle1.putBundle("parameters", bundle);
        fragment.setArguments(bundle1);
        return fragment;
    }

    /**
     * Picks one of four EventsEntity queries: the parent variants when the difference key is 3,
     * otherwise the plain ones, and within each pair the timetable query when timeTableEvent is
     * true. The timetable queries take (start, course, end) while the list queries take (start,
     * end, course). A failure posts only to errorhandler, which leaves the current list on screen.
     */
    private
    void fetchEventListingUpdate(final String courseIDSelected) {
        // The query runs off the main thread and only passes its result on. listDBElemnt is assigned
        // and the adapter rebuilt on the main thread by handlerUpdateEvent, which posts to the looper it was created on.
        new Thread(new Runnable() {
            public
            void run() {
                try {
                    EventsEntity eventsEntity = new EventsEntity(context);
                    ArrayList<Object> result;
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        if(timeTableEvent){
                            result = eventsEntity.getParentTimeTableEvent(startDates, courseIDSelected, endDates);
                        }else
                            result = eventsEntity.loadParentCustomEventList(startDates, endDates, courseIDSelected);
                    }else {
                        if(timeTableEvent){
                            result = eventsEntity.getTimeTableEvent(startDates, courseIDSelected, endDates);
                        }else
                            result = eventsEntity.loadCustomEventList(startDates, endDates, courseIDSelected);
                    }
                    // The result travels in the message's obj with what set to 0;
                    // handlerUpdateEvent casts it back to ArrayList<Object>.
                    handlerUpdateEvent.sendMessage(handlerUpdateEvent.obtainMessage(0, result));
                } catch (Exception e) {
                    printLog.logException(e);
                    errorhandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Sets a lenient Calendar to the given year, zero-based month and day, then formats the full
     * month name in the default locale. Because out-of-range days roll over, the day can change
     * the answer: m 3 (April) with day 31 rolls forward to the first of the next month and returns
     * "May". addTabslayout passes fields from one real date, so no roll happens there.
     */
    public
    String getMonthForInt(int m, int day, int year) {
        Calendar cal = Calendar.getInstance();

        cal.set(year, m, day);
        Date date = new Date(cal.getTimeInMillis());
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MMMM");

        return simpledateformat.format(date);
    }

    /**
     * Creates a new adapter over the current listDBElemnt and attaches it, so the list view
     * redraws from scratch. It must run on the main thread, which is why only the handlers call
     * it.
     */
    private
    void loadEventListData() {
        adapterList = new LazyAdapter(this);
        eventListView.setAdapter(adapterList);
    }

    /**
     * Stores the id in courseID before loading, because loadEventList and its thread read the
     * field rather than their argument. For "-1" and "-20" the toolbar add button is hidden for
     * difference key 3 and shown otherwise; other ids leave its visibility as it was.
     */
    private
    void loadFirstSpinnerEventTotalList(final String courseId) {
        courseID = courseId;
        try {
            if (courseId.equalsIgnoreCase("-1") || courseId.equalsIgnoreCase("-20")) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    toolbarContentAddButton.setVisibility(View.INVISIBLE);
                } else
                    toolbarContentAddButton.setVisibility(View.VISIBLE);
            }
            loadEventList(courseID);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }


    /**
     * Runs the same four-way query choice as fetchEventListingUpdate, but reads the field courseID
     * at run time instead of the courseId argument, and posts to handlerEvent.
     */
    public
    void fetchEventListingThread(final String courseId) {
        new Thread(new Runnable() {
            public
            void run() {
                try {
                    EventsEntity eventsEntity = new EventsEntity(context);
                    ArrayList<Object> result;
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        if(timeTableEvent){
                            result = eventsEntity.getParentTimeTableEvent(startDates, courseID, endDates);
                        }else
                            result = eventsEntity.loadParentCustomEventList(startDates, endDates, courseID);
                    }else {
                        if(timeTableEvent){
                            result = eventsEntity.getTimeTableEvent(startDates, courseID, endDates);
                        }else
                            result = eventsEntity.loadCustomEventList(startDates, endDates, courseID);
                    }
                    handlerEvent.sendMessage(handlerEvent.obtainMessage(0, result));
                } catch (Exception e) {
                    printLog.logException(e);
                    errorhandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Passes the field courseID rather than the courseId parameter; loadFirstSpinnerEventTotalList
     * sets that field just before calling this.
     */
    public
    void loadEventList(final String courseId) throws Exception {
        fetchEventListingThread(courseID);
    }

    /**
     * Creates the result handlers and attaches the tab, date and add-button listeners. It reads
     * tabLayout, horizontalCalendar (for any key but 3), the month view (for key 3) and
     * toolbarContentAddButton, so onCreateView calls it after addTabslayout and the toolbar
     * lookup.
     */
    private
    void setEventListingHandlers() {
        // handlerUpdateEvent and handlerEvent do the same work: dismiss the dialog, take the list
        // from the message and rebuild the adapter. Returning false lets the Handler's own
        // handleMessage run as well.
        handlerUpdateEvent = new Handler(new Handler.Callback() {
            @Override
            public
            boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                listDBElemnt = (ArrayList<Object>) msg.obj;
                loadEventListData();
                return false;
            }
        });
        handlerEvent = new Handler(new Handler.Callback() {
            @Override
            public
            boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                listDBElemnt = (ArrayList<Object>) msg.obj;
                loadEventListData();
                return false;
            }
        });
        // A failed query only dismisses the dialog; listDBElemnt and the adapter keep the previous
        // day's rows.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public
            boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public
            void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Re-tints the newly selected icon with the theme colour, or green when none
                    // is configured, replacing the white filter that onTabUnselected applied.
                    View customView = tab.getCustomView();
                    ImageView imageView1 = (ImageView) customView.findViewById(R.id.icon);
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
                        imageView1.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                    else
                        imageView1.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));

                    // The tag set in addTabslayout decides the query type: "1" means timetable
                    // events, "2" means the custom event list.
                    if (tab.getTag().equals("1")) {
                        timeTableEvent = true;
                    } else {
                        timeTableEvent = false;
                    }
                    // TabLayout reports the unselected tab before the selected one, so the
                    // progress dialog from onTabUnselected is already showing when this delayed
                    // fetch starts 500 ms later on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public
                        void run() {
                            fetchEventListingUpdate(courseIDToevent);
                        }
                    }, 500);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }

            @Override
            public
            void onTabUnselected(TabLayout.Tab tab) {
                // The dialog made here stays up until the fetch posted from onTabSelected reaches
                // one of the handlers. The icon filter uses white with MULTIPLY.
                progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
                View customView = tab.getCustomView();
                ImageView imageView1 = (ImageView) customView.findViewById(R.id.icon);
                imageView1.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            }

            // Tapping the current tab again starts no query.
            @Override
            public
            void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Difference key 3 uses the month view; every other key uses the strip built in
        // addTabslayout, which must therefore be non-null here.
        if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3){
            horizontalCalendar.setCalendarListener(new DateSelectedListener() {
                @SuppressWarnings("deprecation")
                @Override
                public
                void onDateSelected(Calendar calendar1, int position) {
                    calendarDate.setText(DateFormat.format("EEE, MMM d, yyyy", calendar1));
                    // Converts the picked time from milliseconds to seconds and makes the window
                    // one day wide: 1,000,000,000 ms gives startDates 1,000,000 and endDates
                    // 1,086,400.
                    startDates =calendar1.getTimeInMillis()/1000;
                    endDates =  (calendar1.getTimeInMillis()/1000 + 86400);
                    selectedScrolledDate = calendar1;
                    // Date changes show no progress dialog; the fetch starts 100 ms later on the
                    // main thread for the current tab type and courseIDToevent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public
                        void run() {
                            fetchEventListingUpdate(courseIDToevent);
                        }
                    }, 100);
                }
            });
        }else {
            calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener()
            {
                @Override
                public
                void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth)
                {
                    // The month view passes a zero-based month, hence the + 1: dayOfMonth 9 with
                    // month 0 builds "9/1/" followed by the year. The pattern then parses it to
                    // midnight in the default time zone.
                    String date_ = dayOfMonth + "/" + (month + 1) + "/" + year;

                    Calendar mCalendar = Calendar.getInstance();
                    SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    try {
                        mCalendar.setTime(mdformat.parse(date_));
                        // Same seconds conversion and one-day width as the strip listener, so both
                        // pickers feed the queries the same kind of window.
                        startDates =mCalendar.getTimeInMillis()/1000;
                        endDates = (mCalendar.getTimeInMillis()/1000 + 86400);
                        selectedScrolledDate = mCalendar;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public
                            void run() {
                                fetchEventListingUpdate(courseIDToevent);
                            }
                        }, 100);
                    } catch (ParseException e) {
                        // An unparseable date leaves the window unchanged and starts no fetch.
                        e.printStackTrace();
                    }
                }
            });
        }
        // Closes any open drawer first, then opens the add-event screen with "addEventFrom" set to
        // "eventListAdd".
        toolbarContentAddButton.setOnClickListener(new View.OnClickListener() {
            public
            void onClick(View view) {
                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();
                }
                Bundle bundle = new Bundle();
                bundle.putString("addEventFrom", "eventListAdd");
                ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
            }
        });
    }

    /**
     * Stores the context and casts it to GetSelected, which throws ClassCastException if the host
     * does not implement it. The toolbar and drawers come from the ApplicationUtil singleton, and
     * onCreateView relies on toolbar and contentDrawerLayout being set here.
     */
    @Override
    public
    void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public
    void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Reads back the two argument keys written by newInstance; fragmnetName and bundle stay null
     * when the screen was created without arguments.
     */
    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getString("currentDate");
        }
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public
    Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Inflates the parent layout for difference key 3 and the standard one otherwise, then finds
     * the screen's views. Everything that touches the shared toolbar, the drawer and the setup
     * methods runs inside one try, so an exception there skips the rest of setup, tabs and
     * listeners included, while the view is still returned.
     */
    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            view = inflater.inflate(R.layout.new_calendar_view_parent, container, false);
        } else
            view = inflater.inflate(R.layout.new_calendar_view, container, false);
        currentClassName = TalbevelEventCalender.class.getName();

        eventListView = (ListView) view.findViewById(R.id.eventList);
        tabParent = (CustomAnimatedLinearLayout) view.findViewById(R.id.tabParent);
        noDataLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.nodatalayout);

        calendar = (CalendarView) view.findViewById(R.id.calendarViewParent);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        calendarDate = (TextView) view.findViewById(R.id.calendarDate);
        if(bundle != null) {
            courseNameFromCourseList = bundle.getString("calenderCourseName");
            // The key is checked first, so a missing key leaves the selection null and onResume
            // falls back to the first drawer row.
            rightNavigationDrawerSelectedItem = bundle.containsKey("courserIdString") ? bundle.getString("courserIdString") : null;
        }
        try {
            // The add button lives in the shared toolbar and is tinted light orange with SRC_IN,
            // which replaces its colours.
            toolbarContentAddButton = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
            toolbarContentAddButton.setColorFilter(ContextCompat.getColor(context, R.color.light_orange), PorterDuff.Mode.SRC_IN);
            topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            ((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).
                    setVisibility(View.GONE);

            ((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.liveBtn)).setVisibility(View.GONE);
            // The course list sits in the right navigation drawer, not in this screen's layout;
            // onResume and the click listener work on it.
            NavigationView navDrawerRight = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) navDrawerRight.findViewById(R.id.course_list_view);
            topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communityevent") + " " + context.getString(R.string.list_text));
            // Order matters: addTabslayout creates the tabs and the strip that
            // setEventListingHandlers then attaches listeners to.
            addTabslayout(view);
            setEventListingHandlers();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        return view;
    }

    @Override
    public
    void onDestroy() {
        super.onDestroy();
    }

    @Override
    public
    void onPause() {
        super.onPause();
        clickEventFlag = false;
    }

    /**
     * Reports the screen to analytics and to the host, sets the add button image and its
     * visibility by difference key, then chooses the course and starts the first load. A failure
     * anywhere in the course step, such as an adapter that is not a CourseListAdapter7, is logged
     * and skips the click listener as well.
     */
    @Override
    public
    void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Events on Calendar", "", "", "", "view_screen");
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_EVENT_CALENDER, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_EVENT_CALENDER, TalbevelNewEventCalendar.this);
        if (toolbarContentAddButton != null) {
            toolbarContentAddButton.setImageResource(R.drawable.add_event);
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                toolbarContentAddButton.setVisibility(View.INVISIBLE);
            }else
                toolbarContentAddButton.setVisibility(View.VISIBLE);
        }
        ApplicationUtil.getInstance().getBundleInfo();
        try {
            // Each item is a row of strings whose column 1 holds the course id, the value compared
            // against the selection below.
            final ArrayList<ArrayList<String>> itemForCustomList = ((CourseListAdapter7) listView.getAdapter()).items;
            // A course picked earlier, other than "-1", overrides the selection from the
            // arguments.
            if(courseIDToevent != null && ! courseIDToevent.equals("-1")){
                rightNavigationDrawerSelectedItem= courseIDToevent;
            }
            // When the wanted id is set and differs from row 0, the rows are scanned and only the
            // first match loads. If no row matches, nothing loads and the previous position stays
            // checked. A null id, or one equal to row 0's id, takes the else branch, which loads
            // with "-1".
            if (rightNavigationDrawerSelectedItem != null && !itemForCustomList.get(0).get(1).equals(rightNavigationDrawerSelectedItem)) {
                for (int i =0;i < itemForCustomList.size();i++) {
                    if (rightNavigationDrawerSelectedItem.equals(itemForCustomList.get(i).get(1))) {
                        listSelectedPostion = i;
                        courseID = itemForCustomList.get(i).get(1);
                        courseIDToevent = itemForCustomList.get(i).get(1);
                        loadFirstSpinnerEventTotalList(courseID);
                        break;
                    }
                }
            } else {
                listSelectedPostion = 0;
                courseID = "-1";
                courseIDToevent  = "-1";
                loadFirstSpinnerEventTotalList("-1");
            }
            listView.setItemChecked(listSelectedPostion, true);
            // Each click shows a dialog, recolours the rows, stores the pick, closes the drawer
            // and fetches after 500 ms, which gives the drawer time to close first.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public
                void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    try {
                        // Storing course name and course ID on right navigation drawer item click
                        final CheckedTextView textviewRight = (CheckedTextView) view;
                        progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
                        final int itemNumber = listView.getCount();
                        for (int i = 0; i < itemNumber; i++) {
                            // getChildAt counts only the rows currently laid out, so indices past
                            // the visible rows return null and are skipped.
                            final CheckedTextView tempTextViewRight = (CheckedTextView) listView.getChildAt(i);
                            if (tempTextViewRight != null) {
                                tempTextViewRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            }
                        }
                        listView.invalidate();

                        CheckedTextView v = (CheckedTextView) view;
                        if (v != null) {
                            v.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_green));
                            // The row text is stored in the bundle below, while the id from
                            // column 1 of the row data is kept as the selection.
                            rightNavigationDrawerSelectedItem = v.getText().toString();
                            ArrayList<String> itemInfo = (ArrayList<String>) parent.getItemAtPosition(position);
                            courseIDToevent = itemInfo.get(1);
                        }
                        // String.valueOf turns a null id into the text "null" rather than
                        // throwing.
                        ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseIDToevent));
                        if (bundle == null) {
                            bundle = getArguments();
                        }
                        bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), rightNavigationDrawerSelectedItem);
                        // Resetting to the id lets the next onResume find this row by column 1 and
                        // re-check it.
                        rightNavigationDrawerSelectedItem = courseIDToevent;
                        listSelectedPostion = position;
                        listView.setItemChecked(listSelectedPostion, true);
                        contentDrawerLayout.closeDrawers();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public
                            void run() {
                                fetchEventListingUpdate(courseIDToevent);
                            }
                        }, 500);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            });
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public
    void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public
    void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public
    void onStart() {
        super.onStart();

    }

    @Override
    public
    void onStop() {
        super.onStop();

    }



    /**
     * Rebuilds the header from the "communityevent" label plus the list suffix, the same text
     * onCreateView sets. The null check makes a call before onCreateView do nothing.
     */
    public
    void setHeaderText() {
        if (topHeaderText != null) {
            topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communityevent") + " " + context.getString(R.string.list_text));
        }
    }

    /**
     * Non-static inner adapter that reads the screen's fields directly: listDBElemnt for its size
     * and rows, context for inflation, and the routing fields used by openDetailsAllEvent. The
     * constructor ignores its argument.
     */
    public
    class LazyAdapter extends BaseAdapter {

        public
        LazyAdapter(TalbevelNewEventCalendar talbevelNewEventCalendar) {

        }

        /**
         * Routes an assignment by its submission state. With submissionStatus set, an unlocked row
         * whose statusFlag is not 1 opens the grade list, and any other row opens the
         * submitted-assignment detail. With submissionStatus null it opens the grade list with a
         * teacher or non-teacher bundle. Any moduleType other than "assignment" or "assign" opens
         * nothing.
         */
        public
        void OpenDetailActivitys(String moduleType, boolean flagOnlineText, boolean flagUploadFile, String topicId, String serverId,
                                 String courseId, String courseName, String submitStatus, String gradeStatus, boolean lockStatus,
                                 int position, String lockMessage, String submitId, String teacherName, int gradeA, int gradeB,
                                 int gradeC, boolean userFlagLock, String submissionStatus, String startDate, String endDate,
                                 int statusFlag, String submitUserId, String submittedTime) {
            if (submissionStatus != null && moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign"))) {
                // For example, userFlagLock false with statusFlag 0 goes to the grade list, while
                // statusFlag 1 or userFlagLock true goes to the submitted detail screen.
                if (!userFlagLock && statusFlag != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", serverId);
                    bundle.putString("assignmentId", serverId);
                    bundle.putString("moduleType", moduleType);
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
                    bundle.putString("submit_user_id", submitUserId);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelEventTotalListActivity", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("sendername", teacherName);
                    bundle.putString("submitId", submitId);
                    bundle.putString("assignId", serverId);
                    // The grade value is built from the three grade numbers and stored as text
                    // through the "" concatenation.
                    bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(gradeA, gradeB, gradeC));
                    bundle.putString("courseName", courseName);
                    bundle.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, context));
                    bundle.putString("assignmentSubmitted", submitStatus);
                    bundle.putString("topicId", topicId);
                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("courseId", courseId);
                    bundle.putString("submitStatus", submitStatus);
                    bundle.putString("gradeStatus", gradeStatus);
                    bundle.putBoolean("lockStatus", lockStatus);
                    bundle.putString("lockMessage", lockMessage);
                    bundle.putBoolean("userFlagLock", userFlagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("moduleType", moduleType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", submitUserId);
                    bundle.putString("submitted_time", submittedTime);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity", "TalbevelEventTotalListActivity", bundle);
                }
            } else if (moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign")) && submissionStatus == null) {
                Bundle bundle = new Bundle();
                // The teacher app sends only the ids, module type, origin and submitting user;
                // every other app sends the full set of flags, lock and date fields.
                if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
                    bundle.putString("topicId", topicId);
                    bundle.putString("assignmentId", serverId);
                    bundle.putString("courseId", courseId);
                    bundle.putString("moduleType", moduleType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", submitUserId);
                } else {
                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", serverId);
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
                    bundle.putString("moduleType", moduleType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                }
                ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelEventTotalListActivity", bundle);
            }
        }

        @Override
        public
        int getCount() {
            // Needs listDBElemnt non-null when the adapter is attached; the handlers assign it
            // right before creating the adapter.
            return listDBElemnt.size();
        }

        @Override
        public
        long getItemId(int position) {
            return position;
        }

        @Override
        public
        Object getItem(int position) {
            // Returns the position itself, boxed, rather than the row; row data is read from
            // listDBElemnt by index instead.
            return position;
        }

        @Override
        public
        View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused: every call inflates a new row from the layout chosen by
            // the difference key and tags it with a new ViewHolder.
            ViewHolder holder = new ViewHolder();
            View vi;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                vi = inflater.inflate(R.layout.talbevel_totalevent_listrow_parent, null);
            } else
                vi = inflater.inflate(R.layout.talbevel_totalevent_listrow, null);
            vi.setTag(holder);
            return vi;
        }

        /**
         * Resets the row's background and lock text, then routes on column 2 of the row:
         * assignment types go to OpenDetailActivitys, quizzes to a lock message or a quiz screen,
         * timetable events to their detail screen, and anything other than "live_classes" to the
         * add-event screen in display mode. Shared columns: 3 is the course name, 4 the end, 5 the
         * start, 8 the server id and 9 the topic id.
         */
        public
        void openDetailsAllEvent(final int position, ViewHolder holder) {
            holder.maineventList.setBackgroundColor(getResources().getColor(R.color.grey_background_color));
            // Clears the lock web view so a lock message from an earlier route does not stay
            // behind.
            holder.locktextValue.loadDataWithBaseURL(null, "", "", "", null);
            Bundle bundle = new Bundle();
            bundle.clear();
            // An empty list or a row that is not an ArrayList routes nowhere.
            if (listDBElemnt.size() > 0) {
                if (listDBElemnt.get(position) instanceof ArrayList) {
                    ArrayList<String> eventTypeList = (ArrayList<String>) listDBElemnt.get(position);
                    if (eventTypeList.get(2).equals("assignment") || eventTypeList.get(2).equals("assign")) {

                        // When checkApplicationPackage is true the call carries only the basic
                        // columns, with column 11 as the course id and submissionStatus null.
                        // Traced through OpenDetailActivitys, that null always lands in its last
                        // branch, the grade list.
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            OpenDetailActivitys(eventTypeList.get(2), false, false, eventTypeList.get(9), eventTypeList.get(8), eventTypeList.get(11),
                                    eventTypeList.get(3), null, null, lockFlag, position, null, null, null, 0, 0, 0, false, null, eventTypeList.get(5), eventTypeList.get(4), 0, submit_user_id,submitTime);
                        } else {
                            // Only "true", in any case, counts as true; null or any other text is
                            // false.
                            boolean onlineText = eventTypeList.get(15) != null && eventTypeList.get(15).equalsIgnoreCase("true") ? true : false;
                            boolean fileSubmission = eventTypeList.get(16) != null && eventTypeList.get(16).equalsIgnoreCase("true") ? true : false;
                            lockFlag = eventTypeList.get(13) != null && eventTypeList.get(13).equalsIgnoreCase("true") ? true : false;
                            int grade_satus_gradA = 0;
                            int grade_satus_gradB = 0;
                            int grade_satus_gradC = 0;
                            boolean userFlagLock = false;
                            // The grades are parsed only when all three columns 22 to 24 are
                            // non-empty; otherwise all three stay 0.
                            if (eventTypeList.get(22) != null && !eventTypeList.get(22).equalsIgnoreCase("") && eventTypeList.get(23) != null && !eventTypeList.get(23).equalsIgnoreCase("") && eventTypeList.get(24) != null && !eventTypeList.get(24).equalsIgnoreCase("")) {
                                grade_satus_gradA = Integer.parseInt(eventTypeList.get(22));
                                grade_satus_gradB = Integer.parseInt(eventTypeList.get(23));
                                grade_satus_gradC = Integer.parseInt(eventTypeList.get(24));
                            }
                            if (eventTypeList.get(10) != null && !eventTypeList.get(10).equalsIgnoreCase("")) {
                                // "1" means unlocked; any other non-empty value, such as "0",
                                // locks the row, and an empty or null column leaves it unlocked.
                                userFlagLock = eventTypeList.get(10).equalsIgnoreCase("1") ? false : true;
                            }
                            // Columns 26 and 27 are optional, so the size checks keep shorter rows
                            // from going out of range.
                            if (eventTypeList.size() > 26 && eventTypeList.get(26) != null){
                                submit_user_id = eventTypeList.get(26);
                            }
                            ArrayList<String> lastAcessList = new ArrayList<String>();
                            if (eventTypeList.size() > 27 && eventTypeList.get(27) != null) {
                                lastAcessList = ApplicationUtil.getLastAccessTextForAgo(eventTypeList.get(27),context);
                            }

                            if (lastAcessList.size() > 1) {
                                submitTime = lastAcessList.get(1);
                            }
                            // Here the course id comes from column 21, and column 11 is parsed as
                            // statusFlag. Column 25 feeds both submitStatus and submissionStatus,
                            // so a null column 25 sends the row to the last branch of
                            // OpenDetailActivitys.
                            OpenDetailActivitys(eventTypeList.get(2), onlineText, fileSubmission, eventTypeList.get(9), eventTypeList.get(8), eventTypeList.get(21),
                                    eventTypeList.get(3), eventTypeList.get(25), eventTypeList.get(18), lockFlag, position, eventTypeList.get(14), eventTypeList.get(20), eventTypeList.get(19), grade_satus_gradA, grade_satus_gradB, grade_satus_gradC, userFlagLock, eventTypeList.get(25), eventTypeList.get(5), eventTypeList.get(4), Integer.parseInt(eventTypeList.get(11)), submit_user_id, submitTime);

                        }

                    } else if (eventTypeList.get(2).equals("quiz")) {
                        // Quiz rows open nothing when the difference key is 3.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
                            String endtimestring = eventTypeList.get(14);
                            // A row is shown as locked when the package check is false, column 13
                            // is "false" and column 12 is "quiz". The lock message then appears in
                            // place of the row, and no screen opens.
                            if (!ApplicationUtil.checkApplicationPackage(context) && eventTypeList.size() > 13 && eventTypeList.get(13) != null && eventTypeList.get(13).equalsIgnoreCase("false") && eventTypeList.get(12) != null && !eventTypeList.get(12).equals("") && eventTypeList.get(12).equalsIgnoreCase("quiz")) {
                                // Wraps the formatted lock message, which includes column 14's end
                                // time, in HTML that links the stylesheet from the app's assets.
                                String alertMsg = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + endtimestring}) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, alertMsg, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                // makeInAnimation with false slides the view in from the right
                                // over 700 ms before the switcher shows its next child.
                                Animation animationIN = AnimationUtils.makeInAnimation(context, false);
                                animationIN.setDuration(700);
                                holder.switcher.setAnimation(animationIN);
                                holder.switcher.showNext();


                            } else {

                                ArrayList<ArrayList<String>> listDBElemnts = new ArrayList<>();
                                AlertListEntity alertlist = new AlertListEntity();
                                // Quiz details come from the alert list keyed by the row's server
                                // id in column 8; only the first returned row is read below.
                                listDBElemnts = alertlist.getQuizAlertList(eventTypeList.get(8), context);
                                // An empty or null start becomes 0 before formatting for the
                                // device time zone; a formatting failure or an empty result leaves
                                // the text empty.
                                long starttimestring = (listDBElemnts.get(0).get(1) == null || listDBElemnts.get(0).get(1).equals("")) ? 0 : Long.parseLong(listDBElemnts.get(0).get(1));
                                String startTime = "";
                                try {
                                    startTime = ApplicationUtil.selectedDeviceTimeZone(context, starttimestring);
                                } catch (Exception e) {
                                    printLog.logException(e);
                                }
                                if (startTime == null || startTime.equals("")) {
                                    startTime = "";
                                }
                                long quizendtimestring = (listDBElemnts.get(0).get(2) == null || listDBElemnts.get(0).get(2).equals("")) ? 0 : Long.parseLong(listDBElemnts.get(0).get(2));
                                String endtime = "";
                                try {
                                    endtime = ApplicationUtil.selectedDeviceTimeZone(context, quizendtimestring);
                                } catch (Exception e) {
                                    printLog.logException(e);
                                }
                                if (endtime == null || endtime.equals("")) {
                                    endtime = "";
                                }
                                // A stored time of null, empty or "0" is shown as "-" instead. For
                                // example, a start of "0" parses to 0 above and is then replaced
                                // here.
                                if (listDBElemnts.get(0).get(1) == null || listDBElemnts.get(0).get(1).equals("") || listDBElemnts.get(0).get(1).equals("0")) {
                                    startTime = "-";
                                }
                                if (listDBElemnts.get(0).get(2) == null || listDBElemnts.get(0).get(2).equals("") || listDBElemnts.get(0).get(2).equals("0")) {
                                    endtime = "-";
                                }
                                // A practice or live quiz opens the start screen.
                                if (listDBElemnts.get(0).get(4) != null && listDBElemnts.get(0).get(4).equals(practiceString)) {

                                        bundle.putString("quizpracticetype", listDBElemnts.get(0).get(4));
                                        bundle.putString("quizid", listDBElemnts.get(0).get(10));
                                        bundle.putString("quizname", listDBElemnts.get(0).get(0));
                                        bundle.putString("quizdesc", listDBElemnts.get(0).get(6));
                                        bundle.putString("quizstarttime", startTime);
                                        bundle.putString("quizendtime", endtime);
                                        bundle.putString("quizattemptallowed", listDBElemnts.get(0).get(7));
                                        bundle.putString("quizmyattempt", listDBElemnts.get(0).get(8));
                                        bundle.putString("quizduration", listDBElemnts.get(0).get(9));
                                        bundle.putString("starttimestring", listDBElemnts.get(0).get(1));
                                        bundle.putString("endtimestring", listDBElemnts.get(0).get(2));
                                        bundle.putString("displayfeedback", listDBElemnts.get(0).get(11));
                                        bundle.putString("quiztopicname", listDBElemnts.get(0).get(12));
                                        bundle.putString("topicId", listDBElemnts.get(0).get(16));
                                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", bundle), (AppCompatActivity) getActivity());

                                } else if (listDBElemnts.get(0).get(4) != null && listDBElemnts.get(0).get(4).equals(liveString)) {

                                        bundle.putString("quizpracticetype", listDBElemnts.get(0).get(4));
                                        bundle.putString("quizid", listDBElemnts.get(0).get(10));
                                        bundle.putString("quizname", listDBElemnts.get(0).get(0));
                                        bundle.putString("quizdesc", listDBElemnts.get(0).get(6));
                                        bundle.putString("quizstarttime", startTime);
                                        bundle.putString("quizendtime", endtime);
                                        bundle.putString("quizattemptallowed", listDBElemnts.get(0).get(7));
                                        bundle.putString("quizmyattempt", listDBElemnts.get(0).get(8));
                                        bundle.putString("quizduration", listDBElemnts.get(0).get(9));
                                        bundle.putString("starttimestring", listDBElemnts.get(0).get(1));
                                        bundle.putString("endtimestring", listDBElemnts.get(0).get(2));
                                        bundle.putString("displayfeedback", listDBElemnts.get(0).get(11));
                                        bundle.putString("quiztopicname", listDBElemnts.get(0).get(12));
                                        bundle.putString("topicId", listDBElemnts.get(0).get(16));
                                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", bundle), (AppCompatActivity) getActivity());

                                } else {
                                    // Any mode other than practice or live opens the web view on
                                    // the URL from column 5 of the alert row, after clearing the
                                    // bundle.
                                    System.out.println("quiz is online");
                                    bundle.clear();
                                    System.out.println("listDBElemnt.get(0).get(5)----> " + listDBElemnts.get(0).get(5));
                                    bundle.putString("quizURL", listDBElemnts.get(0).get(5));
                                    ApplicationUtil.openClass(TalbevelWebView.newInstance("1001", bundle), (AppCompatActivity) getActivity());
                                }

                            }

                        }
                    }else if(eventTypeList.get(2).equalsIgnoreCase("timetable_event")){
                        // For courseID "-1" or "-30" the course comes from the row's column 10;
                        // for any other value the screen's own courseID is sent. The event id is
                        // always column 8.
                        bundle = new Bundle();
                        if(courseID.equalsIgnoreCase("-1")){
                            bundle.putString("course_server_id",eventTypeList.get(10));
                            bundle.putString("time_table_event_server_id",eventTypeList.get(8));
                        }else if (courseID.equalsIgnoreCase("-30")){
                            bundle.putString("course_server_id",eventTypeList.get(10));
                            bundle.putString("time_table_event_server_id",eventTypeList.get(8));
                        }else {
                            bundle.putString("course_server_id",courseID);
                            bundle.putString("time_table_event_server_id",eventTypeList.get(8));
                        }
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTimeTableEventDetailFragment", bundle);
                    }else if(!eventTypeList.get(2).equals("live_classes")){
                        bundle = new Bundle();
                        bundle.putString("addEventFrom", "displayPersonalEvent");
                        bundle.putString("eventTitle", eventTypeList.get(0));
                        bundle.putString("eventDescription", eventTypeList.get(1));
                        bundle.putString("eventType", eventTypeList.get(2));
                        bundle.putString("eventStartTime", eventTypeList.get(5));
                        bundle.putString("eventEndTime", eventTypeList.get(4));
                        bundle.putString("event", eventTypeList.get(5));
                        bundle.putString("eventTypeSome", eventTypeList.get(6));
                        bundle.putString("deletePersonalEvent", eventTypeList.get(7));
                        bundle.putString("eventlocation",eventTypeList.get(9));
                        ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance("1001", bundle), (AppCompatActivity) getActivity());

                    }
                }
            }
        }

        /**
         * Widgets of one event row. The switcher flips to the lock message held in locktextValue,
         * and maineventList is the row background that openDetailsAllEvent resets.
         */
        public
        class ViewHolder {
            public TextView headerTitle;
            public CustomAnimatedTextView eventName;
            public CustomAnimatedTextView eventCourseNameTxt;
            public CustomAnimatedTextView eventDueDateTxt;
            public ImageView lockbtn;
            public LinearLayout locklayout;
            public LinearLayout maineventList;
            public ViewSwitcher switcher;
            public ImageView eventType;
            public CustomAnimatedImageViewLayout arrow;
            public CommonWebView  locktextValue;
        }
    }
}
