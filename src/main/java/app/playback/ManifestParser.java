/*
 * Holds one manifest parsed into a JSON object and reads typed values from it on demand. It merges
 * player options with caller overrides into a ChapterConfig and returns caption tracks, chapters,
 * duration, posters, techs, title, description and the DASH manifest and license URLs. Getters
 * built on the throwing get accessors report a missing required key as JSONException, while option
 * and chapter reading uses opt accessors with defaults. buildOptions calls addChapters to fill the
 * config's chapter list, and when the manifest has a playerConfig.options object it writes the
 * overrides into it, so they persist in json for later calls.
 */
package app.playback;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.PlayerUtils;
import com.ralronia.aegis.core.data.KeyValue;

public final class ManifestParser {

    public final JSONObject json;

    /**
     * Null text is rejected as a JSONException, the same type malformed JSON raises, so callers
     * deal with one exception type.
     */
    public ManifestParser(String manifest) throws JSONException {
        if (manifest == null) throw new JSONException("null not allowed");
        json = new JSONObject(manifest);
    }

    /**
     * Immutable; captionName is null when the manifest item lacks it.
     */
    public static class CaptionTrack {
        public CaptionTrack(String url, String lang, String label, boolean isDefault, @Nullable String captionName) {
            this.url = url; this.lang = lang; this.label = label; this.isDefault = isDefault; this.captionName = captionName;
        }

        public final @NonNull String url;
        public final @NonNull String lang;
        public final @NonNull String label;
        public final boolean isDefault;
        public final @Nullable String captionName;
    }

    /**
     * Overrides are written before any option is read, so they win: overrides {"skipDuration": 5}
     * give skipDuration 5 whatever the manifest says. With no playerConfig at all, every read
     * falls back to its default, such as skipDuration 10 and enablePiP false.
     */
    public @NonNull ChapterConfig buildOptions(HashMap<String, Object> overrides) throws JSONException {
        JSONObject playerConfig = json.optJSONObject("playerConfig");
        if (playerConfig == null) playerConfig = new JSONObject();
        JSONObject options = playerConfig.optJSONObject("options");
        if (options == null) options = new JSONObject();

        // process overrides
        if (overrides != null) for (Map.Entry<String, Object> entry : overrides.entrySet()) {
            // put replaces an existing key, and a null override value removes the key, so that
            // option falls back to its default.
            options.put(entry.getKey(), entry.getValue());
        }

        ChapterConfig config = new ChapterConfig();

        options.optString("primaryColor", "#FF4081");
        config.showTimeText = options.optBoolean("showTimeText", true);
        config.showPlayPauseBtn = options.optBoolean("showPlayPauseBtn", true);
        config.showProgressBar = options.optBoolean("showProgressBar", true);
        config.showSpeedControl = options.optBoolean("showSpeedControl", true);
        config.showQualityControl = options.optBoolean("showQualityControl", true);
        config.showCaptionsControl = options.optBoolean("showCaptionsControl", true);
        config.enableCaptionSearch = options.optBoolean("enableCaptionSearch", true);
        config.showFullScreen = options.optBoolean("showFullScreen", true);
        options.optBoolean("showVolume", true);
        config.showForward = options.optBoolean("showForward", true);
        config.showBackward = options.optBoolean("showBackward", true);
        config.hideControlsOnPause = options.optBoolean("hideControlsOnPause", false);
        config.enableLockControls = options.optBoolean("enableLockControls", true);
        options.optBoolean("enableDoubleTapSkip", true);
        options.optBoolean("enableAutoResumeLocal", true);
        options.optBoolean("confirmBeforeAutoResume", true);

        config.enableSaveOffline = options.optBoolean("enableSaveOffline", true);

        config.skipDuration = options.optInt("skipDuration", 10);
        config.showReplayAtEnd = options.optBoolean("showReplayAtEnd", true);
        options.optBoolean("showScrubbingPreview", false);
        config.showVolume = false;

        config.showChapters = options.optBoolean("showChapters", true);
        config.enablePiP = options.optBoolean("enablePiP", false);
        config.enableChromecast = options.optBoolean("enableChromecast", false);

        // True when the manifest has no playerConfig object; then the feedback entry is never
        // added, even if an override sets enableReportBug.
        boolean libUsed = json.optJSONObject("playerConfig") == null;

        List<String> collapsed = config.collapseInSettings;
        // If config.collapseInSettings is null, no settings entries are collected.
        if (collapsed != null) {
            JSONArray collapsedJ = options.optJSONArray("collapseInSettings");
            if (collapsedJ != null) for (int i = 0; i < collapsedJ.length(); i++) {
                collapsed.add(collapsedJ.getString(i));
            }
            if (!libUsed && options.optBoolean("enableReportBug", false)) collapsed.add("feedback");
            // The aboutPlayer entry is added unless the top-level branding flag is explicitly
            // false.
            if (json.optBoolean("ralroniaBranding", true)) collapsed.add("aboutPlayer");
        }

        List<KeyValue> chapters = config.chapters;
        addChapters(chapters);

        JSONArray playbackSpeedOptions = options.optJSONArray("playbackSpeedOptions");
        if (playbackSpeedOptions == null) playbackSpeedOptions = new JSONArray();
        ArrayList<Double> speedArray = new ArrayList<>();
        // Each entry is parsed from its string form, so 1.5 and "1.5" both give 1.5. A non-numeric
        // entry throws NumberFormatException, which is not a JSONException, and a missing array
        // gives an empty speed list.
        for (int i = 0; i < playbackSpeedOptions.length(); i++) {
            double speed = Double.parseDouble(playbackSpeedOptions.get(i).toString());
            speedArray.add(speed);
        }
        config.playbackSpeeds = speedArray.toArray(new Double[0]);

        return config;
    }

