/*
 * Lists global search results held by the Home activity. onCreateView reads
 * home.searchDataMainList, shows its size in the heading and hands the same list to
 * SearchListAdapter on a RecyclerView. onResume shows the toolbar search button and title and
 * reports the fragment to the host. onDestroy and the back handler tidy the toolbar and shared
 * state. The host must be a Home that also implements GetSelected.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.SearchListAdapter;

/**
 * Talbevel search fragment.
 */
public class TalbevelSearchFragment extends TalbevelModuleSearchImplActivity {

	public Context context;
	public View view;
	public RecyclerView list;
	public RecyclerView.LayoutManager mLayoutManager;
	public Home home;

	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public Toolbar toolbar;
	public TextView topHeaderText;

	/**
	 * Instantiates a new talbevel search fragment.
	 *
	 * @param fragmentName
	 *            the fragment name
	 * @param bundleForFragment
	 *            the bundle for fragment
	 * @return the search fragment
	 */
	public static TalbevelSearchFragment newInstance(String fragmentName,
                                                   Bundle bundleForFragment) {
		TalbevelSearchFragment fragment = new TalbevelSearchFragment();
		Bundle b = new Bundle();
		b.putString("fragmentname", fragmentName);
		b.putBundle("parameters", bundleForFragment);
		fragment.setArguments(b);
		return (fragment);
	}

	/** {@inheritDoc} */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
		}
		bundle = getArguments().getBundle("parameters");
	}
	/** {@inheritDoc} */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.talbevel_global_search, container, false);
		ApplicationUtil.setUpUIForHideKeyboard(view, getActivity());
		Home home = (Home) getActivity();
		CustomAnimatedTextView heading = (CustomAnimatedTextView) view
				.findViewById(R.id.searchheading);
		// Stays "0" when there are no results.
		String count="0";
		// A null or empty list gives "0", and a list of 12 results gives "12".
		if(home.searchDataMainList!=null&&!home.searchDataMainList.isEmpty())
			count=""+home.searchDataMainList.size();
		heading.setText(ApplicationUtil.getStringFormat(context, R.string.searchCountMes,count));
		list = (RecyclerView) view.findViewById(R.id.listfile);

		/* Setup to mListAdapter with the layout manager */
		mLayoutManager = new LinearLayoutManager(context);
		list.setLayoutManager(mLayoutManager);
		list.addItemDecoration(new ListDivider(context));
		// The adapter receives the activity's list, so the results shown are whatever
		// searchDataMainList holds when the view is built.
		SearchListAdapter mListAdapter = new SearchListAdapter(
		context, home, home.searchDataMainList);
		list.setAdapter(mListAdapter);
		return view;
	}

	/** {@inheritDoc} */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A retained instance survives configuration changes: onCreate and onDestroy run only when
		// the fragment is really created and removed, and its fields keep their values, while the
		// view is still rebuilt through onCreateView.
		setRetainInstance(true);
	}

	/** {@inheritDoc} */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// Cached at attach time for onResume, which reads the title view from it.
		toolbar = ApplicationUtil.getInstance().getToolBar();
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;

	}

	/** {@inheritDoc} */
	public void onDetach() {
		super.onDetach();
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		// Any failure finding or casting the toolbar views is logged, and the remaining steps in
		// this block are skipped.
		try {
			/* Make SearchIcon visible and get the position of selected Fragment */
			CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil
					.getInstance().getToolBar()
					.findViewById(R.id.searchbtnmain);
			// Shown here because TalbevelRequestForEnrollment hides the same button.
			searchButton.setVisibility(View.VISIBLE);
			getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SEARCH_FRAGMENT, false);

			topHeaderText = (SimpleAlphaAnimatedTextView) toolbar
					.findViewById(R.id.topHeaderText);
			topHeaderText.setVisibility(View.VISIBLE);
			topHeaderText.setText(ApplicationUtil.getApplicatioContext()
					.getResources().getString(R.string.toolbar_search));
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/** {@inheritDoc} */
	public void onStart() {
		super.onStart();
	}

	/** {@inheritDoc} */
	public void onPause() {
		super.onPause();
		ApplicationUtil.getInstance().getGlobalSearchView();
	}

	/** {@inheritDoc} */
	public void onStop() {
		super.onStop();
	}

	/** {@inheritDoc} */
	public void onDestroy() {
		super.onDestroy();
		/* method which checks for toolbar's searchviewswitcher state */
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}

	/** {@inheritDoc} */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onBackPressedFragment() {
		// Clears the shared bundle info before the inherited back handling, whose result is
		// returned unchanged.
		ApplicationUtil.getInstance().setBundleInfo(null);
		return (super.onBackPressedFragment());
	}

}
