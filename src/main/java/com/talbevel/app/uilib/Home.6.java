package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ContentToggleListener;
import app.api.model.MenuOption;
import app.api.model.MenuSection;
import app.log.AppLogger;
import app.query.AppUtils;
import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    public AppLogger printLog;
    public int visibleFragment;
    public final List<BroadcastReceiver> receivers = new ArrayList<>();
    public InternetConnectivityReceiver internetRecieverForNaugatAndAbove;
    public ListView courseListView;
    public ExpandableListView coursetypeexpandview;
    public ArrayList<MenuSection> menuLabelList;
    public TextView assignTextView;
    public DrawerLayout drawer, drawerLayoutRight;
    public LinearLayout leftForPro;
    public RelativeLayout relativeLayoutFloating;
    public TextView  floatingTextCounter;
    public Toolbar toolbar;
    public ArrayList<ArrayList<String>> countMenuData;
    public ContentToggleListener mtoggle;
    public ImageView webViewFragmentButton, settingCourseButton;
    public ContentToggleListener myCustomToggleListener;
    public LocalBroadcastManager localBroadcastManager;
    public View view;
    public SimpleWebView webView;
    public FrameLayout fragment_view, frameContent;
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    public ModuleActivity selectedFragment;
    public Context context;
    public AppBarLayout appBarLayout;
    public NavigationView navigationView;
    public final BroadcastReceiver broadcastReceiver;
    public final BroadcastReceiver updateBroadcast;
    public Boolean isRightDrawerOpened;
    public Handler menuBadgeHandler;
    public IShowCaseViewListener iShowCaseViewListener;

    /**
     * Runs when the right drawer has fully opened. It picks which panel shows inside it based on
     * the id captured at toggle creation and on visibleFragment, then locks the left drawer closed
     * so both drawers are never open together.
     */
    private void onOpenDrawer(int id) {
        if (id == R.id.webView_fragment_button) {

            coursetypeexpandview.setVisibility(View.GONE);
            settingCourseButton.setVisibility(View.GONE);

            // Fragments 1 and 50 use the native fragment container in the right drawer; every
            // other fragment shows the web view instead.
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
            // The visibleFragment != 2 test is implied by visibleFragment == 1, so only fragment 1
            // raises the show-case drawer event.
            if(visibleFragment!=2 && visibleFragment==1){
                iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,false);
            }
            else if (visibleFragment == 174) {
                // The null check covers only the button visibility; onfilterclicked below still
                // dereferences selectedFragment, so it must be set before the filter panel opens
                // for fragments 174 and 175.
                if(selectedFragment != null){
                webViewFragmentButton.setVisibility(View.GONE);
                }
                coursetypeexpandview.setVisibility(View.VISIBLE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.VISIBLE);
                selectedFragment.onfilterclicked(true,drawerLayoutRight);
            }
            // A separate if rather than else-if; because 175 cannot equal 1 or 174, at most one of
            // these branches runs.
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
        // Set for every id, including ones that matched no branch.
        isRightDrawerOpened = true;
    }

    private void onSlideDrawer(float slideOffset, int id) {
        // Stays zero for an id that matches no branch, so the content is reset to no translation.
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
        // The main content is shifted left by the open fraction of the panel's width; for a 300 px
        // panel at slideOffset 0.5 the content moves by -150 px.
        frameContent.setTranslationX(-moveFactor);
        // The left drawer is unlocked again while sliding only when isRightDrawerOpened is false;
        // onOpenDrawer sets it to true, so a fully opened right drawer keeps the left drawer
        // locked closed.
        if (!isRightDrawerOpened) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    // Register broadcast receiver for internet connection check
    private void registerRecieverInternet() {
        internetRecieverForNaugatAndAbove = new InternetConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(internetRecieverForNaugatAndAbove, intentFilter);
    }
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
            selectedFragment.onfilterclicked(true,drawerLayoutRight);
        }
        // Only a positive id unlocks the right drawer; with zero or a negative id none of the
        // panel branches above match and the right drawer's lock mode is left as it was.
        if (id > 0) {
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // The toggle captures id, so drawer callbacks always act on the panel chosen when
        // openDrawer was called, not on the current visibleFragment at construction.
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
        drawerLayoutRight.a(mtoggle);
        ApplicationUtil.getInstance().setContentDrawer(drawerLayoutRight);
        ApplicationUtil.getInstance().setDrawerToggle(mtoggle);
        // openDrawer replaces the right-drawer toggle on every call, so the id captured by the
        // listener below decides which panel each later open, slide or close acts on.
        mtoggle.syncState();

        // These fragments hide the hamburger indicator, so the toolbar shows the up or back arrow
        // instead of the drawer icon.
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
        // During a first-time profile edit, fragments 28 and 46 hide the indicator. The update
        // check for fragment 39 applies only when that first-time flag is false.
        if (ApplicationUtil.isProfleEditFirstTime) {
            if (visibleFragment == 28 || visibleFragment == 46) {
                mtoggle.setDrawerIndicatorEnabled(false);
            }
        }else if(ApplicationUtil.IsApplicationUpdate && visibleFragment == 39){
            mtoggle.setDrawerIndicatorEnabled(false);
            }

        // Fragment 28 on first-time profile edit also loses the toolbar navigation icon, so the
        // user cannot leave the screen through the toolbar.
        if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
            disableToolbarNavIcon();
        }

    }


    /**
     * Rebuilds the left navigation menu from menuLabelList. Each section gets a sub-menu header
     * when the application key check is not 2; its items are added under it, or straight into the
     * menu when sub stays null.
     */
    private void renderMenuItemsChip() throws Exception {
        NavigationView navigation = ApplicationUtil.getMainNavigationView();
        final Menu menu = navigation.getMenu();
        if (navigation.getMenu().hasVisibleItems()) {
            navigation.getMenu().clear();
        }

        for (int i = 0; i < menuLabelList.size(); i++) {

            MenuSection section = menuLabelList.get(i);
            MenuOption menuSection = menuLabelList.get(i).menuSection;
            SubMenu  sub=null;
            // With difference key 2 no section headers are created, so addMenuItemIntoSubMenu
            // receives a null sub for every section.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                if (section != null && menuSection != null && menuSection.labelKey != null) {
                    sub = addSubMenuItem(menu, menuSection);
                    sub.setGroupCheckable(0, true, true);
                }
            }
            // section is dereferenced here without a null check, so menuLabelList must not hold
            // null entries.
            ArrayList<MenuOption> menuItems = section.menuItems;
            //render those menu if any have
            if (menuItems != null && !menuItems.isEmpty()) {
                addMenuItemIntoSubMenu(menu, sub, menuItems, i);
            }
            // After the last section a logo row is appended with order 10000, which keeps it below
            // the other items.
            if (i == menuLabelList.size() - 1) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));
                imageView.setImageResource(R.drawable.ic_talbevel_logo_white);
                menu.add(0, 0, 10000, "").setActionView(imageView);
            }
        }

        navigation.invalidate();

        // Item 19 is read as the logout entry and hidden when email login is off; findItem returns
        // null if no item has id 19, and setVisible would then throw.
        MenuItem logout = navigation.getMenu().findItem(19);
        if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
            logout.setVisible(false);
        }
    }

    /**
     * Publishes this activity's views and context through static ApplicationUtil fields so other
     * screens can reach the toolbar, drawers and floating counter. It must run after those views
     * are bound.
     */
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
        // Marks the application as running for code that checks this static flag.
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
        ApplicationUtil.accessToken = prefs.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
        ApplicationUtil.userId = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");
        ApplicationUtil.userName = prefs.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
        ApplicationUtil.password = prefs.getString(ApplicationConstantBase.LOGIN_PASSWORD, "");
        ApplicationUtil.userIdParent = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");
        UserEntity userEntity = new UserEntity();
        try {
            // && binds tighter than ||, so this reads (userId not null and blank) or userId equals
            // "1". A blank id or an id of "1" is replaced with the one stored in the database and
            // written back to preferences.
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
            ApplicationUtil.password = prefs.getString(ApplicationConstantBase.LOGIN_PASSWORD, "");
            ApplicationUtil.microsoftUserName = prefs.getString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME, "");
            String tmp = prefs.getString(ApplicationConstantBase.ALTERNATE_LOGIN, "");
            // Only the exact string "1" enables alternate login; a missing key gives "" and so
            // false.
            ApplicationUtil.ALTERNATE_LOGIN = tmp.equals("1") ? true : false;
            ApplicationUtil.kidscode = prefs.getString(ApplicationConstantBase.KIDS_CODE, "");

            // For this university code without the FES service URL, the alternate-login flags come
            // from the "loginCheck" preferences instead and default to true, overriding the value
            // set above.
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

    /**
     * Registers the local receivers. Each one is also added to receivers so it can be unregistered
     * when the activity ends.
     */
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


        AppUtils.registerReceiver("com.updateapk.progress", localBroadcastManager, updateBroadcast);
        receivers.add(updateBroadcast);
    }

    private void setDrawerToggleListener() {
        printLog.logValue("module set listener", " toggle listener called");
        // Sums unread counts by module type into menu badges. Each countMenuData row is [type,
        // count], and the count must parse as an integer, otherwise the catch stops the whole
        // update.
        menuBadgeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    if (countMenuData != null && countMenuData.size() > 0) {
                        int cntAssignQuiz = 0;
                        int cntForumDiscpost = 0;
                        int cntChatPost = 0;
                        int cntMessagePost = 0;
                        int cntSurveyPost = 0;
                        for (int i = 0; i < countMenuData.size(); i++) {
                            // Types that share a badge are summed; for rows assign=2 and quiz=3,
                            // item 26 shows 5.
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

                            // A "course" row writes its raw count to item 26 directly. A later
                            // non-zero assign/quiz total overwrites it, because that update runs
                            // after the loop.
                            switch (countMenuData.get(i).get(0)) {
                                case "course":
                                    assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                                    assignTextView.setText(countMenuData.get(i).get(1));
                                    break;
                            }
                        }

                        // Badges are only written for positive totals, so a zero total leaves the
                        // previous badge text unchanged.
                        if (cntAssignQuiz > 0) {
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

                            // Survey counts go to item 19, the same id renderMenuItemsChip treats
                            // as logout.
                            assignTextView = (TextView) navigationView.getMenu().findItem(19).getActionView();
                            assignTextView.setText(String.valueOf(cntSurveyPost));

                        }
                    }
                }
                catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                }
                // Returning false lets the Handler fall through to its own handleMessage.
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
                // The keyboard is hidden when the left drawer opens so it does not cover the menu.
                ApplicationUtil.hideSoftKeyboard((Activity) context);
                // Item 29 (create course) is shown only for course creators, and only when the
                // package check passes; the null checks cover menus built without that item.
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
                // Sets the left-drawer-opened flag only when the leftForPro panel is not visible.
                if (leftForPro.getVisibility() != View.VISIBLE) {
                    ApplicationUtil.isLeftNavigationDrawerOpened = true;
                    NavigationView nav = view.findViewById(R.id.nav_view);
                    new ArrayList<>();
                }
            }
        };
        drawer.a(myCustomToggleListener);
        ApplicationUtil.getInstance().setDrawer(drawer);
        ApplicationUtil.getInstance().setContentToggle(myCustomToggleListener);

        ApplicationUtil.setHomeInstance(this);

        // Syncs the hamburger indicator with the drawer's current open or closed state after the
        // listener is attached.
        myCustomToggleListener.syncState();
    }
}
