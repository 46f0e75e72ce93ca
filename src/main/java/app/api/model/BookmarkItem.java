/*
 * Only public String fields with no methods, so every id and the list status travel as text.
 */
package app.api.model;

//A bookmarked topic block of a course
public class BookmarkItem {

    public String bookmarkId;
    public String blockUniqueId;
    public String blockInfo;
    public String courseId;
    public String courseName;
    public String topicId;
    public String topicName;
    public String listStatus;
}
