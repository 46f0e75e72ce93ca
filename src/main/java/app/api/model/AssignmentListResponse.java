/*
 * Gson envelope for an assignment list: a numeric status, the parsed Assignment entries and a
 * message; detail has no annotation.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentListResponse {

    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("data")
    @Expose
    public List<Assignment> data;
    @SerializedName("message")
    @Expose
    public String message;
    public String detail;
}
