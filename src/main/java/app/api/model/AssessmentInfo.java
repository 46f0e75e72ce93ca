/*
 * Maps one assessment record from JSON: its id, course, cmid, name, description, grade, attempts,
 * availability window and path, all filled by Gson through @SerializedName keys.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssessmentInfo {
    /**
     * Every numeric field here is Integer rather than int, so each stays null when its key is
     * missing and must be checked before unboxing.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("course")
    @Expose
    public Integer course;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("grade")
    @Expose
    public Integer grade;
    @SerializedName("timemodified")
    @Expose
    public Integer timemodified;
    @SerializedName("attempts")
    @Expose
    public Integer attempts;
    @SerializedName("cmid")
    @Expose
    public Integer cmid;
    @SerializedName("availablefrom")
    @Expose
    public Integer availablefrom;
    @SerializedName("availableuntil")
    @Expose
    public Integer availableuntil;
    @SerializedName("path")
    @Expose
    public String path;
}
