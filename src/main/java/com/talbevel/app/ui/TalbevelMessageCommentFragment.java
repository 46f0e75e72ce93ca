/*
 * Shows a single conversation, either a direct message thread or an assignment comment thread, and
 * lets the user read, send, reply to, copy, delete and attach to its messages. Rows are read from
 * the local database on worker threads, and the results come back to the main thread through the
 * Handler fields built in onResume, which is why those handlers must exist before loadMessage or a
 * send starts. The adapter list messageDtoArrayList is laid out in reverse, so index 0 is the
 * newest row and sits at the bottom of the screen: new rows are inserted at 0 and older pages are
 * appended at the end. A send stores a MessageChatBean in the database and keeps the returned bean
 * in msgDTO; the upload happens later, when a "com.screen" local broadcast arrives, through the
 * sync manager. modName ("message" or "comment") and fromAdminFlag decide which tables, filters
 * and upload path apply.
 */
package com.talbevel.app.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.activitywallactivity.AdminMessageActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.MessageViewEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.background.DeleteFileFromTalbevel;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.MessageWebEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.TalbevelUserForumSearch;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.text.ContentCipher;
import app.adapter.AttachmentGridAdapter;
import app.api.model.MessageDTO;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;
import app.sync.upload.CommentUploadSync;
import app.sync.upload.MessageSendTask;
import app.sync.upload.SelectedMessagesDelete;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message comment in configured in this class :
 * Like student to teacher, teacher to student and teacher to admin
 */
