/*
 * Holds ten public string fields with one setter each and no getters, so readers use the fields
 * directly. Each setter stores its argument as given, null included, and returns void, so calls
 * cannot be chained. The setters are independent, and no order of calls is required.
 */
package app.api.model;

public class TextBuffer {
    public String alpha;
    public String beta;
    public String gamma;
    public String delta;
    public String epsilon;
    /**
     * A page module reported to the page activity: course, topic, name, cmid and modification time.
     */
    public String courseId;
    public String topicId;
    public String name;
    public String cmid;
    public String timeModified;

    /**
     * Overwrites the previous value without any check.
     */
    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setBeta(String beta) {
        this.beta = beta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public void setEpsilon(String epsilon) {
        this.epsilon = epsilon;
    }

    public void setGamma(String gamma) {
        this.gamma = gamma;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The cmid is kept as a string like the other ids here.
     */
    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public void setTimeModified(String timeModified) {
        this.timeModified = timeModified;
    }
}
