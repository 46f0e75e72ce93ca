/*
 * Only public String fields. Several values come under more than one name (name and
 * assignmentName, modName and moduleName, date and the created or modified times), and nothing
 * here fills one from another; the three checksum fields sit side by side for comparison.
 */
package app.api.model;

//An assignment or forum activity with its grade state and checksums
public class AssignmentGradeDTO {

    public String id;
    public String serverId;
    public String cmId;
    public String assignmentName;
    public String assignmentServerId;
    public String name;
    public String description;
    public String modName;
    public String moduleName;
    public String type;
    public String url;
    public String courseId;
    public String courseName;
    public String courseServerId;
    public String topicId;
    public String topicName;
    public String topicServerId;
    public String date;
    public String createdDate;
    public String timeCreated;
    public String modifiedTime;
    public String status;
    public String checksum;
    public String localChecksum;
    public String serverChecksum;
}
