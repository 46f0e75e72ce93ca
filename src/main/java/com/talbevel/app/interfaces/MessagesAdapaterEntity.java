/*
 * Lets one list adapter read rows from several message-like beans through a single type. Only
 * getContent and getFileName are abstract. Every other getter has a default that returns an empty
 * string or 0, and every setter has a default that does nothing. Each bean therefore overrides
 * just the members it can fill, and the adapter can call any member on any row.
 */
package com.talbevel.app.interfaces;

/**
 * One row of the message, chat, discussion, comment and sticky note lists, whatever bean it
 * comes from (MessageChatBean, ChatRoomDto, DiscussionListDTO, NotesListDTO, AssignmentComment).
 * Every row has a content and a file name; the other values are only held by some of the beans,
 * so a bean that has no such value gives an empty text (or 0) and ignores the setter.
 */
public interface MessagesAdapaterEntity {

    /**
     * Abstract, so every implementing bean must supply its text.
     */
    String getContent();

    String getFileName();

    /**
     * Defaults to 0, so a bean that does not override it reports no attachments.
     */
    default int getAttachmentCount() {
        return 0;
    }

    default String getAttachmentUrl() {
        return "";
    }

    /**
     * A no-op by default, so a value set on a bean that does not override it is lost, and
     * getAttachmentUrl still returns an empty string.
     */
    default void setAttachmentUrl(String attachmentUrl) {
    }

    /**
     * The defaults give an empty string, never null, so a caller needs no null check for beans
     * that do not override them; an override may still return null.
     */
    default String getAuthor() {
        return "";
    }

    default String getAuthorId() {
        return "";
    }

    default String getAuthorName() {
        return "";
    }

    default void setAuthorName(String authorName) {
    }

    default String getAuthorRole() {
        return "";
    }

    default String getChatId() {
        return "";
    }

    default String getClientId() {
        return "";
    }

    default void setContent(String content) {
    }

    default int getCount() {
        return 0;
    }

    default String getCreatedTime() {
        return "";
    }

    /**
     * setCurrentDate has no getter in this interface; date reads go through getDate and the other
     * date getters.
     */
    default void setCurrentDate(String currentDate) {
    }

    default String getDate() {
        return "";
    }

    default void setDate(String date) {
    }

    /**
     * getDateHeader and getDateHeading are separate methods. Overriding one leaves the other at
     * its empty default, so a bean must override the exact name the list calls.
     */
    default String getDateHeader() {
        return "";
    }

    default String getDateHeading() {
        return "";
    }

    default String getDateLabel() {
        return "";
    }

    default String getDateOnly() {
        return "";
    }

    default String getDateSeparatorText() {
        return "";
    }

    default String getDescription() {
        return "";
    }

    default void setDescription(String description) {
    }

    default String getDisplayDate() {
        return "";
    }

    default String getDuration() {
        return "";
    }

    default String getEditFlag() {
        return "";
    }

    default String getEntityId() {
        return "";
    }

    default String getExtraId() {
        return "";
    }

    default void setExtraId(String extraId) {
    }

    default String getFilePath() {
        return "";
    }

    default String getFileSize() {
        return "";
    }

    default String getFileUrl() {
        return "";
    }

    default String getId() {
        return "";
    }

    default String getLabel() {
        return "";
    }

    default String getLocalId() {
        return "";
    }

    default String getLocation() {
        return "";
    }

    default String getMessage() {
        return "";
    }

    default String getMessageBody() {
        return "";
    }

    default int getMessageCount() {
        return 0;
    }

    default String getMessageId() {
        return "";
    }

    default void setMessageId(String messageId) {
    }

    default String getMessageText() {
        return "";
    }

    default String getMessageTime() {
        return "";
    }

    default int getMessageType() {
        return 0;
    }

    default String getMimeType() {
        return "";
    }

    default String getName() {
        return "";
    }

