package com.google.android.exoplayer.framework;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer.util.VerboseLogUtil;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Logs player events using {@link Log}, with the time since the session started.
 */
public class EventLogger implements DemoPlayer.Listener, DemoPlayer.InfoListener,
        DemoPlayer.InternalErrorListener {

    private static final String TAG = "EventLogger";
    private static final NumberFormat TIME_FORMAT;

    static {
        TIME_FORMAT = NumberFormat.getInstance(Locale.US);
        TIME_FORMAT.setMinimumFractionDigits(2);
        TIME_FORMAT.setMaximumFractionDigits(2);
    }

    private final Context context;
    /** The support address of the user's university; it is named in the error lines. */
    private final String supportAddress;
    private long sessionStartTimeMs;

    public EventLogger(Context context, String supportAddress) {
        this.context = context;
        this.supportAddress = supportAddress;
    }

    public void startSession() {
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    // DemoPlayer.Listener

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        Log.d(TAG, "state [" + getSessionTimeString() + ", " + playWhenReady + ", "
                + getStateString(state) + "]");
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "playerFailed [" + getSessionTimeString() + "] in "
                + context.getPackageName() + reportTo(), e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + ", " + unappliedRotationDegrees
                + ", " + pixelWidthHeightRatio + "]");
    }

    // DemoPlayer.InfoListener

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
            long initializationDurationMs) {
        if (VerboseLogUtil.areAllTagsEnabled()) {
            Log.v(TAG, "decoderInitialized [" + getSessionTimeString() + ", " + decoderName
                    + ", " + initializationDurationMs + " ms]");
        } else {
            Log.d(TAG, "decoderInitialized [" + getSessionTimeString() + ", " + decoderName + "]");
        }
    }

    // DemoPlayer.InternalErrorListener

    @Override
    public void onRendererInitializationError(Exception e) {
        Log.e(TAG, "internalError [" + getSessionTimeString() + ", rendererInitError]" + reportTo(), e);
    }

    private String reportTo() {
        return supportAddress == null || supportAddress.isEmpty() ? ""
                : " (support: " + supportAddress + ")";
    }

    private String getStateString(int state) {
        switch (state) {
            case DemoPlayer.STATE_BUFFERING:
                return "B";
            case DemoPlayer.STATE_ENDED:
                return "E";
            case DemoPlayer.STATE_IDLE:
                return "I";
            case DemoPlayer.STATE_PREPARING:
                return "P";
            case DemoPlayer.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }

    private String getSessionTimeString() {
        return getTimeString(SystemClock.elapsedRealtime() - sessionStartTimeMs);
    }

    private String getTimeString(long timeMs) {
        return TIME_FORMAT.format((timeMs) / 1000f);
    }
}
