/*
 * Gson target for a block list response: "data" holds BlockListArrDTOSeriliazed rows, while
 * totalrecord, deletedblockids and topicids arrive as single strings. The two checksum fields sit
 * beside the mapped data with their own getters and setters and carry no JSON key annotation.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockListArrayDTOSerialized {

    @SerializedName("totalrecord")
    public String totalrecord;

    public String status;

    /**
     * One string rather than a list, so splitting out several ids is left to the caller.
     */
    @SerializedName("deletedblockids")
    public String deletedblockids;

    public String serverChecksum;

    public String serverDataLocalChecksum;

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

    /**
     * Declared after the checksum accessors but mapped like the other keys, since field order does
     * not affect Gson.
     */
    @SerializedName("topicids")
    public String topicids;


    @SerializedName("data")
    public List<BlockListArrDTOSeriliazed> data;

    public List<BlockListArrDTOSeriliazed> getData() {
        return data;
    }

    public String getDeletedblockids() {
        return deletedblockids;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalrecord() {
        return totalrecord;
    }

    public void setData(List<BlockListArrDTOSeriliazed> data) {
        this.data = data;
    }

    public void setDeletedblockids(String deletedblockids) {
        this.deletedblockids = deletedblockids;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalrecord(String totalrecord) {
        this.totalrecord = totalrecord;
    }
}
