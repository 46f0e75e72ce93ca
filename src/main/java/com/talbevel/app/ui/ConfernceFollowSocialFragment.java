/*
 * Shows three follow links for the conference organizer and opens the organizer's Facebook,
 * Twitter or LinkedIn address when one is tapped. onAttach supplies the context and the
 * GetSelected host that later steps depend on. onCreateView inflates the layout, creates a
 * main-thread handler and starts a background thread. That thread loads the organizer details into
 * organizerDTO and then posts to the handler, which only at that point attaches the click
 * listeners. Taps made before loading finishes therefore do nothing. onResume reports this screen
 * to the host and sets the toolbar title.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.OrganizationInfo;

public class ConfernceFollowSocialFragment extends TalbevelModuleSearchImplActivity implements View.OnClickListener {

	/**
	 * Set to the host activity in onAttach. The loading thread builds CoursesEntity from it, and
	 * onClick uses it for connection checks and alert dialogs.
	 */
	public Context context;
	public TextView followTwitter,followFacebook,followLinkedIn;
	/**
	 * Host activity cast in onAttach, so a host that does not implement GetSelected fails there
	 * with a ClassCastException. onResume uses it to report which screen is showing.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	/**
	 * Written by the background thread and read by onClick on the main thread. It stays null until
	 * the load completes, and onClick opens nothing while it, or the chosen link inside it, is
	 * null.
	 */
	public OrganizationInfo organizerDTO;
	/**
	 * Created in onCreateView before getOrganizationDetails runs, so the thread always has a
	 * handler to post to.
	 */
	public Handler uiHandler;
	
	private void getOrganizationDetails() {
		// The lookup runs off the main thread, and the result reaches the UI only through
		// uiHandler; views are not touched here.
		Thread thread= new Thread(new Runnable() {

			@Override
			public void run() {
				CoursesEntity coursesEntity= new CoursesEntity(context);
				organizerDTO= coursesEntity.getOrganizerSocialDetail();
				// The handler does not check the what value, so any message attaches the three
				// listeners.
				uiHandler.sendEmptyMessage(1);
			}
		});
		thread.start();
	}

	

	public ConfernceFollowSocialFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param fragmentName name of the fragment.
	 * @param parameters extra parameters for the fragment.
	 * @return A new instance of fragment ConfernceFollowSocialFragment.
	 */
	public static ConfernceFollowSocialFragment newInstance(String fragmentName, Bundle parameters) {
		// Arguments go under "fragmentname" and "parameters", the same keys
		// CreateConferenceAppointment.onCreate reads back.
		ConfernceFollowSocialFragment fragment = new ConfernceFollowSocialFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", parameters);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		getSelected=(TalbevelDirectionHelpImplActivity.GetSelected) activity;
	}

	@Override
	public void onClick(View v) {
		// Each case checks the connection first. Offline, the alert shows even if details are
		// loaded; online, nothing happens unless both organizerDTO and that link are non-null.
		switch (v.getId()) {
			case R.id.followFacebook:
			if (ApplicationUtil.checkInternetConn(context)) {
				if (organizerDTO != null) {
					if (organizerDTO.facebook != null) {
						// The stored string is parsed as a URI, and ACTION_VIEW lets whatever app
						// handles that address open it.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(organizerDTO.facebook));
						startActivity(browserIntent);
					}
				}
			}else{
				ApplicationUtil.showAlertDialog(context,getString(R.string.no_network_connection)).show();
			}
			break;
			case R.id.followTwitter:
			if (ApplicationUtil.checkInternetConn(context)) {
				if (organizerDTO != null) {
					if (organizerDTO.twitter != null) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(organizerDTO.twitter));
						startActivity(browserIntent);
					}
				}
			}else{
				ApplicationUtil.showAlertDialog(context,getString(R.string.no_network_connection)).show();
			}
			break;
			case R.id.followLinkedIn:
			if (ApplicationUtil.checkInternetConn(context)) {
				if (organizerDTO != null) {
					if (organizerDTO.linkedin != null) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(organizerDTO.linkedin));
						startActivity(browserIntent);
					}
				}
			}else{
				ApplicationUtil.showAlertDialog(context,getString(R.string.no_network_connection)).show();
			}
			break;
			default:
			MLog.warn("wrong click");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view=inflater.inflate(R.layout.fragment_confernce_follow_social, container, false);
		followTwitter = ((TextView) view.findViewById(R.id.followTwitter));
		followFacebook= ((TextView)view.findViewById(R.id.followFacebook));
		followLinkedIn= ((TextView)view.findViewById(R.id.followLinkedIn));
		// Created on the main thread in onCreateView, so the callback runs there and may touch
		// views. Returning false lets Handler fall through to its own handleMessage, which does
		// nothing by default.
		uiHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				followTwitter.setOnClickListener(ConfernceFollowSocialFragment.this);
				followFacebook.setOnClickListener(ConfernceFollowSocialFragment.this);
				followLinkedIn.setOnClickListener(ConfernceFollowSocialFragment.this);
				return false;
			}
		});
		// Called after uiHandler exists. Each new view creation starts a fresh load.
		getOrganizationDetails();
		return view;
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to the host under its constant; the toolbar title is set on the
		// following line.
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_FOLLOW_GBSN, false);
		((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText)).setText(ApplicationUtil.getLabelString(R.string.follow_gbsn_header, new String[]{"conforganizer"}, 1));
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
}
