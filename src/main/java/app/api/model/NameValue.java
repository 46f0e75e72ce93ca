/*
 * Gson pair of a name and a value, both strings; the getters return the fields unchanged.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class NameValue {

    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
