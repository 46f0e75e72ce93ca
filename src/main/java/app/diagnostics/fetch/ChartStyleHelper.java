/*
 * Stateless static helpers used around playback and downloads. They build session and error JSON
 * for a SessionTracker, parse the meta response into TrackDetails, and obtain offline DRM keys.
 * fetchKeys is the main path. It builds a PlaybackDrm from the OfflineItem's license fields, loads
 * the DASH manifest and the first period's DRM format through DownloadSetup's shared factory, and
 * asks the session manager for a license. The manager is released afterwards whenever it was
 * created. Failures become SpecException codes from ErrorCodes, so callers handle a single
 * exception type.
 */
package app.diagnostics.fetch;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlaybackStats;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.ralronia.aegis.core.download.SpecException;
import com.ralronia.aegis.core.playback.LicenseRequestCallback;
import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.player.VdoInitParams;

import app.device.SessionHandler;
import app.download.DownloadSetup;
import app.download.helper.OfflineItem;
import app.download.helper.PlaybackDrm;
import app.media.format.TrackDetails;
import app.player.hls.PlaybackError;
import app.playback.ErrorCodes;
import app.security.attest.AttestationToken;
import app.util.PlayerUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by the player, the cast player and the download code: session JSON and
 * tracker reports, meta parsing, and the offline key request of a download.
 */
public final class ChartStyleHelper {

    private ChartStyleHelper() {
    }

    /**
     * The tags are a comma-separated list; only a SessionHandler keeps them.
     */
    public static void applyTags(SessionTracker analytics, String tags) {
        // Other tracker types, or null tags, leave the tracker unchanged. 'a,b' becomes [a, b],
        // and split keeps spaces, so 'a, b' yields 'a' and ' b'.
        if (analytics instanceof SessionHandler && tags != null) {
            ((SessionHandler) analytics).tags = tags.split(",");
        }
    }

    /**
     * The source of a session is the app's package name.
     */
    public static String getSourceName(Context context) {
        // A null context yields the placeholder '?' instead of failing.
        return context != null ? context.getPackageName() : "?";
    }

    /**
     * The DRM tech named in sessions and license requests.
     */
    public static String getTechName(Context context) {
        // Constant result; the context argument is not read.
        return "wv";
    }

    public static JSONObject buildSessionJson(String playbackInfo, String otp, Object signature,
                                              boolean online, String manifestUrl) throws JSONException {
        JSONObject sessionJson = new JSONObject();
        sessionJson.put("playbackInfo", playbackInfo);
        sessionJson.put("otp", otp);
        // Optional keys are left out, not written as null, when signature or manifestUrl is null.
        if (signature != null) {
            sessionJson.put("signature", signature);
        }
        // online is always present as a JSON boolean.
        sessionJson.put("online", online);
        if (manifestUrl != null) {
            sessionJson.put("manifestUrl", manifestUrl);
        }
        return sessionJson;
    }

    /**
     * The video id carried in a playback info.
     */
    public static String decodeVideoId(String playbackInfo) throws UnsupportedEncodingException, JSONException, IllegalArgumentException {
        return PlayerUtils.extractVideoId(playbackInfo);
    }

    /**
     * Title, description and duration (seconds) of the meta response; the media id is the
     * params' video id, or the one in its playback info.
     */
    public static TrackDetails parseMeta(String metaResponse, VdoInitParams params)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException {
        JSONObject metaJson = new JSONObject(metaResponse);
        // An explicit videoId wins. Only when it is null is the id extracted from playbackInfo,
        // and that extraction can throw the declared decoding exceptions.
        String mediaId = params.videoId != null ? params.videoId : PlayerUtils.extractVideoId(params.playbackInfo);
        // Duration arrives in seconds and is stored in milliseconds: 90 becomes 90000. The 1000L
        // forces long arithmetic, so large values do not overflow int. A missing title or duration
        // throws JSONException; a missing description becomes an empty string.
        return new TrackDetails(3, mediaId, metaJson.getString("title"),
                metaJson.optString("description", ""), 1000L * metaJson.getInt("duration"));
    }

    public static void reportState(SessionTracker tracker, String state) {
        // Records the state name alone, with a null payload.
        tracker.recordEvent(state, null);
    }

    /**
     * Records the mean bitrates and play time of the finished session, when stats exist.
     */
    public static void reportTracks(SessionTracker tracker, PlaybackStats stats) throws JSONException {
        // Null stats record nothing at all.
        if (stats == null) {
            return;
        }
        JSONObject tracksJson = new JSONObject();
        tracksJson.put("meanVideoFormatBitrate", stats.getMeanVideoFormatBitrate());
        tracksJson.put("meanAudioFormatBitrate", stats.getMeanAudioFormatBitrate());
        tracksJson.put("totalPlayTimeMs", stats.getTotalPlayTimeMs());
        // The payload goes as a JSON string under the event name 'tracks'.
        tracker.recordEvent("tracks", tracksJson.toString());
    }

