/*
 * Lazily creates and keeps the download stack in static fields, built under the class lock by
 * synchronized getters. The tracker needs the DownloadManager, which needs a SimpleCache under the
 * 'exoplayer' folder of the root plus the database provider. Every piece reuses the single HTTP
 * data source factory. Because caches are keyed by absolute folder path, readers built later share
 * the SimpleCache a download wrote into. Nothing here releases these components.
 */
package app.download;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide download components: the database provider, one cache per storage folder, the
 * shared DownloadManager over the default folder and the DownloadManager2 tracker that lists its
 * downloads. Every getter builds its component on first use.
 */
public final class DownloadSetup {

    public static String sdkKey;
    public static DatabaseProvider databaseProvider;
    public static HttpDataSource.Factory httpDataSourceFactory;
    public static DownloadManager downloadManager;
    public static DownloadManager2 tracker;

    /** A folder can be opened by one SimpleCache only, so caches are kept by folder path. */
    public static final HashMap<String, SimpleCache> caches = new HashMap<>();

    private DownloadSetup() {
    }

    public static synchronized void init(String key) {
        sdkKey = key;
    }

    public static synchronized File getDownloadRoot(Context context) {
        // Prefers app-specific external storage. getExternalFilesDir returns null when that
        // storage is unavailable, and internal files are used instead. The root can therefore
        // differ between calls.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root;
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            // Uses the application context so the provider keeps no Activity alive.
            databaseProvider = new StandaloneDatabaseProvider(context.getApplicationContext());
        }
        return databaseProvider;
    }

    public static synchronized HttpDataSource.Factory getDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        }
        return httpDataSourceFactory;
    }

    public static RenderersFactory buildRenderersFactory(Context context) {
        return new DefaultRenderersFactory(context.getApplicationContext());
    }

    public static synchronized SimpleCache createCache(Context context, File folder) {
        // Lookup by absolute path means a relative and an absolute spelling of one folder share a
        // single entry and a single SimpleCache.
        SimpleCache cache = caches.get(folder.getAbsolutePath());
        if (cache == null) {
            // NoOpCacheEvictor never removes content, so downloaded media stays until it is
            // removed explicitly.
            cache = new SimpleCache(folder, new NoOpCacheEvictor(), getDatabaseProvider(context));
            caches.put(folder.getAbsolutePath(), cache);
        }
        return cache;
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            SimpleCache cache = createCache(context, new File(getDownloadRoot(context), "exoplayer"));
            // The fixed pool of six threads is the executor the DownloadManager runs its download
            // work on.
            downloadManager = new DownloadManager(context.getApplicationContext(), getDatabaseProvider(context), cache,
                    getDataSourceFactory(), Executors.newFixedThreadPool(6));
        }
        return downloadManager;
    }

    public static synchronized DownloadManager2 createTracker(Context context) {
        if (tracker == null) {
            // Built from the shared DownloadManager, so the first tracker request also builds the
            // manager and its cache.
            tracker = new DownloadManager2(context, getDataSourceFactory(), getDownloadManager(context));
        }
        return tracker;
    }

    public static DownloadManager2 getTracker(Context context) {
        // Delegates only, returning the same single instance as createTracker.
        return createTracker(context);
    }

    /**
     * Reads a download through the cache of the folder named in its request data, or of the
     * default folder when the data names none.
     */
    public static synchronized CacheDataSource.Factory createCacheDataSourceFactory(Context context, DownloadRequest request) {
        File folder = new File(getDownloadRoot(context), "exoplayer");
        try {
            // request.data is read as UTF-8 JSON. A missing or empty localStorageFolder keeps the
            // default, while {"localStorageFolder":"/a/b"} selects /a/b.
            String folderPath = new JSONObject(new String(request.data, com.google.common.base.Charsets.UTF_8)).optString("localStorageFolder", "");
            if (!folderPath.isEmpty()) {
                folder = new File(folderPath);
            }
        } catch (JSONException e) {
            // Data that is not JSON falls back to the default folder.
            Log.getStackTraceString(e);
        }
        // A null write sink factory makes this reader read-only: data fetched from upstream is not
        // written back into the cache.
        return new CacheDataSource.Factory()
                .setCache(createCache(context, folder))
                .setUpstreamDataSourceFactory(getDataSourceFactory())
                .setCacheWriteDataSinkFactory(null);
    }
}
