package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Decoder from base64 to a bitmap
 */
public class Base64BitmapDecoder {

    private Logger2 logger = LoggerFactory.getLogger();

    /**
     * Power-of-two sampling. Example: 4000x3000 with request 500x500 halves to 2000x1500. Sizes 1,
     * 2 and 4 keep both dimensions at or above 500; 8 does not, so the result is 4. An image that
     * already fits returns 1.
     */
    private int calculateInSampleSize(int originalWidth, int originalHeight, int reqWidth,
	    int reqHeight) {
	int inSampleSize = 1;
	if (originalHeight > reqHeight || originalWidth > reqWidth) {
	    final int halfHeight = originalHeight / 2;
	    final int halfWidth = originalWidth / 2;

	    // Calculate the largest inSampleSize value that is a power of 2 and
	    // keeps both halved dimensions at least the requested size
	    while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
		inSampleSize *= 2;
	    }
	}

	return inSampleSize;
    }

    private Bitmap decodeSampled(final byte[] imageArray, final int reqWidth, final int reqHeight) {
	// Empty data or a non-positive requested size returns null without decoding.
	if (imageArray.length > 0 && reqWidth > 0 && reqHeight > 0) {
	    try {

		// First pass reads only the dimensions, so pixels are not allocated before the sample size
		// is known.
		BitmapFactory.Options bitmapOptions = readBounds(imageArray);
		// Must be reset before the real decode, or the second pass would again return only bounds.
		bitmapOptions.inJustDecodeBounds = false;

		int insampleSize = calculateInSampleSize(bitmapOptions.outWidth, bitmapOptions.outHeight, reqWidth,
			reqHeight);

		if (insampleSize <= 1) {
		    return BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length, bitmapOptions);
		} else {
		    bitmapOptions.inSampleSize = insampleSize;
		    return BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length, bitmapOptions);

		}
	    } catch (Exception e) {
		// Decode exceptions are logged and turned into a null result.
		logger.log(-1, e, "Error getBitmap: ", Base64BitmapDecoder.class.getName());
	    }
	}

	return null;
    }

    private byte[] decodeBase64(final String base64EncodedImage) {
	// Malformed base64 makes Base64.decode throw IllegalArgumentException. It is logged and an
	// empty array is returned, which decodes to a null result.
	try {
	    final byte[] decodedBytes = Base64.decode(base64EncodedImage, Base64.DEFAULT);
	    return decodedBytes;
	} catch (IllegalArgumentException e) {
	    logger.log(-1, e, "Error getBitmap: ", Base64BitmapDecoder.class.getName());
	    return new byte[0];
	}
    }

    private BitmapFactory.Options readBounds(final byte[] imageArray) {

	BitmapFactory.Options bitmapOptsResults = new BitmapFactory.Options();
	bitmapOptsResults.inJustDecodeBounds = true;

	if (imageArray.length > 0) {
	    BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length, bitmapOptsResults);
	}

	return bitmapOptsResults;
    }

    /**
     * Decode a base 64 encode image into a bitmap
     * 
     * @param base64EncodedImage the base64 encoded image data
     * @return the decoded bitmap, or null if it could not be decoded
     */
    public Bitmap decode(final String base64EncodedImage, final int reqWidth, final int reqHeight) {

	// Null or empty input returns null.
	if (base64EncodedImage != null && !base64EncodedImage.isEmpty()) {
	    final byte[] imageArray = decodeBase64(base64EncodedImage);

	    return decodeSampled(imageArray, reqWidth, reqHeight);
	}

	return null;

    }
}
