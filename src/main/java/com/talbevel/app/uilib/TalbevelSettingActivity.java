/*
 * Drives a settings screen, run as a fragment (it takes arguments through setArguments and
 * inflates its own view), that shows the user's name and picture above a nine-row menu of sync,
 * profile, password, language, support, version and logout entries. The lifecycle sets things up
 * in a fixed order: onAttach stores the host context, onCreate registers a sync start/finish
 * receiver, onCreateView keeps the root view, and onViewCreated finds the views, creates the
 * status handler, tints the background and attaches the menu adapter. Menu taps are dispatched by
 * row position to sync, navigation, language, support or logout actions. A worker thread reads the
 * last sync time from the database and posts to a handler, which refreshes the menu rows on the
 * main thread. Connectivity and sync-refresh broadcasts are received only between onResume and
 * onPause, and sync-log upload results come back through the worker subscriber callbacks.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import app.api.model.SessionCache;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import app.sync.upload.SendSyncLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogImpl;
import com.talbevel.app.util.CustomDialogInterface;
import com.talbevel.app.util.ExtensionsKt;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.SyncStripHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Fragment lifecycle methods, the sync subscriber callbacks and the dialog click callback are
 * all overridden here, so the subscriber interfaces make the screen a listener that
 * SyncEventManager can add and remove.
 */
public class TalbevelSettingActivity extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, DialogInterface.OnClickListener, ISyncSubscriber {

    /**
     * Shared SyncManager instance: SendLogsToServer creates the sync log service from it, and
     * syncApplicationFunction sets its firstSync flag.
     */
    public final SyncManager syncManager = SyncManager.getInstance();
    /**
     * Rows of the sync_log table read by SendLogsToServer; each inner list holds the columns in
     * the order of that method's col array.
     */
    public ArrayList<ArrayList<String>> listsyncDBElemnt;
    /**
     * Root view stored by onCreateView; initUiObject and setTheme look up their views in it, so it
     * must be set before onViewCreated runs.
     */
    public View view;
    /**
     * Read from the "fragmentname" argument in onCreate and used only as an analytics label in
     * openSupportAlert.
     */
    public String fragmnetName;
    // Titles of the setting menu
    public String[] web;
    /**
     * Host context saved in onAttach; most string and resource lookups in this class go through
     * it.
     */
    public Context context;
    public ListView settingList;
    public CustomAnimatedTextView connectiontext;
    /**
     * Both fields are overwritten by every SettingMenuAdapter.getView call and by the sync click
     * path, so they point at whichever row was touched last.
     */
    public TextView lasttime, status;
    public CircleImageView kidsImage;
    public TextView studentName;
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Cast from the host in onAttach; a host that does not implement GetSelected throws
     * ClassCastException there.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedImageButton searchIcon, refereshIcon;
    /**
     * Filled in setApplicationData and used to look drawables up by name through getIdentifier.
     */
    public String pakageName = "";
    /**
     * Written by the fetchLastSyncTime worker thread and read when the adapter draws the sync row;
     * it stays null until a row is found.
     */
    public String userSYCNLastTime;
    /**
     * Resource id of the tutorial_on drawable, or 0 when getIdentifier finds no such resource.
     */
    public int tutorial_on;
    public String lastSync;
    public SettingMenuAdapter adapter;
    public BroadcastReceiver settingreciever;
    public Handler syncStatusHanlder;
    public Handler syncLogHanlder;
    /**
     * Set by checkData when a build is available and the latestapk_version preference is positive;
     * while true, a manual sync only shows the force-update toast.
     */
    public boolean is_force = false;
    /**
     * Set once the tutorial-restart icon has been applied, after which restartTutorialFunction
     * does nothing.
     */
    public boolean tutorial_on_img = false;
    public boolean isListCreated = false;
    /**
     * One icon per menu row, in the same order as web, so both arrays must keep nine entries.
     */
    public final Integer[] imageidChip = {
            R.drawable.sync_parent,
            R.drawable.sync_parent,
            R.drawable.edit_profile,
            R.drawable.change_password,
            R.drawable.language_parent,
            R.drawable.language_parent,
            R.drawable.support_parent,
            R.drawable.version_parent,
            R.drawable.logout_chip
    };
    /**
     * Build number from the available_build preference; the adapter shows a badge on the sync row
     * when it is above the installed version.
     */
    public int availableVersion;
    public Dialog languageDialog;
    /**
     * Index of the persisted language; LazyAdapter highlights the row with this index.
     */
    public int languagePosition;
    public CustomDialogInterface languagedialogimp;
    public String[] langArray;
    public Integer[] languageImageArray;
    /**
     * Obtained in onCreate from the application context, and needed by both the onCreate receiver
     * and the receiver that onResume registers.
     */
    public LocalBroadcastManager localBroadcastManager;//used for brodcast
    /**
     * Loaded in initUiObject; checkData and the adapter's badge code read it, so they must run
     * after initUiObject.
     */
    public SharedPreferences prefs;
    public boolean isFromBroadCast = false;

    // Creates the fragment with its name and parameters
    public static TalbevelSettingActivity newInstance(String fragmentName, Bundle bundle) {
        // A fragment is instantiated directly and its inputs are passed as arguments so that they
        // survive recreation.
        TalbevelSettingActivity talbevelSettingActivity = new TalbevelSettingActivity();
        Bundle args = new Bundle();
        // onCreate reads this key back; the nested "parameters" bundle is only stored here.
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        talbevelSettingActivity.setArguments(args);
        return talbevelSettingActivity;
    }

