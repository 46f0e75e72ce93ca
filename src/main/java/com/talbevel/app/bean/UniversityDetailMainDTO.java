/*
 * Gson fills status from "status" and the UniversityInfo from "data". The field name userDTO
 * differs from the JSON key, so the SerializedName annotation is what binds them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;
import app.api.model.UniversityInfo;

//University (site) details of the central login, with the parse status
public class UniversityDetailMainDTO {

    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public UniversityInfo userDTO;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UniversityInfo getUserDTO() {
        return userDTO;
    }
}
