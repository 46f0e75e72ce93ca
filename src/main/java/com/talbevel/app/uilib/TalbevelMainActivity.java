package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PendingNotificationDataSyncActivity;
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
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.CourseTypeSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.app.views.FontStyle;

import app.log.AppLogger;
import app.log.LogConfig;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.SnsMessage;
import app.expandable.FontStyleManager;
import app.api.model.ActivityDetails;
import app.api.model.CategoryQuizStatus;
import app.sync.upload.CentralServerInfoSync;
import app.text.ContentCipher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Used as a fragment: newInstance packs the arguments, onCreate unpacks them and onCreateView
 * builds the view. The View.OnClickListener part covers the Go, forgot-password and country-code
 * views wired in createMoodleViews, while the separate myClick listener handles sign-up, support
 * and settings. ISyncWorkerSubscriber lets workerSucceed and workerFailed receive the
 * central-server info sync started by the licence-marker branch of LoginToUser. The subscription
 * is added in onResume and removed in onPause.
 */
public class TalbevelMainActivity extends TalbevelModuleSearchImplActivity implements View.OnClickListener, ISyncWorkerSubscriber {

    /**
     * View references looked up in onCreateView; every scheme method recolours the three divider
     * views, and changeDesignAccordingly also hides or shows the one between country and username.
     */
    public View view, zipCodeUsernameDivider, passwordLoginButtonDivider, usernamePasswordDivider;
    public LinearLayout linearFrame;
    public TextInputLayout eInput;
    public TextInputLayout uInput;
    public Spinner zipCodeSpin;


    public CustomAnimatedTextView selectCountryTextView;

    /**
     * Static, so it outlives this instance; set to true by loginsuccessHandler and by
     * checkIsDefault when a session token is present.
     */
    public static boolean FromLoginFlag;
    public Context context;
    /**
     * validusername is filled by loginerrorhandler from the restored last login, and LoginToUser
     * compares unameTxt with it to choose the password-missing message. currentdeviceimeinumber is
     * read fresh on each LoginToUser call, and the validation code may replace it with the
     * server's device id when it is blank.
     */
    public String validusername, currentLoginVal = "", currentdeviceimeinumber;

    /**
     * Static flag read by checkIsFirst, which resets it to false when it marks a first run.
     */
    public static Boolean registerUserFlag = false;
    public boolean is_forced = false;
    public String userRole = "";
    /**
     * Fetched in onResume; stopForegroundCompat cancels notifications through it and does nothing
     * while it is still null.
     */
    public NotificationManager mNM;
    /**
     * Remembered login used to prefill the form. lastloginType carries the central login type from
     * the configuration table: "1" selects the email field, "2" the student-code field, and "3",
     * "0" or an empty value the country code plus username pair. For that last group
     * lastLoginUserName is stored as code, hyphen, name, and the value "0" is treated as no name
     * to restore.
     */
    public String lastLoginUserName = "", lastloginType = "", lastLoginCentralUser = "", sqliteFile = "";

    /**
     * Folder name placed between EXTERNAL_SDCARD_PATH and the mode folder in
     * checkDatabaseFileExist and getIMEIOfSDCARDDb; sqliteFile, set from
     * ApplicationConstant.DB_NAME in onCreateView, is the file name inside that folder.
     */
    public String dbFileName = "talbevelDB";
    /**
     * Shared request and response object for server login. Before a call, setIdentifier holds the
     * username, setGroup the local user id ("0" for none), setShortName the typed password and
     * setDescription the login type. The web server's login returns a new instance whose getters
     * carry the result: getTitle the outcome, getRating the role, getSubmittedAt and getCategory
     * device ids, getCode the token. Worker threads and sync callbacks both read and replace it.
     */
    public ActivityDetails lgnDTO = new ActivityDetails();
    /**
     * One progress dialog shared by every login path; each path shows a new one, and the result
     * handlers, checkIsDefault and onPause dismiss whichever is current.
     */
    public ProgressDialog progressDialog;
    public CustomEditText unameTxt, passTxt, emailTxt, studentcodeText;
    /**
     * Optional listener told about an accepted login inside loginsuccessHandler; the call is
     * skipped while it is null.
     */
    public CommunicateHome ActivityContext;
    /**
     * Spinner index of the chosen country code, found with list2.indexOf, so it becomes -1 when
     * the code is not in the list. The forgot-password screen receives it as countryValue.
     */
    public int countryPosition = 0;
    /**
     * Parallel lists filled by createMoodleViews from CountryDataUtil: list holds the texts shown
     * in zipCodeSpin and list2 the matching codes such as "+27" at the same index. That alignment
     * is why an index found in list2 can select a spinner row, and why LoginToUser can read a code
     * back from list2 at the selected spinner position.
     */
    public List<String> list = new ArrayList<String>();
    public List<String> list2 = new ArrayList<String>();
    public CustomAnimatedLinearLayout talbevelSignUp, talbevelSupportLauncher, talbevelSetting, relativeLayoutMain;
    public CustomAnimatedTextView clickToOpenUrl;


    public CustomAnimatedLinearLayout settingLL, supportLL;
    public CustomAnimatedRelativeLayout talbevelMainRelativeLayout;
    public CustomAnimatedImageViewLayout imageTeacherLogo, imgLogin;
    public CustomAlphaAnimatedImageViewLayout loginSignupImageView;
    public CustomAlphaAnimatedTextView talbevelSignUpTextView, settingsTxt, supportLauncherTxt, forgotPasswordTxt;
    public CustomAlphaAnimatedButton logintext;
    public CustomAlphaAnimatedImageViewLayout settingsImg;
    public CustomAlphaAnimatedImageViewLayout imgSupportLauncher;
    public TextInputLayout studentCodeTop;
    /**
     * Text shown by loginerrorhandler for any message other than what 1. It starts as the
     * unknown-error string and is overwritten with the server's getType text whenever a server
     * login is rejected.
     */
    public String errorMsg;
    public Handler errorhandler;
    /**
     * Result of UserEntity.anyUserFirstLogin, loaded by createDatabaseAgain(true) on a worker
     * thread. While it is true, each branch of LoginToUser that relies on a stored password is
     * skipped and the login goes to the server; the forgot-password link is also hidden.
     */
    public boolean is_first;
    /**
     * Build number from the latestapk_version user setting. checkIsDefault compares the installed
     * versionCode against it; it stays 0 when no value is stored, so the installed build then
     * counts as current.
     */
    public int latestVer;
    public String userEmail;
    /**
     * Set by getExternalStoragePath to the storage child it picks; it stays null when no child
     * name matches, and the string concatenations that use it then produce paths starting with
     * "null".
     */
    public String EXTERNAL_SDCARD_PATH;
    public Dialog dialog;
    /**
     * Host activity cast in onAttach; onResume reports this screen to it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Result handlers. Each is built with the one-argument Handler constructor on the main thread
     * inside onCreateView or onResume, so its callback runs on the main looper. Worker threads in
     * LoginToUser, CheckUserLoginValidation and the sync callbacks post empty messages to them,
     * and the handler bodies then touch the views and show dialogs.
     */
    public Handler loginsuccessHandler;
    public Handler loginerrorhandler;
    /**
     * Value of the login_type configuration key, read by createDatabaseAgain(true).
     */
    public String isMultiLoginAllow = null;
    public Handler loginexchandler;
    public Handler imeierrorhandler;
    public Handler roleMismatchHandler;
    public Handler progressDBHandler;
    public Handler progressMainDBHandler;
    public Handler progressLicenseHandler;
    public Handler handler;
    public Handler uiHandler;
    public Handler loginErrorHandler;
    public Handler multiLoginHandler;
    /**
     * Passed as registationMode when displayRegistrationPage opens the registration screen.
     */
    public String fromUtiilVAlue = "fromUtill";
    /**
     * Name of the screen this one was opened from, taken from the parameters bundle;
     * onBackPressedFragment and the analytics event in loginsuccessHandler use it.
     */
    public String previousFragment;
    /**
     * Set when Go is tapped; once true, the country-updated broadcast no longer rebuilds the form,
     * so a late country refresh cannot reset the spinner and fields during a login.
     */
    public boolean isLogin = false;
    /**
     * Set inside the createDatabaseAgain thread; onResume opens an existing database again only
     * while it is still false.
     */
    public boolean isCreateDBCalled = false;
    /**
     * Installed build number and the build the server offers, both set by updateHomeData on a
     * worker thread. uiHandler shows the update link when availableVersion is non-zero and
     * greater: installed 40 with 42 available shows it, while 0 available hides it.
     */
    public int currentApkVersionCodeInstall = 0;
    /**
     * Computed by updateHomeData: true when an update is offered and the installed build is below
     * latestapk_version.
     */
    public boolean is_force = false;
    public int availableVersion = 0;
    /**
     * build_update_status from the configuration table, read during offline login; the value "1"
     * makes loginsuccessHandler route through the email check to profile edit or terms instead of
     * the course list.
     */
    public String is_Update_Done = "0";
    public int positionCountry = 0;

    public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
    public boolean enableGoButton = false;
    public long mLastClickTime = 0L;

