/*
 * Fronts a player with at most one PlayerSession, forwarding the PlaybackPlayer calls to that
 * session's renderer and returning fixed defaults when there is none. A state machine of CREATED,
 * UNPACKED, PACKED and RELEASED decides whether load may run, and the constructor moves straight
 * to UNPACKED. load creates a PlayerSession, and loadSession releases the previous one and
 * installs the new one. It then resolves the media id, checks for a saved download, sets up a
 * SessionHandler and hands the loader to a short-lived background thread. Listener notifications
 * are posted to the main looper and iterate a copy-on-write listener set.
 */
package com.ralronia.aegis.core.playback;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import app.player.PlaybackPlayer;
import app.player.PlaybackSnapshot;
import app.player.callback.ProgressListener;
import app.playback.ChapterConfig;
import app.playback.ErrorCodes;
import app.playback.ManifestFetcher;
import app.device.DeviceInfo;
import app.download.DownloadManager2;
import app.download.DownloadSetup;
import app.device.SessionHandler;
import app.diagnostics.fetch.ChartStyleHelper;
import app.player.hls.AbstractVdoPlayer;
import app.player.hls.LoadError;
import app.player.hls.OfflineMetaLoader;
import app.player.hls.PlaybackError;
import app.player.hls.SecureSurfaceContainer;
import app.player.hls.VdoPlayer;
import app.download.helper.OfflineStore;
import app.diagnostics.usage.ApiUsageTracker;
import app.util.PlayerUtils;
import app.media.format.TrackDetails;
import app.media.format.TrackFormat;
import app.media.format.TrackRef;

import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.player.VdoInitParams;
import com.ralronia.aegis.player.internal.subtitle.SubtitleSearchListener;

