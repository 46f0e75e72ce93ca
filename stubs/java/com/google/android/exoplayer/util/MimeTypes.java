/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.util;

/**
 * Mime types and helpers for them.
 */
public final class MimeTypes {

    public static final String BASE_TYPE_VIDEO = "video";
    public static final String BASE_TYPE_AUDIO = "audio";

    public static final String VIDEO_UNKNOWN = BASE_TYPE_VIDEO + "/x-unknown";
    public static final String AUDIO_UNKNOWN = BASE_TYPE_AUDIO + "/x-unknown";
    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }

    /**
     * Whether the top-level type of mimeType is video.
     */
    public static boolean isVideo(String mimeType) {
        return BASE_TYPE_VIDEO.equals(getTopLevelType(mimeType));
    }

    /**
     * Whether the top-level type of mimeType is audio.
     */
    public static boolean isAudio(String mimeType) {
        return BASE_TYPE_AUDIO.equals(getTopLevelType(mimeType));
    }

    private static String getTopLevelType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int indexOfSlash = mimeType.indexOf('/');
        if (indexOfSlash == -1) {
            throw new IllegalArgumentException("Invalid mime type: " + mimeType);
        }
        return mimeType.substring(0, indexOfSlash);
    }
}
