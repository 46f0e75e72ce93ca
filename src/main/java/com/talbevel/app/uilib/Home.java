/*
 * Runs the app's main screen. onCreate wires the views, handlers, drawers and search, then
 * checkUserSession sends the user to login, to the dashboard or to a notification target. Database
 * work runs on plain threads. Each thread stores its result in a field such as countMenuData,
 * menuLabelList, resDto or chatRoomDbList, then posts to a Handler built on the main thread, so
 * each handler must exist before its thread starts. Hosted screens report a visibleFragment code
 * through getSelectedFragmentName, and that code drives the toolbar, both drawers and back
 * handling. Much state lives in static fields of ApplicationUtil and ApplicationConstantBase,
 * which other screens share. The receivers that onResume registers are removed again in onPause.
 */
package com.talbevel.app.uilib;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import app.api.model.ItemListWrapper;
import app.api.model.MenuSection;
import app.api.model.ReportFields;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import app.log.AppLogger;
import app.text.ContentCipher;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.tooltip.TipWindow;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import android.content.ContentValues;
import android.view.Menu;
import android.view.SubMenu;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.UpdateFrom;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.StorageUtils;
import app.api.model.MenuOption;
import app.log.LogConfig;
import app.updater.AppUpdater;
import app.updater.UpdateListener;
import app.updater.UpdateChecker;
import java.io.File;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import com.google.gson.Gson;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.TeacherGradeEntity;
import java.io.FileInputStream;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Message;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import android.util.Log;
import androidx.core.view.GravityCompat;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantTeacher;
import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.talbevel.app.interfaces.OnHomePressedListener;
import com.talbevel.app.util.HomeWatcher;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.text.Html;
import android.widget.PopupWindow;
import androidx.multidex.MultiDex;
import com.talbevel.app.util.LocaleHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.res.Configuration;
import app.executor.BackgroundExecutor;
import app.expandable.FontStyleManager;
import com.talbevel.app.views.FontStyle;
import com.talbevel.app.util.ExtensionsKt;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.SearchEntity;
import com.talbevel.app.interfaces.IOnFocusListenable;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBinding;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBinding;
import java.util.HashMap;
import java.io.ObjectInputStream;
import java.util.Collections;
import android.os.AsyncTask;
import android.view.MotionEvent;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;

