/*
 * Shows an activity wall in a WebView that loads a bundled HTML page, and feeds the page data from
 * ActivityWallEntity one batch at a time. When the page finishes loading, loadMoreData("0")
 * fetches rows and createJson keeps up to 20 of them. createJson also records whether more rows
 * exist and the timestamp to resume from, and the result is passed into the page's loadMore
 * function. The page calls back through the "ActivityWall" JavaScript bridge, either to ask for
 * the next batch with that timestamp or to dispatch an action to a class looked up by name. The
 * host activity must implement GetSelected.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.ActivityWallEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.notification.NotificationEntity2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityWallMainActivity extends TalbevelModuleSearchImplActivity {

    public CustomAnimatedLinearLayout linearWebView;
    /**
     * Created in initializeWebView; onDestroy and destroyWebViewMemory destroy it and set it back
     * to null.
     */
    public CommonWebView webViewActivityWall;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    /**
     * Holds the last batch built by createJson; loadMoreData scripts the page only when this batch
     * is non-empty.
     */
    public JSONArray finalJsonString;
    /**
     * Set to column 5 of the 21st fetched row when more than 20 rows came back, otherwise null; it
     * is sent to the page so the page can ask for the next batch from that point.
     */
    public String lastUpdatedTimeStamp = null;
    public boolean isLoadMore = false;
    public boolean isPageFinished = false;


    /**
     * The name goes under "fragmentname", which onCreate reads back; the caller's bundle is nested
     * under "parameters".
     */
    public static ActivityWallMainActivity newInstance(final String fragName, final Bundle arguments) {
        ActivityWallMainActivity fragment = new ActivityWallMainActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname",
                fragName);
        args.putBundle("parameters", arguments);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each row is a list of string columns: column 3 holds the entry payload and column 5 holds a
     * timestamp.
     */
    public ArrayList<ArrayList<String>> listActivityWall = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, otherwise this cast throws ClassCastException;
        // onResume depends on this reference.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragmnetName = getArguments().getString(
                    "fragmentname");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activitywall_main, container, false);
        // Replaces the context saved in onAttach with the hosting activity, which the WebView and
        // dialogs are built from.
        context = getActivity();

        CustomAnimatedImageButton search = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar()
                .findViewById(R.id.searchbtnmain);
        search.setVisibility(View.VISIBLE);
        SimpleAlphaAnimatedTextView toolHeading = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().
                findViewById(R.id.topHeaderText);
        toolHeading.setText(R.string.activitywallTitle);
        linearWebView = (CustomAnimatedLinearLayout) v.findViewById(R.id.linearWebView);
        // Must run after linearWebView is found, because it adds the new WebView to that
        // container, and before loadUrl, which needs the WebView to exist.
        initializeWebView();
        webViewActivityWall.loadUrl("file:///android_asset/activitywall.html");
        return v;

    }

    /**
     * initialize the web view
     */
    @SuppressLint("JavascriptInterface")
    public void initializeWebView() {
        webViewActivityWall = new CommonWebView(context);
        linearWebView.addView(webViewActivityWall);
        ApplicationUtil.disableViewINWebView(webViewActivityWall);
        // JavaScript must be on before the asset page loads, or neither loadMore nor the bridge
        // would work.
        webViewActivityWall.getSettings().setJavaScriptEnabled(true);
        webViewActivityWall.setWebChromeClient(new MyWebChromeClient());
        // The page script calls the bridge methods through the name "ActivityWall".
        webViewActivityWall.addJavascriptInterface(new JavaScriptInterface(getActivity()),
                "ActivityWall");
        webViewActivityWall.setWebViewClient(new TalbevelWebViewClient());
        webViewActivityWall.getSettings().setBuiltInZoomControls(false);
        webViewActivityWall.getSettings().setDisplayZoomControls(false);
        // Returning true consumes the long press, so links show no selection or context menu.
        webViewActivityWall.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // disable long click on link in web view
                return true;
            }
        });
        webViewActivityWall.setLongClickable(false);
    }


    /**
     * web view client here
     */
    public class TalbevelWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Handle the error
            super.onReceivedError(view, errorCode, description, failingUrl);
            MLog.info("activity wall onReceivedError called failingUrl == " + failingUrl +
                    " description ==  errorCode == " + errorCode);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MLog.info("activity wall onPageFinished called isPageFinished is == " + isPageFinished +
                    " url == " +
                    url);

            // Loads the first batch only while isPageFinished is false; "0" is the load time used
            // for the initial fetch.
            if (!isPageFinished) {
                MLog.info("activity wall onPageFinished called isPageFinished inside if == " + isPageFinished +
                        " url == " +
                        url);
                loadMoreData("0");
                MLog.info("activity wall onPageFinished called isPageFinished inside if after isPageFinished == " + isPageFinished +
                        " url == " +
                        url);
            }


        }

    }

    /**
     * web view chrome client
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view != null) {

                view.invalidate();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Shows the alert text natively and confirms right away, so the page script does not
            // wait for the user to close the dialog.
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show();
            result.confirm();
            return true;
        }

    }

    /**
     * here javscript interface class
     */
    public class JavaScriptInterface {
        public Context mContext;

        /**
         * Instantiates the JavaScriptInterface and sets the Context
         *
         * @param c (The Context,which is the MainActivity)
         */
        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Handle click event of button by JavaScript
         */
        @JavascriptInterface
        public void actionButtonListener(String containMainModule, String subModuleid, String menuId, String IntentId, String parameterString) {
            // Calls with an empty or null module are ignored.
            if (containMainModule != null && !containMainModule.isEmpty()) {

                try {

                    // parameterString names a class in the activitywallactivity package; an
                    // unknown name is logged and nothing further runs.
                    Class className = Class.forName("com.talbevel.app.activitywallactivity." + parameterString);

                    NotificationEntity2 notificationEntity = ActivitySaver.getInstance().createActivity(className);
                    notificationEntity.inputData(null, getActivity());

                    // The handler receives this WebView and the activity, so the action it runs
                    // can act on the page.
                    notificationEntity.actionListener(containMainModule, subModuleid, menuId, IntentId, webViewActivityWall, (Activity) context);
                } catch (ClassNotFoundException e) {
                    ApplicationUtil.loggerInfo(e);
                }


            }
        }

        @JavascriptInterface
        public void loadMoreButtonListener(final long strLoadTime) {
            // A zero time is ignored, so the page cannot restart from the first batch through this
            // call.
            if (strLoadTime!=0) {
                // Bridge calls arrive on a background thread, but WebView scripting must run on
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData(String.valueOf(strLoadTime));
                    }
                });
            }
        }

    }

    /**
     * Fetches rows, builds the batch, and calls the page's loadMore only when the batch is
     * non-empty, so an empty fetch leaves the page unchanged.
     */
    public void loadMoreData(String loadTime) {
        getJsonString(loadTime);
        if (finalJsonString!=null && finalJsonString.length()>0) {
            // The French flag comes from whether the asset base URL contains "french".
            boolean isFrench=ApplicationConstantBase.assetsurl.contains("french");

            // For example, with 25 rows fetched and column 5 of row 21 equal to "1700", this
            // produces loadMore([...20 entries],"true","1700",false); isLoadMore is quoted as a
            // string, and a null timestamp becomes the string "null".
            String script = "loadMore(" + finalJsonString + ",\"" + isLoadMore + "\","
                    + JSONObject.quote(String.valueOf(lastUpdatedTimeStamp)) + "," + isFrench + ")";
            // evaluateJavascript exists from KitKat onward; older versions run the script through
            // a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webViewActivityWall.evaluateJavascript(script, null);
            } else {
                webViewActivityWall.loadUrl("javascript:" + script);
            }
        }
    }

    public void getJsonString(String loadTime) {

        ActivityWallEntity activityWallEntity = new ActivityWallEntity(context);

        // The load time is passed straight to the entity query, which decides which rows come
        // back.
        listActivityWall = activityWallEntity.getActivityWallData(loadTime);

        finalJsonString = createJson();

    }
    /**
     * Builds the JSON array passed to the web view, at most 20 entries per page.
     */
    public JSONArray createJson() {
        // An empty or null row list returns an empty array and leaves isLoadMore and
        // lastUpdatedTimeStamp at their previous values.
        JSONArray jsonArray = new JSONArray();
        if (listActivityWall != null && !listActivityWall.isEmpty()) {
            //this condition is use for pagination in web view
            if (listActivityWall.size() > 20) {
                for (int i = 0; i < 20; i++) {
                    ArrayList<String> tempListActivityWall = listActivityWall.get(i);
                    if (tempListActivityWall != null && !listActivityWall.isEmpty()) {
                        if (tempListActivityWall.get(3) != null) {
                            // Removes escaped quotes and the quotes around braces, so stored JSON
                            // text becomes object text; each entry is still added as a string.
                            jsonArray.put(tempListActivityWall.get(3).replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}"));
                        }
                    }
                }

                // The 21st row is not shown on this page; its column 5 becomes the starting point
                // for the next batch.
                ArrayList<String> tempListActivityWall = listActivityWall.get(20);
                isLoadMore = true;
                // return last updated time when user add 20 messages in web view call at a time
                lastUpdatedTimeStamp = tempListActivityWall.get(5);
            } else {

                // For 20 rows or fewer, every row is shown and no further batch is offered.
                for (int i = 0; i < listActivityWall.size(); i++) {
                    ArrayList<String> tempListActivityWall = listActivityWall.get(i);
                    if (tempListActivityWall != null && !listActivityWall.isEmpty()) {
                        if (tempListActivityWall.get(3) != null) {
                            jsonArray.put(tempListActivityWall.get(3).replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}"));
                        }
                    }
                }
                //this condition is use for pagination in web view
                isLoadMore = false;
                //this condition is use for pagination in web view
                lastUpdatedTimeStamp = null;

            }
        }
        return jsonArray;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.ACTIVITY_WALL_MAIN_ACTIVITY, false);
        CustomAnimatedImageButton liveButton = (CustomAnimatedImageButton) toolbar
                .findViewById(R.id.liveBtn);
        liveButton.setVisibility(View.GONE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as
        // lastUpdatedTimeStamp survive while the view is rebuilt.
        setRetainInstance(true);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (linearWebView != null && webViewActivityWall != null) {
            try {
                // The WebView is detached from its container before destroy is called.
                linearWebView.removeAllViews();
                webViewActivityWall.destroy();
                webViewActivityWall = null;
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Destroy the webviews memory after command is executed.
     */
    public void destroyWebViewMemory() {
        // Clears history and cache, then frees and destroys the WebView; the null checks make
        // repeated calls harmless.
        if (webViewActivityWall != null) {
            webViewActivityWall.clearHistory();
            webViewActivityWall.clearCache(true);
            webViewActivityWall.loadUrl("about:debug");
            webViewActivityWall.freeMemory();
            webViewActivityWall.destroy();
            webViewActivityWall = null;
        }
        if (linearWebView != null) {
            linearWebView.removeAllViews();
        }
    }

}
