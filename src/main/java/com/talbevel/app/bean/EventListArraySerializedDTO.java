/*
 * Wraps an event-list response: the EventListSerializedDTO rows, a max date, a status, a total
 * count, two checksum strings and an unannotated courseId. The fields without annotations bind by
 * their Java names.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventListArraySerializedDTO {

    /**
     * data carries no annotation, so it binds to a "data" key by field name. It is an ArrayList
     * and stays null when that key is absent.
     */
    public ArrayList<EventListSerializedDTO> data;
    @SerializedName("maxdate")
    public String maxdate;

    public String serverChecksum;
    public String serverDataLocalChecksum;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String status;
    /**
     * A missing "totalcount" key leaves this int at 0.
     */
    @SerializedName("totalcount")
    public int totalcount;
    /**
     * Gson fills courseId only from a "courseId" key; otherwise a caller must set it directly.
     */
    public String courseId;

    public ArrayList<EventListSerializedDTO> getData() {
        return data;
    }

    public void setData(ArrayList<EventListSerializedDTO> data) {
        this.data = data;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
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
