/*
 * Pages VideoInfo rows with a total count and a free note; data stays null when absent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemPage {
    @SerializedName("totalcount")
    public int totalCount;
    public String note;
    @SerializedName("data")
    public ArrayList<VideoInfo> data = null;
}
