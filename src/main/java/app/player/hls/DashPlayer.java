/*
 * Prepares DASH playback with ExoPlayer and Widevine DRM, either streamed from a manifest with
 * licenses fetched from a server, or from a downloaded copy played with a stored offline license.
 * applyConfig reads the config's media JSON and OTP into manifestUrl, licenseUrl, encryptionKey,
 * downloadRequest and the shared caption list. It then posts message 2 on the inherited handler,
 * or message 1 with a PlaybackError and returns early on a parse failure. createMediaSource reads
 * those fields together with the session flags to pick a DRM session manager and a media source,
 * and merges any sidecar caption sources in. toPlaybackError and mapDrmException turn ExoPlayer
 * failures into numeric code and message pairs, and stop clears the per-content fields so
 * applyConfig must run again.
 */
package app.player.hls;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.common.collect.ImmutableList;

import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.core.playback.LicenseRequestCallback;

import app.download.DownloadSetup;
import app.download2.Download;
import app.diagnostics.fetch.ChartStyleHelper;
import app.media.format.TrackDetails;
import app.playback.ChapterConfig;
import app.playback.ErrorCodes;
import app.playback.ManifestParser;
import app.security.attest.RevocationStore;
import app.util.PlayerUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DashPlayer extends AbstractVdoPlayer {
    /**
     * Cookie store for every player instance; applyConfig installs it as the process-wide
     * CookieHandler only when no default handler is set yet.
     */
    public static final CookieManager sharedCookieManager = new CookieManager();

    static {
        // Accepts a cookie only from the host that sent it.
        sharedCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Either a remote manifest URL or a local file path, depending on the session flags that
     * createMediaSource checks; the autoPlay branch of applyConfig sets it to an empty string.
     */
    public String manifestUrl;
    public String licenseUrl;
    /**
     * Offline license key set id, decoded from the OTP's Base64 "ext_k"; createStoredKeyDrmManager
     * and resetOfflineState both pass it to the DRM library.
     */
    public byte[] encryptionKey;
    public DownloadRequest downloadRequest;
    /**
     * Only the license-server DRM manager is given this handler, so license response JSON reaches
     * handleLicenseResponse only for online-licensed playback.
     */
    public LicenseRequestCallback.ResponseListener responseHandler = this::handleLicenseResponse;

    public DashPlayer(Context applicationContext, SurfaceView surfaceView, SessionTracker tracker) {
        super(applicationContext, surfaceView, tracker);
    }

    /**
     * Checks the cause against each exception type in a fixed order, and the first match wins, so
     * the order of these checks decides the code. For example, a MediaDrmCallbackException that
     * wraps a KEY-type LicenseException, which in turn wraps a 404 InvalidResponseCodeException,
     * gives 2005, while the same chain with a non-KEY type gives 6178. A missing cause gives 1250.
     */
    public static Pair<Integer, String> mapDrmException(DrmSession.DrmSessionException exception) {
        Throwable cause = exception.getCause();
        if (cause == null) {
            return createErrorInfo(1250);
        }
        // Used only for the MediaDrmResetException check, because that framework class exists from
        // API level 23.
        int sdkInt = Build.VERSION.SDK_INT;
        if (cause instanceof NotProvisionedException) {
            // NotProvisionedException will be thrown if the device has not been provisioned
            return createErrorInfo(1253);
        }
        if (cause instanceof ResourceBusyException) {
            return createErrorInfo(6161);
        }
        if (cause instanceof MediaDrmCallbackException) {
            Throwable subCause = cause.getCause();
            if (subCause instanceof KeysExpiredException) {
                return createErrorInfo(6187);
            }
            if (subCause instanceof LicenseRequestCallback.LicenseException) {
                // The KEY flag chooses between two parallel code families in each status branch
                // below.
                boolean isKey = ((LicenseRequestCallback.LicenseException) subCause).type == LicenseRequestCallback.LicenseErrorType.KEY;
                Throwable ioException = subCause.getCause();
                if (ioException instanceof HttpDataSource.InvalidResponseCodeException) {
                    int responseCode = ((HttpDataSource.InvalidResponseCodeException) ioException).responseCode;
                    // 4xx, 5xx and any other status each map to their own code, for example 503
                    // with isKey false gives 6179.
                    if (responseCode >= 400 && responseCode < 500) {
                        return isKey ? createErrorInfo(2005) : createErrorInfo(6178);
                    } else if (responseCode >= 500 && responseCode < 600) {
                        return isKey ? createErrorInfo(5152) : createErrorInfo(6179);
                    } else {
                        return isKey ? createErrorInfo(5153) : createErrorInfo(6197);
                    }
                } else if (ioException instanceof IOException) {
                    // A network or read failure that carries no HTTP status.
                    return isKey ? createErrorInfo(5151) : createErrorInfo(6198);
                } else {
                    // expanded exception is defined and not from HTTP response or IO
                    int errorCode = ((LicenseRequestCallback.LicenseException) subCause).errorCode;
                    // A positive custom code is returned with the exception's own message instead
                    // of the ErrorCodes description.
                    if (errorCode > 0) {
                        // custom error code defined
                        return Pair.create(errorCode, ((LicenseRequestCallback.LicenseException) subCause).message);
                    }
                    // Falls back to the status code stored on the exception; a value outside 400
                    // to 599, such as 0, gives 5150 or 6177, not the 5153 or 6197 used when an
                    // HTTP exception is present.
                    int responseCode = ((LicenseRequestCallback.LicenseException) subCause).responseCode;
                    if (responseCode >= 400 && responseCode < 500) {
                        return isKey ? createErrorInfo(2005) : createErrorInfo(6178);
                    } else if (responseCode >= 500 && responseCode < 600) {
                        return isKey ? createErrorInfo(5152) : createErrorInfo(6179);
                    } else {
                        return isKey ? createErrorInfo(5150) : createErrorInfo(6177);
                    }
                }
            }
            // A callback failure whose cause is neither expired keys nor a LicenseException.
            return createErrorInfo(1250);
        }
        if (cause instanceof MediaCryptoException) {
            return createErrorInfo(6163);
        }
        if (cause instanceof DeniedByServerException) {
            return createErrorInfo(6164);
        }
        if (cause instanceof MediaDrm.MediaDrmStateException) {
            String message = cause.getMessage();
            // Matching depends on substrings of the framework's message text; a null or unmatched
            // message falls through to 6156.
            if (message != null && message.contains("Failed to get provision request")) {
                return createErrorInfo(6176);
            } else if (message != null && message.contains("Failed to handle provision response")) {
                return createErrorInfo(6181);
            } else if (message != null && message.contains("Failed to get key request")) {
                return createErrorInfo(6166);
            } else if (message != null && message.contains("Failed to handle key response")) {
                return createErrorInfo(6172);
            } else if (message != null && message.contains("Failed to restore keys")) {
                return createErrorInfo(6186);
            }
            // any other media drm state failure
            return createErrorInfo(6156);
        }
        // The && short-circuits, so on older API levels the instanceof check against the API 23
        // class is never evaluated.
        if ((sdkInt >= 23) && (cause instanceof MediaDrmResetException)) {
            return createErrorInfo(6157);
        }
        // An unsupported DRM scheme gives the same code as an unrecognised cause; any other
        // IllegalStateException gives 6155.
        if (cause instanceof IllegalStateException) {
            String message = cause.getMessage();
            if (message != null && message.contains("Media does not support uuid")) {
                return createErrorInfo(1250);
            }
            return createErrorInfo(6155);
        }
        return createErrorInfo(1250);
    }

    /**
     * Pairs a code with its ErrorCodes text, the same shape as the custom-code pair above.
     */
    public static Pair<Integer, String> createErrorInfo(int errorCode) {
        return Pair.create(errorCode, ErrorCodes.describe(errorCode));
    }

    // handles the JSON sent back with a license response
    private void handleLicenseResponse(String responseString) {
        // Responses that arrive after release are ignored.
        if (!released) {
            try {
                // The watermark and revocation fields sit in a separate try from the tags, so an
                // exception in loadWatermarkData or saveRevocationKey does not skip the tags.
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("annotationCode")) {
                    String annotationCode = jsonObject.getString("annotationCode");
                    loadWatermarkData(annotationCode);
                }
                if (jsonObject.has("reVerifyString")) {
                    String revocationKey = jsonObject.getString("reVerifyString");
                    RevocationStore.getInstance().saveRevocationKey(context, revocationKey);
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
                PlayerUtils.noOpB();
            }
            // save tags if available
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("tags")) {
                    String tags = jsonObject.getString("tags");
                    ChartStyleHelper.applyTags(analytics, tags);
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
                PlayerUtils.noOpB();
            }
        }
    }

    /**
     * Returns the part before the first "/wv", for example "a/b/wv/c" gives "a/b". It throws
     * IllegalArgumentException when the marker is absent, and applyConfig turns that into error
     * 4101.
     */
    public static String trimWidevineSuffix(final String s) {
        int i = s.indexOf("/wv");
        if (i < 0) throw new IllegalArgumentException();
        return s.substring(0, i);
    }

    @Override
    public void resetOfflineState() {
        // Both stay -1 if the license query fails, and those values are still reported below.
        long lt, pt;
        lt = pt = -1;
        try {
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            httpDataSourceFactory.setUserAgent("VdoDash");
            // Queries the license server at licenseUrl about the stored key set in encryptionKey,
            // with a fixed user agent.
            OfflineLicenseHelper offlineHelper = OfflineLicenseHelper.newWidevineInstance(licenseUrl, httpDataSourceFactory, new DrmSessionEventListener.EventDispatcher());
            // The library returns the remaining license duration first and the remaining playback
            // duration second, both in seconds.
            Pair<Long, Long> drmKeys = offlineHelper.getLicenseDurationRemainingSec(encryptionKey);
            lt = drmKeys.first;
            pt = drmKeys.second;
            PlayerUtils.noOpA();
            // The helper is released only on success. If the query throws, this line is
            // skipped.
            offlineHelper.release();
        } catch (Exception e) {
            Log.getStackTraceString(e);
            PlayerUtils.noOpB();
        }
        // analytics
        try {
            // Records {"license":lt,"playback":pt}, for example {"license":-1,"playback":-1} after
            // a failed query.
            if (analytics != null) {
                JSONObject j = new JSONObject();
                j.put("license", lt);
                j.put("playback", pt);
                analytics.recordEvent("licenseDuration", j.toString());
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            PlayerUtils.noOpB();
        }
    }

    /**
     * Reads "title", an optional "description" that defaults to "NA", and "duration" as a decimal
     * string of seconds stored in milliseconds, so "90" gives 90000. A missing key or a
     * non-numeric duration throws, and applyConfig reports that as 3100.
     */
    public final void parseMetadata(String otp) throws JSONException, NumberFormatException {
        JSONObject otpJson = new JSONObject(otp);
        lastToken = otpJson.getString("title");
        lastLicenseUrl = otpJson.has("description") ? otpJson.getString("description") : "NA";
        lastPosition = Integer.parseInt(otpJson.getString("duration")) * 1000;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public ChapterConfig getVideoSource() {
        return statsCollector;
    }

    @Override
    public MediaSource createMediaSource(DataSource.Factory dataSourceFactory, MediaSourceEventListener mediaSourceEventListener, Handler mainHandler, String userAgent) {
        // shared
        Uri uri = session.initParams.offlineEnabled && !session.muted ? Uri.fromFile(new File(manifestUrl)) : Uri.parse(manifestUrl);
        // Single-session mode is passed to both DRM manager builders.
        boolean multiSession = false;
        UUID uuid = C.WIDEVINE_UUID;

        // drm
        DefaultDrmSessionManager drmSessionManager;
        if (session.initParams.offlineEnabled && !session.autoPlay && !session.muted) {
            drmSessionManager = createStoredKeyDrmManager(uuid, multiSession);
        } else {
            drmSessionManager = createLicenseServerDrmManager(uuid, userAgent, multiSession);
        }

        // finally set up media source
        MediaSource source;
        // Downloaded-content path; it needs downloadRequest, which applyConfig copies from
        // drmConfig.
        if ((session.initParams.offlineEnabled || session.autoPlay) && session.drmConfig != null && !session.muted) {
            CacheDataSource.Factory cacheDataSourceFactory = DownloadSetup.createCacheDataSourceFactory(context, downloadRequest);
            source = DownloadHelper.createMediaSource(downloadRequest, cacheDataSourceFactory, drmSessionManager);
            // also add captions
            List<Pair<String, ManifestParser.CaptionTrack>> l = new ArrayList<>();
            try {
                // The download request's data is read as UTF-8 JSON with a "captions" array of
                // caption_path and caption_info objects; a JSON error ends the loop but keeps the
                // entries already parsed.
                JSONObject downloadData = new JSONObject(new String(downloadRequest.data, com.google.common.base.Charsets.UTF_8));
                JSONArray captions = downloadData.getJSONArray("captions");
                for (int i = 0; i < captions.length(); i++) {
                    JSONObject captionObject = captions.getJSONObject(i);
                    String captionPath = captionObject.getString("caption_path");
                    JSONObject innerCaptionInfo = captionObject.getJSONObject("caption_info");
                    ManifestParser.CaptionTrack track = new ManifestParser.CaptionTrack(
                            innerCaptionInfo.optString("url"),
                            innerCaptionInfo.optString("lang"),
                            innerCaptionInfo.optString("label"),
                            innerCaptionInfo.optBoolean("isDefault", false),
                            innerCaptionInfo.optString("captionName")
                    );
                    l.add(new Pair<>(captionPath, track));
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                PlayerUtils.noOpB();
            }

            // Each parsed track is copied with its URL replaced by the local caption_path, and
            // only files that exist on disk are added to the shared list.
            for (Pair<String, ManifestParser.CaptionTrack> pair : l) {
                ManifestParser.CaptionTrack t = pair.second;
                ManifestParser.CaptionTrack newTrack = new ManifestParser.CaptionTrack(pair.first, t.lang, t.label, t.isDefault, t.captionName);
                if (new File(pair.first).exists())
                    sources.add(newTrack); // New object with updated url
            }
        } else {
            // Streaming path; the DRM manager reaches the DASH factory through the SourceWrapper
            // provider.
            DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(dataSourceFactory);

            SourceWrapper drmSessionManagerProvider = new SourceWrapper(drmSessionManager);
            dashFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);

            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType("application/dash+xml").build();

            source = dashFactory.createMediaSource(mediaItem);
        }

        // The listener is attached to the main source only, before any merging.
        source.addEventListener(mainHandler, mediaSourceEventListener);
        // ---------------------------- Additional captions via merging source

        List<MediaSource> mediaSourceList = new ArrayList<>();
        // Each caption becomes a WebVTT single-sample source read through the same data source
        // factory as the main media.
        if (!sources.isEmpty()) {
            try {
                for (ManifestParser.CaptionTrack captionTrack : sources) {
                    Uri subtitleUri = Uri.parse(captionTrack.url);
                    MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(subtitleUri);
                    subtitleBuilder.setMimeType("text/vtt");
                    subtitleBuilder.setLanguage(captionTrack.lang);
                    subtitleBuilder.setLabel(captionTrack.label);
                    MediaItem.SubtitleConfiguration subtitleConfig = subtitleBuilder.build();
                    DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                    // Load errors count as end of stream, so a failing subtitle does not fail
                    // playback; the duration argument is C.TIME_UNSET.
                    SingleSampleMediaSource subtitle = new SingleSampleMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setTreatLoadErrorsAsEndOfStream(true).createMediaSource(subtitleConfig, -9223372036854775807L);
                    mediaSourceList.add(subtitle);
                }
                // The main source stays at index 0, so two captions give the array [main,
                // caption1, caption2].
                MediaSource[] mediaSourceSubs = new MediaSource[mediaSourceList.size() + 1];
                mediaSourceSubs[0] = source;
                for (int i = 0; i < mediaSourceList.size(); i++) {
                    MediaSource mediaSource = mediaSourceList.get(i);
                    mediaSourceSubs[i + 1] = mediaSource;
                }
                // add caption track
                return new MergingMediaSource(mediaSourceSubs);
            } catch (Exception e) {
                Log.getStackTraceString(e);
                PlayerUtils.noOpB();
                return source;
            }
        } else {
            return source;
        }
    }

    /**
     * Uses the stored offline key set rather than the license server response handler: no track
     * selection or response handler is passed, and the default load error policy is used.
     */
    private DefaultDrmSessionManager createStoredKeyDrmManager(UUID uuid, boolean multiSession) {
        // plays with the key stored for offline use
        String licenseUri = this.licenseUrl;

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent("VdoDash");
        HttpMediaDrmCallback licensingDataSource = new HttpMediaDrmCallback(licenseUri, true, httpDataSourceFactory);

        LicenseRequestCallback drmCallbackWrapper = new LicenseRequestCallback(
                true, true,
                session.initParams, null,
                licenseUri,
                licensingDataSource,
                null
        );
        DefaultDrmSessionManager drmManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid,
                FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setKeyRequestParameters(new HashMap<>())
                .setMultiSession(multiSession)
                .setUseDrmSessionsForClearContent(new int[0])
                .setPlayClearSamplesWithoutKeys(false)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                .setSessionKeepaliveMs(300000L)
                .build(drmCallbackWrapper);
        // Mode 0 is the library's playback mode, and the key set id makes sessions restore the
        // stored keys. It is set straight after building and before any session is acquired.
        drmManager.setMode(0, encryptionKey);
        return drmManager;
    }

    /**
     * Unlike the stored-key manager, this one uses the caller's user agent, passes the track
     * selection and the "href" preference (null when unset), wires responseHandler, and retries
     * license loads with LicenseRetryPolicy.
     */
    private DefaultDrmSessionManager createLicenseServerDrmManager(UUID uuid, String userAgent, boolean multiSession) {
        // requests licenses from the license server
        String licenseUri = this.licenseUrl;

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(userAgent);
        HttpMediaDrmCallback licensingDataSource = new HttpMediaDrmCallback(licenseUri, true, httpDataSourceFactory);

        SharedPreferences pref = context.getSharedPreferences("VdoZenPlayerSharedPreference", Context.MODE_PRIVATE);
        String href = pref.getString("href", null);

        LicenseRequestCallback drmCallbackWrapper = new LicenseRequestCallback(
                false, true,
                session.initParams,
                session.trackSelection,
                licenseUri,
                licensingDataSource,
                this.responseHandler,
                href
        );
        DefaultDrmSessionManager drmManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid,
                FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setKeyRequestParameters(new HashMap<>())
                .setMultiSession(multiSession)
                .setUseDrmSessionsForClearContent(new int[0])
                .setPlayClearSamplesWithoutKeys(false)
                .setLoadErrorHandlingPolicy(new LicenseRequestCallback.LicenseRetryPolicy())
                .setSessionKeepaliveMs(300000L)
                .build(drmCallbackWrapper);

        return drmManager;
    }

    @Override
    public PlaybackError toPlaybackError(PlaybackException exception) {
        ExoPlaybackException e = (ExoPlaybackException) exception;

        int errorCode;
        int statusCode = -1;
        String url = null, message = null;
        String errorType = e.type == 0 ? "source" :
                e.type == 1 ? "renderer" :
                        "unexpected";

        Exception cause;
        switch (e.type) {
            case 0:
                cause = e.getSourceException();
                if (cause instanceof DrmSession.DrmSessionException) {
                    Pair<Integer, String> errorInfo = mapDrmException((DrmSession.DrmSessionException) cause);
                    errorCode = errorInfo.first;
                    message = errorInfo.second;
                } else if (cause instanceof HttpDataSource.HttpDataSourceException) {
                    try {
                        // A missing dataSpec or URI leaves url null, and the error is then classed
                        // as a segment error.
                        url = ((HttpDataSource.HttpDataSourceException) cause).dataSpec.uri.toString();
                    } catch (NullPointerException ignored) {
                        url = null;
                    }
                    if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                        statusCode = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
                    }
                    // Any URL containing "mpd" counts as a manifest load. For example, 404 on the
                    // manifest gives 5132, 503 on a segment gives 5113, and a segment failure with
                    // no status (-1) gives 5114.
                    if (url != null && url.contains("mpd")) {
                        // manifest load error
                        if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && statusCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            errorCode = 5132;
                        } else if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && statusCode < 600) {
                            errorCode = 5133;
                        } else {
                            errorCode = 5130;
                        }
                    } else {
                        // segment load error
                        if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && statusCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            errorCode = 5112;
                        } else if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && statusCode < 600) {
                            errorCode = 5113;
                        } else {
                            errorCode = 5114;
                        }
                    }
                } else if (cause instanceof ParserException) {
                    errorCode = 6130;
                } else {
                    // Other source errors give 5110, or 5160 while playing local content
                    // (offlineEnabled and not muted); a missing local file then gives 5161.
                    errorCode = 5110;
                    if (session.initParams.offlineEnabled && !session.muted) {
                        errorCode = 5160;
                        if (cause instanceof FileDataSource.FileDataSourceException) {
                            boolean foundFnfe = false;
                            // Walks the whole cause chain, since the FileNotFoundException can be
                            // nested at any depth.
                            for (Throwable iterC = cause; iterC != null; iterC = iterC.getCause()) {
                                if (iterC instanceof FileNotFoundException) {
                                    foundFnfe = true;
                                    break;
                                }
                            }
                            if (foundFnfe) errorCode = 5161;
                        } else if ("PlaceholderDataSource cannot be opened".equals(cause.getMessage())) {
                            errorCode = 5161;
                        }
                    }
                }
                break;

            case 1:
                cause = e.getRendererException();
                if (cause instanceof DrmSession.DrmSessionException) {
                    Pair<Integer, String> errorinfo = mapDrmException((DrmSession.DrmSessionException) cause);
                    errorCode = errorinfo.first;
                    message = errorinfo.second;
                } else if (cause instanceof MediaCodec.CryptoException) {
                    // drm exception
                    switch (((MediaCodec.CryptoException) cause).getErrorCode()) {
                        case MediaCodec.CryptoException.ERROR_KEY_EXPIRED:
                            errorCode = 6191;
                            break;
                        case MediaCodec.CryptoException.ERROR_RESOURCE_BUSY:
                            errorCode = 6192;
                            break;
                        case MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION:
                            errorCode = 6193;
                            break;
                        case MediaCodec.CryptoException.ERROR_SESSION_NOT_OPENED:
                            errorCode = 6194;
                            break;
                        case MediaCodec.CryptoException.ERROR_NO_KEY:
                            errorCode = 6190;
                            break;
                        default:
                            errorCode = 6196;
                            break;
                    }
                } else if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    errorCode = 6122;
                } else {
                    // generic renderer error
                    errorCode = 6120;
                }
                break;

            default:
                cause = e.getUnexpectedException();
                // isSurfaceError is inherited, and it separates surface failures (6121) from other
                // unexpected errors (6101).
                if (isSurfaceError(cause)) {
                    errorCode = 6121;
                } else {
                    errorCode = 6101;
                }
                break;
        }

        // Bundles the type label, status, URL and the cause's stack trace for the returned error.
        LoadError loadError = new LoadError(errorType, statusCode, url, Log.getStackTraceString(cause));
        loadError.toString();
        Log.getStackTraceString(e);
        PlayerUtils.noOpB();

        // No branch above sets 2036 directly, so it can only come from a custom LicenseException
        // code; it clears the revocation key that handleLicenseResponse saved.
        if (errorCode == 2036) {
            RevocationStore.getInstance().clearRevocationKey(context);
        }

        // The DRM mapping's message is preferred, and otherwise the ErrorCodes text for the final
        // code is used.
        return new PlaybackError(
                errorCode,
                message == null ? ErrorCodes.describe(errorCode) : message, loadError
        );
    }

    @Override
    public void stop() {
        // Clears the content fields after the base stop, so createMediaSource needs a fresh
        // applyConfig before it can build again.
        super.stop();
        // player specific
        this.manifestUrl = null;
        this.licenseUrl = null;
        this.encryptionKey = null;
        this.downloadRequest = null;
    }

    @Override
    public void applyConfig(VdoPlayer.PlayerInitConfig config) {
        String widevineUrl;
        try {
            parseMetadata(config.mediaId);
            ManifestParser manifestParser = new ManifestParser(config.mediaId);
            // add captions to list
            try {
                // Clearing drops captions left from earlier content; local playback skips the
                // manifest captions because createMediaSource adds the downloaded ones.
                sources.clear();
                if (!config.initParams.offlineEnabled || config.muted) {
                    manifestParser.addCaptions(sources);
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                PlayerUtils.noOpB();
            }

            // manifest
            if (!config.initParams.offlineEnabled || config.muted)
                manifestUrl = manifestParser.getDashManifest("dash");
            // The Widevine URL is read in every case because both branches below need it.
            widevineUrl = manifestParser.getWidevineLicenseUrl();
        } catch (JSONException | NumberFormatException e) {
            Log.getStackTraceString(e);
            PlayerUtils.noOpB();
            // 3100 covers any JSON or number failure in the metadata or manifest parsing above.
            String msg = ErrorCodes.describe(3100); // error parsing
            LoadError loadError = new LoadError(e.getClass().getSimpleName(), -1, null, e.getMessage());
            handler.obtainMessage(1, new PlaybackError(3100, msg, loadError)).sendToTarget();
            return;
        }

        // With autoPlay the manifest stays "" and the license URL is trimmed; otherwise the OTP's
        // "ext_manf" and "ext_k" supply the local manifest and the key, and the URL is kept whole.
        // Invalid Base64 throws IllegalArgumentException, which this catch turns into 4101.
        if ((config.initParams.offlineEnabled || config.autoPlay) && !config.muted) {
            // offline file
            try {
                this.lastMediaId = config.initParams.videoId;
                this.licenseUrl = config.autoPlay ? trimWidevineSuffix(widevineUrl) : widevineUrl;
                this.manifestUrl = config.autoPlay ? "" : new JSONObject(config.otp).getString("ext_manf");
                if (config.drmConfig != null) {
                    this.downloadRequest = config.drmConfig.request;
                }
                if (!config.autoPlay) {
                    this.encryptionKey = Base64.decode(new JSONObject(config.otp).getString("ext_k"), Base64.DEFAULT);
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                Log.getStackTraceString(e);
                PlayerUtils.noOpB();
                // error decoding offline otp
                String msg = ErrorCodes.describe(4101);
                LoadError loadError = new LoadError(e.getClass().getSimpleName(), -1, null, e.getMessage());
                handler.obtainMessage(1, new PlaybackError(4101, msg, loadError)).sendToTarget();
                return;
            }
        } else {
            // online file
            try {
                // Online playback takes the video id from playbackInfo, and the license URL must
                // contain "/wv" or the content fails with 4101.
                this.lastMediaId = PlayerUtils.extractVideoId(config.initParams.playbackInfo);
                this.licenseUrl = trimWidevineSuffix(widevineUrl);
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                Log.getStackTraceString(e);
                PlayerUtils.noOpB();
                String msg = ErrorCodes.describe(4101);
                LoadError loadError = new LoadError(e.getClass().getSimpleName(), -1, null, e.getMessage());
                handler.obtainMessage(1, new PlaybackError(4101, msg, loadError)).sendToTarget();
                return;
            }
        }
        PlayerUtils.noOpA();

        // Type 2 marks local playback (offlineEnabled and not muted); everything else is type 1.
        int type = config.initParams.offlineEnabled && !config.muted ? 2 : 1;
        captionInfo = new TrackDetails(type, lastMediaId, lastToken, lastLicenseUrl, lastPosition);

        // register cookie handler
        if (CookieHandler.getDefault() == null) CookieHandler.setDefault(sharedCookieManager);

        // Message 2 tells the handler that configuration succeeded.
        handler.obtainMessage(2).sendToTarget();
        // make chapter data available if set up
        try {
            // Builds the chapter config with a new parser over the same media JSON, adding the
            // scrub path for downloaded content; any failure falls back to an empty ChapterConfig,
            // so getVideoSource still returns an object.
            ManifestParser parser = new ManifestParser(config.mediaId);
            this.statsCollector = parser.buildOptions(config.initParams.extras);
            if (config.drmConfig != null)
                this.statsCollector.scrubPath = Download.getScrubPath(config.drmConfig);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            statsCollector = new ChapterConfig();
        }
    }
}
