/*
 * Checked exception that carries a message plus the underlying exception as its cause.
 */
package com.talbevel.app.encryptionserver;

public class CryptoException extends Exception {

	public CryptoException(String message, Exception cause) {
		super(message, cause);
	}

}
