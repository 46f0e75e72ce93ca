/*
 * Loads a video's metadata and turns it into the setup for a new renderer on a player.
 * triggerMetaPersist saves DRM info to the session and then posts requestMeta, which calls
 * fetchMeta. fetchMeta either reads stored metadata on a worker thread or starts a network fetch
 * whose callbacks, onSuccess2 or onError, land here; an optional attestation step continues in
 * onToken. Each success ends in startPlayback, which records session data, picks DASH or HLSE,
 * builds offline key extras and installs the renderer, while failures end in dispatchEvent.
 * Results count only while callbackToken is the player's current session.
 */
package app.player.hls;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.core.playback.ManifestFormat;
import com.ralronia.aegis.core.playback.VdoPlayerImpl;
import com.ralronia.aegis.player.VdoInitParams;

import com.google.android.exoplayer2.offline.Download;
import com.google.common.base.Charsets;
import app.device.CoverageTracker;
import app.device.DeviceInfo;
import app.device.SessionHandler;
import app.download.DownloadSetup;
import app.download.DownloadManager2;
import app.download.helper.OfflineStore;
import app.diagnostics.fetch.ChartStyleHelper;
import app.media.format.TrackFormat;
import app.media.format.TrackRef;
import app.player.PlaybackSnapshot;
import app.player.PlaybackPlayer;
import app.playback.ErrorCodes;
import app.playback.ManifestFetcher;
import app.security.attest.AttestationClient;
import app.security.attest.AttestationToken;
import app.security.debug.AdbWatcher;
import app.util.PlayerUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class OfflineMetaLoader implements ManifestFetcher.FetchListener,
        AttestationClient.AttestationCallback {

    public final Context context;
    public final PlaybackSnapshot config;
    public final OfflineStore dbManager;
    /**
     * dispatchEvent and startPlayback cast this to VdoPlayerImpl, so any other implementation
     * fails there with a ClassCastException.
     */
    public final PlayerHost2 player;
    public final ManifestFetcher metaFetcher;

    public final VdoInitParams initParams;

    /**
     * When set, offline meta, annotation code and key data come from this entry's request data
     * instead of the store; startPlayback may replace it with the tracker's entry for contentId.
     */
    public Download downloadRecord;
    /**
     * Sends fetchMeta to stored metadata, makes buildKeyExtras return an empty object and skips
     * the download lookup in startPlayback.
     */
    public boolean localOnly;
    /**
     * Checked by the callbacks; once true they return without loading or reporting anything.
     */
    public boolean cancelled;
    /**
     * Overrides offlineEnabled and localOnly, so metadata is fetched from the network and the
     * format is chosen from it.
     */
    public boolean forceDash;
    /**
     * Used to build the meta URL and as the key for the download lookup in startPlayback.
     */
    public String contentId;
    /**
     * Last URL requested, kept so onError can put it into the LoadError.
     */
    public String metaUrl;

    /**
     * Compared by identity with the player's current session; results for any other session are
     * dropped.
     */
    public Object callbackToken;
    /**
     * Session tracker; code here casts it to SessionHandler whenever it is non-null.
     */
    public SessionTracker listener;

    /**
     * Body of the last fetch response; onToken passes it to startPlayback as the meta.
     */
    public String mediaId;

    public OfflineMetaLoader(Context context, VdoInitParams initParams,
                             PlaybackSnapshot playbackConfig, OfflineStore dbManager, PlayerHost2 player) {
        this.downloadRecord = null;
        this.localOnly = false;
        this.cancelled = false;
        this.forceDash = false;

        this.context = context;
        this.initParams = initParams;
        this.config = playbackConfig;
        this.dbManager = dbManager;
        this.player = player;
        this.metaFetcher = new ManifestFetcher();
    }

    /**
     * Picks a format from the meta's tech list after filtering it against supportedTech. Null meta
     * or a missing tech array throws JSONException. "hlse" is returned at once. "dash" is returned
     * unless a license server is listed and PlayerUtils.isSecurityLevelSupported is false, in
     * which case the loop moves on. No usable entry returns null.
     */
    public static ManifestFormat selectTech(String metaJson, final String[] supportedTech) throws JSONException {
        if (metaJson == null) {
            throw new JSONException("null not allowed");
        }
        JSONObject metaJsonObj = new JSONObject(metaJson);
        JSONArray techJsonArray = metaJsonObj.getJSONArray("tech");
        String[] techArray = new String[techJsonArray.length()];
        for (int i = 0; i < techJsonArray.length(); ++i) {
            techArray[i] = techJsonArray.getString(i);
        }
        String[] matchingSupportedTech = PlayerUtils.filterStrings(techArray, supportedTech);
        Arrays.toString(matchingSupportedTech);
        for (String tech : matchingSupportedTech) {
            if ("dash".equals(tech)) {
                String wvLicenseAddr = null;
                boolean hasWidevineServer = false;
                // A missing dash object, license map or key throws here and leaves the flag false,
                // so DASH is still returned.
                try {
                    JSONObject dashInfo = metaJsonObj.getJSONObject("dash");
                    JSONObject licenseServers = dashInfo.getJSONObject("licenseServers");
                    wvLicenseAddr = licenseServers.getString("com.widevine.alpha");
                    if (wvLicenseAddr != null) {
                        hasWidevineServer = true;
                    }
                } catch (JSONException nullEx) {
                }
                // A listed server on a device that fails the check makes dash fall through to the
                // next matching entry, such as hlse.
                if (!hasWidevineServer || PlayerUtils.isSecurityLevelSupported()) return ManifestFormat.DASH;
            } else if ("hlse".equals(tech)) {
                return ManifestFormat.HLSE;
            }
        }
        return null;
    }

    /**
     * Builds offline DASH extras from the store: the manifest path joins the row's filePath and
     * manifest name with the platform separator, and the key is the store's key id. For example,
     * dir and m.mpd give dir/m.mpd. No row, an empty column or a null key id throws
     * IllegalStateException.
     */
    public static String buildOfflineExtras(final OfflineStore offlineStore, final String videoId)
            throws JSONException, SQLiteException, IllegalStateException {
        String keySetId = offlineStore.getKeyId(videoId);
        String filePath = null;
        // Queries while holding the store's own lock, so this read does not interleave with other
        // code that synchronizes on the same store.
        synchronized (offlineStore) {
            SQLiteDatabase db = offlineStore.dbHelper.getReadableDatabase();
            Cursor cursor = db.query("offline_vdos",
                    new String[]{"mediaId", "filePath", "manifest"},
                    "mediaId = ?", new String[]{videoId},
                    null, null, null
            );

            try {
                if (!cursor.moveToFirst()) {
                    PlayerUtils.traceError();
                } else {
                    String dirPath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                    String manifestFileName = cursor.getString(cursor.getColumnIndexOrThrow("manifest"));
                    if (!PlayerUtils.isNullOrEmpty(dirPath) && !PlayerUtils.isNullOrEmpty(manifestFileName)) {
                        filePath = dirPath + File.separator + manifestFileName;
                    }
                }
            } finally {
                // Closed in finally so a getColumnIndexOrThrow failure still releases the cursor.
                cursor.close();
            }
        }
        // check for nulls
        if (keySetId == null || filePath == null) {
            throw new IllegalStateException("Invalid entry");
        }
        // build and return offline extras
        JSONObject extrasJson = new JSONObject();
        extrasJson.put("ext_manf", filePath);
        extrasJson.put("ext_kt", "ksid");
        extrasJson.put("ext_k", keySetId);
        return extrasJson.toString();
    }

    /**
     * Parses meta and stores a media summary and a new CoverageTracker in the session. Returns at
     * once for a null tracker. Otherwise gotMeta is recorded before parsing, so it is logged even
     * for null meta, which then throws JSONException. A missing duration or title also throws,
     * while a bad tech array only leaves tech empty. The tracker must be a SessionHandler.
     */
    public static void applyMeta(SessionTracker sessionTracker, final String meta, VdoInitParams initParams)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException {
        if (sessionTracker == null) {
            return;
        }

        sessionTracker.recordEvent("gotMeta", meta);
        // Offline sessions use the stored video id; others extract it from playbackInfo.
        String videoId = initParams.offlineEnabled?initParams.videoId: PlayerUtils.extractVideoId(initParams.playbackInfo);

        if (meta == null) {
            throw new JSONException("null not allowed");
        }
        JSONObject metaJson = new JSONObject(meta);
        // Empty if tech fails to parse.
        String[] tech = {};
        try {
            JSONArray jsonTechArray = metaJson.getJSONArray("tech");
            String[] techArray = new String[jsonTechArray.length()];
            for (int i = 0; i < jsonTechArray.length(); ++i) {
                techArray[i] = jsonTechArray.getString(i);
            }
            tech = techArray;
        } catch (JSONException jsonEx) {
        }

        // Duration is read as whole seconds and zero or below becomes 0: -5 gives 0, while 90
        // gives 90000 here and 90 again after dividing.
        final long duration1000x = metaJson.getInt("duration") * 1000L;
        int duration = 0;
        if (duration1000x > 0) {
            duration = (int) (duration1000x / 1000);
        }

        String title = metaJson.getString("title");

        SessionHandler sessionHandler = (SessionHandler) sessionTracker;
        // A stopped session keeps its earlier media and coverage.
        if (!sessionHandler.stopped) {
            // generate tech array json
            JSONArray techJson = new JSONArray();
            for (String techName: tech) {
                techJson.put(techName);
            }
            // create and store media json
            JSONObject mediaJson = new JSONObject();
            try {
                mediaJson.put("id", videoId);
                mediaJson.put("title", title);
                mediaJson.put("duration", duration);
                mediaJson.put("tech", techJson);
            } catch (JSONException mediaJsonEx) {
                // log error and skip storing media info
                Log.getStackTraceString(mediaJsonEx);
                DeviceInfo.reset();
                return;
            }
            // lock and store media and coverage info in session
            synchronized (sessionHandler) {
                sessionHandler.media = mediaJson;
                sessionHandler.coverage = new CoverageTracker(duration);
            }
        }
    }

    public interface PlayerHost2 {
    }

    /**
     * Runs on the main thread after persistMeta and starts the fetch with the playerId extra
     * unless cancelled.
     */
    private void requestMeta() {
        if (!cancelled) {
            fetchMeta(contentId, initParams.extraString("playerId"));
        }
    }

    /**
     * Turns a failure from resolveOfflineSpec into a playback error. A null exception means no
     * stored meta was found and gets its own code and the name NoOfflineMeta. JSON errors get a
     * second code and any other exception a third. Status is -1 and the URL NA because nothing was
     * fetched over the network.
     */
    private void reportLoadError(Exception e) {
        if (cancelled) {
            return;
        }

        int errorCode;
        if (e == null) {
            errorCode = 4102;
        } else if (e instanceof JSONException) {
            errorCode = 3101;
        } else {
            errorCode = 5125;
        }

        LoadError loadError = new LoadError(
                e != null ? e.getClass().getSimpleName() : "NoOfflineMeta", -1, null,
                e != null ? e.getMessage() : null);

        PlaybackError playbackError = new PlaybackError(errorCode,
                ErrorCodes.describe(errorCode), loadError);
        dispatchEvent(playbackError, null);
    }

    /**
     * Main-thread continuation of resolveOfflineSpec; stored meta starts playback without an
     * attestation token.
     */
    private void loadSpec(String meta, String helperInfo) {
        if (cancelled) {
            return;
        }
        startPlayback(meta, helperInfo, null);
    }

    /**
     * Copies DRM info into the session unless it is stopped, then posts requestMeta to the main
     * thread. The post sits in finally, so a failure while reading DRM info still lets the fetch
     * go ahead.
     */
    private void persistMeta() {
        Handler handler = new Handler(Looper.getMainLooper());

        try {
            SessionTracker sessionTracker = listener;
            final JSONObject drmInfoJson = PlayerUtils.getDrmInfo();

            if (sessionTracker != null) {
                SessionHandler sessionHandler = (SessionHandler) sessionTracker;
                if (!sessionHandler.stopped) {
                    synchronized (sessionHandler) {
                        sessionHandler.cdmInfo = drmInfoJson;
                    }
                }
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            PlayerUtils.traceError();
        } finally {
            handler.post(this::requestMeta);
        }
    }

    /**
     * Runs on the worker thread started by fetchMeta. Meta comes from the download record if one
     * is set, otherwise from the dss.meta field of the store's dlspec row, and the annotation code
     * comes from the same source. Back on the main thread, loadSpec runs whenever meta was found,
     * even if the annotation read failed and left helperInfo null; otherwise reportLoadError gets
     * the exception, or null when no row matched.
     */
    private void resolveOfflineSpec(final String videoId) {
        Handler handler = new Handler(Looper.getMainLooper());
        Exception exception = null;
        String meta = null;
        String helperInfo = null;
        boolean fromDownload = false;

        // fetch appropriate meta
        try {
            if (downloadRecord == null) {

                OfflineStore offlineStore = dbManager;
                if (offlineStore == null) {
                    // Throwing null raises a NullPointerException, which the catch below records
                    // as the load error.
                    throw null;
                } else {
                    // select dl spec for media id
                    String dlSpecJsonStr = offlineStore.queryFirstString(new OfflineStore.Query("offline_vdos",
                            "dlspec", "mediaId = ?", new String[]{
                            videoId
                    }, null, null, null));

                    // An absent or empty dlspec leaves meta null, which is later reported as the
                    // NoOfflineMeta error.
                    if (dlSpecJsonStr != null && !dlSpecJsonStr.isEmpty()) {
                        JSONObject dlSpecJson = new JSONObject(dlSpecJsonStr);
                        meta = dlSpecJson.getString("dss.meta");
                    }
                } // query result end if block
            } else {
                fromDownload = true;
                meta = readDssMeta();   // read from download record
            }
        } catch (Exception e) {
            exception = e;
        }

        // fetch annotation code from the same source as the meta
        if (exception == null) {
            // Skipped after a failed meta read so that the first exception is the one reported.
            try {
                if (fromDownload) {
                    JSONObject downloadJson = downloadRecord != null ? new JSONObject(new String(downloadRecord.request.data, Charsets.UTF_8)) : null;
                    helperInfo = downloadJson != null ? downloadJson.getString("annotationCode") : null;
                } else {
                    helperInfo = dbManager.getAnnotationCode(videoId);
                }
            } catch (Exception helperInfoEx) {
                exception = helperInfoEx;
                helperInfo = null;
            }
        }

        // check for exceptions and post accordingly
        if (exception == null) {
            PlayerUtils.traceInfo();
        } else {
            Log.getStackTraceString(exception);
            PlayerUtils.traceError();
        }

        // post relevant callback on earlier handler
        if (meta != null) {
            final String finalMeta = meta;
            final String finalHelperInfo = helperInfo;
            handler.post(() -> this.loadSpec(finalMeta, finalHelperInfo));
        } else {
            final Exception finalException = exception;
            handler.post(() -> this.reportLoadError(finalException));
        }
    }

    @Override
    public void onError(Object token, int statusCode, String response, Throwable error) {
        if (error != null) {
            error.toString();
        }
        PlayerUtils.traceError();

        if (cancelled) {
            return;
        }
        // construct error
        int uxErrorCode;
        if (statusCode >= 400 && statusCode < 500) {
            uxErrorCode = 5122;
        } else if (statusCode >= 500 && statusCode < 600) {
            uxErrorCode = 5123;
        } else if (error instanceof IOException) {
            uxErrorCode = 5124;
        } else {
            uxErrorCode = 5120;
        }
        LoadError loadError = new LoadError(
                error != null ? error.getClass().getSimpleName() : "MetaFetchFailure",
                statusCode, metaUrl, response);

        PlaybackError playbackError = new PlaybackError(uxErrorCode,
                ErrorCodes.describe(uxErrorCode), loadError);
        dispatchEvent(playbackError, null);
    }

    // Callback from manifest fetcher
    @Override
    public void onError(PlaybackError error) {
        // Forwards the fetcher's error with mediaId as the extra string, unless cancelled.
        error.detail.toString();
        PlayerUtils.traceError();
        if (cancelled) {
            return;
        }
        dispatchEvent(error, mediaId);
    }

    // Callback from attestation client
    @Override
    public void onToken(AttestationToken token) {
        // Continues after attestation by starting playback with the meta saved in onSuccess2 and
        // passing the token into the renderer config.
        String token2 = token.token;
        token2 = token2 == null ? token.revocationKey : token2;
        token2.length();
        PlayerUtils.traceInfo();

        if (cancelled) {
            return;
        }
        startPlayback(mediaId, null, token);
    }

    // Callback from manifest fetcher
    @Override
    public void onSuccess2(Object token, int resCode, String res) {
        // Stored before the cancel check, so mediaId holds the latest body even after cancelling.
        PlayerUtils.traceInfo();
        mediaId = res;
        if (cancelled) {
            return;
        }
        // A non-empty attestation key requires attestation before playback starts. The flow continues
        // in onToken.
        if (!PlayerUtils.isNullOrEmpty(initParams.extraString("attestationKey"))) {
            AttestationClient attestationClient = new AttestationClient(context, initParams.extraString("attestationKey"), initParams.otp);
            attestationClient.startAttestation(this);
        } else {
            startPlayback(res, null, null);
        }
    }

    /**
     * Reports the error to the tracker, then hands it to the player. A failure while reporting is
     * logged and does not stop dispatch. The error reaches the player only while its state is
     * UNPACKED and its session is callbackToken; otherwise it is dropped.
     */
    public final void dispatchEvent(PlaybackError error, String jsonStr) {
        try {
            ChartStyleHelper.reportError(listener, "LoadSpecPreparer",
                    PlayerUtils.getNetworkType(context), error);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            PlayerUtils.traceError();
        }

        TrackRef errorEvent = new TrackRef(error.code, error.message, error.detail.statusCode);
        VdoPlayerImpl player = (VdoPlayerImpl)this.player;
        Object sessionBeingHandled = this.callbackToken;

        player.threadGuard.trackCall();
        errorEvent.toString();
        PlayerUtils.traceError();

        if (player.state != VdoPlayerImpl.PlayerState.UNPACKED) {
            return;
        }
        VdoPlayerImpl.PlayerSession playerSession = player.session;
        if (playerSession == null) {
            return;
        }
        if (playerSession != sessionBeingHandled) {
            return;
        }

        // Posted rather than called, so the player sees the error later on the main handler's
        // thread.
        player.mainHandler.post(() -> VdoPlayerImpl.dispatchError(player, errorEvent));
    }


    /**
     * Chooses the meta source. Offline or local-only playback without forceDash reads stored meta
     * on a short-lived worker thread. Otherwise the meta URL is built from contentId, with a
     * player segment added for a non-empty playerId, and the network fetch starts with this loader
     * as listener.
     */
    public final void fetchMeta(final String contentId, final String playerId) {
        VdoInitParams initParams_ = this.initParams;
        if ((initParams_.offlineEnabled || localOnly) && !forceDash) {
            // read meta from the stored download spec on a worker thread
            final String videoId = initParams_.videoId;
            HandlerThread thread = new HandlerThread("LoadSpecPreparer");
            thread.start();
            new Handler(thread.getLooper()).post(() -> this.resolveOfflineSpec(videoId));
            // quitSafely still runs messages already queued, so the posted resolveOfflineSpec
            // finishes before the thread ends.
            thread.quitSafely();
            return;
        }
        // now, meta fetch from the server is needed
        metaUrl = "https://dev.example/api/meta/" + contentId;
        if (playerId != null && !playerId.isEmpty()) {
            // append player id if non-empty
            metaUrl = metaUrl + "/player/" + playerId;
        }
        metaFetcher.start(metaUrl, this.initParams, this);
    }

    /**
     * Builds the renderer config from meta and installs a renderer on the current player session.
     * The order is session meta, format choice, session tech, playback state, offline extras and
     * download lookup, then the player checks. A failure to choose a format or build extras
     * dispatches an error and stops, while session bookkeeping failures are only logged.
     */
    public final void startPlayback(String meta, String helperInfo, AttestationToken token) {
        try {
            applyMeta(listener, meta, this.initParams);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            PlayerUtils.traceError();
        }

        VdoInitParams initParams_ = this.initParams;
        ManifestFormat manifestFormat;
        if (initParams_.offlineEnabled && !forceDash) {
            // offline resources always use dash
            manifestFormat = ManifestFormat.DASH;
        } else {
            try {
                // A JSON error with no message falls back to the description of the same code.
                manifestFormat = selectTech(meta, initParams_.extraStrings("supportedTech"));
            } catch (JSONException jsonEx) {
                Log.getStackTraceString(jsonEx);
                PlayerUtils.traceError();
                String exMessage = jsonEx.getMessage();
                if (exMessage == null || exMessage.length() == 0) {
                    exMessage = ErrorCodes.describe(3102);
                }
                LoadError loadError = new LoadError(jsonEx.getClass().getSimpleName(), -1, null, exMessage);
                PlaybackError playbackError = new PlaybackError(3102, exMessage, loadError);
                dispatchEvent(playbackError, meta);
                return;
            }
        }

        // Null means no listed tech is supported or usable on this device.
        if (manifestFormat == null) {
            PlayerUtils.traceError();
            LoadError loadError = new LoadError("UnsupportedTech", -1, null, null);
            PlaybackError playbackError = new PlaybackError(1220,
                    ErrorCodes.describe(1220), loadError);
            dispatchEvent(playbackError, meta);
            return;
        }

        try {
            SessionTracker sessionTracker2 = listener;
            String formatAsStr = manifestFormat.getValue();

            if (sessionTracker2 != null) {
                SessionHandler sessionHandler = (SessionHandler)sessionTracker2;
                if (!sessionHandler.stopped) {
                    // Writes under the handler's lock, like the other session writes in this
                    // class.
                    synchronized (sessionHandler) {
                        sessionHandler.tech = formatAsStr;
                        sessionHandler.tech2 = formatAsStr;
                    }
                }
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            PlayerUtils.traceError();
        }

        initParams_ = this.initParams;
        int startPosition = 0;
        String trackSelectionArgs = null;
        TrackFormat mediaTracks[] = null;
        float playbackSpeed = 1.0f;
        // muted starts from autoPlay; with a snapshot, it takes the snapshot's playing state
        // instead.
        boolean muted = initParams_.autoPlay;
        if (config != null) {
            // Position is truncated to int; the subtitle language stays null when no subtitle is
            // selected.
            startPosition = (int)config.position;
            trackSelectionArgs = config.selectedSubtitle != null ? config.selectedSubtitle.language : null;
            mediaTracks = config.tracks;
            playbackSpeed = config.playbackSpeed;
            muted = config.playing;
        }


        String extrasJson = null;
        // Offline DASH keys come from the download record's key set id when one is set, otherwise
        // from the store row.
        if (ManifestFormat.DASH == manifestFormat && initParams_.offlineEnabled && !forceDash) {
            try {
                boolean usingDownloadEntry = downloadRecord != null;
                extrasJson = usingDownloadEntry ? buildKeyExtras(): buildOfflineExtras(dbManager, initParams_.videoId);
            } catch (JSONException | SQLiteException | IllegalStateException extrasEx) {
                Log.getStackTraceString(extrasEx);
                PlayerUtils.traceError();
                LoadError loadError = new LoadError(extrasEx.getClass().getSimpleName(), -1, null, extrasEx.getMessage());
                PlaybackError playbackError = new PlaybackError(6102, ErrorCodes.describe(6102), loadError);
                dispatchEvent(playbackError, meta);
                return;

            }
        }

        // start of stream setup code block
        boolean isThirdPartyOfflineStream = false;
        // With both otp and playbackInfo present, a download for contentId is looked up. A found
        // entry replaces downloadRecord. No entry, or a lookup that fails and is only logged,
        // marks the stream as third-party offline.
        if (!localOnly) {
            initParams_ = this.initParams;

            if (initParams_.otp != null && initParams_.playbackInfo != null) {
                boolean hasDownload = false;
                String videoId = contentId;

                if (videoId != null) {
                    DownloadManager2 tracker = DownloadSetup.getTracker(context);
                    try {
                        downloadRecord = tracker.getDownload(videoId);
                        hasDownload = downloadRecord != null;
                    } catch (IOException exception) {
                        Log.getStackTraceString(exception);
                        PlayerUtils.traceError();
                    }
                }

                if (!hasDownload) {
                    isThirdPartyOfflineStream = true;
                }
            }
        }

        VdoPlayer.PlayerInitConfig initConfig = new VdoPlayer.PlayerInitConfig(this.initParams, meta, token,
                startPosition, trackSelectionArgs, mediaTracks, null, helperInfo, extrasJson, downloadRecord,
                localOnly, isThirdPartyOfflineStream, playbackSpeed, muted);
        Object callbackToken = this.callbackToken;
        SessionTracker sessionTracker = listener;
        VdoPlayerImpl player = (VdoPlayerImpl)this.player;
        player.threadGuard.trackCall();
        PlayerUtils.traceInfo();

        // The config is dropped unless the player is UNPACKED and its session is this loader's
        // callbackToken.
        if (player.state != VdoPlayerImpl.PlayerState.UNPACKED) {
            return;
        }
        VdoPlayerImpl.PlayerSession playerSession = player.session;

        if (playerSession != null && playerSession == callbackToken) {
            playerSession.rendererSource = initConfig;
            playerSession.format = manifestFormat;
            playerSession.loader = sessionTracker;

            // DASH gets a DashPlayer; the other format that can reach here, HLSE, gets a
            // VdoHlsPlayer.
            if (ManifestFormat.DASH == manifestFormat) {
                playerSession.renderer = new DashPlayer(player.appContext, player.mediaSource.surfaceView, playerSession.loader);
            } else {
                playerSession.renderer = new VdoHlsPlayer(player.appContext, player.mediaSource.surfaceView, playerSession.loader);
            }
            AbstractVdoPlayer rendererImpl = (AbstractVdoPlayer) playerSession.renderer;
            rendererImpl.videoSizeListener = player.trackSelectorFactory;

            rendererImpl.metadataOutput = player.bandwidthMeter;
            rendererImpl.listener = player.playerFactory;

            // register the player's listeners on the new renderer
            for (PlaybackPlayer.PlayerListener playerListener : player.listeners) {
                rendererImpl.addListener(playerListener);
            } // start of new renderer setup
            AbstractVdoPlayer newRenderer = (AbstractVdoPlayer) playerSession.renderer;
            VdoPlayer.PlayerInitConfig rendererSrc = playerSession.rendererSource;
            // setup and store new renderer
            newRenderer.released = false;
            newRenderer.session = rendererSrc;
            newRenderer.applyConfig(rendererSrc);
            // Removing before posting leaves exactly one pending heartbeat, even if one was
            // already queued.
            newRenderer.handler.removeCallbacks(newRenderer.heartbeatTask);
            newRenderer.handler.post(newRenderer.heartbeatTask);
            // stop any previous ticker
            AdbWatcher previousTicker = newRenderer.progressTicker;
            // The old ticker is detached and its pending run removed before a new one may replace
            // it.
            if (previousTicker != null) {
                previousTicker.listener = null;
                previousTicker.handler.removeCallbacks(previousTicker);
            }
            // declare shouldTrack flag
            boolean shouldTrack = true;
            // no ticker when the init params disable it or on debug builds
            if (rendererSrc.initParams.extraFlag("disableTracking") || PlayerUtils.isDebugBuild(newRenderer.context)) {
                shouldTrack = false;
            }
            if (shouldTrack) {
                newRenderer.progressTicker = new AdbWatcher(newRenderer.context);
                newRenderer.progressTicker.listener = newRenderer;
                AdbWatcher trackerHandler = newRenderer.progressTicker;
                // use handler to post runnable with delay
                trackerHandler.handler.postDelayed(trackerHandler, trackerHandler.baseDelay);
            }
            ((AbstractVdoPlayer) playerSession.renderer).seekHelper = player.subtitleOutput;
        }
    }

    /**
     * Builds extras from the download record: an empty manifest path and the record's key set id
     * in Base64 with default flags. localOnly returns an empty JSON object instead.
     */
    public final String buildKeyExtras() throws JSONException, SQLiteException, IllegalStateException {
        if (localOnly) {
            JSONObject emptyExtrasJson = new JSONObject();
            return emptyExtrasJson.toString();
        }
        // base64 encode the stored key data
        String keyData = Base64.encodeToString(downloadRecord.request.keySetId, 0);
        if (keyData == null) {
            throw new IllegalStateException("Invalid entry");
        }
        // create json object, store data, and return its string representation
        JSONObject offlineExtrasJson = new JSONObject();
        offlineExtrasJson.put("ext_manf", "");
        offlineExtrasJson.put("ext_kt", "ksid");
        offlineExtrasJson.put("ext_k", keyData);
        return offlineExtrasJson.toString();
    }

    /**
     * Reads dss.meta from the dlspec JSON stored in the download request data, decoded as UTF-8.
     * Returns null when there is no download record.
     */
    public final String readDssMeta() throws JSONException {
        String metaJsonStr;
        // download info json, null without a download record
        final JSONObject downloadInfoJson = downloadRecord != null ? new JSONObject(new String(downloadRecord.request.data, Charsets.UTF_8)) : null;
        // use the download info if available to find the download spec json
        metaJsonStr = downloadInfoJson != null ? downloadInfoJson.getString("dlspec") : null;
        // create meta json object from dl spec and return its meta field if spec is non-null
        return metaJsonStr != null ? new JSONObject(metaJsonStr).getString("dss.meta") : null;
    }

    /**
     * Static entry point that starts the chain persistMeta, then requestMeta, then fetchMeta.
     */
    final public static void triggerMetaPersist(OfflineMetaLoader loader) {
        loader.persistMeta();
    }
}
