/*
 * Describes one entry of an organization's item list: its id, visibility, launch parameters,
 * title, presentation and sequencing settings. identifierRef links the entry to the Resource whose
 * identifier matches it. No child-item field exists, so Gson ignores nested item keys.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganizationItem {
    @SerializedName("identifier")
    @Expose
    public String identifier;
    @SerializedName("isvisible")
    @Expose
    public String isVisible;
    @SerializedName("parameters")
    @Expose
    public String parameters;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("identifierref")
    @Expose
    public String identifierRef;
    @SerializedName("adlnav:presentation")
    @Expose
    public NavigationPresentation presentation;
    @SerializedName("imsss:sequencing")
    @Expose
    public SequencingSettings sequencing;
}
