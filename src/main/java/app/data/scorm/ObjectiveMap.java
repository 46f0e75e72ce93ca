/*
 * Maps an objective onto a target objective id, with a raw string saying whether satisfied status
 * is read from it.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjectiveMap {
    @SerializedName("targetObjectiveID")
    @Expose
    public String targetObjectiveId;
    @SerializedName("readSatisfiedStatus")
    @Expose
    public String readSatisfiedStatus;
}
