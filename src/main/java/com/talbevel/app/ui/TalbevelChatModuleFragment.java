/*
 * Shows one chat room's messages and sends new ones. Database reads run on background threads that
 * store their results in shared list fields and then signal main-thread Handlers, which update a
 * bottom-anchored RecyclerView whose index 0 is the newest row. A new message is inserted locally
 * first and only posted to the sync service when a "com.screen" broadcast arrives. A Timer-driven
 * sync task and a second broadcast bring in newer messages. The handlers are created in
 * onCreateView before the first load is started, and context and clipboard are assigned in
 * onActivityCreated. Receivers and the timer are started in onResume and stopped in onPause,
 * onStop and onDestroy.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.MessageModuleReplyListener;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.api.model.ActivityDetails;
import app.api.model.ChatPostDTO;
import app.sync.upload.SendChatPost;
import app.sync.ChatSyncTask;
import app.webservice.WebServiceClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalbevelChatModuleFragment extends TalbevelModuleSearchImplActivity implements RemoveChatCheckBoxListener, AdapterItemClickListner {
    public ClipboardManager clipboard;
    /**
     * Gate for the web view's long-press action mode, switched by the page through
     * JavaScriptInterface.disAbleActionMode; starts as enabled.
     */
    public boolean ACTION_MODE_ENABLE_DISABLE = true;
    public String courseId;
    public String chatRoomId;
    public CustomAnimatedTextView noChat;
    public String chatRoomname;
    public String chatRoomReadStatus;
    public Bundle bundle;
    public Context context;
    public RecyclerView teacherChatRecyclerView;
    public CustomAnimatedTextView tapToSeeParticipantList;
    public MessageModuleAdapter messageModuleAdapter;
    /**
     * Backing list of the adapter, newest entry at index 0. Besides messages it can hold
     * date-header rows and, while an older page loads, a trailing null placeholder. It is replaced
     * from background threads and mutated on the main thread.
     */
    public ArrayList<MessagesAdapaterEntity> messageChatBeanArrayList;
    /**
     * Older page fetched by loadMessageDetail on a worker thread and consumed, then reset, by
     * notifyMoreMessagesAddedHandler.
     */
    public ArrayList<MessagesAdapaterEntity> loadMorelistDTOs;
    /**
     * Newer messages fetched by getNewMessages on a worker thread and read by
     * loadNewMessagelistDTOsHandler; the Handler message carries no data.
     */
    public ArrayList<MessagesAdapaterEntity> loadNewMessagelistDTOs;
    public Handler loadNewMessagelistDTOsHandler;
    /**
     * Stored copy of the last locally inserted message, set by replyPost and consumed and cleared
     * by the "com.screen" branch of broadcastReceiver.
     */
    public ChatRoomDto msgDTO;
    public Handler messageSyncHandler;
    public Handler notifyMoreMessagesAddedHandler;
    public Handler uiProgressHandler;
    public MessageModuleReplyListener messageModuleReplyListener;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Static, so the link passed to the most recent newInstance call is the one every instance
     * uses for onClickForDisablingPopView.
     */
    public static TalbevelMessageFragment.communicateToDissCusssionWindow commLink;
    public boolean ACTION_MODE_VISIBLE_STATUS = false;
    /**
     * True while a web view action mode is open; it blocks a second long press from starting
     * another one.
     */
    public boolean ACTION_MODE_PREPARED_CALLED = false;
    public boolean isloadMoreBtnClicked = false;
    public String userRole = "";
    public int sdk = Build.VERSION.SDK_INT;
    /**
     * Set once by TalbevelWebViewClient.onPageFinished and never reset in this class.
     */
    public boolean isPageFinished = false;
    /**
     * Replaced on every setSchedular call and cancelled and nulled in onDestroy.
     */
    public Timer mTimer = null;
    public String lastModifiedTime;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Set when Copy is chosen in the web view action mode, so closing the mode skips the
     * removecheckbox script; getCopiedText resets it.
     */
    public boolean actionModeButtonClicked = false;
    public ActionMode mActionMode = null;
    public CommonWebView webViewMessageWall;
    public Toolbar toolbar;
    /**
     * The reply listener assigned in onAttach is this separately created instance, not the
     * attached activity.
     */
    public TalbevelDiscussionsWindowActivity talbevelDiscussionsWindowActivity = new TalbevelDiscussionsWindowActivity();
    public CustomAnimatedLinearLayout onlineUserListlayout;
    public LinearLayout linearWebView;
    public TalbevelProgressDialog webViewProgressDialog;
    public JSONArray finalJsonString;

    /**
     * Joins the text of every selected row, each followed by a newline, in the order
     * getSelectedPositions returns them. For example, positions [2, 0] over messages "a", "b", "c"
     * give "c\na\n". Pre-Honeycomb devices use the legacy text clipboard. Success clears the
     * selection and shows a Copied toast; otherwise a nothing-to-copy toast is shown. The toolbar
     * menu is cleared in both cases.
     */
    private void copyMessage() {
        String totalString = null;
        ArrayList<Integer> selectedItemPositions = (ArrayList<Integer>) messageModuleAdapter.getSelectedPositions();
        if (selectedItemPositions.size() > 0) {
            for (int i = 0; i < selectedItemPositions.size(); i++) {
                if (totalString == null) {
                    totalString = messageChatBeanArrayList.get(selectedItemPositions.get(i)).getMessage() + "\n";
                } else {
                    totalString = totalString + messageChatBeanArrayList.get(selectedItemPositions.get(i)).getMessage() + "\n";
                }
            }
        }
        // A built string is never empty because each part ends with "\n", so this only rejects the
        // no-selection case.
        if (totalString != null && totalString.length() > 0) {
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager cm =
                        (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(totalString);
            } else {
                ClipData clip = ClipData.newPlainText("Clip", totalString);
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
     * Builds a single-element array describing one chat entry: sender id and first name come from
     * ApplicationUtil, and timestamp and message id are concatenated with "" so a null becomes the
     * text "null". The object is placed last, so if any put throws, the exception is logged and an
     * empty array is returned.
     */
    private JSONArray createJOSN(String timestamp, String chatCold, String message, String msgID) {
        JSONArray finalJsonString = new JSONArray();
        JSONObject jSonObject = new JSONObject();
        try {
            jSonObject.put("activityType", "chat");
            jSonObject.put("timestamp", timestamp + "");
            jSonObject.put("is_sync", chatCold);
            jSonObject.put("topmessage", message);
            jSonObject.put("senderid", ApplicationUtil.userId);
            jSonObject.put("server_id", msgID + "");
            jSonObject.put("senderName", ApplicationUtil.fname);
            finalJsonString.put(0, jSonObject);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return finalJsonString;
    }

    /**
     * Consumes every long click by returning true and marks the view not long-clickable, so a long
     * press starts neither text selection nor the chat action mode.
     */
    private void discussionWindowWebViewActionDisable() {
        webViewMessageWall.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webViewMessageWall.setLongClickable(false);
    }

    /**
     * Installs the long-press handler that opens the copy action mode over the web view. The
     * handler returns true even when no mode is started, so the WebView's own long-press handling
     * never runs.
     */
    private void discussionWindowWebViewActions() {
        webViewMessageWall.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Opens a mode only when the page has not disabled it and no mode is already open.
                if (ACTION_MODE_ENABLE_DISABLE && !ACTION_MODE_PREPARED_CALLED) {
                    webViewMessageWall.startActionMode(new ActionMode.Callback() {

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            switch (item.getItemId()) {
                                // Flags the copy before finishing so onDestroyActionMode leaves
                                // the page's checkboxes to the page's copychat script instead of
                                // removing them.
                                case R.id.item_copy:
                                    actionModeButtonClicked = true;
                                    webViewMessageWall.loadUrl("javascript:copychat()");
                                    mode.finish();
                                    return true;

                                default:
                                    break;
                            }
                            return false;
                        }

                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            // Long click is turned off while the mode is open and turned back on
                            // in onDestroyActionMode. addcheckbox asks the page to show selection
                            // boxes, and the mode is kept so getRemoveChatCheckBoxListener can
                            // finish it later.
                            webViewMessageWall.setLongClickable(false);
                            ACTION_MODE_PREPARED_CALLED = true;
                            ACTION_MODE_VISIBLE_STATUS = true;
                            webViewMessageWall.loadUrl("javascript:addcheckbox()");
                            mActionMode = mode;
                            menu.clear();
                            MenuInflater inflater = getActivity().getMenuInflater();
                            inflater.inflate(R.menu.talbevel_chat_menu, menu);
                            return true;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {

                            // Undoes what onCreateActionMode set up; removecheckbox is skipped
                            // after a copy because copychat owns that page state.
                            webViewMessageWall.setLongClickable(true);
                            ACTION_MODE_PREPARED_CALLED = false;
                            if (!actionModeButtonClicked) {
                                webViewMessageWall.loadUrl("javascript:removecheckbox()");
                            }
                            mode.finish();
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            // The menu is rebuilt on every prepare so it always shows the chat
                            // menu items.
                            menu.clear();
                            MenuInflater inflater = getActivity().getMenuInflater();
                            inflater.inflate(R.menu.talbevel_chat_menu, menu);

                            return true;
                        }
                    });
                }
                return true;
            }

        });
    }

    /**
     * Runs the database query off the main thread for messages relative to the given timestamp,
     * passing fromBroadCast through. The result is stored in loadNewMessagelistDTOs and an empty
     * message wakes the handler, which reads that field. An exception is logged and the handler is
     * not signalled.
     */
    private void getNewMessages(final String timeCreatedInTimeStamp, final boolean fromBroadCast) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadNewMessagelistDTOs = new ArrayList<>();
                    UserChatEntity messagesDBWorker = new UserChatEntity(context, printLog);
                    loadNewMessagelistDTOs = messagesDBWorker.getUserChatMessagesList(courseId, chatRoomId, timeCreatedInTimeStamp, fromBroadCast);
                    loadNewMessagelistDTOsHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        });
        t.start();
    }

    /**
     * Loads the next older page starting from the given timestamp. If the room's read status is
     * "read", that status is first written to the database for this chat and course. Then the page
     * is stored in loadMorelistDTOs and notifyMoreMessagesAddedHandler is woken to merge it.
     */
    private void loadMessageDetail(final String courseId, final String chatId, final String timestamp) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (chatRoomReadStatus != null && chatRoomReadStatus.equalsIgnoreCase("read")) {
                        ContentValues values = new ContentValues();
                        values.put("read_status", "read");
                        new UserChatEntity(context, printLog).updateReadStatusDataInDB(values, chatId, courseId);
                    }

                    loadMorelistDTOs = new ArrayList<>();
                    UserChatEntity messagesDBWorker = new UserChatEntity(context, printLog);
                    loadMorelistDTOs = messagesDBWorker.getUserChatMessagesList(courseId, chatId, timestamp, false);
                    notifyMoreMessagesAddedHandler.sendEmptyMessage(0);

                    Bundle data = new Bundle();
                    data.putSerializable("chatpostObject", loadMorelistDTOs);
                    Message msg = new Message();
                    msg.setData(data);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        });
        t.start();
    }

    /**
     * Keys the fragment name and caller bundle under "fragmentname" and "parameters", which
     * onCreate reads back. The communication link is stored in the static field rather than in the
     * arguments.
     */
    public static TalbevelChatModuleFragment newInstance(String fragmentName, Bundle bundle, TalbevelDiscussionsWindowActivity communicationLink) {
        TalbevelChatModuleFragment talbevelChatModuleFragment = new TalbevelChatModuleFragment();
        TalbevelChatModuleFragment.commLink = communicationLink;
        Bundle parameters = new Bundle();
        parameters.putString("fragmentname", fragmentName);
        parameters.putBundle("parameters", bundle);
        talbevelChatModuleFragment.setArguments(parameters);
        return talbevelChatModuleFragment;
    }

    /**
     * Stores a new outgoing message locally, then shows it. The DTO fields are reused: id holds
     * the chat room id, roomName the course id, messageBody the text, and messageText the send
     * time in Unix seconds as a string. The stored DTO returned by the database goes into msgDTO
     * for the later server send and is posted to messageSyncHandler, which reads only
     * "chatpostObject".
     */
    private void replyPost(final String newMessage, final int viewType) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentTimestampInSeconds = ApplicationUtil.getCurrentUnixTime();
                    ChatRoomDto post = new ChatRoomDto();
                    post.id = chatRoomId;
                    post.roomName = courseId;
                    post.messageBody = newMessage;
                    post.messageText = String.valueOf(currentTimestampInSeconds);
                    post.viewType = viewType;
                    UserChatEntity databaseWorker = new UserChatEntity(context);
                    msgDTO = databaseWorker.insertChatMessages(post);

                    Bundle data = new Bundle();
                    data.putSerializable("chatpostObject", msgDTO);
                    data.putBoolean("is_sync", false);
                    Message msg = new Message();
                    msg.setData(data);
                    messageSyncHandler.sendMessage(msg);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }
        });

        t.start();
    }

    /**
     * Maps the stored message onto a chat post: roomName becomes the course id, id the discussion
     * id, status "0" and extra text empty. Nothing is queued unless an access token is present and
     * non-empty and the device reports a connection. Otherwise the message stays only in the local
     * database.
     */
    private void sendMessageToServer(ChatRoomDto ChatRoomDto) {
        ChatPostDTO chatPost = new ChatPostDTO();
        chatPost.userId = ApplicationUtil.userId;
        chatPost.courseId = ChatRoomDto.roomName;
        chatPost.discussionId = ChatRoomDto.id;
        chatPost.status = "0";
        chatPost.extraText = "";
        chatPost.message = ChatRoomDto.messageBody;
        // statusText of the stored DTO is the local post id sent with the post and the network
        // service's entity id.
        chatPost.localChatPostId = ChatRoomDto.statusText;
        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
            INetworkService iNetworkService = SyncManager.getInstance().createService(SendChatPost.class);
            if (iNetworkService != null) {
                iNetworkService.setEntityID(ChatRoomDto.statusText + "");
                iNetworkService.setModuleType("addchats");
                iNetworkService.setEntityDTO(chatPost);
                iNetworkService.setContext(context);
                iNetworkService.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);
        }
    }

    /**
     * Restarts the room's sync timer. A cancelled Timer cannot take new tasks, so a fresh one is
     * created either way. When online, ChatSyncTask runs at once and then every 30000 ms, that is
     * every 30 seconds. When offline, no task is scheduled and the timer stays idle until the next
     * call from onResume.
     */
    private void setSchedular(String chatId) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = new Timer();
        } else {
            mTimer = new Timer();
        }
        mTimer.purge();
        if (ApplicationUtil.checkInternetConn(context)) {
            mTimer.scheduleAtFixedRate(new ChatSyncTask(chatId, true, false, context, courseId), 0, 30000);
        } else {
            printLog.logValue("chat ", "user is offline");
        }
    }

    /**
     * Reports the user's presence in this room on a background thread. It sends the user id, the
     * current Unix time and a device token derived from that same time, with the given service
     * name. Rooms with a null, empty or "null" id are skipped. Failures are logged, never shown.
     */
    private void setUserChatStatus(final String serviceName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityDetails activityDetails = new ActivityDetails();
                activityDetails.group = ApplicationUtil.userId;
                activityDetails.elapsed = ApplicationUtil.getCurrentUnixTime();
                activityDetails.notes = ApplicationUtil.getDeviceLocalToken(activityDetails.elapsed, context);
                try {
                    if (chatRoomId == null || chatRoomId.equals("") || chatRoomId.equals("null")) {
                        return;
                    }
                    WebServiceClient webServiceClient = (WebServiceClient) ApplicationUtil.getInstance().getSyncServer();
                    webServiceClient.fetchCourseDetails(chatRoomId, activityDetails, context, serviceName);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * Full reload of the room. It marks the room read in the database when its status is "read",
     * then replaces messageChatBeanArrayList with the query result for the given timestamp. "0" is
     * passed by every caller in this class. uiProgressHandler then rebuilds the adapter from that
     * field; the list put in the Bundle is not read there.
     */
    public void CreateDataStructures(final String timestamp) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (chatRoomReadStatus != null && chatRoomReadStatus.equalsIgnoreCase("read")) {
                        ContentValues values = new ContentValues();
                        values.put("read_status", "read");
                        new UserChatEntity(context, printLog).updateReadStatusDataInDB(values, chatRoomId, courseId);
                    }

                    String roomName = courseId;
                    String roomID = chatRoomId;
                    UserChatEntity messagesDBWorker = new UserChatEntity(context, printLog);
                    messageChatBeanArrayList = messagesDBWorker.getUserChatMessagesList(courseId, chatRoomId, timestamp, false);
                    Bundle data = new Bundle();
                    data.putSerializable("chatpostObject", messageChatBeanArrayList);

                    Message msg = new Message();
                    msg.setData(data);
                    uiProgressHandler.sendMessage(msg);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }

        });
        t.start();
    }

    /**
     * Copies one message on its own. On Honeycomb and later the text gets a leading newline, while
     * the legacy clipboard path copies it unchanged. Empty text only shows a toast.
     */
    public void copyEnteredyourMessage(String messageText) {
        if (messageText.length() != 0) {
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager cm =
                        (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(messageText);
            } else {
                ClipData clip = ClipData.newPlainText("Clip", "\n" + messageText);
                clipboard.setPrimaryClip(clip);
            }
        } else {
            Toast.makeText(context.getApplicationContext(), "Nothing to Copy", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the web view action mode when the page reports checkbox id 26 while a mode is open;
     * any other id or no open mode is ignored. It repeats the onDestroyActionMode steps before
     * finishing the mode.
     */
    @Override
    public void getRemoveChatCheckBoxListener(int cBoxID) {
        if (cBoxID == 26 && mActionMode != null) {
            webViewMessageWall.setLongClickable(true);
            ACTION_MODE_PREPARED_CALLED = false;
            if (!actionModeButtonClicked) {
                webViewMessageWall.loadUrl("javascript:removecheckbox()");
            }
            mActionMode.finish();

        }
    }

    /**
     * The view argument is not used; the keyboard is hidden through the activity's decor window
     * token. The window is also set to keep the keyboard hidden, so context must be an Activity.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) context.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * ApplicationUtil.isRowSelected is a static flag shared across screens. While it is set, the
     * first back press only clears it and reports false instead of deferring to the superclass.
     */
    @Override
    public boolean isBackTrue() {
        if (ApplicationUtil.isRowSelected) {
            ApplicationUtil.isRowSelected = false;
            return false;
        } else {
            return super.isBackTrue();
        }
    }

    /**
     * context and clipboard are assigned here, after onCreateView has already started the first
     * load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        clipboard = (ClipboardManager) (context).getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The host activity must implement GetSelected or the cast throws. The shared toolbar is
     * fetched once here and reused by the selection and menu code.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        messageModuleReplyListener = talbevelDiscussionsWindowActivity;
    }

    @Override
    public void onAudioMessageClick(View v, int position, SeekBar playerSeekBar, CustomAnimatedTextView duration) {
        commLink.onClickForDisablingPopView();
    }

    /**
     * With a row selected, back clears the selection and the toolbar menu and returns false. The
     * shared isRowSelected flag is left for isBackTrue to reset.
     */
    @Override
    public boolean onBackPressedFragment() {
        if (ApplicationUtil.isRowSelected) {
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
            return false;
        } else {
            return super.onBackPressedFragment();
        }

    }

    /**
     * Arguments must come from newInstance; without them getArguments() is null and onCreate
     * throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String fragmentName;
        fragmentName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    /**
     * Reads the room identity from the caller's bundle, using the key names exactly as written,
     * including "courserIdString". It wires the views and creates every Handler on the main
     * thread. Only then does it start the first load, because the worker posts to
     * uiProgressHandler and would fail if that Handler were still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talbevel_chat_module, container, false);
        courseId = bundle.getString("courserIdString");
        chatRoomId = bundle.getString("chatId");
        chatRoomname = bundle.getString("chatRoomname");
        chatRoomReadStatus = bundle.getString("chatRoomReadStatus");
        // Switches the shared toolbar from the login header to the general header for this screen.
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        teacherChatRecyclerView = (RecyclerView) view.findViewById(R.id.teacher_chat_recycler);
        noChat = (CustomAnimatedTextView) view.findViewById(R.id.no_chat);
        tapToSeeParticipantList = (CustomAnimatedTextView) view.findViewById(R.id.tapTosee);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                commLink.onClickForDisablingPopView();

            }
        });
        tapToSeeParticipantList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("courseID", courseId);
                bundle.putString("chatRoomNameValue", chatRoomname);
                bundle.putString("fromUserChatList", "chatRoom");
                bundle.putString("chatRoomNameId", chatRoomId);
                TalbevelParticipantListActivity participantListActivity = TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), bundle);
                ApplicationUtil.openClass(participantListActivity, ((AppCompatActivity) getActivity()));
            }
        });

        teacherChatRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(false);
        // Reverse layout draws position 0 at the bottom, so new messages are inserted at index 0
        // and older pages are appended at the end, which is the top of the screen.
        mLayoutManager.setReverseLayout(true);
        teacherChatRecyclerView.setLayoutManager(mLayoutManager);

        // Runs after CreateDataStructures. A non-empty list gets a new adapter scrolled toward the
        // latest row, plus a load-more hook; an empty or null list shows the no-chat text.
        uiProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (messageChatBeanArrayList != null && !messageChatBeanArrayList.isEmpty()) {
                        noChat.setVisibility(View.GONE);
                        teacherChatRecyclerView.setVisibility(View.VISIBLE);
                        messageModuleAdapter = new MessageModuleAdapter(context, messageChatBeanArrayList, printLog, teacherChatRecyclerView, TalbevelChatModuleFragment.this);
                        teacherChatRecyclerView.setAdapter(messageModuleAdapter);
                        teacherChatRecyclerView.scrollToPosition(messageChatBeanArrayList.size());
                        messageModuleAdapter.loadMoreListener = new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                printLog.logValue("chat fragment", " load more called");
                                // Paging is attempted only once at least 20 rows exist. A null
                                // placeholder is appended as the loading row at the top, and the
                                // row before it, the oldest loaded, supplies the cursor timestamp.
                                // For example, 20 rows grow to 21, the placeholder sits at index
                                // 20 and index 19's timestamp is passed.
                                if (messageChatBeanArrayList.size() >= 20) {
                                    messageChatBeanArrayList.add(null);
                                    messageModuleAdapter.notifyItemInserted(messageChatBeanArrayList.size() - 1);
                                    if (messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 2) != null) {
                                        loadMessageDetail(courseId, chatRoomId, messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 2).getTimestamp());
                                    }
                                }
                            }
                        };

                    } else {
                        noChat.setVisibility(View.VISIBLE);
                        teacherChatRecyclerView.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        // Shows a message just stored by replyPost. When rows exist, the newest row's day and the
        // new message's day are compared as "dd MMMM yyyy" text. A different day first inserts a
        // date-header row at index 0, then the message is inserted at index 0 above it in the list
        // and below it on screen.
        messageSyncHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                if (data != null) {
                    ChatRoomDto messageChatBean = (ChatRoomDto) data.getSerializable("chatpostObject");
                    if (messageChatBean != null) {
                        noChat.setVisibility(View.GONE);
                        teacherChatRecyclerView.setVisibility(View.VISIBLE);
                        if (messageChatBeanArrayList != null && messageChatBeanArrayList.size() > 0) {
                            String recentMessageDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageChatBeanArrayList.get(0).getTimestamp(), "dd MMMM yyyy");
                            String newMessageDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageChatBean.messageText, "dd MMMM yyyy");
                            if (!recentMessageDate.equalsIgnoreCase(newMessageDate)) {
                                ChatRoomDto dateModel = new ChatRoomDto();
                                dateModel.quotedText = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageChatBean.messageText, "dd MMMM yyyy");
                                dateModel.messageText = messageChatBean.messageText;
                                messageModuleAdapter.isNewMessageAdded = true;
                                messageChatBeanArrayList.add(0, dateModel);
                                messageModuleAdapter.notifyItemInserted(0);
                            }
                            messageModuleAdapter.isNewMessageAdded = true;
                            messageChatBeanArrayList.add(0, messageChatBean);
                            messageModuleAdapter.notifyItemInserted(0);
                            teacherChatRecyclerView.scrollToPosition(0);
                        } else {
                            messageChatBeanArrayList = new ArrayList<>();
                            messageChatBeanArrayList.add(0, messageChatBean);
                            messageModuleAdapter = new MessageModuleAdapter(context, messageChatBeanArrayList, printLog, teacherChatRecyclerView, TalbevelChatModuleFragment.this, true);
                            teacherChatRecyclerView.setAdapter(messageModuleAdapter);
                        }
                        // The adapter in use is subscribed to sync and worker events after each
                        // shown message, in both branches.
                        SyncEventManager.getInstance().addWorkerSubscriber(messageModuleAdapter);
                        SyncEventManager.getInstance().addSyncSubscriber(messageModuleAdapter);
                    } else {
                        noChat.setVisibility(View.VISIBLE);
                        teacherChatRecyclerView.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        // Merges an older page and clears the loading state. The size check matches onLoadMore's,
        // so the removed last entry is the null placeholder it appended. For example, 21 rows drop
        // to 20 and a page of 10 is appended, giving 30 rows with a range insert starting at 20;
        // if the trailing header is also dropped, 19 becomes 29 with the range starting at 19.
        notifyMoreMessagesAddedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("chat fragment", "notify more messsage handler called");
                MLog.warn("chat fragment notify more messsage handler called");
                if (messageChatBeanArrayList.size() >= 20) {
                    messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);
                    messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());
                    if (loadMorelistDTOs != null && loadMorelistDTOs.size() > 0) {
                        // drop the trailing date header if the loaded page starts on the same day
                        if (messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1) != null && messageChatBeanArrayList.get(messageChatBeanArrayList.size() - 1).getDateLabel().equalsIgnoreCase(ApplicationUtil.getInstance().
                                getDateTimeFromTimeStamp(loadMorelistDTOs.get(0).getTimestamp(), "dd MMMM yyyy"))) {
                            printLog.logValue("chat fragment", "Last postion of messagedtoArraylist removed");
                            messageChatBeanArrayList.remove(messageChatBeanArrayList.size() - 1);
                            messageModuleAdapter.notifyItemRemoved(messageChatBeanArrayList.size());
                        }


                        messageChatBeanArrayList.addAll(loadMorelistDTOs);
                        messageModuleAdapter.notifyItemRangeInserted(messageChatBeanArrayList.size() - loadMorelistDTOs.size(), loadMorelistDTOs.size());
                    }
                }
                printLog.logValue("chat fragment", "New message list size" + String.valueOf(messageChatBeanArrayList.size()));
                // Resetting the page and clearing isLoadingMore lets the adapter trigger the next
                // load-more.
                loadMorelistDTOs = new ArrayList<>();
                messageModuleAdapter.isLoadingMore = false;
                return false;
            }
        });

        loadNewMessagelistDTOsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (loadNewMessagelistDTOs != null && loadNewMessagelistDTOs.size() > 0) {
                    // Each entry is inserted at position 0 in turn, so later entries of the
                    // fetched list end up nearer the bottom. The fetched list always ends with a
                    // date separator row, and the loop stops before it.
                    for (int i = 0; i < loadNewMessagelistDTOs.size() - 1; i++) {
                        // For example, a fetched list of three entries inserts the first two at
                        // index 0 in turn, so the second ends up at index 0.
                        messageChatBeanArrayList.add(0, loadNewMessagelistDTOs.get(i));
                        messageModuleAdapter.notifyItemInserted(0);
                        teacherChatRecyclerView.scrollToPosition(0);
                    }
                }
                return false;
            }
        });

        // Initial load, with "0" as the starting timestamp.
        CreateDataStructures("0");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sync timer outlives onPause and is stopped only here.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onImageItemClick(View v, int position) {
        commLink.onClickForDisablingPopView();
    }

    /**
     * The pos argument is ignored; the row's adapter position is taken from the view. Taps toggle
     * rows only while a selection exists. Once the count reaches zero, the toolbar menu and
     * selection are cleared.
     */
    @Override
    public void onItemClick(View itemView, int pos) {
        commLink.onClickForDisablingPopView();
        if (messageModuleAdapter.getSelectedCount() > 0) {
            int idx = teacherChatRecyclerView.getChildAdapterPosition(itemView);
            messageModuleAdapter.toggleSelection(idx);
        }
        if (messageModuleAdapter.getSelectedCount() == 0) {
            toolbar.getMenu().clear();
            messageModuleAdapter.clearSelection();
        }
    }

    @Override
    public void onItemLongClick(View itemView, final int position) {
        commLink.onClickForDisablingPopView();
        // The first long press starts selection mode: it sets the shared row flag, selects the row
        // and shows the chat menu with Reply hidden. Later long presses only re-bind the listeners
        // below.
        if (messageModuleAdapter.getSelectedCount() == 0) {
            ApplicationUtil.isRowSelected = true;
            int idx = teacherChatRecyclerView.getChildAdapterPosition(itemView);
            messageModuleAdapter.toggleSelection(idx);
            MenuInflater inflater = getActivity().getMenuInflater();
            toolbar.getMenu().clear();
            inflater.inflate(R.menu.talbevel_chat_menu, toolbar.getMenu());
            toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
        }
        // Listeners are re-bound on every long press. Copy clears the shared row flag before
        // copying all selected rows.
        toolbar.getMenu().findItem(R.id.item_copy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ApplicationUtil.isRowSelected = false;
                copyMessage();
                return false;
            }
        });

        toolbar.getMenu().findItem(R.id.item_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Reply uses the position captured by this long press, not the current selection.
                messageModuleReplyListener.MessageModuleReplyListener(messageChatBeanArrayList.get(position).getMessage(), messageChatBeanArrayList.get(position).getSenderName());
                return false;
            }
        });
    }

    /**
     * Leaving the screen closes any open action mode and clears the selection and menu before
     * unregistering. Any exception from the unregister is logged instead of thrown.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mActionMode != null) {
            mActionMode.finish();
        }
        if (messageModuleAdapter != null && toolbar != null) {
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
        }
        try {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    public void onRefLinkMessageClick(View v, int position) {
        commLink.onClickForDisablingPopView();
    }

    /**
     * Each resume reports the room login, restarts the 30-second sync timer and registers the
     * receiver for "com.screen" and the display event. LocalBroadcastManager.getInstance returns
     * one process-wide manager, so both registrations land on the same manager, and a single
     * unregister in onPause or onStop removes both filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticsData("Talbevel Chat Module Fragment");
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CHAT_MODULE_FRAGMENT, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CHAT_MODULE_FRAGMENT, this);
        setUserChatStatus("local_melimucourse_chat_login");
        setSchedular(chatRoomId);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.screen"));
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadcastReceiver);
    }

    public void onTextMessageClick(View v, int position) {
        commLink.onClickForDisablingPopView();

    }

    @Override
    public void onVideoMessageClick(View v, int position) {
        commLink.onClickForDisablingPopView();
    }

    /**
     * Two independent actions. "com.screen" sends a pending message to the server. The display
     * event pulls messages newer than the newest row's creation time, or fully reloads from "0"
     * when the list is empty or null.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.screen")) {
                printLog.logValue("list", "chat list is now loaded fun called-");
                // The message from the intent is used only when no local send has cached one.
                // The cached message is cleared once it has been sent.
                if (msgDTO == null) {
                    // The fallback path expects the extras to carry a "MESSAGE_DATA" bundle
                    // holding a "messageObject" entry.
                    Bundle bundle = intent.getExtras().getBundle("MESSAGE_DATA");
                    msgDTO = (ChatRoomDto) bundle.getSerializable("messageObject");
                    sendMessageToServer(msgDTO);
                } else {
                    sendMessageToServer(msgDTO);
                }
                msgDTO = null;
            }
            if (intent.getAction().equals("com.websmithing.broadcasttest.displayevent")) {
                if (messageChatBeanArrayList != null && messageChatBeanArrayList.size() > 0) {
                    getNewMessages(messageChatBeanArrayList.get(0).getTimeCreated(), true);
                } else {
                    CreateDataStructures("0");
                }
            }

        }
    };

    @Override
    public void onMessageReplyClicked(View v, int position) {

    }

    /**
     * Routes links tapped in the message wall web view to in-app screens instead of loading them.
     */
    public class TalbevelWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MLog.info("activity wall onPageFinished called isPageFinished is == " + isPageFinished + " url == " + url);
            // The flag flips on the first finished page only; later page loads leave it true.
            if (!isPageFinished) {
                MLog.info("activity wall onPageFinished called isPageFinished inside if == " + isPageFinished + " url == " + url);
                isPageFinished = true;
                MLog.info("activity wall onPageFinished called isPageFinished inside if after isPageFinished == " + isPageFinished + " url == " + url);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs longer than 24 characters are handled. After UTF-8 decoding the first 24
            // characters are dropped and the rest is split on the literal "|#|". If decoding
            // throws, the raw URL is used.
            if (url != null && url.length() > 24) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                url = url.substring(24, url.length());
                String[] arr = url.split("\\|\\#\\|");
                String id = arr[0];
                String idType = arr.length > 1 ? arr[1] : null;
                String rawName = null;
                String idName;

                // A third part longer than 11 characters loses its first 11 for the display name.
                // For example, the remainder "42|#|Quiz|#|abcdefghijkXYZ" gives id "42", type
                // "Quiz" and name "XYZ". With fewer than three parts the name is empty.
                if (arr.length > 2) {
                    rawName = arr[2];
                    idName = arr[2];
                    if (idName != null && idName.length() > 11) {
                        idName = idName.substring(11, idName.length());
                    }
                } else {
                    idName = "";
                }
                // Types are matched ignoring case. Forum links get an empty name, and an unmatched
                // type does nothing.
                if (idType != null && idType.equalsIgnoreCase("Quiz")) {
                    openQuizRefrenceModule(id, idName);

                } else if (idType != null && idType.equalsIgnoreCase("Assignment")) {
                    openAssignmentRefrenceModule(id, idName, idType);
                } else if (idType != null && idType.equalsIgnoreCase("Course")) {
                    openCourseRefrenceModule(id, idName);
                } else if (idType != null && idType.equalsIgnoreCase("Topic")) {
                    openTopicRefrenceModule(id, idName);
                } else if (idType != null && idType.equalsIgnoreCase("Bookmark")) {
                    openBookmarkRefrenceModule(id, idName);
                } else if (idType != null && idType.equalsIgnoreCase("TeacherNotes")) {
                    openNotesRefrenceModule(id, idName);
                } else if (idType != null && idType.equalsIgnoreCase("ForumDiscussion")) {
                    openForumRefrenceModule(id, "");
                } else if (idType != null && idType.equalsIgnoreCase("TopicBlock")) {
                    // TopicBlock links use the text after the first ":" of the untrimmed third
                    // part as an extra argument.
                    String[] name = rawName.split("\\:");
                    openBlockRefrenceModule(id, idName, name[1]);
                } else if (idType != null && idType.equalsIgnoreCase("AndroidApp") && rawName != null && !rawName.equalsIgnoreCase("")) {
                    launchAndroidApp(rawName);
                }
            }
            // Every URL is reported as handled, so the WebView never navigates on its own, even
            // for short or unmatched URLs.
            return true;
        }
    }

    public class JavaScriptInterface {
        public Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        // disabling the actionmode

        @JavascriptInterface
        public void disAbleActionMode(int actionMode) {
            // 0 turns the long-press action mode off; any other value turns it back on.
            if (actionMode == 0) {
                // actionmode is disabled
                ACTION_MODE_ENABLE_DISABLE = false;
            } else {
                ACTION_MODE_ENABLE_DISABLE = true;
            }

        }

        /**
         * Called with the text gathered by the page's copy script. It clears the action-mode copy
         * flag, copies the text with a leading newline on newer devices and shows a long copy
         * toast.
         */
        @JavascriptInterface
        public void getCopiedText(String text) {
            actionModeButtonClicked = false;
            copyEnteredyourMessage(text);
            Toast.makeText(context, ApplicationUtil.getApplicatioContext().getString(R.string.toast_copy), Toast.LENGTH_LONG).show();
        }

        /**
         * Only records that the page's load-more control was used and logs the text; no loading
         * starts from here.
         */
        @JavascriptInterface
        public void loadMoreButtonListener(String textValue) {
            isloadMoreBtnClicked = true;
            printLog.logValue("chat post message list ", "chat post user have clicked on loadmore so please == " + textValue);
            if (ACTION_MODE_VISIBLE_STATUS) {
            }
        }
    }

    /**
     * Chrome client for the message wall web view.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String messagefinal, JsResult result) {
            // The alert is shown as a cancelable native dialog, and the result is confirmed at
            // once so page script continues without waiting for the user. Returning true stops the
            // default alert.
            new AlertDialog.Builder(context)
                    .setMessage(messagefinal)
                    .setCancelable(true)
                    .show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Forces a redraw on every progress update.
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Public entry point for sending. Blank or whitespace-only text only shows a toast. Other text
     * is stored and displayed through replyPost, and the server send waits for the "com.screen"
     * broadcast.
     */
    public void sendchatPost(String messagereceived, int viewType) {
        if (!(messagereceived.trim()).equalsIgnoreCase("")) {
            replyPost(messagereceived, viewType);

        } else {
            Toast.makeText(context, R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();
        }
    }

    public void enableView() {
    }

    public void disableView() {
    }

}
