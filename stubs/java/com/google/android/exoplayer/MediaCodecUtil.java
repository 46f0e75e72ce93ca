/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

/**
 * Queries the device's MediaCodec decoders. Only its query failure is used.
 */
public final class MediaCodecUtil {

    /**
     * Has no decoder query methods, unlike ExoPlayer's MediaCodecUtil, which lists the device's
     * decoders.
     */
    private MediaCodecUtil() {
    }

    /**
     * Thrown when the decoders of the device cannot be listed.
     */
    public static class DecoderQueryException extends Exception {

        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
