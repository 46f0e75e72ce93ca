/*
 * Serializable holder for one language of a video. ExtractorRendererBuilder turns each one into
 * one audio track and, when subtitleUri is set, one SubRip text track labelled with name.
 */
package com.google.android.exoplayer.framework;

import java.io.Serializable;

/**
 * One language of a video: the audio file spoken in it and the subtitle file written in it.
 * AttachmentOpener builds one for each "language" row of an attachment; the player offers them as
 * audio and text tracks.
 */
public class MelimuAudioWithSubtitle implements Serializable {

    /**
     * Fixed serialization id, matching the one in MelimuAudioVideoSampleSource.
     */
    private static final long serialVersionUID = 1L;

    /** The audio file of this language. */
    public String audioUri;
    /** The subtitle (SubRip) file of this language, or null when it has none. */
    public String subtitleUri;
    /** The language name shown in the track menus. */
    public String name;
}
