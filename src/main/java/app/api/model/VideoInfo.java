/*
 * Gson model of one video and the training it belongs to. Duration, size, visibility and the two
 * times are primitive ints, so missing keys read as 0 and a number beyond int range fails the
 * parse; ids, names and URLs stay strings.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    @SerializedName("video_duration")
    public int videoDuration;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("streaming_url")
    public String streamingUrl;
    @SerializedName("video_size")
    public int videoSize;
    @SerializedName("video_name")
    public String videoName;
    @SerializedName("video_server_id")
    public String videoServerId;
    @SerializedName("training_server_id")
    public String trainingServerId;
    @SerializedName("training_name")
    public String trainingName;
    @SerializedName("visible")
    public int visible;
    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("video_creation_time")
    public int videoCreationTime;
}
