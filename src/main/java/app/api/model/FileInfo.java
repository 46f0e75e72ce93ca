/*
 * Gson model of one file: name, id and URL as strings, and contentSize as an Integer that stays
 * null when its key is missing.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileInfo {

    @SerializedName("filename")
    @Expose
    public String fileName;
    @SerializedName("file_id")
    @Expose
    public String fileId;
    @SerializedName("fileurl")
    @Expose
    public String fileUrl;
    @SerializedName("contentsize")
    @Expose
    public Integer contentSize;
}
