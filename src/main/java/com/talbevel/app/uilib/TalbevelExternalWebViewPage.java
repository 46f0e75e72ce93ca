/*
 * A fragment that signs the user in to a server page with a token URL, shows that page in a
 * WebView, and handles back presses, file uploads and document links for it. onAttach caches the
 * host context and toolbar objects, onCreate reads the argument bundle, and onCreateView
 * configures the WebView and loads the login URL whose target is
 * ApplicationConstant.EXTERNAL_PAGE_URL. ESPWebClient watches each navigation to drive the
 * progress dialog, header text and state flags. ESPWebChromeClient opens a content picker and
 * stores the page's upload callback, which onActivityResult answers and then clears. webUrl is
 * saved to and restored from ApplicationConstant.NAVIGATED_URL across onPause and onResume.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.MediaUtility;
import com.talbevel.app.util.SmartWebView;

import androidx.appcompat.app.AlertDialog;

import app.adapter.ContentToggleListener;

import java.io.File;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * Public fields hold per-page state shared by the lifecycle callbacks and the two inner WebView
 * clients, which write into this fragment directly.
 */
public class TalbevelExternalWebViewPage extends TalbevelModuleSearchImplActivity
{
	public LinearLayout linearWebView;

	/**
	 * Looked up from the inflated layout in initializeWebView, so it is null until onCreateView
	 * has run.
	 */
	public WebView webViewWall;
	/**
	 * Root view inflated in onCreateView; initializeWebView finds the WebView inside it, so
	 * inflation must come first.
	 */
	public View view;

	/**
	 * Request code used by every chooser launch in ESPWebChromeClient; onActivityResult ignores
	 * results with any other code.
	 */
	public static final int REQUEST_FILE_PICKER = 1;
	public Bundle bundle;
	public Context context;

	/**
	 * Static copies of the SmartWebView settings, taken once when this class is initialized.
	 * initializeWebView reads only ASWP_SFORM, ASWP_ZOOM and ASWP_LOCATION.
	 */
	public static boolean ASWP_JSCRIPT = SmartWebView.ASWP_JSCRIPT;
	public static boolean ASWP_FUPLOAD = SmartWebView.ASWP_FUPLOAD;
	public static boolean ASWP_CAMUPLOAD = SmartWebView.ASWP_CAMUPLOAD;
	public static boolean ASWP_ONLYCAM = SmartWebView.ASWP_ONLYCAM;
	public static boolean ASWP_MULFILE = SmartWebView.ASWP_MULFILE;
	public static boolean ASWP_LOCATION = SmartWebView.ASWP_LOCATION;
	public static boolean ASWP_RATINGS = SmartWebView.ASWP_RATINGS;
	public static boolean ASWP_PBAR = SmartWebView.ASWP_PBAR;
	public static boolean ASWP_ZOOM = SmartWebView.ASWP_ZOOM;
	public static boolean ASWP_SFORM = SmartWebView.ASWP_SFORM;
	public static boolean ASWP_OFFLINE = SmartWebView.ASWP_OFFLINE;
	public static boolean ASWP_EXTURL = SmartWebView.ASWP_EXTURL;
	public static boolean ASWP_CERT_VERIFICATION = SmartWebView.ASWP_CERT_VERIFICATION;
	public static String ASWV_URL = SmartWebView.ASWV_URL;
	public static String ASWV_F_TYPE = SmartWebView.ASWV_F_TYPE;
	/**
	 * Shown in onPageStarted and hidden in onPageFinished on every load, redirects included.
	 */
	public ProgressBar progressBar;

	/**
	 * Replaced on each page start that was not preceded by a URL override, and set to null after
	 * onPageFinished dismisses it.
	 */
	public ProgressDialog progressDialog; // for showing page loading status
	public Toolbar toolbar;

	/**
	 * Filled from the "fragmentname" argument that newInstance stores.
	 */
	public String fragmnetName;
	public boolean isLoaded = false;
	public DrawerLayout leftDrawer;

	public ContentToggleListener myCustomToggleListener;
	public SimpleAlphaAnimatedTextView topHeaderText;

