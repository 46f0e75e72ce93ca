/*
 * Only public String fields; size, link and location each appear twice (fileSize/size,
 * fileUrl/url, filePath/contentPath) and nothing keeps the pairs in step.
 */
package app.api.model;

//A file of an assignment submission or grade, with its download state
public class AssignmentFileStatus {

    public String fileId;
    public String activityId;
    public String assignmentId;
    public String assignmentServerId;
    public String submissionId;
    public String submitId;
    public String fileName;
    public String fileSize;
    public String size;
    public String fileUrl;
    public String url;
    public String filePath;
    public String contentPath;
    public String status;
}
