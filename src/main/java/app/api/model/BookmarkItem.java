package app.api.model;

//A bookmarked topic block of a course
public class BookmarkItem {

    public String id;
    public String bookmarkId;
    public String blockId;
    public String blockUniqueId;
    public String blockName;
    public String blockInfo;
    public String courseId;
    public String courseName;
    public String topicId;
    public String topicName;
    public String name;
    public String value;
    public String listStatus;
    public String status;
}
