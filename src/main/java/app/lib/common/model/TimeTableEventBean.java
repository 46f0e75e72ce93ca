/*
 * Mutable holder with public String fields only and no logic. Every field starts null, and the two
 * timestamps stay text, so callers must convert them before doing time arithmetic.
 */
package app.lib.common.model;

/**
 * One timetable event as EventsEntity reads it: name, course, start and end as Unix-time text, and
 * the description, faculty, group and resource values that the event's description JSON holds.
 */
public class TimeTableEventBean {

    public String eventName;
    public String description;
    public String faculty;
    public String groupName;
    public String resourceName;
    public String resourceType;
    public String courseName;
    public String startTimeStamp;
    public String dueTimeStamp;
}
