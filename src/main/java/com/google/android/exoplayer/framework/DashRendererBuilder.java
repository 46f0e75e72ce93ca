package com.google.android.exoplayer.framework;

import android.content.Context;

import com.google.android.exoplayer.drm.MediaDrmCallback;

/**
 * A {@link DemoPlayer.RendererBuilder} for DASH streams. They need ExoPlayer 1's dash package,
 * which the ExoPlayer 1 stand-in of this build does not have, so building reports that.
 */
public class DashRendererBuilder implements DemoPlayer.RendererBuilder {

    private final String url;

    public DashRendererBuilder(Context context, String userAgent, String url,
            MediaDrmCallback drmCallback) {
        this.url = url;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderersError(new UnsupportedOperationException(
                "DASH streams cannot be played with this player: " + url));
    }

    @Override
    public void cancel() {
        // Do nothing.
    }
}
