/*
 * Callbacks that follow one DownloadZipTask; each gets the task, and onFinished also reports
 * success and the request id.
 */
package com.talbevel.app.interfaces;

import app.sync.DownloadZipTask;

/**
 * Progress of a zip package download: started, progress, finished (with the request id) and
 * error.
 */
public interface DownloadZipTaskListener {

    void onPreDownload(DownloadZipTask task);

    void onProgress(DownloadZipTask task);

    void onFinished(DownloadZipTask task, Boolean success, int requestId);

    void onError(DownloadZipTask task, Throwable throwable);

}
