/*
 * Displays one forum discussion's posts, lets the user add text, image and reply posts, and lets
 * them pin or share a post, all backed by a local database. onCreate reads the discussion
 * parameters. onCreateView builds the views and the Handlers, and onResume wires the listeners and
 * loads the first page through CreateDataStructures, whose handler installs the
 * MessageModuleAdapter. Database and file work runs on plain Threads, and each result returns to
 * the UI through a Handler created on the calling thread, so every list change happens in a
 * handler callback or a listener. messageChatBeanArrayList is shared by the adapter, the loaders,
 * the pin code and the media players, and index 0 holds the newest entry. Audio plays through one
 * shared MediaPlayer, and video opens in a DraggablePanel.
 */
package com.talbevel.app.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.MessageViewEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.PinedSharedBean;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CircleAnimationUtil;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.text.ContentCipher;

import app.adapter.AttachmentGridAdapter;
import app.adapter.PinedMessageAdapter;
import h.i.a.draggable.DraggableFragmentListener;
import app.sync.upload.ForumUploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses fragment lifecycle methods and acts as the AdapterItemClickListner passed to every
 * MessageModuleAdapter it creates, so taps, long presses, media taps and reply taps on list rows
 * all come back here with the row's adapter position. That position is used directly as an index
 * into messageChatBeanArrayList, so the adapter and this list must hold the same entries in the
 * same order.
 */
public class TalbevelForumDiscussionWindowFragment extends TalbevelModuleSearchImplActivity implements AdapterItemClickListner{

    /**
     * There is at most one player at a time. It stays null until the first audio tap and is
     * released and nulled again in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Request code passed to requestPermissions in checkForPermisions and in the rationale dialog,
     * and matched again in onRequestPermissionsResult.
     */
    public static final int ALL_PERMISSIONS_RESULT = 107;

    /**
     * Parallel to attachmentText: item i of the attachment grid shows attachmentText[i] with the
     * image at index i of this array.
     */
    public TypedArray attachmentTypedArrayImage;
    /**
     * Grid labels from resources. setDynamicTextForAdapter overwrites entries 1 to 6, and
     * openFragment dispatches by comparing the tapped label with those same strings, so a label
     * change must be made in both places.
     */
    public String[] attachmentText;
    public SimpleWebView webView;
    public NavigationView navigationView;
    public Button headerButton;
    public ImageView WebViewFragmentButton;
    public ImageView settingCourseButton;
    public Context context;
    /**
     * forumid starts from the bundle and is replaced from the forum_discusstion row when
     * initializeForumPostData finds one. courseId is only filled from that row.
     */
    public String courseId,forumid;
    public String discussionName;
    public GridView attachmentFileGridView;

    /**
     * Server id of the discussion. It is the key for loading posts, the chatId of new posts, the
     * parent_id of pin rows and the entityid in the reference string.
     */
    public String discussionforumId;
    public String courserIdString;
    public RecyclerView teacherForumRecyclerView;
    public DraggablePanel draggablePanel;
    public CustomAlphaAnimatedImageViewLayout attachment;
    public CustomAlphaAnimatedImageViewLayout sendbtnicon;
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Reference string built by the insert button and handed back to the previous screen through
     * ApplicationUtil's shared bundle.
     */
    public String forumDiscussionRefreance;
    public CustomAnimatedTextView replyTextView;
    public CustomAnimatedTextView replyToUserName;
    public LinearLayout replyTextViewLayout;
    public ImageView replyMessageRemoveImageView;
    public String refrenceForumDiscussion;
    /**
     * Server reference id of the post chosen by long press in picker mode. The insert button does
     * nothing but alert until it is non-empty, and a plain tap clears it.
     */
    public String notesRefServerId;
    public String teacherNotesRefName;
    public CustomAnimatedButton insertForumButton;
    /**
     * Grows across calls, because onRequestPermissionsResult appends every permission that is
     * still denied.
     */
    public ArrayList<String> permissionsRejected = new ArrayList();
    /**
     * The permissions checkForPermisions wants. It adds CAMERA each time it runs.
     */
    public ArrayList<String> permissions = new ArrayList<String>();
    /**
     * The subset of permissions not yet granted, which is the list the last request asked for and
     * the list onRequestPermissionsResult walks.
     */
    public ArrayList<String> permissionsToRequest;
    public MessageModuleAdapter messageModuleAdapter;
    /**
     * Posts in display order, newest at index 0. It also holds date-header DTOs inserted by
     * messageSyncHandler, and while an older page loads it holds a trailing null placeholder.
     */
    public ArrayList<MessagesAdapaterEntity> messageChatBeanArrayList;
    public Bundle bundle;
    public String activityType;
    public String blockId;
    public MessageViewEditText messageTxt;
    /**
     * Last post written by replyPost, stored by messageSyncHandler. The broadcast receiver uploads
     * exactly this object.
     */
    public DiscussionListDTO messageDto;
    /**
     * Runs on the thread that created it in onCreateView and installs a fresh adapter once
     * CreateDataStructures has filled messageChatBeanArrayList.
     */
    public Handler uiProgressHandler;
    public TextView forumNavigationText;
    /**
     * Posted by updateNewNotification's worker thread once notification rows are updated, so the
     * navigation text can be cleared on the handler's thread.
     */
    public Handler manageHandler;
    public Handler updatePinedStatausHandler;
    public ClipboardManager clipboard;
    public int replyMessagePositionClicked;
    public Handler updateRemovedPinedStatusHandler;
    public Handler loadPinedMessagehandler;
    /**
     * Pinned and shared posts shown in the right drawer list. It is reloaded from CourseEntity by
     * loadPindMessage and patched in place by the pin and share handlers.
     */
    public ArrayList<PinedSharedBean> pinedSharedBeanArrayList;
    public PinedMessageAdapter pinedShareMesageAdapter;
    public ListView listView;
    public CustomAnimatedLinearLayout sendBtnId;
    /**
     * Row tapped in the drawer list, used to look up the pinned bean's message server id.
     */
    public int pinSharePostionClicked;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Server id copied from messageChatBeanArrayList in uiProgressHandler, or "0" when that entry
     * has none. New posts carry it as their parent through createConfirmDialogChild and replyPost.
     */
    public String parentId;
    public Toolbar toolbar;
    public DrawerLayout contentDrawerLayout;
    /**
     * Drives the once-a-second seek bar refresh. Its callbacks are cleared before each new clip
     * and in onDestroy.
     */
    public Handler seekHandler = new Handler();
    public boolean isReferenceLinkClicked = false;
    /**
     * When non-null the send button posts a reply to this server id instead of a new post. It is
     * set by replyForumMessage and cleared after sending or by the banner's remove icon.
     */
    public String replyMessageServerId = null;
    public String ParentTag= "";
    /**
     * Name of the screen that opened this one. The value
     * "TalbevelLauncherForumDiscussionListActivity" turns on picker mode: the insert button shows,
     * the composer hides, and a long press picks a post instead of opening the menu.
     */
    public String previoursFragment=null;
    public VideoPlayerFragment placeFragment;
    public LinearLayout popUpViewTopLayout;
    public boolean isMessageFound = false;
    public String mediaPAth = "";
    public CustomAnimatedLinearLayout messageTextLayout;
    /**
     * One-shot flag set when back only minimized the video panel. isBackTrue consumes it so that
     * single back press is reported as handled.
     */
    public boolean backHandler = false;
    public int sdk = Build.VERSION.SDK_INT;
    public Handler messageSyncHandler;
    public Handler notifyMoreMessagesAddedHandler;
    public Handler notifyPinedShareMessagesHandler;
    /**
     * Adapter position of the post being replied to, or -1 for none. replyPost copies quoted
     * fields from this row only when it is not -1.
     */
    public int replyMessagePosition=-1;
    /**
     * tempView, tempPosition and tempSeekBar describe the clip now loaded in mediaPlayer: its
     * play/pause button, its row and its seek bar. onAudioMessageClick resets them when another
     * row is played.
     */
    public View tempView;
    public int tempPosition;
    public SeekBar tempSeekBar;

