/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

import android.os.Looper;

/**
 * A media player built from {@link TrackRenderer}s. This stand-in plays the renderers' media
 * through the platform's {@link android.media.MediaPlayer} (see ExoPlayerImpl).
 */
public interface ExoPlayer {

    /**
     * Creates players.
     */
    final class Factory {

        private Factory() {
        }

        /**
         * @param rendererCount the number of renderers that will be passed to prepare
         * @param minBufferMs the data to buffer before playback starts
         * @param minRebufferMs the data to buffer after a rebuffer
         */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayerImpl(rendererCount, minBufferMs, minRebufferMs);
        }
    }

    /**
     * Receives state changes and errors, on the thread that created the player.
     */
    interface Listener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    /**
     * A component that messages can be sent to through the player.
     */
    interface ExoPlayerComponent {

        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /** A track index that disables the renderer. */
    int TRACK_DISABLED = -1;
    /** The index of the track a renderer plays by default. */
    int TRACK_DEFAULT = 0;

    /** Returned by getDuration while the duration is not known. */
    long UNKNOWN_TIME = -1;

    Looper getPlaybackLooper();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    int getPlaybackState();

    void prepare(TrackRenderer... renderers);

    int getTrackCount(int rendererIndex);

    MediaFormat getTrackFormat(int rendererIndex, int trackIndex);

    void setSelectedTrack(int rendererIndex, int trackIndex);

    int getSelectedTrack(int rendererIndex);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();
}
