/*
 * Shows a first-run welcome page inside a non-cancelable dialog and, on the first view creation,
 * starts the app's initial data work. onCreateView builds the dialog, sets up a WebView with a
 * Chrome client and a JavaScript bridge, loads the welcome page and pushes the theme color into
 * it. updateTheData raises global sync flags and records the APK version and device-active state
 * on a background thread. It also starts BGNotificationService with a Messenger back to the sync
 * strip handler, and starts the first download thread. When the page calls tour(), the dialog
 * closes, the help-guide preference is set and the course list opens with FIRST_LOGIN. The static
 * ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT flag is raised while this screen is up and cleared by
 * tour().
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import app.sync.SleepTimeRunnable;
import app.webservice.LoginWebService;
import app.api.model.ActivityDetails;

/**
 * Needs a host activity that implements TalbevelDirectionHelpImplActivity.GetSelected; onAttach
 * casts to it and onResume reports this screen through it.
 */
public class TalbevelWelcomeFragment extends TalbevelModuleSearchImplActivity {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Null until onAttach assigns it, so onResume relies on the lifecycle having attached the
     * fragment first.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    public String mParam1;
    public String mParam2;
    public CommonWebView welcomeWebView;
    /**
     * Holds the welcome WebView; because it is non-cancelable, tour() dismissing it is the only
     * close path shown here.
     */
    public Dialog dialog;
    public ImageView imgTalbevelHeader;
    public Toolbar toolbar;
    /**
     * Per-instance guard: a new fragment instance starts at false and will run updateTheData
     * again.
     */
    private boolean dataUpdated;

    /*********************
     *  Constructor
     **********************/

