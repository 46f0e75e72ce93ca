/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;

/**
 * A source of the samples of a media file or stream (mp4, webm, mp3 ...). Each instance is one
 * track of the renderer it is given to.
 */
public final class ExtractorSampleSource implements SampleSource {

    private final Uri uri;
    private final DataSource dataSource;

    /**
     * @param requestedBufferSize the most bytes to buffer
     */
    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator,
            int requestedBufferSize, Extractor... extractors) {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    /** The media this source reads (used by the stand-in's player). */
    public Uri getUri() {
        return uri;
    }

    /** The data source this source reads through (used by the stand-in's player). */
    public DataSource getDataSource() {
        return dataSource;
    }
}
