/*
 * Funnels every download event (start, wait, pause, progress, remove, success, failure) into one
 * onRefresh call, so a row redraws from the download's current state in one place rather than per
 * event.
 */
package com.talbevel.app.util;

import com.ixuea.android.downloader.callback.AbsDownloadListener;
import com.ixuea.android.downloader.exception.DownloadException;

import java.lang.ref.SoftReference;

/**
 * A download listener for a list row: whatever happens to the download, the row held in the
 * user tag is refreshed (onRefresh) from the download's state.
 */
public abstract class MapleDownloadListener extends AbsDownloadListener {

    /**
     * The user tag, held by a SoftReference and passed to the library's listener, may be cleared
     * by the garbage collector when memory runs low.
     */
    public MapleDownloadListener(SoftReference<Object> userTag) {
        super(userTag);
    }

    /**
     * Called for every event, progress ticks included, so it should be quick.
     */
    public abstract void onRefresh();

    @Override
    public void onStart() {
        onRefresh();
    }

    @Override
    public void onWaited() {
        onRefresh();
    }

    @Override
    public void onPaused() {
        onRefresh();
    }

    @Override
    public void onDownloading(long progress, long size) {
        // Progress values are not passed on; onRefresh must read them from the download itself.
        onRefresh();
    }

    @Override
    public void onRemoved() {
        onRefresh();
    }

    @Override
    public void onDownloadSuccess() {
        onRefresh();
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
        onRefresh();
    }
}
