/*
 * Shows a help page by loading an asset URL into a web view built at runtime. newInstance packs
 * the fragment name and a parameter bundle into the arguments, and onCreate reads them back.
 * onCreateView swaps in the ApplicationUtil bundle when it carries a "url" key, sets the toolbar
 * title, then builds the SimpleWebView and loads assetsurl plus that url. The host activity must
 * implement GetSelected. It is told when this screen is shown and, on pause, when the user returns
 * to topic content, together with the static badge listener.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Fragment that displays a help page in a web view.
 *
 */
public class TalbevelHelpWebActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Static, so it is shared by every instance and stays set until the three-argument newInstance
     * replaces it. onPause calls it only when it is non-null.
     */
    public static TalbevelDiscussionsWindowActivity.RefreshNoteBadge refreshNoteBadge;
    public int listCounter = 0;

    //Webview components.
    public String url, webUrl, fragmnetName;
    public Bundle bundle;
    public ArrayList<ArrayList<String>> listDBElemnt;
    public Context context;
    public WebView mWebView;
    @SuppressLint("HandlerLeak")
    public Handler handler;
    @SuppressLint("HandlerLeak")
    public Handler webViewHandler;
    /**
     * Shows the application error message for any message it receives.
     */
    public Handler errorhandler;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public LinearLayout linearWebView;

    public TalbevelHelpWebActivity() {
    }

    /**
     * The parameter bundle is stored under "parameters" and read back in onCreate. Unlike the
     * three-argument overload, this one leaves the static badge listener as it is.
     */
    public static TalbevelHelpWebActivity newInstance(String fragmentName,
                                                    Bundle params) {
        TalbevelHelpWebActivity activityInstance = new TalbevelHelpWebActivity();

        Bundle args = new Bundle();

        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", params);
        activityInstance.setArguments(args);

        return activityInstance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
        // The cast throws ClassCastException when the host activity does not implement
        // GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so bundle starts as the argument parameters and may be
        // replaced there.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.talbevel_helpwebview, container, false);
        // Tells the host that the help screen is now the selected one, before the page loads.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_HELP_WEB_ACTIVITY, false);
        try {
            webViewHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });

            errorhandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    printLog.logValue("help screen", "error handler called");
                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });
            SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            topHeaderText.setText(R.string.helptext);
            // The ApplicationUtil bundle takes over only when it holds a "url" key; otherwise the
            // argument bundle is kept.
            Bundle tmpbundle = ApplicationUtil.getInstance().getBundleInfo();
            if (tmpbundle!=null && tmpbundle.containsKey("url")) {
                bundle = tmpbundle;
            }
            if (bundle != null) {
                url = bundle.getString("url");
                if (bundle != null) {
                    this.fromHelpActivity = bundle.getString("fromHelpActivity");
                }
            }
            linearWebView = (LinearLayout) v.findViewById(R.id.linearWebView);
            // Built from the application context and added to the container at runtime rather than
            // declared in the layout.
            mWebView = new SimpleWebView(context.getApplicationContext());
            linearWebView.addView(mWebView);
            ApplicationUtil.disableViewINWebView(mWebView);
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The address is the asset base URL with the bundle's url appended, so a url of
            // "help.html" is loaded from assetsurl followed by help.html.
            webUrl = ApplicationConstantBase.assetsurl + url;
            printLog.logValue("help screen", "webview url------> " + webUrl);

            mWebView.loadUrl(webUrl);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
        } catch (Exception e) {
            // Any failure while building the view is logged, and the inflated layout is still
            // returned, possibly without a loaded page.
            printLog.logException(e);
        }

        return v;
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
        // Nothing is reported to the host while the navigation drawer is open.
        if(!ApplicationUtil.isLeftNavigationDrawerOpened) {
            // bundle may be null here if neither the arguments nor ApplicationUtil supplied one.
            // The static listener is set only by the three-argument newInstance.
            if (bundle != null && bundle.getString("previousFragment") != null &&
                    bundle.getString("previousFragment").equalsIgnoreCase("TalbevelTopicContentActivity")) {
                // Hands the selection back to the topic content screen and, when set, asks the
                // badge listener to refresh.
                getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, false);
                if (refreshNoteBadge != null) {
                    refreshNoteBadge.getRefreshedNoteBadge(false, 0, null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Also stores badgeListener in the static field. A listener that is not a RefreshNoteBadge
     * throws ClassCastException, and a null one clears the field.
     */
    public static Fragment newInstance(String fragmentName, Bundle params, Object badgeListener) {
        Fragment fragment = new TalbevelHelpWebActivity();
        Bundle args = new Bundle();
        refreshNoteBadge = (TalbevelDiscussionsWindowActivity.RefreshNoteBadge) badgeListener;
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A subclass of WebViewClient class that notifies the web view handler
     * when a page has finished loading.
     */
    public class TalbevelWebView extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Posts an empty message with what 0 to webViewHandler after the superclass handling.
            webViewHandler.sendEmptyMessage(0);
        }
    }


}
