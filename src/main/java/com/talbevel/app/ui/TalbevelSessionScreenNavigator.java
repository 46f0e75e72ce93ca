/*
 * Fragment that hosts a four-tab bottom bar for conference sessions: all sessions, subscribed
 * sessions, organizer contact and sponsor list, each replacing the child fragment in
 * fragment_container. newInstance nests the caller's params under "parameters", and onCreate pulls
 * them out. That bundle is passed unchanged to the all-sessions tab and also read for a "live"
 * flag. onResume configures the shared toolbar, relabels the tabs, then shows the default tab or
 * restores the one saved in onPause. The nested helper turns off the bottom bar's shifting mode
 * and is also used by the session detail navigator.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.SessionViewNavigatorBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.lang.reflect.Field;

/**
 * this class handles the bottom navigation menu
 */
public class TalbevelSessionScreenNavigator extends TalbevelModuleSearchImplActivity {

    public SessionViewNavigatorBinding bottomBinding;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Read from "live" in the parameters when the view is created; it stays false when there is no
     * bundle or the key is absent.
     */
    public boolean live;
    public Bundle bundle;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;
    /**
     * 0 means no tab has been recorded; otherwise it holds the menu item id saved in onPause.
     */
    public int lastSelectedFragment = 0;


    private boolean loadFragment(Fragment fragment) {
        // Null comes from an unmatched menu id; nothing is replaced and false is returned.
        if (fragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();

            return true;
        }

        return false;
    }

    /**
     * Method to retain and load last selected fragment
     */
    private void loadLastSelectedFragment() {
        // The first resume shows all sessions with the caller's bundle; later resumes select the
        // remembered item on the bottom bar.
        if (lastSelectedFragment == 0) {
            Fragment fragment = new SessionFormatCourse();
            fragment.setArguments(bundle);
            loadFragment(fragment);
        } else {
            bottomBinding.navigation.setSelectedItemId(lastSelectedFragment);
        }
    }


    /**
     * Creates a new instance with the given fragment name and parameters
     *
     * @param name
     * @param params
     * @return
     */
    public static TalbevelSessionScreenNavigator newInstance(String name, Bundle params) {
        TalbevelSessionScreenNavigator fragment = new TalbevelSessionScreenNavigator();
        Bundle args = new Bundle();
        args.putString("fragmentname", name);
        args.putBundle("parameters", params);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * method to update the menu item title
     */
    private void setMenuItemTitle() {

        try {

            // Each title is built from a string resource plus a module label key; the organizer
            // and sponsor tabs reuse R.string.quiz with different keys. Any exception is logged
            // and leaves the remaining titles unchanged.
            bottomBinding.navigation.getMenu().findItem(R.id.navigation_all).setTitle(ApplicationUtil.getLabelString(R.string.all_event, new String[]{"conferencesessions"}, 1));
            bottomBinding.navigation.getMenu().findItem(R.id.navigation_my).setTitle(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"conferencesessions"}, 1));

            bottomBinding.navigation.getMenu().findItem(R.id.navigation_org).setTitle(ApplicationUtil.getLabelString(R.string.quiz,
                    new String[]{"conforganizer"}, 1));

            bottomBinding.navigation.getMenu().findItem(R.id.navigation_sponsor).setTitle(ApplicationUtil.getLabelString(R.string.quiz,
                    new String[]{"confsponsors"}, 1));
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
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, bundle stays null, and the all-sessions tab then receives null
        // arguments.
        if (getArguments() != null) {
            getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // bundle is filled in onCreate, which runs before onCreateView.
        if (bundle != null) {
            live = bundle.getBoolean("live");
        }
        bottomBinding = DataBindingUtil.inflate(inflater, R.layout.session_view_navigator, container, false);
        bottomBinding.setHandler(this);
        // Applied right after inflation, because the menu view exists only from this point.
        BottomNavigationViewHelper.removeShiftMode(bottomBinding.navigation);
        return bottomBinding.getRoot();
    }


    /**
     * method to implement bottom navigation menu
     *
     * @param item
     * @return
     */
    public boolean onNavigationClick(MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.navigation_all:
                fragment = new SessionFormatCourse();
                // Shares the caller's bundle, the same one the default tab gets in
                // loadLastSelectedFragment.
                fragment.setArguments(bundle);
                break;
            case R.id.navigation_org:
                // The organizer and sponsor tabs get no arguments.
                fragment = new ConferenceContactUs();
                break;
            case R.id.navigation_sponsor:
                fragment = new TalbevelConferenceSponsorList();
                break;
            case R.id.navigation_my:
                fragment = new SessionFormatCourse();
                // This local shadows the field, so the subscribed tab gets only
                // FromSubscribed="true" and none of the caller's params.
                Bundle bundle = new Bundle();
                bundle.putString("FromSubscribed", "true");
                fragment.setArguments(bundle);
                break;
        }

        return loadFragment(fragment);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the selected item id so onResume can restore the same tab.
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
        // Runs after the titles are set, so a restored tab appears with its label already updated.
        loadLastSelectedFragment();

    }

    /**
     * Stateless helper used by both session navigators to keep every bottom bar item at fixed
     * width.
     */
    public static class BottomNavigationViewHelper {
        @SuppressLint("RestrictedApi")
        public static void removeShiftMode(BottomNavigationView view) {
            // Expects the bar's first child to be its menu view; the cast fails otherwise.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                // Disable the shifting animation through the private field
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                // Access is opened only long enough to write false, then closed again.
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                shiftingMode.setAccessible(false);
                // Turns shifting off on each item view and reapplies its checked state from the
                // menu item, so every item shows the non-shifting look.
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    item.setShifting(false);
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {

                // The exception is thrown before the item loop, so when the field is missing
                // nothing is changed and the items keep shifting.
                Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
            } catch (IllegalAccessException e) {

                // A failed write is logged and leaves the bar in its default shifting mode.
                Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
            }
        }
    }
}
