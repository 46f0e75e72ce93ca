package com.talbevel.app.ui;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelForumlistOnTopiccontent;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.AttachmentListAdapter;

import e.r.d.j0;
import e.r.d.j_2;

import h.g.a.c.w3.k0;
import java.util.ArrayList;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements
        TextToSpeech.OnInitListener, ScrollViewListener,
        TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener,
        GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {
    public View view;
    public Context context;
    public String brdStrCourseName;
    public ArrayList<ArrayList<String>> forumDBList;
    public ArrayList<ChatRoomDto> chatRoomDbList;
    public String courseIdString;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public String topicName;
    public CustomAnimatedButton insertLayout;
    public int topicFormatType;
    public AttachmentListAdapter talbevelStudentAttachmentListAdapter;
    public Bundle attachmentDataBundle;
    public Bundle deleteAttachmentDataBundle;
    public Bundle deleteWebViewAttachmentDataBundle, downloadWebViewAttachmentDataBundle, progressWebViewAttachmentDataBundle;
    public String topicId;

    public String topicSummury;
    public int REQUEST_CODE;
    public ArrayList<ArrayList<String>> topicNotesOnBlockDetailsList;
    public ArrayList<ArrayList<String>> listActivityQuiz;
    public TalbevelTopicWebView mWebView;
    public String activityType;
    public String blockReferenceScreen;
    public TalbevelProgressDialog topicLoadingDialog;
    public TalbevelProgressDialog progressDialog;        //custom progress dialog

    public Handler bookmarkBlockHandler;
    public Handler singleHandler;
    public DrawerLayout contentDrawerLayout;
    public Handler progressRenderHandler;

    public Bundle bundle;


    // Creates the handlers that turn background results into UI actions.
    private void allHandler() {
        // Codes 1, 4 and 5 change the icon of one attachment inside the web page. Codes 2, 3 and 6
        // refresh one row of the attachment list. Any other code shows a generic error toast.
        progressRenderHandler = new Handler(new Handler.Callback() {


            @Override
            public boolean handleMessage(Message msg) {
                printLog.log("sync screen", "sync is in handler waiting for render");
                // Code 1 reads the attachment id from progressWebViewAttachmentDataBundle, so that
                // bundle must be set before the message is sent. The icon is switched to the
                // loading image while the file is in progress.
                if (msg.what == 1) {
                    String attachId = progressWebViewAttachmentDataBundle.getString("id");

                    WebView mWebView = TalbevelTopicContentActivity.this.mWebView;
                    String id1 = progressWebViewAttachmentDataBundle.getString("id");
                    Context context = TalbevelTopicContentActivity.this.context;


                    // mWebView can still be null before the topic page is built. In that case only
                    // the web icon update is skipped; the message itself is still consumed.
                    if (mWebView != null) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                            // The id goes between single quotes in a JavaScript call, so an id
                            // that contains a quote would break the script string.
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "loading.gif" + "')");

                        } else {
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "loading.gif" + "')");

                        }
                    }

                } else if (msg.what == 6) {
                    // Codes 6 and 2 take the row position from attachmentDataBundle. Code 3 takes
                    // it from deleteAttachmentDataBundle. Each sender must fill its own bundle.
                    RecyclerView.Adapter adapter = talbevelStudentAttachmentListAdapter;

                    if (adapter != null) {
                        int positionInt = attachmentDataBundle.getInt("position");

                        adapter.notifyItemChanged(positionInt);
                    }
                } else if (msg.what == 2) {
                    RecyclerView.Adapter adapter = talbevelStudentAttachmentListAdapter;

                    if (adapter != null) {
                        int positionInt = attachmentDataBundle.getInt("position");
                        adapter.notifyItemChanged(positionInt);
                    }
                } else if (msg.what == 3) {
                    RecyclerView.Adapter adapter = talbevelStudentAttachmentListAdapter;

                    if (adapter != null) {
                        int positionInt = deleteAttachmentDataBundle.getInt("position");
                        adapter.notifyItemChanged(positionInt);
                    }
                    // This toast shows even when the adapter is null and no row was refreshed.
                    Toast.makeText(context, "Delete Finished", Toast.LENGTH_SHORT).show();

                } else if (msg.what == 4) {

                    // Code 4 comes after a delete. The attachment's icon goes back to the download
                    // image, so the file can be fetched again.
                    String attachId = deleteWebViewAttachmentDataBundle.getString("id");
                    int index = deleteWebViewAttachmentDataBundle.getInt("position");


                    WebView mWebView = TalbevelTopicContentActivity.this.mWebView;
                    String id1 = deleteWebViewAttachmentDataBundle.getString("id");
                    int position = deleteWebViewAttachmentDataBundle.getInt("position");
                    Context context = TalbevelTopicContentActivity.this.context;

                    if (mWebView != null) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "download_icon.png" + "')");

                        } else {
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "download_icon.png" + "')");

                        }
                    }


                }
                else if (msg.what == 5) {

                    // Code 5 comes after a download. The icon becomes the delete image, so the
                    // local copy can be removed next.
                    String attachId = downloadWebViewAttachmentDataBundle.getString("id");
                    int index = downloadWebViewAttachmentDataBundle.getInt("position");


                    WebView mWebView = TalbevelTopicContentActivity.this.mWebView;
                    String id1 = downloadWebViewAttachmentDataBundle.getString("id");
                    int position = downloadWebViewAttachmentDataBundle.getInt("position");
                    Context context = TalbevelTopicContentActivity.this.context;

                    if (mWebView != null) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "delete_attachment.png" + "')");

                        } else {
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "delete_attachment.png" + "')");

                        }
                    }
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                // Returning false means the callback does not claim the message, so Handler also
                // runs its own handleMessage, which does nothing here.
                return false;
            }
        });

        // Dispatches the screen events by msg.what. Most branches dismiss progressDialog first, so
        // the spinner never stays up once the result has arrived.
        singleHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        /**
                         * Stoping the progress dialog
                         */
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            TalbevelForumlistOnTopiccontent talbevelForumListActivity = new TalbevelForumlistOnTopiccontent();
                            Bundle dataBundle = new Bundle();
                            Log.e("dasdas", "talbevelForumListActivity");
                            // The key is spelled "courserIdString" and must match exactly what the
                            // forum list fragment reads.
                            dataBundle.putString("courserIdString", courseIdString);
                            talbevelForumListActivity.setArguments(dataBundle);
                            // The same bundle is passed as fragment arguments and also stored
                            // through setBundleInfo.
                            ApplicationUtil.getInstance().setBundleInfo(dataBundle);

                            final FragmentManager mFragmentManager = getFragmentManager();
                            j0 ft = new j_2(mFragmentManager);
                            ft.b(R.id.fragment_view, talbevelForumListActivity);
                            ft.e();
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }

                        break;

                    case 2:
                        HandlingSurveyInThread();
                        break;
                    case 4:
                        stopTimer();
                        MLog.info("=========== Inside noteActivityHandler Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Bundle bundleObj = new Bundle();
                        bundleObj.putString("courseIdString", courseIdString);
                        bundleObj.putString("topicId", topicId);
                        bundleObj.putString("courseNameString", brdStrCourseName);
                        bundleObj.putString("screenUIFor", "notes");
                        bundleObj.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelTopicContentActivity");
                        //Add note
                        if (ApplicationConstantBase.commonUniversityId == 1) {
                            ApplicationUtil.openClass(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(), bundleObj), (AppCompatActivity) context);
                        } else {
                            ApplicationUtil.openClass(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(), bundleObj), (AppCompatActivity) context);
                        }
                        if (activityType != null) {
                            if (activityType.equalsIgnoreCase("TeacherNoteAddedActivity")) {

                            }
                        }
                        MLog.info("=========== Inside noteActivityHandler End ==========");
                        break;
                    case 5:
                        // Only the first row of forumDBList is used. Its columns are: 0 forum id,
                        // 1 name, 3 modified time, 6 type, 7 lock flag, 8 lock date.
                        if (forumDBList == null || forumDBList.isEmpty()) {
                        } else {
                            String type = forumDBList.get(0).get(6);
                            String lockType = forumDBList.get(0).get(7);
                            String date = forumDBList.get(0).get(8);
                            // A restriction alert showing the date is raised only when the lock
                            // flag is "false" and the type is "forum". Every other combination
                            // opens the discussion list.
                            if (lockType != null && lockType.equalsIgnoreCase("false") && type != null && !type.equals("") && type.equalsIgnoreCase("forum")) {
                                String lockDate = " " + date;
                                String lockFinal = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{lockDate});
                                ApplicationUtil.showAlertPopUpRestrict(context, lockFinal);
                            } else {
                                stopTimer();
                                Bundle disBundle = new Bundle();
                                // stopTimer runs before the screen is left, and the chosen course
                                // and forum are stored globally for the discussion list to read.
                                System.out.println("listDBElemnt.get(position).get(0)----> " + forumDBList.get(0).get(0));
                                disBundle.putString("forum_id", forumDBList.get(0).get(0));
                                disBundle.putString("forumname", forumDBList.get(0).get(1));
                                disBundle.putString("modified_time", forumDBList.get(0).get(3));
                                disBundle.putString("courserIdString", courseIdString);
                                disBundle.putString("courseName", brdStrCourseName);
                                ApplicationUtil.getInstance().setCourseSelected(courseIdString);
                                ApplicationUtil.getInstance().setForumSelected(forumDBList.get(0).get(0));
                                contentDrawerLayout.e(false);
                                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), (AppCompatActivity) getActivity());
                            }
                        }

                        break;
                    case 6:
                        bookmarkExist();
                        MLog.info("=========== Inside existBookmarkHandler  End ==========");
                        break;
                    case 7:
                        MLog.info("=========== Inside addBookmarkHandler Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        addedBookmarkUpdateDB();
                        break;
                    case 8:
                        openAssignmentDetails();
                        break;
                    case 9:

                        if (chatRoomDbList == null || chatRoomDbList.isEmpty()) {
                        } else {
                            // readStatus holds a Unix time as text. A value that is not numeric
                            // throws NumberFormatException here. For example, a value of 1000
                            // against a current time of 2000 opens the chat right away. A value of
                            // 3000 shows the future-date dialog instead.
                            long date = Long.parseLong(chatRoomDbList.get(0).readStatus);
                            String dateCreate = ApplicationUtil.getDateFromTime(date);
                            long currentDate = ApplicationUtil.getCurrentUnixTime();
                            if (date < currentDate) {

                                stopTimer();
                                Bundle chatBundle = new Bundle();
                                // Room name goes under "courserIdString" and room id under
                                // "courseName". These are the keys the chat screen reads, so the
                                // order must stay as it is.
                                chatBundle.putString("courserIdString", chatRoomDbList.get(0).roomName);
                                chatBundle.putString("courseName", chatRoomDbList.get(0).roomId);
                                chatBundle.putString("chatId", chatRoomDbList.get(0).id);
                                chatBundle.putString("chatRoomname", chatRoomDbList.get(0).content);
                                chatBundle.putString("screenUIFor", "userChat");
                                chatBundle.putString("msgtime", "");
                                chatBundle.putBoolean("adminActiveFlag", false);
                                chatBundle.putString("chatRoomReadStatus", "read");
                                ApplicationUtil.openClass(TalbevelChatFragment.newInstance(TalbevelChatFragment.class.getName(), chatBundle), (AppCompatActivity) getActivity());

                            } else {
                                String chatDate = "" + dateCreate;

                                String content = ModuleLabelSingleton.getModuleLabelHashMap().get("chatroom");
                                String finalChat = ApplicationUtil.getStringFormat(context, R.string.chat_future_message, new String[]{chatDate, content});
                                AlertDialog.Builder dialog =
                                        new AlertDialog.Builder(
                                                getActivity()).setTitle("");
                                dialog.setMessage(finalChat);
                                        dialog.setNegativeButton(android.R.string.cancel, null)
                                        .setPositiveButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    // Accepting the future-date dialog opens the
                                                    // discussions window, tagged with REQUEST_CODE.
                                                    // Unlike the direct path, this path does not call
                                                    // stopTimer.
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Bundle chatBundle = new Bundle();
                                                        chatBundle.putString("courserIdString", chatRoomDbList.get(0).roomName);
                                                        chatBundle.putString("courseName", chatRoomDbList.get(0).roomId);
                                                        chatBundle.putString("chatId", chatRoomDbList.get(0).id);
                                                        chatBundle.putString("chatRoomname", chatRoomDbList.get(0).content);
                                                        chatBundle.putString("screenUIFor", "userChat");
                                                        chatBundle.putString("msgtime", "");
                                                        chatBundle.putBoolean("adminActiveFlag", false);
                                                        chatBundle.putString("chatRoomReadStatus", "read");
                                                        ApplicationUtil.openClass(TalbevelDiscussionsWindowActivity.newInstance("" + REQUEST_CODE, chatBundle), (AppCompatActivity) getActivity());


                                                    }
                                                }

                                        ).create()
                                        .show();
                            }
                        }

                        break;
                    case 11:
                        // An empty or null quiz list means the quiz is closed. Otherwise only the
                        // first quiz is opened.
                        if (listActivityQuiz == null || listActivityQuiz.isEmpty()) {
                            String quizAlert = getResources().getString(R.string.quizClosed);
                            ApplicationUtil.showAlertPopUpRestrict(context, quizAlert);
                        } else {
                            openQuizDetailSingleItem(0);
                        }
                        break;
                    case 12:
                        MLog.info("=========== Inside errorHandler Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MLog.info("=========== Inside errorHandler End ==========");
                        break;

                    case 13:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MLog.info("=========== Inside progressTopicHandler Start ==========");
                        renderTopicSummary();
                        MLog.info("=========== Inside progressTopicHandler End ==========");
                        break;
                    case 14:
                        MLog.info("=========== Inside progressTopicImageHandler  Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshImagesInTopicSummary();
                        MLog.info("=========== Inside progressTopicImageHandler  End ==========");
                        break;
                    case 15:
                        MLog.info("=========== Inside topicContentHeaderHandler  Start ==========");

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The file dialog opens only once per flagged activity. Clearing
                        // activityType and the "activityType" bundle entry stops a later code 15
                        // from opening it again.
                        if (topicId != null && !topicId.equalsIgnoreCase("")) {
                            if ((activityType != null && (activityType.equalsIgnoreCase("AttachmentAddedActivity")
                                    || activityType.equalsIgnoreCase("AttachmentUpdatedActivity")
                                    || activityType.equalsIgnoreCase("PageAddedActivity")
                                    || activityType.equalsIgnoreCase("PageUpdatedActivity")))) {
                                displayFileDialog(null, null);
                                activityType = "";
                                bundle.putString("activityType", "");

                            }
                        }
                        MLog.info("=========== Inside topicContentHeaderHandler  End ==========");
                        break;

                    case 16:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The header title and the scroll to "blockName" run only while
                        // topicLoadingDialog is still showing. This limits them to the first
                        // render after a load.
                        if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
                            topicLoadingDialog.dismiss();
                            topHeaderText.setText(topicName);
                            if (bundle != null && bundle.containsKey("scrollBlock")) {
                                scrollToBlock(bundle.getString("blockName"));
                            }
                        }
                        Log.d("topic content", "load topic content topicSummary handler is called ->  " + topicSummury);
                        MLog.info("=========== Inside blankTopicContentHandler  Start ==========");
                        // In block-reference mode the insert button stays visible but disabled,
                        // and the attachment list is not built.
                        if (blockReferenceScreen != null && blockReferenceScreen.equalsIgnoreCase("BlockRefrerence")) {
                            insertLayout.setVisibility(View.VISIBLE);
                            ApplicationUtil.disableView(insertLayout);
                            insertLayout.setEnabled(false);
                        } else {
                            ApplicationUtil.enableView(insertLayout);
                            insertLayout.setEnabled(true);
                            createAttachmentListView(view);
                        }

                        MLog.info("=========== Inside blankTopicContentHandler  End ==========");

                        break;

                    case 18:
                        MLog.info("topic content load topic summary");
                        // A blank block does not load while a sync is running. The blocking syncs
                        // are a course sync, a file and image sync together, or a general sync. In
                        // that case a notice is shown instead. Non-blank blocks always load.
                        if (msg.getData().getInt("block_blank") == 1) {
                            if (ApplicationConstantBase.COURSE_SYNC_FLAG || (ApplicationConstantBase.FILE_SYNC_FLAG && ApplicationConstantBase.IMAGE_SYNC_FLAG) || ApplicationConstantBase.SYNC_FLAG) {
                                showDialog(getActivity(), ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_running_content_incomplete), false, false);
                            } else {
                                loadTopicSummary();
                            }
                        } else {
                            loadTopicSummary();
                        }
                        break;

                    case 19:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MLog.info("=========== Inside bookmarkBlockHandler  Start ==========");
                        Bundle data = msg.getData();
                        String flag = data.getString("Type");
                        final String btnId = data.getString("Id");
                        // A "Type" of "1" marks the block as bookmarked. Any other value unmarks
                        // it. The "Id" value names the block button in the page.
                        if (flag.equalsIgnoreCase("1")) {
                            getActivity().runOnUiThread(new Runnable() {

                                public void run() {
                                    MLog.info("=========== Inside markBookMark  Start ==========");
                                    k0.Z0(mWebView, btnId, context);
                                    Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.ADD_BOOKMARK_ALERT), Toast.LENGTH_SHORT).show();
                                    MLog.info("=========== Inside markBookMark  End ==========");

                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {

                                public void run() {
                                    MLog.info("=========== Inside unMarkBookMark  Start ==========");
                                    k0.K1(mWebView, btnId, context);
                                    Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED), Toast.LENGTH_SHORT).show();
                                    MLog.info("=========== Inside unMarkBookMark  End ==========");
                                }
                            });
                        }
                        MLog.info("=========== Inside bookmarkBlockHandler  End ==========");

                        break;
                    case 20:
                        topHeaderText.setText(topicName);
                        break;

                    case 21:
                        MLog.info("=========== Inside ttsDoneHanlder Start ==========");
                        isTopicLocked();
                        break;

                    case 22:
                        MLog.info("topic content handler for format == " + topicFormatType);
                        initBlockInWebData();
                        break;

                    case 23:
                        if (topicNotesOnBlockDetailsList == null || topicNotesOnBlockDetailsList.isEmpty()) {
                        } else {
                            // Each row holds a content id and a badge count as text. The count
                            // must parse as an int or parseInt throws. One script call is made per
                            // row.
                            for (int i = 0; i < topicNotesOnBlockDetailsList.size(); i++) {
                                String contentIdStr = topicNotesOnBlockDetailsList.get(i).get(0);
                                int count = Integer.parseInt(topicNotesOnBlockDetailsList.get(i).get(1));
                                mWebView.loadUrl("javascript:updateNotesBadgeCounterUpdate('" + contentIdStr + "','" + count + "')");
                            }
                        }
                        break;

                    case 24:
                        Bundle surveyBundle = msg.getData();
                        // CASE 1 shows the message from "Data". CASE 2 opens the survey attempt
                        // with the same bundle. CASE 3 and 4 show the survey dialogs. CASE 5 shows
                        // the survey-closed alert. Other values do nothing.
                        if (surveyBundle.getInt("CASE") == 1) {
                            ApplicationUtil.showAlertPopUpRestrict(context, surveyBundle.getString("Data"));
                        } else if (surveyBundle.getInt("CASE") == 2) {
                            ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), surveyBundle), (AppCompatActivity) getActivity());

                        } else if (surveyBundle.getInt("CASE") == 3) {
                            displayAlertDialog();
                        } else if (surveyBundle.getInt("CASE") == 4) {
                            displayEndDateAlert();
                        } else if (surveyBundle.getInt("CASE") == 5) {
                            String alertStr = getResources().getString(R.string.surveyClosed);
                            ApplicationUtil.showAlertPopUpRestrict(context, alertStr);
                        }
                        break;

                    case 25:
                        // This local bundle hides the bundle field inside this case. The
                        // assignment screens receive the message data, not the activity's bundle.
                        Bundle bundle = msg.getData();
                        // CASE 1 shows the assignment-closed alert. CASE 2 opens the submit
                        // screen. CASE 3 and 4 both open the grade list.
                        if (bundle.getInt("CASE") == 1) {
                            String alertStr = getResources().getString(R.string.assignmentClosed);
                            ApplicationUtil.showAlertPopUpRestrict(context, alertStr);
                        } else if (bundle.getInt("CASE") == 2) {
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity", "TalbevelTopicContentActivity", bundle);
                        } else if (bundle.getInt("CASE") == 3) {
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelTopicContentActivity", bundle);
                        } else if (bundle.getInt("CASE") == 4) {
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelTopicContentActivity", bundle);
                        }
                        break;

                    case 26:
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }
                        Toast.makeText(getActivity(), getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED), Toast.LENGTH_SHORT).show();
                        break;

                    case 27:
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }
                        Toast.makeText(context, getString(R.string.ADD_BOOKMARK_ALERT), Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;
            }
        });

        // Same bookmark toggle as code 19 of singleHandler. Senders may post to either one, so
        // changes to one should be made to both.
        bookmarkBlockHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                MLog.info("=========== Inside bookmarkBlockHandler  Start ==========");
                Bundle data = msg.getData();
                String flag = data.getString("Type");
                final String btnId = data.getString("Id");
                if (flag.equalsIgnoreCase("1")) {
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            MLog.info("=========== Inside markBookMark  Start ==========");
                            k0.Z0(mWebView, btnId, context);
                            Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.ADD_BOOKMARK_ALERT), Toast.LENGTH_SHORT).show();
                            MLog.info("=========== Inside markBookMark  End ==========");

                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            MLog.info("=========== Inside unMarkBookMark  Start ==========");
                            k0.K1(mWebView, btnId, context);
                            Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED), Toast.LENGTH_SHORT).show();
                            MLog.info("=========== Inside unMarkBookMark  End ==========");
                        }
                    });
                }
                MLog.info("=========== Inside bookmarkBlockHandler  End ==========");

                return false;
            }
        });

    }


}
