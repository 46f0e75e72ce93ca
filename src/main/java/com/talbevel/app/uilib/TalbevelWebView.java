/*
 * Fragment that opens a quiz page inside a CommonWebView after an auto-login step on the service.
 * onCreateView reads quizURL from the "parameters" bundle and appends it, URL-encoded, to an
 * autologin address carrying the access token. It shows a progress dialog until WebViewClass
 * reports a finished page through webViewHandler. onAttach must supply the context first; onPause
 * and onDestroy close the dialog and clear the container.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class TalbevelWebView extends TalbevelModuleSearchImplActivity {

	public CommonWebView mWebView;
	public View view;
	public LinearLayout maincourseList;
	public Logger MLog;
	public String quizURL;
	public Bundle bundle;
	public Context context;
	public int listCounter = 0;
	public ArrayList<ArrayList<String>> listDBElemnt;
	public String webUrl;
	public TalbevelProgressDialog progressDialog;
	public Handler handler, errorhandler, webViewHandler;
	public Chronometer chronoStart;
	public String fragmnetName;

	public TalbevelWebView() {
		// Required empty public constructor
	}

	/**
	 * The keys "fragmentname" and "parameters" are the ones onCreate reads back, so the fragment
	 * must be built here to have arguments.
	 */
	public static TalbevelWebView newInstance(String fragmentName, Bundle bundle) {
		TalbevelWebView quizFragment = new TalbevelWebView();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", bundle);
		quizFragment.setArguments(args);
		return quizFragment;

	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmnetName = getArguments().getString("fragmentname");
		bundle = getArguments().getBundle("parameters");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Uses the context stored in onAttach, which runs before onCreateView.
		initContext(context);
		System.out.println("oncreate called talbevelWebview----> ");

		try {

			// Created on the UI thread, so messages sent by WebViewClass run here. The dismissal
			// is guarded by isShowing, so repeated page-finished messages do nothing further.
			webViewHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					return false;
				}
			});

			errorhandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					displayErrorMsg(getString(R.string.APPLICATION_ERROR));
					return false;
				}
			});

			view = inflater.inflate(R.layout.talbevel_webview, container, false);
			maincourseList = (LinearLayout) view.findViewById(R.id.maincourseList);
			if (bundle != null) {
				// quizURL stays null when no bundle was passed or the key is absent.
				quizURL = bundle.getString("quizURL");
			}

			progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
			progressDialog.show();
			// Uri.encode escapes the target so it fits inside one query parameter, e.g. "a
			// b/c?d=1" becomes "a%20b%2Fc%3Fd%3D1". A null quizURL leaves the url parameter empty.
			webUrl = ApplicationConstantBase.SERVICE_URL + "/login/autologin1.php?token=" + ApplicationUtil.accessToken + "&url=" + (quizURL != null ? Uri.encode(quizURL) : "");
			mWebView = (CommonWebView) view.findViewById(R.id.webview_quiz);
			// The client is installed before loadUrl so the first page-finished event is caught.
			mWebView.setWebViewClient(new WebViewClass());
			mWebView.loadUrl(webUrl);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);


		} catch (Exception e) {
			// Any failure during setup is only logged; the method still returns view, which is
			// null if inflation itself failed.
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		return view;
	}

	public class WebViewClass extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// May fire for each page or redirect the WebView finishes, not only the first one.
			webViewHandler.sendEmptyMessage(0);
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as quizURL and webUrl
		// are kept.
		setRetainInstance(true);
	}

	// this event is triggered soon after onCreateView().
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	// Event is triggered after onViewCreated() is finished executing
	@Override
	public void onStart() {
		super.onStart();
	}

	// is called when the fragment is visible to the user and actively
	// running
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onresume called talbevelWebview----> ");
		// A new chronometer is created and started on every resume, replacing the previous
		// reference.
		chronoStart = new Chronometer(context);
		chronoStart.start();
		currentClassName = TalbevelWebView.class.getName();
		setHelpURL();
	}

	// is called when app focus is shifted to another fragment
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("on pause called talbevelWebview activity");
		// Closes the dialog so it does not stay open after the screen leaves the foreground.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// Event is triggered when the fragment is no longer in use. Last event
	// that is called in the fragment
	// lifecycle.
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (maincourseList != null) {
			// Clears the container's child views when the fragment is destroyed.
			maincourseList.removeAllViews();
		}

	}

	@Override
	public void setHelpURL() {
		helpWebURL = context.getString(R.string.quizListHelpUrl);
	}

}
