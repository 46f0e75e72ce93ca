/*
 * Wraps one page of a discussion-list response: a status, a total count, a max date and the
 * DiscussionListDTOSerialized rows under "data". Fields without @SerializedName, such as status
 * and the two checksums, are matched by Gson under their own field names.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscussionListArrayDTOSerialized {

    public String status;
    /**
     * A missing "totalcount" key leaves the int at 0, the same value as a reported count of zero.
     */
    @SerializedName("totalcount")
    public int totalcount;
    @SerializedName("maxdate")
    public String maxdate;
    /**
     * The checksum strings carry no annotation, so Gson fills them only from keys spelled exactly
     * "serverChecksum" and "serverDataLocalChecksum". Otherwise they stay null until a setter is
     * called.
     */
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public List<DiscussionListDTOSerialized> getData() {
        return data;
    }

    public void setData(List<DiscussionListDTOSerialized> data) {
        this.data = data;
    }

    /**
     * The list is null, not empty, when the response has no "data" key.
     */
    @SerializedName("data")
    public List<DiscussionListDTOSerialized> data;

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
