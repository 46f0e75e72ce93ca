package app.player.sheet;

import com.google.android.exoplayer2.PlaybackException;

import h.g.a.c.o2;

public final class PlayerListenerAdapter implements o2.d_2 {

  @Override
  public void H(PlaybackException error) {
    error.printStackTrace();
  }
}
