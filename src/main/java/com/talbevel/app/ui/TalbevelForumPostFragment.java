/*
 * Shows the posts of one forum discussion as a chat-style list, pages in older posts, saves new
 * replies locally and uploads them, and plays attached audio, image and video files. onCreateView
 * reads the discussion and forum ids from the "parameters" bundle and builds three Handlers on the
 * main looper. It then calls CreateDataStructures, which queries ForumEntity and signals
 * uiProgressHandler to build the adapter. A reply goes from sendForumPost through
 * createConfirmDialogChild to replyPost, whose background thread stores the post and hands it to
 * messageSyncHandler. That handler keeps the post in messageDto, and a "com.screen" local
 * broadcast received while the fragment is resumed uploads it. messageChatBeanArrayList is shared
 * by every handler and click callback, and the positions the adapter reports index straight into
 * it.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sync.upload.ForumUploadTask;

import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import h.i.a.draggable.DraggableFragmentListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves both as the forum screen and as the adapter's click listener: each MessageModuleAdapter
 * built here receives this instance and calls back with positions into messageChatBeanArrayList.
 */
public class TalbevelForumPostFragment extends TalbevelModuleSearchImplActivity implements AdapterItemClickListner {

    /*
    This contant is used to to know that which is selected RADIO BUTTON for REfrence section
     */
    public int tempPosition;
    /**
     * Set to 1 in onCreateView when the opening bundle carries a "refrenceScreen" value, and to 0
     * otherwise.
     */
    public int RADIO_IDENTIFIER_FOR_REFERENCE = 0;
    /**
     * tempView, tempSeekBar and tempPosition record the audio row that played last. A click on a
     * different row uses them to reset that row's icon and detach its seek listener before the new
     * clip starts.
     */
    public View tempView, viewFrame = null;
    public SeekBar tempSeekBar;
    /**
     * Replaced by a new player for each clip in playAudio, and released and set to null in
     * onPause.
     */
    public MediaPlayer mediaPlayer;
    public String courserIdString, forumid, discussionforumId,
            discussionName,
            courseId,
            refrenceForumDiscussion,
            activityType;
    public String notesRefServerId, teacherNotesRefName, forumDiscussionRefreance;
    /**
     * parentId starts as "0" and is replaced in uiProgressHandler from the loaded list. Every
     * reply sent by sendForumPost is filed under its current value.
     */
    public String parentId = "0", ParentTag = "", userRole = "";
    /**
     * messageChatBeanArrayList backs the adapter with the newest entry at index 0;
     * loadMorelistDTOs holds the latest older page until notifyMoreMessagesAddedHandler appends
     * it.
     */
    public ArrayList<MessagesAdapaterEntity> messageChatBeanArrayList, loadMorelistDTOs;
    public Bundle bundle;
    public RecyclerView teacherForumRecyclerView;
    public MessageModuleAdapter messageModuleAdapter;
    /**
     * Static, so the activity passed to the most recent newInstance call is shared by every
     * instance; each click callback calls onClickForDisablingPopView on it first.
     */
    public static TalbevelMessageFragment.communicateToDissCusssionWindow commLink;
    /**
     * Runs the once-a-second seek bar update stored in run; onDestroy and each new playAudio call
     * remove that callback.
     */
    public Handler seekHandler = new Handler();
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * All three are created in onCreateView, so any call that sends to them must come after it;
     * being built on the main thread, they run their callbacks there.
     */
    public Handler uiProgressHandler, messageSyncHandler, notifyMoreMessagesAddedHandler;
    public LocalBroadcastManager localBroadcastManager;
    public Context context;
    public String mediaPAth = "";
    /**
     * isScreenLoaded is set by CreateDataStructures so a rebuilt view does not query again.
     * backHandler is set when a back press only minimized the video, so the next isBackTrue
     * returns false once.
     */
    public boolean isScreenLoaded = false, backHandler = false;
    /**
     * Last post stored by messageSyncHandler; the broadcast receiver passes this object to
     * sendForumPostToServer.
     */
    public DiscussionListDTO messageDto;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public DraggablePanel draggablePanel;
    public VideoPlayerFragment placeFragment;
    public Runnable run;
    /**
     * Builds a new VideoPlayerFragment from the given bundle, forwards the panel's close, maximize
     * and minimize events to it, sizes the panel from resources and shows it maximized. The
     * fragment manager and top fragment are set before initializeView, and placeFragment is given
     * the panel afterwards.
     */
    private void initializeDraggablePanel(Bundle bundle) {

        draggablePanel.setFragmentManager(getActivity().getSupportFragmentManager());
        placeFragment = VideoPlayerFragment.newInstance("FROMded",bundle);
        draggablePanel.setTopFragment(placeFragment);
        draggablePanel.setDraggableToFragmentListner(new DraggableFragmentListener() {
            // Closing to either side tells the player and removes all panel child views, so the
            // next video click sets the panel up again from scratch.
            public void onLeftClose() {
                placeFragment.onLeftClose();
                draggablePanel.removeAllViews();
            }

            public void onRightClose() {

                placeFragment.onRightClose();
                draggablePanel.removeAllViews();
            }

            @Override
            public void onMaximize() {
                placeFragment.onMaximizeDraggable();
            }

            @Override
            public void onMinimize() {
                placeFragment.onMinimizeDraggable();
            }
        });

        // The scale factors are stored as plain float values in dimension resources, so they are
        // read through TypedValue.getFloat and not through getDimension.
        final TypedValue outValueW = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, outValueW, true);
        final float scaleFactorW = outValueW.getFloat();
        final TypedValue outValueH = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, outValueH, true);
        final float scaleFactorH = outValueH.getFloat();

        draggablePanel.setXScaleFactor(scaleFactorW);
        draggablePanel.setYScaleFactor(scaleFactorH);

        // The same top_fragment_margin value is used for both the right and the bottom margin of
        // the floating player.
        draggablePanel.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.setClickToMinimizeEnabled(false);
        draggablePanel.initializeView();
        placeFragment.setDraggablePanel(draggablePanel);
        draggablePanel.setVisibility(View.VISIBLE);
        // The video opens maximized; a later back press minimizes it through
        // onBackPressedFragment.
        draggablePanel.draggableView.maximize();
    }
    /**
     * Fetches the next page of posts for this discussion on the calling thread, using readTime as
     * the reference time. It stores the page in loadMorelistDTOs and then signals
     * notifyMoreMessagesAddedHandler, which reads that field. If the query throws, no signal is
     * sent, so the null loader row added by onLoadMore stays in the list.
     */
    private void loadMessageDetail(String readTime) {
        try {

            DiscussionListDTO discussionListDTO = new DiscussionListDTO();
            discussionListDTO.discussionId = discussionforumId;
            discussionListDTO.forumId = forumid;
            discussionListDTO.messageTime = readTime;

            loadMorelistDTOs = new ForumEntity(context).getForumPostDiscussion(discussionListDTO);

            // The list is also put in the bundle, but the handler reads loadMorelistDTOs directly.
            Bundle bundleData = new Bundle();
            bundleData.putSerializable("forumpostObject",loadMorelistDTOs);
            Message message = new Message();
            message.setData(bundleData);
            notifyMoreMessagesAddedHandler.sendMessage(message);
        }
        catch (Exception e) {
            printLog.logException(e);
        }
    }
    /**
     * Keeps the activity in the static commLink and wraps fragmentName and the caller's bundle
     * under "fragmentname" and "parameters". onCreate unpacks "parameters" into the bundle field,
     * which onCreateView then reads.
     */
    public static TalbevelForumPostFragment newInstance(String fragmentName, Bundle b,TalbevelDiscussionsWindowActivity instance) {
        TalbevelForumPostFragment talbevelDirectionHelpImplActivity = new TalbevelForumPostFragment();
        commLink = instance;
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", fragmentName);
        bundle.putBundle("parameters", b);
        talbevelDirectionHelpImplActivity.setArguments(bundle);
        return talbevelDirectionHelpImplActivity;
    }

    /**
     * Saves a reply post in the local database and passes it to the message sync handler
     *
     * @param toId forum id
     * @param dISCUSSION discussion id
     * @param parentId parent post id
     * @param message post text or attachment
     * @param tag message type
     */
    private void replyPost(String toId, String dISCUSSION, String parentId,
                           String message, int tag) {

        // Analytics failures are caught and logged here, so they never stop the post from being
        // saved.
        try {
            sendAnalyticEventDataFireBase("Forum Post","",dISCUSSION,toId,"action_performed");
        }
        catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Final copies let the anonymous Runnable read the arguments; toId, parentId and tag are
        // used inside it directly.
        final String newMessage = message;
        final String discussion = dISCUSSION;
        // The database insert runs on a new background thread. The stored post goes back through
        // messageSyncHandler, so the list and adapter are changed only on the main thread.
        Thread messageInsertThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    long timeInUnixFormat = ApplicationUtil

                            .getCurrentUnixTime();

                    printLog.logValue("discussion post message is--> ", newMessage+" discussion id is "+discussionforumId);


                    DiscussionListDTO discussionListDTO = new DiscussionListDTO();
                    discussionListDTO.discussionId = discussion;
                    discussionListDTO.discussionName = "";
                    // The tag decides where the text goes: tag 0 puts it in message and leaves
                    // attachment empty, and any other tag puts the same string in attachment. For
                    // example, tag 0 with "hello" gives message "hello" and attachment "".
                    discussionListDTO.message = (tag == 0) ? newMessage:"";
                    discussionListDTO.forumId = toId;
                    discussionListDTO.courseId = courserIdString;
                    discussionListDTO.messageTime = ""+timeInUnixFormat;
                    // This replaces the empty discussionName set a few lines above with the
                    // fragment's discussionName field.
                    discussionListDTO.discussionName =discussionName;
                    discussionListDTO.userId = ApplicationUtil.userId;
                    discussionListDTO.messageType = tag;//tag of message
                    discussionListDTO.attachment = (tag != 0) ? newMessage:"";
                    discussionListDTO.parentId = ""+parentId;



                    // addForumPostInDB returns the DTO that is passed on; that object, not the one
                    // built here, ends up in the list and in messageDto.
                    DiscussionListDTO dto = new ForumEntity(context).addForumPostInDB(discussionListDTO);
                    Bundle bundleData = new Bundle();
                    bundleData.putSerializable("forumpostObject",dto);
                    bundleData.putBoolean("is_sync",false);
                    Message message = new Message();
                    message.setData(bundleData);
                    messageSyncHandler.sendMessage(message);

                } catch (Exception e) {
                    printLog.logException(e);
                }

            }
        });
        messageInsertThread.start();

    }


    /**
     * Uploads one saved post on a separate thread by filling a ForumUploadTask network service and
     * handing it to SyncEventManager. Any exception, including one from a null dto, is caught and
     * logged.
     */
    private void sendForumPostToServer(DiscussionListDTO dto) {
        MLog.warn("add forum post called");

       Thread dummySyncThread = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    // A non-empty access token and a live connection are both required; otherwise
                    // nothing is sent from here and the post exists only in the local database.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                        if (ApplicationUtil.checkInternetConn(getActivity())) {
                            INetworkService service = SyncManager.getInstance().createService(ForumUploadTask.class);
                            if (null != service) {
                                service.setContext(context);
                                service.setEntityDTO(dto);
                                service.setEntityID("" + dto.postId);
                                service.setInput();
                            }
                            SyncEventManager.getInstance().fireStartNetworkHit(service);
                        }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        dummySyncThread.start();
    }



    /*
     * This block of code is executed to fetch message data from database and
     * store it in array list so that we can view those values in chatstream
     */

    public void CreateDataStructures(String timestamp,String discussionforumId,String readTime) {


        // The flag is set before the query, so even a failed query keeps later onCreateView calls
        // from loading again.
        try {
            isScreenLoaded = true;

            DiscussionListDTO discussionListDTO = new DiscussionListDTO();
            // The first parameter fills discussionId and the second fills forumId. onCreateView
            // passes discussionforumId and forumid in that order, with readTime "0" for the first
            // page.
            discussionListDTO.discussionId = timestamp;
            discussionListDTO.forumId = discussionforumId;
            discussionListDTO.messageTime = ""+readTime;

            // The query runs on the calling thread, and the new list replaces
            // messageChatBeanArrayList before the handler message is processed.
            messageChatBeanArrayList = new ForumEntity(context).getForumPostDiscussion(discussionListDTO);

            Bundle bundleData = new Bundle();
            bundleData.putSerializable("forumpostObject",messageChatBeanArrayList);
            Message message = new Message();
            message.setData(bundleData);
            // Sent to the main looper, so when called from onCreateView the adapter is built only
            // after onCreateView has returned.
            uiProgressHandler.sendMessage(message);

        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    /**
     * Inserts an entry with messageType 3, isSent "N" and the current user at index 0, the newest
     * position, then scrolls there. It creates the adapter with the extra true flag if none exists
     * yet. messageChatBeanArrayList must already be non-null.
     */
    public void attachmentSendMessageFragment() {
        DiscussionListDTO discussionListDTO = new DiscussionListDTO();
        discussionListDTO.messageType = 3;
        discussionListDTO.isSent = "N";
        discussionListDTO.userId = ApplicationUtil.userId;

        messageChatBeanArrayList.add(0,discussionListDTO);
        if (messageModuleAdapter == null) {
            messageModuleAdapter = new MessageModuleAdapter(context,
                    messageChatBeanArrayList, printLog, teacherForumRecyclerView,TalbevelForumPostFragment.this,true);
            teacherForumRecyclerView.setAdapter(messageModuleAdapter);
        } else {
            messageModuleAdapter.notifyItemInserted(0);
        }
        teacherForumRecyclerView.scrollToPosition(0);
    }

    /**
     * Saves the reply through replyPost and writes an activity log entry for a post_created event.
     * When there is no connection, it first asks for confirmation in a dialog.
     */
    public void createConfirmDialogChild(final String parentId, final String ParentTag, final String message, final int messageType) {


        // Offline, the same save and log run only if the user confirms, so a post can still be
        // stored locally without a connection.
        if (!ApplicationUtil.checkInternetConn(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("");
            builder.setMessage(ApplicationUtil.getLabelString(R.string.FORUM_DIALOG_ALERT,
                    new String[] {"forumdiscussions"},1,true));
            builder.setPositiveButton(R.string.cancel_btn_heading, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The negative button carries the OK label and does the work; the positive button,
            // labelled cancel, does nothing and just dismisses the dialog.
            builder.setNegativeButton(R.string.oktext, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    replyPost(forumid, discussionforumId,
                            parentId, message, messageType);
                    long timestamp = ApplicationUtil.getCurrentUnixTime();
                    String actingUserId = ApplicationUtil.userId;
                    // The value logged in the course id slot is the discussion id.
                    String courseid = discussionforumId;
                    String action = "\\mod_forum\\event\\post_created";
                    String target = "submit";
                    ApplicationUtil.getDevicesavedAllLogsinDB(context,
                            timestamp,
                            actingUserId,
                            "0",
                            action,
                            target,
                            courseid);
                }
            });
            builder.show();
        } else
        {
            replyPost(forumid, discussionforumId,
                    parentId, message, messageType);
            long timestamp = ApplicationUtil.getCurrentUnixTime();
            String actingUserId = ApplicationUtil.userId;
            String courseid = discussionforumId;
            String action = "\\mod_forum\\event\\post_created";
            String target = "submit";
            ApplicationUtil.getDevicesavedAllLogsinDB(context,
                    timestamp,
                    actingUserId,
                    "0",
                    action,
                    target,
                    courseid);
        }

    }


    // called to hide soft keayord from screen


    public void hideSoftKeyboard(View view)
    {
        //This will hide the keyboard
        InputMethodManager imm =  (InputMethodManager) context.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with the decor view's window token, so it does not depend on
        // which view holds focus. context must be an Activity for both casts.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }



    public void initalizeData()
    {

        // Loads the discussion's details from the database only when activityType is set and
        // ContentCipher.getDiscussionCount reports a non-zero count for this discussion.
        if(activityType != null && ContentCipher.getDiscussionCount(discussionforumId, context) != 0)
        {
            initializeForumPostData();
        }

    }

    public void initializeForumPostData()
    {
        if(discussionforumId != null)
        {
            // Selects name, course and forum from "forum_discusstion" in that order, so index 0 is
            // the name, 1 the course and 2 the forum id. The id is quoted with sqlEscapeString so
            // that quote characters in it cannot break the where clause.
            ArrayList<ArrayList<String>> forumDiscussion = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_discusstion",
                    new String[] {"name",
                            "course",
                            "forum"},
                    "server_discussion_id=" + DatabaseUtils.sqlEscapeString(discussionforumId), context);

            // Only the first matching row is used; with no match, the values taken from the bundle
            // stay as they are.
            if (forumDiscussion != null && !forumDiscussion.isEmpty())
            {
                ArrayList<String> info = forumDiscussion.get(0);
                courseId  = info.get(1);
                forumid = info.get(2);
                discussionName = info.get(0);
            }
        }

    }
    @Override
    public boolean isBackTrue() {
        // Consumes the flag set in onBackPressedFragment, so exactly one back check after
        // minimizing the video returns false.
        if (backHandler) {
            backHandler = false;
            return false;
        } else {
            return super.isBackTrue();
        }
    }

    /**
     * Reads the user's role for this course and forum from ForumEntity, using the first cell of
     * the first row. If the query fails or returns nothing, the previous userRole is kept
     * (initially ""). The final decision comes from ApplicationUtil.isStudentView.
     */
    public boolean isStudentView()
    {
        ForumEntity entity = new ForumEntity(courseId,forumid, context);
        try {
            ArrayList<ArrayList<String>> info = entity.getStudentViewOfForum();
            if(info != null && info.size() > 0)
            {
                userRole = info.get(0).get(0);
                userRole = ApplicationUtil.isUserRoleNull(userRole);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApplicationUtil.isStudentView(userRole,context);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is set again here after onAttach; both assign the host activity.
        context = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The host activity must implement GetSelected, or this cast throws ClassCastException
        // when the fragment is attached.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * A click on the row that is playing pauses it and shows the play icon. Any other click resets
     * the previous row, marks this one and starts playback. A second click on a paused row falls
     * into the else branch, and playAudio creates a new player, so the clip restarts from the
     * beginning. When no player exists yet, the previous-row reset is skipped.
     */
    @Override
    public void onAudioMessageClick(View itemView, int uniquerId, SeekBar seekBar, CustomAnimatedTextView mTextTimer) {
        commLink.onClickForDisablingPopView();

        if (mediaPlayer != null) {
            if ((mediaPlayer.isPlaying()) && (tempPosition == uniquerId)) {
                itemView.setBackgroundResource(R.drawable.chat_audio_play);
                mediaPlayer.pause();
            } else {
                    tempView.setBackgroundResource(R.drawable.chat_audio_play);
                    tempSeekBar.setOnSeekBarChangeListener(null);
                itemView.setBackgroundResource(R.drawable.chat_audio_pause);
                tempPosition = uniquerId;
                tempView = itemView;
                tempSeekBar = seekBar;
                playAudio(uniquerId,seekBar,mTextTimer);
            }
        } else {
            itemView.setBackgroundResource(R.drawable.chat_audio_pause);
            tempPosition = uniquerId;
            tempView = itemView;
            tempSeekBar = seekBar;
            playAudio(uniquerId,seekBar,mTextTimer);
        }
    }

    /**
     * If the video is maximized, back only minimizes it, sets backHandler and returns false. If it
     * is minimized, the player fragment is removed and the normal back handling in super runs.
     */
    @Override
    public boolean onBackPressedFragment() {

        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;

        if(draggablePanel != null && draggablePanel.getDraggableView() != null && draggablePanel.isMaximized()) {
            draggablePanel.draggableView.minimize();
            backHandler = true;
            return false;
        }else if(draggablePanel.getDraggableView() != null && draggablePanel.isMinimized()) {
            FragmentManager dfm = draggablePanel.getFragmentManager();
            FragmentTransaction beginTransaction = dfm.beginTransaction();
            beginTransaction.remove(placeFragment);
            beginTransaction.commit();
        }
        return super.onBackPressedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentname = getArguments().getString("fragmentname");
        // The caller's bundle is unpacked here because onCreateView reads every screen parameter
        // from it.
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewFrame = inflater.inflate(R.layout.fragment_talbevel_forum_post,
                container, false);
        // The layout must contain both teacher_forum_recycler_view and draggable_panel; the panel
        // stays hidden until a video is opened.
        teacherForumRecyclerView = (RecyclerView) viewFrame.findViewById(R.id.teacher_forum_recycler_view);
        draggablePanel = viewFrame.findViewById(R.id.draggable_panel);
        teacherForumRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(false);
        // Reverse layout draws index 0 at the bottom, so the newest-first list reads like a chat.
        // Inserting at 0 and scrolling to 0 shows a newly added post.
        layoutManager.setReverseLayout(true);
        teacherForumRecyclerView.setLayoutManager(layoutManager);

        // A tap on the empty area of the screen asks the host to close its popup view.
        viewFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commLink
                        .onClickForDisablingPopView();
            }
        });
        teacherForumRecyclerView.setLayoutManager(layoutManager);


        // The header text lives in the shared toolbar from ApplicationUtil, not in this fragment's
        // layout.
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil
                .getInstance().getToolBar()
                .findViewById(R.id.topHeaderText);

        discussionforumId = bundle.getString("discussionforum_id");

        forumid = bundle.getString("forumid");
        discussionName = bundle.getString("discussionName");
        refrenceForumDiscussion = bundle.getString("refrenceScreen");
        courserIdString = bundle.getString("courserIdString");

        // initalizeData runs after the bundle values are read, so a matching database row
        // overwrites forumid and discussionName and sets courseId. An activityType of a single
        // space counts as absent.
        if(bundle.containsKey("activityType"))  {
            activityType = bundle.getString("activityType");
            if(activityType != null && !activityType.equals(" ")) {
                initalizeData();
            }
        }


        if(discussionName != null)
            topHeaderText.setText(discussionName);

        if(refrenceForumDiscussion != null)
        {
            RADIO_IDENTIFIER_FOR_REFERENCE = 1;
        }
        else
        {
            RADIO_IDENTIFIER_FOR_REFERENCE = 0;
        }


       // Builds the adapter once the first query's list arrives. An empty or null list leaves the
       // adapter null, and messageSyncHandler's else branch creates it when the first reply is
       // saved.
       uiProgressHandler = new Handler(new Handler.Callback() {
           @Override
           public boolean handleMessage(Message msg) {

               printLog.logValue("message fragment","ui progress handler called");

               if(messageChatBeanArrayList != null  && !messageChatBeanArrayList.isEmpty())
               {
                   // parentId comes from the second-to-last entry; with 10 entries that is index
                   // 8. A null value falls back to "0".
                   parentId = messageChatBeanArrayList
                           .get((messageChatBeanArrayList.size()) - 2).getParentId();

                   if (parentId == null)
                       parentId = "0";

                   messageModuleAdapter = new MessageModuleAdapter(context,
                           messageChatBeanArrayList, printLog, teacherForumRecyclerView,TalbevelForumPostFragment.this);
                   teacherForumRecyclerView.setAdapter(messageModuleAdapter);
                   teacherForumRecyclerView.scrollToPosition(messageChatBeanArrayList.size());
                   // Load-more runs only when at least 6 entries are loaded. It appends a null row
                   // as the loader at the end of the list and then passes the messageTime of the
                   // entry just before that null as readTime. For example, with 8 entries the null
                   // goes to index 8 and readTime comes from index 7.
                   messageModuleAdapter.loadMoreListener = new OnLoadMoreListener() {
                       @Override
                       public void onLoadMore() {

                           printLog.logValue("message fragment"," load more called");
                           if(messageChatBeanArrayList.size() >= 6) {
                               messageChatBeanArrayList.add(null);
                               messageModuleAdapter.notifyItemInserted(messageChatBeanArrayList.size() - 1);
                               loadMessageDetail(messageChatBeanArrayList.get((messageChatBeanArrayList.size()) - 2).getMessageTime());
                           }
                       }
                   };
               }
               return false;
           }
       });

        // Confirms a reference pick: it needs a post chosen by long-click (notesRefServerId set),
        // or else it shows the blank-reference alert.
        ApplicationUtil
                .getInstance().getInsertButtonForReference()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if(notesRefServerId != null && !notesRefServerId.equals(""))
                        {
                            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                            // The reference string carries this discussion's id and name, not
                            // those of the picked post; it is passed back under "string_key"
                            // through ApplicationUtil's shared bundle.
                            forumDiscussionRefreance = "[entity:ForumDiscussion##entityid:"
                                    + discussionforumId
                                    + "##name:"
                                    + discussionName
                                    + "##extraparams:]";
                            Bundle bundle = new Bundle();
                            bundle.putString("string_key",forumDiscussionRefreance);
                            ApplicationUtil.getInstance().setBundleInfo(bundle);
                            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry
                            // named by ApplicationUtil.identifier is popped as well.
                            ApplicationUtil.getFragmentManager().popBackStack(ApplicationUtil.identifier, 1);


                        }else
                        {
                            displayBlankAlertMessage(getResources().getString(
                                    R.string.blank_refrence_link_alert));
                        }

                    }
                });

       // Puts each saved post at index 0. When the newest entry's messageTime and the post's
       // createdTime fall on different days (as formatted by getDateTimeFromTimeStamp), a date
       // label row is inserted first, so the label ends up just above the post. If the list is
       // empty or null, a new list and adapter are built instead. In both cases the adapter is
       // then registered with SyncEventManager as a worker and sync subscriber.
       messageSyncHandler = new Handler(new Handler.Callback() {
           @Override
           public boolean handleMessage(Message msg) {

               Bundle bundle = msg.getData();
               if(bundle != null)  {
                   messageDto = (DiscussionListDTO) bundle.getSerializable("forumpostObject");
                   if(messageDto != null) {

                       if (messageChatBeanArrayList != null && messageChatBeanArrayList.size() > 0) {

                           String status = messageChatBeanArrayList.get(0).getMessageTime();
                           status = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(status, "dd MMMM yyyy");
                           String currentTime = messageDto.createdTime;
                           currentTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(currentTime, "dd MMMM yyyy");
                           if(!status.equalsIgnoreCase(currentTime))
                           {
                               printLog.logValue("forum fragment"," date view added");
                               DiscussionListDTO discussionListDTO = new DiscussionListDTO();
                               discussionListDTO.dateLabel = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageDto.createdTime, "dd MMMM yyyy");
                               discussionListDTO.createdTime = messageDto.createdTime;
                               messageChatBeanArrayList.add(0, discussionListDTO);
                               messageModuleAdapter.notifyItemInserted(0);

                           }

                           messageChatBeanArrayList.add(0, messageDto);
                           messageModuleAdapter.isNewMessageAdded = true;
                           messageModuleAdapter.notifyItemInserted(0);
                           teacherForumRecyclerView.scrollToPosition(0);


                       } else {
                           messageChatBeanArrayList = new ArrayList<>();
                           messageChatBeanArrayList.add(0, messageDto);
                           messageModuleAdapter = new MessageModuleAdapter(context,
                                   messageChatBeanArrayList, printLog, teacherForumRecyclerView,TalbevelForumPostFragment.this,true);
                           teacherForumRecyclerView.setAdapter(messageModuleAdapter);
                       }
                       SyncEventManager.getInstance().addWorkerSubscriber(messageModuleAdapter);
                       SyncEventManager.getInstance().addSyncSubscriber(messageModuleAdapter);


                   }
               }

               return false;
           }
       });


        notifyMoreMessagesAddedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    printLog.logValue("Forum fragment","notify more messsage handler called");

                    // The last element is the null loader row added by onLoadMore; it is removed,
                    // and the adapter is told of the removal at the old last index.
                    messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);


                    // remove the progressbar loader
                    messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());

                    if(loadMorelistDTOs != null && loadMorelistDTOs.size()>0)
                    {
                        // When the current last entry is a date label equal to the date of the
                        // page's first entry, it is dropped before the page is appended.
                        if((messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1)) != null && messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getDateLabel().equalsIgnoreCase(ApplicationUtil.getInstance().

                                getDateTimeFromTimeStamp(loadMorelistDTOs.get(0).getMessageTime(), "dd MMMM yyyy"))) {
                            printLog.logValue("forum fragment", "Last postion of messagedtoArraylist removed");
                            messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);
                            messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());

                        } else
                        {
                            Log.w("Message Date", "Forum Exception Hanling");


                        }
                        messageChatBeanArrayList.addAll(loadMorelistDTOs);
                        // The range start is computed after appending. For example, 20 entries
                        // plus a page of 5 gives size 25, so 5 items are reported from position
                        // 20.
                        messageModuleAdapter.notifyItemRangeInserted(messageChatBeanArrayList.size() - loadMorelistDTOs.size(), loadMorelistDTOs.size());
                    }

                    printLog.logValue("Forum fragment","New message list size"+String.valueOf(messageChatBeanArrayList.size()));


                    // The page field is cleared, and isLoadingMore is reset so the adapter can
                    // request the next page.
                    loadMorelistDTOs = new ArrayList<>();

                    messageModuleAdapter.isLoadingMore = false;
                }catch (Exception e)
                {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });


        // The handlers above must exist before this call, because CreateDataStructures sends its
        // result to uiProgressHandler.
        if (!isScreenLoaded) {
           CreateDataStructures(discussionforumId,forumid,"0");
        }

        return viewFrame;
    }

    @Override
    public void onDestroy() {
        // Stops the one-second seek bar loop, which would otherwise keep posting itself after the
        // screen is gone.
        if (run != null) {
            seekHandler.removeCallbacks(run);
        }
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Opens the image in an external viewer. The user's own posts are read from the "sent" media
     * folder by sent file name, and other posts from the "media" folder by received file name.
     */
    @Override
    public void onImageItemClick(View itemView, int position) {
        commLink
                .onClickForDisablingPopView();
        if(messageChatBeanArrayList.get(position).getUserId().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
        } else {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
        }
        String fileToBePlayed;
        if(messageChatBeanArrayList.get(position).getUserId().equalsIgnoreCase(ApplicationUtil.userId)) {
            fileToBePlayed = mediaPAth + messageChatBeanArrayList.get(position).getSentFileName();
        } else {
            fileToBePlayed = mediaPAth + messageChatBeanArrayList.get(position).getReceivedFileName();
        }
        try {
            File photoFile = new File(fileToBePlayed);
            Uri photoUri ;
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".com.talbevel.teacher.ui",
                        photoFile);
            } else{
                photoUri = Uri.fromFile(photoFile);
            }
            
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // The flag is set before the viewer starts, so the rest of the app can tell that an
            // external app was opened.
            ApplicationConstant.THIRD_PART_INVOKE = true;
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoUri, "image/*");
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }    }

    @Override
    public void onItemClick(View view, int position) {
        commLink
                .onClickForDisablingPopView();

        // In reference mode, a plain tap on any row clears an existing selection and forgets the
        // picked post.
        if(ApplicationUtil.IS_REFRENCE_LINK_ACTIVE)  {
            if(messageModuleAdapter.getSelectedCount() > 0) {
                messageModuleAdapter.clearSelection();
                notesRefServerId = null;
                teacherNotesRefName = null;
             }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        commLink
                .onClickForDisablingPopView();

        if(ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {

            // A post can be picked only when nothing is selected and the row has messageType 0.
            // The selection uses the view's adapter position, while the server id and name come
            // from the position argument.
            if(messageModuleAdapter.getSelectedCount() == 0  &&   messageChatBeanArrayList.get(position).getMessageType() == 0) {

                int current_position =  teacherForumRecyclerView.getChildAdapterPosition(view);
                messageModuleAdapter.toggleSelection(current_position);
                notesRefServerId = messageChatBeanArrayList.get(position).getServerId();
                teacherNotesRefName = messageChatBeanArrayList.get(position).getName();
            }

        }
    }

    @Override
   public void onPause() {
        super.onPause();
        // Playback stops when the screen pauses; the progress Runnable keeps posting, but it skips
        // its update while mediaPlayer is null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The floating video fragment is removed on every pause, so a video has to be opened again
        // after returning.
        if(draggablePanel != null && draggablePanel.getDraggableView() != null) {
            FragmentManager dfm = draggablePanel.getFragmentManager();
            FragmentTransaction beginTransaction = dfm.beginTransaction();
            beginTransaction.remove(placeFragment);
            beginTransaction.commit();

        }
        try {
            // The receiver is registered only in onResume, so uploads triggered by "com.screen"
            // happen only while the screen is resumed; any error from unregistering is logged.
            localBroadcastManager.unregisterReceiver(broadcastReceiver);

        } catch (Exception e) {
            printLog.logException(e);
        }

    }

    public void onRefLinkMessageClick(View view, int position) {
        commLink
                .onClickForDisablingPopView();
    }

    @Override
    public void onResume() {
        sendAnalyticsData("Forum Post Fragment");
        super.onResume();
        // Tells the host activity which fragment is now shown, with false as the second argument.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_FORUM_POST_FRAGMENT, false);
        localBroadcastManager = LocalBroadcastManager.getInstance(TalbevelForumPostFragment.this.getActivity());
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach broadcastReceiver.
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.screen"));

        sendAnalyticEventDataFireBase("Forum Post","",courserIdString,courseId,"view_screen");

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    public void onTextMessageClick(View itemView, int uniquerId) {
        commLink
                .onClickForDisablingPopView();
    }

    /**
     * Uses the same sent/received path rule as the image click. It wraps the file path in a sample
     * source and opens it in a new draggable player with FROM_MESSAGE set to true.
     */
    @Override
    public void onVideoMessageClick(View itemView, int uniquerId) {
        commLink
                .onClickForDisablingPopView();
        if(messageChatBeanArrayList.get(uniquerId).getUserId().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
        } else {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
        }
        String fileToBePlayed;
        if(messageChatBeanArrayList.get(uniquerId).getUserId().equalsIgnoreCase(ApplicationUtil.userId)) {
            fileToBePlayed = mediaPAth + messageChatBeanArrayList.get(uniquerId).getSentFileName();
        } else {
            fileToBePlayed = mediaPAth + messageChatBeanArrayList.get(uniquerId).getReceivedFileName();
        }

        MelimuAudioVideoSampleSource sampleSource = new MelimuAudioVideoSampleSource();
        sampleSource.uri = fileToBePlayed;
        Bundle bundle = new Bundle();
        bundle.putSerializable("SAMPLE_SOURCE", sampleSource);
        bundle.putBoolean("FROM_MESSAGE",true);
        initializeDraggablePanel(bundle);
    }

    /**
     * Resolves the clip's path the same way as the image click, then replaces the current player
     * with one made by MediaPlayer.create. The seek bar maximum is in whole seconds, so a 95000 ms
     * clip gives a maximum of 95. If create fails or returns null, the exception is caught and
     * logged, but the progress loop is still started.
     */
    public void playAudio(final int uniquerId, final SeekBar seekBar, final CustomAnimatedTextView mTextTimer)
    {
        if(messageChatBeanArrayList.get(uniquerId).getUserId().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
        } else {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
        }
        String fileToBePlayed;
        if(messageChatBeanArrayList.get(uniquerId).getUserId().equalsIgnoreCase(ApplicationUtil.userId)) {
            fileToBePlayed = mediaPAth + messageChatBeanArrayList.get(uniquerId).getSentFileName();
        } else {
            fileToBePlayed = mediaPAth + messageChatBeanArrayList.get(uniquerId).getReceivedFileName();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            mediaPlayer = MediaPlayer.create(context, Uri.parse(fileToBePlayed));
            mediaPlayer.start();
            seekBar.setMax((mediaPlayer.getDuration()) / 1000);
        }catch (Exception e) {
            e.printStackTrace();
            printLog.logValue("audio_message_playing", "" + e.getMessage());
        }

        // Only one progress loop may run: the previous Runnable is removed before a new one is
        // made for this row.
        if (run != null) {
            seekHandler.removeCallbacks(run);
        }
        run = new Runnable() {
            @Override
            public void run() {
                if(mediaPlayer != null) {
                   // The position is turned into whole seconds: 61500 ms gives 61, which
                   // timeFormat shows as "01:01".
                   long mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                        // Only the seek bar of the row currently playing is updated. Any other
                        // row skips its update.
                        if(seekBar.hashCode() == (tempSeekBar.hashCode())){
                            String timer = timeFormat(mCurrentPosition);
                            mTextTimer.setText(timer);
                            seekBar.setProgress((int)mCurrentPosition);
                        }
                }
                // This loop re-posts itself every 1000 ms until the next clip starts or the
                // fragment is destroyed.
                seekHandler.postDelayed(this, 1000);
            }
        };
        // The first update runs at once on the UI thread; later ones come from seekHandler.
        getActivity().runOnUiThread(run);

        // Dragging the bar seeks to progress × 1000 ms. While dragging, the timer shows that raw
        // millisecond number, for example "30000" for progress 30, until the next tick rewrites it
        // as "00:30".
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mediaPlayer != null) {
                    if (fromUser) {
                        mTextTimer.setText("" + ((progress) * 1000));
                        mediaPlayer.seekTo((progress) * 1000);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Text posts (type 0) must have content after trimming, or a toast is shown and nothing is
     * saved. Other types are passed on unchanged, with message holding the attachment. Every post
     * uses the current parentId.
     */
    public void sendForumPost(String message, int messageType) {
        if (messageType == 0) {
            if (!(message.trim()).equalsIgnoreCase("")) {
                createConfirmDialogChild(parentId,ParentTag,message,messageType);
            } else {
                Toast.makeText(context, R.string.toastThird_ChatModule,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            createConfirmDialogChild(parentId,ParentTag,message,messageType);
        }
    }

    /**
     * On a "com.screen" broadcast it uploads messageDto, the post most recently stored by
     * messageSyncHandler.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.screen")) {
                printLog.logValue("forum post list","forum post list is now loaded fun called-");
                sendForumPostToServer(messageDto);
            }
        }
    };

    /**
     * Turns seconds into a zero-padded "mm:ss" string. Minutes are taken mod 60, so hours are
     * dropped: 75 gives "01:15", and 3725 gives 62 minutes 5 seconds, shown as "02:05".
     */
    public String timeFormat(long rowTime) {
        String mSeconds = null;
        long mSec = 0;
        String mMinutes = null;
        long mMin = 0;
        long time = 0;
        time = rowTime;
        mSec = time % 60;
        mSeconds = String.valueOf(mSec);
        time = time / 60;
        mMin = time % 60;
        mMinutes = String.valueOf(mMin);
        if (mSec < 10) {
            mSeconds = "0" + mSec;
        }
        if (mMin < 10) {
            mMinutes = "0" + mMin;
        }
        return mMinutes + ":" + mSeconds;
    }

    /**
     * Reply clicks on a row are ignored; replies always go under the parentId chosen when the list
     * loaded.
     */
    @Override
    public void onMessageReplyClicked(View itemView, int itemPosition) {
    }
}
