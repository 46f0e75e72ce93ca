/*
 * Wraps a badge list response: status, message, total count and a data list of BadgeDetail, which
 * getData returns as is, possibly null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BadgeResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ArrayList<BadgeDetail> data;

    @SerializedName("totalcount")
    public int totalCount;

    public ArrayList<BadgeDetail> getData() {
        return data;
    }
}
