/*
 * Callback that receives a recording plus its file name, file type and an online flag.
 */
package com.talbevel.app.interfaces;

import app.model.Recording;

/**
 * Plays a recording, either streamed or from the downloaded file.
 */
public interface IOnVideoPlay {

    void onVideoPlay(Recording recording, String fileName, String fileType, boolean onLine);

}
