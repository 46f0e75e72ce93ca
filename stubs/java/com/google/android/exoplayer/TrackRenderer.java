/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

/**
 * Renders one kind of media (video, audio, text ...). The stand-in's renderers hold what the
 * platform player needs to play them; ExoPlayerImpl does the playing.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // Do nothing.
    }
}
