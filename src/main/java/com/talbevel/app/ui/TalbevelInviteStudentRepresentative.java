/*
 * Shows the student registration and enrollment screen as a fragment whose tabs come from an
 * EnrollTabAdapter inside a ViewPager. newInstance stores a name and a parameter bundle in the
 * arguments. onAttach captures the host as a GetSelected listener and borrows the shared toolbar.
 * onCreate recovers the parameter bundle, and onCreateView adjusts the toolbar and builds the
 * pager and its custom tabs from that bundle. onAttach has to run before onCreateView and
 * onResume, because both use the toolbar and listener it stores.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.EnrollTabAdapter;

public class TalbevelInviteStudentRepresentative extends TalbevelModuleSearchImplActivity {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String mParam1;
    public String mParam2;
    public Bundle bundle;
    public Toolbar toolbar;
    public ViewPager inviteStudentViewPager;
    public TabLayout slidingTabsStudent;

    public TalbevelInviteStudentRepresentative() {
        // Required empty public constructor
    }

    /**
     * The two values travel under the keys "fragmentname" and "parameters", which onCreate reads
     * back; a null bundle is stored as is and later replaced by the shared bundle info.
     */
    public static TalbevelInviteStudentRepresentative newInstance(String fragmentName, Bundle bundle) {
        TalbevelInviteStudentRepresentative fragment = new TalbevelInviteStudentRepresentative();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host activity implements GetSelected,
        // which onResume relies on.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String brdStrFragmentName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
        // Covers both missing arguments and a null "parameters" entry, so the adapter gets the
        // bundle held by ApplicationUtil instead.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_talbevel_invite_student_representative, container, false);
        inviteStudentViewPager = (ViewPager) view.findViewById(R.id.invite_student_view_pager);
        slidingTabsStudent = (TabLayout) view.findViewById(R.id.sliding_tabs_student);

        CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchButton.setVisibility(View.GONE);
        SimpleAlphaAnimatedTextView toolbarText = toolbar.findViewById(R.id.topHeaderText);
        // The string resource is a format pattern whose placeholder is filled with the
        // configurable label stored under "student".
        toolbarText.setText(String.format(ApplicationUtil.getApplicatioContext().getResources().
                 getString(R.string.register_and_enroll_student), ModuleLabelSingleton.getModuleLabelHashMap().get("student")));

        EnrollTabAdapter mainViewPagerAdapter = new EnrollTabAdapter(getChildFragmentManager(), getContext(), bundle);
        inviteStudentViewPager.setAdapter(mainViewPagerAdapter);

        // Height zero hides the selected-tab underline; setupWithViewPager then creates one tab
        // per adapter page.
        slidingTabsStudent.setSelectedTabIndicatorHeight(0);
        slidingTabsStudent.setupWithViewPager(inviteStudentViewPager);
        // Each default tab is replaced by the custom tab layout, taking the title and icon at the
        // same index, so the adapter's titles and icons arrays need at least as many entries as
        // there are pages.
        for (int i = 0; i < slidingTabsStudent.getTabCount(); i++) {
            TabLayout.Tab tab = slidingTabsStudent.getTabAt(i);
            View customTabView = LayoutInflater.from(mainViewPagerAdapter.context).inflate(R.layout.custom_tabview_layout, null);
            CustomAnimatedTextView titleView = (CustomAnimatedTextView) customTabView.findViewById(R.id.tab_textView);
            titleView.setText(mainViewPagerAdapter.titles[i]);
            CustomAnimatedImageViewLayout image = (CustomAnimatedImageViewLayout) customTabView.findViewById(R.id.tab_imageView);
            image.setImageResource(mainViewPagerAdapter.icons[i]);
            tab.setCustomView(customTabView);
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tells the host which screen is showing each time the fragment resumes, then records a
        // screen-view analytics event.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_INVITE_STUDENT_FRAGMENT, false);
        sendAnalyticEventDataFireBase("Invite Student", "", "View Module", "course", "view_screen");
    }
}
