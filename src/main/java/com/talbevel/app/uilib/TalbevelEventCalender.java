/*
 * Shows a month calendar of events for the course picked in the right-hand drawer, marking each
 * day that has events with a dot whose colour reflects how many events fall on it. onAttach takes
 * the shared toolbar and drawers from the ApplicationUtil singleton, onCreateView wires the
 * toolbar's add-event and event-list buttons, and onResume sets up the calendar, restores the
 * shown month and course, and calls loadEventList. loadEventList turns each event row's seconds
 * timestamp into a day string, counts consecutive rows per day and adds one coloured event per day
 * to the CompactCalendarView. Tapping a day opens the event list fragment for that date, and
 * picking a course in the drawer reloads the dots.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.calendar.model.Event;
import com.talbevel.app.compactcalendarview.CompactCalendarView;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TalbevelEventCalender extends TalbevelModuleSearchImplActivity {

    public static final String tag = "SimpleCalendarViewActivity";
    /**
     * Pattern for the month-and-year text shown in the toolbar header and stored in currentMonth.
     */
    public static final String dateTemplate = "MMMM yyyy";
    public CompactCalendarView compactCalendarView;
    public DrawerLayout contentDrawerLayout;
    public ContentToggleListener myCustomToggleListener;
    public Toolbar toolbar;
    public DrawerLayout drawer;
    public boolean clickEventFlag = false;
    public View view;
    public Calendar currentCalender;
    public Context context;
    /**
     * Host activity, cast in onAttach; onResume reports this screen to it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public ImageView toolbarContentAddButton, toolbarEventList;
    public String fragmnetName;
    public Bundle bundle;
    public Calendar _calendar;
    /**
     * Month and year of the day the view was created, in dateTemplate form; loadEventList compares
     * each event's month string against it.
     */
    public String currentMonth;
    public final DateFormat dateFormatter = new DateFormat();
    public ListView listView;
    public String courseID, courseIDToevent;
    public String rightNavigationDrawerSelectedItem = null;
    /**
     * Zero-based month index found by loadEventList; because it is a field, a month name that
     * matches nothing leaves the previous value in place.
     */
    public int monthValue = 0;
    /**
     * English month names in Calendar.MONTH order, index 0 for January; used both to turn a parsed
     * month name into an index and to build the day string for a tapped date.
     */
    public String[] arrayOfString = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Date whose month the calendar should show after a configuration change; set on view
     * creation, on month scroll and when restoring from ApplicationUtil's bundle.
     */
    public Date currentDateCalender;
    /**
     * Row of the right drawer's course list that is shown as checked.
     */
    public int listSelectedPostion = 0;
    /**
     * Run-length counter used by loadEventList; it is static, so every instance of this class
     * shares it.
     */
    public static int _counter;

    /**
     * Creates the fragment with the fragment name and its parameters as arguments.
     */


    public static TalbevelEventCalender newInstance(String fragmnetname, Bundle bundle) {
        // The arguments are read back in onCreate: the name under fragmentname and the nested
        // bundle under parameters, which later also carries the right drawer selection.
        TalbevelEventCalender fragment = new TalbevelEventCalender();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmnetname);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes seconds since the epoch, multiplies by 1000 for milliseconds and formats in the
     * default time zone and locale as day without leading zero, full month name and year joined by
     * hyphens; loadEventList splits this string on hyphens, so the pattern and that parsing must
     * change together.
     */
    public String changeDateTime(long dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("d-MMMM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime * 1000L);
        return sdf.format(cal.getTime());
    }

    /**
     * Same seconds-to-milliseconds conversion as changeDateTime, but keeps only month name and
     * year, the same shape as dateTemplate, so the result can be matched against currentMonth.
     */
    public String changeMonthsDateTime(long dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime * 1000L);
        return sdf.format(cal.getTime());
    }

    @Override
    public void dismissDialogHelp(View view, String input, View helpLink) {

        // Nothing happens when either helpLink or input is null; for the two calendar help targets
        // the link is clicked directly, and any other key goes to the parent's handling.
        if (helpLink != null && input != null) {
            if (input.equalsIgnoreCase("LinearCourseSpinner") || input.equalsIgnoreCase("LinearCalenderBtn")) {
                helpLink.performClick();
            } else {
                super.dismissDialogHelp(view, input, helpLink);
            }
        }
    }

    /**
     * Rebuilds all calendar dots for one course; previous events are cleared first, so calling it
     * again with another course replaces the markers rather than adding to them.
     */
    public void loadEventList(String courseId) {
        String tstValue;
        ArrayList<String> dateResult = new ArrayList<String>(), eventRow;
        String dateFormat, tempstr;
        String eventType;
        ArrayList<String> dateArrayData = new ArrayList<String>();
        final ArrayList<String> combinedTempArray = new ArrayList<String>();
        ArrayList<ArrayList<String>> eventListData, eventArray = new ArrayList<ArrayList<String>>();
        combinedTempArray.clear();
        compactCalendarView.compactCalendarController.events.clear();


        try {
            // Load the events for the course.

            EventsEntity eventObj = new EventsEntity();
            // Each row is expected to hold the event time in seconds as text at index 0 and the
            // event type at index 1.
            eventListData = eventObj.loadEventList(courseId);
            String existingDate = "";
            HashMap<String, Integer> courseCount = new HashMap<String, Integer>();
            Date currentTime = new Date();

            if (eventListData != null && eventListData.size() > 0) {
                for (int i = 0; i < eventListData.size(); i++) {
                    eventRow = eventListData.get(i);
                    dateFormat = eventRow.get(0);
                    eventType = eventRow.get(1);
                    tstValue = dateFormat;
                    // A non-numeric timestamp throws here and the catch below abandons the load
                    // before any marker is added, leaving the calendar empty because its events
                    // were already cleared.
                    tempstr = changeDateTime(Long.parseLong(dateFormat));
                    String compareInputWithCurrentMonth = changeMonthsDateTime((Long.parseLong(dateFormat)));
                    // A row with the same raw timestamp as the previous row shares that row's
                    // dateResult list and appends its event type; a new timestamp starts a list of
                    // formatted day, type and raw seconds, so index 2 always holds the seconds
                    // text.
                    if ((dateFormat.trim().length() > 0) && !(dateFormat.trim().equals(existingDate))) {
                        dateResult = new ArrayList<String>();
                        dateResult.add(tempstr);
                        dateResult.add(eventType);
                        dateResult.add(dateFormat);
                        existingDate = dateFormat;
                    } else {
                        dateResult.add(eventType);
                    }

                    System.out.println("event calender dateVal is---->" + tstValue + "tempstr is--->" + tempstr + "event type is--->" + eventType);

                    // dateArrayData and eventArray stay index-aligned with one entry per row,
                    // which lets the later indexOf lookup on a day string find the matching
                    // eventArray entry.
                    dateArrayData.add(tempstr);
                    eventArray.add(dateResult);
                    if (compareInputWithCurrentMonth.contains(currentMonth.trim())) {
                        combinedTempArray.add(compareInputWithCurrentMonth);

                    }
                }
            } else {
                dateArrayData = new ArrayList<String>();
            }
            ArrayList<String> tmpDates = new ArrayList<String>();
            ArrayList<String> uniqueDates = new ArrayList<String>();
            HashMap<String, Integer> counting = new HashMap<String, Integer>();

            // The loop below counts runs of equal consecutive day strings. For example [A, A, B]
            // gives uniqueDates [A, B] and counting {A=2, B=1}: the second A raises _counter to 2,
            // B stores A's count, and B's own count of 1 is stored. Rows therefore need to arrive
            // grouped by day for each day to get a single total.
            String previousDate = "";
            //Find the unique data from the array
            for (int c = 0; c < dateArrayData.size(); c++) {
                String value = dateArrayData.get(c);
                // A value is treated as a repeat when it matches the previous entry.
                if ((value.trim().length() > 0) && value.trim().equals(previousDate)) {

                    _counter++;
                } else {
                    uniqueDates.add(value);

                    if (previousDate != "") {
                        counting.put(previousDate, _counter);
                    }
                    // When the last entry starts a new run, its count of 1 is stored here; the put
                    // after the loop stores the same value again.
                    if (c == (dateArrayData.size() - 1)) {
                        counting.put(value, 1);

                    }
                    _counter = 1;
                    previousDate = value;
                }
            }
            // Stores the count of the final run; with no rows uniqueDates is empty, so this extra
            // entry is never read.
            counting.put(previousDate, _counter);
            String key;
            // Fetch the unique data and add it to the calender.

            for (int v = 0; v < uniqueDates.size(); v++) {
                key = uniqueDates.get(v);
                key = key.trim();
                // Every unique day was given a count above, so this check passes for each entry.
                if (counting.containsKey(key)) {
                    Integer eventCount = counting.get(key);
                    System.out.println("tstValue " + eventCount);

                    // Splits the day string from changeDateTime into day number, month name and
                    // year.
                    String parts[] = key.split("-");
                    String part1 = parts[0].trim();
                    String part2 = parts[1].trim();
                    String part3 = parts[2].trim();
                    // Finds the zero-based month index by a case-insensitive name match.
                    for (int j = 0; j < arrayOfString.length; j++) {
                        if (arrayOfString[j].equalsIgnoreCase(part2.trim())) {
                            monthValue = j;
                            break;
                        }
                    }
                    // currentCalender is set to the event's day, while the dot below is positioned
                    // from the stored timestamp rather than from this calendar.
                    currentCalender = Calendar.getInstance();

                    currentCalender.set(Calendar.YEAR, Integer.parseInt(part3.trim()));
                    currentCalender.set(Calendar.MONTH, monthValue);
                    currentCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(part1.trim()));
                    // The colour encodes how many rows fell on the day: one, two, or three or
                    // more. Each case adds a single event placed at the seconds text of the first
                    // row for that day, with 000 appended to make milliseconds.
                    if (eventCount == 1) {
                        Event ev1 = new Event(Color.argb(255, 99, 71, 217), Long.parseLong(eventArray.get(dateArrayData.indexOf(key)).get(2) + "000"));
                        compactCalendarView.addEvent(ev1, true);

                    } else if (eventCount == 2) {

                        Event ev1 = new Event(Color.argb(155, 27, 149, 217), Long.parseLong(eventArray.get(dateArrayData.indexOf(key)).get(2) + "000"));
                        compactCalendarView.addEvent(ev1, true);
                    } else {
                        Event ev1 = new Event(Color.argb(255, 27, 40, 217), Long.parseLong(eventArray.get(dateArrayData.indexOf(key)).get(2) + "000"));
                        compactCalendarView.addEvent(ev1, true);
                    }


                }
                // Requests a redraw after each day is processed.
                compactCalendarView.invalidate();
                compactCalendarView.refreshDrawableState();
            }

        } catch (Exception e) {
            // Any parse or index failure ends the load and is only logged; days already added
            // before the failure stay on the calendar.
            printLog.logException(e);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement GetSelected; any other context makes this cast throw
        // ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;

        // The toolbar and drawers come from the ApplicationUtil singleton and must already be set
        // there; onCreateView and onResume use them without null checks.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the month the user was last viewing, tracked in currentDateCalender, after
        // the configuration change.
        if (currentDateCalender != null) {
            compactCalendarView.setCurrentDate(currentDateCalender);
        }
        compactCalendarView.invalidate();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState != null) {
            savedInstanceState.getString("currentDate");
        }
        // Reads back the values stored by newInstance; bundle stays null when no parameters were
        // passed, which onCreateView checks.
        if ((getArguments() != null)) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.simple_calendar_view, container, false);
        currentClassName = TalbevelEventCalender.class.getName();

        _calendar = Calendar.getInstance(Locale.getDefault());
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        // Both buttons live in the shared toolbar rather than in this fragment's layout, so they
        // are looked up on the toolbar and made visible again in onResume.
        toolbarContentAddButton = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
        toolbarEventList = (ImageView) toolbar.findViewById(R.id.topHeaderEventList);
        toolbarContentAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open drawer before navigating, then opens the add-event fragment,
                // telling it through addEventFrom that it was opened from the event list.
                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible())
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();

                Bundle bundle = new Bundle();
                bundle.putString("addEventFrom", "eventListAdd");
                String fragment = TalbevelAddEventActivity.class.getName();
                TalbevelAddEventActivity fragmentInfo = TalbevelAddEventActivity.newInstance(fragment, bundle);
                ApplicationUtil.openClass(fragmentInfo, (AppCompatActivity) getActivity());
            }
        });
        // Restore the selected item of the right drawer
        if ((bundle != null) && bundle.containsKey(context.getResources().getString(R.string.right_navigation_drawer_selected_item))) {
            // Restores the course chosen in the right drawer, which the list click handler saves
            // into this same bundle, so that onResume can select it again.
            rightNavigationDrawerSelectedItem = bundle.getString(context.getResources().getString(R.string.right_navigation_drawer_selected_item));
        }
        // Toolbar header text; the search button is hidden on this screen

        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        View search = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        ((CustomAnimatedImageButton) search).setVisibility(View.GONE);

        setHelpURL();

        NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
        View headerLayout = navigationView.findViewById(R.id.course_list_view);
        // The course list in the right navigation view; onResume reads its CourseListAdapter7
        // items, so the adapter must be set before then.
        listView = (ListView) headerLayout;
        // Starting point for the shown month and for the month-year string that loadEventList
        // compares against.
        currentDateCalender = _calendar.getTime();
        currentMonth = DateFormat.format(dateTemplate, _calendar.getTime()).toString();
        toolbarEventList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the full event list for the course held in courseID.
                bundle.putString("calenderCourseName", courseID);


                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible())
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();

                String fragment = TalbevelEventTotalListActivity.class.getName();
                TalbevelEventTotalListActivity fragmentInfo = TalbevelEventTotalListActivity.newInstance(fragment, bundle);
                ApplicationUtil.openClass(fragmentInfo, (AppCompatActivity) getActivity());

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        clickEventFlag = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs the screen view, then tells the host which screen is shown through both GetSelected
        // overloads.
        sendAnalyticEventDataFireBase("Events on Calendar", "", "", "", "view_screen");
        topHeaderText.setText(DateFormat.format(dateTemplate, compactCalendarView.getFirstDayOfCurrentMonth()));
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_EVENT_CALENDER, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_EVENT_CALENDER, this);
        // Weeks start on Sunday, and the first day of a month is not selected automatically when
        // scrolling.
        compactCalendarView.setShouldShowMondayAsFirstDay(false);
        compactCalendarView.setShouldShowFirstDayOfMonthSelected(false);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Builds the same day-month-year string shape that changeDateTime produces, using
                // the zero-based getMonth as an index into arrayOfString, and passes it with the
                // course id and the tapped time in milliseconds to the event list fragment.
                int clickDate = dateClicked.getDate();
                int clickMonth = dateClicked.getMonth();
                String shownMonth = arrayOfString[clickMonth];
                String year = DateFormat.format("yyyy", dateClicked).toString();
                String dateClickedString = clickDate + "-" + shownMonth + "-" + year;
                Bundle eventDate = new Bundle();
                eventDate.putString("eventdate", dateClickedString);
                eventDate.putString("calenderCourseName", courseIDToevent);
                eventDate.putString("screenName", "fromCalender");
                eventDate.putLong("currentMonth", dateClicked.getTime());
                String fragment = TalbevelEventTotalListActivity.class.getName();
                TalbevelEventTotalListActivity fragmentInfo = TalbevelEventTotalListActivity.newInstance(fragment, eventDate);
                ApplicationUtil.openClass(fragmentInfo, (AppCompatActivity) getActivity());
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Keeps the header and currentDateCalender in step with the visible month so that
                // a configuration change can restore it.
                topHeaderText.setText(DateFormat.format(dateTemplate, compactCalendarView.getFirstDayOfCurrentMonth()));
                currentDateCalender = firstDayOfNewMonth;
            }

        });

        toolbarContentAddButton.setImageResource(R.drawable.add_event);
        toolbarContentAddButton.setVisibility(View.VISIBLE);
        toolbarEventList.setVisibility(View.VISIBLE);

        // A bundle kept in ApplicationUtil may carry a calendar position in milliseconds under
        // currentCalenderDate; the calendar moves only when that value is positive, and getLong
        // gives 0 when the key is missing.
        Bundle bundleInfo = ApplicationUtil.getInstance().getBundleInfo();
        if (bundleInfo != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(bundleInfo.getLong("currentCalenderDate"));
            if (bundleInfo.getLong("currentCalenderDate") > 0) {
                compactCalendarView.setCurrentDate(cal.getTime());
            }
            topHeaderText.setText(DateFormat.format(dateTemplate, compactCalendarView.getFirstDayOfCurrentMonth()));
            currentDateCalender = cal.getTime();
            compactCalendarView.invalidate();
        }
        // Each adapter row is a list whose index 0 and 1 are read below; at least one row must
        // exist because row 0 is read directly.
        ArrayList<ArrayList<String>> courseNames = ((CourseListAdapter7) listView.getAdapter()).items;
        // A saved course other than row 0 is looked up by its index-1 value, and its index-0 value
        // is loaded. Otherwise the selection falls back to row 0 with courseID All and -1 as the
        // id passed on day taps. If the saved value matches no row, nothing is loaded and the
        // previous position stays checked.
        if (rightNavigationDrawerSelectedItem != null && !(courseNames.get(0).get(1).equals(rightNavigationDrawerSelectedItem))) {
            for (int i = 0; i < courseNames.size(); i++) {
                if (rightNavigationDrawerSelectedItem.equals(courseNames.get(i).get(1))) {
                    listSelectedPostion = i;
                    courseID = courseNames.get(i).get(1);
                    courseIDToevent = courseNames.get(i).get(0);
                    loadEventList(courseIDToevent);
                    break;
                }
            }
        } else {
            listSelectedPostion = 0;
            courseID = "All";
            courseIDToevent = "-1";
            loadEventList("All");
        }

        listView.setItemChecked(listSelectedPostion, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckedTextView cb = (CheckedTextView) view;
                // getChildAt covers only the rows currently laid out, so rows beyond the visible
                // ones return null and are skipped.
                for (int it = 0; it < listView.getCount(); it++) {
                    CheckedTextView srchTxtView = (CheckedTextView) listView.getChildAt(it);
                    if (srchTxtView != null) {
                        srchTxtView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
                listView.invalidate();
                if (cb != null) {

                    // Highlights the tapped row, then takes the row's text for courseID and index
                    // 1 of the row's item for courseIDToevent.
                    cb.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_green));

                    courseID = cb.getText().toString();

                    ArrayList<String> al = (ArrayList<String>) parent.getItemAtPosition(position);
                    courseIDToevent = al.get(1);

                }

                // Saves the choice into the parameters bundle so onCreateView can restore it when
                // the view is recreated, then closes the drawer and reloads the markers for the
                // chosen course text.
                rightNavigationDrawerSelectedItem = courseID;
                bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), rightNavigationDrawerSelectedItem);
                listSelectedPostion = position;
                listView.setItemChecked(listSelectedPostion, true);
                contentDrawerLayout.closeDrawers();
                loadEventList(courseID);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the first day of the shown month as Date.toString text under currentDate; the
        // calendar is null if the view was never created.
        if (compactCalendarView != null) {
            outState.putString("currentDate", String.valueOf(compactCalendarView.getFirstDayOfCurrentMonth()));
        }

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
