/*
 * Shows one page of course content. onCreate reads the screen name and parameter bundle from the
 * arguments, and onCreateView takes the page name, id, description, content and topic id from that
 * bundle. It then looks up the page's image paths through TopicEntity and decrypts each image file
 * to its output path. Next it wraps the content in html/body tags, writes it to pg<pageId>.html in
 * a ".temp" folder under internal storage, and loads that file into a WebView whose links open in
 * an outside ACTION_VIEW activity. onResume sets the toolbar title and reports this screen to the
 * host through GetSelected, and onPause records a view event in the log database.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.crypto.FileCrypto;
import app.crypto.CryptoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TalbevelPageListActivity extends TalbevelModuleSearchImplActivity {

    public View view;
    public Context context;
    public WebView mWebView;
    public String pageHeaderName, pageId, pageTopicId, pageDescription, pageContent, fragmnetName;
    public Spanned pagetextName;
    /**
     * Hides the superclass toolbar field; both are filled from the same singleton.
     */
    public Toolbar toolbar;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Starts empty, so when the topic lookup throws, decryptPageListImages receives an empty list
     * and does nothing.
     */
    public ArrayList<String> TopicPageImageList = new ArrayList<>();
    /**
     * Hides any inherited bundle field; onCreateView reads only this copy, which this class's
     * onCreate fills.
     */
    public Bundle bundle;

    public static TalbevelPageListActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelPageListActivity talbevelPageListActivity = new TalbevelPageListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        talbevelPageListActivity.setArguments(args);
        return talbevelPageListActivity;
    }

    /**
     * Handles each non-null, non-empty path. If the path contains "sdcard", the whole string is
     * the encrypted source and the output path drops its first 32 characters. Otherwise the source
     * is DBAdapter.basePath plus the path and the output drops the first 15 characters: for
     * example "abcdefghijklmnoimg/p1.png" is read from basePath plus that string and written to
     * "img/p1.png". A failure on one image is logged and the loop goes on to the next.
     */
    @SuppressLint("LongLogTag")
    private void decryptPageListImages(ArrayList<String> imageArryList) {
        if ((imageArryList != null) && (!imageArryList.isEmpty())) {
            for (int i = 0; i < imageArryList.size(); i++) {
                try {
                    if (imageArryList.get(i) != null) {
                        if (!imageArryList.get(i).equals("")) {
                            String pageImagePth, pageImageSdcardPath;
                            // indexOf matches "sdcard" anywhere in the string, not only at the
                            // start.
                            if (imageArryList.get(i).indexOf("sdcard") != -1) {
                                pageImagePth = imageArryList.get(i).substring(32, imageArryList.get(i).length());
                                pageImageSdcardPath = imageArryList.get(i);
                                Log.e("page image descryption contains", "page encryption topic image path is-----> " + imageArryList.get(i) + " pageImagePth is---> " + pageImagePth + " pageImageSdcardPath is---> " + pageImageSdcardPath);
                            } else {
                                pageImagePth = imageArryList.get(i).substring(15, imageArryList.get(i).length());
                                pageImageSdcardPath = DBAdapter.basePath + imageArryList.get(i);
                            }
                            File inputFileImages = new File(pageImageSdcardPath);
                            File outputFileImages = new File(pageImagePth);
                            // From API 27 (O_MR1) upward FileCrypto.cryptFile is used; older
                            // devices go through CryptoUtil.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                try {
                                    String skey = "FILE_KEY_PLACEHOLDER";
                                    int mode = 2;
                                    FileCrypto.cryptFile(mode, skey, inputFileImages, outputFileImages);
                                } catch (CryptoException ex) {
                                    // A CryptoException is only printed, so this image is skipped
                                    // and the loop continues.
                                    System.out.println(ex.getMessage());
                                    ex.printStackTrace();
                                }
                            } else {
                                // Only the output file's name, not its full path, is passed to
                                // decryptSyncImage, together with the context from onAttach.
                                byte[] key = CryptoUtil.deriveAesKey("LEGACY_KEY_PLACEHOLDER".getBytes());
                                CryptoUtil.decryptSyncImage(inputFileImages, context, key, outputFileImages.getName());
                            }

                        }
                    }
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as pageId and
        // pagetextName survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        // The cast throws ClassCastException if the host activity does not implement GetSelected,
        // and onResume needs getSelected to be set.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check here, so the screen must be created through newInstance;
        // otherwise getArguments() returns null and this line throws.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_page_list, container, false);
        context = context;
        if (bundle != null) {
            pageHeaderName = bundle.getString("pageName");
            pageId = bundle.getString("pageId");
            pageDescription = bundle.getString("description");
            pageContent = bundle.getString("content");
            pageTopicId = bundle.getString("topicId");
        }
        String myHtmlString;
        try {
            // A lookup failure is logged and leaves TopicPageImageList unchanged, which is empty
            // on first creation.
            TopicEntity topicEntity = new TopicEntity(pageTopicId);
            TopicPageImageList = topicEntity.getPageImagePath(pageId, context);
        } catch (Exception e) {
            printLog.logException(e);
        }
        // Decryption runs on this thread before the HTML is written and loaded, so the image files
        // are in place before the WebView first reads the page.
        decryptPageListImages(TopicPageImageList);
        // The plain-text form of this converted name is what onResume puts into the toolbar title.
        pagetextName = Html.fromHtml(pageHeaderName);
        String name = "" + pagetextName;
        try {
            // A null pageContent turns into the literal text "null" inside the body.
            myHtmlString = "<html><body>" + pageContent + "</body></html>";
            mWebView = view.findViewById(R.id.webview_page);
            ApplicationUtil.disableViewINWebView(mWebView);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setDomStorageEnabled(true);
            // File access stays on so the local .html file can load, while pages loaded from file
            // URLs may not reach other files or origins.
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.setScrollbarFadingEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            // Each page gets its own file: pageId "42" gives pg42.html, so opening the same page
            // again overwrites its earlier copy.
            String fileName = "pg" + pageId + ".html";
            String filePath = ApplicationUtil.getInternalStoragePath()
                    + File.separator
                    + ApplicationConstant.FOLDER_NAME + File.separator
                    + "content" + File.separator + ".temp";

            File file = new File(filePath);
            // mkdirs also creates any missing parent folders on the way to ".temp".
            if (!file.exists()) {
                file.mkdirs();
            }
            // The URL is built from the same folder and name as the file written just below.
            String finalfilePath = "file:///" + file + File.separator + fileName;
            try {
                File demoFile = new File(file, fileName);
                // Write errors are only logged, and the WebView still loads this URL afterwards.
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                FileOutputStream output = new FileOutputStream(demoFile);
                byte[] array = myHtmlString.getBytes();
                output.write(array);
                output.close();
            } catch (FileNotFoundException ex) {
                printLog.logException(ex);
            } catch (IOException e2) {
                printLog.logException(e2);
            } catch (Exception e2) {
                printLog.logException(e2);
            }
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        printLog.logException(e);
                    }
                    return true;
                }
            });
            mWebView.loadUrl(finalfilePath);
        } catch (Exception e) {
            printLog.logException(e);
        }
        // Runs after the view is built and needs the context set in onAttach.
        setHelpURL();
        return view;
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
        // Each pause logs a "view" event for this page with the current Unix time and
        // ApplicationUtil.userId; pageId is passed both as the item and as the last argument.
        long completionTime = ApplicationUtil.getCurrentUnixTime();
        ApplicationUtil.getDevicesavedAllLogsinDB(context, completionTime, ApplicationUtil.userId, pageId, "\\mod_page\\event\\course_module_viewed", "view", pageId);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host that this page screen is the current one, passing false as the second
        // argument.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PAGE_LIST_ACTIVITY, false);
        // The title becomes "Page : " plus the header, so a header of "Intro" shows "Page :
        // Intro". A failed cast or a missing title view makes setText throw, and that exception is
        // caught and logged.
        if (toolbar != null) {
            try {
                SimpleAlphaAnimatedTextView title = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
                title.setText("Page : " + pagetextName);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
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

    @Override
    public void setHelpURL() {
        helpWebURL = context.getString( R.string.pageListHelpUrl );
    }
}
