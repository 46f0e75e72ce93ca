/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSource;

/**
 * A source of a single sample of the given format: a whole file, such as a subtitle file, read at
 * once.
 */
public final class SingleSampleSource implements SampleSource {

    final Uri uri;
    final DataSource dataSource;
    final MediaFormat format;

    public SingleSampleSource(Uri uri, DataSource dataSource, MediaFormat format) {
        // Only stored; ExoPlayer's source loads the sample through the data source.
        this.uri = uri;
        this.dataSource = dataSource;
        this.format = format;
    }
}
