/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

/**
 * Selects the decoder for a format. The stand-in plays through the platform player, which picks
 * its own decoders, so only the default selector exists.
 */
public interface MediaCodecSelector {

    /** Lets the platform choose the decoder. */
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
