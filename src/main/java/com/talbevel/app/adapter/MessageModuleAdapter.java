/*
 * Renders a chat-style list of message entities in a RecyclerView and keeps each row's delivery
 * tick in step with background sync results. getItemViewType and onCreateViewHolder split rows
 * into outgoing, incoming, date-separator and progress holders, then onBindViewHolder shows one
 * content section (text, picture, voice or video) chosen by the entity's message type.
 * SyncEventManager callbacks (workerSucceed, workerFailed) find the entity with the worker's
 * entity ID, set its sync status to "Y" or "N", unregister the adapter and post to its Handler,
 * which refreshes every row. A scroll listener added in the constructor asks the load-more
 * listener for more items once the last visible row comes within loadMoreThreshold of the end.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.interfaces.AdapterItemClickListner;
import com.talbevel.app.interfaces.GetProgressView;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumDiscussionPostListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.ModuleActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ChatMessageClickListener;
import app.adapter.VideoMessageClickListener;
import app.log.AppLogger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the list adapter and also as a sync subscriber, so the same object that draws the rows
 * receives the worker results that change their ticks.
 */
public class MessageModuleAdapter extends RecyclerView.Adapter implements ISyncWorkerSubscriber, ISyncSubscriber, Serializable {
    /**
     * Caller-owned list whose indices are the adapter positions; the adapter removes entries from
     * it and flips sync status on its entries in place, so the caller sees those changes too.
     */
    public final ArrayList<MessagesAdapaterEntity> messages;
    /**
     * Built in the constructor with no explicit Looper, so it is bound to the constructing
     * thread's Looper and every refresh it triggers runs on that thread, even when a sync callback
     * arrives on a worker thread.
     */
    public final Handler handler;
    public Context context;
    public AdapterItemClickListner itemClickListener;
    public AppLogger logger;
    /**
     * Keys are adapter positions; toggleSelection deletes a key rather than storing false, so the
     * array's size equals the number of selected rows.
     */
    public SparseBooleanArray selectedItems;
    public TalbevelParseLinkMessageActivity linkParser;
    /**
     * Holds the last position passed to getItemViewType; onCreateViewHolder reads it to look up
     * the message type, which depends on RecyclerView asking for a row's view type just before
     * creating a holder for that row.
     */
    public int currentPosition;
    /**
     * One-shot flag: when true, the next binding of position 0 broadcasts that message and clears
     * the flag.
     */
    public boolean isNewMessageAdded = false;
    /**
     * Refreshed on every scroll event from the LinearLayoutManager and then compared against
     * loadMoreThreshold.
     */
    public int lastVisiblePosition,totalItemCount;
    /**
     * Set true when a load-more request fires; nothing in this class sets it back to false, so no
     * further requests fire until outside code clears it.
     */
    public boolean isLoadingMore;
    /**
     * Rows of slack before the end that trigger loading: with 40 items, a last visible position of
     * 35 fires (40 <= 35 + 5), while 34 does not (40 > 39).
     */
    public int loadMoreThreshold = 5;
    /**
     * May be null; the loading flag is still raised when it is, which suppresses later requests
     * anyway.
     */
    public OnLoadMoreListener loadMoreListener;
    /**
     * Optional; when set, it receives the video progress bar of each video row during binding.
     */
    public GetProgressView progressViewProvider;



