/*
 * Keeps a TrainAction for its passenger list and decodes Base64 image strings into square bitmaps,
 * reporting each outcome by position through an ImageListener.
 */
package app.booking2;

import android.graphics.Bitmap;

import app.bitmap.Base64BitmapDecoder;
import app.selfservice.TrainAction;

import java.util.List;

public class ImageLoaderPresenter {

    private Base64BitmapDecoder imageLoader;
    private TrainAction state;

    public List getItems() {
        return state.passengers;
    }

    /**
     * The decoder is created on first use, and the image is decoded at size by size. A null or
     * empty string, or a null decode result, goes to onImageFailed; a null listener drops the
     * result.
     */
    public void loadImage(int index, int size, String encoded, ImageListener listener) {
        if (imageLoader == null) {
            imageLoader = new Base64BitmapDecoder();
        }
        Bitmap image = null;
        if (encoded != null && !encoded.isEmpty()) {
            image = imageLoader.decode(encoded, size, size);
        }
        if (listener != null) {
            if (image != null) {
                listener.onImageLoaded(index, image);
            } else {
                listener.onImageFailed(index);
            }
        }
    }

    public void setState(TrainAction model) {
        state = model;
    }

    public interface ImageListener {
        void onImageLoaded(int position, Bitmap image);

        void onImageFailed(int position);
    }
}
