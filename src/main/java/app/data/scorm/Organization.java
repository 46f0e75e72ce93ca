/*
 * Describes one organization: its id, a visibility flag as text, its title, its top-level items
 * and its sequencing rules. The item list stays null, not empty, when the JSON has no item key.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Organization {
    @SerializedName("identifier")
    @Expose
    public String identifier;
    @SerializedName("isvisible")
    @Expose
    public String isVisible;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("item")
    @Expose
    public List<OrganizationItem> items = null;
    @SerializedName("imsss:sequencing")
    @Expose
    public Sequencing sequencing;
}
