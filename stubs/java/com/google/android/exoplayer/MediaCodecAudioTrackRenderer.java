/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * Renders audio. Each source is one selectable audio track.
 */
public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    /**
     * Receives audio renderer events.
     */
    public interface EventListener {
    }

    final int streamType;

    /**
     * @param drmSessionManager for protected content, or null
     * @param audioCapabilities the output's capabilities, or null
     * @param streamType the AudioManager stream type to play on
     */
    public MediaCodecAudioTrackRenderer(SampleSource[] sources, MediaCodecSelector mediaCodecSelector,
            DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
            Handler eventHandler, EventListener eventListener, AudioCapabilities audioCapabilities,
            int streamType) {
        // Only the sources and stream type are kept; the DRM manager, handler, listener and
        // capabilities are dropped, unlike ExoPlayer, which uses them.
        super(sources, mediaCodecSelector);
        this.streamType = streamType;
    }
}
