/*
 * Plays video on a Google Cast receiver through the PlaybackPlayer interface, driven by the Cast
 * session and media client callbacks. SessionListener follows the session lifecycle and hands the
 * current RemoteMediaClient to setRemoteClient, which re-registers the callbacks and swaps the
 * attached view between the local and cast players. load decodes the playback info, fetches the
 * metadata on a MetaFetcher thread, and metaCallback builds the MediaInfo (manifest, license URL,
 * caption tracks, poster) and sends it to the receiver. Status updates then flow into updateState,
 * which maps the receiver's player state onto playback states and tells the listeners. A single
 * LoadState object ties one load together, and listener errors are posted to the main-thread
 * handler.
 */
package app.captions;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.google.android.gms.common.images.WebImage;

import com.ralronia.aegis.player.VdoInitParams;
import com.ralronia.aegis.player.internal.subtitle.SubtitleSearchListener;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import androidx.lifecycle.MutableLiveData;

import app.diagnostics.fetch.ChartStyleHelper;
import app.diagnostics.fetch.FetchTask;
import app.diagnostics.fetch.MetaFetcher;
import app.diagnostics.usage.ApiUsageTracker;
import app.media.format.TrackDetails;
import app.media.format.TrackFormat;
import app.media.format.TrackRef;
import app.playback.ChapterConfig;
import app.playback.ManifestParser;
import app.player.PlaybackPlayer;
import app.util.PlayerUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PlaybackPlayer that plays video on a Google Cast device.
 */
public class CastVdoPlayer implements PlaybackPlayer {

    /**
     * Per-load state that also acts as the identity token for a fetch: metaCallback compares it
     * with == against the current loadState, so a response for an older load is dropped.
     */
    public static final class LoadState {
        public final VdoInitParams params;
        /**
         * Set once updateState has reported the loaded source (receiver playing or paused), so
         * that notification fires at most once per LoadState.
         */
        public boolean tracksPosted;
        /**
         * Last position and duration from onProgressUpdated, in milliseconds; getCurrentPosition
         * and getDuration fall back to them when there is no remote client.
         */
        public long position;
        public long duration;
        public TrackDetails meta;  // meta data parsed from the server response

        public LoadState(VdoInitParams params) {
            this.params = params;
        }
    }

    /**
     * Shared between the constructor and unregisterListeners, which must remove sessionListener
     * from the same session manager.
     */
    public final CastContext castContext;
    /**
     * One object serves as session listener, media client callback and progress listener, so
     * registering and unregistering always use the same reference.
     */
    public final SessionListener sessionListener;
    /**
     * Copy-on-write set, so listeners can be added or removed while a notification loop is
     * iterating.
     */
    public final CopyOnWriteArraySet<PlayerListener> listeners;
    /**
     * Replaced with the parsed caption or track options after a successful metadata fetch, or with
     * an empty config if parsing them fails.
     */
    public ChapterConfig trackSelection = new ChapterConfig();
    public MutableLiveData<String> titleData = new MutableLiveData<>();
    /**
     * True when the media on the receiver carries the same playbackInfo as the current load, as
     * checked in updateState.
     */
    public MutableLiveData<Boolean> loadedState = new MutableLiveData<>();

    /**
     * Bound to the main looper; errors are posted here so listeners are called on the main thread.
     */
    public final Handler handler;

    public final ApiUsageTracker guard;

    /**
     * Null means no cast session is connected; most methods then do nothing or fall back to
     * loadState values.
     */
    public RemoteMediaClient remoteClient;
    public MetaFetcher metaFetcher;
    public CastViewListener viewListener;
    public int playbackState;
    public boolean playing;
    public LoadState loadState;

