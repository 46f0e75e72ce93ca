/*
 * Gson envelope pairing an Integer status and message with one SiteConfig in data, null when
 * absent.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteConfigResponse {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("data")
    @Expose
    public SiteConfig data;
    @SerializedName("message")
    @Expose
    public String message;
}
