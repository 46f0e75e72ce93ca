/*
 * Describes one course topic parsed from JSON: its identity, summary, module sequence, visibility,
 * order, progress and availability state. position, extraInfo and extraData have no JSON key and
 * are matched only by their Java names. Most getters return their fields unchanged. The two
 * boolean getters and setPosition unbox boxed values, so they have null preconditions.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

//Metadata of a topic
public class TopicItem2 {

    @SerializedName("topicid")
    public int topicId;
    @SerializedName("summary")
    public String summary;
    @SerializedName("sequence")
    public String sequence;
    @SerializedName("visible")
    public int visible;
    @SerializedName("name")
    public String name;
    @SerializedName("courseid")
    public String courseId;
    /**
     * Typed Object, so Gson yields a String, a Double, a Map or a List depending on the JSON
     * shape. Check the type before casting.
     */
    @SerializedName("availablity")
    public Object availability;
    @SerializedName("timemodified")
    public int timeModified;
    @SerializedName("action")
    public String action;
    @SerializedName("progress")
    public String progress;
    @SerializedName("order")
    public int order;
    /**
     * Boxed, so this is null when the key is absent or null in the JSON.
     */
    @SerializedName("topic_availablity")
    public Boolean topicAvailability;
    @SerializedName("topic_availablity_msg")
    public String topicAvailabilityMessage;
    @SerializedName("topic_course_visibility")
    public Boolean topicCourseVisibility;

    public int position;
    public String extraInfo;
    public List<HashMap<String, String>> extraData;

    public String getAction() {
        return action;
    }

    public Object getAvailability() {
        return availability;
    }

    public String getTopicAvailabilityMessage() {
        return topicAvailabilityMessage;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getProgress() {
        return progress;
    }

    public String getSequence() {
        return sequence;
    }

    public String getSummary() {
        return summary;
    }

    public int getTimeModified() {
        return timeModified;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getVisible() {
        return visible;
    }

    /**
     * Unboxes topicAvailability, so it throws NullPointerException when that key was missing or
     * null.
     */
    public boolean isTopicAvailability() {
        return topicAvailability;
    }

    /**
     * Unboxes topicCourseVisibility and throws NullPointerException when it is null.
     */
    public boolean isTopicCourseVisibility() {
        return topicCourseVisibility;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setPosition(Integer position) {
        this.position = position;
    }
}
