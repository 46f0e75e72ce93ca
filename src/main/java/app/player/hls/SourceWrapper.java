package app.player.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/**
 * Adapter that hands the same wrapped instance back for every media item.
 */
final public class SourceWrapper implements DrmSessionManagerProvider {
    public final DrmSessionManager delegate;

    public SourceWrapper(DrmSessionManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {

        // The item must carry its local configuration before the shared delegate is returned.
        com.google.android.exoplayer2.util.Assertions.checkNotNull(mediaItem.localConfiguration);
        return delegate;
    }
}
