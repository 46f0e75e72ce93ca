/*
 * Wraps one page of a post-list response: a status, a total count, a max date and the
 * DiscussionPostListDTOSerialized rows under "data". Apart from the annotated keys, the fields are
 * matched by Gson under their Java names.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscussionPostListArrayDTOSerialized {

    public String status;
    /**
     * A missing "totalcount" key leaves the int at 0, indistinguishable from a reported zero.
     */
    @SerializedName("totalcount")
    public int totalcount;
    @SerializedName("maxdate")
    public String maxdate;
    /**
     * Both checksum strings are unannotated and stay null unless the JSON uses these exact names
     * or a setter writes them.
     */
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public List<DiscussionPostListDTOSerialized> getData() {
        return data;
    }

    public void setData(List<DiscussionPostListDTOSerialized> data) {
        this.data = data;
    }

    /**
     * When the response has no "data" key, this list is null rather than empty, so callers
     * iterating it must check for that.
     */
    @SerializedName("data")
    public List<DiscussionPostListDTOSerialized> data;

    public String getMaxdate() {
        return maxdate;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }
}
