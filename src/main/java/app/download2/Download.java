/*
 * Converts ExoPlayer download records into the app's immutable Download snapshot and reads values
 * back out of the JSON kept in each request's data bytes. fromDownload maps the library state to a
 * local code, parses the request data for title, poster, folder and offline flag, caps progress,
 * and builds a TrackDetails from the media item. getScrubPath reads one field from that same JSON,
 * and toMediaState translates one set of state numbers into another. All three are static and
 * share no state.
 */
package app.download2;

import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadRequest;

import app.media.format.TrackDetails;
import app.util.PlayerUtils;
import com.google.android.exoplayer2.MediaMetadata;

import org.json.JSONException;
import org.json.JSONObject;

public final class Download {
    public final TrackDetails details;
    public final String folder;

    public final int status;
    public final int reason;
    public final String extra;
    public final long createdAt;
    public final long updatedAt;
    public final int percent;
    public final long sizeBytes;

    /**
     * The only mutable field, so the offline flag can change after construction.
     */
    public boolean savedOffline;

    // The title argument is not stored
    public Download(TrackDetails details, String folder, int status, int reason, String extra, long epoch, long createdAt, long updatedAt, int percent, String title, boolean savedOffline) {
        this.details = details;
        this.folder = folder;
        this.status = status;
        this.reason = reason;
        this.extra = extra;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.percent = percent;
        this.sizeBytes = epoch;
        this.savedOffline = savedOffline;
    }

    /**
     * Unlisted inputs, such as 1 or 6, fall to 4; for example 3 gives 2 and 8 gives 7.
     */
    public static int toMediaState(int state) {
        switch (state) {
            case 2: return 0;
            case 3: return 2;
            case 4: return 1;
            case 5: return 3;
            case 7: return 5;
            case 8: return 7;
            default: return 4;
        }
    }

    public static String getScrubPath(com.google.android.exoplayer2.offline.Download download) {

        JSONObject encodedInfo = null;

        // The request data is parsed as UTF-8 JSON. If parsing fails, or the key is absent
        // (optString then returns an empty string), the caller gets an empty string rather than
        // null.
        try {
            String text = new String(download.request.data, com.google.common.base.Charsets.UTF_8);
            encodedInfo = new JSONObject(text);
        } catch (JSONException exception) {
            Log.getStackTraceString(exception);
            PlayerUtils.noOpB();
        }

        if (encodedInfo != null) {
            return encodedInfo.optString("scrub_path");
        } else {
            return "";
        }
    }

    // This is to get details about a download.
    public static Download fromDownload(com.google.android.exoplayer2.offline.Download download) {
        DownloadRequest data = download.request;
        final MediaMetadata metadata = data.toMediaItem().mediaMetadata;

        int code = 1;

        // ExoPlayer's state constants (queued 0, stopped 1, downloading 2, completed 3, failed 4,
        // removing 5, restarting 7) map to 2 through 8, and any other value keeps code 1; for
        // example a completed download becomes 5.
        switch (download.state) {
            case 0:
                code = 2;
                break;

            case 1:
                code = 4;
                break;

            case 2:
                code = 3;
                break;

            case 3:
                code = 5;
                break;

            case 4:
                code = 6;
                break;

            case 5:
                code = 7;
                break;

            case 7:
                code = 8;
                break;
        }

        JSONObject encoded = null;

        try {
            encoded = new JSONObject(new String(download.request.data, com.google.common.base.Charsets.UTF_8));
        } catch (JSONException error) {
            Log.getStackTraceString(error);
            PlayerUtils.noOpB();
        }

        String title = null;
        String posterPath = null;
        String folderPath = null;

        boolean missedOffline = false;

        if (encoded != null) {
            // getString throws on a missing key, so every field after the first missing one keeps
            // its default: without posterPath, folderPath stays null and the offline flag stays
            // false.
            try {
                title = encoded.getString("title");
                posterPath = encoded.getString("posterPath");
                folderPath = encoded.getString("localStorageFolder");
                missedOffline = encoded.optBoolean("saved_offline", false);
            } catch (JSONException ex) {
                Log.getStackTraceString(ex);
                PlayerUtils.noOpB();
            }
        }

        float percent = download.getPercentDownloaded();
        // Rounded and capped at 100, so 42.4 gives 42 and 99.6 gives 100; Math.min only caps the
        // top, so a negative percentage passes through unchanged.
        int progress = Math.min(Math.round(percent), 100);

        // A completed download is reported as 100%, even if the recorded percentage is lower.
        if (progress < 100 && download.state == com.google.android.exoplayer2.offline.Download.STATE_COMPLETED) {
            progress = 100;
        }

        // Positionally this fills the TrackDetails fields with group 2, the media id, the title,
        // the artwork URI string or null, and the content length.
        TrackDetails identifier = new TrackDetails(
                2,
                data.toMediaItem().mediaId,
                title,
                metadata.artworkUri != null ? metadata.artworkUri.toString() : null,
                download.contentLength);

        return new Download(identifier, folderPath, code, 1001,
                null, download.updateTimeMs, download.contentLength, download.getBytesDownloaded(), progress,

                posterPath, missedOffline);

    }
}
