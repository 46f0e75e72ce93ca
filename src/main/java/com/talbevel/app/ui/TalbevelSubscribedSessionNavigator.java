/*
 * Shows a session's detail screen as a fragment with a bottom navigation bar, where each of its
 * five tabs puts a child fragment into fragment_container. newInstance packs the arguments,
 * onCreate unpacks them into courseId, courseName and related fields, and onNavigationClick passes
 * those fields to the child fragment that each tab builds. onCreateView inflates the bar and turns
 * off its shifting mode. onPause records the selected tab id, and onResume either shows the home
 * detail fragment or reselects the recorded tab, then relabels the tabs. Every child swap goes
 * through loadFragment on the child fragment manager.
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

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.SubsSessionDetailNavigatorBinding;
import com.talbevel.app.uilib.TalbevelConferenceParticipantListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.lang.reflect.Field;

public class TalbevelSubscribedSessionNavigator extends TalbevelModuleSearchImplActivity {

    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedImageButton searchIcon;

    public SubsSessionDetailNavigatorBinding bottomBinding;
    /**
     * Set in onAttach to the host context itself, cast to this callback interface.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public String courseId;
    public String courseName;
    public String previousFragment;
    public String fromactivity;
    public Context context;
    /**
     * Zero means no tab has been recorded yet; generated menu resource ids are never zero, so a
     * recorded id can't be mistaken for it.
     */
    public int lastSelectedFragment = 0;

    public TalbevelSubscribedSessionNavigator() {
// Required empty public constructor
    }

    /**
     * Returns false only for a null fragment, so an unmatched menu id in onNavigationClick is
     * reported as not handled. replace removes any child already in the container. commit runs
     * asynchronously and, as a plain commit, throws IllegalStateException if called after the
     * state has been saved.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * The caller's bundle goes under "parameters" and the name under "fragmentname"; onCreate
     * reads only the nested "parameters" bundle back.
     */
    public static TalbevelSubscribedSessionNavigator newInstance(String fragmentName, Bundle bundle) {
        TalbevelSubscribedSessionNavigator fragment = new TalbevelSubscribedSessionNavigator();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A key missing from the label map gives a null title for that item. Any exception, such as a
     * null map, is logged and skips the remaining items.
     */
    private void setMenuItemTitle() {
        try {
            bottomBinding.navigation.getMenu().findItem(R.id.session_home).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesession"));
            bottomBinding.navigation.getMenu().findItem(R.id.session_participant).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipants"));
            bottomBinding.navigation.getMenu().findItem(R.id.session_attach).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("confattachments"));
            bottomBinding.navigation.getMenu().findItem(R.id.session_activity).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("confactivities"));
            bottomBinding.navigation.getMenu().findItem(R.id.session_discuss).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("communitydiscussions"));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException unless the host context implements GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // bundle is a field inherited from the superclass. When the arguments carry no
            // "parameters" entry, the arguments themselves are read, so a plain arguments bundle
            // also works.
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
            // Missing keys leave these fields null, and the null values are passed on to every
            // child fragment.
            courseId = bundle.getString("courserIdString");
            previousFragment = bundle.getString("previousFragment");
            courseName = bundle.getString("courseName");
            if (bundle.containsKey("fromActivity")) {
                fromactivity = bundle.getString("fromActivity");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bottomBinding = DataBindingUtil.inflate(
                inflater, R.layout.subs_session_detail_navigator, container, false);
        // Makes this fragment reachable as the handler from the layout's binding expressions.
        bottomBinding.setHandler(this);
        // Uses the removeShiftMode of TalbevelSessionScreenNavigator, not the nested helper below;
        // the bar is flattened once per inflated view, before any item is selected.
        TalbevelSessionScreenNavigator.BottomNavigationViewHelper.removeShiftMode(bottomBinding.navigation);
        return bottomBinding.getRoot();
    }

    /**
     * Builds a fresh child fragment with its own arguments on every call, so returning to a tab
     * never reuses the earlier child instance.
     */
    public boolean onNavigationClick(MenuItem item) {
        Fragment fragment = null;
        android.os.Bundle bundle = null;
        switch (item.getItemId()) {
            case R.id.session_home:
                fragment = new TalbevelEventActvityDetailFragment();
                bundle = new Bundle();
                bundle.putString("courserIdString", courseId);
                bundle.putString("courseName", courseName);
                bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                fragment.setArguments(bundle);
                break;

            case R.id.session_participant:
                // The participant tab is the only one that gets no course id; it receives fixed
                // marker values instead.
                fragment = new TalbevelConferenceParticipantListActivity();
                bundle = new Bundle();
                bundle.putString("AllEvent", "yes");
                bundle.putString("previousfragment", "Left Menu");
                fragment.setArguments(bundle);
                break;

            case R.id.session_attach:
                // The attach, activity and discussion tabs share this fragment class and the
                // sessionId value; they differ only in the whichListToDisplay string.
                fragment = new CommomActvityListingFragment();
                bundle = new Bundle();
                bundle.putString("sessionId", courseId);
                bundle.putString("whichListToDisplay", "attach");
                fragment.setArguments(bundle);
                break;

            case R.id.session_activity:
                fragment = new CommomActvityListingFragment();
                bundle = new Bundle();
                bundle.putString("sessionId", courseId);
                bundle.putString("whichListToDisplay", "activity");
                fragment.setArguments(bundle);
                break;

            case R.id.session_discuss:
                fragment = new CommomActvityListingFragment();
                bundle = new Bundle();
                bundle.putString("sessionId", courseId);
                bundle.putString("whichListToDisplay", "discussion");
                fragment.setArguments(bundle);
                break;

        }

        return loadFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so onResume can restore the same tab, for example after returning from another
        // screen.
        lastSelectedFragment = bottomBinding.navigation.getSelectedItemId();
    }

    @Override
    public void onResume() {
        super.onResume();

        // First display: the home detail fragment is loaded directly, without changing the bar's
        // selection, so the bar shows its default checked item.
        if (lastSelectedFragment == 0) {
            Fragment fragment1 = new TalbevelEventActvityDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("courserIdString", courseId);
            bundle.putString("courseName", courseName);
            bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
            fragment1.setArguments(bundle);
            loadFragment(fragment1);
        } else {
            // Reselects the recorded tab. Any item-selected listener bound to the bar runs again
            // and rebuilds that tab's fragment, because onNavigationClick creates a new one each
            // time.
            bottomBinding.navigation.setSelectedItemId(lastSelectedFragment);
        }

        // Runs on every resume, so label changes in ModuleLabelSingleton take effect whenever the
        // screen comes back.
        setMenuItemTitle();
    }

    /**
     * Turns off the shifting behaviour of a BottomNavigationView so every item keeps its label and
     * width.
     */
    public static class BottomNavigationViewHelper {
        @SuppressLint("RestrictedApi")
        public static void removeShiftMode(BottomNavigationView view) {
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                // Reads the private mShiftingMode field by reflection. If the menu view class has
                // no such field, NoSuchFieldException is thrown before the item loop, so no item
                // is changed.
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                shiftingMode.setAccessible(false);
                // Each child of the menu view is assumed to be a BottomNavigationItemView; any
                // other child would cause a ClassCastException, which is not caught here.
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    item.setShifting(false);
                    // set once again checked value, so view will be updated
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                // Failures are only logged, so the bar keeps its default shifting behaviour and
                // the screen still works.
                Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
            } catch (IllegalAccessException e) {
                Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
            }
        }
    }


}
