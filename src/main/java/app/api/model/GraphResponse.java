/*
 * Holds a titled list of graph data points; the list stays null when the graphdata key is absent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GraphResponse {
    @SerializedName("graphdata")
    public ArrayList<GraphData> graphData = null;
    public String title;
}
