/*
 * Holds one page of messages as Gson reads it: the data list plus the maxdate, message, status and
 * totalcount keys. serverChecksum and serverDataLocalChecksum have no @SerializedName, so Gson
 * binds them only when a JSON key matches the field name exactly; otherwise they stay null until a
 * setter fills them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListArrayDTOSerialize {
    /**
     * Null when the data key is absent, so callers must check it before iterating.
     */
    @SerializedName("data")
    public List<MessageListDTOSerialize> data;
    @SerializedName("maxdate")
    public String maxdate;
    @SerializedName("message")
    public String message;
    public String serverChecksum;
    public String serverDataLocalChecksum;
    /**
     * A missing status key leaves 0, and a non-numeric value makes Gson's parse fail instead of
     * storing text.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("totalcount")
    public int totalcount;

    public List<MessageListDTOSerialize> getData() {
        return data;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public String getMessage() {
        return message;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setData(List<MessageListDTOSerialize> data) {
        this.data = data;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

}
