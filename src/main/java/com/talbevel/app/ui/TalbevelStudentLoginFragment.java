/*
 * Drives the student login screen. onCreateView inflates the layout, creates the database-progress
 * handlers, binds the views, restores the remembered user and applies one of three designs.
 * onResume then creates the handlers that report login outcomes. loginToUser validates the input
 * for the current login mode (country code plus number, email, or student code) and looks the user
 * up in the local user table by encrypted password and name. It then takes one branch: a local
 * check on a background thread, a resend of central-server info that continues in workerSucceed or
 * workerFailed, or a blocking server call in CheckUserLoginValidation or the first-login thread.
 * Background threads report by posting to main-looper Handler fields that close the shared
 * progressDialog, show alerts or, through loginsuccessHandler, open the next screen.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.abtract.TalbevelBaseLogin;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForgotPassword;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import androidx.fragment.app.FragmentTransaction;

import app.api.model.ActivityDetails;
import app.api.model.CategoryQuizStatus;
import app.log.AppLogger;
import app.log.LogConfig;
import app.sync.upload.CentralServerInfoSync;
import app.webservice.LoginWebService;
import app.text.ContentCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * This is login screen for talbevel . This has text view, spinner for selecting
 * country code,two edit texts and imaage views . Button is used to login. If
 * user is new then he must go for register.
 */
public class TalbevelStudentLoginFragment extends TalbevelBaseLogin implements View.OnClickListener, ISyncWorkerSubscriber {
    /**
     * Holds the host activity passed to onAttach. Every database, preference, alert and service
     * call in this class goes through it, so it is null until the fragment is attached.
     */
    public Context context;
    public CustomEditText unameTxt,emailTxt,studentcodeText;
    public TextInputLayout uInput,eInput;
    public TextInputLayout studentCodeTop;
    public CustomEditText passTxt;
    public CustomAlphaAnimatedButton logintext;
    public CustomAnimatedLinearLayout talbevelSignUp, talbevelSupportLauncher, talbevelSetting;
    public CustomAnimatedRelativeLayout talbevelMainRelativeLayout;
    public View view;
    public String errorMsg, validusername;
    public CustomAnimatedLinearLayout relativeLayoutMain;
    public CustomAnimatedLinearLayout settingLL;
    public CustomAnimatedLinearLayout supportLL;
    /**
     * Fetched in databasePathCountryListSet and passed to checkIsDefault by the database handlers;
     * it stays null until that method has run.
     */
    public NotificationManager mNM;
    public String sqliteFile = "";
    /**
     * Set true when the login button is clicked. Once it is true, the country-data broadcast no
     * longer rebuilds the spinner and the inputs, so a late update cannot overwrite what the user
     * typed.
     */
    public boolean isLogin = false;
    public CommunicateHome activityContext;
    /**
     * Guards databasePathCountryListSet so that createDatabaseAgain(true, ...) runs at most once
     * per fragment instance when the database file already exists.
     */
    public boolean isCreateDBCalled = false;
    public boolean is_forced = false;
    /**
     * availableVersion and currentApkVersionCodeInstall are compared by uiHandler. The update link
     * shows only when availableVersion is nonzero and larger: 45 against 42 shows it, while 0
     * against any value hides it.
     */
    public int availableVersion = 0;
    public int currentApkVersionCodeInstall = 0;
    /**
     * These handlers, like the ones below, are created on the main thread without an explicit
     * Looper, so each one binds to the main looper. Background login threads post to them to reach
     * views and dialogs.
     */
    public Handler uiHandler,
            multiLoginHandler, progressDBHandler, progressMainDBHandler,
            progressLicenseHandler;
    /**
     * lastloginType comes from the configuration key central_server_login_type and picks the login
     * input: "", "0" or "3" is country code plus number, "1" is email and "2" is student code.
     * lastLoginUserName is the remembered user, for example "+27-712345678" in the phone form, and
     * "0" stands for none.
     */
    public String lastloginType = "",lastLoginUserName = "";
    public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
    public String currentdeviceimeinumber;
    public String userRole = "";
    /**
     * Filled from the build_update_status configuration in the local login branch. Only the value
     * "1" sends a returning user to the profile or terms screen instead of the course list.
     */
    public String is_Update_Done = "0";
    public String userEmail;
    public CustomAnimatedImageViewLayout imageTeacherLogo;
    /**
     * list and list2 are parallel lists loaded in createMoodleViews. list holds the spinner labels
     * and list2 the dialling codes, such as "+27", at the same index, so a spinner position
     * indexes list2 directly.
     */
    public List<String> list= new ArrayList<>();
    public List<String>list2 = new ArrayList<>();
    public Spinner zipCodeSpin;
    public View zipCodeUsernameDivider;
    public View passwordLoginButtonDivider;
    public View usernamePasswordDivider;
    public LinearLayout linearFrame;
    public CustomAlphaAnimatedImageViewLayout settingsImg;
    public CustomAlphaAnimatedImageViewLayout imgSupportLauncher;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAlphaAnimatedImageViewLayout loginSignupImageView;
    public CustomAlphaAnimatedTextView talbevelSignUpTextView;
    public CustomAlphaAnimatedTextView forgotPasswordTxt;
    /**
     * Spinner index of the default or restored country code, passed to the forgot-password screen
     * as countryValue. It becomes -1 when list2 lacks the code looked up.
     */
    public int countryPosition = 0;
    public Handler errorhandler, loginsuccessHandler, loginexchandler,
            loginerrorhandler, imeierrorhandler, roleMismatchHandler,
            trailExpireHandler,loginErrorHandler;
    public CustomAnimatedTextView selectCountryTextView;
    public CustomAlphaAnimatedTextView settingsTxt, supportLauncherTxt;
    public CustomAnimatedTextView clickToOpenUrl;
    public CustomAnimatedImageViewLayout imgLogin;
    /**
     * Back stack entry name taken from the parameters bundle. onBackPressedFragment pops to it
     * only for the two sign-up screen names, and the login analytics event also carries it.
     */
    public String previousFragment;
    /**
     * Shared by all login branches. Each branch shows it before starting work, and the handlers,
     * onPause or the offline paths dismiss it.
     */
    public TalbevelProgressDialog progressDialog;
    /**
     * Serves as both the login request and the response. identifier, group, shortName (the typed
     * password) and description (the login type) are set before a server call. The object the call
     * returns then replaces it, carrying title, rating, submittedAt, category, code and the
     * profile fields.
     */
    public ActivityDetails lgnDTO = new ActivityDetails();
    public Dialog dialog;

