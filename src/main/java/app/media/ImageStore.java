package app.media;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * Holds a single image URI, read by getUri and replaced by setUri, and writes bitmaps to files.
 */
public interface ImageStore extends pg.b_2 {
    Uri getUri();

    void setUri(Uri uri);

    /**
     * Saves a {@link Bitmap} to a {@link File}
     *
     * @param destination : file to save image to
     * @param bitmap      : bitmap to save
     */
    void saveBitmap(File destination, final Bitmap bitmap, final rh.a_2 event);
}
