package app.video.player;

import app.speed.popup.SpeedController;

/**
 * Playback controller that owns a speed popup. It tells its delegate when the popup has been
 * shown.
 */
public class PlaybackHost implements SpeedController {

    public Delegate delegate;

    /**
     * Receives the speed popup events of a PlaybackHost.
     */
    public interface Delegate {
        /** Called once the speed popup is on screen; the argument is the popup's position. */
        void onSpeedPopupShown(int position);
    }
}
