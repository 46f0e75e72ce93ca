/*
 * Describes one university entry as Gson reads it. Every field carries @SerializedName, which
 * names its snake_case JSON key, and @Expose, which keeps it included even when a Gson instance is
 * built to skip unexposed fields. All fields are Strings except universityColor, which Gson fills
 * as a nested UniversityTheme. Getters and setters only copy references, with no checks.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.api.model.UniversityTheme;

public class UniversityDTO {

    @SerializedName("application")
    @Expose
    public String application;
    @SerializedName("id")
    @Expose
    public String id;
    /**
     * Kept as raw text; this class defines no allowed values for the submission type.
     */
    @SerializedName("mod_submission_type")
    @Expose
    public String modSubmissionType;
    /**
     * The timestamp stays a String, so comparing or ordering entries by time requires the caller
     * to parse it first.
     */
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    /**
     * The base URL is stored as received, with no check of scheme or trailing slash, so callers
     * that join paths onto it must handle both.
     */
    @SerializedName("university_baseurl")
    @Expose
    public String universityBaseurl;
    /**
     * This is the only non-String field, so Gson's reflective mapping expects a JSON object under
     * "university_color" and leaves the field null when the key is missing.
     */
    @SerializedName("university_color")
    @Expose
    public UniversityTheme universityColor;
    @SerializedName("university_fullname")
    @Expose
    public String universityFullname;
    /**
     * The logo URL here and university_widget_logo below are kept as separate values, and neither
     * is fetched or validated in this class.
     */
    @SerializedName("university_logo_url")
    @Expose
    public String universityLogoUrl;
    @SerializedName("university_phone")
    @Expose
    public String universityPhone;
    @SerializedName("university_shortname")
    @Expose
    public String universityShortname;
    /**
     * The support email and phone are plain text copied from the JSON, with no format check.
     */
    @SerializedName("university_supportemail")
    @Expose
    public String universitySupportemail;
    @SerializedName("university_widget_logo")
    @Expose
    public String universityWidgetLogo;


    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModSubmissionType() {
        return modSubmissionType;
    }

    public void setModSubmissionType(String modSubmissionType) {
        this.modSubmissionType = modSubmissionType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUniversityBaseurl() {
        return universityBaseurl;
    }

    public void setUniversityBaseurl(String universityBaseurl) {
        this.universityBaseurl = universityBaseurl;
    }

    public UniversityTheme getUniversityColor() {
        return universityColor;
    }

    public void setUniversityColor(UniversityTheme universityColor) {
        this.universityColor = universityColor;
    }

    public String getUniversityFullname() {
        return universityFullname;
    }

    public void setUniversityFullname(String universityFullname) {
        this.universityFullname = universityFullname;
    }

    public String getUniversityLogoUrl() {
        return universityLogoUrl;
    }

    public void setUniversityLogoUrl(String universityLogoUrl) {
        this.universityLogoUrl = universityLogoUrl;
    }

    public String getUniversityPhone() {
        return universityPhone;
    }

    public void setUniversityPhone(String universityPhone) {
        this.universityPhone = universityPhone;
    }

    public String getUniversityShortname() {
        return universityShortname;
    }

    public void setUniversityShortname(String universityShortname) {
        this.universityShortname = universityShortname;
    }

    public String getUniversitySupportemail() {
        return universitySupportemail;
    }

    public void setUniversitySupportemail(String universitySupportemail) {
        this.universitySupportemail = universitySupportemail;
    }

    public String getUniversityWidgetLogo() {
        return universityWidgetLogo;
    }

    public void setUniversityWidgetLogo(String universityWidgetLogo) {
        this.universityWidgetLogo = universityWidgetLogo;
    }
}
