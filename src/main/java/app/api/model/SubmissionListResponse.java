/*
 * Gson envelope with an int status, a message and SubmissionInfo entries in data; extra has no
 * annotation.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmissionListResponse {

    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("data")
    @Expose
    public List<SubmissionInfo> data;
    @SerializedName("message")
    @Expose
    public String message;
    public String extra;
}
