/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

/**
 * Renders video onto a {@link Surface}.
 */
public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    /**
     * Receives the renderer's events, on its event handler.
     */
    public interface EventListener {

        /**
         * The decoder is ready. In the stand-in the decoder is the platform player.
         */
        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
                long initializationDurationMs);

        /**
         * @param unappliedRotationDegrees the clockwise rotation the view must still apply
         * @param pixelWidthHeightRatio the width to height ratio of each pixel
         */
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio);
    }

    /** The message type that sets the {@link Surface} to render to (the message), or clears it (null). */
    public static final int MSG_SET_SURFACE = 1;

    final Handler eventHandler;
    final EventListener eventListener;
    final int videoScalingMode;
    Surface surface;

    /**
     * @param videoScalingMode one of MediaCodec's VIDEO_SCALING_MODE_* values
     * @param allowedJoiningTimeMs how long the renderer may drop frames to join an ongoing playback
     * @param maxDroppedFrameCountToNotify how many dropped frames to gather before they are reported
     */
    public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
            MediaCodecSelector mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs,
            Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
        // The context, selector, joining time and dropped-frame threshold are dropped, unlike
        // ExoPlayer, where they steer decoder choice and frame dropping.
        super(new SampleSource[] {source}, mediaCodecSelector);
        this.videoScalingMode = videoScalingMode;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            // The surface is only stored, whereas ExoPlayer's renderer also hands it to the
            // decoder.
            surface = (Surface) message;
        } else {
            super.handleMessage(messageType, message);
        }
    }
}
