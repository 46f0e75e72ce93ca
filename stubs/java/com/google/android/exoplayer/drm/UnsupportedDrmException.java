/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.drm;

/**
 * Thrown when the requested DRM scheme is not supported.
 */
public final class UnsupportedDrmException extends Exception {

    /** The requested DRM scheme is unsupported by the device. */
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    /** The DRM scheme is supported, but an error occurred when instantiating it. */
    public static final int REASON_INSTANTIATION_ERROR = 2;

    /** REASON_UNSUPPORTED_SCHEME or REASON_INSTANTIATION_ERROR. */
    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }

    public UnsupportedDrmException(int reason, Exception cause) {
        super(cause);
        this.reason = reason;
    }
}
