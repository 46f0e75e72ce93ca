/*
 * Shows a local file, named by the scormURL argument, in a configured WebView. onAttach keeps the
 * host activity as context and as the GetSelected callback. onCreate reads the parameter bundle,
 * and onCreateView takes the path from it and loads it. onResume reports the fragment and sets the
 * toolbar title.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.uilib.databinding.TalbevelScormWebviewBinding;
import com.talbevel.app.util.ApplicationUtil;

public  class TalbevelScormWebView extends TalbevelModuleSearchImplActivity{

	public Context context;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public TalbevelScormWebviewBinding talbevelScormWebviewBinding;
	public String scormURL;
    public String identityForFragment;

	/**
	 * Instantiates a new talbevel scorm web view.
	 *
	 * @param fragmentName
	 *            the fragment name
	 * @param bundleForFragment
	 *            the bundle for fragment
	 * @return the talbevel scorm web view
	 */
	public static TalbevelScormWebView newInstance(String fragmentName,
												Bundle bundleForFragment) {
		TalbevelScormWebView f = new TalbevelScormWebView();

		Bundle b = new Bundle();
		b.putString("fragmentname", fragmentName);
		b.putBundle("parameters", bundleForFragment);

		f.setArguments(b);
		return f;
	}

	/** {@inheritDoc} */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			identityForFragment = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			// When no nested "parameters" bundle was passed, the arguments themselves are used, so
			// scormURL may sit at either level.
			if (bundle == null) {
				bundle = getArguments();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		if(bundle!=null)
		scormURL = bundle.getString("scormURL");


		talbevelScormWebviewBinding = DataBindingUtil.inflate(
				inflater, R.layout.talbevel_scorm_webview, container, false);

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		talbevelScormWebviewBinding.myWeb.setWebViewClient(new WebViewClient());
		talbevelScormWebviewBinding.myWeb.clearCache(true);
		talbevelScormWebviewBinding.myWeb.getSettings().setUseWideViewPort(true);
		// Together with the wide viewport and overview mode set below, the page opens zoomed out
		// to fit the screen width.
		talbevelScormWebviewBinding.myWeb.setInitialScale(1);
		talbevelScormWebviewBinding.myWeb.getSettings().setBuiltInZoomControls(true);
		talbevelScormWebviewBinding.myWeb.clearHistory();
		talbevelScormWebviewBinding.myWeb.getSettings().setAllowFileAccess(true);
		talbevelScormWebviewBinding.myWeb.getSettings().setDomStorageEnabled(true);
		talbevelScormWebviewBinding.myWeb.getSettings().setJavaScriptEnabled(true);
		talbevelScormWebviewBinding.myWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
		talbevelScormWebviewBinding.myWeb.getSettings().setLoadWithOverviewMode(true);
		talbevelScormWebviewBinding.myWeb.getSettings().setUseWideViewPort(true);
		talbevelScormWebviewBinding.myWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
		talbevelScormWebviewBinding.myWeb.getSettings().setSupportZoom(true);
		// Built-in zoom stays active for pinch gestures while the on-screen zoom buttons are
		// hidden.
		talbevelScormWebviewBinding.myWeb.getSettings().setDisplayZoomControls(false);
		talbevelScormWebviewBinding.myWeb.getSettings().setDefaultTextEncodingName("utf-8");
		talbevelScormWebviewBinding.myWeb.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile/Safari/537.36");
		talbevelScormWebviewBinding.myWeb.loadUrl("file://"+scormURL);
		return talbevelScormWebviewBinding.getRoot();
}


	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen with a literal id instead of a named constant.
		getSelected.getSelectedFragmentName(209, false);
		// A missing or differently typed title view is logged rather than crashing onResume.
		try {
			SimpleAlphaAnimatedTextView textView = (SimpleAlphaAnimatedTextView) ApplicationUtil
					.getInstance().getToolBar()
					.findViewById(R.id.topHeaderText);
			textView.setText("Scorm Preview");
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

}
