/*
 * Read-only contract: the implementer holds the typed text and the list of chosen files, and
 * callers pull both when they need them.
 */
package com.talbevel.app.interfaces;

import com.talbevel.app.bean.FileChooseDto;

import java.util.ArrayList;

/**
 * Gives the online text and the chosen files of an assignment submission.
 */
public interface OnlineTextFileActivityCommunicator {

    String getOnlineText();

    ArrayList<FileChooseDto> getUploadedFiles();

}
