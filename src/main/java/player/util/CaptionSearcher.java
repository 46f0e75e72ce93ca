/*
 * Keeps parsed caption files in a map keyed by URL; runSearch fills it on a miss by opening the
 * URL, parsing the stream with WebVttParser and storing the result. It then filters the cue list
 * by text. The matches, or an error type when loading fails, are posted through a main-looper
 * Handler, so listener code always runs on the main thread.
 */
package player.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralronia.aegis.player.internal.subtitle.SubtitleSearchListener;
import com.ralronia.aegis.player.internal.subtitle.WebVttParser;

import app.media.caption.CaptionCue;
import app.model.list.EntryList;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Searches the cues of one WebVTT caption file for a text, off the main thread, and reports the
 * matches or the failure on the main thread. A parsed file is kept by URL for later searches.
 */
public final class CaptionSearcher {

    /**
     * Keyed by the url string exactly as passed, so one file under two spellings is parsed twice;
     * only successful parses are stored.
     */
    public final HashMap<String, EntryList> cache = new HashMap<>();

    /** Runs on the calling (background) thread; both outcomes are posted to the main looper. */
    public static void runSearch(CaptionSearcher searcher, String url, String query, SubtitleSearchListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EntryList entryList = searcher.cache.get(url);
        if (entryList == null) {
            // anything without an http or https scheme is a local file path
            try (InputStream stream = (url.contains("https://") || url.contains("http://")
                    ? new URL(url) : new URL("file://" + url)).openStream()) {
                entryList = new WebVttParser().parse(stream);
            } catch (Exception e) {
                Log.getStackTraceString(e);
                // UnknownHostException maps to a network error and MalformedURLException to an
                // invalid URL; any other failure, a missing file or bad WebVTT alike, is reported
                // as unparseable.
                final SubtitleSearchListener.Error error = e instanceof UnknownHostException
                        ? SubtitleSearchListener.Error.NETWORK_ERROR
                        : e instanceof MalformedURLException
                        ? SubtitleSearchListener.Error.INVALID_FILE_URL
                        : SubtitleSearchListener.Error.UNABLE_TO_PARSE_CAPTION_FILE;
                main.post(() -> listener.onSearchFailure(error));
                // Nothing is cached on failure, so the next search tries the load again.
                return;
            }
            searcher.cache.put(url, entryList);
        }
        // case-insensitive substring match; cues without text are skipped
        final String token = query.toLowerCase(Locale.getDefault());
        final List<CaptionCue> matches = new ArrayList<>();
        for (CaptionCue cue : entryList.entries) {
            String text = cue.getText();
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(token)) {
                matches.add(cue);
            }
        }
        // No match is still a success, reported with an empty list.
        main.post(() -> listener.onSearchSuccess(matches));
    }
}
