/*
 * Shows, updates and removes a persistent Snackbar sync strip on the Home screen in response to
 * numbered messages, which arrive through the Messenger it hands to BGNotificationService.
 * getSyncStripHandler keeps one instance in localInstance and replaces it when a different Home is
 * passed; the snackbar field is static, so every instance shares the current strip. Codes 2 to 6
 * show a strip whose sync action calls StartSyncService. Code 1 shows a summary strip whose action
 * runs checkEmailAgreementDone on a worker thread, which sets flags and posts 0 or 1 to
 * checkEmailAgreementDoneHandler to pick the next screen. selectedFragment records the current
 * screen and removes the strip on some of them.
 */
package com.talbevel.app.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.uilib.R;

import org.apache.log4j.Logger;

/**
 * The no-argument Handler constructor binds this handler to the Looper of the thread that creates
 * it, so handleMessage runs on that thread.
 */
public class SyncStripHandler extends Handler {
    /**
     * This is also the target of the Messenger passed to the service, so replies go to whichever
     * instance is current when the sync starts.
     */
    public static SyncStripHandler localInstance = null;
    /**
     * Shared by all instances and replaced by both display methods; codes 7, 8 and 11 and
     * selectedFragment set it to null, so later null checks skip the dismiss.
     */
    public static Snackbar snackbar = null;
    /**
     * Set by the constructor; handleMessage ignores every message while this is null, and
     * getSyncStripHandler compares its hashCode with the incoming Home.
     */
    public Home mActivity = null;
    public CustomAnimatedImageViewLayout closeStrip;
    public CoordinatorLayout drawer_layout;
    /**
     * Assigned only by displaySnackForSyncSummary and read by selectedFragment;
     * displaySnackBarWithBottomMargin uses a local of the same name and leaves this field as it
     * is.
     */
    public TextView actionView;

    /* This Variable is to differnetiate the fragments */
    public int selectedFragmentGlobal = 0;
    /**
     * Summary strip message view, kept so selectedFragment can restore its default text.
     */
    public TextView textViewText;
    public Logger MLog = null;
    /**
     * Written as 0 or 1 by the worker thread in checkEmailAgreementDone and read in the
     * checkEmailAgreementDoneHandler callback to choose profile edit, terms or sync summary.
     */
    public int isEmailIdConfirmed = 0;
    public int isTermsAndconditionAccepted = 0;
    /**
     * Recreated on each displaySnackForSyncSummary call, and that same call wires the action click
     * that reaches checkEmailAgreementDone, so the handler exists before the thread posts to it.
     */
    public Handler checkEmailAgreementDoneHandler;
    /**
     * Raw value of the build_update_status configuration entry; the value "1" adds isFromUpdate to
     * the bundle for the next screen.
     */
    public String is_Update_Done;

    public SyncStripHandler(Home home) {
        mActivity = home;
        initializeLogger();
    }

