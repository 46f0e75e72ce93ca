/*
 * Shows the comments of one assignment in a reversed RecyclerView and lets the user add new ones.
 * Database reads and writes run on plain background threads. Their results go to three Handlers
 * created on the main thread in onCreateView, and those Handlers make all changes to
 * messageCommentBeanArrayList and the adapter. The first page is loaded with "0" and older pages
 * are fetched when the adapter's load-more listener fires. A new comment is stored through
 * sendCommentPost, prepended by messageSyncHandler, and uploaded after a "com.screen" local
 * broadcast arrives.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.entities.CommentsEntity;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import app.sync.upload.CommentUploadSync;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hosting activity must implement GetSelected, because onAttach casts to it. commLink must be
 * set through newInstance before any tap, since every click callback and the root view's listener
 * call it.
 */
public class TalbevelCommentFragment extends TalbevelModuleSearchImplActivity implements RemoveChatCheckBoxListener, AdapterItemClickListner {

    public MessageModuleAdapter messageModuleAdapter;
    public String lastModifiedTime;
    public View viewFrame = null;
    public TalbevelProgressDialog webViewProgressDialog;
    /**
     * Filled by the loadCommentDetail thread with the next older page, then consumed and replaced
     * by an empty list in notifyMoreMessagesAddedHandler.
     */
    public ArrayList<MessagesAdapaterEntity> loadMorelistDTOs;
    public LocalBroadcastManager localBroadcastManager;
    public boolean isloadMoreBtnClicked = false;
    public boolean isPageFinished = false;
    /**
     * All three are built in onCreateView, so they run on the main thread even though background
     * threads send them messages.
     */
    public Handler uiProgressHandler, messageSyncHandler, notifyMoreMessagesAddedHandler;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedTextView noComment;
    public RecyclerView teacherCommentRecyclerView;
    public String assignId, submitId;
    public Context context;
    public Toolbar toolbar;
    public Bundle bundle;
    public LinearLayout linearWebView;
    /**
     * The comment returned by the database in replyPost. The broadcast receiver uploads it, so it
     * is null until a comment has been posted in this instance.
     */
    public AssignmentComment commentDTOlist;
    /**
     * Ordered newest first: new comments and date rows go in at index 0 and older pages are
     * appended at the end. While a page loads, the last entry is a null that the adapter shows as
     * the loading row.
     */
    public ArrayList<MessagesAdapaterEntity> messageCommentBeanArrayList;
    public boolean ACTION_MODE_ENABLE_DISABLE = true;
    /**
     * Static, so each newInstance call replaces it for every instance of this class.
     */
    public static TalbevelMessageFragment.communicateToDissCusssionWindow commLink;

