/*
 * Callback handed a Bundle once media is ready; the implementer may throw IOException.
 */
package com.talbevel.app.interfaces;

import android.os.Bundle;

import java.io.IOException;

/**
 * Told when the media files of an item have been prepared and can be opened.
 */
public interface GetMediaFilesReady {

    void onMediaFilesReady(Bundle bundle) throws IOException;

}
