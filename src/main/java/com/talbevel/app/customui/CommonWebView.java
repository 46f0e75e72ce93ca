/*
 * Builds a WebView on the application context whose text zoom follows the saved font style and
 * which hands link navigation outside local files to an external app. Both constructors call
 * setFontSize, which sets the zoom and also installs the WebViewClient. Only the attribute
 * constructor catches and logs an exception from it. Pausing and resuming the view also pauses and
 * resumes the WebView timers.
 */
package com.talbevel.app.customui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.FontStyle;

import app.expandable.FontStyleManager;

public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context.getApplicationContext());
        setFontSize(context);
    }

    private void setFontSize(Context context) {
        FontStyleManager fontStyleManager = new FontStyleManager(context);
        FontStyle style = fontStyleManager.getFontStyle();
        if (style != null) {
            // Titles are compared exactly, so a non-null style with any other title gets the
            // medium zoom. A null style leaves the zoom unchanged but still installs the client.
            if (style.getTitle().equals("Large")) {
                // The dimension resource is truncated to int and used as the text zoom percentage.
                getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_large));
            } else if (style.getTitle().equals("Medium")) {
                getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium));
            } else if (style.getTitle().equals("Small")) {
                getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_small));
            } else {
                getSettings().setTextZoom((int) ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium));
            }
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Local file URLs are swallowed; everything else opens in an external app
                if (url == null || !url.contains("file:///")) {
                    ApplicationConstant.THIRD_PART_INVOKE = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The view holds the application context, and starting an activity from a
                    // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the URL, the error is only logged and
                        // THIRD_PART_INVOKE stays true.
                        ApplicationUtil.loggerInfo(e);
                    }
                }
                return true;
            }
        });
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        try {
            setFontSize(context);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void onDraw(Canvas canvas) {
        invalidate();
        super.onDraw(canvas);
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // pauseTimers acts on every WebView in the process, not only this one; resumeTimers in
        // onResume undoes it.
        pauseTimers();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        final String callbackString = callback.getClass().toString();
        callbackString.contains("SelectActionModeCallback");
        return super.startActionMode(callback);
    }

}
