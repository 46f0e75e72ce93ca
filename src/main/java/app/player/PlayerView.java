/*
 * Hosts a video player in a black, aspect-ratio-aware frame that stacks a secure surface, a
 * watermark overlay and a subtitle view. Creating the player needs two conditions: initialize sets
 * playRequested and the surface callback sets surfaceReady. Whichever comes second runs
 * initializeIfReady, which builds the VdoPlayerImpl and posts a success callback to registered
 * listeners on the main thread. Video size reports come back through sizeListener and set the
 * frame's aspect ratio according to the stretch mode. pack and unpack move the player between the
 * PACKED and UNPACKED states, and the stopped flag suppresses callbacks while packed.
 */
package app.player;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.ralronia.aegis.core.playback.VdoPlayerImpl;
import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.player.PlayerHost;

import app.diagnostics.usage.ApiUsageTracker;
import app.media.format.TrackFormat;
import app.player.hls.AbstractVdoPlayer;
import app.player.hls.AspectRatioLayout;
import app.player.hls.ResizeModeLayout;
import app.player.hls.SecureSurfaceContainer;
import app.player.hls.SubtitleView;
import app.player.hls.VdoPlayer;
import app.util.PlayerUtils;
import app.watermark.WatermarkView;

import java.util.concurrent.CopyOnWriteArraySet;

public class PlayerView extends AspectRatioLayout implements PlayerHost {

  public final SecureSurfaceContainer surfaceView;
  public final ResizeModeLayout contentFrame;
  public final WatermarkView overlayView;
  public final SubtitleView subtitleView;

  /**
   * A copy-on-write set lets listeners be added while notifyInitializationSuccess iterates, and it
   * ignores a listener added twice.
   */
  public final CopyOnWriteArraySet<PlayerHost.InitializationListener> listeners;
  public final VdoPlayer.VideoSizeListener sizeListener;
  public final VdoPlayer.PlayerMarker eventListener;
  /**
   * Bound to the main looper, so initialization callbacks run on the UI thread whichever thread
   * called initialize.
   */
  public final Handler mainHandler;

  /**
   * Mirrors the content frame's resize mode and is compared in setResizeMode so that unchanged
   * values skip the frame update.
   */
  public int resizeMode;
  /**
   * Mode 1 makes the frame follow the video's aspect ratio. Mode 2 sets -1 on the frame in
   * updateAspectRatio.
   */
  public int stretchMode = 1;
  public float videoAspectRatio = 0;
  public SessionTracker csHandler;
  public ApiUsageTracker threadChecker;
  /**
   * Set by pack and cleared by unpack. While it is true, surfaceCreated does not build a player
   * and posted success callbacks are dropped.
   */
  public boolean stopped = false;
  public boolean surfaceReady = false;
  public boolean playRequested = false;
  /**
   * Stays null until initializeIfReady runs; until then getPlayer throws and the state queries
   * return false.
   */
  public VdoPlayerImpl player;

  /**
   * The marker a player gets from this view; it leads the player back to the view for watermarks.
   */
  public static final class Marker implements VdoPlayer.PlayerMarker {
    public final PlayerView playerView;

    public Marker(PlayerView playerView) {
      this.playerView = playerView;
    }
  }

