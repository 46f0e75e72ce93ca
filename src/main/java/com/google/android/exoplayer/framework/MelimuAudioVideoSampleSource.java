/*
 * Serializable holder for what the player screen needs to open one video: its address, its title,
 * the ids its notes are filed under and its language list. ExtractorRendererBuilder reads
 * audioWithSubtitles to add audio and text tracks, and treats null or an empty list as no extra
 * languages.
 */
package com.google.android.exoplayer.framework;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the video player is opened with, passed as "SAMPLE_SOURCE" in its bundle: the video, its
 * title, the course, topic and video ids its notes are stored under, and its other languages.
 */
public class MelimuAudioVideoSampleSource implements Serializable {

    /**
     * Fixed serialization id, so stored instances read back as long as the fields are compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The video file or stream. */
    public String uri;
    /** The title shown over the video and in the add-note dialog, or null. */
    public String title;
    public String courseId;
    public String topicId;
    /** The id the video's notes are stored under. */
    public String videoId;
    /** The video's languages, or null when it has none besides its own sound. */
    public ArrayList<MelimuAudioWithSubtitle> audioWithSubtitles;
}
