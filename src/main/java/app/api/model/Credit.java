/*
 * Gson model of one credit earned on a course activity. Ids are Integer, so a missing key stays
 * null, while the activity URL, modification time and score stay raw strings. modifiedTime and
 * score bind to credit_modified_time and credit_score, so their Java names can change without
 * touching the JSON.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credit {

    @SerializedName("credit_id")
    @Expose
    public Integer creditId;
    @SerializedName("course_id")
    @Expose
    public Integer courseId;
    @SerializedName("cmid")
    @Expose
    public Integer cmid;
    @SerializedName("activity_id")
    @Expose
    public Integer activityId;
    @SerializedName("course_full_name")
    @Expose
    public String courseFullName;
    @SerializedName("course_short_name")
    @Expose
    public String courseShortName;
    @SerializedName("activity_name")
    @Expose
    public String activityName;
    @SerializedName("activity_type")
    @Expose
    public String activityType;
    @SerializedName("activity_url")
    @Expose
    public String activityUrl;
    @SerializedName("credit_modified_time")
    @Expose
    public String modifiedTime;
    @SerializedName("credit_score")
    @Expose
    public String score;
}
