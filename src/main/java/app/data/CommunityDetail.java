/*
 * Holds one community's data. The constructor fills the name, year, ids, user and email. The
 * detail texts and picture URL stay null, and joinState stays 0, until they are assigned directly.
 */
package app.data;

//A community (conference space) with the texts of its detail page and the join state of the user
public class CommunityDetail {

    public String name;
    public String year;
    public String throughEventId;
    public String courseId;
    public String spaceId;
    public int userId;
    public String email;
    public String description;
    public String articleText;
    public String discussionText;
    public String eventText;
    public String memberText;
    public String userPicUrl;
    public int joinState;

    public CommunityDetail(String name, String year, String throughEventId, String courseId, String spaceId, int userId, String email) {
        this.name = name;
        this.year = year;
        this.throughEventId = throughEventId;
        this.courseId = courseId;
        this.spaceId = spaceId;
        this.userId = userId;
        this.email = email;
    }
}