    /**
     * Local broadcast receiver registered in onCreateView and unregistered in onDestroy. A
     * country-data update rebuilds the spinner and prefill through createMoodleViews unless Go was
     * already tapped; the database action replaces this screen in fragment_container with a fresh
     * instance, which runs the whole setup again.
     */
    public BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("com.app.countryDataUpdated")) {
                if (!isLogin) {
                    createMoodleViews();
                }
            }
            if (intent.getAction().equalsIgnoreCase("com.app.databaseVaraible")) {
                try {
                    // The replacement gets a null parameters bundle, so previousFragment is null
                    // in the new instance and back handling takes the plain branch.
                    FragmentTransaction fragmentTransaction = ApplicationUtil.getFragmentManager().beginTransaction();
                    TalbevelMainActivity fragment = newInstance(TalbevelMainActivity.class.getName(), null);
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }
    };

    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters"; onCreate
     * reads both back, and a "previousFragment" key inside the bundle sets previousFragment.
     */
    public static TalbevelMainActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelMainActivity talbevelMainActivity = new TalbevelMainActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        talbevelMainActivity.setArguments(args);
        return talbevelMainActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retained instance: fields such as lgnDTO, the handlers and the country lists survive
        // configuration changes, while the view itself is rebuilt by onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity is stored as context and used by nearly every method, including those
        // on worker threads. The drawer stays disabled on the login screen until
        // loginsuccessHandler enables it again.
        this.context = context;
        ApplicationUtil.getInstance().setDrawerEnableDisable(false);
        // The cast throws ClassCastException if the host activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public boolean onBackPressedFragment() {
        if (dialog != null) {
            dialog.cancel();
        }

        // When this screen was reached from one of the two sign-up screens, that entry and
        // everything above it are popped and FROM_LOGIN_SIGN_UP is set; onClick clears the flag
        // again on the next tap on the login form.
        if (previousFragment != null && (previousFragment.equalsIgnoreCase("TalbevelLoginSignUpFragment") || previousFragment.equalsIgnoreCase("TalbevelLoginSignUpTeacherActivity"))) {
            ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
        } else {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        }

        return super.onBackPressedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; without a parameters bundle previousFragment stays
        // null.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

            if (bundle != null) {
                previousFragment = bundle.containsKey("previousFragment") ? bundle.getString("previousFragment") : null;
            }
        }
    }

    /**
     * Maps is_first onto the static ApplicationUtil.IS_FIRST string, which loginsuccessHandler
     * reads to choose the first-login flow. The outer test skips the update only when all four
     * hold: first run, online, registerUserFlag false and backgroundHandling true. LoginToUser
     * passes false, so it always updates; the database-ready handler passes true, so an online
     * first run leaves IS_FIRST untouched. Example: is_first true and offline sets "yes" and
     * resets registerUserFlag; is_first false sets "no".
     */
    public void checkIsFirst(boolean backgroundHandling) {

        try {
            context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);

            if (!is_first || !ApplicationUtil.checkInternetConn(context) || !registerUserFlag.equals(false) || !backgroundHandling) {
                if (is_first) {
                    ApplicationUtil.IS_FIRST = "yes";
                    registerUserFlag = false;
                } else {
                    ApplicationUtil.IS_FIRST = "no";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Runs on its own thread. When the user table yields no usable id (null, blank or the text
     * "null"), the cached username is cleared, last_logout_username becomes "0", which the prefill
     * code treats as no name, and central_server_login_user is rewritten from lgnDTO for types
     * "1", "3" and "0"; type "2" writes nothing.
     */
    private void checkUserInformation() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity();
                    String userIdUpdate = userEntity.getUserIdFromDB();
                    if (userIdUpdate == null || userIdUpdate.trim().equals("") || userIdUpdate.equals("null")) {
                        ApplicationUtil.userName = "";
                        ContentValues cv = new ContentValues();
                        cv.put("value", "0");
                        userEntity.updateConfigurationDataInDB(cv, "last_logout_username");
                        // Type "1" stores the email returned by the server through getCourseUrl;
                        // types "3" and "0" store the identifier, which is the country code and
                        // username pair.
                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            ContentValues cv_2 = new ContentValues();
                            cv_2.put("value", lgnDTO.getCourseUrl());
                            userEntity.updateConfigurationDataInDB(cv_2, "central_server_login_user");
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                            // Student Code
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                            ContentValues cv_2 = new ContentValues();
                            cv_2.put("value", lgnDTO.getIdentifier());
                            userEntity.updateConfigurationDataInDB(cv_2, "central_server_login_user");
                        }
                        lastLoginUserName = "";
                    } else {
                        printLog.logValue("login screen", "user exist in DB noting to do");
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }

        }).start();

    }

    /**
     * Colour scheme for every BUILD_CONFIG other than 0: white texts and icons on the modified
     * background colour, the sign-up button shown and the darker spinner background.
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
     * Default scheme for BUILD_CONFIG 0. It first shows one credential input chosen by login type,
     * then applies the shared light styling: black texts, a login button tinted by
     * APPLICATION_COLOR_THEME, sign-up, logo and linearFrame hidden. It reads lastloginType, which
     * is why onCreateView loads that value before calling it.
     */
    private void changeDesignAccordingly() {
        try {
            // Email input when the build has EMAIL_LOGIN 0 or the last login used type "1"; the
            // username, country and student-code views are hidden. With EMAIL_LOGIN 1 and a null
            // lastloginType this call throws, and the outer catch skips all the remaining styling.
            if (ApplicationConstantBase.EMAIL_LOGIN == 0 || lastloginType.equalsIgnoreCase("1")) { // EMAIL_LOGIN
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
            } else if (lastloginType.equalsIgnoreCase("2")) { // Student Code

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
            } else {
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
            talbevelSignUp.setVisibility(View.GONE);

            // The 50 margins are raw pixel values, so the inset from each side looks smaller on
            // denser screens.
            LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_1.leftMargin = 50;
            LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_2.rightMargin = 50;

            settingLL.setLayoutParams(layoutParams_1);
            supportLL.setLayoutParams(layoutParams_2);


            imageTeacherLogo.setVisibility(View.GONE);

            talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.transparent));

            passTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
            try {
                // Color.parseColor throws IllegalArgumentException for text it cannot read, such
                // as a hex value without its leading #, and the catch then uses the default green,
                // the same colour an empty theme value gets.
                if (!(ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())) {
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
            // updatetxt is looked up from the view here rather than kept in a field; uiHandler
            // shows or hides the same view.
            CustomAlphaAnimatedTextView updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
            updateTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
        } catch (Exception e) {
            e.printStackTrace();
            MLog.warn(e);
        }
    }

    /**
     * Scheme used when BUILD_CONFIG is 0 and SERVICE_URL equals the one address tested in
     * onCreateView: logo and linearFrame shown, sign-up hidden, white texts on the univerColor_ku
     * background and the matching spinner background.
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

        CustomAlphaAnimatedTextView updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
        updateTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
    }

    /**
     * Fills the country spinner, chooses its default row and prefills the form from the last
     * login. It runs on the main thread from checkIsDefault once the database is open, and again
     * when the country broadcast arrives before Go was tapped. It needs the view fields from
     * onCreateView, and it reads and rewrites lastLoginUserName, lastloginType and
     * ApplicationUtil.CENTRAL_LOGIN_TYPE.
     */
    private void createMoodleViews() {

        ArrayList<ArrayList<String>> listCountry = CountryDataUtil.getCountryDataFromDb(context);

        // The country query result holds display names at index 0 and codes at index 1; when it is
        // null or empty the existing lists are kept.
        if (listCountry != null && listCountry.size() > 0) {
            list = listCountry.get(0);
            list2 = listCountry.get(1);
        }
        setHelpURL();

        // These views route to this class's onClick; passTxt can also submit through the editor
        // and key listeners set in onCreateView.
        view.findViewById(R.id.unameTxt).setOnClickListener(this);
        view.findViewById(R.id.passwordTxt).setOnClickListener(this);
        view.findViewById(R.id.login_gobtn).setOnClickListener(this);
        view.findViewById(R.id.forgotpassword).setOnClickListener(this);
        // The forgot-password link is hidden while is_first is true.
        if (is_first) {
            forgotPasswordTxt.setVisibility(View.GONE);
        }
        ApplicationUtil.setUpUIForHideKeyboard(relativeLayoutMain, getActivity());
        // Spinner rows get white text for the changeDesignForKU scheme and for every BUILD_CONFIG
        // other than 0, and black text for the default scheme, matching the backgrounds chosen in
        // onCreateView.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(context, R.layout.talbevel_spinnertext, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                    if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://campus-portal.example/courses")) {
                        ((CustomAnimatedTextView) v).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                    } else {
                        ((CustomAnimatedTextView) v).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                    }
                } else {
                    ((CustomAnimatedTextView) v).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
                return v;

            }
        };
        countryAdapter.setDropDownViewResource(R.layout.dropdown);
        zipCodeSpin.setAdapter(countryAdapter);
        // Default row for BUILD_CONFIG 1: the saved Selected_Country_ID gets a plus sign in front,
        // so a stored "254" looks up "+254", and a code missing from list2 gives -1. Without a
        // saved value "+254" is used.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
            if (preferences.contains("Selected_Country_ID")) {
                StringBuilder builder = new StringBuilder();
                builder.append("+");
                builder.append(preferences.getString("Selected_Country_ID", ""));
                String countryCode = builder.toString();
                if (list2 != null) {
                    countryPosition = list2.indexOf(countryCode);
                }
            } else {
                countryPosition = list2.indexOf("+254");
            }
        } else {
            // Other builds pick a default code by which service address SERVICE_URL names, falling
            // back to "+27"; a device language of "fr" then overrides that choice with "+221".
            if (list2 != null) {
                if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://partner-one.example") || ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://partner-one-secure.example")) {
                    countryPosition = list2.indexOf("+20");
                } else if (ApplicationConstantBase.SERVICE_URL.contains("partner-two.example")) {
                    countryPosition = list2.indexOf("+256");
                } else if (ApplicationConstantBase.SERVICE_URL.contains("partner-three.example")) {
                    countryPosition = list2.indexOf("+27");
                } else if (ApplicationConstantBase.SERVICE_URL.contains("partner-four.example")) {
                    countryPosition = list2.indexOf("+255");
                } else {
                    countryPosition = list2.indexOf("+27");
                }

                String systemLang = Locale.getDefault().getLanguage();

                if (systemLang.equals("fr")) {
                    countryPosition = list2.indexOf("+221");
                }
            }
        }
        // countryPosition can be -1 here when the chosen code is not in list2.
        zipCodeSpin.setSelection(countryPosition);

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Reads the stored device_id from the configuration table; the nested loops keep the
            // last value seen and only log it.
            ArrayList<ArrayList<String>> localDBCountryCode = ApplicationUtil.getInstance().uploadListFromDB("configuration", new String[]{"value"}, "key= 'device_id' ", context);
            String deviceIdValue = "";
            if (localDBCountryCode != null) {
                for (int i = 0; i < localDBCountryCode.size(); i++) {
                    ArrayList<String> levelResponse = localDBCountryCode.get(i);
                    for (int j = 0; j < levelResponse.size(); j++) {
                        printLog.logValue("login screen ", "device id in local database" + levelResponse.get(j));
                        deviceIdValue = levelResponse.get(j);
                    }
                }

            }
            UserEntity entity = new UserEntity();
            // Loads the last login again, since the database may have changed after onCreateView
            // read it. EMAIL_LOGIN 0 uses last_logout_username. Otherwise the type is also copied
            // to CENTRAL_LOGIN_TYPE and central_server_login_user is preferred; for type "1" a
            // missing value falls back to the user's email, and a value still missing or empty
            // falls back to last_logout_username. An exception leaves the name empty.
            if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
                lastLoginUserName = entity.getConfigurationInfo("last_logout_username");
                lastloginType = entity.getConfigurationInfo("central_server_login_type");
            } else {
                lastloginType = entity.getConfigurationInfo("central_server_login_type");
                ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType;
                lastLoginUserName = entity.getConfigurationInfo("central_server_login_user");
                if (lastLoginUserName == null && lastloginType.equalsIgnoreCase("1")) {
                    lastLoginUserName = entity.getUserEmail();
                }
                if (lastLoginUserName == null) {
                    lastLoginUserName = entity.getConfigurationInfo("last_logout_username");
                } else if (lastLoginUserName != null && lastLoginUserName.equalsIgnoreCase("")) {
                    lastLoginUserName = entity.getConfigurationInfo("last_logout_username");
                }
            }
        } catch (Exception e) {
            lastLoginUserName = "";
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        printLog.logValue("login screen ", "lastloginusername is===> " + lastLoginUserName);
        // Email mode: unless the stored name is "0", it goes into emailTxt, focus moves to the
        // password field and the method returns, so the later branches do not run for this mode.
        if (ApplicationConstantBase.EMAIL_LOGIN == 0 || (lastloginType != null && lastloginType.equalsIgnoreCase("1"))) {
            if (!lastLoginUserName.equals("0")) {
                emailTxt.setText(lastLoginUserName);
                passTxt.setFocusable(true);
                passTxt.requestFocus();
                inputMethodManager.showSoftInput(passTxt, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
        // Student code: the stored name is the code itself.
        if (lastloginType != null && lastloginType.equalsIgnoreCase("2")) {
            studentcodeText.setText(lastLoginUserName);
            passTxt.setFocusable(true);
            passTxt.requestFocus();

        } else if (lastLoginUserName != null && lastLoginUserName.contains("-") || lastloginType.equalsIgnoreCase("3")) {
            String[] countryCodeAndUser = lastLoginUserName.split("-");
            countryPosition = list2.indexOf(countryCodeAndUser[0].trim());
            zipCodeSpin.setSelection(countryPosition);
            unameTxt.setText(countryCodeAndUser.length > 1 ? countryCodeAndUser[1] : "");
            passTxt.setFocusable(true);
            passTxt.requestFocus();
        }
        inputMethodManager.showSoftInput(passTxt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Inflates the login layout, wires every view and starts the background database open whose
     * ready handler fills the form. The last login values are read before the colour scheme is
     * chosen, because changeDesignAccordingly picks the visible input from lastloginType. The
     * method ends by clearing the session token, applying a pending data wipe and starting the
     * update check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);

        MLog.info("oncreate called sample login screen");

        view = inflater.inflate(R.layout.talbevel_main, container, false);

        logintext = (CustomAlphaAnimatedButton) view.findViewById(R.id.login_gobtn);
        logintext.setText(R.string.gotext);

        // The toolbar belongs to the host activity and is shared with other screens, so the search
        // button and the two headers are switched for the login screen here.
        CustomAnimatedImageButton search = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        search.setVisibility(View.GONE);
        sqliteFile = ApplicationConstant.DB_NAME;


        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);

        // First version of uiHandler, assigned before updateHomeData starts at the end of this
        // method so that thread has a handler to post to; onResume replaces it with an equivalent
        // one.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("apk availabe version is---> ", "" + availableVersion + " currentVersion is---> " + currentApkVersionCodeInstall);
                CustomAlphaAnimatedTextView updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
                if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                    updateTxt.setVisibility(View.VISIBLE);
                    updateTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateTalbevelFunction();
                        }
                    });
                } else {
                    updateTxt.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Both database handlers call checkIsDefault on the main thread once the database thread
        // reports ready; progressDBHandler follows a fresh database creation and
        // progressMainDBHandler the open of an existing database.
        progressDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault();

                return false;
            }
        });

        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault();

                return false;
            }
        });

        // ApplicationUtil.setTeacherStudentData runs first through reinitializeData;
        // createDatabaseAgain(true) then opens the existing database on a new thread, loads
        // is_first and posts progressMainDBHandler.
        reinitializeData();
        createDatabaseAgain(true);

        printLog = new AppLogger();

        Logger.getLogger(TalbevelStudentApplication.class);
        // Both actions are registered on the same receiver through the app-wide
        // LocalBroadcastManager; onDestroy removes the receiver from all its registrations with
        // one unregister call.
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.app.countryDataUpdated");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver((broadCast), intent);

        IntentFilter intentVar = new IntentFilter();
        intentVar.addAction("com.app.databaseVaraible");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver((broadCast), intentVar);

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

        uInput = (TextInputLayout) view.findViewById(R.id.uinput);
        eInput = (TextInputLayout) view.findViewById(R.id.einput);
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
        talbevelSignUpTextView = (CustomAlphaAnimatedTextView) view.findViewById(R.id.talbevel_sign_up_textView);

        forgotPasswordTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.forgotpassword);
        selectCountryTextView = (CustomAnimatedTextView) view.findViewById(R.id.select_country_textView);
        clickToOpenUrl = (CustomAnimatedTextView) view.findViewById(R.id.click_to_open_url);
        // The open-URL text appears only in EMAIL_LOGIN 0 builds where checkApplicationPackage
        // returns false.
        if (clickToOpenUrl != null) {
            if ((ApplicationConstantBase.EMAIL_LOGIN == 0) && !ApplicationUtil.checkApplicationPackage(context)) {
                clickToOpenUrl.setVisibility(View.VISIBLE);
            } else {
                clickToOpenUrl.setVisibility(View.GONE);
            }
        }

        // The first ten characters of the click_to_open_url string become a clickable, underlined,
        // green link, so the resource must be at least ten characters long or setSpan throws
        // IndexOutOfBoundsException.
        String text = (context.getResources().getString(R.string.click_to_open_url));
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //Perform click action of text
                Uri uri = Uri.parse("http://www.school-site.example/");
                // Opens the fixed web address in whatever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(clickableSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_green)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        clickToOpenUrl.setText(ss);
        // LinkMovementMethod is what makes the ClickableSpan react to taps inside the TextView.
        clickToOpenUrl.setMovementMethod(LinkMovementMethod.getInstance());


        // The keyboard's send action submits the login exactly like tapping Go, and reports the
        // event as handled.
        passTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LoginToUser();
                    handled = true;
                }
                return handled;
            }
        });
        // A hardware Enter key-down also submits; returning false lets the key event continue to
        // the default handling.
        passTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    LoginToUser();
                }
                return false;
            }
        });

        // Must run before the scheme is chosen below, since changeDesignAccordingly reads
        // lastloginType to decide which input is shown. With EMAIL_LOGIN 1 an empty or "0"
        // central_server_login_user falls back to last_logout_username. The type is copied to the
        // static CENTRAL_LOGIN_TYPE, which the database writers in this class branch on.
        try {
            UserEntity userEntity = new UserEntity();
            if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
                lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");
                lastloginType = userEntity.getConfigurationInfo("central_server_login_type");
            } else {
                lastLoginUserName = userEntity.getConfigurationInfo("central_server_login_user");
                if (lastLoginUserName == null) {
                    lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");
                } else if (lastLoginUserName != null && (lastLoginUserName.equalsIgnoreCase("") || lastLoginUserName.equalsIgnoreCase("0"))) {
                    lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");
                }
                lastloginType = userEntity.getConfigurationInfo("central_server_login_type");
            }
            ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType;
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        settingLL = (CustomAnimatedLinearLayout) view.findViewById(R.id.settingLL);
        supportLL = (CustomAnimatedLinearLayout) view.findViewById(R.id.supportLL);


        // BUILD_CONFIG 0 uses the default scheme unless SERVICE_URL is the one address that
        // selects changeDesignForKU; every other build uses changeDesigForESP.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://campus-portal.example/courses")) {
                changeDesignForKU();
            } else {
                changeDesignAccordingly();
            }
        } else {
            changeDesigForESP();
        }

        talbevelSignUp.setOnClickListener(myClick);
        talbevelSupportLauncher.setOnClickListener(myClick);
        talbevelSetting.setOnClickListener(myClick);

        // A new login screen starts without a session token; checkIsDefault treats an empty token
        // as logged out, and each login path sets it again.
        ApplicationUtil.accessToken = "";
        errorMsg = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.unknown_error);
        // Called for its side effect on EXTERNAL_SDCARD_PATH; the returned flag is not used here.
        getExternalStoragePath();

        // A stored WIPE_DATA_FLAG of "1" erases app data through ApplicationUtil.deleteAllData
        // before the form is used; any other value leaves data in place.
        SharedPreferences dataWipePrefs = context.getSharedPreferences("WIPE_DATA_PREF", Context.MODE_PRIVATE);

        if (dataWipePrefs.contains("WIPE_DATA_FLAG")) {
            String wipeDataFlag = dataWipePrefs.getString("WIPE_DATA_FLAG", "0");
            printLog.logValue(wipeDataFlag, "Device erase preferences--------> ");
            if (wipeDataFlag != null && wipeDataFlag.trim().equalsIgnoreCase("1")) {
                ApplicationUtil.deleteAllData(context);

            }
        }

        // Reads version numbers on a worker thread and then posts uiHandler, which shows or hides
        // the update link.
        updateHomeData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Listener for the sign-up, support and settings buttons, kept apart from this class's
     * onClick, which handles the login form views.
     */
    public View.OnClickListener myClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.unameTxt) {
                ApplicationUtil.hideShowSoftKeyboard(context, relativeLayoutMain);
            } else if (id == R.id.SupportLauncher) {

                String loginMessage = "";

                // BUILD_CONFIG 1 builds the support message from the support email and a phone
                // number string chosen by which app package is installed; other builds put
                // TO_EMAIL_ID into the support_selection_message format.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    String[] supportValues = new String[2];
                    supportValues[1] = getString(R.string.support_esp_email);
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        supportValues[0] = getString(R.string.support_esp_teacher_number);
                    } else {
                        supportValues[0] = getString(R.string.support_esp_student_number);
                    }
                    loginMessage = ApplicationUtil.getStringFormat(context, R.string.support_esp, supportValues);
                } else {
                    loginMessage = String.format(getResources().getString(R.string.support_selection_message), ApplicationConstantBase.TO_EMAIL_ID);
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Not cancelable, so OK is the only way out, and it opens an email chooser with
                // the template support text.
                builder.setCancelable(false);
                builder.setMessage(loginMessage);
                builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openMailClientApplication(false);

                    }
                });
                final AlertDialog alertDialog = builder.create();
                // The dialog's positive button exists only once the dialog is shown, so its colour
                // is set in the show listener.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getResources().getColor(R.color.color_green));
                    }
                });
                alertDialog.show();

            } else if (id == R.id.setting) {
                // Opens the system settings screen through its action string.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            } else if (id == R.id.talbevel_sign_up_button) {
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (ApplicationUtil.checkInternetConn(getActivity())) {

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpTeacher", null);
                    } else {
                        Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg));
                        dialog.show();
                        checkInternet(context);
                    }
                } else {
                    if (ApplicationUtil.checkInternetConn(getActivity())) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpFragment", null);
                    } else {
                        Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg));
                        dialog.show();
                        checkInternet(context);
                    }
                }
            }
        }
    };

    /**
     * Builds and launches an email intent to TO_EMAIL_ID. Subject and body are first written into
     * the static EMAIL_SUBJECT and EMAIL_MESSAGE fields, so later readers of those fields see the
     * values from the last call. With isForActivity false the body is the template as it is; with
     * true the placeholders are replaced with the logged-in user's details.
     */
    public void openMailClientApplication(boolean isForActivity) {
        String emailSubject = "";
        // EMAIL_LOGIN 1 builds use the email_msg_buc template, all others email_msg.
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            emailSubject = context.getString(R.string.email_msg_buc);
        } else {
            emailSubject = context.getString(R.string.email_msg);
        }
        ApplicationConstantBase.EMAIL_MESSAGE = emailSubject;
        ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.email_subject);

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ApplicationConstantBase.EMAIL_SUBJECT);
        // The support button passes false, so its mail keeps the template placeholders as they
        // are.
        if (!isForActivity) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ApplicationConstantBase.EMAIL_MESSAGE);
        } else {

            if (ApplicationConstantBase.EMAIL_MESSAGE != null && !ApplicationConstantBase.EMAIL_MESSAGE.isEmpty()) {
                // Looks up the logged-in user's enrollment_number; with several rows the loop
                // keeps the last one.
                ArrayList<ArrayList<String>> configureContent = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrollment_number"}, "user_id='" + ApplicationUtil.userId + "'", context);
                String enrollNumber = "";
                if (configureContent != null && configureContent.size() > 0) {
                    for (int i = 0; i < configureContent.size(); i++) {
                        ArrayList<String> configure_details = configureContent.get(i);
                        enrollNumber = configure_details.get(0);

                    }
                }
                if (enrollNumber != null && !enrollNumber.equalsIgnoreCase("")) {
                    ApplicationConstantBase.EMAIL_MESSAGE.replace(context.getString(R.string.provide_no), ApplicationUtil.userName).replace(context.getString(R.string.provide_name), ApplicationUtil.fname + " " + ApplicationUtil.lname).replace(context.getString(R.string.provide_enroll_no), enrollNumber);
                }
                // The body sent replaces the provide_no placeholder with ApplicationUtil.userName
                // and the provide_name placeholder with the first and last name joined by a space.
                String eMailTextReplace = ApplicationConstantBase.EMAIL_MESSAGE.replace(context.getString(R.string.provide_no), ApplicationUtil.userName).replace(context.getString(R.string.provide_name), ApplicationUtil.fname + " " + ApplicationUtil.lname);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, eMailTextReplace);
            }

        }
        // Wrapped in a chooser so the user picks which mail app sends it.
        startActivity(Intent.createChooser(emailIntent, ""));
    }

    public void createHelpPage() {
    }

    @Override
    public void setHelpURL() {

    }


    /**
     * Runs each time the screen comes back. It resolves the database path, opens or creates the
     * database in the background, refreshes country data, subscribes to sync worker events and
     * rebuilds every result handler that the login threads post to.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Tells the host activity that the login screen is now the selected one.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MAIN_ACTIVITY, false);

        printLog.logValue("login screen", "login resume is called-- " + ApplicationUtil.userId + "----" + ApplicationUtil.IS_FIRST + " DBAdapter.SD_CARD == " + DBAdapter.SD_CARD);
        // Replaced again further down by a version that also calls checkIsFirst(true); a database
        // thread that posts after that later assignment reaches the later version.
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault();

                return false;
            }
        });

        reinitializeData();


        // A null or empty SD_CARD falls back to internal storage. Either way DB_PATH becomes
        // SD_CARD, a separator, FOLDER_NAME and a trailing separator: with SD_CARD "/data/x" and
        // FOLDER_NAME "f" it is "/data/x/f/", and the database file is DB_NAME inside it.
        if (DBAdapter.SD_CARD == null || DBAdapter.SD_CARD.equals("")) {
            //FOR INTERNAL PATH
            Log.d("database write issue p2", "Path changed");
            DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath();
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
            printLog.logValue("login screen", " DBAdapter.SD_CARD=== null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);

        } else {
            printLog.logValue("login screen", " DBAdapter.SD_CARD=== not null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);
            Log.d("database write issue p1", "Path changed");
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
        }
        File dbFile = new File(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME);
        printLog.logValue("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);

        // Existing file: opened once per instance through createDatabaseAgain(true), which also
        // loads is_first. Missing file: the prefilled name is cleared and
        // createDatabaseAgain(false) creates the database first and then posts progressDBHandler.
        if (dbFile.exists()) {
            printLog.logValue("do nothing", " nothing is required as database is already created");
            if (!isCreateDBCalled) {
                createDatabaseAgain(true);
                isCreateDBCalled = true;
            }

        } else {
            printLog.logValue("do nothing", " nothing is required as database is already not created");
            lastLoginUserName = "";
            unameTxt.setText("");
            createDatabaseAgain(false);

        }
        // Country data is written locally and checked against the server on every resume.
        CountryDataUtil.setCountryListINDB(context);
        CountryDataUtil.checkNewCountryOnServer(context);
        // Subscribes so workerSucceed and workerFailed see the central-server info sync; onPause
        // unsubscribes.
        SyncEventManager.getInstance().addWorkerSubscriber(this);

        currentClassName = TalbevelMainActivity.class.getName();
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posted by the worker callbacks when LICENSE_FAIL is set: closes the progress dialog,
        // shows the licence-failure dialog and clears the password.
        progressLicenseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showLicenseFaildialog();
                passTxt.setText("");

                return false;
            }
        });

        // Same behaviour as the uiHandler built in onCreateView, rebuilt with this resume.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("apk availabe version is---> ", "" + availableVersion + " availableVersion is---> " + currentApkVersionCodeInstall);
                CustomAlphaAnimatedTextView updateTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
                if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                    updateTxt.setVisibility(View.VISIBLE);
                    updateTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateTalbevelFunction();
                        }
                    });
                } else {
                    updateTxt.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Handler for exceptions thrown inside the login worker threads: restores the last
        // username and shows the generic application error.
        loginexchandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                progressDialog.dismiss();
                checklastLoginUsername();
                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR));
                dialog.show();

                return false;
            }
        });

        // Offline login whose typed password does not match the local record, with no connection
        // to ask the server: clears the password, restores the last username and shows the login
        // error.
        loginErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                passTxt.setText("");
                passTxt.requestFocus();
                checklastLoginUsername();

                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.LOGIN_ERROR_MSG));
                dialog.show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });

        // Posted when setting up the inline server login throws: restores the last username and
        // closes the progress dialog without showing a message.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checklastLoginUsername();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });

        // Server rejected or failed the login. Message 1, sent by CheckUserLoginValidation on a
        // non-success answer, shows the fixed LOGIN_ERROR_MSG; message 0, sent on exceptions and
        // by the inline first-login path, shows errorMsg, which that path has set to the server's
        // getType text.
        loginerrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Dialog dialog = null;
                if (msg.what == 1)
                    dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.LOGIN_ERROR_MSG));
                else
                    dialog = ApplicationUtil.showAlertDialog(context, errorMsg);
                dialog.show();
                checklastLoginUsername();
                unameTxt.setFocusable(true);
                unameTxt.requestFocus();
                passTxt.setText("");
                // For a stored "code-name" value the name part goes back into unameTxt and becomes
                // validusername, which LoginToUser compares with to pick the password-missing
                // message.
                if (lastLoginUserName.contains("-")) {
                    String[] countryCodeAndUser = lastLoginUserName.split("-");
                    unameTxt.setText(countryCodeAndUser[1]);
                    validusername = unameTxt.getText().toString();
                }

                return false;
            }
        });

        // Device check failed, because the local device id matched neither server value: clears
        // the password, re-enables the username field and shows the device mismatch message.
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

                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR));

                dialog.show();

                return false;
            }
        });

        // Posted when the role, from the local row or from the server, is not STUDENTROLE.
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

                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR));
                dialog.show();
                return false;
            }
        });


        // Last database-ready handler built in this resume: it refreshes IS_FIRST through
        // checkIsFirst(true) before filling the form with checkIsDefault.
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsFirst(true);
                checkIsDefault();

                return false;
            }
        });
        // Runs on the main thread after a successful login, local or server. It records the login,
        // then either starts the first-login flow, or restarts the notification service and opens
        // the next screen once the installed build is recent enough. IS_FIRST decides between the
        // two, so whichever path posts this must set IS_FIRST first.
        loginsuccessHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Three background jobs: login timestamps, a login event entry and the dashboard
                // preferences worker.
                updateVersionCode();
                getDeviceAllLogInLoginScreen();
                updateDashboardData(context);

                // IS_FIRST was set either by checkIsFirst(false) in LoginToUser or to "yes" by the
                // inline first-login path.
                if (ApplicationUtil.IS_FIRST.equals("yes")) {
                    printLog.logValue("", "login apk is isfirst-----> ");
                    try {
                        // On first login the log output is pointed at LOG_FILE_NAME in the app
                        // folder on internal storage, unless a data wipe is in progress.
                        if (!ApplicationConstantBase.isWipeData) {
                            LogConfig logConfig = new LogConfig();
                            String filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
                            Context context_1 = context;
                            logConfig.setFilePath(filePath);
                            ApplicationUtil.checkApplicationPackage(context_1);
                            logConfig.configure();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The first-login flow skips the build check and the notification service
                    // restart below.
                    syncDataForFirstLogin();

                } else {
                    // Returning user: ask the server for pending notifications in the background.
                    syncPendingNotification();


                    // Installed build number, compared below with the latestapk_version
                    // preference.
                    currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
                    SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    int apkversion = 0;
                    if (preferences.contains("latestapk_version")) {
                        apkversion = preferences.getInt("latestapk_version", 0);

                    }
                    // A running notification service is stopped and started again with a Messenger
                    // wrapping the SyncStripHandler of the home instance, passed as
                    // SYNC_STRIP_MESSANGER; a service that is not running is started without one.
                    if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                        Intent bgIntent = new Intent(context, BGNotificationService.class);
                        context.stopService(bgIntent);
                        SyncStripHandler msgHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        Messenger clientMessanger = new Messenger(msgHandler);
                        bgIntent.putExtra("SYNC_STRIP_MESSANGER", clientMessanger);
                        context.startService(bgIntent);
                    } else {
                        Intent bgIntent = new Intent(context, BGNotificationService.class);
                        context.startService(bgIntent);
                    }

                    // Build check: latestapk_version defaults to 0, so a missing value lets any
                    // installed build through. Installed 40 with 42 stored fails, shows LoginFails
                    // and pops the back stack; installed 42 passes and sets the login flags.
                    if (currentApkVersionCode >= apkversion) {

                        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
                        FromLoginFlag = true;
                        if (null != ActivityContext) {
                            ActivityContext.onAuthentication();
                        }
                        ApplicationUtil.getInstance().setDrawerEnableDisable(true);

                        if (is_Update_Done != null && !is_Update_Done.equals("") && is_Update_Done.equals("1")) {
                            boolean checkProfileValidation = true;
                            if (userEmail != null && !userEmail.equals("")) {


                                if (userEmail.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
                                    MLog.warn("apk update email contain number in starting");
                                } else if (userEmail.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")) {
                                    MLog.warn("apk update email contains change.com");
                                } else if ((!TextUtils.isEmpty(userEmail)) && (Patterns.EMAIL_ADDRESS.matcher(userEmail).matches())) {
                                    checkProfileValidation = false;
                                    MLog.warn("apk update email is correct pls proceed having valid details");
                                    updateUserStatus("is_email_id_confirmed");
                                } else if (userEmail.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
                                    checkProfileValidation = false;
                                    MLog.warn("apk update email is correct pls proceed");
                                    updateUserStatus("is_email_id_confirmed");
                                } else {
                                    MLog.warn("apk update profile email is inside else" + userEmail);
                                }
                            } else {
                                MLog.warn("apk update profile email is either blank or null" + userEmail);

                            }
                            // Both destinations receive the Login and isFromUpdate markers in this
                            // bundle.
                            Bundle fromUpdateBundle = new Bundle();
                            fromUpdateBundle.putString("Login", "login");
                            fromUpdateBundle.putString("isFromUpdate", "true");
                            if (checkProfileValidation) {
                                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", fromUpdateBundle);
                            } else {
                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", fromUpdateBundle);

                            }
                        } else {
                            // Normal login: logs the analytics event and opens the course list.
                            sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);

                        }
                    } else {
                        is_forced = true;
                        FromLoginFlag = true;
                        Dialog dialog = ApplicationUtil.showAlertDialog(context, "LoginFails");
                        dialog.show();
                        ApplicationUtil.getFragmentManager().popBackStackImmediate();
                    }
                }


                // Closed after the navigation calls above have been made.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Screen width in density-independent pixels, for example 1080 pixels at density
                // 3.0 gives 360; the value is only logged.
                DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
                float screenWidth = ((float) displayMetrics.widthPixels) / displayMetrics.density;
                printLog.logValue("value is ==  ", "screen size ==  screenwidth == " + screenWidth);

                return false;
            }
        });
        // Shows the STRING_MULTI_LOGIN message when posted.
        multiLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.STRING_MULTI_LOGIN));
                dialog.show();

                return false;
            }
        });
        // Refreshes EXTERNAL_SDCARD_PATH on every resume.
        getExternalStoragePath();

    }

    /**
     * Background thread that records this login. It saves ApplicationUtil.userName as
     * last_logout_username, saves the central login user for the current type, and shifts the
     * login time: the old current_login becomes previous_login and current_login becomes now. With
     * 1000 stored and the clock at 2000, previous_login becomes 1000 and current_login 2000, and
     * previous_login 1000 is mirrored into shared preferences. Exceptions are only logged.
     */
    public void updateVersionCode() {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    ContentValues cv_1 = new ContentValues();
                    cv_1.put("value", ApplicationUtil.userName);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(cv_1, "last_logout_username");
                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                        ContentValues cv_2 = new ContentValues();
                        cv_2.put("value", lgnDTO.getCourseUrl());
                        userEntity.updateConfigurationDataInDB(cv_2, "central_server_login_user");

                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                        // Student Code
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                        ContentValues cv_2 = new ContentValues();
                        cv_2.put("value", lgnDTO.getIdentifier());
                        userEntity.updateConfigurationDataInDB(cv_2, "central_server_login_user");
                    }
                    // Read before the update below so the old current_login can be moved into
                    // previous_login.
                    currentLoginVal = userEntity.getUserSettings("current_login", ApplicationUtil.userId);

                    ContentValues cv = new ContentValues();
                    printLog.logValue("login screen", "sample main current login----->" + currentLoginVal);
                    cv.put("previous_login", currentLoginVal);

                    cv.put("current_login", ApplicationUtil.getCurrentUnixTime());

                    userEntity.updateUserSettingDataInDB(cv, ApplicationUtil.userId);
                    SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("previous_login", currentLoginVal);
                    editor.apply();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    } catch (Exception cat) {
                        ApplicationUtil.loggerInfo(cat);
                        cat.printStackTrace();
                    }

                }

            }
        }.start();
    }

    /**
     * Callback for the host once a login is accepted.
     */
    public interface CommunicateHome {
        void onAuthentication();
    }

    /**
     * Compares the given fully qualified class name with each running service's class name; it
     * must match exactly, like the BGNotificationService name used by loginsuccessHandler.
     */
    private boolean isMyServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;

    }


    /**
     * Background thread: creates the course-type sync service, appends its own name to the shared
     * list of service names, sets module type coursetype, the given context and its input, then
     * hands it to SyncEventManager to start the network call.
     */
    public void startCourseTypeSync(final Context contextNew) {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    INetworkService networkService = SyncManager.getInstance().createService(CourseTypeSyncService.class);

                    if (networkService != null) {
                        // The list is a CopyOnWriteArrayList, so appending here while other
                        // threads iterate it does not throw ConcurrentModificationException.
                        CopyOnWriteArrayList<String> list = networkService.getTotalServiceNameList();
                        list.add(networkService.getServiceName());
                        networkService.setTotalServiceNameList(list);
                        networkService.setModuleType("coursetype");
                        networkService.setContext(contextNew);
                        networkService.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }.start();
    }

    /**
     * Starts the background notification service for an enrollment sync, but only with a non-empty
     * access token and a connection. The three static sync flags are set first so they are already
     * in place when the service starts.
     */
    public void startSyncForEnrollment() {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        ApplicationConstantBase.START_SYNC_FLAG = true;
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        ApplicationConstantBase.isRegularSyc = true;

                        Intent bgIntent = new Intent(context, BGNotificationService.class);
                        context.startService(bgIntent);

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

    /**
     * Background thread that dispatches a pending-notification sync event: created for
     * PendingNotificationDataSyncActivity, marked as a notification event and given no SNS
     * payload.
     */
    private void syncPendingNotification() {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    SnsMessage message = ActivitySaver.getInstance().createEvent(PendingNotificationDataSyncActivity.class);
                    message.setForNotification(true);
                    message.setMesssageData((SNSDTO) null, context);
                    ActivityDispatcher.getInstance().dispatchEvent(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }.start();
    }

    /**
     * Cancels the notification with the given id.
     */
    public void stopForegroundCompat(int id) {
        // Used by checkIsDefault with id 1212 when no session token is present; nothing is
        // cancelled before onResume has set mNM.
        printLog.logValue("login screen ", "stop foreground");
        if (mNM != null) {
            mNM.cancel(id);
        }
    }

    /**
     * Looks for a removable storage root and reports whether it holds this app's data. The
     * external storage path is cut to the prefix ending at the slash that
     * ApplicationUtil.nthOccurrence locates, and that folder's children are scanned. When primary
     * storage is not removable, the last child whose name contains "ex" wins; otherwise the last
     * one containing "sdcard0".
     */
    public boolean getExternalStoragePath() {
        printLog.logValue("login screen ", "getExternalStoragePath called");
        boolean externalCSVExist = false;
        File l = Environment.getExternalStorageDirectory();
        String path = l.toString();
        path = path.substring(0, ApplicationUtil.nthOccurrence(path, '/', 1) + 1);
        File dir = new File(path);
        File csvFile = null;
        boolean isSDPresent = Environment.isExternalStorageRemovable();
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (!isSDPresent) {
                    if (children[i].contains("ex")) {
                        EXTERNAL_SDCARD_PATH = path + children[i];
                    }
                } else if (children[i].contains("sdcard0")) {
                    EXTERNAL_SDCARD_PATH = path + children[i];

                }
            }
        }
        boolean externalCardMounted = ApplicationUtil.checkSdCardMounted(EXTERNAL_SDCARD_PATH);
        File externalFile = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME);
        boolean externalLogFileExist = externalFile.exists();
        printLog.logValue("login screen ", "update Utility----externalExist-" + externalLogFileExist + "-externalCardMounted-" + externalCardMounted);
        csvFile = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "Users.csv");
        File externalDBFile = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME);
        boolean externalDBExist = externalDBFile.exists();
        externalCSVExist = csvFile.exists();
        printLog.logValue("login screen ", "update Utility----externalDBExist-" + externalDBExist + "-externalCSVExist-" + externalCSVExist);

        boolean isExternal = false;
        // All three must hold: folder present, card mounted, and either the database file or
        // Users.csv present; a mounted card whose app folder holds only Users.csv returns true.
        if (externalLogFileExist && externalCardMounted && (externalDBExist || externalCSVExist))
            isExternal = true;
        else {
            isExternal = false;
        }
        return isExternal;
    }

    /**
     * Background thread: creates UpdatePreferencesDataService, gives it the context and starts it
     * through SyncEventManager; the created service must implement both IUIInterface and
     * ISyncWorkerService for the casts to succeed.
     */
    private void updateDashboardData(final Context context) {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    IUIInterface uiInterface = (IUIInterface) SyncManager.getInstance().createService(UpdatePreferencesDataService.class);
                    if (uiInterface != null) {
                        uiInterface.setContext(context);
                    }
                    SyncEventManager.getInstance().fireStartWorker((ISyncWorkerService) uiInterface);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Only the central-server info worker, started by the licence-marker branch of LoginToUser, is
     * handled. A set LICENSE_FAIL shows the licence dialog; otherwise validation continues with
     * the identifier LoginToUser stored in lgnDTO.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {
            if (ApplicationConstantBase.LICENSE_FAIL) {
                progressLicenseHandler.sendEmptyMessage(0);
            } else {

                CheckUserLoginValidation(lgnDTO.getIdentifier());

            }
        }
    }

    /**
     * Same handling as workerSucceed, so a failed info sync still goes on to server validation;
     * LICENSE_FAIL, not the worker outcome, decides the next step.
     */
    @Override
    public void workerFailed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {
            if (ApplicationConstantBase.LICENSE_FAIL) {
                progressLicenseHandler.sendEmptyMessage(0);
            } else {
                CheckUserLoginValidation(lgnDTO.getIdentifier());
            }
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean complete) {

    }

    /**
     * Calls ApplicationUtil.setTeacherStudentData; it also runs inside the createDatabaseAgain
     * thread.
     */
    private void reinitializeData() {
        ApplicationUtil.setTeacherStudentData(context);
    }

    /**
     * Background write of value 1 under the given configuration key, used for
     * is_email_id_confirmed.
     */
    private void updateUserStatus(final String status) {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value", 1);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(contentValues, status);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Background thread that loads version data for the update link, then posts uiHandler.
     * availableVersion comes from the available_build preference, or from user settings when that
     * preference is missing. The message is posted even after an exception, so the link's
     * visibility is refreshed either way.
     */
    private void updateHomeData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);
                    UserEntity userEntity = new UserEntity(context);
                    ApplicationUtil.ANALYTIC_DATA = userEntity.getUserSettings("get_analytic", ApplicationUtil.userId);
                    SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    String userIdUpdate = "";
                    try {
                        int apkversion = 0;
                        if (preferences.contains("latestapk_version")) {
                            apkversion = preferences.getInt("latestapk_version", 0);
                        }
                        userIdUpdate = userEntity.getUserIdFromDB();
                        if (preferences.contains("available_build")) {
                            availableVersion = preferences.getInt("available_build", 0);
                        } else {
                            // Falls back to the user setting for the user id found in the
                            // database; an empty value leaves availableVersion unchanged.
                            String availableVersionStr = userEntity.getUserSettings("available_build", userIdUpdate);
                            if (availableVersionStr != null && !availableVersionStr.equals("")) {
                                availableVersion = Integer.parseInt(availableVersionStr);
                            }
                        }
                        // Forced update is computed only when an update is offered: installed 40,
                        // available 42 and latestapk_version 41 give is_force true, while
                        // latestapk_version 39 gives false.
                        if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                            is_force = currentApkVersionCodeInstall < apkversion;
                        }
                    } catch (Exception e) {
                        printLog.logException(e);
                    }
                    // Without a user id in the database availableVersion is reset to 0, which
                    // hides the update link.
                    if (userIdUpdate != null && !userIdUpdate.equals("")) {
                        MLog.warn("login screen user does not exists");
                    } else {
                        availableVersion = 0;
                    }

                } catch (Exception e) {

                    printLog.logException(e);
                }

                uiHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void setCountryPosition() {

        Thread th = new Thread("Thread1") {
            @Override
            public void run() {
            }
        };
        th.start();

    }

    /**
     * Opens the APK update screen. The static query lists of TalbevelParseApkQueriesXML are reset
     * first. Class.forName checks that the update class for the installed package, teacher or
     * student, is present; if not, the ClassNotFoundException is logged and no screen opens.
     * IsApplicationUpdate is set before navigating with fromActivity btnUpdate.
     */
    private void updateTalbevelFunction() {
        try {
            TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
            TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();

            try {
                if (ApplicationUtil.checkApplicationPackage(getActivity())) {
                    Class.forName("com.talbevel.teacher.ui.TalbevelUpdateApk");
                } else {
                    Class.forName("com.talbevel.app.ui.TalbevelUpdateApk");
                }
                Bundle bundle = new Bundle();
                bundle.putString("fromActivity", "btnUpdate");
                ApplicationUtil.IsApplicationUpdate = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelUpdateApk", bundle);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

        } catch (Exception e) {

            printLog.logException(e);
            Dialog dialog = ApplicationUtil.showAlertDialog(getContext(), "Update error!");
            dialog.show();

        }

    }


    /**
     * First-login routing, run by loginsuccessHandler when IS_FIRST is "yes". BUILD_CONFIG 1
     * starts course-type and enrollment syncs; the teacher package then goes to course-type
     * selection or the course list, and the student package replays a course enrolment chosen
     * before login, if any, or opens the course list. Every other build opens profile edit.
     */
    public void syncDataForFirstLogin() {
        ApplicationConstantBase.START_SYNC_FLAG = true;
        Bundle bundle = new Bundle();
        bundle.putString("Login", "login");
        bundle.putBoolean("FIRST_LOGIN", true);
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            startCourseTypeSync(context);
            startSyncForEnrollment();
            if (ApplicationUtil.checkApplicationPackage(context)) {
                SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.SIGNUP_SHARED_PREF_NAME, Context.MODE_PRIVATE);
                Boolean isTableSignup = preferences.getBoolean("TABLET_SIGNUP", false);
                // TABLET_SIGNUP in the sign-up preferences chooses between course-type selection,
                // for course creators, and the course list.
                if (isTableSignup) {
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelMainAcivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", bundle);
                    } else {

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);
                    }
                } else {

                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);
                }

                // Reset to "no" so a later pass through loginsuccessHandler takes the
                // returning-user branch.
                ApplicationUtil.IS_FIRST = "no";
            } else {
                MLog.warn("Access Token");
                ProfessionalCourseDTO enrollClicked = null;
                SharedPreferences preferences_1 = getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
                // A course picked before login is looked for first in the shared bundle info, then
                // as JSON in the enrollclikedpref preference, parsed with Gson.
                if (ApplicationUtil.getInstance().getBundleInfo() != null) {
                    if (ApplicationUtil.getInstance().getBundleInfo().containsKey("enrollclikedpref")) {
                        enrollClicked = (ProfessionalCourseDTO) ApplicationUtil.getInstance().getBundleInfo().getSerializable("enrollclikedpref");
                    }
                }
                if (enrollClicked == null) {
                    String enrollClickedString = preferences_1.getString("enrollclikedpref", "");
                    if (!enrollClickedString.equalsIgnoreCase("")) {
                        Gson gson = new Gson();
                        enrollClicked = gson.fromJson(enrollClickedString, ProfessionalCourseDTO.class);
                    }

                }
                if (enrollClicked != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("From_login", "COURSE_LIST_PAYMENT");
                    bundle1.putString("COURSE_ID", enrollClicked.courseId);
                    bundle1.putString("COURSE_NAME", enrollClicked.fullName);
                    bundle1.putSerializable("enrollclikedpref", enrollClicked);
                    bundle1.putString("previousFragment", "Auto_login");
                    // The stored course is cleared before navigating, so it is replayed once.
                    preferences_1.edit().putString("enrollclikedpref", "").apply();
                    // Free courses from an organisation go to the self-placed screen, all others
                    // to the payment thank-you screen.
                    if (enrollClicked.isOrganization && enrollClicked.feeType.equalsIgnoreCase("free")) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelSelfPlacedCourseFragment", bundle1);

                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", bundle1);
                    }
                } else {

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("From_login", "FIRST_LOGIN");
                    bundle1.putBoolean("FIRST_LOGIN", true);
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    ApplicationUtil.isProfleEditFirstTime = false;
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle1);
                    ApplicationUtil.IS_FIRST = "no";
                }
            }

        } else {
            ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);
        }
    }

    /**
     * Server validation, run on worker threads from LoginToUser and from the sync worker
     * callbacks; lgnDTO must already hold the identifier, local id and password. On a success
     * answer with student role and an accepted device id it writes the server's user data into the
     * user table, user settings, configuration and shared preferences, then posts
     * loginsuccessHandler while the app is in the foreground. Failures post one of the error
     * handlers.
     */
    private void CheckUserLoginValidation(final String userNameVal) {

        try {
            // Sends the last login type as the description when none is set.
            if (lgnDTO.getDescription() == null && lastloginType != null) {
                lgnDTO.setDescription(lastloginType);
            }
            lgnDTO = ApplicationUtil.getInstance().getWebServer().login(lgnDTO, context);
            String response = lgnDTO.getTitle();
            printLog.logValue("login screen ", "response ------>" + response);
            // getTitle carries the outcome; any value other than "success" counts as rejected
            // credentials, and a null title throws and ends in loginerrorhandler with message 0.
            if (response.equals("success")) {
                printLog.logValue("login screen ", "login success------ deviceId----> " + lgnDTO.getSubmittedAt() + "currentdeviceimeinumber is--->" + currentdeviceimeinumber);

                if (lgnDTO.getRating() != null && lgnDTO.getRating().equals(ApplicationConstant.STUDENTROLE)) {
                    // Without a local device id, builds with BUILD_CONFIG 1 or EMAIL_LOGIN 0 adopt
                    // the server's submittedAt value, which makes the check below pass.
                    if (currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("")) {
                        if ((ApplicationConstantBase.BUILD_CONFIG == 1) || (ApplicationConstantBase.EMAIL_LOGIN == 0)) {
                            currentdeviceimeinumber = lgnDTO.getSubmittedAt();
                        }
                    }
                    // The device check passes for EMAIL_LOGIN 1 builds regardless of device id, or
                    // when the local id equals either the server's submittedAt or category value.
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1 || currentdeviceimeinumber.equals(lgnDTO.getSubmittedAt()) || currentdeviceimeinumber.equals(lgnDTO.getCategory())) {


                        ApplicationUtil.userName = userNameVal.trim();
                        String genratedPsw = "";
                        try {
                            // The encrypted form goes into the user table and the plain text into
                            // ApplicationUtil.password; a cipher failure leaves the encrypted
                            // password empty.
                            genratedPsw = ContentCipher.encrypt(passTxt.getText().toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ApplicationUtil.loggerInfo(e1);
                        }
                        ApplicationUtil.password = passTxt.getText().toString();
                        printLog.logValue("login screen ", "user email 2 " + lgnDTO.getCourseUrl());
                        String firstName = lgnDTO.getAuthor();
                        if (firstName != null && (!firstName.equals(""))) {
                            firstName = firstName.replace("'", "''");
                        }
                        String lastName = lgnDTO.getAvatar();
                        if (lastName != null && (!lastName.equals(""))) {
                            lastName = lastName.replace("'", "''");
                        }
                        // The stored first and last name are taken from ApplicationUtil.fname and
                        // lname as LoginToUser's local lookup set them.
                        SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.getGroup()).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).apply();
                        ContentValues cv = new ContentValues();
                        cv.put("user_server_id", lgnDTO.getGroup());
                        cv.put("first_name", firstName);
                        cv.put("last_name", lastName);
                        // EMAIL_LOGIN 1 stores the identifier typed at login as user_name; other
                        // builds store the server's email value.
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            cv.put("user_name", lgnDTO.getIdentifier());
                        } else {
                            cv.put("user_name", lgnDTO.getCourseUrl());
                        }
                        cv.put("password", genratedPsw);
                        cv.put("email", lgnDTO.getCourseUrl());
                        cv.put("phone1", lgnDTO.getTimeLabel());
                        cv.put("phone2", lgnDTO.getStatus());
                        cv.put("city", lgnDTO.getGrade());
                        cv.put("country", lgnDTO.getFeedback());
                        cv.put("role", lgnDTO.getRating());
                        // Only BUILD_CONFIG 1 keeps wallet balance and currency.
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            long walletBalance = lgnDTO.getElapsed();
                            cv.put("walletBalance", walletBalance);
                            String currency = lgnDTO.getDueDate();
                            cv.put("currency", currency);

                        }
                        // The user row is then updated in place, matched by the server id with its
                        // quotes doubled.
                        printLog.logValue("login screen ", "username form server    " + lgnDTO.getIdentifier());
                        (ApplicationUtil.getInstance()).updateDataInDB("user", cv, context, " user_server_id='" + escapeSqlText(lgnDTO.getGroup()) + "'", null);

                        printLog.logValue("login screen ", "updated apk build available on server is----> " + lgnDTO.getProgress());
                        // Server values kept in user settings: offered build, device_safe_flag,
                        // gcm_token, enrolled courses and the access token.
                        ContentValues cv_1 = new ContentValues();
                        cv_1.put("available_build", lgnDTO.getProgress());
                        cv_1.put("device_safe_flag", lgnDTO.getLocation());
                        cv_1.put("gcm_token", lgnDTO.getEmail());
                        cv_1.put("enrolled_courses", lgnDTO.getStartTime());
                        cv_1.put("token", lgnDTO.getCode());
                        SharedPreferences preferences_2 = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor_2 = preferences_2.edit();
                        // Integer.parseInt throws NumberFormatException on a non-numeric build
                        // value, which ends the whole validation in the outer catch and posts
                        // loginerrorhandler with message 0.
                        if (lgnDTO.getProgress() != null) {
                            editor_2.putInt("available_build", Integer.parseInt(lgnDTO.getProgress()));
                        }
                        editor_2.apply();

                        UserEntity userEntity = new UserEntity();
                        userEntity.updateUserSettingDataInDB(cv_1, ApplicationUtil.userId);
                        // Same central-user rule as elsewhere: type "1" stores the email from
                        // getCourseUrl, "3" and "0" store the identifier, "2" stores nothing.
                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            ContentValues cv_2 = new ContentValues();
                            cv_2.put("value", lgnDTO.getCourseUrl());
                            userEntity.updateConfigurationDataInDB(cv_2, "central_server_login_user");
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                            // Student Code
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                            ContentValues cv_2 = new ContentValues();
                            cv_2.put("value", lgnDTO.getIdentifier());
                            userEntity.updateConfigurationDataInDB(cv_2, "central_server_login_user");
                        }

                        userEntity.updateGCMTokenForOtherUser(lgnDTO.getEmail());
                        // Security mobile number and password are written with quotes doubled;
                        // escapeSqlText turns a null value into the text null.
                        String SEC_MOBILE_UPDATE_QRY = "update configuration set value='" + escapeSqlText(lgnDTO.getRank()) + "' where key='security_mobile_no'";
                        ApplicationUtil.getInstance().updateQuery(SEC_MOBILE_UPDATE_QRY, context);
                        String SEC_PASSWORD_UPDATE_QRY = "update configuration set value='" + escapeSqlText(lgnDTO.getScore()) + "' where key='security_password'";
                        ApplicationUtil.getInstance().updateQuery(SEC_PASSWORD_UPDATE_QRY, context);
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard before the success handler changes screen.
                        imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);
                        if (lgnDTO.getCode() != null && !lgnDTO.getCode().equals("")) {
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getCode()).apply();
                        }

                        UserEntity userEntity_1 = new UserEntity();
                        ApplicationUtil.ANALYTIC_DATA = userEntity_1.getUserSettings("get_analytic", ApplicationUtil.userId);

                        // Success is posted only while the app is in the foreground.
                        if (ApplicationUtil.isAppOnForeground()) {
                            loginsuccessHandler.sendEmptyMessage(0);
                        }


                    } else {
                        imeierrorhandler.sendEmptyMessage(0);
                        printLog.logValue("login screen ", "imei mismatch fot this login");
                    }
                } else {
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.logValue("login screen ", "role mismatch fot this login");
                }

            } else {
                // Rejected credentials: the server text is kept in errorMsg, but message 1 makes
                // loginerrorhandler show the fixed LOGIN_ERROR_MSG.
                errorMsg = lgnDTO.getType();
                loginerrorhandler.sendEmptyMessage(1);
                printLog.logValue("login screen ", "Login faild");
                printLog.logValue("login screen ", "worng credentials--------->");

            }

        } catch (Exception e) {
            e.printStackTrace();
            loginerrorhandler.sendEmptyMessage(0);
        }

    }

    /**
     * Handles the form views wired in createMoodleViews; any tap here clears the
     * FROM_LOGIN_SIGN_UP flag set by onBackPressedFragment.
     */
    @Override
    public void onClick(View v) {
        if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        }
        int id = v.getId();
        if (id == R.id.login_gobtn) {
            // isLogin stops the country broadcast from rebuilding the form once a login has begun.
            isLogin = true;
            printLog.logValue("login screen", "loginBtn clickk-->");
            LoginToUser();
        } else if (id == R.id.forgotpassword) {

            // The current spinner index travels to the forgot-password screen as countryValue.
            Bundle bundle = new Bundle();
            bundle.putInt("countryValue", countryPosition);
            TalbevelForgotPassword fragment = TalbevelForgotPassword.newInstance(TalbevelForgotPassword.class.getName(), bundle);
            ApplicationUtil.openClass(fragment, (AppCompatActivity) getActivity());
            printLog.logValue("login screen", "forget password clickk-->");
        } else if (id == R.id.zipcodeTxt) {

            zipCodeSpin.performClick();
            printLog.logValue("login screen", "zipcodeTxt clickk-->");
        }

    }

    /**
     * Validates the form, looks the user up in the local database and chooses one of five paths by
     * the stored password and is_first: offline login, a licence re-check through the
     * central-server info sync, or server validation for the device marker, for an empty stored
     * password, or for a first or unknown user. Network work runs on new threads and reports
     * through the handlers built in onResume.
     */
    public void LoginToUser() {

        try {
            // Cancels the update notification with its fixed id and clears the APK notification
            // flag before logging in.
            if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null) {
                ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        ApplicationConstantBase.APK_NOTIFICATION_FLAG = false;
        // Being offline does not stop the attempt, since the local login can still succeed;
        // checkInternet is called and the method goes on.
        if (!ApplicationUtil.checkInternetConn(context)) {
            checkInternet(context);
        }

        final String userNameVal;
        // Builds the login name. EMAIL_LOGIN 1 with type "3", "0" or empty joins the selected
        // country code, a hyphen and the typed username, so "+27" and "abc" give "+27-abc", and an
        // empty code list gives "-abc". Type "1" uses emailTxt checked against EMAIL_REGEX, type
        // "2" the student code, and any other type an empty name. EMAIL_LOGIN 0 uses the email
        // field.
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            if (lastloginType.equalsIgnoreCase("3") || lastloginType.equalsIgnoreCase("") || lastloginType.equalsIgnoreCase("0")) {

                userNameVal = ((list2.size() > 0) ? list2.get(zipCodeSpin.getSelectedItemPosition()) : "") + "-" + unameTxt.getText().toString();
                if (userNameVal.replace(" ", "").length() < 1) {
                    Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.toastOne_mainActivity));
                    dialog.show();
                    return;
                }

            } else if (lastloginType.equalsIgnoreCase("1")) {
                userNameVal = (emailTxt != null && emailTxt.getText() != null) ? emailTxt.getText().toString() : "";
                if (userNameVal.replace(" ", "").length() < 1) {
                    Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.email_error_talbevel_main));
                    dialog.show();
                    return;
                }
                if (!userNameVal.trim().matches(EMAIL_REGEX)) {
                    Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.mail_valid_error));
                    dialog.show();
                    return;
                }
            } else if (lastloginType.equalsIgnoreCase("2")) {
                userNameVal = (studentcodeText != null && studentcodeText.getText() != null) ? studentcodeText.getText().toString() : "";
                if (userNameVal != null && userNameVal.equalsIgnoreCase("")) {
                    Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.toasthree_mainActivity));
                    dialog.show();
                }
            } else {
                userNameVal = "";
            }
        } else {
            userNameVal = (emailTxt != null && emailTxt.getText() != null) ? emailTxt.getText().toString() : "";
            if (userNameVal.replace(" ", "").length() < 1) {
                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.email_error_talbevel_main));
                dialog.show();
                return;
            }
            if (!userNameVal.trim().matches(EMAIL_REGEX)) {
                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.mail_valid_error));
                dialog.show();
                return;
            }
        }

        // These checks read the username field: a blank password with unameTxt equal to
        // validusername asks for the password, and a blank password with a blank username shows
        // the both-blank message for the build.
        if ((passTxt.getText().toString().replace(" ", "").length() < 1) && (unameTxt.getText().toString().equals(validusername)) && (!unameTxt.getText().toString().isEmpty())) {

            Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.toastTwo_mainActivity));
            dialog.show();
            return;

        } else if (passTxt.getText().toString().replace(" ", "").length() < 1 && unameTxt.getText().toString().replace(" ", "").length() < 1) {
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.toastbothblank_mainActivity));
                dialog.show();
            } else {
                Dialog dialog = ApplicationUtil.showAlertDialog(context, getString(R.string.toastbothblank_mainActivity_email_login));
                dialog.show();
            }
            return;
        }
        // Device id read from this phone, compared later with the server's device values.
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);
        printLog.logValue("login screen ", "current imei number===" + currentdeviceimeinumber + " userNameVal is--> " + userNameVal);

        // Quotes are doubled so the typed value stays inside the SQL literals below
        final String userNameSql = userNameVal.replace("'", "''");

        // Matching is done on encrypted text, so ContentCipher.encrypt must give the same output
        // for a password as it did when the row was stored.
        String genratedPsw = "";
        try {
            genratedPsw = ContentCipher.encrypt(passTxt.getText().toString());
        } catch (Exception e1) {
            e1.printStackTrace();
            ApplicationUtil.loggerInfo(e1);
        }
        SharedPreferences preferences_byUserName = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_1 = preferences_byUserName.edit();
        String userId = "";
        // Student codes are first mapped to a user id through enrollment_number, and that id is
        // then matched against user_server_id; for other types userId stays empty.
        if (lastloginType.equalsIgnoreCase("2")) {
            ArrayList<ArrayList<String>> userIdArr = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"user_id"}, "enrollment_number = '" + userNameSql + "'", context);
            if (userIdArr != null && userIdArr.size() > 0) {
                userId = userIdArr.get(0).get(0);
            }
        }
        // Looks for a row whose password equals the encrypted input and whose user_name, email or
        // server id matches. Columns are read by position: 1 the user id, 2 and 3 the names, 4 the
        // username, 5 the stored password and 20 the role; with several rows the last one wins.
        ArrayList<ArrayList<String>> levelsString = ApplicationUtil.getInstance().uploadListFromDB("user", null, "(password" + " ='" + genratedPsw + "'" + "and (user_name" + "= '" + userNameSql + "' or email='" + userNameSql + "' or user_server_id" + " = '" + userId + "'))", context);
        ArrayList<String> value;

        String databasePassword = "";
        String dbUsername = "";
        if (levelsString != null && levelsString.size() > 0) {
            for (int i = 0; i < levelsString.size(); i++) {
                value = levelsString.get(i);
                ApplicationUtil.userId = value.get(1);
                ApplicationUtil.fname = value.get(2);
                ApplicationUtil.lname = value.get(3);
                if (lastloginType.equalsIgnoreCase("2")) {
                    ApplicationUtil.userName = userNameVal;
                } else {
                    ApplicationUtil.userName = value.get(4);
                }
                ApplicationUtil.password = value.get(5);
                // The access token is set to the same column as the user id here; the offline
                // branch below replaces it with the stored token setting.
                ApplicationUtil.accessToken = value.get(1);
                editor_1.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                editor_1.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                editor_1.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                editor_1.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                editor_1.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                editor_1.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                databasePassword = value.get(5);
                dbUsername = value.get(4);
                userRole = value.get(20);
                editor_1.commit();
            }

        } else {
            printLog.logValue("login screen ", "check if user has changed the password---> " + userNameVal);
            ArrayList<ArrayList<String>> usersDBDetails = ApplicationUtil.getInstance().uploadListFromDB("user", null, "user_name" + "= '" + userNameSql + "' or email='" + userNameSql + "'", context);
            if (usersDBDetails != null && usersDBDetails.size() > 0) {
                for (int i = 0; i < usersDBDetails.size(); i++) {
                    value = usersDBDetails.get(i);
                    ApplicationUtil.userId = value.get(1);
                    ApplicationUtil.fname = value.get(2);
                    ApplicationUtil.lname = value.get(3);
                    ApplicationUtil.userName = value.get(4);
                    ApplicationUtil.password = value.get(5);
                    editor_1.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                    editor_1.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                    editor_1.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                    editor_1.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                    editor_1.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                    databasePassword = value.get(5);
                    dbUsername = value.get(4);
                    userRole = value.get(20);


                }

            }
        }
        printLog.logValue("login screen ", "login user id is---> " + ApplicationUtil.userId + " ApplicationUtil.userName is--> " + ApplicationUtil.userName);

        // Sets IS_FIRST from is_first before any path can reach loginsuccessHandler.
        checkIsFirst(false);

        try {
            // The stored password is decrypted unless it equals the licence marker, which is
            // compared as stored. An empty value or a decryption failure leaves databasePassword
            // empty.
            if (databasePassword == null || !databasePassword.equals("#talbeVel@LicenseFail!6t3u")) {
                if (databasePassword != null && (!databasePassword.equals(""))) {
                    databasePassword = ContentCipher.decrypt(databasePassword);
                } else {
                    printLog.logValue("login ", "dbPassword is-->  " + databasePassword + " databasePassword is--> ");
                    databasePassword = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            databasePassword = "";
        }

        if (databasePassword.length() < 1 && is_first == false) {
            if (dbUsername.trim().length() <= 1) {
            }
        }

        if (databasePassword.length() < 1) {
            if (dbUsername.trim().length() <= 1) {
            }
        }

        // Marker values show a warning first; the branches below still act on them.
        if (databasePassword.equals("#talbeVel@changed!6t3u")) {
            Dialog dialog = ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.imeiwarning));
            dialog.show();
        }
        if (databasePassword.equals("#talbeVel@LicenseFail!6t3u")) {
            Dialog dialog = ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.licensewarning));
            dialog.show();
        }

        printLog.logValue("login screen ", "login is_first is--> " + is_first + " dbUsername is--> " + dbUsername);
        // Path choice, tested in order. Not first with a real password: offline login on a worker
        // thread. Licence marker: central-server info sync. Device marker with a known username:
        // server validation. Empty password with a known username: server validation. Anything
        // else, including a first run or no local row: inline server login that saves a new user
        // row. A returning user with a stored password takes the first path, an unknown name the
        // last.
        if (is_first == false && (databasePassword.length() > 0) && (!databasePassword.equals("#talbeVel@changed!6t3u")) && (!databasePassword.equals("#talbeVel@LicenseFail!6t3u"))) {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
            final String userNameValStore = userNameVal;
            Thread th = new Thread("Thread1") {
                @Override
                public void run() {
                    // Offline login needs the stored role to be STUDENTROLE; any other role posts
                    // roleMismatchHandler.
                    if (userRole != null && (!userRole.equals("")) && userRole.equals(ApplicationConstant.STUDENTROLE)) {
                        SharedPreferences preferences_byId = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences_byId.edit();
                        printLog.logValue("login screen ", "inside match device imei");
                        String genratedPsw = "";
                        try {
                            genratedPsw = ContentCipher.encrypt(passTxt.getText().toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ApplicationUtil.loggerInfo(e1);
                        }
                        ArrayList<ArrayList<String>> levelsString_1 = null;
                        String userId = "";
                        // Repeats the lookup with the typed password on this thread; a match means
                        // the password typed now equals the stored one.
                        if (lastloginType.equalsIgnoreCase("2")) {
                            ArrayList<ArrayList<String>> userList = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"user_id"}, "enrollment_number = '" + userNameSql + "'", context);
                            if (userList != null && userList.size() > 0) {
                                userId = userList.get(0).get(0);
                            }
                        }
                        String whereClause = "(password='" + genratedPsw + "'" + "and (user_name" + "= '" + userNameSql + "' or email='" + userNameSql + "'" + " or user_server_id" + " ='" + userId + "'))";
                        levelsString_1 = ApplicationUtil.getInstance().uploadListFromDB
                                ("user", null, whereClause, context);
                        ArrayList<String> value;
                        if (levelsString_1 != null && levelsString_1.size() > 0) {
                            for (int i = 0; i < levelsString_1.size(); i++) {
                                value = levelsString_1.get(i);
                                ApplicationUtil.userId = value.get(1);
                                ApplicationUtil.fname = value.get(2);
                                ApplicationUtil.lname = value.get(3);
                                ApplicationUtil.userName = value.get(4);
                                userEmail = value.get(7);
                                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                                // Agreement and email flags are set to true on every offline login
                                // that finds its row.
                                editor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply();
                                editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
                                String databasePassword = value.get(5);
                                try {
                                    // The decrypted password goes into ApplicationUtil.password
                                    // while the preference keeps the encrypted form; a decryption
                                    // failure leaves the previous value.
                                    ApplicationUtil.password = ContentCipher.decrypt(databasePassword);
                                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, databasePassword).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                printLog.logValue("login screen ", "first login [pasword is decrpted here");

                            }
                            UserEntity userEntity = new UserEntity();
                            try {
                                // The session token comes from the stored token user setting; a
                                // blank token ends the thread here without posting any handler.
                                ApplicationUtil.accessToken = userEntity.getUserSettings("token", ApplicationUtil.userId);
                                editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            }
                            if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.trim().length() > 0) {


                                try {
                                    ApplicationUtil.ANALYTIC_DATA = userEntity.getUserSettings("get_analytic", ApplicationUtil.userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }


                                try {
                                    // build_update_status fills is_Update_Done, which
                                    // loginsuccessHandler tests for "1".
                                    is_Update_Done = userEntity.getConfigurationInfo("build_update_status");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }


                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);
                                try {
                                    UserEntity userEntity_1 = new UserEntity();
                                    // The central login type is reloaded; type "1" stores the
                                    // row's email and "3" or "0" the username as the central login
                                    // user.
                                    ApplicationUtil.CENTRAL_LOGIN_TYPE = userEntity_1.getConfigurationInfo("central_server_login_type");
                                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {

                                        ContentValues cv = new ContentValues();
                                        cv.put("value", userEmail);
                                        userEntity_1.updateConfigurationDataInDB(cv, "central_server_login_user");
                                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                                        // Student Code


                                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                                        // Mobile Number
                                        ContentValues cv = new ContentValues();
                                        cv.put("value", ApplicationUtil.userName);
                                        userEntity_1.updateConfigurationDataInDB(cv, "central_server_login_user");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                if (ApplicationUtil.isAppOnForeground()) {
                                    loginsuccessHandler.sendEmptyMessage(0);
                                }
                            }

                        } else {

                            if (ApplicationUtil.checkInternetConn(context)) {

                                // lgnDTO gets the typed name, the local user id as group, the
                                // typed password and the login type.
                                lgnDTO.setIdentifier(userNameValStore.trim());
                                lgnDTO.setGroup(ApplicationUtil.userId);
                                lgnDTO.setShortName(passTxt.getText().toString());
                                lgnDTO.setDescription(lastloginType);
                                CheckUserLoginValidation(userNameValStore.trim());

                            } else {
                                printLog.logValue("login screen ", "worng credentials--------->");
                                loginErrorHandler.sendEmptyMessage(0);

                            }


                        }

                    } else {
                        roleMismatchHandler.sendEmptyMessage(0);
                        printLog.logValue("login screen ", "role mismatch fot this login");
                    }
                }
            };
            th.start();


        } else if (is_first == false && (databasePassword.length() > 0) && (databasePassword.equals("#talbeVel@LicenseFail!6t3u"))) {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
            try {
                lgnDTO.setIdentifier(userNameVal.trim());
                lgnDTO.setGroup(ApplicationUtil.userId);
                lgnDTO.setShortName(passTxt.getText().toString());
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(context)) {
                                INetworkService sendCentralServerInfoService = SyncManager.getInstance().createService(CentralServerInfoSync.class);

                                if (sendCentralServerInfoService != null) {
                                    CategoryQuizStatus categoryQuizStatus = new CategoryQuizStatus();
                                    sendCentralServerInfoService.setEntityDTO(categoryQuizStatus);
                                    sendCentralServerInfoService.setModuleType("central");
                                    sendCentralServerInfoService.setContext(context);
                                    sendCentralServerInfoService.setInput();
                                }
                                SyncEventManager.getInstance().fireStartNetworkHit(sendCentralServerInfoService);
                            } else {
                                // Looper.prepare gives this worker thread a message queue, which
                                // creating a Dialog on it requires.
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
                });
                th.start();
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.logValue("login screen ", "error from screen....." + e.getMessage());
            }
        } else if (databasePassword.length() > 1 && databasePassword.equals("#talbeVel@changed!6t3u") && (is_first == false) && (dbUsername.trim().length() > 1)) {


            printLog.logValue("login screen ", "use device imei is changed");
            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
            try {
                lgnDTO.setIdentifier(userNameVal.trim());
                lgnDTO.setGroup(ApplicationUtil.userId);
                lgnDTO.setShortName(passTxt.getText().toString());

                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (ApplicationUtil.checkInternetConn(context)) {

                                CheckUserLoginValidation(userNameVal.trim());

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
                        }

                    }
                });
                th.start();
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.logValue("login screen ", "error from screen....." + e.getMessage());
            }

        } else if ((databasePassword.length() < 1) && (is_first == false) && (dbUsername.trim().length() > 1)) {

            printLog.logValue("login screen ", "password changed or IMei changed database password length is less then 1" + userNameVal.trim());
            progressDialog = ProgressDialog.show(context, "", getString(R.string.SERVICE_CALL_MSG));
            lgnDTO.setIdentifier(userNameVal.trim());
            lgnDTO.setGroup(ApplicationUtil.userId);
            lgnDTO.setShortName(passTxt.getText().toString());

            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (ApplicationUtil.checkInternetConn(context)) {
                            if (ApplicationUtil.getInstance().getWebServer() != null) {

                                CheckUserLoginValidation(userNameVal.trim());

                            }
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
                    }

                }
            });
            th.start();

        } else {


            userNameVal.trim();

            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

            try {

                printLog.logValue("login screen ", "net connectivity " + ApplicationUtil.checkInternetConn(context));
                // Inline first-login path. lgnDTO gets the typed name, group "0" for no local id,
                // the typed password and the login type.
                if (lgnDTO == null) {
                    lgnDTO = new ActivityDetails();
                }
                lgnDTO.setIdentifier(userNameVal);
                lgnDTO.setGroup("0");
                lgnDTO.setShortName(passTxt.getText().toString());
                lgnDTO.setDescription(lastloginType);
                // The connection is checked here and again on the thread; offline, the alert is
                // shown and the progress dialog closed at once.
                if (ApplicationUtil.checkInternetConn(context)) {
                    final String userNameValStoreTwo = userNameVal;
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (ApplicationUtil.checkInternetConn(context)) {

                                    MLog.warn("after delete files as its is first login");

                                    if (lgnDTO.getDescription() == null && lgnDTO.getDescription().equalsIgnoreCase("")) {
                                        if (lastloginType != null) {
                                            lgnDTO.setDescription(lastloginType);
                                        }
                                    }

                                    // Blocking server call on this worker thread; its result
                                    // replaces lgnDTO.
                                    lgnDTO = ApplicationUtil.getInstance().getWebServer().login(lgnDTO, context);
                                    String response = lgnDTO.getTitle();

                                    SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    MLog.warn("after login response as its is first login");
                                    MLog.warn("login screen response ------>" + response);
                                    if (response.equals("success")) {
                                        MLog.warn("after helpline response as its is first login");
                                        printLog.logValue("login screen ", "login success------ deviceId----> " + lgnDTO.getSubmittedAt() + "currentdeviceimeinumber third is--->" + currentdeviceimeinumber);
                                        if (lgnDTO.getRating() != null && lgnDTO.getRating().equals(ApplicationConstant.STUDENTROLE)) {
                                            if (currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("")) {
                                                if ((ApplicationConstantBase.BUILD_CONFIG == 1) || (ApplicationConstantBase.EMAIL_LOGIN == 0)) {
                                                    currentdeviceimeinumber = lgnDTO.getSubmittedAt();
                                                }
                                            }
                                            if (ApplicationConstantBase.EMAIL_LOGIN == 1 || currentdeviceimeinumber.equals(lgnDTO.getSubmittedAt()) || currentdeviceimeinumber.equals(lgnDTO.getCategory())) {
                                                // When the device matched the server's category
                                                // value rather than submittedAt, the local id is
                                                // kept in notes.
                                                if (currentdeviceimeinumber != null && !currentdeviceimeinumber.equals(lgnDTO.getSubmittedAt()) && currentdeviceimeinumber.equals(lgnDTO.getCategory())) {
                                                    lgnDTO.setNotes(currentdeviceimeinumber);
                                                }
                                                // The typed name, with its country code prefix for
                                                // username logins, becomes ApplicationUtil.userName;
                                                // commit writes the preferences synchronously on
                                                // this worker thread.
                                                ApplicationUtil.userName = userNameValStoreTwo;
                                                ApplicationUtil.password = passTxt.getText().toString();
                                                editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit();
                                                editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();

                                                UserEntity userEntity = new UserEntity();
                                                if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {

                                                    ContentValues cv = new ContentValues();
                                                    cv.put("value", lgnDTO.getCourseUrl());
                                                    userEntity.updateConfigurationDataInDB(cv, "central_server_login_user");
                                                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                                                    // Student Code


                                                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                                                    // Mobile Number
                                                    ContentValues cv = new ContentValues();
                                                    cv.put("value", lgnDTO.getIdentifier());
                                                    userEntity.updateConfigurationDataInDB(cv, "central_server_login_user");
                                                }

                                                String genratedPsw;
                                                // isUserUpdated returns true when the server id
                                                // already has a local row, after renaming it; that
                                                // branch saves the token and the user row and posts
                                                // success. Otherwise the new-user branch saves the
                                                // full row, settings, device id and security values.
                                                if (isUserUpdated(lgnDTO.getGroup())) {


                                                    if (lgnDTO.getCode() != null && !lgnDTO.getCode().equals("")) {
                                                        editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getCode()).commit();
                                                    }
                                                    if (ApplicationUtil.password != null && (!ApplicationUtil.password.trim().equals(""))) {
                                                        genratedPsw = ContentCipher.encrypt(ApplicationUtil.password);
                                                        printLog.logValue("login screen ", "first login password is encrypted not blank");
                                                    } else {
                                                        // A blank password is stored as the encryption of
                                                        // the empty string.
                                                        genratedPsw = ContentCipher.encrypt("");
                                                        printLog.logValue("login screen ", "first login password is encrypted blank");
                                                    }
                                                    ContentValues cv = new ContentValues();
                                                    cv.put("user_server_id", lgnDTO.getGroup());
                                                    cv.put("first_name", lgnDTO.getAuthor());
                                                    Log.d("modelKidsModel", " (first_name3) -- " + lgnDTO.getAuthor());
                                                    cv.put("last_name", lgnDTO.getAvatar());
                                                    cv.put("user_name", lgnDTO.getIdentifier());
                                                    cv.put("password", genratedPsw);
                                                    cv.put("email", lgnDTO.getCourseUrl());
                                                    cv.put("phone1", lgnDTO.getTimeLabel());
                                                    cv.put("phone2", lgnDTO.getStatus());
                                                    cv.put("city", lgnDTO.getGrade());
                                                    cv.put("country", lgnDTO.getFeedback());
                                                    cv.put("role", lgnDTO.getRating());
                                                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                                        long walletBalance = lgnDTO.getElapsed();
                                                        cv.put("walletBalance", walletBalance);
                                                        String currency = lgnDTO.getDueDate();
                                                        cv.put("currency", currency);

                                                    }

                                                    printLog.logValue("login screen ", "username form server    " + lgnDTO.getIdentifier());
                                                    // saveCourseInDB writes the user row with the
                                                    // server's values.
                                                    long result = (ApplicationUtil.getInstance()).saveCourseInDB("user", null, cv, context);
                                                    MLog.warn("login result count after save is " + result);
                                                    if (ApplicationUtil.isAppOnForeground()) {
                                                        loginsuccessHandler.sendEmptyMessage(0);
                                                    }
                                                } else {
                                                    printLog.logValue("login screen ", "user email 2 " + lgnDTO.getCourseUrl());
                                                    String firstName = lgnDTO.getAuthor();
                                                    if (ApplicationUtil.password != null && (!ApplicationUtil.password.trim().equals(""))) {
                                                        genratedPsw = ContentCipher.encrypt(ApplicationUtil.password);
                                                        printLog.logValue("login screen ", "first login password is encrypted not blank");
                                                    } else {
                                                        genratedPsw = ContentCipher.encrypt("");
                                                        printLog.logValue("login screen ", "first login password is encrypted blank");

                                                    }
                                                    if (firstName != null && (!firstName.equals(""))) {
                                                        firstName = firstName.replace("'", "''");
                                                    }
                                                    String lastName = lgnDTO.getAvatar();
                                                    if (lastName != null && (!lastName.equals(""))) {
                                                        lastName = lastName.replace("'", "''");
                                                    }
                                                    editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.getGroup()).commit();
                                                    editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, firstName).commit();
                                                    editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, lastName).commit();
                                                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                                                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.getIdentifier()).commit();
                                                    } else {
                                                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.getCourseUrl()).commit();
                                                    }
                                                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();
                                                    MLog.warn("before save login response as its is first login");
                                                    ContentValues cv = new ContentValues();
                                                    cv.put("user_server_id", lgnDTO.getGroup());
                                                    cv.put("first_name", firstName);
                                                    Log.d("modelKidsModel", " (first_name4) -- " + firstName);
                                                    cv.put("last_name", lastName);
                                                    cv.put("user_name", lgnDTO.getIdentifier());

                                                    cv.put("password", genratedPsw);
                                                    cv.put("email", lgnDTO.getCourseUrl());
                                                    cv.put("phone1", lgnDTO.getTimeLabel());
                                                    cv.put("phone2", lgnDTO.getStatus());
                                                    cv.put("city", lgnDTO.getGrade());
                                                    cv.put("country", lgnDTO.getFeedback());
                                                    cv.put("role", lgnDTO.getRating());
                                                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                                        long walletBalance = lgnDTO.getElapsed();
                                                        cv.put("walletBalance", walletBalance);

                                                        String currency = lgnDTO.getDueDate();
                                                        cv.put("currency", currency);
                                                    }
                                                    printLog.logValue("login screen ", "username form server    " + lgnDTO.getIdentifier());
                                                    long result = (ApplicationUtil.getInstance()).saveCourseInDB("user", null, cv, context);
                                                    MLog.warn("login result count after save is " + result);
                                                    UserEntity userEntity_1 = new UserEntity();

                                                    ContentValues cv_1 = new ContentValues();
                                                    // Marks the user as no longer first and stores the
                                                    // server settings for this user.
                                                    cv_1.put("is_first", "no");

                                                    cv_1.put("gcm_token", lgnDTO.getEmail());
                                                    cv_1.put("available_build", lgnDTO.getProgress());
                                                    cv_1.put("device_safe_flag", lgnDTO.getLocation());
                                                    cv_1.put("token", lgnDTO.getCode());
                                                    cv_1.put("enrolled_courses", lgnDTO.getStartTime());
                                                    userEntity_1.updateUserSettingDataInDB(cv_1, ApplicationUtil.userId);
                                                    userEntity_1.updateGCMTokenForOtherUser(lgnDTO.getEmail());

                                                    // The offered build is also kept as an int in
                                                    // preferences, which updateHomeData reads before
                                                    // user settings; REGISTER_USER_FLAG is set
                                                    // alongside.
                                                    SharedPreferences preferences_2 = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor_2 = preferences_2.edit();
                                                    if (lgnDTO.getProgress() != null) {
                                                        editor_2.putInt("available_build", Integer.parseInt(lgnDTO.getProgress()));
                                                    }
                                                    editor_2.putBoolean("REGISTER_USER_FLAG", true);
                                                    editor_2.apply();
                                                    printLog.logValue("login screen ", "device imei number from sever is----> " + lgnDTO.getSubmittedAt());
                                                    // The server's device id replaces the stored
                                                    // device_id.
                                                    String DEVICE_ID_UPDATE_QRY = "update configuration set value='" + escapeSqlText(lgnDTO.getSubmittedAt()) + "' where key='device_id'";
                                                    ApplicationUtil.getInstance().updateQuery(DEVICE_ID_UPDATE_QRY, context);
                                                    printLog.logValue("login screen ", "updated apk a build available on server is----> " + lgnDTO.getProgress());
                                                    UserEntity userEntity_12 = new UserEntity();
                                                    ApplicationUtil.ANALYTIC_DATA = userEntity_12.getUserSettings("get_analytic", ApplicationUtil.userId);
                                                    String SEC_MOBILE_UPDATE_QRY = "update configuration set value='" + escapeSqlText(lgnDTO.getRank()) + "' where key='security_mobile_no'";
                                                    ApplicationUtil.getInstance().updateQuery(SEC_MOBILE_UPDATE_QRY, context);
                                                    String SEC_PASSWORD_UPDATE_QRY = "update configuration set value='" + escapeSqlText(lgnDTO.getScore()) + "' where key='security_password'";
                                                    ApplicationUtil.getInstance().updateQuery(SEC_PASSWORD_UPDATE_QRY, context);
                                                    // IS_FIRST "yes" sends loginsuccessHandler into
                                                    // syncDataForFirstLogin.
                                                    ApplicationUtil.IS_FIRST = "yes";
                                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);
                                                    printLog.logValue("login screen ", "update user access token in success deviceID match");
                                                    if (lgnDTO.getCode() != null && !lgnDTO.getCode().equals("")) {
                                                        // The server code becomes the in-memory session
                                                        // token as well as the stored one.
                                                        ApplicationUtil.accessToken = lgnDTO.getCode();
                                                        editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getCode()).commit();
                                                    }
                                                    MLog.warn("after save login response as its is first login");
                                                    if (ApplicationUtil.isAppOnForeground()) {
                                                        loginsuccessHandler.sendEmptyMessage(0);
                                                    }
                                                }
                                            } else {
                                                imeierrorhandler.sendEmptyMessage(0);
                                                printLog.logValue("login screen ", "imei mismatch fot this login");
                                            }


                                        } else {
                                            roleMismatchHandler.sendEmptyMessage(0);
                                            printLog.logValue("login screen ", "role mismatch fot this login");
                                        }

                                    } else {
                                        // Rejected first login: errorMsg holds the server text and
                                        // message 0 makes loginerrorhandler show it.
                                        errorMsg = lgnDTO.getType();
                                        loginerrorhandler.sendEmptyMessage(0);
                                        printLog.logValue("login screen ", "Login faild");
                                        printLog.logValue("login screen ", "worng credentials--------->");

                                    }
                                } else {

                                    Looper.prepare();

                                    Dialog dialog = ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING);

                                    dialog.show();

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
                    });
                    th.start();

                } else {
                    // No connection at all: the alert replaces the progress dialog, which is
                    // closed right away.
                    Dialog dialog = ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING);

                    dialog.show();

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                errorhandler.sendEmptyMessage(0);
                ApplicationUtil.loggerInfo(e);
            }
        }
        // Logs a login event for every attempt that reaches the end of this method, including ones
        // still waiting for the server; loginsuccessHandler logs another on success.
        getDeviceAllLogInLoginScreen();
    }

    /**
     * Background thread that saves a user_loggedin view event with the current time through
     * ApplicationUtil.getDevicesavedAllLogsinDB, using ApplicationUtil.userId for each of its user
     * fields.
     */
    public void getDeviceAllLogInLoginScreen() {
        new Thread("Thread1") {

            @Override
            public void run() {
                try {
                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, currentUnixTime, ApplicationUtil.userId, ApplicationUtil.userId, "\\core\\event\\user_loggedin", "view", ApplicationUtil.userId);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Checks whether the server id already belongs to a local user. When it does, the
     * configuration gets the new identifier, the user row gets it as user_name,
     * ApplicationUtil.userName becomes the identifier for EMAIL_LOGIN 1 builds or the server email
     * otherwise, updatedUserName is set and the result is true. A missing id or an exception gives
     * false.
     */
    public boolean isUserUpdated(String userServerId) {

        UserEntity userEntity = new UserEntity();
        try {
            ArrayList<String> listUserId = userEntity.getUserIdsFromDB();


            if (listUserId != null && !listUserId.isEmpty() && listUserId.contains(userServerId)) {
                printLog.logValue("login screen ", "update last login in coursefinder high frequency---> " + lgnDTO.getIdentifier() + " ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + lgnDTO.getIdentifier());


                ContentValues cv_1 = new ContentValues();
                cv_1.put("value", lgnDTO.getIdentifier());
                userEntity.updateConfigurationDataInDB(cv_1, "last_logout_username");
                if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {

                    ContentValues cv = new ContentValues();
                    cv.put("value", lgnDTO.getCourseUrl());
                    userEntity.updateConfigurationDataInDB(cv, "central_server_login_user");
                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                    // Student Code


                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                    // Mobile Number
                    ContentValues cv = new ContentValues();
                    cv.put("value", lgnDTO.getIdentifier());
                    userEntity.updateConfigurationDataInDB(cv, "central_server_login_user");
                }


                ContentValues userValue = new ContentValues();
                userValue.put("user_name", lgnDTO.getIdentifier());
                // The server id is passed as a bound argument, so no quote doubling is needed
                // here.
                ApplicationUtil.getInstance().updateDataInDB("user", userValue, context, "user_server_id=?", new String[]{userServerId});


                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    ApplicationUtil.userName = lgnDTO.getIdentifier();
                } else {
                    ApplicationUtil.userName = lgnDTO.getCourseUrl();
                }
                ApplicationConstantBase.updatedUserName = lgnDTO.getIdentifier();

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Doubles single quotes for values placed inside quoted SQL text, so "it's" becomes "it''s";
     * String.valueOf turns null into the text null.
     */
    private static String escapeSqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Non-cancelable licence failure notice; OK only closes it.
     */
    private void showLicenseFaildialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder((context));
        alert.setMessage(getString(R.string.licensemodulefail));
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * Puts the last login back into the form after a failure: a hyphenated value is split into
     * spinner code and username, "0" is cleared, and a student code or an email goes into its own
     * field.
     */
    public void checklastLoginUsername() {
        if (lastLoginUserName.contains("-")) {
            String[] countryCodeAndUser = lastLoginUserName.split("-");
            int countryCodeNew = list2.indexOf(countryCodeAndUser[0].trim());
            zipCodeSpin.setSelection(countryCodeNew);
            unameTxt.setText(countryCodeAndUser[1]);
        } else if (!lastLoginUserName.contains("-") && lastLoginUserName.equals("0")) {
            lastLoginUserName = "";
        } else if (lastloginType.equalsIgnoreCase("2") && (!lastLoginUserName.equals("0"))) {
            studentcodeText.setText(lastLoginUserName);
        } else if (ApplicationConstantBase.EMAIL_LOGIN == 0 || lastloginType.equalsIgnoreCase("1")) {
            if (!lastLoginUserName.equals("0")) {
                emailTxt.setText(lastLoginUserName);
            }
        }
    }

    /**
     * Background thread that creates the database file, opens it for writing and reading, posts
     * progressDBHandler when asked, then refreshes country data. SQL and I/O errors are printed
     * and the steps after them still run.
     */
    private void createDatabaseAfterDelete(final boolean backThread) {
        new Thread() {
            @Override
            public void run() {
                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                try {
                    printLog.logValue("create database called", " database need to be created again");
                    dbAdapter.createDatabase(context);
                    DBAdapter.openWriteDb();
                    DBAdapter.openReadDb();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();

                }

                if (backThread) {
                    progressDBHandler.sendEmptyMessage(0);
                }
                CountryDataUtil.setCountryListINDB(context);

                CountryDataUtil.checkNewCountryOnServer(context);
            }
        }.start();
    }

    /**
     * Opens the database on a new thread. With foregroundThread false it creates the database
     * first and posts progressDBHandler; with true it opens the existing one, loads is_first,
     * login_type and latestVer, and posts progressMainDBHandler. Both then restore the saved font
     * size.
     */
    private void createDatabaseAgain(final boolean foregroundThread) {
        new Thread() {
            @Override
            public void run() {
                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                try {
                    isCreateDBCalled = true;
                    reinitializeData();
                    printLog.logValue("create database called", " database check");
                    if (!foregroundThread) {
                        dbAdapter.createDatabase(context);
                        printLog.logValue("create database called", " create database called isFirst " + foregroundThread);
                    }
                    DBAdapter.openWriteDb();
                    DBAdapter.openReadDb();
                    if (!foregroundThread) {
                        new UserEntity();
                        progressDBHandler.sendEmptyMessage(0);


                    } else {
                        UserEntity userEntity = new UserEntity();
                        // is_first is written on this thread and read on the main thread by
                        // LoginToUser and createMoodleViews.
                        is_first = userEntity.anyUserFirstLogin();
                        isMultiLoginAllow = userEntity.getConfigurationInfo("login_type");
                        String latest_apk_version = userEntity.getUserSettings("latestapk_version", ApplicationUtil.userId);
                        if (latest_apk_version != null && (!latest_apk_version.equals(""))) {
                            latestVer = Integer.parseInt(latest_apk_version);
                        }
                        progressMainDBHandler.sendEmptyMessage(0);
                    }
                    UserEntity userEntity = new UserEntity();

                    String userIdUpdate = userEntity.getUserIdFromDB();
                    // The font size setting indexes FontStyle: "2" picks FontStyle.values()[2]; a
                    // missing value gives 1 and values above 3 fall back to 1.
                    String font_size = userEntity.getUserSettings("font_size", userIdUpdate);
                    int fsize = 1;
                    if (font_size != null && (!font_size.equals(""))) {
                        fsize = Integer.parseInt(font_size);
                    }

                    if (fsize > 3) {
                        fsize = 1;
                    }
                    FontStyleManager fontStyleManager = new FontStyleManager(context);
                    fontStyleManager.saveFontStyle(FontStyle.values()[fsize]);
                } catch (SQLException e1) {
                    ApplicationUtil.loggerInfo(e1);
                } catch (IOException e1) {
                    ApplicationUtil.loggerInfo(e1);
                } catch (Exception e1) {
                    ApplicationUtil.loggerInfo(e1);
                }


            }
        }.start();


        // Runs on the caller's thread right after starting the database thread, without waiting
        // for it.
        CountryDataUtil.setCountryListINDB(context);
        CountryDataUtil.checkNewCountryOnServer(context);
    }

    /**
     * When is_first is true and noOfUserLogin is false, removes the whole app folder on internal
     * storage; it then recreates the folder, points logging at it and creates a fresh database
     * through createDatabaseAfterDelete(false), which does not post the ready handler.
     */
    private void deleteDatabaseFiles() {
        UserEntity userEntity = new UserEntity();
        try {
            boolean noOfUserLogin = userEntity.noOfUserLogin();
            if (is_first && (!noOfUserLogin)) {
                String path = ApplicationUtil.getInternalStoragePath();
                if (path != null) {
                    File fileDir = new File(path + File.separator + File.separator + ApplicationConstant.FOLDER_NAME);

                    if (fileDir.exists()) {
                        FileUtils.deleteDirectory(fileDir);
                    }
                }
            }
            String mPath = ApplicationUtil.getInternalStoragePath();

            File dir = new File(mPath, File.separator + ApplicationConstant.FOLDER_NAME + File.separator);
            if (!dir.exists()) {
                dir.mkdir();
                printLog.logValue("login screen ", "login dirpath not exist");
            }
            LogConfig logConfig = new LogConfig();
            String filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
            Context context_1 = context;
            logConfig.setFilePath(filePath);
            ApplicationUtil.checkApplicationPackage(context_1);
            logConfig.configure();
            MLog.warn("log file created");

            createDatabaseAfterDelete(false);
        } catch (Exception e) {

            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Opens the registration screen in every build except BUILD_CONFIG 1, passing fromUtiilVAlue
     * as registationMode.
     */
    private void displayRegistrationPage() {
        if (ApplicationConstantBase.BUILD_CONFIG != 1) {
            Bundle bundle = new Bundle();
            bundle.putString("registationMode", fromUtiilVAlue);
            ApplicationUtil.openClass(TalbevelAppRegistrationActivity.newInstance(TalbevelAppRegistrationActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
        }
    }

    /**
     * True when EXTERNAL_SDCARD_PATH/talbevelDB/folderMode/sqliteFile is an existing regular file;
     * for folderMode "m" and a sqliteFile of "d.db" it checks ".../talbevelDB/m/d.db".
     */
    public boolean checkDatabaseFileExist(String folderMode) {
        StringBuilder sb = new StringBuilder();
        sb.append(EXTERNAL_SDCARD_PATH);
        sb.append("/");
        sb.append(dbFileName);
        sb.append("/");
        sb.append(folderMode);
        sb.append("/");
        sb.append(sqliteFile);
        String ExternalStorageDirectoryPath = sb.toString();

        File f = new File(ExternalStorageDirectoryPath);
        return f.isFile() && f.exists();
    }

    /**
     * Reads device_id from a database under EXTERNAL_SDCARD_PATH/talbevelDB/externalMode/ by
     * pointing the static DB_PATH there for the one query and setting it back afterwards.
     */
    public String getIMEIOfSDCARDDb(String externalMode) {
        String oldDBpath = DBAdapter.DB_PATH;
        DBAdapter.DB_PATH = EXTERNAL_SDCARD_PATH + "/" + dbFileName + "/" + externalMode + "/";
        String imeiVlaue = ApplicationUtil.getInstance().getColumnFormTableUtility(context, "configuration", new String[]{"value"}, "key= 'device_id'");
        DBAdapter.DB_PATH = oldDBpath;
        return imeiVlaue;
    }

    /**
     * Runs on the main thread once the database is ready. It builds the spinner and prefill,
     * closes any progress dialog and compares the installed versionCode with latestVer. When the
     * build is current, a present session token sets FromLoginFlag, while a null or empty one
     * turns off the course, file and image sync flags and cancels notification 1212.
     */
    public void checkIsDefault() {
        printLog.logValue("login screen ", "TalbevelMain Activity sample laucher set go to home screen");
        createMoodleViews();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            int currentBuild = 0;
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentBuild = pinfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
            if (currentBuild >= latestVer) {
                if (ApplicationUtil.accessToken != null && (!ApplicationUtil.accessToken.equals(""))) {
                    FromLoginFlag = true;
                } else {
                    printLog.logValue("login screen ", "inside else token is blank stop all services");
                    ApplicationConstantBase.COURSE_SYNC_FLAG = false;
                    ApplicationConstantBase.FILE_SYNC_FLAG = false;
                    ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
                    stopForegroundCompat(1212);
                }

            } else {
                printLog.logValue("login screen ", "apk login resume else");
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            printLog.logValue("login screen ", "catch exception in dashboard onresume");
        }
    }

    /**
     * Closes any progress dialog and unsubscribes from sync worker events on a separate thread.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        printLog.logValue("login screen ", "on pause called ModdleMainActivity");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stop receiving sync worker events once the login screen is left
                SyncEventManager.getInstance().removeWorkerSubscriber(TalbevelMainActivity.this);
            }
        }).start();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes the broadcast receiver registered in onCreateView; a failure to unregister is only
     * logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver((broadCast));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onUserLeaveHint() {
        printLog.logValue("login screen ", "onuser leave hint called on login screen");
        super.onUserLeaveHint();
    }
}