    /**
     * The RecyclerView must already have its layout manager, because it is read here;
     * itemClickListener must also be a ModuleActivity, or the cast for the link parser throws
     * ClassCastException.
     */
    public MessageModuleAdapter(Context context, ArrayList<MessagesAdapaterEntity> messages, AppLogger logger, RecyclerView recyclerView, AdapterItemClickListner itemClickListner) {        this.context = context;
        this.messages = messages;
        this.logger = logger;
        this.itemClickListener = itemClickListner;
        // The link parser needs the activity form of the click listener, so that cast is the
        // reason the listener type is restricted.
        this.linkParser = new TalbevelParseLinkMessageActivity(this.context,(ModuleActivity)itemClickListener);
        selectedItems = new SparseBooleanArray();
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager exposes findLastVisibleItemPosition, so other layout managers
        // get no load-more scrolling at all.
        if (mLayoutManager instanceof LinearLayoutManager) {


            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The item count comes from the layout manager, not from messages, so it
                    // reflects what the RecyclerView currently knows about.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Checked on every scroll delta, including small ones; the isLoadingMore guard
                    // is what keeps one scroll gesture from firing many requests.
                    if (!isLoadingMore && totalItemCount <= lastVisiblePosition + loadMoreThreshold) {
                        if (loadMoreListener != null)
                            loadMoreListener.onLoadMore();

                        // Raised after the listener call, so a listener that loads synchronously
                        // and clears the flag inside onLoadMore will find it set again afterwards.
                        isLoadingMore = true;
                    }
                }

            });
        }
        // The callback refreshes every row regardless of the message, so the "index" value that
        // senders put in the bundle does not narrow the refresh.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg!=null){
                    logger.logValue("chat fragment","notify messsage sync status handler called");
                    notifyDataSetChanged();

                } else {
                    notifyDataSetChanged();



                }

                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });


    }
    /**
     * Same setup as the other constructor, plus an initial value for isNewMessageAdded so the
     * first binding of position 0 can broadcast the newest message.
     */
    public MessageModuleAdapter(Context context, ArrayList<MessagesAdapaterEntity> messages, AppLogger logger, RecyclerView recyclerView, AdapterItemClickListner itemClickListner, boolean isMessageAdded) {        this.context = context;
        this.messages = messages;
        this.logger = logger;
        this.itemClickListener = itemClickListner;
        this.isNewMessageAdded = isMessageAdded;
        this.linkParser = new TalbevelParseLinkMessageActivity(this.context,(ModuleActivity)itemClickListener);
        selectedItems = new SparseBooleanArray();
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {


            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoadingMore && totalItemCount <= lastVisiblePosition + loadMoreThreshold) {
                        if (loadMoreListener != null)
                            loadMoreListener.onLoadMore();

                        isLoadingMore = true;
                    }
                }

            });
        }
        // Same refresh-everything callback as the first constructor; updateMessageStatus and
        // workerFailed both post to it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg!=null){
                    logger.logValue("chat fragment","notify messsage sync status handler called");
                    notifyDataSetChanged();

                } else {
                    notifyDataSetChanged();



                }

                return false;
            }
        });


    }

    /**
     * These sync-lifecycle callbacks are required by the subscriber interfaces but do nothing;
     * only workerSucceed and workerFailed change adapter state.
     */
    @Override
    public void syncInteruppted(boolean isManual, Context mcontext, String message) {

    }

    @Override
    public void syncStarted(boolean isManual, Context mcontext) {

    }

    @Override
    public void syncSucceed(boolean isManual, Context mcontext, String message) {


    }
    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    @Override
    public void setSyncScheduleTime(long startTime) {

    }

    @Override
    public void startWorker(ISyncWorkerService iWorkerService, boolean isHIghProirity) {

    }
   /**
    * Drops every selection and redraws all rows, because any row may have shown the activated
    * state.
    */
   public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }
    /**
     * Decodes the full file, then scales and center-crops it to a 180 by 180 square; if decodeFile
     * cannot read the path it returns null, the thumbnail is then null and the ImageView ends up
     * empty.
     */
    public Bitmap createThumbnail(String sourceFilename) {
        Bitmap thumbnail = null;
            final int THUMBNAIL_SIZE = 180;
            Bitmap source = BitmapFactory.decodeFile(sourceFilename);
            thumbnail = ThumbnailUtils.extractThumbnail(source, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        return thumbnail;
    }
    /**
     * Removes from index 0 once per original element, so the loop empties the list without index
     * shifting issues; an empty list sends no notification.
     */
    public void clearMessages() {
        int size = this.messages.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                messages.remove(0);
            }

            // One range notification covering the old size lets RecyclerView animate a single bulk
            // removal instead of one per row.
            notifyItemRangeRemoved(0, size);
        }
    }
    /**
     * The position must be a valid index, or remove throws; later rows shift down by one, while
     * selectedItems keys are not renumbered.
     */
    public void removeMessage(int position) {
        messages.remove(position);
        notifyItemRemoved(position);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns positions in ascending order, since SparseBooleanArray keeps its keys sorted;
     * because deselection deletes keys, every returned position is a selected one.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout and scrolling.
        logger.logValue("Message MOdule size",String.valueOf(messages.size()));
        return messages.size();
    }

    // Determines the appropriate ViewType according to the sender of the message.
    @Override
    public int getItemViewType(int position) {
        // A null entry keeps view type 0, which onCreateViewHolder turns into the progress row.
        int viewType = 0;
        if(messages.get(position) != null){
            // Date separator text wins over sender, so a separator entry is never drawn as a
            // message even if it has a sender ID.
            if (messages.get(position).getDateSeparatorText() != null) {
                viewType = 3;
            } else if (messages.get(position).getSenderId() != null && messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {
                // If the current user is the sender of the message
                viewType = 1;
            } else {
                // If some other user sent the message
                viewType = 2;
            }
        }

        // Recorded for onCreateViewHolder, which has no position argument of its own.
        currentPosition = position;
        return viewType;
    }

    /**
     * Builds a forum post list service for one entity, appends the service's own name to its
     * shared list of service names, configures it with module type "forumpost", then asks
     * SyncEventManager to start the network call.
     */
    public final void startForumPostSync(Context context, String entityID) {
        INetworkService postListService = SyncManager.getInstance()
                .createService(
                        ForumDiscussionPostListSyncService.class);
        if (postListService != null) {

            CopyOnWriteArrayList<String> totalServiceName = postListService
                    .getTotalServiceNameList();
            totalServiceName.add(postListService.getServiceName());
            postListService.setTotalServiceNameList(totalServiceName);
            postListService.setEntityID(entityID);
            postListService.setModuleType("forumpost");

            postListService.setContext(context);

            // setInput comes last, after entity ID, module type and context are set, so it can
            // read all of them.
            postListService.setInput();

        }
        // Called whether or not createService returned a service, so the event manager can receive
        // null here.
        SyncEventManager.getInstance().fireStartNetworkHit(postListService);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Example: toggling 4 on an empty selection stores 4; toggling 4 again deletes it, and only
     * that row is redrawn each time.
     */
    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * update sync status common method
     */
    public final void updateMessageStatus(String workerEntityID, String forumOnlineImageName, boolean uploadToWhiteAndBoardFolder) {
        try {
            int i = 0;

            // After this loop i is the match index, or messages.size() when no entity matches.
            for (i = 0; i < messages.size(); i++) {

                if ((messages.get(i) != null) && ((messages.get(i)).getEntityId() != null) && ((messages.get(i)).getEntityId().equals(workerEntityID))) {
                    (messages.get(i)).setSyncStatus("Y");

                    if (uploadToWhiteAndBoardFolder) {
                        messages.get(i).setOnlineImageName(forumOnlineImageName);

                    }

                    break;

                }
            }
            // A second pass over the same list sets "Y" again on the first match and leaves i at
            // its index; for entities [A, B, C] and ID B both passes stop at 1, while with no
            // match i ends at 3.
            if (!messages.isEmpty() && messages != null) {
                i = 0;
                for (MessagesAdapaterEntity message : messages) {
                    if (message != null && (message).getEntityId() != null && ((message).getEntityId().equals(workerEntityID))) {
                        (messages.get(i)).setSyncStatus("Y");
                        break;
                    }
                    i++;
                }

            }
            Message msg = new Message();
            Bundle bundle = new Bundle();
            // The bundle carries the matched index, or the list size when nothing matched, or 0
            // for an empty list.
            bundle.putInt("index", i);
            msg.setData(bundle);


            // Unregistering before the refresh means this adapter handles only this one status
            // update until it is subscribed again elsewhere.
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            SyncEventManager.getInstance().removeSyncSubscriber(this);
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so a failure here skips the refresh and the
            // unsubscribe.
            ApplicationUtil.loggerInfo(e);

        }
    }
    //Binds View
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MessageViewHolder holder = (MessageViewHolder) viewHolder;

        if (holder instanceof ProgressViewHolder) {
            ProgressBar progressBar = ((ProgressViewHolder) holder).progressBar;
            if (progressBar != null) {
                progressBar.setIndeterminate(true);
            }
            return;
        } else if (holder instanceof DateSeparatorViewHolder) {
            ((DateSeparatorViewHolder) holder).dateSeparator.setText(messages.get(position).getDateSeparatorText());
            return;
        }
        // Activated mirrors selection, while selected is set to the opposite value: true for
        // unselected rows, false for selected ones.
        holder.itemView.setActivated(selectedItems.get(position, false));


        if (selectedItems.get(position, false)) {
            holder.itemView.setSelected(false);
        } else {
            holder.itemView.setSelected(true);
        }

        // Listeners capture the position at bind time, so they report the row's position as of
        // this binding.
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onItemLongClick(view, position);
                return true;
            }
        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position);
            }
        });


        // Each message type shows one content section and hides the other three; types outside 0
        // to 4 leave all sections as they were, which on a new holder means all four visible.
        switch (messages.get(position).getMessageType()) {
            case 0:

                holder.sendTextLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.GONE);

                // A null message text is parsed as an empty string.
                String messageText = messages.get(position).getMessageText() != null ? messages.get(position).getMessageText() : "";

                SpannableStringBuilder toSpan = linkParser.ParseReferenceLinkMessage(messageText, true, false);

                // When parsing returns the same text, ignoring case, the message is treated as
                // plain and rendered as HTML; any difference means the parser changed it, and the
                // span path is used instead.
                if (messages.get(position).getMessageText() != null && messages.get(position).getMessageText().equalsIgnoreCase((toSpan.toString()))) {
                    messageText = messages.get(position).getMessageText() != null ? messages.get(position).getMessageText() : "";
                    holder.sendText.setText(Html.fromHtml(messageText));
                } else {
                    if (toSpan != null) {

                        // The light blue color covers the whole span, from 0 to its length, not
                        // only the parsed link parts.
                        toSpan.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_blue)),
                                0, toSpan.length(), 0);
                        holder.sendText.setText(toSpan);
                    }
                }



                holder.sendDateTime.setText(messages.get(position).getMessageTime());

                // getSenderId is dereferenced without a null check here, so a null sender throws,
                // is caught and logged, and the reply, tick and sender-name views keep whatever
                // the recycled holder last showed.
                try {

                    // Only outgoing rows use the right-side layout, where replyLayout, the reply
                    // views and sendStatus were looked up; incoming holders leave them null.
                    if (messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {

                        // A reply ID of "0" counts the same as no reply.
                        if (messages.get(position).getReplyMessageId() != null && !messages.get(position).getReplyMessageId().equalsIgnoreCase("0")) {
                            holder.replyLayout.setVisibility(View.VISIBLE);

                            if (messages.get(position).getReplyUserName() != null) {
                                holder.replyUserName.setText(messages.get(position).getReplyUserName());
                            }
                            if (messages.get(position).getReplyMessageType() != null) {
                                // Reply type "0" is text and gets the same link parsing as the
                                // main text; "1", "2" and "3" show the fixed labels Image, Audio
                                // and Video.
                                if (messages.get(position).getReplyMessageType().equalsIgnoreCase("0")) {

                                    String messageTextt = messages.get(position).getReplyMessageText() != null ? messages.get(position).getReplyMessageText() : "";
                                    SpannableStringBuilder replyText = linkParser.ParseReferenceLinkMessage(messageTextt, true, false);

                                    // Unlike the main text, an unchanged reply is set as plain
                                    // text, not passed through Html.fromHtml.
                                    if (messages.get(position).getReplyMessageText() != null && messages.get(position).getReplyMessageText().equalsIgnoreCase((replyText.toString()))) {

                                        messageTextt = messages.get(position).getReplyMessageText() != null ? messages.get(position).getReplyMessageText() : "";
                                        holder.replyText.setText(messageTextt);

                                    } else {

                                        if (replyText != null) {

                                            replyText.setSpan(
                                                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_blue)),
                                                    0, replyText.length(), 0);
                                            holder.replyText.setText(replyText);
                                        }

                                    }

                                } else if (messages.get(position).getReplyMessageType().equalsIgnoreCase("1")) {

                                    holder.replyText.setText("Image");
                                } else if (messages.get(position).getReplyMessageType().equalsIgnoreCase("2")) {

                                    holder.replyText.setText("Audio");
                                } else if (messages.get(position).getReplyMessageType().equalsIgnoreCase("3")) {

                                    holder.replyText.setText("Video");
                                }

                                // The reply thumbnail is shown for every non-text reply type,
                                // including values outside "1" to "3".
                                if (messages.get(position).getReplyMessageType().equalsIgnoreCase("0")) {
                                    holder.replyImage.setVisibility(View.GONE);
                                } else if (!messages.get(position).getReplyMessageType().equalsIgnoreCase("0")) {
                                    holder.replyImage.setVisibility(View.VISIBLE);

                                }

                            }
                            // Tapping the reply preview reports the same onItemClick and position
                            // as tapping the row itself.
                            holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    itemClickListener.onItemClick(view, position);

                                }
                            });
                        } else {
                            holder.replyLayout.setVisibility(View.GONE);
                        }
                        // "Y" gives the green tick; "N", null and any other value all give the
                        // grey tick.
                        if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("Y")) {

                            holder.sendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));

                        } else if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("N")) {
                            holder.sendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                        } else {

                            holder.sendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                        }

                    }

                    // Incoming rows show the sender's name when present and hide the name view
                    // when it is null.
                    if (!messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {



                        if (messages.get(position).getSenderName() != null) {

                            holder.senderName.setVisibility(View.VISIBLE);
                            holder.senderName.setText(messages.get(position).getSenderName());

                        } else {
                            if (messages.get(position).getSenderName() == null) {

                                holder.senderName.setVisibility(View.GONE);
                            }
                        }
                    }

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }



                break;
            case 1:
                // picture
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.GONE);
                holder.sendTextLayout.setVisibility(View.GONE);
                holder.imageSentTime.setText(messages.get(position).getMessageTime());
                holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onImageItemClick(view, position);

                    }
                });

                if (messages.get(position) != null) {

                    // Own pictures are read from media/sent under the app folder, e.g.
                    // basePath/FOLDER_NAME/media/sent/ followed by the file name, while other
                    // users' pictures come from media directly.
                    String filepath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator;
                    String fileSendpath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator;
                    String filePath = "";
                    try {

                        if(messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)){
                            filePath=filepath+(messages.get(position).getFileName());

                        }else{
                            // For incoming pictures the received file name takes priority, and the
                            // plain file name is used only when it is null.
                            if(messages.get(position).getReceivedFileName()!=null){
                                filePath=fileSendpath+(messages.get(position).getReceivedFileName());
                            }else{
                                filePath=fileSendpath+(messages.get(position).getFileName());

                            }
                        }


                    } catch (Exception e) {
                        // If getSenderId is null the path stays empty, and the thumbnail decode
                        // that follows gets an empty path.
                        ApplicationUtil.loggerInfo(e);

                    }

                    // The image file is decoded and cropped on each binding, in the binding
                    // thread.
                    holder.imageView.setImageBitmap(createThumbnail(filePath));

                }
                // Here the sender is null-checked, so a null sender skips the tick and falls
                // through to the sender-name branch below.
                if (messages.get(position).getSenderId() != null && messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {


                    if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("Y")) {

                        // Only the "Y" branch hides the picture progress bar; "N" and other values
                        // leave its visibility as it was.
                        holder.imageProgress.setVisibility(View.GONE);

                        holder.imageTickStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));


                    } else if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("N")) {
                        holder.imageTickStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));


                    } else {

                        holder.imageTickStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    }

                }

                // A null sender counts as another user, so the sender name line is shown or hidden
                // for it.
                if (messages.get(position).getSenderId() == null || !messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {

                    if (messages.get(position).getSenderName() != null) {

                        holder.imageSenderName.setVisibility(View.VISIBLE);
                        holder.imageSenderName.setText(messages.get(position).getSenderName());
                    } else {
                        if (messages.get(position).getSenderName() == null) {

                            holder.imageSenderName.setVisibility(View.GONE);

                        }
                    }
                }
                break;
            case 2:
                // voice
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.sendTextLayout.setVisibility(View.GONE);
                holder.audioSentTime.setText(messages.get(position).getMessageTime());
                holder.audioPlayButton.setVisibility(View.VISIBLE);
                try {

                    holder.audioPlayButton.setOnClickListener(new ChatMessageClickListener(this, position, holder));
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.logException(e);
                }

                // Only for own messages: "Y" shows the play drawable and green tick, "N" shows the
                // upload drawable and grey tick, and both hide the audio progress bar.
                if (messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {
                    if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("Y")) {

                        holder.audioPlayButton.setBackground(context.getResources().getDrawable(R.drawable.chat_audio_play));
                        holder.audioPlayButton.setVisibility(View.VISIBLE);
                        holder.audioSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));
                        holder.audioProgress.setVisibility(View.GONE);


                    } else if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("N")) {
                        holder.audioPlayButton.setBackground(context.getResources().getDrawable(R.drawable.upload_chat_icon));
                        holder.audioPlayButton.setVisibility(View.VISIBLE);
                        holder.audioProgress.setVisibility(View.GONE);
                        holder.audioSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));

                    } else {

                        // Other status values change only the tick and leave the play button
                        // background and progress bar as they were.
                        holder.audioSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    }
                }

                if (!messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {

                    if (messages.get(position).getSenderName() != null) {

                        holder.audioSenderName.setVisibility(View.VISIBLE);
                        holder.audioSenderName.setText(messages.get(position).getSenderName());
                    } else {
                        if (messages.get(position).getSenderName() == null) {

                            holder.audioSenderName.setVisibility(View.GONE);

                        }
                    }
                }
                break;
            case 3:
                //  video
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.audioLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.sendTextLayout.setVisibility(View.GONE);
                holder.videoSentTime.setText(messages.get(position).getMessageTime());
                holder.videoLayout.setOnClickListener(new VideoMessageClickListener(this, position));
                Log.d("progressinoutside" , position + "progress" + messages.get(position).getProgress());
                if(progressViewProvider != null){
                    // The provider gets the progress bar on every binding, so it may be handed the
                    // same bar several times for a recycled holder.
                    progressViewProvider.getProgressView(holder.videoProgress);


                }

                if (messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {


                // With "Y", progress of 0 or 100 hides the bar; any other value sets a 0 to 100
                // bar to it, e.g. 40 shows 40 percent.
                if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("Y")) {

                    if(messages.get(position).getProgress()==0||messages.get(position).getProgress()==100){
                        holder.videoProgress.setVisibility(View.GONE);
                    } else {
                        holder.videoProgress.setMax(100);
                        // The bar is reset to 0 before the real value is set.
                        holder.videoProgress.setProgress(0);
                        holder.videoProgress.setIndeterminate(false);
                        holder.videoProgress.setProgress(messages.get(position).getProgress());
                    }
                    holder.videoSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));

                } else if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("N")) {

                    // With "N", a progress of 100 hides the bar and already shows the green tick;
                    // below that, e.g. 40, the bar shows 40 and the tick stays grey.
                    if(messages.get(position).getProgress()==100){
                        holder.videoProgress.setVisibility(View.GONE);
                        holder.videoSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));
                    } else {
                        holder.videoProgress.setMax(100);
                        holder.videoProgress.setIndeterminate(false);
                        holder.videoProgress.setProgress(0);
                        holder.videoProgress.setProgress(messages.get(position).getProgress());
                        holder.videoSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    }

                } else {

                    holder.videoSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                }

                }


                if (!messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {

                    if (messages.get(position).getSenderName() != null) {

                        holder.videoSenderName.setVisibility(View.VISIBLE);
                        holder.videoSenderName.setText(messages.get(position).getSenderName());
                    } else {
                        if (messages.get(position).getSenderName() == null) {

                            holder.videoSenderName.setVisibility(View.GONE);

                        }
                    }
                }

                break;
            case 4:
                // Type 4 reuses the video layout without the progress provider or per-value
                // progress: "Y" hides the bar, and taps go to the plain onItemClick.
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.audioLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.sendTextLayout.setVisibility(View.GONE);
                holder.videoSentTime.setText(messages.get(position).getMessageTime());

                if (messages.get(position).getSenderId().equalsIgnoreCase(ApplicationUtil.userId)) {

                    if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("Y")) {

                        holder.videoProgress.setVisibility(View.GONE);
                        holder.videoSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green));

                    } else if (messages.get(position).getSyncStatus() != null && messages.get(position).getSyncStatus().equalsIgnoreCase("N")) {
                        holder.videoSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    } else {

                        holder.videoSendStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_grey));
                    }
                }
                holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(view, position);
                    }
                });
                break;
            default:
                break;
        }





        // Fires at most once per raised flag, and only when position 0 is bound; the flag is
        // cleared before broadcasting.
        if ((position == 0 && isNewMessageAdded)) {

            isNewMessageAdded = false;

            Intent intent = new Intent("com.screen");
            intent.setAction("com.screen");
            Bundle bundle = new Bundle();
            // The entity is cast to Serializable, so an entity type that is not Serializable
            // throws ClassCastException here.
            bundle.putSerializable("messageObject", (Serializable) messages.get(position));

            intent.putExtra("MESSAGE_DATA", bundle);


            // Sent as a local broadcast with action "com.screen", carrying the message under
            // "messageObject" inside the "MESSAGE_DATA" bundle, so only receivers in this app
            // process get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        else {
            logger.logValue("adpater"," position is === "+position+" isNewmessgaeAdded-=== "+isNewMessageAdded);
        }

    }

    //Gives view from laout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder;
        if (viewType == 1) {

            // Right Side TextMessage Layout XML
            View itemView = LayoutInflater.from(context).inflate(R.layout.messsage_chat_text_view, parent, false);
            // The message type comes from currentPosition, the row whose view type was asked for
            // last, not from a position argument.
            int msgType = messages.get(currentPosition).getMessageType();
            logger.logValue("MessageType",""+msgType);
            holder = new MessageViewHolder(itemView, msgType, false);


        } else if (viewType == 2) {

            // Left Side TextMessage Layout XML
            int msgType = messages.get(currentPosition).getMessageType();
            logger.logValue("MessageType",""+msgType);
            View itemView = LayoutInflater.from(context).inflate(R.layout.message_chat_left, parent, false);
            // The true flag tells the holder not to look up reply and tick views, which the left
            // layout is not expected to contain.
            holder = new MessageViewHolder(itemView, msgType, true);

        } else if (viewType == 3) {

            View itemView = LayoutInflater.from(context).inflate(R.layout.message_module_date_layout, parent, false);
            holder = new DateSeparatorViewHolder(itemView);

        } else {
            //Progress View
            View itemView = LayoutInflater.from(context).inflate(R.layout.progress_load, parent, false);
            holder = new ProgressViewHolder(itemView, viewType);
        }
        return holder;

    }



    //ViewHolder for Date Module Constructor
    public static class DateSeparatorViewHolder extends MessageViewHolder {
        public CustomAnimatedTextView dateSeparator;

        public DateSeparatorViewHolder(View v) {
            super(v);
            dateSeparator = (CustomAnimatedTextView) v.findViewById(R.id.message_date_seprater);
        }
    }

    //ViewHolder for Progress Bar
    public static class ProgressViewHolder extends MessageViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v, int viewType) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }

    }

    // Holds the views of a chat message row
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout sendTextLayout;
        public CustomAnimatedTextView sendText;
        public CustomAnimatedTextView sendDateTime;

        public CustomAnimatedLinearLayout mainLayout;

        public LinearLayout replyLayout;
        public CustomAnimatedTextView replyUserName;
        public CustomAnimatedTextView replyText;
        public ImageView replyImage;
        public CustomAnimatedImageViewLayout sendStatus;
        public CustomAnimatedTextView senderName;

        public LinearLayout imageLayout;
        public ImageView imageView;
        public ProgressBar imageProgress;
        public ImageView cancelImage;
        public CustomAnimatedTextView imageSentTime;
        public CustomAnimatedTextView imageSenderName;
        public CustomAnimatedImageViewLayout imageTickStatus;

        public LinearLayout audioLayout;
        public ProgressBar audioProgress;
        public ImageView audioPlayButton;
        public SeekBar audioSeekBar;
        public CustomAnimatedTextView audioPlayedTime;
        public CustomAnimatedTextView audioSentTime;
        public CustomAnimatedTextView audioSenderName;
        public CustomAnimatedImageViewLayout audioSendStatus;

        public RelativeLayout videoLayout;
        public CustomAnimatedImageViewLayout cancelVideo;
        public ProgressBar videoProgress;
        public ImageView videoView;
        public CustomAnimatedTextView videoSentTime;
        public CustomAnimatedTextView videoSenderName;
        public CustomAnimatedImageViewLayout videoSendStatus;
        /**
         * Leaves every view field null; only the date and progress subclasses use it.
         */
        public MessageViewHolder(View itemView) {
            super(itemView);

        }

        //ViewHolder for Messages Constructor
        public MessageViewHolder(View itemView, int msgType, boolean left) {
            super(itemView);

            mainLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.message_chat_text_view_main_layout);
            sendTextLayout = (RelativeLayout) itemView.findViewById(R.id.send_messages_textView_relative_layout);
            sendTextLayout.setVisibility(View.VISIBLE);
            sendText = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_send);
            sendDateTime = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_send_date_time);
            if (!left) {
                replyLayout = (LinearLayout) itemView.findViewById(R.id.send_reply_message_layout);
                sendStatus = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.message_send_status);
                replyUserName = (CustomAnimatedTextView) itemView.findViewById(R.id.send_reply_to_user_name);
                replyText = (CustomAnimatedTextView) itemView.findViewById(R.id.send_reply_text_view);
                replyImage = (ImageView) itemView.findViewById(R.id.reply_message_imageView);
            }
            // LinkMovementMethod makes clickable spans in the message text respond to taps.
            sendText.setMovementMethod(LinkMovementMethod.getInstance());
            sendText.setClickable(true);
            senderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_sender_name);

            // Image Layout
            imageLayout = (LinearLayout) itemView.findViewById(R.id.send_image_messages_relative_layout);
            imageLayout.setVisibility(View.VISIBLE);
            imageView = (ImageView) itemView.findViewById(R.id.send_image_view);
            imageProgress = (ProgressBar) itemView.findViewById(R.id.send_image_view_progressbar);
            cancelImage = (ImageView) itemView.findViewById(R.id.send_cancel_imageView);
            imageSentTime = (CustomAnimatedTextView) itemView.findViewById(R.id.imgMsgsentTime);
            imageSenderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_image_sender_name);
            if (!left) {
                imageTickStatus = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.image_message_tick_status);

            }

            //Audio Layout
            audioLayout = (LinearLayout) itemView.findViewById(R.id.audio_messages_linear_layout);
            audioLayout.setVisibility(View.VISIBLE);
            audioProgress = (ProgressBar) itemView.findViewById(R.id.audioProgressBar);
            audioPlayButton = (ImageView) itemView.findViewById(R.id.audioPlayBtn);
            audioSeekBar = (SeekBar) itemView.findViewById(R.id.send_message_audio_seekbar);
            audioPlayedTime = (CustomAnimatedTextView) itemView.findViewById(R.id.audioPlayedTime);
            audioSentTime = (CustomAnimatedTextView) itemView.findViewById(R.id.audioSentTime);
            audioSenderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_audio_sender_name);
            if (!left) {

                audioSendStatus = (CustomAnimatedImageViewLayout)itemView.findViewById(R.id.audio_message_send_status);

            }

            //Video Layout

            videoLayout = (RelativeLayout) itemView.findViewById(R.id.send_video_messages_relative_layout);
            videoLayout.setVisibility(View.VISIBLE);
            cancelVideo = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.send_cancel_videoview);
            videoProgress = (ProgressBar) itemView.findViewById(R.id.send_video_view_progressbar);
            videoView = (ImageView) itemView.findViewById(R.id.send_video_view);
            videoSentTime = (CustomAnimatedTextView) itemView.findViewById(R.id.videoMsgSenttime);
            videoSenderName = (CustomAnimatedTextView) itemView.findViewById(R.id.messages_video_sender_name);
            if (!left) {

                videoSendStatus = (CustomAnimatedImageViewLayout)itemView.findViewById(R.id.video_message_send_status);

            }
            Log.d("App Log", "Invalid view type");


        }

    }

    /**
     * Failure path, handled only for the chat file upload service: a whiteboard module is just
     * logged, and otherwise the first entity with the worker's ID gets sync status "N", the
     * adapter unsubscribes and the Handler refreshes, in the same way as updateMessageStatus.
     */
    @Override
    public void workerFailed(ISyncWorkerService iWorkerService) {
        if(iWorkerService != null && iWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SERVICE_URL + "/chatFile.php")){
            Log.d("MessageModuleAdapter", "workerSucceed" + iWorkerService.getworkerEntityID());
            String workerEntityID = iWorkerService.getworkerEntityID();
            if (iWorkerService.getWorkerModuleType() != null && iWorkerService.getWorkerModuleType().equals("whiteboard")) {

                logger.logValue("forum post"," success worker service response");

            }
            else {
                try {
                    int i = 0;

                    // After this loop i is the match index, or the list size when nothing matches;
                    // the following pass repeats the match from index 0.
                    for (i = 0; i < messages.size(); i++) {

                        if ((messages.get(i) != null) && (messages.get(i).getEntityId() != null) && (messages.get(i).getEntityId().equals(workerEntityID))) {
                            messages.get(i).setSyncStatus("N");
                            break;

                        }
                    }
                    if (!messages.isEmpty() && messages != null) {
                        i = 0;
                        for (MessagesAdapaterEntity message : messages) {
                            if (message != null && message.getEntityId() != null && (message.getEntityId().equals(workerEntityID))) {
                                messages.get(i).setSyncStatus("N");
                                break;
                            }
                            i++;
                        }

                    }
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", i);
                    msg.setData(bundle);

                    // As on the success path, the adapter stops receiving sync events after
                    // handling one failure.
                    SyncEventManager.getInstance().removeWorkerSubscriber(this);
                    SyncEventManager.getInstance().removeSyncSubscriber(this);
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }
    }

    /**
     * Dispatches on the worker's service name: each checked name routes to updateMessageStatus,
     * except whiteboard uploads, which start a forum post sync instead. The checks are separate
     * ifs, not else-ifs, so every name is compared.
     */
    @Override
    public void workerSucceed(ISyncWorkerService iWorkerService) {
        if (iWorkerService != null) {


            // Plain message, chat post, sticky note and comment services all mark the entity "Y"
            // without an image name.
            if (iWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.USER_MESSAGE_ADD)) {

                updateMessageStatus(iWorkerService.getworkerEntityID(), "", false);

            }

            if (iWorkerService.getWorkerServiceName().equals(ApplicationConstant.ADD_CHAT_POST)) {

                updateMessageStatus(iWorkerService.getworkerEntityID(), "", false);

            }


            // For forum file uploads a whiteboard module starts a post list sync for the same
            // entity and does not unsubscribe; every other module type marks the entity "Y".
            if (iWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SERVICE_URL + "/forumFile.php")) {

                String workerEntityID = iWorkerService.getworkerEntityID();
                String forumOnlineImageName="";
                if (iWorkerService.getWorkerModuleType() != null && iWorkerService.getWorkerModuleType().equals("whiteboard")) {

                    logger.logValue("forum post"," success worker service response");


                    startForumPostSync(iWorkerService.getWorkerContext(), workerEntityID);


                } else {

                    updateMessageStatus(workerEntityID,forumOnlineImageName,false);

                }

            }

            if (iWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.ADD_STICKY_NOTES_SERVER)) {

                updateMessageStatus(iWorkerService.getworkerEntityID(), "", false);

            }
            if (iWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.ADD_USER_COMMENTS_SERVER)) {

                updateMessageStatus(iWorkerService.getworkerEntityID(), "", false);

            }

            // The discussions post checksum service needs a non-empty entity ID, which it uses to
            // look up the forum post's image name.
            if (iWorkerService.getWorkerServiceName().equals("local_melimucourse_get_discussions_post_checksum")) {

                if (iWorkerService.getworkerEntityID() != null && !iWorkerService.getworkerEntityID().equals("")) {

                    String workerEntityID = iWorkerService.getworkerEntityID();
                    String forumOnlineImageName="";
                    // get Imagename from forum post auto increment value
                    ForumEntity forumEntity = new ForumEntity(iWorkerService.getWorkerContext());
                    String imageNameAutoIncrement = forumEntity.getForumPostImageName(workerEntityID);
                    // A non-empty image name is stored on the entity as its online image name;
                    // otherwise only the status changes.
                    if(imageNameAutoIncrement!=null && !imageNameAutoIncrement.equals("")) {

                        updateMessageStatus(workerEntityID,imageNameAutoIncrement,true);

                    } else {

                        updateMessageStatus(workerEntityID,forumOnlineImageName,false);

                    }


                }

            }
            // Chat file uploads follow the same whiteboard-or-update split as forum file uploads.
            if (iWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.SERVICE_URL + "/chatFile.php")) {
                Log.d("MessageModuleAdapter", "workerSucceed" + iWorkerService.getworkerEntityID());

                String workerEntityID = iWorkerService.getworkerEntityID();
                String forumOnlineImageName="";
                if (iWorkerService.getWorkerModuleType() != null && iWorkerService.getWorkerModuleType().equals("whiteboard")) {

                    logger.logValue("forum post"," success worker service response");


                    startForumPostSync(iWorkerService.getWorkerContext(), workerEntityID);


                }

                else {


                    updateMessageStatus(workerEntityID,forumOnlineImageName,false);

                }
            }


            // The dummy file download service is matched but triggers nothing.
            if (iWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
            }
        }


    }

}
