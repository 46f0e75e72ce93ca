/*
 * Pages CourseStats rows with a total count and a note read under its own field name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseStatsPage {
    @SerializedName("totalcount")
    public int totalCount;
    public String note;
    @SerializedName("data")
    public ArrayList<CourseStats> data = null;
}