import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.text.TextOutput;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class VdoPlayerImpl implements OfflineMetaLoader.PlayerHost2, PlaybackPlayer {
  /**
   * Copy-on-write so notifications posted to the main looper can iterate while callers add or
   * remove listeners.
   */
  public final CopyOnWriteArraySet<PlaybackPlayer.PlayerListener> listeners;

  /**
   * Main-looper handler for listener notifications; moving to PACKED clears its pending posts.
   */
  public final Handler mainHandler;
  public final Context appContext;

  /**
   * Finished and cleared by the first loadSession that reaches the UNPACKED branch, so it is
   * finished at most once.
   */
  public SessionTracker pendingLoader;
  /**
   * At most one session at a time; null before the first load and after stop, PACKED or RELEASED.
   */
  public PlayerSession session;
  public PlayerState state;
  public final TextOutput bandwidthMeter;
  public final AbstractVdoPlayer.VideoSizeListener trackSelectorFactory;
  public final AbstractVdoPlayer.PlayerMarker playerFactory;
  /**
   * Last value passed to setPlaying, reported by isReady while no renderer exists.
   */
  public boolean playWhenReady;

  /**
   * Set by setAvailableTracks from the first caption track in the list: "none" for
   * TURN_OFF_CAPTIONS, otherwise that track's codecs string.
   */
  public String subtitleLanguage = null;
  public ProgressListener subtitleOutput = null;
  /**
   * Set on each move to UNPACKED and cleared on PACKED; RELEASED leaves it as it was.
   */
  public SecureSurfaceContainer mediaSource;
  /**
   * Each overridden player method except stop records its call through this tracker first.
   */
  public final ApiUsageTracker threadGuard;

  public VdoPlayerImpl(final Context appContext, final SecureSurfaceContainer mediaSource,
                       final TextOutput bm,
                       final AbstractVdoPlayer.VideoSizeListener trackSelectorFactory,
                       final AbstractVdoPlayer.PlayerMarker playerFactory,
                       final SessionTracker sessionTracker) {
    this.state = PlayerState.CREATED;
    this.appContext = appContext;
    this.pendingLoader = sessionTracker;
    this.bandwidthMeter = bm;
    this.trackSelectorFactory = trackSelectorFactory;
    this.playerFactory = playerFactory;
    this.threadGuard = ApiUsageTracker.getInstance(appContext);
    listeners = new CopyOnWriteArraySet<>();
    mainHandler = new Handler(Looper.getMainLooper());
    // The mediaSource is passed with no PlaybackSnapshot, so the UNPACKED branch only stores the
    // container and does not start a load.
    transition(PlayerState.UNPACKED, Pair.create(mediaSource, (PlaybackSnapshot) null));
  }

  @Override
  public boolean isPlaying() {
    threadGuard.trackCall();
    // This is true only when a renderer exists and the renderer is set to play (its isPlaying()
    // is always true, so its play-when-ready state is read through isReady()).
    return session != null && session.renderer != null && ((VdoPlayer) session.renderer).isReady();
  }

  @Override
  public void setPlaying(boolean playing) {
    threadGuard.trackCall();
    // The flag is stored even without a renderer, so isReady reflects the request before loading
    // finishes.
    this.playWhenReady = playing;
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    if (rv != null) {
      rv.setPlaying(playing);
    }
  }

  @Override
  public TrackDetails getSelectedSubtitle() {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    return rv == null ? null : rv.captionInfo;
  }

  @Override
  public void setAvailableTracks(final TrackFormat[] tracks) {
    threadGuard.trackCall();
    for (final TrackFormat t : tracks) {
      // type 3 is the caption track
      if (t.type == 3) {
        subtitleLanguage = t == TrackFormat.TURN_OFF_CAPTIONS ? "none" : t.codecs;
        // Only the first caption track sets subtitleLanguage; the whole array is still forwarded
        // to the renderer below.
        break;
      }
    }
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    if (rv != null) {
      rv.setAvailableTracks(tracks);
    }
  }

  @Override
  public TrackFormat[] getSelectedTracks() {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    // Returns an empty array rather than null so callers can iterate without a check.
    return rv == null ? new TrackFormat[0] : rv.getSelectedTracks();
  }

  @Override
  public boolean isReady() {
    threadGuard.trackCall();
    // Falls back to the last setPlaying value whenever there is no session or no renderer yet.
    return session == null ? playWhenReady : session.renderer == null ? playWhenReady : ((VdoPlayer) session.renderer).isReady();
  }

  @Override
  public long getDuration() {
    threadGuard.trackCall();
    final VdoPlayer player = session == null ? null : (VdoPlayer) session.renderer;
    // Duration and position report 0, and speed reports 1, when no renderer exists.
    return player == null ? 0 : player.getDuration();
  }

  @Override
  public void seekTo(long position) {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    if (rv != null) {
      rv.seekTo(position);
    }
  }

  @Override
  public void setPlaybackSpeed(final float speed) {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    if (rv != null) {
      rv.setPlaybackSpeed(speed);
    }
  }

  @Override
  public float getPlaybackSpeed() {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    return rv == null ? 1f : rv.getPlaybackSpeed();
  }

  @Override
  public void searchSubtitles(final String key, final SubtitleSearchListener listener) {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    if (rv != null) {
      rv.searchSubtitles(key, listener);
    }
  }

  @Override
  public int getPlaybackState() {
    threadGuard.trackCall();
    // Reports 1 when there is no session or renderer.
    return session == null ? 1 : session.renderer == null ? 1 : ((VdoPlayer) session.renderer).getPlaybackState();
  }

  @Override
  public boolean isSeekable() {
    threadGuard.trackCall();
    return session != null && session.renderer != null && ((VdoPlayer) session.renderer).isSeekable();
  }

  @Override
  public long getCurrentPosition() {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    return rv == null ? 0 : rv.getCurrentPosition();
  }

  @Override
  public ChapterConfig getVideoSource() {
    threadGuard.trackCall();
    final PlaybackPlayer rv = session == null ? null : session.renderer;
    // A fresh empty ChapterConfig is returned instead of null when there is no renderer.
    return rv == null ? new ChapterConfig() : rv.getVideoSource();
  }

  @Override
  public TrackFormat[] getAvailableTracks() {
    threadGuard.trackCall();
    final AbstractVdoPlayer rv = session == null ? null : session.renderer;
    return rv == null ? new TrackFormat[0] : rv.getAvailableTracks();
  }

  @Override
  public void addListener(final PlaybackPlayer.PlayerListener listener) {
    threadGuard.trackCall();
    if (listener != null) {
      // Stored in this set as well as on the current renderer; a null listener is ignored and the
      // set never holds the same listener twice.
      listeners.add(listener);
      final AbstractVdoPlayer rv = session == null ? null : session.renderer;
      if (rv != null) {
        rv.addListener(listener);
      }
    }
  }

  @Override
  public void removeListener(final PlaybackPlayer.PlayerListener listener) {
    threadGuard.trackCall();
    if (listener != null) {
      listeners.remove(listener);
      final AbstractVdoPlayer rv = session == null ? null : session.renderer;
      if (rv != null) {
        // Removal goes straight to the renderer's listener collection.
        rv.listeners.remove(listener);
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void load(final VdoInitParams newParams) {
    threadGuard.trackCall();
    // Loading is only allowed in UNPACKED; PACKED and CREATED throw, and RELEASED reports through
    // PlayerUtils.onLoadAfterRelease without throwing.
    if (state == PlayerState.UNPACKED) {
      loadSession(new PlayerSession(newParams, null, appContext, this));
    } else {
      if (state == PlayerState.PACKED) {
        throw new IllegalStateException("Cannot load, player not ready");
      } else if (state == PlayerState.RELEASED) {
        PlayerUtils.onLoadAfterRelease();
      } else {
        throw new IllegalStateException("Error loading");
      }
    }
  }

  @Override
  public void stop() {
    // Releases the current session but leaves the state unchanged, so a later load in UNPACKED
    // starts a fresh session.
    final PlayerSession prevSession = session;
    if (prevSession != null) {
      prevSession.release();
    }
    session = null;
  }

  /**
   * Validates and applies a state change, then releases or loads as the new state needs. RELEASED
   * may only repeat itself, PACKED and UNPACKED may move anywhere except back to CREATED, and
   * CREATED may move anywhere. For UNPACKED, data must be non-null since its first element is
   * read.
   */
  @SuppressWarnings("unchecked")
  public final void transition(final PlayerState newState, final Pair<SecureSurfaceContainer, PlaybackSnapshot> data) {
    final String transition = state + " -> " + newState;
    switch (state) {
      case RELEASED: {
        if (newState != PlayerState.RELEASED) {
          throw new IllegalStateException("Transition not allowed: " + transition);
        }
        break;
      }
      case PACKED:
      case UNPACKED:
        if (newState == PlayerState.CREATED) {
          throw new IllegalStateException("Transition not allowed: " + transition);
        }
        break;
      case CREATED:
        break;
    }
    // The state is set and reported before any release or load, so loadSession below already sees
    // UNPACKED.
    state = newState;
    PlayerUtils.onStateChanged();

    switch (state) {
      case RELEASED:
      case PACKED: {
        if (state == PlayerState.PACKED) {
          mediaSource = null;
          // Drops queued main-thread notifications, such as a pending initialized or error
          // callback for the session being released.
          mainHandler.removeCallbacksAndMessages(null);
        }
        final PlayerSession prevSession = session;
        if (prevSession != null) {
          prevSession.release();
        }
        session = null;
        break;
      }
      // Example: transition(UNPACKED, Pair.create(container, snapshot)) stores the container and
      // builds a session from snapshot.params; with a null snapshot only the container is stored.
      case UNPACKED: {
        mediaSource = data.first;
        final PlaybackSnapshot manifest = data.second;
        // A PlaybackSnapshot in the pair restarts playback from that source once the player is
        // unpacked again.
        if (manifest != null) {
          loadSession(new PlayerSession(manifest.params, manifest, appContext, this));
        }
        break;
      }
    }
  }

  /**
   * Installs a session and, only in UNPACKED, starts its load: it resolves the media id, checks
   * for a saved download, creates the session handler and runs the loader's metadata persistence
   * on a one-off thread.
   */
  @SuppressWarnings("unchecked")
  public final void loadSession(final PlayerSession playerSession) {
    try {
      // If this check fails, listeners get error 1203 for this session on the main thread and the
      // current session is left in place.
      PlayerUtils.checkExoPlayerVersion();
    } catch (RuntimeException e) {
      final String errMsg = e.getMessage();
      Log.e("VdoPlayer", errMsg != null ? errMsg : "ExoPlayer not found");
      final String desc = errMsg == null ? ErrorCodes.describe(1203) : errMsg;
      final TrackRef error = new TrackRef(1203, desc, -1);
      mainHandler.post(() -> notifyError(playerSession, error));
      return;
    }

    // In PACKED or CREATED the session is still installed, but nothing is loaded because the
    // switch below only handles UNPACKED.
    if (state != PlayerState.RELEASED) { // do nothing if released
      final PlayerSession prevSession = session;
      if (prevSession != null) {
        prevSession.release();
      }
      session = playerSession;
      switch (state) {
        case UNPACKED: {
          if (pendingLoader != null) {
            pendingLoader.finish();
            pendingLoader = null;
          }
          // Posted, so listeners hear of the new session only after loadSession has returned.
          mainHandler.post(() -> notifyInitialized(playerSession));

          final OfflineMetaLoader loader = playerSession.loadTask;
          final Context context = appContext;
          // A cancelled loader belongs to a released session and cannot be restarted.
          if (loader.cancelled) {
            throw new IllegalStateException();
          }
          // Links the loader back to the session that owns it.
          loader.callbackToken = playerSession;

          // resolve the media id from the init params
          String mediaId;
          try {
            final VdoInitParams params = loader.initParams;
            // Offline playback uses videoId directly; online playback extracts the id from the
            // encoded playbackInfo, and a failure there dispatches error 4101 and ends the load.
            if (params.offlineEnabled) {
              mediaId = params.videoId;
            } else {
              mediaId = PlayerUtils.extractVideoId(params.playbackInfo);
            }
            loader.contentId = mediaId;
          } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            final LoadError cause = new LoadError("InvalidPI", -1, null, e.getMessage());
            loader.dispatchEvent(new PlaybackError(4101, ErrorCodes.describe(4101), cause), null);
            return;
          }

          // look up a saved download for offline playback
          if (loader.initParams.offlineEnabled || loader.localOnly) {
            boolean found = false;
            if (mediaId != null) {
              final DownloadManager2 downloads = DownloadSetup.getTracker(context);
              try {
                final Download download = ((DefaultDownloadIndex) downloads.downloadIndex).getDownload(mediaId);
                // Stored even when null, so the loader can see that no download exists.
                loader.downloadRecord = download;
                if (download != null) {
                  JSONObject meta = null;
                  try {
                    meta = new JSONObject(new String(download.request.data, com.google.common.base.Charsets.UTF_8));
                  } catch (JSONException e) {
                    Log.getStackTraceString(e);
                  }
                  // localOnly becomes the download's saved_offline flag, or false when the stored
                  // request data is not JSON.
                  loader.localOnly = meta != null ? meta.optBoolean("saved_offline", false) : false;
                  found = true;
                }
              } catch (IOException e) {
                Log.getStackTraceString(e);
              }
            }
            // Without a usable download, or when the index lookup fails, a token plus playbackInfo
            // makes the loader force DASH.
            if (!found) {
              final VdoInitParams params = loader.initParams;
              if (params.token != null && params.playbackInfo != null) {
                loader.forceDash = true;
              }
            }
          }

          final VdoInitParams params = loader.initParams;
          // A session setup failure is only logged. The load continues without a session tracker.
          if (!params.extraFlag("skipLicense")) {
            try {
              final String loaderMediaId = loader.contentId;
              final String encodedInfo = params.playbackInfo;
              final String token = params.token;
              final String secondaryToken = params.extraString("secondaryToken");
              final boolean online = !params.offlineEnabled;
              final String licenseExtra = loader.initParams.extraString("licenseExtra");
              loader.listener = new SessionHandler(context,
                      ChartStyleHelper.buildSessionJson(encodedInfo, token, secondaryToken, online, licenseExtra),
                      loaderMediaId, null, ChartStyleHelper.getTechName(context), ChartStyleHelper.getSourceName(context));
            } catch (SessionTracker.SessionException | JSONException e) {
              Log.getStackTraceString(e);
            }
          }

          // The loader's metadata persistence runs off the calling thread; quitSafely still lets
          // the already posted task run before the looper stops.
          final HandlerThread thread = new HandlerThread("LoadSpecPreparer-cdm");
          thread.start();
          new Handler(thread.getLooper()).post(() -> OfflineMetaLoader.triggerMetaPersist(loader));
          thread.quitSafely();
          break;
        }
      }
    }
  }

  /**
   * Reports an error for whatever session is current when called, so a session must be installed.
   */
  public static void dispatchError(final VdoPlayerImpl player, final TrackRef error) {
    player.notifyErrorForCurrent(error);
  }

  private void notifyInitialized(final PlayerSession loadSpec) {
    for (PlayerListener l : listeners) {
      l.onLoadError(loadSpec.params);
    }
  }

  /**
   * Reads the session at call time, unlike notifyError, which uses the session captured when the
   * error was posted.
   */
  private void notifyErrorForCurrent(final TrackRef error) {
    for (PlayerListener l : listeners) {
      l.onSourceFailed(this.session.params, error);
    }
  }

  private void notifyError(final PlayerSession session, final TrackRef error) {
    for (PlayerListener l : listeners) {
      l.onSourceFailed(session.params, error);
    }
  }

  /**
   * CREATED lasts only until the constructor's first transition, and RELEASED cannot be left.
   */
  public enum PlayerState {
    CREATED, UNPACKED, PACKED, RELEASED
  }

  /**
   * Owns one load: the params, the loader built from them and an optional snapshot, and the
   * renderer and related objects set elsewhere.
   */
  public static class PlayerSession {
    public final VdoInitParams params;
    public final OfflineMetaLoader loadTask;
    public ManifestFormat format;
    public AbstractVdoPlayer.PlayerInitConfig rendererSource;
    public AbstractVdoPlayer renderer;
    public SessionTracker loader;

    public PlayerSession(final VdoInitParams params, final PlaybackSnapshot manifestSpec, final Context appContext, final OfflineMetaLoader.PlayerHost2 host) {
      this.params = params;
      this.loadTask = new OfflineMetaLoader(appContext, params, manifestSpec, OfflineStore.getInstance(appContext), host);
    }

    /**
     * Cancels the loader first, detaches the manifest fetcher's listener and quits its worker
     * thread under the fetcher's lock, then stops and releases the renderer and its ExoPlayer
     * instance.
     */
    public void release() {
      final OfflineMetaLoader task = this.loadTask;
      task.cancelled = true;
      final ManifestFetcher worker = task.metaFetcher;
      synchronized (worker) {
        worker.listener = null;
        worker.workerThread.quit();
      }
      final AbstractVdoPlayer player = renderer;
      if (player != null) {
        player.stop();
        // Marked released before its ExoPlayer and the renderer itself are released.
        player.released = true;
        if (player.exoPlayer != null) {
          player.exoPlayer.release();
        }
        player.release();
      }
    }
  }
}
