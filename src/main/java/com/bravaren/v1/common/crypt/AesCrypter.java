/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using bytes kept under
 * the alias userpw in the keystore file bravaren.keystore in the app's private file storage. Both
 * public methods go through cryptString. It loads that entry, or creates it on first use, splits
 * its bytes into an IV and a key, runs the cipher, and converts between text and bytes. The
 * keystore file and its single alias are the only state shared between calls, and every call
 * reuses the same stored bytes.
 */
package com.bravaren.v1.common.crypt;

import android.content.Context;

import com.renrilor.android.Renrilor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.CryptString;
import codec.ByteCodec;

public class AesCrypter extends CryptString
{
	/**
	 * Overwrites the input parameter with zeros, all bytes
	 */
	private void clearBytes(final byte[] bytes)
	{
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = 0;
		}
	}

	/**
	 * Executes the AES Crypt.
	 *
	 * @param opMode      Cipher.ENCRYPT_MODE || Cipher.DECRYPT_MODE
	 * @return a byte array result of the cryptoproces
	 */
	private byte[] runAesCipher(SecretKeySpec key, IvParameterSpec iV,
	                            byte[] inputBytes, int opMode)
			throws EncryptionFailedException
	{
		if (inputBytes == null || key == null)
		{
			throw new EncryptionFailedException("Parameters are invalid.", new Throwable("cryptkey or input NULL"));
		}

		// Each library exception becomes an EncryptionFailedException that keeps the original as
		// its cause, so callers only handle one checked type.
		try
		{
			// A new Cipher is created on every call, so no cipher state carries over from one call
			// to the next.
			final Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");

			aes.init(opMode, key, iV);
			return aes.doFinal(inputBytes);
		}
		catch (NoSuchPaddingException | NoSuchAlgorithmException ex)
		{
			throw new EncryptionFailedException("AES is unsupported!", ex);
		}
		catch (InvalidKeyException ex)
		{
			throw new EncryptionFailedException("Key is invalid!", ex);
		}
		catch (BadPaddingException | IllegalBlockSizeException ex)
		{
			throw new EncryptionFailedException("Invalid input-data provided!", ex);
		}
		catch (InvalidAlgorithmParameterException e)
		{
			throw new EncryptionFailedException("Parameters are invalid or not supported.", e);
		}
	}

	/**
	 * Returns 16 fresh random bytes; loadKeyFromKeystore puts them in the second half of a new
	 * 32-byte entry.
	 */
	private byte[] generateRandomBytes() throws NoSuchAlgorithmException
	{
		final SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		final byte[] randomBytes = new byte[16];

		random.nextBytes(randomBytes);

		return randomBytes;
	}

	/**
	 * A 128-bit key encodes to 16 bytes, which become the first half of a new keystore entry.
	 */
	private SecretKey generateAesKey() throws EncryptionFailedException
	{
		try
		{
			final KeyGenerator keyGen = KeyGenerator.getInstance("AES");

			keyGen.init(128, SecureRandom.getInstance("SHA1PRNG"));

			return keyGen.generateKey();
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new EncryptionFailedException("AES is unsupported!", ex);
		}
	}

	/**
	 * Returns a copy of the first 16 bytes. Null input, or input of 16 bytes or fewer, throws, so
	 * at least one byte is always left after them for the key.
	 */
	private byte[] truncateKey(byte[] encryptionKey)
			throws EncryptionFailedException
	{
		if (encryptionKey == null || encryptionKey.length <= 16)
		{
			throw new EncryptionFailedException("Encryptionkey invalid!", new Throwable("encryptionKey < 16"));
		}
		return Arrays.copyOfRange(encryptionKey, 0, 16);
	}

	/**
	 * Example on a fresh install: no file exists, so fis stays null and load(null, null) gives an
	 * empty keystore. The 16 generated key bytes and 16 random bytes are then joined into 32
	 * bytes, stored, read back and returned. A missing SHA1PRNG or AES provider surfaces through
	 * the second catch.
	 */
	private byte[] loadKeyFromKeystore() throws EncryptionFailedException
	{
		try
		{
			FileInputStream fis = null;

			try
			{
				fis = Renrilor.getAppContext().openFileInput("bravaren.keystore");
			}
			catch (FileNotFoundException fnfe)
			{
				// No keystore file yet; an empty keystore is loaded and a key is created below.
			}

			final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

			{
				final char[] password = null;

				// Loading is required before any entry can be read or set; with a null stream it
				// yields an empty keystore.
				keyStore.load(fis, password);
			}

			if (fis != null)
			{
				fis.close();
			}

			// A missing file or a missing alias both lead to a new entry. Writing the file with
			// openFileOutput replaces any earlier contents.
			if (fis == null || keyStore.containsAlias("userpw") == false)
			{
				final byte[] random = generateRandomBytes();
				final byte[] aes = generateAesKey().getEncoded();
				final byte[] encryptionKey = new byte[aes.length + random.length];

				// Resulting layout: positions 0 to 15 come from the generated key and 16 to 31
				// from the random bytes.
				System.arraycopy(aes, 0, encryptionKey, 0, aes.length);
				System.arraycopy(random, 0, encryptionKey, aes.length, random.length);

				final KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(
						new SecretKeySpec(encryptionKey, "AES"));
				final KeyStore.ProtectionParameter protectionParam = null;
				final FileOutputStream fos;
				
				keyStore.setEntry("userpw", entry, protectionParam);

				fos = Renrilor.getAppContext().openFileOutput("bravaren.keystore", Context.MODE_PRIVATE);
				{
					final char[] password = null;

					keyStore.store(fos, password);
				}
				fos.close();

				clearBytes(random);
				clearBytes(aes);
				clearBytes(encryptionKey);
			}

			{
				// The entry is read back even right after it is created, so both paths return
				// their bytes the same way. The cast assumes the alias holds a secret-key entry.
				final KeyStore.Entry entry = keyStore.getEntry("userpw", null);

				return ((KeyStore.SecretKeyEntry)entry).getSecretKey().getEncoded();
			}
		}
		catch (final KeyStoreException | UnrecoverableEntryException | CertificateException | IOException e)
		{
			throw new EncryptionFailedException("Keystore is not valid.", e);
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new EncryptionFailedException("AES is unsupported!", e);
		}
	}

	private String cryptString(String input, boolean encrypt) throws EncryptionFailedException
	{
		final String result;

		// Null or empty input returns an empty string in either direction, without opening the
		// keystore.
		if (input != null && input.isEmpty() == false)
		{
			// The stored bytes hold the IV in the first 16 bytes and the AES key in the rest.
			final byte[] encryptionKey = loadKeyFromKeystore();
			// For the 32-byte entry, bytes 0 to 15 become the IV and bytes 16 to 31 a 16-byte key.
			// The same IV and key therefore serve every call.
			final IvParameterSpec iV = new IvParameterSpec(truncateKey(encryptionKey));
			final byte[] keyBytes = Arrays.copyOfRange(encryptionKey, 16, encryptionKey.length);
			final SecretKeySpec key = new SecretKeySpec(keyBytes,
					"AES");

			// These are cleared only after key and iV have been built from them.
			clearBytes(encryptionKey);
			clearBytes(keyBytes);

			if (encrypt)
			{
				// Encryption reads the text as UTF-8 and turns the ciphertext into a string with
				// ByteCodec.encode. Decryption first undoes that encoding with ByteCodec.decode.
				final byte[] inputBytes = input.getBytes(Charset.forName("UTF-8"));
				final byte[] outputBytes = runAesCipher(key, iV, inputBytes, Cipher.ENCRYPT_MODE);

				result = ByteCodec.encode(outputBytes);
			}
			else
			{
				final byte[] inputBytes = ByteCodec.decode(input);
				final byte[] outputBytes = runAesCipher(key, iV, inputBytes, Cipher.DECRYPT_MODE);

				result = new String(outputBytes);
			}
		}
		else
		{
			result = "";
		}
		
		return result;
	}

	/**
	 * Both overrides pass straight to cryptString; the boolean picks the direction.
	 */
	@Override
	public String decrypt(String input) throws EncryptionFailedException
	{
		return cryptString(input, false);
	}

	@Override
	public String encrypt(String input) throws EncryptionFailedException
	{
		return cryptString(input, true);
	}
}
