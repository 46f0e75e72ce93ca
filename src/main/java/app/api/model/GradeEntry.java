/*
 * Maps one grade line from JSON: item name, topic name, teacher, date, marks and category, all as
 * strings, so marks need parsing before any arithmetic.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GradeEntry {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("topic_name")
    @Expose
    public String topicName;
    @SerializedName("teacher")
    @Expose
    public String teacher;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("marks")
    @Expose
    public String marks;
    @SerializedName("category")
    @Expose
    public String category;
}
