/*
 * Shows a community list under a bottom navigation bar with two tabs, placing a new list fragment
 * into the fragment_container child container whenever a tab is chosen. onAttach keeps the host
 * context and the shared toolbar, and onCreateView inflates the bar and gives the binding this
 * object as its handler. onResume sets the toolbar header, hides the toolbar search button, titles
 * the tabs and then shows a list. onPause stores the selected tab id in lastSelectedFragment, and
 * the next onResume uses it to choose between a fresh default list and re-selecting that tab.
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
import com.talbevel.app.ui.databinding.CommunityViewNavigatorBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

public class TalbevelCommunityListNavigator extends TalbevelModuleSearchImplActivity {

    /**
     * Set in onAttach by casting the host context, so the host must implement this interface.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;
    public CommunityViewNavigatorBinding bottomBinding;
    public Context context;
    /**
     * Menu item id saved in onPause; it is 0 until the first pause, and 0 makes onResume load the
     * default list.
     */
    public int lastSelectedFragment = 0;

    private void loadFirstSelectedFragment() {

        // On the first resume, the default list is a CommunityListFragment with no arguments, so
        // it gets no "online" flag, unlike the fragment the all tab builds.
        if (lastSelectedFragment == 0) {
            Fragment fragment = null;
            fragment = new CommunityListFragment();
            loadFragment(fragment);
        } else {
            // Later resumes re-select the tab saved by onPause instead of replacing the list
            // directly.
            bottomBinding.navigation.setSelectedItemId(lastSelectedFragment);
        }
    }

    /**
     * Replaces whatever fills fragment_container through the child fragment manager; commit()
     * schedules the swap rather than running it at once. Returns false only for a null fragment,
     * which onNavigationClick passes when the item id matches neither tab.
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
     * Packs the name under "fragmentname" and the caller's bundle, which may be null, under
     * "parameters" in the arguments.
     */
    public static TalbevelCommunityListNavigator newInstance(String pFragName, Bundle Bin) {
        TalbevelCommunityListNavigator talbevelModuleNavigator = new TalbevelCommunityListNavigator();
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
        // The toolbar comes from the shared ApplicationUtil instance and must be set here, because
        // onResume looks up the header and search views inside it.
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
        bottomBinding = DataBindingUtil.inflate(inflater, R.layout.community_view_navigator, container, false);
        // Gives the layout this object as its handler variable.
        bottomBinding.setHandler(this);


        TalbevelSessionScreenNavigator.BottomNavigationViewHelper.removeShiftMode(bottomBinding.navigation);


        return bottomBinding.getRoot();
    }

    /**
     * Maps the chosen item to a new list. The all tab puts online=true in the fragment's
     * arguments, and the my tab sets no arguments. Any other id leaves fragment null, so the
     * method returns false.
     */
    public boolean onNavigationClick(@NonNull MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.community_all:
                Bundle bundleparams = new Bundle();
                bundleparams.putBoolean("online", true);
                fragment = new CommunityListFragment();
                fragment.setArguments(bundleparams);
                break;

            case R.id.community_my:
                fragment = new CommunityListFragment();
                break;
        }

        return loadFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so that onResume can restore the same tab when the screen returns.
        lastSelectedFragment = bottomBinding.navigation.getSelectedItemId();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are looked up on every resume. The header shows the "communities" module label,
        // and the toolbar search button is hidden.
        topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communities"));
        searchIcon = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchIcon.setVisibility(View.GONE);

        setMenuItemTitle();

        // Runs after the titles are set, on every resume, so each return to this screen either
        // replaces the list or re-selects the saved tab.
        loadFirstSelectedFragment();
    }

    private void setMenuItemTitle() {
        try {
            // Any failure, such as findItem returning null for a missing id, is caught and logged
            // so that onResume still goes on to load the list.
            bottomBinding.navigation.getMenu().findItem(R.id.community_all).setTitle(ApplicationUtil.getLabelString(R.string.all_event, new String[]{"communities"}, 1));
            bottomBinding.navigation.getMenu().findItem(R.id.community_my).setTitle(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"communities"}, 1));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


}
