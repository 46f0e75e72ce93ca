/*
 * A per-file result callback plus a batch-end signal, which DownLoadMultipleFile sends from
 * onPostExecute after its loop ends.
 */
package com.talbevel.app.interfaces;

/**
 * Told when a file download task ends, and when all the files of a batch are downloaded.
 */
public interface OnTaskCompleted {

    void onTaskCompleted(boolean success, String fileName, String filePath, boolean responseOk);

    void onMultipleFileDownloadComplete();

}
