package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import com.talbevel.app.R;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.util.ArrayList;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener,
        ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady,ISyncInternalNetworkSubscriber, IOnVideoPlay {

    public static float lineHeight = 1;

    public TalbevelTopicWebView mWebView;
    public String topicName;
    public Context context;
    public Dialog dialog;
    public View view = null;


    public TalbevelProgressDialog topicLoadingDialog;

    public boolean loadingFinished;
    public boolean redirect;
    public boolean isPageFinishedCalled;

    public Bundle bundle;

    public SimpleAlphaAnimatedTextView topHeaderText;
    public String[] teacherId, teacherNameArray;
    public String userIdFrom, senderName, dateStr;

    public boolean flagIsDeviceInPauseByTop = false;



    /**
     * Web view client for the selected topic content.
     */
    public class TalbevelWebViewClient extends WebViewClient {

        public TalbevelWebViewClient() {
            MLog.info("=======Inside webview client constructor called==============");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!loadingFinished) {
                redirect = true;
            }

            if (loadingFinished) {
                ApplicationConstant.QUIZ_BROWSER_OPEN = true;
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(httpIntent);
            }

            return true; // Returning false means not to override any URL, but just load it. It will use this same webView.
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if(!loadingFinished) {
                redirect = true;
            }
            Log.d("My Webview", request.getUrl().toString());
            if(loadingFinished) {
                ApplicationConstant.QUIZ_BROWSER_OPEN = true;
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                startActivity(httpIntent);
            }
            return true; // Returning false means not to override any URL, but just load it. It will use this same webView.
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingFinished = false;

        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            MLog.info("topic content onScaleChanged called");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            MLog.info("topic content onReceivedSslError called");
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
            MLog.info("topic content onScaleChanged called event describeContents == "+event.describeContents()+" event getAction " + event.getAction());
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            MLog.info("topic content onReceivedHttpAuthRequest called");
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedLoginRequest(WebView view, String realm,
                                           String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
            MLog.info("topic content onReceivedLoginRequest called");
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            MLog.info("topic content onLoadResource url== " + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            isPageFinishedCalled = true;

            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect) {
                if (mWebView != null) {
                    mWebView.loadUrl(new StringBuilder("javascript:increaseLineHeight(\"").append(lineHeight).append("\")").toString());
                }
            } else {
                redirect = false;
            }

            if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
                if (topicName != null) {
                    topHeaderText.setText(topicName);
                } else {
                    setToolbarHeaderName();
                }
                if (bundle.containsKey("scrollBlock")) {
                    scrollToBlock(bundle.getString("blockName"));
                }

            }

            onDomLoaded();
            checkifAccessiblityIsOn();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            // Close the loading dialog
            if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
                topicLoadingDialog.dismiss();
                topHeaderText.setText(topicName);

                if (bundle.containsKey("scrollBlock")) {
                    scrollToBlock(bundle.getString("blockName"));
                }
            }
        }
    }

    /**
     * If any java script alert is there while calling a page this webview
     * chromeclient will be called.
     *
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            MLog.info("=========== Inside onJsAlert   Start   ==========");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message).setCancelable(true);

            AlertDialog dialog = builder.create();
            dialog.getWindow()
                    .setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();

            result.confirm();
            MLog.info("=========== Inside onJsAlert   End   ==========");
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            ((Activity) context).setProgress(progress * 1000);

        }

    }
    //visit next ask a teacher screen class
    public class LazyAdapterAskTeacher extends BaseAdapter {

        public LazyAdapterAskTeacher(TalbevelTopicContentActivity activity) {
        }

        @Override
        public int getCount() {
            return teacherId.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            MLog.info("=========== Inside LazyAdapterAskTeacher  getView Start   ==========");
            View vi = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.talbevel_course_listrow, null);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.mainFilelayout = (LinearLayout) vi
                    .findViewById(R.id.mainListRow);
            viewHolder.mainFilelayout.setTag((teacherId[position]));
            viewHolder.courseName = (CustomAnimatedTextView) vi
                    .findViewById(R.id.textListRow);
            viewHolder.courseName.setText(teacherNameArray[position]);
            viewHolder.courseName.setTextColor(getResources().getColor(
                    R.color.primary_textcolor));
            viewHolder.mainFilelayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    // Quotes are doubled so the id cannot break out of the SQL string literal
                    String escapedTeacherId = String.valueOf(teacherId[position]).replace("'", "''");
                    String timestampQuery = new StringBuilder("SELECT mi.timecreated  FROM message_inbox mi WHERE ( mi.useridfrom = '")
                            .append(escapedTeacherId).append("' OR mi.useridto = '")
                            .append(escapedTeacherId)
                            .append("' )  ORDER BY  mi.timecreated DESC LIMIT 1").toString();
                    ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
                    ArrayList<ArrayList<String>> timestampList = applicationUtil.selectListFromQuery(timestampQuery, context);
                    if (timestampList != null && !timestampList.isEmpty()) {
                        long timeStamp = Long.parseLong(timestampList.get(0).get(0));
                        String time = ApplicationUtil.changeDateTime2(timeStamp);
                        String[] joinedTimeFormatted = time.split("\\|\\|");
                        if (joinedTimeFormatted[0].equals(ApplicationUtil.getMessageDateString("today"))) {
                            dateStr = joinedTimeFormatted[1];
                        } else if (joinedTimeFormatted[0].equals(ApplicationUtil.getMessageDateString("yesterday"))) {
                            dateStr = getString(R.string.yesterday_searchimp);
                        } else {
                            dateStr = joinedTimeFormatted[0];
                        }
                    } else {
                        dateStr = "";
                    }

                    stopTimer();
                    flagIsDeviceInPauseByTop = true;
                    userIdFrom = teacherId[position];
                    senderName = teacherNameArray[position];
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("askteacher", true);
                    bundle.putString("sendername",
                            senderName);
                    bundle.putString("userIdFrom",
                            userIdFrom);
                    bundle.putString("msgtime",
                            dateStr);
                    bundle.putString("userIdTo",
                            ApplicationUtil.userId);
                    bundle.putString("screenUIFor",
                            "messages");
                    bundle.putString("userrole",
                            "teacher");
                    bundle.putString("unreadCount",
                            "0");
                    bundle.putString(
                            "previousFragment",
                            "TalbevelTopicContentActivityASK");
                    bundle.putString("modname",
                            "message");
                    ApplicationUtil.openTeacherStudentNavigationFragment(
                            context,
                            "TalbevelMessageCommentFragment",
                            bundle);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            MLog.info("=========== Inside LazyAdapterAskTeacher  getView End   ==========");
            return vi;
        }

        public class ViewHolder {
            public LinearLayout mainFilelayout;
            public CustomAnimatedTextView courseName;

        }
    }
}
