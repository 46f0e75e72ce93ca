package com.talbevel.app.uilib;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.interfaces.OnHomePressedListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.HomeWatcher;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity
        implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface
        , View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    public Logger MLog = Logger.getLogger(Home.class);

    public NavigationView navigationView;
    public Context context;
    public LinearLayout promotionLinear;
    public ImageView imgTalbevelHeader;
    public TextView floatingTextCounter;
    public LinearLayout coursetTypeFilter;
    public CustomAnimatedImageViewLayout settingNav;
    public CustomAnimatedImageViewLayout activityNav;
    public ImageView unversityLogo;
    public SharedPreferences prefs;
    public DrawerLayout drawer;
    public DrawerLayout drawerLayoutRight;
    public ImageView imageViewLogo;
    public ImageButton fab;
    public View view;
    public Boolean isRightDrawerOpened = false;
    public Handler menuItemsHandler;
    public Handler checkEmailAgreementDoneHandler;
    public Handler logoutProgressHandler;
    public Handler userRenderHandler;
    public Handler userOpenNotification;
    public Handler launchLoginHandler;
    public int isTermsAndconditionAccepted = 0;
    public int isEmailIdConfirmed = 0;
    public Boolean navigationItemSelected = false;
    public RelativeLayout mainLayoutLogin;
    public Boolean isTeacherApplication;
    public String is_Update_Done = "";
    public ModuleActivity selectedFragment;
    public SimpleWebView webView;

    /**
     * Initialise the handlers
     */
    private void setHandlers() {


        HomeWatcher mHomeWatcher = new HomeWatcher(Home.this);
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
                    // Three outcomes are possible: a launch that names a fragment, a launch
                    // without one, and a launch with no extras at all. The last two run identical
                    // steps, so a change to one must be copied to the other.
                    if ((getIntent() != null) && (getIntent().getExtras() != null)) {

                        if (getIntent().getExtras().containsKey("fragmentname")) {
                            Bundle args = new Bundle();
                            args.putString("Login", "login");

                            // Only the exact string "1" adds the update flag. A null, empty or any
                            // other value leaves the bundle with just the login marker.
                            if ((is_Update_Done != null) && (!is_Update_Done.equals(""))) {

                                if (is_Update_Done.equals("1")) {
                                    args.putString("isFromUpdate", "true");
                                }
                            }
                            // The terms screen takes priority over the named fragment only when
                            // the email is confirmed and the terms are not yet accepted. Any other
                            // combination honours the requested fragment.
                            if ((isEmailIdConfirmed == 1) && (isTermsAndconditionAccepted == 0)) {
                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", args);
                            } else {

                                // The sync summary is added on top of the current container
                                // through the support fragment manager, not replaced. Every other
                                // fragment name goes through the notification navigation.
                                if (getIntent().getExtras().getString("fragmentname").equals("talbevel_syncsummary")) {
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


                            // An unconfirmed email sets the first-time profile flag before any
                            // navigation. The profile edit screen opens only when the difference
                            // key is 4. For any other key nothing is opened here, but the flag
                            // stays set.
                            if (isEmailIdConfirmed == 0) {
                                ApplicationUtil.isProfleEditFirstTime = true;
                                int value = ApplicationUtil.checkApplicationDifferenceKey(context);
                                if (value == 4) {
                                    ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", args);
                                }

                            } else if ((isEmailIdConfirmed == 1) && (isTermsAndconditionAccepted == 0)) {
                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", args);
                            } else {
                                // This is reached only when the email is confirmed and the terms
                                // are accepted. The first-time flag is cleared and the
                                // welcome-fragment flag is reset before the landing choice is
                                // made.
                                ApplicationUtil.isProfleEditFirstTime = false;
                                MLog.debug("home screen starting bgnotfication service");

                                ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                                MLog.warn("another naigation isUpdateFailed is false");
                                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                                    // The preferences object read here is only logged. The
                                    // navigation below does not depend on it.
                                    SharedPreferences sharedPreferences = getSharedPreferences("central_activtaed", 0);
                                    MLog.warn("We have the shared preference here" +sharedPreferences);
                                    // The login path is taken only for a non-null token that is
                                    // empty, ignoring case. A null token falls through to the
                                    // landing screen instead.
                                    if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                        basedOnPackageConditionNavigateLogin();
                                        // Background sync is stopped after the login navigation is
                                        // requested, so an empty session does not keep syncing.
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
                        // This branch mirrors the no-fragment case above, step for step, for
                        // launches that carry no intent extras.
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
                                SharedPreferences sharedPreferences = getSharedPreferences("central_activtaed", 0);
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

        userOpenNotification = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle bundle = msg.getData();
                    // The notification list is read back as the Serializable stored under
                    // "NOTIFICATION_DATA". A missing key gives null, which is passed through to
                    // the dialog unchanged.
                    ArrayList foo = (ArrayList) bundle.getSerializable("NOTIFICATION_DATA");
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // The dialog works as a toggle. If one tagged "dialog" is already shown, it is
                    // removed and no new one opens. Otherwise a new dialog is pushed onto the back
                    // stack and shown.
                    Fragment prev = fm.findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    } else {
                        ft.addToBackStack(null);
                        NotificationDialog dialogFragment = NotificationDialog.newInstance(
                                "m", foo);
                        dialogFragment.show(ft, "dialog");
                    }
                    // The stored counter and the floating badge are both reset to zero on every
                    // message, whether the dialog opened or closed. commit() writes synchronously
                    // so later reads see zero.
                    prefs.edit().putInt("notification_counter", 0).commit();
                    floatingTextCounter.setText("0");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });


        userRenderHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                // The profile header is redrawn before the menu adjustment. A failure in the menu
                // step is logged and does not undo the header.
                showUserProfileInfo(view);
                try {


                    // Item id 31 is hidden only when the service URL matches this one portal,
                    // ignoring case. A missing item leaves the menu unchanged.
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

        launchLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Stored login credentials are removed before choosing the login screen, so the
                // next screen cannot restore the previous session.
                SharedPreferences prefsss = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0);
                SharedPreferences.Editor editor = prefsss.edit();
                editor.remove("LOGIN_CREDENTIAL");
                editor.apply();


                SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0);
                // The sign-up option is shown only when FIRST_TIME_USER was stored as true. It
                // defaults to false when the key is absent.
                boolean isFirstTimeLogin = prefs.getBoolean("FIRST_TIME_USER", false);
                Bundle args = new Bundle();
                args.putBoolean("IS_SIGN_UP_VISIBLE", isFirstTimeLogin);

                // Any build config other than 1 uses the package-based login. Only config 1
                // chooses among the signup, organisation or login screens below.
                if (ApplicationConstantBase.BUILD_CONFIG != 1) {
                    basedOnPackageConditionNavigateLogin();
                } else {
                    // With no known user, the teacher package goes to the combined login/sign-up
                    // screen. Otherwise the target depends on whether an organisation is
                    // configured.
                    if (!ApplicationUtil.isUserExist) {

                        if (ApplicationUtil.checkApplicationPackage(context) == true) {
                            ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                        } else {
                            // The literal "None", compared ignoring case, means no organisation is
                            // set. Any other value is passed on as the organisation server id, and
                            // the first-time profile flag is raised.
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
                        // Difference key 2 opens the conference login. Every other key uses the
                        // standard login fragment.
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

        // Header branding depends on the build config. Config 0 uses the downloaded logo and theme
        // colours. Any other config always uses the bundled logo with a white layout and a green
        // toolbar.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {


            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {

                // The downloaded logo is applied only if its file exists. Otherwise the header
                // keeps whatever image the layout already set.
                if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                    imgTalbevelHeader.setImageBitmap(myBitmap);
                }
            } else {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }

            // This service URL hides the secondary logo and uses its own header colour, skipping
            // the theme colours entirely.
            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://campus.example/learning")) {
                imageViewLogo.setVisibility(View.GONE);
                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_headercolor_ku));
            } else {
                imageViewLogo.setVisibility(View.VISIBLE);

                try {


                    // An empty theme string falls back to the bundled header colour. A non-empty
                    // string that Color.parseColor cannot read throws and is caught below, leaving
                    // the colours partly applied.
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

                        // For difference key 4, the toolbar is white and the header background is
                        // left untouched. Other keys colour both the header and the toolbar with
                        // the theme.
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
            // Both branches set the same drawable, so the teacher flag does not change the header
            // image here.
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
                // Clearing the back-press lock before opening the dialog lets the user back out of
                // it.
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

                // The current fragment is told that the left drawer was used before the settings
                // screen replaces it.
                if (selectedFragment != null) {
                    selectedFragment.onLeftDrawerClicked(true);
                }

                // Settings is pushed with a back stack entry, so back returns to the previous
                // fragment. The drawer is closed after the transaction is requested.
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

                // The teacher package opens the activity wall as a class. Other packages use the
                // named navigation fragment.
                if (ApplicationUtil.checkApplicationPackage(context) == true) {
                    ApplicationUtil.openClass(ActivityWallMainActivity.newInstance(ActivityWallMainActivity.class.getName(), null), Home.this);
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "ActivityWallList", null);
                }
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // The course type filter is optional in the layout, so its listener is attached only when
        // the view exists.
        if (coursetTypeFilter != null) {
            coursetTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the filter closes the right drawer when it is open. When it is
                    // closed, the tap hides the navigation view and locks the left drawer shut
                    // before opening the right one, so the two drawers cannot be open together.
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
        // Returning false from the client keeps every link inside this WebView instead of handing
        // it to an external app.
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

        // The path is stored before it is used, even when empty, so later reads of "logoPath"
        // always see the latest value.
        SharedPreferences prefs = getSharedPreferences("UniversityLogo", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("logoPath", organisationLogo);
        editor.apply();

        // An empty path means no organisation logo. The downloaded university logo is used when it
        // exists, otherwise a bundled drawable.
        if (organisationLogo.equalsIgnoreCase("")) {
            if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                        unversityLogo.setImageBitmap(myBitmap);
                    } else {
                        // If setting the university drawable throws, the header drawable is used
                        // as a fallback.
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
                    // In config 0 with email login, a given path is ignored. Only the downloaded
                    // university logo is shown, and nothing changes if that file is absent.
                    if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                        unversityLogo.setImageBitmap(myBitmap);
                    }
                } else {
                    // The logo view is looked up again from the header view. Its height is fixed
                    // at 100 pixels, and requestLayout applies the new size before the decoded
                    // bitmap is set.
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

    /**
     * The private constructor means only Home can create this client.
     */
    public class ClientWebView extends WebViewClient {
        private ClientWebView() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

    }


}
