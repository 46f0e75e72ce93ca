package app.captions;

/**
 * The view side of a cast player; the cast player hands playback back to it when its session ends.
 */
public interface CastViewListener {
}
