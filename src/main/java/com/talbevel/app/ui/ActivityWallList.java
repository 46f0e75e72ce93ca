/*
 * Fragment that shows the activity wall as a vertical list. It takes its toolbar, drawers and
 * toggle listener from the shared ApplicationUtil instance, inflates a data-bound layout around a
 * new ActivityListModel, and rebinds that model whenever its activities list reports a change.
 * Call order matters: onAttach stores the host context and the GetSelected callback that
 * onCreateView and onResume later use, and onCreate restores the name and parameter bundle packed
 * by newInstance. The pause, stop and destroy hooks reset the toolbar search state, clear the
 * selected course and dismiss any open progress dialog.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.ActivityNotificationBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.ContentToggleListener;
import app.model.ActivityNotification;
import app.data.CommunityMember;
import app.course.model.ActivityListModel;

import org.apache.log4j.Logger;

public class ActivityWallList extends TalbevelModuleSearchImplActivity {
	public DrawerLayout contentDrawerLayout, drawer;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public Toolbar toolbar;
	public Context context;
	public ObservableArrayList<ActivityNotification> wallList;
	public ActivityListModel vm;
	public String courseName;
	public ActivityNotificationBinding recyclerActivityBinding;
	public ContentToggleListener myCustomToggleListener;
	public Logger MLog;
	public TalbevelProgressDialog progressDialog;


	/**
	 * Packs the name and the caller's bundle under the keys "fragmentname" and "parameters".
	 * onCreate reads them back with the same keys, so renaming a key on one side breaks the other.
	 */
	public static ActivityWallList newInstance(String fragmentName, Bundle bundle) {
		ActivityWallList fragment = new ActivityWallList();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", bundle);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Left empty, so dismissing a help dialog on this screen does nothing beyond what the caller
	 * does.
	 */
	@Override
	public void dismissDialogHelp(View view, String code, View viewContent) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public boolean onBackPressedFragment() {
		return super.onBackPressedFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		this.context = context;
		// The cast throws ClassCastException if the host activity does not implement GetSelected.
		// onResume calls through this field, so it must be set here first.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		// These are shared objects held by the ApplicationUtil singleton, not owned by this
		// fragment. onCreateView fetches the content drawer again in case it was still null at
		// this point.
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		toolbar = ApplicationUtil.getInstance().getToolBar();
		drawer = ApplicationUtil.getInstance().getDrawer();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null only when the fragment was built without newInstance. In that case
		// the inherited fragmnetName and bundle fields are left as they were.
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentClassName = ActivityWallList.class.getName();
		// The search button and the header belong to the shared toolbar. Hiding the button and
		// setting the title here changes them for the whole activity until another screen sets
		// them again.
		CustomAnimatedImageButton btn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		btn.setVisibility(View.GONE);
		SimpleAlphaAnimatedTextView tv = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		// This relies on context having been assigned in onAttach, which the fragment lifecycle
		// runs before onCreateView.
		tv.setText(context.getResources().getString(R.string.activitywallTitle));
		// A retained instance keeps this fragment object and its fields across configuration
		// changes such as rotation. onStop sets the flag again.
		setRetainInstance(true);

		if (contentDrawerLayout == null)
			contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		NavigationView navigationView = contentDrawerLayout.findViewById(R.id.nav_view_right);

		// The root is inflated without attaching to container, because the fragment manager adds
		// the returned view itself.
		recyclerActivityBinding = DataBindingUtil.inflate(inflater, R.layout.activity_notification, container, false);
		// A new model is created each time the view is created, and observeViewModel attaches its
		// callback to this model only.
		vm = new ActivityListModel();
		recyclerActivityBinding.recyclerUser.addItemDecoration(
				new DividerItemDecoration(context, 1));
		// Binding the model before observing lets the first layout pass show the model's starting
		// list.
		recyclerActivityBinding.setWallList(vm);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerActivityBinding.recyclerUser.setLayoutManager(layoutManager);
		observeViewModel(vm);
		return recyclerActivityBinding.getRoot();
	}

	// Rebinds the view model whenever the activity list changes.
	private void observeViewModel(final ActivityListModel viewModel) {

		// Visibility is decided once from the starting list. For example, a null or empty list
		// gives GONE, and a list with three entries gives VISIBLE. After that, only the insert
		// callback changes it.
		if (viewModel.activities != null && !viewModel.activities.isEmpty()) {
			viewModel.visibility.set(View.VISIBLE);
		} else {
			viewModel.visibility.set(View.GONE);

		}
		// Each callback logs a message and then sets the same vm on the binding again, which makes
		// the layout re-evaluate its expressions against the current list.
		viewModel.activities.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<CommunityMember>>() {
			@Override
			public void onChanged(ObservableList<CommunityMember> communityMembers) {
				printLog.logValue("item changed", "activity wall list");
				recyclerActivityBinding.setWallList(vm);
			}

			@Override
			public void onItemRangeChanged(ObservableList<CommunityMember> communityMembers, int positionStart, int itemCount) {
				printLog.logValue("item range changed", "activity wall list");
				recyclerActivityBinding.setWallList(vm);
			}

			@Override
			public void onItemRangeInserted(ObservableList<CommunityMember> communityMembers, int positionStart, int itemCount) {
				printLog.logValue("item inserted", "activity wall list");
				// Inserting any range sets visibility to GONE. Removals leave it unchanged, even
				// when the list becomes empty.
				viewModel.visibility.set(View.GONE);
				recyclerActivityBinding.setWallList(vm);
			}

			@Override
			public void onItemRangeMoved(ObservableList<CommunityMember> communityMembers, int fromPosition, int toPosition, int itemCount) {
				printLog.logValue("item ranged moved changed", "activity wall list");
				recyclerActivityBinding.setWallList(vm);
			}

			@Override
			public void onItemRangeRemoved(ObservableList<CommunityMember> communityMembers, int positionStart, int itemCount) {
				printLog.logValue("item range removed changed", "activity wall list");
				recyclerActivityBinding.setWallList(vm);
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, so the toolbar search view is reset and the soft keyboard is
		// closed once this screen goes away.
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
	public void onPause() {
		super.onPause();
		checkToolbarSearchViewSwitcher();
		printLog.logValue("search on pause called ", "frgament");
		// The null check covers the case where no dialog was created. Dismissing on pause stops a
		// dialog from staying on screen after this fragment is no longer in front.
		if(progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logger is obtained on every resume under the TalbevelParticipantListActivity category,
		// so these log lines appear under that class name.
		MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
		MLog.info( "activity wall list called");
		sendAnalyticsData("Activity Notification List");

		// Reports this screen to the host through GetSelected with the fixed arguments 10 and
		// false.
		getSelected.getSelectedFragmentName(10, false);

		sendAnalyticEventDataFireBase("activity wall notification List", "","activity_notification","Activity Notification List","view_screen");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Clears the course selected in ApplicationUtil before super.onStop, so the next screen
		// starts with no selected course.
		ApplicationUtil.getInstance().setCourseSelected(null);
		setRetainInstance(true);
		printLog.logValue("search on stop called ", "frgament");
		super.onStop();

	}
}
