/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;

/**
 * Reads file, asset, content and http(s) uris; http requests carry the given user agent.
 */
public final class DefaultUriDataSource implements DataSource {

    private final Context context;
    private final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
        this.userAgent = userAgent;
    }

    /** The context content uris are resolved with (used by the stand-in's player). */
    public Context getContext() {
        return context;
    }

    /** The User-Agent of http requests (used by the stand-in's player). */
    public String getUserAgent() {
        return userAgent;
    }
}
