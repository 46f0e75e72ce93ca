/*
 * Gson target for a marks list response: the JSON "data" array becomes AssignmentMarksDTO objects
 * and status is matched by field name. The two checksum fields carry no @SerializedName and have
 * setters so that callers can fill them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentMarkListDTO {
    @SerializedName("data")
    public List<AssignmentMarksDTO> data;

    public String status;

    public String serverChecksum;

    public String serverDataLocalChecksum;

    /**
     * Returns null, not an empty list, when the response had no "data" key, so callers check it
     * before iterating.
     */
    public List<AssignmentMarksDTO> getData() {
        return data;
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

    public void setData(List<AssignmentMarksDTO> data) {
        this.data = data;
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
}
