/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

/**
 * The format of a track.
 */
public final class MediaFormat {

    /** A value that is not set. */
    public static final int NO_VALUE = -1;

    /** The track's id, or null. */
    public final String trackId;
    public final String mimeType;
    /** The average bitrate in bits per second, or NO_VALUE. */
    public final int bitrate;
    public final long durationUs;
    /** Whether the track adapts between formats. */
    public final boolean adaptive;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    /** The language of the track, or null. */
    public final String language;

    /**
     * Holds only these fields; ExoPlayer's format also carries values such as max input size and
     * initialization data.
     */
    private MediaFormat(String trackId, String mimeType, int bitrate, long durationUs,
            boolean adaptive, int width, int height, int channelCount, int sampleRate,
            String language) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.durationUs = durationUs;
        this.adaptive = adaptive;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
    }

    public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate,
            long durationUs, String language) {
        return new MediaFormat(trackId, mimeType, bitrate, durationUs, false, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, language);
    }

    public static MediaFormat createFormatForMimeType(String trackId, String mimeType, int bitrate,
            long durationUs) {
        return new MediaFormat(trackId, mimeType, bitrate, durationUs, false, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, null);
    }
}
