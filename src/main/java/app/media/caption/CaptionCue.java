/*
 * Holds a cue's start and lines. ["Hi","there"] joins to "Hi\nthere", and an empty list gives an
 * empty string.
 */
package app.media.caption;

import java.util.List;

/**
 * One subtitle cue as read by WebVttParser: its start time and its text lines with style tags
 * removed.
 */
public class CaptionCue {
    public long startTimeMs;
    public List<String> lines;

    /**
     * The lines joined with line breaks, or null when the cue has no lines.
     */
    public String getText() {
        if (lines == null) {
            return null;
        }
        return android.text.TextUtils.join("\n", lines);
    }
}
