/*
 * Three callbacks from an assignment file list; opening and removing a file both give its
 * position.
 */
package com.talbevel.app.interfaces;

/**
 * Callbacks from the file list of an assignment submission: add a file, open one, remove one.
 */
public interface ItemFileUploaderCallback {

    void onAddFileClick();

    void onFileClick(int position);

    void onFileRemove(int position);

}
