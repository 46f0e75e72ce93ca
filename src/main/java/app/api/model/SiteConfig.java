package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of site setup data: the site name, a message, the minimum supported app version as a
 * string, and LaunchConfig auth modules. isAppReady, canContinue and isSignupEnable are Integer
 * flags, null when absent rather than 0.
 */
public class SiteConfig {

    @SerializedName("sitename")
    @Expose
    public String siteName;
    @SerializedName("is_app_ready")
    @Expose
    public Integer isAppReady;
    @SerializedName("can_continue")
    @Expose
    public Integer canContinue;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("min_app_supported_version")
    @Expose
    public String minAppSupportedVersion;
    @SerializedName("is_signup_enable")
    @Expose
    public Integer isSignupEnable;
    @SerializedName("auth_modules")
    @Expose

    public List<LaunchConfig> authModules = null;

}
