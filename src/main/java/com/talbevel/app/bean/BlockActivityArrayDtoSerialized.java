/*
 * Wraps a block-activity response: "activities" becomes the BlockActivity list in listDto, and
 * "totalcount" stays text that must be parsed before use as a number.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/***
 * getting array of block activities serialized using GSON
 */

public class BlockActivityArrayDtoSerialized {
    public String status;

    @SerializedName("totalcount")
    public String totalcount;

    /**
     * Null, not empty, when the response has no "activities" key.
     */
    @SerializedName("activities")
    public ArrayList<BlockActivity> listDto = null;

    public ArrayList<BlockActivity> getListDto() {
        return listDto;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setListDto(ArrayList<BlockActivity> listDto) {
        this.listDto = listDto;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
