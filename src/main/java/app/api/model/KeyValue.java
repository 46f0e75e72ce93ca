/*
 * A single string key and value pair read from JSON.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class KeyValue {
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
}
