/*
 * Defines the player contract on top of PlaybackPlayer, adding release, a video size callback and
 * a marker interface. It also holds PlayerInitConfig, the immutable bundle of settings passed to a
 * player's applyConfig. VdoHlsPlayer reads initParams, mediaId, drmConfig and muted from it, and
 * treats mediaId as JSON text carrying a captions array.
 */
package app.player.hls;

import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.player.VdoInitParams;

import app.media.format.TrackFormat;
import app.player.PlaybackPlayer;
import app.security.attest.AttestationToken;

import com.google.android.exoplayer2.offline.Download;

/**
 * Player contract for RalroNia HLS playback.
 */
public interface VdoPlayer extends PlaybackPlayer {

  void release();

  interface VideoSizeListener {

    void onVideoSizeChanged(int width, int height, float pixelRatio);
  }

  interface PlayerMarker {
  }

  /**
   * All fields are final and set once in the constructor; arrays such as annotations are stored as
   * passed, not copied.
   */
  class PlayerInitConfig {

    public final VdoInitParams initParams;
    public final String mediaId;
    public final AttestationToken trackSelection;
    public final int mode;
    public final String token;
    public final TrackFormat[] annotations;
    public final String licenseUrl;
    public final String otp;
    public final Download drmConfig;
    public final boolean autoPlay;
    public final boolean muted;
    public final float playbackSpeed;
    public final boolean isLive;

    public PlayerInitConfig(VdoInitParams initParams, String mediaId,
        AttestationToken trackSelection, int mode, String token, TrackFormat[] annotations,
        SessionTracker analyticsManager, String licenseUrl, String otp,
        Download drmConfig, boolean autoPlay, boolean muted,
        float playbackSpeed, boolean isLive) {
      this.initParams = initParams;
      this.mediaId = mediaId;
      this.trackSelection = trackSelection;
      this.mode = mode;
      this.token = token;
      this.annotations = annotations;
      this.licenseUrl = licenseUrl;
      this.otp = otp;
      this.drmConfig = drmConfig;
      this.autoPlay = autoPlay;
      this.muted = muted;
      this.playbackSpeed = playbackSpeed;
      this.isLive = isLive;
    }
  }
}
