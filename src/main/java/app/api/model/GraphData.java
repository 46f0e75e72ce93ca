/*
 * Gson maps one chart: its id, label, complete and incomplete counts, subtitle, footnote and a
 * list of table headings. The key "graphlable" must keep its spelling to match the JSON.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GraphData {

    @SerializedName("graphId")
    public String graphId;
    @SerializedName("graphlable")
    public String graphLabel;
    @SerializedName("complete")
    public int complete;
    @SerializedName("incomplete")
    public int incomplete;

    public String subtitle;
    public String footnote;
    /**
     * Stays null when the "tableHeading" key is absent.
     */
    @SerializedName("tableHeading")
    public ArrayList<KeyValue> tableHeading = null;


}