	/**
	 * Cleared by the negative button of both quit alerts.
	 */
	public boolean publishClicked = false;
	public boolean courseComplete = false;
	public boolean actvityAdded = false;
	/**
	 * Set when a chooser is launched or a checkout URL is seen, and cleared when the picker result
	 * arrives.
	 */
	public boolean isPickerOpened = false;
	public boolean addActivity = false;
	/**
	 * Course fields are read from the argument bundle in onCreateView when the "fromScreenInvite"
	 * or "editcourse" key is present.
	 */
	public String courseServerId;
	public String courseAmount;
	public String courseType;
	public String topicId = "";
	public String blockId = "";

	public String courseCommission;

	public String courseCurrency;

	public String courseName;

	public String courseShortName;

	public String fromScreen;

	/**
	 * The host activity cast in onAttach; a host that does not implement GetSelected makes that
	 * cast throw ClassCastException.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Restored from NAVIGATED_URL in onResume and written back in onPause;
     * shouldOverrideUrlLoading resets it to previousUrl when a course list URL is stopped.
     */
    public String webUrl = "";

    /**
     * The last URL handled by shouldOverrideUrlLoading(WebView, String), updated after its checks
     * run.
     */
    public String previousUrl = "";

    /**
     * Multi-file callback from onShowFileChooser. It gets one onReceiveValue call in
     * onActivityResult and is then set to null.
     */
    public ValueCallback<Uri[]> mFilePathCallback5;

    public boolean isAddCreditOpened = false;

    /**
     * Set for checkout, chat and forum URLs and cleared for any other URL handled by the override.
     */
    public boolean addActivityWeb = false;

    public String previousFragment = null;

    /**
     * Single-Uri callback stored by the openFileChooser overloads and answered in
     * onActivityResult.
     */
    public ValueCallback<Uri> mFilePathCallback4;


