/*
 * Gson keeps the total count as a String and maps the "data" array into tabs.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TabListResponse {

    @SerializedName("totalcount")
    public String totalCount;
    @SerializedName("data")
    public ArrayList<TabItem> tabs = null;

}
