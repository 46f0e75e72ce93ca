/*
 * Renderer builder that never builds anything: buildRenderers always reports an
 * UnsupportedOperationException naming the url to the player, and cancel does nothing.
 */
package com.google.android.exoplayer.framework;

import android.content.Context;

/**
 * A {@link DemoPlayer.RendererBuilder} for HLS streams. They need ExoPlayer 1's hls package,
 * which the ExoPlayer 1 stand-in of this build does not have, so building reports that.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    private final String url;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.url = url;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        // Reported through onRenderersError, so the player handles it as a failed build instead of
        // an exception escaping this call.
        player.onRenderersError(new UnsupportedOperationException(
                "HLS streams cannot be played with this player: " + url));
    }

    @Override
    public void cancel() {
        // Do nothing.
    }
}
