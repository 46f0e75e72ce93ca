/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.extractor;

/**
 * Extracts samples from a container format. The stand-in's containers are read by the platform
 * player.
 */
public interface Extractor {
}
