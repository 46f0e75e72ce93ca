/*
 * Stand-in for the ixuea android-downloader (com.ixuea.android.downloader), which no registry here
 * serves. It holds only the classes and members the app calls, and really downloads each file to
 * its path (records are kept in memory, not in the library's database).
 */
package com.ixuea.android.downloader.callback;

import java.lang.ref.SoftReference;

/**
 * A download listener that carries a soft reference to the caller's object (a list row).
 */
public abstract class AbsDownloadListener implements DownloadListener {

    private SoftReference<Object> userTag;

    public AbsDownloadListener() {
    }

    public AbsDownloadListener(SoftReference<Object> userTag) {
        this.userTag = userTag;
    }

    public SoftReference<Object> getUserTag() {
        return userTag;
    }

    public void setUserTag(SoftReference<Object> userTag) {
        this.userTag = userTag;
    }
}
