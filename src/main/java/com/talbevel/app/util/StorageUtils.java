/*
 * Answers one yes/no question for sync code: does the filesystem that holds the app's internal
 * storage path have at least 104,857,600 bytes available.
 */
package com.talbevel.app.util;

import android.os.StatFs;

import java.io.File;

/**
 * Free space checks for the app's storage.
 */
public class StorageUtils {

    /**
     * Storage the app needs free to keep syncing content: 100 MB.
     */
    public static final long MIN_FREE_BYTES = 100L * 1024L * 1024L;

    /**
     * Whether the app's storage has at least MIN_FREE_BYTES free.
     */
    public static boolean getAvailableStorageApp() {
        String path = ApplicationUtil.getInternalStoragePath();
        // A missing path or folder counts as not enough space rather than throwing.
        if (path == null) {
            return false;
        }
        File folder = new File(path);
        if (!folder.exists()) {
            return false;
        }
        StatFs stat = new StatFs(folder.getAbsolutePath());
        // Counts only space available to apps, excluding reserved blocks; 99 MB free is
        // 103,809,024 bytes, below 104,857,600, so the result is false.
        return stat.getAvailableBytes() >= MIN_FREE_BYTES;
    }
}
