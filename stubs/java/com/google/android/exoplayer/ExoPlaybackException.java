/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

/**
 * Thrown when a non-recoverable playback failure occurs.
 */
public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
