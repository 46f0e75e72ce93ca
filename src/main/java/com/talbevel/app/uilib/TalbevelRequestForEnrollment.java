/*
 * Shows the enrollment request page in a WebView by first loading a token login URL whose redirect
 * points at that page. onAttach keeps the host activity as context and as the GetSelected
 * callback. onCreate reads back the fragment name and parameter bundle that newInstance stored.
 * onCreateView then sets the toolbar, builds the WebView and loads the URL, so context must
 * already be set when the view is created. EnrollmentWebClient shares the isLoaded flag and
 * progressDialog field with the fragment: one dialog covers each page load, the first intercepted
 * navigation stays in the WebView, and later ones leave the app through an ACTION_VIEW intent.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

/**
 * Fragment that shows the enrollment request page in a web view.
 * 
 * 
 */
public class TalbevelRequestForEnrollment extends TalbevelModuleSearchImplActivity {

	public WebView webViewActivityWall;
	public Context context;
	public View view;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public Bundle bundle;
	public TalbevelProgressDialog progressDialog;
	public LinearLayout linearWebView;

	
	
	public boolean isLoaded = false;
	public String fragmnetName;

	/**
	 * Instantiates a new `TalbevelRequest` for enrollment.
	 *
	 * @param fragmentName
	 *            the fragment name
	 * @param bundleForFragment
	 *            the bundle for fragment
	 * @return the talbevel request for enrollment
	 */
	public static TalbevelRequestForEnrollment newInstance(String fragmentName,
			Bundle bundleForFragment) {
		// Packs the name and parameters under the keys "fragmentname" and "parameters", which
		// onCreate reads back; because they are fragment arguments, the framework restores them
		// when the fragment is recreated.
		TalbevelRequestForEnrollment f = new TalbevelRequestForEnrollment();
		Bundle b = new Bundle();
		b.putString("fragmentname", fragmentName);
		b.putBundle("parameters", bundleForFragment);
		f.setArguments(b);
		return f;
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmnetName = getArguments().getString("fragmentname");
		bundle = getArguments().getBundle("parameters");
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.request_for_enroll, container, false);

		SimpleAlphaAnimatedTextView textView = (SimpleAlphaAnimatedTextView) ApplicationUtil
				.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		textView.setText(R.string.request_for_enrollment);

		// make search icon invisible
		CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil
				.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		// Hidden here, and TalbevelSearchFragment.onResume makes the same toolbar button visible
		// again.
		searchButton.setVisibility(View.INVISIBLE);

		// Reset on every new view so that the first navigation EnrollmentWebClient intercepts for
		// this WebView is loaded in place instead of being sent to an external app.
		isLoaded = false;
		// Must follow the inflate above, because initializeWebView looks the WebView up in view,
		// and must precede loadUrl so the clients see the first page load.
		initializeWebView();


		// context comes from onAttach; without a connection only a toast is shown, the WebView
		// stays empty, and the help URL is still set below.
		if (ApplicationUtil.checkInternetConn(context)) {

			// Positional arguments fill uid, wstoken and redirecturl in order: with SERVICE_URL S
			// the result is
			// S/loginthroughtoken.php?uid=<userId>&wstoken=<token>&redirecturl=S/blocks/enrolrequest/index.php,
			// the redirect inserted as is.
			String url = String.format(ApplicationConstantBase.SERVICE_URL
							+ "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s",
					ApplicationUtil.userId,
					ApplicationUtil.accessToken,
					(ApplicationConstantBase.SERVICE_URL + "/blocks/enrolrequest/index.php"));
			// same url with the token masked, for logging only
			String loggedUrl = String.format(ApplicationConstantBase.SERVICE_URL
							+ "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&redirecturl=%3$s",
					ApplicationUtil.userId,
					"****",
					(ApplicationConstantBase.SERVICE_URL + "/blocks/enrolrequest/index.php"));
			MLog.info("request for enrollment URL == " + loggedUrl);
			// Starting this load triggers onPageStarted, which opens the progress dialog.
			webViewActivityWall.loadUrl(url);
			printLog.logValue("Request for Enroll URl is--> ", loggedUrl);
		} else {
			Toast.makeText(context,
					ApplicationConstantBase.INTERNET_CONNECTION_STRING,
					Toast.LENGTH_LONG).show();
		}

		setHelpURL();

