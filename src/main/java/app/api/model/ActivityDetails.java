/*
 * Holds one activity's display and status data as public fields, mostly strings, next to a block
 * of login and user-setting fields. The setters overwrite their fields with no checks or
 * conversion, and callers may also read or write any field directly. Reference fields left unset
 * stay null, except shortName and adminEmail, which start empty, and analyticData, which starts at
 * "1".
 */
package app.api.model;

import java.util.ArrayList;

public class ActivityDetails {
    public String status;
    public String timeZone;

    public String title;
    public String description;
    public String location;
    public String startTime;
    public long elapsed;
    /**
     * The local device token made from elapsed; the two are sent together.
     */
    public String notes;
    public String code;
    public String identifier;
    /**
     * Null until a caller assigns a list; nothing in this class creates or copies one.
     */
    public ArrayList<UserDto> attachments;
    public String group;

    public String courseUrl;

    public String email;
    public String phone;
    public String website;
    public String address;
    public String reviewer;
    public String category;
    public String level;
    public String language;
    public String region;
    public String tags;
    public String resubmit;
    /**
     * Starts false when never set.
     */
    public boolean published;

    public String dueDate;
    public String progress;
    public String feedback;
    public String grade;
    public String attempts;
    /**
     * Also null until assigned, like attachments.
     */
    public ArrayList<String> attachmentNames;

    public String author;
    public String avatar;
    public String visibility;
    public String timeLabel;
    public String rating;
    public String rank;
    public String score;
    public String type;

    public String count;
    /**
     * Starts empty rather than null, so reading it before setShortName needs no null check;
     * passing null to setShortName undoes that.
     */
    public String shortName = "";
    public String submittedAt;
    /**
     * Starts empty and has no setter, so callers write the field directly.
     */
    public String adminEmail = "";
    public int itemCount;

    /**
     * int counterparts of the string fields resubmit and attempts, both starting at 0. Nothing
     * here keeps each pair in step, so code that changes one of a pair should change the other.
     */
    public int resubmitCount = 0;
    public int attemptsCount = 0;

    /**
     * Login and user settings that the sync and login code keep with the user; the user info
     * parsers do not fill them, so they stay null (false) unless set by the caller, except the
     * analytics flag, which starts at the user_setting table's default (get_analytic DEFAULT 1).
     */
    public String studentCode;
    public String gcmToken;
    public String analyticData = "1";
    public String availableBuild;
    public String deviceSafeFlag;
    public String organizationRole;
    public String currency;
    public String securityMobileNo;
    public String securityPassword;
    public String settings;
    public String info;
    /**
     * Starts false; no method in this class sets it.
     */
    public boolean saveUserLog;


    public String getProgress() {
        return progress;
    }


    // Getter for description
    public String getDescription() {
        return description;
    }

    // Setter for description
    public void setDescription(String description) {
        this.description = description;
    }

    public String getGrade()
    {
        return grade;
    }

    public String getFeedback()
    {
        return feedback;
    }

    // Setter for notes
    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public String getDueDate()
    {
        return dueDate;
    }

    public long getElapsed() {
        return 0;
    }

    public String getSubmittedAt() {
        return submittedAt;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getLocation() {
        return location;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAuthor() {
        return author;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getRating() {
        return rating;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getGroup() {
        return group;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Accepts null, which replaces the empty default.
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
