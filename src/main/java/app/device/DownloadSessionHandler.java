/*
 * A session handler for downloads that reuses a session id already stored offline for the media,
 * or else requests a new one and stores it. init posts the setup to the session thread with a
 * short delay. The setup adds the selected audio and video track details and the download location
 * to the session JSON before any session lookup or request. Network calls go through
 * DownloadNetworkClient, so each one is tagged as a download session.
 */
package app.device;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.download.helper.OfflineStore;
import app.download2.ResolvedDownload;
import app.media.format.TrackFormat;
import app.util.PlayerUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSessionHandler extends SessionHandler {

    public final OfflineStore storage;
    public final ResolvedDownload download;
    public final String downloadLocation;

    private void prepareDownloadSession() {
        if (download != null) {
            final JSONObject trackInfo = new JSONObject();
            try {
                final int[] selectedTrackIndices;
                selectedTrackIndices = download.selection.selectedTracks;
                TrackFormat audioFormat = null, videoFormat = null;
                // When several selected tracks share a type, the last one wins. Example: selected
                // indexes [0, 3], with format 0 of type 2 and format 3 of type 1, give video =
                // format 0 and audio = format 3.
                for (int selectedTrackIndex : selectedTrackIndices) {
                    final TrackFormat selectedFormat = download.selection.item.formats[selectedTrackIndex];
                    final int type = selectedFormat.type;
                    if (type == 1) {
                        audioFormat = selectedFormat;
                    }
                    if (type == 2) {
                        videoFormat = selectedFormat;
                    }
                }

                final JSONObject audioInfo = new JSONObject();
                if (audioFormat != null) {
                    audioInfo.put("bitrateKbps", audioFormat.bitrate);
                    audioInfo.put("language", audioFormat.codecs);
                }

                final JSONObject videoInfo = new JSONObject();
                if (videoFormat != null) {
                    videoInfo.put("bitrateKbps", videoFormat.bitrate);
                    videoInfo.put("height", videoFormat.height);
                    videoInfo.put("width", videoFormat.width);
                }

                // A missing track still yields an empty object, so both the audio and video keys
                // are present under selectedTracks.
                trackInfo.put("audio", audioInfo);
                trackInfo.put("video", videoInfo);
                sessionJson.put("selectedTracks", trackInfo);

                if (downloadLocation != null) {
                    sessionJson.put("downloadLocation", downloadLocation);
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                PlayerUtils.reportFailure();
            }
        }

        String sessId = null;

        try {
            sessId = storage.getSessionId(this.mediaId);
        } catch (SQLiteException e) {
            Log.getStackTraceString(e);
            PlayerUtils.reportFailure();
        }

        // A stored id skips the server request and starts the flush loop at once. A lookup failure
        // leaves sessId null and falls through to requesting a new session.
        if (sessId != null) {
            setSessionId(sessId);
            handler.post(periodicFlush);
        } else try {
            sessionJson.toString();
            DeviceInfo.release();

            // The callback runs on the client's network thread once the server answers.
            requestSession(sessionJson.toString(), (String sessid) -> onDownloadSessionId(sessid));
        } catch (IOException e) {
            final SessionException ex = new SessionException("Error creating default csh", e);
            Log.getStackTraceString(ex);
            PlayerUtils.reportFailure();
        }
    }

    private void onDownloadSessionId(String sessid) {
        if (sessid == null) {
            Log.e("DownloadSH", "sessid not obtained");
            return;
        }

        DeviceInfo.release();
        synchronized (this) {
            DownloadSessionHandler.this.setSessionId(sessid);
            handler.post(periodicFlush);
        }

        // The row insert is moved onto the session thread, away from the network thread that
        // delivered the id. The stored row is what lets a later setup for this media reuse the
        // session.
        final String mediaId = this.mediaId;
        // insert the download session into offline storage
        handler.post(() -> insertSession(mediaId, sessid));
    }

    /**
     * Failure is reported whether insertRow returns false or throws.
     */
    private void insertSession(String mediaId, String sessionId) {
        ContentValues values = new ContentValues();
        values.put("mediaId", mediaId);
        values.put("sessionId", sessionId);
        boolean sessionUpdated;
        try {
            sessionUpdated = storage.insertRow("sessions", null, values);
        } catch (SQLiteException e) {
            Log.getStackTraceString(e);
            PlayerUtils.reportFailure();
            sessionUpdated = false;
        }
        if (!sessionUpdated) {
            PlayerUtils.reportFailure();
        }
    }

    public DownloadSessionHandler(Context context, JSONObject poster, String mediaId,
                           JSONObject infoJson, String tech, String projectId,
                           ResolvedDownload download, String downloadLocation) throws SessionException {
        // The base constructor calls the overriding init below before storage, download and
        // downloadLocation are assigned. init therefore reads none of them and leaves the setup to
        // the posted task.
        super(context, poster, mediaId, null, tech, projectId);

        this.storage = OfflineStore.getInstance(context);
        this.download = download;
        this.downloadLocation =  downloadLocation;
    }

    @Override
    public void init() throws SessionException {
        startThread();
        this.client = new DownloadNetworkClient();

        // The setup is posted with a 50 ms delay, so it runs on the session thread rather than
        // inside the constructor chain.
        handler.postDelayed(this::prepareDownloadSession, 50);
    }
}
