/*
 * Controls a cast session's volume in 20 integer levels of 0.05 each, so level 20 gives 1.0. start
 * pushes the current level to the listener and subscribes to volume changes, each of which pushes
 * the level again. stop unsubscribes. The listener must be the cast-aware volumizer type, or the
 * casts fail.
 */
package player.volume;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.CastSession;
import com.ralronia.aegis.cast.internal.volume.SeekBarCastAwareVolumizer;

import java.io.IOException;

public final class CastVolumeController extends VolumeController {

    public final CastSession castSession;
    public final double volumeStep;
    public final int levelCount;
    public final Cast.Listener castListener;

    public CastVolumeController(final CastSession castSession, final VolumeListener volumeListener) {
        super(volumeListener);

        this.castSession = castSession;

        this.volumeStep = 0.05;
        this.levelCount = 20;

        castListener = new Cast.Listener() {
            @Override
            public void onVolumeChanged() {
                ((SeekBarCastAwareVolumizer) volumeListener).updateProgress(currentLevel(), levelCount);
            }
        };
    }

    @Override
    public void setVolume(int vol) {
        // Level 10 becomes 10 * 0.05 = 0.5.
        double volume = volumeStep * vol;
        // Must be called from the main thread. The volume is only sent while the cast client is
        // connected; a finite int times 0.05 is never infinite or NaN, which the session rejects.
        try {
            castSession.setVolume(volume);
        } catch (IOException e) {
            // Rethrown unchecked so setVolume keeps the abstract signature, which has no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void start() {
        ((SeekBarCastAwareVolumizer) volumeListener).updateProgress(currentLevel(), levelCount);
        castSession.addCastListener(castListener);
    }

    @Override
    public void stop() {
        castSession.removeCastListener(castListener);
    }

    public int currentLevel() {
        // The cast truncates toward zero. A volume of 0.5 / 0.05 gives level 10, while a volume
        // just under a step boundary falls to the level below.
        return (int) (castSession.getVolume() / volumeStep);

    }
}
