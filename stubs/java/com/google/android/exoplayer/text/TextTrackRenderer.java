/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.text;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;

import java.util.List;

/**
 * Renders subtitles: each source is one selectable text track; its cues go to the
 * {@link TextRenderer} on the given looper.
 */
public final class TextTrackRenderer extends SampleSourceTrackRenderer {

    private final TextRenderer textRenderer;
    private final Handler textRendererHandler;

    /**
     * @param textRendererLooper the looper the cues are delivered on; null for the caller's
     */
    public TextTrackRenderer(SampleSource[] sources, TextRenderer textRenderer,
            Looper textRendererLooper, SubtitleParser... subtitleParsers) {
        super(sources);
        this.textRenderer = textRenderer;
        // A null looper here posts cues to the constructing thread's looper or the main one,
        // whereas ExoPlayer then calls onCues directly on its playback thread.
        this.textRendererHandler = new Handler(textRendererLooper != null ? textRendererLooper
                : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    /**
     * Passes cues to the text renderer on its looper (used by the player).
     */
    public void invokeRenderer(final List<Cue> cues) {
        textRendererHandler.post(new Runnable() {
            @Override
            public void run() {
                textRenderer.onCues(cues);
            }
        });
    }
}
