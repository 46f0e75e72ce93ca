/*
 * Holds one feedback file's URL, size, name and id as strings read from JSON, with plain getters.
 * The size is kept as text, so callers must parse it before doing arithmetic with it.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

//Part of GradeInfo. A single feedback file
public class CourseFile {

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
