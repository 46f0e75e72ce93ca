/*
 * Holds a mutable list of caption cues that starts empty and is exposed directly.
 */
package app.model.list;

import app.media.caption.CaptionCue;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
     public List<CaptionCue> entries = new ArrayList<>();
}
