package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

/**
 * This class is a model class for comments
 */
public class AssignmentComment implements Serializable, MessagesAdapaterEntity {
    //server id
    @SerializedName("id")
    public String id;

    //assignment id
    @SerializedName("assignid")
    public String assignId;

    //item id
    @SerializedName("itemid")
    public String itemId;

    //comment content
    @SerializedName("content")
    public String content;

    //user id
    @SerializedName("userid")
    public String userId;

    //time comment is created
    @SerializedName("timecreated")
    public String timeCreated;

    //is comment deleted
    @SerializedName("deleted")
    public String deleted;

    //replyToId
    public String replyToId;

    //authorId
    public String authorId;

    //authorRole
    public String authorRole;

    //quotedText
    public String quotedText;

    //authorName
    public String authorName;

    //attachmentUrl
    public String attachmentUrl;

    //last modified
    public String lastModified;

    //extra id
    public String extra;

    //rank
    public int rank;

    //status
    public String status;

    //server id of a comment read from the local table
    public String serverId;

    //time shown on the comment row
    public String displayTime;

    //local row id
    public String localId;

    //"Y" once synced with the server, else "N"
    public String syncStatus;

    //name of the uploaded file
    public String uploadedFileName;

    //file name
    public String fileName;

    /**
     * Gson fills the annotated fields by their JSON names; the unannotated fields such as
     * replyToId and authorName stay null until set in code.
     */
    public AssignmentComment() {
    }

    /**
     * Returns the local status field, which is not filled from JSON because it has no serialized
     * name.
     */
    @Override
    public String getStatus() {
        return status;
    }

    /**
     * Sent status, sender image, size, location, duration and thumbnail always return null for
     * comments, so adapter code must handle null here.
     */
    @Override
    public String getSentStatus() {
        return null;
    }

    @Override
    public String getSenderImage() {
        return null;
    }

    @Override
    public void setExtraId(String extraId) {
        extra = extraId;
    }

    @Override
    public String getExtraId() {
        return extra;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    @Override
    public String getLocalId() {
        return localId;
    }

    @Override
    public String getSyncStatus() {
        return syncStatus;
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public void setAuthorName(String fName) {
        authorName = fName;
    }

    @Override
    public void setQuotedText(String text) {
        quotedText = text;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAuthorId() {
        return authorId;
    }
    @Override
    public String getAuthorRole() {
        return  authorRole;
    }
    @Override
    public String getQuotedText() {
        return quotedText;
    }

    @Override
    public String getReplyToId() {
        return replyToId;
    }

    @Override
    public String getAttachmentUrl() {
        return attachmentUrl;
    }


    @Override
    public String getTimeCreated() {
        return timeCreated;
    }

    @Override
    public int getRank() {
        return rank;
    }

    /**
     * Queue type and current date are accepted but ignored; setting them has no effect on this
     * object.
     */
    @Override
    public void setQueueType(int queueType) {

    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Always reports zero messages for a comment.
     */
    @Override
    public int getMessageCount() {
        return 0;
    }

    @Override
    public void setCurrentDate(String currentDate) {

    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void setAttachmentUrl(String url) {
        attachmentUrl = url;
    }

    @Override
    public String getFileSize() {
        return null;
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public String getDuration() {
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }
}
