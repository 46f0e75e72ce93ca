/*
 * Runs a kid login screen with two ways in: an MSAL interactive sign-in whose token reads the
 * Microsoft Graph /me profile, and a popup dialog that takes an email and a student code. Both
 * paths set ApplicationUtil.ALTERNATE_LOGIN and meet in hitTokenToLogin, which fills lgnDTO and
 * calls the login web service on a worker thread. Worker threads report back through Handlers
 * created in setHandlerListener, and the message code selects the outcome. On success,
 * multiLoginHandler saves the student to shared preferences and the local database, then
 * loginsuccessHandler opens a dashboard or the first-login profile screen. Fields such as lgnDTO,
 * lastLoginUserName, errorMsg and the two progress dialogs carry state between the UI thread, the
 * worker threads and these handlers.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import de.hdodenhof.circleimageview.CircleImageView;

import com.android.volley.toolbox.Volley;

import app.text.ContentCipher;
import app.api.model.UserProfile;
import app.api.model.ActivityDetails;
import app.webservice.LoginWebService;
import app.log.LogConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TalbevelKidLoginScreenFragment extends TalbevelModuleSearchImplActivity {
    /**
     * Request and response object for the login call: hitTokenToLogin fills identifier,
     * studentCode, group and shortName, then replaces it with what loginDirect returns. After the
     * call, title holds the status compared against "success", type holds the error text, group is
     * stored as user_server_id, rating is checked as the role and code is the access token.
     */
    public ActivityDetails lgnDTO;
    public static final String TAG = TalbevelKidLoginScreenFragment.class.getSimpleName();

    /* Azure AD Variables */
    public IMultipleAccountPublicClientApplication sampleApp;
    /**
     * Latest token result from either authentication callback; callGraphAPI reads its access token
     * both for the null check and for the Authorization header.
     */
    public IAuthenticationResult authResult;

    /* UI & Debugging Variables */
    public Button callGraphButton;
    public Button signOutButton;
    public Button addKidsButton;
    public Button alternate_login_btn;
    public TextView login_otherways;
    /**
     * Set only in loginsuccessHandler, when the installed version code is below the stored latest
     * version.
     */
    public boolean is_forced = false;
    /**
     * Set to true on both outcomes of the version check that follows a returning user's successful
     * login.
     */
    public boolean FromLoginFlag = false;
    /**
     * Loaded from the configuration table by getlastUserLoginName; hitTokenToLogin treats "", "0"
     * or a case-insensitive match with the new identifier as the same user.
     */
    public String lastLoginUserName;
    public String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    public CircleImageView university_Logo;
    public TextView tag_line;
    public ConstraintLayout main_back;
    /**
     * Filled by loadViewModel from lastLoginUserName, keeping only the part after the first "-"
     * when there is one.
     */
    public String usernamesaved;
    public CustomEditText school_email;
    public CustomEditText school_kidcode;
    public ImageView closeButtonDialog;
    public LinearLayout popLayout;
    /**
     * Dialog for the web-service login; hitTokenToLogin makes it non-cancelable, and each handler
     * dismisses it and clears the field so the next attempt builds a new one.
     */
    public TalbevelProgressDialog progressDialog;
    /**
     * Dialog used around the MSAL and Graph steps; callprogressDialogMethod shows it and
     * dissMissProgressDialog closes it and clears the field.
     */
    public TalbevelProgressDialog progressDialog1;
    /**
     * Inflated again by initPopupViewControls each time the alternate login dialog opens, so the
     * input fields always refer to the dialog currently on screen.
     */
    public View popupInputDialogView = null;
    public androidx.appcompat.app.AlertDialog alternate_alertDialog;
    public CustomEditText securityCodeInputText;
    public View view;
    public Context context;

    // Static final variables


    public static final String[] SCOPES = {"https://graph.microsoft.com/User.Read"};

    public static final String MSGRAPH_URL = "https://graph.microsoft.com/v1.0/me";

    /**
     * Stores the name and the nested bundle under "fragmentname" and "parameters", the keys
     * onCreate reads back.
     */
    public static TalbevelKidLoginScreenFragment newInstance(String name, Bundle bundle) {
        TalbevelKidLoginScreenFragment fragment = new TalbevelKidLoginScreenFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", name);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    public String fragmentName;
    public Bundle bundle;
    public String previousFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();

    }

    @Override
    public void initContext(Context context) {
        this.context = context;
    }

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
            if (bundle != null) {
                if (bundle.containsKey("previousFragment")) {
                    previousFragment = bundle.getString("previousFragment");
                } else {
                    previousFragment = null;
                }
            }
        }
        initContext(context);

    }

    /**
     * Matches the fully qualified class name against each running service; passing
     * Integer.MAX_VALUE asks for every entry instead of a capped list.
     */
    public boolean isMyServiceRunning(String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each handler below is created in setHandlerListener and fed only by sendEmptyMessage from
     * worker threads, so the message code alone selects the behaviour.
     */
    public Handler loginerrorhandler;
    public Handler roleMismatchHandler;
    public Handler imeierrorhandler;
    public Handler errorhandler;
    public Handler loadViewModel;
    public Handler loginsuccessHandler;
    /**
     * Written by the login worker thread just before it sends message 0, and shown by
     * loginerrorhandler on the UI thread.
     */
    public String errorMsg;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must hold callGraph, clearCache, login_other, tag_line, main_background and
        // universityLogo, because the fields below are dereferenced without null checks.
        view = inflater.inflate(R.layout.fragment_talbevel_kid_login_screen, container, false);
        /* Button Initialisations*/
        callGraphButton = (Button) view.findViewById(R.id.callGraph);
        signOutButton = (Button) view.findViewById(R.id.clearCache);
        login_otherways = view.findViewById(R.id.login_other);
        tag_line = view.findViewById(R.id.tag_line);
        main_back = view.findViewById(R.id.main_background);
        university_Logo = view.findViewById(R.id.universityLogo);

        MLog.warn("Before client added ");
        // Client creation reads the raw auth configuration and completes asynchronously, so
        // sampleApp is only usable once onCreated has run; a creation error is only printed.
        PublicClientApplication.createMultipleAccountPublicClientApplication(context, R.raw.auth_config_university,
                new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(IMultipleAccountPublicClientApplication application) {
                        sampleApp = application;
                    }

                    @Override
                    public void onError(MsalException exception) {
                        exception.printStackTrace();
                    }
                });
        // Branding is applied before the listeners are attached so the first frame already shows
        // the right logo, tag line and background.
        setUpLayout();
        MLog.warn("After client added ");
        // Sets the listeners
        setUpListener();
        // Sets up the handlers for login results
        setHandlerListener();

        return view;
    }


    /**
     * Event handerls for Clicking on the views
     */
    public void setUpListener() {
        // Connectivity is checked before an interactive sign-in is started; when offline, only the
        // no-internet alert is shown.
        callGraphButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    onCallGraphClicked();
                } else {
                    ApplicationUtil.showAlertInternet(context, getString(R.string.NO_INTERNET));
                }
            }
        });
      signOutButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               onSignOutClicked();
          }
        });

        // The link is shown only when ALTERNATE_LOGIN_VISIBLE is 1; its click listener is attached
        // in both cases.
        if (ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE == 1) {
            login_otherways.setVisibility(View.VISIBLE);
        } else {
            login_otherways.setVisibility(View.GONE);
        }
        login_otherways.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAlternativeLogin();
                    }
                }
        );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host that the main activity screen is selected, then hides the toolbar and the
        // system bars; onStop restores them.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MAIN_ACTIVITY, false);
        setFullscreen(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        exitFullscreen(getActivity());
    }

    private void onCallGraphClicked() {
        // acquireToken receives the home activity instance from ApplicationUtil instead of
        // getActivity(); the outcome arrives in getAuthInteractiveCallback.
        final Activity activity = ApplicationUtil.getHomeInstance();
        sampleApp.acquireToken(activity, SCOPES, getAuthInteractiveCallback());
    }

    private void onSignOutClicked() {

    }

    /**
     * Callback used for interactive request.
     * If succeeds we use the access token to call the Microsoft Graph.
     * Does not check cache.
     */
    private AuthenticationCallback getAuthInteractiveCallback() {
        // On success the result is stored and the Graph call follows; on error or cancel the
        // progress dialog is closed and the failure is only logged, so the user stays on this
        // screen and can try again.
        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                /* Successfully got a token, call graph now */
                MLog.warn("Authentication success");
                Log.d(TAG, "Successfully authenticated");

                /* Store the auth result */
                authResult = authenticationResult;

                /* call graph */
                dissMissProgressDialog();
                callGraphAPI();
            }

            @Override
            public void onError(MsalException exception) {
                /* Failed to acquireToken */
                dissMissProgressDialog();
                MLog.warn("Authentication failed: " + exception.toString());
                Log.d(TAG, "Authentication failed: " + exception.toString());
                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL, more info inside MsalError.java */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS, likely config issue */
                }
            }

            @Override
            public void onCancel() {
                dissMissProgressDialog();
                /* User canceled the authentication */
                MLog.warn("Authentication cancel: ");
                Log.d(TAG, "User cancelled login.");
            }

        };
    }

    /**
     * Callback used for silent token requests.
     * If succeeds we use the access token to call the Microsoft Graph.
     */
    private AuthenticationCallback getAuthSilentCallback() {
        // Success takes the same path as the interactive callback: store the result, close the
        // dialog, then call Graph; every error type is only logged.
        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                MLog.warn("Successfully authenticated");

                /* Store the auth result */
                authResult = authenticationResult;

                /* call graph */
                dissMissProgressDialog();
                callGraphAPI();
            }

            @Override
            public void onError(MsalException exception) {
                /* Failed to acquireToken */
                dissMissProgressDialog();
                MLog.warn("Authentication failed: " + exception.toString());
                Log.d(TAG, "Authentication failed: " + exception.toString());
                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL, more info inside MsalError.java */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS, likely config issue */
                } else if (exception instanceof MsalUiRequiredException) {
                    /* Tokens expired or no session, retry with interactive */
                }
            }

            @Override
            public void onCancel() {
                dissMissProgressDialog();
                /* User canceled the authentication */
                MLog.warn("Authentication cancelled: ");
                Log.d(TAG, "User cancelled login.");
            }

        };
    }

    /**
     * Make an HTTP request to obtain MSGraph data
     */
    private void callGraphAPI() {
        // Sends a GET to MSGRAPH_URL with the bearer token; a successful response goes to
        // updateGraphUI, and an error only closes the dialog and logs.
        Log.d(TAG, "Starting volley request to graph");
        /* Make sure we have a token to send to graph */
        if (authResult.getAccessToken() == null) {
            return;
        }

        // A new Volley request queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("key", "value");
        } catch (Exception e) {
            Log.d(TAG, "Failed to put parameters: " + e.toString());
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                MSGRAPH_URL,
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        /* Successfully called graph, process data and send to UI */
                        dissMissProgressDialog();
                        Log.d(TAG, "Response: " + response.toString());
                        updateGraphUI(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissMissProgressDialog();
                        Log.d(TAG, "Error: " + error.toString());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                dissMissProgressDialog();
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + authResult.getAccessToken());
                return headers;
            }
        };

        Log.d(TAG, "Adding HTTP GET to Queue, Request: " + request.toString());

        // A timeout of 3000 ms, one retry and a backoff multiplier of 1.0: after the first timeout
        // the limit grows by 3000 × 1.0 to 6000 ms, so a request can wait up to about 9 seconds
        // before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                1,
                1.0f));
        queue.add(request);
    }

    private void updateSuccessUI() {
    }

    @SuppressLint("SetTextI18n")
    private void updateGraphUI(JSONObject graphResponse) {
        /* Sets the Graph response */
        try {
            Gson gson = new Gson();
            UserProfile userProfile = gson.fromJson(graphResponse.toString(), UserProfile.class);
            ApplicationUtil.microsoftUserName = userProfile.userPrincipalName;
            Log.d("updateGraphUI", userProfile.userPrincipalName);
            ApplicationUtil.ALTERNATE_LOGIN = false;
            /*Azure Login*/
            hitTokenToLogin();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            Toast.makeText(context, context.getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
        }
    }

    /* Set the UI for signed out account */
    private void updateSignedOutUI() {
        // Shows the sign-in button and hides the sign-out button, the welcome text and the graph
        // data, whose text is reset to "No Data".
        callGraphButton.setVisibility(View.VISIBLE);
        signOutButton.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.welcome).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.graphData).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.graphData)).setText("No Data");
        Toast.makeText(getActivity(), "Signed Out!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses an existing dialog by changing its message instead of creating a second one; it stays
     * cancelable so the user can back out of the MSAL and Graph steps.
     */
    public void callprogressDialogMethod(String msg) {
        if (progressDialog1 == null) {
            progressDialog1 = new TalbevelProgressDialog(context)
                    .show(context, "", msg);
        } else {

            progressDialog1.setMessage(msg);
        }
        progressDialog1.setCancelable(true);
    }

    /**
     * Acts only while the dialog is showing; clearing the field afterwards makes the next
     * callprogressDialogMethod build a new dialog.
     */
    public void dissMissProgressDialog() {
        if (progressDialog1 != null && progressDialog1.isShowing()) {
            progressDialog1.cancel();
            progressDialog1.dismiss();
            progressDialog1 = null;
        }
    }

    /**
     * Filled in multiLoginHandler from ApplicationUtil.fetchDeviceIMEI and copied into
     * lgnDTO.submittedAt for a student login.
     */
    public String currentdeviceimeinumber;

    private void openAlternativeLogin() {
        // The dialog is non-cancelable, so it closes only through the close button or when
        // dismisDialog runs after a successful login.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setCancelable(false);

        // Has to run before setView and before the listeners below, because it inflates the view
        // and assigns alternate_login_btn and closeButtonDialog.
        initPopupViewControls();
        builder.setView(popupInputDialogView);
        alternate_alertDialog = builder.create();
        alternate_alertDialog.show();


        alternate_login_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        validateLogin();
                    }
                }
        );
        closeButtonDialog.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alternate_alertDialog.cancel();
                    }
                }
        );

    }

    /**
     * Only the student code is required; a blank email is sent as an empty identifier.
     */
    private void validateLogin() {
        if (school_kidcode.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, context.getString(R.string.blank_code), Toast.LENGTH_SHORT).show();
        } else {
            callTheServiceToLogin();
        }
    }

    private void callTheServiceToLogin() {
        // Setting the flag first makes hitTokenToLogin read the email and code from the dialog
        // fields instead of the Microsoft user name.
        ApplicationUtil.ALTERNATE_LOGIN = true;
        hitTokenToLogin();
    }

    /**
     * Immersive sticky mode needs the flags available from API 14; setFullscreen and
     * exitFullscreen choose their flag sets with this check.
     */
    public static boolean isImmersiveAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * globalUserNameValue and globalResponse keep the last login result so loginerrorhandler case
     * 3 can rerun multiLoginHandler after replacedb rebuilds the database.
     */
    public String globalUserNameValue;
    public String globalResponse;

    // Escapes single quotes so a value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Flow: start loading the last user name, show a non-cancelable dialog, fill lgnDTO, then call
     * the login service on a new thread. The result picks one of three routes: the same user goes
     * to multiLoginHandler, a different user gets message 4, and a failure gets message 0.
     */
    private void hitTokenToLogin() {
        // Starts its own thread and returns at once; it reads the database only while
        // lastLoginUserName is still null.
        getlastUserLoginName();/*getting the last loged in user name*/
        try {

            if (progressDialog == null) {
                progressDialog = new TalbevelProgressDialog(context)
                        .show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            } else {
                progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
            }

            progressDialog.setCancelable(false);

            printLog.logValue("login screen ", "net connectivity " + ApplicationUtil.checkInternetConn(context));

            // An existing lgnDTO is reused, so fields from an earlier response stay in it until
            // loginDirect replaces the object.
            if (lgnDTO == null) {
                lgnDTO = new ActivityDetails();
            }
            // On the Microsoft path the identifier comes from userPrincipalName and KidsCode is
            // left unchanged; on the alternate path the trimmed email and student code are sent
            // and the code is also kept in KidsCode.
            if (!ApplicationUtil.ALTERNATE_LOGIN) {
                lgnDTO.identifier = ApplicationUtil.microsoftUserName;
            } else {
                lgnDTO.identifier = school_email.getText().toString().trim();
                lgnDTO.studentCode = school_kidcode.getText().toString().trim();
                KidsCode = school_kidcode.getText().toString().trim();
            }
            // The user id starts as "0" in the request; the service's reply supplies the real id
            // in group.
            lgnDTO.group = "0";
            lgnDTO.shortName = ApplicationUtil.microsoftUserPassword;

            // Connectivity is checked here on the calling thread, and again inside the worker,
            // because the network can drop before the thread starts.
            if (ApplicationUtil.checkInternetConn(context)) {

                Runnable r = new Runnable() {
                    public void run() {

                        try {

                            // Looper.prepare gives this worker thread a Looper, which building the
                            // alert here needs; Looper.loop then keeps the thread processing its
                            // own queue.
                            if (!ApplicationUtil.checkInternetConn(context)) {
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Looper.loop();
                                Looper.loop();

                            } else {
                                MLog.warn("after delete files as its is first login");
                                LoginWebService webService = (LoginWebService) ApplicationUtil.getInstance().getWebServer();
                                // Blocking network call made on this worker thread; the returned
                                // object replaces lgnDTO, and its title field holds the status
                                // string.
                                lgnDTO = webService.loginDirect(lgnDTO, context);
                                String response = lgnDTO.title;
                                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit();
                                MLog.warn("after login response as its is first login");
                                MLog.warn("login screen response ------>" + response);
                                globalResponse = response;
                                globalUserNameValue = lgnDTO.identifier;
                                // Example: with last user "kid01" and identifier "KID01", a
                                // "success" reply calls multiLoginHandler directly on this worker
                                // thread; with last user "kid02" it sends message 4; any reply
                                // other than "success" sends message 0 with the server's type
                                // text. When lastLoginUserName is null, only the failure route can
                                // fire.
                                if (lastLoginUserName != null && (lastLoginUserName.equalsIgnoreCase(lgnDTO.identifier) || lastLoginUserName.equalsIgnoreCase("") || lastLoginUserName.equalsIgnoreCase("0")) && response.equalsIgnoreCase("success")) {
                                    multiLoginHandler(response, lgnDTO.identifier);
                                } else if (lastLoginUserName != null && !lastLoginUserName.equalsIgnoreCase(lgnDTO.identifier) && response.equalsIgnoreCase("success")) {
                                    loginerrorhandler.sendEmptyMessage(4);
                                } else if (!response.equalsIgnoreCase("success")) {
                                    errorMsg = lgnDTO.type;
                                    loginerrorhandler.sendEmptyMessage(0);
                                }
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            printLog.logValue("login screen ", "error from screen....." + e);
                            errorMsg = context.getString(R.string.unknown_error);
                            loginerrorhandler.sendEmptyMessage(0);
                        }
                    }
                };
                new Thread(r).start();
            } else {

                // This offline branch runs on the calling thread: it shows the alert and clears
                // the dialog so the next attempt builds a new one.
                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            // errorhandler only closes the progress dialog; the caught exception is logged but not
            // shown to the user.
            e.printStackTrace();
            errorhandler.sendEmptyMessage(0);
            ApplicationUtil.loggerInfo(e);
        }


    }

    /**
     * Runs only when the user confirms switching to a different account: it deletes the database
     * file, rebuilds and opens the database, reloads the country list, then sends message 3 so the
     * saved response is processed on the UI thread. An exception outside the inner SQL and IO
     * catches stops the sequence before message 3.
     */
    private void replacedb() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    String fpath = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME;
                    new File(fpath).delete();
                    DBAdapter currentAdapter = DBAdapter.getInstance2(context);
                    currentAdapter.resetIfDbPresent();
                    DBAdapter.getInstance2(context);

                    DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                    try {

                        dbAdapter.createDatabase(context);
                        DBAdapter.openWriteDb();
                        DBAdapter.openReadDb();
                        ApplicationUtil.checkInternetStatus(context, 0);
                        CountryDataUtil.setCountryListINDB(context);
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            int buildConfig = ApplicationConstantBase.BUILD_CONFIG;
                        }

                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                        ApplicationUtil.loggerInfo(sqle);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        ApplicationUtil.loggerInfo(ioe);
                    }
                    DBAdapter.getInstance2(context);
                    currentAdapter.resetIfDbPresent();
                    DBAdapter.getInstance2(context);
                    loginerrorhandler.sendEmptyMessage(3);
                } catch (Exception e) {
                }

            }

        };

        Thread dbThread = new Thread(runnable);
        dbThread.start();


    }

    /**
     * Fallback order: central_server_login_user first, and when that is null, "0" or empty,
     * login_user_value. For example, a stored "0" leads to the login_user_value entry. Nothing is
     * read once the field already holds a value.
     */
    public void getlastUserLoginName() {
        Runnable runnable = new Runnable() {
            public void run() {
                DBAdapter.getInstance2(context);
                try {
                    UserEntity userEntity = new UserEntity();
                    if (lastLoginUserName == null) {
                        lastLoginUserName = userEntity.getConfigurationInfo("central_server_login_user");

                        if (lastLoginUserName == null) {
                            lastLoginUserName = userEntity.getConfigurationInfo("login_user_value");

                        } else if (lastLoginUserName.equals("0") || lastLoginUserName.isEmpty()) {
                            lastLoginUserName = userEntity.getConfigurationInfo("login_user_value");
                        }
                    }


                } catch (SQLException sqle) {
                    ApplicationUtil.loggerInfo(sqle);
                } catch (IOException ioe) {
                    ApplicationUtil.loggerInfo(ioe);
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }


        };

        Thread dbThread = new Thread(runnable);
        dbThread.start();
    }

    /**
     * Called on the login worker thread for the same user, or on the UI thread through
     * loginerrorhandler case 3 after a database rebuild. It saves the student session, then either
     * updates an existing user row or inserts a new user and its settings, and ends by sending a
     * message to loginsuccessHandler.
     */
    private void multiLoginHandler(String response, String usernameVal) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit();
            MLog.warn("after login response as its is first login");
            MLog.warn("login screen response ------>" + response);
            currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);

            if (response.equals("success")) {
                MLog.warn("after helpline response as its is first login");

                printLog.logValue("login screen ", "login success------ deviceId----> " + lgnDTO.submittedAt + "currentdeviceimeinumber third is--->" + currentdeviceimeinumber);
                // Only the student role continues; any other role, including a null role, goes to
                // roleMismatchHandler.
                if (lgnDTO.rating != null && lgnDTO.rating.equals(ApplicationConstant.STUDENTROLE)) {

                    lgnDTO.submittedAt = currentdeviceimeinumber;
                    ApplicationUtil.userName = usernameVal;
                    ApplicationUtil.password = ApplicationUtil.microsoftUserPassword;
                    ApplicationUtil.kidscode = KidsCode;
                    // Each put is committed at once; KIDS_CODE is written by whichever later
                    // commit on this same editor runs.
                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit();
                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();
                    editor.putString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME, ApplicationUtil.microsoftUserName).commit();
                    editor.putString(ApplicationConstantBase.ALTERNATE_LOGIN, ApplicationUtil.ALTERNATE_LOGIN ? "1" : "0").commit();
                    editor.putString(ApplicationConstantBase.KIDS_CODE, KidsCode);
                    UserEntity userEntity = new UserEntity();
                    ContentValues cv = new ContentValues();
                    cv.put("value", usernameVal);
                    // Recording the name under central_server_login_user means the next login by
                    // this user reads it in getlastUserLoginName and takes the same-user route.
                    userEntity.updateConfigurationDataInDB(cv, "central_server_login_user");

                    // When the server user id already has a local row, only the user name and
                    // token are refreshed; otherwise the full user record and settings are
                    // written.
                    if (isUserUpdated(lgnDTO.group, lgnDTO)) {
                        if (lgnDTO.code != null && !lgnDTO.code.equals("")) {
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.code).commit();
                        }
                        loginsuccessHandler.sendEmptyMessage(0);
                    } else {
                        printLog.logValue("login screen ", "user email 2 " + lgnDTO.courseUrl);
                        // A null or blank password is stored as the encryption of the empty
                        // string, so the column is always filled.
                        String encryptedPass = "";
                        if (ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")) {
                            encryptedPass = ContentCipher.encrypt(ApplicationUtil.password);
                            printLog.logValue("login screen ", "first login password is encrypted not blank");
                        } else {
                            encryptedPass = ContentCipher.encrypt("");
                            printLog.logValue("login screen ", "first login password is encrypted blank");
                        }
                        // Single quotes in first and last name are doubled, as escapeSql does;
                        // null and empty values are kept as they are.
                        String firstName = lgnDTO.author;
                        if (firstName != null && !firstName.equals("")) {
                            firstName = firstName.replace("'", "''");
                        }
                        String lastName = lgnDTO.avatar;
                        if (lastName != null && !lastName.equals("")) {
                            lastName = lastName.replace("'", "''");
                        }

                        editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.group).commit();
                        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, firstName).commit();
                        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, lastName).commit();
                        // With EMAIL_LOGIN set to 1 the stored user name is the identifier;
                        // otherwise it is courseUrl, which is also saved as the email column.
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1)
                            editor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.identifier).commit();
                        else
                            editor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.courseUrl).commit();
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();
                        MLog.warn("before save login response as its is first login");
                        ContentValues values = new ContentValues();
                        values.put("user_server_id", lgnDTO.group);
                        values.put("first_name", firstName);
                        values.put("last_name", lastName);
                        values.put("user_name", lgnDTO.identifier);
                        values.put("password", encryptedPass);
                        values.put("email", lgnDTO.courseUrl);
                        values.put("phone1", lgnDTO.timeLabel);
                        values.put("phone2", lgnDTO.status);
                        values.put("city", lgnDTO.grade);
                        values.put("country", lgnDTO.feedback);
                        values.put("role", lgnDTO.rating);
                        // Only with BUILD_CONFIG 1 does the row get a zero wallet balance and the
                        // server currency.
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            values.put("walletBalance", 0L);
                            values.put("currency", lgnDTO.currency);
                        }
                        printLog.logValue("login screen ", "username form server    " + lgnDTO.identifier);


                        // Inserts into the user table; the returned count is only logged.
                        long result = ApplicationUtil.getInstance().saveCourseInDB("user", null, values, context);
                        MLog.warn("login result count after save is " + result);

                        userEntity = new UserEntity();
                    /*now update these user detail in user setting*/

                        ContentValues userSettingValues = new ContentValues();
                        userSettingValues.put("is_first", "no");
                        userSettingValues.put("gcm_token", lgnDTO.email);
                        userSettingValues.put("available_build", lgnDTO.progress);

                        userSettingValues.put("device_safe_flag", lgnDTO.location);
                        userSettingValues.put("token", lgnDTO.code);


                        userSettingValues.put("enrolled_courses", lgnDTO.startTime);
                        userEntity.updateUserSettingDataInDB(userSettingValues, ApplicationUtil.userId);

                        userEntity.updateGCMTokenForOtherUser(lgnDTO.email);

                        SharedPreferences.Editor app_shared_prefs_info = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();

                        // progress must parse as an int; a non-numeric value throws
                        // NumberFormatException, which the outer catch only prints, so no handler
                        // message is sent and the progress dialog stays open.
                        if (lgnDTO.progress != null) {
                            app_shared_prefs_info.putInt("available_build", Integer.parseInt(lgnDTO.progress));
                        }
                        app_shared_prefs_info.putBoolean("REGISTER_USER_FLAG", true);
                        app_shared_prefs_info.apply();
                        printLog.logValue("login screen ", "device imei number from sever is----> " + lgnDTO.submittedAt);
                        // The device id is quoted into SQL text through escapeSql; for example
                        // ab'c becomes value='ab''c', and a null id ends up as the text 'null'.
                        String deviceUpdateQuery = "update configuration set value=" + "'" + escapeSql(lgnDTO.submittedAt) + "'" + " where key=" + "'" + "device_id" + "'";
                        ApplicationUtil.getInstance().updateQuery(deviceUpdateQuery, context);
                        printLog.logValue("login screen ", "updated apk a build available on server is----> " + lgnDTO.progress);
                        UserEntity userEntity1 = new UserEntity();
                        ApplicationUtil.ANALYTIC_DATA = userEntity1.getUserSettings("get_analytic", ApplicationUtil.userId);
                        String securityMobileNo = "update configuration set value=" + "'" + escapeSql(lgnDTO.rank) + "'" + " where key=" + "'" + "security_mobile_no" + "'";
                        ApplicationUtil.getInstance().updateQuery(securityMobileNo, context);
                        String securityPassword = "update configuration set value=" + "'" + escapeSql(lgnDTO.score) + "'" + " where key=" + "'" + "security_password" + "'";
                        ApplicationUtil.getInstance().updateQuery(securityPassword, context);

                        // Setting IS_FIRST to "yes" makes loginsuccessHandler take the first-login
                        // branch: set up logging and open the profile screen.
                        ApplicationUtil.IS_FIRST = "yes";
                        printLog.logValue("login screen ", "update user access token in success deviceID match");
                        // The token is copied to ApplicationUtil.accessToken and preferences only
                        // when the server sent a non-empty code.
                        if (lgnDTO.code != null && !lgnDTO.code.equals("")) {
                            ApplicationUtil.accessToken = lgnDTO.code;
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.code).commit();
                        }

                        MLog.warn("after save login response as its is first login");

                        loginsuccessHandler.sendEmptyMessage(0);
                    }


                } else {
                    // A non-student account is told about the role mismatch and nothing is saved.
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.logValue("login screen ", "role mismatch fot this login");
                }
            } else {
                // Reached only for a status that is not exactly "success"; the server's type text
                // is shown through message 0.
                errorMsg = lgnDTO.type;
                loginerrorhandler.sendEmptyMessage(0);
                printLog.logValue("login screen ", "Login faild");
                printLog.logValue("login screen ", "worng credentials--------->");
            }
        } catch (Exception ex) {
            // Exceptions are only printed; no message is sent, so the progress dialog stays open.
            ex.printStackTrace();
        }

    }

    /**
     * Hides the shared toolbar and both system bars; with immersive sticky the bars reappear
     * briefly on a swipe and hide again.
     */
    public void setFullscreen(Activity appCompatActivity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);

        if (isImmersiveAvailable()) {
            appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    /**
     * Undoes setFullscreen: the toolbar is shown again, and the flags are reset to layout-stable
     * on API 14 and up, or cleared otherwise.
     */
    public void exitFullscreen(Activity appCompatActivity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);

        if (isImmersiveAvailable()) {
            appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(0);
        }

    }

    /**
     * Records a user_loggedin event with the current Unix time, using ApplicationUtil.userId as
     * context level, instance id and other user id, on its own thread so the UI thread does not
     * touch the database.
     */
    public void getDeviceAllLogInLoginScreen() {

        Thread t = new Thread("Thread1") {
            @SuppressLint("SimpleDateFormat")
            public void run() {
                try {
                    long logtime = ApplicationUtil.getCurrentUnixTime();
                    String contextlevel = ApplicationUtil.userId;
                    String instanceid = ApplicationUtil.userId;
                    String event_name = "\\core\\event\\user_loggedin";
                    String action = "view";

                    String otherUid = ApplicationUtil.userId;
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, logtime, contextlevel, instanceid, event_name, action, otherUid);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }

        };
        t.start();
    }

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public void setHandlerListener() {

        // Shows the role-mismatch alert after closing the login progress dialog.
        roleMismatchHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR)).show();
                return false;
            }
        });

        // Same dialog cleanup as the other handlers, followed by the device-id mismatch alert.
        imeierrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR)).show();
                return false;
            }
        });
        // Only closes the progress dialog, for exceptions thrown before the login thread starts.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                return false;
            }
        });

        // Codes: 0 shows errorMsg after a failed login or an exception, 1 shows errorMsg, 3 reruns
        // multiLoginHandler after replacedb, and 4 asks before replacing another user's data. The
        // progress dialog is cleared first in every case.
        loginerrorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                switch (message.what) {
                    //this view for when login credentails are wrong
                    case 0:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ApplicationUtil.showAlertDialog(context, errorMsg).show();
                        break;

                    case 1:
                        ApplicationUtil.showAlertDialog(context, errorMsg).show();
                        break;
                    case 3:
                        multiLoginHandler(globalResponse, globalUserNameValue);
                        break;
                    case 4:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The confirm dialog is non-cancelable: Yes starts replacedb, which ends
                        // in message 3; No only closes it and leaves the previous user's data in
                        // place.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        String message1 = context.getString(R.string.new_user_login_alert);
                        builder.setMessage(message1);
                        builder.setCancelable(false);
                        builder.setPositiveButton(context.getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                replacedb();
                            }
                        });

                        builder.setNegativeButton(context.getString(R.string.no_btn_heading), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                return;

                            }
                        });
                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                }
                return false;

            }
        });

        // Example: "12-kid01" gives usernamesaved "kid01", a name without "-" is copied as it is,
        // and null or "0" leaves the field unchanged; only index 1 of the split is kept, so
        // "a-b-c" gives "b".
        loadViewModel = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (lastLoginUserName == null || lastLoginUserName.equals("0")) {
                } else if (lastLoginUserName.contains("-")) {
                    String[] splitlastLoginName = lastLoginUserName.split("-");
                    usernamesaved = splitlastLoginName[1];
                } else {
                    usernamesaved = lastLoginUserName;
                }
                return false;

            }

        });


        // Order: start the login-time and event-log threads, close the alternate dialog, then
        // branch on IS_FIRST. A first login sets up logging and opens the profile screen; a
        // returning login restarts the background service and checks the version before opening a
        // dashboard.
        loginsuccessHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                updateVersionCode(lgnDTO);
                getDeviceAllLogInLoginScreen();
                dismisDialog();
                if (ApplicationUtil.IS_FIRST.equals("yes")) {
                    printLog.logValue("", "login apk is isfirst-----> ");
                    try {
                        // The file logger is set up under the app folder unless isWipeData is set;
                        // any failure here is printed and the sync still starts.
                        if (!ApplicationConstantBase.isWipeData) {
                            LogConfig config = new LogConfig();
                            String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
                            Context contx = context;
                            config.setFilePath(path);
                            ApplicationUtil.checkApplicationPackage(contx);
                            config.initialize();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                    syncDataForFirstLogin();
                } else {

                    // latestapk_version defaults to 0 when the preference is missing, so the check
                    // then always passes. Example: installed 12 and stored 15 gives is_forced, the
                    // "LoginFails" alert and a back-stack pop instead of the dashboard.
                    currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);

                    SharedPreferences app_shared_prefs_info = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                    int latestapk_version = 0;
                    if (app_shared_prefs_info.contains("latestapk_version")) {
                        latestapk_version = app_shared_prefs_info.getInt("latestapk_version", 0);
                    }

                    // A running service is stopped and started again with a Messenger for the home
                    // screen's sync-strip handler; a service that is not running is started
                    // without one.
                    if ((isMyServiceRunning("com.talbevel.app.background.BGNotificationService"))) {
                        Intent intent = new Intent(context, BGNotificationService.class);
                        context.stopService(intent);

                        SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        Messenger messenger = new Messenger(syncStripHandler);
                        intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                        context.startService(intent);
                    } else {
                        Intent intent = new Intent(context, BGNotificationService.class);
                        context.startService(intent);
                    }

                    if (currentApkVersionCode >= latestapk_version) {
                        /*login successful code*/


                        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
                        FromLoginFlag = true;

                        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
                        /*Sending the data to Firebase & Google Analytics*/
                        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");


                        // Key 4 opens the kids dashboard; any other value opens the teacher
                        // dashboard.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            Bundle bundle1 = null;
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", bundle1);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                        }

                    } else {

                        is_forced = true;
                        FromLoginFlag = true;
                        ApplicationUtil.showAlertDialog(context, "LoginFails").show();
                        ApplicationUtil.getFragmentManager().popBackStack();
                    }
                }

                // Runs after both branches so the login progress dialog never outlives this
                // handler.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }


                return false;
            }

        });
    }

    /**
     * START_SYNC_FLAG is set in every case, but the profile screen opens with the FIRST_LOGIN
     * bundle only while IS_ACTIVITY_RESUMED is true.
     */
    public void syncDataForFirstLogin() {
        ApplicationConstantBase.START_SYNC_FLAG = true;
        Bundle bundle = new Bundle();
        bundle.putString("Login", "login");
        bundle.putBoolean("FIRST_LOGIN", true);
        if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {

            ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", bundle);
        }

    }


    /**
     * On its own thread: saves the user name as last_logout_username, moves the stored
     * current_login into previous_login, stamps current_login with the current Unix time, and
     * copies previous_login into the app preferences.
     */
    public void updateVersionCode(ActivityDetails loginDto) {

        Thread t = new Thread("Thread1") {
            @SuppressLint("SimpleDateFormat")
            public void run() {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("value", ApplicationUtil.userName);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(cv, "last_logout_username");

                    currentLoginVal = userEntity.getUserSettings("current_login", ApplicationUtil.userId);

                    ContentValues userSettingValues = new ContentValues();

                    printLog.logValue("login screen", "lumora main current login----->" + currentLoginVal);
                    userSettingValues.put("previous_login", currentLoginVal);

                    userSettingValues.put("current_login", ApplicationUtil.getCurrentUnixTime());
                    userEntity.updateUserSettingDataInDB(userSettingValues, ApplicationUtil.userId);
                    SharedPreferences.Editor app_shared_prefs_info = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();
                    app_shared_prefs_info.putString("previous_login", currentLoginVal);
                    app_shared_prefs_info.apply();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    } catch (Exception e2) {
                        ApplicationUtil.loggerInfo(e2);
                        e2.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Written by the updateVersionCode thread; holds the previous current_login value read from
     * user settings.
     */
    public String currentLoginVal;

    /**
     * Set only on the alternate path; multiLoginHandler copies it into ApplicationUtil.kidscode
     * and preferences, and the dialog pre-fills from there next time.
     */
    public String KidsCode;

    /**
     * Example: with stored ids ["5", "9"] and group "9", the row whose user_server_id is 9 gets
     * the new user name and true is returned. A null or empty list, a missing id or any exception
     * returns false, which makes the caller insert a new user.
     */
    public boolean isUserUpdated(String group, ActivityDetails loginDto) {

        UserEntity userEntity = new UserEntity();
        try {

            ArrayList<String> users = userEntity.getUserIdsFromDB();
            if (users == null || users.isEmpty() || !users.contains(group)) {
                return false;
            }

            printLog.logValue("login screen ", "update last login in coursefinder high frequency---> " + loginDto.identifier + " ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + loginDto.identifier);
            ContentValues cv = new ContentValues();
            cv.put("value", loginDto.identifier);
            userEntity.updateConfigurationDataInDB(cv, "last_logout_username");
            ContentValues values = null;
            values = new ContentValues();
            if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                values.put("value", loginDto.courseUrl);

            } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
            } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0") ? true : false) {
                values.put("value", loginDto.identifier);

            }
            ContentValues userName = new ContentValues();
            userName.put("user_name", loginDto.identifier);
            ApplicationUtil.getInstance().updateDataInDB("user", userName, context, "user_server_id=?", new String[]{group});
            // The global user name follows EMAIL_LOGIN, as in multiLoginHandler: the identifier
            // when it is 1, courseUrl otherwise.
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                ApplicationUtil.userName = loginDto.identifier;
            } else {
                ApplicationUtil.userName = loginDto.courseUrl;
            }
            ApplicationConstantBase.updatedUserName = loginDto.identifier;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    private void dismisDialog() {
        // Closes the alternate login dialog if one was ever created; a Microsoft login that never
        // opened it leaves the field null.
        if (alternate_alertDialog != null) {
            alternate_alertDialog.cancel();
        }

    }

    private void setUpLayout() {
        // The alternate logo, tag line and background apply only when SERVICE_URL contains the
        // MAVERICKS constant; otherwise the layout's defaults stay.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
            university_Logo.setImageDrawable(getResources().getDrawable(R.drawable.mav));
            tag_line.setText(getResources().getString(R.string.mavericks));
            main_back.setBackground(ContextCompat.getDrawable(context, R.drawable.mav_background));
        }
    }

    private void initPopupViewControls() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);

        popupInputDialogView = layoutInflaterAndroid.inflate(R.layout.alternative_login, null);

        alternate_login_btn = popupInputDialogView.findViewById(R.id.login_btn);
        school_email = popupInputDialogView.findViewById(R.id.email_text);
        school_kidcode = popupInputDialogView.findViewById(R.id.student_code);
        closeButtonDialog = popupInputDialogView.findViewById(R.id.closeDialog);
        popLayout = popupInputDialogView.findViewById(R.id.popLayout);

        // Pre-fills the student code saved by the last successful login so a returning kid does
        // not retype it.
        if (ApplicationUtil.kidscode != null && !ApplicationUtil.kidscode.isEmpty()) {
            school_kidcode.setText(ApplicationUtil.kidscode);
        }

        // Uses the same MAVERICKS check as setUpLayout so the popup background matches the screen.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
            popLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.mav_background));
        }

    }
}
