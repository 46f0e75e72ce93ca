/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

/**
 * A track renderer that decodes with MediaCodec. In the stand-in the platform player decodes; this
 * class keeps the renderer's sources and the decoder initialization failure.
 */
public abstract class MediaCodecTrackRenderer extends SampleSourceTrackRenderer {

    /**
     * The codec selector is ignored here, unlike ExoPlayer, where it picks the decoder for each
     * format.
     */
    MediaCodecTrackRenderer(SampleSource[] sources, MediaCodecSelector mediaCodecSelector) {
        super(sources);
    }

    /**
     * Thrown when a decoder for a format cannot be found or created.
     */
    public static class DecoderInitializationException extends Exception {

        /** The mime type for which a decoder was being initialized. */
        public final String mimeType;

        /** Whether a secure decoder was required. */
        public final boolean secureDecoderRequired;

        /** The name of the decoder that failed to initialize, or null if none was found. */
        public final String decoderName;

        /** Optional diagnostic information about the failure, or null. */
        public final String diagnosticInfo;

        public DecoderInitializationException(String message, Throwable cause, String mimeType,
                boolean secureDecoderRequired, String decoderName, String diagnosticInfo) {
            super(message, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
            this.diagnosticInfo = diagnosticInfo;
        }
    }
}