public class TalbevelMessageCommentFragment extends TalbevelModuleSearchImplActivity implements
        RemoveChatCheckBoxListener, AdapterItemClickListner {

    /**
     * Request code used both for the first runtime permission request in checkForPermisions and
     * for the repeated request from the rationale dialog, so both results arrive in the same case
     * of onRequestPermissionsResult.
     */
    public static final int ALL_PERMISSIONS_RESULT = 107;
    /* request code of the image picker */
    public final int SELECT_IMAGE = 111;

    public DrawerLayout contentDrawerLayout;
    /**
     * Cached in onAttach and used for resources, dialogs and database calls, including calls made
     * from worker threads where getActivity() is not used.
     */
    public Context context;
    /**
     * Obtained in onAttach; copyMessage writes to it on API 11 and above.
     */
    public ClipboardManager clipboard;
    /**
     * Labels of the attachment grid, loaded from a resource array in onCreateView; entries 1 to 6
     * are replaced by setDynamicTextForAdapter, and openFragment compares the clicked label
     * against labels built the same way.
     */
    public String[] attachmentText;
    public TypedArray attachmentTypedArrayImage;
    /**
     * Read from the "adminActiveFlag" bundle key and possibly overwritten by getParticipantName
     * from a worker thread. When true, admin_message_inbox and the admin branches of loading,
     * sending and deleting are used instead of message_inbox.
     */
    public boolean fromAdminFlag;
    public String senderName = null;
    /**
     * Both ids of the conversation, read from "userIdFrom" and "userIdTo". Deletes match rows sent
     * in either direction between the two, and loads pass both to MessageWebEntity.
     */
    public String useridFrom;
    public String useridTo;
    public String searchItemValue;
    /**
     * Read from "modname". Many branches call equalsIgnoreCase on it, so the bundle has to carry
     * it; "comment" adds the assignment filter and the comment upload, "message" adds activity
     * wall entries and the message upload.
     */
    public String modName;
    /**
     * When true, non-admin sends go through searchSimilarForum first, which may prompt the user
     * about matching forum posts instead of storing the message.
     */
    public boolean askTeacher;
    /**
     * When it is "ReceiveMessageActivity" or "SendMessageActivity" (ignoring case), new beans use
     * useridFrom as sender rather than the current user id; it is also stored on the bean's title
     * and read by the activity wall code.
     */
    public String activityType;
    public Bundle bundle;
    /**
     * Backing list of the adapter, replaced wholesale by each loadMessage worker. It can hold date
     * header beans between messages, and during a load more it briefly ends with a null
     * placeholder that notifyMoreMessagesAddedHandler removes.
     */
    public ArrayList<MessagesAdapaterEntity> messageDtoArrayList;
    /**
     * Filled on a worker by loadMessageDetail or loadReplyMessage and consumed, then reset to an
     * empty list, on the main thread by the matching handler.
     */
    public ArrayList<MessagesAdapaterEntity> loadMorelistDTOs;
    /**
     * Posted by updateNewNotification once notification rows are updated; clears the text of the
     * navigation menu action view looked up in its callback.
     */
    public Handler manageHandler;
    public RecyclerView teacherMessageRecyclerView;
    public CustomAnimatedLinearLayout sendbtnid;
    public MessageViewEditText messageTxt;
    public CustomAnimatedTextView noMessage;
    public LinearLayout replyTextViewLayout;
    public CustomAnimatedTextView replyTextView, replyToUserName;
    public ImageView replyMessageRemoveImageView;
    /**
     * Server id of the message being replied to. While non-null, the send button calls
     * replyMessage instead of sendMessage; it is cleared after that send and by the remove icon of
     * the reply bar.
     */
    public String replyMessageCommentServerId = null;
    /**
     * List index of the message being replied to, set by replyChatMessage; replyMessage copies the
     * quoted text, count and label from this index.
     */
    public int replyMessagePosition;
    public Handler messageSyncHandler;
    /**
     * Last bean returned by addMessageINDB from any send path. The broadcast receiver uploads
     * whichever bean is held here when the "com.screen" broadcast arrives.
     */
    public MessageChatBean msgDTO;
    /**
     * Lets searchSimilarForum, which runs on a worker thread, show the forum prompt dialog on the
     * main thread.
     */
    public Handler displayHandler;
    /**
     * Trimmed text of the last send; when a new send differs from it, forumPopupFlag is reset so
     * the forum prompt can appear again for the new text.
     */
    public String lastSearch = "";
    /**
     * Set true when the user answers the forum prompt. While it stays true and the text is
     * unchanged, searchSimilarForum stores the message instead of prompting again.
     */
    public boolean forumPopupFlag = false;
    /**
     * Removed from the text before the forum full-text match; each is replaced by one space, so
     * "value of pi" becomes "value pi".
     */
    public String[] bufferWords = {" for ", " of ", " is "};
    public CustomAlphaAnimatedImageViewLayout sendbtnchild;
    public MessageModuleAdapter messageModuleAdapter;
    public CustomAlphaAnimatedImageViewLayout attachment;
    public SimpleWebView webView;
    public NavigationView navigationView;
    /**
     * Cached SDK level compared in copyMessage to pick the clipboard API.
     */
    public int sdk = Build.VERSION.SDK_INT;
    /**
     * Only set from the bundle in comment mode; scopes loads and delete-all to one assignment and
     * is stored on sent beans as thumbnailUrl, with submittedId as attachmentUrl.
     */
    public String assignId = null;
    public String submittedId = null;
    /**
     * Posted by loadMessage when its worker finishes; builds a new adapter from
     * messageDtoArrayList or shows the empty view.
     */
    public Handler uiProgressHandler;
    /**
     * Posted by loadMessageDetail; removes the loading placeholder and appends the older page.
     */
    public Handler notifyMoreMessagesAddedHandler;
    /**
     * Set by the search loop in findReplyMessage and reset right after the scroll, so each search
     * starts from false.
     */
    public boolean isMessageFound = false;
    /**
     * Index of the row whose quote was tapped; findReplyMessage reads that row's type, which holds
     * the server id of the quoted message.
     */
    public int replyMessagePositionClicked;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Handler setHeaderNameHandler;
    public TextView messageNavigationText;

    /**
     * Posted by loadReplyMessage when an older page fetched while looking for a quoted message is
     * ready.
     */
    public Handler notifyReplyMessagesAddedHandler;
    public CustomAnimatedLinearLayout popUpViewTopLayout;
    public GridView attachmentFileGridView;
    /**
     * Folder of the image opened in onImageItemClick: media/sent under the app folder for the
     * user's own messages, media for received ones.
     */
    public String mediaPAth = "";
    /**
     * Written on the worker in saveActivtyWallrefrenceLink with the link-parsed text of a sent
     * message.
     */
    public SpannableStringBuilder interlinkingReturnValue;
    /**
     * Filled by the deleteMultipleMsg worker with file names of deleted attachment rows, split by
     * whether the user sent or received them, and handed to DeleteFileFromTalbevel.
     */
    public ArrayList<MessagesAdapaterEntity> downloadedFileArrayList;
    public ArrayList<MessagesAdapaterEntity> uploadedFileArrayList;
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Created in deleteAllMessageAndDisplay and posted by its worker once the whole conversation
     * is marked deleted.
     */
    public Handler notifyAdapterHandler;
    /**
     * Created in deleteMultipleMsg; receives the deleted positions and removes those rows from the
     * adapter.
     */
    public Handler notifyAdapterMessageDeletedHandler;


    /**
     * The manager the "com.screen" receiver is registered on in onResume, kept so onPause can
     * unregister it.
     */
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Handles two local broadcasts. "com.screen" uploads the bean held in msgDTO, through the
     * message task or the comment task depending on modName; the display event reloads the newest
     * page.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.screen")) {
                printLog.logValue(" list", "message list is now loaded fun called-");
                // A modName other than "message" or "comment" leaves the stored bean without an
                // upload from here.
                if(modName.equalsIgnoreCase("message")) {
                    sendMessageToServer(msgDTO);
                }
                else if(modName.equalsIgnoreCase("comment")) {
                    sendCommentToServer(msgDTO);
                }
            }
            if (intent.getAction().equals("com.websmithing.broadcasttest.displayevent")) {
                // Same argument onResume uses for the first page, whereas load more passes the
                // state timestamp of the oldest loaded row.
                loadMessage("0");
            }
        }
    };
    /**
     * Ungranted subset of permissions computed by checkForPermisions; onRequestPermissionsResult
     * walks it to decide whether to open the chooser.
     */
    public ArrayList<String> permissionsToRequest;
    /**
     * Collects permissions found denied in onRequestPermissionsResult; nothing in this class
     * clears it, so entries from earlier results stay in it.
     */
    public ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * CAMERA is appended on each checkForPermisions call before the ungranted ones are filtered
     * out of it.
     */
    public ArrayList<String> permissions = new ArrayList<>();


    /**
     * Puts the caller bundle under "parameters" and the name under "fragmentname"; onCreate reads
     * "parameters" back, and falls back to the whole argument bundle when that key is absent.
     */
    public static TalbevelMessageCommentFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelMessageCommentFragment fragment = new TalbevelMessageCommentFragment();
        Bundle argument = new Bundle();
        argument.putString("fragmentname", fragmentName);
        argument.putBundle("parameters", bundle);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Records the tapped row and scrolls to the message it quotes, fetching older pages when that
     * message is not loaded yet.
     */
    @Override
    public void onMessageReplyClicked(View view, int position) {
        this.replyMessagePositionClicked = position;
        findReplyMessage(replyMessagePositionClicked);
    }

    @Override
    public void getRemoveChatCheckBoxListener(int itemValue) {

    }

    public void onTextMessageClick(View view, int postion) {

    }

    @Override
    public void onAudioMessageClick(View view, int i, SeekBar seekbar, CustomAnimatedTextView TimingDetailforAudio) {

    }

    /**
     * Builds the local path of the image of a message row and opens it in an external viewer. Rows
     * whose subject equals the current user id are the user's own, and their file is stored under
     * media/sent with the name kept in replyTo; other rows use media plus fileName, or replyTo
     * when fileName is null. A missing file shows the downloading toast instead of opening.
     */
    @Override
    public void onImageItemClick(View view, int position) {

        if (messageDtoArrayList.get(position).getSubject().equalsIgnoreCase(ApplicationUtil.userId)) {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
        } else {
            mediaPAth = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
        }
        // For an own row with replyTo "T_pic.jpg" the path is basePath, FOLDER_NAME, "media",
        // "sent", "T_pic.jpg" joined by the separator; for a received row with fileName "pic.jpg"
        // the "sent" part is left out.
        String filePath = messageDtoArrayList.get(position).getSubject().equalsIgnoreCase(ApplicationUtil.userId) ? mediaPAth + messageDtoArrayList.get(position).getReplyTo() : (messageDtoArrayList.get(position).getFileName() != null) ? mediaPAth + messageDtoArrayList.get(position).getFileName() : mediaPAth + messageDtoArrayList.get(position).getReplyTo();

        try {
            File file = new File(filePath);
            Uri uri;
            // From API 24 the file is shared through a FileProvider content URI. The authority is
            // the package name plus ".com.talbevel.app.ui". Earlier versions use a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority string has to match the FileProvider declared for the app,
                // otherwise getUriForFile throws and the catch below only prints the stack trace.
                uri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext()
                                .getPackageName() + ".com.talbevel.app.ui",
                        file);
            } else {
                uri = Uri.fromFile(file);
            }
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Set before control leaves for the external viewer; the read grant on the next
                // line lets that app open the content URI.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "image/*");
                getActivity().startActivity(intent);
            } else {
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.file_downloading), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVideoMessageClick(View view, int i) {
    }

    public void onRefLinkMessageClick(View view, int i) {
    }

    /**
     * toggles the selection of a message
     */
    @Override
    public void onItemClick(View view, int i) {
        // A tap while the attachment grid is open only closes the grid. Otherwise taps change the
        // selection only when selection mode is already active, that is, after a long press has
        // selected at least one row.
        if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
            viewMenu(true);
        } else {
            // Select & deselect multiple messages to delete
            if (messageModuleAdapter.getSelectedCount() > 0) {

                // Uses the adapter position of the tapped view rather than the index argument to
                // find the row to toggle.
                int pos = teacherMessageRecyclerView.getChildAdapterPosition(view);
                messageModuleAdapter.toggleSelection(pos);
            }

            // Deselecting the last row ends selection mode: the toolbar actions are cleared and
            // the global row-selected flag is reset.
            if (messageModuleAdapter.getSelectedCount() == 0) {
                toolbar.getMenu().clear();
                messageModuleAdapter.clearSelection();
                ApplicationUtil.isRowSelected = false;
            }

            // Reply only makes sense for one message, so the reply action is hidden once more than
            // one row is selected.
            if (messageModuleAdapter.getSelectedCount() > 1) {
                toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
            } else {
                messageModuleAdapter.getSelectedCount();
            }
        }
    }


    /**
     * Long press starts selection mode when nothing is selected yet and wires the toolbar actions.
     * The menu is the kid variant when the application key is 4; in both variants the reply item
     * is hidden right after inflation.
     */
    @Override
    public void onItemLongClick(View view, final int i) {
        // Closes the keyboard so the toolbar actions and the list are not covered.
        hideSoftKeyBoard();
        if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
            viewMenu(true);
        } else {

            // Select multiple message to delete by long press
            if (messageModuleAdapter.getSelectedCount() == 0) {
                ApplicationUtil.isRowSelected = true;

                teacherMessageRecyclerView.getChildAdapterPosition(view);
                // Selects the pressed row by the index argument, so selection mode starts with
                // exactly one row.
                messageModuleAdapter.toggleSelection(i);

                MenuInflater menuInflater = getActivity().getMenuInflater();
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                    menuInflater.inflate(R.menu.talbevel_chat_context_menu_kid, toolbar.getMenu());
                else
                    menuInflater.inflate(R.menu.talbevel_chat_context_menu, toolbar.getMenu());

                toolbar.getMenu().findItem(R.id.item_reply).setVisible(false);
            }

            // on select all option
            toolbar.getMenu().findItem(R.id.item_select_all).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    ApplicationUtil.isRowSelected = false;
                    printLog.logValue("quillo message fragment delete All message called", "");

                    // The select-all action leads to a confirmation that deletes the whole
                    // conversation between useridFrom and useridTo, using the admin flag to pick
                    // the table.
                    deleteAllMessageAndDisplay(context.getResources().getString(R.string.msgMessage_contentSelection), useridFrom, useridTo, context, fromAdminFlag);
                    return false;
                }
            });

            // on copy option
            toolbar.getMenu().findItem(R.id.item_copy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    ApplicationUtil.isRowSelected = false;
                    printLog.logValue("quillo message fragment copy message called", "");
                    // Copies the text of the selected rows and then ends selection mode.
                    copyMessage();
                    return false;
                }
            });

            // on delete option
            toolbar.getMenu().findItem(R.id.item_delete_chat).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    ApplicationUtil.isRowSelected = false;
                    printLog.logValue("quillo message fragment delete single/multiple message called", "");
                    // Asks for confirmation, then deletes only the selected rows.
                    deleteSingleMessages();
                    return false;
                }
            });
        }
    }

    /**
     * Copy the single or multiple messages to the clipboard
     * User can send/ paste this copied message where ever needed
     */
    private void copyMessage() {
        // Joins the text of the selected rows, read through getDate() as replyChatMessage also
        // does, each followed by a newline, in the order the adapter returns the positions. With
        // row 2 holding "hello" and row 0 holding "bye" and positions returned as [2, 0], the clip
        // is "hello\nbye\n".
        ArrayList<Integer> selectedPositions = (ArrayList<Integer>) messageModuleAdapter.getSelectedPositions();

        String copyMsg = null;
        int size = selectedPositions.size();

        if (size > 0) {
            printLog.logValue("message to copy size", String.valueOf(selectedPositions));
            for (int i = 0; i < selectedPositions.size(); i++) {
                copyMsg = (copyMsg == null) ? messageDtoArrayList.get(selectedPositions.get(i)).getDate() + "\n" : copyMsg + messageDtoArrayList.get(selectedPositions.get(i)).getDate() + "\n";
            }
        }

        if (copyMsg != null && copyMsg.length() > 0) {
            printLog.logValue("Quillo message fragment copies messages", copyMsg);

            ClipData clip;
            // Below API 11 only the older android.text.ClipboardManager exists, so the text is set
            // on it directly instead of through ClipData.
            if (sdk < Build.VERSION_CODES.HONEYCOMB) { // change whole lot after API 11
                android.text.ClipboardManager clipboardOld = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                clipboardOld.setText(copyMsg);
            } else { // change after API 11
                clip = ClipData.newPlainText("Clip", copyMsg);
                clipboard.setPrimaryClip(clip);
            }
            messageModuleAdapter.clearSelection(); // clear the selected message
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.Copied), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.nothing_to_copy), Toast.LENGTH_SHORT).show();
        }

        // The menu is cleared whether or not anything was copied, so every copy attempt ends
        // selection mode.
        toolbar.getMenu().clear();
        messageModuleAdapter.clearSelection();    // clear the selected message
    }

    /**
     * delete all message and refresh the list
     *
     * @param body
     * @param converUserIdFrom : Sender Id(String)
     * @param converUserIdTo   : Receiver Id (String)
     * @param context
     * @param isTheft          : users admin theft is active or not(deleted boolean)
     */
    private void deleteAllMessageAndDisplay(final String body, final String converUserIdFrom, final String converUserIdTo, final Context context, final boolean isTheft) {
        // Built before the dialog so the worker started by the positive button has a main-thread
        // target; its callback empties the adapter and shows the empty view, since every row of
        // the conversation has just been marked deleted.
        notifyAdapterHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                // all messages are deleted, show no message TextView
                printLog.logValue("Notify adapter called after deleting message", "");
                messageModuleAdapter.clearMessages();
                teacherMessageRecyclerView.setVisibility(View.GONE);
                noMessage.setVisibility(View.VISIBLE);
                return false;
            }
        });
        System.out.println("message selected deleted all useridFrom dialog " + converUserIdFrom + "user id to--->" + converUserIdTo);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(body);
        // Cancelling ends selection mode without touching the database.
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

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        printLog.logValue("quillo message fragment delete Selected Messaged thread initiate", "");

                        // isTheft is the caller's fromAdminFlag; it selects admin_message_inbox
                        // over message_inbox and is passed on to the file deletion service.
                        if (!isTheft) {
                            ContentValues valDeleted = new ContentValues();
                            // Rows are only marked with is_deleted set to "d" here, not removed,
                            // whatever their sync state.
                            valDeleted.put("is_deleted", "d");
                            if (modName.equalsIgnoreCase("comment")) {
                                // Matches both directions of the conversation. With ids "5" and
                                // "9" and assignId "12", the condition is ((useridfrom='5' and
                                // useridto='9') or (useridfrom='9' and useridto='5')) and
                                // assign_id ='12'; message mode drops the assign_id part.
                                ApplicationUtil.getInstance().updateDataInDB("message_inbox", valDeleted, context, "((useridfrom=" + sqlLiteral(converUserIdFrom) + " and useridto=" + sqlLiteral(converUserIdTo)
                                        + ") or (useridfrom=" + sqlLiteral(converUserIdTo) + " and useridto=" + sqlLiteral(converUserIdFrom) + ")) and assign_id =" + sqlLiteral(assignId) + " ", null);
                            } else {
                                ApplicationUtil.getInstance().updateDataInDB("message_inbox", valDeleted, context, "((useridfrom=" + sqlLiteral(converUserIdFrom) + " and useridto=" + sqlLiteral(converUserIdTo)
                                        + ") or (useridfrom=" + sqlLiteral(converUserIdTo) + " and useridto=" + sqlLiteral(converUserIdFrom) + "))", null);
                            }
                        } else { // theft/ deleted admin
                            ContentValues valDeleted = new ContentValues();
                            valDeleted.put("is_deleted", "d");
                            if (modName.equalsIgnoreCase("comment")) {
                                ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", valDeleted, context, "((useridfrom=" + sqlLiteral(converUserIdFrom) + " and useridto=" + sqlLiteral(converUserIdTo)
                                        + ") or (useridfrom=" + sqlLiteral(converUserIdTo) + " and useridto=" + sqlLiteral(converUserIdFrom) + ")) and assign_id =" + sqlLiteral(assignId), null);
                            } else {
                                ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", valDeleted, context, "((useridfrom=" + sqlLiteral(converUserIdFrom) + " and useridto=" + sqlLiteral(converUserIdTo)
                                        + ") or (useridfrom=" + sqlLiteral(converUserIdTo) + " and useridto=" + sqlLiteral(converUserIdFrom) + "))", null);
                            }
                        }
                        printLog.logValue("Delete File From Quillo Folder is initated from quillo message", "");
                        // The service receives only the two ids and the admin flag, not a list of
                        // files, unlike the per-message delete that passes file lists.
                        Intent deleteFile = new Intent(context, DeleteFileFromTalbevel.class);
                        deleteFile.putExtra("userIdFrom", converUserIdFrom);
                        deleteFile.putExtra("userIdTo", converUserIdTo);
                        deleteFile.putExtra("isTheft", isTheft);
                        context.startService(deleteFile);

                        // Posted after the service is started, so the empty view appears even
                        // before files are removed.
                        notifyAdapterHandler.sendEmptyMessage(0);

                    }
                }).start();
            }
        });
        builder.show();

    }

    /**
     * delete single or multiple messages and refresh the list
     */
    private void deleteSingleMessages() {
        // Does nothing when no row is selected; otherwise deletion continues behind a confirmation
        // dialog.
        printLog.logValue("talbevelNotesFragment delete Single/multiple message called", "");
        ArrayList<Integer> selectedPositions = (ArrayList<Integer>) messageModuleAdapter.getSelectedPositions();
        if (selectedPositions.size() > 0) {
            printLog.logValue("quillomessage Fragment delete Single/multiple message size", String.valueOf(selectedPositions.size()));
            deleteSelectedMessage(selectedPositions, fromAdminFlag);
        }
    }

    /**
     * delete selected single or multiple messages after confirmation
     *
     * @param selectedID positions of the selected messages
     */
    private void deleteSelectedMessage(final List<Integer> selectedID, final boolean isTheftAdmin) {
        // The dialog text is the delete_message string with the selection size filled in, for
        // example "3" for three rows; it stays null for an empty list, which deleteSingleMessages
        // never passes.
        String displayMessage = null;

        if (selectedID != null && selectedID.size() > 0) {
            displayMessage = String.format(context.getResources().getString(R.string.delete_message), String.valueOf(selectedID.size()));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(displayMessage);
        builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                printLog.logValue("quillo message fragment alert no clicked", "");
                toolbar.getMenu().clear();
                messageModuleAdapter.clearSelection();
            }
        });

        // The positive button ends selection mode in the toolbar; the adapter selection itself is
        // cleared by the handler after the rows are removed.
        builder.setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                printLog.logValue("quillo message fragment alert yes clicked", "");
                toolbar.getMenu().clear();
                if (selectedID != null && selectedID.size() > 0) {
                    deleteMultipleMsg(isTheftAdmin, selectedID, context);
                }
            }
        });

        builder.show();
    }

    /**
     * delete multiple messages from db and refresh the list on ui
     *
     * @param isTheft
     * @param selectedID
     * @param context
     */
    private void deleteMultipleMsg(final boolean isTheft, final List<Integer> selectedID, final Context context) {
        // Removes the rows from the database on a worker, then from the adapter on the main
        // thread. The handler removes positions from the last entry to the first, so with
        // ascending positions [1, 4] row 4 goes before row 1 and index 1 still points at the same
        // row; removing 1 first would shift row 4 to 3.
        notifyAdapterMessageDeletedHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                if (message != null) {
                    Bundle bundle = message.getData();

                    ArrayList<Integer> selectedID = bundle.getIntegerArrayList("seletcedID");
                    if (selectedID != null && selectedID.size() > 0) {
                        for (int i = selectedID.size() - 1; i >= 0; i--) {
                            messageModuleAdapter.removeMessage(selectedID.get(i));
                        }
                        messageModuleAdapter.clearSelection();

                        // if message list size is zero, show no message TextView
                        if (messageDtoArrayList != null && messageDtoArrayList.size() == 0) {
                            teacherMessageRecyclerView.setVisibility(View.GONE);
                            noMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (selectedID != null && selectedID.size() > 0) {
                    printLog.logValue("quillo message fragment delete Selected Messaged thread initiate", "");
                    // Fresh lists per run, so files from an earlier deletion are not sent to the
                    // service again.
                    downloadedFileArrayList = new ArrayList<>();
                    uploadedFileArrayList = new ArrayList<>();
                    for (int i = 0; i < selectedID.size(); i++) {
                        // Despite the variable name, getAuthor() supplies the row id that
                        // deleteMessageByID looks up.
                        String sql = messageDtoArrayList.get(selectedID.get(i)).getAuthor();

                        // count holds the message type given to sendMessage, and attachments are
                        // sent with a type above 0, so only these rows have files to clean up.
                        if (messageDtoArrayList.get(selectedID.get(i)).getCount() > 0) {
                            MessageChatBean msgDto = new MessageChatBean();
                            // Own attachment rows keep the stored file name in replyTo, the same
                            // field onImageItemClick uses for media/sent; received ones keep it in
                            // fileName.
                            if (messageDtoArrayList.get(selectedID.get(i)).getSubject().equalsIgnoreCase(ApplicationUtil.userId)) {
                                msgDto.replyTo = messageDtoArrayList.get(selectedID.get(i)).getReplyTo();
                                uploadedFileArrayList.add(msgDto);
                            } else {
                                msgDto.fileName = messageDtoArrayList.get(selectedID.get(i)).getFileName();
                                downloadedFileArrayList.add(msgDto);
                            }
                        }
                        deleteMessageByID(sql, context);
                    }

                    // The service is only started when at least one deleted row carried a file.
                    if ((uploadedFileArrayList != null && uploadedFileArrayList.size() > 0) || (downloadedFileArrayList != null && downloadedFileArrayList.size() > 0)) {
                        printLog.logValue("Uploaded File to delete size", "" + uploadedFileArrayList.size());
                        printLog.logValue("Download File to delete size", "" + downloadedFileArrayList.size());
                        printLog.logValue("Delete File From Quillo Folder is initated from quillo message", "");

                        Intent deleteFile = new Intent(getActivity(), DeleteFileFromTalbevel.class);
                        deleteFile.putExtra("UploadedFile", uploadedFileArrayList);
                        deleteFile.putExtra("DownloadedFile", downloadedFileArrayList);
                        context.startService(deleteFile);
                    }
                }

                // The positions are sent back through the message bundle so the handler removes
                // exactly the rows deleted here.
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("seletcedID", (ArrayList<Integer>) selectedID);
                Message msg = new Message();
                msg.setData(bundle);
                notifyAdapterMessageDeletedHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * @param messageId : deleting by the message Id
     * @param context
     */
    private void deleteMessageByID(String messageId, Context context) {
        // check to see if the given message is synced at server or not
        String messageTable = fromAdminFlag ? "admin_message_inbox" : "message_inbox";
        // The table follows fromAdminFlag. A row synced to the server ("Y" in is_sync, any case)
        // is soft-deleted by setting is_deleted to "d" and a server delete is started when a token
        // exists and the device is online; any other is_sync value removes the row outright. A
        // missing row, or a null is_sync, leaves everything unchanged.
        String sql = "Select is_sync From " + messageTable + " where id=" + sqlLiteral(messageId);
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(sql, context);

        String isSyncFlag = null;
        if (list != null && list.size() > 0) {
            isSyncFlag = list.get(0).get(0);
        }
        if (isSyncFlag != null) {
            if (isSyncFlag.equalsIgnoreCase("Y")) {
                /* soft deletion if it is synced with server */
                ContentValues valDeleted = new ContentValues();
                valDeleted.put("is_deleted", "d");
                ApplicationUtil.getInstance().updateDataInDB(messageTable, valDeleted, context, "id = " + sqlLiteral(messageId), null);

                // Without an access token or connectivity only the local soft delete happens; no
                // server call is queued from here.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    INetworkService networkService = SyncManager.getInstance().createService(SelectedMessagesDelete.class);
                    if (networkService != null) {
                        networkService.setContext(context);
                        networkService.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                }
            } else {
                /* hard deletion if it not synced with server */
                ApplicationUtil.getInstance().deleteRowInTable(messageTable, " where id=" + sqlLiteral(messageId), context);
            }
        }
    }

    /**
     * @param value value to be placed in a query
     * @return the value as a quoted SQL string literal
     */
    private static String sqlLiteral(String value) {
        // Wraps the value in single quotes and doubles embedded quotes, so O'Neil becomes
        // 'O''Neil'; a null value becomes the text null inside quotes through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * The host activity has to implement GetSelected, since the cast throws otherwise; onResume
     * reports the visible fragment through it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        this.contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
    }

    /**
     * Back press undoes the innermost state first: an active selection is cleared, else an open
     * attachment grid is closed, and only then is navigation considered. DISABLE_BACK_PRESS is set
     * whenever this method consumes the press, and the method returns false on every path.
     */
    @Override
    public boolean onBackPressedFragment() {

        if (messageModuleAdapter != null && messageModuleAdapter.getSelectedCount() > 0) {
            ApplicationUtil.DISABLE_BACK_PRESS = true;
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
        } else if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
            viewMenu(true);
            ApplicationUtil.DISABLE_BACK_PRESS = true;
        } else {

            // With application key 2 the method returns at once without touching the global flags.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                return false;
            }
            // When the screen was opened from a notification there is no previous screen to return
            // to, so a home screen is opened: key 1 opens the course list when
            // checkApplicationPackage is true and the kids dashboard otherwise, key 4 the kids
            // dashboard, any other key the course list.
            if (ApplicationConstant.FROM_NOTIFICATION) {
                ApplicationConstant.FROM_NOTIFICATION = false;
                ApplicationUtil.DISABLE_BACK_PRESS = true;
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance(TalbevelCourseListActivity.class.getName(), null), (AppCompatActivity) context);
                    } else {
                        ApplicationUtil.openClass(TalbevelKidsDashboardScreen.newInstance(TalbevelKidsDashboardScreen.class.getName(), null),
                                (AppCompatActivity) context);
                    }
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    ApplicationUtil.openClass(TalbevelKidsDashboardScreen.newInstance(TalbevelKidsDashboardScreen.class.getName(), null), (AppCompatActivity) context);
                } else {
                    ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance(TalbevelCourseListActivity.class.getName(), null), (AppCompatActivity) context);
                }
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment built through newInstance carries its data under "parameters"; otherwise the
        // argument bundle itself is taken as the parameter bundle.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                this.bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the conversation parameters, hides the toolbar search button, inflates the layout
        // and prepares the attachment grid. The toolbar comes from ApplicationUtil, so it must be
        // set there before this runs.
        toolbar = ApplicationUtil.getInstance().getToolBar();
        if (bundle != null) {
            if (bundle.containsKey("sendername"))
                senderName = bundle.getString("sendername");
            useridFrom = bundle.getString("userIdFrom");
            useridTo = bundle.getString("userIdTo");
            searchItemValue = bundle.getString("searchElement");
            // getBoolean returns false when the key is absent, so a missing flag means a non-admin
            // conversation.
            fromAdminFlag = bundle.getBoolean("adminActiveFlag");
            modName = bundle.getString("modname");
            if (bundle.containsKey("askteacher")) {
                askTeacher = bundle.getBoolean("askteacher");
            }
            if (bundle.containsKey("activityType")) {
                activityType = bundle.getString("activityType");
            }
            if (bundle.containsKey("assignId")) {
                assignId = bundle.getString("assignId");
            }
            if (bundle.containsKey("submittedId")) {
                submittedId = bundle.getString("submittedId");
            }
        }

        CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchButton.setVisibility(View.GONE);

        View v = inflater.inflate(R.layout.fragment_talbevel_message_comment, container, false);


        teacherMessageRecyclerView = (RecyclerView) v.findViewById(R.id.message_recycler);
        noMessage = (CustomAnimatedTextView) v.findViewById(R.id.no_message);
        teacherMessageRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setAutoMeasureEnabled(false);
        // Reverse layout draws adapter position 0 at the bottom; the rest of the class relies on
        // this by inserting new rows at 0 and appending older pages at the end.
        llm.setReverseLayout(true);
        teacherMessageRecyclerView.setLayoutManager(llm);

        attachment = (CustomAlphaAnimatedImageViewLayout) v.findViewById(R.id.attachment);
        sendbtnchild = (CustomAlphaAnimatedImageViewLayout) v.findViewById(R.id.sendbtnchildid);
        sendbtnid = (CustomAnimatedLinearLayout) v.findViewById(R.id.sendbtnid);
        messageTxt = (MessageViewEditText) v.findViewById(R.id.message_txt);
        replyTextViewLayout = (LinearLayout) v.findViewById(R.id.reply_text_view_layout);
        replyTextView = (CustomAnimatedTextView) v.findViewById(R.id.reply_text_view);
        replyToUserName = (CustomAnimatedTextView) v.findViewById(R.id.reply_to_user_name);
        popUpViewTopLayout = (CustomAnimatedLinearLayout) v.findViewById(R.id.popUpViewtop_layout);
        attachmentFileGridView = (GridView) v.findViewById(R.id.attachment_file_grid_view);
        replyMessageRemoveImageView = (ImageView) v.findViewById(R.id.reply_message_remove_imageView);

        // The resource array needs at least seven entries, because setDynamicTextForAdapter
        // overwrites indexes 1 to 6.
        attachmentText = context.getResources().getStringArray(R.array.message_module_attachement_student_array_list_text);
        // Application key 4 switches the attachment icons and the send and attachment buttons to
        // their kid variants.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            attachmentTypedArrayImage = context.getResources().obtainTypedArray(R.array.message_module_attachemnt_kids_array_list_image);
            attachment.setBackgroundResource(R.drawable.attachment_kid);
            sendbtnchild.setBackgroundResource(R.drawable.post_icon_kid);
        } else {
            attachmentTypedArrayImage = context.getResources().obtainTypedArray(R.array.message_module_attachemnt_student_array_list_image);
        }
        setDynamicTextForAdapter(attachmentText, attachmentTypedArrayImage);

        topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);


        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Sets up the header, input listeners, broadcast receivers and all result handlers, then
        // starts the notification update and the first load. The handlers are created before
        // updateNewNotification and loadMessage because their workers post to them.
        super.onResume();

        try {
            // The toolbar may not contain these header views, so a failure here is only printed
            // and the rest of the setup continues.
            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_MESSAGE_FRAGMENT, false);
        if (senderName != null) {
            topHeaderText.setText(senderName);
        } else {
            // The name is resolved on a worker, and the header is set when it arrives.
            getParticipantName();
        }
        // Typing ends selection mode and closes the attachment grid so the input field is not
        // competing with either.
        messageTxt.addTextChangedListener(new TextWatcher() {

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // check for share message data the show in ui and set it to null
        if (ApplicationUtil.getInstance().getBundleInfo() != null) {
            // Text shared into the app is placed in the input once, and the stored bundle is then
            // cleared so it does not reappear on the next resume.
            String strFromIntent = ApplicationUtil.getInstance().getBundleInfo().getString("string_key");
            if (strFromIntent != null) {
                messageTxt.setText(strFromIntent);
                ApplicationUtil.getInstance().setBundleInfo(null);
            }
        }

        // listen for the broadcast that sends the stored message or comment to the server
        if (broadcastReceiver != null) {
            // "com.screen" is registered on the activity-context manager stored in
            // localBroadcastManager, which onPause uses to unregister; the display event is
            // registered through the application-context instance.
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.screen"));
        }
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver((broadcastReceiver),
                new IntentFilter("com.websmithing.broadcasttest.displayevent")); // load new messages received

        // Each completed loadMessage produces a new adapter, so a previous adapter, its selection
        // and its load-more listener are replaced rather than updated. A null or empty list shows
        // the empty view instead.
        uiProgressHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("message fragment", "ui progress handler called");
                if (messageDtoArrayList != null && !messageDtoArrayList.isEmpty()) {

                    teacherMessageRecyclerView.setVisibility(View.VISIBLE);
                    noMessage.setVisibility(View.GONE);
                    messageModuleAdapter = new MessageModuleAdapter(context, messageDtoArrayList, printLog, teacherMessageRecyclerView, TalbevelMessageCommentFragment.this);

                    teacherMessageRecyclerView.setAdapter(messageModuleAdapter);
                    // With reverse layout this brings the newest rows, at the start of the list,
                    // into view.
                    teacherMessageRecyclerView.scrollToPosition(messageDtoArrayList.size());

                    messageModuleAdapter.loadMoreListener = new OnLoadMoreListener() {

                        @Override
                        public void onLoadMore() {

                            try {
                                printLog.logValue("message fragment", " load more called");

                                // Load more only runs once at least 6 rows are shown. A null
                                // placeholder is appended and the page older than the last real
                                // row is requested: with 10 rows at indexes 0 to 9 the placeholder
                                // lands at 10, and size minus 2 reads the state of row 9.
                                if (messageDtoArrayList.size() >= 6) {
                                    messageDtoArrayList.add(null);
                                    messageModuleAdapter.notifyItemInserted(messageDtoArrayList.size() - 1);
                                    loadMessageDetail(messageDtoArrayList.get(messageDtoArrayList.size() - 2).getState());
                                }
                            } catch (Exception e) {
                                // If reading the cutoff fails, the current Unix time is used as
                                // the cutoff instead.
                                loadMessageDetail(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
                                ApplicationUtil.loggerInfo(e);
                            }
                        }
                    };
                } else {
                    teacherMessageRecyclerView.setVisibility(View.GONE);
                    noMessage.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });

        // notify handler while load more messages
        notifyMoreMessagesAddedHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                printLog.logValue("message fragment", "notify more messsage handler called");

                // The placeholder appended by the load-more listener is always the last entry, so
                // it is removed before anything else.
                messageDtoArrayList.remove(messageDtoArrayList.size() - 1);
                messageModuleAdapter.notifyItemRemoved(messageDtoArrayList.size());
                try {
                    if (loadMorelistDTOs != null && loadMorelistDTOs.size() > 0) {
                        // If the oldest loaded row is a date header whose text equals the
                        // formatted day of the first row of the new page, that header is removed
                        // before the page is appended, so it does not sit between rows of the same
                        // day.
                        if (messageDtoArrayList.get(messageDtoArrayList.size() - 1) != null && messageDtoArrayList.get(messageDtoArrayList.size() - 1).getContent().equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(loadMorelistDTOs.get(0).getState(), "dd MMMM yyyy"))) {
                            printLog.logValue("message fragment", "Last postion of messagedtoArraylist removed");
                            messageDtoArrayList.remove(messageDtoArrayList.size() - 1);
                            messageModuleAdapter.notifyItemRemoved(messageDtoArrayList.size());
                        }
                        int insertStart = messageDtoArrayList.size();
                        messageDtoArrayList.addAll(loadMorelistDTOs);
                        messageModuleAdapter.notifyItemRangeInserted(insertStart, loadMorelistDTOs.size());
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                printLog.logValue("message fragment", "New message list size" + String.valueOf(messageDtoArrayList.size()));
                // Resetting the page and the adapter's loading flag lets the next scroll to the
                // top fire another load more.
                loadMorelistDTOs = new ArrayList<>();
                messageModuleAdapter.isLoadingMore = false;
                return false;
            }
        });

        // Blank input shows a toast; otherwise the text is sent as type 0, as a reply when a reply
        // target is set and as a new message when not. The reply target and bar are cleared right
        // after starting the reply.
        sendbtnid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                hideSoftKeyBoard();
                if (attachmentFileGridView.getVisibility() == View.VISIBLE) {
                    viewMenu(true);
                }
                // check message textview not empty
                if (messageTxt.getText().toString().trim().length() > 0) {
                    if (replyMessageCommentServerId == null) {
                        sendMessage(messageTxt.getText().toString(), 0);
                    } else {
                        replyMessage(messageTxt.getText().toString(), replyMessageCommentServerId, 0);
                        replyMessageCommentServerId = null;
                        replyTextViewLayout.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.toastThird_ChatModule), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // remove forward , reply text view
        replyMessageRemoveImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                replyMessageCommentServerId = null;
                replyTextViewLayout.setVisibility(View.GONE);
            }
        });
        // attachment menu view open and close
        attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideSoftKeyBoard();
                // clear selected reply , forward message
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
        // attachment grid view item click
        attachmentFileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The clicked grid label decides the action in openFragment, so the adapter items
                // must stringify to the same labels.
                openFragment(adapter.getItemAtPosition(position).toString());
            }
        });

        // Receives a bean that has just been stored and shows it as the newest row. When the list
        // already has rows and the newest row's day differs from the bean's day, a date header
        // bean is inserted at 0 first and the bean then also at 0, which leaves the header at 1,
        // just above the bean. With no rows, a new list and adapter are built around the bean
        // alone.
        messageSyncHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    // The input is cleared only after the store succeeded and the bean reached the
                    // main thread.
                    messageTxt.setText(null);
                    MessageChatBean messageDto = (MessageChatBean) bundle.getSerializable("messageObject");
                    if (messageDto != null) {
                        teacherMessageRecyclerView.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        if (messageDtoArrayList != null && messageDtoArrayList.size() > 0) {
                            if (!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageDtoArrayList.get(0).getState(), "dd MMMM yyyy")
                                    .equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageDto.state, "dd MMMM yyyy"))) {

                                MessageChatBean bean = new MessageChatBean();
                                bean.content = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(messageDto.state, "dd MMMM yyyy");
                                bean.state = messageDto.state;
                                messageModuleAdapter.isNewMessageAdded = true;
                                messageDtoArrayList.add(0, bean);
                                messageModuleAdapter.notifyItemInserted(0);
                            }
                            messageDtoArrayList.add(0, messageDto);
                            messageModuleAdapter.isNewMessageAdded = true;
                            messageModuleAdapter.notifyItemInserted(0);
                            teacherMessageRecyclerView.scrollToPosition(0);
                        } else {
                            messageDtoArrayList = new ArrayList<>();
                            messageDtoArrayList.add(0, messageDto);
                            messageModuleAdapter = new MessageModuleAdapter(context, messageDtoArrayList, printLog, teacherMessageRecyclerView, TalbevelMessageCommentFragment.this, true);
                            teacherMessageRecyclerView.setAdapter(messageModuleAdapter);
                        }
                        // The adapter is subscribed to worker and sync events so it can react to
                        // the upload of the bean.
                        SyncEventManager.getInstance().addWorkerSubscriber(messageModuleAdapter);
                        SyncEventManager.getInstance().addSyncSubscriber(messageModuleAdapter);
                    } else {
                        teacherMessageRecyclerView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
        // Shows the forum prompt for text found by searchSimilarForum; the bundle key "msg" holds
        // the reduced search text.
        displayHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(final Message msg) {
                Bundle bundle = msg.getData();
                displayForumSearchPrompt(getString(R.string.display_msgfrag), bundle.getString("msg"));
                return false;
            }
        });
        manageHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(final Message msg) {
                // Runs after the notification rows are updated and clears the text of the action
                // view attached to this navigation menu item.
                messageNavigationText = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(23).getActionView();
                messageNavigationText.setText("");
                return false;
            }
        });
        updateNewNotification();
        // Loads the newest page; the result reaches uiProgressHandler.
        loadMessage("0");
        sendAnalyticEventDataFireBase("Comment Message", "", "", "", "view_screen");
    }

    /**
     * reads the name of the other participant and shows it in the header
     */
    private void getParticipantName() {
        // Looks up the participant for useridTo on a worker. Only when both first and last name
        // are non-empty is senderName set to "First Last" and fromAdminFlag taken from the
        // participant, and the header is then updated through the handler; otherwise the header
        // keeps its current text.
        setHeaderNameHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                if (senderName != null) {
                    topHeaderText.setText(senderName);
                }
                return false;
            }
        });
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ParticipantListDTO participant = new ParticipantListDTO();
                    CourseEntity courseEntity = new CourseEntity();
                    try {
                        // A lookup failure is printed and leaves participant as the empty instance
                        // created above, whose names fail the check below.
                        participant = courseEntity.getParticipantListById(context, useridTo, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (participant != null && participant.getFirstName() != null && !participant.getFirstName().equalsIgnoreCase("")
                            && participant.getLastName() != null && !participant.getLastName().equalsIgnoreCase("")) {
                        senderName = participant.getFirstName() + " " + participant.getLastName();
                        fromAdminFlag = participant.getIsAdminFlag();
                        setHeaderNameHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shows the single selected message as the message to reply to
     */
    private void replyChatMessage() {
        ArrayList<Integer> selectedPositions = (ArrayList<Integer>) messageModuleAdapter.getSelectedPositions();
        // Acts only when exactly one row is selected, so the loop runs once. Selection mode ends
        // in every case.
        if (selectedPositions.size() > 0 && selectedPositions.size() == 1) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                replyMessagePosition = selectedPositions.get(i);
                replyTextViewLayout.setVisibility(View.VISIBLE);
                TalbevelParseLinkMessageActivity parseLinkMessage = new TalbevelParseLinkMessageActivity(context);
                String messageText = messageDtoArrayList.get(selectedPositions.get(i)).getDate();
                String replyText = "";
                // The text is parsed for reference links; when parsing leaves it unchanged it is
                // shown as plain text, otherwise the parsed result is shown coloured light blue
                // over its whole length.
                SpannableStringBuilder parsedMessage = parseLinkMessage.ParseReferenceLinkMessage(messageText != null
                        ? messageDtoArrayList.get(selectedPositions.get(i)).getDate() : "", true, false);
                if (messageDtoArrayList.get(selectedPositions.get(i)).getDate() != null
                        && messageDtoArrayList.get(selectedPositions.get(i)).getDate().equalsIgnoreCase(parsedMessage.toString())) {
                    if (messageDtoArrayList.get(selectedPositions.get(i)).getDate() != null) {
                        replyText = messageDtoArrayList.get(selectedPositions.get(i)).getDate();
                    }
                    replyTextView.setText(replyText);
                } else if (parsedMessage != null) {
                    // reference links are shown in light blue
                    parsedMessage.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_blue)), 0,
                            parsedMessage.length(), 0);
                    replyTextView.setText(parsedMessage);
                }
                // The user's own message is labelled with the you_text string instead of the
                // author label.
                if (messageDtoArrayList.get(selectedPositions.get(i)).getSubject().equalsIgnoreCase(ApplicationUtil.userId)) {
                    replyToUserName.setText(context.getResources().getString(R.string.you_text));
                } else {
                    replyToUserName.setText(messageDtoArrayList.get(selectedPositions.get(i)).getLabel());
                }
                // Storing the server id turns the next send into a reply.
                replyMessageCommentServerId = messageDtoArrayList.get(selectedPositions.get(i)).getMessageId();
            }
        }
        messageModuleAdapter.clearSelection();
        toolbar.getMenu().clear();
    }

    /**
     * for the reply of a message
     *
     * @param message
     * @param replyFwdTo server id of the message replied to
     * @param count      - message type
     */
    private void replyMessage(final String message, final String replyFwdTo, final int count) {
        // Stores a reply bean and shows it through messageSyncHandler, much like sendMessage, but
        // also copies the quoted row into the bean: type holds the server id replied to, mimeType
        // the quoted text, recipient the quoted row's count as text, and timeLabel its label. The
        // non-admin path with askTeacher set goes to searchSimilarForum instead, which stores a
        // bean without these reply fields.
        sendAnalyticEventDataFireBase("Comment Message", "", replyFwdTo, "" + count, "action_performed");

        new Thread(new Runnable() {

            @Override
            public void run() {

                if (!fromAdminFlag) { // not an admin conversation
                    // A text different from the last send clears forumPopupFlag so the forum
                    // prompt may appear for it.
                    if (!message.trim().equals(lastSearch)) {
                        forumPopupFlag = false;
                        lastSearch = message.trim();
                    }

                    if (askTeacher && !message.trim().equals("")) {
                        searchSimilarForum(message.trim(), count);
                    } else if (!message.trim().equals("")) {
                        forumPopupFlag = false;
                        MessageChatBean msgDTO = new MessageChatBean();
                        if (activityType != null && (activityType.equalsIgnoreCase("ReceiveMessageActivity") || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                            // For activity-wall conversations the stored sender is the
                            // conversation's useridFrom; otherwise it is the current user, with
                            // useridTo as recipient in the non-admin branch.
                            msgDTO.subject = useridFrom;
                            msgDTO.tag = useridTo;
                        } else {
                            msgDTO.subject = ApplicationUtil.userId;
                            msgDTO.tag = useridTo;
                        }

                        long timestamp = ApplicationUtil.getCurrentUnixTime();
                        try {
                            // fileUrl carries the creation time in Unix seconds as text;
                            // description "0" marks a plain message for saveActivityWallData.
                            msgDTO.fileUrl = "" + timestamp;
                            msgDTO.avatarUrl = message;
                            msgDTO.description = "0";
                            msgDTO.count = count;
                            msgDTO.title = activityType;
                            msgDTO.isRead = false;
                            msgDTO.type = replyFwdTo;
                            messageDtoArrayList.get(replyMessagePosition).getSubject();
                            msgDTO.mimeType = messageDtoArrayList.get(replyMessagePosition).getDate();
                            msgDTO.recipient = String.valueOf(messageDtoArrayList.get(replyMessagePosition).getCount());
                            msgDTO.timeLabel = messageDtoArrayList.get(replyMessagePosition).getLabel();
                            msgDTO.count = count;
                            msgDTO.ownerName = modName;
                            if (modName.equalsIgnoreCase("comment")) { // for the parse the values
                                msgDTO.thumbnailUrl = assignId;
                                msgDTO.attachmentUrl = submittedId;
                            }

                            MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                            // The bean returned by the database layer is kept in the field, so the
                            // "com.screen" broadcast uploads this reply.
                            TalbevelMessageCommentFragment.this.msgDTO = messageHistoryDetails.addMessageINDB(msgDTO);

                            if (modName.equalsIgnoreCase("message")) {
                                saveActivityWallData(TalbevelMessageCommentFragment.this.msgDTO);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messageObject", TalbevelMessageCommentFragment.this.msgDTO);
                            bundle.putBoolean("is_sync", false);
                            Message msg = new Message();
                            msg.setData(bundle);
                            messageSyncHandler.sendMessage(msg);
                        } catch (Exception e1) {
                            ApplicationUtil.loggerInfo(e1);
                        }
                    }
                } else {    // admin conversation
                    if (!message.trim().equals("")) {
                        try {
                            forumPopupFlag = false;
                            MessageChatBean msgDTO = new MessageChatBean();
                            if (activityType != null && (activityType.equalsIgnoreCase("ReceiveMessageActivity") || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                                msgDTO.subject = useridFrom;
                                msgDTO.tag = useridTo;
                            } else {
                                // In admin conversations the recipient of a user's own reply is
                                // useridFrom, and the bean is stored as already read.
                                msgDTO.subject = ApplicationUtil.userId;
                                msgDTO.tag = useridFrom;
                            }
                            msgDTO.fileUrl = "" + ApplicationUtil.getCurrentUnixTime();
                            msgDTO.avatarUrl = message;
                            msgDTO.description = "0";
                            msgDTO.title = activityType;
                            msgDTO.isRead = true;
                            msgDTO.type = replyFwdTo;
                            messageDtoArrayList.get(replyMessagePosition).getSubject();
                            msgDTO.mimeType = messageDtoArrayList.get(replyMessagePosition).getDate();
                            msgDTO.recipient = String.valueOf(messageDtoArrayList.get(replyMessagePosition).getCount());
                            msgDTO.timeLabel = messageDtoArrayList.get(replyMessagePosition).getLabel();
                            msgDTO.count = count;
                            msgDTO.ownerName = modName;
                            if (modName.equalsIgnoreCase("comment")) { // for the parse the values
                                msgDTO.thumbnailUrl = assignId;
                                msgDTO.attachmentUrl = submittedId;
                            }

                            MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                            TalbevelMessageCommentFragment.this.msgDTO = messageHistoryDetails.addMessageINDB(msgDTO);

                            if (modName.equalsIgnoreCase("message")) {
                                saveActivityWallData(TalbevelMessageCommentFragment.this.msgDTO);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messageObject", TalbevelMessageCommentFragment.this.msgDTO);
                            bundle.putBoolean("is_sync", false);
                            Message msg = new Message();
                            msg.setData(bundle);
                            messageSyncHandler.sendMessage(msg);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * stores the sent message for the activity wall
     */
    private void saveActivityWallData(MessageChatBean messageBean) {
        // Records a sent message on the activity wall according to description. "0" outside admin
        // conversations and any admin message go through the reference-link worker with role
        // "you"; "1" writes a received-message entry of type AskQuestionActivity directly. Beans
        // stored by searchSimilarForum carry "1," and the course id, which equals neither "0" nor
        // "1", so for them only the admin branch can apply.
        try {
            if (!fromAdminFlag && messageBean.description.equals("0")) {
                MessageListDTOSerialize messageList = new MessageListDTOSerialize();
                // title holds activityType, so a bean sent from an activity-wall conversation is
                // recorded against useridTo and other beans against useridFrom.
                if (messageBean.title != null) {
                    messageList.setUseridfrom(useridTo);
                    messageList.setRole("you");
                } else {
                    messageList.setUseridfrom(useridFrom);
                    messageList.setRole("you");
                }
                messageList.setTimecreated("" + ApplicationUtil.getCurrentUnixTime());
                saveActivtyWallrefrenceLink(messageBean.avatarUrl, messageList);
            } else if (messageBean.description.equals("1")) {
                MessageListDTOSerialize messageList = new MessageListDTOSerialize();
                messageList.setUseridfrom(useridFrom);
                messageList.setTimecreated(messageBean.fileUrl);
                messageList.setFullmessage(messageBean.avatarUrl);
                messageList.setSendername(senderName);
                NotificationEntity2 wallEntry = ActivitySaver.getInstance().createActivity(ReceiveMessageActivity.class);
                if (wallEntry != null) {
                    wallEntry.setType("AskQuestionActivity");
                    wallEntry.inputData(messageList, context);
                    ActivitySaver.getInstance().saveActivityWall(wallEntry);
                }
            } else if (fromAdminFlag) {
                MessageListDTOSerialize messageList = new MessageListDTOSerialize();
                if (messageBean.title != null) {
                    messageList.setUseridfrom(useridTo);
                    messageList.setUseridto(useridTo);
                    messageList.setRole("you");
                } else {
                    messageList.setUseridfrom(useridTo);
                    messageList.setUseridto(useridFrom);
                    messageList.setRole("you");
                }
                messageList.setTimecreated(messageBean.fileUrl);
                saveActivtyWallrefrenceLink(messageBean.avatarUrl, messageList);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * parses the reference links of the message and saves it on the activity wall
     */
    private void saveActivtyWallrefrenceLink(final String enteredMessage, final MessageListDTOSerialize messageList) {
        // Parses reference links of the text on a worker, fills the wall entry and saves it. The
        // creation time is always overwritten with the current time, and useridfrom is only filled
        // when the caller left it null.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    TalbevelParseLinkMessageActivity parseLinkMessage = new TalbevelParseLinkMessageActivity(context);
                    interlinkingReturnValue = parseLinkMessage.ParseReferenceLinkMessage(enteredMessage, false, false);
                    messageList.setFullmessage(interlinkingReturnValue);
                    messageList.setTimecreated("" + ApplicationUtil.getCurrentUnixTime());
                    ActivitySaver dispatcher = ActivitySaver.getInstance();
                    if (activityType != null) {
                        if (messageList.getUseridfrom() == null) {
                            messageList.setUseridfrom(useridTo);
                        }
                        messageList.setRole("you");
                    } else {
                        if (messageList.getUseridfrom() == null) {
                            messageList.setUseridfrom(useridFrom);
                        }
                        messageList.setRole("you");
                    }
                    NotificationEntity2 wallEntry;
                    // With a non-null activityType the entry is AdminMessageActivity only when
                    // activityType is literally "activityType", since that value is neither of the
                    // two names tested next; every other value gives ReceiveMessageActivity.
                    // Without activityType, fromAdminFlag decides.
                    if (activityType != null) {
                        if (!activityType.equalsIgnoreCase("activityType")) {
                            wallEntry = dispatcher.createActivity(ReceiveMessageActivity.class);
                        } else if (!activityType.equalsIgnoreCase("ReceiveMessageActivity")
                                && !activityType.equalsIgnoreCase("SendMessageActivity")) {
                            wallEntry = dispatcher.createActivity(AdminMessageActivity.class);
                        } else {
                            wallEntry = dispatcher.createActivity(ReceiveMessageActivity.class);
                        }
                    } else if (fromAdminFlag) {
                        wallEntry = dispatcher.createActivity(AdminMessageActivity.class);
                    } else {
                        wallEntry = dispatcher.createActivity(ReceiveMessageActivity.class);
                    }
                    if (wallEntry != null) {
                        // Every entry written here is typed SendMessageActivity, not shown as a
                        // notification and marked unseen.
                        wallEntry.setType("SendMessageActivity");
                        wallEntry.setShowAsNotification(0);
                        wallEntry.isSeen(false);
                        wallEntry.inputData(messageList, context);
                        ActivitySaver.getInstance().saveActivityWall(wallEntry);
                    }
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        }).start();
    }

    /**
     * Uploads a stored comment as an "addcomments" request keyed by the bean's chatId. The worker
     * waits 3 seconds first and then needs an access token and a connection; when either is
     * missing nothing is queued from here.
     */
    private void sendCommentToServer(final MessageChatBean msgDTO) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

                        INetworkService networkService = SyncManager.getInstance().createService(CommentUploadSync.class);
                        if (networkService != null) {
                            networkService.setEntityID(msgDTO.chatId);
                            networkService.setModuleType("addcomments");
                            networkService.setEntityDTO(msgDTO);

                            networkService.setContext(context);

                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    private void sendMessageToServer(final MessageChatBean msgDTO) {
        // The pending message counter is reset before the connectivity check, so it is zeroed even
        // when no upload starts.
        ApplicationConstantBase.msgPendingCount = 0;
        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

            // Converts the stored bean to the API model: tag becomes the recipient, subject the
            // sender, avatarUrl the text, and isRead is sent as "true" or "false".
            MessageDTO messageDTOs = new MessageDTO();
            messageDTOs.date = msgDTO.date;
            messageDTOs.subject = "";
            messageDTOs.userIdTo = msgDTO.tag;
            messageDTOs.userIdFrom = msgDTO.subject;
            messageDTOs.description = msgDTO.description;
            messageDTOs.text = msgDTO.avatarUrl;
            messageDTOs.isRead = String.valueOf(msgDTO.isRead);

            INetworkService networkService = SyncManager.getInstance().createService(MessageSendTask.class);
            if (networkService != null) {
                networkService.setEntityID(msgDTO.chatId + "");
                networkService.setModuleType("addmessages");
                networkService.setEntityDTO(messageDTOs);

                networkService.setContext(getActivity());

                networkService.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(networkService);
        }
    }

    /**
     * Stores a new message or attachment and shows it through messageSyncHandler; count is the
     * message type, 0 for text and the attachment type for files, where the text is the stored
     * file name. Text that is blank after trimming stores nothing. In non-admin conversations with
     * askTeacher set, the text goes to searchSimilarForum instead.
     */
    public void sendMessage(final String message, final int count) {
        sendAnalyticEventDataFireBase("Comment Message", "", "Add Meesage", "" + count, "action_performed");

        new Thread(new Runnable() {

            @Override
            public void run() {

                if (!fromAdminFlag) { // not an admin conversation
                    if (!message.trim().equals(lastSearch)) {
                        forumPopupFlag = false;
                        lastSearch = message.trim();
                    }

                    if (askTeacher && !message.trim().equals("")) {
                        searchSimilarForum(message.trim(), count);
                    } else if (!message.trim().equals("")) {
                        forumPopupFlag = false;
                        MessageChatBean msgDTO = new MessageChatBean();
                        if (activityType != null && (activityType.equalsIgnoreCase("ReceiveMessageActivity") || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                            msgDTO.subject = useridFrom;
                            msgDTO.tag = useridTo;
                        } else {
                            msgDTO.subject = ApplicationUtil.userId;
                            msgDTO.tag = useridTo;
                        }

                        long timestamp = ApplicationUtil.getCurrentUnixTime();
                        try {
                            msgDTO.fileUrl = "" + timestamp;
                            msgDTO.avatarUrl = message;
                            msgDTO.description = "0";
                            msgDTO.count = count;
                            msgDTO.title = activityType;
                            msgDTO.isRead = false;
                            msgDTO.count = count;
                            msgDTO.ownerName = modName;
                            // replyTo keeps the text; for an attachment that is the file name
                            // under media/sent, which onImageItemClick and deleteMultipleMsg read
                            // back for the user's own rows.
                            msgDTO.replyTo = message;
                            if (modName.equalsIgnoreCase("comment")) { // for the parse the values
                                msgDTO.thumbnailUrl = assignId;
                                msgDTO.attachmentUrl = submittedId;
                            }
                            MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                            // The returned bean replaces the field, so the next "com.screen"
                            // broadcast uploads this message.
                            TalbevelMessageCommentFragment.this.msgDTO = messageHistoryDetails.addMessageINDB(msgDTO);

                            if (modName.equalsIgnoreCase("message")) {
                                saveActivityWallData(TalbevelMessageCommentFragment.this.msgDTO);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messageObject", TalbevelMessageCommentFragment.this.msgDTO);
                            bundle.putBoolean("is_sync", false);
                            Message msg = new Message();
                            msg.setData(bundle);
                            messageSyncHandler.sendMessage(msg);
                        } catch (Exception e1) {
                            ApplicationUtil.loggerInfo(e1);
                        }
                    }
                } else {    // admin conversation
                    if (!message.trim().equals("")) {
                        try {
                            forumPopupFlag = false;
                            MessageChatBean msgDTO = new MessageChatBean();
                            if (activityType != null && (activityType.equalsIgnoreCase("ReceiveMessageActivity") || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                                msgDTO.subject = useridFrom;
                                msgDTO.tag = useridTo;
                            } else {
                                msgDTO.subject = ApplicationUtil.userId;
                                // In admin conversations the user's own message is addressed to
                                // useridFrom and stored as read.
                                msgDTO.tag = useridFrom;
                            }
                            msgDTO.fileUrl = "" + ApplicationUtil.getCurrentUnixTime();
                            msgDTO.avatarUrl = message;
                            msgDTO.description = "0";
                            msgDTO.title = activityType;
                            msgDTO.isRead = true;
                            msgDTO.count = count;
                            msgDTO.ownerName = modName;
                            if (modName.equalsIgnoreCase("comment")) { // for the parse the values
                                msgDTO.thumbnailUrl = assignId;
                                msgDTO.attachmentUrl = submittedId;
                            }
                            MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                            TalbevelMessageCommentFragment.this.msgDTO = messageHistoryDetails.addMessageINDB(msgDTO);

                            if (modName.equalsIgnoreCase("message")) {
                                saveActivityWallData(TalbevelMessageCommentFragment.this.msgDTO);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messageObject", TalbevelMessageCommentFragment.this.msgDTO);
                            bundle.putBoolean("is_sync", false);
                            Message msg = new Message();
                            msg.setData(bundle);
                            messageSyncHandler.sendMessage(msg);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Marks the "message" and "participant" notification modules on a worker and then clears the
     * navigation counter through manageHandler; if the update throws, the counter is left as it
     * is.
     */
    private void updateNewNotification() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    NotificationEntity notificationEntity = new NotificationEntity(context);

                    notificationEntity.updateNotficationModule("message");
                    notificationEntity.updateNotficationModule("participant");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Either answer sets forumPopupFlag, and neither stores the typed message. Sending the same
     * text again then stores it, because an unchanged text keeps the flag true and
     * searchSimilarForum skips the prompt.
     */
    public void displayForumSearchPrompt(final String dialogMessage, final String searchText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(dialogMessage);
        builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                forumPopupFlag = true;
            }

        });
        builder.setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("searchText", searchText);
                // The forum search receives the reduced search text, not the raw message.
                ApplicationUtil.openClass(TalbevelUserForumSearch.newInstance(TalbevelUserForumSearch.class.getName(), bundle), (AppCompatActivity) getActivity());

                forumPopupFlag = true;
            }
        });

        builder.create().show();
    }

    /**
     * Runs on the sender's worker thread. The text, with the filler words removed, is matched
     * against forum posts of the current course; a match shows the prompt through displayHandler,
     * unless the user already answered it, and stores nothing. Otherwise the original message is
     * stored with description "1," plus the course id. For "what is the value of pi" the search
     * text becomes "what is the value pi" after " of " and then "what the value pi" after " is ".
     */
    private void searchSimilarForum(String message, final int count) {
        // remove some words from message before comparing in database
        String searchText = message;
        for (int i = 0; i < bufferWords.length; i++) {
            if (searchText.contains(bufferWords[i])) {
                searchText = searchText.replace(bufferWords[i], " ");
            }
        }

        // Single quotes in the search text are doubled so the MATCH literal stays closed; the
        // course id is placed into the query as it is.
        String sql = "SELECT fp.* FROM forum_post_Virtual fp JOIN forum f ON (f.course = '" + ApplicationUtil.currentCourseId + "' AND f.server_forum_id = fp.forum_id)  WHERE ( fp.message MATCH '" + searchText.replace("'", "''") + "')";

        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(sql, context);
        if (list != null && !list.isEmpty() && !forumPopupFlag) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("msg", searchText);
            msg.setData(bundle);
            displayHandler.sendMessage(msg);
        } else if (!message.trim().equals("")) {
            forumPopupFlag = false;
            try {
                long timestamp = ApplicationUtil.getCurrentUnixTime();
                msgDTO = new MessageChatBean();
                if (activityType != null && (activityType.equalsIgnoreCase("ReceiveMessageActivity") || activityType.equalsIgnoreCase("SendMessageActivity"))) {
                    msgDTO.subject = useridFrom;
                    msgDTO.tag = useridTo;
                } else {
                    msgDTO.subject = ApplicationUtil.userId;
                    // Outside activity-wall conversations the stored recipient here is useridFrom,
                    // unlike the non-admin path of sendMessage, which uses useridTo.
                    msgDTO.tag = useridFrom;
                }
                msgDTO.fileUrl = "" + timestamp;
                msgDTO.avatarUrl = message;
                msgDTO.description = "1," + ApplicationUtil.currentCourseId;
                msgDTO.title = activityType;
                msgDTO.isRead = false;
                msgDTO.count = count;
                msgDTO.ownerName = modName;

                MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                // The bean is assigned straight to the field on this worker, so the upload
                // broadcast sees it as the latest send.
                msgDTO = messageHistoryDetails.addMessageINDB(msgDTO);

                if (modName.equalsIgnoreCase("message")) {
                    saveActivityWallData(msgDTO);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageObject", msgDTO);
                bundle.putBoolean("is_sync", false);
                Message msg = new Message();
                msg.setData(bundle);
                messageSyncHandler.sendMessage(msg);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

        }
    }

    /**
     * Fetches a page of the conversation on a worker, replacing messageDtoArrayList, and marks the
     * conversation read. Non-admin conversations pass the search term, modName and assignment ids
     * to the query; admin ones use the admin discussion query. uiProgressHandler is posted even
     * when the fetch throws, and it then shows whatever list the field still holds.
     */
    public void loadMessage(final String dateTime) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    if (!fromAdminFlag) {
                        MessageWebEntity messageHistoryDetails = new MessageWebEntity(context, printLog);
                        messageDtoArrayList = messageHistoryDetails.getParicipantMessageList(useridFrom, useridTo, dateTime, searchItemValue, modName, assignId, submittedId);
                    } else {
                        MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                        messageDtoArrayList = messageHistoryDetails.getParicipantTheftMessageListDiscussion(useridFrom, useridTo, dateTime);
                    }
                    MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                    messageHistoryDetails.updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag);
                } catch (Exception e) {
                    printLog.logException(e);
                }
                Bundle bundle = new Bundle();
                // The handler ignores the bundle; the data travels through the shared list field.
                bundle.putSerializable("messageObject", null);
                Message msg = new Message();
                msg.setData(bundle);
                uiProgressHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Same query as loadMessage with the cutoff taken from the oldest loaded row, but the result
     * goes to loadMorelistDTOs so the visible list is only changed on the main thread by
     * notifyMoreMessagesAddedHandler.
     */
    private void loadMessageDetail(final String dateTime) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    printLog.logValue("message fragment", "load more message deatil called");
                    if (!fromAdminFlag) {
                        MessageWebEntity messageHistoryDetails = new MessageWebEntity(context, printLog);
                        loadMorelistDTOs = messageHistoryDetails.getParicipantMessageList(useridFrom, useridTo, dateTime, searchItemValue, modName, assignId, submittedId);
                    } else {
                        MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                        loadMorelistDTOs = messageHistoryDetails.getParicipantTheftMessageListDiscussion(useridFrom, useridTo, dateTime);
                    }
                    MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                    messageHistoryDetails.updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag);
                } catch (Exception e) {
                    printLog.logException(e);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageObject", null);
                Message msg = new Message();
                msg.setData(bundle);
                notifyMoreMessagesAddedHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Fetches the page older than the given timestamp while searching for a quoted message. The
     * handler appends it and searches again only when rows came back, so an empty page ends the
     * search without scrolling.
     */
    private void loadReplyMessage(final String timeCreatedPosition) {
        notifyReplyMessagesAddedHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                boolean olderRowsLoaded = loadMorelistDTOs != null && loadMorelistDTOs.size() > 0;
                if (olderRowsLoaded) {
                    int insertStart = messageDtoArrayList.size();
                    messageDtoArrayList.addAll(loadMorelistDTOs);
                    messageModuleAdapter.notifyItemRangeInserted(insertStart, loadMorelistDTOs.size());
                }
                loadMorelistDTOs = new ArrayList<>();
                if (olderRowsLoaded) {
                    findReplyMessage(replyMessagePositionClicked);
                }
                return false;
            }
        });

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    printLog.logValue("message fragment", "load more message deatil called");
                    if (!fromAdminFlag) {
                        MessageWebEntity messageHistoryDetails = new MessageWebEntity(context, printLog);
                        loadMorelistDTOs = messageHistoryDetails.getParicipantMessageList(useridFrom, useridTo, timeCreatedPosition, searchItemValue, modName, assignId, submittedId);
                    } else {
                        MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                        loadMorelistDTOs = messageHistoryDetails.getParicipantTheftMessageListDiscussion(useridFrom, useridTo, timeCreatedPosition);
                    }
                    MessageWebEntity messageHistoryDetails = new MessageWebEntity(context);
                    messageHistoryDetails.updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag);
                } catch (Exception e) {
                    printLog.logException(e);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageObject", null);
                Message msg = new Message();
                msg.setData(bundle);
                notifyReplyMessagesAddedHandler.sendMessage(msg);
            }
        }).start();

    }

    private void findReplyMessage(int arrayListItemPosition) {
        int index = 0;
        for (int i = 0; i < messageDtoArrayList.size(); i++) {
            // Looks for the row whose server id equals the type of the tapped row, which
            // replyMessage sets to the server id of the quoted message. The first match is taken;
            // index stays 0 until one is found.
            if (messageDtoArrayList.get(i).getMessageId() != null && messageDtoArrayList.get(i).getMessageId().equalsIgnoreCase(messageDtoArrayList.get(arrayListItemPosition).getType())) {
                isMessageFound = true;
                index = i;
                break;
            }
        }

        if (isMessageFound) {
            // Scrolling by list index works with the reversed layout because adapter positions and
            // list indexes are the same.
            LinearLayoutManager layoutManager = (LinearLayoutManager) teacherMessageRecyclerView.getLayoutManager();
            layoutManager.scrollToPosition(index);
            isMessageFound = false;
        } else {
            // If the target is not loaded, older rows are fetched from the last row's timestamp,
            // and the search runs again. This repeats until the target is found or no older rows
            // are returned.
            loadReplyMessage(messageDtoArrayList.get(messageDtoArrayList.size() - 1).getState());
        }
    }

    private void setDynamicTextForAdapter(final String[] attachmentText, TypedArray attachmentImageList) {
        // Replaces entries 1 to 6 with labels built by getLabelString for course, topic, topic
        // section, assignment, quiz and forum; openFragment builds its comparisons with the same
        // calls, so both must stay in step. Entry 0 and any entries after 6 keep the resource
        // text.
        attachmentText[1] = ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1);
        attachmentText[2] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, new String[]{"topic"}, 1);
        attachmentText[3] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, new String[]{"topic"}, 1);
        attachmentText[4] = ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1);
        attachmentText[5] = ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1);
        attachmentText[6] = ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, new String[]{"forum"}, 1);

        AttachmentGridAdapter adapter = new AttachmentGridAdapter(context, attachmentText, attachmentImageList);
        attachmentFileGridView.setAdapter(adapter);
    }

    /**
     * Passing false opens the attachment grid and true closes it. The reveal is centred on the
     * grid's left edge and bottom; for a 300 by 400 top layout the opening radius grows from 0 to
     * 500, the diagonal, while closing shrinks from 400, the larger side, to 0.
     * createCircularReveal exists from API 21.
     */
    private void viewMenu(boolean viewColapse) {
        if (!viewColapse) {
            int x = attachmentFileGridView.getLeft();
            int y = attachmentFileGridView.getBottom();
            int startRadius = 0;
            int endRadius = (int) Math.hypot(popUpViewTopLayout.getWidth(), popUpViewTopLayout.getHeight());
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, x, y, startRadius, endRadius);
            // The grid is made visible before the reveal starts so the animation has something to
            // show.
            attachmentFileGridView.setVisibility(View.VISIBLE);
            revealAnimator.start();
        } else {
            int x = attachmentFileGridView.getLeft();
            int y = attachmentFileGridView.getBottom();
            int startRadius = Math.max(popUpViewTopLayout.getWidth(), popUpViewTopLayout.getHeight());
            int endRadius = 0;
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, x, y, startRadius, endRadius);
            revealAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The grid is hidden only when the closing animation ends, so its visibility
                    // reads VISIBLE until then.
                    attachmentFileGridView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            revealAnimator.start();
        }
    }

    /**
     * @param attachmentType title of the clicked attachment menu item
     */
    private void openFragment(String attachmentType) {
        // Closes the grid, then acts on the clicked label. The image heading is tested twice, the
        // second test starting the if-else chain, so an image pick runs launchImageChooser and
        // then launchCameraChooser, while every other label is only tested in the chain.
        viewMenu(true);
        if (context.getResources().getString(R.string.imageheading).equalsIgnoreCase(attachmentType)) {
            // for media file image, doc, pdf, pre-view file
            launchImageChooser();
        }
        if (context.getResources().getString(R.string.imageheading).equalsIgnoreCase(attachmentType)) {
            // for media camera
            launchCameraChooser();
        } else if (attachmentType.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1))) {
            // link for course
            Bundle bundle = new Bundle();
            // Course, topic, topic section and notes all open the course list; only the
            // "fromLinkActivity" value tells the next screen which kind of link to produce.
            bundle.putString("fromLinkActivity", "courseLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        } else if (attachmentType.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, new String[]{"topic"}, 1))) {
            // link for topic
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "topicLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        } else if (attachmentType.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, new String[]{"topic"}, 1))) {
            // link for topic section
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "blockLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        } else if (attachmentType.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1))) {
            // link for assignment
            Bundle bundle = new Bundle();
            // Assignment and quiz links open the grade screen with the kind of link under
            // TALBEVEL_FROM_LINK instead.
            bundle.putString("TALBEVEL_FROM_LINK", "assignmentLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity", bundle);
        } else if (attachmentType.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1))) {
            // link for quiz
            Bundle bundle = new Bundle();
            bundle.putString("TALBEVEL_FROM_LINK", "quizLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelQuizAssignmentGradeActivity", bundle);
        } else if (attachmentType.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, new String[]{"forum"}, 1))) {
            // link for forum
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "forumLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelLauncherForumDiscussionListActivity");
            ApplicationUtil.openClassNotAdded(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle), "TalbevelLauncherForumDiscussionListActivity", bundle);
        } else if (context.getResources().getString(R.string.popup_in_msg_my_bookmark).equalsIgnoreCase(attachmentType)) {
            // link for bookmarks
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "bookmarkLink");
            ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
        } else if (context.getResources().getString(R.string.popup_in_msg_teacher).equalsIgnoreCase(attachmentType)) {
            // link for notes
            Bundle bundle = new Bundle();
            bundle.putString("fromLinkActivity", "notesLink");
            bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelCourseListActivity");
            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle);
        }
    }

    /**
     * camera chooser
     */
    private void launchCameraChooser() {
    }

    /**
     * open the image chooser after checking the camera permission
     */
    private void launchImageChooser() {
        // Image picking goes through the camera permission check first.
        checkForPermisions();
    }

    /**
     * Check for the permissions case need to ask for request
     */
    private void checkForPermisions() {

        // From API 23 the chooser opens at once when every permission is already granted, and
        // otherwise only after the user answers the request; below API 23 it opens directly. The
        // picked result arrives in onActivityResult under SELECT_IMAGE.
        permissions.add(android.Manifest.permission.CAMERA);

        permissionsToRequest = findUnAskedPermissions(permissions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (permissionsToRequest.size() > 0) {

                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            }
            else{

                startActivityForResult(ApplicationUtil.getPickImageChooserIntent(),SELECT_IMAGE);
            }
        }
        else{

            startActivityForResult(ApplicationUtil.getPickImageChooserIntent(),SELECT_IMAGE);
        }
    }

    /**
     * Runtime permissions have to be checked only above Lollipop MR1
     */

    private boolean needsRuntimePermissions() {

        // Greater than LOLLIPOP_MR1 means API 23 and above, where permissions are granted at run
        // time.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * @param wanted permissions
     * @return the permissions that are not granted yet
     */

    private ArrayList findUnAskedPermissions(ArrayList<String> wanted) {
        // Returns the entries of wanted that hasPermission reports as not granted, keeping their
        // order; below API 23 it is always empty.
        ArrayList result = new ArrayList();

        for (String perm : wanted) {

            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * @param permission string contains necessary particular permit's
     * @return if Granted then TRUE else false
     */
    private boolean hasPermission(String permission) {

        // Below API 23 permissions are granted at install time, so the answer is true.
        if (needsRuntimePermissions()) {
            /* To check if the particular permission has been provided */

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }

        return true;
    }

    /**
     * Rechecks each requested permission rather than reading grantResults. Each granted one opens
     * the chooser, which with CAMERA as the only request means at most once. When a permission was
     * denied and the system says a rationale should be shown for the first rejected one, an
     * OK/Cancel dialog offers to ask again for all rejected ones.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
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
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]),
                                                        ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                        }
                    }
                }
        }
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * Turns a chooser result into "path|name" and asks for confirmation. A result with a data URI
     * uses the resolved file path, or the URI's own path when resolving gives null; a result
     * without one is treated as a bitmap in the "data" extra and saved through saveImage. If the
     * extras are missing, the NullPointerException is caught and filePath stays empty, so no
     * dialog appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* Fetch the picked image and ask to send it as an attachment */
        if (requestCode == SELECT_IMAGE && data != null) {
            String filePath="";
            if(data.getData() != null) {
                Uri imageUri = data.getData();
                String path = ApplicationUtil.getUpdatedPathFromURI(context, imageUri);
                if(path ==null){
                    filePath=imageUri.getPath()+"|"+ApplicationUtil.getFileNameWithExt(imageUri.getPath());
                }else{
                    filePath=path + "|" + ApplicationUtil.getFileNameWithExt(path);
                }

            }else {
                try {
                    final Bitmap bitm = (Bitmap) data.getExtras().get("data");

                    if (bitm != null) {
                        filePath = ApplicationUtil.saveImage(bitm);
                    }
                    filePath = filePath+"|"+ApplicationUtil.getFileNameWithExt(filePath);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            if(filePath.trim().length()>0) {
                confirmationDialogForAttachment(1, filePath);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside. For type 4 the given value is sent as it
     * is; for other types the part before "|" is the source file and the part after it the
     * original name, and the copy is stored under media/sent as the current Unix time, an
     * underscore and that name, for example T_pic.jpg. That new name is what sendMessage stores as
     * the message text.
     */
    public void confirmationDialogForAttachment(final int attachementType, final String filePath) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.confirmtext);
        builder.setMessage(R.string.confirm_attachment);
        builder.setCancelable(false);
        DialogInterface.OnClickListener diInterfaceYes = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String filePathName = "";

                if (attachementType == 4) {
                    filePathName = filePath;
                } else {

                    // A value without "|" leaves filePathName empty, and sendMessage then stores
                    // nothing because the text is blank.
                    if (!filePath.equalsIgnoreCase("") && filePath.contains("|")) {
                        String[] splitPath = filePath.split("\\|");
                        final File sourceFile = new File(splitPath[0]);
                        filePathName = ApplicationUtil.getCurrentUnixTime() + "_" + splitPath[1];
                        final File file = new File(DBAdapter.basePath + File.separator
                                + ApplicationConstant.FOLDER_NAME + File.separator + "media"+ File.separator+"sent");
                        final File writefile = new File(DBAdapter.basePath + File.separator
                                + ApplicationConstant.FOLDER_NAME + File.separator+ "media" + File.separator+"sent" + File.separator
                                + filePathName);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!file.exists()) {
                                        printLog.logValue(TalbevelMessageCommentFragment.class.getSimpleName(),
                                                "Directory Does not Exits... Creating");
                                        // A failed mkdirs is only logged; the copy below is still
                                        // attempted and fails into one of the catch blocks.
                                        if (file.mkdirs()) {
                                            printLog.logValue(TalbevelMessageCommentFragment.class.getSimpleName(), "Multiple directories are created!");
                                        } else {
                                            printLog.logValue(TalbevelMessageCommentFragment.class.getSimpleName(), "Failed to create multiple directories!");
                                        }
                                    } else {
                                        printLog.logValue(TalbevelMessageCommentFragment.class.getSimpleName(), "Directory Exits");
                                    }


                                    ContentCipher.copyFile(sourceFile.getAbsolutePath(), new FileOutputStream(writefile));

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    ApplicationUtil.loggerInfo(e);
                                }
                            }
                        }).start();
                    }
                }
                // Runs on the main thread right after the copy thread starts, so the message is
                // stored without waiting for the file to be written.
                sendMessage(filePathName, attachementType);
            }
        };
        builder.setPositiveButton("Yes", diInterfaceYes);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        };
        builder.setNegativeButton("No", dialogClickListener);

        builder.create().show();
    }


    /**
     * Reads the MediaStore data column of the first row for the URI. Any exception, including one
     * from a null or empty cursor, is logged and gives null, and the cursor is closed in every
     * case.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }

            int column_index = cursor
                    .getColumnIndex(proj[0]);
            return cursor.getString(column_index);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Leaving the screen ends selection mode, stops the "com.screen" receiver and hides the
     * keyboard. A failed unregister, such as before localBroadcastManager was ever set, is only
     * printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (messageModuleAdapter != null && toolbar != null) {
            messageModuleAdapter.clearSelection();
            toolbar.getMenu().clear();
        }
        try {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideSoftKeyBoard();
    }

}
