/*
 * Shows the user's courses and lets them mark present in an open attendance session, but only from
 * a Wi-Fi access point listed on the session record. On view creation a background thread loads
 * courses from the local database. courselistHnadler then fills the spinner and starts the
 * open-attendance check, whose worker result posts a code to checkAttendanceResponse. The present
 * button starts the mark request, and its result posts a code to markAttendanceResponse; both
 * handlers run on the main thread and update the view. courseWiseAttendanceDetails, Markposition,
 * spinnerPosition and the current_ course fields carry state between these steps, and the mark
 * request needs a completed check first.
 */
package com.talbevel.app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.api.model.AttendanceRecord;
import app.sync.upload.OpenAttendanceSync;
import app.sync.upload.MarkAttendance;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class is used to mark attendance of courses
 */
public class TalbevelMarkAttendance extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber,ISyncSubscriber{

    /**
     * Callback to report the selected fragment
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Context class
     */
    public Context context;

    /**
     * mark Attendance dto
     */
    public AttendanceRecord attendanceDetailDto;

    /**
     * Receiver to receive internet status change event
     */
    public InternetReciever internetBroadcastReceiver;

    /**
     * laypur when internet is on.
     */
    public LinearLayout layoutwhenInternetON;
    /**
     * Shown instead of layoutwhenInternetON when the connection test fails at view creation or on
     * retry.
     */
    public CustomAnimatedRelativeLayout layoutwhenInternetOFF;

    /**
     * Spinner will show the courses for which attendance can be marked
     */
    public Spinner course_spinner;
    /**
     * List of courses from the local database
     */
    public ArrayList<ArrayList<String>> courselistForAttendance = new ArrayList<>();
    /**
     * Course wise attendance details received from the server
     */
    public ArrayList<AttendanceRecord> courseWiseAttendanceDetails;
    /**
     * Teacher name
     */
    public CustomAnimatedTextView teachername;
    /**
     * course_name
     */
    public CustomAnimatedTextView courseName;

    /**
     * Bound to R.id.attendancestatus; hidden at first and shown by changeVisibility when the
     * database yields no course ids.
     */
    public CustomAnimatedTextView attendancestatus;
    /**
     * Bound to R.id.attend; carries the session text set by checkAttendanceResponse: no open
     * session, already marked, or available.
     */
    public CustomAnimatedTextView attendanceStatus;

    /**
     * Mark attendance header
     */
    public CustomAnimatedTextView header_text;
    /**
     * Spinner labels, one per row of courselistForAttendance and in the same order, so one spinner
     * position indexes both lists.
     */
    public ArrayList<String> courseTypeStringArrayList = new ArrayList<>();

    /**
     * Set once in onCreateView to the formatted current day and date.
     */
    public CustomAnimatedTextView attendance_date;
    public CustomAnimatedTextView attendance_timer;
    public CustomAnimatedTextView presentMarkedMessage;

    /**
     * Handle to check attendance
     */
    public Handler checkAttendanceResponse;
    /**
     * Main-thread handler for mark results: 0 marked, 1 server status other than "1", 2 response
     * could not be parsed, 3 worker failed.
     */
    public Handler markAttendanceResponse;
    /**
     * Receives the comma-joined course ids from the loading thread and starts the open-attendance
     * check.
     */
    public Handler courselistHnadler;
    /**
     * Switches the view to the no-course state when the database yields no course ids.
     */
    public Handler changeVisibility;



    /**
     * Made visible only for an open session not yet marked locally, and hidden again after a
     * successful mark.
     */
    public CustomAnimatedButton presentAttendanceButton;

    /**
     * Tapping it opens the device settings screen.
     */
    public CustomAnimatedImageViewLayout goToSetting;
    /**
     * message received when the check open attendance web service fails
     */
    public String message;

    /**
     * default course id selected when activity open
     */
    public String current_courseId=null;

    /**
     * default course name selected when activity open
     */
    public String current_coursename;

    /**
     * default teahcer name selected when activity open
     */
    public String current_teacherName;
    /**
     * User setting "attendance_time", read on the course loading thread and formatted into the
     * header text by courselistHnadler.
     */
    public String attendanceTime;

    /**
     * Copied into the record sent by serviceCallMarkAttendance; the present button sets it to "1"
     * just before that call.
     */
    public String attendance_status = "0";

    /**
     * Progress dialog
     */
    public TalbevelProgressDialog progressDialogOpenAttendance;

