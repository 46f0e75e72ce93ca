/*
 * Holds when randomization happens and whether children are reordered, both as raw strings from
 * JSON.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomizationControls {
    @SerializedName("randomizationTiming")
    @Expose
    public String randomizationTiming;
    @SerializedName("reorderChildren")
    @Expose
    public String reorderChildren;
}
