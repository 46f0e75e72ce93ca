package com.talbevel.app.uilib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.MenuSection;
import app.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity
        implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {


    public static int colorSecondary = Color.BLACK,
            colorPrimary = Color.BLUE;
    public AppLogger printLog;
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    public FrameLayout frameContent;
    public LinearLayout promotionLinear;
    // frameLayout for fragment load
    public FrameLayout fragment_view;
    // For indicator on setting nav draw Course sync Flag
    public CustomAnimatedTextView syncNavRunning;
    public ImageButton fab;
    /** Web view in the drawer */
    public SimpleWebView webView;
    public ImageView webViewFragmentButton;
    // Course type expandable list view
    public ExpandableListView coursetypeexpandview;
    // Main course list view
    public ListView courseListView;
    // Settings button
    public ImageView settingCourseButton;
    // drawer view left
    public DrawerLayout drawer;
    // Right drawer view
    public DrawerLayout drawerLayoutRight;
    public NavigationView navViewRight;
    public NavigationView navigationView;
    public LinearLayout coursetTypeFilter;
    public CustomAnimatedLinearLayout leftNavDrawerHeader;
    public CustomAnimatedImageViewLayout settingNav;
    public CustomAnimatedImageViewLayout activityNav;
    public CustomAnimatedTextView activityNavText;
    public AppBarLayout appBarLayout;
    public Bitmap bitmapImg;

    public LinearLayout activitywallLinearlayout;
    public RelativeLayout headerRelativeLayout;
    public ParticipantListDTO resDto = new ParticipantListDTO();
    public SharedPreferences prefs, loginShared;
    public ArrayList<MenuSection> menuLabelList;
    // Toolbar
    public Toolbar toolbar;
    public Handler userRenderHandler;
    // Header view of the left navigation drawer
    public View view;
    public RelativeLayout relativeLayoutFloating;
    // Floating counter showing the notification count
    public TextView floatingTextCounter;
    // Handles the result of the chat room lookup
    public Handler handlerNavigate;


    // Log4j
    public Logger MLog;
    public ImageView imageViewLogo;
    public RelativeLayout mainLayoutLogin;
    public ImageView imgTalbevelHeader;
    public CustomAnimatedImageViewLayout poweredBy;
    public LinearLayout leftForPro;
    /** Signup shared preferences */
    public SharedPreferences sharedPreferencesSignup;
    public LocalBroadcastManager localBroadcastManager;
    // Menu handler for render menu items asynchronously from db
    public Handler menuItemsHandler;
    public Boolean isTeacherApplication;
    public Context context;
    public boolean is_first;
    public String previousLogin;
    public ArrayList<ChatRoomDto> chatRoomDbList;
    public boolean onResumeCalledAlready;

    private void hanlderMandatoryModuleAlerts() {
        CustomAnimatedImageButton fab = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        fab.setVisibility(View.VISIBLE);
        // check network state
        ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);
        // Each alert shows only when its home-pressed flag is set and this is not the teacher
        // package. The else branches clear flags that are already false, so a set flag is not
        // cleared here.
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

        // Touch listeners are added only when EMAIL_LOGIN is non-zero. Click listeners are set in
        // initViews either way.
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
        // Runs after the sync badge state is set, so the drawer opens with the right indicator.
        openDrawer(0);
    }

    private void initObj(Bundle savedInstanceState) {
        context = this;
        initThemeColor();
        loginShared = getSharedPreferences(
                ApplicationConstantBase.LOGIN_SHARED_PREF,
                Context.MODE_PRIVATE);

        // Restored from saved state so a recreated activity knows whether onResume had already
        // run.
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
        // Storage paths are filled only when unset. Values already set elsewhere are kept.
        if (dbfolderPath == null || dbfolderPath.isEmpty()) {
            DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
            DBAdapter.dbFolderPath = ApplicationUtil.getTalbevelFolderPath() + File.separator;
        }
    }

    private void initThemeColor() {
        UserEntity entity = new UserEntity(context);
        List<String> colors = entity.getThemeColorFromDB();
        // Theme colours stored in the database win over the selected university's colours. The
        // list must hold at least two entries in a form Color.parseColor accepts, or this throws.
        // With neither source available, the static defaults stay as they were.
        if (colors != null) {
            colorPrimary = Color.parseColor(colors.get(0));
            colorSecondary = Color.parseColor(colors.get(1));
        } else {
            UniversityDTO universityDTO = GetUniversityListService.loadSelectedUniversity(this);
            if (universityDTO != null) {
                colorPrimary = Color.parseColor(universityDTO.getUniversityColor().primaryColor);
                colorSecondary = Color.parseColor(universityDTO.getUniversityColor().secondaryColor);
            }
        }
    }


    private void initViews() {
        leftForPro = findViewById(R.id.layout_for_proCourse);

        floatingTextCounter = findViewById(R.id.floatingTextCounter);

        prefs = getSharedPreferences(
                ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);

        sharedPreferencesSignup = context.getSharedPreferences("signupdata", MODE_PRIVATE);

        // The counter shows 0 when no count has been stored yet.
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
        // Header index 0 is the only header this code uses. The nav header widgets below are
        // looked up inside it, not in the activity layout.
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
        // The right drawer starts locked closed, so a swipe cannot open it.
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

    private boolean isUpdateFailed() {
        try {
            // While an update runs this always reports false, so a second update is never started.
            // Otherwise a leftover "updateQuery" entry counts as a failed update.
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

    private void loadApplicationMenus() {
        UserEntity userEntity = new UserEntity();
        // Menus load only when the main navigation view exists. menuItemsHandler must be set
        // before this is called, and is told to render through message 0.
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
        // Database and file work is kept off the UI thread. Views must not be touched here. The
        // results are handed back through userRenderHandler, so that handler must be set before
        // this runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity entity = new UserEntity(context);
                    resDto = new ParticipantListDTO();
                    resDto = entity.getUserInfo();
                    is_first = entity.anyUserFirstLogin();


                    ApplicationUtil.getInstance().setResDTO(resDto);

                    // A value cached in the app prefs takes priority over the per-user setting.
                    // "0" is returned only if the key exists with no string value.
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

                        // bitmapImg stays unchanged when the file is missing. The default drawable
                        // is used only when loading throws.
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

                    // Live classes are on only for the exact setting "1". A null or any other
                    // value turns them off.
                    if (envStatus != null && envStatus.equals("1")) {

                        ApplicationConstantBase.LIVE_CLASS_CONFIG = true;
                    } else {
                        ApplicationConstantBase.LIVE_CLASS_CONFIG = false;
                    }
                    // Sent last, after resDto, is_first, previousLogin, bitmapImg and the
                    // live-class flag are all set. An exception earlier on skips it, and no render
                    // message is posted.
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
        int[] loc_int = new int[2];
        // Returns null for a null view or when the location lookup throws. Callers must handle a
        // null Rect.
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
        // Right and bottom come from the on-screen origin plus the size. For example, a view at
        // (10, 20) that is 100 wide and 40 high gives a Rect of (10, 20, 110, 60).
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Opens the landing screen for the application type
     */
    private void navigateLandingScreenBasedOnPackage() {
        // The key picks the landing screen. With key 1, the teacher package gets the dashboard and
        // the student package gets the course list. Key 4 opens the dashboard fragment, key 5 the
        // teacher course list, and any other value the session format course.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListFragment", null);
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
    private void navigateToChatPost(final String courseId, final String chatId, final String courseNotificatType, final String msgType) {
        // Built before the lookup thread starts, so the worker always has a handler to post to.
        // The Handler is tied to the calling thread's looper, so the dialog and fragment work run
        // there, not on the worker.
        handlerNavigate = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Only reached when the lookup found at least one room, so index 0 exists.
                    // readStatus holds the time the room opens, parsed as a long, and a
                    // non-numeric value throws here on the main thread.
                    long chatroomReadTime = Long.parseLong(chatRoomDbList.get(0).readStatus);
                    String timeStamp = ApplicationUtil.getDateFromTime(chatroomReadTime);
                    // A room whose open time has already passed opens straight away. A future time
                    // shows a confirm dialog instead, and OK on that dialog opens the same chat
                    // fragment with identical arguments.
                    if (chatroomReadTime < ApplicationUtil.getCurrentUnixTime()) {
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
                    // This field is written by the worker thread and read by the handler callback.
                    // The read is only safe because the message is sent after the assignment.
                    chatRoomDbList = new ArrayList<ChatRoomDto>();
                    UserChatEntity userChatEntity = new UserChatEntity(courseId, context);
                    chatRoomDbList = userChatEntity
                            .getChatRoomDetailList(courseId, chatId);
                    // A null or empty result and any exception in the lookup all post 1, which
                    // falls back to the landing screen. The user always ends up on some screen.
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
    private void navigateToForumDiscussionFragment(final String activityId, final String activityId1, final String activityId2, final String courseId, final String unreadCount) {
        Bundle passValue = new Bundle();
        passValue.putString("courserIdString", activityId);
        passValue.putString("courseName", courseId);
        ApplicationUtil.getInstance().setCourseSelected(activityId);
        // The "delete" value in unreadCount picks the second id as the forum. Any other value
        // picks the third. The same id is stored as the selected forum. A null unreadCount throws
        // here.
        if (unreadCount.equalsIgnoreCase("delete")) {
            passValue.putString("forum_id", activityId1);
            ApplicationUtil.getInstance().setForumSelected(activityId1);
        } else {
            passValue.putString("forum_id", activityId2);
            ApplicationUtil.getInstance().setForumSelected(activityId2);
        }
        ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity
                .newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(),
                        passValue), this);
    }

}