    /**
     * A setter with no matching getter in this interface; only a bean that overrides it keeps the
     * value.
     */
    default void setOnlineImageName(String onlineImageName) {
    }

    default String getOwnerId() {
        return "";
    }

    default void setOwnerId(String ownerId) {
    }

    default String getParentId() {
        return "";
    }

    default String getPinType() {
        return "";
    }

    default void setPinType(String pinType) {
    }

    default int getPriority() {
        return 0;
    }

    default void setPriority(int priority) {
    }

    default int getProgress() {
        return 0;
    }

    /**
     * A write-only hook with no matching getter, so a bean keeps any queue type only for its own
     * use.
     */
    default void setQueueType(int queueType) {
    }

    default String getQuotedText() {
        return "";
    }

    default void setQuotedText(String quotedText) {
    }

    default int getRank() {
        return 0;
    }

    /**
     * getReceivedFileName and getReceiveFileName are distinct methods with separate defaults, as
     * are getSendFileName and getSentFileName below.
     */
    default String getReceivedFileName() {
        return "";
    }

    default String getReceiveFileName() {
        return "";
    }

    default String getRecipient() {
        return "";
    }

    default String getRefServerId() {
        return "";
    }

    default String getReplyMessageId() {
        return "";
    }

    default String getReplyMessageText() {
        return "";
    }

    default String getReplyMessageType() {
        return "";
    }

    default String getReplyServerId() {
        return "";
    }

    default String getReplyTo() {
        return "";
    }

    default void setReplyTo(String replyTo) {
    }

    default String getReplyToId() {
        return "";
    }

    default String getReplyUserName() {
        return "";
    }

    default String getSenderId() {
        return "";
    }

    default String getSenderImage() {
        return "";
    }

    default String getSenderName() {
        return "";
    }

    /**
     * Distinct from getSentFileName, so each must be overridden on its own.
     */
    default String getSendFileName() {
        return "";
    }

    default String getSentFileName() {
        return "";
    }

    default String getSentStatus() {
        return "";
    }

    default String getServerId() {
        return "";
    }

    /**
     * A no-op by default, so assigning a server id after a sync only sticks on beans that override
     * it.
     */
    default void setServerId(String serverId) {
    }

    default String getState() {
        return "";
    }

    default void setState(String state) {
    }

    default String getStatus() {
        return "";
    }

    default void setStatus(String status) {
    }

    default String getStatusFlag() {
        return "";
    }

    default String getStickyNotesDate() {
        return "";
    }

    default String getStickyNotesDescription() {
        return "";
    }

    default String getSubject() {
        return "";
    }

    default void setSubject(String subject) {
    }

    default String getSummary() {
        return "";
    }

    default void setSummary(String summary) {
    }

    default String getSyncStatus() {
        return "";
    }

    default void setSyncStatus(String syncStatus) {
    }

    default String getTag() {
        return "";
    }

    default void setTag(String tag) {
    }

    default String getText() {
        return "";
    }

    default String getThumbnailUrl() {
        return "";
    }

    default String getTimeCreated() {
        return "";
    }

    default String getTimeLabel() {
        return "";
    }

    /**
     * getTimeStamp and getTimestamp differ only in case and are separate methods; setTimestamp
     * pairs only with getTimestamp.
     */
    default String getTimeStamp() {
        return "";
    }

    default String getTimestamp() {
        return "";
    }

    default void setTimestamp(String timestamp) {
    }

    /**
     * No getter matches this setter, so the value is visible only inside a bean that overrides it.
     */
    default void setTimeStampCreatedDate(String timeStampCreatedDate) {
    }

    default String getTitle() {
        return "";
    }

    default String getType() {
        return "";
    }

    default String getUploadStatus() {
        return "";
    }

    default void setUploadStatus(String uploadStatus) {
    }

    default String getUserId() {
        return "";
    }

    /**
     * Also falls back to an empty string, so a bean that holds a user name must override this for
     * the name to show.
     */
    default String getUserName() {
        return "";
    }

}
