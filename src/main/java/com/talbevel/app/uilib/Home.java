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

/**
 * Main activity shell: subscribes to sync events, serves both navigation drawers and handles
 * touch, click and back events for the hosted module fragments.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    public static final String home_showcaseId = "Home_Activity";
    /**
     * Static, so the update dialog is shared by every Home instance, and the update receiver can
     * reach it even after the activity that created it has gone.
     */
    public static TalbevelProgressDialog updateContinueDialog;

    public Context context;
    public FrameLayout fragment_view;
    public CustomAnimatedImageViewLayout poweredBy;

    public SharedPreferences prefs;
    public SharedPreferences sharedPreferencesSignup;

    public int visibleFragment;
    public DrawerLayout drawer;
    public DrawerLayout drawerLayoutRight;
    public Handler logoutProgressHandler, searchHandler, launchLoginHandler, checkEmailAgreementDoneHandler, handlerNavigate, handlerSome;
    public View view;
    public ImageButton fab;
    public boolean is_first;
    public NavigationView navigationView;
    public NavigationView navViewRight;

    public LocalBroadcastManager localBroadcastManager;
    public SyncStripHandler syncStripHandler;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public TextView assignTextView;

    public String is_Update_Done;
    public String dateStr;
    public ContentToggleListener mtoggle;

    public ContentToggleListener myCustomToggleListener;

    public ArrayList<ArrayList<String>> listCourses;


    public ExpandableListView coursetypeexpandview;
    public ListView courseListView;
    public AppBarLayout appBarLayout;
    public LinearLayout coursetTypeFilter;
    public CourseListAdapter7 rightNavigationCourseListAdapter;

    public ImageView webViewFragmentButton;
    public String previousLogin;
    public SearchView searchView;
    public FrameLayout frameContent;
    public InternetConnectivityReceiver internetRecieverForNaugatAndAbove;


    public Bitmap bitmapImg;

    public RelativeLayout headerRelativeLayout;
    public String language;

    public RelativeLayout relativeLayoutFloating;
    public TextView floatingTextCounter;

    public LinearLayout promotionLinear;

    public RelativeLayout mainLayoutLogin;
    public LinearLayout leftForPro;

    public SharedPreferences loginShared;

    /**
     * Last drawer slide offset; starts at zero with the drawer closed.
     */
    public float lastTranslate = 0.0f;
    public String discussionName = "";
    public String discussionId = "";
    public String fourmId = "";
    /**
     * The list is final, so its reference never changes, but its contents can be changed.
     */
    public final ArrayList<String> moduleCheckboxList = new ArrayList<>();
    public Boolean selectedTopicFlag = false, selectedQuizFlag = false, selectedAssignFlag = false,
            selectedSurveyFlag = false, selectedForumFlag = false, selectedCourseFlag = false,
            selectedMessageFlag = false, selectedAdminMessageFlag = false, selectedParticipantNameFlag = false,
            selectedAdminParticipantNameFlag = false, isRightDrawerOpened = false, navigationItemSelected = false,
            isMovedFromNavigationDrawer = false, isRightNavigationCourseFetchStarted = false;
    public ViewSwitcher viewSwitcher;

    public View clickedViewId = null;
    /**
     * -1 means no item has been clicked yet; it goes with clickedViewId, which starts as null.
     */
    public int clickedViewPosition = -1;

    public CircleImageView profileImage;
    public ModuleActivity selectedFragment;
    public TalbevelDirectionHelpImplActivity fragmentInstance;
    /**
     * Preference key used to remember whether onResume has already run.
     */
    public final String ON_RESUME_CALLED_PREFERENCE_KEY = "onResumeCalled";
    public boolean onResumeCalledAlready;
    public int REQUEST_CODE = 1001;
    public int isEmailIdConfirmed = 0;
    public int isTermsAndconditionAccepted = 0;
    public Handler userOpenNotification;


    public String serverUrl = "";
    public String color_2 = "";
    public Handler errorhandler, userRenderHandler, menuBadgeHandler, menuItemsHandler;
    /**
     * Static handler shared across instances; it is not tied to one activity's lifetime.
     */
    public static Handler gcmRegisterHanlder;
    public static Boolean registerUserFlag=false;

    public ArrayList<ArrayList<String>> courseList = new ArrayList<>();
    public ImageView unversityLogo, imgTalbevelHeader;

    public String practiceString="practice";
    public String liveString="live";
    /**
     * Static theme colours defaulting to blue and black; a change made by one instance is seen by
     * all instances.
     */
    public static int colorPrimary = Color.BLUE, colorSecondary = Color.BLACK;
    public ArrayList<ArrayList<String>> countMenuData;
    public ArrayList<MenuSection> menuLabelList;
    public TalbevelProgressDialog progressDialog;
    public TalbevelProgressDialog progressDialogZ;
    public IShowCaseViewListener iShowCaseViewListener;
    public IShowCaseViewListener iShowCaseViewListener1;
    public Boolean isTeacherApplication;
    public boolean isONHomeScreen = false;

    public BroadcastReceiver mScreenStateReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // getAction() is dereferenced unchecked, so a broadcast with a null action
                    // throws here. Every screen broadcast delivered to this receiver marks the
                    // home button as pressed, not only ACTION_SCREEN_ON.
                    if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                        ApplicationConstant.THIRD_PART_INVOKE = true;
                    }
                    ApplicationConstantBase.setHomeButtonPressed(true);
                }
            };
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    public SimpleWebView webView;
    public CustomAnimatedImageViewLayout activityNav, settingNav;
    public CustomAnimatedTextView activityNavText, syncNavRunning;
    public CustomAnimatedImageButton searchSettingBtn;
    public List<ReportFields> searchDataMainList;
    public ItemListWrapper searchDBElemntList;
    public ArrayList<ChatRoomDto> chatRoomDbList;
    public String version = "";
    public LinearLayout activitywallLinearlayout;

    public ImageView settingCourseButton;
    public Toolbar toolbar;
    public CustomAnimatedLinearLayout leftNavDrawerHeader;
    public TipWindow tipWindow;
    public ParticipantListDTO resDto = new ParticipantListDTO();

    public ImageView imageViewLogo;

    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The outer catch logs any failure, including a null action, so one bad broadcast
            // cannot crash the activity.
            try {
                if (intent.getAction().equals("com.refresh.syncdone")) {
                    navigationView = (NavigationView) findViewById(R.id.nav_view);
                    view = navigationView.getHeaderView(0);
                    ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.GONE);
                } else if (intent.getAction().equals("com.refresh.syncstarted")) {
                    // Started and done both hide the setting badge, but only a failure on the
                    // started path is logged through ApplicationUtil.
                    try {
                        navigationView = (NavigationView) findViewById(R.id.nav_view);
                        view = navigationView.getHeaderView(0);
                        ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.GONE);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else if (!intent.getAction().equals("com.refresh.profilePic")) {
                    if (intent.getAction().equals("com.loadcourse")) {
                        // The size test is always true once the list is non-null, so only a null
                        // list or a fetch already in progress blocks a new GetCourseData run.
                        if (listCourses != null
                                && (listCourses.size() == 0 || listCourses.size() > 0)
                                && !isRightNavigationCourseFetchStarted) {
                            new GetCourseData().execute();
                        }
                    } else if (intent.getAction().equals("com.refreshuser_info")) {
                        initThemeColor();
                        loadUserProfile();
                    } else if (intent.getAction().equals("com.message_update.notification")) {
                        // This check has an empty body, so the increment below runs whatever
                        // fragment is visible or whether the fab is shown.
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
                        // Throws NumberFormatException if the counter text is empty or not an
                        // integer; the outer catch then logs it and the counter stays unchanged.
                        int counter = Integer.parseInt(floatingTextCounter.getText().toString()) + 1;
                        // The incremented count is written synchronously with commit() before the
                        // label changes, so the stored value and the visible badge stay in step.
                        prefs.edit().putInt("notification_counter", counter).commit();
                        floatingTextCounter.setText(String.valueOf(counter));
                    } else if (!intent.getAction().equalsIgnoreCase("com.leftmenu.org")
                            && intent.getAction().equalsIgnoreCase("com.refresh.university")) {
                        MLog.warn("Path to set the theme color of the university");
                        setUniversityLogo(intent.getStringExtra("university_file_path_local"));
                        // The logo is set first, then the theme colours are read before the
                        // toolbar and the rest of the theme are tinted with them.
                        initThemeColor();
                        setToolBarColor(0);
                        setUniversityTheme();
                    }
                }
                // This check is outside the if/else chain above, so any action string, matched
                // earlier or not, is compared again here.
                if (intent.getAction().equals("com.refresh.menu")) {
                    printLog.logValue("module menu ", "module menu refresh called");
                    try {
                        // Menu loading runs on a new plain thread, so loadApplicationMenus must
                        // not touch views directly.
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
     */
    public final List<BroadcastReceiver> receivers = new ArrayList<>();
    public final BroadcastReceiver updateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Only update-download progress is handled; every other action is just logged.
                if (intent.getAction().equals("com.updateapk.progress")) {
                    if (intent.getExtras() != null && intent.getExtras().containsKey("progress")) {
                        int progress = intent.getExtras().getInt("progress");
                        // A progress value of -1 means the download ended or failed, so the dialog
                        // is dismissed rather than updated.
                        if (progress != -1) {
                            // Progress is applied only while the shared static dialog is showing;
                            // a dismissed or never-created dialog is skipped.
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
                // Any error while handling progress also closes the dialog so it is not left
                // hanging on screen.
                if (updateContinueDialog != null) updateContinueDialog.dismiss();
            }
        }
    };

    public Logger MLog;
    public AppLogger printLog;
    public Dialog dialog;
}
