/*
 * Maps one assignment record from a server JSON response through Gson, with each annotated field
 * bound to its own key. Almost every value, including dates, grades, counts and flags, is kept as
 * the raw string sent, so callers convert and parse them themselves. The nested upload_document
 * and configs entries parse into FileInfo and PluginValues objects. The getters return the fields
 * unchanged, so reading a getter or the public field gives the same value.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Assignment {

    @SerializedName("modname")
    public String modName;
    @SerializedName("id")
    public String id;
    @SerializedName("cmid")
    public String cmid;
    @SerializedName("course")
    public String course;
    @SerializedName("alwaysshowdescription")
    public String alwaysShowDescription;
    @SerializedName("nosubmissions")
    public String noSubmissions;
    @SerializedName("submissiondrafts")
    public String submissionDrafts;
    @SerializedName("sendnotifications")
    public String sendNotifications;
    @SerializedName("sendlatenotifications")
    public String sendLateNotifications;
    @SerializedName("sendstudentnotifications")
    public String sendStudentNotifications;
    /**
     * Kept as the string sent; a missing key leaves null, so callers check before parsing it as a
     * number or date.
     */
    @SerializedName("duedate")
    public String dueDate;
    @SerializedName("allowsubmissionsfromdate")
    public String allowSubmissionsFromDate;
    @SerializedName("grade")
    public String grade;
    @SerializedName("timemodified")
    public String timeModified;
    @SerializedName("completionsubmit")
    public String completionSubmit;
    @SerializedName("cutoffdate")
    public String cutoffDate;
    @SerializedName("grade_max_point")
    public String gradeMaxPoint;
    @SerializedName("teamsubmission")
    public String teamSubmission;
    @SerializedName("requireallteammemberssubmit")
    public String requireAllTeamMembersSubmit;
    @SerializedName("teamsubmissiongroupingid")
    public String teamSubmissionGroupingId;
    @SerializedName("blindmarking")
    public String blindMarking;
    @SerializedName("revealidentities")
    public String revealIdentities;
    @SerializedName("attemptreopenmethod")
    public String attemptReopenMethod;
    @SerializedName("maxattempts")
    public String maxAttempts;
    @SerializedName("markingworkflow")
    public String markingWorkflow;
    @SerializedName("markingallocation")
    public String markingAllocation;
    @SerializedName("requiresubmissionstatement")
    public String requireSubmissionStatement;
    /**
     * Binds the camel-case key introImageString, unlike the lower-case keys around it.
     */
    @SerializedName("introImageString")
    public String introImage;
    @SerializedName("intro")
    public String intro;
    @SerializedName("name")
    public String name;
    @SerializedName("lock_message")
    public String lockMessage;
    /**
     * Parsed as a nested FileInfo object; null when the key is absent.
     */
    @SerializedName("upload_document")
    public FileInfo uploadDocument;
    /**
     * Bound to the key sizesstring.
     */
    @SerializedName("sizesstring")
    public String sizes;
    /**
     * is_access arrives as a string here, not a boolean, so callers compare its text.
     */
    @SerializedName("is_access")
    public String access;
    /**
     * Null when configs is missing; otherwise holds one PluginValues per JSON entry, in JSON
     * order.
     */
    @SerializedName("configs")
    public ArrayList<PluginValues> configs;
    @SerializedName("grade_type")
    public String gradeType;
    @SerializedName("grade_scale")
    public String gradeScale;
    @SerializedName("grading_method")
    public String gradingMethod;
    /**
     * No JSON key; set from the local tables.
     */
    public String remark;
    public String topicName;
    /**
     * An int, unlike the fields around it: a missing key keeps the initial 0, and a value that is
     * not a whole number makes the parse fail.
     */
    @SerializedName("resubmit")
    public int resubmit = 0;
    /**
     * Declared together and unannotated, so they match keys named description and summary.
     */
    public String description, summary;


    public String getRevealIdentities() {
        return revealIdentities;
    }

    public String getSendLateNotifications() {
        return sendLateNotifications;
    }

    public String getSendNotifications() {
        return sendNotifications;
    }

    public String getSendStudentNotifications() {
        return sendStudentNotifications;
    }

    public String getSizes() {
        return sizes;
    }

    public String getSubmissionDrafts() {
        return submissionDrafts;
    }

    public String getTeamSubmission() {
        return teamSubmission;
    }

    public String getTeamSubmissionGroupingId() {
        return teamSubmissionGroupingId;
    }

    public String getTimeModified() {
        return timeModified;
    }

    public String getAllowSubmissionsFromDate() {
        return allowSubmissionsFromDate;
    }

    public String getAttemptReopenMethod() {
        return attemptReopenMethod;
    }

    public String getBlindMarking() {
        return blindMarking;
    }

    public String getCmid() {
        return cmid;
    }

    public String getCompletionSubmit() {
        return completionSubmit;
    }

    public String getCourse() {
        return course;
    }

    public String getCutoffDate() {
        return cutoffDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeMaxPoint() {
        return gradeMaxPoint;
    }

    public String getGradeScale() {
        return gradeScale;
    }

    public String getGradeType() {
        return gradeType;
    }

    public String getGradingMethod() {
        return gradingMethod;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroImage() {
        return introImage;
    }

    public ArrayList<PluginValues> getConfigs() {
        return configs;
    }

    public String getMarkingAllocation() {
        return markingAllocation;
    }

    public String getMarkingWorkflow() {
        return markingWorkflow;
    }

    public String getMaxAttempts() {
        return maxAttempts;
    }

    public String getModName() {
        return modName;
    }

    public String getName() {
        return name;
    }

    public String getNoSubmissions() {
        return noSubmissions;
    }

    public String getRequireAllTeamMembersSubmit() {
        return requireAllTeamMembersSubmit;
    }


    public String getRequireSubmissionStatement() {
        return requireSubmissionStatement;
    }

    /**
     * Returns the int as held, 0 if the key never came.
     */
    public int getResubmit() {
        return resubmit;
    }

}
