/*
 * The base for volume backends. It holds the listener that receives level updates; subclasses
 * implement start, stop and setting a volume level.
 */
package player.volume;

public abstract class VolumeController {

    public interface VolumeListener {
    }

    public final VolumeListener volumeListener;

    public VolumeController(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public abstract void start();
    public abstract void stop();
    public abstract void setVolume(int levels);
}
