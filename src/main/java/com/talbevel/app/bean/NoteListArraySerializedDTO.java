/*
 * Holds a page of notes as Gson reads it. totalcount and maxdate come from their named keys, while
 * data, status and the two checksum fields rely on Gson's default of matching the field name. Here
 * status is a String, so a check on it compares text.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoteListArraySerializedDTO {

    @SerializedName("totalcount")
    public int totalcount;

    public List<NotesListSerializedDTO> getData() {
        return data;
    }

    /**
     * Declared as an ArrayList but returned by getData as a List; setData accepts only an
     * ArrayList.
     */
    public ArrayList<NotesListSerializedDTO> data;
    @SerializedName("maxdate")
    public String maxdate;
    public String status;
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public String getMaxdate() {
        return maxdate;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setData(ArrayList<NotesListSerializedDTO> data) {
        this.data = data;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
