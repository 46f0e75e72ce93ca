/*
 * Maps one course's assignment and quiz counters: minimum required, created, submitted and graded
 * for each, plus the course id and name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CourseStats {
    @SerializedName("courseId")
    public String courseId;

    @SerializedName("courseName")
    public String courseName;

    /**
     * The int counters read as 0 when their key is missing, and no relation between them is
     * enforced.
     */
    @SerializedName("assignMiniRequired")
    public int assignMiniRequired;

    @SerializedName("assignCreated")
    public int assignCreated;

    @SerializedName("assignSubmitted")
    public int assignSubmitted;

    @SerializedName("assignGraded")
    public int assignGraded;

    @SerializedName("quizMiniRequired")
    public int quizMiniRequired;

    @SerializedName("quizCreated")
    public int quizCreated;

    @SerializedName("quizSubmitted")
    public int quizSubmitted;

    @SerializedName("quizGraded")
    public int quizGraded;
}
