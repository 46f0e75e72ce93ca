/*
 * Runs the in-app update screen: it verifies the user with a central server, asks the sync server
 * whether a newer apk exists, stores the answer in the local database and SharedPreferences, then
 * downloads the apk and hands it to the system package installer. Network and database work runs
 * on plain background threads, and results come back through Handler fields created in
 * onCreateView, which do all the view updates on the main thread. Shared fields such as version,
 * apkPath, apkSize and totalSize are filled by checkApkUpdateOnServer and read later by the
 * prompt, download and install steps. The expected order is onAttach, then onCreate, then
 * onCreateView, which builds the handlers before it starts the first check.
 */
package com.talbevel.app.ui;

import android.accounts.NetworkErrorException;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.R;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedButtonTap;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.error.FileAlreadyExistException;
import com.talbevel.app.interfaces.ResumeDownloadTaskListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelMainActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParseApkQueriesXML;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.ContentToggleListener;
import app.core.common.download.DownloadTask;
import app.api.model.ActivityDetails;
import app.api.model.UpdateInfo;
import app.sync.upload.CentralServerUserCheck;
import app.webservice.WebServiceClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements both sync subscriber interfaces. The central user check reports back through
 * workerSucceed and workerFailed, and an interrupted background sync reports through
 * syncInteruppted, which then starts the pending download. onCreateView registers the
 * subscriptions and onStop removes them.
 */
