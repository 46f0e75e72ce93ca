/*
 * Image counterpart of the file download service, but it adds only getters, so all request setup
 * goes through the INetworkService setters and setInput.
 */
package com.talbevel.app.sync.interfaces;

/**
 * A network service that downloads the images of a module and reports how far the download has
 * got.
 */
public interface IImageDownloadNetworkService extends INetworkService {

    int getImageTotalCount();

    int getImageAttemptCount();

    int getImageFailedCount();

    int getProgress();

    int getImageDownloadProgress();

    int getDownloadedImageCount();

    int getTotalImageCount();

    int getRunningImageDownload();

    int getCurrentImageNumber();

}
