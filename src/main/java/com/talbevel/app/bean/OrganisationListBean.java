/*
 * Holds one organization as Gson reads it, mapping each snake-case key, such as organization_id or
 * org_admin, to a camel-case field; every value is a String. It has no methods, so callers read
 * and write the public fields directly, and a key missing from the JSON leaves its field null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganisationListBean implements Serializable {
    @SerializedName("organization_id")
    public String organizationId;

    @SerializedName("userid")
    public String userId;

    @SerializedName("organization_name")
    public String organizationName;

    @SerializedName("organization_shortcode")
    public String organizationShortcode;

    @SerializedName("organization_path")
    public String organizationPath;

    @SerializedName("imagepath")
    public String imagePath;

    @SerializedName("organization_contact")
    public String organizationContact;

    @SerializedName("organization_email")
    public String organizationEmail;

    @SerializedName("organization_language")
    public String organizationLanguage;

    @SerializedName("org_admin")
    public String orgAdmin;

    @SerializedName("attachment")
    public String attachment;

    @SerializedName("summary")
    public String summary;

    @SerializedName("created")
    public String created;

    @SerializedName("lastmodified")
    public String lastModified;

    /**
     * Stored exactly as sent; nothing here limits it to particular values.
     */
    @SerializedName("publishstate")
    public String publishState;
}
