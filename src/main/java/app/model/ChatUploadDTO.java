/*
 * Plain mutable record of String fields, all null until set. readStatus and timeCreated are text,
 * not typed values.
 */
package app.model;

//A chat message (text or file) waiting to be uploaded to a chat room
public class ChatUploadDTO {

    public String chatId;
    public String roomId;
    public String userId;
    public String serverId;
    public String message;
    public String messageType;
    public String filePath;
    public String readStatus;
    public String timeCreated;
}
