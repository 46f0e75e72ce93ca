/*
 * Holds the rollup flags for objective satisfaction and progress completion and the objective
 * measure weight, all as strings. The rules themselves are List<Object>, so each one arrives as a
 * generic Map rather than a typed object.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RollupRules {
    @SerializedName("rollupObjectiveSatisfied")
    @Expose
    public String rollupObjectiveSatisfied;
    @SerializedName("rollupProgressCompletion")
    @Expose
    public String rollupProgressCompletion;
    @SerializedName("objectiveMeasureWeight")
    @Expose
    public String objectiveMeasureWeight;
    @SerializedName("imsss:rollupRule")
    @Expose
    public List<Object> rollupRule = null;
}
