/*
 * Plays HLS video whose stream URL and metadata come from a metadata service queried with an OTP.
 * applyConfig reads caption entries from the config and installs a shared cookie manager as the
 * process default if none is set. It then posts the metadata fetch to a dedicated network thread.
 * The fetch stores the stream URL and title fields, keeps cookies, delivers annotations, and
 * signals the base handler with message 2 on success or message 1 with a PlaybackError on failure.
 * createMediaSource builds the HLS source from the stored URL and merges caption sources onto it,
 * and toPlaybackError maps player exceptions to numeric error codes.
 */
package app.player.hls;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.common.collect.ImmutableList;

import com.ralronia.aegis.core.tracking.SessionTracker;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import app.download2.Download;
import app.media.format.TrackDetails;
import app.playback.ChapterConfig;
import app.playback.ErrorCodes;
import app.playback.ManifestParser;
import app.player.PlayerView;
import app.util.PlayerUtils;
import app.watermark.WatermarkData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VdoHlsPlayer extends AbstractVdoPlayer {

    /**
     * Shared by all instances; ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches
     * the server that sent them.
     */
    public static final CookieManager cookieManager;

    static {
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Runs the metadata request off the caller's thread; it is started in the constructor and quit
     * in release, and work posted after release is not run.
     */
    public final HandlerThread networkThread;
    public final Handler networkHandler;
    /**
     * Set only by a successful loadHlsMeta and cleared by stop; createMediaSource parses it, so
     * the load must finish first.
     */
    public String hlsUrl;
    /**
     * Decoded JSON text of the last metadata response, also sent to analytics.
     */
    public String hlsMeta;

    public VdoHlsPlayer(Context context, SurfaceView surfaceView,
                 SessionTracker analyticsManager) {
        super(context, surfaceView, analyticsManager);
        networkThread = new HandlerThread("VdoHls:NetworkThread");
        networkThread.start();
        networkHandler = new Handler(networkThread.getLooper());
    }

    /**
     * Runs on the network thread and turns load failures into error messages: I/O failures become
     * 5124, and malformed JSON, missing fields or invalid Base64 become 3100. Example: a dropped
     * connection in getResponseCode posts 5124, while a response with no "url" posts 3100.
     */
    private void loadMediaAsync(PlayerInitConfig initConfig) {
        try {
            loadHlsMeta(initConfig.initParams.otp);
        } catch (IOException ioe) {
            Log.getStackTraceString(ioe);
            PlayerUtils.noOpB();
            String message = ErrorCodes.describe(5124);
            LoadError error = new LoadError("IOException", -1, null, ioe.getMessage());
            handler.obtainMessage(1,
                    new PlaybackError(5124, message, error)).sendToTarget();
        } catch (JSONException | IllegalArgumentException jse) {
            Log.getStackTraceString(jse);
            PlayerUtils.noOpB();
            String message = ErrorCodes.describe(3100);
            LoadError error = new LoadError("JSONException", -1, null, jse.getMessage());
            handler.obtainMessage(1,
                    new PlaybackError(3100, message, error)).sendToTarget();
        }
    }

    /**
     * Fetches metadata for one OTP and handles both outcomes: on HTTP 200 it fills the player
     * fields and posts message 2, otherwise it posts message 1 with an error built from the status
     * and body. Read and parse failures on the success path are thrown to the caller.
     */
    public final void loadHlsMeta(String otp) throws IOException, JSONException {
        String url = "https://meta.example/a/?p=hls&o=" + otp;
        HttpURLConnection con = (HttpURLConnection) (new URL(url)).openConnection();
        con.setRequestMethod("GET");

        int responseCode = con.getResponseCode();
        PlayerUtils.noOpA();
        if (responseCode == HttpURLConnection.HTTP_OK) { // success
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            String base64Content = response.toString();
            // The body is Base64 text, so the lines are joined without separators before decoding;
            // invalid Base64 throws IllegalArgumentException.
            byte[] metaBytes = Base64.decode(base64Content, Base64.DEFAULT);
            hlsMeta = new String(metaBytes);
            JSONObject json = new JSONObject(hlsMeta);
            // url, id, title and duration are required and throw JSONException if absent, while
            // description falls back to "NA".
            this.hlsUrl = json.getString("url");
            this.lastMediaId = json.getString("id");
            this.lastToken = json.getString("title");
            this.lastLicenseUrl = (json.has("description") ?
                    json.getString("description") : "NA");
            // duration is in seconds and is stored in milliseconds, so "90" becomes 90000. A
            // non-numeric value throws NumberFormatException, which loadMediaAsync reports as a
            // parse failure.
            this.lastPosition = 1000 * Integer.parseInt(json.getString("duration"));
            this.captionInfo = new TrackDetails(1, lastMediaId, lastToken, lastLicenseUrl, lastPosition);

            // Annotation and analytics failures are caught and logged so they cannot stop the
            // cookie handling and success message below.
            try {
                if(json.has("annotations")) {
                    final WatermarkData[] wms = PlayerUtils.parseCaptions(json.getString("annotations"));
                    // Posted to the player handler so the overlay is updated on that handler's
                    // thread; an empty array posts nothing.
                    if(wms.length != 0) handler.post(()-> deliverAnnotations(wms));
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

            try {
                final String meta = hlsMeta;
                if (analytics != null) analytics.recordEvent("hlsMeta", meta);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

            // cookies
            Map<String, List<String>> headerFields = con.getHeaderFields();
            if (headerFields != null) {
                // Relies on the default handler being a CookieManager, which applyConfig sets up
                // before posting this load when no default exists.
                CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
                List<String> setCookies = headerFields.get("Set-Cookie");
                if (setCookies != null) {
                    for (String cookie : setCookies) {
                        // Only the first cookie parsed from each Set-Cookie header is stored, with
                        // a null URI, so it is not tied to a request URI.
                        HttpCookie c = HttpCookie.parse(cookie).get(0);
                        cookieManager.getCookieStore().add(null, c);
                    }
                }
            }

            // Sent last, after every field, annotation post and cookie is in place.
            handler.obtainMessage(2).sendToTarget();
        } else { // error
            String errResp;
            // getErrorStream can be null, which is handled like a failed read.
            InputStream errorStream = con.getErrorStream();
            try {
                if (errorStream == null) throw new IOException("no error body");
                BufferedReader in = new BufferedReader(new InputStreamReader(errorStream));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                errResp = response.toString();
            } catch (IOException e) {
                Log.getStackTraceString(e);
                errResp = "metaError";
            }

            int errCode;
            String errMsg = null;
            // Example: a 403 whose body decodes to JSON with a "message" reports 5122 with that
            // message; if decoding fails, errMsg stays null and the text for 5122 is used. A 503
            // gives 5123, and any other status such as 302 gives 5120.
            if (responseCode >= 400 && responseCode < 500) {
                errCode = 5122;
                try {
                    String jsonStr = new String(Base64.decode(errResp, Base64.DEFAULT));
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    errMsg = jsonObject.getString("message");
                } catch (Exception ignored) {
                }
            } else if (responseCode >= 500 && responseCode < 600) {
                errCode = 5123;
            } else {
                errCode = 5120;
            }
            errMsg = (errMsg == null ? ErrorCodes.describe(errCode) : errMsg);
            LoadError error = new LoadError("metaError", responseCode, url, errResp);
            final PlaybackError errData = new PlaybackError(errCode, errMsg, error);
            handler.obtainMessage(1, errData).sendToTarget();
        }
    }

    /**
     * Runs on the player handler; listener must be a PlayerView.Marker, and the overlay is left
     * alone once the view has stopped.
     */
    private void deliverAnnotations(final WatermarkData[] wms) {
        if(listener != null) {
            PlayerView view = ((PlayerView.Marker) listener).playerView;
            if (view.stopped) PlayerUtils.noOpA();
            else view.overlayView.setWms(wms);
        }
    }

    @Override
    public void resetOfflineState() {
    }

    /**
     * The base release runs first; then the network looper quits, dropping any queued load that
     * has not started.
     */
    @Override
    public void release() {
        super.release();
        networkThread.quit();
    }

    @Override
    public MediaSource createMediaSource(DataSource.Factory dsFactory, MediaSourceEventListener eventListener,
                                   Handler eventHandler, String userAgent) {
        // hlsUrl must already be set by loadHlsMeta; stop clears it.
        Uri contentUri = Uri.parse(hlsUrl);
        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dsFactory);
        // No DRM session is configured here.
        MediaSource videoSource = factory.createMediaSource(new MediaItem.Builder().setUri(contentUri)
                .setMimeType("application/x-mpegURL").build());
        videoSource.addEventListener(eventHandler, eventListener);

        // With no captions, the HLS source is used alone.
        if(sources.isEmpty()) return videoSource;
        try {
            ArrayList<SingleSampleMediaSource> subtitleSources = new ArrayList<>();
            for (ManifestParser.CaptionTrack captionTrack : sources) {
                Uri captionUri = Uri.parse(captionTrack.url);
                MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(captionUri);
                subtitleBuilder.setMimeType("text/vtt");
                subtitleBuilder.setLanguage(captionTrack.lang);
                subtitleBuilder.setLabel(captionTrack.label);
                MediaItem.SubtitleConfiguration subtitleConfig = subtitleBuilder.build();
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                // Each caption is a WebVTT side file; treating load errors as end of stream lets a
                // missing caption file end only that track instead of failing playback. The
                // duration passed is ExoPlayer's unset-time value.
                SingleSampleMediaSource source = new SingleSampleMediaSource.Factory(dsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy)
                        .setTreatLoadErrorsAsEndOfStream(true).createMediaSource(subtitleConfig, -9223372036854775807L);
                subtitleSources.add(source);
            }

            // The video goes at index 0 and captions follow in list order, so two captions give an
            // array of three sources.
            MediaSource[] mediaSources = new MediaSource[subtitleSources.size() + 1];

            mediaSources[0] = videoSource;
            for (int i = 0; i < subtitleSources.size(); i++) {
                mediaSources[i + 1] = subtitleSources.get(i);
            }
            return new MergingMediaSource(mediaSources);

        } catch (Exception e) {
            Log.getStackTraceString(e);
            PlayerUtils.noOpB();
            return videoSource;
        }
    }

    /**
     * Maps an ExoPlayer error to an internal code by error type and cause; the input must be an
     * ExoPlaybackException.
     */
    @Override
    public PlaybackError toPlaybackError(PlaybackException epExc) {
        ExoPlaybackException exc = (ExoPlaybackException) epExc;
        String errorType = exc.type == ExoPlaybackException.TYPE_SOURCE ? "source" :
                exc.type == ExoPlaybackException.TYPE_RENDERER ? "renderer" : "unexpected";
        String responseUrl = null;
        int responseCode = -1;
        String errorString;
        int internalErrorCode;
        if (exc.type == ExoPlaybackException.TYPE_SOURCE) {
            Exception cause = exc.getSourceException();
            if (cause instanceof HttpDataSource.HttpDataSourceException) {
                // If dataSpec or its uri is null, responseUrl stays null and the error is classed
                // as a non-playlist one.
                try {
                    responseUrl = ((HttpDataSource.HttpDataSourceException) cause).dataSpec.uri.toString();
                } catch (NullPointerException ignored) {}
                if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                    responseCode = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
                }
                // Example: a 404 on a URL containing m3u8 gives 5132, and the same 404 on a
                // segment URL gives 5112; with no HTTP code (responseCode stays -1), the playlist
                // case gives 5130 and the other gives 5114.
                if (responseUrl != null && responseUrl.contains("m3u8")) {
                    if (responseCode >= 400 && responseCode < 500) {
                        internalErrorCode = 5132;
                    } else if (responseCode >= 500 && responseCode < 600) {
                        internalErrorCode = 5133;
                    } else {
                        internalErrorCode = 5130;
                    }
                } else {
                    if (responseCode >= 400 && responseCode < 500) {
                        internalErrorCode = 5112;
                    } else if (responseCode >= 500 && responseCode < 600) {
                        internalErrorCode = 5113;
                    } else {
                        internalErrorCode = 5114;
                    }
                }
            } else if (cause instanceof ParserException) {
                internalErrorCode = 6130;
            } else {
                internalErrorCode = 5110;
            }
            errorString = Log.getStackTraceString(cause);
        } else if (exc.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = exc.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                internalErrorCode = 6122;
            } else {
                internalErrorCode = 6120;
            }
            errorString = Log.getStackTraceString(cause);
        } else {
            Exception cause = exc.getUnexpectedException();
            // Unexpected errors tied to the surface get 6121; all others get 6101.
            if (isSurfaceError(cause)) {
                internalErrorCode = 6121;
            } else {
                internalErrorCode = 6101;
            }
            errorString = Log.getStackTraceString(cause);
        }

        LoadError loadError = new LoadError(errorType, responseCode, responseUrl, errorString);
        errorString = "epError: " + loadError + "--" + Log.getStackTraceString(exc);
        PlayerUtils.noOpB();
        String internalErrorMessage = ErrorCodes.describe(internalErrorCode);
        return new PlaybackError(internalErrorCode, internalErrorMessage, loadError);
    }

    /**
     * Clearing hlsUrl and hlsMeta after the base stop means a new applyConfig and metadata load is
     * needed before another source can be built.
     */
    @Override
    public void stop() {
        super.stop();
        hlsUrl = null;
        hlsMeta = null;
    }

    /**
     * Prepares playback in three steps: it parses caption entries into sources, posts the metadata
     * load to the network thread, and builds the chapter and stats options into statsCollector.
     * The load is posted before the options are built, so both can run at the same time.
     */
    @Override
    public void applyConfig(PlayerInitConfig initConfig) {
        try {
            sources.clear();
            // Captions are read unless skipCaptions is set and the player is not muted. mediaId
            // must be JSON text with a captions array; a null value or a parse error is logged and
            // leaves sources empty, or holding the entries read before the failure.
            if (!initConfig.initParams.extraFlag("skipCaptions") || initConfig.muted) {
                String manifest = initConfig.mediaId;
                if (manifest == null) {
                    throw new JSONException("null not allowed");
                }
                JSONObject jsonObject = new JSONObject(manifest);
                if (sources != null) {
                    JSONArray captionsArray = jsonObject.getJSONArray("captions");
                    for (int i = 0; i < captionsArray.length(); i++) {
                        JSONObject captionObj = captionsArray.getJSONObject(i);
                        // isDefault defaults to false and captionName may stay null, but url, lang
                        // and label are required; a missing one ends caption parsing at that
                        // entry.
                        boolean isDefault = captionObj.optBoolean("isDefault", false);
                        String captionName = null;
                        try {
                            captionName = captionObj.getString("captionName");
                        } catch (JSONException e) {
                            Log.getStackTraceString(e);
                            PlayerUtils.noOpB();
                        }

                        sources.add(new ManifestParser.CaptionTrack(
                                captionObj.getString("url"),
                                captionObj.getString("lang"),
                                captionObj.getString("label"),
                                isDefault,
                                captionName
                        ));
                    }
                }
            }
        } catch (JSONException exc) {
            Log.getStackTraceString(exc);
            PlayerUtils.noOpB();
        }

        // This runs before the load is posted because loadHlsMeta casts the default cookie handler
        // to CookieManager; a default that already exists is kept.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(VdoHlsPlayer.cookieManager);
        }
        networkHandler.post(() -> loadMediaAsync(initConfig));

        try {
            ManifestParser manifestParser = new ManifestParser(initConfig.mediaId);
            ChapterConfig options = manifestParser.buildOptions(initConfig.initParams.extras);

            // When drmConfig is set, the scrub path is taken from that download.
            if (initConfig.drmConfig != null) {
                options.scrubPath = Download.getScrubPath(initConfig.drmConfig);
            }
            statsCollector = options;
        } catch (Exception exc) {
            Log.getStackTraceString(exc);
            PlayerUtils.noOpB();
            // If the options cannot be built, an empty ChapterConfig is used, so statsCollector is
            // replaced on every call.
            statsCollector = new ChapterConfig();
        }
    }
}
