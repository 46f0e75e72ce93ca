/*
 * Gathers an organization's sequencing blocks, each a nested type under an imsss-prefixed key that
 * needs @SerializedName because of its colon. Any block absent from the JSON stays null, so each
 * one must be null-checked before its fields are read.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sequencing {
    @SerializedName("imsss:controlMode")
    @Expose
    public ControlMode controlMode;
    @SerializedName("imsss:objectives")
    @Expose
    public Objectives objectives;
    @SerializedName("imsss:randomizationControls")
    @Expose
    public RandomizationControls randomizationControls;
    @SerializedName("imsss:limitConditions")
    @Expose
    public LimitConditions limitConditions;
    @SerializedName("imsss:rollupRules")
    @Expose
    public RollupRules rollupRules;
    @SerializedName("imsss:sequencingRules")
    @Expose
    public SequencingRules sequencingRules;
}