    public TalbevelWelcomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TalbevelWelcomeFragment.
     */
    public static TalbevelWelcomeFragment newInstance(String param1, String param2) {
        // Arguments go through setArguments so the framework can restore them when it recreates
        // the fragment through the empty constructor.
        TalbevelWelcomeFragment fragment = new TalbevelWelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /*****************************
     *  Calling Android Methods
     /*****************************/

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public boolean onBackPressedFragment() {
        // Re-raises the welcome flag on back and returns false, so this fragment does not report
        // the back press as handled.
        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = true;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor instead of
        // newInstance, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
        // This inflated view is what the fragment returns, but the dialog below inflates the same
        // layout again and all WebView setup targets the dialog's copy, so the web view in the
        // returned view stays unconfigured.
        View view = inflater.inflate(R.layout.fragment_talbevel_welcome, container, false);
        // the welcome screen is shown in a non-cancelable dialog on top of the fragment
        dialog = new Dialog(getActivity(), R.style.forgotDialog);
        dialog.setContentView(R.layout.fragment_talbevel_welcome);
        // Back presses and outside touches cannot close the dialog; it stays until the page calls
        // tour().
        dialog.setCancelable(false);
        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = true;
        welcomeWebView = (CommonWebView) dialog.findViewById(R.id.welcome_webView);
        welcomeWebView.setWebChromeClient(new MyWebChromeClient());
        welcomeWebView.getSettings().setJavaScriptEnabled(true);

        // The bridge is exposed to page script as welcomeFragment, so the HTML calls
        // welcomeFragment.tour(); it is added before loadUrl because injected objects become
        // visible on the next page load.
        welcomeWebView.addJavascriptInterface(new WelcomeJavaScriptInterface(getActivity()), "welcomeFragment");
        welcomeWebView.loadUrl(ApplicationConstantBase.assetsurl + "welcomescreen.html");
        // Issued right after loadUrl, without waiting for the page to finish loading.
        changeColorAccordingToTheme();
        dialog.show();
        // Called only on the first view creation of this fragment instance, so recreating the view
        // does not start the sync service, the sync thread and the version update again.
        if (!dataUpdated) {
            dataUpdated = true;
            updateTheData();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 41 is the identifier this screen reports to the host; the same value is used by
        // TalbevelWelcomeUpdateFragment.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_WELCOME_FRAGMENT,false);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class WelcomeJavaScriptInterface {

        public Context context;

        public WelcomeJavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void tour() {
            dialog.dismiss();
            // Stores TRUE through setHelpGuidePref and clears the welcome flag before navigating,
            // so the flag already reads false when the course list opens.
            ApplicationConstantBase.setHelpGuidePref(context, Boolean.TRUE);
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            Bundle bundle = new Bundle();
            // FIRST_LOGIN=true is sent only on this path; the update fragment's continueApp opens
            // the same screen with no bundle.
            bundle.putBoolean("FIRST_LOGIN", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",bundle);
        }
    }

    /**
     * Routes page alert() calls to a native AlertDialog built on the fragment's context.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(context).
                    setMessage(message)
                    .setCancelable(true)
                    .show();

            // Confirms at once, so the page's alert() returns before the user closes the dialog;
            // returning true stops WebView from showing its own alert.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view != null) {
                // Forces a redraw on each progress step while the page loads.
                view.invalidate();
            }
        }
    }

    /**
     * Sends the theme color to the page's changeColor function, falling back to the color_green
     * resource when APPLICATION_COLOR_THEME is empty. For a theme of "#336699" the loaded URL is
     * javascript:changeColor('#336699'). Any exception, including a null theme string, is logged
     * and not rethrown.
     */
    private void changeColorAccordingToTheme() {
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                welcomeWebView.loadUrl("javascript:changeColor('" + ApplicationConstantBase.APPLICATION_COLOR_THEME + "')");
            } else {
                welcomeWebView.loadUrl("javascript:changeColor('" + ApplicationUtil.getApplicatioContext().getResources().getString(R.color.color_green) + "')");
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Sets isRegularSyc, COURSE_SYNC_FLAG and IS_FIRST="yes" as static flags, then starts three
     * independent background paths: the version and device thread, the notification service and
     * the first sync thread. The caller waits on none of them.
     */
    public void updateTheData() {
        ApplicationConstantBase.isRegularSyc = true;
        updateapkVersion();
        ApplicationConstantBase.COURSE_SYNC_FLAG = true;
        ApplicationUtil.IS_FIRST = "yes";
        Intent intent = new Intent(context, BGNotificationService.class);
        SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
        // The Messenger wraps the home instance's sync strip handler, letting the service post
        // messages that are handled on that handler's thread.
        Messenger messangerReceiver = new Messenger(syncStripHandler);
        intent.putExtra("SYNC_STRIP_MESSANGER", messangerReceiver);
        context.startService(intent);
        // SleepTimeRunnable gets the tag "first" and runs on its own thread, in parallel with the
        // service.
        Runnable sleepTimeRunnable = new SleepTimeRunnable(context, "first");
        Thread firstSyncDownloadThread = new Thread(sleepTimeRunnable);
        firstSyncDownloadThread.start();
        Intent profilePicIntent = new Intent("com.refresh.profilePic");
        profilePicIntent.setAction("com.refresh.profilePic");
        // A local broadcast only reaches receivers registered with LocalBroadcastManager in this
        // process.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(profilePicIntent);

    }

    /**
     * Reads the installed versionCode of this package, e.g. 57, and hands it to updateVersion; a
     * missing package is logged and no update runs.
     */
    public void updateapkVersion() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int apkVersionCode = info.versionCode;
            updateVersion(apkVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            printLog.logException(e);
        }
    }

    /**
     * Runs on a new thread named Thread1, so the database writes and the network call stay off the
     * caller's thread. Nothing waits for it or reports its result.
     */
    private void updateVersion(final int apkVersionCode) {
        Thread phoneAndSimDetailDataSend = new Thread("Thread1") {
            @Override
            public void run() {

                try {
                    ContentValues cv = new ContentValues();
                    cv.put("value", apkVersionCode);
                    // Stores the version code in the configuration row whose key is 'version'.
                    ApplicationUtil.getInstance().updateDataInDB("configuration", cv, context, " key='version'", null);

                    // mark the user as active on device and web
                    UserEntity userEntitySync = new UserEntity();
                    ContentValues cvConfiguration = new ContentValues();
                    cvConfiguration.put("value", "yes");
                    // This block has its own try, so a failure while marking the user active still
                    // lets the device status be sent.
                    try {
                        // update data in configuration table
                        userEntitySync.updateConfigurationDataInDB(cvConfiguration, "is_user_active_device");
                        userEntitySync.updateConfigurationDataInDB(cvConfiguration, "is_user_active_web");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ActivityDetails details = new ActivityDetails();
                    details.group = ApplicationUtil.userId;
                    // elapsed and notes come from the same timestamp; modifiedTime is read
                    // separately below and can differ from it if the clock advances in between.
                    details.elapsed = ApplicationUtil.getCurrentUnixTime();
                    details.notes = ApplicationUtil.getDeviceLocalToken(details.elapsed, context);
                    details.phone = "2";
                    String modifiedTime = "" + ApplicationUtil.getCurrentUnixTime();
                    LoginWebService webServicePhoneDetail = ApplicationUtil.getInstance().getWebServer();
                    try {
                        // Network errors are printed and swallowed; the outer catch covers
                        // failures in the version write or while building the details.
                        webServicePhoneDetail.sendDevicePreparedStatus(details, modifiedTime);
                        System.out.println("send device service wizard response msg is ----> " + "");
                        System.out.println("send device service wizard is in else");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        phoneAndSimDetailDataSend.start();
    }
}
