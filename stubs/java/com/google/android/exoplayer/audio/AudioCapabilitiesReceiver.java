/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Tells its listener when the audio output's capabilities change (an HDMI audio sink is plugged
 * in or out).
 */
public final class AudioCapabilitiesReceiver {

    /**
     * Receives the new capabilities.
     */
    public interface Listener {

        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;
    private final BroadcastReceiver receiver;

    private AudioCapabilities audioCapabilities;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        // The receiver is always created, unlike ExoPlayer, which creates none below API 21, where
        // the HDMI plug broadcast does not exist, and then skips registering.
        this.receiver = new HdmiAudioPlugBroadcastReceiver();
    }

    /**
     * Starts listening, and returns the current capabilities.
     */
    public AudioCapabilities register() {
        Intent stickyIntent = context.registerReceiver(receiver,
                new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        audioCapabilities = AudioCapabilities.getCapabilities(stickyIntent);
        return audioCapabilities;
    }

    /**
     * Stops listening.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    private final class HdmiAudioPlugBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            AudioCapabilities newAudioCapabilities = AudioCapabilities.getCapabilities(intent);
            if (!newAudioCapabilities.equals(audioCapabilities)) {
                audioCapabilities = newAudioCapabilities;
                listener.onAudioCapabilitiesChanged(newAudioCapabilities);
            }
        }
    }
}
