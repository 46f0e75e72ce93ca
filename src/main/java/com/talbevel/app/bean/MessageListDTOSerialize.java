/*
 * Represents one message as Gson reads it, with string fields bound to the server's JSON keys plus
 * two derived views of the text. getTextMessage parses the text key as HTML with jsoup and returns
 * only the first paragraph's plain text. getFullmessage wraps fullmessage in an Android
 * SpannableStringBuilder and caches it in messageSpan. messageSpan is shared between
 * getFullmessage and the setFullmessage overload that takes a span, so while fullmessage is null
 * the last span stored decides what the getter returns.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.SerializedName;

import java.io.StringReader;
import java.util.ArrayList;

import org.jsoup.nodes.Element;

import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;

public class MessageListDTOSerialize {

    @SerializedName("role")
    public String role;
    @SerializedName("id")
    public String id;
    @SerializedName("sendername")
    public String sendername;
    /**
     * The JSON key is text, but the field and its accessors use other names: setTextMessage writes
     * it and getTextMessage parses it.
     */
    @SerializedName("text")
    public String textMsg;
    @SerializedName("timecreated")
    public String timecreated;
    @SerializedName("fullmessage")
    public String fullmessage;
    @SerializedName("msgid")
    public String msgId;
    @SerializedName("filename")
    public String fileName;
    @SerializedName("filepath")
    public String filepath;

    @SerializedName("type")
    public String type;

    @SerializedName("mimetype")
    public String mimetype;
    @SerializedName("useridto")
    public String useridto;
    @SerializedName("conversationid")
    public String conversationId;
    @SerializedName("useridfrom")
    public String useridfrom;
    public SpannableStringBuilder messageSpan;
    /**
     * The field is named filesize but is bound to the imagesizesstring key; getFilesize returns
     * that value unchanged.
     */
    @SerializedName("imagesizesstring")
    public String filesize;

    // Parses the message markup and takes the first <p> element, or "" when there is none.
    public String getTextMessage() {
        HtmlTreeBuilder treeBuilder = new HtmlTreeBuilder();
        // textMsg must be non-null here, because StringReader rejects null; a missing text key
        // makes this line throw before any parsing.
        StringReader reader = new StringReader(textMsg);
        Parser parser = new Parser(treeBuilder);
        // The empty base URI leaves relative links unresolved. The search covers every <p> in
        // document order, so "<div>x</div><p>a</p><p>b</p>" yields "a".
        ArrayList paragraphs = parser.parseInput(reader, "").getElementsByTag("p");
        Element element = paragraphs.isEmpty() ? null : (Element) paragraphs.get(0);
        return element != null ? element.text() : "";

    }

    public String getRole() {
        return role;
    }

    public String getId() {
        return id;
    }

    public String getSendername() {
        return sendername;
    }

    public String getTimecreated() {
        return timecreated;
    }

    public SpannableStringBuilder getFullmessage() {
        // A non-null fullmessage always wins: each call builds a new span from it and overwrites
        // any span stored by setFullmessage(SpannableStringBuilder).
        if (fullmessage != null) {
            messageSpan = new SpannableStringBuilder(fullmessage);
        }
        return messageSpan;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }

    public String getMimetype() {
        return mimetype;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setTextMessage(String textMsg) {
        this.textMsg = textMsg;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public void setTimecreated(String timecreated) {
        this.timecreated = timecreated;
    }

    public void setFullmessage(String fullmessage) {
        this.fullmessage = fullmessage;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setUseridfrom(String useridfrom) {
        this.useridfrom = useridfrom;
    }

    public String getUseridfrom() {
        return useridfrom;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setUseridto(String useridto) {
        this.useridto = useridto;
    }

    public String getUseridto() {
        return useridto;
    }

    /**
     * This overload is chosen by argument type. It stores the span directly and leaves the
     * fullmessage string untouched, so the span is returned only while fullmessage is null.
     */
    public void setFullmessage(SpannableStringBuilder messageSpan) {
        this.messageSpan = messageSpan;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