    public String getDescription() throws JSONException {
        return json.getString("description");
    }

    /**
     * Only the exact format "dash" reads dash.manifest, and any other or null format gives null.
     * With "dash", a missing object or key throws.
     */
    public @Nullable String getDashManifest(String format) throws JSONException {
        if (format == null) return null;
        else if ("dash".equals(format)) return json.getJSONObject(format).getString("manifest");
        else return null;
    }

    /**
     * The captions array is required, as are url, lang and label on each item. A missing one
     * throws after earlier tracks were already added to the list.
     */
    public void addCaptions(List<CaptionTrack> captions) throws JSONException {
        if (captions == null) return;
        JSONArray captionsArray = json.getJSONArray("captions");
        for (int index = 0; index < captionsArray.length(); index++) {
            JSONObject captionItem = captionsArray.getJSONObject(index);
            boolean isDefault = captionItem.optBoolean("isDefault", false);
            String captionName = null;
            try { captionName = captionItem.getString("captionName"); }
            catch (JSONException je) { Log.getStackTraceString(je); PlayerUtils.onFieldMissing();/*no op*/ }
            captions.add(new CaptionTrack(captionItem.getString("url"), captionItem.getString("lang"), captionItem.getString("label"), isDefault, captionName));
        }
    }

    /**
     * Chapters are optional; a chapter without a title is added with a null key, and one without
     * startTime gets an empty string.
     */
    public void addChapters(List<KeyValue> kvs) throws JSONException {
        if (kvs == null) return;
        JSONArray chapters = json.optJSONArray("chapters");
        if (chapters != null) for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            String startTime = "";
            String title = null;
            try { title = chapter.getString("title"); }
            catch (JSONException je) { Log.getStackTraceString(je); PlayerUtils.onFieldMissing();/*no op*/ }
            try { startTime = chapter.getString("startTime"); }
            catch (JSONException je) { Log.getStackTraceString(je); PlayerUtils.onFieldMissing();/*no op*/ }
            catch (Exception e) { Log.getStackTraceString(e); PlayerUtils.onFieldMissing();/*no op*/ }
            kvs.add(new KeyValue(title, startTime));
        }
    }

    public long getDuration() throws JSONException {
        // Seconds become milliseconds with long arithmetic, so a duration of 90 gives 90000
        // without int overflow on large values.
        return 1000L * json.getInt("duration");
    }

    /**
     * Each poster is an object whose url is copied in array order; an item without url throws.
     */
    public String[] getPosters() throws JSONException {
        JSONArray posters = json.getJSONArray("posters");
        String[] postersArr = new String[posters.length()];
        for (int i = 0; i < posters.length(); i++) {
            postersArr[i] = posters.getJSONObject(i).getString("url");
        }
        return postersArr;
    }

    public String[] getTechs() throws JSONException {
        JSONArray techsArray = json.getJSONArray("tech");
        String[] techs = new String[techsArray.length()];
        for (int i = 0; i < techsArray.length(); i++) {
            techs[i] = techsArray.getString(i);
        }
        return techs;
    }

    public String getTitle() throws JSONException {
        return json.getString("title");
    }

    /**
     * Reads dash.licenseServers and the entry for that key system; any missing level throws
     * JSONException.
     */
    public String getWidevineLicenseUrl() throws JSONException {
        return json.getJSONObject("dash").getJSONObject("licenseServers").getString("com.widevine.alpha");
    }
}
