/*
 * Fragment that lists appointments, following the same lifecycle as the activity wall screen. It
 * takes the shared toolbar and drawers from ApplicationUtil, inflates a data-bound layout around a
 * new EventListModel, and rebinds it whenever the model's groupedEvents list changes. onAttach
 * must run first because it sets the context and the GetSelected callback that onCreateView and
 * onResume use. onCreate reads back the name and parameters from newInstance and sets
 * communityserverid when the parameters carry a "cserverid" key.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.AppointmentListBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ContentToggleListener;
import app.data.CommunityMember;
import app.course.model.EventListModel;

import org.apache.log4j.Logger;

public class AppointmentList extends TalbevelModuleSearchImplActivity {
	public String communityserverid;
	public DrawerLayout contentDrawerLayout, drawer;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public Toolbar toolbar;
	public Context context;
	public EventListModel vm;
	public String courseName;
	public AppointmentListBinding recyclerActivityBinding;
	public ContentToggleListener myCustomToggleListener;
	public Logger MLog;
	public ListView listView;

	/**
	 * The keys "fragmentname" and "parameters" must match the ones onCreate reads back.
	 */
	public static AppointmentList newInstance(String fragmentName, Bundle bundle) {
		AppointmentList fragment = new AppointmentList();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", bundle);
		fragment.setArguments(args);
		return fragment;
	}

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
		// Throws ClassCastException if the host activity does not implement GetSelected. onResume
		// depends on this field.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		toolbar = ApplicationUtil.getInstance().getToolBar();
		drawer = ApplicationUtil.getInstance().getDrawer();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			// Only the presence of the key is checked, not its value. Any bundle holding
			// "cserverid" sets communityserverid to the fixed string; otherwise the field stays
			// null.
			if (bundle != null && bundle.containsKey("cserverid"))
				communityserverid = "14433";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentClassName = CommunityMemberList.class.getName();

		CustomAnimatedImageButton btn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		// Hiding the search button changes the toolbar shared by the whole activity, not just this
		// screen.
		btn.setVisibility(View.GONE);
		SimpleAlphaAnimatedTextView tv = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		tv.setText(context.getResources().getString(R.string.appointmentheading));
		// Keeps this fragment object across configuration changes. onStop sets the flag again.
		setRetainInstance(true);

		// Fetches the drawer again in case it was still null when onAttach ran.
		if (contentDrawerLayout == null)
			contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		NavigationView navigationView = contentDrawerLayout.findViewById(R.id.nav_view_right);
		// The course ListView is looked up inside the right-hand NavigationView, so its id must
		// exist in that drawer's layout.
		listView = navigationView.findViewById(R.id.course_list_view);

		// Inflated without attaching, because the fragment manager adds the returned root to
		// container.
		recyclerActivityBinding = DataBindingUtil.inflate(inflater, R.layout.appointment_list, container, false);
		vm = new EventListModel();
		// Setting appList before observing means the first draw uses the model's starting
		// groupedEvents.
		recyclerActivityBinding.setAppList(vm);
		observeViewModel(vm);
		return recyclerActivityBinding.getRoot();
	}

	// Rebinds the view model whenever the grouped event list changes.
	public int observeViewModel(final EventListModel viewModel) {

		// Unlike the wall screen, this screen sets no visibility flag. Each callback logs under
		// the "member list" tag and sets vm again, so the layout re-reads groupedEvents.
		viewModel.groupedEvents.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<CommunityMember>>() {
			@Override
			public void onChanged(ObservableList<CommunityMember> communityMembers) {
				printLog.logValue("item changed", "member list");
				recyclerActivityBinding.setAppList(vm);
			}

			@Override
			public void onItemRangeChanged(ObservableList<CommunityMember> communityMembers, int positionStart, int itemCount) {
				printLog.logValue("item range changed", "member list");
				recyclerActivityBinding.setAppList(vm);
			}

			@Override
			public void onItemRangeInserted(ObservableList<CommunityMember> communityMembers, int positionStart, int itemCount) {
				printLog.logValue("item inserted", "member list");
				recyclerActivityBinding.setAppList(vm);
			}

			@Override
			public void onItemRangeMoved(ObservableList<CommunityMember> communityMembers, int fromPosition, int toPosition, int itemCount) {
				printLog.logValue("item ranged moved changed", "member list");
				recyclerActivityBinding.setAppList(vm);
			}

			@Override
			public void onItemRangeRemoved(ObservableList<CommunityMember> communityMembers, int positionStart, int itemCount) {
				printLog.logValue("item range removed changed", "member list");
				recyclerActivityBinding.setAppList(vm);
			}
		});

		return 0;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy to reset the toolbar search view and close the soft keyboard
		// when the screen goes away.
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
		// Resets the toolbar search state each time the screen leaves the foreground.
		checkToolbarSearchViewSwitcher();
		printLog.logValue("search on pause called ", "frgament");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logger is fetched under the TalbevelParticipantListActivity category on each resume,
		// so these lines are logged under that class name.
		MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
		MLog.info( "message appointment list called");
		sendAnalyticsData("Appointment List");

		// Notifies the host with the same fixed arguments as the wall screen, 10 and false.
		// getSelected comes from onAttach.
		getSelected.getSelectedFragmentName(10, false);

		sendAnalyticEventDataFireBase("conference appointment List", "","appointment","Appointment List","view_screen");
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

	@Override
	public String toString() {
		return CommunityMemberList.class.getName();
	}
}
