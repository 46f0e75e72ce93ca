/*
 * Serves as one chat message row for code that works through the MessagesAdapaterEntity interface,
 * answering the interface's getters and setters from plain public fields. Beside getters that
 * return the field of the same name, a second group of getters reads other fields, so a message
 * built for the chat screens must be filled through those fields. Some interface methods have no
 * backing: setTag and setPriority do nothing, getTag and getTitle return null, and getPriority
 * returns 0.
 */
package com.talbevel.app.bean;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class MessageChatBean implements Serializable, MessagesAdapaterEntity {

    /**
     * Written by setReplyTo and read by getReplyTo; the reply getters further down read type,
     * mimeType, recipient and timeLabel instead of this field.
     */
    public String replyTo;

    public String author;
    public String subject;
    public String content;
    public String type;
    public String date;
    public String timeLabel;
    public String recipient;

    /**
     * getMessageType also returns this int, so the same value serves as both the count and the
     * message type.
     */
    public int count;
    public boolean isPinned;
    /**
     * isPinned and isRead have no accessors here and are read or written only as public fields.
     */
    public boolean isRead;
    /**
     * setTag and getTag never touch this field.
     */
    public String tag;

    public String state;
    public String label;
    public String fileName;
    public String fileUrl;
    public String mimeType;
    public String messageId;
    public String chatId;
    public String senderName;
    public String ownerName;
    public String title;
    public String description;
    public String summary;
    public String thumbnailUrl;
    public String avatarUrl;
    public String attachmentUrl;
    /**
     * Shared with the sync status: setOwnerId and setSyncStatus both overwrite it, so writing
     * through one changes what the other's getter returns.
     */
    public String ownerId;
    public String extraData;

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }


    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getRecipient() {
        return recipient;
    }

    /**
     * Ignores its argument, so a tag set through the interface is lost and getTag still returns
     * null.
     */
    @Override
    public void setTag(String tag) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    @Override
    public String getState() {
        return state;
    }

    /**
     * Priority is not stored; every call returns 0, and setPriority below discards its value.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns null even though a title field exists, so code that reads titles through the
     * interface gets nothing.
     */
    @Override
    public String getTitle() {
        return null;
    }


    @Override
    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public String getReplyTo() {
        return replyTo;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }


    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getTimeLabel() {
        return timeLabel;
    }

    @Override
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    /**
     * The message list adapter reads a message through MessagesAdapaterEntity's names: each one
     * returns the field the message screens fill (content for a date row, date for the text,
     * fileUrl for the shown time, subject for the sender, label for the sender name, ownerId for
     * the sent status "Y"/"N", chatId for the local row, count for the message type; type,
     * mimeType, recipient and timeLabel for the message replied to).
     */
    @Override
    public String getDateSeparatorText() {
        return content;
    }

    @Override
    public String getMessageText() {
        return date;
    }

    @Override
    public String getMessageTime() {
        return fileUrl;
    }

    @Override
    public String getSenderId() {
        return subject;
    }

    @Override
    public String getSenderName() {
        return label;
    }

    @Override
    public String getSyncStatus() {
        return ownerId;
    }

    /**
     * Writes ownerId, the field that getOwnerId and getSyncStatus read; for example,
     * setSyncStatus("Y") makes getOwnerId() return "Y".
     */
    @Override
    public void setSyncStatus(String syncStatus) {
        this.ownerId = syncStatus;
    }

    @Override
    public String getEntityId() {
        return chatId;
    }

    @Override
    public int getMessageType() {
        return count;
    }

    @Override
    public String getReplyMessageId() {
        return type;
    }

    @Override
    public String getReplyMessageText() {
        return mimeType;
    }

    @Override
    public String getReplyMessageType() {
        return recipient;
    }

    @Override
    public String getReplyUserName() {
        return timeLabel;
    }
}
