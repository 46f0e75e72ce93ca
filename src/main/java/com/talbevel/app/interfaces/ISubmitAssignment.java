/*
 * Submission contract: one call saves text, chosen files or both, together with their course
 * context, and another makes the server call.
 */
package com.talbevel.app.interfaces;

import android.content.Context;

import com.talbevel.app.bean.FileChooseDto;

import java.util.ArrayList;

/**
 * Saves an assignment submission (online text and/or files) and sends it to the server.
 */
public interface ISubmitAssignment {

    void saveAssignmentSubmission(String text, boolean isOnlineText, boolean isFileUpload,
            OnlineTextFragmentCommunicator onlineTextCommunicator,
            FileUploadFragmentCommunicator fileUploadCommunicator, String modName,
            String assignmentServerId, String topicName, String courseName,
            ArrayList<FileChooseDto> fileChoseList);

    /**
     * Takes a context and returns a boolean result of the server call.
     */
    boolean hitWebServiceResoponce(Context context);

}
