/*
 * Gson maps, through @Expose, the success, failure and start URLs of a launch, with a name and a
 * visible name. Each field stays null when its key is missing.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaunchConfig {

    @SerializedName("success_url")
    @Expose
    public String successUrl;
    @SerializedName("failure_url")
    @Expose
    public String failureUrl;
    @SerializedName("start_url")
    @Expose
    public String startUrl;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("visible_name")
    @Expose
    public String visibleName;

}