    /**
     * Registers for session events and adopts the client of an already-running session. It starts
     * idle and runs an initial updateState, which returns at once when there is no client.
     */
    public CastVdoPlayer(CastContext castContext) {
        this.castContext = castContext;
        sessionListener = new SessionListener();
        listeners = new CopyOnWriteArraySet<>();
        handler = new Handler(Looper.getMainLooper());
        guard = ApiUsageTracker.getInstance(null);

        SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
        CastSession castSession = sessionManager.getCurrentCastSession();
        setRemoteClient(castSession != null ? castSession.getRemoteMediaClient() : null);
        playbackState = Player.STATE_IDLE;
        updateState();
    }

    /**
     * Detaches from the session manager and the current client, but keeps remoteClient, so later
     * state queries still read it.
     */
    public void unregisterListeners() {
        if (guard != null) {
            guard.trackCall();
        }
        castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        if (remoteClient != null) {
            remoteClient.unregisterCallback(sessionListener);
            remoteClient.removeProgressListener(sessionListener);
        }
    }

    public void detachView(CastViewListener view) {
        if (guard != null) {
            guard.trackCall();
        }
        viewListener = null;
    }

    // cast player states: 2 playing, 3 paused, 4 buffering;
    // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
    public void updateState() {
        // This null check guards the whole method; the later reads of this.remoteClient rely on it
        // not changing during the call.
        RemoteMediaClient client = this.remoteClient;
        if (client == null) {
            return;
        }
        int mediaStatus = client.getPlayerState();

        // Fires onSourceUnloaded only on the first status that reports playing or paused for this
        // load, then marks it so that later updates skip it.
        if (loadState != null && !loadState.tracksPosted) {
            if (mediaStatus == 2 || mediaStatus == 3) {
                for (PlayerListener listener : listeners) {
                    listener.onSourceUnloaded(loadState.params);
                }
                loadState.tracksPosted = true;
            }
        }

        int newPlaybackState;
        switch (this.remoteClient.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_PLAYING:
            case MediaStatus.PLAYER_STATE_PAUSED:
                newPlaybackState = Player.STATE_READY;
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                newPlaybackState = Player.STATE_BUFFERING;
                break;
            default:
                newPlaybackState = Player.STATE_IDLE;
        }
        // Example: the previous state was READY and the receiver now reports idle, so the state
        // becomes ENDED. If the previous state was already IDLE (after stop, for instance), it
        // stays IDLE.
        if (newPlaybackState == Player.STATE_IDLE) {
            // going idle after buffering or ready means the media has ended
            if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
                newPlaybackState = Player.STATE_ENDED;
            }
        }

        // Runs on every status update while the state is ENDED. Because playbackState is only
        // updated below, this check does not depend on whether the state changed.
        if (loadState != null && newPlaybackState == Player.STATE_ENDED) {
            for (PlayerListener listener : listeners) {
                listener.onSourceChanged(loadState.params);
            }
        }

        // Listeners are told only when the mapped state or the paused flag actually changes, so
        // repeated identical status updates stay silent.
        boolean newPlaying = !remoteClient.isPaused();
        if (playbackState != newPlaybackState || playing != newPlaying) {
            playbackState = newPlaybackState;
            playing = newPlaying;
            for (PlayerListener listener : listeners) {
                listener.onPlayStateChanged(newPlaying, newPlaybackState);
            }
        }

