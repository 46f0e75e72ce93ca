/*
 * Groups one secondary objective and the primary objective. The objective key holds a single
 * object, not a list, so a JSON array there fails to parse.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Objectives {
    @SerializedName("imsss:objective")
    @Expose
    public Objective objective;
    @SerializedName("imsss:primaryObjective")
    @Expose
    public PrimaryObjective primaryObjective;
}
