/*
 * Shows the terms-and-conditions screen and records the user's acceptance. A web view loads a
 * university-specific HTML page from the assets URL, and the accept flag can be set either by the
 * native checkbox or by page script through a JavaScript bridge. Accepting stores the agreement in
 * shared preferences, starts a background "agree" email task and a database update, then chooses
 * the next screen from the application difference key and the login-flow preferences. The email
 * link starts the same task with a loader; the sync event manager reports back through
 * workerSucceed or workerFailed, which set the shared message field and post to a handler that
 * dismisses the loader and shows an alert. The fragment is subscribed for those callbacks only
 * between onResume and onPause, and building the view also starts version and device-status
 * updates on background threads.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import androidx.appcompat.app.AlertDialog;

import app.sync.SleepTimeRunnable;
import app.webservice.LoginWebService;
import app.api.model.ActivityDetails;
import app.sync.upload.TermsEmailTask;

/**
 * Implements ISyncWorkerSubscriber so the sync event manager can report the result of the terms
 * email task back to this screen.
 */
public class TalbevelTermsAndConditionsFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {


    public RelativeLayout rootLayout;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedButton acceptButton;
    public Toolbar toolbar;
    /**
     * Read by the accept button; written both by the checkbox listener and by the bridge's
     * isCheckBoxChecked, so page script can change it without the native checkbox changing.
     */
    public boolean isTermsAndConditionChecked = false;
    public Bundle bundle;
    /**
     * Created in onResume with the calling thread's Looper, so workerFailed can post UI work to it
     * from whatever thread reports the failure.
     */
    public Handler sendEmailFailedHandler;
    /**
     * Created in onCreateView for the success path; it does the same work as the failure handler,
     * and only the message text set beforehand differs.
     */
    public Handler progressHandler;
    /**
     * Written by the worker callbacks just before they post to a handler; the handler reads it to
     * fill the alert.
     */
    public String message;
    public ImageView ivTerms;

    /**
     * Page-load loader: it is shown before the URL is loaded and dismissed in onPageFinished.
     */
    public ProgressDialog mProgress;
    /**
     * Email loader: the click handler creates one only when this is null, and dismissLoader sets
     * it back to null.
     */
    public TalbevelProgressDialog progressDialog;
    public CommonWebView termsAndConditionWebView;

    public TalbevelTermsAndConditionsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the fragment name under "fragmentname" and nests the caller's bundle under
     * "parameters"; onCreate later keeps the whole argument bundle, not the nested one.
     */
    public static TalbevelTermsAndConditionsFragment newInstance(final String fragmentName,
                                                               final Bundle parameters) {
        final TalbevelTermsAndConditionsFragment fragment = new TalbevelTermsAndConditionsFragment();
        final Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as the accept
        // flag and the loaders survive a rotation.
        this.setRetainInstance(true);
    }

