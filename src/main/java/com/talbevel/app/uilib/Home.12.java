package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import app.query.AppUtils;
import app.adapter.CourseListAdapter7;
import app.log.AppLogger;
import app.api.model.ReportFields;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    public Handler userOpenNotification;
    public DrawerLayout drawer;
    public SharedPreferences loginShared;
    public Context context;
    public SimpleWebView webView;
    public Logger MLog;
    public ModuleActivity selectedFragment;
    public CourseListAdapter7 rightNavigationCourseListAdapter;
    public CircleImageView profileImage;
    public Bitmap bitmapImg;
    public SearchView searchView;
    public TalbevelProgressDialog progressDialog;
    public AppLogger printLog;
    public List<ReportFields> searchDataMainList;
    public ImageView settingCourseButton, webViewFragmentButton, unversityLogo;
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    public LinearLayout leftForPro;
    public ListView courseListView;
    public ArrayList<ArrayList<String>> listCourses;
    public ParticipantListDTO resDto = new ParticipantListDTO();
    public Boolean isMovedFromNavigationDrawer;

    /**
     * Reads the cached notification list on a background thread and hands it to userOpenNotification.
     */

    public void showDialog() {
        new Thread(() -> {
            try {
                File cacheFile = new File(ApplicationUtil.getInternalStoragePath() + File.separator
                        + ApplicationConstant.FOLDER_NAME + File.separator
                        + "content" + File.separator + "talbeVelCache");
                // A missing cache file is created empty. ObjectInputStream then fails reading the
                // stream header, the catch below logs it, and no message is sent.
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                FileInputStream fileIn = new FileInputStream(cacheFile);
                ObjectInputStream objectIn = new ObjectInputStream(fileIn);
                ArrayList cacheData =
                        (ArrayList) objectIn
                                .readObject();
                // Sorting needs every cached element to be mutually Comparable; otherwise it
                // throws ClassCastException and nothing is delivered.
                Collections.sort(cacheData);
                fileIn.close();
                objectIn.close();
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // The list is copied into a new ArrayList before it is put in the bundle, so the
                // handler receives its own list rather than the one read from the stream.
                bundle.putSerializable("NOTIFICATION_DATA", new ArrayList<>(cacheData));
                msg.setData(bundle);
                userOpenNotification.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }).start();
    }

    public void showLogoutAlert() {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(context);

        String message_body = getResources().getString(R.string.logoutalertmessage);
        alertbox.setMessage(message_body);
        alertbox.setCancelable(false);

        // set a negative/no button and create a listener
        alertbox.setNegativeButton(R.string.cancel_string, (dialog, which) -> {
        });

        // set a positive/yes button and create a listener
        alertbox.setPositiveButton(R.string.yes_btn_heading, (arg0, arg1) -> {

            // The analytics event is sent only when a fragment is attached, and it is sent before
            // the tokens are cleared below.
            if (selectedFragment != null) {
                selectedFragment.sendAnalyticEventData("Module Activity", "Logout Application", "DELETE", "User Logged out from Application");
            }
            alertbox.setCancelable(true);
            // remove the token
            ApplicationUtil.accessToken = "";
            ApplicationUtil.accessTokenParent = "";
            // When offline, or when course sync is not flagged, course finding is marked done so
            // that it does not wait on a sync that cannot run.
            if (!ApplicationUtil.checkInternetConn(context)) {
                ApplicationConstantBase.COURSE_FINDER_DONE = true;
            }

            if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
                ApplicationConstantBase.COURSE_FINDER_DONE = true;
            }
            // These global flags are reset to their defaults so that the next login starts from a
            // known state.
            if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
                ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
            }
            if (!ApplicationUtil.isUserExist) {
                ApplicationUtil.isUserExist = true;
            }

            logoutApp();

        });

        // The buttons only exist once the dialog is shown, so their colours are set in the show
        // listener and not on the builder.
        final AlertDialog alertDialog = alertbox.create();

        // now you can configure properties of AlertDialog instance
        alertDialog.setOnShowListener(arg0 -> {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_green));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_green));
        });

        alertDialog.show();

    }

    public void showSelectedSearchList() {
        try {
            // The search screen opens only when there are results. A null or empty list leaves the
            // current screen as it is.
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

        // The progress dialog is dismissed on every path, including when the list is empty or
        // opening the fragment throws.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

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
            // The cached bitmapImg is used only if the user's folder exists and the bitmap is
            // already loaded. In every other case the bundled default picture is shown.
            if (f.exists()) {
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


            // Tapping the profile picture clears the back-press block and tells the current
            // fragment before the user info screen opens with the stored token and user id.
            profileImage.setOnClickListener(view1 -> {
                drawer.c(Gravity.START);
                if (ApplicationUtil.DISABLE_BACK_PRESS) {
                    ApplicationUtil.DISABLE_BACK_PRESS = false;
                }
                if (null != selectedFragment) {
                    selectedFragment.onLeftDrawerClicked(true);
                }
                // This is cleared before the profile screen opens; case 28 in switchFunction reads
                // it.
                ApplicationUtil.isProfleEditFirstTime = false;
                Bundle bundle = AppUtils.bundleTwoStrings("user_token", loginShared.getString(ApplicationConstantBase.LOGIN_TOKEN, ""),
                        "user_Id", loginShared.getString(ApplicationConstantBase.LOGIN_USERID, ""));
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleUserInfoFragment", bundle);
            });

            // If resDto has not been filled, the name fields may be null and the header then shows
            // them as "null null".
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


    /**
     * This sets the toolbar buttons and the right-hand course list for the screen identified by
     * position. Positions without a case hide both buttons.
     */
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

                // positionCourse is applied last, so it overrides whatever visibility the
                // third-party branch above set for the same views.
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
                // On the first screen reached from the navigation drawer, the selected course is
                // cleared once and the flag is reset. Later calls keep the selection.
                if (isMovedFromNavigationDrawer) {
                    isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                settingCourseButton.setVisibility(View.VISIBLE);
                settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                courseListView.setVisibility(View.VISIBLE);
                webViewFragmentButton.setVisibility(View.GONE);
                // A new adapter is built each time so the list reflects the current listCourses.
                // Single choice lets one course stay highlighted.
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
                // The entries are inserted into a copy, so listCourses itself keeps only the real
                // courses.
                if (listCourses != null) {
                    ArrayList<ArrayList<String>> arrayAllCourses = new ArrayList<>(listCourses);
                    //Admin Message detail
                    ArrayList<String> adminMessageString = new ArrayList<>();
                    adminMessageString.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
                    // Each row is [label, id]. The negative id marks the admin message row apart
                    // from real course ids.
                    adminMessageString.add("-10");
                    // add(1, ...) needs at least one element, which the isEmpty check guarantees.
                    // For example, [A, B] becomes [A, admin, B]. In the package and build branch,
                    // the first row is replaced instead, so [A, B] becomes [admin, B].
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
                ArrayList<ArrayList<String>> arrayAllCourses = new ArrayList<>(listCourses);
                //Personal Event
                ArrayList<String> personalEventString = new ArrayList<>();
                personalEventString.add("Personal Event");
                // "-20" marks the personal event row. It goes after the first row: [A, B] becomes
                // [A, personal, B]. An empty list gets no extra row.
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
                    ArrayList<String> timeTableString = new ArrayList<>();
                    timeTableString.add("Time Table");
                    timeTableString.add("-30");
                    // Index 2 is valid only because the personal row was already added at 1, so
                    // the list has at least two rows. For example, [A, B] becomes [A, personal,
                    // timetable, B].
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
                // INVISIBLE keeps the space the buttons take in the layout, unlike GONE, so the
                // toolbar layout does not shift on these screens.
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
                // This hides the navigation header and the menu group 0, then shows the leftForPro
                // layout in their place.
                ApplicationUtil.getMainNavigationView().d(0).setVisibility(View.GONE);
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
                // The drawer is locked closed on this screen, and this call does not unlock it
                // again.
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
                // Unlike the other course screens, these two always clear the selected course,
                // whether or not the call came from the drawer.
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

}
