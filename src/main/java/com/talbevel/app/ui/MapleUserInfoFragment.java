/*
 * Shows the signed-in user's profile: name, avatar, email, credit, badge and certificate counts,
 * and course progress as counts with progress bars. onViewCreated sets up the toolbar, reads the
 * token and user id from the argument bundle, binds and tints the views, and then getUserDetail
 * shows a progress dialog and starts two background threads. Each thread stores its result in a
 * shared field (userInfoData or courseInfo) and posts a status code to userHandler, which updates
 * the views on the thread it was created on. The handler is built in initListener, so initListener
 * must run before getUserDetail starts the threads. Tapping a course row or the enrolled label
 * opens the course list with a matching filter.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.content.ContextCompat;

import app.api.model.UserStatistics;

import java.io.File;

public class MapleUserInfoFragment extends TalbevelModuleSearchImplActivity implements View.OnClickListener {
    public Bundle bundle;
    public View view;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String identityForFragment;
    public TalbevelProgressDialog progressDialog;
    //UI
    public TextView username, useremail, creditCount, badgeCount, certificateCount, tvTotalCourse, tvEnrolledCourse;
    public TextView numberComplete, numberPorgress, numberNotStarted;
    public ProgressBar courseComplete, courseProgress, courseNotStarted;
    public CircleImageView userImageView;
    public View vUserBG;

    public LinearLayout creditLayout, badgeLayout, certificateLayout, llCompleted, llInProgress, llNotStarted;

    public String userToken, userId;
    public UserStatistics courseInfo, userInfoData;
    public Handler userHandler;


    public MapleUserInfoFragment() {

    }

    /**
     * Wraps the caller's bundle under "parameters" and the screen identity under "fragmentname";
     * onCreate unwraps both keys.
     */
    public static MapleUserInfoFragment newInstance(String identityForFragment, Bundle bundle) {
        MapleUserInfoFragment fragment = new MapleUserInfoFragment();
        Bundle in = new Bundle();
        in.putString("fragmentname", identityForFragment);
        in.putBundle("parameters", bundle);
        fragment.setArguments(in);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // With no nested "parameters" bundle, the raw arguments serve as the parameter bundle,
            // so keys such as user_token are then read from the top level.
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maple_userinfo, container, false);

        // Without arguments, the parameters come from the bundle held in applicationUtil. That
        // slot is cleared in both branches, so a bundle is consumed once and a later screen does
        // not pick up stale parameters.
        if (bundle == null) {
            bundle = applicationUtil.getBundleInfo();
            if (bundle != null) {
                applicationUtil.setBundleInfo(null);
            }
        } else {
            applicationUtil.setBundleInfo(null);
        }


        // context is the one stored by onAttach, which runs before this method.
        initContext(context);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * initView must run before setTheme and initListener because both use the bound view fields.
     * initListener must run before getUserDetail because the worker threads post to userHandler.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setToolbar();
        initBundle();
        initView(view);
        setTheme();
        initListener(view);
        getUserDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        showHideToolbarWithDrawerBackBtn(true, false);
        // getSelected is the host activity, cast in onAttach.
        getSelected.getSelectedFragmentName(ApplicationConstant.MAPLE_USER_INFO, false);

        sendAnalyticsData("Maple User Info List");

    }

    /**
     * The dialog is shown once, but the message from each thread calls hideProgressDialog, so
     * whichever result arrives first dismisses it. The name comes from static ApplicationUtil
     * fields, not from the loaded data.
     */
    private void getUserDetail() {
        showProgressDialog();
        username.setText(ApplicationUtil.fname + " " + ApplicationUtil.lname);
        loadUserInfoInThread();
        loadUserCourseDataInThread();
        updateImagePorfile();
    }

    private void setToolbar() {
        try {
            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            SimpleAlphaAnimatedTextView headingTextView = toolbar.findViewById(R.id.topHeaderText);
            headingTextView.setVisibility(View.VISIBLE);
            headingTextView.setText(R.string.profile_maple);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * The casts require user_info_back to be a layer list whose gradientItem layer is a
     * GradientDrawable; any other type throws ClassCastException.
     */
    private void setTheme() {
        // Retrieve the relevant images from the drawable folder
        LayerDrawable icon = (LayerDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.user_info_back);

        // Set color to be used for gradienttheam
        GradientDrawable gradientItem = (GradientDrawable) icon.findDrawableByLayerId(R.id.gradientItem);
        // Both gradient stops get the same color, which gives a flat fill in the theme color.
        gradientItem.setColors(new int[]{primaryThemeColor, primaryThemeColor});
        icon.setDrawableByLayerId(R.id.gradientItem, gradientItem);

        vUserBG.setBackground(icon);

        numberComplete.setTextColor(primaryThemeColor);
        numberPorgress.setTextColor(primaryThemeColor);
        numberNotStarted.setTextColor(primaryThemeColor);
        tvTotalCourse.setTextColor(primaryThemeColor);
    }

    /**
     * A missing key leaves userId null, and that value is passed on to both UserEntity calls.
     */
    private void initBundle() {
        if (bundle != null) {
            userToken = bundle.getString("user_token");
            userId = bundle.getString("user_Id");
        }
    }

    private void initView(View rootView) {
        userImageView = rootView.findViewById(R.id.user_image);
        vUserBG = rootView.findViewById(R.id.vUserBG);

        creditLayout = rootView.findViewById(R.id.credit_layout);
        badgeLayout = rootView.findViewById(R.id.badge_layout);
        certificateLayout = rootView.findViewById(R.id.certificate_layout);

        llCompleted = rootView.findViewById(R.id.llCompleted);
        llInProgress = rootView.findViewById(R.id.llInProgress);
        llNotStarted = rootView.findViewById(R.id.llNotStarted);

        username = rootView.findViewById(R.id.username);
        useremail = rootView.findViewById(R.id.user_email);
        creditCount = rootView.findViewById(R.id.credit_count);
        badgeCount = rootView.findViewById(R.id.badge_count);
        certificateCount = rootView.findViewById(R.id.certificate_count);

        tvEnrolledCourse = rootView.findViewById(R.id.tvEnrolledCourse);
        tvTotalCourse = rootView.findViewById(R.id.tvTotalCourse);

        numberComplete = rootView.findViewById(R.id.number_complete);
        numberPorgress = rootView.findViewById(R.id.number_progress);
        numberNotStarted = rootView.findViewById(R.id.number_notstarted);

        courseComplete = rootView.findViewById(R.id.course_complete);
        courseProgress = rootView.findViewById(R.id.course_progress);
        courseNotStarted = rootView.findViewById(R.id.course_notstarted);

    }

    private void initListener(View rootView) {
        creditLayout.setOnClickListener(this);
        badgeLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);

        tvEnrolledCourse.setOnClickListener(this);

        llCompleted.setOnClickListener(this);
        llInProgress.setOnClickListener(this);
        llNotStarted.setOnClickListener(this);

        // 0: user info loaded, 2: course progress loaded, anything else: loading failed
        userHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message code hides the dialog, whether the load succeeded or failed.
                hideProgressDialog();
                switch (msg.what) {
                    case 2:
                        // The counts and percentages are cast to int, so any fraction is dropped;
                        // a percentage of 66.7 fills the bar to 66.
                        tvTotalCourse.setText(String.valueOf(courseInfo.totalCourses));
                        numberComplete.setText(String.valueOf((int) courseInfo.completedCourses));
                        courseComplete.setProgress((int) courseInfo.completedPercentage);
                        numberNotStarted.setText(String.valueOf((int) courseInfo.notStartedCourses));
                        courseNotStarted.setProgress((int) courseInfo.notStartedPercentage);
                        numberPorgress.setText(String.valueOf((int) courseInfo.inProgressCourses));
                        courseProgress.setProgress((int) courseInfo.inProgressPercentage);
                        break;
                    case 0:
                        // Errors while filling the user fields are printed and ignored; fields set
                        // before the error keep their new text.
                        try {
                            useremail.setText(userInfoData.email);
                            creditCount.setText(String.valueOf(userInfoData.creditScore));
                            badgeCount.setText(String.valueOf(userInfoData.badgeCount));
                            certificateCount.setText(String.valueOf(userInfoData.certificateCount));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 3:
                        // Course progress failed. The course views and the counts are left
                        // untouched.
                        break;
                    default:
                        // Code 1 (user info failed) lands here. It resets the credit, badge and
                        // certificate counts to "0", while the course views are left untouched.
                        creditCount.setText("0");
                        badgeCount.setText("0");
                        certificateCount.setText("0");
                        break;
                }
                // Returning false lets Handler call its own handleMessage afterwards, which does
                // nothing in the base Handler.
                return false;
            }
        });
    }

    /**
     * Loads course progress off the main thread. A non-null result posts 2; a null result or any
     * exception posts 3.
     */
    private void loadUserCourseDataInThread() {
        Thread tread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity entity = new UserEntity(context);
                    // The field is written before the message is sent, so the handler reads the
                    // value from this call.
                    courseInfo = entity.getUserCourseProgress(userId);
                    if (courseInfo != null) {
                        userHandler.sendEmptyMessage(2);
                    } else {
                        userHandler.sendEmptyMessage(3);
                    }
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                    userHandler.sendEmptyMessage(3);
                }
            }
        });
        tread.start();
    }

    /**
     * Loads the user's email and counts off the main thread. A non-null result posts 0; a null
     * result or any exception posts 1.
     */
    private void loadUserInfoInThread() {
        Thread tread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity entity = new UserEntity(context);
                    userInfoData = entity.getUserInformation(userId);
                    if (userInfoData != null) {
                        userHandler.sendEmptyMessage(0);
                    } else {
                        userHandler.sendEmptyMessage(1);
                    }
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                    userHandler.sendEmptyMessage(1);
                }
            }
        });
        tread.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement GetSelected, or this cast throws ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onClick(View view) {
        // Only the three course rows and the enrolled label navigate; the credit, badge and
        // certificate taps are registered but do nothing.
        switch (view.getId()) {
            case R.id.credit_layout:
                break;
            case R.id.llCompleted:
            case R.id.llInProgress:
            case R.id.llNotStarted:
            case R.id.tvEnrolledCourse:
                navigateToCourseScreen(view.getId());
                break;
            case R.id.badge_layout:
                break;
            case R.id.certificate_layout:
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tapped view to a course_progress filter. tvEnrolledCourse reaches the else branch
     * and gets "enrolled".
     */
    private void navigateToCourseScreen(int id) {
        Bundle bundle = new Bundle();
        if (id == R.id.llCompleted) {
            bundle.putString("course_progress", "completed");
        }else if (id == R.id.llInProgress) {
            bundle.putString("course_progress", "inprogress");
        }else if (id == R.id.llNotStarted) {
            bundle.putString("course_progress", "notstarted");
        }else{
            bundle.putString("course_progress", "enrolled");
        }
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);
    }


    private void showProgressDialog() {
        // The dialog can be cancelled with the back button, and it is shown over the host
        // activity.
        String message = ApplicationUtil.getLabelString(R.string.course_loading, new String[]{"topic"}, 1, true);
        TalbevelProgressDialog tempDialog = new TalbevelProgressDialog(context);
        progressDialog = tempDialog.show(getActivity(), "", message);
        progressDialog.setCancelable(true);

    }

    /**
     * Both thread results call this, so the null and isShowing checks let the second call pass
     * without dismissing twice.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the avatar from the folder path of the static ApplicationUtil.userId, not the id from
     * the bundle. If that file is missing, the default drawable is used. If decoding returns null,
     * the view keeps its layout image.
     */
    private void updateImagePorfile() {
        Bitmap bm = null;
        String path = ApplicationUtil.getUserFolderPath(ApplicationUtil.userId);
        File imageFile = new File(path);
        if (imageFile.exists()) {
            bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        } else {
            bm = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.user_default);
        }

        if (bm != null) {
            userImageView.setImageBitmap(bm);
        }

    }


}
