/*
 * Gson maps a name and a list of settings typed as Object, so the entries come back in Gson's
 * generic forms such as maps, strings and doubles.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingsGroup {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("settings")
    @Expose
    public List<Object> settings = null;

}
