/*
 * Shows the attempt history for one quiz: a header with type, name, grade and duration, and a list
 * of attempts or a "no attempt" message. onAttach stores the host activity as context, the shared
 * toolbar and the GetSelected callback. onCreate takes the "parameters" bundle, and onCreateView
 * reads the quiz fields from it, fills the header and starts LongOperation. That background task
 * loads the attempt list into quizReviewScreenDTOArrayList and decrypts the attempt images, then
 * onPostExecute renders the list through createQuestionListView. A progress dialog is shown while
 * the task runs and is dismissed when results arrive, on pause, or by errorhandler.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.QuizReviewAdapter;
import app.api.model.LinkConfig;
import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;

import java.io.File;
import java.util.ArrayList;

public class TalbevelQuizPracticeReviewActivity extends TalbevelModuleSearchImplActivity {

    public View view;
    public String quizId;
    public boolean isPracticeLive;
    public int i;
    public Bundle bundle;
    public Context context;
    public String attempt;
    public String quizName;
    public String duration;
    public String is_practice;
    public String grade;
    public RecyclerView mRecyclerView;
    public Handler handler, errorhandler;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * createQuestionListView after onPostExecute. It is null if loading threw.
     */
    public ArrayList<LinkConfig> quizReviewScreenDTOArrayList;
    public CustomAnimatedTextView durationtxt;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    /**
     * Compared with ApplicationUtil.getCurrentUnixTime() to decide whether a live quiz has ended.
     */
    public long selectedQuizEndDate;
    /**
     * Kept as a string and adjusted in onCreateView before it is passed to
     * getQuizReviewAttemptList. A "0" becomes the user's attempt, and it becomes empty once a live
     * quiz has ended.
     */
    public String attempt_allowed;
    public int listCounter = 0;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String previousScreen = null;
    public String displayFeedback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails with NullPointerException if the screen was not created through newInstance,
        // because getArguments() is then null.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on context having been set in onAttach, which the lifecycle calls before this
        // method.
        initContext(context);

        try {
            if (bundle != null) {
                quizId = bundle.getString("quizid");
                is_practice = bundle.getString("is_practice");
                // Only "practice", in any letter case, marks practice mode. Null or any other
                // value leaves the quiz treated as live.
                if (is_practice != null && is_practice.equalsIgnoreCase("practice")) {
                    isPracticeLive = true;
                } else {
                    isPracticeLive = false;

                }
                attempt = bundle.getString("attempt");
                quizName = bundle.getString("quiz_name");
                duration = bundle.getString("duration");

                printLog.logValue("quiz review list", "quizzzz type is-----> " + is_practice);
                printLog.logValue("quiz review list", "quiz id is-----> " + quizId);
                printLog.logValue("quiz review list", "quiz name is-----> " + quizName);
                displayFeedback = bundle.getString("displayfeedback");
                attempt_allowed = bundle.getString("attempt_allowed");
                // If the key is absent, getLong yields 0, which compares as already past in the
                // end-date check below.
                selectedQuizEndDate = bundle.getLong("quiz_endDate");

                grade = bundle.getString("grade");
                previousScreen = bundle.getString("previousScreen");

                printLog.logValue("quiz review list", "quiz attempt_allowed is-----> " + attempt_allowed + "my attempt is--->" + attempt + "is_practice value is--->" + is_practice + "selectedQuizEndDate is -->" + selectedQuizEndDate);
            }

            // Only dismisses the progress dialog. Returning false lets the Handler's own
            // handleMessage run as well.
            errorhandler = new Handler(new android.os.Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    printLog.logValue("quiz review list", "error handler called");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    return false;
                }
            });

            view = inflater.inflate(R.layout.talbevel_quiz_practice_list, container, false);

            mRecyclerView = view.findViewById(R.id.reviewlist);
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(ApplicationUtil.getApplicatioContext());
            mRecyclerView.setLayoutManager(mLayoutManager);

            CustomAnimatedTextView pracTitle = view.findViewById(R.id.greyHeader);
            // The title lives in the host's toolbar, taken in onAttach, not in this screen's
            // layout.
            final SimpleAlphaAnimatedTextView title = toolbar.findViewById(R.id.topHeaderText);
            title.setText(ApplicationUtil.getLabelString(R.string.quizReviewtxt, new String[]{"quiz"}, 1));

            CustomAnimatedTextView quiztitle = view.findViewById(R.id.greyHeaderTextTwo);
            CustomAnimatedTextView gradeval = view.findViewById(R.id.gradevalue);
            String displayStatus = "Practice";
            // Uses the flag derived above, so a missing value shows as live.
            if (!isPracticeLive) {
                displayStatus = "Live";
            }
            pracTitle.setText(displayStatus);
            quiztitle.setText(quizName);

            if (grade != null && !grade.isEmpty()) {
                // Example: a grade of "85" shows as "85/100". Null or empty shows the
                // not-available text instead.
                gradeval.setText(grade + "/100");
            } else {
                gradeval.setText(R.string.notavailableyet);
            }

            setHelpURL();

            /**
             * if it is live and attempt_allowed is equal to 0, assign my attempt to the attempt_allowed variable
             */
            if (!isPracticeLive && attempt_allowed.equals("0")) {
                // Example: a live quiz with attempt_allowed "0" and attempt "2" continues with
                // "2".
                attempt_allowed = attempt;
            }
            /**
             * if the quiz end date has passed, clear attempt_allowed
             */
            if (!isPracticeLive && selectedQuizEndDate < ApplicationUtil.getCurrentUnixTime()) {
                // Runs after the "0" rewrite, so an ended live quiz always ends up with "",
                // whatever the earlier step set.
                attempt_allowed = "";
            }

            /**
             * show data in list view
             */
            new LongOperation().execute("");
        } catch (Exception e1) {
            // Any failure in setup is logged only. The method still returns whatever view was
            // inflated so far.
            e1.printStackTrace();
            ApplicationUtil.loggerInfo(e1);
        }
        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so the fields read from the bundle
        // survive a rotation.
        setRetainInstance(true);
    }


    //This class performs background task
    public class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Image paths for the loaded attempts. They are filled on the background thread and handed
         * straight to descryptQuizImages.
         */
        public ArrayList<String> quizImageList = new ArrayList<>();

        private LongOperation() {
        }

        @Override
        public String doInBackground(String... params) {
            printLog.logValue("quiz review list", "backgroundassignment Long operation doinbackground called----> ");
            try {
                QuizEntity quizEntity = new QuizEntity();
                // Uses quizId, isPracticeLive and attempt_allowed as set on the UI thread in
                // onCreateView, which finishes before execute is called.
                quizReviewScreenDTOArrayList = quizEntity.getQuizReviewAttemptList(quizId, isPracticeLive, attempt_allowed);

                quizImageList = quizEntity.getTopicQuizQuestionReviewImagePath(context, quizReviewScreenDTOArrayList);
                // Decryption runs here so the file work stays off the UI thread. Failures inside
                // it are caught per image.
                descryptQuizImages(quizImageList);
            } catch (Exception e1) {
                e1.printStackTrace();
                ApplicationUtil.loggerInfo(e1);
            }
            // The result string is not used. onPostExecute reads the shared list field instead.
            return "";
        }

        @Override
        public void onPreExecute() {
            printLog.logValue("quiz review list", "backgroundassignment Long operation pre execute called----> ");
            // The dialog needs the activity context stored in onAttach. Only the message text
            // comes from the application context.
            progressDialog = ProgressDialog.show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
        }

        @Override
        public void onPostExecute(String unused) {
            printLog.logValue("quiz review list", "backgroundassignment Long operation post execute called----> ");

            // The list is built only while the dialog reference is still set. Clearing it to null
            // right after means a later call here will not render again.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
                createQuestionListView();
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    public void createQuestionListView() {
        // Needs the view inflated in onCreateView. Both this message view and the list come from
        // that layout.
        CustomAnimatedTextView noList = view.findViewById(R.id.liststatus);
        printLog.logValue("quiz review list", "rendering.....");
        durationtxt = view.findViewById(R.id.duration);
        durationtxt.setText(duration);

        // Null (loading failed) and empty (no attempts) both fall to the "no attempt" message.
        if (quizReviewScreenDTOArrayList != null && !quizReviewScreenDTOArrayList.isEmpty()) {
            printLog.logValue("quiz review list", "inside list if");
            noList.setVisibility(View.GONE);
            QuizReviewAdapter mAdapter = new QuizReviewAdapter(ApplicationUtil.getApplicatioContext(), quizReviewScreenDTOArrayList);
            mRecyclerView.addItemDecoration(new ListDivider(context));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            printLog.logValue("quiz review list", "inside list else");
            noList.setVisibility(View.VISIBLE);
            noList.setText(context.getString(R.string.no_attempt));
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity implements GetSelected. onResume
        // calls it on every resume.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        context = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        sendAnalyticEventDataFireBase("Quiz Review", "", "quiz", "", "view_screen");
        currentClassName = TalbevelQuizPracticeReviewActivity.class.getName();
        // Tells the host which screen is now showing, using the quiz-review constant.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_QUIZ_REVIEW_ACTIVITY, false);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed so the dialog does not stay on screen while the host is paused. The reference
        // is kept, so onPostExecute can still render later.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static TalbevelQuizPracticeReviewActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelQuizPracticeReviewActivity simpleFragment = new TalbevelQuizPracticeReviewActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        simpleFragment.setArguments(args);
        return simpleFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void refreshQuizList(String method, Context context) {
        Intent timelineIntent = null;
        // Only the "quizAttemptList" method builds the refresh intent, which is then sent through
        // the app-local broadcast manager.
        if (method.equals("quizAttemptList")) {
            printLog.logValue("quiz review list", "quiz review is refresh fun is called-->");
            timelineIntent = new Intent("com.refresh.broadcasttest.quizlist");
        }
        timelineIntent.setAction("com.refresh.broadcasttest.quizlist");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(timelineIntent);
    }

    /**
     * Decrypts each image path into its viewable file. An item that is null, empty or throws is
     * skipped, and the loop continues.
     */
    public void descryptQuizImages(ArrayList<String> attachmentDocList) {
        if (attachmentDocList != null && !attachmentDocList.isEmpty()) {
            for (int i = 0; i < attachmentDocList.size(); i++) {
                // Each image is decrypted on its own so one failure does not stop the rest
                try {
                    if (attachmentDocList.get(i) != null && !attachmentDocList.get(i).equals("")) {
                        String encryptionPath = null, decryptionPath = null;

                        // Paths containing "sdcard" are used as the source as they are, with the
                        // first 32 characters dropped for the destination. Other paths are
                        // prefixed with DBAdapter.basePath for the source, with the first 15
                        // characters dropped for the destination. Example: a 40-character "sdcard"
                        // path gives a destination of its last 8 characters. A path shorter than
                        // the cut throws, and that item is skipped.
                        if (attachmentDocList.get(i).indexOf("sdcard") != -1) {
                            decryptionPath = attachmentDocList.get(i).substring(32, attachmentDocList.get(i).length());
                            encryptionPath = attachmentDocList.get(i);
                        } else {
                            decryptionPath = attachmentDocList.get(i).substring(15, attachmentDocList.get(i).length());
                            encryptionPath = DBAdapter.basePath + attachmentDocList.get(i);

                        }
                        File inputFile = new File(encryptionPath);
                        File outputFile = new File(decryptionPath);
                        // API 27 (O_MR1) and above decrypt through FileCrypto into outputFile.
                        // Older versions derive an AES key with CryptoUtil and pass only the
                        // output file's name.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                            try {
                                FileCrypto.cryptFile(2, "<ENCRYPTION_PASSWORD>", inputFile, outputFile);
                            } catch (CryptoException e) {
                                System.out.println(e.getMessage());
                                e.printStackTrace();
                            }

                        } else {
                            byte[] decKey = CryptoUtil.deriveAesKey("<ENCRYPTION_KEY>".getBytes());
                            String fileName = outputFile.getName();
                            CryptoUtil.decryptSyncImage(inputFile, context, decKey, fileName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }

        }
        printLog.logValue("quiz review list", "quiz progress handler called");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setHelpURL() {
    }

    @Override
    public boolean onBackPressedFragment() {
        // Matches the previous screen name case-insensitively. Flag 1 is FragmentManager's
        // inclusive pop, so the entry named by ApplicationUtil.identifier is removed too.
        if (previousScreen != null && previousScreen.equalsIgnoreCase("TalbevelQuizActivity")) {
            ApplicationUtil.getFragmentManager().popBackStack(ApplicationUtil.identifier, 1);
            ApplicationUtil.QUIZ_SUBMIT_BACK = true;
        } else
            ApplicationUtil.QUIZ_SUBMIT_BACK = false;

        // Returns false on both paths. The only effect that differs is the QUIZ_SUBMIT_BACK flag.
        return false;
    }

}
