/*
 * Gson maps one submitted file: its URL, size, name and id, all as strings. It reads the same
 * "fileurl" and "contentsize" keys as FileAttachment and adds "filename" and "file_id".
 * AssignmentSubmission keeps a list of these.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UploadedFile {


    @SerializedName("fileurl")
    public String fileUrl;
    @SerializedName("contentsize")
    public String contentSize;
    @SerializedName("filename")
    public String fileName;
    @SerializedName("file_id")
    public String fileId;

    public String getContentSize() {
        return contentSize;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }


}
