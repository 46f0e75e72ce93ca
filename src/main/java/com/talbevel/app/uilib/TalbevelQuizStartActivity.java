/*
 * Shows the start screen for one quiz inside a host activity, and from it opens the quiz, its
 * review or the question screen. onViewCreated runs initView, initToolbar, initBundle,
 * initListener and fetchDB in that order. fetchDB reads the quiz row on a background thread by
 * quizId and fills the shared string fields through initQuizData. It then posts to
 * showQuizDetailHandler, which runs showQuizDataOnUI and then progressHandler, whose callback ends
 * in createQuizListView. The start buttons check a battery reading kept by batteryLevelReceiver,
 * and startQuiz resets temporary tables before reporting through startProgressHandler or
 * errorHandler.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Quiz state lives in public fields that the handlers, click listeners and worker threads read and
 * write directly. The loader thread hands its results to the UI thread only by posting a handler
 * message, after initQuizData has written every field.
 */
@SuppressWarnings("ALL")
public class TalbevelQuizStartActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Stays at 1, so the check in showQuizDataOnUI that needs it to be above zero always passes,
     * and remaining attempts are computed whenever the attempt limit is not zero.
     */
    public int quizActivityValue=1;
    /**
     * Empty means the topic link opens the topic module instead of the block content screen; see
     * isattachment.
     */
    public String attachmentstatus="";
    /**
     * The user's marks from the quiz row, passed as "grade" to the review screen; stays empty when
     * the row has no user_marks.
     */
    public String grademarks="";

    public Bundle bundle;
    /**
     * quizStartTime and quizEndTime hold display strings in the device time zone, while
     * startTimeStr and endTimeStr keep the raw numeric values that are compared against
     * ApplicationUtil.getCurrentUnixTime. quizAttempAllowed "0" is shown as unlimited.
     * remainingattempt and quizattemptsblock are derived in showQuizDataOnUI, and duration holds
     * the formatted text from FormatQuizTime.
     */
    public String quizId, quizTopicname, quizcmId, topicId, activityType, quizType = "", quizName = "", quizDesc,
            quizStartTime, quizEndTime, quizAttempAllowed, remainingattempt, quizattemptsblock, quizMyAttempt,
            displayFeedback = "", quizDuration, startTimeStr, endTimeStr, duration, courseIdString, userRole, lockStatus, lockMessage, lockModuleName;
    /**
     * Created in initView; showQuizDataOnUI uses it to log the start and end values checked
     * against the current time.
     */
    public Logger MLog;
    public TextView topicNameTxt, topicHeaderName;
    public Context context;
    public LinearLayout mainScreenLayout, llInfoQuiz, linearWebViewContainer;
    /**
     * A CommonWebView built in initView and added to linearWebViewContainer when the description
     * is loaded; onDestroy removes it, destroys it and clears this reference.
     */
    public WebView quizDescTxt;
    public ScrollView quizScroll;
    public CustomAlphaAnimatedButton startBTN;
    /**
     * The second step of the load chain: showQuizDetailHandler signals it after the data is on
     * screen, and its callback builds the button state in createQuizListView.
     */
    public Handler progressHandler;
    /**
     * Shown by startQuiz and dismissed by startProgressHandler or errorHandler, whichever receives
     * the result.
     */
    public ProgressDialog progressDialog;
    public Handler startProgressHandler, errorHandler;
    public CustomAlphaAnimatedImageViewLayout topicAttachment;
    public View view;
    public boolean isTeacherApp;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAlphaAnimatedImageViewLayout info_attempt;
    public CustomAnimatedTextView attemptinfo;
    public CustomAlphaAnimatedButton reattemptBTN, seeReviewBTN;
    /**
     * The host activity cast in onAttach; onResume tells it which screen is now selected.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedTextView quizTotalAttemptAllowed;

    /**
     * Only getQuizDetailData assigns this field; initQuizData uses a local variable with the same
     * name instead.
     */
    public HashMap<String, String> quizData = null;

    /**
     * Puts the name and the caller's parameters into the arguments bundle, where onCreate reads
     * them back; the parameters must carry quizid for fetchDB to find a row.
     */
    public static TalbevelQuizStartActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelQuizStartActivity fragment = new TalbevelQuizStartActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered with LocalBroadcastManager in onResume; for the quiz list refresh action it only
     * logs the current attempt count.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.refresh.broadcasttest.quizlist")) {
                printLog.logValue("quiz start screen","quiz activty is in quiz start refresh fun is attempt count is--->" + quizMyAttempt);
            }

        }
    };

    /**
     * The host must implement TalbevelDirectionHelpImplActivity.GetSelected, or the cast below
     * throws ClassCastException while the screen is being attached.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context=context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    /**
     * Battery charge as a percentage from 0 to 100, updated by batteryLevelReceiver; it is 0 until
     * the first battery broadcast arrives.
     */
    public float batteryLevel;
    public boolean isBatteryCharging = false;

    /**
     * Registered in registerReceiver and removed in onDestroy; every battery broadcast it gets
     * overwrites both the level and the charging flag.
     */
    public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = getBatteryLevel(intent);
            isBatteryCharging = determineChargingState(intent);
        }
    };

    /**
     * Counts the device as charging when the status extra is CHARGING or FULL. A missing status
     * gives -1, which returns false.
     */
    public boolean determineChargingState(Intent batteryStatus) {

        final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return isCharging;
    }

    /**
     * Scales the raw level to a percentage. For example, level 45 and scale 100 give 45.0, and
     * level 3 with scale 4 gives 75.0. A missing extra defaults to -1 and yields 0.0, which avoids
     * dividing by a zero or negative scale.
     */
    public float getBatteryLevel(Intent batteryStatus) {

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return (level >= 0 && scale > 0) ? (level / (float) scale) * 100.0f : 0.0f;

    }


    /**
     * Restores the parameter bundle saved by newInstance; initBundle later reads the quiz ids from
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");

    }

    /**
     * Registering the Broadcast Receiver
     */
    public void registerReceiver() {

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the latest
        // battery state right away and fills batteryLevel before any button is pressed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        // Called from initView, so the receiver is registered again each time the view is created;
        // onDestroy unregisters it.
        context.registerReceiver(batteryLevelReceiver, intentFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initContext comes from the superclass. If onAttach has not set context, the application
        // context is used so later calls that need one have a value.
        initContext(context);
        if (context == null) {
            context = ApplicationUtil.getApplicatioContext();
        }

        view = inflater.inflate(R.layout.talbevel_quiz_start, container, false);
        return view;
    }

    /**
     * Binds the layout's views, builds the description WebView, starts the battery receiver and
     * sends the screen-view analytics. It must run before initListener, which attaches listeners
     * to these views.
     */
    private void initView(View v) {
        topicNameTxt = (TextView) v.findViewById(R.id.quizTopicname);
        topicHeaderName = (TextView) v.findViewById(R.id.topicheadername);
        quizTotalAttemptAllowed = (CustomAnimatedTextView) v.findViewById(R.id.quizattemptsallowed);
        MLog = Logger.getLogger(TalbevelQuizStartActivity.class);
        topicAttachment = (CustomAlphaAnimatedImageViewLayout) v.findViewById(R.id.topic_attach);

        quizScroll = (ScrollView) v.findViewById(R.id.quizscroll);
        mainScreenLayout = (LinearLayout) v.findViewById(R.id.mainLayoutTop);
        startBTN = (CustomAlphaAnimatedButton) v.findViewById(R.id.quizstart);
        info_attempt = (CustomAlphaAnimatedImageViewLayout) v.findViewById(R.id.info);
        seeReviewBTN = (CustomAlphaAnimatedButton) v.findViewById(R.id.seereviewlinear);
        reattemptBTN = (CustomAlphaAnimatedButton) v.findViewById(R.id.reattempt);
        attemptinfo = (CustomAnimatedTextView) v.findViewById(R.id.infoquiz);
        llInfoQuiz = (LinearLayout) v.findViewById(R.id.llInfoQuiz);
        linearWebViewContainer = (LinearLayout) v.findViewById(R.id.linearWebViewContainer);
        // Built from the application context rather than the activity;
        // loadQuizDescriptionIntoWebview adds it to linearWebViewContainer.
        quizDescTxt = new CommonWebView(context.getApplicationContext());

        registerReceiver();

        // The result decides whether the start buttons skip the battery check and how the attempt
        // info reads.
        isTeacherApp = ApplicationUtil.checkApplicationPackage(context);

        sendAnalyticsData("Quiz Start");

        // initBundle runs after initView in onViewCreated, so moduleName holds quizName as it
        // stands when this line runs.
        String analyticeEventName = "View Module";
        String contentTyd = "quiz";
        String moduleName = quizName;
        sendAnalyticEventDataFireBase("Quiz Start", "", analyticeEventName, contentTyd, moduleName);
    }

    /**
     * toolbar and rvFloating come from the superclass. The search button is made invisible rather
     * than gone, so it still takes up its space in the header.
     */
    private void initToolbar() {
        toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
        toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        rvFloating.setVisibility(View.GONE);
        CustomAnimatedImageButton searchbtnmain = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchbtnmain.setVisibility(View.INVISIBLE);
        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        // A placeholder heading; createQuizListView replaces it with the practice or live label
        // once the quiz has loaded.
        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.assignment_detail_heading, new String[]{"quiz"}, 1));

    }


    /**
     * Copies the ids passed through newInstance. With no bundle, quizId stays null and fetchDB
     * finds nothing to show.
     */
    private void initBundle() {
        if (bundle != null) {
            quizId = bundle.getString("quizid");
            quizcmId = bundle.getString("quizcmid");
            topicId = bundle.getString("topicId");
            quizName = bundle.getString("quizname");
            activityType = bundle.getString("activityType");
        }
    }

    /**
     * Starts the load chain. The quiz row is read off the UI thread, and the results come back
     * through a handler created on the calling thread.
     */
    public void fetchDB() {


        // Created here on the UI thread, where onViewCreated calls fetchDB, so its callback can
        // touch views. It needs initListener to have created progressHandler first.
        showQuizDetailHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showQuizDataOnUI();
                // Runs createQuizListView only after showQuizDataOnUI has finished, so its button
                // visibility settings are applied last and win.
                progressHandler.sendEmptyMessage(0);
                return false;
            }
        });

        // Loads the quiz from the local database off the UI thread
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                QuizEntity entity = new QuizEntity();
                try {
                    printLog.logValue("quiz start screen","activity wall is in if  loadQuizImages  activityType is quizId is --->" + quizId);

                    // The lookup key is the quizId from initBundle; initQuizData then replaces it
                    // with the row's quiz_server_id.
                    List<HashMap<String, String>> list = entity.getQuizListById(quizId);

                    // With no rows nothing is posted, and the screen keeps its initial layout. An
                    // exception thrown by initQuizData also skips the post and is only logged.
                    if (list != null && list.size() > 0) {
                        initQuizData(list);
                        showQuizDetailHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Creates the three result handlers and all click listeners. fetchDB and startQuiz rely on
     * these handlers already existing when they post to them.
     */
    private void initListener() {
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The list passed here is not read by the callee; the call only leads on to
                // createQuizListView.
                descryptQuizImages(quizImageList);
                return false;
            }
        });

        // Receives the result of startQuiz: what 0 means the quiz has questions, and what 1 means
        // it has none.
        startProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // what == 1 means the quiz has no questions
                if (message.what == 1) {
                    // When checkApplicationPackage is true the user is sent to add questions;
                    // otherwise an alert reports that the quiz has no questions.
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        Bundle bundle22 = new Bundle();
                        bundle22.putString("quiz_server_id", quizId);
                        bundle22.putString("previousFragment", "TalbevelQuizStartActivy");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelReviewAddQuizQustion", "TalbevelQuizStartActivy", bundle22);
                    } else {
                        ApplicationUtil.showAlertPopUp(context,ApplicationUtil.getApplicatioContext().getString(R.string.quiz_no_question));
                    }
                } else {
                    // Builds the full parameter set that the quiz screen reads, including the
                    // original navigation bundle under BUNDLE_FOR_NOTIFICATION.
                    if (ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
                        Bundle bundle22 = new Bundle();
                        bundle22.putString("is_practice", quizType);
                        bundle22.putString("quizid", quizId);
                        bundle22.putString("quiz_name", quizName);
                        bundle22.putString("quiz_desc", quizDesc);
                        bundle22.putString("quiz_start_time", quizStartTime);
                        bundle22.putString("quiz_end_time", quizEndTime);
                        bundle22.putString("allow_attempt", quizAttempAllowed);
                        bundle22.putString("myattempt", quizMyAttempt);
                        bundle22.putString("quizduration", quizDuration);
                        bundle22.putString("duration", duration);
                        bundle22.putString("start_time_str", startTimeStr);
                        bundle22.putString("end_time_str", endTimeStr);
                        bundle22.putString("displayfeedback", displayFeedback);
                        bundle22.putString("quiztopicname", quizTopicname);
                        bundle22.putString("courseId", courseIdString);
                        bundle22.putString("quizcmIdValue", quizcmId);
                        bundle22.putBundle("BUNDLE_FOR_NOTIFICATION", bundle);
                        try {
                            // Practice quizzes skip saving; for any other type an empty
                            // "my_answer" attempt entry is saved for the current attempt number
                            // before the quiz opens, and any failure is only printed.
                            if (quizType.equalsIgnoreCase("practice")) {

                            } else {
                                QuizEntity quizEntity = new QuizEntity();


                                quizEntity.saveAttemptAnswer("my_answer", null, quizId, null, quizMyAttempt, context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ApplicationUtil.openClassForRefrence(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(), bundle22), "TalbevelQuizStartActivity", bundle22);
                    } else if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
                        // With APP_NAME "teacher", a quiz that has questions still opens the
                        // review and add question screen rather than the quiz itself.
                        Bundle bundle22 = new Bundle();
                        bundle22.putString("quiz_server_id", quizId);
                        bundle22.putString("previousFragment", "TalbevelQuizStartActivy");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelReviewAddQuizQustion", "TalbevelQuizStartActivy", bundle22);
                    }
                }
                return false;
            }
        });

        // Used when startQuiz throws; it only dismisses the progress dialog, so the user stays on
        // this screen.
        errorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                return false;
            }
        });


        // An attachment opens the course block content and a plain topic opens its module.
        // Exceptions, such as an empty block result, are caught and logged, and the screen stays
        // put.
        topicAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if (isattachment()) {
                        BlockEntity entity = new BlockEntity();
                        blockinfolistdb = entity.getBlockTopicDetailsForQuiz(quizId);

                        // Row 0 of the block result holds the block server id, the course name and
                        // the course id in columns 0, 1 and 2; the course id is also kept in
                        // courseIdString for startQuiz.
                        String resBlockServerId = blockinfolistdb.get(0).get(0);
                        String coursename = blockinfolistdb.get(0).get(1);
                        courseIdString = blockinfolistdb.get(0).get(2);
                        Bundle args1 = new Bundle();
                        args1.putString("fromLinkActivity", "topicLink");
                        args1.putString("courserIdString", courseIdString);
                        args1.putString("brdStrCourseName", coursename);
                        args1.putString("topicIdString", topicId);
                        args1.putString("blockId", resBlockServerId);
                        args1.putString("brdStrTopicName", quizTopicname);
                        ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelTopicContentActivity", args1);

                    } else {
                        openTopicRefrenceModule(topicId, quizTopicname);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                   ApplicationUtil.loggerInfo(e);
                }

            }
        });

        // Fills the attempt info text and shows it for five seconds. It expects fetchDB to have
        // filled quizAttempAllowed, which is null before then.
        info_attempt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String TeacherAttemptinfo, Attemptinfo;
                if (isTeacherApp) {
                    // For teachers: "0" gives the unlimited text, "1" the singular text, and any
                    // other number the plural text filled with the count and the module labels.
                    if (quizAttempAllowed.equals("0")) {
                        TeacherAttemptinfo = ApplicationUtil.getLabelString(R.string.teacher_attemptinfounlimited, new String[]{"students", "quiz"}, 2);
                        attemptinfo.setText(TeacherAttemptinfo);

                    } else if (quizAttempAllowed.equals("1")) {
                        TeacherAttemptinfo = getResources().getString(R.string.teacher_attemptinfoone);
                        attemptinfo.setText(String.format(TeacherAttemptinfo, quizAttempAllowed, ModuleLabelSingleton.getModuleLabelHashMap().get("students"), ModuleLabelSingleton.getModuleLabelHashMap().get("quiz")));

                    } else {
                        TeacherAttemptinfo = getResources().getString(R.string.teacher_attemptinfo);
                        attemptinfo.setText(String.format(TeacherAttemptinfo, quizAttempAllowed, ModuleLabelSingleton.getModuleLabelHashMap().get("students"), ModuleLabelSingleton.getModuleLabelHashMap().get("quiz")));


                    }
                } else {
                    // remainingattempt is read only when quizAttempAllowed is not "0", the same
                    // case in which showQuizDataOnUI assigns it. For example, an allowed count of
                    // 3 with 1 used gives the plural text with "2".
                    if (quizAttempAllowed.equals("0")) {
                        Attemptinfo = ApplicationUtil.getLabelString(R.string.attemptinfounlimited, new String[]{"quiz"}, 1, true);
                        attemptinfo.setText(Attemptinfo);
                    } else {

                        if (remainingattempt.equals("0")) {
                            Attemptinfo = ApplicationUtil.getLabelString(R.string.attemptinfono, new String[]{"quiz"}, 1, true);
                            attemptinfo.setText(Attemptinfo);

                        } else if (remainingattempt.equals("1")) {
                            Attemptinfo = getResources().getString(R.string.attemptinfoone);
                            attemptinfo.setText(String.format(Attemptinfo, remainingattempt, ModuleLabelSingleton.getModuleLabelHashMap().get("quiz")));
                        } else {
                            Attemptinfo = getResources().getString(R.string.attemptinfo);
                            attemptinfo.setText(String.format(Attemptinfo, remainingattempt, ModuleLabelSingleton.getModuleLabelHashMap().get("quiz")));

                        }


                    }
                }
                // The Handler posts the hide after 5000 milliseconds on the UI thread; clicking
                // again shows the text again and posts another hide.
                llInfoQuiz.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llInfoQuiz.setVisibility(View.GONE);
                    }
                }, 5000);


            }
        });
        // Uses the same battery rule as startBTN before it starts a fresh attempt.
        reattemptBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Students need at least 20% battery or a charger to start
                if (isTeacherApp || (!isTeacherApp && batteryLevel >= 20) || isBatteryCharging) {
                    // Passes when checkApplicationPackage is true, when the level is at least 20,
                    // or when the device is charging. For example, a student at 15% who is not
                    // charging gets the alert, and its positive button still calls startQuiz.
                    startQuiz();
                } else {
                    showAlertDialog(ApplicationUtil.getLabelString(R.string.strNotBatry, new String[]{"quiz"}, 1));
                }

            }
        });
        // Opens the practice or attempt review with the attempt counts, the end time and the
        // grade.
        seeReviewBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs quizMyAttempt, quizAttempAllowed and endTimeStr to hold numeric strings; a
                // null or non-numeric value throws NumberFormatException here and the review does
                // not open.
                int myAttempt = Integer.parseInt(quizMyAttempt);
                int allowAttempt = Integer.parseInt(quizAttempAllowed);
                long end_allow_time = Long.parseLong(endTimeStr);
                Bundle b = new Bundle();
                b.putString("quizid", quizId);
                b.putString("is_practice", quizType);
                b.putString("attempt", myAttempt + "");
                b.putString("quiz_name", quizName);
                b.putString("displayfeedback", displayFeedback);
                b.putString("attempt_allowed", allowAttempt + "");
                b.putLong("quiz_endDate", end_allow_time);
                b.putString("duration", duration);
                b.putString("grade", grademarks);

                printLog.logValue("quiz start screen","start quiz btn is clicked");
                printLog.logValue("quiz start screen","quizzz attempt allowed is---->" + allowAttempt);
                printLog.logValue("quiz start screen","quizzz attempt nextallowed is---->" + myAttempt);

                ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance("From Quizstart", b), (AppCompatActivity) getActivity());


            }
        });
        // Same gate as the reattempt button; both lead to startQuiz.
        startBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTeacherApp || (!isTeacherApp && batteryLevel >= 20) || isBatteryCharging) {
                    startQuiz();
                } else {
                    showAlertDialog(ApplicationUtil.getLabelString(R.string.strNotBatry, new String[]{"quiz"}, 1));
                }


            }
        });

    }

    /**
     * Wraps the description in an HTML page that configures MathJax and loads it from the app's
     * assets, so TeX in the description can render. A bold localised "description" label goes
     * before the text, and the text itself is inserted as raw HTML.
     */
    private String getHtmlTextFrom(String description) {
        String htmlText = "<html><head><meta name=\"viewport\"/><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><script type=\"text/x-mathjax-config\">\n" +
                "\n" +
                "   MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                "\tMathJax.Hub.Config({\n" +
                "   messageStyle: \"none\",\n" +
                "   tex2jax: {preview: \"none\"}" +
                "    extensions: [\"tex2jax.js\"],\n" +
                "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                "    \"HTML-CSS\": {\n" +
                "      availableFonts:[],\n" +
                "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                "    }\n" +
                "  });\n" +
                "  \n" +
                "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                "    FONT.loadError = function (font) {\n" +
                "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                "    };\n" +
                "    FONT.firefoxFontError = function (font) {\n" +
                "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                "    };\n" +
                "  });\n" +
                "(function (HUB) {\n" +
                "  \n" +
                "  var MINVERSION = {\n" +
                "    Firefox: 3.0,\n" +
                "    Opera: 9.52,\n" +
                "    MSIE: 6.0,\n" +
                "    Chrome: 0.3,\n" +
                "    Safari: 2.0,\n" +
                "    Konqueror: 4.0,\n" +
                "    Unknown: 10000.0 // always disable unknown browsers\n" +
                "  };\n" +
                "  \n" +
                "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                "    HUB.Config({\n" +
                "      jax: [],                   // don't load any Jax\n" +
                "      extensions: [],            // don't load any extensions\n" +
                "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                "    });\n" +
                "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                "  }\n" +
                "  \n" +
                "})(MathJax.Hub);\n" +
                "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                "});\n" +
                "</script><script src='file:///android_asset/MathJax/MathJax.js'></script></head>"

                + "<body><b>" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description) + "</b> " + description + "</body></html>";
        return htmlText;
    }

    /**
     * Shows the description in the WebView, or hides the container when the description is empty.
     * It needs quizDesc to be non-null and is meant to run once for each created view, since the
     * same WebView is added to the container here.
     */
    private void loadQuizDescriptionIntoWebview() {

        if (quizDesc.isEmpty()) {
            linearWebViewContainer.setVisibility(View.GONE);
        } else
            linearWebViewContainer.setVisibility(View.VISIBLE);
        linearWebViewContainer.addView(quizDescTxt);
        // JavaScript must be on for MathJax to run, and file access lets the page load from local
        // storage and the asset scripts.
        WebSettings webSettings = quizDescTxt.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // Every link the page tries to open goes to an external app through ACTION_VIEW, and
        // returning true keeps the WebView itself on the description.
        quizDescTxt.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The flag is set before the app switch is attempted, even when no app can handle
                // the link.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No installed app can handle this link; ignore the tap.
                }
                return true;
            }
        });
        String html = getHtmlTextFrom(quizDesc);
        // The description is written to a temporary html file so MathJax can be loaded from the assets
        String newHtmlPage = "q" + quizId + ".html";
        File folder = new File(ApplicationUtil.getTalbevelQuizFolderPath()
                + File.separator
                + "content" + File.separator + ".temp");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String mainUrl = "file:///" + folder + File.separator + newHtmlPage;
        try {

            File file = new File(folder, newHtmlPage);
            FileOutputStream fos = new FileOutputStream(file);
            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the page's meta charset and the WebView's encoding setting.
            byte[] data = html.getBytes();
            fos.write(data);
            fos.close();

            // Loaded only when the write succeeds; on an I/O failure the container stays empty and
            // the error is logged.
            quizDescTxt.loadUrl(mainUrl);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        } catch (IOException e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        // Any touch on the description disables the outer ScrollView and its scrollbar, so the
        // WebView keeps the gesture. Returning false lets the WebView still handle the touch
        // itself.
        quizDescTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                quizScroll.setEnabled(false);
                quizScroll.setVerticalScrollBarEnabled(false);
                return false;
            }
        });


    }

    /**
     * Fills the shared fields from the first row of the quiz query. It throws if available_from or
     * available_till is not numeric, and fetchDB catches this before anything is posted to the UI.
     */
    private void initQuizData(List<HashMap<String, String>> list) throws Exception {
        HashMap<String, String> quizData = list.get(0);
        startTimeStr = quizData.get("available_from");
        endTimeStr = quizData.get("available_till");

        // Parsed only to check that they are numeric and to format them; the raw strings stay in
        // startTimeStr and endTimeStr for later comparisons.
        long st = Long.parseLong(startTimeStr);
        long et = Long.parseLong(endTimeStr);

        // Formats both times in the device's chosen time zone; a null or blank result becomes an
        // empty string, so the display fields are never null.
        String getStartTime = ApplicationUtil.selectedDeviceTimeZone(context, st);
        String getEndTime = ApplicationUtil.selectedDeviceTimeZone(context, et);
        if (getStartTime == null || getStartTime.equals("")) {
            printLog.logValue("quiz start screen","total event list function value is blank--->" + getStartTime);
            getStartTime = "";
        }
        if (getEndTime == null || getEndTime.equals("")) {
            printLog.logValue("quiz start screen","total event list function value is blank--->" + getEndTime);
            getEndTime = "";
        }

        String topicname;

        // The topic name is used only when the quiz has a start time. For example, available_from
        // "0" shows "-" as the topic.
        if (startTimeStr != null && !startTimeStr.equals("") && !startTimeStr.equals("0")) {

            topicname = quizData.get("topic_name");
            printLog.logValue("quiz start screen","quizTopicName is--->" + topicname);
        } else {
            printLog.logValue("quiz start screen","quizTopicName is blank--->" + "-");
            topicname = "-";
        }

        quizType = quizData.get("type");
        // Replaces the id from the navigation bundle with the row's quiz_server_id; every later
        // query and bundle uses this value.
        quizId = quizData.get("quiz_server_id");
        quizName = quizData.get("name");
        quizDesc = quizData.get("description");
        quizStartTime = getStartTime;
        quizEndTime = getEndTime;
        quizAttempAllowed = quizData.get("total_attempt");
        quizMyAttempt = quizData.get("my_attempt");
        quizDuration = quizData.get("duration");
        displayFeedback = quizData.get("display_feedback");
        quizTopicname = topicname;
        // Passed through isUserRoleNull before being stored; createQuizListView uses it to decide
        // whether the start button is enabled.
        userRole = ApplicationUtil.isUserRoleNull(quizData.get("user_role"));

        // Only overwrites grademarks when the row has marks; otherwise the previous value, empty
        // at first, is kept.
        if(quizData.get("user_marks") != null) {
            if (!list.isEmpty()) {
                grademarks = quizData.get("user_marks");
            }
        }

        // The row's topic id replaces the one from the bundle and is what the topic link uses.
        topicId = quizData.get("topic_id");
    }


    /**
     * Fetches the quiz detail with fixed ids and stores the map in the quizData field.
     */
    public void getQuizDetailData() {
        quizData = new QuizEntity().fetchQuizDetail("227", "17");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is kept across configuration changes, so the loaded fields and handlers
        // survive while the view, and with it onViewCreated, is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views must exist before listeners are attached, the bundle must set
        // quizId before fetchDB uses it, and initListener must create progressHandler before the
        // load finishes.
        initView(view);
        initToolbar();
        initBundle();
        initListener();
        fetchDB();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each time the screen resumes it restores the toolbar, reports this screen to the host and
     * registers the refresh receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        showHideToolbarWithDrawerBackBtn(true, true);

        if(activityType != null) {
            if(activityType.equalsIgnoreCase("quizStart")){
            }
        }

        currentClassName = TalbevelQuizStartActivity.class.getName();
        // getSelected is set in onAttach, so this call relies on the host implementing that
        // interface.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_QUIZ_START_ACTIVITY, false);

        try {
            // Errors from registering are caught and logged so that resuming the screen is not
            // interrupted.
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("com.refresh.broadcasttest.quizlist"));
        } catch (Exception e) {

            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Unregisters the battery receiver and releases the WebView. The catch covers a receiver that
     * is not registered, since unregisterReceiver throws IllegalArgumentException in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            context.unregisterReceiver(batteryLevelReceiver);
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }

        if (quizDescTxt != null && linearWebViewContainer != null) {
            if (quizDescTxt != null && quizDescTxt != null) {
                try {
                    // The WebView is detached from its container before destroy, and the reference
                    // is cleared.
                    linearWebViewContainer.removeAllViews();
                    quizDescTxt.destroy();
                    quizDescTxt = null;
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }

    /**
     * Each time the screen is paused, a course module "view" event for this quiz is saved to the
     * device log database with the current time.
     */
    @Override
    public void onPause() {
        super.onPause();
        printLog.logValue("quiz start screen","on pause called ModdleDashboardActivity");
        long unixTime = ApplicationUtil.getCurrentUnixTime();
        ApplicationUtil.getDevicesavedAllLogsinDB(context, unixTime, ApplicationUtil.userId, quizId, "\\mod_quiz\\event\\course_module_viewed", "view", quizId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both helpers come from the superclass; they reset the toolbar search and close the
        // keyboard when the screen stops.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets which of the start, reattempt and review buttons show for the quiz type, the attempts
     * used and the time window, then fills the labels, the description and the time details. Only
     * runs when an attempt limit is present.
     */
    @SuppressLint("ShowToast")
    private void createQuizListView() throws Exception {

        printLog.logValue("quiz start screen","quiz in quiz start attempted quiz here is--> " + quizMyAttempt);
        // A missing attempt count counts as zero attempts, so the checks below see "0".
        if (quizMyAttempt == null) quizMyAttempt = "0";
        if (!quizMyAttempt.isEmpty()) {
            if (quizAttempAllowed != null && !quizAttempAllowed.isEmpty()) {
                // stq and attpm both hold the attempts used, and attemp and allow both hold the
                // limit; cm is now, s is the start time and e is the end time.
                int stq = Integer.parseInt(quizMyAttempt);
                int attemp = Integer.parseInt(quizAttempAllowed);
                long cm = ApplicationUtil.getCurrentUnixTime();
                long s = Long.parseLong(startTimeStr);
                long e = Long.parseLong(endTimeStr);
                int attpm = Integer.parseInt(quizMyAttempt);
                int allow = Integer.parseInt(quizAttempAllowed);
                printLog.logValue("quiz start screen"," my attemp " + attemp + " allow " + stq + " type "
                        + quizType + "quizMyAttempt is-->" + quizMyAttempt);

                // Review label suffix; for example, 2 attempts give "(2)".
                final String seereviewattempt = "(" + quizMyAttempt + ")";
                // A practice quiz that has been tried shows reattempt and review instead of start;
                // one that has not been tried hides the review.
                if (quizType.equals("practice")) {
                    if (!quizMyAttempt.equals("0")) {
                        startBTN.setVisibility(View.GONE);
                        reattemptBTN.setVisibility(View.VISIBLE);
                        seeReviewBTN.setVisibility(View.VISIBLE);
                        seeReviewBTN.setText(ApplicationUtil.getStringFormat(context, R.string.mylastattemptsbtntxt, new String[]{seereviewattempt}));
                    } else {
                        seeReviewBTN.setVisibility(View.GONE);
                    }

                } else {
                    // A live quiz with a non-zero limit that has been used up shows the review.
                    // For example, a limit of 2 with 2 used meets this branch.
                    if (attemp <= stq && stq != 0 && attemp != 0) {
                        if (!quizMyAttempt.equals("0")) {
                            printLog.logValue("quiz start screen","my attemp inside live secton ");
                            seeReviewBTN.setVisibility(View.VISIBLE);
                            seeReviewBTN.setText(ApplicationUtil.getStringFormat(context, R.string.mylastattemptsbtntxt, new String[]{seereviewattempt}));
                        } else {
                            seeReviewBTN.setVisibility(View.GONE);
                        }
                    } else if (cm > e && !quizMyAttempt.equals("0")) {
                        // A live quiz that has ended and has been tried shows only the review,
                        // with start and reattempt hidden.
                        seeReviewBTN.setVisibility(View.VISIBLE);
                        reattemptBTN.setVisibility(View.GONE);
                        startBTN.setVisibility(View.GONE);

                        printLog.logValue("quiz start screen","quiz start activity curren time is grtr--->" + cm + "Endtime is-->" + e);
                        seeReviewBTN.setText(ApplicationUtil.getStringFormat(context, R.string.mylastattemptsbtntxt, new String[]{seereviewattempt}));

                    } else {
                        seeReviewBTN.setVisibility(View.GONE);
                        printLog.logValue("quiz start screen","quiz start activity curren time is less--->" + cm + "Endtime is-->" + e);
                    }
                }
                printLog.logValue("quiz start screen","current time " + cm + " start time " + s + " end time " + e + " attemp my " + attpm + " attemp allow " + allow);

                // When checkApplicationPackage is true, the start button always shows and reads as
                // the view label.
                if(ApplicationUtil.checkApplicationPackage(context))
                {
                    startBTN.setVisibility(View.VISIBLE);
                    changeStartButtonText(startBTN);
                }
                else {
                    // Within the window, start shows while attempts used are below the limit. A
                    // limit of 0 never passes this check; the block below handles it.
                    if (cm > s && cm < e) {

                        if (attpm < allow) {
                            printLog.logValue("quiz start screen","current time inside ");
                            startBTN.setVisibility(View.VISIBLE);
                            changeStartButtonText(startBTN);
                        }
                    }
                    // A "-" end time with a "-" start time shows start no matter what the clock
                    // says.
                    if (quizEndTime.equals("-")) {
                        if (quizStartTime.equals("-")) {
                            startBTN.setVisibility(View.VISIBLE);
                            changeStartButtonText(startBTN);
                        } else {
                            if (cm > s && cm < e) {
                                startBTN.setVisibility(View.VISIBLE);
                                changeStartButtonText(startBTN);
                            }
                        }
                    }
                    // Within the window, no attempts used always shows start. A used-up limit
                    // hides reattempt. For a live quiz with some attempts used, start shows even
                    // when the limit is 0: for example, limit 0 with 2 used reaches the last
                    // branch and shows start.
                    if (cm > s && cm < e) {

                        if (attpm == 0) {
                            if ((allow == 0) || (allow > 0)) {

                                startBTN.setVisibility(View.VISIBLE);
                                changeStartButtonText(startBTN);

                            }
                        } else if (attpm == allow) {


                            reattemptBTN.setVisibility(View.GONE);

                        } else if (attpm > 0) {
                            if ((allow == 0) || (allow > 0)) {
                                if (!quizType.equalsIgnoreCase("practice")) {

                                    startBTN.setVisibility(View.VISIBLE);
                                    changeStartButtonText(startBTN);
                                }
                            }
                        }
                    }
                }
                // For the role that isStudentView accepts, the start button stays visible but is
                // disabled.
                if(ApplicationUtil.isStudentView(userRole,context))
                {
                    ApplicationUtil.disableView(startBTN);
                }
                else
                {
                    ApplicationUtil.enableView(startBTN);
                }

                TextView quizname=(TextView)view.findViewById(R.id.quizname);
                TextView quiztypetxt=(TextView)view.findViewById(R.id.quiztypetxt);
                TextView quiztypeinfo=(TextView)view.findViewById(R.id.quiztypeinfo);
                String quizTopicName=null;

                if(view!=null) {
                    // The quiz type decides both the type label and the info text, and the same
                    // type label replaces the toolbar heading set in initToolbar.
                    if (quizType.equals("practice")) {

                        quizTopicName = ApplicationUtil.getLabelString(R.string.practice_quiz, new String[]{"quiz"}, 1);
                        quiztypetxt.setText(ApplicationUtil.getLabelString(R.string.practice_quiz, new String[]{"quiz"}, 1));
                        quiztypeinfo.setText(ApplicationUtil.getLabelString(R.string.PRACTICE_QUIZ_INFO, new String[]{"quiz","teacher"}, 2));

                    } else {

                        quizTopicName = ApplicationUtil.getLabelString(R.string.live_quiz, new String[]{"quiz"}, 1);
                        quiztypetxt.setText(ApplicationUtil.getLabelString(R.string.live_quiz, new String[]{"quiz"}, 1));
                        quiztypeinfo.setText(ApplicationUtil.getLabelString(R.string.LIVE_QUIZ_INFO, new String[]{"quiz","teacher"}, 2));
                    }

                    if(topHeaderText != null) {
                        topHeaderText.setText(quizTopicName);
                    }
                }


                quizname.setText(quizName);
                topicHeaderName.setText(ApplicationUtil.getLabelString(R.string.topicname,new String[]{"topic"},1));
                topicNameTxt.setText(quizTopicname);
                printLog.logValue("quiz start screen","quiz topic  name is--->" + topicNameTxt);
                // Runs after the buttons are set up. Any exception from these steps rises to
                // descryptQuizImages, which logs it.
                loadQuizDescriptionIntoWebview();
                showQuizTimeInfomation();
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
        }

    }

    /**
     * Shows the topic name and the attempt count, hides start once the attempts are used up, and
     * checks the current time against the quiz window. Runs before createQuizListView, which may
     * change the same buttons again.
     */
    private void showQuizDataOnUI() {
        if (quizTopicname != null) {
            topicNameTxt.setText(quizTopicname);
        }

        // The icon shows whether the topic link leads to a block attachment or to a plain topic.
        if (isattachment()) {
            topicAttachment.setBackgroundResource(R.drawable.block_section);
        } else {
            topicAttachment.setBackgroundResource(R.drawable.topic_block);

        }
        // Both counts must be numeric strings by now; a null value throws and stops the rest of
        // the method.
        int count = Integer.parseInt(quizAttempAllowed);
        int stq = Integer.parseInt(quizMyAttempt);
        if (!(count == 0) && quizActivityValue > 0) {
            // For example, an allowed count of 3 with 1 used gives remainingattempt "2" and
            // quizattemptsblock "2/3".
            int remainingattempts = count - stq;
            remainingattempt = remainingattempts + "";
            quizattemptsblock = remainingattempt + "/" + count + "";
        }

        // With no limit, only a practice quiz that has been tried hides start. With a limit, zero
        // or fewer remaining attempts hide start and show the review.
        if (count == 0) {
            if (quizType.equalsIgnoreCase("practice")) {
                if (stq > 0) {
                    startBTN.setVisibility(View.GONE);
                }
            }
        } else {
            int remainingattempt = count - stq;
            if (remainingattempt == 0 || remainingattempt < 0) {

                startBTN.setVisibility(View.GONE);
                seeReviewBTN.setVisibility(View.VISIBLE);
            }
            if (quizType.equalsIgnoreCase("practice")) {
                if (stq != 0) {
                    seeReviewBTN.setVisibility(View.VISIBLE);
                    changeStartButtonText(startBTN);
                }
            }
        }


        // The time check runs only when checkNetworkTimeStatus passes; otherwise the main layout
        // is hidden and an alert about manually set time is shown.
        boolean isNetworkAvailable = ApplicationUtil.checkNetworkTimeStatus(this.context);
        if (isNetworkAvailable) {
            MLog.warn("Dates which matched=" + startTimeStr + "-" + ApplicationUtil.getCurrentUnixTime() + "-" + endTimeStr);
            try {
                boolean bCheckApplicationPackage = ApplicationUtil.checkApplicationPackage(this.context);
                if (bCheckApplicationPackage) {
                    mainScreenLayout.setVisibility(View.VISIBLE);
                } else {
                    // For a student, the main layout is shown only inside the window. Before the
                    // start time the start button reads as not yet open, and after the end time it
                    // reads as closed.
                    if ((Long.parseLong(startTimeStr) < ApplicationUtil.getCurrentUnixTime()) &&
                            (Long.parseLong(endTimeStr) > ApplicationUtil.getCurrentUnixTime())) {
                        mainScreenLayout.setVisibility(View.VISIBLE);
                    } else if (Long.parseLong(startTimeStr) > ApplicationUtil.getCurrentUnixTime()) {
                        startBTN.setText(ApplicationUtil.getLabelString(R.string.restrict_quiz_date,new String[]{"quiz"},1));
                    } else {
                        startBTN.setText(ApplicationUtil.getLabelString(R.string.restrict_quiz_closed,new String[]{"quiz"},1));
                    }
                }
            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
            }
        } else {
            mainScreenLayout.setVisibility(View.GONE);
            ApplicationUtil.showAlertManualTimeSet(context,ApplicationUtil.getApplicatioContext().getString(R.string.restrict_module_manualtime));
        }

        // "0" shows as unlimited; any other limit shows the remaining/total text computed above.
        if(quizAttempAllowed.equals("0"))
        {
            quizTotalAttemptAllowed.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.UNLIMITED));
        }
        else  if(quizTotalAttemptAllowed != null && quizattemptsblock != null)
        {
            quizTotalAttemptAllowed.setText(quizattemptsblock);
        }




    }


    /**
     * Returns true only when attachmentstatus holds at least one character.
     */
    public boolean isattachment() {
        if (attachmentstatus.isEmpty() || attachmentstatus.equals("") || attachmentstatus ==null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Created by fetchDB; its message marks the end of the background load.
     */
    public Handler showQuizDetailHandler;


    /**
     * Fills the start, end and duration texts. An exception, such as a null or non-numeric
     * duration, is logged and leaves the remaining texts unset.
     */
    private void showQuizTimeInfomation() {
        try {
            TextView quizstarttime=(TextView)view.findViewById(R.id.quizstarttime);
            TextView quizendtime=(TextView)view.findViewById(R.id.quizendtime);
            TextView quizduratione=(TextView)view.findViewById(R.id.quizduration);
            // A value of "0" is shown as unlimited; any other value, including an empty string
            // from a failed format, is shown as it is.
            if(quizStartTime.equals("0"))
            {
                quizstarttime.setText(getString(R.string.UNLIMITED));
            }
            else
            {
                quizstarttime.setText(quizStartTime);
            }

            if(quizEndTime.equals("0"))
            {
                quizendtime.setText(getString(R.string.UNLIMITED));
            }
            else
            {
                quizendtime.setText(quizEndTime);
            }
            // The duration is read as whole seconds and converted to text by FormatQuizTime.
            long quiztime = Long.parseLong(quizDuration);
            duration = FormatQuizTime(quiztime);

            quizduratione.setText(duration);
        } catch (Exception e) {
           e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }


    }


    /**
     * Turns seconds into text with days, hours and minutes; seconds left over are dropped. Each
     * unit is shown only when it is non-zero, and hours are only added after days when the
     * remainder has some.
     */
    public String FormatQuizTime(long TotleTime) {

        String timetext = "";
        // 86400 seconds per day, 3600 per hour, 60 per minute.
        long days = TotleTime / 86400;
        if (days > 0) {
            long remain = TotleTime % 86400;
            timetext = days + " Days";
            long hour = remain / 3600;
            if (hour > 0) {
                long hourminut = remain % 3600;
                timetext = timetext + hour + " hours";
                long minute = hourminut / 60;
                if (minute > 0) {
                    long minuteremaintime = hourminut % 60;
                    timetext = timetext + minute + " min";
                }
            }
        } else {
            // Under a day. For example, 3600 gives "1 hours", while 150 falls through to the
            // minute branch and gives "2 min".
            long hour = TotleTime / 3600;
            if (hour > 0) {
                long remain = TotleTime % 3600;
                timetext = timetext + hour + " hours";
                long minute = remain / 60;
                if (minute > 0) {
                    long minuteremaintime = remain % 60;
                    timetext = timetext + minute + " min";
                }
            } else {
                // Under an hour. For example, 59 seconds or less gives minute 0 and returns an
                // empty string.
                long minute = TotleTime / 60;
                if (minute > 0) {
                    long minuteremaintime = TotleTime % 60;
                    timetext = minute + " min";
                }
            }
        }
        return timetext;
    }

    /**
     * Formats seconds as "mm : ss" with zero padding, dropping whole hours. For example, 3725
     * gives 62 total minutes, 5 seconds and minutes 2, returning "02 : 05".
     */
    public String formatTime(long totalSeconds) {
        long totalMinutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        long minutes = totalMinutes % 60;
        String secondsText = String.valueOf(seconds);
        String minutesText = String.valueOf(minutes);
        String paddedSeconds = seconds < 10 ? "0" + seconds : secondsText;
        return (minutes < 10 ? "0" + minutes : minutesText) + " : " + paddedSeconds;
    }

    /**
     * Sets the view label when checkApplicationPackage is true, and the start label otherwise.
     */
    public void changeStartButtonText(CustomAlphaAnimatedButton startBTN) {
        if(ApplicationUtil.checkApplicationPackage(context))
        {
            startBTN.setText(R.string.viewBtn);
        }
        else {
            startBTN.setText(R.string.start_quiz);
        }

    }

    /**
     * Runs createQuizListView and logs any exception, so that a bad quiz value does not escape
     * progressHandler's callback.
     */
    public void descryptQuizImages(ArrayList<String> quizImageList) {
        try {
            createQuizListView();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    public ArrayList<String> quizImageList;


    /**
     * Rows from BlockEntity.getBlockTopicDetailsForQuiz; the topic link reads row 0, columns 0 to
     * 2.
     */
    public ArrayList<ArrayList<String>> blockinfolistdb;

    /**
     * Shows the low battery warning. Because it cannot be cancelled, the user must pick a button:
     * the negative one just closes the dialog, and the positive one starts the quiz anyway.
     */
    public void showAlertDialog(String messageAdd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageAdd);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startQuiz();
            }
        });
        builder.show();
    }

    public void startQuiz() {
        // The dialog stays up until startProgressHandler or errorHandler dismisses it.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        Thread th = new Thread("Thread1") {
            @Override
            public void run() {
                // The new thread only posts back to the UI thread, so the database work below runs
                // on the UI thread. getActivity must still be attached when the thread runs.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clears the temporary question table before each start; for practice
                            // quizzes, this user's saved practice answers for the quiz are also
                            // deleted.
                            ApplicationUtil.getInstance().deleteAllInTable("questions_temp", context);
                            if (quizType.equals("practice")) {
                                printLog.logValue("quiz start screen","practice answer delete from local database");
                                ApplicationUtil.getInstance().deleteRowInTable("practice_answer", " where quiz_id='" + quizId + "' AND user_id='" + ApplicationUtil.userId + "'", context);
                            }

                            // Resets the quiz row's temp_time and temp_counter to 0, so the new
                            // attempt starts from zero.
                            String sql3 = "update quiz set temp_time=" + 0 + ",temp_counter=" + 0 + "  where quiz_server_id='" + quizId + "'";
                            printLog.logValue("quiz start screen","update my attempt query" + sql3);
                            ApplicationUtil.getInstance().updateQuery(sql3, context);

                            QuizEntity entity = new QuizEntity(context);
                            // Counts the quiz's questions for the course in courseIdString, and
                            // the count decides which message goes to startProgressHandler.
                            int quizquestionCount = entity.getQuizQuesttionList(quizId, courseIdString);
                            if (quizquestionCount > 0) {
                                startProgressHandler.sendEmptyMessage(0);
                            } else {
                                startProgressHandler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                           ApplicationUtil.loggerInfo(e);
                            // Any failure in the steps above only dismisses the progress dialog,
                            // and the quiz does not open.
                            errorHandler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        };
        th.start();

    }

    /**
     * Set to the default shared preferences at the end of createQuizListView.
     */
    public SharedPreferences preferences;
}