    /**
     * Does nothing but log while any of the four sync flags is set. Otherwise it sets the start,
     * manual and regular sync flags and starts BGNotificationService with a Messenger under
     * SYNC_STRIP_MESSANGER, so the service can send strip codes back to localInstance.
     */
    private void StartSyncService() {
        if ((ApplicationConstantBase.SYNC_FLAG) || (ApplicationConstantBase.IMAGE_SYNC_FLAG) || (ApplicationConstantBase.FILE_SYNC_FLAG) || (ApplicationConstantBase.COURSE_SYNC_FLAG)
       ) {
            MLog.warn("Sync already running and user is able to view sync button");
        } else {
            // The service is looked up by this fully qualified class name, which has to match
            // BGNotificationService for the running branch to be taken.
            boolean isServiceRunning = ApplicationUtil.isMyServiceRunning(mActivity.getBaseContext(), "com.talbevel.app.background.BGNotificationService");
            if (isServiceRunning) {
                ApplicationConstantBase.START_SYNC_FLAG = true;
                ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                ApplicationConstantBase.isRegularSyc = true;
                Messenger messenger = new Messenger(localInstance);
                Intent startAlarmServiceIntent = new Intent(ApplicationUtil.getApplicatioContext(), BGNotificationService.class);
                startAlarmServiceIntent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                // A running service is stopped and then started again with this intent, whereas
                // the other branch only starts it through the application context.
                mActivity.stopService(startAlarmServiceIntent);
                mActivity.startService(startAlarmServiceIntent);
                MLog.warn("Sync Started from Sunc strip Sync Now Button");
            } else {
                ApplicationConstantBase.START_SYNC_FLAG = true;
                ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                ApplicationConstantBase.isRegularSyc = true;
                Intent startAlarmServiceIntent = new Intent(ApplicationUtil.getApplicatioContext(), BGNotificationService.class);
                Messenger messenger = new Messenger(localInstance);
                startAlarmServiceIntent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                ApplicationUtil.getApplicatioContext().startService(startAlarmServiceIntent);
                MLog.warn("Sync Started from Sunc strip Sync Now Button");
            }
        }
    }
    /**
     * Reads user data off the calling thread and passes the result back only through the flag
     * fields and a message. A message with what 0 means logged in, with the flags set; what 1
     * means no user id, so the login screen opens.
     */
    private void checkEmailAgreementDone() {
        Thread checkEmailAgreementDoneThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntityObj = new UserEntity();
                    String userId = userEntityObj.getUserData("user_server_id");
                    try {
                        // Has its own try so that a failed read of the update status keeps the
                        // earlier value and the email and terms check still runs.
                        is_Update_Done = userEntityObj.getConfigurationInfo("build_update_status");
                    } catch (Exception ef) {
                        ef.printStackTrace();
                        ApplicationUtil.loggerInfo(ef);
                    }
                    // A null or empty server id means nobody is logged in, which takes the
                    // message-1 branch.
                    if (userId != null && !userId.equals("")) {
                        // A null or non-numeric value makes parseInt throw, and the outer catch
                        // then treats both steps as done, so the sync summary opens.
                        int idEmailConfirmed = Integer.parseInt(userEntityObj.getConfigurationInfo("is_email_id_confirmed"));
                        int is_terms_And_condition_accepted = Integer.parseInt(userEntityObj.getConfigurationInfo("is_terms_and_condition_accepted"));
                        // Any value other than 0 or 1 falls through to the last branch. For
                        // example, email 2 with terms 0 fails the first two tests and sets both
                        // flags to 1, so the sync summary opens.
                        if (idEmailConfirmed == 0) {
                            /*If is_email_id not confirmed or not Updated by user*/
                            isEmailIdConfirmed = 0;
                            checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                        } else if ((is_terms_And_condition_accepted == 0) && (idEmailConfirmed == 1)) {
                            /*If user have Updated Email  but not accepted Tearms and Condition*/
                            isEmailIdConfirmed = 1;
                            isTermsAndconditionAccepted = 0;
                            checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                        } else {
                            /*If user have Updated Email and accept Tearms and Condition*/
                            isEmailIdConfirmed = 1;
                            isTermsAndconditionAccepted = 1;
                            checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                        }
                    } else {
                        /* Login first */
                        checkEmailAgreementDoneHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    // On any failure both flags are set to 1, so the handler sends the user to the
                    // sync summary and not to profile or terms.
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    isEmailIdConfirmed = 1;
                    isTermsAndconditionAccepted = 1;
                    checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                }
            }
        });
        checkEmailAgreementDoneThread.start();
    }

    //This is the static method that controls the access to the singleton instance.
    public static SyncStripHandler getSyncStripHandler(Home home) {
        if (localInstance == null) {
            localInstance = new SyncStripHandler(home);
        } else if (localInstance.mActivity != null && (localInstance.mActivity.hashCode() != home.hashCode())) {
            localInstance = new SyncStripHandler(home);
        }
        return localInstance;
    }

    /**
     * Builds an indefinite warning strip in the frame_relative view of the Home returned by
     * ApplicationUtil, with a sync icon action that starts a sync and dismisses the strip.
     */
    public void displaySnackBarWithBottomMargin(String snackMessage, int snackID, int akcionWidth) {
        drawer_layout = ApplicationUtil.getHomeInstance().findViewById(R.id.frame_relative);
        snackbar = Snackbar.make(drawer_layout, snackMessage,
                Snackbar.LENGTH_INDEFINITE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The minimum width is the full display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen, so the strip spans the screen.
        snackbar.getView().setMinimumWidth(width);
        TextView snackTextView = snackbar.getView().findViewById(com.talbevel.app.uilib.R.id.snackbar_text);
        snackTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.warning_alert_text_color));
        snackTextView.setPadding(40, 0, 40, 0);
        snackTextView.setMaxLines(2);
        snackbar.getView().setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.warning_background));
        // Tapping the message opens system settings only when there is no connection; with a
        // connection the tap does nothing.
        snackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ApplicationUtil.checkInternetConn(ApplicationUtil.getApplicatioContext())) {
                    Intent intentWifi = new Intent(Settings.ACTION_SETTINGS);
                    mActivity.startActivity(intentWifi);
                }
            }
        });

        TextView actionView = snackbar.getView().findViewById(com.talbevel.app.uilib.R.id.snackbar_action);
        actionView.setVisibility(View.VISIBLE);
        // The action becomes a 50 by 50 pixel icon button; the -20 left margin pulls it 20 pixels
        // toward the message text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
        actionView.setBackgroundDrawable(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.sync_icon_strip));
        params.leftMargin = -20;
        params.topMargin = 20;
        params.rightMargin = 30;
        actionView.setLayoutParams(params);
        actionView.setPadding(20, 20, 20, 20);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // snackbar is static, so this dismisses whichever strip is current at click time,
                // not necessarily the one that owns this button.
                StartSyncService();

                if (snackbar != null) {
                    snackbar.dismiss();
                }
                MLog.warn("Sync started from Sync Strip sync button clicked");
            }
        });

        // The cast assumes the strip sits in a CoordinatorLayout. Margins shrink by 20 pixels on
        // each side and 2 at the bottom, so a left margin of 0 becomes -20 and the strip extends
        // past the parent edges.
        if (snackbar != null) {
            View snackView = snackbar.getView();
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) snackView.getLayoutParams();
            lp.setMargins(lp.leftMargin - 20, lp.topMargin, lp.rightMargin - 20, lp.bottomMargin - 2);
            snackView.setPadding(-10, 0, -10, 0);
            snackView.setLayoutParams(lp);
            snackbar.show();
        }
    }

    /**
     * Dismisses and clears any current strip before building the summary strip, then stores its
     * text and action views in fields so selectedFragment can change them later. It also creates
     * checkEmailAgreementDoneHandler, which the action click relies on.
     */
    public void displaySnackForSyncSummary(String snackMessage, int snackID, int akcionWidth) {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        drawer_layout = mActivity.findViewById(R.id.frame_relative);
        snackbar = Snackbar.make(drawer_layout, snackMessage,
                Snackbar.LENGTH_INDEFINITE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ApplicationUtil.getHomeInstance().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        snackbar.getView().setMinimumWidth(width);
        textViewText = (TextView) snackbar.getView().findViewById(com.talbevel.app.uilib.R.id.snackbar_text);
        textViewText.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.warning_alert_text_color));
        textViewText.setPadding(40, 0, 60, 0);
        // Limited to one line, where the other strip allows two.
        textViewText.setMaxLines(1);
        snackbar.getView().setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.warning_background));
        textViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ApplicationUtil.checkInternetConn(mActivity)) {
                    Intent intentWifi = new Intent(Settings.ACTION_SETTINGS);
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    intentWifi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationUtil.getApplicatioContext().startActivity(intentWifi);
                }
            }
        });

        actionView = (TextView) snackbar.getView().findViewById(com.talbevel.app.uilib.R.id.snackbar_action);
        actionView.setVisibility(View.VISIBLE);
        actionView.setText(mActivity.getString(R.string.syncsummaryheading));
        // On the sync summary fragment the strip shows other text and hides the summary action.
        if (selectedFragmentGlobal == ApplicationConstant.TALBEVEL_SYNC_SUMMARY) {
            textViewText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.sync_from_strip_sync_pro));
            actionView.setVisibility(View.GONE);
        }
        // Initiating Handler
        checkEmailAgreementDoneHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 is sent when a user is logged in and uses the flags; any other value
                // opens a login screen.
                if (msg.what == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Login", "login");

                    // Only the exact value "1" marks the session as coming from an update.
                    if((is_Update_Done != null) && !(is_Update_Done.equals("")) && (is_Update_Done.equals("1")))
                    {
                        bundle.putString("isFromUpdate", "true");
                    }

                    if (isEmailIdConfirmed == 0) {

                        /*Open Profile Activity*/
                        ApplicationUtil.isProfleEditFirstTime = true;
                        // Difference key 4 opens the kids profile edit, 3 the parent one, and any
                        // other key the default one.
                        if (ApplicationUtil.checkApplicationDifferenceKey(mActivity) == 4) {
                            ApplicationUtil.openClassFinish(mActivity, "TalbevelKidsProfileEdit", bundle);
                        }else if(ApplicationUtil.checkApplicationDifferenceKey(mActivity) == 3) {
                            ApplicationUtil.openClassFinish(mActivity, "TalbevelParentProfileEdit", bundle);
                        } else {
                            ApplicationUtil.openClassFinish(mActivity, "TalbevelProfileEdit", bundle);
                        }
                    } else if (isEmailIdConfirmed == 1 && isTermsAndconditionAccepted == 0) {

                        ApplicationUtil.openClassFinish(mActivity, "TalbevelTermsAndConditionsFragment", bundle);
                    } else {
                        /*Open Sync Screen*/
                        ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), mActivity);
                        MLog.warn("Sync started going to sync summary");
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                    }
                } else {
                    // The login screen is chosen by difference key and bundle. For example, key 5
                    // with bundle 3 opens the Edcoach teacher login; key 4 with bundle 4 opens the
                    // group login; any key other than 1, 4 or 5 opens the conference login.
                    if (ApplicationUtil.checkApplicationDifferenceKey(mActivity) == 1) {

                        ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelLoginScreenFragment", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(mActivity) == 4) {

                        if (ApplicationUtil.checkApplicationBundle(mActivity) == 2) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelEdcoachLoginFragment", null);
                        } else if (ApplicationUtil.checkApplicationBundle(mActivity) == 4) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelGroupLoginFragment", null);
                        } else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cis") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("adl") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cphrm") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("chipedge")){
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity,"TalbevelGroupLoginFragment", null);
                        }else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelKidLoginScreenFragment", null);
                        }
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(mActivity) == 5) {
                        if (ApplicationUtil.checkApplicationBundle(mActivity) == 3 || (ApplicationUtil.checkApplicationBundle(mActivity) == 2)){
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelEdcoachTeacherLoginFragment", null);

                        }else if (ApplicationUtil.checkApplicationBundle(mActivity) == 5){
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelGroupTeacherLoginFragment", null);
                        }else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cis") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("adl") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cphrm") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("chipedge")){
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity,"TalbevelGroupTeacherLoginFragment", null);
                        }else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelTeacherKidLoginScreenFragment", null);
                        }
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(mActivity, "TalbevelConfernenceLoginFragment", null);
                    }
                }
                return false;
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new worker thread, so quick repeated taps can post several
                // navigation messages.
                checkEmailAgreementDone();
            }
        });

        // Same margin and padding adjustment as the other strip, so both strips have the same
        // size.
        if (snackbar != null) {
            View snackView = snackbar.getView();
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) snackView.getLayoutParams();
            lp.setMargins(lp.leftMargin - 20, lp.topMargin, lp.rightMargin - 20, lp.bottomMargin - 2);
            snackView.setPadding(-10, 0, -10, 0);
            snackView.setLayoutParams(lp);
            snackbar.show();
        }

    }

    /**
     * Codes 2 to 6 show the same strip with different text, 1 shows the summary strip, and 7, 8
     * and 11 remove the strip. Any exception is logged and swallowed here, so it does not leave
     * this method.
     */
    @Override
    public void handleMessage(Message msg) {
        if (mActivity == null) {
            return;
        }

        try {
            switch (msg.what) {
                case 1: {
                    MLog.warn(" Sync Strip Handler Sync is in Progress");
                    String snackMessage = ApplicationUtil.getApplicatioContext().getString(R.string.sync_from_strip);
                    // The summary strip is never shown on the terms and conditions fragment or in the parent app.
                    if (selectedFragmentGlobal != ApplicationConstant.TALBEVEL_TERMS_AND_CONDITION_FRAGMENT && !(ApplicationUtil.isParentApp())) {
                        displaySnackForSyncSummary(snackMessage, 0, 0);
                    }
                }
                break;
                case 2: {
                    String snackMessage = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_for_more_than_eight_hour);
                    // The two integer arguments do not change the output; only the text differs
                    // between codes 2 to 6.
                    displaySnackBarWithBottomMargin(snackMessage, 0, 2);
                    MLog.warn("Msg after 8 hrs event fired to Sync Strip Handler");
                }
                break;
                case 4: {
                    String snackMessage = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_thirty_min_without_internet);
                    displaySnackBarWithBottomMargin(snackMessage, 0, 2);
                    MLog.warn("Msg after 7.30 hrs event fired when internet is not there to Sync Strip Handler");
                }
                break;
                case 3: {
                    String snackMessage = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_thirty_min_with_internet);
                    displaySnackBarWithBottomMargin(snackMessage, 0, 2);
                    MLog.warn("Msg after 7.30 hrs event fired when internet is there to Sync Strip Handler");
                }
                break;
                case 5: {
                    String snackMessage = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_due_for_more_than_eight_hour_with_internet);
                    displaySnackBarWithBottomMargin(snackMessage, 0, 2);
                    MLog.warn("Msg after 8hrs  fired when internet is there to Sync Strip Handler");
                }
                break;
                case 6: {
                    String snackMessage = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_from_strip_offline_activity);
                    displaySnackBarWithBottomMargin(snackMessage, 0, 2);
                    MLog.warn("Sync Handlers for offline Activity msg");
                }
                break;
                case 7: {
                    // Codes 7 and 8 both dismiss and clear the strip and differ only in their log
                    // text.
                    if (snackbar != null) {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                    MLog.warn("Sync Succeed event fired to Sync Strip Handler");
                }
                break;

                case 8: {
                    if (snackbar != null) {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                    MLog.warn("Sync running event fired to Sync Strip Handler");
                }
                break;

                case 11: {
                    //close the snackbar
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    // Cleared even when already null, so the next display starts from no strip.
                    snackbar = null;
                }
                break;

                default:
                    // Any unlisted code, for example 9 or 10, is only logged.
                    MLog.warn("Wrong msg");
                    break;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    public void initializeLogger() {
        MLog = Logger.getLogger(SyncStripHandler.class);
    }

    /**
     * Records the screen now shown and removes the strip on screens where it must not appear, for
     * example the sync summary or the raw id 157. It then restores the summary strip's default
     * text and action, except on the sync summary itself.
     */
    public void selectedFragment(int id) {
        this.selectedFragmentGlobal = id;
        // Selecting TALBEVEL_SYNC_SUMMARY clears the strip here, and the restore step below then
        // skips it, so the summary-specific text set earlier stays.
        if (selectedFragmentGlobal == ApplicationConstant.TALBEVEL_TERMS_AND_CONDITION_FRAGMENT || selectedFragmentGlobal == ApplicationConstant.TALBEVEL_QUIZ_ACTIVITY ||
                selectedFragmentGlobal == ApplicationConstant.TALBEVEL_PROFILE_EDIT || selectedFragmentGlobal == ApplicationConstant.TALBEVEL_MAIN_ACTIVITY || selectedFragmentGlobal == ApplicationConstant.TALBEVEL_FORGOT_PASSWORD || selectedFragmentGlobal == ApplicationConstant.TALBEVEL_SUBMIT_ASSIGNMENT_DETAIL_ACTIVITY || selectedFragmentGlobal == ApplicationConstant.TALBEVEL_SYNC_SUMMARY || selectedFragmentGlobal == 157) {
            if (snackbar != null) {
                snackbar.dismiss();
            }
            snackbar = null;
        }

        // On any fragment except the sync summary the action and default text are restored, undoing what
        // displaySnackForSyncSummary set for the sync summary fragment.
        if (actionView != null && textViewText != null && !(selectedFragmentGlobal == ApplicationConstant.TALBEVEL_SYNC_SUMMARY)) {
            actionView.setVisibility(View.VISIBLE);
            textViewText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.sync_from_strip));
        }
    }
}
