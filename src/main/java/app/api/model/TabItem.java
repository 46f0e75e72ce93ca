/*
 * Gson maps one tab: its id, name, label, icon, visible flag and created and modified times. The
 * id and visible flag are ints that become 0 when missing, while the times stay strings.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class TabItem {

    @SerializedName("id")
    public int tabId;
    @SerializedName("tabname")
    public String tabName;
    @SerializedName("tablabel")
    public String tabLabel;
    @SerializedName("tabicon")
    public String tabIcon;
    @SerializedName("visible")
    public int visible;
    @SerializedName("timecreated")
    public String timeCreated;
    @SerializedName("timemodified")
    public String timeModified;

}
