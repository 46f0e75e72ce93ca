/*
 * Runs the login screen: it picks the institution to sign in to, fetches that site's pre-login
 * configuration to decide which sign-in controls to show, and signs the user in either with a
 * typed user name and password or through MSAL and the Microsoft Graph profile. After
 * onViewCreated, a background thread reads the last saved user from the local database and posts
 * to loadViewModel, whose navigateAhead either pre-fills that user or shows the institution picker
 * fed by the UniversityListSubscriber observer. Network and database work runs on plain threads
 * that report back only through the Handler fields built in setHandlerListener, so dialogs and
 * views change on the main thread. Online logins go through LoginWebService and multiLoginHandler,
 * offline ones compare against the encrypted password in the local user table, and both end in
 * loginsuccessHandler. Fields such as lgnDTO, universityGlobal, errorMsg and the global* pair are
 * shared between those threads and handlers.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.adapter.UniversityAdapter;
import app.api.model.ActivityDetails;
import app.api.model.LaunchConfig;
import app.api.model.SiteConfig;
import app.api.model.SiteConfigResponse;
import app.api.model.UserProfile;
import app.course.model.UniversityListSubscriber;
import app.log.LogConfig;
import app.notification.SnsMessage;
import app.webservice.LoginWebService;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PendingNotificationDataSyncActivity;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetPreLoginDetailsService;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.abtract.TalbevelBaseLogin;
import com.talbevel.app.ui.databinding.TalbevelCommonLoginBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForgotPassword;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;

import app.text.ContentCipher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * The fragment subscribes to sync worker events only while a pre-login configuration request is
 * pending: callPreloginServices subscribes, and workerSucceed, workerFailed, onPause and onStop
 * unsubscribe. As an Observer it receives the institution list from UniversityListSubscriber in
 * update(), which then drives universityHandler.
 */
public class TalbevelLoginScreenFragment extends TalbevelBaseLogin implements ISyncSubscriber, ISyncWorkerSubscriber, Observer {
    /**
     * Read from the last_logout_username configuration entry in checkLoginScreenModification; the
     * forgot-password button sends the part before the first '-' as the country value, and shows a
     * toast instead when this is still null.
     */
    public String userCountryCode;
    /**
     * Closed only through dissMissProgressDialog, which the MSAL callbacks and the Graph request
     * call.
     */
    public TalbevelProgressDialog progressDialog1;
    public String previousFragment;
    public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
    public Toast mToast;
    public String userRole = "";
    /**
     * Set in the MSAL success callback before callGraphAPI runs; callGraphAPI returns early when
     * its access token is null and otherwise puts that token into the Authorization header.
     */
    public IAuthenticationResult authResult;


    /**
     * Graph endpoint that returns the signed-in account's profile; callGraphAPI sends a GET here
     * and updateGraphUI reads userPrincipalName from the reply.
     */
    public static final String MSGRAPH_URL = "https://graph.microsoft.com/v1.0/me";
    /**
     * Created on a background thread by setMsLoginCLient, so it stays null until that finishes; a
     * tap on the Microsoft button before then throws inside onCallGraphClicked, whose catch closes
     * the progress and shows a toast.
     */
    public IPublicClientApplication sampleApp;


    /**
     * Permission scope passed to acquireToken; the token returned for it is the one sent to the
     * Graph profile endpoint.
     */
    public static final String[] SCOPES = {"https://graph.microsoft.com/User.Read"};


    /**
     * Shown while Microsoft sign-in runs and closed by dismissDialog, which the MSAL error and
     * cancel callbacks, the login result handlers and the success handler all call.
     */
    public ProgressDialog pushprogressDialog;

    /**
     * Compared with each LaunchConfig.name in showLoginAuthButton: a module named like
     * authModuleManual reveals the user and password block, one named like authModuleMsLogin
     * reveals the Microsoft button.
     */
    public String authModuleManual = "manual";
    public String authModuleMsLogin = "ms_login";