/**
 * Main activity shell: subscribes to sync events, serves both navigation drawers and handles
 * touch, click and back events for the hosted module fragments.
 *
 * Main screen activity. It hosts the navigation drawer, the toolbar with a header that can switch
 * to a search view, and the tooltip for the header. It routes assignment taps to detail screens
 * and registers and unregisters its broadcast receivers.
 *
 * Activity that switches its toolbar buttons, right-hand course list and drawer per screen code,
 * and runs logout on a worker thread that reports back through the logout and error handlers.
 *
 * Host activity for the navigation drawer. It listens for drawer item taps and routes each item id
 * to a screen. Most screens open through ApplicationUtil helpers rather than through this class's
 * own fragment manager.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener, TalbevelMainActivity.CommunicateHome {
    public static final String home_showcaseId = "Home_Activity";
    // Progress dialog for the apk update. updateBroadcast sets its progress or dismisses it. The
    // field is static, so the receiver acts on whatever dialog was last assigned to it, from any
    // instance of this class.
    public static TalbevelProgressDialog updateContinueDialog;

    // Set to this activity as the first step of initObj. Worker threads use it to build database
    // entities, and handlers and dialogs use it for resources, so every later setup step depends
    // on it being assigned first.
    public Context context;
    // frameLayout for fragment load
    public FrameLayout fragment_view;
    public CustomAnimatedImageViewLayout poweredBy;

    // App-info preferences, opened in initViews. They hold notification_counter, which is shown in
    // floatingTextCounter and kept in step with it. They can also hold a previous_login value,
    // which loadUserProfile prefers over the one in user settings.
    public SharedPreferences prefs;
    /** Signup shared preferences */
    public SharedPreferences sharedPreferencesSignup;

    // Code of the screen now shown, set by both getSelectedFragmentName overloads. Drawer locking,
    // toolbar items, right-panel contents and back-press handling all branch on this number. It
    // stays 0 until a hosted screen reports, and the per-screen toolbar work in
    // getSelectedFragmentName(int, boolean) only runs when the code is positive.
    public int visibleFragment;
    // drawer view left
    public DrawerLayout drawer;
    // Right drawer view
    public DrawerLayout drawerLayoutRight;
    // Handles the result of the chat room lookup
    public Handler logoutProgressHandler, searchHandler, launchLoginHandler, checkEmailAgreementDoneHandler, handlerNavigate, handlerSome;
    // Header view of the left navigation drawer
    public View view;
    // Floating button bound in initViews. Its click loads the cached notification list through
    // showDialog. The view handed to ApplicationUtil as the floating control is
    // relativeLayoutFloating, not this button.
    public ImageButton fab;
    public boolean is_first;
    public NavigationView navigationView;
    public NavigationView navViewRight;

    // App-local broadcast manager obtained in initObj. broadcastReceiver and updateBroadcast are
    // registered on it in onResume and removed in onPause, so local broadcasts only reach this
    // screen while it is in the foreground.
    public LocalBroadcastManager localBroadcastManager;
    // Created on the first screen report in getSelectedFragmentName(int, boolean). After that it
    // is told each new screen code.
    public SyncStripHandler syncStripHandler;
    public SimpleAlphaAnimatedTextView topHeaderText;
    // Reused by menuBadgeHandler for each drawer item whose badge text it writes. It ends up
    // pointing at the last badge updated.
    public TextView assignTextView;

    // build_update_status read from configuration by checkEmailAgreementDone. Only the exact text
    // "1" makes the email handler add isFromUpdate=true to the bundle it passes to the profile,
    // terms or login screens.
    public String is_Update_Done = "";
    public String dateStr;
    // Right-drawer listener. Each openDrawer call builds a new one and stores it in
    // ApplicationUtil through setDrawerToggle, so other screens reach the newest instance.
    public ContentToggleListener mtoggle;

    // Left-drawer listener built in setDrawerToggleListener. getSelectedFragmentName,
    // onClosedDrawer and disableToolbarNavIcon turn its hamburger indicator on or off for each
    // screen code.
    public ContentToggleListener myCustomToggleListener;

    // Rows for the right-panel course list, each a list of strings. The synthetic rows added here
    // put a label at index 0 and a negative id at index 1. GetCourseData fills this list and puts
    // an "All"/"-1" row first when any course exists. It is null until the first fetch assigns it,
    // and the switch functions copy it before adding their own rows.
    public ArrayList<ArrayList<String>> listCourses;


    // Course type expandable list view
    public ExpandableListView coursetypeexpandview;
    // Main course list view
    public ListView courseListView;
    public AppBarLayout appBarLayout;
    public LinearLayout coursetTypeFilter;
    // Adapter for courseListView. switchFunction and kidsSwitchFunction rebuild it for each screen
    // over listCourses or over an edited copy, and GetCourseData rebuilds it after a fetch.
    public CourseListAdapter7 rightNavigationCourseListAdapter;

    // Toolbar button whose id selects the web panel when it is passed to openDrawer.
    // onClosedDrawer and the switch functions set its visibility for each screen code.
    public ImageView webViewFragmentButton;
    // previous_login, taken from the app preferences when that key exists and from the user
    // settings table otherwise. In the code shown it is only written to the log.
    public String previousLogin;
    public SearchView searchView;
    // Main content container. onSlideDrawer moves it sideways as the right drawer slides, so the
    // content moves with the drawer.
    public FrameLayout frameContent;
    // Connectivity receiver created in registerRecieverInternet, which onResume calls only on API
    // 24 and above. onPause always tries to unregister it and logs the exception when nothing was
    // registered.
    public InternetConnectivityReceiver internetRecieverForNaugatAndAbove;


    // Profile picture, scaled down and decoded by loadUserProfile's worker thread.
    // showUserProfileInfo shows it once userRenderHandler runs on the main thread.
    public Bitmap bitmapImg;

    public RelativeLayout headerRelativeLayout;
    // Locale code read in setApplicationLevelModuleLabel. That method's worker thread uses it to
    // pick module labels for the current language.
    public String language;

    public RelativeLayout relativeLayoutFloating;
    // Floating counter showing the notification count
    public TextView floatingTextCounter;

    public LinearLayout promotionLinear;

    public RelativeLayout mainLayoutLogin;
    public LinearLayout leftForPro;

    // Login preferences opened in initObj. They hold the token, user ids, names and the encrypted
    // password. checkUserSession reads the token from them, setApplicationVarFromPref copies them
    // into ApplicationUtil, and navigateWhenLogout clears them.
    public SharedPreferences loginShared;

    public float lastTranslate = 0.0f;
    // Forum details written by navigateToForumPost's worker thread from the local database and
    // read by its handler. They are only written when the lookup finds a row, so between lookups
    // they keep the values of the last successful one and start as empty strings.
    public String discussionName = "";
    public String discussionId = "";
    public String fourmId = "";
    // Search scopes chosen in the popup: "Course", "Quiz" and "Forum". setSearchView seeds
    // "Course". searchValidRecords shows the blank-module alert and does not search while this
    // list is empty.
    public final ArrayList<String> moduleCheckboxList = new ArrayList<>();
    // The selected*Flag values go to SearchEntity in searchValidRecords and follow the popup
    // boxes. Course sets the course and topic flags. Quiz sets the quiz, assign and survey flags.
    // Forum sets the forum, message, admin message and both participant-name flags.
    // isRightDrawerOpened is true between onOpenDrawer and onClosedDrawer.
    // isMovedFromNavigationDrawer makes the next switch-function call that checks it clear the
    // selected course. isRightNavigationCourseFetchStarted is tested before another GetCourseData
    // starts.
    public Boolean selectedTopicFlag = false, selectedQuizFlag = false, selectedAssignFlag = false,
            selectedSurveyFlag = false, selectedForumFlag = false, selectedCourseFlag = false,
            selectedMessageFlag = false, selectedAdminMessageFlag = false, selectedParticipantNameFlag = false,
            selectedAdminParticipantNameFlag = false, isRightDrawerOpened = false, navigationItemSelected = false,
            isMovedFromNavigationDrawer = false, isRightNavigationCourseFetchStarted = false;
    // Toolbar switcher between the header text and the search view. The search button calls
    // showNext and the back button calls showPrevious, using the slide animations set in
    // setSearchView.
    public ViewSwitcher viewSwitcher;

    public View clickedViewId = null;
    public int clickedViewPosition = -1;

    public CircleImageView profileImage;
    // Module fragment set through setSelectedFragment, which ignores two fragment types. It may be
    // null, so most uses test it first. It receives analytics events, left-drawer click notices,
    // filter events and back-press queries.
    public ModuleActivity selectedFragment;
    // Screen that last reported through getSelectedFragmentName(int, instance).
    // onWindowFocusChanged forwards focus changes to it when it implements IOnFocusListenable.
    public TalbevelDirectionHelpImplActivity fragmentInstance;
    // Holds the key name only. initObj and onSaveInstanceState use the literal "onResumeCalled",
    // which has the same text, so a change here must also be made at those two places.
    public final String ON_RESUME_CALLED_PREFERENCE_KEY = "onResumeCalled";
    // Restored from saved state in initObj and saved back in onSaveInstanceState, so it survives
    // recreation. On a fresh start it is false.
    public boolean onResumeCalledAlready;
    // Passed as the text "1001" to TalbevelQuizStartActivity.newInstance in the calendar quiz
    // route of fragmentNavigationBasedOnNotification.
    public int REQUEST_CODE = 1001;
    // Results of checkEmailAgreementDone, where 0 means not confirmed or not accepted and 1 means
    // confirmed or accepted. The worker thread writes both before posting to
    // checkEmailAgreementDoneHandler, which reads them to choose profile edit, terms or the
    // landing screen.
    public int isEmailIdConfirmed = 0;
    public int isTermsAndconditionAccepted = 0;
    // Main-thread handler that shows the notification dialog. showDialog posts to it with the
    // sorted list stored under NOTIFICATION_DATA.
    public Handler userOpenNotification;


    // server_url read in settingUpGlobalEssentialVar. An empty value leaves SERVICE_URL, the
    // support email, the theme and the submission mode as they were.
    public String serverUrl = "";
    public String color_2 = "";
    // Menu handler for render menu items asynchronously from db
    public Handler errorhandler, userRenderHandler, menuBadgeHandler, menuItemsHandler;
    // Started in setHandlers and stopped in onDestroy. Its callbacks set the shared
    // home-button-pressed flag for short and long presses.
    private HomeWatcher mHomeWatcher;
    public static Handler gcmRegisterHanlder;
    public static Boolean registerUserFlag=false;

    // Course names reloaded by the worker thread that sendNotification starts on each resume. The
    // thread empties the old list and drops it before assigning the new one.
    public ArrayList<ArrayList<String>> courseList = new ArrayList<>();
    // Header logo views. showUserProfileInfo looks up unversityLogo, and setOrganisationLogo looks
    // it up in some branches, so it is null until one of them has run.
    public ImageView unversityLogo, imgTalbevelHeader;

    public String practiceString="practice";
    public String liveString="live";
    // Theme colours shared by all instances. They are Color.BLUE and Color.BLACK until
    // initThemeColor replaces them from the database or from the selected university.
    // setToolBarColor tints the toolbar with colorPrimary.
    public static int colorPrimary = Color.BLUE, colorSecondary = Color.BLACK;
    // Unread counts as rows of [activity type, count text]. checkAddBadgeCountOnMenuItem's thread
    // writes them and menuBadgeHandler reads them on the main thread.
    public ArrayList<ArrayList<String>> countMenuData;
    // Drawer sections loaded by loadApplicationMenus off the main thread. renderMenuItemsChip
    // turns each section into a submenu or top-level items.
    public ArrayList<MenuSection> menuLabelList;
    // Shared progress dialog for logout and search. onPause, searchHandler, errorhandler,
    // showSelectedSearchList and navigateWhenLogout dismiss it. logoutApp reuses it when it is
    // already showing.
    public TalbevelProgressDialog progressDialog;
    // Dismissed each time a screen reports through getSelectedFragmentName(int, boolean), when it
    // is set.
    public TalbevelProgressDialog progressDialogZ;
    // iShowCaseViewListener receives the right-drawer showcase events for screen 1 from
    // onOpenDrawer and onClosedDrawer. iShowCaseViewListener1 is told through onFragmentKeyDown
    // when the user leaves the app.
    public IShowCaseViewListener iShowCaseViewListener;
    public IShowCaseViewListener iShowCaseViewListener1;
    // Result of checkApplicationPackage, cached in initObj. The header setup in setHandlers reads
    // it.
    public Boolean isTeacherApplication;
    public boolean isONHomeScreen = false;

    // Registered in onResume for screen on and screen off, and unregistered in onPause. Screen on
    // also sets THIRD_PART_INVOKE. Both actions set the home-button-pressed flag.
    public BroadcastReceiver mScreenStateReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                        ApplicationConstant.THIRD_PART_INVOKE = true;
                    }
                    ApplicationConstantBase.setHomeButtonPressed(true);
                }
            };
    // Type filter row. switchFunction and kidsSwitchFunction show it only on screen 3 with
    // BUILD_CONFIG 1 and hide it on several other codes. getSelectedFragmentName hides it on every
    // positive code except 3.
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    /** Web view in the drawer */
    public SimpleWebView webView;
    // Left-drawer header entries for the activity wall and settings. setListners attaches their
    // clicks, and both close the drawer after opening their screen.
    public CustomAnimatedImageViewLayout activityNav, settingNav;
    // For indicator on setting nav draw Course sync Flag
    public CustomAnimatedTextView activityNavText, syncNavRunning;
    // Opens the search-scope popup. showCustomSearchDialog places the popup from this button's
    // on-screen rectangle.
    public CustomAnimatedImageButton searchSettingBtn;
    // Items from searchDBElemntList after the last search. searchHandler opens the results screen
    // only when this list is non-empty and shows the invalid-search alert otherwise.
    public List<ReportFields> searchDataMainList;
    public ItemListWrapper searchDBElemntList;
    // Rooms found by navigateToChatPost's worker thread. Its handler reads index 0, so the thread
    // posts message 0 only when the list is non-empty.
    public ArrayList<ChatRoomDto> chatRoomDbList;
    public String version = "";
    public LinearLayout activitywallLinearlayout;

    // Settings button
    public ImageView settingCourseButton;
    // Toolbar
    public Toolbar toolbar;
    public CustomAnimatedLinearLayout leftNavDrawerHeader;
    // Tooltip for the header text, created again on each tap in setSearchView.
    public TipWindow tipWindow;
    // Profile of the signed-in user. loadUserProfile replaces it and ApplicationUtil receives the
    // same object. showUserProfileInfo and displayUserProfile read it. It starts as an empty DTO,
    // so the header shows empty fields until the load finishes.
    public ParticipantListDTO resDto = new ParticipantListDTO();

    public ImageView imageViewLogo;

    // Handles the app-local refresh broadcasts registered in setBroadCastListeners. Each action
    // goes down one if-else chain, and com.refresh.menu is tested separately after that chain. An
    // exception in any branch is logged and the remaining steps of that branch are skipped.
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Sync done and sync started both hide the setting_badge view in the left drawer
                // header. The header is looked up again through nav_view each time, and the shared
                // navigationView and view fields are reassigned.
                if (intent.getAction().equals("com.refresh.syncdone")) {
                    navigationView = (NavigationView) findViewById(R.id.nav_view);
                    view = navigationView.getHeaderView(0);
                    ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.GONE);
                } else if (intent.getAction().equals("com.refresh.syncstarted")) {
                    try {
                        navigationView = (NavigationView) findViewById(R.id.nav_view);
                        view = navigationView.getHeaderView(0);
                        ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.GONE);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else if (!intent.getAction().equals("com.refresh.profilePic")) {
                    if (intent.getAction().equals("com.loadcourse")) {
                        // com.loadcourse fetches the right-panel courses again, unless a
                        // GetCourseData task has already set the started flag.
                        if (listCourses != null
                                && (listCourses.size() == 0 || listCourses.size() > 0)
                                && !isRightNavigationCourseFetchStarted) {
                            new GetCourseData().execute();
                        }
                    } else if (intent.getAction().equals("com.refreshuser_info")) {
                        // The theme colours reload first. loadUserProfile then reloads the profile
                        // on a worker thread, and userRenderHandler redraws the header.
                        initThemeColor();
                        loadUserProfile();
                    } else if (intent.getAction().equals("com.message_update.notification")) {
                        if (ApplicationUtil.getInstance().getFab().getVisibility() == View.INVISIBLE
                                && visibleFragment != 3 && visibleFragment != 4
                                && visibleFragment != 5 && visibleFragment != 6
                                && visibleFragment != 8 && visibleFragment != 11
                                && visibleFragment != 12 && visibleFragment != 14
                                && visibleFragment != 15 && visibleFragment != 17
                                && visibleFragment != 18 && visibleFragment != 19
                                && visibleFragment != 27 && visibleFragment != 30
                                && visibleFragment != 36 && visibleFragment != 38
                                && visibleFragment != 45) {
                            // The counter below is updated for every fragment.
                        }
                        // The badge count is kept as text. The number shown plus one is saved as
                        // notification_counter and shown, so "3" becomes 4. A label that is not a
                        // number makes parseInt throw, and the outer catch logs it with nothing
                        // saved.
                        int counter = Integer.parseInt(floatingTextCounter.getText().toString()) + 1;
                        prefs.edit().putInt("notification_counter", counter).commit();
                        floatingTextCounter.setText(String.valueOf(counter));
                    } else if (!intent.getAction().equalsIgnoreCase("com.leftmenu.org")
                            && intent.getAction().equalsIgnoreCase("com.refresh.university")) {
                        // The path extra goes to setUniversityLogo, which picks its image from the
                        // university folder. The theme colours and header theme are then applied
                        // again. setUniversityLogo can throw, and then the later theme steps are
                        // skipped and the error is logged.
                        MLog.warn("Path to set the theme color of the university");
                        setUniversityLogo(intent.getStringExtra("university_file_path_local"));
                        initThemeColor();
                        setToolBarColor(0);
                        setUniversityTheme();
                    }
                }
                // The drawer sections load on a new thread. loadApplicationMenus posts to
                // menuItemsHandler, which rebuilds the menu on the main thread.
                if (intent.getAction().equals("com.refresh.menu")) {
                    printLog.logValue("module menu ", "module menu refresh called");
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadApplicationMenus();
                            }
                        }).start();
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            } catch (Exception e) {
                printLog.logException(e);
            }
        }
    };

    /**
     * Holds registered receivers, which lets them all be unregistered together.
     * Holds the receivers this activity has registered, so that unregistering touches only ones
     * actually added.
     */
    public final List<BroadcastReceiver> receivers = new ArrayList<>();
    // Receives com.updateapk.progress from the apk update and shows its progress on
    // updateContinueDialog.
    public final BroadcastReceiver updateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (intent.getAction().equals("com.updateapk.progress")) {
                    if (intent.getExtras() != null && intent.getExtras().containsKey("progress")) {
                        // A progress of -1 ends the update display by dismissing the dialog. Any
                        // other value, such as 40, moves the bar, but only while the dialog exists
                        // and is showing.
                        int progress = intent.getExtras().getInt("progress");
                        if (progress != -1) {
                            if (updateContinueDialog != null && updateContinueDialog.isShowing()) {
                                updateContinueDialog.setProgress(progress);
                            }
                        } else {
                            if (updateContinueDialog != null) updateContinueDialog.dismiss();
                        }
                    } else {
                        printLog.logValue("com.updateapk.progress", "prefs received");
                    }
                } else {
                    printLog.logValue("home activity ", " prefs not matched broadcast");
                }
            } catch (Exception e) {
                printLog.logException(e);
                // A failure while reading the extras also dismisses the dialog, so a broken update
                // message cannot leave the dialog on screen.
                if (updateContinueDialog != null) updateContinueDialog.dismiss();
            }
        }
    };

    // Log4j
    public Logger MLog = Logger.getLogger(Home.class);
    // Created in initObj. Most methods, handlers and receivers log through it, so none of them may
    // run before initObj.
    public AppLogger printLog;
    public Dialog dialog;


    // Adds each option to the drawer menu. The menuId selects a title and an icon resource name.
    // The title comes from ModuleLabelSingleton's label map, a string resource or fixed English
    // text, and unknown ids fall back to the option's own labelKey. moduleId becomes the item
    // group, menuId the item id that onNavigationItemSelected switches on, and sequence the order
    // within the menu.
    private void addMenuItemIntoSubMenu(Menu parentMenu, SubMenu subMenu, ArrayList<MenuOption> options,
                                        int moduleId) {

        String labelKey, name;

        for (int k = 0; k < options.size(); k++) {
            printLog.logValue("module id is-- ", " === " + options.get(k).menuId);
            // Resolve the label and the drawable icon for the menu id
            switch (options.get(k).menuId) {
                case 66:
                    labelKey = getString(R.string.dashboard_text);
                    name = "@drawable/nav_dash_chip";
                    break;
                case 10:
                    // The label map is a HashMap, so a key it lacks gives null and the item is
                    // added with a null title.
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                    name = "@drawable/nav_conference";
                    break;
                case 36:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                    name = "@drawable/nav_add_content";
                    break;
                case 50:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                    name = "@drawable/nav_myconference";
                    break;
                case 20:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                    name = "@drawable/nav_icon_calendar_chip";
                    break;
                case 23:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("messages");
                    name = "@drawable/nav_icon_message_chip";
                    break;
                case 12:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                    name = "@drawable/nav_icon_help_chip";
                    break;
                case 16:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                    name = "@drawable/nav_icon_topic_progress_chip";
                    break;
                case 14:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                    name = "@drawable/nav_icon_quiz_progress_chip";
                    break;
                case 15:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                    name = "@drawable/nav_icon_assignment_progress_chip";
                    break;

                case 22:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                    name = "@drawable/ic_forum";
                    break;
                case 21:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                    name = "@drawable/nav_elibrary_chip";
                    break;
                case 19:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("site_survey");
                    name = "@drawable/ic_survey";
                    break;
                case 70:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                    name = "@drawable/ic_bookmark";
                    break;
                case 18:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                    name = "@drawable/nav_attendance_chip";
                    break;

                case 200:
                    labelKey = "Edit Profile";
                    name = "@drawable/login_email";
                    break;
                case 201:
                    labelKey = "Change Password";
                    name = "@drawable/login_pass";
                    break;
                // Ids 65 and 202 both become Logout, and 20 and 69 both take the calendar label.
                // renderMenuItemsChip hides 65 and 202 when email login is off, and
                // onNavigationItemSelected sends both to showLogoutAlert.
                case 65:
                case 202:
                    labelKey = "Logout";
                    name = "@drawable/nav_logout";
                    break;

                case 27:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("courses");
                    name = "@drawable/nav_course_new";
                    break;
                case 69:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                    name = "@drawable/nav_icon_calendar_chip";
                    break;

                case 52:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                    name = "@drawable/ic_zoom";
                    break;
                case 53:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                    name = "@drawable/live_record_chip";
                    break;
                case 601:
                    labelKey = "Support";
                    name = "@drawable/ic_support";
                    break;
                case 600:
                    labelKey = "Scorm";
                    name = "@drawable/ic_scorm";
                    break;

                case 25:
                    labelKey = "I-Learn";
                    name = "@drawable/ic_ilearn_rect";
                    break;
                case 39:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("questionaires");
                    name = "@drawable/ic_questionaire";
                    break;
                case 40:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("trainingevents");
                    name = "@drawable/ic_training_event";
                    break;
                case 41:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("announcements");
                    name = "@drawable/ic_announcement";

                    break;
                case 55:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                    name = "@drawable/nav_compliance";
                    break;
                case 26:
                    // The title for id 26 depends on one university short code. That code gets the
                    // activity-area text, and every other code gets the assignments-and-quizzes
                    // text. Both are built by getLabelString from a resource and two label keys.
                    if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("vruksha")) {
                        labelKey = ApplicationUtil.getLabelString(R.string.activityarea, new String[]{"assignments", "area"}, 2);
                    } else {
                        labelKey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignments", "quizs"}, 2);
                    }
                    name = "@drawable/ic_quiz";
                    break;
                case 1:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                    name = "@drawable/nav_con_org";
                    break;
                case 2:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                    name = "@drawable/nav_con_spon";
                    break;
                case 5:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                    name = "@drawable/conference_sur_nav";
                    break;
                case 4:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                    name = "@drawable/nav_con_forum";
                    break;
                case 6:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                    name = "@drawable/nav_con_poll";
                    break;
                case 8:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                    name = "@drawable/nav_con_participant";
                    break;
                case 9:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                    name = "@drawable/nav_con_subevent";
                    break;
                case 60:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("home");
                    name = "@drawable/nav_home";
                    break;
                case 48:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                    name = "@drawable/nav_communities";
                    break;
                case 49:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                    name = "@drawable/nav_mycommunities";
                    break;
                case 47:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                    name = "@drawable/nav_con_participant";
                    break;
                case 272:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                    name = "@drawable/nav_icon_chats_chip";
                    break;
                case 57:
                    labelKey = "Story";
                    name = "@drawable/nav_elibrary_kid";
                    break;
                case 58:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                    name = "@drawable/nav_icon_survey";
                    break;
                case 61:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                    name = "@drawable/nav_survey";
                    break;
                case 62:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                    name = "@drawable/nav_teacher";
                    break;
                case 63:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                    name = "@drawable/nav_fees";
                    break;
                case 64:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                    name = "@drawable/nav_results";
                    break;
                case 67:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("homework");
                    name = "@drawable/nav_homework";
                    break;
                case 68:
                    labelKey = ModuleLabelSingleton.moduleLabelHashMap.get("settings");
                    name = "@drawable/setting_nav";
                    break;
                case 71:
                    labelKey = "Files";
                    name = "@drawable/ic_resource";
                    break;
                // Unknown ids use the option's labelKey. It is looked up in the label map when
                // non-empty, and used as the title itself when the lookup gives nothing. Example:
                // a key mapped to "Discussions" shows Discussions, an unmapped key "xyz" shows
                // xyz, and an empty key shows an empty title.
                default:
                    MLog.warn("label id is ==== " + options.get(k).menuId + " label key == " + options.get(k).labelKey);
                    if (!options.get(k).labelKey.isEmpty())
                        labelKey = ModuleLabelSingleton.moduleLabelHashMap.get(options.get(k).labelKey);
                    else
                        labelKey = null;
                    if (labelKey == null)
                        labelKey = options.get(k).labelKey;
                    name = "@drawable/nav_con_participant";
                    break;
            }
            // getIdentifier resolves the "@drawable/name" text against this package at run time
            // and gives the icon's resource id. getDrawable then loads the icon from that id.
            int resID = getResources().getIdentifier(name, null, getPackageName());
            if (subMenu != null && options.get(k).status != null && options.get(k).status.equalsIgnoreCase("1")) {
                // An item goes into the submenu only when subMenu is non-null and status is "1",
                // compared ignoring case; a null status or any other value sends the item to the
                // top-level parentMenu instead.
                // The badge view is attached to the item just added to the submenu.
                subMenu.add(moduleId, options.get(k).menuId, options.get(k).sequence, labelKey)
                        .setIcon(getResources().getDrawable(resID))
                        .setActionView(R.layout.action_view);
            } else {
                // Items added here get no action view, so they carry no badge view for
                // menuBadgeHandler to fill.
                parentMenu.add(moduleId, options.get(k).menuId, options.get(k).sequence, labelKey)
                        .setIcon(getResources().getDrawable(resID));
            }
        }
    }

    // Creates a section header with a title taken from the label map. An empty labelKey gives an
    // empty title, and a non-empty key missing from the map becomes the title itself, for example
    // "xyz" stays "xyz".
    private SubMenu addSubMenuItem(Menu mMenu, MenuOption options) {
        String labelKey;
        if (!options.labelKey.isEmpty()) {
            labelKey = ModuleLabelSingleton.moduleLabelHashMap.get(options.labelKey);
        } else {
            labelKey = "";
        }
        if (labelKey == null) {
            labelKey = options.labelKey;
        }
        return mMenu.addSubMenu(labelKey);
    }

    // Shared entry point for the login routes in notificationNavigation, launchLoginHandler and
    // the email handler. It opens the login screen.
    private void basedOnPackageConditionNavigateLogin() {
        openLoginFragment();
    }

    /**
     * checkAddBadgeCountOnMenuItem()-- Use this method to retrieve the unread notification counts for the menu badges
     */
    private void checkAddBadgeCountOnMenuItem() {

        // The unread-count query runs off the main thread. menuBadgeHandler then writes the badge
        // views on the main thread from countMenuData, which this thread assigns before posting.
        new Thread(new Runnable() {
            public void run() {
                NotificationEntity notificationEntity = new
                        NotificationEntity(context);
                countMenuData = notificationEntity.getNewNotificationUnread(context);
                menuBadgeHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    // Shows an alert when StorageUtils reports too little free space for the app. Any exception
    // from the check is printed and logged, and no alert appears.
    private void checkDeviceStorageCapacity() {
        try {
            boolean hasAvailableStorage = StorageUtils.getAvailableStorageApp();

            if (!hasAvailableStorage) {
                MLog.warn("application is in low storage please clean");
                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getString(R.string.low_storage)).show();
            } else {
                MLog.warn("application is not in low storage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    // Reads the account's confirmation state on a worker thread. Email 0 sets isEmailIdConfirmed
    // to 0. Email 1 with terms 0 sets 1 and 0. Any other pair sets 1 and 1. The result goes to
    // checkEmailAgreementDoneHandler. With no server user id, launchLoginHandler is posted
    // instead, but only while the activity is resumed.
    private void checkEmailAgreementDone() {
        new Thread(() -> {
            String user_server_id;
            try {
                UserEntity userEntity = new UserEntity();
                user_server_id = userEntity.getUserData("user_server_id");

                try {
                    // A failure reading build_update_status is logged, and is_Update_Done keeps
                    // its previous value.
                    is_Update_Done = userEntity.getConfigurationInfo("build_update_status");
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }

                if (user_server_id != null && !user_server_id.equals("")) {
                    // Integer.parseInt throws on a missing or non-numeric configuration value. The
                    // outer catch then treats the account as confirmed and accepted and still
                    // posts to the handler, so the user goes on to the landing route.
                    int is_email_id_confirmed = Integer.parseInt(userEntity.getConfigurationInfo("is_email_id_confirmed"));
                    int is_terms_and_condition_accepted = Integer.parseInt(userEntity.getConfigurationInfo("is_terms_and_condition_accepted"));
                    if (is_email_id_confirmed == 0) {
                        isEmailIdConfirmed = 0;
                    } else if (is_terms_and_condition_accepted == 0 && is_email_id_confirmed == 1) {
                        isEmailIdConfirmed = 1;
                        isTermsAndconditionAccepted = 0;
                    } else {
                        isEmailIdConfirmed = 1;
                        isTermsAndconditionAccepted = 1;
                    }
                    checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                } else {
                    if (ApplicationConstantBase.IS_ACTIVITY_RESUMED)
                        launchLoginHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                isEmailIdConfirmed = 1;
                isTermsAndconditionAccepted = 1;
                checkEmailAgreementDoneHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * @apiNote To check new application version present in play store
     */
    private void checkForPlayStoreUpdate() {

        // Configures an AppUpdater to check the Play store, show the result as a dialog and not
        // force the update. It then runs the UpdateChecker task, and the UpdateListener built on
        // the same appUpdater receives the result.
        AppUpdater appUpdater = new AppUpdater(context);
        appUpdater.updateSource = UpdateFrom.GOOGLE_PLAY;
        appUpdater.displayMode = Display.DIALOG;
        appUpdater.forceUpdate = Boolean.FALSE;
        (appUpdater.updateChecker = new UpdateChecker(appUpdater.context, Boolean.FALSE, appUpdater.updateSource, null,
                new UpdateListener(appUpdater))).execute(new Void[0]);
    }

    /**
     * checkInternet()-- Use this method to check Internet availability
     * for Application i.e on or off
     */
    private void checkInternet(Context context) {
        MLog.warn("Check internetinternet connection");
        ApplicationUtil.checkInternetStatus(context, 0);
    }

    /**
     * checkNavigation()- Use this method to decide where the application navigates for a logged in user
     */
    private void checkNavigation() {
        // The dashboard opens at once when the profile screen has set EMAIL_SET and the terms
        // screen a true AGREEMENT_DONE_SET and no notification names a screen; otherwise the
        // stored configuration decides.
        if (loginShared.contains(ApplicationConstantBase.EMAIL_SET) && loginShared.getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false)
                && (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("fragmentname"))) {
            // Only the dashboard path is taken here. The dashboard opens at once without reading
            // the email or terms state from the database.
            MLog.error("On resume called on ApplicationConstantBase.EMAIL_SET else");

            openDashBoardFragment();
        } else {
            MLog.error("On resume called on ApplicationConstantBase.EMAIL_SET");

            checkEmailAgreementDone();
        }
    }


    /**
     * checkUserSession():- Use this method to check user session i.e is user login token present or not.  ( checked in shared prefrence )
     */
    private void checkUserSession() {
        try {
            // The default is "", so a missing token and an empty token both count as no session.
            if (loginShared.getString(ApplicationConstantBase.LOGIN_TOKEN, "").equalsIgnoreCase("")) {
                MLog.error("User Not Logged IN");
                // a verification link (TALBEVEL_VERIFIY) goes on to notificationNavigation, which opens it without a token
                if (getIntent().hasExtra("TALBEVEL_VERIFIY")) {
                    notificationNavigation();
                } else {
                    openLoginFragment();
                }
            } else {
                MLog.error("User Logged IN");
                // ApplicationUtil's static user fields are filled before navigation.
                // checkNavigation's routes, notificationNavigation and the email handler test
                // ApplicationUtil.accessToken.
                setApplicationVarFromPref(loginShared);
                checkNavigation();
            }
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    /**
     * configureLoggerWithStorageFile()- Use this method to configure Loggers with storage file
     */
    private void configureLoggerWithStorageFile() {
        // Points log4j at the log file in the app's internal folder and applies the configuration.
        // MLog is then replaced with the ApplicationUtil logger, so later messages go to that
        // file.
        LogConfig logConfig = new LogConfig();
        logConfig.filePath = new StringBuilder(ApplicationUtil.getInternalStoragePath()).append(File.separator)
                .append(ApplicationConstant.FOLDER_NAME)
                .append(File.separator).append(ApplicationConstant.LOG_FILE_NAME).toString();
        logConfig.apply();
        MLog = Logger.getLogger(ApplicationUtil.class);
    }

    /**
     * contentIDUpdate()- Use this method to update the Content Id
     */
    private void contentIDUpdate() {
        // Runs on a worker thread. For each content row whose content_id is the text "null", it
        // copies server_id into content_id in both sync_table and content. Example: the row (55,
        // "null") gets content_id 55 in both tables. Rows that already hold a content id are left
        // alone, and any failure is logged.
        new Thread(new Runnable() {
            public void run() {
                try {
                    ArrayList<ArrayList<String>> contentList;
                    contentList = ApplicationUtil.getInstance().selectListFromQuery("select server_id,content_id from content", context);
                    if (contentList != null && contentList.size() > 0) {
                        for (int i = 0; i < contentList.size(); i++) {
                            if (contentList.get(i).get(1).equals("null")) {
                                ContentValues values = new ContentValues();
                                values.put("content_id", contentList.get(i).get(0));
                                ApplicationUtil.getInstance().updateDataInDB("sync_table", values, context, "server_id=" + contentList.get(i).get(0), null);
                                ApplicationUtil.getInstance().updateDataInDB("content", values, context, "server_id=" + contentList.get(i).get(0), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * customOnBackPressed()-- use this method to go back to the previous screen, or close the app on the last one
     */
    private void customOnBackPressed() {
            // With two or more back-stack entries, one is popped. With one or none, finishAffinity
            // finishes this activity and those below it in the task that share its affinity.
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStack();
            } else {
                finishAffinity();
            }
    }

    /**
     * displayQuizQuitAlert()-- Use this method to display alert while Quiz / Survey Submits
     */
    private void displayQuizQuitAlert(String message, final boolean isSurvey) {
        // OK clears the home-pressed flags for the kind of attempt: the quiz flags when isSurvey
        // is false and the survey flags when it is true. Closing the dialog another way leaves
        // both flags set.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(Home.this.context.getString(R.string.ok_text), (dialog, which) -> {
            if (!isSurvey) {
                ApplicationConstantBase.quizHomePressedEvent = false;
                TalbevelQuizActivity.fromQuiz = false;
            }
            if (isSurvey) {
                ApplicationConstantBase.surveyHomePressedEvent = false;
                TalbevelSurveyAttemptActivity.survey_attempt_on = false;
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * espMenuRenderChanges()- Shows menu item 29 only to course creators
     */
    private void espMenuRenderChanges() {
        // Refreshes the cached user id. For the teacher package it decides course-creator status
        // from the organisation role and id. It then shows or hides drawer item 29. When 29 is not
        // in the menu, findItem returns null, and the resulting exception is only printed.
        UserEntity userEntity = new UserEntity();
        try {
            ApplicationUtil.userId = userEntity.getUserIdFromDB();
            if (ApplicationUtil.checkApplicationPackage(context)) {
                String organizationRole = userEntity.getUserSettings("organization_role",
                        ApplicationUtil.userId);
                String organizationID = userEntity.getUserSettings("organization_id",
                        ApplicationUtil.userId);
                ApplicationUtil.matchCourseCreator(organizationRole, organizationID);
            }
            if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                navigationView.getMenu().findItem(29).setVisible(true);
            } else {
                navigationView.getMenu().findItem(29).setVisible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Opens the screen named by the intent's fragmentname extra and passes the matching extras.
    // Most branches first parse intent_data with Gson into an SNSDataDTO and log it to analytics.
    // A value that no branch names goes to the FROM_CALENDAR handling, or else to the landing
    // screen. Every test calls equals on fragmentname, so the extra must be present;
    // notificationNavigation checks for it first. clearIntent runs at the end, so later checks no
    // longer see the name.
    private void fragmentNavigationBasedOnNotification() {
        Bundle dataBundle = new Bundle();
        if (getIntent().getExtras().getString("fragmentname").equals("forumdiscussion")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");

            // navigation_type reaches navigateToForumDiscussionFragment, which calls
            // equalsIgnoreCase on it, so it must be present in the notification.
            navigateToForumDiscussionFragment(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"), getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("navigation_type"));
        } else if (getIntent().getExtras().getString("fragmentname").equals("schedulergtt")) {
            Bundle bundle = new Bundle();
            bundle.putString("liveClassCourseServerId", getIntent().getExtras().getString("course_id"));
            bundle.putString("liveClassTopicServerId", null);
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLiveClassesFragment", bundle);
        } else if (getIntent().getExtras().getString("fragmentname").equals("quiz_grade")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            // Quiz grade and assignment grade notifications both open the combined quiz and
            // assignment tab screen with no arguments.
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("assign_grade")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("discussionpost")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            navigateToForumPost(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"), getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("forumDiscussId"), getIntent().getExtras().getString("forumDiscussName"),
                    getIntent().getExtras().getString("navigation_type"));
        } else if (getIntent().getExtras().getString("fragmentname").equals("chatpost")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            navigateToChatPost(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"), getIntent().getExtras().getString("course_name"));
        } else if (getIntent().getExtras().getString("fragmentname").equals("survey") || getIntent().getExtras().getString("fragmentname").equals("questionnaire")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), Home.this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("chat")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), Home.this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("quiz")) {
            // isMovedFromNavigationDrawer makes the next switch-function call that checks it clear
            // the selected course.
            isMovedFromNavigationDrawer = true;
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("assign")) {
            isMovedFromNavigationDrawer = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("forum")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            Bundle data = new Bundle();
            data.putString("courserIdString", getIntent().getExtras().getString("course_id"));
            data.putString("courseName", getIntent().getExtras().getString("course_name"));
            ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), data), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("message")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("participant")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            // A participant notification about the current user (activity_id equal to userId)
            // opens that user's landing list for the app type: key 4 the course list, key 5 the
            // teacher dashboard, other keys by package. About anyone else, it opens the
            // participant list.
            if (getIntent().getExtras().getString("activity_id").equalsIgnoreCase(ApplicationUtil.userId)) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelCourseListActivity", null);
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelTeacherDashboardScreen", null);
                } else {
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                    }
                }
            } else {
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), Home.this);
            }
        } else if (getIntent().getExtras().getString("fragmentname").equals("event_detail")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            Bundle bundle = getIntent().getExtras();
            ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), bundle), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("talbevel_messsage")) {
            String intentData = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(intentData, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            // The ids are swapped here: userIdFrom takes the intent's userIdTo and userIdTo takes
            // its userIdFrom. modname is fixed to "message".
            dataBundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
            dataBundle.putString("sendername", getIntent().getStringExtra("sendername"));
            dataBundle.putString("userIdFrom", getIntent().getStringExtra("userIdTo"));
            dataBundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
            dataBundle.putString("activityType", getIntent().getStringExtra("activityType"));
            dataBundle.putString("userIdTo", getIntent().getStringExtra("userIdFrom"));
            dataBundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
            dataBundle.putString("message", getIntent().getStringExtra("message"));
            dataBundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
            dataBundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
            dataBundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
            dataBundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
            dataBundle.putString("modname", "message");
            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelMessageCommentFragment", dataBundle);
        } else if (getIntent().getExtras().getString("fragmentname").equals("edit_profile")) {
            checkEmailAgreementDone();
        } else if (getIntent().getExtras().getString("fragmentname").equals("setting_fragment")) {
            ApplicationUtil.replaceFragmentWithBackstack(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null));
        } else if (getIntent().getExtras().getString("fragmentname").equals("talbevel_updatefragment")) {
            // An update notification opens the update screen again, marked as coming from a failed
            // update running in the background.
            boolean from_update_fragment = true;
            Bundle bundle = new Bundle();
            bundle.putString("fromActivity", "btnUpdate");
            bundle.putBoolean("fromFailUpdate", from_update_fragment);
            bundle.putBoolean("frombackground", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);

        } else if (getIntent().getExtras().containsKey("fragmentname") && getIntent().getExtras().getString("fragmentname").equals("START_QUIZ_ACTIVITY")) {
            Bundle bundle = new Bundle();
            bundle.putString("is_practice", getIntent().getExtras().getString("is_practice"));
            bundle.putString("quizid", getIntent().getExtras().getString("quizid"));
            bundle.putString("quizname", getIntent().getExtras().getString("quiz_name"));
            bundle.putString("quiz_desc", getIntent().getExtras().getString("quiz_desc"));
            bundle.putString("quiz_start_time", getIntent().getExtras().getString("quiz_start_time"));
            bundle.putString("quiz_end_time", getIntent().getExtras().getString("quiz_end_time"));
            bundle.putString("allow_attempt", getIntent().getExtras().getString("allow_attempt"));
            bundle.putString("myattempt", getIntent().getExtras().getString("myattempt"));
            bundle.putString("quizduration", getIntent().getExtras().getString("quizduration"));
            bundle.putString("duration", getIntent().getExtras().getString("duration"));
            bundle.putString("start_time_str", getIntent().getExtras().getString("start_time_str"));
            bundle.putString("end_time_str", getIntent().getExtras().getString("end_time_str"));
            bundle.putString("displayfeedback", getIntent().getExtras().getString("displayfeedback"));

            bundle.putString("quiztopicname", getIntent().getExtras().getString("quiztopicname"));

            bundle.putString("courseId", getIntent().getExtras().getString("courseId"));

            bundle.putString("quizcmid", getIntent().getExtras().getString("quizcmIdValue"));


            ApplicationUtil.QUIZ_FROM_NOTIFICATION = true;

            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), Home.this);
        } else if (getIntent().getExtras().containsKey("FROM_CALENDAR")) {
            // FROM_CALENDAR holds fields separated by '|', with the type first. For chat the
            // layout is type|chatId|roomName|msgtime|courseName|courseId, so
            // "chat|7|Room|123|Math|42" opens room 7 of course 42. A value with too few fields
            // throws ArrayIndexOutOfBoundsException, which the catch below logs.
            String from_calendar = getIntent().getExtras().getString("FROM_CALENDAR");
            try {
                Bundle bundle;
                TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity();
                String[] fromCalendar = from_calendar.split("\\|");
                // A quiz passes fields 2, 3, 1 and 0 to getSingleQuizAssignmentDetail and opens
                // the quiz start screen with the bundle it returns.
                if (fromCalendar[0].equalsIgnoreCase("quiz")) {
                    bundle = teacherGradeEntity.getSingleQuizAssignmentDetail(fromCalendar[2], fromCalendar[3], fromCalendar[1], fromCalendar[0]);
                    ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(REQUEST_CODE + "", bundle), Home.this);
                } else if (fromCalendar[0].equalsIgnoreCase("Assignment")) {
                    // An assignment loads rows with fields 2 and 1 and then reads only the first
                    // row, by column index. An empty result throws, and the catch logs it.
                    ArrayList teacherAssignmentCourseWiseList = teacherGradeEntity.getSingleAssignmentDetail(fromCalendar[2], fromCalendar[1], "Assignment");
                    String submissionId = null, isFeedBackDisplayed = null, status = null;
                    String endTIme = null, startTIme = null;
                    boolean isListOpenedAlready;
                    boolean isVerySynced = false, isCompletionSync = false, editingInProgress = false;
                    int myAttemptIntAss = 0;
                    int mySubmitAttemptIntAss = 0;
                    int myInprogreessAttemptIntAss = 0;
                    // Column 14 equal to "true" in any letter case marks the list as already
                    // opened. null or any other text leaves the flag false.
                    if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(14) != null && ((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(14)).equalsIgnoreCase("true")) {
                        isListOpenedAlready = true;
                    } else {
                        isListOpenedAlready = false;
                    }
                    // Attempt, submission and feedback details are only read for non-quiz modules
                    if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8)).equalsIgnoreCase("quiz")) {

                        // The three attempt counters are parsed only when columns 24, 25 and 26
                        // are all non-empty; otherwise all three stay 0. Example: "3", "1" and "0"
                        // give 3 attempts, 1 submitted and 0 in progress.
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(24) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(24)).equalsIgnoreCase("") && ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(25) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(25)).equalsIgnoreCase("") && ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(26) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(26)).equalsIgnoreCase("")) {
                            myAttemptIntAss = Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(24));
                            mySubmitAttemptIntAss = Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(25));
                            myInprogreessAttemptIntAss = Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(26));
                        }

                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(22) != null && ((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(22)).equalsIgnoreCase("true")) {
                            isVerySynced = true;
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(23) != null && ((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(23)).equalsIgnoreCase("true")) {
                            isCompletionSync = true;
                        }

                        // The submission id and the status both come from assignment_submit rows
                        // for this assignment (column 6), the current user and the module name
                        // (column 8). When column 6 is empty, both stay null.
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6)).isEmpty()) {
                            submissionId = ApplicationUtil.getInstance().getColumnFormTable(Home.this, "assignment_submit", new String[]{"submit_id"},
                                    " server_id='" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) + "'" + " " +
                                            " and user_id='" + ApplicationUtil.userId + "'" +
                                            " and mod_name = '" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) + "'"
                            );
                        }

                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(10) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(10)).equalsIgnoreCase("")) {
                            // Any non-empty column 10 other than "1" sets editingInProgress: "0"
                            // gives true and "1" gives false. An empty column leaves it false.
                            editingInProgress = !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(10)).equalsIgnoreCase("1");
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8)).equalsIgnoreCase("quiz")) {
                            if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(27) != null)
                                isFeedBackDisplayed = (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(27);
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(2) != null && ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(3) != null) {
                            startTIme = (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(2);
                            endTIme = (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(3);
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6)).isEmpty()) {
                            status = ApplicationUtil.getInstance().getColumnFormTable(Home.this, "assignment_submit", new String[]{"status"},
                                    " server_id='" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) + "'" + " " +
                                            " and user_id='" + ApplicationUtil.userId + "'" +
                                            " and mod_name = '" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) + "'"
                            );
                        }
                    }

                    // The arguments are positional. Column 8 is the event type. The flags from
                    // columns 22 and 23 fill AssignmentOnlineText and AssignmentUploadFile. The
                    // feedback value fills teacherName. The three counters fill gradeMarks,
                    // gradeMax and gradeScale. editingInProgress fills userLockFlag, and column 11
                    // parsed as an int fills teacherAssign. status is passed as both submitStatus
                    // and submittedStatus, so a null status opens the grade list.
                    OpenDetailActivity((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8), isVerySynced, isCompletionSync, (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(7), (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6), (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(16), (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(21), status, (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(20), isListOpenedAlready, 0, (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(15), submissionId, isFeedBackDisplayed, myAttemptIntAss, mySubmitAttemptIntAss, myInprogreessAttemptIntAss, editingInProgress, status, startTIme, endTIme, Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(11)));

                } else if (fromCalendar[0].equalsIgnoreCase("chat")) {
                    bundle = new Bundle();
                    bundle.putString("courserIdString", fromCalendar[5]);
                    bundle.putString("courseName", fromCalendar[4]);
                    bundle.putString("chatId", fromCalendar[1]);
                    bundle.putString("chatRoomname", fromCalendar[2]);
                    bundle.putString("screenUIFor", "userChat");
                    bundle.putString("msgtime", fromCalendar[3]);
                    bundle.putBoolean("adminActiveFlag", false);
                    bundle.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelChatFragment", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        } else if (getIntent().getExtras().getString("fragmentname").equals("TalbevelMarkAttendance")) {
            // FROM_NOTIFICATION is read by oldOnBackPressedMethod for several screen codes. Mark
            // attendance receives every extra from the intent.
            ApplicationConstant.FROM_NOTIFICATION = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMarkAttendance", getIntent().getExtras());
        } else if (getIntent().getExtras().getString("fragmentname").equals("attendance")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("attendance_system")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else {
            navigateLandingScreenBasedOnPackage();
        }
        clearIntent();
    }

    // Decodes a profile image scaled to about 120 px on its longer side. The first pass reads only
    // the bounds. The scale is the smallest power of two that brings the longer side to 120 or
    // below. Example: 1000 x 800 gives log(0.12)/log(0.5) ≈ 3.06, rounded up to 4, so inSampleSize
    // is 16 and the result is about 62 x 50. Images up to 120 px keep scale 1. Read errors are
    // logged, and null is returned.
    private Bitmap getProfileBitmap(File imageFile) throws Exception {

        BitmapFactory.Options o = null;
        Bitmap b = null;
        try {
            o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(imageFile);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int requiredValue = 120;

            int scale = 1;
            if (o.outHeight > requiredValue || o.outWidth > requiredValue) {
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(requiredValue / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));


            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fis2 = new FileInputStream(imageFile);
            b = BitmapFactory.decodeStream(fis2, null, o2);
            fis2.close();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return b;
    }

    // Shows the toolbar search button and refreshes the shared network flag. For the student
    // package it warns when a quiz or survey was left through Home. A flag that is not set is
    // written false again.
    private void hanlderMandatoryModuleAlerts() {
        CustomAnimatedImageButton fab = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        fab.setVisibility(View.VISIBLE);
        // check network state
        ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);
        if (ApplicationConstantBase.quizHomePressedEvent) {
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                displayQuizQuitAlert(
                        ApplicationUtil.getLabelString(R.string.quizleavealert, new String[]{"quiz"}, 1, true),
                        false);
            }

        } else {
            ApplicationConstantBase.quizHomePressedEvent = false;
        }
        if (ApplicationConstantBase.surveyHomePressedEvent) {
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                displayQuizQuitAlert(
                        ApplicationUtil.getLabelString(R.string.surveyleavealert, new String[]{"survey"}, 1, true),
                        true);
            }
        } else {
            ApplicationConstantBase.surveyHomePressedEvent = false;
        }
    }


    // Cancels the update notification. When email login is on, it attaches this activity's touch
    // handling to the two toolbar buttons. It shows the sync badge while any course, file or image
    // sync runs. It then builds the right-drawer listener through openDrawer(0).
    private void initMore() {
        try {
            if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null)
            // cancel the update notification
            {
                ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        if (ApplicationConstantBase.EMAIL_LOGIN != 0) {
            webViewFragmentButton.setOnTouchListener(this);
            settingCourseButton.setOnTouchListener(this);
        }

        if (ApplicationUtil.checkApplicationDifferenceKey(context) != 4) {
            ApplicationUtil.checkApplicationDifferenceKey(context);
        }

        // Show the sync badge on the left navigation bar while any sync is running
        if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG
                || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
            syncNavRunning.setVisibility(View.VISIBLE);
        } else {
            syncNavRunning.setVisibility(View.GONE);
        }
        // Id 0 matches no panel and is not positive, so no panel changes and the right drawer
        // stays locked. The listener and the hamburger state are still set up.
        openDrawer(0);
    }

    // Sets up the objects that later onCreate steps use: context, theme colours, login
    // preferences, the saved onResumeCalled value, log4j, printLog and the local broadcast
    // manager. The teacher-package result is cached here as well.
    private void initObj(Bundle savedInstanceState) {
        context = this;
        initThemeColor();
        loginShared = getSharedPreferences(
                ApplicationConstantBase.LOGIN_SHARED_PREF,
                Context.MODE_PRIVATE);

        if (savedInstanceState != null)
            onResumeCalledAlready = savedInstanceState.getBoolean("onResumeCalled");
        else
            onResumeCalledAlready = false;

        sharedPreferencesSignup = getSharedPreferences("signupdata", MODE_PRIVATE);
        // Check whether this is the teacher application
        isTeacherApplication = ApplicationUtil.checkApplicationPackage(context);
        // Configuring log4j for log storage file
        configureLoggerWithStorageFile();
        AppLogger appLogger = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        printLog = appLogger;
        // Getting BroadCast Manager
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        String dbfolderPath = DBAdapter.dbFolderPath;
        // DBAdapter's static paths are filled only when dbFolderPath is null or empty. A path
        // already set elsewhere is kept.
        if (dbfolderPath == null || dbfolderPath.isEmpty()) {
            DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
            DBAdapter.dbFolderPath = ApplicationUtil.getTalbevelFolderPath() + File.separator;
        }
    }

    // Theme colours come from the database when present, otherwise from the selected university,
    // and otherwise they stay as they are. A colour string that Color.parseColor cannot read makes
    // it throw, and the exception reaches the caller.
    private void initThemeColor() {
        UserEntity entity = new UserEntity(context);
        List<String> colors = entity.getThemeColorFromDB();
        if (colors != null) {
            colorPrimary = Color.parseColor(colors.get(0));
            colorSecondary = Color.parseColor(colors.get(1));
        } else {
            UniversityDTO universityDTO = GetUniversityListService.loadSelectedUniversity(this);
            if (universityDTO != null) {
                colorPrimary = Color.parseColor(universityDTO.getUniversityColor().universityColors);
                colorSecondary = Color.parseColor(universityDTO.getUniversityColor().universitySecondaryColors);
            }
        }
    }


    // Binds the views from activity_main and the left drawer header. It loads the saved
    // notification count into the floating counter and sets the toolbar as the action bar. The
    // right drawer starts locked closed, and openDrawer unlocks it once a panel id is chosen.
    // Drawer item taps go to onNavigationItemSelected.
    private void initViews() {
        leftForPro = findViewById(R.id.layout_for_proCourse);

        floatingTextCounter = findViewById(R.id.floatingTextCounter);

        prefs = getSharedPreferences(
                ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);

        sharedPreferencesSignup = context.getSharedPreferences("signupdata", MODE_PRIVATE);

        // The counter shows the saved count, or 0 when none is saved.
        String s = "" + prefs.getInt("notification_counter", 0);
        floatingTextCounter.setText(s);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Floating action button
        fab = findViewById(R.id.fab);

        relativeLayoutFloating = findViewById(R.id.floaingrelativeLayout);

        drawer = findViewById(R.id.drawer_layout);

        poweredBy = findViewById(R.id.poweredBy);

        navigationView = findViewById(R.id.nav_view);
        view = navigationView.getHeaderView(0);
        leftNavDrawerHeader = view.findViewById(R.id.left_nav_drawer_header);
        settingNav = view.findViewById(R.id.setting_nav_header);
        activityNav = view.findViewById(R.id.activityWallNavigation);
        activityNavText = view.findViewById(R.id.activitytxt);
        coursetTypeFilterLayout = findViewById(R.id.coursetypefilterlayout);
        coursetTypeFilter = findViewById(R.id.coursetypefilter);
        appBarLayout = findViewById(R.id.appBarLayout);

        // Right nav drawer view
        drawerLayoutRight = findViewById(R.id.drawer_layout_right);
        drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navViewRight = findViewById(R.id.nav_view_right);
        imageViewLogo = findViewById(R.id.imageViewLogo);
        mainLayoutLogin = findViewById(R.id.mainlayoutlogin);
        imgTalbevelHeader = findViewById(R.id.imgMelimuheader);
        webViewFragmentButton = findViewById(R.id.webView_fragment_button);
        settingCourseButton = findViewById(R.id.setting_course_button);
        webView = findViewById(R.id.webView_drawer);
        webView.getSettings().setJavaScriptEnabled(true);
        frameContent = findViewById(R.id.frame_content);
        promotionLinear = findViewById(R.id.promotionLinear);
        fragment_view = findViewById(R.id.fragment_view);
        // Main course list view
        courseListView = findViewById(R.id.course_list_view);

        coursetypeexpandview = findViewById(R.id.coursetypeExpandableListView);
        activitywallLinearlayout = view.findViewById(R.id.activitywall);
        headerRelativeLayout = view.findViewById(R.id.headerrelativeparent);
        // Sync Symbol on Navigation
        syncNavRunning = view.findViewById(R.id.setting_badge);

        courseListView.setVisibility(View.VISIBLE);
        webViewFragmentButton.setOnClickListener(this);
        settingCourseButton.setOnClickListener(this);
        navigationView.setItemTextAppearance(R.style.CodeFont);
        navigationView.setNavigationItemSelectedListener(this);
    }

    // Reports a failed apk update as the presence of updateQuery in the update preferences,
    // checked only while no update is running. A running update or any error gives false.
    // oldOnBackPressedMethod uses it for screen 39.
    private boolean isUpdateFailed() {
        try {
            if (!ApplicationConstantBase.IS_UPDATE_RUNNING) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE);
                return sharedPreferences.contains("updateQuery");
            } else {
                MLog.warn("apk update is already running so do not execute");
                return false;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }

    // Both callers run this on a worker thread. The sections load only when ApplicationUtil
    // already holds the navigation view, which setApplicationContextVariable stores during
    // onCreate. The thread then posts to menuItemsHandler to render them.
    private void loadApplicationMenus() {
        UserEntity userEntity = new UserEntity();
        if (ApplicationUtil.getMainNavigationView() != null) {
            try {
                menuLabelList = userEntity.getModuleMenus(context);
                menuItemsHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    /**
     * Loads the user profile and profile image on a background thread.
     */
    private void loadUserProfile() {
        // Loads the user row, the profile bitmap, previous_login and the live-class setting off
        // the main thread, then posts userRenderHandler to show them. A failure while building the
        // image path falls back to the default avatar. Other failures are logged, and nothing is
        // posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity entity = new UserEntity(context);
                    resDto = new ParticipantListDTO();
                    resDto = entity.getUserInfo();
                    is_first = entity.anyUserFirstLogin();


                    ApplicationUtil.getInstance().setResDTO(resDto);

                    // previous_login in the app preferences wins over the value in user settings.
                    if (prefs.contains("previous_login")) {
                        previousLogin = prefs.getString("previous_login", "0");
                    } else {
                        previousLogin = entity.getUserSettings(
                                "previous_login", ApplicationUtil.userId);
                    }

                    printLog.logValue("home activity ", "user profile previous login is in home---> " + previousLogin);

                    try {
                        String imagePath = ApplicationUtil
                                .getUserFolderPath(ApplicationUtil.userId);
                        File imgFile = new File(imagePath);

                        if (imgFile.exists()) {
                            bitmapImg = (getProfileBitmap(imgFile));
                        }
                        MLog.warn("Profile image bitmap " + imagePath + "file exits"
                                + imgFile.exists());
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                        e.printStackTrace();

                        bitmapImg = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                                R.drawable.user_default);
                        MLog.warn("Profile image bitmap exception ");
                    }
                    String envStatus = entity.getUserSettings(
                            "live_classes_config", ApplicationUtil.userId);

                    // LIVE_CLASS_CONFIG is true only for the exact setting "1". null or any other
                    // value sets it false.
                    if (envStatus != null && envStatus.equals("1")) {

                        ApplicationConstantBase.LIVE_CLASS_CONFIG = true;
                    } else {
                        ApplicationConstantBase.LIVE_CLASS_CONFIG = false;
                    }
                    userRenderHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.logException(e);
                }

            }
        }).start();
    }

    /**
     * Location of the view in the screen
     *
     * @param v the view to locate
     * @return the rect bounds of the view
     */
    private Rect locateLogoutView(View v) {
        // Builds the view's screen rectangle from getLocationOnScreen and its size. Example: a 48
        // x 48 view at (300, 100) gives left 300, top 100, right 348 and bottom 148.
        int[] loc_int = new int[2];
        if (v == null) {
            return null;
        }
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Opens the landing screen for the application type
     */
    private void navigateLandingScreenBasedOnPackage() {
        // Key 1 opens the teacher dashboard or the student course list depending on the package.
        // Key 4 opens the dashboard, key 5 the teacher course list, and any other key the session
        // list. The key is fetched again for each test.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            openDashBoardFragment();
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherCourseListFragment", null);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "SessionFormatCourse", null);
        }
    }

    /**
     * Opens the chat room for the given course and activity, or the landing screen if none is found
     */
    private void navigateToChatPost(final String courseId, final String chatId, final String cmid, final String courseName) {
        // The handler is created before the thread starts, so the thread's message always has a
        // receiver. Message 0 means rooms were found. Message 1 means none were found or the
        // lookup failed, and then the landing screen opens.
        handlerNavigate = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // readStatus of the first room is a time compared with getCurrentUnixTime. A
                    // time already past opens the room at once; for example 1000 against a current
                    // 2000 opens it. A later time shows an alert with its date, and OK still opens
                    // the room.
                    long chatroomReadTime = Long.parseLong(chatRoomDbList.get(0).readStatus);
                    String timeStamp = ApplicationUtil.getDateFromTime(chatroomReadTime);
                    if (chatroomReadTime < ApplicationUtil.getCurrentUnixTime()) {
                        Bundle passValue = new Bundle();
                        // Both paths build the same bundle from the first room: courserIdString
                        // takes roomName, courseName takes roomId, chatId takes id and
                        // chatRoomname takes content.
                        passValue.putString("courserIdString", chatRoomDbList.get(0).roomName);
                        passValue.putString("courseName", chatRoomDbList.get(0).roomId);
                        passValue.putString("chatId", chatRoomDbList.get(0).id);
                        passValue.putString("chatRoomname", chatRoomDbList.get(0).content);
                        passValue.putString("screenUIFor", "userChat");
                        passValue.putString("msgtime", "");
                        passValue.putBoolean("adminActiveFlag", false);
                        passValue.putString("chatRoomReadStatus", "read");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", passValue);
                    } else {
                        AlertDialog.Builder dateTimeAlert = new AlertDialog.Builder(
                                context).setTitle("");
                        String timeStampNew = "This Chatroom is unavailable and will open on " + timeStamp + ".\nStill want to send a message, click Ok";

                        dateTimeAlert.setMessage(timeStampNew);
                        dateTimeAlert
                                .setNegativeButton(android.R.string.cancel, null).setPositiveButton(
                                android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle passValue = new Bundle();
                                        passValue.putString("courserIdString", chatRoomDbList.get(0).roomName);
                                        passValue.putString("courseName", chatRoomDbList.get(0).roomId);
                                        passValue.putString("chatId", chatRoomDbList.get(0).id);
                                        passValue.putString("chatRoomname", chatRoomDbList.get(0).content);
                                        passValue.putString("screenUIFor", "userChat");
                                        passValue.putString("msgtime", "");
                                        passValue.putBoolean("adminActiveFlag", false);
                                        passValue.putString("chatRoomReadStatus", "read");
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", passValue);
                                    }
                                }).create().show();
                    }
                } else {
                    navigateLandingScreenBasedOnPackage();
                }
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    chatRoomDbList = new ArrayList<ChatRoomDto>();
                    UserChatEntity userChatEntity = new UserChatEntity(courseId, context);
                    chatRoomDbList = userChatEntity
                            .getChatRoomDetailList(courseId, chatId);
                    if (chatRoomDbList != null && chatRoomDbList.size() > 0) {
                        handlerNavigate.sendEmptyMessage(0);
                    } else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    handlerNavigate.sendEmptyMessage(1);
                }
            }
        }).start();

    }

    /**
     * Opens the forum discussion list for the given course
     */
    private void navigateToForumDiscussionFragment(final String courseId, final String activityId, final String cmid, final String courseName, final String navigationType) {
        // Stores the course and the chosen forum as selected in ApplicationUtil, then opens the
        // forum discussion list with the course id and name.
        Bundle passValue = new Bundle();
        passValue.putString("courserIdString", courseId);
        passValue.putString("courseName", courseName);
        ApplicationUtil.getInstance().setCourseSelected(courseId);
        // The "delete" value in navigationType picks the second id as the forum. Any other value
        // picks the third. The same id is stored as the selected forum. A null navigationType throws
        // here.
        if (navigationType.equalsIgnoreCase("delete")) {
            passValue.putString("forum_id", activityId);
            ApplicationUtil.getInstance().setForumSelected(activityId);
        } else {
            passValue.putString("forum_id", cmid);
            ApplicationUtil.getInstance().setForumSelected(cmid);
        }
        ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity
                .newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(),
                        passValue), this);
    }


        // Looks up the discussion for activity_id on a worker thread, then opens the discussion
        // window. When a row is found, the stored values win over the notification's. When none is
        // found, the notification's forumDiscussId is used if present, and otherwise the landing
        // screen opens. notificationType "update" takes the stored fourmId when non-empty and cmid
        // otherwise; every other type takes cmid. notificationType must not be null.
        private void navigateToForumPost(final String course_id, final String activity_id, final String cmid, final String course_name, final String forumDiscussId, final String forumDiscussionName, final String notificationType) {

            // Message 0: discussion details were found in the local database; 1: they were not.
            handlerNavigate = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(final Message msg) {
                    if (msg.what == 0) {
                        Bundle bundle = new Bundle();
                        // A non-empty discussionId means a lookup has stored it, and the
                        // discussion name is then taken from discussionName as well.
                        if (!"".equals(discussionId)) {
                            bundle.putString("discussionforum_id", discussionId);
                        } else {
                            bundle.putString("discussionforum_id", forumDiscussId);
                        }
                        bundle.putString("courserIdString", course_id);
                        bundle.putString("courseName", course_name);
                        if (notificationType.equalsIgnoreCase("update")) {
                            if (!"".equals(fourmId)) {
                                bundle.putString("forumid", fourmId);
                            } else {
                                bundle.putString("forumid", cmid);
                            }
                        } else {
                            bundle.putString("forumid", cmid);
                        }
                        bundle.putString("screenUIFor", "forumPost");

                        if(!"".equals(discussionId)){
                            bundle.putString("discussionName", discussionName);
                        }else{
                            bundle.putString("discussionName", forumDiscussionName);
                        }

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                    } else {
                        if (forumDiscussId != null && !forumDiscussId.isEmpty()) {

                            Bundle bundle = new Bundle();
                            if (!"".equals(discussionId)) {
                                bundle.putString("discussionforum_id", discussionId);
                            } else {
                                bundle.putString("discussionforum_id", forumDiscussId);
                            }
                            bundle.putString("courserIdString", course_id);
                            bundle.putString("courseName", course_name);

                            if (notificationType.equalsIgnoreCase("update")) {
                                if (!"".equals(fourmId)) {
                                    bundle.putString("forumid", fourmId);
                                } else {
                                    bundle.putString("forumid", cmid);
                                }
                            } else {
                                bundle.putString("forumid", cmid);
                            }

                            bundle.putString("screenUIFor", "forumPost");
                            if(!"".equals(discussionId)){
                                bundle.putString("discussionName", discussionName);
                            }else{
                                bundle.putString("discussionName", forumDiscussionName);
                            }
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                        } else {
                            navigateLandingScreenBasedOnPackage();
                        }
                    }
                    return false;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ForumEntity courseEntity = new ForumEntity(context);
                        ArrayList<ArrayList<String>> listIds = courseEntity.getDiscussionPostDetail(activity_id);

                        if (listIds != null && listIds.size() > 0) {
                            // The columns of row 0 are the discussion id, its name and the forum
                            // id, in that order. They are stored before message 0 is sent, so the
                            // handler can read them.
                            discussionId = listIds.get(0).get(0);
                            discussionName = listIds.get(0).get(1);
                            fourmId = listIds.get(0).get(2);
                            handlerNavigate.sendEmptyMessage(0);
                        } else {
                            handlerNavigate.sendEmptyMessage(1);
                        }

                    } catch (Exception e) {
                        printLog.logException(e);
                        handlerNavigate.sendEmptyMessage(1);
                    }

                }
            }).start();
        }

        // Runs on the main thread after logoutApp's worker finishes. It records the last username,
        // closes both database handles, dismisses the progress dialog, sends a logout analytics
        // event, reports a sync interruption and clears the login preferences. It then opens the
        // login screen for the app type.
        private void navigateWhenLogout() {
            try {

                ContentValues values = new ContentValues();
                values.put("value", ApplicationUtil.userName);
                UserEntity hashEntity = new UserEntity();
                hashEntity.updateConfigurationDataInDB(values, "last_logout_username");

                DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                dbAdapter.closeDatabases();
                dbAdapter.closeDatabase();

            } catch (Exception ex) {
                ex.printStackTrace();
                ApplicationUtil.loggerInfo(ex);
            }

            if (progressDialog != null)
                progressDialog.dismiss();

              if(selectedFragment != null )
                  selectedFragment.sendAnalyticEventDataFireBase("Logout App","", "Logout Event", "Logout", "action_performed");

            SyncEventManager.getInstance().fireSyncInterrupted(context, true, SyncManager.getInstance().syncId);
            SharedPreferences settings = getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
            // Clearing all login preferences removes the token, so the next checkUserSession finds
            // no session.
            settings.edit().clear().apply();

            // Key 2 opens the conference login. The teacher package with key 5 picks a login
            // screen by bundle and by a short list of short codes. Every other case opens the
            // standard login screen.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
            } else if (ApplicationUtil.checkApplicationPackage(context)) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                    } else {
                        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cis") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("adl") || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("cphrm")
                                || ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("chipedge")) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
                        }
                    }
                } else {
                    openLoginFragment();
                }

            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                openLoginFragment();
            } else {
                openLoginFragment();
            }
        }

        // Routes by intent extras. FROM_HOME_NOTIFICATION only resets the notification and home
        // flags. A fragmentname routes only when a token is stored. Without a token, a
        // verification link that starts with the service's verification page opens signup
        // verification, and anything else opens login. Other intents go to the landing screen with
        // a token and to login without one. A missing intent or missing extras are only logged.
        private void notificationNavigation() {
            if (getIntent() != null && getIntent().getExtras() != null) {
                try {

                    ApplicationConstant.FROM_NOTIFICATION = true;
                    if (getIntent().getExtras().containsKey("FROM_HOME_NOTIFICATION")) {
                        ApplicationConstant.THIRD_PART_INVOKE = false;
                        ApplicationConstantBase.setHomeButtonPressed(false);
                        ApplicationConstant.FROM_NOTIFICATION = false;
                    } else if (getIntent().getExtras().containsKey("fragmentname")) {
                       // The token is copied from loginShared into ApplicationUtil here.
                       // checkUserSession calls this method when the stored token is empty, before
                       // setApplicationVarFromPref has run.
                       String token  =loginShared.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                        ApplicationUtil.accessToken=token;
                      if(ApplicationUtil.accessToken!=null &&!ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                          fragmentNavigationBasedOnNotification();
                      }
                      else {
                          if (getIntent().hasExtra("TALBEVEL_VERIFIY") && getIntent().getStringExtra("TALBEVEL_VERIFIY").startsWith(ApplicationConstantBase.SERVICE_URL + "/verification.php?verify1")) {
                              ApplicationConstant.THIRD_PART_INVOKE = true;
                              Bundle bundle = new Bundle();
                              bundle.putString("VERIFY_URL", getIntent().getStringExtra("TALBEVEL_VERIFIY"));
                              // The extra is removed before the screen opens, so the same link is
                              // handled only once.
                              getIntent().removeExtra("TALBEVEL_VERIFIY");
                              ApplicationUtil.openClass(TalbevelSignUpVerificationFragment.newInstance("SignupVerification", bundle), Home.this);
                          }else {
                              basedOnPackageConditionNavigateLogin();
                          }

                      }

                    } else {

                        if(getIntent().getAction() !=null && getIntent().getAction().equalsIgnoreCase("ACTION_BROADCASTWIDGETCOURSE")) {
                            if (ApplicationUtil.accessToken !=null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                navigateLandingScreenBasedOnPackage();
                            } else {
                                basedOnPackageConditionNavigateLogin();
                            }

                        }
                        else{
                            if (ApplicationUtil.accessToken !=null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                navigateLandingScreenBasedOnPackage();
                            } else {
                                basedOnPackageConditionNavigateLogin();
                            }
                        }
                    }

                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            } else {
                Log.e("notificationNavigation","else");
            }

        }

        // Decides what back does. Open drawers close first. When the shown fragment answers true
        // to onBackPressedFragment or isBackTrue, the screen code and one-shot flags choose
        // between the system back, finishing, the landing screen or popping the stack. A set flag
        // such as DISABLE_BACK_PRESS swallows one press and is reset. Otherwise codes 44, 20, 80,
        // 58 and 59 ignore back, and every other code takes the system back. An exception also
        // takes the system back.
        private void oldOnBackPressedMethod() {
            try {

                // Both drawers are closed even when only one is open; closing a drawer that is
                // already closed changes nothing.
                if (drawer.isDrawerOpen(GravityCompat.START) || drawerLayoutRight.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.START);
                    drawerLayoutRight.closeDrawer(GravityCompat.END);
                } else if (selectedFragment != null && (selectedFragment.onBackPressedFragment() || selectedFragment.isBackTrue())) {
                    // In the conference app (key 2), screens 10 and 170 take the system back.
                    // Screen 22 finishes the activity whatever the key.
                    if (visibleFragment == 10
                            && ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        super.onBackPressed();
                    } else if (visibleFragment == 22) {
                        finish();
                    } else if (visibleFragment == 170 && ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        super.onBackPressed();
                    } else if (ApplicationUtil.DISABLE_BACK_PRESS) {
                        ApplicationUtil.DISABLE_BACK_PRESS = false;
                    } else if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
                        ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
                    } else if (ApplicationUtil.ASSIGNMENT_SUBMIT_BACK) {
                        ApplicationUtil.ASSIGNMENT_SUBMIT_BACK = false;

                    } else if (ApplicationUtil.WHITE_BOARD_DRAWING) {
                        ApplicationUtil.WHITE_BOARD_DRAWING = false;

                    } else if (ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK) {
                        ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
                    } else if (ApplicationUtil.QUIZ_SUBMIT_BACK) {
                        ApplicationUtil.QUIZ_SUBMIT_BACK = false;
                    } else if (ApplicationUtil.IS_COURSE_LIST_BACKPRESSED) {
                        ApplicationUtil.IS_COURSE_LIST_BACKPRESSED = false;
                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                    } else if (ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK) {

                    } else if (ApplicationUtil.DISABLE_BACK_PRESS) {

                    } else if (ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT) {

                    } else {
                        // A drawing screen's back press only clears its flag.
                        if (ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT) {
                            ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT = false;
                        } else if (visibleFragment == 76) {
                            navigateLandingScreenBasedOnPackage();
                        } else if (selectedFragment != null && ApplicationConstant.FROM_NOTIFICATION && (visibleFragment == 38
                                || visibleFragment == 10 ||
                                visibleFragment == 27
                                || visibleFragment == 32 || visibleFragment == 26 ||
                                visibleFragment == 7 || visibleFragment == 25)) {
                            ApplicationConstant.FROM_NOTIFICATION = false;

                            navigateLandingScreenBasedOnPackage();
                        } else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH
                                && visibleFragment == 64) {
                            ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;

                            navigateLandingScreenBasedOnPackage();
                        } else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH
                                && visibleFragment == 93) {
                            ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;

                            navigateLandingScreenBasedOnPackage();
                        } else if (visibleFragment == 65 && !(ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Credit") || ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Forum") || ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Chat") || ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("E library") || ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Online Quiz"))) {
                            super.onBackPressed();
                        } else if (visibleFragment == 155 && ApplicationConstant.FROM_NOTIFICATION) {
                            navigateLandingScreenBasedOnPackage();
                        } else if (visibleFragment == 32) {
                            super.onBackPressed();

                        } else if (visibleFragment == 39 && isUpdateFailed()) {
                            finish();
                        } else if (visibleFragment == 21) {
                            finish();
                        } else if (visibleFragment == 172) {
                            finish();
                        } else if (visibleFragment == 85) {
                            finish();
                        } else if (visibleFragment == 210) {
                            super.onBackPressed();
                        } else if (ApplicationConstantTeacher.BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE && visibleFragment == 6) {
                            navigateLandingScreenBasedOnPackage();
                        } else if (visibleFragment == 203
                                || visibleFragment == 204
                                || visibleFragment == 208
                                || visibleFragment == 15) {
                            Log.d("DevvisibleFragment", "" + visibleFragment);
                            navigateLandingScreenBasedOnPackage();
                        } else if (visibleFragment == 3) {
                            if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
                                ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                                super.onBackPressed();
                            } else {
                                super.onBackPressed();
                            }
                        } else if (visibleFragment == 205
                                || visibleFragment == 200
                                || visibleFragment == 211) {
                            // Screens 205, 200 and 211 pop one back-stack entry, or finish the
                            // task when one or no entries remain.
                            customOnBackPressed();
                        } else if (visibleFragment == 85) {
                            finish();
                        } else if (visibleFragment == 107 && ApplicationUtil.isProfleEditFirstTime) {
                            finish();
                            ApplicationUtil.isProfleEditFirstTime = false;
                        } else if (selectedFragment != null && selectedFragment.onBackPressedFragment() && selectedFragment.isBackTrue() && visibleFragment == 80) {
                            super.onBackPressed();
                        } else if (selectedFragment != null && visibleFragment == 1) {
                            super.onBackPressed();
                        } else if (selectedFragment != null && visibleFragment == 45) {
                            super.onBackPressed();
                        } else if (selectedFragment != null && visibleFragment == 10) {
                            super.onBackPressed();
                        } else if (selectedFragment != null && visibleFragment == 5) {
                            super.onBackPressed();
                        } else if (getIntent() != null && getIntent().getExtras() != null) {
                            if (getIntent().getExtras().get("navigation_from") != null &&
                                    getIntent().getExtras().get("navigation_from").equals("noti")) {
                                navigateLandingScreenBasedOnPackage();
                            } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                super.onBackPressed();
                            } else if (getIntent().getExtras().get("_fbSourceApplicationHasBeenSet") != null) {
                                super.onBackPressed();
                            } else {
                                navigateLandingScreenBasedOnPackage();
                            }
                        } else if (selectedFragment != null && selectedFragment.onBackPressedFragment()) {

                        } else {
                            super.onBackPressed();
                        }
                    }

                } else if (visibleFragment == 44 ||
                        visibleFragment == 20 ||
                        visibleFragment == 80 ||
                        visibleFragment == 58 ||
                        visibleFragment == 59) {
                } else {
                    super.onBackPressed();
                }
            } catch (Exception ex) {
                super.onBackPressed();
                ApplicationUtil.loggerInfo(ex);
            }
        }

        // Puts the toolbar buttons and panels back after the right drawer closes, based on the
        // button id and the screen code. The right drawer is locked again and the left drawer
        // unlocked, then locked again for screens that keep it closed. id is the one captured when
        // openDrawer built the listener.
        private void onClosedDrawer(int id) {
            webViewFragmentButton.setVisibility(View.GONE);
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            if (visibleFragment == 33 || visibleFragment == 44 ||
                    visibleFragment == 40 || visibleFragment == 41
                    || visibleFragment == 62 || visibleFragment == 57
                    || visibleFragment == 56 || visibleFragment == 53 ||
                    visibleFragment == 68 ||
                    visibleFragment == 67 ||
                    visibleFragment == 51) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                myCustomToggleListener.setDrawerIndicatorEnabled(false);
            }
            if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            // After closing from the web-panel button, screens 1 and 50 show the course button,
            // and the web button too except for one short code. A listed set of screens keeps only
            // the course button. Screen 150 and an empty course list hide it.
            if (id == R.id.webView_fragment_button) {
                if (visibleFragment == 1
                        || visibleFragment == 50) {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.GONE);
                    if(!ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew"))
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    coursetypeexpandview.setVisibility(View.GONE);
                    fragment_view.setVisibility(View.GONE);

                } else if (visibleFragment == 15 || visibleFragment == 36 ||
                        visibleFragment == 81 || visibleFragment == 14 ||
                        visibleFragment == 11 || visibleFragment == 6
                        || visibleFragment == 185 || visibleFragment == 8
                        || visibleFragment == 150
                        || visibleFragment == 12
                        || visibleFragment == 16 || visibleFragment == 17
                        || visibleFragment == 19
                        || visibleFragment == 18) {
                    settingCourseButton.setVisibility(View.VISIBLE);
                } else {
                    settingCourseButton.setVisibility(View.GONE);
                }

                if (visibleFragment == 150) {
                    settingCourseButton.setVisibility(View.GONE);
                }

                if (listCourses != null && listCourses.size() == 0) {
                    settingCourseButton.setVisibility(View.GONE);
                }
            } else if (id == R.id.setting_course_button) {
                // After closing from the course button, the web button stays as it is on 42, 94
                // and 95 and is hidden on other screens. The panels are then set for the next
                // open: screen 174 shows the list and the filter, screen 175 hides all panels, and
                // screen 1 also reports the close to the showcase listener.
                if (visibleFragment == 42
                        || visibleFragment == 94
                        || visibleFragment == 95) {
                } else {
                    webViewFragmentButton.setVisibility(View.GONE);
                }
                if (visibleFragment == 174) {
                    courseListView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    fragment_view.setVisibility(View.GONE);
                    coursetypeexpandview.setVisibility(View.VISIBLE);
                    webViewFragmentButton.setVisibility(View.GONE);
                } else if (visibleFragment == 175) {
                    fragment_view.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                    courseListView.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    coursetypeexpandview.setVisibility(View.GONE);
                } else if (visibleFragment == 81 || visibleFragment == 179) {
                    fragment_view.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                } else if (visibleFragment == 1) {
                    if(!ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew"))
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                } else {
                    courseListView.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    fragment_view.setVisibility(View.GONE);
                    coursetypeexpandview.setVisibility(View.GONE);
                }

                if (visibleFragment == 2) {

                } else if (visibleFragment == 1) {
                    iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment, true);
                }

            } else if (id == R.id.coursetypefilter) {
                if(!ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew"))
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                coursetypeexpandview.setVisibility(View.GONE);
            }
            isRightDrawerOpened = false;
        }

    // Chooses which right-drawer panel shows once the drawer is fully open, then locks the left
    // drawer closed. The web button shows fragment_view on screens 1 and 50 and the web view
    // elsewhere. The course button shows the course list, or on screens 174 and 175 the type
    // filter, and tells the fragment its filter opened. onfilterclicked is called on
    // selectedFragment, which must be set on those paths.
    private void onOpenDrawer(int id) {
        if (id == R.id.webView_fragment_button) {

            coursetypeexpandview.setVisibility(View.GONE);
            settingCourseButton.setVisibility(View.GONE);

            if (visibleFragment == 1 || visibleFragment == 50) {
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                fragment_view.setVisibility(View.GONE);
            }
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        } else if (id == R.id.setting_course_button) {
            coursetypeexpandview.setVisibility(View.GONE);
            if(visibleFragment==1){
                if(!ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew")) {
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                }
            } else {
                webViewFragmentButton.setVisibility(View.GONE);
            }

            courseListView.setVisibility(View.VISIBLE);
            if(visibleFragment!=2 && visibleFragment==1){
                iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,false);
            }
            else if (visibleFragment == 174) {
                if(selectedFragment != null){
                webViewFragmentButton.setVisibility(View.GONE);
                }
                coursetypeexpandview.setVisibility(View.VISIBLE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.VISIBLE);
                selectedFragment.onfilterclicked(true,drawerLayoutRight);
            }
            if (visibleFragment == 175) {

                if(selectedFragment != null){
                    webViewFragmentButton.setVisibility(View.GONE);
                }
                coursetypeexpandview.setVisibility(View.VISIBLE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.VISIBLE);
                selectedFragment.onfilterclicked(true,drawerLayoutRight);
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.VISIBLE);
            }
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (id == R.id.coursetypefilter) {
            if(selectedFragment != null){
                webViewFragmentButton.setVisibility(View.GONE);
            }
            coursetypeexpandview.setVisibility(View.VISIBLE);
            courseListView.setVisibility(View.GONE);
            settingCourseButton.setVisibility(View.GONE);
            selectedFragment.onfilterclicked(true,drawerLayoutRight);
        }
        isRightDrawerOpened = true;
    }

    // Moves the main content left by the visible panel's width times the slide offset, so the
    // content and the drawer move together. Example: a 600 px course list at offset 0.5 moves
    // frameContent by -300 px. An unknown id moves nothing. While the right drawer has not settled
    // open, the left drawer stays unlocked.
    private void onSlideDrawer(float slideOffset, int id) {
        float moveFactor = 0;

        if (id == R.id.webView_fragment_button) {
            if (visibleFragment == 1 || visibleFragment == 50) {
                moveFactor = (fragment_view.getWidth() * slideOffset);
            } else {
                moveFactor = (webView.getWidth() * slideOffset);
            }
        } else if (id == R.id.setting_course_button) {
            moveFactor = (courseListView.getWidth() * slideOffset);
        } else if (id == R.id.coursetypefilter) {
            moveFactor = (coursetypeexpandview.getWidth() * slideOffset);
        }
        frameContent.setTranslationX(-moveFactor);
        if (!isRightDrawerOpened) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    // Register broadcast receiver for internet connection check
    private void registerRecieverInternet() {
        // Registers a new connectivity receiver on each call and keeps it in the field. onPause
        // unregisters the one stored there.
        internetRecieverForNaugatAndAbove = new InternetConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(internetRecieverForNaugatAndAbove, intentFilter);
    }
    // Prepares the right drawer for the toolbar control with the given id. It picks the visible
    // panel, unlocks the drawer for a positive id, and attaches a ContentToggleListener whose
    // callbacks call onClosedDrawer, onOpenDrawer and onSlideDrawer with that id. The listener is
    // also stored in ApplicationUtil. The listed screen codes hide the hamburger, as do a first
    // profile edit on 28 or 46 and an update on 39. Android resource ids are positive, so any
    // button id unlocks the drawer.
    private void openDrawer(int id){
        if (id == R.id.webView_fragment_button) {

            courseListView.setVisibility(View.GONE); // visible false
            coursetypeexpandview.setVisibility(View.GONE); // visible false

            if (visibleFragment == 1 || visibleFragment == 50) {
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                fragment_view.setVisibility(View.GONE);
            }

        } else if (id == R.id.setting_course_button) {

            courseListView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.GONE);
        } else if (id == R.id.coursetypefilter) {

            webView.setVisibility(View.GONE);
            courseListView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.VISIBLE);
            // The type filter path calls selectedFragment, so it needs a selected fragment by the
            // time it runs.
            selectedFragment.onfilterclicked(true,drawerLayoutRight);
        }
        if (id > 0) {
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        mtoggle = new ContentToggleListener(this, drawer, drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            public Thread runnable;

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                    onClosedDrawer(id);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                onOpenDrawer(id);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                onSlideDrawer(slideOffset, id);
            }
        };
        drawerLayoutRight.addDrawerListener(mtoggle);
        ApplicationUtil.getInstance().setContentDrawer(drawerLayoutRight);
        ApplicationUtil.getInstance().setDrawerToggle(mtoggle);
        mtoggle.syncState();

        if (visibleFragment == 21 ||
                visibleFragment == 172 ||
                visibleFragment == 44 ||
                visibleFragment == 33 ||
                visibleFragment == 40 ||
                visibleFragment == 41 ||
                visibleFragment == 62 ||
                visibleFragment == 57 ||
                visibleFragment == 53 ||
                visibleFragment == 68 ||
                visibleFragment == 67 ||
                visibleFragment == 51) {
            mtoggle.setDrawerIndicatorEnabled(false);
        }
        if (ApplicationUtil.isProfleEditFirstTime) {
            if (visibleFragment == 28 || visibleFragment == 46) {
                mtoggle.setDrawerIndicatorEnabled(false);
            }
        }else if(ApplicationUtil.IsApplicationUpdate && visibleFragment == 39){
            mtoggle.setDrawerIndicatorEnabled(false);
            }

        if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
            disableToolbarNavIcon();
        }

    }


    // Rebuilds the left drawer menu from menuLabelList on the main thread. Each section whose
    // header has a labelKey becomes a submenu, except with app key 2, where every item goes to the
    // top level. Items use the section index as their group id. After the last section, a logo
    // item with order 10000 is appended, so it sorts after the other entries.
    private void renderMenuItemsChip() throws Exception {
        NavigationView navigation = ApplicationUtil.getMainNavigationView();
        final Menu menu = navigation.getMenu();
        // A menu that already has items is cleared first, so a second render does not duplicate
        // entries.
        if (navigation.getMenu().hasVisibleItems()) {
            navigation.getMenu().clear();
        }

        for (int i = 0; i < menuLabelList.size(); i++) {

            MenuSection section = menuLabelList.get(i);
            MenuOption menuSection = menuLabelList.get(i).menuSection;
            SubMenu  sub=null;
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                if (section != null && menuSection != null && menuSection.labelKey != null) {
                    sub = addSubMenuItem(menu, menuSection);
                    sub.setGroupCheckable(0, true, true);
                }
            }
            ArrayList<MenuOption> menuItems = section.menuItems;
            //render those menu if any have
            if (menuItems != null && !menuItems.isEmpty()) {
                addMenuItemIntoSubMenu(menu, sub, menuItems, i);
            }
            if (i == menuLabelList.size() - 1) {
                ImageView imageView = new ImageView(context);
                // The logo view is 60 px high and as wide as its image. It is attached as the
                // action view of an untitled item with id 0.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));
                imageView.setImageResource(R.drawable.ic_talbevel_logo_white);
                menu.add(0, 0, 10000, "").setActionView(imageView);
            }
        }

        navigation.invalidate();

        // The logout entries (ids 65 and 202) are hidden when email login is off; an id missing
        // from the menu is skipped.
        if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
            for (int logoutId : new int[]{65, 202}) {
                MenuItem logout = navigation.getMenu().findItem(logoutId);
                if (logout != null) {
                    logout.setVisible(false);
                }
            }
        }
    }

    // Publishes this activity and its views through ApplicationUtil's static fields, so other
    // screens reach the toolbar, drawers, counter, floating layout and fragment manager. It must
    // run before setApplicationLevelModuleLabel, whose thread needs the navigation view stored
    // here.
    private void setApplicationContextVariable() {
        //set activity context in Application utility
        ApplicationUtil.getInstance().setActivityContext(this);
        //Set Application context
        ApplicationUtil.setApplicatioContext(context);
        ApplicationUtil.context = this;
        ApplicationUtil.setAppNavigationView(leftForPro);
        ApplicationUtil.getInstance().setAppBarLayout(appBarLayout);
        ApplicationConstantBase.getPrefs(context);
        ApplicationConstantBase.setHelpGuidePref(context, false);
        ApplicationUtil.APPLICATION_STATE = true;   //Application up and running
        ApplicationUtil.getInstance().setToolbar(toolbar);
        ApplicationUtil.getInstance().setCounterText(floatingTextCounter);
        ApplicationUtil.getInstance().setFab(relativeLayoutFloating);
        ApplicationUtil.setFragmentManager(getSupportFragmentManager());
        ApplicationUtil.setMainNavigationView(navigationView);
        ApplicationUtil.getInstance().setCourseTypeFilter(coursetTypeFilterLayout);
        ApplicationUtil.drawer = drawer;

    }

    /*Get values from shared preferences and set to various application variables*/
    private void setApplicationVarFromPref(SharedPreferences prefs) {
        // Copies session values from the login preferences into ApplicationUtil and decrypts the
        // stored password with ContentCipher. A blank user id, or the value "1", is replaced with
        // the id from the database, which is then written back to the preferences.
        ApplicationUtil.accessToken = prefs.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
        ApplicationUtil.userId = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");
        ApplicationUtil.userName = prefs.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
        ApplicationUtil.password = ContentCipher.decrypt(prefs.getString(ApplicationConstantBase.LOGIN_PASSWORD, ""));
        ApplicationUtil.userIdParent = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");
        UserEntity userEntity = new UserEntity();
        try {
            // && binds tighter than ||, so the test is (non-null and blank) or equal to "1".
            if (ApplicationUtil.userId != null && ApplicationUtil.userId.trim().isEmpty() || ApplicationUtil.userId
                    .equals("1")) {
                printLog.logValue("Fetch user id and set at application level and save in share prefrence", "");
                ApplicationUtil.userId = userEntity.getUserIdFromDB();
                ApplicationUtil.userIdParent = userEntity.getUserIdFromDB();
                printLog.logValue("User id fetcherd fron db", ApplicationUtil.userId);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId);
                editor.apply();
            }
            ApplicationUtil.fname = prefs.getString(ApplicationConstantBase.LOGIN_FIRSTNAME, "");
            ApplicationUtil.lname = prefs.getString(ApplicationConstantBase.LOGIN_LASTNAME, "");
            ApplicationUtil.userName = prefs.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
            ApplicationUtil.password = ContentCipher.decrypt(prefs.getString(ApplicationConstantBase.LOGIN_PASSWORD, ""));
            ApplicationUtil.microsoftUserName = prefs.getString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME, "");
            String alternateLogin = prefs.getString(ApplicationConstantBase.ALTERNATE_LOGIN, "");
            // ALTERNATE_LOGIN is true only for the stored text "1".
            ApplicationUtil.ALTERNATE_LOGIN = alternateLogin.equals("1") ? true : false;
            ApplicationUtil.kidscode = prefs.getString(ApplicationConstantBase.KIDS_CODE, "");

            // For one short code on a service URL that does not contain FES, both alternate-login
            // flags come from the loginCheck preferences and default to true.
            if(ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bucschool") && !ApplicationConstantBase.SERVICE_URL.contains(
                    ApplicationConstantBase.FES))
            {
                SharedPreferences prefsCheck = context.getSharedPreferences("loginCheck", Context.MODE_PRIVATE);
                ApplicationUtil.ALTERNATE_LOGIN = prefsCheck.getBoolean(ApplicationConstantBase.OFFICE, true);
                ApplicationUtil.ALTERNATE_LOGIN_OFFICE = prefsCheck.getBoolean(ApplicationConstantBase.ALTERNATE_LOGIN_OFFICE,
                        true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Registers the two app-local receivers and records each in receivers. unregisterBReceivers
    // checks that list before unregistering. onResume calls this, so the registration repeats each
    // time the activity returns.
    private void setBroadCastListeners() {
        IntentFilter intentFil;

        intentFil = new IntentFilter();
        intentFil.addAction("com.refresh.profilePic");
        intentFil.addAction("com.loadcourse");
        intentFil.addAction("com.refreshuser_info");
        intentFil.addAction("com.message_update.notification");
        intentFil.addAction("com.refresh.syncdone");
        intentFil.addAction("com.refresh.syncstarted");
        intentFil.addAction("com.leftmenu.org");
        intentFil.addAction("com.refresh.university");
        intentFil.addAction("com.refresh.menu");

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFil);
        receivers.add(broadcastReceiver);     //add to list so it can later get unregister when activity finished


        localBroadcastManager.registerReceiver(updateBroadcast, new IntentFilter("com.updateapk.progress"));
        receivers.add(updateBroadcast);
    }

    // Creates menuBadgeHandler and the left-drawer listener, shares both through ApplicationUtil,
    // and registers this activity as the home instance. Each time the left drawer opens, the
    // keyboard is hidden, item 29 is updated for the teacher package, and a badge-count refresh
    // starts.
    private void setDrawerToggleListener() {
        printLog.logValue("module set listener", " toggle listener called");
        menuBadgeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Counts are summed by group. Example: rows ("assign","2"), ("quiz","3") and
                    // ("forum","1") put 5 on item 26 and 1 on item 22. A group whose total is 0
                    // leaves its badge as it was.
                    if (countMenuData != null && countMenuData.size() > 0) {
                        int cntAssignQuiz = 0;
                        int cntForumDiscpost = 0;
                        int cntChatPost = 0;
                        int cntMessagePost = 0;
                        int cntSurveyPost = 0;
                        for (int i = 0; i < countMenuData.size(); i++) {
                            if (countMenuData.get(i).get(0).equals("assign") || countMenuData.get(i).get(0).equals("quiz")) {
                                cntAssignQuiz = cntAssignQuiz + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("forum") || countMenuData.get(i).get(0).equals("discussionpost") || countMenuData.get(i).get(0).equals("forumdiscussion")) {
                                cntForumDiscpost = cntForumDiscpost + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("chat") || countMenuData.get(i).get(0).equals("chatpost")) {
                                cntChatPost = cntChatPost + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("message") || countMenuData.get(i).get(0).equals("participant")) {
                                cntMessagePost = cntMessagePost + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("survey") || countMenuData.get(i).get(0).equals("questionnaire")) {
                                cntSurveyPost = cntSurveyPost + Integer.parseInt(countMenuData.get(i).get(1));
                            }

                            // A "course" row writes its count straight to item 26. A positive
                            // assign and quiz total, written after the loop, replaces it.
                            switch (countMenuData.get(i).get(0)) {
                                case "course":
                                    assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                                    assignTextView.setText(countMenuData.get(i).get(1));
                                    break;
                            }
                        }

                        if (cntAssignQuiz > 0) {
                            // The badge is the item's action view, which only items added inside a
                            // submenu have. A missing item or a missing action view throws, the
                            // catch logs it, and the remaining badges are skipped.
                            assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                            assignTextView.setText(String.valueOf(cntAssignQuiz));

                        }
                        if (cntForumDiscpost > 0) {
                            assignTextView = (TextView) navigationView.getMenu().findItem(22).getActionView();
                            assignTextView.setText(String.valueOf(cntForumDiscpost));
                        }

                        if (cntChatPost > 0) {

                            assignTextView = (TextView) navigationView.getMenu().findItem(21).getActionView();
                            assignTextView.setText(String.valueOf(cntChatPost));

                        }

                        if (cntMessagePost > 0) {
                            assignTextView = (TextView) navigationView.getMenu().findItem(23).getActionView();
                            assignTextView.setText(String.valueOf(cntMessagePost));

                        }

                        if (cntSurveyPost > 0) {

                            // Survey counts go to item 19, the site survey entry.
                            assignTextView = (TextView) navigationView.getMenu().findItem(19).getActionView();
                            assignTextView.setText(String.valueOf(cntSurveyPost));

                        }
                    }
                }
                catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });


        myCustomToggleListener = new ContentToggleListener(this, drawer, drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                ApplicationUtil.hideSoftKeyboard((Activity) context);
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    // Check user login access and change the menu bar
                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        final MenuItem menucreatecourse = (navigationView.getMenu().findItem(29));
                        if (menucreatecourse != null) {
                            menucreatecourse.setVisible(true);
                        }
                    } else {
                        final MenuItem menucreatecourse = (navigationView.getMenu().findItem(29));
                        if (menucreatecourse != null) {
                            menucreatecourse.setVisible(false);
                        }
                    }
                }
                checkAddBadgeCountOnMenuItem();
                if (leftForPro.getVisibility() != View.VISIBLE) {
                    ApplicationUtil.isLeftNavigationDrawerOpened = true;
                    NavigationView nav = view.findViewById(R.id.nav_view);
                    new ArrayList<>();
                }
            }
        };
        drawer.addDrawerListener(myCustomToggleListener);
        ApplicationUtil.getInstance().setDrawer(drawer);
        ApplicationUtil.getInstance().setContentToggle(myCustomToggleListener);

        ApplicationUtil.setHomeInstance(this);

        // syncState makes the hamburger icon match the drawer's current open or closed state.
        myCustomToggleListener.syncState();
    }

    /**
     * Initialise the handlers
     */
    private void setHandlers() {


        // The home watcher sets the home-pressed flag for both short and long presses until
        // onDestroy stops it.
        mHomeWatcher = new HomeWatcher(Home.this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                MLog.warn("On Home watcher");
                ApplicationConstantBase.setHomeButtonPressed(true);
            }

            @Override
            public void onHomeLongPressed() {
                MLog.warn("On Home watcher long");
                ApplicationConstantBase.setHomeButtonPressed(true);
            }
        });
        mHomeWatcher.startWatch();

        // The handlers below are created on the main thread, so worker threads can post to them
        // and the callbacks may change views.
        menuItemsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    renderMenuItemsChip();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        logoutProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                navigateWhenLogout();
                return false;
            }
        });

        checkEmailAgreementDoneHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                try {
                    // Routes after checkEmailAgreementDone. With a fragmentname extra, unaccepted
                    // terms come first; otherwise a sync summary is added directly or
                    // notificationNavigation handles the name. Without that extra, an unconfirmed
                    // email opens profile edit only for key 4, unaccepted terms open the terms
                    // page, and a complete account goes to the landing screen, or to login when
                    // the token is empty. That last choice applies with email login 1; any other
                    // email login setting opens the merged course list.
                    if ((getIntent() != null) && (getIntent().getExtras() != null)) {

                        if (getIntent().getExtras().containsKey("fragmentname")) {
                            Bundle args = new Bundle();
                            args.putString("Login", "login");

                            if ((is_Update_Done != null) && (!is_Update_Done.equals(""))) {

                                // Only the exact value "1" marks the entry as coming from an
                                // update.
                                if (is_Update_Done.equals("1")) {
                                    args.putString("isFromUpdate", "true");
                                }
                            }
                            if ((isEmailIdConfirmed == 1) && (isTermsAndconditionAccepted == 0)) {
                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", args);
                            } else {

                                if (getIntent().getExtras().getString("fragmentname").equals("talbevel_syncsummary")) {
                                    // The sync summary is added with a plain transaction on the
                                    // shared fragment manager, without a back-stack entry.
                                    androidx.fragment.app.FragmentTransaction fragmentTransaction = ApplicationUtil.getFragmentManager().beginTransaction();
                                    fragmentTransaction.add(R.id.fragment_container,
                                            TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null));
                                    fragmentTransaction.commit();
                                } else {
                                    notificationNavigation();
                                }


                            }
                        } else {

                            MLog.debug("check nav check email "+"1");

                            Bundle args = new Bundle();
                            args.putString("Login", "login");

                            if ((is_Update_Done != null) && (!is_Update_Done.equals(""))) {

                                if (is_Update_Done.equals("1")) {
                                    args.putString("isFromUpdate", "true");
                                }
                            }


                            if (isEmailIdConfirmed == 0) {
                                // isProfleEditFirstTime keeps the drawer locked while it is set.
                                // getSelectedFragmentName clears it when screen 46 reports.
                                ApplicationUtil.isProfleEditFirstTime = true;
                                int value = ApplicationUtil.checkApplicationDifferenceKey(context);
                                if (value == 4) {
                                    ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", args);
                                }

                            } else if ((isEmailIdConfirmed == 1) && (isTermsAndconditionAccepted == 0)) {
                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", args);
                            } else {
                                ApplicationUtil.isProfleEditFirstTime = false;
                                MLog.debug("home screen starting bgnotfication service");

                                ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                                MLog.warn("another naigation isUpdateFailed is false");
                                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                                    MLog.warn("We have the shared preference here" +sharedPreferences);
                                    if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                        basedOnPackageConditionNavigateLogin();
                                        // With no token, the background sync is also shut down on
                                        // a worker thread.
                                        stopSyncInBackground();
                                    } else {
                                        MLog.warn("hanlder navigating to course list 1");
                                        navigateLandingScreenBasedOnPackage();
                                    }
                                } else {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
                                }
                            }

                        }
                    } else {
                        MLog.debug("check nav check email "+"1");

                        Bundle args = new Bundle();
                        args.putString("Login", "login");

                        if ((is_Update_Done != null) && (!is_Update_Done.equals(""))) {

                            if (is_Update_Done.equals("1")) {
                                args.putString("isFromUpdate", "true");
                            }
                        }


                        if (isEmailIdConfirmed == 0) {
                            ApplicationUtil.isProfleEditFirstTime = true;
                            int value = ApplicationUtil.checkApplicationDifferenceKey(context);
                            if (value == 4) {
                                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", args);
                            }

                        } else if ((isEmailIdConfirmed == 1) && (isTermsAndconditionAccepted == 0)) {
                            ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", args);
                        } else {
                            ApplicationUtil.isProfleEditFirstTime = false;
                            MLog.debug("home screen starting bgnotfication service");

                            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                            MLog.warn("another naigation isUpdateFailed is false");
                            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                                SharedPreferences sharedPreferences = getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                                MLog.warn("We have the shared preference here" +sharedPreferences);
                                if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                    basedOnPackageConditionNavigateLogin();
                                    stopSyncInBackground();
                                } else {
                                    MLog.warn("hanlder navigating to course list 1");
                                    navigateLandingScreenBasedOnPackage();

                                }
                            } else {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
                            }
                        }

                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

                return false;
            }
        });

        // Shows the notification dialog with the list carried by the message. When a fragment
        // tagged "dialog" is already known, the transaction removes it instead of showing another.
        // In both cases the saved counter and the shown counter are reset to 0.
        userOpenNotification = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle bundle = msg.getData();
                    ArrayList notificationList = (ArrayList) bundle.getSerializable("NOTIFICATION_DATA");
                    android.app.FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment prev = fm.findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    } else {
                        ft.addToBackStack(null);
                        NotificationDialog dialogFragment = NotificationDialog.newInstance(
                                "m", notificationList);
                        dialogFragment.show(ft, "dialog");
                    }
                    prefs.edit().putInt("notification_counter", 0).commit();
                    floatingTextCounter.setText("0");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });


        // Fills the drawer header with the profile that loadUserProfile loaded, then hides item 31
        // for one specific service URL.
        userRenderHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                showUserProfileInfo(view);
                try {


                    MenuItem menuItem = navigationView.getMenu().findItem(31);
                    if (menuItem != null && ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://portal.example")) {
                        menuItem.setVisible(false);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

                return false;
            }
        });

        // Opens a sign-in screen after removing LOGIN_CREDENTIAL. With BUILD_CONFIG other than 1
        // it opens login. Otherwise a user not yet known gets sign-up: the teacher package its
        // sign-up screen, a student with ORGANIZATION "None" the start screen, and any other
        // organisation its detail screen with the id. A known user gets login, or the conference
        // login for key 2.
        launchLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                SharedPreferences loginPrefs = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = loginPrefs.edit();
                editor.remove("LOGIN_CREDENTIAL");
                editor.apply();


                SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                boolean isFirstTimeLogin = prefs.getBoolean("FIRST_TIME_USER", false);
                Bundle args = new Bundle();
                args.putBoolean("IS_SIGN_UP_VISIBLE", isFirstTimeLogin);

                if (ApplicationConstantBase.BUILD_CONFIG != 1) {
                    basedOnPackageConditionNavigateLogin();
                } else {
                    if (!ApplicationUtil.isUserExist) {

                        if (ApplicationUtil.checkApplicationPackage(context) == true) {
                            ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                        } else {
                            if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                            } else {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                ApplicationUtil.isProfleEditFirstTime = true;
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", bundle1);

                            }
                        }

                    } else {
                        MLog.debug("home screen outside else 5");
                        int value = ApplicationUtil.checkApplicationDifferenceKey(context);
                        if (value != 2) {
                            openLoginFragment();
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelConfernenceLoginFragment", null);
                        }

                    }

                }
                return false;
            }
        });

        // Header branding. With BUILD_CONFIG 0, the downloaded logo shows when email login is 1,
        // and APPLICATION_COLOR_THEME colours the login layout and header when it is set, with a
        // default colour otherwise. Key 4 passes white to setToolBarColor. One service URL hides
        // the logo and uses a fixed header colour. Other builds show the bundled logo on a white
        // login layout.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {


            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {

                if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                    imgTalbevelHeader.setImageBitmap(myBitmap);
                }
            } else {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }

            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://campus.example/learning")) {
                imageViewLogo.setVisibility(View.GONE);
                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_headercolor_ku));
            } else {
                imageViewLogo.setVisibility(View.VISIBLE);

                try {


                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().
                                    getColor(R.color.white));
                        } else {

                            imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                            setToolBarColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        }
                    } else {
                        mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().
                                getColor(R.color.nav_header_apex_color));
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().
                                    getColor(R.color.white));
                        } else {
                            imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().
                                    getColor(R.color.nav_header_apex_color));
                            setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().
                                    getColor(R.color.nav_header_apex_color));
                        }
                    }


                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        } else {
            if (isTeacherApplication == false) {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            } else {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }
            imageViewLogo.setVisibility(View.VISIBLE);
            mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().
                    getColor(R.color.white));
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().
                        getColor(R.color.white));
            } else {
                setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().
                        getColor(R.color.color_green));
                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().
                        getColor(R.color.white));
            }
        }
    }

    /**
     * Initialise the listner call event for chips , fab , settings and activity wall
     */
    private void setListners() {

        // Attaches click handling to the promotion row, the floating button and the drawer header
        // entries. Each drawer entry clears DISABLE_BACK_PRESS, tells the shown fragment that the
        // left drawer was used, opens its screen and closes the drawer.
        promotionLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationUtil.openClass(TalbevelPromotionalFragment.newInstance(TalbevelPromotionalFragment.class.getName(),
                        null), Home.this);
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationUtil.DISABLE_BACK_PRESS) {
                    ApplicationUtil.DISABLE_BACK_PRESS = false;
                }
                showDialog();
            }
        });

        settingNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ApplicationUtil.DISABLE_BACK_PRESS) {
                    ApplicationUtil.DISABLE_BACK_PRESS = false;
                }

                if (selectedFragment != null) {
                    selectedFragment.onLeftDrawerClicked(true);
                }

                ApplicationUtil.replaceFragmentWithBackstack
                        (TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(),
                                null));
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        activityNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ApplicationUtil.DISABLE_BACK_PRESS) {
                    ApplicationUtil.DISABLE_BACK_PRESS = false;
                }

                if (selectedFragment != null) {
                    selectedFragment.onLeftDrawerClicked(true);
                }

                if (ApplicationUtil.checkApplicationPackage(context) == true) {
                    ApplicationUtil.openClass(ActivityWallMainActivity.newInstance(ActivityWallMainActivity.class.getName(), null), Home.this);
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "ActivityWallList", null);
                }
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        if (coursetTypeFilter != null) {
            // The type filter toggles the right drawer. When it is open, it closes. When it is
            // closed, the left navigation is hidden, the left drawer is locked, and openDrawer
            // prepares the filter panel with this view's id.
            coursetTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRightDrawerOpened) {
                        drawerLayoutRight.closeDrawer(Gravity.RIGHT);
                    } else {
                        navigationView.setVisibility(View.GONE);
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        openDrawer(v.getId());
                    }
                }
            });
        }
        webView.setWebViewClient(new ClientWebView());

        if (!navigationItemSelected)
            navigationItemSelected = true;
    }

    /**
     * Sets the organisation logo
     *
     * @param organisationLogo the file path of the organisation logo
     */
    private void setOrganisationLogo(String organisationLogo) {

        // Saves the logo path to the UniversityLogo preferences, then shows a logo. An empty path
        // falls back to the downloaded university logo or a bundled image. A non-empty path is
        // decoded and shown 100 px high, except with BUILD_CONFIG 0 and email login 1, where the
        // downloaded logo is used when it exists.
        SharedPreferences prefs = getSharedPreferences("UniversityLogo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("logoPath", organisationLogo);
        editor.apply();

        if (organisationLogo.equalsIgnoreCase("")) {
            if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                        unversityLogo.setImageBitmap(myBitmap);
                    } else {
                        try {
                            unversityLogo.setImageResource(R.drawable.universitylogo);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                            unversityLogo.setImageResource(R.drawable.universityheaderlogo);
                        }
                    }
                } else {
                    unversityLogo.setImageResource(R.drawable.universityheaderlogo);
                }
            } else {
                unversityLogo.setImageResource(R.drawable.universityheaderlogo);
            }


        } else {

            if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                        unversityLogo.setImageBitmap(myBitmap);
                    }
                } else {
                    unversityLogo = view.findViewById(R.id.university_header_logo);
                    Bitmap bitmap = BitmapFactory.decodeFile(organisationLogo);
                    unversityLogo.getLayoutParams().height = 100;
                    unversityLogo.requestLayout();
                    unversityLogo.setImageBitmap(bitmap);
                }
            } else {
                unversityLogo = view.findViewById(R.id.university_header_logo);
                Bitmap bitmap = BitmapFactory.decodeFile(organisationLogo);
                unversityLogo.getLayoutParams().height = 100;
                unversityLogo.requestLayout();
                unversityLogo.setImageBitmap(bitmap);
            }

        }
    }

    // Returning false from shouldOverrideUrlLoading makes the drawer web view load every link
    // itself instead of passing it to another app.
    public class ClientWebView extends WebViewClient {
        private ClientWebView() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

    }

    // Sets up the toolbar header and its search mode. Header text colours depend on the app key,
    // the bundle and the service URL. The hint is grey text from a resource. The search button
    // switches to the search view and focuses it, back switches to the header again, and a
    // submitted query goes to searchValidRecords. searchHandler and errorhandler, created here,
    // receive the search thread's result.
    @SuppressLint("ResourceType")
    private void setSearchView()
    {
        ImageButton searchBtn=(CustomAnimatedImageButton)findViewById(R.id.searchbtnmain);

        topHeaderText=(SimpleAlphaAnimatedTextView)findViewById(R.id.topHeaderText);

        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {
            if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS))
            {
                topHeaderText.setTextColor(getResources().getColor(R.color.mav_color));
            }
            else {
                if(ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 4  || ApplicationUtil.checkApplicationBundle(context) == 5)
                {
                    topHeaderText.setTextColor(getResources().getColor(R.color.edcoach_dark));
                }
                else {
                    topHeaderText.setTextColor(getResources().getColor(R.color.color_orange));
                }
            }

            try {
                if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
                {
                    searchBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)));
                }
                else {
                    searchBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_green));
                }
            }
            catch (Exception e)
            {
                searchBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_green));
            }
        }

        else if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES))
        {
            if(ApplicationUtil.checkApplicationPackage(context))
            {
                topHeaderText.setTextColor(getResources().getColor(R.color.white));
            }

        }

        else
        {
            topHeaderText.setTextColor(getResources().getColor(R.color.white));
        }

        CustomAnimatedImageButton backBtn=(CustomAnimatedImageButton)findViewById(R.id.searchBackbtn);

        viewSwitcher=(ViewSwitcher)findViewById(R.id.viewswitcher);

        ApplicationUtil.getInstance().setViewSwitcher(viewSwitcher);

        searchView=(SearchView)findViewById(R.id.searchViewInCourseList);

        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {

            String colourHex="<font color = #6a6a6a>";
            String searchText=colourHex + getResources().getString(R.string.your_str) + "</font>";

            CharSequence formattedString=Html.fromHtml(searchText);


            searchView.setQueryHint(formattedString);

            backBtn.setBackgroundResource(R.drawable.back_in_search_kid);

            // The SearchView's inner text and close views are found by their framework ids through
            // getIdentifier, so key 4 can recolour the text and change the close icon.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) searchView.findViewById(id);
            textView.setTextColor(Color.BLACK);

            int imgClose = getResources().getIdentifier("android:id/search_close_btn", null, null);

            ImageView closeIcon = (ImageView) searchView.findViewById(imgClose);

            closeIcon.setImageResource(R.drawable.close_button_search_kid);
        }

        String yourStr="<font color = #6a6a6a>";
        String searchText=yourStr + getResources().getString(R.string.your_str) + "</font>";

        CharSequence formattedString=Html.fromHtml(searchText);

        searchView.setQueryHint(formattedString);

        ApplicationUtil.getInstance().setGlobalSearchView(searchView);

        viewSwitcher.setOutAnimation(context, R.anim.right_to_left);
        viewSwitcher.setInAnimation(context, R.anim.left_to_right);


        searchHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                printLog.logValue("home screen","search handler called");
                if (searchDataMainList != null && !searchDataMainList.isEmpty())
                {

                    showSelectedSearchList();
                }

                else
                {
                    String alertMessage=getResources().getString(R.string.INVALID_SEARCH_ALERT);
                    displayBlankSerchAlert(alertMessage);
                }
                return false;
            }
        });

        errorhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg)
            {
                printLog.logValue("home screen","error handler called");
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR));
                return false;
            }
        });


        topHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {


                tipWindow = new TipWindow(Home.this);
                tipWindow.showTime = 4000;
                tipWindow.tipText.setText(topHeaderText.getText());
                PopupWindow popupWindow = tipWindow.popupWindow;
                if (!(popupWindow != null && popupWindow.isShowing()))
                {
                    // Show the full header text as a tooltip centred on the header, hidden again after showTime
                    TipWindow window = tipWindow;
                    // -2 is WRAP_CONTENT, so the popup takes the size of the tooltip text.
                    window.popupWindow.setHeight(-2);
                    window.popupWindow.setWidth(-2);
                    window.popupWindow.setOutsideTouchable(true);
                    window.popupWindow.setTouchable(true);
                    window.popupWindow.setFocusable(true);
                    window.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    window.popupWindow.setContentView(window.contentView);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Rect anchorRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
                    window.contentView.measure(-2, -2);
                    window.contentView.getMeasuredHeight();
                    int contentWidth = window.contentView.getMeasuredWidth();
                    // The popup's left edge sits half its width to the left of the anchor's
                    // centre, and its top sits at the anchor's vertical middle. Example: an anchor
                    // at (100, 50) sized 200 x 40 with content 80 wide gives x 160 and y 70.
                    int positionX = anchorRect.centerX() - contentWidth / 2;
                    int positionY = anchorRect.bottom - anchorRect.height() / 2;
                    window.popupWindow.showAtLocation(v, 0, positionX, positionY);
                    window.hideHandler.sendEmptyMessageDelayed(100, window.showTime);
                }
                else
                {
                    TipWindow window = tipWindow;
                    PopupWindow shownWindow = window.popupWindow;
                    if (shownWindow != null && shownWindow.isShowing())
                    {
                        window.popupWindow.dismiss();
                    }
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Log.d("View Switcher","clickedIn");



                // Open drawers close before the search view takes over the toolbar.
                if(myCustomToggleListener.isAnyDrawerVisible()) {
                    myCustomToggleListener.hideDrawer();
                }

                viewSwitcher.showNext();
                // The query is cleared and the view is expanded and focused, so typing can start
                // at once.
                searchView.setQuery("", false);
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();



            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                viewSwitcher.showPrevious();
            }
        });

        searchSettingBtn=(CustomAnimatedImageButton)findViewById(R.id.settingbtn);

        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {
            searchSettingBtn.setBackgroundResource(R.drawable.setting_topic_menu_kid);
        }

        // The search scope starts with "Course" selected, and the flags agree with it (the Course box
        // covers courses and topics).
        moduleCheckboxList.add("Course");

        selectedCourseFlag = true;
        selectedTopicFlag = true;

        searchSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ApplicationUtil.DISABLE_BACK_PRESS)
                {
                    ApplicationUtil.DISABLE_BACK_PRESS=false;
                }


                showCustomSearchDialog();

            }
        });

        // Only a submitted query starts a search. Text changes are consumed without any action.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                callSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                return true;
            }

            public void callSearch(String query)
            {

                searchValidRecords(query);
            }

        });
    }

    // Loads the logo into unversityLogo with Glide from the university folder. It uses
    // university.png when theme colours exist in the database and central_university.png
    // otherwise, and falls back to central_university.png when the first choice is missing. The
    // memory cache is skipped, and the bundled logo shows as a placeholder until the load ends.
    private void setUniversityLogo(String universityLogo) throws Exception
    {

        UserEntity userEntity = new UserEntity(this);

        List<String> color = userEntity.getThemeColorFromDB();

        File imgFile;

        File imgFile1;

        String path = ApplicationUtil.getUniversityFolderPath()+File.separator;

        if (color != null)
        {
            imgFile = new File( path + "university.png" );
        } else {
            imgFile = new File( path + "central_university.png" );
        }

        if (!imgFile.exists())
        {
            imgFile1 = new File( path + "central_university.png" );
        }

        else
        {
            imgFile1=imgFile;
        }

        RequestBuilder<Bitmap> g = Glide.with(this).asBitmap().load(imgFile1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.universitylogo);

        g.into(unversityLogo);

        setToolBarColor(0);
    }

    // Applies APPLICATION_COLOR_THEME to the login layout and the header, or default colours when
    // it is empty. Key 4 passes white to setToolBarColor. A colour that cannot be parsed is
    // logged, and the remaining steps are skipped.
    private void setUniversityTheme()
    {
        try
        {

            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
            {
                mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));


                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                {
                    setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
                else
                {
                    setToolBarColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                    imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                }
            }
            else
            {
                mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));

                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                {
                    setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
                else
                {
                    setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
                }
            }

        }
        catch (Exception e)
        {
            ApplicationUtil.loggerInfo(e);
        }
    }

    // Only for BUILD_CONFIG 0 with email login 1. Reads the values saved for the activated
    // university; the attendance time defaults to "900" and the alternate-login visibility to "1".
    // A non-empty server URL replaces SERVICE_URL, the support email, the trimmed theme colour and
    // the submission mode, and the theme is then applied again.
    private void settingUpGlobalEssentialVar()
    {
        if(ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1)
        {

            SharedPreferences sharedPreferences = getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);

            MLog.warn("We have the shared preference here on resume" + sharedPreferences);


            serverUrl = sharedPreferences.getString("server_url", "");
            String supportEmail = sharedPreferences.getString("support_email", "");
            String themeColor = sharedPreferences.getString("theme_color", "");
            String submissionMode = sharedPreferences.getString("submissionMode", "");
            // Integer.parseInt throws on non-numeric text, and nothing in this method catches it.
            ApplicationConstantBase.commonAttendanceTime = Integer.parseInt(sharedPreferences.getString("attendance_time", "900"));
            ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = Integer.parseInt(sharedPreferences.getString("alternate_login_visible", "1"));

            MLog.warn("What we got server url resume" + serverUrl);
            MLog.warn("What we got server url is empty resume" + serverUrl.isEmpty());

            if (!serverUrl.isEmpty())
            {
                ApplicationConstantBase.SERVICE_URL = serverUrl;
                ApplicationConstantBase.TO_EMAIL_ID = supportEmail;
                ApplicationConstantBase.APPLICATION_COLOR_THEME = themeColor.trim();
                ApplicationConstantBase.SUBMISSION_MODE = submissionMode;
                setUniversityTheme();
            }

        }
    }
    // Shuts down sync on a worker thread, so the main-thread handler that calls this returns at
    // once.
    private void stopSyncInBackground(){
        new Thread(new Runnable() {

            @Override
            public void run()
            {
                ApplicationUtil.shutDownSync(context);
            }
        }).start();
    }


    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, as
    // below API 24 where onResume skips registration. The catch logs it.
    private void unRegisterInternetIntent()
    {
        try {
            unregisterReceiver(internetRecieverForNaugatAndAbove);
        }
        catch (Exception e)
        {
            ApplicationUtil.loggerInfo(e);
        }

    }

    // Removes the screen-state receiver and the two local receivers. receivers records which local
    // receivers are registered, so each is removed once per registration.
    private void unregisterBReceivers()
    {
        try {
            if (mScreenStateReceiver != null) {
                context.unregisterReceiver(mScreenStateReceiver);
            }

            if (receivers.contains(broadcastReceiver)) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
                receivers.remove(broadcastReceiver);
            }
            if (receivers.contains(updateBroadcast)) {
                localBroadcastManager.unregisterReceiver(updateBroadcast);
                receivers.remove(updateBroadcast);
            }
        }
        catch (Exception ex)
        {
            printLog.logException(ex);
        }
    }

    /**
     * Routes an assignment tap to a detail screen. Event types "assignment" and "assign", in any
     * letter case, are handled; all others do nothing. With submittedStatus set, a user lock or
     * teacherAssign == 1 opens the submit detail, and anything else opens the grade list. A null
     * submittedStatus always opens the grade list.
     */
    public void OpenDetailActivity(String eventType,boolean AssignmentOnlineText,boolean AssignmentUploadFile,String topicId,String serverId,String courseId,String courseName,String submitStatus,String gradeStatus,boolean lockStatus,int QuizTotalAttempt,String lockMessage,String submitId,String teacherName,int gradeMarks,int gradeMax,int gradeScale,boolean userLockFlag,String submittedStatus,String startDate,String endDate,int teacherAssign)
    {

        if(submittedStatus!=null) {
           if(eventType!=null && (eventType.equalsIgnoreCase("assignment") || eventType.equalsIgnoreCase("assign"))) {

               if(userLockFlag || teacherAssign==1)
               {
                   Bundle bundle = new Bundle();
                   bundle.putString("sendername", teacherName);
                   bundle.putString("submitId",submitId);


                   bundle.putString("assignId",serverId);
                   bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(gradeMarks, gradeMax, gradeScale));
                   bundle.putString("courseName", courseName);
                   // moduleType is put twice. A Bundle keeps the last value for a key, so it ends
                   // up as eventType.
                   bundle.putString("moduleType",ApplicationUtil.getAssignmentType(AssignmentUploadFile,AssignmentOnlineText,this));
                   bundle.putString("assignmentSubmitted", submitStatus);
                   bundle.putString("topicId", topicId);
                   bundle.putBoolean("flagOnlineText", AssignmentOnlineText);
                   bundle.putBoolean("flagUploadFile", AssignmentUploadFile);
                   bundle.putString("courseId", courseId);
                   bundle.putString("submitStatus", submitStatus);
                   bundle.putString("gradeStatus", gradeStatus);
                   bundle.putBoolean("lockStatus", lockStatus);
                   bundle.putString("lockMessage", lockMessage);
                   bundle.putBoolean("userFlagLock", userLockFlag);

                   bundle.putString("startDate", startDate);
                   bundle.putString("endDate", endDate);
                   bundle.putString("moduleType", eventType);

                   ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSubmitAssignmentDetailActivity", bundle);

               }
               else
               {

                   // The grade list receives serverId and teacherName, where the detail screen
                   // received assignId and sendername.
                   Bundle bundle = new Bundle();

                   bundle.putBoolean("flagOnlineText", AssignmentOnlineText);
                   bundle.putBoolean("flagUploadFile", AssignmentUploadFile);
                   bundle.putString("serverId", serverId);
                   bundle.putString("topicId", topicId);
                   bundle.putString("courseId", courseId);
                   bundle.putString("courseName", courseName);
                   bundle.putString("submitStatus", submitStatus);
                   bundle.putString("gradeStatus", gradeStatus);
                   bundle.putBoolean("lockStatus", lockStatus);
                   bundle.putString("lockMessage", lockMessage);
                   bundle.putString("submitId", submitId);
                   bundle.putString("teacherName", teacherName);
                   bundle.putBoolean("userFlagLock", userLockFlag);
                   bundle.putString("startDate", startDate);
                   bundle.putString("endDate", endDate);
                   bundle.putString("moduleType", eventType);

                   ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAssignmentDetailGradeList", bundle);
               }
           }

        }
        else
        {
            if(eventType!=null && (eventType.equalsIgnoreCase("assignment") || eventType.equalsIgnoreCase("assign"))) {
                Bundle bundle = new Bundle();

                bundle.putBoolean("flagOnlineText", AssignmentOnlineText);
                bundle.putBoolean("flagUploadFile", AssignmentUploadFile);
                bundle.putString("serverId", serverId);
                bundle.putString("topicId", topicId);
                bundle.putString("courseId", courseId);
                bundle.putString("courseName", courseName);
                bundle.putString("submitStatus", submitStatus);
                bundle.putString("gradeStatus", gradeStatus);
                bundle.putBoolean("lockStatus", lockStatus);
                bundle.putString("lockMessage", lockMessage);
                bundle.putString("submitId", submitId);
                bundle.putString("teacherName", teacherName);
                bundle.putBoolean("userFlagLock", userLockFlag);
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putString("moduleType", eventType);

                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAssignmentDetailGradeList", bundle);
            }
        }

    }

    // Percentage from a battery status intent. Level 45 with scale 100 gives 45.0, and level 3
    // with scale 5 gives 60.0. A missing extra reads as -1, and a negative level or a scale of 0
    // or less gives 0.
    public float getBatteryLevel(Intent batteryData) {

        printLog.logValue("home activity ", "Device Security getBatteryLevel called");
        int level = batteryData.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryData.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        printLog.logValue("home activity ", "Device Security currentLevel--" + level + "--scale--" + scale);

        return ((level >= 0 && scale > 0) ? (level / (float) scale) * 100.0f : 0.0f);
    }

    // Removes fragmentname from the current intent. After this, checkNavigation and the email
    // handler no longer see a notification target.
    public void clearIntent()
    {
        getIntent().removeExtra("fragmentname");
    }

    // Locks the left drawer closed and removes both the hamburger and the navigation icon.
    // getSelectedFragmentName turns the indicator back on for screens that allow it.
    public void disableToolbarNavIcon()
    {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

       myCustomToggleListener.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationIcon(null);
    }

    // Alert that cannot be cancelled. Its OK button only closes it.
    public void displayBlankSerchAlert(String msg)
    {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Home.this);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.oktext,new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        alertDialog.show();
    }

    // Opens profile edit with the name, email, phone, city and country from resDto and an empty
    // Login value.
    public void displayUserProfile()
    {
        Bundle userInfo=new Bundle();

        userInfo.putString("firstname", resDto.getFirstName());
        userInfo.putString("lastname", resDto.getLastName());
        userInfo.putString("emailid", resDto.getEmail());
        userInfo.putString("phoneno", resDto.getPhone1());
        userInfo.putString("city", resDto.getCity());
        userInfo.putString("country", resDto.getCountry());
        userInfo.putString("Login", "");
        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {
            ApplicationUtil.openClass(TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), userInfo),this);
        }
        else {
            ApplicationUtil.openClass(TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), userInfo),this);
        }
    }

    // Records the shown screen code and the screen that reported it. iShowCaseViewListener is set
    // to the instance for every code, and onOpenDrawer and onClosedDrawer call it for screen 1.
    @Override
    public void getSelectedFragmentName(int selectedTab,TalbevelDirectionHelpImplActivity instance)
    {
        visibleFragment = selectedTab;
        fragmentInstance=instance;
        iShowCaseViewListener=instance;
        if(selectedTab==8)
            iShowCaseViewListener=instance;
    }


    @Override
    public void initializeIshowCaseListener(TalbevelDirectionHelpImplActivity instance)
    {
      iShowCaseViewListener1 = instance;
    }

    // True when the receiver is in receivers, that is, registered by setBroadCastListeners and not
    // yet removed by unregisterBReceivers.
    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        boolean isRegistered = receivers.contains(receiver);
        printLog.logValue(Home.class.getSimpleName(),"is receiver " + receiver + " registered? " + isRegistered);
        return isRegistered;
    }

    // Wraps the base context in the saved language before the activity reads resources, so they
    // load in that locale. MultiDex is installed during attachBaseContext.
    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(LocaleHelper.onAttach(base, LocaleHelper.getLanguage(base)));
        MultiDex.install(this);
    }

	// Adjusts the toolbar buttons and the right-hand course list for the screen identified by "from".
	public void kidsSwitchFunction(int from,boolean backbuttonFlag){


		// This version runs for app key 4 and uses the kid-style icons. switchFunction handles the
		// other keys with the same screen codes.
		switch (from) {
			case 1:
				// On screen 1, a return from a third-party app leaves the panel as it is, and the
				// flag is cleared unless a file is being opened. backbuttonFlag then hides the
				// course button, the list and the web button, or shows them with the settings and
				// forum icons. The web button stays hidden for one short code.
				if(ApplicationConstant.THIRD_PART_INVOKE){
					if(ApplicationConstantBase.FILE_OPEN_CASE){

						printLog.logValue("home class" , " open file of assignment");
					}else{
						ApplicationConstant.THIRD_PART_INVOKE=false;
					}

				}else{
					settingCourseButton.setVisibility(View.VISIBLE);
					courseListView.setVisibility(View.VISIBLE);
					if(isMovedFromNavigationDrawer){
						isMovedFromNavigationDrawer= false;
						ApplicationUtil.getInstance().setCourseSelected(null);
					}
					settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);

				}
				if(backbuttonFlag){
					settingCourseButton.setVisibility(View.GONE);
					courseListView.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				}else{
					settingCourseButton.setVisibility(View.VISIBLE);
					courseListView.setVisibility(View.VISIBLE);
					settingCourseButton.setBackgroundResource(R.drawable.setting_notification_kid);

					settingCourseButton.setContentDescription(getString(R.string.settings));
					if(!ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew")){
						webViewFragmentButton.setVisibility(View.VISIBLE);
					}
					
					webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification_kid);
				}

				break;


			case 3:
				if (ApplicationConstantBase.BUILD_CONFIG==1) {
					coursetTypeFilterLayout.setVisibility(View.VISIBLE);

				} else {
					coursetTypeFilterLayout.setVisibility(View.GONE);
				}

				courseListView.setVisibility(View.VISIBLE);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 6:
			case 185:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				webViewFragmentButton.setVisibility(View.GONE);
				// Screens 6 and 185 build a new adapter over listCourses itself, with single
				// choice.
				rightNavigationCourseListAdapter=new CourseListAdapter7(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 8:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				courseListView.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				rightNavigationCourseListAdapter=new CourseListAdapter7(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 10:
				settingCourseButton.setVisibility(View.GONE);
				break;

			case 11:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.forum_notification_kid);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 12:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter=new CourseListAdapter7(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 13:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				break;

			case 14:
				if(isMovedFromNavigationDrawer){
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// Screen 14 copies the list and adds an admin-message row with id -10. For the
				// teacher package with BUILD_CONFIG 1 the first row is replaced, so [All, A, B]
				// becomes [Admin, A, B]; otherwise the row goes second, giving [All, Admin, A, B].
				// An empty copy gets no extra row. listCourses must not be null here.
				ArrayList<ArrayList<String>> tempCourseList = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> templist = new ArrayList<String>();
				templist.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
				templist.add("-10");
				if (!tempCourseList.isEmpty()) {
					if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
						
						tempCourseList.remove(0);
						tempCourseList.add(0,templist);
						
					} else {
						tempCourseList.add(1,templist);
					}


				}


				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, tempCourseList);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break ;

			case 15:
				if(isMovedFromNavigationDrawer){
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// Screen 15 inserts a Personal Event row with id -20 after the first row of a
				// non-empty copy.
				ArrayList<ArrayList<String>> tempCourseListForEvent = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> templistForEvent = new ArrayList<String>();
				templistForEvent.add("Personal Event");
				templistForEvent.add("-20");
				if (!tempCourseListForEvent.isEmpty()) {
					tempCourseListForEvent.add(1,templistForEvent);
				}
				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, tempCourseListForEvent);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break ;

			case 16:
				// With a saved counter of 0 the floating button is hidden. The lines after it show
				// the course button in both cases.
				if (prefs.getInt("notification_counter", 0) == 0) {
					ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
					settingCourseButton.setVisibility(View.INVISIBLE);
				} else {
					settingCourseButton.setVisibility(View.VISIBLE);
				}
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new CourseListAdapter7(Home.this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 17:
			case 18:
			case 19:

				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// Screens 17 to 19 drop the first row, the All entry that GetCourseData adds, from
				// a copy.
				ArrayList<ArrayList<String>> tempCourseListWithoutFirst = new ArrayList<ArrayList<String>>(listCourses);
				if(!tempCourseListWithoutFirst.isEmpty()){
					tempCourseListWithoutFirst.remove(0);
				}

				rightNavigationCourseListAdapter = new CourseListAdapter7(this, tempCourseListWithoutFirst);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				 break;

			case 28:
				if(ApplicationUtil.isProfleEditFirstTime) {
					settingCourseButton.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				}else {
					settingCourseButton.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				}

				break;

			case 33:
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 34:
			case 35:
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				ApplicationUtil.getInstance().setCourseSelected(null);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break ;

			case 36:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// Screen 36 adds Personal Event (-20) at position 1 and, for BUILD_CONFIG 0 with
				// email login 1, Time Table (-30) at position 2. [All, A] becomes [All, Personal,
				// Time Table, A].
				ArrayList<ArrayList<String>> tempCourseListForCalandar = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> templistForPersonalEvent = new ArrayList<String>();
				templistForPersonalEvent.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
				templistForPersonalEvent.add("-20");
				if(!tempCourseListForCalandar.isEmpty()) {
					tempCourseListForCalandar.add(1,templistForPersonalEvent);
				}
				if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1) {
					ArrayList<String> templistForTimeTable = new ArrayList<String>();
					templistForTimeTable.add("Time Table");
					templistForTimeTable.add("-30");
					if (!tempCourseListForCalandar.isEmpty()) {
						tempCourseListForCalandar.add(2, templistForTimeTable);
					}
				}

				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, tempCourseListForCalandar);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 42:
			case 57:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;

			case 61:
			case 62:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;

			case 64:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 65:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;

			case 81:
			case 179:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			// Screen 96 hides the drawer header and menu group 0 and shows the alternate left
			// panel. Any other positive code puts them back in getSelectedFragmentName.
			case 96:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
				ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0,false);
				leftForPro.setVisibility(View.VISIBLE);

				break;

			case 150:
				settingCourseButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.pin_share);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 174:
			case 175:
				coursetTypeFilterLayout.setVisibility(View.GONE);
				courseListView.setVisibility(View.VISIBLE);
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 205:

				coursetTypeFilterLayout.setVisibility(View.GONE);

				courseListView.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			 default:
					 settingCourseButton.setVisibility(View.GONE);
				 webViewFragmentButton.setVisibility(View.GONE);
		}
	}
	 
	 
	// Shows the logout progress dialog unless one is already showing. A worker thread then shuts
	// down sync and the background executor and posts logoutProgressHandler, which runs
	// navigateWhenLogout on the main thread. The loop body ends after one pass; an exception
	// inside it posts errorhandler and runs the body again.
	public void logoutApp() {

		if (progressDialog != null && progressDialog.isShowing()) {

			printLog.logValue("module activity ", "logout progress dialog is already displayed");

		} else {
			progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.LOGOUT_PROGRESS_MSG));

		}


		new Thread(new Runnable() {

			@Override
			public void run() {

				ApplicationUtil.shutDownSync(context);
				while (true) {

					try {
						 if (ApplicationConstantBase.COURSE_FINDER_DONE) {
							printLog.logValue("module activity ", "user sync course finder done logout user--> " + ApplicationConstantBase.COURSE_FINDER_DONE);

						}

					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
						errorhandler.sendEmptyMessage(0);

						e.printStackTrace();
						continue;
					}

					break;

				}


				BackgroundExecutor.getInstance().shutdown();

				logoutProgressHandler.sendEmptyMessage(0);

			}
		}).start();


	}

	// Logs the result and passes it to the base class, which delivers it to the fragments.
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		printLog.logValue("home activity ", "apk install onActivityResult called" + "---" + requestCode + "--"
                + "resultCode" + "-" + resultCode + "-" + "data" + "--" + data);
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	public void onBackPressed() {
		oldOnBackPressedMethod();
	}

	// Maps the system font scale to a saved font style: up to 0.9 uses style 0, above 0.9 up to
	// 1.18 uses style 1, and above 1.18 uses style 2. Example: 1.0 saves style 1 and 1.3 saves
	// style 2. The spotlight view is dismissed first.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		double overrideScale = newConfig.fontScale;
	 
		ApplicationUtil.disableSpotlightView();
		 
		FontStyleManager fontStyleManager = new FontStyleManager(context);

		  
		if (overrideScale <= 0.9) {
			fontStyleManager.saveFontStyle(FontStyle.values()[0]);
		} else if (overrideScale > 0.9 && overrideScale <= 1.05) {
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
		} else if (overrideScale > 1.05 && overrideScale <= 1.18) {
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
		} else if (overrideScale > 1.18 && overrideScale <= 1.4) {
			fontStyleManager.saveFontStyle(FontStyle.values()[2]);
		} else if (overrideScale > 1.4) {
			fontStyleManager.saveFontStyle(FontStyle.values()[2]);
		} else {
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
		}

	}


	// The order of these steps matters. initObj sets the context, preferences and printLog.
	// setHandlers creates the handlers that later steps post to. setApplicationContextVariable
	// stores the navigation view before setApplicationLevelModuleLabel's thread loads menus.
	// setDrawerToggleListener creates myCustomToggleListener, which onClosedDrawer and
	// getSelectedFragmentName use. setSearchView creates errorhandler, which logout uses.
	// checkUserSession runs last because it navigates.
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initObj(savedInstanceState);
		initViews();
		setHandlers();
		setListners();
		setApplicationContextVariable();
		checkDeviceStorageCapacity(); 
		setApplicationLevelModuleLabel();
		setDrawerToggleListener();
		new GetCourseData().execute();
		initMore();
		loadUserProfile();
		setSearchView();
		checkForPlayStoreUpdate();
		checkUserSession();
	}

	// Clears the shared home-pressed flag and stops the home watcher started in setHandlers.
	@Override
	public void onDestroy() {
		ApplicationConstantBase.setHomeButtonPressed(false);
		mHomeWatcher.stopWatch();
		super.onDestroy();
	}


    // Routes a drawer tap by item id, the menuId set when the menu was built. Most entries send an
    // analytics event through the shown fragment, when there is one, and open their screen through
    // ApplicationUtil. The drawer closes after any id, including ids with no case. Returning true
    // shows the item as selected.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (selectedFragment != null)
            selectedFragment.onLeftDrawerClicked(true);
        int id = item.getItemId();

        if (item.isChecked())
            item.setChecked(true);
        else
            item.setChecked(false);
        Log.e("title,id -->", item.getTitle() + "," + id);


        // A tap ends reference-link mode and any back-press block, so the next back press is
        // handled normally.
        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        }

        if (ApplicationUtil.DISABLE_BACK_PRESS) {
            ApplicationUtil.DISABLE_BACK_PRESS = false;
        }


        switch (id) {
            case 18:
                checkInternet(context);
                // Attendance opens the same screen in both packages; only the analytics label
                // differs.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Attendance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(
                            CommonAttendanceSystem
                                    .newInstance(CommonAttendanceSystem.class.getName(), null),
                            (AppCompatActivity) context);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Mark Attendance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(
                            CommonAttendanceSystem
                                    .newInstance(CommonAttendanceSystem.class.getName(), null),
                            (AppCompatActivity) context);
                }
                break;
            case 19:
                Bundle bundle = new Bundle();
                // With no university selected there is no survey page to open, so the tap only
                // closes the drawer.
                UniversityDTO universityDTO = GetUniversityListService.loadSelectedUniversity(this);
                if (universityDTO == null) break;
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = ModuleLabelSingleton.moduleLabelHashMap.get("site_survey");
                // The survey page URL is SERVICE_URL, a slash and the selected university's
                // siteSurvey path.
                String URL = ApplicationConstantBase.SERVICE_URL + "/" + universityDTO.getUniversityColor().siteSurvey;
                ApplicationConstant.EXTERNAL_PAGE_URL = URL;
                bundle.putString("elib", "elib");

                ApplicationUtil.openClass(
                        TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), bundle),
                        (AppCompatActivity) context);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");
                break;

            case 20:
            case 69:
                if (ApplicationUtil.isParentApp()) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "EventListFragment", null);
                } else {
                    isMovedFromNavigationDrawer = true;
                    Bundle calendarBundle = new Bundle();
                    calendarBundle.putString("calenderCourseName", "All");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "EventListFragment", null);
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Calendar", "Home Screen", "", "", "action_performed");
                }
                break;

            case 21:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open e library", "Home Screen", "", "", "action_performed");
                // The e-library page opens in the in-app web view. Its header text is set in two
                // constant classes.
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.esp_for_enrollment);
                ApplicationConstant.EXTERNAL_PAGE_URL = ApplicationConstantBase.SERVICE_URL + "/local/elibrary/index.php";
                Bundle elurl = new Bundle();
                elurl.putString("elib", "elib");

                ApplicationUtil.openClass(
                        TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), elurl),
                        (AppCompatActivity) context);
                break;

            case 25:
                Bundle activityTpe = new Bundle();
                activityTpe.putString("activity_type_code", "h5pactivity");
                activityTpe.putString("activity_type", "I-Learn");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", activityTpe);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");
                break;


            case 15:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Activity Progress", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openClass(
                        TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), null),
                        this);
                break;

            case 14:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Quiz/Assignment Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelUserQuizProgressGraph.newInstance(TalbevelUserQuizProgressGraph.class.getName(), null),
                        this);
                break;

            case 16:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Topic Progress", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelCourseTopicProgressActivity.newInstance(TalbevelCourseTopicProgressActivity.class.getName(), null),
                        this);
                break;


            case 34:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Live Class", "Home Screen", "", "", "action_performed");
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;

            case 22:
                Bundle forum = new Bundle();
                forum.putString("activity_type_code", "forum");
                forum.putString("activity_type", "Forum");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", forum);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");


                break;
            case 23:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Message & Alert", "Home Screen", "", "", "action_performed");

                ApplicationUtil.getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
                ApplicationUtil.getFragmentManager().getBackStackEntryCount();
                ApplicationUtil.openClass(
                        TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null),
                        this);
                break;

            case 27:
                // For the teacher package the course entry opens the teacher course list.
                // Otherwise key 5 opens the teacher list and every other key the student list.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherCourseListFragment", null);
                } else {
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherCourseListFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                    }
                }
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course List", "Home Screen", "", "", "action_performed");
                break;
            case 26:
                // Assignments close the drawer before opening the topic tabs with activity type
                // assign.
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                Bundle activityType = new Bundle();
                activityType.putString("activity_type_code", "assign");
                activityType.putString("activity_type", "Assignment");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleTopicTabbedFragment", activityType);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");

                break;
            case 30:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Add Content", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAddContentActivity", null);
                break;

            case 36:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAddContentActivity", null);
                break;

            case 29:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Create Course", "Home Screen", "", "", "action_performed");

                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSelectCourseTypeTabFragment", null);
                break;

            case 31:
                // Item 31 has two possible titles. The request-enrollment title opens the payment
                // thank-you screen, and any other title opens the enrollment request form.
                if (item.getTitle().toString().equals(getString(R.string.str_esp_menu_request_enrollment))) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                } else {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Request for Enrollment", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openClass(
                            TalbevelRequestForEnrollment
                                    .newInstance(TalbevelRequestForEnrollment.class.getName(), null),
                            this);
                }
                break;

            case 32:
                ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT = getString(R.string.esp_for_enrollment);
                ApplicationConstantTeacher.EXTERNAL_PAGE_URL = "course/";
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelExternalPageWebView", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Enroll Student", "Home Screen", "", "", "action_performed");

                break;

            case 57:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open e Story", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "StoryFragment", null);
                break;

            case 1:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Menu Conference Contactus", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferenceContactUs", null);

                break;
            case 2:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Sponsor List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", null);

                break;
            case 4:
                isMovedFromNavigationDrawer = true;
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Forum Discussion", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null),
                        this);
                break;

            case 5:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null),
                        this);
                break;

            case 6:
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "AppointmentList", null);
                break;

            case 55:
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Compliance", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelComplianceMainScreen", null);
                }
                break;

            case 10:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;
            case 8:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference participant List", "Home Screen", "", "", "action_performed");
                Bundle confParticipantListBundle = new Bundle();
                confParticipantListBundle.putString("AllEvent", "yes");
                confParticipantListBundle.putString("previousfragment",
                        "Left Menu");
                ApplicationUtil.openClass(
                        TalbevelConferenceParticipantListActivity
                                .newInstance(TalbevelConferenceParticipantListActivity.class.getName(), null),
                        this);
                break;
            case 9:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Session List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);

                break;
            case 12:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Help", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        HelpDescription.newInstance("FROM_HELP", null), this);
                break;
            case 35:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav FAQs", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openClass(
                        HelpDescription.newInstance("FROM_FAQS", null), this);
                break;

            case 64:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Result", "Result Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelResultFragment", null);

                break;
            case 63:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open fees", "Fees Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelFeeFragment", null);

                break;
            case 62:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Teachers List", "TeacherList Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherListFragment", null);
                break;

            case 66:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav dashboard", "Dashboard Screen Kids", "", "", "action_performed");

                // popBackStack with id 0 and POP_BACK_STACK_INCLUSIVE pops the entry with id 0 and
                // every entry above it before the dashboard opens without a back entry.
                getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                } else {
                    ApplicationUtil.replaceFragmentWithoutBack(context, "MapleDashboardScreen", null);
                }
                break;


            case 70:
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "BookMarkListActivity", null);

                break;
            case 67://Homework
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTabHomeWorkFragment", null);
                break;

            case 71:
                Bundle activityTpes = new Bundle();
                activityTpes.putString("activity_type_code", "resource");
                activityTpes.putString("activity_type", "Files");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", activityTpes);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");

                break;
            case 600:
                Bundle scorm = new Bundle();
                scorm.putString("activity_type_code", "scorm");
                scorm.putString("activity_type", "Scorm");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", scorm);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");

                break;

            case 601:
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Support";
                ApplicationConstant.EXTERNAL_PAGE_URL = "/local/raisecomplain/user_complain_list.php";
                Bundle supportBundle = new Bundle();
                supportBundle.putString("elib", "elib");
                // Support needs a connection. Offline, a toast is shown and nothing opens.
                if (ApplicationUtil.checkInternetStatus(this, 0)) {
                    ApplicationUtil.openClass(
                            TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), supportBundle),
                            (AppCompatActivity) context);
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Support", "Home Screen", "", "", "action_performed");
                } else {
                    ExtensionsKt.showToast(this, getString(R.string.no_internet_connect));
                }
                break;

            case 61:
                ApplicationUtil.openClass(
                        TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), null),
                        this);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");

                break;


            // Both logout entries ask for confirmation through showLogoutAlert; only id 65 sends
            // an analytics event.
            case 65:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");

                showLogoutAlert();
                break;

            case 200:
                ApplicationUtil.openClass(
                        TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), null),
                        this);
                break;

            case 201:
                ApplicationUtil.openClass(
                        TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null),
                        this);
                break;

            case 202:
                showLogoutAlert();
                break;

            case 40:
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                Bundle trianingevent = new Bundle();
                trianingevent.putString("activity_type_code", "trainingevent");
                trianingevent.putString("activity_type", "Training Events");


                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", trianingevent);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Training Event", "Home Screen", "", "", "action_performed");

                break;

            case 39:
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;
                Bundle questionnaire = new Bundle();
                questionnaire.putString("activity_type_code", "questionnaire");
                questionnaire.putString("activity_type", "Survey");


                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleActivityListingFragment", questionnaire);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Questionaire", "Home Screen", "", "", "action_performed");

                break;
            case 41:
                drawer.closeDrawer(GravityCompat.START);
                isMovedFromNavigationDrawer = true;

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "AnnouncementListFragment", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Training Event", "Home Screen", "", "", "action_performed");

                break;
            case 33:
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelResultFragment", null);
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Result", "Home Screen", "", "", "action_performed");
                break;
            case 37:
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Professional Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelProCourseListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context,
                            getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 38:
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (selectedFragment != null)
                        selectedFragment.sendAnalyticEventDataFireBase("Left Nav Organizational Course List", "Home Screen", "", "", "action_performed");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelOrganizationListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context,
                            getString(R.string.settings_dialog_msg)).show();
                }
                break;
            case 47:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community Member List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "CommunityMemberList", null);
                break;
            case 48:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community List", "Home Screen", "", "", "action_performed");
                Bundle communityBundle = new Bundle();
                communityBundle.putString("cserverid", "14433");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", communityBundle);
                break;
            case 49:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", null);
                break;

            case 50:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Conference List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;

            case 53:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMyRecordingListFragment", null);
                break;

            case 52:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;

            case 60:
                if (selectedFragment != null)
                    selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Home dashboard", "DashBoard Screen", "", "", "action_performed");
                openDashBoardFragment();
                break;
            case 68:
                ApplicationUtil.replaceFragmentWithBackstack(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null));
                break;
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Receives an intent delivered to this running activity. setIntent makes later getIntent calls
    // return it. Only four fragmentname values are acted on here.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only intents whose extras carry a "fragmentname" entry are routed below.
        if(intent!=null && intent.getExtras()!=null && intent.getExtras().getString("fragmentname")!=null)
        {
            String fName=intent.getExtras().getString("fragmentname");
            Log.e("fName","-----"+fName);
            /*
            Handling notification from background
            */
            if(fName.equals("talbevel_messsage"))
            {
                // FROM_NOTIFICATION is read by oldOnBackPressedMethod for several screen codes.
                ApplicationConstant.FROM_NOTIFICATION=true;
                Bundle bundle = new Bundle();
                // Here userIdFrom and userIdTo keep their own keys, while the route taken at
                // launch swaps them.
                bundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
                bundle.putString("sendername", getIntent().getStringExtra("sendername"));
                bundle.putString("userIdFrom", getIntent().getStringExtra("userIdFrom"));
                bundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
                bundle.putString("activityType", getIntent().getStringExtra("activityType"));
                bundle.putString("userIdTo", getIntent().getStringExtra("userIdTo"));
                bundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
                bundle.putString("message", getIntent().getStringExtra("message"));
                bundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
                bundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
                bundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
                bundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDiscussionsWindowActivity", bundle);
            }
            if(fName.equals("setting_fragment"))
            {
                ApplicationConstant.FROM_NOTIFICATION=true;
                ApplicationUtil.replaceFragmentWithBackstack(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(),null));
            }
            if (intent.getExtras().containsKey("fragmentname") && fName.equals("START_QUIZ_ACTIVITY"))
            {
                ApplicationConstant.FROM_NOTIFICATION=true;
                // The quiz screen receives the nested bundle stored as BUNDLE_FOR_NOTIFICATION in
                // the extras.
                ApplicationUtil.openClass(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(),getIntent().getExtras().getBundle("BUNDLE_FOR_NOTIFICATION")),this);
            }
            if(fName.equals("talbevel_updatefragment"))
            {
                Bundle bundle = new Bundle();
                bundle.putString("fromActivity", "btnUpdate");
                bundle.putBoolean("fromFailUpdate", true);
                bundle.putBoolean("frombackground",true);
                ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);
            }
        }
    }

    // Undoes onResume. The resumed flag and the app state go false, the receivers are removed, the
    // progress dialog is dismissed and FROM_NOTIFICATION is cleared.
    @Override
    public void onPause() {
        super.onPause();
        ApplicationConstantBase.IS_ACTIVITY_RESUMED = false;
        isONHomeScreen = false;
        unRegisterInternetIntent();
        unregisterBReceivers();
        if(progressDialog!=null)
            progressDialog.dismiss();
        ApplicationConstant.FROM_NOTIFICATION=false;
        ApplicationUtil.APPLICATION_STATE=false;
    }

    // Applies the saved language again, marks the activity resumed (checkEmailAgreementDone reads
    // this before opening login), registers the receivers and reloads the activated university
    // settings. With BUILD_CONFIG 1 it refreshes item 29. It then starts the attendance check and
    // the content id update.
    @Override
    public void onResume() {
        super.onResume();
        LocaleHelper.onAttach(context, (LocaleHelper.getLanguage(context)));
        ApplicationConstantBase.IS_ACTIVITY_RESUMED = true;
        setBroadCastListeners();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerRecieverInternet();
        }
        settingUpGlobalEssentialVar();
        ApplicationUtil.APPLICATION_STATE=true;

        IntentFilter  screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStateReceiver, screenIntentFilter);

        if(ApplicationConstantBase.BUILD_CONFIG==1){
            espMenuRenderChanges();
        }
        ApplicationUtil.internetOnFlagDoAction=ApplicationUtil.checkInternetConn(context);
        sendNotification();
	    contentIDUpdate();

    }

    // Saves onResumeCalledAlready under the same key that initObj reads back.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("onResumeCalled", onResumeCalledAlready);
        super.onSaveInstanceState(outState);
    }


    // A stop caused by the quiz browser keeps the home-pressed flag and only clears the browser
    // flag. Any other stop clears the home-pressed flag.
    @Override
    public void onStop() {
        if(ApplicationConstant.QUIZ_BROWSER_OPEN){
            ApplicationConstant.QUIZ_BROWSER_OPEN=false;
        }else{
            ApplicationConstantBase.setHomeButtonPressed(false);
        }
        super.onStop();

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
    }

    // Called when the user leaves through Home or a similar action. The registered showcase
    // listener is told through onFragmentKeyDown before the base call.
    @Override
    public void onUserLeaveHint() {
        printLog.logValue("home activity ", "onuser leave hint called---/ ");
        if(iShowCaseViewListener1!=null) {
            iShowCaseViewListener1.onFragmentKeyDown();
        }
        super.onUserLeaveHint();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (fragmentInstance instanceof IOnFocusListenable) {
            ((IOnFocusListenable) fragmentInstance).onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * This Method will setup the default fragment as dashBoard Fragment
     */
    public void openDashBoardFragment(){
        Log.e("openDashBoardFragment", "Called");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleDashboardScreen", null);
    }

    /**
     * The sign-up verification screen reports its login here; the drawer opens up as the login screen's success opens it.
     */
    @Override
    public void onAuthentication() {
        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
    }

    /**
     * This Method will setup the default fragment as loginScreen Fragment
     */
    public void openLoginFragment() {
        Log.e("openLoginFragment", "Called");
        ApplicationUtil.replaceFragmentWithoutBack(context, "TalbevelLoginScreenFragment", null);
    }


    // Stores the current Unix time as lastAccessTime in the configuration table. Failures are
    // printed and logged.
    public void savelastAccessTime(UserEntity user){
        try {
            ContentValues cv = new ContentValues();
            cv.put("value",ApplicationUtil.getCurrentUnixTime());
            user.updateConfigurationDataInDB(cv, "lastAccessTime");
        }catch (Exception e){
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    // Starts a local search when the query is non-empty, at least one scope is chosen and the
    // query has more than two characters. Example: "mat" searches, "ma" shows the invalid-search
    // alert, "" shows the blank-search alert, and an empty scope list shows the blank-module
    // alert. A worker thread stores the results and posts to searchHandler, or to errorhandler on
    // failure.
    public void searchValidRecords(final String enteredText) {
        Log.d("search", "search typed value is--->"+enteredText);
        int length = enteredText.length();
        if (!enteredText.equals("")&& moduleCheckboxList!=null && !moduleCheckboxList.isEmpty()) {

            if(length > 2) {
                progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.SEARCHING_MSG));
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SearchEntity searchEntity=new SearchEntity(enteredText,
                                    selectedTopicFlag, selectedAssignFlag, selectedQuizFlag,
                                    selectedSurveyFlag, selectedForumFlag, selectedCourseFlag,
                                    selectedMessageFlag,selectedAdminMessageFlag,selectedParticipantNameFlag,
                                    selectedAdminParticipantNameFlag);
                          searchDBElemntList = searchEntity.getSearchList();
                            searchDataMainList =searchDBElemntList.items;
                            searchHandler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            errorhandler.sendEmptyMessage(0);
                        }
                    }
                });
                t.start();
            } else{
                displayBlankSerchAlert(getResources().getString(R.string.INVALID_SEARCH_ALERT));
            }
        }
        else{
            if (moduleCheckboxList!=null && !moduleCheckboxList.isEmpty()){
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_SEARCH_ALERT));
            }else{
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_MODULE_ALERT));
            }
        }
    }
    // Logs the notification data to Firebase Analytics under eventName, only in client release
    // mode and only for non-null data. The two booleans are sent as "true" or "false" text, and
    // errors are only printed.
    public void sendAnalyticNotiDataOnClick(SNSDataDTO snsData,String eventName){
        if (!ApplicationConstantBase.CLIENT_RELEASE_MODE) {
            return;
        }
        if(snsData!=null) {
            try {

                Bundle bundleValue = new Bundle();
                bundleValue.putString("sync_required", String.valueOf(snsData.syncRequired));
                bundleValue.putString("show_notification", String.valueOf(snsData.showNotification));
                bundleValue.putString("activity_type", snsData.activityType);
                bundleValue.putString("activity_id", snsData.activityId);
                bundleValue.putString("activity_cmid", snsData.activityCmid);
                bundleValue.putString("notification_type", snsData.notificationType);
                bundleValue.putString("activity_name", snsData.activityName);
                bundleValue.putString("course_id", snsData.courseId);
                bundleValue.putString("course_name", snsData.courseName);
                bundleValue.putString("other_data", snsData.otherData);
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.setUserId(ApplicationUtil.userId);
                firebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT + "Client =" + ApplicationConstantBase.SERVICE_URL);
                firebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");
                firebaseAnalytics.logEvent(eventName, bundleValue);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    // Raises a local notification when any attendance row older than three days is still unsynced.
    // The query itself runs on the calling thread. The course names are then reloaded into
    // courseList on a worker thread.
    public void sendNotification() {
        // attendance records not synced for more than three days (259200 seconds)
        ArrayList<ArrayList<String>> records=ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
                new String[]{"course_server_id","group_server_id","student_id",
                        "attendance_status","attendance_code","security_code","is_remote",
                        "attendance_time","modified_time","is_validated","lat_lng,is_deleted"},
                "is_sync='0'"+" and "+"attendance_time <=("+ApplicationUtil.getCurrentUnixTime()+"- 259200)", context);
        if (records != null && records.size() > 0) {
           ApplicationUtil.generateCommonNotification(context, "Push Notification", "Push Notification", null, 1121224);
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                CoursesEntity courseDB;
                try{
                    courseDB=new CoursesEntity(context);
                    if(null!=courseList) {
                        courseList.clear();
                        courseList=null;
                    }
                    courseList = new ArrayList<ArrayList<String>>();
                    courseList = courseDB.getAllCoursesName();
                } catch (Exception e){
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        t.start();
    }
    // Reads the label rows for the current locale on a worker thread. Rows become the label map
    // used for drawer titles. With no rows, loadJSONFromAsset is called and the map is not
    // replaced here. Menus load afterwards, so their titles use the labels just read.
    public void setApplicationLevelModuleLabel(){
        language = ModuleLabelSingleton.getCurrentLocale(context);
        activityNavText.setText(context.getResources().getString(R.string.activities));
        printLog.logValue("language changed of phone", " new lan is=== " + language);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity=new UserEntity();
                try {
                    ArrayList<ArrayList<String>>moduleArray=userEntity.getModuleLabels(context,language);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    for(int i =0; i< moduleArray.size(); i++){
                        hashMap.put(moduleArray.get(i).get(0), moduleArray.get(i).get(1));
                    }
                    if(moduleArray.size()==0){
                        userEntity.loadJSONFromAsset(context);
                    }else{
                        ModuleLabelSingleton.moduleLabelHashMap = hashMap;
                    }

                    loadApplicationMenus();

                }catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }
    /**
     * Enables or disables automatic screen rotation in the system settings.
     */
    public  void setAutoOrientationEnabled(boolean enabled) {
        // Writing a system setting needs the WRITE_SETTINGS permission granted by the user;
        // without it, putInt throws SecurityException.
        Settings.System.putInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    // TalbevelForumlistOnTopiccontent and VideoPlayerFragment instances are ignored, so the
    // previous fragment stays selected while they show.
    @Override
    public void setSelectedFragment(ModuleActivity fragment) {
        if(!(fragment instanceof TalbevelForumlistOnTopiccontent) &&  !(fragment instanceof VideoPlayerFragment))
            this.selectedFragment=fragment;
    }
    // Sets the navigation icon and tints the toolbar background with colorPrimary using SRC_IN,
    // which keeps the drawable's shape and replaces its colour. Failures, such as a toolbar with
    // no background, are printed.
    public void setToolBarColor(int color){
        try{
            toolbar.setNavigationIcon(R.drawable.navigator_icon_fes_teacher);
            toolbar.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    // The days away are the seconds since lastAccessTime divided by 86400, rounded down: 259200 s
    // gives 3 and 100000 s gives 1. The teacher package shows the university layout. Other
    // packages show the student layout, the only one that gets this text. A non-numeric
    // lastAccessTime throws.
    public void showCustomDialog(String lastAccessTime) {

        final long periodSeconds=ApplicationUtil.getCurrentUnixTime()-(Long.parseLong(lastAccessTime));
        long periodDays = periodSeconds / 86400L;
        TalbevelPopupDialogUniversityBinding welcomeUniversityLayout = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.talbevel_popup_dialog_university, null, false);
        TalbevelPopupDialogStudentBinding welcomeStudentLayout = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.talbevel_popup_dialog_student, null, false);
        welcomeStudentLayout.welcomeTextId.setText("you have been away more than " + (periodDays) + " days");
        // custom dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if(ApplicationUtil.checkApplicationPackage(context)) {
            dialogBuilder.setView(welcomeUniversityLayout.getRoot());
        }else{
            dialogBuilder.setView(welcomeStudentLayout.getRoot());
        }
        Dialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(true);
    }
    // Shows the search-scope popup at searchSettingBtn with three boxes set from
    // moduleCheckboxList. Checking or unchecking a box adds or removes its name and sets the
    // matching search flags. The popup's x is the button's left edge and its y is the button's
    // bottom edge, held in OFFSET_Y and OFFSET_X as they are named.
    public void showCustomSearchDialog() {

        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.talbevel_search_module_list, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Closes the popup window when touch outside.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Removes default background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        Rect vLogout = locateLogoutView(searchSettingBtn);
        int OFFSET_Y = vLogout.left;
        int OFFSET_X = vLogout.bottom;
        popupWindow.showAtLocation(
                searchSettingBtn,
                Gravity.TOP | Gravity.LEFT, OFFSET_Y, OFFSET_X);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        final CheckBox quizCheckBox =  popupView.findViewById(R.id.quizcheckbox);
        final CheckBox courseCheckBox = popupView.findViewById(R.id.coursecheckbox);
        final CheckBox forumCheckBox =  popupView.findViewById(R.id.forumcheckbox);
        if(moduleCheckboxList.contains("Course")){
            courseCheckBox.setChecked(true);
            Log.d("search", "search dialog course is added"+ moduleCheckboxList);
        }else{
            courseCheckBox.setChecked(false);
            Log.d("search", "search dialog course is in else added"+ moduleCheckboxList);
        }
        if(moduleCheckboxList.contains("Quiz")){
            quizCheckBox.setChecked(true);
            Log.d("search", "search dialog quiz is added"+ moduleCheckboxList);
        }else{
            quizCheckBox.setChecked(false);
            Log.d("search", "search dialog quiz is in else added"+ moduleCheckboxList);
        }
        if(moduleCheckboxList.contains("Forum")){
            forumCheckBox.setChecked(true);
            Log.d("search", "search dialog forum is added"+ moduleCheckboxList);
        }else{
            forumCheckBox.setChecked(false);
            Log.d("search", "search dialog forum is in else added"+ moduleCheckboxList);
        }
        quizCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleCheckboxList.add("Quiz");
                    selectedQuizFlag=true;
                    selectedAssignFlag=true;
                    selectedSurveyFlag=true;
                    Log.d("search", "search quiz is added"+ String.valueOf(moduleCheckboxList));
                }else{
                    moduleCheckboxList.remove("Quiz");
                    selectedQuizFlag=false;
                    selectedAssignFlag=false;
                    selectedSurveyFlag=false;
                    Log.d("search", "search quiz is removed"+ String.valueOf(moduleCheckboxList));
                }

            }
        });

        courseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleCheckboxList.add("Course");
                    selectedCourseFlag=true;
                    selectedTopicFlag=true;
                    Log.d("search", "search course is added"+ String.valueOf(moduleCheckboxList));
                }else{
                    moduleCheckboxList.remove("Course");
                    selectedCourseFlag=false;
                    selectedTopicFlag=false;
                    Log.d("search", "search course is removed"+ String.valueOf(moduleCheckboxList));
                }

            }
        });

        forumCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleCheckboxList.add("Forum");
                    selectedForumFlag=true;
                    selectedMessageFlag=true;
                    selectedAdminMessageFlag=true;
                    selectedParticipantNameFlag=true;
                    selectedAdminParticipantNameFlag=true;
                    Log.d("search", "search forum is added"+ String.valueOf(moduleCheckboxList));
                }else{
                    moduleCheckboxList.remove("Forum");
                    selectedForumFlag=false;
                    selectedMessageFlag=false;
                    selectedAdminMessageFlag=false;
                    selectedParticipantNameFlag=false;
                    selectedAdminParticipantNameFlag=false;
                    Log.d("search", "search forum is removed"+ String.valueOf(moduleCheckboxList));
                }
            }
        });
    }

    /**
     * Reads the cached notification list on a background thread and hands it to userOpenNotification.
     */

    public void showDialog() {
        // A missing cache file is created empty. Reading an empty file makes ObjectInputStream
        // throw, so no dialog opens and the error is logged. The list is sorted with
        // Collections.sort, which needs elements that can be compared with each other.
        new Thread(() -> {
            try {
                File cacheFile = new File(ApplicationUtil.getInternalStoragePath() + File.separator
                        + ApplicationConstant.FOLDER_NAME + File.separator
                        + "content" + File.separator + "talbeVelCache");
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                FileInputStream fileIn = new FileInputStream(cacheFile);
                ObjectInputStream objectIn = new ObjectInputStream(fileIn);
                ArrayList cacheData =
                        (ArrayList) objectIn
                                .readObject();
                Collections.sort(cacheData);
                fileIn.close();
                objectIn.close();
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("NOTIFICATION_DATA", new ArrayList<>(cacheData));
                msg.setData(bundle);
                userOpenNotification.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }).start();
    }

    // Asks for confirmation before logout. Yes clears both tokens, marks the course finder done
    // when offline or when no course sync runs, resets the sign-up and user-exists flags, and
    // starts logoutApp. Cancel closes the dialog with no other effect.
    public void showLogoutAlert() {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(context);

        String message_body = getResources().getString(R.string.logoutalertmessage);
        alertbox.setMessage(message_body);
        alertbox.setCancelable(false);

        // set a negative/no button and create a listener
        alertbox.setNegativeButton(R.string.cancel_string, (dialog, which) -> {
        });

        // set a positive/yes button and create a listener
        alertbox.setPositiveButton(R.string.yes_btn_heading, (dialog, which) -> {

            if (selectedFragment != null) {
                selectedFragment.sendAnalyticEventData("Module Activity", "Logout Application", "DELETE", "User Logged out from Application");
            }
            alertbox.setCancelable(true);
            // remove the token
            ApplicationUtil.accessToken = "";
            ApplicationUtil.accessTokenParent = "";
            if (!ApplicationUtil.checkInternetConn(context)) {
                ApplicationConstantBase.COURSE_FINDER_DONE = true;
            }

            if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
                ApplicationConstantBase.COURSE_FINDER_DONE = true;
            }
            if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
                ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
            }
            if (!ApplicationUtil.isUserExist) {
                ApplicationUtil.isUserExist = true;
            }

            logoutApp();

        });

        final AlertDialog alertDialog = alertbox.create();

        // now you can configure properties of AlertDialog instance
        alertDialog.setOnShowListener(dialog -> {
            // AlertDialog creates its buttons when it is shown, so their colours are set in the
            // show listener.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_green));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_green));
        });

        alertDialog.show();

    }

    // Opens the search results screen with no arguments when the last search found items. The
    // progress dialog is dismissed afterwards in every case.
    public void showSelectedSearchList() {
        try {
            if (searchDataMainList != null && !searchDataMainList.isEmpty()) {
                searchView.setFocusable(false);
                ApplicationUtil.openClass(
                        TalbevelSearchFragment.newInstance(
                                TalbevelSearchFragment.class.getName(), null), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // Fills the drawer header with the profile picture or the default image, the name and email
    // from resDto, and the university logo. Tapping the picture closes the drawer and opens the
    // user info screen with the stored token and user id. Errors are logged.
    @SuppressLint("NewApi")
    public void showUserProfileInfo(View view) {
        SimpleAlphaAnimatedTextView navHeadUserName = (SimpleAlphaAnimatedTextView) view.findViewById(R.id.nav_head_user_name);
        profileImage = (CircleImageView) view.findViewById(R.id.user_pic_nav_header);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.navigation_header_linearLayout);
        unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);
        CustomAnimatedLinearLayout CustomAnimatedLinearLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.left_nav_drawer_header);
        SimpleAlphaAnimatedTextView tv = (SimpleAlphaAnimatedTextView) view.findViewById(R.id.nav_head_user_mobile_no);
        Bitmap bm1;
        try {
            final String userFolderPath = ApplicationUtil.getUserFolderPath(ApplicationUtil.userId);
            final File f = new File(userFolderPath);

            MLog.warn("Path of the profile image " + userFolderPath + "file exits" + f.exists());
            if (f.exists()) {
                // The file check and bitmapImg both matter here: a file that exists but did not
                // decode still shows the default image.
                if (bitmapImg != null) {
                    profileImage.setImageBitmap(bitmapImg);
                } else {
                    bm1 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                    profileImage.setImageBitmap(bm1);
                }

            } else {
                bm1 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                profileImage.setImageBitmap(bm1);
            }


            profileImage.setOnClickListener(view1 -> {
                drawer.closeDrawer(Gravity.START);
                if (ApplicationUtil.DISABLE_BACK_PRESS) {
                    ApplicationUtil.DISABLE_BACK_PRESS = false;
                }
                if (null != selectedFragment) {
                    selectedFragment.onLeftDrawerClicked(true);
                }
                ApplicationUtil.isProfleEditFirstTime = false;
                Bundle bundle = new Bundle();
                bundle.putString("user_token", loginShared.getString(ApplicationConstantBase.LOGIN_TOKEN, ""));
                bundle.putString("user_Id", loginShared.getString(ApplicationConstantBase.LOGIN_USERID, ""));
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleUserInfoFragment", bundle);
            });

            navHeadUserName.setText(resDto.getFirstName() + " " + resDto.getLastName());

            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {

                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    tv.setText(resDto.getEmail());
                } else {
                    tv.setText(resDto.getEmail());
                }
            } else {
                tv.setText(resDto.getEmail());
            }

            setUniversityLogo("");
        } catch (Exception e) {
            printLog.logException(e);
        }

    }


    // Sets the toolbar buttons and the right-panel list for a screen code in apps other than key
    // 4. positionCourse only matters on screen 1, where true hides the course button, the list and
    // the web button. Screens with a course filter rebuild the adapter over listCourses or over a
    // copy with extra rows. Unknown codes hide both buttons.
    public void switchFunction(int position, boolean positionCourse) {

        switch (position) {
            case 3:
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    coursetTypeFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    coursetTypeFilterLayout.setVisibility(View.GONE);
                }
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);


                break;
            case 1: {
                if (ApplicationConstant.THIRD_PART_INVOKE) {
                    if (ApplicationConstantBase.FILE_OPEN_CASE) {
                        printLog.logValue("home class", " open file of assignment");
                    } else {
                        ApplicationConstant.THIRD_PART_INVOKE = false;
                    }
                } else {
                    //Used to show the spinner and course list
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                }

                if (positionCourse) {
                    settingCourseButton.setVisibility(View.GONE);
                    courseListView.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                    settingCourseButton.setBackgroundResource(R.drawable.setting_notification);
                    settingCourseButton.setContentDescription(getString(R.string.settings));
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification);
                }
                break;
            }
            case 8: {
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                courseListView.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new CourseListAdapter7(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 11: {
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }

            case 12: {
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new CourseListAdapter7(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }

            case 16:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new CourseListAdapter7(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 14: {
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                if (listCourses != null) {
                    // Admin-message row with id -10. For the teacher package with BUILD_CONFIG 1
                    // it replaces the first row; otherwise it goes second. The whole step is
                    // skipped when listCourses is null.
                    ArrayList<ArrayList<String>> arrayAllCourses = new ArrayList<>(listCourses);
                    //Admin Message detail
                    ArrayList<String> adminMessageString = new ArrayList<>();
                    adminMessageString.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
                    adminMessageString.add("-10");
                    if (!arrayAllCourses.isEmpty()) {

                        if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                            arrayAllCourses.remove(0);
                            arrayAllCourses.add(0, adminMessageString);
                        } else {
                            arrayAllCourses.add(1, adminMessageString);
                        }
                    }
                    rightNavigationCourseListAdapter = new CourseListAdapter7(this, arrayAllCourses);
                    courseListView.setAdapter(rightNavigationCourseListAdapter);
                    courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
                break;
            }

            case 15: {
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // The Personal Event row with id -20 goes second in a non-empty copy, so [All, A]
                // becomes [All, Personal Event, A].
                ArrayList<ArrayList<String>> arrayAllCourses = new ArrayList<>(listCourses);
                //Personal Event
                ArrayList<String> personalEventString = new ArrayList<>();
                personalEventString.add("Personal Event");
                personalEventString.add("-20");
                if (!arrayAllCourses.isEmpty()) {
                    arrayAllCourses.add(1, personalEventString);
                }
                rightNavigationCourseListAdapter = new CourseListAdapter7(this, arrayAllCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                break;
            }
            case 36: {
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                ArrayList<ArrayList<String>> arrayAllCourses = new ArrayList<>(listCourses);
                //Personal Event
                ArrayList<String> personalEventString = new ArrayList<>();
                personalEventString.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
                personalEventString.add("-20");
                if (!arrayAllCourses.isEmpty()) {
                    arrayAllCourses.add(1, personalEventString);
                }
                //Time Table
                if (ApplicationConstantBase.BUILD_CONFIG == 0 && (ApplicationConstantBase.EMAIL_LOGIN == 1)) {
                    // Time Table with id -30 goes third, after the personal event row, and only
                    // when the copy is non-empty.
                    ArrayList<String> timeTableString = new ArrayList<>();
                    timeTableString.add("Time Table");
                    timeTableString.add("-30");
                    if (!arrayAllCourses.isEmpty()) {
                        arrayAllCourses.add(2, timeTableString);
                    }
                }
                rightNavigationCourseListAdapter = new CourseListAdapter7(this, arrayAllCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 42:
            case 57:
            case 61:
            case 62:
            case 65:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.INVISIBLE);

                break;

            case 64:
                settingCourseButton.setVisibility(View.INVISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 150:
                settingCourseButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.pin_share);
                webViewFragmentButton.setVisibility(View.GONE);
                break;
            case 6:
            case 81:
            case 179:
            case 185: {
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                webViewFragmentButton.setVisibility(View.GONE);
                rightNavigationCourseListAdapter = new CourseListAdapter7(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                break;
            }
            case 96:

                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
                ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, false);
                leftForPro.setVisibility(View.VISIBLE);
                break;

            case 205:


                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;


            case 13:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                break;

            case 23:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                break;

            case 33:
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 17:

            case 18:

            case 19: {

                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                //remove 0th index because it is for right navigation
                ArrayList<ArrayList<String>> arrayAllCourses = new ArrayList<>(listCourses);
                if (!arrayAllCourses.isEmpty()) {
                    arrayAllCourses.remove(0);
                }

                rightNavigationCourseListAdapter = new CourseListAdapter7(this, arrayAllCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 34:
            case 35:
                settingCourseButton.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                ApplicationUtil.getInstance().setCourseSelected(null);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                rightNavigationCourseListAdapter = new CourseListAdapter7(this, listCourses);
                courseListView.setAdapter(rightNavigationCourseListAdapter);
                courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;

            case 174:
            case 175:
                coursetTypeFilterLayout.setVisibility(View.GONE);
                courseListView.setVisibility(View.VISIBLE);
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.filters);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

            case 28:
                if (ApplicationUtil.isProfleEditFirstTime) {
                    settingCourseButton.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                } else {
                    settingCourseButton.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                }
                break;
            case 10:
                settingCourseButton.setVisibility(View.GONE);
                break;
            default:
                settingCourseButton.setVisibility(View.GONE);
                webViewFragmentButton.setVisibility(View.GONE);
                break;

        }

    }
	
	// Called by a hosted screen when it shows. It stores the code, updates the sync strip and
	// fetches courses for codes 3 and 93. For a positive code it then sets the drawer lock, the
	// hamburger, the floating button and the toolbar items, and passes the buttons to
	// kidsSwitchFunction or switchFunction. Last, except for key 2, the course button is hidden
	// when the course list is empty.
	@Override
	public void getSelectedFragmentName(int fragmentValue, boolean dashboardfromValue) {
		
		visibleFragment = fragmentValue;
		
		// The web button starts hidden for every screen, and the switch functions show it again
		// where needed.
		webViewFragmentButton.setVisibility(View.INVISIBLE);
		if( syncStripHandler != null ) {
			syncStripHandler.selectedFragment(fragmentValue);
		} else {
			syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
			syncStripHandler.selectedFragment(fragmentValue);
		}
		
		if( progressDialogZ != null ) {
			progressDialogZ.dismiss();
		}
		
		// These fragments notify the sync strip
		switch (visibleFragment) {
			case 44:
			case 21:
			case 172:
			case 47:
			case 7:
			case 38: {
				if( ApplicationUtil.getMessagerSyncStrip() != null ) {
					try {
						Message msg = new Message();
						// A message with what set to 11 goes to the sync strip messenger for these
						// codes. A failed send is printed and logged.
						msg.what = 11;
						ApplicationUtil.getMessagerSyncStrip().send(msg);
					} catch (Exception e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}
				}
				break;
			}
		}
		
		MLog.warn("The current visible fragment constantValue is :- " + visibleFragment);
		printLog.logValue("The current visible fragment constantValue is :- ", String.valueOf(visibleFragment));
		
		switch (visibleFragment) {
			case 3:
			case 93: {
				if( !isRightNavigationCourseFetchStarted ) {
					new GetCourseData().execute();
				}
				break;
			}
		}
		
		if( visibleFragment > 0 ) {
			// Fragments that keep the drawer locked closed
			switch (visibleFragment) {
				case 21:
				case 172:
				case 59:
				case 58:
				case 44:
				case 33:
				case 40:
				case 41:
				case 47:
				case 20:
				case 62:
				case 57:
				case 56:
				case 53:
				case 68:
				case 67:
				case 51:
				case 85:
				case 100: {
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					break;
				}
				
				default: {
					// Outside the locked list, a first profile edit still keeps the drawer locked,
					// and screen 46 ends that mode. Without a first profile edit, the login header
					// is swapped for the normal header.
					if( ApplicationUtil.isProfleEditFirstTime ) {
						myCustomToggleListener.setDrawerIndicatorEnabled(false);
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					}
					if( ApplicationUtil.isProfleEditFirstTime ) {
						if( visibleFragment == 46 ) {
							ApplicationUtil.isProfleEditFirstTime = false;
							myCustomToggleListener.setDrawerIndicatorEnabled(false);
							drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
						}
					} else {
						try {
							toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
							toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				
			}
			
			// Fragments that hide the navigation icon
			switch (visibleFragment) {
				case 21:
				case 172:
				case 59:
				case 58:
				case 44:
				case 33:
				case 40:
				case 41:
				case 47:
				case 20:
				case 56:
				case 62:
				case 57:
				case 53:
				case 68:
				case 67:
				case 51:
				case 85:
				case 100:
				case 166: {
					disableToolbarNavIcon();
					break;
				}
				
				default: {
					// Any code outside the list turns the hamburger back on.
					myCustomToggleListener.setDrawerIndicatorEnabled(true);
					break;
				}
			}
			if( ApplicationUtil.IsApplicationUpdate ) {
				if( visibleFragment == 39 ) {
					disableToolbarNavIcon();
				}
			}
			// Fragments that keep the floating action button as it is
			switch (visibleFragment) {
				case 3:
				case 4:
				case 50:
				case 6:
				case 8:
				case 11:
				case 12:
				case 14:
				case 15:
				case 17:
				case 18:
				case 19:
				case 27:
				case 30:
				case 36:
				case 38:
				case 45:
				case 43: {
					break;
				}
				
				// Screens outside this list hide the floating control.
				default:
					ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
					break;
			}
			
			if( visibleFragment == 15 && visibleFragment == 1 ) {
				if( visibleFragment == 36 ) {
					( (ImageView) toolbar.findViewById(R.id.topHeaderImageView1) ).setVisibility(View.VISIBLE);
					( (ImageView) toolbar.findViewById(R.id.topHeaderEventList) ).setVisibility(View.VISIBLE);
				}
			} else {
				((ImageView) toolbar.findViewById(R.id.topHeaderImageView1)).setVisibility(View.GONE);
				( (ImageView) toolbar.findViewById(R.id.topHeaderEventList) ).setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.INVISIBLE);
			}
			
			// topHeaderButton1 stays visible only on screens 16, 30 and 22.
			if( visibleFragment != 16 && visibleFragment != 30 && visibleFragment != 22 ) {
				((ImageButton) toolbar.findViewById(R.id.topHeaderButton1)).setVisibility(View.GONE);
			}
			
			// On any screen other than 3, the create-course label shows only on 96 and 155, and
			// the type filter is hidden.
			if( visibleFragment != 3 ) {
				TextView createCourseView = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
				if( visibleFragment == 4 && ApplicationConstantBase.BUILD_CONFIG == 1 ) {
					createCourseView.setVisibility(View.GONE);
				} else if( visibleFragment == 96 || visibleFragment == 155 ) {
					createCourseView.setVisibility(View.VISIBLE);
				} else {
					createCourseView.setVisibility(View.GONE);
				}
				coursetTypeFilterLayout.setVisibility(View.GONE);
			}
			
			// Each of these toolbar actions belongs to one screen and is hidden on all others:
			// publish and add-concept on 1, the attendance sheet on 110 and the attendance record
			// on 111.
			if( visibleFragment != 1 ) {
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderpublish) ).setVisibility(View.GONE);
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderAddConcept) ).setVisibility(View.GONE);
			}
			
			if( visibleFragment != 96 ) {
				ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.VISIBLE);
				ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, true);
				leftForPro.setVisibility(View.GONE);
			}
			if( visibleFragment != 110 ) {
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendSheet) ).setVisibility(View.GONE);
			}
			if( visibleFragment != 111 ) {
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendRecord) ).setVisibility(View.GONE);
			}
			
			if( ApplicationUtil.isProfleEditFirstTime ) {
				if( visibleFragment == 28 ) {
					disableToolbarNavIcon();
				}
			}
			
			// The course button's description defaults to course filter. The switch functions may
			// change it, as screen 1 does to settings.
			settingCourseButton.setContentDescription(getString(R.string.course_filter));
			if( ApplicationUtil.checkApplicationDifferenceKey(context ) == 4 ) {
				kidsSwitchFunction(fragmentValue, dashboardfromValue);
			} else {
				switchFunction(fragmentValue, dashboardfromValue);
			}
			if( ApplicationUtil.checkApplicationDifferenceKey(context ) != 2 ) {
				if( listCourses != null && listCourses.size() == 0 ) {
					settingCourseButton.setVisibility(View.GONE);
				}
			}
			
		}
		
	}
	
	private void setServiceUrlFromDB() {}
	
	@Override
	public void onClick(View view) {}
	
	// Returning true marks every touch as consumed. A view using this listener, as the two toolbar
	// buttons do when email login is on, then gets no touch handling of its own, including its
	// click.
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
	
	@Override
	public void refreshOrganisationLogo(String organisationId, String logoUrl) {}
	
	@Override
	public void startWorker(ISyncWorkerService service, boolean enabled) {}
	
	@Override
	public void workerFailed(ISyncWorkerService service) {}
	
	@Override
	public void workerSucceed(ISyncWorkerService service) {}
	
	// Loads the course names for the right navigation course list
	public class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {
		private GetCourseData() {}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The started flag is set on the main thread before the background work begins. The
			// receiver and getSelectedFragmentName test it before starting another fetch, and
			// onPostExecute clears it.
			Home.this.isRightNavigationCourseFetchStarted = Boolean.TRUE;
		}
		
		@Override
		public synchronized ArrayList<ArrayList<String>> doInBackground(Void... params) {
			// listCourses is first replaced with an empty list and then with the query result. The
			// main thread may read either while this runs. An "All" row with id -1 goes first only
			// when courses exist. On failure the list stays empty, or as the query left it.
			Home.this.listCourses = new ArrayList<>();
			try {
				CoursesEntity entity = new CoursesEntity(Home.this.context);
				Home.this.listCourses = entity.getAllCoursesName();
				if( Home.this.listCourses != null && Home.this.listCourses.size() > 0 ) {
					ArrayList<String> allCoursesEntry = new ArrayList<>();
					allCoursesEntry.add("All");
					allCoursesEntry.add("-1");
					Home.this.listCourses.add(0, allCoursesEntry);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Home.this.printLog.logValue("course list exception", e.toString());
				ApplicationUtil.loggerInfo(e);
			}
			return Home.this.listCourses;
		}
		
		@Override
		public synchronized void onPostExecute(ArrayList<ArrayList<String>> list) {
			super.onPostExecute(list);
			// The adapter is rebuilt only when courses exist, and it is not attached to the list
			// here; the switch functions attach adapters for each screen.
			if( Home.this.listCourses != null && Home.this.listCourses.size() > 0 ) {
				Home.this.rightNavigationCourseListAdapter = new CourseListAdapter7(Home.this, Home.this.listCourses);
			}
			Home.this.isRightNavigationCourseFetchStarted = Boolean.FALSE;
		}
		
		@Override
		public void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
			Home.this.isRightNavigationCourseFetchStarted = Boolean.TRUE;
		}
	}
}
