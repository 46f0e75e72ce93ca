/*
 * Stand-in for the ixuea android-downloader (com.ixuea.android.downloader), which no registry here
 * serves. It holds only the classes and members the app calls, and really downloads each file to
 * its path (records are kept in memory, not in the library's database).
 */
package com.ixuea.android.downloader;

import android.content.Context;

import com.ixuea.android.downloader.callback.DownloadManager;

/**
 * Gives access to the one download manager of the process. The library also runs a background
 * service to keep the process alive while downloading; the stand-in only keeps the manager.
 */
public class DownloadService {

    public static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = DownloadManagerImpl.getInstance(context);
        }
        return downloadManager;
    }
}
