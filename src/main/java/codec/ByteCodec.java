package codec;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text on one line and decodes such text back to bytes.
 */
public final class ByteCodec
{
	private ByteCodec()
	{
	}

	public static String encode(byte[] bytes)
	{
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String text)
	{
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
