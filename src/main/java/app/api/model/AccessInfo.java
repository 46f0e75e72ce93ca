/*
 * Holds three strings that Gson fills from the JSON keys access, message and serverid.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AccessInfo {

    @SerializedName("access")
    public String access;
    @SerializedName("message")
    public String message;
    @SerializedName("serverid")
    public String serverId;
}
