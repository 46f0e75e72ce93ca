/*
 * Groups one assignment's submissions for Gson: assignmentId and modName bind to assignmentid and
 * modname, submissions holds AssignmentSubmission entries, and the unannotated status, extra, user
 * and course match keys of their own names. The getters return the fields as stored.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmissionInfo {
    public String status;
    public String extra;
    public String user;
    public String course;
    @SerializedName("modname")
    public String modName;
    @SerializedName("assignmentid")
    public String assignmentId;
    @SerializedName("submissions")
    public ArrayList<AssignmentSubmission> submissions;

    public String getAssignmentId() {
        return assignmentId;
    }

    public String getModName() {
        return modName;
    }

    public ArrayList<AssignmentSubmission> getSubmissions() {
        return submissions;
    }
}
