/*
 * Maps one topic from JSON with numeric ids, visibility, sequence and time as Integer, each null
 * when its key is missing.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicEntry {
    @SerializedName("topicid")
    @Expose
    public Integer topicId;
    @SerializedName("topicname")
    @Expose
    public String topicName;
    @SerializedName("entityid")
    @Expose
    public Integer entityId;
    @SerializedName("visible")
    @Expose
    public Integer visible;
    @SerializedName("sequence")
    @Expose
    public Integer sequence;
    @SerializedName("timemodified")
    @Expose
    public Integer timeModified;
    @SerializedName("courseid")
    @Expose
    public Integer courseId;

    public String extra;
}
