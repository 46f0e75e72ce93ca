package com.talbevel.app.interfaces;

/**
 * The file upload part of an assignment submission, handed to the submission entity.
 */
public interface FileUploadFragmentCommunicator {

}
