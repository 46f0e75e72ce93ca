package app.report;

import org.jetbrains.annotations.NotNull;

/**
 * Class to represent a playback issue report for the given video
 */
public final class PlaybackReport {

    /**
     * video ID of the video which the report is about
     */
    @NotNull
    public final String videoId;

    /**
     * tracking info of the video session which had the issue
     */
    @NotNull
    public final TrackingInfo trackingInfo;

    /**
     * report detailing the issue
     */
    @NotNull
    public final ProblemReport report;

    /**
     * Constructor to create a {@link PlaybackReport} object
     *
     * @param videoID ID of the video which the report is about
     * @param trackingInfo tracking info of the video session
     * @param report playback issue report detailing the issue
     */
    public PlaybackReport(@NotNull String videoID, @NotNull TrackingInfo trackingInfo, @NotNull ProblemReport report) {
        // Fields are exposed directly; toString embeds the nested objects' JSON-like strings.
        this.videoId = videoID;
        this.trackingInfo = trackingInfo;
        this.report = report;
    }

    /**
     * Method to get a string representation of this object
     *
     * @return string representation of this object
     */
    @Override
    @NotNull
    public String toString() {
        // Builds JSON-like text without escaping, so quotes in videoId would break the format;
        // trackingInfo and report are inserted unquoted as objects.
        StringBuilder sb = new StringBuilder("{\"videoID\":\"").append(this.videoId).append("\",\"trackingInfo\":").append(this.trackingInfo).append(",\"report\":").append(this.report).append('}');
        return sb.toString();
    }

}