        // Compares the receiver's stored playbackInfo with this load's. A missing customData gives
        // null, which makes loadedState false.
        if (remoteClient != null && remoteClient.hasMediaSession()) {
            MediaInfo mediaInfo = remoteClient.getMediaInfo();
            if (mediaInfo != null) {
                JSONObject data = mediaInfo.getCustomData();
                String playbackInfo = data != null ? data.optString("playbackInfo") : null;
                if (loadState != null) {
                    loadedState.setValue(loadState.params.playbackInfo.equals(playbackInfo));
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        if (guard != null) {
            guard.trackCall();
        }
        return playing;
    }

    @Override
    public int getPlaybackState() {
        if (guard != null) {
            guard.trackCall();
        }
        return playbackState;
    }

    public boolean isCastConnected() {
        if (guard != null) {
            guard.trackCall();
        }
        return remoteClient != null;
    }

    /**
     * Reattaches to media that is already playing on the receiver when its custom data has the
     * same playbackInfo as initParams. It returns true once matched, even if the metadata stored
     * there fails to parse; in that case error 3103 is posted instead of requesting status. It
     * returns false when there is no media session or the playbackInfo differs.
     */
    public boolean tryResumeSession(VdoInitParams initParams) {
        if (guard != null) {
            guard.trackCall();
        }
        if (remoteClient != null && remoteClient.hasMediaSession()) {
            MediaInfo mediaInfo = remoteClient.getMediaInfo();

            String playbackInfo = null;
            String meta = null;
            if (mediaInfo != null) {
                JSONObject customData = mediaInfo.getCustomData();
                playbackInfo = customData != null ? customData.optString("playbackInfo") : null;
                meta = customData != null ? customData.optString("meta") : null;
            }

            if (initParams.playbackInfo.equals(playbackInfo)) {
                loadState = new LoadState(initParams);
                try {
                    // Reuses the metadata JSON that metaCallback stored under "meta" when the
                    // media was loaded, so no fetch is needed.
                    loadState.meta = ChartStyleHelper.parseMeta(meta, loadState.params);
                } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                    Log.e("CastVdoPlayer", Log.getStackTraceString(e));
                    TrackRef error = createError(e, 3103);
                    handler.post(() -> notifyError(error));
                    return true;
                }

                // Asks the receiver for a fresh status; the resulting onStatusUpdated runs
                // updateState against the new loadState.
                remoteClient.requestStatus();
                return true;
            }
        }
        return false;
    }

    /**
     * Setting the same client again is a no-op, which prevents registering the callbacks twice.
     * The old client is unregistered before the swap so it stops driving updateState.
     */
    public final void setRemoteClient(RemoteMediaClient remoteClient) {
        if (this.remoteClient == remoteClient) {
            return;
        }

        if (this.remoteClient != null) {
            this.remoteClient.unregisterCallback(sessionListener);
            this.remoteClient.removeProgressListener(sessionListener);
        }

        this.remoteClient = remoteClient;
        if (remoteClient != null) {
            remoteClient.registerCallback(sessionListener);
            // Progress is reported about every 1000 ms, feeding onProgressUpdated.
            remoteClient.addProgressListener(sessionListener, 1000L);
            updateState();

            // When connecting, the attached view switches to the cast UI, but only if it shows
            // controls and has a cast player.
            if (viewListener != null) {
                // Assumes the attached view is a VdoPlayerUIFragment. The local player is paused
                // so that only the receiver plays, and the cast view replaces the normal controls.
                VdoPlayerUIFragment view = (VdoPlayerUIFragment) viewListener;
                if (view.getShowControls()) {
                    if (view.getCastPlayer() != null) {
                        view.switchPlayer(view.getCastPlayer());
                        if (view.getPlayer() != null) {
                            view.getPlayer().setPlaying(false);
                        }
                        view.getCastView().setVisibility(View.VISIBLE);
                        view.getCastView().updateCastState(true, view.getPlaybackInfo(), view.getCastPlayer().titleData);
                        view.controlView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (viewListener != null) {
            // Losing the client (session suspended or ended) switches the view back to its local
            // player and restores the normal controls.
            VdoPlayerUIFragment view = (VdoPlayerUIFragment) viewListener;
            if (view.getShowControls()) {
                view.switchPlayer(view.getPlayer());
                view.getCastView().updateCastState(false, view.getPlaybackInfo(), null);
                view.getCastView().setVisibility(View.GONE);
                view.controlView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void load(VdoInitParams initParams) {
        if (guard != null) {
            guard.trackCall();
        }
        if (remoteClient != null) {
            LoadState state = new LoadState(initParams);
            loadState = state;

            String meta;
            try {
                meta = ChartStyleHelper.decodeVideoId(state.params.playbackInfo);
            } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                Log.e("CastVdoPlayer", Log.getStackTraceString(e));
                // Invalid params are reported asynchronously on the main handler, never
                // synchronously from inside load.
                handler.post(() -> notifyInvalidParams(state));
                return;
            }

            // get meta data
            MetaFetcher previousFetcher = metaFetcher;
            if (previousFetcher != null) {
                synchronized (previousFetcher) {
                    previousFetcher.listener = null;
                    previousFetcher.thread.quit();
                }
            }
            MetaFetcher fetcher = new MetaFetcher();
            metaFetcher = fetcher;
            String url = "https://dev.ralronia.com/api/meta/" + meta;
            MetaFetcher.Listener callback = metaCallback;
            // All fields are set under the fetcher's lock before FetchTask is posted, so the
            // worker sees a complete request. Results come back on the looper of the thread that
            // called load.
            synchronized (fetcher) {
                fetcher.callbackHandler = new Handler(Looper.myLooper());
                fetcher.url = url;
                fetcher.token = state;
                fetcher.listener = callback;
                fetcher.workerHandler.post(new FetchTask(fetcher));
            }
        } else {
            Log.w("CastVdoPlayer", "Cannot load, cast session not available");
        }
    }

    @Override
    public void seekTo(long timeMillis) {
        if (guard != null) {
            guard.trackCall();
        }
        if (remoteClient != null && remoteClient.getMediaStatus() != null) {
            MediaSeekOptions.Builder builder = new MediaSeekOptions.Builder();
            builder.setPosition(timeMillis);
            remoteClient.seek(builder.build());
        }
    }

    @Override
    public void setPlaying(boolean playWhenReady) {
        if (guard != null) {
            guard.trackCall();
        }
        if (remoteClient != null) {
            if (playWhenReady)
                remoteClient.play();
            else
                remoteClient.pause();
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (guard != null) {
            guard.trackCall();
        }
    }

    @Override
    public long getDuration() {
        if (guard != null) {
            guard.trackCall();
        }
        return remoteClient != null ? remoteClient.getStreamDuration() :
                loadState != null ? loadState.duration : 0L;
    }

    @Override
    public float getPlaybackSpeed() {
        if (guard != null) {
            guard.trackCall();
        }
        return 1;
    }

    @Override
    public boolean isSeekable() {
        if (guard != null) {
            guard.trackCall();
        }
        return false;
    }

    @Override
    public void stop() {
        if (guard != null) {
            guard.trackCall();
        }
        playbackState = Player.STATE_IDLE;
        RemoteMediaClient client = remoteClient;
        if (client != null) {
            client.stop();

        }
    }

    @Override
    public long getCurrentPosition() {
        if (guard != null) {
            guard.trackCall();
        }
        return remoteClient != null ? remoteClient.getApproximateStreamPosition() :
                loadState != null ? loadState.position : 0L;
    }

    @Override
    public boolean isPlaying() {
        if (guard != null) {
            guard.trackCall();
        }
        return false;
    }

    @Override
    public ChapterConfig getVideoSource() {
        return trackSelection;
    }

    @Override
    public void setAvailableTracks(TrackFormat[] tracks) {
        if (guard != null) {
            guard.trackCall();
        }

    }

    @Override
    public void addListener(PlayerListener listener) {
        if (guard != null) {
            guard.trackCall();
        }
        listeners.add(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        if (guard != null) {
            guard.trackCall();
        }
        listeners.remove(listener);
    }

    @Override
    public TrackFormat[] getAvailableTracks() {
        if (guard != null) {
            guard.trackCall();
        }
        return new TrackFormat[0];
    }

    @Override
    public TrackFormat[] getSelectedTracks() {
        if (guard != null) {
            guard.trackCall();
        }
        return new TrackFormat[0];
    }

    @Override
    public TrackDetails getSelectedSubtitle() {
        if (guard != null) {
            guard.trackCall();
        }
        return loadState != null ? loadState.meta : null;
    }

    @Override
    public void searchSubtitles(String lang,
                                SubtitleSearchListener searchListener) {
        // not supported while casting
    }

    /**
     * Bridges Cast callbacks into this player: session events swap the remote client, status
     * updates rerun updateState, and progress ticks update loadState.
     */
    public final class SessionListener extends RemoteMediaClient.Callback
            implements SessionManagerListener<CastSession>,
            RemoteMediaClient.ProgressListener {

        /*
          SessionManagerListener methods begin
         */
        @Override
        public void onSessionSuspended(CastSession castSession, int i) {
            // A suspended session is treated like an ended one: the client is dropped and the view
            // returns to the local player.
            setRemoteClient(null);
        }

        @Override
        public void onSessionResuming(CastSession castSession, String s) {

        }

        @Override
        public void onSessionEnded(CastSession castSession, int showTimes) {
            Log.e("CastVdoPlayer", "Session Ended " + castSession.getSessionId());
            setRemoteClient(null);
        }

        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            // Both a new and a resumed session hand their client to setRemoteClient, which
            // registers the callbacks and refreshes the state.
            setRemoteClient(castSession.getRemoteMediaClient());
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int showTimes) {
            Log.e("CastVdoPlayer", "Session start failed. Error code " + showTimes);
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean b) {
            setRemoteClient(castSession.getRemoteMediaClient());
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int showTimes) {
            Log.e("CastVdoPlayer", "Session resume failed. Error code " + showTimes);
        }

        @Override
        public void onSessionStarting(CastSession castSession) {

        }

        @Override
        public void onSessionEnding(CastSession castSession) {
            Log.e("CastVdoPlayer", "Session Ended " + castSession.getSessionId());
        }
        /*
          SessionManagerListener methods end
         */

        /*
          RemoteMediaClient.Callback methods begin
         */
        @Override
        public void onStatusUpdated() {
            updateState();
        }

        /*
          RemoteMediaClient.Callback methods end
         */

        /*
          RemoteMediaClient.ProgressListener methods begin
         */
        @Override
        public void onProgressUpdated(long position, long totalDuration) {
            if (loadState != null) {
                loadState.position = position;
                loadState.duration = totalDuration;
                for (PlayerListener listener : listeners) {
                    listener.onSeekCompleted(position);
                }
            }
        }
        /*
          RemoteMediaClient.ProgressListener methods end
         */
    }

    /**
     * Runs on the callback handler that load created. It checks the token, picks a format, builds
     * the source and caption tracks, then sends the load request to the receiver.
     */
    public MetaFetcher.Listener metaCallback = new FetchCallback() {
        @Override
        public void onSuccess(Object token, int code, String metaResponse) {
            // Drops the response if a newer load replaced this one, if the session is gone, or if
            // there is no load at all.
            if (loadState != token || remoteClient == null || loadState == null) {
                return;
            }

            // select format
            String tech;
            try {
                tech = selectFormat(metaResponse);
                loadState.meta = ChartStyleHelper.parseMeta(metaResponse, loadState.params);
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e("CastVdoPlayer", Log.getStackTraceString(e));
                // Format selection or metadata parsing failures are posted as error 3104.
                TrackRef error = createError(e, 3104);
                handler.post(() -> postError(CastVdoPlayer.this, error));
                return;
            }

            // null means no listed tech was usable: dash without a com.widevine.alpha license
            // server and no hlse.
            if (tech == null) {
                Log.e("CastVdoPlayer", "not supported");
                handler.post(() -> postNoFormat(CastVdoPlayer.this));
                return;
            }

            // get source url
            String manifest, licenseUrl;
            String title;
            String[] posters;
            try {
                // Source building, the "title" field and each poster's "url" are all required; if
                // any is missing, error 3105 is posted and nothing is loaded.
                Pair<String, String> sources =
                        buildSources(metaResponse, tech, CastVdoPlayer.this.loadState.params);
                manifest = sources.first;
                licenseUrl = sources.second;

                title = (new JSONObject(metaResponse)).getString("title");
                JSONArray postersArr = (new JSONObject(metaResponse)).getJSONArray("posters");
                posters = new String[postersArr.length()];
                for (int i = 0; i < postersArr.length(); i++) {
                    JSONObject posterObj = postersArr.getJSONObject(i);
                    posters[i] = posterObj.getString("url");
                }
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e("CastVdoPlayer", Log.getStackTraceString(e));
                TrackRef error = createError(e, 3105);
                handler.post(() -> postFetchError(CastVdoPlayer.this, error));
                return;
            }

            // select subtitle
            ArrayList<MediaTrack> mediaTracks = new ArrayList<>();
            // Holds a single active track id; it becomes null when no caption should be turned on.
            long[] activeTracks = new long[1];
            try {
                ManifestParser parser = new ManifestParser(metaResponse);
                ChapterConfig trackOptions = parser.buildOptions(
                        CastVdoPlayer.this.loadState.params.extras);

                ArrayList<ManifestParser.CaptionTrack> captions = new ArrayList<>();
                parser.addCaptions(captions);
                String lang = CastVdoPlayer.this.loadState.params.language;
                ManifestParser.CaptionTrack defaultSubtitle = null;
                // A default is only picked when no language was requested. If a language is given
                // but matches nothing, no caption is activated.
                if (lang == null) {
                    defaultSubtitle = PlayerUtils.pickSubtitle(null, captions);
                }
                int defaultIndex = -1;
                int index = 1;
                // Example: captions en, fr, de get ids 1, 3 and 5; with language "fr", active
                // track 3 is requested.
                for (ManifestParser.CaptionTrack caption : captions) {
                    if (lang != null && lang.equals(caption.lang)) {
                        activeTracks[0] = index;
                    } else if (caption.equals(defaultSubtitle)) {
                        defaultIndex = index;
                    }
                    // text track, track ids advance by two
                    MediaTrack.Builder builder = new MediaTrack.Builder(index, MediaTrack.TYPE_TEXT);
                    builder.setName(caption.label);
                    builder.setSubtype(MediaTrack.SUBTYPE_CAPTIONS);
                    builder.setContentId(caption.url);
                    builder.setLanguage(caption.lang);
                    mediaTracks.add(builder.build());

                    index += 2;
                }
                // default caption selection
                if (activeTracks[0] == 0) {
                    if (defaultIndex != -1) {
                        activeTracks[0] = defaultIndex;
                    } else {
                        activeTracks = null;
                    }
                }
                CastVdoPlayer.this.trackSelection = trackOptions;
            } catch (Exception e) {
                Log.getStackTraceString(e);
                PlayerUtils.logError();
                CastVdoPlayer.this.trackSelection = new ChapterConfig();
            }

            CastVdoPlayer.this.titleData.setValue(title);

            // build media info
            String embedInfo = CastVdoPlayer.this.loadState.params.playbackInfo;
            // playbackInfo and the raw metadata go onto the receiver, so tryResumeSession and
            // updateState can later match the playing media and reparse it.
            JSONObject customData = new JSONObject();
            try {
                customData.put("playbackInfo", embedInfo);
                customData.put("meta", metaResponse);
                if (licenseUrl != null) {
                    customData.put("licenseUrl", licenseUrl);
                }
            } catch (JSONException ignored) {
            }

            // buildSources only succeeds for "dash" or "hlse", so this branch gets a known tech
            // here; dash maps to the DASH MIME type and hlse to the HLS one.
            String contentType;
            if ("dash".equals(tech)) {
                contentType = "application/dash+xml";
            } else if ("hlse".equals(tech)) {
                contentType = "application/x-mpegURL";
            } else {
                throw new IllegalArgumentException();
            }
            MediaMetadata mediaMetadata = new MediaMetadata(1); // movie
            // Only the first poster is sent, with unknown width and height given as 0.
            if (posters.length > 0) {
                mediaMetadata.addImage(new WebImage(Uri.parse(posters[0]), 0, 0));
            }
            mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);

            MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(manifest);
            mediaInfoBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
            mediaInfoBuilder.setContentType(contentType);
            mediaInfoBuilder.setMediaTracks(mediaTracks);
            mediaInfoBuilder.setMetadata(mediaMetadata);
            mediaInfoBuilder.setCustomData(customData);
            MediaInfo mediaInfo = mediaInfoBuilder.build();

            MediaLoadRequestData.Builder loadRequestDataBuilder = new MediaLoadRequestData.Builder();
            loadRequestDataBuilder.setMediaInfo(mediaInfo);
            loadRequestDataBuilder.setActiveTrackIds(activeTracks);
            VdoInitParams params = CastVdoPlayer.this.loadState.params;
            // Credentials and their type come from the init params' extras and are sent with the
            // load request.
            loadRequestDataBuilder.setCredentialsType(params.extraString("credentialsType"));
            loadRequestDataBuilder.setCredentials(params.extraString("credentials"));
            MediaLoadRequestData mediaLoadRequestData = loadRequestDataBuilder.build();
            RemoteMediaClient client = remoteClient;
            client.load(mediaLoadRequestData);
        }

        @Override
        public void onFailure(Object token, int code, String response, Throwable e) {
            if (loadState == token) {
                Log.e("CastVdoPlayer", "not received " + (e != null ? e.toString() : ""));
                VdoInitParams params = loadState.params;
                int errorCode = 5120;
                if (code >= 400 && code < 500) {
                    errorCode = 5122;
                } else if (code >= 500 && code < 600) {
                    errorCode = 5123;
                } else if (e instanceof IOException) {
                    errorCode = 5124;
                }
                final TrackRef error = new TrackRef(
                        errorCode, "error getting meta data", code);
                handler.post(() -> notifySourceFailed(params, error));
            }
        }

        private void notifySourceFailed(VdoInitParams params, TrackRef error) {
            for (PlayerListener listener : listeners) {
                listener.onSourceFailed(params, error);
            }
        }
    };

    /**
     * Takes the LoadState captured at load time instead of reading the field, so it reports the
     * params that failed even if a newer load started.
     */
    private void notifyInvalidParams(LoadState loadState) {
        for (PlayerListener listener : listeners) {
            listener.onSourceFailed(loadState.params, new TrackRef(
                    4101, "init params invalid", -1));
        }
    }

    /**
     * Reports against the current loadState at the time the posted task runs, not at the time the
     * error occurred.
     */
    private void notifyError(TrackRef error) {
        if (loadState != null) {
            for (PlayerListener listener : listeners) {
                listener.onSourceFailed(loadState.params, error);
            }
        }
    }

    /**
     * Static entry points used by the posted lambdas inside metaCallback, which forward to the
     * private notifiers.
     */
    public static void postError(CastVdoPlayer player, TrackRef error) {
        player.notifyPrepareError(error);
    }

    public static void postNoFormat(CastVdoPlayer player) {
        player.notifyNoFormat();
    }

    public static void postFetchError(CastVdoPlayer player, TrackRef error) {
        player.notifyFetchError(error);
    }

    private void notifyPrepareError(TrackRef error) {
        if (loadState != null) {
            for (PlayerListener listener : listeners) {
                listener.onSourceFailed(loadState.params, error);
            }
        }
    }

    private void notifyFetchError(TrackRef error) {
        if (loadState != null) {
            for (PlayerListener listener : listeners) {
                listener.onSourceFailed(loadState.params, error);
            }
        }
    }

    private void notifyNoFormat() {
        if (loadState != null) {
            for (PlayerListener listener : listeners) {
                listener.onSourceFailed(loadState.params, new TrackRef(
                        1220, "no supported media delivery format available", -1));
            }
        }
    }

    /**
     * Keeps the exception message as the error text; a null or empty message becomes a generic
     * bad-format message, and the code is -1.
     */
    public static TrackRef createError(Exception e, int type) {
        String msg = e.getMessage();
        if (msg == null || msg.length() == 0) {
            msg = "meta data in bad format";
        }
        return new TrackRef(type, msg, -1);
    }

    /**
     * Walks the "tech" array in order and returns the first usable entry. dash counts only if
     * dash.licenseServers has a com.widevine.alpha string, while hlse is always accepted. Example:
     * ["dash","hlse"] without that server gives "hlse". It throws JSONException for null input or
     * a missing "tech" array.
     */
    public static String selectFormat(String metaResponse) throws JSONException {
        if (metaResponse == null) throw new JSONException("null not allowed");

        JSONObject metaObj = new JSONObject(metaResponse);

        JSONArray tech = metaObj.getJSONArray("tech");
        String[] techArr = new String[tech.length()];
        for (int i = 0; i < tech.length(); i++) {
            techArr[i] = tech.getString(i);
        }
        Log.d("CastVdoPlayer", Arrays.toString(techArr));

        for (String t : techArr) {
            if ("dash".equals(t)) {
                boolean androidWidevineAvailable = false;
                try {
                    // A missing dash object, licenseServers object or key throws here and is
                    // caught, which leaves dash unavailable.
                    if (metaObj
                            .getJSONObject("dash").getJSONObject("licenseServers")
                            .getString("com.widevine.alpha") != null) {
                        androidWidevineAvailable = true;
                    }
                } catch (JSONException ignored) {
                }
                if (androidWidevineAvailable) {
                    return "dash";
                }
            } else if ("hlse".equals(t)) {
                return "hlse";
            }
        }

        return null;
    }

    /**
     * Returns the manifest URL and the license URL, with the license URL left null for hlse. An
     * unknown tech throws IllegalArgumentException, as does dash without a token or otp, or whose
     * license URL does not end in ":authToken".
     */
    public static Pair<String, String> buildSources(
            String metaResponse, String tech, VdoInitParams params)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException {
        // get content url from meta data json string
        JSONObject json = new JSONObject(metaResponse);
        String contentServiceUrl;
        String licenseServiceUrl = null;
        if ("dash".equals(tech)) {
            // dash widevine
            licenseServiceUrl = json.getJSONObject("dash").getJSONObject("licenseServers")
                    .getString("com.widevine.alpha");

            // The token is preferred over the otp; whichever one is used goes into the auth JSON
            // along with playbackInfo.
            JSONObject widevine = new JSONObject();
            if (params.token != null) {
                widevine.put("signature", params.token);
            } else if (params.otp != null) {
                widevine.put("otp", params.otp);
            } else {
                throw new IllegalArgumentException();
            }
            widevine.put("playbackInfo", params.playbackInfo);

            // The JSON is Base64-encoded, URL-safe and without line breaks, so it can be placed
            // straight into the license URL where ":authToken" appears.
            String authToken = Base64.encodeToString(widevine.toString().getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP);
            if (licenseServiceUrl != null
                    && authToken != null && licenseServiceUrl.endsWith(":authToken")) {
                licenseServiceUrl = licenseServiceUrl.replace(":authToken", authToken);
            } else {
                throw new IllegalArgumentException();
            }

            // Inside this branch tech is always "dash", so the manifest under the dash object is
            // used.
            contentServiceUrl = "dash".equals(tech) ?
                    json.getJSONObject(tech).getString("manifest") : null;
        } else {
            if ("hlse".equals(tech)) {
                // For hlse the content URL is the manifest listed under the hlse entry.
                contentServiceUrl = json.getJSONObject(tech).getString("manifest");
            } else {
                throw new IllegalArgumentException();
            }
        }
        return Pair.create(contentServiceUrl, licenseServiceUrl);
    }
}
