/*
 * Fragment that hosts a two-tab bottom bar for one conference session: a session detail tab and a
 * participant list tab, each swapped into fragment_container by the child fragment manager.
 * Arguments come either nested under "parameters", as newInstance builds them, or flat, and
 * onCreate reads the course id and name from them for the detail tab. onAttach requires the host
 * activity to implement GetSelected and takes the shared toolbar. onResume then sets the toolbar
 * header, hides search, relabels the tabs and shows either the default detail tab or the tab
 * remembered in onPause.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.SessionDetailNavigatorBinding;
import com.talbevel.app.uilib.TalbevelConferenceParticipantListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

/**
 * Navigator for the session detail screen with a bottom navigation menu
 */
public class TalbevelSessionDetailNavigator extends TalbevelModuleSearchImplActivity {

    /**
     * Created in onCreateView and read in onPause and onResume, so those methods depend on the
     * view having been inflated first.
     */
    public SessionDetailNavigatorBinding bottomBinding;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String courseName;
    public String courseId;
    public String previousFragment;
    public Bundle bundle;
    public String fragmnetName;


    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;
    public View view;
    public String fromactivity;
    /**
     * 0 means no tab has been recorded yet; any other value is the menu item id saved in onPause.
     */
    public int lastSelectedFragment = 0;
    /**
     * Method to replace the fragment in the container
     * @param fragment
     * @return boolean
     */
    private boolean loadFragment(Fragment fragment) {
        // A null fragment comes from onNavigationClick when the item id matches no case; the
        // container is left untouched and false is returned.
        if (fragment != null) {
            // replace removes the current tab's fragment, so the container holds one tab fragment
            // at a time.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Method to load first selected fragment
     */
    private void loadFirstScreenFirst()

    {
        // On the first resume the detail tab is built directly; on later resumes the remembered
        // item is selected on the bottom bar instead of building a fragment here.
        if (lastSelectedFragment == 0) {
            Fragment talbevelSessionDetailFragment = new TalbevelConferenceEventDetailFragment();
            Bundle data = new Bundle();
            // Uses the same keys that onCreate reads, so the detail fragment gets this screen's
            // course id and name; the previous fragment is always "TalbevelCourseList".
            data.putString("courserIdString", courseId);
            data.putString("courseName", courseName);
            data.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");

            talbevelSessionDetailFragment.setArguments(data);
            loadFragment(talbevelSessionDetailFragment);
        } else {
            bottomBinding.navigation.setSelectedItemId(lastSelectedFragment);
        }
    }

    /**
     * Utility method to get instance of class
     * @param name
     * @param params
     * @return TalbevelSessionDetailNavigator
     */
    public static TalbevelSessionDetailNavigator newInstance(String name, Bundle params) {
        // Caller params are nested under "parameters", which onCreate unwraps first.
        TalbevelSessionDetailNavigator talbevelSessionDetailFragment = new TalbevelSessionDetailNavigator();
        Bundle args = new Bundle();
        args.putString("fragmentname", name);
        args.putBundle("parameters", params);

        talbevelSessionDetailFragment.setArguments(args);
        return talbevelSessionDetailFragment;
    }

    /**
     * Method the set menu item title for navigation menu
     */
    private void setMenuItemTitle() {
        try {

            // Titles come from the module label map; any exception is logged and any title not yet
            // set stays as the layout defined it.
            bottomBinding.navigation.getMenu().findItem(R.id.session_home).setTitle((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessions"));

            bottomBinding.navigation.getMenu().findItem(R.id.session_participant).setTitle((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipants"));
        } catch (Exception e) {

            ApplicationUtil.loggerInfo(e);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws if the host activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Kept for onResume, which looks up the header and search views inside this toolbar.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the flat arguments when there is no nested "parameters" bundle, so
            // callers can also pass the keys directly.
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
            courseId = bundle.getString("courserIdString");
            previousFragment = bundle.getString("previousFragment");
            courseName = bundle.getString("courseName");
            // fromactivity stays null unless the key is present.
            if (bundle.containsKey("fromActivity")) {
                fromactivity = bundle.getString("fromActivity");
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        bottomBinding = DataBindingUtil.inflate(inflater, R.layout.session_detail_navigator, container, false);
        bottomBinding.setHandler(this);
        // Reuses the shift-mode helper from TalbevelSessionScreenNavigator so both bottom bars
        // behave the same way.
        TalbevelSessionScreenNavigator.BottomNavigationViewHelper.removeShiftMode(bottomBinding.navigation);
        return bottomBinding.getRoot();
    }

    /**
     * This method  is used to handle menu click
     * @param item
     * @return boolean
     */
    public boolean onNavigationClick(MenuItem item) {
        Fragment fragment = null;
        // This local shadows the bundle field and is used only in the participant case.
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.session_home:
                fragment = new TalbevelConferenceEventDetailFragment();
                Bundle data = new Bundle();
                data.putString("courserIdString", courseId);
                data.putString("courseName", courseName);
                data.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");

                fragment.setArguments(data);
                break;
            case R.id.session_participant:
                bundle = new Bundle();
                // The participant tab gets the fixed flags "AllEvent"="yes" and previousfragment
                // "Left Menu", not the course data.
                bundle.putString("AllEvent", "yes");
                bundle.putString("previousfragment", "Left Menu");
                fragment = new TalbevelConferenceParticipantListActivity();
                fragment.setArguments(bundle);
                break;
        }

        // Unmatched ids leave fragment null, so false is returned.
        return loadFragment(fragment);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the selected item id so the next onResume can restore the same tab.
        lastSelectedFragment = bottomBinding.navigation.getSelectedItemId();
    }

    @Override
    public void onResume() {
        super.onResume();
        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);
        // The header always shows the "conferencesessions" label, whichever tab is active.
        topHeaderText.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessions"));
        searchIcon = toolbar.findViewById(R.id.searchbtnmain);
        searchIcon.setVisibility(View.GONE);
        setMenuItemTitle();
        // Runs after setMenuItemTitle, so the tab titles are already set when a tab loads.
        loadFirstScreenFirst();

    }


}
