/*
 * Gson page of Credit entries: totalCount from totalcount, a numeric status and message, and the
 * entries in data.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreditListResponse {

    @SerializedName("totalcount")
    public int totalCount;
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Credit> data;
}
