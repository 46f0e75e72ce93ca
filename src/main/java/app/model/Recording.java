/*
 * Gson's SerializedName maps JSON keys to fields, so course_server_id fills courseId and fileurl
 * fills url. The last three fields carry no annotation and match by their Java names. Every value,
 * sizes and times included, stays a string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

//A live class recording of a course, read from the local resource table
public class Recording {

    @SerializedName("cmid")
    public String cmid;
    @SerializedName("course_server_id")
    public String courseId;
    @SerializedName("name")
    public String recordingName;
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
    @SerializedName("filename")
    public String fileName;
    @SerializedName("fileurl")
    public String url;
    @SerializedName("filesize")
    public String fileSize;
    @SerializedName("file_status")
    public String fileStatus;
    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("zoom_class_id")
    public String classId;
    @SerializedName("timecreated")
    public String timestamp;
    @SerializedName("full_name")
    public String courseName;
    /**
     * Gson matches the key exactly as written here, so the JSON must use this spelling.
     */
    @SerializedName("cm_availablity")
    public String available;
    public String duration;
    public String startTime;
    public String timeText;
}
