/*
 * Checked exception that carries a message and its cause; only classes in this package can
 * construct it.
 */
package com.bravaren.v1.common.crypt;

public class EncryptionFailedException extends Exception {
	EncryptionFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
