/*
 * Shows a web page inside a fragment-style screen and reacts to what that page does. The
 * "From_login" value in the arguments decides the layout and the page: a bundled local thank-you
 * page, a token-login redirect to a course payment page, or a token-login redirect to the
 * enrollment-request page. The page reaches back through a JavaScript bridge (alert, login,
 * resend) and through URL interception in MyWebViewClient, where payment-result URLs start a
 * background sync through BGNotificationService. A resend-email request runs on its own thread,
 * and its result comes back through the ISyncWorkerSubscriber callbacks. These post numeric codes
 * to resendHandler, which shows the matching dialog. The subscription is added in onCreateView and
 * removed in onPause, and onStop calls the app-browser logout URL.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ResendEmail;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelMainActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SyncStripHandler;

import app.query.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The lifecycle order matters: onAttach sets context, getSelected and toolbar; onCreate then reads
 * the arguments into fromName, previousFragment and bundle; onCreateView uses all of these to
 * build the view and pick the page.
 */
public class TalbevelThankyouCourseSearchPayment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    /**
     * Key for the nested Bundle that carries "From_login", "previousFragment", "COURSE_ID" and
     * "Email_Id". onCreate reads only this key, never ARG_PARAM1.
     */
    public static final String ARG_PARAM2 = "param2";
    /**
     * The nested argument bundle, or the shared ApplicationUtil bundle when the nested one is
     * missing. It stays null when neither applies. The COURSE_LIST_PAYMENT branch and reSendEmail
     * read values from it.
     */
    public Bundle bundle;
    /**
     * The host activity, cast in onAttach. A host that does not implement GetSelected throws
     * ClassCastException at attach time.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * The attached activity, used for dialogs, toasts, the progress dialog and the connectivity
     * check.
     */
    public Context context;

    /**
     * Created in onPageStarted only when null, and dismissed and nulled in onPageFinished. During
     * a redirect chain such as loginthroughtoken.php to payment.php, at most one dialog is
     * showing.
     */
    public TalbevelProgressDialog progressDialog;
    /**
     * Compared without regard to case. "From_login" selects the thank-you page,
     * "COURSE_LIST_PAYMENT" selects the payment page, and anything else, including the default "",
     * selects the enrollment-request page.
     */
    public String fromName = "";
    public WebView termsAndConditionWebView;
    /**
     * Back-stack name and analytics label. onBackPressedFragment uses it to choose where to go,
     * and goToLogin passes it on to the login screen.
     */
    public String previousFragment;
    public String freeOrPaid = "free";
    public String fragmentName;
    /**
     * Fetched once in onAttach. Only the search button lookup uses this field; other toolbar calls
     * fetch the toolbar again from ApplicationUtil.
     */
    public Toolbar toolbar;
    /**
     * Built in onCreateView. workerSucceed and workerFailed post codes 1, 2 or 3 to it instead of
     * building dialogs themselves.
     */
    public Handler resendHandler;

    @Override
    public void getShowCaseDrawerEvent(int position, boolean isShown) {
        super.getShowCaseDrawerEvent(position, isShown);
    }

    /**
     * Packs the arguments under ARG_PARAM1 and ARG_PARAM2. For example, newInstance("x", b) yields
     * args {param1:"x", param2:b}, and onCreate later reads only b.
     */
    public static TalbevelThankyouCourseSearchPayment newInstance(String param1, Bundle param2) {
        TalbevelThankyouCourseSearchPayment fragment = new TalbevelThankyouCourseSearchPayment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBundle(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /*<---------------BROWSER JAVASCRIPT INTERFACE--------------------->*/
    public class TermsAndConditionJavaScriptInterface {
        /**
         * The activity given at construction. alertMessage casts it to Activity to reach
         * runOnUiThread.
         */
        public Context context;

        public TermsAndConditionJavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Bridge methods run on a WebView background thread, so the dialog is built inside
         * runOnUiThread. The page calls this as TalbevelTermsAndConditionsFragment.alertMessage().
         */
        @JavascriptInterface
        public void alertMessage() {
            ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Not cancelable, so back or an outside touch cannot close it; only the OK button
            // dismisses it.
            builder.setCancelable(false);
            String val = context.getString(R.string.terms_and_condition_alert_dialog);
            builder.setMessage(val);

            // The listener does nothing itself; AlertDialog dismisses on any button click by
            // default.
            builder.setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.create().show();
            }
            });
        }

        /**
         * Receives the page's checkbox state but keeps nothing, so the call has no effect on this
         * screen.
         */
        @JavascriptInterface
        public void isCheckBoxChecked(boolean isChecked) {
        }

        /**
         * Hands control to goToLogin, which adds the login screen on top of this one.
         */
        @JavascriptInterface
        public void login() {
            goToLogin();
        }

        /**
         * The page can report acceptance, but nothing is done with it.
         */
        @JavascriptInterface
        public void accepted() {
        }

        /**
         * reSendEmail starts its own thread, so the bridge call returns at once. The outcome comes
         * back later through workerSucceed or workerFailed.
         */
        @JavascriptInterface
        public void resend() {
            reSendEmail();
        }

    }

    /*<------------------END------------------------------>*/

    @Override
    public void onAttach(Activity activity) {
        // The superclass must attach first, before the activity is stored and cast.
        super.onAttach(activity);
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        // Read here so later code reuses the same toolbar instance as the rest of the app.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nested bundle wins. The shared ApplicationUtil bundle is used only when the nested
        // one is null and it contains "From_login". For example, with no param2 and a shared
        // bundle {From_login:"From_login"}, bundle becomes the shared one and fromName becomes
        // "From_login". With neither source, fromName stays "" and previousFragment stays null.
        if (getArguments() != null) {
            bundle = (Bundle) getArguments().getBundle(ARG_PARAM2);
            if (bundle != null) {
                if (bundle.containsKey("From_login")) {
                    fromName = bundle.getString("From_login");
                } else {
                    fromName = "";
                }
                if (bundle.containsKey("previousFragment")) {
                    previousFragment = bundle.getString("previousFragment");
                } else {
                    previousFragment = null;
                }
            } else if (ApplicationUtil.getInstance().getBundleInfo() != null) {
                if (ApplicationUtil.getInstance().getBundleInfo().containsKey("From_login")) {
                    bundle = ApplicationUtil.getInstance().getBundleInfo();

                    if (bundle.containsKey("From_login")) {
                        fromName = bundle.getString("From_login");
                    } else {
                        fromName = "";
                    }
                    if (bundle.containsKey("previousFragment")) {
                        previousFragment = bundle.getString("previousFragment");
                    } else {
                        previousFragment = null;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView;
        // The first layout serves the post-login thank-you flow; every other fromName, including
        // COURSE_LIST_PAYMENT, uses the second layout.
        if (fromName.equalsIgnoreCase("From_login")) {
            rootView = inflater.inflate(R.layout.talbevel_thankyou_coursesearch_payment, container, false);
        } else {
            rootView = inflater.inflate(R.layout.talbevel_thankyou_coursesearch_payment_second, container, false);
        }
        // The header title is cleared first and each branch sets its own text later. In the
        // From_login branch it stays empty.
        SimpleAlphaAnimatedTextView title = null;
        if (ApplicationUtil.getInstance().getToolBar() != null) {
            title = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            if (title != null) {
                title.setText("");
            }
        }

        // Subscribes so resend results reach workerSucceed and workerFailed. onPause removes the
        // subscription.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        ApplicationUtil.getInstance().getContentToggle();
        // The login flow reports the thank-you screen to the host. Every other flow unlocks the
        // drawer and reports the course-search screen.
        if (fromName.equalsIgnoreCase("From_login")) {
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COURSE_SEARCH_PAYMENT_THANKYOU, false);

            sendAnalyticEventDataFireBase("Course Enrollment", previousFragment, "Course Payment", "From Login", "view_screen");

        } else {
            ApplicationUtil.getInstance().setDrawerEnableDisable(Boolean.TRUE);
            ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            sendAnalyticEventDataFireBase("Course Enrollment", previousFragment, "Course Search and Enroll", "From Course List", "view_screen");
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COURSE_SERACH, false);
        }
        // The WebView is set up completely before any loadUrl call, so the clients and the bridge
        // are in place for the first page.
        termsAndConditionWebView = (WebView) rootView.findViewById(R.id.terms_and_condition_webView);

        termsAndConditionWebView.setScrollbarFadingEnabled(true);
        // EnrollMentWebChromeClient is installed here; page alerts, popups and permissions follow
        // its behavior.
        termsAndConditionWebView.setWebChromeClient(new EnrollMentWebChromeClient());
        termsAndConditionWebView.setWebViewClient(new MyWebViewClient());

        termsAndConditionWebView.getSettings().setDefaultFixedFontSize(16);
        // JavaScript must be enabled, or the pages cannot call the bridge registered on the next
        // line.
        termsAndConditionWebView.getSettings().setJavaScriptEnabled(true);
        // Pages reach TermsAndConditionJavaScriptInterface under the global name
        // TalbevelTermsAndConditionsFragment. It is built with getActivity(), which equals context
        // once attached.
        termsAndConditionWebView.addJavascriptInterface(new TermsAndConditionJavaScriptInterface(getActivity()), "TalbevelTermsAndConditionsFragment");
        // When offline, only a toast is shown and the WebView stays blank. resendHandler is still
        // created below, so the later callbacks have a target.
        if (ApplicationUtil.checkInternetConn(context)) {
            if (fromName.equalsIgnoreCase("From_login")) {
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);

                MLog.warn("request for thankyou page call");
                // Loads a packaged asset. IS_ARABIC == 1 picks the Arabic file; any other value
                // picks the default file.
                String urlString = "file:///android_asset/" + ((ApplicationConstantBase.IS_ARABIC == 1) ? "thankyou_student_arabic.html" : "thankyou_student.html");
                termsAndConditionWebView.loadUrl(urlString);
            } else if (fromName.equalsIgnoreCase("COURSE_LIST_PAYMENT")) {
                if (title != null) {
                    title.setText(String.format(ApplicationUtil.getApplicatioContext().getString(R.string.course_payment), ModuleLabelSingleton.getModuleLabelHashMap().get("course")));
                }

                String courseId = bundle.getString("COURSE_ID");
                bundle.getString("COURSE_NAME");
                // The payment token is derived by getActualString from userId, the fixed text and
                // courseId joined together. showAlerDialogForPayment repeats the same derivation,
                // so both paths send the same token for the same user and course.
                String tokenSalt = ApplicationUtil.getActualString(ApplicationUtil.userId + "<payment-token-salt>" + courseId);
                try {
                    // The redirect target is URL-encoded so its own ? and & stay inside the single
                    // redirecturl parameter. For example, id 42 becomes
                    // redirecturl=%2Fcourse%2Fpayment.php%3Fid%3D42%26payment_token%3D...
                    String appendText = String.format(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s", ApplicationUtil.userId, ApplicationUtil.accessToken, URLEncoder.encode(String.format("/course/payment.php?id=%1$s&payment_token=%2$s", courseId, tokenSalt), "UTF-8"));
                    MLog.warn("Urlfor login " + " " + ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php");
                    termsAndConditionWebView.loadUrl(appendText);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            } else {
                // Default flow: show the general header, hide search, and title the screen as an
                // enrollment request.
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
                CustomAnimatedImageButton searchButton = toolbar.findViewById(R.id.searchbtnmain);
                searchButton.setVisibility(View.GONE);
                if (title != null) {
                    title.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.str_esp_menu_request_enrollment));
                }
                // The redirect target here is passed without encoding, unlike the payment branch.
                String appendText = String.format(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s", ApplicationUtil.userId, ApplicationUtil.accessToken, ApplicationConstantBase.SERVICE_URL + "/course/cr.php");
                MLog.warn("request for course enrollment URL == " + ApplicationConstantBase.SERVICE_URL + "/course/cr.php");
                termsAndConditionWebView.loadUrl(appendText);
            }
        } else {
            Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
        }
        // The Handler binds to the looper of the thread running onCreateView, so dialogs appear
        // there whatever thread posts the code. The codes mean: 1 email resent, 2 already
        // verified, 3 failure. Returning false lets Handler's own handleMessage run as well.
        resendHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 3) {
                    showAlerDialog(context, "There is some issue please try later");
                } else if (msg.what == 2) {
                    showAlerDialog(context, "You have already verified");
                } else if (msg.what == 1) {
                    showAlerDialog(context, " A verification email has been resent to your registered email.");
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressedFragment() {

        // POP_BACK_STACK_INCLUSIVE removes the named login entry as well as everything above it.
        // FROM_LOGIN_SIGN_UP then records that the return came from that flow.
        if (previousFragment != null && previousFragment.equalsIgnoreCase("TalbevelLoginSignUpFragment")) {
            ApplicationUtil.getFragmentManager().popBackStack(previousFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
        } else if (previousFragment != null && (previousFragment.equalsIgnoreCase("TalbevelSelfPlacedCourseFragment") || previousFragment.equalsIgnoreCase("Auto_login"))) {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
            ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance("ThankyouCourseSearch", null), (AppCompatActivity) getActivity());
        } else {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        }

        // Every branch still returns the superclass result, so these side effects run before the
        // default back handling.
        return super.onBackPressedFragment();
    }

    @Override
    public boolean onFragmentKeyDown() {
        return super.onFragmentKeyDown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Outside the login flow, the general header is shown again on every resume. The toolbar
        // comes from the app-wide ApplicationUtil instance, so another screen can change it while
        // this one is paused.
        if (!fromName.equalsIgnoreCase("From_login")) {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Nulling after dismiss lets the next onPageStarted create a fresh dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The null check keeps a single dialog when several page starts come before a finish.
            if (progressDialog == null) {
                progressDialog = new TalbevelProgressDialog(context).show(context, "", context.getString(R.string.PROGRESS_MSG));
            }
        }

        /**
         * Inspects each URL only for side effects. It always returns the superclass result, false
         * by default, so the WebView still loads every URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                // The course id is the text after the first "=". For example,
                // "SERVICE_URL/course/view.php?id=42" splits into [".../view.php?id", "42"],
                // giving "42". The payment prompt is shown and a sync is started straight away.
                if (url.startsWith(ApplicationConstantBase.SERVICE_URL + "/course/view.php?id=")) {
                    String[] courseIdSplit = url.split("=");
                    MLog.warn(AppUtils.newBuilderString("user enrolment time is === ").append(ApplicationUtil.getCurrentUnixTime()).toString());

                    showAlerDialogForPayment(context, context.getString(R.string.course_payment_message), courseIdSplit[1]);
                    Messenger messanger = new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance()));
                    startSyncForEnrollment(messanger);
                } else if (url.startsWith("mailto")) {
                    openMailBox();
                }
                // This is a separate if, not else-if, so view.php and mailto URLs also pass
                // through these checks, though none of these prefixes can match them.
                if (url.startsWith(ApplicationConstantBase.SERVICE_URL + "/course/payupdate.php?status=")) {

                    // The status is the text between the first "=" and the next "&". For example,
                    // "...payupdate.php?status=success&id=7" splits into ["...?status",
                    // "success&id", "7"], then "success&id" splits into "success", which starts a
                    // sync. Without an "&" after the status, such as "...status=success", it is
                    // only logged.
                    String[] checkUrl = url.split("=");
                    if (checkUrl != null && checkUrl.length >= 2) {
                        if (checkUrl[1].contains("&")) {
                            String stripUrl[] = checkUrl[1].split("&");
                            if (stripUrl != null && stripUrl.length >= 1) {
                                String status = stripUrl[0];
                                if (status.equalsIgnoreCase("success")) {
                                    MLog.warn("payment is success start sync" + url);
                                    Messenger messenger = new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance()));
                                    startSyncForEnrollment(messenger);
                                } else if (status.equalsIgnoreCase("pending")) {
                                    AppUtils.logWarnLog4j("payment is pending pls check logs", url, MLog);
                                } else {
                                    AppUtils.logWarnLog4j("payment is failed pls check logs", url, MLog);
                                }
                            } else {
                                AppUtils.logWarnLog4j("payment no proper response is send - url is == ", url, MLog);
                            }
                        } else {
                            AppUtils.logWarnLog4j("payment no proper response doesn not contain value is send - url is == ", url, MLog);
                        }
                    } else {
                        AppUtils.logWarnLog4j("payment no proper value is send - url is == ", url, MLog);
                    }
                } else if (url.startsWith(ApplicationConstantBase.SERVICE_URL + "/course/checkout.php?id=")) {
                    // Success means the last "&" segment equals "mobile=success", ignoring case.
                    // For example, "...checkout.php?id=5&mobile=success" has the last segment
                    // "mobile=success", which starts a sync. A URL with no "&" matches nothing
                    // here.
                    String[] checkUrl = url.split("&");
                    if (checkUrl != null && checkUrl.length >= 2) {
                        if (checkUrl[checkUrl.length - 1].equalsIgnoreCase("mobile=success")) {

                            Messenger messenger = new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance()));
                            startSyncForEnrollment(messenger);
                            AppUtils.logWarnLog4j("payment is success start sync", url, MLog);
                        } else {
                            AppUtils.logWarnLog4j("payment isnot successfull start sync", url, MLog);
                        }
                    }
                } else if (url.startsWith(ApplicationConstantBase.SERVICE_URL + "/course/payment.php?id=")) {
                    // Same rule as checkout.php: the last "&" segment must be "mobile=success".
                    String[] checkUrl = url.split("&");
                    if (checkUrl != null && checkUrl.length >= 2) {
                        if (checkUrl[checkUrl.length - 1].equalsIgnoreCase("mobile=success")) {
                            Messenger messenger = new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance()));
                            startSyncForEnrollment(messenger);
                            AppUtils.logWarnLog4j("payment is success start sync", url, MLog);
                        } else {
                            AppUtils.logWarnLog4j("payment isnot successfull start sync", url, MLog);
                        }
                    }
                } else if (url.startsWith(ApplicationConstantBase.SERVICE_URL + "/course/payupdatebeyonic.php?status=")) {

                    // Same status parsing as payupdate.php: only a "success" status followed by
                    // "&" starts a sync.
                    String[] checkUrl = url.split("=");
                    if (checkUrl != null && checkUrl.length >= 2) {
                        if (checkUrl[1].contains("&")) {
                            String stripUrl[] = checkUrl[1].split("&");
                            if (stripUrl != null && stripUrl.length >= 1) {
                                String status = stripUrl[0];
                                if (status.equalsIgnoreCase("success")) {
                                    MLog.warn("payment is success start sync" + url);
                                    Messenger messenger = new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance()));
                                    startSyncForEnrollment(messenger);
                                } else if (status.equalsIgnoreCase("pending")) {
                                    AppUtils.logWarnLog4j("payment is pending pls check logs", url, MLog);
                                } else {
                                    AppUtils.logWarnLog4j("payment is failed pls check logs", url, MLog);
                                }
                            } else {
                                AppUtils.logWarnLog4j("payment no proper response is send - url is == ", url, MLog);
                            }
                        } else {
                            AppUtils.logWarnLog4j("payment no proper response doesn not contain value is send - url is == ", url, MLog);
                        }
                    } else {
                        AppUtils.logWarnLog4j("payment no proper value is send - url is == ", url, MLog);
                    }
                } else if (url.startsWith(ApplicationConstantBase.SERVICE_URL + "/course/payupdatedusupay.php?id=") && url.endsWith("success")) {
                    Messenger messenger = new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance()));
                    startSyncForEnrollment(messenger);
                }
            } else {
                AppUtils.logWarnLog4j("webview URL is null ", url, MLog);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Every override defers to WebChromeClient, so the platform defaults apply. onJsAlert
     * returning false lets the WebView show its own alert dialog. onCreateWindow returning false
     * opens no new window. onShowFileChooser returning false shows no chooser. onPermissionRequest
     * denies the request.
     */
    public class EnrollMentWebChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            super.getVisitedHistory(callback);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);


        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * Runs on a new thread named "Thread1". It requires a non-empty accessToken and a connection;
     * otherwise it only logs. The Messenger goes to BGNotificationService under
     * "SYNC_STRIP_MESSANGER" so the service can report to the sync strip handler. getActivity() is
     * called on this thread, and any exception, including a null activity, is caught and logged.
     */
    public void startSyncForEnrollment(Messenger mMessenger) {
        new Thread("Thread1") {
            public void run() {
                try {
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        // When a course, file or image sync flag is already set, the user_setting
                        // sync-state columns are written to '0' before the new request is started.
                        if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                            MLog.error("sync is stopped as new sync request is found so let it get completed");
                            try {
                                ApplicationUtil.getInstance().executeQuery("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'", context);
                            } catch (Exception e) {
                                // A failed reset is only logged; the flags below are still set and
                                // the service still starts.
                                ApplicationUtil.loggerInfo(e);
                            }
                        } else {
                            MLog.warn("sync was not running earlier so new request is processed");
                        }
                        // All three flags are set before startService, so they are already in
                        // place when the service begins.
                        ApplicationConstantBase.START_SYNC_FLAG = true;
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        ApplicationConstantBase.isRegularSyc = true;
                        Intent newIntent = new Intent(getActivity(), BGNotificationService.class);
                        newIntent.putExtra("SYNC_STRIP_MESSANGER", mMessenger);
                        getActivity().startService(newIntent);
                    } else {
                        MLog.warn("sync not started due to login or wifi");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }.start();
    }

    @Override
    public void workerSucceed(ISyncWorkerService task) {
        // Acts only on the resend-verification service. The JSON "status" maps 1 to message 1 and
        // 2 to message 2. Any other status, or a parse error, shows nothing; a parse error is only
        // logged.
        if (task.getWorkerServiceName().equals("local_melimucourse_resendverify")) {
            Log.d("TALBEVEL_LOG", task.getWorkerReponse().toString());
            try {
                JSONObject jsonObject = new JSONObject(task.getWorkerReponse().toString());
                if (jsonObject.getInt("status") == 1) {
                    resendHandler.sendEmptyMessage(1);
                } else if (jsonObject.getInt("status") == 2) {
                    resendHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService task) {
        // Any failure of the resend service shows the generic retry dialog through code 3.
        if (task.getWorkerServiceName().equals("local_melimucourse_resendverify")) {
            resendHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Start notifications need no action on this screen.
     */
    @Override
    public void startWorker(ISyncWorkerService task, boolean isConnected) {

    }

    /**
     * A non-cancelable dialog with a single OK button. getString uses the fragment's resources, so
     * it needs the screen to be attached.
     */
    private void showAlerDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.ok_string), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }

    /**
     * Continue rebuilds the same token-login payment URL as the COURSE_LIST_PAYMENT branch, for
     * the courseId taken from the view.php URL, and loads it in this WebView. Not Now leaves for
     * the course list.
     */
    private void showAlerDialogForPayment(final Context context, String message, final String courseId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.textContinue), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String tokenSalt = ApplicationUtil.getActualString(ApplicationUtil.userId + "<payment-token-salt>" + courseId);
                try {
                    // Encoded for the same reason as in onCreateView: the inner ? and & must stay
                    // inside redirecturl.
                    String appendText = String.format(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s", ApplicationUtil.userId, ApplicationUtil.accessToken, URLEncoder.encode(String.format("/course/payment.php?id=%1$s&payment_token=%2$s", courseId, tokenSalt), "UTF-8"));
                    MLog.warn("Urlfor login " + " " + ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php");
                    termsAndConditionWebView.loadUrl(appendText);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.textNotNow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
            }
        });
        builder.create().show();
    }

    /**
     * Runs off the UI thread. The ResendEmail service is filled with the email from "Email_Id",
     * the context and the module type "signup", then setInput is called after those setters.
     * fireStartNetworkHit sends it, and the outcome comes back through workerSucceed or
     * workerFailed.
     */
    private void reSendEmail() {

        new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    INetworkService registerationService = SyncManager.getInstance().createService(ResendEmail.class);
                    if (registerationService != null) {
                        // If bundle is null, the exception lands in the catch below and is only
                        // logged; no dialog is shown.
                        registerationService.setEntityDTO(bundle.getString("Email_Id"));
                        registerationService.setContext(context);
                        registerationService.setModuleType("signup");
                        registerationService.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(registerationService);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }


            }
        }).start();
    }

    /**
     * Opens a chooser for an ACTION_SEND mail with a fixed recipient and an empty subject.
     */
    private void openMailBox() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@contact.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        startActivity(Intent.createChooser(email, ""));
    }

    /**
     * Every stop passes the app-browser logout URL to the inherited hitUrlForOnlineSession,
     * including a stop caused by the mail chooser or another app.
     */
    @Override
    public void onStop() {
        super.onStop();
        hitUrlForOnlineSession((ApplicationConstantBase.SERVICE_URL + "/logout_from_appbrowser.php"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Adds the login screen with add rather than replace, so this screen stays underneath.
     * previousFragment is passed on, no back-stack entry is recorded, and commit runs
     * asynchronously.
     */
    public void goToLogin() {

        Bundle bundle1 = new Bundle();
        bundle1.putString("previousFragment", previousFragment);

        FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), bundle1), null);
        fragmentTransaction.commit();

    }

    /**
     * Removing the subscriber here means resend results that arrive after pause never reach
     * resendHandler. onCreateView subscribes again only when the view is recreated.
     */
    @Override
    public void onPause() {
        super.onPause();
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

}