		return view;

	}

	/**
	 * Initialize web view with JavaScript and automatic image loading enabled.
	 */
	@SuppressLint("JavascriptInterface")
	public void initializeWebView() {
		webViewActivityWall = (WebView) view
				.findViewById(R.id.webViewForREquest);
		webViewActivityWall.getSettings().setJavaScriptEnabled(true);
        // EnrollmentWebClient reads and writes the fragment's isLoaded and progressDialog fields,
        // so it is created as an inner instance bound to this fragment.
        webViewActivityWall.setWebViewClient(new EnrollmentWebClient());
        webViewActivityWall.setWebChromeClient(new EnrollMentWebChromeClient());

		webViewActivityWall.getSettings().setLoadsImagesAutomatically(true);

		ApplicationUtil.disableViewINWebView(webViewActivityWall);
	}

    /**
     * Shows progress while loading and opens later links in an external browser.
     */
	public class EnrollmentWebClient extends WebViewClient {

		/**
		 * Private, yet reachable from the enclosing fragment, so only this class creates the
		 * client.
		 */
		private EnrollmentWebClient() {
		}

        @Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			MLog.info("request for enrollment onPageFinished called URL == " + url);

			// Nulling the field after dismiss lets the next onPageStarted create a fresh dialog; a
			// dialog that is no longer showing stays in the field, and then no new one is opened
			// for later loads.
			if (progressDialog != null && progressDialog.isShowing()) {
				/* Dismiss the progress dialog */
				progressDialog.dismiss();
				progressDialog = null;

			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			MLog.info("request for enrollment onPageStarted called URL == " + url);
			/* Show the progress dialog box */
			if (progressDialog == null) {
				// Created only when none exists, so several onPageStarted calls before
				// onPageFinished, as with redirects, still leave a single dialog.
				progressDialog = new TalbevelProgressDialog(context).show(
						context, "",
						context.getString(R.string.PROGRESS_MSG));
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			MLog.info("request for enrollment onReceivedError called errorCode == " + errorCode + " description == " + description	+ " failingUrl == " + failingUrl);
			// Only shows the error text; the progress dialog and isLoaded are not touched here.
			final Toast toast = Toast.makeText(context, description,
					Toast.LENGTH_SHORT);
			toast.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MLog.info("request for enrollment shouldOverrideUrlLoading called URL == " + url);
			/* Condition to prevent load the url on webView */
			if (!isLoaded) {
				// First interception: the flag flips and the URL is loaded into this same WebView.
				isLoaded = true;
				view.loadUrl(url);
			} else {
                ApplicationConstant.THIRD_PART_INVOKE = true;
                String UrL;
                if (isServiceHost(url)) {
                    // The target url is encoded as it is and passed as the redirect url.
                    UrL = String.format(ApplicationConstantBase.SERVICE_URL
                                    + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s",
                            ApplicationUtil.userId, ApplicationUtil.accessToken,
                            1, Uri.encode(url));
                } else {
                    UrL = url;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(UrL));
                // Required when the context used to start the activity is not an Activity; the
                // target opens in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);

            }

			// Always true, so the WebView never loads a URL on its own; the first-time load goes
			// through the explicit loadUrl above.
			return true;
		}

		/**
		 * Matches when the URL's host equals the service host ignoring case and its scheme is http
		 * or https; ports and paths are not compared. A URL with no host, such as mailto:x,
		 * returns false and is opened unchanged.
		 */
		private boolean isServiceHost(String url) {
			Uri target = Uri.parse(url);
			Uri service = Uri.parse(ApplicationConstantBase.SERVICE_URL);
			String scheme = target.getScheme();
			return target.getHost() != null
					&& target.getHost().equalsIgnoreCase(service.getHost())
					&& ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
		}
	}

    /**
     * Chrome client that keeps the default behaviour of every callback.
     */
	public class EnrollMentWebChromeClient extends WebChromeClient {

		@Override
		public Bitmap getDefaultVideoPoster() {
			return super.getDefaultVideoPoster();
		}

		@Override
		public View getVideoLoadingProgressView() {
			return super.getVideoLoadingProgressView();
		}

		@Override
		public void getVisitedHistory(ValueCallback<String[]> callback) {
			super.getVisitedHistory(callback);
		}

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// super returns false, so the WebView falls back to its default alert handling.
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onPermissionRequest(PermissionRequest request) {
			super.onPermissionRequest(request);
		}

		@Override
		public void onPermissionRequestCanceled(PermissionRequest request) {
			super.onPermissionRequestCanceled(request);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}

		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
		}

		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {
			// The default returns false, so file inputs on the page open no chooser.
			return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before onCreateView, which needs context; the cast throws ClassCastException if the
		// host activity does not implement GetSelected.
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
	}

	/** {@inheritDoc} */
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		sendAnalyticsData("Request For Enrollment");
		// Tells the host which fragment is now shown, using the constant for this screen.
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_REQUEST_FOR_ENROLLMENT, false);
	}

	/** {@inheritDoc} */
	@Override
	public void onStart() {
		super.onStart();
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		super.onPause();
	}

	/** {@inheritDoc} */
	@Override
	public void onStop() {
		super.onStop();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/** {@inheritDoc} */
	@Override
	public void setHelpURL() {
		// Reads a string resource through context, so it must run after onAttach; onCreateView
		// calls it at the end of every view creation.
		helpWebURL = context.getString(R.string.requestForEnrollHelpUrl);
	}
}
