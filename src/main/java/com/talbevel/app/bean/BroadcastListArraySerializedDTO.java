/*
 * Wraps a broadcast message list: maxdate and totalcount come from their JSON keys, and data holds
 * BroadcastListSerializedDTO items and carries no key annotation. Two checksum strings with
 * getters and setters sit alongside.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BroadcastListArraySerializedDTO {

    @SerializedName("maxdate")
    public String maxdate;

    public String status ;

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
     * An int, unlike the string counts in the other list wrappers, so a missing key leaves 0
     * rather than null.
     */
    @SerializedName("totalcount")
    public int totalcount;

    /**
     * Unannotated, unlike maxdate and totalcount, and stays null when nothing fills it.
     */
    public ArrayList<BroadcastListSerializedDTO> data;

    public ArrayList<BroadcastListSerializedDTO> getData() {
        return data;
    }

    public void setData(ArrayList<BroadcastListSerializedDTO> data) {
        this.data = data;
    }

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
}
