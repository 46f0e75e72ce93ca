/*
 * Gson maps ten JSON keys onto int counters, one per activity kind named by its key. A key that is
 * absent leaves its counter at 0, so a missing count looks the same as a real zero.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ActivityCounts {
    @SerializedName("assignment")
    public int assignment;
    @SerializedName("chat")
    public int chat;
    @SerializedName("forum")
    public int forum;
    @SerializedName("quiz")
    public int quiz;
    @SerializedName("file")
    public int file;
    @SerializedName("url")
    public int url;
    @SerializedName("article")
    public int article;
    @SerializedName("discussions")
    public int discussions;
    @SerializedName("participant")
    public int participant;
    @SerializedName("events")
    public int events;
}
