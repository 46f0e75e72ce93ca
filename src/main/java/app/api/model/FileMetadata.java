/*
 * Gson maps one file record, reading every field through @Expose: name, path, size, URL, created
 * and modified times, mapping, sort order, owning user id, type, author and license. Size, times,
 * sort order and user id are primitive ints, so a missing key leaves 0, not null, and a caller
 * cannot tell an absent value from a real zero. The other fields are Strings and stay null when
 * their keys are missing. The getters return the stored values unchanged, with no conversion or
 * checks.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileMetadata {

    @SerializedName("filename")
    @Expose
    public String fileName;
    @Expose
    @SerializedName("filepath")
    public String filePath;
    /**
     * An int holds at most Integer.MAX_VALUE, about 2.1 billion, so larger sizes do not fit this
     * field.
     */
    @Expose
    @SerializedName("filesize")
    public int fileSize;
    @Expose
    @SerializedName("fileurl")
    public String fileUrl;
    /**
     * Both times are ints; this class gives them no unit and does no conversion.
     */
    @Expose
    @SerializedName("timecreated")
    public int timeCreated;
    @Expose
    @SerializedName("timemodified")
    public int timeModified;
    @Expose
    @SerializedName("mapping")
    public String mapping;
    /**
     * Defaults to 0 when absent, which matches a file that is genuinely sorted first.
     */
    @Expose
    @SerializedName("sortorder")
    public int sortOrder;
    /**
     * Unlike the string user ids elsewhere in these models, this one is an int.
     */
    @Expose
    @SerializedName("userid")
    public int userId;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("author")
    public String author;
    @Expose
    @SerializedName("license")
    public String license;

    /**
     * @return The fileName
     */
    public String getFileName()
    {
        return fileName;
    }


    /**
     * @return The filePath
     */
    public String getFilePath()
    {
        return filePath;
    }


    /**
     * @return The fileSize
     */
    public int getFileSize()
    {
        return fileSize;
    }


    /**
     * @return The fileUrl
     */
    public String getFileUrl()
    {
        return fileUrl;
    }


    /**
     * @return The timeCreated
     */
    public int getTimeCreated()
    {
        return timeCreated;
    }


    /**
     * @return The timeModified
     */
    public int getTimeModified()
    {
        return timeModified;
    }


    /**
     * @return The mapping
     */
    public String getMapping()
    {
        return mapping;
    }


    /**
     * @return The sortOrder
     */
    public int getSortOrder()
    {
        return sortOrder;
    }


    /**
     * @return The userId
     */
    public int getUserId()
    {
        return userId;
    }


    /**
     * @return The type
     */
    public String getType()
    {
        return type;
    }


    /**
     * @return The author
     */
    public String getAuthor()
    {
        return author;
    }


    /**
     * @return The license
     */
    public String getLicense()
    {
        return license;
    }



}