    // Creates a new fragment with the given name and parameters
    public static TalbevelCommentFragment newInstance(String fragmentname, Bundle parameters, TalbevelDiscussionsWindowActivity comm) {
        TalbevelCommentFragment fragmentDemo = new TalbevelCommentFragment();
        // Stores the caller in the static field, not in the arguments, so it does not survive
        // through the Bundle.
        commLink = comm;
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", parameters);

        // onCreate reads these arguments back; the "parameters" bundle supplies the ids used in
        // onCreateView.
        fragmentDemo.setArguments(args);

        return fragmentDemo;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        context = activity;

        // Kept so that onPause can clear the toolbar menu.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fragmentname = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the view
        viewFrame = inflater.inflate(R.layout.talbevel_messagewindow_view, parent, false);

        if (bundle != null) {

            // The keys differ in case ("assignId" and "submitID"). assignId selects every listing
            // and new comment; submitId becomes the new comment's itemId.
            assignId = bundle.getString("assignId");
            submitId = bundle.getString("submitID");

        }

        // hide the login header and show the common header
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        teacherCommentRecyclerView = (RecyclerView) viewFrame.findViewById(R.id.teacher_message_recycler);
        noComment = (CustomAnimatedTextView) viewFrame.findViewById(R.id.no_comments);
        teacherCommentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setAutoMeasureEnabled(false);
        // With reverse layout, index 0 is drawn at the bottom, so scrollToPosition(0) shows the
        // newest comment.
        mLinearLayoutManager.setReverseLayout(true);
        viewFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commLink.onClickForDisablingPopView();
            }
        });

        teacherCommentRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Ignores the message payload and reads the field set by CreateDataStructures. Each call
        // builds a new adapter and a new load-more listener.
        uiProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (messageCommentBeanArrayList != null && !messageCommentBeanArrayList.isEmpty()) {
                    teacherCommentRecyclerView.setVisibility(View.VISIBLE);
                    noComment.setVisibility(View.GONE);
                    messageModuleAdapter = new MessageModuleAdapter(context, messageCommentBeanArrayList, printLog, teacherCommentRecyclerView, TalbevelCommentFragment.this);
                    teacherCommentRecyclerView.setAdapter(messageModuleAdapter);
                    teacherCommentRecyclerView.scrollToPosition(0);
                    messageModuleAdapter.loadMoreListener = new OnLoadMoreListener() {

                        @Override
                        public void onLoadMore() {
                            // A first page of fewer than 20 rows never triggers paging. For
                            // example, with 20 rows the null goes to index 20 and the older page
                            // is requested from the timestamp at index 19, the oldest real row.
                            if (messageCommentBeanArrayList.size() >= 20) {
                                // null entry shows the loading row at the end of the list
                                messageCommentBeanArrayList.add(null);
                                messageModuleAdapter.notifyItemInserted(messageCommentBeanArrayList.size() - 1);
                                String timeStampLoadMore = messageCommentBeanArrayList.get(messageCommentBeanArrayList.size() - 2).getTimeStamp();
                                loadCommentDetail(timeStampLoadMore);
                            }
                        }
                    };
                } else {
                    teacherCommentRecyclerView.setVisibility(View.GONE);
                    noComment.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });

        // Receives the stored comment from replyPost and inserts it at the newest end of the list.
        // If the list is empty, it builds a fresh list and adapter instead.
        messageSyncHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    commentDTOlist = (AssignmentComment) bundle.getSerializable("commentObject");
                    if (commentDTOlist != null) {

                        teacherCommentRecyclerView.setVisibility(View.VISIBLE);
                        noComment.setVisibility(View.GONE);
                        if (messageCommentBeanArrayList != null && messageCommentBeanArrayList.size() > 0) {
                            // The new comment's date comes from authorName, because replyPost
                            // stores the creation unix time there.
                            String lastMsgDataOnlyStr = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageCommentBeanArrayList.get(0).getTimeStamp(), "dd MMMM yyyy");
                            String sentMsgdateOnlyStr = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(commentDTOlist.authorName, "dd MMMM yyyy");
                            if (!lastMsgDataOnlyStr.equalsIgnoreCase(sentMsgdateOnlyStr)) {
                                //save date only messageDTO
                                AssignmentComment dateOnlyMessageDTO = new AssignmentComment();
                                dateOnlyMessageDTO.replyToId = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(commentDTOlist.authorName, "dd MMMM yyyy");
                                dateOnlyMessageDTO.authorName = commentDTOlist.authorName;
                                messageModuleAdapter.isNewMessageAdded = true;
                                // The date row goes in first, and the comment inserted at 0 next
                                // pushes it to index 1, which is drawn just above the comment.
                                messageCommentBeanArrayList.add(0, dateOnlyMessageDTO);
                                messageModuleAdapter.notifyItemInserted(0);
                            }
                            messageModuleAdapter.isNewMessageAdded = true;
                            messageCommentBeanArrayList.add(0, commentDTOlist);
                            messageModuleAdapter.notifyItemInserted(0);
                            teacherCommentRecyclerView.scrollToPosition(0);

                        } else {
                            // this is only runs if there is no msglist if msg add into db before list generate
                            messageCommentBeanArrayList = new ArrayList<MessagesAdapaterEntity>();
                            messageCommentBeanArrayList.add(0, commentDTOlist);
                            messageModuleAdapter = new MessageModuleAdapter(context, messageCommentBeanArrayList, printLog, teacherCommentRecyclerView, TalbevelCommentFragment.this, true);
                            teacherCommentRecyclerView.setAdapter(messageModuleAdapter);
                        }
                        // Subscribes the adapter to worker and sync events; this runs again for
                        // every posted comment.
                        SyncEventManager.getInstance().addWorkerSubscriber(messageModuleAdapter);
                        SyncEventManager.getInstance().addSyncSubscriber(messageModuleAdapter);

                    } else {
                        teacherCommentRecyclerView.setVisibility(View.GONE);
                        noComment.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        // Runs after loadCommentDetail finishes. It replaces the loading row with the older page
        // and re-enables paging.
        notifyMoreMessagesAddedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("chat fragment", "notify more messsage handler called");
                // Removes the null loading row added in onLoadMore. After the removal, the new
                // size equals that row's old index.
                messageCommentBeanArrayList.remove(messageCommentBeanArrayList.size() - 1);
                messageModuleAdapter.notifyItemRemoved(messageCommentBeanArrayList.size());
                int insertCount = 0;

                if (loadMorelistDTOs != null && loadMorelistDTOs.size() > 0) {

                    String lastMsgDataOnlyStr = messageCommentBeanArrayList.get(messageCommentBeanArrayList.size() - 1).getDateOnly();
                    String newDataOnlyMsgStr = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(loadMorelistDTOs.get(0).getTimeStamp(), "dd MMMM yyyy");
                    // When the oldest shown row's date-only value matches the date of the first
                    // loaded row, that trailing row is dropped before the page is appended.
                    if (lastMsgDataOnlyStr.equalsIgnoreCase(newDataOnlyMsgStr)) {
                        printLog.logValue("comment fragment", "Last postion of messagedtoArraylist removed");
                        messageCommentBeanArrayList.remove(messageCommentBeanArrayList.size() - 1);
                        messageModuleAdapter.notifyItemRemoved(messageCommentBeanArrayList.size());
                    }
                    insertCount = loadMorelistDTOs.size();
                    messageCommentBeanArrayList.addAll(loadMorelistDTOs);

                }
                printLog.logValue("chat fragment", "New message list size" + String.valueOf(messageCommentBeanArrayList.size()));
                loadMorelistDTOs = new ArrayList<>();
                // Example: 20 rows remain and 15 arrive, so size is 35 and rows 20 to 34 are
                // announced. If the trailing row was dropped, the range becomes 19 to 33. An empty
                // page announces zero rows.
                messageModuleAdapter.notifyItemRangeInserted(messageCommentBeanArrayList.size() - insertCount, insertCount);
                // Cleared only here, so the adapter can request the next page.
                messageModuleAdapter.isLoadingMore = false;
                return false;
            }
        });


        //Generate list of data using the code in following section
        CreateDataStructures("0");

        return viewFrame;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // context is assigned in onAttach and again here, so background work and toasts have
        // the hosting activity.
        context = getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a screen view each time the screen resumes.
        sendAnalyticEventDataFireBase("Comment Activity", "", "", "", "view_screen");

        // Tells the host which fragment is showing.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COMMENT_FRAGMENT, false);
        
        // Register this fragment class as listener for message event
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Registered in onResume and unregistered in onPause, so uploads are triggered only while
        // the screen is visible.
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.screen"));

    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops menu items so they do not stay on the shared toolbar.
        toolbar.getMenu().clear();


        // Caught so that a failed unregister does not crash onPause.
        try {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    // for getting broadcast receiver
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast starts a new upload thread for the current commentDTOlist.
            if (intent.getAction().equals("com.screen")) {
                printLog.logValue("list", "comment list is now loaded fun called-");
                sendMessageToServer(commentDTOlist);
            }
        }
    };

    /**
     * Every item callback only asks the host window to close its popup.
     */
    @Override
    public void onItemClick(View v, int post) {
        commLink.onClickForDisablingPopView();
    }

    @Override
    public void onItemLongClick(View v, int pos) {
        commLink.onClickForDisablingPopView();
    }

    @Override
    public void onImageItemClick(View v, int pos) {
        commLink.onClickForDisablingPopView();
    }

    @Override
    public void onAudioMessageClick(View v, int postion, SeekBar seekBar, CustomAnimatedTextView duration) {
        commLink.onClickForDisablingPopView();
    }

    @Override
    public void onVideoMessageClick(View v, final int pos) {
        commLink.onClickForDisablingPopView();

    }

    public void onTextMessageClick(View v, int pos) {
        commLink.onClickForDisablingPopView();
    }

    public void onRefLinkMessageClick(View v, int pos) {
        commLink.onClickForDisablingPopView();
    }

    @Override
    public void onMessageReplyClicked(View v, int pos) {

    }

    @Override
    public void getRemoveChatCheckBoxListener(int countTotalValue) {

    }

    /**
     * Builds a one-element array holding a single comment object with sender details from
     * ApplicationUtil. Errors are logged and the array is returned as built so far.
     */
    private JSONArray createJOSN(String time, String status, String msg, String sever_id) {

        JSONArray jsonArray = new JSONArray();
        JSONObject userObject = new JSONObject();


        try {
            userObject.put("activityType", "comment");
            // The "" + concatenation turns the value into a string, so a null becomes "null".
            userObject.put("timestamp", "" + time);
            userObject.put("is_sync", status);
            userObject.put("topmessage", msg);
            userObject.put("senderid", ApplicationUtil.userId);
            userObject.put("server_id", "" + sever_id);
            userObject.put("senderName", ApplicationUtil.fname);
            jsonArray.put(0, userObject);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return jsonArray;
    }

    /**
     * Loads the first page from the database off the main thread. The argument "0" is passed
     * through as the lastModified cursor.
     */
    public void CreateDataStructures(final String lastModified) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    CommentsEntity entity = new CommentsEntity(context, printLog);
                    // Assigned on the background thread; the main thread reads it only after the
                    // message is queued.
                    messageCommentBeanArrayList = entity.getCommentListing(assignId, lastModified);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commentObject", messageCommentBeanArrayList);
                    Message msg = new Message();
                    msg.setData(bundle);
                    uiProgressHandler.sendMessage(msg);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * Fetches the page older than the given timestamp into loadMorelistDTOs. Any exception is only
     * logged, which leaves the null loading row in place.
     */
    public void loadCommentDetail(final String lastModified) {

        new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    CommentsEntity entity = new CommentsEntity(context, printLog);
                    loadMorelistDTOs = entity.getCommentListing(assignId, lastModified);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commentObject", messageCommentBeanArrayList);
                    Message msg = new Message();
                    msg.setData(bundle);
                    notifyMoreMessagesAddedHandler.sendMessage(msg);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * Builds the comment, writes it to the database on a new thread, and posts the stored copy to
     * messageSyncHandler.
     */
    private void replyPost(String content, int rank) {

        try {
            // A separate try, so that an analytics failure does not stop the post.
            sendAnalyticEventDataFireBase("Comment Activity", "", "AddForumPost", "", "action_performed");

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        final String messageContent = content;
        final int rankVal = rank;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long unixTime = ApplicationUtil.getCurrentUnixTime();
                    //comment table object
                    AssignmentComment dto = new AssignmentComment();
                    dto.assignId = assignId;
                    dto.itemId = submitId;
                    dto.content = messageContent;
                    // authorName carries the creation unix time, and messageSyncHandler formats it
                    // as the comment's date.
                    dto.authorName = "" + unixTime;
                    dto.rank = rankVal;
                    // "0" is set as lastModified on every new local comment.
                    dto.lastModified = "0";
                    AssignmentComment dtoReturn = new CommentsEntity(context).addCommentInDB(dto);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commentObject", dtoReturn);
                    Message msg = new Message();
                    msg.setData(bundle);
                    messageSyncHandler.sendMessage(msg);

                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();


    }

    /**
     * With rank 0 the text must be non-blank, otherwise a toast is shown. Any other rank posts
     * empty content with that rank.
     */
    public void sendCommentPost(String msg, int rank) {

        if (rank == 0) {
            if (!msg.trim().equalsIgnoreCase("")) {
                replyPost(msg, rank);
            } else {
                Toast.makeText(context, R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();
            }
        } else {
            replyPost("", rank);

        }
    }

    private void sendMessageToServer(final AssignmentComment dto) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Waits 3000 ms before uploading.
                    int WAITING_TIME = 3000;


                    Thread.sleep(WAITING_TIME);


                    // If there is no access token or no connection, the thread ends without
                    // uploading.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {

                        if (ApplicationUtil.checkInternetConn(context)) {


                            INetworkService service = SyncManager.getInstance().createService(CommentUploadSync.class);
                            if (service != null) {
                                // Attaches the comment's id, the "addcomments" module type, the
                                // DTO and the context before setInput is called and the request is
                                // fired.
                                service.setEntityID(dto.id);
                                service.setModuleType("addcomments");
                                service.setEntityDTO(dto);
                                service.setContext(context);
                                service.setInput();
                            }
                            SyncEventManager.getInstance().fireStartNetworkHit(service);

                        }

                    }


                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();


    }

    /**
     * Hides the soft keyboard.
     */
    public void hideSoftKeyboard(View view) {
        // Hides the keyboard using the activity's decor view token, whatever view is passed. It
        // also sets the window to keep the keyboard hidden, and context must be an Activity for
        // the casts to work.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
