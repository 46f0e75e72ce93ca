/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.metadata.id3;

/**
 * An ID3 frame.
 */
public abstract class Id3Frame {

    /** The frame id. */
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
