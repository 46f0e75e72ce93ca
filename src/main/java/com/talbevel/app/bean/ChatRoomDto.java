/*
 * Adapts one chat room message to MessagesAdapaterEntity so the message list adapter can show it,
 * though most interface methods read a field whose name differs from the method's. Several
 * accessors share one field: getStatus, getSyncStatus, setStatus and setSyncStatus all use
 * senderName; getAuthorId, getEntityId and getChatId all read statusText; and getAuthorRole and
 * getReceivedFileName both read mediaUrl. A value written through one setter is therefore seen by
 * every getter on the same field, so changing one mapping changes the others.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

/**
 * This class is a model class for chat room messages
 */
public class ChatRoomDto implements Serializable, MessagesAdapaterEntity {

    //id
    public String id;

    //timestamp
    public String timestamp;

    //senderId
    public String senderId;

    //formattedTime
    public String formattedTime;

    //messageBody
    public String messageBody;

    //sender name
    public String senderName;

    //statusText
    public String statusText;

    //readStatus
    public String readStatus;

    //styledText
    public SpannableStringBuilder styledText;

    //roomId
    public String roomId;

    //local path
    public String localPath;

    //sent status
    public String sentStatus;


    //message text
    public String messageText;

    //content
    public String content;

    //owner id
    public String ownerId;

    //roomName
    public String roomName;

    //senderImage
    public String senderImage;

    //date created
    public String createdTime;

    //media url
    public String mediaUrl;

    //replyToId
    public String replyToId;

    //quotedText
    public String quotedText;

    //fileName
    public String fileName;

    //file size
    public String fileSize;

    //duration
    public String duration;

    //thumbnail
    public String thumbnailUrl;

    //view type
    public int viewType;

    /**
     * The fields start null, and viewType starts at 0, until the code that builds the row fills
     * them.
     */
    public ChatRoomDto() {

    }

    @Override
    public String getStatus() {
        return senderName;
    }

    @Override
    public String getSentStatus() {
        return sentStatus;
    }

    /**
     * Always null, so callers must handle a missing sender image.
     */
    @Override
    public String getSenderImage() {
        return null;
    }

    /**
     * setExtraId and setServerId both write senderId, so the last call wins; setting the extra id
     * to "42" makes getServerId return "42" as well.
     */
    @Override
    public void setExtraId(String extraId) {
        senderId = extraId;
    }

    @Override
    public String getExtraId() {
        return senderId;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * messageText serves as the author name here and as the timestamp in getTimestamp, so
     * setAuthorName also changes what getTimestamp returns.
     */
    @Override
    public String getAuthorName() {
        return messageText;
    }

    @Override
    public void setAuthorName(String fName) {
        messageText = fName;
    }

    /**
     * Writes formattedTime, which getQuotedText reads back, while getDateSeparatorText reads the
     * separate quotedText field.
     */
    @Override
    public void setQuotedText(String text) {
        formattedTime = text;
    }

    /**
     * ownerId is returned both as the user id here and as the sender id in getSenderId.
     */
    @Override
    public String getUserId() {
        return ownerId;
    }

    @Override
    public String getAuthorId() {
        return statusText;
    }
    @Override
    public String getAuthorRole() {
        return  mediaUrl;
    }
    @Override
    public String getQuotedText() {
        return formattedTime;
    }

    /**
     * Returns the quotedText field, the same one getDateSeparatorText uses.
     */
    @Override
    public String getReplyToId() {
        return  quotedText;
    }

    /**
     * replyToId holds the attachment URL: setAttachmentUrl writes it, and getSentFileName reads it
     * too.
     */
    @Override
    public String getAttachmentUrl() {
        return replyToId;
    }


    @Override
    public String getTimeCreated() {
        return  createdTime;
    }

    /**
     * getRank and getMessageType both report viewType.
     */
    @Override
    public int getRank() {
        return viewType;
    }

    /**
     * The queue type is ignored, and nothing is stored.
     */
    @Override
    public void setQueueType(int queueType) {

    }

    /**
     * messageBody serves getContent, getMessageText and setContent alike.
     */
    @Override
    public String getContent() {
        return messageBody;
    }

    /**
     * The message list adapter reads a chat row through these names; each returns the field that
     * UserChatEntity.getUserChatMessagesList fills for it (quotedText: a date row's date, ownerId:
     * the sender, sentStatus: the sender's name, senderName: the sent status "Y"/"N", statusText:
     * the local id, senderId: the server id, messageText: the time created).
     */
    @Override
    public String getDateSeparatorText() {
        return quotedText;
    }

    @Override
    public String getMessageText() {
        return messageBody;
    }

    @Override
    public String getMessageTime() {
        return createdTime;
    }

    @Override
    public String getTimestamp() {
        return messageText;
    }

    @Override
    public String getSenderId() {
        return ownerId;
    }

    @Override
    public String getSenderName() {
        return sentStatus;
    }

    @Override
    public String getSyncStatus() {
        return senderName;
    }

    @Override
    public void setSyncStatus(String syncStatus) {
        senderName = syncStatus;
    }

    @Override
    public int getMessageType() {
        return viewType;
    }

    @Override
    public String getEntityId() {
        return statusText;
    }

    @Override
    public String getChatId() {
        return statusText;
    }

    @Override
    public String getServerId() {
        return senderId;
    }

    @Override
    public void setServerId(String serverId) {
        senderId = serverId;
    }

    @Override
    public String getSentFileName() {
        return replyToId;
    }

    @Override
    public String getReceivedFileName() {
        return mediaUrl;
    }

    @Override
    public void setContent(String content) {
        messageBody = content;
    }

    /**
     * Always 0 for a single message.
     */
    @Override
    public int getMessageCount() {
        return 0;
    }

    /**
     * Ignored; the current date is not stored.
     */
    @Override
    public void setCurrentDate(String currentDate) {

    }

    @Override
    public void setStatus(String status) {
        senderName = status;
    }

    @Override
    public void setAttachmentUrl(String url) {
        replyToId = url;
    }

    @Override
    public String getFileSize() {
        return fileSize;
    }

    /**
     * There is no location field, so this always returns null.
     */
    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public String getDuration() {
        return duration;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
