/*
 * Presents a full-screen onboarding dialog over an otherwise empty fragment. The dialog has an
 * image slider with a page indicator and three buttons, which lead to organisation courses,
 * professional courses or the login/sign-up screen. Each button first checks for a network
 * connection. If there is one, it sets isButtonClicked, dismisses the dialog and navigates through
 * ApplicationUtil. If not, it shows a settings alert. When the dialog is created it also starts an
 * FAQ sync on a background thread through SyncManager and SyncEventManager. The outer fragment
 * owns the dialog and the context that the inner CustomDialog reads, so onAttach must run before
 * onCreateView.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.customui.CirclePageIndicator;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.FAQSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.SliderPagerAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public class TalbevelStudentProfStartFragment extends TalbevelModuleSearchImplActivity {
    /**
     * Argument key for the screen name in newInstance.
     */
    public static final String PARAM1 = "NAME";
    /**
     * Argument key for the caller's nested bundle in newInstance.
     */
    public static final String PARAME2 = "BUNDLE";
    public CirclePageIndicator circleIndicator;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    public CustomDialog dialog;
    /**
     * Written as true by each dialog button when it is pressed with a network connection, just
     * before the dialog is dismissed.
     */
    public boolean isButtonClicked = false;
    public ViewPager viewPager;

    public static TalbevelStudentProfStartFragment newInstance(String fragmentName, Bundle bundleInput) {
        TalbevelStudentProfStartFragment fragment = new TalbevelStudentProfStartFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, fragmentName);
        args.putBundle(PARAME2, bundleInput);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the shared IS_FIRST flag to "yes" every time this fragment is created, ahead of the
        // superclass's onCreate.
        ApplicationUtil.IS_FIRST = "yes";
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        // The inflated view is returned as the fragment's content, while the visible content comes
        // from the dialog, which sets the same layout as its own content view.
        View v = inflater.inflate(R.layout.talbevel_student_pro_start_layout, container, false);
        dialog = new CustomDialog(getActivity());
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back pressed while the dialog is showing finishes the home activity instance
                // held by ApplicationUtil. Returning false still lets the dialog handle the key as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ApplicationUtil.getHomeInstance().finish();
                }
                return false;
            }
        });
        dialog.show();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        this.context = context;

    }

    /**
     * Inner, non-static class, so it reads the outer fragment's context, dialog and
     * isButtonClicked, and calls getActivity and getString on it.
     */
    public class CustomDialog extends Dialog {
        /**
         * The seven slide drawables, passed with the two string arrays to SliderPagerAdapter. Page
         * n pairs imageUrls[n] with stringText[n] and stringTextHeading[n] as far as the adapter
         * reads them.
         */
        public int[] imageUrls = new int[]{
                R.drawable.slider_first_logo,
                R.drawable.slider_teacher_benefits,
                R.drawable.slider_how_to_make_money,
                R.drawable.slider_create_course,
                R.drawable.slider_add_activities,
                R.drawable.slider_add_content,
                R.drawable.slider_invite_students,
        };
        public ViewPager viewPager;
        public CirclePageIndicator circleIndicator;
        /**
         * Read from the application context when the dialog object is constructed, not when it is
         * shown.
         */
        public String stringText[] = ApplicationUtil.getApplicatioContext().getResources().getStringArray(R.array.string_array_contents_in_login_slide);
        public String stringTextHeading[] = ApplicationUtil.getApplicatioContext().getResources().getStringArray(R.array.string_array_heading_in_login_slide);

        public CustomDialog(Activity activity) {
            // The style resource is the dialog's theme. Construction only stores it; the views are
            // built in onCreate.
            super(activity, R.style.forgotDialog);

        }

        private void KeepStatusBar()
        {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the FLAG_FULLSCREEN bit and keeps every other window flag, so the status
            // bar stays visible over the themed dialog.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires window features to be requested before setContentView, so these two
            // calls cannot swap.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.talbevel_student_pro_start_layout);
            KeepStatusBar();
            viewPager = (ViewPager) findViewById(R.id.view_pager_home);
            // Fade delay is in milliseconds, so the scroll bar stays visible for 10 seconds.
            viewPager.setScrollBarFadeDuration(10000);
            circleIndicator = (CirclePageIndicator)findViewById(R.id.indicator_home);

            SliderPagerAdapter adapter = new SliderPagerAdapter(getActivity(), imageUrls,stringText,stringTextHeading );
            viewPager.setAdapter(adapter);
            circleIndicator.setStrokeColor(R.color.greyColor);
            circleIndicator.setPageColor(R.color.circle_indicator_unselect_color);
            // The indicator follows the pager's page changes once it is bound to the pager, which
            // has to have its adapter set first.
            circleIndicator.setViewPager(viewPager);
            circleIndicator.setRadius(6.5f);

            com.talbevel.app.animation.CustomAnimatedButton button = (CustomAnimatedButton) findViewById(R.id.talbevel_pro_course_btn);
            com.talbevel.app.animation.CustomAnimatedButton buttoncls = (CustomAnimatedButton) findViewById(R.id.talbevel_closed_course_btn);
            com.talbevel.app.animation.CustomAnimatedButton buttonOrgCourse = (CustomAnimatedButton) findViewById(R.id.talbevel_organization_course_btn);

            // Uses the outer fragment's context from onAttach. The sync runs on its own thread and
            // does not wait for the dialog or the buttons.
            startFAQSyncService(context);

            buttonOrgCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern in all three buttons: with a connection, navigate; without one,
                    // show the settings alert and call checkInternet with the activity.
                    if (ApplicationUtil.checkInternetConn(context)) {
                            isButtonClicked = true;
                            dialog.dismiss();
                            // ORGANIZATION equal to "None", ignoring case, means no organisation
                            // is chosen, so the organisation list opens. Any other value is used
                            // as the server id for the detail tab screen.
                            if(ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None"))
                            ApplicationUtil.openClass(TalbevelOrganizationListFragment
                                    .newInstance(TalbevelOrganizationListFragment.class.getName(),
                                            null), (AppCompatActivity) context);

                            else {
                                Bundle bundle = new Bundle();
                                // The detail screen receives the organisation id under
                                // "organisation_server_id".
                                bundle.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                ApplicationUtil.openClass(TalbevelOrganisationDetailTabFragment.newInstance(TalbevelOrganisationDetailCategoryFragment.class.getName(),
                                        bundle), (AppCompatActivity) context);
                            }

                    } else {

                        // getActivity is the outer fragment's method, since Dialog has none. It
                        // returns the host activity while the fragment is attached.
                        FragmentActivity activity = getActivity();
                        Dialog alertDialogInside = ApplicationUtil.showAlertDialog(activity, getString(R.string.settings_dialog_msg));
                        alertDialogInside.show();
                        checkInternet(activity);

                    }
                }
            });

            button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {

                    if (ApplicationUtil.checkInternetConn(context)) {
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // The key comes from a string resource, and its value
                        // "ProfessionalCourseList" names this entry point to the course list
                        // screen.
                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "ProfessionalCourseList");
                        ApplicationUtil.openClass(TalbevelProCourseListFragment
                                .newInstance(TalbevelProCourseListFragment.class.getName(),
                                        bundle), (AppCompatActivity) context);
                    } else {

                        FragmentActivity activity = getActivity();
                        Dialog alertDialogInside = ApplicationUtil.showAlertDialog(activity, getString(R.string.settings_dialog_msg));
                        alertDialogInside.show();
                        checkInternet(activity);

                    }
                }
            });
            buttoncls.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // Opens the login/sign-up screen by name through the navigation helper,
                        // with an empty bundle.
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(),
                                "TalbevelLoginSignUpFragment", bundle);
                    } else {

                        FragmentActivity activity = getActivity();
                        Dialog alertDialogInside = ApplicationUtil.showAlertDialog(activity, getString(R.string.settings_dialog_msg));
                        alertDialogInside.show();
                        checkInternet(activity);

                    }
                }
            });


        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Whenever this page becomes visible and an activity is attached, the screen is locked to
     * portrait. A hint that arrives while detached does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public boolean onBackPressedFragment(){
        // The dialog is closed first and then the base class decides the back result. If no view
        // was ever created, dialog is null and only the base call runs.
        if(dialog != null){
            dialog.cancel();
            dialog.dismiss();
        }
        return super.onBackPressedFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's id to the host on every resume, with false as the second argument.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PROFESSIONAL_START_COURSE_FRAGMENT, false);
    }

    /**
     * The Message and Bundle built inside the thread are not sent anywhere. The work is creating
     * the FAQ service and firing its network hit.
     */
    private void startFAQSyncService(final Context mContext)
    {
        Thread faqTread = new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                Bundle bundleInside = new Bundle();
                try {
                    SyncManager manager = SyncManager.getInstance();
                    INetworkService mService = manager.createService(FAQSyncService.class);
                    if (mService != null) {
                        // Appends this service's name to the total service name list it shares,
                        // then stores the list back on the service before setting context and
                        // input.
                        CopyOnWriteArrayList<String> serviceNameList = mService.getTotalServiceNameList();
                        serviceNameList.add(mService.getServiceName());
                        mService.setTotalServiceNameList(serviceNameList);
                        mService.setContext(mContext);
                        mService.setInput();
                    }

                    // Fires the start event with mService as returned by createService, after the
                    // setup calls above.
                    SyncEventManager.getInstance().fireStartNetworkHit(mService);
                } catch (Exception e) {
                    // Any failure in creating, setting up or firing the service is logged, and the
                    // thread ends without notifying the UI.
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        faqTread.start();

    }

}
