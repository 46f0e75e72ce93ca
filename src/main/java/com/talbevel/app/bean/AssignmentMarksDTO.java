/*
 * Describes one graded item in a marks list: its course and section, the current user's mark
 * beside the average and highest marks, and its availability window. Gson fills the annotated
 * fields from their JSON keys inside AssignmentMarkListDTO.data. Every value, marks and times
 * included, is held as a String, so callers parse numbers themselves and get null for any key the
 * response omits.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class AssignmentMarksDTO {
    /**
     * Read from the key "id", which is separate from "serverid" below; nothing in this class
     * relates the two.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("courseID")
    public String courseID;

    @SerializedName("sectionID")
    public String sectionID;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("serverid")
    public String serverid;

    @SerializedName("modifiedtime")
    public String modifiedtime;

    @SerializedName("gradingtime")
    public String gradingtime;

    @SerializedName("courseName")
    public String courseName;

    @SerializedName("sectionName")
    public String sectionName;

    /**
     * Marks arrive as text, so a mark such as "7.5" must be parsed, for example with
     * Double.parseDouble, before it is compared with averageMarks or highestMarks.
     */
    @SerializedName("currentUserMarks")
    public String currentUserMarks;

    @SerializedName("averageMarks")
    public String averageMarks;

    @SerializedName("highestMarks")
    public String highestMarks;

    /**
     * Both window bounds are kept exactly as sent; this class checks neither their format nor
     * whether "from" comes before "until".
     */
    @SerializedName("availablefrom")
    public String availablefrom;

    @SerializedName("availableuntil")
    public String availableuntil;

    public String topicId;

    public String getAvailablefrom() {
        return availablefrom;
    }

    public String getAvailableuntil() {
        return availableuntil;
    }

    public String getAverageMarks() {
        return averageMarks;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCurrentUserMarks() {
        return currentUserMarks;
    }

    public String getGradingtime() {
        return gradingtime;
    }

    public String getHighestMarks() {
        return highestMarks;
    }

    public String getId() {
        return id;
    }

    public String getModifiedtime() {
        return modifiedtime;
    }

    public String getName() {
        return name;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getServerid() {
        return serverid;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getType() {
        return type;
    }

    /**
     * The setters store values unchanged, with no trimming or validation, so a null or empty
     * string passes straight through.
     */
    public void setAvailablefrom(String availablefrom) {
        this.availablefrom = availablefrom;
    }

    public void setAvailableuntil(String availableuntil) {
        this.availableuntil = availableuntil;
    }

    public void setAverageMarks(String averageMarks) {
        this.averageMarks = averageMarks;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCurrentUserMarks(String currentUserMarks) {
        this.currentUserMarks = currentUserMarks;
    }

    public void setGradingtime(String gradingtime) {
        this.gradingtime = gradingtime;
    }

    public void setHighestMarks(String highestMarks) {
        this.highestMarks = highestMarks;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedtime(String modifiedtime) {
        this.modifiedtime = modifiedtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
