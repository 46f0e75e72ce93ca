/*
 * Public fields only; topicServerId and spentTime are ints and lastRead is a long, the rest text.
 */
package app.api.model;

//The course and topic the user read last, with the time spent
public class LastReadCourseDetail {

    public String courseServerId;
    public String courseFullName;
    public String imageUrl;
    public String topicName;
    public String topicSummary;
    public int topicServerId;
    public long lastRead;
    public int spentTime;
}
