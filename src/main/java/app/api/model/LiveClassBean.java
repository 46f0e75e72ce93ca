/*
 * Mutable record of a live class: public fields plus setters that each copy one value, so direct
 * assignment and setter have the same effect. Only startTime and duration have getters. Two
 * setters store under a different field name: setJoinUrl writes meetingUrl and setStartTimestamp
 * writes startTime. Fields with no setter, such as modName, meetingDate, lastAccess and
 * joinStatus, change only by direct assignment.
 */
package app.api.model;

//A live class (online meeting) of a course topic, with its schedule and join link
public class LiveClassBean {

    public String id;
    public String cmid;
    public String name;
    public String type;
    public String modName;
    public String courseId;
    public String courseName;
    public String topicId;
    public String topicName;
    public String blockId;
    public String blockName;
    public String blockUniqueId;
    public String headerTitle;
    public String contentTitle;
    public String teacherName;
    public String attendeeId;
    /**
     * startTime, rawStartTime and startDateTime are three separate strings; no setter here derives
     * one from another.
     */
    public String startTime;
    public String rawStartTime;
    public String startDateTime;
    public String meetingDate;
    public String dayHeader;
    public String duration;
    /**
     * The only long field; setTimeoutTime stores it as given, with no unit conversion.
     */
    public long timeoutTime;
    public String meetingUrl;
    public String lastAccess;
    public String isRecurring;
    public String recurrenceType;
    public String availableWeekDays;
    public String monthlyWeekDays;
    /**
     * The monthly repeat settings are ints and stay 0 when never set.
     */
    public int monthlyRepeatOption;
    public int monthlyDay;
    public int monthlyWeek;
    /**
     * Has no setter, so it stays 0 unless assigned directly.
     */
    public int joinStatus;

    /**
     * Returns whichever of setStartTime or setStartTimestamp ran last, since both write this
     * field.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setBlockUniqueId(String blockUniqueId) {
        this.blockUniqueId = blockUniqueId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setRawStartTime(String rawStartTime) {
        this.rawStartTime = rawStartTime;
    }

    public void setDayHeader(String dayHeader) {
        this.dayHeader = dayHeader;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIsRecurring(String isRecurring) {
        this.isRecurring = isRecurring;
    }

    public void setRecurrenceType(String recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public void setAvailableWeekDays(String availableWeekDays) {
        this.availableWeekDays = availableWeekDays;
    }

    public void setMonthlyWeekDays(String monthlyWeekDays) {
        this.monthlyWeekDays = monthlyWeekDays;
    }

    public void setMonthlyRepeatOption(int monthlyRepeatOption) {
        this.monthlyRepeatOption = monthlyRepeatOption;
    }

    public void setMonthlyDay(int monthlyDay) {
        this.monthlyDay = monthlyDay;
    }

    public void setMonthlyWeek(int monthlyWeek) {
        this.monthlyWeek = monthlyWeek;
    }

    public void setTimeoutTime(long timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    //the join link of the meeting is the url that the detail screen opens
    public void setJoinUrl(String joinUrl) {
        this.meetingUrl = joinUrl;
    }

    //the start time of a student's class list row comes as a timestamp
    public void setStartTimestamp(String startTimestamp) {
        this.startTime = startTimestamp;
    }
}
