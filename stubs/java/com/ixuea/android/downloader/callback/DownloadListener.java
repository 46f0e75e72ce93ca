/*
 * Stand-in for the ixuea android-downloader (com.ixuea.android.downloader), which no registry here
 * serves. It holds only the classes and members the app calls, and really downloads each file to
 * its path (records are kept in memory, not in the library's database).
 */
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.exception.DownloadException;

/**
 * Told of every change of a download's state; called on the main thread.
 */
public interface DownloadListener {

    void onStart();

    void onWaited();

    void onPaused();

    void onDownloading(long progress, long size);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
