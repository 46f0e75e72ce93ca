/*
 * Public fields only; contentType and messageType are ints, everything else is text. parent and
 * parentId, and attachmentName and fileName, are separate fields that nothing here keeps equal.
 */
package app.api.model;

//A chat or forum post to send, and the status returned for it
public class ChatPostDTO {

    public String serverChatId;
    public String localChatPostId;
    public String chatRoomId;
    public String discussionId;
    public String parent;
    public String parentId;
    public String courseId;
    public String groupId;
    public String entityId;
    public String clientId;
    public String userId;
    public String beepId;
    public String subject;
    public String message;
    public String extraText;
    public String attachmentName;
    public String fileName;
    public int contentType;
    public int messageType;
    public String status;
}
