/*
 * Shows a list of site surveys inside a fragment and decides whether a chosen survey may be
 * answered now. onAttach takes the shared toolbar and the host callback. onCreateView wires the
 * toolbar buttons, reads the launch bundle, creates two main-thread handlers and starts
 * loadSurveyList. That method fetches the survey lists on a background thread and then posts to
 * one handler, which runs createSurveyListView to fill the RecyclerView or show an empty-state
 * text; on an exception it posts to the other, which shows an error. checkSurveyDuedate turns a
 * survey's completion frequency, end date and last response time into a result string, and the
 * alert methods show the matching confirmation or notice dialogs.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import androidx.appcompat.app.AlertDialog;

import app.adapter.SurveyListAdapter;
import app.api.model.SearchItemClickListener;

import java.util.ArrayList;

public class TalbevelSiteSurveyActivity extends TalbevelModuleSearchImplActivity {

    public View view;

    public Context context;
    public Toolbar toolbar;
    public ImageButton courseSurveyBtn;

    public LinearLayoutManager mLayoutManager; // Layout Manager
    public SurveyListAdapter surveyAdapter;
    public ProgressDialog progressDialog;
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Starts as an empty result, so it is non-null before loadSurveyList replaces it from the
     * background thread; each load overwrites it.
     */
    public SearchItemClickListener surveyListArrDTO = new SearchItemClickListener();

    /**
     * These three lists are filled by loadSurveyList from the headers, rows and footers of the
     * loaded result and are handed together to SurveyListAdapter; only listDBElemnt decides
     * whether the list or the empty-state text is shown.
     */
    public ArrayList<ArrayList<String>> listDBElemnt;
    public ArrayList<ArrayList<String>> listArchiveElemnt;
    public ArrayList<ArrayList<String>> listRedElemnt;
    /**
     * surveyResponseTime holds the last response timestamp read by checkSurveyDuedate, as a string
     * of seconds that is compared with getCurrentUnixTime; surveyId and courseName are set by
     * initializeCourseData.
     */
    public String surveyResponseTime, surveyId, courseName;
    public int courseId;
    public Bundle bundle;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Both handlers are built in onCreateView on the main thread, so messages sent from the loader
     * thread run their callbacks there; they must exist before loadSurveyList starts.
     */
    public Handler progressHandler, errorhandler;
    public LinearLayout locklayout;
    /**
     * Read from the "isRecentActivity" key of the parameters bundle; when true, the archive list
     * is replaced by an empty one and the flag is passed on to the survey screen opened from the
     * toolbar button.
     */
    public boolean isRecentActivity = false;
    private  static  final String SURVEY_LOG = "survey site list";

    /**
     * Stores the name under "fragmentname" and the caller's bundle, which may be null, under
     * "parameters"; onCreate reads both back, so creating the fragment without this method leaves
     * getArguments() null and onCreate fails.
     */
    public static TalbevelSiteSurveyActivity newInstance(String fragmentname, Bundle bundle) {
        TalbevelSiteSurveyActivity fragment = new TalbevelSiteSurveyActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the loaded lists and
        // handlers survive a rotation instead of being rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The cast throws ClassCastException when the host activity does not implement
        // GetSelected; onResume relies on getSelected being set here.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        // The toolbar comes from the ApplicationUtil singleton and must be set before onCreateView
        // looks up its buttons, which this ordering guarantees.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.talbevel_survey_screen, container, false);
        this.view = view;
        currentClassName = TalbevelSiteSurveyActivity.class.getName();

        // The toolbar button starts hidden here; onResume makes it visible again unless the
        // application difference key is 3.
        courseSurveyBtn = (ImageButton) toolbar.findViewById(R.id.topHeaderButton1);
        courseSurveyBtn.setBackground(getResources().getDrawable(R.drawable.course_survey_top));
        courseSurveyBtn.setContentDescription(getString(R.string.course_survey));
        courseSurveyBtn.setVisibility(View.GONE);
        courseSurveyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The new survey screen receives only the recent-activity flag in its bundle.
                bundle.putBoolean("isRecentActivity", isRecentActivity);

                TalbevelSurveyActivity titleFragment = TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), bundle);
                ApplicationUtil.openClass(titleFragment, (AppCompatActivity) getActivity());
            }
        });

        topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);

        CustomAnimatedImageButton serachbtnmain = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        // INVISIBLE hides the search button but keeps its space in the toolbar layout.
        serachbtnmain.setVisibility(View.INVISIBLE);

        if (bundle != null) {
            // Read before loadSurveyList starts, because the loader thread uses the flag to decide
            // whether to keep the archive rows.
            isRecentActivity = bundle.getBoolean("isRecentActivity", false);
        }

        // Runs after courseSurveyBtn is looked up because it may hide that button; it sits outside
        // the try block, so an exception from its query or number parsing propagates out of
        // onCreateView.
        initializeCourseData();

        try {

            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // The message contents are ignored; any message on this handler rebuilds the
                    // list from the current field values.
                    createSurveyListView();
                    return false;
                }
            });

            errorhandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // The progress dialog is dismissed only when one has been set, and then the
                    // generic application error is shown.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });

            setHelpURL();

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }


        // Started last, after both handlers exist, because the background thread posts to one of
        // them when it finishes or fails.
        loadSurveyList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any views added to the lock layout when one has been set; the same layout is
        // handed to SurveyListAdapter.
        if(null != locklayout){
            locklayout.removeAllViews();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports this screen to the host and resets the header text, because the
        // toolbar is shared with other screens.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SITE_SURVEY_ACTIVITY, false);
        topHeaderText.setText(R.string.sitesurveyname);
        // Runs after onCreateView, so for any key other than 3 this shows the button again even
        // when initializeCourseData hid it; for key 3, loadSurveyList also switches to the parent
        // course list.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
            courseSurveyBtn.setVisibility(View.VISIBLE);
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

    @Override
    public void setHelpURL() {
        // Needs context, which onAttach sets before onCreateView calls this method.
        helpWebURL = context.getString(R.string.forumHelpUrl);
    }

    /**
     * Runs on the main thread through progressHandler after every load, including reloads after a
     * deletion; it builds a new layout manager and adapter each time rather than updating the old
     * ones, using the view stored in onCreateView.
     */
    public void createSurveyListView() {

        try {
            ListDivider listDivider;
            CustomAnimatedTextView listStausTextView = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
            RecyclerView surveyListView = (RecyclerView) view.findViewById(R.id.surveylistlinear);

            // A null or empty header list hides the RecyclerView with INVISIBLE and shows the
            // NO_RECORDS_survey text; the archive and footer lists are not checked and are passed
            // on as they are.
            if (listDBElemnt != null && !listDBElemnt.isEmpty()) {
                listStausTextView.setVisibility(View.GONE);
                surveyListView.setVisibility(View.VISIBLE);

                listDivider = new ListDivider(context);
                surveyListView.addItemDecoration(listDivider); // Add Divider between RecyclerView Items
                mLayoutManager = new LinearLayoutManager(getActivity());
                surveyListView.setLayoutManager(mLayoutManager);
                // The adapter receives this fragment, the three lists, and the course id, course
                // name and recent flag set earlier by initializeCourseData and onCreateView.
                surveyAdapter = new SurveyListAdapter(this, locklayout, listDBElemnt, context, courseId,
                        listArchiveElemnt, isRecentActivity, courseName, listRedElemnt);
                surveyListView.setAdapter(surveyAdapter);

            } else {
                surveyListView.setVisibility(View.INVISIBLE);
                listStausTextView.setVisibility(View.VISIBLE);
                listStausTextView.setText(getString(R.string.NO_RECORDS_survey));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Sits outside the try block, so the dialog is dismissed even when building the list
        // throws.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Returns "success", "displayEndDatealert", "displayaAttemptQuesAlert", or "" when the
     * frequency matches none of unlimited, once, daily, weekly or monthly, compared ignoring case.
     * Times are seconds compared with getCurrentUnixTime, and an endDate of "0" means there is no
     * end date. endDate and any non-empty response time must be numeric, otherwise Long.valueOf
     * throws NumberFormatException to the caller.
     */
    public String checkSurveyDuedate(String activityId, String originalCompletionFrequency, String endDate,
                                     String completionFrequency, String stackStatus, String modeType, String courseID) {

        long surveyDiffTime = 0;
        try {
            // If the lookup throws, the error is logged and the field keeps the value it held from
            // the previous call.
            surveyResponseTime = new SurveyEntity(activityId, context).surveyTimestampResponse();

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        // Unlimited surveys can only be blocked by the end date: with endDate "1000" and current
        // time 2000 the result is displayEndDatealert, while endDate "0" always gives success.
        if (originalCompletionFrequency.equalsIgnoreCase("unlimited")) {
            //user attempt the questionnaire unlimited
            if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                printLog.logValue(SURVEY_LOG, "survey response end date time is less" + endDate);
                return "displayEndDatealert";
            }

            return "success";

        } else if (originalCompletionFrequency.equalsIgnoreCase("once")) {
            //user attempted once then once not allowed to attempt
            if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                return "displayEndDatealert";
            } else if (surveyResponseTime != null && !surveyResponseTime.equals("") && !surveyResponseTime.equals("0")) {
                printLog.logValue(SURVEY_LOG, "user can attempt once time--->" + originalCompletionFrequency);
                return "displayaAttemptQuesAlert";

            } else {
                printLog.logValue(SURVEY_LOG, "user can attempt daily in else--->" + originalCompletionFrequency + " time is--->");
                return "success";
            }

        } else if (originalCompletionFrequency.equalsIgnoreCase("daily")) {

            // With no recorded response the first attempt is allowed unless the end date has
            // passed. The daily, weekly and monthly branches check the end date whether or not a
            // response is recorded.
            if (surveyResponseTime != null && !surveyResponseTime.trim().equals("")) {
                // The difference is seconds since the last response: a response 3600 s ago gives
                // 3600 <= 86400 and returns displayaAttemptQuesAlert, while one 90000 s ago
                // returns success; exactly 86400 still blocks. A stored "0" counts as a response
                // here, so the difference equals the current time and the attempt is allowed.
                surveyDiffTime = ApplicationUtil.getCurrentUnixTime() - Long.valueOf(surveyResponseTime);
                printLog.logValue(SURVEY_LOG, "user can attempt daily diff time is--->" + surveyDiffTime + "surveydailytime is  is--->" + 86400L);

                // The end date is checked before the interval, so an expired survey reports the
                // end-date alert even when it was also answered recently.
                if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                    return "displayEndDatealert";

                } else if (surveyDiffTime <= 86400L) {
                    printLog.logValue(SURVEY_LOG, "user can attempt daily--->" + originalCompletionFrequency + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "displayaAttemptQuesAlert";

                } else {
                    printLog.logValue(SURVEY_LOG, "user can attempt daily in else--->" + originalCompletionFrequency + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "success";
                }


            } else if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                return "displayEndDatealert";
            } else {
                printLog.logValue(SURVEY_LOG, "user can attempt daily  time in blank--->" + originalCompletionFrequency);
                return "success";
            }


        } else if (originalCompletionFrequency.equalsIgnoreCase("weekly")) {
            // Weekly uses the same rule with a 604800 s window (7 × 86400): a response two days
            // ago (172800 s) is blocked and one eight days ago (691200 s) returns success. The
            // current time is read once here, and again for the end-date check.
            long questionResponsedtime = ApplicationUtil.getCurrentUnixTime();
            printLog.logValue(SURVEY_LOG, "user can attempt SurveyWeeklyAttemptedtTime is---> surveyResponsetime is---->" + surveyResponseTime + questionResponsedtime);

            if (surveyResponseTime != null && !surveyResponseTime.equals("")) {
                surveyDiffTime = questionResponsedtime - Long.valueOf(surveyResponseTime);

                if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                    return "displayEndDatealert";

                } else if (surveyDiffTime <= 604800L) {
                    printLog.logValue(SURVEY_LOG, "user can attempt daily--->" + originalCompletionFrequency + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "displayaAttemptQuesAlert";

                } else {
                    printLog.logValue(SURVEY_LOG, "user can attempt daily in else--->" + originalCompletionFrequency + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "success";
                }
            } else if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                return "displayEndDatealert";
            } else {
                printLog.logValue(SURVEY_LOG, "user can attempt weekly time in blank--->" + originalCompletionFrequency);
                return "success";

            }

        } else if (originalCompletionFrequency.equalsIgnoreCase("monthly")) {
            // user attempt the questionnaire every month

            long questionResponsedtime = ApplicationUtil.getCurrentUnixTime();
            printLog.logValue(SURVEY_LOG, "user can attempt SurveyWeeklyAttemptedtTime is---> surveyResponsetime is---->" + surveyResponseTime + questionResponsedtime);

            if (surveyResponseTime != null && !surveyResponseTime.equals("")) {

                // The monthly window is a fixed 2592000 s (30 × 86400), not a calendar month: a
                // response 29 days ago (2505600 s) is blocked and one 31 days ago (2678400 s)
                // returns success.
                surveyDiffTime = questionResponsedtime - Long.valueOf(surveyResponseTime);
                if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                    return "displayEndDatealert";

                } else if (surveyDiffTime <= 2592000L) {
                    printLog.logValue(SURVEY_LOG, "user can attempt monthly--->" + originalCompletionFrequency + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "displayaAttemptQuesAlert";
                } else {
                    printLog.logValue(SURVEY_LOG, "user can attempt daily in else--->" + originalCompletionFrequency + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "success";
                }
            } else if (Long.valueOf(endDate) < ApplicationUtil.getCurrentUnixTime() && !endDate.trim().equals("0")) {
                return "displayEndDatealert";
            } else {
                printLog.logValue(SURVEY_LOG, "user can attempt  in else--->" + originalCompletionFrequency);
                return "success";

            }

        }

        // Reached only when the frequency is none of the five recognised values.
        return "";

    }

    /**
     * Asks for confirmation before deleting survey deletedObjectId from course courseId; the
     * positive button only closes the dialog, and the deletion runs from the negative button.
     */
    public void displayDeleteAlert(String deleteMessage, final String deletedObjectId, final int courseId) {

        printLog.logValue(SURVEY_LOG, "survey archive deleted Activity-delete a record Id" + deletedObjectId);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(deleteMessage);
        builder.setPositiveButton(getResources().getString(R.string.negativebtn_surveyActi), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }
        );

        builder.setNegativeButton(getResources().getString(R.string.positivebtn_surveyActi), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The analytics event is sent before the delete is attempted, so it is
                        // recorded even when the deletion fails.
                        sendAnalyticEventDataFireBase("Site Survey", "", "delete",
                                "Survey Deleted ", "action_performed");
                        try {
                            SurveyEntity surveyEntity = new SurveyEntity();
                            // On success a toast is shown and loadSurveyList reloads the lists on
                            // a new thread, which rebuilds the screen through progressHandler; on
                            // failure the NOTE_DELETED_FALIURE toast is shown and the list is not
                            // reloaded.
                            surveyEntity.deleteSurvey(deletedObjectId, courseId);
                            Toast.makeText(context, getString(R.string.SURVEY_DELETED), Toast.LENGTH_SHORT).show();
                            loadSurveyList();

                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            Toast.makeText(context, getString(R.string.NOTE_DELETED_FALIURE), Toast.LENGTH_SHORT).show();

                        }

                    }
                }
        );

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });
        builder.show();
    }

    /**
     * Shows the QUES_ATTEMPT_ALERT notice; setCancelable(false) means back presses and outside
     * taps do not close it, only the OK button does.
     */
    public void displayAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        String alertMessage = getString(R.string.QUES_ATTEMPT_ALERT);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }

                }
        );
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));

            }
        });
        builder.show();
    }

    /**
     * Shows the DUEDATE_MESSAGE_ALERT notice, which like the attempt alert can be closed only with
     * its OK button.
     */
    public void displayEndDateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        String alertMessage = getString(R.string.DUEDATE_MESSAGE_ALERT);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }

                }
        );
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));

            }
        });
        builder.show();
    }

    /**
     * Acts only when the parameters bundle has an "activityType" key: it reads surveyId, hides the
     * toolbar button and looks up the course of the visible survey rows. Without that key courseId
     * stays 0 and courseName stays null.
     */
    public void initializeCourseData() {
        if (bundle != null) {
            if (bundle.containsKey("activityType")) {
                surveyId = bundle.getString("surveyId");
                courseSurveyBtn.setVisibility(View.GONE);

                // Escape quotes so the id cannot break out of the SQL string literal
                String downloadedFileCourseIdString = "SELECT distinct c.course_server_id,c.full_name " +
                        " FROM survey survey JOIN course c ON survey.course_server_id = c.course_server_id " +
                        "  where questionnaire_survey_id='" + String.valueOf(surveyId).replace("'", "''") + "' and survey.visible =1 order by sequence";
                ArrayList<ArrayList<String>> photoArrayList = ApplicationUtil.getInstance().selectListFromQuery(downloadedFileCourseIdString, context);
                // Only the first row is used, ordered by sequence: column 0 is parsed as the
                // integer course server id and column 1 is the course name. A non-numeric id
                // throws NumberFormatException out of this method.
                if (photoArrayList != null && !photoArrayList.isEmpty() && photoArrayList.get(0) != null) {

                    if (photoArrayList.get(0).get(0) != null) {
                        courseId = Integer.parseInt(photoArrayList.get(0).get(0));
                    }
                    courseName = photoArrayList.get(0).get(1);
                }
            }
        }
    }

    /**
     * Each call starts its own thread, so the load from onCreateView and each reload after a
     * deletion run separately; results are written to shared fields that createSurveyListView
     * later reads on the main thread.
     */
    public void loadSurveyList() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SurveyEntity surveyNetworkaccess;
                    surveyNetworkaccess = new SurveyEntity("sitesurvey", 1);

                    // A difference key of 3 loads the parent course survey list; any other value
                    // loads the course survey list.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        surveyListArrDTO = surveyNetworkaccess.getParentCourseSurveyList();
                    } else {
                        surveyListArrDTO = surveyNetworkaccess.getCourseSurveyList();
                    }

                    // If the result is null, the three lists keep their earlier values and the
                    // success message is still sent, so the screen is redrawn from them or shows
                    // the empty-state text.
                    if (surveyListArrDTO != null) {
                        if (!isRecentActivity) {
                            listDBElemnt = surveyListArrDTO.headers;
                            listArchiveElemnt = surveyListArrDTO.rows;
                            listRedElemnt = surveyListArrDTO.footers;
                        } else {
                            // In recent mode the headers and footers are kept but the archive rows
                            // are replaced by a new empty list.
                            listDBElemnt = surveyListArrDTO.headers;
                            listArchiveElemnt = new ArrayList<ArrayList<String>>();
                            listRedElemnt = surveyListArrDTO.footers;
                        }
                    }
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    // Any exception during the load is routed to errorhandler, which dismisses the
                    // dialog and shows APPLICATION_ERROR on the main thread.
                    errorhandler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
