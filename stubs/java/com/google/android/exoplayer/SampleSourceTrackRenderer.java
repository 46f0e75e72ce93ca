/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

/**
 * A renderer whose tracks are those of its sources, one track per source, in order.
 */
public abstract class SampleSourceTrackRenderer extends TrackRenderer {

    final SampleSource[] sources;

    public SampleSourceTrackRenderer(SampleSource... sources) {
        // The sources are only stored, unlike ExoPlayer, which prepares and reads them.
        this.sources = sources;
    }
}
