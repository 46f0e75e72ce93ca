/*
 * Gson page of AccessInfo records in data; totalRecords stays a string, and title, extra and code
 * are unannotated.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordListResponse {

    @SerializedName("totalrecords")
    public String totalRecords;
    @SerializedName("data")
    public List<AccessInfo> data;
    public String title;
    public String extra;
    public String code;
}
