package app.cache.config;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import h.g.a.c.v3.j0.c;
import h.g.a.c.v3.u;
import h.g.a.c.v3.x;

import m.j.b.g_2;

/**
 * Every field is static, so all instances and callers in the process share one set of cache
 * objects.
 */
public final class CacheHolder {

    public static CacheDataSink.a sinkFactory;
    public static c.c_2 cacheKeyFactory;
    public static x sharedSource;
    public static u.a upstreamFactory;
    public static h.g.a.c.v3.j0.u cacheDataSourceFactory;
    public static CacheHolder instance;

    /**
     * The constructor checks the context and keeps nothing from it.
     */
    public CacheHolder(Context context) {
        g_2.f(context, "context");

    }


}
