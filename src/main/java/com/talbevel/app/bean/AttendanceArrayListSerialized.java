/*
 * Gson target for an attendance list response: "data" becomes AttendanceRecord items,
 * "totalrecords" lands in totalcount as text, and status is matched by field name.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import app.api.model.AttendanceRecord;

import java.util.ArrayList;

public class AttendanceArrayListSerialized {

    public String status;

    @SerializedName("totalrecords")
    public String totalcount;

    /**
     * Starts null and stays null when the response has no "data" key.
     */
    @SerializedName("data")
    public ArrayList<AttendanceRecord> listDto = null;

    public ArrayList<AttendanceRecord> getListDto() {
        return listDto;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setListDto(ArrayList<AttendanceRecord> listDto) {
        this.listDto = listDto;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
