/*
 * Pairs a plugin name with its list of ValueGroup entries; both getters return the fields as
 * stored, possibly null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PluginValues {

    @SerializedName("values")
    public ArrayList<ValueGroup> values;

    @SerializedName("plugin")
    public String plugin;

    public String getPlugin() {
        return plugin;
    }

    public ArrayList<ValueGroup> getValues() {
        return values;
    }
}