    /**
     * Re-tests connectivity with isAppOnline and rebuilds the view through changeView.
     */
    public CustomAnimatedTextView retryButton;
    /**
     * In the offline layout this is shown only when isAppOnline reports online while
     * checkInternetConn did not.
     */
    public CustomAlphaAnimatedLinearLayout retryTopLayout;
    /**
     * Tapping it opens the device settings, the same as goToSetting.
     */
    public LinearLayout messageTopLayout;

    /**
     * Root view inflated in onCreateView; every view lookup of the layout goes through it.
     */
    public View view;

    /** variable for spinner position  */
    public int spinnerPosition = 0;

   /**
    * Course id passed in through the arguments. When set, workerSucceed uses it instead of the
    * first open course. It is empty by default and becomes null if the arguments hold no
    * "courseId".
    */
   public String startedCourseAttendance = "";
    /**
     * Main attendance content; changeVisibility hides it together with the header.
     */
    public LinearLayout attendanceScreen;

    /**
     * Written on the already-marked lookup thread before code 1 is posted, then read by
     * checkAttendanceResponse. Posting the message orders that write before the read.
     */
    public boolean ALREADYMARKED = false;

    /**
     * The host must implement GetSelected, or the cast throws ClassCastException. The toolbar
     * comes from ApplicationUtil so that onCreateView and onResume can reach its header views.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * If arguments are not null then fetching it from the arguments
         */
        if (getArguments() != null) {
            // Arguments come from newInstance: "fragmentname", plus an optional nested
            // "parameters" bundle that may carry "courseId".
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if(bundle != null) {
                startedCourseAttendance =  bundle.getString("courseId");
            }else {
                // Without a nested bundle, "courseId" is read from the arguments themselves. If
                // that key is absent, startedCourseAttendance becomes null, which workerSucceed
                // treats like an empty value.
                bundle = getArguments();
                if(bundle != null) {
                    startedCourseAttendance =  bundle.getString("courseId");
                }
            }
        }
    }

    /**
     * Builds the fragment with the argument keys that onCreate reads. parameters may be null; then
     * no start course is set.
     */
    public static TalbevelMarkAttendance newInstance(String fragmentName, Bundle parameters) {
        TalbevelMarkAttendance attendance = new TalbevelMarkAttendance();
        Bundle arguments = new Bundle();
        arguments.putString("fragmentname", fragmentName);
        arguments.putBundle("parameters", parameters);
        attendance.setArguments(arguments);
        return attendance;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
        view = aInflater.inflate(R.layout.talbevel_mark_attendance, aContainer, false);
        layoutwhenInternetON = (LinearLayout) view.findViewById(R.id.view_when_internet);
        toolbar = ApplicationUtil.getInstance().getToolBar();

        layoutwhenInternetON = (LinearLayout) view.findViewById(R.id.view_when_internet);
        layoutwhenInternetOFF = (CustomAnimatedRelativeLayout) view.findViewById(R.id.warning_message_no_internet);

        attendanceScreen = (LinearLayout)view.findViewById(R.id.attendancescreen);
         attendancestatus = (CustomAnimatedTextView)view.findViewById(R.id.attendancestatus);
         attendance_date= (CustomAnimatedTextView) view.findViewById(R.id.attendance_date);
         header_text= (CustomAnimatedTextView) view.findViewById(R.id.header_text);
        attendanceStatus = (CustomAnimatedTextView)view.findViewById(R.id.attend);
        courseName = (CustomAnimatedTextView) view.findViewById(R.id.course_name);
        course_spinner = (Spinner) view.findViewById(R.id.course_spinner);
        teachername = (CustomAnimatedTextView) view.findViewById(R.id.teachername);
        messageTopLayout = (LinearLayout)view.findViewById(R.id.messageTopLayout);
        presentAttendanceButton = (CustomAnimatedButton)view.findViewById(R.id.present_mark_button);

        goToSetting = (CustomAnimatedImageViewLayout)view.findViewById(R.id.gotoSetting);
        retryButton = (CustomAnimatedTextView)view.findViewById(R.id.retry_to_refresh);
        retryTopLayout = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.retryTopLayout);
        // Starts in the course state: content and header shown, the no-course status view hidden.
        attendanceScreen.setVisibility(View.VISIBLE);
        attendancestatus.setVisibility(View.GONE);
        header_text.setVisibility(View.VISIBLE);

        /**
         * Open device setting screen
         */
        goToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationConstant.THIRD_PART_INVOKE = true;
                startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS),
                        0);
            }
        });

        /**
         * Retry if internet not connected
         */
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // changeView's offline branch calls isAppOnline again, so a failed retry normally
                // hides retryTopLayout as well.
                changeView(ApplicationUtil.isAppOnline(getActivity()));
            }
        });

        messageTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationConstant.THIRD_PART_INVOKE = true;
                startActivityForResult(new Intent(
                        android.provider.Settings.ACTION_SETTINGS), 0);
            }
        });


        /**
         * Register GCM for SNS
         */
        new Thread("Thread1") {
            // Runs off the main thread; registerWithGCMForSNS does nothing without a connection.
            public void run() {
                registerWithGCMForSNS();
            }
        }.start();



      // Uses the time at which the view is built; the date text is not refreshed later.
      String dayDate=  ApplicationUtil.getDayDateTime(ApplicationUtil.getCurrentUnixTime());
        attendance_date.setText(dayDate);


        presentAttendanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Set before the call so that the record sent carries status "1".
               attendance_status = "1";
                serviceCallMarkAttendance();
            }
        });

        /**
         * Handle callback once openAttendacne web service will be completed
         */
        checkAttendanceResponse = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Both the check and the mark share progressDialogOpenAttendance, so whichever
                // loader is open is closed here.
                if (progressDialogOpenAttendance != null) {
                    progressDialogOpenAttendance.dismiss();
                    progressDialogOpenAttendance = null;
                }
                // Code 0: the selected course has no open session, and current_coursename is
                // formatted into the message.
                if(msg.what == 0){
                    presentAttendanceButton.setVisibility(View.GONE);
                    course_spinner.setSelection(spinnerPosition);
                    String string = String.format(getResources().getString(R.string.not_open_attendance_session), current_coursename);
                    attendanceStatus.setText(string);
                }else  if(msg.what ==1){

                    // Code 1: the session is open. ALREADYMARKED, set by the lookup thread,
                    // chooses between the already-marked text and the present button.
                    course_spinner.setSelection(spinnerPosition);
                          if(ALREADYMARKED){
                          presentAttendanceButton.setVisibility(View.GONE);
                              String string = String.format(getResources().getString(R.string.already_marked), current_coursename);
                              attendanceStatus.setText(string);
                          }else {
                              presentAttendanceButton.setVisibility(View.VISIBLE);
                              attendanceStatus.setText(getString(R.string.available_text));

                          }


                }else if(msg.what ==2){
                    // Codes 2 to 4 reset the spinner to the first course and show the same check
                    // error alert. 2 means no server details, 3 means the worker failed, 4 means
                    // the success response could not be handled.
                    course_spinner.setSelection(0);
                        MLog.warn("TotalList of courses from server"+courseWiseAttendanceDetails);
                    ApplicationUtil.showAlertDialog(context, getString(R.string.check_exception)).show();
                }
                else if(msg.what ==3){
                    course_spinner.setSelection(0);
                    MLog.warn("worker Failed");

                    ApplicationUtil.showAlertDialog(context, getString(R.string.check_exception)).show();
                }
                else if(msg.what ==4){
                    course_spinner.setSelection(0);
                    MLog.warn("worker Succeed Exception");
                    ApplicationUtil.showAlertDialog(context, getString(R.string.check_exception)).show();
                }

                // Returning false lets Handler also call its own handleMessage, which does nothing
                // for a plain Handler.
                return false;
            }
        });
        /**
         * Handle callback once mark Attendance web service will be completed
         */
        markAttendanceResponse = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialogOpenAttendance != null) {
                    progressDialogOpenAttendance.dismiss();
                    progressDialogOpenAttendance = null;
                }

               // Code 0: the server returned status "1"; the button is hidden and the success
               // smiley is shown.
               if(msg.what ==0){
                    presentAttendanceButton.setVisibility(View.GONE);
                   smileyAlert(R.drawable.smiley,getResources().getString(R.string.successfully_marked),true);


                }else if(msg.what ==1){
                   // Code 1: any other server status is shown as the timeout message with the sad
                   // smiley.
                   smileyAlert(R.drawable.sad_smiley,getString(R.string.time_out_checkattendance),false);
                }else if (msg.what == 2){
                   // Codes 2 and 3 end in the same mark error dialog; only the log line differs.
                   MLog.warn("worker succeed Exception");
                   showInfoAlertDialog(getActivity(), getString(R.string.mark_exception));
               } else if (msg.what == 3){
                   MLog.warn("worker failed");
                   showInfoAlertDialog(getActivity(), getString(R.string.mark_exception));
               }

                return false;
            }
        });



        /**
         * Handle callback once Courselist_fromDB  will be return
         */
        courselistHnadler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Sent only when at least one course row exists, so row 0 is present. Each row
                // holds id, name and teacher at indexes 0, 1 and 2. A null or empty cell keeps the
                // previous current_ value.
                if(courselistForAttendance.get(0).get(0) != null && (!courselistForAttendance.get(0).get(0).isEmpty())) {
                    current_courseId = courselistForAttendance.get(0).get(0);
                }
                if(courselistForAttendance.get(0).get(1) != null && (!courselistForAttendance.get(0).get(1).isEmpty())) {
                    current_coursename = courselistForAttendance.get(0).get(1);
                }
                if(courselistForAttendance.get(0).get(2) != null && (!courselistForAttendance.get(0).get(2).isEmpty())) {
                    current_teacherName = courselistForAttendance.get(0).get(2);
                }

                teachername.setText( current_teacherName);
                courseName.setText(current_coursename);
                // attendanceTime was set on the loading thread before this message was posted.
                String string = String.format(getResources().getString(R.string.mark_attendance), attendanceTime) ;
                header_text.setText(string);
                if(courseTypeStringArrayList.size() > 0 && courseTypeStringArrayList!=null ) {
                    // The spinner's first reported selection after this adapter is set is skipped
                    // by the listener's counter.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.talbevel_spinnertext, courseTypeStringArrayList);
                    dataAdapter.setDropDownViewResource(R.layout.dropdown);
                    course_spinner.setAdapter(dataAdapter);
                }


                Bundle bundle = msg.getData();
                // Comma-joined ids, such as "12,15", passed as the DTO of the open-attendance
                // service.
                String courseid = bundle.getString("COURSE_IDS");
                MLog.warn("Totalstringlist of courseid" + courseid);
                serviceCallToCheckOpenAttendance(courseid);
                return false;
            }
        });

        changeVisibility = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // No-course state: content and header hidden, status view shown.
                attendanceScreen.setVisibility(View.GONE);
                attendancestatus.setVisibility(View.VISIBLE);
                header_text.setVisibility(View.GONE);

                return false;
            }
        });


        /**
         * On spinner selection change listener
         */
        course_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Counts selection callbacks. The first one is ignored, so the initial selection does
            // not start a second check while the one from courselistHnadler runs.
            int count =0;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                count++;
                if(count > 1) {
                   spinnerPosition = position;
                    // The position indexes courselistForAttendance because the spinner labels were
                    // built from it row by row.
                    courseName.setText(" " + courselistForAttendance.get(position).get(1));
                    current_courseId = courselistForAttendance.get(position).get(0);
                    current_teacherName = courselistForAttendance.get(position).get(2);
                    current_coursename = courselistForAttendance.get(position).get(1);
                    teachername.setText(" "+current_teacherName);
                   // Works from courseWiseAttendanceDetails of the last check; no new server call
                   // is made.
                   changeViewOnCourseSelection(current_courseId);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

/**
 * Based on internet connectivity change view and logic further
 */

        if (ApplicationUtil.checkInternetConn(context)) {
            // Same branching as changeView, but tested with checkInternetConn. When connected, the
            // course loading chain starts here.
            layoutwhenInternetON.setVisibility(View.VISIBLE);
            layoutwhenInternetOFF.setVisibility(View.GONE);
            courseListForSpinner();
        } else {
            layoutwhenInternetON.setVisibility(View.GONE);
            layoutwhenInternetOFF.setVisibility(View.VISIBLE);
            if(ApplicationUtil.isAppOnline(getActivity())){
                retryTopLayout.setVisibility(View.VISIBLE);
            }else {
                retryTopLayout.setVisibility(View.GONE);
            }
        }

        // These header views belong to the shared toolbar, not to this layout, so they are looked
        // up there and set up for this screen.
        myAttendacne = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
            topHeaderText = (SimpleAlphaAnimatedTextView)toolbar.findViewById(R.id.topHeaderText);
            topHeaderText.setVisibility(View.VISIBLE);
            topHeaderText.setText(getString(R.string.mark_attendance_text));
            // The search button is hidden on this screen.
            CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            searchButton.setVisibility(View.GONE);
            myAttendacne.setText(getString(R.string.my_attendance));
            myAttendacne.setVisibility(View.VISIBLE);
        try {
          // If Color.parseColor rejects the theme string, it throws IllegalArgumentException,
          // which is caught and logged and leaves the text color unchanged.
          if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
                myAttendacne.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                myAttendacne.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        // Tapping My Attendance opens TalbevelMyAttendance through ApplicationUtil.openClass, with
        // the host cast to AppCompatActivity.
        if (myAttendacne != null) {
                myAttendacne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vi) {
                        TalbevelMyAttendance newInstance = TalbevelMyAttendance.newInstance(TalbevelMyAttendance.class.getName(), null);
                        ApplicationUtil.openClass(newInstance, (AppCompatActivity) context);
                    }
                });
         }
        return view;
    }

    /**
     * Toolbar header items, looked up in onCreateView and retitled in onResume.
     */
    public CustomAlphaAnimatedTextView myAttendacne;
    public SimpleAlphaAnimatedTextView topHeaderText;

    @Override
    public void onPause() {
        super.onPause();
        // Subscribers stay registered while paused so that a pending worker result still closes
        // its loader; they are removed in onDestroy.
    }

    @Override
    public void onDestroy() {
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().removeSyncSubscriber(this);
        super.onDestroy();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including returns from settings or My Attendance, and overwrites
        // the header texts set in onCreateView.
        toolbar.invalidate();
        sendAnalyticsData("Mark Attendance");
        topHeaderText.setText("Mark Attendance");
        myAttendacne.setText("My Attendance");

        // Subscribers are matched by class, so an instance left paused on the back stack, which
        // is still subscribed, is taken off first; otherwise this screen would get no results.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addSyncSubscriber(this);

        // A new receiver is created and registered with LocalBroadcastManager on each resume;
        // onStop unregisters the one stored in internetBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("Intent.sendInternet");
        internetBroadcastReceiver = new InternetReciever();
        LocalBroadcastManager.getInstance(context).registerReceiver(internetBroadcastReceiver, filter);
        // Reports this screen to the host through the GetSelected callback captured in onAttach.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MARK_ATTENDANCE,false);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(internetBroadcastReceiver);
    }

    /**
     * Show result dialog after marking attendance
     * */
    public void smileyAlert(int image,String message,boolean isSuccess) {
        // Not cancelable; only its OK view closes it.
        final Dialog dialog;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.talbevel_smiley);
        dialog.setCancelable(false);
        CustomAnimatedTextView alert_text = (CustomAnimatedTextView) dialog.findViewById(R.id.dialog_text);
        alert_text.setText(message);

        ImageView image_smiley = (ImageView) dialog.findViewById(R.id.dialog_imageview);
        // image is a drawable resource id, such as R.drawable.smiley or R.drawable.sad_smiley
        // passed by markAttendanceResponse.
        image_smiley.setImageResource(image);
        CustomAnimatedTextView btn = (CustomAnimatedTextView) dialog.findViewById(R.id.ok);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Change layout based on course selection
     *
     * */
    private void changeViewOnCourseSelection(String positon){
        // positon is a course id. The method sets spinnerPosition and Markposition for it and
        // posts code 0, 1 or 2 to checkAttendanceResponse. Code 1 comes only from the lookup
        // thread, after ALREADYMARKED is set.
        MLog.warn("courid is" + positon+"and spinner position is"+spinnerPosition);
     // Still null when no check has succeeded, for example when a spinner change comes before any
     // server result; code 2 then reports the error.
     if(courseWiseAttendanceDetails != null  ) {
         // Example: rows with ids "5" and "9" and positon "9" give spinnerPosition 1. An id that
         // is not in the list leaves spinnerPosition unchanged.
         for (int i = 0; i <courselistForAttendance.size() ; i++) {
             if(courselistForAttendance.get(i).get(0).equalsIgnoreCase(positon)) {
                 spinnerPosition = i;
                 break;
             }
         }
         boolean isMarkAttendance = false;
         // Markposition follows the last record whose course id matches, and the loop stops at the
         // first such record with status "1". Example: records for course 9 at indexes 2 and 3
         // with status "0" then "1" end with Markposition 3 and isMarkAttendance true.
         for (int i = 0; i < courseWiseAttendanceDetails.size(); i++) {
             if(courseWiseAttendanceDetails.get(i).courseId.equalsIgnoreCase(positon)) {
                 Markposition = i;
                 if (courseWiseAttendanceDetails.get(i).courseId.equalsIgnoreCase(positon)) {
                     if (courseWiseAttendanceDetails.get(i).status.equals("1")) {
                         isMarkAttendance = true;
                         break;
                     }
                 }
             }
         }
         if (isMarkAttendance) {
             // The local database lookup runs off the main thread. Any exception is logged, and no
             // code is posted for it.
             new Thread(new Runnable() {
                 @Override public void run() {
                     try {
                         ALREADYMARKED = alReadyMarked(courseWiseAttendanceDetails.get(Markposition).attendanceId);
                         checkAttendanceResponse.sendEmptyMessage(1);
                     }
                     catch (Exception e) {
                         e.printStackTrace();

                         MLog.warn(e);
                     }
                 }
             }).start();

         } else {

             checkAttendanceResponse.sendEmptyMessage(0);
         }
     }else {
         checkAttendanceResponse.sendEmptyMessage(2);
     }
    }

    /**
     * Reads the stored value for the attendance id from AttendanceEntity; only "1", in any letter
     * case, counts as marked.
     */
    private boolean alReadyMarked(String id) {
        AttendanceEntity entity = new AttendanceEntity(context);
        String isAlreadyMarked =  entity.getStudentMarkedAttendance(id);
        MLog.warn("status is"+ isAlreadyMarked);
                if(isAlreadyMarked.equalsIgnoreCase("1")){
                   return true;

                }else {
                   return false;
                }
    }

    /**
     * Change layout based on Internet status
     *
     * */
    private void changeView(boolean isOnline) {
        // Connected: show the main layout and reload courses, which also restarts the check.
        // Offline: show the warning layout, with retry only when isAppOnline reports online.
        if (isOnline) {
            layoutwhenInternetON.setVisibility(View.VISIBLE);
            layoutwhenInternetOFF.setVisibility(View.GONE);
            courseListForSpinner();
        } else {
            layoutwhenInternetON.setVisibility(View.GONE);
            layoutwhenInternetOFF.setVisibility(View.VISIBLE);
            if(ApplicationUtil.isAppOnline(getActivity())){
                retryTopLayout.setVisibility(View.VISIBLE);
            }else {
                retryTopLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Index into courseWiseAttendanceDetails of the selected course's record.
     * changeViewOnCourseSelection sets it; the mark call and the already-marked lookup read it.
     */
    public int Markposition = 0;

    /**
     * web service to mark attendance
     */
    private void serviceCallMarkAttendance() {
        //get wifi point
        if (ApplicationUtil.checkInternetConn(getActivity())) {
            // BSSID of the Wi-Fi access point the device is connected to, as returned by
            // ApplicationUtil.
            String bssid = ApplicationUtil.getCurrentBssid(context);
            MLog.warn("bssid of network" + bssid);
            MLog.warn("total list from server" + courseWiseAttendanceDetails.get(Markposition));
            MLog.warn("positon" + Markposition);
            // Marking goes ahead only when the record's extraData contains the current bssid as a
            // substring. With extraData "X1,X2", a bssid of "X2" passes. A null on either side
            // leads to the wifi_selected alert.
            if(courseWiseAttendanceDetails.get(Markposition).extraData != null && bssid != null && courseWiseAttendanceDetails.get(Markposition).extraData.contains(bssid)) {
                /**
                 * Add wifi point and status in attendanceDetailDto
                 */
                    attendanceDetailDto =courseWiseAttendanceDetails.get(Markposition);

                // attendanceDetailDto is the same object that courseWiseAttendanceDetails holds,
                // so the record in the list gets these values too.
                attendanceDetailDto.wifiId = bssid;
                attendanceDetailDto.attendanceStatus = attendance_status;


                /**
                 * progress dialog will show till the operation in progress
                 */
                progressDialogOpenAttendance =  new TalbevelProgressDialog(context).show(getActivity(), "",
                        getString(R.string.mark_attendance_loader));
                // The mark loader cannot be cancelled; markAttendanceResponse closes it.
                progressDialogOpenAttendance.setCancelable(false);
                INetworkService networkService = SyncManager.getInstance().createService(MarkAttendance.class);
                if(networkService!=null) {
                    // The service's own name is added to its service name list before the DTO,
                    // module type and input are set.
                    java.util.concurrent.CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
                    totalServiceNameList.add(networkService.getServiceName());
                    networkService.setTotalServiceNameList(totalServiceNameList);
                    networkService.setEntityDTO(attendanceDetailDto);
                    networkService.setModuleType("mark_attendance");
                    networkService.setContext(context);
                    networkService.setInput();
                }
                SyncEventManager.getInstance().fireStartNetworkHit(networkService);
            }else {
                ApplicationUtil.showAlertDialog(context, getString(R.string.wifi_selected)).show();
            }

        }else {
            ApplicationUtil.showAlertInternet(context, getString(R.string.NO_INTERNET));
        }
    }


    /**
     * web service to check open attendance
     *
     * */
    private void serviceCallToCheckOpenAttendance(String courseId){
        // Runs only when connected and given ids; otherwise no loader appears and no check starts.
        if (ApplicationUtil.checkInternetConn(getActivity())&& courseId!=null) {
            boolean isCancel=true;
            /**
             * progress dialog will show till the operation in progress
             */
            progressDialogOpenAttendance =  new TalbevelProgressDialog(context).show(getActivity(), "",
                    getString(R.string.searchLoader));
            // Unlike the mark loader, the user can dismiss this one.
            progressDialogOpenAttendance.setCancelable(isCancel);

            INetworkService networkService = SyncManager.getInstance().createService(OpenAttendanceSync.class);
            if(networkService!=null) {
                // The DTO is the comma-joined course id string from courselistHnadler.
                networkService.setEntityDTO(courseId);
                networkService.setModuleType("open_check_attendance");
                networkService.setContext(context);
                networkService.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(networkService);
        }
    }


    /**
     * Fetch list of courses from local database
     *
     * */
    private void courseListForSpinner(){
        // Database work runs on a new thread; its results reach the view only through
        // courselistHnadler or changeVisibility on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CoursesEntity coursesEntity = new CoursesEntity(context);
                // The list is cleared and then replaced by the database result, which may be null.
                // A null result leaves coursId empty and leads to changeVisibility.
                courselistForAttendance.clear();
                courseTypeStringArrayList.clear();
                courselistForAttendance = coursesEntity.getCourselistForAttendance();
                MLog.warn("total course list from db"+courselistForAttendance);

                String coursId = "";
                if (courselistForAttendance != null && courselistForAttendance.size()>0) {
                    for (int i = 0; i < courselistForAttendance.size(); i++) {
                        // Rows with a blank or null name get an empty spinner label, so spinner
                        // positions always line up with courselistForAttendance.
                        if (courselistForAttendance.get(i).get(1) != null && !courselistForAttendance.get(i).get(1).isEmpty()) {
                            courseTypeStringArrayList.add(courselistForAttendance.get(i).get(1));
                        } else {
                            MLog.warn("course name blacnk or null "+courselistForAttendance.get(i).get(1));
                            courseTypeStringArrayList.add("");
                        }
                        // Ids 12 and 15 build "12,15,"; the trailing comma is cut before the ids
                        // are posted.
                        coursId = coursId + courselistForAttendance.get(i).get(0) + ",";

                    }
                }

                UserEntity user = new UserEntity(context);
                try {
                     // A failure here is logged and leaves attendanceTime as it was.
                     attendanceTime = user.getUserSettings("attendance_time", ApplicationUtil.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // No rows give an empty id string and the no-course state. Otherwise the ids
                // travel in the message bundle under "COURSE_IDS".
                if(!coursId.isEmpty()) {
                    Message courId = new Message();
                    Bundle b = new Bundle();
                    b.putString("COURSE_IDS", coursId.substring(0, coursId.length() - 1));
                    courId.setData(b);
                    courselistHnadler.sendMessage(courId);
                }else {
                    changeVisibility.sendEmptyMessage(0);
                }

            }
        }).start();

    }


    /**
     * Show alert dialog with message
     *
     * */
    private void showInfoAlertDialog(FragmentActivity context, String message) {
        // Not cancelable; the OK button only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setCancelable(false).setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.oktext,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        final AlertDialog dialog = alertDialog;
        // The positive button can be fetched only once the dialog is shown, so its color is set in
        // the show listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog
                        .getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        });
        alertDialog.show();
    }

    /**
     * Registering client with google cloud messaging
     *
     * */
    private void registerWithGCMForSNS(){
        // Calls SyncManager.checkPlayServices only when connected; runs on the thread started in
        // onCreateView.
        if(ApplicationUtil.checkInternetConn(context)) {
            SyncManager.checkPlayServices(context);
        }
    }

    @Override
    public void syncStarted(boolean b, Context ctx) {
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        // Only the two attendance services are handled, matched by worker service name; other
        // workers are ignored.
        if(worker.getWorkerServiceName().equals("local_melimucourse_check_open_attendance_service")){
        try {
            // The failed response's "message" field is kept in message; a parse error ends in the
            // same code 3.
            JSONObject json = new JSONObject(worker.getWorkerReponse().toString());
            message = json.getString("message");

            checkAttendanceResponse.sendEmptyMessage(3);

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            checkAttendanceResponse.sendEmptyMessage(3);

        }

    }else  if (worker.getWorkerServiceName().equals("local_melimucourse_mark_attendance_service")){
            try {
                // Every mark failure is reported as code 3, whatever the response holds.
                markAttendanceResponse.sendEmptyMessage(3);

            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                markAttendanceResponse.sendEmptyMessage(3);

            }
        }

    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        // Check success: the response is taken as the list of AttendanceRecord for the requested
        // courses.
        if (worker.getWorkerServiceName().equals("local_melimucourse_check_open_attendance_service")) {

            try {
                   courseWiseAttendanceDetails = (ArrayList<AttendanceRecord>) worker.getWorkerReponse();

                // Without a start course, the first record with status "1" picks the course.
                // Example: records for course 3 with "0" and course 7 with "1" give 7. If none is
                // open, current_courseId is used, which ends in code 0.
                if(startedCourseAttendance == null ||startedCourseAttendance.equals("")){
                    String courseId = current_courseId;
                    for (int i = 0; i <courseWiseAttendanceDetails.size() ; i++) {
                        if (courseWiseAttendanceDetails.get(i).status.equals("1")) {
                            courseId = courseWiseAttendanceDetails.get(i).courseId;
                            break;
                        }
                    }

                    changeViewOnCourseSelection(courseId);

                }else {
                    // A course id from the arguments is used even when no record for it is open;
                    // that case also ends in code 0.
                    changeViewOnCourseSelection(startedCourseAttendance);

                }

            } catch (Exception e) {
                // A failed cast, a null field, or an error thrown in changeViewOnCourseSelection
                // before its thread starts ends here as code 4.
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                checkAttendanceResponse.sendEmptyMessage(4);

            }
        } else if (worker.getWorkerServiceName().equals("local_melimucourse_mark_attendance_service")) {

            try {

                // Mark success: the response text is parsed as JSON, and its "status" chooses the
                // smiley dialog.
                JSONObject json = new JSONObject(String.valueOf(worker.getWorkerReponse()));
               String status = json.getString("status");

                // Change Layout as per the response we can have

/** case when success occours  */
                if(status.equals("1")) {
                    markAttendanceResponse.sendEmptyMessage(0);
                }else {
                    markAttendanceResponse.sendEmptyMessage(1);

                }

            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                markAttendanceResponse.sendEmptyMessage(2);

            }
        }
    }

    @Override
    public void syncSucceed(boolean b, Context ctx, String message) {
        // Both subscriptions are added again after each finished sync.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addSyncSubscriber(this);
    }

    @Override
    public void syncInteruppted(boolean b, Context ctx, String message) {
              // After an interrupted sync, only the worker subscription is added again.
              SyncEventManager.getInstance().addWorkerSubscriber(this);

    }
    /**
     * This sync callback and the next two take no action on this screen.
     */
    @Override
    public void startWorker(ISyncWorkerService worker, boolean isPrior) {

    }
    @Override
    public void setSyncScheduleTime(long time) {

    }
    @Override
    public void setSyncHighScheduleTime(Context ctx) {

    }

    /**
     * Returns a fixed 0.
     */
    public long getSyncScheduleTime() {
        return 0;
    }

    /**
     * Broadcast receiver for internet status change events
     */
    public class InternetReciever extends BroadcastReceiver {
        /**
         * Private constructor, so instances are created only inside this fragment, as in onResume.
         */
        private InternetReciever() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs. Connectivity changes reach the view through the retry button and
            // changeView, not through this receiver.
            MLog.warn("hey M receiver calling continuously..");
        }
    }
}
