/*
 * Holds the attempt limit of a sequencing block as a raw string.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LimitConditions {
    @SerializedName("attemptLimit")
    @Expose
    public String attemptLimit;
}