    public static void reportError(SessionTracker tracker, String component, String networkType,
                                   PlaybackError error) throws JSONException {
        // Differs from reportFatalError only in the fatal flag written into the error JSON.
        tracker.recordError(buildErrorJson(component, networkType, error, false).toString());
    }

    public static void reportFatalError(SessionTracker tracker, String component, String networkType,
                                        PlaybackError error) throws JSONException {
        tracker.recordError(buildErrorJson(component, networkType, error, true).toString());
    }

    public static JSONObject buildErrorJson(String component, String networkType, PlaybackError error,
                                            boolean fatal) throws JSONException {
        JSONObject errorJson = new JSONObject();
        errorJson.put("component", component);
        errorJson.put("network", networkType);
        // error must not be null, since its code and message are read directly.
        errorJson.put("code", error.code);
        errorJson.put("message", error.message);
        errorJson.put("fatal", fatal);
        return errorJson;
    }

    /**
     * The attestation key saved from an earlier license response, or null when none is saved.
     */
    public static String buildKeyRequest(Context context, OfflineItem spec) throws SpecException {
        // A null context fails at once with code 6101, before the preferences call is reached.
        if (context == null) {
            throw new SpecException(6101, -1, ErrorCodes.describe(6101), null);
        }
        // Reads a private preferences file; null is returned when the key was never written.
        return context.getSharedPreferences("com_ralronia_aegis", Context.MODE_PRIVATE)
                .getString("sn_rvk", null);
    }

    /**
     * Requests the offline license of the download from its license URL. Returns the key set id
     * and the annotation code of the license response; a refused or failed request becomes a
     * SpecException with the key-request codes of ErrorCodes.
     */
    public static Pair<byte[], String> fetchKeys(Context context, OfflineItem spec, String authToken) throws SpecException {
        // Declared outside the try so the finally block can release the session manager on every
        // path after it was built.
        PlaybackDrm drm = null;
        try {
            HttpDataSource.Factory dataSourceFactory = DownloadSetup.getDataSourceFactory();
            // Without an authToken, PlaybackDrm receives a null token.
            AttestationToken token = authToken != null ? new AttestationToken(null, authToken) : null;
            drm = new PlaybackDrm(context, dataSourceFactory, spec.license, spec.licTokenParams, token);
            DataSource dataSource = dataSourceFactory.createDataSource();
            DashManifest manifest = DashUtil.loadManifest(dataSource, Uri.parse(spec.manifestUrl));
            // Only the first period is inspected. A null format, meaning no suitable
            // representation was found, ends with code 5130.
            Format format = DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0));
            if (format == null) {
                throw new SpecException(5130, -1, ErrorCodes.describe(5130), null);
            }
            // The key set id is returned paired with drm.annotationCode as it stands after the
            // license download.
            byte[] keySetId = drm.sessionManager.downloadLicense(format);
            return Pair.create(keySetId, drm.annotationCode);
        } catch (DrmSession.DrmSessionException e) {
            Log.getStackTraceString(e);
            Throwable cause = e.getCause();
            // Unwraps two levels: the session exception's cause must be a
            // MediaDrmCallbackException, whose own cause is the license callback's exception
            // carrying server codes.
            if (cause instanceof MediaDrmCallbackException
                    && cause.getCause() instanceof LicenseRequestCallback.LicenseException) {
                LicenseRequestCallback.LicenseException le = (LicenseRequestCallback.LicenseException) cause.getCause();
                // A non-positive errorCode falls back to 5150. For example, errorCode 0 with
                // response code 403 gives SpecException(5150, 403, ...).
                int code = le.errorCode > 0 ? le.errorCode : 5150;
                String message = le.message != null ? le.message : ErrorCodes.describe(5150);
                throw new SpecException(code, le.responseCode, message, e);
            }
            // Any other DRM session failure keeps code 5150 with response code -1.
            throw new SpecException(5150, -1, ErrorCodes.describe(5150), e);
        } catch (IOException e) {
            Log.getStackTraceString(e);
            // Network and manifest read failures map to 5134.
            throw new SpecException(5134, -1, ErrorCodes.describe(5134), e);
        } catch (JSONException | IllegalArgumentException e) {
            Log.getStackTraceString(e);
            // JSON and argument errors raised while building or sending the request map to 5153.
            throw new SpecException(5153, -1, ErrorCodes.describe(5153), e);
        } finally {
            if (drm != null) {
                // Runs on success and on every failure once PlaybackDrm was constructed. If its
                // constructor threw, drm is still null and nothing is released.
                drm.sessionManager.release();
            }
        }
    }
}
