package app.player.hls;

import h.g.a.c.e2;
import h.g.a.c.l3.v;
import h.g.a.c.l3.x;

/**
 * Adapter that hands the same wrapped instance back for every media item.
 */
final public class SourceWrapper implements x {
    public final v delegate;

    public SourceWrapper(v delegate) {
        this.delegate = delegate;
    }

    @Override
    public final v a(e2 mediaItem) {
        // Runs the pass-through step for this item before the shared delegate is returned.
        DashPlayer.passThrough(delegate, mediaItem);
        return delegate;
    }
}
