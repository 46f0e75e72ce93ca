/*
 * One objective: its id and its mapping to a target objective under an imsss-prefixed key.
 */
package app.data.scorm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Objective {
    @SerializedName("objectiveID")
    @Expose
    public String objectiveId;
    @SerializedName("imsss:mapInfo")
    @Expose
    public ObjectiveMap mapInfo;
}
