/*
 * Prepares an offline DASH download for one media from its metadata JSON on a private worker
 * thread, and reports errors to a MetaLoader.LoadListener on the main thread. init stores the
 * inputs, creates the main-thread handler and posts dispatchDownload to the worker. startDownload
 * parses the metadata, picks "dash" when a Widevine license URL exists and the device's security
 * level is supported, and hands the manifest to ExoPlayer's DownloadHelper with an
 * OfflineDownloadCallback that points back here. The listener is guarded by synchronized(this),
 * and release clears it and stops the worker thread. init must come first, because mainHandler
 * only exists after it runs.
 */
package app.download.helper;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;

import app.download.DownloadSetup;
import app.playback.ErrorCodes;
import app.playback.ManifestParser;
import app.util.PlayerUtils;
import app.media.format.TrackRef;
import app.download2.DownloadItem;
import app.download2.MetaLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflinePlaybackManager implements OfflineDownloadCallback.DownloadStateListener {

    /**
     * JSON keys of the request token built below.
     */
    private static final String EXTRA_SIGNATURE = "signature";
    private static final String EXTRA_OTP = "otp";
    private static final String EXTRA_PLAYBACKINFO = "playbackInfo";

    // URL-safe Base64 JSON token holding the playback info and either the signature or the otp
    public static String buildRequestToken(final String playbackInfo, final String otp, final String signature)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException {
        // signature wins when both are given; with neither, the method throws, and playbackInfo is
        // added either way. The JSON is encoded as Base64 using '-' and '_', with no line breaks
        // and with '=' padding kept.
        JSONObject obj = new JSONObject();
        if (signature != null) {
            obj.put(EXTRA_SIGNATURE, signature);
        } else if (otp != null) {
            obj.put(EXTRA_OTP, otp);
        } else {
            // not allowed
            throw new IllegalArgumentException();
        }
        obj.put(EXTRA_PLAYBACKINFO, playbackInfo);
        return Base64.encodeToString(obj.toString().getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public MetaLoader.LoadListener listener = null;
    public Context context;
    public Handler mainHandler;
    /**
     * Each instance starts its own thread in the constructor, and the thread runs until release
     * quits it.
     */
    public final HandlerThread workerThread = new HandlerThread("OpF");
    public final Handler workerHandler;
    public String playbackInfoJson;
    public String audioLanguage;
    public String signature;
    public String otp;
    public String userAgent;
    public String playbackInfo;
    public ManifestParser mediaMeta;

    public OfflinePlaybackManager() {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Runs on whichever thread calls it; dispatchError is posted to mainHandler, so the listener
     * sees errors on the main thread.
     */
    private void notifyError(final TrackRef error) {
        synchronized (this) {
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    private void notifyResult(final DownloadItem result) {
        synchronized (this) {
            if(listener != null) {
                listener.onLoaded(result);
            }
        }
    }

    // Runs startDownload and reports failures on the main thread:
    // 3106 for bad or unencodable input, 5130 for other I/O errors.
    private void tryStartDownload() {
        try {
            startDownload();
        } catch (JSONException | IOException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            int code;
            // UnsupportedEncodingException is an IOException, so it has to be singled out here. A
            // JSONException gives 3106, while a plain IOException such as FileNotFoundException
            // gives 5130. A NumberFormatException, being an IllegalArgumentException, also gives
            // 3106.
            if (!(e instanceof JSONException) && !(e instanceof IllegalArgumentException)
                    && !(e instanceof UnsupportedEncodingException)) {
                code = 5130;
            } else {
                code = 3106;
            }
            final TrackRef error = new TrackRef(code, ErrorCodes.describe(code), -1);
            mainHandler.post(() -> dispatchError(this, error));
        }
    }

    // Prepares a DASH download when a Widevine license URL is present and supported.
    public final void startDownload() throws JSONException, IOException, IllegalArgumentException {
        // The parsed metadata is also kept in mediaMeta for later lookups.
        final ManifestParser info = new ManifestParser(playbackInfoJson);
        mediaMeta = info;
        final String[] techs = info.getTechs();
        Arrays.toString(techs);
        PlayerUtils.debugTrace();
        String selectedTech = null;
        // The first "dash" entry with a license URL wins, but only when the security level is
        // supported; a JSONException during the license lookup counts as no license rather than an
        // error.
        for( final String t : techs) {
            if("dash".equals(t)) {
                boolean avail;
                try {
                    avail = info.getWidevineLicenseUrl() != null;
                } catch (JSONException e2) {
                    avail = false;
                }
                if(avail && PlayerUtils.isSecurityLevelSupported()) {
                    selectedTech = "dash";
                    break;
                }
            }
        }
        // selectedTech is only ever null or "dash".
        if(selectedTech != null && selectedTech.equals("dash")) {
            final String dashManifest = mediaMeta.getDashManifest(selectedTech);
            // A missing manifest URL for the chosen tech is reported as 3107.
            if(dashManifest == null) {
                final TrackRef error = new TrackRef(3107, ErrorCodes.describe(3107), -1);
                mainHandler.post(() -> dispatchError(this, error));
                return;
            }
            // The callback gets this manager as its state listener and the manifest URL; prepare
            // then reports to the callback.
            OfflineDownloadCallback callback = new OfflineDownloadCallback();
            final Context context = this.context;
            callback.listener = this;
            callback.manifestUrl = dashManifest;
            DownloadHelper.forMediaItem(context, MediaItem.fromUri(dashManifest),
                    DownloadSetup.buildRenderersFactory(context), DownloadSetup.getDataSourceFactory())
                    .prepare(callback);
            return;
        }
        // Reached when no tech qualified, including an empty tech list; reported as 1222.
        final TrackRef error = new TrackRef(1222, ErrorCodes.describe(1222), -1);
        mainHandler.post(() -> dispatchError(this, error));
    }

    /**
     * Takes the meta answer of one media and prepares its download on the worker thread; the
     * outcome reaches the listener on the main thread.
     */
    public void init(Context context, String otp, String videoId, String playerId, String metaJson,
                     String playbackInfo, MetaLoader.LoadListener listener) {
        this.context = context;
        this.otp = otp;
        this.playbackInfoJson = metaJson;
        this.playbackInfo = playbackInfo;
        // tryStartDownload and startDownload post errors through mainHandler, so it must exist
        // before the worker task runs.
        this.mainHandler = new Handler(Looper.getMainLooper());
        synchronized (this) {
            this.listener = listener;
        }
        // Posted after every field is assigned, so the worker task reads the values set here.
        workerHandler.post(() -> dispatchDownload(this));
    }

    /** Detaches the listener so a late result goes nowhere, then stops the worker thread. */
    public void release() {
        synchronized (this) {
            listener = null;
        }
        // quit drops messages still queued, so a download that has not started yet never runs;
        // errors already posted to mainHandler find a null listener and are dropped.
        workerThread.quit();
    }

    // Static entry points used by posted callbacks.
    public static void dispatchError(final OfflinePlaybackManager manager, final TrackRef error) {
        manager.notifyError(error);
    }

    public static void dispatchDownload(final OfflinePlaybackManager manager) {
        manager.tryStartDownload();
    }

    public static void dispatchResult(final OfflinePlaybackManager manager, final DownloadItem result) {
        manager.notifyResult(result);
    }

}
