/*
 * Holds a forum post in plain String fields and exposes it to list code through
 * MessagesAdapaterEntity. Each interface method forwards to a getter or a short-named accessor, so
 * a value set on one field surfaces under an unrelated interface name: quoteText becomes the
 * message time, groupName the timestamp, localId the reply text, and threadTitle both the entity
 * and server id. Whoever fills this object must write the field that the matching interface method
 * reads, not the field whose name seems to fit.
 */
package com.talbevel.app.bean;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class DiscussionListDTO implements Serializable, MessagesAdapaterEntity {

    /**
     * Every field here is a public String or int with no Gson annotation, and nothing in the class
     * checks which ones are filled.
     */
    public String discussionId;
    public String chatId;
    public String threadTitle;
    public String parentId;
    public String message;
    public String name;
    public String heading;
    public String description;
    public String forumName;
    public String groupName;
    public String iconUrl;
    public String note;
    public String postKey;
    public String localId;
    public String createdTime;
    public String editedTime;
    public String information;
    public String kind;
    public String extra;

    public String messageText;

    public String authorName;

    public String information2;
    public String quoteText;

    public String lastUpdated;
    public String entryId;
    public String forumId;
    public String courseId;
    public String userId;
    public String postId;
    public String status;
    public String subject;
    public String discussionName;
    public String mediaUrl;
    public String messageTime;
    public int messageType;
    public String attachment;
    public String isSent;
    public String dateLabel;

    public String getHeading() {
        return heading;
    }

    /**
     * Q0 returns null whatever the fields hold; y below does the same.
     */
    public String Q0() {
        return null;
    }

    public String getInformation() {
        return information;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getQuoteText() {
        return quoteText;
    }

    public String H0() {
        return description;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String l0() {
        return name;
    }

    /**
     * O returns count, which getMessageType reads. count is 0 until it is written.
     */
    public int O() {
        return count;
    }

    /**
     * D returns 0 regardless of count or messageType.
     */
    public int D() {
        return 0;
    }

    public String v() {
        return createdTime;
    }

    public String getEditedTime() {
        return editedTime;
    }

    public String y() {
        return null;
    }

    /**
     * These setters write straight into the fields read by the getters above. For example, setName sets
     * name, which l0 then returns.
     */
    public void setName(String value) {
        name=value;
    }

    public void F0(String s) {

    }

    public void setNote(String value) {
        note=value;
    }

    public void X(int i) {

    }

    public void setMessageText(String value) {
messageText=value;
    }

    public void A(String s) {

    }

    public void setEditedTime(String value) {
editedTime=value;
    }

    public String getNote() {
        return note;
    }
    public String getPostKey() {
        return postKey;
    }
    public String d() {
        return messageText;
    }
    public String h0() {
        return localId;
    }
    public void setGroupName(String value) {
        groupName=value;
    }
    public String getThreadTitle() {
        return threadTitle;
    }
    public String getKind() {
        return kind;
    }

    /**
     * getMessageType returns this count, not the messageType field, so a message type must be
     * stored here for the adapters to see it.
     */
    public int count;


    /**
     * The list adapters read a post through MessagesAdapaterEntity's names: each one returns the
     * field that the accessor above holds (heading for a date row, name for the text,
     * iconUrl for the sender, editedTime for the sent status "Y"/"N", count for the message type).
     */
    @Override
    public String getDateSeparatorText() {
        return getHeading();
    }

    @Override
    public String getMessageText() {
        return l0();
    }

    @Override
    public String getMessageTime() {
        // The time shown for a message comes from quoteText, not from messageTime or createdTime.
        return getQuoteText();
    }

    @Override
    public String getTimestamp() {
        // getTimestamp returns groupName rather than createdTime or lastUpdated.
        return getGroupName();
    }

    @Override
    public String getSenderId() {
        return getIconUrl();
    }

    @Override
    public String getSenderName() {
        // getSenderName and getUserName both return kind, so the two always agree.
        return getKind();
    }

    @Override
    public String getUserName() {
        return getKind();
    }

    @Override
    public String getSyncStatus() {
        return getEditedTime();
    }

    @Override
    public void setSyncStatus(String syncStatus) {
        // This writes through setEditedTime, so a status written here replaces any edit time, and
        // getEditedTime then returns the status.
        setEditedTime(syncStatus);
    }

    @Override
    public int getMessageType() {
        return O();
    }

    @Override
    public String getEntityId() {
        // getEntityId and getServerId both return threadTitle, so the two ids can never differ for
        // one post.
        return getThreadTitle();
    }

    @Override
    public String getServerId() {
        return getThreadTitle();
    }

    @Override
    public String getReplyMessageId() {
        // The four reply getters read information, localId (via h0), postKey and lastUpdated, none
        // of which is named for replies.
        return getInformation();
    }

    @Override
    public String getReplyMessageText() {
        return h0();
    }

    @Override
    public String getReplyMessageType() {
        return getPostKey();
    }

    @Override
    public String getReplyUserName() {
        return getLastUpdated();
    }

    @Override
    public String getSentFileName() {
        // getSentFileName returns messageText through d, and getReceivedFileName returns
        // createdTime through v.
        return d();
    }

    @Override
    public String getReceivedFileName() {
        return v();
    }

    @Override
    public String getContent() {
        // getContent and getFileName read the message and attachment fields directly, with no
        // accessor in between.
        return message;
    }

    @Override
    public String getFileName() {
        return attachment;
    }
}
