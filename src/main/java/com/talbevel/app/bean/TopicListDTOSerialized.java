/*
 * Holds one topic record as Gson reads it from JSON. The eleven annotated fields take their values
 * from the named keys. The rest, such as the checksums, counts, status and access times, carry no
 * annotation, so Gson's default naming matches each by its own field name. Every field is a public
 * String with a getter and setter that only copy the reference, so counts, times and flags stay
 * text that callers must parse. A key absent from the JSON leaves its field null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class TopicListDTOSerialized {

    /**
     * Because the field is a String, Gson's string adapter also accepts a JSON number in this slot
     * and stores its text.
     */
    @SerializedName("endtime")
    public String endtime;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("searchkeywords")
    public String searchkeywords;
    @SerializedName("sequence")
    public String sequence;
    /**
     * Kept as one raw string; this class never splits it into separate sizes.
     */
    @SerializedName("sizesstring")
    public String sizesstring;
    @SerializedName("starttime")
    public String starttime;

    @SerializedName("summary")
    public String summary;
    @SerializedName("visible")
    public String visible;
    /**
     * The payload's own checksum sits beside the unannotated serverChecksum and
     * serverDataLocalChecksum below; this class only stores the three and never compares them.
     */
    @SerializedName("checksumString")
    public String checksumString;
    @SerializedName("imageString")
    public String imageString;

    public String serverChecksum;

    public String serverDataLocalChecksum;
    /**
     * These unsubmitted counts are text, so any arithmetic needs a parse that handles null or
     * non-numeric values.
     */
    public String assignmentunsubmittedCount;
    public String quizunsubmittedCount;
    public String status;
    public String courseId;
    public String completion;

   /**
    * The capitalised name doubles as the JSON key under default naming, so lower-casing it would
    * stop the "AssignmentCount" key from filling it.
    */
   public String AssignmentCount;
    public String quizCount;

    public String currentDate;

    public String topicReadCount;

    public String topicReadTime;

    /**
     * The underscore carries into the default JSON key "update_time" and into the accessor names
     * getUpdate_time and setUpdate_time.
     */
    public String update_time;
    public String lastAccessTime;

    /**
     * These accessors sit above modifiedTime's declaration, which Java allows; Gson still binds
     * the field by its own name.
     */
    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String modifiedTime;

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchkeywords() {
        return searchkeywords;
    }

    public void setSearchkeywords(String searchkeywords) {
        this.searchkeywords = searchkeywords;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getSizesstring() {
        return sizesstring;
    }

    public void setSizesstring(String sizesstring) {
        this.sizesstring = sizesstring;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getImageString() {
        return imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    public String getChecksumString() {
        return checksumString;
    }

    public void setChecksumString(String checksumString) {
        this.checksumString = checksumString;
    }

    public String getServerChecksum()
    {
        return serverChecksum;
    }
    public void setServerChecksum(String serverChecksum)
    {
        this.serverChecksum = serverChecksum;
    }
    public String getServerDataLocalChecksum()
    {
        return serverDataLocalChecksum;
    }
    public void setServerDataLocalChecksum(String serverDataLocalChecksum)
    {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }
    public String getAssignmentunsubmittedCount() {
        return assignmentunsubmittedCount;
    }

    public void setAssignmentunsubmittedCount(String assignmentunsubmittedCount) {
        this.assignmentunsubmittedCount = assignmentunsubmittedCount;
    }
    public String getQuizunsubmittedCount() {
        return quizunsubmittedCount;
    }
    public void setQuizunsubmittedCount(String quizunsubmittedCount) {
        this.quizunsubmittedCount = quizunsubmittedCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAssignmentCount() {
        return AssignmentCount;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without a this qualifier.
     */
    public void setAssignmentCount(String assignmentCount) {
        AssignmentCount = assignmentCount;
    }

    public String getQuizCount() {
        return quizCount;
    }

    public void setQuizCount(String quizCount) {
        this.quizCount = quizCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Unlike the other pairs, the setter comes before the getter; neither interprets the
     * completion text.
     */
    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getCompletion()
    {
        return this.completion;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getTopicReadCount() {
        return topicReadCount;
    }

    public void setTopicReadCount(String topicReadCount) {
        this.topicReadCount = topicReadCount;
    }

    public String getTopicReadTime() {
        return topicReadTime;
    }

    public void setTopicReadTime(String topicReadTime) {
        this.topicReadTime = topicReadTime;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }
}
