/*
 * Extends INetworkService with the per-file values a caller fills in before the run, such as
 * addresses, names, sizes, paths and the request type, and with counters and progress figures read
 * back while or after it runs. Setters and getters are paired only where a value is both set and
 * read; most values go one way, in or out. Everything else, including setInput and the response,
 * comes from INetworkService.
 */
package com.talbevel.app.sync.interfaces;

/**
 * A network service that downloads the files of a module into local storage and reports how
 * far the download has got.
 */
public interface IFileDownloadNetworkService extends INetworkService {

    /**
     * The file name can be read back as well as set, so subscribers can tell which file an event
     * concerns.
     */
    String getFileName();

    void setFileName(String fileName);

    void setFileSizeText(String fileSizeText);

    void setLocalFilePath(String localFilePath);

    void setStoragePath(String storagePath);

    String getDownloadedFileUrl();

    void setDownloadedFileUrl(String downloadedFileUrl);

    void clearDownloadFlag(Boolean downloadFlag);

    void clearDownloadUrlPrefix(String downloadUrlPrefix);

    /**
     * Attempt, failure and total counts for files sit next to the sync-level attempt and wait
     * counts below; all are read-only here.
     */
    int getFileDownloadAttempts();

    int getFileFailedCount();

    int getFileTotalCount();

    int getSyncAttemptCount();

    int getSyncWaitCount();

    void setFileUrl(String fileUrl);

    void setAlternateUrl(String alternateUrl);

    void setAlternateName(String alternateName);

    void setFileSize(String fileSize);

    void setLocalPath(String localPath);

    void setRequestType(String requestType);

    String getRequestType();

    void setContentName(String contentName);

    String getFileTitle();

    String getDownloadLabel();

    String getDownloadId();

    String getEngineId();

    String getDummyId();

    String getFileUniqueId();

    int getProgress();

    int getDownloadProgress();

    int getDownloadedFileCount();

    int getTotalFileCount();

    int getRunningFileDownload();

    int getCurrentFileIndex();

    int getCurrentFileNumber();

}
