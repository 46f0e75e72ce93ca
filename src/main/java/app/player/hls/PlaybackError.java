package app.player.hls;

/** Error code, message and load details of a playback failure. */
public final class PlaybackError {
  public final int code;
  public final String message;
  public final LoadError detail;

  public PlaybackError(int code, String message, LoadError detail) {
    this.code = code;
    this.message = message;
    this.detail = detail;
  }
}
