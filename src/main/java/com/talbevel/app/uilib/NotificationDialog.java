/*
 * Shows notifications in a dialog by rendering them in a JavaScript-enabled WebView and pushing
 * them into the page as a JSON array. newInstance stores the class name and notification list as
 * arguments, and onCreate reads them back. onCreateView builds the WebView and loads the local
 * page; each finished page load then calls loadMoreData, which calls createJson and calls the
 * page's loadMoreForNotification function. The page calls back through the JavaScriptInterface
 * bridge to open screens, hide rows or load more. When the dialog stops, a background thread
 * empties the cached notification file and resets the stored counter.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.ActivityWallEntity;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;

public class NotificationDialog extends DialogFragment {

    /**
     * Host activity cast in onAttach; the host must implement this interface or the cast throws
     * ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String fragmnetName;
    /**
     * Notifications passed in through the "parameters" argument; createJson builds the JSON array
     * sent to the page from this list.
     */
    public ArrayList<NotificationEntities> notificationEntities;
    public JSONArray finalJsonString;
    public CommonWebView webViewActivityWall;
    public Context context;
    public LinearLayout linearWebView;
    public String lastUpdatedTimeStamp = null;
    /**
     * Sent to the page as the quoted text "true" or "false"; createJson sets it back to false
     * whenever it has notifications to send.
     */
    public boolean isLoadMore = false;
    /**
     * While false, every finished page load pushes the first batch again with timestamp "0".
     */
    public boolean isPageFinished = false;
    public ArrayList<ArrayList<String>> listActivityWall = null;
    /**
     * Created in onCreateView on the thread that inflates the view, so a message sent to it from
     * the background cache reset is handled on that thread and can touch the floating button.
     */
    public Handler handlerForDismiss;
    public Bundle bundle;
    /**
     * Default constructor
     */
    public NotificationDialog() {
        // Requires empty public constructor
    }

    /**
     * Builds the dialog with its arguments in a Bundle so they survive re-creation; the keys must
     * match those read in onCreate.
     */
    public static NotificationDialog newInstance(final String fragementClassName, final ArrayList<NotificationEntities> notifications) {
        final NotificationDialog fragment = new NotificationDialog();
        final Bundle args = new Bundle();
        args.putString("fragmentname", fragementClassName);
        args.putSerializable("parameters", notifications);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance, and with it the WebView fields, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            notificationEntities = (ArrayList<NotificationEntities>) getArguments().getSerializable("parameters");
        }


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activitywall_main, container, false);
        getDialog().setTitle("Notifications");
        // Replaces the context stored in onAttach with the hosting activity; later dialogs and the
        // WebView use this value.
        context = getActivity();
        linearWebView = (LinearLayout) rootView.findViewById(R.id.linearWebView);
        // Must run after linearWebView is found, because initializeWebView adds the new WebView to
        // that layout.
        initializeWebView();
        webViewActivityWall.loadUrl("file:///android_asset/activitywall.html");
        // When a message arrives, hides the floating button if one exists; ResetCachedismiss sends
        // the message on both its success and failure paths.
        handlerForDismiss = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (ApplicationUtil.getInstance().getFab() != null)
                    ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                return false;
            }
        });
        return rootView;
    }

    /**
     * Runs off the main thread, started from onStop. It sets the stored notification counter to 0
     * first, so the counter is reset even if the cache file is missing. It then reads the
     * serialized list, empties it and writes it back, so a cache of three entries becomes an empty
     * list. Either way it finishes by signalling handlerForDismiss.
     */
    public void ResetCachedismiss() {
        try {
            final String outputPath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "talbeVelCache";

           //Reset notification counter and Cache
            ApplicationUtil.getApplicatioContext().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit().putInt("notification_counter", 0).commit();
            FileInputStream inputstream = new FileInputStream(outputPath);
            ObjectInputStream ois = new ObjectInputStream(inputstream);
            ArrayList<NotificationEntities> notificationCache = (ArrayList) ois.readObject();
            // A null list read from the file is written back unchanged as null.
            if (notificationCache != null)
                notificationCache.clear();
            FileOutputStream fileout = new FileOutputStream(outputPath);
            ObjectOutputStream oos = new ObjectOutputStream(fileout);
            oos.writeObject(notificationCache);
            oos.close();
            fileout.close();
            handlerForDismiss.sendEmptyMessage(0);
        } catch (Exception e) {
            handlerForDismiss.sendEmptyMessage(0);
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }


    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Detaches the WebView from its parent before destroying it, then drops the reference so
        // no later call reaches a destroyed view.
        if (linearWebView != null && webViewActivityWall != null) {
            try {

                linearWebView.removeAllViews();
                webViewActivityWall.destroy();
                webViewActivityWall = null;

            } catch (Exception e1) {
                ApplicationUtil.loggerInfo(e1);
            }
        }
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
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
       // The file reads and writes in ResetCachedismiss are kept off the main thread by running
       // them on a new thread.
       new Thread(new Runnable() {
           @Override
           public void run() {
               ResetCachedismiss();
           }
       }).start();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @SuppressLint("JavascriptInterface")
    public void initializeWebView() {
        webViewActivityWall = new CommonWebView(context);
        linearWebView.addView(webViewActivityWall);
        ApplicationUtil.disableViewINWebView(webViewActivityWall);
        webViewActivityWall.getSettings().setJavaScriptEnabled(true);
        webViewActivityWall.setWebChromeClient(new MyWebChromeClient());
        webViewActivityWall.addJavascriptInterface(new JavaScriptInterface(getActivity()), "ActivityWall");
        webViewActivityWall.setWebViewClient(new TalbevelWebViewClient());
        webViewActivityWall.getSettings().setBuiltInZoomControls(false);
        webViewActivityWall.getSettings().setDisplayZoomControls(false);
        // Returning true marks the long click as handled, so the default text-selection behaviour
        // never starts.
        webViewActivityWall.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webViewActivityWall.setLongClickable(false);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view != null)
                view.invalidate();
        }

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setCancelable(true).show();

            result.confirm();
            return true;
        }
    }

    public class TalbevelWebViewClient extends WebViewClient
	{

     @Override
		public void onPageFinished( WebView view,  String url)
		{
			super.onPageFinished(view, url);
			// Pushes the first batch with timestamp "0" as soon as the local page has loaded, so
			// its script functions exist when called.
			if (!isPageFinished)
                // for load javaScript for more
                loadMoreData("0");
		}

        @Override
        public void onReceivedError( WebView view,  int errorCode,  String description,  String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    /**
     * Stores the activity wall rows for the given timestamp, then rebuilds finalJsonString from
     * notificationEntities.
     */
    public void getJsonString(String timeStamp) {

        ActivityWallEntity activityWallEntity = new ActivityWallEntity(context);
        listActivityWall = activityWallEntity.getActivityWallData(timeStamp);
        finalJsonString = createJson();

    }
    public void loadMoreData(String loadTimeStamp) {
        getJsonString(loadTimeStamp);
        // Produces a call such as javascript:loadMoreForNotification([...],"false","0"); the
        // array's toString supplies the literal, and the flag is passed as quoted text.
        String javaScriptCallString = "javascript:loadMoreForNotification(" + finalJsonString + ",\"" + isLoadMore + "\",\"" + "0" + "\")";
        webViewActivityWall.loadUrl(javaScriptCallString);

    }

    /**
     * Adds one string element for each notification with a non-empty activity value; null or empty
     * values are skipped. The JSON-looking text is unescaped first, so "{\"a\":1}" with its outer
     * quotes becomes {"a":1}, but it is still added as a string element and not as a nested
     * object. The paging fields are reset only when the list has entries.
     */
    public JSONArray createJson() {
        JSONArray jsonarrayvalues = new JSONArray();
        if (notificationEntities != null && !notificationEntities.isEmpty()) {
            for (int k = 0; k < notificationEntities.size(); k++) {
                if (notificationEntities.get(k).getActivityValue() != null && !notificationEntities.get(k).getActivityValue().equals("")) {
                    String jsonValue = notificationEntities.get(k).getActivityValue();
                    jsonValue = jsonValue.replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}");
                    jsonarrayvalues.put(jsonValue);
                }
            }
            isLoadMore = false;
            lastUpdatedTimeStamp = null;
        }
        return jsonarrayvalues;

    }
    /**
     * Its methods are called from page scripts on a thread other than the main thread, so any work
     * that touches views is posted with runOnUiThread.
     */
    public class JavaScriptInterface {
        public Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void actionButtonListener(final String storyId, final String columnType, final String pushBack, final String totalTemplateData, final String activityClassName) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
            if (storyId != null && !storyId.isEmpty()) {

                // The story id "-12344" routes to the settings screen; other ids act only if they
                // are longer than seven characters, and those open the activity wall screen.
                if (storyId.equalsIgnoreCase("-12344")) {// Click on settings
                    if (pushBack != null && pushBack.equalsIgnoreCase("0")) {
                        ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), (AppCompatActivity) getActivity());
                        finishDialog();
                    } else if (pushBack != null && pushBack.equalsIgnoreCase("1")) {
                        webViewActivityWall.loadUrl("javascript:hideRow(\"" + storyId + "\")");
                    }
                } else {
                    if (storyId.length() > 7) {
                        if (pushBack != null && pushBack.equalsIgnoreCase("0")) {
                            ApplicationUtil.openClass(ActivityWallMainActivity.newInstance(ActivityWallMainActivity.class.getName(), null), (AppCompatActivity) getActivity());
                            finishDialog();
                        } else if (pushBack != null && pushBack.equalsIgnoreCase("1")) {
                            webViewActivityWall.loadUrl("javascript:hideRow(\"" + storyId + "\")");
                        }
                    }
                }
                try {
                    // The class name comes straight from the page. A missing class is printed and
                    // skipped, and the dialog still closes afterwards.
                    Class<?> currentClass = Class.forName("com.talbevel.app.activitywallactivity." + activityClassName);
                    ActivitySaver.getInstance().createActivity(currentClass)
                            .actionListener(storyId, columnType, pushBack, totalTemplateData, webViewActivityWall, (Activity) context);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                finishDialog();
            }
                }
            });
        }

        @JavascriptInterface
        public void loadMoreButtonListener(final long strLoadTime) {
            if (strLoadTime != 0) {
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
     * Clears history and cache and loads a blank internal page before freeing and destroying the
     * WebView; the field is nulled so the view is not used again.
     */
    public void destroyWebViewMemory() {
        if (webViewActivityWall != null) {
            webViewActivityWall.clearHistory();
            webViewActivityWall.clearCache(true);
            webViewActivityWall.loadUrl("about:debug");
            webViewActivityWall.freeMemory();
            webViewActivityWall.destroy();
            webViewActivityWall = null;
        }

        if (linearWebView != null)
            linearWebView.removeAllViews();



    }

    public void finishDialog() {
        dismiss();
    }
}
