/*
 * Maps the same topic keys as TopicEntry, plus assignmentmoduletype, but keeps every value as a
 * String, so numeric ids arrive as text.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class TopicRecord {
    @SerializedName("topicid")
    public String topicId;
    @SerializedName("topicname")
    public String topicName;
    @SerializedName("entityid")
    public String entityId;
    @SerializedName("visible")
    public String visible;
    @SerializedName("sequence")
    public String sequence;
    @SerializedName("timemodified")
    public String timeModified;
    @SerializedName("courseid")
    public String courseId;
    @SerializedName("assignmentmoduletype")
    public String assignmentModuleType;

    /**
     * Carries no annotation, so by default Gson matches it to a key named extra.
     */
    public String extra;
}
