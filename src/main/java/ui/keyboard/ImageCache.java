/*
 * Glide bitmap transformation that scales each image with fitCenter into the box set by setSize,
 * whatever target size Glide passes in. The same box goes into the disk cache key, equals and
 * hashCode, so two instances with equal boxes count as one transformation and share cached
 * results. Until setSize runs, width and height keep their int default of 0.
 */
package ui.keyboard;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that fits an image inside a fixed box, keeping its aspect ratio. The box is
 * set once with setSize.
 */
public class ImageCache extends BitmapTransformation {

    /**
     * Prefix of the cache key, so the keys of this transformation differ from those of other
     * transformations with the same box.
     */
    private static final String ID = "ui.keyboard.ImageCache";

    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; only the box from setSize decides the size of the
        // result.
        return TransformationUtils.fitCenter(pool, toTransform, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For a 200 by 100 box the bytes hashed are those of "ui.keyboard.ImageCache200x100".
        messageDigest.update((ID + width + "x" + height).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageCache && ((ImageCache) o).width == width && ((ImageCache) o).height == height;
    }

    @Override
    public int hashCode() {
        // Built from the same three values as equals and the cache key, so equal instances always
        // hash alike.
        return ID.hashCode() + 31 * width + height;
    }
}
