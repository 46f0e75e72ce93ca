/*
 * Shows the welcome-continue page inside the fragment's own layout, with no dialog, and sets the
 * toolbar title to the welcome string. onCreateView sets up a WebView with a Chrome client and a
 * JavaScript bridge named welcomeFragmentupdate and loads the page. It also starts a background
 * thread that writes 0 to the build_update_status configuration entry. When the page calls
 * continueApp(), the help-guide preference is set, the static welcome flag is cleared and the
 * course list opens without a bundle. Unlike TalbevelWelcomeFragment, it starts no sync work.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

public class TalbevelWelcomeUpdateFragment extends TalbevelModuleSearchImplActivity {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Assigned by the cast in onAttach and used in onResume, so the host activity must implement
     * GetSelected or onAttach throws ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;
    public String mParam1;
    public String mParam2;
    public CommonWebView welcomeWebView;

    /*********************
     *  Constructor
     **********************/
    public TalbevelWelcomeUpdateFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TalbevelWelcomeUpdateFragment.
     */
    public static TalbevelWelcomeUpdateFragment newInstance(String param1, String param2) {
        // Same argument pattern as TalbevelWelcomeFragment: the framework restores these arguments
        // when it recreates the fragment through the empty constructor.
        TalbevelWelcomeUpdateFragment fragment = new TalbevelWelcomeUpdateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /*****************************
     *  Calling Android Methods
     /*****************************/

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
        // Unlike TalbevelWelcomeFragment, the web view here belongs to the inflated view, with no
        // dialog.
        View view = inflater.inflate(R.layout.fragment_talbevel_welcome, container, false);
        // The title view belongs to the shared toolbar, so this sets the header text shown by the
        // activity, not a view owned by this fragment.
        SimpleAlphaAnimatedTextView title = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        title.setText(getString(R.string.welcome));
        welcomeWebView = (CommonWebView) view.findViewById(R.id.welcome_webView);
        welcomeWebView.setWebChromeClient(new MyWebChromeClient());
        welcomeWebView.getSettings().setJavaScriptEnabled(true);
        // Page script calls welcomeFragmentupdate.continueApp(); the object is registered before
        // loadUrl so that the page load sees it.
        welcomeWebView.addJavascriptInterface(new WelcomeJavaScriptInterface(getActivity()), "welcomeFragmentupdate");
        // Loads straight from the app's asset folder by file URL rather than through
        // ApplicationConstantBase.assetsurl.
        welcomeWebView.loadUrl("file:///android_asset/welcome_continue.html");
        // There is no first-time guard here, so each onCreateView starts another write of
        // build_update_status.
        setUpdateBuildStatusDB();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the same fragment constant as TalbevelWelcomeFragment, so the host receives the
        // same value for both screens.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_WELCOME_FRAGMENT,false);
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(context).
                    setMessage(message)
                    .setCancelable(true)
                    .show();

            // Confirms immediately, so the page's alert() returns at once; returning true keeps
            // WebView from showing its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public class WelcomeJavaScriptInterface {

        public Context context;

        public WelcomeJavaScriptInterface(Context c) {
            context = c;
        }

        /**
         * Runs on a WebView thread when the page calls it; passes a null bundle, so the course
         * list gets no FIRST_LOGIN flag.
         */
        @JavascriptInterface
        public void continueApp() {
            ApplicationConstantBase.setHelpGuidePref(context, Boolean.TRUE);
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",null);
        }
    }

    /*reset the build update status in the configuration table to 0*/
    private void setUpdateBuildStatusDB() {
        // The write runs on its own thread named Thread1 and is not awaited; the value is stored
        // as the string "0", and failures are logged and printed.
        Thread updateBuildStatusDB = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("value", "0");
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(cv, "build_update_status");

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        };
        updateBuildStatusDB.start();
    }


}
