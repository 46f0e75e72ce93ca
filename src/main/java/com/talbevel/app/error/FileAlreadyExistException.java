/*
 * Checked exception with only a message, so download callers must catch or declare it.
 */
package com.talbevel.app.error;

/**
 * Thrown by a download when the complete file is already at its target path, so nothing was
 * downloaded.
 */
public class FileAlreadyExistException extends Exception {

	public FileAlreadyExistException(String message) {
		super(message);
	}

}
