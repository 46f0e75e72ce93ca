/*
 * Shows one organisation's details as a header with its name and image above a pager of three
 * tabs, category, about and info, whose pages come from OrganisationPagerAdapter and get the
 * parameter bundle. onAttach caches the context, toolbar, drawer and host callback; onCreate
 * settles the parameter bundle; onCreateView builds the views and adapter; onResume sets up the
 * toolbar, buttons and handler and subscribes the adapter and this class to SyncEventManager
 * worker events, which onPause drops again. When the organisation category worker succeeds,
 * workerSucceed passes the organisations in a Message to fetchDatahandler, which fills the header
 * from the first entry.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.customui.SlidingTabLayout;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationCategoryListSycServcie;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.squareup.picasso.Picasso;

import app.adapter.OrganisationPagerAdapter;

import java.util.ArrayList;

public class TalbevelOrganisationDetailTabFragment extends
		TalbevelModuleSearchImplActivity implements ISyncNetworkSubscriber,
		ISyncWorkerSubscriber {

	public OrganisationPagerAdapter organisationDetailTabAdapter;
	public SlidingTabLayout organisationDetailSlidingTab;
	public ViewPager organisationDetailViewpager;
	/**
	 * Set from the host in onAttach; the cast throws ClassCastException if the host activity does
	 * not implement GetSelected.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	public TalbevelOrganisationDetailCategoryFragment talbevelOrganisationDetailCategoryFragment = new TalbevelOrganisationDetailCategoryFragment();
	public CustomAnimatedButton organisationDetailClosedButton,
			organisationDetailProfesionalButton;
	public OrganisationListBean organisationListBean;
	public CustomAnimatedTextView organisationTabOrganisationName;
	public CustomAnimatedImageViewLayout organisationTabImageView;
	public String organisationServerId;
	public Toolbar toolbar;
	public DrawerLayout leftDrawer;
	public Context context;
	public Bundle bundle;
	public Handler fetchDatahandler;
	public SimpleAlphaAnimatedTextView topHeaderText;
	/**
	 * Nests the caller's bundle under "parameters" so onCreate can read it back from the
	 * arguments; a null bundle makes onCreate fall back to ApplicationUtil's bundle info.
	 */
	public static TalbevelOrganisationDetailTabFragment newInstance(String title,
			Bundle bundle) {
		TalbevelOrganisationDetailTabFragment fragment = new TalbevelOrganisationDetailTabFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", title);
		args.putBundle("parameters", bundle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		toolbar = ApplicationUtil.getInstance().getToolBar();
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		leftDrawer = ApplicationUtil.getInstance().getDrawer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle stays null when there are no arguments or no "parameters" entry; the fallback
		// below then applies.
		if (getArguments() != null)
			bundle = getArguments().getBundle("parameters");

		if (bundle == null
				&& ApplicationUtil.getInstance().getBundleInfo() != null)
			bundle = ApplicationUtil.getInstance().getBundleInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_talbevel_organisation_detail_tab, container, false);
		// organisationServerId stays null unless the bundle carries "organisation_server_id".
		if(bundle!=null){
			if(bundle.containsKey("organisation_server_id")){
				organisationServerId = bundle.getString("organisation_server_id");
			}
		}
		organisationTabOrganisationName = (CustomAnimatedTextView) view.findViewById(R.id.organisation_tab_organisation_name);
		organisationTabImageView = (CustomAnimatedImageViewLayout) view.findViewById(R.id.organisation_tab_image_view);
		organisationDetailViewpager = (ViewPager)view.findViewById(R.id.organisation_detail_viewpager);
		organisationDetailSlidingTab = (SlidingTabLayout) view.findViewById(R.id.organisation_detail_sliding_tab);
		organisationDetailClosedButton = (CustomAnimatedButton) view.findViewById(R.id.organisation_detail_closed_button);
		organisationDetailProfesionalButton =(CustomAnimatedButton) view.findViewById(R.id.organisation_detail_profesional_button);
		// The three titles are given to the adapter in this order: category, about, info.
		CharSequence[] categoryTitlesTab = {context.getResources().getString(R.string.category),context.getResources().getString(R.string.about),
				context.getResources().getString(R.string.info)};
		organisationDetailTabAdapter = new OrganisationPagerAdapter(getChildFragmentManager(), context, bundle, categoryTitlesTab);
		organisationDetailViewpager.setAdapter(organisationDetailTabAdapter);
		organisationDetailSlidingTab.setDistributeEvenly(true);
		// Both colours are the same green for every position, so the indicator and dividers never
		// vary by tab.
		organisationDetailSlidingTab.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.color_green);
			}

			@Override
			public int getDividerColor(int position) {
				return getResources().getColor(R.color.color_green);
			}
		});
		// The adapter is subscribed here, unsubscribed in onPause and subscribed again in
		// onResume, so it keeps getting worker events after a pause and resume.
		SyncEventManager.getInstance().addWorkerSubscriber(organisationDetailTabAdapter);
		// Adding the ViewPager
		organisationDetailSlidingTab.setViewPager(organisationDetailViewpager);
		return view;
	}

	/**
	 * Always returns false; this screen does no back-press handling of its own.
	 */
	@Override
	public boolean onBackPressedFragment() {
		return false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		SyncEventManager.getInstance().removeWorkerSubscriber(
				organisationDetailTabAdapter);
		SyncEventManager.getInstance().removeWorkerSubscriber(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_ORGANIZATION_DETAIL_TAB_FRAGMENT, false);
		// Removing first keeps a single subscription on the first resume, when onCreateView has
		// already added the adapter.
		SyncEventManager.getInstance().removeWorkerSubscriber(organisationDetailTabAdapter);
		SyncEventManager.getInstance().addWorkerSubscriber(organisationDetailTabAdapter);
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		// The two checks are complementary: userId "" or "1" locks the drawer and removes the
		// navigation icon, while any other value, or null, hides both course buttons. For example,
		// userId "42" skips this block and hides the buttons below.
		if(ApplicationUtil.userId!=null && (ApplicationUtil.userId.equalsIgnoreCase("")||ApplicationUtil.userId.equalsIgnoreCase("1"))){
			leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			toolbar.setNavigationIcon(null);
		}

		if (ApplicationUtil.userId == null
				|| (!ApplicationUtil.userId.equalsIgnoreCase("") && !ApplicationUtil.userId
						.equalsIgnoreCase("1"))) {
			organisationDetailProfesionalButton.setVisibility(View.GONE);
			organisationDetailClosedButton.setVisibility(View.GONE);
		}

		// Switches the shared toolbar to the general header without the search button, titled with
		// organizations_details.
		toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
		toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
		CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
		searchBtn.setVisibility(View.GONE);
		topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
		topHeaderText.setVisibility(View.VISIBLE);
		topHeaderText.setText(context.getResources().getString(R.string.organizations_details));

		// A user who exists with a non-empty access token goes to the course list; otherwise a
		// connected device sets FROM_LOGIN_SIGN_UP and opens login or sign-up with an empty
		// bundle, and an offline one shows the settings alert.
		organisationDetailClosedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ApplicationUtil.isUserExist && !ApplicationUtil.accessToken.equalsIgnoreCase("")){
					ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance("TalbevelProCourseListFragment", null), (AppCompatActivity)getActivity());
				} else {
					if(ApplicationUtil.checkInternetConn(context)){
						ApplicationUtil.FROM_LOGIN_SIGN_UP=true;
						Bundle loginBundle=new Bundle();
						ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(),"TalbevelLoginSignUpFragment", loginBundle);
					} else {
						ApplicationUtil.showAlertDialog(getActivity(), TalbevelOrganisationDetailTabFragment.this.getString(R.string.settings_dialog_msg)).show();
					}
				}	
			}
		});
		organisationDetailProfesionalButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The key is the previous_fragment string resource, with "ProfessionalCourseList"
				// as its value.
				bundle.putString(context.getResources().getString(R.string.previous_fragment),"ProfessionalCourseList");
				ApplicationUtil.openClass(TalbevelProCourseListFragment.newInstance(TalbevelProCourseListFragment.class.getName(), bundle), (AppCompatActivity) context);
			}
		});
		

		// this handler is to fetch data from the list bean
		fetchDatahandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ArrayList<OrganisationListBean> organisationList = null;
				if (msg != null) {
					organisationList = (ArrayList<OrganisationListBean>) msg
							.getData().getSerializable("organisationList");
					// A null or empty list leaves the header untouched; only entry 0 is ever
					// shown.
					if (organisationList != null && organisationList.size() > 0) {
						organisationTabOrganisationName.setText(organisationList.get(0).organizationName);
						 // The image loads only for a non-null, non-empty path, scaled inside a
						 // box 120 px wide and as tall as the textZoom_xlarge dimension.
						 if(organisationList.get(0).imagePath!=null &&
						 !organisationList.get(0).imagePath.equalsIgnoreCase("")){
						 Picasso.with(context).load(organisationList.get(0).imagePath)
						 .resize(120, context.getResources()
					                .getDimensionPixelOffset(R.dimen.textZoom_xlarge))
					     .centerInside()
						 .into(organisationTabImageView);
						 }
					}
				}
				return false;
			}
		});
	}

	/**
	 * The network callbacks and startWorker and workerFailed are empty; only workerSucceed reacts
	 * to sync events.
	 */
	@Override
	public void startNetworkHit(INetworkService networkService) {

	}

	@Override
	public void networkSucceed(ISyncWorkerService workerService) {

	}

	@Override
	public void networkFailed(INetworkService workerService) {

	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean workerState) {

	}

	@Override
	public void workerSucceed(ISyncWorkerService workerService) {
		// The service name is matched case-insensitively, so events from other workers are
		// ignored.
		if (workerService.getWorkerServiceName().equalsIgnoreCase(
				"talbevel_enrol_list_organization_category")) {
			OrganisationCategoryDTO organisationCategoryDTO = (OrganisationCategoryDTO) workerService.getWorkerReponse();
			// With a null response nothing is sent and this class stays subscribed for a later
			// event.
			if (organisationCategoryDTO != null) {
				Message fetchDataMessage = new Message();
				Bundle fetchDataBundle = new Bundle();
				fetchDataBundle.putSerializable("organisationList",	organisationCategoryDTO.organizations);
				fetchDataMessage.setData(fetchDataBundle);
				// Unsubscribing before sending means the header is filled at most once per
				// subscription, until onResume adds this class again.
				SyncEventManager.getInstance().removeWorkerSubscriber(this);
				fetchDatahandler.sendMessage(fetchDataMessage);
			}
		}
	}

	@Override
	public void workerFailed(ISyncWorkerService workerService) {

	}

	/**
	 * Builds an OrganisationCategoryListSycServcie through SyncManager, resets its receivedCount
	 * to zero, passes the date as entity id along with the context, prepares its input, then asks
	 * SyncEventManager to start the network hit.
	 */
	private void getCategoryList(String date) {

		INetworkService networkServices = SyncManager.getInstance().createService(OrganisationCategoryListSycServcie.class);
		if (networkServices != null) {
			((OrganisationCategoryListSycServcie) networkServices).receivedCount = 0L;
			networkServices.setEntityID(date);
			networkServices.setContext(context);
			networkServices.setInput();
		}

		SyncEventManager.getInstance().fireStartNetworkHit(networkServices);
	}

}
