/*
 * Gson model of one organization: id, name, description, website, group and logo, all strings
 * bound to keys of the same names. The getters read the fields directly, so a value written to a
 * public field shows through its getter.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class Organization {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("website")
    public String website;
    @SerializedName("group")
    public String group;
    @SerializedName("logo")
    public String logo;

    public String getDescription() {
        return description;
    }

    public String getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }
}
