/*
 * Holds the player's UI options as plain, mutable public fields with no checks on their values.
 * Readers use the fields directly, except for the seek step, which is also exposed through
 * getSeekInterval. Both lists start empty and are only appended to, so filling the same instance
 * twice would double their entries.
 */
package app.playback;

import com.ralronia.aegis.core.data.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Player UI options read from the manifest's playerConfig by ManifestParser.buildOptions. A new
 * instance carries the defaults that buildOptions also uses when a key is missing.
 */
public class ChapterConfig {
    public boolean showTimeText = true;
    public boolean showPlayPauseBtn = true;
    public boolean showProgressBar = true;
    public boolean showSpeedControl = true;
    public boolean showQualityControl = true;
    public boolean showCaptionsControl = true;
    public boolean enableCaptionSearch = true;
    public boolean showFullScreen = true;
    public boolean showForward = true;
    public boolean showBackward = true;
    public boolean hideControlsOnPause = false;
    public boolean enableLockControls = true;
    public boolean enableSaveOffline = true;
    /**
     * Seconds that forward and backward jump. getSeekInterval returns this value, so the default
     * step is 10 seconds.
     */
    public int skipDuration = 10;
    public boolean showReplayAtEnd = true;
    public boolean showVolume = false;
    public boolean showChapters = true;
    public boolean enablePiP = false;
    public boolean enableChromecast = false;

    /** Settings entries shown collapsed; buildOptions appends to this list. */
    public List<String> collapseInSettings = new ArrayList<>();

    /** Chapter title and start time pairs; buildOptions appends to this list. */
    public List<KeyValue> chapters = new ArrayList<>();

    /**
     * Empty by default and never null, so callers can loop over it without a null check; a length
     * of 0 means no speeds were given.
     */
    public Double[] playbackSpeeds = new Double[0];

    /** Scrubbing-preview path of an offline stream, or null. */
    public String scrubPath;

    /**
     * The forward and rewind interval in seconds.
     */
    public Number getSeekInterval() {
        // Autoboxes the int to an Integer, so callers always get a whole number equal to
        // skipDuration.
        return skipDuration;
    }
}