    /**
     * Public no-argument constructor, which Android needs to recreate a fragment. Arguments come
     * from newInstance instead.
     */
    public TalbevelForumDiscussionWindowFragment()
    {

    }
    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters". onCreate
     * unwraps "parameters", so callers that set raw arguments without that key still work.
     */
    public static TalbevelForumDiscussionWindowFragment newInstance(String text, Bundle bundle)
    {
        TalbevelForumDiscussionWindowFragment fragment = new TalbevelForumDiscussionWindowFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", text);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The host context must implement TalbevelDirectionHelpImplActivity.GetSelected, or the cast
     * throws ClassCastException. The toolbar and the content drawer come from the ApplicationUtil
     * singleton, so they must exist before this fragment is attached.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        toolbar = ApplicationUtil.getInstance().getToolBar();
        this.context=context;
        this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        contentDrawerLayout= ApplicationUtil.getInstance().getContentDrawer();

    }
    @Override
    public void onDetach()
    {
        super.onDetach();

    }
    /**
     * Removes the seek callbacks before releasing the player, so the repeating seek runnable
     * cannot run again after the player is released.
     */
    @Override
    public void onDestroy()
    {
        seekHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    /**
     * bundle stays null when no arguments were set, and onCreateView then fails on its first
     * bundle read, so the fragment must be created with arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
            // Arguments made without the "parameters" wrapper are read directly as the parameter
            // bundle.
            if(bundle==null)
            {
                bundle=getArguments();
            }
        }
    }
    /**
     * Writes localized labels into indexes 1 to 6 of the array passed in, so the array needs at
     * least seven entries. The only caller passes attachmentText itself, which is why the adapter
     * built from the field shows the new labels. Index 0 and any index above 6 keep their resource
     * text.
     */
    private void setDynamicTextForAdapter(String[] string,TypedArray image)
    {
        string[1] = ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course,new String[]{"course"},1);
        string[2] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic,new String[]{"topic"},1);
        string[3] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section,new String[]{"topic"},1);
        string[4] = ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment,new String[]{"assignment"},1);
        string[5] = ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz,new String[]{"quiz"},1);
        string[6] = ApplicationUtil.getLabelString(R.string.popup_in_msg_forum,new String[]{"forum"},1);
        AttachmentGridAdapter adapter = new AttachmentGridAdapter(context, attachmentText, image);
        attachmentFileGridView.setAdapter(adapter);
    }
    /**
     * Binds all views and then reads the discussion parameters from bundle. It creates the three
     * handlers here so they exist before onResume calls CreateDataStructures, which posts to
     * uiProgressHandler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)

    {
        View rootView = inflater.inflate(R.layout.fragment_talbevel_forum_discussion_window, container, false);
        teacherForumRecyclerView=(RecyclerView)rootView.findViewById(R.id.teacher_forum_recycler_view);
        draggablePanel = (DraggablePanel) rootView.findViewById(R.id.draggable_panel);
        sendBtnId=(CustomAnimatedLinearLayout)rootView.findViewById(R.id.sendbtnid);
        messageTxt = (MessageViewEditText) rootView.findViewById(R.id.message_txt);
        popUpViewTopLayout = (LinearLayout) rootView.findViewById(R.id.popUpViewtop_layout);
        messageTextLayout = (CustomAnimatedLinearLayout) rootView.findViewById(R.id.messagetextlayout);
        attachmentFileGridView = (GridView) rootView.findViewById(R.id.attachment_file_grid_view);
        attachment = (CustomAlphaAnimatedImageViewLayout) rootView.findViewById(R.id.attachment);
        sendbtnicon = (CustomAlphaAnimatedImageViewLayout) rootView.findViewById(R.id.sendbtniconid);
        replyTextViewLayout=(LinearLayout)rootView.findViewById(R.id.reply_text_view_layout);
        replyTextView=(CustomAnimatedTextView)rootView.findViewById(R.id.reply_text_view);
        replyToUserName=(CustomAnimatedTextView)rootView.findViewById(R.id.reply_to_user_name);
        insertForumButton =(CustomAnimatedButton)rootView.findViewById(R.id.insert_forum_button);
        replyMessageRemoveImageView=(ImageView)rootView.findViewById(R.id.reply_message_remove_imageView);

        // attachmentTypedArrayImage is obtained again below for the chosen variant, and that
        // second array is the one passed to the grid adapter.
        attachmentText = context.getResources().getStringArray(R.array.message_module_attachement_student_array_list_text);
        attachmentTypedArrayImage=context.getResources().obtainTypedArray(R.array.message_module_attachemnt_student_array_list_image);

        this.teacherForumRecyclerView.setHasFixedSize(true);
        LinearLayoutManager l_layoutManager=new LinearLayoutManager(getActivity());
        l_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        l_layoutManager.setAutoMeasureEnabled(false);
        // With reverse layout, position 0 is drawn at the bottom next to the composer, so the
        // newest post sits at index 0. Each older page is appended at the end of the list and
        // appears at the top.
        l_layoutManager.setReverseLayout(true);



        // A return value of 4 switches to the alternative image array and the alternative
        // attachment and send icons. Every other value keeps the default images.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            attachmentTypedArrayImage = context.getResources().obtainTypedArray(R.array.message_module_attachemnt_kids_array_list_image);
            attachment.setBackgroundResource(R.drawable.attachment_chat_kid);
            sendbtnicon.setBackgroundResource(R.drawable.post_icon_kid);

        } else {
            attachmentTypedArrayImage = context.getResources().obtainTypedArray(R.array.message_module_attachemnt_student_array_list_image);
        }


        teacherForumRecyclerView.setLayoutManager(l_layoutManager);
        setDynamicTextForAdapter(attachmentText, attachmentTypedArrayImage);

        // Color.parseColor throws IllegalArgumentException on a malformed theme string. The catch
        // only logs it, and the button keeps its layout background.
        try {
            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                insertForumButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
                insertForumButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

        }

        // These keys are read unconditionally, so bundle must be non-null here. A missing key just
        // leaves the field null.
        discussionforumId = bundle.getString("discussionforum_id");
        forumid = bundle.getString("forumid");
        discussionName = bundle.getString("discussionName");
        refrenceForumDiscussion=bundle.getString("refrenceScreen");
        courserIdString=bundle.getString("courserIdString");

        // initalizeData runs only when activityType is present and is not a single space.
        // Otherwise the bundle's forumid and discussionName stay in effect.
        if(bundle.containsKey("activityType")){
            activityType = bundle.getString("activityType");
            if (activityType != null && !activityType.equals(" ")) {
                initalizeData();
            }
        }
        if (bundle.containsKey(context.getResources().getString(R.string.previous_fragment))) {
            previoursFragment = bundle.getString(context.getResources().getString(R.string.previous_fragment));
        }

        // Once the first page is loaded, this sets parentId from the entry at size-2, builds a new
        // adapter over the shared list, scrolls to the end and installs the load-more listener. A
        // null or empty list leaves the RecyclerView with no adapter.
        uiProgressHandler = new Handler(new Handler.Callback() {


            @Override
            public boolean handleMessage(Message msg)
            {
                printLog.logValue("message fragment", "ui progress handler called");
                if((messageChatBeanArrayList!=null)&&(!messageChatBeanArrayList.isEmpty())) {
                    // With a list of 5 entries this reads index 3. A null server id becomes "0".
                    parentId = messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 2).getServerId();
                    if (parentId == null) {
                        parentId = "0";
                    }
                    messageModuleAdapter = new MessageModuleAdapter(context, messageChatBeanArrayList, printLog, teacherForumRecyclerView,TalbevelForumDiscussionWindowFragment.this);

                    teacherForumRecyclerView.setAdapter(messageModuleAdapter);
                    teacherForumRecyclerView.setHasFixedSize(true);
                    teacherForumRecyclerView.scrollToPosition(messageChatBeanArrayList.size());
                    // The adapter calls this to fetch older posts. It appends a null placeholder
                    // row, then loads the page older than the last real post.
                    // notifyMoreMessagesAddedHandler later removes the placeholder and merges the
                    // page.
                    messageModuleAdapter.loadMoreListener = new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            printLog.logValue("message fragment", " load more called");
                            try {
                                // Lists with fewer than six entries are treated as complete, and
                                // no placeholder or query is added.
                                if(messageChatBeanArrayList.size()>=6){
                                    messageChatBeanArrayList.add(null);
                                    messageModuleAdapter.notifyItemInserted(messageChatBeanArrayList.size() - 1);
                                // After the null is appended, the last real post is at size-2. For
                                // 8 posts the null goes to index 8, and the timestamp at index 7
                                // becomes the query cursor.
                                if(messageChatBeanArrayList.get(messageChatBeanArrayList.size()-2)!=null) {
                                    loadMessageDetail(messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 2).getTimestamp());
                                }
                                }
                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo(e);

                            }

                        }
                    };

                }
                return false;
            }
        });
        // Merges a page produced by loadMessageDetail. It drops the placeholder, and when the
        // first loaded post falls on the same day as the current last entry's date heading, it
        // removes that entry too. It then appends the page, empties loadMorelistDTOs and clears
        // isLoadingMore so the adapter may ask for more again.
        notifyMoreMessagesAddedHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("Forum fragment", "notify more messsage handler called");

                try {

                    // With 9 entries and the placeholder at index 8, this removes index 8, and the
                    // notify call then receives the new size, 8, which was the removed row's
                    // position.
                    messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);
                    messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());
                    if ((loadMorelistDTOs != null) && (loadMorelistDTOs.size() > 0)) {
                        // Dates are compared as "dd MMMM yyyy" strings ignoring case, so two
                        // timestamps on the same calendar day match even when the times differ.
                        if((messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1)!=null)&&
                                (messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getDateHeading().equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(loadMorelistDTOs.get(0).getTimestamp(), "dd MMMM yyyy")))){

                            printLog.logValue("forum fragment", "Last postion of messagedtoArraylist removed");
                            messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);
                            messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());
                        }
                        else{
                            Log.w("Message Date","Forum Exception Hanling");
                        }
                        messageChatBeanArrayList.addAll(loadMorelistDTOs);


                    }
                    printLog.logValue("Forum fragment", "New message list size" + String.valueOf(messageChatBeanArrayList.size()));
                    loadMorelistDTOs = new ArrayList<>();

                    messageModuleAdapter.notifyItemInserted(messageChatBeanArrayList.size());
                    messageModuleAdapter.isLoadingMore = false;
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);


                }

                return false;
            }
        });


        // Receives each post that replyPost stored on its worker thread, inserts it at index 0 and
        // scrolls there so it appears at the bottom. If the list was null or empty, it starts a
        // new list and adapter instead. The adapter is then subscribed for worker and sync events
        // from SyncEventManager.
        messageSyncHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle=msg.getData();
                if(bundle!=null) {
                    messageDto = (DiscussionListDTO) bundle.getSerializable("forumpostObject");
                    if(messageDto!=null) {
                        if ((messageChatBeanArrayList != null) && (messageChatBeanArrayList.size() > 0)) {

                            // Both the newest entry's timestamp and the new post's groupName are
                            // formatted as days. When they differ, a header DTO for the new day
                            // goes in first, so the post ends at index 0 with its header directly
                            // above it on screen.
                            if (!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageChatBeanArrayList.get(0).getTimestamp(), "dd MMMM yyyy").equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageDto.groupName, "dd MMMM yyyy"))) {

                                printLog.logValue("forum fragment"," date view added");


                                DiscussionListDTO messageViewChatBeanView = new DiscussionListDTO();
                                // The header DTO carries only the formatted day in heading and the
                                // raw groupName value.
                                messageViewChatBeanView.heading = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageDto.groupName, "dd MMMM yyyy");
                                messageViewChatBeanView.groupName = messageDto.groupName;
                                messageChatBeanArrayList.add(0, messageViewChatBeanView);
                                messageModuleAdapter.notifyItemInserted(0);

                            }
                            messageChatBeanArrayList.add(0,messageDto);
                            messageModuleAdapter.isNewMessageAdded=true;
                            messageModuleAdapter.notifyItemInserted(0);
                            teacherForumRecyclerView.scrollToPosition(0);
                        }
                        else {

                            // First post in an empty discussion: a new list and an adapter built
                            // with the extra true argument replace whatever was shown.
                            messageChatBeanArrayList = new ArrayList<>();
                            messageChatBeanArrayList.add(0,messageDto);
                            messageModuleAdapter = new MessageModuleAdapter(context, messageChatBeanArrayList, printLog, teacherForumRecyclerView,TalbevelForumDiscussionWindowFragment.this,true);
                            teacherForumRecyclerView.setAdapter(messageModuleAdapter);
                            teacherForumRecyclerView.setHasFixedSize(true);
                        }
                        SyncEventManager.getInstance().addWorkerSubscriber(messageModuleAdapter);
                        SyncEventManager.getInstance().addSyncSubscriber(messageModuleAdapter);
                    }
                }
                return false;


            }
        });


        return rootView;
    }

    /**
     * clipboard is filled here, after onAttach has set context, and copyMessage uses it on API 11
     * and above.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Clears any selection and its contextual menu so nothing stays selected while paused, and
     * hides the keyboard. The receiver registered in onResume is removed here. The catch covers
     * pauses when localBroadcastManager is still null or the receiver is not registered.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(messageModuleAdapter!=null&&toolbar!=null){
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
        }
        try {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);

        }
        hideSoftKeyBoard();
    }
    /**
     * Consumes backHandler. The first back after the player was minimized returns false once, and
     * every other call defers to the superclass.
     */
    @Override
    public boolean isBackTrue()
    {
        if (backHandler)
        {
            backHandler = false;
            return false;
        }
        else
        {
            return super.isBackTrue();
        }
    }

    /**
     * Back first leaves fullscreen. It then clears a selection or closes the attachment grid,
     * setting DISABLE_BACK_PRESS in those cases. A maximized player is minimized and flagged
     * through backHandler. Otherwise, when a draggable view exists, the player fragment is
     * removed. Every path returns false.
     */
    @Override
    public boolean onBackPressedFragment()
    {
        exitFullscreen(getActivity());
        if (messageModuleAdapter != null && messageModuleAdapter.getSelectedCount() > 0) {
            ApplicationUtil.DISABLE_BACK_PRESS = true;
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
        } else if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
            viewMenu(true);
            ApplicationUtil.DISABLE_BACK_PRESS = true;
        }
        // a maximized player is only minimized on back
        if (draggablePanel != null && draggablePanel.getDraggableView() != null && draggablePanel.isMaximized()) {
            draggablePanel.draggableView.minimize();
            backHandler = true;
            return false;
        }
        if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
            // placeFragment is only set by initializeDraggablePanel, which is also what creates
            // the draggable view checked above.
            FragmentManager fm = draggablePanel.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(placeFragment);
            ft.commit();
        }
        return false;
    }

    /**
     * Each resume restyles the shared toolbar and drawer for this screen and reloads the pinned
     * list. It switches between picker and composer modes, takes any reference text another screen
     * left in the shared bundle, registers the broadcast receiver and rewires every click
     * listener. Last, it marks notifications read, reloads the first page of posts and sends an
     * analytics view event.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if(toolbar!=null) {
                CustomAnimatedImageButton imageButtonSearch = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
                imageButtonSearch.setVisibility(View.GONE);

                topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
                headerButton = (Button) toolbar.findViewById(R.id.headerButton);
                headerButton.setBackgroundResource(R.drawable.pin);
                if (discussionName!= null){
                    topHeaderText.setText(discussionName);
                }
            }
            // Tells the host which screen is in front. The false flag is the value used on normal
            // resume, while the player close callbacks pass true.
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_FORUM_POST_FRAGMENT,false);

            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            // listView and webView live in the right-hand navigation drawer. loadPindMessage's
            // handler later fills listView.
            navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            navigationView=(NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            WebViewFragmentButton=(ImageView)contentDrawerLayout.findViewById(R.id.webView_fragment_button);
            settingCourseButton=(ImageView)contentDrawerLayout.findViewById(R.id.setting_course_button);

            listView = (ListView) navigationView.findViewById(R.id.course_list_view);
            webView = (SimpleWebView) navigationView.findViewById(R.id.webView_drawer);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

        }
        loadPindMessage();
        // Picker mode shows only the insert button. Every other caller, including a null
        // previoursFragment, gets the message composer.
        if(previoursFragment!=null) {
            if (previoursFragment.equalsIgnoreCase("TalbevelLauncherForumDiscussionListActivity")) {
                insertForumButton.setVisibility(View.VISIBLE);
                messageTextLayout.setVisibility(View.GONE);
            }else{
                insertForumButton.setVisibility(View.GONE);
                messageTextLayout.setVisibility(View.VISIBLE);
            }
        }
        else{
            insertForumButton.setVisibility(View.GONE);
            messageTextLayout.setVisibility(View.VISIBLE);
        }
        // A screen reached through openFragment leaves its result under "string_key". It is copied
        // into the text box and the shared bundle is cleared, so the text is inserted only once.
        if(ApplicationUtil.getInstance().getBundleInfo()!=null){
            Bundle bundle=ApplicationUtil.getInstance().getBundleInfo();
            String returnString = bundle.getString("string_key");
            if(returnString!=null) {

                messageTxt.setText(returnString);
                ApplicationUtil.getInstance().setBundleInfo(null);
            }
        }

        // Registered on every resume and unregistered in onPause. When the "com.screen" action
        // arrives, the receiver uploads the last created post.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(broadcastReceiver,
                new IntentFilter("com.screen"));

        // Dispatch is by the label text of the tapped cell, not by its position, so openFragment
        // must compare against the same strings the grid shows.
        attachmentFileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openFragment(adapterView.getItemAtPosition(i).toString());
            }
        });
        // Picker mode confirm. It builds a reference such as
        // "[entity:ForumDiscussion##entityid:42##name:Intro##extraparams:]" for discussion 42
        // named Intro. It puts that string in the shared bundle and pops the back stack through
        // previoursFragment, where flag 1 is POP_BACK_STACK_INCLUSIVE, so the screen that asked
        // for the reference reads it in its onResume.
        insertForumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notesRefServerId != null && !notesRefServerId.equals(""))
                {
                    ApplicationUtil.isRowSelected = false;

                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    builder.append("entity:");
                    builder.append("ForumDiscussion");
                    builder.append("##");
                    builder.append("entityid:");
                    builder.append(discussionforumId);
                    builder.append("##");
                    builder.append("name:");
                    builder.append(discussionName);
                    builder.append("##");
                    builder.append("extraparams:");
                    builder.append("]");
                    forumDiscussionRefreance = builder.toString();

                    Bundle bundle = new Bundle();
                    bundle.putString("string_key", forumDiscussionRefreance);
                    ApplicationUtil.getInstance().setBundleInfo(bundle);
                    ApplicationUtil.getFragmentManager().popBackStackImmediate(previoursFragment,1);

                } else
                {
                    displayBlankAlertMessage(getResources().getString(R.string.blank_refrence_link_alert));
                }

            }
        });

        // A blank input only shows a toast. When a reply target is set, the text goes out as a
        // reply, and the reply state and banner are cleared straight after, whether or not the
        // post is confirmed later.
        sendBtnId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (messageTxt.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.toastThird_ChatModule), Toast.LENGTH_SHORT).show();
                }
                else if (replyMessageServerId==null){
                    sendMessage(messageTxt.getText().toString(), 0);
                } else {

                    replyMessage(messageTxt.getText().toString(), replyMessageServerId, 0);
                    replyMessageServerId = null;
                    replyTextViewLayout.setVisibility(View.GONE);
                }

            }
        });
        // Opening the attachment grid first cancels any post selection and its menu. The grid's
        // visibility decides whether viewMenu opens or closes it.
        attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(messageModuleAdapter!=null&&messageModuleAdapter.getSelectedCount() > 0){
                    messageModuleAdapter.clearSelection();
                    toolbar.getMenu().clear();
                }
                if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
                    viewMenu(true);
                } else if (attachmentFileGridView.getVisibility() == View.GONE) {
                    viewMenu(false);
                }

            }
        });
        // Leaves reply mode: the next send becomes a normal post.
        replyMessageRemoveImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                replyMessageServerId = null;
                replyTextViewLayout.setVisibility(View.GONE);
            }
        });



        // Created before updateNewNotification starts its thread, so the thread always finds it
        // set. It blanks the action view text of navigation menu item 22.
        manageHandler= new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                forumNavigationText= (TextView)ApplicationUtil.getMainNavigationView().getMenu().findItem(22).getActionView();
                forumNavigationText.setText("");
                return false;
            }
        });
        // Reloads from the start, with quote text "0" as the paging cursor, on every resume, which
        // rebuilds the adapter and drops older pages loaded before.
        updateNewNotification();
        CreateDataStructures(discussionforumId, forumid,"0");
        sendAnalyticEventDataFireBase("Forum Discussion Post List",previoursFragment,"View Module",discussionName,"action_performed");
    }


    /**
     * Writes the post locally through replyPost and logs a post_created submit event for the
     * discussion. When there is no connection, a dialog asks first: the button labelled cancel
     * does nothing, and the button labelled OK proceeds the same way as the online path. parentTag
     * is accepted but not passed on.
     */
    private void createConfirmDialogChild(final String parentCount, final String parentTag, final String text, final int viewTag, final String replyServerId) {
        if (!ApplicationUtil.checkInternetConn(context)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("");
            alertDialogBuilder.setMessage(ApplicationUtil.getLabelString(R.string.FORUM_DIALOG_ALERT,new String[]{"forumdiscussions"},1,true));
            alertDialogBuilder.setPositiveButton(R.string.cancel_btn_heading, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialogBuilder.setNegativeButton(R.string.oktext, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    replyPost(forumid,discussionforumId, parentCount, text, viewTag,replyServerId);
                    long timeInUnix=ApplicationUtil.getCurrentUnixTime() ;
                    String local_userId = ApplicationUtil.userId;
                    String itemId = discussionforumId;

                    String osId = "0";
                    // The Java literal holds single backslashes, giving the event context
                    // \mod_forum\event\post_created.
                    String contextId="\\mod_forum\\event\\post_created";
                    String action="submit";

                    ApplicationUtil.getDevicesavedAllLogsinDB(context , timeInUnix , local_userId , osId , contextId , action, itemId);
                }
            });
            alertDialogBuilder.show();
        } else {

            replyPost(forumid,discussionforumId, parentCount, text, viewTag,replyServerId);
            long timeInUnix=ApplicationUtil.getCurrentUnixTime() ;
            String local_userId = ApplicationUtil.userId;
            String itemId = discussionforumId;
            String osId = "0";
            String contextId="\\mod_forum\\event\\post_created";
            String action="submit";

            ApplicationUtil.getDevicesavedAllLogsinDB(context , timeInUnix , local_userId , osId , contextId , action, itemId);
        }
    }

    /**
     * Closes the grid, then opens the screen matching the tapped label. Image starts the
     * permission check and chooser. Most reference entries set isReferenceLinkClicked and open a
     * picker screen with a "fromLinkActivity" or "TALBEVEL_FROM_LINK" marker, and the result comes
     * back through the shared bundle read in onResume. A label that matches no branch does
     * nothing.
     */
    private void openFragment(String labelName)
    {
        viewMenu(true);
        if (labelName.equalsIgnoreCase(context.getResources().getString(R.string.imageheading))) {

            launchImageChooser();
        }else  if (labelName.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course,new String[]{"course"},1))) {

            Bundle globleSearchBundle = new Bundle();
            this.isReferenceLinkClicked=true;
            globleSearchBundle.putString("fromLinkActivity", "courseLink");
            globleSearchBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context,"TalbevelCourseListActivity","TalbevelCourseListActivity",globleSearchBundle);
        } else if(labelName.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic,new String[]{"topic"},1))){

            Bundle globleSearchBundle = new Bundle();
            this.isReferenceLinkClicked=true;
            globleSearchBundle.putString("fromLinkActivity", "topicLink");
            globleSearchBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context,"TalbevelCourseListActivity","TalbevelCourseListActivity",globleSearchBundle);
        }else if(labelName.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section,new String[]{"topic"},1))){

            Bundle globleSearchBundle = new Bundle();
            this.isReferenceLinkClicked=true;
            globleSearchBundle.putString("fromLinkActivity", "blockLink");
            globleSearchBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context,"TalbevelCourseListActivity","TalbevelCourseListActivity",globleSearchBundle);
        }else if(labelName.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment,new String[]{"assignment"},1))){

            Bundle globleSearchBundle = new Bundle();
            this.isReferenceLinkClicked=true;
            globleSearchBundle.putString("TALBEVEL_FROM_LINK", "assignmentLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity", globleSearchBundle);
        }
        else if(labelName.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz,new String[]{"quiz"},1))){

            Bundle globleSearchBundle = new Bundle();
            this.isReferenceLinkClicked=true;
            globleSearchBundle.putString("TALBEVEL_FROM_LINK", "quizLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity", globleSearchBundle);
        }else if(labelName.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_forum,new String[]{"forum"},1))){

            // The forum link sets isRowSelected and opens the discussion list with this screen's
            // name as previous_fragment. That list's long press and insert button then return a
            // reference here.
            Bundle globleSearchBundle = new Bundle();
            ApplicationUtil.isRowSelected = true;
            this.isReferenceLinkClicked=true;
            globleSearchBundle.putString("fromLinkActivity", "forumLink");
            globleSearchBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelLauncherForumDiscussionListActivity");
            ApplicationUtil.openClassNotAdded(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), globleSearchBundle), "TalbevelLauncherForumDiscussionListActivity",globleSearchBundle);

        } else if (labelName.equalsIgnoreCase(context.getResources().getString(R.string.popup_in_msg_my_bookmark)))
        {
            Bundle bookMarkBundle = new Bundle();
            this.isReferenceLinkClicked=true;
            bookMarkBundle.putString("fromLinkActivity", "bookmarkLink");
            ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), bookMarkBundle), (AppCompatActivity) getActivity());

        }else if (labelName.equalsIgnoreCase(context.getResources().getString(R.string.popup_in_msg_teacher)))
        {
           Bundle globleSearchBundle = new Bundle();
            this.isReferenceLinkClicked = true;
            ApplicationUtil.isRowSelected = true;
            globleSearchBundle.putString("fromLinkActivity", "notesLink");
            globleSearchBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", globleSearchBundle);
        }
    }

    /**
     * Animates popUpViewTopLayout with a circular reveal centred on the grid's left and bottom
     * edge, an API 21 call. Showing makes the grid visible before the animation starts. Hiding
     * shrinks the circle to zero and sets the grid to GONE only when the animation ends.
     */
    private void viewMenu(boolean hide){

        if (!hide) {


            // previously invisible view

            int cx = attachmentFileGridView.getLeft();
            int cy = attachmentFileGridView.getBottom();


            // get the hypotenuse so the radius is from one corner to the other
            int radius = (int) Math.hypot(popUpViewTopLayout.getWidth(), popUpViewTopLayout.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, cx, cy, 0, radius);

            attachmentFileGridView.setVisibility(View.VISIBLE);
            anim.start();

        } else {
            int cx = attachmentFileGridView.getLeft();
            int cy = attachmentFileGridView.getBottom();

            // The hide animation starts from the larger side rather than the diagonal: 300 by 400
            // starts at radius 400.
            int initialRadius = Math.max(popUpViewTopLayout.getWidth(), popUpViewTopLayout.getHeight());

// create the animation (the final radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, cx, cy, initialRadius, 0);
            // make the view invisible when the animation is done

            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // GONE is set here rather than before start, so the layout stays visible while
                    // it shrinks.
                    attachmentFileGridView.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
        }

    }

    private void launchImageChooser()
    {



        // The chooser opens only after the camera permission is confirmed, either straight away or
        // from onRequestPermissionsResult.
        checkForPermisions();


    }

    /**
     * On API 23 and above, any permission not yet granted is requested and the result arrives in
     * onRequestPermissionsResult. If all are granted, or on older versions, the image chooser
     * opens with request code SELECT_IMAGE.
     */
    private void checkForPermisions() {
        permissions.add("android.permission.CAMERA");
        permissionsToRequest = findUnAskedPermissions(permissions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            } else {
                startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE);
            }
        } else {
            startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE);
        }
    }

    /**
     * Keeps the wanted permissions that hasPermission reports as not granted, in their original
     * order and with duplicates kept.
     */
    private ArrayList findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList result = new ArrayList();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * Below API 23 permissions are granted at install time, so this reports true without asking
     * the system.
     */
    private boolean hasPermission(String permission) {
        if (needsRuntimePermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    /**
     * LOLLIPOP_MR1 is API 22, so this is true from API 23 onward.
     */
    private boolean needsRuntimePermissions() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Asks for confirmation and then sends the attachment. For tag 4 the path is sent unchanged.
     * Other tags expect "source|name": a background thread copies the source into media/sent under
     * "<unix time>_<name>", and that new name is sent as the post text. For "/pics/a.jpg|a.jpg" at
     * time 1000 the file becomes sent/1000_a.jpg and the post text is "1000_a.jpg". A path without
     * "|" sends an empty name.
     */
    public void confirmationDialogForAttachment(final int mytag, final String path) {
        final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);

        alertDialog.setTitle(R.string.confirmtext);
        alertDialog.setMessage(R.string.confirm_attachment);

        alertDialog.setCancelable(false);
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                String filePAth = "";
                // For this tag the path is sent unchanged and no file is copied.
                if(mytag == 4) {
                    filePAth = path;
                }else if (!path.equalsIgnoreCase("")) {
                    if (path.contains("|")) {

                        String[] splits = path.split("\\|");
                        final File sourcePath = new File(splits[0]);
                        // Prefixing the current Unix time keeps two sends of the same file from
                        // landing on the same name, unless they happen within one time unit.
                        final String compressedFileName = ApplicationUtil.getCurrentUnixTime() + "_" + splits[1];
                        filePAth = compressedFileName;

                        final File sentFolder = new File(DBAdapter.basePath+ File.separator+ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator+"sent");

                        final File destinationPath = new File(DBAdapter.basePath+ File.separator+ ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator +"sent" + File.separator + compressedFileName);

                        // The copy runs on its own thread, and sendMessage below is called
                        // straight away without waiting for it to finish.
                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (!sentFolder.exists()) {
                                        printLog.logValue("TalbevelForumDiscussionWindow","Directory Does not Exits... Creating");
                                        if(sentFolder.mkdirs()) {
                                            printLog.logValue("TalbevelForumDiscussionWindow","Multiple directories are created!");
                                        }
                                        else {
                                            printLog.logValue("TalbevelForumDiscussionWindow","Failed to create multiple directories!");
                                        }
                                    } else {
                                        printLog.logValue("TalbevelForumDiscussionWindow","Directory Exits");
                                    }
                                    ContentCipher.copyFile(sourcePath.getAbsolutePath(), new FileOutputStream(destinationPath));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {

                                    ApplicationUtil.loggerInfo(e);

                                }
                            }
                        });
                        thread.start();
                    }

                }

                // viewTag is the attachment tag, not 0, so sendMessage skips the blank-text check
                // and replyPost stores the file name in messageText instead of name.
                sendMessage(filePAth,mytag);


            }
        };
        alertDialog.setPositiveButton("Yes", yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.cancel();
            }


        };
        alertDialog.setNegativeButton("No", noListener);

        alertDialog.create().show();


    }

    /**
     * Called from onCreateView when an activityType is supplied. Any failure reading the
     * discussion row is logged and the bundle values stay in effect.
     */
    private void initalizeData() {

        if(activityType!=null)
        {
            // Post data is loaded only when ContentCipher.getDiscussionCount returns non-zero for this discussion.
            if(ContentCipher.getDiscussionCount(discussionforumId,context)!=0){
                try {
                    initializeForumPostData();
                }catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }

    }

    /**
     * Looks up the MediaStore DATA column for contentUri through the activity's resolver and reads
     * it from the first row. Any exception, including a null cursor or a missing column, returns
     * null, and the cursor is closed in finally on every path.
     */
    public String getRealPathFromURI(Context context,Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getActivity().getContentResolver().query(contentUri,  proj, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(proj[0]));
        }catch (Exception e)
        {
            ApplicationUtil.loggerInfo(e);

            return null;
        }finally {

            if (cursor!=null)
            {
                cursor.close();
            }
        }
    }


    /**
     * Turns a chooser result into a "path|filename" string for confirmationDialogForAttachment
     * with tag 1. A returned URI is resolved to a file path when possible, and otherwise its raw
     * path is used. A camera result without a URI brings a thumbnail Bitmap under "data", which is
     * saved first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String imagePath = "";
                if (data.getData() != null)
                {



                    Uri uri = data.getData();

                    String pathVal = ApplicationUtil.getUpdatedPathFromURI(context, uri);
                    if (pathVal != null)
                    {
                        // For /storage/pics/a.jpg this gives "/storage/pics/a.jpg|a.jpg", which
                        // the confirmation dialog splits on "|".
                        imagePath = pathVal + "|" + ApplicationUtil.getFileNameWithExt(pathVal);
                    } else
                    {
                        imagePath = uri.getPath() +"|"+ ApplicationUtil.getFileNameWithExt(uri.getPath());
                    }

                }
                else
                {
                     Bitmap photo = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
                    if (photo != null) {
                        // saveImage writes the bitmap and returns its path, which then gets the
                        // same "|filename" suffix as a picked file.
                        imagePath = ApplicationUtil.saveImage(photo);
                    } else {
                        // With no bitmap there is nothing to attach.
                        return;
                    }
                    imagePath=imagePath + "|" + ApplicationUtil.getFileNameWithExt(imagePath);
                }
                confirmationDialogForAttachment(1, imagePath);
            }
        }
    }

    /**
     * Reads name, course and forum, in that order, from the local forum_discusstion row with this
     * server discussion id. It overwrites discussionName, courseId and forumid. With no row
     * nothing changes. It runs from onCreateView, before onResume looks up topHeaderText, so the
     * header view is usually fetched from the toolbar here.
     */
    private void initializeForumPostData() throws Exception
    {

        if(discussionforumId!=null){
            // sqlEscapeString wraps the id in quotes and doubles any quote inside it, so the id is
            // compared as a string literal.
            ArrayList<ArrayList<String>> dataList = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_discusstion",
                    new String[]{"name","course","forum"},
                    "server_discussion_id=" + DatabaseUtils.sqlEscapeString(discussionforumId),context);


            if (dataList!=null&&!dataList.isEmpty()) {

                ArrayList<String> details = dataList.get(0);

                // Column indexes follow the projection array: 0 name, 1 course, 2 forum.
                this.courseId=details.get(1);
                this.forumid = details.get(2);
                this.discussionName = details.get(0);
                if(this.topHeaderText!=null){
                    this.topHeaderText.setText(this.discussionName);
                }else{
                    topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
                    topHeaderText.setText(discussionName);
                }


            }
        }
    }

    /**
     * Marks the forum, discussionpost and forumdiscussion notification modules as seen on a worker
     * thread, then posts to manageHandler so the UI work runs on its thread. On an exception the
     * handler is not posted.
     */
    private void updateNewNotification() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    NotificationEntity entityClass = new NotificationEntity(context);
                    entityClass.updateNotficationModule("forum");
                    entityClass.updateNotficationModule("discussionpost");
                    entityClass.updateNotficationModule("forumdiscussion");
                    manageHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        thread.start();
    }
    /**
     * Builds the local post DTO on a worker thread. Plain text goes into name when viewTag is 0,
     * and attachments go into messageText. quoteText holds the current Unix time, forumName holds
     * the parent id and information holds the replied-to server id. ForumEntity stores it and
     * returns the stored DTO, which is handed to messageSyncHandler with is_sync false.
     */
    private void replyPost(final String forumid, final String discussionforumId, final String parentId, final String text, final int viewTag, final String replyServerId) {


        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    long unixTime =ApplicationUtil.getCurrentUnixTime() ;

                    printLog.logValue("discussion post message is--> ",text + " discussion id is "+discussionforumId);

                    DiscussionListDTO messageDTO = new DiscussionListDTO();

                    messageDTO.chatId = discussionforumId;
                    messageDTO.extra = "";
                    messageDTO.name=(viewTag==0)?text:"";

                    messageDTO.entryId = forumid;
                    messageDTO.discussionId = courserIdString;
                    messageDTO.quoteText = ""+ unixTime;
                    messageDTO.extra = discussionName;
                    // iconUrl carries the current user id. onImageItemClick and the audio code
                    // later compare sender ids against this same ApplicationUtil.userId to pick
                    // the sent folder.
                    messageDTO.iconUrl = ApplicationUtil.userId;

                    messageDTO.count = viewTag;

                    messageDTO.messageText=(viewTag!=0)?text:"";
                    messageDTO.forumName = ""+parentId;

                    messageDTO.information = replyServerId;


                    // Quoted fields are copied only when a reply target is set and a row was
                    // recorded by replyForumMessage. The text, type, author name and sender of
                    // that row go into localId, postKey, lastUpdated and mediaUrl.
                    if(replyServerId!=null && replyMessagePosition!=-1){

                        messageDTO.localId=messageChatBeanArrayList.get(replyMessagePosition).getMessageText();
                        messageDTO.postKey=String.valueOf(messageChatBeanArrayList.get(replyMessagePosition).getMessageType());
                        messageDTO.lastUpdated=messageChatBeanArrayList.get(replyMessagePosition).getUserName();
                        messageDTO.mediaUrl=messageChatBeanArrayList.get(replyMessagePosition).getSenderId();
                    }

                    messageDTO.count = viewTag;

                    ForumEntity entityClass = new ForumEntity(context);
                    // The returned DTO replaces the local one, so anything ForumEntity fills in on
                    // insert reaches the list and the later upload.
                    messageDTO = entityClass.addForumPostInDB(messageDTO);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("forumpostObject",messageDTO);
                    bundle.putBoolean("is_sync",false);
                    Message msg =new Message();
                    msg.setData(bundle);
                    messageSyncHandler.sendMessage(msg);

                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        });
        thread.start();
    }
    /**
     * Formats seconds as mm:ss with leading zeros. 125 gives "02:05". Hours are dropped by the
     * modulo, so 3725 also gives "02:05".
     */
    public String timeFormat(long totalSecs)
    {
        long minutes = (totalSecs / 60) % 60;
        long seconds = totalSecs % 60;
        String secondss = String.valueOf(seconds);
        String minutess = String.valueOf(minutes);

        if (seconds < 10)
            secondss = "0" + seconds;
        if (minutes < 10)
            minutess = "0" + minutes;

        return minutess + ":" + secondss;
    }
    /**
     * Mirrors a new pin or share into the drawer list using the first selected post. If its server
     * id is already listed, the entry becomes "pin_share", and the last matching entry wins.
     * Otherwise a bean with the post's current pin type goes to the top. An empty drawer list is
     * rebuilt from the database through loadPindMessage.
     */
    private void updatePinedSharedMessageList(List<Integer> selectedItems)
    {
        if (pinedSharedBeanArrayList != null && pinedSharedBeanArrayList.size() > 0)
        {
            boolean messageFound = false;
            int index = 0;
            for (int i = 0; i < pinedSharedBeanArrayList.size(); i++)
            {
                if (pinedSharedBeanArrayList.get(i).getPinedMessageServerId().equalsIgnoreCase(messageChatBeanArrayList.get(selectedItems.get(0)).getServerId()))
                {
                    index = i;
                    messageFound = true;
                }

            }
            if (messageFound)
            {
                pinedSharedBeanArrayList.get(index).setPinedMessageType("pin_share");

            } else
            {
                PinedSharedBean pb = new PinedSharedBean();
                pb.setPinedMessageServerId(messageChatBeanArrayList.get(selectedItems.get(0)).getServerId());
                pb.setPinedFullMessage(messageChatBeanArrayList.get(selectedItems.get(0)).getMessageText());
                pb.setPinedMessageType(messageChatBeanArrayList.get(selectedItems.get(0)).getPinType());
                pinedSharedBeanArrayList.add(0, pb);
            }

            pinedShareMesageAdapter.notifyDataSetChanged();
        } else
        {
            loadPindMessage();
        }

    }

    /**
     * Mirrors an unpin or unshare in the drawer list for the first selected post. A "pin_share"
     * entry keeps the other type: removing "share" leaves "pin", and removing "pin" leaves
     * "share". An entry whose type equals the removed type is deleted.
     */
    private void updateRemovedPinedMessage(List<Integer> selectedItems, String type)
    {
        if (pinedSharedBeanArrayList != null && pinedSharedBeanArrayList.size() > 0)
        {
            for (int i = 0; i < pinedSharedBeanArrayList.size(); i++)
            {
                if (pinedSharedBeanArrayList.get(i).getPinedMessageServerId().equalsIgnoreCase(messageChatBeanArrayList.get(selectedItems.get(0)).getServerId()))
                {
                    if (pinedSharedBeanArrayList.get(i).getPinedMessageType().equalsIgnoreCase("pin_share"))
                    {
                        if (type.equalsIgnoreCase("share"))
                        {

                            pinedSharedBeanArrayList.get(i).setPinedMessageType("pin");

                        }else if(type.equalsIgnoreCase("pin")){
                            pinedSharedBeanArrayList.get(i).setPinedMessageType("share");
                        }

                    } else if (pinedSharedBeanArrayList.get(i).getPinedMessageType().equalsIgnoreCase(type))
                    {
                        pinedSharedBeanArrayList.remove(i);
                    }
                    pinedShareMesageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Hides the app toolbar and applies immersive system UI flags to the activity's decor view.
     * exitFullscreen undoes both.
     */
    public void setFullscreen(Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        // SYSTEM_UI_FLAG_VISIBLE is 0, so XOR-ing the flag group onto it simply sets those flags.
        int systemUi = View.SYSTEM_UI_FLAG_VISIBLE;
        if (isImmersiveAvailable()) {
            systemUi ^= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | 0x00001000;
        } else {
            systemUi ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUi);
    }

    /**
     * Shows the toolbar again and resets every system UI flag to visible, undoing setFullscreen.
     */
    public void exitFullscreen(Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static boolean isImmersiveAvailable() {
        return true;
    }

    /**
     * Plays a one-second move animation from the toolbar's headerButton to the drawer's
     * settingCourseButton and shows a toast when it ends. It needs both views, which onResume
     * looks up.
     */
    private void pinForumMessage() {


        new CircleAnimationUtil()
                .attachActivity(getActivity())
                .setTargetView(headerButton)
                .setMoveDuration(1000)
                .setDestView(settingCourseButton)
                .setAnimationListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        Toast.makeText(context, "Animation Done...", Toast.LENGTH_SHORT).show();


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                })
                .startAnimation();

    }
    /**
     * Removes a pin or a share from the single selected post. The selection is captured first,
     * then a worker thread updates or deletes the pined_message row for it. The handler, created
     * on the calling thread, then changes the post's pin type in memory, patches the drawer list
     * and clears the selection. For a "pin_share" post with type "pin", the row, the post and the
     * drawer entry all end as "share".
     */
    private void removeShareMessageInDB(final String type)
    {
        final List<Integer> selectedItems = messageModuleAdapter.getSelectedPositions();

        // Assigned before the thread starts, so the worker's sendEmptyMessage finds this call's
        // handler.
        updateRemovedPinedStatusHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (messageModuleAdapter.getSelectedCount() > 0) {
                    // Only a single-post selection is processed. With more posts selected, the
                    // handler only clears the selection.
                    if (selectedItems != null && selectedItems.size() > 0 && selectedItems.size() == 1) {
                        for (int i = 0; i < selectedItems.size(); i++) {

                            if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType() != null)
                            {
                                if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType().equalsIgnoreCase("pin_share")) {
                                    if (type.equalsIgnoreCase("pin"))
                                    {
                                        messageChatBeanArrayList.get(selectedItems.get(i)).setPinType("share");

                                    } else if (type.equalsIgnoreCase("share"))
                                    {

                                        messageChatBeanArrayList.get(selectedItems.get(i)).setPinType("pin");
                                    }

                                }
                                    else if(messageChatBeanArrayList.get(selectedItems.get(i)).getPinType().equalsIgnoreCase(type))
                                {
                                    messageChatBeanArrayList.get(selectedItems.get(i)).setPinType(null);
                                }
                            }
                            messageModuleAdapter.notifyDataSetChanged();

                        }
                        updateRemovedPinedMessage(selectedItems, type);

                    }

                    messageModuleAdapter.clearSelection();
                    toolbar.getMenu().clear();

                }

                return false;
            }
        });

        // Reads pin types from the shared list before the handler changes them, so the database
        // decision uses the state shown when the menu item was tapped.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (selectedItems != null && selectedItems.size() > 0 && selectedItems.size() == 1) {
                    for (int i = 0; i < selectedItems.size(); i++) {

                        if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType() != null) {
                            if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType().equalsIgnoreCase("pin_share"))
                            {
                                ContentValues cv = new ContentValues();
                                cv.put("message_server_id", messageChatBeanArrayList.get(selectedItems.get(0)).getServerId());
                                cv.put("mod_name", "forum");
                                cv.put("pined_by_server_id", ApplicationUtil.userId);
                                cv.put("pined_message_description", messageChatBeanArrayList.get(selectedItems.get(0)).getMessageText());
                                cv.put("timestamp", ApplicationUtil.getCurrentUnixTime());
                                cv.put("parent_id", discussionforumId);
                                // The row keeps the type that is not being removed.
                                if(type.equalsIgnoreCase("pin")){
                                cv.put("type", "share");}
                                else if(type.equalsIgnoreCase("share")){
                                    cv.put("type", "pin");
                                }

                                ApplicationUtil.getInstance().updateDataInDB("pined_message", cv,context,
                                        "message_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(messageChatBeanArrayList.get(selectedItems.get(0)).getServerId())) + " and mod_name = 'forum'",null);

                            }
                            else if(messageChatBeanArrayList.get(selectedItems.get(i)).getPinType().equalsIgnoreCase(type)){
                                // deleteRowInTable receives a condition that already starts with
                                // "where".
                                ApplicationUtil.getInstance().deleteRowInTable("pined_message",
                                        "where message_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(messageChatBeanArrayList.get(selectedItems.get(i)).getServerId())) + " and mod_name = 'forum'",context);
                            }

                        }
                    }

                }
                updateRemovedPinedStatusHandler.sendEmptyMessage(0);

            }
        });
        thread.start();
    }

    /**
     * Adds a pin or a share to the single selected post. A post with no pin type gets a new
     * pined_message row of that type. A post already pinned gains a share, or a shared post gains
     * a pin, and its row becomes "pin_share". The handler then updates the post and the drawer
     * list, clears the selection and plays the pin animation for "pin". For an untouched post and
     * type "pin": a row of type pin is inserted, the post becomes "pin" and a bean typed "pin" is
     * added to the drawer.
     */
    private void savePinMesageInDB(final String type)
    {
        final List<Integer> selectedItems = messageModuleAdapter.getSelectedPositions();
        updatePinedStatausHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (messageModuleAdapter.getSelectedCount() > 0)
                {
                    if (selectedItems != null && selectedItems.size() > 0 && selectedItems.size() == 1)
                    {
                        for (int i = 0; i < selectedItems.size(); i++)
                        {


                            if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType() != null)
                            {
                                if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType().equalsIgnoreCase("pin"))
                                {
                                    if (type.equalsIgnoreCase("share"))
                                    {
                                        messageChatBeanArrayList.get(selectedItems.get(i)).setPinType("pin_share");

                                    }

                                } else if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType().equalsIgnoreCase("share"))
                                {
                                    if (type.equalsIgnoreCase("pin"))
                                    {

                                        messageChatBeanArrayList.get(selectedItems.get(i)).setPinType("pin_share");
                                    }
                                }

                            } else
                            {
                                if (messageChatBeanArrayList.get(selectedItems.get(i)).getPinType() == null)
                                {
                                    messageChatBeanArrayList.get(selectedItems.get(i)).setPinType(type);
                                }
                            }
                            messageModuleAdapter.notifyDataSetChanged();
                            // Must run after setPinType, because a new drawer bean copies the
                            // post's updated pin type.
                            updatePinedSharedMessageList(selectedItems);
                        }

                    }
                    messageModuleAdapter.clearSelection();
                    toolbar.getMenu().clear();
                    if (type.equalsIgnoreCase("pin")) {
                        pinForumMessage();
                    }
                }

                return false;
            }
        });

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("message_server_id", messageChatBeanArrayList.get(selectedItems.get(0)).getServerId());
                    cv.put("mod_name", "forum");
                    cv.put("pined_by_server_id", ApplicationUtil.userId);
                    cv.put("pined_message_description", messageChatBeanArrayList.get(selectedItems.get(0)).getMessageText());
                    cv.put("timestamp", ApplicationUtil.getCurrentUnixTime());
                    cv.put("parent_id", discussionforumId);
                    // Any existing pin type means a row already exists, so it is updated by
                    // message_server_id and the forum module name. A null type means a new row is
                    // inserted.
                    if (messageChatBeanArrayList.get(selectedItems.get(0)).getPinType() != null)
                    {
                        if (messageChatBeanArrayList.get(selectedItems.get(0)).getPinType().equalsIgnoreCase("pin"))
                        {
                            if (type.equalsIgnoreCase("share"))
                            {
                                cv.put("type", "pin_share");

                            }

                        } else if (messageChatBeanArrayList.get(selectedItems.get(0)).getPinType().equalsIgnoreCase("share"))
                        {
                            if (type.equalsIgnoreCase("pin"))
                            {
                                cv.put("type", "pin_share");

                            }
                        }

                        ApplicationUtil.getInstance().updateDataInDB("pined_message", cv,context,
                                "message_server_id = "
                                        + DatabaseUtils.sqlEscapeString(String.valueOf(messageChatBeanArrayList.get(selectedItems.get(0)).getServerId())) + " and mod_name = 'forum'",null);


                    } else
                    {
                        cv.put("type", type);
                        ApplicationUtil.getInstance().saveCourseInDB("pined_message",null, cv,context);


                    }
                    updatePinedStatausHandler.sendEmptyMessage(0);


                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);

                }
            }
        });
        thread.start();
    }

    /**
     * For each permission asked for, a granted one opens the image chooser and a denied one is
     * collected. If the system says to show a rationale for the first denied permission, a dialog
     * offers to request all denied permissions again under the same code.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions1, int[] grantResults) {
        switch (requestCode) {

            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (hasPermission(perms)) {
                        startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE);
                    } else {

                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        }
                    }

                }

                break;
        }

    }

    /**
     * OK runs okListener, and Cancel just closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }
    /**
     * Enters reply mode for exactly one selected post. It shows the banner with the post text and
     * the author's name, or the you_text string when the author is the current user, and records
     * the post's position and server id for the next send. Then it clears the selection and the
     * contextual menu.
     */
    private void replyForumMessage()
    {
        List<Integer> selectedItems = messageModuleAdapter.getSelectedPositions();
        if (selectedItems.size() > 0 && selectedItems.size() == 1)
        {
            for (int i = 0; i < selectedItems.size(); i++)
            {

                replyMessagePosition = selectedItems.get(i);
                replyTextViewLayout.setVisibility(View.VISIBLE);
                replyTextView.setText(messageChatBeanArrayList.get(selectedItems.get(i)).getMessageText());
                if(messageChatBeanArrayList.get(selectedItems.get(i)).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){
                    replyToUserName.setText(context.getResources().getString(R.string.you_text));
                }
                else {
                    replyToUserName.setText(messageChatBeanArrayList.get(selectedItems.get(i)).getUserName());
                }

                replyMessageServerId = messageChatBeanArrayList.get(selectedItems.get(i)).getServerId();
            }
        }
        messageModuleAdapter.clearSelection();
        toolbar.getMenu().clear();
    }
    /**
     * Joins the selected posts' texts in selection order, each followed by a newline, so "hi" and
     * "ok" give "hi\nok\n". The result goes to the legacy text clipboard below API 11 and as a
     * plain-text ClipData otherwise. An empty selection shows nothing_to_copy instead.
     */
    private void copyMessage()
    {
        List<Integer> selectedItems = messageModuleAdapter.getSelectedPositions();
        int size = selectedItems.size();
        String messageString = null;
        if (size > 0)
        {
            for (int i = 0; i < selectedItems.size(); i++)
            {
                if (messageString == null)
                {
                    messageString = messageChatBeanArrayList.get(selectedItems.get(i)).getMessageText() + "\n";
                } else
                {
                    messageString=messageString + messageChatBeanArrayList.get(selectedItems.get(i)).getMessageText() + "\n";
                }
            }

        }
        if (messageString != null && messageString.length() > 0)
        {
            if (sdk < Build.VERSION_CODES.HONEYCOMB)
            {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(messageString);
            } else
            {
                ClipData clip = ClipData.newPlainText("Clip", messageString);
                clipboard.setPrimaryClip(clip);

            }
            if (messageModuleAdapter != null)
            {
                messageModuleAdapter.clearSelection();
            }
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.Copied), Toast.LENGTH_SHORT).show();

        } else
        {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.nothing_to_copy), Toast.LENGTH_SHORT).show();
        }
        toolbar.getMenu().clear();


    }


    /**
     * Loads the first page of posts for the discussion and forum, using quoteText as the paging
     * cursor, where "0" means start from the newest. It runs on the caller's thread, replaces
     * messageChatBeanArrayList and posts to uiProgressHandler to build the adapter. The bundle is
     * attached to the message, but the handler reads the field rather than the bundle.
     */
    private void CreateDataStructures(String discussionId,String fId,String quoteText) {

        try {
            DiscussionListDTO messageDTO = new DiscussionListDTO();
            messageDTO.chatId = discussionId;
            messageDTO.entryId = fId;
            messageDTO.quoteText = ""+quoteText;

            ForumEntity chatEntityClass = new ForumEntity(context);

            messageChatBeanArrayList = chatEntityClass.getForumPostDiscussion(messageDTO);

            Bundle myBundle = new Bundle();

            myBundle.putSerializable("forumpostObject", messageChatBeanArrayList);
            final Message msgObj = new Message();
            msgObj.setData(myBundle);

            uiProgressHandler.sendMessage(msgObj);

        } catch (Exception e) {
            printLog.logException(e);
        }
    }
    /**
     * Loads the pinned and shared posts for this discussion from CourseEntity on a worker thread,
     * filtered by blockId when one is set. The handler then installs a new drawer adapter when
     * there are any, and in every case sets the drawer tap to close the drawers and jump to that
     * post.
     */
    private void loadPindMessage()
    {
        loadPinedMessagehandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (pinedSharedBeanArrayList != null && pinedSharedBeanArrayList.size() > 0)
                {
                    pinedShareMesageAdapter = new PinedMessageAdapter(pinedSharedBeanArrayList, context);
                    listView.setAdapter(pinedShareMesageAdapter);
                }
                if (listView != null)
                {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            pinSharePostionClicked = position;
                            contentDrawerLayout.closeDrawers();
                            findPinedSharedMessage(pinSharePostionClicked);

                        }
                    });

                }

                return false;
            }
        });

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                CourseEntity courseEntity = new CourseEntity(context);
                if (blockId != null)
                {

                    pinedSharedBeanArrayList = courseEntity.getAllPinedMessage(discussionforumId, "forum", blockId);

                } else
                {
                    pinedSharedBeanArrayList = courseEntity.getAllPinedMessage(discussionforumId, "forum", null);

                }
                loadPinedMessagehandler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }
    /**
     * Searches the loaded posts for the pinned bean's server id and scrolls to the first match. If
     * it is not loaded, it appends one older page, using the oldest entry's timestamp as the
     * cursor, and does not search again.
     */
    private void findPinedSharedMessage(int pinSharePostionClicked)
    {

        int findMessageIndex = 0;
        for (int i = 0; i < messageChatBeanArrayList.size(); i++)
        {
            if (messageChatBeanArrayList.get(i).getServerId() != null && messageChatBeanArrayList.get(i).getServerId().equalsIgnoreCase(pinedSharedBeanArrayList.get(pinSharePostionClicked).getPinedMessageServerId()))
            {
                findMessageIndex = i;
                isMessageFound = true;
                break;
            } else
            {
                isMessageFound = false;
                findMessageIndex = 0;
            }
        }
        if (isMessageFound)
        {
            teacherForumRecyclerView.getLayoutManager().scrollToPosition(findMessageIndex);
            isMessageFound = false;
        } else
        {
            loadReplyMessage(messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getTimestamp());
        }

    }
    /**
     * Holds the page fetched by loadMessageDetail or loadReplyMessage until the matching handler
     * appends it. The handlers then reset it to an empty list.
     */
    public ArrayList<MessagesAdapaterEntity>loadMorelistDTOs;

    /**
     * threadId is the timestamp of the oldest loaded post, used as the cursor for the next older
     * page. The result goes through notifyMoreMessagesAddedHandler, which also removes the
     * placeholder.
     */
    private void loadMessageDetail(String threadId) {


        try {
            DiscussionListDTO messageDTO = new DiscussionListDTO();
            messageDTO.chatId = discussionforumId;
            messageDTO.entryId = forumid;
            messageDTO.quoteText = threadId;

            ForumEntity chatEntityClass = new ForumEntity(context);
            loadMorelistDTOs = chatEntityClass.getForumPostDiscussion(messageDTO);

            Bundle myBundle = new Bundle();
            myBundle.putSerializable("forumpostObject", loadMorelistDTOs);
            final Message msgObj = new Message();
            msgObj.setData(myBundle);
            notifyMoreMessagesAddedHandler.sendMessage(msgObj);

        } catch (Exception e) {
            printLog.logException(e);
        }
    }
    /**
     * Appends one older page without the placeholder removal or day-header merge that
     * notifyMoreMessagesAddedHandler does. It is used when a pinned post or a reply target is not
     * yet loaded.
     */
    private void loadReplyMessage(String threadId) {
        notifyPinedShareMessagesHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if ((loadMorelistDTOs != null) && (loadMorelistDTOs.size() > 0)) {

                    messageChatBeanArrayList.addAll(loadMorelistDTOs);
                    messageModuleAdapter.notifyItemInserted(messageChatBeanArrayList.size());
                }

                loadMorelistDTOs = new ArrayList<>();

                return false;
            }
        });

        try {
            DiscussionListDTO messageDTO = new DiscussionListDTO();
            messageDTO.chatId = discussionforumId;
            messageDTO.entryId = forumid;
            messageDTO.quoteText = threadId;


            ForumEntity chatEntityClass = new ForumEntity(context);

            loadMorelistDTOs = chatEntityClass.getForumPostDiscussion(messageDTO);

            Bundle myBundle = new Bundle();

            myBundle.putSerializable("forumpostObject", loadMorelistDTOs);
            final Message msgObj = new Message();
            msgObj.setData(myBundle);

            notifyPinedShareMessagesHandler.sendMessage(msgObj);

        } catch (Exception e) {
            printLog.logException(e);
        }
    }
    /**
     * Same search as findPinedSharedMessage, but the target is the clicked post's reply server id,
     * the post it answers.
     */
    private void findReplyMessage(int clickedPosition) {
        int findMessageIndex = 0;
        for (int i = 0; i < messageChatBeanArrayList.size(); i++) {
            if (messageChatBeanArrayList.get(i).getServerId() != null && messageChatBeanArrayList.get(i).getServerId().equalsIgnoreCase(messageChatBeanArrayList.get(clickedPosition).getReplyServerId())) {
                findMessageIndex = i;
                isMessageFound = true;
                break;
            } else {
                isMessageFound = false;
                findMessageIndex = 0;

            }
        }
        if (isMessageFound) {
            teacherForumRecyclerView.getLayoutManager().scrollToPosition(findMessageIndex);
            isMessageFound = false;
        } else {
            loadReplyMessage(messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getTimestamp());
        }
    }
    /**
     * Clears the input first. Text replies must not be blank, while attachment tags skip that
     * check. It then confirms and posts through createConfirmDialogChild with the reply target's
     * server id.
     */
    private void replyMessage(String text, String replyServerId, int viewTag) {


        messageTxt.setText(null);
        if (viewTag == 0) {

            if (!text.trim().equalsIgnoreCase("")) {

                createConfirmDialogChild(parentId, ParentTag, text, viewTag,replyServerId);

            } else {
                Toast.makeText(context, R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();

            }
        } else {
            createConfirmDialogChild(parentId, ParentTag, text, viewTag,replyServerId);
        }
    }


    /**
     * Uploads one stored post on a thread named "Thread1". It needs a non-empty access token and
     * an internet connection from checkInternetConn. The ForumUploadTask service is given the
     * context, the DTO and threadTitle as its entity id, then SyncEventManager is asked to start
     * the network call. Without a token or connection nothing is sent.
     */
    private void sendForumPostToServer(final DiscussionListDTO discussionListDTO) {

        MLog.warn("add forum post called");

        Thread thread = new Thread("Thread1") {
            @Override
            public void run() {

                try {
                    // Upload only starts with an access token and LocalBroadcastManager connection; otherwise the post
                    // waits for a later sync.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") &&ApplicationUtil.checkInternetConn(getActivity())) {

                        INetworkService iNetworkService = SyncManager.getInstance().createService(ForumUploadTask.class);

                        if (iNetworkService != null) {
                            iNetworkService.setContext(context);
                            iNetworkService.setEntityDTO(discussionListDTO);
                            iNetworkService.setEntityID(discussionListDTO.threadTitle + "");
                            iNetworkService.setInput();

                        }

                        SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);

                }
            }
        };
        thread.start();
    }

    /**
     * Same as replyMessage without a reply target. It clears the input, blocks blank text posts
     * and routes everything through the confirmation and replyPost.
     */
    private void sendMessage(String text, int viewTag) {

        messageTxt.setText(null);
        if (viewTag == 0) {

            if (!text.trim().equalsIgnoreCase("")) {

                createConfirmDialogChild(parentId, ParentTag, text, viewTag, null);

            } else {
                Toast.makeText(context, R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();

            }
        } else {
            createConfirmDialogChild(parentId, ParentTag, text, viewTag, null);
        }
    }


    public void onTextMessageClick(View view, int textMessagePositionClicked) {

    }

    /**
     * Opens an image post in an external viewer. Own posts resolve to media/sent/ plus the sent
     * file name, and others resolve to media/ plus the received file name. On API 24 and above the
     * file is shared through FileProvider with read permission, so the authority package name +
     * ".com.talbevel.app.ui" must match a provider declared in the manifest. A missing file shows
     * the file_downloading toast.
     */
    @Override
    public void onImageItemClick(View view, int imageMessagePositionClicked) {
        String filePath = "";

        if(messageChatBeanArrayList.get(imageMessagePositionClicked).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){

            mediaPAth = DBAdapter.basePath+ File.separator+ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator+"sent"+ File.separator;

        }else {

            mediaPAth = DBAdapter.basePath+ File.separator+ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator;
        }

        if(messageChatBeanArrayList.get(imageMessagePositionClicked).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){
            filePath = mediaPAth + messageChatBeanArrayList.get(imageMessagePositionClicked).getSentFileName();

        }else{

            filePath = mediaPAth + messageChatBeanArrayList.get(imageMessagePositionClicked).getReceivedFileName();

        }
        try {

            File file = new File(filePath);
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri= FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".com.talbevel.app.ui",file);
            }
            else{
                fileUri = Uri.fromFile(file);
            }
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Set just before the external viewer starts, so other code can tell that the app
                // is leaving for another app.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "image/*");
                getActivity().startActivity(intent);

            } else {
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.file_downloading), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Resolves the video file the same way as images and passes it under SAMPLE_SOURCE, with
     * FROM_MESSAGE true, to a new player in the draggable panel.
     */
    @Override
    public void onVideoMessageClick(View view, int videoMessagePositionClicked) {

        String filePath = "";

        if(messageChatBeanArrayList.get(videoMessagePositionClicked).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){

            mediaPAth = DBAdapter.basePath+ File.separator+ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator+"sent"+ File.separator;

        }else {

            mediaPAth = DBAdapter.basePath+ File.separator+ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator;
        }

        if(messageChatBeanArrayList.get(videoMessagePositionClicked).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){
            filePath = mediaPAth + messageChatBeanArrayList.get(videoMessagePositionClicked).getSentFileName();

        }else{

            filePath = mediaPAth + messageChatBeanArrayList.get(videoMessagePositionClicked).getReceivedFileName();
        }

        final MelimuAudioVideoSampleSource parcelable = new MelimuAudioVideoSampleSource();
        parcelable.uri = filePath;
        final Bundle bundle = new Bundle();
        bundle.putSerializable("SAMPLE_SOURCE", parcelable);
        bundle.putBoolean("FROM_MESSAGE", true);
        initializeDraggablePanel(bundle);
    }

    /**
     * Configures the panel and then opens the video maximized. The order matters: the fragment
     * manager and the top fragment must be set before initializeView, and the panel is handed to
     * the player fragment before it becomes visible and maximizes. Minimize and maximize toggle
     * fullscreen. Either close removes the player fragment if the panel reports closed, tells the
     * host with the true flag and empties the panel.
     */
    private void initializeDraggablePanel(final Bundle bundle)
    {
        draggablePanel.setFragmentManager(getActivity().getSupportFragmentManager());
        placeFragment = VideoPlayerFragment.newInstance("FROMded", bundle);

        draggablePanel.setTopFragment(placeFragment);
        draggablePanel.setDraggableToFragmentListner(new DraggableFragmentListener() {

            @Override
            public void onMinimize() {
                placeFragment.onMinimizeDraggable();
                exitFullscreen(getActivity());

            }

            @Override
            public void onMaximize() {
                placeFragment.onMaximizeDraggable();
                setFullscreen(getActivity());
            }

            public void onLeftClose() {
                placeFragment.onLeftClose();
                if (draggablePanel != null) {
                    if (draggablePanel.getDraggableView() != null) {
                        if (draggablePanel.isClosed()) {
                            FragmentManager fm = draggablePanel.getFragmentManager();

                            FragmentTransaction ft =
                                    fm.beginTransaction();
                            ft.remove(placeFragment);
                            ft.commit();
                        }
                    }
                }
                ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_FORUM_POST_FRAGMENT,true);
                draggablePanel.removeAllViews();
            }

            public void onRightClose() {
                placeFragment.onRightClose();
                if (draggablePanel != null) {
                    if (draggablePanel.getDraggableView() != null) {
                        if (draggablePanel.isClosed()) {
                            FragmentManager fm = draggablePanel.getFragmentManager();
                            FragmentTransaction ft =
                                    fm.beginTransaction();
                            ft.remove(placeFragment);
                            ft.commit();
                        }
                    }
                }
               ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_FORUM_POST_FRAGMENT,true);
                draggablePanel.removeAllViews();
            }
        });
        // resolveRefs true follows resource references, and getFloat requires the dimen resource
        // to hold a plain float.
        TypedValue xa = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, xa, true);
        float xScaleFactor = xa.getFloat();
        TypedValue ya = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, ya, true);
        float yScaleFactor = ya.getFloat();
        draggablePanel.setXScaleFactor(xScaleFactor);
        draggablePanel.setYScaleFactor(yScaleFactor);
        draggablePanel.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.setClickToMinimizeEnabled(false);
        draggablePanel.initializeView();
        placeFragment.setDraggablePanel(draggablePanel);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.draggableView.maximize();


    }


    /**
     * Three cases. The clip that is playing, tapped again, is paused and its button shows play. A
     * different row, or the paused current row, resets the previous button, detaches the previous
     * seek listener and starts the tapped clip through playAudio, so a paused clip restarts from
     * the beginning. With no player yet, the tapped clip just starts.
     */
    @Override
    public void onAudioMessageClick(final View viewClicked, final int position, final SeekBar seekBar, final CustomAnimatedTextView audioLabelLengthTextView) {

        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying() && tempPosition == position) {

                viewClicked.setBackgroundResource(R.drawable.chat_audio_play);
                mediaPlayer.pause();

            }
            else {

                tempView.setBackgroundResource(R.drawable.chat_audio_play);

                tempSeekBar.setOnSeekBarChangeListener(null);

                viewClicked.setBackgroundResource(R.drawable.chat_audio_pause);

                this.tempView = viewClicked;
                this.tempPosition = position;
                this.tempSeekBar = seekBar;

                playAudio(position, seekBar, audioLabelLengthTextView);




            }
        } else {


            viewClicked.setBackgroundResource(R.drawable.chat_audio_pause);
            this.tempView = viewClicked;
            this.tempPosition = position;
            this.tempSeekBar = seekBar;


            playAudio(position, seekBar, audioLabelLengthTextView);

        }


    }

    /**
     * Resolves the file path like the image case, replaces the shared player and starts it. The
     * seek bar maximum is set in whole seconds, so a 95,000 ms clip gives max 95. If
     * MediaPlayer.create returns null, start throws and the error is logged. The seek ticker and
     * the seek listener are still installed.
     */
    private void playAudio(final int position, final SeekBar seekBar, final CustomAnimatedTextView audioTimeLabelTextView) {


        if(messageChatBeanArrayList.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){

            mediaPAth = DBAdapter.basePath+ File.separator+ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator+"sent"+ File.separator;

        }else {

            mediaPAth = DBAdapter.basePath+ File.separator+ApplicationConstant.FOLDER_NAME+ File.separator+"media"+ File.separator;
        }
        String filePath="";
        if(messageChatBeanArrayList.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){
            filePath = mediaPAth + messageChatBeanArrayList.get(position).getSentFileName();

        }else{

            filePath = mediaPAth + messageChatBeanArrayList.get(position).getReceivedFileName();
        }
        try {
            if (mediaPlayer != null) {
                // The old player is released before a new one is created, so two clips never play at
                // once.
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(context, Uri.parse(filePath));
            mediaPlayer.start();

            int mediaPlayerDuration = mediaPlayer.getDuration() / 1000;
            seekBar.setMax(mediaPlayerDuration);

        } catch (Exception e) {
            e.printStackTrace();
            printLog.logValue("audio_message_playing", "" + e.getMessage());
        }

        // Removes the ticker of the previous clip before starting a new one, so only one ticker
        // runs.
        seekHandler.removeCallbacksAndMessages(null);
        // runOnUiThread runs the first tick at once when called on the UI thread, and each later
        // tick is posted through seekHandler.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mediaPlayer != null) {
                    long statastics = mediaPlayer.getCurrentPosition() / 1000;
                    // Only the seek bar of the current clip is updated.
                    if (seekBar.hashCode() == tempSeekBar.hashCode()) {
                        String time = timeFormat(statastics);
                        audioTimeLabelTextView.setText(time);

                        seekBar.setProgress((int) statastics);
                    }
                }
                // The runnable reposts itself every second until the next clip starts or the
                // fragment is destroyed.
                seekHandler.postDelayed(this, 1000);
            }
        });

        // A drag by the user seeks to progress × 1000 ms and writes the raw millisecond count to
        // the label; progress 7 shows "7000" until the next tick shows "00:07". Whether the user
        // or the ticker moved the bar, a position within 1001 ms of the end rewinds to 0, pauses
        // and switches the button back to play.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean input) {
                if (mediaPlayer != null && input) {

                    if (seekBar.hashCode() == tempSeekBar.hashCode()) {
                        audioTimeLabelTextView.setText("" + (progress * 1000));
                        mediaPlayer.seekTo(progress * 1000);

                        if(mediaPlayer.getCurrentPosition()>=mediaPlayer.getDuration()-1001){
                            tempView.setBackgroundResource(R.drawable.chat_audio_play);
                            mediaPlayer.seekTo(0);
                            mediaPlayer.pause();

                        }

                    }
                }else if(seekBar.hashCode() == tempSeekBar.hashCode() && mediaPlayer != null){
                    if(mediaPlayer.getCurrentPosition()>=mediaPlayer.getDuration()-1001){
                        tempView.setBackgroundResource(R.drawable.chat_audio_play);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.pause();

                    }

                }
            }
        });

    }

    public void onRefLinkMessageClick(View view, int onRefMessagePositionClicked) {

    }

    /**
     * Called when a reply's quoted post is tapped. It records the row and scrolls to, or loads
     * toward, the post it answers.
     */
    @Override
    public void onMessageReplyClicked(View refLinkMessageView, int replyMessagePosition)
    {
        replyMessagePositionClicked=replyMessagePosition;
        findReplyMessage(replyMessagePosition);
    }

    /**
     * Request code for the image chooser, checked in onActivityResult.
     */
    public final int SELECT_IMAGE = 111;

    /**
     * Each "com.screen" broadcast uploads messageDto, the last post this screen created. It is
     * registered only between onResume and onPause.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals("com.screen")) {
                printLog.logValue("forum post list","forum post list is now loaded fun called-");
                sendForumPostToServer(messageDto);
            }
        }
    };

    public LocalBroadcastManager localBroadcastManager;



    /**
     * A tap only cancels an active selection. In picker mode it also forgets the chosen reference,
     * so the insert button alerts again. Otherwise it also clears the contextual toolbar menu.
     */
    @Override
    public void onItemClick(View view, int position){
        if(previoursFragment!=null&&previoursFragment.equalsIgnoreCase("TalbevelLauncherForumDiscussionListActivity")) {
            if(messageModuleAdapter.getSelectedCount() > 0){
                messageModuleAdapter.clearSelection();
                notesRefServerId = null;
                teacherNotesRefName = null;
            }
        }
        else {
            if(messageModuleAdapter.getSelectedCount() > 0){
                messageModuleAdapter.clearSelection();
                toolbar.getMenu().clear();
            }
        }

    }
    /**
     * A long press first closes an open attachment grid. In normal mode with nothing selected, it
     * selects the row, inflates the chat menu and wires copy, reply, share and pin, showing pin
     * and share by the post's state. In picker mode only posts with message type 0 can be picked,
     * and their reference id and text are recorded. A long press during an active selection does
     * nothing.
     */
    @Override
    public void onItemLongClick(View v, int position){
        if(attachmentFileGridView.getVisibility() == View.VISIBLE){
            viewMenu(true);
        }else if (messageModuleAdapter.getSelectedCount() == 0&&previoursFragment==null) {
            // The adapter position is read from the view itself, while the pin-state checks below
            // read the first selected position.
            int index = teacherForumRecyclerView.getChildAdapterPosition(v);

            messageModuleAdapter.toggleSelection(index);
            MenuInflater menuInflater = getActivity().getMenuInflater();
            toolbar.getMenu().clear();
            menuInflater.inflate(R.menu.talbevel_chat_menu, toolbar.getMenu());
            // Reply, share and pin start hidden. Only the pin state below makes pin or share
            // visible again, so a post with no pin type offers just copy.
            toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
            toolbar.getMenu().findItem(R.id.item_share).setVisible(false);
            toolbar.getMenu().findItem(R.id.item_pin).setVisible(false);
            toolbar.getMenu().findItem(R.id.item_copy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    ApplicationUtil.isRowSelected=false;
                    copyMessage();
                    return false;
                }

            });

            toolbar.getMenu().findItem(R.id.item_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    sendAnalyticEventDataFireBase("Forum Discussion Post List",previoursFragment,"reply",discussionName,"action_performed");
                    replyForumMessage();

                    return false;
                }

            });
            // Share toggles. Posts already shared, alone or with a pin, lose the share, and pinned
            // or untouched posts gain one.
            toolbar.getMenu().findItem(R.id.item_share).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    sendAnalyticEventDataFireBase("Forum Discussion Post List",previoursFragment,"share",discussionName,"action_performed");
                    if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType() != null) {
                        if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("share") || messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin_share")) {

                            removeShareMessageInDB("share");
                        }
                        else if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin"))
                        {
                            savePinMesageInDB("share");
                        }
                    } else
                    {
                        savePinMesageInDB("share");

                    }
                    return false;
                }

            });
            // Pin toggles the same way: pinned or "pin_share" posts lose the pin, and shared or
            // untouched posts gain it.
            toolbar.getMenu().findItem(R.id.item_pin).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    sendAnalyticEventDataFireBase("Forum Discussion Post List",previoursFragment,"pin",discussionName,"action_performed");
                    if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType() != null) {
                        if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin") || messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin_share")) {

                            removeShareMessageInDB("pin");
                        }
                        else if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("share"))
                        {
                            savePinMesageInDB("pin");
                        }
                    } else
                    {
                        savePinMesageInDB("pin");

                    }
                    return false;
                }

            });
            // The icons show the action each item would take. A pinned post shows unpin, a shared
            // post shows unshare, and "pin_share" shows both.
            if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType() != null) {
                if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin"))
                {
                    toolbar.getMenu().findItem(R.id.item_pin).setIcon(R.drawable.unpin_header).setVisible(true);
                    toolbar.getMenu().findItem(R.id.item_share).setVisible(true);

                } else if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("share"))
                {
                    toolbar.getMenu().findItem(R.id.item_pin).setVisible(true);
                    toolbar.getMenu().findItem(R.id.item_share).setIcon(R.drawable.unshare_header).setVisible(true);

                } else if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin_share"))
                {
                    toolbar.getMenu().findItem(R.id.item_pin).setIcon(R.drawable.unpin_header).setVisible(true);

                    toolbar.getMenu().findItem(R.id.item_share).setIcon(R.drawable.unshare_header).setVisible(true);

                }
            }
        }else if(messageModuleAdapter.getSelectedCount()==0){
            // Picker mode reads the data by the callback's position while selecting the row by the
            // view's adapter position, and only message type 0 rows count.
            if(previoursFragment!=null&&previoursFragment.equalsIgnoreCase("TalbevelLauncherForumDiscussionListActivity")&&messageChatBeanArrayList.get(position).getMessageType()==0) {

                int index = teacherForumRecyclerView.getChildAdapterPosition(v);
                messageModuleAdapter.toggleSelection(index);

                notesRefServerId = messageChatBeanArrayList.get(position).getRefServerId();
                teacherNotesRefName = messageChatBeanArrayList.get(position).getMessageText();

            }
        }

    }
}