    /**
     * Does nothing when no dialog exists or it is already hidden, so every lifecycle method can
     * call it. It leaves the field set, unlike onPageFinished, which nulls it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Confirms leaving the page after a back press. OK pops the top back stack entry immediately,
     * the same way whether or not addActivityWeb is set; Cancel clears publishClicked and keeps
     * the page.
     */
    private void displayExternalPageQuitAlert(String message){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (addActivityWeb){
                    ApplicationUtil
                            .getFragmentManager()
                            .popBackStackImmediate();
                }
                else {
                    ApplicationUtil
                            .getFragmentManager()
                            .popBackStackImmediate();
                }

            }
        });
        dialogBuilder.setNegativeButton(R.string.canceltext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                publishClicked = false;
            }
        });
        dialogBuilder.show();
    }

    /**
     * Same quit prompt, but the negative button is labelled Continue and only clears
     * publishClicked.
     */
    private void displayExternalPageQuitContinueAlert(String message){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApplicationUtil
                        .getFragmentManager()
                        .popBackStackImmediate();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.textContinue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                publishClicked = false;
            }
        });
        dialogBuilder.show();
    }

    /**
    * newInstance constructor for creating fragment with arguments
    */
    public static TalbevelExternalWebViewPage newInstance(String fragmentname,Bundle parameters)
    {
    	// onCreate reads these arguments back under the same "fragmentname" and "parameters" keys.
    	TalbevelExternalWebViewPage fragment = new TalbevelExternalWebViewPage();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
		args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after onCreateView has inflated view. The back-key listener below reads bundle,
     * which onCreate fills.
     */
    public void initializeWebView() {

		this.webViewWall = (WebView) view.findViewById(R.id.webViewRequest);

		// Initiate class object
		this.webViewWall
				.setWebViewClient(new ESPWebClient());
		this.webViewWall
				.setWebChromeClient(new ESPWebChromeClient());

		this.webViewWall.getSettings().setLoadsImagesAutomatically(true);
		ApplicationUtil.disableViewINWebView( this.webViewWall);

		// Configure related browser settings
		this.webViewWall.getSettings().setJavaScriptEnabled(
				true);

		// enable some extra functions
		this.webViewWall.getSettings()
				.setSaveFormData(ASWP_SFORM);
		// Set from ASWP_ZOOM, then set to true again below; the later call wins, so zoom support
		// ends up on.
		this.webViewWall.getSettings().setSupportZoom(
				ASWP_ZOOM);
		this.webViewWall
				.getSettings()
				.setGeolocationEnabled(
						ASWP_LOCATION);
		// The WebView may load file URLs, but the two settings below stop pages loaded from file
		// URLs from reading other files or other origins.
		this.webViewWall.getSettings()
				.setAllowFileAccess(true);
		this.webViewWall.getSettings().setSupportZoom(true);
		this.webViewWall.getSettings()
				.setAllowFileAccessFromFileURLs(false);
		this.webViewWall.getSettings()
				.setAllowUniversalAccessFromFileURLs(false);
		this.webViewWall.getSettings()
				.setUseWideViewPort(false);
		// Lets pages use localStorage and sessionStorage.
		this.webViewWall.getSettings()
				.setDomStorageEnabled(true);

		this.webViewWall.setHapticFeedbackEnabled(false);
		// Removing cookies
		CookieManager.getInstance().removeAllCookies(null);

		// Writes the cleared cookie state to storage, so the page starts with no stored cookies
		// before onCreateView loads the token login URL.
		CookieManager.getInstance().flush();

		this.webViewWall
				.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Keeps scrollbars visible instead of fading them out.
		this.webViewWall.setScrollbarFadingEnabled(false);

        this.webViewWall.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only ACTION_DOWN is handled, so one press shows one prompt and the matching
                // ACTION_UP is ignored.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    WebView webview = (WebView)v;
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            // With the "elib" key, back steps through page history and asks to
                            // leave only when there is none. Without it, the quit prompt appears
                            // whether or not history exists.
                            if (bundle.containsKey("elib")){

                                if(webview.canGoBack()){
                                    webview.goBack();
                                } else {
                                    // The global flag is set before the alert is shown, so it is
                                    // set even if the user then cancels.
                                    ApplicationConstant.BACK_PRESS_FROM_EXTERNAL_PAGE = true;
                                    displayExternalPageQuitAlert(getString(R.string.Leave_external_page));
                                }

                            }
                            else if(webview.canGoBack()){
                                ApplicationConstant.BACK_PRESS_FROM_EXTERNAL_PAGE = true;
                                displayExternalPageQuitAlert(getString(R.string.Leave_external_page));
                            } else {
                                ApplicationConstant.BACK_PRESS_FROM_EXTERNAL_PAGE = true;
                                displayExternalPageQuitAlert(getString(R.string.Leave_external_page));
                            }
                            break;
                    }
                }
                // The event is never marked consumed, so default key handling still runs after
                // this listener.
                return false;
            }
        });
	}


    /**
     * Answers whichever upload callback the chrome client stored. Both callbacks are handled in
     * one pass and then cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // If it's the Result Code we chose,
        // requestCode, it's from the SD Card Selection
        if (requestCode == REQUEST_FILE_PICKER) {

            isPickerOpened = false;

            // Legacy path: the picked content Uri is resolved to a file path through
            // MediaUtility.getPath and returned as a file Uri.
            if (mFilePathCallback4 == null) {
                // No file upload request has been intialised.
                // Just control will be return
            } else {
                Uri result = null;
                // A cancelled picker or missing data leaves result null.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                if (result != null) {
                    String filePath = MediaUtility.getPath(getActivity(), result);
                    if (filePath != null && !filePath.isEmpty()) {
                        File file = new File(filePath);
                        Uri fileUri = Uri.fromFile(file);
                        mFilePathCallback4.onReceiveValue(fileUri);
                        Toast.makeText(context, "File attach", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Error while selected file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Passing null tells the page that no file was chosen.
                    mFilePathCallback4.onReceiveValue(null);
                }
            }


            // Modern path: same resolution, but when no file path can be found the original
            // content Uri is passed on in the array.
            if (mFilePathCallback5 == null) {
                // No file upload request has been intialised.
                // Just control will be return
            } else {
                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                if (result != null) {
                    String filePath = MediaUtility.getPath(getActivity(), result);
                    if (filePath != null && !filePath.isEmpty()) {
                        File file = new File(filePath);
                        Uri fileUri = Uri.fromFile(file);
                        mFilePathCallback5.onReceiveValue(new Uri[] { fileUri });
                        Toast.makeText(context, "File attach", Toast.LENGTH_SHORT).show();
                    } else {
                        mFilePathCallback5.onReceiveValue(new Uri[] { result });
                    }
                } else {
                    // A null value signals cancellation to the WebView, so the page can open the
                    // chooser again.
                    mFilePathCallback5.onReceiveValue(null);
                }
            }

            // Both are cleared so a later picker result cannot reach a callback from an earlier
            // request.
            mFilePathCallback4 = null;
            mFilePathCallback5 = null;

        }
    }

    /**
     * isRedirected tells a navigation the override saw apart from a plain load. For a tapped link,
     * the override sets it true, onPageStarted skips the dialog and resets it to false, and
     * onPageFinished then dismisses any dialog. For the initial loadUrl, onPageStarted sees false
     * and shows the dialog.
     */
    public class ESPWebClient extends WebViewClient {

        public boolean isRedirected;

        /**
         * Private, so only this fragment creates the client.
         */
        private ESPWebClient() {
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // The progress bar is hidden on every finish, whatever the redirect state.
                progressBar.setVisibility(View.GONE);
                if (!isRedirected) {
                    MLog.info("request for enrollment onPageFinished called URL == "+url);

                    // The dialog is dismissed only when no override is pending, and the field is
                    // nulled afterwards.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
					}


                }
            }
            catch (Exception e)
            {
                // Any failure here, such as a null progressBar, is logged and not rethrown.
                ApplicationUtil.loggerInfo(e);
            }


        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try{
                progressBar.setVisibility(View.VISIBLE);
                MLog.info("request for student enrollment onPageStarted called URL == " + url);
                if (!isRedirected) {
					// Any earlier dialog is closed first, so only one is on screen.
					dismissProgressDialog();

                    // Arguments are an empty title, the PROGRESS_MSG text, indeterminate false and
                    // cancelable true; the next line then makes it non-cancelable so back cannot
                    // dismiss it.
                    progressDialog = ProgressDialog
                            .show(context, "", context
                                    .getString(R.string.PROGRESS_MSG), false, true);

                    progressDialog.setCancelable(false);
                }
                // Reset after every page start, so the flag covers only the next start after an
                // override.
                isRedirected = false;
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }

        /**
         * Older error callback with an int code; it logs the failure and shows the description as
         * a toast.
         */
        public void onReceivedError(WebView view, int errorCode,
                                    String description, final String failingUrl) {
            MLog.info("request for enrollment onReceivedError called errorCode == "
                    + errorCode + " description == "
                    + description + " failingUrl == "
                    + failingUrl);

            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();

        }

        /**
         * Only logs. The default WebViewClient implementation forwards to the String overload
         * below with the request URL, so that logic still runs.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("WebView _GESTURE", request.toString());
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Marks the navigation as redirected, sends document links to an outside app, updates
         * flags from the URL, and decides whether the WebView loads it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                isRedirected = true;
                Log.d("Url called first == ", url);
				// Links that do not end in pdf, ppt or docx are only logged and fall through to
				// the URL checks with the URL unchanged.
				if (!ApplicationUtil.getFileExt(url).equalsIgnoreCase("pdf") && !ApplicationUtil.getFileExt(url).equalsIgnoreCase("ppt")
                && !ApplicationUtil.getFileExt(url).equalsIgnoreCase("docx")) {
					Log.d("Url loading else ", url);
                }
				else{

                        // Keeps the part from "pluginfile.php" to the end and puts the web service
                        // base in front, so ".../pluginfile.php/5/a.pdf" becomes SERVICE_URL +
                        // "/webservice/pluginfile.php/5/a.pdf". Without "pluginfile.php", indexOf
                        // gives -1 and substring throws; the catch logs it and the checks below
                        // are skipped.
                        String urlsub = url.substring(url.indexOf("pluginfile.php"), url.length());
                        String webService = ApplicationConstantBase.SERVICE_URL + "/webservice/";
                        url = webService + urlsub;

                        url = url + "?token=" + ApplicationUtil.accessToken;

                        Uri uriPdf = Uri.parse(url);
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(uriPdf, "application/pdf");
                        // A chooser lets the user pick the viewer app. NEW_TASK starts it in its
                        // own task.
                        Intent intent = Intent.createChooser(target, getString(R.string.chooser_title));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // the token is left out of the log
                        Log.d("Url before browser= ", webService + urlsub);

                }
                // For document links these checks see the rewritten URL with the token; for other
                // links they see the original.
                if (url.contains("publish_course.php")) {
                    topHeaderText.setText(getResources()
                            .getString(R.string.surveytxt));

                } else if (url.equals(ApplicationConstantBase.SERVICE_URL + "/course/") ||
                        url.equals(ApplicationConstantBase.SERVICE_URL + "/course/index.php")) {
                    view.stopLoading();
                    dismissProgressDialog();
                    webUrl = previousUrl;
                } else if (url.contains("checkout_teacher.php")) {
                    isPickerOpened = true;
                    isAddCreditOpened = true;
                    addActivityWeb = true;

                } else if (url.contains("add=chat") || url.contains("add=forum")) {
                    addActivityWeb = true;

                } else {
                    addActivityWeb = false;
                }

                // Stored after the checks so the course list branch above can still read the
                // earlier URL.
                previousUrl = url;
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            // Only forceview and jumpto URLs return true, which stops the WebView loading them.
            // Everything else, including document links already handed to another app, returns
            // false and loads.
            return (url.contains("forceview") || url.contains("jumpto"))? true:false;
        }

    }


    /**
     * Handles file uploads from the page by launching a system content picker for any file type;
     * the result comes back through onActivityResult under REQUEST_FILE_PICKER.
     */
    public class ESPWebChromeClient extends WebChromeClient {


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            isPickerOpened = true;

            mFilePathCallback4 = uploadMsg;

            Intent getFilesIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getFilesIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getFilesIntent.setType("*/*");
            startActivityForResult(Intent.createChooser(getFilesIntent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        /**
         * The raw ValueCallback is assigned to the typed field without a check.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            isPickerOpened = true;

            mFilePathCallback4 = uploadMsg;
            Intent getFilesIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getFilesIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getFilesIntent.setType("*/*");
            startActivityForResult(Intent.createChooser(getFilesIntent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            isPickerOpened = true;

            mFilePathCallback4 = uploadMsg;
            Intent getFilesIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getFilesIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getFilesIntent.setType("*/*");
            startActivityForResult(Intent.createChooser(getFilesIntent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        /**
         * fileChooserParams is not read, so every request allows any type and gives at most one
         * file. Returning true means onActivityResult will answer the callback; an exception while
         * launching returns false.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mFilePathCallback5 = filePathCallback;

            try {
                isPickerOpened = true;

                Intent getFilesIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getFilesIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getFilesIntent.setType("*/*");
                startActivityForResult(Intent.createChooser(getFilesIntent, "File Chooser"), REQUEST_FILE_PICKER);

            } catch (Exception e) {
                return false;
            }
            return true;
        }


        /**
         * This and the following overrides only call the WebChromeClient defaults, so JS dialogs,
         * permissions, geolocation prompts and new windows keep the framework behavior.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback)
        {
            super.getVisitedHistory(callback);
        }

        @Override
        public void onCloseWindow(WebView window)
        {
            super.onCloseWindow(window);
        }

        public boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg)
        {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


        @Override
        public void onGeolocationPermissionsHidePrompt()
        {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onHideCustomView()
        {
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result)
        {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result)
        {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result)
        {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result)
        {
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

        /**
         * Load progress does not move progressBar, which ESPWebClient only shows and hides.
         */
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

    }
    

    
    /**
     * Caches the host as context and GetSelected, and takes the toolbar, drawer and toggle
     * listener from the ApplicationUtil singleton. onCreateView and onResume depend on these
     * values.
     */
    @Override
    public void onAttach(Activity context){
    	super.onAttach(context);
    	this.context=context;
    	getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)context;
    	toolbar = ApplicationUtil.getInstance().getToolBar();
		leftDrawer = ApplicationUtil.getInstance().getDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
    	super.onCreate(savedInstanceState);
    	// Arguments exist when the fragment was built through newInstance.
    	if (getArguments() != null) {
        	fragmnetName = getArguments().getString("fragmentname");
    		bundle = getArguments().getBundle("parameters");
		}
		// Without a parameters bundle, the one held by ApplicationUtil is used.
		if (bundle == null) {
			bundle = ApplicationUtil.getInstance().getBundleInfo();
		}
	}
    
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without attaching, and the container adds it later.
		view = inflater.inflate(R.layout.webview_for_gbsn, container, false);
		// Assigned before any page loads, so the web client callbacks that log through MLog run
		// after it is set.
		MLog = Logger.getLogger(TalbevelExternalWebViewPage.class);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		if(bundle != null)
		{
            if (bundle.containsKey(ApplicationUtil.PREVIOUS_FRAGMENT)) {
                previousFragment = bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT);
            }

			if(bundle.containsKey("fromScreen")) {
				// Opened from home with isInvite true, the global EXTERNAL_PAGE_URL is replaced by
				// the enrollment path for courseID, so the load below targets it. Otherwise it
				// keeps whatever value it already had.
				if (bundle.getString("fromScreen").equalsIgnoreCase("isHome") && bundle.getBoolean("isInvite")) {
					MLog.warn("invite student courseid is == " + bundle.getString("courseID"));
					ApplicationConstant.EXTERNAL_PAGE_URL = "/course/enroll_student.php?id=" + bundle.getString("courseID");
				} else {
					MLog.warn("invite student the navigation is not from home screen");
				}
			}
			if(bundle.containsKey("fromScreenInvite")){
				 courseServerId=bundle.getString("courseId");
				 courseName=bundle.getString("courseName");
				 courseShortName=bundle.getString("courseShortName");
				 fromScreen=bundle.getString("fromScreenInvite");
			 }
			if(bundle.containsKey("editcourse")){
				courseName=bundle.getString("courseName");
			 }

		}
		// Settings and clients must be in place before the first loadUrl so they apply to the
		// login request.
		initializeWebView();
		if(ApplicationUtil.checkInternetConn(context)) {
			// Encoded so the target's own ? and & stay inside urltogo;
			// "/course/enroll_student.php?id=7" becomes "%2Fcourse%2Fenroll_student.php%3Fid%3D7".
			String ressource = URLEncoder.encode(ApplicationConstant.EXTERNAL_PAGE_URL);
			String url_load = ApplicationConstantBase.SERVICE_URL
					+ "/local/talbevel_app/loginthroughtoken.php?referrer=melimutab&wstoken=%1$s&urltogo=%2$s";
			// %1$s takes the access token and %2$s the encoded target path.
			String compiledURL = String.format(url_load, ApplicationUtil.accessToken, ressource);
			// the token is left out of the log
			MLog.info("external page URL load == "+ressource);
			compiledURL = compiledURL+"&device_view="+1;
			webViewWall.loadUrl(compiledURL);
		}
		else
		{
			// With no connection only a toast appears, and the WebView stays empty.
			Toast.makeText(context, ApplicationUtil.getApplicatioContext().getString(R.string.no_internet_connect), Toast.LENGTH_LONG).show();
		}


		setHelpURL();
		sendAnalyticsData("TalbevelExternalPageWebView");
		return view;	
	}
    
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Both onDestroy and onDestroyView close the dialog so it does not outlive the view it was
		// shown over.
		dismissProgressDialog();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dismissProgressDialog();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		dismissProgressDialog();
        // Saves the tracked URL to the global so onResume can restore it into webUrl.
        ApplicationConstant.NAVIGATED_URL = webUrl;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Shows the toolbar with the drawer back button and reports this screen as selected to the
		// host.
		showHideToolbarWithDrawerBackBtn(true,true);
		webUrl = ApplicationConstant.NAVIGATED_URL;
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_EXTERNAL_PAGE,false);
        try {
            // The header view is looked up here, so shouldOverrideUrlLoading can set its text only
            // after the first resume. Failures are logged and not rethrown.
            topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            topHeaderText.setText(ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT);
            CustomAnimatedImageButton rightSearchBarButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            rightSearchBarButton.setVisibility(View.INVISIBLE);
        }
        catch(Exception e)
        {
            ApplicationUtil.loggerInfo(e);
        }

	}
	public void onStart() {
		super.onStart();

	}

    @Override
    public void setHelpURL() {
        // Points the help link at the requestForEnrollHelpUrl string; onCreateView calls this.
        this.helpWebURL = context.getString(R.string.requestForEnrollHelpUrl);
    }
}
