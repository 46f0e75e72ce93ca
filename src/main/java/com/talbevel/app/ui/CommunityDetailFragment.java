/*
 * Shows one community's details through data binding and routes taps on its tiles to other
 * screens. onCreate reads the image, name, counts, enrolled flag and description from the
 * "parameters" bundle, or from the arguments themselves when that entry is absent. onCreateView
 * then hides the toolbar search icon, puts the name in the toolbar heading, and builds a
 * ConferenceSubscriber bound to the layout. Two property callbacks rebind that model when its
 * conference or subscription field changes, which is how the join toggle in onClick reaches the
 * screen. onAttach has to run first, since it supplies the context and host callback used later.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.CommunityDetailBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelEventTotalListActivity;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ContentToggleListener;
import app.data.CommunityDetail;
import app.course.model.ConferenceSubscriber;

import org.apache.log4j.Logger;

public class CommunityDetailFragment extends TalbevelModuleSearchImplActivity implements View.OnClickListener {

	public DrawerLayout contentDrawerLayout;
	public ListView listView;
	public Context context;
	public ContentToggleListener myCustomToggleListener;
	public Toolbar toolbar;
	public DrawerLayout drawer;
	public Logger MLog;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public ConferenceSubscriber vm;
	public CommunityDetailBinding detailBinding;
	public String imagePath;
	public String communityName;
	public int memberCount;
	public int discussionCount;
	public int articlesCount;
	public int eventCount;
	public int isEnrolled;
	public String communityDesc;
	public String courseName;

	/**
	 * Nests the caller's bundle under "parameters" for onCreate to unwrap; callers that set flat
	 * arguments directly are handled by the fallback in onCreate.
	 */
	public static CommunityDetailFragment newInstance(String fragmentname,
			Bundle parameters) {
		CommunityDetailFragment fragment = new CommunityDetailFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentname);
		args.putBundle("parameters", parameters);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Both callbacks rebind the whole model rather than one view, so each layout expression that
	 * reads detailObj is evaluated again after either field changes.
	 */
	private void observeModel(final ConferenceSubscriber viewModel) {
		viewModel.conferenceField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable observable, int propertyId) {
				detailBinding.setDetailObj(viewModel);
			}
		});

		viewModel.isSubscribedField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				printLog.logValue(" join button status === ", " property ID == "
						+ propertyId);
				detailBinding.setDetailObj(viewModel);
			}
		});

	}

	/**
	 * For the two participant layouts the pending click is replayed on the requested view instead
	 * of using the inherited handling. Any other name goes to super, and a null view or name drops
	 * the call entirely.
	 */
	@Override
	public void dismissDialogHelp(View view, String viewName,
			View clickRequestedView) {
		if (clickRequestedView != null && viewName != null) {
			if (viewName.equalsIgnoreCase("ParticipantLayout")
					|| viewName.equalsIgnoreCase("ParticipantMessageLayout")) {
				clickRequestedView.performClick();
			} else
				super.dismissDialogHelp(view, viewName, clickRequestedView);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// The host activity must implement GetSelected, or this cast throws ClassCastException;
		// onResume calls through this reference.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		// These shared views come from the ApplicationUtil singleton; onCreateView fetches the
		// content drawer again if this returned null.
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		toolbar = ApplicationUtil.getInstance().getToolBar();
		drawer = ApplicationUtil.getInstance().getDrawer();
	}

	@Override
	public boolean onBackPressedFragment() {
		return super.onBackPressedFragment();
	}

	@Override
	public void onClick(View view) {

		CommunityDetail detailObj = vm.conferenceField.get();
		if (view == detailBinding.memberlayout
				|| view == detailBinding.cmember) {


			// Opens the member list with no parameters, using the home activity instance from
			// ApplicationUtil rather than this fragment's context.
			ApplicationUtil.openClass(CommunityMemberList.newInstance(CommunityMemberList.class
							.getName(), null),
					ApplicationUtil.getHomeInstance());
		} else if (view == detailBinding.cdiscussionlayout
				|| view == detailBinding.cdiscussion) {

			Bundle args = new Bundle();
			// The discussion and event branches pass fixed id, name and fromOC values, not
			// anything read in onCreate.
			args.putString("courserIdString", "155");
			args.putString("courseName", "Closing Keynote Conversation");
			args.putString("fromOC", "1");
			ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(TalbevelForumDiscussionListActivity.class
					.getName(), args), (AppCompatActivity) context);


		} else if (view == detailBinding.carticlelayout
				|| view == detailBinding.carticle) {
			Toast.makeText(context, "Its under development", Toast.LENGTH_SHORT)
					.show();
		} else if (view == detailBinding.ceventlayout
				|| view == detailBinding.cevents) {
			// Records the selected course before opening the event list; onStop clears it back to
			// null.
			ApplicationUtil.getInstance().setCourseSelected("155");
			Bundle courseDetailFragmnet = new Bundle();
			courseDetailFragmnet.putString("calenderCourseName","Closing Keynote Conversation");
			courseDetailFragmnet.putString("courserIdString","155");
			courseDetailFragmnet.putString("fromOC", "1");
			ApplicationUtil.openClass(TalbevelEventTotalListActivity.newInstance(TalbevelEventTotalListActivity.class
					.getName(), courseDetailFragmnet), (AppCompatActivity) context);
		} else if (view == detailBinding.joinbtn
				|| view == detailBinding.joinlayout) {
			// The tag holds the current join state; clicking toggles it
			if ((Integer) view.getTag() == 0) {

				// joinState is written before isSubscribedField so that the rebind fired through
				// the observeModel callback already sees the new state. The view's tag must be a
				// non-null Integer, otherwise the cast or unboxing in the test above throws.
				vm.conferenceField.get().joinState = 1;
				vm.isSubscribedField.set(true);
			} else {
				vm.conferenceField.get().joinState = 0;
				vm.isSubscribedField.set(false);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}

		// Example: CommunityDetailNavigator sets a flat bundle holding "imageurl", "communityname"
		// and the other keys with no "parameters" entry, so getBundle returns null and the
		// arguments themselves are read.
		if (bundle == null) {
			bundle = getArguments();
		}

		if (bundle != null) {
			imagePath = bundle.getString("imageurl");
			communityName = bundle.getString("communityname");
			// Missing count keys default to 0; missing string keys leave the fields null.
			memberCount = bundle.getInt("cmembercount", 0);
			discussionCount = bundle.getInt("cdiscussioncount", 0);
			articlesCount = bundle.getInt("carticles", 0);
			eventCount = bundle.getInt("cevent", 0);
			isEnrolled = bundle.getInt("isenrolled", 0);
			communityDesc = bundle.getString("cdescription");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		currentClassName = CommunityDetailFragment.class.getName();

		// The toolbar must contain searchbtnmain and topHeaderText, or these lookups return null
		// and the calls on them throw.
		CustomAnimatedImageButton searchIcon = (CustomAnimatedImageButton) ApplicationUtil.getInstance()
				.getToolBar().findViewById(R.id.searchbtnmain);
		searchIcon.setVisibility(View.GONE);

		SimpleAlphaAnimatedTextView heading = ApplicationUtil.getInstance().getToolBar()
				.findViewById(R.id.topHeaderText);
		heading.setText(communityName);

		setRetainInstance(true);
		if (contentDrawerLayout == null)
			contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		// Requires the content drawer to hold nav_view_right with course_list_view inside it.
		NavigationView navigationView = contentDrawerLayout
				.findViewById(R.id.nav_view_right);
		listView = navigationView.findViewById(R.id.course_list_view);

		detailBinding = DataBindingUtil.inflate(inflater,
				R.layout.community_detail, container, false);

		// Built from the fields read in onCreate; the community name goes to the toolbar heading
		// instead of into the model.
		vm = new ConferenceSubscriber(imagePath, memberCount, discussionCount, articlesCount, eventCount, isEnrolled, communityDesc, context);
		observeModel(vm);
		detailBinding.setDetailObj(vm);
		// Makes this fragment the layout's click listener, so taps on the tiles arrive in onClick.
		detailBinding.setListener(this);

		return detailBinding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Restores the toolbar search state and hides the keyboard when the screen is torn down;
		// onPause repeats the toolbar check.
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
	}

	@Override
	public void onResume() {
		super.onResume();
		MLog = Logger.getLogger(CommunityMemberDetail.class);
		sendAnalyticsData("Participant List");
		// Reports this screen to the host through the GetSelected reference taken in onAttach.
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COMMUNITY_DETAILS, false);
		sendAnalyticEventDataFireBase("Message Community Member Detail", "", "messages", "Community Member Detail", "view_screen");


	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Undoes the setCourseSelected call made by the event tile in onClick.
		ApplicationUtil.getInstance().setCourseSelected(null);
		setRetainInstance(true);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}


}
