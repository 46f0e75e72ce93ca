/*
 * Hosts a bottom navigation bar for one community and swaps a child fragment into
 * fragment_container for each tab. onCreate reads the community fields and "communityId" from the
 * nested "parameters" bundle. The home tab receives those fields again as flat arguments, and the
 * discussion, article and event tabs get the id as "sessionId". Each onResume retitles the toolbar
 * and menu items, then either loads the home tab or reselects the item that onPause saved in
 * lastSelectedFragment.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.CommunityDetailNavigatorBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

public class CommunityDetailNavigator extends TalbevelModuleSearchImplActivity {

	public CommunityDetailNavigatorBinding bottomBinding;

	public String imagePath;
	public String communityName;
	public int memberCount;
	public int discussionCount;
	public int articlesCount;
	public int eventCount;
	public int isEnrolled;
	public String communityDesc;

	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public Toolbar toolbar;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public CustomAnimatedImageButton searchIcon;
	public Context context;
	/**
	 * 0 means no tab has been recorded yet; onPause overwrites it with the bar's selected item id.
	 */
	public int lastSelectedFragment = 0;
	public String courseId;

	public static CommunityDetailNavigator newInstance(String fragmentname,
														 Bundle parameters) {
		CommunityDetailNavigator fragment = new CommunityDetailNavigator();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentname);
		args.putBundle("parameters", parameters);

		fragment.setArguments(args);
		return fragment;
	}

	private void loadFirstFragmentSelected() {
		if (lastSelectedFragment == 0) { // Default selection set as home screen
			Fragment fragment = new CommunityDetailFragment();
			Bundle bundle = new Bundle();
			// The keys match those CommunityDetailFragment.onCreate reads; they go straight into
			// the arguments, not under "parameters", so that fragment uses its fallback.
			bundle.putString("imageurl", imagePath);
			bundle.putString("communityname", communityName);
			bundle.putInt("cmembercount", memberCount);
			bundle.putInt("cdiscussioncount", discussionCount);
			bundle.putInt("carticles", articlesCount);
			bundle.putInt("cevent", eventCount);
			bundle.putInt("isenrolled", isEnrolled);
			bundle.putString("cdescription", communityDesc);
			fragment.setArguments(bundle);
			loadFragment(fragment);
		} else {
			// After a pause the saved item is selected on the bar again instead of forcing the
			// home tab.
			bottomBinding.navigation.setSelectedItemId(lastSelectedFragment);
		}
	}

	/**
	 * Replaces whatever child sits in fragment_container; commit is asynchronous, so the new
	 * fragment is attached later on the main thread. Returns false only for a null fragment, which
	 * an unmatched id in onNavigationClick produces.
	 */
	private boolean loadFragment(Fragment fragment) {
		//switching fragment
		if (fragment != null) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, fragment, null);
			transaction.commit();
			return true;
		}
		return false;
	}

	/**
	 * Each title comes from ModuleLabelSingleton by key. One try covers all five, so the first
	 * failure, such as a missing menu item or map, skips the remaining titles and is only logged.
	 */
	private void setMenuItemTitle() {
		try {
			bottomBinding.navigation.getMenu().
					findItem(R.id.community_home).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("community"));
			bottomBinding.navigation.getMenu().
					findItem(R.id.community_particpant).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipants"));
			bottomBinding.navigation.getMenu().
					findItem(R.id.community_discussion).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("discussions"));
			bottomBinding.navigation.getMenu().
					findItem(R.id.community_article).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("communityarticlevideos"));
			bottomBinding.navigation.getMenu().
					findItem(R.id.community_event).setTitle(ModuleLabelSingleton.getModuleLabelHashMap().get("communityevents"));
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// The host must implement GetSelected, or this cast throws ClassCastException.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		toolbar = ApplicationUtil.getInstance().getToolBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}
		// Unlike CommunityDetailFragment there is no fallback to the arguments: without
		// "parameters" every field keeps its default of null or 0.
		if (bundle != null) {
			imagePath = bundle.getString("imageurl");
			communityName = bundle.getString("communityname");
			memberCount = bundle.getInt("cmembercount", 0);
			discussionCount = bundle.getInt("cdiscussioncount", 0);
			articlesCount = bundle.getInt("carticles", 0);
			eventCount = bundle.getInt("cevent", 0);
			isEnrolled = bundle.getInt("isenrolled", 0);
			communityDesc = bundle.getString("cdescription");
			courseId = bundle.getString("communityId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		bottomBinding = DataBindingUtil.inflate(inflater, R.layout.community_detail_navigator, container, false);
		// Hands this fragment to the layout binding as its handler object.
		bottomBinding.setHandler(this);

		// Uses the helper from TalbevelSessionScreenNavigator, so every item keeps its label
		// visible.
		TalbevelSessionScreenNavigator.BottomNavigationViewHelper.removeShiftMode(bottomBinding.navigation);

		return bottomBinding.getRoot();

	}

	/**
	 * Maps a menu item id to a new child fragment and loads it, returning loadFragment's result.
	 * Example: tapping community_article yields a CommomActvityListingFragment with sessionId =
	 * courseId and whichListToDisplay = "article"; an id outside the five cases leaves fragment
	 * null and returns false.
	 */
	public boolean onNavigationClick(MenuItem item) {
		Fragment fragment = null;
		switch (item.getItemId()) {
			case R.id.community_home:
				fragment = new CommunityDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putString("imageurl", imagePath);
				bundle.putString("communityname", communityName);
				bundle.putInt("cmembercount", memberCount);
				bundle.putInt("cdiscussioncount", discussionCount);
				bundle.putInt("carticles", articlesCount);
				bundle.putInt("cevent", eventCount);
				bundle.putInt("isenrolled", isEnrolled);
				bundle.putString("cdescription", communityDesc);
				fragment.setArguments(bundle);
				break;
			case R.id.community_particpant:
				// The participant tab gets no arguments.
				fragment = new CommunityMemberList();
				break;
			case R.id.community_discussion:
				// Reuses the bundle variable declared in the community_home case, since a switch
				// body is a single scope in Java.
				bundle = new Bundle();
				bundle.putString("sessionId", courseId);
				bundle.putString("whichListToDisplay", "discussion");
				fragment = new CommomActvityListingFragment();
				fragment.setArguments(bundle);
				break;
			case R.id.community_article:
				bundle = new Bundle();
				bundle.putString("sessionId", courseId);
				bundle.putString("whichListToDisplay", "article");
				fragment = new CommomActvityListingFragment();
				fragment.setArguments(bundle);
				break;
			case R.id.community_event:
				bundle = new Bundle();
				bundle.putString("sessionId", courseId);
				bundle.putString("whichListToDisplay", "event");
				fragment = new CommomActvityListingFragment();
				fragment.setArguments(bundle);
				break;
		}
		return loadFragment(fragment);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saved here so the next onResume restores this tab rather than rebuilding the home tab.
		lastSelectedFragment = bottomBinding.navigation.getSelectedItemId();
	}

	@Override
	public void onResume() {
		super.onResume();
		// toolbar comes from onAttach; the heading shows the "conferencesessions" label, not the
		// community name.
		topHeaderText = toolbar.findViewById(R.id.topHeaderText);
		topHeaderText.setVisibility(View.VISIBLE);
		topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesessions"));
		searchIcon = toolbar.findViewById(R.id.searchbtnmain);
		searchIcon.setVisibility(View.GONE);
		setMenuItemTitle();
		// Runs on every resume, so returning to this screen reloads a tab: the home tab the first
		// time, the saved one after a pause.
		loadFirstFragmentSelected();
	}
}
