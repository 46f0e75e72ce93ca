/*
 * Runs one chat room screen. It loads the room's stored messages from the local database on
 * background threads and shows them newest-first in a reversed RecyclerView, where the user can
 * type, reply, copy, pin, share and attach files. Worker threads never touch views: they fill
 * shared fields such as messageChatBeanArrayList, loadMorelistDTOs, loadNewMessagelistDTOs,
 * pinedSharedBeanArrayList and msgDTO, then signal one of the main-thread Handlers built in
 * onResume, which update the list and the adapter. A post is first inserted locally and shown, and
 * is handed to the upload service when a "com.screen" local broadcast arrives; a second broadcast
 * pulls newer rows into the list. Pin and share marks are written to a pined_message table and
 * mirrored both in the message rows and in the pinned list of the right-hand drawer, while audio
 * rows share one MediaPlayer whose seek bar is refreshed once a second.
 */
package com.talbevel.app.ui;

import android.Manifest;
import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.MessageViewEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.PinedSharedBean;
import com.talbevel.app.entities.UserChatEntity;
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
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CircleAnimationUtil;

import app.text.ContentCipher;

import app.adapter.AttachmentGridAdapter;
import app.adapter.PinedMessageAdapter;
import app.api.model.ChatPostDTO;
import app.sync.upload.ChatUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the adapter's click listener, so MessageModuleAdapter calls back into onItemClick,
 * onItemLongClick, onImageItemClick, onAudioMessageClick and onMessageReplyClicked with positions
 * that index messageChatBeanArrayList.
 */
public class TalbevelChatFragment extends TalbevelModuleSearchImplActivity implements AdapterItemClickListner {

    /**
     * Set in onAttach and used for resources, database entities, dialogs and toasts throughout, so
     * it is only filled in from attach onwards.
     */
    public Context context;
    /**
     * Icons and labels of the attachment grid, paired by index; setDynamicTextForAdapter
     * overwrites labels 2 to 7 before the grid adapter is built.
     */
    public TypedArray attachmentTypedArrayImage;
    public String[] attachmentText;
    public RecyclerView chatRecycler;
    public CustomAnimatedTextView tapToSee, noChat, replyTextView, replyToUserName;
    public CustomAlphaAnimatedImageViewLayout attachment;
    public CustomAlphaAnimatedImageViewLayout sendbtnchaticon;
    public CustomAnimatedLinearLayout sendbtnid, popUpViewTopLayout;
    public LinearLayout replyTextViewLayout;
    /**
     * Main-thread handlers created in onResume; worker threads below post to them, so each must
     * exist before the thread that signals it is started.
     */
    public Handler updateStatus, uiProgressHandler, notifyMoreMessagesAddedHandler, messageSyncHandler, loadNewMessagelistDTOsHandler;
    /**
     * loadMorelistDTOs holds the page a worker has just read for load-more or reply lookup and is
     * replaced with an empty list once appended; loadNewMessagelistDTOs holds rows newer than the
     * current newest one.
     */
    public ArrayList<MessagesAdapaterEntity> loadMorelistDTOs, loadNewMessagelistDTOs;
    /**
     * Rows drawn by the adapter, index 0 being the newest and the bottom of the reversed list.
     * Besides messages it can hold date-header rows and a trailing null that marks an older page
     * being loaded.
     */
    public ArrayList<MessagesAdapaterEntity> messageChatBeanArrayList;
    public MessageViewEditText messageTxt;
    public GridView attachmentFileGridView;
    public Button headerButton;
    /**
     * Last row stored by sendMessage or replyMessage; the "com.screen" broadcast uploads whatever
     * this holds when it arrives.
     */
    public ChatRoomDto msgDTO;
    public String blockId;
    public ClipboardManager clipboard;
    public Bundle bundle;
    public Handler manageHandler;
    public TextView chatTextView;
    public ImageView replyMessageRemoveImageView;
    public MessageModuleAdapter messageModuleAdapter;
    public int replyMessagePosition;
    /**
     * Row captured by replyChatMessage; replyMessage copies the quoted body, time and sender from
     * it.
     */
    private MessagesAdapaterEntity replyMessageEntity;
    public String courseId;
    /**
     * One player shared by all audio rows; playAudio releases it before each new clip, onPause
     * pauses it and onDestroyView releases it.
     */
    public MediaPlayer mediaPlayer;
    public SeekBar tempSeekBar;
    /**
     * Runs the once-a-second seek bar refresh that playAudio posts and reposts.
     */
    public Handler seekHandler = new Handler();
    /**
     * tempView and tempPosition, with tempSeekBar, describe the row whose clip was started last,
     * so a tap can be told apart as "same row" or "other row".
     */
    public View tempView;
    public int tempPosition;
    public NavigationView navigationView;
    public ListView listView;
    public PinedMessageAdapter pinedShareMesageAdapter;
    public ImageView settingCourseButton;
    /**
     * Entries shown in the drawer's pinned and shared list, loaded by loadPindMessage and kept in
     * step with pin and share actions.
     */
    public ArrayList<PinedSharedBean> pinedSharedBeanArrayList;
    public Handler loadPinedMessagehandler, updatePinedStatausHandler, updateRemovedPinedStatusHandler;
    public Handler notifyPinedShareMessagesHandler;
    public int pinSharePostionClicked;
    public boolean isReferenceLinkClicked;
    public DrawerLayout contentDrawerLayout;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public SimpleWebView webView;
    public int sdk = Build.VERSION.SDK_INT;
    public Toolbar toolbar;
    /**
     * Label of the attachment picked last; getPermissionForAudio compares it with the audio and
     * video headings to pick the screen to open.
     */
    public String attachmentEventClicked = null;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String chatRoomId;
    public String chatRoomReadStatus;
    /**
     * Server id of the message being quoted; null means the send button posts a plain message
     * rather than a reply.
     */
    public String replyMessageServerId = null;
    /**
     * Set by the two lookup loops and reset right after scrolling, so it is false between
     * searches.
     */
    public boolean isMessageFound = false;
    public Timer mTimer = null;
    public String chatRoomName = "";
    /**
     * Folder of the last media file opened: own messages live under media/sent, messages from
     * others under media.
     */
    public String mediaPAth = "";
    public int replyMessagePositionClicked;
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Request codes matched by onRequestPermissionsResult and onActivityResult respectively.
     */
    public static final int ALL_PERMISSIONS_RESULT = 107;
    public final int SELECT_IMAGE = 111;

    /**
     * permissionsToRequest is the subset of permissions not yet granted; permissionsRejected
     * collects those refused in the permission callback.
     */
    public ArrayList<String> permissionsToRequest;
    public ArrayList<String> permissionsRejected = new ArrayList<>();
    public ArrayList<String> permissions = new ArrayList<>();

