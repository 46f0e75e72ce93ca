/*
 * An ExoPlayer listener that prints the stack trace of each playback error and keeps the interface
 * defaults for every other callback.
 */
package app.player.sheet;

import com.google.android.exoplayer2.PlaybackException;

import com.google.android.exoplayer2.Player;

public final class PlayerListenerAdapter implements Player.Listener {

  @Override
  public void onPlayerError(PlaybackException error) {

    error.printStackTrace();
  }
}
