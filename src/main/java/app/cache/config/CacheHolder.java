/*
 * Declares static slots for ExoPlayer cache parts and a shared instance: a cache sink factory, a
 * cache data source factory, an HTTP source factory, a default data source factory and a
 * SimpleCache. Nothing in this class assigns any of them.
 */
package app.cache.config;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import kotlin.jvm.internal.Intrinsics;

public final class CacheHolder {

    public static CacheDataSink.Factory sinkFactory;
    public static CacheDataSource.Factory cacheKeyFactory;
    public static HttpDataSource.Factory sharedSource;
    public static DefaultDataSource.Factory upstreamFactory;
    public static SimpleCache cacheDataSourceFactory;

    public static CacheHolder instance;

    /**
     * Throws if context is null; the context is not stored.
     */
    public CacheHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

    }


}
