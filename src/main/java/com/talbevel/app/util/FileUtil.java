/*
 * Passes byte-count formatting for download progress texts to ApplicationUtil.getFileSize.
 */
package com.talbevel.app.util;

/**
 * Sizes for the download progress texts.
 */
public class FileUtil {

    /**
     * A byte count as B, KB, MB or GB text (see ApplicationUtil.getFileSize).
     */
    public static String formatFileSize(long bytes) {
        return ApplicationUtil.getFileSize(bytes);
    }
}
