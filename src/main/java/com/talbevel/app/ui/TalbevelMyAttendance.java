/*
 * Shows student attendance records from the local attendance_detail_student table in a
 * RecyclerView, filtered by a from/to date range and by a course picked in a spinner. onCreateView
 * builds three main-thread Handlers, then starts background threads that load the course list and
 * the records and post their results to those Handlers, which fill the spinner, the list and the
 * day/present/absent totals. A spinner pick after the first event, an accepted date from the
 * picker, or a successful attendance-record worker reruns filterationCourseAndDateWise. Worker
 * events arrive only between onStart and onStop, while the fragment is subscribed to
 * SyncEventManager. spinnerPosition is the shared switch: 0 means all courses, shown with date
 * header rows, and any other value p selects courselistForAttendance entry p - 1.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.interfaces.OnDateSelectListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetAttendanceRecordStudentService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelDateTimePicker;

import app.api.model.AttendanceRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A fragment (it uses setArguments and onCreateView) that also subscribes to sync and worker
 * events so it can reload after the server records are stored locally.
 */
public class TalbevelMyAttendance extends TalbevelModuleSearchImplActivity implements OnDateSelectListener,
        ISyncWorkerSubscriber, ISyncSubscriber {

    public RecyclerView attendanceRecycler;
    public LinearLayout from_date;
    public LinearLayout to_date;
    public CustomAnimatedTextView teacherNameOfCourse;
    public CustomAnimatedTextView totalDays;
    public CustomAnimatedTextView totalPresent;
    public CustomAnimatedTextView totalAbsent;
    public LinearLayout absentpresentcount;
    public LinearLayout teacherNameOfCourseLayout;
    public Spinner course_spinner;
    public CustomAnimatedTextView datetext_from;
    public CustomAnimatedTextView datetext_to;
    /**
     * Each inner list is one course row: index 0 is the course server id used in the SQL filter,
     * index 1 the spinner label, index 2 the text shown as the teacher name. The field is replaced
     * on a background thread and then again by courselistHnadler with only the named courses.
     */
    public ArrayList<ArrayList<String>> courselistForAttendance = new ArrayList<ArrayList<String>>();
    /**
     * View types for MyattendanceAdapter: AllCOURSESLAYOUT and HEADER are used only when
     * spinnerPosition is 0, and OTHERTYPE for every row when one course is selected.
     */
    public final int AllCOURSESLAYOUT = 1;
    public final int OTHERTYPE = 2;
    public final int HEADER = 3;
    /**
     * 0 selects all courses. Any other value p maps to courselistForAttendance.get(p - 1), which
     * holds only after courselistHnadler has filtered the list.
     */
    public int spinnerPosition = 0;
    /**
     * Either the literal "All" or a course server id. It is written on the filter thread just
     * before fetchAttendanceList receives it.
     */
    public String courseId;
    /**
     * The list the adapter reads at bind time. filterHandler assigns it on the main thread, so the
     * adapter always works against the latest result rather than a copy.
     */
    public ArrayList<AttendanceRecord> myAttendanceList;
    public CustomAnimatedTextView noData;
    /**
     * Set when the from-date picker opens, so onDateSet knows the picked date is the lower bound.
     * onDateSet resets it, and the to-date picker never sets it.
     */
    public boolean date_flag_from;
    public Toolbar toolbar;
    public String daysPresentAbsenttext;
    public Context context;
    public View view;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public MyattendanceAdapter mAdapter;
    /**
     * All three Handlers are created in onCreateView on the main thread, so their callbacks can
     * touch views, while the worker threads only post messages to them.
     */
    public Handler filterHandler;
    public Handler courselistHnadler;
    public Handler compareDate;

    /**
     * Loads the course rows off the main thread and then pings courselistHnadler to rebuild the
     * spinner. If loading throws, the exception is logged, no message is sent and the spinner is
     * left as it was.
     */
    private void courseListForSpinner() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    courselistForAttendance.clear();
                    courselistForAttendance = coursesEntity.getCourselistForAttendance();
                    courselistHnadler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * Runs the current filter on a new thread. It reads spinnerPosition, the course list and both
     * date texts, fetches the records, counts present and absent rows, and hands the list and the
     * totals to filterHandler. With 5 records of which 3 have status "1", PRESENT is 3 and ABSENT
     * is 2.
     */
    private void filterationCourseAndDateWise() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (spinnerPosition == 0) {
                        courseId = "All";

                    } else {
                        // courselistHnadler keeps only the courses it lists in the spinner, so
                        // this index mapping holds.
                        courseId = courselistForAttendance.get(spinnerPosition - 1).get(0);

                    }
                    // The from bound starts at 00:00:00 and the to bound ends at 23:59:59, so
                    // records from any time on the last day are included. Both texts must be
                    // dd/MM/yyyy to match the pattern.
                    ArrayList<AttendanceRecord> myAttendanceList = fetchAttendanceList(ApplicationUtil.getTimestampDate(datetext_from.getText().toString() + " 00:00:00","dd/MM/yyyy HH:mm:ss"), ApplicationUtil.getTimestampDate(datetext_to.getText().toString() + " 23:59:59","dd/MM/yyyy HH:mm:ss"), courseId);
                    int dayPresent = 0;
                    // Only status "1" counts as present. Null, empty or any other value ends up in
                    // the absent figure at the next step, which matches how the adapter labels
                    // rows.
                    for (int i = 0; i < myAttendanceList.size(); i++) {
                        if (myAttendanceList.get(i).attendanceStatus != null && !myAttendanceList.get(i).attendanceStatus.equals("")) {
                            if (myAttendanceList.get(i).attendanceStatus.equals("1")) {
                                dayPresent = dayPresent + 1;
                            }
                        }
                    }
                    // In all-courses mode the list also holds header rows, which fall into this
                    // difference, but filterHandler shows the totals only when a single course is
                    // selected.
                    String dayAbsent = String.valueOf(myAttendanceList.size() - dayPresent);
                    // The range is inclusive: a from date three days before the to date gives 3 +
                    // 1 = 4, and equal dates give 1.
                    String days = String.valueOf(getDifferenceDays(datetext_from.getText().toString(), datetext_to.getText().toString())+1);
                    Message message = new Message();
                    Bundle data = new Bundle();
                    // The keys DAYS, ABSENT and PRESENT, all string values, are the ones
                    // filterHandler reads back.
                    data.putString("DAYS", days);
                    data.putString("ABSENT", dayAbsent);
                    data.putString("PRESENT", String.valueOf(dayPresent));
                    message.setData(data);
                    // The fetched list is handed over with the message, and filterHandler sets
                    // myAttendanceList on the main thread.
                    message.obj = myAttendanceList;
                    filterHandler.sendMessage(message);
                } catch (Exception e) {
                    // On any failure no message is posted, so the list and totals already on
                    // screen stay unchanged.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Repeats the steps of courseListForSpinner: the course rows are reloaded on a background
     * thread and courselistHnadler rebuilds the spinner.
     */
    private void getMarkedStatusForAttendance(final String coursId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    courselistForAttendance.clear();
                    courselistForAttendance = coursesEntity.getCourselistForAttendance();
                    courselistHnadler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }


    /**
     * The caller's bundle is stored under "parameters", the key onCreate reads back. The fragment
     * name goes under "fragmentname".
     */
    public static TalbevelMyAttendance newInstance(String fragmentName, Bundle bundle) {
        TalbevelMyAttendance f = new TalbevelMyAttendance();
        Bundle extras = new Bundle();
        extras.putString("fragmentname", fragmentName);
        extras.putBundle("parameters", bundle);
        f.setArguments(extras);
        return f;
    }


    /**
     * Builds and runs one of two queries depending on courseId and maps each result row onto an
     * AttendanceRecord. A null query result gives an empty list, which filterHandler shows as the
     * no-data view. A non-numeric timestamp in column 0 throws out of this method to the caller's
     * catch.
     */
    public ArrayList<AttendanceRecord> fetchAttendanceList(String filterTimeStampFrom, String filterTimeStampTo, String courseId) throws Exception {
        ArrayList<AttendanceRecord> attendanceList = new ArrayList<AttendanceRecord>();
        // Prepared up front as the first date header. It is only added when the all-courses query
        // returns at least one row.
        AttendanceRecord attendanceRecords1 = new AttendanceRecord();
        // "All" is the value the filter thread sets for spinner position 0.
        if (courseId.equals("All")) {
            // Records whose comment is set act as date header rows in the list.
            attendanceRecords1.comment = "||DATE_IDENTIFIER||";
            // The all-courses query joins course to get full_name and teacher and sorts by
            // attendance_datetime ascending, which the header grouping below depends on.
            String sql2 = " SELECT asd.attendance_datetime , asd.attendanceStatus," +
                    "asd.courseid, asd" +
                    ".reason,c.full_name , c.teacher  from attendance_detail_student asd left join course c on(c.course_server_id=asd.courseid)  where asd.attendance_datetime >= " + filterTimeStampFrom + " and " +
                    " asd.attendance_datetime <=" + filterTimeStampTo + " ORDER BY asd.attendance_datetime ASC";
            ArrayList<ArrayList<String>> attendanceMonthResult = ApplicationUtil.getInstance().selectListFromQuery(sql2, context);
            if (attendanceMonthResult != null) {
                String date = "";
                for (int l = 0; l < attendanceMonthResult.size(); l++) {
                    ApplicationUtil.getInstance().selectListFromQuery(sql2, context);
                    if (l == 0) {
                        // The first row opens the first header, and date holds its formatted day,
                        // so that row then joins that group at the comparison below.
                        attendanceRecords1.attendanceDateTime = ApplicationUtil.getDateString(Long.parseLong(attendanceMonthResult.get(l).get(0)));
                        attendanceList.add(attendanceRecords1);

                        date = ApplicationUtil.getDateString(Long.parseLong(attendanceMonthResult.get(l).get(0)));
                    }
                    AttendanceRecord attendanceRecords = new AttendanceRecord();
                    // Record rows keep the raw timestamp text, while header rows hold the
                    // formatted day string from getDateString.
                    attendanceRecords.attendanceDateTime = attendanceMonthResult.get(l).get(0);
                    attendanceRecords.attendanceStatus = attendanceMonthResult.get(l).get(1);
                    attendanceRecords.courseId = attendanceMonthResult.get(l).get(2);
                    attendanceRecords.reason = attendanceMonthResult.get(l).get(3);
                    // The course full_name is stored in note and the teacher in source. The
                    // adapter shows them as the course name and teacher name.
                    attendanceRecords.note = attendanceMonthResult.get(l).get(4);
                    attendanceRecords.source = attendanceMonthResult.get(l).get(5);

                    // A row whose formatted day differs from the running date gets a new header
                    // inserted before it. Rows on day A, A, then B give: header A, row, row,
                    // header B, row.
                    if (date.equalsIgnoreCase(ApplicationUtil.getDateString(Long.parseLong(attendanceMonthResult.get(l).get(0))))) {
                        attendanceList.add(attendanceRecords);


                    } else {
                        date = ApplicationUtil.getDateString(Long.parseLong(attendanceMonthResult.get(l).get(0)));
                        AttendanceRecord attendanceRecords2 = new AttendanceRecord();
                        attendanceRecords2.attendanceDateTime = date;
                        attendanceRecords2.comment = "||DATE_IDENTIFIER||";
                        attendanceList.add(attendanceRecords2);
                        attendanceList.add(attendanceRecords);
                    }

                }
            }
        } else {
            // The single-course query also selects attendanceOpenTime as column 6 and adds a
            // filter on c.course_server_id. It creates no header records, so every row gets the
            // OTHERTYPE layout.
            String sql1 = "SELECT asd.attendance_datetime , asd" +
                    ".attendanceStatus," +
                    "asd.courseid, " +
                    "asd" +
                    ".reason,c.full_name , c.teacher,asd.attendanceOpenTime  from attendance_detail_student asd left join course c on(c.course_server_id=asd.courseid)  where asd.attendance_datetime >= " + filterTimeStampFrom + " and " +
                    " asd.attendance_datetime <=" + filterTimeStampTo + " And c.course_server_id=" + courseId + " ORDER BY asd.attendance_datetime ASC";
            ArrayList<ArrayList<String>> attendanceMonthResult = ApplicationUtil.getInstance().selectListFromQuery(sql1, context);
            if (attendanceMonthResult != null) {
                for (int k = 0; k < attendanceMonthResult.size(); k++) {
                    AttendanceRecord attendanceRecords = new AttendanceRecord();

                    attendanceRecords.attendanceDateTime = attendanceMonthResult.get(k).get(0);
                    attendanceRecords.attendanceStatus = attendanceMonthResult.get(k).get(1);
                    attendanceRecords.courseId = attendanceMonthResult.get(k).get(2);
                    attendanceRecords.reason = attendanceMonthResult.get(k).get(3);
                    attendanceRecords.note = attendanceMonthResult.get(k).get(4);
                    attendanceRecords.source = attendanceMonthResult.get(k).get(5);
                    attendanceRecords.attendanceOpenTime = attendanceMonthResult.get(k).get(6);
                    attendanceList.add(attendanceRecords);
                }
            }
        }
        return attendanceList;
    }

    /**
     * Returns toDate minus fromDate in whole days, with both texts parsed as dd/MM/yyyy.
     * TimeUnit.DAYS.convert truncates toward zero, and a later fromDate gives a negative result.
     * If either text fails to parse, diff stays 0 and the method returns 0.
     */
    public long getDifferenceDays(String fromDate, String toDate) {
        long diff = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date1 = formatter.parse(toDate);
            Date date2 = formatter.parse(fromDate);
            diff = date1.getTime() - date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Of the sync and worker callbacks, only workerSucceed does anything here; the rest are left
     * empty.
     */
    @Override
    public void syncSucceed(boolean checkIfSyncModeIsHigh, Context context, String result) {

    }

    @Override
    public void syncInteruppted(boolean checkIfSyncModeIsHigh, Context context, String resultMessage) {

    }

    @Override
    public void syncStarted(boolean checkIfSyncModeIsHigh, Context context) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // the records the server keeps are stored: the list is read again
        if (workerService.getWorkerServiceName().equals(ApplicationConstantBase.TALBEVEL_GET_ATTENDANCE_RECORD_STUDENT)) {
            // The reload starts its own thread, so this returns at once and the list is replaced
            // when filterHandler runs. The current spinner choice and dates are reused.
            filterationCourseAndDateWise();
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {

    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean checkIfSyncModeIsHigh) {

    }

    @Override
    public void setSyncScheduleTime(long time) {

    }

    public long getSyncScheduleTime() {
        return 0;
    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement GetSelected, or this cast throws. onResume uses it to
        // report which screen is showing.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // The toolbar comes from the ApplicationUtil singleton and is used in onResume to set the
        // title.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Fills the inherited bundle field from the "parameters" argument set by newInstance.
            // When that is absent, it falls back to the bundle held by ApplicationUtil.
            bundle = getArguments().getBundle("parameters");
        }
        if (bundle == null)
            bundle = ApplicationUtil.getInstance().getBundleInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the steps below matters. Views are looked up first, the Handlers are
        // created before any background thread can post to them, and the spinner listener is
        // attached before courselistHnadler sets the adapter.
        view = inflater.inflate(R.layout.talbevel_my_attendance, container, false);
        course_spinner = (Spinner) view.findViewById(R.id.course_spinner);
        datetext_from = (CustomAnimatedTextView) view.findViewById(R.id.absent_present_date_from);
        datetext_to = (CustomAnimatedTextView) view.findViewById(R.id.absent_present_date_to);
        from_date = (LinearLayout) view.findViewById(R.id.from_date);
        to_date = (LinearLayout) view.findViewById(R.id.to_date);
        attendanceRecycler = (RecyclerView) view.findViewById(R.id.myattendance);
        absentpresentcount = (LinearLayout) view.findViewById(R.id.absentpresentcount);
        teacherNameOfCourseLayout = (LinearLayout) view.findViewById(R.id.teachername_layout);
        noData = (CustomAnimatedTextView) view.findViewById(R.id.nodatafound);
        teacherNameOfCourse = (CustomAnimatedTextView) view.findViewById(R.id.teachername_of_course);
        totalDays = (CustomAnimatedTextView) view.findViewById(R.id.totaldays);
        totalPresent = (CustomAnimatedTextView) view.findViewById(R.id.totalpresent);
        totalAbsent = (CustomAnimatedTextView) view.findViewById(R.id.totalabsent);


        TalbevelDateTimePicker dateObj = new TalbevelDateTimePicker(context);
        // Both date fields start with the same text, so the first load covers a single day. This
        // text must be in dd/MM/yyyy, because the filter and getDifferenceDays parse it with that
        // pattern.
        datetext_to.setText(dateObj.getCurrentDateAndTime(null,
                0, "date"));
        datetext_from.setText(new TalbevelDateTimePicker(context).getCurrentDateAndTime(null,
                0, "date"));
        attendanceRecycler.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        attendanceRecycler.setLayoutManager(linearLayoutManager);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before the picker is shown, so the later onDateSet callback
                // treats the chosen date as the from bound.
                date_flag_from = true;
                TalbevelDateTimePicker newFragment = new TalbevelDateTimePicker(TalbevelMyAttendance.this, context, "Date",
                        "Start Date", true);
                newFragment.show(getFragmentManager(), "DatePicker");

            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener leaves date_flag_from untouched, so the picked date is handled as
                // the to bound.
                TalbevelDateTimePicker newFragment = new TalbevelDateTimePicker(TalbevelMyAttendance.this, context, "Date",
                        "Start Date", true);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });
        filterHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Takes over the list that the filter thread fetched. The totals block below
                // depends on spinnerPosition at the moment this message is handled.
                myAttendanceList = (ArrayList<AttendanceRecord>) msg.obj;
                final String courseListSpinner = msg.getData().getString("COURSE_IDS");
                // In all-courses mode the totals and teacher row are hidden. Their counts would
                // include header rows, and no single teacher applies.
                if (spinnerPosition == 0) {
                    absentpresentcount.setVisibility(View.GONE);
                    teacherNameOfCourseLayout.setVisibility(View.GONE);

                } else {
                    absentpresentcount.setVisibility(View.VISIBLE);
                    String daysText = getResources().getString(R.string.all_days);
                    // The resource strings are format patterns filled with the counts from the
                    // message bundle. The day count is also underlined.
                    final SpannableString content = new SpannableString(String.format(daysText,msg.getData().getString("DAYS")));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    totalDays.setText(content);
                    String abse = getResources().getString(R.string.all_absent);
                    totalAbsent.setText(String.format(abse,msg.getData().getString("ABSENT")));
                    String prese = getResources().getString(R.string.all_present);
                    totalPresent.setText(String.format(prese,msg.getData().getString("PRESENT")));
                    teacherNameOfCourseLayout.setVisibility(View.VISIBLE);
                    // The teacher text is taken from index 2 of the selected course row. When it
                    // is null or empty, the previous text is left in place.
                    if(courselistForAttendance.get(spinnerPosition-1).get(2)!=null&&!courselistForAttendance.get(spinnerPosition-1).get(2).isEmpty()) {
                        teacherNameOfCourse.setText(" " + courselistForAttendance.get(spinnerPosition - 1).get(2));
                    }
                }
                if (myAttendanceList != null && !myAttendanceList.isEmpty()) {

                    noData.setVisibility(View.GONE);
                    attendanceRecycler.setVisibility(View.VISIBLE);
                    // A fresh adapter is attached for each result, so the RecyclerView binds
                    // against the newly assigned myAttendanceList.
                    mAdapter = new MyattendanceAdapter();
                    attendanceRecycler.addItemDecoration(new ListDivider(context));
                    attendanceRecycler.setAdapter(mAdapter);
                } else {
                    noData.setVisibility(View.VISIBLE);
                    attendanceRecycler.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Builds the spinner labels: "all courses" first, then each course whose name at index 1
        // is non-empty. With courses a (named), b (empty) and c (named), the spinner shows All, a,
        // c.
        courselistHnadler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ArrayList<String> courselistSpinner = new ArrayList<String>();
                if (courselistForAttendance != null && courselistForAttendance.size() > 0) {
                    courselistSpinner.add(getResources().getString(R.string.all_courses));
                    ArrayList<ArrayList<String>> listedCourses = new ArrayList<ArrayList<String>>();
                    for (int j = 0; j < courselistForAttendance.size(); j++) {
                        if (courselistForAttendance.get(j).get(1) != null && !courselistForAttendance.get(j).get(1).isEmpty()) {
                            courselistSpinner.add(courselistForAttendance.get(j).get(1));
                            listedCourses.add(courselistForAttendance.get(j));
                        }
                    }
                    // The course list is narrowed to the listed courses, so spinner position p
                    // matches entry p - 1. Position 2 in the example picks c.
                    courselistForAttendance = listedCourses;
                } else {
                    // With no courses, the single "no course" entry sits at position 0, which
                    // still runs the all-courses filter.
                    courselistSpinner.add(context.getString(R.string.no_course));
                }

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, R.layout.talbevel_spinnertext,
                        courselistSpinner);
                spinnerAdapter.setDropDownViewResource(R.layout.dropdown);
                course_spinner.setAdapter(spinnerAdapter);
                return false;
            }
        });
        compareDate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // onDateSet posts 0 when the picked to date is before the from date, and 1 when
                // the picked from date is after the to date.
                if (msg.what == 0) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.datelessthan)).show();
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.dategreaterthan)).show();
                }
                return false;
            }
        });
        course_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public int count = 0;

            // The first selection event comes from setting the adapter and is ignored.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ++count;
                if (count > 1) {
                    // spinnerPosition is only written here, on the main thread. The filter thread
                    // reads it when it starts.
                    spinnerPosition = pos;
                    filterationCourseAndDateWise();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // spinnerPosition is still 0 here, so the first filter run does not need the course list
        // and can run alongside the course load.
        courseListForSpinner();
        filterationCourseAndDateWise();
        // the user's attendance records of every course (course id 0), as the server keeps them
        INetworkService recordService = SyncManager.getInstance().createService(GetAttendanceRecordStudentService.class);
        if (recordService != null) {
            recordService.setEntityID("0");
            recordService.setContext(context);
            recordService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(recordService);
        return view;
    }

    /**
     * One holder class serves two layouts. For HEADER only headerTitle is looked up and the other
     * fields stay null, so binding must check the header case first, as onBindViewHolder does.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public TextView headerTitle;
        public CustomAnimatedTextView teacherName;
        public CustomAnimatedTextView courseName;
        public CustomAnimatedTextView attendance;
        public CustomAnimatedTextView reason;

        public ViewHolder1(View itemView, int viewType) {
            super(itemView);
            if (viewType == HEADER) {
                headerTitle = itemView.findViewById(R.id.headerTitle);
            } else {
                teacherName = itemView.findViewById(R.id.teacher_name_attendance);
                courseName = itemView.findViewById(R.id.course_name_attendance);
                attendance = itemView.findViewById(R.id.attendance);
                reason = itemView.findViewById(R.id.reason);
            }
        }

    }


    /**
     * Row holder for single-course mode: opening date and time, status and optional reason.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public CustomAnimatedTextView date_presentApsent;
        public CustomAnimatedTextView reason;
        public CustomAnimatedTextView status;

        public ViewHolder2(View itemView) {
            super(itemView);
            date_presentApsent = itemView.findViewById(R.id.date_absentpresent);
            status = itemView.findViewById(R.id.status);
            reason = itemView.findViewById(R.id.reason);
        }

    }

    /**
     * Reads the outer fields myAttendanceList and spinnerPosition at every call, so what it shows
     * follows their current values.
     */
    public class MyattendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (spinnerPosition == 0) {
                if (myAttendanceList.get(position).comment != null) {
                    viewType = HEADER;
                } else {
                    viewType = AllCOURSESLAYOUT;
                }
            } else {
                viewType = OTHERTYPE;
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            return myAttendanceList.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder1) {
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                // Uses the same comment test as getItemViewType, so header records always land in
                // a holder whose headerTitle was looked up.
                if (myAttendanceList.get(position).comment != null) {
                    if(myAttendanceList.get(position).attendanceDateTime!=null) {
                        viewHolder1.headerTitle.setText(myAttendanceList.get(position).attendanceDateTime);
                    }
                } else {
                    // Status "1" is labelled present, and anything else, including null, is
                    // labelled absent, the same rule the filter uses for its counts.
                    if (myAttendanceList.get(position).attendanceStatus != null && myAttendanceList.get(position).attendanceStatus.equals("1")) {
                        viewHolder1.attendance.setText(
                                " " + context.getString(R.string.present));

                    } else {
                        viewHolder1.attendance.setText(
                                " " + context.getString(R.string.absent));

                    }
                    if (myAttendanceList.get(position).note != null && !myAttendanceList.get(position).note.equals("")) {
                        viewHolder1.courseName.setText(" " + myAttendanceList.get(position).note);
                    }
                    // The source (teacher) and reason fields also skip the literal text "null",
                    // and the reason check ignores case.
                    if (myAttendanceList.get(position).source != null && !myAttendanceList.get(position).source.equals("") && !myAttendanceList.get(position).source.equals("null")) {
                        viewHolder1.teacherName.setText(" " + myAttendanceList.get(position).source);
                    }

                    if (myAttendanceList.get(position).reason != null && !myAttendanceList.get(position).reason.equals("") && !myAttendanceList.get(position).reason.equalsIgnoreCase("null")) {
                        viewHolder1.reason.setVisibility(View.VISIBLE);
                        viewHolder1.reason.setText(
                                " (" + myAttendanceList.get(position).reason + ")");
                    } else {
                        viewHolder1.reason.setVisibility(View.GONE);
                    }
                }
            } else {
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                if (myAttendanceList.get(position).attendanceStatus != null && myAttendanceList.get(position).attendanceStatus.equals("1")) {
                    viewHolder2.status.setText(
                            " " + context.getString(R.string.present));

                } else {
                    viewHolder2.status.setText(
                            " " + context.getString(R.string.absent));

                }
                // Only the single-course query fills attendanceOpenTime, and only that mode uses
                // ViewHolder2. The text must parse as a long; otherwise the error is logged and
                // the date view is not set.
                if(myAttendanceList.get(position).attendanceOpenTime!=null&&!myAttendanceList.get(position).attendanceOpenTime.equals("")) {
                    try {
                        long time = Long.parseLong(myAttendanceList.get(position).attendanceOpenTime);
                        String selectedDateTimeZone =ApplicationUtil.selectedDeviceTimeZone(context,time);
                        viewHolder2.date_presentApsent.setText(" " +selectedDateTimeZone);
                    } catch (Exception e) {
                        printLog.logException(e);
                        MLog.warn("exception is" + e);
                    }
                }
                if (myAttendanceList.get(position).reason != null && !myAttendanceList.get(position).reason.equals("") && !myAttendanceList.get(position).reason.equalsIgnoreCase("null")) {
                    // The reason view is hidden when there is no reason, so a recycled row does
                    // not keep a previous row's reason.
                    viewHolder2.reason.setVisibility(View.VISIBLE);
                    viewHolder2.reason.setText(
                            " (" + myAttendanceList.get(position).reason + ")");
                } else {
                    viewHolder2.reason.setVisibility(View.GONE);
                }

            }

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // HEADER and AllCOURSESLAYOUT both use ViewHolder1 on different layouts. Any other
            // type, which means OTHERTYPE, gets my_attendance_list with ViewHolder2.
            if (viewType == AllCOURSESLAYOUT) {
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_attendance_course_list, parent, false);
                ViewHolder1 viewHolder1 = new ViewHolder1(v1, AllCOURSESLAYOUT);
                return viewHolder1;
            } else if (viewType == HEADER){
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventlist_header_row, parent, false);
                ViewHolder1 viewHolder1 = new ViewHolder1(v2, HEADER);
                return viewHolder1;
            } else {
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_attendance_list, parent, false);
                ViewHolder2 viewHolder2 = new ViewHolder2(v2);
                return viewHolder2;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title on each resume and tells the host, through GetSelected, that this
        // screen is the selected one.
        SimpleAlphaAnimatedTextView titleView =
                toolbar.findViewById(R.id.topHeaderText);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.my_attendance);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MY_ATTENDANCE, false);
    }

    /**
     * For a from date, the check is picked minus to, and it must be 0 or less. For example, a to
     * date of the 10th and a picked 12th gives 2, which is rejected with message 1. For a to date,
     * the check is picked minus from, and it must be 0 or more, else message 0 is posted. An
     * accepted date reruns the filter.
     */
    public void onDateSet(String datePicker, String endTime) {
        if (date_flag_from == true) {
            date_flag_from = false;
            long difference = getDifferenceDays(datetext_to.getText().toString(), datePicker);
            int daysDifference = Integer.parseInt(String.valueOf(difference));
            if (daysDifference <= 0) {
                datetext_from.setText(datePicker);
                filterationCourseAndDateWise();
            } else {
                compareDate.sendEmptyMessage(1);
            }
        } else {
            long difference = getDifferenceDays(datetext_from.getText().toString(), datePicker);
            int daysDifference = Integer.parseInt(String.valueOf(difference));
            if (daysDifference >= 0) {
                datetext_to.setText(datePicker);
                filterationCourseAndDateWise();
            } else {
                compareDate.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onTimeSet(String tome, String timeInString) {

    }

    @Override
    public void onDateSet(String stringVariant, String date, Calendar calendar) {

        // Applies the same bound checks and reload as the two-argument onDateSet, using
        // stringVariant as the picked date text.
        if (date_flag_from == true) {
            date_flag_from = false;
            long difference = getDifferenceDays(datetext_to.getText().toString(), stringVariant);
            int daysDifference = Integer.parseInt(String.valueOf(difference));
            if (daysDifference <= 0) {
                datetext_from.setText(stringVariant);
                filterationCourseAndDateWise();
            } else {
                compareDate.sendEmptyMessage(1);
            }
        } else {
            long difference = getDifferenceDays(datetext_from.getText().toString(), stringVariant);
            int daysDifference = Integer.parseInt(String.valueOf(difference));
            if (daysDifference >= 0) {
                datetext_to.setText(stringVariant);
                filterationCourseAndDateWise();
            } else {
                compareDate.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onTimeSet(String tome, String timeInString, long timeLong) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing here and unsubscribing in onStop limits workerSucceed reloads to while the
        // fragment is started.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addSyncSubscriber(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().removeSyncSubscriber(this);
    }
}
