/*
 * Wraps a university list response from JSON. The "result" key fills listDto with UniversityDTO
 * entries, alongside "status" and "message". Two unannotated int counters sit next to them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UniversityArrayListDTO {
    @SerializedName("result")
   public ArrayList<UniversityDTO> listDto = null;
    @SerializedName("status")
    public String status;

    public int getClient_recieved() {
        return client_recieved;
    }

    public void setClient_recieved(int client_recieved) {
        this.client_recieved = client_recieved;
    }

    /**
     * This plain int has no annotation, so Gson matches it by field name under default naming, and
     * it stays 0 when the key is absent; totalcount below works the same way.
     */
    public int client_recieved;


    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int totalcount;

    @SerializedName("message")
    public String message;

    public ArrayList<UniversityDTO> getListDto() {
        return listDto;
    }

    public void setListDto(ArrayList<UniversityDTO> listDto) {
        this.listDto = listDto;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
