/*
 * Shows conference lists in fragment_container by replacing a child fragment each time a tab is
 * chosen. On each resume it titles the tabs from label strings and sets the toolbar header from
 * the "conferencesessions" module label. Control runs from onAttach, which keeps the host and the
 * toolbar, to onCreateView, which inflates the bar, and then to onResume, which configures the
 * toolbar and the tabs before showing a list. The first list is created without arguments, so
 * TalbevelConferenceListFragment leaves online false and shows the offline list, the same mode as
 * the my tab, until another tab is chosen.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.ConferenceViewNavigatorBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

/**
 * Hosts a bottom navigation bar with "all" and "my" conference tabs, each a
 * TalbevelConferenceListFragment, and restores the last tab on resume.
 */
public class TalbevelConferenceListNavigator extends TalbevelModuleSearchImplActivity {
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;
    public ConferenceViewNavigatorBinding bottomBinding;
    public Context context;
    /**
     * Stays 0 until onPause first stores the selected item id, and 0 selects the default-list
     * branch in loadFirstFragment.
     */
    public int lastSelectedFragment = 0;
    /**
     * Holds the default list created on a resume while no tab is saved; lists created from tab
     * choices are not kept in this field.
     */
    public TalbevelConferenceListFragment firstFragment;

    private void loadFirstFragment() {

        if (lastSelectedFragment == 0) {
            firstFragment = new TalbevelConferenceListFragment();
            loadFragment(firstFragment);
        } else {
            // Re-selects the tab saved by onPause rather than creating a list here.
            bottomBinding.navigation.setSelectedItemId(lastSelectedFragment);
        }
    }

    /**
     * Returns false only for a null fragment, which happens when onNavigationClick gets an unknown
     * item id; commit() schedules the swap rather than running it at once.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }


    /**
     * Stores the name and the caller's bundle under "fragmentname" and "parameters", the keys that
     * onCreate looks up.
     */
    public static TalbevelConferenceListNavigator newInstance(String pFragName, Bundle Bin) {
        TalbevelConferenceListNavigator talbevelModuleNavigator = new TalbevelConferenceListNavigator();
        Bundle bin = new Bundle();
        bin.putString("fragmentname", pFragName);
        bin.putBundle("parameters", Bin);
        talbevelModuleNavigator.setArguments(bin);
        return talbevelModuleNavigator;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host context does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("fragmentname");
            getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bottomBinding = DataBindingUtil.inflate(inflater, R.layout.conference_view_navigator, container, false);
        bottomBinding.setHandler(this);


        TalbevelSessionScreenNavigator.BottomNavigationViewHelper.removeShiftMode(bottomBinding.navigation);


        return bottomBinding.getRoot();
    }

    /**
     * The all tab passes {online=true} as the fragment's arguments, which the list fragment reads
     * as its mode bundle. The my tab passes none, so its list is offline.
     */
    public boolean onNavigationClick(@NonNull MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.conference_all:
                Bundle bundleparams = new Bundle();
                bundleparams.putBoolean("online", true);

                fragment = new TalbevelConferenceListFragment();
                fragment.setArguments(bundleparams);
                break;

            case R.id.conference_my:
                fragment = new TalbevelConferenceListFragment();
                break;
        }

        return loadFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved so that the next onResume re-selects this tab.
        lastSelectedFragment = bottomBinding.navigation.getSelectedItemId();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared toolbar's header is shown and its search button hidden each time this screen
        // resumes.
        topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessions"));
        searchIcon = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchIcon.setVisibility(View.GONE);

        setMenuItemTitle();

        loadFirstFragment();
    }

    private void setMenuItemTitle() {
        try {
            // A missing menu item or a failure while building a label is caught and logged, so
            // onResume still goes on to load a list.
            bottomBinding.navigation.getMenu().findItem(R.id.conference_all).setTitle(ApplicationUtil.getLabelString(R.string.all_event, new String[]{"conferences"}, 1));
            bottomBinding.navigation.getMenu().findItem(R.id.conference_my).setTitle(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"conferences"}, 1));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
