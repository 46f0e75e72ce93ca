/*
 * Stand-in for the ixuea android-downloader (com.ixuea.android.downloader), which no registry here
 * serves. It holds only the classes and members the app calls, and really downloads each file to
 * its path (records are kept in memory, not in the library's database).
 */
package com.ixuea.android.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads over HTTP(S) on a few worker threads, writing each file to its path. A download that
 * is continued sends a Range header for the bytes already on disk; listeners are called on the
 * main thread.
 */
public final class DownloadManagerImpl implements DownloadManager {

    private static final int MAX_CONCURRENT_DOWNLOADS = 3;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 10000;
    private static final long PROGRESS_INTERVAL_MS = 300;
    private static DownloadManagerImpl instance;

    private final Map<String, DownloadInfo> downloads = new LinkedHashMap<>();
    private final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_CONCURRENT_DOWNLOADS);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManagerImpl() {
    }

    /**
     * The context is ignored in this stub, and records live only in the in-memory map, so they are
     * gone once the process ends, unlike the library's database-backed records.
     */
    public static synchronized DownloadManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerImpl();
        }
        return instance;
    }

    @Override
    public void download(final DownloadInfo downloadInfo) {
        synchronized (downloads) {
            downloads.put(downloadInfo.getId(), downloadInfo);
        }
        cancelled.remove(downloadInfo.getId());
        downloadInfo.setException(null);
        downloadInfo.setStatus(DownloadInfo.STATUS_WAIT);
        notifyListener(downloadInfo);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runDownload(downloadInfo);
            }
        });
    }

    @Override
    public void resume(DownloadInfo downloadInfo) {
        int status = downloadInfo.getStatus();
        if (status == DownloadInfo.STATUS_NONE || downloadInfo.isPause()) {
            download(downloadInfo);
        }
    }

    @Override
    public void pause(DownloadInfo downloadInfo) {
        cancelled.add(downloadInfo.getId());
        downloadInfo.setStatus(DownloadInfo.STATUS_PAUSED);
        notifyListener(downloadInfo);
    }

    @Override
    public void remove(DownloadInfo downloadInfo) {
        cancelled.add(downloadInfo.getId());
        synchronized (downloads) {
            downloads.remove(downloadInfo.getId());
        }
        new File(downloadInfo.getPath()).delete();
        downloadInfo.setProgress(0);
        downloadInfo.setStatus(DownloadInfo.STATUS_REMOVED);
        notifyListener(downloadInfo);
    }

    @Override
    public DownloadInfo getDownloadById(String id) {
        synchronized (downloads) {
            return downloads.get(id);
        }
    }

    private void runDownload(DownloadInfo info) {
        if (cancelled.contains(info.getId())) {
            return;
        }
        info.setStatus(DownloadInfo.STATUS_PREPARE_DOWNLOAD);
        notifyListener(info);
        File file = new File(info.getPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long existing = file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            URL url;
            try {
                url = new URL(info.getUri());
            } catch (MalformedURLException e) {
                throw new DownloadException(DownloadException.EXCEPTION_URL_ERROR, "url error", e);
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                throw new DownloadException(DownloadException.EXCEPTION_SERVER_ERROR, "UnSupported response code:" + code);
            }
            long offset = append ? existing : 0;
            long length = connection.getContentLength();
            info.setSize(length < 0 ? -1 : offset + length);
            info.setProgress(offset);
            info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
            notifyListener(info);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                long lastNotified = SystemClock.uptimeMillis();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled.contains(info.getId())) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    info.setProgress(info.getProgress() + read);
                    long now = SystemClock.uptimeMillis();
                    if (now - lastNotified >= PROGRESS_INTERVAL_MS) {
                        lastNotified = now;
                        notifyListener(info);
                    }
                }
            }
            if (info.getSize() < 0) {
                info.setSize(info.getProgress());
            }
            if (!cancelled.contains(info.getId())) {
                info.setStatus(DownloadInfo.STATUS_COMPLETED);
                notifyListener(info);
            }
        } catch (DownloadException e) {
            fail(info, e);
        } catch (IOException e) {
            fail(info, new DownloadException(DownloadException.EXCEPTION_IO_EXCEPTION, e.getMessage(), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(DownloadInfo info, DownloadException e) {
        if (cancelled.contains(info.getId())) {
            return;
        }
        info.setException(e);
        info.setStatus(DownloadInfo.STATUS_ERROR);
        notifyListener(info);
    }

    /**
     * Tells the download's listener of its current state, on the main thread.
     */
    private void notifyListener(final DownloadInfo info) {
        final int status = info.getStatus();
        final long progress = info.getProgress();
        final long size = info.getSize();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getDownloadListener();
                if (listener == null) {
                    return;
                }
                switch (status) {
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                        listener.onStart();
                        break;
                    case DownloadInfo.STATUS_WAIT:
                        listener.onWaited();
                        break;
                    case DownloadInfo.STATUS_PAUSED:
                        listener.onPaused();
                        break;
                    case DownloadInfo.STATUS_DOWNLOADING:
                        listener.onDownloading(progress, size);
                        break;
                    case DownloadInfo.STATUS_COMPLETED:
                        listener.onDownloadSuccess();
                        break;
                    case DownloadInfo.STATUS_ERROR:
                        listener.onDownloadFailed(info.getException());
                        break;
                    case DownloadInfo.STATUS_REMOVED:
                        listener.onRemoved();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
