/*
 * Gson maps one assignment submission from JSON: its ids, attempt number, times and statuses, the
 * uploaded files, the online text and the grading feedback. Every scalar arrives as a String, so
 * numbers and times are parsed by callers, not here.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentSubmission {


    /**
     * The JSON key "id" lands in submissionId, so getSubmissionId returns the server's id.
     */
    @SerializedName("id")
    public String submissionId;
    @SerializedName("userid")
    public String userId;
    @SerializedName("attemptnumber")
    public String attemptNumber;
    /**
     * Both time fields stay as the raw strings the server sent.
     */
    @SerializedName("timecreated")
    public String timeCreated;
    @SerializedName("timemodified")
    public String timeModified;
    @SerializedName("submissionstatus")
    public String submissionStatus;
    @SerializedName("gradingstatus")
    public String gradingStatus;
    /**
     * Left null when the JSON has no "files" key, so getFiles can return null rather than an empty
     * list.
     */
    @SerializedName("files")
    public ArrayList<UploadedFile> files;
    @SerializedName("onlinetext")
    public OnlineText onlineText;
    @SerializedName("feedback")
    public GradeInfo feedback;

    public String getAttemptNumber() {
        return attemptNumber;
    }

    public GradeInfo getFeedback() {
        return feedback;
    }

    public String getGradingStatus() {
        return gradingStatus;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public OnlineText getOnlineText() {
        return onlineText;
    }

    public ArrayList<UploadedFile> getFiles() {
        return files;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getTimeModified() {
        return timeModified;
    }

    public String getUserId() {
        return userId;
    }
}
