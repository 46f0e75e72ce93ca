/*
 * Public String fields only, with no methods. Times come in several forms (startTime and
 * startTimestamp, endTime and endTimestamp, lastAccess and lastAccessTime), and completion,
 * progress, visits, readCount and durations are all text, so callers parse them and nothing here
 * keeps related fields in step.
 */
package app.api.model;

//A topic (or an item of a topic) with the user's completion, visits and time spent
public class TopicItem {

    public String code;
    public String completion;
    public String courseId;
    public String courseName;
    public String courseServerId;
    public String duration;
    public String endTime;
    public String endTimestamp;
    public String id;
    public String isAccess;
    public String itemType;
    public String lastAccess;
    public String lastAccessTime;
    public String linkType;
    public String lockMessage;
    public String lockStatus;
    public String locked;
    public String moduleId;
    public String moduleName;
    public String name;
    public String preUseTime;
    public String progress;
    public String readCount;
    public String spentTimeTopicRead;
    public String startTime;
    public String startTimestamp;
    public String title;
    public String topicCompletion;
    public String topicId;
    public String topicName;
    public String topicServerId;
    public String visits;
}
