/*
 * Keeps one DownloadSessionHandler per downloaded media id and forwards download state changes to
 * it as events. onDownloadEvent creates the handler the first time it sees a media, builds an
 * event JSON from the download's status fields and records it. On a removal event it finishes and
 * drops the handler, then deletes the stored session rows for that media.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import app.diagnostics.fetch.ChartStyleHelper;
import app.download.helper.OfflineMedia;
import app.download.helper.OfflineStore;
import app.download2.ResolvedDownload;
import app.util.PlayerUtils;
import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.core.download.DownloadSpec;
import com.google.android.exoplayer2.offline.Download;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSessionManager {

    /**
     * Keyed by media id. createSession returns early for ids already present, so it adds at most
     * one tracker per id.
     */
    public final Map<String, SessionTracker> sessionsByMedia;

    public static DownloadSessionManager instance = null;

    /**
     * Returns without a session when the media is known, the spec is null or the spec lacks the
     * license token parameter. That parameter must be a JSON string with playbackInfo and otp; a
     * missing key throws JSONException, which is logged and creates no session.
     */
    public final void createSession(Context context, String media, DownloadSpec spec,
                               ResolvedDownload download, String downloadLocation) {

        if (sessionsByMedia.containsKey(media)) {
            return;
        }

        if (spec == null) {
            return;
        }

        final String licTokenParamsJsonStr = spec.getParam("dss.lictokenparams");
        if (licTokenParamsJsonStr == null) {
            return;
        }

        try {
            final JSONObject licTokenParamsJson = new JSONObject(licTokenParamsJsonStr);
            final String playbackInfo = licTokenParamsJson.getString("playbackInfo");
            final String otp = licTokenParamsJson.getString("otp");

            final String sourceName = ChartStyleHelper.getSourceName(context);

            String manifestUrl = null;
            try {
                // A null download, or an item that is not OfflineMedia, leaves manifestUrl null
                // instead of aborting session creation.
                manifestUrl = ((OfflineMedia)download.selection.item).manifestUrl;
            } catch (Exception e) {
                Log.getStackTraceString(e);
                PlayerUtils.reportFailure();
            }

            final JSONObject sessionJson =
                    ChartStyleHelper.buildSessionJson(playbackInfo, otp, null, false, manifestUrl);

            // Constructing the handler already starts its thread and setup, so the tracker is live
            // as soon as it is stored.
            final DownloadSessionHandler sessionTracker = new DownloadSessionHandler(context,
                    sessionJson, media, null, ChartStyleHelper.getTechName(context), sourceName, download, downloadLocation);
            sessionsByMedia.put(media, sessionTracker);

        } catch (JSONException e) {
            Log.getStackTraceString(e);
            PlayerUtils.reportFailure();
        } catch (SessionTracker.SessionException e) {
            Log.getStackTraceString(e);
            PlayerUtils.reportFailure();
        }
    }

    public void onDownloadEvent(Context context, Download entryState,
                                String eventName, ResolvedDownload download) {
        synchronized (this) {
            // createSession does nothing after the first event for a media, so every event can
            // safely call it first.
            createSession(context, entryState.request.id,
                    DownloadSpec.parseFromBytes(entryState),
                    download, app.download2.Download.fromDownload(entryState).folder);

            final app.download2.Download task = app.download2.Download.fromDownload(entryState);

            JSONObject eventJson = new JSONObject();
            try {
                eventJson.put("status", task.status);
                eventJson.put("totalSizeBytes", task.createdAt);
                eventJson.put("bytesDownloaded", task.updatedAt);
                eventJson.put("downloadPercent", task.percent);
                eventJson.put("lastModifiedTimestamp", task.sizeBytes);

                DeviceInfo.init();
                synchronized (this) {
                    final SessionTracker sessionTracker = this.sessionsByMedia.get(task.details.language);
                    if (sessionTracker != null) {
                        sessionTracker.recordEvent(eventName, eventJson.toString());
                    }
                }

                // Deleting the stored session row means a later download of the same media
                // requests a new server session instead of reusing the old id.
                if (eventName.equals("downloadRemoved")) {
                    final String mediaId = entryState.request.id;
                    if (sessionsByMedia.containsKey(mediaId)) {
                        Objects.requireNonNull(sessionsByMedia.get(mediaId)).finish();
                        sessionsByMedia.remove(mediaId);
                    }
                    final OfflineStore storage = OfflineStore.getInstance(context);
                    storage.deleteRows("sessions", "mediaId = ?", new String[]{mediaId});
                }

            } catch (JSONException e) {
                Log.getStackTraceString(e);
                DeviceInfo.reset();
            }
        }
    }

    public DownloadSessionManager() {
        this.sessionsByMedia =  new HashMap<>();
    }
}