    // reads the available build and the force update flag from the preferences
    private void checkData() {
        try {
            // A missing key counts as 0, which later leaves is_force false.
            int isforce = prefs.contains("latestapk_version") ? prefs.getInt("latestapk_version", 0) : 0;
            if (prefs.contains("available_build")) {
                // Without the key, availableVersion keeps its earlier value, which starts at 0.
                availableVersion = prefs.getInt("available_build", 0);
            }
            // Example: available_build 120 with latestapk_version 1 sets is_force true;
            // available_build 0 skips this branch and leaves is_force unchanged.
            if (availableVersion != 0 && availableVersion > 0) {
                is_force = isforce > 0;
            }
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    // this method is used for network availabe or not.
    private void checkInternetAvailableInApplication() {
        // Both views are forced visible because onStop hides them; this method runs again on
        // resume, on every connectivity broadcast and after a language change.
        refereshIcon.setVisibility(View.VISIBLE);
        connectiontext.setVisibility(View.VISIBLE);
        // The icon and text show connected or not connected according to checkInternetStatus at
        // call time; nothing keeps polling afterwards.
        if (ApplicationUtil.checkInternetStatus(requireContext(), 0)) {
            refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.internet));
            connectiontext.setText(context.getResources().getString(R.string.connectedtxt));
        } else {
            refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_internet));
            connectiontext.setText(context.getResources().getString(R.string.noconnectedtxt));
        }
    }

    private void fetchLastSyncTime() {
        // The database read runs off the main thread; the result reaches the UI only through
        // syncStatusHanlder, so initListener has to run before this method.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the single last_sync_time column from user_setting for the current
                    // userId; each returned row is a list of column strings.
                    ArrayList<ArrayList<String>> mainList = applicationUtil.uploadListFromDB("user_setting", new String[]{"last_sync_time"}, "user_id='" + ApplicationUtil.userId + "'", getActivity());
                    if (mainList != null && !mainList.isEmpty()) {
                        // Every row overwrites the field, so with several rows the last one wins,
                        // and with no rows the previous value stays.
                        for (int k = 0; k < mainList.size(); k++) {
                            ArrayList<String> listSQL = mainList.get(k);
                            userSYCNLastTime = listSQL.get(0);
                        }
                    }
                } catch (Exception e) {
                    // A failed query is only logged; the handler below is still notified, so the
                    // menu refreshes with the old value.
                    printLog.logException(e);
                }
                // Got the update sync status
                syncStatusHanlder.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Decides whether logout may go ahead: with no stored mark time the logout alert shows at
     * once, a mark older than commonAttendanceTime seconds also allows it, and a newer mark only
     * shows the remaining time. A stored value of 0 or less does nothing.
     */
    private void getSharedPrefrenceForAttendance() {
        SharedPreferences prefs = context.getSharedPreferences("attendance_logout_check", Context.MODE_PRIVATE);
        if (prefs.contains("attendance_mark_timestamp")) {
            long attendanceMarkTimestamp = prefs.getLong("attendance_mark_timestamp", 0L);
            // A zero or negative timestamp falls through without any dialog.
            if (attendanceMarkTimestamp > 0) {
                long currentTimestamp = ApplicationUtil.getCurrentUnixTime();
                long timeDiffInSeconds = currentTimestamp - attendanceMarkTimestamp;

                int alertSet = ApplicationConstantBase.commonAttendanceTime;
                // Example with a limit of 3600 seconds: a mark made 4000 seconds ago shows the
                // logout alert, while one made 1000 seconds ago shows the remaining time instead.
                if (timeDiffInSeconds > alertSet) {
                    showLogoutAlert();
                } else {
                    // show remaining  timer to end session
                    long remainingTime = alertSet - (ApplicationUtil.getCurrentUnixTime() - attendanceMarkTimestamp);
                    // The remaining seconds are computed again from a new clock reading, e.g. 3600
                    // - 1000 = 2600, and elements 1 and 2 of the split result are joined with a
                    // colon into the message.
                    int[] outputArr = ApplicationUtil.splitToComponentTimes(remainingTime);
                    String msg = String.format(context.getString(R.string.attendance_logout_check),
                            outputArr[1] + ":" + outputArr[2]);
                    ApplicationUtil.showAlertDialog(context, msg);
                }
            }
        } else {
            showLogoutAlert();
        }
    }

    // registering broadcast receivers
    private void initHandlerAndReceiver() {
        // A new receiver is created on every resume and registered for two actions; onPause
        // unregisters it with a single call, which removes both filters.
        settingreciever = new MyReceiver();
        localBroadcastManager.registerReceiver(settingreciever, new IntentFilter("com.net.check.broadcast"));
        localBroadcastManager.registerReceiver(settingreciever, new IntentFilter("com.sync.refresh"));
    }

    // handler that refreshes the menu once the last sync time is loaded
    private void initListener() {
        // The Handler is created on the thread that calls initListener, which is the main thread
        // in onViewCreated, so the callback can touch views.
        syncStatusHanlder = new Handler(msg -> {
            try {
                // Application data is reloaded before notifying the adapter so that the rows read
                // the current availableVersion and is_force.
                setApplicationData();
                setSettingListClickHandler();
            } catch (Exception e) {
                printLog.logException(e);
            }
            // Returning false lets the Handler's own handleMessage run after the callback.
            return false;
        });
    }

    //for initiaiting the layout toolbar
    private void initToolbar() {
        // toolbar is inherited; these lookups assume the shared toolbar layout holds all of these
        // ids.
        connectiontext = toolbar.findViewById(R.id.setttext);
        searchIcon = toolbar.findViewById(R.id.searchbtnmain);
        refereshIcon = toolbar.findViewById(R.id.setting_header);
        CustomAnimatedImageButton liveBtn = toolbar.findViewById(R.id.liveBtn);
        liveBtn.setVisibility(View.GONE);
        connectiontext.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        refereshIcon.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
        toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setText(R.string.settingheadertxt);
        // Tapping the connection icon opens the system settings screen.
        refereshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before the external settings screen launches; request code 0
                // is used for the result.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });
    }

    /**
     * Matches running services by full class name; on recent Android versions getRunningServices
     * reports only the caller's own services.
     */
    private boolean isMyServiceRunning(String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks a fixed view tree (TableLayout, first TableRow, first RelativeLayout, first child) to
     * reach the row icon, so changing the row layout nesting breaks these casts.
     */
    private void restartTutorialFunction(View convertView) {
        TableLayout row = (TableLayout) convertView;
        TableRow rw = (TableRow) row.getChildAt(0);
        RelativeLayout rl = (RelativeLayout) rw.getChildAt(0);
        CustomAnimatedImageViewLayout img = (CustomAnimatedImageViewLayout) rl.getChildAt(0);
        // customize for android versions less then 7
        int androidkit = Build.VERSION.SDK_INT;
        // Before Android 7 the icon is swapped and the flag set once; on 7 and later only the
        // disabled toast is shown and the flag stays false.
        if (!tutorial_on_img) {
            if (androidkit < Build.VERSION_CODES.N) {
                tutorial_on_img = true;
                Toast.makeText(getActivity(), context.getString(R.string.tutorial_restarted), Toast.LENGTH_SHORT).show();
                img.setImageResource(tutorial_on);
            } else {
                Toast.makeText(getActivity(), context.getString(R.string.tutorial_disabled), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void setApplicationData() {
        pakageName = ApplicationUtil.context.getPackageName();
        // Looks the drawable up by name, giving 0 when it does not exist.
        tutorial_on = ApplicationUtil.context.getResources().getIdentifier(pakageName + ":drawable/tutorial_on", null, null);
        checkData();
    }

    // this method is used for the theme set of coloe
    private void setTheme() {
        FrameLayout cornerBg = view.findViewById(R.id.cornerBg);
        // SRC_IN paints the theme color over the background while keeping its alpha, so the shape
        // stays the same.
        cornerBg.getBackground().setColorFilter(primaryThemeColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * @param view     This view is the instance whose position we have clicked
     * @param position This view instance position on the setting screen
     */

    private void startApplicationSyncService(View view, int position) {
        sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Sync Started", "action_performed");
        // The row's last-sync text is swapped for the progress text only when the click came in
        // with position 0.
        if (position == 0) {
            lasttime = view.findViewById(R.id.sync_lasttime);
            lasttime.setVisibility(View.GONE);
            status = view.findViewById(R.id.sync_status);
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.syncprogress);
        }
        // SYNC_FLAG is raised and the session cache is emptied before the service starts;
        // startSyncService then sets SYNC_FLAG to false again.
        ApplicationConstantBase.SYNC_FLAG = true;
        SessionCache.getInstance().cache.clear();
        // A background sync service that is already running is stopped and started again, and the
        // failed counters are reset. Otherwise it is simply started.
        if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
            // service already started for background sync
            startSyncService(true);
            updateFileImageFailedCount();
        } else {
            // service not started yet for background sync
            startSyncService(false);
        }
        // The same view walk as restartTutorialFunction reaches the row icon, which switches to
        // the sync_chip drawable.
        int id = getResources().getIdentifier(pakageName + ":drawable/sync_chip", null, null);
        TableLayout row = (TableLayout) view;
        TableRow rw = (TableRow) row.getChildAt(0);
        RelativeLayout rl = (RelativeLayout) rw.getChildAt(0);
        CustomAnimatedImageViewLayout img = (CustomAnimatedImageViewLayout) rl.getChildAt(0);
        img.setImageDrawable(getResources().getDrawable(id));
        // From now on, tapping the icon opens the sync summary screen instead of the row click.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("sync btn", "manual sync starts ApplicationConstant.MANUAL_SYNC_FLAG---> " + ApplicationConstantBase.MANUAL_SYNC_FLAG);
                ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });
        ExtensionsKt.showToast(requireContext(), context.getString(R.string.sync_start));
    }

    /**
     * Starts sync service in the background, this service may be already started for background sync
     * if sync is already started and sync start button is clicked then
     * sync started again
     *
     * @param needsToStartServiceAgain flag informs whether service has to stopped and re-started
     */

    private void startSyncService(boolean needsToStartServiceAgain) {
        try {
            // All of the global sync flags are set before the service starts, so the service sees
            // the new values when it begins.
            ApplicationConstantBase.START_SYNC_FLAG = true;
            ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
            ApplicationConstantBase.isRegularSyc = true;
            ApplicationConstant.SYNC_TEMP_FLAG = true;
            ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
            ApplicationConstantBase.COURSE_SYNC_FLAG = true;
            ApplicationConstantBase.COURSE_FINDER_DONE = false;
            ApplicationConstantBase.SYNC_FLAG = false;
            ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false;
            // The host activity must be Home; any other host throws, and the catch below only
            // prints the exception, so no service starts.
            Handler mHandler = SyncStripHandler.getSyncStripHandler((Home) requireActivity());
            // The Messenger wraps the strip handler so that the service can post sync progress
            // back to the UI through the intent extra.
            Messenger appCallbackMessenger = new Messenger(mHandler);
            Intent serviceIntent = new Intent(requireActivity(), BGNotificationService.class);
            serviceIntent.putExtra("SYNC_STRIP_MESSANGER", appCallbackMessenger);
            // Stopping first makes startService begin a fresh run rather than reuse the running
            // instance.
            if (needsToStartServiceAgain) {
                requireActivity().stopService(serviceIntent);
            }
            requireActivity().startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWorking() {
        // Needs web to be filled, so initUiObject must run first.
        adapter = new SettingMenuAdapter(getActivity(), web, imageidChip);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps go to the parent-side handler, whose positions match the nine titles in
                // web.
                setTopicMenuItemClickHandlerParent(position, view);
            }
        });
        // The last sync time is loaded after the adapter exists, so the handler's notify can
        // refresh it.
        fetchLastSyncTime();
    }

    //for sync function of the application
    private void syncApplicationFunction(View view, int position) {

        // When the difference key is 3, a first sync is forced and the service is restarted
        // without the internet, force-update or in-progress checks.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            syncManager.firstSync = true;
            startSyncService(true);
        } else {
            // checking whether sync flag is true or false between apps
            if (!ApplicationConstantBase.SYNC_FLAG) {
                // startes sync service if internet is available
                if (ApplicationUtil.checkInternetStatus(getActivity(), 0)) {
                    // With internet and no forced update the sync starts; a forced update only
                    // shows a toast.
                    if (!is_force) {
                        startApplicationSyncService(view, position);
                    } else {
                        ExtensionsKt.showToast(requireContext(), R.string.apkforceupdateclickalert);
                    }
                } else {
                    //Show a dialog that internet is not available
                    status = view.findViewById(R.id.sync_status);
                    // Without internet the row's progress text is hidden and a toast asks the user
                    // to check the connection.
                    status.setVisibility(View.GONE);
                    ExtensionsKt.showToast(requireContext(), requireContext().getString(R.string.check_interner_conn));
                }

            } else {
                // A sync already in progress is not started again; the summary screen opens
                // instead.
                ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
            }
        }

    }

    //function for update talbevel application from parent side
    private void updateTalbevelFunction() {
        try {
            // clearing all data in arraylist
            TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
            // The static tag and query lists are replaced with empty ones before the update screen
            // opens.
            TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();

            try {
                // The package is chosen by checkApplicationPackage, and Class.forName checks that
                // the update class exists there; if it does not, the exception is printed and
                // nothing opens.
                final String TALBEVEL_PATH = ApplicationUtil.checkApplicationPackage(getActivity()) ? "com.talbevel.teacher.ui" : "com.talbevel.app.ui";
                Class.forName(TALBEVEL_PATH + ".TalbevelUpdateApk");
                Bundle TalbevelBundle = new Bundle();
                TalbevelBundle.putString("fromActivity", "btnUpdate");
                // The update screen is opened by name with fromActivity set to btnUpdate.
                ApplicationUtil.openTeacherStudentNavigationFragmentFinish(getActivity(), "TalbevelUpdateApk", TalbevelBundle);

            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            printLog.logException(e);
            Toast.makeText(getContext(), "Update error!", Toast.LENGTH_LONG).show();
        }
    }

    // finds the views of the screen, shows the user and builds the menu titles
    public void initUiObject() {
        // Must run before checkData and the adapter, which both read prefs.
        prefs = getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
        kidsImage = view.findViewById(R.id.kidsImage);
        studentName = view.findViewById(R.id.parentName);
        settingList = view.findViewById(R.id.settingList);
        ParticipantListDTO userInfo = applicationUtil.getUserInfo();
        // Shows the first and last name separated by one space.
        studentName.setText(String.format("%s %s", userInfo.getFirstName(), userInfo.getLastName()));
        // Without a toolbar, the connection views and the refresh icon are never looked up.
        if (toolbar != null) {
            initToolbar();
        }
        // profile picture from the user folder, default picture otherwise
        String userFolderPath = ApplicationUtil.getUserFolderPath(ApplicationUtil.userIdParent);
        // An existing file at the user folder path is decoded; otherwise the default picture
        // resource is used.
        File file = new File(userFolderPath);
        Bitmap bitmap;
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
        }
        // decodeFile returns null when the path cannot be decoded as an image, and then no picture
        // is set.
        if (bitmap != null) {
            Glide.with(context).asBitmap().load(bitmap).into(kidsImage);
        }
        // Nine titles; indices 0 and 5 are literal strings, not resources, so they do not change
        // with the locale, and indices 0, 5 and 7 are drawn as non-clickable.
        web = new String[]{"Account Settings", context.getResources().getString(R.string.sync), context.getResources().getString(R.string.editprofile_name), context.getResources().getString(R.string.changepasswordheading), context.getResources().getString(R.string.change_lang), "More", context.getResources().getString(R.string.txtSupport), context.getResources().getString(R.string.version), context.getResources().getString(R.string.logout)};
    }

    // Life Cycle Method onAttach
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is saved here because onCreate and the adapters use it before getActivity is
        // needed.
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    // Life Cycle Method OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = this.getArguments();
            // Missing arguments throw here; the exception is logged, the rest of onCreate is
            // skipped and the receiver is not registered.
            fragmnetName = bundle.getString("fragmentname");
            //here we are initializing the local language
            LocaleHelper.onAttach(this.context, LocaleHelper.getLanguage(this.context));//call attach base method
            // Reads the saved language index, with 0 as the default.
            languagePosition = LocaleHelper.getPersistedDataPosition(this.context, 0);
            //For sync completion
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.refresh.syncdone");
            filter.addAction("com.refresh.syncstarted");
            // The sync start and finish receiver lives for the whole fragment, from here until
            // onDestroy.
            localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
            localBroadcastManager.registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    //Life Cycle method onDestroy
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before the manager was assigned.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.  The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the Fragment contract requires; the view
        // is kept for later lookups.
        View rootView = inflater.inflate(R.layout.talbevel_setting_parent_layout, container, false);
        view = rootView;
        return rootView;
    }

    /**
     * Called when the Fragment is no longer resumed.  This is generally tied to
     * {@link Activity#onPause() Activity.onPause} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the receiver and the sync subscription exist only while the screen is
        // resumed.
        localBroadcastManager.unregisterReceiver(settingreciever);
        SyncEventManager.getInstance().removeSyncSubscriber(this);
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is shown first, then the connection state is refreshed and the receivers and
        // the subscription are added, and finally the host learns which fragment is selected.
        showHideToolbarWithDrawerBackBtn(true, false);
        checkInternetAvailableInApplication();
        initHandlerAndReceiver();
        SyncEventManager.getInstance().addSyncSubscriber(this);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SETTING_ACTIVITY, false);
        sendAnalyticEventDataFireBase("App Setting", "", "Setting", "", "view_screen");
    }

    //Life Cycle method onStop
    @Override
    public void onStop() {
        super.onStop();
        // Hides the toolbar connection views so they do not stay visible on other screens.
        refereshIcon.setVisibility(View.GONE);
        connectiontext.setVisibility(View.GONE);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views and prefs first, then the handler, then the theme, and last the
        // adapter, whose worker thread posts to that handler.
        initUiObject();
        initListener();
        setTheme();
        startWorking();

    }

    /**
     * Builds the support mail text and subject in static fields, chosen by EMAIL_LOGIN and
     * UNIVERSITY_SHORT_CODE, then sends an ACTION_SEND chooser addressed to TO_EMAIL_ID.
     */
    public void openMailClientApplication() {
        final String TO_EMAIL = ApplicationConstantBase.TO_EMAIL_ID;
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            // When EMAIL_LOGIN is 1, the user name and full name become the format arguments of
            // two of the message variants.
            String[] emailBodyConvert = {ApplicationUtil.userName, ApplicationUtil.fname + " " + ApplicationUtil.lname};
            if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bbt")) {
                ApplicationConstantBase.EMAIL_MESSAGE = ApplicationUtil.getStringFormat(context, R.string.email_msg_bbt, emailBodyConvert);
            } else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("chipedge")) {
                ApplicationConstantBase.EMAIL_MESSAGE = context.getString(R.string.email_msg_chipedge);
            } else {
                ApplicationConstantBase.EMAIL_MESSAGE = ApplicationUtil.getStringFormat(context, R.string.email_msg_buc, emailBodyConvert);
            }
        } else {
            ApplicationConstantBase.EMAIL_MESSAGE = context.getString(R.string.email_msg);
        }
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bbt")) {
            ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.bbt_email_subject);
        } else if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("chipedge")) {
            ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.chipedge_email_subject);
        } else {
            ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.email_subject);
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{TO_EMAIL});
        i.putExtra(Intent.EXTRA_SUBJECT, ApplicationConstantBase.EMAIL_SUBJECT);
        i.putExtra(Intent.EXTRA_TEXT, ApplicationConstantBase.EMAIL_MESSAGE);
        // The chooser gets an empty title; the user picks the app that sends the mail.
        startActivity(Intent.createChooser(i, ""));
    }

    /**
     * @param context Instance of parent activity
     */
    public void openSupportAlert(final Context context) {
        sendAnalyticEventDataFireBase("Setting screen", fragmnetName, "User Support", "Add", "User support click");
        // When BUILD_CONFIG is 1, the message gets a phone number chosen by app package plus a
        // support email; otherwise it gets TO_EMAIL_ID.
        String message = ApplicationConstantBase.BUILD_CONFIG == 1 ?
                ApplicationUtil.getStringFormat
                        (context, R.string.support_esp, new String[]{ApplicationUtil.checkApplicationPackage(context) ? getString(R.string.support_esp_teacher_number) : getString(R.string.support_esp_student_number), getString(R.string.support_esp_email)}) :
                ApplicationUtil.getStringFormat(context, R.string.support_selection_message, new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        final AlertDialog.Builder build = new AlertDialog.Builder(context);
        // A non-cancelable dialog ignores the back key and outside taps, so OK is the only way
        // out, and OK opens the mail chooser.
        build.setCancelable(false);
        build.setMessage(message);
        build.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMailClientApplication();
            }
        });
        final AlertDialog alertDialog = build.create();
        // The color is set in the show listener because AlertDialog buttons do not exist before
        // the dialog is shown.
        alertDialog.setOnShowListener(dialog -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(secondaryThemeColor));
        alertDialog.show();
    }

    //Relaunch the application
    public void relaunch() {
        // Home starts in a new, cleared task, and then the process exits with status 0.
        Intent i = new Intent(context, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        Runtime.getRuntime().exit(0);
        getActivity().finish();
    }

    public void setSettingListClickHandler() {
        // adapter is null until startWorking has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Position mapping of a different menu: 0 sync, 1 logout, 3 support and 4 a four-language
     * dialog; afterwards the title checks run for update and tutorial.
     */
    public void setTopicMenuItemClickHandler(int position, View view) {

        switch (position) {
            case 0:
                syncApplicationFunction(view, position);
                sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Sync", "action_performed");
                break;
            case 1:
                sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");
                getSharedPrefrenceForAttendance();
                break;
            case 3:
                openSupportAlert(context);
                break;
            case 4:
                // get previous position from shared preferences. by default it is 0
                languagePosition = LocaleHelper.getPersistedDataPosition(context, 0);
                sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Change Language", "action_performed");
                // Four flag images; LazyAdapter takes its count from langArray, so this array
                // needs at least as many entries as language_array.
                languageImageArray = new Integer[]{R.drawable.lang_en, R.drawable.lang_ar, R.drawable.lang_zu, R.drawable.lang_fr};
                langArray = getResources().getStringArray(R.array.language_array);
                languagedialogimp = new CustomDialogImpl();
                // LazyAdapter receives the value that languageDialog held before this assignment.
                languageDialog = languagedialogimp.init(context, R.layout.talbevel_language_dialog, R.id.listfile, new LazyAdapter(TalbevelSettingActivity.this, languageDialog), 0);
                // Back dismisses the dialog and consumes the key; every other key is passed on.
                languageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            languageDialog.dismiss();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                break;
            default:
                break;
        }
        // These actions are chosen by title, not by index, so they run wherever the update or
        // tutorial string appears in web.
        if (web[position].equals(context.getResources().getString(R.string.update))) {
            updateTalbevelFunction();
            sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Update", "action_performed");
        }
        if (web[position].equals(context.getResources().getString(R.string.tutorial))) {
            sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Tutorial", "action_performed");
            restartTutorialFunction(view);
        }
    }

    /**
     * Click mapping for the nine-row menu: 1 sync, 2 edit profile, 3 change password, 4 language,
     * 6 support and 8 logout; 0, 5 and 7 do nothing.
     */
    public void setTopicMenuItemClickHandlerParent(int position, View view) {

        switch (position) {
            case 1:
                syncApplicationFunction(view, position);
                sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Sync", "action_performed");
                break;
            case 2:
                Bundle bundle2 = new Bundle();
                // Edit profile opens with FIRST_LOGIN false and an empty Login extra.
                bundle2.putString("Login", "");
                bundle2.putBoolean("FIRST_LOGIN", false);
                // Invoking Edit Profile Activity
                ApplicationUtil.openClass(TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), bundle2), (AppCompatActivity) requireActivity());
                break;
            case 3:
                ApplicationUtil.openClass(TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null), (AppCompatActivity) getActivity());
                break;
            case 4:
                // get previous position from shared preferences. by default it is 0
                languagePosition = LocaleHelper.getPersistedDataPosition(context, 0);
                sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Change Language", "action_performed");
                // Two flags, matching LazyAdapter, which handles only rows 0 (en) and 1 (ar).
                languageImageArray = new Integer[]{R.drawable.lang_en, R.drawable.lang_ar};
                langArray = getResources().getStringArray(R.array.language_array);
                languagedialogimp = new CustomDialogImpl();
                languageDialog = languagedialogimp.init(context, R.layout.talbevel_language_dialog, R.id.listfile, new LazyAdapter(TalbevelSettingActivity.this, languageDialog), 0);
                languageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            languageDialog.dismiss();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                break;
            case 6:
                openSupportAlert(context);
                break;
            case 8:
                sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");
                getSharedPrefrenceForAttendance();
                break;

            // These cases fall through to default and perform no action, matching the grey rows
            // with no arrow.
            case 0:
            case 5:
            case 7:
                // These menu should be non clickable

            default:
                break;
        }
        // Same title-based checks as in setTopicMenuItemClickHandler.
        if (web[position].equals(context.getResources().getString(R.string.update))) {
            updateTalbevelFunction();
            sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Update", "action_performed");
        }
        if (web[position].equals(context.getResources().getString(R.string.tutorial))) {
            sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Tutorial", "action_performed");
            restartTutorialFunction(view);
        }

    }

    /**
     * Applies a new locale without recreating the screen: the context returned by setLocale
     * supplies the new strings, the home labels are refreshed, the dialog closes, and the menu,
     * header and connection text are reset.
     */
    private void updateViews(String languageToLoad, int position) {
        //Here we updating the local language
        Context context = LocaleHelper.setLocale(getActivity(), languageToLoad, position);
        ApplicationUtil.getHomeInstance().setApplicationLevelModuleLabel();
        if (languageDialog != null)
            languageDialog.dismiss();

        //Reset the values of the Menu List as per the new Locale
        web = new String[]{"Account Settings", context.getString(R.string.sync), context.getString(R.string.editprofile_name), context.getString(R.string.changepasswordheading), context.getString(R.string.change_lang), "More", context.getString(R.string.txtSupport), context.getString(R.string.version), context.getString(R.string.logout)};
        // Replaces only the adapter's own title array; the row count stays nine because both
        // arrays have nine entries.
        adapter.setMenuList(web);
        //Refresh the screen with the new titles

        topHeaderText.setText(context.getResources().getString(R.string.settingheadertxt));
        checkInternetAvailableInApplication();
    }


    // Refreshes the menu when a sync starts or ends
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Sync start and sync end both just redraw the rows, so the sync row switches between
        // progress text and last sync time.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.refresh.syncdone":
                case "com.refresh.syncstarted":
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    /**
     * On a worker thread, reads the failed sync_log rows (success_status != 0) for the user and,
     * when online, subscribes as a worker subscriber and starts the SendSyncLog service; its
     * result arrives in workerSucceed or workerFailed.
     */
    public void SendLogsToServer() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String[] col = {"module_id", "module_name",
                            "service_name", "user_id", "exception_detail", "timestamp", "sync_failure_due_to_token", "id"};
                    String whereClause = "user_id = '" + ApplicationUtil.userId + "' and success_status != 0";
                    listsyncDBElemnt = ApplicationUtil.getInstance().uploadListFromDB("sync_log", col, whereClause, getActivity());
                    if (ApplicationUtil.checkInternetConn(getActivity())) {
                        // The subscription is added before the hit is fired so that the worker
                        // callbacks can reach this screen.
                        SyncEventManager.getInstance().addWorkerSubscriber(TalbevelSettingActivity.this);
                        INetworkService sendSyncLog = syncManager.createService(SendSyncLog.class);
                        if (sendSyncLog != null) {
                            sendSyncLog.setContext(getActivity());
                            // The service gets its context and input before it is handed to the
                            // event manager.
                            sendSyncLog.setInput();
                        }
                        SyncEventManager.getInstance().fireStartNetworkHit(sendSyncLog);

                    }
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();

    }

    //Adapter for the language selection list
    public class LazyAdapter extends BaseAdapter {
        /**
         * Holds the dialog reference passed at construction; it can be null.
         */
        public Dialog attachmentDialoglocal;
        /**
         * Counts getView calls; it is never reset.
         */
        public int listCounter = 0;

        public LazyAdapter(TalbevelSettingActivity talbevelSettingActivity, Dialog languageDialog) {

            attachmentDialoglocal = languageDialog;
        }

        @Override
        public int getCount() {
            // Row count comes from langArray, so languageImageArray must be at least as long or
            // getView throws.
            return langArray.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("NewApi")
        public View getView(final int position, View convertView, ViewGroup parent) {
            MLog.info("=========== Inside LazyAdapter getView  Start   ==========");
            listCounter++;
            final View vi;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is not reused; the holder is
            // only attached as a tag.
            vi = mInflater.inflate(R.layout.talbevel_lang_row, null);

            ViewHolder holder = new ViewHolder();

            holder.main_lay = vi.findViewById(R.id.main_lay);
            holder.lang = vi.findViewById(R.id.lang);
            holder.lang_image = vi.findViewById(R.id.lang_image);
            // setting flag and name of the language
            holder.lang_image.setImageResource(languageImageArray[position]);
            holder.lang.setText(langArray[position]);
            // Greys the row of the currently saved language.
            if (languagePosition == position) {
                holder.main_lay.setBackgroundColor(getResources().getColor(R.color.grey_background_color));
            }

            holder.main_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.setSelected(true);
                    // Row 0 applies "en" and row 1 applies "ar"; taps on any other row do nothing.
                    if (position == 0) {
                        updateViews("en", position);
                    } else if (position == 1) {
                        updateViews("ar", position);
                    }
                }
            });
            vi.setTag(holder);
            MLog.info("=========== Inside LazyAdapter getView  End   ==========");
            return vi;
        }

        public class ViewHolder {
            public TextView lang;
            public ImageView lang_image;
            public LinearLayout main_lay;


        }


    }

    //Reciever for sync refresh and connectivty of the internet
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String action = intent.getAction();
                // The sync-refresh action reloads the last sync time; any other action, here the
                // connectivity one, refreshes the toolbar state. A null action throws, and the
                // exception is logged.
                if (action.equals("com.sync.refresh")) {
                    isFromBroadCast = true;
                    fetchLastSyncTime();

                } else {
                    checkInternetAvailableInApplication();
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);

            }
        }
    }

    /**
     * Draws the nine menu rows with their icons, the sync status on row 1, badges on rows 1 and 6,
     * the installed version on row 7, and greyed rows at 0, 5 and 7.
     */
    public class SettingMenuAdapter extends ArrayAdapter<String> {
        public final Activity context;
        public final Integer[] imageId;
        public String[] web;

        public SettingMenuAdapter(Activity context, String[] web, Integer[] imageId) {
            super(context, R.layout.setting_screen_row, web);
            this.context = context;
            this.web = web;
            this.imageId = imageId;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Inflates setting_screen_row_parent on every call rather than the layout given to the
            // super constructor, and convertView is not reused.
            View rowView = inflater.inflate(R.layout.setting_screen_row_parent, null, true);
            TextView txtTitle = rowView.findViewById(R.id.txt);
            ImageView imageView = rowView.findViewById(R.id.img);
            LinearLayout arrow = rowView.findViewById(R.id.arrow_layout);

            // The theme color string is parsed with Color.parseColor, which throws
            // IllegalArgumentException for an unknown format; an empty theme falls back to green.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                imageView.setColorFilter((Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)));
            } else {
                imageView.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }

            txtTitle.setText(web[position]);
            imageView.setImageResource(imageId[position]);
            // These writes move the outer lasttime and status fields to the row just built.
            lasttime = rowView.findViewById(R.id.sync_lasttime);
            status = rowView.findViewById(R.id.sync_status);

            // if application is syncing. update the status.


            if (position == 1 && ApplicationUtil.checkInternetStatus(requireContext(), 0)) {
                // On the sync row with internet: while not syncing it shows element 1 of
                // getLastAccessText for the stored time, and while syncing it shows the sync chip
                // and the progress text. Without internet the row keeps the layout defaults.
                if (ApplicationConstantBase.SYNC_FLAG == false) {
                    imageView.setImageResource(imageId[position]);
                    status.setVisibility(View.GONE);
                    lasttime.setVisibility(View.VISIBLE);
                    lasttime.setText(ApplicationUtil.getLastAccessText(userSYCNLastTime, context).get(1));

                } else {
                    imageView.setImageResource(R.drawable.sync_chip);
                    status.setVisibility(View.VISIBLE);
                    status.setTextColor(primaryThemeColor);
                    status.setText(R.string.syncprogress);
                    lasttime.setVisibility(View.GONE);
                }
            }
            final CustomAnimatedTextView txtBadge = rowView.findViewById(R.id.textbadge);
            // Badges start hidden, and only rows 1 and 6 can show one.
            txtBadge.setVisibility(View.INVISIBLE);
            if (position == 6) {
                // The badge appears whenever the preference exists, even when its value is 0.
                if (prefs.contains("dashboard_app_count")) {
                    int appListCount = prefs.getInt("dashboard_app_count", 0);
                    txtBadge.setVisibility(View.VISIBLE);
                    txtBadge.setText(String.valueOf(appListCount));
                    printLog.logValue("home activity ", "app  list is from setting home preference is-->" + appListCount);
                }
            }
            if (position == 1) {
                int appInstallVersion = ApplicationUtil.getCurrentIntsallVersion(context);
                // Example: available build 120 against installed 118 shows badge "1"; an unset
                // available build of 0 never shows it.
                if (availableVersion != 0 && availableVersion > appInstallVersion) {
                    txtBadge.setVisibility(View.VISIBLE);
                    txtBadge.setText("1");
                }
            }
            if (position == 7) {
                int appInstallVersion = ApplicationUtil.getCurrentIntsallVersion(context);
                // The title gets the installed version appended, e.g. web[7] followed by "- 118".
                txtTitle.setText(String.format("%s- %s", web[position], appInstallVersion));
            }

            // menu 0,5,7 clicking disabled for these menu .
            if (position == 0 || position == 7 || position == 5) {
                txtTitle.setTextColor(context.getResources().getColor(R.color.color_grey));
                arrow.setVisibility(View.GONE);
            }
            return rowView;
        }

        /**
         * Swaps the title array the rows read and redraws them.
         */
        public void setMenuList(String[] resourceName) {
            web = resourceName;
            notifyDataSetChanged();
        }

        @Override
        public void setNotifyOnChange(boolean notifyOnChange) {
            super.setNotifyOnChange(true);
        }
    }

    /**
     * These schedule and worker callbacks are no-ops here, and getSyncScheduleTime always returns
     * 0.
     */
    @Override
    public void setSyncHighScheduleTime(Context context) {
    }

    @Override
    public void setSyncScheduleTime(long currentTimeinMill) {
    }

    public long getSyncScheduleTime() {
        return 0L;
    }

    @Override
    public void startWorker(ISyncWorkerService syncWorkerService, boolean isOutOfSync) {

    }


    /**
     * Dialog clicks sent to the fragment itself are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void syncStarted(boolean isSync, Context context) {

    }

    @Override
    public void syncInteruppted(boolean APIResultvalue, Context context, String serviceName) {
        // An interrupted sync and a successful sync both re-add this screen as a worker
        // subscriber.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    @Override
    public void syncSucceed(boolean APIResultValue, Context context, String workerServiceName) {
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    /**
     * Only the sync log worker is handled. A result is passed to syncLogHanlder only when it is
     * set.
     */
    @Override
    public void workerFailed(ISyncWorkerService syncWorkerService) {
        // getting name from worker service
        String workerServicename = syncWorkerService.getWorkerServiceName();
        // Only the sync-log worker is handled; when syncLogHanlder is null the result is dropped.
        if (workerServicename.equals(ApplicationConstantBase.SEND_SYNC_LOG)) {
            if (syncLogHanlder != null) {
                syncLogHanlder.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService syncWorkerService) {
        // getting name from worker service
        String workerServicename = syncWorkerService.getWorkerServiceName();

        if (workerServicename.equals(ApplicationConstantBase.SEND_SYNC_LOG)) {
            if (syncLogHanlder != null) {
                syncLogHanlder.sendEmptyMessage(0);
            }
            // After a successful log upload, a local broadcast with the profilePic refresh action
            // is sent; setAction repeats the action already given to the constructor.
            Intent intent = new Intent("com.refresh.profilePic");
            intent.setAction("com.refresh.profilePic");
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Runs the three UserEntity updates on a worker thread, with "0" passed as the sync status;
     * any exception is only logged, and the UI is not notified.
     */
    public void updateFileImageFailedCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity updateTable = new UserEntity();
                    System.out.println("update status parent4" + ApplicationUtil.userId);
                    updateTable.updateSYNCStatusInDB("0");
                    updateTable.updateFileFailedCountDB();
                    updateTable.updateImageFailedCountDB();
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();

    }

}
