/*
 * Maps an organisation profile from JSON: id, name, description, logo, three social links and a
 * nested ContactInfo, each exposed through a getter returning the field as stored.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class OrganizationInfo {

    @SerializedName("id")
    public String id;

    @SerializedName("org_name")
    public String orgName;

    @SerializedName("org_description")
    public String orgDescription;

    @SerializedName("logo")
    public String logo;

    @SerializedName("facebook")
    public String facebook;

    @SerializedName("linkedin")
    public String linkedin;

    @SerializedName("twitter")
    public String twitter;

    /**
     * Nested object from org_contact; it stays null when the key is absent or null, so check it
     * before calling getEmail or getPhoneNumber.
     */
    @SerializedName("org_contact")
    public ContactInfo orgContact = null;

    public ContactInfo getOrgContact() {
        return orgContact;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getId() {
        return id;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrgDescription() {
        return orgDescription;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTwitter() {
        return twitter;
    }
}
