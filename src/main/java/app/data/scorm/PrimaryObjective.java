/*
 * The primary objective: its id and a PrimaryObjectiveMap that carries the extra read and write
 * flags.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrimaryObjective {
    @SerializedName("objectiveID")
    @Expose
    public String objectiveId;
    @SerializedName("imsss:mapInfo")
    @Expose
    public PrimaryObjectiveMap mapInfo;
}
