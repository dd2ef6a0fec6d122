package app.crypto;

import com.bravaren.v1.common.crypt.EncryptionFailedException;

/**
 * Turns a string into its encrypted text form and back.
 */
public abstract class CryptString
{
	public abstract String encrypt(String input) throws EncryptionFailedException;

	public abstract String decrypt(String input) throws EncryptionFailedException;
}
