/*
 * Gson summary of a user's courses: the course total, the highest role as a string, and one
 * MemberRole per course, null when absent.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseSummaryResponse {

    @SerializedName("total_course")
    @Expose
    public Integer totalCourse;
    @SerializedName("highest_role")
    @Expose
    public String highestRole;
    @SerializedName("courses")
    @Expose
    public List<MemberRole> courses = null;
}
