/*
 * Holds university theme settings from JSON as four strings: primary and secondary colours, terms
 * and conditions, and a site survey value, with no parsing here.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversityTheme {
    @SerializedName("university_colors")
    @Expose
    public String universityColors;
    @SerializedName("terms_condition")
    @Expose
    public String termsCondition;
    @SerializedName("site_survey")
    @Expose
    public String siteSurvey;
    @SerializedName("university_secondary_colors")
    @Expose
    public String universitySecondaryColors;
}
