/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.util;

/**
 * Whether verbose logging is on.
 */
public final class VerboseLogUtil {

    private static volatile boolean enableAllTags;

    private VerboseLogUtil() {
    }

    /**
     * Turns verbose logging on or off for every tag.
     */
    public static void setEnableAllTags(boolean enable) {
        enableAllTags = enable;
    }

    public static boolean areAllTagsEnabled() {
        return enableAllTags;
    }
}
