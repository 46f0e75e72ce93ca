/*
 * Serves as a note row behind the MessagesAdapaterEntity interface, answering the interface's
 * getters and setters from plain public fields. Several accessors read fields whose names do not
 * match: the note id lives in author, the sticky-note date in state and its description in
 * senderName, so code that fills a note must write those fields. setMessageId ignores its
 * argument, so getMessageId returns only what was assigned to the public field directly.
 */
package com.talbevel.app.bean;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class NotesListDTO implements Serializable, MessagesAdapaterEntity {

    public String author;
    public String subject;
    public String content;
    public String type;
    public String date;
    public String timeLabel;
    public String recipient;

    public String replyTo;
    public String state;
    /**
     * isPinned is read through isPinned(); isDeleted has a setter but no getter, so it is read as
     * a public field.
     */
    public  boolean isPinned;
    public  boolean isDeleted;
    public int count;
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

    /**
     * Starts as null explicitly, and no method in this class writes it.
     */
    public String serverId = null;
    public String summary;
    public String avatarUrl;
    public String attachmentUrl;
    public String ownerId;
    public long timestamp;

    /**
     * Unlike in MessageChatBean, priority is stored here and both getPriority and setPriority use
     * it.
     */
    public int priority;

    public String extraData;
    public String referenceId;
    public String tag;

    public String extraInfo;
    public String unusedId;
    public String status;
    public String message;
    public String stickyId;
    public String replyMessage;
    public String pinType;


    /**
     * Discards the value, so messageId changes only through direct field access.
     */
    @Override
    public void setMessageId(String messageId) {

    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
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

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setState(String state) {
        this.state = state;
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

    /**
     * Returns state, the same field getState and setState use, so setting the state also changes
     * the date shown for a sticky note.
     */
    @Override
    public String getStickyNotesDate() {
        return state;
    }

    /**
     * Reads senderName, which setSenderName writes.
     */
    @Override
    public String getStickyNotesDescription() {
        return senderName;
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

    @Override
    public String getTitle() {
        return title;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Spelled with URL in capitals, unlike getFileUrl, but writes the same fileUrl field.
     */
    public void setFileURL(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /** The local row id of the note; addNote and addNoteBlock keep it in author. */
    public String getNoteId() {
        return author;
    }

    /**
     * Writes author, so setNoteId("12") makes getNoteId, getLocalId and getAuthor all return "12".
     */
    public void setNoteId(String noteId) {
        this.author = noteId;
    }

    @Override
    public String getLocalId() {
        return author;
    }
}