    /**
     * Wraps the caller's bundle under "parameters" next to the fragment name; onCreate unwraps it
     * and onCreateView reads the room keys from it.
     */
    public static TalbevelChatFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelChatFragment talbevelChatFragment = new TalbevelChatFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        talbevelChatFragment.setArguments(args);
        return talbevelChatFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        toolbar = ApplicationUtil.getInstance().getToolBar();
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talbevel_chat, container, false);

        if (bundle != null) {
            // Keys as callers spell them; a missing key leaves the field null, and a null or empty
            // room name makes onResume show the default header.
            chatRoomId = bundle.getString("chatId");
            courseId = bundle.getString("courserIdString");
            chatRoomReadStatus = bundle.getString("chatRoomReadStatus");
            chatRoomName = bundle.getString("chatRoomname");
        }
        chatRecycler = view.findViewById(R.id.chat_recycler);
        tapToSee = view.findViewById(R.id.tapTosee);
        noChat = view.findViewById(R.id.no_chat);
        attachment = view.findViewById(R.id.attachment);
        sendbtnchaticon = view.findViewById(R.id.sendbtnchaticon);
        sendbtnid = view.findViewById(R.id.sendbtnid);
        messageTxt = view.findViewById(R.id.message_txt);
        replyTextViewLayout = view.findViewById(R.id.reply_text_view_layout);
        replyTextView = view.findViewById(R.id.reply_text_view);
        replyToUserName = view.findViewById(R.id.reply_to_user_name);
        popUpViewTopLayout = view.findViewById(R.id.popUpViewtop_layout);
        attachmentFileGridView = view.findViewById(R.id.attachment_file_grid_view);
        replyMessageRemoveImageView = view.findViewById(R.id.reply_message_remove_imageView);
        attachmentText = context.getResources().getStringArray(R.array.chat_module_attachement_kid_array_list_text);

        // A difference key of 4 switches to the alternate icon set and button drawables; any other
        // value keeps the student icons and the layout's own drawables.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            attachmentTypedArrayImage = context.getResources().obtainTypedArray(R.array.chat_module_attachemnt_kids_array_list_image);
            attachment.setBackgroundResource(R.drawable.attachment_chat_kid);
            sendbtnchaticon.setBackgroundResource(R.drawable.post_icon_kid);
        } else {
            attachmentTypedArrayImage = context.getResources().obtainTypedArray(R.array.chat_module_attachemnt_student_array_list_image);
        }

        // Must run after attachmentFileGridView is bound, because it sets the grid's adapter.
        setDynamicTextForAdapter(attachmentText, attachmentTypedArrayImage);
        chatRecycler.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(getActivity());
        verticalLayoutmanager.setOrientation(RecyclerView.VERTICAL);
        verticalLayoutmanager.setAutoMeasureEnabled(false);
        // Reverse layout draws position 0 at the bottom, so the newest message sits just above the
        // input box and older pages appended at the end of the list appear at the top of the
        // screen.
        verticalLayoutmanager.setReverseLayout(true);
        chatRecycler.setLayoutManager(verticalLayoutmanager);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        seekHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a chat screen view for analytics on every resume.
        sendAnalyticEventDataFireBase("Chatroom Messages", "", "chat", "", "view_screen");
        // Other screens leave a bundle in ApplicationUtil whose "string_key" says what to do:
        // videoLink sends mode 3 and audioLink mode 2 as "path|name", whiteBoardLink sends mode 4
        // with the name only, and any other string becomes draft text in the input box.
        if (ApplicationUtil.getInstance().getBundleInfo() != null) {
            String bundle = ApplicationUtil.getInstance().getBundleInfo().getString("string_key");
            if (bundle != null) {
                if (bundle.equalsIgnoreCase("videoLink")) {
                    confirmationDialogForAttachment(3, ApplicationUtil.getInstance().getBundleInfo().getString("video_file_path") + "|" + ApplicationUtil.getInstance().getBundleInfo().getString("video_file_name"));
                } else if (bundle.equalsIgnoreCase("audioLink")) {
                    confirmationDialogForAttachment(2, ApplicationUtil.getInstance().getBundleInfo().getString("audio_file_path") + "|" + ApplicationUtil.getInstance().getBundleInfo().getString("audio_file_name"));
                } else if (bundle.equalsIgnoreCase("whiteBoardLink")) {
                    String filePath = ApplicationUtil.getInstance().getBundleInfo().getString("whiteboard_file_path");
                    confirmationDialogForAttachment(4, ApplicationUtil.getInstance().getBundleInfo().getString("whiteboard_file_name"));
                } else {
                    messageTxt.setText(bundle);
                }
                // Cleared once handled, so the next resume does not ask again about the same
                // attachment; a bundle without "string_key" is left in place.
                ApplicationUtil.getInstance().setBundleInfo(null);
            }
        }

        // Typing ends selection mode and closes the attachment grid, so the toolbar menu never
        // stays for a selection that was just dropped.
        messageTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (messageModuleAdapter != null && messageModuleAdapter.getSelectedCount() > 0) {
                    messageModuleAdapter.clearSelection();
                    toolbar.getMenu().clear();
                }
                if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
                    viewMenu(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Toolbar views are looked up inside a try; an exception is only logged and the rest of
        // onResume goes on.
        try {
            getSelected.getSelectedFragmentName(150, false);

            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            topHeaderText = toolbar.findViewById(R.id.topHeaderText);
            ((CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain)).setVisibility(View.GONE);
            headerButton = toolbar.findViewById(R.id.headerButton);
            // The pin drawable set here is the start point of pinChatMessageAnimation, which moves
            // from this button to the drawer's settings button.
            headerButton.setBackgroundResource(R.drawable.pin);
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }

        if (chatRoomName != null && !chatRoomName.equals("")) {
            topHeaderText.setText(chatRoomName);
        } else {
            topHeaderText.setText(context.getResources().getString(R.string.chat_room_header));
        }
        navigationView = contentDrawerLayout.findViewById(R.id.nav_view_right);
        listView = navigationView.findViewById(R.id.course_list_view);
        settingCourseButton = contentDrawerLayout.findViewById(R.id.setting_course_button);
        webView = navigationView.findViewById(R.id.webView_drawer);

        // The drawer's web view shows a help page whose path depends on whether the app is built
        // as the teacher app.
        if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
            String urlToPost = (ApplicationConstantBase.assetsurl + context.getString(R.string.chat_Teacher_HelpUrl));
            webView.loadUrl(urlToPost);
        } else {
            String urlToPost = (ApplicationConstantBase.assetsurl + context.getString(R.string.talbevelChatModuleFragment));
            webView.loadUrl(urlToPost);
        }

        // LocalBroadcastManager.getInstance keys on the application context, so this manager and
        // the one used below are the same instance, and the receiver ends up registered there with
        // two filters; onPause's single unregister removes both.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.screen"));

        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));

        // Starts loading the drawer's pinned and shared list; that method creates its own handler
        // before its worker starts.
        loadPindMessage();

        // Signalled by progressMessageSyncStatus after a row's sync status or server id changes;
        // it redraws the whole list whatever the message carries.
        updateStatus = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    printLog.logValue("chat fragment", "notify messsage sync status handler called");
                    messageModuleAdapter.notifyDataSetChanged();
                } else {
                    messageModuleAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        // Runs after CreateDataStructures has filled messageChatBeanArrayList. A non-empty list
        // gets a new adapter and load-more listener; an empty or null list shows the no-chat view
        // instead and leaves any earlier adapter in place.
        uiProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (messageChatBeanArrayList != null && !messageChatBeanArrayList.isEmpty()) {
                        noChat.setVisibility(View.GONE);
                        chatRecycler.setVisibility(View.VISIBLE);
                        // A new adapter is built on every first-page load, so selection and
                        // loading state of the previous adapter are dropped with it.
                        messageModuleAdapter = new MessageModuleAdapter(context, messageChatBeanArrayList, printLog, chatRecycler, TalbevelChatFragment.this);

                        chatRecycler.setAdapter(messageModuleAdapter);
                        chatRecycler.scrollToPosition(messageChatBeanArrayList.size());

                        // Fires when the adapter wants older rows. Lists under 6 rows never page.
                        // Otherwise a null row is appended as the loading marker, and the row
                        // before it, the oldest real message, gives the cursor. Example: with 10
                        // rows the null goes to index 10 and index 9's timestamp is passed to
                        // loadMessageDetail.
                        messageModuleAdapter.loadMoreListener = new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                printLog.logValue("chat fragment", " load more called");
                                if (messageChatBeanArrayList.size() >= 6) {
                                    messageChatBeanArrayList.add(null);
                                    messageModuleAdapter.notifyItemInserted(messageChatBeanArrayList.size() - 1);
                                    // If the row before the marker is itself null, no load starts
                                    // and the marker stays in the list.
                                    if (messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 2) != null) {
                                        loadMessageDetail(courseId, chatRoomId, messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 2).getTimestamp());
                                    }
                                }
                            }
                        };
                    } else {
                        noChat.setVisibility(View.VISIBLE);
                        chatRecycler.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        // Runs after loadMessageDetail stored a page in loadMorelistDTOs: it removes the trailing
        // loading marker and appends the page at the end of the list, which shows above the
        // current oldest row.
        notifyMoreMessagesAddedHandler = new Handler(new Handler.Callback() {

            public boolean handleMessage(Message msg) {
                printLog.logValue("chat fragment", "notify more messsage handler called");

                MLog.warn("chat fragment notify more messsage handler called");
                try {
                    if (messageChatBeanArrayList.size() >= 6) {
                        // Drops the null marker added by onLoadMore; after removal the new size
                        // equals the marker's old index, which is why that value is passed to
                        // notifyItemRemoved.
                        messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);

                        //update recycler view
                        messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());

                        if (loadMorelistDTOs != null && loadMorelistDTOs.size() > 0) {
                            // drop the trailing date header when the loaded page starts on the same date
                            if (messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1) != null && ((messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getDateHeader())
                                    .equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(loadMorelistDTOs.get(0).getTimestamp(), "dd MMMM yyyy")))) {
                                printLog.logValue("chat fragment", "Last postion of messagedtoArraylist removed");
                                messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);
                                messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());
                            } else {
                                Log.w("Message Date", "Exception Hanling");
                            }
                            // Taken after any removal, so the range notice covers exactly the
                            // appended rows. Example: 20 rows left and a 15-row page give
                            // notifyItemRangeInserted(20, 15).
                            int insertStart = messageChatBeanArrayList.size();
                            messageChatBeanArrayList.addAll(loadMorelistDTOs);
                            messageModuleAdapter.notifyItemRangeInserted(insertStart, loadMorelistDTOs.size());
                        }
                    }

                    printLog.logValue("chat fragment", "New message list size" + String.valueOf(messageChatBeanArrayList.size()));
                    // Emptying the page and clearing isLoadingMore lets the adapter ask for the
                    // next page; this also happens when the page was empty.
                    loadMorelistDTOs = new ArrayList<MessagesAdapaterEntity>();
                    messageModuleAdapter.isLoadingMore = false;

                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }
                return false;
            }
        });

        // Runs after getNewMessages stored the rows newer than the current newest in
        // loadNewMessagelistDTOs.
        loadNewMessagelistDTOsHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (loadNewMessagelistDTOs != null && loadNewMessagelistDTOs.size() > 0) {
                    // The query returns the new messages oldest first and always ends with a date
                    // separator row; the loop stops before that row. Each entry goes in at index
                    // 0, so for a result of [a, b, separator], b ends up as the newest visible row.
                    for (int i = 0; i < loadNewMessagelistDTOs.size() - 1; i++) {
                        messageChatBeanArrayList.add(0, loadNewMessagelistDTOs.get(i));
                        messageModuleAdapter.notifyItemInserted(0);
                        chatRecycler.scrollToPosition(0);
                    }
                }
                return false;
            }
        });

        // Receives the row just stored by sendMessage or replyMessage in the "chatpostObject"
        // extra and puts it at the bottom of the list, adding a date header when the day changes.
        messageSyncHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                Bundle bundle = msg.getData();
                if (bundle != null) {
                    ChatRoomDto chatPost = (ChatRoomDto) bundle.getSerializable("chatpostObject");
                    if (chatPost != null) {
                        noChat.setVisibility(View.GONE);
                        chatRecycler.setVisibility(View.VISIBLE);
                        if (messageChatBeanArrayList != null && messageChatBeanArrayList.size() > 0) {

                            // On a locally created row, messageText holds the creation time as a
                            // unix-time string (see sendMessage), so both sides are formatted as
                            // "dd MMMM yyyy" and compared. When the new post is on another day
                            // than the newest row, a header row carrying the formatted date in
                            // quotedText and the same time in messageText is inserted first.
                            if (!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageChatBeanArrayList.get(0).getTimestamp(), "dd MMMM yyyy").equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(chatPost.messageText, "dd MMMM yyyy"))) {
                                ChatRoomDto messageDto = new ChatRoomDto();
                                messageDto.quotedText = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(chatPost.messageText, "dd MMMM yyyy");
                                messageDto.messageText = chatPost.messageText;
                                messageModuleAdapter.isNewMessageAdded = true;
                                messageChatBeanArrayList.add(0, messageDto);
                                messageModuleAdapter.notifyItemInserted(0);
                            }
                            // The post then goes in at index 0 on top of any header, pushing the
                            // header to index 1, which the reversed layout draws just above the
                            // post.
                            messageModuleAdapter.isNewMessageAdded = true;
                            messageChatBeanArrayList.add(0, chatPost);
                            messageModuleAdapter.notifyItemInserted(0);
                            chatRecycler.scrollToPosition(0);
                        } else {
                            messageChatBeanArrayList = new ArrayList<MessagesAdapaterEntity>();
                            messageChatBeanArrayList.add(0, chatPost);
                            messageModuleAdapter = new MessageModuleAdapter(context, messageChatBeanArrayList, printLog, chatRecycler, TalbevelChatFragment.this, true);
                            chatRecycler.setAdapter(messageModuleAdapter);
                        }
                        // Subscribes the adapter in use, which may be the new one built above, to
                        // worker and sync events so upload progress reaches the rows it draws.
                        SyncEventManager.getInstance().addWorkerSubscriber(messageModuleAdapter);
                        SyncEventManager.getInstance().addSyncSubscriber(messageModuleAdapter);
                    } else {
                        noChat.setVisibility(View.VISIBLE);
                        chatRecycler.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        // Opens the participant list for this room, after closing the keyboard and any open
        // attachment grid.
        tapToSee.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideSoftKeyBoard();
                if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
                    viewMenu(true);
                }
                Bundle bundle = new Bundle();
                bundle.putString("courseID", courseId);
                bundle.putString("fromUserChatList", "chatRoom");
                bundle.putString("chatRoomNameId", chatRoomId);
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
            }
        });
        messageTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (messageModuleAdapter != null && messageModuleAdapter.getSelectedCount() > 0) {
                    messageModuleAdapter.clearSelection();
                    toolbar.getMenu().clear();
                }
                if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
                    viewMenu(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Toggles the attachment grid: a visible grid closes and a gone grid opens; an INVISIBLE
        // grid matches neither branch. A selection is cleared first so its toolbar menu does not
        // outlive it.
        attachment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendAnalyticEventDataFireBase("Chatroom Messages", "", "AddModule", "attachment", "action_performed");
                hideSoftKeyBoard();
                if (messageModuleAdapter != null && messageModuleAdapter.getSelectedCount() > 0) {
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

        // Leaves reply mode, so the next send posts a plain message; replyMessageEntity keeps the
        // old row but is only read after replyChatMessage sets a new reply.
        replyMessageRemoveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyMessageServerId = null;
                replyTextViewLayout.setVisibility(View.GONE);
            }
        });

        // The grid hands over the clicked label text, and openFragment dispatches on that text,
        // not on the position.
        attachmentFileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                openFragment(parent.getItemAtPosition(position).toString());
            }
        });

        // Whitespace-only input is rejected with a toast, while the untrimmed text is what gets
        // sent. In reply mode the reply state is cleared right after the send is queued;
        // replyMessage has already copied the id and row it needs.
        sendbtnid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideSoftKeyBoard();
                if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
                    viewMenu(true);
                }
                if (messageTxt.getText().toString().trim().length() > 0) {
                    if (replyMessageServerId == null) {
                        sendMessage(messageTxt.getText().toString(), 0);
                    } else {
                        replyMessage(messageTxt.getText().toString(), replyMessageServerId, 0);
                        replyMessageServerId = null;
                        replyTextViewLayout.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.toastThird_ChatModule), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Signalled by updateNewNotification after the chat notifications are updated; it blanks
        // the counter shown as the action view of one item of the main navigation menu.
        manageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                chatTextView = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(21).getActionView();
                chatTextView.setText("");
                return false;
            }
        });

        // The background loads start last, after every handler they post to has been created in
        // this call; "0" is the cursor for the first page.
        updateNewNotification();

        CreateDataStructures("0");
    }

    /**
     * Replaces labels 2 to 7 with strings built from the current wording for course, topic,
     * assignment, quiz and forum, so the array needs at least 8 entries. openFragment rebuilds the
     * same strings to match clicks, so both places must use the same resource and word pairs.
     */
    private void setDynamicTextForAdapter(String[] textList, TypedArray imageList) {
        textList[2] = ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1);
        textList[3] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, new String[]{"topic"}, 1);
        textList[4] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, new String[]{"topic"}, 1);
        textList[5] = ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1);
        textList[6] = ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1);
        textList[7] = ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, new String[]{"forum"}, 1);
        AttachmentGridAdapter adapter = new AttachmentGridAdapter(context, textList, imageList);
        attachmentFileGridView.setAdapter(adapter);
    }

    /**
     * Closes the grid, then matches the clicked label against each known label ignoring case.
     * Image starts the permission check and chooser; course, topic, section and notes open the
     * course list with different fromLinkActivity values; assignment and quiz open the grade
     * screen; forum, bookmarks and audio open their own screens; an unknown label does nothing
     * more.
     */
    private void openFragment(String name) {
        viewMenu(true);
        if (context.getResources().getString(R.string.imageheading).equalsIgnoreCase(name)) {
            launchImageChooser();
        } else if (name.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1))) {
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "courseLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        } else if (name.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, new String[]{"topic"}, 1))) {
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "topicLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        } else if (name.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, new String[]{"topic"}, 1))) {
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "blockLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        } else if (name.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1))) {
            Bundle bundle = new Bundle();
            bundle.putString("TALBEVEL_FROM_LINK", "assignmentLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity", bundle);
        } else if (name.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1))) {
            Bundle bundle = new Bundle();
            bundle.putString("TALBEVEL_FROM_LINK", "quizLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity", bundle);
        } else if (name.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, new String[]{"forum"}, 1))) {
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "forumLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelLauncherForumDiscussionListActivity");
            ApplicationUtil.openClassNotAdded(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle), "TalbevelLauncherForumDiscussionListActivity", bundle);
        } else if (context.getResources().getString(R.string.popup_in_msg_my_bookmark).equalsIgnoreCase(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "bookmarkLink");
            ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
        } else if (context.getResources().getString(R.string.popup_in_msg_teacher).equalsIgnoreCase(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "notesLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        } else if (context.getResources().getString(R.string.audioheading).equalsIgnoreCase(name)) {
            // Recorded before the permission path, because getPermissionForAudio reads it to
            // decide between the audio and video screens.
            attachmentEventClicked = context.getResources().getString(R.string.audioheading);
            Bundle audioBundle = new Bundle();
            audioBundle.putString("fromLinkActivity", "audioLink");
            audioBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddAudioActivity");
            // When checkDeviceOSVersion is true the record-audio permission is checked first;
            // otherwise the audio screen opens straight away.
            if (ApplicationUtil.checkDeviceOSVersion()) {
                getPermissionForAudio();
            } else {
                ApplicationUtil.openClassNotAdded(TalbevelAddAudioActivity.newInstance(TalbevelAddAudioActivity.class.getName(), audioBundle), "TalbevelAddAudioActivity", audioBundle);
            }
        }
    }


    /**
     * Clears the input on the main thread, then stores the post on a worker and hands the stored
     * row to messageSyncHandler for display; the upload starts later from the "com.screen"
     * broadcast using msgDTO. viewType 0 is plain text, while attachment sends pass modes 1 to 4
     * with the file name as message.
     */
    private void sendMessage(final String message, final int viewType) {
        messageTxt.setText(null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this or anything below throws, the catch only logs it, and the post is
                    // neither stored nor shown.
                    ApplicationUtil.checkInternetStatus(context, 0);
                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();

                    ChatRoomDto chatModuleDTO = new ChatRoomDto();
                    chatModuleDTO.id = (chatRoomId);
                    chatModuleDTO.roomName = (courseId);
                    chatModuleDTO.messageBody = (message);
                    // messageText carries the send time as a unix-time string; messageSyncHandler
                    // formats it to decide whether a date header is needed.
                    chatModuleDTO.messageText = (String.valueOf(currentUnixTime));
                    chatModuleDTO.viewType = (viewType);
                    // Text posts get an empty replyToId, attachment posts carry the file name
                    // there, and sendMessageToServer later sends it as the upload's fileName.
                    // Example: mode 3 with "1000_clip.mp4" gives viewType 3 and replyToId
                    // "1000_clip.mp4".
                    chatModuleDTO.replyToId = viewType == 0? "" : message;

                    UserChatEntity userChatEntity = new UserChatEntity(context);
                    // insertChatMessages returns the stored row; it is kept in msgDTO for the
                    // upload broadcast and also sent to the UI below.
                    msgDTO = userChatEntity.insertChatMessages(chatModuleDTO);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatpostObject", msgDTO);
                    bundle.putBoolean("is_sync", false);
                    Message msg = new Message();
                    msg.setData(bundle);
                    messageSyncHandler.sendMessage(msg);
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }
            }
        }).start();
    }

    /**
     * Same flow as sendMessage, except the quoted message's server id goes into fileName and
     * checkInternetStatus is not called.
     */
    private void replyMessage(final String message, final String replyMessageServerId, final int viewType) {
        messageTxt.setText(null);
        final MessagesAdapaterEntity replyEntity = replyMessageEntity;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();

                    ChatRoomDto chatModuleDTO = new ChatRoomDto();
                    chatModuleDTO.id = (chatRoomId);
                    chatModuleDTO.roomName = (courseId);
                    chatModuleDTO.messageBody = (message);
                    chatModuleDTO.messageText = (String.valueOf(currentUnixTime));
                    chatModuleDTO.viewType = (viewType);
                    chatModuleDTO.fileName = (replyMessageServerId);
                    // Reply posts reuse unrelated fields to carry the quoted message: duration
                    // holds its body, thumbnailUrl its created time, fileSize the sender name and
                    // localPath the sender id. The quoted row is the one kept when the selection
                    // was made, so rows added since then do not change it.
                    chatModuleDTO.duration = ((replyEntity.getMessageBody()));
                    chatModuleDTO.thumbnailUrl = (String.valueOf(replyEntity.getCreatedTime()));
                    chatModuleDTO.fileSize = ((replyEntity.getSenderName()));
                    chatModuleDTO.localPath = ((replyEntity.getSenderId()));

                    UserChatEntity userChatEntity = new UserChatEntity(context);
                    msgDTO = userChatEntity.insertChatMessages(chatModuleDTO);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatpostObject", msgDTO);
                    bundle.putBoolean("is_sync", false);
                    Message msg = new Message();
                    msg.setData(bundle);
                    messageSyncHandler.sendMessage(msg);
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }
            }
        }).start();
    }

    /**
     * Builds the clip path from the row, replaces any current player with a new one started from
     * the beginning, sets the seek bar range in whole seconds and starts the refresh loop.
     * Example: a 95 000 ms clip gives a seek bar maximum of 95.
     */
    private void playAudio(int position, final SeekBar seekbar, final CustomAnimatedTextView fileTime) {

        // Own messages are stored under media/sent and addressed by file name; messages from
        // others are under media and addressed by fileUrl.
        if (messageChatBeanArrayList.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
        } else {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
        }

        String mediaFilePath;
        if (messageChatBeanArrayList.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaFilePath = mediaPAth + messageChatBeanArrayList.get(position).getFileName();
        } else {
            mediaFilePath = mediaPAth + messageChatBeanArrayList.get(position).getFileUrl();
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // MediaPlayer.create returns null when the file cannot be prepared; start() then
            // throws, the catch logs it, and the refresh loop below still runs but skips its body
            // while mediaPlayer is null.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(mediaFilePath));
            mediaPlayer.start();
            seekbar.setMax(mediaPlayer.getDuration() / 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
            printLog.logValue("audio_message_playing", "" + ex.getMessage());
        }

        // This runnable reschedules itself every 1000 ms through seekHandler. Any earlier one is
        // removed first, and the rest are removed when the view is destroyed.
        // The hashCode check makes only the seek bar of the currently playing row update.
        seekHandler.removeCallbacksAndMessages(null);
        // runOnUiThread runs the task at once when already on the UI thread, so the first refresh
        // happens now and later ones every second.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (mediaPlayer != null) {
                    // Position in whole seconds; for example 61 500 ms becomes 61 and is shown as
                    // "01:01".
                    long mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    if (seekbar.hashCode() == tempSeekBar.hashCode()) {
                        String timeTxt = timeFormat(mCurrentPosition);
                        fileTime.setText(timeTxt);
                        seekbar.setProgress((int) mCurrentPosition);
                    }
                }
                seekHandler.postDelayed(this, 1000);
            }
        });
        // A user drag seeks to the chosen second. For drags and for ticks alike, once playback is
        // within 1001 ms of the end the clip is rewound to 0 and paused, and the row shows its
        // play icon again.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser) {
                    if (seekBar.hashCode() == tempSeekBar.hashCode()) {
                        fileTime.setText("" + progress * 1000);
                        mediaPlayer.seekTo(progress * 1000);
                        // For a 95 000 ms clip this triggers at 93 999 ms or later.
                        if (mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration() - 1001) {
                            tempView.setBackgroundResource(R.drawable.chat_audio_play);
                            mediaPlayer.seekTo(0);
                            mediaPlayer.pause();
                        }
                    }
                } else {
                    if (seekBar.hashCode() == tempSeekBar.hashCode()) {
                        if (mediaPlayer != null && mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration() - 1001) {
                            tempView.setBackgroundResource(R.drawable.chat_audio_play);
                            mediaPlayer.seekTo(0);
                            mediaPlayer.pause();
                        }
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onImageItemClick(View v, int position) {


        if (messageChatBeanArrayList.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
        } else {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
        }

        String mediaFilePathimage;

        if (messageChatBeanArrayList.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaFilePathimage = mediaPAth + messageChatBeanArrayList.get(position).getFileName();
        } else {
            // For messages from others fileUrl is preferred, and fileName is the fallback when
            // fileUrl is null.
            if (messageChatBeanArrayList.get(position).getFileUrl() != null) {
                mediaFilePathimage = mediaPAth + messageChatBeanArrayList.get(position).getFileUrl();
            } else {
                mediaFilePathimage = mediaPAth + messageChatBeanArrayList.get(position).getFileName();
            }
        }


        try {
            File file;
            file = new File(mediaFilePathimage);

            Uri selectedUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 on, file URIs cannot be handed to another app, so a content URI is
                // used instead. The authority is the package name plus ".com.talbevel.app.ui" and
                // has to match the provider declared in the manifest.
                selectedUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".com.talbevel.app.ui", file);
            } else {
                selectedUri = Uri.fromFile(file);
            }

            // Any exception from building the URI or starting the viewer is printed and nothing
            // opens.
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // The same flag is set before the audio permission request, both times just before
                // another app or system screen takes over.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                // Grants the viewer read access to the content URI; without it the viewer cannot
                // open a FileProvider URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(selectedUri, "image/*");
                getActivity().startActivity(intent);
            } else {
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.file_downloading), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAudioMessageClick(View v, int position, SeekBar seekbar, CustomAnimatedTextView fileTimeTxt) {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() && tempPosition == position) {
                v.setBackgroundResource(R.drawable.chat_audio_play);
                mediaPlayer.pause();
            } else {
                tempView.setBackgroundResource(R.drawable.chat_audio_play);
                // Detaching the old listener keeps the previous row's seek bar from seeking or
                // pausing the new clip.
                tempSeekBar.setOnSeekBarChangeListener(null);
                v.setBackgroundResource(R.drawable.chat_audio_pause);
                tempPosition = position;
                tempView = v;
                tempSeekBar = seekbar;
                playAudio(position, seekbar, fileTimeTxt);
            }
        } else {
            v.setBackgroundResource(R.drawable.chat_audio_pause);
            tempPosition = position;
            tempView = v;
            tempSeekBar = seekbar;
            playAudio(position, seekbar, fileTimeTxt);
        }
    }

    @Override
    public void onVideoMessageClick(View v, int position) {

    }

    public void onRefLinkMessageClick(View v, int position) {

    }

    @Override
    public void onMessageReplyClicked(View v, int position) {
        // Stores the tapped row and scrolls to the message it quotes, loading an older page when
        // that message is not in the list.
        replyMessagePositionClicked = position;
        findReplyMessage(position);
    }

    public void onTextMessageClick(View v, int position) {

    }

    /**
     * Formats whole seconds as mm:ss with two digits each. Example: 125 gives min 2 and sec 5, so
     * "02:05". Only minutes within the hour are shown, so 3725 also gives "02:05".
     */
    public String timeFormat(long mCurrentPosition) {
        long min = mCurrentPosition / 60;
        long sec = mCurrentPosition % 60;
        long display = min % 60;
        String stringSec, stringDisplay;
        stringSec = String.valueOf(sec);
        stringDisplay = String.valueOf(display);

        if (sec < 10) {
            stringSec = "0" + sec;
        }

        if (display < 10) {
            stringDisplay = "0" + display;
        }
        return stringDisplay + ":" + stringSec;
    }

    /**
     * Asks before sending an attachment. For modes 1 to 3 fileName is "sourcePath|name"; for mode
     * 4 it is just a name and is sent unchanged.
     */
    public void confirmationDialogForAttachment(final int mode, final String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.confirmtext).setMessage(R.string.confirm_attachment).setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String fileCreatedTimestamp = "";
                if (mode == 4) {
                    fileCreatedTimestamp = fileName;
                } else if (!fileName.equalsIgnoreCase("") && fileName.contains("|")) {
                    String[] data = fileName.split("\\|");
                    final File videoFile = new File(data[0]);
                    fileCreatedTimestamp = ApplicationUtil.getCurrentUnixTime() + "_" + data[1];
                    final File dir = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent");
                    final File file = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator + fileCreatedTimestamp);
                    // The copy runs on its own thread and is not awaited, so sendMessage below
                    // stores the row while the file may still be being written.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // mkdirs creates every missing folder on the path; a failure is
                                // only logged, and the copy then fails with FileNotFoundException,
                                // which is printed.
                                if (!dir.exists()) {
                                    printLog.logValue("TalbevelForumDiscussionWindow", "Directory Does not Exits... Creating");
                                    if (dir.mkdirs())
                                        printLog.logValue("TalbevelForumDiscussionWindow", "Multiple directories are created!");
                                    else
                                        printLog.logValue("TalbevelForumDiscussionWindow", "Failed to create multiple directories!");
                                } else {
                                    printLog.logValue("TalbevelForumDiscussionWindow", "Directory Exits");
                                }
                                // Video (3) and audio (2) are copied as streams; any other mode
                                // reaching here, in practice image (1), goes through copyFile with
                                // the source path.
                                if (mode == 3) {
                                    ContentCipher.copyStream(new FileInputStream(videoFile), new FileOutputStream(file));
                                } else if (mode == 2) {
                                    ContentCipher.copyStream(new FileInputStream(videoFile), new FileOutputStream(file));
                                } else {
                                    ContentCipher.copyFile(videoFile.getAbsolutePath(), new FileOutputStream(file));
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception exception) {
                                ApplicationUtil.loggerInfo(exception);
                            }
                        }
                    }).start();
                }
                sendMessage(fileCreatedTimestamp, mode);
            }
        });
        // The dialog is not cancelable, so No is the only way to leave it without sending.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The chooser opens only through the camera permission check in checkForPermisions.
     */
    private void launchImageChooser() {
        checkForPermisions();
    }

    /**
     * Reads the DATA column of the first row. A null cursor or an empty result leads to an
     * exception that is logged, and null is returned; the cursor is closed in every case.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor.getString(cursor.getColumnIndex(proj[0]));
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case SELECT_IMAGE:
                if (imageReturnedIntent != null && resultCode == Activity.RESULT_OK) {
                    String imagePath = "";
                    if (imageReturnedIntent.getData() != null) {
                        Uri selectedImageUri = imageReturnedIntent.getData();
                        String picturePath = ApplicationUtil.getUpdatedPathFromURI(context, selectedImageUri);
                        // When the URI cannot be mapped to a file path, the URI's own path is used
                        // instead.
                        if (picturePath == null) {
                            picturePath = selectedImageUri.getPath();
                            imagePath = picturePath + "|" + ApplicationUtil.getFileNameWithExt(picturePath);
                        } else {
                            imagePath = picturePath + "|" + ApplicationUtil.getFileNameWithExt(picturePath);
                        }
                    } else {
                        // With neither a URI nor a bitmap the method returns without asking
                        // anything.
                        Bitmap mImageBitmap = imageReturnedIntent.getExtras() != null ? (Bitmap) imageReturnedIntent.getExtras().get("data") : null;
                        String reducImagePath = "";
                        if (mImageBitmap != null) {
                            reducImagePath = ApplicationUtil.saveImage(mImageBitmap);
                        } else {
                            // With no bitmap there is nothing to attach.
                            return;
                        }
                        imagePath = reducImagePath + "|" + ApplicationUtil.getFileNameWithExt(reducImagePath);
                    }
                    confirmationDialogForAttachment(1, imagePath);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View parent, int currentPosition) {
        if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
            viewMenu(true);
        } else {
            if (messageModuleAdapter.getSelectedCount() > 0) {
                // The adapter position is taken from the tapped view through the RecyclerView, not
                // from currentPosition.
                int pos = chatRecycler.getChildAdapterPosition(parent);
                messageModuleAdapter.toggleSelection(pos);
            }
            if (messageModuleAdapter.getSelectedCount() == 0) {
                toolbar.getMenu().clear();
                messageModuleAdapter.clearSelection();
            }

            if (messageModuleAdapter.getSelectedCount() > 1) {
                toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
                toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
                toolbar.getMenu().findItem(R.id.item_pin).setVisible(false);
                toolbar.getMenu().findItem(R.id.item_share).setVisible(false);
            } else if (messageModuleAdapter.getSelectedCount() == 1) {
                if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType() != null && !messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin") && !messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("share")) {
                    messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin_share");
                }
                if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getStatusFlag().equalsIgnoreCase("Y")) {
                    toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
                } else {
                    toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
                }
                toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
                toolbar.getMenu().findItem(R.id.item_share).setVisible(false);
                toolbar.getMenu().findItem(R.id.item_pin).setVisible(false);
            }
        }
    }

    @Override
    public void onItemLongClick(View parent, int currentPosition) {
        if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
            viewMenu(true);
        } else {
            if (messageModuleAdapter.getSelectedCount() == 0) {
                int pos = chatRecycler.getChildAdapterPosition(parent);
                messageModuleAdapter.toggleSelection(pos);
                MenuInflater inflater = getActivity().getMenuInflater();
                toolbar.getMenu().clear();
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    inflater.inflate(R.menu.talbevel_chat_menu_kids, toolbar.getMenu());
                } else {
                    inflater.inflate(R.menu.talbevel_chat_menu, toolbar.getMenu());
                }
            }
            // Listeners are set again on every long press, and each reads the selection when it is
            // clicked.
            toolbar.getMenu().findItem(R.id.item_copy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    sendAnalyticEventDataFireBase("Chatroom Messages", "", "chat", "copy", "action_performed");
                    copyMessage();
                    return false;
                }
            });
            toolbar.getMenu().findItem(R.id.item_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    sendAnalyticEventDataFireBase("Chatroom Messages", "", "chat", "reply", "action_performed");
                    replyChatMessage();
                    return false;
                }
            });
            // Share toggles the share mark: no mark or "pin" adds it (pin then becomes pin_share),
            // while "share" or "pin_share" removes it; any other pin type leaves it as it is.
            toolbar.getMenu().findItem(R.id.item_share).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    sendAnalyticEventDataFireBase("Chatroom Messages", "", "chat", "share", "action_performed");
                    if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType() != null) {
                        if (!messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("share") && !messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin_share")) {
                            if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin")) {
                                savePinMesageInDB("share");
                            }
                        } else {
                            removeShareMessageInDB("share");
                        }
                    } else {
                        savePinMesageInDB("share");
                    }
                    return false;
                }
            });

            // Pin mirrors share: no mark or "share" adds the pin, while "pin" or "pin_share"
            // removes it.
            toolbar.getMenu().findItem(R.id.item_pin).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    sendAnalyticEventDataFireBase("Chatroom Messages", "", "chat", "pin", "action_performed");
                    if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType() != null) {
                        if (!messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin") && !messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin_share")) {
                            if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("share")) {
                                savePinMesageInDB("pin");
                            }
                        } else {
                            removeShareMessageInDB("pin");
                        }
                    } else {
                        savePinMesageInDB("pin");
                    }
                    return false;
                }
            });
            if (messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType() != null) {
                if (!messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin") && !messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("share")) {
                    messageChatBeanArrayList.get(messageModuleAdapter.getSelectedPositions().get(0)).getPinType().equalsIgnoreCase("pin_share");
                }
            } else if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
                toolbar.getMenu().findItem(R.id.item_pin).setIcon(R.drawable.pin_header).setVisible(false);
                toolbar.getMenu().findItem(R.id.item_share).setIcon(R.drawable.share_header).setVisible(false);
            }
        }
    }

    /**
     * Worker for load-more: marks the room read when it was opened as read, reads the page for the
     * cursor timeCreated into loadMorelistDTOs, and signals notifyMoreMessagesAddedHandler to
     * append it and drop the loading marker.
     */
    private void loadMessageDetail(final String courseId, final String chatRoomtoLoad, final String timeCreated) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Marking read is repeated on every load while chatRoomReadStatus is "read";
                    // any other value, or null, skips it.
                    if (chatRoomReadStatus != null && chatRoomReadStatus.equalsIgnoreCase("read")) {
                        ContentValues valuesUpdatingInDb = new ContentValues();
                        valuesUpdatingInDb.put("read_status", "read");
                        UserChatEntity chatEntity = new UserChatEntity(context, printLog);
                        chatEntity.updateReadStatusDataInDB(valuesUpdatingInDb, chatRoomtoLoad, courseId);
                    }
                    // The field is replaced by the query result before the handler is signalled,
                    // so the handler sees the finished page.
                    loadMorelistDTOs = new ArrayList<MessagesAdapaterEntity>();
                    UserChatEntity chatEntity = new UserChatEntity(context, printLog);

                    loadMorelistDTOs = chatEntity.getUserChatMessagesList(courseId, chatRoomtoLoad, timeCreated, false);

                    notifyMoreMessagesAddedHandler.sendEmptyMessage(0);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatpostObject", loadMorelistDTOs);
                    Message msg = new Message();
                    msg.setData(bundle);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * Loads the first page for this room on a worker, replaces messageChatBeanArrayList with it
     * and signals uiProgressHandler to build a new adapter. Called from onResume with "0" and from
     * the broadcast when no rows are shown.
     */
    public void CreateDataStructures(String offsetNumber) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    UserChatEntity chatEntity;

                    if (chatRoomReadStatus != null && chatRoomReadStatus.equalsIgnoreCase("read")) {
                        ContentValues valuesUpdatingInDb = new ContentValues();
                        valuesUpdatingInDb.put("read_status", "read");
                        chatEntity = new UserChatEntity(context, printLog);
                        chatEntity.updateReadStatusDataInDB(valuesUpdatingInDb, chatRoomId, courseId);
                    }
                    String COURSE_ID = courseId;
                    String CHAT_ID = chatRoomId;
                    chatEntity = new UserChatEntity(context, printLog);
                    // The list field is reassigned off the main thread; the adapter is built only
                    // when uiProgressHandler receives the message sent below.
                    messageChatBeanArrayList = chatEntity.getUserChatMessagesList(courseId, chatRoomId, offsetNumber, false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatpostObject", messageChatBeanArrayList);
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
     * Reads rows for the given cursor with the broadcast flag set and hands them to
     * loadNewMessagelistDTOsHandler, which puts them at the bottom of the screen.
     */
    private void getNewMessages(final String timeCreatedInTimeStamp, final boolean fromBroadCast) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    loadNewMessagelistDTOs = new ArrayList<MessagesAdapaterEntity>();

                    UserChatEntity chatEntity = new UserChatEntity(context, printLog);
                    loadNewMessagelistDTOs = chatEntity.getUserChatMessagesList(courseId, chatRoomId, timeCreatedInTimeStamp, fromBroadCast);
                    loadNewMessagelistDTOsHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * "com.screen" uploads the last locally stored post held in msgDTO. The display event
     * refreshes: with rows shown it fetches newer rows using the newest row's client id as the
     * cursor, and with none it reloads the first page.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.screen")) {
                printLog.logValue("list", "chat list is now loaded fun called-");
                sendMessageToServer(msgDTO);
            }
            if (intent.getAction().equals("com.websmithing.broadcasttest.displayevent")) {
                if (messageChatBeanArrayList != null && messageChatBeanArrayList.size() > 0) {
                    getNewMessages(messageChatBeanArrayList.get(0).getClientId(), true);
                } else {
                    CreateDataStructures("0");
                }
            }
        }
    };

    /**
     * Looks for the row whose server id equals the clicked row's replyToId, ignoring case and
     * skipping rows without a server id. Found: the list scrolls there. Not found: one older page
     * is loaded from the oldest row's timestamp, and the search is not repeated, so another tap
     * may be needed.
     */
    private void findReplyMessage(int position) {
        for (int i = 0; i < messageChatBeanArrayList.size(); i++) {
            if (messageChatBeanArrayList.get(i).getServerId() != null) {
                if (messageChatBeanArrayList.get(i).getServerId().equalsIgnoreCase(messageChatBeanArrayList.get(position).getReplyToId())) {
                    isMessageFound = true;
                    position = i;
                    break;
                }
            }
        }
        if (isMessageFound) {
            // position now holds the index found by the loop.
            chatRecycler.getLayoutManager().scrollToPosition(position);
            isMessageFound = false;
        } else {
            loadReplyMessage(messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getTimestamp());
        }
    }

    /**
     * Same lookup as findReplyMessage, keyed on the server id stored in the tapped drawer entry.
     */
    private void findPinedSharedMessage(int position) {
        for (int i = 0; i < messageChatBeanArrayList.size(); i++) {
            if (messageChatBeanArrayList.get(i).getServerId() != null) {
                if (messageChatBeanArrayList.get(i).getServerId().equalsIgnoreCase(pinedSharedBeanArrayList.get(position).getPinedMessageServerId())) {
                    isMessageFound = true;
                    position = i;
                    break;
                }
            }
        }
        if (isMessageFound) {
            chatRecycler.getLayoutManager().scrollToPosition(position);
            isMessageFound = false;
        } else {
            loadReplyMessage(messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getTimestamp());
        }
    }

    /**
     * Joins the bodies of the selected rows in selection order, each followed by a newline.
     * Example: "hi" then "ok" give "hi\nok\n"; a null body adds the text "null".
     */
    private void copyMessage() {
        StringBuilder messageBody;
        String message = null;
        List<Integer> currentSelectedPos = messageModuleAdapter.getSelectedPositions();
        if (currentSelectedPos.size() > 0) {
            for (int i = 0; i < currentSelectedPos.size(); i++) {
                if (message == null) {
                    message = messageChatBeanArrayList.get(currentSelectedPos.get(i)).getMessageBody() + "\n";
                } else {
                    messageBody = new StringBuilder().append(message);
                    message = messageBody.append(messageChatBeanArrayList.get(currentSelectedPos.get(i)).getMessageBody()).append("\n").toString();
                }
            }
        }
        // With nothing selected message stays null and the nothing-to-copy toast shows. The menu
        // is cleared either way, but the selection is cleared only after a copy.
        if (message != null && message.length() > 0) {
            // Below Honeycomb only the older text clipboard exists; from Honeycomb on, the
            // ClipboardManager taken in onAttach gets a plain-text clip.
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(message);
            } else {
                ClipData clip = ClipData.newPlainText("Clip", message);
                clipboard.setPrimaryClip(clip);
            }
            messageModuleAdapter.clearSelection();
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.Copied), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.nothing_to_copy), Toast.LENGTH_SHORT).show();
        }
        toolbar.getMenu().clear();
    }

    /**
     * Creates the handler first, then reads the room's pinned and shared entries on a worker,
     * filtered by blockId when set. The handler sets a new drawer adapter only for a non-empty
     * list and always sets the item click that closes the drawer and scrolls to the message.
     */
    private void loadPindMessage() {
        loadPinedMessagehandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (pinedSharedBeanArrayList != null && pinedSharedBeanArrayList.size() > 0) {
                    pinedShareMesageAdapter = new PinedMessageAdapter(pinedSharedBeanArrayList, context);
                    listView.setAdapter(pinedShareMesageAdapter);
                }

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        pinSharePostionClicked = position;
                        contentDrawerLayout.closeDrawers();
                        findPinedSharedMessage(pinSharePostionClicked);
                    }
                });
                return false;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                CourseEntity courseEntity = new CourseEntity(context);
                if (blockId != null) {
                    pinedSharedBeanArrayList = courseEntity.getAllPinedMessage(chatRoomId, "chat", blockId);
                } else {
                    pinedSharedBeanArrayList = courseEntity.getAllPinedMessage(chatRoomId, "chat", null);
                }
                loadPinedMessagehandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public boolean onBackPressedFragment() {
        if (messageModuleAdapter != null && messageModuleAdapter.getSelectedCount() > 0) {
            ApplicationUtil.DISABLE_BACK_PRESS = true;
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
        } else if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
            viewMenu(true);
            ApplicationUtil.DISABLE_BACK_PRESS = true;
        }
        return false;
    }

    /**
     * Opens or closes the attachment panel with a circular reveal centred on the grid's
     * bottom-left corner. Opening grows from 0 to the layout's diagonal, e.g. 300 by 400 gives
     * 500; closing shrinks from the larger side, e.g. 400, to 0 and hides the grid only when the
     * animation ends, so until then checks still see VISIBLE.
     */
    private void viewMenu(boolean isHidden) {
        // get the center for the clipping circle
        if (!isHidden) {
            int cx = attachmentFileGridView.getLeft();
            int cy = attachmentFileGridView.getBottom();

            // get the final radius for the clipping circle
            int finalRadius = (int) Math.hypot(popUpViewTopLayout.getWidth(), popUpViewTopLayout.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, cx, cy, 0, finalRadius);
            attachmentFileGridView.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            int cx = attachmentFileGridView.getLeft();
            int cy = attachmentFileGridView.getBottom();

            int initialRadius = Math.max(popUpViewTopLayout.getWidth(), popUpViewTopLayout.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, cx, cy, initialRadius, 0);

            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    attachmentFileGridView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            anim.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null)
            mediaPlayer.pause();

        if (messageModuleAdapter != null && toolbar != null) {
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
     * Mirrors an added mark in the drawer after the row's pinType was updated. An entry already
     * present for the row's server id means the other mark existed, so it becomes pin_share;
     * otherwise a new entry goes to the top with the row's new type. A null or empty list is
     * reloaded from the table instead.
     */
    private void updatePinedSharedMessageList(List<Integer> currentSelectedPos) {
        if (pinedSharedBeanArrayList != null && pinedSharedBeanArrayList.size() > 0) {
            boolean isExit = false;
            int position = 0;
            for (int i = 0; i < pinedSharedBeanArrayList.size(); i++) {
                // The whole list is scanned, so if several entries matched, the last one would be
                // used.
                if (pinedSharedBeanArrayList.get(i).getPinedMessageServerId().equalsIgnoreCase(messageChatBeanArrayList.get(currentSelectedPos.get(0)).getServerId())) {
                    isExit = true;
                    position = i;
                }
            }
            if (isExit) {
                pinedSharedBeanArrayList.get(position).setPinedMessageType("pin_share");
            } else {
                PinedSharedBean pinedSharedBean = new PinedSharedBean();
                pinedSharedBean.setPinedMessageServerId(messageChatBeanArrayList.get(currentSelectedPos.get(0)).getServerId());
                pinedSharedBean.setPinedFullMessage(messageChatBeanArrayList.get(currentSelectedPos.get(0)).getMessageBody());
                pinedSharedBean.setPinedMessageType(messageChatBeanArrayList.get(currentSelectedPos.get(0)).getPinType());
                pinedSharedBeanArrayList.add(0, pinedSharedBean);
            }
            pinedShareMesageAdapter.notifyDataSetChanged();
        } else {
            // The reload reads the table, which the worker has already written, so the new mark is
            // included.
            loadPindMessage();
        }
    }

    /**
     * Mirrors a removal in the drawer: a pin_share entry keeps the other mark (removing share
     * leaves pin, removing pin leaves share), and an entry that held only the removed mark is
     * dropped.
     */
    private void updateRemovedPinedMessage(List<Integer> currentSelectedPos, String type) {
        if (pinedSharedBeanArrayList != null && pinedSharedBeanArrayList.size() > 0) {
            for (int i = 0; i < pinedSharedBeanArrayList.size(); i++) {
                if (pinedSharedBeanArrayList.get(i).getPinedMessageServerId().equalsIgnoreCase(messageChatBeanArrayList.get(currentSelectedPos.get(0)).getServerId())) {
                    if (pinedSharedBeanArrayList.get(i).getPinedMessageType().equalsIgnoreCase("pin_share")) {
                        if (type.equalsIgnoreCase("share")) {
                            pinedSharedBeanArrayList.get(i).setPinedMessageType("pin");
                        } else if (type.equalsIgnoreCase("pin")) {
                            pinedSharedBeanArrayList.get(i).setPinedMessageType("share");
                        }
                    } else if (pinedSharedBeanArrayList.get(i).getPinedMessageType().equalsIgnoreCase(type)) {
                        pinedSharedBeanArrayList.remove(i);
                    }
                    pinedShareMesageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Enters reply mode only when exactly one row is selected: it keeps the row and its server id
     * and shows the quoted body with "you" or the sender name. A row without a server id leaves
     * replyMessageServerId null, so the next send is a plain post. Selection and menu are cleared
     * in all cases.
     */
    private void replyChatMessage() {
        List<Integer> currentSelectedPos = messageModuleAdapter.getSelectedPositions();
        if (currentSelectedPos.size() > 0) {
            if (currentSelectedPos.size() == 1) {
                for (int i = 0; i < currentSelectedPos.size(); i++) {
                    replyMessagePosition = currentSelectedPos.get(i);
                    replyMessageEntity = messageChatBeanArrayList.get(currentSelectedPos.get(i));
                    replyTextViewLayout.setVisibility(View.VISIBLE);
                    replyTextView.setText(messageChatBeanArrayList.get(currentSelectedPos.get(i)).getMessageBody());
                    if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {
                        replyToUserName.setText(context.getResources().getString(R.string.you_text));
                    } else {
                        replyToUserName.setText(messageChatBeanArrayList.get(currentSelectedPos.get(i)).getSenderName());
                    }
                    replyMessageServerId = messageChatBeanArrayList.get(currentSelectedPos.get(i)).getServerId();
                }
            }
        }
        messageModuleAdapter.clearSelection();
        toolbar.getMenu().clear();
    }

    /**
     * Loads one page for timestamp and appends it at the end of the list. It runs on the calling
     * thread, and its handler neither removes a loading marker nor merges date headers as the
     * load-more path does.
     */
    private void loadReplyMessage(String timestamp) {
        notifyPinedShareMessagesHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (loadMorelistDTOs != null && loadMorelistDTOs.size() > 0) {
                    messageChatBeanArrayList.addAll(loadMorelistDTOs);
                    messageModuleAdapter.notifyItemInserted(messageChatBeanArrayList.size());
                }
                loadMorelistDTOs = new ArrayList<MessagesAdapaterEntity>();
                return false;
            }
        });

        try {
            if (chatRoomReadStatus != null && chatRoomReadStatus.equalsIgnoreCase("read")) {
                ContentValues valuesUpdatingInDb = new ContentValues();
                valuesUpdatingInDb.put("read_status", "read");
                UserChatEntity chatEntity = new UserChatEntity(context, printLog);
                chatEntity.updateReadStatusDataInDB(valuesUpdatingInDb, chatRoomId, courseId);
            }
            loadMorelistDTOs = new ArrayList<MessagesAdapaterEntity>();
            UserChatEntity chatEntity = new UserChatEntity(context, printLog);

            loadMorelistDTOs = chatEntity.getUserChatMessagesList(courseId, chatRoomId, timestamp, false);

            notifyPinedShareMessagesHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    /**
     * Adds a pin or share mark to the selected row: a worker writes pined_message, then the
     * handler updates the row's pinType, the drawer list and the menu. Selected positions are read
     * once here, before the worker starts.
     */
    private void savePinMesageInDB(String type) {
        List<Integer> currentSelectedPos = messageModuleAdapter.getSelectedPositions();
        updatePinedStatausHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The in-memory update and animation run only if a selection is still active when
                // the worker finishes, although the table was written either way.
                if (messageModuleAdapter.getSelectedCount() > 0) {
                    if (currentSelectedPos != null && currentSelectedPos.size() > 0) {
                        if (currentSelectedPos.size() == 1) {
                            for (int i = 0; i < currentSelectedPos.size(); i++) {
                                if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType() != null) {
                                    if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType().equalsIgnoreCase("pin")) {
                                        if (type.equalsIgnoreCase("share")) {
                                            messageChatBeanArrayList.get(currentSelectedPos.get(i)).setPinType("pin_share");
                                        }
                                    } else if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType().equalsIgnoreCase("share")) {
                                        if (type.equalsIgnoreCase("pin")) {
                                            messageChatBeanArrayList.get(currentSelectedPos.get(i)).setPinType("pin_share");
                                        }
                                    }
                                } else if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType() == null) {
                                    messageChatBeanArrayList.get(currentSelectedPos.get(i)).setPinType(type);
                                }
                                messageModuleAdapter.notifyDataSetChanged();
                                updatePinedSharedMessageList(currentSelectedPos);
                            }
                        }
                    }
                    messageModuleAdapter.clearSelection();
                    toolbar.getMenu().clear();
                    // Only pinning plays the animation from the header button to the drawer
                    // button.
                    if (type.equalsIgnoreCase("pin")) {
                        pinChatMessageAnimation();
                    }
                }
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("message_server_id", messageChatBeanArrayList.get(currentSelectedPos.get(0)).getServerId());
                    values.put("mod_name", "chat");
                    values.put("pined_by_server_id", ApplicationUtil.userId);
                    values.put("pined_message_description", messageChatBeanArrayList.get(currentSelectedPos.get(0)).getMessageBody());
                    values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
                    values.put("parent_id", chatRoomId);
                    // A row that already has a mark has a table row, which is updated; type
                    // becomes pin_share only when the other mark is added, e.g. pinType "pin" with
                    // type "share". An unmarked row gets a new table row whose type is the new
                    // mark.
                    if (messageChatBeanArrayList.get(currentSelectedPos.get(0)).getPinType() != null) {
                        if (messageChatBeanArrayList.get(currentSelectedPos.get(0)).getPinType().equalsIgnoreCase("pin")) {
                            if (type.equalsIgnoreCase("share")) {
                                values.put("type", "pin_share");
                            }
                        } else if (messageChatBeanArrayList.get(currentSelectedPos.get(0)).getPinType().equalsIgnoreCase("share")) {
                            if (type.equalsIgnoreCase("pin")) {
                                values.put("type", "pin_share");
                            }
                        }
                        ApplicationUtil.getInstance().updateDataInDB("pined_message", values, context, "message_server_id = " + messageChatBeanArrayList.get(currentSelectedPos.get(0)).getServerId() + " and mod_name = 'chat'", null);
                    } else {
                        values.put("type", type);
                        ApplicationUtil.getInstance().saveCourseInDB("pined_message", null, values, context);
                    }
                    updatePinedStatausHandler.sendEmptyMessage(0);
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }
            }
        }).start();
    }

    /**
     * Removes a pin or share mark from the single selected row. For pin_share the table row is
     * updated to keep the other mark; when the row held only the removed mark, its table row is
     * deleted. The handler then applies the same change to pinType and the drawer list.
     */
    private void removeShareMessageInDB(String type) {
        List<Integer> currentSelectedPos = messageModuleAdapter.getSelectedPositions();
        updateRemovedPinedStatusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (messageModuleAdapter.getSelectedCount() > 0) {
                    if (currentSelectedPos != null && currentSelectedPos.size() > 0) {
                        if (currentSelectedPos.size() == 1) {
                            for (int i = 0; i < currentSelectedPos.size(); i++) {
                                if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType() != null) {
                                    if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType().equalsIgnoreCase("pin_share")) {
                                        if (type.equalsIgnoreCase("pin")) {
                                            messageChatBeanArrayList.get(currentSelectedPos.get(i)).setPinType("share");
                                        } else if (type.equalsIgnoreCase("share")) {
                                            messageChatBeanArrayList.get(currentSelectedPos.get(i)).setPinType("pin");
                                        }
                                    } else if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType().equalsIgnoreCase(type)) {
                                        messageChatBeanArrayList.get(currentSelectedPos.get(i)).setPinType(null);
                                    }
                                }
                                messageModuleAdapter.notifyDataSetChanged();
                            }
                            updateRemovedPinedMessage(currentSelectedPos, type);
                        }
                    }
                    messageModuleAdapter.clearSelection();
                    toolbar.getMenu().clear();
                }
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker checks the same single-selection rule as the handler; with several
                // rows selected nothing is written.
                if (currentSelectedPos != null && currentSelectedPos.size() > 0) {
                    if (currentSelectedPos.size() == 1) {
                        for (int i = 0; i < currentSelectedPos.size(); i++) {
                            if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType() != null) {
                                if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType().equalsIgnoreCase("pin_share")) {
                                    ContentValues values = new ContentValues();
                                    values.put("message_server_id", messageChatBeanArrayList.get(currentSelectedPos.get(0)).getServerId());
                                    values.put("mod_name", "chat");
                                    values.put("pined_by_server_id", ApplicationUtil.userId);
                                    values.put("pined_message_description", messageChatBeanArrayList.get(currentSelectedPos.get(0)).getMessageBody());
                                    values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
                                    values.put("parent_id", chatRoomId);
                                    if (type.equalsIgnoreCase("pin")) {
                                        values.put("type", "share");
                                    } else if (type.equalsIgnoreCase("share")) {
                                        values.put("type", "pin");
                                    }
                                    ApplicationUtil.getInstance().updateDataInDB("pined_message", values, context, "message_server_id = " + messageChatBeanArrayList.get(currentSelectedPos.get(0)).getServerId() + " and mod_name = 'chat'", null);
                                } else if (messageChatBeanArrayList.get(currentSelectedPos.get(i)).getPinType().equalsIgnoreCase(type)) {
                                    ApplicationUtil.getInstance().deleteRowInTable("pined_message", "where message_server_id = " + messageChatBeanArrayList.get(currentSelectedPos.get(i)).getServerId() + " and mod_name = 'chat'", context);
                                }
                            }
                        }
                    }
                }
                // The handler is signalled even when nothing was written, so a selection still
                // active is cleared.
                updateRemovedPinedStatusHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Animates from the header pin button to the drawer's settings button over 1000 ms and shows a
     * toast when it ends.
     */
    private void pinChatMessageAnimation() {

        CircleAnimationUtil circleAnimationUtil = new CircleAnimationUtil().attachActivity(getActivity()).
                setTargetView(headerButton).
                setMoveDuration(1000).
                setDestView(settingCourseButton).
                setAnimationListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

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
                });
        circleAnimationUtil.startAnimation();
    }

    /**
     * Marks the row with the given client id as "P", stores the server id and timestamp when
     * given, then asks updateStatus to redraw. A server id of null, "" or "-2" keeps the stored
     * one, and false isTimeStampUpdate keeps the timestamp; sendMessageToServer passes neither, so
     * only the status changes.
     */
    private void progressMessageSyncStatus(String clientID, String timestamp, boolean isTimeStampUpdate, String serverId) {
        try {
            int position = 0;
            for (int i = 0; i < messageChatBeanArrayList.size(); i++) {
                if (messageChatBeanArrayList.get(i).getClientId() != null && messageChatBeanArrayList.get(i).getClientId().equals(clientID)) {
                    messageChatBeanArrayList.get(i).setSyncStatus("P");
                    if (serverId != null && !serverId.equals("-2") && !serverId.equals("")) {
                        messageChatBeanArrayList.get(i).setServerId(serverId);
                    }
                    if (isTimeStampUpdate)
                        messageChatBeanArrayList.get(i).setTimestamp(timestamp);
                    position = i;
                    break;
                }
            }
            if (!messageChatBeanArrayList.isEmpty() && messageChatBeanArrayList != null) {
                for (MessagesAdapaterEntity bean : messageChatBeanArrayList) {
                    if (bean.getClientId().equals(clientID)) {
                        messageChatBeanArrayList.get(position).setSyncStatus("P");
                        break;
                    }
                    position++;
                }
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            // The index travels with the message, but updateStatus redraws the whole list.
            bundle.putInt("index", position);
            message.setData(bundle);
            updateStatus.sendMessage(message);
        } catch (Exception exception) {
            ApplicationUtil.loggerInfo(exception);
        }
    }

    /**
     * Updates the "chat" and "chatpost" notification entries on a worker, then lets manageHandler
     * blank the menu counter.
     */
    private void updateNewNotification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationEntity notificationEntity = new NotificationEntity(context);
                    notificationEntity.updateNotficationModule("chat");
                    notificationEntity.updateNotficationModule("chatpost");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }
            }
        }).start();
    }

    /**
     * Cancels any existing timer and replaces it with a new one; no task is scheduled here.
     */
    private void setSchedular(String offSetNo) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = new Timer();
        } else {
            mTimer = new Timer();
        }
        mTimer.purge();
    }

    /**
     * Turns a stored post into the upload DTO and starts an addchats upload through the sync
     * layer. roomName carries the course id and id the chat room id, as set in sendMessage;
     * statusText is the local post id and entity id; replyToId becomes fileName and viewType
     * contentType.
     */
    private void sendMessageToServer(final ChatRoomDto msgDto) {
        ChatPostDTO chatPostDTO = new ChatPostDTO();
        chatPostDTO.userId = ApplicationUtil.userId;
        chatPostDTO.courseId = msgDto.roomName;
        chatPostDTO.discussionId = msgDto.id;
        chatPostDTO.groupId = "0";
        chatPostDTO.beepId = "";
        chatPostDTO.subject = "";
        chatPostDTO.message = msgDto.messageBody;
        chatPostDTO.localChatPostId = msgDto.statusText;
        chatPostDTO.fileName = msgDto.replyToId;
        chatPostDTO.contentType = msgDto.viewType;

        String accesstoken = ApplicationUtil.accessToken;
        // A missing access token or no connection only shows a toast; the post stays stored
        // locally and is not marked pending.
        if (accesstoken == null || accesstoken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
            Toast.makeText(context, "check internet connection", Toast.LENGTH_SHORT).show();
        } else {
            INetworkService service = SyncManager.getInstance().createService(ChatUploadTask.class);
            if (service != null) {
                service.setEntityID("" + msgDto.statusText);
                service.setModuleType("addchats");
                service.setEntityDTO(chatPostDTO);
                service.setContext(context);
                service.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(service);
            Log.d("Start Worker Alex " + msgDto.statusText, "ChatRivera");
            // Finds the local row by statusText as its client id and marks it pending once the
            // upload has been fired.
            progressMessageSyncStatus(msgDto.statusText, "", false, "");
        }
    }

    /**
     * Reports true without asking below API 23, where permissions are granted at install;
     * needsRuntimePermissions and the M check both need API 23.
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
     * Returns the wanted permissions that are not granted yet, in their original order.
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

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
     * True from API 23 on, since LOLLIPOP_MR1 is API 22.
     */
    private boolean needsRuntimePermissions() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Asks for the camera permission before the image chooser. From API 23 on, missing permissions
     * are requested and the chooser waits for onRequestPermissionsResult; otherwise the chooser
     * opens at once.
     */
    private void checkForPermisions() {
        permissions.add(Manifest.permission.CAMERA);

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
     * Cancel only closes the dialog; OK runs the caller's listener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * With record-audio granted, opens the audio or video screen named by attachmentEventClicked,
     * and any other value opens nothing. Otherwise the permission is requested on the activity
     * with request code 6, so the answer reaches the activity's callback rather than this
     * fragment's.
     */
    private void getPermissionForAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (context.getResources().getString(R.string.audioheading).equalsIgnoreCase(attachmentEventClicked)) {
                Bundle audioBundle = new Bundle();
                isReferenceLinkClicked = true;
                audioBundle.putString("fromLinkActivity", "audioLink");
                audioBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelAddAudioActivity");
                ApplicationUtil.openClassNotAdded(TalbevelAddAudioActivity.newInstance(TalbevelAddAudioActivity.class.getName(), audioBundle), "TalbevelAddAudioActivity", audioBundle);
            } else if (context.getResources().getString(R.string.videoheading).equalsIgnoreCase(attachmentEventClicked)) {
                CreateVideo();
            }
        } else {
            ApplicationConstant.THIRD_PART_INVOKE = true;
            ActivityCompat.requestPermissions((AppCompatActivity) getActivity(), new
                    String[]{Manifest.permission.RECORD_AUDIO}, 6);
        }
    }

    /**
     * Opens the video screen tagged "videoLink"; onResume treats a "videoLink" hand-off as a mode
     * 3 attachment.
     */
    private void CreateVideo() {
        Bundle videoBundle = new Bundle();
        isReferenceLinkClicked = true;
        videoBundle.putString("fromLinkActivity", "videoLink");
        videoBundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCreateVideoActivityForNewApi");
        ApplicationUtil.openClassNotAdded(TalbevelCreateVideoActivity.newInstance(TalbevelCreateVideoActivity.class.getName(), videoBundle), "TalbevelCreateVideoActivityForNewApi", videoBundle);

    }
}