public class TalbevelUpdateApk extends TalbevelModuleSearchImplActivity implements
        ISyncSubscriber, ISyncWorkerSubscriber {

    /**
     * Request code given to startActivityForResult when loadApkHandler opens the package installer
     * for the downloaded file.
     */
    public static final int APK_INSTALL_REQUEST = 1338;
    /**
     * Holds the nested "parameters" bundle that newInstance stores and onCreate reads. A
     * "fromFailUpdate" key in it switches the screen into its failed-update mode.
     */
    public Bundle bundle;
    /**
     * version is the server's version code as a string and is always parsed with Integer.parseInt,
     * so it must be numeric once set. apkPath is the download URL. apkSize is a byte count as a
     * string, parsed with Long.parseLong. All three are filled by checkApkUpdateOnServer and
     * packed into the download message.
     */
    public String fragmentName, version = "", apkPath, forceInstall, apkSize;
    public View view;
    public CustomAlphaAnimatedButton DoneBtnLinear2;
    public CustomAnimatedTextView availableVersionTxt, yourVersionTxt,
            txtTotalSize, txtDownloadedSize;
    public Context context;
    /**
     * Spinner dialog that several handlers dismiss after null-checking it. preDownload shows it
     * again when a complete file already exists on disk.
     */
    public TalbevelProgressDialog progressDialog;
    /**
     * Installed version code, filled on the worker thread in checkApkUpdateOnServer. It stays 0
     * until then, and syncInteruppted treats 0 as meaning no check has run yet.
     */
    public int apkVersionCode = 0;
    /**
     * nagDialog is the translucent, non-cancelable overlay shown while the central check runs.
     * dialogFile is the large-download confirmation shown by onClickDoneButton.
     */
    public Dialog dialogFile, nagDialog;
    /**
     * Keeps the download-link dialog from displayAlertUser so the back key handler in
     * onFragmentKeyDown can dismiss it.
     */
    public AlertDialog alertbox;
    public boolean dbExceptionFlag = false;
    /**
     * Mirrors ApplicationConstantBase.APK_FORCE_FLAG. revertDatabaseHanlder computes both from the
     * stored latestapk_version.
     */
    public boolean is_force = false;
    /**
     * True when the server answered forceInstall "yes". onClickDoneButton then shows
     * displayForceAlert, which has no way to decline, instead of displayAlert.
     */
    public boolean isForcedUpdate = false;
    /**
     * Available build name, read by initData from the user_setting table or copied from the server
     * reply. setData prefers it for display, but treats an empty value or the literal text "null"
     * as missing.
     */
    public String currentVersionName = null;
    /**
     * Stops the back key from stacking several "please wait" dialogs over the download dialog. It
     * is cleared when OK is pressed.
     */
    public boolean isDialogShown = false;
    public ProgressBar progressBar = null;
    /**
     * isFirstTym keeps refreshProgressHandler from showing the "no update" toast on the first,
     * automatic check; later checks do show it. isFromUpdateFail records whether the arguments
     * carried fromFailUpdate.
     */
    public boolean isFirstTym = true, isFromUpdateFail = false;
    public CustomAnimatedTextView msgLayout;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageViewLayout statusImage;
    /**
     * Both are null until createWakeLocks runs. onPause acquires the partial lock and onResume
     * releases whichever lock is held.
     */
    public PowerManager.WakeLock fullWakeLock, partialWakeLock;
    public TalbevelProgressDialog progressDialogService;
    /**
     * Static so it survives across instances. It becomes true when StopAllServices shows the
     * download dialog. Stop, destroy, download error and the install hand-off reset it. The
     * resume-download broadcast only restarts the download while it is true.
     */
    public static boolean isUpdateRunning;
    /**
     * A non-null value means a server check has already succeeded. The button listener then goes
     * straight to the install prompt instead of checking again.
     */
    public String currentVersionNameFromServer = null;
    public LinearLayout alertMessageLinearLayout;
    /**
     * Counts retry taps. Only the first two taps resume the update; the third gives up and reports
     * failure.
     */
    public int retryCounter = 0;
    /**
     * Current download. onStop and onDestroy cancel it, so leaving the screen stops the transfer.
     */
    public DownloadTask task;
    /**
     * Set while the install confirmation is showing or has been accepted. The large-download
     * dialog's Yes button checks it so it never opens a second confirmation on top.
     */
    public boolean flagDiasplayAlert = false;
    public ImageView imageViewLogo = null;
    /**
     * Expected apk size in bytes as a string. checkFileExist compares it with the length of the
     * file on disk to decide whether a download can be skipped.
     */
    public String totalSize;
    public RelativeLayout newFeatureRelative;
    public CustomAnimatedTextView newFeatureTxt;
    public CustomAnimatedTextView whatsnewtxt;
    public String whatsNewFeatureStr;

    public ProgressBar updateProgressBar;
    public String queryXmlPath;
    /**
     * Per-version folder update/<version>/ that downloadApkFromServer creates before starting the
     * task.
     */
    public File versionFile;
    /**
     * One-shot latch for downloadApkHandler. StopAllServices and syncInteruppted can both post a
     * download message, and only the first one starts a download. onResume, onStop, onDestroy and
     * a failed download clear it again.
     */
    public boolean downloadApkHandlerCalled = false;
    public ContentToggleListener leftNavigationDrawerToggleListener;
    public ContentToggleListener rightNavigationDrawerToggleListener;
    public Toolbar toolbar;
    public DrawerLayout leftDrawerLayout;
    public DrawerLayout rightDrawerLayout;
    /**
     * The host activity cast in onAttach. onResume uses it to report this screen as the selected
     * one.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedImageButton helpbtnValueUpdated;

    /**
     * Switches the status panel to the green in-progress look on the calling thread, then runs the
     * database query step of the update on a background thread. It does so only when the global
     * IS_UPDATE_RUNNING flag is false and the device is online; otherwise it just logs. It relies
     * on setData having already looked up updateProgressBar, statusImage, msgLayout and
     * alertMessageLinearLayout.
     */
    private void executeUpdateProcess() {
        updateProgressBar.setVisibility(View.VISIBLE);
        statusImage.setBackground(ApplicationUtil.getApplicatioContext()
                .getResources().getDrawable(R.drawable.notification_success));
        msgLayout.setTextColor(ApplicationUtil.getApplicatioContext()
                .getResources().getColor(R.color.color_green));
        alertMessageLinearLayout.setBackground(ApplicationUtil
                .getApplicatioContext().getResources()
                .getDrawable(R.drawable.sucess_background));
        // Created on the calling thread and captured as final so the worker thread can use it.
        final TalbevelReLaunch reLaunchObj = new TalbevelReLaunch();

        new Thread(new Runnable() {
            public void run() {
                try {
                    MLog.warn("apk update was failed earlier so resuming it");
                    /* method to do the update process */
                    if (ApplicationConstantBase.IS_UPDATE_RUNNING == false
                            && ApplicationUtil.checkInternetConn(context)) {
                        reLaunchObj.updateDBExecuteQueries(context);
                    } else {
                        MLog.warn("apk update is already running or internet is not there on update apk screen so pls wait. " +
                                "running status === " + ApplicationConstantBase.IS_UPDATE_RUNNING + "internet == " + ApplicationUtil.checkInternetConn(context));
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Reads the folder delete flag and either re-checks the update or offers the apk link
    private void fetchUserStatusInDB() {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity();
                    String folderDeleteFlag = userEntity.getConfigurationInfo("folder_delete_flag");
                    MLog.warn("apk user folder delete flag is ==== " + folderDeleteFlag);
                    // Worked cases: a flag of "0" sends the screen to contentHandler, which
                    // re-checks for an update; a flag of "1", or no flag at all (null), offers the
                    // central apk link through dialogHandler.
                    if (folderDeleteFlag != null && !folderDeleteFlag.equals("1")) {
                        MLog.info("apk User folder is not deleted it needs to be deleted so please show dialog and delete updateapk");
                        contentHandler.sendEmptyMessage(0);
                    } else {
                        String apkUrl = userEntity.getConfigurationInfo("central_apk_url");
                        String universityName = userEntity.getConfigurationInfo("university_name");
                        Bundle data = new Bundle();
                        data.putString("apkurl", apkUrl);
                        data.putString("universityname", universityName);
                        // The URL and name travel in the message's Bundle because dialogHandler
                        // runs on the main thread, while this code runs on the worker thread.
                        Message message = new Message();
                        message.setData(data);
                        dialogHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }.start();
    }

    /**
     * When online, reads the stored user id on a worker thread. If there is one, it fires the
     * CentralServerUserCheck network request, whose result arrives later in workerSucceed or
     * workerFailed. If the id is null or empty, it sends the user to login. When offline, it fills
     * the screen from local data and shows the offline alert instead.
     */
    private void hitCentralServer() {
        if (ApplicationUtil.checkInternetConn(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String userId = new UserEntity().getUserIdFromDB();
                        if (userId != null && !userId.equals("")) {
                            INetworkService service = SyncManager.getInstance()
                                    .createService(CentralServerUserCheck.class);
                            if (service != null) {
                                // The module type, context and input are set in this order, before
                                // the hit is fired.
                                service.setModuleType("centralusercheck");
                                service.setContext(context);
                                service.setInput();
                            }
                            SyncEventManager.getInstance().fireStartNetworkHit(service);
                        } else {
                            // No stored user, so the credential reset and screen swap are posted
                            // to launchLoginHandler, which runs them on the main thread.
                            launchLoginHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            }).start();
        } else {
            // Offline path: show what the database already knows, then tell the user no check
            // could be made.
            initData();
            ApplicationUtil.showAlertDialog(context,
                    ApplicationUtil.getApplicatioContext().getString(R.string.CHAT_MESSAGE_OFFLINE)).show();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        leftNavigationDrawerToggleListener = ApplicationUtil.getInstance()
                .getToggle();
        rightNavigationDrawerToggleListener = ApplicationUtil.getInstance()
                .getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        leftDrawerLayout = ApplicationUtil.getInstance().getDrawer();
        rightDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }
        initContext(context);
    }

    /**
     * Every handler is built in onCreateView without an explicit Looper, so each one delivers on
     * the main thread. The worker threads in this class post to them instead of touching views
     * directly.
     */
    public Handler contentHandler, revertDatabaseHanlder, loadApkHandler,
            downloadApkHandler, errorhandler, refreshProgressHandler,
            progressHandler, serverErrorHanlder, dialogHandler,
            launchLoginHandler, centralServerErrorHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_update_apk_screen, container,
                false);
        // Inherited flag, set again in onResume.
        folderDeleteAlertNotShow = true;
        txtDownloadedSize = (CustomAnimatedTextView) view
                .findViewById(R.id.txtDownloadedSize);
        txtTotalSize = (CustomAnimatedTextView) view
                .findViewById(R.id.txtTotalSize);
        newFeatureRelative = (RelativeLayout) view
                .findViewById(R.id.newfeaturerelative);
        newFeatureTxt = (CustomAnimatedTextView) view
                .findViewById(R.id.features);
        availableVersionTxt = (CustomAnimatedTextView) view
                .findViewById(R.id.currentversionno);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarUpdate);
        yourVersionTxt = (CustomAnimatedTextView) view
                .findViewById(R.id.prevversionno);
        DoneBtnLinear2 = (CustomAlphaAnimatedButton) view
                .findViewById(R.id.MoreDoneButtonLinear);
        whatsnewtxt = (CustomAnimatedTextView) view.findViewById(R.id.whatsnewtxt);

        // Must be registered before hitCentralServer fires, or the worker result would be missed.
        // onStop unregisters both.
        SyncEventManager.getInstance().addSyncSubscriber(this);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        // Taken from the toolbar copied in onAttach, so it throws if onAttach did not supply one.
        CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);

        searchBtn.setVisibility(View.GONE);
        this.topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        this.topHeaderText.setText(R.string.settingheadertxt);

        // In both branches the button starts disabled. In failed mode it is labelled "already
        // updated"; otherwise it reads "check update" until a handler enables it with the result.
        if (bundle != null && bundle.containsKey("fromFailUpdate")) {
            isFromUpdateFail = true;
            DoneBtnLinear2.setText(R.string.txtAlreadyUpdated);
            DoneBtnLinear2.setEnabled(false);
            ApplicationUtil.IsApplicationUpdate = true;
        } else {
            isFromUpdateFail = false;
            DoneBtnLinear2.setText(R.string.checkUpdateBtnTxt);
            DoneBtnLinear2.setEnabled(false);
        }

        // Reached when the folder delete flag is present and not "1". It refreshes the screen from
        // the database, removes the checking overlay, and runs a silent server check: with
        // alertflag false, progressHandler only refreshes the screen and does not prompt.
        contentHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                MLog.info("user folder delete build differes so need to delete folder display alert to user");
                initData();
                if (nagDialog != null)
                    nagDialog.dismiss();
                checkApkUpdateOnServer(false);
                return false;
            }
        });

        // Posted by workerFailed. The dialog it opens is the one whose OK button removes the
        // overlay.
        centralServerErrorHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                MLog.info("apk there is central server error in response code so please show message");
                displayCentralErrorMsg(getResources().getString(
                        R.string.central_server_user_check_error));
                return false;
            }
        });

        // Shows the apk link dialog only while the host activity is not finishing, because showing
        // a dialog on a finishing activity fails.
        dialogHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                MLog.info("user differs from the build so please download the apk in dialog box");
                if (message != null) {
                    String apkUrl = message.getData().getString("apkurl");
                    String universityName = message.getData().getString(
                            "universityname");
                    if (!((Activity) context).isFinishing()) {
                        displayAlertUser(apkUrl, universityName);
                    } else {
                        MLog.info("apk activity is not running to display the dialog");
                    }

                }
                return false;
            }

        });

        // Normal entry while online: block the screen with the overlay until the central check
        // answers. Offline: only recompute the button from the version texts. Failed-update entry:
        // fill the screen from the database straight away.
        if (isFromUpdateFail != true) {
            /** check for internet connection */
            if (ApplicationUtil.checkInternetConn(context)) {
                nagDialog = new Dialog(context,
                        android.R.style.Theme_Translucent_NoTitleBar);
                nagDialog.setCancelable(false);
                nagDialog.setContentView(R.layout.talbevel_updatecheck_transparent);
                nagDialog.show();
            } else {
                updateAlreadyExist();
            }

        } else {
            MLog.warn("apk update is from false so set values");
            initData();
        }

        // The server returned no usable apk information, or the download failed. It clears both
        // progress dialogs, re-enables the button and broadcasts progress -1, which listeners of
        // com.updateapk.progress receive as the end of the transfer.
        errorhandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                DoneBtnLinear2.setVisibility(View.VISIBLE);
                if (null != progressDialog)
                    progressDialog.dismiss();
                if (null != progressDialogService)
                    progressDialogService.dismiss();
                DoneBtnLinear2.setEnabled(true);
                updateAlreadyExist();
                Intent i = new Intent("com.updateapk.progress");
                i.putExtra("progress", -1);
                context.sendBroadcast(i);
                return false;
            }
        });

        // message.what 1 means the user pressed the button, so the install prompt opens right
        // after the screen refresh; what 0 only refreshes. initData runs first, so the prompt sees
        // fresh text, and the button is enabled and relabelled after the prompt opens.
        progressHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                DoneBtnLinear2.setVisibility(View.VISIBLE);
                initData();
                if (message.what != 0) {
                    onClickDoneButton();
                }
                if (null != progressDialog)
                    progressDialog.dismiss();
                DoneBtnLinear2.setEnabled(true);
                updateAlreadyExist();
                return false;
            }
        });

        // Only the first message after the latch was cleared starts a download. Any later message
        // before the latch resets is ignored, even if it carries different data.
        downloadApkHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                MLog.info("apk download progress handler called==== " + downloadApkHandlerCalled);
                if (downloadApkHandlerCalled == false) {
                    downloadApkHandlerCalled = true;
                    try {
                        // These locals hide the fields of the same names. Only the message's
                        // values (ver, apkPath, apksize) reach the download; forceInstall is
                        // packed into the message but not read here.
                        Bundle bundle = message.getData();
                        String version = bundle.getString("ver");
                        String apkPathUrl = bundle.getString("apkPath");
                        String apkSize = bundle.getString("apksize");
                        MLog.info("apk download version is---> "
                                + version + " apk path is---> "
                                + apkPathUrl);
                        downloadApkFromServer(version, apkPathUrl, apkSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                }
                return false;
            }

        });

        // Runs when no newer build exists. It stores "0" for the cleaned flag and the queries
        // path, zeroes latestapk_version and available_build in both the user settings and the
        // preferences, and shows the disabled "already updated" button. Because latestapk_version
        // is now 0, revertDatabaseHanlder will later clear the force flag.
        refreshProgressHandler = new Handler(new Handler.Callback() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public boolean handleMessage(Message message) {
                try {
                    MLog.info("apk refresh progress handler called");
                    if (null != progressDialog)
                        progressDialog.dismiss();
                    DoneBtnLinear2.setEnabled(false);
                    DoneBtnLinear2.setVisibility(View.VISIBLE);
                    DoneBtnLinear2.setText(R.string.txtAlreadyUpdated);
                    DoneBtnLinear2.setBackground(getResources().getDrawable(
                            R.drawable.update_apk));
                    UserEntity userEntity = new UserEntity();
                    ContentValues values = new ContentValues();
                    values.put("value", "0");
                    userEntity.updateConfigurationDataInDB(values, "apk_cleaned_flag");
                    ContentValues values2 = new ContentValues();
                    values2.put("value", "0");
                    userEntity.updateConfigurationDataInDB(values2, "apk_queries_path");

                    ContentValues apkValues = new ContentValues();
                    apkValues.put("latestapk_version", "0");
                    apkValues.put("available_build", 0);

                    userEntity.updateUserSettingDataInDB(apkValues,
                            ApplicationUtil.userId);

                    SharedPreferences prefs = getActivity().getSharedPreferences(
                            ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0);
                    SharedPreferences.Editor appEditor = prefs.edit();

                    appEditor.putInt("available_build", 0);
                    appEditor.putInt("latestapk_version", 0);
                    // commit writes synchronously, so the zeros are on disk before any later read
                    // of the preferences.
                    appEditor.commit();

                    // First pass stays silent. checkApkUpdateOnServer and onClickDoneButton also
                    // set isFirstTym false, so every later refresh shows the toast.
                    if (!isFirstTym)
                        Toast.makeText(context,
                                getString(R.string.NO_APK_UPDATE),
                                Toast.LENGTH_SHORT).show();
                    else
                        isFirstTym = false;
                    if (null != progressDialog)
                        progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }

        });

        serverErrorHanlder = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                DoneBtnLinear2.setVisibility(View.VISIBLE);
                if (null != progressDialog)
                    progressDialog.dismiss();
                DoneBtnLinear2.setEnabled(true);
                updateAlreadyExist();
                displayErrorMsg(ApplicationUtil.getApplicatioContext()
                        .getString(R.string.APPLICATION_ERROR));
                return false;
            }
        });

        // Derives the force flag from the stored latestapk_version. For example, 42 gives
        // APK_FORCE_FLAG true, while 0 or a missing key gives false. displayDBErrorMsg triggers it
        // from its OK button.
        revertDatabaseHanlder = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                SharedPreferences sharedPreferences = getActivity()
                        .getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                                0);
                int latestapk_version = 0;
                if (sharedPreferences.contains("latestapk_version")) {
                    latestapk_version = sharedPreferences.getInt(
                            "latestapk_version", 0);
                }

                if (latestapk_version <= 0) {
                    ApplicationConstantBase.APK_FORCE_FLAG = false;
                    is_force = false;
                } else {
                    ApplicationConstantBase.APK_FORCE_FLAG = true;
                    is_force = true;
                }
                if (null != progressDialog)
                    progressDialog.dismiss();
                if (!is_force)
                    ApplicationConstantBase.APK_FORCE_FLAG = false;

                return false;
            }
        });

        // Runs after the download finishes, or when the task reports the file already exists. It
        // copies the version's file to test.apk in the update folder, closes Home's continue
        // dialog if it is showing, and opens the package installer on that copy.
        loadApkHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                DoneBtnLinear2.setVisibility(View.VISIBLE);
                renameAPKFile(version);

                String fileLocation = ApplicationUtil.getInternalStoragePath()
                        + File.separator
                        + ApplicationConstant.UPDATE_FOLDER_NAME
                        + File.separator;

                final String fileName = "test.apk";

                if (Home.updateContinueDialog != null
                        && Home.updateContinueDialog.isShowing()) {
                    Home.updateContinueDialog.dismiss();
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Global flag raised before the app hands control to the installer activity.
                ApplicationConstant.THIRD_PART_INVOKE = true;

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // Builds the same folder path that renameAPKFile writes test.apk into, so the
                // installer opens the fresh copy.
                intent.setDataAndType(Uri.fromFile(new File(fileLocation,
                                fileName)),
                        "application/vnd.android.package-archive");

                startActivityForResult(intent, APK_INSTALL_REQUEST);
                // Installation is now up to the system, so the running state ends and the blocking
                // download dialog is removed.
                isUpdateRunning = false;
                if (null != progressDialogService)
                    progressDialogService.dismiss();
                return false;
            }
        });
        // Offline taps re-enable the button and show a toast. Online taps disable it first so a
        // double tap cannot start two flows. If the server version is already known, the tap goes
        // straight to the prompt; otherwise it checks with alertflag true, and progressHandler
        // opens the prompt once the answer arrives.
        View.OnClickListener onClickDoneBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationUtil.checkInternetConn(context) == true) {
                    if (currentVersionNameFromServer != null) {
						/** do actual operation here */
                        DoneBtnLinear2.setEnabled(false);
                        onClickDoneButton();
                    } else {
						/** get available version number from server */
                        DoneBtnLinear2.setEnabled(false);
                        checkApkUpdateOnServer(true);
                    }
                } else {
                    DoneBtnLinear2.setEnabled(true);
                    Toast.makeText(
                            getActivity(),
                            ApplicationConstantBase.INTERNET_CONNECTION_STRING,
                            Toast.LENGTH_LONG).show();
                }
            }
        };

        DoneBtnLinear2.setOnClickListener(onClickDoneBtn);

        // Removes saved login credentials before opening the main screen, so the user has to sign
        // in again.
        launchLoginHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences(
                                ApplicationConstantBase.LOGIN_SHARED_PREF,
                                Context.MODE_PRIVATE);
                if (sharedPreferences.contains("LOGIN_CREDENTIAL")) {
                    sharedPreferences.edit().remove("LOGIN_CREDENTIAL")
                            .apply();
                }
                ApplicationUtil.getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, TalbevelMainActivity
                                .newInstance(TalbevelMainActivity.class.getName(), null))
                        .commit();
                return false;
            }
        });

        // Normal entry starts with the central user check; failed-update entry skips it and goes
        // straight to a silent version check.
        if (!isFromUpdateFail) {
            hitCentralServer();
        } else {
            MLog.warn("apk update bundle contain fromFailUpdate ");
            checkApkUpdateOnServer(false);
        }

        setHelpURL();
        return view;
    }

    @Override
    public boolean onFragmentKeyDown() {
        try {
            ApplicationConstant.THIRD_PART_INVOKE = true;
            ApplicationConstantBase.setHomeButtonPressed(true);
            if (null != alertbox && alertbox.isShowing()) {
                alertbox.dismiss();
            }
            if (null != nagDialog && nagDialog.isShowing()) {
                nagDialog.dismiss();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

        }
        return super.onFragmentKeyDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info("On pause called");
        if (ApplicationUtil.IsApplicationUpdate == true) {
            ApplicationUtil.IsApplicationUpdate = false;
        }
        if (partialWakeLock != null) {
            partialWakeLock.acquire();
        }
        if (nagDialog != null)
            nagDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        folderDeleteAlertNotShow = true;
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_UPDATE_APK, false);
        if (null != fullWakeLock && fullWakeLock.isHeld() == true) {
            fullWakeLock.release();
        }
        if (null != partialWakeLock && partialWakeLock.isHeld() == true) {
            partialWakeLock.release();
        }
        getActivity().registerReceiver(broadcastReceiver,
                new IntentFilter("com.app.resumedownload"));
        getActivity().registerReceiver(broadcastReceiver,
                new IntentFilter("com.net.check.broadcast"));
        getActivity().registerReceiver(broadcastReceiver,
                new IntentFilter("com.net.updateStatus"));
        if (downloadApkHandlerCalled == true) {
            downloadApkHandlerCalled = false;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.warn("apk ondestroy called");
        isUpdateRunning = false;
        try {
            if (task != null) {
                task.onCancelled();
                downloadApkHandlerCalled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Alert to user for asking before download apk from server
    // Function called when click on apkdownload button
    public void onClickDoneButton() {
        // Null or empty version, or an installed code at least as high as the server's, leads to
        // the "already updated" path. For example, installed 41 against version "42" reaches the
        // prompt, while installed 42 refreshes. A non-numeric version makes parseInt throw.
        if (version != null && !version.equalsIgnoreCase("")) {
            if (apkVersionCode >= Integer.parseInt(version)) {
                refreshProgressHandler.sendEmptyMessage(0);
            } else {
                // Before prompting, it resets the static parser lists and deletes backup files, so
                // queries from an earlier attempt are not applied to this one.
                ApplicationConstantBase.APK_NOTIFICATION_FLAG = true;
                isFirstTym = false;
                TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
                TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
                TalbevelParseApkQueriesXML.tagArrayList = new ArrayList<String>();
                ApplicationUtil.deleteBackUpFiles();
                // Asks for an extra confirmation when the apk is above ApplicationUtil's MB
                // threshold and getNetworkState returns 2. The message shows the size from
                // getFileSize. Yes continues to the force or normal alert unless one is already
                // showing; No cancels this dialog.
                if (apkSize != null && ApplicationUtil.isFileGreaterThanMB(Long.parseLong(apkSize)) && ApplicationUtil.getNetworkState(getActivity()) == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    if (apkSize != null)
                        builder.setMessage(context.getString(
                                R.string.alert1MBdwnld, ApplicationUtil.getFileSize(Long.parseLong(apkSize))));
                    builder.setPositiveButton(R.string.yes_btn_heading,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (isForcedUpdate) {
                                        if (flagDiasplayAlert == false)
                                            displayForceAlert();
                                    } else {
                                        if (flagDiasplayAlert == false)
                                            displayAlert();
                                    }
                                }
                            });

                    builder.setNegativeButton(R.string.no_btn_heading,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialogFile.cancel();
                                }
                            });

                    dialogFile = builder.show();
                } else {
                    if (isForcedUpdate) {
                        displayForceAlert();
                    } else {
                        displayAlert();
                    }
                }
            }
        } else {
            refreshProgressHandler.sendEmptyMessage(0);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateAlreadyExist() {

        if (DoneBtnLinear2 != null && availableVersionTxt != null
                && yourVersionTxt != null) {
            String currentVersion = availableVersionTxt.getText().toString();
            String yourversion = yourVersionTxt.getText().toString();

            if (currentVersion != null && yourversion != null
                    && currentVersion.equalsIgnoreCase(yourversion)) {
                DoneBtnLinear2.setEnabled(false);
                DoneBtnLinear2.setVisibility(View.VISIBLE);
                DoneBtnLinear2.setText(R.string.txtAlreadyUpdated);
                DoneBtnLinear2.setBackground(ApplicationUtil
                        .getApplicatioContext().getResources()
                        .getDrawable(R.drawable.update_apk));
                whatsnewtxt.setText(R.string.whatsnewtxt_updateSecond);
            } else {
                DoneBtnLinear2.setEnabled(true);
                DoneBtnLinear2.setVisibility(View.VISIBLE);
                DoneBtnLinear2.setText(R.string.updatetxt);
                DoneBtnLinear2.setBackground(ApplicationUtil
                        .getApplicatioContext().getResources()
                        .getDrawable(R.drawable.green_background));
                whatsnewtxt.setText(R.string.newfeaturetxt);
            }

        }
    }

    @Override
    public void displayAlert() {

        MLog.info("apk update display alert is called ");
        if (progressDialog != null)
            progressDialog.dismiss();
        flagDiasplayAlert = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.INSTALL_MESSAGE));
        builder.setCancelable(false);

        builder.setNegativeButton(R.string.no_btn_heading,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        flagDiasplayAlert = false;
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        DoneBtnLinear2.setEnabled(true);
                    }
                });

        builder.setPositiveButton(R.string.yes_btn_heading,

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        flagDiasplayAlert = true;
                        if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                            Intent intent = new Intent(context,
                                    BGNotificationService.class);

                            context.stopService(intent);
                        }
                        StopAllServices();
                    }
                });

        builder.show();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Forced variant with a single update button. When the background notification service was
     * running, it also fires a sync interrupt flagged true before StopAllServices, which adds its
     * own interrupt or starts the download.
     */
    public void displayForceAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.APK_FORCE_UPDATE_MSG));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.alertboxPositivebtn_update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        flagDiasplayAlert = true;
                        if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                            Intent intent = new Intent(context,
                                    BGNotificationService.class);

                            context.stopService(intent);

                            SyncEventManager eventO = SyncEventManager
                                    .getInstance();

                            /***
                             *
                             * Stop All the services without destroy
                             ***/
                            eventO.fireSyncInterrupted(context,
                                    true, SyncManager.getInstance().syncId);
                        } else {
                            Log.d("output", "apk force BGSyncService service is already stop");
                        }

                        StopAllServices();
                    }
                });

        builder.show();
    }

    /**
     * Scans the running services and returns true on the first one whose class name exactly
     * matches serviceName; it returns false when none match.
     */
    private boolean isMyServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the installed version. For the available version it uses the database name first, then
     * the server name, then the installed name. The "what's new" block appears only for non-blank
     * text other than "0". It then picks one of three status-panel states from the two flags and
     * connectivity.
     */
    public void setData(boolean isFromFail, boolean isFromBackground) {
        yourVersionTxt.setText("" + ApplicationUtil.MYVersionName);
        if (this.whatsNewFeatureStr != null && !this.whatsNewFeatureStr.trim().equalsIgnoreCase("") && !this.whatsNewFeatureStr.trim().equalsIgnoreCase("0")) {
            newFeatureRelative.setVisibility(View.VISIBLE);
            newFeatureTxt.setText(this.whatsNewFeatureStr);
        } else {
            newFeatureRelative.setVisibility(View.INVISIBLE);
        }
        if (this.currentVersionName != null
                && !this.currentVersionName.isEmpty()
                && !this.currentVersionName.equalsIgnoreCase("null"))
            availableVersionTxt.setText(this.currentVersionName);
        else if (this.currentVersionNameFromServer != null
                && !this.currentVersionNameFromServer.isEmpty()) {
            availableVersionTxt.setText("" + this.currentVersionNameFromServer);

        } else {
            availableVersionTxt.setText("" + ApplicationUtil.MYVersionName);
        }

        MLog.info("start apk update cont down time is here--> " + isForcedUpdate + " version " + version + "apkPath--->" +
                apkPath + "forceInstall--->" + forceInstall + "apkSize--->" +
                apkSize);
        // These lookups happen only here, so executeUpdateProcess and startApp must run after
        // setData has filled these fields.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.failedlayout);
        alertMessageLinearLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        msgLayout = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        retryBTN = (CustomAlphaAnimatedButtonTap) view.findViewById(R.id.retrybtnupdate);
        updateProgressBar = view.findViewById(R.id.updateprogress);
        statusImage = view.findViewById(R.id.alert_message_icon);

        // Failed, foreground and offline shows the red panel with a retry button. Failed and
        // either background or online shows the green panel and resumes the update at once. Any
        // other case leaves the panel hidden.
        if (isFromFail && (!isFromBackground) && !(ApplicationUtil.checkInternetConn(context))) {
            MLog.warn("apk user is on update screen pls start update process");
            layout.setVisibility(View.VISIBLE);
            msgLayout.setText(ApplicationUtil.getApplicatioContext()
                    .getResources().getString(R.string.retrymsg));
            msgLayout.setTextColor(ApplicationUtil.getApplicatioContext()
                    .getResources().getColor(R.color.color_red));
            alertMessageLinearLayout.setBackground(ApplicationUtil
                    .getApplicatioContext().getResources()
                    .getDrawable(R.drawable.error_background));
            updateProgressBar.setVisibility(View.GONE);
            retryBTN.setVisibility(View.VISIBLE);
            retryBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The counter goes 0 to 1 to 2 over two taps, and each of those resumes the
                    // update. The third tap hides the button and reports failure. A tap while
                    // offline still uses up one try.
                    if (retryCounter < 2) {
                        retryCounter += 1;
                        MLog.warn("apk update failed retry button is clicked by user so resume update process");
                        if (ApplicationUtil.checkInternetConn(context)) {
                            msgLayout
                                    .setText(ApplicationUtil
                                            .getApplicatioContext()
                                            .getResources()
                                            .getString(R.string.updateProcess));
                            executeUpdateProcess();
                        } else {
                            MLog.warn("apk user update is not resumed due to internet");
                        }
                    } else {
                        retryBTN.setVisibility(View.GONE);
                        MLog.warn("apk update counter retry is already clicked for two times== " + retryCounter);
                        startApp(
                                ApplicationUtil.getApplicatioContext()
                                        .getResources()
                                        .getString(R.string.updateF), false);
                    }
                }
            });
        } else if (isFromFail && (isFromBackground || ApplicationUtil.checkInternetConn(context))) {
            try {
                MLog.warn("apk user update was failed now started from background process so please show message");
                layout.setVisibility(View.VISIBLE);
                retryBTN.setVisibility(View.INVISIBLE);
                msgLayout.setText(ApplicationUtil.getApplicatioContext()
                        .getResources().getString(R.string.updateProcess));
                updateProgressBar.setVisibility(View.VISIBLE);
                statusImage.setBackground(ApplicationUtil
                        .getApplicatioContext().getResources()
                        .getDrawable(R.drawable.notification_success));
                msgLayout.setTextColor(ApplicationUtil.getApplicatioContext()
                        .getResources().getColor(R.color.color_green));
                alertMessageLinearLayout
                        .setBackground(ApplicationUtil
                                .getApplicatioContext()
                                .getResources()
                                .getDrawable(
                                        R.drawable.sucess_background));
                MLog.warn("apk update starting the update process from background");
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

            executeUpdateProcess();
        } else {
            MLog.warn("apk user is on update screen update was not failed");
        }

    }

    /**
     * resumedownload restarts the download path, but only while an update is running.
     * com.net.check.broadcast drops the overlay. com.net.updateStatus ends the flow through
     * startApp, using the isSuccess extra.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.app.resumedownload")) {
                    MLog.info("apk download Internet is back--" + isUpdateRunning);
                /*
                 * Internet is back. If I am relaunching the app while user
                 * still running on welcome screen we have to close all the
                 * services.
                 */
                    if (isUpdateRunning)
                        StopAllServices();
                }

                if (intent.getAction().equals(
                        "com.net.check.broadcast")) {
                    if (nagDialog != null)
                        nagDialog.dismiss();
                }

                // apk update process completed due to some error or sucessfully
                // update
                if (intent.getAction().equals("com.net.updateStatus")) {
                    MLog.warn("apk update status intent received now checking status ");
                    // getExtras returns null when no extras were sent; the resulting exception is
                    // caught and logged below.
                    boolean flag = intent.getExtras().getBoolean("isSuccess");
                    if (flag) {
                        startApp(ApplicationUtil
                                .getApplicatioContext().getResources()
                                .getString(R.string.updateS), true);
                    } else
                        startApp(ApplicationUtil
                                .getApplicatioContext().getResources()
                                .getString(R.string.updateF), false);
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (null != broadcastReceiver) {
                getActivity().unregisterReceiver(broadcastReceiver);
            }

        } catch (IllegalArgumentException e) {
            ApplicationUtil.loggerInfo(e);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        isUpdateRunning = false;
        downloadApkHandlerCalled = false;
        MLog.warn("apk update ondestroy called");
        SyncEventManager.getInstance().removeSyncSubscriber(this);
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            if (task != null) {
                task.onCancelled();
                downloadApkHandlerCalled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Clears the global update flag, colours the panel green or red, and shows the status text.
     * After 5000 ms it replaces the container: with no saved login token it opens the main screen,
     * otherwise the course list. The delay gives the user time to read the result.
     */
    private void startApp(String status, boolean isSuccess) {
        ApplicationConstantBase.IS_UPDATE_RUNNING = false;
        retryBTN.setVisibility(View.INVISIBLE);
        if (isSuccess == true) {
            msgLayout.setTextColor(ApplicationUtil.getApplicatioContext()
                    .getResources().getColor(R.color.color_green));
            statusImage.setBackground(ApplicationUtil.getApplicatioContext()
                    .getResources().getDrawable(R.drawable.notification_success));
            alertMessageLinearLayout.setBackground(ApplicationUtil
                    .getApplicatioContext().getResources()
                    .getDrawable(R.drawable.sucess_background));
        } else {
            msgLayout.setTextColor(ApplicationUtil.getApplicatioContext()
                    .getResources().getColor(R.color.color_red));
            statusImage.setBackground(ApplicationUtil.getApplicatioContext()
                    .getResources().getDrawable(R.drawable.notification_error));
            alertMessageLinearLayout.setBackground(ApplicationUtil
                    .getApplicatioContext().getResources()
                    .getDrawable(R.drawable.error_background));
        }
        msgLayout.setText(status);
        updateProgressBar.setVisibility(View.INVISIBLE);
        Handler restartAppHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences prefs = context
                            .getSharedPreferences(
                                    ApplicationConstantBase.LOGIN_SHARED_PREF,
                                    Context.MODE_PRIVATE);
                    String token = prefs.getString(
                            ApplicationConstantBase.LOGIN_TOKEN, "");
                    // A missing token comes back as the default empty string, so a user who never
                    // logged in is sent to the main screen.
                    if (token.equalsIgnoreCase("")
                            || token.equalsIgnoreCase("")) {
                        ApplicationUtil.getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, TalbevelMainActivity
                                        .newInstance(TalbevelMainActivity.class.getName(), null))
                                .commit();
                    } else {
                        ApplicationUtil.getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, TalbevelCourseListActivity
                                        .newInstance(TalbevelCourseListActivity.class.getName(), null))
                                .commit();
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }

            }
        };
        restartAppHandler.postDelayed(runnable, 5000);

    }

    /**
     * Shows the blocking download dialog, then either interrupts a running sync
     * or hands the apk details to the download handler.
     */
    public void StopAllServices() {
        // The global install monitor flag is set on every call, even when the dialog is already
        // up.
        ApplicationConstantBase.apkinstallStatusMonitor = true;
        // Reuses a dialog that is already showing, so repeated calls, such as the resume
        // broadcast, do not stack dialogs. The worker thread below still runs each time.
        if (progressDialogService != null && progressDialogService.isShowing()) {
            System.out.println("apk stop services progress dialog is already displayed");
        } else {
            /* Displays dialog box */
            progressDialogService = new TalbevelProgressDialog(
                    context).show(getActivity(), "",
                    getString(R.string.DOWNLOAD_PROGRESS_MSG));

            progressDialogService.setCancelable(false);

            isUpdateRunning = true;

            progressDialogService.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // The back key only shows a one-time "please wait" notice. It returns false,
                    // but the download dialog is not cancelable, so it stays open.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!isDialogShown) {

                            MLog.info("Please wait update process is running");
                            AlertDialog.Builder builderNew = new AlertDialog.Builder(
                                    context);

                            builderNew
                                    .setCancelable(false)
                                    .setMessage(
                                            R.string.alertDialogBuildermsg_update)
                                    .setNeutralButton(
                                            R.string.oktext,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();
                                                    isDialogShown = false;
                                                }
                                            });

                            builderNew.show();
                            isDialogShown = true;
                        }
                        return false;
                    } else
                        return false;
                }
            });
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                SyncEventManager eventO = SyncEventManager
                        .getInstance();

                // While any course, file or image sync is running, it requests an interrupt and
                // waits for syncInteruppted to start the download; without an access token no
                // interrupt is sent. With no sync running, it posts the download details directly.
                // Both paths end at downloadApkHandler, whose latch lets only one download start.
                if (ApplicationConstantBase.COURSE_SYNC_FLAG == true
                        || ApplicationConstantBase.FILE_SYNC_FLAG == true
                        || ApplicationConstantBase.IMAGE_SYNC_FLAG == true) {
                    /***
                     *
                     * Stop All the services without destroy
                     ***/
                    MLog.warn("apk sync is running so interupt event is called");
                    if (null != ApplicationUtil.accessToken
                            && !ApplicationUtil.accessToken.equals("")) {
                        eventO.fireSyncInterrupted(context, false, SyncManager.getInstance().syncId);
                    }

                } else {
                    MLog.warn("sync is not running so please go ahead apk installation === " + downloadApkHandlerCalled);
                    Message masgawe = downloadApkHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("ver", version);
                    b.putString("apkPath", apkPath);
                    b.putString("forceInstall", forceInstall);
                    b.putString("apksize", apkSize);
                    masgawe.setData(b);
                    downloadApkHandler.sendMessage(masgawe);
                }
            }
        }).start();
    }

    /**
     * Always reports 0; nothing is scheduled from this screen.
     */
    public long getSyncScheduleTime() {
        return 0;
    }

    @Override
    public void setHelpURL() {
        // Fills the inherited helpWebURL from resources; onCreateView calls it each time the view
        // is built.
        helpWebURL = context.getString(R.string.updateApplicationHelpUrl);
    }

    @Override
    public void setSyncScheduleTime(long l) {

    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }


    /**
     * Needs createWakeLocks to have run first, otherwise fullWakeLock is null. Also lets the
     * window dismiss the keyguard.
     */
    public void wakeDevice() {
        fullWakeLock.acquire();
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * The full lock also turns the screen on when acquired; the partial lock only keeps the CPU
     * running. onPause and onResume use them later.
     */
    public void createWakeLocks() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(
                getActivity().POWER_SERVICE);
        fullWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "Loneworker - FULL WAKE LOCK");
        partialWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "Loneworker - PARTIAL WAKE LOCK");
    }

    public CustomAlphaAnimatedButtonTap retryBTN;

    /**
     * Only the central user check matters here. Success moves on to reading the folder delete
     * flag, which decides between re-checking and offering the link.
     */
    @Override
    public void workerSucceed(ISyncWorkerService syncWorkerService) {
        if (syncWorkerService != null) {
            if (syncWorkerService.getWorkerServiceName().equals(
                    ApplicationConstantBase.CENTRAL_SERVER_USER_CHECK)) {
                fetchUserStatusInDB();
            }
        }

    }

    private void launchLogin() {
        // Pops the top entry from the shared fragment manager's back stack.
        ApplicationUtil.getFragmentManager().popBackStack();
    }

    @Override
    public void workerFailed(ISyncWorkerService syncWorkerService) {
        if (syncWorkerService != null) {
            if (syncWorkerService.getWorkerServiceName().equals(
                    ApplicationConstantBase.CENTRAL_SERVER_USER_CHECK)) {
                this.centralServerErrorHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isInterval) {

    }

    /**
     * The caller's bundle is stored under "parameters" and read back in onCreate. Passing one with
     * a fromFailUpdate boolean, and optionally frombackground, opens the failed-update flow.
     */
    public static TalbevelUpdateApk newInstance(String FragmentName, Bundle bundle) {
        TalbevelUpdateApk fragment = new TalbevelUpdateApk();
        Bundle args = new Bundle();
        args.putString("fragmentname", FragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void displayErrorMsg(String error) {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .create();
            alertDialog.setTitle(R.string.alertdi_info_addevent);
            alertDialog.setMessage(error);
            alertDialog.setButton(
                    getResources().getString(R.string.oktext),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.show();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * OK sends revertDatabaseHanlder a message so the force flag is recomputed from the stored
     * preferences. The dialog is only shown when a context was attached.
     */
    public void displayDBErrorMsg(String error) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).create();
        alertDialog.setTitle(R.string.aleartbox_update);
        alertDialog.setMessage(error);
        alertDialog.setButton(
                getResources().getString(R.string.oktext),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        revertDatabaseHanlder.sendEmptyMessage(0);

                    }
                });
        if (context != null)
            alertDialog.show();
    }

    /**
     * Non-cancelable so the overlay stays up until the user reads the error. OK is what dismisses
     * nagDialog.
     */
    public void displayCentralErrorMsg(String error) {
        if (context != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(error);
            alertDialog.setTitle(R.string.aleartbox_update);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(R.string.oktext,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (nagDialog != null)
                                nagDialog.dismiss();
                        }
                    });

            alertDialog.show();
        }
    }

    /**
     * Builds the "get the app from the central link" dialog. The message is formatted with the
     * university name in quotes, and the URL becomes an HTML anchor. LinkMovementMethod makes the
     * anchor tappable. The dialog is kept in alertbox so the back key can close it.
     */
    public void displayAlertUser(String apkUrl, String universityName) {
        MLog.warn("apk open URL is==== " + apkUrl);
        String[] formatArgs = new String[2];
        TextView t1_link;
        View view = LayoutInflater.from(context).inflate(R.layout.talbevel_updatecheck_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.aleartbox_update);
        builder.setCancelable(false);
        builder.setView(view);
        CustomAnimatedTextView text = (CustomAnimatedTextView) view.findViewById(R.id.apkurltxt);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        formatArgs[0] = "\"" + universityName + "\",";
        text.setText(ApplicationUtil.getStringFormat(context, R.string.msg_update, formatArgs));
        t1_link = (CustomAnimatedTextView) view.findViewById(R.id.apkurltxtLink);
        t1_link.setClickable(true);
        t1_link.setMovementMethod(LinkMovementMethod.getInstance());
        formatArgs[1] = "\"" + universityName + "\"";
        t1_link.setText(Html.fromHtml("<a href=\"" + apkUrl + "\">Download Link</a> "));
        alertbox = builder.create();
        alertbox.show();

    }

    @Override
    public void syncStarted(boolean isDwnSync, Context context) {

    }

    @Override
    public void syncSucceed(boolean isDwnSync, Context context, String name) {

    }

    /**
     * Continues the download after StopAllServices interrupted a sync. It proceeds only when a
     * check has run (apkVersionCode is non-zero), the server version is higher, and an access
     * token exists. For example, installed 41 with version "42" proceeds. It sends the same bundle
     * as StopAllServices.
     */
    @Override
    public void syncInteruppted(boolean isDwnSync, Context context, String name) {

        if (null != version && !version.equalsIgnoreCase("")
                && apkVersionCode != 0
                && apkVersionCode < Integer.parseInt(version)) {

            if (null != ApplicationUtil.accessToken
                    && !ApplicationUtil.accessToken.equals("")) {

                MLog.warn("sync is interrupted so please go ahead apk installation");
                Message masgawe = downloadApkHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("ver", version);
                b.putString("apkPath", apkPath);
                b.putString("forceInstall", forceInstall);
                b.putString("apksize", apkSize);
                masgawe.setData(b);
                downloadApkHandler.sendMessage(masgawe);
            }
        }
    }

    public void initData() {

        // Without a fromFailUpdate key both flags stay false. When the key is present, a missing
        // frombackground key reads as false.
        boolean isFromFail = false;
        boolean isFromBackground = false;
        if (bundle != null && bundle.containsKey("fromFailUpdate")) {
            isFromFail = bundle.getBoolean("fromFailUpdate");
            isFromBackground = bundle.getBoolean("frombackground");
        }

        ApplicationUtil.getCurrentIntsallVersion(context);

        // Reads the whats_new_feature value from the configuration table and the current user's
        // available_build_name from user_setting. setData then shows them.
        this.whatsNewFeatureStr = ApplicationUtil.getInstance().getColumnFormTable(context, "configuration", new String[]{"value"}, " key='whats_new_feature' ");

        this.currentVersionName = ApplicationUtil.getInstance().getColumnFormTable(context, "user_setting", new String[]{"available_build_name"}, " user_id='"+ApplicationUtil.userId+"' ");

        setData(isFromFail, isFromBackground);
    }

    /**
     * Outcomes of the worker thread: no reply, no apkPath, or an empty version goes to
     * errorhandler; an installed code at least as high as the server's goes to
     * refreshProgressHandler; a newer build is stored and then reported to progressHandler. Any
     * exception goes to serverErrorHanlder. When offline, only the button state is recomputed.
     */
    public void checkApkUpdateOnServer(final boolean alertflag) {
        MLog.info("update apk checkApkUpdateOnServer called");

        if (ApplicationUtil.checkInternetConn(context)) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        MLog.info("update apk inside check update called");

                        // Starts each check with empty static parser lists.
                        TalbevelParseApkQueriesXML.versionIdArrayList = new ArrayList<String>();
                        TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();
                        apkVersionCode = ApplicationUtil
                                .getCurrentIntsallVersion(context);
                        String userId;
                        UserEntity userEntity = new UserEntity();
                        userId = userEntity.getUserIdFromDB();
                        String token = userEntity.getUserSettings("token", userId);
                        WebServiceClient client = (WebServiceClient) ApplicationUtil
                                .getInstance().getSyncServer();

                        // Request metadata: the user id, the current unix time, and a device token
                        // derived from that same time value.
                        ActivityDetails details = new ActivityDetails();
                        details.group = userId;
                        details.elapsed = ApplicationUtil.getCurrentUnixTime();
                        details.notes = ApplicationUtil.getDeviceLocalToken(details.elapsed, context);
                        UpdateInfo updateInfo = client.checkApkUpdate(userId, apkVersionCode, token, details, context, ApplicationConstant.APP_NAME);
                        if (updateInfo != null
                                && updateInfo.apkPath != null) {
                            if (updateInfo.version != null
                                    && !updateInfo.version.equals("")) {
                                if (apkVersionCode < Integer
                                        .parseInt(updateInfo.version)) {
                                    isFirstTym = false;
                                    version = updateInfo.version;

                                    // Gives this worker thread a Looper. Each check runs on a new
                                    // thread, so it is prepared only once per thread.
                                    Looper.prepare();
                                    String latestapkVer = "0";

                                    // Only a forced build stores its version in latestapk_version;
                                    // otherwise "0" is stored. For example, forced version "42"
                                    // ends with preferences latestapk_version 42, so
                                    // revertDatabaseHanlder later raises the force flag. Either
                                    // branch fills the same download fields from the reply.
                                    if (updateInfo.forceInstall.equals("yes")) {
                                        ContentValues values = new ContentValues();
                                        values.put("latestapk_version",
                                                updateInfo.version);
										/* added column available_build_name */
                                        values.put("available_build_name",
                                                updateInfo.buildName);
                                        latestapkVer = updateInfo.version;


                                        UserEntity settingsEntity = new UserEntity();
                                        settingsEntity.updateUserSettingDataInDB(values, ApplicationUtil.userId);

										ContentValues values1 = new ContentValues();
										values1.put("value", updateInfo.apkSize);
										settingsEntity.updateConfigurationDataInDB(values1, "apk_total_size");
										
										isForcedUpdate = true;
										version = updateInfo.version;
										apkPath = updateInfo.apkPath;
										forceInstall = updateInfo.forceInstall;
										apkSize = updateInfo.apkSize;
										currentVersionName = updateInfo.buildName;
										whatsNewFeatureStr = updateInfo.whatsNewFeature;
										totalSize = updateInfo.apkSize;
										queryXmlPath = updateInfo.queryXmlPath;
										currentVersionNameFromServer = updateInfo.buildName;
									} else {

										UserEntity settingsEntity = new UserEntity();
										ContentValues values = new ContentValues();
										values.put("available_build_name",updateInfo.buildName);
										values.put("latestapk_version", "0");
										settingsEntity.updateUserSettingDataInDB(values, ApplicationUtil.userId);
										ContentValues values1 = new ContentValues();
										values1.put("value", updateInfo.apkSize);
										settingsEntity.updateConfigurationDataInDB(values1, "apk_total_size");
										isForcedUpdate = false;
										version = updateInfo.version;
										apkPath = updateInfo.apkPath;
										forceInstall = updateInfo.forceInstall;
										apkSize = updateInfo.apkSize;
										currentVersionName = updateInfo.buildName;
										whatsNewFeatureStr = updateInfo.whatsNewFeature;
										totalSize = updateInfo.apkSize;
										queryXmlPath = updateInfo.queryXmlPath;
										currentVersionNameFromServer = updateInfo.buildName;
									}

									/* For update */
									ContentValues values2 = new ContentValues();
									// The available version is written to the user settings
									// whether or not the build is forced.
									values2.put("available_build",
											updateInfo.version);

									UserEntity userEntity2 = new UserEntity();
									userEntity2.updateUserSettingDataInDB(values2, ApplicationUtil.userId);

									SharedPreferences prefs = getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = prefs.edit();
									MLog.info("apk update version is--> "+ version);

									// Parses both values as int before storing them, so a
									// non-numeric version reaches the exception handler and
									// serverErrorHanlder.
									if (null != version)
										editor.putInt("available_build", Integer.parseInt(version));
									editor.commit();
									if (null != latestapkVer
											&& !latestapkVer.equals(""))
										editor.putInt("latestapk_version",
												Integer.parseInt(latestapkVer));
									editor.commit();

									if (prefs.contains("available_build"))
										MLog.info("apk update available_build is--> "+ prefs.getInt("available_build", 0));
									else
										MLog.info("apk update prefs is null");

                                    if (prefs.contains("latestapk_version"))
                                        MLog.info("apk update latestapk_version is--> " +
                                                prefs.getInt("latestapk_version", 0));
                                    else
                                        MLog.info("apk update latestapk_version prefs is null");

									// Stores the cleaned flag, the "what's new" text and the
									// queries path from the reply in the configuration table.
									// refreshProgressHandler resets the first and last of these to
									// "0".
									ContentValues values3 = new ContentValues();
									values3.put("value", updateInfo.cleanedFlag);
									userEntity2.updateConfigurationDataInDB(values3, "apk_cleaned_flag");
									
									ContentValues values4 = new ContentValues();
									values4.put("value", updateInfo.whatsNewFeature);
									userEntity2.updateConfigurationDataInDB(values4, "whats_new_feature");
									
									ContentValues values5 = new ContentValues();
									values5.put("value", updateInfo.queryXmlPath);
									userEntity2.updateConfigurationDataInDB(values5, "apk_queries_path");

									if (alertflag) {
										progressHandler.sendEmptyMessage(1);
									}else {
										progressHandler.sendEmptyMessage(0);
									}
								
                                } else {
                                    MLog.info("update apk updated version installed in device");
                                    refreshProgressHandler
                                            .sendEmptyMessage(0);
                                }
                            } else {
                                errorhandler.sendEmptyMessage(0);
                            }
                        } else {
                            errorhandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                        serverErrorHanlder.sendEmptyMessage(0);
                    }
                }
            }).start();
        } else {
            updateAlreadyExist();
        }
    }

    // decrypt apk from the file

    public static void decrypt(String path, String apkFileName) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // Reads path/encrypted and writes path/decrypted; the output file is created or
        // overwritten before any data is read.
        FileInputStream fis = new FileInputStream(path + "/encrypted");
        FileOutputStream fos = new FileOutputStream(path + "/decrypted");
        SecretKeySpec sks = new SecretKeySpec("PLACEHOLDER_KEY_".getBytes(),"AES");
        // The same key and transformation as encrypt, so a file written by encrypt comes back
        // unchanged.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        CipherInputStream cis = new CipherInputStream( fis, cipher);
        int b;
        byte[] d = new byte[8];
        // Reads through the cipher stream in 8-byte chunks until -1. The final padded block is
        // released only at end of stream.
        while((b = cis.read(d)) != -1) {
            fos.write(d, 0, b);
        }
        fos.flush();
        fos.close();
        cis.close();

    }

    /**
     * True only when update/<version>/ already holds the named file and its length equals
     * totalSize. For example, a totalSize of "5242880" and a file of exactly that length returns
     * true, while a shorter partial file returns false. totalSize must already be set by
     * checkApkUpdateOnServer, because parseLong needs it.
     */
    public boolean checkFileExist() {

        String localDestination = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;
        File f = new File(localDestination);
        if (!f.exists()) {
            f.mkdirs();
        }
        localDestination = localDestination + version + File.separator;

        String outputFileName = ApplicationUtil.getApplicatioContext().getString(
                R.string.filename_update)
                + version;
        File outputFile = new File(localDestination, outputFileName);
        if (outputFile.exists()) {

            if (Long.parseLong(totalSize) == outputFile.length()) {
                Log.v(null, "Output file already " + "exists. Skipping " + "download.");
                return true;
            }

        }

        return false;
    }

    /**
     * Creates update/ and update/<result>/ as needed, names the file after the filename_update
     * resource plus the version, then builds and starts a resumable DownloadTask. checkFileExist
     * looks up the same folder and name.
     */
    public void downloadApkFromServer(String result, String apkPath, String size) {

        String localDestination = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;
        File f = new File(localDestination);
        if (!f.exists()) {
            f.mkdirs();
        }

        localDestination = localDestination + result + File.separator;
        versionFile = new File(localDestination);
        if (!versionFile.exists()) {
            versionFile.mkdirs();
        }

        String outputFileName = context.getResources().getString(
                R.string.filename_update)
                + result;

        try {

            task = resumeDownloadTask(apkPath, outputFileName, localDestination, size);

        } catch (MalformedURLException e) {

            ApplicationUtil.loggerInfo(e);

            errorhandler.sendEmptyMessage(0);

        }
        task.execute();

    }

    /**
     * Wraps the download in callbacks that keep the screen and the com.updateapk.progress
     * broadcast in step. Completion goes to loadApkHandler for installation; errors reset the
     * screen and the running flags.
     */
    private DownloadTask resumeDownloadTask(String latestCompleteURL,
                                            String fileName, String localDestination, String size)
            throws MalformedURLException {

        ResumeDownloadTaskListener callBack = new ResumeDownloadTaskListener() {

            public void preDownload(DownloadTask task) {
                try {
                    if (null != progressDialog)
                        progressDialog.dismiss();
                    if (null != progressDialogService)
                        progressDialogService.dismiss();

                    // A complete file already on disk needs no progress counters, so only a
                    // spinner is shown; otherwise the byte counters and progress bar appear.
                    if (checkFileExist() == true) {
                        progressDialog = new TalbevelProgressDialog(
                                context).show(context, "",
                                getString(R.string.PROGRESS_MSG));
                        progressDialog.setCancelable(false);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        txtDownloadedSize.setVisibility(View.VISIBLE);
                        txtTotalSize.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        txtDownloadedSize.setText("" + ApplicationUtil.getFileSize(task.getDownloadedSize()));
                        txtTotalSize.setText(" /" + ApplicationUtil.getFileSize(task.totalSize));

                    }

                    DoneBtnLinear2.setEnabled(false);
                } catch (final Exception e) {
                    e.printStackTrace();
                    isUpdateRunning = false;
                    Intent i = new Intent("com.updateapk.progress");
                    context.sendBroadcast(i);
                }
            }

            @Override
            public void finishDownload(DownloadTask task) {
                progressBar.setVisibility(View.GONE);
                txtDownloadedSize.setVisibility(View.GONE);
                txtTotalSize.setVisibility(View.GONE);
                DoneBtnLinear2.setEnabled(true);
                // Install is handed to the main-thread handler, then listeners get progress -1 to
                // mark the end.
                loadApkHandler.sendEmptyMessage(0);
                Intent i = new Intent("com.updateapk.progress");
                i.putExtra("progress", -1);
                context.sendBroadcast(i);
            }

            public void updateProcess(DownloadTask task) {

                Intent i = new Intent("com.updateapk.progress");
                // The task's progress value, cast to int, goes both to the broadcast and to the
                // on-screen bar.
                i.putExtra("progress", (int) task.progress);
                context.sendBroadcast(i);

                txtDownloadedSize.setText("" + ApplicationUtil.getFileSize(task.getDownloadedSize()));
                txtTotalSize.setText(" /" + ApplicationUtil.getFileSize(task.totalSize));
                progressBar.setProgress((int) task.progress);
                DoneBtnLinear2.setEnabled(false);
                MLog.info("Update Process===" + task.getDownloadedSize());
            }

            @Override
            public void errorDownload(DownloadTask task, Throwable error) {

                // FileAlreadyExistException goes straight to installing the file on disk. Other
                // non-null errors show a toast with the error message and clear the latch so a new
                // download can start. A null error ends in errorhandler. In every case, progress
                // views are hidden, the running flag is cleared and progress -1 is broadcast.
                if (error != null) {
                    if (error instanceof FileAlreadyExistException) {

                        loadApkHandler.sendEmptyMessage(0);

                    }
                } else {
                    if (error instanceof NetworkErrorException) {
                        Toast.makeText(context,
                                R.string.toast_update, Toast.LENGTH_LONG)
                                .show();
                        Intent i = new Intent("com.updateapk.progress");
                        i.putExtra("progress", -1);
                        context.sendBroadcast(i);
                    }
                    if (!(error instanceof FileAlreadyExistException)) {
                        errorhandler.sendEmptyMessage(0);
                    }

                }
                if (error != null)
                    if (!(error instanceof FileAlreadyExistException)) {
                        Toast.makeText(context, getString(R.string.errordwnldingupdate) + error.getMessage(), Toast.LENGTH_LONG).show();
                        downloadApkHandlerCalled = false;
                    }
                progressBar.setVisibility(View.GONE);
                txtDownloadedSize.setVisibility(View.GONE);
                txtTotalSize.setVisibility(View.GONE);
                isUpdateRunning = false;

                if (null != progressDialog)
                    progressDialog.dismiss();
                DoneBtnLinear2.setEnabled(true);

                Intent i = new Intent("com.updateapk.progress");
                i.putExtra("progress", -1);
                context.sendBroadcast(i);

            }
        };

        // The activity, source URL, destination folder, callbacks, file name and expected size
        // string all go to the task, which calls back into the listener above.
        DownloadTask task = new DownloadTask(getActivity(),
                latestCompleteURL, localDestination, callBack, fileName, size);

        return task;
    }

    // Copies the downloaded apk of the given version to test.apk in the update folder

    public void renameAPKFile(String version) {
        // temp variable
        String fileLocation, concat;

        // Copies update/<version>/TalbevelTab_<version> over update/test.apk in 1 KB chunks. A
        // missing source file is only logged. The read loop stops when read returns zero or less.
        fileLocation = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;
        concat = ApplicationUtil.getInternalStoragePath() + File.separator
                + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator
                + version + File.separator
                + "TalbevelTab_" + version;

        // create file with specific path as per the folder

        File file = new File(concat);

        if (!file.exists())
            Log.d("output", "apk db backup from file path not exists--------> " + concat);

        // read the file
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // Create Output stream

        OutputStream outputStream = null;
        String destinationOfFile = ApplicationUtil.getInternalStoragePath()
                + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME + File.separator;
        File dir = new File(destinationOfFile);
        if (!dir.exists()) {
            // mkdir creates only the last folder level; the parent storage path must already
            // exist.
            dir.mkdir();
        } else {
            Log.d("output", "apk db to directory already created");
        }
        try {
            outputStream = new FileOutputStream(new File(dir, "test.apk"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = inputStream.read(buffer)) > 0) {
                try {
                    outputStream.write(buffer, 0, length);
                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
            // Flushes and closes the output before the installer opens test.apk, so the copy is
            // complete on disk.
            outputStream.flush();
            outputStream.close();
            inputStream.close();

        } catch (IOException e2) {
            e2.printStackTrace();
            ApplicationUtil.loggerInfo(e2);
        }
    }

    /**
     * Reads path/apkFileName and writes its AES-encrypted form to path/encrypted, 8 bytes per
     * read. Closing the cipher stream writes the final padded block, so the output is complete
     * only after close. decrypt reverses this into path/decrypted.
     */
    public void encrypt(String path, String apkFileName) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        FileInputStream fis = new FileInputStream(path + "/" + apkFileName);
        FileOutputStream fos = new FileOutputStream(path + "/encrypted");
        SecretKeySpec sks = new SecretKeySpec("PLACEHOLDER_KEY_".getBytes(),"AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        CipherOutputStream cos = new CipherOutputStream(fos, cipher);
        int b;
        byte[] d = new byte[8];
        while((b = fis.read(d)) != -1) {
            cos.write(d, 0, b);
        }
        cos.flush();
        cos.close();
        fis.close();
    }

}
