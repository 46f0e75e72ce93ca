/*
 * Holds the request inputs and the fetch callback for loading one video's metadata. The caller
 * sets videoId, playerId, token, playbackInfo, listener and fetcher before a fetch. The callback
 * then either maps a failure to a TrackRef for the listener, or replaces the held
 * OfflinePlaybackManager with a new one initialized from these fields.
 */
package app.download2;

import android.content.Context;

import app.download.helper.OfflinePlaybackManager;
import app.media.format.TrackRef;
import app.playback.ErrorCodes;
import app.playback.ManifestFetcher;

import java.io.IOException;

public final class MetaLoader {
    public final Context context;
    public String videoId;
    public String playerId;

    public OfflinePlaybackManager resolved;

    public String token;
    public String playbackInfo;
    public LoadListener listener;
    public ManifestFetcher fetcher;

    public final ManifestFetcher.FetchListener callback = new ManifestFetcher.FetchListener() {
        @Override
        public void onError(Object opaque, int statusCode, String message, Throwable throwable) {
            // The status range is checked before the throwable, so a 503 with an IOException still
            // gives 5128. Only outside 400–599 does an IOException give 5129, and anything else
            // keeps 5126.
            int attempted = 5126;

            if (statusCode >= 400 && statusCode < 500) {
                attempted = 5127;
            } else if (statusCode >= 500 && statusCode < 600) {
                attempted = 5128;
            } else if (throwable instanceof IOException) {
                attempted = 5129;
            }

            String msg = ErrorCodes.describe(attempted);

            TrackRef reference = new TrackRef(attempted, msg, statusCode);

            if (listener != null) {
                listener.onError(reference);
            }
        }

        @Override
        public void onSuccess2(Object token, int responseCode, String poster) {
            if (resolved != null) {
                // The previous manager is released first so only one is held at a time.
                resolved.release();
            }

            resolved = new OfflinePlaybackManager();

            resolved.init(
                    context,
                    MetaLoader.this.token,
                    videoId, playerId,
                    poster, playbackInfo,
                    listener);
        }
    };

    public interface LoadListener {
        void onError(TrackRef error);

        void onLoaded(DownloadItem item);
    }

    public MetaLoader(Context context) {
        this.context = context;
    }
}
