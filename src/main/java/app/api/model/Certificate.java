/*
 * Gson model of one issued certificate. The numeric ids are Integer, so a missing key leaves null
 * rather than 0, while the issue date and score stay raw strings. Every field carries @Expose, so
 * all of them still bind when the Gson instance handles only exposed fields.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Certificate {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("course_id")
    @Expose
    public Integer courseId;
    @SerializedName("cmid")
    @Expose
    public Integer cmid;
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
    @SerializedName("certificate_code")
    @Expose
    public String certificateCode;
    @SerializedName("certificate_issued_date")
    @Expose
    public String issuedDate;
    @SerializedName("score")
    @Expose
    public String score;
    @SerializedName("certificate_url")
    @Expose
    public String certificateUrl;
}
