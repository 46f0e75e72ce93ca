/*
 * Handles a tap on a chat message row in one of two ways. When the message's upload status is "N"
 * (any case), it resends the message. With a connection, it fetches the pending chat through
 * UserChatEntity and maps it into a ChatPostDTO. It then subscribes the adapter to
 * SyncEventManager, fires a ChatUploadTask network service, marks the matching message "P" and
 * posts that message's index to the adapter's handler. Without a connection it shows the settings
 * alert. Any other status, including null, is forwarded to the adapter's item listener as an audio
 * message click.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ChatPostDTO;
import app.sync.upload.ChatUploadTask;

public class ChatMessageClickListener implements View.OnClickListener {

    public final MessageModuleAdapter adapter;
    public final int position;
    public final MessageModuleAdapter.MessageViewHolder holder;

    public ChatMessageClickListener(MessageModuleAdapter adapter, int position, MessageModuleAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The null check comes first so equalsIgnoreCase runs only on a present status; a null
        // status falls through to the audio-click branch.
        if (adapter.messages.get(position).getUploadStatus() !=null && adapter.messages.get(position).getUploadStatus().equalsIgnoreCase("N")) {
            boolean isnet = ApplicationUtil.checkInternetConn((adapter.context));

            if (isnet) {
                // The progress indicator takes the place of the play button while the resend runs.
                holder.audioProgress.setVisibility(View.VISIBLE);
                int index = 0;
                holder.audioPlayButton.setVisibility(View.GONE);
                // The element at position must be a ChatRoomDto; the cast throws
                // ClassCastException for any other MessagesAdapaterEntity type.
                ChatRoomDto chatRoomDto = (ChatRoomDto) adapter.messages.get(position);
                UserChatEntity userChatEntity = new UserChatEntity(adapter.context);
                ChatRoomDto pendingChat = userChatEntity.sendingPendingChat(chatRoomDto);
                // When sendingPendingChat returns null, nothing is uploaded and no handler message
                // is sent.
                if (pendingChat != null) {
                    // The same post the chat screen hands ChatUploadTask (TalbevelChatFragment.sendMessageToServer).
                    ChatPostDTO uploadDTO = new ChatPostDTO();
                    uploadDTO.userId = ApplicationUtil.userId;
                    uploadDTO.courseId = pendingChat.roomName;
                    uploadDTO.discussionId = pendingChat.id;
                    uploadDTO.groupId = "0";
                    uploadDTO.beepId = "";
                    uploadDTO.subject = "";
                    uploadDTO.message = pendingChat.messageBody;
                    // Pending-chat fields are reused here. statusText carries the local post id,
                    // which is also the service's entity id and the chat id matched below.
                    // replyToId carries the file name, and viewType the content type.
                    uploadDTO.localChatPostId = pendingChat.statusText;
                    uploadDTO.fileName = pendingChat.replyToId;
                    uploadDTO.contentType = pendingChat.viewType;
                    String accessToken = ApplicationUtil.accessToken;
                    // Without a non-empty access token, the upload is not started and the message
                    // list is left as it is.
                    if (accessToken != null && !accessToken.equals("")) {
                        // The adapter is subscribed before the service is fired, so it is already
                        // registered when the network hit starts.
                        SyncEventManager.getInstance().addWorkerSubscriber(adapter);
                        INetworkService networkService = SyncManager.getInstance().createService(ChatUploadTask.class);
                        if (networkService != null) {
                            networkService.setEntityID("" + pendingChat.statusText);
                            networkService.setModuleType("addchats");
                            networkService.setEntityDTO(uploadDTO);
                            networkService.setContext(adapter.context);
                            // setInput is called only after the id, module type, DTO and context
                            // have been set.
                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                        Log.d("Start Worker Robin " + pendingChat.statusText, "ChatMarlow");
                        String chatId = pendingChat.statusText;
                        try {
                            // Marks the first message whose chat id equals the local post id as
                            // "P".
                            for (int i = 0; i < adapter.messages.size(); i++) {
                                if (adapter.messages.get(i).getChatId() != null && adapter.messages.get(i).getChatId().equals(chatId)) {
                                    adapter.messages.get(i).setUploadStatus("P");
                                    index = i;
                                    break;
                                }
                            }
                            // index is reset and recomputed here, so the value sent to the handler
                            // comes from this loop. For chat ids [a, b, c] and chatId b it stops
                            // at 1; if no id matches, it ends equal to the list size.
                            if (!adapter.messages.isEmpty() && adapter.messages != null) {
                                index = 0;
                                for (MessagesAdapaterEntity entity : adapter.messages) {
                                    if (entity.getChatId().equals(chatId)) {
                                        adapter.messages.get(index).setUploadStatus("P");
                                        break;
                                    }
                                    index++;
                                }
                            }
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", index);
                            message.setData(bundle);
                            // The row index travels in the message's data bundle under the key
                            // "index"; what is never set, so it keeps its default of 0.
                            adapter.handler.sendMessage(message);
                            return;
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                }
            } else {
                String alertMsg = adapter.context.getString(R.string.settings_dialog_msg);
                ApplicationUtil.showAlertDialog(adapter.context, alertMsg).show();
            }
        }else {
            // The row's seek bar and played-time view are handed to the item listener together
            // with the clicked view and position.
            adapter.itemClickListener.onAudioMessageClick(v, position, holder.audioSeekBar ,holder.audioPlayedTime);
        }
    }
}