    /**
     * Stores the name under fragmentname and the caller's bundle under parameters; a null bundle
     * is allowed because onCreate then falls back to the argument bundle itself when looking for
     * previousFragment.
     */
    public static TalbevelLoginScreenFragment newInstance(String fragmentname, Bundle bundle) {
        TalbevelLoginScreenFragment fragment = new TalbevelLoginScreenFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("fragmentname", fragmentname);
        bundle1.putBundle("parameters", bundle);
        fragment.setArguments(bundle1);
        return fragment;
    }

    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.net.check.broadcast")) {

            }
        }
    }


    public boolean isCreateDBCalled = false;
    public TalbevelCommonLoginBinding loginBinding;
    public UniversityListSubscriber loginViewModel;
    public UniversityListSubscriber universityViewModel;
    public UniversityAdapter universityAdapter;
    public Bundle bundle;
    public String fragmentName;
    /**
     * Filled by the background reads in checkLoginScreenModification and getlastUserLoginName only
     * while still null; callApiForLogin compares it, ignoring case, with the identifier returned
     * by the server to decide whether a different user is signing in on this device.
     */
    public String lastLoginUserName;
    public String lastLoginType;
    public String errorMsg;
    /**
     * Saved by both online login paths so that loginerrorhandler case 3 can rerun
     * multiLoginHandler with the same reply after replacedb has rebuilt the database.
     */
    public String globalResponse;
    public String globalUserNameValue;
    /**
     * Set to true when the installed version is older than latestapk_version at login, together
     * with the alert and back-stack pop in loginsuccessHandler.
     */
    public boolean is_forced = false;
    /**
     * Read from the central_activtaed preferences when a cached logo file is used in
     * navigateAhead; otherwise update() copies it from
     * ApplicationConstantBase.IS_MICORSOFT_LOGIN_ENABLE unless it is already 1.
     */
    public int is_microsoft_login_enable;
    public String currentdeviceimeinumber;
    /**
     * Result of UserEntity.anyUserFirstLogin; navigateAhead shows the institution picker when it
     * is true and restores the saved user when it is false.
     */
    public boolean loadUniversityOrNot = false;
    public TalbevelProgressDialog progressDialog;
    /**
     * Blocking progress shown by navigateAhead; update() and loadUniversityData close it once the
     * institution list or logo arrives, and onPause closes it too.
     */
    public TalbevelProgressDialog loading1;
    /**
     * Both request and reply of the login web service: before the call identifier holds the user
     * name, group "0" and shortName the password, and afterwards the service's reply fields such
     * as title, count, type and code are read from the object it returns.
     */
    public ActivityDetails lgnDTO;
    public LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver loginreciever;
    /**
     * Logo handed to universityHandler message 1: a white ColorDrawable layered under the logo so
     * transparent areas show white. It is built on a worker thread or from the cached file and set
     * on the view later by loadUniversityData on the main thread.
     */
    public LayerDrawable layerDrawable;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Institution chosen in the picker or matched in update(); loginsuccessHandler stores it as
     * the selected institution after a successful login and derives the https flag from its base
     * URL.
     */
    public UniversityDTO universityGlobal;
    /**
     * Holds the pre-login request built in callPreloginServices and is replaced by the worker's
     * reply in workerSucceed, whose status decides which preloginHanlder message is sent.
     */
    public SiteConfigResponse preloginDataDTO;
    public SiteConfig preloginDTO;

    /**
     * Each handler that setHandlerListener creates is built without an explicit Looper, so it
     * binds to the main thread that runs onViewCreated; background threads send these handlers
     * message codes so that dialogs and views are only changed there.
     */
    public Handler centralServerHandler;
    public Handler preloginHanlder;
    public Handler loginsuccessHandler;
    public Handler errorhandler;
    public Handler loginerrorhandler;
    public Handler imeierrorhandler;
    public Handler loginexchandler;
    public Handler centralServerErrorHandler;
    public Handler loadViewModel;
    public Handler loginErrorHandler;
    public Handler roleMismatchHandler;
    public Handler progressLicenseHandler;
    public Handler universityHandler;
    public UniversityDetailMainDTO centralUserDTO;
    /**
     * Index into universityViewModel.universities chosen in update(): reset to 0 and moved to the
     * entry whose short name matches the institution stored for the current SERVICE_URL.
     */
    private int selectedUniversityIndex = 0;
    public Handler continueAuthenticate;

    /**
     * Registered in addBroadCasts and unregistered in onDestroy; on the database action it
     * replaces the fragment container with a brand-new login fragment, so the whole screen reloads
     * and runs its setup again from onViewCreated.
     */
    public BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("com.app.databaseVaraible")) {
                try {
                    FragmentTransaction ft_ = ApplicationUtil.getFragmentManager().beginTransaction();
                    Fragment frag = newInstance(TalbevelLoginScreenFragment.class.getName(), null);
                    ft_.replace(R.id.fragment_container, frag, null);
                    ft_.commit();
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }

    };

    /**
     * Glide listener attached in getUniversityLogo: on failure it builds a white-backed no_image
     * placeholder and posts message 1 so the placeholder replaces the logo; returning false lets
     * Glide go on with its own failure handling, which makes the waiting get() throw.
     */
    public RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            try {
                Drawable myDrawable = getResources().getDrawable(R.drawable.no_image);
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                layerDrawable = new LayerDrawable(
                        new Drawable[]{colorDrawable, myDrawable});
                universityHandler.sendEmptyMessage(1);
            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false leaves the bitmap to the FutureTarget, which getUniversityLogo reads
            // with get() on its worker thread.
            return false;
        }
    };

    @Override
    public void syncStarted(boolean shouldSyncStart, Context mcontext) {

    }

    @Override
    public void syncSucceed(boolean shouldSyncStart, Context mContext, String syncScheduledTime) {

    }

    @Override
    public void syncInteruppted(boolean shouldSyncStart, Context mcontext, String syncScheduledTime) {

    }

    @Override
    public void setSyncScheduleTime(long scheduleTime) {

    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    public long getSyncScheduleTime() {
        return 0;
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isOnlyService) {

    }

    @Override
    public void addAllUIHandler() {

    }

    @Override
    public void checklastLoginUsername() {

    }

    @Override
    public void initializeLoginView() {

    }

    /**
     * Reacts only to the pre-login configuration worker and only while the app is in the
     * foreground, where it unsubscribes so that later sync events no longer reach this fragment;
     * no message is sent to preloginHanlder on this path.
     */
    @Override
    public void workerFailed(ISyncWorkerService service) {
        String serviceName = service.getWorkerServiceName();
        if (serviceName.equals("local_talbevel_app_get_lms_configuration")) {
            if (ApplicationUtil.isAppOnForeground()) {
                SyncEventManager.getInstance().removeWorkerSubscriber(this);
                SyncEventManager.getInstance().removeSyncSubscriber(this);
                MLog.warn("getting the failure response from open central check user service");
            }
        }
    }

    /**
     * Turns the GetPreLoginDetailsService reply into a preloginHanlder message: status 1 gives
     * message 0, which shows the sign-in controls, and any other status gives 1, the configuration
     * error dialog. A failed cast or a null reply throws and also ends in message 1. While the app
     * is in the background nothing is done.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        String serviceName = service.getWorkerServiceName();
        if (serviceName.equals("local_talbevel_app_get_lms_configuration")) {
            if (ApplicationUtil.isAppOnForeground()) {
                try {
                    GetPreLoginDetailsService worker = (GetPreLoginDetailsService) service;
                    preloginDataDTO = (SiteConfigResponse) worker.serviceResponse;
                    if (preloginDataDTO.status == 1) {
                        preloginHanlder.sendEmptyMessage(0);
                    } else {
                        preloginHanlder.sendEmptyMessage(1);
                    }

                    // Unsubscribes after the single reply so that the next callPreloginServices
                    // starts from a fresh subscription.
                    SyncEventManager.getInstance().removeWorkerSubscriber(this);
                    SyncEventManager.getInstance().removeSyncSubscriber(this);

                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                    preloginHanlder.sendEmptyMessage(1);

                }
            }
        }
    }

    /**
     * Builds the UI handlers used by the background threads. setUpListener calls it from
     * onViewCreated, before checkLoginScreenModification starts the first thread that posts to
     * loadViewModel and, through navigateAhead, to universityHandler; a handler field read before
     * this runs is still null.
     */
    private void setHandlerListener() {
        universityHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes: 0 fills the institution list, 2 loads the stored institution, and
                // any other value (1 in this class) puts layerDrawable on the logo view.
                loadUniversityData(msg.what);
                return false;
            }
        });

        this.centralServerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Repeats the login only while the app is in the foreground, so a message arriving
                // after the app was sent to the background is dropped.
                if (ApplicationUtil.isAppOnForeground()) {
                    loginToUser();
                }
                return false;
            }
        });
        this.preloginHanlder = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The progress is hidden first for both codes; message 0 reads the stored auth
                // modules and reveals the matching sign-in controls, message 1 shows the
                // configuration error with failed set, so its OK button only closes the dialog.
                hideProgress();
                if (msg.what == 0) {
                    modifyscreenlogin();
                } else {
                    showDialog(context, getResources().getString(R.string.university_config_error), true);
                }
                return false;
            }
        });
        this.centralServerErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Code 3 means the user is not known centrally; 0 and every other code share the
                // generic central error text.
                if (msg.what == 0) {
                    showDialog(context, getResources().getString(R.string.central_user_error).toString(), true);
                } else if (msg.what == 3) {
                    showDialog(context, getResources().getString(R.string.central_user_notexits).toString(), true);
                } else {
                    showDialog(context, getResources().getString(R.string.central_user_error).toString(), true);
                }
                return false;
            }
        });
        this.loadViewModel = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                navigateAhead();
                return false;
            }
        });
        reinitializeData(context);

        // Target of callApiForLogin when the web call throws: it closes the progress, restores the
        // last user name and shows the generic application error.
        this.loginexchandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR)).show();
                return false;
            }
        });

        // Used by the offline login when the stored password does not match: the password field is
        // cleared and focused before the alert so the user can retype at once.
        this.loginErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                loginBinding.loginPasssword.setText("");
                loginBinding.loginPasssword.requestFocus();
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.LOGIN_ERROR_MSG)).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                return false;
            }
        });

        // Quiet failure path used when building the request or starting the Microsoft login
        // throws: it restores the last user name and closes the progress without showing any
        // alert.
        this.errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checklastLoginUsername();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                return false;
            }
        });

        // Shared result handler for both online logins; every progress is closed first, then
        // msg.what picks the outcome.
        this.loginerrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissDialog();
                hideProgress();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                String alertMessage = "";

                switch (msg.what) {
                    case 0:
                        checklastLoginUsername();
                        // The server's generic credential sentence, matched ignoring case, is
                        // replaced by the localised login_alert text; any other errorMsg is shown
                        // exactly as the server sent it in the reply's type.
                        if (errorMsg != null && !errorMsg.isEmpty() && errorMsg.equalsIgnoreCase("Please try again with valid login credentials")) {
                            alertMessage = context.getString(R.string.login_alert);
                        } else {
                            alertMessage = errorMsg;
                        }

                        ApplicationUtil.showAlertDialog(context, alertMessage).show();
                        break;
                    // Code 1, sent by CheckUserLoginValidation, also clears the password and moves
                    // focus back to the user name field after the alert.
                    case 1:

                        if (errorMsg != null && !errorMsg.isEmpty() && errorMsg.equalsIgnoreCase("Please try again with valid login credentials")) {
                            alertMessage = context.getString(R.string.login_alert);
                        } else {
                            alertMessage = errorMsg;
                        }
                        ApplicationUtil.showAlertDialog(context, alertMessage).show();
                        checklastLoginUsername();
                        loginBinding.loginUser.setFocusable(true);
                        loginBinding.loginUser.requestFocus();
                        loginBinding.loginPasssword.setText("");
                        break;
                    // Code 3 arrives from replacedb once the database has been rebuilt and
                    // finishes the login with the reply kept in globalResponse and
                    // globalUserNameValue; in this case multiLoginHandler runs on the main thread
                    // instead of a worker.
                    case 3:
                        multiLoginHandler(globalResponse, globalUserNameValue);
                        break;
                    // Code 4 means the server accepted a user other than the one saved on this
                    // device. Yes wipes and rebuilds the local database through replacedb, which
                    // then resumes with code 3; No leaves the data unchanged and the login is not
                    // completed.
                    case 4:
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setMessage(context.getString(R.string.new_user_login_alert))
                                .setCancelable(false)
                                .setPositiveButton(context.getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        replacedb();

                                    }
                                });
                        builder.setNegativeButton(context.getString(R.string.no_btn_heading), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        androidx.appcompat.app.AlertDialog msgAlert = builder.create();
                        msgAlert.show();
                        break;
                }
                return false;
            }
        });

        // Shows the device id mismatch alert, clears the password and re-enables the user name
        // field.
        this.imeierrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                loginBinding.loginPasssword.setText("");
                loginBinding.loginUser.setEnabled(true);
                loginBinding.loginUser.setFocusable(true);
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR)).show();
                return false;
            }
        });

        // Sent when a success reply's count is not "1": the fields are reset, focus returns to the
        // user name and the role error alert is shown.
        this.roleMismatchHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                loginBinding.loginPasssword.setText("");
                loginBinding.loginUser.setEnabled(true);
                loginBinding.loginUser.setFocusable(true);
                loginBinding.loginUser.requestFocus();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR)).show();
                return false;
            }
        });

        // Final step of every successful login path. It runs the base-class version, device and
        // dashboard updates, stores the chosen institution with whether its base URL contains
        // https, then takes one of two routes chosen by ApplicationUtil.IS_FIRST.
        this.loginsuccessHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissDialog();
                hideProgress();
                updateVersionCode(lgnDTO);
                getDeviceAllLogInLoginScreen();
                updateDashboardData(context);
                if (universityGlobal != null) {
                    GetUniversityListService.storeSelectedUniversity(context, universityGlobal);
                    ApplicationConstantBase.SITE_URL_IS_HTTPS = ApplicationUtil.containsIgnoreCase(universityGlobal.getUniversityBaseurl(), "https");
                }
                // performUserDbOperations sets IS_FIRST to yes when isUserUpdated returned false;
                // that route deletes the old log file unless isWipeData is set and then hands over
                // to syncDataForFirstLogin instead of the dashboard.
                if (ApplicationUtil.IS_FIRST.equals("yes")) {
                    printLog.logValue("", "login apk is isfirst-----> ");
                    try {
                        if (!ApplicationConstantBase.isWipeData) {
                            LogConfig config = new LogConfig();
                            // The log file sits in the app folder under internal storage;
                            // LogConfig.delete works on the path set just here.
                            String logFileName = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
                            config.filePath = logFileName;
                            ApplicationUtil.checkApplicationPackage(context);
                            config.delete();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    syncDataForFirstLogin();
                } else {
                    // A returning user instead starts the pending-notification sync and compares
                    // the installed version with latestapk_version from preferences, which counts
                    // as 0 when the key is missing.
                    syncPendingNotification();

                    currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
                    SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    int latestApkVersion = 0;
                    if (prefs.contains("latestapk_version")) {
                        latestApkVersion = prefs.getInt("latestapk_version", 0);
                    }

                    // When the background service is already running it is stopped and started
                    // again with a Messenger around the home screen's SyncStripHandler under
                    // SYNC_STRIP_MESSANGER; when it is not running it is started without that
                    // extra.
                    boolean isRunning = isMyServiceRunning("com.talbevel.app.background.BGNotificationService");
                    if (isRunning) {
                        final String bundleError = "SYNC_STRIP_MESSANGER";
                        Intent startNotifiy = new Intent(context, BGNotificationService.class);
                        context.stopService(startNotifiy);
                        SyncStripHandler syncStripHandlerFile = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        startNotifiy.putExtra(bundleError, new Messenger(syncStripHandlerFile));
                        context.startService(startNotifiy);
                    } else {
                        Intent intent = new Intent(context, BGNotificationService.class);
                        context.startService(intent);
                    }

                    // Example: installed version 42 with latestapk_version 42 or less sets the
                    // login flags, enables the drawer, logs the analytics event and opens the
                    // dashboard; with 45 stored, is_forced is set, an alert is shown and the back
                    // stack is popped instead.
                    if (currentApkVersionCode >= latestApkVersion) {
                        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
                        FromLoginFlag = true;
                        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
                        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");
                        ApplicationUtil.replaceFragmentWithoutBack(context, "MapleDashboardScreen", null);
                    } else {
                        is_forced = true;
                        FromLoginFlag = true;
                        ApplicationUtil.showAlertDialog(context, "LoginFails").show();
                        ApplicationUtil.getFragmentManager().popBackStack();
                    }

                    dismissDialog();
                }
                // Closes any remaining progress for both routes after the navigation has been
                // started.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                return false;
            }
        });

        getExternalStoragePath();

    }


    /**
     * Marks that sync should start and opens TalbevelProfileEdit with the Login and FIRST_LOGIN
     * flags, but only while IS_ACTIVITY_RESUMED is true; otherwise nothing is opened and only the
     * sign-in progress is closed.
     */
    @Override
    public void syncDataForFirstLogin() {
        dismissDialog();
        ApplicationConstantBase.START_SYNC_FLAG = true;
        Bundle bundle = new Bundle();
        bundle.putString("Login", "login");
        bundle.putBoolean("FIRST_LOGIN", true);
        if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);
            } else {
                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);
            }
            dismissDialog();
        }
    }

    /**
     * Closes the Microsoft sign-in progress; the null check makes repeated calls harmless, which
     * matters because several handlers call it one after another.
     */
    private void dismissDialog() {
        if (pushprogressDialog != null) {
            pushprogressDialog.dismiss();
            pushprogressDialog = null;
        }
    }

    /**
     * Runs on its own thread because it deletes and rebuilds the local database file. The file is
     * removed first, the adapter is reset, then a new database is created and opened for writing
     * and reading before message 3 resumes the login with the saved reply. SQL and IO errors
     * during creation are logged and the login still resumes; any other exception ends the thread
     * without a message.
     */
    private void replacedb() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String dbName = ApplicationConstant.DB_NAME;
                    String dbFilePath = DBAdapter.basePath
                            + File.separator + ApplicationConstant.FOLDER_NAME
                            + File.separator + dbName;
                    File dbFile = new File(dbFilePath);
                    // Deleting before createDatabase makes the rebuild start from an empty file
                    // rather than from the previous user's tables.
                    dbFile.delete();
                    DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                    dbAdapter.resetIfDbPresent();
                    DBAdapter.getInstance2(context);
                    DBAdapter dbAdapterTwo = DBAdapter.getInstance2(context);
                    try {
                        dbAdapterTwo.createDatabase(context);
                        DBAdapter.openWriteDb();
                        DBAdapter.openReadDb();
                        ApplicationUtil.checkInternetStatus(context, 0);
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    DBAdapter.getInstance2(context);
                    dbAdapter.resetIfDbPresent();
                    DBAdapter.getInstance2(context);
                    // Resumes the login on the main thread through loginerrorhandler, which calls
                    // multiLoginHandler with globalResponse and globalUserNameValue.
                    loginerrorhandler.sendEmptyMessage(3);
                } catch (Exception ex) {

                }
            }
        }).start();
    }

    //get logo from central server
    public void getUniversityLogo() {
        // Loads the institution's widget logo on a worker thread: the institution for the current
        // SERVICE_URL is read from the database and, when online, its short name and logo file
        // name form the download path. submit().get() blocks until Glide delivers the bitmap,
        // which Glide allows only off the main thread. The bitmap is layered on white and posted
        // as message 1; offline, message 2 loads the stored institution instead.
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String imageUrl = "";
                        UniversityEntity universityEntity = new UniversityEntity(context);
                        UniversityDTO universityDTO = universityEntity.getUniversityDTO(ApplicationConstantBase.SERVICE_URL);
                        boolean netStatus = ApplicationUtil.checkInternetStatus(context, 0);
                        if (netStatus) {
                            imageUrl = "https://central.learnhub.example/device//" + universityDTO.getUniversityShortname() + "/" + universityDTO.getUniversityWidgetLogo();
                            final com.bumptech.glide.RequestBuilder<Bitmap> futureeTarget = com.bumptech.glide.Glide.with(context)
                                    .asBitmap()
                                    .load(imageUrl)
                                    .listener(requestListener);
                            // SIZE_ORIGINAL asks Glide for the image at its own pixel size,
                            // without scaling it to a view.
                            final com.bumptech.glide.request.FutureTarget<Bitmap> submit = futureeTarget.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                            Bitmap resource = submit.get();
                            Drawable yourDrawable = new BitmapDrawable(getResources(), resource);
                            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                            layerDrawable = new LayerDrawable(
                                    new Drawable[]{colorDrawable, yourDrawable});
                            universityHandler.sendEmptyMessage(1);
                        } else {
                            // Offline, message 2 makes loadUniversityData reload the stored
                            // institution, which also starts its pre-login request when online
                            // again.
                            universityHandler.sendEmptyMessage(2);
                        }
                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                    }
                }
            });
            thread.start();

        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }

    /**
     * Runs on the main thread for universityHandler messages and closes loading1 first. The
     * default branch sits before case 2 in the source but is taken only for codes other than 0 and
     * 2.
     */
    private void loadUniversityData(int checkValue) {
        if (loading1 != null) {
            loading1.dismiss();
        }
        switch (checkValue) {
            case 0:
                try {
                    showWarningMessageOnUi(false, 0);
                    // Case 0 relies on update() having set universityViewModel and
                    // selectedUniversityIndex; an empty list or an index past its end throws and
                    // is only logged.
                    universityGlobal = universityViewModel.universities.get(selectedUniversityIndex);
                    int flagforsite = ApplicationUtil.checkApplicationBundle(context);
                    // Bundle code 4 locks the screen to the selected institution through
                    // setUniversityConfiguration; any other code gives the picker an adapter over
                    // the whole list, and a one-entry list is loaded at once so the user need not
                    // pick it.
                    if (flagforsite == 4) {
                        setUniversityConfiguration();
                    } else {
                        if (universityViewModel.universities.size() == 1) {
                            loadUniversityDetailOnUI(universityGlobal);
                        }
                        universityAdapter = new UniversityAdapter(context, universityViewModel.universities);
                        loginBinding.universityAutoCompleteTextView.setAdapter(universityAdapter);
                    }
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
                break;
            default:
                // Used for message 1 from getUniversityLogo, the Glide failure listener and the
                // cached logo in navigateAhead; layerDrawable must be set before that message is
                // sent.
                loginBinding.universityLogo.setImageDrawable(layerDrawable);
                break;
            case 2:
                // Reads the institution stored by an earlier selection and shows it as if it had
                // just been picked.
                universityGlobal = GetUniversityListService.loadSelectedUniversity(context);
                loadUniversityDetailOnUI(universityGlobal);
                break;
        }

    }

    /**
     * Copies the base URL, colour, support address and submission mode of universityGlobal into
     * the shared constants, disables the picker so the choice cannot change, and starts the
     * pre-login request for that site.
     */
    private void setUniversityConfiguration() {
        ApplicationConstantBase.SERVICE_URL = universityGlobal.getUniversityBaseurl();
        ApplicationConstantBase.APPLICATION_COLOR_THEME = universityGlobal.getUniversityColor().universityColors;
        ApplicationConstantBase.TO_EMAIL_ID = universityGlobal.getUniversitySupportemail();
        ApplicationConstantBase.SUBMISSION_MODE = universityGlobal.getModSubmissionType();
        loginBinding.universityAutoCompleteTextView.setEnabled(false);
        loginBinding.universityAutoCompleteTextView.setText(universityGlobal.getUniversityFullname());
        loginBinding.loginUser.requestFocus();
        callPreloginServices(universityGlobal.getId(), universityGlobal.getUniversityBaseurl());
        logicToDisplayInputEditTextLogin(universityGlobal);
    }

    /**
     * Persists the chosen institution first, because setTheme reads the stored selection to colour
     * the screen; then it fills the picker text, moves focus to the user name and starts the
     * pre-login request.
     */
    private void loadUniversityDetailOnUI(UniversityDTO universityDTO) {
        GetUniversityListService.storeSelectedUniversity(context, universityDTO);
        setTheme();
        loginBinding.universityAutoCompleteTextView.setText(universityDTO.getUniversityFullname());
        loginBinding.loginUser.requestFocus();
        callPreloginServices(universityDTO.getId(), universityDTO.getUniversityBaseurl());
        logicToDisplayInputEditTextLogin(universityDTO);
    }

    /**
     * Pushes the picker 30 pixels down and reveals the credential block and the forgot-password
     * link; if the picker's parent layout is not a FrameLayout the cast throws and the change is
     * only logged.
     */
    private void logicToDisplayInputEditTextLogin(UniversityDTO universityDTO) {
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loginBinding.autoCompleteLayout.getLayoutParams();
            params.setMargins(0, 30, 0, 0); //substitute parameters for left, top, right, bottom
            loginBinding.autoCompleteLayout.setLayoutParams(params);
            loginBinding.mainLay.setVisibility(View.VISIBLE);
            loginBinding.forgotpassword.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }

    /**
     * Does nothing when offline. Otherwise it shows progress, wraps baseUrl as siteName in a new
     * SiteConfigResponse and subscribes this fragment before firing the network hit, so the reply
     * reaches workerSucceed or workerFailed.
     */
    private void callPreloginServices(String universityid, String baseUrl) {
        try {
            if (ApplicationUtil.checkInternetConn(context)) {
                showProgess(getString(R.string.university_config));
                preloginDataDTO = new SiteConfigResponse();
                preloginDTO = new SiteConfig();
                preloginDTO.siteName = baseUrl;
                preloginDataDTO.data = preloginDTO;

                // Subscribing before fireStartNetworkHit ensures a fast reply cannot arrive before
                // this fragment is listening.
                SyncEventManager.getInstance().addWorkerSubscriber(this);
                SyncEventManager.getInstance().addSyncSubscriber(this);
                INetworkService mService = SyncManager.getInstance().createService(GetPreLoginDetailsService.class);
                if (mService != null) {
                    mService.setContext(context);
                    mService.setEntityDTO(preloginDataDTO);
                    mService.setInput();
                }
                SyncEventManager.getInstance().fireStartNetworkHit(mService);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Called for preloginHanlder message 0; showLoginAuthButton reads the configuration stored by
     * the service rather than preloginDataDTO, which here only gates the call.
     */
    private void modifyscreenlogin() {
        if (preloginDataDTO != null) {
            showLoginAuthButton();
        }
    }

    /**
     * First step after the view is built. Bundle code 4 swaps in the built-in button and logo
     * artwork; then a worker thread opens the database adapter, reads the saved user data and
     * posts loadViewModel, whose handler runs navigateAhead on the main thread. If the reads
     * throw, no message is sent and the screen stays as inflated.
     */
    private void checkLoginScreenModification() {
        try {
            int flagcode = ApplicationUtil.checkApplicationDifferenceKey(context);
            if (flagcode == 4) {
                loginBinding.btnLogin.setBackgroundResource(R.drawable.buttonbackground);
                loginBinding.learningicon.setBackgroundResource(R.drawable.talbevel_logo);
            }
            MLog.warn("Main loading starts here");

        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter.getInstance2(context);
                try {
                    UserEntity thisUsers = new UserEntity();
                    // Only an unset name is looked up, so a value found earlier is kept. The
                    // central login user is tried first; when that is null, "0" or empty,
                    // login_user_value and the central login type are read instead. Example: a
                    // stored "0" falls through to login_user_value.
                    if (lastLoginUserName == null) {
                        lastLoginUserName = thisUsers.getConfigurationInfo("central_server_login_user");
                        userCountryCode = thisUsers.getConfigurationInfo("last_logout_username");
                        if (lastLoginUserName == null || lastLoginUserName.equals("0") || lastLoginUserName.isEmpty()) {
                            lastLoginUserName = thisUsers.getConfigurationInfo("login_user_value");
                            lastLoginType = thisUsers.getConfigurationInfo("central_server_login_type");
                        }
                    }
                    // Keeps the stored password in ApplicationUtil.password so navigateAhead can
                    // pre-fill it for the saved user.
                    ApplicationUtil.password = thisUsers.getUserPassword();
                    // anyUserFirstLogin decides which branch navigateAhead takes: true shows the
                    // institution picker, false restores the saved user.
                    loadUniversityOrNot = thisUsers.anyUserFirstLogin();
                    MLog.warn("Main loading starts loadUniversityOrNot");
                    loadViewModel.sendEmptyMessage(0);
                } catch (Exception ex) {
                    MLog.warn("Main loading starts loadUniversityOrNot3");
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();
    }

    /**
     * Same fallback as checkLoginScreenModification for the user name alone, on its own thread;
     * hitTokenToLogin starts it without waiting, and its own worker reads the name separately
     * through getUserNameFromDB.
     */
    public void getlastUserLoginName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter.getInstance2(context);
                try {
                    UserEntity thisUsers = new UserEntity();
                    if (lastLoginUserName == null) {
                        lastLoginUserName = thisUsers.getConfigurationInfo("central_server_login_user");
                        if (lastLoginUserName == null) {
                            lastLoginUserName = thisUsers.getConfigurationInfo("login_user_value");
                        } else if (lastLoginUserName.equals("0") || lastLoginUserName.isEmpty()) {
                            lastLoginUserName = thisUsers.getConfigurationInfo("login_user_value");
                        }
                    }

                } catch (SQLException e) {
                    ApplicationUtil.loggerInfo(e);
                } catch (IOException e) {
                    ApplicationUtil.loggerInfo(e);
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread for loadViewModel. It shows a non-cancellable progress, creates the
     * UniversityListSubscriber, binds it to the layout and observes it, so update() later receives
     * the institution list. The rest sets the screen up either for a device with a saved user or
     * for the institution picker, chosen by loadUniversityOrNot.
     */
    private void navigateAhead() {
        dismissDialog();
        loading1 = new TalbevelProgressDialog(context).show(context, "", this.requireContext().getResources().getString(R.string.PROGRESS_MSG));
        loading1.setCancelable(false);
        loginViewModel = new UniversityListSubscriber(context);
        loginBinding.setLoginViewModel(loginViewModel);
        setupObserver(loginViewModel);

        if (!loadUniversityOrNot) {
            loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
            SharedPreferences prefs2 = context.getSharedPreferences("loginCheck", Context.MODE_PRIVATE);
            // is_office defaults to true, so a device that never wrote this preference takes the
            // first branch; a successful Graph reply writes false here.
            boolean is_office = prefs2.getBoolean(ApplicationConstantBase.OFFICE, true);
            ApplicationUtil.ALTERNATE_LOGIN_OFFICE = prefs2.getBoolean(ApplicationConstantBase.ALTERNATE_LOGIN_OFFICE, true);
            boolean checkIntenetConStatus = ApplicationUtil.checkInternetConn(context);
            // Offline, the sign-in controls come from the configuration stored on an earlier run,
            // because no pre-login request can be made now.
            if (!checkIntenetConStatus) {
                showLoginAuthButton();
            }
            if (is_office) {
                if (lastLoginUserName != null && !lastLoginUserName.equals("0")) {
                    // With ALTERNATE_LOGIN_OFFICE set, the saved name and password are filled in;
                    // otherwise both fields and their bound values are cleared.
                    if (ApplicationUtil.ALTERNATE_LOGIN_OFFICE) {
                        loginBinding.forgotpassword.setVisibility(View.GONE);
                        // A saved name containing '-' is split and its second part shown. Example:
                        // "91-student1" shows "student1" and binds that text as nameField.
                        if (lastLoginUserName.contains("-")) {
                            String[] userNameDetails = lastLoginUserName.split("-");
                            loginBinding.loginUser.setText(userNameDetails[1]);
                            loginViewModel.nameField = new ObservableField(loginBinding.loginUser.getText().toString());
                        } else {
                            loginViewModel.nameField = new ObservableField(lastLoginUserName);
                            loginBinding.loginUser.setText(lastLoginUserName);
                        }
                        loginViewModel.passwordField = new ObservableField(ApplicationUtil.password);
                    } else {
                        loginBinding.forgotpassword.setVisibility(View.GONE);
                        if (lastLoginUserName.contains("-")) {
                            loginBinding.loginUser.setText("");
                            loginViewModel.nameField = new ObservableField("");
                        } else {
                            loginViewModel.nameField = new ObservableField("");
                            loginBinding.loginUser.setText("");
                        }
                        loginViewModel.passwordField = new ObservableField("");
                    }
                    loginBinding.loginUser.setFocusable(true);
                    // clearFocus keeps the keyboard from opening over the pre-filled fields when
                    // the screen appears.
                    loginBinding.loginUser.clearFocus();
                    try {
                        File f = ApplicationUtil.checkWidgetLogoPath();
                        // f.length() / 1024 > 0 means the cached logo is at least 1024 bytes; a
                        // smaller or missing file, or any exception while reading it, downloads
                        // the logo again. Example: a 900-byte file gives 0 and calls
                        // getUniversityLogo.
                        if (f.exists() && f.length() / 1024 > 0) {
                            Bitmap d = BitmapFactory.decodeFile(f.getAbsolutePath());
                            Drawable yourDrawable = new BitmapDrawable(getResources(), d);
                            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                            layerDrawable = new LayerDrawable(
                                    new Drawable[]{colorDrawable, yourDrawable});
                            SharedPreferences prefs = context.getSharedPreferences("central_activtaed", 0);
                            MLog.warn("We have the shared preference here on resume" + prefs);
                            // The Microsoft-login flag is read here only when the cached logo is
                            // used; update() sets it from the global value otherwise.
                            is_microsoft_login_enable = prefs.getInt("is_microsoft_login_enable", 0);
                            universityHandler.sendEmptyMessage(1);

                        } else {
                            getUniversityLogo();
                        }
                    } catch (Exception ex) {
                        getUniversityLogo();
                    }
                }
            } else {
                loginBinding.forgotpassword.setVisibility(View.GONE);
                // With is_office false, set after a Microsoft sign-in, the saved values are bound
                // without touching the visible fields, and the logo is loaded the same way as
                // above.
                loginViewModel.nameField = new ObservableField(lastLoginUserName);
                loginViewModel.passwordField = new ObservableField(ApplicationUtil.password);
                if (lastLoginUserName != null && !lastLoginUserName.equals("0")) {
                    File f = ApplicationUtil.checkWidgetLogoPath();
                    if (f.exists() && f.length() / 1024 > 0) {
                        Bitmap d = BitmapFactory.decodeFile(f.getAbsolutePath());
                        Drawable yourDrawable = new BitmapDrawable(getResources(), d);
                        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                        layerDrawable = new LayerDrawable(
                                new Drawable[]{colorDrawable, yourDrawable});
                        SharedPreferences prefs = context.getSharedPreferences("central_activtaed", 0);
                        MLog.warn("We have the shared preference here on resume" + prefs);
                        is_microsoft_login_enable = prefs.getInt("is_microsoft_login_enable", 0);
                        universityHandler.sendEmptyMessage(1);
                    } else
                        getUniversityLogo();
                }
            }
        } else {
            // When loadUniversityOrNot is true only the picker is shown; online the credential
            // block, logo and link stay hidden until an institution is chosen, offline the picker
            // stays visible and the internet alert is shown.
            boolean checkIntenetConStatus = ApplicationUtil.checkInternetConn(context);
            if (checkIntenetConStatus) {
                loginBinding.universityAutoCompleteTextView.setVisibility(View.VISIBLE);
                loginBinding.mainLay.setVisibility(View.GONE);
                loginBinding.universityLogo.setVisibility(View.GONE);
                loginBinding.forgotpassword.setVisibility(View.GONE);
            } else {
                loginBinding.universityAutoCompleteTextView.setVisibility(View.VISIBLE);
                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
            }
        }
    }

    /**
     * messageId 0 changes only the visibility and leaves the previous text in place, which is how
     * callers hide the warning.
     */
    private void showWarningMessageOnUi(boolean isShow, int messageId) {
        if (isShow) {
            loginBinding.warningMessage.setVisibility(View.VISIBLE);

        } else {
            loginBinding.warningMessage.setVisibility(View.GONE);
        }
        if (messageId != 0) {
            loginBinding.warningMessage.setText(getString(messageId));
        }
    }

    /**
     * Registers the local network receiver, builds every handler and wires each control; the
     * handler fields stay null until setHandlerListener returns, so this must run before any
     * worker posts to them. lgnDTO is created last so that the first login already has a request
     * object.
     */
    private void setUpListener(TalbevelCommonLoginBinding loginBinding) {
        loginreciever = new LoginReceiver();
        localBroadcastManager.registerReceiver(loginreciever, new IntentFilter("com.net.check.broadcast"));
        setHandlerListener();

        loginBinding.universityAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // The internet check runs on every keystroke; offline, showAToast replaces any
                // earlier toast so fast typing shows only one.
                boolean checkIntenet = ApplicationUtil.checkInternetConn(context);
                if (!checkIntenet) {
                    showAToast(ApplicationConstantBase.INTERNET_CONNECTION_STRING);
                } else {
                    try {
                        if (s.length() != 0) {
                            if (universityAdapter != null) {
                                loginBinding.universityAutoCompleteTextView.showDropDown();
                                universityAdapter.getFilter().filter(s);
                            } else {
                                loginBinding.universityAutoCompleteTextView.postDelayed(new Runnable() {
                                    public void run() {
                                        loginBinding.universityAutoCompleteTextView.showDropDown();
                                    }
                                }, 500);
                            }
                        }
                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loginBinding.universityAutoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus restores the chosen institution's full name, dropping any partly
                // typed filter text.
                if (!hasFocus) {
                    if (universityGlobal != null) {
                        if (universityGlobal.getUniversityFullname() != null) {
                            loginBinding.universityAutoCompleteTextView.setText(universityGlobal.getUniversityFullname());
                        }
                    }
                }
            }
        });

        loginBinding.universityAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object o = parent.getItemAtPosition(position);
                // Only UniversityDTO rows are accepted; a pick loads that institution straight
                // away, including its theme and pre-login request.
                if (o instanceof UniversityDTO) {
                    universityGlobal = (UniversityDTO) o;
                    loadUniversityDetailOnUI(universityGlobal);
                }
            }
        });

        loginBinding.showPass.setOnClickListener(new View.OnClickListener() {
            // 0 means the password is masked and 1 that it is shown as plain text; each tap flips
            // the state and swaps the eye icon to match.
            public int button01pos = 0;

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                if (button01pos == 0) {
                    loginBinding.loginPasssword.setTransformationMethod(null);
                    button01pos = 1;
                    loginBinding.showPass.setImageDrawable((getResources().getDrawable(R.drawable.login_eye, context.getTheme())));
                } else if (button01pos == 1) {
                    loginBinding.loginPasssword.setTransformationMethod(new PasswordTransformationMethod());
                    loginBinding.showPass.setImageDrawable(getResources().getDrawable(R.drawable.eye_inactive, context.getTheme()));
                    button01pos = 0;
                }
            }
        });

        loginBinding.loginPasssword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                // IME send and the hardware Enter key-down both start the same login as the main
                // button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    loginToUser();
                    handled = true;
                }
                return handled;
            }
        });

        loginBinding.loginPasssword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    loginToUser();
                }
                return false;
            }
        });

        loginBinding.loginInfo.setOnClickListener(new View.OnClickListener() {
            public int button01pos = 0;

            @Override
            public void onClick(View v) {
                try {
                    // The info icon reuses the warning line to show the login_info text.
                    showWarningMessageOnUi(true, R.string.login_info);
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        });

        // A tap on the main button marks the login as the typed-credential kind by setting both
        // alternate flags to true; multiLoginHandler later saves these flags to preferences and
        // uses ALTERNATE_LOGIN to choose which name is stored.
        loginBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.ALTERNATE_LOGIN = true;
                ApplicationUtil.ALTERNATE_LOGIN_OFFICE = true;
                loginToUser();
            }
        });

        loginBinding.loginSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupportAlert(context);
            }
        });


        loginBinding.termsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = null;
                // One institution short code gets its own policy page and every other code opens
                // the general one; if no app can open the link, the exception is only logged.
                if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("lxl")) {
                    url = "https://www.partner-campus.example/policy.html";
                } else {
                    url = "https://www.lms-vendor.example/privacy-policy/";
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        });

        loginBinding.forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The country value is the trimmed text before the first '-' of userCountryCode.
                // Example: "91 - 12345" sends "91" to TalbevelForgotPassword.
                if (userCountryCode != null) {
                    String[] ageArray = userCountryCode.split("-");
                    String countryValue = ageArray[0];
                    Bundle bundle = new Bundle();
                    bundle.putString("countryValue", countryValue.trim());
                    ApplicationUtil.openClass(TalbevelForgotPassword.newInstance(TalbevelForgotPassword.class.getName(), bundle), (AppCompatActivity) getActivity());
                } else {
                    Toast.makeText(context, getString(R.string.no_country_code), Toast.LENGTH_SHORT).show();
                }

            }
        });

        loginBinding.callGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                 // Online only: the non-cancellable progress stays until the MSAL callbacks or the
                 // login result handlers close it through dismissDialog.
                 if (ApplicationUtil.checkInternetConn(context)) {

                    pushprogressDialog = ProgressDialog.show(getActivity(), "", "Please wait while logging...");
                    pushprogressDialog.setCancelable(false);

                    onCallGraphClicked();
                } else {
                    ApplicationUtil.showAlertInternet(context, getString(R.string.NO_INTERNET));
                }

            }

        });
        lgnDTO = new ActivityDetails();

    }

    /**
     * Cancels the previous toast first so repeated calls replace the message instead of queueing
     * several.
     */
    public void showAToast(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Entry point for every typed-credential login. A notification with a fixed id is cancelled
     * first, then the fields are validated; with internet the online web login runs, and without
     * it the user must already exist in the local database, else the login_alert dialog is shown.
     */
    @Override
    public void loginToUser() {
        try {
            if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null) {
                ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            ApplicationUtil.loggerInfo(ex);
        }

        if (!validateLoginUi()) {
            return;
        }
        String loginUserName = loginBinding.loginUser.getText().toString();
        String password = loginBinding.loginPasssword.getText().toString();
        // The device id is read before the branch; multiLoginHandler replaces it with the server's
        // submittedAt when it comes back empty.
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);
        boolean checkIntenet = ApplicationUtil.checkInternetConn(context);
        if (checkIntenet) {
            doUserLoginOnline(loginUserName, password);
        } else {
            boolean isExist = checkUserExistInDb(loginUserName);
            if (isExist) {
                doUserLoginFromDB(loginUserName, password);
            } else {
                ApplicationUtil.showAlertDialog(context, getString(R.string.login_alert)).show();
            }
        }
    }

    /**
     * Fills the shared lgnDTO as the request: identifier is the typed name, group "0" and
     * shortName the typed password. A failure before the worker thread starts goes to
     * errorhandler.
     */
    private void doUserLoginOnline(String loginUserName, String loginPassword) {
        try {
            if (lgnDTO == null) {
                lgnDTO = new ActivityDetails();
            }
            lgnDTO.identifier = loginUserName;
            lgnDTO.group = "0";
            lgnDTO.shortName = loginPassword;
            callApiForLogin(loginUserName);
        } catch (Exception e) {
            errorhandler.sendEmptyMessage(0);
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Shows progress and runs the web login on a new thread. A success title leads to one of two
     * outcomes: with no saved user, or the same one, multiLoginHandler continues on this thread; a
     * different saved user sends code 4 to ask before wiping data. Any other title sends code 0
     * with the reply's type as errorMsg.
     */
    private void callApiForLogin(String userNamed) {
        showProgess(getString(R.string.PROGRESS_MSG));
        new Thread(() -> {
            boolean isConnected = ApplicationUtil.checkInternetConn(context);
            if (isConnected) {

                try {
                    MLog.warn("after delete files as its is first login");
                    LoginWebService loginWebService = (LoginWebService) ApplicationUtil.getInstance().getWebServer();
                    lgnDTO = loginWebService.loginForSite(lgnDTO, context, ApplicationConstantBase.UNIVERSITY_SHORT_CODE);
                    String response = null;
                    response = lgnDTO.getTitle();
                    globalResponse = response;
                    globalUserNameValue = userNamed;
                    // Example: saved "0" and reply identifier "s100" with title success continue;
                    // saved "s200" with the same reply sends code 4; a title such as error sends
                    // code 0 whatever the names are.
                    if ((lastLoginUserName == null || lastLoginUserName.equalsIgnoreCase(lgnDTO.getIdentifier()) || (lastLoginUserName.equalsIgnoreCase("") || lastLoginUserName.equalsIgnoreCase("0"))) && response.equalsIgnoreCase("success")) {
                        multiLoginHandler(response, userNamed);
                    } else if (lastLoginUserName != null && !lastLoginUserName.equalsIgnoreCase(lgnDTO.getIdentifier()) && response.equalsIgnoreCase("success")) {
                        loginerrorhandler.sendEmptyMessage(4);
                    } else if (!response.equalsIgnoreCase("success")) {
                        errorMsg = lgnDTO.getType();
                        loginerrorhandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    // Any exception from the web call or the reply ends in loginexchandler and the
                    // generic application error.
                    loginexchandler.sendEmptyMessage(0);
                    printLog.logValue("login screen ", "error from screen....." + e);
                }
            } else {
                // When the connection dropped after the button check, Looper.prepare gives this
                // worker thread a message queue, which building the dialog here needs, and
                // Looper.loop keeps the thread serving it.
                Looper.prepare();
                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                hideProgress();
                Looper.loop();

            }
        }).start();
    }

    /**
     * Offline check: the typed password is encrypted with ContentCipher and compared with the
     * stored ciphertext of the first row whose user_name or email matches the typed name. On a
     * match the keyboard is hidden, the typed name is saved as the central login user and
     * loginsuccessHandler completes the login; a mismatch sends loginErrorHandler. When no row
     * with both values exists, no handler is messaged.
     */
    private void doUserLoginFromDB(String userName, String password) {
        try {
            String encryptedPassword = ContentCipher.encrypt(password);
            String userNameDb = null;
            String passwordDb = null;
            // Single quotes are doubled so the name stays inside its SQL string literal; for
            // example O'Brien becomes O''Brien.
            String safeUserName = userName.replace("'", "''");
            String conditionString = "(user_name='" + safeUserName + "' or email='" + safeUserName + "' COLLATE NOCASE)";
            ArrayList<ArrayList<String>> userList = applicationUtil.uploadListFromDB("user", new String[]{"user_name", "password"}, conditionString, context);
            if (userList != null && !userList.isEmpty()) {
                userNameDb = userList.get(0).get(0);
                passwordDb = userList.get(0).get(1);
            }
            if (userNameDb != null && !userNameDb.isEmpty() && passwordDb != null && !passwordDb.isEmpty()) {
                if (passwordDb.equals(encryptedPassword)) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(loginBinding.loginUser.getWindowToken(), 0);
                    try {
                        UserEntity thisUsers = new UserEntity();
                        ContentValues update = new ContentValues();
                        update.put("value", loginBinding.loginUser.getText().toString());
                        thisUsers.updateConfigurationDataInDB(update, "central_server_login_user");
                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                    }
                    loginsuccessHandler.sendEmptyMessage(0);
                } else {
                    loginErrorHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }

    /**
     * Checks in order: blank user name, user name starting with '+', blank password; the first
     * failure shows its warning and stops the login. Text of spaces only counts as blank, and a
     * null Editable skips its check.
     */
    private boolean validateLoginUi() {
        Editable userNameText = loginBinding.loginUser.getText();
        Editable passwordText = loginBinding.loginPasssword.getText();
        if (userNameText != null) {
            if (userNameText.toString().trim().isEmpty()) {
                showWarningMessageOnUi(true, R.string.toastOne_mainActivity);
                return false;
            } else if (userNameText.toString().startsWith("+")) {
                showWarningMessageOnUi(true, R.string.username_login_error);
                return false;
            }
        }
        if (passwordText != null) {
            if (passwordText.toString().trim().isEmpty()) {
                showWarningMessageOnUi(true, R.string.toastTwo_mainActivity);
                return false;
            }
        }
        return true;
    }

    /**
     * Blocking form of the web login, so it must run off the main thread. On a success reply with
     * count "1" it saves profile, password ciphertext and token to preferences, updates the user
     * row, settings and security configuration, and signs in through loginsuccessHandler while the
     * app is in the foreground. Success with another count sends roleMismatchHandler, a failed
     * title sends code 1 with the reply's type, and any exception sends code 0.
     */
    @Override
    public void CheckUserLoginValidation(String userName) {
        try {
            LoginWebService loginWebService = (LoginWebService) ApplicationUtil.getInstance().getWebServer();
            lgnDTO = loginWebService.loginForSite(lgnDTO, context, ApplicationConstantBase.UNIVERSITY_SHORT_CODE);
            String response = lgnDTO.title;
            printLog.logValue("login screen ", "response ------>" + response);
            if (response.equals("success")) {
                printLog.logValue("login screen ", "login success------ deviceId----> " + lgnDTO.submittedAt
                        + "currentdeviceimeinumber is--->" + currentdeviceimeinumber);
                if ("1".equals(lgnDTO.count)) {
                    // When the local device id is empty and BUILD_CONFIG is 1 or EMAIL_LOGIN is 0,
                    // the id the server reports in submittedAt is used instead.
                    if ((currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals(""))
                            && (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0)) {
                        currentdeviceimeinumber = lgnDTO.submittedAt;
                    }
                    if ("1".equals(lgnDTO.count)) {
                        ApplicationUtil.userName = userName.trim();
                        String encryptedPassword;
                        try {
                            encryptedPassword = ContentCipher.encrypt(loginBinding.loginPasssword.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            encryptedPassword = "";
                        }
                        ApplicationUtil.password = loginBinding.loginPasssword.getText().toString();
                        printLog.logValue("login screen ", "user email 2 " + lgnDTO.courseUrl);
                        String firstName = lgnDTO.author;
                        // Names are quote-escaped only when non-empty; null and empty values are
                        // stored unchanged.
                        String escapedFirstName = firstName != null && !firstName.equals("") ? firstName.replace("'", "''") : firstName;
                        String lastName = lgnDTO.avatar;
                        String escapedLastName = lastName != null && !lastName.equals("") ? lastName.replace("'", "''") : lastName;
                        // Each apply() writes the edits pending so far in the background, so the
                        // preferences fill in step by step.
                        SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit();
                        editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.group).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).apply();
                        ContentValues userValues = new ContentValues();
                        userValues.put("user_server_id", lgnDTO.group);
                        userValues.put("first_name", escapedFirstName);
                        userValues.put("last_name", escapedLastName);
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            userValues.put("user_name", lgnDTO.identifier);
                        } else {
                            userValues.put("user_name", lgnDTO.courseUrl);
                        }
                        userValues.put("password", encryptedPassword);
                        userValues.put("email", lgnDTO.courseUrl);
                        userValues.put("phone1", lgnDTO.timeLabel);
                        userValues.put("phone2", lgnDTO.status);
                        userValues.put("city", lgnDTO.grade);
                        userValues.put("country", lgnDTO.feedback);
                        userValues.put("role", lgnDTO.rating);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            userValues.put("walletBalance", 0L);
                            userValues.put("currency", lgnDTO.currency);
                        }
                        printLog.logValue("login screen ", "username form server    " + lgnDTO.identifier);
                        // The user row is found by user_server_id, the server's id held in group,
                        // escaped through escapeSqlLiteral.
                        ApplicationUtil.getInstance().updateDataInDB("user", userValues, context, " user_server_id='" + escapeSqlLiteral(lgnDTO.group) + "'", null);
                        printLog.logValue("login screen ", "updated apk build available on server is----> " + lgnDTO.progress);
                        ContentValues settingValues = new ContentValues();
                        settingValues.put("available_build", lgnDTO.progress);
                        settingValues.put("device_safe_flag", lgnDTO.location);
                        settingValues.put("gcm_token", lgnDTO.email);
                        settingValues.put("enrolled_courses", lgnDTO.startTime);
                        settingValues.put("token", lgnDTO.code);
                        SharedPreferences.Editor editorNew = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();
                        // available_build is stored as an int when present; a non-numeric value
                        // throws NumberFormatException and lands in the outer catch, which sends
                        // code 0.
                        if (lgnDTO.progress != null) {
                            editorNew.putInt("available_build", Integer.parseInt(lgnDTO.progress));
                        }
                        editorNew.apply();
                        UserEntity thisUsers = new UserEntity();
                        thisUsers.updateUserSettingDataInDB(settingValues, ApplicationUtil.userId);
                        thisUsers.updateGCMTokenForOtherUser(lgnDTO.email);
                        // The two security values come from rank and score and are written under
                        // fixed configuration keys, each quote-escaped.
                        String updateQuery = "update configuration set value='" + escapeSqlLiteral(lgnDTO.rank)
                                + "' where key='security_mobile_no'";
                        ApplicationUtil.getInstance().updateQuery(updateQuery, context);
                        updateQuery = "update configuration set value='" + escapeSqlLiteral(lgnDTO.score)
                                + "' where key='security_password'";
                        ApplicationUtil.getInstance().updateQuery(updateQuery, context);
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(loginBinding.loginUser.getWindowToken(), 0);
                        // The token is stored only when the reply carries a non-empty code, so an
                        // earlier token is kept otherwise.
                        if (lgnDTO.code != null && !lgnDTO.code.equals("")) {
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.code).apply();
                        }
                        ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);
                        try {
                            UserEntity configUsers = new UserEntity();
                            ContentValues update = new ContentValues();
                            update.put("value", loginBinding.loginUser.getText().toString());
                            configUsers.updateConfigurationDataInDB(update, "central_server_login_user");
                        } catch (Exception ex) {
                            ApplicationUtil.loggerInfo(ex);
                        }
                        // Success is reported only while the app is in the foreground; otherwise
                        // the data stays saved but the screen does not change.
                        if (ApplicationUtil.isAppOnForeground()) {
                            loginsuccessHandler.sendEmptyMessage(0);
                        }
                        return;
                    }
                    imeierrorhandler.sendEmptyMessage(0);
                    printLog.logValue("login screen ", "imei mismatch fot this login");
                    return;
                }
                roleMismatchHandler.sendEmptyMessage(0);
                printLog.logValue("login screen ", "role mismatch fot this login");
                return;
            }
            errorMsg = lgnDTO.type;
            loginerrorhandler.sendEmptyMessage(1);
            printLog.logValue("login screen ", "Login faild");
            printLog.logValue("login screen ", "worng credentials--------->");
        } catch (Exception e) {
            e.printStackTrace();
            loginerrorhandler.sendEmptyMessage(0);
        }
    }

    /**
     * A user counts as known offline when the user table has a matching user_name or email, or
     * when user_setting has an enrollment_number matching the typed text with LIKE. Either list
     * being non-empty returns true; both null or empty return false.
     */
    private boolean checkUserExistInDb(String userName) {
        String safeUserName = userName.replace("'", "''");
        String conditionString = "(user_name='" + safeUserName + "' or email='" + safeUserName + "' COLLATE NOCASE)";
        ArrayList<ArrayList<String>> userNameList = applicationUtil.uploadListFromDB("user", new String[]{"user_name"}, conditionString, context);
        String condition = "(enrollment_number LIKE '" + safeUserName + "')";
        ArrayList<ArrayList<String>> studentCodeList = applicationUtil.uploadListFromDB("user_setting", new String[]{"user_id"}, condition, context);
        return (userNameList != null && !userNameList.isEmpty()) || (studentCodeList != null && !studentCodeList.isEmpty());

    }


    /**
     * Completes an online login once the server replied. Success with count "1" commits the
     * entered credentials, alternate-login flags and Microsoft name to preferences, saves the
     * central login user, and lets isUserUpdated choose between storing only id and token or a
     * full first save through performUserDbOperations; both end in loginsuccessHandler. Runs on a
     * worker thread from the web paths and on the main thread from loginerrorhandler case 3.
     */
    private void multiLoginHandler(String response, String userName) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit();
            SharedPreferences.Editor editor1;
            MLog.warn("after login response as its is first login");
            MLog.warn("login screen response ------>" + response);
            if (response.equals("success")) {
                MLog.warn("after helpline response as its is first login");
                printLog.logValue("login screen ", "login success------ deviceId----> " + lgnDTO.submittedAt
                        + "currentdeviceimeinumber third is--->" + currentdeviceimeinumber);
                if ("1".equals(lgnDTO.count)) {
                    // With BUILD_CONFIG 1 or EMAIL_LOGIN 0, an empty local device id is replaced
                    // by the server's; the resulting id is then written back into submittedAt for
                    // the later saves.
                    if (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0) {
                        if (currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("")) {
                            currentdeviceimeinumber = lgnDTO.submittedAt;
                        }
                    }

                    lgnDTO.submittedAt = currentdeviceimeinumber;
                    ApplicationUtil.userName = userName;

                    ApplicationUtil.password = loginBinding.loginPasssword.getText().toString();
                    // commit() writes synchronously, so these values are on disk before the
                    // success handler runs.
                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit();
                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();
                    editor.putBoolean(ApplicationConstantBase.ALTERNATE_LOGIN_OFFICE, ApplicationUtil.ALTERNATE_LOGIN_OFFICE).commit();
                    editor.putString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME, ApplicationUtil.microsoftUserName).commit();
                    editor1 = context.getSharedPreferences("loginCheck", Context.MODE_PRIVATE).edit();
                    // OFFICE takes ALTERNATE_LOGIN; navigateAhead reads it on the next start to
                    // choose which saved name and password to restore.
                    editor1.putBoolean(ApplicationConstantBase.OFFICE, ApplicationUtil.ALTERNATE_LOGIN).apply();
                    editor1.putBoolean(ApplicationConstantBase.ALTERNATE_LOGIN_OFFICE, ApplicationUtil.ALTERNATE_LOGIN_OFFICE).apply();
                    UserEntity thisUsers = new UserEntity();
                    ContentValues update = new ContentValues();
                    // A typed login saves the typed name; a Microsoft login saves the identifier
                    // the server returned.
                    if (ApplicationUtil.ALTERNATE_LOGIN) {
                        update.put("value", loginBinding.loginUser.getText().toString());
                    } else {
                        update.put("value", lgnDTO.identifier);
                    }
                    thisUsers.updateConfigurationDataInDB(update, "central_server_login_user");
                    boolean status = isUserUpdated(lgnDTO.group, lgnDTO);
                    if (status) {
                        // For a user isUserUpdated reported as already present, id and token are
                        // stored only when a non-empty token came back.
                        if (lgnDTO.code != null && !lgnDTO.code.isEmpty()) {
                            editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.group).commit();
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.code).commit();
                        }
                        loginsuccessHandler.sendEmptyMessage(0);
                    } else {
                        performUserDbOperations(editor, thisUsers, lgnDTO);
                        loginsuccessHandler.sendEmptyMessage(0);
                    }
                } else {
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.logValue("login screen ", "role mismatch fot this login");
                }
            } else {

                errorMsg = lgnDTO.type;
                loginerrorhandler.sendEmptyMessage(0);
                printLog.logValue("login screen ", "Login faild");
                printLog.logValue("login screen ", "worng credentials--------->");
            }
        } catch (Exception e) {
            // Any exception, including a failed number parse in performUserDbOperations, is shown
            // as the generic application error through code 0.
            e.printStackTrace();
            errorMsg = context.getString(R.string.APPLICATION_ERROR);
            loginerrorhandler.sendEmptyMessage(0);
        }
    }

    /**
     * First full save of a user for whom isUserUpdated returned false. sessionDto.shortName is
     * overwritten with the encrypted password before saveUserDetail, so the stored row holds
     * ciphertext. It also saves settings and company data, the available build, REGISTER_USER_FLAG
     * and the security configuration, sets IS_FIRST to yes so loginsuccessHandler takes the
     * first-login route, and stores the access token when one came back.
     */
    private void performUserDbOperations(SharedPreferences.Editor editor, UserEntity thisUsers, ActivityDetails sessionDto)
            throws Exception {
        printLog.logValue("login screen ", "user email 2 " + sessionDto.courseUrl);
        String encryptedPassword = null;
        // A missing or blank password, as after a Microsoft sign-in without a stored password, is
        // encrypted as the empty string.
        if (ApplicationUtil.password == null || ApplicationUtil.password.trim().equals("")) {
            encryptedPassword = ContentCipher.encrypt("");
            printLog.logValue("login screen ", "first login password is encrypted blank");
        } else {
            encryptedPassword = ContentCipher.encrypt(ApplicationUtil.password);
            printLog.logValue("login screen ", "first login password is encrypted not blank");
        }
        editor.putString(ApplicationConstantBase.LOGIN_USERID, sessionDto.group).commit();
        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, sessionDto.author).commit();
        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, sessionDto.avatar).commit();
        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();
        // EMAIL_LOGIN 1 stores the identifier as the user name and keeps the alternate-login flag;
        // any other value stores courseUrl as the user name.
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            editor.putString(ApplicationConstantBase.LOGIN_USERNAME, sessionDto.identifier).commit();
            editor.putBoolean(ApplicationConstantBase.ALTERNATE_LOGIN_OFFICE, ApplicationUtil.ALTERNATE_LOGIN_OFFICE).commit();
        } else {
            editor.putString(ApplicationConstantBase.LOGIN_USERNAME, sessionDto.courseUrl).commit();
        }
        sessionDto.shortName = encryptedPassword;
        MLog.warn("before save login response as its is first login");
        long resultCount = thisUsers.saveUserDetail(sessionDto);
        thisUsers.saveUserSettingDataIntoDb(sessionDto);
        thisUsers.saveCompanyDetailIntoDb(sessionDto.timeZone, sessionDto.group);
        printLog.logValue("login screen ", "username form server    " + sessionDto.identifier);
        MLog.warn("login result count after save is " + resultCount);
        SharedPreferences.Editor editorNew = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();
        String currentAvailbleBuild = sessionDto.progress;

        if (currentAvailbleBuild != null) {
            // A non-numeric progress throws NumberFormatException out of this method, after the
            // user rows above were already saved.
            int availableBuildOnServer = Integer.parseInt(currentAvailbleBuild);
            editorNew.putInt("available_build", availableBuildOnServer);
        }
        editorNew.putBoolean("REGISTER_USER_FLAG", true);
        editorNew.apply();
        updateConfigurations(sessionDto);
        ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);
        // This is what sends loginsuccessHandler down the first-login route.
        ApplicationUtil.IS_FIRST = "yes";
        printLog.logValue("login screen ", "update user access token in success deviceID match");
        String accessToken = sessionDto.code;
        if (accessToken != null && !accessToken.isEmpty()) {
            ApplicationUtil.accessToken = sessionDto.code;

            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).commit();
        }
        MLog.warn("after save login response as its is first login");
    }


    /**
     * Writes the device id from submittedAt and the two security values from rank and score into
     * their configuration keys, each value quote-escaped through escapeSqlLiteral.
     */
    private void updateConfigurations(ActivityDetails userDTO) {

        //update current imei number
        printLog.logValue("login screen ", "device imei number from sever is----> " + userDTO.submittedAt);
        String updateQuery = "update configuration set value='" + escapeSqlLiteral(userDTO.submittedAt)
                + "' where key='device_id'";
        applicationUtil.updateQuery(updateQuery, context);
        printLog.logValue("login screen ", "updated apk a build available on server is----> " + userDTO.progress);

        updateQuery = "update configuration set value='" + escapeSqlLiteral(userDTO.rank)
                + "' where key='security_mobile_no'";
        applicationUtil.updateQuery(updateQuery, context);

        updateQuery = "update configuration set value='" + escapeSqlLiteral(userDTO.score)
                + "' where key='security_password'";
        applicationUtil.updateQuery(updateQuery, context);

    }

    /**
     * Doubles single quotes for use inside a quoted SQL literal; String.valueOf turns null into
     * the text null. Example: O'Neil becomes O''Neil.
     */
    private static String escapeSqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Takes colours from the theme stored in the database when present, else from the stored
     * institution's primary and secondary colours. Only with a stored institution are the shared
     * site constants, including the https flag, refreshed and the toolbar, divider, button and
     * field icons tinted. requireContext throws when the fragment is detached, and
     * Color.parseColor throws IllegalArgumentException on malformed colour text.
     */
    private void setTheme() {
        int primaryColor = 0;
        int primaryDarkColor = 0;
        UserEntity db = new UserEntity(context);
        List<String> themeColors = db.getThemeColorFromDB();
        UniversityDTO universityDTO = GetUniversityListService.loadSelectedUniversity(this.requireContext());
        if (themeColors != null) {
            // The first stored colour tints the toolbar, the divider line and the login button;
            // the second tints the icons of the three input fields.
            String darkColor = themeColors.get(0);
            String primaColor = themeColors.get(1);
            primaryColor = Color.parseColor(darkColor);
            primaryDarkColor = Color.parseColor(primaColor);
        } else {
            if (universityDTO != null) {
                primaryColor = Color.parseColor(universityDTO.getUniversityColor().universityColors);
                primaryDarkColor = Color.parseColor(universityDTO.getUniversityColor().universitySecondaryColors);
            }
        }
        if (universityDTO != null) {
            ApplicationConstantBase.SERVICE_URL = universityDTO.getUniversityBaseurl();
            ApplicationConstantBase.SITE_URL_IS_HTTPS = ApplicationUtil.containsIgnoreCase(universityDTO.getUniversityBaseurl(), "https");
            ApplicationConstantBase.APPLICATION_COLOR_THEME = universityDTO.getUniversityColor().universityColors;
            ApplicationConstantBase.TO_EMAIL_ID = universityDTO.getUniversitySupportemail();
            ApplicationConstantBase.SUBMISSION_MODE = universityDTO.getModSubmissionType();
            toolbar.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
            loginBinding.vHLine.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
            ApplicationUtil.setUniversityColorAtViewDrawable(
                    this.requireContext(), R.drawable.buttonbackground,
                    primaryColor, loginBinding.btnLogin, 0);
            setDrawableAtTextview(primaryDarkColor);
        }

    }

    /**
     * Tints the institution, user and password icons with one colour; mode 1 here differs from the
     * 0 used for the login button background.
     */
    private void setDrawableAtTextview(int primaryColor) {
        ApplicationUtil.setUniversityColorAtViewDrawable(this.requireContext(), R.drawable.university_icon,
                primaryColor, loginBinding.universityAutoCompleteTextView, 1);
        ApplicationUtil.setUniversityColorAtViewDrawable(this.requireContext(), R.drawable.username_icon,
                primaryColor, loginBinding.loginUser, 1);
        ApplicationUtil.setUniversityColorAtViewDrawable(this.requireContext(), R.drawable.password_icon,
                primaryColor, loginBinding.loginPasssword, 1);

    }

    /**
     * Reads the target fragment name and the nested parameters; previousFragment, sent with the
     * analytics events, is taken from the parameters or, when they are missing, from the arguments
     * themselves. context is already set because onAttach runs before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            Bundle bundle = getArguments().getBundle("parameters");
            this.bundle = bundle;
            if (this.bundle == null) {
                this.bundle = getArguments();
            }
            if (this.bundle != null) {
                if (this.bundle.containsKey("previousFragment"))
                    previousFragment = this.bundle.getString("previousFragment");
                else
                    previousFragment = null;
            }
        }
        this.localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
        initContext(this.context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Keeps the host as the Context used throughout; the host must implement
     * TalbevelDirectionHelpImplActivity.GetSelected or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    /**
     * Closes the sign-in progress and unregisters the database-change receiver added by
     * addBroadCasts; any exception is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            dismissDialog();
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadCast);
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loginBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_common_login, container, false);
        return loginBinding.getRoot();
    }

    /**
     * Order matters: the picker starts hidden, MSAL setup begins in the background, setUpListener
     * builds the handlers, and only then does checkLoginScreenModification start the thread that
     * posts to them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
        setMsLoginCLient();
        setUpListener(loginBinding);
        checkLoginScreenModification();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as lgnDTO and
        // universityGlobal survive a rotation.
        setRetainInstance(true);
    }

    /**
     * Reports this screen to the host with a fixed code and switches the activity to full screen;
     * onStop leaves full screen again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(21, false);
        setFullscreen(getActivity());
    }

    /**
     * Unregisters the network receiver added in setUpListener and drops the sync subscriptions, so
     * nothing arrives while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            localBroadcastManager.unregisterReceiver(loginreciever);
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }

        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().removeSyncSubscriber(this);
        exitFullscreen(getActivity());
    }

    /**
     * Closes the loading progress and unsubscribes, so a pre-login reply that comes in after this
     * point is not delivered to workerSucceed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loading1 != null) {
            loading1.dismiss();
        }
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().removeSyncSubscriber(this);
    }

    /**
     * Registers this fragment on the view model so that update() is called when the institution
     * list changes.
     */
    public void setupObserver(Observable observable) {
        observable.addObserver(this);
    }

    /**
     * Receives the institution list. The first entry is chosen unless SERVICE_URL is set, in which
     * case the entry whose short name equals the stored institution's is chosen; e.g. three
     * entries with a match at the third give index 2. The Microsoft flag falls back to the global
     * setting unless already 1, then message 0 fills the picker. A null or empty list sends
     * nothing.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            MLog.warn("Main loading starts loadUniversityOrNot data" + loading1.isShowing());
            if (loading1 != null) {
                loading1.dismiss();
                loading1 = null;
            }
            if (loading1 != null) {
                MLog.warn("Main loading starts loadUniversityOrNot data after" + loading1.isShowing());
            }
            if (o instanceof UniversityListSubscriber) {
                universityViewModel = (UniversityListSubscriber) o;
                if (universityViewModel.universities != null && universityViewModel.universities.size() > 0) {
                    selectedUniversityIndex = 0;
                    if (!ApplicationConstantBase.SERVICE_URL.isEmpty()) {
                        UniversityEntity universityEntity = new UniversityEntity(context);
                        UniversityDTO universityDTO = universityEntity.getUniversityDTO(ApplicationConstantBase.SERVICE_URL);
                        if (universityDTO.getUniversityShortname() != null) {
                            for (int i = 0; i < universityViewModel.universities.size(); i++) {
                                if (universityViewModel.universities.get(i).getUniversityShortname().equals(universityDTO.getUniversityShortname())) {
                                    selectedUniversityIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    if (is_microsoft_login_enable != 1) {
                        is_microsoft_login_enable = Integer.parseInt(ApplicationConstantBase.IS_MICORSOFT_LOGIN_ENABLE);
                    }
                    universityHandler.sendEmptyMessage(0);

                }
            }

        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }

    }


    @Override
    public void openSupportAlert(Context context) {
        String msg;
        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User support click");
        // BUILD_CONFIG 1 shows a phone number that depends on checkApplicationPackage plus an
        // email; any other build formats the institution's support address into the message.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            msg = ApplicationUtil.getStringFormat(context, R.string.support_esp, new String[]{ApplicationUtil.checkApplicationPackage(context) ? getString(R.string.support_esp_teacher_number) : getString(R.string.support_esp_student_number), getString(R.string.support_esp_email)});
        } else {
            msg = ApplicationUtil.getStringFormat(context, R.string.support_selection_message, new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK opens a mail client through the base class; there is no negative button and
                // the dialog is not cancellable.
                openMailClientApplication(false);
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button colour is set in onShow because getButton returns null before the
                // dialog has been shown.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_green));
            }
        });
        alertDialog.show();
    }

    /**
     * Reveals sign-in controls from the pre-login configuration stored on the device; with no
     * stored configuration or a null module list nothing is revealed, and module names other than
     * the two known ones are skipped.
     */
    private void showLoginAuthButton() {
        showWarningMessageOnUi(false, 0);
        SiteConfig siteConfigResponse = GetPreLoginDetailsService.loadPreLoginData(this.requireContext());
        if (siteConfigResponse != null) {
            List<LaunchConfig> list = siteConfigResponse.authModules;
            // The or divider appears only when more than one module is offered; e.g. manual plus
            // ms_login shows both controls with the divider, a single module shows its control
            // alone.
            if (list != null && list.size() > 1) {
                loginBinding.llOr.setVisibility(View.VISIBLE);
            }
            if (list == null) {
                return;
            }
            for (LaunchConfig launch : list) {
                if (launch.name.equals(authModuleManual)) {
                    loginBinding.llUserPassword.setVisibility(View.VISIBLE);
                } else if (launch.name.equals(authModuleMsLogin)) {
                    // A non-empty visibleName replaces the Microsoft button's default text.
                    if (!launch.visibleName.isEmpty()) {
                        loginBinding.callGraph.setText(launch.visibleName);
                    }
                    loginBinding.callGraph.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Uses the blocking form of create, which declares InterruptedException, so it runs on its own
     * thread; failures are only printed and leave sampleApp null.
     */
    private void setMsLoginCLient() {
        new Thread(() -> {
            try {
                sampleApp = PublicClientApplication.create(context, R.raw.auth_config_university);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (MsalException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Starts interactive sign-in on the home activity with SCOPES; the result arrives in the
     * callback from getAuthInteractiveCallback. Any exception, including a sampleApp not yet
     * created, closes the progress and shows a toast.
     */
    private void onCallGraphClicked() {
        try {
            sampleApp.acquireToken(ApplicationUtil.getHomeInstance(), SCOPES, getAuthInteractiveCallback());
        } catch (Exception ex) {
            dismissDialog();
            showAToast(this.requireContext().getString(R.string.something_went_wrong));
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
    }

    // Opens the link in a custom tab when a browser can handle it, otherwise with a plain view intent
    private void openBrowser(Uri uri) {
        CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
        tabsBuilder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = tabsBuilder.build();
        // The query is a placeholder http view intent, used only to learn which installed apps
        // handle web links.
        Intent browserQuery = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setType("text/plain")
                .setData(Uri.fromParts("http", "", null));
        List<ResolveInfo> browsers;
        // From Android M, MATCH_ALL is tried when no default handler is found, which also returns
        // apps that are not set as defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            browsers = context.getPackageManager().queryIntentActivities(browserQuery, PackageManager.MATCH_DEFAULT_ONLY);
            if (browsers.size() == 0) {
                browsers = context.getPackageManager().queryIntentActivities(browserQuery, PackageManager.MATCH_ALL);
            }
        } else {
            browsers = context.getPackageManager().queryIntentActivities(browserQuery, PackageManager.MATCH_DEFAULT_ONLY);
        }
        if (browsers.size() > 0) {
            // The custom tab is tied to the first browser found; when none is found, a plain view
            // intent lets the system choose the handler.
            customTabsIntent.intent.setPackage(browsers.get(0).activityInfo.packageName);
            customTabsIntent.launchUrl(context, uri);
        } else {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(viewIntent);
        }
    }

    /**
     * Each outcome closes progressDialog1; error and cancel also close the sign-in progress, while
     * success leaves it open for the login result handlers to close.
     */
    private AuthenticationCallback getAuthInteractiveCallback() {

        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                MLog.warn("Authentication success");
                Log.d("", "Successfully authenticated");

                // The result is stored before callGraphAPI because that method reads the access
                // token from it.
                authResult = authenticationResult;
                dissMissProgressDialog();
                callGraphAPI();
            }

            @Override
            public void onError(MsalException exception) {
                dismissDialog();
                dissMissProgressDialog();
                MLog.warn("Authentication failed: " + exception.toString());
                Log.d("", "Authentication failed: " + exception.toString());

                if (exception instanceof MsalClientException) {
                    /* error raised inside the MSAL client */
                } else if (exception instanceof MsalServiceException) {
                    /* error returned by the authentication service */
                }
            }

            @Override
            public void onCancel() {

                dismissDialog();
                dissMissProgressDialog();
                MLog.warn("Authentication cancel: ");
                Log.d("", "User cancelled login.");
            }
        };
    }

    /**
     * Requests the Graph profile with the MSAL token as a bearer header, on a new Volley queue for
     * each call. On success the typed-login flags and the OFFICE preference are set false, so the
     * next start restores the Microsoft user, and the reply goes to updateGraphUI. An error
     * response only closes the dialogs.
     */
    private void callGraphAPI() {
        Log.d("", "Starting volley request to graph");

        /* Make sure we have a token to send to graph */
        if (authResult.getAccessToken() == null) {
            return;
        }

        RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("key", "value");
        } catch (Exception e) {
            Log.d("", "Failed to put parameters: " + e.toString());
        }

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, MSGRAPH_URL,
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        /* Successfully called graph, process data and send to UI */
                        dissMissProgressDialog();
                        Log.d("TAG", "Response: " + response.toString());
                        ApplicationUtil.ALTERNATE_LOGIN = false;
                        ApplicationUtil.ALTERNATE_LOGIN_OFFICE = false;
                        SharedPreferences.Editor editor1;
                        editor1 = context.getSharedPreferences("loginCheck", Context.MODE_PRIVATE).edit();
                        editor1.putBoolean(ApplicationConstantBase.OFFICE, false).apply();

                        updateGraphUI(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        dissMissProgressDialog();
                        Log.d("TAG", "Error: " + error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // getHeaders runs when Volley sends the request, so progressDialog1 is closed at
                // that point, before any reply arrives.
                dissMissProgressDialog();
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + authResult.getAccessToken());
                return headers;
            }
        };

        Log.d("TAG", "Adding HTTP GET to Queue, Request: " + request.toString());
        // Volley retry policy: 3000 ms first timeout, one retry and multiplier 1, so the retry
        // waits up to 3000 + 3000 × 1 = 6000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                1,
                1));
        queue.add(request);
    }

    /**
     * Maps the Graph reply onto UserProfile with Gson and keeps userPrincipalName as the Microsoft
     * user name, then starts the direct login. A parse failure shows the unknown_error toast and
     * no login is attempted.
     */
    private void updateGraphUI(JSONObject graphResponse) {
        try {
            Gson gson = new Gson();
            UserProfile profile = gson.fromJson(graphResponse.toString(), UserProfile.class);
            ApplicationUtil.microsoftUserName = profile.userPrincipalName;
            Log.d("updateGraphUI", profile.userPrincipalName);
            ApplicationUtil.ALTERNATE_LOGIN = false;
            ApplicationUtil.ALTERNATE_LOGIN_OFFICE = false;
            hitTokenToLogin();

        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
            Toast.makeText(context, context.getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancels and dismisses progressDialog1 only while it is showing, then drops the reference so
     * later calls do nothing.
     */
    public void dissMissProgressDialog() {
        if (progressDialog1 != null && progressDialog1.isShowing()) {
            progressDialog1.cancel();
            progressDialog1.dismiss();
            progressDialog1 = null;
        }
    }

    /**
     * Logs the Microsoft user into the site. lgnDTO gets the Microsoft name as identifier, group
     * "0" and the stored Microsoft password, and a worker thread calls loginDirect. The reply is
     * handled like callApiForLogin's, except that the saved name comes from getUserNameFromDB.
     * Offline, the internet alert is shown and progressDialog is closed.
     */
    private void hitTokenToLogin() {
        getlastUserLoginName();
        try {

            boolean internetConnectionStatus = ApplicationUtil.checkInternetConn(context);
            printLog.logValue("login screen ", "net connectivity " + internetConnectionStatus);

            if (lgnDTO == null) {
                lgnDTO = new ActivityDetails();
            }
            lgnDTO.identifier = ApplicationUtil.microsoftUserName;
            lgnDTO.group = "0";
            lgnDTO.shortName = ApplicationUtil.microsoftUserPassword;
            if (internetConnectionStatus) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UserEntity dbManager = new UserEntity(context);
                            String userName = dbManager.getUserNameFromDB();

                            boolean internetConnectionStatus = ApplicationUtil.checkInternetConn(context);
                            if (internetConnectionStatus) {

                                MLog.warn("after delete files as its is first login");
                                LoginWebService loginWebService = (LoginWebService) ApplicationUtil.getInstance().getWebServer();
                                lgnDTO = loginWebService.loginDirect(lgnDTO, context);
                                String response = lgnDTO.title;
                                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit();
                                MLog.warn("after login response as its is first login");
                                MLog.warn("login screen response ------>" + response);

                                globalResponse = response;
                                globalUserNameValue = lgnDTO.identifier;
                                // Example: with a saved name of "0" or one equal to the reply's
                                // identifier, success continues in multiLoginHandler; another
                                // saved name sends code 4; a non-success title sends code 0 with
                                // the reply's type.
                                if ((userName == null || userName.equalsIgnoreCase(lgnDTO.identifier) || (userName.equalsIgnoreCase("") || userName.equalsIgnoreCase("0"))) && response.equalsIgnoreCase("success")) {
                                    multiLoginHandler(response, lgnDTO.identifier);
                                } else if (userName != null && !userName.equalsIgnoreCase(lgnDTO.identifier) && response.equalsIgnoreCase("success")) {
                                    loginerrorhandler.sendEmptyMessage(4);
                                } else if (!response.equalsIgnoreCase("success")) {
                                    errorMsg = lgnDTO.type;
                                    loginerrorhandler.sendEmptyMessage(0);
                                }

                            } else {
                                // The worker thread gets its own message queue so the alert can be
                                // built on it, and Looper.loop keeps the thread running to serve
                                // that dialog.
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Looper.loop();
                                Looper.loop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            ApplicationUtil.loggerInfo(e);
                            printLog.logValue("login screen ", "error from screen....." + e);
                            // A failure anywhere in the worker, including the database read of the
                            // saved name, shows the generic application error through code 0.
                            errorMsg = context.getString(R.string.APPLICATION_ERROR);
                            loginerrorhandler.sendEmptyMessage(0);
                        }
                    }
                });
                thread.start();
            } else {
                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorhandler.sendEmptyMessage(0);

            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Registers broadCast for the database action; onDestroy removes it again, so the reload it
     * triggers can only happen while this fragment exists.
     */
    @Override
    public void addBroadCasts() {
        IntentFilter filterDatabase = new IntentFilter("com.app.databaseVaraible");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadCast, filterDatabase);
    }

    /**
     * Dispatches a pending-notification sync event on a named thread so the main thread is not
     * held up; failures are only printed and logged.
     */
    private void syncPendingNotification() {
        Thread sync = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    SnsMessage snsMessage = ActivitySaver.getInstance().createEvent(PendingNotificationDataSyncActivity.class);
                    snsMessage.setForNotification(true);
                    snsMessage.setMesssageData((SNSDTO) null, context);
                    ActivityDispatcher.getInstance().dispatchEvent(snsMessage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        };
        sync.start();
    }

    @Override
    public void createMoodleViews() {

    }


    /**
     * Shows a message dialog built from a custom layout, with the text parsed as HTML. With failed
     * true, OK only closes the dialog; with false it opens registration, either as a new login
     * fragment in the container or through the teacher and student navigation, depending on
     * checkApplicationPackage.
     */
    public void showDialog(final Context context, String message, final boolean failed) {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.open_attendance_alert_message, null);
        CustomAnimatedTextView studentInfo = (CustomAnimatedTextView) dialogView.findViewById(R.id.message_txt);
        CustomAnimatedButton attendBtn = (CustomAnimatedButton) dialogView.findViewById(R.id.attendBtn);
        CustomAnimatedButton callServiceBtn = (CustomAnimatedButton) dialogView.findViewById(R.id.callservice);


        studentInfo.setText(Html.fromHtml(message));

        builder1.setView(dialogView);
        builder1.setCancelable(false);
        builder1.setPositiveButton(context.getString(R.string.ok_text
        ), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (!failed) {
                    Bundle bdl = new Bundle();
                    bdl.putString("registationMode", "fromUtill");
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        FragmentTransaction ft_ = ApplicationUtil.getFragmentManager().beginTransaction();
                        // The replacement is another instance of this fragment created with the
                        // name REgistation, carrying registationMode fromUtill in its parameters.
                        Fragment frag = newInstance("REgistation", bdl);
                        ft_.replace(R.id.fragment_container, frag, null);
                        ft_.commit();
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", bdl);
                    }

                }

            }
        });

        final androidx.appcompat.app.AlertDialog alertDialog = builder1.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The colour is applied in onShow because the positive button only exists once the
                // dialog is shown.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.green_text));
            }
        });
        alertDialog.show();
    }
}
