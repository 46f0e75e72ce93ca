/*
 * Holds one grade in raw, display and scale forms, together with who graded it, when, a feedback
 * comment and any feedback files. Getters cover only some fields, so strGrade and gradeScale are
 * read as public fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//A single grade record
public class GradeInfo {

    @SerializedName("grade")
    public String grade;
    @SerializedName("str_grade")
    public String strGrade;
    @SerializedName("grade_scale")
    public String gradeScale;
    /**
     * Null when the JSON has no feedbackfiles key.
     */
    @SerializedName("feedbackfiles")
    public ArrayList<CourseFile> feedbackFiles;
    @SerializedName("gradedby")
    public String gradedBy;
    @SerializedName("feedbackcomment")
    public String feedbackComment;
    @SerializedName("gradedon")
    public String gradedOn;

    public String getFeedbackComment() {
        return feedbackComment;
    }

    public String getGrade() {
        return grade;
    }

    public ArrayList<CourseFile> getFeedbackFiles() {
        return feedbackFiles;
    }

    public String getGradedBy() {
        return gradedBy;
    }

    public String getGradedOn() {
        return gradedOn;
    }
}
