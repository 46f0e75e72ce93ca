/*
 * Public fields only; isAdmin is a boolean while isAdminMessage, isRead and read are text flags.
 * Sender and receiver appear twice (senderId/receiverId, userIdFrom/userIdTo) and nothing keeps
 * the pairs equal.
 */
package app.api.model;

//A message between users, and the status returned when it is sent
public class MessageDTO {

    public String id;
    public String serverId;
    public String senderId;
    public String receiverId;
    public String userIdFrom;
    public String userIdTo;
    public String subject;
    public String content;
    public String text;
    public String description;
    public String fullMessage;
    public String date;
    public String type;
    public String flagAndCourse;
    public boolean isAdmin;
    public String isAdminMessage;
    public String isRead;
    public String read;
    public String status;
}
