/*
 * Callback pair for a caption search: either the found cues or one error kind from the enum.
 */
package com.ralronia.aegis.player.internal.subtitle;

import app.media.caption.CaptionCue;

import java.util.List;

public interface SubtitleSearchListener {

    enum Error {
        NETWORK_ERROR,
        UNABLE_TO_PARSE_CAPTION_FILE,
        CAPTION_NOT_SELECTED,
        INVALID_FILE_URL
    }

    void onSearchSuccess(List<? extends CaptionCue> cues);
    void onSearchFailure(Error error);

}
