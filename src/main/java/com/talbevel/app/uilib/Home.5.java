package com.talbevel.app.uilib;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import app.adapter.ContentToggleListener;
import app.log.AppLogger;
import java.util.ArrayList;

    public class Home extends AppCompatActivity
            implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
            ModuleActivity.BackHandlerInterface,
             View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

        public DrawerLayout drawer;
        public Context context;
        public ModuleActivity selectedFragment;
        public int visibleFragment;
        public ArrayList<ArrayList<String>> listCourses;
        public ImageView webViewFragmentButton, settingCourseButton;
        public FrameLayout fragment_view;
        public DrawerLayout drawerLayoutRight;
        public Boolean isRightDrawerOpened;
        public SimpleWebView webView;
        public AppLogger printLog;
        public ListView courseListView;
        public TalbevelProgressDialog progressDialog;
        public SharedPreferences loginShared;
        public IShowCaseViewListener iShowCaseViewListener;
        public ContentToggleListener myCustomToggleListener;
        public Handler handlerNavigate;
        public String discussionId = "", discussionName = "", fourmId = "";
        public ExpandableListView coursetypeexpandview;


        /**
         * Opens the forum discussion screen for a notification. Values read from the local
         * database take precedence; the passed-in identifiers fill any gaps, and without a
         * discussion id the landing screen opens instead.
         */
        private void navigateToForumPost(final String course_id, final String activity_id, final String cmid, final String course_name, final String forumDiscussId, final String forumDiscussionName, final String notificationType) {

            // Message 0: discussion details were found in the local database; 1: they were not.
            handlerNavigate = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(final Message msg) {
                    if (msg.what == 0) {
                        Bundle bundle = new Bundle();
                        // The fields stay "" until the worker thread fills them, so "" means
                        // nothing came from the database and the notification's own value is used.
                        if (!"".equals(discussionId)) {
                            bundle.putString("discussionforum_id", discussionId);
                        } else {
                            bundle.putString("discussionforum_id", forumDiscussId);
                        }
                        bundle.putString("courserIdString", course_id);
                        bundle.putString("courseName", course_name);
                        // Only "update" notifications may take the forum id from the database;
                        // every other type always uses cmid, whatever the lookup returned.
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
                        // With nothing from the database, the notification's discussion id alone
                        // must identify the post; if it is null or empty there is nothing to open,
                        // so the landing screen is shown instead.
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
                    // Returning false reports the message as unhandled, so the handler's own
                    // handleMessage also runs; Handler's default does nothing.
                    return false;
                }
            });
            // The discussion lookup reads the local database, so it runs off the calling thread;
            // the handler decides the screen once the result is known.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ForumEntity courseEntity = new ForumEntity(context);
                        ArrayList<ArrayList<String>> listIds = courseEntity.getDiscussionPostDetail(activity_id);

                        if (listIds != null && listIds.size() > 0) {
                            // Column 0 of the first row is the discussion id, column 1 its name
                            // and column 2 the forum id; any further rows are ignored.
                            discussionId = listIds.get(0).get(0);
                            discussionName = listIds.get(0).get(1);
                            fourmId = listIds.get(0).get(2);
                            // Posting from the worker thread is what moves the navigation back
                            // onto the thread that created the handler, which is the one calling
                            // this method; the fragment is opened from handleMessage, never from
                            // this thread.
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

        /**
         * Logs the user out: records the username, closes the databases, stops sync, clears the
         * login preferences and then opens the login screen that fits the app build.
         */
        private void navigateWhenLogout() {
            try {

                // The last username is written before the databases are closed below, since the
                // update needs an open database.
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

            // Any running sync is interrupted before the login data is cleared, so it does not
            // keep working with the logged-out session.
            SyncEventManager.getInstance().fireSyncInterrupted(context, true, SyncManager.getInstance().syncId);
            SharedPreferences settings = getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
            // clear() removes every key in this preferences file, including the login token read
            // elsewhere as LOGIN_TOKEN.
            settings.edit().clear().apply();

            // The login screen depends on the difference key, then the package, then the bundle.
            // Keys 4 and any unmatched value all end in the default login fragment.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
            } else if (ApplicationUtil.checkApplicationPackage(context)) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                    } else {
                        // These university short codes use the group login screen even when the
                        // bundle value does not select it.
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

        /**
         * Chooses the first screen from the launching intent: a notification, a widget action or a
         * plain launch. A launch without extras only writes a log line.
         */
        private void notificationNavigation() {
            if (getIntent() != null && getIntent().getExtras() != null) {
                try {

                    // Set before the branches so that screens opened from here know a notification
                    // started them; an intent from the home notification clears it again below.
                    ApplicationConstant.FROM_NOTIFICATION = true;
                    if (getIntent().getExtras().containsKey("FROM_HOME_NOTIFICATION")) {
                        ApplicationConstant.THIRD_PART_INVOKE = false;
                        ApplicationConstantBase.setHomeButtonPressed(false);
                        ApplicationConstant.FROM_NOTIFICATION = false;
                    } else if (getIntent().getExtras().containsKey("fragmentname")) {
                       // The token is reloaded from preferences because a notification can start
                       // the activity before the static token has been set.
                       String token  =loginShared.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                        ApplicationUtil.accessToken=token;
                      if(ApplicationUtil.accessToken!=null &&!ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                          fragmentNavigationBasedOnNotification();
                      }
                      else {
                          // Without a token, only a link that starts with the service's
                          // verification URL opens sign-up verification; every other case goes to
                          // login.
                          if (getIntent().hasExtra("TALBEVEL_VERIFIY") && getIntent().getStringExtra("TALBEVEL_VERIFIY").startsWith(ApplicationConstantBase.SERVICE_URL + "/verification.php?verify1")) {
                              ApplicationConstant.THIRD_PART_INVOKE = true;
                              Bundle bundle = new Bundle();
                              bundle.putString("VERIFY_URL", getIntent().getStringExtra("TALBEVEL_VERIFIY"));
                              // The extra is removed so that the same link is not handled again if
                              // this intent is processed once more.
                              getIntent().removeExtra("TALBEVEL_VERIFIY");
                              ApplicationUtil.openClass(TalbevelSignUpVerificationFragment.newInstance("SignupVerification", bundle), Home.this);
                          }else {
                              basedOnPackageConditionNavigateLogin();
                          }

                      }

                    } else {

                        // The widget action and an ordinary launch are handled the same way: a
                        // non-empty token opens the landing screen, otherwise login opens.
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

        /**
         * Back-press handling. Open drawers are closed first; then, if the current fragment
         * accepts back, the branch is chosen by visibleFragment and by one-shot flags in
         * ApplicationUtil.
         */
        private void oldOnBackPressedMethod() {
            try {

                // Both drawers are closed together even when only one is open, and that back press
                // goes no further.
                if (drawer.isDrawerOpen(GravityCompat.START) || drawerLayoutRight.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.START);
                    drawerLayoutRight.closeDrawer(GravityCompat.END);
                } else if (selectedFragment != null && (selectedFragment.onBackPressedFragment() || selectedFragment.isBackTrue())) {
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

        /**
         * Resets the views and drawer locks after a drawer closes. id is the view that opened the
         * drawer; it decides which panels and buttons are shown again.
         */
        private void onClosedDrawer(int id) {
            webViewFragmentButton.setVisibility(View.GONE);
            // The right drawer is locked closed again after every close, so it opens only from
            // code and not by swipe.
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The left drawer is unlocked first; the checks below lock it again for the screens
            // that must not show it.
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

            // During the first profile edit the drawer and its toggle icon are both disabled, so
            // the user cannot leave the screen through the menu.
            if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                myCustomToggleListener.setDrawerIndicatorEnabled(false);
            }
            if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            if (id == R.id.webView_fragment_button) {
                if (visibleFragment == 1
                        || visibleFragment == 50) {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.GONE);
                    // The "bew" university never shows this button; the same check is repeated
                    // wherever the button is made visible.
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

                // Screen 150 is in the list above but its settings button is hidden anyway; this
                // check runs after that list and overrides it.
                if (visibleFragment == 150) {
                    settingCourseButton.setVisibility(View.GONE);
                }

                // A list that is present but empty hides the button; a null list leaves it as set
                // above.
                if (listCourses != null && listCourses.size() == 0) {
                    settingCourseButton.setVisibility(View.GONE);
                }
            } else if (id == R.id.setting_course_button) {
                // On these three screens the web view button keeps its visibility; on all others
                // it is hidden.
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
            // Always cleared at the end, whatever the id, so the right drawer counts as closed.
            isRightDrawerOpened = false;
        }


    }
