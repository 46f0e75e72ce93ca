/*
 * Holds one page of course summaries and the server's total count. pageNumber has no annotation,
 * so Gson matches it by its own field name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseList {
    @SerializedName("totalcount")
    public int totalCount;
    @SerializedName("data")
    public ArrayList<CourseSummary> courses = null;
    public int pageNumber;
}
