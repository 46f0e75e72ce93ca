/*
 * Maps an event from JSON: name, start time as a string, server id, a description that is a list
 * of ResourceItem entries, and one extra ResourceItem.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventInfo {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("timestart")
    @Expose
    public String timestart;
    @SerializedName("description")
    @Expose
    public ArrayList<ResourceItem> description = null;
    @SerializedName("event_server_id")
    @Expose
    public String eventServerId;
    @Expose
    public ResourceItem item = null;
}
