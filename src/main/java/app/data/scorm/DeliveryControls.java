/*
 * Holds whether completion and objective status are set by the content itself, both kept as raw
 * strings from JSON.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryControls {
    @SerializedName("completionSetByContent")
    @Expose
    public String completionSetByContent;
    @SerializedName("objectiveSetByContent")
    @Expose
    public String objectiveSetByContent;
}
