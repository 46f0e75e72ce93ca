/*
 * Two callbacks, each given the DownloadTask concerned; the failure one also gets the Throwable
 * that stopped it.
 */
package com.talbevel.app.interfaces;

import app.core.common.download.DownloadTask;

/**
 * Told when a resumable download finishes or fails.
 */
public interface ResumeDownloadTaskListener {

    void finishDownload(DownloadTask task);

    void errorDownload(DownloadTask task, Throwable error);

}