    /**
     * Escapes single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, so O'Neil becomes O''Neil inside a quoted SQL literal. null
        // passes through as null, which string concatenation in the callers turns into the text
        // "null".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Listens to back press event. When the screen was opened from a sign up
     * screen, the back stack is popped back to that screen.
     */
    @Override
    public boolean onBackPressedFragment() {
        // Cancels any open dialog before navigating, so it does not outlive this screen.
        if (dialog != null)
            dialog.cancel();
        // Only the two sign-up screen names, compared ignoring case, trigger the pop. A null or
        // any other previousFragment only clears FROM_LOGIN_SIGN_UP before the base class handles
        // the back press.
        if (previousFragment!=null && (previousFragment.equalsIgnoreCase("TalbevelLoginSignUpFragment")
            || previousFragment.equalsIgnoreCase("TalbevelLoginSignUpTeacherActivity"))){
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named sign-up entry is popped
        // together with every entry above it. FROM_LOGIN_SIGN_UP records this route, and onClick
        // clears it on the next click here.
        ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);
            ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
        } else
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        return super.onBackPressedFragment();
    }

    /**
     * An user interface to communicate between fragments or activity
     */
    public interface CommunicateHome {
        void onAuthentication();
    }

    /**
     * Loads The login screen of talbevel application. This has all UI relative
     * elements for login.
     */
    public TalbevelStudentLoginFragment() {
    }

    /**
     * This Method is used to create new instance of the fragments and its
     * arguments.
     *
     * @param fragmenetNameData
     * @param bundleData
     */
    public static TalbevelStudentLoginFragment newInstance(String fragmenetNameData,
                                                         Bundle bundleData) {
        // onCreate reads back the two keys written here, fragmentname and parameters. The
        // broadcast receiver calls this with a null bundle, which leaves previousFragment null.
        TalbevelStudentLoginFragment fragment = new TalbevelStudentLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", fragmenetNameData);
        bundle.putBundle("parameters", bundleData);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast to GetSelected throws ClassCastException if the host activity does not
        // implement it. The navigation drawer is disabled while this screen shows;
        // loginsuccessHandler enables it again on a successful returning-user login.
        context = activity;
        ApplicationUtil.getInstance().setDrawerEnableDisable(false);
        getSelected= (TalbevelDirectionHelpImplActivity.GetSelected)activity;
    }

    /**
     * This Method is called when fragment is created successfully. It is used
     * to initialize data members.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragmnetName and bundle are fields of the base class. When there are no arguments or no
        // parameters bundle, previousFragment keeps its current value.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

            if (bundle != null) {
                if (bundle.containsKey("previousFragment")){
                    previousFragment = bundle.getString("previousFragment");
                }
                else {
                    previousFragment = null;
                }
            }
        }
    }

    /**
     * This method is called when fragment is called to launch for first time.
     * It inflates the layout for fragment.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. addAllUIHandler must run before createDatabaseAgain, because that
        // call receives progressDBHandler and progressMainDBHandler. initializeLoginView must bind
        // the views before setListenerDataToView and updateHomeData use them. The login outcome
        // handlers are created only in onResume.
        initContext(context);
        MLog.info("oncreate called app login screen");
        view = inflater.inflate(R.layout.talbevel_main, container, false);
        AppLogger logger = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        // Every method and handler in this class logs through printLog, so it must be set before
        // any of them runs.
        printLog = logger;
        sqliteFile = ApplicationConstant.DB_NAME;
        addAllUIHandler();
        reinitializeData(context);
        // The first argument is true here; databasePathCountryListSet passes false when the
        // database file is missing.
        createDatabaseAgain(true, progressDBHandler, progressMainDBHandler);
        addBroadCasts();
        initializeLoginView();
        setListenerDataToView();
        updateHomeData(uiHandler, true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as lgnDTO,
        // progressDialog and the handlers survive when the activity is re-created.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the host activity through the GetSelected reference taken in
        // onAttach.
        getSelected.getSelectedFragmentName(21, false);
        printLog.logValue("login screen","login resume is called-----"+ApplicationUtil.userId+"----"+ApplicationUtil.IS_FIRST+" DBAdapter.SD_CARD == "+ DBAdapter.SD_CARD);
        // Every login handler is rebuilt on each resume, so it always captures the current view,
        // context and dialog fields.
        attachHandlerResume();
    }

    /**
     * Creates the handlers used by the login flow.
     */
    private void attachHandlerResume() {
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });


        // reinitializeData also runs in onCreateView; calling it here repeats it each time the
        // screen returns to the foreground.
        reinitializeData(context);


        // Reached from workerSucceed or workerFailed when ApplicationConstantBase.LICENSE_FAIL is
        // set after the central-server info is resent. The typed password is cleared, so a retry
        // needs it typed again.
        progressLicenseHandler = new Handler(new Handler.Callback() {

            @Override
			public boolean handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                showLicenseFaildialog();

                passTxt.setText("");

				return false;
			}
        });
       
        // Same version check as the uiHandler from addAllUIHandler, which this one replaces. The
        // update text view is looked up on each message, so view must still be inflated when a
        // message arrives.
        uiHandler = new Handler(new Handler.Callback() {

            @Override
			public boolean handleMessage(Message msg) {
                printLog.logValue("apk availabe version is---> ",
                        availableVersion + " availableVersion is---> "
                                + currentApkVersionCodeInstall);
                CustomAlphaAnimatedTextView updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);

                if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                    updateTxt.setVisibility(View.VISIBLE);
                    updateTxt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            updateTalbevelFunction();
                        }
                    });
                } else
                    updateTxt.setVisibility(View.GONE);
				return false;
			}
        });

        // Sent by the catch blocks of the server branches and the license resend. Any unexpected
        // exception during login therefore ends with the dialog closed, the remembered user
        // restored into the inputs and a generic application error alert.
        loginexchandler = new Handler(new Handler.Callback() {

            @Override
			public boolean handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR)).show();
				return false;
			}
        });

        // Sent by the local-login thread when the typed password no longer matches the stored one
        // and there is no connection to ask the server. Focus returns to the cleared password
        // field.
        loginErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                passTxt.setText("");
                passTxt.requestFocus();
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context,
                        getString(R.string.LOGIN_ERROR_MSG))
                        .show();
                if (progressDialog != null)
                    progressDialog.dismiss();
                return false;
            }
        });
        // Sent only from the outer catch of the first-login branch. It restores the remembered
        // user and closes the dialog without showing an alert.
        errorhandler = new Handler(new Handler.Callback() {

            @Override
			public boolean handleMessage(Message msg) {
                checklastLoginUsername();
                if (progressDialog != null)
                    progressDialog.dismiss();
				return false;
			}
        });
       
        // msg.what 1, sent by CheckUserLoginValidation for a rejected response, shows the fixed
        // login error text. Any other value shows errorMsg. That is the server's type text after a
        // rejected first login, otherwise the unknown_error text set in setListenerDataToView or
        // whatever was last assigned.
        loginerrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                if (msg.what == 1) {
                    ApplicationUtil.showAlertDialog(context,
                            getString(R.string.LOGIN_ERROR_MSG))
                            .show();
                } else {
                    ApplicationUtil.showAlertDialog(context,
                            errorMsg).show();
                }
                checklastLoginUsername();
                unameTxt.setFocusable(true);
                unameTxt.requestFocus();
                passTxt.setText("");
                // Puts back the number part of a phone-style name: "+27-712345678" splits into
                // "+27" and "712345678", and the second part goes into the number field.
                // validusername records it, so loginToUser can spot an unchanged name with a blank
                // password.
                if (lastLoginUserName.contains("-")) {
                    String userNameParts[] = lastLoginUserName.split("-");
                    unameTxt.setText(userNameParts[1]);
                    validusername = unameTxt.getText().toString();
                }
                return false;
            }
        });

        // Sent when the server's device ids match neither the local id nor each other's alternate.
        // The name field is re-enabled and made focusable for another attempt.
        imeierrorhandler = new Handler(new Handler.Callback() {

            @Override
			public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                passTxt.setText("");
                unameTxt.setEnabled(true);
                unameTxt.setFocusable(true);
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR)).show();
				return false;
			}
        });

        // Sent when the role, from the local user row or the server's rating field, is not
        // ApplicationConstant.STUDENTROLE. Unlike the other error handlers, it does not call
        // checklastLoginUsername.
        roleMismatchHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                passTxt.setText("");
                unameTxt.setEnabled(true);
                unameTxt.setFocusable(true);
                unameTxt.requestFocus();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR)).show();
				return false;
			}
        });
      
        // This assignment replaces the progressMainDBHandler created at the start of this method.
        // After a resume, a main-database message therefore calls checkIsFirst(true) before
        // checkIsDefault.
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsFirst(true);
                checkIsDefault(progressDialog, mNM);
				return false;
			}
        });

        // Closes the dialog and shows the seventrailperiod message.
        trailExpireHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.seventrailperiod)).show();
                return false;
            }
        });
        // Runs on the main thread after any successful login. ApplicationUtil.IS_FIRST chooses the
        // route: only the full first-login save in loginToUser sets it to "yes", which leads to
        // syncDataForFirstLogin; any other value takes the returning-user route. The progress
        // dialog is dismissed only after the next screen has been opened.
        loginsuccessHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                updateVersionCode(lgnDTO);
                getDeviceAllLogInLoginScreen();
                updateDashboardData(context);

                if (ApplicationUtil.IS_FIRST.equals("yes")) {
                    printLog.logValue("", "login apk is isfirst-----> ");
                    try {
                        // Log file output starts under internal storage unless a data wipe is in
                        // progress. Any failure here is only printed and does not block the
                        // first-login sync.
                        if (!ApplicationConstantBase.isWipeData) {
                            LogConfig logconfig = new LogConfig();

                            String logFileName = ApplicationUtil.getInternalStoragePath()+ File.separator+ ApplicationConstant.FOLDER_NAME+ File.separator+ ApplicationConstant.LOG_FILE_NAME;
                            logconfig.logFilePath = logFileName;
                            ApplicationUtil.checkApplicationPackage(context);
                            logconfig.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    syncDataForFirstLogin();

                } else {

                    // latestApkVersion stays 0 when the latestapk_version preference is missing,
                    // so any installed version then counts as current.
                    currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
                    SharedPreferences existingPrefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    int latestApkVersion = 0;
                    if (existingPrefs.contains("latestapk_version")) {
                        latestApkVersion = existingPrefs.getInt("latestapk_version", 0);

                    }
                    // A running BGNotificationService is stopped and started again with a
                    // Messenger for the sync strip handler as an intent extra. When it is not
                    // running, it is started without that extra.
                    if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                        Intent serviceIntent = new Intent(context, BGNotificationService.class);
                        context.stopService(serviceIntent);

                        Messenger messanger = new Messenger(SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance()));
                        serviceIntent.putExtra("SYNC_STRIP_MESSANGER", messanger);
                        context.startService(serviceIntent);

                    } else {
                        Intent serviceIntent = new Intent(context, BGNotificationService.class);
                        context.startService(serviceIntent);
                    }

                    // Installed code 42 against a latest of 42 or lower proceeds. Installed 40
                    // against 42 takes the else branch: it sets is_forced, shows the LoginFails
                    // alert and pops this screen.
                    if (currentApkVersionCode >= latestApkVersion) {
                        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
                        FromLoginFlag = true;
                        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
                        // After an update (is_Update_Done "1"), the stored email picks the next
                        // screen. flag true opens TalbevelProfileEdit; false opens
                        // TalbevelTermsAndConditionsFragment after marking is_email_id_confirmed.
                        // An empty or null email also gives true.
                        if (is_Update_Done !=null  && !is_Update_Done.equals("") && is_Update_Done.equals("1")) {
                            boolean flag = true;
                            if (userEmail != null && !userEmail.equals("")) {

                                if (userEmail.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {

                                    MLog.warn("apk update email contain number in starting");
                                    flag = true;
                                } else if (userEmail.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")) {

                                    MLog.warn("apk update email contains change.com");
                                    flag = true;
                                } else if (!TextUtils.isEmpty(userEmail)
                                        && Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                                    flag = false;

                                    MLog.warn("apk update email is correct pls proceed having valid details");
                                    updateUserStatus("is_email_id_confirmed");
                                } else if (userEmail.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {

                                    MLog.warn("apk update email is correct pls proceed");
                                    updateUserStatus("is_email_id_confirmed");
                                    flag = false;

                                } else {
                                    MLog.warn("apk update profile email is inside else"
                                            + userEmail);
                                    flag = true;
                                }

                            } else {
                                MLog.warn("apk update profile email is either blank or null"
                                        + userEmail);
                                flag = true;
                            }
                            Bundle parameter = new Bundle();
                            parameter.putString("Login","login");
                            parameter.putString("isFromUpdate","true");
                            if (flag)
                                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", parameter);
                            else
                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", parameter);

                        } else {
                            // Returning user with no pending update: an analytics event carrying
                            // previousFragment is sent before the course list opens.
                            sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                        }
                    } else {
                        // installed version is older than the latest known version
                        is_forced = true;
                        FromLoginFlag = true;
                        ApplicationUtil.showAlertDialog(context, "LoginFails").show();
                        ApplicationUtil.getFragmentManager().popBackStack();
                    }
                }
                // Reached on every route through this handler, including the first-login and
                // outdated-version cases.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Width in density-independent pixels, used only for the log: 1080 px at density
                // 2.625 gives about 411.4.
                DisplayMetrics displaymetrics = context.getApplicationContext().getResources().getDisplayMetrics();
                float screenWidth = (float) displaymetrics.widthPixels / (float) displaymetrics.density;
                printLog.logValue("value is ==  ","screen size ==  screenwidth == "+screenWidth);

                return false;
            }

        });

        // Shows the STRING_MULTI_LOGIN alert; the progress dialog and the input fields are left as
        // they are.
        multiLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.STRING_MULTI_LOGIN)).show();
                return false;
            }
        });
        getExternalStoragePath();
    }

    /**
     * This method is called when fragment is called to launch for first time.
     * It initialises the global views related to this UI.
     */

    @Override
    public void initializeLoginView() {
        // The toolbar belongs to the activity, so ApplicationUtil's toolbar must already be set
        // up. The search button is hidden and the login header is shown instead of the general
        // header.
        CustomAnimatedImageButton search_imageButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        search_imageButton.setVisibility(View.GONE);

        // Binds every view that loginToUser, the handlers and the design methods touch. settingLL
        // and supportLL are the exceptions: setListenerDataToView binds them just before choosing
        // a design.
        logintext = (CustomAlphaAnimatedButton) view.findViewById(R.id.login_gobtn);
        logintext.setText(R.string.gotext);

        relativeLayoutMain = (CustomAnimatedLinearLayout) view.findViewById(R.id.linearLayout1);
        talbevelSignUp = (CustomAnimatedLinearLayout) view.findViewById(R.id.talbevel_sign_up_button);
        talbevelSupportLauncher = (CustomAnimatedLinearLayout) view.findViewById(R.id.SupportLauncher);
        talbevelSetting = (CustomAnimatedLinearLayout) view.findViewById(R.id.setting);
        imageTeacherLogo = (CustomAnimatedImageViewLayout) view.findViewById(R.id.imageTeacherLogo);
        passTxt = (CustomEditText) view.findViewById(R.id.passwordTxt);
        talbevelMainRelativeLayout = (CustomAnimatedRelativeLayout) view.findViewById(R.id.talbevel_main_relative_layout);
        unameTxt = (CustomEditText) view.findViewById(R.id.unameTxt);
        emailTxt = (CustomEditText) view.findViewById(R.id.emailTxt);
        studentcodeText = (CustomEditText) view.findViewById(R.id.studentcode);
        uInput=(TextInputLayout) view.findViewById(R.id.uinput);
        eInput=(TextInputLayout) view.findViewById(R.id.einput);
        studentCodeTop = (TextInputLayout) view.findViewById(R.id.studentcodeTop);
        settingsTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.settingstxt);
        supportLauncherTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.supportLaunchertxt);
        zipCodeUsernameDivider = view.findViewById(R.id.zip_code_username_divider);
        passwordLoginButtonDivider = view.findViewById(R.id.password_loginButton_divider);
        usernamePasswordDivider = view.findViewById(R.id.username_password_divider);
        linearFrame = (LinearLayout) view.findViewById(R.id.linearframe);
        zipCodeSpin = (Spinner) view.findViewById(R.id.zipcodespinner);
        settingsImg = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.settingsimg);
        imgSupportLauncher = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.imgSupportLauncher);
        loginSignupImageView = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.login_signup_imageView);
        talbevelSignUpTextView = (CustomAlphaAnimatedTextView)view.findViewById(R.id.talbevel_sign_up_textView);
        forgotPasswordTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.forgotpassword);
        selectCountryTextView = (CustomAnimatedTextView) view.findViewById(R.id.select_country_textView);
        clickToOpenUrl = (CustomAnimatedTextView) view.findViewById(R.id.click_to_open_url);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);
    }

    /**
     * This method is called when user clicks on login button. It validates the
     * entered credentials and logs the user in against the local database or
     * the server.
     */
    @Override
    public void loginToUser() {
        // Identifier used for the database lookups and the server call. Its form depends on the
        // login mode, for example "+27-712345678", an email address or a student code.
        String userNameVal = "";
        // Cancels the update notification posted under this fixed id, if that notification
        // instance exists. Any failure is only logged, so login continues.
        try {
            if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null)
                ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
        } catch (Exception e1) {
            e1.printStackTrace();
            ApplicationUtil.loggerInfo(e1);
        }
        ApplicationConstantBase.APK_NOTIFICATION_FLAG = false;

        // Being offline does not stop the login here. The local branch can still succeed, and each
        // server branch checks the connection again.
        if (!ApplicationUtil.checkInternetConn(context))
            checkInternet(context);

        // With EMAIL_LOGIN 1, lastloginType picks the input. A type other than "", "0", "1", "2"
        // or "3" leaves userNameVal empty and skips every check in this block.
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            if (lastloginType.equalsIgnoreCase("3") || lastloginType.equalsIgnoreCase("")
                    || lastloginType.equalsIgnoreCase("0")) {
                // The code comes from list2 at the spinner's position and is joined to the number
                // with a hyphen: "+27" and "712345678" give "+27-712345678". When list2 is empty,
                // the value starts with the hyphen.
                userNameVal = list2.size()>0 ?list2.get(zipCodeSpin.getSelectedItemPosition()) :"";
                userNameVal = userNameVal + "-" + unameTxt.getText().toString();
                if (userNameVal.replace(" ", "").length() < 1) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.toastOne_mainActivity)).show();
                    return;
                }
            } else if (lastloginType.equalsIgnoreCase("1")) {
                userNameVal = (emailTxt != null && emailTxt.getText() != null)
                        ? emailTxt.getText().toString()
                        : "";
                if (userNameVal.replace(" ", "").length() < 1) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.email_error_talbevel_main)).show();
                    return;
                }
                // The trimmed value must match EMAIL_REGEX, but the untrimmed value is what gets
                // looked up and sent.
                if (!userNameVal.trim().matches(EMAIL_REGEX)) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.mail_valid_error)).show();
                    return;
                }
            } else if(lastloginType.equalsIgnoreCase("2")){
                userNameVal = (studentcodeText != null && studentcodeText.getText() != null)
                        ? studentcodeText.getText().toString()
                        : "";
                // Only an empty code is rejected; a code of spaces passes this check.
                if (userNameVal!=null && userNameVal.equalsIgnoreCase("")) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.toasthree_mainActivity)).show();
                    return;
                }
            }
        } else{
            // Without EMAIL_LOGIN 1, the email field is always used, whatever lastloginType holds.
            userNameVal = (emailTxt != null && emailTxt.getText() != null)
                    ? emailTxt.getText().toString()
                    : "";
        if (userNameVal.replace(" ", "").length() < 1) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.email_error_talbevel_main)).show();
            return;
        }
        if (!userNameVal.trim().matches(EMAIL_REGEX)) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.mail_valid_error)).show();
            return;
        }}

        // A blank password is rejected here only when the number field still holds the restored
        // validusername. Other blank-password cases reach the next check or continue to the
        // lookup.
        if (passTxt.getText().toString().replace(" ", "").length() < 1 && unameTxt.getText().toString().equals(validusername) && !unameTxt.getText().toString().isEmpty()) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.toastTwo_mainActivity) ).show();
            return;
        }
        // Both fields blank: the alert text depends on whether the phone and code mode or the
        // email-only mode is active.
        if (passTxt.getText().toString().replace(" ", "").length() < 1
                && unameTxt.getText().toString().replace(" ", "").length() < 1) {
            if (ApplicationConstantBase.EMAIL_LOGIN == 1){
                ApplicationUtil.showAlertDialog(
                        context,
                        getString(R.string.toastbothblank_mainActivity))
                        .show();
            }
            else{
                ApplicationUtil.showAlertDialog(
                        context,
                        getString(R.string.toastbothblank_mainActivity_email_login))
                        .show();
            }
            return;
        }

        // Stored in a field for the device comparison against the server's submittedAt and
        // category values in the server branches.
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);

        printLog.logValue("login screen ","current imei number==="+ currentdeviceimeinumber+" userNameVal is--> "+userNameVal);
        String tempPassword = "";
        try {
            // The user table stores ContentCipher output, so the typed password is encrypted
            // before it is compared in SQL. If encryption throws, tempPassword stays empty.
            tempPassword = ContentCipher.encrypt(passTxt.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        String dbUserName = "";
        String databasePassword = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String userServerId = "";
        // A student code is mapped through user_setting.enrollment_number to a user_id, which is
        // then compared with user_server_id. For the other types, userServerId stays empty.
        if(lastloginType.equalsIgnoreCase("2")) {
            ArrayList<ArrayList<String>> userData1 = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"user_id"}, "enrollment_number = '" + escapeSql(userNameVal) + "'", context);
            if (userData1 != null && userData1.size() > 0) {
                userServerId = userData1.get(0).get(0);
            }
        }
        // A row matches when its password equals the encrypted input and any of user_name, email
        // or user_server_id equals the identifier or the mapped id. Every value passes through
        // escapeSql first.
        ArrayList<ArrayList<String>> userData = ApplicationUtil.getInstance().uploadListFromDB("user",
                null, "(password ='" + escapeSql(tempPassword) + "'and (user_name= '" + escapeSql(userNameVal)
                        + "' or email='" + escapeSql(userNameVal) + "' or user_server_id = '"
                        + escapeSql(userServerId) + "'))", context);

        // Column positions used throughout: 1 user id, 2 first name, 3 last name, 4 user name, 5
        // stored password, 7 email, 20 role. With several matching rows, the values of the last
        // row remain in the static fields.
        if (userData != null && userData.size() > 0) {
            for (int i = 0; i < userData.size(); i++) {
                ArrayList<String> user = userData.get(i);
                ApplicationUtil.userId = user.get(1);
                ApplicationUtil.fname = user.get(2);
                ApplicationUtil.lname = user.get(3);
                if (lastloginType.equalsIgnoreCase("2"))
                    ApplicationUtil.userName = userNameVal;
                else
                    ApplicationUtil.userName = user.get(4);
                ApplicationUtil.password = user.get(5);
                // On this path the access token is set to the user id. The local-login thread
                // later replaces it with the stored token setting.
                ApplicationUtil.accessToken = user.get(1);
                editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                databasePassword = user.get(5);
                dbUserName = user.get(4);
                userRole = user.get(20);
                editor.commit();
            }
        }
        else
        {
            // No row matched the password, so the user is looked up by name or email alone. This
            // loads the stored password, so the branches below can tell a changed password from an
            // unknown user; the access token is not set here.
            printLog.logValue("login screen ","check if user has changed the password---> "+userNameVal);
            ArrayList<ArrayList<String>> userData1 = ApplicationUtil.getInstance().uploadListFromDB("user",null,"user_name= '" + escapeSql(userNameVal) + "' or email='" + escapeSql(userNameVal) + "'", context);

            if (userData1 != null && userData1.size() > 0) {
                for (int i = 0; i < userData1.size(); i++) {
                    ArrayList<String> user = userData1.get(i);
                    ApplicationUtil.userId = user.get(1);
                    ApplicationUtil.fname = user.get(2);
                    ApplicationUtil.lname = user.get(3);
                    ApplicationUtil.userName = user.get(4);
                    ApplicationUtil.password = user.get(5);
                    editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                    databasePassword = user.get(5);
                    dbUserName = user.get(4);
                    userRole = user.get(20);
                }
            }
        }

        printLog.logValue("login screen ","login user id is---> "+ApplicationUtil.userId+" ApplicationUtil.userName is--> "+ApplicationUtil.userName);

        // Must run before is_first is read in the branch conditions below.
        checkIsFirst(false);
        try {
            // Turns databasePassword into plain text. The license-fail marker is kept as stored,
            // null or empty becomes "", and anything else is decrypted; a decryption failure also
            // gives "".
            if (databasePassword != null && databasePassword.equals("#talbeVel@LicenseFail!6t3u")) {
            } else if (databasePassword == null || databasePassword.equals("")) {
                printLog.logValue("login ", "dbPassword is-->  " + databasePassword + " databasePassword is--> ");
                databasePassword = "";
            } else
                databasePassword = ContentCipher.decrypt(databasePassword);

        } catch (Exception e) {
            e.printStackTrace();
            databasePassword = "";
        }
        // Known user (stored name longer than one character) with no readable password, and not a
        // first login: only a short warning toast is shown, and the server branch below handles
        // the login.
        if (databasePassword.length() < 1 && !is_first
                && dbUserName.trim().length() > 1) {

            Toast.makeText(
                    context,
                    getActivity().getResources().getString(
                            R.string.loginwarning), Toast.LENGTH_SHORT).show();
        }
        if (databasePassword.length() < 1) {
            dbUserName.trim().length();
        }
        // Each marker value is announced with an alert here and then selects its own branch below.
        if (databasePassword.equals("#talbeVel@changed!6t3u")) {
            ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.imeiwarning)).show();
        }
        if (databasePassword.equals("#talbeVel@LicenseFail!6t3u")) {
            ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.licensewarning)).show();
        }

        printLog.logValue("login screen ","login databasePassword length\t"+databasePassword.length()+" is_first is--> "+is_first + " dbUsername is--> "+dbUserName);
        // Effectively final copy so the anonymous thread bodies can use the identifier.
        final String userNameVal1 = userNameVal;
        // stored password is readable: check the role and log in locally
        if (!is_first && databasePassword.length() > 0
                && !databasePassword.equals("#talbeVel@changed!6t3u")
                && !databasePassword.equals("#talbeVel@LicenseFail!6t3u")) {
            // Readable-password branch. The role and password are checked against the local
            // database on a background thread, and the server is asked only when the typed
            // password no longer matches.
            progressDialog = new TalbevelProgressDialog(context).show(
                    context, "", getString(R.string.PROGRESS_MSG));

            new Thread("Thread1") {

                @Override
                public void run() {

                    // The role comes from column 20 of the row loaded above. Any value other than
                    // STUDENTROLE, including empty, ends in roleMismatchHandler.
                    if (userRole != null && !userRole.equals("") && userRole.equals(ApplicationConstant.STUDENTROLE)) {

                        SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        printLog.logValue("login screen ","inside match device imei");
                        String genratedPsw = "";
                        try {
                            // The password is encrypted and the user queried again, exactly as
                            // before the branch, so a row is found only when the typed password
                            // equals the stored one.
                            genratedPsw = ContentCipher.encrypt(passTxt.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }
                        String userServerId = "";

                        if (lastloginType.equalsIgnoreCase("2")) {
                            ArrayList<ArrayList<String>> userData1 = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"user_id"}, "enrollment_number = '" + escapeSql(userNameVal1) + "'", context);
                            if (userData1 != null && userData1.size() > 0) {
                                userServerId = userData1.get(0).get(0);
                            }
                        }

                        ArrayList<ArrayList<String>> userData = ApplicationUtil.getInstance().uploadListFromDB("user",
                                null,
                                "(password='" + escapeSql(genratedPsw) + "'and (user_name= '" + escapeSql(userNameVal1)
                                    + "' or email='" + escapeSql(userNameVal1) + "' or user_server_id ='"
                                    + escapeSql(userServerId) + "'))", context);

                        if (userData != null && userData.size() > 0) {

                            for (int i = 0; i < userData.size(); i++) {
                                ArrayList<String> user = userData.get(i);
                                ApplicationUtil.userId = user.get(1);
                                ApplicationUtil.fname = user.get(2);
                                ApplicationUtil.lname = user.get(3);

                                ApplicationUtil.userName = user.get(4);
                                // loginsuccessHandler later reads userEmail to choose the
                                // post-update screen.
                                userEmail = user.get(7);
                                editor.putString(
                                        ApplicationConstantBase.LOGIN_USERID,
                                        ApplicationUtil.userId).apply();
                                editor.putString(
                                        ApplicationConstantBase.LOGIN_FIRSTNAME,
                                        ApplicationUtil.fname).apply();
                                editor.putString(
                                        ApplicationConstantBase.LOGIN_LASTNAME,
                                        ApplicationUtil.lname).apply();
                                editor.putString(
                                        ApplicationConstantBase.LOGIN_USERNAME,
                                        ApplicationUtil.userName).apply();
                                editor.putBoolean(
                                        ApplicationConstantBase.AGREEMENT_DONE_SET,
                                        true).apply();
                                editor.putBoolean(
                                        ApplicationConstantBase.EMAIL_SET,
                                        true).apply();

                                // The stored password is decrypted into ApplicationUtil.password
                                // and written back encrypted to the preferences. A failure leaves
                                // the previous values in place.
                                String genratedPsw1 = user
                                        .get(5);
                                try {
                                    ApplicationUtil.password = ContentCipher
                                            .decrypt(genratedPsw1);
                                    editor.putString(
                                            ApplicationConstantBase.LOGIN_PASSWORD,
                                            ContentCipher.encrypt(ApplicationUtil.password)).apply();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);

                                }
                                printLog.logValue("login screen ","first login [pasword is decrpted here");

                            }
                            // The token is read from the user's settings. Success is signalled
                            // only when the token is non-empty, so an empty token sends no message
                            // and the progress dialog stays open.
                            UserEntity userEntity = new UserEntity();
                            try {
                                ApplicationUtil.accessToken = userEntity
                                        .getUserSettings("token",
                                                ApplicationUtil.userId);
                                editor.putString(
                                        ApplicationConstantBase.LOGIN_TOKEN,
                                        ApplicationUtil.accessToken).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            }

                            if (ApplicationUtil.accessToken != null
                                    && ApplicationUtil.accessToken
                                    .trim().length() > 0) {
                                try {
                                    ApplicationUtil.ANALYTIC_DATA = userEntity.getUserSettings("get_analytic", ApplicationUtil.userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                try {
                                    // is_Update_Done is read here, before loginsuccessHandler
                                    // decides the returning-user route.
                                    is_Update_Done = userEntity.getConfigurationInfo("build_update_status");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }


                                InputMethodManager inputManager = (InputMethodManager) context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(
                                        unameTxt.getWindowToken(), 0);


                                try {
                                    UserEntity entity = new UserEntity();
                                    // A central_server_login_type of "1" stores the email as
                                    // central_server_login_user, "3" or "0" store the user name,
                                    // and "2" or any other value stores nothing.
                                    // setListenerDataToView and createMoodleViews read this key to
                                    // prefill the next login.
                                    ApplicationUtil.CENTRAL_LOGIN_TYPE = entity.getConfigurationInfo("central_server_login_type");
                                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                                        ContentValues values = new ContentValues();
                                        values.put("value", userEmail);
                                        entity.updateConfigurationDataInDB(values, "central_server_login_user");
                                    } else if (!ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2") && (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0"))) {
                                        ContentValues values = new ContentValues();
                                        values.put("value", ApplicationUtil.userName);
                                        entity.updateConfigurationDataInDB(values, "central_server_login_user");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);

                                }
                                        loginsuccessHandler
                                                .sendEmptyMessage(0);

                            }

                            } else {
                                if (ApplicationUtil
                                        .checkInternetConn(context)) {

                                    // No local row matched the typed password. With a connection,
                                    // the credentials go to CheckUserLoginValidation on this same
                                    // thread, with group holding the last loaded user id. Without
                                    // one, the login fails through loginErrorHandler.
                                    lgnDTO.identifier = userNameVal1.trim();
                                    lgnDTO.group = ApplicationUtil.userId;
                                    lgnDTO.shortName = passTxt.getText().toString();
                                    lgnDTO.description = lastloginType;
                                    CheckUserLoginValidation(userNameVal1.trim());

                                } else {
                                    printLog.logValue(
                                            "login screen ",
                                            "worng credentials--------->");
                                    loginErrorHandler.sendEmptyMessage(0);
                                }
                            }
                    }else {
                        roleMismatchHandler
                                .sendEmptyMessage(0);
                        printLog.logValue("login screen ",
                                "role mismatch fot this login");
                    }
                }
		}.start();
		}

        // stored password marks a failed license: resend the central server info
		else if (!is_first && databasePassword.length() > 0
				&& databasePassword.equals("#talbeVel@LicenseFail!6t3u")) {
            // License-fail branch. The central-server info is resent through a
            // CentralServerInfoSync worker. The login continues in workerSucceed or workerFailed,
            // which reuse the lgnDTO.identifier set here.
            progressDialog = new TalbevelProgressDialog(context).show(
                    context, "", getString(R.string.PROGRESS_MSG));
			try {
                lgnDTO.identifier = userNameVal.trim();
                lgnDTO.group = ApplicationUtil.userId;
                lgnDTO.shortName = passTxt.getText().toString();

                 new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ApplicationUtil
                                    .checkInternetConn(context)) {
                                // The worker is set up with an empty CategoryQuizStatus, module
                                // type central and this context before SyncEventManager starts its
                                // network hit.
                                INetworkService workerService = SyncManager.getInstance().createService(CentralServerInfoSync.class);
                                if (workerService != null) {
                                    workerService.setEntityDTO(new CategoryQuizStatus());
                                    workerService.setModuleType("central");
                                    workerService.setContext(context);
                                    workerService.setInput();
                                }
                                SyncEventManager.getInstance().fireStartNetworkHit(workerService);
                            } else {
                                // Looper.prepare gives this worker thread a message queue so the
                                // alert can be built on it; Looper.loop then keeps the thread
                                // servicing that queue.
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Looper.loop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.logValue("login screen ", "error from screen....." + e.getMessage());
                        }
                    }
                }).start();
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
				// Catches only failures while starting the thread; failures inside run are handled
				// by the catch there.
				loginexchandler.sendEmptyMessage(0);
                printLog.logValue("login screen ", "error from screen....." + e.getMessage());
			}

		//when mobile imei changed
        } else if (databasePassword.length() > 1
                && databasePassword.equals("#talbeVel@changed!6t3u")
                && !is_first && dbUserName.trim().length() > 1) {
			// Changed-marker branch. With a connection, the server validates the typed
			// credentials; without one, only the offline alert is shown.
			printLog.logValue("login screen ","use device imei is changed");
            progressDialog = new TalbevelProgressDialog(context).show(
                    context, "", getString(R.string.PROGRESS_MSG));
			try {

				lgnDTO.identifier = userNameVal.trim();
				lgnDTO.group = ApplicationUtil.userId;
				lgnDTO.shortName = passTxt.getText().toString();
                 new Thread(new Runnable() {
				@Override
				public void run() {

                                try {
                                    if (ApplicationUtil
                                            .checkInternetConn(context)) {
                                        CheckUserLoginValidation(userNameVal1.trim());
                                    } else {
                                        Looper.prepare();

                                        ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }

                                        Looper.loop();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                    loginexchandler.sendEmptyMessage(0);
                                    printLog.logValue("login screen ", "error from screen....." + e.getMessage());
                                }}}).start();

		} catch (Exception e) {
			e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
			loginexchandler.sendEmptyMessage(0);
            printLog.logValue("login screen ", "error from screen....." + e.getMessage());
		}

        // user is known locally but the stored password could not be read
        } else if (databasePassword.length() < 1 && !is_first && dbUserName.trim().length() > 1) {
            // Known user whose stored password is empty or could not be decrypted: the server
            // decides. No call is made when ApplicationUtil has no web server set.
            printLog.logValue("login screen ","password changed or IMei changed database password length is less then 1"
                    + userNameVal.trim());

            progressDialog = new TalbevelProgressDialog(context).show(
                    context, "", getString(R.string.SERVICE_CALL_MSG));

            lgnDTO.identifier = userNameVal.trim();
            lgnDTO.group = ApplicationUtil.userId;
            lgnDTO.shortName = passTxt.getText().toString();
             new Thread(new Runnable() {
            @Override
                public void run() {
                try {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        if (ApplicationUtil.getInstance().getWebServer() != null)
                            CheckUserLoginValidation(userNameVal1.trim());
                    } else {
                        Looper.prepare();
                        ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Looper.loop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    loginexchandler.sendEmptyMessage(0);
                    printLog.logValue("login screen ", "error from screen....." + e.getMessage());
                }
            }
        }).start();
        }

        else {
            // first login: validate the user against the server
            try {
                // Remaining cases, mainly a first login or a user not found locally. The server's
                // answer creates or refreshes the local user row.
                userNameVal.trim();

                    progressDialog = new TalbevelProgressDialog(context).show(
                            context, "", getString(R.string.PROGRESS_MSG));
                boolean avl = ApplicationUtil.checkInternetConn(context);
                printLog.logValue("login screen ","net connectivity " + avl);
                if (lgnDTO == null)
                    lgnDTO = new ActivityDetails();

                lgnDTO.identifier = userNameVal;
                // group "0" marks that no local user id is known yet.
                lgnDTO.group = "0";
                lgnDTO.shortName = passTxt.getText().toString();
                lgnDTO.description = lastloginType;
                // The connection is checked here and again inside the thread, so a drop in between
                // still ends with the offline alert.
                if (ApplicationUtil.checkInternetConn(context)) {

                    new Thread(new Runnable() {
                    @Override
					public void run() {
                            try {
                                if (!ApplicationUtil.checkInternetConn(context)) {
                                    Looper.prepare();
                                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();

                                    if (progressDialog != null)
                                        progressDialog.dismiss();

                                    Looper.loop();
                                } else {
                                    MLog.warn("after delete files as its is first login");
                                    if (lgnDTO.getDescription() == null && lgnDTO.getDescription().equalsIgnoreCase("") && lastloginType != null) {
                                        lgnDTO.setDescription(lastloginType);
                                    }
                                    // Blocking server call on this thread. Its result replaces
                                    // lgnDTO, and a title of "success" means the credentials were
                                    // accepted.
                                    ActivityDetails result = ((LoginWebService) ApplicationUtil.getInstance().getWebServer()).login(lgnDTO, context);
                                    lgnDTO = result;
                                    String response = lgnDTO.getTitle();

                                    SharedPreferences sharedPreferenceslogin = context
                                            .getSharedPreferences(
                                                    ApplicationConstantBase.LOGIN_SHARED_PREF,
                                                    Context.MODE_PRIVATE);
                                    SharedPreferences.Editor loginEditor = sharedPreferenceslogin
                                            .edit();
                                    MLog.warn("after login response as its is first login");
                                    MLog.warn("login screen response ------>"+response);
                                    if (response.equals("success")) {
                                        MLog.warn("after helpline response as its is first login");
                                            printLog.logValue("login screen ","login success------ deviceId----> " + lgnDTO.getSubmittedAt()+ "currentdeviceimeinumber third is--->" + currentdeviceimeinumber);
                                            if (lgnDTO.getRating() != null && lgnDTO.getRating().equals(ApplicationConstant.STUDENTROLE)) {

                                                // With no local device id, builds with BUILD_CONFIG
                                                // 1 or EMAIL_LOGIN 0 adopt the server's submittedAt,
                                                // which makes the comparison below pass.
                                                if ((currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("")) && (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0 )) {
                                                    currentdeviceimeinumber = lgnDTO.getSubmittedAt();

                                                }

                                                // Outside EMAIL_LOGIN 1, the local id must equal
                                                // submittedAt or category. Local "A" with
                                                // submittedAt "B" and category "A" passes, and the
                                                // next statement stores "A" in notes. Local "C"
                                                // fails with imeierrorhandler.
                                                if (!(ApplicationConstantBase.EMAIL_LOGIN == 1) && (
                                                        !currentdeviceimeinumber.equals(lgnDTO.getSubmittedAt()) && ( !currentdeviceimeinumber.equals(lgnDTO.getCategory()))
                                                       )) {
                                                    imeierrorhandler.sendEmptyMessage(0);
                                                    printLog.logValue("login screen ","imei mismatch fot this login");

                                                } else {
                                                    if (currentdeviceimeinumber != null && !currentdeviceimeinumber.equals(lgnDTO.getSubmittedAt()) && ( currentdeviceimeinumber.equals(lgnDTO.getCategory())))
                                                        lgnDTO.setNotes(currentdeviceimeinumber);
                                                    ApplicationUtil.userName = userNameVal1;
                                                    ApplicationUtil.password = passTxt.getText().toString();

                                                    loginEditor.putString(
                                                            ApplicationConstantBase.LOGIN_USERNAME,
                                                            ApplicationUtil.userName).commit();
                                                    loginEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD,
                                                            ContentCipher.encrypt(ApplicationUtil.password)).commit();
                                                    UserEntity UserEntityInsert = new UserEntity();
                                                    // Same mapping of central_server_login_type to the
                                                    // stored login user as in the local branch, here
                                                    // using the server's email or identifier.
                                                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                                                        ContentValues values = new ContentValues();
                                                        values.put("value",lgnDTO.getEmail());
                                                        UserEntityInsert.updateConfigurationDataInDB(values, "central_server_login_user");
                                                    } else if (!ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2") && (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0"))) {
                                                        ContentValues values = new ContentValues();
                                                        values.put("value", lgnDTO.getIdentifier());
                                                        UserEntityInsert.updateConfigurationDataInDB(values, "central_server_login_user");
                                                    }
                                                    // isUserUpdated chooses between two saves. When it
                                                    // returns true, only the user row and token are
                                                    // stored. When false, the full first-login setup
                                                    // below also writes user settings, configuration
                                                    // rows and IS_FIRST.
                                                    if (isUserUpdated(lgnDTO.getGroup(), lgnDTO)) {
                                                        if (lgnDTO.getCode() != null
                                                                && !lgnDTO.getCode().equals("")) {
                                                            loginEditor.putString(
                                                                    ApplicationConstantBase.LOGIN_TOKEN,
                                                                    lgnDTO.getCode()).commit();
                                                        }

                                                        // An empty password is still encrypted, so the
                                                        // stored column always holds cipher text.
                                                        String encrypt_password;
                                                        if(ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")){
                                                            encrypt_password = ContentCipher.encrypt(ApplicationUtil.password);
                                                            printLog.logValue("login screen ", "first login password is encrypted not blank");
                                                        }
                                                        else {
                                                            encrypt_password = ContentCipher.encrypt("");
                                                            printLog.logValue("login screen ", "first login password is encrypted blank");
                                                        }

                                                        ContentValues values = new ContentValues();

                                                        values.put(
                                                                "user_server_id",
                                                                lgnDTO.getGroup());
                                                        values.put("first_name",
                                                                lgnDTO.getAuthor());
                                                        values.put("last_name",
                                                                lgnDTO.getAvatar());
                                                        values.put("user_name",
                                                                lgnDTO.getIdentifier());
                                                        values.put("password",
                                                                encrypt_password);
                                                        values.put("email",
                                                                lgnDTO.getEmail());
                                                        values.put("phone1",
                                                                lgnDTO.getTimeLabel());
                                                        values.put("phone2",
                                                                lgnDTO.getStatus());
                                                        values.put("city",
                                                                lgnDTO.getGrade());
                                                        values.put("country",
                                                                lgnDTO.getFeedback());
                                                        values.put("role",
                                                                lgnDTO.getRating());

                                                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                                            lgnDTO.getElapsed();
                                                            values.put("walletBalance", 0L);
                                                            values.put("currency", lgnDTO.currency);
                                                        }

                                                        printLog.logValue("login screen ","username form server    " + lgnDTO.getIdentifier());


                                                        // The returned count is only logged; success is
                                                        // signalled whatever it is.
                                                        long result1 = ApplicationUtil.getInstance().saveCourseInDB("user", null, values, context);
                                                        MLog.warn("login result count after save is " + result1);
                                                        loginsuccessHandler
                                                                .sendEmptyMessage(0);
                                                    } else {
                                                        printLog.logValue("login screen ", "user email 2 " + lgnDTO.getEmail());
                                                        String encrypt_password;
                                                        if(ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")){
                                                            encrypt_password = ContentCipher.encrypt(ApplicationUtil.password);
                                                            printLog.logValue("login screen ", "first login password is encrypted not blank");
                                                        }
                                                        else {
                                                            encrypt_password = ContentCipher.encrypt("");
                                                            printLog.logValue("login screen ", "first login password is encrypted blank");
                                                        }
                                                        // Quotes in names are doubled, so "O'Neil" becomes
                                                        // "O''Neil", and that form is written to both the
                                                        // preferences and the row.
                                                        String first_name = lgnDTO.getAuthor();
                                                        if(first_name != null && !first_name.equals(""))
                                                            first_name = first_name.replace("'", "''");
                                                        String last_name = lgnDTO.getAvatar();
                                                        if(last_name != null && !last_name.equals(""))
                                                            last_name = last_name.replace("'", "''");
                                                        loginEditor.putString(
                                                                ApplicationConstantBase.LOGIN_USERID,
                                                                lgnDTO.getGroup()).commit();
                                                        loginEditor.putString(
                                                                ApplicationConstantBase.LOGIN_FIRSTNAME,
                                                                first_name).commit();
                                                        loginEditor.putString(
                                                                ApplicationConstantBase.LOGIN_LASTNAME,
                                                                last_name).commit();
                                                        // The remembered user name is the server identifier
                                                        // in EMAIL_LOGIN 1 mode and the email otherwise.
                                                        if (ApplicationConstantBase.EMAIL_LOGIN == 1){
                                                            loginEditor.putString(
                                                                    ApplicationConstantBase.LOGIN_USERNAME,
                                                                    lgnDTO.getIdentifier()).commit();
                                                        }
                                                        else{
                                                            loginEditor.putString(
                                                                    ApplicationConstantBase.LOGIN_USERNAME,
                                                                    lgnDTO.getEmail()).commit();
                                                        }

                                                        loginEditor.putString(
                                                                ApplicationConstantBase.LOGIN_PASSWORD,
                                                                ContentCipher.encrypt(ApplicationUtil.password)).commit();

                                                        MLog.warn("before save login response as its is first login");
                                                        ContentValues values = new ContentValues();

                                                        values.put(
                                                                "user_server_id",
                                                                lgnDTO.getGroup());
                                                        values.put("first_name",
                                                                first_name);
                                                        values.put("last_name",
                                                                last_name);
                                                        values.put("user_name",
                                                                lgnDTO.getIdentifier());
                                                        values.put("password",
                                                                encrypt_password);
                                                        values.put("email",
                                                                lgnDTO.getEmail());
                                                        values.put("phone1",
                                                                lgnDTO.getTimeLabel());
                                                        values.put("phone2",
                                                                lgnDTO.getStatus());
                                                        values.put("city",
                                                                lgnDTO.getGrade());
                                                        values.put("country",
                                                                lgnDTO.getFeedback());

                                                        values.put("role",
                                                                lgnDTO.getRating());
                                                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                                            lgnDTO.getElapsed();
                                                            values.put("walletBalance", 0L);
                                                            values.put("currency", lgnDTO.currency);
                                                        }

                                                        printLog.logValue("login screen ","username form server    " + lgnDTO.getIdentifier());


                                                        long result2 = ApplicationUtil.getInstance().saveCourseInDB("user", null, values, context);
                                                        MLog.warn("login result count after save is " + result2);
                                                        // User settings are updated for
                                                        // ApplicationUtil.userId as last assigned. is_first
                                                        // becomes "no" and gcm_token receives the server's
                                                        // email field.
                                                        UserEntity userinfo = new UserEntity();
                                                        ContentValues values1 = new ContentValues();
                                                        values1.put("is_first", "no");
                                                        values1.put("gcm_token", lgnDTO.getEmail());
                                                        values1.put("available_build", lgnDTO.getProgress());
                                                        values1.put("device_safe_flag", lgnDTO.getLocation());
                                                        values1.put("token", lgnDTO.getCode());
                                                        values1.put("enrolled_courses", lgnDTO.getStartTime());
                                                        userinfo.updateUserSettingDataInDB(values1, ApplicationUtil.userId);
                                                        userinfo.updateGCMTokenForOtherUser(lgnDTO.getEmail());

                                                        SharedPreferences.Editor edit = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();
                                                        // A non-numeric progress value throws
                                                        // NumberFormatException, which the thread's catch
                                                        // turns into loginexchandler.
                                                        if (lgnDTO.getProgress() != null) {
                                                            edit.putInt("available_build", Integer.parseInt(lgnDTO.getProgress()));
                                                        }

                                                        edit.putBoolean("REGISTER_USER_FLAG", true);
                                                        edit.apply();

                                                        printLog.logValue("login screen ","device imei number from sever is----> " + lgnDTO.getSubmittedAt());
                                                        // The configuration rows keyed device_id,
                                                        // security_mobile_no and security_password receive
                                                        // submittedAt, rank and score from the response.
                                                        String updateImeiNO = "update configuration set value='"+ escapeSql(lgnDTO.getSubmittedAt())+ "' where key='device_id'";
                                                        ApplicationUtil.getInstance().updateQuery(updateImeiNO, context);
                                                        printLog.logValue("login screen ","updated apk a build available on server is----> " + lgnDTO.getProgress());
                                                        ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);

                                                        String updateMobileQuery = "update configuration set value='" + escapeSql(lgnDTO.getRank()) + "' where key='security_mobile_no'";
                                                        ApplicationUtil.getInstance().updateQuery(updateMobileQuery,context);

                                                        String updatepassquery = "update configuration set value='" + escapeSql(lgnDTO.getScore()) + "' where key='security_password'";
                                                        ApplicationUtil.getInstance().updateQuery(updatepassquery, context);

                                                        // Makes loginsuccessHandler take the first-login
                                                        // route and call syncDataForFirstLogin.
                                                        ApplicationUtil.IS_FIRST = "yes";

                                                        InputMethodManager imm = (InputMethodManager) context
                                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(
                                                                unameTxt.getWindowToken(), 0);
                                                        printLog.logValue("login screen ",
                                                                "update user access token in success deviceID match");
                                                        if (lgnDTO.getCode() != null
                                                                && !lgnDTO.getCode().equals("")) {
                                                            ApplicationUtil.accessToken = lgnDTO
                                                                    .getCode();
                                                            loginEditor.putString(
                                                                    ApplicationConstantBase.LOGIN_TOKEN,
                                                                    lgnDTO.getCode()).commit();
                                                        }
                                                        MLog.warn("after save login response as its is first login");
                                                        loginsuccessHandler
                                                                .sendEmptyMessage(0);
                                                    }
                                                }
                                            } else {
                                                roleMismatchHandler.sendEmptyMessage(0);
                                                printLog.logValue("login screen ","role mismatch fot this login");
                                            }
                                    } else {
                                        // Rejected credentials: errorMsg takes the server's type
                                        // text, and message 0 tells loginerrorhandler to show it.
                                        errorMsg = lgnDTO.getType();

                                        loginerrorhandler.sendEmptyMessage(0);
                                        printLog.logValue("login screen ","Login faild");
                                        printLog.logValue("login screen ","worng credentials--------->");

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                                loginexchandler.sendEmptyMessage(0);
                                printLog.logValue("login screen ", "error from screen....." + e.getMessage());

                            }

                        }
                    }).start();

                } else {
                    // Offline before any thread starts. This runs on the main thread, so the alert
                    // is shown directly.
                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();

                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
                errorhandler.sendEmptyMessage(0);
                ApplicationUtil.loggerInfo(e);
            }
            }
        // Runs on the main thread as soon as a branch has started, before any background result;
        // loginsuccessHandler calls it again after success.
        getDeviceAllLogInLoginScreen();
    }

    /**
     * This method is called to check If username was present or not
     */

    @Override
	public void checklastLoginUsername (){
        // Called from the error handlers to put the remembered user back into the inputs.
        // "+27-712345678" selects "+27" and writes "712345678". A stored "0" is cleared to "".
        // Type "2" fills the student code, and email mode or type "1" fills the email field.
        if (lastLoginUserName.contains("-")) {
            String userNameParts[] = lastLoginUserName.split("-");
            // indexOf returns -1 when the code is not in list2.
            int countryCodePositon = list2.indexOf(userNameParts[0].trim());
            zipCodeSpin.setSelection(countryCodePositon);
            unameTxt.setText(userNameParts[1]);

        } else if (!lastLoginUserName.contains("-") && lastLoginUserName.equals("0")) {

            lastLoginUserName = "";
        } else if (lastloginType.equalsIgnoreCase("2") && !lastLoginUserName.equals("0")){
            studentcodeText.setText(lastLoginUserName);

        } else if((ApplicationConstantBase.EMAIL_LOGIN == 0 || lastloginType.equalsIgnoreCase("1"))
                && !lastLoginUserName.equals("0")) {
            emailTxt.setText(lastLoginUserName);
        }
    }

	/**
	 * Default design: shows only the inputs for the current login mode and applies a light theme.
	 * settingLL and supportLL must already be bound.
	 */
	private void changeDesignAccordingly() {

        try {
            // With EMAIL_LOGIN nonzero and a type other than "1": type "2" shows only the student
            // code, and any other type shows the country spinner with the number field. Otherwise
            // only the email field shows.
            if (ApplicationConstantBase.EMAIL_LOGIN != 0 && !lastloginType.equalsIgnoreCase("1")) {
                if ( lastloginType.equalsIgnoreCase("2")){
                    unameTxt.setVisibility(View.GONE);
                    selectCountryTextView.setVisibility(View.GONE);
                    zipCodeSpin.setVisibility(View.GONE);
                    emailTxt.setVisibility(View.GONE);
                    uInput.setVisibility(View.GONE);
                    eInput.setVisibility(View.GONE);
                    studentCodeTop.setVisibility(View.VISIBLE);
                    zipCodeUsernameDivider.setVisibility(View.GONE);
                    studentcodeText.setVisibility(View.VISIBLE);
                    studentcodeText.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
                    studentcodeText.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                }
                else {
                    unameTxt.setVisibility(View.VISIBLE);
                    selectCountryTextView.setVisibility(View.VISIBLE);
                    zipCodeSpin.setVisibility(View.VISIBLE);
                    emailTxt.setVisibility(View.GONE);
                    studentcodeText.setVisibility(View.GONE);
                    unameTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
                    selectCountryTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    unameTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                    uInput.setVisibility(View.VISIBLE);
                    eInput.setVisibility(View.GONE);
                    zipCodeSpin.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner));
                    zipCodeUsernameDivider.setVisibility(View.VISIBLE);

                }
            }
            else {
                unameTxt.setVisibility(View.GONE);
                selectCountryTextView.setVisibility(View.GONE);
                zipCodeSpin.setVisibility(View.GONE);
                emailTxt.setVisibility(View.VISIBLE);
                emailTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
                emailTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                uInput.setVisibility(View.GONE);
                eInput.setVisibility(View.VISIBLE);
                zipCodeUsernameDivider.setVisibility(View.GONE);
                studentcodeText.setVisibility(View.GONE);

            }
            // Layout margins are in pixels, so 50 is not scaled by screen density.
            talbevelSignUp.setVisibility(View.GONE);
            LinearLayout.LayoutParams settingParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            settingParams.leftMargin = 50;

            LinearLayout.LayoutParams supportParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            supportParams.rightMargin = 50;

            settingLL.setLayoutParams(settingParams);
            supportLL.setLayoutParams(supportParams);
            imageTeacherLogo.setVisibility(View.GONE);

            talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.transparent));

            passTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));

            try {
                // APPLICATION_COLOR_THEME is parsed as a color string such as "#1E88E5". An
                // invalid string makes Color.parseColor throw IllegalArgumentException, and green
                // is used instead.
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    logintext.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    logintext.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                logintext.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }

            logintext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

            settingsTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            supportLauncherTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));

            zipCodeUsernameDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
            passwordLoginButtonDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
            usernamePasswordDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));

            linearFrame.setVisibility(View.GONE);
            forgotPasswordTxt.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.hyperlink_text));
            forgotPasswordTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            CustomAlphaAnimatedTextView  updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
            updateTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));


        } catch (Exception e) {
            // A failure at any step above is only logged, so the changes made before it remain.
            e.printStackTrace();
            MLog.warn(e);

        }
    }

    /**
     * Design used when BUILD_CONFIG is not 0: the sign-up button shows and the controls are white
     * on the modified background. Input visibility is left as the layout defines it.
     */
    private void changeDesigForESP() {
        talbevelSignUp.setVisibility(View.VISIBLE);
        selectCountryTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));
        talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.modified_background_color));


        zipCodeUsernameDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        unameTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));
        unameTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        passTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

        usernamePasswordDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));

        settingsTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        supportLauncherTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        talbevelSignUpTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        forgotPasswordTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        logintext.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.white_background));
        logintext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));

        loginSignupImageView.setImageResource(R.drawable.login_signup_white);
        passwordLoginButtonDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        settingsImg.setImageResource(R.drawable.login_setting_white);
        imgSupportLauncher.setImageResource(R.drawable.login_support_white);
        zipCodeSpin.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner_ku));
        forgotPasswordTxt.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.hyperlink_text_white));
    }

    /**
     * Design used when BUILD_CONFIG is 0 and SERVICE_URL equals one fixed address: the logo and
     * frame show, sign-up is hidden, and text is white on the univerColor_ku background.
     */
    private void changeDesignForKU() {
        imageTeacherLogo.setVisibility(View.VISIBLE);
        talbevelSignUp.setVisibility(View.GONE);
        linearFrame.setVisibility(View.VISIBLE);

        selectCountryTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));

        unameTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        zipCodeUsernameDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.input_border_ku));
        unameTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        passTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));

        usernamePasswordDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        passwordLoginButtonDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));


        forgotPasswordTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        settingsImg.setImageResource(R.drawable.login_setting_white);
        imgSupportLauncher.setImageResource(R.drawable.login_support_white);

        loginSignupImageView.setImageResource(R.drawable.login_signup_white);

        zipCodeSpin.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner_ku));

        logintext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));

        settingsTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        supportLauncherTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        talbevelSignUpTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

        CustomAlphaAnimatedTextView  updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
        updateTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
    }

    /**
     * Sets the database path, creates the database when needed and stores the
     * country list in it.
     */
    private void databasePathCountryListSet() {
        // DB_PATH is SD_CARD, then the folder name, then a trailing separator. An empty SD_CARD is
        // first replaced with the internal storage path.
        String sdCard = DBAdapter.SD_CARD;
        if (sdCard != null && !sdCard.equals("")) {
            printLog.logValue("login screen", " DBAdapter.SD_CARD=== not null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
        } else {
            DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath();
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
            printLog.logValue("login screen", " DBAdapter.SD_CARD=== null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);
        }
        File dbFile = new File(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME);
        printLog.logValue("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);
        // Existing file: createDatabaseAgain(true, ...) runs once per instance, guarded by
        // isCreateDBCalled. Missing file: the remembered user is cleared and
        // createDatabaseAgain(false, ...) runs on every call.
        if (dbFile.exists()) {
            printLog.logValue("do nothing", " nothing is required as database is already created");
            if (!isCreateDBCalled) {
                createDatabaseAgain(true, progressDBHandler, progressMainDBHandler);
                isCreateDBCalled = true;
            }
        } else {
            printLog.logValue("do nothing", " nothing is required as database is already not created");
            lastLoginUserName = "";
            unameTxt.setText("");
            createDatabaseAgain(false, progressDBHandler, progressMainDBHandler);
        }
        setCountryListInDB();
        // Subscribing here lets workerSucceed and workerFailed receive the central-server sync
        // result; onPause removes the subscription.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        currentClassName = TalbevelStudentLoginFragment.class.getName();
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    private void setListenerDataToView() {

        if(clickToOpenUrl!=null){
            // The link shows only when EMAIL_LOGIN is 0 and checkApplicationPackage returns false.
            if (ApplicationConstantBase.EMAIL_LOGIN != 0 || ApplicationUtil.checkApplicationPackage(context))
                clickToOpenUrl.setVisibility(View.GONE);
            else
                clickToOpenUrl.setVisibility(View.VISIBLE);
        }

        Resources res = context.getResources();
        String url = res.getString(R.string.click_to_open_url);

        SpannableString urlText = new SpannableString(url);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("http://www.school-portal.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

        };
        // Both spans cover characters 0 to 10, so the click_to_open_url string must be at least
        // ten characters long, or setSpan throws IndexOutOfBoundsException.
        urlText.setSpan(clickableSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_green));
        urlText.setSpan(foregroundColorSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickToOpenUrl.setText(urlText);
        clickToOpenUrl.setMovementMethod(LinkMovementMethod.getInstance());

        passTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's send action on the password field starts the login, running the
                // same validation as the button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null)
                        imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);
                    loginToUser();
                    handled = true;
                }
                return handled;
            }
        });

        passTxt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View keyView, int keyCode, KeyEvent event) {
                // A hardware Enter press also logs in. Returning false lets the key event continue
                // to other listeners.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null)
                        imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);
                    loginToUser();
                }


                return false;
            }
        });

        try {
            UserEntity interSoftClientDBServices = new UserEntity();
            // Restores the remembered user. EMAIL_LOGIN 0 reads last_logout_username. Otherwise
            // central_server_login_user is used, falling back to last_logout_username when it is
            // null, empty or "0". The login type is read in both cases.
            if (ApplicationConstantBase.EMAIL_LOGIN == 0){
                lastLoginUserName = interSoftClientDBServices
                        .getConfigurationInfo("last_logout_username");
                lastloginType = interSoftClientDBServices
                        .getConfigurationInfo("central_server_login_type");
            }
            else{
                lastLoginUserName = interSoftClientDBServices
                        .getConfigurationInfo("central_server_login_user");

                if(lastLoginUserName == null){
                    lastLoginUserName = interSoftClientDBServices
                            .getConfigurationInfo("last_logout_username");
                }
                else if(lastLoginUserName != null && (lastLoginUserName.equalsIgnoreCase("")||lastLoginUserName.equalsIgnoreCase("0"))){
                    lastLoginUserName = interSoftClientDBServices
                            .getConfigurationInfo("last_logout_username");
                }
                lastloginType = interSoftClientDBServices
                        .getConfigurationInfo("central_server_login_type");
            }

            // The login branches consult CENTRAL_LOGIN_TYPE to decide what to store as
            // central_server_login_user.
            ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType;

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);

        }

        // Bound here rather than in initializeLoginView; the design methods below set their layout
        // params.
        settingLL = (CustomAnimatedLinearLayout) view
                .findViewById(R.id.settingLL);
        supportLL = (CustomAnimatedLinearLayout) view
                .findViewById(R.id.supportLL);

        // BUILD_CONFIG 0 uses one of two designs chosen by SERVICE_URL; any other value uses
        // changeDesigForESP.
        if(ApplicationConstantBase.BUILD_CONFIG == 0){
            if(ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://university-portal.example/courses"))
                changeDesignForKU();
            else
            changeDesignAccordingly();
        }
        else  {
            changeDesigForESP();
        }

        talbevelSignUp.setOnClickListener(myClick);
        talbevelSupportLauncher.setOnClickListener(myClick);
        talbevelSetting.setOnClickListener(myClick);

        // The access token is cleared each time this screen loads, so only a completed login sets
        // it again.
        ApplicationUtil.accessToken = "";
        errorMsg = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.unknown_error);
        getExternalStoragePath();
        // Delete all data when the wipe flag is set
        SharedPreferences preferences = context.getSharedPreferences(
                "WIPE_DATA_PREF", Context.MODE_PRIVATE);
        if (preferences.contains("WIPE_DATA_FLAG")) {
            String isFlagTrue = preferences.getString("WIPE_DATA_FLAG", "0");
            printLog.logValue(isFlagTrue,"Device erase preferences--------> ");
            // A WIPE_DATA_FLAG of "1" deletes all app data; other values or a missing key do
            // nothing.
            if (isFlagTrue != null && isFlagTrue.trim().equalsIgnoreCase("1")) {
                ApplicationUtil.deleteAllData(context);
            }
        }
    }

    /**
     * This method is called for verification of login details
     *
     * @param userNameVal
     */
    @Override
	public void CheckUserLoginValidation(final String userNameVal) {

            // Makes a blocking server call, so every caller in loginToUser runs it on a background
            // thread, and it reports only through the handlers. Unlike the first-login save, it
            // updates an existing user row matched by user_server_id instead of inserting one.
            try {
                // Only a null description is filled with lastloginType.
                if(lgnDTO.description == null && lastloginType != null){
                    lgnDTO.description = lastloginType;
                }
              lgnDTO = ((LoginWebService) ApplicationUtil
                        .getInstance().getWebServer()).login(lgnDTO,context);

                String response = lgnDTO.title;
                printLog.logValue("login screen ","response ------>" + response);

                if (response.equals("success")) {
                    printLog.logValue("login screen ","login success------ deviceId----> " + lgnDTO.submittedAt+ "currentdeviceimeinumber is--->" + currentdeviceimeinumber);
                    if (lgnDTO.rating != null && lgnDTO.rating.equals(ApplicationConstant.STUDENTROLE)) {

                        // Same device rule as the first-login thread. An empty local id may adopt
                        // submittedAt, and outside EMAIL_LOGIN 1 the id must equal submittedAt or
                        // category; otherwise imeierrorhandler is sent and the method returns.
                        if ((currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals(""))&& (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0 )) {
                            currentdeviceimeinumber = lgnDTO.submittedAt;
                        }

                        if (!(ApplicationConstantBase.EMAIL_LOGIN == 1)
                                && !currentdeviceimeinumber.equals(lgnDTO
                                .submittedAt) && !currentdeviceimeinumber.equals(lgnDTO.category)
                                ) {
                            imeierrorhandler.sendEmptyMessage(0);
                            printLog.logValue("login screen ","imei mismatch fot this login");
                            return;
                        }

                        ApplicationUtil.userName = userNameVal.trim();
                        String encryptedPassword = "";
                        try {
                            encryptedPassword = ContentCipher.encrypt(passTxt.getText().toString());

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ApplicationUtil.loggerInfo(e1);

                        }
                        ApplicationUtil.password = passTxt.getText().toString();
                        printLog.logValue("login screen ","user email 2 " + lgnDTO.email);
                        String first_name = lgnDTO.author;
                        if(first_name != null && !first_name.equals(""))
                            first_name = first_name.replace("'", "''");
                        String last_name = lgnDTO.avatar;
                        if(last_name != null && !last_name.equals(""))
                            last_name = last_name.replace("'", "''");
                        SharedPreferences preferences = context
                                .getSharedPreferences(
                                        ApplicationConstantBase.LOGIN_SHARED_PREF,
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(ApplicationConstantBase.LOGIN_USERID,
                                lgnDTO.group).apply();
                        // The first and last name preferences take ApplicationUtil.fname and
                        // lname, loaded from the local row, while the row itself gets the server's
                        // names.
                        editor.putString(
                                ApplicationConstantBase.LOGIN_FIRSTNAME,
                                ApplicationUtil.fname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME,
                                ApplicationUtil.lname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME,
                                ApplicationUtil.userName).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD,
                                ContentCipher.encrypt(ApplicationUtil.password)).apply();

                        ContentValues values = new ContentValues();
                        values.put(
                                "user_server_id",
                                lgnDTO.group);
                        values.put("first_name",
                                first_name);
                        values.put("last_name",
                                last_name);
                        // user_name becomes the server identifier in EMAIL_LOGIN 1 mode and the
                        // email otherwise.
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1)
                        {
                            values.put("user_name",
                                    lgnDTO.identifier);
                        }
                        else
                        {
                            values.put("user_name",
                                    lgnDTO.email);
                        }
                        values.put("password",
                                encryptedPassword);
                        values.put("email",
                                lgnDTO.email);
                        values.put("phone1",
                                lgnDTO.timeLabel);
                        values.put("phone2",
                                lgnDTO.status);
                        values.put("city",
                                lgnDTO.grade);
                        values.put("country",
                                lgnDTO.feedback);
                        values.put("role",
                                lgnDTO.rating);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            values.put("walletBalance", 0L);
                            values.put("currency", lgnDTO.currency);
                        }

                        printLog.logValue("login screen ","username form server    " + lgnDTO.identifier);

                        // The where clause matches user_server_id against the server's group
                        // value.
                        ApplicationUtil.getInstance().updateDataInDB("user", values, context, " user_server_id='" + escapeSql(lgnDTO.group) + "'",null);

                        printLog.logValue("login screen ","updated apk build available on server is----> " + lgnDTO.progress);
                        ContentValues values2 = new ContentValues();
                        values2.put("available_build",
                                lgnDTO.progress);
                        values2.put("device_safe_flag", lgnDTO
                                .location);
                        values2.put("gcm_token", lgnDTO
                                .email);
                        values2.put("enrolled_courses", lgnDTO.startTime);

                        values2.put("token", lgnDTO.code);
                        SharedPreferences existingPrefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = existingPrefs.edit();
                        // A non-numeric progress value throws NumberFormatException and ends in
                        // the catch below, which sends loginerrorhandler message 0.
                        if (lgnDTO.progress != null)
                            edit.putInt("available_build", Integer.parseInt(lgnDTO.progress));
                        edit.apply();

                        UserEntity interSoftClientDBServices1 = new UserEntity();
                        interSoftClientDBServices1
                                .updateUserSettingDataInDB(values2,
                                        ApplicationUtil.userId);

                        // Same mapping from central_server_login_type to the stored login user as
                        // in loginToUser, using the response's email or identifier.
                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            ContentValues values3 = new ContentValues();
                            values3.put("value", lgnDTO.email);
                            interSoftClientDBServices1.updateConfigurationDataInDB(values3, "central_server_login_user");
                        } else if(!ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2") && (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0"))) {
                            ContentValues values3 = new ContentValues();
                            values3.put("value", lgnDTO.identifier);
                            interSoftClientDBServices1.updateConfigurationDataInDB(values3, "central_server_login_user");
                        }
                        interSoftClientDBServices1.updateGCMTokenForOtherUser(lgnDTO.email);

                        // rank goes to security_mobile_no and score to security_password, the same
                        // mapping as the first-login save.
                        String updatepassquery = "update configuration set value='" + escapeSql(lgnDTO.rank) + "' where key='security_mobile_no'";
                        ApplicationUtil.getInstance().updateQuery(updatepassquery,context);
                        String updateMobileQuery = "update configuration set value='" + escapeSql(lgnDTO.score) + "' where key='security_password'";
                        ApplicationUtil.getInstance().updateQuery(updateMobileQuery,context);

                        InputMethodManager imm = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                unameTxt.getWindowToken(), 0);

                        if (lgnDTO.code != null
                                && !lgnDTO.code.equals(
                                "")) {

                            editor.putString(
                                    ApplicationConstantBase.LOGIN_TOKEN,
                                    lgnDTO.code).apply();
                        }
                        UserEntity interSoftClientDBService = new UserEntity();
                        ApplicationUtil.ANALYTIC_DATA = interSoftClientDBService
                                .getUserSettings("get_analytic",
                                        ApplicationUtil.userId);
                        // Success leads to loginsuccessHandler. IS_FIRST is not set here, so the
                        // returning-user route is taken unless IS_FIRST already held "yes".
                        loginsuccessHandler.sendEmptyMessage(0);

                    } else {
                        roleMismatchHandler.sendEmptyMessage(0);
                        printLog.logValue("login screen ","role mismatch fot this login");
                    }
                } else {
                    // A rejected response sends message 1, so loginerrorhandler shows the fixed
                    // login error text rather than the type text stored in errorMsg.
                    errorMsg = lgnDTO.type;

                    loginerrorhandler.sendEmptyMessage(1);
                    printLog.logValue("login screen ","Login faild");
                    printLog.logValue("login screen ","worng credentials--------->");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a null response title, sends message 0, which shows
                // errorMsg.
                loginerrorhandler.sendEmptyMessage(0);
			}

	}

    /**
     * Click listener for the sign-up, support and settings containers, attached in
     * setListenerDataToView. The inputs and the login button use this fragment's own onClick.
     */
    public View.OnClickListener myClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // this is to hide softkeyboard when user keeps focus on
                // username edittext
                case R.id.unameTxt:
                    ApplicationUtil.hideShowSoftKeyboard(context, relativeLayoutMain);
                    break;

                case R.id.SupportLauncher:
                    openSupportAlert(context);

                    break;

                case R.id.setting:

                    openSettingScreen();

                    break;

                case R.id.talbevel_sign_up_button:
                    // When checkApplicationPackage returns true, TalbevelSignUpTeacher opens;
                    // otherwise TalbevelSignUpFragment opens. Offline, an alert is shown and
                    // checkInternet is called instead.
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        if(ApplicationUtil.checkInternetConn(getActivity()))
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpTeacher", null);
                        else {
                            ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                            checkInternet(context);
                        }
                    } else {
                        if(ApplicationUtil.checkInternetConn(getActivity()))
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpFragment", null);
                        else {
                            ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                            checkInternet(context);
                        }
                    }

                    break;
            }
        }

    };

    /**
     * This method is used listen all broadcasts
     */
    @Override
	public void addBroadCasts() {
        // Registers the same receiver for two actions on the application-wide
        // LocalBroadcastManager; onDestroy unregisters it.
        IntentFilter filterDataUpdate = new IntentFilter(
                "com.app.countryDataUpdated");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
                .registerReceiver(broadCast, filterDataUpdate);
        IntentFilter filter = new IntentFilter(
                "com.app.databaseVaraible");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
                .registerReceiver(broadCast, filter);

    }

    /**
     * Reloads the login views when the country data is updated and reopens the
     * login screen when the database variable broadcast arrives.
     */
    public BroadcastReceiver broadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // Country data that arrives before the login button is pressed rebuilds the spinner
            // and restores the remembered user.
            if (intent.getAction().equalsIgnoreCase(
                    "com.app.countryDataUpdated")&& !isLogin) {
                createMoodleViews();

            }
            if (intent.getAction().equalsIgnoreCase(
                    "com.app.databaseVaraible")) {
                // The database broadcast replaces this screen in fragment_container with a fresh
                // instance that has no parameters. A commit after the state is saved throws
                // IllegalStateException, which is caught and logged.
                try {
                    FragmentManager fm = ApplicationUtil.getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragment_container,
                                    TalbevelStudentLoginFragment.newInstance(
                                            TalbevelStudentLoginFragment.class.getName(), null), null);
                    ft.commit();

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }
    };

    /**
     * Loads the country codes into the spinner and restores the last login
     * user name.
     */
    @Override
    public void createMoodleViews() {
        // Row 0 of the country data fills list and row 1 fills list2; with no data, both keep
        // their current contents.
        ArrayList<ArrayList<String>> countryData = CountryDataUtil
                .getCountryDataFromDb(context);

        if (countryData != null && countryData.size() > 0) {
            list = countryData.get(0);
            list2 = countryData.get(1);
        }

        setHelpURL();

        // These views report to this fragment's onClick; forgot password is hidden on a first
        // login.
        view.findViewById(R.id.unameTxt).setOnClickListener(this);
        view.findViewById(R.id.passwordTxt).setOnClickListener(this);
        view.findViewById(R.id.login_gobtn).setOnClickListener(this);
        view.findViewById(R.id.forgotpassword).setOnClickListener(this);

        if(is_first)
            forgotPasswordTxt.setVisibility(View.GONE);

        ApplicationUtil.setUpUIForHideKeyboard(relativeLayoutMain, getActivity());

        // getView tints the shown item: white for the changeDesignForKU address or any
        // BUILD_CONFIG other than 0, black otherwise. The talbevel_spinnertext root must be a
        // CustomAnimatedTextView, or the cast throws ClassCastException.
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                R.layout.talbevel_spinnertext, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                    if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://university-portal.example/courses"))
                        ((CustomAnimatedTextView) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                    else
                        ((CustomAnimatedTextView) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));


                } else
                    ((CustomAnimatedTextView) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                return view;
            }
        };
        spinnerArrayAdapter
                .setDropDownViewResource(R.layout.dropdown);
        zipCodeSpin.setAdapter(spinnerArrayAdapter);

        // BUILD_CONFIG 1 uses the saved Selected_Country_ID with a plus sign added, so "254" gives
        // "+254". When nothing is saved, "+254" is used.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.
                    APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
            if (preferences.contains("Selected_Country_ID")) {
                String countryCode = "+" + preferences.getString("Selected_Country_ID","");
                if (list2 != null) {
                    countryPosition = list2.indexOf(countryCode);
                }
            } else {
                countryPosition = list2.indexOf("+254");
            }
        } else {
            // Default country code depends on the server in use
            if (list2 != null) {
                // Other builds pick a default code by SERVICE_URL, and a French device locale
                // overrides it with "+221". indexOf gives -1 for a code missing from list2.
                if(ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://tenant-one.example") || ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://tenant-two.example"))
                    countryPosition = list2.indexOf("+20");
                else if(ApplicationConstantBase.SERVICE_URL.contains("tenant-three.example"))
                    countryPosition = list2.indexOf("+256");
                else if(ApplicationConstantBase.SERVICE_URL.contains("tenant-four.example"))
                    countryPosition = list2.indexOf("+27");
                else if(ApplicationConstantBase.SERVICE_URL.contains("tenant-five.example"))
                    countryPosition = list2.indexOf("+255");
                else
                    countryPosition = list2.indexOf("+27");
                if (Locale.getDefault().getLanguage().equals("fr")) {
                    countryPosition = list2.indexOf("+221");
                }
            }
        }
        zipCodeSpin.setSelection(countryPosition);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The stored device_id is only logged; with several rows or values, the last one wins.
            ArrayList<ArrayList<String>> deviceRegId = ApplicationUtil
                    .getInstance().uploadListFromDB("configuration",
                            new String[] { "value" },
                            "key= 'device_id' ", context);

            String deviceId = "";
            if (deviceRegId != null) {
                for (int i = 0; i < deviceRegId.size(); i++) {
                    ArrayList<String> set = deviceRegId.get(i);
                    for (int j = 0; j < set.size(); j++) {

                        printLog.logValue("login screen ",
                                "device id in local database" + set.get(j));
                        deviceId = set.get(j);
                    }
                }
            }


            UserEntity interSoftClientDBServices = new UserEntity();
            if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
                lastLoginUserName = interSoftClientDBServices
                        .getConfigurationInfo("last_logout_username");
                lastloginType = interSoftClientDBServices
                        .getConfigurationInfo("central_server_login_type");
            } else {
                // Email-capable mode: login type "1" with no stored login user falls back to the
                // account email. Any value that is still null or empty then falls back to
                // last_logout_username.
                ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType = interSoftClientDBServices
                        .getConfigurationInfo("central_server_login_type");
                lastLoginUserName = interSoftClientDBServices.getConfigurationInfo("central_server_login_user");
                if (lastLoginUserName == null && lastloginType.equalsIgnoreCase("1")) {
                    lastLoginUserName = interSoftClientDBServices
                            .getUserEmail();
                }


                if (lastLoginUserName == null) {
                    lastLoginUserName = interSoftClientDBServices
                            .getConfigurationInfo("last_logout_username");
                }
                else if (lastLoginUserName != null && lastLoginUserName.equalsIgnoreCase("")) {
                    lastLoginUserName = interSoftClientDBServices
                            .getConfigurationInfo("last_logout_username");
                }
            }

        } catch (Exception e) {
            // An exception leaves the remembered user empty rather than null, so the checks below
            // can call methods on it.
            lastLoginUserName = "";
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);

        }
        printLog.logValue("login screen ","lastloginusername is===> " + lastLoginUserName);
        // Email mode or type "1": the email field is filled, focus moves to the password with the
        // keyboard shown, and the method returns early.
        if((ApplicationConstantBase.EMAIL_LOGIN == 0 || lastloginType != null && lastloginType.equalsIgnoreCase("1"))
                && !lastLoginUserName.equals("0")){
            emailTxt.setText(lastLoginUserName);
            passTxt.setFocusable(true);
            passTxt.requestFocus();
            imm.showSoftInput(passTxt, InputMethodManager.SHOW_IMPLICIT);
            return;
        }
        if (lastloginType != null && lastloginType.equalsIgnoreCase("2")){
            studentcodeText.setText(lastLoginUserName);
            passTxt.setFocusable(true);
            passTxt.requestFocus();
        }
        else if (lastLoginUserName != null && lastLoginUserName.contains("-")
                || lastloginType.equalsIgnoreCase("3")) {
            String userNameParts[] = lastLoginUserName.split("-");
            if (userNameParts.length > 1) {
                int countryCodePositon = list2.indexOf(userNameParts[0].trim());
                countryPosition = countryCodePositon;
                zipCodeSpin.setSelection(countryCodePositon);
                unameTxt.setText(userNameParts[1]);
            }
            passTxt.setFocusable(true);
            passTxt.requestFocus();
        }
        imm.showSoftInput(passTxt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Unregisters the broadcast receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // The receiver was registered with the application-wide manager and holds this
            // fragment, so it is released here when the fragment is destroyed.
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadCast);
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Any click on this screen clears FROM_LOGIN_SIGN_UP, so the value onBackPressedFragment
        // sets lasts only until the next interaction here.
        if (ApplicationUtil.FROM_LOGIN_SIGN_UP)
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        switch (view.getId()) {

            case R.id.login_gobtn:// login button is clicked
                // isLogin is set before the login starts, so later country-data broadcasts no
                // longer rebuild the inputs.
                isLogin = true;
                printLog.logValue("login screen","loginBtn clickk-->");
                loginToUser();
                break;
            case R.id.zipcodeTxt:
                zipCodeSpin.performClick();
                printLog.logValue("login screen","zipcodeTxt clickk-->");
                break;

            case R.id.forgotpassword:
                Bundle argument = new Bundle();
                // countryValue passes the current country index to the forgot-password screen.
                argument.putInt("countryValue", countryPosition);
                TalbevelForgotPassword courseMoreFragment = TalbevelForgotPassword.newInstance(TalbevelForgotPassword.class.getName(), argument);
                ApplicationUtil.openClass(courseMoreFragment,(AppCompatActivity)getActivity());
                printLog.logValue("login screen","forget password clickk-->");
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // The dialog is dismissed so it does not outlive the window while the fragment is paused.
        if (progressDialog != null)
            progressDialog.dismiss();

        printLog.logValue("login screen ","on pause called ModdleMainActivity");
        // The sync subscription is removed on a separate thread. Only databasePathCountryListSet
        // adds it again.
        new Thread(new Runnable() {

            @Override
            public void run() {
                SyncEventManager.getInstance().removeWorkerSubscriber(TalbevelStudentLoginFragment.this);

            }
        }).start();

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
    public void onDetach() {
        super.onDetach();
    }


    /**
     * This method is used to initialize handlers for
     * UI views.
     */

    @Override
    public void addAllUIHandler() {
        // These three handlers exist from onCreateView onward, so createDatabaseAgain and
        // updateHomeData have targets before onResume; attachHandlerResume replaces all three.
        uiHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("apk availabe version is---> ",
                        availableVersion + " currentVersion is---> "
                                + currentApkVersionCodeInstall);
                CustomAlphaAnimatedTextView updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);

                if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                    updateTxt.setVisibility(View.VISIBLE);
                    updateTxt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            updateTalbevelFunction();
                        }
                    });
                } else
                    updateTxt.setVisibility(View.GONE);
                return false;
            }
        });

        progressDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });

        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });

    }
	
	/**
     * Starts the first login syncs and opens the next screen after the first
     * successful login.
     */
    @Override
    public void syncDataForFirstLogin() {

        // Called by loginsuccessHandler when IS_FIRST is "yes". It marks sync as started and
        // builds the bundle for the next screen.
        ApplicationConstantBase.START_SYNC_FLAG = true;
        Bundle values = new Bundle();
        values.putString("Login", "login");
        values.putBoolean("FIRST_LOGIN", true);
        // BUILD_CONFIG 1 starts the course-type and enrollment syncs before navigating; other
        // builds open TalbevelProfileEdit with the first-login bundle.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            startCourseTypeSync(context);
            startSyncForEnrollment();
            if (ApplicationUtil.checkApplicationPackage(context)) {

                SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.SIGNUP_SHARED_PREF_NAME, Context.MODE_PRIVATE);
                // A tablet sign-up goes to TalbevelSelectCourseTypeTabFragment for course creators
                // and to the course list otherwise.
                if (preferences.getBoolean("TABLET_SIGNUP", false)) {
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;

                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        values.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelStudentLoginFragment");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", values);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", values);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", values);
                }
                ApplicationUtil.IS_FIRST = "no";
            } else {

                MLog.warn("Access Token set " + !TextUtils.isEmpty(ApplicationUtil.accessToken));

                ProfessionalCourseDTO profCourseDtoObj = null;

                String courseStr = "";

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("enrollclikedpref", 8);

                // A course the user tried to enrol in before logging in comes from the bundle info
                // or, failing that, from the JSON saved in the enrollclikedpref preference.
                if(ApplicationUtil.getInstance().getBundleInfo() != null && ApplicationUtil.getInstance().getBundleInfo().containsKey("enrollclikedpref")){

                    profCourseDtoObj = (ProfessionalCourseDTO) ApplicationUtil.getInstance().getBundleInfo().getSerializable("enrollclikedpref");
                }

                if(profCourseDtoObj == null){
                    courseStr = sharedPreferences.getString("enrollclikedpref", "");

                    if (!courseStr.equalsIgnoreCase("")) {
                        profCourseDtoObj = new Gson().fromJson(courseStr, ProfessionalCourseDTO.class);
                    }
                }
                // a course enrollment was requested before login
                if(profCourseDtoObj != null){

                    values = new Bundle();
                    values.putString("From_login", "COURSE_LIST_PAYMENT");

                    values.putString("COURSE_ID", profCourseDtoObj.courseId);
                    values.putString("COURSE_NAME", profCourseDtoObj.fullName);
                    values.putSerializable("enrollclikedpref", profCourseDtoObj);
                    values.putString("previousFragment","Auto_login");

                    // The saved course is cleared so it is acted on only once. IS_FIRST is left
                    // unchanged on this path.
                    sharedPreferences.edit().putString("enrollclikedpref", "").apply();

                    // A free course from an organization opens TalbevelSelfPlacedCourseFragment;
                    // any other opens TalbevelThankyouCourseSearchPayment.
                    if(profCourseDtoObj.isOrganization && profCourseDtoObj.feeType.equalsIgnoreCase("free")){
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelSelfPlacedCourseFragment", values);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", values);
                    }
                }else{
                    values = new Bundle();
                    values.putString("From_login", "FIRST_LOGIN");
                    values.putBoolean("FIRST_LOGIN", true);
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    ApplicationUtil.isProfleEditFirstTime = Boolean.FALSE;
                    // No pending course: the course list opens with FIRST_LOGIN set, and IS_FIRST
                    // is reset to "no".
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", values);
                    ApplicationUtil.IS_FIRST = "no";
                }
            }
        } else {
            ApplicationUtil.openClassFinish(
                    context,
                    "TalbevelProfileEdit",
                    values);
        }
    }

    /**
     * Nothing happens when a worker starts.
     */
    @Override
    public void startWorker(ISyncWorkerService workerService,
                            boolean isFromBackGround) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Only the SEND_CENTRAL_SERVER_INFO worker, started by the license-fail branch, is
        // handled. A license failure shows the license dialog; otherwise server validation
        // continues with lgnDTO.identifier.
        if (workerService.getWorkerServiceName().equals(
                ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {

            if (ApplicationConstantBase.LICENSE_FAIL) {
                progressLicenseHandler.sendEmptyMessage(0);
            } else {
                CheckUserLoginValidation(lgnDTO.identifier);

            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // A failed resend is handled like a success: unless LICENSE_FAIL is set, the login still
        // goes to CheckUserLoginValidation.
        if (workerService.getWorkerServiceName().equals(
                ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {
            if (ApplicationConstantBase.LICENSE_FAIL) {
                progressLicenseHandler.sendEmptyMessage(0);
            } else {
                CheckUserLoginValidation(lgnDTO.identifier);
            }
        }
    }
}
