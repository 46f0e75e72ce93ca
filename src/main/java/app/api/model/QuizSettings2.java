/*
 * Carries a quiz's settings as read from or written to JSON: course and topic links, timing,
 * attempt limits, access restrictions, feedback display and four review-option blocks. Almost
 * every value is text, so attempts, duration and the open and close times need parsing before
 * arithmetic. Unannotated fields such as notes, hint, remarks, topicName and modifiedTime map only
 * by their Java names.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class QuizSettings2 {
    @SerializedName("courseID")
    public String courseId;
    @SerializedName("topic")
    public String topic;
    @SerializedName("quizServerID")
    public String quizServerId;
    @SerializedName("name")
    public String name;
    public String notes;
    @SerializedName("intro")
    public String intro;
    public String hint;
    @SerializedName("timeopen")
    public String timeOpen;
    @SerializedName("timeclose")
    public String timeClose;
    @SerializedName("attempts")
    public String attempts;
    @SerializedName("duration")
    public String duration;
    @SerializedName("password")
    public String password;
    @SerializedName("subnet")
    public String subnet;
    @SerializedName("type")
    public String type;
    @SerializedName("displayfeedback")
    public String displayFeedback;
    @SerializedName("searchkeywords")
    public String searchKeywords;
    public String remarks;
    /**
     * No annotation and no JSON key; set by the sync services from the local topic.
     */
    public String topicId;
    public String topicName;
    public String courseServerId;
    public String modifiedTime;
    @SerializedName("introImageString")
    public String introImageString;
    @SerializedName("mod_url")
    public String modUrl;
    @SerializedName("sizesstring")
    public String sizesString;
    /**
     * Each of the four ReviewOption fields stays null when its key is missing, so check it before
     * reading its contents.
     */
    @SerializedName("reviewOption_during")
    public ReviewOption reviewOptionDuring;
    @SerializedName("reviewOption_immediate")
    public ReviewOption reviewOptionImmediate;
    @SerializedName("reviewOption_later")
    public ReviewOption reviewOptionLater;
    @SerializedName("reviewOption_after")
    public ReviewOption reviewOptionAfter;
}
