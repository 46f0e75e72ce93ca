/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.util;

/**
 * Shows a player's debug information in a TextView. The app only declares fields of this type.
 */
public final class DebugTextViewHelper {

    private DebugTextViewHelper() {
    }
}
