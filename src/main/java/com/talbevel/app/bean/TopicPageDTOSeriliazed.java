/*
 * Maps one page item inside a topic from JSON through Gson. Every field is a public String filled
 * from the key named in its @SerializedName. Accessors only copy references and parse nothing, so
 * ids, sequence, visibility and timemodified stay text for the caller to convert. A key missing
 * from the JSON leaves its field null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class TopicPageDTOSeriliazed {
    @SerializedName("cmid")
    public String cmid;
    @SerializedName("content")
    public String content;
    /**
     * Content and its image data arrive under separate keys; this class does not interpret the
     * image string's format.
     */
    @SerializedName("contentImageString")
    public String contentImageString;
    @SerializedName("courseid")
    public String courseid;
    @SerializedName("description")
    public String description;
    /**
     * The description's image data is likewise kept apart from the description text and is stored
     * untouched.
     */
    @SerializedName("descriptionImageString")
    public String descriptionImageString;
    @SerializedName("modname")
    public String modname;
    @SerializedName("name")
    public String name;

    /**
     * These accessors serve a field declared further down; the setter assigns without this because
     * its lower-case parameter name differs from the field.
     */
    public String getPageDescriptionImageSize() {
        return PageDescriptionImageSize;
    }

    public void setPageDescriptionImageSize(String pageDescriptionImageSize) {
        PageDescriptionImageSize = pageDescriptionImageSize;
    }

    public String getPagecontentImageSize() {
        return PagecontentImageSize;
    }

    public void setPagecontentImageSize(String pagecontentImageSize) {
        PagecontentImageSize = pagecontentImageSize;
    }

    /**
     * The annotated key matches the capitalised field name exactly, so renaming the Java field
     * would not change which JSON key fills it.
     */
    @SerializedName("PageDescriptionImageSize")
    public String PageDescriptionImageSize;
    @SerializedName("PagecontentImageSize")
    public String PagecontentImageSize;
    @SerializedName("sequence")
    public String sequence;
    /**
     * serverid, cmid and topicid are distinct keys; this class keeps all three side by side
     * without relating them.
     */
    @SerializedName("serverid")
    public String serverid;
    /**
     * Stored as received; any date or epoch conversion falls to the caller, and the field is null
     * when the key is absent.
     */
    @SerializedName("timemodified")
    public String timemodified;
    @SerializedName("topicid")
    public String topicid;
    @SerializedName("topicname")
    public String topicname;
    /**
     * A String rather than a boolean, so a visibility test must compare text.
     */
    @SerializedName("visible")
    public String visible;

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentImageString() {
        return contentImageString;
    }

    public void setContentImageString(String contentImageString) {
        this.contentImageString = contentImageString;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionImageString() {
        return descriptionImageString;
    }

    public void setDescriptionImageString(String descriptionImageString) {
        this.descriptionImageString = descriptionImageString;
    }

    public String getModname() {
        return modname;
    }

    public void setModname(String modname) {
        this.modname = modname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

}
