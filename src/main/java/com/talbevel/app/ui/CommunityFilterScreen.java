/*
 * Shows a searchable list of community interests and hands the chosen filter text to a listener.
 * onCreateView sets up the search field and apply button. setData then loads the interests from
 * CommunityEntity on a worker thread and posts to a Handler, which creates the adapter on the
 * thread that built that Handler. Until that message arrives adapter is null, so typing and apply
 * do nothing. The listener is a static field, set only by the three-argument newInstance and
 * shared by all instances.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.entities.CommunityEntity;
import com.talbevel.app.ui.databinding.TalbevelComFilterBinding;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.CommunityInterestAdapter;
import app.course.model.ObservableListHolder;

import java.util.ArrayList;

public class CommunityFilterScreen extends TalbevelModuleSearchImplActivity {

	public ArrayList<String> arrayList = new ArrayList<String>();
	public View view;
	public Context context;
	public Bundle bundle;
	public String fragmnetName;
	public String courseId;
	public DrawerLayout contentDrawerLayout;
	public Handler handler;
	public Handler handlerAdapter;
	public TalbevelComFilterBinding mBinding;
	public ObservableListHolder viewmodel;
	public SearchView searchView;
	public SearchView.SearchAutoComplete mSearchAutoComplete;
	public CommunityInterestAdapter adapter;
	/**
	 * Static, so a listener set for one instance stays in place for later instances until it is
	 * replaced.
	 */
	public static OnCommunityFilterApplyClicked filterApplyClicked;

	public static CommunityFilterScreen newInstance(String fragmentname,
													Bundle parameters) {
		CommunityFilterScreen fragment = new CommunityFilterScreen();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentname);
		args.putBundle("parameters", parameters);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The assignment compiles only because CommunityListFragment implements
	 * OnCommunityFilterApplyClicked.
	 */
	public static CommunityFilterScreen newInstance(String fragmentname,
													Bundle parameters, CommunityListFragment applyFilter) {
		CommunityFilterScreen fragment = new CommunityFilterScreen();
		Bundle args = new Bundle();
		filterApplyClicked = applyFilter;
		args.putString("fragmentname", fragmentname);
		args.putBundle("parameters", parameters);
		fragment.setArguments(args);
		return fragment;
	}

	private void setData() {

		// Created on the calling thread, which here is the main thread via onCreateView, so
		// handleMessage runs there and may set the list adapter.
		handlerAdapter = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				adapter = new CommunityInterestAdapter(arrayList);
				mBinding.listView.setAdapter(adapter);
				// Returning false lets the Handler's own handleMessage run as well, which does
				// nothing by default.
				return false;
			}
		});


		// The interest lookup runs off the main thread; arrayList is replaced before the message
		// is sent, so the handler builds the adapter from the loaded list.
		Thread arrayRun = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					CommunityEntity communityEntity = new CommunityEntity(context);
					arrayList = communityEntity.getCommunityInterest();

					handlerAdapter.sendEmptyMessage(0);
				} catch (Exception e) {
					// On failure nothing is posted, so adapter stays null and the list shows no
					// items.
					MLog.debug("error while getting the my community"
							+ e.toString());
					ApplicationUtil.loggerInfo(e);
				}

			}

		});

		arrayRun.start();

	}

	private void observeViewModel(final ObservableListHolder viewModelObs) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps this instance across configuration changes.
		setRetainInstance(true);

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		initContext(context);
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {


			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");

		}
	}

	@Override
	@SuppressLint("RestrictedApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		mBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_com_filter, container, false);
		viewmodel = new ObservableListHolder();
		observeViewModel(viewmodel);

		searchView = mBinding.mSearch;
		searchView.setQueryHint(ApplicationUtil.getLabelString(R.string.com_search_text,new String[]{"community"},1));
		// Expands and un-iconifies the field so it shows open, then clearFocus keeps it from
		// starting focused.
		searchView.setActivated(true);
		searchView.onActionViewExpanded();
		searchView.setIconified(false);
		searchView.clearFocus();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {

				// Returning false leaves submit handling to the SearchView itself.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {

				// adapter stays null until the load finishes, so typing before then is not
				// filtered.
				if (adapter != null) {
					// Filter.filter works asynchronously and publishes its results back on the
					// main thread.
					adapter.getFilter().filter(query);
				}
				return false;
			}
		});

		mBinding.applyFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing is sent if no listener was registered through the three-argument
				// newInstance, or if the adapter is not ready yet.
				if (filterApplyClicked != null && adapter != null) {
					filterApplyClicked.onApplyFilter(adapter.filterText);
				}
			}
		});

		setData();
		return mBinding.getRoot();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("on pause called CommunityFilterScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recorded on resume here, whereas CommunityDetailFragment sets it in onCreateView.
		currentClassName = CommunityFilterScreen.class.getName();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Implemented by the screen passed to the three-argument newInstance; it receives the
	 * adapter's filterText when apply is tapped.
	 */
	public interface OnCommunityFilterApplyClicked{
		void onApplyFilter(String value);
	}
}
