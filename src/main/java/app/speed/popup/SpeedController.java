/*
 * Declares no methods; AnchorClickListener casts its instance to PlaybackHost before use.
 */
package app.speed.popup;

public interface SpeedController {
}