  public PlayerView(Context context) {
    super(context, null, 0);
    listeners = new CopyOnWriteArraySet<>();
    sizeListener = (width, height, pixelWidthHeightRatio) -> updateAspectRatio(width, height, pixelWidthHeightRatio);
    eventListener = new Marker(this);
    mainHandler = new Handler(Looper.getMainLooper());
    threadChecker = ApiUsageTracker.getInstance(context);

    setBackgroundColor(0xFF000000);

    // create views
    SecureSurfaceContainer surfaceView = this.surfaceView = new SecureSurfaceContainer(context, null/*attrs*/);
    surfaceView.setSurfCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        PlayerUtils.debugTrace();
        // surfaceReady is recorded even while stopped, so a later initialize call can still find
        // the surface ready.
        surfaceReady = true;
        if (stopped) {
          return;
        }
        if (playRequested) {
          initializeIfReady();
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PlayerUtils.debugTrace();
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        PlayerUtils.debugTrace();
        // After the surface is destroyed, a new initialize call waits for surfaceCreated before
        // building a player.
        surfaceReady = false;
      }
    });
    surfaceView.setId(PlayerUtils.ViewIds.generateId());

    WatermarkView overlayView = this.overlayView = new WatermarkView(context);
    ResizeModeLayout contentFrame = this.contentFrame = new ResizeModeLayout(context);
    final FrameLayout.LayoutParams primaryViewLayoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    );
    primaryViewLayoutParams.gravity = Gravity.CENTER;
    SubtitleView subtitleView = this.subtitleView = new SubtitleView(context);
    final FrameLayout.LayoutParams subtitleViewLayoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    );
    // FrameLayout draws later children on top, so the surface is at the bottom, the watermark
    // above it and the subtitles uppermost.
    contentFrame.addView(surfaceView, primaryViewLayoutParams);
    contentFrame.addView(overlayView, primaryViewLayoutParams);
    contentFrame.addView(subtitleView, subtitleViewLayoutParams);
    resizeMode = contentFrame.getResizeMode();
    addView(contentFrame, primaryViewLayoutParams);
  }

  public void initialize(final PlayerHost.InitializationListener listener) {
    threadChecker.trackCall();

    Log.i("VdoPlayer", "Init " + "VdoPlayer" + "/" + "1.19.0" + " ["
        + Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT + "]");

    threadChecker.trackCall();
    // A null listener is allowed; initialization still goes ahead with no callback for this
    // caller.
    if (null != listener) {
      listeners.add(listener);
    }
    // getNewCSHandler returns null, so the player is built with a null session tracker.
    csHandler = getNewCSHandler();

    playRequested = true;  // mark init request
    // If the surface does not exist yet, player creation is deferred to surfaceCreated.
    initializeIfReady();   // surface ready?
  }

  private SessionTracker getNewCSHandler() {
    return null;
  }

  // creates the player once init was requested and the surface exists
  public final void initializeIfReady() {
    // Each time both flags are true, a new player is built and replaces the field.
    if (playRequested && surfaceReady) {
      PlayerUtils.debugTrace();
      // create player
      player = new VdoPlayerImpl(getContext(), surfaceView,
          subtitleView, sizeListener, eventListener,
          csHandler);
      // Clearing the flag stops a later surfaceCreated, after the surface is destroyed and
      // recreated, from building a second player.
      playRequested = false;
      // call back
      mainHandler.post(this::notifyInitializationSuccess);
    }
  }

  private void notifyInitializationSuccess() {
    // If pack ran between the post and this call, no listener is notified.
    if (stopped) {
      PlayerUtils.debugTrace();
      return;
    }
    for (PlayerHost.InitializationListener listener : listeners) {
      listener.onInitializationSuccess(this, player, false);
    }
  }

   /**
    * Example: 1920x1080 with a pixel ratio of 0 uses 1, giving 1920 * 1 / 1080 ≈ 1.78. A 1440x1080
    * video with a pixel ratio of 1.333 also gives about 1.78. Stretch modes other than 1 or 2
    * leave the frame unchanged.
    */
   private void updateAspectRatio(int videoWidth, int videoHeight, float videoPixelRatio) {
    if (videoWidth <= 0 || videoHeight <= 0) {
      // ignore invalid sizes
      return;
    }
    float pixelAspectRatio = videoPixelRatio > 0 ? videoPixelRatio : 1;
    float videoAspectRatio = videoWidth * pixelAspectRatio / videoHeight;
    this.videoAspectRatio = videoAspectRatio;
    final int stretchMode = this.stretchMode;

    final ResizeModeLayout contentFrame = this.contentFrame;
    if (null != contentFrame && videoAspectRatio != 0) {
      if (stretchMode == 1) {
        contentFrame.setAspectRatio(videoAspectRatio);
      } else if (stretchMode == 2) {
        contentFrame.setAspectRatio(-1);
      }
    }
  }

  /**
   * Throws PlayerHostNotReadyException until initializeIfReady has created the player.
   */
  public PlaybackPlayer getPlayer() throws PlayerHost.PlayerHostNotReadyException {
    threadChecker.trackCall();
    VdoPlayerImpl player = this.player;
    if (null == player) {
      throw new PlayerHost.PlayerHostNotReadyException();
    }
    return player;
  }

  /**
   * Returns null when there is no player or no session. With a session but no renderer, the
   * snapshot has position 0 and null tracks.
   */
  public PlaybackSnapshot getLastPlaybackState() {
    threadChecker.trackCall();
    VdoPlayerImpl player = this.player;
    PlaybackSnapshot snapshot = null;
    if (null != player) {
      player.threadGuard.trackCall();
      VdoPlayerImpl.PlayerSession media = player.session;
      AbstractVdoPlayer internalPlayer;
      long position;
      TrackFormat[] tracks;
      if (null != media && null != (internalPlayer = media.renderer)) {
        position = internalPlayer.getCurrentPosition();
        // Tracks are captured only when the internal player is ready; a player that is not ready
        // gives null tracks.
        if (internalPlayer.isReady()) {
          tracks = internalPlayer.getSelectedTracks2();
        } else {
          tracks = null;
        }
      } else {
        position = 0;
        tracks = null;
      }
      // The session is read again here, so if it has been cleared since the first read, no
      // snapshot is made.
      VdoPlayerImpl.PlayerSession currentMedia = player.session;
      if (null != currentMedia) {
        snapshot = new PlaybackSnapshot(currentMedia.params, position, player.getSelectedSubtitle(), tracks,
            player.getPlaybackSpeed(), player.isPlaying());
      }
    }
    return snapshot;
  }

  @Override
  public boolean isPacked() {
    threadChecker.trackCall();
    VdoPlayerImpl player = this.player;
    return null != player && player.state == VdoPlayerImpl.PlayerState.PACKED;
  }

  @Override
  public boolean isReleased() {
    threadChecker.trackCall();
    VdoPlayerImpl player = this.player;
    return null != player && player.state == VdoPlayerImpl.PlayerState.RELEASED;
  }

  /**
   * The player moves to PACKED when there is one. The watermark runnables are cancelled in any
   * case, the overlay gets four empty slots and redraws without watermarks, and stopped is set.
   */
  @Override
  public void pack() {
    threadChecker.trackCall();
    VdoPlayerImpl player = this.player;
      if (null != player) {
        player.threadGuard.trackCall();
        player.transition(VdoPlayerImpl.PlayerState.PACKED, null);
      }
    WatermarkView overlayView = this.overlayView;
    PlayerUtils.debugTrace();
    for (WatermarkView.WatermarkItem task : overlayView.items) {
      if (null != task) {
        overlayView.removeCallbacks(task);
      }
    }
    overlayView.items = new WatermarkView.WatermarkItem[4];
    overlayView.invalidate();
    stopped = true;
  }

  /**
   * Clears stopped first, then hands the player the surface and the saved snapshot as a pair. This
   * does not rerun initializeIfReady, so with no player only the flag changes.
   */
  @Override
  public void unpack(PlaybackSnapshot state) {
    threadChecker.trackCall();
    stopped = false;
    final VdoPlayerImpl player = this.player;
      if (null != player) {
        final SecureSurfaceContainer surfaceView = this.surfaceView;
        player.threadGuard.trackCall();
        player.transition(VdoPlayerImpl.PlayerState.UNPACKED, Pair.create(surfaceView, state));
      }
  }

  /**
   * Zero or negative values are ignored here, unlike the -1 that updateAspectRatio sets on the
   * content frame.
   */
  @Override
  public void setAspectRatio(float aspectRatio) {
    threadChecker.trackCall();
    if (aspectRatio > 0) {
      super.setAspectRatio(aspectRatio);
    }  // else ignore
  }

  public int getResizeMode() {
    threadChecker.trackCall();
    return resizeMode;
  }

  /**
   * Does nothing when the mode is unchanged; otherwise it stores the mode and pushes it to the
   * content frame.
   */
  public void setResizeMode(int resizeMode) {
    threadChecker.trackCall();
    if (this.resizeMode != resizeMode) {
      // update
      this.resizeMode = resizeMode;
      contentFrame.setResizeMode(resizeMode);
    }
  }

  @Deprecated
  @Override
  public int getVideoStretchMode() {
    threadChecker.trackCall();
    return stretchMode;
  }

  /**
   * Only 1 and 2 are accepted. Mode 2 sets resize mode 0, mode 1 sets 3, and any other value is
   * logged and ignored. The frame's aspect ratio is updated only at the next video size report.
   */
  @Deprecated
  @Override
  public void setVideoStretchMode(int videoStretchMode) {
    threadChecker.trackCall();
    if (stretchMode == videoStretchMode) {
      return;
    }
    if (videoStretchMode != 1
        && videoStretchMode != 2) {
      Log.w("VdoPlayerView", "Invalid video stretch mode : " + videoStretchMode);
    } else {
      // update
      stretchMode = videoStretchMode;
      if (videoStretchMode == 2) {
        setResizeMode(0);
      } else {
        setResizeMode(3);
      }
    }
  }
}
