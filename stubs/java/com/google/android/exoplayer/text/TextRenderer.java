/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.text;

import java.util.List;

/**
 * Receives the subtitle cues to show.
 */
public interface TextRenderer {

    /**
     * @param cues the cues to show now; empty when none are
     */
    void onCues(List<Cue> cues);
}
