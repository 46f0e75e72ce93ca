/*
 * Holds the pre- and post-condition rules as untyped lists, so Gson yields each rule as a Map or
 * other generic value. Both lists are null when their keys are absent.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SequencingRules {
    @SerializedName("imsss:preConditionRule")
    @Expose
    public List<Object> preConditionRule = null;
    @SerializedName("imsss:postConditionRule")
    @Expose
    public List<Object> postConditionRule = null;
}
