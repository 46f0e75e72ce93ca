/*
 * Wraps a list of enrolled students with a status, a note and the server's maxtimestamp string.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnrolledStudentsResponse {
    @SerializedName("data")
    public List<EnrolledStudent> data = null;
    public String note;
    @SerializedName("maxtimestamp")
    public String maxTimestamp;
    public String status;
}
