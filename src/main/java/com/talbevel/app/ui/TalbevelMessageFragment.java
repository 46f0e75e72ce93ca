/*
 * Shows one chat conversation in a RecyclerView whose layout is reversed, so list index 0 (the
 * newest row) sits at the bottom. History is read on worker threads and handed back to main-thread
 * Handler callbacks, which either build a new MessageModuleAdapter or notify the existing one.
 * Sending, forum matching and deletion also run on worker threads. They write through
 * MessageWebEntity or ApplicationUtil and then post a Message to the matching handler. The threads
 * and handlers share messageDtoArrayList, loadMorelistDTOs, msgDTO and fromAdminFlag. The handlers
 * must exist before any worker posts, which is why onCreateView creates them before, or just
 * after, starting the first load. The toolbar context menu for copy and delete lives in the
 * activity-wide toolbar, and the selection state lives in the static ApplicationUtil.isRowSelected
 * flag.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.activitywallactivity.AdminMessageActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.DeleteFileFromTalbevel;
import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.bean.MessageDto;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.MessageWebEntity;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.TalbevelUserForumSearch;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.MessageDTO;
import app.notification.NotificationEntity2;
import app.sync.upload.SelectedMessagesDelete;
import app.sync.upload.SendMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself as the listener argument to every MessageModuleAdapter it creates, so row clicks
 * and selection-count changes come back to the callbacks below.
 */
