/*
 * Maps a user profile from JSON, from names and contact fields to principal name and id.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile {

    @SerializedName("@odata.context")
    @Expose
    public String odataContext;
    @SerializedName("businessPhones")
    @Expose
    public List<Object> businessPhones = null;
    @SerializedName("displayName")
    @Expose
    public String displayName;
    @SerializedName("givenName")
    @Expose
    public String givenName;
    /**
     * Object fields take whatever JSON type arrives, such as a String, a map or null, so callers
     * must check the type before casting.
     */
    @SerializedName("jobTitle")
    @Expose
    public Object jobTitle;
    @SerializedName("mail")
    @Expose
    public Object mail;
    @SerializedName("mobilePhone")
    @Expose
    public Object mobilePhone;
    @SerializedName("officeLocation")
    @Expose
    public Object officeLocation;
    @SerializedName("preferredLanguage")
    @Expose
    public Object preferredLanguage;
    @SerializedName("surname")
    @Expose
    public String surname;
    @SerializedName("userPrincipalName")
    @Expose
    public String userPrincipalName;
    @SerializedName("id")
    @Expose
    public String userId;
}
