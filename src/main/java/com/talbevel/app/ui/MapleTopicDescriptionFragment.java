/*
 * Shows one course topic's name and HTML description and records how long the topic stayed open.
 * Arguments arrive through newInstance as a nested bundle, or as a bundle left in
 * ApplicationUtil's shared slot. onCreateView reads the topic name, id and description from
 * whichever is present, then setDescription shows either an empty-state message or the description
 * in a WebView. onAttach stamps startTime, setDescription zeroes it when there is nothing to read,
 * and onDetach turns it into a spent-time row in the topic_user table.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.TopicListAdapter;
import app.api.model.TopicItem2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

public class MapleTopicDescriptionFragment extends TalbevelModuleSearchImplActivity {

    public View view;
    public ImageView statusImage;
    public LinearLayoutManager mLayoutManager;

    public Handler topicHandler;
    public String identityForFragment;
    public Bundle bundle;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public TalbevelProgressDialog progressDialog;
    public WebView topicWebView;

    public TopicListAdapter mapleTopicListAdapter;
    public RecyclerView listViewTopic;

    public TextView liststatustxt, topicNameText, courseNameText;


    /**
     * Filled in onCreateView from the bundle keys topic_name, topic_id and topic_desc; topicId is
     * also the key of the row written on detach.
     */
    public String topicName, topicDesc, courseId, courseName;
    public int topicId;

    public ArrayList<TopicItem2> topicListDTOS;
    public LinearLayout dataLayout;

    /**
     * Stores the screen name under "fragmentname" and the caller's bundle under "parameters";
     * onCreate unpacks the same two keys.
     */
    public static MapleTopicDescriptionFragment newInstance(String data, Bundle bundle) {
        MapleTopicDescriptionFragment fragment = new MapleTopicDescriptionFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", data);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setDescription() throws UnsupportedEncodingException {
        // An empty description means nothing was read, so startTime is reset to 0 and onDetach
        // will then store a spent time of 0.
        if (topicDesc.isEmpty()) {
            startTime = 0;
            liststatustxt.setVisibility(View.VISIBLE);
            liststatustxt.setText(R.string.no_topic_available);
            statusImage.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            liststatustxt.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);
            // The dialog is cancelable and the chrome client below dismisses it once page loading
            // reaches 100 percent.
            progressDialog = new TalbevelProgressDialog(context);
            progressDialog.setCancelable(true);

            topicWebView.requestFocus();
            // JavaScript must be on for the token script in the page below to run.
            topicWebView.getSettings().setJavaScriptEnabled(true);
            topicWebView.getSettings().setGeolocationEnabled(true);
            topicWebView.getSettings().setAppCacheEnabled(true);
            topicWebView.setSoundEffectsEnabled(true);
            final String mimeType = "text/html";
            final String encoding = "utf-8";
            // Appends the access token to the own server's pluginfile image and video sources; the policy
            // lets only this script run (by its one-time nonce), not scripts in the server's description
            String nonce = UUID.randomUUID().toString();
            // The script sits after the description, and its function is invoked at once, so every
            // img and source element before it is already parsed. Only a src that begins with the
            // server's pluginfile URL gets ?token= and the access token appended:
            // SERVICE_URL/webservice/pluginfile/5/a.png becomes .../a.png?token=<accessToken>, and
            // a link to another host stays unchanged. The style rules fit images to full width at
            // 250 pixels high.
            String html =
                    "<!DOCTYPE html>" +
                            "<html>" +
                            "<head>" +
                            "<meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'nonce-" + nonce + "'\">" +
                            "</head>" +
                            "<body>" + topicDesc +
                            "<script nonce='" + nonce + "'>\n" +
                            "var token ='" + ApplicationUtil.accessToken + "';" +
                            "var site ='" + ApplicationConstantBase.SERVICE_URL + "/webservice/pluginfile';" +
                            "\nwindow.onload = function() {\n" +
                            "const content = document.getElementsByTagName(\"body\")[0];\n" +
                            "var videos = content.getElementsByTagName(\"source\");" +
                            "for (var i = 0; i < videos.length; i++) {" +
                            "if (videos[i].src.indexOf(site) == 0){" +
                            "videos[i].src =  videos[i].src+\"?token=\"+token}}" +
                            "var images = content.getElementsByTagName(\"img\");\n" +
                            "for (var i = 0; i < images.length; i++) {\n" +
                            "\tif (images[i].src.indexOf(site) == 0){\n" +
                            "\t\timages[i].src =  images[i].src+\"?token=\"+token\n" +
                            "\t}\t\n" +
                            "}\n" +
                            "}();\n" +
                            "</script>" +
                            "<style>img { object-fit:contain; width:100%; height:250px; }</style>" +
                            "<style>source { object-fit:contain; width:50%; height:250px; }</style>" +
                            "</body>" +
                            "</html>";
            html = html.trim();
            // With a null base URL the page has no site to resolve relative links against, so the
            // content comes only from the html string.
            topicWebView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
            topicWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Intermediate progress values are ignored; only a fully loaded page closes
                    // the dialog.
                    if (progress == 100) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement GetSelected; any other context makes this cast throw
        // ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Start of the reading interval, which addUpdateTopicReadData subtracts from the time at
        // detach.
        startTime = ApplicationUtil.getCurrentUnixTime();// Current Unix Time
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // When arguments were set directly rather than through newInstance, the arguments
            // bundle itself is treated as the parameters.
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    //Time Spent in every Topic
    public long startTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host which screen is now showing, so the host can update its own state for the
        // topic description view.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_DESCRIPTION_ACTIVITY, false);
        sendAnalyticsData("Maple Topic  List");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maple_fragment_topic_description, container, false);
        // With no arguments, this falls back to the bundle stored on the ApplicationUtil
        // singleton. It clears that slot so a later screen that falls back to it does not read
        // this topic's data again.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
            if (bundle != null) {
                ApplicationUtil.getInstance().setBundleInfo(null);
                topicName = bundle.getString("topic_name");
                topicId = bundle.getInt("topic_id");
                topicDesc = bundle.getString("topic_desc");
            }
        } else if (bundle != null) {
            // The shared slot is cleared on this path too, so stale bundle info cannot leak into
            // the next screen.
            ApplicationUtil.getInstance().setBundleInfo(null);
            topicName = bundle.getString("topic_name");
            topicId = bundle.getInt("topic_id");
            topicDesc = bundle.getString("topic_desc");
        }
        // The header swap is wrapped so that a missing toolbar or header view is only logged and
        // does not stop the topic from showing.
        try {
            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            SimpleAlphaAnimatedTextView toolbarTextview = toolbar.findViewById(R.id.topHeaderText);
            toolbarTextview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        initContext(context);
        liststatustxt = view.findViewById(R.id.nocourseText);
        topicWebView = view.findViewById(R.id.topic_description);
        topicNameText = view.findViewById(R.id.topic_name);
        statusImage = (ImageView) view.findViewById(R.id.status_image);
        dataLayout = view.findViewById(R.id.data_layout);
        topicNameText.setText(topicName);
        try {
            // Runs only after every view is bound, since setDescription toggles liststatustxt,
            // statusImage, dataLayout and topicWebView.
            setDescription();
        } catch (UnsupportedEncodingException e) {
            ApplicationUtil.loggerInfo(e);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Saving at detach covers the whole span from onAttach until the screen is left.
        addUpdateTopicReadData();
    }

    public void addUpdateTopicReadData() {
        try {
            long timeDiff = 0;
            // A startTime of 0, set when the description was empty, stores 0 rather than the
            // current time. Otherwise, for example, a startTime of 1000 and a current time of 1060
            // give 60.
            if (startTime == 0) {
                timeDiff = startTime;
            } else {
                timeDiff = ApplicationUtil.getCurrentUnixTime() - startTime;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("topic_server_id", topicId);
            contentValues.put("pre_use_time", ApplicationUtil.getCurrentUnixTime());
            contentValues.put("spenttime_topic_read", timeDiff);
            // Looks up rows for this topic id. If any exist they are updated with these values; if
            // none exist, one new row is inserted.
            String whereClause = "topic_server_id='" + topicId + "'";
            ArrayList<ArrayList<String>> user = applicationUtil.uploadListFromDB("topic_user", new String[]{"topic_server_id"}, whereClause, requireContext());
            if (user != null && !user.isEmpty()) {
                applicationUtil.updateDataInDB("topic_user", contentValues, requireContext(), whereClause, null);
            } else {
                applicationUtil.saveDataInDB("topic_user", null, contentValues, requireContext());
            }
        } catch (Exception e) {
            // Any database or context failure is printed and swallowed, so detaching goes on even
            // if the record is not saved.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
