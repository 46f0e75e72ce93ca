/*
 * A screen with two tabs, Activity and Notification, whose pages come from a TabPagerAdapter on
 * the child fragment manager. newInstance packs a name and a parameter bundle into the arguments,
 * and onCreate reads them back. onAttach casts the host to GetSelected, which onResume then uses
 * to report this screen as the selected one. onCreateView inflates the layout, sets the shared
 * toolbar title and wires tabs and pager to follow each other.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.TabPagerAdapter;

public class ActivityNotificationContainerFragment extends TalbevelModuleSearchImplActivity {
    public View view;
    public Context context;
    public String identityForFragment = null;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String previousFragment;
    public SimpleAlphaAnimatedTextView topHeaderText;


    public TabLayout tabLayout;
    public ViewPager viewPager;
    private static final String FRAGMENT_NAME = "fragmentname";
    private static final String PARAMETERS = "parameters";

    /**
     * Factory that stores the name under FRAGMENT_NAME and the caller's bundle nested under
     * PARAMETERS.
     */
    public static ActivityNotificationContainerFragment newInstance(String fragmentName, Bundle param) {
        ActivityNotificationContainerFragment fragment = new ActivityNotificationContainerFragment();
        Bundle args = new Bundle();
        args.putString(FRAGMENT_NAME, fragmentName);
        args.putBundle(PARAMETERS, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.context = mContext;
        // The host must implement GetSelected; any other host makes this cast throw. It has to be
        // set here because onResume calls it.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identityForFragment = getArguments().getString(FRAGMENT_NAME);
            // bundle holds the whole arguments bundle, so the caller's parameters still sit nested
            // under PARAMETERS.
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.activity_noti_tab, container, false);
        // Relies on the shared toolbar from ApplicationUtil already existing and containing
        // topHeaderText, otherwise this throws.
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(context.getResources().getString(R.string.activitywallTitle));
        initialization(view);
        return view;
    }

    public void initialization(View view) {
        // Adding Tabs
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        // Tab order fixes the positions, Activity at 0 and Notification at 1, which the pager
        // pages must match.
        tabLayout.addTab(tabLayout.newTab().setText("Activity"));
        tabLayout.addTab(tabLayout.newTab().setText("Notification"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is read after both tabs are added, so the adapter gets 2 pages. The child
        // fragment manager nests the pages inside this screen.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(context, getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Swipes on the pager update the selected tab, and the tab listener below moves the pager
        // on taps, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the activity-tab constant with false to the host on every resume, including
        // returns from other screens.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TAB_ACTIVITY_FRAGMENT, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
