/*
 * Holds the choice and flow navigation settings of a sequencing block as raw strings.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ControlMode {
    @SerializedName("choice")
    @Expose
    public String choice;
    @SerializedName("flow")
    @Expose
    public String flow;
}
