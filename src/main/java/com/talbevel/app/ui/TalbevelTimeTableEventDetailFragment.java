/*
 * Shows the details of one timetable event. newInstance wraps the caller's parameters under
 * "parameters". onAttach captures the host context, its GetSelected callback and the shared
 * toolbar. onCreate resolves the parameter bundle, and onCreateView reads the course and event
 * server ids from it and binds the views. Each onResume sets the header title, reports to the
 * host, loads the event on a worker thread, and hands it to a Handler built on the resuming
 * thread; that Handler fills the rows and hides any row whose value is missing, while a tap on the
 * description arrow animates the description open or shut.
 */
package com.talbevel.app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.ExpandableTextView;

import app.expandable.CollapseEndListener;
import app.expandable.ExpandHeightListener;
import app.expandable.ExpandEndListener;
import app.expandable.ExpandHeightUpdater;
import app.lib.common.model.TimeTableEventBean;

public class TalbevelTimeTableEventDetailFragment extends TalbevelModuleSearchImplActivity {
    /**
     * Host context saved in onAttach; the worker thread uses it to build the entity and the
     * handler uses it for resources, so it must be set before onResume runs.
     */
    public Context context;
    public View courseGroupDivider;
    public View facultyStartTimeDivider;
    public View resourceTypeFacultyDivider;
    public View resourceResourceTypeDivider;
    public View groupResourceDivider;
    public View startTimeEndTimeDivider;
    /**
     * Both ids are read from the resolved bundle in onCreateView and passed unchanged to the
     * entity lookup; they stay null when no bundle was resolved.
     */
    public String courseServerId;
    public String timeTableEventServerId;
    /**
     * Resolved parameters: the nested "parameters" bundle when present, otherwise the arguments
     * bundle itself.
     */
    public Bundle bundle;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Written by the worker thread in fetchEventDetail and read by the handler callback; it is
     * null before the first load completes or when the lookup returns null.
     */
    public TimeTableEventBean timeTableEventBean;
    /**
     * Replaced with a new Handler on every fetchEventDetail call, so each resume gets a callback
     * with fresh date and time fields.
     */
    public Handler timeTableEventDetailHandler;
    public CustomAnimatedTextView timeTableEventName;
    public CustomAnimatedTextView timeTableCourseName;
    public CustomAnimatedTextView timeTableGroup;
    public CustomAnimatedTextView timeTableResourseName;
    public CustomAnimatedTextView timeTableResourseType;
    public CustomAnimatedTextView timeTableFaculty;
    public CustomAnimatedTextView timeTableStartTime;
    public CustomAnimatedTextView timeTableEndTime;
    public CustomAnimatedTextView timeTableStartEndTime;
    public ExpandableTextView timeTableDescription;
    public CustomAnimatedImageViewLayout timeTableDescriptionImageView;
    public LinearLayout eventCourseLinearLayout;
    public LinearLayout eventGroupLinearLayout;
    public LinearLayout eventResourceLinearLayout;
    public LinearLayout eventResourceTypeLinearLayout;
    public LinearLayout eventFacultyLinearLayout;
    public LinearLayout eventStartTimeLinearLayout;
    public LinearLayout eventEndTimeLinearLayout;
    /**
     * Host callback, obtained by casting the attached context in onAttach.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public TalbevelTimeTableEventDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Keys "fragmentname" and "parameters" are the ones onCreate reads back; the caller's bundle
     * is nested rather than merged.
     */
    public static TalbevelTimeTableEventDetailFragment newInstance(String fragmentname, Bundle frgbunfleData) {
        TalbevelTimeTableEventDetailFragment fragment = new TalbevelTimeTableEventDetailFragment();
        Bundle args = new Bundle();

        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", frgbunfleData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException at attach time if the host context does not implement
        // GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // The toolbar comes from the ApplicationUtil singleton; onCreateView uses it outside any
        // try block, so it must be non-null by the time the view is created.
        toolbar = ApplicationUtil.getInstance().getToolBar();
        // Any failure while switching the login and general header views is logged and swallowed,
        // so attach still completes.
        try {
            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falling back to the arguments themselves lets callers put "course_server_id" and
        // "time_table_event_server_id" either inside "parameters" or at the top level.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talbevel_time_table_event_detail, container, false);
        if (bundle != null) {
            courseServerId = bundle.getString("course_server_id");
            timeTableEventServerId = bundle.getString("time_table_event_server_id");
        }
        // The header view is made visible here, but its text is only set in onResume.
        topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);

        CustomAnimatedImageButton searchbtnmain = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchbtnmain.setVisibility(View.GONE);

        timeTableEventName = view.findViewById(R.id.time_table_event_name);
        timeTableStartEndTime = view.findViewById(R.id.time_table_start_end_time);

        timeTableDescription = view.findViewById(R.id.time_table_description);

        // The click handler later reads the description's animationDuration and interpolator
        // fields each time it builds an animator, so these settings govern every toggle.
        timeTableDescription.setAnimationDuration(750L);
        timeTableDescription.setInterpolator(new OvershootInterpolator());

        timeTableDescription.setExpandInterpolator(new OvershootInterpolator());
        timeTableDescription.setCollapseInterpolator(new OvershootInterpolator());

        timeTableCourseName = view.findViewById(R.id.time_table_course_name);
        timeTableGroup = view.findViewById(R.id.time_table_group);
        timeTableResourseName = view.findViewById(R.id.time_table_resourse_name);
        timeTableResourseType = view.findViewById(R.id.time_table_resourse_type);
        timeTableFaculty = view.findViewById(R.id.time_table_faculty);
        timeTableStartTime = view.findViewById(R.id.time_table_start_time);
        timeTableEndTime = view.findViewById(R.id.time_table_end_time);

        timeTableDescriptionImageView = view.findViewById(R.id.time_table_description_image_view);

        // Each divider is hidden together with its row by the handler when that row's value is
        // missing.
        courseGroupDivider = view.findViewById(R.id.course_group_divider);
        groupResourceDivider = view.findViewById(R.id.group_resource_divider);
        resourceResourceTypeDivider = view.findViewById(R.id.resource_resourcetype_divider);
        resourceTypeFacultyDivider = view.findViewById(R.id.resourcetype_faculty_divider);
        facultyStartTimeDivider = view.findViewById(R.id.faculty_startTime_divider);
        startTimeEndTimeDivider = view.findViewById(R.id.startTime_endTime_divider);

        eventCourseLinearLayout = view.findViewById(R.id.event_course_linear_layout);
        eventGroupLinearLayout = view.findViewById(R.id.event_group_linear_layout);
        eventResourceLinearLayout = view.findViewById(R.id.event_resource_linear_layout);
        eventResourceTypeLinearLayout = view.findViewById(R.id.event_resource_type_linear_layout);
        eventFacultyLinearLayout = view.findViewById(R.id.event_faculty_linear_layout);
        eventStartTimeLinearLayout = view.findViewById(R.id.event_start_time_linear_layout);
        eventEndTimeLinearLayout = view.findViewById(R.id.event_end_time_linear_layout);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(151, false);
        topHeaderText.setText(context.getResources().getString(R.string.time_table_detail_header));
        // Runs on every resume, so coming back to this screen re-queries the event and reapplies
        // the rows.
        fetchEventDetail();
        this.timeTableDescriptionImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The expanded state is read once before branching, so one tap performs exactly
                // one direction of the toggle.
                ExpandableTextView description = timeTableDescription;
                boolean expanded = description.expanded;

                // Toggle: collapse when expanded, otherwise expand
                if (expanded) {
                    // Taps are ignored while an animation is running or when initialMaxLines is
                    // negative; setting animating before start makes a second tap within the 750
                    // ms run do nothing.
                    if (!description.animating && description.initialMaxLines >= 0) {
                        description.animating = true;
                        ExpandableTextView.OnExpandListener listener = description.onExpandListener;
                        if (listener != null) {
                            listener.onCollapse(description);
                        }
                        // Collapses from the current on-screen height down to the collapsedHeight
                        // recorded by the last expand.
                        ValueAnimator animator = ValueAnimator.ofInt(description.getMeasuredHeight(), description.collapsedHeight);
                        animator.addUpdateListener(new ExpandHeightListener(description));
                        animator.addListener(new CollapseEndListener(description));
                        animator.setInterpolator(description.collapseInterpolator);
                        animator.setDuration(description.animationDuration).start();
                    }
                } else if (!description.animating && description.initialMaxLines >= 0) {
                    description.animating = true;
                    ExpandableTextView.OnExpandListener listener = description.onExpandListener;
                    if (listener != null) {
                        listener.onExpand(description);
                    }
                    // Measuring at the current width with unbounded height while the line limit
                    // still applies gives the collapsed height. Lifting the limit and measuring
                    // again gives the full height; for example 120 px collapsed and 480 px full
                    // makes the animator run 120 to 480.
                    description.measure(View.MeasureSpec.makeMeasureSpec(description.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Stored on the view so the next collapse knows which height to return to.
                    description.collapsedHeight = description.getMeasuredHeight();
                    description.setMaxLines(Integer.MAX_VALUE);
                    description.measure(View.MeasureSpec.makeMeasureSpec(description.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int expandedHeight = description.getMeasuredHeight();
                    ValueAnimator animator = ValueAnimator.ofInt(description.collapsedHeight, expandedHeight);
                    animator.addUpdateListener(new ExpandHeightUpdater(description));
                    animator.addListener(new ExpandEndListener(description));
                    animator.setInterpolator(description.expandInterpolator);
                    animator.setDuration(description.animationDuration).start();
                }

                // The icon is chosen from the expanded flag as read right after the animator
                // starts.
                timeTableDescriptionImageView.setImageResource(timeTableDescription.expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
            }
        });

        // These listener callbacks only log; the click handler calls them before starting each
        // animation.
        timeTableDescription.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                printLog.logValue("TalbevelTimeTableDetail", "ExpandableTextView expanded");
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                printLog.logValue("TalbevelTimeTableDetail", "ExpandableTextView collapsed");
            }
        });
    }

    private void fetchEventDetail() {
        // Built on the thread that calls this method, which is the main thread from onResume, so
        // the callback may touch views. It is assigned before the worker starts, so the worker
        // never sees it null.
        timeTableEventDetailHandler = new Handler(new Handler.Callback() {
            // These fields belong to each new Handler and start null; they stay null when the
            // matching timestamp is absent or empty.
            public String timeTableDate;
            public String eventStartTime;
            public String eventDueTime;

            @Override
            public boolean handleMessage(Message msg) {
                // A null result leaves every view as inflated, with all rows still visible.
                if (timeTableEventBean != null) {
                    if (timeTableEventBean.startTimeStamp != null && timeTableEventBean.startTimeStamp.length() > 0) {
                        // The date pattern ends with a comma, so the formatted date carries it
                        // into the combined start–end line.
                        timeTableDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(timeTableEventBean.startTimeStamp, "dd MMMM yyyy,");
                        eventStartTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(timeTableEventBean.startTimeStamp, "hh:mm a");
                    }

                    if (timeTableEventBean.dueTimeStamp != null && timeTableEventBean.dueTimeStamp.length() > 0) {
                        eventDueTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(timeTableEventBean.dueTimeStamp, "hh:mm a");
                    }
                    if (timeTableEventBean.eventName != null && timeTableEventBean.eventName.length() > 0) {
                        timeTableEventName.setText(timeTableEventBean.eventName);
                    }
                    if (timeTableEventBean.description != null && timeTableEventBean.description.length() > 0) {
                        timeTableDescription.setText(timeTableEventBean.description);
                    }
                    // The group row requires a non-empty value other than the literal text "null".
                    // Faculty, resource, resource type and course below only reject null and
                    // "null", so an empty string still shows an empty row.
                    if (timeTableEventBean.groupName != null && timeTableEventBean.groupName.length() > 0 && !(timeTableEventBean.groupName.equalsIgnoreCase("null"))) {
                        timeTableGroup.setText(timeTableEventBean.groupName);
                    } else {
                        eventGroupLinearLayout.setVisibility(View.GONE);
                        // The course check below hides this same divider, so it disappears if
                        // either course or group is missing.
                        courseGroupDivider.setVisibility(View.GONE);
                    }
                    if (timeTableEventBean.faculty != null && !(timeTableEventBean.faculty.equalsIgnoreCase("null"))) {
                        timeTableFaculty.setText(timeTableEventBean.faculty);
                    } else {
                        eventFacultyLinearLayout.setVisibility(View.GONE);
                        resourceTypeFacultyDivider.setVisibility(View.GONE);
                    }
                    if (timeTableEventBean.resourceName != null && !(timeTableEventBean.resourceName.equalsIgnoreCase("null"))) {
                        timeTableResourseName.setText(timeTableEventBean.resourceName);
                    } else {
                        eventResourceLinearLayout.setVisibility(View.GONE);
                        groupResourceDivider.setVisibility(View.GONE);
                    }
                    if (timeTableEventBean.resourceType != null && !(timeTableEventBean.resourceType.equalsIgnoreCase("null"))) {
                        timeTableResourseType.setText(timeTableEventBean.resourceType);
                    } else {
                        eventResourceTypeLinearLayout.setVisibility(View.GONE);
                        resourceResourceTypeDivider.setVisibility(View.GONE);
                    }
                    if (timeTableEventBean.courseName != null && !(timeTableEventBean.courseName.equalsIgnoreCase("null"))) {
                        timeTableCourseName.setText(timeTableEventBean.courseName);
                    } else {
                        eventCourseLinearLayout.setVisibility(View.GONE);
                        courseGroupDivider.setVisibility(View.GONE);
                    }

                    // The start and end rows depend on the formatted times, not the raw
                    // timestamps; a missing timestamp hides the row.
                    if (eventStartTime != null && eventStartTime.length() > 0) {
                        timeTableStartTime.setText(eventStartTime);
                    } else {
                        eventStartTimeLinearLayout.setVisibility(View.GONE);
                    }
                    if (eventDueTime != null && eventDueTime.length() > 0) {
                        timeTableEndTime.setText(eventDueTime);
                    } else {
                        eventEndTimeLinearLayout.setVisibility(View.GONE);
                    }
                    // The combined line is written only when date, start and end are all present,
                    // and the resource format receives them in that order.
                    if (timeTableDate != null && timeTableDate.length() > 0) {
                        if (eventStartTime != null && eventStartTime.length() > 0) {
                            if (eventDueTime != null && eventDueTime.length() > 0) {
                                timeTableStartEndTime.setText(String.format(context.getResources().getString(R.string.time_table_start_end_date), timeTableDate, eventStartTime, eventDueTime));
                            }
                        }
                    }

                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });

        // Loads the event detail off the main thread, then notifies the handler
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so the entity query does not block the UI; the result
                // reaches the views only through the handler message.
                EventsEntity eventsEntity = new EventsEntity(context);
                timeTableEventBean = eventsEntity.getTimeTableEventDetail(courseServerId, timeTableEventServerId);
                // The message carries no payload; the callback reads the bean from the field
                // instead.
                timeTableEventDetailHandler.sendEmptyMessage(0);
            }
        }).start();
    }
}
