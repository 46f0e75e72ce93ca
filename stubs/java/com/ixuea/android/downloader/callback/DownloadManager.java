/*
 * Stand-in for the ixuea android-downloader (com.ixuea.android.downloader), which no registry here
 * serves. It holds only the classes and members the app calls, and really downloads each file to
 * its path (records are kept in memory, not in the library's database).
 */
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.domain.DownloadInfo;

/**
 * Queues, continues and removes downloads.
 */
public interface DownloadManager {

    /**
     * Adds the download and starts it as soon as a worker is free.
     */
    void download(DownloadInfo downloadInfo);

    /**
     * Continues a paused or failed download from the bytes already written.
     */
    void resume(DownloadInfo downloadInfo);

    /**
     * Stops a running or waiting download and keeps the bytes already written, so resume continues it.
     */
    void pause(DownloadInfo downloadInfo);

    /**
     * Stops the download, deletes its file and forgets it.
     */
    void remove(DownloadInfo downloadInfo);

    /**
     * @return the download with this id (by default its url), or null when there is none
     */
    DownloadInfo getDownloadById(String id);
}