public class TalbevelMessageFragment extends TalbevelModuleSearchImplActivity implements
        RemoveChatCheckBoxListener, AdapterItemClickListner {

    /**
     * Holds the bean returned by the last addMessageINDB call. Send paths write it from worker
     * threads, and broadcastReceiver reads it to push that message to the server.
     */
    public MessageChatBean msgDTO;
    /**
     * Read once when the object is created and compared with HONEYCOMB to choose between the
     * legacy text clipboard and ClipData.
     */
    public int sdk = android.os.Build.VERSION.SDK_INT;
    public RecyclerView teacherMessageRecyclerView;
    /**
     * Filled from the parameters bundle in onCreateView. Which of useridFrom and useridTo becomes
     * the sender depends on activityType in the send paths.
     */
    public String senderName, lastModifiedTime, useridFrom,
            searchItemValue, useridTo, activityType;
    public Bundle bundle;
    /**
     * The list shared with the adapter. New messages are inserted at index 0, and older pages are
     * appended at the end. A null element is appended for a short time as the loading row while a
     * page is fetched.
     */
    public ArrayList<MessagesAdapaterEntity> messageDtoArrayList;
    /**
     * Filled by the loadMessageDetail worker, then consumed and replaced with an empty list by
     * notifyMoreMessagesAddedHandler.
     */
    public ArrayList<MessagesAdapaterEntity> loadMorelistDTOs;
    public CustomAnimatedTextView no_message;
    public MessageModuleAdapter messageModuleAdapter;
    /**
     * The trimmed text of the last message sent while not in admin mode. When the text changes,
     * forumPopupFlag is reset, so the forum check runs again for new wording.
     */
    public String lastSearch = "";
    /**
     * Set to true after either forum-prompt button is pressed. searchSimilarForum then stores the
     * same text directly instead of prompting again.
     */
    public boolean forumPopupFlag = false;
    /**
     * Each word is padded with spaces, so only free-standing words are removed before the forum
     * MATCH. For example, "format for dates" becomes "format dates", while "format" itself is left
     * untouched.
     */
    public String[] bufferWords = {" for ", " of ", " is "};
    public String fromActivity = "message";
    public boolean askTeacher;
    /**
     * Each is built with a Callback and no Looper. It therefore binds to the thread that runs
     * onCreateView, the main thread, so worker threads can use it to touch views.
     */
    public Handler messageSyncHandler, uiProgressHandler, displayHandler;
    /**
     * Chooses the admin tables, the fetch path and the notification to cancel.
     * initializeMessageDataByWall may overwrite the bundle value with the participant's admin
     * flag.
     */
    public boolean fromAdminFlag;
    public boolean isloadMoreBtnClicked;
    /**
     * Static, so it is shared by every instance. Each newInstance call replaces it, and all open
     * fragments then report to the most recent window.
     */
    public static communicateToDissCusssionWindow commLink;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public LocalBroadcastManager localBroadcastManager;
    public Context context;
    /**
     * Both are reset to false in getRemoveChatCheckBoxListener before mActionMode is finished.
     */
    public boolean ACTION_MODE_PREPARED_CALLED = false;
    public boolean ACTION_MODE_VISIBLE_STATUS = false;
    public ClipboardManager clipboard;
    public ArrayList<MessageDto> messageCopiedList = new ArrayList<>();
    /**
     * Created again each time a delete-all or delete-selected confirmation starts, so the worker
     * always posts to the handler of its own run.
     */
    public Handler notifyAdapterHandler, notifyMoreMessagesAddedHandler,
            notifyAdapterMessageDeletedHandler;
    /**
     * Beans for attachments of deleted messages that the current user sent, carrying the file path
     * in replyTo. They are passed to the file-deletion service.
     */
    public ArrayList<MessagesAdapaterEntity> uploadedFileArrayList;
    /**
     * Beans for attachments of deleted messages received from others, carrying the file name. They
     * are passed to the file-deletion service.
     */
    public ArrayList<MessagesAdapaterEntity> downloadedFileArrayList;

    public ActionMode mActionMode = null;
    public String modName = null;
    public Handler handler;
    /**
     * The parsed text produced by the wall-link worker thread before it is set on the wall DTO.
     */
    public SpannableStringBuilder interlinkingReturnValue;
    public AddContentUploadDTO whiteDto;

    /**
     * commLink is stored in the static field rather than in the arguments bundle, so it is not
     * part of the saved arguments. Only the fragment name and the parameters bundle go into the
     * arguments read by onCreate.
     */
    public static TalbevelMessageFragment newInstance(String fragmentName, Bundle bundleInput,
                                                    TalbevelDiscussionsWindowActivity commLink) {
        TalbevelMessageFragment fragmentFirst = new TalbevelMessageFragment();
        Bundle args = new Bundle();
        TalbevelMessageFragment.commLink = commLink;
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundleInput);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String module = getArguments().getString("fragmentname");
        // May be null when the caller passed no parameters bundle. onCreateView and onResume then
        // fall back to ApplicationUtil's stored bundle info.
        this.bundle = getArguments().getBundle("parameters");
    }

    /**
     * Ends any action mode first. While a row is selected and an adapter exists, the method clears
     * the selection and the toolbar menu and returns false, so that back press only leaves
     * selection mode. Otherwise it defers to the superclass.
     */
    @Override
    public boolean onBackPressedFragment() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        } else {
            printLog.logValue("message back ", "message back is called");
        }
        if (ApplicationUtil.isRowSelected && messageModuleAdapter != null) {
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
            return false;
        }
        return super.onBackPressedFragment();
    }

    /**
     * On the first back with a selection, clears the static selection flag and returns false. The
     * next call goes to the superclass.
     */
    @Override
    public boolean isBackTrue() {
        if (ApplicationUtil.isRowSelected) {
            ApplicationUtil.isRowSelected = false;
            return false;
        }
        return super.isBackTrue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers a fragment created without a parameters bundle, because every bundle read below
        // would otherwise fail.
        if (this.bundle == null) {
            this.bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        context = getActivity();
        final View view = inflater.inflate(R.layout.talbevel_message_teacher_fragment, container, false);
        // The toolbar comes from the ApplicationUtil singleton and is shared across screens. This
        // screen hides the login header and shows the general header whose title view is reused
        // below.
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        teacherMessageRecyclerView = (RecyclerView) view.findViewById(R.id.teacher_message_recycler_view);

        no_message = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
        // Row size changes do not resize the RecyclerView itself, so inserting and removing rows
        // skips a full relayout of the view.
        teacherMessageRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure is turned off, so the layout manager does not measure the RecyclerView to
        // fit its content.
        mLayoutManager.setAutoMeasureEnabled(false);
        // setting boolean value to revert the order of the layout
        mLayoutManager.setReverseLayout(true);

        // disabling the chat view pop window for single chat and group chat
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commLink.onClickForDisablingPopView();
            }
        });
        teacherMessageRecyclerView.setLayoutManager(mLayoutManager);
        // mod_name is optional. modName stays null when the key is absent.
        if (bundle.containsKey("mod_name")) {
            modName = bundle.getString("mod_name");
        }
        senderName = bundle.getString("sendername");
        useridFrom = bundle.getString("userIdFrom");
        useridTo = bundle.getString("userIdTo");
        searchItemValue = bundle.getString("searchElement");
        fromAdminFlag = bundle.getBoolean("adminActiveFlag");
        // Defaults to false when the key is absent, so a normal conversation lookup is made
        // instead of a broadcast lookup.
        Boolean isFromBroadCast = Boolean.FALSE;
        if (bundle.containsKey("fromBroadcast")) {
            isFromBroadCast = bundle.getBoolean("fromBroadcast");
        }

        if (bundle.containsKey("activityType")) {
            activityType = bundle.getString("activityType");
            // A single space counts as no activity type. This lookup runs before the header is
            // set, so a resolved first and last name replaces senderName in the title.
            if (activityType != null && !activityType.equals(" ")) {
                initializeMessageDataByWall(useridTo, isFromBroadCast, useridFrom);
            }
        }
        if (null != senderName) {
            topHeaderText.setText(senderName);
        }
        askTeacher = bundle.getBoolean("askteacher");
        // Handles the first load posted by loadMessage. A non-empty result always gets a new
        // adapter instead of a notify call. An empty or null list shows the no-message view
        // instead.
        uiProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("message fragment", "ui progress handler called");
                if (!(messageDtoArrayList == null) && !(messageDtoArrayList.isEmpty())) {

                    teacherMessageRecyclerView.setVisibility(View.VISIBLE);
                    no_message.setVisibility(View.GONE);
                    messageModuleAdapter = new MessageModuleAdapter(context, messageDtoArrayList,
                            printLog, teacherMessageRecyclerView, TalbevelMessageFragment.this);
                    teacherMessageRecyclerView.setAdapter(messageModuleAdapter);
                    teacherMessageRecyclerView.scrollToPosition(messageDtoArrayList.size());

                    // The adapter decides when to call this. The listener is only attached to the
                    // adapter built here, so an adapter created later by messageSyncHandler or
                    // attachmentSendMessageFragment starts without one.
                    messageModuleAdapter.loadMoreListener = new OnLoadMoreListener() {

                        @Override
                        public void onLoadMore() {
                            printLog.logValue("message fragment", " load more called");

                            // Paging starts only when at least 6 rows are present. A shorter
                            // conversation never asks for older messages.
                            if (messageDtoArrayList.size() >= 6) {

                                //add load more layout
                                messageDtoArrayList.add(null);
                                // The null row is appended and announced before the fetch starts.
                                // notifyMoreMessagesAddedHandler removes it without checking, so
                                // both steps must stay paired.
                                messageModuleAdapter.notifyItemInserted(messageDtoArrayList.size() - 1);
                                // Uses index size-2 because the null placeholder now sits at
                                // size-1. For example, with 10 rows the placeholder is at index
                                // 10, and the timestamp comes from row 9, the oldest real message.
                                loadMessageDetail(messageDtoArrayList.get(messageDtoArrayList.size() - 2).getTimeStamp());

                            }
                        }
                    };
                } else {
                    teacherMessageRecyclerView.setVisibility(View.GONE);
                    no_message.setVisibility(View.VISIBLE);

                }
                return false;
            }
        });
        // Runs after loadMessageDetail finishes, including when the fetch failed. That is why it
        // always removes the placeholder first.
        notifyMoreMessagesAddedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                printLog.logValue("message fragment", "notify more messsage handler called");
                messageDtoArrayList.remove(messageDtoArrayList.size() - 1);
                // After the removal, size() equals the index the placeholder occupied. For
                // example, at size 11 the placeholder at index 10 is removed and index 10 is
                // announced.
                messageModuleAdapter.notifyItemRemoved(messageDtoArrayList.size());

                //add updated list
                if (!(loadMorelistDTOs == null) &&
                        loadMorelistDTOs.size() > 0) {
                    // Compares the current last row's display date with the first loaded row's
                    // timestamp formatted as "dd MMMM yyyy". When they are equal, that trailing
                    // row is removed before the batch is appended.
                    if (messageDtoArrayList.get(messageDtoArrayList.size() - 1).getDisplayDate().
                            equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                                    (loadMorelistDTOs.get(0).getTimeStamp(), "dd MMMM yyyy"))) {
                        printLog.logValue("message fragment", "Last postion of messagedtoArraylist removed");
                        messageDtoArrayList.remove(messageDtoArrayList.size() - 1);
                        messageModuleAdapter.notifyItemRemoved(messageDtoArrayList.size());
                    }
                    messageDtoArrayList.addAll(loadMorelistDTOs);
                    // The range starts at the old size. For example, with 20 rows and 5 loaded, it
                    // announces an insert of 5 items starting at index 20.
                    messageModuleAdapter.notifyItemRangeInserted(
                            messageDtoArrayList.size() - loadMorelistDTOs.size(), loadMorelistDTOs.size());

                }
                printLog.logValue("message fragment", "New message list size" + String.valueOf(messageDtoArrayList.size()));
                // Clearing isLoadingMore lets the adapter call onLoadMore again. Without it,
                // paging would stop after the first page.
                loadMorelistDTOs = new ArrayList<>();
                messageModuleAdapter.isLoadingMore = false;
                return false;
            }
        });
        // Starts the initial fetch from timestamp "0". uiProgressHandler already exists at this
        // point, and it is the only handler this worker posts to.
        loadMessage("0");

        // Lets the send worker thread show the forum dialog on the main thread. The bundle's "msg"
        // carries the reduced search text.
        displayHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                displayForumSearchPrompt
                        (getString(R.string.display_msgfrag), data.getString("msg"));
                return false;
            }
        });
        // Receives each newly stored outgoing message. When the newest existing row falls on a
        // different day, a date row (content set to the formatted date, state set to the same
        // timestamp) is inserted at index 0 first, and the message is then inserted above it.
        messageSyncHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle data = msg.getData();
                    if (null != data) {
                        MessageChatBean dto = (MessageChatBean) data.getSerializable("messageObject");
                        if (null != dto) {
                            teacherMessageRecyclerView.setVisibility(View.VISIBLE);
                            no_message.setVisibility(View.GONE);
                            if (messageDtoArrayList != null && messageDtoArrayList.size() > 0) {

                                // state carries the message timestamp and is formatted to "dd MMMM
                                // yyyy" on both sides, so only the calendar day is compared.
                                if (!ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                                        (messageDtoArrayList.get(0).getTimeStamp(), "dd MMMM yyyy").
                                        equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp
                                                ((dto.state), "dd MMMM yyyy"))) {

                                    MessageChatBean messageDto = new MessageChatBean();
                                    messageDto.content = ApplicationUtil.getInstance().getDateTimeFromTimeStamp((dto.state),
                                            "dd MMMM yyyy");
                                    messageDto.state = dto.state;
                                    messageModuleAdapter.isNewMessageAdded = true;
                                    messageDtoArrayList.add(0, messageDto);
                                    messageModuleAdapter.notifyItemInserted(0);

                                }
                                messageDtoArrayList.add(0, dto);
                                messageModuleAdapter.isNewMessageAdded = true;
                                messageModuleAdapter.notifyItemInserted(0);
                                // With the reversed layout, position 0 is the bottom row, so this
                                // keeps the new message in view.
                                teacherMessageRecyclerView.scrollToPosition(0);
                            } else {
                                // An empty or missing list gets a new list and a new adapter. This
                                // adapter is built with the extra true argument, as in
                                // attachmentSendMessageFragment.
                                messageDtoArrayList = new ArrayList<>();
                                messageDtoArrayList.add(0, dto);
                                messageModuleAdapter = new MessageModuleAdapter(context,
                                        messageDtoArrayList, printLog, teacherMessageRecyclerView,
                                        TalbevelMessageFragment.this, true);
                                teacherMessageRecyclerView.setAdapter(messageModuleAdapter);
                            }
                            // Registers the current adapter with SyncEventManager for worker and
                            // sync events after each stored message, including when a new adapter
                            // was just created.
                            SyncEventManager.getInstance().addWorkerSubscriber(messageModuleAdapter);
                            SyncEventManager.getInstance().addSyncSubscriber(messageModuleAdapter);


                        } else {
                            teacherMessageRecyclerView.setVisibility(View.GONE);
                            no_message.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });


        return view;
    }

    /**
     * Resolves the other participant's name and admin flag. Outside a broadcast, the lookup by
     * participant_id uses flag false when not in admin mode and the activity is Receive, Send or
     * AskQuestion. It uses true in admin mode for Receive or Send only. Any other combination
     * keeps an empty DTO. A broadcast looks up the sender by senderId. The lookup runs on the
     * calling thread.
     */
    public void initializeMessageDataByWall(final String participant_id,
                                            Boolean isBroadCast, final String senderId) {

        ParticipantListDTO participantListDTO = new ParticipantListDTO();
        try {
            if (!isBroadCast) {
                CourseEntity courseEntity = new CourseEntity(participant_id);
                if (!fromAdminFlag && activityType != null &&
                        (activityType.equalsIgnoreCase("ReceiveMessageActivity") ||
                                activityType.equalsIgnoreCase("SendMessageActivity") ||
                                activityType.equalsIgnoreCase("AskQuestionActivity")))
                    participantListDTO = courseEntity.getParticipantListById(context,
                            participant_id, false);

                else if (activityType != null && (activityType.equalsIgnoreCase("ReceiveMessageActivity") ||
                        activityType.equalsIgnoreCase("SendMessageActivity"))) {
                    participantListDTO = courseEntity.
                            getParticipantListById(context, participant_id, true);
                }
            } else {
                CourseEntity courseEntity = new CourseEntity(senderId);
                participantListDTO = courseEntity.getBroadCastParticipantDetail(context, senderId);
            }
            // Both names must be non-null and non-empty. Otherwise senderName and fromAdminFlag
            // keep their bundle values.
            if (participantListDTO != null && participantListDTO.getFirstName() != null &&
                    !participantListDTO.getFirstName().equalsIgnoreCase("")
                    && participantListDTO.getLastName() != null && !participantListDTO.
                    getLastName().equalsIgnoreCase("")) {
                senderName = participantListDTO.getFirstName() + " " + participantListDTO.getLastName();
                fromAdminFlag = participantListDTO.getIsAdminFlag();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Inserts a blank bean with count 3 at index 0. An empty list gets a new list and adapter and
     * is made visible. A non-empty list is notified and scrolled to the bottom row.
     */
    public void attachmentSendMessageFragment() {
        MessageChatBean msg = new MessageChatBean();
        msg.count = 3;

        if (messageDtoArrayList == null || messageDtoArrayList.isEmpty()) {
            messageDtoArrayList = new ArrayList<>();
            messageDtoArrayList.add(0, msg);
            messageModuleAdapter = new MessageModuleAdapter(context,
                    messageDtoArrayList, printLog, teacherMessageRecyclerView,
                    TalbevelMessageFragment.this, true);
            teacherMessageRecyclerView.setAdapter(messageModuleAdapter);
            teacherMessageRecyclerView.setVisibility(View.VISIBLE);
            no_message.setVisibility(View.GONE);
            return;
        }
        messageDtoArrayList.add(0, msg);
        messageModuleAdapter.notifyItemInserted(0);
        teacherMessageRecyclerView.scrollToPosition(0);
    }

    /**
     * Each resume registers broadcastReceiver for the "com.screen" action, and onPause unregisters
     * it, so one registration is active while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Message List", "",
                "messages", senderName, "view_screen");
        if (this.bundle == null) {
            this.bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        // Reports this fragment to the host through both GetSelected overloads: first with a false
        // flag, then with this instance.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MESSAGE_FRAGMENT, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MESSAGE_FRAGMENT, this);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.screen"));

    }


    /**
     * The first long press, made while nothing is selected, sets the static selection flag,
     * toggles the pressed row and inflates the context menu into the shared toolbar. The three
     * item listeners are attached again on every long press.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        commLink.onClickForDisablingPopView();
        if (messageModuleAdapter.getSelectedCount() == 0) {
            ApplicationUtil.isRowSelected = true;
            int idx = teacherMessageRecyclerView.getChildAdapterPosition(view);
            messageModuleAdapter.toggleSelection(position);
            this.getActivity().getMenuInflater().inflate(R.menu.talbevel_chat_context_menu, toolbar.getMenu());
        }

        // This menu item opens the confirmation that deletes the whole conversation between
        // useridFrom and useridTo, not only the selected rows.
        toolbar.getMenu().findItem(R.id.item_select_all).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ApplicationUtil.isRowSelected = false;
                printLog.logValue("talbevel message fragment delete All message called", "");
                deleteAllMessageAndDisplay(context.getResources().getString(R.string.msgMessage_contentSelection),
                        useridFrom, useridTo, context, fromAdminFlag);
                return false;
            }
        });
        toolbar.getMenu().findItem(R.id.item_copy).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ApplicationUtil.isRowSelected = false;
                        printLog.logValue("talbevel message fragment copy message called", "");
                        sendAnalyticEventDataFireBase("Message List", "",
                                "messages", senderName + ":copy", "action_performed");

                        // Each menu action clears the static selection flag before working, so
                        // back presses afterwards behave normally.
                        copyMessage();
                        return false;
                    }
                });
        toolbar.getMenu().findItem(R.id.item_delete_chat).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ApplicationUtil.isRowSelected = false;
                        printLog.logValue("talbevel message fragment delete single/multiple message called", "");
                        sendAnalyticEventDataFireBase("Message List", "",
                                "messages", senderName + ":delete", "action_performed");
                        deleteSingleMessages();
                        return false;
                    }
                });

    }

    /**
     * While a selection exists, a tap toggles the tapped row by its adapter position in the
     * RecyclerView. When the count drops to zero, the menu is removed and the selection state
     * reset.
     */
    @Override
    public void onItemClick(View view, int position) {
        commLink.onClickForDisablingPopView();
        if (messageModuleAdapter.getSelectedCount() > 0) {
            int idx = teacherMessageRecyclerView.getChildAdapterPosition(view);
            messageModuleAdapter.toggleSelection(idx);
        }
        if (messageModuleAdapter.getSelectedCount() == 0) {
            toolbar.getMenu().clear();
            messageModuleAdapter.clearSelection();
            ApplicationUtil.isRowSelected = false;
        }

    }

    /**
     * Media and text taps only ask the host window to close its popup. The audio tap also shows
     * two toasts.
     */
    @Override
    public void onImageItemClick(View view, int position) {
        commLink.onClickForDisablingPopView();
    }

    @Override
    public void onVideoMessageClick(View view, int position) {

        commLink.onClickForDisablingPopView();
    }

    @Override
    public void onAudioMessageClick(View view, int position, SeekBar seekBar, CustomAnimatedTextView textView) {
        commLink.onClickForDisablingPopView();
        Toast.makeText(getActivity(), "Message     Text Item", Toast.LENGTH_LONG).show();
        Toast.makeText(getActivity(), "Pos " + position, Toast.LENGTH_LONG).show();
    }

    public void onTextMessageClick(View view, int position) {
        commLink.onClickForDisablingPopView();
    }

    public void onRefLinkMessageClick(View view, int position) {
        commLink.onClickForDisablingPopView();
    }

    /**
     * The host activity must implement GetSelected, or the cast throws ClassCastException.
     * onResume relies on getSelected being set here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)
                activity;
        toolbar = ApplicationUtil.getInstance().
                getToolBar();
    }

    /**
     * Acts only when msgCount is exactly 10 and an action mode is open. It resets both action-mode
     * flags and then finishes the mode.
     */
    @Override
    public void getRemoveChatCheckBoxListener(
            int msgCount) {
        if (msgCount == 10) {
            if (mActionMode != null) {
                ACTION_MODE_VISIBLE_STATUS = false;
                ACTION_MODE_PREPARED_CALLED = false;
                mActionMode.finish();

            }
        }
    }

    /**
     * Uses the window token of the activity held in context, so context must already be set by
     * onCreateView or onActivityCreated. It also sets the window's soft input mode to always
     * hidden.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void copyMessage() {
        // get selected items
        List<Integer> selectedItems = messageModuleAdapter.getSelectedPositions();
        // The cast requires the adapter to return an ArrayList.
        ArrayList<Integer> selectedPositionsArray = (ArrayList<Integer>) selectedItems;
        String copiedMsg = null;
        if (selectedPositionsArray.size() > 0) {
            printLog.logValue("message to copy size", String.valueOf(selectedItems));

            // Joins the text of each selected row in the order the adapter returns them, adding a
            // newline after each. For example, rows "hi" and "ok" give "hi\nok\n".
            for (int i = 0; i < selectedPositionsArray.size(); i++) {

                if (copiedMsg == null) {
                    copiedMsg = messageDtoArrayList.get(selectedPositionsArray.get(i)).
                            getText() + "\n";
                } else {
                    copiedMsg = copiedMsg + messageDtoArrayList.get(selectedPositionsArray.get(i)).
                                    getText() + "\n";
                }
            }
        }
        if ((null != copiedMsg) && (copiedMsg.length() > 0)) {
            printLog.logValue("Talbevel message fragment copies messages", copiedMsg);
            // The newer path uses the clipboard field set in onActivityCreated, so copying before
            // that callback would fail.
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(copiedMsg);
            } else {
                ClipData clip = ClipData.newPlainText("Clip", copiedMsg);
                clipboard.setPrimaryClip(clip);
            }
            messageModuleAdapter.clearSelection();
            //making a toast alert
            Toast.makeText
                    (context.getApplicationContext(), context.getResources().getString(R.string.Copied), Toast
                            .LENGTH_SHORT).show();
        } else {
            Toast.makeText
                    (context.getApplicationContext(), context.getResources().
                            getString(R.string.nothing_to_copy), Toast
                            .LENGTH_SHORT).show();
        }

        // Runs on both the copied and the nothing-to-copy outcomes, so the selection mode always
        // ends after a copy attempt.
        toolbar.getMenu().clear();
        messageModuleAdapter.clearSelection();
    }

    /**
     * @param messageBody used to copy the textbox contents
     */
    public void copyEnteredyourMessage(String messageBody) {
        if (messageBody.length() != 0) {

            if (sdk <
                    Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(messageBody);
            } else {
                ClipData clip = ClipData
                        .newPlainText(
                                "Clip",
                                messageBody); // Pass in the content to be copied to clipboard when a user copies or cuts text.
                clipboard.setPrimaryClip(clip);

                Toast.makeText
                        (context.getApplicationContext(), "Copied", Toast
                                .LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText
                    (context.getApplicationContext(), "Nothing to Copy", Toast
                            .LENGTH_SHORT).show();

        }

    }

    /**
     * Runs on a new thread. In admin mode it replaces messageDtoArrayList with the page starting
     * at TimeStamp, then marks the conversation read. It always posts to uiProgressHandler, even
     * after an exception, so the screen shows whatever the list then holds.
     */
    public void loadMessage(final String TimeStamp) {
        final Thread syncThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (!fromAdminFlag) {
                        new MessageWebEntity(context, printLog);
                    } else {
                        MessageWebEntity messageWebEntity = new MessageWebEntity(context);
                        messageDtoArrayList = messageWebEntity.getParicipantTheftMessageListDiscussion
                                (useridFrom, useridTo, TimeStamp);
                    }
                    new MessageWebEntity(context).updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag);

                } catch (Exception e) {
                    printLog.logException(e);
                }
                Bundle messageBundle = new Bundle();
                messageBundle.putSerializable("messageObject", null);
                Message message = new Message();
                message.setData(messageBundle);
                uiProgressHandler.sendMessage(message);
            }
        });
        syncThread.start();
    }

    /**
     * Same pattern as loadMessage, but it stores the page in loadMorelistDTOs and posts to
     * notifyMoreMessagesAddedHandler, which must run to remove the loading placeholder.
     */
    private void loadMessageDetail(final String TimeStamp) {
        final Thread syncThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    printLog.logValue("message fragment", "load more message deatil called");
                    if (!fromAdminFlag) {
                        new MessageWebEntity(context, printLog);
                    } else {
                        MessageWebEntity messageWebEntity = new MessageWebEntity(context);
                        loadMorelistDTOs = messageWebEntity.getParicipantTheftMessageListDiscussion
                                (useridFrom, useridTo, TimeStamp);
                    }
                    new MessageWebEntity(context).updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag);

                } catch (Exception e) {
                    printLog.logException(e);
                }
                Bundle messageBundle = new Bundle();
                messageBundle.putSerializable("messageObject", null);
                Message message = new Message();
                message.setData(messageBundle);
                notifyMoreMessagesAddedHandler.sendMessage(message);
            }
        });
        syncThread.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The clipboard must be ready before copyMessage or copyEnteredyourMessage uses the
        // ClipData path.
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            // Cancels the notification for this conversation, using useridFrom parsed as an int as
            // its id. A non-numeric id throws NumberFormatException, which is caught and logged.
            if (fromAdminFlag) {
                if (ApplicationUtil.getInstance().getNotificationMessageInstanceBroadcast() != null) {
                    if (useridFrom != null) {
                        ApplicationUtil.getInstance().getNotificationMessageInstanceBroadcast().cancel(Integer.parseInt(useridFrom));
                    }
                }

            } else if (ApplicationUtil.getInstance().getNotificationMessageInstance() != null) {
                if (useridFrom != null) {
                    ApplicationUtil.getInstance().getNotificationMessageInstance().cancel(Integer.parseInt(useridFrom));
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Ends any action mode, clears the selection and the shared toolbar menu, and unregisters the
     * receiver registered in onResume. Any exception from unregistering is printed and ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mActionMode != null) {
            mActionMode.finish();
        }

        if (messageModuleAdapter != null) {
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
        }
        try {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info("discussion window message on destroy called");
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info("discussion window message on stop called");
        if (ApplicationUtil.isAppOnForeground()) {
            MLog.debug("message fragment on unsubscribed");

        }
    }

    /**
     * Does all its work on a new thread. In admin mode, non-blank text is stored at once as read.
     * Otherwise, when askTeacher is set and the text is not blank, the text goes to
     * searchSimilarForum first. Blank text is never stored.
     */
    public void sendMsgBtnClick(final String newMessage, final int type) {

        sendAnalyticEventDataFireBase("Message List", "", "messages", senderName + ":" + type, "action_performed");

        final Thread insertThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!fromAdminFlag) {
                    // Compares trimmed text. Resending identical wording keeps forumPopupFlag, so
                    // text whose forum prompt was already answered is stored without a second
                    // prompt.
                    if (!newMessage.trim().equals(lastSearch)) {
                        forumPopupFlag = false;
                        lastSearch = newMessage.trim();
                    }
                    if (!askTeacher || newMessage.trim().equals("")) {
                        if (!newMessage.trim().equals("")) {
                            forumPopupFlag = false;
                            MessageChatBean newMessageDto = new MessageChatBean();
                            // check for reciever
                            if ((activityType != null) && (activityType.equalsIgnoreCase("ReceiveMessageActivity")
                                    || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                                newMessageDto.subject = useridFrom;
                                newMessageDto.tag = useridTo;
                            } else {
                                newMessageDto.subject = ApplicationUtil.userId;
                                newMessageDto.tag = useridFrom;
                            }
                            long messageMillisTime = ApplicationUtil.getCurrentUnixTime();
                            try {
                                // Bean fields carry message data: fileUrl holds the current time
                                // as a string, avatarUrl the text, description "0", count the type
                                // and title the activityType.
                                newMessageDto.fileUrl = "" +
                                        messageMillisTime;
                                newMessageDto.avatarUrl = newMessage;
                                newMessageDto.description = "0";
                                newMessageDto.count = type;
                                newMessageDto.title = activityType;
                                newMessageDto.isRead = false;
                                MessageWebEntity messageWebEntity = new MessageWebEntity(context);
                                // msgDTO is replaced by the bean addMessageINDB returns. That bean
                                // then feeds the wall entry, messageSyncHandler and, later,
                                // broadcastReceiver.
                                msgDTO = messageWebEntity
                                        .addMessageINDB(newMessageDto);
                                saveActivityWallData(msgDTO);
                                Bundle messageBundle = new Bundle();
                                messageBundle.putSerializable("messageObject", msgDTO);
                                messageBundle.putBoolean("is_sync", false);
                                Message message = new Message();
                                message.setData(messageBundle);
                                messageSyncHandler.sendMessage(message);
                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo(e);
                            }
                        }
                    } else {
                        searchSimilarForum(newMessage.trim());
                    }

                } else {
                    if (!newMessage.trim().equals("")) {
                        try {
                            forumPopupFlag = false;
                            MessageChatBean newMessageDto = new MessageChatBean();
                            if ((activityType != null) && (activityType.equalsIgnoreCase("ReceiveMessageActivity")
                                    || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                                newMessageDto.subject = useridFrom;
                                newMessageDto.tag = useridTo;
                            } else {
                                newMessageDto.subject = ApplicationUtil.userId;
                                newMessageDto.tag = useridFrom;
                            }
                            // The admin path uses the same field mapping but sets isRead true.
                            newMessageDto.fileUrl = "" + ApplicationUtil.getCurrentUnixTime();
                            newMessageDto.avatarUrl = newMessage;
                            newMessageDto.description = "0";
                            newMessageDto.count = type;
                            newMessageDto.title = activityType;
                            newMessageDto.isRead = true;
                            MessageWebEntity messageWebEntity = new MessageWebEntity(context);
                            msgDTO = messageWebEntity
                                    .addMessageINDB(newMessageDto);
                            saveActivityWallData(msgDTO);
                            Bundle messageBundle = new Bundle();
                            messageBundle.putSerializable("messageObject", msgDTO);
                            messageBundle.putBoolean("is_sync", false);

                            Message message = new Message();
                            message.setData(messageBundle);
                            messageSyncHandler.sendMessage(message);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }

                    }
                }

            }
        });
        insertThread.start();

    }

    /**
     * Both buttons set forumPopupFlag, so sending the same text again skips the forum match. The
     * positive button also opens the forum search screen with the reduced search text.
     */
    public void displayForumSearchPrompt(String dialogMessage, final String searchText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(dialogMessage);
        builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                forumPopupFlag = true;
            }
        });

        builder.setPositiveButton(R.string.positivebtn_surveyActi,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchText", searchText);
                        ApplicationUtil.openClass(
                                TalbevelUserForumSearch.newInstance(TalbevelUserForumSearch.class.getName(), bundle),
                                (AppCompatActivity) getActivity());
                        forumPopupFlag = true;
                    }
                });

        builder.create().show();
    }

    /**
     * Runs on the send worker thread. It removes each buffer word, then runs a full-text MATCH
     * over posts from forums of the current course.
     */
    private void searchSimilarForum(String messg) {
        String finalMessageString = messg;
        for (int i = 0; i < bufferWords.length; i++) {
            if (finalMessageString.contains(bufferWords[i])) {
                finalMessageString = finalMessageString.replace(bufferWords[i], " ");
            }
        }

        // quotes are doubled so the message cannot end the SQL string literal
        String query = "SELECT fp.* FROM forum_post_Virtual fp JOIN forum f ON (f.course = '"
                + ApplicationUtil.currentCourseId + "' AND f.server_forum_id = fp.forum_id) " +
                " WHERE ( fp.message MATCH '" + finalMessageString.replace("'", "''") + "')";
        ArrayList<ArrayList<String>> listArray = ApplicationUtil.getInstance().
                selectListFromQuery(query, context);
        // Stores the message when no forum post matches or the prompt was already answered.
        // Otherwise it posts the reduced text to displayHandler so the dialog is built on the main
        // thread.
        if ((listArray == null || listArray.isEmpty()) || forumPopupFlag) {
            if (!messg.trim().equals("")) {
                forumPopupFlag = false;

                try {
                    Bundle messageBundle = new Bundle();
                    long messageMillisTime = ApplicationUtil.getCurrentUnixTime();
                    msgDTO = new MessageChatBean();
                    if ((activityType != null) && (activityType.equalsIgnoreCase("ReceiveMessageActivity")
                            || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                        msgDTO.subject = useridFrom;
                        msgDTO.tag = useridTo;
                    } else {
                        msgDTO.subject = ApplicationUtil.userId;
                        msgDTO.tag = useridFrom;
                    }

                    msgDTO.fileUrl = "" + messageMillisTime;
                    msgDTO.avatarUrl = messg;
                    // Marks the message as a course question: "1", a comma, then the current
                    // course id. For example, course 42 gives "1,42".
                    msgDTO.description = "1" + "," + ApplicationUtil.currentCourseId;
                    msgDTO.title = activityType;
                    msgDTO.isRead = false;

                    // The message is written to the database and then goes to
                    // messageSyncHandler for display.
                    msgDTO = new MessageWebEntity(context).addMessageINDB(msgDTO);
                    saveActivityWallData(msgDTO);
                    messageBundle.putSerializable("messageObject", msgDTO);
                    messageBundle.putBoolean("is_sync", false);

                    Message message = new Message();
                    message.setData(messageBundle);
                    messageSyncHandler.sendMessage(message);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }
        } else {
            Message message = new Message();
            Bundle messageBundle = new Bundle();
            messageBundle.putString("msg", finalMessageString);
            message.setData(messageBundle);
            displayHandler.sendMessage(message);
        }
    }

    /**
     * Sends only with a non-empty access token and a network connection. The payload copies the
     * sender (subject), receiver (tag), type (description) and the read flag as "true" or "false",
     * and its content is empty.
     */
    private void sendMessageToServer(MessageChatBean messageChat) {
        String token = ApplicationUtil.accessToken;
        if (token != null && !token.equals("") && ApplicationUtil.checkInternetConn(context)) {
            MessageDTO messageDTO = new MessageDTO();
            String fname = ApplicationUtil.fname;
            messageDTO.date = messageChat.date;
            messageDTO.content = "";
            messageDTO.receiverId = messageChat.tag;
            messageDTO.senderId = messageChat.subject;
            messageDTO.type = messageChat.description;
            messageDTO.read = String.valueOf(messageChat.isRead);

            INetworkService sendMessage = SyncManager.getInstance().createService(SendMessage.class);
            if (sendMessage != null) {
                // The local chatId becomes the entity id, so the sync layer can match the server
                // reply to the stored row.
                sendMessage.setEntityID("" + messageChat.chatId);
                sendMessage.setModuleType("addmessages");
                sendMessage.setEntityDTO(messageDTO);
                sendMessage.setContext(getActivity());
                sendMessage.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(sendMessage);

        }
    }

    /*method called to save the activty wall information
    *
    * */
    private void saveActivtyWallrefrenceLink(final String messageText, final MessageListDTOSerialize messageDto) {
        final Thread spamParsingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TalbevelParseLinkMessageActivity talbevelParseLinkMessageActivity = new
                            TalbevelParseLinkMessageActivity(context);
                    interlinkingReturnValue = talbevelParseLinkMessageActivity.
                            ParseReferenceLinkMessage(messageText, false, false);
                    messageDto.setFullmessage(interlinkingReturnValue);
                    // set current time for entry of message time
                    messageDto.setTimecreated("" + ApplicationUtil.getCurrentUnixTime());
                    ActivitySaver activitySaver = ActivitySaver.getInstance();
                    NotificationEntity2 notificationEntity2 = null;
                    if (activityType != null) {
                        if (messageDto.getUseridfrom() == null) {
                            messageDto.setUseridfrom(useridTo);
                        }
                        messageDto.setRole("you");
                    } else {
                        if (messageDto.getUseridfrom() == null) {
                            messageDto.setUseridfrom(useridFrom);
                        }
                        messageDto.setRole("you");
                    }
                    // With activityType set, any value other than the literal text "activityType"
                    // selects ReceiveMessageActivity. With activityType null, fromAdminFlag
                    // chooses between AdminMessageActivity and ReceiveMessageActivity.
                    if (activityType != null) {
                        if (!activityType.equalsIgnoreCase("activityType")) {
                            notificationEntity2 =
                                    activitySaver.createActivity(ReceiveMessageActivity.class);
                        } else if (activityType.equalsIgnoreCase("ReceiveMessageActivity")
                                || activityType.equalsIgnoreCase("SendMessageActivity")) {
                            notificationEntity2 =
                                    activitySaver.createActivity(ReceiveMessageActivity.class);

                        } else {
                            notificationEntity2 =
                                    activitySaver.createActivity(AdminMessageActivity.class);
                        }
                    } else {
                        if (fromAdminFlag) {
                            notificationEntity2 =
                                    activitySaver.createActivity(AdminMessageActivity.class);
                        } else {
                            notificationEntity2 =
                                    activitySaver.createActivity(ReceiveMessageActivity.class);
                        }
                    }
                    if (notificationEntity2 != null) {
                        // Every entity from this path is typed "SendMessageActivity", has
                        // showAsNotification 0 and is unseen before it is dispatched.
                        notificationEntity2.setType("SendMessageActivity");
                        notificationEntity2.setShowAsNotification(0);
                        notificationEntity2.isSeen(false);
                        notificationEntity2.inputData(messageDto,
                                context);
                        ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);
                    }

                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        });

        spamParsingThread.start();
    }

    /**
     * Returns the fully qualified class name instead of the default identity string.
     */
    @Override
    public String toString() {
        return TalbevelMessageFragment.class.getName();
    }

    // callbacks to the hosting discussion window
    public interface communicateToDissCusssionWindow {
        void onClickForDisablingPopView();

        void editNotes(String noteId, int position);

        void onLongPress();
    }

    /**
     * Asks for confirmation before deleting the selected messages.
     */
    private void deleteSelectedMessage(List<Integer> selectedID, final boolean fromAdminFlag) {

        String deleteMessage = null;
        if ((null != selectedID) && selectedID.size() > 0) {
            // Fills the count into the delete_message string resource. For example, 3 selected
            // rows fill in "3".
            deleteMessage = String.format(context.getResources().getString(R.string.delete_message),
                    String.valueOf(selectedID.size()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(deleteMessage);
        final List<Integer> finalSelectedID = selectedID;
        builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                printLog.logValue("talbevel message fragment alert no clicked", "");
                toolbar.getMenu().clear();
                messageModuleAdapter.clearSelection();
            }
        });

        builder.setPositiveButton(R.string.positivebtn_surveyActi,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        printLog.logValue("talbevel message fragment alert yes clicked", "");
                        // Only the menu is cleared here. The selection is cleared later by
                        // notifyAdapterMessageDeletedHandler after the rows are removed.
                        toolbar.getMenu().clear();
                        if (null != finalSelectedID && finalSelectedID.size() > 0) {
                            deleteMultipleMsg(fromAdminFlag, finalSelectedID, context);

                        }
                    }
                });
        builder.show();
    }

    /**
     * Handles one or many selected rows and does nothing when none are selected.
     */
    private void deleteSingleMessages() {
        printLog.logValue("talbevelNotesFragment delete Single/multiple message called", "");
        final List<Integer> selectedItems = messageModuleAdapter.getSelectedPositions();
        if (selectedItems.size() > 0) {
            printLog.logValue("melimumessage Fragment delete Single/multiple message size",
                    String.valueOf(selectedItems.size()));
            deleteSelectedMessage(selectedItems, fromAdminFlag);

        }
    }

    /**
     * isTheft picks admin_message_inbox over message_inbox; the caller passes fromAdminFlag. On
     * Yes, a worker marks every message in both directions between the two ids as deleted, starts
     * the file-deletion service with both ids, then posts to notifyAdapterHandler to empty the
     * adapter and show the no-message view.
     */
    private void deleteAllMessageAndDisplay(String dialogMsg, final String user_id_from, final
    String user_id_to, final Context context, final boolean isTheft) {
        // Created before the dialog, so it exists when the worker posts its completion message.
        notifyAdapterHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("Notify adapter called after deleting message", "");
                messageModuleAdapter.clearMessages();
                teacherMessageRecyclerView.setVisibility(View.GONE);
                no_message.setVisibility(View.VISIBLE);
                return false;
            }
        });
        System.out.println("message selected deleted all useridFrom dialog " + user_id_from + "user id to--->" + user_id_to);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(dialogMsg);
        builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toolbar.getMenu().clear();
                messageModuleAdapter.clearSelection();
            }
        });

        builder.setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                toolbar.getMenu().clear();
                Thread syncThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printLog.logValue("talbevel message fragment delete Selected Messaged thread initiate", "");
                        ContentValues contenValues = null;

                        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
                        if (!isTheft) {
                            contenValues = new ContentValues();
                            contenValues.put("is_deleted", "d");
                            // Matches both directions of the conversation. For ids 5 and 9 the
                            // clause is ((useridfrom='5' and useridto='9') or (useridfrom='9' and
                            // useridto='5')).
                            applicationUtil.updateDataInDB("message_inbox",
                                    contenValues, context, "((useridfrom="
                                            + sqlLiteral(user_id_from) + " and useridto="
                                            + sqlLiteral(user_id_to) + ") or " + "(useridfrom="
                                            + sqlLiteral(user_id_to) + " and useridto="
                                            + sqlLiteral(user_id_from) + "))", null);


                        } else {

                            contenValues = new ContentValues();
                            contenValues.put("is_deleted", "d");
                            applicationUtil.updateDataInDB("admin_message_inbox",
                                    contenValues, context,
                                    "((useridfrom="
                                            + sqlLiteral(user_id_from) + " and useridto="
                                            + sqlLiteral(user_id_to) + ") or " + "(useridfrom="
                                            + sqlLiteral(user_id_to) + " and useridto="
                                            + sqlLiteral(user_id_from) + "))", null);
                        }

                        // start the service that deletes the conversation's files
                        printLog.logValue("Delete File From Talbevel Folder is initated from talbevel message", "");
                        Intent i = new Intent(context, DeleteFileFromTalbevel.class);
                        i.putExtra("userIdFrom", user_id_from);
                        i.putExtra("userIdTo", user_id_to);
                        i.putExtra("isTheft", isTheft);
                        context.startService(i);
                        notifyAdapterHandler.sendEmptyMessage(0);

                    }
                });
                syncThread.start();
            }

        });
        builder.show();

    }

    /**
     * The worker reads rows by position from messageDtoArrayList before the handler removes
     * anything, so the positions still point at the selected rows. The worker deletes each row's
     * record, gathers attachments, starts the file-deletion service when any attachments exist,
     * and posts the positions back.
     */
    private void deleteMultipleMsg(final boolean fromAdmin, final List<Integer> selectedID, final Context context) {
        notifyAdapterMessageDeletedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    ArrayList<Integer> selectedItem = msg.getData().getIntegerArrayList("seletcedID");
                    if (selectedItem != null && selectedItem.size() > 0) {
                        // Walks the positions from last to first. When they are ascending,
                        // removing higher indices first keeps lower ones valid, so [2, 5] removes
                        // 5 and then 2.
                        for (int i = selectedItem.size() - 1; i >= 0; i--) {
                            messageModuleAdapter.removeMessage(selectedItem.get(i));
                        }
                        messageModuleAdapter.clearSelection();
                        // Shows the no-message view once the last row is gone.
                        if (messageDtoArrayList != null &&
                                messageDtoArrayList.size() == 0) {
                            teacherMessageRecyclerView.setVisibility(View.GONE);
                            no_message.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });
        Thread syncThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // update in database delete status for multiple messages
                if (null != selectedID && selectedID.size() > 0) {
                    printLog.logValue("talbevel message fragment delete Selected Messaged thread initiate", "");

                    String msgIdTobeDeleted = null;
                    downloadedFileArrayList = new ArrayList<>();
                    uploadedFileArrayList = new ArrayList<>();

                    for (int i = 0; i < selectedID.size(); i++) {
                        msgIdTobeDeleted = messageDtoArrayList.get(selectedID.get(i)).
                                getId();
                        if (messageDtoArrayList.get(selectedID.get(i)).getAttachmentCount() > 0) {
                            MessageChatBean chatBean = new MessageChatBean();
                            // A sender id equal to the current user marks the attachment as
                            // uploaded, keyed by its file path. Any other sender marks it as
                            // downloaded, keyed by its file name.
                            if (messageDtoArrayList.get(selectedID.get(i)).getSenderId().
                                    equalsIgnoreCase(ApplicationUtil.userId)) {
                                // check up for uploaded file
                                chatBean.replyTo = (messageDtoArrayList.get(selectedID.get(i)).getFilePath());
                                uploadedFileArrayList.add(chatBean);
                            } else {
                                // downloaded file
                                chatBean.fileName = (messageDtoArrayList.get(selectedID.get(i)).getFileName());
                                downloadedFileArrayList.add(chatBean);
                            }
                        }
                        deleteMessageByID(msgIdTobeDeleted, context);
                    }
                    // uploaded and download file delete
                    if ((uploadedFileArrayList != null && uploadedFileArrayList.size() > 0) ||
                            (downloadedFileArrayList != null && downloadedFileArrayList.size() > 0)) {
                        printLog.logValue("Uploaded File to delete size", "" + uploadedFileArrayList.size());
                        printLog.logValue("Download File to delete size", "" + downloadedFileArrayList.size());
                        // start the service that deletes the attached files
                        printLog.logValue("Delete File From Talbevel Folder is initated from talbevel message", "");
                        Intent i = new Intent(getActivity(), DeleteFileFromTalbevel.class);
                        i.putExtra("UploadedFile", uploadedFileArrayList);
                        i.putExtra("DownloadedFile", downloadedFileArrayList);
                        context.startService(i);
                    }
                }
                Bundle messageBundle = new Bundle();
                // The cast requires the caller's list to be an ArrayList.
                messageBundle.putIntegerArrayList("seletcedID", (ArrayList<Integer>) selectedID);
                Message message = new Message();
                message.setData(messageBundle);
                notifyAdapterMessageDeletedHandler.sendMessage(message);

            }
        });
        syncThread.start();
    }

    /**
     * Uses the fromAdminFlag field to choose the table. A row already synced (is_sync "Y") is only
     * flagged deleted, and the delete service is started when a token and a connection exist. Any
     * other is_sync value removes the row outright. A missing row changes nothing.
     */
    private void deleteMessageByID(String msgIdTobeDeleted, Context context) {
        //select the record from db
        String table = fromAdminFlag ? "admin_message_inbox" : "message_inbox";
        String select = "Select is_sync From " + table
                + " where id=" + sqlLiteral(msgIdTobeDeleted);
        String is_sync = null;
        ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().selectListFromQuery
                (select, context);
        if ((arrayList != null) && arrayList.size() > 0) {
            is_sync = arrayList.get(0).get(0);
        }
        if (null != is_sync) {
            if (is_sync.equalsIgnoreCase("Y")) {
                // soft delete for sync messages
                ContentValues contenValues = new ContentValues();
                contenValues.put("is_deleted", "d");
                ApplicationUtil.getInstance().updateDataInDB(table, contenValues, context,
                        "id = " + sqlLiteral(msgIdTobeDeleted), null);
                // server hit to update delete dat to remote server in separate thread
                String tokenData = ApplicationUtil.accessToken;
                if ((null != tokenData) && !tokenData.equals("") && ApplicationUtil.
                        checkInternetConn(context)) {
                    INetworkService selectedMessagesDelete =
                            SyncManager.getInstance().createService(SelectedMessagesDelete.class);
                    if (selectedMessagesDelete != null) {
                        selectedMessagesDelete.setContext(context);
                        selectedMessagesDelete.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(selectedMessagesDelete);
                }
            } else {
                // hard delete in db for record with no server entry
                ApplicationUtil.getInstance().deleteRowInTable(table,
                        " where id=" + sqlLiteral(msgIdTobeDeleted), context);
            }
        }
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
     * 'O''Neil'. A null value becomes 'null' through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Builds a one-element array holding one "Messages" object. The parameters map to keys as
     * follows: tag to timestamp, subject to is_sync, fileUrl to topmessage, id to senderid and mId
     * to server_id. A failure is logged, and the array returned may be empty.
     */
    private JSONArray createJOSN(String tag, String subject,
                                 String fileUrl,
                                 String id, String mId) {
        JSONArray jsonArray = new JSONArray();
        // jsonObjectMessage
        JSONObject jsonObjectMessage = new JSONObject();
        try {
            jsonObjectMessage.put("activityType", "Messages");
            jsonObjectMessage.put("timestamp", tag);
            jsonObjectMessage.put("is_sync", subject);
            jsonObjectMessage.put("topmessage", fileUrl);
            jsonObjectMessage.put("senderid", id);
            jsonObjectMessage.put("server_id", "" + mId);
            jsonArray.put(0, jsonObjectMessage);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return jsonArray;
    }

    /**
     * Chooses a wall entry from description and the admin flag. "0" outside admin mode goes
     * through the link parser. A description of exactly "1" dispatches an AskQuestionActivity
     * entry directly. Anything else is handled only in admin mode, again through the link parser.
     * A null description throws and is logged.
     */
    private void saveActivityWallData(final MessageChatBean dto) {
        try {
            if (!fromAdminFlag && dto.description.equals("0")) {
                MessageListDTOSerialize messageListDTOSerialize = new MessageListDTOSerialize();
                // A non-null title, which holds activityType, makes useridTo the wall entry's
                // user. Otherwise useridFrom is used.
                if (dto.title != null) {
                    messageListDTOSerialize.setUseridfrom(useridTo);
                    messageListDTOSerialize.setRole("you");
                } else {
                    messageListDTOSerialize.setUseridfrom(useridFrom);
                    messageListDTOSerialize.setRole("you");
                }
                messageListDTOSerialize.setTimecreated("" + ApplicationUtil.getCurrentUnixTime());
                saveActivtyWallrefrenceLink(dto.avatarUrl, messageListDTOSerialize);
            } else if (dto.description.equals("1")) {
                MessageListDTOSerialize messageListDTOSerialize = new MessageListDTOSerialize();
                messageListDTOSerialize.setUseridfrom(useridFrom);
                messageListDTOSerialize.setTimecreated
                        (dto.fileUrl);
                messageListDTOSerialize.setFullmessage(dto.avatarUrl);
                messageListDTOSerialize.setSendername(senderName);
                Context activityContext = context;

                // The entity is created from ReceiveMessageActivity but typed
                // "AskQuestionActivity". It keeps the message's own timestamp and the sender's
                // name.
                NotificationEntity2 notificationEntity2 = ActivitySaver.getInstance().createActivity(ReceiveMessageActivity.class);

                if (notificationEntity2 != null) {
                    notificationEntity2.setType("AskQuestionActivity");
                    notificationEntity2.inputData(messageListDTOSerialize, activityContext);
                    ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);
                }
            } else {
                if (fromAdminFlag) {
                    MessageListDTOSerialize dtoSerialize = new MessageListDTOSerialize();
                    // In admin mode useridfrom is always useridTo. useridto is useridTo when a
                    // title is set and useridFrom otherwise.
                    if (dto.title != null) {
                        dtoSerialize.setUseridfrom(useridTo);
                        dtoSerialize.setUseridto(useridTo);
                        dtoSerialize.setRole("you");

                    } else {
                        dtoSerialize.setUseridfrom(useridTo);
                        dtoSerialize.setUseridto(useridFrom);
                        dtoSerialize.setRole("you");
                    }
                    // for admin send message
                    dtoSerialize.setTimecreated(dto.fileUrl);
                    saveActivtyWallrefrenceLink(dto.avatarUrl, dtoSerialize);

                }

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onMessageReplyClicked(View view, int position) {
    }

    /**
     * On the "com.screen" action, pushes only the most recent stored message, msgDTO, to the
     * server. Nothing is sent before a message has been stored in this fragment.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.screen")) {
                printLog.logValue(" list", "message list is now loaded fun called-");

                if (msgDTO != null) {
                    sendMessageToServer(msgDTO);
                }
            }
        }
    };


}