    @Override
    public void onAttach(Context hostActivity) {
        super.onAttach(hostActivity);
        context = hostActivity;
        // Precondition: the host activity must implement GetSelected, or this cast throws
        // ClassCastException; onResume relies on it to report the current fragment.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) hostActivity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        // The toolbar can be null here, so the header swap is skipped; onCreateView guards its own
        // toolbar use with a catch.
        if (toolbar != null) {
            toolbar.findViewById(R.id.login_header).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressedFragment() {
        ApplicationUtil.isProfleEditFirstTime = true;
        ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = true;
        if (bundle != null) {
            MLog.warn("jdoe--" + bundle);
            ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);
        } else {
            Bundle params = new Bundle();
            params.putString("Login", "login");
            ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", params);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments the bundle stays null, and that is what makes back
        // navigation use the login marker.
        if (getArguments() != null) {
            bundle = getArguments();

        }
    }

    /**
     * Dismisses and clears the loader only while it is showing; a loader that exists but is not
     * showing keeps its reference, so the next email click will not create another.
     */
    private void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(
                R.layout.fragment_talbevel_terms_and_conditions, container, false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        ivTerms = (ImageView) view.findViewById(R.id.ivTerms);
        CheckBox chkTerms = (CheckBox) view.findViewById(R.id.checkbox);
        chkTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();
                // Mirrors the checkbox's new state into the accept flag on every click.
                if (checked)
                    isTermsAndConditionChecked = true;
                else
                    isTermsAndConditionChecked = false;
            }
        });
        acceptButton = (CustomAnimatedButton) view.findViewById(R.id.accept_button);
        CustomAnimatedTextView sendEmailView = (CustomAnimatedTextView) view
                .findViewById(R.id.send_email);
        String clickHereText = getString(R.string.clickheretext);
        SpannableString spannableString = new SpannableString(clickHereText);
        // The span runs from 0 to the text length, so the whole "click here" string is coloured
        // green.
        spannableString.setSpan(
                new ForegroundColorSpan(context.getApplicationContext()
                        .getResources().getColor(R.color.color_green)), 0,
                clickHereText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendEmailView.setText(spannableString);
        // The toolbar can be null (see onAttach), so a failure here is logged and the view still
        // builds.
        try {

            toolbar.setBackgroundColor(context.getApplicationContext().getResources()
                    .getColor(R.color.white));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        sendEmailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The guard stops repeated taps from stacking loaders; show returns the dialog
                // that is stored back into the field.
                if (progressDialog == null) {
                    progressDialog = new TalbevelProgressDialog(context);
                    progressDialog = progressDialog.show(context, "", context.getApplicationContext().getResources().getString(R.string.send_terms_progress));
                }

                // The task starts on every tap, even when a loader from an earlier tap is still
                // showing.
                sendEmailToUser("email");
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The accept path runs only when the flag is set; otherwise it shows an alert
                // asking the user to tick the box.
                if (isTermsAndConditionChecked) {
                    // The agreement flag is saved before any navigation, so it is stored even if
                    // the screen is torn down right after.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
                    sharedEditor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply();
                    sharedEditor.apply();
                    // Uses the "agree" module type, where the email link uses "email"; both go
                    // through the same background task.
                    sendEmailToUser("agree");
                    updateTncDataInDb();
                    // Key 2 follows the login-flow preferences; any other key turns on the help
                    // guide and uses the key-based routing in navigateToNextScreen.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        MLog.warn("jdoe--" + ApplicationUtil.checkApplicationDifferenceKey(context));
                        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("FIRST_LOGIN", true);
                        dynamicNextScreenNavigation(bundle1);
                    } else {
                        ApplicationConstantBase.setHelpGuidePref(context, true);
                        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                        navigateToNextScreen();
                    }
                } else {
                    ApplicationUtil.showAlertDialog(context, context.getString(R.string.accpetcheckboxtext)).show();
                }
            }
        });
        String url = "";
        // Picks the page by university short code: "orbis" loads terms_conditions_orbis.html,
        // "vantor" loads terms_conditions_vantor.html, and any other code loads
        // terms_conditions.html.
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("orbis")) {
            url = ApplicationConstantBase.assetsurl + "terms_conditions_orbis.html";
        } else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("vantor")) {
            url = ApplicationConstantBase.assetsurl + "terms_conditions_vantor.html";
        } else {
            url = ApplicationConstantBase.assetsurl + "terms_conditions.html";
        }
        termsAndConditionWebView = (CommonWebView) view.findViewById(R.id.terms_and_condition_webView);
        termsAndConditionWebView.setScrollbarFadingEnabled(true);
        termsAndConditionWebView.setWebChromeClient(new MyWebChromeClient());
        termsAndConditionWebView.getSettings().setDomStorageEnabled(true);
        // Shown before the load starts; onPageFinished dismisses it, and it also fires for any
        // later page loaded in this view.
        mProgress = ProgressDialog.show(getContext(), "", getResources().getString(R.string.term_info));
        termsAndConditionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        // Cache and history are cleared before loading, so the page is fetched fresh and back
        // history starts empty.
        termsAndConditionWebView.clearCache(true);
        termsAndConditionWebView.clearHistory();
        termsAndConditionWebView.getSettings().setJavaScriptEnabled(true);
        termsAndConditionWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes the bridge to page script under the name "TalbevelTermsAndConditionsFragment";
        // page script can change the accept flag through it.
        termsAndConditionWebView.addJavascriptInterface(new TermsAndConditionJavaScriptInterface(getActivity()), "TalbevelTermsAndConditionsFragment");
        termsAndConditionWebView.loadUrl(url);

        // Success handler: it dismisses the email loader and shows whatever text workerSucceed put
        // in the message field.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                dismissLoader();
                showAlerDialog(context, TalbevelTermsAndConditionsFragment.this.message);
                return false;
            }
        });
        // Runs the version update, sleep-time task and profile-picture broadcast each time the
        // view is created.
        updateTheData();
        return view;
    }

    /**
     * Runs on a new thread. It creates the terms email service through SyncManager, gives it the
     * context and module type, prepares its input, then fires the start event; exceptions are only
     * logged.
     */
    private void sendEmailToUser(final String moduleType) {
        final Thread thread = new Thread("Thread1") {

            @Override
            public void run() {
                try {
                    final INetworkService sendEmailService = SyncManager.getInstance()
                            .createService(TermsEmailTask.class);
                    if (sendEmailService != null) {
                        sendEmailService.setContext(context);
                        sendEmailService.setModuleType(moduleType);
                        sendEmailService.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(sendEmailService);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        thread.start();

    }

    /**
     * Runs on a background thread. It clears the terms back flag and sets the
     * is_terms_and_condition_accepted configuration value to 1; failures are printed and do not
     * reach the caller.
     */
    public void updateTncDataInDb() {
        final Thread thread = new Thread("Thread1") {

            @Override
            public void run() {
                try {
                    final UserEntity userEntity = new UserEntity();
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("value", 1);
                    ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
                    userEntity.updateConfigurationDataInDB(contentValues, "is_terms_and_condition_accepted");
                } catch (final Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception w) {
                        ApplicationUtil.loggerInfo(w);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Key 3 or 4 goes to the dashboard, key 5 opens the course list with no parameters, and any
     * other key opens it with FIRST_LOGIN set to true.
     */
    private void navigateToNextScreen() {
        Bundle params = new Bundle();
        params.putBoolean("FIRST_LOGIN", true);
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            goToDashBoard();
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            goToDashBoard();
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);

        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", params);
        }

    }

    /**
     * Checks the social, welcome and sponsor steps in that order and opens the first one whose
     * stored value is not 2. The default of 1 means a missing preference counts as not done. For
     * example, social=2 and welcome=1 opens the welcome fragment; if all three are 2 it opens
     * SessionFormatCourse.
     */
    private void dynamicNextScreenNavigation(Bundle bundle) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        sharedPreferences.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
        int socialPrefValue = sharedPreferences.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
        int welcomePrefValue = sharedPreferences.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        int sponsorPrefValue = sharedPreferences.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);
        if (socialPrefValue != 2) {
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            new Bundle().putBoolean("FIRST_LOGIN", true);
            // Only the social media screen gets the caller's bundle, which carries FIRST_LOGIN.
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", bundle);
        } else if (welcomePrefValue != 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);

        } else if (sponsorPrefValue != 2) {
            Bundle params = new Bundle();
            // The sponsor list is told it was reached from the welcome screen, as if the user had
            // come through that screen.
            params.putString("FROM_WELCOME", "YES");
            params.putString("previousfragment", "Welcome Screen");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", params);
        } else {

            ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
        }
    }

    private void goToDashBoard() {
        // NEW_TASK with CLEAR_TASK makes Home the root of a fresh task, so Back cannot return
        // here; the zero transition removes the animation.
        Intent in = new Intent(requireContext(), Home.class);
        in.putExtra("show_sync_progress",  true);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        requireActivity().overridePendingTransition(0,0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes while paused, so email results that arrive later do not reach this paused
        // fragment through the subscriber list.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticsData("Acme Terms & Conditions");
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            // Key 4 records the kids profile-edit class as the current class; any other key
            // records the standard profile-edit class.
            currentClassName = TalbevelKidsProfileEdit.class.getName();
        } else {
            currentClassName = TalbevelProfileEdit.class.getName();
        }
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TERMS_AND_CONDITION_FRAGMENT, false);
        // Subscribes on every resume, matching the removal in onPause.
        SyncEventManager.getInstance().addWorkerSubscriber(this);

        // Rebuilt on each resume on the main thread, replacing the handler from the previous
        // resume.
        sendEmailFailedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                dismissLoader();
                showAlerDialog(context, TalbevelTermsAndConditionsFragment.this.message);
                return false;
            }
        });


        // The toolbar or its header view may be missing, so this lookup is logged on failure
        // instead of crashing.
        try {
            SimpleAlphaAnimatedTextView txtHeader = ApplicationUtil.getInstance()
                    .getToolBar().findViewById(R.id.topHeaderText);
            txtHeader.setText(context.getString(R.string.terms_string));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        ApplicationUtil.setFullscreen(getActivity());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theming runs here because the views it tints are assigned in onCreateView, which runs
        // first.
        setTheme();
    }

    /**
     * Tints the terms icon and the accept button backgrounds with the primary theme colour; SRC_IN
     * keeps each drawable's shape and replaces its colour.
     */
    private void setTheme() {
        ivTerms.getBackground().setColorFilter(primaryThemeColor, PorterDuff.Mode.SRC_IN);
        acceptButton.getBackground().setColorFilter(primaryThemeColor, PorterDuff.Mode.SRC_IN);
        int requestCount = GetUniversityListService.requestCount;
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
    }


    public class TermsAndConditionJavaScriptInterface {

        public Context context;

        public TermsAndConditionJavaScriptInterface(Context context) {

            this.context = context;
        }

        @JavascriptInterface
        public void sendEmail() {
        }

        @JavascriptInterface
        public void accepted() {
        }

        @JavascriptInterface
        public void alertMessage() {
            // JavascriptInterface methods run on a WebView background thread, so the alert is
            // built and shown on the main thread.
            getActivity().runOnUiThread(() -> {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setCancelable(false);
                String message = context.getString(R.string.terms_and_condition_alert_dialog);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(context.getString(R.string.ok_string),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialog) {
                        // A button id of -1 is DialogInterface.BUTTON_POSITIVE. It is coloured in
                        // onShow because the button exists only once the dialog is shown.
                        alertDialog.getButton(-1).
                                setTextColor(secondaryThemeColor);
                    }
                });
                alertDialog.show();
            });

        }

        @JavascriptInterface
        public void isCheckBoxChecked(boolean checked) {
            // Called on the WebView's bridge thread and writes the flag directly; the accept
            // button reads it later on the main thread.
            isTermsAndConditionChecked = checked;
        }
    }

    /**
     * Sets how page alerts and load progress are handled for the terms web view.
     */
    public class MyWebChromeClient extends WebChromeClient {


        @Override
        public boolean onJsAlert(WebView view, String url, final String message,
                                 final JsResult result) {
            // Confirms each JavaScript alert at once and returns true, so no alert dialog appears
            // and page script carries on.
            result.confirm();
            return true;

        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Forces a redraw on each progress update while the page loads.
            if (view != null)
                view.invalidate();
        }
    }

    /**
     * Reads the installed versionCode and passes it to updateVersion. If the package lookup fails,
     * the error is logged and nothing is written.
     */
    public void updateapkVersion() {
        try {

            PackageManager pManager = context.getPackageManager();
            int version = pManager.getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
            updateVersion(version);
        } catch (PackageManager.NameNotFoundException e) {
            printLog.logException(e);
        }
    }

    /**
     * On a background thread it stores the version under key='version', marks the user active on
     * device and web, then sends a device status. The inner try blocks let a failed database write
     * still allow the status send.
     */
    private void updateVersion(final int code) {

        final Thread thread = new Thread("Thread1") {

            @Override
            public void run() {
                String deviceMessage = "";
                try {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("value", code);
                    ApplicationUtil.getInstance().updateDataInDB(
                            "configuration",
                            contentValues, context,
                            " key='version'", null);

                    ActivityDetails devstatus = new ActivityDetails();
                    final ContentValues contentValues1 = new ContentValues();
                    contentValues1.put("value", "yes");
                    final UserEntity userEntity = new UserEntity();
                    try {
                        userEntity.updateConfigurationDataInDB(contentValues1, "is_user_active_device");
                        userEntity.updateConfigurationDataInDB(contentValues1, "is_user_active_web");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    devstatus.phone = "2";
                    // The device token is built from this same timestamp, so elapsed and notes
                    // match; modifiedTime comes from a second clock read.
                    devstatus.elapsed = ApplicationUtil.getCurrentUnixTime();
                    devstatus.notes = ApplicationUtil.getDeviceLocalToken(devstatus.elapsed, context);
                    devstatus.group = ApplicationUtil.userId;
                    final String modifiedTime = ApplicationUtil.getCurrentUnixTime() + "";
                    final LoginWebService service =
                            ApplicationUtil.getInstance().getWebServer();
                    try {
                        service.sendDevicePreparedStatus(devstatus, modifiedTime);
                        System.out.println("send device service wizard response msg is ----> " + deviceMessage);
                        System.out.println("send device service wizard is in else");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (final Exception e) {

                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Sets IS_FIRST before starting SleepTimeRunnable with "first". It then sends a local
     * broadcast so profile-picture listeners refresh.
     */
    public void updateTheData() {
        updateapkVersion();
        ApplicationUtil.IS_FIRST = "yes";
        SleepTimeRunnable sleepTimeRunnable = new SleepTimeRunnable(context, "first");
        Thread thread = new Thread(sleepTimeRunnable);
        thread.start();
        Intent i = new Intent("com.refresh.profilePic");
        i.setAction("com.refresh.profilePic");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(i);
    }

    /**
     * Builds a non-cancelable alert with one OK button. Pressing it only closes the dialog,
     * because the listener is empty.
     */
    private void showAlerDialog(Context cntx, final String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                cntx);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok_string),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Coloured in onShow because getButton returns the button only after the dialog is
                // shown.
                alertDialog.getButton(-1).setTextColor(secondaryThemeColor);
            }
        });
        alertDialog.show();
    }

    @Override
    public void workerSucceed(ISyncWorkerService serviceEvent) {
        // Only the terms email service is handled. The message is set before posting so the
        // handler shows the success text.
        if (serviceEvent.getWorkerServiceName().equals(ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER)) {
            message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.email_send_sucessfully);
            progressHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService serviceEvent, boolean isSyncer) {

    }

    @Override
    public void workerFailed(ISyncWorkerService serviceEvent) {
        // Same filter as workerSucceed, but it posts the failure text through the handler built in
        // onResume.
        if (serviceEvent.getWorkerServiceName().equals(ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER)) {
            message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.email_send_failed);
            sendEmailFailedHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves fullscreen mode, pairing with setFullscreen in onResume.
        ApplicationUtil.exitFullscreen(getActivity());
    }

}
