/*
 * Maps the primary objective onto a target objective id with three raw string flags. Two say
 * whether satisfied status and the normalized measure are read from the target, and one says
 * whether satisfied status is written to it.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrimaryObjectiveMap {
    @SerializedName("targetObjectiveID")
    @Expose
    public String targetObjectiveId;
    @SerializedName("readSatisfiedStatus")
    @Expose
    public String readSatisfiedStatus;
    @SerializedName("readNormalizedMeasure")
    @Expose
    public String readNormalizedMeasure;
    @SerializedName("writeSatisfiedStatus")
    @Expose
    public String writeSatisfiedStatus;
}
